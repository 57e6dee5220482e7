import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Billing: the top-up screen (-90) and the top-up / spending reward screens (-107, -108) open with
 * the server's tiers, all "not reached" since nothing was paid; a claim is answered unpaid and the
 * player's money stays what it was.
 */
class BillingTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Payer");
	}

	static void claimIsAnsweredUnpaid(int cmd) {
		assertTrue(Emulator.serverSaid("billing request " + cmd + ": answered unpaid", 3000), "the claim " + cmd + " reaches the server");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog != null, 3000), "the unpaid answer is shown");
		assertEquals(1000, GameScreen.player.beli, "no money credited");
		GameCanvas.end_Dialog();
		Emulator.sleep(300);
	}

	@Test
	void topUpScreensOpenAndNothingIsCredited() throws Exception {
		Emulator.server.openTopUp(0);
		assertTrue(Emulator.waitFor(() -> NapTheScreen.instance != null && GameCanvas.currentScreen == NapTheScreen.instance, 3000),
				"the top-up screen opens");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == 1000, 3000), "the wallet the server keeps");
		NapTheScreen top = NapTheScreen.instance;
		assertEquals(2, top.playerCommands.size(), "two tiers");
		Emulator.sleep(500);
		Emulator.shot("billing-topup");
		iCommand row = (iCommand) top.playerCommands.elementAt(0);
		Emulator.tap(60, row.cmdY - 10); // the first tier: a tap selects it, a second opens its menu
		Emulator.tap(60, row.cmdY - 10);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000), "the tier's menu");
		Emulator.sleep(500);
		Emulator.key(-5); // its information: the gifts of a tier not reached
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof NapTheInfo, 3000), "the tier's gifts are shown");
		top.commandPointer(8, 0); // what a reached tier's "receive" sends (98)
		claimIsAnsweredUnpaid(98);

		Emulator.server.openTopUp(1);
		assertTrue(Emulator.waitFor(() -> TichLuyCongDonScr.instance != null && GameCanvas.currentScreen == TichLuyCongDonScr.instance, 3000),
				"the cumulative top-up rewards open");
		Emulator.sleep(500);
		Emulator.shot("billing-tichluy");
		TichLuyCongDonScr.instance.commandPointer(8, 0); // a claim of the first tier (-107)
		claimIsAnsweredUnpaid(-107);

		Emulator.server.openTopUp(2);
		assertTrue(Emulator.waitFor(() -> TichTieuScreen.instance != null && GameCanvas.currentScreen == TichTieuScreen.instance, 3000),
				"the spending rewards open");
		assertEquals(2, TichTieuScreen.instance.cells.size(), "two tiers");
		Emulator.sleep(500);
		Emulator.shot("billing-tichtieu");
		TichTieuScreen.instance.commandPointer(8, 0); // a claim of the first tier (-108)
		claimIsAnsweredUnpaid(-108);
	}
}
