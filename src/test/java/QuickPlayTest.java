import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Quick play: a guest account, character creation (an empty name is refused by the client), the
 * character list, and entering the map with the character drawn there under its name.
 */
class QuickPlayTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
	}

	@Test
	void guestCreatesCharacterAndEntersTheMap() throws Exception {
		Emulator.tap(44, 260);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof CreateChar_Screen, 8000));
		assertTrue(Emulator.serverSaid("new guest account", 1000));

		Emulator.tap(30, 306);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog != null, 2000), "empty name: the client's own dialog");
		assertFalse(Emulator.serverSaid("character ", 500), "no create request for an empty name");
		Emulator.tap(120, 244);

		Emulator.typeIn(120, 280, "Hero");
		Emulator.tap(30, 306);
		assertTrue(Emulator.serverSaid("character Hero", 5000));
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof ListChar_Screen, 5000));

		Emulator.tap(120, 250);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 15000));
		assertEquals("Hero", GameScreen.player.name);
		Emulator.sleep(1000);
		Emulator.shot("map");
	}
}
