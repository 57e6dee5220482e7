/**
 * Per-tick effect logic for skill animations, split by skill family. Each method runs once per
 * tick and keys its events to frameCount, so the numbers compared against frameCount form one
 * timeline per skill. Each method ends by calling removeEff once frameCount reaches fRemove; most
 * also wait for their particle lists to drain. VecEff holds Point_Focus projectiles everywhere
 * except updateSkillEndEffects, where it holds plain Points, so each method must only run for the
 * skill family that filled the lists.
 */
public final class Effect_Skill extends MainEffect {
    private int auxValue;
    private boolean soundEnabled;
    private MainObject objBeFireMain;
    private MyVector VecEff;
    private MyVector VecSubEff;

    private void updateSimpleEffects() {
        // Every removal loop in this class steps i back after removing, because later elements
        // shift down one slot and would otherwise be skipped.
        for (int i = 0; i < this.VecSubEff.size(); i++) {
            Point pointFocus = (Point) this.VecSubEff.elementAt(i);
            Point point = pointFocus;
            pointFocus.f++;
            // Each image frame is held for two ticks. With nFrame 4, a point lives until f reaches
            // 8.
            if (point.f / 2 >= this.fraImgSubEff.nFrame) {
                this.VecSubEff.removeElement(point);
                i--;
            }
        }

        for (int i = 0; i < this.VecEff.size(); i++) {
            Point_Focus focus = (Point_Focus) this.VecEff.elementAt(i);
            focus.updateFocus();
            // A trail point is dropped only on even ticks, halving the trail density.
            if (this.frameCount % 2 == 0) {
                Point point = new Point();
                point.x = focus.posX;
                point.y = focus.posY;
                this.VecSubEff.addElement(point);
            }

            if (focus.step == focus.totalSteps) {
                playFireSound();
                GameScreen.addEffectEnd(18, 0, focus.posX, focus.posY, this.Dir, this.objMainEff);
                this.VecEff.removeElement(focus);
                i--;
            }
        }

        // On tick 8 one projectile is launched from the effect origin to each target still found.
        // It aims at mid-body: with hOne 40, it aims 20 above the target's y.
        if (this.frameCount == 8) {
            playFireSound();
            for (int i = 0; i < this.vecObjsBeFire.size(); i++) {
                Object_Effect_Skill object_Effect_Skill = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(i);
                if (object_Effect_Skill != null) {
                    MainObject object = MainObject.get_Object(object_Effect_Skill.ID, object_Effect_Skill.tem);
                    if (object != null) {
                        Point_Focus point = new Point_Focus();
                        Point_Focus focusPoint = createFocusPoint(object.x - this.x, (object.y - (object.hOne / 2)) - this.y, point, this.x, this.y, object.x, object.y - (object.hOne / 2));
                        this.VecEff.addElement(focusPoint);
                    }
                }
            }
        }

        // Removal waits for both lists to empty, so projectiles and trails still in flight at
        // fRemove play out to the end.
        if (this.frameCount >= this.fRemove && this.VecEff.size() == 0 && this.VecSubEff.size() == 0) {
            removeEff();
        }
    }

    private void updateFinishEffects() {
        // The spark is placed 20 px ahead of the effect's x on the facing side; Dir 0 flips it to
        // -20. Its height is the caster's mid-body.
        if (this.frameCount == 3 && !isSkillFlagSet(1)) {
            int offsetX = 20;
            if (this.Dir == 0)
                offsetX = -20;

            GameScreen.addEffectEnd(72, 2, this.x + offsetX, this.objFireMain.y - (this.objFireMain.hOne / 2), this.Dir, this.objMainEff);
        }

        if (this.frameCount >= this.fRemove) {
            // Flag 1 set means the caster is not touched, so skillDone is left as it is.
            if (!isSkillFlagSet(1))
                this.objFireMain.skillDone = true;

            GameScreen.addEffectEnd(1, 0, this.targetX + CRes.randomSigned(15), this.targetY + CRes.randomSigned(15), this.Dir, this.objMainEff);
            removeEff();
        }
    }

