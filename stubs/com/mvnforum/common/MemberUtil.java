// Stand-in for the host's MemberUtil.
package com.mvnforum.common;

import java.util.HashMap;
import java.util.Map;

import com.mvnforum.db.DAOFactory;

import net.myvietnam.mvncore.web.GenericRequest;

public class MemberUtil {

    private static Map namesBySession = new HashMap();

    /**
     * Whether this member was already found in the request's session.
     */
    public static synchronized boolean checkUsernameExistedInSession(GenericRequest request, String memberName) {
        return memberName.equals(namesBySession.get(request.getSessionId()));
    }

    /**
     * Keeps the member found for the request's session.
     */
    public static synchronized void storeUsernameExistedInSession(GenericRequest request, String memberName) {
        namesBySession.put(request.getSessionId(), memberName);
    }

    /**
     * Creates the member that a portal signed in, with no password.
     */
    public static void createRemoteUserAccount(String memberName, GenericRequest request) {
        DAOFactory.getMemberDAO().create(memberName, "");
    }
}
