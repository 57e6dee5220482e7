import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Job 13: the Slime killed with the hot-key skill drops a Small HP Potion where it fell (13); near
 * it (the fight or a walk brings the player there) the auto-pick asks for it (14), the server takes
 * it off the map (14) and puts it in the bag (-12): the bag's Small HP Potions go from 5 to 6.
 */
class DropPickupTest {
	static MainObject find(int id, int type) {
		MainObject o = MainObject.get_Object(id, (byte) type);
		return o == null || o.isRemove ? null : o;
	}

	@Test
	void theSlimesDropIsPickedUpIntoTheBag() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Hero");
		assertTrue(Emulator.serverSaid("Hero knows 3 skills", 10000), "skills taught (-56)");
		GameServer.Mob slime = Emulator.server.mobs.get(0);
		MainObject mob = find(slime.id, 1);
		assertTrue(Emulator.waitFor(() -> {
			int sx = mob.x - mGameCanvas.cameraMain.curX, sy = mob.y - mGameCanvas.cameraMain.curY - 8;
			if (sy < 250) { // above the hot-key bar
				Emulator.tap(sx, sy);
			}
			return GameScreen.objFocus == mob;
		}, 8000), "the Slime focused");
		Emulator.key('1');
		assertTrue(Emulator.serverSaid("it drops Small HP Potion", 8000), "the Slime died and dropped");
		String said = Emulator.serverLog.toString();
		short dropId = Short.parseShort(said.substring(said.indexOf("(drop ") + 6, said.indexOf(")", said.indexOf("(drop "))));
		assertTrue(Emulator.waitFor(() -> MainObject.get_Object(dropId, (byte) 4) instanceof Item_Drop, 3000), "the drop lies on the map (13)");
		MainObject drop = MainObject.get_Object(dropId, (byte) 4);
		assertEquals("Small HP Potion", drop.name);
		assertTrue(MainObject.getDistance(drop.x - mob.x, drop.y - mob.y) <= 120, "where the Slime fell");

		// toward where its random arc landed it: straight along the road can pass out of reach
		Emulator.walkToward(drop.x, drop.y, () -> Emulator.serverSaid("Hero picks up Small HP Potion", 0));
		assertTrue(Emulator.serverSaid("Hero picks up Small HP Potion", 5000), "walking over it, the auto-pick asked for it (14)");
		assertTrue(Emulator.waitFor(() -> find(dropId, 4) == null, 5000), "the pickup (14) took it off the map");
		assertTrue(Emulator.serverSaid("puts 1 x potion 0 in the bag", 3000), "the server put it in the bag");
		assertTrue(Emulator.waitFor(() -> {
			MainItem hp = MainItem.findItem((byte) 4, (short) 0, Player.vecInventory);
			return hp != null && hp.quantity == 6;
		}, 3000), "the bag shows 6 Small HP Potions (-12)");
	}
}
