/**
 * Base for a moving skill effect: a mutable bag of position, velocity, timing, image and target
 * state, plus shared motion and hit helpers that subclasses build on. setSpeed splits a dx/dy
 * offset into per-update steps and stores them in velX/velY and fRemove, or in a Point_Focus;
 * update then adds that velocity on each tick. moveTo instead homes in on a MainObject, turning by
 * limited angles and counting updates in moveCount against the fRemove cap before it calls
 * onFinish. applyEffect and setHitTime put hit timing, knockback and the hurt action onto a
 * target. frameIndex and drawFrame turn an angle into one of 24 directional sprite cells.
 */
public class MainEffect {
    public int typeEffSkill = 0;
    public int idFrame;
    public int fRemove;
    public int x;
    public int y;
    public int startX;
    public int startY;
    public int timer;
    public int frame;
    /**
     * setSpeed uses this as the distance covered per step. moveTo uses it as the speed ceiling, in
     * the same scaled units as speed, and vMax / 1000 there sets the arrival distance.
     */
    public int vMax;
    public int velX;
    public int velY;
    public int bounceX;
    // fixed anchor point (line centre, launch spot) that stays put while x/y move
    public int fixedX;
    public int fixedY;
    public int state;
    public int am_duong = 0;
    public int lastX;
    public int lastY;
    public int hitX;
    public int hitY;
    public int angle;
    public int sizeX;
    public int sizeY;
    public byte frameSuper = 0;
    public int offsetX;
    public int offsetY;
    public short flag;
    public byte Dir;
    public int levelPaint = 0;
    public int tick;
    public long seed;
    public int[] mframe;
    public int[] frameList;
    public boolean active;
    public boolean paused;
    public boolean looping = false;
    public FrameImage fraImgEff;
    public FrameImage fraImgSubEff;
    public FrameImage fraImgSub2Eff;
    public FrameImage imgExtra1;
    public FrameImage imgExtra2;
    public boolean flipX = false;
    public boolean flipY = false;
    public boolean visible = false;
    public long timeStart;
    public long timeEnd;
    public long duration;
    public MainObject objFireMain;
    public MainObject objMainEff;
    public boolean fired;
    public byte multiplier = 1;
    public MyVector vecObjsBeFire;
    /**
     * Counts the updates moveTo has taken; homing stops once this passes fRemove. Nothing in this
     * class resets it.
     */
    public int moveCount = 0;
    public int angleDir;
    public int targetX;
    public int targetY;
    public int speed;
    // set once the effect is done; owners drop finished effects from their lists
    public boolean finished;
    // continuous skill effects: new targets may join one that is not yet joined or waiting, and
    // that has no fixed target (idTarget -1)
    public boolean isJoined;
    public boolean isWait;
    public int idTarget = -1;
    /**
     * Row and column of each of the 24 direction cells used by drawFrame; both arrays are indexed
     * by the same direction number.
     */
    private int[] frameRow = { 0, 0, 2, 1, 1, 2, 0, 0, 2, 1, 1, 2, 0, 0, 2, 1, 1, 2, 0, 0, 2, 1, 1, 2 };
    private int[] frameCol = { 2, 2, 3, 3, 3, 4, 5, 5, 5, 5, 5, 1, 0, 0, 0, 0, 0, 7, 6, 6, 6, 6, 6, 2 };
    /**
     * Maps the 15-degree sector number computed in frameIndex to a direction index for drawFrame.
     */
    private int[] levelTable = { 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 23, 22, 21, 20, 19, 18, 17, 16, 15, 14, 13};

    public void paint(mGraphics g) {
    }

    public void paint(mGraphics g, int screenX, int screenY) {
    }

    public boolean CreateEffectSkill() {
        return true;
    }

    public void update() {
        // Straight-line motion: velX/velY are the per-update steps that setSpeed stores.
        ++this.timer;
        this.x += this.velX;
        this.y += this.velY;
    }

    public void updateVectorObjects(MyVector vObjs) {
    }

