/*
 * Checks the settings read from the shipped portal-database.xml, then runs the configured query on
 * an in-memory H2 table and hands the result set to MemberPortalUtils. The query test builds its
 * own table, so it depends on the settings only through the query text pinned here; getInt needs
 * no database.
 */
package com.solvirel.mvncore.user.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solvirel.mvncore.user.db.portal.MemberPortalUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import net.myvietnam.mvncore.exception.DatabaseException;

import org.junit.Test;

/**
 * The shipped portal-database.xml, and its query run as the host would on an in-memory database.
 */
public class PortalDatabaseTest {

    @Test
    public void readsTheShippedSettings() {
        assertEquals("MEMBER_ATTRIBUTE", PortalDatabaseConfig.getTableName());
        assertEquals("USERID", PortalDatabaseConfig.getIdFieldName());
        // The one placeholder is the user id, which the query test binds with setString(1, ...);
        // each row returned is one attribute name with its value.
        assertEquals("SELECT ATTRIBUTE, ATTRIBUTEVALUE FROM MEMBER_ATTRIBUTE WHERE USERID = ?",
                PortalDatabaseConfig.getQuery());
        assertEquals(PortalDatabaseConfig.QUERY_TYPE_VERTICAL, PortalDatabaseConfig.getQueryType());
        assertEquals("MD5", PortalDatabaseConfig.getPasswordAlgorithm());
    }

    @Test
    public void readsOneUsersAttributesFromTheConfiguredQuery() throws Exception {
        // H2 drops a named in-memory database once its last connection closes, so the close in the
        // finally block lets each run create MEMBER_ATTRIBUTE afresh.
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:portal");
        try {
            connection.createStatement().execute(
                    "CREATE TABLE MEMBER_ATTRIBUTE (USERID VARCHAR(20), ATTRIBUTE VARCHAR(20), ATTRIBUTEVALUE VARCHAR(50))");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO MEMBER_ATTRIBUTE VALUES (?, ?, ?)");
            // The expected map holds only u1's two pairs, so the u2 row shows that the query's
            // WHERE clause keeps other users out.
            String[][] rows = {{"u1", "email", "u1@example.org"}, {"u1", "age", "30"}, {"u2", "email", "u2@example.org"}};
            for (int i = 0; i < rows.length; i++) {
                for (int j = 0; j < 3; j++) {
                    insert.setString(j + 1, rows[i][j]);
                }
                insert.executeUpdate();
            }
            PreparedStatement query = connection.prepareStatement(PortalDatabaseConfig.getQuery());
            query.setString(1, "u1");
            Map expected = new HashMap();
            expected.put("email", "u1@example.org");
            expected.put("age", "30");
            assertEquals(expected, MemberPortalUtils.getMemberAttribute(query.executeQuery()));

            // A second, closed result set: the test expects the JDBC failure on reading it to come
            // out as DatabaseException.
            ResultSet closed = query.executeQuery();
            closed.close();
            try {
                MemberPortalUtils.getMemberAttribute(closed);
                fail("a closed result set must give DatabaseException");
            } catch (DatabaseException expectedException) {
            }
        } finally {
            connection.close();
        }
    }

    @Test
    public void getIntParsesOrDefaultsOrRefuses() {
        Map map = new HashMap();
        map.put("age", "30");
        map.put("bad", "thirty");
        assertEquals(30, MemberPortalUtils.getInt(map, "age", -1));
        assertEquals(-1, MemberPortalUtils.getInt(map, "missing", -1));
        // NumberFormatException extends IllegalArgumentException, so this catch also takes a plain
        // parse failure; a missing key gives the default, an unparseable value does not.
        try {
            MemberPortalUtils.getInt(map, "bad", -1);
            fail("a value that does not parse must give IllegalArgumentException");
        } catch (IllegalArgumentException expectedException) {
        }
    }
}
