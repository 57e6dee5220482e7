/**
 * Draws and animates the in-game HUD: skill and buff hotkeys, touch buttons, HP/MP bars, PvP and
 * event score panels, notification banners, the nearby-object and clan lists, plus number and time
 * formatting helpers. Almost all state is static and shared, so the layout methods (reset and the
 * layout* methods) must fill the position arrays before the paint methods read them, and must run
 * again after touchMode or screen size changes. Each frame the update methods advance timers and
 * move queued entries into the displayed slots, and the paint methods draw those slots. Several
 * paint methods also step their own counters, so their animations advance once per paint call.
 * Many images load lazily: the call that finds them null loads them and skips drawing that frame.
 */
public final class Interface_Game {

	public static mImage[] imgHotkeyBar;
	static mImage[] imgHotkeyBtn;
	public static mImage[] imgTouchBtn;
	public static mImage[] imgPvpIcon;
	public static mImage[] imgPvpBar;
	public static mImage imgInfoBack;
	public static mImage imgInfoFront;
	public static mImage imgLevelBadge;
	public static mImage imgTitleBar;
	public static mImage imgInfoNew;
	public static mImage imgLevelBadge100;
	private static mImage imgLolBg;
	public static mImage imgSpare12;
	private static mImage imgLolBottom;
	private static mImage imgWwBorder;
	public static mImage imgNotifyCapL;
	public static mImage imgNotifyCapR;
	public static FrameImage frameNotifyState;
	public static FrameImage frameSpare;
	public static FrameImage frameLogo;
	/**
	 * Screen centers of the six skill hotkeys, filled by layoutHotkeys; paintHotkeys,
	 * paintHotkeyAnim and selectPointer all index it by the same slot number.
	 */
	public static int[][] posHotkeys;
	/**
	 * Centers of the six buff hotkeys on touch screens; slot j is drawn pressed when keyPoint
	 * equals 200 + j.
	 */
	static int[][] posHotkeyBuff;
	/**
	 * Off-screen mirror of each hotkey position, on the far side of the right or bottom edge,
	 * where the tab-switch animation starts and ends.
	 */
	private static int[][] posHotkeyOut;
	/**
	 * Centers of the four direction menu icons drawn by paintMenuIcon, one per entry of keyDirs.
	 */
	static int[][] posMenuIcons;
	/**
	 * Top-left corners of the touch buttons; button i is drawn pressed when keyPoint equals 100 +
	 * i, and selectPointer receives the same index.
	 */
	public static int[][] posTouchBtns;
	/**
	 * Width and single-frame height of each touch button image, set by layoutTouchMenu from the
	 * loaded images.
	 */
	static int[][] sizeTouchBtns;
	/**
	 * Per-slot offset applied over the tab-switch animation, in hundredths per tick of selectTick,
	 * set by selectPointer case 2.
	 */
	private static int[][] offHotkeyAnim;
	/**
	 * Twelve icon positions for active buff items; touch layouts use slots 6 to 11 as a second
	 * column or row, and paintItemBuffs fills them in order.
	 */
	private static int[][] posItemIcons;
	/**
	 * Key codes compared with keyPoint to decide which of the four menu icons is drawn pressed.
	 */
	public int[] keyDirs;
	/**
	 * Digit shown above each hotkey when there is no touch screen, and the keyPoint value that
	 * marks that slot as pressed.
	 */
	static int[] keyIndexes;
	/**
	 * Pairs of {frameLol image index, frame index}, drawn by paintLolPanel in a grid of three
	 * rows.
	 */
	public static short[][] skillFrameMap;
	public static int pvpStatA;
	public static int pvpStatB;
	public static int pvpStatC;
	public static int pvpStatD;
	public static int hotkeyBarX;
	public static int hotkeyBarY;
	/**
	 * Code of the most recently pressed HUD button; while timePointer is above zero, the button
	 * whose code matches is drawn in its pressed frame.
	 */
	public static int keyPoint;
	public static int touchDelay;
	public static int timePointer;
	/**
	 * Start angle in degrees of the touchMode 0 hotkey ring, used with radius lSkill by
	 * layoutHotkeys.
	 */
	private static int gocBegin;
	private static int lSkill;
	/**
	 * Left edge used by paintFocusName for the focused object's info box.
	 */
	static int xFocus;
	private static int hotkeyBaseX;
	private static int hotkeyBaseY;
	/**
	 * Spacing in pixels between hotkey slots and item icons in the row layouts.
	 */
	static int wSkill;
	/**
	 * Base y of the notification stack and of the combo strip row.
	 */
	static int yInfoServer;
	static int infoX;
	/**
	 * Height of each notification bar; the stack advances by this plus the entry's vOffset plus 2
	 * per shown entry.
	 */
	static int infoHeight;
	public static int infoWidth;
	private static int centerX;
	private static int rowY;
	private static int slideX;
	private static int slideY;
	private static int pvpX;
	private static int pvpY;
	static int touchMenuY;
	int spareA;
	/**
	 * Progress of the tab-switch animation: zero when idle, set to 1 by selectPointer and advanced
	 * by paintHotkeyAnim until it reaches selectDuration.
	 */
	int selectTick;
	int selectDuration = 10;
	short[] unusedShorts;
	int spareB;
	boolean isFocusTime;
	int focusTimer;
	public static boolean isPaintInfoFocus;
	public static byte touchMode;
	/**
	 * Which slide icon is shown (0 to 4), or -1 for none; set by startSlide and cleared by
	 * updateSlide when slideTimer runs out.
	 */
	private static byte slideState;
	/**
	 * Remaining ticks of the current slide icon; for state 1 it also picks the animation frame.
	 */
	private static byte slideTimer;
	public static byte pvpFlagBottom;
	public static byte spareByteA;
	static boolean showFlag;
	/**
	 * Buff items shown as icons with cooldowns; addBuffItem keeps at most one entry per type and
	 * id.
	 */
	public static MyVector hotkeyItems;
	/**
	 * InfoMemList entries waiting to be shown one at a time by updateInfoMem.
	 */
	public static MyVector infoMemQueue;
	/**
	 * Pending banners; updateNotifies moves them into notifyCenter, notifyMid or notifyTop by
	 * their type.
	 */
	public static MyVector notifyQueue;
	/**
	 * Side messages drawn by paintNotifyPanel; each is dropped after 200 frames.
	 */
	public static MyVector notifyShowList;
	static int notifyX;
	static int notifyY;
	/**
	 * Frame counter of the click effect; paintNotifyAnim plays it while below 10, two ticks per
	 * frame.
	 */
	static int notifyAnim;
	int spareC;
	public static CountDownTicket ticketPvp;
	public static CountDownTicket ticketEvent;
	static boolean infoRightAlign;
	public static boolean showNotifyInfo;
	private static FrameImage[] frameLol;
	/**
	 * Skill effects drawn by paintEffectSkills; the list ends at its first null entry.
	 */
	public static Item_Skill_Eff[] effectSkills;
	/**
	 * Frames the hotkeys stay visible after the player enters a peace map; refilled to 90 every
	 * frame on a combat map.
	 */
	public static int hotkeyGrace;
	/**
	 * Cell size in pixels of the combo strip, also used as the strip's extra offset on event maps.
	 */
	public static int touchSpacing;
	/**
	 * Frames left in the combo strip's reveal phase; while above zero the strip reveals one skill
	 * per frame.
	 */
	public static int lolWait;
	/**
	 * Cell currently highlighted in the combo strip, or -1 for none.
	 */
	public static int lolIndex;
	/**
	 * Tick of the combo completion effect; each effect frame lasts two ticks.
	 */
	public static int lolFrame;
	private static int lolTick;
	/**
	 * True once the blinking phase of the combo strip has finished.
	 */
	public static boolean lolIdle;
	/**
	 * Set by paintItemBuffs each frame while an HP potion cooldown is running; switches on the
	 * moving shine of the player's HP bar.
	 */
	private static boolean hpBuffActive;
	private static boolean mpBuffActive;
	/**
	 * Four colors of the moving shine stripe on HP bars; the first and last are equal, so the
	 * stripe fades back into the base color.
	 */
	private static int[] hpBarColors;
	private static int[] mpBarColors;
	public static byte pvpRound;
	/**
	 * Width of the money or score panel box drawn by paintPanelMode.
	 */
	public static int barWidth;
	public static int iconPad;
	public static int slideHold;
	/**
	 * Vertical offset of the money panel, kept between -25 (hidden above) and 0 (fully shown).
	 */
	private static int slideOffset;
	public static int spareD;
	private static int focusFrame;
	private static boolean focusDir;
	/**
	 * Each row holds {fill, background, low-value blink} colors for typeBar 102, 104 and 106,
	 * chosen by level / 10 and clamped to the table.
	 */
	private static int[][] hpColorTable;
	/**
	 * Pixel offset of the shine stripe on typeBar 1 bars; every shining bar of that type advances
	 * the same counter.
	 */
	private static int hpShimmer;
	private static int mpShimmer;
	int spareE;
	int spareF;
	int spareG;
	boolean spareH;
	/**
	 * Objects near the last findNearest point that the player cannot attack, shown by
	 * paintNearNames.
	 */
	public static MyVector nearObjects;
	/**
	 * Pick radius in pixels used by findNearest.
	 */
	private int nearRange;
	/**
	 * Current drop-down offset of the member info box; grows to MainEvent.itemHeight + 3 and
	 * shrinks back to 0.
	 */
	private static int infoMemY;
	private static int infoMemTick;
	private static int infoMemSpeed;
	/**
	 * Ticks the member info box stays down before it slides back up.
	 */
	private static int infoMemShow;
	public static InfoMemList infoMem;
	public static InfoShowNotify notifyTop;
	public static InfoShowNotify notifyMid;
	public static InfoShowNotify notifyCenter;
	/**
	 * Single reusable banner for short player messages; addInfoPlayerNormal replaces its text
	 * instead of queuing.
	 */
	private static InfoShowNotify infoPlayerNotify;
	private static int infoPlayerW;
	private static int effTick;
	private static int effFrame;
	/**
	 * Extra y offset of the player banner text; starts at 20 and drops by 2 per update, so the
	 * text slides up into place over ten frames.
	 */
	private static int infoPlayerOffset;
	public static int xNumMess;
	public static int yNumMess;
	static int xChat;
	static int yChat;
	static int xAutoFire;
	static int yAutoFire;
	public static boolean autoFire;
	static NumberMess numMess;
	private static NumberMess numMessClan;
	/**
	 * Y of the map-name banner; the banner is drawn only while this is above zero.
	 */
	private static int nameMapY;
	private static int nameMapSpeed;
	/**
	 * Tick counter of the map-name banner, or -1 when it is not running.
	 */
	public static int nameMapTick;
	public static int nameMapW;
	/**
	 * Current and maximum of the bar drawn top right by paintTopPanel; the bar is hidden while
	 * barMax is below zero.
	 */
	public static int barCur;
	public static int barMax;
	private static int boxW;
	private static int boxH;
	public static String nameMap;
	public static int pvpMode;
	private static int nearX;
	private static int nearSpeed;
	public static int timeShowNear;
	public static MyVector clanList;
	/**
	 * Horizontal offset of the clan list; at 75 the list starts 5 px past the right edge, and
	 * paintHotkeys shows the list instead of the hotkeys below 75.
	 */
	byte clanOffset;
	byte spareI;
	boolean spareJ;
	private int clanTick;
	private int clanFrame;
	private static int slideTick;
	public static mImage[] icons;
	public static int touchX;
	public static int touchY;
	public static int touchRadius;
	public static int camX;
	public static int camY;
	public static int camW;
	public static int camH;
	public static byte chatFlag;
	public static MyVector inventoryList = new MyVector();
	public static MyVector chatList = new MyVector();
	public static MyVector pendingList = new MyVector();
	public static AvMain infoPanel;
	public static AvMain tradePanel;
	public static AvMain shopPanel;
	public static AvMain craftPanel;
	public static int floatTimer;
	public static int floatType;
	public static int idBuffFocus = -1;
	public static boolean isShowBuff;
	public static int timeShowBuff;
	public static int infoTab;
	public static byte interfaceFlag;
	public static boolean isBusy;
	public static int lastCastSeq;
	public static int lastCastSlot;
	public static int mapMode;
	public static int scrollOffset;
	public static boolean rewardDisplayed;
	public static int dropMode;
	public static int hintTimer;
	public static FrameImage gameIcons;
	public static mImage cachedMapImage;
	public static byte visibleMode;
	public static int beliEffect;
	public static int timeShowBeli;
	public static int lastX;
	public static int lastY;
	/** NPC chat dialogs filled by ReadMessenge.readChatDialog (command 51). */
	public static ChatDialog chatDialog = new ChatDialog();
	public static ChatDialog chatDialog2 = new ChatDialog();
	/** Map-screen cursors, reset on each map load. */
	public static Cursor cursorPos = new Cursor();
	public static Cursor cursorSub = new Cursor();

	/** Text of an object's chat dialog: the object id, the text and the dialog mode. */
	public static final class ChatDialog {
		public short id;
		public String text;
		public int type;
		public byte subType;
		public byte subValue;

		public void setId(short id) {
			this.id = id;
		}
	}

	/** A list cursor: item index and its row and column. */
	public static final class Cursor {
		public int index;
		public int row;
		public int col;
	}
	
	/**
	 * Sets defaults before any instance exists; the position arrays are only sized here and get
	 * their values from the layout methods.
	 */
	static 
	{
		posHotkeys = new int[6][2];
		posHotkeyBuff = new int[6][2];
		posHotkeyOut = new int[6][2];
		posMenuIcons = new int[4][2];
		posTouchBtns = new int[6][2];
		sizeTouchBtns = new int[6][2];
		offHotkeyAnim = new int[6][2];
		posItemIcons = new int[12][2];
		keyIndexes = new int[] {
				1, 3, 5, 7, 9, 0
			};
		skillFrameMap = new short[][] {
				{
					1, 1
				}, {
					3, 1
				}, {
					1, 1
				}, {
					5, 1
				}, {
					0, 1
				}, {
					5, 1
				}, {
					2, 1
				}, {
					4, 1
				}, {
					2, 1
				}
			};
		touchDelay = 30;
		timePointer = 0;
		gocBegin = 285;
		lSkill = 50;
		wSkill = 28;
		yInfoServer = 50;
		touchMode = 1;
		slideState = -1;
		showFlag = true;
		hotkeyItems = new MyVector((byte)0);
		infoMemQueue = new MyVector((byte)0);
		notifyQueue = new MyVector((byte)0);
		notifyShowList = new MyVector((byte)0);
		ticketPvp = new CountDownTicket();
		ticketEvent = new CountDownTicket();
		infoRightAlign = false;
		showNotifyInfo = true;
		short[][] elementSkillIds = {
				{227}, {228, 229}, {230, 231}, {232, 234}, {235, 236}, {237, 238}, {239, 240}, {241}, {242}, {243, 244}
			};
		String[] elementNames = {
				"Cau su", "L\u1eeda", "B\u0103ng", "Kh\u00f3i", "C\u00e1t", "S\u00e9t", "Nham th\u1ea1ch",
				"Chim \u01b0ng", "B\u00e1o \u0111\u00f3m", "Ch\u1ea5n thi\u00ean"
			};
		hotkeyGrace = 0;
		touchSpacing = 17;
		lolIndex = -1;
		lolIdle = true;
		hpBuffActive = false;
		mpBuffActive = false;
		hpBarColors = new int[] {
				-1365437, -1161637, -104071, -1365437
			};
		mpBarColors = new int[] {
				-13983020, -13649947, -9712641, -13983020
			};
		// Number of round pips per side in paintPvpInfo; zero or below draws none.
		pvpRound = -1;
		barWidth = 145;
		iconPad = 5;
		slideHold = 0;
		focusFrame = 0;
		focusDir = true;
		hpColorTable = new int[][] {
				{
					-3145696, -11523546, -3107426
				}, {
					-9591036, -14338047, -4269175
				}, {
					-4979594, -11468235, -3172933
				}, {
					-2131196, -11194622, -2307921
				}, {
					-9466447, -16636335, -5192226
				}, {
					-16559697, -16627423, -6175055
				}, {
					-2051582, -11187943, -2305104
				}, {
					-16469814, -16626343, -5386284
				}, {
					-4258801, -11730426, -3166287
				}, {
					-13105720, -15465912, -5595443
				}
			};
		hpShimmer = 0;
		mpShimmer = 0;
		nearObjects = new MyVector((byte)0);
		infoMemY = 0;
		infoMemTick = 0;
		infoMemSpeed = 6;
		infoMemShow = 100;
		infoMem = null;
		notifyTop = null;
		notifyMid = null;
		notifyCenter = null;
		infoPlayerNotify = new InfoShowNotify(Language.NULL, (byte)10);
		infoPlayerW = 0;
		effTick = 0;
		effFrame = 0;
		infoPlayerOffset = 0;
		autoFire = true;
		numMess = new NumberMess();
		numMessClan = new NumberMess();
		nameMapY = 0;
		nameMapSpeed = 0;
		barCur = -1;
		barMax = -1;
		boxW = 60;
		boxH = 20;
		nameMap = Language.NULL;
		pvpMode = 0;
		timeShowNear = 0;
		clanList = new MyVector((byte)0);
		slideTick = 0;
	}

