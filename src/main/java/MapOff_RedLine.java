/**
 * Runs a scrolling lane scene on a diagonal water strip, with all state held in static fields
 * shared by the tick pass and the draw pass. paintRedLine advances one tick: scrolling, item and
 * effect animation, obstacle spawning, automatic lane dodging, phase changes, action keys and the
 * time limit. paint draws the result, and both methods branch on running. Obstacles, bubbles and
 * waves are Point objects kept in vectors, and their x2/y2 offsets follow a 5/24 slope, which
 * matches the 10 px step between 48 px background columns. The slope runs downward to the right
 * when running is set and upward otherwise. setPlayerState and handleTouch bring events in,
 * actions leave through GlobalService.gI().sendAction, and images load on the first draw that
 * needs them.
 */
public final class MapOff_RedLine {

	// ===== Images =====
	public static mImage[] images;

	// ===== Floating items =====
	public static MyVector upperItems = new MyVector((byte) 0);
	/**
	 * lowerItems entries are drawn only while isSmall is set, at x2 + x + x0, y2 + y + y0.
	 * upperItems are drawn every frame relative to the scrolled background origin.
	 */
	public static MyVector lowerItems = new MyVector((byte) 0);

	// ===== Obstacles =====
	public static MyVector obstacles = new MyVector((byte) 0);

	// ===== Effects =====
	public static MyVector bubbles = new MyVector((byte) 0);
	/**
	 * Bubbles and waves share images[6]. Each Point's fSmall indexes frameOrder, and the Point is
	 * dropped once fSmall reaches its length.
	 */
	public static MyVector waves = new MyVector((byte) 0);

	// ===== Game data =====
	public static int stage;

	// ===== Water =====
	public static int waterLevel;
	/**
	 * scrollX drops by scrollStep on each paintRedLine tick and scrollY is derived from it. Only
	 * their remainders mod 48 and mod 10 reach the drawing.
	 */
	public static int scrollX;
	private static int scrollY;
	/**
	 * Time left is timeLimit - (GameCanvas.timeNow - timeStart), in the same units as timeNow.
	 */
	public static int timeLimit;
	/**
	 * While this is positive, paint skips drawing and counts it down. The end phase sets it to 5
	 * when it loads the result message.
	 */
	private static int messageDelay = 0;

	/**
	 * Ticks to wait before the time-out check runs again after a time-out action was sent.
	 */
	public static int penaltyDelay = 0;
	public static long timeStart;
	// seed sent with the map images (-66)
	public static int mapSeed;

	/**
	 * Shift binds after division, so this is (h / 5) * 4; for example h = 320 gives 256. Lane n
	 * sits at laneBaseY - 48 + n * 24.
	 */
	public static int laneBaseY = MotherCanvas.h / 5 << 2;
	/**
	 * Obstacle checks are measured from gateX. A dodge triggers between gateX + 80 and gateX +
	 * 120, and a crash between gateX + 50 and gateX + 65.
	 */
	public static int gateX = MotherCanvas.screenWidth / 3;

	/**
	 * Pixels scrolled per tick. The end and crash phases set it to 0 to freeze the scene.
	 */
	public static int scrollStep = 6;

	/**
	 * Row order in the images[6] sheet for one foam or wave animation. With one step every second
	 * tick, a wave or bubble lives about ten ticks.
	 */
	private static int[] frameOrder = new int[] { 2, 0, 1, 2, 3 };

	public static boolean running = false;

	// ===== UI =====
	public static int hudY = MotherCanvas.h - 20;

	/**
	 * Ticks to wait before the random spawner may add another obstacle.
	 */
	private static int spawnDelay = 0;

	/**
	 * State 1 spawns an obstacle right away in the player's target lane, so the state 1 crash
	 * check in paintRedLine can find it. State 2 starts the phase 2 countdown that leads to the
	 * end run.
	 */
	public static void setPlayerState(byte state) {
		GameScreen.player.state = state;

		if (state == 1) {
			Point p;
			(p = new Point()).dis = GameScreen.player.targetLane;
			p.x = MotherCanvas.screenWidth + 48;
			// Same placement as the random spawner: the lane row minus the rise of the slope
			// between the spawn column and gateX. With screenWidth 240 and gateX 80, (240 - 80) /
			// 48 * 10 = 30 px.
			p.y = laneBaseY - 48 + p.dis * 24
					- (MotherCanvas.screenWidth - gateX) / 48 * 10;
			p.frame = CRes.random(2);
			obstacles.addElement(p);
		} else if (state == 2) {
			Player.phase = 2;
			GameScreen.player.phaseCounter = 0;
		}
	}

