/**
 * Tracks a scrolling view inside the bounds 0..maxX and 0..maxY. setBounds and setPosition jump
 * directly and set the target to match, while setTarget followed by repeated update calls eases
 * toward the target. update moves 1/8 of the remaining distance per call, carrying fractions in
 * sixteenths: a gap of 80 gives a velocity of 160, a step of 10 and a remainder of 0.
 */
public final class Camera {

    public int curX, curY;

    public int targetX, targetY;

    public int maxX, maxY;

    private int velX, velXFrac, velY, velYFrac;

    public final void setBounds(int maxX, int maxY, int curX, int curY) {
        this.maxX = maxX;
        this.maxY = maxY;
        // Negative maxima become 0, so later clamps keep curX and curY at 0.
        if (this.maxY < 0) {
            this.maxY = 0;
        }
        if (this.maxX < 0) {
            this.maxX = 0;
        }
        if (curX > maxX) {
            curX = maxX;
        }
        if (curX < 0) {
            curX = 0;
        }
        if (curY > maxY) {
            curY = maxY;
        }
        if (curY < 0) {
            curY = 0;
        }
        this.curX = curX;
        this.curY = curY;
        this.targetX = curX;
        this.targetY = curY;
    }

    public final void setPosition(int x, int y, boolean haveSectionHigh) {
        if (x < 0) {
            x = 0;
        }
        if (x > maxX) {
            x = maxX;
        }
        if (haveSectionHigh) {
            if (y < 0) {
                y = 0;
            }
        } else if (y < -50) {
            y = -50;
        }
        if (y > maxY) {
            y = maxY;
        }
        curX = x;
        curY = y;
        targetX = x;
        targetY = y;
    }

    public final void setTarget(int x, int y) {
        this.targetX = x;
        this.targetY = y;
    }

    public final void update() {
        // eases toward the target, keeping sub-pixel remainders in 1/16 units
        if (curX != targetX) {
            velX = ((targetX - curX) << 1);
            velXFrac += velX;
            curX += velXFrac >> 4;
            // The low four bits carry the sub-pixel remainder into the next call, so gaps under 8
            // px still close.
            velXFrac &= 0xf;
            if (curX < 0) {
                curX = 0;
            }
            if (curX > maxX) {
                curX = maxX;
            }
        }
        if (curY != targetY) {
            velY = ((targetY - curY) << 1);
            velYFrac += velY;
            curY += velYFrac >> 4;
            velYFrac &= 0xf;
            if (curY > maxY) {
                curY = maxY;
            }
        }
    }
}
