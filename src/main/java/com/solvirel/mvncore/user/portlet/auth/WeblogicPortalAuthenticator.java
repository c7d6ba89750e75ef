/*
 * Password check for passwords stored as hex digests of the upper-cased password; the comparison
 * ignores case, so the stored hex digits may be upper or lower case.
 */
package com.solvirel.mvncore.user.portlet.auth;

import com.mvnforum.db.DAOFactory;
import com.solvirel.mvncore.user.db.PortalDatabaseConfig;

import net.myvietnam.mvncore.exception.DatabaseException;
import net.myvietnam.mvncore.exception.ObjectNotFoundException;
import net.myvietnam.mvncore.misc.Base64;
import net.myvietnam.mvncore.security.Encoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeblogicPortalAuthenticator extends SamplePortalAuthenticator {
    private static final Logger log = LoggerFactory
            .getLogger(WeblogicPortalAuthenticator.class);

    /**
     * {@inheritDoc}
     */
    public boolean isCorrectCurrentPassword(String memberName, String password, boolean encoded) {
        int memberID = 0;
        try {
            memberID = DAOFactory.getMemberDAO().getMemberIDFromMemberName(memberName);
            String passwordFromDatabase =  DAOFactory.getMemberDAO().getPassword(memberID);

            // A plain password is upper-cased and digested with the configured algorithm, then the
            // Base64 digest is decoded and written as hex by the inherited toHex, so "secret" and
            // "SECRET" give the same value.
            if (!encoded) {
                String passwordAlgorithm = PortalDatabaseConfig.getPasswordAlgorithm();
                // The password is converted to uppercase before encoding
                password = Encoder.getString_Base64(password.toUpperCase(), passwordAlgorithm);

                // the digest is compared in hex form
                password = toHex(Base64.decode(password.getBytes()));
            }
            return password.equalsIgnoreCase(passwordFromDatabase);
        } catch (ObjectNotFoundException e) {
            log.error("Error", e);
        } catch (DatabaseException e) {
            log.error("Error", e);
        }
        // Lookup or database failures are logged and treated as a mismatch.
        return false;
    }
}
