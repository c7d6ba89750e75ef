/*
 * Remote-user lookup that also remembers the last accepted member name for each session for one
 * minute, so a request arriving without a remote user in that window is still treated as that
 * member. Named requests go through the same validation, lookup and first-time account creation as
 * the base class, then refresh the session entry. Passwords use the inherited check.
 */
package com.solvirel.mvncore.user.portlet.auth;

import com.mvnforum.common.MemberUtil;
import com.mvnforum.db.DAOFactory;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.myvietnam.mvncore.exception.BadInputException;
import net.myvietnam.mvncore.exception.DatabaseException;
import net.myvietnam.mvncore.exception.ObjectNotFoundException;
import net.myvietnam.mvncore.util.I18nUtil;
import net.myvietnam.mvncore.util.StringUtil;
import net.myvietnam.mvncore.web.GenericRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebspherePortalAuthenticator extends SamplePortalAuthenticator {
    private static final Logger log = LoggerFactory
            .getLogger(WebspherePortalAuthenticator.class);

    /**
     * Maps a session id to "millis&memberName" in a synchronized map shared by all instances; the
     * first '&' splits the two parts, and since the time has none, a name containing '&' survives
     * intact.
     */
    private static Map map = Collections.synchronizedMap(new TreeMap<String, String>());

    /**
     * Time of the last purge; starting at 0 makes the first named request purge.
     */
    private static long lastSweepTime = 0;

    /**
     * {@inheritDoc}
     */
    public String getRemoteUser(GenericRequest request) {
        String memberName = request.getRemoteUser();
        memberName = StringUtil.getEmptyStringIfNull(memberName);

        //checkGoodName is from mvncore, not mvnforum
        try {
            Locale locale = I18nUtil.getLocaleInRequest(request);
            StringUtil.checkGoodName(memberName, locale);
        } catch (BadInputException e) {
            if (!memberName.equals("default-template")
                    && !memberName.equals("login-template")
                    && !memberName.equals("preference-template")
                    && !memberName.equals("view-user-template")
                    && !memberName.equals("home-template")) {
                log.warn("Cannot accept remote user with a bad username :" + memberName, e);
            }
            return null;
        }

        if (memberName.length() > 0) {
            try {
                if (!MemberUtil.checkUsernameExistedInSession(request, memberName)) {
                    DAOFactory.getMemberDAO().findByAlternateKey_MemberName(memberName);
                    // save result to session
                    MemberUtil.storeUsernameExistedInSession(request, memberName);
                }
            } catch (ObjectNotFoundException onfe) {
                /*
                 * first time, create the remote user in mvnforum database.
                 */
                try {
                    MemberUtil.createRemoteUserAccount(memberName, request);
                } catch (Exception e) {
                    log.error("Error", e);
                    return null;
                }
            } catch (DatabaseException de) {
                log.error("Database Error", de);
            }
            // Save the time and the remote username for this SessionID,
            // so a following request without remote user can still be accepted
            String sessionID =  request.getSessionId();
            long now = System.currentTimeMillis();
            // The purge iterates the map's values, which needs the lock held on the map itself.
            synchronized (map) {
                // Purging runs at most once a minute and drops entries 60 seconds old or more; for
                // example, at now=130000 an entry from 70000 is removed and one from 71000 is
                // kept.
                if (now - lastSweepTime >= 60000) {
                    // once a minute, drop the sessions whose minute has ended
                    for (Iterator iter = map.values().iterator(); iter.hasNext(); ) {
                        String userInfo = (String)iter.next();
                        if (now - Long.parseLong(userInfo.substring(0, userInfo.indexOf('&'))) >= 60000) {
                            iter.remove();
                        }
                    }
                    lastSweepTime = now;
                }
                map.put(sessionID, "" + now + "&" + memberName);
            }
        } else {
            String sessionID =  request.getSessionId();
            String currentUserInfo = (String)map.get(sessionID);
            // Reached only for an empty name; a missing session entry leaves the empty name as the
            // result.
            if (currentUserInfo != null && currentUserInfo.length() > 0) {
                int index = currentUserInfo.indexOf('&');
                String strTime = currentUserInfo.substring(0, index);
                String strMemberName = currentUserInfo.substring(index + 1);
                long time = Long.parseLong(strTime);
                // An entry saved at 1000 is used at 60999 but not at 61000, when the empty name is
                // returned instead; expired entries stay in the map until the next purge.
                if (System.currentTimeMillis() - time < 60000) {
                    // the saved username is accepted for 1 minute
                    return strMemberName;
                }
            }
        }
        return memberName;
    }
}
