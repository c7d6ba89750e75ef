// Stand-in for the host's GenericRequest: the request as the host hands it to an authenticator.
package net.myvietnam.mvncore.web;

import java.util.Locale;

public class GenericRequest {

    private String remoteUser;
    private String sessionId;

    /**
     * A request of the session, with the user that the portal signed in (null for none).
     */
    public GenericRequest(String remoteUser, String sessionId) {
        this.remoteUser = remoteUser;
        this.sessionId = sessionId;
    }

    /**
     * The user that the portal signed in, or null.
     */
    public String getRemoteUser() {
        return remoteUser;
    }

    /**
     * The id of the request's session.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * The request's locale: here the machine's, as no client sends one.
     */
    public Locale getLocale() {
        return Locale.getDefault();
    }
}
