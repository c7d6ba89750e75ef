/*
 * Password check for passwords stored as hex: the stored password is looked up by member name, and
 * a plain-text password is digested and turned into hex before the exact comparison.
 */
package com.solvirel.mvncore.user.portlet.auth;

import com.mvnforum.db.DAOFactory;
import com.solvirel.mvncore.user.db.PortalDatabaseConfig;

import net.myvietnam.mvncore.exception.DatabaseException;
import net.myvietnam.mvncore.exception.ObjectNotFoundException;
import net.myvietnam.mvncore.misc.Base64;
import net.myvietnam.mvncore.security.Encoder;

import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JBossPortalAuthenticator extends SamplePortalAuthenticator {
    private static final Logger log = LoggerFactory
            .getLogger(JBossPortalAuthenticator.class);

    /**
     * {@inheritDoc}
     */
    public boolean isCorrectCurrentPassword(String memberName, String password, boolean encoded) {
        int memberID = 0;
        try {
            memberID = DAOFactory.getMemberDAO().getMemberIDFromMemberName(memberName);
            String passwordFromDatabase = DAOFactory.getMemberDAO().getPassword(memberID);
            if (!encoded) {
                String passwordAlgorithm = PortalDatabaseConfig.getPasswordAlgorithm();
                // The digest comes back Base64-encoded, so it is decoded to raw bytes and those
                // are hex-encoded, giving two lowercase digits per byte.
                password = new String(Hex.encodeHex(Base64.decode(Encoder.getString_Base64(password, passwordAlgorithm).getBytes())));
            }
            return password.equals(passwordFromDatabase);
        } catch (ObjectNotFoundException e) {
            log.error("Error", e);
        } catch (DatabaseException e) {
            log.error("Error", e);
        }
        // An unknown member or a database failure is logged and counts as a wrong password.
        return false;
    }

}
