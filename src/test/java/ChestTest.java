import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Guide's menu entry Chest opens the chest beside the bag (-19 type 99); the sword goes in (-32) and comes back out (-32). */
class ChestTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Keeper");
	}

	/** Taps the item's cell in the tab twice (select, then its commands) and runs the first command. */
	static void runFirstCommand(MainTabShop tab, MainItem item) {
		Emulator.openItemCommands(tab, item);
		Emulator.sleep(500);
		Emulator.key(-5);
	}

	@Test
	void theSwordGoesIntoTheChestAndComesBack() {
		NpcMenuTest.talkToGuide();
		NpcMenuTest.choose(3);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.tabScreen && GameCanvas.tabScreen.vecTabs.size() == 2
				&& GameCanvas.tabScreen.vecTabs.elementAt(1) instanceof TabChest, 3000), "the bag and the chest (-19 type 99)");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 1, Player.vecInventory) != null, 3000), "the sword is in the bag");
		assertSame(GameCanvas.tabInven, GameCanvas.tabScreen.currentTab, "the bag is shown first");

		runFirstCommand(GameCanvas.tabInven, MainItem.findItem((byte) 3, (short) 1, Player.vecInventory)); // Put away
		assertTrue(Emulator.serverSaid("Keeper puts Wooden Sword into the chest", 3000), "storeItem (-32) reached the server");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 1, Player.vecStorage) != null
				&& MainItem.findItem((byte) 3, (short) 1, Player.vecInventory) == null, 3000), "the sword left the bag for the chest");

		// the chest's tab icon, second in the column beside the panel
		int size = MainTab.itemSpacing;
		Emulator.tap(GameCanvas.tabScreen.baseX + 22 - size / 2 + size / 2, MainTab.panelY + 36 - size / 2 + size + size / 2);
		assertTrue(Emulator.waitFor(() -> GameCanvas.tabScreen.currentTab instanceof TabChest, 2000), "the chest tab");
		TabChest chest = (TabChest) GameCanvas.tabScreen.currentTab;
		runFirstCommand(chest, MainItem.findItem((byte) 3, (short) 1, Player.vecStorage)); // Take out
		assertTrue(Emulator.serverSaid("Keeper takes Wooden Sword out of the chest", 3000), "the take (-32) reached the server");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 1, Player.vecInventory) != null
				&& Player.vecStorage.size() == 0, 3000), "the sword is back in the bag");
	}
}
