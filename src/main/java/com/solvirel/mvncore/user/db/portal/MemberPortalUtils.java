/*
 * Static helpers that turn member data into maps and read int settings from them; the result set
 * is consumed here but never closed.
 */
package com.solvirel.mvncore.user.db.portal;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.myvietnam.mvncore.exception.DatabaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemberPortalUtils {
    private static final Logger log = LoggerFactory.getLogger(MemberPortalUtils.class);

    private MemberPortalUtils() {
    }

    /**
     * Reads every remaining row, keying ATTRIBUTEVALUE by ATTRIBUTE; a repeated attribute keeps
     * the value from its last row, and an empty result gives an empty map.
     */
    public static HashMap getMemberAttribute(ResultSet resultSet) throws DatabaseException {
        HashMap map = new HashMap();
        try {
            while (resultSet.next()) {
                String key = resultSet.getString("ATTRIBUTE");
                String value = resultSet.getString("ATTRIBUTEVALUE");
                map.put(key, value);
            }
        } catch (SQLException sqle) {
            log.error("Sql Execution Error!", sqle);
            throw new DatabaseException("Error executing SQL in MemberPortalUtils.getMemberAttribute(resultSet).");
        }
        return map;
    }

    /**
     * Returns the default only when the key is absent; a value that is present but not numeric,
     * such as "12a", throws instead of falling back.
     */
    public static int getInt(Map map, String name, int defaultValue) throws IllegalArgumentException {
        int result = defaultValue;
        if (map.containsKey(name)) {
            try {
                result = Integer.parseInt((String) map.get(name));
            } catch (NumberFormatException nfe) {
                throw new IllegalArgumentException("Cannot parse the parameter '" + name + "' to a 'int' value! Please check the configurations in schemaMapping.xml file.");
            }
        }
        return result;
    }
}
