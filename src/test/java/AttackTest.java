import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Jobs 12 and 47: the stand-in teaches Slash, Jab and Kick, which land on hot-key slots 0, 1 and 2
 * (keys '1', '3' and fire). With the Slime focused by a tap, key '1' casts Slash at it (31); the server takes
 * the HP off its own monster (32), the Slime hits back (32), and the client's auto-fire goes on
 * through the hot-keys (Jab, Kick) until the server's HP reaches 0 and the Slime dies (7).
 */
class AttackTest {
	@Test
	void theHotKeySkillHitsTheSlimeUntilItDies() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Hero");
		assertTrue(Emulator.serverSaid("Hero knows 3 skills", 10000), "the server taught the skills (-56)");
		Hotkey[] keys = Player.hotkeyPlayer[Player.currentTab];
		assertTrue(Emulator.waitFor(() -> keys[0].skill != null && keys[1].skill != null, 5000), "both on hot-keys");
		assertEquals(0, keys[0].skill.ID, "Slash on slot 0 (key 1)");
		assertEquals(1, keys[1].skill.ID, "Jab on slot 1 (key 3)");

		GameServer.Mob slime = Emulator.server.mobs.get(0);
		MainObject mob = MainObject.get_Object(slime.id, (byte) 1);
		assertEquals(100, mob.Hp);
		assertTrue(Emulator.waitFor(() -> {
			int sx = mob.x - mGameCanvas.cameraMain.curX, sy = mob.y - mGameCanvas.cameraMain.curY - 8;
			if (sy < 250) { // above the hot-key bar
				Emulator.tap(sx, sy);
			}
			return GameScreen.objFocus == mob;
		}, 8000), "a tap on the Slime focuses it");

		Emulator.key('1');
		assertTrue(Emulator.serverSaid("Hero hits monster " + slime.id + " with Slash for 50: 50/100", 5000), "key 1 cast the skill of slot 0 (31)");
		assertTrue(Emulator.serverSaid("monster " + slime.id + " hits Hero for 40: 60/100", 3000), "the Slime hit back");
		assertTrue(Emulator.serverSaid("with Jab for 10: 40/100", 5000), "auto-fire went on with slot 1");
		assertTrue(Emulator.serverSaid("with Kick for 40: 0/100", 5000), "and slot 2 killed it");
		assertTrue(Emulator.waitFor(() -> mob.Hp == 0 && mob.Action == 4, 3000), "the Slime lies dead (7): HP " + mob.Hp);
		assertEquals(20, GameScreen.player.Hp, "the player's HP the server sent (32)");
	}
}
