import java.util.Hashtable;

/**
 * The screen the player plays in. GameCanvas.gameScr holds the one instance; LoadMapScreen shows
 * it once a map is loaded. Most of its state is static and shared by the whole game: the objects
 * on the map (vecPlayers), the local player, the effect list, the HUD and the flags the server
 * sets. Each tick getInfo updates the world and the camera, paint draws the map, the objects in y
 * order, the effects and the HUD, and updateKey/updatePointer turn keys and taps into moves,
 * targets, attacks, hot-keys and the in-game menu.
 */
public final class GameScreen extends mGameCanvas {

	// ================= world =================

	/** The local player; null before a character enters the game. */
	public static Player player;
	/** Every object on the map: players, monsters, NPCs, drops, pets. */
	public static MyVector vecPlayers = new MyVector();
	/** Effects on the map (Effect_End, Effect_Skill, EffectNum); dropped when finished. */
	public static MyVector vecEffect = new MyVector();
	/** Moves read from the server, applied one per tick. */
	public static MyVector vecObjMove = new MyVector();
	/** Boats on a sea map. */
	public static MyVector boatList = new MyVector();
	/** Boss objects of the garden event (BigBossLittleGraden). */
	public static MyVector bigBossList = new MyVector();
	/** Tutorial boxes (MainHelp) on screen. */
	public static MyVector vecHelp;
	public static MyVector vecQuickOpen = new MyVector();
	/** Messages queued while a map change is on its way. */
	public static MyVector messageQueue = new MyVector();
	public static MyVector pendingEffects = new MyVector();
	public static MyVector pendingSkills = new MyVector();
	public static MyVector pendingItems = new MyVector();
	public static MyVector pendingQuests = new MyVector();
	public static NPC pendingNpc;
	public static MainObject pendingTarget;
	public static PlayerListServer playerList;
	public static MainObject objFocus;
	public static MainObject objPvPNew;
	public static MainObject flagHolder;
	public static boolean hasFlag;
	public static int teamMode;
	public static MainClan ownClan;
	public static Interface_Game interfaceGame;
	public static Effect_Map effMap;
	public static Effect_Map effSea;
	public static Hashtable EFF_GHEP;
	public static Hashtable EFF_HUONG;
	public static short[] extraItemIds = new short[0];

	// ================= screen state =================

	/** Tutorial step; saved by SaveRms. -1 once the tutorial is declined. */
	public static int state = 0;
	/** Step of the map loading LoadMapScreen reports. */
	private static int loadState = 0;
	/** Index of the last story dialog shown on map entry. */
	public static int dialogIndex = 0;
	/** 0 normal, 1 view mode (the player is not drawn, soft keys scroll the view). */
	public static int modeScreen = 0;
	public static int mode = 0;
	public static int gameMode = 0;
	/** Height of the 12+ age banner at the top (0 or 12). */
	public static int h12plus = 0;
	public static int numMess = 0;
	public static int tickPvP = 0;
	public static int typeTimePvp = 0;
	public static int autoDotTick = 0;
	public static int timeHideInfo = 0;
	public static int dragDx, dragDy, dragTime;
	public static int lastTouchX = -1, lastTouchY = -1;

	public static boolean isLoadingMap = false;
	public static boolean isShowingHud = false;
	public static boolean isShowingMenu = false;
	public static boolean isShowInfo = false;
	public static boolean isUseKey = false;
	public static boolean isFastUpdate = false;
	public static boolean isDebug = false;
	public static boolean showDebug = false;
	public static boolean isDragMove = false;
	public static boolean isPvP = false;
	public static boolean isWorldWar = false;
	public static boolean isAttacking = false;
	public static boolean isAltMode = false;
	public static boolean isAutoMode = false;
	public static boolean isMinimalHud = false;
	public static boolean showBuffHotkeys = true;
	public static boolean ignoreSpecialMonster = false;
	public static boolean showInfoMem = true;
	public static boolean showDamage = true;
	public static boolean showXpLog = false;
	public static boolean showPosition = false;
	public static boolean showChatAlert = false;
	public static boolean hideMap = false;
	public static boolean flagA, flagB, flagC, flagD;

	// automation
	public static boolean isAutoQuest = false;
	public static boolean isAutoEvent = false;
	public static boolean isAutoBoss = false;
	public static boolean isBattlefield = false;
	public static boolean isAutoBattle = false;
	public static boolean isAutoBattlefield = false;
	public static boolean autoRepeat = false;
	public static boolean autoRepeatQuestOn = false;
	public static boolean autoSuperBossOn = false;

	// settings toggled from the server's option menu
	public static boolean isHideOther = false;
	public static boolean isHideEffect = false;
	public static boolean isHideName = false;
	public static boolean isHideChat = false;
	public static boolean isHideHp = false;
	public static boolean isHidePet = false;
	public static boolean isHideMob = false;
	public static boolean isHideBoat = false;

	// ================= camera locks set by skills =================

	private static boolean cameraLocked = false;
	private static boolean autoFollow = true;
	private static boolean skillFlag = false;
	private static boolean moveLocked = false;
	private static boolean isWaiting = false;

	// ================= values the server sends for this screen =================

	public short mapId;
	public short zoneId;
	public short cx, cy;
	public int stateValue;
	public boolean atDefaultPos;
	public Menu sideMenu = new Menu();

	// ================= in-game commands =================

	private static final int CMD_MENU = 0;
	/** A quest of the NPC quest menu (AutoRepeatQuest builds it with id 1, param = quest id). */
	private static final int CMD_NPC_QUEST = 1;
	private static final int CMD_ACTION = 2;
	private static final int CMD_CLAN = 3;
	private static final int CMD_CHAT = 4;
	private static final int CMD_MESSAGES = 5;
	private static final int CMD_CHAR_SKILL = 6;
	private static final int CMD_CHAR_STATS = 7;
	private static final int CMD_MEMBERS = 8;
	private static final int CMD_ITEMS = 9;
	private static final int CMD_NEWS = 10;
	private static final int CMD_QUEST = 11;
	private static final int CMD_QUEST_REWARD = 12;
	private static final int CMD_AUTO_POTION = 13;
	private static final int CMD_DUEL = 14;
	private static final int CMD_TITLE = 15;
	private static final int CMD_MINIGAME = 16;
	private static final int CMD_GIFT = 17;
	private static final int CMD_EXIT_GAME = 18;
	private static final int CMD_RECONNECT = 19;
	private static final int CMD_CANCEL = 20;
	private static final int CMD_BLACKLIST = 21;
	private static final int CMD_FOCUS = 22;
	private static final int CMD_DIE = 23;
	private static final int CMD_TRAIN_LEFT = 24;
	private static final int CMD_TRAIN_RIGHT = 25;
	private static final int CMD_VIEW_LEFT = 26;
	private static final int CMD_VIEW_RIGHT = 27;
	private static final int CMD_STATUS = 28;
	private static final int CMD_ENTER = 29;
	private static final int CMD_USE_ITEM = 30;
	private static final int CMD_USE_POTION = 31;
	private static final int CMD_FRIENDS = 32;
	private static final int CMD_EXIT_CONFIRM = 33;
	private static final int CMD_REVIVE_BERI = 34;
	private static final int CMD_REVIVE_VILLAGE = 35;
	private static final int CMD_BLACKLIST_NAME = 36;
	private static final int CMD_CHAR_INFO = 37;
	private static final int CMD_AUTO_PICKUP = 38;
	/** Talk to the focused NPC (NPC.getCommand): asks the server for its menu (-20). */
	private static final int CMD_TALK = 39;
	/** An entry of the menu on another player (playerMenu); the param says which. */
	private static final int CMD_PLAYER = 40;

