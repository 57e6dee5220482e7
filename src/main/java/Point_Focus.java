/**
 * One moving point of a skill effect (projectile, particle, pointer). MainEffect.setSpeed fills
 * x/y, the per-step velocity vx/vy, the destination toX/toY and the step count duration; update()
 * moves one step and counts it in elapsed.
 */
public final class Point_Focus {
    public boolean reached = false;

    // per-point kind or frame index (drawn frame, branch selector, launch angle frame ...)
    public int type;
    public int x;
    public int y;
    public int startX;
    public int startY;
    // steps taken so far and steps to the destination
    public int elapsed;
    public int duration;
    public int maxSpeed;
    public int vx;
    public int vy;
    public int toX;
    public int toY;
    public int tolerance;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public MainObject target = null;
    // facing of this point (0 or 2), used as the draw transform
    public int Dir;
    // state of the point (e.g. 1 = hit / held in place); for landing meteors (170) the drawn height
    public int mode;
    // ticks a point stays after reaching its destination (elapsed == duration)
    public int extraLife;
    // ticks a landed point stays (meteors, 170)
    public int lingerTime;

    // sprite row of the point
    public int column;
    public int firstShot;
    public boolean finished;
    // velocity the pointer restarts with
    public int startDx;
    public int startDy;

    public Point_Focus(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point_Focus() {
    }

    /**
     * Each call accelerates one unit toward the destination per axis, capped at ±4. An axis already
     * level with the destination counts as "not less" and decelerates.
     */
    public final boolean moveToTarget() {
        if (this.x < this.toX) {
            if (this.vx < 4)
                ++this.vx;
        } else if (this.vx > -4)
            --this.vx;

        if (this.y < this.toY) {
            if (this.vy < 4)
                ++this.vy;
        } else if (this.vy > -4)
            --this.vy;

        final int dx = this.toX - this.x;
        final int dy = this.toY - this.y;
        // Arrival is tested on the position before this call's move. It needs both axes strictly
        // within tolerance, so a tolerance of 0 never arrives.
        if (CRes.abs(dx) < this.tolerance && CRes.abs(dy) < this.tolerance) {
            this.vy = 0;
            this.vx = 0;
            return true;
        }

        this.x += this.vx;
        this.y += this.vy;
        return false;
    }

    /**
     * Moves at current speed with no acceleration and counts the step in elapsed.
     */
    public final void update() {
        ++this.elapsed;
        this.x += this.vx;
        this.y += this.vy;
    }
}
