/*
 * Sets up an account, bob, through the login screen's registration form, creates the character
 * Bobby and enters the map. The test then has the server drop every connection, takes the
 * Reconnect command from the lost-connection dialog, and checks that one new connection logs bob
 * in again and leads back through the character list into the map.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The server drops the connection: the lost-connection dialog's Reconnect connects once and logs in again. */
class ReconnectTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.tap(120, 260);
		Emulator.waitFor(() -> GameCanvas.currentScreen instanceof LoginScreen, 5000);
		// The first login with this name leads to the register form the server sends; the second
		// login after registering leads to character creation.
		AccountTest.login("bob", "pw2");
		Emulator.serverSaid("register form sent", 5000);
		Emulator.sleep(1000);
		Emulator.typeIn(120, 175, "bob");
		Emulator.typeIn(120, 220, "pw2");
		Emulator.tap(120, 267);
		Emulator.serverSaid("registered bob", 5000);
		Emulator.sleep(1000);
		Emulator.tap(120, 244);
		AccountTest.login("bob", "pw2");
		Emulator.waitFor(() -> GameCanvas.currentScreen instanceof CreateChar_Screen, 8000);
		Emulator.typeIn(120, 280, "Bobby");
		Emulator.tap(30, 306);
		Emulator.waitFor(() -> GameCanvas.currentScreen instanceof ListChar_Screen, 5000);
		Emulator.tap(120, 250);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 15000), "in the map");
		Emulator.sleep(1000);
	}

	@Test
	void reconnectAfterTheServerDropsTheConnection() throws Exception {
		// Clears the log so that only lines after the drop count.
		Emulator.serverLog.reset();
		Emulator.server.dropAll();
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgDialog
				&& ((MsgDialog) GameCanvas.currentDialog).dialogType == 9, 5000), "the lost-connection dialog");
		Emulator.shot("lost-connection");
		MsgDialog lost = (MsgDialog) GameCanvas.currentDialog;
		iCommand reconnect = (iCommand) lost.cmdList.elementAt(0);
		// The dialog's first command must be the very object GameScreen.cmdReconnect.
		assertSame(GameScreen.cmdReconnect, reconnect);
		Emulator.sleep(1000);
		// Cleared again so the drop's own disconnect line is not counted by the check below.
		Emulator.serverLog.reset();
		Emulator.tap(reconnect.cmdX, reconnect.cmdY);
		assertTrue(Emulator.serverSaid("login bob", 8000), "logged in again");
		// With a wait of 0, the log is read once, right after the login shows.
		assertFalse(Emulator.serverSaid("client disconnected", 0), "one connection, kept");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof ListChar_Screen, 8000), "the character list again");
		Emulator.tap(120, 250);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 15000), "back in the map");
		assertTrue(Emulator.serverSaid("bob enters with Bobby", 3000), "the character is played again");
	}
}
