import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * The game started against a server of one's choice: the system property "server"
 * ("host-port", e.g. 127.0.0.1-20123) is stored as the client's own host-port setting, the RMS
 * record Main_IPNEW that LoginScreen reads into GameCanvas.ipServer, before GameMidlet starts.
 * tools/run-client and the tests start this class; on a phone the MIDlet is GameMidlet.
 */
public class LocalServerMidlet extends GameMidlet {

	protected void startApp() {
		String server = System.getProperty("server");
		if (midlet == null && server != null && server.length() > 0) {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				new DataOutputStream(bos).writeUTF(server);
				CRes.saveRMS("Main_IPNEW", bos.toByteArray());
			} catch (Exception e) {
			}
		}
		super.startApp();
	}
}
