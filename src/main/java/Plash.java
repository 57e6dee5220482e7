import java.io.DataInputStream;
import java.io.IOException;

/**
 * The charge (flash) animation a caster plays before its skill fires. The server sends the table
 * (message type 97): for each typeEffSkill the plash type, and for each plash type the caster's
 * frame sequence. When the sequence ends the skill effect is shown on the targets and the
 * caster's onPlashEnd hook runs.
 */
public class Plash {

	/** plash type per typeEffSkill */
	public static byte[] typeOfSkill;
	/** caster frame sequence per plash type */
	public static byte[][] plashFrames;
	private static long timeRequest;

	private static final byte[] DEFAULT_FRAMES = new byte[] { 0, 0, 1, 1, 2, 2, 2 };

	public MainSkill skill;
	public MainObject caster;
	public MyVector targets;
	public byte[] frames;
	public int frame;
	public boolean isEnd;

	public Plash() {
	}

	public Plash(MainSkill skill, MainObject caster) {
		this(skill, caster, (MyVector) null);
	}

	public Plash(MainSkill skill, MainObject caster, MyVector targets) {
		this.skill = skill;
		this.caster = caster;
		this.targets = targets;
		this.frames = getPlashData(getTypePlash(skill == null ? 0 : skill.typeEffSkill));
		if (caster != null) {
			caster.Action = 2;
			caster.frameCur = this.frames[0];
		}
	}

	/** The plash type of a skill effect type (0 while the table is not loaded). */
	public final int getTypePlash(short typeEffSkill) {
		if (typeOfSkill == null || typeEffSkill < 0 || typeEffSkill >= typeOfSkill.length) {
			return 0;
		}
		return typeOfSkill[typeEffSkill];
	}

	/** Frames of a plash type; asks the server for the table when it is missing. */
	public static byte[] getPlashData(int type) {
		if (plashFrames == null) {
			if (timeRequest == 0L || GameCanvas.timeNow - timeRequest > 20000L) {
				timeRequest = GameCanvas.timeNow;
				GlobalService.gI().GetTemplate((byte) 97, (short) 0);
			}
			return DEFAULT_FRAMES;
		}
		if (type < 0 || type >= plashFrames.length || plashFrames[type] == null || plashFrames[type].length == 0) {
			return DEFAULT_FRAMES;
		}
		return plashFrames[type];
	}

	/** short n, n bytes of plash type per typeEffSkill; byte m, then m times (byte len, len frames). */
	public static void readFromStream(DataInputStream dis) throws IOException {
		int n = dis.readShort();
		byte[] types = new byte[n];
		for (int i = 0; i < n; i++) {
			types[i] = dis.readByte();
		}
		int m = dis.readByte();
		byte[][] frames = new byte[m][];
		for (int i = 0; i < m; i++) {
			frames[i] = new byte[dis.readByte()];
			for (int j = 0; j < frames[i].length; j++) {
				frames[i][j] = dis.readByte();
			}
		}
		typeOfSkill = types;
		plashFrames = frames;
	}

	/** One tick: next caster frame; at the end fire the skill on the targets. */
	public final void update() {
		if (this.isEnd) {
			return;
		}
		if (this.caster == null || this.caster.Action == 4) {
			this.isEnd = true;
			return;
		}
		this.frame++;
		if (this.frame < this.frames.length) {
			this.caster.frameCur = this.frames[this.frame];
			return;
		}
		this.isEnd = true;
		if (this.skill != null && this.targets != null) {
			GameScreen.showSkillEffect(this.skill, this.caster, this.targets);
		}
		if (this.caster.Action == 2) {
			this.caster.Action = 0;
		}
	}
}
