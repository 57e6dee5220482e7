import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start: GameMidlet in MicroEmulator shows the first screen; "New account" opens the account screen. */
class FirstScreenTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
	}

	@Test
	void firstScreenThenAccountScreen() throws Exception {
		assertTrue(GameCanvas.currentScreen instanceof FristLoginScreen);
		Emulator.shot("first-screen");
		java.awt.image.BufferedImage screen = Emulator.screen();
		// A pixel in the corner and one on the button should differ if the button has really been
		// painted.
		assertNotEquals(screen.getRGB(20, 20), screen.getRGB(44, 260), "the Login button is painted over the background");

		Emulator.tap(120, 260);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof LoginScreen, 5000));
		LoginScreen screen2 = (LoginScreen) GameCanvas.currentScreen;
		assertNotNull(screen2.tfUser);
		assertNotNull(screen2.tfPass);
		// Taps the user field's position on a 240x320 screen; the typed text has to end up in
		// tfUser.
		Emulator.typeIn(120, 130, "alice");
		assertEquals("alice", screen2.tfUser.text);
		Emulator.shot("account-screen");
	}
}
