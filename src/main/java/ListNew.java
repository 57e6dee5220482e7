/**
 * Tracks a horizontally draggable strip: handleInput turns presses, drags and releases inside the
 * x, y, width, height box into scroll changes, and updateScroll lets a fling decay and eases the
 * visible offset cmx toward targetScroll. targetScroll stays within 0..maxScroll, while cmx may
 * overshoot during a drag and is pulled back afterwards. pointerHistory keeps the last three
 * pointer x values for measuring drag and fling speed.
 */
public final class ListNew {
    /**
     * Fixed-point accumulator for the easing in updateScroll; pullSpeed keeps its low four bits
     * between ticks.
     */
    private int pullDelta;
    private int pullSpeed;
    int pressX;
    boolean wasMoving;
    public boolean pressed;
    int x;
    int y;
    int width;
    public int height;
    public int targetScroll;
    public int cmx;
    public int maxScroll;
    /**
     * Fling speed in hundredths of a pixel per tick.
     */
    int scrollVelocity;
    /**
     * Set to -1 once the pointer moves during a press.
     */
    int dragLock;
    int holdTicks;
    int[] pointerHistory = new int[3];

    public ListNew() {
    }

    public ListNew(int x, int y, int w, int h, int maxScroll, boolean clamp) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        this.maxScroll = maxScroll;
        // A negative maxScroll, where the content is narrower than the view, becomes 0 only when
        // clamp is set.
        if (clamp && this.maxScroll < 0) {
            this.maxScroll = 0;
        }
    }

    public final void handleInput() {
        int delta;
        if (GameCanvas.pointerDown) {
            if (!this.pressed && GameCanvas.isPointer(this.x, this.y, this.width, this.height)) {
                // Seeds the history with the press point, so the first drag delta is 0.
                for (int i = 0; i < this.pointerHistory.length; i++) {
                    this.pointerHistory[i] = GameCanvas.pointerX;
                }
                this.pressX = GameCanvas.pointerX;
                this.pressed = true;
                // Remembers whether the press stopped a running fling, so its release counts as
                // neither a tap nor a new fling.
                this.wasMoving = this.scrollVelocity != 0;
                this.scrollVelocity = 0;
            } else if (this.pressed) {
                this.holdTicks++;
                // Holding still for more than 5 ticks moves pressX far away, so the release cannot
                // count as a tap.
                if (this.holdTicks > 5 && this.pressX == GameCanvas.pointerX) {
                    if (!this.wasMoving) {
                        this.pressX = -1000;
                    }
                }
                delta = GameCanvas.pointerX - this.pointerHistory[0];
                if (delta != 0 && this.dragLock != -1) {
                    this.dragLock = -1;
                }
                for (int i = this.pointerHistory.length - 1; i > 0; i--) {
                    this.pointerHistory[i] = this.pointerHistory[i - 1];
                }
                this.pointerHistory[0] = GameCanvas.pointerX;
                // targetScroll is clamped, while cmx moves at half speed beyond the edges, giving
                // a rubber-band overshoot.
                this.targetScroll -= delta;
                if (this.targetScroll < 0) {
                    this.targetScroll = 0;
                }
                if (this.targetScroll > this.maxScroll) {
                    this.targetScroll = this.maxScroll;
                }
                if (this.cmx < 0 || this.cmx > this.maxScroll) {
                    delta /= 2;
                }
                this.cmx -= delta;
            }
        }
        if (GameCanvas.released && this.pressed) {
            delta = GameCanvas.pointerX - this.pointerHistory[0];
            GameCanvas.released = false;
            // A tap moves little since the last frame and since the press; the scroll then stops
            // where it is.
            if (CRes.abs(delta) < 20
                    && CRes.abs(GameCanvas.pointerX - this.pressX) < 20
                    && !this.wasMoving
                    && GameCanvas.isPointerSelect) {
                this.scrollVelocity = 0;
                this.targetScroll = this.cmx;
                this.pressX = -1000;
                this.holdTicks = 0;
            } else if (this.dragLock != -1 && this.holdTicks > 5) {
                this.holdTicks = 0;
            } else if (this.dragLock == -1 && !this.wasMoving) {
                int speed;
                // Releasing while overshot springs back to the edge instead of flinging.
                if (this.cmx < 0) {
                    this.targetScroll = 0;
                } else if (this.cmx > this.maxScroll) {
                    this.targetScroll = this.maxScroll;
                } else {
                    speed = 0;
                    delta = GameCanvas.pointerX - this.pointerHistory[0]
                            + (this.pointerHistory[0] - this.pointerHistory[1])
                            + (this.pointerHistory[1] - this.pointerHistory[2]);
                    if (delta > 10) {
                        speed = 10;
                    } else if (delta < -10) {
                        speed = -10;
                    }
                    this.scrollVelocity = -speed * 100;
                }
            }
            this.pressed = false;
            this.holdTicks = 0;
            GameCanvas.released = false;
        }
    }

    public final void updateScroll() {
        if (this.scrollVelocity != 0 && !this.pressed) {
            // A velocity of -1000 moves the target back 10, 9, 8, 7... pixels as it decays by
            // 9/10, stopping after 22 ticks and about 81 pixels when no edge is hit.
            this.targetScroll += this.scrollVelocity / 100;
            if (this.targetScroll < 0) {
                this.targetScroll = 0;
            } else if (this.targetScroll > this.maxScroll) {
                this.targetScroll = this.maxScroll;
            } else {
                // Inside the range cmx follows directly; at an edge the easing below pulls it in.
                this.cmx = this.targetScroll;
            }
            this.scrollVelocity = this.scrollVelocity * 9 / 10;
            if (this.scrollVelocity < 100 && this.scrollVelocity > -100) {
                this.scrollVelocity = 0;
            }
        }
        // ease the current scroll toward the target
        if (this.cmx != this.targetScroll && !this.pressed) {
            // Moves cmx by a quarter of the gap and carries the fraction: a gap of 40 gives 160,
            // or 10 pixels, and a later gap of 30 gives 7 pixels with 8 carried to the next tick.
            this.pullDelta = (this.targetScroll - this.cmx) << 2;
            this.pullSpeed += this.pullDelta;
            this.cmx += this.pullSpeed >> 4;
            this.pullSpeed &= 0xF;
        }
    }

    /**
     * Clamps into 0..maxScroll; with a negative maxScroll from an unclamped constructor the target
     * ends at maxScroll, for example -5.
     */
    public final void setTargetScroll(int target) {
        if (target < 0) {
            target = 0;
        }
        if (target > this.maxScroll) {
            target = this.maxScroll;
        }
        this.targetScroll = target;
    }
}
