/**
 * Base of every object that stands on a map: players, monsters, pets, NPCs, dropped items and
 * map items. It holds the common state (position, facing, speed, HP/MP, level, action, look,
 * skills in progress) and the per-tick hooks (getInfo, paint) that the subclasses override.
 * GameScreen keeps all of them in vecPlayers; get_Object looks them up by ID and typeObject.
 */
public class MainObject {

	// typeObject values
	public static final byte TYPE_PLAYER = 0;
	public static final byte TYPE_MONSTER = 1;
	public static final byte TYPE_NPC = 2;

	// ---- shared tables sent by the server ----
	public static short[] anDau0, anDau1, anDau2;
	public static short[] fireBatteryIds;
	public static short[] mountIds;
	public static DataHairServer[] hairDatas;
	public static DataHairServer[] hairDatasExtra;
	public static String[] textPages;
	public static int textPageIndex;
	public static int[][] mPosMapTrain;
	public static mImage imgShadow;
	public static mImage imgTomb;

	// ---- identity ----
	public short ID;
	public byte typeObject;
	public String name = "";
	/** drawn width of the name, for the name plate */
	public int wName;
	public byte colorName;
	public int Lv;
	public short LvThongThao;
	public short percentThongThao;
	public int levelPercent;
	public short subLv;
	public byte gender;
	public byte objectKind;
	public int idOwner;
	public MainObject owner;
	public MainClan clan;
	public MainSudo sudo;
	public byte faction;
	public int team;
	public byte teamSlot;
	public int teamSide;
	public int pvpTeam;
	/** PK mode and battle side: -1 is none, as canAttack reads them (typeBattle != -1, typePk >= 0). */
	public int typePk = -1;
	public byte pkType;
	public int typeBattle = -1;
	public int stateWar;
	public byte rankLevel;
	public int rankWanted;
	public int bounty;
	public int wantedGold;
	public short titleId;
	public String titleName;
	public byte typeBin;
	public byte typeColor7;
	public byte statusFlag;
	public int statusA, statusB;

	// ---- position and movement ----
	public int x, y;
	public int toX, toY;
	public int xStand, yStand;
	public int lastX, lastY;
	public int vx, vy;
	public int vMax = 5, vMaxY = 5;
	public int vMaxYSea;
	public int vySea;
	/** facing: 0 left, 1 up, 2 right, 3 down */
	public int Dir = 2;
	public int prevDir;
	/** path of tiles (x << 8 | y) to walk, from LoadMap.findPath */
	public short[] posTransRoad;
	public int wOne = 24, hOne = 48;
	/** drawn height above the ground in pixels (jumps, boarding, flying skills) */
	public int yOffset;
	/** drawn shift to the side in pixels (shake, dash) */
	public int xOffset;
	/** height of the jump arc, in tenths of a pixel */
	public int heightJump;
	public int ySort, dySort;
	public int layer;
	public Boat boatSea;
	public Boat boatInfo;
	public int boatStat;
	public byte typeActionBoat;
	public int seaDir;

	// ---- state ----
	public int Action;
	/** frame id drawn now (index into the part images) */
	public int frameCur;
	/** special state set by map scripts and skill effects */
	public int state;
	public int moveKind, moveState;
	/** ticks the animation stays frozen */
	public int animPause;
	public int attackFrame;
	/** frame sequences of the walk on land and in water */
	public int[] frameRun = new int[] { 2, 2, 3, 3, 4, 4, 5, 5 };
	public int[] frameSwimRun = new int[] { 6, 6, 7, 7 };
	public int dyHead;
	public int frame;
	public int frameIndex;
	public int frameTick;
	public int stepIndex;
	public int Hp = 1, maxHp = 1;
	public int Mp, maxMp;
	public int hpBuff;
	public int hpShield;
	public int buffBonus;
	public boolean isDie;
	public boolean isRemove;
	public long timeDie;
	public byte dieType;
	public MainObject killer;
	public boolean isInfo;
	public long timeLoadInfo;
	public boolean isSend;
	public boolean isHideFocus;
	public boolean isHide;
	public int stunTime;
	public int typeBossMonster;
	public byte typeSpecMonSter;
	public int isHumanMonster;
	public int npcKind;
	public byte typeNpcEvent;
	public int variant;

