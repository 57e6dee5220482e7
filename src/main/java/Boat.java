/**
 * Models a boat: its position and facing, a gently bobbing height, a list of short-lived splash
 * points, and the parts, potion icon and hull it draws. getInfo runs each tick: it advances the
 * splashes, updates the bob and, once settleTimer has counted down, takes its y from
 * ReadMessenge.boatY. paint draws in three passes: first the splashes tagged levelPaint -1 with
 * part 0, then parts 1 and 2 with the potion and hull, then part 3, the waves and the remaining
 * splashes. Construction and setPosition shift x by seatOffset toward the facing side and restart
 * settleTimer.
 */
public final class Boat extends MainItemMap {

	public Boat(short boatMapId, int x, int y, byte boatAnimVariant) {
		this.wOne = 100;
		this.hOne = 70;
		this.dySort = -50;
		this.vySea = 3;
		this.ID = boatMapId;
		this.y = y;
		this.ySort = this.y + this.dySort;

		this.yOffset = 0;
		// Any variant other than 2 faces the boat as direction 0. Field initializers have already
		// run here, so seatOffset is 12: x 100 with variant 2 stores 112, otherwise 88.
		this.Dir = (byte) ((boatAnimVariant != 2) ? 0 : 2);
		int seatX = x + ((this.Dir == 2) ? this.seatOffset : -this.seatOffset);
		this.x = seatX;

		LoadMap loadmap = GameCanvas.loadmap;
		this.mapItemType = 1;
		// Reads the potion from the game object that has this boat's ID.
		this.loadPotionId();
	}

	public boolean spare = false;
	/** the sky map's own boat has its look and position */
	public boolean ready;
	/** a boat in GameScreen.boatList waiting for its rider */
	public boolean parked = true;
	/** height of the bob, in tenths of a pixel of yOffset */
	public int seaBob;
	/** collision box, placed by moveTo */
	public int blockX, blockY, blockW, blockH;

	/** Places the collision box where the boat would be after a move by (dx, dy). */
	public void moveTo(int dx, int dy) {
		// With wOne 100, the box is 66 wide and 24 tall, centered on the new x, with its bottom
		// edge on the new y.
		this.blockW = this.wOne * 2 / 3;
		this.blockH = 24;
		this.blockX = this.x + dx - this.blockW / 2;
		this.blockY = this.y + dy - this.blockH;
	}

	/** Takes the look (parts and potion) of the rider's boat. */
	public void setInfo(Boat info, int stat) {
		if (info != null) {
			// These are plain reference assignments, so both boats share one itemIds array. A null
			// info keeps the current look but still sets the layer.
			this.itemIds = info.itemIds;
			this.potionId = info.potionId;
		}
		this.itemLayer = (byte) stat;
	}

	/** A splash beside the hull (while the boat turns or changes lane). */
	public void splash() {
		this.addSplash(this.x, this.y, 1, (byte) this.Dir, 0);
	}

	/** Boat of the given kind and level: its parts are the kind's, its hull layer the level. */
	public void setBoatInfo(int type, int level) {
		// A negative type keeps the current parts.
		if (type >= 0) {
			this.itemIds = new short[] { (short) type, (short) type, (short) type, (short) type };
		}
		this.itemLayer = (byte) level;
	}

	/** Under the rider: splashes behind, hull parts and potion. */
	public void paintBottom(mGraphics g) {
		this.paintSplashes(g);
		this.paintPotion(g);
	}

	public void loadPotionId() {
		MainObject boat;
		// Returns with no change if there is no such object or it has no boatInfo; on the
		// listCharScr screen the potion is also left unchanged.
		if ((boat = MainObject.get_Object(this.ID, (byte) 0)) == null || boat.boatInfo == null) {
			return;
		}

		if (GameCanvas.currentScreen != GameCanvas.listCharScr) {
			this.potionId = boat.boatInfo.potionId;
		}
	}

	public void setItems(short[] items, byte boatAnimVariant) {
		this.itemIds = items;
		this.itemLayer = boatAnimVariant;
	}

	@Override
	public void paint(mGraphics g) {
		if (!this.visible) {
			return;
		}

		this.paintSplashes(g);
		this.paintPotion(g);
		this.paintWaves(g);
	}

	@Override
	public void getInfo() {
		// Calling updateSplashes also counts settleTimer down, and this check depends on that
		// count.
		this.updateSplashes();
		this.updateBob();

		// once settled, the boat follows the y given by the server
		if (this.settleTimer <= 0) {
			this.y = ReadMessenge.boatY;
		}

		// ySort is recomputed after y may have changed, so draw sorting uses the current position.
		this.ySort = this.y + this.dySort;
	}

