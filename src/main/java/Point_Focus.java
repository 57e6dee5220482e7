public final class Point_Focus {
    public boolean reached = false;

    public byte kind;
    public int x;
    public int y;
    public int startX;
    public int startY;
    public int steps;
    public int maxSpeed;
    public int speedX;
    public int speedY;
    public int targetX;
    public int targetY;
    public int tolerance;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public MainObject target = null;

    public Point_Focus(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point_Focus() {
    }

    /**
     * Each call accelerates one unit toward the target per axis, capped at ±4. An axis already
     * level with the target counts as "not less" and decelerates.
     */
    public final boolean moveToTarget() {
        if (this.x < this.targetX) {
            if (this.speedX < 4)
                ++this.speedX;
        } else if (this.speedX > -4)
            --this.speedX;

        if (this.y < this.targetY) {
            if (this.speedY < 4)
                ++this.speedY;
        } else if (this.speedY > -4)
            --this.speedY;

        final int dx = this.targetX - this.x;
        final int dy = this.targetY - this.y;
        // Arrival is tested on the position before this call's move. It needs both axes strictly
        // within tolerance, so a tolerance of 0 never arrives.
        if (CRes.abs(dx) < this.tolerance && CRes.abs(dy) < this.tolerance) {
            this.speedY = 0;
            this.speedX = 0;
            return true;
        }

        this.x += this.speedX;
        this.y += this.speedY;
        return false;
    }

    /**
     * Moves at current speed with no acceleration and counts steps.
     */
    public final void advance() {
        ++this.steps;
        this.x += this.speedX;
        this.y += this.speedY;
    }
}