	// Mod menu ids built by Mod (owner gameScr).
	private static final int CMD_MOD_MAIN = -53;
	private static final int CMD_MOD_SPEED = -54;
	private static final int CMD_MOD_SKILL_SET = -55;
	private static final int CMD_MOD_CLASS = -56;
	private static final int CMD_MOD_KILL = -57;
	private static final int CMD_MOD_RANGE = -58;
	private static final int CMD_MOD_BACKGROUND = -59;
	private static final int CMD_MOD_MONSTER = -60;

	public static iCommand cmdReconnect;
	public static iCommand cmdEnter;
	public static iCommand cmdTalk;
	public iCommand cmdMenu, cmdCharInfo, cmdAction, cmdClan, cmdChat, cmdMessages, cmdCharSkill,
			cmdCharStats, cmdMembers, cmdItems, cmdNews, cmdQuest, cmdQuestReward, cmdAutoPotion,
			cmdDuelRequest, cmdTitle, cmdMinigame, cmdGift, cmdExitGame, cmdCancel, cmdAddBlackList,
			cmdFocus, cmdDie, cmdTrainLeft, cmdTrainRight, cmdViewLeft, cmdViewRight, cmdStatus,
			cmdUseItem, cmdUsePotion;
	private iCommand cmdFriends;
	private iCommand cmdAutoPickup;
	private InputDialog nameInput;
	/** The player the menu on another player (playerMenu) was opened on. */
	private MainObject menuPlayer;

	/** The tabs GameCanvas builds (inventory, equip, info, skill, quest[, menu]). */
	private static MyVector mainTabs;

	public GameScreen() {
		interfaceGame = new Interface_Game();
		cmdMenu = new iCommand(Language.menu, CMD_MENU, this);
		cmdCharInfo = new iCommand(Language.info, CMD_CHAR_INFO, this);
		cmdAction = new iCommand(Language.chon, CMD_ACTION, this);
		cmdClan = new iCommand(Language.crew, CMD_CLAN, this);
		cmdChat = new iCommand(Language.chat, CMD_CHAT, this);
		cmdMessages = new iCommand(Language.messageTitle, CMD_MESSAGES, this);
		cmdCharSkill = new iCommand(Language.skills, CMD_CHAR_SKILL, this);
		cmdCharStats = new iCommand(Language.viewInfo, CMD_CHAR_STATS, this);
		cmdMembers = new iCommand(Language.team, CMD_MEMBERS, this);
		cmdItems = new iCommand(Language.inventory, CMD_ITEMS, this);
		cmdNews = new iCommand(Language.eventList, CMD_NEWS, this);
		cmdQuest = new iCommand(Language.quest, CMD_QUEST, this);
		cmdQuestReward = new iCommand(Language.labelReward, CMD_QUEST_REWARD, this);
		cmdAutoPotion = new iCommand(Language.autoPotion, CMD_AUTO_POTION, this);
		cmdAutoPickup = new iCommand(Language.autoCollectItems, CMD_AUTO_PICKUP, this);
		cmdDuelRequest = new iCommand(Language.friendlyMatch, CMD_DUEL, this);
		cmdTitle = new iCommand(Language.title, CMD_TITLE, this);
		cmdMinigame = new iCommand(Language.bet, CMD_MINIGAME, this);
		cmdGift = new iCommand(Language.giftTitle, CMD_GIFT, this);
		cmdFriends = new iCommand(Language.friendList, CMD_FRIENDS, this);
		cmdExitGame = new iCommand(Language.logOut, CMD_EXIT_GAME, this);
		cmdCancel = new iCommand(Language.cancel, CMD_CANCEL, this);
		cmdAddBlackList = new iCommand(Language.addBlackListLabel, CMD_BLACKLIST, this);
		cmdFocus = new iCommand(Language.selectPlayer, CMD_FOCUS, this);
		cmdDie = new iCommand(Language.revive, CMD_DIE, this);
		cmdTrainLeft = new iCommand(Language.menu, CMD_TRAIN_LEFT, this);
		cmdTrainRight = new iCommand(Language.logOut, CMD_TRAIN_RIGHT, this);
		cmdViewLeft = new iCommand(Language.back, CMD_VIEW_LEFT, this);
		cmdViewRight = new iCommand(Language.view, CMD_VIEW_RIGHT, this);
		cmdStatus = new iCommand(Language.textStatusOff, CMD_STATUS, this);
		cmdUseItem = new iCommand(Language.use, CMD_USE_ITEM, this);
		cmdUsePotion = new iCommand(Language.use, CMD_USE_POTION, this);
		cmdReconnect = new iCommand(Language.reload, CMD_RECONNECT, this);
		cmdEnter = new iCommand(Language.chon, CMD_ENTER, this);
		cmdTalk = new iCommand(Language.labelNeedTalk, CMD_TALK, this);
	}

	// ================= lifecycle =================

	@Override
	public final void Show() {
		super.Show();
		// The main tab set is remembered the first time the game is shown; other screens may
		// replace the tab screen's tabs later (clan, master-disciple).
		if (mainTabs == null && GameCanvas.tabScreen != null) {
			mainTabs = GameCanvas.tabScreen.vecTabs;
		}
		isLoadingMap = false;
		isShowingHud = true;
		// The HUD is laid out for this screen size, touch mode and banner height.
		Interface_Game.layoutHotkeys();
		Interface_Game.layoutTopButtons();
		Interface_Game.layoutLolPanel();
		Interface_Game.layoutTouchMenu();
		Interface_Game.layoutBottomButtons();
		resetSoftKeys();
		if (player != null) {
			mGameCanvas.cameraMain.setTarget(player.x - MotherCanvas.halfWidth, player.y - MotherCanvas.halfHeight);
		}
	}

	@Override
	public final void resetState() {
		// screenMode 0 marks the game screen; every other screen sets 2, and checkType tests it.
		GameCanvas.screenMode = 0;
		GameCanvas.screenState = 0;
	}

	public final void refresh() {
		resetSoftKeys();
	}

	/** Soft keys for the normal mode: menu left, focus right (Player switches them by mode). */
	private void resetSoftKeys() {
		if (modeScreen == 1) {
			cmdLeft = cmdViewLeft;
			cmdRight = cmdViewRight;
			cmdCenter = null;
		} else {
			cmdLeft = cmdMenu;
			cmdRight = GameCanvas.isTouch ? null : cmdFocus;
			cmdCenter = null;
		}
	}

