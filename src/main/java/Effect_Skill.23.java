public final class Effect_Skill extends MainEffect {

    private int travel;
    /**
     * VecEff holds Point_Focus objects in the homing, split-shot, volley and orbit modes, and
     * Point objects in the others. Each update method casts every element to its own type, so
     * putting a focus and a point in the same list throws ClassCastException.
     */
    private int[][] anchors;
    private MainObject objBeFireMain;
    private MyVector VecEff;
    private MyVector VecSubEff;
    private int x1000;
    private int y1000;

    // Foci fly to every target and leave a hit spark on arrival.
    private void updateHoming() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus f = (Point_Focus) VecEff.elementAt(i);
            f.advance();
            // The spark lands on the target's current position, at half its height, and not on the
            // focus position. A target that moved is still marked.
            if (f.elapsed >= f.duration) {
                GameScreen.addEffectEnd(1, 0, f.target.x + CRes.randomOffset(5), f.target.y - f.target.hOne / 2 + CRes.randomOffset(5), Dir, objMainEff);
                // Removing shifts later elements down, so the --i below keeps the loop from
                // skipping the next focus.
                VecEff.removeElement(f);
                --i;
            }
        }
        // Foci are created only on tick 2. Null entries and objects that get_Object no longer
        // finds are skipped.
        if (timer == 2) {
            playFireSound();
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill o = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                if (o == null) {
                    continue;
                }
                MainObject obj = MainObject.get_Object(o.ID, o.tem);
                if (obj != null) {
                    Point_Focus f = new Point_Focus();
                    f = newFocus(obj.x - x, obj.y - obj.hOne / 2 - y, f);
                    f.target = obj;
                    f.dirFrame = CRes.randomBelow(2);
                    VecEff.addElement(f);
                }
            }
        }
        // Removal waits for every focus to arrive, so a slow focus outlives fRemove.
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    // Bursts that travel forward along the ground in front of the caster.
    private void updateGroundBurst() {
        if (timer == 18) {
            playFireSound();
            int offset = -45;
            if (Dir == 2) {
                offset = 45;
            }
            GameScreen.addEffectEnd(57, 0, x + offset, y + 12, Dir, objMainEff);
        }
        if (timer > 18 && timer < 28) {
            if (timer == 20 || timer == 26) {
                playFireSound();
            }
            if (timer % 2 == 1) {
                // Bursts fall on odd ticks 19 to 27 and move 30 px further each time. For example,
                // timer 19 gives -70, 21 gives -100 and 27 gives -190. Dir 2 mirrors them to
                // positive x.
                int offset = -40 - ((timer - 18) / 2 + 1) * 30;
                if (Dir == 2) {
                    offset = 40 + ((timer - 18) / 2 + 1) * 30;
                }
                GameScreen.addEffectEnd(58, 0, x + offset, y + 30, Dir, objMainEff);
                GameScreen.addEffectEnd(59, 0, x + offset, y + 30, Dir, objMainEff);
                spawnPoints(2, 5, 10, false);
            }
        }
        if (timer >= fRemove) {
            removeEff();
        }
    }

    // One shot flies to the main target, then splits into shots towards all targets.
    private void updateSplitShot() {
        if (timer == 2) {
            travel += x1000;
        }
        if (timer == 10) {
            playFireSound();
            if (!checkState(2)) {
                spawnPoints(3, 5, 10, false);
                Point_Focus f = new Point_Focus();
                f = newFocus(objBeFireMain.x - x, objBeFireMain.y - objBeFireMain.hOne / 2 - y, f);
                GameScreen.addEffectEnd(12, 1, x, y, Dir, objMainEff);
                VecEff.addElement(f);
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus f = (Point_Focus) VecEff.elementAt(i);
            f.advance();
            if (f.elapsed >= f.duration) {
                // The effect moves to where the first shot landed, so every split shot below is
                // aimed from that point.
                x = f.posX;
                y = f.posY;
                for (int j = 0; j < vecObjsBeFire.size(); j++) {
                    Object_Effect_Skill o = (Object_Effect_Skill) vecObjsBeFire.elementAt(j);
                    if (o == null) {
                        continue;
                    }
                    MainObject obj = MainObject.get_Object(o.ID, o.tem);
                    if (obj != null) {
                        vMax = 8 + CRes.randomBelow(5);
                        Point_Focus sub = new Point_Focus();
                        sub = newFocus(obj.x - x, obj.y - obj.hOne / 2 - y, sub);
                        sub.target = obj;
                        VecSubEff.addElement(sub);
                    }
                }
                GameScreen.addEffectEnd(57, 0, x, y, Dir, objMainEff);
                // extra shots without a target
                if (VecSubEff.size() < 8) {
                    for (int j = 0; j < 8 - VecEff.size(); j++) {
                        vMax = 8 + CRes.randomBelow(5);
                        Point_Focus sub = new Point_Focus();
                        sub = newFocus(CRes.randomOffset(120), CRes.randomOffset(50), sub);
                        VecSubEff.addElement(sub);
                    }
                }
                VecEff.removeElement(f);
                --i;
            }
        }
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point_Focus f = (Point_Focus) VecSubEff.elementAt(i);
            f.advance();
            // The hit fires only on the tick elapsed equals duration, and only for shots with a
            // target. Untargeted padding shots never hit.
            if (f.elapsed == f.duration && f.target != null) {
                GameScreen.addEffectEnd(1, 0, f.posX + CRes.randomOffset(5), f.posY + CRes.randomOffset(5), Dir, objMainEff);
                spawnAt(0, f.target);
            }
            // Sub shots stay 8 ticks past arrival before removal.
            if (f.elapsed > f.duration + 8) {
                VecSubEff.removeElement(f);
                --i;
            }
        }
        // Removal waits until both lists are empty, so shots still in flight finish even after
        // fRemove.
        if (timer >= fRemove && VecSubEff.size() == 0 && VecEff.size() == 0) {
            removeEff();
        }
    }

    // Two shots per target from jittered start points, padded up with untargeted shots.
    private void updateVolley() {
        if (timer == 2) {
            // The start is shifted by x1000 once, and then x1000/y1000 are reused to hold that
            // shifted origin for the per-shot resets below.
            x += x1000;
            x1000 = x;
            y1000 = y;
        }
        if (timer == 10) {
            playFireSound();
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill o = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                if (o == null) {
                    continue;
                }
                MainObject obj = MainObject.get_Object(o.ID, o.tem);
                if (obj != null) {
                    for (int j = 0; j < 2; j++) {
                        Point_Focus f = new Point_Focus();
                        if (Dir == 0) {
                            x += CRes.randomBelow(10);
                        } else {
                            x -= CRes.randomBelow(10);
                        }
                        y += CRes.randomOffset(25);
                        int dx = obj.x - x;
                        int dy = obj.y - obj.hOne / 2 - y;
                        f = newFocus(dx, dy, f);
                        f.dirFrame = angleToFrame(CRes.getAngle(dx, dy));
                        GameScreen.addEffectEnd(3, 0, x, y, Dir, objMainEff);
                        // Only the first of each pair carries the target, so each target gets one
                        // hit spark and one spawnAt. The second shot is visual only.
                        if (j == 0) {
                            f.target = obj;
                        }
                        VecEff.addElement(f);
                        // The jitter is applied to x and y themselves, so both are reset to the
                        // origin saved at timer 2. Without this reset the offsets would add up
                        // across shots and targets.
                        x = x1000;
                        y = y1000;
                    }
                }
            }
            if (VecEff.size() < 8) {
                for (int i = 0; i < 8 - VecEff.size(); i++) {
                    Point_Focus f = new Point_Focus();
                    if (Dir == 0) {
                        x += CRes.randomBelow(10);
                    } else {
                        x -= CRes.randomBelow(10);
                    }
                    y += CRes.randomOffset(25);
                    int dx = 120 + CRes.randomOffset(30);
                    int dy = CRes.randomOffset(50);
                    if (Dir == 0) {
                        dx = -dx;
                    }
                    f = newFocus(dx, dy, f);
                    f.dirFrame = angleToFrame(CRes.getAngle(dx, dy));
                    GameScreen.addEffectEnd(3, 0, x, y, Dir, objMainEff);
                    VecEff.addElement(f);
                    x = x1000;
                    y = y1000;
                }
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus f = (Point_Focus) VecEff.elementAt(i);
            f.advance();
            if (f.elapsed == f.duration && f.target != null) {
                GameScreen.addEffectEnd(1, 0, f.posX + CRes.randomOffset(5), f.posY + CRes.randomOffset(5), Dir, objMainEff);
                spawnAt(0, f.target);
            }
            if (f.elapsed > f.duration + 10) {
                VecEff.removeElement(f);
                --i;
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    // The caster shakes, then flickers around the target while striking it.
    private void updateShadowStrike() {
        // This check runs first, but there is no return, so the rest of the tick still runs after
        // removeEff. When checkState(1) holds, the caster's hidden flag is left as is.
        if (timer >= fRemove && VecEff.size() == 0 || checkState(1)) {
            if (!checkState(1)) {
                objFireMain.hidden = false;
            }
            removeEff();
        }
        if (timer == 10 || timer == 24) {
            playFireSound();
        }
        if (timer == 32 || timer == 18) {
            playFireSound();
        }
        // Shake around x: ticks 0 and 4 put the caster at +3, and ticks 2 and 8 put it at -3.
        // Other ticks leave it where it was.
        if (timer <= 8) {
            if (timer == 0 || timer == 4) {
                objFireMain.x = x + 3;
            }
            if (timer == 2 || timer == 8) {
                objFireMain.x = x - 3;
            }
        } else if (timer < fRemove) {
            // Tick 10 always gives a type 0 row. After that, every 4th tick picks a random row
            // type, and each row also triggers spawnAt on the target.
            if (timer == 10) {
                addSparkRow(0, baseX + CRes.randomOffset(30), baseY - 10 + CRes.randomOffset(30), CRes.random(2, 5));
                spawnAt(0, objBeFireMain);
            } else if (timer % 4 == 0) {
                addSparkRow(CRes.randomBelow(4), baseX + CRes.randomOffset(30), baseY - 10 + CRes.randomOffset(30), CRes.random(2, 5));
                spawnAt(0, objBeFireMain);
            }
            // The caster is moved only at the moment it hides, so it reappears at a different spot
            // near the target.
            if (objFireMain.hidden) {
                if (CRes.randomBelow(5) == 0) {
                    objFireMain.hidden = false;
                }
            } else if (CRes.randomBelow(3) == 0) {
                objFireMain.hidden = true;
                objFireMain.x = baseX + CRes.randomOffset(30);
                objFireMain.y = baseY + CRes.randomOffset(30);
            }
            if (CRes.randomBelow(5) == 0) {
                Point p = new Point();
                p.x = baseX + CRes.randomOffset(30);
                p.y = baseY + CRes.randomOffset(30);
                p.frame = 4;
                p.fRe = 3;
                p.dis = CRes.randomBelow(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
                spawnPoints(3, 5, 10, false);
            }
        }
        // A marker appears at the saved return point two ticks before the caster is moved back
        // there.
        if (timer == fRemove - 2) {
            Point p = new Point();
            p.x = x1000;
            p.y = y1000;
            p.frame = 4;
            p.fRe = 2;
            p.dis = Dir;
            VecEff.addElement(p);
        }
        // The caster is always unhidden and put back at x1000/y1000 at fRemove.
        if (timer == fRemove) {
            objFireMain.hidden = false;
            objFireMain.x = x1000;
            objFireMain.y = y1000;
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point p = (Point) VecEff.elementAt(i);
            p.advance();
            if (p.f >= p.fRe) {
                VecEff.removeElement(p);
                --i;
            }
        }
    }

    // Adds a row of spark points of the given kind starting at (x, y).
    private void addSparkRow(int type, int x, int y, int count) {
        if (type == 0) {
            for (int j = 0; j < count; j++) {
                Point p = new Point();
                p.y = y;
                if (Dir == 2) {
                    p.x = x + j * 7;
                } else {
                    p.x = x - j * 7;
                }
                p.vy = -7;
                p.frame = 2;
                p.fRe = 5;
                p.dis = CRes.randomBelow(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
            }
        } else if (type == 1) {
            for (int j = 0; j < count; j++) {
                Point p = new Point();
                p.y = y + j * 7;
                p.x = x;
                p.vx = -5;
                p.frame = 3;
                p.fRe = 5;
                p.dis = CRes.randomBelow(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
            }
        } else if (type == 2) {
            for (int j = 0; j < count; j++) {
                Point p = new Point();
                p.y = y + j * 7;
                p.x = x;
                p.vx = -3;
                if (Dir == 0) {
                    p.vx = 3;
                }
                p.frame = 0;
                p.fRe = 4;
                p.dis = CRes.randomBelow(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
            }
        } else if (type == 3) {
            for (int j = 0; j < count; j++) {
                Point p = new Point();
                p.y = y + j * 7;
                p.x = x;
                p.vx = -3;
                if (Dir == 0) {
                    p.vx = 3;
                }
                p.frame = 1;
                p.fRe = 4;
                p.dis = CRes.randomBelow(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
            }
        }
    }

    // Adds two widely spaced spark points of the given kind at (x, y).
    private void addSparkPair(int type, int x, int y) {
        if (type == 0) {
            for (int j = 0; j < 2; j++) {
                Point p = new Point();
                p.y = y;
                if (Dir == 2) {
                    p.x = x + j * 15;
                } else {
                    p.x = x - j * 15;
                }
                p.vy = -7;
                p.frame = 2;
                p.fRe = 4;
                p.dis = CRes.randomBelow(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
            }
        } else if (type == 1) {
            for (int j = 0; j < 2; j++) {
                Point p = new Point();
                p.y = y + j * 15;
                p.x = x;
                p.vx = -5;
                p.frame = 3;
                p.fRe = 4;
                p.dis = CRes.randomBelow(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
            }
        }
    }

    // The caster grabs the target and both are lifted into the air.
    private void updateLaunch() {
        // The effect starts 14 px to one side of the target, and tick 5 moves it back by 14,
        // ending at baseX.
        if (timer == 2) {
            int offset = 14;
            if (Dir == 2) {
                offset = -14;
            }
            x = baseX + offset;
            y = baseY - objFireMain.hOne / 2;
            objFireMain.x = x;
            objFireMain.y = baseY;
        }
        if (timer == 4) {
            objFireMain.hidden = false;
        }
        if (timer == 5) {
            int offset = -14;
            if (Dir == 2) {
                offset = 14;
            }
            x += offset;
            for (int j = 0; j < 3; j++) {
                Point p = new Point();
                p.y = y;
                if (Dir == 2) {
                    p.x = x + j * 7;
                } else {
                    p.x = x - j * 7;
                }
                p.vy = -10;
                p.frame = 2;
                p.fRe = 5;
                VecEff.addElement(p);
            }
        }
        // On ticks 6 to 10 the caster rises 0 to 40 and the target rises 0 to 48. On ticks 11 to
        // 14 they hold at 50 and 60, so the target stays above the caster.
        if (timer > 5) {
            if (timer < 11) {
                objFireMain.lift = 10 * (timer - 6);
                objBeFireMain.lift = 12 * (timer - 6);
            } else if (timer < 15) {
                objFireMain.lift = 50;
                objBeFireMain.lift = 60;
                objFireMain.shiftX = -5;
                if (Dir == 0) {
                    objFireMain.shiftX = 5;
                }
            }
        }
        if (timer == 8) {
            playFireSound();
            spawnAt(0, objBeFireMain);
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point p = (Point) VecEff.elementAt(i);
            p.advance();
            if (p.f >= p.fRe) {
                VecEff.removeElement(p);
                --i;
            }
        }
        if (timer == 13) {
            playFireSound();
            spawnAt(1, objBeFireMain);
            for (int j = 0; j < 3; j++) {
                Point p = new Point();
                // The sparks rise with the lifted caster.
                p.y = y - objFireMain.lift + j * 7;
                p.x = x;
                p.vx = -3;
                if (Dir == 0) {
                    p.vx = 3;
                }
                p.frame = 0;
                p.fRe = 4;
                VecEff.addElement(p);
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            spawnPoints(3, 5, 10, false);
            objFireMain.lift = 0;
            removeEff();
        }
    }

    // The caster leaps up, vanishes and lands on the target.
    private void updateLeapSlam() {
        // The branch runs through fRemove inclusive, so cleanup happens at fRemove+1 or as soon as
        // checkState(1) holds.
        if (timer <= fRemove && !checkState(1)) {
            if (timer == 1) {
                playFireSound();
            }
            // Ticks 0 to 4 rise 40 px per tick, up to 160. Ticks 5 to 7 keep the caster hidden,
            // and it is shown again only in the cleanup branch.
            if (timer < 5) {
                objFireMain.lift = 40 * timer;
                objFireMain.shiftX = speed;
            } else if (timer < 8) {
                objFireMain.hidden = true;
            }
            // While hidden, the caster is moved onto the target column and parked at lift 100
            // before landing on tick 6.
            if (timer == 5) {
                objFireMain.x = baseX;
                objFireMain.shiftX = 0;
                objFireMain.lift = 100;
            }
            if (timer == 6) {
                playFireSound();
                spawnPoints(2, 5, 10, false);
                objFireMain.lift = 0;
                spawnAt(1, objBeFireMain);
                GameScreen.addEffectEnd(1, 0, baseX + CRes.randomOffset(5), objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomOffset(5), Dir, objMainEff);
                GameScreen.addEffectEnd(90, 0, baseX, objBeFireMain.y + 10, Dir, objMainEff);
            }
        } else {
            if (!checkState(1)) {
                objFireMain.toX = x;
                objFireMain.hidden = false;
                objFireMain.lift = 0;
            }
            // spawnAt runs on the final tick even when checkState(1) ends the skill early.
            spawnAt(0, objBeFireMain);
            removeEff();
        }
    }

    // The caster hops through the target, turns around and hops back.
    private void updateDoubleDash() {
        // Like updateShadowStrike, this does not return after removeEff.
        if (timer > fRemove || checkState(1)) {
            if (!checkState(1)) {
                objFireMain.toX = x;
                objFireMain.lift = 0;
                objFireMain.shiftX = 0;
            }
            removeEff();
        }
        // First hop: lift goes 0, 10, 20, 30, 20, 10 over ticks 0 to 5 and lands on tick 6.
        if (timer < 3) {
            objFireMain.lift = 10 * timer;
            objFireMain.shiftX = speed;
        } else if (timer < 6) {
            objFireMain.lift = 10 * (6 - timer);
            objFireMain.shiftX = speed;
        }
        if (timer == 6) {
            objFireMain.lift = 0;
            objFireMain.shiftX = 0;
        }
        // The caster turns around, and speed takes the sign of its new facing, ±20, for the return
        // hop.
        if (timer == 17) {
            objFireMain.Dir = objFireMain.Dir == 0 ? 2 : 0;
            speed = 20;
            if (objFireMain.Dir == 0) {
                speed = -20;
            }
            spawnAt(0, objBeFireMain);
        }
        if (timer == 8 || timer == 13) {
            playFireSound();
            GameScreen.addEffectEnd(1, 0, baseX + CRes.randomOffset(5), objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomOffset(5), Dir, objMainEff);
        }
        // Return hop: lift goes 5 to 20 on ticks 18 to 21, then 15 down to 0 on ticks 22 to 25.
        if (timer > 17) {
            if (timer < 22) {
                objFireMain.lift = 5 * (timer - 17);
                objFireMain.shiftX = speed;
                return;
            }
            if (timer < 26) {
                objFireMain.lift = 5 * (25 - timer);
                objFireMain.shiftX = speed;
            }
        }
    }

    // Foci fly to every target, leaving a short-lived trail behind them.
    private void updateOrbit() {
        // One trail point is dropped per focus per tick, at the position before the focus
        // advances.
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus f = (Point_Focus) VecEff.elementAt(i);
            Point p = new Point(f.posX, f.posY);
            p.frame = CRes.randomBelow(fraImgSubEff.frameCount);
            VecSubEff.addElement(p);
            f.advance();
            if (f.elapsed >= f.duration) {
                GameScreen.addEffectEnd(1, 0, f.target.x + CRes.randomOffset(5), f.target.y - f.target.hOne / 2 + CRes.randomOffset(5), Dir, objMainEff);
                VecEff.removeElement(f);
                --i;
            }
        }
        // Trail points last two ticks.
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point p = (Point) VecSubEff.elementAt(i);
            p.f++;
            if (p.f >= 2) {
                VecSubEff.removeElement(p);
                --i;
            }
        }
        // Foci are created after the move loop, so they first advance on tick 3.
        if (timer == 2) {
            playFireSound();
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill o = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                if (o == null) {
                    continue;
                }
                MainObject obj = MainObject.get_Object(o.ID, o.tem);
                if (obj != null) {
                    Point_Focus f = new Point_Focus();
                    f = newFocus(obj.x - x, obj.y - obj.hOne / 2 - y, f);
                    f.target = obj;
                    VecEff.addElement(f);
                }
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    // The caster rises high, drops onto the target and slams it.
    private void updateCharge() {
        if (timer < fRemove && !checkState(1)) {
            if (timer == 1) {
                playFireSound();
            }
            // Lift goes 0 to 280 on ticks 0 to 4, holds at 330 on ticks 5 to 10, then falls 220,
            // 110, 0 on ticks 11 to 13.
            if (timer < 5) {
                objFireMain.lift = 70 * timer;
            } else if (timer >= 5 && timer <= 10) {
                objFireMain.lift = 330;
            } else if (timer <= 13) {
                objFireMain.lift = (13 - timer) * 110;
            }
            // The caster is moved onto the target while at peak height, so the drop lands on it.
            if (timer == 10) {
                objFireMain.x = baseX;
                objFireMain.y = baseY;
            }
            if (timer == 13) {
                playFireSound();
                spawnPoints(3, 5, 10, false);
                objFireMain.lift = 0;
                // checkState(2) suppresses only the hit spark. The ground effect and spawnAt still
                // run.
                if (!checkState(2)) {
                    GameScreen.addEffectEnd(1, 0, baseX + CRes.randomOffset(5), objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomOffset(5), Dir, objMainEff);
                }
                GameScreen.addEffectEnd(9, 0, baseX, baseY, Dir, objMainEff);
                spawnAt(2, objBeFireMain);
                if (typeEffSkill == 22) {
                    GameScreen.addEffectEnd(45, 0, baseX, baseY + 20, Dir, objMainEff);
                }
            }
        } else {
            if (!checkState(1)) {
                objFireMain.toX = x;
            }
            removeEff();
        }
    }

    // A bolt runs forward along the ground from the caster, leaving sparks.
    private void updateWave() {
        if (timer == 12) {
            playFireSound();
            // With several targets each one is hit, and with a single target only objBeFireMain
            // is.
            if (vecObjsBeFire.size() > 1) {
                for (int i = 0; i < vecObjsBeFire.size(); i++) {
                    Object_Effect_Skill o = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                    if (o == null) {
                        continue;
                    }
                    MainObject obj = MainObject.get_Object(o.ID, o.tem);
                    if (obj != null) {
                        spawnAt(1, obj);
                    }
                }
            } else {
                spawnAt(1, objBeFireMain);
            }
            GameScreen.addEffectEnd(8, 0, baseX, baseY, Dir, objMainEff);
            // anchors must have at least five rows. The bolt moves ±10 per step for 12 steps.
            Point p = new Point(x + anchors[4][0], y + 30);
            p.vx = -10;
            if (Dir == 2) {
                p.vx = 10;
            }
            p.fRe = 12;
            VecEff.addElement(p);
        }
        if (timer == 18 || timer == 22) {
            playFireSound();
        }
        if (timer == 13) {
            spawnPoints(1, 6, 12, false);
            int step = -10;
            if (Dir == 2) {
                step = 10;
            }
            // The line spans 12 steps of 10 px, or 120 px, matching the bolt's speed and life.
            GameScreen.addLineEffect((short) 62, 0, x + anchors[4][0], y + 30, x + anchors[4][0] + step * 12, y + 30, Dir, objMainEff);
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point p = (Point) VecEff.elementAt(i);
            p.advance();
            // With fRe 12 the frame flickers between 0 and 1 for f 0 to 9 and stays at 2 for the
            // last two ticks.
            if (p.f < p.fRe - 2) {
                p.frame = CRes.randomBelow(2);
            } else {
                p.frame = 2;
            }
            // A ground spark is left at the bolt every third tick.
            if (timer % 3 == 0) {
                GameScreen.addEffectEnd(59, 0, p.x, p.y, Dir, objMainEff);
            }
            if (p.f >= p.fRe) {
                VecEff.removeElement(p);
                --i;
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }
}
