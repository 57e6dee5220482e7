import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * West of the start: on the Shore the Warden's Dungeon entry opens the dungeon list (-64 type 0),
 * whose Enter (-64 1) takes the player into the Cave and, from the Cave's Warden, Leave (-64 2)
 * back to the Shore; west of the Shore lies the sea (specMap 4), where the player sails in the
 * boat of the boat list (40), goes onto Mira's boat (Select: cmdEnter) and sails on, the server
 * following its boat.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DungeonSeaTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Sailor");
	}

	/** The Warden's list, open on this map; taps its command i (0 Enter/Continue, 1 Leave) and waits for the map it leads to. */
	static void dungeonList(int command, int toMap) {
		NpcMenuTest.talkTo("Warden", "Dungeon");
		NpcMenuTest.choose("Dungeon");
		assertTrue(Emulator.waitFor(() -> ListDungeon.instance != null && GameCanvas.currentScreen == ListDungeon.instance, 3000), "-64 type 0");
		assertEquals("Stand-in Cave", ListDungeon.instance.title);
		assertEquals("Sailor", ((InfoMemList) ListDungeon.dungeons.elementAt(0)).name);
		Emulator.sleep(500);
		iCommand c = (iCommand) ListDungeon.instance.commands.elementAt(command);
		Emulator.tap(c.cmdX, c.cmdY);
		assertTrue(Emulator.waitFor(() -> MapTravelTest.onMap(toMap), 10000), "on map " + toMap);
	}

	@Test
	@Order(1)
	void intoTheDungeonAndOut() {
		assertTrue(MapTravelTest.walk(-3, () -> GameCanvas.loadmap.idMap == 3, 20000), "west to the Shore");
		assertTrue(Emulator.waitFor(() -> MapTravelTest.onMap(3), 10000));
		dungeonList(0, GameServer.CAVE);
		assertTrue(Emulator.serverSaid("Sailor walks through the exit of map 3 to map 5", 3000), "Enter (-64 1)");
		dungeonList(1, 3);
		assertTrue(Emulator.serverSaid("Sailor walks through the exit of map 5 to map 3", 3000), "Leave (-64 2)");
		assertEquals(GameServer.OUT_OF_CAVE.toX, GameScreen.player.x, "beside the Shore's Warden");
	}

	static Other_Player mira() {
		for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
			Object o = GameScreen.vecPlayers.elementAt(i);
			if (o instanceof Other_Player && "Mira".equals(((Other_Player) o).name)) {
				return (Other_Player) o;
			}
		}
		return null;
	}

	@Test
	@Order(2)
	void ontoTheSeaInABoat() {
		assertTrue(MapTravelTest.walk(-3, () -> GameCanvas.loadmap.idMap == GameServer.SEA, 20000), "west to the sea");
		assertTrue(Emulator.waitFor(() -> MapTravelTest.onMap(GameServer.SEA) && LoadMap.specMap == 4, 10000), "the sea (specMap 4)");
		assertTrue(Emulator.waitFor(() -> GameScreen.boatList.size() == 1 && GameScreen.player.boatSea == GameScreen.boatList.elementAt(0)
				&& GameScreen.player.boatSea.ID == GameScreen.player.ID, 5000), "the player's boat of the boat list (40)");

		assertTrue(Emulator.waitFor(() -> mira() != null && mira().boatSea != null && mira().isInfo, 8000), "Mira in her boat");
		Other_Player mira = mira();
		Emulator.tap(mira.x - mGameCanvas.cameraMain.curX, mira.y - 20 - mGameCanvas.cameraMain.curY);
		if (!Emulator.waitFor(() -> GameScreen.player.targetX != 0, 1000)) {
			assertSame(mira, GameScreen.objFocus, "the first tap focuses Mira (she may be focused already)");
			Emulator.tap(mira.x - mGameCanvas.cameraMain.curX, mira.y - 20 - mGameCanvas.cameraMain.curY);
		}
		assertTrue(Emulator.waitFor(() -> MainObject.getDistance(GameScreen.player.targetX - mira.x, GameScreen.player.targetY - mira.y) < 30
				&& MainObject.getDistance(GameScreen.player.x - mira.x, GameScreen.player.y - mira.y) < 80, 8000),
				"a tap on the focused Mira (Select: cmdEnter) sails the player to her boat");

		int y = GameScreen.player.y;
		Emulator.walkToward(GameScreen.player.x, y - 72, () -> GameScreen.player.y <= y - 48); // north, away from her boat
		assertTrue(Emulator.waitFor(() -> Emulator.serverLog.toString().contains("Sailor moves to " + GameScreen.player.x + "," + GameScreen.player.y), 5000),
				"the moves at sea (1)");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.boatSea == GameScreen.boatList.elementAt(0) && ReadMessenge.boatY == GameScreen.player.y
				&& GameScreen.player.boatSea.y == GameScreen.player.y, 5000), "the boat sails with the player (40 after each move)");
	}
}
