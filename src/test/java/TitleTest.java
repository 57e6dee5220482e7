/*
 * Opens the title list from the in-game menu, checks it holds every title the server defines, taps
 * the first row's wear button and waits for the player's effect and a rebuilt list marking it
 * worn.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Titles: the menu's Title asks for the list (-109/0); the row's wear button sends -109/2 and the server puts it on. */
class TitleTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Titled");
	}

	@Test
	void wearButtonPutsTheTitleOn() throws Exception {
		Emulator.openMenu();
		// Ten presses down reach the Title command.
		for (int i = 0; i < 10; i++) {
			Emulator.key(-2);
		}
		Emulator.key(-5);
		assertTrue(Emulator.serverSaid("titles listed for Titled", 3000), "-109/0 reaches the server");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof DanhHieuScreen, 3000), "the title list opens");
		DanhHieuScreen list = DanhHieuScreen.instance;
		assertEquals(GameServer.TITLES.length, list.vecPlayer.size());
		assertEquals("Newcomer", ((InfoMemList) list.vecPlayer.elementAt(0)).effectAnim.name);
		Emulator.sleep(500);
		// 48 pixels from the right edge and 31 below rowY land on the first row's wear button.
		Emulator.tap(list.x + list.width - 48, list.y + list.rowY + 31);
		assertTrue(Emulator.serverSaid("title Newcomer worn by Titled", 3000), "-109/2 reaches the server");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.effectItem != null, 3000), "the player wears it (-109/1)");
		// The list is rebuilt, so a new instance must appear before its dangDeo flag is read.
		assertTrue(Emulator.waitFor(() -> DanhHieuScreen.instance != list
				&& ((InfoMemList) DanhHieuScreen.instance.vecPlayer.elementAt(0)).dangDeo, 3000), "the list marks it worn");
		Emulator.shot("titles");
	}
}