    private void updateVibrateEffects() {
        // Tick 16 is the single impact: every target takes one hit and gets two effects, then the
        // screen shakes for 10.
        if (this.frameCount == 16) {
            for (int i = 0; i < this.vecObjsBeFire.size(); i++) {
                Object_Effect_Skill object_Effect_Skill = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(i);
                if (object_Effect_Skill != null) {
                    MainObject object = MainObject.get_Object(object_Effect_Skill.ID, object_Effect_Skill.tem);
                    if (object != null) {
                        GameScreen.addEffectEnd(63, 0, object.x, object.y, this.Dir, this.objMainEff);
                        GameScreen.addEffectEnd(59, 0, object.x, object.y, this.Dir, this.objMainEff);
                        applyBeFireHit(1, object);
                    }
                }
            }
            LoadMap.timeVibrateScreen = 10;

            // The caster is pushed 4 px down at the moment of impact.
            if (!isSkillFlagSet(1))
                this.objFireMain.y += 4;
        }

        if (this.frameCount >= this.fRemove) {
            removeEff();
        }
    }

    private void updateHitEffects() {
        if (this.frameCount >= this.fRemove) {
            // removeEff does not end this call, so the hits below are still applied on the same
            // tick.
            removeEff();
            for (int i = 0; i < this.vecObjsBeFire.size(); i++) {
                Object_Effect_Skill object_Effect_Skill = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(i);
                if (object_Effect_Skill != null) {
                    MainObject object = MainObject.get_Object(object_Effect_Skill.ID, object_Effect_Skill.tem);
                    if (object != null) {
                        // The burst lands at a random height in the lower three quarters of the
                        // body, plus 10. With hOne 42, hOne/4*3 is 30 after integer division, so
                        // the burst lands 10 to 40 above y.
                        GameScreen.addEffectEnd(4, 0, object.x + CRes.randomSigned(15), object.y - CRes.random(0, object.hOne / 4 * 3) - 10, this.Dir, this.objMainEff);
                        applyBeFireHit(1, object);
                    }
                }
            }
        }
    }

