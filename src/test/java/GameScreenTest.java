/*
 * A guest walks by holding a key and by tapping, opens the menu by keys and then by a tap after a
 * drag scroll, and finally logs out; each step waits for the screen to change before moving on.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The in-game screen: keys and taps move the player, the menu opens its screens (by keys, and by a tap after a drag scrolls it), log out. */
class GameScreenTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Walker");
	}

	@Test
	void moveOpenMenuScreensAndLogOut() throws Exception {
		assertTrue(GameCanvas.currentScreen instanceof GameScreen);
		int x = GameScreen.player.x;
		// Holding the key for a second, rather than a short press, lets the player take several
		// steps.
		org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-4);
		Emulator.sleep(1000);
		org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-4);
		assertTrue(Emulator.waitFor(() -> GameScreen.player.x > x, 2000), "right arrow walks right");

		int y = GameScreen.player.y;
		// A tap near the top middle lies above the player, who should walk up.
		Emulator.tap(120, 40);
		assertTrue(Emulator.waitFor(() -> GameScreen.player.y < y, 4000), "a tap above walks up");

		Emulator.openMenu();
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof TabScreen, 3000), "first command: inventory");
		Emulator.key(-7);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 3000));

		Emulator.openMenu();
		Menu m = GameCanvas.menu;
		// The eighth entry starting below the frame means it can only be reached by scrolling.
		assertTrue(m.y + 8 * m.itemHeight > m.y + m.height, "the eighth command, friends, starts below the frame");
		// Drags upward from just inside the bottom of the menu to just inside the top.
		Emulator.drag(m.x + m.width / 2, m.y + m.height - 10, m.y + 10);
		assertTrue(m.targetScroll > 0, "a drag upward scrolls the menu");
		NpcMenuTest.tapEntry(7);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof FriendList, 3000), "a tap on the scrolled-in entry opens the friends");
		Emulator.key(-7);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 3000));

		ContinueTest.logOut();
	}
}