	/**
	 * The constructor sets only the instance state used by paintHotkeys, paintClanList,
	 * selectPointer and findNearest.
	 */
	public Interface_Game() {
		keyDirs = (new int[] {
			4, 6, 2, 8
		});
		int[] dirOrder = {
			2, 0, 3, 1
		};
		spareB = 0;
		spareC = 0;
		spareE = 0;
		spareH = false;
		short[] effectIds = {
			-1, 687, 688, 689, 690
		};
		String[] effectNames = {
			"causu 1", "l\u1eeda 1", "l\u1eeda 2", "b\u0103ng 1", "b\u0103ng 2", "kh\u00f3i 1",
			"kh\u00f3i 2", "c\u00e1t 1", "c\u00e1t 2", "s\u00e9t 1", "s\u00e9t 2", "nham 1", "nham 2", "chim 1",
			"b\u00e1o 1", "ch\u1ea5n thi\u00ean 1", "ch\u1ea5n thi\u00ean 2", "dao 1", "dao 2", "s\u00e1p 2",
			"s\u00e1p 1", "kilo 1"
		};
		nearRange = 40;
		clanOffset = 75;
		clanTick = 0;
		clanFrame = 0;
	}

	/**
	 * Draws the hotkeys, touch buttons, buff items and tab animation for one frame. Hotkey
	 * visibility depends on the map type, the grace counter and Player.lockHotkeys, and the
	 * per-slot drawing differs between touch and key input.
	 */
	public final void paintHotkeys(mGraphics g) {
		// With a touch screen, a slid-in clan list replaces everything else this method draws.
		if(GameCanvas.isTouch && clanOffset < 75 && clanList != null && clanList.size() > 0) {
			paintClanList(g);
			return;
		}
		if(GameScreen.player != null && GameScreen.player.Action != 4) {
			if(GameCanvas.isTouch && touchMode == 0) {
				g.drawImage(imgHotkeyBar[0], hotkeyBarX, hotkeyBarY, 3);
				for(int i = 0; i < 4; i++)
					if(timePointer > 0 && keyDirs[i] == keyPoint)
						paintMenuIcon(g, i);

			}
			// Refilling the grace counter every frame on a combat map means that after moving to a
			// peace map the hotkeys stay up for 90 more frames.
			if(!GameCanvas.loadmap.isPeaceMap())
				hotkeyGrace = 90;
			if(!GameCanvas.loadmap.isPeaceMap() || hotkeyGrace > 0 || Player.lockHotkeys) {
				if(hotkeyGrace > 0)
					hotkeyGrace--;
				// The hotkeys are hidden entirely while the PvP countdown tickPvP runs.
				if(GameScreen.tickPvP <= 0) {
					int i = 0;
					// A do-while with a manual increment, because the touch branch advances i
					// itself and continues early.
					do {
						if(i >= posHotkeys.length)
							break;
						// Each slot slides by its offset times selectTick / 100. With
						// selectDuration 10 the offset is 20 times the distance to the edge, so at
						// tick 10 a slot at y has moved to 2h - y, the posHotkeyOut point.
						int xH = posHotkeys[i][0] + (offHotkeyAnim[i][0] * selectTick) / 100;
						int yH = posHotkeys[i][1] + (offHotkeyAnim[i][1] * selectTick) / 100;
						if(selectTick == 0 && !GameCanvas.isTouch)
							mFont.tahoma_7b_black.drawString(g, Language.NULL + keyIndexes[i], (posHotkeys[i][0] - wSkill / 2) + 9, posHotkeys[i][1], 0);
						Hotkey hotkey = Player.hotkeyPlayer[Player.currentTab][i];
						boolean disable = false;
						// Slot 2 is drawn disabled on peace maps or when the player cannot attack
						// the focused object.
						if(i == 2 && (GameCanvas.loadmap.isPeaceMap() || !GameScreen.player.canAttack(GameScreen.objFocus)))
							disable = true;
						// Locked hotkeys show only an empty frame, whatever the slot holds.
						if(Player.lockHotkeys) {
							g.drawImage(AvMain.imgHotkeyFrame, xH, yH, 3);
						} else
						if(GameCanvas.isTouch) {
							int iFrameKey = 0;
							if(timePointer > 0 && keyPoint == keyIndexes[i])
								iFrameKey = 1;
							paintHotkey(g, hotkey, xH, yH, disable);
							// A learned skill that is not disabled is drawn without the touch
							// button overlay.
							if(hotkey.skill != null && hotkey.skill.level != 0 && !disable) {
								i++;
								continue;
							}
							if(i == 2 && touchMode == 0)
								g.drawRegion(imgHotkeyBtn[1], 0, iFrameKey * 50, 50, 50, 0, xH, yH, 3);
							else
								g.drawRegion(imgHotkeyBtn[0], 0, iFrameKey * 50, 50, 50, 0, xH, yH, 3);
						} else {
							paintHotkey(g, hotkey, xH, yH, disable);
							g.drawImage(AvMain.imgHotkeyFrame, xH, yH, 3);
						}
						i++;
					} while(true);
					// Buff hotkeys appear only on touch screens, on combat maps, and while
					// GameScreen.showBuffHotkeys is set.
					if(!GameCanvas.loadmap.isPeaceMap() && GameCanvas.isTouch && GameScreen.showBuffHotkeys) {
						for(int j = 0; j < posHotkeyBuff.length; j++) {
							int xH = posHotkeyBuff[j][0];
							int yH = posHotkeyBuff[j][1];
							if(GameCanvas.isTouch) {
								int iFrameKey = 0;
								if(timePointer > 0 && keyPoint == j + 200)
									iFrameKey = 1;
								Hotkey hotkey;
								if((hotkey = Player.hotkeyBuffPlayer[j]) != null) {
									paintHotkey(g, hotkey, xH, yH, false);
									g.drawRegion(imgHotkeyBtn[2], 0, iFrameKey * 50, 50, 50, 0, xH, yH, 3);
								}
							}
						}

					}
				}
				// The combo strip is drawn while there are combo skills, the hotkeys are unlocked
				// and the map is not a peace map.
				if(Player.comboSkills != null && Player.comboSkills.length > 0 && !Player.lockHotkeys && !GameCanvas.loadmap.isPeaceMap())
					paintSkillStrip(g);
			} else
			if(touchMode == 0 && GameCanvas.isTouch && GameScreen.objFocus != null) {
				// On the first frame the trade icon is loaded and not drawn; later frames draw it
				// on slot 2.
				if(AvMain.imgIconTrade == null)
					AvMain.imgIconTrade = mImage.createImage("/interface/icontrade.png");
				else
					g.drawImage(AvMain.imgIconTrade, posHotkeys[2][0], posHotkeys[2][1], 3);
			}
		}
		if(GameCanvas.isTouch) {
			// Button 0 is never drawn here; button 2 hides on peace maps once the grace runs out
			// and when the player's Action is 4; button 5 needs a clan.
			for(int i = 0; i < posTouchBtns.length; i++) {
				if(i == 0)
					continue;
				if(i == 2 && GameCanvas.loadmap.isPeaceMap() && hotkeyGrace <= 0)
					continue;
				if(i == 5 && GameScreen.player.clan == null)
					continue;
				int iFrameKey = 0;
				if(timePointer > 0 && keyPoint == i + 100)
					iFrameKey = 1;
				if(GameScreen.player.Action == 4 && i == 2)
					continue;
				int xBase = posTouchBtns[i][0];
				int yBase = posTouchBtns[i][1];
				if(i == 5 && Clan_Screen.detailShown) {
					// While the clan detail is shown, the clan button bounces with
					// numMessClan.yNum and an online icon blinks on 5 of every 10 ticks.
					g.drawRegion(imgTouchBtn[i], 0, iFrameKey * sizeTouchBtns[i][1], sizeTouchBtns[i][0], sizeTouchBtns[i][1], 0, xBase, yBase + numMessClan.yNum, 0);
					if(GameCanvas.gameTick % 10 < 5)
						g.drawImage(MainEvent.imgOnline, xBase, yBase + 3 + numMessClan.yNum, 0);
				} else {
					g.drawRegion(imgTouchBtn[i], 0, iFrameKey * sizeTouchBtns[i][1], sizeTouchBtns[i][0], sizeTouchBtns[i][1], 0, xBase, yBase, 0);
				}
			}

		}
		// Item buff icons are drawn only on the game screen; without touch the clan list is drawn
		// here instead of replacing the hotkeys.
		if(GameCanvas.currentScreen == GameCanvas.gameScr) {
			paintItemBuffs(g);
			if(!GameCanvas.isTouch)
				paintClanList(g);
		}
		// The incoming slots of the tab switch are drawn on top of the outgoing ones.
		if(selectTick > 0)
			paintHotkeyAnim(g);
	}

	/**
	 * Draws the active skill effects with their values: a horizontal row spaced 28 px under the
	 * message counter in minimal HUD mode, otherwise a column spaced 12 px; either stops at the
	 * first null entry.
	 */
	public static void paintEffectSkills(mGraphics g) {
		if(effectSkills != null) {
			int dy = 9 + GameScreen.h12plus;
			if(GameScreen.isMinimalHud) {
				int yLoc = yNumMess + 22 + GameScreen.h12plus;
				for(int i = 0; i < effectSkills.length; i++) {
					if(effectSkills[i] == null)
						break;
					g.drawImage(AvMain.imgNumBack, 22 + i * 28, yLoc, 3);
					effectSkills[i].drawSmall(g, 12 + i * 28, yLoc, 11, 0);
					AvMain.drawTextFont(g, Language.NULL + effectSkills[i].param, 25 + i * 28, yLoc - 5, 2, effectSkills[i].variant);
				}

			} else {
				for(int i = 0; i < effectSkills.length; i++) {
					if(effectSkills[i] == null)
						break;
					g.drawImage(AvMain.imgNumBack, 112, dy + 12 * i, 3);
					effectSkills[i].drawSmall(g, 102, dy + 12 * i, 11, 0);
					AvMain.drawTextFont(g, Language.NULL + effectSkills[i].param, 115, (dy + 12 * i) - 5, 2, effectSkills[i].variant);
				}

			}
		}
	}

	/**
	 * Draws one of the four direction pieces of the hotkey bar sprite at posMenuIcons[i]; any
	 * other index draws nothing.
	 */
	public static void paintMenuIcon(mGraphics g, int i) {
		if(i == 0)
			g.drawRegion(imgHotkeyBar[1], 0, 34, 38, 34, 0, posMenuIcons[i][0], posMenuIcons[i][1], 3);
		else
		if(i == 1)
			g.drawRegion(imgHotkeyBar[1], 63, 34, 38, 34, 0, posMenuIcons[i][0], posMenuIcons[i][1], 3);
		else
		if(i == 2)
			g.drawRegion(imgHotkeyBar[1], 34, 0, 34, 38, 0, posMenuIcons[i][0], posMenuIcons[i][1], 3);
		else
		if(i == 3)
			g.drawRegion(imgHotkeyBar[1], 34, 63, 34, 38, 0, posMenuIcons[i][0], posMenuIcons[i][1], 3);
	}

	/**
	 * Draws HP, MP, avatar and level for every team member: side 1 on the left edge, side 2 on the
	 * right, each slot 30 px below the previous; objects of other sides are skipped.
	 */
	public static void paintPlayersBars(mGraphics g) {
		int ww = MotherCanvas.screenWidth - 20;
		for(int i = 0; i < GameScreen.vecPlayers.size(); i++) {
			MainObject obj;
			if((obj = (MainObject)GameScreen.vecPlayers.elementAt(i)).teamSide == 1) {
				paintBar(g, (byte)1, obj.Hp, obj.maxHp, 27, (15 + obj.teamSlot * 30) - 8, 0, 9, 66, 0, false, obj.hpBuff, false, 0);
				paintBar(g, (byte)2, obj.Mp, obj.maxMp, 27, ((15 + obj.teamSlot * 30) + 11) - 8, 0, 9, 66, 0, false, 0, false, 0);
				// The border image loads on the first pass and its border is skipped that time.
				if(AvMain.fraBorder == null)
					AvMain.fraBorder = new FrameImage(mImage.createImage("/interface/border.png"), 26, 26);
				else
					AvMain.fraBorder.drawFrame(0, 18, (15 + obj.teamSlot * 30) + 2, 0, 3, g);
				obj.paintAvatar(g, 18, (15 + obj.teamSlot * 30) - 2, 2);
				mFont.tahoma_7_white.drawString(g, Language.NULL + obj.Lv, 26, (15 + obj.teamSlot * 30) + 2, 2);
			} else
			if(obj.teamSide == 2) {
				paintBar(g, (byte)1, obj.Hp, obj.maxHp, (ww - 7) - 66, (15 + obj.teamSlot * 30) - 8, 0, 9, 66, 0, true, obj.hpBuff, false, 0);
				paintBar(g, (byte)2, obj.Mp, obj.maxMp, (ww - 7) - 66, ((15 + obj.teamSlot * 30) + 11) - 8, 0, 9, 66, 0, true, 0, false, 0);
				if(AvMain.fraBorder == null)
					AvMain.fraBorder = new FrameImage(mImage.createImage("/interface/border.png"), 26, 26);
				else
					AvMain.fraBorder.drawFrame(0, ww + 2, (15 + obj.teamSlot * 30) + 2, 0, 3, g);
				obj.paintAvatar(g, ww + 2, (15 + obj.teamSlot * 30) - 2, 0);
				mFont.tahoma_7_white.drawString(g, Language.NULL + obj.Lv, ww - 6, (15 + obj.teamSlot * 30) + 2, 2);
			}
		}

	}

