/**
 * A boss of the garden event (GameScreen.bigBossList), known by its id: base and current HP/MP,
 * and a timer while it is in state 1. Dropped items of the garden point at one (Item_Drop.graden).
 */
public class BigBossLittleGraden {

	public byte id;
	public int baseHp, baseMp;
	public int curHp, curMp;
	public int timer;
	/** 0 waiting, 1 fighting (timer runs), 3 beaten */
	public byte state;

	public BigBossLittleGraden(byte id) {
		this.id = id;
	}

	public void setState(byte state) {
		this.state = state;
		if (state == 3) {
			this.curHp = 0;
			this.timer = 0;
		}
	}
}
