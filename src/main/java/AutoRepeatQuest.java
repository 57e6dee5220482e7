/*
 * Automates a repeatable quest loop. It finds a named NPC on screen, takes the quest that NPC
 * gives, walks to a fixed point, hunts the quest's targets, and returns to hand the quest in. Most
 * state is static, because the per-frame update() and the static stage methods called from timer
 * tasks share the same flags. questStep keeps the staged methods in order: 0 to 1 in acceptQuest,
 * 1 to 2 in submitQuest, 2 to 3 in handleDialog, 3 to 4 in advanceWalk and 4 to 5 in finishWalk,
 * with -1 after a failed accept. The fighting flag chooses which half of update runs.
 */
import java.util.Timer;

public final class AutoRepeatQuest extends MainObject {

	/**
	 * Stage counter checked by submitQuest, handleDialog, advanceWalk and finishWalk, so a task
	 * that fires out of order does nothing.
	 */
	private static int questStep = 0;

	/**
	 * Fixed point the player walks to after accepting; walkY is also the row used for patrolling.
	 */
	private static int walkX = 500;

	private static int walkY = 237;

	/**
	 * When false, update runs the take-quest half; when true, it runs the hunt and hand-in half.
	 */
	private static boolean fighting = false;

	public static boolean enabled = false;

	/**
	 * Once set, walkTo returns true without moving the player; only findMonsterTarget and reset
	 * clear it.
	 */
	private static boolean targetLocked = false;

	/**
	 * Set when the last fighting update found no target and patrolled instead.
	 */
	public static boolean noTarget = false;

	/**
	 * Patrol leg toggle: false heads to the right edge, true heads to the middle.
	 */
	private static boolean atSide = false;

	/**
	 * True when the target came from the search without a distance limit, so the player must walk
	 * to it before attacking.
	 */
	public static boolean chasing = false;

	/**
	 * Set by approachNpc and consumed by update once the player is within 10 units of the NPC.
	 */
	private boolean inRange = false;

	/**
	 * Both target searches scan only while this is true and clear it on entry, so each request
	 * yields one scan.
	 */
	public static boolean searchPending = true;

	private String targetName = Language.NULL;

	public static MainObject target = null;

	/**
	 * Targets the NPC and snaps onto it when closer than twice vMax. inRange uses the distance
	 * measured before any snap. With vMax 6 and a distance of 11, the player snaps but inRange
	 * stays false, and the next call measures 0 and sets it true.
	 */
	private void approachNpc() {
		MainObject npc = getNpcObject();
		if (npc != null) {
			int dist = MainObject.getDistance(GameScreen.player.x, GameScreen.player.y, npc.x, npc.y);
			GameScreen.player.toX = npc.x;
			GameScreen.player.toY = npc.y;
			if (MainObject.getDistance(GameScreen.player.x, GameScreen.player.y, GameScreen.player.toX, GameScreen.player.toY) < (GameScreen.player.vMax << 1)) {
				GameScreen.player.x = npc.x;
				GameScreen.player.y = npc.y;
			} else
				GameScreen.player.autoMoving = true;
			inRange = (dist < 10);
			GameScreen.objFocus = npc;
		}
	}

	/**
	 * Reports arrival only if the player was already exactly at the point when called. A snap this
	 * call still returns false, so callers see arrival one frame later.
	 */
	private static boolean walkTo(int tx, int ty) {
		if (targetLocked)
			return true;
		GameScreen.player.toX = tx;
		GameScreen.player.toY = ty;
		int dist = MainObject.getDistance(GameScreen.player.x, GameScreen.player.y, tx, ty);
		if (MainObject.getDistance(GameScreen.player.x, GameScreen.player.y, GameScreen.player.toX, GameScreen.player.toY) < (GameScreen.player.vMax << 1)) {
			GameScreen.player.x = tx;
			GameScreen.player.y = ty;
		} else
			GameScreen.player.autoMoving = true;
		return dist == 0;
	}

