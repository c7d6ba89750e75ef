/*
 * Password check that treats every given password as already encoded, passing true to the
 * inherited check so it is compared unchanged with the stored value.
 */
package com.solvirel.mvncore.user.portlet.auth;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExoPortalAuthenticator extends SamplePortalAuthenticator {
    private static final Logger log = LoggerFactory
            .getLogger(ExoPortalAuthenticator.class);

    /**
     * {@inheritDoc}
     */
    public boolean isCorrectCurrentPassword(String memberName, String password, boolean encoded) {
        return super.isCorrectCurrentPassword(memberName, password, true);
    }

}
