import java.util.Enumeration;

public final class Player extends MainPlayer {
	public static boolean isPosSynced = true;
	public static boolean isGhost = false;
	public static boolean isPendingAction = false;
	public static byte AutoFireCur = 0, currentTab = 0, typeAutoBuff = 0, typeAutoFireMain = 1,
			reviveState = 0, autoFireType = -1;
	private int missedFocusCount = 0;

	public static int wFocus = 140;
	public static int pointSkill;
	public static int pointAttribute = 10;
	public static int pointMaxLevelAttri = 0;
	public static MyVector vecInventory = new MyVector((byte) 0),
			vecStorage = new MyVector((byte) 0), vecBox = new MyVector((byte) 0),
			vecMaxLevelAttri = new MyVector((byte) 0);
	public static short[] mSatnhan = new short[5];
	public static short[] msattam;

	// default level, bonus level
	public static byte[] mLvSkill = new byte[4], mLvSkillPlus = new byte[4];

	public static Hotkey[][] hotkeyPlayer;
	public static Hotkey[] hotkeyBuffPlayer;
	public static MyHashTable delaySkill = new MyHashTable();
	public static Main_Attribute[] attributes = new Main_Attribute[5];
	public static short[] skillOrder;
	public static MyVector vecListSkill = new MyVector((byte) 0);
	public static MyVector vecQuest = new MyVector((byte) 0);
	public static MyVector vecGhostInput = new MyVector((byte) 0);
	public static MyVector vecUniform = new MyVector((byte) 0);
	public static byte gameMode;
	public static byte autoTangMana = 0, maxRetryCount = 10, retryCount = 0;
	public static byte modeFlag;
	public static String
	strTimeChange = Language.NULL, strStartTime = Language.NULL;
	public static boolean isStartTimeShown = false;
	public static boolean isTimeChanged;
	public static short timeChangeValue = 0;
	public static short lastItemID = -1;
	public static MainQuest currentQuest = null;
	public static Item[] foundItem = new Item[2];
	public static int trainMapIndex = 0;
	public static int maxInventory = 40;
	public static int maxStorage = 10;
	public static int lastMapId = -1;
	public static int lastPosId = -1;
	public static int autoHoisinh;

	public static long lastUpdateTime;
	public static short attrBonus1 = 0, attrBonus2 = 0, attrBonus3 = 0,
			attrBonus4 = 0, attrBonus5 = 0, attrBonus6 = 0;

	public static MainQuest mainQuest;
	public static MyVector vecBuffList = new MyVector((byte) 0);
	public static MyVector vecFriendList = new MyVector((byte) 0);
	public static MyVector vecMailList = new MyVector((byte) 0);

	private static boolean isAutoTimer;
	private static int autoTimer;

	public static int[][] skillIdGroups = { { 0, 2, 3, 4, 10, 11, 14 },
	new int[7] };
	public static String[] strTabNames = { Language.NULL, Language.NULL,
			Language.NULL, Language.NULL, Language.NULL, Language.NULL };

	public static boolean canUseItem = true;
	public static boolean isGetItem = true;
	public static int xBeginAuto, yBeginAuto;

	private static boolean isReturning = false;
	private static int autoRange = 200;
	public static short cooldownBonus = 0;
	public static short skillBonus;
	private static short cooldownReduce = 0;
	private static short autoHoisinhCountdown = 100;
	public static short TangManaUseSkill = 0;

	public int ghostTimer = 0;
	public boolean isGhostActive = false;
	public int attackType = 2;
	public int attackTypeMax = 2;
	int stepX = 0;
	int stepY = 0;
	public int lastSentX = 0;
	public int lastSentY = 0;
	// ---- state the server sends about the local player (ReadMessenge) and the screens read ----
	public static byte attrA, attrB;
	public byte attrC, attrD;
	/** attribute ids [0] and values [1] of the bonus lines, and their texts */
	public static short[][] attrIds = new short[2][7];
	public static String[] attrTexts = new String[6];
	public static int expBonus;
	public int goldBonus;
	public static byte autoPotionMode, autoToggle;
	public static int autoTarget = -1;
	public static boolean isAutoFire, isAutoPick;
	public static long lastActionTime;
	public static int pickupCount;
	public static MainItem selectedItem;
	/** lists of the bag filters, the dialog options and the party */
	public static MyVector bagList = new MyVector((byte) 0), dialogList = new MyVector((byte) 0),
			vecEquip = new MyVector((byte) 0),
			vecPartyMember = new MyVector((byte) 0),
			listInfoMem = new MyVector((byte) 0), listItems = new MyVector((byte) 0),
			boatInfos = new MyVector((byte) 0);
	public MyVector bw = new MyVector((byte) 0), potionList;
	public static MainItem[] itemSlots = new MainItem[10];
	public static MainSkill[] skillSlots = new MainSkill[6];
	public static InfoMemList[] roomSlots = new InfoMemList[2];
	public static String[] statNames = new String[0];
	/** the two values after the money in message 45: [0] stock and [1] count that Sudo_Info tests */
	public int[] stats = new int[6];
	public static short statA, statB, stat3, lastStat;
	public static byte stat4, lastLevelA, lastLevelB, lastStatB;
	public static short maxWeight;
	public static long storedGold;
	public static int storedCoins;
	/**
	 * second currency and the gem currencies of the wallet message (action 3), by money icon:
	 * coins 1, ruby 7, sapphire 8, emerald 9 (top-up points)
	 */
	public int coins, ruby, sapphire, emerald;
	public int money, points;
	public static int curSp, maxSp;
	/** the player's role in its clan */
	public static byte clanRole;
	public static byte clanState;
	public static int clanScreenState, clanInfoIndex = -1;
	public static byte chucInSudo;
	public static String chatTitle;
	public static boolean hasNewItem, hasNewSkill, hasLearnableSkill;
	public static int maxLevel, maxSpecialSkill, maxSkillSlots = 6, skillCounter;
	public static short[] listBuffIcon;
	public static int idBuffSelect = -1;
	public static short equippedFashionId = -1, idFashionDefault = -1, currentSetId = -1;
	public short idSecondary = -1, mainEquipId = -1;
	public short[] equippedIds;
	public short[] boatParts;
	public MainItem equipA, equipB;
	public MainObject lastTarget;
	public int guideState;
	public int hpColorLevel;
	public byte rank;
	public int pvpPoint;
	public int[] pvpRecord = new int[2];
	public int wwRound, wwPointLeft, wwPointRight;
	public static int scoreFirst, scoreSecond, scoreThird;
	public static short[] comboSkills;
	public static int comboIndex = -1;
	public static boolean lockHotkeys;
	public static int castSeq;
	public static boolean isCastingSkill;
	public static boolean busy;
	public static int loginState;
	public static int pendingMapId = -1, pendingState;
	public boolean isFollowing;
	public static boolean isPathBlocked;
	public static int trainPos;
	/** sky map the player is on (MapGotoSky), null elsewhere */
	public static MyVector currentSkyMap;
	// sea and red line
	public static Boat ownBoat;
	public int seaSpeedX;
	/** kind and level of the player's boat */
	public int typeBoat, lvBoat;
	public static boolean isJumpRedLine;
	public static int tickJumpRedLine;
	public static int phase, passCount, collectedCount;
	public int phaseCounter, stateArg, timeStopped;
	public int lane, targetLane, laneChangeTimer, laneChangeCooldown;
	public static boolean laneChangeRequested;
	/** the real beli; beliCurrent is the counter shown, falling toward it */
	public static long beli;
	/** command of the object in focus (shown on the soft key) */
	public static iCommand focusCmd;
	public MyVector vecDebuff = new MyVector((byte) 0);
	public int[] bodyOffsets;
	/** ticks left of the attack pose */
	public int timeAttack;
	/** ticks of fighting left after a hit; while above 0 a stun does not reset hitTimer */
	public int combatTimer;
	public int hitTimer;
	/** set while an effect pushes the player toward toX/toY */
	public boolean isPushed;
	public int stateChangeMap;
	/** the NPC whose quest the player is handing in (-1 none) */
	public static short currentNpcId = -1;
	/** set to walk to toX/toY along a path found on the next tick */
	public boolean autoMoving;
	/** seconds left of the on-screen countdown, and when the last second was counted */
	public int countDown;
	public long timeCountDown;
	/** frame sequence of the current action; frame indexes it */
	public int[] frames = FRAMES_STAND;
	public static final int[] FRAMES_STAND = new int[] { 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1 };
	public static final int[] FRAMES_WALK = new int[] { 2, 2, 3, 3, 4, 4, 5, 5 };
	public static final int[] FRAMES_ATTACK = new int[] { 6, 6, 7, 7, 8, 8, 8 };
	public static final int[] FRAMES_DEAD = new int[] { 9 };
	public static boolean isAutoMove = false;
	public static int restoreIndex = 0;
	public int actionCount = 0;
	public MainItem autoHpItem;
	public MainItem autoMpItem;
	public static boolean isFullInven = false;
	public boolean isBeginTrain = false;
	int comboCount = 0;
	int[] lastHotkeyIds = { -1, -1, -1, -1 };
	private int focusIndex = 0;
	private int autoFireWait = 0;
	private static int focusDistance = 0;
	public static long beliCurrent;
	public long beliKhoa;
	private static long beliStep;
	private static int autoStateTick = 0;

	static {
		int[] is = { 0, 0, 1, 1, 2, 2, 2, 2, 1, 1 };
	}

	public Player() {
		hOne = 52;
		wOne = 26;
		setSpeed(7, 7);
		x = MotherCanvas.screenWidth / 2;
		y = MotherCanvas.h / 2;
		Hp = 100;
		Mp = 100;
		maxHp = 100;
		maxMp = 100;
		moveKind = 0;
		frame = 0;
		Action = 0;
		hotkeyPlayer = new Hotkey[2][];
		hotkeyBuffPlayer = new Hotkey[6];
		for (int i = 0; i < hotkeyPlayer.length; i++) {
			hotkeyPlayer[i] = new Hotkey[6];
			for (int j = 0; j < hotkeyPlayer[i].length; j++) {
				hotkeyPlayer[i][j] = new Hotkey();
			}
		}
		setParts(new short[] { 4, 5, 6, 7 });
		bodyOffsets = new int[2];
		bodyColor = 0;
	}