	// Three phases: blinking slots, revealing skills one by one, then showing combo progress.
	private static void paintSkillStrip(mGraphics g) {
		// Shared by all three phases: cell i is centered at centerX + 17i - 17 for three skills
		// (17 px cells), so the middle cell sits on centerX; for four it gives centerX - 26, -9,
		// +8, +25.
		short skIds[] = Player.comboSkills;
		int len = skIds.length;
		int ticket = touchSpacing;
		int yStrip = rowY;
		if(isEventMap())
			yStrip += touchSpacing;
		// Blinking phase: cells up to lolIndex flash two ticks out of four, and after len + 6
		// frames the combo is cleared and the strip goes idle.
		if(!lolIdle) {
			for(int i = 0; i < len; i++) {
				int xI = (centerX + (i * ticket - (len / 2) * ticket) - (len % 2) * ticket / 2) + ticket / 2;
				int mapVariety = touchSpacing;
				// Source x in the slot sprite: 0 for the left end cap, 2 * touchSpacing for the
				// right end cap, touchSpacing for middle cells.
				if(i == 0)
					mapVariety = 0;
				else
				if(i == len - 1)
					mapVariety = touchSpacing << 1;
				g.drawRegion(AvMain.imgComboSlot, mapVariety, 0, touchSpacing, touchSpacing, 0, xI - touchSpacing / 2, yStrip - touchSpacing / 2, 0);
				if(i <= lolIndex && lolTick % 4 < 2) {
					g.setColor(-1891261);
					g.fillRect((xI - touchSpacing / 2) + 2, (yStrip - touchSpacing / 2) + 2, touchSpacing - 4, touchSpacing - 4);
				}
			}

			lolTick++;
			if(lolTick >= len + 6) {
				lolTick = 0;
				lolIndex = -1;
				lolIdle = true;
				Player.comboSkills = null;
				Player.comboIndex = -1;
				return;
			}
			if(lolIndex < len)
				lolIndex++;
			return;
		}
		// Reveal phase: a white box moves one cell per frame with icons revealed behind it; once
		// lolIndex passes the last cell the phase ends.
		if(lolWait > 0) {
			lolWait--;
			for(int i = 0; i < len; i++) {
				int xI = (centerX + (i * ticket - (len / 2) * ticket) - (len % 2) * ticket / 2) + ticket / 2;
				int mapVariety = touchSpacing;
				if(i == 0)
					mapVariety = 0;
				else
				if(i == len - 1)
					mapVariety = touchSpacing << 1;
				g.drawRegion(AvMain.imgComboSlot, mapVariety, 0, touchSpacing, touchSpacing, 0, xI - touchSpacing / 2, yStrip - touchSpacing / 2, 0);
				if(i == lolIndex) {
					g.setColor(-1);
					g.fillRect(xI - touchSpacing / 2, yStrip - touchSpacing / 2, touchSpacing, touchSpacing);
				}
				if(i < lolIndex)
					Skill_Info.drawIconById(g, xI, yStrip, skIds[i], (byte)0);
			}

			if(++lolIndex > len) {
				lolWait = 0;
				lolIndex = -1;
			}
			return;
		}
		// Progress phase: icons up to Player.comboIndex get the done overlay, the next one gets
		// the next marker, and a cell at lolIndex plays the four-frame effect (eight ticks) in
		// place of its icon.
		for(int i = 0; i < len; i++) {
			int xI = (centerX + (i * ticket - (len / 2) * ticket) - (len % 2) * ticket / 2) + ticket / 2;
			int mapVariety = touchSpacing;
			if(i == 0)
				mapVariety = 0;
			else
			if(i == len - 1)
				mapVariety = touchSpacing << 1;
			g.drawRegion(AvMain.imgComboSlot, mapVariety, 0, touchSpacing, touchSpacing, 0, xI - touchSpacing / 2, yStrip - touchSpacing / 2, 0);
			if(i == lolIndex) {
				AvMain.fraComboEffect.drawFrame(lolFrame / 2, xI, yStrip, 0, 3, g);
				if(++lolFrame / 2 >= 4) {
					lolIndex = -1;
					lolFrame = 0;
				}
				continue;
			}
			Skill_Info.drawIconById(g, xI, yStrip, skIds[i], (byte)0);
			if(i <= Player.comboIndex) {
				g.drawRegion(AvMain.imgComboDone, 0, 0, touchSpacing, touchSpacing, 0, xI - touchSpacing / 2, yStrip - touchSpacing / 2, 0);
			} else
			if(i == Player.comboIndex + 1)
				g.drawImage(AvMain.imgComboNext, xI, yStrip, 3);
		}

	}

	/**
	 * Draws the slots of the tab switch moving from posHotkeyOut back to posHotkeys, then advances
	 * selectTick; at selectDuration it resets to zero and flips Player.currentTab between 0 and 1.
	 */
	private void paintHotkeyAnim(mGraphics g) {
		for(int i = 0; i < posHotkeys.length; i++) {
			// At selectTick 10 the subtracted offset equals the distance from posHotkeyOut to
			// posHotkeys, so the slot lands on its normal place.
			int xH = posHotkeyOut[i][0] - (offHotkeyAnim[i][0] * selectTick) / 100;
			int yH = posHotkeyOut[i][1] - (offHotkeyAnim[i][1] * selectTick) / 100;
			Hotkey hotkey = Player.hotkeyPlayer[Player.currentTab][i];
			if(GameCanvas.isTouch) {
				int iFrameKey = 0;
				if(timePointer > 0 && keyPoint == keyIndexes[i])
					iFrameKey = 1;
				paintHotkey(g, hotkey, xH, yH, false);
				if(hotkey.skill == null || hotkey.skill.level == 0)
					if(i == 2 && touchMode == 0)
						g.drawRegion(imgHotkeyBtn[1], 0, iFrameKey * 50, 50, 50, 0, xH, yH, 3);
					else
						g.drawRegion(imgHotkeyBtn[0], 0, iFrameKey * 50, 50, 50, 0, xH, yH, 3);
			} else {
				paintHotkey(g, hotkey, xH, yH, false);
				g.drawImage(AvMain.imgHotkeyFrame, xH, yH, 3);
			}
		}

		selectTick++;
		if(selectTick >= selectDuration) {
			selectTick = 0;
			Player.currentTab = (byte)(Player.currentTab != 0 ? 0 : 1);
		}
	}

	/**
	 * Draws one hotkey: a lock icon bobbing 0 to 2 px when blocked, otherwise the skill or item
	 * icon with its cooldown overlay.
	 */
	private static void paintHotkey(mGraphics g, Hotkey hotkey, int x, int y, boolean isBlock) {
		if(isBlock) {
			AvMain.fraHotkeyLock.drawFrame(2, x, (y - 2) + (GameCanvas.gameTick / 5) % 3, 0, 3, g);
		} else {
			if(hotkey.skill != null)
				hotkey.skill.paintSkillIcon(g, x, y, hotkey.skill.level);
			else
			if(hotkey.itemcur != null)
				hotkey.itemcur.drawSmall(g, x, y, 20, 0);
			// The cooldown is looked up by the skill's indexHotKey, else the item id, else -1 for
			// an empty hotkey.
			DelaySkill delay = DelaySkill.getDelay(hotkey.skill != null ? (int)hotkey.skill.indexHotKey : hotkey.itemcur != null ? (int)hotkey.itemcur.id : -1);
			delay.paint(g, x - 10, y - 10, 20);
		}
	}

	/**
	 * Draws the player's HP and MP bars and level progress; with isLeft it also draws the info box
	 * and level badge, otherwise x moves left by 19 to cancel the bars' 18 px inset.
	 */
	public static void paintPlayerInfo(mGraphics g, int x, int y, boolean isLeft, mFont f) {
		if(GameCanvas.blackScreen)
			x += 5;
		mImage imgLv = imgLevelBadge;
		if(GameScreen.player.Lv == 100)
			imgLv = imgLevelBadge100;
		if(isLeft) {
			if(GameCanvas.currentScreen == GameCanvas.gameScr && LoadMap.specMap == 7) {
				if(imgInfoNew == null)
					imgInfoNew = LoadImageStatic.loadImage("/infonew.png");
				g.drawImage(imgInfoNew, x, y, 0);
			} else
			if(!GameCanvas.lowGraphic) {
				g.drawImage(imgInfoBack, x, y, 0);
				g.drawImage(imgInfoFront, x + 3, y + 20, 0);
				g.drawRegion(imgInfoFront, 0, 0, 23, 23, 3, x + 66, y + 2, 0);
			} else {
				g.setColor(-530490);
				g.fillRect(x + 2, y, 88, 45);
			}
			g.drawImage(imgLv, x + 7, y + 7, 0);
			y += 7;
		} else {
			x -= 19;
		}
		// The shine flags come from paintItemBuffs, so they reflect the buff items as last
		// painted.
		paintBar(g, (byte)1, GameScreen.player.Hp, GameScreen.player.maxHp, x + 18, y, 0, 9, 66, 0, false, GameScreen.player.hpBuff, hpBuffActive, GameScreen.player.hpColorLevel);
		y += 11;
		paintBar(g, (byte)2, GameScreen.player.Mp, GameScreen.player.maxMp, x + 18, y, 0, 9, 66, 0, false, 0, mpBuffActive, 0);
		y += 8;
		int dh;
		if(GameScreen.player.Lv >= 100) {
			// Progress is stored in tenths of a percent: 537 prints "53,7%" and fills 53 * 65 /
			// 100 = 34 px of the 65 px track.
			f.drawString(g, GameScreen.player.LvThongThao + " + " + GameScreen.player.percentThongThao / 10 + "," + GameScreen.player.percentThongThao % 10 + "%", x + 20, y, 0);
			y += 10;
			dh = (GameScreen.player.percentThongThao / 10 * 65) / 100;
		} else {
			f.drawString(g, GameScreen.player.Lv + " + " + GameScreen.player.levelPercent / 10 + "," + GameScreen.player.levelPercent % 10 + "%", x + 20, y, 0);
			y += 10;
			dh = (GameScreen.player.levelPercent / 10 * 65) / 100;
		}
		if(dh > 65)
			dh = 65;
		g.setColor(-15519213);
		g.fillRect(x + 18, y, 65, 2);
		if(dh > 0) {
			g.setColor(-13263058);
			g.fillRect(x + 18, y, dh, 2);
		}
		// Four 1 px white ticks every 13 px split the track into five equal parts.
		for(int i = 1; i < 5; i++) {
			g.setColor(-1);
			g.fillRect(x + 18 + i * 13, y, 1, 2);
		}

	}

	/**
	 * Draws a single-line status strip: frame, HP bar, MP bar, and coins, beli and ruby with their
	 * icons, 45 px apart.
	 */
	public static void paintPlayerBar(mGraphics g, int x, int y) {
		mImage imgLv = imgLevelBadge;
		if(GameScreen.player.Lv == 100)
			imgLv = imgLevelBadge100;
		AvMain.drawBoxFrame(g, x, y, 320, 15, (byte)1, 4);
		g.drawRegion(imgLv, 0, 0, 10, 11, 0, x + 8, y + 9, 3);
		paintBar(g, (byte)1, GameScreen.player.Hp, GameScreen.player.maxHp, x + 15, y + 3, 0, 9, 66, 0, false, GameScreen.player.hpBuff, hpBuffActive, GameScreen.player.hpColorLevel);
		g.drawRegion(imgLv, 0, 11, 10, 11, 0, (x + 17) + 70, y + 9, 3);
		paintBar(g, (byte)2, GameScreen.player.Mp, GameScreen.player.maxMp, (x + 15) + 10 + 70, y + 3, 0, 9, 66, 0, false, 0, mpBuffActive, 0);
		x += 165;
		y += 7;
		AvMain.fraMoneyIcon.drawFrame(0, (x + iconPad + AvMain.fraMoneyIcon.frameWidth / 2) - 3, y, 0, 3, g);
		AvMain.fraMoneyIcon.drawFrame(1, x + iconPad + AvMain.fraMoneyIcon.frameWidth / 2 + 45, y, 0, 3, g);
		AvMain.fraMoneyIcon.drawFrame(7, x + iconPad + AvMain.fraMoneyIcon.frameWidth / 2 + 90, y, 0, 3, g);
		if(GameScreen.player != null) {
			mFont.tahoma_7_yellow.drawString(g, " " + AvMain.tienGon(GameScreen.player.coins), (x + iconPad + AvMain.fraMoneyIcon.frameWidth) - 4, y - 5, 0);
			mFont.tahoma_7_yellow.drawString(g, " " + AvMain.formatDigits(GameScreen.player.beli), x + iconPad + AvMain.fraMoneyIcon.frameWidth + 45, y - 5, 0);
			mFont.tahoma_7_green.drawString(g, " " + AvMain.tienGon(GameScreen.player.ruby), x + iconPad + AvMain.fraMoneyIcon.frameWidth + 91, y - 5, 0);
		}
	}

	/**
	 * Draws the PvP header: player p on the left, q mirrored on the right, the round timer in the
	 * middle and round pips. The first call only loads the images and draws nothing.
	 */
	public static void paintPvpInfo(mGraphics g, MainObject p, MainObject q) {
		int ww = MotherCanvas.halfWidth;
		if(imgPvpBar == null) {
			loadPvpImages();
			return;
		}
		g.drawImage(imgPvpBar[0], ww - 84, 30, 3);
		g.drawRegion(imgPvpBar[0], 0, 0, 129, 40, 2, ww + 84, 30, 3);
		g.drawImage(imgPvpBar[4], ww, 18, 3);
		ticketPvp.draw(g, mFont.tahoma_7_white, ww + 1, 13);
		if(p != null) {
			// Bar type 96 uses the second row of the bar image for level-100 players, 98 the first
			// row.
			paintBar(g, (byte)(p.Lv != 100 ? 98 : 96), p.Hp, p.maxHp, ww - 110, 14, 0, 9, 87, 0, false, p.hpBuff, true, 0);
			paintBar(g, (byte)97, p.Mp, p.maxMp, (ww - 112) + 5, 28, 0, 9, 50, 4, false, 0, true, 0);
			p.paintAvatar(g, (ww - 110) - 20, 26, 2);
			if(p.Lv < 100)
				AvMain.drawTextFont2(g, String.valueOf(p.Lv), ww - 116, 36, (byte)0);
			else
				AvMain.drawTextFont2(g, String.valueOf(p.LvThongThao), (ww - 110) - 5, 36, (byte)5);
		}
		if(q != null) {
			paintBar(g, (byte)(q.Lv != 100 ? 98 : 96), q.Hp, q.maxHp, (ww - 110) + 134, 14, 0, 9, 87, 0, true, q.hpBuff, true, 0);
			paintBar(g, (byte)97, q.Mp, q.maxMp, ww + 57, 28, 0, 9, 50, 4, true, 0, true, 0);
			q.paintAvatar(g, (ww - 110) + 240, 26, 0);
			if(q.Lv < 100)
				AvMain.drawTextFont2(g, String.valueOf(q.Lv), (ww - 110) + 226, 36, (byte)0);
			else
				AvMain.drawTextFont2(g, String.valueOf(q.LvThongThao), (ww - 110) + 227, 36, (byte)5);
		}
		// Pip i on each side is filled once that side's score reaches i; the sides swap when
		// p.pvpTeam is 4.
		if(pvpRound > 0 && p != null && q != null) {
			for(int i = 1; i <= pvpRound; i++)
				if(p.pvpTeam == 4) {
					g.drawRegion(imgPvpBar[3], 0, ticketPvp.scoreLeft < i ? 0 : 14, 7, 7, 0, (ww - 9) - (i << 3), 30, 3);
					g.drawRegion(imgPvpBar[3], 0, ticketPvp.scoreRight < i ? 0 : 7, 7, 7, 0, ww + 9 + (i << 3), 30, 3);
				} else {
					g.drawRegion(imgPvpBar[3], 0, ticketPvp.scoreLeft < i ? 0 : 14, 7, 7, 0, ww + 9 + (i << 3), 30, 3);
					g.drawRegion(imgPvpBar[3], 0, ticketPvp.scoreRight < i ? 0 : 7, 7, 7, 0, (ww - 9) - (i << 3), 30, 3);
				}

		}
	}

