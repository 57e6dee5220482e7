import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Jobs 14 and 47: key '3' casts Jab, the skill on hot-key slot 1; in the fight (auto-fire goes on)
 * the Slime's blows (32) bring the player to 0 and the server's 7 fells it; the client offers
 * "Revive" (the die command), its dialog's first choice sends hoisinh (46) and the server brings
 * the character back on the spot with full HP (0).
 */
class ReviveTest {
	static void attack(MainObject mob, char key) {
		assertTrue(Emulator.waitFor(() -> {
			int sx = mob.x - mGameCanvas.cameraMain.curX, sy = mob.y - mGameCanvas.cameraMain.curY - 8;
			if (GameScreen.objFocus != mob && sy < 250) { // above the hot-key bar
				Emulator.tap(sx, sy);
			}
			return GameScreen.objFocus == mob;
		}, 8000), "the Slime focused");
		Emulator.key(key);
	}

	@Test
	void thePlayerFallsAndRevivesThroughTheDialog() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Hero");
		assertTrue(Emulator.serverSaid("Hero knows 3 skills", 10000), "skills taught (-56)");
		GameServer.Mob slime = Emulator.server.mobs.get(0);
		attack(MainObject.get_Object(slime.id, (byte) 1), '3');
		assertTrue(Emulator.serverSaid("Hero hits monster " + slime.id + " with Jab for 10: 90/100", 5000), "key 3 cast Jab, the skill of slot 1 (job 47)");
		if (!Emulator.serverSaid("Hero dies", 4000)) {
			assertTrue(Emulator.serverSaid("monster " + slime.id + " is back", 6000), "the Slime came back (4)");
			attack(MainObject.get_Object(slime.id, (byte) 1), '1');
		}
		assertTrue(Emulator.serverSaid("Hero dies", 8000), "its blow felled the player (7)");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.Action == 4, 5000), "the player lies dead: HP " + GameScreen.player.Hp);

		assertTrue(Emulator.waitFor(() -> GameCanvas.gameScr.cmdCenter == GameCanvas.gameScr.cmdDie
				|| GameCanvas.gameScr.cmdLeft == GameCanvas.gameScr.cmdDie, 3000), "the Revive command is offered");
		Emulator.key(GameCanvas.gameScr.cmdCenter == GameCanvas.gameScr.cmdDie ? -5 : -6);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog != null, 3000), "the revive dialog");
		Emulator.key(-5);
		assertTrue(Emulator.serverSaid("Hero revives on the spot", 5000), "hoisinh (46) reached the server");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.Action != 4 && GameScreen.player.Hp == 100
				&& GameCanvas.currentScreen instanceof GameScreen, 10000), "alive again with full HP: " + GameScreen.player.Hp);
	}
}