	@Override
	public final void paint(mGraphics g) {
		if (GameScreen.modeScreen == 1)
			return;

		if (Action == 4) {
			if (!isDie) {
				g.drawImage(MainObject.imgTomb,
						x + 1, y, 3);
				paintHP(g, x, y - hOne);
			} else {

				if (LoadMap.specMap != 4) {
					paintShadow(g, x);
				}

				g.drawRegion(AvMain.frameGems.image, 0,
						frame / 5 % AvMain.frameGems.frameCount
								* AvMain.frameGems.frameHeight,
						AvMain.frameGems.frameWidth, AvMain.frameGems.frameHeight
								- 2 + heightJump / 10, 0, x - 4, y - yOffset,
						36);
			}
		} else {
			paintPlayer(g);
		}
		if (!isGhost && !GameScreen.isHideName) {
			paintText(g, (byte) 0, 0);
		}
		if (GameScreen.showPosition) {
			mFont.tahoma_7b_black.drawString(g, x + " - " + y, x, y + 5, 2);
		}
		if (chatPopup != null) {
			chatPopup.paint(g);
		}
	}

	/**
	 * Other players' HP bars are drawn offset by 7 px each, counting down from the list size.
	 */
	public final void paintPlayer(mGraphics g) {
		paintEffectBack(g);
		int yyy = y - yOffset;
		if (boatSea != null) {
			boatSea.paintBottom(g);
			if (yOffset == 0) {
				yyy = y - heightJump / 10;
			}
			boatSea.paintBody(g);
		} else {
			if (!isHide) {
				paintShadow(g, x - xOffset);
			}
		}

		if (!isHide) {
			paintBack(g, x - xOffset, yyy);
			paintEffectMid(g);
			int st = GameScreen.vecPlayers.size();
			int vSize = GameScreen.vecPlayers.size() - 1;
			for (int i = vSize; i >= 0; i--) {
				MainObject obj = (MainObject) GameScreen.vecPlayers
						.elementAt(i);
				if (obj == this) {
					continue;
				}
				obj.layer = layer;
				obj.paintHP(g, (x - xOffset) + st * 7, yyy);
				st--;
			}
			paintHP(g, x - xOffset, yyy);
		}
		if (boatSea != null) {
			boatSea.paintWaves(g);
		}
		if (!isHide) {
			paintFront(g, x - xOffset, yyy);
			paintEffectFront(g);
		}
	}

	public static void clearState() {
	}

