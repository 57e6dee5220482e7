import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * No host-port setting: the client downloads the server list (from the stand-in, two entries on
 * two ports); the first screen offers a button per server and the chosen one is connected to;
 * the account screen's drop-down offers both rows.
 */
class ServerChoiceTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServerList();
	}

	@Test
	void chosenServerIsConnectedTo() throws Exception {
		assertTrue(Emulator.waitFor(() -> GameCanvas.serverNames[0].length == 2, 10000), "the list downloaded");
		Emulator.tap(196, 260); // the server button: one button per server
		Emulator.sleep(500);
		Emulator.shot("server-buttons");
		Emulator.tap(158, 260);
		assertEquals(1, GameCanvas.serverIndex, "the second server chosen");
		Emulator.sleep(500);
		Emulator.tap(44, 260); // quick play
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof CreateChar_Screen, 8000));
		assertNotEquals(Emulator.server.getPort(), Server.cong[1]);
		assertTrue(Emulator.serverSaid("to port " + Server.cong[1], 1000), "connected to the second server");

		Emulator.tap(210, 306); // back to the account screen
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof LoginScreen, 5000));
		Emulator.sleep(1000);
		TField pass = GameCanvas.loginScr.tfPass;
		Emulator.tap(pass.x + 20, pass.y + 40 + 5); // the server box opens the list
		Emulator.sleep(300);
		Emulator.tap(pass.x + 20, pass.y + 40 + 5); // its first row
		assertEquals(0, GameCanvas.serverIndex, "the first row chosen");
		Emulator.tap(pass.x + 20, pass.y + 40 + 5);
		Emulator.sleep(300);
		Emulator.tap(pass.x + 20, pass.y + 40 + pass.height + 5); // the second row
		assertEquals(1, GameCanvas.serverIndex, "the second row chosen");
	}
}