	/**
	 * Both branches paint the current screen first, then the water and items. The second branch
	 * also layers obstacles around the player and adds the bubbles, HUD and touch pad.
	 */
	public static void paint(mGraphics g) {

		if (messageDelay > 0) {
			messageDelay--;
			return;
		}

		if (running) {
			if (GameCanvas.currentScreen != null) {
				GameCanvas.currentScreen.paint(g);
			}
			if (images == null) loadImages();

			int x = 0;

			int count = MotherCanvas.screenWidth / 48 + 2;
			// When scrollX is negative the remainder lies in (-48, 0]; for example scrollX = -100
			// gives -4. The two extra columns in count cover the gap this leaves at the right.
			int startX = x + scrollX % 48;
			int baseY = waterLevel + scrollY % 10;

			int index = 0;
			// ===== BACKGROUND =====
			for (int i = 0; i < count; i++) {
				// Each 48 px column steps 10 px down, so the strip follows the same 5/24 slope
				// used for scrolling.
				g.drawRegion(images[2], 0, 0, 48, 128, 2,
						startX + i * 48, baseY - 128 + i * 10, 0);
			}

			for (int i = 0; i < count; i++) {
				int xx = startX + i * 48;
				int yy = baseY + i * 10 - 6;

				// index advances once per tile and picks one of three 24 px source offsets, so
				// neighbouring tiles vary.
				g.drawRegion(images[5], (index % 3) * 24, 0, 48, 24, 0, xx, yy, 0);

				// rows is sized so the column reaches at least the bottom of the screen. Because
				// the loop uses j <= rows, it draws rows + 1 tiles below the top one.
				int rows = (MotherCanvas.h - baseY + i * 10 + 6) / 24;
				for (int j = 0; j <= rows; j++) {
					index++;
					g.drawRegion(images[5], (index % 3) * 24, 0,
							48, 24, 0, xx, yy + (j + 1) * 24, 0);
				}
				index++;
			}

			// ===== TOP ITEMS =====
			for (int i = 0; i < upperItems.size(); i++) {
				Point p = (Point) upperItems.elementAt(i);
				g.drawRegion(images[7], 0, p.frame * 24, 24, 24,
						0, startX + p.x, baseY + p.y - 24, 0);
			}

			// ===== BOTTOM ITEMS =====
			for (int i = 0; i < lowerItems.size(); i++) {
				Point p = (Point) lowerItems.elementAt(i);

				if (p.isSmall) {
					g.drawRegion(images[7], 0, p.frame * 24, 24, 24,
							0, p.x2 + p.x + p.x0,
							p.y2 + p.y + p.y0, 0);
				}
			}

			// ===== WAVES =====
			for (int i = 0; i < waves.size(); i++) {
				Point p = (Point) waves.elementAt(i);
				g.drawRegion(images[6], 0, frameOrder[p.fSmall] * 48,
						48, 48, 0,
						p.x + p.x2, p.y + p.y2 - 3, 33);
			}

			// This branch draws no obstacles, bubbles or HUD.
			GameScreen.player.paint(g);
		} else {
			if (images == null) loadImages();
			if (GameCanvas.currentScreen != null) {
				GameCanvas.currentScreen.paint(g);
			}

			int x = 0;

			int count = MotherCanvas.screenWidth / 48 + 2;
			int startX = x + scrollX % 48;
			int baseY = waterLevel + scrollY % 10;

			int index = 0;
			// ===== BACKGROUND =====
			for (int i = 0; i < count; i++) {
				// Columns rise 10 px per step here, the reverse of the running branch, matching
				// the negated scrollY.
				g.drawImage(images[2],
						startX + i * 48, baseY - 128 - i * 10, 0);
			}

			for (int i = 0; i < count; i++) {
				int xx = startX + i * 48;
				int yy = baseY - i * 10 - 6;

				g.drawRegion(images[5], (index % 3) * 24, 0, 48, 24, 0, xx, yy, 0);

				// This is the distance from the column's top tile to the screen bottom in 24 px
				// tiles. For example h = 320, baseY = 200 and i = 2 give (320 - 200 + 26) / 24 =
				// 6.
				int rows = (MotherCanvas.h - baseY + i * 10 + 6) / 24;
				for (int j = 0; j <= rows; j++) {
					index++;
					g.drawRegion(images[5], (index % 3) * 24, 0,
							48, 24, 0, xx, yy + (j + 1) * 24, 0);
				}
				index++;
			}

			// ===== TOP ITEMS =====
			for (int i = 0; i < upperItems.size(); i++) {
				Point p = (Point) upperItems.elementAt(i);
				g.drawRegion(images[0], 0, p.frame * 24, 24, 24,
						0, startX + p.x, baseY + p.y - 24, 0);
			}

			// ===== BOTTOM ITEMS =====
			for (int i = 0; i < lowerItems.size(); i++) {
				Point p = (Point) lowerItems.elementAt(i);

				if (p.isSmall) {
					g.drawRegion(images[1], 0, p.frame * 24, 24, 24,
							0, p.x2 + p.x + p.x0,
							p.y2 + p.y + p.y0, 0);
				}
			}

			// ===== OBSTACLES (BEHIND) =====
			for (int i = 0; i < obstacles.size(); i++) {
				Point p = (Point) obstacles.elementAt(i);
				// Obstacles in lanes above the player's lane are drawn before the player and the
				// rest after it, so the player appears between them.
				if (p.dis < GameScreen.player.lane) {
					paintObstacle(g, p);
				}
			}

			// ===== WAVES =====
			for (int i = 0; i < waves.size(); i++) {
				Point p = (Point) waves.elementAt(i);
				g.drawRegion(images[6], 0, frameOrder[p.fSmall] * 48,
						48, 48, 0,
						p.x + p.x2, p.y + p.y2 - 3, 33);
			}

			// ===== PLAYER =====
			GameScreen.player.paint(g);

			// ===== OBSTACLES (FRONT) =====
			for (int i = 0; i < obstacles.size(); i++) {
				Point p = (Point) obstacles.elementAt(i);
				if (p.dis >= GameScreen.player.lane) {
					paintObstacle(g, p);
				}
			}

			// ===== BUBBLES =====
			for (int i = 0; i < bubbles.size(); i++) {
				Point p = (Point) bubbles.elementAt(i);
				g.drawRegion(images[6], 0, frameOrder[p.fSmall] * 48,
						48, 48, 0, p.x, p.y, 33);
			}

			// ===== HUD / TIMER =====
			if (ReadMessenge.messageIcons != null) {
				// shadow
				g.setColor(0x000000);
				g.fillRect(MotherCanvas.halfWidth - 40 - 1,
						hudY - 20 - 1, 81, 8);

				// Time left can go negative. It is clamped to 0 only when player.timeStopped is 1.
				int timeLeft = (int) (timeLimit -
						(GameCanvas.timeNow - timeStart));

				if (timeLeft <= 0) {
					if (GameScreen.player.timeStopped == 1) timeLeft = 0;
				}

				Interface_Game.paintBar(g, (byte) 1, timeLeft, timeLimit,
						MotherCanvas.halfWidth - 40,
						hudY - 20, 0, 7, 80, 4, false, 0, false, 0);

				// ====== TEXT + STARS ======
				int centerX = MotherCanvas.halfWidth;

				int w = Interface_Game.touchSpacing;
				int total = ReadMessenge.messageIcons.length;
				// Centres the icon row. With 5 icons and w = 30, firstX = centerX - 60, so the
				// icons sit from centerX - 60 to centerX + 60.
				int firstX = centerX - total / 2 * w;

				for (int i = 0; i < total; i++) {
					int idRec = w;
					// The first and last slots use the end pieces of imgComboSlot, at source x 0
					// and 2w. The others use the middle piece at w.
					if (i == 0) idRec = 0;
					else if (i == total - 1) idRec = w * 2;

					g.drawRegion(AvMain.imgComboSlot, idRec, 0,
							Interface_Game.touchSpacing, Interface_Game.touchSpacing,
							0, firstX + i * w - w / 2,
							hudY - w / 2, 0);

					g.drawImage(ReadMessenge.messageIcons[i],
							firstX + i * w, hudY, 3);

					// Icons with an index up to and including passCount get the cleared mark.
					// passCount rises with each action key sent in paintRedLine.
					if (i <= Player.passCount) {
						g.drawRegion(AvMain.imgCleared, 0, 0,
								Interface_Game.touchSpacing, Interface_Game.touchSpacing,
								0,
								firstX + i * w - Interface_Game.touchSpacing / 2,
								hudY - Interface_Game.touchSpacing / 2, 0);
					}
				}
			}

			// ===== TOUCH UI =====
			if (GameCanvas.isTouch) {
				g.drawImage(Interface_Game.icons[0],
						Interface_Game.touchX,
						Interface_Game.touchY,
						3);

				// Draw pressed key overlay
				for (int i = 0; i < 4; i++) {
					// Highlights the direction handleTouch last pressed, for as long as
					// timePointer stays above zero.
					if (Interface_Game.timePointer > 0 &&
							GameScreen.interfaceGame.keyDirs[i] ==
									Interface_Game.keyPoint) {

						GameScreen.interfaceGame.paintMenuIcon(g, i);
					}

				}
			}


		}

	}

