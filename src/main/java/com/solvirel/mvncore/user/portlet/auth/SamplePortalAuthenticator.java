/*
 * Portal authenticator that takes the member name from the request's remote user and checks
 * passwords against the member table. getRemoteUser validates the name, confirms the member exists
 * (caching that fact in the session) and creates a forum account on first sight.
 * isCorrectCurrentPassword digests a plain password with the configured algorithm and compares it
 * with the stored one. Subclasses reuse toHex and override one or both methods.
 */
package com.solvirel.mvncore.user.portlet.auth;

import com.mvnforum.auth.AbstractAuthenticator;
import com.mvnforum.common.MemberUtil;
import com.mvnforum.db.DAOFactory;
import com.solvirel.mvncore.user.db.PortalDatabaseConfig;

import java.util.Locale;

import net.myvietnam.mvncore.exception.BadInputException;
import net.myvietnam.mvncore.exception.DatabaseException;
import net.myvietnam.mvncore.exception.ObjectNotFoundException;
import net.myvietnam.mvncore.security.Encoder;
import net.myvietnam.mvncore.util.I18nUtil;
import net.myvietnam.mvncore.util.StringUtil;
import net.myvietnam.mvncore.web.GenericRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SamplePortalAuthenticator extends AbstractAuthenticator {
    private static final Logger log = LoggerFactory
            .getLogger(SamplePortalAuthenticator.class);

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
            // The listed template names are still rejected with null; they only skip the warning.
            if (!memberName.equals("default-template")
                    && !memberName.equals("login-template")
                    && !memberName.equals("preference-template")
                    && !memberName.equals("view-user-template")
                    && !memberName.equals("home-template")) {
                log.warn("Cannot accept remote user with a bad username :" + memberName, e);
            }
            return null;
        }

        // An empty name skips the lookup and is returned as the empty string.
        if (memberName.length() > 0) {
            try {
                // The session flag saves a database lookup on later requests for the same name.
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
                    // If the account cannot be created, the request gets no user at all.
                    MemberUtil.createRemoteUserAccount(memberName, request);
                } catch (Exception e) {
                    log.error("Error", e);
                    return null;
                }
            } catch (DatabaseException de) {
                // A database error during the lookup is only logged, so the name is still
                // returned.
                log.error("Database Error", de);
            }
        }
        return memberName;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isCorrectCurrentPassword(String memberName, String password, boolean encoded) {
        int memberID = 0;
        try {
            memberID = DAOFactory.getMemberDAO().getMemberIDFromMemberName(memberName);
            String passwordFromDatabase =  DAOFactory.getMemberDAO().getPassword(memberID);
            if (!encoded) {
                // the password is given in plain text form, so we need to encode it
                String passwordAlgorithm = PortalDatabaseConfig.getPasswordAlgorithm();
                // The stored value is therefore expected in the Base64 form that Encoder returns,
                // compared case-sensitively.
                password = Encoder.getString_Base64(password, passwordAlgorithm);
            }
            return password.equals(passwordFromDatabase);
        } catch (ObjectNotFoundException e) {
            log.error("Error", e);
        } catch (DatabaseException e) {
            log.error("Error", e);
        }
        return false;
    }

    /**
     * Turns bytes into lowercase hex, two digits each: OR-ing 0x100 forces a three-digit string
     * that is cut to its last two, so byte 0x0a gives 0x10a, "10a", then "0a", and byte -1 gives
     * 0x1ff, then "ff".
     */
    protected static String toHex(byte digest[]) {
        StringBuffer buf = new StringBuffer();

        for (int i=0; i<digest.length; i++) {
            buf.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
        }
        return buf.toString();
    }

}
