/*
 * Creates two characters on a fresh account with fixed-position taps, then picks the first one.
 * Picking it only seats it on the boat; the server logs the entry only after the second character
 * is tapped as its companion.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** An account with two characters: the chosen one boards the boat, then the other is chosen as its companion. */
class CompanionTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
	}

	@Test
	void characterChoosesACompanionBeforeEntering() throws Exception {
		Emulator.tap(44, 260);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof CreateChar_Screen, 8000));
		Emulator.sleep(500);
		Emulator.typeIn(120, 280, "Hero");
		Emulator.tap(30, 306);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof ListChar_Screen, 5000));
		Emulator.sleep(500);
		Emulator.tap(60, 260); // the empty seat beside: a new character
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof CreateChar_Screen, 5000));
		Emulator.sleep(500);
		Emulator.typeIn(120, 280, "Mate");
		Emulator.tap(30, 306);
		// The list screen is already showing from the first creation, so waiting for its type
		// would pass at once; the count of two proves the second character arrived.
		assertTrue(Emulator.waitFor(() -> ListChar_Screen.players.size() == 2, 5000));
		Emulator.sleep(500);

		Emulator.tap(120, 250); // Hero
		Other_Player hero = (Other_Player) ListChar_Screen.players.elementAt(0);
		assertTrue(Emulator.waitFor(() -> hero.boatSea != null, 8000), "Hero boards the boat");
		// A zero timeout checks the log as it stands, so this proves no entry line was logged by
		// the time the boat appeared.
		assertFalse(Emulator.serverSaid("enters with", 0), "not entered before the companion is chosen");
		Emulator.shot("choose-companion");
		Emulator.tap(60, 260); // Mate
		assertTrue(Emulator.serverSaid("enters with Hero, companion Mate", 8000));
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 15000));
	}
}
