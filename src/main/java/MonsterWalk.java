/**
 * A plain monster drawn from one sprite sheet of square frames stacked in a column (the
 * template's image), walking where the server sends it. MonsterHuman is the one built from
 * body parts.
 */
public class MonsterWalk extends MainMonster {

	/** frame numbers per Action: 0 stand, 1 walk, 2 attack, 3 hurt, 4 dead */
	public static int[][] walkFrames = new int[][] {
		{ 0, 0, 0, 0, 0, 1, 1, 1, 1, 1 },
		{ 2, 2, 2, 3, 3, 3 },
		{ 4, 4, 5, 5, 5, 5 },
		{ 6, 6, 6 },
		{ 6, 6, 6 } };

	/**
	 * Image id of the sprite sheet, taken from the template id in loadInfoAgain and passed to
	 * ObjectData.getImage when painting.
	 */
	public int spriteId;

	public MonsterWalk(short id, int x, int y, CatalogyMonster catalogyMonster) {
		super(id, x, y);
		this.timeLoadInfo = GameCanvas.timeNow;
		this.idCatMonster = catalogyMonster.id;
		this.x = this.xStand = x;
		this.y = this.yStand = y;
		this.Dir = 0;
		this.setSpeed(4, 4);
		this.wOne = 26;
		this.hOne = 30;
		// Only a template catalogue fills in name, level, kind and width here; otherwise they stay
		// unset until loadInfoAgain is called later.
		if (catalogyMonster.isTemplate) {
			this.loadInfoAgain(catalogyMonster);
		}
	}

	@Override
	public void loadInfoAgain(CatalogyMonster catalogyMonster) {
		this.spriteId = catalogyMonster.id;
		this.name = catalogyMonster.name;
		this.Lv = catalogyMonster.level;
		this.monsterKind = catalogyMonster.kind;
		if (catalogyMonster.width > 0) {
			this.wOne = catalogyMonster.width;
		}
		this.setWName();
		this.isLoadTemplate = true;
	}

	@Override
	public void updateAnimation() {
		if (this.animation != null) {
			super.updateAnimation();
			return;
		}
		// An Action past the table falls back to the standing row, and frameTick wraps over the
		// row's length: Action 1 with frameTick 7 gives 7 % 6 = 1, so frame 2.
		int[] seq = walkFrames[this.Action < walkFrames.length ? this.Action : 0];
		this.frameCur = seq[this.frameTick % seq.length];
	}

	@Override
	public void getInfo() {
		super.getInfo();
		this.updateAnimation();
		this.updateChatPopup();
	}

	@Override
	public void paint(mGraphics g) {
		// A dead monster in its dead action is not drawn at all: no shadow, HP bar or chat.
		if (this.isDie && this.Action == 4) {
			return;
		}
		this.paintShadow(g);
		MainImage mi = ObjectData.getImage((short) this.spriteId, ObjectData.imgMap2, (short) 1000);
		int yy = this.y - this.yOffset;
		if (mi != null && mi.image != null) {
			// A negative frameCount means the sheet has not been measured yet.
			if (mi.frameCount < 0) {
				mi.refreshSizeAndFrames();
			}
			int w = mi.width;
			int n = mi.frameCount <= 0 ? 1 : mi.frameCount;
			this.hOne = w;
			// Frames are w by w squares stacked down the sheet, so frame f starts at y = (f % n) *
			// w; with w 32, n 4 and frameCur 5 the source row is 32.
			g.drawRegion(mi.image, 0, (this.frameCur % n) * w, w, w, this.Dir == 2 ? 2 : 0, this.x + this.xOffset, yy, 33);
		} else {
			// Without the image, a rectangle of wOne by hOne stands in, grey in the dead action
			// and green otherwise.
			g.setColor(this.Action == 4 ? 0x606060 : 0x40a040);
			g.fillRect(this.x + this.xOffset - this.wOne / 2, yy - this.hOne, this.wOne, this.hOne);
		}
		this.paintBossFrame(g, -this.hOne);
		this.paintHP(g, this.x, yy);
		if (this.chatPopup != null) {
			this.chatPopup.paint(g);
		}
	}
}
