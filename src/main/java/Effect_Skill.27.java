public final class Effect_Skill extends MainEffect {
    private int baseX;
    private int[][] xlech;
    private MyVector VecEff; //vector effect
    private MyVector VecSubEff; //vector effect
    private int y1000;
    private int x1000;

    private void updateOnFireState() {
        // States 1 through 5 all play the same sound; any other state plays nothing.
        if(objFireMain.fireState==1){
           playFireSound();
        }else if(objFireMain.fireState==2){
           playFireSound();
        }else if(objFireMain.fireState==3){
         playFireSound();
        }else if(objFireMain.fireState==4){
          playFireSound();
        }else if(objFireMain.fireState==5){
           playFireSound();
        }
    }

    private void drawMainFrame(mGraphics g){
        if(step >=15 && step <=20)
            fraImgEff.drawFrame((step-11)/3,objFireMain.x +x1000,objFireMain.y + y1000, Dir,3,g);
        else if(step >=25 && step <=30)
            fraImgEff.drawFrame((step-25)/3,objFireMain.x+x1000,objFireMain.y + y1000+10, Dir,3,g);

    }
    private void drawStepFrame(mGraphics g){
        if(step >10 && step <18){
            int drawX = x+ xlech[1][0];
            int drawY = y+ xlech[1][1];

            int frame = 1;
            // Steps 11–12 use frame 0 at offset xlech[0]; steps 13–17 use frame 1 at xlech[1].
            // This means xlech needs at least two rows of two values.
            if(step < 13) {
                drawX = x+ xlech[0][0];
                drawY = y + xlech[0][1];
                frame = 0;
            }

            fraImgEff.drawFrame(frame,drawX,drawY, Dir,3,g);
        }
    }

    private void drawSpreadFrames(mGraphics g){
                    if (this.step < this.fRemove) {
                        int drawX = this.baseX;
                        int frame = this.step / 2;
                        if (this.step > 16) {
                            // For steps 17–22 this counts down from 5 to 0, e.g. 17→5 and 21→1.
                            // Steps 4–16 hold at frame 2; steps 0–3 give step/2, which is 0 or 1.
                            frame = 22 - this.step;
                            if (this.step > 20) {
                                drawX = this.baseX + (this.stepOffset << 1);
                            } else if (this.step > 18) {
                                drawX = this.baseX + this.stepOffset;
                            }
                        } else if (this.step >= 4) {
                            frame = 2;
                        }

                        // This runs after the branch above, so step 20 (22-20=2) is also moved to
                        // frame 3.
                        if (frame == 2) {
                            frame = 3;
                        }

                        // Steps 10–12 shift by one stepOffset; steps 19–20 shift by one and steps
                        // above 20 by two.
                        if (this.step >= 10 && this.step <= 12) {
                            drawX = this.baseX + this.stepOffset;
                        }

                        this.fraImgEff.drawFrame(frame, drawX, this.y, this.Dir, 3, g);
                    }

                    for(int i = 0; i < this.VecEff.size(); ++i) {
                        Point_Focus focus = (Point_Focus)this.VecEff.elementAt(i);
                        this.fraImgSubEff.drawFrame(0, focus.x, focus.y, this.Dir, 3, g);
                    }

                    for(int i = 0; i < this.VecSubEff.size(); ++i) {
                        Point_Focus focus = (Point_Focus)this.VecSubEff.elementAt(i);
                        this.fraImgSub2Eff.drawFrame(focus.frame % this.fraImgSub2Eff.frameCount, focus.x, focus.y, this.Dir, 3, g);
                    }

    }
    /**
     * This is the same timing as drawSpreadFrames, but it anchors on x instead of baseX and keeps
     * frame 2 unchanged.
     */
    private void drawTrailFrames(mGraphics g){
                    if (this.step < this.fRemove) {
                        int drawX = this.x;
                        int frame = this.step / 2;
                        if (this.step > 16) {
                            frame = 22 - this.step;
                            if (this.step > 20) {
                                drawX = this.x + (this.stepOffset << 1);
                            } else if (this.step > 18) {
                                drawX = this.x + this.stepOffset;
                            }
                        } else if (this.step >= 4) {
                            frame = 2;
                        }

                        if (this.step >= 10 && this.step <= 12) {
                            drawX = this.x + this.stepOffset;
                        }

                        this.fraImgEff.drawFrame(frame, drawX, this.y, this.Dir, 3, g);
                    }

                    for(int i = 0; i < this.VecEff.size(); ++i) {
                        Point_Focus focus = (Point_Focus)this.VecEff.elementAt(i);
                        this.drawFrameAt(g, this.fraImgSubEff, focus.frameOffset, focus.x, focus.y);
                    }

    }
    private void drawBeamFrames(mGraphics g){
                    // nTemp2 pads the beam start: 0 before step 28, 5 at step 28, 10 after. nTemp
                    // lifts the sub frame by 6 only at step 28.
                    int nTemp = 0;
                    int nTemp2 = 5;
                    if (this.step == 28) {
                        nTemp = -6;
                    } else if (this.step > 28) {
                        nTemp = 0;
                        nTemp2 = 10;
                    } else {
                        nTemp2 = 0;
                    }

                    for(int i = 0; i < this.VecEff.size(); ++i) {
                        Point_Focus focus = (Point_Focus)this.VecEff.elementAt(i);
                        // With Dir 2 the beam runs from x1000 toward increasing x; otherwise it
                        // starts |focus.x - x1000| to the left and ends at x1000. The three
                        // rectangles shrink from 14 to 12 to 8 pixels high around y1000 and are
                        // drawn outermost first, so each inner band overwrites the middle of the
                        // previous one.
                        if (this.Dir == 2) {
                            g.setColor(-820712);
                            g.fillRect(this.x1000 - nTemp2, this.y1000 - 7, CRes.abs(focus.x - this.x1000) + nTemp2, 14);
                            g.setColor(-791797);
                            g.fillRect(this.x1000 - nTemp2, this.y1000 - 6, CRes.abs(focus.x - this.x1000) + nTemp2, 12);
                            g.setColor(-131587);
                            g.fillRect(this.x1000 - nTemp2, this.y1000 - 4, CRes.abs(focus.x - this.x1000) + nTemp2, 8);
                        } else {
                            g.setColor(-820712);
                            g.fillRect(this.x1000 - CRes.abs(focus.x - this.x1000), this.y1000 - 7, CRes.abs(focus.x - this.x1000) + nTemp2, 14);
                            g.setColor(-791797);
                            g.fillRect(this.x1000 - CRes.abs(focus.x - this.x1000), this.y1000 - 6, CRes.abs(focus.x - this.x1000) + nTemp2, 12);
                            g.setColor(-131587);
                            g.fillRect(this.x1000 - CRes.abs(focus.x - this.x1000), this.y1000 - 4, CRes.abs(focus.x - this.x1000) + nTemp2, 8);
                        }

                        this.fraImgHit.drawFrame(0, focus.x, focus.y, this.Dir, 3, g);
                    }

                    if (this.step > 8 && this.step < 42) {
                        if (this.Dir == 2) {
                            // nTemp2 is reused after the loop as a horizontal offset, mirrored for
                            // Dir 2.
                            nTemp2 = -nTemp2;
                        }

                        // Steps 9–15 use frame 2, steps 16–17 frame 1, and steps 18–41 frame 0.
                        int frame = 0;
                        if (this.step < 16) {
                            frame = 2;
                        } else if (this.step == 16 || this.step == 17) {
                            frame = 1;
                        }

                        this.fraImgSubEff.drawFrame(frame, this.x + nTemp2, this.y + 38 + nTemp, this.Dir, 33, g);
                    }

                    if (this.step >= 18 && this.step <= 20) {
                        this.fraImgSub2Eff.drawFrame(this.step % this.fraImgSub2Eff.frameCount, this.x1000, this.y1000, this.Dir, 3, g);
                    }

                    if (this.step < 12) {
                        // This alternates frames 1 and 2 every two steps, e.g. step 4→1 and step
                        // 6→2. Steps 0–1 and 10–11 show frame 0.
                        int frame = 1 + this.step / 2 % 2;
                        if (this.step < 2 || this.step > 9) {
                            frame = 0;
                        }

                        this.fraImgEff.drawFrame(frame, this.x, this.y, this.Dir, 17, g);
                    }

                    if (this.step > 40) {
                        int frame = 1 + this.step / 2 % 2;
                        if (this.step > 46) {
                            frame = 0;
                        }

                        this.fraImgEff.drawFrame(frame, this.x, this.y, this.Dir, 17, g);
                    }

    }

    private void drawSubEffectsTimed(mGraphics g){
        for(int i = 0; i < this.VecSubEff.size(); ++i) {
            Point point = (Point)this.VecSubEff.elementAt(i);
            // f values 0, 1 and 2 play the sub frames in reverse (2, 1, 0); from 3 onward the fire
            // sprite is drawn.
            if (point.f < 3) {
                this.fraImgSub2Eff.drawFrame(2 - point.f, point.x, point.y, this.Dir, 33, g);
            } else {
                this.objFireMain.drawFire(g, point.x, point.y, this.objFireMain.indexFire, this.objFireMain.Dir, true);
            }

            int offsetX = -20;
            if (this.Dir == 2) {
                offsetX = 20;
            }

            if (this.step > 20) {
                // frameRate must be non-zero here.
                this.fraImgEff.drawFrame(this.step / frameRate % this.fraImgEff.frameCount, point.x + offsetX, point.y - this.objFireMain.hOne / 2, this.Dir, 3, g);
            }
        }

        if (this.step > 20) {
            int frame = this.step / frameRate % this.fraImgEff.frameCount;
            this.fraImgEff.drawFrame(frame, this.x, this.y, this.Dir, 3, g);
        }

    }

    private void drawSubEffectsDebug(mGraphics g){
        StringBuffer debugText = new StringBuffer("vestsub size   = ");
                    debugText.append(this.VecSubEff.size());

                    for(int i = 0; i < this.VecSubEff.size(); ++i) {
                        Point point = (Point)this.VecSubEff.elementAt(i);
                        if (point.f < 3) {
                            this.fraImgSub2Eff.drawFrame(2 - point.f, point.x, point.y, point.dir, 33, g);
                        } else {
                            this.objFireMain.drawFire(g, point.x, point.y, this.objFireMain.indexFire, point.dir, true);
                        }

                        int offsetX = -20;
                        if (this.Dir == 2) {
                            offsetX = 20;
                        }

                        if (this.step > 20) {
                            this.fraImgEff.drawFrame(this.step / frameRate % this.fraImgEff.frameCount, point.x + offsetX, point.y - this.objFireMain.hOne / 2, point.dir, 3, g);
                        }
                    }

                    if (this.step > 20) {
                        int frame = this.step / frameRate % this.fraImgEff.frameCount;
                        this.fraImgEff.drawFrame(frame, this.x, this.y, this.Dir, 3, g);
                    }

    }

    private void drawEffectSet(mGraphics g){
            int nTemp2;
                    if (this.objFireMain != null) {
                        if (this.step == 1) {
                            this.fraImgSubEff.drawFrame(0, this.x, this.y + this.objFireMain.hOne / 2, this.Dir, 33, g);
                        }

                        if (this.step >= 9 && this.step <= 11 || this.step > 25 && this.step < 33) {
                            nTemp2 = 16;
                            if (this.Dir == 0) {
                                nTemp2 = -16;
                            }

                            this.fraImgEff.drawFrame(2, this.objFireMain.x + nTemp2, this.objFireMain.y - this.objFireMain.hOne / 2 + 2, this.Dir, 3, g);
                        }
                    }

                    if (this.step >= 12 && this.step <= 15) {
                        this.fraImgSubEff.drawFrame((this.step - 12) / 2, this.x, this.y, this.Dir, 3, g);
                    }

                    if (this.step >= 17 && this.step <= 20) {
                        this.fraImgSub2Eff.drawFrame((this.step - 17) / 2, this.x, this.y, this.Dir, 3, g);
                    }

                    // nTemp2 is reused as the loop index. f/2 advances the sub frame at half the
                    // rate of f.
                    for(nTemp2 = 0; nTemp2 < this.VecEff.size(); ++nTemp2) {
                        Point point = (Point)this.VecEff.elementAt(nTemp2);
                        this.fraImgSubEff.drawFrame(point.f / 2, point.x, point.y, this.Dir, 33, g);
                    }

    }

    private void drawVariantA(mGraphics g){
        if(this.objFireMain != null && (this.step >= 2 && this.step <= 3 || this.step > 16 && this.step < 22)) {
            int offsetX = 16;
            if(this.Dir == 0) {
                offsetX = -16;
            }

            this.fraImgEff.drawFrame(2, this.objFireMain.x + offsetX, this.objFireMain.y - this.objFireMain.hOne / 2 + 2 - this.objFireMain.fireLift, this.Dir, 3, g);
        }

        if(this.step >= 3 && this.step <= 6) {
            this.fraImgSubEff.drawFrame((this.step - 12) / 2, this.x, this.y, this.Dir, 3, g);
        }

        if(this.step >= 8 && this.step <= 11) {
            this.fraImgSub2Eff.drawFrame((this.step - 17) / 2, this.x, this.y, this.Dir, 3, g);
        }

        for(int i = 0; i < this.VecEff.size(); ++i) {
            Point point = (Point)this.VecEff.elementAt(i);
            this.fraImgSubEff.drawFrame(point.f / 2, point.x, point.y, this.Dir, 33, g);
        }

        // Hit frames are drawn only for types 213 and 272.
        if(this.typeEffSkill == 213 || this.typeEffSkill == 272) {
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
                Point point = (Point)this.VecSubEff.elementAt(i);
                this.fraImgHit.drawFrame(point.frame, point.x, point.y, this.Dir, 33, g);
            }
        }

    }

    private void drawVariantB(mGraphics g){
        if(this.objFireMain != null && (this.step >= 2 && this.step <= 3 || this.step > 16 && this.step < 22)) {
                    int offsetX = 16;
                    if(this.Dir == 0) {
                        offsetX = -16;
                    }

                    this.fraImgEff.drawFrame(2, this.objFireMain.x + offsetX, this.objFireMain.y - this.objFireMain.hOne / 2 + 2 - this.objFireMain.fireLift, this.Dir, 3, g);
         }

         if(this.step >= 3 && this.step <= 6) {
                    this.fraImgSubEff.drawFrame((this.step - 12) / 2, this.x, this.y, this.Dir, 3, g);
         }

         if(this.step >= 8 && this.step <= 11) {
                    this.fraImgSub2Eff.drawFrame((this.step - 17) / 2, this.x, this.y, this.Dir, 3, g);
          }

          for(int i = 0; i < this.VecEff.size(); ++i) {
                    Point point = (Point)this.VecEff.elementAt(i);
                    this.fraImgSubEff.drawFrame(point.f / 2, point.x, point.y, this.Dir, 33, g);
          }

          for(int i = 0; i < this.VecSubEff.size(); ++i) {
                    Point point = (Point)this.VecSubEff.elementAt(i);
                    this.fraImgHit.drawFrame(point.frame, point.x, point.y, this.Dir, 33, g);
          }

    }


    private void drawVariantC(mGraphics g){
        if(this.step >= 4 && this.step < this.fRemove) {
            // Subtracting 4 starts the animation on frame 0 at step 4.
            this.fraImgEff.drawFrame((this.step - 4) / frameRate % this.fraImgEff.frameCount, this.x - this.stepOffset, this.y, this.Dir, 3, g);
        }

        if(this.typeEffSkill == 49 || this.typeEffSkill == 50) {
            for(int i = 0; i < this.VecEff.size(); ++i) {
                Point_Focus focus = (Point_Focus)this.VecEff.elementAt(i);
                // fraImgSubEff may be null here and is checked, but fraImgSub2Eff is used without
                // a check.
                if(this.fraImgSubEff != null) {
                    this.fraImgSubEff.drawFrame(focus.frame % this.fraImgSubEff.frameCount, focus.x, focus.y, this.Dir, 3, g);
                }

                // The second layer runs frameOffset frames ahead of the first, wrapped by its own
                // frame count.
                this.fraImgSub2Eff.drawFrame((focus.frame + focus.frameOffset) % this.fraImgSub2Eff.frameCount, focus.x, focus.y, this.Dir, 3, g);
            }
        } else if(this.typeEffSkill != 220 && this.typeEffSkill != 293) {
            // The sub frame is drawn only from step 2 to fRemove-2.
            if(this.step > 1 && this.step < this.fRemove - 1 && this.fraImgSubEff != null) {
                this.fraImgSubEff.drawFrame(this.step / 2 % this.fraImgSubEff.frameCount, this.x1000, this.y1000 + 5, this.Dir, 33, g);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
                Point point = (Point)this.VecSubEff.elementAt(i);
                if(point.f == 0) {
                    this.fraImgSub2Eff.drawFrame(point.f, point.x, point.y, this.Dir, 3, g);
                } else {
                    this.fraImgHit.drawFrame(point.f, point.x, point.y, this.Dir, 3, g);
                }
            }
        } else {
            if(this.step > 1 && this.step < this.fRemove - 1 && this.fraImgSubEff != null) {
                this.fraImgSubEff.drawFrame(this.step / 2 % this.fraImgSubEff.frameCount, this.x1000, this.y1000 + 5, this.Dir, 33, g);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
                Point point = (Point)this.VecSubEff.elementAt(i);
                if(point.f == 0) {
                    this.fraImgSub2Eff.drawFrame(point.frame, point.x + am_duong * 5, point.y + 4, this.Dir, 3, g);
                } else if(point.frame == 0) {
                    this.fraImgHit.drawFrame(point.f, point.x, point.y, this.Dir, 3, g);
                } else {
                    this.fraImgHitAlt.drawFrame(point.f, point.x, point.y, this.Dir, 3, g);
                }
            }
        }

    }

    private void drawVariantD(mGraphics g){
         if(this.step >= 4 && this.step < this.fRemove) {
                this.fraImgEff.drawFrame((this.step - 4) / frameRate % this.fraImgEff.frameCount, this.x - this.stepOffset, this.y, this.Dir, 3, g);
         }

          if(this.step > 1 && this.step < this.fRemove - 1 && this.fraImgSubEff != null) {
            this.fraImgSubEff.drawFrame(this.step / 2 % this.fraImgSubEff.frameCount, this.x1000, this.y1000 + 5, this.Dir, 33, g);
          }

          for(int i = 0; i < this.VecSubEff.size(); ++i) {
                Point point = (Point)this.VecSubEff.elementAt(i);
                if(point.f == 0) {
                    // Unlike drawVariantC, this passes point.dis as the direction argument.
                    this.fraImgSub2Eff.drawFrame(point.frame, point.x + am_duong * 5, point.y + 4, point.dis, 3, g);
                } else if(point.frame == 0) {
                    this.fraImgHit.drawFrame(point.f, point.x, point.y, this.Dir, 3, g);
                } else {
                    this.fraImgHitAlt.drawFrame(point.f, point.x, point.y, this.Dir, 3, g);
                }
            }
    }

    private void drawFireStart(mGraphics g){
       int count = 2;
        frameRate = 4;
        if(this.step > 40) {
            count = this.fraImgEff.frameCount;
            frameRate = 2;
        }

        // Because frameRate is a field, the value set here stays in effect for other draw methods
        // that divide by it. Up to step 40 this alternates between frames 0 and 1 every 4 steps;
        // after step 40 it cycles through all frames every 2 steps.
        this.fraImgEff.drawFrame(this.step / frameRate%count, this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2, this.Dir, 3, g);
    }

    private void drawFireLoop(mGraphics g){
        int count = 3;
                    if(this.step > 20) {
                        count = this.fraImgEff.frameCount;
                    }

                    this.fraImgEff.drawFrame(this.step / 2 % count, this.objFireMain.x, this.objFireMain.y, this.Dir, 3, g);

                    for(int i = 0; i < this.VecEff.size(); ++i) {
                        Point point = (Point)this.VecEff.elementAt(i);
                        // The frame toggles between point.frame and point.frame + 1 every 3 ticks
                        // of f: f of 0–2 adds 0, f of 3–5 adds 1. The four calls draw that frame
                        // at the same point with different direction and anchor arguments.
                        this.fraImgSubEff.drawFrame(point.frame + point.f / 3 % 2, point.x, point.y, 0, 40, g);
                        this.fraImgSubEff.drawFrame(point.frame + point.f / 3 % 2, point.x, point.y, 2, 36, g);
                        this.fraImgSubEff.drawFrame(point.frame + point.f / 3 % 2, point.x, point.y, 1, 24, g);
                        this.fraImgSubEff.drawFrame(point.frame + point.f / 3 % 2, point.x, point.y, 3, 0, g);
                    }
    }

    @Override
    public final void updateFrom(MyVector vector) {
        for(int i = 0; i < vecObjsBeFire.size(); ++i) {
            Object_Effect_Skill skill;
            if ((skill = (Object_Effect_Skill)vecObjsBeFire.elementAt(i)) != null) {
                for(int j = 0; j < vector.size(); ++j) {
                    Object_Effect_Skill other;
                    if ((other = (Object_Effect_Skill)vector.elementAt(j)) != null && skill.ID == other.ID) {
                        if (GameScreen.showDamage) {
                            GameCanvas.messageBox.show(Language.damageLabel, "+DAM: ", Language.NULL + skill.damage, (byte)1, false);
                        }

                        skill.damage = other.damage;
                        skill.effectId = other.effectId;
                        // The three new arrays are all sized from other.effectTypes, so
                        // other.effectParams1 and effectParams2 must be at least that long. Fresh
                        // arrays mean later changes to other's arrays do not reach skill.
                        skill.effectTypes = new int[other.effectTypes.length];
                        skill.effectParams1 = new int[other.effectTypes.length];
                        skill.effectParams2 = new int[other.effectTypes.length];

                        for(int k = 0; k < skill.effectTypes.length; ++k) {
                            skill.effectTypes[k] = other.effectTypes[k];
                            skill.effectParams1[k] = other.effectParams1[k];
                            skill.effectParams2[k] = other.effectParams2[k];
                        }
                        // Only the first entry with a matching ID is copied; later duplicates are
                        // ignored, and objects with no match keep their old values.
                        break;
                    }
                }
            }
        }
    }

    public static void applyDamage(MyVector vector, MainObject sourceObj, boolean applyEffect) {
        MainObject target = null;

        for (int i = 0; i < vector.size(); i++) {
            Object_Effect_Skill hitData = (Object_Effect_Skill) vector.elementAt(i);
            target = MainObject.get_Object(hitData.ID, hitData.tem);

            if (target == null) {
                vector.removeElement(hitData);
                // Step back after removing the entry so the element that shifted into slot i is
                // not skipped.
                i--;
                continue;
            }

            if (target.Action == 4) {
                continue;
            }

            // Cập nhật HP nếu giảm
            if (hitData.hp < target.Hp) {
                target.Hp = hitData.hp;
            }

            if (applyEffect) {
                // When applyEffect is true, sourceObj must be non-null, because its typeObject is
                // read below.
                boolean hpIncreased = applyEffectTypes(hitData, target, sourceObj, sourceObj);

                int fxType = 15;
                int fxDamage = hitData.damage;

                if (sourceObj == GameScreen.player) {
                    fxType = 13;
                }

                // This overrides the player type 13, so a source with typeObject 1 always shows
                // type 14 with the damage negated, e.g. 30 becomes -30.
                if (sourceObj.typeObject == 1) {
                    fxType = 14;
                    fxDamage = -fxDamage;
                }

                if (sourceObj == GameScreen.player && GameScreen.showDamage) {
                    GameCanvas.messageBox.show(Language.damageLabel, "+DAM: ", Language.NULL + hitData.damage, (byte) 1, false);
                }

                // With lowGraphic on, numbers are still shown whenever the player is the source or
                // the target.
                if (sourceObj == GameScreen.player || target == GameScreen.player || !GameCanvas.lowGraphic) {
                    // Zero damage always uses type 17, ignoring both fxType and hpIncreased.
                    if (hitData.damage == 0) {
                        GameScreen.addEffect(fxDamage, hitData.effectId, target.x, target.y - target.hOne, (byte) 17);
                    } else {
                        if (hpIncreased) fxType = 16;
                        GameScreen.addEffect(fxDamage, hitData.effectId, target.x, target.y - target.hOne, (byte) fxType);
                    }
                }

                // Nếu chết → gọi xử lý chết
                if (target.Hp <= 0) {
                    target.onDeath(sourceObj);
                }
            }
        }
    }

    private static boolean applyEffectTypes(Object_Effect_Skill obj, MainObject target, MainObject attacker, MainObject owner) {
        if (obj == null || target == null || attacker == null) {
            return false;
        }

        boolean hadHpBoost = false;

        for (int i = 0; i < obj.effectTypes.length; i++) {
            switch (obj.effectTypes[i]) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 15:
                case 16:
                case 17:
                    // Only effectParams2 is applied as the value. The short casts truncate
                    // anything outside the short range.
                    target.applyStat((short) obj.effectTypes[i], (short) obj.effectParams2[i]);
                    break;

                case 12:
                    GameScreen.addTextEffect(obj.damage + Language.damageSuffix, target.x, target.y - target.hOne, (byte) 11);
                    break;

                case 1021:
                case 1022:
                    // Hiệu ứng gắn đối tượng
                    GameScreen.addEffectEnd_ObjTo(
                            (short) 22,
                            (byte) (obj.effectTypes[i] == 1021 ? 1 : 0),
                            target.x,
                            target.y - target.hOne / 2,
                            attacker.ID,
                            attacker.typeObject,
                            (byte) attacker.Dir,
                            owner
                    );
                    break;

                case 1013:
                    GameScreen.addEffectEnd(21, 0, target.x, target.y - target.hOne / 2, (byte) target.Dir, owner);
                    break;

                case 1014:
                    GameScreen.addEffectEndToPos((short) 23, 0, target.x, target.y - target.hOne / 2, attacker.x,
                            attacker.y - attacker.hOne / 2, (byte) target.Dir, owner);
                    break;

                case 1010:
                    // Sát thương <= 1 → dừng và trả về false
                    if (obj.damage <= 1) return false;
                    // This is the only place that sets the return value to true; an empty
                    // effectTypes array returns false.
                    hadHpBoost = true;
                    GameScreen.addEffectEnd(20, 0, target.x, target.y - target.hOne / 2, (byte) target.Dir, owner);
                    break;

                default:
                    break;
            }
        }

        return hadHpBoost;
    }

}