	/**
	 * Loads the five PvP bar images, indexed 0 to 4 by paintPvpInfo and paintBar.
	 */
	public static void loadPvpImages() {
		imgPvpBar = new mImage[5];
		for(int i = 0; i < imgPvpBar.length; i++)
			imgPvpBar[i] = mImage.createImage("/interface/pvpnew" + i + ".png");

	}

	/**
	 * Draws the money panel (typePaint 0) or the three score counters (typePaint 1), then slides
	 * the panel. Outside minimized mode it is skipped once y + slideOffset + 18 is at most zero,
	 * e.g. at y 0 with slideOffset -25.
	 */
	public static void paintPanelMode(mGraphics g, int x, int y, boolean isMinimize, int typePaint) {
		if(typePaint == 0) {
			if(isMinimize || y + slideOffset + 18 > 0) {
				int y_off = y + slideOffset;
				if(isMinimize)
					y_off = y;
				AvMain.drawBoxFrame(g, x, y_off, barWidth, 18, (byte)1, 4);
				y_off += 9;
				AvMain.fraMoneyIcon.drawFrame(0, (x + iconPad + AvMain.fraMoneyIcon.frameWidth / 2) - 3, y_off, 0, 3, g);
				AvMain.fraMoneyIcon.drawFrame(1, x + iconPad + AvMain.fraMoneyIcon.frameWidth / 2 + 45, y_off, 0, 3, g);
				AvMain.fraMoneyIcon.drawFrame(7, x + iconPad + AvMain.fraMoneyIcon.frameWidth / 2 + 90, y_off, 0, 3, g);
				if(GameScreen.player != null) {
					mFont.tahoma_7_yellow.drawString(g, " " + AvMain.tienGon(GameScreen.player.coins), (x + iconPad + AvMain.fraMoneyIcon.frameWidth) - 4, y_off - 5, 0);
					mFont.tahoma_7_yellow.drawString(g, " " + AvMain.formatDigits(GameScreen.player.beli), x + iconPad + AvMain.fraMoneyIcon.frameWidth + 45, y_off - 5, 0);
					mFont.tahoma_7_green.drawString(g, " " + AvMain.tienGon(GameScreen.player.ruby), x + iconPad + AvMain.fraMoneyIcon.frameWidth + 91, y_off - 5, 0);
				}
			}
		} else
		if(typePaint == 1 && (isMinimize || y + slideOffset + 18 > 0)) {
			int y_off = y + slideOffset;
			if(isMinimize)
				y_off = y;
			AvMain.drawBoxFrame(g, x, y_off, barWidth, 18, (byte)1, 3);
			y_off += 9;
			AvMain.fraMoneyIcon.drawFrame(2, x + iconPad + AvMain.fraMoneyIcon.frameWidth / 2, y_off, 0, 3, g);
			AvMain.fraMoneyIcon.drawFrame(3, x + iconPad + AvMain.fraMoneyIcon.frameWidth / 2 + 45, y_off, 0, 3, g);
			AvMain.fraMoneyIcon.drawFrame(4, x + iconPad + AvMain.fraMoneyIcon.frameWidth / 2 + 93, y_off, 0, 3, g);
			if(GameScreen.player != null) {
				mFont.tahoma_7_yellow.drawString(g, " " + Player.scoreFirst, x + iconPad + AvMain.fraMoneyIcon.frameWidth, y_off - 5, 0);
				mFont.tahoma_7_yellow.drawString(g, " " + Player.scoreSecond, x + iconPad + AvMain.fraMoneyIcon.frameWidth + 45, y_off - 5, 0);
				mFont.tahoma_7_yellow.drawString(g, " " + Player.scoreThird, x + iconPad + AvMain.fraMoneyIcon.frameWidth + 93, y_off - 5, 0);
			}
		}
		// While slideHold runs down the panel drops 5 px per call to 0; afterwards it rises 3 px
		// per call to -25. paintNotifyStack follows the same offset.
		if(slideHold > 0) {
			slideHold--;
			if(slideOffset < 0)
				if((slideOffset += 5) > 0)
					slideOffset = 0;
			return;
		}
		if(slideOffset > -25) {
			if((slideOffset -= 3) < -25)
				slideOffset = -25;
		}
	}

	/**
	 * Rebuilds the HP and MP shine flags and draws up to ten buff items whose cooldown is still
	 * running; slot counts only drawn items, so icons pack without gaps.
	 */
	private static void paintItemBuffs(mGraphics g) {
		hpBuffActive = false;
		mpBuffActive = false;
		int slot = 0;
		for(int i = 0; i < hotkeyItems.size(); i++) {
			MainItem item;
			if(i < 10 && (item = (MainItem)hotkeyItems.elementAt(i)) != null && DelaySkill.getDelay(item.id).value > 0) {
				// Items of typeObject 4 draw with a cooldown overlay and set the HP or MP flag by
				// potionType; typeObject 9 draws its remaining time as text.
				if(item.typeObject == 4) {
					if(item.potionType == 1)
						hpBuffActive = true;
					if(item.potionType == 2)
						mpBuffActive = true;
					item.drawSmall(g, posItemIcons[slot][0], posItemIcons[slot][1] - 4, 20, -4);
					DelaySkill.getDelay(item.id).paint(g, posItemIcons[slot][0] - 10, posItemIcons[slot][1] - 10 - 4, 20);
				} else
				if(item.typeObject == 9) {
					item.drawSmall(g, posItemIcons[slot][0], posItemIcons[slot][1] - 4, 20, 0);
					g.drawImage(AvMain.imgNumBack, posItemIcons[slot][0], posItemIcons[slot][1] + 10, 3);
					DelaySkill delay = DelaySkill.getDelay(item.id);
					int xItem = posItemIcons[slot][0] - 11;
					int yItem = posItemIcons[slot][1] - 1;
					String time = DelaySkill.textTime(delay.value);
					AvMain.getFont(item.variant).drawString(g, time, xItem + 11, yItem + 11 - 5, 2);
				}
				slot++;
			}
		}

	}

	/**
	 * Draws a value bar with its caption. typeBar picks colors or the PvP image strips (96, 97,
	 * 98), type picks the caption format, isRight fills from the right, value_buff adds a second
	 * fill and drawShine adds a moving stripe.
	 */
	public static void paintBar(mGraphics g, byte typeBar, int value, int maxValue, int x, int y, int dy, int h, int w, int 
			type, boolean isRight, int value_buff, boolean drawShine, int level) {
		int valViewText = value;
		// With type 1, value holds tenths, so the fill uses value / 10 and the caption shows a
		// percentage.
		if(type == 1)
			valViewText = value / 10;
		int col = -3145696;
		int bg = -11325920;
		// Negative typeBar values use the HP colors, or the MP colors when their absolute value is
		// 2, and always fill from the left.
		if(typeBar < 0) {
			if(CRes.abs(typeBar) == 2) {
				col = -14512428;
				bg = -11970730;
			}
		} else
		if(typeBar == 2) {
			col = -14512428;
			bg = -11970730;
		} else
		if(typeBar == 3) {
			col = -12990179;
			bg = -15846905;
		} else
		if(typeBar == 99) {
			bg = -3145696;
			col = -14644472;
		} else
		if(typeBar == 100) {
			bg = -14644472;
			col = -13823279;
		} else
		if(typeBar == 101) {
			bg = -13823279;
			col = -15219243;
		} else
		if(typeBar == 102 || typeBar == 104 || typeBar == 106) {
			// level / 10 picks a row of hpColorTable, clamped to 0..9; below a tenth of maxValue
			// the fill blinks to the row's third color two ticks out of five.
			int indHP = level / 10;
			if(indHP < 0)
				indHP = 0;
			else
			if(indHP >= hpColorTable.length)
				indHP = hpColorTable.length - 1;
			if(value < maxValue / 10 && GameCanvas.gameTick % 5 < 2)
				col = hpColorTable[indHP][2];
			else
				col = hpColorTable[indHP][0];
			bg = hpColorTable[indHP][1];
		} else
		if(typeBar == 103) {
			col = -10561537;
			bg = -13848338;
			g.setColor(-16755238);
			g.fillRect(x - 1, y - 1, w + 2, h + 2);
		} else
		if(typeBar == 98 || typeBar == 97 || typeBar == 96) {
			col = -10561537;
			bg = -13848338;
		}
		// The PvP image types have no background fill; the image strip is their track.
		if(typeBar != 98 && typeBar != 97 && typeBar != 96) {
			g.setColor(bg);
			g.fillRect(x, y, w, h);
		}
		// Fill width is value * w / maxValue, at least 1 px for any positive value and at most w.
		// Above 1,000,000 both are divided by 1000 first to keep the product inside int: 1,500,000
		// of 3,000,000 at w 66 gives 1500 * 66 / 3000 = 33.
		if(maxValue > 0 && valViewText > 0) {
			int _w = 0;
			if(maxValue > 1000000)
				_w = valViewText / 1000 * w / (maxValue / 1000);
			else
				_w = valViewText * w / maxValue;
			if(_w <= 0)
				_w = 1;
			else
			if(_w > w)
				_w = w;
			// The buff fill is drawn before the main fill, so only its part beyond the main fill
			// stays visible.
			if(value_buff > 0) {
				int _w_buff = 0;
				if(maxValue > 1000000)
					_w_buff = value_buff / 1000 * w / (maxValue / 1000);
				else
					_w_buff = value_buff * w / maxValue;
				if(_w_buff <= 0)
					_w_buff = 1;
				else
				if(_w_buff > w)
					_w_buff = w;
				if(typeBar != 98 && typeBar != 97 && typeBar != 96) {
					g.setColor(0);
					if(!isRight)
						g.fillRect(x, y, _w_buff, h);
					else
						g.fillRect(x + w - _w_buff, y, _w_buff, h);
				} else
				if((typeBar == 98 || typeBar == 96) && _w_buff > 0)
					if(!isRight)
						g.drawRegion(imgPvpBar[1], 0, h + h, _w_buff, h, 0, x, y, 0);
					else
						g.drawRegion(imgPvpBar[1], 0, h + h, _w_buff, h, 2, x + (w - _w_buff), y, 0);
			}
			g.setColor(col);
			if(typeBar != 98 && typeBar != 97 && typeBar != 96) {
				if(typeBar < 0) {
					g.fillRect(x, y, _w, h);
				} else {
					if(!isRight)
						g.fillRect(x, y, _w, h);
					else
						g.fillRect(x + w - _w, y, _w, h);
					if(typeBar == 106) {
						g.setColor(-656556);
						if(!isRight)
							g.fillRect(x, y, _w, 1);
						else
							g.fillRect(x + w - _w, y, _w, 1);
					}
				}
				// The stripe is 4 colors of 2 px (the last 1 px) and moves 2 px per call; it is
				// drawn only while it fits inside the fill, and wraps to 0 when it would pass w.
				if(drawShine && valViewText > hpBarColors.length << 1)
					if(typeBar == 1) {
						if(hpShimmer + (hpBarColors.length << 1) - 1 <= _w)
							for(int i = 0; i < hpBarColors.length; i++) {
								g.setColor(hpBarColors[i]);
								int _w2 = 2;
								if(i == hpBarColors.length - 1)
									_w2 = 1;
								g.fillRect(x + (i << 1) + hpShimmer, y, _w2, h);
							}

						if((hpShimmer += 2) + (hpBarColors.length << 1) > w)
							hpShimmer = 0;
					} else {
						if(mpShimmer + (mpBarColors.length << 1) - 1 <= _w)
							for(int i = 0; i < mpBarColors.length; i++) {
								g.setColor(mpBarColors[i]);
								int _w2 = 2;
								if(i == mpBarColors.length - 1)
									_w2 = 1;
								g.fillRect(x + (i << 1) + mpShimmer, y, _w2, h);
							}

						if((mpShimmer += 2) + (mpBarColors.length << 1) > w)
							mpShimmer = 0;
					}
			} else {
				// PvP types cut the fill from imgPvpBar: image 2 for 97, image 1 otherwise, with
				// the second row for 96; right bars are mirrored with transform 2.
				int iBar = 1;
				int Y_Frame = 0;
				if(typeBar == 96)
					Y_Frame = h;
				if(typeBar == 97)
					iBar = 2;
				if(_w > 0)
					if(!isRight)
						g.drawRegion(imgPvpBar[iBar], 0, Y_Frame, _w, h, 0, x, y, 0);
					else
						g.drawRegion(imgPvpBar[iBar], 0, Y_Frame, _w, h, 2, x + (w - _w), y, 0);
			}
		}
		String max = String.valueOf(maxValue);
		String cur = String.valueOf(value);
		// Caption shortening with a comma as decimal mark: 2,345,678,901 gives "2,3B", 4,560,000
		// gives "4,5M", 250,000 gives "250k"; the current value only gets the "k" form.
		if(maxValue >= 0x3b9aca00)
			max = maxValue / 0x3b9aca00 + "," + (maxValue % 0x3b9aca00) / 0x5f5e100 + "B";
		else
		if(maxValue > 1000000)
			max = maxValue / 1000000 + "," + (maxValue % 1000000) / 100000 + "M";
		else
		if(maxValue >= 100000)
			max = maxValue / 1000 + "k";
		if(value >= 100000)
			cur = value / 1000 + "k";
		// type 2 draws with the outlined font 10 px left of center, and typeBar 104 puts a black
		// box behind it; other type values draw no caption.
		if(type == 0)
			mFont.tahoma_7_white.drawString(g, cur + "/" + max, x + w / 2, y - 1 + dy + (h - 9) / 2, 2);
		else
		if(type == 1)
			mFont.tahoma_7_white.drawString(g, MainItem.strGetPercent(value, (byte)1), x + w / 2, y - 1 + dy + (h - 9) / 2, 2);
		else
		if(type == 2) {
			if(typeBar == 104) {
				int dw = mFont.tahoma_7_black.getWidth(cur + "/" + max) + 4;
				g.setColor(0);
				g.fillRect((x + w / 2) - 10 - dw / 2, y - 1 + dy + (h - 9) / 2, dw, 11);
			}
			AvMain.drawTextFont2(g, cur + "/" + max, x + w / 2 - 10, y - 1 + dy + (h - 9) / 2, (byte)0);
		} else
		if(type == 3)
			AvMain.drawTextFont2(g, cur + "/" + max, x + w / 2, y - 1 + dy + (h - 9) / 2, (byte)0);
		else
		if(type == 4)
			mFont.tahoma_7_white.drawString(g, cur, x + w / 2, y - 1 + dy + (h - 9) / 2, 2);
	}

	/**
	 * Shortens a number for display with a comma as decimal mark: 1,234,567 gives "1,23M", 12,345
	 * gives "12k", values under 1000 and negative values stay as they are.
	 */
	public static String shortNumber(int val) {
		String next = String.valueOf(val);
		if(val >= 0x3b9aca00)
			next = val / 0x3b9aca00 + "," + (val % 0x3b9aca00) / 0x5f5e100 + "B";
		else
		if(val >= 1000000)
			next = val / 1000000 + "," + (val % 1000000) / 100000 + (val % 100000) / 10000 + "M";
		else
		if(val >= 1000)
			next = val / 1000 + "k";
		return next;
	}

