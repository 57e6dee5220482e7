public final class Effect_Skill
extends MainEffect {
    /**
     * Index into vecObjsBeFire of the next target to strike in the chain and shower variants.
     */
    private int nextTargetIndex;
    private FrameImage[] effectFrames;
    private boolean playSound;
    private MainObject objBeFireMain;
    private MyVector VecEff;
    private MyVector VecSubEff;
    private int[] effectIds;
    private short[] xOffsets;
    /**
     * Countdown that holds back debris and screen shake after stage 16.
     */
    private int y1000;
    private int flashCount;

    private void updateMissiles() {
        Point_Focus point_Focus;
        for (int i = 0; i < this.VecEff.size(); ++i) {
            point_Focus = (Point_Focus)this.VecEff.elementAt(i);
            point_Focus.tick();
            if (point_Focus.elapsed >= point_Focus.flyTime) {
                GameScreen.addEffectEnd(103, 0, point_Focus.endX, point_Focus.endY, this.Dir, this.objMainEff);
                if (point_Focus.target != null) {
                    this.addTargetEffect(2, point_Focus.target);
                    GameScreen.addEffectEnd(8, 0, point_Focus.target.x, point_Focus.target.y - point_Focus.target.hOne / 2, this.Dir, point_Focus.target);
                }
                // Removing shifts the next element into slot i, so i is stepped back to avoid
                // skipping it; every removal loop in this class relies on this.
                this.VecEff.removeElement(point_Focus);
                --i;
            }
        }
        if (this.stage == 9 && !this.isPhaseActive(2)) {
            // With several targets, each resolvable target gets its own missile from the effect
            // position, and the effect ends at stage 25. Unresolvable targets get no missile.
            if (this.vecObjsBeFire.size() > 1) {
                this.fRemove = 25;
                for (int i = 0; i < this.vecObjsBeFire.size(); ++i) {
                    Object_Effect_Skill effect_Skill_Position = (Object_Effect_Skill)this.vecObjsBeFire.elementAt(i);
                    MainObject focusPoint;
                    if (effect_Skill_Position == null || (focusPoint = MainObject.get_Object(effect_Skill_Position.ID, effect_Skill_Position.tem)) == null) continue;
                    Point_Focus newFocus = new Point_Focus();
                    point_Focus = this.initFocusBetween(focusPoint.x - this.x, focusPoint.y - this.y, newFocus, this.x, this.y, focusPoint.x, focusPoint.y);
                    point_Focus.lingerTime = this.Dir;
                    point_Focus.target = focusPoint;
                    this.VecEff.addElement(point_Focus);
                }
            } else {
                // With a single target, the missile aims 10 px in front of objBeFireMain and 5 px
                // lower, so objBeFireMain must be set here. The effect then lasts until the flight
                // is over, e.g. flyTime 8 gives fRemove 23.
                if (this.Dir == 0) {
                    this.fireX = this.objBeFireMain.x + 10;
                } else {
                    this.fireX = this.objBeFireMain.x - 10;
                }
                this.fireY = this.objBeFireMain.y + 5;
                point_Focus = this.initFocus(this.fireX - this.x, this.fireY - this.y, new Point_Focus());
                point_Focus.lingerTime = this.Dir;
                point_Focus.target = this.objBeFireMain;
                this.VecEff.addElement(point_Focus);
                this.fRemove = 15 + point_Focus.flyTime;
            }
        }
        // This removes the effect even if missiles are still in flight.
        if (this.stage >= this.fRemove) {
            this.removeEff();
        }
    }

    private void updateSparks() {
        int n;
        if (this.stage == 1 || this.stage == 10) {
            for (n = 0; n < this.vecObjsBeFire.size(); ++n) {
                Object_Effect_Skill skill = (Object_Effect_Skill)this.vecObjsBeFire.elementAt(n);
                MainObject target;
                if (skill == null || (target = MainObject.get_Object(skill.ID, skill.tem)) == null) continue;
                Point_Focus focusPoint = new Point_Focus();
                focusPoint.target = target;
                Point_Focus point_Focus = this.initFocus(target.x - this.x, target.y - target.hOne / 2 - this.y, focusPoint);
                if (this.stage == 1) {
                    point_Focus.frame = 0;
                }
                if (this.stage == 10) {
                    point_Focus.frame = 1;
                }
                this.VecEff.addElement(point_Focus);
            }
        }
        if (this.stage == 6) {
            if (!this.isPhaseActive(1)) {
                this.objFireMain.setAction(Language.P);
            }
        }
        for (n = 0; n < this.VecEff.size(); ++n) {
            Point_Focus effect_Skill_Position = (Point_Focus)this.VecEff.elementAt(n);
            effect_Skill_Position.tick();
            if (effect_Skill_Position.elapsed >= effect_Skill_Position.flyTime) {
                Point point;
                if (effect_Skill_Position.frame == 0) {
                    point = new Point();
                    point.frame = effect_Skill_Position.frame;
                    // Frame 0 marks linger for 10 plus twice the flight time, e.g. flyTime 5 keeps
                    // the mark 20 ticks; frame 1 marks last a random 12 to 20 ticks.
                    point.fRe = 10 + (effect_Skill_Position.flyTime << 1);
                    point.obj = effect_Skill_Position.target;
                    this.VecSubEff.addElement(point);
                } else {
                    point = new Point();
                    point.frame = effect_Skill_Position.frame;
                    point.fRe = CRes.random(12, 20);
                    point.obj = effect_Skill_Position.target;
                    this.VecSubEff.addElement(point);
                }
                this.VecEff.removeElement(effect_Skill_Position);
                --n;
            }
        }
        for (n = 0; n < this.VecSubEff.size(); ++n) {
            Point point = (Point)this.VecSubEff.elementAt(n);
            point.tick();
            if (point.f < point.fRe) continue;
            this.VecSubEff.removeElement(point);
            --n;
        }
        // The effect can outlive fRemove; it ends only once every spark and mark has expired.
        if (this.stage >= this.fRemove && this.VecEff.size() == 0 && this.VecSubEff.size() == 0) {
            this.removeEff();
        }
    }

    private void updateChain() {
        // Stages 30 to 33 move the caster through jump heights -20, -10, 10 and 20, with rising
        // set for the last two.
        if (this.stage >= 30) {
            if (!this.isPhaseActive(1) && this.stage == 30) {
                this.objFireMain.hovering = false;
                MainObject mainObject = this.objFireMain;
                this.objFireMain.rising = false;
                mainObject.jumpHeight = -20;
            }
            if (!this.isPhaseActive(1) && this.stage == 31) {
                this.objFireMain.hovering = false;
                MainObject mainObject = this.objFireMain;
                this.objFireMain.rising = false;
                mainObject.jumpHeight = -10;
            }
            if (!this.isPhaseActive(1) && this.stage == 32) {
                this.objFireMain.hovering = false;
                MainObject mainObject = this.objFireMain;
                this.objFireMain.rising = true;
                mainObject.jumpHeight = 10;
            }
            if (!this.isPhaseActive(1) && this.stage == 33) {
                this.objFireMain.hovering = false;
                MainObject mainObject = this.objFireMain;
                this.objFireMain.rising = true;
                mainObject.jumpHeight = 20;
            }
        } else if (this.stage >= 2 && this.stage < 30) {
            MainObject mainObject = this.objFireMain;
            if (!this.isPhaseActive(1)) {
                mainObject.hovering = true;
            }
        }
        // From stage 10 on, every fifth stage strikes the next target. The index advances even
        // when the target cannot be resolved, so a missing target still uses up its turn.
        if (this.stage >= 8 && this.stage % 5 == 0 && this.nextTargetIndex < this.vecObjsBeFire.size()) {
            this.playFireSound();
            Object_Effect_Skill skill = (Object_Effect_Skill)this.vecObjsBeFire.elementAt(this.nextTargetIndex);
            ++this.nextTargetIndex;
            MainObject target;
            if (skill != null && (target = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                Point focusPoint = new Point();
                focusPoint.x = target.x;
                focusPoint.y = target.y;
                // The flash lasts 12 ticks; the mark 10 px lower lasts 20, and its frame runs
                // 0,1,2 then back down to 2,1,0 at f 18, 19, 20.
                focusPoint.fRe = 12;
                this.VecEff.addElement(focusPoint);
                focusPoint = new Point();
                focusPoint.x = target.x;
                focusPoint.y = target.y + 10;
                focusPoint.fRe = 20;
                this.VecSubEff.addElement(focusPoint);
                this.addTargetEffect(2, target);
            }
            this.addWaveEffect(3, 5, 10, false);
        }
        for (int i = 0; i < this.VecEff.size(); ++i) {
            Point path = (Point)this.VecEff.elementAt(i);
            path.tick();
            if (path.f < path.fRe) continue;
            this.VecEff.removeElement(path);
            --i;
        }
        for (int i = 0; i < this.VecSubEff.size(); ++i) {
            Point path = (Point)this.VecSubEff.elementAt(i);
            path.tick();
            // fade in over the first frames and out over the last ones
            if (path.f < 3) {
                path.frame = path.f;
            }
            if (path.f > path.fRe - 3) {
                path.frame = path.fRe - path.f;
            }
            if (path.f < path.fRe) continue;
            this.VecSubEff.removeElement(path);
            --i;
        }
        if (this.stage >= this.fRemove) {
            // Hovering is cleared before removal so the caster is not left floating.
            if (!this.isPhaseActive(1)) {
                this.objFireMain.hovering = false;
            }
            this.removeEff();
        }
    }

    private void updateAmbient() {
        // Every 20 game ticks, each target gets two sparks from random offsets 200 px above the
        // effect.
        if (GameCanvas.gameTick % 20 == 0) {
            for (int i = 0; i < this.vecObjsBeFire.size(); ++i) {
                Object_Effect_Skill skill = (Object_Effect_Skill)this.vecObjsBeFire.elementAt(i);
                if (skill == null) continue;
                GameScreen.addBeFireSpark(this.objFireMain, skill, this.x + this.xOffsets[CRes.nextInt(this.xOffsets.length - 1)], this.y - 200 + CRes.randomRange(-10, 10));
                GameScreen.addBeFireSpark(this.objFireMain, skill, this.x + this.xOffsets[CRes.nextInt(this.xOffsets.length - 1)], this.y - 200 + CRes.randomRange(-10, 10));
            }
        }
        // flashCount caps end effect 164 at two plays, even if stage stays at 16 over several
        // updates.
        if (this.stage == 16 && this.flashCount <= 1) {
            ++this.flashCount;
            GameScreen.addEffectEnd(164, 0, this.x, this.y, this.Dir, this.objMainEff);
        }
        // Streak positions and velocities are in tenths of a pixel: one streak from each of left,
        // above, below and right, each heading across the centre.
        if (this.stage == 10 || this.stage == 16) {
            for (int i = 0; i < 4; ++i) {
                Point path = new Point();
                if (i == 0) {
                    path.x = (this.x - 80) * 10;
                    path.y = this.y * 10;
                    path.vx = CRes.random(30, 50);
                    path.vy = CRes.random(30, 50);
                } else if (i == 1) {
                    path.x = this.x * 10;
                    path.y = (this.y - 40) * 10;
                    path.vx = -CRes.random(40, 60);
                    path.vy = CRes.random(20, 40);
                } else if (i == 2) {
                    path.x = this.x * 10;
                    path.y = (this.y + 40) * 10;
                    path.vx = CRes.random(40, 60);
                    path.vy = -CRes.random(25, 45);
                } else if (i == 3) {
                    path.x = (this.x + 80) * 10;
                    path.y = this.y * 10;
                    path.vx = -CRes.random(30, 50);
                    path.vy = -CRes.random(30, 50);
                }
                // Frame 1 goes to odd streaks at stage 10 and even streaks at stage 16, so the two
                // bursts alternate.
                if (i % 2 == 1 && this.stage == 10 || i % 2 == 0 && this.stage == 16) {
                    path.frame = 1;
                }
                path.fRe = 22;
                this.VecSubEff.addElement(path);
            }
        }
        if (this.stage >= this.fRemove && this.VecEff.size() == 0) {
            this.removeEff();
        }
        for (int i = 0; i < this.VecEff.size(); ++i) {
            Point path = (Point)this.VecEff.elementAt(i);
            ++path.f;
            if (path.f < 6) continue;
            this.VecEff.removeElement(path);
            --i;
        }
        if (this.stage > 16) {
            // y1000 drops 120 per update and is clamped at zero, e.g. 1000 reaches 0 on the ninth
            // update (40 minus 120). Debris and shake only start after that and stop at fRemove.
            if (this.y1000 > 0) {
                this.y1000 -= 120;
                if (this.y1000 < 0) {
                    this.y1000 = 0;
                }
            }
            if (this.y1000 == 0 && this.stage < this.fRemove) {
                if (CRes.nextInt(2) == 0) {
                    Point path = new Point(this.x + CRes.nextSigned(20), this.y + 5 + CRes.nextSigned(10));
                    this.VecEff.addElement(path);
                }
                // The screen shakes on every fourth stage.
                if (this.stage % 4 == 0) {
                    LoadMap.timeVibrateScreen = 105;
                }
            }
        }
    }

    // skill types 920..953 use the end effects offset by 500
    private int effEndV2(int n) {
        // For example, type 921 turns end effect 112 into 612, while type 237 keeps 112.
        return this.typeEffSkill >= 920 && this.typeEffSkill <= 953 ? n + 500 : n;
    }

    private void updateBurst() {
        // The && binds tighter than ||, so stage 10 bursts for every skill type, while stage 16
        // bursts only for types 237 and 921.
        if (this.stage == 10 || this.stage == 16 && (this.typeEffSkill == 237 || this.typeEffSkill == 921)) {
            for (int i = 0; i < 4; ++i) {
                Point path = new Point();
                if (i == 0) {
                    path.x = (this.x - 80) * 10;
                    path.y = this.y * 10;
                    path.vx = CRes.random(30, 50);
                    path.vy = CRes.random(30, 50);
                } else if (i == 1) {
                    path.x = this.x * 10;
                    path.y = (this.y - 40) * 10;
                    path.vx = -CRes.random(40, 60);
                    path.vy = CRes.random(20, 40);
                } else if (i == 2) {
                    path.x = this.x * 10;
                    path.y = (this.y + 40) * 10;
                    path.vx = CRes.random(40, 60);
                    path.vy = -CRes.random(25, 45);
                } else if (i == 3) {
                    path.x = (this.x + 80) * 10;
                    path.y = this.y * 10;
                    path.vx = -CRes.random(30, 50);
                    path.vy = -CRes.random(30, 50);
                }
                if ((this.typeEffSkill == 237 || this.typeEffSkill == 921) && (i % 2 == 1 && this.stage == 10 || i % 2 == 0 && this.stage == 16)) {
                    path.frame = 1;
                }
                path.fRe = 22;
                this.VecSubEff.addElement(path);
            }
            if (this.playSound) {
                float soundVolume = mSound.volume;
                mSound.play();
            }
        }
        // The closing hit on objBeFireMain plays five stages before removal.
        if (this.stage == this.fRemove - 5) {
            this.addTargetEffect(2, this.objBeFireMain);
            GameScreen.addEffectEnd(this.effEndV2(112), 0, this.x, this.y + 10, this.Dir, this.objMainEff);
        }
        if (this.stage >= this.fRemove && this.VecEff.size() == 0) {
            this.removeEff();
        }
        for (int i = 0; i < this.VecEff.size(); ++i) {
            Point path = (Point)this.VecEff.elementAt(i);
            ++path.f;
            // Debris lasts twice the frame count of fraImgSub2Eff.
            if (path.f < this.fraImgSub2Eff.frameCount << 1) continue;
            this.VecEff.removeElement(path);
            --i;
        }
        for (int i = 0; i < this.VecSubEff.size(); ++i) {
            Point path = (Point)this.VecSubEff.elementAt(i);
            path.tick();
            int tileType;
            // Streak coordinates are divided by 10 to get pixels. A splash appears every fifth
            // tick only over tile types 0 and 2.
            if (path.f % 5 == 0 && ((tileType = GameCanvas.loadmap.getTile(path.x / 10, path.y / 10)) == 0 || tileType == 2)) {
                GameScreen.addEffectEnd(this.effEndV2(63), 0, path.x / 10, path.y / 10, this.Dir, this.objMainEff);
            }
            if (path.f < path.fRe) continue;
            this.VecSubEff.removeElement(path);
            --i;
        }
        if (this.stage == 16 && this.playSound) {
            float soundVolume = mSound.volume;
            mSound.play();
        }
        if (this.stage > 16) {
            if (this.y1000 > 0) {
                this.y1000 -= 120;
                if (this.y1000 < 0) {
                    this.y1000 = 0;
                }
            }
            if (this.y1000 == 0 && this.stage < this.fRemove) {
                GameScreen.addEffectEnd(this.effEndV2(108), 6, this.x, this.y - CRes.nextInt(240), this.Dir, this.objMainEff);
                if (CRes.nextInt(2) == 0) {
                    Point path = new Point(this.x + CRes.nextSigned(20), this.y + 5 + CRes.nextSigned(10));
                    this.VecEff.addElement(path);
                }
                if (this.stage % 4 == 0) {
                    LoadMap.timeVibrateScreen = 105;
                    GameScreen.addEffectEnd(this.effEndV2(110), 0, this.x + CRes.nextSigned(15), this.y + 5 + CRes.nextSigned(5), this.Dir, this.objMainEff);
                }
            }
        }
    }

    private void updateShower() {
        Point_Focus point_Focus;
        // Meteors fall during stages 10 to 20 inclusive. Sound plays at stages 12, 15 and 18.
        if (this.stage >= 10 && this.stage <= 20) {
            if (this.playSound && this.stage % 3 == 0) {
                float soundVolume = mSound.volume;
                mSound.play();
            }
            // Each stage serves one target with 1 or 2 meteors. Each starts 300 px to the side, on
            // the left when Dir is 2, and 400 px above, and lands within 20 px across and 10 px
            // down or up of the target.
            if (this.nextTargetIndex < this.vecObjsBeFire.size()) {
                Object_Effect_Skill skill = (Object_Effect_Skill)this.vecObjsBeFire.elementAt(this.nextTargetIndex);
                ++this.nextTargetIndex;
                MainObject target;
                if (skill != null && (target = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                    int count = 1 + CRes.nextInt(2);
                    for (int i = 0; i < count; ++i) {
                        Point_Focus focusPoint = new Point_Focus();
                        focusPoint.startX = target.x + 300;
                        if (this.Dir == 2) {
                            focusPoint.startX = target.x - 300;
                        }
                        focusPoint.startY = target.y - 400;
                        focusPoint.endX = target.x + CRes.nextSigned(20);
                        focusPoint.endY = target.y + CRes.nextSigned(10);
                        point_Focus = this.initFocusBetween(focusPoint.endX - focusPoint.startX, focusPoint.endY - focusPoint.startY, focusPoint, focusPoint.startX, focusPoint.startY, focusPoint.endX, focusPoint.endY);
                        point_Focus.lingerTime = CRes.random(16, 30);
                        point_Focus.spread = CRes.random(10, 25);
                        point_Focus.frame = CRes.nextInt(this.fraImgEff.frameCount);
                        // The first meteor of each target always splashes on landing; the others
                        // splash one time in three.
                        if (i == 0) {
                            point_Focus.firstShot = 1;
                        }
                        if ((this.typeEffSkill == 238 || this.typeEffSkill == 923) && CRes.nextInt(2) == 0) {
                            point_Focus.subFrame = 1;
                        }
                        this.VecEff.addElement(point_Focus);
                    }
                }
            } else if (!this.isPhaseActive(2)) {
                // After all targets are served, each stage drops 1 meteor three times in four and
                // 2 one time in four, scattered up to 160 px across and 80 px vertically around
                // objBeFireMain.
                int count = 1 + CRes.nextInt(4) / 3;
                for (int i = 0; i < count; ++i) {
                    Point_Focus focusPoint = new Point_Focus();
                    focusPoint.startX = this.objBeFireMain.x + 300;
                    if (this.Dir == 2) {
                        focusPoint.startX = this.objBeFireMain.x - 300;
                    }
                    focusPoint.startY = this.objBeFireMain.y - 400;
                    focusPoint.endX = this.objBeFireMain.x + CRes.nextSigned(160);
                    focusPoint.endY = this.objBeFireMain.y + CRes.nextSigned(80);
                    point_Focus = this.initFocusBetween(focusPoint.endX - focusPoint.startX, focusPoint.endY - focusPoint.startY, focusPoint, focusPoint.startX, focusPoint.startY, focusPoint.endX, focusPoint.endY);
                    point_Focus.lingerTime = CRes.random(16, 30);
                    point_Focus.spread = CRes.random(10, 25);
                    point_Focus.frame = CRes.nextInt(this.fraImgEff.frameCount);
                    if ((this.typeEffSkill == 238 || this.typeEffSkill == 923) && CRes.nextInt(2) == 0) {
                        point_Focus.subFrame = 1;
                    }
                    this.VecEff.addElement(point_Focus);
                }
            }
        }
        for (int i = 0; i < this.VecEff.size(); ++i) {
            point_Focus = (Point_Focus)this.VecEff.elementAt(i);
            point_Focus.tick();
            // Equality makes landing happen exactly once per meteor. Meteor coordinates are plain
            // pixels, unlike the tenth-pixel splash particles.
            if (point_Focus.elapsed == point_Focus.flyTime) {
                // landed: stop and pin to the end point
                point_Focus.velX = 0;
                point_Focus.velY = 0;
                Point_Focus point_Focus2 = point_Focus;
                point_Focus.startX = point_Focus.endX;
                point_Focus2.startY = point_Focus2.endY;
                if (CRes.nextInt(3) == 0 || point_Focus.firstShot == 1) {
                    Point path = new Point();
                    path.x = point_Focus.startX * 10;
                    path.y = point_Focus.startY * 10;
                    path.vx = CRes.nextSigned(30);
                    path.vy = CRes.nextSigned(30);
                    path.fRe = 14 + CRes.nextInt(6);
                    path.frame = point_Focus.subFrame;
                    this.VecSubEff.addElement(path);
                    GameScreen.addEffectEnd(this.effEndV2(59), 0, point_Focus.startX, point_Focus.startY, this.Dir, this.objMainEff);
                }
                // Over tile -1 the meteor is marked finished and dropped at once instead of
                // lingering.
                if (GameCanvas.loadmap.getTile(point_Focus.startX, point_Focus.startY) == -1) {
                    point_Focus.finished = true;
                } else {
                    GameScreen.addEffectEnd(this.effEndV2(63), 0, point_Focus.startX, point_Focus.startY, this.Dir, this.objMainEff);
                }
            }
            // Frames advance every second tick and wrap at the cycle length.
            if (point_Focus.elapsed % 2 == 0) {
                ++point_Focus.frame;
                if (point_Focus.frame >= this.fraImgEff.cycleLength) {
                    point_Focus.frame = 0;
                }
            }
            // A landed meteor lingers for its lingerTime of 16 to 30 ticks.
            if (point_Focus.elapsed < point_Focus.flyTime + point_Focus.lingerTime && !point_Focus.finished) continue;
            this.VecEff.removeElement(point_Focus);
            --i;
        }
        for (int i = 0; i < this.VecSubEff.size(); ++i) {
            Point path = (Point)this.VecSubEff.elementAt(i);
            path.tick();
            int tileType;
            if (path.f % 8 == 0 && ((tileType = GameCanvas.loadmap.getTile(path.x / 10, path.y / 10)) == 0 || tileType == 2)) {
                GameScreen.addEffectEnd(this.effEndV2(63), 0, path.x / 10, path.y / 10, this.Dir, this.objMainEff);
            }
            if (path.f < path.fRe) continue;
            this.VecSubEff.removeElement(path);
            --i;
        }
        if (this.stage >= this.fRemove && this.VecEff.size() == 0 && this.VecSubEff.size() == 0) {
            this.removeEff();
        }
    }

    private void updateFlashes() {
        // Stages 1 and 4 flash at the caster's mid-height, raised by its jumpHeight. Stages 2 and
        // 5 hit the target facing directions 0 and 2.
        if (this.stage == 1) {
            if (this.playSound) {
                float soundVolume = mSound.volume;
                mSound.play();
            }
            GameScreen.addEffectEnd(16, 0, this.objFireMain.x, this.objFireMain.y - this.objFireMain.jumpHeight - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
        }
        if (this.stage == 2) {
            GameScreen.addEffectEnd(26, 1, this.objBeFireMain.x, this.objBeFireMain.y, (byte)0, this.objMainEff);
        }
        if (this.stage == 4) {
            if (this.playSound) {
                float soundVolume = mSound.volume;
                mSound.play();
            }
            int offsetX = 10;
            // The second flash is shifted 10 px: left when Dir is 0, right otherwise.
            if (this.Dir == 0) {
                offsetX = -10;
            }
            GameScreen.addEffectEnd(16, 1, this.objFireMain.x + offsetX, this.objFireMain.y - this.objFireMain.jumpHeight - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
        }
        if (this.stage == 5) {
            GameScreen.addEffectEnd(26, 1, this.objBeFireMain.x, this.objBeFireMain.y, (byte)2, this.objMainEff);
        }
        if (this.stage >= this.fRemove) {
            this.removeEff();
        }
    }

    /**
     * Cancelling still goes through removeEff, so pending damage is applied unless skipHit is set.
     */
    @Override
    public final void cancel() {
        this.removeEff();
    }

    @Override
    public final void removeEff() {
        if (this.objFireMain == GameScreen.player && GameScreen.mode == 1) {
            GameScreen.resetPlayerTarget();
        }
        // Damage is applied only here, at the end of the effect, one entry of vecObjsBeFire per
        // hit; skipHit turns the effect into visuals only.
        if (!this.skipHit) {
            MyVector vecObjsBeFire = this.vecObjsBeFire;
            Effect_Skill effect = this;
            if (vecObjsBeFire != null && vecObjsBeFire.size() != 0) {
                for (int n = 0; n < vecObjsBeFire.size(); ++n) {
                    Object_Effect_Skill hit = (Object_Effect_Skill)vecObjsBeFire.elementAt(n);
                    MainObject target = MainObject.get_Object(hit.ID, hit.tem);
                    // Targets that are gone or already dying take no damage and show no numbers.
                    if (target == null || target.isDying()) continue;
                    boolean special = this.applyHit(hit, target, effect.objFireMain, effect.objMainEff);
                    // kill is not called for a target whose Action is already 4.
                    if (target.Hp <= 0 && target.Action != 4) {
                        target.kill(effect.objFireMain);
                    }
                    // Text type is 15 by default, 13 for the player's own hit outside phase 1, and
                    // 14 with the damage negated when the caster's typeObject is 1. A special hit
                    // overrides all of these with 16.
                    int textType = 15;
                    if (!effect.isPhaseActive(1) && effect.objFireMain == GameScreen.player) {
                        textType = 13;
                    }
                    int damage = hit.damage;
                    if (effect.objFireMain.typeObject == 1) {
                        textType = 14;
                        damage = -damage;
                    }
                    // Numbers are shown whenever the player casts or is hit; other hits are shown
                    // only when low graphics is off.
                    if (effect.objFireMain == GameScreen.player || target == GameScreen.player || !GameCanvas.lowGraphic) {
                        // A zero-damage hit always uses text type 17, whatever the other rules
                        // chose.
                        if (hit.damage == 0) {
                            GameScreen.addDamageNumber(damage, hit.displayType, target.x, target.y - target.hOne, (byte)17);
                        } else {
                            if (special) {
                                textType = 16;
                            }
                            GameScreen.addDamageNumber(damage, hit.displayType, target.x, target.y - target.hOne, (byte)textType);
                        }
                        // look for skill effect 1058 on this hit
                        int effectIndex = -1;
                        if (hit != null && target != null && effect.objFireMain != null) {
                            // Only the first 1058 entry counts; its value is shown as an extra
                            // number of type 25 only when it is positive.
                            for (int k = 0; k < hit.skillEffectIds.length; ++k) {
                                if (hit.skillEffectIds[k] == 1058) {
                                    GameScreen.addEffectEnd(20, 0, target.x, target.y - target.hOne / 2, (byte)target.Dir, effect.objMainEff);
                                    effectIndex = k;
                                    break;
                                }
                            }
                        }
                        if (effectIndex >= 0 && hit.skillEffectValues[effectIndex] > 0) {
                            GameScreen.addDamageNumber(hit.skillEffectValues[effectIndex], hit.displayType, target.x, target.y - target.hOne, (byte)25);
                        }
                    }
                }
                // A caster other than the player whose Hp has dropped to zero is killed by its own
                // effect once all hits are applied.
                if (effect.objFireMain != GameScreen.player && effect.objFireMain.Hp <= 0 && effect.objFireMain.Action != 4) {
                    effect.objFireMain.kill(effect.objFireMain);
                }
            }
        }
        // Both particle lists are cleared, removed is set and stage becomes -1, so no particle
        // survives and the update methods see the effect as finished.
        this.VecEff.list.removeAllElements();
        this.VecSubEff.list.removeAllElements();
        this.removed = true;
        this.stage = -1;
    }
}