    private void updateSkill231Effects() {
        for (int i = 0; i < this.VecSubEff.size(); i++) {
            Point point = (Point) this.VecSubEff.elementAt(i);
            point.update();
            // Smoke lives 10 ticks: 5 image frames held for two ticks each.
            if (point.f / 2 >= 5) {
                this.VecSubEff.removeElement(point);
                i--;
            }
        }
        for (int i = 0; i < this.VecEff.size(); i++) {
            Point_Focus point_Focus = (Point_Focus) this.VecEff.elementAt(i);
            point_Focus.updateFocus();
            // Each projectile sheds one rising smoke point on every tick.
            Point point2 = new Point(point_Focus.posX, point_Focus.posY);
            point2.vx = CRes.randomSigned(3);
            point2.vy = -CRes.random(3, 7);
            this.VecSubEff.addElement(point2);
            if (point_Focus.step == point_Focus.totalSteps) {
                // Flag 2 set means objBeFireMain is not hit here. At tick 18 it also means the
                // stored targetX/targetY are used instead of the target's position.
                if (!isSkillFlagSet(2)) {
                    this.applyBeFireHit(1, this.objBeFireMain);
                }
                if (this.typeEffSkill == 231) {
                    // The wide layout is used at range 60 or more, or whenever flag 3 forces it.
                    // Close range uses two sparks 30 px either side.
                    if (isSkillFlagSet(3)
                            || MainObject.getDistance(this.objFireMain.x, this.objFireMain.y, this.objBeFireMain.x, this.objBeFireMain.y)
                                >= 60) {
                        // vertical direction of the projectile: -1 up, 1 down, 0 level
                        int dir = 1;
                        if (point_Focus.velY < 0) dir = -1;
                        if (point_Focus.velY == 0) dir = 0;
                        // The sparks are spaced behind the impact along am_duong and shifted
                        // against the flight's vertical direction. When rising (dir -1), the far
                        // spark sits at posY + 8 + 15.
                        GameScreen.addEffectEnd(142, 0, point_Focus.posX - 40 * this.am_duong, (point_Focus.posY + 8) - dir * 15, this.Dir, this.objMainEff);
                        GameScreen.addEffectEnd(142, 1, point_Focus.posX - 20 * this.am_duong, (point_Focus.posY + 8) - dir * 7, this.Dir, this.objMainEff);
                    } else {
                        GameScreen.addEffectEnd(142, 1, point_Focus.posX - 30, point_Focus.posY + 8, this.Dir, this.objMainEff);
                        GameScreen.addEffectEnd(142, 1, point_Focus.posX + 30, point_Focus.posY + 8, this.Dir, this.objMainEff);
                    }
                }
                GameScreen.addEffectEnd(88, 0, point_Focus.posX, point_Focus.posY + 8, this.Dir, this.objMainEff);
                addParticles(2, 6, 12, true);
                this.VecEff.removeElement(point_Focus);
                i--;
            }
        }

        if (this.frameCount <= 15 && CRes.randomBelow(4) == 0) {
            Point point3 = new Point();
            point3.x = this.x + CRes.randomSigned(15);
            point3.y = this.y - CRes.randomBelow(20);
            point3.vx = CRes.randomSigned(3);
            point3.vy = -CRes.random(3, 7);
            this.VecSubEff.addElement(point3);
        }

        if (this.frameCount == 18) {
            if (!isSkillFlagSet(2)) {
                this.targetX = this.objBeFireMain.x;
                this.targetY = this.objBeFireMain.y;
            }

            Point_Focus focusPoint = new Point_Focus();
            // The projectile starts 75 px from the effect origin on the am_duong side, not at the
            // origin itself.
            Point_Focus point_Focus2 = this.createFocusPoint(this.targetX - (this.x + this.am_duong * 75), this.targetY - this.y, focusPoint, this.x + this.am_duong * 75, this.y, this.targetX, this.targetY);
            this.VecEff.addElement(point_Focus2);
            this.addParticles(2, 6, 12, true);
            GameScreen.addEffectEnd(110, 2, point_Focus2.posX, point_Focus2.posY, this.Dir, this.objMainEff);
            GameScreen.addEffectEnd(110, 2, point_Focus2.posX, point_Focus2.posY, this.Dir, this.objMainEff);
        }

        // Only VecSubEff is checked. A live projectile adds smoke every tick after the removal
        // pass, so VecSubEff cannot be empty while VecEff is not.
        if (this.frameCount >= this.fRemove && this.VecSubEff.size() == 0) {
            this.removeEff();
        }
    }