	/**
	 * Formats seconds as HH:MM:SS, e.g. 3725 gives "01:02:05"; negative input gives "00:00:00",
	 * and hours above 99 print with more digits.
	 */
	public static String formatTime(int s) {
		if(s < 0)
			return "00:00:00";
		String str = Language.NULL;
		if(s / 60 / 60 < 10)
			str = str + "0" + s / 60 / 60;
		else
			str = str + s / 60 / 60;
		str = str + ":";
		if(s / 60 % 60 < 10)
			str = str + "0" + s / 60 % 60;
		else
			str = str + s / 60 % 60;
		str = str + ":";
		if(s % 60 < 10)
			str = str + "0" + s % 60;
		else
			str = str + s % 60;
		return str;
	}

	/**
	 * Draws a tiled progress bar with a cur/max caption. isLevel switches to the second pair of
	 * tile rows and a different edge color. max must be non-zero, since the width division is
	 * integer division.
	 */
	public static void paintThongThaoBar(mGraphics g, int x, int y, int w, int cur, int max, boolean isLevel) {
		int col = -5204871;
		int top = 0;
		if(isLevel) {
			col = -1319;
			top = 2;
		}
		if(AvMain.fraThongThao == null)
			AvMain.fraThongThao = LoadImageStatic.createFrameImage("/interface/thong_thao_2.png", 10, 12);
		g.setColor(col);
		g.fillRect(x - 1, y, w + 2, 12);
		// The track is built from 10 px tiles with the last one cropped to (w - 1) % 10 + 1 px: w
		// 65 gives six full tiles and a 5 px piece.
		for(int j = 0; j <= (w - 1) / 10; j++) {
			if(j < (w - 1) / 10)
				AvMain.fraThongThao.drawFrame(top, x + j * 10, y, 0, 0, g);
			else
				g.drawRegion(AvMain.fraThongThao.image, 0, top * 12, (w - 1) % 10 + 1, 12, 0, x + j * 10, y, 0);
		}

		// The filled part uses the next tile row and the same tiling, with cur * w / max clamped
		// to 0..w.
		int _w = (cur * w) / max;
		if(_w < 0)
			_w = 0;
		else
		if(_w > w)
			_w = w;
		if(_w > 0) {
			for(int j = 0; j <= (_w - 1) / 10; j++) {
				if(j < (_w - 1) / 10)
					AvMain.fraThongThao.drawFrame(top + 1, x + j * 10, y, 0, 0, g);
				else
					g.drawRegion(AvMain.fraThongThao.image, 0, 12 + top * 12, (_w - 1) % 10 + 1, 12, 0, x + j * 10, y, 0);
			}

		}
		mFont.tahoma_7_white.drawString(g, cur + "/" + max, x + w / 2, y, 2);
	}

	/**
	 * Draws a framed 100 px bar with a value/maxValue caption; the fill is value * 100 / maxValue
	 * clamped to 1..100, e.g. 30 of 120 gives 25 px.
	 */
	public static void paintValueBox(mGraphics g, int value, int maxValue, int x, int y) {
		g.setColor(-11775147);
		g.fillRect((x + 0) - 5, (y + 1) + 15, 104, 10);
		g.fillRect((x + 0) - 2, (y - 2) + 15, 98, 16);
		g.setColor(-14078674);
		g.fillRect(x - 4, y + 15, 102, 12);
		g.fillRect((x - 4) + 1, (y - 1) + 15, 100, 1);
		g.fillRect((x - 4) + 1, y + 15 + 12, 100, 1);
		g.setColor(-13749709);
		g.fillRect((x - 4) + 1, y + 15, 100, 12);
		if(maxValue > 0 && value > 0) {
			int _w = 0;
			if((_w = (value * 100) / maxValue) <= 0)
				_w = 1;
			else
			if(_w > 100)
				_w = 100;
			g.setColor(-6437568);
			g.fillRect((x - 4) + 1, y + 15, _w, 12);
		}
		g.setColor(-14078674);
		g.fillRect(x - 3, (y + 12) + 3, 1, 1);
		g.fillRect(x - 3, y + 14 + 12, 1, 1);
		g.fillRect((x + 100) - 4, (y + 12) + 3, 1, 1);
		g.fillRect((x + 100) - 4, y + 14 + 12, 1, 1);
		mFont.tahoma_7_white.drawString(g, value + "/" + maxValue, (x + 50) - 3, y + 15, 2);
	}

	/**
	 * Draws the marker above the focused object, skipping types 0 and 1, dead objects and objects
	 * with isHideFocus. A single-frame image bobs with gameTick % 5; otherwise the frames play
	 * forward and back, one step every three ticks.
	 */
	public static void paintFocusRing(mGraphics g) {
		if(GameScreen.objFocus != null && 
		  GameScreen.objFocus.typeObject != 0 && 
		  GameScreen.objFocus.typeObject != 1 && !GameScreen.objFocus.isDead() && !GameScreen.objFocus.isHideFocus) {
			MainObject obj = GameScreen.objFocus;
			if(AvMain.fraFocus.frameCount == 1)
				g.drawImage(AvMain.fraFocus.image, obj.x, (obj.y - obj.hOne - obj.dyHead - obj.yOffset) - GameCanvas.gameTick % 5, 3);
			else
			{
				if(focusDir) {
					if(GameCanvas.gameTick % 3 == 0)
						focusFrame++;
					if(focusFrame >= AvMain.fraFocus.frameCount - 1)
						focusDir = false;
				} else {
					if(GameCanvas.gameTick % 3 == 0)
						focusFrame--;
					if(focusFrame <= 0)
						focusDir = true;
				}
				AvMain.fraFocus.drawFrame(focusFrame, obj.x, (obj.y - obj.hOne - obj.dyHead - obj.yOffset) - 3, 0, 3, g);
			}
		}
	}

	/**
	 * Shows the focused object's info box when it is alive and has a name, or has subtype 99.
	 */
	public static void paintFocusName(mGraphics g) {
		if(GameScreen.objFocus != null && !GameScreen.objFocus.isDead()) {
			if(GameScreen.objFocus.name.length() > 0 || GameScreen.objFocus.getSubType() == 99) {
				int xM = xFocus - 2;
				if(GameCanvas.blackScreen)
					xM -= 5;
				int yM = 4 + GameScreen.h12plus;
				GameScreen.objFocus.paintInfoFocus(g, xM, yM);
			}
		}
	}

	public static void updateDrag() {
		updateDragState();
	}

	/**
	 * On the game screen, a drag becomes a move once the pointer is more than 48 px from the press
	 * point on either axis, and the drag delta and a 40-frame dragTime are refreshed every frame;
	 * a tap records its point and clears the delta.
	 */
	static void updateDragState() {
		if(GameCanvas.currentScreen == GameCanvas.gameScr)
			if(GameCanvas.dragging) {
				if(!GameScreen.isDragMove && (CRes.abs(GameCanvas.pointerX - GameCanvas.pressX) > 48 || CRes.abs(GameCanvas.pointerY - GameCanvas.pressY) > 48))
					GameScreen.isDragMove = true;
				GameScreen.dragDx = GameCanvas.pointerX - GameCanvas.pressX;
				GameScreen.dragDy = GameCanvas.pointerY - GameCanvas.pressY;
				GameScreen.dragTime = 40;
			} else
			if(GameCanvas.isPointerSelect) {
				GameScreen.lastTouchX = GameCanvas.pointerX;
				GameScreen.lastTouchY = GameCanvas.pointerY;
				GameScreen.dragDx = 0;
				GameScreen.dragDy = 0;
			}
	}

	/**
	 * Runs the action of a HUD button index; cases 0, 1, 3 and 5 activate the matching game screen
	 * command.
	 */
	public final void selectPointer(int ptrSelected) {
		switch(ptrSelected) {
		case 0:
			GameCanvas.gameScr.cmdMenu.activate();
			break;

		case 1:
			GameCanvas.gameScr.cmdCharInfo.activate();
			break;

		case 3:
			GameCanvas.gameScr.cmdAction.activate();
			break;

		case 5:
			GameCanvas.gameScr.cmdClan.activate();
			break;

		case 2:
			// Case 2 starts the tab switch when no switch is running, the hotkeys are unlocked and
			// the player's Action is not 4.
			if(selectTick <= 0 && !Player.lockHotkeys && GameScreen.player.Action != 4) {
				selectTick = 1;
				// Row layouts slide down and the touchMode 0 ring slides right; each offset makes
				// the slot travel twice its distance to that edge over selectDuration ticks.
				if(!GameCanvas.isTouch || touchMode == 1) {
					for(int i = 0; i < offHotkeyAnim.length; i++) {
						offHotkeyAnim[i][0] = 0;
						offHotkeyAnim[i][1] = ((MotherCanvas.h - posHotkeys[i][1]) * 200) / selectDuration;
					}

				} else {
					for(int i = 0; i < offHotkeyAnim.length; i++) {
						offHotkeyAnim[i][0] = ((MotherCanvas.screenWidth - posHotkeys[i][0]) * 200) / selectDuration;
						offHotkeyAnim[i][1] = 0;
					}

				}
				GameCanvas.clearKeyDownAll();
			}
			break;

		case 4:
			QuickMenu.getInstance().open();
			break;

		case 6:
			// Auto fire cannot be turned on while Player.typeAutoFireMain is -1; a message shows
			// instead. Turning it off is always allowed.
			if(!autoFire && Player.typeAutoFireMain == -1) {
				addInfoPlayerNormal(Language.noAutoFire, mFont.tahoma_7_yellow);
				break;
			}
			autoFire = !autoFire;
			break;

		case 7:
			GameCanvas.mainEvent.Show(GameCanvas.gameScr);
			break;

		default:
			break;
		}
	}

	public static void toggleQuickMenu() {
		QuickMenu.getInstance().open();
	}

	/**
	 * Lays the HUD out again, e.g. after the banner height h12plus changed.
	 */
	public static void reset() {
		layoutHotkeys();
		layoutTopButtons();
		layoutLolPanel();
		// layoutTouchMenu reads imgTouchBtn, so those images must be loaded before reset runs.
		layoutTouchMenu();
		layoutBottomButtons();
	}

	/**
	 * Computes hotkey, buff hotkey, item icon and slide-out positions for the current input mode,
	 * then the combo strip anchor.
	 */
	public static void layoutHotkeys() {
		if(GameCanvas.isTouch) {
			// touchMode 0 puts slot 2 at the bottom-right anchor and the other five on a circle of
			// radius lSkill around it, at 285, 250, 215, 180 and 145 degrees. The sin and cos
			// values come back scaled by 1000, hence the division.
			if(touchMode == 0) {
				hotkeyBaseX = MotherCanvas.screenWidth - 35;
				hotkeyBaseY = MotherCanvas.h - 50;
				int goc = gocBegin;
				int goc2 = gocBegin - 30;
				for(int i = 0; i < posHotkeys.length; i++) {
					if(i == 2) {
						posHotkeys[i][0] = hotkeyBaseX;
						posHotkeys[i][1] = hotkeyBaseY;
					} else {
						posHotkeys[i][0] = hotkeyBaseX + (lSkill * CRes.cos(CRes.fixAngle(goc))) / 1000;
						posHotkeys[i][1] = hotkeyBaseY + (lSkill * CRes.sin(CRes.fixAngle(goc))) / 1000;
						goc -= 35;
					}
					// Buff slots sit on an outer circle of radius lSkill + 40, starting 30 degrees
					// below gocBegin and 20 degrees apart.
					posHotkeyBuff[i][0] = hotkeyBaseX + (lSkill + 40) * CRes.cos(CRes.fixAngle(goc2)) / 1000;
					posHotkeyBuff[i][1] = hotkeyBaseY + (lSkill + 40) * CRes.sin(CRes.fixAngle(goc2)) / 1000;
					goc2 -= 20;
					// The slide-out point mirrors each slot across the right screen edge.
					posHotkeyOut[i][0] = (MotherCanvas.screenWidth << 1) - posHotkeys[i][0];
					posHotkeyOut[i][1] = posHotkeys[i][1];
				}

				// hotkeyBaseX and hotkeyBaseY are reused for the item icons: two columns at the
				// left edge starting at y 80, one row every wSkill.
				hotkeyBaseX = wSkill / 2;
				hotkeyBaseY = 80;
				for(int i = 0; i < posHotkeys.length; i++) {
					posItemIcons[i][0] = hotkeyBaseX;
					posItemIcons[i][1] = hotkeyBaseY + i * wSkill;
					posItemIcons[i + 6][0] = hotkeyBaseX + wSkill / 2;
					posItemIcons[i + 6][1] = hotkeyBaseY + i * wSkill;
				}

			} else
			if(touchMode == 1) {
				// touchMode 1 puts the six slots in a row ending half a slot from the right edge,
				// with item icons in two rows above.
				hotkeyBaseX = MotherCanvas.screenWidth - wSkill * 6 - wSkill / 2;
				hotkeyBaseY = MotherCanvas.h - 24;
				for(int i = 0; i < posHotkeys.length; i++) {
					posHotkeys[i][0] = hotkeyBaseX + i * wSkill;
					posHotkeys[i][1] = hotkeyBaseY;
					posHotkeyOut[i][0] = hotkeyBaseX + i * wSkill;
					posHotkeyOut[i][1] = (MotherCanvas.h << 1) - posHotkeys[i][1];
					posItemIcons[i][0] = hotkeyBaseX + i * wSkill;
					posItemIcons[i][1] = hotkeyBaseY - wSkill;
					posItemIcons[i + 6][0] = hotkeyBaseX + i * wSkill;
					posItemIcons[i + 6][1] = (hotkeyBaseY - (wSkill << 1)) + 4;
				}

				hotkeyBaseX = wSkill / 2;
				int sk = wSkill;
				if(GameCanvas.blackScreen)
					hotkeyBaseX = hotkeyBaseX + 10;
				// Buff slots form three columns and two rows at the bottom left, shifted 10 px
				// right on a blackScreen device.
				for(int i = 0; i < posHotkeyBuff.length; i++) {
					posHotkeyBuff[i][0] = hotkeyBaseX + i % 3 * sk;
					posHotkeyBuff[i][1] = hotkeyBaseY - sk * (i / 3);
				}
			}
		} else {
			// Without touch the row starts 70 px left of center at the menu bar; slide-out points
			// mirror below the bottom edge, and slots 6 to 11 of posItemIcons are not set.
			hotkeyBaseX = MotherCanvas.halfWidth - 70;
			hotkeyBaseY = (MotherCanvas.h - GameCanvas.menuBarHeight) - 5;
			for(int i = 0; i < posHotkeys.length; i++) {
				posHotkeys[i][0] = hotkeyBaseX + i * wSkill;
				posHotkeys[i][1] = hotkeyBaseY;
				posHotkeyOut[i][0] = posHotkeys[i][0];
				posHotkeyOut[i][1] = (MotherCanvas.h << 1) - posHotkeys[i][1];
				posItemIcons[i][0] = hotkeyBaseX + i * wSkill;
				posItemIcons[i][1] = hotkeyBaseY - wSkill;
			}

		}
		rowY = yInfoServer + 40;
		centerX = MotherCanvas.screenWidth / 2;
	}

