import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Auction: the server opens its list (-91 type 0); a bid (-91 action 1) raises the lot's price and the player holds it (-91 type 1). */
class AuctionTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Bidder");
	}

	@Test
	void openTheListAndBid() throws Exception {
		Emulator.server.openAuction();
		assertTrue(Emulator.waitFor(() -> AuctionScreen.instance != null && GameCanvas.currentScreen == AuctionScreen.instance, 3000),
				"the auction list is shown");
		AuctionScreen screen = AuctionScreen.instance;
		assertEquals(2, screen.vecPlayer.size(), "two lots");
		InfoMemList lot = (InfoMemList) screen.vecPlayer.elementAt(0);
		assertEquals("Golden Sword", lot.itemDauGia.name);
		assertEquals(200, lot.itemDauGia.price);
		Emulator.sleep(500);
		iCommand bid = (iCommand) screen.commandsA.elementAt(0);
		Emulator.shot("auction-list");
		Emulator.tap(bid.cmdX, bid.cmdY - screen.list.cmx); // the row's bid button, as the list is scrolled
		assertTrue(Emulator.serverSaid("Bidder bids 300 on Golden Sword, 700 beli left", 3000), "the bid reaches the server");
		assertTrue(Emulator.waitFor(() -> lot.itemDauGia.price == 300 && lot.state == 1, 3000), "the new price, held by the player");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == 700, 3000), "the bid is paid");
		assertEquals(iCommand.stateOwn, bid.state, "the bid button shows the player's own bid");
		Emulator.shot("auction-bid");
	}
}
