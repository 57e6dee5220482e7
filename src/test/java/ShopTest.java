/*
 * Buys one potion through the client and checks both sides: the emulator server's bag, whose beli
 * is read before the purchase, and the client's own beli and inventory once the server's replies
 * arrive.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Guide's menu entry Shop opens its shop (-19); buying a potion (-19) takes its price from the beli and puts it in the bag. */
class ShopTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Buyer");
	}

	@Test
	void buyingAPotionCostsItsPriceAndFillsTheBag() {
		NpcMenuTest.talkToGuide();
		// Entry 2 of the Guide's menu is Shop.
		NpcMenuTest.choose(2);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.tabScreen
				&& GameCanvas.tabScreen.currentTab instanceof TabShop, 3000), "the shop tab (-19) is shown");
		TabShop shop = (TabShop) GameCanvas.tabScreen.currentTab;
		assertEquals(2, shop.items.size(), "two potions on sale");
		MainItem potion = (MainItem) shop.items.elementAt(0);
		assertEquals("Small HP Potion", potion.name);
		// Read before the buy, this beli is the baseline the price of 10 is subtracted from.
		GameServer.Bag bag = Emulator.server.bagOf(Emulator.server.findCharByName("Buyer"));
		long beli = bag.beli;

		Emulator.openItemCommands(shop, potion);
		Emulator.sleep(500);
		Emulator.key(-5); // Buy
		NpcMenuTest.tapButton(Language.buy); // "Buy 1 Small HP Potion?"
		assertTrue(Emulator.serverSaid("Buyer buys 1 x potion 0 for 10 beli", 3000), "buyItem (-19) reached the server");
		assertEquals(beli - 10, bag.beli, "the server took the price");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == beli - 10, 3000), "the client shows the beli left (-12 wallet)");
		// Quantity 6 assumes the guest's bag starts with five of item type 4, id 0.
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 4, (short) 0, Player.vecInventory) != null
				&& MainItem.findItem((byte) 4, (short) 0, Player.vecInventory).quantity == 6, 3000), "the bag holds one more (-12 add)");
	}
}