    private void updateSkill232Effects() {
        for (int i = 0; i < this.VecSubEff.size(); i++) {
            Point point = (Point) this.VecSubEff.elementAt(i);
            point.update();
            if (point.f >= point.fRe) {
                this.VecSubEff.removeElement(point);
                i--;
            }
        }
        for (int i = 0; i < this.VecEff.size(); i++) {
            Point_Focus point_Focus = (Point_Focus) this.VecEff.elementAt(i);
            point_Focus.updateFocus();
            // The extra trail is drawn only for type 232 with full graphics, on even ticks.
            if (this.typeEffSkill == 232 && frameCount % 2 == 0 && !GameCanvas.lowGraphic) {
                Point point2 = new Point();
                point2.x = point_Focus.posX;
                point2.y = point_Focus.posY;
                point2.fRe = 7;
                point2.frame = 1;
                this.VecSubEff.addElement(point2);
            }

            Point point3 = new Point();
            point3.x = point_Focus.posX + CRes.randomSigned(5);
            point3.y = point_Focus.posY;
            point3.vx = 0;
            point3.vy = -CRes.random(1, 4);
            point3.fRe = CRes.random(4, 7);
            this.VecSubEff.addElement(point3);
            point_Focus.frameIndex++;

            // once arrived, stop at the end point; while flying, hold on the last frame
            if (point_Focus.step >= point_Focus.totalSteps) {
                point_Focus.velX = 0;
                point_Focus.velY = 0;
                point_Focus.posX = point_Focus.endX;
                point_Focus.posY = point_Focus.endY;
            } else if (point_Focus.frameIndex / 2 > this.fraImgSubEff.nFrame - 1) {
                // Subtraction binds tighter than the shift, so this is (nFrame - 1) * 2. With
                // nFrame 5 it is 8, and 8 / 2 = 4 shows the last frame. The clamp runs only while
                // flying, so after arrival frameIndex keeps growing.
                point_Focus.frameIndex = this.fraImgSubEff.nFrame - 1 << 1;
            }

            // Impact needs both arrival and frameIndex reaching nFrame, so the projectile can wait
            // at its end point for a few ticks.
            if (point_Focus.step >= point_Focus.totalSteps && point_Focus.frameIndex >= this.fraImgSubEff.nFrame) {
                if (!isSkillFlagSet(2)) {
                    applyBeFireHit(2, this.objBeFireMain);
                }

                this.playFireSound();
                GameScreen.addEffectEnd(18, 0, point_Focus.posX, point_Focus.posY, this.Dir, this.objMainEff);
                GameScreen.addEffectEnd(108, 4, point_Focus.posX, point_Focus.posY, this.Dir, this.objMainEff);
                GameScreen.addEffectEnd(54, 3, this.targetX, this.targetY, this.Dir, this.objMainEff);
                if (this.typeEffSkill == 232) {
                    GameScreen.addEffectEnd(146, 0, this.targetX, this.targetY, this.Dir, this.objMainEff);
                }

                this.VecEff.removeElement(point_Focus);
                i--;
            }
        }

        // Particle windows work as follows. Ticks up to 10 and ticks 21–25 get a 1-in-4 small
        // particle. Ticks 11–20 get a 1-in-2 larger particle behind the caster. From tick 26
        // nothing is spawned.
        if (this.frameCount > 10 && (this.frameCount <= 20 || this.frameCount >= 26)) {
            if (this.frameCount <= 20 && CRes.randomBelow(2) == 0) {
                Point point4 = new Point();
                point4.x = this.x + CRes.randomSigned(15) - 10 * this.am_duong;
                point4.y = this.y + CRes.randomBelow(20);
                point4.vx = CRes.randomSigned(4);
                point4.vy = -CRes.random(4, 8);
                point4.fRe = CRes.random(8, 14);
                this.VecSubEff.addElement(point4);
            }
        } else if (CRes.randomBelow(4) == 0) {
            Point point5 = new Point();
            point5.x = this.x + CRes.randomSigned(15);
            point5.y = this.y + CRes.randomBelow(20);
            point5.vx = CRes.randomSigned(3);
            point5.vy = -CRes.random(3, 7);
            point5.fRe = CRes.random(6, 10);
            this.VecSubEff.addElement(point5);
        }

        // The projectile launches at tick 24, during the quiet window, and aims at the target's
        // mid-body.
        if (this.frameCount == 24) {
            this.playFireSound();

            if (!isSkillFlagSet(2)) {
                this.targetX = this.objBeFireMain.x;
                this.targetY = this.objBeFireMain.y - (this.objBeFireMain.hOne / 2);
            }

            Point_Focus focusPoint = new Point_Focus();
            Point_Focus point_Focus3 = this.createFocusPoint(this.targetX - this.x, this.targetY - this.y, focusPoint, this.x, this.y, this.targetX, this.targetY);
            this.VecEff.addElement(point_Focus3);
            this.addParticles(5, 6, 12, true);
        }

        if (this.frameCount >= this.fRemove && this.VecEff.size() == 0 && this.VecSubEff.size() == 0) {
            this.removeEff();
        }
    }

