/**
 * Skill effect with several update routines. Each ends by calling removeEff once its frame window
 * and particle lists allow.
 */
public final class Effect_Skill extends MainEffect {
	private boolean soundOn;

	private MainObject objBeFireMain;

	private MyVector VecEff;
	private MyVector VecSubEff;

	private int x1000;
	private int y1000;

	private int velX;
	private int velY;
	private int angle;
	private int[] angles;
	private int radius;

	private int lifeTicks;

	private int tick;
    
    /**
     * Moves a homing projectile towards its target and leaves trail points behind.
     */
    private void updateHoming() {
        // Trail point before moving (type -1 only)
        if (typeEffSkill == -1) {
            Point point = new Point();
            point.x = x;
            point.y = y;
            VecEff.addElement(point);
        }
        
        if (objBeFireMain != null && !objBeFireMain.isRemove && frameCount < fRemove) {
            // Aim at the middle of the target's body
            int dx = objBeFireMain.x - x;
            // hOne >> 1 is half the body height; with hOne 40 the aim point is 20 px above the
            // target's y.
            int dy = objBeFireMain.y - (objBeFireMain.hOne >> 1) - y; 

            homingTicks++;

            // Close enough on both axes, or homing took too long
            if ((CRes.abs(dx) < 16 && CRes.abs(dy) < 16) || homingTicks > fRemove) {
                // Setting frameCount to fRemove ends the homing run. Arrival, timeout and a lost
                // target all end this way.
                frameCount = fRemove;
                return;
            }

            int targetAngle = CRes.getAngle(dx, dy);

            // Turn at most 15 degrees per tick, only when the difference is below 90 degrees
            // or the target is farther than 64 px
            if (CRes.abs(targetAngle - angle) < 90 || dx * dx + dy * dy > 4096) {
                if (CRes.abs(targetAngle - angle) < 15) {
                    angle = targetAngle;
                } else if (targetAngle - angle >= 0 && targetAngle - angle < 180 || targetAngle - angle < -180) {
                    angle = CRes.fixAngle(angle + 15);
                } else {
                    angle = CRes.fixAngle(angle - 15);
                }
            }

            // Accelerate
            if (speed < 8192) {
                // Starting from 0, speed goes 3096, 6192, 9288 and stops there, since the check
                // runs before the add; the last step overshoots 8192.
                speed += 3096;
            }

            velX = speed * CRes.cos(angle) >> 10;
            velY = speed * CRes.sin(angle) >> 10;

            int moveX = (dx + velX) >> 10;
            x += moveX;
            int moveY = (dy + velY) >> 10;
            y += moveY;

            // Trail point after moving
            if (typeEffSkill != -1) {
                Point point = new Point();
                point.x = x;
                point.y = y;
                VecEff.addElement(point);
            }
        } else {
            // Target lost or removed
            frameCount = fRemove;
        }
    }

    /**
     * Updates moving sparks, spawning a hit effect when each one ends and leaving short trail points.
     */
    private void updateSparkTrail() {
        // Update trail points
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point point = (Point) VecSubEff.elementAt(i);
            
            point.f++;
                        
            if (point.f >= point.fRe) {
                // Removing shifts later elements left; i-- keeps the loop from skipping the next
                // one.
                VecSubEff.removeElementAt(i);
                i--;
            }
        }

        // Update sparks
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus pFocus = (Point_Focus) VecEff.elementAt(i);
            
            pFocus.update();
            