	public static void layoutTopButtons() {
		// Top buttons and the message counter move down by the banner height h12plus; small
		// screens lift the counter by 10.
		posTouchBtns[0][1] = 3 + GameScreen.h12plus;
		posTouchBtns[1][1] = 46 + GameScreen.h12plus;
		posTouchBtns[5][1] = 45 + GameScreen.h12plus;
		yNumMess = 50 + GameScreen.h12plus;
		if(GameCanvas.smallScreen)
			yNumMess-=10;
	}

	public static void layoutLolPanel() {
		pvpX = MotherCanvas.halfWidth;
		pvpY = 34 + GameScreen.h12plus;
		// Screens narrower than 280 px move the panel to the right side and lower, clear of the
		// center.
		if(MotherCanvas.screenWidth < 280) {
			pvpX = MotherCanvas.screenWidth - 52;
			pvpY = 72 + GameScreen.h12plus;
		}
	}

	public static void layoutTouchMenu() {
		// Each touch button image holds two frames stacked vertically (normal, pressed).
		for(int i = 0; i < sizeTouchBtns.length; i++) {
			sizeTouchBtns[i][0] = imgTouchBtn[i].width;
			sizeTouchBtns[i][1] = imgTouchBtn[i].height / 2;
		}
		// The pressed-state buttons, auto fire icon and side message column sit higher in
		// touchMode 0, above the hotkey ring.
		if(touchMode == 1) {
			posTouchBtns[2][1] = MotherCanvas.h - 37;
			posTouchBtns[3][1] = MotherCanvas.h - 67;
			yAutoFire = MotherCanvas.h - 92;
			touchMenuY = MotherCanvas.h - 100;
		} else
		if(touchMode == 0) {
			posTouchBtns[2][1] = MotherCanvas.h - 30;
			posTouchBtns[3][1] = MotherCanvas.h - 145;
			yAutoFire = MotherCanvas.h - 170;
			touchMenuY = (MotherCanvas.h - 94) - 74;
		}
	}

	public static void layoutBottomButtons() {
		posTouchBtns[4][0] = -2;
		posTouchBtns[0][0] = 3;
		posTouchBtns[5][0] = 66;
		xNumMess = 38;
		// A blackScreen device shifts the corner buttons and the message counter right.
		if(GameCanvas.blackScreen) {
			posTouchBtns[4][0] = 30;
			posTouchBtns[0][0] = 8;
			posTouchBtns[5][0] = 71;
			xNumMess = 43;
		}
	}

	/**
	 * Picks the object to target at (x, y), measuring to each object's mid height and accepting
	 * only those within nearRange. It also rebuilds nearObjects with nearby objects the player
	 * cannot attack, and starts their list slide.
	 */
	final MainObject findNearest(int x, int y) {
		MainObject res = null;
		nearObjects.list.removeAllElements();
		int dis2 = nearRange;
		for(int i = 0; i < GameScreen.vecPlayers.size(); i++) {
			MainObject obj = (MainObject)GameScreen.vecPlayers.elementAt(i);
			// Skipped: the player, dead objects, typeObject 10, objects MainObject.laHieuUng
			// accepts, and typeObject 1 objects whose Action is 4.
			if(obj != null && obj != GameScreen.player && !obj.isDead() && 
			  obj.typeObject != 10 && !MainObject.laHieuUng(obj) && (obj.Action != 4 || obj.typeObject != 1)) {
				int dis = MainObject.getDistance(x, y, obj.x, obj.y - obj.hOne / 2);
				if(dis <= nearRange) {
					// The first hit is kept; a closer one replaces it only when the current pick
					// is neither special (typeSpecMonSter 1) nor typeObject 2.
					if(res == null) {
						res = obj;
						dis2 = dis;
					} else
					if(res.typeSpecMonSter != 1 && dis < dis2 && res.typeObject != 2) {
						res = obj;
						dis2 = dis;
					}
					// typeObject 2 entries go to the front of the list without limit; others are
					// appended only while fewer than five are listed.
					if(obj.typeObject != 1 && !GameScreen.player.canAttack(obj) && (obj.typeObject == 0 || res.typeObject == 2))
						if(obj.typeObject == 2)
							nearObjects.insertElementAt(obj);
						else
						if(nearObjects.size() < 5)
							nearObjects.addElement(obj);
					// A special monster wins over any distance unless
					// GameScreen.ignoreSpecialMonster is set.
					if(!GameScreen.ignoreSpecialMonster && obj.typeSpecMonSter == 1)
						res = obj;
				}
			}
		}

		// With two or more listed objects, outside a PvP team and without a special monster, the
		// result is dropped to null.
		if(nearObjects.size() > 0) {
			nearX = MotherCanvas.screenWidth;
			nearSpeed = 0;
			timeShowNear = 80;
			if(nearObjects.size() > 1 && GameScreen.player.pvpTeam == -1 && res != null && res.typeSpecMonSter != 1)
				res = null;
		}
		return res;
	}

	/**
	 * Adds a buff item after removing any entry with the same type and id, so each item appears
	 * once; typeObject 4 goes first, others go last, and null is ignored.
	 */
	public static void addBuffItem(MainItem item) {
		if(item == null)
			return;
		for(int i = 0; i < hotkeyItems.size(); i++) {
			MainItem item2 = (MainItem)hotkeyItems.elementAt(i);
			if(item2.typeObject == item.typeObject && item2.id == item.id) {
				hotkeyItems.removeElement(item2);
				i--;
			}
		}

		if(item.typeObject == 4)
			hotkeyItems.insertElementAt(item);
		else
			hotkeyItems.addElement(item);
	}

	public static void addInfoMem(InfoMemList infoMem) {
		infoMemQueue.addElement(infoMem);
	}

	/**
	 * Draws the member info box hanging from the top, moved down by its current slide offset.
	 */
	public static void paintInfoMem(mGraphics g) {
		if(infoMem != null && GameScreen.showInfoMem)
			MainEvent.paintInfoBox(g, MotherCanvas.halfWidth, (infoMemY - MainEvent.itemHeight) + GameScreen.h12plus, infoMem);
	}

	/**
	 * Draws the help entries whose found flag equals paintPrior, stopping after the first visible
	 * one.
	 */
	public static void paintHelp(mGraphics g, boolean paintPrior) {
		if(GameScreen.vecHelp != null) {
			for(int i = 0; i < GameScreen.vecHelp.size(); i++) {
				MainHelp help;
				if((help = (MainHelp)GameScreen.vecHelp.elementAt(i)).found == paintPrior) {
					help.paint(g);
					if(help.visible)
						break;
				}
			}

		}
	}

	/**
	 * Updates help entries in order, drops finished ones and stops at the first visible one, so
	 * only one help shows at a time.
	 */
	public static void updateHelp() {
		if(GameScreen.vecHelp != null)
			for(int i = 0; i < GameScreen.vecHelp.size(); i++) {
				MainHelp help = (MainHelp)GameScreen.vecHelp.elementAt(i);
				help.getInfo();
				if(help.done)
					GameScreen.vecHelp.removeElement(help);
				else
				if(help.visible)
					break;
			}

	}

	/**
	 * Slides the current member info box down by 6 px per frame to itemHeight + 3 for 100 ticks,
	 * then back up until it clears. A tap opens the member dialog and dismisses it; when the slot
	 * is empty the next queued entry starts from y 0.
	 */
	public static void updateInfoMem() {
		if(infoMem != null) {
			if(++infoMemTick < infoMemShow) {
				if(infoMemY < MainEvent.itemHeight + 3) {
					infoMemY += infoMemSpeed;
					if(infoMemY > MainEvent.itemHeight + 3)
						infoMemY = MainEvent.itemHeight + 3;
				}
			} else
			if(infoMemY > 0)
				infoMemY -= infoMemSpeed;
			else
				infoMem = null;
			// The tap is consumed by clearing isPointerSelect, so the game screen does not also
			// handle it.
			if(infoMem != null && GameCanvas.isTouch && GameCanvas.isPointSelect(MotherCanvas.halfWidth - MainEvent.itemWidth / 2, infoMemY - MainEvent.itemHeight, MainEvent.itemWidth, MainEvent.itemHeight)) {
				GameCanvas.isPointerSelect = false;
				InfoMemList im;
				if((im = InfoMemList.findInfo(infoMem.type, infoMem.memberId)) != null) {
					GameCanvas.mainEvent.selectedMember = im;
					im.showDialog();
				}
				infoMem = null;
			}
		}
		if(infoMem == null && infoMemQueue.size() > 0) {
			infoMem = (InfoMemList)infoMemQueue.elementAt(0);
			infoMemY = 0;
			infoMemTick = 0;
			infoMemQueue.removeElementAt(0);
		}
	}

	/**
	 * Draws the banner stack from the top: center, top and middle notices, then the player banner;
	 * each shown entry moves the next down by its height plus vOffset plus 2.
	 */
	public static void paintNotifyStack(mGraphics g) {
		int yI = yInfoServer;
		int xI = infoX;
		int dy = yI;
		// The stack starts lower on specMap 10 (66 px), on event maps with ticket type 4 (50 px),
		// or below the member info box while it shows.
		if(LoadMap.specMap == 10)
			dy += 66 + GameScreen.h12plus;
		else
		if(isEventMap() && ticketPvp.type == 4)
			dy += 50 + GameScreen.h12plus;
		else
		if(infoMem != null && GameScreen.showInfoMem)
			dy += infoMemY + GameScreen.h12plus;
		else
			dy += GameScreen.h12plus;
		// Without a member info box the stack follows the money panel slide: slideOffset -25 to 0
		// adds 0 to 25 px.
		if(infoMem == null)
			dy += slideOffset + 25;
		if(notifyCenter != null) {
			GameCanvas.resetTrans(g);
			paintInfoBarFrame(g, xI, dy + notifyCenter.vOffset, 3);
			g.setClip(xI, dy + notifyCenter.vOffset, infoWidth, infoHeight);
			// Each banner clips to its own box and saves the canvas; restoreCanvas must pair with
			// every saveCanvas before the next banner.
			mGraphics.saveCanvas();
			mGraphics.resetTransAndroid();
			int buffTextX = 0;
			// An icon moves the text 18 px right and the box 10 px left. Its frames are square and
			// stacked vertically; they advance every 3 ticks and hold 15 ticks on the last frame.
			if(notifyCenter.iconId >= 0) {
				xI -= 10;
				MainImage mi;
				if((mi = Potion.loadIcon(notifyCenter.iconId)) != null && mi.image != null) {
					if(mi.frameCount == -1)
						mi.refreshSizeAndFrames();
					if(mi.frameCount <= 1) {
						g.drawImage(mi.image, (xI + infoWidth - notifyCenter.posX) + 9, dy + notifyCenter.vOffset + infoHeight / 2 - 1, 3);
					} else {
						int deltaTick = 3;
						if(effFrame >= mi.frameCount - 1)
							deltaTick = 15;
						if(CRes.abs(GameCanvas.gameTick - effTick) > deltaTick) {
							effFrame++;
							if(effFrame >= mi.frameCount)
								effFrame = 0;
							effTick = GameCanvas.gameTick;
						}
						g.drawRegion(mi.image, 0, effFrame * mi.width, mi.width, mi.width, 0, (xI + infoWidth - notifyCenter.posX) + 9, (dy + notifyCenter.vOffset + infoHeight / 2) - 1, 3);
					}
				}
				buffTextX = 18;
			}
			// In low graphics a black copy is drawn 1 px right and 1 px lower as a shadow.
			if(GameCanvas.lowGraphic)
				mFont.tahoma_7b_black.drawString(g, notifyCenter.text, (xI + infoWidth - notifyCenter.posX) + 1 + buffTextX, (dy + notifyCenter.vOffset + GameCanvas.lineHeight / 4) - 1 + 2, 0);
			// Text is drawn at the box's right edge minus posX, so a growing posX scrolls it
			// leftward through the clip.
			notifyCenter.font.drawString(g, notifyCenter.text, (xI + infoWidth - notifyCenter.posX) + buffTextX, dy + notifyCenter.vOffset + GameCanvas.lineHeight / 4, 0);
			dy += infoHeight + notifyCenter.vOffset + 2;
			mGraphics.restoreCanvas();
		}
		if(notifyTop != null) {
			GameCanvas.resetTrans(g);
			paintInfoBarFrame(g, xI, dy + notifyTop.vOffset, 5);
			g.setClip(xI, dy + notifyTop.vOffset, infoWidth, infoHeight);
			mGraphics.saveCanvas();
			mGraphics.resetTransAndroid();
			if(GameCanvas.lowGraphic)
				mFont.tahoma_7_black.drawString(g, notifyTop.text, (xI + infoWidth - notifyTop.posX) + 1, (dy + notifyTop.vOffset + GameCanvas.lineHeight / 4) - 1 + 2, 0);
			notifyTop.font.drawString(g, notifyTop.text, xI + infoWidth - notifyTop.posX, dy + notifyTop.vOffset + GameCanvas.lineHeight / 4, 0);
			dy += infoHeight + notifyTop.vOffset + 2;
			mGraphics.restoreCanvas();
		}
		if(showNotifyInfo && notifyMid != null) {
			GameCanvas.resetTrans(g);
			paintInfoBarFrame(g, xI, dy + notifyMid.vOffset, 0);
			g.setClip(xI, dy + notifyMid.vOffset, infoWidth, infoHeight);
			mGraphics.saveCanvas();
			mGraphics.resetTransAndroid();
			if(GameCanvas.lowGraphic)
				mFont.tahoma_7_black.drawString(g, notifyMid.text, (xI + infoWidth - notifyMid.posX) + 1, (dy + notifyMid.vOffset + GameCanvas.lineHeight / 4) - 1 + 2, 0);
			notifyMid.font.drawString(g, notifyMid.text, xI + infoWidth - notifyMid.posX, dy + notifyMid.vOffset + GameCanvas.lineHeight / 4, 0);
			dy += infoHeight + notifyMid.vOffset + 2;
			mGraphics.restoreCanvas();
		}
		if(infoPlayerNotify != null && !infoPlayerNotify.done) {
			int xS = MotherCanvas.halfWidth;
			// The player banner is centered, or right-aligned with a 4 px margin when
			// infoRightAlign is set; its width comes from addInfoPlayerNormal.
			if(infoRightAlign)
				xS = (MotherCanvas.screenWidth - infoPlayerW / 2) - 4;
			GameCanvas.resetTrans(g);
			paintBackInfoServer(g, xS, dy + infoPlayerNotify.vOffset, infoPlayerW);
			g.setClip(xS - infoPlayerW / 2, dy + infoPlayerNotify.vOffset, infoPlayerW, infoHeight);
			mGraphics.saveCanvas();
			mGraphics.resetTransAndroid();
			if(GameCanvas.lowGraphic)
				AvMain.drawTextOutline(g, infoPlayerNotify.text, xS + 1, dy + infoPlayerNotify.vOffset + GameCanvas.lineHeight / 4 + infoPlayerOffset, 2, 0);
			else
				infoPlayerNotify.font.drawString(g, infoPlayerNotify.text, xS, dy + infoPlayerNotify.vOffset + GameCanvas.lineHeight / 4 + infoPlayerOffset, 2);
			mGraphics.restoreCanvas();
		}
		GameCanvas.resetTrans(g);
	}

