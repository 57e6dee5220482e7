public final class Effect_End extends MainEffect {

    private byte kind = 0;
    private MyVector vFly = new MyVector();
    private MyVector vClose = new MyVector();
    private MainObject objTarget;
    private boolean visibleTarget = true;
    private long timeCount;
    private int valueEff;
    private int range = 0;
    private int rX;
    private int rY;

    private void updateMenTeleport() {
        x += speedX;
        y += speedY;
        // On ticks 2, 4 and 6, x snaps back to startX minus am_duong * 24, undoing the movement
        // since the last snap.
        if (time == 2 || time == 4 || time == 6) {
            x = startX - am_duong * 24;
        }
        if (time >= 7) {
            // From tick 7, speedX changes by twice am_duong each tick while it is at most 20.
            if (speedX <= 20) {
                speedX += (am_duong << 1);
            }
        }
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.update();
            if (frame == 0) {
                if (po.f == 2) {
                    po.frame = 0;
                }
            }
            if (po.f >= po.fRe) {
                // The i-- keeps the loop from skipping the element that slid into slot i.
                vFly.removeElement(po);
                i--;
            }
        }
        if (time < fRemove) {
            if (frame == 1) {
                // mframe is indexed by time only while time < fRemove, so it needs at least
                // fRemove entries. Each spawn is a column of mframe[time] + 1 points, 20 apart and
                // centred on y. For 2 that gives y - 20, y and y + 20; the middle one gets fRe 4
                // and the ends 2.
                for (int j = 0; j <= mframe[time]; j++) {
                    Point po = new Point();
                    po.x = x;
                    po.y = y - mframe[time] * 10 + j * 20;
                    if (mframe[time] >= 2) {
                        if (mframe[time] == 2) {
                            if (j == 1) {
                                po.fRe = 4;
                            } else {
                                po.fRe = 2;
                            }
                        } else if (mframe[time] == 3) {
                            if (j == 1 || j == 2) {
                                po.fRe = 4;
                            } else {
                                po.fRe = 2;
                            }
                        } else {
                            // With 4 or more, the centre point (j 2) gets fRe 6, j 1 and 3 get 4,
                            // and the rest get 2.
                            if (j == 2) {
                                po.fRe = 6;
                            } else {
                                if (j == 1 || j == 3) {
                                    po.fRe = 4;
                                } else {
                                    po.fRe = 2;
                                }
                            }
                        }
                    } else {
                        po.fRe = 2;
                    }
                    vFly.addElement(po);
                }
            } else if (mframe[time] == 2) {
                Point po = new Point();
                po.x = x;
                po.y = y;
                po.frame = 1;
                po.fRe = 4;
                vFly.addElement(po);
            }

        }
        if (time >= fRemove) {
            if (vFly.size() == 0) {
                removeEff();
            }
        }
    }

    private void updateScatter() {
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.f++;
            if (po.f >= 3) {
                vFly.removeElement(po);
                i--;
            }
        }
        if (time >= fRemove) {
            if (vFly.size() == 0) {
                removeEff();
                return;
            }
        } else if ((kind == 2 || kind == 3) && time % 2 == 0) {
            Point po = new Point(x + CRes.randomBelow(15), y + CRes.randomBelow(20));
            vFly.addElement(po);
        }
    }

    private void updateEffect2() {
        if (time == fRemove) {
            setTargetPos(1, objTarget);
            if (kind == 1) {
                GameScreen.addEffectEnd(25, 0, targetX, targetY, Dir, objMainEff);
            } else {
                GameScreen.addEffectEnd(8, 0, targetX, targetY, Dir, objMainEff);
            }
            GameScreen.addEffectEnd(93, 2, targetX, targetY, Dir, objMainEff);
        }
        if (time >= fRemove) {
            if (vFly.size() == 0) {
                removeEff();
            }
        } else {

            if (time > 0) {
                if (kind == 1) {
                    Point po = new Point(x, y);
                    vFly.addElement(po);
                }
                x += speedX;
                y += speedY;
            }
        }

        // Aiming runs after the move step above, so tick 1 still moves with the speed set before
        // launch. The aim point is raised by half the target's hOne.
        if (time == 1) {
            if (objTarget != null) {
                targetY = objTarget.y - objTarget.hOne / 2;
            }
            // These locals shadow the rX and rY fields, which stay unchanged here.
            int rX = targetX - x;
            int rY = targetY - y;
            vMax = 14;
            launch(rX, rY, null);
            // The flight lasts two more ticks, so the impact at time == fRemove fires at the
            // extended value.
            fRemove += 2;
        }
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.f++;
            if (po.f >= 4) {
                vFly.removeElement(po);
                i--;
            }
        }

    }

    private void updateEffect3() {
        if (time < fRemove && time % 2 == 0) {
            Point po = new Point();
            po.x = x + CRes.randomBelow(20);
            po.y = y + CRes.randomBelow(20);
            if (typeEffSkill == 138) {
                po.frame = CRes.randomInt(2);
            }
            vFly.addElement(po);
        }
        // The effect ends only after fRemove is passed, one tick later than the >= checks
        // elsewhere.
        if (time > fRemove) {
            if (vFly.size() == 0) {
                removeEff();
            }
        }
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.f++;
            if (po.f >= 6) {
                vFly.removeElement(po);
                i--;
            }
        }
    }

    private void updateEndSkill() {
        // There is no return here, so the rest of this update still runs, with time at -1.
        if (time >= fRemove) {
            removeEff();
        }
        if (time == 0) {
            int a = 0;
            for (int j = 0; j < 8; j++) {
                // CRes.cos and sin are divided by 1000 here, so they are taken as scaled by 1000.
                // Each ring is an ellipse; this one is 45 across by 35 down, with 8 points at 45
                // degree steps.
                Point po = new Point(x + CRes.cos(a) * 45 / 1000, y + CRes.sin(a) * 35 / 1000);
                vFly.addElement(po);
                a += 45;
            }
        }
        int temp = 0;
        if (time == 3) {
            int a = 0;
            for (int j = 0; j < 12; j++) {
                Point po = new Point(x + CRes.cos(a) * 75 / 1000, y + CRes.sin(a) * 45 / 1000);
                vFly.addElement(po);
                if ((kind == 11 || kind == 12)) {
                    int tile = GameCanvas.loadmap.getTile(po.x, po.y);
                    if (tile == 0 || tile == 2) {
                        vClose.addElement(po);
                        GameScreen.addEffectEnd(110, 0, po.x, po.y, Dir, objMainEff);
                    }
                }
                a += 30;
            }
        }
        if (time == 6) {
            // kind 12 skips the 24-point ring. Only kind 1 marks points on tiles 0 or 2 here.
            if (kind != 12) {
                int a = 0;
                for (int j = 0; j < 24; j++) {
                    temp++;
                    Point po = new Point(x + CRes.cos(a) * 85 / 1000, y + CRes.sin(a) * 55 / 1000);
                    vFly.addElement(po);
                    if (kind == 1) {
                        int tile = GameCanvas.loadmap.getTile(po.x, po.y);
                        if (tile == 0 || tile == 2) {
                            vClose.addElement(po);
                            // temp counts every point in the ring, on any tile. So effect 110
                            // appears only where an even-numbered point lands on tile 0 or 2.
                            if (temp % 2 == 0) {
                                GameScreen.addEffectEnd(110, 0, po.x, po.y, Dir, objMainEff);
                            }
                        }
                    }
                    a += 15;
                }
            }
        }
        if (time == 10) {
            if (kind == 11) {
                int a = 0;
                // 32 points at 11 degree steps cover 0 to 341 degrees.
                for (int j = 0; j < 32; j++) {
                    temp++;
                    Point po = new Point(x + CRes.cos(a) * 115 / 1000, y + CRes.sin(a) * 80 / 1000);
                    vFly.addElement(po);
                    if (kind == 11) {
                        int tile = GameCanvas.loadmap.getTile(po.x, po.y);
                        if (tile == 0 || tile == 2) {
                            vClose.addElement(po);
                            if (temp % 2 == 0) {
                                GameScreen.addEffectEnd(110, 0, po.x, po.y, Dir, objMainEff);
                            }
                        }
                    }
                    a += 11;
                }
            }
        }
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.f++;
            if (po.f >= 3) {
                vFly.removeElement(po);
                i--;
            }
        }
        int k = 0;
        // Points in vClose are the same objects as in vFly, so while a point sits in both, its f
        // rises by 2 per tick. A point placed at tick 3 reaches f 2, then 4 at tick 4, and leaves
        // vFly. It hits 8 at tick 8, five ticks after placement.
        for (int i = 0; i < vClose.size(); i++) {
            Point po = (Point) vClose.elementAt(i);
            po.f++;
            if (po.f >= 8) {
                // k restarts every tick, so only every second point expiring in the same tick
                // spawns effect 63.
                if (k % 2 == 0) {
                    GameScreen.addEffectEnd(63, 0, po.x, po.y, Dir, objMainEff);
                }
                k++;
                vClose.removeElement(po);
                i--;
            }
        }

    }

    private void updateEffect1() {
        for (int i = 0; i < vFly.size(); i++) {
            Line po = (Line) vFly.elementAt(i);
            po.update();
            if (time >= fRemove) {
                vFly.removeElement(po);
                i--;
            }
        }
        if (time >= fRemove) {
            // At the end of a cycle all lines are already dropped. Once valueEff has passed since
            // timeCount the effect ends. Otherwise a new cycle of 4 to 6 ticks starts with fresh
            // lines built from rX, rY and range.
            if (GameCanvas.timeNow - timeCount >= valueEff) {
                vFly.list.removeAllElements();
                removeEff();
                return;
            }
            fRemove = CRes.random(4, 6);
            time = 0;
            createLines(vMax, rX, rY, 0, range);
        }

    }

    private void updateDelayEffect() {
        for (int i = 0; i < vFly.size(); i++) {
            Line po = (Line) vFly.elementAt(i);
            {
                po.update();
            }
            if (time >= fRemove) {
                vFly.removeElement(po);
                i--;
            }
        }
        if (time >= fRemove) {
            if (GameCanvas.timeNow - timeCount >= valueEff) {
                vFly.list.removeAllElements();
                removeEff();
                return;
            }
            fRemove = CRes.random(4, 6);
            time = 0;
            // This is the same restart as updateEffect1, but createLines gets 10 instead of 0.
            createLines(vMax, rX, rY, 10, range);
        }
    }

    private void updateEffectTrail() {
        if (time == fRemove) {
            setTargetPos(1, objTarget);
            GameScreen.addEffectEnd(25, 0, targetX, targetY, Dir, objMainEff);
        }
        if (time >= fRemove) {
            if (vFly.size() == 0) {
                removeEff();
            }
        } else if (time > 0) {
            Point po = new Point(x, y);
            vFly.addElement(po);
            x += speedX;
            y += speedY;
        }
        if (time == 1) {
            if (objTarget != null) {
                targetY = objTarget.y - objTarget.hOne / 2;
            }
            int rX = targetX - x;
            int rY = targetY - y;
            vMax = 14;
            launch(rX, rY, null);
            fRemove += 2;
        }
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.f++;
            if (po.f >= 4) {
                vFly.removeElement(po);
                i--;
            }
        }
    }

    private void updateEffect5() {
        if (time == fRemove && objTarget != null) {
            setTargetPos(1, objTarget);
            if (kind == 5) {
                GameScreen.addEffectEnd(25, 4, targetX, targetY, Dir, objMainEff);
            } else {
                GameScreen.addEffectEnd(25, 0, targetX, targetY, Dir, objMainEff);
            }
        }
        if (time >= fRemove) {
            // The marker appears only when a target exists. kind 5 uses variant 3.
            if (time == fRemove && objTarget != null) {
                int tp = 0;
                if (kind == 5) {
                    tp = 3;
                }
                GameScreen.addEffectEnd(93, tp, x, y, Dir, objMainEff);
            }
            if (vFly.size() == 0) {
                removeEff();
            }
        } else {
            if (kind > 0) {
                Point po = new Point(x, y);
                vFly.addElement(po);
            }
            x += speedX;
            y += speedY;
        }
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.f++;
            if (po.f >= 3) {
                vFly.removeElement(po);
                i--;
            }
        }
    }

    private void updateEffect6() {
        if (time == fRemove) {
            setTargetPos(1, objTarget);
            if (objTarget != null) {
                // This runs only when time == fRemove, so variant 0 is used only when fRemove is
                // below 3.
                GameScreen.addEffectEnd(19, time / 3 == 0 ? 0 : 1, objTarget.x, objTarget.y - objTarget.hOne / 2, Dir, objMainEff);
                GameScreen.addEffectEnd(93, 0, objTarget.x, objTarget.y - objTarget.hOne / 2, Dir, objMainEff);
                if (kind == 2) {
                    GameScreen.addEffectEnd(108, 6, objTarget.x, objTarget.y - objTarget.hOne / 2, Dir, objMainEff);
                }
            }
        }
        if (time >= fRemove) {
            if (vFly.size() == 0) {
                removeEff();
            }
        } else {
            if (kind == 2) {
                Point po = new Point(x, y - 16);
                vFly.addElement(po);
                Point po2 = new Point(x, y + 16);
                vFly.addElement(po2);
            }
            x += speedX;
            y += speedY;
        }
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.f++;
            if (po.f >= 3) {
                vFly.removeElement(po);
                i--;
            }
        }
    }

    private void followTarget() {
        if (objTarget != null) {
            x = objTarget.x;
            if (kind == 0) {
                // kind 0 sits half of hOne above the target's y, and kind 1 sits hOne plus 8 above
                // it. Other kinds keep their position but still follow the target in x.
                y = objTarget.y - objTarget.hOne / 2;
            } else if (kind == 1) {
                y = objTarget.y - objTarget.hOne - 8;
            }
        }
        if (time >= fRemove) {
            removeEff();
        }

    }

    private void updateBoss2Effect1() {
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.update();
            po.vy++;
        }
        if (time >= fRemove) {
            removeEff();
        }
    }

    private void updateBoomEffe() {
        if (time == 10) {
            levelPaint = -1;
        }
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.update();
            // Until fSmall, vy grows by 1 each tick, so the point falls faster. At fSmall it stops
            // and checks its tile.
            if (po.f < po.fSmall) {
                po.vy++;
            } else if (po.f == po.fSmall) {
                po.vx = 0;
                po.vy = 0;
                int tile = GameCanvas.loadmap.getTile(po.x, po.y);
                if (tile == 0 || tile == 2) {
                } else {
                    // f of 100 forces removal in the check below, so points that land off tiles 0
                    // and 2 vanish at once.
                    po.f = 100;
                }
            }
            if (po.f >= 100 || po.f >= po.fRe) {
                vFly.removeElement(po);
                i--;
            }
        }
        if (time >= fRemove) {
            removeEff();
        }
    }

    private void updateEffectIce() {
        if (time == 10) {
            levelPaint = -1;
        }
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.update();
            if (po.subType == 1) {
                if (po.f > po.fRe - 2) {
                    // Near the end of its life a subType 1 point steps its frame toward 2. For
                    // example, fRe 10 and f 9 give frame 1. The clamp below keeps frame in 0 to 2.
                    po.frame = 2 - (po.fRe - po.f);
                }
                if (po.frame > 2 || po.frame < 0) {
                    po.frame = 2;
                }
            }
            if (po.f < po.fSmall) {
                po.vy++;
            } else if (po.f == po.fSmall) {
                po.vx = 0;
                po.vy = 0;
                int tile = GameCanvas.loadmap.getTile(po.x, po.y);
                if (tile != 0 && tile != 2) {
                    po.f = 100;
                } else if (typeEffSkill != 115) {
                    int random = CRes.randomInt(2);
                    if (random == 0) {
                        if ((po.frame == 2 || po.frame == 3)) {
                            po.subType = 1;
                            po.frame = 0;
                        }
                    }
                }
            }
            if (po.f >= 100 || po.f >= po.fRe) {
                vFly.removeElement(po);
                i--;
            }
        }
        // Tick 80 ends the effect even if points remain.
        if ((time >= fRemove && vFly.size() == 0) || time >= 80) {
            removeEff();
        }
    }

    private void updateFlyTrail() {
        // Movement includes the fRemove tick itself.
        if (time <= fRemove) {
            for (int i = 0; i < 3; i++) {
                Point po = new Point(x + CRes.randomBelow(4), y + CRes.randomBelow(4));
                po.f = CRes.randomInt(3);
                vFly.addElement(po);
            }
            x += speedX;
            y += speedY;
        }
        if (time == fRemove) {
            GameScreen.addEffectEnd(1, 0, targetX, targetY, Dir, objMainEff);
        }
        if (time >= fRemove && vFly.size() == 0) {
            removeEff();
        }
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            // Sparks drift 2 down per tick and last at most 4 ticks from their random start.
            po.y += 2;
            po.f++;
            if (po.f >= 4) {
                vFly.removeElement(po);
                i--;
            }
        }
    }

    private void updatePoint() {
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.f++;
            if (po.f >= po.fRe) {
                vFly.removeElement(po);
                i--;
            }
        }
        if (time == 2) {
            Point po = new Point();
            po.x = x;
            po.y = y;
            po.fRe = 6;

            // This places a single point that lasts 6 ticks.
            po.fraImgEff = new FrameImage(kind + 1, 55, 55);
            vFly.addElement(po);
        }

        if (time >= fRemove) {
            if (vFly.size() == 0) {
                removeEff();
            }
        }
    }

    private void updateHomingEffect() {
        if (visibleTarget) {
            if (time % 2 == 0) {
                for (int i = 0; i < 3; i++) {
                    Point po = new Point(x + CRes.randomBelow(4), y + CRes.randomBelow(4));
                    po.f = CRes.randomInt(3);
                    vFly.addElement(po);
                }
            }
            // Ticks 0 to 5 move at the launch speed and ticks 6 to 9 hover. From tick 10
            // moveToTarget steers.
            if (time <= 5) {
                x += speedX;
                y += speedY;
            }
            if (time == 5) {
                speedX = 0;
                speedY = 0;
            }
            // switch to steered flight, starting in the facing direction
            if (time == 10) {
                fRemove = 60;
                vMax = 10000;
                moveType = 2;
                angle = 0;
                // Dir 0 starts the steering at 180 degrees. Dir 2 and every other value start at
                // 0.
                switch (Dir) {
                    case 0:
                        angle = 180;
                        break;
                    case 2:
                        angle = 0;
                        break;
                    default:
                        break;
                }
                speedFixed = 4096;
                speedX = 0;
                speedY = 0;
                turnCount = 0;
                // This is a fixed-point velocity. With cos scaled by 1000, angle 0 gives 4096 *
                // 1000 >> 10 = 4000.
                vxFixed = speedFixed * CRes.cos(angle) >> 10;
                vyFixed = speedFixed * CRes.sin(angle) >> 10;
            }
            if (time >= 10) {
                moveToTarget(objTarget);
            }
        } else if (vFly.size() == 0) {
            removeEff();
            GameScreen.addEffectEnd(91, 0, x, y, Dir, objMainEff);
        }
        for (int i = 0; i < vFly.size(); i++) {
            Point po = (Point) vFly.elementAt(i);
            po.y += 2;
            po.f++;
            if (po.f >= 6) {
                vFly.removeElement(po);
                i--;
            }
        }
    }

    @Override
    public final void stopEff() {
        // typeEffSkill 22 fades out through updateHomingEffect instead of ending at once.
        if (typeEffSkill == 22) {
            visibleTarget = false;
        } else {
            removeEff();
        }
    }

    @Override
    public final void removeEff() {
        removed = true;
        // Setting time to -1 also keeps later time-keyed steps in the same update from firing,
        // since none of them match -1.
        time = -1;
    }
}