	/**
	 * Quest status 0 opens the quest menu and schedules the staged tasks; status 1 walks to the
	 * fixed point and enters fighting on arrival. Other statuses do nothing here.
	 */
	private void startQuestStep(MainQuest rq) {
		int step = rq.statusQuest;
		MyVector cmds = new MyVector();
		switch (step) {
		case 0: {
			// The suffix is appended only for main quests, where typeMainSub is 0.
			String label = rq.name + ((rq.typeMainSub == 0) ? rq.getSuffix() : Language.NULL);
			cmds.addElement(new iCommand(label, 1, rq.id, GameCanvas.gameScr));
			GameCanvas.menu.startAt(cmds, 2, Language.questMenuTitle);
			// update clears enabled just before calling this, so the timers are scheduled on that
			// path.
			if (!enabled) {
				// the step delays shrink as the speed percentage grows
				int delay1 = (int) (1000.0 / (1 + (GameCanvas.speedPercent / 100.0)));
				int delay2 = (int) (2000.0 / (1 + (GameCanvas.speedPercent / 100.0)));
				int delay3 = (int) (3000.0 / (1 + (GameCanvas.speedPercent / 100.0)));
				int delay4 = (int) (5000.0 / (1 + (GameCanvas.speedPercent / 100.0)));
				int delay5 = (int) (10000.0 / (1 + (GameCanvas.speedPercent / 100.0)));
				// With speedPercent 100 the divisor is 2, giving 500, 1000, 1500, 2500 and 5000
				// ms. Each task is handed its own Timer, and the step 2 and step 4 tasks cancel it
				// after running once.
				Timer t1 = new Timer();
				t1.schedule(new AutoQuestNpcTask(t1), delay1);
				Timer t2 = new Timer();
				t2.schedule(new AutoRepeatQuestStep2Task(t2), delay2);
				Timer t3 = new Timer();
				t3.schedule(new AutoQuestDialogTask(t3), delay3);
				Timer t4 = new Timer();
				t4.schedule(new AutoRepeatQuestStep4Task(t4), delay4);
				Timer t5 = new Timer();
				t5.schedule(new AutoQuestTimerTask5(t5), delay5);
			}
			break;
		}
		case 1:
			if (walkTo(walkX, walkY))
				fighting = true;
			return;
		}
	}

