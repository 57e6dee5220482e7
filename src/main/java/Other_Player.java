/**
 * Every player other than the local one: the players the server puts on the map, and the
 * characters shown on the character list, the creation screen and as the PvP opponent.
 * Position, look and actions come from the server; it walks to toX/toY on its own.
 */
public class Other_Player extends MainPlayer {

	/** look preset chosen on the creation screen (1..6) */
	public byte look;
	/** 0 normal, 1 waiting for deletion, 2 deletion can still be undone (character list) */
	public byte charState;
	/** effect drawn over a preview */
	public MainEffect effect;
	/** frame sequences of the character screens */
	public int[] standFrames = new int[] { 0, 0, 0, 0, 1, 1, 1, 1 };
	public int[] walkFrames = new int[] { 2, 2, 3, 3, 4, 4, 5, 5 };

	public Other_Player(short id, byte typeObject, String name, int x, int y) {
		this.ID = id;
		this.typeObject = typeObject;
		this.name = name;
		this.x = this.toX = this.xStand = x;
		this.y = this.toY = this.yStand = y;
		this.hOne = 52;
		this.wOne = 26;
		this.Dir = 2;
		this.setSpeed(7, 7);
		this.tickOffset = CRes.random(70);
	}

	public void setClass(short idClass) {
		this.idClass = idClass;
	}

	@Override
	public void getInfo() {
		this.updateMove();
		if (LoadMap.specMap == 3 && this.typeObject == 0) {
			this.idleAction();
		}
		this.updateSkillFire();
		this.updateEffects();
		this.updateChatPopup();
		super.getInfo();
	}

	@Override
	public void paint(mGraphics g) {
		int yy = this.y - this.yOffset;
		this.paintEffectBack(g);
		if (this.boatSea != null && this.boatSea.ID == this.ID) {
			this.boatSea.paintBottom(g);
			this.boatSea.paintBody(g);
		} else if (!this.isHide) {
			this.paintShadow(g, this.x - this.xOffset);
		}
		if (!this.isHide) {
			this.paintBack(g, this.x - this.xOffset, yy);
			this.paintFront(g, this.x - this.xOffset, yy);
			this.paintHP(g, this.x - this.xOffset, yy);
		}
		if (this.boatSea != null && this.boatSea.ID == this.ID) {
			this.boatSea.paintWaves(g);
		}
		this.paintEffectFront(g);
		if (!GameScreen.isHideName) {
			this.paintText(g, this.colorName, 0);
		}
		if (this.chatPopup != null) {
			this.chatPopup.paint(g);
		}
	}

	/**
	 * The fire key or hot-key slot `index` on this player: one the player may fight (canAttack,
	 * PvP) is attacked as a monster is; any other gets the menu of what one does with a player.
	 */
	@Override
	public void setFireObject(int index) {
		if (GameScreen.player.canAttack(this)) {
			GameScreen.player.useHotkeyAt(index);
		} else {
			GameCanvas.gameScr.playerMenu(this);
		}
	}

	/** A tap on the focused player: as the fire key (hot-key slot 2). */
	@Override
	public void setTouchPoint() {
		this.setFireObject(2);
	}

	/** Character screens: chat bubble `dy` px higher than on the map. */
	public void tick(int dy) {
		this.updateChatPopup();
		if (this.chatPopup != null) {
			this.chatPopup.setCenter(this.x, this.y - this.yOffset - this.hOne - dy);
		}
	}

	/** Creation preview: breathe every `speed` ticks. */
	public void animate(int speed) {
		++this.frameTick;
		this.frameCur = this.standFrames[this.frameTick / (speed <= 0 ? 1 : speed) % this.standFrames.length];
		if (this.effect != null) {
			this.effect.update();
		}
	}

	/** Keeps frame inside the sequence of the current action before it is drawn. */
	public void prepareFrame() {
		if (this.frame < 0) {
			this.frame = 0;
		}
	}

	/** Body at (x, y) with the given frame and facing (character list). */
	public void paintBody(mGraphics g, int x, int y, int frame, int dir, boolean withFront) {
		this.drawObj(g, x, y, frame, dir == 0 ? 2 : 0, withFront);
	}
}
