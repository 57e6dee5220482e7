/**
 * A non-player character of the map (typeObject 2). typePet 0 draws it as a monster sprite
 * (typeMonster, numFrame frames, held frameStop ticks); otherwise it wears a body and a hat and
 * plays the action table the server sent. A mark over the head tells that one of the player's
 * quests is new or ready to hand in here.
 */
public class NPC extends MainObject {

	public String nameService;
	/** the server's path (map label) of the NPC */
	public String path;
	public byte typeNpc;
	public byte typeIconNPC;
	public byte typePet;
	public short typeMonster = -1;
	public byte dirPet;
	/** frame count of the monster sprite, and ticks each frame is held */
	public int numFrame = 4;
	public int frameStop = 6;
	public int action;
	/** frame ids the NPC plays in turn (human look) */
	public short[] typeAction;
	/** 0 none, 1 a new quest, 2 a quest to hand in */
	public int questMark;

	public NPC(String name, String nameService, short id, short x, short y, byte hair, byte cloth, byte typePet) {
		this.typeObject = TYPE_NPC;
		this.name = name;
		this.nameService = nameService;
		this.ID = id;
		this.x = this.toX = this.xStand = x;
		this.y = this.toY = this.yStand = y;
		this.hairId = hair;
		this.bodyId = cloth;
		this.typePet = typePet;
		this.hOne = 40;
		this.wOne = 26;
		this.Dir = 0;
	}

	public void setTypeAction(short[] frames) {
		int n = 0;
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] >= 0) {
				n++;
			}
		}
		this.typeAction = new short[n];
		n = 0;
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] >= 0) {
				this.typeAction[n++] = frames[i];
			}
		}
	}

	/** After it is added to the map: name width, facing and quest mark. */
	public void initNpc() {
		this.Dir = this.dirPet == 2 ? 2 : 0;
		this.setWName();
		this.refreshState();
	}

	@Override
	public void refreshState() {
		this.questMark = 0;
		for (int i = 0; i < Player.vecQuest.size(); i++) {
			MainQuest q = (MainQuest) Player.vecQuest.elementAt(i);
			if (q.idNPC == this.ID || q.idNPC_Sub == this.ID) {
				if (q.statusQuest == 2) {
					this.questMark = 2;
					return;
				}
				if (q.statusQuest == 0) {
					this.questMark = 1;
				}
			}
		}
	}

	/** Acting on a focused NPC talks to it. */
	@Override
	public iCommand getCommand() {
		return GameScreen.cmdTalk;
	}

	@Override
	public void getInfo() {
		super.getInfo();
		if (this.typeMonster >= 0) {
			this.frameCur = this.frameTick / (this.frameStop <= 0 ? 1 : this.frameStop) % (this.numFrame <= 0 ? 1 : this.numFrame);
		} else if (this.typeAction != null && this.typeAction.length > 0) {
			this.frameCur = this.typeAction[this.frameTick / 8 % this.typeAction.length];
		}
		this.updateChatPopup();
	}

	@Override
	public void paint(mGraphics g) {
		int yy = this.y - this.yOffset;
		this.paintShadow(g);
		if (this.typeMonster >= 0) {
			MainImage mi = ObjectData.getImage(this.typeMonster, ObjectData.imgMap2, (short) 1000);
			if (mi != null && mi.image != null) {
				if (mi.frameCount < 0) {
					mi.refreshSizeAndFrames();
				}
				int w = mi.width;
				int n = mi.frameCount <= 0 ? 1 : mi.frameCount;
				this.hOne = w;
				g.drawRegion(mi.image, 0, (this.frameCur % n) * w, w, w, this.Dir == 2 ? 2 : 0, this.x, yy, 33);
			} else {
				g.setColor(0x8060c0);
				g.fillRect(this.x - this.wOne / 2, yy - this.hOne, this.wOne, this.hOne);
			}
		} else {
			this.paintBack(g, this.x, yy);
			this.paintFront(g, this.x, yy);
		}
		if (this.questMark != 0) {
			g.setColor(this.questMark == 2 ? 0xffd000 : 0x00c0ff);
			g.fillRect(this.x - 2, yy - this.hOne - 30, 4, 8);
		}
		this.paintText(g, (byte) 0, 0);
		if (this.chatPopup != null) {
			this.chatPopup.paint(g);
		}
	}
}
