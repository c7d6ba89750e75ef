/*
 * Calls each portal authenticator's getRemoteUser and isCorrectCurrentPassword as the host does,
 * with members kept in the single static MemberDAO behind DAOFactory. That table lasts the whole
 * run and finds names by first match, so each test uses its own member names and session ids, and
 * the tests pass in any order.
 */
package com.solvirel.mvncore.user.portlet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mvnforum.db.DAOFactory;

import java.util.concurrent.atomic.AtomicInteger;

import net.myvietnam.mvncore.exception.ObjectNotFoundException;
import net.myvietnam.mvncore.web.GenericRequest;

import org.junit.Test;

/**
 * The authenticators as the host calls them, with the host's stand-ins from stubs/.
 * Digests as md5sum prints them: MD5("secret") and MD5("X").
 */
public class PortalAuthenticatorTest {

    /**
     * Stored-password values handed to MemberDAO.create; the password tests show which form each
     * authenticator accepts.
     */
    private static final String SECRET_BASE64 = "Xr3iwEcK8GOQv6kT6hwscZ==";
    private static final String SECRET_HEX = "5eb65d433a752f20d1da4eb86c784c8a";
    private static final String UPPER_X_HEX = "02129bb861061d1a052c592e2dc6b383";

    @Test
    public void getRemoteUserGivesKnownMemberAndCreatesNewOne() throws Exception {
        SamplePortalAuthenticator authenticator = new SamplePortalAuthenticator();
        DAOFactory.getMemberDAO().create("carol", SECRET_BASE64);
        assertEquals("carol", authenticator.getRemoteUser(new GenericRequest("carol", "sample1")));

        // dave is not in the table, so the call creates him, and the check below shows his account
        // got an empty stored password.
        assertEquals("dave", authenticator.getRemoteUser(new GenericRequest("dave", "sample2")));
        int memberID = DAOFactory.getMemberDAO().getMemberIDFromMemberName("dave");
        assertEquals("", DAOFactory.getMemberDAO().getPassword(memberID));
    }

    @Test
    public void getRemoteUserRefusesBadNameAndGivesEmptyNameForNoUser() throws Exception {
        SamplePortalAuthenticator authenticator = new SamplePortalAuthenticator();
        // Both names hold '-', and each is refused with null.
        assertNull(authenticator.getRemoteUser(new GenericRequest("a-b", "sample3")));
        assertNull(authenticator.getRemoteUser(new GenericRequest("default-template", "sample3")));
        // No remote user gives the empty name, not null, and the catch below confirms that no
        // member "" was created.
        assertEquals("", authenticator.getRemoteUser(new GenericRequest(null, "sample3")));
        try {
            DAOFactory.getMemberDAO().getMemberIDFromMemberName("");
            fail("no member may be created for a request without remote user");
        } catch (ObjectNotFoundException expected) {
        }
    }

    @Test
    public void sunTakesTheUidPartOfTheDistinguishedName() {
        SunPortalAuthenticator authenticator = new SunPortalAuthenticator();
        // Only the part after uid= up to the comma becomes the member; a name with no uid part is
        // refused.
        assertEquals("erin", authenticator.getRemoteUser(new GenericRequest("uid=erin,ou=people,dc=example", "sun1")));
        assertNull(authenticator.getRemoteUser(new GenericRequest("cn=erin,ou=people", "sun2")));
    }

    @Test
    public void webspherePutsTheSessionsMemberOnRequestsWithoutRemoteUser() {
        WebspherePortalAuthenticator authenticator = new WebspherePortalAuthenticator();
        assertEquals("frank", authenticator.getRemoteUser(new GenericRequest("frank", "websphere1")));
        // websphere1 already saw frank, so a request without remote user still gets him;
        // websphere2 never saw a user and gets the empty name.
        assertEquals("frank", authenticator.getRemoteUser(new GenericRequest(null, "websphere1")));
        assertEquals("", authenticator.getRemoteUser(new GenericRequest(null, "websphere2")));
    }

    @Test(timeout = 20000)
    public void websphereKeepsEverySessionWhenSessionsComeAtOnce() throws Exception {
        final WebspherePortalAuthenticator authenticator = new WebspherePortalAuthenticator();
        final AtomicInteger kept = new AtomicInteger();
        // Eight threads each sign kim into 20000 sessions of their own, since the suffix holds the
        // thread number, then ask again without a remote user. Every answer must be kim, so kept
        // must reach 8 × 20000 = 160000; any session lost under concurrent writes lowers the
        // count, and the timeout fails the test instead of letting it hang.
        Thread[] threads = new Thread[8];
        for (int t = 0; t < threads.length; t++) {
            final String suffix = "-concurrent" + t;
            threads[t] = new Thread() {
                public void run() {
                    for (int i = 0; i < 20000; i++) {
                        authenticator.getRemoteUser(new GenericRequest("kim", i + suffix));
                    }
                    for (int i = 0; i < 20000; i++) {
                        if ("kim".equals(authenticator.getRemoteUser(new GenericRequest(null, i + suffix)))) {
                            kept.incrementAndGet();
                        }
                    }
                }
            };
            threads[t].start();
        }
        for (int t = 0; t < threads.length; t++) {
            threads[t].join();
        }
        assertEquals(threads.length * 20000, kept.get());
    }

    @Test
    public void sampleComparesBase64OfTheDigest() {
        SamplePortalAuthenticator authenticator = new SamplePortalAuthenticator();
        DAOFactory.getMemberDAO().create("grace", SECRET_BASE64);
        // Plain "secret" matches the stored value, but with encoded true the stored text itself
        // must be given; an unknown member gives false, not an exception.
        assertTrue(authenticator.isCorrectCurrentPassword("grace", "secret", false));
        assertFalse(authenticator.isCorrectCurrentPassword("grace", "wrong", false));
        assertTrue(authenticator.isCorrectCurrentPassword("grace", SECRET_BASE64, true));
        assertFalse(authenticator.isCorrectCurrentPassword("nobody", "secret", false));
    }

    @Test
    public void exoComparesThePasswordAsGiven() {
        ExoPortalAuthenticator authenticator = new ExoPortalAuthenticator();
        DAOFactory.getMemberDAO().create("heidi", SECRET_BASE64);
        // Here only the stored text as given matches, and the plain password that the sample
        // accepts is refused.
        assertTrue(authenticator.isCorrectCurrentPassword("heidi", SECRET_BASE64, false));
        assertFalse(authenticator.isCorrectCurrentPassword("heidi", "secret", false));
    }

    @Test
    public void jbossComparesTheDigestInHex() {
        JBossPortalAuthenticator authenticator = new JBossPortalAuthenticator();
        DAOFactory.getMemberDAO().create("ivan", SECRET_HEX);
        assertTrue(authenticator.isCorrectCurrentPassword("ivan", "secret", false));
        assertFalse(authenticator.isCorrectCurrentPassword("ivan", "wrong", false));
    }

    @Test
    public void weblogicComparesTheUpperCasedDigestInHexIgnoringCase() {
        WeblogicPortalAuthenticator authenticator = new WeblogicPortalAuthenticator();
        // The row holds the hex in capitals while the password is lower-case x; a match is
        // expected, so the password is upper-cased before hashing and the hex compared ignoring
        // case.
        DAOFactory.getMemberDAO().create("judy", UPPER_X_HEX.toUpperCase());
        assertTrue(authenticator.isCorrectCurrentPassword("judy", "x", false));
        assertFalse(authenticator.isCorrectCurrentPassword("judy", "y", false));
    }
}
