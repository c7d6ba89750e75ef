/*
 * Variant of the remote-user lookup for portals that report a distinguished name: the uid value is
 * pulled out of the remote user, then validated, looked up in the member table and created on
 * first sight, just as in the base class. Passwords are checked by the inherited method.
 */
package com.solvirel.mvncore.user.portlet.auth;

import com.mvnforum.common.MemberUtil;
import com.mvnforum.db.DAOFactory;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.myvietnam.mvncore.exception.BadInputException;
import net.myvietnam.mvncore.exception.DatabaseException;
import net.myvietnam.mvncore.exception.ObjectNotFoundException;
import net.myvietnam.mvncore.util.I18nUtil;
import net.myvietnam.mvncore.util.StringUtil;
import net.myvietnam.mvncore.web.GenericRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SunPortalAuthenticator extends SamplePortalAuthenticator {
    private static final Logger log = LoggerFactory
            .getLogger(SunPortalAuthenticator.class);

    /**
     * {@inheritDoc}
     */
    public String getRemoteUser(GenericRequest request) {
        String remoteUser = request.getRemoteUser();
        remoteUser = StringUtil.getEmptyStringIfNull(remoteUser);

        /*
         * The remote user may be given in the form "uid=name,...".
         * If so, the value of the uid part is used as the member name.
         */
        String regex = "uid(\\s*)=([^,]*)";
        // CASE_INSENSITIVE lets "UID=" or "Uid=" match as well; the value runs up to the next
        // comma or to the end.
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(remoteUser);

        String memberName = remoteUser;
        // Only the first match counts, and with no match the whole remote user is the member name.
        // For "uid = jdoe ,ou=people" the match is "uid = jdoe ", the text after its first '=' is
        // " jdoe ", and trimming gives "jdoe".
        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String uid = remoteUser.substring(start, end);
            memberName = uid.substring(uid.indexOf("=") + 1).trim();
        }
        //checkGoodName is from mvncore, not mvnforum
        try {
            Locale locale = I18nUtil.getLocaleInRequest(request);
            StringUtil.checkGoodName(memberName, locale);
        } catch (BadInputException e) {
            // Template names fail with null like any other bad name, just without the warning.
            if (!memberName.equals("default-template")
                    && !memberName.equals("login-template")
                    && !memberName.equals("preference-template")
                    && !memberName.equals("view-user-template")
                    && !memberName.equals("home-template")) {
                log.warn("Cannot accept remote user with a bad username :" + memberName, e);
            }
            return null;
        }

        // An empty name skips the lookup and is returned as is.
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
                // A database error is only logged; the name is still returned.
                log.error("Database Error", de);
            }
        }
        return memberName;
    }

}
