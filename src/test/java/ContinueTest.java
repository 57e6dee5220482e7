/*
 * Three ordered tests share one emulator session, and each starts where the previous one stopped:
 * the guest in the map, then alice's empty character list. They cannot run alone or in another
 * order. loginMenu and logOut are shared helpers. The server log is reset before each login, so
 * the serverSaid checks only match lines from that login.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The saved account (record stores kept): a guest logs out and continues as the same guest; a
 * registered account continues after a restart with its saved password; deleting all data asks
 * and removes the records.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ContinueTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
	}

	/** Runs the entry of the login screen's menu whose caption starts so. */
	static void loginMenu(String caption) {
		Emulator.tap(15, 305);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000), "the login menu opens");
		Emulator.sleep(600);
		int row = 0;
		// Each key(-2) is taken to move the selection one row, so row tracks it. If no caption
		// matches, the assert fails once row reaches the item count, before elementAt can run out
		// of range.
		while (!((iCommand) GameCanvas.menu.items.elementAt(row)).text.startsWith(caption)) {
			Emulator.key(-2);
			assertTrue(++row < GameCanvas.menu.items.size(), caption + " offered");
		}
		// Runs the row the loop stopped on.
		Emulator.key(-5);
	}

	/**
	 * Relies on fixed key presses and a fixed tap point in the game menu's layout, then waits for
	 * the LoginScreen and a settling second.
	 */
	static void logOut() {
		Emulator.openMenu();
		Emulator.key(-1);
		Emulator.key(-5);
		Emulator.sleep(1500);
		Emulator.tap(80, 244);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof LoginScreen, 5000), "logged out");
		Emulator.sleep(1000);
	}

	@Test
	@Order(1)
	void guestContinuesAfterLogout() throws Exception {
		Emulator.enterMapAsGuest("Guesty");
		logOut();
		// Without the reset, the login check could match the line the guest's first entry already
		// logged.
		Emulator.serverLog.reset();
		// The saved last-account entry is expected to name the guest account guest1.
		loginMenu(Language.lastAccount + " guest1");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof ListChar_Screen, 8000), "the guest's characters");
		assertTrue(Emulator.serverSaid("login guest1 (guest)", 1000));
		Emulator.tap(120, 250);
		assertTrue(Emulator.serverSaid("guest1 enters with Guesty", 10000), "the same guest back to its character");
	}

	@Test
	@Order(2)
	void accountContinuesAfterRestart() throws Exception {
		// Depends on test 1's final tap, which takes the guest into the map.
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 15000));
		Emulator.sleep(1000);
		logOut();
		AccountTest.register("alice", "pw1");
		AccountTest.login("alice", "pw1");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof CreateChar_Screen, 8000));

		LoginScreen.canLogin = false; // a restart: the defaults, then what the game reads from RMS
		new GameCanvas();
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof FristLoginScreen, 5000));
		Emulator.serverLog.reset();
		iCommand cont = GameCanvas.firstLoginScr.cmdContinue;
		// The continue caption must end with the saved user name, which shows it was read back
		// from the record store after the restart.
		assertTrue(cont.text.endsWith(" alice"), cont.text);
		Emulator.sleep(1000);
		Emulator.tap(cont.cmdX, cont.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof CreateChar_Screen, 8000), "alice's (empty) list");
		assertTrue(Emulator.serverSaid("login alice", 1000));
		// The log was reset just before, so any "guest" line would mean the continue used the
		// guest record rather than alice's.
		assertFalse(Emulator.serverSaid("guest", 0));
	}

	@Test
	@Order(3)
	void deleteAllDataAsksAndDeletes() throws Exception {
		// Starts on alice's character-creation screen left by test 2; this tap is expected to lead
		// back to the LoginScreen.
		Emulator.tap(210, 306);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof LoginScreen, 5000));
		Emulator.sleep(1000);
		// The credentials record must exist first, so that its absence at the end proves the
		// deletion.
		assertNotNull(CRes.loadRMSData("MAIN_user_pass"));
		loginMenu(Language.deleteData);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgDialog, 2000), "it asks");
		Emulator.sleep(500);
		// The confirmation's first command is checked to be Yes before it is tapped.
		iCommand yes = (iCommand) ((MsgDialog) GameCanvas.currentDialog).cmdList.elementAt(0);
		assertEquals(Language.yes, yes.text);
		Emulator.tap(yes.cmdX, yes.cmdY);
		assertTrue(Emulator.waitFor(() -> CRes.loadRMSData("MAIN_user_pass") == null, 2000), "the records are deleted");
		// The last-account record is removed as well, not only the password record.
		assertNull(CRes.loadRMSData("MAIN_user_last"));
	}
}