	public void setPosition(int x, int y, int bob, byte direction) {
		this.y = y;
		this.yOffset = bob;
		this.Dir = (byte) ((direction != 2) ? 0 : 2);
		this.x = x + ((direction == 2) ? this.seatOffset : -this.seatOffset);
		// setTarget(0, 0) aims the target at the new position. The 40-tick timer then holds this y
		// before server updates take over.
		this.setTarget(0, 0);
		this.settleTimer = 40;
	}

	/**
	 * -1 means no potion; paintPotion only draws an id of 0 or more.
	 */
	public short potionId = -1;
	/**
	 * Set by addSplash and cleared by markSplashesOld, which retags the splashes only when new
	 * ones were added since its last call.
	 */
	private boolean splashesFresh = true;
	public boolean visible = true;
	public int seatOffset = 12;
	public static int hullOffset = 12;
	private static final int BOAT_BOB_FRAME_STEP = 10;
	private static final int BOAT_SPLASH_MASS = 3;

	public void paintSplashes(mGraphics g) {
		for (int i = 0; i < this.points.size(); ++i) {
			Point p;
			// Only splashes tagged levelPaint -1 are drawn in this pass, under the hull;
			// paintWaveLayer draws those with levelPaint 0 or more.
			if ((p = (Point) this.points.elementAt(i)).levelPaint != -1) {
				continue;
			}

			if (p.frame == 2) {
				// The frame index advances once every fSmall ticks. For example, f 10 with fSmall
				// 3 gives frame 3, modulo the frame count.
				Boat.frameSplashSmall.drawFrame(p.f / p.fSmall % Boat.frameSplashSmall.frameCount, p.x, p.y, p.dis, 3, g);
				continue;
			}

			if (p.frame == -1) {
				FrameImage sp = Boat.frameSplash;
				if (MapGotoSky.routeStarted) {
					sp = Boat.frameSplashSky;
				}
				// A kind -1 splash ignores its stored position and follows the boat's front, 37 px
				// ahead in the facing direction, offset by half the bob.
				int splashX = this.x + ((this.Dir == 2) ? 37 : -37);
				int splashY = this.y + this.yOffset / 2 + Boat.hullOffset - 3;
				sp.drawFrame(p.f / p.fSmall % sp.frameCount, splashX, splashY, this.Dir, 3, g);
			} else {
				FrameImage sp = Boat.frameSplash;
				if (MapGotoSky.routeStarted) {
					sp = Boat.frameSplashSky;
				}
				sp.drawFrame(p.f / p.fSmall % sp.frameCount, p.x, p.y, p.dis, 3, g);
			}
		}

		if (this.itemIds != null) {
			ItemBoat.paintBoat(g, this.itemIds[0], 0, this.x, this.y, this.yOffset, this.Dir);
		}
	}

	public void paintPotion(mGraphics g) {
		short potionId = this.potionId;

		if (this.itemIds == null) {
			return;
		}

		ItemBoat.paintBoat(g, this.itemIds[1], 1, this.x, this.y, this.yOffset, this.Dir);
		ItemBoat.paintBoat(g, this.itemIds[2], 2, this.x, this.y, this.yOffset, this.Dir);

		MainImage potionImg;
		if (potionId >= 0 && (potionImg = Potion.loadIcon(potionId)) != null && potionImg.image != null) {
			// potionBob alternates between 0 and 1 every 6 ticks, so the icon sits 16 or 15 px off
			// center on the facing side, 30 px above y.
			int potionBob = (GameCanvas.gameTick / 6) % 2;
			int potionDx = -(16 - potionBob);
			if (this.Dir == 2) {
				potionDx = (16 - potionBob);
			}

			// A frame count of -1 means the size has not been read yet.
			if (potionImg.frameCount == -1) {
				potionImg.refreshSizeAndFrames();
			}
			if (potionImg.frameCount <= 1) {
				g.drawImage(potionImg.image, this.x + potionDx, this.y - 30 - this.yOffset, 3);
			} else {
				// the last frame is held longer than the others
				int potionDelay = (this.frameIndex < potionImg.frameCount - 1) ? 3 : 15;
				// Frames are square (width × width) and stacked vertically in the image. Each
				// frame advances after more than 3 ticks, and the last one after more than 15.
				if (CRes.abs(GameCanvas.gameTick - this.lastFrameTick) > potionDelay) {
					if (++this.frameIndex >= potionImg.frameCount) {
						this.frameIndex = 0;
					}
					this.lastFrameTick = GameCanvas.gameTick;
				}

				g.drawRegion(potionImg.image, 0, this.frameIndex * potionImg.width, potionImg.width, potionImg.width, 0, this.x + potionDx, this.y - 30 - this.yOffset, 3);
			}
		}

		byte hullItemLayer = this.itemLayer;
		if (this.itemLayer == -1) {
			// A layer of -1 falls back to 3. The hull is drawn with layer + 100, for example 2
			// becomes 102.
			hullItemLayer = 3;
		}
		ItemBoat.paintBoat(g, (short) 0, hullItemLayer + 100, this.x, this.y, this.yOffset, this.Dir);
	}

