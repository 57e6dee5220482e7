/**
 * Picks an enemy player for automatic attack while auto battle is on and the enabled flag is set:
 * tick first looks for an opponent within range, then for one at or beyond range, focuses it and
 * triggers an attack, clearing enabled so each attack needs the flag set again. startAuto turns
 * the mode on only on five listed maps; stopAuto clears both flags. All state is static.
 */
public final class AutoBattlefield extends MainObject {

	private static int range = 140;
	public static boolean enabled = false;

	/**
	 * Returns the first player in list order that passes the filters and is closer than range; any
	 * exception yields null.
	 */
	private static MainObject findTarget() {
		try {
			MainObject found = null;
			byte myFraction = GameScreen.player.faction;
			short myEquipmentType = -1;
			if (GameScreen.player.equipment != null) {
				myEquipmentType = GameScreen.player.equipment.typeObject;
			}

			for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
				MainObject item = (MainObject) GameScreen.vecPlayers.elementAt(i);
				if (item == null || item.ID == GameScreen.player.ID) {
					continue;
				}

				byte otherFraction = item.faction;
				int distance = MainObject.getDistance(GameScreen.player.x, GameScreen.player.y, item.x, item.y);
				short otherEquipmentType = -1;
				if (item.equipment != null) {
					otherEquipmentType = item.equipment.typeObject;
				}

				// A faction of 0 or less targets no one; others qualify when their faction
				// differs, or when both are faction 3 with different equipment types.
				if (myFraction > 0) {
					if (otherFraction != myFraction) {
						// Ok
					} else if (otherFraction == 3 && myEquipmentType != otherEquipmentType) {
						// Ok
					} else {
						continue;
					}

					// Players of faction -1, objects whose typeObject is not 0, and dead players
					// with no HP are skipped.
					if (otherFraction == -1 || item.typeObject != 0) {
						continue;
					}
					if (item.isDie && item.Hp <= 0) {
						continue;
					}
					if (distance < range) {
						found = item;
						break;
					}
				}
			}

			return found;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Same filters as findTarget but returns the first player at range or farther, so tick prefers
	 * a near target.
	 */
	private static MainObject findTargetFar() {
		try {
			MainObject found = null;
			byte myFraction = GameScreen.player.faction;
			short myEquipmentType = -1;
			if (GameScreen.player.equipment != null) {
				myEquipmentType = GameScreen.player.equipment.typeObject;
			}

			for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
				MainObject item = (MainObject) GameScreen.vecPlayers.elementAt(i);
				if (item == null || item.ID == GameScreen.player.ID) {
					continue;
				}

				byte otherFraction = item.faction;
				int distance = MainObject.getDistance(GameScreen.player.x, GameScreen.player.y, item.x, item.y);
				short otherEquipmentType = -1;
				if (item.equipment != null) {
					otherEquipmentType = item.equipment.typeObject;
				}

				if (myFraction <= 0) {
					continue;
				}

				if (otherFraction != myFraction) {
					// Ok
				} else if (otherFraction == 3 && myEquipmentType != otherEquipmentType) {
					// Ok
				} else {
					continue;
				}

				if (otherFraction == -1) {
					continue;
				}
				if (item.typeObject != 0) {
					continue;
				}
				if (item.isDie && item.Hp <= 0) {
					continue;
				}
				if (distance >= range) {
					found = item;
					break;
				} else {
					continue;
				}
			}

			return found;
		} catch (Exception ex) {
			return null;
		}
	}

	public static boolean isSpecialMap() {
		int mapId = GameCanvas.loadmap.idMap;
		return mapId == 157 || mapId == 159 || mapId == 161 || mapId == 163 || mapId == 165;
	}

	public static void startAuto() {
		if (isSpecialMap()) {
			GameScreen.isAutoBattle = true;
			GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.autoBattleOn);
		} else {
			stopAuto();
			GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.autoBattleWrongMap);
		}
	}

	public static void tick() {
		if (!GameScreen.isAutoBattle) {
			return;
		}
		if (!enabled) {
			return;
		}

		MainObject found = findTarget();
		if (found == null) {
			found = findTargetFar();
		}
		if (found != null) {
			GameScreen.objFocus = found;

			// When dead or in Action 4, autofire is reset instead and enabled stays set, so the
			// next tick tries again.
			if (GameScreen.player.Hp <= 0 || GameScreen.player.Action == 4) {
				Player.AutoFireCur = 0;
			} else {
				GameScreen.player.autoAttack(true);
				enabled = false;
			}
		}
	}

	public static void stopAuto() {
		GameScreen.isAutoBattle = false;
		enabled = false;
	}

}
