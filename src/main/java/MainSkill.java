/**
 * A skill being cast: built from a skill template (Skill_Info) or from a server message with
 * new MainSkill(id, typeEffSkill), then queued on the caster as a Start_Skill.
 * castMode: 0 on a target (walk into castRange first), 1 on self, 2 on a ground point (x, y),
 * 3 at once.
 */
public class MainSkill {

	/** cast range per typeEffSkill for objects other than the local player */
	public static int[] mRangeSkill = new int[] { 48, 48, 64, 96, 120, 48, 64, 96, 120, 150 };

	public short ID;
	public short typeEffSkill;
	public short typeEffBuff;
	public byte castMode;
	public int castRange = 48;
	public int range;
	public int level = 1;
	public int levelFire;
	public short indexHotKey = -1;
	public short idIcon = -1;
	public int cooldown;
	public int timeDelay;
	public int actionDelay;
	public int manaLost;
	public short typeDevil;
	public byte typeSpecial;
	public boolean isBuff;
	public boolean isPassive;
	public boolean isUsable = true;
	public long timeBegin;
	public int timebuff;
	public int direction;
	/** ground point of a castMode 2 skill */
	public int x, y;
	public MyVector vecPos;

	public MainSkill(short id, short typeEffSkill) {
		this.ID = id;
		this.typeEffSkill = typeEffSkill;
		this.timeBegin = GameCanvas.timeNow;
	}

	/** The skill's icon at (x, y) with its level. */
	public final void paintSkillIcon(mGraphics g, int x, int y, int level) {
		Skill_Info.drawIconById(g, x, y, this.idIcon, (byte) level);
	}

	/** Cast mode, range and the extra value (buff effect type, or the sea move distance). */
	public final void setAction(byte castMode, short castRange, short typeEffBuff) {
		this.castMode = castMode;
		if (castRange > 0) {
			this.castRange = castRange;
			this.range = castRange;
		}
		this.typeEffBuff = typeEffBuff;
	}
}