    private void updateSkill234Effects() {
        for (int i = 0; i < this.VecSubEff.size(); i++) {
            Point point = (Point) this.VecSubEff.elementAt(i);
            point.update();
            if (point.f >= point.fRe) {
                this.VecSubEff.removeElement(point);
                i--;
            }
        }
        for (int i = 0; i < this.VecEff.size(); i++) {
            Point_Focus point_Focus = (Point_Focus) this.VecEff.elementAt(i);
            point_Focus.updateFocus();
            // This trail is added every tick, not every second tick, and lasts 3 ticks.
            if (this.typeEffSkill == 234 && !GameCanvas.lowGraphic) {
                Point trail = new Point();
                trail.x = point_Focus.posX;
                trail.y = point_Focus.posY;
                trail.fRe = 3;
                trail.frame = 1;
                this.VecSubEff.addElement(trail);
            }

            Point point2 = new Point();
            point2.x = point_Focus.posX;
            point2.y = point_Focus.posY;
            point2.vx = 0;
            point2.vy = -CRes.random(1, 3);
            point2.fRe = CRes.random(3, 6);
            this.VecSubEff.addElement(point2);

            if (point_Focus.step >= point_Focus.totalSteps) {
                this.addParticles(5, 6, 12, true);
                // Each landing shakes the screen for a random 6 to 12.
                LoadMap.timeVibrateScreen = CRes.random(6, 12);
                GameScreen.addEffectEnd(18, 0, point_Focus.posX, point_Focus.posY, this.Dir, this.objMainEff);
                GameScreen.addEffectEnd(63, 0, point_Focus.posX, point_Focus.posY, this.Dir, this.objMainEff);
                GameScreen.addEffectEnd(110, 0, point_Focus.posX, point_Focus.posY, this.Dir, this.objMainEff);
                this.VecEff.removeElement(point_Focus);
                i--;
            }
        }

        if (this.frameCount <= 5 && CRes.randomBelow(3) == 0) {
            Point point3 = new Point();
            point3.x = this.x + CRes.randomSigned(15);
            point3.y = this.y + CRes.randomBelow(20);
            point3.vx = CRes.randomSigned(3);
            point3.vy = -CRes.random(3, 7);
            point3.fRe = CRes.random(6, 10);
            this.VecSubEff.addElement(point3);
        }

        // Caster lock sequence: movement stops at 8, the skill pose starts at 10, and all is
        // released at 26. The release must stay after the last volley at 20.
        if (this.frameCount == 8 && !isSkillFlagSet(1)) {
            this.objFireMain.canMove = false;
        }

        if (this.frameCount == 10 && !isSkillFlagSet(1)) {
            this.objFireMain.inSkillAction = true;
        }

        // projectiles fall from above the caster onto every target
        if (this.frameCount == 15 || this.frameCount == 20
                || (this.frameCount == 12 || this.frameCount == 17) && this.typeEffSkill == 234 && !GameCanvas.lowGraphic) {
            this.playFireSound();
            // Each volley starts about 160 px above the effect origin, 40 px back along am_duong,
            // with jitter. All targets in one volley share this start point, but each gets its own
            // jittered landing spot.
            int startX = this.x - this.am_duong * 40 + CRes.randomSigned(30);
            int startY = this.y - 160 + CRes.randomSigned(20);

            for (int j = 0; j < this.vecObjsBeFire.size(); j++) {
                Object_Effect_Skill object_Effect_Skill = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(j);
                if (object_Effect_Skill != null) {
                    MainObject object = MainObject.get_Object(object_Effect_Skill.ID, object_Effect_Skill.tem);
                    if (object != null) {
                        Point_Focus point_Focus4 = new Point_Focus();
                        int offsetX = CRes.randomSigned(15);
                        int offsetY = CRes.randomSigned(10);
                        Point_Focus focusPoint = createFocusPoint(object.x + offsetX - startX, object.y + offsetY - startY, point_Focus4, startX, startY, object.x + offsetX, object.y + offsetY);
                        this.VecEff.addElement(focusPoint);
                    }
                }
            }
        }

        if (this.frameCount == 26 && !isSkillFlagSet(1)) {
            this.objFireMain.actionFrame = 0;
            this.objFireMain.inSkillAction = false;
            this.objFireMain.canMove = true;
        }

        if (this.frameCount >= this.fRemove && this.VecEff.size() == 0 && this.VecSubEff.size() == 0) {
            this.removeEff();
        }
    }

