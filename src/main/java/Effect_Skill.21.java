public final class Effect_Skill extends MainEffect {
    private int indexObjBeFire;
    private boolean hasSound;
    private MainObject objBeFireMain;
    private MyVector VecEff;
    private MyVector VecSubEff;

    // Caster rises, spawns clone points and fires at each target in turn
    private void updateCloneFire() {
        // The && binds tighter than ||: the effect ends when the caster is removed, or when tick
        // has reached fRemove and VecEff is empty.
        if (tick >= fRemove && VecEff.size() == 0 || isObjectRemoved(1)) {
            removeEff();
        } else {
            // Over ticks 0 to 3 the height grows by 20, 17, 14 and 11, for 62 in total. It is then
            // held at 60 until three ticks before fRemove.
            if (tick < 4) {
                // Drift runs against the sign of am_duong at 7 per tick, and only while rising.
                objFireMain.vx = -(am_duong * 7);
                objFireMain.dy += 20 - tick * 3;
            } else if (tick < fRemove - 3) {
                objFireMain.dy = 60;
                objFireMain.vx = 0;
            } else {
                // Landing is checked before dividing, so small heights snap to 0. For example, 60
                // becomes 20, then 6, then 0 over the last three ticks.
                if (objFireMain.dy <= 10) {
                    objFireMain.dy = 0;
                }
                if (objFireMain.dy != 0) {
                    objFireMain.dy /= 3;
                }
            }
            if (tick == 5) {
                int i = 40;
                if (Dir == 2) {
                    i = -40;
                }
                Point point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.dy);
                VecSubEff.addElement(point);
            }
            // Type 273 adds two clone points at each of ticks 10 and 15, for five in all. Other
            // types add one at each, for three.
            if (typeEffSkill == 273) {
                if (tick == 10) {
                    int i = 15;
                    if (Dir == 2) {
                        i = -15;
                    }
                    Point point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.dy - 45);
                    VecSubEff.addElement(point);
                    Point point1 = new Point(objFireMain.x + i, objFireMain.y - objFireMain.dy + 45);
                    VecSubEff.addElement(point1);
                }
                if (tick == 15) {
                    int i = 40;
                    if (Dir == 2) {
                        i = -40;
                    }
                    Point point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.dy - 90);
                    VecSubEff.addElement(point);
                    Point point1 = new Point(objFireMain.x + i, objFireMain.y - objFireMain.dy + 90);
                    VecSubEff.addElement(point1);
                }
            } else {
                if (tick == 10) {
                    int i = 15;
                    if (Dir == 2) {
                        i = -15;
                    }
                    Point point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.dy - 45);
                    VecSubEff.addElement(point);
                }
                if (tick == 15) {
                    int i = 15;
                    if (Dir == 2) {
                        i = -15;
                    }
                    Point point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.dy + 45);
                    VecSubEff.addElement(point);
                }
            }
            if ((tick == 22 || tick == 25) && hasSound) {
                float volume = mSound.volume;
                mSound.play();
            }
            if (tick >= 18) {
                // Volleys fall on ticks 18, 21, 24 and so on, with one target per volley taken in
                // vecObjsBeFire order.
                if (tick % 3 == 0) {
                    if (indexObjBeFire < vecObjsBeFire.size()) {
                        Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(indexObjBeFire);
                        // The index advances even when the target can't be found, so a missing
                        // object is skipped rather than retried on the next volley.
                        indexObjBeFire++;
                        MainObject object;
                        if (skill != null && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                            int i = 0;
                            // The shot direction byte is 2 when the target is to the right of the
                            // caster, and 0 otherwise.
                            if (objFireMain.x < object.x) {
                                i = 2;
                            }
                            int i1 = 12;
                            if (Dir == 0) {
                                i1 = -12;
                            }
                            int i2 = 4;
                            if (typeEffSkill == 273) {
                                i2 = 5;
                            }
                            // The shot starts at the caster's height minus 2*(hOne/3) plus 10. For
                            // hOne 60 that is 40 above the feet, plus 10, so 30 above the current
                            // y - dy.
                            GameScreen.addEffectEnd_ObjTo((short) 13, i2, objFireMain.x + i1,
                                    objFireMain.y - objFireMain.dy - (objFireMain.hOne / 3 << 1) + 10, object.ID,
                                    object.typeObject, (byte) i, objMainEff);
                            // Every clone point fires at the same target in the same volley,
                            // shifted 20 back toward the caster side.
                            for (int i3 = 0; i3 < VecSubEff.size(); i3++) {
                                Point point = (Point) VecSubEff.elementAt(i3);
                                int i4 = -20;
                                if (Dir == 2) {
                                    i4 = 20;
                                }
                                GameScreen.addEffectEnd_ObjTo((short) 13, i2, point.x + i1 + i4,
                                        point.y - objFireMain.hOne / 2, object.ID, object.typeObject, (byte) i,
                                        objMainEff);
                            }
                        }
                    } else if (!GameCanvas.lowGraphic) {
                        // No targets left: fire randomly ahead
                        int i = 12;
                        if (Dir == 0) {
                            i = -12;
                        }
                        int i1 = 4;
                        if (typeEffSkill == 273) {
                            i1 = 5;
                        }
                        // Without a target, each shooter fires with a 1 in 3 chance per volley at
                        // a jittered point 120 ahead along am_duong. This only happens when
                        // lowGraphic is off.
                        if (CRes.random(3) == 0) {
                            int i2 = objFireMain.x + i + am_duong * 120 + CRes.randomSigned(20);
                            int i3 = objFireMain.y - objFireMain.dy - (objFireMain.hOne / 3 << 1) + 10
                                    - objFireMain.hOne / 2 + CRes.randomSigned(80);
                            GameScreen.addEffectEnd_ToPoint((short) 13, i1, objFireMain.x + i,
                                    objFireMain.y - objFireMain.dy - (objFireMain.hOne / 3 << 1) + 10, i2, i3,
                                    Dir, objMainEff);
                        }
                        for (int i2 = 0; i2 < VecSubEff.size(); i2++) {
                            Point point = (Point) VecSubEff.elementAt(i2);
                            if (CRes.random(3) == 0) {
                                int i3 = -20;
                                if (Dir == 2) {
                                    i3 = 20;
                                }
                                int i4 = point.x + i + i3 + am_duong * 120 + CRes.randomSigned(20);
                                int i5 = point.y - objFireMain.hOne / 2 + CRes.randomSigned(80);
                                GameScreen.addEffectEnd_ToPoint((short) 13, i1, point.x + i + i3, point.y - objFireMain.hOne / 2, i4,
                                        i5, Dir, objMainEff);
                            }
                        }
                    }
                }
                // This shake runs on every tick from 18 onward, not only on volley ticks.
                startShake(15, 5, 10, true);
            }
            // Clone points age every tick, but they are never removed here.
            for (int i = 0; i < VecSubEff.size(); i++) {
                ((Point) VecSubEff.elementAt(i)).f++;
            }
            // VecEff points live 3 updates. The index steps back after a removal so the element
            // that shifts into slot i is not skipped.
            for (int i = 0; i < VecEff.size(); i++) {
                Point point = (Point) VecEff.elementAt(i);
                Point point1 = point;
                point.f++;
                if (point1.f >= 3) {
                    VecEff.removeElement(point1);
                    i--;
                }
            }
        }
    }

    // Like updateCloneFire, but with mirrored clones firing from the opposite side
    private void updateMirrorCloneFire() {
        // The && binds tighter than ||: the effect ends when the caster is removed, or when tick
        // has reached fRemove and VecEff is empty.
        if (tick >= fRemove && VecEff.size() == 0 || isObjectRemoved(1)) {
            removeEff();
        } else {
            if (tick < 4) {
                objFireMain.vx = -(am_duong * 7);
                objFireMain.dy += 20 - tick * 3;
            } else if (tick < fRemove - 3) {
                objFireMain.dy = 60;
                objFireMain.vx = 0;
            } else {
                if (objFireMain.dy <= 10) {
                    objFireMain.dy = 0;
                }
                if (objFireMain.dy != 0) {
                    objFireMain.dy /= 3;
                }
            }
            // The first mirrored clone sits 150 behind the caster and faces the opposite way of
            // Dir.
            if (tick == 3) {
                int i = -150;
                int i1 = 2;
                if (Dir == 2) {
                    i = 150;
                    i1 = 0;
                }
                Point point;
                (point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.dy)).dir = i1;
                VecSubEff.addElement(point);
            }
            if (tick == 5) {
                int i = 40;
                if (Dir == 2) {
                    i = -40;
                }
                int i1 = -150;
                int i2 = 2;
                if (Dir == 2) {
                    i1 = 150;
                    i2 = 0;
                }
                Point point;
                (point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.dy)).dir = Dir;
                VecSubEff.addElement(point);
                Point point1;
                (point1 = new Point(objFireMain.x - i + i1, objFireMain.y - objFireMain.dy)).dir = i2;
                VecSubEff.addElement(point1);
            }
            if (tick == 10) {
                int i = 15;
                if (Dir == 2) {
                    i = -15;
                }
                Point point;
                (point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.dy - 45)).dir = Dir;
                VecSubEff.addElement(point);
                Point point1;
                (point1 = new Point(objFireMain.x + i, objFireMain.y - objFireMain.dy + 45)).dir = Dir;
                VecSubEff.addElement(point1);
                int i1 = -150;
                int i2 = 2;
                if (Dir == 2) {
                    i1 = 150;
                    i2 = 0;
                }
                Point point2;
                (point2 = new Point(objFireMain.x - i + i1, objFireMain.y - objFireMain.dy - 45)).dir = i2;
                VecSubEff.addElement(point2);
                Point point3;
                (point3 = new Point(objFireMain.x - i + i1, objFireMain.y - objFireMain.dy + 45)).dir = i2;
                VecSubEff.addElement(point3);
            }
            if ((tick == 22 || tick == 25) && hasSound) {
                float volume = mSound.volume;
                mSound.play();
            }
            if (tick >= 18) {
                // Volleys fall on ticks 18, 21, 24 and so on, with one target per volley taken in
                // vecObjsBeFire order.
                if (tick % 3 == 0) {
                    if (indexObjBeFire < vecObjsBeFire.size()) {
                        Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(indexObjBeFire);
                        indexObjBeFire++;
                        MainObject object;
                        if (skill != null && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                            int i = 0;
                            if (objFireMain.x < object.x) {
                                i = 2;
                            }
                            int i1 = 12;
                            if (Dir == 0) {
                                i1 = -12;
                            }
                            // The mirrored shooter's side and facing follow the target's side (i),
                            // not Dir. A target on the right puts it 150 to the right, facing
                            // direction 0.
                            int i2 = -150;
                            int i3 = 2;
                            if (i == 2) {
                                i2 = 150;
                                i3 = 0;
                            }
                            GameScreen.addEffectEnd_ObjTo((short) 13, 5, objFireMain.x + i1,
                                    objFireMain.y - objFireMain.dy - (objFireMain.hOne / 3 << 1) + 10, object.ID,
                                    object.typeObject, (byte) i, objMainEff);
                            GameScreen.addEffectEnd_ObjTo((short) 13, 5, objFireMain.x + i1 + i2,
                                    objFireMain.y - objFireMain.dy - (objFireMain.hOne / 3 << 1) + 10, object.ID,
                                    object.typeObject, (byte) i3, objMainEff);
                            for (int i4 = 0; i4 < VecSubEff.size(); i4++) {
                                Point point = (Point) VecSubEff.elementAt(i4);
                                int i5 = -20;
                                if (Dir == 2) {
                                    i5 = 20;
                                }
                                // Each clone fires with its own stored dir, so mirrored clones
                                // shoot back toward the caster side.
                                GameScreen.addEffectEnd_ObjTo((short) 13, 5, point.x + i1 + i5,
                                        point.y - objFireMain.hOne / 2, object.ID, object.typeObject, (byte) point.dir,
                                        objMainEff);
                            }
                        }
                    } else if (!GameCanvas.lowGraphic) {
                        // No targets left: fire randomly ahead
                        int i = -150;
                        int i1 = 2;
                        if (Dir == 2) {
                            i = 150;
                            i1 = 0;
                        }
                        int i2 = 12;
                        if (Dir == 0) {
                            i2 = -12;
                        }
                        if (CRes.random(3) == 0) {
                            int i3 = objFireMain.x + i2 + am_duong * 120 + CRes.randomSigned(20);
                            int i4 = objFireMain.y - objFireMain.dy - (objFireMain.hOne / 3 << 1) + 10
                                    - objFireMain.hOne / 2 + CRes.randomSigned(80);
                            GameScreen.addEffectEnd_ToPoint((short) 13, 5, objFireMain.x + i2,
                                    objFireMain.y - objFireMain.dy - (objFireMain.hOne / 3 << 1) + 10, i3, i4,
                                    Dir, objMainEff);
                            // The mirrored random shot starts and lands offset by the same 150, so
                            // it mirrors the forward shot's path.
                            GameScreen.addEffectEnd_ToPoint((short) 13, 5, objFireMain.x - i2 + i,
                                    objFireMain.y - objFireMain.dy - (objFireMain.hOne / 3 << 1) + 10, i3 + i, i4,
                                    (byte) i1, objMainEff);
                        }
                        for (int i3 = 0; i3 < VecSubEff.size(); i3++) {
                            Point point = (Point) VecSubEff.elementAt(i3);
                            if (CRes.random(3) == 0) {
                                int i4 = -20;
                                if (Dir == 2) {
                                    i4 = 20;
                                }
                                int i5 = point.x + i2 + i4 + am_duong * 120 + CRes.randomSigned(20);
                                int i6 = point.y - objFireMain.hOne / 2 + CRes.randomSigned(80);
                                GameScreen.addEffectEnd_ToPoint((short) 13, 5, point.x + i2 + i4 + i, point.y - objFireMain.hOne / 2,
                                        i5 + i, i6, (byte) point.dir, objMainEff);
                            }
                        }
                    }
                }
                // This shake runs on every tick from 18 onward, not only on volley ticks.
                startShake(15, 5, 10, true);
            }
            for (int i = 0; i < VecSubEff.size(); i++) {
                ((Point) VecSubEff.elementAt(i)).f++;
            }
            // VecEff points live 3 updates. The index steps back after a removal so the element
            // that shifts into slot i is not skipped.
            for (int i = 0; i < VecEff.size(); i++) {
                Point point = (Point) VecEff.elementAt(i);
                Point point1 = point;
                point.f++;
                if (point1.f >= 3) {
                    VecEff.removeElement(point1);
                    i--;
                }
            }
        }
    }

    // Caster vanishes, reappears behind the target and dashes through it
    private void updateDashStrike() {
        if (tick < fRemove && !isObjectRemoved(1)) {
            // The caster stays hidden on ticks 12 to 20. A local player is frozen here, freed at
            // tick 27, and the end branch calls resetMoveState.
            if (tick >= 12 && tick <= 20) {
                objFireMain.isHidden = true;
                if (objFireMain == GameScreen.player) {
                    Player.canMove = false;
                }
            } else {
                objFireMain.isHidden = false;
            }
            // While hidden, the caster jumps 220 along its facing and turns around, so the dash
            // runs back the way it came. The effect's x follows the caster.
            if (tick == 16) {
                int i = 220;
                if (Dir == 0) {
                    i = -220;
                }
                objFireMain.x += i;
                x = objFireMain.x;
                Dir = (byte) (Dir == 0 ? 2 : 0);
                objFireMain.Dir = Dir;
            }
            if (tick == 12) {
                MainEffect.setObjectOffset(-10, objBeFireMain);
                int i = 20;
                if (Dir == 0) {
                    i = -20;
                }
                GameScreen.addEffectEnd(0, 0, objFireMain.x + i, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
                        objMainEff);
                if (hasSound) {
                    float volume = mSound.volume;
                    mSound.play();
                }
            }
            // The hit lands at tick 29, after the dash has stopped. The impact effect is only
            // added if the target still exists after hitObject.
            if (tick == 29) {
                startShake(5, 5, 10, true);
                hitObject(2, objBeFireMain);
                int i = 20;
                if (Dir == 0) {
                    i = -20;
                }
                if (!isObjectRemoved(2)) {
                    GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
                            objMainEff);
                }
                GameScreen.addEffectEnd(0, 0, objFireMain.x + i, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
                        objMainEff);
                if (hasSound) {
                    float volume = mSound.volume;
                    mSound.play();
                }
            }
            // The dash covers ticks 21 to 26 at 4 * vMax per tick. For vMax 5 that is 20.
            if (tick > 20) {
                if (tick < 27) {
                    if (Dir == 0) {
                        // (-vMax) << 2 equals -4 * vMax.
                        objFireMain.vx = -objFireMain.vMax << 2;
                    } else {
                        objFireMain.vx = objFireMain.vMax << 2;
                    }
                    // An afterimage is dropped half a step behind the caster on even ticks, or on
                    // every tick for type 35.
                    if (tick % 2 == 0 || typeEffSkill == 35) {
                        Point point = new Point(objFireMain.x - objFireMain.vx / 2, objFireMain.y);
                        VecEff.addElement(point);
                    }
                } else {
                    if (objFireMain == GameScreen.player) {
                        Player.canMove = true;
                    }
                    objFireMain.vx = 0;
                }
                for (int i = 0; i < VecEff.size(); i++) {
                    Point point = (Point) VecEff.elementAt(i);
                    Point point1 = point;
                    point.f++;
                    // f/2 >= 3 means each afterimage lasts 6 updates. Aging only runs after tick
                    // 20.
                    if (point1.f / 2 >= 3) {
                        VecEff.removeElement(point1);
                        i--;
                    }
                }
            }
        } else {
            removeEff();
            if (objFireMain == GameScreen.player) {
                GameScreen.resetMoveState(true);
            }
        }
    }

    // Faster variant of the dash strike, with a ground trail for types 213 and 272
    private void updateDashStrikeTrail() {
        // The && binds tighter than ||, so removal happens as soon as the caster is removed, or
        // once tick reaches fRemove. At that point every type other than 213 ends at once, while
        // 213 also waits for its trail points in VecSubEff to age out.
        if (tick >= fRemove && (typeEffSkill != 213 || typeEffSkill == 272 || VecSubEff.size() == 0) || isObjectRemoved(1)) {
            removeEff();
            if (objFireMain == GameScreen.player) {
                GameScreen.resetMoveState(true);
            }
        } else {
            // The caster stays hidden on ticks 4 to 11. A local player is frozen here, freed once
            // the dash ends at tick 18, and the end branch calls resetMoveState.
            if (tick >= 4 && tick <= 11) {
                objFireMain.isHidden = true;
                if (objFireMain == GameScreen.player) {
                    Player.canMove = false;
                }
            } else {
                objFireMain.isHidden = false;
            }
            // While hidden, the caster jumps 320 along its facing and turns around, so the dash
            // runs back the way it came.
            if (tick == 7) {
                int i = 320;
                if (Dir == 0) {
                    i = -320;
                }
                objFireMain.x += i;
                x = objFireMain.x;
                Dir = (byte) (Dir == 0 ? 2 : 0);
                objFireMain.Dir = Dir;
            }
            if (tick == 3) {
                MainEffect.setObjectOffset(-10, objBeFireMain);
                int i = 20;
                if (Dir == 0) {
                    i = -20;
                }
                GameScreen.addEffectEnd(0, 0, objFireMain.x + i, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
                        objMainEff);
                if (hasSound) {
                    float volume = mSound.volume;
                    mSound.play();
                }
            }
            // The hit lands at tick 20. Target effects need the target to survive it, and caster
            // effects need the caster to be present.
            if (tick == 20) {
                startShake(5, 5, 10, true);
                hitObject(2, objBeFireMain);
                int i = 20;
                if (Dir == 0) {
                    i = -20;
                }
                if (!isObjectRemoved(2)) {
                    GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
                            objMainEff);
                    // Type 272 uses variant 3 of effect 108, and the others use 5.
                    int i1 = 5;
                    if (typeEffSkill == 272) {
                        i1 = 3;
                    }
                    GameScreen.addEffectEnd(108, i1, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
                            objMainEff);
                }
                if (!isObjectRemoved(1)) {
                    GameScreen.addEffectEnd(0, 0, objFireMain.x + i, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
                            objMainEff);
                    if (typeEffSkill == 181 || typeEffSkill == 213 || typeEffSkill == 272) {
                        int i1 = 10;
                        if (Dir == 0) {
                            i1 = -10;
                        }
                        // Effect 119 uses variant 0 for type 181, 3 for 213 and 4 for 272.
                        int i2 = 0;
                        if (typeEffSkill == 213) {
                            i2 = 3;
                        } else if (typeEffSkill == 272) {
                            i2 = 4;
                        }
                        GameScreen.addEffectEnd(119, i2, objFireMain.x + i1, objFireMain.y - objFireMain.hOne / 2 + 2,
                                Dir, objMainEff);
                    }
                }
                if (hasSound) {
                    float volume = mSound.volume;
                    mSound.play();
                }
            }
            if (tick == 22 && typeEffSkill == 272) {
                int i = 10;
                if (Dir == 0) {
                    i = -10;
                }
                GameScreen.addEffectEnd(173, 0, objFireMain.x + i, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
                        objMainEff);
            }
            // The dash covers ticks 12 to 17 at 4 * vMax per tick.
            if (tick > 11) {
                if (tick < 18) {
                    if (Dir == 0) {
                        objFireMain.vx = -objFireMain.vMax << 2;
                    } else {
                        objFireMain.vx = objFireMain.vMax << 2;
                    }
                    if (tick % 2 == 0 || typeEffSkill == 35) {
                        Point point = new Point(objFireMain.x - objFireMain.vx / 2, objFireMain.y);
                        VecEff.addElement(point);
                    }
                    if (!isObjectRemoved(1)) {
                        GameScreen.addEffectEnd(109, 0, objFireMain.x, objFireMain.y + 5, Dir, objMainEff);
                    }
                    if (typeEffSkill == 213 || typeEffSkill == 272) {
                        Point point;
                        (point = new Point(objFireMain.x, objFireMain.y + 2)).frame = (tick - 12) / 2;
                        if (point.frame >= frameImage.nFrame) {
                            point.frame = frameImage.nFrame - 1;
                        }
                        VecSubEff.addElement(point);
                    }
                } else {
                    if (objFireMain == GameScreen.player) {
                        Player.canMove = true;
                    }
                    objFireMain.vx = 0;
                }
                for (int i = 0; i < VecEff.size(); i++) {
                    Point point = (Point) VecEff.elementAt(i);
                    Point point1 = point;
                    point.f++;
                    // f/2 >= 3 means each afterimage lasts 6 updates. Aging only runs after tick
                    // 11.
                    if (point1.f / 2 >= 3) {
                        VecEff.removeElement(point1);
                        i--;
                    }
                }
                if (typeEffSkill == 213 || typeEffSkill == 272) {
                    for (int i = 0; i < VecSubEff.size(); i++) {
                        Point point = (Point) VecSubEff.elementAt(i);
                        Point point1 = point;
                        point.f++;
                        // Trail points last 5 updates. They age on every tick after 11, including
                        // after the dash ends.
                        if (point1.f >= 5) {
                            VecSubEff.removeElementAt(i);
                            i--;
                        }
                    }
                }
            }
        }
    }
}