	public static mImage imgBoatBody;
	public static mImage imgWave;
	public static mImage imgWaveAlt;
	public static mImage imgWaveSky;
	public static FrameImage frameSplash;
	public static FrameImage frameSplashSmall;
	/** shared animation of the boat parts from style 100 on (ItemBoat) */
	public static FrameImage anim;
	public static FrameImage frameUnused2;
	public static FrameImage frameSplashSky;

	public void paintBody(mGraphics g) {
		g.drawRegion(Boat.imgBoatBody, 0, 0, 59, 39, this.Dir, this.x, this.y + Boat.hullOffset - 6 - this.yOffset, 33);
	}

	public void paintWaves(mGraphics g) {
		byte bt = 0;
		// The wave style comes from GameCanvas.seaEffectType only while the sea effect is active;
		// otherwise style 0 is used.
		if (GameCanvas.seaEffect != null && GameCanvas.seaEffect.active) {
			bt = GameCanvas.seaEffectType;
		}

		this.paintWaveLayer(g, bt);
	}

	public void paintWaveLayer(mGraphics g, byte bt) {
		if (this.itemIds != null) {
			ItemBoat.paintBoat(g, this.itemIds[3], 3, this.x, this.y, this.yOffset, this.Dir);
		}

		if (!GameCanvas.lowGraphic) {
			if (bt == 0) {
				if (MapGotoSky.routeStarted) {
					if (GameScreen.player.moveState != 2) {
						// Two 12-px-high wave rows alternate every 12 ticks. The sky wave is
						// hidden while the player's moveState is 2.
						g.drawRegion(Boat.imgWaveSky, 0, 12 * (GameCanvas.gameTick / 12 % 2), 78, 12, this.Dir, this.x, this.y + Boat.hullOffset + 2, 3);
					}
				} else {
					g.drawRegion(Boat.imgWave, 0, 12 * (GameCanvas.gameTick / 12 % 2), 78, 12, this.Dir, this.x, this.y + Boat.hullOffset + 2, 3);
				}
			} else {
				g.drawRegion(Boat.imgWaveAlt, 0, 12 * (GameCanvas.gameTick / 12 % 2), 78, 12, this.Dir, this.x, this.y + Boat.hullOffset + 2, 3);
			}
		}

		// bt is either 0 or seaEffectType, so these splashes are drawn only when the effect is
		// inactive and seaEffectType is not 0.
		if (bt != GameCanvas.seaEffectType) {
			for (int i = 0; i < this.points.size(); ++i) {
				Point p;
				if ((p = (Point) this.points.elementAt(i)).levelPaint < 0) {
					continue;
				}

				if (p.frame == 2) {
					Boat.frameSplashSmall.drawFrame(p.f / p.fSmall % Boat.frameSplashSmall.frameCount, p.x, p.y, p.dis, 3, g);
					continue;
				}

				if (p.frame == -1) {
					FrameImage sp = Boat.frameSplash;
					if (MapGotoSky.routeStarted) {
						sp = Boat.frameSplashSky;
					}
					int splashX = this.x + ((this.Dir == 2) ? 37 : -37);
					int splashY = this.y + this.yOffset / 2 + Boat.hullOffset - 3;
					sp.drawFrame(p.f / p.fSmall % sp.frameCount, splashX, splashY, this.Dir, 3, g);
				} else {
					FrameImage sp = Boat.frameSplash;
					if (MapGotoSky.routeStarted) {
						sp = Boat.frameSplashSky;
					}
					sp.drawFrame(p.f / p.fSmall % sp.frameCount, p.x, p.y, p.dis, 3, g);
				}
			}
		}
	}

	public MyVector points = new MyVector((byte) 0);
	public int targetX;
	public int targetY;
	public int targetTimer;
	public int targetSpeed;
	public short[] itemIds = new short[] { 0, 1, 2, 3 };
	private byte itemLayer = 2;
	private int settleTimer = 40;
	private int lastFrameTick = 0;

	private static final int BOAT_SPLASH_FRAME_DIVISOR = 7;