	/**
	 * Draws a notice bar infoWidth wide from the 140 px title image, adding a cropped second copy
	 * when wider, then an icon at its left end chosen by mode; mode 0 draws no icon.
	 */
	private static void paintInfoBarFrame(mGraphics g, int x, int y, int mode) {
		if(infoWidth > 140) {
			g.drawImage(imgTitleBar, x, y, 0);
			g.drawRegion(imgTitleBar, 0, 0, infoWidth - 140, 20, 0, x + 140, y, 0);
		} else {
			g.drawRegion(imgTitleBar, 0, 0, infoWidth, 20, 0, x, y, 0);
		}
		if(mode == 1)
			g.drawImage(imgNotifyCapL, x - 4, y + infoHeight / 2, 3);
		else
		if(mode == 2)
			g.drawImage(imgNotifyCapR, x - 4, y + infoHeight / 2, 3);
		else
		if(mode == 3) {
			// With language type 0, mode 3 shows the signal level: frame signalLevel + 1, or frame
			// 6 at level 3; other languages show frame 0.
			if(GameCanvas.langType == 0) {
				GameCanvas.updateSignal();
				if(GameCanvas.signalLevel == 3)
					frameNotifyState.drawFrame(6, x - 4, y + infoHeight / 2, 0, 3, g);
				else
					frameNotifyState.drawFrame(GameCanvas.signalLevel + 1, x - 4, y + infoHeight / 2, 0, 3, g);
			} else {
				frameNotifyState.drawFrame(0, x - 4, y + infoHeight / 2, 0, 3, g);
			}
		} else
		if(mode == 4 || mode == 5)
			frameNotifyState.drawFrame(mode, x - 4, y + infoHeight / 2, 0, 3, g);
	}

	/**
	 * Draws a title bar of width w centered on xCenter; widths from 141 to 280 use two pieces,
	 * others one cropped piece.
	 */
	public static void paintBackInfoServer(mGraphics g, int xCenter, int y, int w) {
		if(w > 140 && w <= 280) {
			g.drawImage(imgTitleBar, xCenter - w / 2, y, 0);
			g.drawRegion(imgTitleBar, 0, 0, w - 140, 20, 0, (xCenter - w / 2) + 140, y, 0);
		} else {
			g.drawRegion(imgTitleBar, 0, 0, w, 20, 0, xCenter - w / 2, y, 0);
		}
	}

	/**
	 * Fills empty banner slots from the queue and advances shown ones. The center slot takes the
	 * first entry of type 1 or 2, the middle slot type 0 and the top slot type 5; each taken entry
	 * is also echoed to the chat tab.
	 */
	public static void updateNotifies() {
		if(notifyCenter == null) {
			for(int i = 0; i < notifyQueue.size(); i++) {
				InfoShowNotify msg;
				if((msg = (InfoShowNotify)notifyQueue.elementAt(i)).type == 1 || msg.type == 2) {
					notifyCenter = new InfoShowNotify(msg.text, msg.type);
					notifyCenter.setFont(msg.font);
					notifyCenter.iconId = msg.iconId;
					String nameItem = Language.NULL;
					// An entry with an icon gets the Language.bang prefix in the chat copy.
					if(notifyCenter.iconId >= 0)
						nameItem = Language.bang + " ";
					GameCanvas.chatTabScr.addMessage(Language.systemName, Language.NULL, nameItem + msg.text, (byte)1, false);
					notifyQueue.removeElement(msg);
					break;
				}
			}

		} else {
			notifyCenter.update();
			if(notifyCenter.done)
				notifyCenter = null;
		}
		notifyMid = pollNotify(notifyMid, (byte)0);
		notifyTop = pollNotify(notifyTop, (byte)5);
		if(infoPlayerNotify != null && !infoPlayerNotify.done) {
			infoPlayerNotify.update();
			if(infoPlayerOffset > 0)
				infoPlayerOffset -= 2;
		}
		for(int i = 0; i < notifyShowList.size(); i++) {
			InfoShowNotify noti = (InfoShowNotify)notifyShowList.elementAt(i);
			// Side messages are counted per update and dropped after 200; the index steps back
			// after each removal so no entry is skipped.
			if(++noti.elapsed >= 200) {
				notifyShowList.removeElementAt(i);
				i--;
			}
		}

	}

	/**
	 * Returns the slot's new content: a freshly taken entry (not updated that frame), the same
	 * entry after one update, or null once it is done.
	 */
	private static InfoShowNotify pollNotify(InfoShowNotify noti, byte type) {
		if(noti == null) {
			for(int i = 0; i < notifyQueue.size(); i++) {
				InfoShowNotify msg;
				if((msg = (InfoShowNotify)notifyQueue.elementAt(i)).type == type) {
					noti = new InfoShowNotify(msg.text, msg.type);
					noti.setFont(msg.font);
					GameCanvas.chatTabScr.addMessage(Language.systemName, Language.NULL, msg.text, (byte)1, false);
					notifyQueue.removeElement(msg);
					break;
				}
			}

			return noti;
		}
		noti.animate = showNotifyInfo;
		noti.update();
		if(noti.done)
			noti = null;
		return noti;
	}

	/**
	 * Type 2 entries jump to the front of the queue, so they show before earlier ones.
	 */
	public static void addNotify(InfoShowNotify noti) {
		if(noti.type == 2)
			notifyQueue.insertElementAt(noti);
		else
			notifyQueue.addElement(noti);
	}

	/**
	 * Replaces the player banner's text and font, restarts its slide-in offset at 20 and sizes its
	 * box to the text width plus 4.
	 */
	public static void addInfoPlayerNormal(String mess, mFont f) {
		infoPlayerNotify.text = mess;
		infoPlayerNotify.setFont(f);
		infoPlayerOffset = 20;
		infoPlayerW = infoPlayerNotify.font.getWidth(infoPlayerNotify.text) + 4;
	}

	/**
	 * Draws the message icon with the unread count (above 9 shown as "9+"), the chat icon without
	 * touch, and on touch the auto fire button.
	 */
	public static void paintNumMess(mGraphics g, int x, int y) {
		int iFrame = 0;
		if(timePointer > 0 && keyPoint == 106)
			iFrame = 1;
		int xDraw = x + xNumMess;
		int yDraw = y + yNumMess;
		if(GameCanvas.isTouch)
			g.drawRegion(AvMain.imgMess, 0, iFrame << 4, 22, 16, 0, xDraw, yDraw + numMess.yNum, 0);
		else
			g.drawImage(AvMain.imgMess, xDraw, yDraw + numMess.yNum, 0);
		if(!GameCanvas.isTouch && GameCanvas.currentScreen == GameCanvas.gameScr)
			g.drawImage(AvMain.imgChat, xChat, yChat + GameScreen.h12plus, 0);
		if(GameScreen.numMess > 0) {
			int _xText = -3;
			if(GameCanvas.isTouch)
				_xText = 0;
			String nSms = Language.NULL + GameScreen.numMess;
			if(GameScreen.numMess > 9)
				nSms = "9+";
			mFont.tahoma_7_black.drawString(g, nSms, xDraw + _xText, yDraw + numMess.yNum + 2, 2);
		}
		if(GameCanvas.isTouch && GameCanvas.currentScreen == GameCanvas.gameScr) {
			// Auto fire frame 0 means off; when on it alternates frame 1 for 7 of every 12 ticks
			// and frame 2 otherwise.
			iFrame = 2;
			if(!autoFire)
				iFrame = 0;
			else
			if(GameCanvas.gameTick % 12 < 7)
				iFrame = 1;
			AvMain.fraAutoFire.drawFrame(iFrame, xAutoFire, yAutoFire, 0, 0, g);
			AvMain.autoMain.drawFrame(iFrame, xAutoFire + 3, yAutoFire - 25, 0, 0, g);
		}
	}

	/**
	 * The message icon animates only while there are unread messages and otherwise rests at offset
	 * 0; the clan bounce runs while the clan detail is shown.
	 */
	public static void updateNumMess() {
		if(GameScreen.numMess > 0)
			numMess.update();
		else
			numMess.yNum = 0;
		if(Clan_Screen.detailShown)
			numMessClan.update();
	}

	/**
	 * Advances the click effect up to 10; setting notifyAnim below 10 replays it, and
	 * paintNotifyAnim shows frames 0 to 4.
	 */
	public static void tickNotifyAnim() {
		if(notifyAnim < 10)
			notifyAnim++;
	}

	public static void paintNotifyAnim(mGraphics g) {
		if(notifyAnim < 10 && AvMain.fraClickEffect != null)
			AvMain.fraClickEffect.drawFrame(notifyAnim / 2, notifyX, notifyY, 0, 3, g);
	}

	/**
	 * Draws the top-right bar, the event or PvP timer panel, side messages, the event timer, the
	 * map name banner, slide icons, the specMap 10 panel and the world war border.
	 */
	public final void paintTopPanel(mGraphics g) {
		if(barMax >= 0) {
			g.setColor(-3426402);
			g.fillRect(MotherCanvas.screenWidth - 60 - 2, 77, 58, 12);
			paintBar(g, (byte)1, barCur, barMax, MotherCanvas.screenWidth - 60 - 1, 78, 0, 10, 56, 0, false, 0, false, 0);
		}
		// The timer panel is skipped on specMap 10, with the menu open, with a slid-in clan list
		// on touch, or in minimal HUD mode.
		if(LoadMap.specMap != 10 && isEventMap() && !GameCanvas.menu.open && (!GameCanvas.isTouch || clanOffset >= 75 || clanList == null || clanList.size() <= 0) && !GameScreen.isMinimalHud) {
			if(ticketPvp.type != 4 && GameCanvas.loadmap.idMap != 995) {
				int ww = boxW;
				int yI = 42;
				int xI = MotherCanvas.screenWidth - ww / 2 - 3;
				if(!GameCanvas.isTouch && clanList != null && clanList.size() > 0) {
					yI = 80;
					xI = 35;
				}
				// Ticket type 2 uses a small badge at the right, higher on maps 167 to 175; other
				// types use a framed box.
				if(ticketPvp.type == 2) {
					xI = MotherCanvas.screenWidth - 27;
					yI = 94 + GameScreen.h12plus;
					if(GameCanvas.loadmap.idMap >= 167 && GameCanvas.loadmap.idMap <= 175)
						yI = 42 + GameScreen.h12plus;
					AvMain.drawSmallBadge(g, (xI - 27) - 2, yI + 3, 54, 27);
				} else {
					AvMain.drawBoxFrame(g, (xI - ww / 2) - 1, yI, ww, 32, (byte)1, 4);
				}
				mFont.tahoma_7_white.drawString(g, ticketPvp.text, xI, yI + boxH / 5, 2);
				ticketPvp.draw(g, mFont.tahoma_7_white, xI, yI + boxH / 2 + boxH / 5 + 4);
			} else
			if(pvpMode == 1) {
				int xI = MotherCanvas.screenWidth / 2 + 8;
				if(GameScreen.typeTimePvp == 1)
					xI = MotherCanvas.screenWidth / 2;
				int yI = 2 + GameScreen.h12plus;
				if(MotherCanvas.screenWidth < 280) {
					if(AvMain.imgTimePvpSmall == null)
						AvMain.imgTimePvpSmall = mImage.createImage("/interface/timepvpsmall2.png");
					else {
						g.drawImage(AvMain.imgTimePvpSmall, xI, 29, 3);
						AvMain.FontBorderColor(g, String.valueOf(ticketPvp.scoreLeft), xI - 21, 4 + boxH / 5, 2, 0, 7);
						AvMain.FontBorderColor(g, String.valueOf(ticketPvp.scoreRight), xI + 21, 4 + boxH / 5, 2, 0, 7);
						ticketPvp.draw(g, mFont.tahoma_7_white, xI, 4 + boxH / 2 + boxH / 5 + 4 + 8);
					}
				} else
				if(AvMain.imgTimePvp == null)
					AvMain.imgTimePvp = mImage.createImage("/interface/timepvp2.png");
				else {
					g.drawImage(AvMain.imgTimePvp, xI, yI + 25, 3);
					AvMain.FontBorderColor(g, String.valueOf(ticketPvp.scoreLeft), xI - 34, yI + 5 + boxH / 5, 2, 0, 7);
					AvMain.FontBorderColor(g, String.valueOf(ticketPvp.scoreRight), xI + 34, (yI + boxH / 5) + 5, 2, 0, 7);
					ticketPvp.draw(g, mFont.tahoma_7_white, xI, yI + boxH / 2 + boxH / 5 + 4 + 4);
				}
			} else {
				int xI = MotherCanvas.screenWidth / 2 + 8;
				if(GameScreen.typeTimePvp == 1)
					xI = MotherCanvas.screenWidth / 2;
				int yI = 2 + GameScreen.h12plus;
				if(MotherCanvas.screenWidth < 280) {
					if(AvMain.imgTimePvpSmall == null)
						AvMain.imgTimePvpSmall = mImage.createImage("/interface/timepvpsmall.png");
					else {
						g.drawImage(AvMain.imgTimePvpSmall, xI, 29, 3);
						AvMain.FontBorderColor(g, String.valueOf(ticketPvp.scoreLeft), xI - 21, 4 + boxH / 5, 2, 6, 7);
						AvMain.FontBorderColor(g, String.valueOf(ticketPvp.scoreRight), xI + 21, 4 + boxH / 5, 2, 1, 7);
						ticketPvp.draw(g, mFont.tahoma_7_white, xI, 4 + boxH / 2 + boxH / 5 + 4 + 8);
					}
				} else
				if(AvMain.imgTimePvp == null)
					AvMain.imgTimePvp = mImage.createImage("/interface/timepvp.png");
				else {
					g.drawImage(AvMain.imgTimePvp, xI, yI + 25, 3);
					AvMain.FontBorderColor(g, String.valueOf(ticketPvp.scoreLeft), xI - 34, yI + 5 + boxH / 5, 2, 6, 7);
					AvMain.FontBorderColor(g, String.valueOf(ticketPvp.scoreRight), xI + 34, (yI + boxH / 5) + 5, 2, 1, 7);
					ticketPvp.draw(g, mFont.tahoma_7_white, xI, yI + boxH / 2 + boxH / 5 + 4 + 4);
				}
			}
		}
		paintNotifyPanel(g);
		if(ticketEvent.seconds > 0) {
			int yI = 124 + GameScreen.h12plus;
			int xI = MotherCanvas.screenWidth - 27 - 2;
			if(LoadMap.specMap == 10) {
				yI = pvpY + 28;
				xI = pvpX;
			}
			AvMain.drawSmallBadge(g, xI - 27, yI + 3, 54, 27);
			mFont.tahoma_7_white.drawString(g, ticketEvent.text, xI, yI + boxH / 5, 2);
			ticketEvent.draw(g, mFont.tahoma_7_white, xI, yI + boxH / 2 + boxH / 5 + 4);
		}
		// The map name banner shows while nameMapY is above zero, and never for a level-1 player.
		if(nameMapY > 0 && GameScreen.player != null && GameScreen.player.Lv > 1) {
			AvMain.drawInfoBar(g, MotherCanvas.halfWidth - nameMapW / 2, (nameMapY + GameScreen.h12plus) - 40, nameMapW, 36);
			AvMain.drawTextOutline(g, nameMap, MotherCanvas.halfWidth, nameMapY + GameScreen.h12plus - 40 + GameCanvas.lineHeight / 2, 2, (byte)0);
			mFont.tahoma_7_white.drawString(g, "- " + Language.khu + " " + LoadMap.getZoneName(LoadMap.zoneId) + " -", MotherCanvas.halfWidth, nameMapY + GameScreen.h12plus - 40 + (GameCanvas.lineHeight * 3) / 2, 2);
		}
		if(slideState >= 0) {
			int xS = MotherCanvas.halfWidth;
			switch(slideState) {
			case 0:
			case 2:
			case 3:
			case 4:
				if(imgPvpIcon == null)
					loadPvpIcons();
				else
					g.drawImage(imgPvpIcon[slideState], xS + slideX, 80 + slideY, 3);
				break;

			case 1:
				if(imgPvpIcon == null) {
					loadPvpIcons();
					break;
				}
				// State 1 plays its icon frames by remaining time: slideTimer 75 gives frame 5 and
				// each threshold down one frame less, reaching frame 0 below 25.
				int fT = 0;
				if(slideTimer >= 75)
					fT = 5;
				else
				if(slideTimer >= 60)
					fT = 4;
				else
				if(slideTimer >= 50)
					fT = 3;
				else
				if(slideTimer >= 35)
					fT = 2;
				else
				if(slideTimer >= 25)
					fT = 1;
				g.drawRegion(imgPvpIcon[1], 0, fT * 20, 20, 20, 0, xS + slideX, 80 + slideY, 3);
				break;

			default:
				break;
			}
		}
		if(LoadMap.specMap == 10)
			paintLolPanel(g);
		if(GameScreen.isWorldWar)
			if(imgWwBorder == null) {
				imgWwBorder = mImage.createImage("/interface/wwborder.png");
			} else {
				g.drawImage(imgWwBorder, MotherCanvas.screenWidth / 2, 15 + GameScreen.h12plus, 3);
				mFont.tahoma_7_white.drawString(g, Language.NULL + GameScreen.player.wwRound, MotherCanvas.screenWidth / 2, 3 + GameScreen.h12plus, 2);
				mFont.tahoma_7_blue.drawString(g, Language.NULL + GameScreen.player.wwPointLeft, MotherCanvas.screenWidth / 2 - 12, 15 + GameScreen.h12plus, 2);
				mFont.tahoma_7_red.drawString(g, Language.NULL + GameScreen.player.wwPointRight, MotherCanvas.screenWidth / 2 + 12, 15 + GameScreen.h12plus, 2);
			}
	}

