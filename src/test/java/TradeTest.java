import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Trade: asked from the friends list (-58 0), the other player asks back and the trade screen
 * opens (-58 0); the sword put in (-58 1) stands in the player's offer; ready (3) and accept (4)
 * on both sides hand it over: the screen closes (-58 5) and the bag (-12) lacks it.
 */
class TradeTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Tra");
	}

	static GameServer.Out trade(int action, int id, int type, int amount) throws Exception {
		GameServer.Out o = new GameServer.Out();
		o.writeByte(action);
		o.writeShort(id);
		o.writeByte(type);
		o.writeInt(amount);
		o.writeUTF("");
		return o;
	}

	@Test
	void swordOfferedAndAcceptedChangesHands() throws Exception {
		try (MapObjectsTest.SecondClient mia = new MapObjectsTest.SecondClient(Emulator.server.getPort())) {
			mia.enterMapAs("Mia");
			Social.menuCommand(0); // Inventory
			assertTrue(Emulator.waitFor(() -> Player.vecInventory.size() == 4, 3000), "the bag (-12)");
			Emulator.key(-7);
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 3000));
			Social.addFriend("Mia");
			Social.friendMenu(3); // Trade
			assertTrue(Emulator.serverSaid("Tra asks Mia to trade", 3000), "doTrade(0, id) reaches the server");
			DataInputStream ask = mia.await(-58);
			assertEquals(6, ask.readByte());
			ask.readByte();
			mia.send(-58, trade(0, ask.readShort(), 0, 0));
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == TradeScreen.instance && TradeScreen.instance != null, 3000),
					"the trade screen (-58 0)");
			TradeScreen t = TradeScreen.instance;
			assertEquals("Mia", t.partner.name);

			MainItem sword = MainItem.findItem((byte) 3, (short) 1, Player.vecInventory);
			int cell = Player.vecInventory.indexOf(sword);
			Emulator.tap(t.gridX + cell % t.columns * t.cellSize + t.cellSize / 2, t.gridY + cell / t.columns * t.cellSize + t.cellSize / 2);
			assertTrue(Emulator.waitFor(() -> t.selectedItem == sword, 2000), "the sword picked");
			Emulator.tap(t.cmdAction.cmdX, t.cmdAction.cmdY);
			assertTrue(Emulator.serverSaid("Tra offers Wooden Sword", 3000), "doTrade(1, sword) reaches the server");
			assertTrue(Emulator.waitFor(() -> t.player.tradeItems.size() == 1, 3000), "the sword in the offer (-58 1)");

			iCommand ready = null;
			for (int i = 0; i < t.commands.size(); i++) {
				iCommand c = (iCommand) t.commands.elementAt(i);
				if (Language.tradeReady.equals(c.text)) {
					ready = c;
				}
			}
			Emulator.tap(ready.cmdX, ready.cmdY);
			assertTrue(Emulator.waitFor(() -> t.player.tradeState == 1, 3000), "ready (-58 3)");
			mia.send(-58, trade(3, 0, 0, 1));
			mia.send(-58, trade(4, 0, 0, 1));
			assertTrue(Emulator.waitFor(() -> t.partner.tradeState == 2, 3000), "Mia accepted (-58 4)");
			Emulator.shot("trade");
			Emulator.tap(t.cmdAccept.cmdX, t.cmdAccept.cmdY);
			assertTrue(Emulator.serverSaid("trade done: Wooden Sword to Mia", 3000), "accept (-58 4) closes the trade");
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 3000), "the screen closes (-58 5)");
			assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 1, Player.vecInventory) == null, 3000),
					"the sword left the bag (-12)");
		}
	}
}
