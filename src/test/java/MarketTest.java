import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Market and auction, opened from the Broker's menu (-20). Market (-72 type 2): the bag's sword is
 * put up with a price (87) and shows in the first category (-72 type 9), where it is bought (-72 0).
 * Auction (-91 type 0): a bid (-91 1) raises the lot and the player holds it; buy now (-91 3)
 * charges the buy-now price, pays the bid back and puts the lot in the bag; Close (-91 4) goes back
 * to the map.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MarketTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Trader");
	}

	/** Taps the open dialog's Close and waits for the dialog to go. */
	static void closeDialog() {
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgDialog && NpcMenuTest.button(Language.dong) != null, 3000),
				"a dialog with Close");
		Emulator.sleep(600); // the dialog opens wide
		iCommand close = NpcMenuTest.button(Language.dong);
		Emulator.tapUntil(close.cmdX, close.cmdY, () -> GameCanvas.currentDialog == null, "Close closes the dialog");
	}

	/** Taps the Broker and runs its menu entry with this caption. */
	static void broker(String entry) {
		NpcMenuTest.talkTo("Broker", "Market");
		NpcMenuTest.choose(entry);
	}

	/** Taps a screen's close command and waits for the map. */
	static void close(iCommand cmd) {
		Emulator.sleep(300);
		Emulator.tapUntil(cmd.cmdX, cmd.cmdY, () -> GameCanvas.currentScreen == GameCanvas.gameScr, "back on the map");
	}

	/** Taps tab i in the column of tab icons beside the panel (TabScreen.updatePointer) and waits for it. */
	static void tapTab(TabScreen tabs, int i) {
		int size = MainTab.itemSpacing, n = tabs.vecTabs.size(), top = MainTab.panelY + 36 - size / 2;
		if (top + n * size > MainTab.panelY + MainTab.panelHeight) {
			top = MainTab.panelY + MainTab.panelHeight / 2 - n * size / 2;
		}
		Emulator.tapUntil(tabs.baseX + 22, top + i * size + size / 2, () -> tabs.currentTab == tabs.vecTabs.elementAt(i), "tab " + i);
	}

	/** Taps the item's cell twice (select, then its commands) and runs the entry with this caption. */
	static void itemCommand(MainTabShop tab, MainItem item, String caption) {
		Emulator.openItemCommands(tab, item);
		NpcMenuTest.choose(caption);
	}

	@Test
	@Order(1)
	void listTheSwordAndBuyItInTheMarket() throws Exception {
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == 1000, 3000), "the HUD shows the wallet from the start");
		broker("Market");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.tabScreen2
				&& GameCanvas.tabScreen2.currentTab instanceof ScreenMarket, 3000), "the market's tabs are shown");
		TabScreen tabs = GameCanvas.tabScreen2;
		Emulator.sleep(500);
		tapTab(tabs, tabs.vecTabs.size() - 1); // the bag
		MainItem sword = MainItem.findItem((byte) 3, (short) 1, Player.vecInventory);
		itemCommand(GameCanvas.tabInven2, sword, Language.sell);
		assertTrue(Emulator.serverSaid("Trader puts Wooden Sword up for sale", 3000), "Sell (87) reaches the server");
		closeDialog(); // "Now set the price of Wooden Sword."
		itemCommand(GameCanvas.tabInven2, sword, Language.setPrice);
		assertTrue(Emulator.waitFor(() -> GameCanvas.subDialog instanceof InputDialog, 2000), "the price dialog");
		InputDialog price = (InputDialog) GameCanvas.subDialog;
		Emulator.typeIn(price.tfInput, "100");
		Emulator.tapUntil(price.cmdLeft.cmdX, price.cmdLeft.cmdY, () -> Emulator.serverSaid("Trader lists Wooden Sword in the market for 100 beli", 0),
				"the price (87) lists it");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 1, Player.vecInventory) == null, 3000), "it left the bag");
		closeDialog(); // "Wooden Sword is in the market for 100 beli."

		tapTab(tabs, 0);
		ScreenMarket tab = (ScreenMarket) tabs.currentTab;
		assertTrue(Emulator.waitFor(() -> tab.cmdAltRight != null && tab.cmdAltRight.commandId == 0, 3000), "the list came: its buy command");
		Emulator.sleep(300);
		Emulator.tapUntil(tab.x + 20, tab.y + 2 * 44 + 10, () -> tab.selectedIndex == 2, "a tap selects the third row: the listed sword");
		assertTrue(Emulator.waitFor(() -> tab.showInfo, 3000), "its info opens, with nothing worn to compare");
		Emulator.shot("market-list");
		Emulator.tapUntil(tab.cmdAltRight.cmdX, tab.cmdAltRight.cmdY, () -> Emulator.serverSaid("Trader buys Wooden Sword for 100, 900 beli left", 0),
				"buy: the purchase at the asked price");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == 900, 3000), "the wallet shows the price paid");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 1, Player.vecInventory) != null, 3000), "the sword is in the bag");
		Emulator.key(-7);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.gameScr, 3000), "back on the map");
	}

	@Test
	@Order(2)
	void bidThenBuyNowAtTheAuction() throws Exception {
		broker("Auction");
		assertTrue(Emulator.waitFor(() -> AuctionScreen.instance != null && GameCanvas.currentScreen == AuctionScreen.instance, 3000),
				"the auction list is shown");
		AuctionScreen screen = AuctionScreen.instance;
		assertEquals(2, screen.vecPlayer.size(), "two lots");
		InfoMemList lot = (InfoMemList) screen.vecPlayer.elementAt(0);
		assertEquals("Golden Sword", lot.itemDauGia.name);
		Emulator.sleep(500);
		iCommand bid = (iCommand) screen.commandsA.elementAt(0);
		Emulator.tapUntil(bid.cmdX, bid.cmdY - screen.list.cmx, () -> Emulator.serverSaid("Trader bids 300 on Golden Sword, 600 beli left", 0),
				"the row's bid button: the bid reaches the server");
		assertTrue(Emulator.waitFor(() -> lot.itemDauGia.price == 300 && lot.state == 1, 3000), "the new price, held by the player");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == 600, 3000), "the bid is paid");
		Emulator.shot("auction-bid");

		Emulator.tapUntil(bid.cmdX + (screen.width / 9 << 1), bid.cmdY - screen.list.cmx,
				() -> Emulator.serverSaid("Trader buys Golden Sword now for 500, 400 beli left", 0), "the row's buy-now button (-91 3)");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == 400, 3000), "500 charged, the bid of 300 paid back");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 201, Player.vecInventory) != null, 3000), "the lot is in the bag");
		assertTrue(Emulator.waitFor(() -> AuctionScreen.instance != screen && AuctionScreen.instance.vecPlayer.size() == 1, 3000),
				"the lot left the auction");
		close(AuctionScreen.instance.cmdClose);
		assertTrue(Emulator.serverSaid("Trader leaves the auction", 3000), "Close tells the server (-91 4)");
		assertFalse(Emulator.waitFor(() -> GameCanvas.currentScreen != GameCanvas.gameScr, 1000), "no new list reopens the auction");
	}
}