            if (pFocus.count >= pFocus.frameEnd) {
                GameScreen.addEffectEnd(25, 4, pFocus.posX, pFocus.posY, (byte) pFocus.dir, objMainEff);
                VecEff.removeElementAt(i);
                i--;
            } else {
                // Create trail particle at current location
                Point trailPoint = new Point(pFocus.posX, pFocus.posY);
                // Sparks leave a point every tick, so cleanup waits at least 5 ticks after the
                // last spark ends.
                trailPoint.fRe = 5; // 5 frames duration
                VecSubEff.addElement(trailPoint);
            }
        }

        // Cleanup Effect
        if (frameCount >= fRemove && VecSubEff.size() == 0) {
            removeEff();
        }
    }

    /**
     * Updates ring/circle burst effects spawned around the effect position.
     */
    private void updateRingBurst() {
        // Update Sub Effects (Rings on ground)
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point pSub = (Point) VecSubEff.elementAt(i);
            
            pSub.f++;
            
            if (pSub.frame == 1 && pSub.f >= 6) {
                pSub.frame = 0;
                pSub.f = 0;
            }

            // f / 3 >= 4 means f reaches 12. A frame 1 point is reset once at f 6, so it lives 18
            // ticks against 12 for a frame 0 point.
            if (pSub.f / 3 >= 4) {
                VecSubEff.removeElement(pSub);
                i--;
            }
        }

        // Spawn Logic (Timed)
        if (frameCount >= 12 && frameCount % 2 == 0 && frameCount <= 30) {
            // Spawning runs on even frames 12 to 30. Frames 12 and 14 give step 0 (4 points,
            // radius 30, angleStep 25); frames 28 and 30 give step 4 (8 points, radius 170,
            // angleStep 12).
            int step = (frameCount - 12) / 4;
            int count = 4 + step;
            int radius = 30 + (35 * step);
            int angleStep = 100 / count;

            // First ring (frameCount % 4 == 0)
            if (frameCount % 4 == 0) {
                // Frames divisible by 4 draw this ring. With count 4 it starts at 230 and steps
                // down through 205, 180 and 155.
                int angle = 180 + (count * angleStep / 2);
                
                for (int i = 0; i < count; i++) {
                    Point pRing = new Point();
                    pRing.x = x + (CRes.cos(CRes.fixAngle(angle)) * radius / 1000);
                    pRing.y = y + (CRes.sin(CRes.fixAngle(angle)) * radius / 1000);

                    if (typeEffSkill == 244 || typeEffSkill == 943) pRing.frame = 1;

                    int tileID = GameCanvas.loadmap.getTileType(pRing.x, pRing.y);
                    
                    // Only tile types 0 and 2 get a point and its effects, so a ring can have
                    // fewer than count points.
                    if (tileID == 0 || tileID == 2) {
                        VecSubEff.addElement(pRing);
                        
                        // Every other point also gets effect 110.
                        if (i % 2 == 0) GameScreen.addEffectEnd(effEndV2(110), 0, pRing.x, pRing.y, Dir, objMainEff);
                        
                        GameScreen.addEffectEnd(effEndV2(63), 0, pRing.x, pRing.y + 5, Dir, objMainEff);
                    }
                    angle -= angleStep;
                }
            }

            // Second ring (frameCount % 4 == 2)
            if (frameCount % 4 == 2) {
                radius += 15; // Bigger radius for this phase
                // Frames that are 2 mod 4 draw this ring. With count 4 it starts at 310 and steps
                // up through 335, 360 and 385; fixAngle takes the angles past 360.
                int angle = 360 - (count * angleStep / 2);
                
                for (int i = 0; i < count; i++) {
                    Point pRing = new Point();
                    pRing.x = x + (CRes.cos(CRes.fixAngle(angle)) * radius / 1000);
                    pRing.y = y + (CRes.sin(CRes.fixAngle(angle)) * radius / 1000);

                    if (typeEffSkill == 244 || typeEffSkill == 943) pRing.frame = 1;

                    int tileID = GameCanvas.loadmap.getTileType(pRing.x, pRing.y);

                    if (tileID == 0 || tileID == 2) {
                        VecSubEff.addElement(pRing);
                        
                        if (i % 2 == 0) GameScreen.addEffectEnd(effEndV2(110), 0, pRing.x, pRing.y, Dir, objMainEff);
                        
                        GameScreen.addEffectEnd(effEndV2(63), 0, pRing.x, pRing.y + 5, Dir, objMainEff);
                    }
                    angle += angleStep;
                }
            }
            
            // Sound trigger
            if (soundOn && frameCount % 4 == 0) {
                float v = mSound.volume;
                mSound.playEffectSound();
            }
        }

        // Cleanup
        if (frameCount >= fRemove && VecSubEff.size() == 0) {
            removeEff();
        }
    }

    /**
     * Updates fire burst effects: randomized fire particles around the target and explosion sparks on impact.
     */
    private void updateFireBurst() {
        // Update Particles
        for (int i = 0; i < VecEff.size(); i++) {
            Point pBurst = (Point) VecEff.elementAt(i);
            
            pBurst.update();

            if (pBurst.f >= pBurst.fRe) {
                // Random sound
                if (CRes.rnd(2) == 0) playFireSound();
                
                VecEff.removeElement(pBurst);
                
                // Explode effect
                GameScreen.addEffectEnd(2, 0, pBurst.x, pBurst.y, Dir, objMainEff);

                // Secondary sparks
                if (CRes.rnd(4) == 0) {
                    GameScreen.addEffectEnd(110, 1, pBurst.x, pBurst.y, Dir, objMainEff);
                    GameScreen.addEffectEnd(63, 0, pBurst.x, pBurst.y + 5, Dir, objMainEff);
                }
                i--;
            }
        }

        if (frameCount >= 7 && frameCount <= 12 && !hasFlag(1)) {
            // The caster fades in steps of 30, from 30 at frame 7 to 180 at frame 12.
            objFireMain.fadeValue = (frameCount - 6) * 30;
        }

        // Spawner Logic
        if (frameCount >= 14 && frameCount <= 26) {
            // Positions are captured once at frame 14 unless flag 3 is set. Embers then keep to
            // that spot even if the target moves.
            if (frameCount == 14 && !hasFlag(3)) {
                // Remember target and caster positions
                targetY = objBeFireMain.y;
                targetX = objBeFireMain.x;
                x1000 = objFireMain.x;
                y1000 = objFireMain.y;
            }

            // Set on every frame from 14 to 26; cleared at frame 27 or at removal.
            if (!hasFlag(1)) objFireMain.inSkillEffect = true;

            // Periodic Sound
            if (frameCount > 15 && frameCount < 26 && frameCount % 5 == 0) playFireSound();

            // Spawn embers on odd frames
            if (frameCount > 15 && frameCount % 2 == 1 && frameCount <= 25) {
                int count = CRes.random(2, 4);
                for (int i = 0; i < count; i++) {
                    Point pEmber = new Point();
                    pEmber.vy = CRes.random(25, 35);
                    pEmber.x = targetX + CRes.rndBetween(0, 50);
                    // The start height is vy * 3 above targetY, the same 3 as fRe, plus up to 20
                    // px of jitter; vy 30 puts it about 90 px up.
                    int bottomInit = targetY - (pEmber.vy * 3) + CRes.rndBetween(0, 20);
                    pEmber.y = bottomInit + 5;
                    pEmber.frame = CRes.rnd(fraImgEff.nFrame);
                    pEmber.fRe = 3;
                    VecEff.addElement(pEmber);
                }
            }

            // Attach impact effect to object periodically
            if (frameCount % 6 == 1) {
                addObjectEffect(0, objBeFireMain);
                addBurst(1, 6, 12, false);
            }
        }

        // Cleanup
        if (frameCount == 27 && !hasFlag(1)) {
            // The fade then falls from 80 to 60, 40 and 20 over frames 28 to 30.
            objFireMain.fadeValue = 80;
            objFireMain.inSkillEffect = false;
        }

        if (frameCount > 27 && frameCount <= 30 && !hasFlag(1)) {
            objFireMain.fadeValue = 80 - (20 * (frameCount - 27));
        }

        // inSkillEffect is cleared here too, in case fRemove comes before frame 27.
        if (frameCount >= fRemove) {
            if (!hasFlag(1)) objFireMain.inSkillEffect = false;
            removeEff();
        }
    }

    /**
     * Updates fire spread/pillar effects: like the fire burst, with rising trails and the caster hidden during the cast.
     */
    private void updateFireSpread() {
        // Update rising trails
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point pSub = (Point) VecSubEff.elementAt(i);
            
            pSub.f++;
            pSub.y += pSub.vy;
            
            // A rising trail lives as many ticks as fraImgSub2Eff has frames.
            if (pSub.f >= fraImgSub2Eff.nFrame) {
                VecSubEff.removeElementAt(i);
                i--;
            }
        }

        // Update Particles
        for (int i = 0; i < VecEff.size(); i++) {
            Point pFlame = (Point) VecEff.elementAt(i);
            
            // Add trail to SubEffects
            Point pTrail = new Point(pFlame.x, pFlame.y - 30);
            pTrail.vy = -4; // Trail moves up
            VecSubEff.addElement(pTrail);
            
            pFlame.update();
            
            if (pFlame.f >= pFlame.fRe) {
                if (CRes.rnd(2) == 0) playFireSound();
                
                VecEff.removeElement(pFlame);
                
                // HitEffect
                if (CRes.rnd(2) == 0) {
                    byte frameB = (byte) (frameSuper + 1);
                    // Hit effect 141 uses frameSuper + 1, except for type 228, which always uses
                    // frame 0.
                    if (typeEffSkill == 228) frameB = 0;
                    GameScreen.addEffectEnd(141, frameB, pFlame.x, pFlame.y, Dir, objMainEff);
                } else {
                    GameScreen.addEffectEnd(2, 0, pFlame.x, pFlame.y, Dir, objMainEff);
                }

                // SpriteEffect
                if (CRes.rnd(2) == 0) {
                    GameScreen.addEffectEnd(110, 1, pFlame.x, pFlame.y, Dir, objMainEff);
                    GameScreen.addEffectEnd(63, 0, pFlame.x, pFlame.y + 5, Dir, objMainEff);
                }
                i--;
            }
        }

        // Hide object during cast
        if (frameCount >= 4 && frameCount <= 26) objFireMain.visible = false;

        if (frameCount >= 7 && frameCount <= 12 && !hasFlag(1)) {
            // The steps are 40 here, from 40 at frame 7 to 240 at frame 12.
            objFireMain.fadeValue = (frameCount - 6) * 40;
        }

        if (frameCount >= 14 && frameCount <= 26) {
            if (frameCount == 14 && !hasFlag(3)) {
                // Remember target and caster positions
                targetY = objBeFireMain.y;
                targetX = objBeFireMain.x;
                x1000 = objFireMain.x;
                y1000 = objFireMain.y;
            }

            if (!hasFlag(1)) objFireMain.inSkillEffect = true;

            if (frameCount > 15 && frameCount < 26 && frameCount % 5 == 0) playFireSound();

            // Flame spawning on odd frames
            if (frameCount > 15 && frameCount % 2 == 1 && frameCount <= 25) {
                int count = CRes.random(2, 4);
                for (int i = 0; i < count; i++) {
                    Point pFlame = new Point();
                    pFlame.vy = CRes.random(25, 35);
                    pFlame.x = targetX + CRes.rndBetween(0, 50);
                    
                    int startY = targetY - (pFlame.vy * 3) + CRes.rndBetween(0, 20);
                    pFlame.y = startY + 5;
                    
                    pFlame.frame = CRes.rnd(fraImgEff.nFrame);
                    pFlame.fRe = 3;
                    VecEff.addElement(pFlame);
                }
            }

            // Attach impact effect to object periodically
            if (frameCount % 6 == 1) {
                addObjectEffect(0, objBeFireMain);
                addBurst(1, 6, 12, false);
            }
        }

        // Cleanup
        if (frameCount == 27 && !hasFlag(1)) {
            objFireMain.fadeValue = 80;
            objFireMain.inSkillEffect = false;
            // The caster is shown again at frame 27 only when flag 1 is clear.
            objFireMain.visible = true;
        }

        if (frameCount > 27 && frameCount <= 30 && !hasFlag(1)) {
            objFireMain.fadeValue = 80 - (20 * (frameCount - 27));
        }

        if (frameCount >= fRemove) {
            if (!hasFlag(1)) objFireMain.inSkillEffect = false;
            removeEff();
        }
    }

    /**
     * Updates fire storm effects: rising flames, timed radial blasts and hits on the targets.
     */
    private void updateFireStorm() {
        // Update Trail Particles (VecSubEff)
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point pTrail = (Point) VecSubEff.elementAt(i);
            
            pTrail.update();
            
            if (pTrail.frame == 0) {
                // Frame 0 trails, such as the rising base fire, end at f 10; frame 1 trails end at
                // their own fRe.
                if (pTrail.f / 2 >= 5) {
                    VecSubEff.removeElement(pTrail);
                    i--;
                }
            } else if (pTrail.f >= pTrail.fRe) {
                VecSubEff.removeElement(pTrail);
                i--;
            }
        }

        // Update Main Flames (VecEff)
        for (int i = 0; i < VecEff.size(); i++) {
            Point pFlame = (Point) VecEff.elementAt(i);
            
            pFlame.update();
            
            // Spawn trail from main flame
            if (pFlame.frame == 1 && frameCount % 4 == 0) {
                Point pTrail = new Point();
                // Blast particles hold positions in thousandths (x * 1000), so the trail divides
                // by 1000 to get pixels.
                pTrail.x = pFlame.x / 1000;
                pTrail.y = pFlame.y / 1000;
                pTrail.frame = 1;
                pTrail.fRe = CRes.random(8, 10);
                // The random start offset is added to fRe too, so every trail still lives 8 to 10
                // ticks.
                pTrail.f = CRes.rnd(3);
                pTrail.fRe += pTrail.f;
                VecSubEff.addElement(pTrail);
            }

            if (pFlame.f >= pFlame.fRe) {
                playFireSound();
                VecEff.removeElement(pFlame);
                i--;
            }
        }

        // Spawn rising base fire
        if (frameCount <= 10 && CRes.rnd(2) == 0) {
            Point pRise = new Point();
            pRise.x = x + CRes.rndSigned(10);
            pRise.y = y - 10 - CRes.rnd(20);
            pRise.vx = CRes.rndSigned(3);
            pRise.vy = -CRes.random(3, 7);
            VecSubEff.addElement(pRise);
        }

        // Event: Frame 15
        if (frameCount == 15) {
            playFireSound();

            // Type 3 = 12 particles, others = 16
            int particleCount = (typeEffSkill == 3) ? 12 : 16;
            int angle = 0;

            for (int i = 0; i < particleCount; i++) {
                int n = angle % 360;
                Point pBlast = new Point(x * 1000, y * 1000);
                pBlast.vx = CRes.cos(n) * vMax;
                // vy uses half of vMax, so each blast ring is an ellipse twice as wide as it is
                // tall.
                pBlast.vy = CRes.sin(n) * (vMax / 2);
                pBlast.fRe = 7;
                pBlast.frame = 0;
                VecEff.addElement(pBlast);
                
                // Integer division leaves a gap when 360 is not a multiple of the count: 16
                // particles step 22 degrees and end at 352, so the ring is 8 degrees short; 12, 20
                // and 24 particles step 30, 18 and 15 and close exactly.
                angle = n + (360 / particleCount);
            }
        }

        // Event: Frame 20
        if (frameCount == 20) {
            playFireSound();
            addBurst(1, 6, 12, true);

            int particleCount = (typeEffSkill == 3) ? 16 : 20;
            // The 15 degree offset staggers this ring against the frame 15 ring, which starts at
            // 0.
            int angle = 15; // Offset angle

            for (int i = 0; i < particleCount; i++) {
                int n = angle % 360;
                Point pBlast = new Point(x * 1000, y * 1000);
                pBlast.vx = CRes.cos(n) * vMax;
                pBlast.vy = CRes.sin(n) * (vMax / 2);
                pBlast.fRe = 12;
                pBlast.fSmall = CRes.rnd(fraImgEff.nFrame);
                pBlast.frame = 1; // Type 1 particles
                VecEff.addElement(pBlast);
                
                angle = n + (360 / particleCount);
            }
        }

        // Event: Frame 23 (all types except 3)
        if (typeEffSkill != 3 && frameCount == 23) {
            playFireSound();
            addBurst(1, 6, 12, true);
            
            int particleCount = 24;
            int angle = 30;

            for (int i = 0; i < particleCount; i++) {
                int n = angle % 360;
                Point pBlast = new Point(x * 1000, y * 1000);
                pBlast.vx = CRes.cos(n) * vMax;
                pBlast.vy = CRes.sin(n) * (vMax / 2);
                pBlast.fRe = 16;
                pBlast.fSmall = CRes.rnd(fraImgEff.nFrame);
                pBlast.frame = 1;
                VecEff.addElement(pBlast);
                
                angle = n + (360 / particleCount);
            }
        }

        // Event: Frame 26
        if (frameCount == 26) {
            // Null entries in vecObjsBeFire are skipped.
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill objBlast = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                
                if (objBlast != null) {
                    addObjectEffect(1, MainObject.get_Object(objBlast.ID, objBlast.tem));
                }
            }
        }

        // Cleanup
        if (frameCount >= fRemove && VecEff.size() == 0 && VecSubEff.size() == 0) {
            if (!hasFlag(1)) objFireMain.inSkillEffect = false;
            removeEff();
        }
    }

    /**
     * Updates fire ring effects: radial blasts from every point in VecSubEff.
     */
    private void updateFireRing() {
        // Update Particles
        for (int i = 0; i < VecEff.size(); i++) {
            Point pRing = (Point) VecEff.elementAt(i);

            pRing.update();

            if (pRing.f >= pRing.fRe) {
                playFireSound();
                VecEff.removeElement(pRing);
                i--;
            }
        }

        // Event: Frame 7
        if (frameCount == 7) {
            playFireSound();
            int particleCount = 12;
            if (typeEffSkill != 3) {
                particleCount = 16;
            }
            int angle = 0;
            
            for (int i = 0; i < VecSubEff.size(); i++) {
                Point pSub = (Point) VecSubEff.elementAt(i);
                
                for (int j = 0; j < particleCount; j++) {
                    int n = angle % 360;
                    Point pBlast = new Point(pSub.x * 1000, pSub.y * 1000);
                    pBlast.vx = CRes.cos(n) * vMax;
                    pBlast.vy = CRes.sin(n) * (vMax / 2);
                    pBlast.fRe = 7;
                    pBlast.frame = 0;
                    VecEff.addElement(pBlast);
                    
                    // The angle is not reset between sub points, so each point's ring starts where
                    // the previous one stopped; with 16 particles the second point starts at 352.
                    angle = n + (360 / particleCount);
                }
            }
        }

        // Event: Frame 12
        if (frameCount == 12) {
            playFireSound();
            addBurst(1, 6, 12, true);
            int angle = 15;
            int particleCount = 16; 
            if (typeEffSkill != 3) {
                particleCount = 20;
            }
            
            for (int i = 0; i < VecSubEff.size(); i++) {
                Point pSub = (Point) VecSubEff.elementAt(i);
                
                for (int j = 0; j < particleCount; j++) {
                    int n = angle % 360;
                    Point pBlast = new Point(pSub.x * 1000, pSub.y * 1000);
                    pBlast.vx = CRes.cos(n) * vMax;
                    pBlast.vy = CRes.sin(n) * (vMax / 2);
                    pBlast.fRe = 12;
                    pBlast.fSmall = CRes.rnd(fraImgEff.nFrame);
                    pBlast.frame = 1;
                    VecEff.addElement(pBlast);
                    
                    angle = n + (360 / particleCount);
                }
            }
        }

        // Event: Frame 26
        if (frameCount == 26) {
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill objBlast = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                
                if (objBlast != null) {
                    addObjectEffect(1, MainObject.get_Object(objBlast.ID, objBlast.tem));
                }
            }
        }

        // Cleanup
        if (frameCount >= fRemove && VecEff.size() == 0) {
            if (!hasFlag(1)) {
                objFireMain.inSkillEffect = false;
            }
            removeEff();
        }
    }

    /**
     * Updates the expanding elliptical ring, spawning an effect at each angle every second tick.
     */
    private void updateAngleRing() {
        radius += 5;
        tick++;

        if (tick % 2 == 0) {
            for (int i = 0; i < angles.length; i++) {
                // X is doubled to flatten the circle into an ellipse
                GameScreen.addEffectEnd(166, 0, 2 * CRes.cos(angles[i]) * radius / 1024 + x,
                        CRes.sin(angles[i]) * radius / 1024 + y, Dir, objMainEff);

                angles[i] += 15;

                if (angles[i] > 360) {
                    angles[i] = 360;
                }
            }
        }

        lifeTicks++;

        if (lifeTicks % 5 == 0) {
            removeEff();
        }
    }

    /**
     * Updates falling sparks and rising smoke, with bursts dropped onto the targets.
     */
    private void updateFlameSparks() {
        // Update Sub Effects (Trails)
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point pSub = (Point) VecSubEff.elementAt(i);

            pSub.update();

            if (pSub.f >= pSub.fRe) {
                VecSubEff.removeElement(pSub);
                i--;
            }
        }

        // Update Particles
        for (int i = 0; i < VecEff.size(); i++) {
            Point pSpark = (Point) VecEff.elementAt(i);
            
            // Wait for delay
            if (pSpark.f >= pSpark.fSmall) {
                
                // Spawn trail for Type 230
                if (typeEffSkill == 230) {
                    Point trail = new Point(pSpark.x, pSpark.y - 25);
                    trail.vy = -4;
                    trail.f = CRes.rnd(2);
                    trail.fRe = 6;
                    VecSubEff.addElement(trail);
                }
                pSpark.update();
            } else {
                pSpark.f++;
            }

            // A spark falls in frame 0 until f reaches fRe, then burns in frame 1 for 10 to 12
            // ticks from f 0.
            if (pSpark.frame == 0) {
                // Moving phase
                if (pSpark.f >= pSpark.fRe) {
                    // Landed
                    pSpark.vy = 0;
                    pSpark.frame = 1;
                    pSpark.fRe = CRes.random(10, 12);
                    pSpark.f = 0;
                    
                    GameScreen.addEffectEnd(17, CRes.random(20, 30), pSpark.x, pSpark.y, Dir, objMainEff);
                    
                    // Optional secondary effect
                    if (CRes.rnd(2) == 0) {
                        GameScreen.addEffectEnd(110, 2, pSpark.x, pSpark.y, Dir, objMainEff);
                    }
                }
            } else if (pSpark.frame == 1) {
                // Burning phase finish
                if (pSpark.f == pSpark.fRe) {
                    GameScreen.addEffectEnd(14, 0, pSpark.x, pSpark.y, Dir, objMainEff);
                    VecEff.removeElement(pSpark);
                    i--;
                }
            }
        }

        // Spawn rising smoke
        if (frameCount <= 25 && CRes.rnd(4) == 0) {
            Point pSmoke = new Point();
            pSmoke.x = x + CRes.rndSigned(15);
            pSmoke.y = y - CRes.rnd(20);
            pSmoke.vx = CRes.rndSigned(3);
            pSmoke.vy = -CRes.random(3, 7);
            pSmoke.fRe = 10;
            VecSubEff.addElement(pSmoke);
        }

        // Burst Logic for Type 230
        if (typeEffSkill == 230 && frameCount >= 16 && frameCount < 20) {
            Point pBurst = new Point();
            pBurst.vy = CRes.random(30, 40);
            pBurst.dis = CRes.random(25, 35);
            pBurst.fSmall = 10; 
            pBurst.x = objFireMain.x + CRes.rndSigned(MotherCanvas.width / 2);
            // Sparks start vy * 4 + 60 px above the caster; vy 35 gives 200 px.
            pBurst.y = objFireMain.y - (pBurst.vy << 2) - 60;
            pBurst.frame = 0;
            // fRe counts the delay in, so the moving phase lasts 5 to 7 ticks once the delay ends.
            pBurst.fRe = 5 + pBurst.fSmall + CRes.rnd(3);
            VecEff.addElement(pBurst);
        }

        // Mass Burst Logic (Frame 20)
        if (frameCount == 20) {
            playFireSound();

            // Spawn at target objects
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill objBurst = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                
                if (objBurst != null) {
                    MainObject target = MainObject.get_Object(objBurst.ID, objBurst.tem);
                    if (target != null) {
                        Point pImpact = new Point();
                        pImpact.vy = CRes.random(30, 40);
                        pImpact.dis = CRes.random(25, 35);
                        pImpact.fRe = 4;
                        
                        pImpact.x = target.x;
                        // The impact starts vy * fRe above the target; vy 35 and fRe 4 give 140
                        // px, plus a small random offset.
                        pImpact.y = target.y - (pImpact.vy * pImpact.fRe) + CRes.rnd(5);
                        pImpact.frame = 0;
                        VecEff.addElement(pImpact);
                    }
                }
            }

            // Spawn around the caster
            if (!hasFlag(1)) {
                for (int i = 0; i < 5; i++) {
                    Point pLaunch = new Point();
                    pLaunch.vy = CRes.random(30, 40);
                    pLaunch.dis = CRes.random(25, 35);
                    // The delays are 0, 3, 6, 9 and 12 ticks.
                    pLaunch.fSmall = i * 3; // Cascading delay
                    pLaunch.x = objFireMain.x + CRes.rndSigned(MotherCanvas.width / 2);
                    pLaunch.y = objFireMain.y - (pLaunch.vy << 2) - 60;
                    pLaunch.frame = 0;
                    pLaunch.fRe = 5 + pLaunch.fSmall + CRes.rnd(3);
                    VecEff.addElement(pLaunch);
                }
            }
        }

        // Final Burst (Frame 24)
        if (frameCount == 24) {
            addBurst(1, 6, 12, true);
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill objBurst = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                
                if (objBurst != null) {
                    addObjectEffect(1, MainObject.get_Object(objBurst.ID, objBurst.tem));
                }
            }
        }

        // Cleanup
        if (frameCount >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }
}
