/*
 * Runs the bag's jobs through the emulated client in a fixed order. Each test leaves the map and
 * the bag as the next one expects: a sword worn and taken off, a potion put in the chest and taken
 * out, a potion sold, one thrown away and picked up, and finally the bag's grid checked on screen.
 * Each job taps an item's cell and chooses a caption from the menu that opens. It is then
 * confirmed twice, by the server's log and by the client's bag, equipment or drop state. closeTabs
 * brings back the map between jobs, so the next one can use the menu or talk to the Guide.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The bag's jobs against the stand-in: the sword worn (-13, 21) and taken off in the equipment
 * tab; a potion stored in the chest and taken out (-32); a potion sold in the shop (-12 0); after
 * chest and shop, the bag from the menu with its own commands throws a potion away (-12 1): it
 * lies beside the player (13) and is picked up (14).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BagJobsTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Bagger");
	}

	/**
	 * Finds the bag item by type and id, returning null when there is none; the waits use this to
	 * tell when an item has left or come back.
	 */
	static MainItem bag(int type, int id) {
		return MainItem.findItem((byte) type, (short) id, Player.vecInventory);
	}

	/** Taps the item's cell (select, then its commands) and runs the command with this caption. */
	static void command(MainTabShop tab, MainItem item, String caption) {
		Emulator.openItemCommands(tab, item);
		choose(caption);
	}

	/** Runs the entry with this caption of the menu that opens. */
	static void choose(String caption) {
		assertTrue(Emulator.waitFor(() -> {
			// The loop also stops when the menu is closed; a closed menu then simply polls again
			// until the 2000 ms limit.
			for (int i = 0; GameCanvas.menu.open && i < GameCanvas.menu.items.size(); i++) {
				if (caption.equals(((iCommand) GameCanvas.menu.items.elementAt(i)).text)) {
					return true;
				}
			}
			return false;
		}, 2000), "a menu with " + caption);
		NpcMenuTest.choose(caption);
	}

	/** Taps tab icon i of the column beside the panel. */
	static void tabIcon(int i) {
		// The icons sit in a column at baseX + 22, starting at panelY + 36 and spaced itemSpacing
		// apart, so icon 1 is one spacing below icon 0.
		Emulator.tap(GameCanvas.tabScreen.baseX + 22, MainTab.panelY + 36 + i * MainTab.itemSpacing);
	}

	static void closeTabs() {
		// Key code -7 is expected to bring back the map screen, which the wait then confirms.
		Emulator.key(-7);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 3000), "back on the map");
	}

	@Test
	@Order(1)
	void theSwordIsWornAndTakenOff() {
		// Menu command 0 opens the bag. Its contents come from the server, so they are awaited
		// before any item is used.
		Social.menuCommand(0);
		assertTrue(Emulator.waitFor(() -> bag(3, 1) != null, 3000), "the bag (-12)");
		assertTrue(Emulator.waitFor(() -> "Heals 50 HP.".equals(bag(4, 0).descText), 3000), "the potion's text (-73)");
		command(GameCanvas.tabInven, bag(3, 1), Language.use);
		assertTrue(Emulator.serverSaid("Bagger wears Wooden Sword", 3000), "useItem (-13) reached the server");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.equips.get("0") != null && bag(3, 1) == null, 3000),
				"worn (21), out of the bag (-12)");

		tabIcon(1);
		assertTrue(Emulator.waitFor(() -> GameCanvas.tabScreen.currentTab instanceof TabEquip, 2000), "the equipment tab");
		// The tap goes to the position the command itself reports, so it follows the tab's layout.
		iCommand use = GameCanvas.tabScreen.currentTab.cmdLeft; // Use, on the slot selected first: the sword's
		Emulator.tap(use.cmdX, use.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgListItem, 2000), "the slot's list, the worn sword first");
		MsgListItem list = (MsgListItem) GameCanvas.currentDialog;
		// The first tap may only select the sword, so at most two taps are made, stopping once the
		// server logs the take-off. The call with 0 ms only reads the log as it is.
		for (int i = 0; i < 2 && !Emulator.serverSaid("Bagger takes off Wooden Sword", 0); i++) {
			Emulator.tap(list.xDia + list.wItem / 2, list.yDia + list.wItem / 2); // select it, then choose it
			Emulator.serverSaid("Bagger takes off Wooden Sword", 1000);
		}
		assertTrue(Emulator.serverSaid("Bagger takes off Wooden Sword", 3000), "-13 of the worn sword takes it off");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.equips.get("0") == null && bag(3, 1) != null, 3000),
				"the slot is empty (21) and the sword back in the bag (-12)");
		closeTabs();
	}

	@Test
	@Order(2)
	void aPotionGoesIntoTheChestAndComesBackOut() {
		NpcMenuTest.talkTo("Guide", "Talk");
		NpcMenuTest.choose("Chest");
		assertTrue(Emulator.waitFor(() -> GameCanvas.tabScreen.currentTab == GameCanvas.tabInven && bag(4, 1) != null, 3000), "the bag beside the chest");
		command(GameCanvas.tabInven, bag(4, 1), Language.putAway);
		assertTrue(Emulator.serverSaid("Bagger puts 1 Small MP Potion into the chest", 3000), "storeItem (-32) of the potion");
		// The MP potion stack starts at 3. Moving one into vecStorage leaves 2, and taking it out
		// gives 3 again with the chest empty.
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 4, (short) 1, Player.vecStorage) != null && bag(4, 1).quantity == 2, 3000),
				"one in the chest, two left in the bag");

		tabIcon(1);
		assertTrue(Emulator.waitFor(() -> GameCanvas.tabScreen.currentTab instanceof TabChest, 2000), "the chest tab");
		command((TabChest) GameCanvas.tabScreen.currentTab, MainItem.findItem((byte) 4, (short) 1, Player.vecStorage), Language.layra);
		assertTrue(Emulator.serverSaid("Bagger takes 1 Small MP Potion out of the chest", 3000), "the take (-32) of the potion");
		assertTrue(Emulator.waitFor(() -> Player.vecStorage.size() == 0 && bag(4, 1).quantity == 3, 3000), "back in the bag");
		closeTabs();
	}

	@Test
	@Order(3)
	void aPotionSoldPaysItsPrice() throws Exception {
		NpcMenuTest.talkTo("Guide", "Talk");
		NpcMenuTest.choose("Shop");
		assertTrue(Emulator.waitFor(() -> GameCanvas.tabScreen.currentTab instanceof TabShop, 3000), "the shop");
		// The wallet is read from the server's own record before the sale, so the client's beli
		// can be checked as exactly 10 more.
		long beli = Emulator.server.bagOf(Emulator.server.findCharByName("Bagger")).beli;
		tabIcon(0);
		assertTrue(Emulator.waitFor(() -> GameCanvas.tabScreen.currentTab == GameCanvas.tabInven, 2000), "the bag beside the shop");
		// Choosing the item and then Sell leads to an InputDialog for the quantity, and then to a
		// dialog showing the price, which must be confirmed.
		command(GameCanvas.tabInven, bag(4, 0), Language.chon);
		choose(Language.sell);
		assertTrue(Emulator.waitFor(() -> GameCanvas.subDialog instanceof InputDialog, 3000), "how many");
		InputDialog dialog = (InputDialog) GameCanvas.subDialog;
		Emulator.typeIn(dialog.tfInput, "1");
		Emulator.tap(dialog.cmdLeft.cmdX, dialog.cmdLeft.cmdY);
		assertTrue(Emulator.waitFor(() -> NpcMenuTest.dialogSays("with Price:"), 3000), "the price asked");
		NpcMenuTest.tapButton(Language.sell);
		assertTrue(Emulator.serverSaid("Bagger sells 1 Small HP Potion for 10 beli", 3000), "sellOrDropItem (-12 0) reached the server");
		// The HP potion stack goes from 5 to 4 here. Test 4 then expects 3 after the drop and 4
		// after the pick-up.
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == beli + 10 && bag(4, 0).quantity == 4, 3000),
				"the price paid (-12 wallet), one potion less (-12)");
		closeTabs();
	}

	@Test
	@Order(4)
	void aPotionThrownAwayLiesBesideThePlayerAndIsPickedUp() {
		Social.menuCommand(15); // auto pick-up: potions off, so that the potion stays on the ground
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgAutoGetItem, 3000), "the auto pick-up settings");
		MsgAutoGetItem auto = (MsgAutoGetItem) GameCanvas.currentDialog;
		Emulator.sleep(600);
		// A point 12 + 24 + 2 + 24 + 12 px below the dialog's top lands on the potion row. A tap
		// 20 px in from the left edge sets its value to 3, which the wait confirms as "no potion".
		Emulator.tap(auto.xDia + 20, auto.yDia + 12 + 24 + 2 + 24 + 12);
		assertTrue(Emulator.waitFor(() -> MsgAutoGetItem.mValue[1] == 3, 2000), "no potion");
		NpcMenuTest.tapButton(Language.cmdAccept);

		Social.menuCommand(0);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.tabScreen, 3000), "the bag from the menu");
		command(GameCanvas.tabInven, bag(4, 0), Language.discard); // the bag's own commands again, after chest and shop
		assertTrue(Emulator.serverSaid("Bagger drops 1 Small HP Potion", 3000), "sellOrDropItem (-12 1) reached the server");
		String said = Emulator.serverLog.toString();
		// The drop's id is cut from the server line that follows "Bagger drops": the text between
		// "(drop " (6 characters) and the next ")". For example, "(drop 12)" gives 12.
		short dropId = Short.parseShort(said.substring(said.indexOf("(drop ", said.indexOf("Bagger drops")) + 6, said.indexOf(")", said.indexOf("Bagger drops"))));
		assertTrue(Emulator.waitFor(() -> bag(4, 0).quantity == 3 && MainObject.get_Object(dropId, (byte) 4) instanceof Item_Drop, 3000),
				"out of the bag, onto the ground (13)");
		MainObject drop = MainObject.get_Object(dropId, (byte) 4);
		assertTrue(MainObject.getDistance(drop.x - GameScreen.player.x, drop.y - GameScreen.player.y) <= 100, "beside the player");
		closeTabs();
		// With potions switched off, no pick-up may appear in the log within 1500 ms.
		assertFalse(Emulator.serverSaid("picks up Small HP Potion", 1500), "it lies there");

		Social.menuCommand(15); // potions on again: the auto pick-up takes it
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgAutoGetItem, 3000));
		Emulator.sleep(600);
		// The same row, tapped 20 px in from the right edge, switches potions back on.
		Emulator.tap(auto.xDia + auto.dialogWidth - 20, auto.yDia + 12 + 24 + 2 + 24 + 12);
		NpcMenuTest.tapButton(Language.cmdAccept);
		assertTrue(Emulator.serverSaid("Bagger picks up Small HP Potion", 5000), "Get_Item_Map (14)");
		assertTrue(Emulator.waitFor(() -> bag(4, 0).quantity == 4, 3000), "back in the bag");
	}

	@Test
	@Order(5)
	void theBagsGridStaysInItsFrame() throws Exception {
		Social.menuCommand(0);
		MainTabShop bag = GameCanvas.tabInven;
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.tabScreen && GameCanvas.tabScreen.currentTab == bag, 3000), "the bag");
		Emulator.sleep(500);
		Emulator.shot("bag-grid");
		// Samples one pixel one cell in from the bag's left edge, 3 px below height - miniItem,
		// where a column line would fall past the frame. Both sides are masked with 0xFFFFFF, so
		// alpha plays no part in the comparison.
		int line = Emulator.screen().getRGB(bag.x + MainTab.cellSize, bag.y + bag.height - bag.miniItem + 3) & 0xFFFFFF;
		assertNotEquals(-2701384 & 0xFFFFFF, line, "no column line below the grid's frame");
		closeTabs();
	}
}
