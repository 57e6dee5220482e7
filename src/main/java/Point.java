/**
 * A moving point of an effect (particle, splash, spark): position, velocity, a tick counter f
 * that runs up to fRe (its lifetime), and the frame it shows. Not Position (a drag counter).
 */
public class Point {

	public int x, y;
	public int vx, vy;
	/** ticks lived, and the lifetime in ticks */
	public int f, fRe;
	/** a second counter some effects run beside f (frame hold, delay) */
	public int fSmall;
	public int frame, maxframe;
	/** drawing transform or direction index of the point */
	public int dis;
	/** facing (0 left, 2 right) */
	public int dir;
	/** start point and second point of a line or a bounded move */
	public int x0, y0, x2, y2;
	/** height above the point at which it is drawn */
	public int limitY;
	public int time;
	public int subType;
	/** paint pass: -1 under the object, 0 and up over it */
	public int levelPaint;
	public boolean isSmall;
	public boolean isRemove;
	public MainObject obj;
	public FrameImage fraImgEff;
	public String name;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** One tick: move by the velocity and count the tick. */
	public void update() {
		this.x += this.vx;
		this.y += this.vy;
		++this.f;
	}
}