	@Override
	public final void getInfo() {
		ModGame instance = ModGame.gI();
		try {
			NumberDam numberDam = instance.numberDam;
			if (numberDam.isTanSat) {
				if (xBeginAuto != numberDam.x
						|| yBeginAuto != numberDam.y) {
					xBeginAuto = numberDam.x;
					yBeginAuto = numberDam.y;
				}

				if (GameScreen.player.Action != 4
						&& GameScreen.player.Hp > 0) {
					// The ModGame auto logic acts at most once per 500 ms, counted from the last
					// skill fired.
					if (System.currentTimeMillis() - numberDam.timeUpdate >= 500) {
						if (numberDam.checkMapAndKc()) {
							int d = MainObject.getDistance(
									GameScreen.player.x, GameScreen.player.y,
									numberDam.x, numberDam.y);
							// Counts the checks spent 48 px or more from the saved point. After
							// 125 of them in a row the player is put back on that point, and any
							// closer check resets the count.
							if (d >= 48) {
								numberDam.nummber++;
							} else {
								numberDam.nummber = 0;
							}
							if (numberDam.nummber >= 125) {
								GameScreen.player.x = numberDam.x;
								GameScreen.player.y = numberDam.y;
								numberDam.nummber = 0;
							}

						}
						MainObject objFocus = GameScreen.objFocus;
						if (!numberDam.check(objFocus)) {
							MainObject player = GameScreen.player;
							NumberDam data = numberDam;
							MainObject player2 = null;
							int d2 = Integer.MAX_VALUE;
							for (int k = 0; k < GameScreen.vecPlayers
									.size(); k++) {
								MainObject p = (MainObject) GameScreen.vecPlayers
										.elementAt(k);
								if (data.check(p)) {
									int distance = MainObject.getDistance(
											player.x, player.y, p.x, p.y);
									if (distance < d2) {
										d2 = distance;
										player2 = p;
									}
								}
							}
							objFocus = player2;
							if (numberDam.check(objFocus)) {
								GameScreen.addEffectEnd_ObjTo((short) 24, 0,
										objFocus.x, objFocus.y,
										objFocus.ID, objFocus.typeObject, (byte) 0,
										(MainObject) null);
								Interface_Game.isPaintInfoFocus = true;
							}
						}
						if (numberDam.check(objFocus)) {
							// When the focus is more than 48 px away on either axis, the player is
							// placed 32 px to the side of it, facing it, and on the same row.
							if (Math.abs(GameScreen.player.x - objFocus.x) > 48
									|| Math.abs(GameScreen.player.y - objFocus.y) > 48) {
								if (GameScreen.player.x > objFocus.x) {
									GameScreen.player.x = objFocus.x + 32;
									GameScreen.player.Dir = 0;
								} else {
									GameScreen.player.x = objFocus.x - 32;
									GameScreen.player.Dir = 2;
								}
								GameScreen.player.y = objFocus.y;
							}

							GameScreen.objFocus = objFocus;
							NumberDam data = numberDam;
							int length = hotkeyPlayer[0].length;
							for (int k = 0; k < length; k++) {
								// Same rotation as in autoAttack: start after the last slot fired.
								// With autoSkill1 only the IndexFire slot is tried, and IndexFire
								// is reset to 0.
								int i2 = (k + IndexFire) % length;
								if (data.autoSkill1) {
									i2 = IndexFire % length;
									IndexFire = 0;
								}
								Hotkey hotkey = hotkeyPlayer[currentTab][i2];
								Skill_Info skillInfo;
								if (hotkey.skill != null
										&& DelaySkill.getDelay(
												hotkey.skill.indexHotKey)
												.isCoolDown()
										&& (skillInfo = Skill_Info
												.getSkillFromID(hotkey.skill.ID)) != null
										&& skillInfo.typeSkill != 2
										&& getManaNeedUse(skillInfo.manaLost) <= GameScreen.player.Mp) {
									objFocus.setFireObject(i2);

									data.timeUpdate = GameCanvas.timeNow;
									if (!data.autoSkill1) {
										IndexFire = i2 + 1;
									}
									break;
								}
								if (data.autoSkill1) {
									break;
								}
							}
						}
					}
				}
			}
			if (GameScreen.player.Action == 4 || GameScreen.player.Hp <= 0) {
				if (instance.autoHoiSinh) {
					// Sends at most one revive request per second, and stops after 5 attempts
					// while dead. The attempt count resets once the player is alive.
					if (System.currentTimeMillis() - instance.timeHoiSinh >= 1000L) {
						if (instance.soLanHoiSinh >= 5) {
							instance.autoHoiSinh = false;
							GameScreen.player.strChatPopup = ModGame.infoServer()
									+ "Tắt tự hồi sinh: không đủ beri hoặc hết lượt";
						} else {
							GlobalService.gI().hoisinh((byte) 1);
							instance.timeHoiSinh = System.currentTimeMillis();
						}
					}
				}
			} else {
				instance.soLanHoiSinh = 0;
			}

			Mod mod = Mod.gI();
			if (mod.idClass != -1 && mod.idSkill != null) {
				for (int i3 = 0; i3 < vecListSkill.size(); i3++) {
					Skill_Info skill = (Skill_Info) vecListSkill.elementAt(i3);
					// Only skills with an id below 3 take an override, indexed by the skill's
					// position in vecListSkill.
					if (skill.id < 3) {
						skill.typeEffSkill = mod.idSkill[mod.idClass][i3];
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (this.typeActionBoat != 0) {
			this.updateBoat();
		}

		this.updateMove();
		if (this.isStunned()) {
			this.vx = 0;
			this.vy = 0;
			if (this.Action == 1) {
				this.Action = 0;
			}

			if (this.currentSkill != null) {
				if (this.currentSkill.finished) {
					this.currentSkill = null;
				} else {
					this.currentSkill.finished = true;
					if (this.combatTimer <= 0) {
						this.hitTimer = 20;
					}

					this.combatTimer = 150;
				}
			}

			if (this.posTransRoad != null) {
				this.posTransRoad = null;
			}

			if (this.hasEffect((short) 1)) {
				this.Dir = this.prevDir;
			}
		}

		this.updateEffects();
		if (this.Action != 2 && !this.isPushed) {
			this.updateAction();
		}

		if (LoadMap.specMap == 3) {
			this.updateTrain();
		}

		// When HP reaches 0, HP and MP are clamped to 0 and queued or running actions are
		// cancelled. onDie fires only after 40 ticks in this state.
		if (this.Hp <= 0) {
			this.Hp = 0;
			this.Mp = 0;
			if (this.Action != 4) {
				if (this.skillQueue != null) {
					this.skillQueue = null;
				}

				if (this.currentSkill != null) {
					this.currentSkill.finished = true;
				}

				if (this.posTransRoad != null) {
					this.posTransRoad = null;
				}

				setStart_EndAutoFire(false);
				Interface_Game.hotkeyItems.list.removeAllElements();
				this.updateTabs();
				++this.timeDie;
				if (this.timeDie >= 40L) {
					this.onDie((MainObject) null);
				}
			}

			// While reviveState is set, a revive request goes out every 101 ticks.
			if (reviveState != 0) {
				if (autoHoisinhCountdown <= 0) {
					GlobalService.gI().requestRevive();
					autoHoisinhCountdown = 100;
				} else {
					--autoHoisinhCountdown;
				}
			}
		}

		if (this.autoMoving) {
			this.autoMoving = false;
			int tx = this.toX;
			int ty = this.toY;
			this.moveTo(tx, ty);
			if (this.posTransRoad == null) {
				this.toX = tx;
				this.toY = ty;
			}
		}

		if (this.posTransRoad != null) {
			// The next waypoint is taken only once the player is within one step (vMax) of the
			// current one. When the steps run out, the path is dropped and spawnCount restarts at
			// 0.
			if (CRes.abs(this.x - this.toX) <= vMax
					&& CRes.abs(this.y - this.toY) <= vMax) {
				if (this.spawnCount > this.posTransRoad.length - 1) {
					this.spawnCount = 0;
					this.posTransRoad = null;
				} else {
					// Each path step packs the tile x in the high byte and the tile y in the low
					// byte. Each coordinate is read back as a signed byte, so only tiles 0 to 127
					// come back as is. A tile is turned into its pixel centre: with tileSize 24,
					// tile 3 gives 3*24 + 12 = 84.
					byte toX = (byte) (this.posTransRoad[this.spawnCount] >> 8);
					byte toY = (byte) (this.posTransRoad[this.spawnCount]);
					this.toX = toX * LoadMap.tileSize
							+ LoadMap.tileSize / 2;
					this.toY = toY * LoadMap.tileSize + LoadMap.tileSize
							/ 2;
					++this.spawnCount;
				}
			}

			this.moveToTarget();
		} else if (!isPosSynced) {
			isPosSynced = true;
			this.lastSentX = this.x;
		}

		boolean moved;
		ModGame instance2 = ModGame.gI();
		// Position is sent at most once per 225 ms. It is not sent while stunned, on specMap 3 or
		// during a boat action.
		boolean bl = System.currentTimeMillis() - instance2.timeInfo >= 225
				&& MainObject
						.getDistance(lastSentX, lastSentY, x, y) > 0;
		if (bl) {
			instance2.timeInfo = System.currentTimeMillis();
			moved = true;
		} else {
			moved = false;
		}

		if (moved) {
			this.lastSentX = this.x;
			this.lastSentY = this.y;
			if (this.transFlag > 20) {
				this.transFlag = -1;
			}

			if (this.timeAttack == 0) {
				this.timeAttack = -1;
			}

			if (isPosSynced && !this.isStunned()
					&& LoadMap.specMap != 3 && this.typeActionBoat == 0) {
				GlobalService.gI().sendMove((short) this.x,
						(short) this.y);
			}
		}

		// msattam is moved into mSatnhan once and then cleared, so the copy happens only once per
		// new array.
		if (Player.msattam != null) {
			Player.mSatnhan = new short[Player.msattam.length];

			for (int i = 0; i < Player.msattam.length; ++i) {
				Player.mSatnhan[i] = Player.msattam[i];
			}

			Player.msattam = null;
		}

		if (LoadMap.specMap == 4 && this.boatSea != null
				&& this.boatSea.ID == this.ID) {
			// Every 20 ticks, if this player's ship collides with another player's idle ship, that
			// ship is given a new target. If it has moved 48 px or more since the last check, it
			// goes to a random offset of 24 to 48 px. Otherwise it goes back to its last position.
			if (GameCanvas.gameTick % 20 == 0) {
				MainObject objBoat = this;
				this.boatSea.moveTo(0, 0);

				for (int i5 = 0; i5 < GameScreen.vecPlayers.size(); i5++) {
					MainObject other = (MainObject) GameScreen.vecPlayers
							.elementAt(i5);
					if (other != objBoat
							&& other.boatSea != null
							&& other.boatSea.ID == other.ID
							&& other.vx == 0
							&& other.vy == 0) {
						other.boatSea.moveTo(0, 0);
						if (CRes.collides(objBoat.boatSea,
								other.boatSea)) {
							if (CRes.abs(other.lastX - other.x) >= 48
									|| CRes.abs(other.lastY - other.y) >= 48) {
								int tx = 0;
								int ty = 0;

								// Up to 4 random spots are tried for an unblocked tile. If all are
								// blocked, the last one tried is used anyway.
								for (int b = 0; b < 4; ++b) {
									tx = other.x + CRes.random(24, 48);
									ty = other.y + CRes.random(24, 48);
									if (!LoadMap.isBlocked(GameCanvas.loadmap
											.getCell(tx, ty))) {
										break;
									}
								}

								other.toX = tx;
								other.toY = ty;
								other.lastX = other.x;
								other.lastY = other.y;
							} else {
								other.toX = other.lastX;
								other.toY = other.lastY;
								other.lastX = other.x;
								other.lastY = other.y;
							}
						}
					}
				}
			}
		}

		this.findFocus(false);
		this.updateTabs();
		this.hpPotionTimer++;
		this.mpPotionTimer++;

		if (Action != 4 && Hp > 0 && !isGhost) {
			int interval = 500;

			if (canUseItem) {
				if (needPotion((byte) 1)) {
					// A new potion is looked up when none is held, the held one is used up, or 500
					// ticks have passed. Without the timer a better potion picked up later would
					// be ignored.
					if (autoHpItem == null || autoHpItem.quantity <= 0
							|| hpPotionTimer >= interval) {
						autoHpItem = findPotion((byte) 1);
						hpPotionTimer = 0;
					}

					if (autoHpItem != null && autoHpItem.quantity > 0) {
						autoHpItem.useItem();
					}
				}

				if (needPotion((byte) 2)) {
					if (autoMpItem == null || autoMpItem.quantity <= 0
							|| mpPotionTimer >= interval) {
						autoMpItem = findPotion((byte) 2);
						mpPotionTimer = 0;
					}

					if (autoMpItem != null && autoMpItem.quantity > 0) {
						autoMpItem.useItem();
					}
				}
			}

			boolean flag = ModGame.gI().numberDam.isTanSat;
			if (Action != 2 && (flag || AutoFireCur > 0 && Interface_Game.autoFire)) {
				if (!flag) {
					autoAttack(AutoFireCur == 2);
				}

				if (typeAutoBuff == 1 && TuDongDanh.skillList != null) {
					if (GameCanvas.gameTick % 5 == 1) {
						for (int i = 0; i < TuDongDanh.skillList.length; i++) {
							if (TuDongDanh.skillList[i][1] != 1) {
								continue;
							}

							Skill_Info skillInfo = Skill_Info.getSkillFromID(TuDongDanh.skillList[i][0]);
							if (skillInfo == null
									|| getManaNeedUse(skillInfo.manaLost) > Mp) {
								continue;
							}

							if (DelaySkill.getDelay(skillInfo.indexDelay).isCoolDown()
									&& castSkill(skillInfo)) {
								break;
							}
						}
					}
				}
			}

			if (isGetItem) {
				boolean skipPickup = false;
				// Inventory fullness is checked only every 200 ticks. Once isFullInven is set,
				// that same tick shows the message and skips pickup.
				if (GameCanvas.gameTick % 200 == 0) {
					if (isFullInven) {
						Interface_Game.addInfoPlayerNormal(Language.fullInven, mFont.tahoma_7_white);
						skipPickup = true;
					} else if (vecInventory.size() >= maxInventory) {
						isFullInven = true;
					}
				}

				if (!skipPickup) {
					for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
						MainObject obj = (MainObject) GameScreen.vecPlayers.elementAt(i);
						if (obj == null || obj.isSend || obj.mItemDrop != null) {
							continue;
						}

						boolean canPick = false;
						// Pickup rules: typeObject 5 and 7 are always picked up. For typeObject 4
						// the mValue[2] and mValue[1] settings decide, with 3 meaning off.
						// typeObject 3 needs free space, and either mValue[0] = 0 or a colorName
						// above mValue[0].
						if (obj.typeObject == 5 || obj.typeObject == 7) {
							canPick = true;
						} else if (obj.typeObject == 4) {
							if (obj.colorName == 5 && MsgAutoGetItem.mValue[2] == 0) {
								canPick = true;
							} else if (MsgAutoGetItem.mValue[1] != 3) {
								if (MsgAutoGetItem.mValue[1] == 0) {
									canPick = true;
								} else if (obj.colorName == 4 && MsgAutoGetItem.mValue[1] == 2) {
									canPick = true;
								} else if (obj.colorName == 6 && MsgAutoGetItem.mValue[1] == 1) {
									canPick = true;
								}
							}
						} else if (obj.typeObject == 3) {
							if (!isFullInven && MsgAutoGetItem.mValue[0] != 3
									&& (MsgAutoGetItem.mValue[0] == 0
											|| obj.colorName > MsgAutoGetItem.mValue[0])) {
								canPick = true;
							}
						}

						if (canPick && MainObject.getDistance(this.x, this.y, obj.x, obj.y) < wFocus) {
							GlobalService.gI().Get_Item_Map(obj.ID, obj.typeObject);
							// isSend stops the same pickup request being sent again on later
							// ticks.
							obj.isSend = true;
						}
					}
				}
			}
		} else {
			setStart_EndAutoFire(false);
		}

		if (this.isPushed) {
			this.updatePushed();

			if (this.posTransRoad != null) {
				this.posTransRoad = null;
			}

			if (CRes.abs(this.x - this.toX) < vMax
					&& CRes.abs(this.y - this.toY) < vMax) {
				this.isPushed = false;
			}
		} else if (this.posTransRoad == null && this.currentSkill != null) {
			if (this.currentSkill.finished) {
				this.currentSkill = null;
			} else {
				this.currentSkill.tick();
			}
		}

		// Counts every cooldown down by the real milliseconds elapsed since its last update. A
		// slot stops being touched once its value is -150 or lower.
		Enumeration keys = delaySkill.table.keys();

		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			DelaySkill delay = (DelaySkill) delaySkill.get(key);
			if (delay.value > -150) {
				delay.value -= GameCanvas.timeNow - delay.timebegin;
				delay.timebegin = GameCanvas.timeNow;
			}

		}
		if (!isAutoTimer) {
			++autoTimer;
			if (autoTimer > 60) {
				isAutoTimer = true;
				autoTimer = 0;
			}
		}

		if (GameScreen.isAttacking && this.Action != 2) {
			GameScreen.isAttacking = false;
		}
		// Shows the beli counter falling toward the real value in steps. The step is a tenth of
		// the gap, at least 100, and set on the first tick. For example, a gap of 5000 steps by
		// 500, while a gap of 300 steps by 100.
		if (Player.beliCurrent > beli) {
			Interface_Game.timeShowBeli = 60;
			Interface_Game.beliEffect = 0;
			if (beliStep == 0L) {
				beliStep = (Player.beliCurrent - beli) / 10L;
				if (beliStep < 100L) {
					beliStep = 100L;
				}
			} else {
				Player.beliCurrent -= beliStep;
				if (Player.beliCurrent <= beli) {
					Player.beliCurrent = beli;
					beliStep = 0L;
				}
			}
		} else {
			Player.beliCurrent = beli;
			beliStep = 0L;
		}

		// resume auto fire at the saved position
		if (autoState != 4 && autoState != 3) {
			if (autoState == 0) {
				autoStateTick = 0;
				if (!GameCanvas.loadmap.isPeaceMap()) {
					if (xBeginAuto != 0 && yBeginAuto != 0) {
						autoState = 1;
					} else {
						autoState = 4;
					}
				} else {
					autoState = 4;
				}
			} else if (autoState == 1) {
				GameScreen.player.x = xBeginAuto;
				GameScreen.player.y = yBeginAuto;
				autoState = 2;
			} else if (autoState == 2) {
				if (posTransRoad == null) {
					findNearestMonster();
					setStart_EndAutoFire(true);
					autoState = 5;
					strStartTime = strStartTime + Language.autoResumeAt + GameCanvas.currentHourText();
					GameCanvas.chatTabScr.addMessage(Language.titleAutoResume, Language.NULL, strStartTime, (byte) 1, false);
				}
			} else if (autoState == 5 && ++autoStateTick % 200 == 0) {
				if (AutoFireCur != typeAutoFireMain) {
					int tries = 0;
					// Up to 10 searches until a monster is focused. Auto fire is restarted even if
					// none was found.
					do {
						tries++;
						findNearestMonster();
					} while (tries != 10 && (GameScreen.objFocus == null || GameScreen.objFocus.typeObject != 1));
					setStart_EndAutoFire(true);
					autoStateTick = 0;
				} else {
					autoState = 4;
				}
			}
		}

		if (this.isGhostActive) {
			++this.ghostTimer;
			// Ghost mode ends on its own after 88 ticks.
			if (this.ghostTimer > 87) {
				GameCanvas.gameScr.setGhostMode(false);
				GlobalService.gI().sendGhostState((byte) 3);
			}
		}

		this.updateChatPopup();
		super.getInfo();
	}

	/**
	 * Returns true when HP (type 1) or MP (type 2) is at or below the set percentage. HP potions
	 * are never used on maps 985 and 986. Uses integer division, so maxHp and maxMp must be
	 * positive: 45 of 100 gives 45%.
	 */
	private boolean needPotion(byte type) {
		if (type == 1) {
			if (GameCanvas.loadmap.idMap == 986
					|| GameCanvas.loadmap.idMap == 985) {
				return false;
			}
			int hpPercent = Hp * 100 / maxHp;
			if (hpPercent <= MsgAutoMPHP.percentHp) {
				return true;
			}
		} else if (type == 2) {
			int mpPercent = Mp * 100 / maxMp;
			if (mpPercent <= MsgAutoMPHP.percentMp) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the potion with the lowest value when sortType is 0, or the highest when it is 1.
	 * Only items with typeObject 4, the right typePotion and stock left are considered. Returns
	 * null when none qualify, and ties keep the earliest item.
	 */
	private static MainItem findPotion(byte type) {
		MainItem best = null;

		for (int i = 0; i < vecInventory.size(); i++) {
			MainItem item = (MainItem) vecInventory.elementAt(i);
			if (item.typeObject != 4)
				continue;
			if (type != item.potionType)
				continue;
			if (item.quantity <= 0)
				continue;

			if (best == null) {
				best = item;
			} else if (MsgAutoMPHP.sortType == 0 && item.bonusValue < best.bonusValue) {
				best = item;
			} else if (MsgAutoMPHP.sortType == 1 && item.bonusValue > best.bonusValue) {
				best = item;
			}
		}

		return best;
	}

	@Override
	public final void updateTrain() {

		if (GameCanvas.gameScr.cmdLeft != GameCanvas.gameScr.cmdTrainLeft
				|| GameCanvas.gameScr.cmdRight != GameCanvas.gameScr.cmdTrainRight) {
			GameCanvas.gameScr.cmdLeft = GameCanvas.gameScr.cmdTrainLeft;
			GameCanvas.gameScr.cmdRight = GameCanvas.gameScr.cmdTrainRight;
			focusCmd = null;
		}
		if (GameCanvas.gameTick % 125 == 0) {
			GlobalService.gI().Get_Xp_Map_Train((byte) 0);
		}

		if (((GameCanvas.gameTick % 75 == 0) || (!isBeginTrain))
				&& CRes.random(3) == 0 && this.Action != 2) {
			GameScreen.player.toX = GameScreen.player.x;
			GameScreen.player.toY = GameScreen.player.y;
			if (GameScreen.player.posTransRoad != null) {
				GameScreen.player.spawnCount = 1;
			}

			// Up to 10 tries for a spot other than the current one. The last roll is discarded if
			// all 10 match.
			for (int i = 0; i < 10; i++) {
				int newTrain = CRes.random(MainObject.mPosMapTrain.length);
				if (newTrain != trainMapIndex) {
					trainMapIndex = newTrain;
					break;
				}
			}

			this.posTransRoad = GameCanvas.loadmap.findPath(
					MainObject.mPosMapTrain[trainMapIndex][0],
					MainObject.mPosMapTrain[trainMapIndex][1], GameScreen.player.x
							/ LoadMap.tileSize, GameScreen.player.y / LoadMap.tileSize, 200, this);

			AutoFireCur = 0;
			isBeginTrain = true;
		}
		if (posTransRoad == null) {
			setStart_EndAutoFire(true);
		}
	}

	final void openShop(byte typeShop) {
		GlobalService.gI().requestInventory();
		GameCanvas.tabInven.typeInventory = 0;

		GameCanvas.tabScreen.Show(GameCanvas.gameScr);
		resetData();
		GameCanvas.clearKeyHitAll();
		if (GameCanvas.currentScreen == GameCanvas.tabScreen) {
			if (typeShop == 11) {
				GameCanvas.tabScreen.tabIndex = 0;
			} else if (typeShop == 12) {
				GameCanvas.tabScreen.tabIndex = 4;
			} else if (typeShop == 13) {
				GameCanvas.tabScreen.tabIndex = 2;
			} else if (typeShop == 14) {
				GameCanvas.tabScreen.tabIndex = 3;
			} else if (typeShop == 16) {
				GameCanvas.tabScreen.tabIndex = 1;
			} else if (typeShop == 4) {
				if (GameCanvas.tabScreen.vecTabs.size() == 6) {
					GameCanvas.tabScreen.tabIndex = 5;
				}
			}

			GameCanvas.tabScreen.selectTab();
			GameCanvas.tabScreen.currentTab.reset();
		}
	}

	/**
	 * Keeps GameScreen.objFocus valid. A dead monster is cleared, as is any focus more than wFocus
	 * + 60 px away. When there is no focus and the player is neither attacking (Action 2) nor dead
	 * (Action 4), the best object within wFocus is chosen. Battlefield, auto quest and auto event
	 * modes only clear dead monsters.
	 */
	public final void findFocus(boolean onlyMonster) {
		if (!GameScreen.isBattlefield && !GameScreen.isAutoQuest && !GameScreen.isAutoEvent) {
			if (!GameScreen.isAutoQuest && !GameScreen.isAutoEvent) {

				if (GameScreen.objFocus != null
						&& (GameScreen.objFocus.typeObject == 1
								&& (GameScreen.objFocus.Action == 4 || GameScreen.objFocus.isDie)
								|| MainObject.getDistance(GameScreen.objFocus.x,
										GameScreen.objFocus.y, this.x, this.y) > wFocus + 60)) {
					GameScreen.objFocus = null;
					GameCanvas.gameScr.cmdCenter = null;
					if (Interface_Game.isPaintInfoFocus) {
						Interface_Game.isPaintInfoFocus = false;
					}

				}

				if ((this.Action != 2)
						&& (this.Action != 4)) {

					if (GameScreen.objFocus == null) {
						MainObject objBest = null;
						int bestDistance = 1000;
						int bestPrio = -1;
						int range = GameScreen.vecPlayers.size();
						if (this.focusIndex > range - 1) {
							this.focusIndex = range - 1;
						}

						// The scan starts at the last chosen index and wraps round, so equal
						// candidates are taken in turn rather than always the first in the list.
						for (int k = 0; k < range; k++) {
							int i = (k + this.focusIndex)
									% range;
							MainObject objGame = (MainObject) GameScreen.vecPlayers
									.elementAt(i);
							int distance = getDistance(objGame.x, objGame.y,
									this.x, this.y);
							if (distance > wFocus) {
								continue;
							}

							byte typeObject = objGame.typeObject;
							int prio = -1;
							// Priority ranks typeObject 2 above 3 and 4, then 1, then 0. Other
							// types get -1 and can still be chosen while nothing better has been
							// found.
							switch (typeObject) {
							case 0:
								prio = 0;
								break;
							case 1:
								prio = 1;
								break;
							case 2:
								prio = 3;
								break;
							case 3:
							case 4:
								prio = 2;
								break;
							default:
								break;
							}

							if (prio < bestPrio || isIgnoredTarget(objGame)) {
								continue;
							}

							if (objGame.typeObject == 2 && onlyMonster) {
								continue;
							}

							// A higher priority wins at any distance. At equal priority the nearer
							// object wins. Objects with lower priority than the current best were
							// already skipped above.
							if ((distance < bestDistance) || (prio > bestPrio)) {
								objBest = objGame;
								bestDistance = distance;
								this.focusIndex = k;
								bestPrio = prio;
							}
						}

						if (objBest != null) {
							GameScreen.objFocus = objBest;
							if (!GameCanvas.isTouch) {
								GameCanvas.gameScr.cmdCenter = GameScreen.objFocus
										.getCommand();
							}
						}
					}

				}

			}

		} else if (GameScreen.objFocus != null && GameScreen.objFocus.typeObject == 1
				&& (GameScreen.objFocus.Action == 4 || GameScreen.objFocus.isDie)) {
			GameScreen.objFocus = null;
			GameCanvas.gameScr.cmdCenter = null;
			if (Interface_Game.isPaintInfoFocus) {
				Interface_Game.isPaintInfoFocus = false;
			}
		}

	}

	/**
	 * Excludes the player itself, the current focus, removed objects, typeObject 10, objects
	 * passing MainObject.laHieuUng, and dead objects other than typeObject 0.
	 */
	private static boolean isIgnoredTarget(MainObject obj) {
		return obj == GameScreen.player
				|| ((obj.Action == 4 || obj.isDie) && obj.typeObject != 0)
				|| obj.isRemove || GameScreen.objFocus != null
				&& obj == GameScreen.objFocus || obj.typeObject == 10
				|| MainObject.laHieuUng(obj);
	}

	/**
	 * Cycles focus to the next attackable object within wFocus. The search starts at the current
	 * focus index and goes to the end of the list, then wraps to the start. When typePk is 0,
	 * objects of typeObject 0 are tried first, and the general passes then skip typeObject 0. Auto
	 * fire is stopped first.
	 */
	public final void selectNextFocus() {
		setStart_EndAutoFire(false);
		if (this.Action != 2) {
			int playerIndex = -1;
			if (GameScreen.objFocus != null) {
				for (int i = 0; i < GameScreen.vecPlayers.size(); ++i) {
					MainObject objectByID = (MainObject) GameScreen.vecPlayers
							.elementAt(i);
					if (objectByID == GameScreen.objFocus) {
						playerIndex = i;
						break;
					}
				}
			}

			if (this.typePk == 0) {
				if (playerIndex >= 0) {
					for (int index = playerIndex; index < GameScreen.vecPlayers
							.size(); ++index) {
						MainObject candidate = (MainObject) GameScreen.vecPlayers
								.elementAt(index);
						if (candidate.typeObject == 0 && !isIgnoredTarget(candidate)
								&& getDistance(candidate.x, candidate.y, this.x, this.y) < wFocus) {
							GameScreen.objFocus = candidate;
							if (!GameCanvas.isTouch) {
								GameCanvas.gameScr.cmdCenter = GameScreen.objFocus
										.getCommand();
							}

							return;
						}
					}
				} else {
					// With no current focus, the first pass is skipped and the wrap-round pass
					// below covers the whole list.
					playerIndex = GameScreen.vecPlayers.size();
				}
			}

			MainObject candidate;
			if (playerIndex >= 0) {
				for (int index = playerIndex; index < GameScreen.vecPlayers.size(); ++index) {
					candidate = (MainObject) GameScreen.vecPlayers.elementAt(index);
					if (!isIgnoredTarget(candidate)
							&& (this.typePk != 0 || candidate.typeObject != 0)) {
						int distance = getDistance(candidate.x, candidate.y, this.x, this.y);
						if (distance < wFocus) {
							GameScreen.objFocus = candidate;
							if (!GameCanvas.isTouch) {
								GameCanvas.gameScr.cmdCenter = GameScreen.objFocus
										.getCommand();
							}

							return;
						}
					}
				}
			} else {
				playerIndex = GameScreen.vecPlayers.size();
			}

			for (int index = 0; index < playerIndex; ++index) {
				candidate = (MainObject) GameScreen.vecPlayers.elementAt(index);
				if (!isIgnoredTarget(candidate)
						&& (this.typePk != 0 || candidate.typeObject != 0)) {
					int distance = getDistance(candidate.x, candidate.y, this.x, this.y);
					if (distance < wFocus) {
						GameScreen.objFocus = candidate;
						if (!GameCanvas.isTouch) {
							GameCanvas.gameScr.cmdCenter = GameScreen.objFocus
									.getCommand();
						}

						return;
					}
				}
			}

		}
	}

	/**
	 * Focuses the nearest living monster (typeObject 1) closer than 1.5 × wFocus, which is 210 px
	 * with wFocus 140. Objects already marked isSend are skipped. If none is found the focus is
	 * left unchanged and missedFocusCount is increased.
	 */
	private void findNearestMonster() {
		if (GameScreen.isAutoQuest || GameScreen.isAutoEvent) {
			return;
		}

		MainObject obj = null;
		int bestDistance = wFocus * 3 / 2;

		for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
			MainObject p = (MainObject) GameScreen.vecPlayers.elementAt(i);
			if (p == null || p.Action == 4 || p.isSend) {
				continue;
			}
			if (p.typeObject == 10) {
				continue;
			}

			if (p.typeObject == 1) {
				int distance = getDistance(this.x, this.y, p.x, p.y);
				if (distance < bestDistance) {
					bestDistance = distance;
					obj = p;
				}
			}
		}

		if (obj != null) {
			GameScreen.objFocus = obj;
			missedFocusCount = 0;
		} else {
			missedFocusCount++;
		}
	}

	/**
	 * Index 999 only clears keys. In ghost mode the key is sent to the server and the last 4
	 * inputs are kept locally, with the oldest dropped first. Otherwise an item in the slot is
	 * used, a buff is cast outside peace maps, or the focus is told to fire that slot.
	 */
	public final void onHotkey(int index) {
		if (index != 999) {
			GameCanvas.clearKeyHitAll();
			if (Player.isGhost) {
				Point_Focus p = new Point_Focus();
				p.type = index;
				Player.vecGhostInput.addElement(p);
				if (Player.vecGhostInput.size() > 4) {
					Player.vecGhostInput.removeElementAt(0);
				}

				GlobalService.gI().sendGhostInput((byte) index);
				return;
			}

			if (this.Action != 2 && this.Action != 4
					&& this.Hp > 0) {
				Hotkey hotkey = Player.hotkeyPlayer[Player.currentTab][index];
				if (hotkey.itemcur != null) {
					hotkey.itemcur.useItem();
					return;
				}

				if (hotkey.skill != null && hotkey.skill.isBuff
						&& !GameCanvas.loadmap.isPeaceMap()
						&& canUseHotkey(hotkey)) {
					this.useHotkey(hotkey);
				} else if (GameScreen.objFocus != null) {
					GameScreen.objFocus.setFireObject(index);
				}
			}
		} else {
			GameCanvas.clearKeyHitAll();

			for (int i = 0; i < GameScreen.vecPlayers.size(); ++i) {
				GameScreen.vecPlayers.elementAt(i);
			}
		}

	}

	/**
	 * Only buff skills qualify: types 1 and 2 always, type 3 only when the current focus can be
	 * attacked. The hotkey must hold a skill with a known ID.
	 */
	final boolean canUseHotkey(Hotkey hotkey) {
		Skill_Info skillInfo = Skill_Info
				.getSkillFromID(hotkey.skill.ID);
		if (skillInfo.typeSkill == 2) {
			if (skillInfo.typeBuff == 1 || skillInfo.typeBuff == 2) {
				return true;
			}

			if (skillInfo.typeBuff == 3) {
				return this.canAttack(GameScreen.objFocus);
			}
		}

		return false;
	}

	/**
	 * Tries the hotkeys in the order 2, 0, 1, 3, 4, 5 and uses the first one that is off cooldown
	 * and affordable. At most one skill is used per call.
	 */
	public final void autoUseSkill() {
		if (this.Action != 4 && this.Hp > 0) {
			for (int i = 0; i < hotkeyPlayer[0].length; i++) {
				int index = i;
				if (i == 0) {
					index = 2;
				} else if (i <= 2) {
					index = i - 1;
				}

				Hotkey hotkey = hotkeyPlayer[currentTab][index];
				if (hotkey.skill != null) {
					Skill_Info skillInfo = Skill_Info
							.getSkillFromID(hotkey.skill.ID);
					if (DelaySkill.getDelay(skillInfo.indexDelay)
							.isCoolDown()
							&& this.Mp >= getManaNeedUse(skillInfo.manaLost)) {
						this.useHotkey(hotkey);
						return;
					}
				}
			}
		}
	}

	/**
	 * Casts skillInfo at the current focus. Auto fire is switched on before any check, so it stays
	 * on even when the cast is refused. Returns false on cooldown, lack of mana, stun
	 * (typeEffSkill 1 or 5, or typeEff 1), or an empty target list.
	 */
	private boolean castSkill(Skill_Info skillInfo) {
		if (skillInfo == null) {
			return false;
		} else {
			setStart_EndAutoFire(true);
		}

		// Check delay
		boolean cooldown = DelaySkill.getDelay(skillInfo.indexDelay).isCoolDown();
		if (!cooldown) {
			return false;
		}

		boolean isPVPMode = LoadMap.specMap != 4 && skillInfo.typeSkill == 4;
		boolean isPVPMode2 = LoadMap.specMap == 4 && skillInfo.typeSkill == 1;

		// This case only shows a warning; the cast still goes ahead.
		if (isPVPMode || isPVPMode2) {
			Interface_Game.addInfoPlayerNormal(Language.cannotUseSkill, mFont.tahoma_7_white);
		}

		if (this.Mp < getManaNeedUse(skillInfo.manaLost)) {
			Interface_Game.addInfoPlayerNormal(Language.notEnoughMp, mFont.tahoma_7_white);
			return false;
		}

		boolean isStunned = false;
		for (int i = 0; i < this.vecEffSpec.size(); i++) {
			Effect_Spec eff = (Effect_Spec) this.vecEffSpec.elementAt(i);
			if (eff.typeEffSkill == 1 || eff.typeEffSkill == 5) {
				isStunned = true;
				break;
			}
		}

		if (!isStunned) {
			for (int i = 0; i < this.vecDataEff.size(); i++) {
				DataSkillEff dataEff = (DataSkillEff) this.vecDataEff.elementAt(i);
				if (dataEff != null && dataEff.idEff == 1) {
					isStunned = true;
					break;
				}
			}
		}

		if (isStunned) {
			return false;
		}

		new MyVector();

		// Construct target list
		MainObject attacker = this;
		MainObject target = GameScreen.objFocus;
		Skill_Info skill = skillInfo;

		MyVector targetList = new MyVector();

		if (skill.typeSkill == 2) {
			// Self-cast / buff
			if (skill.typeBuff == 1 || skill.typeBuff == 2 || skill.typeBuff == 2) {
				targetList.addElement(new Object_Effect_Skill(attacker.ID, attacker.typeObject));
			}

			if (target != null && ((skill.typeBuff == 2 && target.typeObject == 0) || skill.typeBuff == 3)) {
				targetList.addElement(new Object_Effect_Skill(target.ID, target.typeObject));
			}
		} else {
			// Enemy targeting
			targetList.addElement(new Object_Effect_Skill(target.ID, target.typeObject));
			byte targetType = target.typeObject;

			// Adds extra targets of the same type within 320 px of the primary target, until
			// maxTarget is reached. The primary target counts toward that cap, so a maxTarget of 1
			// hits only the focus.
			for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
				if (targetList.size() >= skill.maxTargets) {
					break;
				}

				MainObject obj = (MainObject) GameScreen.vecPlayers.elementAt(i);
				if (obj.typeObject != targetType || obj == target)
					continue;
				ModGame.gI();
				if (ModGame.checkObject(obj) && this.canAttack(obj)) {
					int dist = MainObject.getDistance(target.x, target.y, obj.x, obj.y);
					if (dist <= 320) {
						targetList.addElement(new Object_Effect_Skill(obj.ID, targetType));
					}
				}
			}
		}

		MyVector targets = targetList;
		boolean hpSyncRequired = LoadMap.specMap == 3;

		// On specMap 3 each target's HP is set in advance to its current HP minus a tenth of its
		// max. For example, maxHp 500 predicts a hit of 50.
		if (hpSyncRequired) {
			for (int i = 0; i < targets.size(); i++) {
				Object_Effect_Skill effectTarget = (Object_Effect_Skill) targets.elementAt(i);
				MainObject refObj = MainObject.get_Object(effectTarget.ID, effectTarget.tem);
				if (refObj != null) {
					int reduceHP = refObj.maxHp / 10;
					effectTarget.setHP(reduceHP, refObj.Hp - reduceHP, 0);
				}
			}
		}

		// Build MainSkill
		MainSkill mainSkill = skillInfo == null ? null
				: new MainSkill(skillInfo.id, skillInfo.typeEffSkill);

		if (mainSkill != null && skillInfo.typeSkill == 2) {
			mainSkill.setAction((byte) 1, (short) 46, (short) 0);
		}

		if (mainSkill != null) {
			mainSkill.range = skillInfo.range;
			mainSkill.timeDelay = skillInfo.castTime;
			mainSkill.indexHotKey = skillInfo.indexDelay;
			mainSkill.manaLost = skillInfo.manaLost;
			mainSkill.typeDevil = (short) skillInfo.typeDevil;
			mainSkill.typeSpecial = skillInfo.typeSpecial;
		}

		if (mainSkill == null || targets.size() == 0) {
			return false;
		}

		if (skillInfo.typeSkill == 1 || skillInfo.typeSkill == 4) {
			this.autoFirstObj = GameScreen.objFocus;
		}
		this.currentSkill = new Start_Skill(this, targets, mainSkill);
		this.currentSkill.tick();

		// With effect 8 the skill is started and then flagged as ended right away.
		if (this.hasEffect((short) 8)) {
			this.currentSkill.finished = true;
		}

		return true;
	}

	/**
	 * Adds the per-mille surcharge TangManaUseSkill to a mana cost, using integer division. For
	 * example, v 200 with a surcharge of 50 gives 200 + 10000/1000 = 210.
	 */
	private static int getManaNeedUse(int v) {
		return v + v * Player.TangManaUseSkill / 1000;
	}

	public final void useHotkeyAt(int hotkeyIndex) {
		Hotkey hotkey = Player.hotkeyPlayer[Player.currentTab][hotkeyIndex];
		this.useHotkey(hotkey);
	}

	final void useHotkey(Hotkey hotkey) {
		if (hotkey.skill != null) {
			Skill_Info skill = Skill_Info.getSkillFromID(hotkey.skill.ID);
			this.castSkill(skill);
		}
	}

	private void updateTabs() {
		if (GameScreen.modeScreen == 0) {
			if (GameCanvas.currentScreen != GameCanvas.gameScr) {
				return;
			}

			if (LoadMap.specMap == 3) {
				if (GameCanvas.gameScr.cmdLeft != GameCanvas.gameScr.cmdTrainLeft
						|| GameCanvas.gameScr.cmdRight != GameCanvas.gameScr.cmdTrainRight) {
					GameCanvas.gameScr.cmdLeft = GameCanvas.gameScr.cmdTrainLeft;
					GameCanvas.gameScr.cmdRight = GameCanvas.gameScr.cmdTrainRight;
					focusCmd = null;
					return;
				}
			} else if (this.Action == 4) {
				if (LoadMap.specMap != 1 && LoadMap.specMap != 2
						&& LoadMap.specMap != 10 && LoadMap.specMap != 11) {
					if (!GameCanvas.isTouch) {
						if (GameCanvas.gameScr.cmdLeft != GameCanvas.gameScr.cmdDie) {
							GameCanvas.gameScr.cmdLeft = GameCanvas.gameScr.cmdDie;
						}
					} else if (GameCanvas.gameScr.cmdCenter != GameCanvas.gameScr.cmdDie) {
						GameCanvas.gameScr.cmdCenter = GameCanvas.gameScr.cmdDie;
						GameCanvas.gameScr.cmdDie = AvMain
								.placeCommand(
										GameCanvas.gameScr.cmdDie,
										0);
						return;
					}
				}
			} else if (!GameCanvas.isTouch) {
				if (GameCanvas.gameScr.cmdLeft != GameCanvas.gameScr.cmdMenu) {
					GameCanvas.gameScr.cmdLeft = GameCanvas.gameScr.cmdMenu;
				}

				if (GameCanvas.gameScr.cmdRight != GameCanvas.gameScr.cmdFocus) {
					GameCanvas.gameScr.cmdRight = GameCanvas.gameScr.cmdFocus;
					return;
				}
			} else if (GameCanvas.gameScr.cmdCenter == GameCanvas.gameScr.cmdDie
					|| GameCanvas.gameScr.cmdCenter == GameCanvas.gameScr.cmdAction) {
				GameCanvas.gameScr.cmdCenter = null;
				return;
			}
		} else if (GameScreen.modeScreen == 1) {
			if (GameCanvas.gameScr.cmdLeft != GameCanvas.gameScr.cmdViewLeft) {
				GameCanvas.gameScr.cmdLeft = GameCanvas.gameScr.cmdViewLeft;
			}

			if (GameCanvas.gameScr.cmdRight != GameCanvas.gameScr.cmdViewRight) {
				GameCanvas.gameScr.cmdRight = GameCanvas.gameScr.cmdViewRight;
			}

			if (GameCanvas.gameScr.cmdCenter != null) {
				GameCanvas.gameScr.cmdCenter = null;
			}
		}

	}

	/**
	 * The rules are checked in order and the first match decides. Immune or dead targets and peace
	 * maps are always refused. Monsters depend on isTru and typePk. typeObject 2 is never
	 * attackable. The battle team rules come before the PK mode rules. In typePk 1, mSatnhan IDs
	 * are always allowed.
	 */
	public final boolean canAttack(MainObject target) {
		if (target == null || target.isImmune() || target.Action == 4
				|| GameCanvas.loadmap.isPeaceMap()) {

			return false;
		}

		if (target.typeObject == 1) {
			return !target.isTru() || this.typePk != target.typePk;
		}

		if (target.typeObject == 2) {
			return false;
		}

		if (typeBattle != -1) {
			if (target.typeBattle == typeBattle && target.idOwner == ID) {
				return false;
			}

			if ((typeBattle == 0 || typeBattle == 1) && target.typeBattle == 2) {
				return true;
			}

			if (typeBattle == 2 && target.typeBattle != -1) {
				return true;
			}
		}

		if (target.Lv < 0) {
			return false;
		}

		if (typePk == 0) {
			return true;
		}

		if (target.typePk == 0) {
			return true;
		}

		if (target.typePk == 1) {
			return true;
		}

		if (typePk == 2 && target.typePk >= 0) {
			return true;
		}

		if (typePk == 3
				&& (clan == null || target.clan == null || clan.id != target.clan.id)
				&& target.typePk >= 0) {
			return true;
		}

		if (typePk >= 4 && target.typePk >= 0 && target.typePk != typePk
				&& target.stateWar != 2 && target.stateWar != 3) {
			return true;
		}

		if (typePk == 1) {
			for (int i = 0; i < Player.mSatnhan.length; i++) {
				if (target.ID == Player.mSatnhan[i]) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public final void addSkillFire(MainSkill skillData, MyVector targets) {
		timeAttack = 70;
		if (GameScreen.state == 2) {
			MainHelp.onScreenAction(false);
		}

		boolean hasUnmounted = true;

		// Check quest kill monster
		for (int i = 0; i < targets.size(); i++) {
			Object_Effect_Skill target = (Object_Effect_Skill) targets.elementAt(i);
			if (target.tem != 1) {
				break;
			}

			if (target.hp > 0) {
				continue;
			}

			try {
				MainMonster stalk = (MainMonster) MainObject.get_Object(target.ID, (byte) 1);

				if (stalk != null) {
					MainQuest quest = null;
					boolean bestMainQuest = false;

					for (int k = 0; k < vecQuest.size() && !bestMainQuest; k++) {
						MainQuest quest2 = (MainQuest) vecQuest.elementAt(k);
						if (quest2.statusQuest != 1) {
							continue;
						}

						for (int idx = 0; idx < quest2.vecTypeQuest.size(); idx++) {
							DataQuest info = (DataQuest) quest2.vecTypeQuest.elementAt(idx);
							if (info.typeQuest == 1 && info.id == stalk.idCatMonster
									&& info.numC < info.numM) {
								quest = quest2;
								if (quest2.typeMainSub == 1) {
									bestMainQuest = true;
								}
							}
						}
					}

					if (quest != null) {
						for (int k = 0; k < quest.vecTypeQuest.size(); k++) {
							DataQuest info = (DataQuest) quest.vecTypeQuest.elementAt(k);
							if (info.typeQuest == 1 && info.id == stalk.idCatMonster
									&& info.numC < info.numM) {
								info.numC++;
								if (GameScreen.isAutoQuest) {
									AutoRepeatQuest.searchPending = true;
									AutoRepeatQuest.target = null;
									AutoRepeatQuest.noTarget = false;
								}
							}
						}
					}
				}
			} catch (Exception e) {
			}

		}

		// Check existing continuous effect
		for (int i = 0; i < GameScreen.vecEffect.size(); i++) {
			MainEffect eff = (MainEffect) GameScreen.vecEffect.elementAt(i);
			if (eff.timer != 0 || eff.isJoined || eff.finished
					|| eff.typeEffSkill != skillData.typeEffSkill || eff.idTarget != -1
					|| eff.objFireMain == null || eff.objFireMain != GameScreen.player) {
				continue;
			}

			eff.updateVectorObjects(targets);
			eff.isWait = false;
			eff.isJoined = true;
			hasUnmounted = false;
			break;
		}

		Effect_Skill.create(targets, this, hasUnmounted);
	}

	/**
	 * Saves hotkeys to storage after every change, except on specMap 4.
	 */
	public static void setHotkey(int i, MainSkill skill, MainItem item) {
		if (skill != null) {
			hotkeyPlayer[currentTab][i].setSkill(skill, skill.idIcon);
		} else if (item != null) {
			hotkeyPlayer[currentTab][i].setItem(item);
		}

		if (LoadMap.specMap != 4) {
			GameCanvas.saveRms.saveHotkey();
		}

	}

	/**
	 * Touch UI only. Fills up to 6 buff slots with known buff skills (typeSkill 2, Lv_RQ at least
	 * 0), in list order. The remaining slots stay null.
	 */
	public static void refreshBuffHotkeys() {
	    if (GameCanvas.isTouch && Player.vecListSkill != null) {
	      if (hotkeyBuffPlayer == null) {
	        hotkeyBuffPlayer = new Hotkey[6];
	      }
	      for (int i = 0; i < hotkeyBuffPlayer.length; i++) {
	        hotkeyBuffPlayer[i] = null;
	      }
	      int indexWrite = 0;
	      for (int i = 0; i < Player.vecListSkill.size(); i++) {
	        Skill_Info skill = (Skill_Info)Player.vecListSkill.elementAt(i);
	        if ((skill.Lv_RQ >= 0) && (skill.typeSkill == 2))
	        {
	          MainSkill skillData = new MainSkill(skill.id, skill.typeEffSkill);
	          hotkeyBuffPlayer[indexWrite] = new Hotkey();
	          skillData.indexHotKey = skill.indexDelay;
	          hotkeyBuffPlayer[indexWrite].setSkill(skillData, skill.idIcon);
	          indexWrite++;
	        }
	        if (indexWrite == 6) {
	          break;
	        }
	      }
	    }
	  }

	/**
	 * Starts a cooldown of dv ms on the delay slot indexKey. If the value does not come from the
	 * stream, effect 8 adds half, then cooldownReduce (per mille) is taken off. The result is
	 * floored at 500 and stored with 5 added. For example, 2000 with effect 8 gives 3000. A
	 * reduction of 100 then gives 2700, stored as 2705.
	 */
	public static void setDelay(int indexKey, int dv, boolean fromStreamEfftGiam, byte type) {
		DelaySkill delaySkill = DelaySkill.getDelay(indexKey);

		if (!fromStreamEfftGiam) {
			if (GameScreen.player.hasEffect((short) 8)) {
				dv += dv / 2;
			}

			dv -= dv * Player.cooldownReduce / 1000;
		}

		if (dv < 500) {
			dv = 500;
		}

		// timebegin must be reset together with value, because getInfo subtracts the time elapsed
		// since timebegin on every tick.
		delaySkill.timebegin = GameCanvas.timeNow;
		delaySkill.value = dv+5;
		delaySkill.limit = dv+5;
		delaySkill.type = type;
	}

	public final void useMana(int manaLost) {
		Mp -= getManaNeedUse(manaLost);
	}

	private long lastFireTime = 0L;
	public static int IndexFire = 0;
	private MainObject autoFirstObj = null;
	public static byte autoState = 0;

	/**
	 * Rate-limited auto attack. Nothing happens within 500 ms of the last shot or while a skill is
	 * still running. The player first walks back toward the auto start point (xBeginAuto,
	 * yBeginAuto) if it has strayed too far. Otherwise it picks or keeps a target and fires the
	 * next ready hotkey.
	 */
	public final void autoAttack(boolean autoActiveSkill) {
		if (GameCanvas.timeNow - lastFireTime <= 500 || currentSkill != null) {
			return;
		}

		if (isReturning) {
			if (MainObject.getDistance(x, y, xBeginAuto,
					yBeginAuto) <= (LoadMap.tileSize << 1)) {
				isReturning = false;
			}

			if (posTransRoad == null && Action == 0) {
				GameScreen.player.toX = GameScreen.player.x;
				GameScreen.player.toY = GameScreen.player.y;

				posTransRoad = GameCanvas.loadmap.findPath(xBeginAuto
						/ LoadMap.tileSize, yBeginAuto / LoadMap.tileSize, x
						/ LoadMap.tileSize, y / LoadMap.tileSize, 80, this);

				if (posTransRoad != null && posTransRoad.length > 80) {
					posTransRoad = null;
				}

			}
		} else if (this.autoFirstObj == null || GameScreen.objFocus == null
				|| this.autoFirstObj != GameScreen.objFocus) {
			// Leash rule, with autoRange 200. Beyond 400 px from the start point the player always
			// returns. Between 300 and 400 it returns unless the focus is down to 10% HP and
			// isHumanMonster is non-zero. Between 200 and 300 the limit is 95% HP. With maxHp
			// 1000, that means staying only at HP 100 or below in the outer band, or HP 950 or
			// below in the inner band.
			focusDistance = MainObject.getDistance(x, y, xBeginAuto,
					yBeginAuto);
			if (focusDistance <= autoRange + 200) {
				if (focusDistance > autoRange + 100
						&& (GameScreen.objFocus == null
								|| GameScreen.objFocus.Hp > (GameScreen.objFocus.maxHp / 10)
								|| GameScreen.objFocus.isHumanMonster == 0)) {
					isReturning = true;
				} else if (focusDistance > autoRange
						&& (GameScreen.objFocus == null
								|| GameScreen.objFocus.Hp > (GameScreen.objFocus.maxHp
										- GameScreen.objFocus.maxHp / 20)
								|| GameScreen.objFocus.isHumanMonster == 0)) {
					isReturning = true;
				}
			} else {
				isReturning = true;
			}
		}

		if (isReturning) {
			// Returning is dropped after 200 calls even if the start point was never reached, so
			// auto attack cannot stall on an unreachable spot.
			this.autoFireWait++;
			if (this.autoFireWait > 200) {
				isReturning = false;
			}
			return;
		}

		this.autoFireWait = 0;
		if ((GameScreen.isAutoQuest && GameScreen.objFocus == null)||(GameScreen.isAutoEvent && GameScreen.objFocus == null)) {
			AutoFireCur = 0;
			return;
		}

		MainObject objFocus = GameScreen.objFocus;
		if (GameScreen.isBattlefield) {
			if (objFocus == null || objFocus.isRemove || objFocus.isDie
					|| objFocus.Hp <= 0) {
				AutoBattlefield.enabled = true;
				if (GameScreen.objFocus == null)
					return;
			}
		} else if (objFocus != null && objFocus.typeObject == 0
				&& (this.autoFirstObj == null
						|| this.autoFirstObj.typeObject == 0)) {
			if (!canAttack(objFocus)) {
				AutoFireCur = 0;
				return;
			}
		} else {
			if (objFocus == null || objFocus.isImmune()
					|| objFocus.typeObject != 1 || objFocus.isDie
					|| objFocus.Hp <= 0) {
				findNearestMonster();
				if (GameScreen.objFocus != null) {
					if (GameScreen.objFocus.typeObject != 1) {
						return;
					}

					GameScreen.addEffectEnd_ObjTo((short) 24, 0,
							GameScreen.objFocus.x, GameScreen.objFocus.y,
							GameScreen.objFocus.ID,
							GameScreen.objFocus.typeObject, (byte) 0, (MainObject) null);
					Interface_Game.isPaintInfoFocus = true;
				}
			}

			objFocus = GameScreen.objFocus;
			if (objFocus == null || objFocus.typeObject != 1) {
				return;
			}
		}

		int hotKeyLength = hotkeyPlayer[0].length;

		// Walks the hotkey row starting just after the last slot fired, so skills rotate instead
		// of always using slot 0. In single-slot mode only the IndexFire slot is tried, and
		// IndexFire is then pinned to 2.
		for (int i = 0; i < hotKeyLength; i++) {
			int hotKeyIndex = (i + IndexFire) % hotKeyLength;
			if (autoActiveSkill) {
				hotKeyIndex = IndexFire % hotKeyLength;
				IndexFire = 2;
			}

			Hotkey hotkey = hotkeyPlayer[currentTab][hotKeyIndex];
			Skill_Info skillInfo;
			if (hotkey.skill != null
					&& DelaySkill.getDelay(hotkey.skill.indexHotKey)
							.isCoolDown()
					&& (skillInfo = Skill_Info
							.getSkillFromID(hotkey.skill.ID)) != null
					&& skillInfo.typeSkill != 2
					&& getManaNeedUse(skillInfo.manaLost) <= this.Mp) {
				GameScreen.objFocus.setFireObject(hotKeyIndex);
				this.lastFireTime = GameCanvas.timeNow;
				if (!autoActiveSkill) {
					IndexFire = hotKeyIndex + 1;
				}
				return;
			}
			if (autoActiveSkill) {
				return;
			}
		}

	}

	/**
	 * Turning auto fire on records the current position as the leash origin, but only on the first
	 * switch. Calling it again keeps the original point.
	 */
	public static void setStart_EndAutoFire(boolean enable) {
		if (enable) {
			if (Player.AutoFireCur != Player.typeAutoFireMain) {
				Player.AutoFireCur = Player.typeAutoFireMain;
				Player.xBeginAuto = GameScreen.player.x;
				Player.yBeginAuto = GameScreen.player.y;
			}
		} else {
			if (Player.AutoFireCur > 0) {
				Player.AutoFireCur = 0;
			}
		}
	}

	private boolean hasEffect(short type) {
		for (int i = 0; i < vecEffSpec.size(); i++) {
			Effect_Spec vSpecial = (Effect_Spec) vecEffSpec.elementAt(i);
			if (vSpecial.typeEffSkill == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stunned means special effect 1 or 8, or a data effect of type 1. This set differs from the
	 * stun check in castSkill, which uses 1 and 5.
	 */
	private boolean isStunned() {
		for (int i = 0; i < vecEffSpec.size(); i++) {
			Effect_Spec vSpecial = (Effect_Spec) vecEffSpec.elementAt(i);
			if (vSpecial.typeEffSkill == 1 || vSpecial.typeEffSkill == 8) {
				return true;
			}
		}
		for (int i = 0; i < vecDataEff.size(); i++) {
			DataSkillEff dataEff = (DataSkillEff) vecDataEff.elementAt(i);
			if (dataEff != null && dataEff.idEff == 1) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void findRoadFromBoat() {
		this.toX = this.x;
		this.toY = this.y;
		// Walks to a spot 24 px left or right of the boat (below it for type 1, above it for type
		// 3). If neither path is found within 20 steps, the player is placed at the left spot.
		if (this.typeActionBoat == 1) {
			int bx = this.targetX - 24;
			int by = this.targetY + 24;
			this.posTransRoad = GameCanvas.loadmap.findPath(
					bx / LoadMap.tileSize, by / LoadMap.tileSize, this.x
							/ LoadMap.tileSize, this.y / LoadMap.tileSize, 20,
					this);
			if (this.posTransRoad == null || this.posTransRoad.length > 20) {
				bx = this.targetX + 24;
				by = this.targetY + 24;
				this.posTransRoad = GameCanvas.loadmap.findPath(
						bx / LoadMap.tileSize, by / LoadMap.tileSize, this.x
								/ LoadMap.tileSize, this.y / LoadMap.tileSize, 20,
						this);
			}
			if (this.posTransRoad == null || this.posTransRoad.length > 20) {
				this.posTransRoad = null;
				this.x = this.targetX - 24;
				this.y = this.targetY + 24;
			}
		} else if (typeActionBoat == 3) {
			int bx = this.targetX - 24;
			int by = this.targetY - 48;
			this.posTransRoad = GameCanvas.loadmap.findPath(
					bx / LoadMap.tileSize, by / LoadMap.tileSize, this.x
							/ LoadMap.tileSize, this.y / LoadMap.tileSize, 20,
					this);
			if (this.posTransRoad == null || this.posTransRoad.length > 20) {
				bx = this.targetX + 24;
				by = this.targetY - 48;
				this.posTransRoad = GameCanvas.loadmap.findPath(
						bx / LoadMap.tileSize, by / LoadMap.tileSize, this.x
								/ LoadMap.tileSize, this.y / LoadMap.tileSize, 20,
						this);
			}
			if (this.posTransRoad == null || this.posTransRoad.length > 20) {
				this.posTransRoad = null;
				this.x = this.targetX - 24;
				this.y = this.targetY - 48;
			}
		}
	}

	@Override
	public final void moveToBoat() {
		this.toX = this.x;
		this.toY = this.y;

		int bx = this.targetX;
		int by = this.targetY;
		this.posTransRoad = GameCanvas.loadmap.findPath(bx / LoadMap.tileSize,
				by / LoadMap.tileSize, this.x / LoadMap.tileSize, this.y
						/ LoadMap.tileSize, 20, this);
		GameScreen.player.spawnCount = 1;
		// If the boat cannot be reached within 20 steps, the player is placed on it directly.
		if (this.posTransRoad == null || this.posTransRoad.length > 20) {
			this.posTransRoad = null;
			this.x = this.targetX;
			this.y = this.targetY;
		}
	}

	@Override
	public final void onChangeMap() {
		if (ReadMessenge.isNondata) {
			GameCanvas.readMessage.readChangeMapNoData(GameCanvas.readMessage.msgLuu,
					GameCanvas.readMessage.idMapLuu);
		} else {
			GameCanvas.readMessage.readChangeMapNew(
					GameCanvas.readMessage.msgLuu,
					GameCanvas.readMessage.idMapLuu);
		}

		this.stateChangeMap = 0;
	}

	@Override
	public final void moveTo(int tempMaxX, int tempMaxY) {
		this.toX = this.x;
		this.toY = this.y;

		this.posTransRoad = GameCanvas.loadmap.findPath(
				tempMaxX / LoadMap.tileSize, tempMaxY / LoadMap.tileSize,
				this.x / LoadMap.tileSize, this.y / LoadMap.tileSize, 30, this);
		GameScreen.player.spawnCount = 1;
	}

	public static void sendBagItems() {
		for (int i = 0; i < Player.vecInventory.size(); i++) {
			MainItem item = (MainItem) Player.vecInventory.elementAt(i);
			if (item.typeObject == 7) {
				GlobalService.gI().sendItemInfo((byte) 1, item.id, item.typeObject,
						item.quantity);
			}
		}
	}

	public static void sendStorageItems() {
		for (int i = 0; i < Player.vecStorage.size(); i++) {
			MainItem item = (MainItem) Player.vecStorage.elementAt(i);
			if (item.typeObject == 7) {
				GlobalService.gI().sendItemInfo((byte) 2, item.id, item.typeObject,
						item.quantity);
			}
		}
	}

	public static void sendBagPotions() {
		for (int i = 0; i < Player.vecInventory.size(); i++) {
			MainItem item = (MainItem) Player.vecInventory.elementAt(i);
			if (item.typeObject == 4
					&& (item.id >= 44 && item.id <= 79 || item.id >= 362 && item.id <= 367)) {
				GlobalService.gI().sendItemInfo((byte) 1, item.id, item.typeObject,
						item.quantity);
			}
		}
	}

	public static void sendStoragePotions() {
		for (int i = 0; i < Player.vecStorage.size(); i++) {
			MainItem item = (MainItem) Player.vecStorage.elementAt(i);
			if (item.typeObject == 4
					&& (item.id >= 44 && item.id <= 79 || item.id >= 362 && item.id <= 367)) {
				GlobalService.gI().sendItemInfo((byte) 2, item.id, item.typeObject,
						item.quantity);
			}
		}
	}

	@Override
	public final void resetData() {
		this.lastHotkeyIds = (new int[] { -1, -1, -1, -1 });
		super.resetData();
	}

	private int hpPotionTimer = 0;
	private int mpPotionTimer = 0;

	@Override
	public final void updateFrame() {
		if (timeAttack > 0) {
			timeAttack--;
		}

		// Keeps frame inside the frames array. Ghost mode always shows frame 0.
		if (frame > this.frames.length - 1) {
			frame = 0;
		}

		if (isGhost) {
			frame = 0;
		}

		this.frameCur = this.frames[frame];
	}

	public static void updateBoost() {
		vecBuffList.size();
		Player.cooldownReduce = (short) (0 + cooldownBonus);
	}

	@Override
	public final void updateCountDown() {
		// Counts down one per call once more than a second has passed. timeCountDown moves forward
		// a full second each time, so lag is made up over later calls instead of being lost.
		if (countDown > 0) {
			int delta = (int) (GameCanvas.timeNow - this.timeCountDown);
			if (delta > 1000) {
				this.countDown--;
				this.timeCountDown += 1000L;
			}
		}
	}

	@Override
	public void setActionSea(byte type, short id, short disXY) {
		if (this.currentSkill != null) {
			this.currentSkill.finished = true;
		}

		MyVector vecObj = new MyVector();
		Object_Effect_Skill tempEff = new Object_Effect_Skill(ID, typeObject);
		tempEff.setHP(0, Hp, 0);
		vecObj.addElement(tempEff);
		MainSkill mSkill = new MainSkill((short) -1, id);
		mSkill.setAction(type, id, disXY);
		addSkillFire(mSkill, vecObj);
	}

	@Override
	public final void addBuff(MainBuff buff) {
		// Removes every existing buff with the same id before adding the new one. The i-- keeps
		// the index on the element that shifted into place.
		for (int i = 0; i < vecBuff.size(); i++) {
			MainBuff b = (MainBuff) vecBuff.elementAt(i);
			if (b.type == buff.type) {
				vecBuff.removeElementAt(i);
				markItemReady(buff.type);
				i--;
			}
		}

		buff.owner = this;
		buff.adjustOffset(this);
		vecBuff.addElement(buff);
		Item_Skill_Eff vItemSpecialTime = new Item_Skill_Eff(buff.type,
				buff.type, 1000);
		GameScreen.interfaceGame
				.addBuffItem(vItemSpecialTime);
		// The buff's timer goes through setDelay with the stream flag set, so effect 8 and
		// cooldownReduce do not change it.
		setDelay(vItemSpecialTime.effectId, buff.lifeTime, true, (byte) 0);
	}

	@Override
	public final void addDebuff(MainBuff buff) {
		for (int i = 0; i < vecDebuff.size(); i++) {
			MainBuff b = (MainBuff) vecDebuff.elementAt(i);
			if (b.type == buff.type) {
				vecDebuff.removeElementAt(i);
				markItemReady(buff.type);
				i--;
			}
		}

		buff.owner = this;
		buff.adjustOffset(this);
		vecDebuff.addElement(buff);
	}

	private static void markItemReady(short id) {
		for (int i = 0; i < Interface_Game.hotkeyItems.size(); i++) {
			MainItem item = (MainItem) Interface_Game.hotkeyItems.elementAt(i);
			if (item.typeObject == 9 && item.id == id) {
				item.isReady = true;
			}
		}
	}

	/** Frame sequence of the current action; the frame advances one per tick. */
	private void updateAction() {
		int[] seq;
		switch (this.Action) {
		case 1:
			seq = FRAMES_WALK;
			break;
		case 2:
			seq = FRAMES_ATTACK;
			break;
		case 4:
			seq = FRAMES_DEAD;
			break;
		default:
			seq = FRAMES_STAND;
		}
		if (seq != this.frames) {
			this.frames = seq;
			this.frame = 0;
		} else {
			++this.frame;
		}
	}

	/** Heads for the waypoint just taken from the path: face it and walk. */
	private void moveToTarget() {
		if (this.toX != this.x || this.toY != this.y) {
			if (CRes.abs(this.toX - this.x) >= CRes.abs(this.toY - this.y)) {
				this.Dir = this.toX < this.x ? 0 : 2;
			} else {
				this.Dir = this.toY < this.y ? 1 : 3;
			}
			if (this.Action == 0) {
				this.Action = 1;
			}
		}
	}

	/** Pushed: slides a third of the way to toX/toY each tick. */
	private void updatePushed() {
		this.x += (this.toX - this.x) / 3;
		this.y += (this.toY - this.y) / 3;
	}

	/** The cast holds the player in its attack pose for the action delay (ms). */
	public final void applyDelay(int delay) {
		this.timeAttack = delay / 50;
	}

	/** Recomputes what the attribute and stat screens show after the server changed them. */
	public static void refreshAttributes() {
		if (GameCanvas.tabScreen != null && GameCanvas.tabScreen.currentTab != null) {
			GameCanvas.tabScreen.currentTab.onOpen();
		}
	}

	/** The skill list changed: the skill tab is built again when shown. */
	public static void refreshSkillList() {
		refreshAttributes();
	}

	public static void refreshSkillTab() {
		refreshAttributes();
	}

	public static void refreshSkills() {
		refreshAttributes();
	}

	/** Drinks the best HP or MP potion of the bag. */
	public static void useHpPotion() {
		usePotion((byte) 1);
	}

	public static void useMpPotion() {
		usePotion((byte) 2);
	}

	private static void usePotion(byte type) {
		MainItem item = findPotion(type);
		if (item != null) {
			GlobalService.gI().useItem(item.id, item.typeObject);
		}
	}

	/** Opens the bag from the chest screen, or closes the chest. */
	public static void openInventory() {
		GameCanvas.tabInven = new TabInventory(Language.inventory, vecInventory, (byte) 4, MainTab.panelX);
	}

	public static void closeChest() {
		if (GameCanvas.tabScreen != null) {
			GameCanvas.tabScreen.isExpanded = false;
		}
		GameCanvas.gameScr.Show();
	}

	/** While the connection waits, the player stands. */
	public final void setWaiting(boolean waiting) {
		isPendingAction = waiting;
		if (waiting) {
			this.resetMotion();
		}
	}
}
