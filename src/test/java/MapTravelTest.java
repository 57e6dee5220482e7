import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.microemu.MIDletBridge;

/**
 * On the map: the skill animation table (-92 type 97) arrives; the Meadow's exit (a change point
 * of 0) takes the player to the Shore (35, then 0 for its data) and the Shore's exit back (35 from
 * the kept data), and a second client sees it leave (3) and arrive (1); at the bottom of the map
 * the player stays in sight (the sea band lies behind the tiles, rocks too).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MapTravelTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Rover");
	}

	/** Holds a key until the condition holds (at most ms). */
	static boolean walk(int key, java.util.function.BooleanSupplier until, long ms) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
		boolean done = Emulator.waitFor(until, ms);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
		return done;
	}

	/** Reads the second client's frames until a 1 (a place record) or a 3 (gone) of this character. */
	static boolean sees(MapObjectsTest.SecondClient c, int cmd, short id) throws Exception {
		for (int i = 0; i < 50; i++) {
			DataInputStream d = c.await(cmd);
			for (int n = d.available(); n >= (cmd == 1 ? 7 : 3); n -= 7) {
				if (cmd == 1) {
					d.skipBytes(5);
				}
				if (d.readShort() == id) {
					return true;
				}
			}
		}
		return false;
	}

	static boolean onMap(int id) {
		return GameCanvas.loadmap.idMap == id && GameCanvas.currentScreen == GameCanvas.gameScr;
	}

	@Test
	@Order(1)
	void theSkillAnimationTableArrives() {
		assertTrue(Emulator.waitFor(() -> Plash.plashFrames != null, 5000), "-92 type 97 answered (Plash.readFromStream)");
		assertArrayEquals(GameServer.PLASH_FRAMES[1], Plash.getPlashData(new Plash().getTypePlash((short) 1)), "Jab's plash frames");
	}

	@Test
	@Order(2)
	void throughTheExitToTheShoreAndBackSeenByAnotherPlayer() throws Exception {
		try (MapObjectsTest.SecondClient mia = new MapObjectsTest.SecondClient(Emulator.server.getPort())) {
			mia.socket.setSoTimeout(15000);
			short miaId = mia.enterMapAs("Mia");
			assertTrue(Emulator.waitFor(() -> MapObjectsTest.find(miaId, 0) instanceof Other_Player, 8000), "Mia on the Meadow");
			mia.moveTo(36, 252);
			assertEquals(3, mia.await(35).readShort(), "her move reached the exit: 35 to the Shore");
			assertTrue(Emulator.waitFor(() -> MapObjectsTest.find(miaId, 0) == null, 5000), "the player sees her leave (3)");
			GameServer.Out shore = new GameServer.Out();
			shore.writeShort(3);
			mia.send(0, shore); // her client has no data of the Shore: requestMap
			mia.await(0);
			mia.send(19, new GameServer.Out());

			assertTrue(walk(-3, () -> GameCanvas.loadmap.idMap == 3, 20000), "walking west the player reaches the exit");
			assertTrue(Emulator.serverSaid("Rover walks through the exit of map 2 to map 3", 3000));
			assertTrue(Emulator.waitFor(() -> onMap(3) && MapObjectsTest.find(miaId, 0) instanceof Other_Player, 10000),
					"on the Shore (35, 0), where Mia stands");
			assertEquals("Stand-in Meadow", ((Point) LoadMap.vecPointChange.elementAt(0)).name, "the Shore's change point");
			assertTrue(sees(mia, 1, GameScreen.player.ID), "Mia sees the player arrive (1)");

			assertTrue(walk(-4, () -> GameCanvas.loadmap.idMap == 2, 20000), "walking east it reaches the Shore's exit");
			assertTrue(Emulator.waitFor(() -> onMap(2) && MapObjectsTest.find(40, 2) instanceof NPC, 10000),
					"back on the Meadow (35 from the kept data), with its Guide");
			assertTrue(sees(mia, 3, GameScreen.player.ID), "Mia sees the player leave (3)");
		}
	}

	@Test
	@Order(3)
	void atTheBottomOfTheMapThePlayerStaysInSight() {
		assertTrue(walk(-2, () -> GameScreen.player.y > 440, 20000), "walking south to the last row");
		Camera camera = mGameCanvas.cameraMain;
		assertTrue(Emulator.waitFor(() -> camera.curY == GameCanvas.loadmap.pixelH - MotherCanvas.h, 3000), "the view at the map's bottom");
		int sx = GameScreen.player.x - camera.curX, sy = GameScreen.player.y - camera.curY;
		assertTrue(sy > MotherCanvas.h - MotherCanvas.h / 4, "the player stands where the sea band is");
		assertTrue(Emulator.waitFor(() -> (Emulator.screen().getRGB(sx, sy - 8) & 0xffffff) == (GameServer.TILE_COLORS[0] & 0xffffff), 2000),
				"the grass where the player stands is painted over the band");
		assertTrue(Emulator.waitFor(() -> (Emulator.screen().getRGB(sx, MotherCanvas.h - 10) & 0xffffff) == (GameServer.TILE_COLORS[3] & 0xffffff), 2000),
				"the rock of the last row, from the tile set the server sent (-51), is painted over the band");
	}
}