	private static void paintObstacle(mGraphics g, Point p) {
		if (images == null) loadImages();
		int yy = p.y + p.y2 + 10;
		int xx = p.x + p.x2;

		// vật cản
		g.drawImage(images[3 + p.frame], xx, yy, 33);

		// A constant foam strip under the obstacle alternates rows 2 and 3 of images[6] every
		// three game ticks.
		g.drawRegion(images[6], 0,
				(2 + GameCanvas.gameTick / 3 % 2) * 48, 48, 48,
				0, xx - 24 + 6, yy + 4, 33);

		// bọt
		if (p.isSmall) {
			// The extra foam burst plays while isSmall is set and shifts 3 px right per frame.
			g.drawRegion(images[6], 0, frameOrder[p.fSmall] * 48,
					48, 48, 0,
					xx - 24 + p.fSmall * 3,
					yy + 4, 33);
		}
	}

	/**
	 * Index 5 comes from the shared background file, and the others from redline0 to redline7.
	 * Obstacle art uses indices 3 and 4, and wave and foam use 6.
	 */
	private static void loadImages() {
		images = new mImage[8];
		for (int i = 0; i < images.length; i++) {
			if (i == 5) images[i] = mImage.createImage("/bg/b03.png");
			else
				images[i] = mImage.createImage("/bg/redline" + i + ".png");
		}
	}

