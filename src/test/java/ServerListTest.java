/*
 * Feeds Server.doc list texts and checks which lines survive into Server.host, Server.cong and the
 * server names, and how Server.ip() and congCua() choose between the list and GameCanvas.ipServer.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The server list (Server.doc, the text the client downloads) and the address the socket opens. */
class ServerListTest {
	@Test
	void listKeepsWellFormedLinesAndClampsTheChosenServer() {
		// Index 5 lies past the two valid rows, so doc must pull it back to the last one, 1.
		GameCanvas.serverIndex = 5;
		Server.doc("# comment\nfirst|first-host|2239\nno bars here\nbad|h|port\nsecond|127.0.0.1|20123");
		assertArrayEquals(new String[] { "first-host", "127.0.0.1" }, Server.host);
		assertArrayEquals(new int[] { 2239, 20123 }, Server.cong);
		assertEquals("second", GameCanvas.serverNames[0][1]);
		assertEquals(1, GameCanvas.serverIndex);

		Server.doc("nothing|valid");
		assertEquals(2, Server.host.length, "a list with no valid line keeps the previous one");
	}

	@Test
	void hostPortSettingWinsOverTheList() {
		Server.doc("only|only-host|2239");
		GameCanvas.serverIndex = 0;
		GameCanvas.ipServer = "";
		assertEquals("only-host", Server.ip());
		assertEquals(2239, Server.congCua());
		GameCanvas.ipServer = "127.0.0.1-20123";
		assertEquals("127.0.0.1", Server.ip());
		assertEquals(20123, Server.congCua());
	}
}
