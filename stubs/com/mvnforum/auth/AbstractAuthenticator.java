// Stand-in for the host's AbstractAuthenticator: the type that the host loads by class name.
package com.mvnforum.auth;

import net.myvietnam.mvncore.web.GenericRequest;

public abstract class AbstractAuthenticator {

    /**
     * The member that the portal signed in, or null where it is refused.
     */
    public abstract String getRemoteUser(GenericRequest request);

    /**
     * Whether the password (plain, or encoded as stored) is the member's.
     */
    public abstract boolean isCorrectCurrentPassword(String memberName, String password, boolean encoded);
}