	/**
	 * Returns the first quest whose main or sub NPC id matches the NPC on screen, in any status.
	 * It returns null when that NPC is not found or the scan throws.
	 */
	private static MainQuest getQuestOfNpc() {
		MainObject npc = getNpcObject();
		if (npc == null)
			return null;
		MainQuest result = null;
		try {
			for (int i = 0; i < Player.vecQuest.size(); i++) {
				MainQuest rq = (MainQuest) Player.vecQuest.elementAt(i);
				if (rq.idNPC == npc.ID || rq.idNPC_Sub == npc.ID) {
					result = rq;
					break;
				}
			}
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}

	/**
	 * Same scan as getQuestOfNpc, but only accepts status 2, the state that update hands in.
	 */
	private static MainQuest getCompletedQuest() {
		MainObject npc = getNpcObject();
		if (npc == null)
			return null;
		MainQuest result = null;
		try {
			for (int i = 0; i < Player.vecQuest.size(); i++) {
				MainQuest rq = (MainQuest) Player.vecQuest.elementAt(i);
				if ((rq.idNPC == npc.ID || rq.idNPC_Sub == npc.ID) && rq.statusQuest == 2) {
					result = rq;
					break;
				}
			}
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}

	/**
	 * Same scan, but only accepts status 1, the state in which targets are hunted.
	 */
	private static MainQuest getActiveQuest() {
		MainObject npc = getNpcObject();
		if (npc == null)
			return null;
		MainQuest result = null;
		try {
			for (int i = 0; i < Player.vecQuest.size(); i++) {
				MainQuest rq = (MainQuest) Player.vecQuest.elementAt(i);
				if ((rq.idNPC == npc.ID || rq.idNPC_Sub == npc.ID) && rq.statusQuest == 1) {
					result = rq;
					break;
				}
			}
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}

	/**
	 * Looks for a live monster named after the quest item within 140 units and marks it for direct
	 * attack. When searchPending is already false it returns null without scanning.
	 */
	private MainObject findNpcTarget(MainQuest rq) {
		MainObject result = null;
		try {
			if (searchPending) {
				searchPending = false;
				targetName = getQuestItemName(rq);
				if (targetName == null || targetName == Language.NULL)
					return null;
				for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
					MainObject mob = (MainObject) GameScreen.vecPlayers.elementAt(i);
					if (mob.typeObject == 1) {
						int dist = MainObject.getDistance(GameScreen.player.x, GameScreen.player.y, mob.x, mob.y);
						if (targetName != Language.NULL && mob.name.equalsIgnoreCase(targetName) && !mob.isDie && mob.Hp > 0 && dist < 140) {
							result = mob;
							chasing = false;
							break;
						}
					}
				}
			}
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}

	/**
	 * Same name search with no distance limit. A hit sets chasing, so update walks toward it, and
	 * clears targetLocked so the walk really happens.
	 */
	private MainObject findMonsterTarget(MainQuest rq) {
		MainObject result = null;
		try {
			if (searchPending) {
				searchPending = false;
				targetName = getQuestItemName(rq);
				if (targetName == null || targetName == Language.NULL)
					return null;
				for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
					MainObject mob = (MainObject) GameScreen.vecPlayers.elementAt(i);
					if (mob.typeObject == 1 && targetName != Language.NULL && mob.name.equalsIgnoreCase(targetName) && !mob.isDie && mob.Hp > 0) {
						result = mob;
						chasing = true;
						targetLocked = false;
						break;
					}
				}
			}
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}

	/**
	 * Picks the first objective that is still unfinished, only for non-main quests. For example,
	 * numM 10 with numC 10 is skipped and numM 10 with numC 3 is chosen. Main quests, empty lists
	 * and errors all give Language.NULL.
	 */
	private static String getQuestItemName(MainQuest rq) {
		try {
			String name = Language.NULL;
			int count = rq.vecTypeQuest.size();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					DataQuest item = (DataQuest) rq.vecTypeQuest.elementAt(i);
					if (item.numM > 0 && item.numC < item.numM)
						if (rq.typeMainSub != 0) {
							name = item.nameItem;
							break;
						}
				}
				return name;
			}
		} catch (Exception ex) {
			return Language.NULL;
		}
		return Language.NULL;
	}

	/**
	 * Detects the reward dialog, a type 0 gift dialog whose text contains the reward string;
	 * update uses it to end a round.
	 */
	private static boolean isGiftDialogOpen() {
		try {
			MsgShowGift dlg = null;
			if (GameCanvas.currentDialog instanceof MsgShowGift)
				dlg = (MsgShowGift) GameCanvas.currentDialog;
			return dlg != null && dlg.typeGift == 0 && dlg.buyString.indexOf(Language.repeatQuestRewardText) >= 0;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Fewer than two free slots stops automation and shows a message. For example, maxInventory 40
	 * with 39 items leaves 1 slot, so hand-in is skipped.
	 */
	private static boolean checkInventoryFull() {
		try {
			int count = Player.vecInventory.size();
			if (Player.maxInventory - count < 2) {
				stopAuto();
				GameCanvas.end_Dialog();
				GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.inventoryFullMessage);
				return true;
			}
		} catch (Exception ex) {
			return false;
		}
		return false;
	}

	/** After a map change the quest chain starts over from the first step. */
	public static void reset() {
		// Only stage and target state is cleared; fighting, enabled and atSide keep their values,
		// so the run continues in its current mode.
		questStep = 0;
		searchPending = true;
		noTarget = false;
		chasing = false;
		targetLocked = false;
		target = null;
	}

	/**
	 * Clearing both enabled and fighting, plus the screen flag, makes both halves of update stop.
	 */
	public static void stopAuto() {
		Player.AutoFireCur = 0;
		fighting = false;
		enabled = false;
		GameScreen.autoRepeatQuestOn = false;
		ReadMessenge.resetAutoFire();
	}

	private static boolean canStartQuest() {
		try {
			// The quest is only started at player level 3 or above; any exception counts as not
			// allowed.
			return GameScreen.player.Lv >= 3;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Matches the configured NPC name case-insensitively among objects of typeObject 2, returning
	 * -1 when there is none.
	 */
	private static int findNpcIndex() {
		try {
			for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
				MainObject mob = (MainObject) GameScreen.vecPlayers.elementAt(i);
				if (mob.name != null && mob.name.equalsIgnoreCase(Language.repeatQuestNpcName) && mob.typeObject == 2)
					return i;
			}
		} catch (Exception ex) {
			return -1;
		}
		return -1;
	}

	private static MainObject getNpcObject() {
		try {
			int idx = findNpcIndex();
			MainObject result = null;
			if (idx >= 0)
				result = (MainObject) GameScreen.vecPlayers.elementAt(idx);
			return result;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * questStep advances to 1 whenever a quest exists, even if findById returns null and no talk
	 * is sent.
	 */
	public static void acceptQuest() {
		MainQuest rq = getQuestOfNpc();
		if (rq != null) {
			MainQuest rq2 = MainQuest.findById(rq.id);
			if (rq2 != null)
				rq2.talkToNpc((short) rq.idNPC);
			questStep = 1;
		}
	}

	/**
	 * Runs only after acceptQuest. It closes the menu and sends quest action 1 for this quest.
	 */
	public static void submitQuest() {
		MainQuest rq = getQuestOfNpc();
		if (rq != null && questStep == 1) {
			GameCanvas.menu.close();
			GlobalService.gI().questAction((byte) 1, rq.id);
			questStep = 2;
		}
	}

	/**
	 * Classifies the current dialog by its first line. No match, or no dialog at all, counts as
	 * phase 0 and confirms the dialog. Phase 1 falls to the default branch, and both failure paths
	 * stop automation and park questStep at -1.
	 */
	public static void handleDialog() {
		if (questStep == 2) {
			// 0: confirm the dialog, 1 and 2: the quest cannot be taken
			int phase = 0;
			MainDialog dlg = GameCanvas.currentDialog;
			if (dlg != null) {
				if (dlg.lines[0].indexOf(Language.acceptFailText) >= 0)
					phase = 1;
				else if (dlg.lines[0].indexOf(Language.acceptRefusedText) >= 0)
					phase = 2;
			}
			switch (phase) {
			case 0: {
				iCommand cmd = (iCommand) ((MsgDialog) GameCanvas.currentDialog).cmdList.elementAt(0);
				cmd.activate();
				questStep = 3;
				return;
			}
			case 2:
				stopAuto();
				GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.acceptRefusedMessage);
				questStep = -1;
				break;
			default:
				stopAuto();
				GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.acceptFailMessage);
				questStep = -1;
				return;
			}
		}
	}

	public static void advanceWalk() {
		// Moves on to step 4 as soon as a status 1 quest exists, whether or not this walk call has
		// arrived.
		if (questStep == 3) {
			MainQuest rq = getActiveQuest();
			if (rq != null) {
				walkTo(walkX, walkY);
				questStep = 4;
			}
		}
	}

	/**
	 * Closes the dialog and switches update into its fighting half.
	 */
	public static void finishWalk() {
		if (questStep == 4) {
			GameCanvas.end_Dialog();
			fighting = true;
			questStep = 5;
		}
	}

	public final void update() {
		// Take-quest half: it runs while the feature is on, enabled is set and fighting is off.
		if (GameScreen.autoRepeatQuestOn && enabled && !fighting) {
			GameScreen.autoRepeatQuestOn = true;
			if (!Interface_Game.autoFire)
				GameScreen.interfaceGame.selectPointer(6);
			// Clearing the search state every frame here makes the fighting half start with a
			// fresh scan.
			searchPending = true;
			target = null;
			// While the player is dead or in action 4, auto fire is zeroed and nothing else runs
			// this frame.
			if (GameScreen.player.Hp <= 0 || GameScreen.player.Action == 4) {
				Player.AutoFireCur = 0;
				return;
			}
			Player.AutoFireCur = 0;
			MainQuest rq = getQuestOfNpc();
			switch (rq.statusQuest) {
			case 0: {
				if (!canStartQuest()) {
					stopAuto();
					GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.questNotAllowedMessage);
				} else {
					approachNpc();
					// Clearing enabled stops this half from running again until the reward dialog
					// sets it back.
					if (inRange) {
						enabled = false;
						inRange = false;
						ReadMessenge.resetAutoFire();
						startQuestStep(rq);
					}
				}
				break;
			}
			case 1:
				startQuestStep(rq);
				break;
			case 2:
				// A quest already at status 2 goes straight to the fighting half, which hands it
				// in.
				fighting = true;
				break;
			}
		}
		// Hunt and hand-in half, active once fighting is set by arrival, finishWalk or a status 2
		// quest.
		if (GameScreen.autoRepeatQuestOn && fighting) {
			GameScreen.autoRepeatQuestOn = true;
			if (!Interface_Game.autoFire)
				GameScreen.interfaceGame.selectPointer(6);
			if (GameScreen.player.Hp <= 0 || GameScreen.player.Action == 4) {
				Player.AutoFireCur = 0;
				return;
			}
			MainQuest rq = getActiveQuest();
			if (rq != null) {
				// The nearby search runs first. It clears searchPending, so the flag must be set
				// again before the wider search can scan.
				if (searchPending)
					target = findNpcTarget(rq);
				if (target == null) {
					searchPending = true;
					target = findMonsterTarget(rq);
				}
				if (target == null) {
					// no target on screen: patrol between the map's right side and its middle
					Player.AutoFireCur = 0;
					noTarget = true;
					// With pixelW 1000, the player alternates between x 860 and x 500 on row
					// walkY, flipping atSide on each arrival.
					if (!atSide) {
						if (walkTo(GameCanvas.loadmap.pixelW - 140, walkY))
							atSide = true;
					} else if (walkTo(GameCanvas.loadmap.pixelW / 2, walkY))
						atSide = false;
				} else {
					noTarget = false;
					// A dead target is dropped, and the next frame searches again.
					if (target.isDie || target.Hp <= 0) {
						target = null;
						GameScreen.objFocus = null;
						searchPending = true;
						return;
					}
					if (GameScreen.objFocus != null && !GameScreen.objFocus.isDie && GameScreen.objFocus.Hp > 0) {
						MainObject focus = GameScreen.objFocus;
					}
					GameScreen.objFocus = target;
					if (GameScreen.objFocus != null) {
						Player.AutoFireCur = 0;
						// A nearby target is attacked at once. A chased target is first approached
						// to 100 units left of it, and after arrival targetLocked keeps walkTo
						// from moving while attacks continue.
						if (!chasing)
							GameScreen.player.autoAttack(true);
						if (chasing) {
							if (walkTo(GameScreen.objFocus.x - 100, GameScreen.objFocus.y))
								targetLocked = true;
							if (targetLocked)
								GameScreen.player.autoAttack(true);
						}
					}
				}
			}
			// Hand-in runs in the same frame as hunting: once the quest is complete, the player
			// returns to the NPC and sends action 4 unless the inventory is nearly full.
			rq = getCompletedQuest();
			if (rq != null) {
				Player.AutoFireCur = 0;
				approachNpc();
				if (inRange) {
					if (checkInventoryFull())
						return;
					GlobalService.gI().questAction((byte) 4, rq.id);
					Player.currentNpcId = (short) rq.idNPC;
				}
			}
			// The reward dialog ends the round: enabled with fighting off makes the next frame
			// start the take-quest half again.
			if (isGiftDialogOpen()) {
				fighting = false;
				enabled = true;
			}
		}
	}

	/**
	 * Used as a guard: with no quest from the NPC it stops automation, shows a message and returns
	 * false.
	 */
	public static boolean checkQuestExists() {
		MainQuest rq = getQuestOfNpc();
		if (rq == null) {
			stopAuto();
			GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.noRepeatQuestMessage);
			return false;
		}
		return true;
	}

}
