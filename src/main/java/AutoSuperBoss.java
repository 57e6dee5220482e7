/**
 * Hunts a super boss, the first live monster with typeObject 1, typeSpecMonSter 1 and
 * typeBossMonster 2, each frame while autoSuperBossOn is set. In attack mode it keeps focus on
 * such a boss, records its name and attacks within 180 units. Farther away it clears enabled and
 * sets approaching, so the second block walks to the boss until within 160 and then restores
 * attack mode. It stops with a message if no boss appears before any name is recorded, or when the
 * focused target dies and the recorded name contains "10".
 */
public final class AutoSuperBoss extends MainObject {

	public static boolean enabled = false;

	private static boolean finished = false;

	private static String bossName = Language.NULL;

	private boolean inRange = false;

	private static boolean approaching = false;

	/** After a map change the boss is looked for again. */
	public static void reset() {
		bossName = Language.NULL;
		finished = false;
		approaching = false;
	}

	public static void stopAuto() {
		Player.AutoFireCur = 0;
		bossName = Language.NULL;
		enabled = false;
		finished = false;
		approaching = false;
		GameScreen.autoSuperBossOn = false;
		ReadMessenge.resetAutoFire();
	}

	private static MainObject findBoss() {
		MainObject result = null;
		for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
			MainObject mob = (MainObject) GameScreen.vecPlayers.elementAt(i);
			if (mob.typeObject == 1 && mob.typeSpecMonSter == 1 && mob.typeBossMonster == 2 && mob.Hp > 0) {
				result = mob;
				break;
			}
		}
		return result;
	}

	public final void update() {
		if (GameScreen.autoSuperBossOn) {
			if (enabled && !finished) {
				GameScreen.autoSuperBossOn = true;
				if (!Interface_Game.autoFire)
					GameScreen.interfaceGame.selectPointer(6);
				MainObject boss = findBoss();
				if (boss == null) {
					if (bossName.equals(Language.NULL)) {
						stopAuto();
						GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.noSuperBossMessage);
					}
				} else {
					if (GameScreen.objFocus == null || GameScreen.objFocus.isDie || GameScreen.objFocus.Hp <= 0 || GameScreen.objFocus.typeObject != 1 || GameScreen.objFocus.typeSpecMonSter != 1 || GameScreen.objFocus.typeBossMonster != 2)
						GameScreen.objFocus = boss;
					if (GameScreen.objFocus != null) {
						bossName = GameScreen.objFocus.name;
						if (MainObject.getDistance(GameScreen.player.x, GameScreen.player.y, GameScreen.objFocus.x, GameScreen.objFocus.y) > 180) {
							enabled = false;
							approaching = true;
						} else {
							GameScreen.player.autoAttack(true);
						}
					}
				}
				MainObject focus = GameScreen.objFocus;
				if (focus != null && bossName.indexOf("10") >= 0)
					if (focus.isDie || focus.Hp <= 0) {
						finished = true;
						stopAuto();
						GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.superBossDoneMessage);
					} 
			}
			if (approaching) {
				if (!Interface_Game.autoFire)
					GameScreen.interfaceGame.selectPointer(6);
				MainObject boss = findBoss();
				if (boss != null) {
					int dist = MainObject.getDistance(GameScreen.player.x, GameScreen.player.y, boss.x, boss.y);
					if (boss != null) {
						GameScreen.player.toX = boss.x;
						GameScreen.player.toY = boss.y;
						if (MainObject.getDistance(GameScreen.player.x, GameScreen.player.y, GameScreen.player.toX, GameScreen.player.toY) < (GameScreen.player.vMax << 1)) {
							GameScreen.player.x = boss.x;
							GameScreen.player.y = boss.y;
						} else
							GameScreen.player.autoMoving = true;
						inRange = (dist < 160);
					}
				}
				if (inRange) {
					approaching = false;
					enabled = true;
				}
			}
		} 
	}

}