    private void updateSkill233Effects() {
        for (int i = 0; i < this.VecSubEff.size(); i++) {
            Point point = (Point) this.VecSubEff.elementAt(i);
            point.update();
            if (point.f >= point.fRe) {
                this.VecSubEff.removeElement(point);
                i--;
            }
        }
        for (int i = 0; i < this.VecEff.size(); i++) {
            Point_Focus point_Focus = (Point_Focus) this.VecEff.elementAt(i);
            point_Focus.updateFocus();
            Point point2 = new Point();
            point2.x = point_Focus.posX;
            point2.y = point_Focus.posY;
            point2.vx = 0;
            point2.vy = -CRes.random(1, 3);
            point2.fRe = CRes.random(3, 6);
            this.VecSubEff.addElement(point2);

            if (point_Focus.step >= point_Focus.totalSteps) {
                this.playFireSound();
                this.addParticles(5, 5, 10, false);
                GameScreen.addEffectEnd(18, 0, point_Focus.posX, point_Focus.posY, this.Dir, this.objMainEff);
                this.VecEff.removeElement(point_Focus);
                i--;
            }
        }

        if (this.frameCount <= 7 && CRes.randomBelow(4) == 0) {
            Point point3 = new Point();
            point3.x = this.x + CRes.randomSigned(15);
            point3.y = this.y + CRes.randomBelow(20);
            point3.vx = CRes.randomSigned(3);
            point3.vy = -CRes.random(3, 7);
            point3.fRe = CRes.random(6, 10);
            this.VecSubEff.addElement(point3);
        }

        // Timing for this skill: lock at 9, pose and sound at 11, drop at 15, release at 18.
        if (this.frameCount == 9 && !isSkillFlagSet(1)) {
            this.objFireMain.canMove = false;
        }

        if (this.frameCount == 11) {
            this.playFireSound();

            if (!isSkillFlagSet(1)) {
                this.objFireMain.inSkillAction = true;
            }
        }

        if (this.frameCount == 15) {
            int startY = this.y - 160 + CRes.randomSigned(20);

            for (int j = 0; j < this.vecObjsBeFire.size(); j++) {
                Object_Effect_Skill object_Effect_Skill = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(j);
                if (object_Effect_Skill != null) {
                    MainObject object = MainObject.get_Object(object_Effect_Skill.ID, object_Effect_Skill.tem);
                    if (object != null) {
                        Point_Focus point_Focus4 = new Point_Focus();
                        int nextInt = CRes.randomSigned(15);
                        int nextInt2 = CRes.randomSigned(10);
                        // The start x is the target's own x, so each projectile falls almost
                        // straight down; only the landing jitter moves it sideways.
                        Point_Focus focusPoint = createFocusPoint((object.x + nextInt) - object.x, (object.y + nextInt2) - startY, point_Focus4, object.x, startY, object.x + nextInt, object.y + nextInt2);
                        this.VecEff.addElement(focusPoint);
                    }
                }
            }
        }

        if (this.frameCount == 18 && !isSkillFlagSet(1)) {
            this.objFireMain.actionFrame = 0;
            this.objFireMain.inSkillAction = false;
            this.objFireMain.canMove = true;
        }

        if (this.frameCount >= this.fRemove && this.VecEff.size() == 0 && this.VecSubEff.size() == 0) {
            this.removeEff();
        }
    }

