/*
 * Five ordered tests share one guest, Spinner, and the server's bag for that character. Each test
 * checks its screen against the server log and the bag's potion total. Each test closes its screen
 * again, so the next one starts from the map and can reach the Broker or the menu. spin and
 * claimIsAnsweredUnpaid both tap until the server logs the request, then compare the bag or wallet
 * with a snapshot taken before the tap.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The wheels, the dice table and the top-up screens. The lucky wheel (-97) opens from the menu's
 * minigame; the World-Cup wheel (-100), the snail wheel (-103), Tai/Xiu (-94) and the top-up
 * screens (-107, -108, -90) from the Broker's menu (-20). Each wheel's prize, drawn by the server,
 * lands in the bag; a bet in the round after the first is taken and paid twice only if its side
 * comes; a tap on a reached tier's button in each top-up screen is answered unpaid.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DiceWheelTopUpTest {
	/**
	 * Looked up once by character name after entry and read directly, so the test sees what the
	 * server credited, not what the client shows.
	 */
	static GameServer.Bag bag;

	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Spinner");
		bag = Emulator.server.bagOf(Emulator.server.findCharByName("Spinner"));
	}

	static int potions() {
		// Summed under the bag's monitor, so the total is not read while another thread holding
		// that lock changes the map.
		synchronized (bag) {
			// Counts every potion kind together, so each prize item of any kind raises the total
			// by one.
			return bag.potions.values().stream().mapToInt(Short::intValue).sum();
		}
	}

	/** Taps the spin command; the server's draw comes back and that many potions are in the bag. */
	static String spin(iCommand cmd, String said, int prizes) {
		// Taken before the tap, so a bag holding 12 potions with prizes 9 must read 21 afterwards.
		int before = potions();
		Emulator.sleep(500);
		// tapUntil repeats the tap while the log lacks the line; the zero timeout makes each check
		// look only at the log as it is.
		Emulator.tapUntil(cmd.cmdX, cmd.cmdY, () -> Emulator.serverSaid(said, 0), "the spin reaches the server");
		assertEquals(before + prizes, potions(), "the prizes are in the bag");
		String log = Emulator.serverLog.toString();
		// Returns the rest of the first log line after the prefix, trimmed: for "...for Spinner:
		// X" followed by a newline it yields "X", the drawn prize's name.
		return log.substring(log.indexOf(said) + said.length()).split("\n")[0].trim();
	}

	@Test
	@Order(1)
	void luckyWheelPrizeLandsInTheBag() {
		// Menu navigation must wait until map entry has finished, which the skills line marks.
		assertTrue(Emulator.serverSaid("Spinner knows 3 skills", 10000), "the map is entered (-56 last)");
		Emulator.openMenu();
		// Thirteen downward moves reach the minigame entry; the count depends on the menu's entry
		// order.
		for (int i = 0; i < 13; i++) {
			Emulator.key(-2);
		}
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof LuckyScreen, 3000), "the wheel opens");
		assertTrue(Emulator.waitFor(() -> LuckyScreen.items.size() == GameServer.WHEEL_PRIZES.length, 3000), "prizes listed (-97/3)");
		String prize = spin(LuckyScreen.instance.spinCmd, "wheel -97 spin x1 for Spinner: ", 1);
		assertTrue(Emulator.waitFor(() -> LuckyScreen.instance.result != null, 3000), "the drawn prize came back");
		// The name the server logged must equal the first result the client received.
		assertEquals(prize, LuckyScreen.instance.result[0].name);
		MarketTest.close(LuckyScreen.instance.closeCommand);
	}

	@Test
	@Order(2)
	void worldCupWheelPrizesLandInTheBag() {
		MarketTest.broker("World Cup wheel");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof QuayWCScreen, 3000), "the World-Cup wheel opens (-100/0)");
		assertTrue(Emulator.waitFor(() -> LuckyScreen.items.size() == GameServer.WHEEL_PRIZES.length, 3000), "prizes listed (-100/3)");
		// The alternate spin is logged as x10, yet nine potions land and nine results come back.
		spin(QuayWCScreen.instance.altSpinCmd, "wheel -100 spin x10 for Spinner: ", 9);
		assertTrue(Emulator.waitFor(() -> QuayWCScreen.instance.result != null && QuayWCScreen.instance.result.length == 9, 3000),
				"nine prizes came back");
		MarketTest.close(QuayWCScreen.instance.closeCommand);
	}

	@Test
	@Order(3)
	void snailWheelTurnLandsOnTheSlotTheServerDrew() {
		MarketTest.broker("Snail wheel");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof QuayOcSenScreen, 3000), "the snail wheel opens (-103/0)");
		QuayOcSenScreen snail = QuayOcSenScreen.instance;
		// A count equal to the prize table's length means no turns are used yet; one turn lowers
		// it by one.
		assertTrue(Emulator.waitFor(() -> snail.count == GameServer.SNAIL_PRIZES.length, 3000), "its slots, none taken (-103/1)");
		int before = potions();
		Emulator.sleep(500);
		// The tap lands lineGap + 30 below the button's origin.
		Emulator.tapUntil(snail.btnX, snail.btnY + snail.lineGap + 30, () -> Emulator.serverSaid("snail wheel turn 4 by Spinner: slot ", 0),
				"selectChoice (96) reaches the server");
		String log = Emulator.serverLog.toString();
		// 17 is the length of "by Spinner: slot ", so the parse reads from just after it up to the
		// first comma: "slot 3, ..." gives 3.
		int slot = Integer.parseInt(log.substring(log.indexOf("by Spinner: slot ") + 17).split(",")[0]);
		assertTrue(Emulator.waitFor(() -> snail.targetIndex == slot, 3000), "the wheel runs to the drawn slot (-103/2)");
		assertEquals(GameServer.SNAIL_PRIZES.length - 1, snail.count, "one turn used");
		// The potions gained equal the drawn slot's entry in the server's prize table.
		assertEquals(before + GameServer.SNAIL_PRIZES[slot], potions(), "the slot's potions are in the bag");
		MarketTest.close(snail.closeCommand);
	}

	@Test
	@Order(4)
	void betInTheNextRoundIsTakenThenTheServersDicePayOrNot() throws Exception {
		MarketTest.broker("Tai Xiu");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof TaiXiuScreen, 3000), "the dice table opens (-94)");
		// Kept so the wait below can tell when a new table instance replaces it for the next
		// round.
		TaiXiuScreen first = (TaiXiuScreen) GameCanvas.currentScreen;
		assertTrue(Emulator.serverSaid("taixiu dice ", 30000), "the first round ends in the server's dice");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof TaiXiuScreen && GameCanvas.currentScreen != first, 20000),
				"after its result the table asks for the next round (-3 0)");
		TaiXiuScreen table = (TaiXiuScreen) GameCanvas.currentScreen;
		// The log length here marks the start of the second round, so later searches skip the
		// first round's dice line.
		int from = Emulator.serverLog.toString().length();
		Emulator.sleep(300);
		Emulator.tapUntil(55, 243, () -> GameCanvas.menu.open, "Over (Tai): Beli or coin");
		Emulator.sleep(600);
		Emulator.key(-5); // first row: Over, Beli
		assertTrue(Emulator.waitFor(() -> GameCanvas.subDialog instanceof InputDialog, 2000), "the amount dialog");
		InputDialog amount = (InputDialog) GameCanvas.subDialog;
		Emulator.typeIn(amount.tfInput, "1000");
		// "Beli left 0" after a bet of 1000 means the stake was all the player's 1000 Beli.
		Emulator.tapUntil(amount.cmdLeft.cmdX, amount.cmdLeft.cmdY, () -> Emulator.serverSaid("taixiu bet 1000 on Tai by Spinner, Beli left 0", 0),
				"sendBet (-94) taken in the second round");
		assertTrue(Emulator.waitFor(() -> Player.beli == 0, 3000), "the HUD money shows the stake taken");
		assertTrue(Emulator.waitFor(() -> Emulator.serverLog.toString().indexOf("taixiu dice ", from) >= 0, 30000),
				"the server throws the dice when the time is up");
		String log = Emulator.serverLog.toString();
		// Only the first line of the second round's dice is read; a win is logged as 2000, twice
		// the 1000 stake.
		boolean won = log.substring(log.indexOf("taixiu dice ", from)).split("\n")[0].contains("wins 2000");
		assertTrue(Emulator.waitFor(() -> Player.beli == (won ? 2000 : 0), 3000), "paid twice the stake only if Tai came");
		Emulator.shot("taixiu");
		// The table's third button is used as its close command.
		MarketTest.close((iCommand) table.buttons.elementAt(2));
	}

	/**
	 * Taps the button of the first row, a reached tier (each top-up screen puts it at x + 150, y + rowY
	 * + 28): the claim is answered unpaid, a dialog, and the wallet as it was.
	 */
	static void claimIsAnsweredUnpaid(PaintListScreen screen, int cmd) {
		// Snapshot of the wallet; a paid claim would raise it.
		long beli = GameScreen.player.beli;
		Emulator.sleep(500);
		// The vertical position subtracts list.cmx from the row's y.
		Emulator.tapUntil(screen.x + 150, screen.y + screen.rowY + 28 - screen.list.cmx,
				() -> Emulator.serverSaid("billing request " + cmd + ": answered unpaid", 0), "the row's button: the claim " + cmd + " reaches the server");
		// The answer dialog is closed before the wallet is compared.
		MarketTest.closeDialog();
		assertEquals(beli, GameScreen.player.beli, "no money credited");
	}

	@Test
	@Order(5)
	void topUpScreensOpenAndNothingIsCredited() throws Exception {
		MarketTest.broker("Top-up rewards");
		assertTrue(Emulator.waitFor(() -> TichLuyCongDonScr.instance != null && GameCanvas.currentScreen == TichLuyCongDonScr.instance, 3000),
				"the cumulative top-up rewards open (-107)");
		Emulator.shot("billing-tichluy");
		// The code passed is the one the server logs for this screen's claim.
		claimIsAnsweredUnpaid(TichLuyCongDonScr.instance, -107);
		MarketTest.close(TichLuyCongDonScr.instance.cmdClose);

		MarketTest.broker("Spending rewards");
		assertTrue(Emulator.waitFor(() -> TichTieuScreen.instance != null && GameCanvas.currentScreen == TichTieuScreen.instance, 3000),
				"the spending rewards open (-108)");
		TichTieuScreen spending = TichTieuScreen.instance;
		// Exactly two tiers, so the first cell is the reached tier the helper taps.
		assertEquals(2, spending.cells.size(), "two tiers");
		claimIsAnsweredUnpaid(spending, -108);
		// Tapping 10 pixels above the first cell's command y opens the menu of the selected tier.
		Emulator.tapUntil(60, ((iCommand) spending.cells.elementAt(0)).cmdY - 10, () -> GameCanvas.menu.open, "a tap on the selected first tier opens its menu");
		BagJobsTest.choose(Language.info);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof TichTieuInfo, 3000), "Information shows the tier's gifts");
		TichTieuInfo info = (TichTieuInfo) GameCanvas.currentScreen;
		Emulator.sleep(300);
		// Repeats until the tap returns to the same spending screen instance.
		Emulator.tapUntil(info.x + info.width / 2, info.y + info.height - 23, () -> GameCanvas.currentScreen == spending,
				"its Close (bottom middle) goes back to the tiers");
		MarketTest.close(spending.cmdClose);

		MarketTest.broker("Top-up");
		assertTrue(Emulator.waitFor(() -> NapTheScreen.instance != null && GameCanvas.currentScreen == NapTheScreen.instance, 3000),
				"the top-up screen opens (-90)");
		NapTheScreen top = NapTheScreen.instance;
		// Two tiers, as on the spending screen.
		assertEquals(2, top.playerCommands.size(), "two tiers");
		Emulator.sleep(500);
		Emulator.shot("billing-topup");
		// The claim code here is 98, not the code that opened the screen.
		claimIsAnsweredUnpaid(top, 98);
		Emulator.tapUntil(60, ((iCommand) top.playerCommands.elementAt(0)).cmdY - 10, () -> GameCanvas.menu.open, "a tap on the selected first tier opens its menu");
		Emulator.sleep(500);
		Emulator.key(-5); // its information: the tier's gifts
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof NapTheInfo, 3000), "the tier's gifts are shown");
	}
}
