package com.solvirel.mvncore.user.db;

import java.io.File;

import net.myvietnam.mvncore.configuration.DOM4JConfiguration;
import net.myvietnam.mvncore.util.FileUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the member-table settings. They are read once, when the class is first loaded, from
 * portal-database.xml in the servlet classes path, and never reloaded.
 */
public class PortalDatabaseConfig {

    public static final String QUERY_TYPE_HORIZONTAL = "horizontal";
    public static final String QUERY_TYPE_VERTICAL = "vertical";

    private static final Logger log = LoggerFactory
            .getLogger(PortalDatabaseConfig.class);

    private static final String OPTION_FILE_NAME = "portal-database.xml";

    /**
     * Every getter returns null when the file gives no value for its key, except
     * passwordAlgorithm, which defaults to MD5.
     */
    private static String tableName            = null;
    private static String idFieldName          = null;
    private static String query          = null;
    private static String queryType            = null;
    private static String passwordAlgorithm    = "MD5";

    static {
        // load configurations from the option file
        String strPathName = FileUtil.getServletClassesPath();
        // The file name is appended directly, with no path separator added in between.
        String configFilename = strPathName + OPTION_FILE_NAME;

        try {
            DOM4JConfiguration conf = new DOM4JConfiguration(new File(configFilename));

            // Each default argument is the field's current value, so a missing key leaves the
            // field at null, or at MD5 for the algorithm.
            tableName               = conf.getString("member-table.table-name", tableName);
            idFieldName             = conf.getString("member-table.id-field-name", idFieldName);
            query                   = conf.getString("member-table.query", query);
            queryType               = conf.getString("member-table.query-type", queryType);
            passwordAlgorithm       = conf.getString("member-table.password-algorithm", passwordAlgorithm);
        } catch (Exception e) {
            String message = "PortalDatabaseConfig: cannot read the configuration file: '" + configFilename + "'. Make sure the file is in your CLASSPATH";
            log.error(message, e);
        }
    }

    /**
     * This is the current table name in which mapping database store the User Data
     */
    public static String getTableName() {
        return tableName;
    }

    /**
     * This is the column name of User ID field in Table in Member Schema Mapping
     */
    public static String getIdFieldName() {
        return idFieldName;
    }

    /**
     * This is the query used to read the member data
     */
    public static String getQuery() {
        return query;
    }

    /**
    * This value specifies the portal query user information type, either 'horizontal' or 'vertical'.
    */
    public static String getQueryType() {
        return queryType;
    }

    /**
     * This is the name of Algorithm for password.
     */
    public static String getPasswordAlgorithm() {
        return passwordAlgorithm;
    }

}
