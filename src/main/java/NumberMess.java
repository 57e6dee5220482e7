/**
 * Bobs yNum: while resting at 0 it sometimes jumps up, then falls under growing velocity and snaps
 * back to 0.
 */
public final class NumberMess {
	public int yNum;
	private boolean falling = false;
	private int velocity;

	public final void update() {
		if (yNum == 0) {
			if (CRes.random(50) == 0) {
				velocity = -CRes.random(2, 4);
				falling = true;
			}
		} else if (yNum > 0) {
			falling = false;
			velocity = 0;
			yNum = 0;
		} 
		if (falling || yNum != 0) {
			yNum += velocity;
		}
		velocity++;
	}
}