	public void updateSplashes() {
		for (int i = 0; i < this.points.size(); ++i) {
			Point p = (Point) this.points.elementAt(i);
			p.x += p.vx;
			// f counts up to fRe, which is 7 × fSmall; a kind 1 splash lasts 21 ticks and a kind 0
			// splash lasts 14.
			++p.f;
			if (p.f >= p.fRe) {
				this.points.removeElement(p);
			}
		}

		if (this.settleTimer > 0) {
			--this.settleTimer;
		}
	}

	@Override
	public void updateBob() {
		// About once in 40 ticks the direction is picked at random. The bounds checks below still
		// reverse it at either end.
		if (CRes.random(40) == 0) {
			if (CRes.random(2) == 0) {
				this.vySea = 3;
			} else {
				this.vySea = -3;
			}
		}

		// Starting from 0 in steps of 3, seaBob stays between -33 and 3: at -30 it may step once
		// more before the check below reverses it.
		if (this.seaBob > 0 && (this.vySea > 0)) {
			this.vySea = -3;
		} else if (this.seaBob < -30 && (this.vySea < 0)) {
			this.vySea = 3;
		}

		this.seaBob += this.vySea;
		// With integer division that truncates toward zero, yOffset ranges about -3..0, e.g.
		// seaBob -25 gives -2.
		this.yOffset = this.seaBob / BOAT_BOB_FRAME_STEP;
	}

	public void addSplash(int x, int y, int splashKind, byte frame, int vx) {
		// This flag is set even when low graphics drops the splash, so markSplashesOld still
		// retags the existing points.
		this.splashesFresh = true;
		if (GameCanvas.lowGraphic) {
			return;
		}

		Point p = new Point();
		p.frame = splashKind;
		if (splashKind == -1) {
			// Kind -1 ignores the given x and y and starts at the boat itself.
			p.x = this.x;
			p.y = this.y;
			p.vx = vx;
			p.fSmall = 3;
		} else if (splashKind == 0) {
			// Kind 0 lands 20 to 48 px ahead of x in the facing direction, with its y following
			// half the bob.
			int randX = CRes.random(20, 48);
			p.x = x + ((this.Dir == 2) ? randX : -randX);
			p.y = y + Boat.hullOffset - BOAT_SPLASH_MASS + this.yOffset / 2;
			p.vx = vx;
			p.fSmall = 2;
		} else if (splashKind == 1) {
			// Kind 1 is centered on the seat side and spread up to 30 px either way.
			int randAnim = CRes.randomSigned(30);
			p.x = x + ((this.Dir == 2) ? this.seatOffset : -this.seatOffset) + randAnim;
			p.y = y + Boat.hullOffset - BOAT_SPLASH_MASS + this.yOffset / 2;
			p.vx = vx;
			p.fSmall = 3;
		} else if (splashKind == 2) {
			p.x = x + ((this.Dir == 2) ? this.seatOffset : -this.seatOffset);
			p.y = y + Boat.hullOffset - (BOAT_SPLASH_MASS + 1) + this.yOffset / 2;
			p.vx = vx;
			p.fSmall = 3;
			// Kind 2 is drawn in the under-hull pass, one pixel higher than kinds 0 and 1.
			p.levelPaint = -1;
		}

		// frame is the draw direction of the splash image; splash() passes the boat's Dir.
		p.dis = frame;
		p.fRe = BOAT_SPLASH_FRAME_DIVISOR * p.fSmall;
		this.points.addElement(p);
	}

	public void markSplashesOld() {
		if (this.splashesFresh) {
			for (int i = 0; i < this.points.size(); ++i) {
				((Point) this.points.elementAt(i)).levelPaint = -1;
			}
		}
		this.splashesFresh = false;
	}

	public void setTarget(int dx, int dy) {
		// With seatOffset 12, the target x is x - 32 + dx when facing 2, and x - 28 + dx
		// otherwise.
		this.targetX = this.x - ((this.Dir == 2) ? (this.seatOffset - 10) : (-this.seatOffset + 10)) - 30 + dx;
		this.targetTimer = 60;
		this.targetY = this.y + dy;
		this.targetSpeed = 8;
	}

	@Override
	public boolean isOnScreen() {
		// The box is centered on x, wOne wide, with its bottom at y + yOffset + 10 and hOne tall.
		return this.x + this.xOffset + this.wOne / 2 >= mGameCanvas.cameraMain.curX && this.x + this.xOffset - this.wOne / 2 <= mGameCanvas.cameraMain.curX + MotherCanvas.screenWidth && this.y + this.yOffset + 10 >= mGameCanvas.cameraMain.curY && this.y + this.yOffset + 10 - this.hOne <= mGameCanvas.cameraMain.curY + MotherCanvas.h;
	}
}