	/**
	 * The world update, run every tick (also behind dialogs): each object's own update, removal of
	 * finished objects and effects, server moves, map effects and the camera following the player.
	 */
	@Override
	public final void getInfo() {
		if (player == null) {
			return;
		}
		applyObjMoves();
		for (int i = 0; i < vecPlayers.size(); ++i) {
			MainObject obj = (MainObject) vecPlayers.elementAt(i);
			if (obj == null || obj.isRemove) {
				if (obj == objFocus) {
					objFocus = null;
				}
				vecPlayers.removeElementAt(i--);
				continue;
			}
			if (obj != player) {
				obj.getInfo();
			}
		}
		// The player's own update also keeps the target (findFocus) and the soft keys current.
		player.getInfo();
		for (int i = 0; i < boatList.size(); ++i) {
			((Boat) boatList.elementAt(i)).getInfo();
		}
		for (int i = 0; i < vecEffect.size(); ++i) {
			MainEffect eff = (MainEffect) vecEffect.elementAt(i);
			eff.update();
			if (eff.finished) {
				vecEffect.removeElementAt(i--);
			}
		}
		if (effMap != null) {
			effMap.update();
		}
		if (effSea != null) {
			effSea.update();
		}
		if (LoadMap.specMap == 8) {
			MapGotoSky.update();
		} else if (LoadMap.specMap == 12) {
			MapGotoGod.update();
		}
		if (dragTime > 0) {
			--dragTime;
		}
		if (Interface_Game.timePointer > 0) {
			--Interface_Game.timePointer;
		}
		if (tickPvP > 0 && GameCanvas.gameTick % 20 == 0) {
			--tickPvP;
		}
		Interface_Game.updateHelp();
		Interface_Game.updateInfoMem();
		Interface_Game.updateNotifies();
		Interface_Game.updateNumMess();
		Interface_Game.updateShowNear();
		updateCamera();
	}

	/** Moves from the server: each entry moves the object it names toward (x, y). */
	private static void applyObjMoves() {
		while (vecObjMove.size() > 0) {
			ObjMove move = (ObjMove) vecObjMove.elementAt(0);
			vecObjMove.removeElementAt(0);
			MainObject obj = MainObject.get_Object(move.z, move.type);
			// A player not seen yet appears where its first move puts it; the object info (2)
			// then fills in its name, look and HP.
			if (obj == null && move.type == 0) {
				obj = new Other_Player(move.z, (byte) 0, Language.NULL, move.x, move.y);
				addPlayer(obj);
			}
			if (obj != null && obj != player) {
				obj.toX = move.x;
				obj.toY = move.y;
			}
			move.isDone = true;
		}
	}

	private static void updateCamera() {
		Camera camera = mGameCanvas.cameraMain;
		if (!cameraLocked && autoFollow && modeScreen == 0) {
			camera.setTarget(player.x - MotherCanvas.halfWidth, player.y - MotherCanvas.halfHeight);
		}
		camera.update();
	}

	// ================= paint =================