	/**
	 * Advances the scene by one tick. Despite the name, it only updates state and sends actions;
	 * paint does the drawing.
	 */
	public static void paintRedLine() {
		// ===== MOVE BACKGROUND =====
		if (running) {
			if (GameCanvas.currentScreen != null) {
				GameCanvas.currentScreen.updateKey();
			}
			// scrollX drops by scrollStep and scrollY follows at 5/24 of it. For example scrollX =
			// -48 gives -10, exactly one column step.
			scrollY = (scrollX -= scrollStep) * 5 / 24;

			// ===== UPPER ITEMS =====
			updateUpperItems();

			// ===== LOWER ITEMS =====
			updateLowerItems();

			// ===== WAVE GENERATION =====
			if (CRes.random(10) == 0) {
				// About one tick in ten adds a wave. Its y follows the downward slope from
				// waterLevel at 5 px per whole 24 px of x.
				Point wave = new Point();

				int startU = 0;
				wave.x = startU + CRes.random(MotherCanvas.screenWidth);
				wave.y = waterLevel +
						wave.x / 24 * 5;

				waves.addElement(wave);
			}

			// ===== WAVE UPDATE =====
			for (int i = 0; i < waves.size(); i++) {
				Point p = (Point) waves.elementAt(i);

				p.x2 -= scrollStep;
				// The wave drifts left with the scroll, and its y offset keeps it on the slope.
				p.y2 = p.x2 * 5 / 24;

				if (GameCanvas.gameTick % 2 == 0) {
					p.fSmall++;
				}

				if (p.fSmall >= frameOrder.length) {
					waves.removeElement(p);
					i--;
				}
			}

			Player player = GameScreen.player;

			// In this branch the player moves right at a fixed 3 px per tick. Every tenth tick,
			// with a one in four chance, vy toggles between 0 and 1.
			player.vx = 3;

			if (GameCanvas.gameTick % 10 == 0 &&
					CRes.random(4) == 0) {
				if (player.vy == 0) player.vy = 1;
				else player.vy = 0;
			}

			// ===== APPLY MOVEMENT =====
			player.y += player.vy;
			player.x += player.vx;

			if (player.boatSea != null)
				player.boatSea.addSplash(player.x, player.y,
						0, (byte) player.Dir, 0);

			if (player.vy != 0)
				player.boatSea.splash();

			// ===== EFFECT =====
			if (GameCanvas.gameTick % 8 == 0)
				player.boatSea.addSplash(player.x, player.y,
						-1, (byte) player.Dir, -3);

			if (CRes.random(4) == 0)
				player.boatSea.addSplash(player.x, player.y,
						0, (byte) (player.Dir == 0 ? 2 : 0), -3);

			if (GameCanvas.gameTick % 6 == 0)
				player.boatSea.addSplash(player.x, player.y,
						2, (byte) player.Dir, -3);

			if (player.boatSea != null) player.boatSea.getInfo();

			player.updatePosition();
			// The player's own motion runs after the splashes are queued.
			player.updateState(player.stateArg);

			// Phase 12 ends once the player nears the right edge. The action is sent, and
			// switching to phase 22 stops it repeating.
			if (Player.phase == 12) {
				if (player.x > MotherCanvas.screenWidth - 50) {
					GlobalService.gI().sendAction((byte) 2, (byte) 0);
					Player.phase = 22;
				}
			}

		} else {
			if (GameCanvas.currentScreen != null) {
				GameCanvas.currentScreen.updateKey();
			}
			// Counts down the touch highlight that handleTouch sets.
			if (Interface_Game.timePointer > 0) {
				Interface_Game.timePointer--;
			}

			// The slope is negated in this branch, so scrollX = -48 gives scrollY = 10.
			scrollY = -((scrollX -= scrollStep) * 5) / 24;

			// ===== UPPER ITEMS =====
			updateUpperItems();

			// ===== LOWER ITEMS =====
			updateLowerItems();

			// ===== BUBBLE UPDATE =====
			for (int i = 0; i < bubbles.size(); i++) {
				Point b = (Point) bubbles.elementAt(i);

				b.update();

				if (GameCanvas.gameTick % 2 == 0) {
					b.fSmall++;
				}

				if (b.fSmall >= frameOrder.length) {
					bubbles.removeElement(b);
					i--;
				}
			}

			// ===== WAVE UPDATE =====
			for (int i = 0; i < waves.size(); i++) {
				Point p = (Point) waves.elementAt(i);

				p.x2 -= scrollStep;
				p.y2 = -(p.x2 * 5) / 24;

				if (GameCanvas.gameTick % 2 == 0) {
					p.fSmall++;
				}

				if (p.fSmall >= frameOrder.length) {
					waves.removeElement(p);
					i--;
				}
			}

			// ===== OBSTACLE GENERATION =====
			if (spawnDelay > 0) {
				spawnDelay--;
			} else if (CRes.random(80) == 0 && Player.phase == 0) {
				// After a spawn the spawner rests 70 ticks. It then tries with a one in 80 chance
				// per tick, but only while phase is 0.
				spawnDelay = 70;
				Point p;
				(p = new Point()).dis = GameScreen.player.targetLane;
				p.x = MotherCanvas.screenWidth + 48;
				p.y = laneBaseY - 48 + p.dis * 24
						- (MotherCanvas.screenWidth - gateX) / 48 * 10;
				p.frame = CRes.random(2);
				obstacles.addElement(p);
			}

			///===== OBSCATLE UPDATE =====
			for (int i = 0; i < obstacles.size(); i++) {
				Point ob = (Point) obstacles.elementAt(i);

				// Obstacles slide along the same slope as the scroll, while x itself stays at the
				// spawn point.
				ob.x2 -= scrollStep;
				ob.y2 = -(ob.x2 * 5) / 24;

				// While isSmall is set, one foam burst runs through frameOrder at one step per
				// third tick. An idle obstacle starts a new burst with a one in four chance each
				// tick.
				if (ob.isSmall) {
					if (GameCanvas.gameTick % 3 == 0) {
						ob.fSmall++;
						if (ob.fSmall >= frameOrder.length) {
							ob.isSmall = false;
						}
					}
				} else {
					if (CRes.random(4) == 0) {
						ob.fSmall = 0;
						ob.isSmall = true;
					}
				}

				// Spawned at screenWidth + 48, an obstacle is removed once its screen x falls
				// below -24.
				if (ob.x2 < -(MotherCanvas.screenWidth + 72)) {
					obstacles.removeElement(ob);
					i--;
				}
			}

			/// ===== UPDATE PLAYER POSITION =====
			Player player = GameScreen.player;
			// set when an obstacle is reached; the player's own update is skipped this tick
			boolean skipPhysics = false;
			// The player moves in this branch only when boatSea is set.
			if (player.boatSea != null) {
				// ==== DYNAMIC MOVE ====
				player.y += player.vy;
				player.x += player.vx;

				// ===== LANE CHANGE LOGIC =====
				if (player.laneChangeCooldown > 0) player.laneChangeCooldown--;

				// A new target starts a move of 4 px per tick for 6 ticks, which is 24 px, exactly
				// one lane. lane is updated at once, and random changes wait 50 ticks.
				if (player.targetLane != player.lane) {
					player.laneChangeTimer = 6;
					if (player.targetLane > player.lane) {
						player.vy = 4;
					} else {
						player.vy = -4;
					}
					player.lane = player.targetLane;
					player.laneChangeCooldown = 50;
				}

				// A dodge requested by the obstacle check on an earlier tick picks a neighbouring
				// lane: inward from lanes 0 and 3, and at random otherwise. If no move is in
				// progress, y is first snapped to the current lane row.
				if (Player.laneChangeRequested) {
					if (player.laneChangeTimer == 0) {
						player.y = laneBaseY - 48 + player.lane * 24;
					}
					if (player.targetLane == 0) {
						player.targetLane = 1;
					} else if (player.targetLane == 3) {
						player.targetLane = 2;
					} else {
						if (CRes.random(2) == 0) {
							player.targetLane += 1;
						} else {
							player.targetLane -= 1;
						}
					}
					Player.laneChangeRequested = false;
				}

				// ===== EMIT EFFECTS =====
				if (player.boatSea != null)
					player.boatSea.addSplash(player.x, player.y,
							0, (byte) player.Dir, 0);

				if (player.vy != 0) {
					player.boatSea.splash();
				}
				// When the move ends, vy is cleared and y snapped to the lane row, so the player
				// lands exactly on it.
				if (player.laneChangeTimer > 0) {
					player.laneChangeTimer--;
					if (player.laneChangeTimer == 0) {
						player.vy = 0;
						player.y = laneBaseY - 48 + player.lane * 24;
					}
				}
				// ===== EMIT EFFECTS =====
				if (GameCanvas.gameTick % 8 == 0) {
					player.boatSea.addSplash(player.x, player.y,
							-1, (byte) player.Dir, -3);
				}

				if (CRes.random(4) == 0) {
					player.boatSea.addSplash(player.x, player.y,
							0, (byte) (player.Dir == 0 ? 2 : 0), -3);
				}

				if (GameCanvas.gameTick % 6 == 0) {
					player.boatSea.addSplash(player.x, player.y,
							2, (byte) player.Dir, -3);
				}

				// ===== UPDATE =====
				if (player.boatSea != null) player.boatSea.getInfo();

				// ===== CHANGE LANE =====
				if (player.laneChangeCooldown <= 0 && CRes.random(120) == 0 &&
						player.lane == player.targetLane &&
						player.state == 0) {
					// A random wander happens with a one in 120 chance per tick. It needs the
					// cooldown to have expired, the player settled in its lane and state 0.
					if (player.targetLane == 0) {
						player.targetLane = 1;
					} else if (player.targetLane == 3) {
						player.targetLane = 2;
					} else {
						if (CRes.random(2) == 0) {
							player.targetLane += 1;
						} else {
							player.targetLane -= 1;
						}
					}
				}

				// ===== CHECK CHUONG NGAI VAT =====
				if (player.state == 0 || player.state == 2) {
					// An obstacle in the target lane strictly between gateX + 80 and gateX + 120
					// requests a dodge. It also skips the player's own update for this tick.
					for (int i = 0; i < obstacles.size(); i++) {
						Point ob = (Point) obstacles.elementAt(i);

						if (ob.dis == player.targetLane &&
								ob.x + ob.x2 > gateX + 80 &&
								ob.x + ob.x2 < gateX + 120) {

							Player.laneChangeRequested = true;
							skipPhysics = true;
							break;
						}
					}

					// Phase 2 ends after 100 ticks, or as soon as no obstacle is left. Scrolling
					// then stops and the player runs right at 5 px per tick as phase 12.
					if (!skipPhysics && Player.phase == 2) {
						player.phaseCounter++;

						if (obstacles.size() == 0 || player.phaseCounter > 100) {
							Player.phase = 12;
							scrollStep = 0;

							GameScreen.player.vx = 5;
						}
					}

					// In this branch phase 12 loads the result message once the player passes
					// screenWidth - 50, and paint is held for 5 frames.
					if (!skipPhysics && Player.phase == 12) {
						if (player.x > MotherCanvas.screenWidth - 50) {
							GameCanvas.readMessage.LoadRedLine(true);
							messageDelay = 5;
						}
					}
				} else if (player.state == 1) {
					// In state 1 with phase 0 the player meets the obstacle instead of dodging.
					// Once one in the target lane lies between gateX + 50 and gateX + 65,
					// scrolling stops. The player then drifts left at 3 px per tick and slides 1
					// px per tick toward the middle lanes.
					if (Player.phase == 0) {
						for (int i = 0; i < obstacles.size(); i++) {
							Point ob = (Point) obstacles.elementAt(i);

							if (ob.dis != player.targetLane) continue;

							int playerX = gateX + 50;
							int obX = ob.x + ob.x2;

							if (obX > playerX && obX < playerX + 15) {
								Player.phase = 1;
								scrollStep = 0;

								GameScreen.player.vx = -3;
								if (player.lane < 2) {
									GameScreen.player.vy = 1;
								} else {
									GameScreen.player.vy = -1;
								}
								skipPhysics = true;
								break;
							}
						}
					} else if (Player.phase == 1) {
						// Phase 1 ends when the player has left the screen on the left. Switching
						// to phase 11 keeps the action from being sent again.
						if (player.x < 0) {
							GlobalService.gI().sendAction((byte) 1, (byte) 0);
							Player.phase = 11;
						}
					}
				}
			}

			// Skipped on ticks where a dodge or crash was just triggered.
			if (!skipPhysics) {
				player.updatePosition();
				player.updateState(player.stateArg);
			}

			// ===== KEY INPUT =====
			if (GameCanvas.isActionPressed(1)) {
				// Only one action is handled per tick, checked in the order 1, 2, 3, 0. Each sends
				// action 0 with the key number, clears the press and adds to passCount.
				GlobalService.gI().sendAction((byte) 0, (byte) 1);
				GameCanvas.clearActionPressed(1);
				Player.passCount++;
			} else if (GameCanvas.isActionPressed(2)) {
				GlobalService.gI().sendAction((byte) 0, (byte) 2);
				GameCanvas.clearActionPressed(2);
				Player.passCount++;
			} else if (GameCanvas.isActionPressed(3)) {
				GlobalService.gI().sendAction((byte) 0, (byte) 3);
				GameCanvas.clearActionPressed(3);
				Player.passCount++;
			} else if (GameCanvas.isActionPressed(0)) {
				GlobalService.gI().sendAction((byte) 0, (byte) 0);
				GameCanvas.clearActionPressed(0);
				Player.passCount++;
			}

			// During phases 1 and 11, about one tick in three releases a bubble near the player
			// that moves with the player's current velocity.
			if (Player.phase == 1 || Player.phase == 11) {
				if (CRes.random(3) == 0) {
					Point b = new Point();

					b.x = GameScreen.player.x + 10 +
							CRes.randomSigned(30); // trái/phải
					b.y = GameScreen.player.y + 18 +
							CRes.randomSigned(4);  // lên/xuống

					b.vx = GameScreen.player.vx;
					b.vy = GameScreen.player.vy;

					bubbles.addElement(b);
				}
			}

			if (CRes.random(10) == 0) {
				Point wave = new Point();

				int startU = 0;
				wave.x = startU + CRes.random(MotherCanvas.screenWidth);
				// Division comes first, so x = 100 gives 100 / 24 * 5 = 20 px above waterLevel.
				wave.y = waterLevel -
						wave.x / 24 * 5;
				waves.addElement(wave);
			}

			// The time limit is checked only in state 0. After a time-out the action is sent and
			// the check pauses for 40 ticks, so it repeats about every 40 ticks while time stays
			// out.
			if (GameScreen.player.state == 0) {
				if (penaltyDelay > 0) {
					penaltyDelay--;
					return;
				}
				long timeLeft =
						timeLimit - (GameCanvas.timeNow - timeStart);

				if (timeLeft <= 0L) {
					GlobalService.gI().sendAction((byte) 0, (byte) 10);
					penaltyDelay = 40;
				}
			}
		}

	}

