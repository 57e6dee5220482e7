import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Tai/Xiu: a bet of 1000 Beli on Over (Tai) is taken by the server; its dice decide if it is paid twice. */
class TaiXiuTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Gambler");
	}

	@Test
	void betIsTakenThenTheServersDicePayOrNot() throws Exception {
		Emulator.server.openTaiXiu("Gambler");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof TaiXiuScreen, 3000), "the dice table opens (-94)");
		Emulator.sleep(300);
		Emulator.tap(55, 243); // Over (Tai)
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000), "Over: Beli or coin");
		Emulator.sleep(600);
		Emulator.key(-5); // first row: Over, Beli
		assertTrue(Emulator.waitFor(() -> GameCanvas.subDialog instanceof InputDialog, 2000), "the amount dialog");
		InputDialog amount = (InputDialog) GameCanvas.subDialog;
		Emulator.tap(amount.tfInput.x + amount.tfInput.width / 2, amount.tfInput.y + amount.tfInput.height / 2);
		Emulator.typeInTextBox("1000");
		Emulator.tap(amount.cmdLeft.cmdX, amount.cmdLeft.cmdY);
		assertTrue(Emulator.serverSaid("taixiu bet 1000 on Tai by Gambler, Beli left 0", 3000), "sendBet (-94) taken");
		assertTrue(Emulator.waitFor(() -> Player.beli == 0, 3000), "the HUD money shows the stake taken");
		assertTrue(Emulator.serverSaid("taixiu dice ", 15000), "the server throws the dice when the time is up");
		String log = Emulator.serverLog.toString();
		boolean won = log.substring(log.indexOf("taixiu dice ")).split("\n")[0].contains("wins 2000");
		assertTrue(Emulator.waitFor(() -> Player.beli == (won ? 2000 : 0), 3000), "paid twice the stake only if Tai came");
		Emulator.shot("taixiu");
	}
}