	/**
	 * Draws side messages upward from above touchMenuY, one line per entry; type 3 and 4 entries
	 * draw in outline colors 0 and 5, other types keep their line but draw nothing.
	 */
	private static void paintNotifyPanel(mGraphics g) {
		for(int i = 0; i < notifyShowList.size(); i++) {
			InfoShowNotify noti = (InfoShowNotify)notifyShowList.elementAt(i);
			int xI = MotherCanvas.screenWidth - 4;
			int yI = (touchMenuY - GameCanvas.lineHeight) - i * GameCanvas.lineHeight;
			int x = xI;
			InfoShowNotify noti2 = noti;
			if(noti.type == 3)
				AvMain.drawTextOutline(g, noti2.text, x, yI, 1, 0);
			else
			if(noti2.type == 4)
				AvMain.drawTextOutline(g, noti2.text, x, yI, 1, 5);
		}

	}

	/**
	 * True while the PvP ticket counts down or on certain map ids; false until ticketPvp and the
	 * map exist.
	 */
	private static boolean isEventMap() {
		if(ticketPvp != null && GameCanvas.loadmap != null)
			return ticketPvp.seconds > 0 || GameCanvas.loadmap.idMap == 995 || GameCanvas.loadmap.idMap == 997 || GameCanvas.loadmap.idMap == 997 || GameCanvas.loadmap.idMap >= 988 && GameCanvas.loadmap.idMap >= 995;
		else
			return false;
	}

	/**
	 * Draws the specMap 10 panel: six two-frame sprite sheets loaded on first use, the round
	 * timer, four stat numbers and the skillFrameMap grid. The background image is loaded and
	 * drawn only without low graphics.
	 */
	private static void paintLolPanel(mGraphics g) {
		if(frameLol == null) {
			frameLol = new FrameImage[6];
			for(int i = 0; i < frameLol.length; i++)
				frameLol[i] = new FrameImage(mImage.createImage("/interface/lol" + i + ".png"), 2);

			if(!GameCanvas.lowGraphic)
				imgLolBg = mImage.createImage("/interface/lol10.png");
			imgLolBottom = mImage.createImage("/interface/lol12.png");
		}
		if(!GameCanvas.lowGraphic)
			g.drawImage(imgLolBg, pvpX, pvpY, 3);
		ticketPvp.draw(g, mFont.tahoma_7_white, pvpX, pvpY - 30);
		AvMain.drawTextOutline(g, Language.NULL + pvpStatA, (pvpX - 7) - 30, pvpY - 29, 2, 6);
		AvMain.drawTextOutline(g, Language.NULL + pvpStatB, (pvpX + 7) - 30, pvpY - 28, 2, 6);
		AvMain.drawTextOutline(g, Language.NULL + pvpStatC, pvpX + 38, pvpY - 29, 2, 1);
		AvMain.drawTextOutline(g, Language.NULL + pvpStatD, pvpX + 24, pvpY - 28, 2, 1);
		if(pvpFlagBottom == 1)
			g.drawImage(imgLolBottom, pvpX - 60, pvpY - 8, 3);
		// Entry i sits in column i / 3 (35 px apart) and row i % 3 (16 px apart).
		for(int i = 0; i < skillFrameMap.length; i++)
			frameLol[skillFrameMap[i][0]].drawFrame(skillFrameMap[i][1], (pvpX - 35) + (i / 3) * 35, (pvpY + 3) - 12 + 16 * (i % 3), 0, 3, g);

	}

	/**
	 * Advances once per frame: both tickets, the map name banner and the slide icon.
	 */
	public static void updateSlide() {
		if(ticketPvp.seconds > 0)
			ticketPvp.tick();
		if(ticketEvent.seconds > 0)
			ticketEvent.tick();
		if(nameMapTick >= 0) {
			// The banner holds for 80 ticks at h / 5 + 14 (50 on small screens). At tick 80 speed
			// becomes 8, then each tick speed drops by 2 and is added to y, so it rises 6, 4, 2
			// px, then falls and stops once y reaches 0.
			if(++nameMapTick <= 80) {
				nameMapY = MotherCanvas.h / 5 + 14;
				if(GameCanvas.smallScreen)
					nameMapY = 50;
			} else {
				nameMapSpeed -= 2;
				nameMapY += nameMapSpeed;
				if(nameMapY <= 0)
					nameMapTick = -1;
			}
			if(nameMapTick == 80)
				nameMapSpeed = 8;
		}
		if(slideState >= 0) {
			slideTick++;
			// States 0 and 2 slide in from opposite sides during the first 10 ticks and slide out
			// the other way after tick 20; state 3 rises from below and state 4 drops from above.
			if(slideState == 0) {
				if(slideTick < 10) {
					if(slideX < 0 && (slideX += 50) > 0)
						slideX = 0;
				} else
				if(slideTick > 20 && slideX < MotherCanvas.screenWidth)
					slideX += 50;
			} else
			if(slideState == 2) {
				if(slideTick < 10) {
					if(slideX > 0 && (slideX -= 80) < 0)
						slideX = 0;
				} else
				if(slideTick > 20 && slideX > -MotherCanvas.screenWidth)
					slideX -= 50;
			} else
			if(slideState == 3) {
				if(slideTick < 10 && slideY > 0 && (slideY -= 80) < 0)
					slideY = 0;
			} else
			if(slideState == 4 && slideTick < 10 && slideY < 0 && (slideY += 10) > 0)
				slideY = 0;
			// The slide ends when slideTimer reaches zero, after the 25, 60 or 75 ticks set by
			// startSlide.
			if(--slideTimer <= 0)
				slideState = -1;
		}
	}

	/**
	 * Draws the nearby-object list at nearX, one box per entry, until timeShowNear falls to -5;
	 * names longer than 11 characters are cut to 10.
	 */
	public static void paintNearNames(mGraphics g) {
		if(timeShowNear > -5) {
			int dy = GameCanvas.lineHeight + 8;
			for(int i = 0; i < nearObjects.size(); i++) {
				MainObject obj = (MainObject)nearObjects.elementAt(i);
				String name = obj.name;
				if(obj.getSubType() == 99)
					name = Language.khu;
				if(name.length() > 11)
					name = obj.name.substring(0, 10);
				int type = 1;
				if(obj.typeObject == 2)
					type = 3;
				int xI = nearX;
				AvMain.drawBoxFrame(g, xI, 60 + dy * i, 68, dy - 4, (byte)type, 4);
				// Subtype 1 objects, except npcKind 2 and 3, get an avatar with left-aligned text;
				// others get centered text.
				if(obj.getSubType() == 1 && obj.npcKind != 2 && obj.npcKind != 3) {
					mFont.tahoma_7_white.drawString(g, name, xI + 21, 60 + GameCanvas.lineHeight / 4 + dy * i, 0);
					obj.paintAvatar(g, xI + 10, 60 + GameCanvas.lineHeight / 2 + dy * i, 2);
				} else {
					mFont.tahoma_7_white.drawString(g, name, xI + 35, 60 + GameCanvas.lineHeight / 4 + dy * i, 2);
				}
			}

		}
	}

	/**
	 * Draws each clan with name, icon and money in boxes two lines tall, shifted right by
	 * clanOffset. Icon frames advance every 3 ticks and hold 15 ticks on the last frame.
	 */
	private void paintClanList(mGraphics g) {
		if(clanList == null || clanList.size() == 0)
			return;
		int dy = GameCanvas.lineHeight;
		for(int i = 0; i < clanList.size(); i++) {
			MainClan obj = (MainClan)clanList.elementAt(i);
			String name = obj.name;
			if(name.length() > 11)
				name = obj.name.substring(0, 10);
			int xI = (MotherCanvas.screenWidth - 70) + clanOffset;
			AvMain.drawBoxFrame(g, xI, 60 + (dy << 1) * i, 68, (dy << 1) - 4, (byte)1, 4);
			mFont.tahoma_7_white.drawString(g, name, xI + 21, (60 + GameCanvas.lineHeight / 4 + (dy << 1) * i) - 2, 0);
			MainImage mi;
			if((mi = Potion.loadIcon(obj.iconId)) != null && mi.image != null) {
				if(mi.frameCount == -1)
					mi.refreshSizeAndFrames();
				if(mi.frameCount <= 1) {
					g.drawImage(mi.image, xI + 10, 60 + GameCanvas.lineHeight / 2 + (dy << 1) * i, 3);
				} else {
					int deltaTick = 3;
					if(clanFrame >= mi.frameCount - 1)
						deltaTick = 15;
					if(CRes.abs(GameCanvas.gameTick - clanTick) > deltaTick) {
						clanFrame++;
						if(clanFrame >= mi.frameCount)
							clanFrame = 0;
						clanTick = GameCanvas.gameTick;
					}
					g.drawRegion(mi.image, 0, (clanFrame % mi.frameCount) * mi.width, mi.width, mi.width, 0, xI + 10, 60 + GameCanvas.lineHeight / 2 + (dy << 1) * i, 3);
				}
			}
			AvMain.FontBorderColor(g, Language.NULL + obj.money, xI + 34, (60 + (dy << 1) * i) + dy, 2, 6, 7);
		}

	}

	/**
	 * Counts timeShowNear down each frame; while positive the list slides in to screenWidth - 70
	 * with speed rising 10 px per frame (moves of 10, 20, 30, then clamped), afterwards it slides
	 * back out the same way.
	 */
	public static void updateShowNear() {
		if(--timeShowNear > 0) {
			if(nearX > MotherCanvas.screenWidth - 70) {
				nearSpeed += 10;
				nearX -= nearSpeed;
				if(nearX < MotherCanvas.screenWidth - 70) {
					nearX = MotherCanvas.screenWidth - 70;
					nearSpeed = 0;
				}
			}
		} else
		if(nearX < MotherCanvas.screenWidth) {
			nearSpeed += 10;
			nearX += nearSpeed;
		}
	}

	/**
	 * Starts a slide icon from its entry position: states 0 and 2 begin half a screen left or
	 * right, 3 at h - 80 below, 4 80 px above; durations are 25, 75 or 60 ticks.
	 */
	public static void startSlide(byte state) {
		slideState = state;
		slideY = 0;
		slideX = 0;
		slideTick = 0;
		switch(slideState) {
		case 0:
			slideTimer = 25;
			slideX = -MotherCanvas.screenWidth / 2;
			break;

		case 1:
			slideTimer = 75;
			break;

		case 2:
			slideTimer = 25;
			slideX = MotherCanvas.screenWidth / 2;
			break;

		case 3:
			slideTimer = 60;
			slideY = MotherCanvas.h - 80;
			break;

		case 4:
			slideY = -80;
			slideTimer = 60;
			break;
		}
	}

	/**
	 * Loads the five slide icons; language type 1 uses the "_e" files for every icon except index
	 * 1.
	 */
	public static void loadPvpIcons() {
		imgPvpIcon = new mImage[5];
		for(int i = 0; i < imgPvpIcon.length; i++)
			if(i == 1 || GameCanvas.langType != 1)
				imgPvpIcon[i] = mImage.createImage("/interface/pvp" + i + ".png");
			else
				imgPvpIcon[i] = mImage.createImage("/interface/pvp" + i + "_e.png");

	}

	/**
	 * Shows the auto mode label on a title bar sized to the text plus 10 px at the left edge.
	 */
	public static void paintDnHint(mGraphics g) {
		if(GameScreen.isAutoMode) {
			mFont f = mFont.tahoma_7_white;
			String s = Language.autoModeText;
			int dh = f.height;
			int dw = f.getWidth(s) + 10;
			g.drawRegion(imgTitleBar, 0, 0, dw, 20, 0, 0, 72, 0);
			f.drawString(g, Language.autoModeText, 5, 82 - dh / 2, 0);
		}
	}

	/**
	 * Shows the auto quest label with 0 to 3 trailing dots, one more every 20 ticks, wrapping
	 * after 80 ticks.
	 */
	public static void paintDuHint(mGraphics g) {
		if(GameScreen.isAutoMode && AutoRepeatQuest.enabled) {
			mFont f = mFont.tahoma_7_white;
			String s = Language.autoModeText;
			int dh = f.height;
			int dw = f.getWidth(s) + 10;
			g.drawRegion(imgTitleBar, 0, 0, dw, 20, 0, 0, 96, 0);
			if(++GameScreen.autoDotTick < 20) {
				f.drawString(g, Language.autoQuestText, 5, 106 - dh / 2, 0);
				return;
			}
			if(GameScreen.autoDotTick < 40) {
				f.drawString(g, Language.autoQuestText + ".", 5, 106 - dh / 2, 0);
				return;
			}
			if(GameScreen.autoDotTick < 60) {
				f.drawString(g, Language.autoQuestText + "..", 5, 106 - dh / 2, 0);
				return;
			}
			if(GameScreen.autoDotTick < 80) {
				f.drawString(g, Language.autoQuestText + "...", 5, 106 - dh / 2, 0);
				return;
			}
			GameScreen.autoDotTick = 0;
			f.drawString(g, Language.autoQuestText, 5, 106 - dh / 2, 0);
		}
	}

	/**
	 * Shows the alternate mode label in the same place and style as the auto mode label.
	 */
	public static void paintDyHint(mGraphics g) {
		if(GameScreen.isAltMode) {
			mFont f = mFont.tahoma_7_white;
			String s = Language.altModeText;
			int dh = f.height;
			int dw = f.getWidth(s) + 10;
			g.drawRegion(imgTitleBar, 0, 0, dw, 20, 0, 0, 72, 0);
			f.drawString(g, Language.altModeText, 5, 82 - dh / 2, 0);
		}
	}
}
