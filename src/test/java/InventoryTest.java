import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Inventory: the menu's Inventory shows the bag the server keeps; a potion used goes down by one there. */
class InventoryTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Packer");
	}

	@Test
	void bagShowsStartingItemsAndUsingAPotionLowersItsQuantity() throws Exception {
		int from = Emulator.serverLog.toString().length(); // the bag came on entering too
		Emulator.openMenu();
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof TabScreen, 3000), "first command: inventory");
		assertTrue(Emulator.waitFor(() -> Emulator.serverLog.toString().indexOf("Packer opens the bag", from) >= 0, 3000), "it asks for the bag (-12)");
		assertTrue(Emulator.waitFor(() -> Player.vecInventory.size() == 4, 3000), "two potions, a gift box and a sword");
		MainItem potion = MainItem.findItem((byte) 4, (short) 0, Player.vecInventory);
		assertEquals("Small HP Potion", potion.name);
		assertEquals(5, potion.quantity);
		assertEquals("Wooden Sword", MainItem.findItem((byte) 3, (short) 1, Player.vecInventory).name);

		TabInventory tab = GameCanvas.tabInven;
		assertSame(tab, GameCanvas.tabScreen.currentTab, "the inventory tab is shown");
		Emulator.openItemCommands(tab, potion);
		NpcMenuTest.choose("Sử dụng nhiều"); // Use many (Use refuses an HP potion at full HP)
		NpcMenuTest.tapButton("x1");
		assertTrue(Emulator.serverSaid("Packer uses potion 0, 4 left", 3000), "Use_Potion (-10) reaches the server");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 4, (short) 0, Player.vecInventory).quantity == 4, 3000),
				"readRemoveItem (-10) sets the quantity");
	}
}
