/**
 * A special state shown on an object (its vecEffSpec): typeEffSkill is the kind (1 and 5 stun,
 * 8 freezes, 11 and 12 the shields of the damage message), value the amount the server sent.
 * It follows its object and ends after its time.
 */
public class Effect_Spec extends MainEffect {

	/** ticks an effect lasts */
	public static final int LIFE = 60;

	public short value;

	public Effect_Spec(MainObject owner, short type, short value) {
		this.objMainEff = owner;
		this.typeEffSkill = type;
		this.value = value;
		this.fRemove = LIFE;
		if (owner != null) {
			this.x = owner.x;
			this.y = owner.y;
		}
	}

	@Override
	public void update() {
		++this.timer;
		if (this.objMainEff == null || this.objMainEff.isRemove || this.timer >= this.fRemove) {
			this.finished = true;
			return;
		}
		this.x = this.objMainEff.x;
		this.y = this.objMainEff.y - this.objMainEff.yOffset;
	}

	/** A ring around the object's body, blinking in its last second. */
	@Override
	public void paint(mGraphics g) {
		if (this.finished || this.objMainEff == null || (this.fRemove - this.timer < 20 && this.timer % 4 < 2)) {
			return;
		}
		int h = this.objMainEff.hOne;
		int w = this.objMainEff.wOne + 8;
		g.setColor(this.typeEffSkill == 11 ? 0x40a0ff : this.typeEffSkill == 12 ? 0xffc040 : 0xc0c0c0);
		g.drawRect(this.x - w / 2, this.y - h - 4, w, h + 6);
	}
}
