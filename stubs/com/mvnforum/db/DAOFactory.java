// Stand-in for the host's DAOFactory.
package com.mvnforum.db;

public class DAOFactory {

    private static MemberDAO memberDAO = new MemberDAO();

    /**
     * The member table.
     */
    public static MemberDAO getMemberDAO() {
        return memberDAO;
    }
}