	@Override
	public final void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		if (player == null || GameCanvas.loadmap == null) {
			g.setColor(0);
			g.fillRect(0, 0, MotherCanvas.screenWidth, MotherCanvas.h);
			return;
		}
		Camera camera = mGameCanvas.cameraMain;
		// The automation menu can replace the map's background and tiles with one colour.
		boolean plain = ModGame.gI().isBackGround;
		if (plain) {
			g.setColor(ModGame.gI().color);
			g.fillRect(0, 0, MotherCanvas.screenWidth, MotherCanvas.h);
		} else if (GameCanvas.mapBackGround != null && !GameCanvas.lowGraphic) {
			GameCanvas.mapBackGround.paintBack(g);
			GameCanvas.mapBackGround.paintMiddle(g);
			GameCanvas.mapBackGround.paintFront(g);
		} else {
			g.setColor(0);
			g.fillRect(0, 0, MotherCanvas.screenWidth, MotherCanvas.h);
		}
		g.translate(-camera.curX, -camera.curY);
		if (plain) {
			// no tiles
		} else if (LoadMap.specMap == 8) {
			MapGotoSky.draw(g);
		} else if (LoadMap.specMap == 5) {
			MapOff_RedLine.paint(g);
		} else {
			paintTiles(g, camera);
		}
		if (effSea != null) {
			effSea.paint(g);
		}
		paintLayer(g, 0);
		paintLayer(g, 1);
		Interface_Game.paintFocusRing(g);
		paintObjects(g);
		if (!isHideEffect) {
			for (int i = 0; i < vecEffect.size(); ++i) {
				((MainEffect) vecEffect.elementAt(i)).paint(g);
			}
		}
		paintLayer(g, 3);
		paintLayer(g, 4);
		paintLayer(g, 5);
		if (effMap != null) {
			effMap.paint(g);
		}
		GameCanvas.resetTrans(g);
		// HUD: the player's (or both sides') HP/MP panel, the money panel, top panel, hot-keys,
		// the message and auto-fire icons, focus info, near names and notices, then the soft keys.
		if (modeScreen == 0) {
			if (teamMode == 1) {
				Interface_Game.paintPlayersBars(g);
			} else if (isPvP) {
				Interface_Game.paintPvpInfo(g, player, objPvPNew);
			} else {
				Interface_Game.paintPlayerInfo(g, 3, 3 + h12plus, true, mFont.tahoma_7_white);
			}
			Interface_Game.paintPanelMode(g, MotherCanvas.halfWidth - Interface_Game.barWidth / 2, h12plus, false, 0);
			interfaceGame.paintTopPanel(g);
			interfaceGame.paintHotkeys(g);
			Interface_Game.paintNumMess(g, 0, 0);
			Interface_Game.paintInfoMem(g);
			Interface_Game.paintDnHint(g);
			Interface_Game.paintDuHint(g);
			Interface_Game.paintDyHint(g);
			Interface_Game.paintFocusName(g);
			Interface_Game.paintNearNames(g);
			Interface_Game.paintNotifyStack(g);
		}
		if (isWaiting) {
			mFont.tahoma_7_white.drawString(g, Language.pleaseWait, MotherCanvas.halfWidth, MotherCanvas.halfHeight, 2);
		}
		super.paint(g);
	}

	/**
	 * The map tiles inside the view: tile ids from LoadMap, drawn from the tile-set image when it
	 * has arrived, otherwise as flat cells (free, raised, blocked).
	 */
	private static void paintTiles(mGraphics g, Camera camera) {
		LoadMap map = GameCanvas.loadmap;
		if (map.tileIds == null || map.mapW <= 0) {
			return;
		}
		int size = LoadMap.tileSize;
		int startX = camera.curX / size;
		int startY = camera.curY / size;
		if (startX < 0) {
			startX = 0;
		}
		if (startY < 0) {
			startY = 0;
		}
		int endX = startX + map.viewTilesW + 1;
		int endY = startY + map.viewTilesH + 1;
		if (endX > map.mapW) {
			endX = map.mapW;
		}
		if (endY > map.mapH) {
			endY = map.mapH;
		}
		MainImage tiles = ObjectData.getMainImage((short) LoadMap.curMapId, (short) 20);
		for (int ty = startY; ty < endY; ++ty) {
			for (int tx = startX; tx < endX; ++tx) {
				int index = ty * map.mapW + tx;
				int tile = map.tileIds[index];
				if (tiles != null && tiles.image != null && tile > 0) {
					// Tiles are 24 px squares stacked vertically in the tile-set image, id 1 first.
					g.drawRegion(tiles.image, 0, (tile - 1) * size, size, size, 0, tx * size, ty * size, 0);
				} else if (GameCanvas.mapBackGround == null || GameCanvas.lowGraphic || map.walkable[index] != 1) {
					switch (map.walkable[index]) {
						case 0:
							g.setColor(0x5a8a3c);
							break;
						case 2:
							g.setColor(0x7a6a4a);
							break;
						default:
							g.setColor(0x2a3a4a);
							break;
					}
					g.fillRect(tx * size, ty * size, size, size);
				}
			}
		}
	}

	private static void paintLayer(mGraphics g, int layer) {
		if (layer < 0 || layer >= LoadMap.itemLayers.length) {
			return;
		}
		MyVector items = LoadMap.itemLayers[layer];
		for (int i = 0; i < items.size(); ++i) {
			((MainObject) items.elementAt(i)).paint(g);
		}
	}

	/**
	 * Objects, boats and layer-2 map items painted in y order, so the lower ones cover the higher.
	 * Hidden kinds (other players, monsters, pets, boats) follow the server's option toggles.
	 */
	private static void paintObjects(mGraphics g) {
		MyVector sorted = new MyVector();
		for (int i = 0; i < vecPlayers.size(); ++i) {
			MainObject obj = (MainObject) vecPlayers.elementAt(i);
			if (obj == null || obj.isRemove) {
				continue;
			}
			if (obj != player && (isHideOther && obj.typeObject == MainObject.TYPE_PLAYER
					|| isHideMob && obj.typeObject == MainObject.TYPE_MONSTER
					|| isHidePet && obj instanceof Pet)) {
				continue;
			}
			obj.ySort = obj.y + obj.dySort;
			sorted.addElement(obj);
		}
		if (vecPlayers.indexOf(player) < 0) {
			player.ySort = player.y + player.dySort;
			sorted.addElement(player);
		}
		if (!isHideBoat) {
			for (int i = 0; i < boatList.size(); ++i) {
				sorted.addElement(boatList.elementAt(i));
			}
		}
		MyVector layer2 = LoadMap.itemLayers.length > 2 ? LoadMap.itemLayers[2] : null;
		if (layer2 != null) {
			for (int i = 0; i < layer2.size(); ++i) {
				sorted.addElement(layer2.elementAt(i));
			}
		}
		CRes.sortByY(sorted);
		for (int i = 0; i < sorted.size(); ++i) {
			((MainObject) sorted.elementAt(i)).paint(g);
		}
	}

	// ================= input =================

	/**
	 * Keys: arrows (2/4/6/8) walk the player a tile at a time while held, '*' picks the next
	 * target, '#' opens the menu, the hot-key digits 1/3/5/7/9 (qwerty r/t/y/u/i) use the hot-key
	 * slots, and the soft keys and fire key run the soft-key commands.
	 */
	public final void updateKey() {
		if (player == null) {
			return;
		}
		fireCommandKey();
		// With no centre command the fire key uses hot-key slot 2, the attack slot.
		if (GameCanvas.keyHit[5]) {
			GameCanvas.clearKeyHit(5);
			player.onHotkey(2);
		}
		if (GameCanvas.keyHit[10]) {
			GameCanvas.clearKeyHit(10);
			player.selectNextFocus();
		}
		if (GameCanvas.keyHit[11]) {
			GameCanvas.clearKeyHit(11);
			commandPointer(CMD_MENU, 0);
			return;
		}
		for (int i = 0; i < 5; ++i) {
			// digit 1 is slot 21, 3 is 23 ... 9 is 29
			int slot = 21 + i * 2;
			if (GameCanvas.keyHit[slot]) {
				GameCanvas.clearKeyHit(slot);
				player.onHotkey(i);
			}
		}
		if (modeScreen == 1) {
			updateViewKeys();
			return;
		}
		int dx = 0;
		int dy = 0;
		if (GameCanvas.keyDown[4]) {
			dx = -1;
		} else if (GameCanvas.keyDown[6]) {
			dx = 1;
		} else if (GameCanvas.keyDown[2]) {
			dy = -1;
		} else if (GameCanvas.keyDown[8]) {
			dy = 1;
		}
		if (dx == 0 && dy == 0) {
			return;
		}
		isUseKey = true;
		if (moveLocked || player.Action == 4 || player.Action == 2) {
			return;
		}
		// While the arrow is held the player heads one step (vMax) ahead each tick, so it stops
		// as soon as the key is let go; a path walk (a tap) is dropped. findPath has no path for
		// a target within one tile, so a key step cannot go through moveTo.
		player.posTransRoad = null;
		int tx = player.x + dx * player.vMax;
		int ty = player.y + dy * player.vMax;
		LoadMap map = GameCanvas.loadmap;
		if (tx < 0 || ty < 0 || tx >= map.pixelW || ty >= map.pixelH) {
			return;
		}
		player.toX = tx;
		player.toY = ty;
	}

	/** In view mode the arrows move the camera instead of the player. */
	private static void updateViewKeys() {
		Camera camera = mGameCanvas.cameraMain;
		int step = LoadMap.tileSize / 2;
		if (GameCanvas.keyDown[4]) {
			camera.setTarget(camera.curX - step, camera.curY);
		} else if (GameCanvas.keyDown[6]) {
			camera.setTarget(camera.curX + step, camera.curY);
		} else if (GameCanvas.keyDown[2]) {
			camera.setTarget(camera.curX, camera.curY - step);
		} else if (GameCanvas.keyDown[8]) {
			camera.setTarget(camera.curX, camera.curY + step);
		}
	}

	/**
	 * Taps: the soft keys first; a tap on an object targets it, a second tap on the target acts on
	 * it, and a tap on free ground walks the player there.
	 */
	@Override
	public final void updatePointer() {
		super.updatePointer();
		if (!GameCanvas.isPointerSelect || player == null || modeScreen != 0) {
			return;
		}
		if (GameCanvas.isTouch && updateHudPointer()) {
			GameCanvas.isPointerSelect = false;
			return;
		}
		// The command bar at the bottom belongs to the soft keys.
		if (GameCanvas.pointerY >= MotherCanvas.h - GameCanvas.menuBarHeight) {
			return;
		}
		Camera camera = mGameCanvas.cameraMain;
		int wx = GameCanvas.pointerX + camera.curX;
		int wy = GameCanvas.pointerY + camera.curY;
		MainObject hit = null;
		int best = Integer.MAX_VALUE;
		for (int i = 0; i < vecPlayers.size(); ++i) {
			MainObject obj = (MainObject) vecPlayers.elementAt(i);
			if (obj == null || obj == player || obj.isRemove || obj.isHideFocus) {
				continue;
			}
			int half = obj.wOne / 2 + 6;
			if (wx >= obj.x - half && wx <= obj.x + half && wy >= obj.y - obj.hOne - 6 && wy <= obj.y + 6) {
				int d = MainObject.getDistance(obj.x, obj.y - obj.hOne / 2, wx, wy);
				if (d < best) {
					best = d;
					hit = obj;
				}
			}
		}
		GameCanvas.isPointerSelect = false;
		if (hit != null) {
			if (hit == objFocus) {
				actOnFocus();
			} else {
				objFocus = hit;
				Interface_Game.isPaintInfoFocus = true;
			}
			return;
		}
		if (!moveLocked && player.Action != 4 && player.Action != 2) {
			walkTo(wx, wy);
		}
	}

	/**
	 * Taps on the touch HUD where Interface_Game.paintHotkeys and paintNumMess draw it: a hot-key
	 * slot uses that slot, the message icon opens the messages. The pressed look (keyPoint) shows
	 * for timePointer ticks.
	 */
	private boolean updateHudPointer() {
		if (player.Action != 4 && GameScreen.tickPvP <= 0 && !Player.lockHotkeys) {
			int half = Interface_Game.touchMode == 0 ? 25 : Interface_Game.wSkill / 2;
			for (int i = 0; i < Interface_Game.posHotkeys.length && i < Player.hotkeyPlayer[Player.currentTab].length; ++i) {
				int[] pos = Interface_Game.posHotkeys[i];
				if (GameCanvas.isPoint(pos[0] - half, pos[1] - half, half * 2, half * 2)) {
					Interface_Game.keyPoint = Interface_Game.keyIndexes[i];
					Interface_Game.timePointer = 3;
					player.onHotkey(i);
					return true;
				}
			}
		}
		if (GameCanvas.isPoint(Interface_Game.xNumMess, Interface_Game.yNumMess + Interface_Game.numMess.yNum, 22, 16)) {
			Interface_Game.keyPoint = 106;
			Interface_Game.timePointer = 3;
			cmdMessages.activate();
			return true;
		}
		return updateTouchButtons();
	}

	/**
	 * Taps on the touch buttons 1-5 where Interface_Game.paintHotkeys draws them (the same ones
	 * hidden): each runs Interface_Game.selectPointer with its index (4 opens the QuickMenu).
	 */
	private boolean updateTouchButtons() {
		for (int i = 1; i < Interface_Game.posTouchBtns.length; ++i) {
			if ((i == 2 && (GameCanvas.loadmap.isPeaceMap() && Interface_Game.hotkeyGrace <= 0 || player.Action == 4))
					|| (i == 5 && player.clan == null)) {
				continue;
			}
			int[] pos = Interface_Game.posTouchBtns[i];
			if (GameCanvas.isPoint(pos[0], pos[1], Interface_Game.sizeTouchBtns[i][0], Interface_Game.sizeTouchBtns[i][1])) {
				Interface_Game.keyPoint = i + 100;
				Interface_Game.timePointer = 3;
				interfaceGame.selectPointer(i);
				return true;
			}
		}
		return false;
	}

	/** Walks the local player along a path to (x, y); Player.getInfo sends the move. */
	private static void walkTo(int x, int y) {
		LoadMap map = GameCanvas.loadmap;
		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}
		if (x >= map.pixelW) {
			x = map.pixelW - 1;
		}
		if (y >= map.pixelH) {
			y = map.pixelH - 1;
		}
		player.moveTo(x, y);
	}

	/** The action on the current target: its own command (talk to an NPC, attack, pick up). */
	private void actOnFocus() {
		if (objFocus == null) {
			player.selectNextFocus();
			return;
		}
		iCommand cmd = objFocus.getCommand();
		if (cmd != null && cmd != cmdAction) {
			cmd.activate();
		} else if (player.canAttack(objFocus)) {
			isAttacking = true;
			player.autoAttack(false);
		} else {
			objFocus.setTouchPoint();
		}
	}

	// ================= commands =================

	/** The in-game menu: every job the player can open from the map. */
	public final MyVector getMenuCommands() {
		MyVector vec = new MyVector();
		vec.addElement(cmdItems);
		vec.addElement(cmdCharInfo);
		vec.addElement(cmdCharStats);
		vec.addElement(cmdCharSkill);
		vec.addElement(cmdQuest);
		vec.addElement(cmdChat);
		vec.addElement(cmdMessages);
		vec.addElement(cmdFriends);
		vec.addElement(cmdMembers);
		vec.addElement(cmdClan);
		vec.addElement(cmdTitle);
		vec.addElement(cmdNews);
		vec.addElement(cmdGift);
		vec.addElement(cmdMinigame);
		vec.addElement(cmdAutoPotion);
		vec.addElement(cmdAutoPickup);
		vec.addElement(cmdStatus);
		vec.addElement(cmdExitGame);
		return vec;
	}

	@Override
	public final void commandPointer(int id, int param) {
		switch (id) {
			case CMD_MENU:
			case CMD_TRAIN_LEFT:
				GameCanvas.menu.startAt(getMenuCommands(), 2, Language.menu);
				break;
			case CMD_ITEMS:
				GlobalService.gI().requestInventory();
				// the bag's own commands, whatever a chest or a shop left (ReadMessenge.Shop_NPC)
				GameCanvas.tabInven.typeInventory = 0;
				openTab(0);
				break;
			case CMD_CHAR_INFO:
				openTab(1);
				break;
			case CMD_NPC_QUEST: {
				// Talks to the quest's NPC about it, as AutoRepeatQuest.acceptQuest does.
				MainQuest quest = MainQuest.findById(param);
				if (quest != null) {
					quest.talkToNpc((short) quest.idNPC);
				}
				break;
			}
			case CMD_CHAR_STATS:
				openTab(2);
				break;
			case CMD_CHAR_SKILL:
				openTab(3);
				break;
			case CMD_QUEST:
			case CMD_QUEST_REWARD:
				openTab(4);
				break;
			case CMD_ACTION:
				actOnFocus();
				break;
			case CMD_FOCUS:
				player.selectNextFocus();
				break;
			case CMD_CHAT:
				ChatTextField.isShow = true;
				ChatTextField.getInstance().textField.setFocused(true);
				break;
			case CMD_MESSAGES:
				numMess = 0;
				GameCanvas.chatTabScr.Show(this);
				break;
			case CMD_FRIENDS:
				FriendList.gI().Show(this);
				GlobalService.gI().friend((byte) 2, 0);
				break;
			case CMD_MEMBERS:
				PartyScreen.getInstance().Show(this);
				break;
			case CMD_CLAN:
				if (player.clan != null) {
					GameCanvas.clanScr = new Clan_Screen(player.clan);
					GameCanvas.clanScr.Show(this);
				} else {
					GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.clanSystem);
				}
				break;
			case CMD_TITLE:
				DanhHieuMsg.gI().sendMsg((byte) 0, (short) 0);
				break;
			case CMD_NEWS:
				GlobalService.gI().updateEvents();
				GameCanvas.mainEvent.Show(this);
				break;
			case CMD_GIFT:
				GlobalService.gI().requestGiftLogin();
				break;
			case CMD_MINIGAME:
				// The server answers with the wheel screen (ReadMessenge.onLuckyWheel, type 0).
				GlobalService.gI().requestLucky((byte) 0);
				break;
			case CMD_AUTO_POTION:
				GameCanvas.setCurrentDialog(new MsgAutoMPHP());
				break;
			case CMD_AUTO_PICKUP:
				GameCanvas.setCurrentDialog(new MsgAutoGetItem());
				break;
			case CMD_DUEL:
				// The server's answer (-63 0) opens the friendly-match panel with its buttons.
				GlobalService.gI().sendPvP((byte) 0);
				break;
			case CMD_PLAYER:
				playerAction(param);
				break;
			case CMD_BLACKLIST:
				// The black-list screen asks for the name to block.
				nameInput = GameCanvas.Start_Input_Dialog(Language.addBlackListLabel,
						new iCommand(Language.ok, CMD_BLACKLIST_NAME, this), Language.NULL);
				break;
			case CMD_BLACKLIST_NAME:
				GameCanvas.end_Dialog();
				if (nameInput != null && nameInput.tfInput.text.length() > 0) {
					addToBlockList(nameInput.tfInput.text);
				}
				nameInput = null;
				break;
			case CMD_STATUS:
				GlobalService.gI().changeStatus((byte) (player.statusFlag == 0 ? 1 : 0), (byte) 0);
				break;
			case CMD_DIE: {
				// Revive on the spot for Beri, or back in the village.
				MyVector choices = new MyVector();
				choices.addElement(new iCommand(Language.revive, CMD_REVIVE_BERI, this));
				choices.addElement(new iCommand(Language.backToVillage, CMD_REVIVE_VILLAGE, this));
				GameCanvas.Start_Normal_DiaLog(Language.askReviveBy, choices, true);
				break;
			}
			case CMD_REVIVE_BERI:
				GameCanvas.end_Dialog();
				GlobalService.gI().hoisinh((byte) 1);
				break;
			case CMD_REVIVE_VILLAGE:
				GameCanvas.end_Dialog();
				GlobalService.gI().requestRevive();
				break;
			case CMD_VIEW_LEFT:
				modeScreen = 0;
				resetSoftKeys();
				break;
			case CMD_VIEW_RIGHT:
				mGameCanvas.cameraMain.setTarget(player.x - MotherCanvas.halfWidth, player.y - MotherCanvas.halfHeight);
				break;
			case CMD_ENTER:
				// onto the focused player's boat: moveToBoat goes to targetX, targetY
				player.targetX = objFocus.x;
				player.targetY = objFocus.y;
				player.moveToBoat();
				break;
			case CMD_TALK:
				// The NPC being talked to (MsgDialog hands a quest in only to it); no menu is shown
				// yet, so no menu type and no entry: the server answers with the NPC's menu (-20).
				if (objFocus != null) {
					Player.currentNpcId = objFocus.ID;
					GlobalService.gI().selectMenu(objFocus.ID, (byte) -1, (byte) -1);
				}
				break;
			case CMD_USE_ITEM:
			case CMD_USE_POTION: {
				// Only items of type 110 carry these commands: variant 1 is used as an item, the
				// others as a potion.
				for (int i = 0; i < Player.vecInventory.size(); ++i) {
					MainItem item = (MainItem) Player.vecInventory.elementAt(i);
					if (item != null && item.typeObject == 110 && (item.variant == 1) == (id == CMD_USE_ITEM)) {
						item.useItem();
						break;
					}
				}
				break;
			}
			case CMD_EXIT_GAME:
			case CMD_TRAIN_RIGHT: {
				// On the training map the character keeps training after the logout.
				MyVector answers = new MyVector();
				answers.addElement(new iCommand(Language.yes, CMD_EXIT_CONFIRM, this));
				answers.addElement(new iCommand(Language.no, CMD_CANCEL, this));
				GameCanvas.Start_Normal_DiaLog(LoadMap.specMap == 3 ? Language.askLogoutTraining : Language.askLogout, answers, false);
				break;
			}
			case CMD_EXIT_CONFIRM:
				GameCanvas.end_Dialog();
				ReadMessenge.leaveGame();
				GameCanvas.loginScr.Show();
				break;
			case CMD_RECONNECT:
				// Logs in again with the account last used (as "Continue"); its login connects.
				GameCanvas.end_Dialog();
				GameCanvas.firstLoginScr.autoLogin();
				break;
			case CMD_CANCEL:
				GameCanvas.end_Dialog();
				break;
			case CMD_MOD_MAIN:
			case CMD_MOD_SPEED:
			case CMD_MOD_SKILL_SET:
			case CMD_MOD_CLASS:
			case CMD_MOD_KILL:
			case CMD_MOD_RANGE:
			case CMD_MOD_BACKGROUND:
			case CMD_MOD_MONSTER:
				modCommand(id, param);
				break;
			default:
				break;
		}
	}

	/** Opens the tab screen on one of the main tabs (0 inventory, 1 equip, 2 info, 3 skill, 4 quest). */
	private void openTab(int index) {
		TabScreen tabs = GameCanvas.tabScreen;
		if (mainTabs != null) {
			tabs.setTabs(mainTabs);
		}
		if (index >= tabs.vecTabs.size()) {
			index = 0;
		}
		tabs.tabIndex = index;
		tabs.Show(this);
	}

	/** The automation menu Mod builds: auto-kill, game speed, skill override, background. */
	private void modCommand(int id, int param) {
		ModGame mod = ModGame.gI();
		NumberDam kill = mod.numberDam;
		switch (id) {
			case CMD_MOD_MAIN:
				if (param == 0) {
					Mod.tansat();
				} else if (param == 3) {
					Mod.speedGame();
				} else if (param == 4) {
					Mod.modSkill();
				} else if (param == 5) {
					kill.autoSkill1 = !kill.autoSkill1;
				} else if (param == 6) {
					mod.autoHoiSinh = !mod.autoHoiSinh;
					mod.soLanHoiSinh = 0;
				} else if (param == 7) {
					Mod.maunen();
				} else if (param == 8) {
					DataBase.gI().startApp();
				} else if (param == 9) {
					mod.ghimBoss = !mod.ghimBoss;
				}
				break;
			case CMD_MOD_KILL:
				if (param == 0) {
					kill.isTanSat = !kill.isTanSat;
					kill.idMap = GameCanvas.loadmap.idMap;
					kill.x = player.x;
					kill.y = player.y;
					Mod.tansat();
				} else if (param == 3) {
					kill.kc = -1;
				} else if (param == 1) {
					Mod.gI().inputDialog = GameCanvas.Start_Input_Dialog(Language.input,
							new iCommand(Language.ok, CMD_MOD_RANGE, 0, this), Language.NULL);
					GameCanvas.subDialog = Mod.gI().inputDialog;
				} else if (param == 5) {
					Mod.chonquai();
				} else if (param == 2) {
					Mod.openCommand();
				}
				break;
			case CMD_MOD_RANGE: {
				InputDialog input = Mod.gI().inputDialog;
				GameCanvas.end_Dialog();
				if (input != null) {
					try {
						kill.kc = Integer.parseInt(input.tfInput.text.trim());
						kill.idMap = GameCanvas.loadmap.idMap;
						kill.x = player.x;
						kill.y = player.y;
					} catch (Exception e) {
						kill.kc = -1;
					}
				}
				break;
			}
			case CMD_MOD_MONSTER:
				if (param == 1) {
					kill.quaithuong = !kill.quaithuong;
				} else if (param == 2) {
					kill.tinhanh = !kill.tinhanh;
				} else if (param == 3) {
					kill.thulinh = !kill.thulinh;
				}
				if (param == 0) {
					Mod.tansat();
				} else {
					Mod.chonquai();
				}
				break;
			case CMD_MOD_SPEED:
				// speedGame is the frame time in ms: a smaller value runs the game faster.
				if (param == 0 && mod.speedGame > 0) {
					mod.speedGame -= 5;
				} else if (param == 1 && mod.speedGame < 100) {
					mod.speedGame += 5;
				}
				if (param == 2) {
					Mod.openCommand();
				} else {
					Mod.speedGame();
				}
				break;
			case CMD_MOD_CLASS:
				Mod.gI().idClass = param;
				Mod.skill();
				break;
			case CMD_MOD_SKILL_SET: {
				Mod m = Mod.gI();
				short[][] set;
				switch (param) {
					case 0:
						set = m.skill5;
						break;
					case 1:
						set = m.skill10;
						break;
					case 2:
						set = m.skill15;
						break;
					case 3:
						set = m.skill20;
						break;
					case 4:
						set = m.skill25;
						break;
					default:
						set = m.skill30;
						break;
				}
				m.idSkill = set;
				break;
			}
			case CMD_MOD_BACKGROUND:
				// 0 keeps the map background; 1..3 replace it with black, blue or green.
				mod.isBackGround = param != 0;
				if (param == 1) {
					mod.color = 0x000000;
				} else if (param == 2) {
					mod.color = 0x1f3f7f;
				} else if (param == 3) {
					mod.color = 0x4D9677;
				}
				break;
			default:
				break;
		}
	}

	// ================= world list =================

	/** Adds an object to the map, replacing the one with the same ID and typeObject. */
	public static void addPlayer(MainObject obj) {
		for (int i = 0; i < vecPlayers.size(); ++i) {
			MainObject o = (MainObject) vecPlayers.elementAt(i);
			if (o != null && o.ID == obj.ID && o.typeObject == obj.typeObject && o != player) {
				vecPlayers.setElementAt(obj, i);
				if (objFocus == o) {
					objFocus = obj;
				}
				return;
			}
		}
		vecPlayers.addElement(obj);
	}

	/** Drops the object with this ID from the map (any kind but the local player). */
	public static void removeFromScreen(short id) {
		for (int i = 0; i < vecPlayers.size(); ++i) {
			MainObject o = (MainObject) vecPlayers.elementAt(i);
			if (o != null && o.ID == id && o != player) {
				if (objFocus == o) {
					objFocus = null;
				}
				vecPlayers.removeElementAt(i);
				return;
			}
		}
	}

	/** Removes every NPC before a new NPC list is read. */
	public static void removeAllNpc() {
		for (int i = 0; i < vecPlayers.size(); ++i) {
			MainObject o = (MainObject) vecPlayers.elementAt(i);
			if (o != null && o.typeObject == MainObject.TYPE_NPC) {
				if (objFocus == o) {
					objFocus = null;
				}
				vecPlayers.removeElementAt(i--);
			}
		}
	}

	/**
	 * Clears what belongs to the map being left: objects (the local player stays), effects,
	 * boats, bosses, queued moves and the target.
	 */
	public static void RemoveLoadMap() {
		vecPlayers.removeAllElements();
		if (player != null) {
			vecPlayers.addElement(player);
		}
		vecEffect.removeAllElements();
		vecObjMove.removeAllElements();
		boatList.removeAllElements();
		bigBossList.removeAllElements();
		objFocus = null;
		flagHolder = null;
		effMap = null;
		effSea = null;
		cameraLocked = false;
		autoFollow = true;
		moveLocked = false;
		isWaiting = false;
		modeScreen = 0;
	}

	/** Frees the effects when the heap runs out (MotherCanvas on OutOfMemoryError). */
	public static void xoaHieuUngKhiHetRam() {
		vecEffect.removeAllElements();
		effMap = null;
		effSea = null;
		for (int i = 0; i < vecPlayers.size(); ++i) {
			MainObject o = (MainObject) vecPlayers.elementAt(i);
			if (o != null) {
				o.effects.removeAllElements();
				o.vecEffSpec.removeAllElements();
			}
		}
		System.gc();
	}

	/** ID of the current target, or -1. */
	public static short getTargetId() {
		return objFocus == null ? (short) -1 : objFocus.ID;
	}

	/** First index of the list that holds null (a free slot), or the size when none is free. */
	public static int findFreeIndex(MyVector vec) {
		for (int i = 0; i < vec.size(); ++i) {
			if (vec.elementAt(i) == null) {
				return i;
			}
		}
		return vec.size();
	}

	// ================= boats =================

	/** Adds a boat, replacing the one with the same ID; select also makes it the player's boat. */
	public static void addBoat(Boat boat, boolean select) {
		boolean replaced = false;
		for (int i = 0; i < boatList.size(); ++i) {
			Boat b = (Boat) boatList.elementAt(i);
			if (b.ID == boat.ID) {
				boatList.setElementAt(boat, i);
				replaced = true;
				break;
			}
		}
		if (!replaced) {
			boatList.addElement(boat);
		}
		if (select) {
			selectBoat(boat);
		}
	}

	/** Removes a boat; unselect also takes it from the player when it is the player's boat. */
	public static void removeBoat(Boat boat, boolean unselect) {
		boatList.removeElement(boat);
		if (unselect && player != null && player.boatSea == boat) {
			player.boatSea = null;
		}
	}

	/** Links the player to this list entry as the own boat. */
	public static void selectBoat(Boat boat) {
		if (player != null) {
			player.boatSea = boat;
		}
	}

	// ================= effects =================

	/** An Effect_End (type, kind) at (x, y) facing dir. */
	public static void addEffectEnd(int type, int kind, int x, int y, byte dir, MainObject owner) {
		vecEffect.addElement(new Effect_End((short) type, (byte) kind, x, y, dir, owner));
	}

	/** An Effect_End that starts after delay ms. */
	public static void addEffectEnd_Time(short type, int kind, int x, int y, int delay, byte dir, MainObject owner) {
		vecEffect.addElement(new Effect_End(type, (byte) kind, x, y, delay, dir, owner));
	}

	/** An Effect_End that travels from (x, y) to (toX, toY). */
	public static void addEffectEnd_ToPoint(short type, int kind, int x, int y, int toX, int toY, byte dir, MainObject owner) {
		vecEffect.addElement(new Effect_End(type, (byte) kind, x, y, toX, toY, dir, owner));
	}

	/** An Effect_End bound to the object (objId, objType); dropped when that object is missing. */
	public static void addEffectEnd_ObjTo(short type, int kind, int x, int y, short objId, byte objType, byte dir, MainObject owner) {
		addEffectEnd_ObjTo(type, kind, x, y, objId, objType, dir, owner, 0);
	}

	public static void addEffectEnd_ObjTo(short type, int kind, int x, int y, short objId, byte objType, byte dir, MainObject owner, int delay) {
		vecEffect.addElement(new Effect_End(type, (byte) kind, x, y, objId, objType, dir, owner, delay));
	}

	/** An effect built for a screen's own effect list (not added to the map). */
	public static MainEffect createEffect(short type, int kind, int x, int y, int toX, int toY) {
		return new Effect_End(type, (byte) kind, x, y, toX, toY, (byte) 0, (MainObject) null);
	}

	/** Floating text at (x, y) in the given style, optionally with an icon frame. */
	public static void showFloatText(String text, int x, int y, byte style) {
		vecEffect.addElement(new EffectNum(text, x, y, style));
	}

	public static void showFloatText(String text, int x, int y, byte style, FrameImage icon, int frame) {
		vecEffect.addElement(new EffectNum(text, x, y, style, icon, frame));
	}

	/** A floating number (damage, HP change) at (x, y). */
	public static void showNumberEffect(int value, int subValue, int x, int y, byte style) {
		vecEffect.addElement(new EffectNum(value, subValue, x, y, style));
	}

	/** A skill effect on an object (the cast of a MainSkill). */
	public static void addSkillEffect(MainSkill skill, MainObject obj) {
		vecEffect.addElement(new Effect_Skill(skill, obj));
	}

	/** A caster's (monster's or Plash caster's) skill from its position onto the targets. */
	public static void showSkillEffect(MainSkill skill, MainObject caster, MyVector targets) {
		vecEffect.addElement(new Effect_Skill(skill.typeEffSkill, caster, targets));
	}

	/** A spark starting at (x, y) that falls onto one target. */
	public static void addBeFireSpark(MainObject fire, Object_Effect_Skill target, int x, int y) {
		MyVector targets = new MyVector();
		targets.addElement(target);
		vecEffect.addElement(new Effect_Skill(fire, targets, x, y));
	}

	/** The visual of a buff (id, type) at (x, y) on an object for time. */
	public static void addBuffEffect(int x, int y, short buffId, byte buffType, short time, MainObject obj) {
		MainSkill skill = new MainSkill(buffId, (short) buffType);
		skill.typeEffBuff = buffType;
		skill.timebuff = time;
		vecEffect.addElement(new Effect_Skill(skill, obj, x, y, (MyVector) null));
	}

	/** A timed aura on an object; time in ms. */
	public static void addTimeEffect(MainObject obj, short time) {
		MainSkill skill = new MainSkill((short) 0, (short) 0);
		skill.timebuff = time;
		vecEffect.addElement(new Effect_Skill(skill, obj));
	}

	/** Clears the screen-wide effects (the effect list and the map weather). */
	public static void resetScreenEffects() {
		vecEffect.removeAllElements();
		effMap = null;
	}

	/** A skill cinematic ended: the camera follows the player and the player may move again. */
	public static void endSkill() {
		cameraLocked = false;
		autoFollow = true;
		moveLocked = false;
		skillFlag = false;
	}

	public static void setCameraLock(boolean lock) {
		cameraLocked = lock;
	}

	public static void setAutoFollow(boolean follow) {
		autoFollow = follow;
	}

	public static void setFlag(boolean flag) {
		skillFlag = flag;
	}

	/** Locks (true) or frees the player's movement during a skill. */
	public static void resetMoveState(boolean locked) {
		moveLocked = locked;
		if (locked && player != null) {
			player.posTransRoad = null;
			player.toX = player.x;
			player.toY = player.y;
		}
	}

	public static void setPlayerFree(boolean free) {
		moveLocked = !free;
	}

	public static void resetPlayerTarget() {
		objFocus = null;
		isAttacking = false;
	}

	/** Labels of drops are hidden while a skill holds the screen (lock 0). */
	public static boolean isLocked(byte lock) {
		return lock == 0 && skillFlag;
	}

	/** Is the current screen of this kind? 0 marks the game screen, 2 any other screen. */
	public static boolean checkType(byte type) {
		return GameCanvas.screenMode == type;
	}

	// ================= tutorial =================

	/** Shows the tutorial step (type, mode): a new MainHelp replaces the boxes of that type. */
	public static void changeState(int type, int mode) {
		if (vecHelp == null) {
			vecHelp = new MyVector();
		}
		MainHelp.removeHelpsOfType(type);
		MainHelp help = new MainHelp(type, mode);
		if (!help.done) {
			vecHelp.addElement(help);
		}
	}

	/** Loading step of the map change (LoadMapScreen, 1..4). */
	public static void setState(int step) {
		loadState = step;
	}

	// ================= players =================

	/** Asks the server for a named player's info. */
	public static void requestCharInfo(String name) {
		GlobalService.gI().viewMember(name);
	}

	/** Invites a named player to the party. */
	public static void addTeam(String name) {
		GlobalService.gI().sendPartyRequest((byte) 0, name);
	}

	public static void addToBlockList(String name) {
		GlobalService.gI().friend((byte) 3, name);
	}

	public static void removeFromBlockList(String name) {
		GlobalService.gI().friend((byte) 4, name);
	}

	/**
	 * What one does with another player (Other_Player.setFireObject): its info, a private chat,
	 * add it as a friend, invite it to the party or, with a crew of one's own, to the crew, trade,
	 * a friendly match, the black list.
	 */
	public final void playerMenu(MainObject other) {
		menuPlayer = other;
		MyVector vec = new MyVector();
		vec.addElement(new iCommand(Language.info, CMD_PLAYER, 0, this));
		vec.addElement(new iCommand(Language.chat, CMD_PLAYER, 1, this));
		vec.addElement(new iCommand(Language.addFriend, CMD_PLAYER, 2, this));
		vec.addElement(new iCommand(Language.inviteToGroup, CMD_PLAYER, 3, this));
		if (player.clan != null) {
			vec.addElement(new iCommand(Language.inviteToCrew, CMD_PLAYER, 4, this));
		}
		vec.addElement(new iCommand(Language.tradeInvitation, CMD_PLAYER, 5, this));
		vec.addElement(cmdDuelRequest);
		vec.addElement(new iCommand(Language.blackList, CMD_PLAYER, 6, this));
		GameCanvas.menu.startAt(vec, 2, other.name);
	}

	private void playerAction(int action) {
		String name = menuPlayer.name;
		switch (action) {
			case 0:
				requestCharInfo(name);
				break;
			case 1:
				GameCanvas.chatTabScr.addMessage(name, Language.NULL, Language.NULL, (byte) 0, true);
				GameCanvas.chatTabScr.Show(this);
				break;
			case 2:
				GlobalService.gI().friend((byte) 0, menuPlayer.ID);
				break;
			case 3:
				addTeam(name);
				break;
			case 4:
				GlobalService.gI().sendRequest((byte) 3, name, menuPlayer.ID, (byte) 0);
				break;
			case 5:
				GlobalService.gI().doTrade((byte) 0, menuPlayer.ID, (byte) 0, 0, Language.NULL);
				break;
			case 6:
				addToBlockList(name);
				break;
			default:
				break;
		}
	}

	/** Refreshes the event list screen when it is shown. */
	public static void refreshEvents() {
		if (GameCanvas.currentScreen == GameCanvas.mainEvent) {
			GameCanvas.mainEvent.resetCommand();
		}
	}

	/** Refreshes the party/member info panel. */
	public static void refreshInfoMem() {
		Interface_Game.updateInfoMem();
	}

	/** Ghost (dead) view: the player becomes a ghost or returns to normal. */
	public final void setGhostMode(boolean ghost) {
		Player.isGhost = ghost;
		if (player != null) {
			player.isGhostActive = ghost;
			player.ghostTimer = 0;
		}
		resetSoftKeys();
	}

	/** Which zone's players are shown. */
	public final void setTypeViewPlayer(byte type) {
		zoneId = type;
	}

	/** Waiting for the server: a waiting text is shown until the next map. */
	public final void setWaiting(boolean waiting) {
		isWaiting = waiting;
	}

	/** A map object (ItemMap) from its text form "template,x,y" (x, y in tiles). */
	public static MainObject buildObject(String data) {
		int a = data.indexOf(',');
		int b = data.indexOf(',', a + 1);
		short template = Short.parseShort(data.substring(0, a).trim());
		int x = Integer.parseInt(data.substring(a + 1, b).trim());
		int y = Integer.parseInt(data.substring(b + 1).trim());
		MainItemMap t = LoadMap.getItemMap(template);
		ItemMap item = new ItemMap(template, t.iconId, t.xOffset, t.yOffset, t.points, (byte) t.layer);
		item.setPos(x * LoadMap.tileSize, y * LoadMap.tileSize);
		return item;
	}
}
