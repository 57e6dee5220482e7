/*
 * Drives the emulated client and a running game server through one account's life: registration
 * through the form the server sends for an unknown login, a wrong password that must not reach
 * character creation, creating a character, logging in again to find it listed, and deleting it.
 * The helpers tap and type at fixed screen positions, so each step needs the screen the step
 * before left open.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * An account: the register form, a wrong password refused, a character made, logging in again
 * lists it, and deleting it.
 */
class AccountTest {
	@BeforeAll
	static void start() throws Exception {
		// One emulator and server serve the whole class, so the account and screens made early in
		// the test carry into its later steps.
		Emulator.startWithServer();
	}

	static void login(String user, String pass) throws Exception {
		Emulator.typeIn(120, 130, user);
		Emulator.typeIn(120, 170, pass);
		Emulator.tap(120, 260);
	}

	/** Logs in as an unknown account, fills the register form the server sends, and closes its answer. */
	static void register(String user, String pass) throws Exception {
		// An unknown name sent through the ordinary login makes the server answer with the
		// register form, which is then filled at its own field positions.
		login(user, pass);
		assertTrue(Emulator.serverSaid("register form sent", 5000));
		Emulator.sleep(1000);
		Emulator.typeIn(120, 175, user);
		Emulator.typeIn(120, 220, pass);
		Emulator.tap(120, 267);
		assertTrue(Emulator.serverSaid("registered " + user, 5000));
		Emulator.sleep(1000);
		// Closes the dialog holding the server's answer, so that later taps reach the login screen
		// again.
		Emulator.tap(120, 244);
	}

	@Test
	void registerLoginListAndDelete() throws Exception {
		Emulator.tap(120, 260);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof LoginScreen, 5000));
		register("alice", "pw1");

		login("alice", "nope");
		assertTrue(Emulator.serverSaid("login alice: wrong password", 5000));
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog != null, 3000));
		// A refused login must leave the client short of character creation; its dialog is closed
		// before the right password is tried.
		assertFalse(GameCanvas.currentScreen instanceof CreateChar_Screen);
		Emulator.tap(120, 244);

		login("alice", "pw1");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof CreateChar_Screen, 8000));
		Emulator.typeIn(120, 280, "Alicia");
		Emulator.tap(30, 306);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof ListChar_Screen, 5000));

		Emulator.tap(30, 306);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof LoginScreen, 5000));
		Emulator.tap(120, 260);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof ListChar_Screen, 8000), "logging in again lists the character");

		// Three taps with pauses between them, so that each menu or dialog is drawn before the
		// next tap lands on it.
		Emulator.tap(210, 306);
		Emulator.sleep(800);
		Emulator.tap(80, 244);
		Emulator.sleep(800);
		Emulator.tap(120, 178);
		assertTrue(Emulator.serverSaid("character Alicia deleted", 5000));
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof CreateChar_Screen, 5000), "no character left: creation opens");
	}
}
