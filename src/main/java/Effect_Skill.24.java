public final class Effect_Skill extends MainEffect {
    // next entry of vecObjsBeFire / GameScreen.vecPlayers to handle
    private int indexTarget;
    private MainObject objBeFireMain;
    private MyVector VecEff;
    private MyVector VecSubEff;
    private MyVector vecPos;
    // trail head position; x is kept in thousandths
    private int x1000;
    private int y1000;

    // Projectile flies to the target, bounces back and returns to the caster.
    private void updateChainReturn() {
        // && binds before ||, so an invalid object ends the effect even while legs are still in
        // flight.
        if (f >= fRemove && VecEff.size() == 0 || isObjectInvalid(3)) {
            // Clears the caster's hold state only while the caster is still valid.
            if (!isObjectInvalid(1) && objFireMain.holdEffect != null) {
                objFireMain.holdEffect.state = 0;
            }
            removeEff();
        }
        if (f == 2 || f == 12 || f == 22) {
            playFireSound();
        }
        if (f == 2) {
            playSound(3, 5, 10, false);
            objFireMain.isHolding = true;
            if (objFireMain.holdEffect != null) {
                objFireMain.holdEffect.state = 1;
            }
            Point_Focus focus = new Point_Focus();
            int i = objBeFireMain.x - x;
            int i1 = objBeFireMain.y - objBeFireMain.hOne / 2 - y;
            focus.objTarget = objBeFireMain;
            Point_Focus focus1;
            (focus1 = createFocus(i, i1, focus)).type = 0;
            focus1.dir = Dir;
            VecEff.addElement(focus1);
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecEff.elementAt(i)).update();
            if (focus.tick >= focus.tickMax) {
                if (focus.type == 2) {
                    // Only the return leg's arrival releases the hold set at f = 2.
                    objFireMain.isHolding = false;
                    if (objFireMain.holdEffect != null) {
                        objFireMain.holdEffect.state = 0;
                    }
                    VecEff.removeElement(focus);
                    i--;
                } else if (focus.tick == focus.tickMax) {
                    GameScreen.addEffectEnd(8, 0, toX, toY, Dir, objMainEff);
                    hitObject(1, objBeFireMain);
                }
            }
            // Leg types are 0 outward, 1 second approach and 2 return. Each leg is replaced by a
            // fresh focus starting at the old one's current position. The new focus is appended,
            // so it is updated in this same pass, and i-- keeps the loop on the element that slid
            // into the removed slot.
            if (focus.type == 0 && focus.tick >= 8) {
                Point_Focus focus1 = new Point_Focus();
                int i1 = objBeFireMain.x - focus.curX;
                int i2 = objBeFireMain.y - objBeFireMain.hOne / 2 - focus.curY;
                focus1.objTarget = objBeFireMain;
                Point_Focus focus2;
                (focus2 = createFocusFrom(i1, i2, focus1, focus.curX, focus.curY, objBeFireMain.x,
                        objBeFireMain.y - objBeFireMain.hOne / 2)).type = 1;
                focus2.dir = Dir == 0 ? 2 : 0;
                VecEff.addElement(focus2);
                VecEff.removeElement(focus);
                i--;
            } else if (focus.tick >= 22 && focus.type == 1) {
                vMax = 20;
                Point_Focus focus1 = new Point_Focus();
                Point_Focus focus2;
                (focus2 = createFocusFrom(x - focus.curX, y - focus.curY, focus1, focus.curX, focus.curY, x, y)).type = 2;
                focus2.dir = Dir;
                VecEff.addElement(focus2);
                VecEff.removeElement(focus);
                i--;
            }
        }
    }

    private void updateAreaStrike() {
        for (int i = 0; i < VecEff.size(); i++) {
            ((Point) VecEff.elementAt(i)).f++;
        }
        if (f == 6) {
            playFireSound();
            playSound(3, 5, 10, false);
            // With more than one listed target every one is hit. Otherwise only the main target is
            // hit, at toX, toY.
            if (vecObjsBeFire.size() > 1) {
                for (int i = 0; i < vecObjsBeFire.size(); i++) {
                    Object_Effect_Skill skill;
                    MainObject object;
                    if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
                            && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                        GameScreen.addEffectEnd(8, 0, object.x, object.y - object.hOne / 2, Dir, objMainEff);
                        hitObject(1, object);
                    }
                }
            } else {
                GameScreen.addEffectEnd(8, 0, toX, toY, Dir, objMainEff);
                hitObject(1, objBeFireMain);
            }
        }
        if (f >= fRemove) {
            removeEff();
        }
    }

    // The caster is lifted up and dropped back onto the target.
    private void updateJumpStrike() {
        // Ends early if the caster becomes invalid.
        if (f < fRemove && !isObjectInvalid(1)) {
            if (f >= 10 && f <= 16) {
                if (f < 13) {
                    // Height rises 0, 10, 20 for f = 10..12, then 30, 20, 10 for f = 13..15 and
                    // resets to 0 at f = 16, so the peak is at f = 13.
                    objFireMain.jumpHeight = 10 * (f - 10);
                    objFireMain.moveVx = speed;
                } else if (f < 16) {
                    objFireMain.jumpHeight = 10 * (16 - f);
                    objFireMain.moveVx = speed;
                }
                if (f == 16) {
                    if (!isObjectInvalid(2)) {
                        GameScreen.addEffectEnd(25, 0, objBeFireMain.x,
                                objBeFireMain.y - (objBeFireMain.hOne / 3 << 1) + 10, Dir, objMainEff);
                    }
                    objFireMain.jumpHeight = 0;
                    objFireMain.moveVx = 0;
                    hitObject(1, objBeFireMain);
                }
            }
            if (f == 18) {
                GameScreen.addEffectTime((short) 30, 0, x, y + 10, 200, Dir, objMainEff);
            }
            // The second hit at f = 26 repeats the landing reset in case the caster is still
            // raised.
            if (f == 26) {
                playFireSound();
                if (!isObjectInvalid(2)) {
                    playSound(2, 5, 10, false);
                    GameScreen.addEffectEnd(25, 0, objBeFireMain.x, objBeFireMain.y - (objBeFireMain.hOne / 3 << 1) + 5,
                            Dir, objMainEff);
                }
                objFireMain.jumpHeight = 0;
                objFireMain.moveVx = 0;
                hitObject(1, objBeFireMain);
            }
        } else {
            removeEff();
        }
    }

    private void updateDoubleStrike() {
        // Two strikes, at f = 12 and 27, each only while the target is valid.
        if (f == 12 || f == 27) {
            playFireSound();
            if (!isObjectInvalid(2)) {
                playSound(2, 5, 10, false);
                GameScreen.addEffectEnd(25, 0, objBeFireMain.x, objBeFireMain.y - (objBeFireMain.hOne / 3 << 1) + 10,
                        Dir, objMainEff);
                hitObject(0, objBeFireMain);
            }
        }
        if (f == 15) {
            GameScreen.addEffectTime((short) 30, 0, x, y, 300, Dir, objMainEff);
        }
        if (f >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    // Every 8 ticks a shot at the next target, in between random shots ahead.
    private void updateMultiTargetShots() {
        // Runs on f = 12, 16, 20, and so on. Ticks divisible by 8 (16, 24, ...) shoot at the next
        // listed target. The others, and every tick once the list is used up, fire two aimless
        // shots.
        if (f >= 10 && f < fRemove && f % 4 == 0) {
            if (f % 8 == 0 && indexTarget < vecObjsBeFire.size()) {
                playFireSound();
                Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(indexTarget);
                indexTarget++;
                MainObject object;
                if (skill != null && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                    Point_Focus focus = new Point_Focus();
                    int i = object.x - x;
                    int i1 = object.y - object.hOne / 2 - y;
                    focus.objTarget = object;
                    Point_Focus focus1 = createFocus(i, i1, focus);
                    VecEff.addElement(focus1);
                }
                playSound(3, 5, 10, false);
            } else {
                for (int i = 0; i < 2; i++) {
                    Point_Focus focus = new Point_Focus();
                    // Shots go 120 plus CRes.randomPlusMinus(30) ahead, mirrored to the left when
                    // Dir == 0. They carry no objTarget, so their landing does no damage.
                    int i1 = 120 + CRes.randomPlusMinus(30);
                    int dy = CRes.randomPlusMinus(50);
                    if (Dir == 0) {
                        i1 = -i1;
                    }
                    Point_Focus focus1 = createFocus(i1, dy, focus);
                    VecEff.addElement(focus1);
                }
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecEff.elementAt(i)).update();
            if (focus.tick >= focus.tickMax) {
                GameScreen.addEffectEnd(61, 0, focus.curX, focus.curY, Dir, objMainEff);
                if (focus.objTarget != null) {
                    hitObject(0, focus.objTarget);
                }
                VecEff.removeElement(focus);
                i--;
            }
        }
        if (f >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateTripleShot() {
        if (f == 10 || f == 14 || f == 18) {
            playFireSound();
            if (!isObjectInvalid(2)) {
                Point_Focus focus = new Point_Focus();
                Point_Focus focus1 = createFocus(objBeFireMain.x - x, objBeFireMain.y - objBeFireMain.hOne / 2 - y, focus);
                VecEff.addElement(focus1);
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecEff.elementAt(i)).update();
            if (focus.tick >= focus.tickMax) {
                GameScreen.addEffectEnd(61, 0, focus.curX, focus.curY, Dir, objMainEff);
                // Each landing shot hits only when CRes.randomInt(3) returns 0.
                if (CRes.randomInt(3) == 0) {
                    hitObject(0, objBeFireMain);
                }
                VecEff.removeElement(focus);
                i--;
            }
        }
        if (f >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateSingleShot() {
        // One projectile launched 4 ticks before fRemove. The effect outlives fRemove until it
        // lands.
        if (f == fRemove - 4 && !isObjectInvalid(2)) {
            Point_Focus focus = new Point_Focus();
            Point_Focus focus1 = createFocus(objBeFireMain.x - x, objBeFireMain.y - objBeFireMain.hOne / 2 - y, focus);
            VecEff.addElement(focus1);
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecEff.elementAt(i)).update();
            // Landing variant: 150 gives 1, 113 gives 0, any other skill gives 2. Variants 0 and 1
            // pass i1 to effect 60; variant 2 uses effects 34 and 87.
            int i1 = 0;
            if (typeEffSkill == 150) {
                i1 = 1;
            } else if (typeEffSkill != 113) {
                i1 = 2;
            }
            if (focus.tick >= focus.tickMax) {
                if (i1 < 2) {
                    GameScreen.addEffectEnd(60, i1, focus.curX, focus.curY, Dir, objMainEff);
                } else {
                    GameScreen.addEffectEnd(34, 0, focus.curX, focus.curY, Dir, objMainEff);
                    GameScreen.addEffectEnd(87, frame, focus.curX, focus.curY, Dir, objMainEff);
                }
                VecEff.removeElement(focus);
                i--;
            }
        }
        if (f >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateRapidHits() {
        if (f == 1) {
            playFireSound();
        }
        // Hits on every third tick below 10, each with a jittered impact within 15 px of toX, toY.
        if (f < 10 && f % 3 == 0) {
            hitObject(0, objBeFireMain);
            GameScreen.addEffectEnd(1, 0, toX + CRes.randomPlusMinus(15), toY + CRes.randomPlusMinus(15), Dir, objMainEff);
            playSound(3, 5, 10, false);
        }
        if (f >= fRemove) {
            removeEff();
        }
    }

    private void updateSlashLine() {
        if (f == 1 || f == 8) {
            playFireSound();
        }
        if (f == 4) {
            for (int i = 0; i < VecEff.size(); i++) {
                ((Point) VecEff.elementAt(i)).dis = 2;
            }
        }
        if (f == 12) {
            for (int i = 0; i < VecEff.size(); i++) {
                Point point = (Point) VecEff.elementAt(i);
                if (!isObjectInvalid(1)) {
                    if (Dir == 0) {
                        point.x = objFireMain.x + 20;
                    } else {
                        point.x = objFireMain.x - 20;
                    }
                } else {
                    point.x = x;
                }
                // Points stack 4 px apart (i << 2) starting 28 above the caster's y.
                point.y = objFireMain.y - 28 + (i << 2);
                point.vx = speed;
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point point;
            (point = (Point) VecEff.elementAt(i)).move();
            // Only the first point is tested, every fourth tick, so a target within 30 px
            // horizontally is hit repeatedly while it stays in line.
            if (!isObjectInvalid(2) && i == 0 && f % 4 == 0 && CRes.abs(point.x - objBeFireMain.x) < 30) {
                GameScreen.addEffectEnd(1, 0, objBeFireMain.x + CRes.randomPlusMinus(5),
                        objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomPlusMinus(5), Dir, objMainEff);
                hitObject(0, objBeFireMain);
            }
        }
        // At the end the caster is stopped and flagged endSkill. From f = 12 until then it moves
        // at speed.
        if (f >= fRemove) {
            if (!isObjectInvalid(1)) {
                objFireMain.endSkill = true;
                objFireMain.moveVx = 0;
            }
            removeEff();
        } else if (f >= 12 && !isObjectInvalid(1)) {
            objFireMain.moveVx = speed;
        }
    }

    private void updateChainTargets() {
        // Fires on f = 12, 16, ... First the listed targets in order, then scattered shots within
        // 30 px of the main target.
        if (f > 10 && f < fRemove && f % 4 == 0) {
            playFireSound();
            if (indexTarget < vecObjsBeFire.size()) {
                Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(indexTarget);
                indexTarget++;
                MainObject object;
                if (skill != null && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                    Point_Focus focus;
                    (focus = createFocus(object.x - x,
                            object.y - object.hOne / 2 - y, new Point_Focus())).type = CRes.randomInt(3);
                    focus.objTarget = object;
                    VecSubEff.addElement(focus);
                }
            } else if (!isObjectInvalid(2)) {
                Point_Focus focus;
                (focus = createFocus(objBeFireMain.x + CRes.randomPlusMinus(30) - x,
                        objBeFireMain.y + CRes.randomPlusMinus(30) - objBeFireMain.hOne / 2 - y, new Point_Focus())).type = CRes.randomInt(3);
                VecSubEff.addElement(focus);
            }
        }
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecSubEff.elementAt(i)).update();
            if (focus.tick >= focus.tickMax) {
                // With a target the end effect is bound to it by ID and typeObject. Otherwise it
                // stays where the shot landed.
                if (focus.objTarget != null) {
                    GameScreen.addEffectEnd_ObjTo((short) 55, 0, focus.objTarget.x,
                            focus.objTarget.y - focus.objTarget.hOne / 2, focus.objTarget.ID, focus.objTarget.typeObject,
                            Dir, objMainEff);
                } else {
                    GameScreen.addEffectEnd(55, 0, focus.curX, focus.curY, Dir, objMainEff);
                }
                VecSubEff.removeElement(focus);
                i--;
            }
        }
        if (f >= fRemove && VecSubEff.size() == 0) {
            removeEff();
        }
    }

    // Points bob between y = -30 and y = 0; the caster is moved to the target spot at tick 30.
    private void updateBounceTeleport() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point point;
            // The && pairs bind first, so direction flips only when moving down past 0 or up past
            // -30. The flip comes before the step, so y can overshoot by up to |vy| (vy = 4 at y =
            // -2 reaches y = 2, then turns).
            if ((point = (Point) VecEff.elementAt(i)).vy > 0 && point.y >= 0 || point.vy < 0 && point.y <= -30) {
                point.vy = -point.vy;
            }
            point.y += point.vy;
        }
        if (f == 30 && !isObjectInvalid(1)) {
            objFireMain.x = toX;
            objFireMain.y = toY;
        }
        if (f >= fRemove) {
            removeEff();
        }
    }

    // Falling head that leaves a short-lived trail of points behind it.
    private void updateFallTrail() {
        vyMove += gravity;
        x1000 += vxMove;
        y1000 += vyMove;
        // At fRemove the head snaps onto the target and the landing effect is placed 10 below it.
        // The effect then waits until the trail has expired.
        if (f == fRemove) {
            x1000 = toX * 1000;
            y1000 = toY;
            GameScreen.addEffectEnd(68, 0, toX, toY + 10, Dir, objMainEff);
        }
        if (f >= fRemove) {
            if (VecEff.size() == 0) {
                removeEff();
            }
        } else {
            // Runs once, so one trail point per tick.
            for (int i = 0; i <= 0; i++) {
                Point point;
                (point = new Point()).x = x1000 / 1000;
                point.y = y1000;
                if (CRes.randomInt(3) == 0) {
                    point.fraImgEff = fraImgSubEff;
                } else {
                    point.fraImgEff = fraImgSub2Eff;
                }
                VecEff.addElement(point);
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point point = (Point) VecEff.elementAt(i);
            Point point1 = point;
            point.f++;
            // Trail points live 8 ticks.
            if (point1.f >= 8) {
                VecEff.removeElement(point1);
                i--;
            }
        }
    }

    private void updateTimedPositions() {
        // Positions start ticking after f = 10. The effect ends by elapsed time since timeBegin,
        // not by f.
        if (f > 10) {
            for (int i = 0; i < vecPos.size(); i++) {
                ((Point_Focus) vecPos.elementAt(i)).tick++;
            }
        }
        if (GameCanvas.timeNow - timeBegin >= timeLive) {
            removeEff();
        }
    }

    private void updateTimedBuff() {
        if (f == 5 && !isObjectInvalid(1)) {
            // Lasts the remaining lifetime minus 200. With timeLive = 5000 and 100 elapsed that is
            // 4700; values above 32767 wrap when narrowed to short.
            GameScreen.addEffectTime((short) 30, 2, objFireMain.x, objFireMain.y - objFireMain.hOne / 2,
                    (short) (int) (timeLive - (GameCanvas.timeNow - timeBegin) - 200L), Dir, objMainEff);
        }
        if (GameCanvas.timeNow - timeBegin >= timeLive) {
            removeEff();
        }
    }

    private void updateTimedWave() {
        if (f == 5 && !isObjectInvalid(1)) {
            GameScreen.addEffectTime((short) 30, 2, objFireMain.x, objFireMain.y - objFireMain.hOne / 2,
                    (short) (int) (timeLive - (GameCanvas.timeNow - timeBegin) - 200L), Dir, objMainEff);
            // The effect is moved onto the caster here, so the waves at f = 20 and 40 start from
            // that spot.
            x = objFireMain.x;
            y = objFireMain.y;
        }
        if (f == 20 || f == 40) {
            for (int i = 0; i < 4; i++) {
                Point point;
                (point = new Point()).x = x + am_duong * 20;
                point.y = y - 30 + i * 20;
                point.vx = am_duong * 40;
                VecEff.addElement(point);
            }
        }
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point point = (Point) VecSubEff.elementAt(i);
            Point point1 = point;
            point.f++;
            // From frame 0 a copy reaches frame 3, and is removed, at f = 12.
            if (point1.f > 6 && point1.f % 2 == 0) {
                point1.frame++;
            }
            if (point1.frame > 2) {
                VecSubEff.removeElement(point1);
                i--;
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point point = (Point) VecEff.elementAt(i);
            Point point1 = point;
            point.f++;
            // On f = 1, 4, 7, 10, 13 a point drops a copy at its current spot and then steps vx.
            // After f passes 13 it is removed, so each point drops five copies.
            if (point1.f % 3 == 1) {
                Point point2;
                (point2 = new Point()).x = point1.x;
                point2.y = point1.y;
                VecSubEff.addElement(point2);
                point1.x += point1.vx;
            }
            if (point1.f > 13) {
                VecEff.removeElement(point1);
            }
        }
        if (GameCanvas.timeNow - timeBegin >= timeLive) {
            removeEff();
        }
    }

    private void updateWaveStrike() {
        // Bursts at f = 3, 9, 15, 21, 27; f / 6 gives columns 0..4, each 40 further out. At f = 15
        // the column is x + am_duong * 100, with rows at y - 30, -10, +10, +30.
        if (f < 30 && f % 6 == 3) {
            playSound(3, 5, 10, false);
            for (int i = 0; i < 4; i++) {
                GameScreen.addEffectEnd(52, 0, x + am_duong * 20 + am_duong * (f / 6) * 40, y - 30 + i * 20, Dir,
                        objMainEff);
            }
        }
        if (f >= fRemove) {
            removeEff();
        }
    }

    private void updateExplosionPositions() {
        for (int i = 0; i < vecPos.size(); i++) {
            Point_Focus focus;
            // Sound and impact effects play once, on a position's first update. It is then removed
            // after 8 ticks.
            if ((focus = (Point_Focus) vecPos.elementAt(i)).tick == 0) {
                playSound(2, 6, 10, false);
                GameScreen.addEffectEnd(63, 0, focus.curX, focus.curY, Dir, objMainEff);
                GameScreen.addEffectEnd(59, 0, focus.curX, focus.curY, Dir, objMainEff);
            }
            focus.tick++;
            if (focus.tick >= 8) {
                vecPos.removeElement(focus);
                i--;
            }
        }
        if (f >= fRemove && vecPos.size() == 0) {
            removeEff();
        }
    }

    private void updateDelayedPositions() {
        // Same as the timed variant but with a delay of 25 frames.
        if (f > 25) {
            for (int i = 0; i < vecPos.size(); i++) {
                ((Point_Focus) vecPos.elementAt(i)).tick++;
            }
        }
        if (GameCanvas.timeNow - timeBegin >= timeLive) {
            removeEff();
        }
    }

    // While active, now and then strikes the next player within range of the caster.
    private void updateAura() {
        if (f == 5) {
            GameScreen.addEffectTime((short) 30, 2, objFireMain.x, objFireMain.y - objFireMain.hOne / 2,
                    (short) (int) (timeLive - (GameCanvas.timeNow - timeBegin) - 200L), Dir, objMainEff);
        }
        // Tried with CRes.randomInt(6) == 0 on each tick. At most one player within 220 of the
        // caster is struck per try (break).
        if (CRes.randomInt(6) == 0) {
            for (int index = this.indexTarget; index < GameScreen.vecPlayers.size(); index++) {
                MainObject object = (MainObject) GameScreen.vecPlayers.elementAt(index);
                // Reaching the last player resets the cursor for the next try while this scan
                // continues.
                if (this.indexTarget == GameScreen.vecPlayers.size() - 1) {
                    this.indexTarget = 0;
                }
                if (object != objFireMain
                        && MainObject.getDistance(objFireMain.x, objFireMain.y, object.x, object.y) <= 220) {
                    // The next search starts after the player just struck, wrapping to 0 past the
                    // end.
                    this.indexTarget = index + 1;
                    if (this.indexTarget >= GameScreen.vecPlayers.size()) {
                        this.indexTarget = 0;
                    }
                    GameScreen.addEffectEnd_ObjTo((short) 22, 0, object.x, object.y - object.hOne / 2, objFireMain.ID,
                            objFireMain.typeObject, (byte) objFireMain.Dir, objMainEff);
                    break;
                }
            }
        }
        if (GameCanvas.timeNow - timeBegin >= timeLive || isObjectInvalid(1)) {
            removeEff();
        }
    }

    // Three growing elliptic rings of explosions around the effect position.
    private void updateRingBurst() {
        if (f == 2) {
            int i = 0;
            for (int i1 = 0; i1 < 8; i1++) {
                i %= 360;
                // Angles step 45 degrees from 0; CRes.cos and CRes.sin are used in thousandths. At
                // angle 0 the point is x + 43, y.
                Point point = new Point(x + CRes.cos(i) * 43 / 1000, y + CRes.sin(i) * 23 / 1000);
                VecEff.addElement(point);
                GameScreen.addEffectEnd(66, 0, point.x, point.y, Dir, objMainEff);
                i += 45;
            }
        }
        if (f == 8) {
            int i = 22;
            for (int i1 = 0; i1 < 12; i1++) {
                i %= 360;
                // Twelve points every 30 degrees starting at 22, on a 65 by 40 ellipse.
                Point point = new Point(x + CRes.cos(i) * 65 / 1000, y + CRes.sin(i) * 40 / 1000);
                VecEff.addElement(point);
                GameScreen.addEffectEnd(66, 0, point.x, point.y, Dir, objMainEff);
                i += 30;
            }
        }
        if (f == 14) {
            int i = 45;
            playSound(2, 6, 12, false);
            // Sixteen points at 22-degree steps from 45. They run 45 to 353, then wrap to 15, so
            // the ring is not evenly closed.
            for (int i1 = 0; i1 < 16; i1++) {
                i %= 360;
                Point point = new Point(x + CRes.cos(i) * 100 / 1000, y + CRes.sin(i) * 65 / 1000);
                VecEff.addElement(point);
                GameScreen.addEffectEnd(66, 0, point.x, point.y, Dir, objMainEff);
                i += 22;
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point point = (Point) VecEff.elementAt(i);
            Point point1 = point;
            point.f++;
            // Ring points live 8 ticks.
            if (point1.f >= 8) {
                VecEff.removeElement(point1);
                i--;
            }
        }
        if (f >= fRemove) {
            removeEff();
        }
    }
}