	// ---- look ----
	/** worn part image ids (-1 none) */
	public short headId = -1, bodyId = -1, legId = -1, weaponId = -1, faceId = -1;
	public short hairId = -1, hatId = -1, wingId = -1, mountId = -1, petLookId = -1, auraId = -1;
	public byte hairStyle;
	/** look of the boat the object sails: part ids and variant */
	public short[] skin;
	public byte skinId;
	public boolean paintWeapon = true;
	public int bodyColor;
	public byte isDonotShowHat;
	public byte isDonotShowWeaponF;
	public short idClass;
	public EffectItemAnim effectItem;
	public byte effectLevel, effectType, effectTime;
	public short growUp, growDown;

	// ---- server data ----
	public int id;
	public short attackCode;
	public int attackRange = 24;
	public String clanName;
	public byte extraFlag;
	public int extra;
	public short extraId;
	public String extraText;
	public String text;
	public short damageTaken;
	public int removeState;
	public short[] shortValues;
	public short[] listIds;
	public short timeLeft;
	public byte stateCode;
	public int timeValue;
	public short pendingValue;
	public long lastUpdate;
	public int autoFireValue;
	public long autoFireTime;
	public short dropId, dropIdHold;
	public long dropTime;
	public String namePlayer = Language.NULL;
	public byte boatSeaIndex;
	/** item set ids worn (shop preview) */
	public short[] setIds;
	public MyHashTable equips = new MyHashTable();
	public MainItem group;
	/** the item worn for the battlefield side */
	public MainItem equipment;
	public boolean hasPet;
	public boolean jumping;
	public int pathIndex;
	public int stateTime;
	public int viewMode;

	/** skill ids shown in the four slots of another player */
	public short[] slotSkills = new short[] { -1, -1, -1, -1 };
	/** frame count of the monster sprite a disguised player wears (objectKind 2, 3) */
	public byte monsterFrames;

	// ---- chat ----
	public String strChatPopup;
	public PopupChat chatPopup;

	// ---- skills, buffs and effects in progress ----
	public Plash plash;
	/** the skill fire being played (Start_Skill); the queue holds the next ones */
	public Start_Skill currentSkill;
	/** skill codes an idle trainee fires in turn (training map) */
	public short[] skillCodes;
	/** per-object tick shift so that idle objects do not all act on the same tick */
	public int tickOffset;
	/** moved by a skill (dash, knock-back) while the skill runs */
	public boolean isSkillMove;
	public boolean canMove = true;
	public MyVector skillQueue = new MyVector((byte) 0);
	public MyVector vecBuff = new MyVector((byte) 0);
	public MyVector vecDataEff = new MyVector((byte) 0);
	public MyVector vecEffSpec = new MyVector((byte) 0);
	public MyVector effects = new MyVector((byte) 0);
	public boolean isSkillLock;
	// state kept on the object by the skill effects (Effect_Skill / Effect_End)
	public MainEffect attachedEffect;
	public int indexEff_1, indexFire, power, typeId;
	public int fadeValue, skillEffect, attackState, fireState, knockback, dashSpeed, effDis, actionFrame;
	public boolean isCasting, isReady, hovering, isFired, rising, stopAnim, isAttacked, isDashing, isHolding;
	public boolean onSkillEffect, skillDone, stuck, effectFlag;
	public int hitTime;
	public int pushX;
	public int actionTick;
	public MainObject target;

	// ---- trade ----
	public MyVector tradeItems = new MyVector((byte) 0);
	public int tradeMoney;
	public int tradeState;

	// ---- dropped items ----
	public Item_Drop[] mItemDrop;

	public MainObject() {
	}

	// ================= lookup and geometry =================

