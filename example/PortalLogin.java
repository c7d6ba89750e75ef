import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.mvnforum.auth.AbstractAuthenticator;
import com.mvnforum.db.DAOFactory;

import net.myvietnam.mvncore.web.GenericRequest;

/**
 * Plays the host's part: loads the authenticator named by its first argument, stores the members
 * given as name=storedPassword, then takes one request a line of standard input,
 * "sessionId remoteUser [password]", with "-" for no remote user.
 */
public class PortalLogin {

    /**
     * Runs the requests of standard input through the authenticator.
     */
    public static void main(String[] args) throws Exception {
        // The class named by the first argument must extend AbstractAuthenticator and have a
        // public no-argument constructor, or the run stops here.
        AbstractAuthenticator authenticator = (AbstractAuthenticator) Class.forName(args[0]).newInstance();
        for (int i = 1; i < args.length; i++) {
            // Only the first '=' splits, so a stored password may hold '=':
            // "carol=Xr4ilOzQ4PCOq3aQ0qbuaQ==" stores "Xr4ilOzQ4PCOq3aQ0qbuaQ==" for carol. An
            // argument without '=' makes substring throw.
            int index = args[i].indexOf('=');
            DAOFactory.getMemberDAO().create(args[i].substring(0, index), args[i].substring(index + 1));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // A blank line splits to one empty word and is skipped. Words after the third are
            // ignored.
            String[] words = line.trim().split("\\s+");
            if (words.length < 2) {
                continue;
            }
            String remoteUser = words[1].equals("-") ? null : words[1];
            String member = authenticator.getRemoteUser(new GenericRequest(remoteUser, words[0]));
            String result = "member: " + (member == null ? "null (refused)" : "'" + member + "'");
            if (words.length > 2) {
                boolean correct = authenticator.isCorrectCurrentPassword(member, words[2], false);
                result += ", password " + (correct ? "correct" : "wrong");
            }
            System.out.println(result);
        }
    }
}