	/**
	 * Each item keeps its own tick counter f. While isSmall is set, the frame advances every third
	 * count, and x0 steps 3 px left with y0 on the slope.
	 */
	private static void updateLowerItems() {
		for (int i = 0; i < lowerItems.size(); i++) {
			Point p = (Point) lowerItems.elementAt(i);
			p.f++;

			// A zero x2 marks an item that is not placed yet. It is anchored at waterLevel with no
			// offset.
			if (p.x2 == 0) {
				p.x2 = 0;
				p.y2 = waterLevel;

				p.x0 = 0;
				p.y0 = 0;
			}

			if (p.isSmall) {
				if (p.f % 3 == 0) p.frame++;

				p.x0 -= 3;
				p.y0 = -(p.x0 * 5) / 24;
			} else {
				if (CRes.random(100) == 0) {
					p.isSmall = true;
					p.x2 = 0;
					p.y2 = waterLevel;

					p.x0 = 0;
					p.y0 = 0;
				}
			}

			// Frame 7 ends a run and frame returns to 0. The item restarts with a one in 100
			// chance and otherwise goes idle.
			if (p.frame >= 7) {
				p.frame = 0;

				if (CRes.random(100) == 0) {
					p.isSmall = true;
					p.x2 = 0;
					p.y2 = waterLevel;

					p.x0 = 0;
					p.y0 = 0;
				} else {
					p.isSmall = false;
				}
			}
		}
	}