    public final Point_Focus setSpeed(int dx, int dy, Point_Focus focus) {
        if (dy == 0) {
            dy = 1;
        }

        if (dx == 0) {
            dx = 1;
        }

        int steps;
        // The step count is the distance divided by vMax, and at least 1. For example, if
        // getDistance gives 50 and vMax is 10, steps is 5, so dx 30 and dy 40 give steps of 6 and
        // 8 per update.
        if ((steps = MainObject.getDistance(dx, dy) / this.vMax) == 0) {
            steps = 1;
        }

        int stepX = dx / steps;
        int stepY = dy / steps;
        if (CRes.abs(stepX) > CRes.abs(dx)) {
            stepX = dx;
        }

        if (CRes.abs(stepY) > CRes.abs(dy)) {
            stepY = dy;
        }

        // With a focus, the result goes into it, starting at this effect's position and heading to
        // startX/startY. Without one, the steps become this effect's own velocity and fRemove
        // holds the update count. The focus, possibly null, is returned.
        if (focus != null) {
            focus.x = this.x;
            focus.y = this.y;
            focus.vx = stepX;
            focus.vy = stepY;
            focus.toX = this.startX;
            focus.toY = this.startY;
            focus.duration = steps;
        } else {
            this.fRemove = steps;
            this.velX = stepX;
            this.velY = stepY;
        }

        return focus;
    }

    /**
     * Uses the same step calculation, but focus must be non-null, and its start and destination
     * come from the arguments instead of this effect.
     */
    public final Point_Focus setSpeed(int dx, int dy, Point_Focus focus, int posX, int posY, int toX, int toY) {
        if (dy == 0) {
            dy = 1;
        }

        if (dx == 0) {
            dx = 1;
        }

        int steps;
        if ((steps = MainObject.getDistance(dx, dy) / this.vMax) == 0) {
            steps = 1;
        }

        int stepX = dx / steps;
        int stepY = dy / steps;
        if (CRes.abs(stepX) > CRes.abs(dx)) {
            stepX = dx;
        }

        if (CRes.abs(stepY) > CRes.abs(dy)) {
            stepY = dy;
        }

        focus.x = posX;
        focus.y = posY;
        focus.vx = stepX;
        focus.vy = stepY;
        focus.toX = toX;
        focus.toY = toY;
        focus.duration = steps;
        return focus;
    }

    public final boolean moveTo(MainObject target) {
        if (target == null) {
            this.onFinish();
            return true;
        } else {
            int dx = target.x - this.x;
            // Aims at the vertical middle of the target: its y less half of hOne.
            int dy = target.y - (target.hOne >> 1) - this.y;
            ++this.moveCount;
            // Homing continues while either axis is at least vMax / 1000 away and the update count
            // has not passed fRemove; otherwise the move ends.
            if ((CRes.abs(dx) >= this.vMax / 1000 || CRes.abs(dy) >= this.vMax / 1000) && this.moveCount <= this.fRemove) {
                int step;
                int dir;
                // turn towards the target by at most 15 degrees per update
                if (CRes.abs((dir = CRes.angle(dx, dy)) - this.angleDir) < 90 || dx * dx + dy * dy > 4096) {
                    // Steering only happens when the target lies within 90 degrees of the heading
                    // or is more than 64 units away (64 squared is 4096), so a close target behind
                    // the effect is not chased. Within 15 degrees the heading snaps to the target;
                    // otherwise it turns the shorter way. For example, heading 350 with the target
                    // at 10 gives a difference of -340, which is below -180, so the heading turns
                    // by +15.
                    if (CRes.abs(dir - this.angleDir) < 15) {
                        this.angleDir = dir;
                    } else if (dir - this.angleDir >= 0 && dir - this.angleDir < 180 || dir - this.angleDir < -180) {
                        this.angleDir = CRes.fixAngle(this.angleDir + 15);
                    } else {
                        this.angleDir = CRes.fixAngle(this.angleDir - 15);
                    }
                }

                // Speed grows by 2048 per update until it reaches or passes vMax.
                if (this.speed < this.vMax) {
                    this.speed += 2048;
                }

                this.targetX = this.speed * CRes.getCos(this.angleDir) >> 10;
                this.targetY = this.speed * CRes.getSin(this.angleDir) >> 10;
                // The new position adds the remaining offset plus the heading vector, then shifts
                // right by 10. Because the offset also goes through the >> 10, it adds only about
                // 1/1024 of itself per update.
                step = dx + this.targetX;
                this.x += step >> 10;
                step = dy + this.targetY;
                this.y += step >> 10;
                return false;
            } else {
                this.onFinish();
                return true;
            }
        }
    }

