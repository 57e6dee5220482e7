public final class Effect_End extends MainEffect {

    /**
     * startTime and durationMs are compared with GameCanvas.timeNow differences under different
     * divisors per type: none in 96, 1000 in 130, 131, 150 and 152, and 100 in 156. The unit of
     * durationMs therefore depends on typeEffSkill.
     */
    private long startTime;
    private int durationMs;
    /**
     * This list holds Point objects for most types and Point_Focus for types 7, 96 and 126. Each
     * case casts to the kind it expects, so the two kinds must not be mixed in one effect.
     */
    private MyVector points = new MyVector();
    private int startOffset = 0;
    private int burstLength;
    /**
     * May be null; most cases test it first. Types 49, 70 and 162 read it without a check, so
     * those types need it set before update() runs.
     */
    private MainObject target;
    /**
     * Type 88 indexes this array by frameCount, so it needs an entry for every frame reached.
     * Types 119 use its length as a point lifetime.
     */
    private int[] frameTable;
    /**
     * Each image index 0 to 4 is held for three updates. Type 166 steps through the table once.
     */
    private int[] stageFrames = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
    private int stageIndex;
    private byte variant = 0;

    @Override
    public final void update() {
        // frameCount is incremented before the switch, so every frame-equality test below sees the
        // updated count. A check for frame 5 fires on the fifth call, not the sixth.
        frameCount++;
        switch (typeEffSkill) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
            case 86:
            case 90: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 2:
            case 34:
            case 45:
            case 46:
            case 52:
            case 53:
            case 57:
            case 58:
            case 61:
            case 63:
            case 64:
            case 65:
            case 66:
            case 68:
            case 71:
            case 77:
            case 80:
            case 81:
            case 82:
            case 89:
            case 91:
            case 92:
            case 100:
            case 109:
            case 118:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 133:
            case 134:
            case 136: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 6: {
                if (variant == 3) {
                    // Variant 3 leaves a trail. Each trail point advances one image per update
                    // until it reaches fraImgSub2Eff.frameLength.
                    for (int i = 0; i < points.size(); i++) {
                        Point p = (Point) points.elementAt(i);
                        p.f++;
                        if (p.f >= fraImgSub2Eff.frameLength) {
                            points.removeElementAt(i);
                        }
                    }
                    // A trail point is added every third frame while the effect is alive, and none
                    // at all in low-graphics mode.
                    if (frameCount < fRemove && ((frameCount % 3) == 0) && !GameCanvas.lowGraphic) {
                        Point p = new Point(x, y);
                        points.addElement(p);
                    }
                }
                // Ballistic step: vMax is added to speedY every frame as gravity.
                x += speedX;
                y += speedY;
                speedY += vMax;
                if (frameCount >= fRemove) {
                    // With a trail, removal waits until the last trail point has expired, so the
                    // trail is not cut off.
                    if (variant != 3 || points.size() == 0) {
                        if (typeEffSkill == 128) {
                            GameScreen.addEffectEnd(92, 0, x / 100, y / 100, Dir, objMainEff);
                        }
                        removeEff();
                    }
                }
                break;
            }
            case 7: {
                for (int i = 0; i < points.size(); i++) {
                    Point_Focus kaBolt = (Point_Focus) points.elementAt(i);
                    kaBolt.advance();
                    if (kaBolt.elapsed >= kaBolt.duration) {
                        points.removeElement(kaBolt);
                        LoginScreen.addEffect((short) 1, 0, kaBolt.drawX, kaBolt.drawY, Dir, objMainEff);
                        // Removing an element shifts the next point into slot i, so i is stepped
                        // back to visit it in the same pass. The same pattern recurs in the loops
                        // below.
                        i--;
                    }
                }
                // fire a bolt on frames 10, 13, 16 and 19
                if (frameCount == 10 || frameCount == 13 || frameCount == 16 || frameCount == 19) {
                    // The aim point is 140 px ahead in the direction objFireMain faces, at the
                    // same height. Dir 0 means negative x.
                    targetX = x + (objFireMain.Dir == 0 ? -140 : 140);
                    targetY = y;
                    aimAtTarget();
                    // The deltas are read after aimAtTarget(), so they use whatever target it
                    // leaves.
                    int deltaX = this.targetX - this.x;
                    int deltaY = this.targetY - this.y;
                    int launchAngle = CRes.angleOf(deltaX, deltaY);
                    Point_Focus kaBolt = launchFocus(deltaX, deltaY, new Point_Focus());
                    // The launch angle selects the bolt's kind.
                    kaBolt.kind = calcKind(launchAngle);
                    points.addElement(kaBolt);
                    LoginScreen.addEffect((short) 3, 0, x, y, Dir, objMainEff);
                }
                // The effect outlives fRemove until every bolt has landed and spawned its impact.
                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 11: {
                updateGather();
                break;
            }
            case 12:
            case 19: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 13: {
                updateSpiral();
                break;
            }
            case 14:
            case 18: {
                y += speedY;
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 15: {
                // Three projectiles fire at frames 5, 10 and 15, offset 20, 30 and 20 px toward
                // Dir.
                if (frameCount == 5) {
                    LoginScreen.addEffect((short) 16, 1, x + (Dir == 0 ? -20 : 20), objMainEff.y - objFireMain.hOne / 2 - 10 + 5, Dir, objMainEff);
                }
                if (frameCount == 10) {
                    LoginScreen.addEffect((short) 16, 2, x + (Dir == 0 ? -30 : 30), objFireMain.y - objFireMain.hOne / 2 + 5, Dir, objMainEff);
                }
                if (frameCount == 15) {
                    LoginScreen.addEffect((short) 16, 1, x + (Dir == 0 ? -20 : 20), objFireMain.y - objFireMain.hOne / 2 - 10 + 5, Dir, objMainEff);
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 16: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 17: {
                // This type lingers 6 frames past fRemove.
                if (frameCount >= fRemove + 6) {
                    removeEff();
                }
                break;
            }
            case 20:
            case 26: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 21:
            case 105: {
                updateTrail();
                break;
            }
            case 22: {
                updateDrift();
                break;
            }
            case 23: {
                updateFocusBurst();
                break;
            }
            case 24: {
                updateCloud();
                break;
            }
            case 25: {
                updateRain();
                break;
            }
            case 27: {
                updateOrbit();
                break;
            }
            case 28: {
                y += speedY;
                if (frameCount >= fRemove) {
                    removeEff();
                }
                // Fires on frames 3, 9 and 15 only: remainder 3 mod 6 and below 16.
                if (frameCount % 6 == 3 && frameCount < 16) {
                    GameScreen.addEffectEnd(50, 0, x + CRes.randomSigned(20), y, Dir, objMainEff);
                }
                // Follows the target's middle unless its Action is 4. This runs after the removal
                // check, so it still moves on the last call.
                if (target != null && target.Action != 4) {
                    x = target.x;
                    y = target.y - target.hOne / 2;
                }
                break;
            }
            case 29: {
                updateBurn();
                break;
            }
            case 30: {
                if (frameCount > fRemove) {
                    removeEff();
                }
                break;
            }
            case 31: {
                y += speedY;
                // The point added at frame 6 has dis 1, which makes it track speedY. Frame 8 then
                // sets speedY to -25, so that point rises together with the effect.
                if (frameCount == 6) {
                    Point p = new Point(x, y);
                    p.vy = 0;
                    p.dis = 1;
                    p.frame = 0;
                    p.fRe = 10;
                    points.addElement(p);
                }
                if (frameCount == 8) {
                    speedY = -25;
                }
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    // dis 1 marks the tracking point. Sparks have dis 0 and keep their own vy.
                    if (p.dis == 1) {
                        p.vy = speedY;
                    }
                    if (p.f >= p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                // Bursts of 4 sparks on frames 2, 5 and 8, giving 12 sparks in total.
                if (frameCount < 10 && frameCount % 3 == 2) {
                    for (int i = 0; i < 4; i++) {
                        Point sp = new Point(x + CRes.randomSigned(20), y - CRes.randomInt(30) + 10);
                        sp.vy = -2 - CRes.randomInt(4);
                        sp.dis = 0;
                        sp.frame = CRes.randomInt(fraImgSubEff.frameCount);
                        sp.fRe = CRes.random(12, 20);
                        points.addElement(sp);
                    }
                }
                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 32: {
                // Tracking the target starts at frame 6. Frame 5 first zeroes speedY, so the drift
                // stops before the snapping begins.
                if (target != null && frameCount > 5) {
                    x = target.x;
                    y = target.y;
                }
                if (frameCount < fRemove) {
                    // Sparks are added on frames 1 and 2, then on every frame with remainder 2 mod
                    // 3 until fRemove. Frame 2 meets both tests but spawns only once.
                    if (frameCount % 3 == 2 || frameCount < 3) {
                        for (int i = 0; i < 4; i++) {
                            Point sp = new Point(x + CRes.randomSigned(20), y + CRes.randomInt(30) - 72);
                            sp.vy = 2 + CRes.randomInt(4);
                            sp.dis = 0;
                            sp.frame = CRes.randomInt(fraImgSubEff.frameCount);
                            sp.fRe = CRes.random(12, 20);
                            points.addElement(sp);
                        }
                    }
                }
                if (frameCount == 5) {
                    speedY = 0;
                }
                y += speedY;
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    if (p.dis == 1) {
                        p.vy = speedY;
                    }
                    if (p.f >= p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 33: {
                if (frameCount % 5 == 0) {
                    // Every fifth frame. (hOne / 3) << 1 is two thirds of hOne rounded down, so
                    // hOne 61 gives 40.
                    LoginScreen.addEffect((short) 25, 2, objMainEff.x + (Dir == 0 ? -28 : 28), objMainEff.y - objMainEff.heightOffset - ((objMainEff.hOne / 3) << 1) + 10, Dir, objMainEff);
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 35: {
                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 36: {
                // Still moves on frame fRemove and is removed one frame later.
                if (frameCount <= fRemove) {
                    x += speedX;
                    y += speedY;
                }
                if (frameCount > fRemove) {
                    removeEff();
                }
                break;
            }
            case 37: {
                updateWave();
                break;
            }
            case 38: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 39: {
                // Hovers 20 px above the top of the target.
                if (target != null) {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                }
                // removeEff() runs first. The follow-up spawns only read target, x and y, which it
                // leaves in place.
                if (frameCount > fRemove) {
                    removeEff();
                    if (target != null) {
                        if (variant != 3) {
                            // Variant 3 chains type 175; any other variant chains type 40 and
                            // passes variant through both as the sub type and as the last
                            // argument.
                            GameScreen.addEffectEnd_ObjTo((short) 40, variant, target.x, target.y - target.hOne - 20, target.ID, target.typeObject, variant, objMainEff);
                        } else {
                            GameScreen.addEffectEnd_ObjTo((short) 175, 0, target.x, target.y - target.hOne - 20, target.ID, target.typeObject, variant, objMainEff);
                        }
                        GameScreen.addEffectEnd(108, 8, target.x, target.y - target.hOne / 2, (byte) 0, objMainEff);
                    } else {
                        if (variant != 3) {
                            GameScreen.addEffectEnd(40, variant, x, y, Dir, objMainEff);
                        } else {
                            GameScreen.addEffectEnd(175, 0, x, y, Dir, objMainEff);
                        }
                    }
                }
                break;
            }
            case 40: {
                if (target != null) {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                    // Frame 4 is the impact frame. The ground check looks 85 px below, and dust is
                    // placed at y + 75 only for tile types 0 or 2. It is skipped in low-graphics
                    // mode.
                    if (frameCount == 4) {
                        GameScreen.addEffectEnd(38, 0, target.x, target.y - target.hOne / 2, Dir, objMainEff);
                    }
                }
                if (frameCount == 4 && !GameCanvas.lowGraphic) {
                    int typemapBottom = GameCanvas.loadmap.getTileType(x, y + 85);
                    if (typemapBottom == 0 || typemapBottom == 2) {
                        GameScreen.addEffectEnd(63, 0, x - 10, y + 75, Dir, objMainEff);
                        GameScreen.addEffectEnd(110, 0, x, y + 75, Dir, objMainEff);
                        GameScreen.addEffectEnd(63, 0, x + 10, y + 75, Dir, objMainEff);
                    }
                }
                if (frameCount > fRemove) {
                    removeEff();
                }
                break;
            }
            case 41: {
                // Only for variant 1, on the first frame: snap to the target and chain type 39
                // onto it.
                if (variant == 1 && frameCount == 1 && target != null) {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                    GameScreen.addEffectEnd_ObjTo((short) 39, 0, target.x, target.y - target.hOne - 20, target.ID, target.typeObject, (byte) 0, objMainEff);
                }
                if (frameCount > fRemove) {
                    removeEff();
                }
                break;
            }
            case 42: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 44: {
                if (frameCount % 4 == 0) {
                    LoginScreen.addEffect((short) 35, 0, objFireMain.x + (Dir == 0 ? -25 : 25), objFireMain.y - objFireMain.heightOffset - ((objFireMain.hOne / 3) << 1) + 10, Dir, objMainEff);
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 47: {
                // This type ignores fRemove and ends as soon as the list is empty. If created with
                // no points, it ends on its first update.
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    if (p.f >= p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 48: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 49: {
                x += speedX;
                y += speedY;
                if (frameCount >= fRemove) {
                    // On arrival an impact is spawned on the target and the effect is attached to
                    // it before removal.
                    GameScreen.addEffectEnd(50, 0, target.x, target.y - target.hOne / 2, Dir, objMainEff);
                    attachTo(2, target);
                    removeEff();
                }
                break;
            }
            case 50: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 51: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 54: {
                updateChase();
                break;
            }
            case 55: {
                if (target != null) {
                    x = target.x;
                    y = target.y;
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 56: {
                // pull the target onto this effect's position
                if (frameCount == 3 && target != null && target.Action != 4) {
                    target.x = x;
                    target.y = y;
                    // The destination is set to the same spot as the position.
                    target.toX = x;
                    target.toY = y;
                }
                if (frameCount >= fRemove) {
                    // The target's movement lock is cleared only here, on the removal frame.
                    if (target != null) {
                        target.lockedMove = false;
                    }
                    removeEff();
                }
                break;
            }
            case 59: {
                updateSeek();
                break;
            }
            case 60:
            case 107: {
                for (int i = 0; i < points.size(); i++) {
                    Point sp = (Point) points.elementAt(i);
                    sp.step();
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 62: {
                // Points are added on odd frames up to fRemove - 20. The first point uses image 0,
                // one placed exactly at fRemove - 20 uses image 2, and the rest use 1. With
                // fRemove 41 the last point (frame 21) gets the end image; with fRemove 40 frame
                // 20 is even, so no end image is added.
                if (frameCount <= fRemove - 20) {
                    if (frameCount % 2 == 1) {
                        Point p = new Point(x, y);
                        if (frameCount == 1) {
                            p.frame = 0;
                        } else if (frameCount == fRemove - 20) {
                            p.frame = 2;
                        } else {
                            p.frame = 1;
                        }
                        points.addElement(p);
                    }
                }
                x += speedX;
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 69:
            case 83: {
                // Lifetime is by clock here, not by frame. The removal check comes before the bob,
                // so points still move on the last call.
                if (GameCanvas.timeNow - this.spawnTime >= this.lifeTime) {
                    removeEff();
                }
                // bob the points between y = -30 and y = 0
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    // vy flips sign on reaching either bound, so each point oscillates between y
                    // -30 and 0.
                    if ((p.vy > 0 && p.y >= 0) || (p.vy < 0 && p.y <= -30)) {
                        p.vy = -p.vy;
                    }
                    p.y += p.vy;
                }
                break;
            }
            case 70: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    if ((p.vy > 0 && p.y >= 0) || (p.vy < 0 && p.y <= -30)) {
                        p.vy = -p.vy;
                    }
                    p.y += p.vy;
                }
                // At frame 30 the target is moved to targetX, targetY.
                if (frameCount == 30) {
                    target.x = targetX;
                    target.y = targetY;
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 72: {
                x += speedX;
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 73:
            case 74: {
                // Each variant from 0 to 4 moves one end of the line along a diagonal by vMax per
                // frame. Any other variant keeps it still.
                if (variant == 3) {
                    x += vMax;
                    targetY += vMax;
                } else if (variant == 0) {
                    targetX -= vMax;
                    y += vMax;
                } else if (variant == 1) {
                    x -= vMax;
                    targetY -= vMax;
                } else if (variant == 2) {
                    targetX += vMax;
                    y -= vMax;
                } else if (variant == 4) {
                    targetX += vMax;
                    y += vMax;
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 75:
            case 78: {
                // Motion is frozen for the first 10 frames.
                if (frameCount > 10) {
                    x += speedX;
                    y += speedY;
                }
                if (variant != 1) {
                    // Variant 1 emits nothing; variant 0 emits one spark per frame; the others
                    // emit CRes.random(1, 4). Sparks keep coming until fRemove + 10.
                    if (frameCount < fRemove + 10) {
                        int numberCreateSpark = CRes.random(1, 4);
                        if (variant == 0) {
                            numberCreateSpark = 1;
                        }
                        for (int i = 0; i < numberCreateSpark; i++) {
                            Point p = new Point(x + CRes.randomSigned(4), y + CRes.randomSigned(4));
                            p.frame = CRes.randomInt(3);
                            p.vy = -1 + CRes.randomInt(3);
                            p.vx = CRes.randomSigned(2);
                            p.fRe = 8 + CRes.randomInt(4);
                            points.addElement(p);
                        }
                    }
                }
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    // Gravity is applied after the step, so it affects the next frame's move.
                    p.vy++;
                    if (p.f >= p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (frameCount >= fRemove + 10 && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 76: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    if (p.f >= p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 79: {
                y += speedY;
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 84: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    // Once f passes fRe, a point switches to image 2 at fRe + 2 and image 3 at fRe
                    // + 4, and is removed at fRe + 6. With fRe 10 these are frames 12, 14 and 16.
                    if (p.f > p.fRe) {
                        if (p.f - p.fRe == 2) {
                            p.frame = 2;
                        }
                        if (p.f - p.fRe == 4) {
                            p.frame = 3;
                        }
                        if (p.f - p.fRe == 6) {
                            points.removeElement(p);
                            i--;
                        }
                    }
                }
                if (points.size() == 0 && frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 85: {
                updateSwirl();
                break;
            }
            case 87:
            case 128: {
                x += speedX;
                y += speedY;
                speedY += vMax;
                if (frameCount >= fRemove) {
                    if (typeEffSkill == 128) {
                        // x and y are scaled by 100 for this type, so a position of 12345 spawns
                        // its follow-up at 123. Variant above 20 chooses type 4; the rest choose
                        // type 92.
                        if (variant > 20) {
                            GameScreen.addEffectEnd(4, 0, x / 100, y / 100, Dir, objMainEff);
                        } else {
                            GameScreen.addEffectEnd(92, 0, x / 100, y / 100, Dir, objMainEff);
                        }
                    }
                    removeEff();
                }
                break;
            }
            case 88: {
                y += speedY;
                // Starts falling at 3 px per frame the first time the table entry for the current
                // frame is 4 while still at rest.
                if (speedY == 0 && frameTable[frameCount] == 4) {
                    speedY = 3;
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 93: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    p.vy++;
                    if (p.f >= p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (frameCount > 0 && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 95: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    // Points rise and jump back to y2 once they are more than 60 px above it.
                    if (p.y < p.y2 - 60) {
                        p.y = p.y2;
                    }
                }
                break;
            }
            case 96: {
                for (int i = 0; i < points.size(); i++) {
                    Point_Focus point = (Point_Focus) points.elementAt(i);
                    point.elapsed++;
                    // A point flies for duration frames, then is pinned to the target's middle. If
                    // the target is gone, has Action 4 or isFinished(), everything is cleared and
                    // removed.
                    if (point.elapsed < point.duration) {
                        point.posX += point.velX;
                        point.posY += point.velY;
                    } else {
                        if (target != null) {
                            point.velX = 0;
                            point.velY = 0;
                            point.posX = target.x;
                            point.posY = target.y - target.hOne / 2;
                        }
                        if (target == null || target.Action == 4 || target.isFinished()) {
                            points.removeAllElements();
                            removeEff();
                        }
                    }
                }
                if (GameCanvas.timeNow - this.startTime >= this.durationMs) {
                    for (int i = 0; i < points.size(); i++) {
                        Point_Focus p = (Point_Focus) points.elementAt(i);
                        // Three bursts per point at offsets (-20, -20), (0, 0) and (+20, -20) from
                        // its position.
                        for (int j = 0; j < 3; j++) {
                            GameScreen.addEffectEnd(4, 0, p.posX - 20 + j * 20, p.posY - 20 + (j % 2) * 20, Dir, objMainEff);
                        }
                    }
                    points.removeAllElements();
                    removeEff();
                }
                break;
            }
            case 97: {
                x += speedX;
                y += speedY;
                // The impact fires exactly at frame fRemove; the effect lingers 5 more frames.
                if (frameCount == fRemove && target != null) {
                    GameScreen.addEffectEnd(35, 0, target.x, target.y - target.hOne / 2, Dir, objMainEff);
                }
                if (frameCount >= fRemove + 5) {
                    removeEff();
                }
                break;
            }
            case 98:
            case 99: {
                // A puff every third frame until fRemove - 5, each puff lasting 5 updates. The
                // removal check comes before ageing, so the effect ends one update after the last
                // puff expires.
                if (frameCount % 3 == 0 && frameCount <= fRemove - 5) {
                    Point p = new Point(x + CRes.randomSigned(30), y + CRes.randomSigned(10));
                    points.addElement(p);
                }
                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.f++;
                    if (p.f >= 5) {
                        points.removeElement(p);
                        i--;
                    }
                }
                break;
            }
            case 101:
            case 104: {
                // Two bursts, at frames 3 and 6.
                if (frameCount == 3 || frameCount == 6) {
                    int n = CRes.random(4, 7);
                    for (int i = 0; i < n; i++) {
                        Point p = new Point(x + CRes.randomSigned(20), y + CRes.randomSigned(10));
                        p.fRe = CRes.random(8, 11);
                        p.vy = -CRes.random(5, 7);
                        points.addElement(p);
                    }
                }
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    // The test is strict, so a point lives one frame past fRe.
                    if (p.f > p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (points.size() == 0 && frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 102: {
                if (target != null) {
                    // Variant 0 sits 6 px right of the target, any other variant 6 px left, 14 px
                    // below its middle.
                    if (variant == 0) {
                        x = target.x + 6;
                    } else {
                        x = target.x - 6;
                    }
                    y = target.y - target.hOne / 2 + 14;
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 103: {
                if (frameCount == 15) {
                    levelPaint = -1;
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 106: {
                // While alive, any target with Action 4 is reset to Action 2 with stunTime 10
                // every frame.
                if (target != null && target.Action == 4) {
                    target.Action = 2;
                    target.stunTime = 10;
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 108: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    if (p.f % 2 == 0) {
                        p.vy++;
                    }
                    p.step();
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 110:
            case 115: {
                updateSliding();
                break;
            }
            case 111: {
                if (target != null) {
                    x = target.x;
                    y = target.y;
                }
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    // Point positions are offsets from the target, since spawning adds no x or y.
                    // Points are dropped 210 px above.
                    if (p.y < -210) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                if (frameCount % 2 == 1) {
                    for (int i = 0; i < 3; i++) {
                        Point p = new Point(CRes.randomSigned(20), -5 + CRes.randomInt(10));
                        p.vy = -CRes.random(12, 20);
                        p.frame = CRes.randomInt(fraImgSubEff.frameCount);
                        points.addElement(p);
                    }
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 112: {
                // Over the last six frames the image index ramps up. As fRemove - frameCount goes
                // 6, 5, 4, 3, 2, 1, 0, frame becomes 0, 1, 1, 2, 2, 3, 3.
                if (frameCount >= fRemove - 6) {
                    frame = 3 - (fRemove - frameCount) / 2;
                } else {
                    frame = 0;
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 113: {
                if (frameCount == 1) {
                    GameScreen.addEffectEnd(63, 3, x, y, Dir, objMainEff);
                }
                if (frameCount < 8) {
                    // Each of frames 1 to 7 emits a ring of deltaAngle points: 4 by default, 5 for
                    // variant 1 (point 0 marked) or 8 for variant 2 (even indices marked). The
                    // spacing is 360 / count, so 90, 72 or 45 degrees, from a random start within
                    // one spacing.
                    int deltaAngle = 4, mark = -1;
                    if (variant == 1) {
                        deltaAngle = 5;
                        mark = 0;
                    } else if (variant == 2) {
                        deltaAngle = 8;
                    }
                    int deltaAngle1 = 360 / deltaAngle;
                    int firstAngle = CRes.randomInt(deltaAngle1);
                    for (int i = 0; i < deltaAngle; i++) {
                        Point p = new Point();
                        // Point coordinates are kept multiplied by 1000 and divided back wherever
                        // a pixel position is needed. The radius grows with frameCount, and the
                        // angle advances 5 per frame.
                        p.x = x * 1000 + CRes.cos(CRes.normalize(firstAngle + deltaAngle1 * i) + frameCount * 5) * frameCount * vMax;
                        // The vertical radius uses vMax - 4 instead of vMax, which flattens the
                        // ring into an ellipse.
                        p.y = y * 1000 + CRes.sin(CRes.normalize(firstAngle + deltaAngle1 * i) + frameCount * 5) * frameCount * (vMax - 4);
                        p.dis = 0;
                        p.fSmall = 1;
                        if (variant == 2) {
                            if (i % 2 == 0) {
                                p.frame = 1;
                            }
                        } else if (mark == i) {
                            p.frame = 1;
                        }
                        points.addElement(p);
                    }
                }

                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.f++;
                    // Only on a point's first update is the tile under it checked. Tile types 0 or
                    // 2 spawn a ground effect, any other type drops the point. A further 1-in-6
                    // chance spawns a second effect.
                    if (p.f == 1) {
                        if (p.dis == 0) {
                            int typemap = GameCanvas.loadmap.getTileType(p.x / 1000, p.y / 1000);
                            if (typemap == 0 || typemap == 2) {
                                GameScreen.addEffectEnd(66, p.frame == 1 ? 0 : 1, p.x / 1000, p.y / 1000, Dir, objMainEff);
                            } else {
                                p.isRemove = true;
                            }
                        }
                        if (CRes.randomInt(6) == 0) {
                            GameScreen.addEffectEnd(110, p.frame == 1 ? 0 : 1, p.x / 1000, p.y / 1000, Dir, objMainEff);
                        }
                    }

                    // A point lasts three updates per frame of fraImgSubEff, or ends at once if
                    // flagged for removal.
                    if (p.f / 3 >= fraImgSubEff.frameLength || p.isRemove) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 114: {
                x += speedX;
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 116: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    if (p.f >= p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                // Every fifth frame (1, 6, 11, ...) there is a 1-in-2 chance of a long-lived
                // point. Every fourth frame (1, 5, 9, ...) always adds a short-lived one. Frame 1
                // does both.
                if (frameCount % 5 == 1 && frameCount < fRemove) {
                    if (CRes.randomInt(2) == 0) {
                        Point p = new Point();
                        p.x = x + CRes.randomSigned(10);
                        p.y = y + CRes.randomInt(20);
                        p.vx = CRes.randomSigned(3);
                        p.vy = -CRes.random(3, 7);
                        p.fRe = CRes.random(12, 18);
                        points.addElement(p);
                    }
                }
                if (frameCount % 4 == 1 && frameCount < fRemove) {
                    Point p = new Point();
                    p.x = x + CRes.randomSigned(15);
                    p.y = y + CRes.randomInt(20);
                    p.vx = CRes.randomSigned(3);
                    p.vy = -CRes.random(3, 7);
                    p.fRe = CRes.random(4, 7);
                    points.addElement(p);
                }
                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 117: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 119: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                if (frameCount % 3 == 0 && frameCount < fRemove) {
                    Point p = new Point();
                    p.x = x;
                    p.y = y;

                    if (Dir == 0) {
                        p.vx = -6;
                    } else {
                        p.vx = 6;
                    }

                    // Each point lives exactly one pass through frameTable.
                    p.fRe = frameTable.length;
                    points.addElement(p);
                }
                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 120: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    p.vy++;
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 126: {
                for (int i = 0; i < points.size(); i++) {
                    Point_Focus p = (Point_Focus) points.elementAt(i);
                    p.advance();
                    if (p.elapsed >= p.duration) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                // The phase blocks run in the order 2, 1, 0. This way a phase entered during this
                // call is first acted on in the next call rather than cascading through several
                // phases in one update. Phase 0 is the ballistic arc, phase 1 waits 8 frames,
                // phase 2 waits for the launched point to finish, and phase 3 follows.
                if (phase == 2 && points.size() == 0) {
                    phase = 3;
                    Point_Focus p = new Point_Focus();
                    p.kind = 1;
                    p.duration = 8;
                    // x and y are scaled by 100 here as well.
                    p.posX = x / 100;
                    p.posY = y / 100;
                    p.velY = -4;
                    points.addElement(p);
                    GameScreen.addEffectEnd(108, 7, x / 100 - 4, y / 100, Dir, objMainEff);
                    GameScreen.addEffectEnd(108, 7, x / 100 + 4, y / 100, Dir, objMainEff);
                }
                if (phase == 1) {
                    frame++;
                    if (frame == 8) {
                        phase = 2;
                        anchorX = objMainEff.x;
                        anchorY = objMainEff.y - 15;
                        Point_Focus fb = new Point_Focus();
                        int curDx = x / 100 - anchorX;
                        int curDy = y / 100 - anchorY;
                        fb.kind = 0;
                        launchFocus(curDx, curDy, fb, anchorX, anchorY, x / 100, y / 100);
                        points.addElement(fb);
                        // objMainEff is flagged isDie at the moment the returning point is
                        // launched.
                        objMainEff.isDie = true;
                    }
                }
                if (phase == 0) {
                    x += speedX;
                    y += speedY;
                    speedY += vMax;
                    // The apex is reached when speedY stops being negative. Motion stops there,
                    // and vMax is reused as 6.
                    if (speedY >= 0) {
                        speedX = 0;
                        speedY = 0;
                        vMax = 6;
                        phase = 1;
                        GameScreen.addEffectTimed((short) 85, 0, x / 100, y / 100, 500, Dir, objMainEff);
                        frame = 0;
                    }
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 127: {
                // For frames 1 to 3, objMainEff is held with stunTime 33 and made to face Dir.
                if (frameCount < 4) {
                    objMainEff.stunTime = 33;
                    objMainEff.facing = Dir;
                }
                x += speedX;
                y += speedY;
                if (frameCount >= fRemove) {
                    // Dispatch on variant at removal. Variants 20 and up spawn type 128. Otherwise
                    // a units digit above 3 and not 7 sets a chat popup, with a tens digit of at
                    // least 1 choosing popupA. The rest spawn type 128 from 10 up and type 126
                    // below 10. For example, 14 gives popupA, 5 gives popupB, 17 gives type 128
                    // and 7 gives type 126.
                    if (variant >= 20) {
                        GameScreen.addEffectEnd(128, variant, x, y, (byte) 0, target);
                    } else if (variant % 10 > 3 && variant % 10 != 7) {
                        if (target != null) {
                            if (variant >= 10) {
                                target.strChatPopup = Language.chatPopupA;
                            } else {
                                target.strChatPopup = Language.chatPopupB;
                            }
                        }
                    } else if (variant >= 10) {
                        GameScreen.addEffectEnd(128, variant, x, y, (byte) 0, target);
                    } else {
                        GameScreen.addEffectEnd(126, variant, x, y, (byte) 0, target);
                    }
                    removeEff();
                }
                break;
            }
            case 130: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.x += p.vx;
                    p.y += p.vy;
                    if (p.y <= -60) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                // 5 points every tenth frame, positioned relative to the effect and removed at y
                // -60 or above.
                if (frameCount % 10 == 0) {
                    for (int i = 0; i < 5; i++) {
                        Point p = new Point();
                        p.x = CRes.randomSigned(15);
                        p.y = 10 - CRes.randomInt(40);
                        p.dis = 1 + CRes.randomInt(3);
                        p.vy = -4;
                        p.frame = CRes.randomInt(12);
                        points.addElement(p);
                    }
                }
                // The elapsed difference is divided by 1000 before being compared with durationMs.
                // With durationMs 3 the effect lives while the difference is below 4000. It also
                // ends as soon as target is null.
                if ((((GameCanvas.timeNow - this.startTime) / 1000L) < this.durationMs)
                        && (target != null)) {
                    break;
                }
                removeEff();
                break;
            }
            case 131:
            case 152: {
                if ((((GameCanvas.timeNow - this.startTime) / 1000L) < this.durationMs)
                        && (target != null)) {
                    break;
                }
                removeEff();
                break;
            }
            case 132: {
                x += speedX;
                // Variant 1, while speedX is at most 20, decelerates by 2 per frame. With Dir 2
                // the two decrements are undone, so speed is unchanged.
                if (variant == 1 && speedX <= 20) {
                    speedX--;
                    speedX--;
                    if (Dir == 2) {
                        speedX += 2;
                    }
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 135: {
                x += speedX;
                // Halving each frame makes the movement die out geometrically: a start of 40 moves
                // 40, 20, 10, 5, and so on.
                speedX /= 2;
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 137: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    // Points drift with the effect's speedX, not their own velocity.
                    p.x += speedX;
                    p.f++;
                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 138: {
                updateShockwave();
                break;
            }
            case 139: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 140:
            case 167: {
                // jitter the points around the effect's position
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    if (CRes.randomInt(3) == 0) {
                        p.x = x + CRes.randomSigned(3);
                        p.y = y + CRes.randomSigned(3);
                    }
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 141:
            case 148:
            case 149:
            case 151:
            case 159:
            case 170: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 143: {
                y += speedY;
                // Upward speed decays by 1 per frame down to zero.
                if (speedY < 0) {
                    speedY++;
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 144: {
                if (frameCount > fRemove) {
                    removeEff();
                }
                break;
            }
            case 145: {
                updateRing();
                break;
            }
            case 146: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 147: {
                updateStarfall();
                break;
            }
            case 150: {
                if (target != null) {
                    x = target.x;
                    y = target.y - target.hOne;
                }
                if ((((GameCanvas.timeNow - this.startTime) / 1000L) < this.durationMs)
                        && (target != null)) {
                    break;
                }
                removeEff();
                break;
            }
            case 153: {
                // Scripted timeline: image 1 at frame 20, image 2 at 40, rise at 1 px per frame
                // from 50 and 2 from 60. Each step happens once, on its exact frame.
                if (frameCount == 20) {
                    frame = 1;
                } else if (frameCount == 40) {
                    frame = 2;
                } else if (frameCount == 50) {
                    speedY = -1;
                } else if (frameCount == 60) {
                    speedY = -2;
                }

                // From frame 50 a sideways twitch happens 1 in 6 frames, before that 1 in 10.
                if (frameCount >= 50) {
                    if (CRes.randomInt(6) == 0) {
                        speedX = CRes.randomRange(1, 2);
                    } else {
                        speedX = 0;
                    }
                } else {
                    if (CRes.randomInt(10) == 0) {
                        speedX = CRes.randomRange(1, 2);
                    } else {
                        speedX = 0;
                    }
                }

                // wrap the points horizontally around the visible screen
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();

                    // Points leaving the camera's horizontal span reappear on the other side,
                    // shifted by one screen width.
                    if (p.x < mGameCanvas.cameraPool.x) {
                        p.x += MotherCanvas.w;
                    } else if (p.x > mGameCanvas.cameraPool.x + MotherCanvas.w) {
                        p.x -= MotherCanvas.w;
                    }

                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }

                // Frames 140 to 180 drop rain in columns 10 px apart across the screen, each
                // column with a 1-in-4 chance per frame. A width of 240 gives 23 columns.
                if (frameCount >= 140 && frameCount <= 180) {
                    for (int i = 0; i < MotherCanvas.w / 10 - 1; i++) {
                        if (CRes.randomInt(4) == 0) {
                            Point p = new Point(mGameCanvas.cameraPool.x + 5 + i * 10 + CRes.randomInt(3), y);
                            p.vy = 5;
                            p.vx = CRes.randomSigned(2);
                            p.fRe = MotherCanvas.h / 5 + CRes.randomSigned(10);
                            p.frame = CRes.randomInt(9);
                            points.addElement(p);
                        }
                    }
                }

                x += speedX;
                y += speedY;

                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 154:
            case 155: {
                // spin the points around the centre on a shrinking radius
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    // The radius vMax shrinks by 2 each frame while the angle kept in dis advances
                    // 30 per frame.
                    p.x = CRes.cos(CRes.normalize(p.dis)) * vMax / 1000 + x;
                    p.y = CRes.sin(CRes.normalize(p.dis)) * vMax / 1000 + y;
                    p.dis += 30;
                }
                vMax -= 2;
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 156: {
                // This type divides by 100, not 1000, before comparing. With durationMs 30 it
                // lives while the difference is below 3000. The removal check runs before the
                // follow step, so position is still updated on the last call.
                if ((GameCanvas.timeNow - this.startTime) / 100L >= this.durationMs || target == null) {
                    removeEff();
                }
                if (target != null) {
                    x = target.x;
                    y = target.y - target.hOne;
                }
                // anchorY drifts by speedY, which decays to zero.
                anchorY += speedY;
                if (speedY < 0) {
                    speedY++;
                }
                break;
            }
            case 157: {
                x += speedX;
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 158: {
                // Before frame 30 an effect is added every third frame, from frame 30 every frame,
                // plus a mirrored second stream.
                if (frameCount % 3 == 0 || frameCount >= 30) {
                    GameScreen.addEffectEnd(108, (byte) CRes.random(7, 9), x - am_duong * 5, y + 5, (byte) 0, objMainEff);
                }
                if (frameCount >= 30) {
                    GameScreen.addEffectEnd(108, (byte) CRes.random(7, 9), x + am_duong * 5, y - 5, (byte) 0, objMainEff);
                }

                // Frames 30 to 36 are seven frames of acceleration: speedY changes by -21 in
                // total, and speedX by -7 times am_duong.
                if (frameCount >= 30 && frameCount <= 36) {
                    speedY -= 3;
                    speedX -= am_duong;
                }

                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();

                    if (p.x < mGameCanvas.cameraPool.x) {
                        p.x += MotherCanvas.w;
                    } else if (p.x > mGameCanvas.cameraPool.x + MotherCanvas.w) {
                        p.x -= MotherCanvas.w;
                    }
                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }

                if (frameCount == 50) {
                    levelPaint = 0;
                }

                // Frames 40, 42, ..., 48 place five strikes a fifth of the width apart, from the
                // left, or from the right when Dir is 2. A width of 240 gives x offsets 20, 68,
                // 116, 164 and 212. Skipped in low-graphics mode.
                if (frameCount >= 40 && frameCount <= 48 && frameCount % 2 == 0 && !GameCanvas.lowGraphic) {
                    int x1 = mGameCanvas.cameraPool.x + 20 + (frameCount - 40) / 2 * (MotherCanvas.w / 5);
                    if (Dir == 2) {
                        x1 = mGameCanvas.cameraPool.x + MotherCanvas.w - 20 - (frameCount - 40) / 2 * (MotherCanvas.w / 5);
                    }
                    GameScreen.addEffectEnd(120, 0, x1, mGameCanvas.cameraPool.y + 50, Dir, objMainEff);
                }
                // Frames 50, 52 and 54 place three strikes a third of the width apart. This is not
                // skipped in low-graphics mode.
                if (frameCount >= 50 && frameCount <= 54 && frameCount % 2 == 0) {
                    int x1 = mGameCanvas.cameraPool.x + 40 + (frameCount - 50) / 2 * (MotherCanvas.w / 3);
                    if (Dir == 2) {
                        x1 = mGameCanvas.cameraPool.x + MotherCanvas.w - 20 - (frameCount - 50) / 2 * (MotherCanvas.w / 3);
                    }
                    GameScreen.addEffectEnd(120, 0, x1, mGameCanvas.cameraPool.y + 30, Dir, objMainEff);
                }
                if (frameCount >= 40 && frameCount <= 90) {
                    for (int i = 0; i < MotherCanvas.w / 10 - 1; i++) {
                        if (CRes.randomInt(4) == 0) {
                            Point p = new Point(mGameCanvas.cameraPool.x + 5 + i * 10 + CRes.randomInt(3), mGameCanvas.cameraPool.y - 10);
                            p.vy = 5;
                            p.vx = CRes.randomSigned(2);
                            p.fRe = MotherCanvas.h / 5 + CRes.randomSigned(10);
                            p.frame = CRes.randomInt(9);
                            points.addElement(p);
                        }
                    }
                }

                x += speedX;
                y += speedY;

                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 160: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.x += p.vx;
                    p.y += p.vy;
                    // vy is set after the move, so the new value applies next frame. Points fall
                    // during frames 6 to 12 and rise otherwise.
                    if (frameCount >= 6 && frameCount <= 12) {
                        p.vy = 1;
                    } else {
                        p.vy = -1;
                    }
                    // From frame 11 the inner points take a random image 2 or 3, and the first and
                    // last points are flagged for removal.
                    if (frameCount > 10) {
                        if (i != 0 && i != points.size() - 1) {
                            p.frame = 2 + CRes.randomInt(2);
                        } else {
                            p.isRemove = true;
                        }
                    } else if (frameCount > 14 && i == 1) {
                        p.isRemove = true;
                    }
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 161: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                // Before frame 20 - startOffset, horizontal direction reverses at random, 1 in 4
                // per frame.
                if (frameCount < 20 - startOffset) {
                    if (CRes.randomInt(4) == 0) {
                        speedX = -speedX;
                    }
                } else {
                    // slow down towards a stop
                    if (speedX > 0) {
                        speedX--;
                    }
                    if (speedX < 0) {
                        speedX++;
                    }
                    if (speedY < 0) {
                        speedY++;
                    }
                }
                // The burst fires once, at frame 20 + burstLength - startOffset. With startOffset
                // 0 and burstLength 5 that is frame 25. Burst coordinates are scaled by 100.
                if (frameCount == 20 + burstLength - startOffset) {
                    int n = 7 + CRes.randomInt(3);
                    for (int i = 0; i < n; i++) {
                        Point p = new Point();
                        p.x = x * 100 + CRes.randomSigned(200);
                        p.y = y * 100 + CRes.randomSigned(200);
                        p.vx = CRes.randomSigned(200);
                        p.vy = CRes.randomSigned(200);
                        p.frame = 2 + CRes.randomInt(2);
                        p.fRe = 6 + CRes.randomInt(3);
                        points.addElement(p);
                    }
                }
                x += speedX;
                y += speedY;
                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 162: {
                if (frameCount == 20) {
                    speedY = 0;
                }
                // Frames 100, 105 and 110 each play the sound and strike the target.
                if (frameCount == 100 || frameCount == 105 || frameCount == 110) {
                    float volume = mSound.volume;
                    mSound.play();

                    GameScreen.addEffectEnd(10, 0, target.x, target.y - target.heightOffset - target.hOne / 2, Dir, target);
                }
                if (frameCount > 30 && frameCount < 120) {
                    // Frames 31 to 119 lift the target: heightOffset is (frameCount - 20) / 10, so
                    // frame 31 gives 1 and frame 119 gives 9.
                    target.heightOffset = (frameCount - 20) / 10;
                }
                y += speedY;
                x += speedX;

                // Frame 114 relaunches from the target with coordinates scaled by 100: 50 per
                // frame toward its facing (negative for facing 0) and 15 upward.
                if (frameCount == 114) {
                    x = target.x * 100;
                    y = (target.y - target.heightOffset - target.hOne / 2) * 100;
                    speedX = 50;
                    if (target.facing == 0) {
                        speedX = -50;
                    }
                    speedY = -15;
                }
                if (frameCount >= fRemove) {
                    // Only when the target is the local player is the dialog shown and movement
                    // and input state reset. endSkill() runs in every case.
                    if (target == GameScreen.player) {
                        Player.busy = true;
                        GameCanvas.dialog.mode = 1;
                        GameCanvas.dialog.Show(GameCanvas.gameScr);
                        GameCanvas.dialog.value = 0;
                        GameScreen.player.resetMove();
                        GameCanvas.resetState();
                    }
                    GameScreen.endSkill();
                    removeEff();
                }
                break;
            }
            case 163: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 164: {
                // animFrame cycles 0, 1, 2.
                animFrame++;
                if (animFrame > 2) {
                    animFrame = 0;
                }
                boolean isRemove = true;
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    // f 0 means still flying. At fRemove the point switches to f 1 and plays out,
                    // and is removed once (f - 1) / 2 reaches 5, i.e. at f 11. With no points, the
                    // effect ends on its first update.
                    if (p.f == 0) {
                        isRemove = false;
                        if (frameCount >= fRemove) {
                            p.f = 1;
                        } else {
                            p.x += p.vx;
                            p.y += p.vy;
                        }
                    } else if (p.f > 0) {
                        p.f++;
                        if ((p.f - 1) / 2 >= 5) {
                            p.f = -1;
                            points.removeElement(p);
                        }
                        isRemove = false;
                    }
                }
                if (isRemove) {
                    removeEff();
                }
                break;
            }
            case 165: {
                // animFrame cycles 0 to 3, advancing every other game tick. The effect lives only
                // while objMainEff.state is 5.
                if (GameCanvas.gameTick % 2 == 0) {
                    animFrame++;
                }
                if (animFrame > 3) {
                    animFrame = 0;
                }
                if (objMainEff.state != 5) {
                    removeEff();
                }
                break;
            }
            case 166: {
                stageIndex++;
                if (stageIndex > stageFrames.length) {
                    stageIndex = 0;
                    removeEff();
                }
                if (stageIndex < stageFrames.length - 1) {
                    // Reads the next entry of stageFrames as the image index.
                    animFrame = stageFrames[stageIndex];
                }
                break;
            }
            case 168: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    p.vy++;
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 171: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 175: {
                if (target != null) {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                    if (frameCount == 4) {
                        GameScreen.addEffectEnd(38, 0, target.x, target.y - target.hOne / 2, Dir, objMainEff);
                    }
                }
                if (frameCount == 4 && !GameCanvas.lowGraphic) {
                    int typemapBottom = GameCanvas.loadmap.getTileType(x, y + 85);
                    if (typemapBottom == 0 || typemapBottom == 2) {
                        GameScreen.addEffectEnd(63, 0, x, y + 75, Dir, objMainEff);
                        GameScreen.addEffectEnd(110, 0, x, y + 75, Dir, objMainEff);
                    }
                }
                if (frameCount > fRemove) {
                    removeEff();
                }
                break;
            }
            case 177: {
                y += speedY;
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 178: {
                x += speedX;
                y += speedY;

                // Only overshoot to the right is clamped. Once clamped, the effect sinks 5 px per
                // frame until y reaches targetY + 20.
                if (x > targetX) {
                    x = targetX;

                    if (y < targetY + 20) {
                        y += 5;
                    }
                }

                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 179: {
                if (frameCount < 4) {
                    objMainEff.stunTime = 33;
                    objMainEff.facing = Dir;
                }
                x += speedX;
                y += speedY;
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 180: {
                // One point per frame before fRemove, with its image index set to the frame it was
                // born on. The removal check comes before ageing.
                if (frameCount < fRemove) {
                    Point p = new Point();
                    p.x = x;
                    p.y = y;
                    if (Dir == 0) {
                        p.vx = -6;
                    } else {
                        p.vx = 6;
                    }
                    p.frame = frameCount;
                    points.addElement(p);
                }
                if (frameCount > fRemove && points.size() == 0) {
                    removeEff();
                }
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                break;
            }
            case 181: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 182: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.step();
                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 183: {
                // Variant 0 points stay still.
                if (variant > 0) {
                    for (int i = 0; i < points.size(); i++) {
                        Point point = (Point) points.elementAt(i);
                        point.step();
                        point.vy++;
                    }
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 184: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 185: {
                // Same as type 39, except the type-40 follow-up always uses sub type 4.
                if (target != null) {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                }
                if (frameCount > fRemove) {
                    removeEff();
                    if (target != null) {
                        if (variant != 3) {
                            GameScreen.addEffectEnd_ObjTo((short) 40, 4, target.x, target.y - target.hOne - 20, target.ID, target.typeObject, variant, objMainEff);
                        } else {
                            GameScreen.addEffectEnd_ObjTo((short) 175, 0, target.x, target.y - target.hOne - 20, target.ID, target.typeObject, variant, objMainEff);
                        }
                        GameScreen.addEffectEnd(108, 8, target.x, target.y - target.hOne / 2, (byte) 0, objMainEff);
                    } else {
                        if (variant != 3) {
                            GameScreen.addEffectEnd(40, 4, x, y, Dir, objMainEff);
                        } else {
                            GameScreen.addEffectEnd(175, 0, x, y, Dir, objMainEff);
                        }
                    }
                }
                break;
            }
            case 559: {
                updateSeek();
                break;
            }
            case 563: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 566: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 608: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    // vy is added before the step only when f is even, so gravity adds 1 every
                    // second frame.
                    if (p.f % 2 == 0) {
                        p.vy++;
                    }
                    p.step();
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 610: {
                updateSliding();
                break;
            }
            case 612: {
                if (frameCount >= fRemove - 6) {
                    frame = 3 - (fRemove - frameCount) / 2;
                } else {
                    frame = 0;
                }
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 613: {
                if (frameCount == 1) {
                    GameScreen.addEffectEnd(563, 3, x, y, Dir, objMainEff);
                }
                if (frameCount < 8) {
                    int deltaAngle = 4, mark = -1;
                    if (variant == 1) {
                        deltaAngle = 5;
                        mark = 0;
                    } else if (variant == 2) {
                        deltaAngle = 8;
                    }
                    int deltaAngle1 = 360 / deltaAngle;
                    int firstAngle = CRes.randomInt(deltaAngle1);
                    for (int i = 0; i < deltaAngle; i++) {
                        Point p = new Point();
                        p.x = x * 1000 + CRes.cos(CRes.normalize(firstAngle + deltaAngle1 * i) + frameCount * 5) * frameCount * vMax;
                        p.y = y * 1000 + CRes.sin(CRes.normalize(firstAngle + deltaAngle1 * i) + frameCount * 5) * frameCount * (vMax - 4);
                        p.dis = 0;
                        p.fSmall = 1;
                        if (variant == 2) {
                            if (i % 2 == 0) {
                                p.frame = 1;
                            }
                        } else if (mark == i) {
                            p.frame = 1;
                        }
                        points.addElement(p);
                    }
                }

                // Mirrors type 113 but spawns types 566 and 610 for its ground and extra effects.
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.f++;
                    if (p.f == 1) {
                        if (p.dis == 0) {
                            int typemap = GameCanvas.loadmap.getTileType(p.x / 1000, p.y / 1000);
                            if (typemap == 0 || typemap == 2) {
                                GameScreen.addEffectEnd(566, p.frame == 1 ? 0 : 1, p.x / 1000, p.y / 1000, Dir, objMainEff);
                            } else {
                                p.isRemove = true;
                            }
                        }
                        if (CRes.randomInt(6) == 0) {
                            GameScreen.addEffectEnd(610, p.frame == 1 ? 0 : 1, p.x / 1000, p.y / 1000, Dir, objMainEff);
                        }
                    }

                    if (p.f / 3 >= fraImgSubEff.frameLength || p.isRemove) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (frameCount >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 633: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 634: {
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
            default: {
                // Any unlisted type simply ends when frameCount reaches fRemove.
                if (frameCount >= fRemove) {
                    removeEff();
                }
                break;
            }
        }
    }
}