    private void updateSkill235Effects() {
        for (int i = 0; i < this.VecSubEff.size(); i++) {
            Point point = (Point) this.VecSubEff.elementAt(i);
            point.update();
            if (point.f >= point.fRe) {
                // Removal here is by index, not by element.
                this.VecSubEff.removeElementAt(i);
                i--;
            }
        }

        for (int i = 0; i < this.VecEff.size(); i++) {
            Point_Focus point_Focus = (Point_Focus) this.VecEff.elementAt(i);
            point_Focus.updateFocus();

            // An afterimage is left on every second step of the dash.
            if (point_Focus.step % 2 == 0) {
                Point point2 = new Point(point_Focus.posX, point_Focus.posY);
                point2.fRe = 4;
                this.VecSubEff.addElement(point2);
            }

            if (point_Focus.step >= point_Focus.totalSteps) {
                this.VecEff.removeElementAt(i);
                i--;
            }
        }

        // the caster jumps behind the target
        if (this.frameCount == 9 && !isSkillFlagSet(2)) {
            if (typeEffSkill == 235 && !GameCanvas.lowGraphic) {
                int tempX = objBeFireMain.x - 4 * 12 * am_duong - objFireMain.x;
                int tempY = objBeFireMain.y - objFireMain.y;
                Point_Focus point_Focus = new Point_Focus(objFireMain.x * 10, objFireMain.y * 10);
                createFocusPoint(tempX * 10, tempY * 10, point_Focus, objFireMain.x * 10, objFireMain.y * 10, (objBeFireMain.x - 4 * 12 * am_duong) * 10, objBeFireMain.y);
                VecEff.addElement(point_Focus);
            }

            // This move happens whether or not the dash is drawn, so low-graphics mode still
            // relocates the caster.
            objFireMain.x = objBeFireMain.x - 4 * 12 * am_duong;
            objFireMain.y = objBeFireMain.y;
        }

        if (this.frameCount == 12 && !isSkillFlagSet(1)) {
            this.objFireMain.inSkillAction = false;
        }

        if (this.frameCount == 15) {
            if (!isSkillFlagSet(2)) {
                if (soundEnabled) {
                    float volume = mSound.volume;
                    mSound.playSound();
                }

                this.addParticles(10, 5, 10, true);

                // With several targets, each gets its own effects and one hit. A single target
                // instead gets a denser cluster centred on objBeFireMain.
                if (this.vecObjsBeFire.size() > 1) {
                    for (int i = 0; i < this.vecObjsBeFire.size(); i++) {
                        Object_Effect_Skill object_Effect_Skill = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(i);
                        if (object_Effect_Skill != null) {
                            MainObject object = MainObject.get_Object(object_Effect_Skill.ID, object_Effect_Skill.tem);
                            if (object != null) {
                                GameScreen.addEffectEnd(63, 0, object.x + 10, object.y, this.Dir, object);
                                GameScreen.addEffectEnd(98, 0, object.x, object.y + 5, this.Dir, object);
                                GameScreen.addEffectEnd(110, 0, object.x, object.y + 5, this.Dir, object);
                                GameScreen.addEffectEnd(108, 5, object.x, object.y - (object.hOne / 2), this.Dir, object);
                                this.applyBeFireHit(1, object);
                            }
                        }
                    }
                } else {
                    GameScreen.addEffectEnd(63, 0, this.objBeFireMain.x, this.objBeFireMain.y, this.Dir, this.objMainEff);
                    GameScreen.addEffectEnd(63, 0, this.objBeFireMain.x - 10, this.objBeFireMain.y, this.Dir, this.objMainEff);
                    GameScreen.addEffectEnd(63, 0, this.objBeFireMain.x + 10, this.objBeFireMain.y, this.Dir, this.objMainEff);
                    GameScreen.addEffectEnd(98, 0, this.objBeFireMain.x, this.objBeFireMain.y + 5, this.Dir, this.objMainEff);
                    GameScreen.addEffectEnd(59, 0, this.objBeFireMain.x, this.objBeFireMain.y + 5, this.Dir, this.objMainEff);
                    GameScreen.addEffectEnd(110, 0, this.objBeFireMain.x, this.objBeFireMain.y + 5, this.Dir, this.objMainEff);
                    GameScreen.addEffectEnd(108, 5, this.objBeFireMain.x, this.objBeFireMain.y - (this.objBeFireMain.hOne / 2), this.Dir, this.objMainEff);
                }

                if (typeEffSkill == 235 && !GameCanvas.lowGraphic) {
                    GameScreen.addEffectEnd(54, 10, objBeFireMain.x, objBeFireMain.y, Dir, objMainEff);
                }
            }

            // This hit is outside the flag 2 check, so it runs on tick 15 in every case.
            this.applyBeFireHit(2, this.objBeFireMain);
        }

        if (this.frameCount >= this.fRemove) {
            if (!isSkillFlagSet(1)) {
                this.objFireMain.inSkillAction = false;
            }

            this.removeEff();
        }
    }