	/** The object with this ID and typeObject in GameScreen.vecPlayers, or null. */
	public static MainObject get_Object(int id, byte typeObject) {
		if (GameScreen.player != null && GameScreen.player.ID == id && GameScreen.player.typeObject == typeObject) {
			return GameScreen.player;
		}
		for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
			MainObject o = (MainObject) GameScreen.vecPlayers.elementAt(i);
			if (o.ID == id && o.typeObject == typeObject) {
				return o;
			}
		}
		return null;
	}

	/** Length of the vector (dx, dy). */
	public static int getDistance(int dx, int dy) {
		return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
	}

	public static int getDistance(int x1, int y1, int x2, int y2) {
		return getDistance(x2 - x1, y2 - y1);
	}

	/** Is (x, y) within w by h of the local player? */
	public static boolean isNear(int x, int y, int w, int h) {
		return GameScreen.player != null && CRes.abs(x - GameScreen.player.x) <= w
				&& CRes.abs(y - GameScreen.player.y) <= h;
	}

	/** Does a w by h box standing on (x, y) show on the screen? */
	public static boolean isInScreen(int x, int y, int w, int h) {
		Camera cam = mGameCanvas.cameraMain;
		return x + w / 2 >= cam.curX && x - w / 2 <= cam.curX + MotherCanvas.screenWidth
				&& y >= cam.curY && y - h <= cam.curY + MotherCanvas.h;
	}

	public static boolean isOnScreen(MainObject o) {
		return isInScreen(o.x, o.y, o.wOne, o.hOne);
	}

	public boolean isOnScreen() {
		return isOnScreen(this);
	}

	/** Objects that are only effects (typeObject beyond the fighting kinds) cannot be targeted. */
	public static boolean laHieuUng(MainObject o) {
		return o == null || o.typeObject > 2 && o.typeObject != 10;
	}

	// ================= state =================

	public boolean isDead() {
		return this.Action == 4 || this.Hp <= 0 || this.isDie;
	}

	public boolean isTru() {
		return this.team != 0;
	}

	public boolean isImmune() {
		return this.isDead() || this.isRemove;
	}

	public int getMonsterKind() {
		return -1;
	}

	public int getSubType() {
		return this.npcKind;
	}

	public void setSpeed(int vMax, int vMaxY) {
		this.vMax = vMax;
		this.vMaxY = vMaxY;
	}

	public void resetMotion() {
		this.vx = this.vy = 0;
		this.toX = this.x;
		this.toY = this.y;
		this.posTransRoad = null;
	}

	public void stopAt() {
		resetMotion();
	}

	public void remove() {
		this.isRemove = true;
	}

	public void onDie(MainObject killer) {
		this.killer = killer;
		this.Hp = 0;
		this.Action = 4;
		this.vx = this.vy = 0;
		this.timeDie = GameCanvas.timeNow;
	}

	public void setKiller(MainObject killer) {
		this.killer = killer;
	}

	public void revive() {
		this.isDie = false;
		this.Action = 0;
		this.Hp = this.maxHp;
	}

	public void respawn() {
		revive();
	}

	public void onHurt() {
		this.hitTime = 5;
	}

	public void resetData() {
		resetMotion();
		this.skillQueue.removeAllElements();
		this.plash = null;
		this.isSkillLock = false;
		this.Action = 0;
	}

	public void resetAction() {
		if (this.Action != 4) {
			this.Action = 0;
		}
		this.frame = 0;
		this.stepIndex = 0;
	}

	/** Moves toward toX/toY at vMax per tick, setting vx/vy and the facing. */
	public void updateMove() {
		int dx = this.toX - this.x;
		int dy = this.toY - this.y;
		if (dx == 0 && dy == 0) {
			this.vx = this.vy = 0;
			if (this.Action == 1) {
				this.Action = 0;
			}
			return;
		}
		int d = getDistance(dx, dy);
		if (d <= this.vMax) {
			this.vx = dx;
			this.vy = dy;
		} else {
			this.vx = dx * this.vMax / d;
			this.vy = dy * this.vMax / d;
		}
		if (CRes.abs(dx) >= CRes.abs(dy)) {
			this.Dir = dx < 0 ? 0 : 2;
		} else {
			this.Dir = dy < 0 ? 1 : 3;
		}
		this.x += this.vx;
		this.y += this.vy;
		if (this.Action == 0) {
			this.Action = 1;
		}
	}

	public void setWName() {
		this.wName = this.name == null ? 0 : mFont.tahoma_7b_black.getWidth(this.name);
	}

	// ================= look =================

	/** Worn parts in the order head, body, leg, weapon, hair, hat (shorter arrays set fewer). */
	public void setParts(short[] ids) {
		if (ids.length > 0) this.headId = ids[0];
		if (ids.length > 1) this.bodyId = ids[1];
		if (ids.length > 2) this.legId = ids[2];
		if (ids.length > 3) this.weaponId = ids[3];
		if (ids.length > 4) this.hairId = ids[4];
		if (ids.length > 5) this.hatId = ids[5];
		refreshLook();
	}

	/** Back to the default look of the character (no hat, no mount, no wing). */
	public void resetLook() {
		this.hatId = -1;
		this.mountId = -1;
		this.wingId = -1;
		this.auraId = -1;
		refreshLook();
	}

	public void sethair(short id) {
		this.hairId = id;
	}

	public void setHead(short id) {
		this.headId = id;
	}

	public void setBody(short id) {
		this.bodyId = id;
	}

	public void setWing(short id) {
		this.wingId = id;
	}

	public void setMount(short id) {
		this.mountId = id;
	}

	public void setPet(short id) {
		this.petLookId = id;
	}

	public void setAura(short id) {
		this.auraId = id;
	}

	/** Called after the look changed: the height follows the mount. */
	public void refreshLook() {
		if (this.typeObject == 0) {
			this.hOne = this.mountId >= 0 ? 70 : 52;
		}
	}

	/**
	 * Draws frame `frame` of the worn part image `id` (a vertical strip of square frames),
	 * bottom-centred on (x, y), mirrored when facing left. False while the image is not loaded.
	 */
	public static boolean drawPart(mGraphics g, short id, int frame, int x, int y, int dir) {
		if (id < 0) {
			return false;
		}
		MainImage mi = ObjectData.getImage(id, ObjectData.imgMap14, (short) 10000);
		if (mi == null || mi.image == null) {
			return false;
		}
		if (mi.frameCount < 0) {
			mi.refreshSizeAndFrames();
		}
		int w = mi.width;
		int n = mi.frameCount <= 0 ? 1 : mi.frameCount;
		g.drawRegion(mi.image, 0, (frame % n) * w, w, w, dir == 0 ? 2 : 0, x, y, 33);
		return true;
	}

	/** Back layer of the body: aura, mount, wing, leg and body; a plain figure while no art is loaded. */
	public void paintBack(mGraphics g, int x, int y) {
		drawPart(g, this.auraId, GameCanvas.gameTick / 3, x, y + 4, this.Dir);
		drawPart(g, this.mountId, this.frameCur, x, y, this.Dir);
		drawPart(g, this.wingId, GameCanvas.gameTick / 4, x, y - this.hOne / 3, this.Dir);
		boolean leg = drawPart(g, this.legId, this.frameCur, x, y, this.Dir);
		boolean body = drawPart(g, this.bodyId, this.frameCur, x, y - this.hOne / 4, this.Dir);
		if (!leg && !body) {
			g.setColor(this.typeObject == 0 ? 0x3060c0 : 0x806040);
			g.fillRect(x - this.wOne / 4, y - this.hOne * 2 / 3, this.wOne / 2, this.hOne * 2 / 3);
		}
	}

	/** Front layer of the body: head, hair or hat, weapon. */
	public void paintFront(mGraphics g, int x, int y) {
		int headY = y - this.hOne * 2 / 3;
		if (!drawPart(g, this.headId, this.frameCur, x, headY, this.Dir)) {
			g.setColor(0xf0c090);
			g.fillRect(x - this.wOne / 4, headY - this.hOne / 3, this.wOne / 2, this.hOne / 3);
		}
		if (this.isDonotShowHat == 0 && this.hatId >= 0) {
			drawPart(g, this.hatId, this.frameCur, x, headY - 4, this.Dir);
		} else {
			drawPart(g, this.hairId, this.frameCur, x, headY, this.Dir);
		}
		if (this.isDonotShowWeaponF == 0 && this.paintWeapon) {
			drawPart(g, this.weaponId, this.frameCur, x + (this.Dir == 0 ? -8 : 8), y - this.hOne / 3, this.Dir);
		}
	}

	/** The whole body at (x, y), back and front layers, with its shadow when asked. */
	public void drawBody(mGraphics g, int x, int y, boolean withShadow) {
		if (withShadow) {
			paintShadow(g, x);
		}
		paintBack(g, x, y);
		paintFront(g, x, y);
	}

	/** Animation frame for the current action, from frameTick. */
	public void updateFrame() {
		switch (this.Action) {
		case 1:
			this.frameCur = 2 + this.frameTick / 2 % 4;
			break;
		case 2:
			break;
		case 4:
			this.frameCur = 9;
			break;
		default:
			this.frameCur = this.frameTick / 6 % 2;
		}
	}

	/** Attached skill effects (DataSkillEff) and special states (Effect_Spec): advance, drop the finished ones. */
	public void updateEffects() {
		for (int i = this.vecDataEff.size() - 1; i >= 0; i--) {
			DataSkillEff e = (DataSkillEff) this.vecDataEff.elementAt(i);
			e.update();
			if (e.finished) {
				this.vecDataEff.removeElementAt(i);
			}
		}
		for (int i = this.vecEffSpec.size() - 1; i >= 0; i--) {
			Effect_Spec e = (Effect_Spec) this.vecEffSpec.elementAt(i);
			e.update();
			if (e.finished) {
				this.vecEffSpec.removeElementAt(i);
			}
		}
	}

	public void paintEffectBack(mGraphics g) {
		for (int i = 0; i < this.vecDataEff.size(); i++) {
			((DataSkillEff) this.vecDataEff.elementAt(i)).paintFirst(g, this.x, this.y - this.yOffset, this.Action);
		}
	}

	public void paintEffectMid(mGraphics g) {
	}

	public void paintEffectFront(mGraphics g) {
		for (int i = 0; i < this.vecDataEff.size(); i++) {
			((DataSkillEff) this.vecDataEff.elementAt(i)).paintSecond(g, this.x, this.y - this.yOffset, this.Action);
		}
		for (int i = 0; i < this.vecEffSpec.size(); i++) {
			((Effect_Spec) this.vecEffSpec.elementAt(i)).paint(g);
		}
	}

	// ================= server updates =================

	public void setSlot1(short skill) {
		this.slotSkills[0] = skill;
	}

	public void setSlot2(short skill) {
		this.slotSkills[1] = skill;
	}

	public void setSlot3(short skill) {
		this.slotSkills[2] = skill;
	}

	public void setSlot4(short skill) {
		this.slotSkills[3] = skill;
	}

	public void setImgMonSterforOtherPlayer(byte frames) {
		this.monsterFrames = frames;
	}

	/** Sails to (x, y) on the sea, facing dir. */
	public void moveToMap(byte dir, int x, short y) {
		this.Dir = dir;
		this.toX = x;
		this.toY = y;
		if (this.Action != 4) {
			this.Action = 1;
		}
	}

	public void setAction(byte action) {
		this.Action = action;
		this.frameTick = 0;
	}

	/** An effect of the given type and value attached to the object (stun, burn, stat change). */
	public void applyEffect(int type, int value) {
		this.vecDataEff.addElement(new DataSkillEff(type, value));
	}

	/** Drops the buffs that ran out. */
	public void refreshBuff() {
		for (int i = this.vecBuff.size() - 1; i >= 0; i--) {
			if (((MainBuff) this.vecBuff.elementAt(i)).finished) {
				this.vecBuff.removeElementAt(i);
			}
		}
	}

	/** The buff fires: the object plays its attack. */
	public void fireBuff() {
		if (this.Action != 4) {
			this.Action = 2;
			this.frameTick = 0;
		}
	}

	public void setEffect(short growUp, short growDown) {
		this.growUp = growUp;
		this.growDown = growDown;
	}

	/** Quest or event state of an NPC changed; NPC redraws its mark. */
	public void refreshState() {
	}

	public void updateNpcEvent() {
	}

	public void updateState(int state) {
		this.state = state;
	}

	/** After the server changed the maxima: HP and MP stay within them. */
	public void refreshStats() {
		if (this.Hp > this.maxHp) {
			this.Hp = this.maxHp;
		}
		if (this.Mp > this.maxMp) {
			this.Mp = this.maxMp;
		}
	}

	/** A dead object that the server gives HP again stands up. */
	public void runAction() {
		this.isDie = false;
		this.Action = 0;
		this.frameTick = 0;
	}

	// ================= small drawing =================

	/** Head (and hair) of the object at (x, y), facing dir; used by the HUD and lists. */
	public void paintAvatar(mGraphics g, int x, int y, int dir) {
		if (!drawPart(g, this.headId, 0, x, y, dir)) {
			g.setColor(0xf0c090);
			g.fillRect(x - 6, y - 14, 12, 12);
		}
		drawPart(g, this.hairId, 0, x, y, dir);
	}

	public void paintAvatar(mGraphics g, int x, int y, boolean flip) {
		paintAvatar(g, x, y, flip ? 0 : 2);
	}

	/** Avatar of a member list entry from its three part ids, drawn in the given order. */
	public static void drawAvatar(mGraphics g, int part1, int part2, int part3, int x, int y, int dir) {
		drawPart(g, (short) part1, 0, x, y, dir);
		drawPart(g, (short) part2, 0, x, y, dir);
		drawPart(g, (short) part3, 0, x, y, dir);
	}

	public static void drawIcon(mGraphics g, int id, int mode, int x, int y) {
		drawPart(g, (short) id, 0, x, y, mode);
	}

	/** Name and HP bar of the focused object (HUD panel at x, y). */
	public void paintInfoFocus(mGraphics g, int x, int y) {
		if (this.name != null) {
			mFont.tahoma_7b_black.drawString(g, this.name, x, y, 0);
		}
		if (this.maxHp > 0) {
			int w = 60;
			g.setColor(0x000000);
			g.fillRect(x, y + 12, w + 2, 5);
			g.setColor(0xe00000);
			g.fillRect(x + 1, y + 13, (int) ((long) w * (this.Hp < 0 ? 0 : this.Hp) / this.maxHp), 3);
		}
	}

	/** Front layer only (head, hat, weapon) at (x, y): previews over a list. */
	public void paintTop(mGraphics g, int x, int y, boolean withShadow) {
		if (withShadow) {
			paintShadow(g, x);
		}
		paintFront(g, x, y);
	}

	/** The object drawn again at (x, y) with frame `frame` and transform (after-images of a skill). */
	public void drawObj(mGraphics g, int x, int y, int frame, int trans, boolean withFront) {
		int old = this.frameCur;
		int oldDir = this.Dir;
		this.frameCur = frame;
		this.Dir = trans == 2 ? 0 : 2;
		paintBack(g, x, y);
		if (withFront) {
			paintFront(g, x, y);
		}
		this.frameCur = old;
		this.Dir = oldDir;
	}

	/** The weapon drawn alone at (x, y) (the fire of a skill). */
	public void drawFire(mGraphics g, int x, int y, int frame, int dir, boolean front) {
		drawPart(g, this.weaponId, frame, x, y, dir);
	}

	// ================= scene animation (login and character screens) =================

	public boolean isSwim() {
		return this.boatSea != null || LoadMap.specMap == 4;
	}

	/** Facing follows the horizontal speed; the animation moves one frame on. */
	public void updateState() {
		if (this.vx < 0) {
			this.Dir = 0;
		} else if (this.vx > 0) {
			this.Dir = 2;
		}
		++this.frameIndex;
	}

	/** Standing: two breathing frames. */
	public void updateStand() {
		this.frameIndex = this.frame / 8 % 2;
	}

	/** Attacking: frames follow the plash, the attack ends with it. */
	public void updateAttack() {
		this.frameIndex = this.frame;
		if (this.plash == null || this.plash.isEnd) {
			this.plash = null;
			this.Action = 0;
			this.frame = 0;
		} else {
			this.plash.update();
		}
	}

	public void beginAttack() {
		this.frame = 0;
		this.vx = this.vy = 0;
	}

	/** Velocity toward toX/toY at vMax; zero once there, where a walk ends. */
	public void updatePosition() {
		int dx = this.toX - this.x;
		int dy = this.toY - this.y;
		if (CRes.abs(dx) <= this.vMax && CRes.abs(dy) <= this.vMax) {
			this.x = this.toX;
			this.y = this.toY;
			this.vx = this.vy = 0;
			if (this.Action == 1) {
				this.Action = 0;
			}
			return;
		}
		int d = getDistance(dx, dy);
		this.vx = dx * this.vMax / d;
		this.vy = dy * this.vMax / d;
		if (this.Action == 0) {
			this.Action = 1;
		}
	}

	// ================= per-tick hooks =================

	/** Per-tick update; GameScreen calls it for every object of vecPlayers. */
	public void getInfo() {
		this.frameTick++;
		if (this.hitTime > 0) {
			this.hitTime--;
		}
		if (this.plash != null) {
			this.plash.update();
			if (this.plash.isEnd) {
				this.plash = null;
				onPlashEnd();
			}
		}
		if (this.plash == null) {
			updateFrame();
		}
	}

	public void paint(mGraphics g) {
	}

	public void paint(mGraphics g, int x, int y) {
		int ox = this.x, oy = this.y;
		this.x = x;
		this.y = y;
		paint(g);
		this.x = ox;
		this.y = oy;
	}

	public void paintShadow(mGraphics g) {
		paintShadow(g, this.x, 0, 1);
	}

	public void paintShadow(mGraphics g, int x) {
		paintShadow(g, x, 0, 1);
	}

	/** Ground shadow at (x, y + dy); size 0 small, 1 and up normal, negative none. */
	public void paintShadow(mGraphics g, int x, int dy, int size) {
		if (size < 0) {
			return;
		}
		if (imgShadow != null) {
			g.drawImage(imgShadow, x, this.y + dy, 3);
		} else {
			int w = size == 0 ? 10 : 16;
			g.setColor(0x202020);
			g.fillRect(x - w / 2, this.y + dy - 2, w, 4);
		}
	}

	public void paintName(mGraphics g, int x, int y) {
		if (this.name != null && this.name.length() > 0) {
			AvMain.getFont(this.colorName).drawString(g, this.name, x, y - this.hOne - this.yOffset - 12, 2);
		}
	}

	/** Name plate over the object in font `index` (type 0: above the head). */
	public void paintText(mGraphics g, byte index, int type) {
		if (this.name != null && this.name.length() > 0) {
			AvMain.getFont(index).drawString(g, this.name, this.x, this.y - this.yOffset - this.hOne - 18 + (type < 0 ? 0 : type), 2);
		}
	}

	/** Pending text becomes the chat bubble over the head; the bubble goes when its time is up. */
	public void updateChatPopup() {
		if (this.strChatPopup != null) {
			if (this.chatPopup == null) {
				this.chatPopup = new PopupChat();
			}
			this.chatPopup.setText(this.strChatPopup);
			this.strChatPopup = null;
		}
		if (this.chatPopup != null) {
			this.chatPopup.setCenter(this.x, this.y - this.yOffset - this.hOne - 30);
			if (this.chatPopup.tick()) {
				this.chatPopup = null;
			}
		}
	}

	/** HP bar over the object, only while hurt. */
	public void paintHP(mGraphics g, int x, int y) {
		if (this.maxHp <= 0 || this.Hp >= this.maxHp || this.Action == 4) {
			return;
		}
		int w = 30;
		int hp = this.Hp < 0 ? 0 : this.Hp;
		int top = y - this.hOne - 8;
		g.setColor(0x000000);
		g.fillRect(x - w / 2 - 1, top - 1, w + 2, 4);
		g.setColor(this.typeObject == 0 ? 0x00c000 : 0xe00000);
		g.fillRect(x - w / 2, top, (int) ((long) w * hp / this.maxHp), 2);
	}

	public iCommand getCommand() {
		return null;
	}

	public void setFireObject(int index) {
	}

	public void setTouchPoint() {
	}

	public void updateAnimation() {
	}

	public void onPlashEnd() {
	}

	public void startSkill(MainSkill skill, MyVector targets) {
		this.plash = new Plash(skill, this, targets);
		this.Action = 2;
	}

	public void addSkillFire(MainSkill skill, MyVector targets) {
		this.skillQueue.addElement(new Start_Skill(this, targets, skill));
	}

	public void fireSkill(MainSkill skill, MyVector targets) {
		startSkill(skill, targets);
	}

	public void castSkill(MainSkill skill, MyVector targets) {
		startSkill(skill, targets);
	}

	public void addBuff(MainBuff buff) {
		buff.owner = this;
		buff.adjustOffset(this);
		this.vecBuff.addElement(buff);
	}

	/** A buff of the given type lasting `time` (from a server message). */
	public void addBuff(short type, int time) {
		MainBuff buff = new MainBuff(type);
		buff.setLifeTime(time);
		addBuff(buff);
	}

	public void addDebuff(MainBuff buff) {
		buff.owner = this;
		this.vecBuff.addElement(buff);
	}

	public void setActionSea(byte type, short id, short disXY) {
	}

	public void setBoatAction(byte action, int x, int y) {
	}

	public void updateBoat() {
	}

	public void updateBob() {
	}

	public void updateTrain() {
	}

	public void updateCountDown() {
	}

	public void findRoadFromBoat() {
	}

	public void moveToBoat() {
	}

	public void onChangeMap() {
	}

	public void loadInfoAgain(CatalogyMonster catalogyMonster) {
	}

	public void setup(short id, short templateId, byte type) {
	}

	public void attack() {
	}

	public void bounce() {
	}
}
