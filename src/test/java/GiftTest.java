/*
 * A guest opens the login gift from the menu, takes it, which opens the daily achievements, and
 * claims the one the gift finished; the server log confirms each request, and the dialogs' state
 * confirms each answer.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Login gift: the menu's Gift asks for it (-104), Take puts it in the bag; the daily achievement it finishes is claimed (-69). */
class GiftTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Gifted");
	}

	@Test
	void takeTheGiftThenClaimTheAchievement() throws Exception {
		Emulator.openMenu();
		// Twelve down presses reach the thirteenth command, Gift, and the select key runs it.
		for (int i = 0; i < 12; i++) {
			Emulator.key(-2);
		}
		Emulator.key(-5);
		assertTrue(Emulator.serverSaid("login gift offered to Gifted", 3000), "-104 reaches the server");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgGiftLogin, 3000), "the gift dialog opens");
		MsgGiftLogin gift = (MsgGiftLogin) GameCanvas.currentDialog;
		assertEquals("Take", gift.cmdLeft.text);
		// Waits until the dialog is fully open, so that Take is at its final place.
		Emulator.sleep(500);
		Emulator.tap(gift.cmdLeft.cmdX, gift.cmdLeft.cmdY);
		assertTrue(Emulator.serverSaid("login gift taken by Gifted: 2 Small HP Potion", 3000), "Take answers -104");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgArchiDaily, 3000), "the achievements open (-69/0)");
		InfoArchi daily = (InfoArchi) MsgArchiDaily.items.elementAt(0);
		assertEquals(InfoArchi.STATE_CLAIM, daily.state);
		MsgArchiDaily archi = (MsgArchiDaily) GameCanvas.currentDialog;
		Emulator.sleep(500);
		// Taps a fixed offset from the dialog's corner, where the first achievement's claim is
		// drawn.
		Emulator.tap(archi.xDia + 40, archi.yDia + 48);
		assertTrue(Emulator.serverSaid("achievement Daily gift claimed by Gifted", 3000), "claimArchi (-69) reaches the server");
		// Holds the same item object, so the -69/1 answer has to update it in place.
		assertTrue(Emulator.waitFor(() -> daily.state == InfoArchi.STATE_CLAIMED, 3000), "shown as claimed (-69/1)");
		Emulator.shot("gift-archi");
	}
}
