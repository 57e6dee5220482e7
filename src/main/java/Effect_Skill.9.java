// Per-frame update routines of the skill effects.
public final class Effect_Skill extends MainEffect {
    private int[][] frameData;
    private int counter;
    /**
     * Index of the next entry of vecObjsBeFire to handle.
     */
    private int beFireIndex;
    private int delay;
    private int duration;
    private int[][] posData;
    private int[][] moveData;
    private int hitFrame;
    private boolean soundOn;
    private MainObject objBeFireMain;
    private MyVector VecEff;
    /**
     * Shared pair whose meaning depends on the effect: the caster's saved position in
     * updateFireStart, ellipse offsets scaled by 1000 in updateRingEffects, a second on-screen
     * point in updateSparkEffects, the base x in updateBurstEffects, and a value that climbs to
     * 480 in updateSwirlEffects.
     */
    private int x1000;
    private int y1000;
    /**
     * Its parity sets dis on each spreading set in updateSwirlEffects.
     */
    private int sparkCount;

    private void updateFocusEffects() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecEff.elementAt(i)).update();
            // Once arrived, the focus sticks to its target
            if (focus.f > focus.fMax && focus.target != null) {
                focus.x = focus.target.x;
                focus.y = focus.target.y - focus.target.hOne / 2;
            }
            // The hit lands five frames after arrival and the focus is dropped. i-- keeps the loop
            // on the element that slid into this slot.
            if (focus.f > focus.fMax + 5) {
                GameScreen.addEffectEnd(123, 0, focus.x, focus.y, Dir, objMainEff);
                strikeTarget(2, focus.target);
                VecEff.removeElementAt(i);
                i--;
            }
            if (focus.f == focus.fMax) {
                // A focus with no target is removed on arrival. One with a target stops dead on
                // it.
                if (focus.target == null) {
                    GameScreen.addEffectEnd(123, 0, focus.x, focus.y, Dir, objMainEff);
                    VecEff.removeElementAt(i);
                    i--;
                } else {
                    focus.vx = 0;
                    focus.vy = 0;
                    focus.x = focus.target.x;
                    focus.y = focus.target.y - focus.target.hOne / 2;
                }
            }
        }
        // One focus per target, then random ones up to five in total
        if (step == 11 && !isDisabled(1)) {
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill skill;
                MainObject object;
                if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
                        && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                    Point_Focus focus;
                    (focus = new Point_Focus()).x = objFireMain.x + am_duong * 30;
                    focus.y = objFireMain.y - objFireMain.hOne / 2 - 10;
                    Point_Focus focus1;
                    (focus1 = placeFocus(object.x - focus.x, object.y - object.hOne / 2 - focus.y, focus)).target = object;
                    focus1.type = 1;
                    VecEff.addElement(focus1);
                }
                this.beFireIndex++;
            }
            // beFireIndex was advanced once per entry of vecObjsBeFire, skipped entries included.
            // Random foci therefore only make the count up to five, and with five or more entries
            // none are added.
            for (int count = this.beFireIndex; count < 5; count++) {
                Point_Focus focus;
                (focus = new Point_Focus()).x = objFireMain.x + am_duong * 30;
                focus.y = objFireMain.y - objFireMain.hOne / 2 - 10;
                Point_Focus focus1;
                (focus1 = placeFocus(CRes.randomRange(60, 140), CRes.randomSigned(60), focus)).target = null;
                focus1.type = 0;
                // Random foci travel at least three frames before they are removed on arrival.
                if (focus1.fMax < 3) {
                    focus1.fMax = 3;
                }
                VecEff.addElement(focus1);
            }
        }
        // Removal waits until every focus is gone.
        if (step >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateFireStart() {
        // The caster is hidden for steps 0 to 3, covering the jump at step 2.
        if (step < 4) {
            objFireMain.isHidden = true;
        } else {
            objFireMain.isHidden = false;
        }
        if (step == 2 && !isDisabled(3)) {
            // Keeps the caster's position from before the jump.
            x1000 = objFireMain.x;
            y1000 = objFireMain.y;
            // Move the caster next to the target
            if (!isDisabled(2)) {
                objFireMain.x = objBeFireMain.x - am_duong * 30;
                objFireMain.y = objBeFireMain.y;
                x = objFireMain.x;
                y = objFireMain.y;
            }
            // Anchored at the effect's x, y, which match the caster only when the move above ran.
            GameScreen.addEffectEndTimed((short) 30, 0, x, y - objFireMain.hOne / 2 - 10, 140, Dir, objMainEff);
        }
        if (step == 14) {
            GameScreen.addEffectEnd(123, 0, objBeFireMain.x + CRes.randomSigned(15),
                    objBeFireMain.y - objBeFireMain.hOne / 2 - 15 + CRes.randomSigned(15), Dir, objMainEff);
            strikeTarget(2, objBeFireMain);
        }
        if (step >= fRemove) {
            removeEff();
        }
    }

    private void updateOrbEffects() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point point;
            (point = (Point) VecEff.elementAt(i)).update();
            // vy drops by 1 per frame, and by 2 once past frame 10.
            if (point.f > 10) {
                point.vy -= 2;
            } else {
                point.vy--;
            }
            // Fires once per orb, on its tenth frame. When isDisabled(2) holds, the orb aims at
            // toX/toY and no hit is made.
            if (point.f == 10 && !isDisabled(2)) {
                GameScreen.addEffectEnd(123, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
                        objMainEff);
                strikeTarget(2, objBeFireMain);
            }
            if (point.f >= point.fRe) {
                VecEff.removeElement(point);
                i--;
            }
        }
        if (step == 10) {
            Point point = new Point();
            int targetX = this.toX;
            int targetY = this.toY;
            if (!isDisabled(2)) {
                targetX = objBeFireMain.x;
                targetY = objBeFireMain.y - objBeFireMain.hOne / 2;
            }
            // 240 px is 24 px a frame over 10 frames, the frame on which the hit below fires.
            point.x = targetX - am_duong * 240;
            point.vx = 24 * am_duong;
            point.y = targetY - 55;
            point.vy = 9;
            point.dis = Dir;
            point.fRe = 20;
            VecEff.addElement(point);
        }
        if (step >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateRingEffects() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point point = (Point) VecEff.elementAt(i);
            Point point1 = point;
            point.f++;
            if (point1.f >= point1.fRe) {
                VecEff.removeElementAt(i);
                i--;
            }
        }
        if (step == 10) {
            // Shifts the start 20 px forward, plus 30 px further left when Dir is 0, then drifts
            // vMax per frame.
            x += am_duong * 20;
            if (Dir == 0) {
                x -= 30;
            }
            vMax = 5;
            vx = am_duong * vMax;
        }
        // Trail points on a widening ellipse
        if (step > 10) {
            // The angle drops 30° per frame, a full turn every 12 frames. The vertical radius
            // grows 3 px every 4 frames, and the horizontal one is two thirds of it. At step 12:
            // angle 360, 26 + 9 = 35 px tall, 70 / 3 = 23 px wide.
            int i = 360 - step % 12 * 30;
            int i1 = 26 + step / 4 * 3;
            // The products are scaled by 1000 and divided back when the point is placed.
            x1000 = CRes.cos(CRes.fixAngle(i)) * ((i1 << 1) / 3);
            y1000 = CRes.sin(CRes.fixAngle(i)) * i1;
            if (step < fRemove) {
                Point point;
                (point = new Point(x + x1000 / 1000, y + y1000 / 1000)).fRe = 12;
                VecEff.addElement(point);
            }
        }
        // Every target is struck once, at step 20.
        if (step == 20) {
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill skill;
                MainObject object;
                if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
                        && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                    strikeTarget(1, object);
                }
            }
        }
        if (step >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateStarEffects() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point point;
            (point = (Point) VecEff.elementAt(i)).update();
            if (point.f >= point.fRe) {
                VecEff.removeElementAt(i);
                i--;
            }
        }
        // Before hitFrame a trail point is added each step. At hitFrame a single impact lands near
        // toX/toY, jittered by up to 12 px.
        if (step == hitFrame) {
            GameScreen.addEffectEnd(1, 0, toX + CRes.randomSigned(12), toY + CRes.randomSigned(12), Dir, objMainEff);
        } else if (step < hitFrame) {
            Point point;
            (point = new Point()).x = x;
            point.y = y;
            point.fRe = 6;
            VecEff.addElement(point);
        }
        if (step >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateSpiralEffects() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point point = (Point) VecEff.elementAt(i);
            Point point1 = point;
            point.f++;
            if (point1.f >= point1.fRe) {
                VecEff.removeElementAt(i);
                i--;
            }
        }
        if (step < fRemove) {
            Point point;
            (point = new Point(x, y)).fRe = 5;
            VecEff.addElement(point);
        }
        // Fires once, when step equals fRemove. Trail points still finish their five frames before
        // removal.
        if (step == fRemove) {
            GameScreen.addEffectEnd(25, 4, toX, toY, Dir, objMainEff);
        }
        if (step >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateBurstEffects() {
        if (step == 2 || step == 4 || step == 6) {
            // On steps 2, 4 and 6, x snaps back to 24 px behind x1000 before the push that starts
            // at step 7.
            x = x1000 - am_duong * 24;
        }
        if (step >= 7 && this.vx <= 20) {
            // Adds 2 px per frame in the facing direction while vx is at or below 20.
            this.vx += am_duong << 1;
        }
        // The sound plays once, or twice when frame is 1.
        if (step == 6 && soundOn) {
            float volume = mSound.volume;
            mSound.play();
            if (frame == 1) {
                float volume2 = mSound.volume;
                mSound.play();
            }
        }
        if (step == 8) {
            strikeTarget(2, objBeFireMain);
            GameScreen.addEffectEndTimed((short) 132, (byte) frame, x + am_duong * 10, objFireMain.y - objFireMain.hOne / 2 - 5,
                    0, Dir, objMainEff);
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point point;
            (point = (Point) VecEff.elementAt(i)).update();
            // With frame 0, points switch to image frame 0 on their second frame.
            if (frame == 0 && point.f == 2) {
                point.frame = 0;
            }
            if (point.f >= point.fRe) {
                VecEff.removeElement(point);
                i--;
            }
        }
        // mframe must hold an entry for every step below fRemove, or these reads go out of bounds.
        // With n = mframe[step], n + 1 points are spaced 20 px apart and centred on y. For n = 2
        // they sit at y - 20, y and y + 20.
        if (step < fRemove) {
            if (frame == 1) {
                // A vertical column of points; the middle ones live longer
                for (int i = 0; i <= mframe[step]; i++) {
                    Point point;
                    (point = new Point()).x = x;
                    point.y = y - mframe[step] * 10 + i * 20;
                    // With n = 2 the centre point lives 4 frames, and with n = 3 the inner two do.
                    // From n = 4, index 2 lives 6 frames and indexes 1 and 3 live 4. Every other
                    // point lives 2.
                    if (mframe[step] >= 2) {
                        if (mframe[step] == 2) {
                            if (i == 1) {
                                point.fRe = 4;
                            } else {
                                point.fRe = 2;
                            }
                        } else if (mframe[step] == 3) {
                            if (i != 1 && i != 2) {
                                point.fRe = 2;
                            } else {
                                point.fRe = 4;
                            }
                        } else if (i == 2) {
                            point.fRe = 6;
                        } else if (i == 1 || i == 3) {
                            point.fRe = 4;
                        } else {
                            point.fRe = 2;
                        }
                    } else {
                        point.fRe = 2;
                    }
                    VecEff.addElement(point);
                }
            } else if (mframe[step] == 2) {
                Point point;
                (point = new Point()).x = x;
                point.y = y;
                point.frame = 1;
                point.fRe = 4;
                VecEff.addElement(point);
            }
        }
        if (step >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateSparkEffects() {
        if (step >= 2 && step <= 22) {
            emitBurst(2, 5, 12, true);
        }
        if (step == 15) {
            if (soundOn) {
                float volume = mSound.volume;
                mSound.play();
                float volume2 = mSound.volume;
                mSound.play();
            }
            // Position relative to the screen centre, offset by the caster's distance from the player
            int i = objFireMain.x - GameScreen.player.x;
            int i1 = (objFireMain.y - GameScreen.player.y) / 2;
            x = MotherCanvas.halfWidth + 30 + CRes.randomSigned(10) + i;
            y = MotherCanvas.halfHeight + CRes.randomSigned(10) + i1;
            // A second point 90 px left of the first. Each is jittered by up to 10 px.
            x1000 = x - 90 + CRes.randomSigned(10);
            y1000 = y + CRes.randomSigned(10);
        }
        if (step == 22) {
            GameScreen.addEffectEnd(effEndV2(133), 0, objFireMain.x, objFireMain.y, Dir, objMainEff);
            if (typeEffSkill == 243 || typeEffSkill == 941) {
                GameScreen.addEffectEnd(effEndV2(113), 2, objFireMain.x, objFireMain.y, Dir, objMainEff);
            }
            // This 3 px drop of the caster is not undone in this method.
            objFireMain.y += 3;
        }
        // Once set to 1, the variant stays 1 for the remaining targets of this frame.
        int i = 0;
        // Hits land on even steps 22 to 32. Starting from index 0, the first of them walks
        // beFireIndex through every entry, so all targets are struck at once. Later steps only
        // scatter effects 110 to 140 px right of and 10 to 40 px below the caster.
        if (step >= 22 && step % 2 == 0 && step <= 32) {
            if (beFireIndex < vecObjsBeFire.size()) {
                for (int i1 = 0; i1 < vecObjsBeFire.size(); i1++) {
                    Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(beFireIndex);
                    if ((typeEffSkill == 243 || typeEffSkill == 941) && CRes.random(2) == 0) {
                        i = 1;
                    }
                    MainObject object;
                    if (skill != null && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                        strikeTarget(2, object);
                        GameScreen.addEffectEnd(effEndV2(134), i, object.x, object.y, Dir, objMainEff);
                    }
                    beFireIndex++;
                }
            } else {
                if ((typeEffSkill == 243 || typeEffSkill == 941) && CRes.random(2) == 0) {
                    i = 1;
                }
                int i1 = objFireMain.x + CRes.randomRange(110, 140);
                int i2 = objFireMain.y + CRes.randomRange(10, 40);
                GameScreen.addEffectEnd(effEndV2(134), i, i1, i2, Dir, objMainEff);
            }
        }
        if (step >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateSwirlEffects() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point point = (Point) VecEff.elementAt(i);
            Point point1 = point;
            point.f++;
            if (point1.f == 1) {
                // Only points with dis 0 test the tile under them. Coordinates are scaled by 1000.
                if (point1.dis == 0) {
                    int tile;
                    if ((tile = GameCanvas.loadmap.getTile(point1.x / 1000, point1.y / 1000)) != 0 && tile != 2) {
                        point1.isRemove = true;
                    } else {
                        if (point1.frame == 0) {
                            GameScreen.addEffectEnd(effEndV2(63), 0, point1.x / 1000, point1.y / 1000, Dir, objMainEff);
                        }
                        if (point1.frame == 1) {
                            GameScreen.addEffectEnd(effEndV2(63), 3, point1.x / 1000, point1.y / 1000, Dir, objMainEff);
                        }
                    }
                }
                if (CRes.random(6) == 0) {
                    GameScreen.addEffectEnd(effEndV2(110), point1.frame, point1.x / 1000, point1.y / 1000, Dir,
                            objMainEff);
                }
            }
            // Each image frame shows for two updates. A point on a tile other than 0 or 2 goes at
            // once.
            if (point1.f / 2 >= fraImgEff.frameCount || point1.isRemove) {
                VecEff.removeElement(point1);
                i--;
            }
        }
        if (step < 7) {
            // Four points closing in on the centre
            int i = 0;
            // Types 239 and 931 turn the set 10° per step. The radius (6 - step) × vMax reaches
            // zero at step 6, and the vertical one uses vMax - 4.
            if (typeEffSkill == 239 || typeEffSkill == 931) {
                i = step * 10;
            }
            Point point;
            (point = new Point()).x = x * 1000 + CRes.cos(i + 35) * (6 - step) * vMax;
            point.y = y * 1000 + CRes.sin(i + 35) * (6 - step) * (vMax - 4);
            point.dis = step % 2;
            point.fSmall = 0;
            VecEff.addElement(point);
            Point point1;
            (point1 = new Point()).x = x * 1000 + CRes.cos(i + 145) * (6 - step) * vMax;
            point1.y = y * 1000 + CRes.sin(i + 145) * (6 - step) * (vMax - 4);
            point1.dis = step % 2;
            point1.fSmall = 1;
            VecEff.addElement(point1);
            Point point2;
            (point2 = new Point()).x = x * 1000 + CRes.cos(i + 215) * (6 - step) * vMax;
            point2.y = y * 1000 + CRes.sin(i + 215) * (6 - step) * (vMax - 4);
            point2.dis = step % 2;
            point2.fSmall = 2;
            VecEff.addElement(point2);
            Point point3;
            (point3 = new Point()).x = x * 1000 + CRes.cos(CRes.fixAngle(i + 325)) * (6 - step) * vMax;
            point3.y = y * 1000 + CRes.sin(CRes.fixAngle(i + 325)) * (6 - step) * (vMax - 4);
            point3.dis = step % 2;
            point3.fSmall = 3;
            VecEff.addElement(point3);
            int tile;
            if (point.f % 2 == 1
                    && ((tile = GameCanvas.loadmap.getTile(point.x / 10, point.y / 10)) == 0 || tile == 2)) {
                GameScreen.addEffectEnd(effEndV2(63), 0, point.x / 10, point.y / 10, Dir, objMainEff);
            }
            if (step % 4 == 2 && soundOn) {
                float volume = mSound.volume;
                mSound.play();
            }
        } else if (step < 20) {
            if (step == 7 && !isDisabled(2)) {
                strikeTarget(2, objBeFireMain);
                if (soundOn) {
                    float volume = mSound.volume;
                    mSound.play();
                }
            }
            GameScreen.addEffectEnd(effEndV2(108), 7, x, y - CRes.random(240), Dir, objMainEff);
            if (CRes.random(3) == 0) {
                GameScreen.addEffectEnd(effEndV2(110), 1, x, y, Dir, objMainEff);
            }
            // Climbs 60 per frame from step 7 and is held at 480.
            y1000 += 60;
            if (y1000 > 480) {
                y1000 = 480;
            }
            // Four points spreading outwards
            if (step % 2 == 1) {
                int i = 0;
                if (typeEffSkill == 239 || typeEffSkill == 931) {
                    // The radius grows from 1 × vMax at step 7 to 7 × vMax at step 19. Types 239
                    // and 931 turn the set 5° every other step.
                    i = (step - 7) / 2 * 5;
                }
                sparkCount++;
                Point point;
                (point = new Point()).x = x * 1000 + CRes.cos(CRes.fixAngle(i)) * ((step - 5) / 2) * vMax;
                point.y = y * 1000 + CRes.sin(CRes.fixAngle(i)) * ((step - 5) / 2) * (vMax - 4);
                point.frame = 1;
                // dis alternates between sets, so only every other set tests its tile.
                point.dis = sparkCount % 2;
                point.fSmall = 0;
                VecEff.addElement(point);
                Point point1;
                (point1 = new Point()).x = x * 1000 + CRes.cos(i + 90) * ((step - 5) / 2) * vMax;
                point1.y = y * 1000 + CRes.sin(i + 90) * ((step - 5) / 2) * (vMax - 4);
                point1.frame = 1;
                point1.fSmall = 1;
                point1.dis = sparkCount % 2;
                VecEff.addElement(point1);
                Point point2;
                (point2 = new Point()).x = x * 1000 + CRes.cos(i + 180) * ((step - 5) / 2) * vMax;
                point2.y = y * 1000 + CRes.sin(i + 180) * ((step - 5) / 2) * (vMax - 4);
                point2.frame = 1;
                point2.dis = sparkCount % 2;
                point2.fSmall = 2;
                VecEff.addElement(point2);
                Point point3;
                (point3 = new Point()).x = x * 1000 + CRes.cos(CRes.fixAngle(i + 270)) * ((step - 5) / 2) * vMax;
                point3.y = y * 1000 + CRes.sin(CRes.fixAngle(i + 270)) * ((step - 5) / 2) * (vMax - 4);
                point3.frame = 1;
                point3.fSmall = 3;
                point3.dis = sparkCount % 2;
                VecEff.addElement(point3);
            }
        }
        // A second hit, besides the one at step 7.
        if (step == fRemove - 5) {
            strikeTarget(2, objBeFireMain);
            GameScreen.addEffectEnd(effEndV2(112), 1, x, y, Dir, objMainEff);
        }
        if (step >= fRemove) {
            removeEff();
        } else if (step % 4 == 0) {
            LoadMap.timeVibrateScreen = 105;
            GameScreen.addEffectEnd(effEndV2(59), 0, x + CRes.randomSigned(15), y + 5 + CRes.randomSigned(5), Dir, objMainEff);
        }
    }

    private void updateHoldEffects() {
        if (step < fRemove) {
            // The caster travels along with the effect
            if (!isDisabled(1)) {
                objFireMain.x = x;
                objFireMain.y = y;
                objFireMain.state = 4;
            }
            if (step % 2 == 1) {
                Point point;
                (point = new Point(x, y)).frame = 0;
                VecEff.addElement(point);
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point point = (Point) VecEff.elementAt(i);
            Point point1 = point;
            point.f++;
            // Trail points last four frames regardless of fRe.
            if (point1.f >= 4) {
                VecEff.removeElement(point1);
                i--;
            }
        }
        // Runs once. It stops the motion, returns the caster to state 0 and adds a final point 24
        // px above the target. Removal waits for that point's four frames.
        if (step == fRemove) {
            objFireMain.moveState.value = 0;
            vx = 0;
            vy = 0;
            if (!isDisabled(1)) {
                objFireMain.state = 0;
            }
            Point point;
            (point = new Point(toX, toY - 24)).frame = 1;
            VecEff.addElement(point);
        }
        if (step >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateSweepEffects() {
        if (step == 4) {
            GameScreen.addEffectEndTimed((short) 30, 0, x, y, 200, Dir, objMainEff);
        }
        // Every third frame a focus flies to the next target, or to a random spot ahead
        if (step >= 9 && step <= fRemove && step % 3 == 0) {
            // Each target gets one focus in list order. An entry whose object is gone still uses
            // up its turn.
            if (beFireIndex < vecObjsBeFire.size()) {
                Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(beFireIndex);
                beFireIndex++;
                MainObject object;
                if (skill != null && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                    Point_Focus focus = new Point_Focus();
                    Point_Focus focus1 = placeFocus(object.x - x, object.y - object.hOne / 2 - y, focus);
                    VecEff.addElement(focus1);
                }
            } else {
                // Once the targets are used up, a focus flies 90 to 150 px ahead in the facing
                // direction and up to 50 px up or down.
                Point_Focus focus = new Point_Focus();
                int i = 120 + CRes.randomSigned(30);
                int dy = CRes.randomSigned(50);
                if (Dir == 0) {
                    i = -i;
                }
                Point_Focus focus1 = placeFocus(i, dy, focus);
                VecEff.addElement(focus1);
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecEff.elementAt(i)).update();
            // Arrival only shows effect 57. This sweep strikes nothing itself.
            if (focus.f >= focus.fMax) {
                GameScreen.addEffectEnd(57, 0, focus.x, focus.y, Dir, objMainEff);
                VecEff.removeElement(focus);
                i--;
            }
        }
        if (step >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }
}