    private void updateSkillEndEffects() {
        // Spawning stops 3 ticks before fRemove so the last particles can start expiring before
        // removal is checked.
        if (this.frameCount % 2 == 0 && this.frameCount <= this.fRemove - 3) {
            Point point = new Point(this.x + CRes.randomSigned(10), this.y + 10 + CRes.randomSigned(10));
            point.vx = CRes.randomSigned(3);
            point.vy = -CRes.random(3, 5);
            point.fRe = CRes.random(10, 14);
            this.VecEff.addElement(point);
        }

        if (this.frameCount >= this.fRemove && this.VecEff.size() == 0) {
            this.removeEff();
        }

        for (int i = 0; i < this.VecEff.size(); i++) {
            Point point2 = (Point) this.VecEff.elementAt(i);
            point2.update();
            if (point2.f >= point2.fRe) {
                this.VecEff.removeElement(point2);
                i--;
            }
        }

        // The charge effect on the caster uses subType 11 only for type 236 with full graphics;
        // otherwise subType 1.
        if (this.frameCount == 13 && !isSkillFlagSet(1)) {
            int subType = 1;

            if (this.typeEffSkill == 236 && !GameCanvas.lowGraphic) {
                subType = 11;
            }

            GameScreen.addEffectEnd(54, subType, this.objFireMain.x, this.objFireMain.y - (this.objFireMain.hOne / 2), this.Dir, this.objMainEff);
        }

        if (this.frameCount == 15) {
            for (int i = 0; i < this.vecObjsBeFire.size(); i++) {
                Object_Effect_Skill object_Effect_Skill = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(i);

                if (object_Effect_Skill != null) {
                    MainObject object = MainObject.get_Object(object_Effect_Skill.ID, object_Effect_Skill.tem);

                    if (object != null) {
                        // Effect 63 is placed on objBeFireMain, not on the current target, so it
                        // is added once per target at the same spot.
                        GameScreen.addEffectEnd(63, 0, this.objBeFireMain.x, this.objBeFireMain.y, this.Dir, this.objMainEff);
                        GameScreen.addEffectEnd(99, 0, object.x, object.y, this.Dir, this.objMainEff);
                        GameScreen.addEffectEnd(59, 0, object.x, object.y, this.Dir, this.objMainEff);
                        this.applyBeFireHit(1, object);
                    }
                }
            }
        }

        // The sound repeats on ticks 14, 17 and 20, bracketing the hit on 15.
        if (this.soundEnabled && (this.frameCount == 14 || this.frameCount == 17 || this.frameCount == 20)) {
            float volume = mSound.volume;
            mSound.playSound();
        }
    }

}
