import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet. startApp builds the game canvas (which loads texts, fonts, images and the first
 * screen), shows it, starts the update/paint loop and fetches the server list.
 */
public class GameMidlet extends MIDlet {

	/** The running MIDlet; set before anything else is built (DataBase reads it). */
	public static GameMidlet midlet;
	/**
	 * Text tables swapped by index when the language is English (GameCanvas.initResources).
	 */
	public static String[] textList = new String[0];
	public static String[] textListEnglish = new String[0];
	private static boolean started;

	protected void startApp() {
		midlet = this;
		// On a resume after pauseApp the canvas and its loop already exist.
		if (started) {
			MotherCanvas.setDisplay(this);
			return;
		}
		started = true;
		new GameCanvas();
		MotherCanvas.setDisplay(this);
		GameCanvas.instance.start();
		Server.taiNen();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		closeSession();
	}

	/** Quits the application. */
	public static void exitGame() {
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}

	/**
	 * HTTP GET of the url; the whole body as UTF-8 text, or null when it cannot be fetched.
	 */
	public static String download(String url) {
		HttpConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpConnection) javax.microedition.io.Connector.open(url);
			conn.setRequestMethod(HttpConnection.GET);
			if (conn.getResponseCode() != HttpConnection.HTTP_OK) {
				return null;
			}
			in = conn.openInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
			return new String(bos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/** Asks the device to open the web page. */
	public static void openUrl(String url) {
		try {
			midlet.platformRequest(url);
		} catch (Exception e) {
		}
	}

	/**
	 * Fills the "%s" slots of the format in order with the values; slots beyond the values stay.
	 */
	public static String formatText(String format, String[] values) {
		StringBuffer sb = new StringBuffer();
		int start = 0;
		int k = 0;
		int i;
		while (k < values.length && (i = format.indexOf("%s", start)) >= 0) {
			sb.append(format.substring(start, i));
			sb.append(values[k++]);
			start = i + 2;
		}
		sb.append(format.substring(start));
		return sb.toString();
	}

	/**
	 * Cleans text received from the server (chat, names, notices) for display: control
	 * characters other than line breaks become spaces.
	 */
	public static String filterText(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer sb = null;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c < ' ' && c != '\n') {
				if (sb == null) {
					sb = new StringBuffer(text);
				}
				sb.setCharAt(i, ' ');
			}
		}
		return sb == null ? text : sb.toString();
	}

	/**
	 * Called for every incoming message before it is handled; the client keeps no per-message
	 * session state, so there is nothing to check.
	 */
	public static void checkSession() {
	}

	/** Closes the connection to the game server. */
	public static void closeSession() {
		Session_ME.gI().close();
	}

	/** Drops the state of the game left: open dialogs, the player and the character list. */
	public static void clearState() {
		GameCanvas.end_Dialog();
		GameCanvas.subDialog = null;
		GameScreen.player = null;
		ListChar_Screen.players.removeAllElements();
	}

	/** Leaves the game: closes the connection, clears the state, back to the first screen. */
	public static void logout() {
		closeSession();
		clearState();
		GameCanvas.firstLoginScr.Show();
	}

	/** Deletes the images cached in record stores (Main_Image_<id>, SUB_image<n>). */
	public static void clearImageData() {
		String[] names = RecordStore.listRecordStores();
		if (names == null) {
			return;
		}
		for (int i = 0; i < names.length; ++i) {
			if (names[i].startsWith("Main_Image_") || names[i].startsWith("SUB_image")) {
				CRes.deleteRMS(names[i]);
			}
		}
	}
}
