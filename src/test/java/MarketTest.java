import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Market: the server opens it (-72 type 2), the first category is listed (-72 type 9) and an item is bought for beli. */
class MarketTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Trader");
	}

	static void tapCommand(iCommand cmd) {
		Emulator.tap(cmd.cmdX, cmd.cmdY);
	}

	@Test
	void listACategoryAndBuyAnItem() throws Exception {
		Emulator.server.openMarket();
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.tabScreen2
				&& GameCanvas.tabScreen2.currentTab instanceof ScreenMarket, 3000), "the market's tabs are shown");
		ScreenMarket tab = (ScreenMarket) GameCanvas.tabScreen2.currentTab;
		Emulator.sleep(500);
		tapCommand(tab.cmdAltRight); // the empty tab's "list" command
		assertTrue(Emulator.serverSaid("Trader lists market category 0", 3000), "sendMarket 9 reaches the server");
		assertTrue(Emulator.waitFor(() -> tab.cmdAltRight != null && tab.cmdAltRight.commandId == 0, 3000), "the list came: its buy command");
		Emulator.sleep(300);
		Emulator.tap(tab.x + 20, tab.y + 10); // first row: Iron Sword
		Emulator.sleep(300);
		Emulator.shot("market-list");
		long before = GameScreen.player.beli;
		tapCommand(tab.cmdAltRight); // buy
		assertTrue(Emulator.serverSaid("Trader buys Iron Sword for 300, 700 beli left", 3000), "the purchase reaches the server");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == 700, 3000), "the wallet shows the price paid (was " + before + ")");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 101, Player.vecInventory) != null, 3000),
				"the sword is in the bag");
	}
}