    public void removeEff() {
    }

    // moveTo's end (target gone or reached); subclasses end or fade out
    public void onFinish() {
    }

    /**
     * power selects the hit. -1 clears knockback and 0 sets hitTime 12. 1 and 2 push by 4 or 6
     * along Dir, negative x for Dir 0, with hitTime 16 or 20. hitTime is only set when the
     * target's is 0, so a running hit is not extended. Null and immune targets are left unchanged.
     */
    public final void applyEffect(int power, MainObject target) {
        if (target != null) {
            if (!target.isImmune()) {
                if (power == -1) {
                    target.pushX = 0;
                }

                if (power == 0) {
                    if (target.hitTime == 0) {
                        target.hitTime = 12;
                    }
                } else if (power == 1) {
                    if (this.Dir == 0) {
                        target.pushX = -4;
                    } else {
                        target.pushX = 4;
                    }

                    if (target.hitTime == 0) {
                        target.hitTime = 16;
                    }
                } else if (power == 2) {
                    if (this.Dir == 0) {
                        target.pushX = -6;
                    } else {
                        target.pushX = 6;
                    }

                    if (target.hitTime == 0) {
                        target.hitTime = 20;
                    }
                }

                // Map type 4 and monster kinds 8, 9 and 19 never take knockback.
                if (LoadMap.specMap == 4) {
                    target.pushX = 0;
                }

                if (target.typeObject == 1 && (target.getMonsterKind() == 9 || target.getMonsterKind() == 8 || target.getMonsterKind() == 19)) {
                    target.pushX = 0;
                }

                // Only a target that is not in action 4 or 2 and has Hp left enters action 3 and
                // gets onHurt. Any other target loses the push and hit time just set.
                if (target.Action != 4 && target.Action != 2 && target.Hp > 0) {
                    target.Action = 3;
                    target.actionTick = 0;
                    target.onHurt();
                } else {
                    target.pushX = 0;
                    target.hitTime = 0;
                }
            }
        }
    }

    /**
     * Unlike applyEffect, this overwrites hitTime even while one is running, skips the Hp check
     * and onHurt, and sets no knockback.
     */
    public static void setHitTime(int hitTime, MainObject target) {
        if (target != null) {
            if (!target.isImmune()) {
                target.hitTime = hitTime;
                if (target.Action != 4 && target.Action != 2) {
                    target.Action = 3;
                    target.actionTick = 0;
                }

            }
        }
    }

    /**
     * index must be within 0 to 23, the length of both tables.
     */
    public final void drawFrame(mGraphics g, FrameImage image, int index, int posX, int posY) {
        image.drawFrame(frameRow[index], posX, posY, frameCol[index], 3, g);
    }

    // maps an angle in degrees to one of 24 directions
    public final int frameIndex(int degree) {
        int index;
        // Each 15-degree sector past 15 gets its own row. 90 gives (75 / 15) + 1 = 6, so
        // levelTable[6] = 6; 16 gives row 1, index 11; 345 gives row 23, index 13. Angles of 15 or
        // less and above 345 share index 12.
        if (degree > 15 && degree <= 345) {
            int row;
            if ((row = (degree - 15) / 15 + 1) > 24) {
                row = 24;
            }
            index = this.levelTable[row];
        } else {
            index = 12;
        }

        return index;
    }

    /**
     * Dir is 2 when x is below the start point and 0 otherwise; applyEffect pushes toward negative
     * x only for Dir 0.
     */
    public final void updateDir() {
        this.Dir = 0;
        if (this.x < this.startX) {
            this.Dir = 2;
        }

    }
}