	/**
	 * Same frame cycle as the lower items but without movement. Idle items start with a one in
	 * five chance per tick, and after frame 7 one in three restart at once.
	 */
	private static void updateUpperItems() {

		for (int i = 0; i < upperItems.size(); i++) {
			Point item = (Point) upperItems.elementAt(i);
			item.f++;

			if (item.isSmall) {
				if (item.f % 3 == 0) {
					item.frame++;
				}
			} else {
				if (CRes.random(5) == 0) {
					item.isSmall = true;
				}
			}

			if (item.frame >= 7) {
				item.frame = 0;
				if (CRes.random(3) == 0)
					item.isSmall = true;
				else item.isSmall = false;
			}
		}
	}

	/**
	 * Turns a press on the touch pad into a direction key. The hit area is a square of side 4 *
	 * touchRadius centred on touchX, touchY, and the angle from its centre picks one of four 90
	 * degree sectors.
	 */
	public static void handleTouch() {

		if (GameCanvas.isPointerSelect &&
				GameCanvas.isPointLast(
						Interface_Game.touchX - Interface_Game.touchRadius * 2,
						Interface_Game.touchY - Interface_Game.touchRadius * 2,
						Interface_Game.touchRadius << 2,
						Interface_Game.touchRadius << 2)) {

			int dx = GameCanvas.pointerX - Interface_Game.touchX;
			int dy = GameCanvas.pointerY - Interface_Game.touchY;

			int angle = CRes.angle(dx, dy);

			int i;

			// For example, an angle of 180 picks index 0. Angles of 45 or less, or above 315, fall
			// to index 1.
			if (angle > 45 && angle <= 135) i = 3;
			else if (angle > 135 && angle <= 225) i = 0;
			else if (angle > 225 && angle <= 315) i = 2;
			else i = 1;


			GameCanvas.resetInput();
			GameCanvas.pressHold = true;
			GameCanvas.isPointerSelect = false;

			Interface_Game.keyPoint =
					GameScreen.interfaceGame.keyDirs[i];

			// Keeps the pressed icon highlighted for three ticks of paintRedLine's countdown.
			Interface_Game.timePointer = 3;

			GameCanvas.keyHit[Interface_Game.keyPoint] = true;
		}
	}
}
