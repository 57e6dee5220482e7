/**
 * Skill animation driven by the inherited stage counter. Each updateSkill* method is one animation
 * style, is called once per tick, and ends itself through removeEff() once stage reaches fRemove.
 */
public final class Effect_Skill extends MainEffect {

    private MyVector VecSubEff;
    private MyVector VecEff;
    private MainObject objBeFireMain;
    private int focusIndex;
    private boolean soundOn;
    /**
     * Holds a scratch x coordinate. The wave methods use it as a point 30 px ahead in the am_duong
     * direction, and updateSkillMove uses it as the teleport destination.
     */
    private int x1000;
    private int splashLimit;

    //-------------------------------------------------------------

    private void updateSkillBeat() {
        // Needs a target with positive height. Without one, only the removal check below runs.
        if (objBeFireMain != null && objBeFireMain.hOne > 0) {
            if (stage == 1 && soundOn) {
                mSound.play();
            }
            // Hit sparks fire every 4th stage. The hOne / 4 * 3 term divides first, so hOne 40
            // gives a random height of 0..30 above the target's y, and hOne 10 gives 0..6.
            if ((stage % 4) == 0) {
                if (typeEffSkill == 14) {
                    addHitEffect(0, objBeFireMain);
                }
                // Flag 2 suppresses the effects placed on the target. Flag 1 suppresses everything
                // that touches objFireMain.
                if (!checkFlag(2)) {
                    GameScreen.addEffectEnd(1
                            , 0
                            , objBeFireMain.x + CRes.nextInt(15), objBeFireMain.y - CRes.random(0, (objBeFireMain.hOne / 4 * 3))
                            , Dir, objMainEff);
                    GameScreen.addEffectEnd(93
                            , 2
                            , objBeFireMain.x + CRes.nextInt(15)
                            , objBeFireMain.y - CRes.random(0, (objBeFireMain.hOne / 4 * 3))
                        , Dir, objMainEff);
                }
                if (typeEffSkill == 44) {
                    addHitEffect(1, objBeFireMain);
                    if (!checkFlag(2))
                        GameScreen
                                .addEffectEnd(1
                                , 0
                                , objBeFireMain.x + CRes.nextInt(15), objBeFireMain.y - CRes.random(0, (objBeFireMain.hOne / 4 * 3))
                        , Dir, objMainEff);
                    // Offset toward the facing side: +25, or -25 when Dir is 0.
                    int dx = 25;
                    if (Dir == 0)
                        dx = -25;
                    if (!checkFlag(1)) {
                        GameScreen
                                .addEffectEnd(35, 0, objFireMain.x + dx
                                                  , objFireMain.y - objFireMain.offsetY - (objFireMain.hOne / 3 << 1) + 10
                                , Dir, objMainEff);
                    }
                }
            }
        }
        if (stage >= fRemove) {
            removeEff();
        }
    }

    private void updateSkillDouble() {
        Point_Focus pFocus;
        MainObject tmpObj;
        Object_Effect_Skill objSkill;
        int tempLife, tempX, tempY;
        // In this method and the next, foci are emitted from stage 6 through fRemove, one every
        // 3rd stage.
        if (stage == 4) {
            addSkillEffect(5, 5, 10, true);
        }
        if ((stage >= 6) && (stage <= fRemove)) {
            // On about half of these ticks the caster's skillEffect is rerolled to 0 or 1 and
            // mirrored into effectValue.
            if (!checkFlag(1) && CRes.nextRandom(2) == 0) {
                objFireMain.skillEffect = CRes.nextInt(2);
                effectValue = objFireMain.skillEffect;
            }
            if ((stage % 3) == 0) {
                if (soundOn) {
                    mSound.play();
                }
                int vecSize = vecObjsBeFire.size();
                //node chinh xac
                if (focusIndex < vecSize) {
                    objSkill = (Object_Effect_Skill) vecObjsBeFire.elementAt(focusIndex);
                    focusIndex++;
                    if (objSkill != null) {
                        tmpObj = MainObject.get_Object(objSkill.ID, objSkill.tem);
                        if (tmpObj != null) {
                            tempX = tmpObj.x - x;
                            tempY = (tmpObj.y - objFireMain.hOne / 2) - y;
                            pFocus = new Point_Focus();
                            // y is nudged down by 0..14 only for the createFocus call and then
                            // restored. This varies each focus's start height without moving the
                            // effect itself.
                            tempLife = y;
                            y += CRes.nextInt(15);
                            pFocus = createFocus(tempX, tempY, pFocus);
                            y = tempLife;
                            pFocus.mode = 1;
                            pFocus.extraLife = 0;
                            // Skill types 220 and 293 keep each focus alive 5 ticks past
                            // startTime. Other types remove it on the tick it reaches startTime.
                            if (typeEffSkill == 220 || typeEffSkill == 293) {
                                pFocus.extraLife = 5;
                            }
                            // focusIndex is already incremented here, so the first target gets
                            // frame 1, and frames alternate 1, 0, 1, and so on.
                            pFocus.frame = focusIndex % 2;
                            VecEff.addElement(pFocus);
                        }
                    }

                } else { //node xac xuat
                    if (!GameCanvas.lowGraphic) {
                        focusIndex++;
                        tempX = (am_duong * 140) + CRes.nextInt(20);
                        tempY = CRes.nextInt(80);
                        pFocus = new Point_Focus();

                        tempLife = y;
                        y += CRes.nextInt(15);
                        pFocus = createFocus(tempX, tempY, pFocus);
                        y = tempLife;
                        pFocus.mode = 0;
                        if (typeEffSkill == 220 || typeEffSkill == 293) {
                            pFocus.extraLife = 5;
                        }
                        pFocus.frame = focusIndex % 2;
                        VecEff.addElement(pFocus);
                    }

                }
            }
        }
        // danh het kiem thi thoat
        if ((stage >= fRemove) && (VecSubEff.size() == 0)) {
            if (!checkFlag(1)) {
                objFireMain.skillEffect = 0;
            }
            removeEff();
        }

        // Trail points are aged before this tick's new ones are added, so a new point starts its
        // duration count at 0. After a removal, i-- keeps the shifted next element from being
        // skipped.
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point p = (Point) VecSubEff.elementAt(i);
            p.time++;
            if (p.time >= animData.duration) {
                VecSubEff.removeElement(p);
                i--;
            }
        }

        //update tat ca cac diem
        for (int i = 0; i < VecEff.size(); i++) {
            pFocus = (Point_Focus) VecEff.elementAt(i);
            pFocus.update();

            // Each live focus drops one trail point per tick at its current position. These points
            // make up the visible streak.
            Point p = new Point(pFocus.x, pFocus.y);
            p.frame = pFocus.frame;
            VecSubEff.addElement(p);

            // The impact effects play once per focus, on the tick it reaches startTime, and only
            // for mode 1 foci aimed at real targets.
            if (pFocus.elapsed == pFocus.startTime) { // bat dau 1 con
                if (pFocus.mode == 1) { // ban trung
                    GameScreen.addEffectEnd(35, 0, pFocus.x,
                                    pFocus.y, Dir, objMainEff);
                    tempX = 7;
                    if (typeEffSkill == 293)
                        tempX = 0;
                    GameScreen.addEffectEnd(108, tempX
                            , pFocus.x, pFocus.y, Dir, objMainEff);
                }
            }
            if (pFocus.elapsed >= (pFocus.startTime + pFocus.extraLife)) {
                VecEff.removeElement(pFocus);
                i--;
            }
        }
    }

    private void updateSkillMirror() {
        Point_Focus pFocus;
        MainObject tmpObj;
        Object_Effect_Skill objSkill;
        int tempLife, tempX, tempY;
        if (stage == 4) {
            addSkillEffect(5, 5, 10, true);
        }
        if ((stage >= 6) && (stage <= fRemove)) {
            if (!checkFlag(1) && CRes.nextRandom(2) == 0) {
                objFireMain.skillEffect = CRes.nextInt(2);
                effectValue = objFireMain.skillEffect;
            }
            if ((stage % 3) == 0) {
                if (soundOn) {
                    mSound.play();
                }
                int vecSize = vecObjsBeFire.size();
                //node chinh xac
                if (focusIndex < vecSize) {
                    objSkill = (Object_Effect_Skill) vecObjsBeFire.elementAt(focusIndex);
                    focusIndex++;
                    if (objSkill != null) {
                        tmpObj = MainObject.get_Object(objSkill.ID, objSkill.tem);
                        if (tmpObj != null) {
                            tempX = tmpObj.x - x;
                            tempY = (tmpObj.y - objFireMain.hOne / 2) - y;
                            pFocus = new Point_Focus();
                            tempLife = y;
                            y += CRes.nextInt(15);
                            pFocus = createFocus(tempX, tempY, pFocus);
                            y = tempLife;
                            pFocus.mode = 1;
                            pFocus.extraLife = 0;
                            // The mirror style always keeps foci for 5 extra ticks and cycles 4
                            // frames instead of 2.
                            pFocus.extraLife = 5;
                            pFocus.frame = focusIndex % 4;
                            if (Dir == 2) {
                                pFocus.flip = 2;
                            } else {
                                pFocus.flip = 0;
                            }
                            VecEff.addElement(pFocus);

                            //add trai phai
                            pFocus = createFocus(-tempX, tempY, new Point_Focus());
                            pFocus.mode = 1;
                            pFocus.extraLife = 5;
                            pFocus.frame = focusIndex % 4;
                            if (Dir == 2) {
                                pFocus.flip = 0;
                            } else {
                                pFocus.flip = 2;
                            }
                            VecEff.addElement(pFocus);
                        }
                    }

                } else { //node xac xuat
                    if (!GameCanvas.lowGraphic) {
                        focusIndex++;
                        tempX = (am_duong * 140) + CRes.nextInt(20);
                        tempY = CRes.nextInt(80);
                        pFocus = new Point_Focus();

                        tempLife = y;
                        y += CRes.nextInt(15);
                        pFocus = createFocus(tempX, tempY, pFocus);
                        y = tempLife;
                        pFocus.mode = 0;
                        pFocus.extraLife = 5;
                        pFocus.frame = focusIndex % 4;
                        if (Dir == 2) {
                            pFocus.flip = 2;
                        } else {
                            pFocus.flip = 0;
                        }
                        VecEff.addElement(pFocus);

                        //add trai phai
                        pFocus = new Point_Focus();
                        pFocus.mode = 0;
                        pFocus.extraLife = 5;
                        pFocus.frame = focusIndex % 4;
                        pFocus = createFocus(-tempX, tempY, pFocus);
                        if (Dir == 2) {
                            pFocus.flip = 0;
                        } else {
                            pFocus.flip = 2;
                        }
                        VecEff.addElement(pFocus);
                    }

                }
            }
        }
        // danh het kiem thi thoat
        if ((stage >= fRemove) && (VecSubEff.size() == 0)) {
            if (!checkFlag(1)) {
                objFireMain.skillEffect = 0;
            }
            removeEff();
        }

        for (int i = 0; i < VecSubEff.size(); i++) {
            Point p = (Point) VecSubEff.elementAt(i);
            p.time++;
            if (p.time >= animData.duration) {
                VecSubEff.removeElement(p);
                i--;
            }
        }

        //update tat ca cac diem
        for (int i = 0; i < VecEff.size(); i++) {
            pFocus = (Point_Focus) VecEff.elementAt(i);
            pFocus.update();

            Point p = new Point(pFocus.x, pFocus.y);
            p.frame = pFocus.frame;
            // The trail point carries the flip in dis so the twin draws mirrored.
            p.dis = pFocus.flip;
            VecSubEff.addElement(p);

            if (pFocus.elapsed == pFocus.startTime) { // bat dau 1 con
                if (pFocus.mode == 1) { // ban trung
                    GameScreen.addEffectEnd(35, 0, pFocus.x,
                                    pFocus.y, Dir, objMainEff);
                    GameScreen.addEffectEnd(108, 0
                            , pFocus.x, pFocus.y, Dir, objMainEff);
                }
            }
            if (pFocus.elapsed >= (pFocus.startTime + pFocus.extraLife)) {
                VecEff.removeElement(pFocus);
                i--;
            }
        }
    }

    private void updateSkillRing() {
        Point_Focus f;
        // The sound is triggered on every tick from stage 3 on, not just once.
        if (stage >= 3 && soundOn) {
            mSound.play();
        }
        for (int i = 0; i < VecEff.size(); i++) {
            // Foci are released 4 stages apart by index: index 0 starts updating after stage 3,
            // index 1 after stage 7, index 2 after stage 11.
            if (stage > (3 + (i << 2))) {
                f = (Point_Focus) VecEff.elementAt(i);
                f.update();
                // The non-short-circuit & still evaluates both sides. Only the focus currently at
                // index 0 spawns the impact effects.
                if (i == 0 & f.elapsed == f.startTime) {
                    GameScreen.addEffectEnd(19, 0, f.endX,
                                    f.endY, Dir, objMainEff);
                    GameScreen.addEffectEnd(108, 8, f.endX,
                                    f.endY, Dir, objMainEff);
                }
                // Each ring focus lives 15 ticks past its startTime.
                if (f.elapsed >= f.startTime + 15) {
                    VecEff.removeElementAt(i);
                    i--;
                }
            }
        }
        if (stage >= fRemove && VecEff.size() == 0) {
            GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objMainEff);
            removeEff();
        }
    }

    private void updateSkillWave() {
        Point_Focus pFocus;

        if (stage >= 2 && soundOn) {
            mSound.play();
        }

        // tempX is always 30 * am_duong. For example, am_duong of -1 gives -30.
        x1000 = x + 30 * am_duong;

        int tempX = x1000 - x;
        pFocus = new Point_Focus();
        // The wave is three foci. Two at vertical offsets -8 and +8 appear at stage 2, and a
        // centre one appears at stage 4. All three are dropped 25 ticks past startTime.
        if (stage == ((0 + 1) * 2)) {
            pFocus = createFocus(tempX, -8, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
            pFocus = new Point_Focus();
            pFocus = createFocus(tempX, 8, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
        }
        if (stage == ((1 + 1) * 2)) {
            pFocus = createFocus(tempX, 0, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
        }

        for (int i = 0; i < VecEff.size(); i++) {
            pFocus = (Point_Focus) VecEff.elementAt(i);
            pFocus.update();
            if (i == 0 & pFocus.elapsed == pFocus.startTime) {
                GameScreen.addEffectEnd(123, 3, pFocus.endX
                        , pFocus.endY, Dir, objMainEff);
                GameScreen.addEffectEnd(108, 3, pFocus.endX, pFocus.endY, Dir, objMainEff);
            }
            if (pFocus.elapsed >= (pFocus.startTime + 25)) {
                VecEff.removeElementAt(i);
                i--;
            }
        }
        if (stage >= fRemove && VecEff.size() == 0) {
            GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objMainEff);
            removeEff();
        }
    }

    private void updateSkillWaveWide() {
        Point_Focus pFocus;

        if (stage >= 2 && soundOn) {
            mSound.play();
        }

        x1000 = x + 30 * am_duong;

        int tempX = x1000 - x;
        // Wide wave: a pair at ±14 at stage 2, a pair at ±8 at stage 4, and the centre at stage 6.
        if (stage == ((0 + 1) * 2)) {
            pFocus = new Point_Focus();
            pFocus = createFocus(tempX, -14, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
            pFocus = new Point_Focus();
            pFocus = createFocus(tempX, 14, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
        }
        if (stage == ((1 + 1) * 2)) {
            pFocus = new Point_Focus();
            pFocus = createFocus(tempX, -8, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
            pFocus = new Point_Focus();
            pFocus = createFocus(tempX, 8, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
        }
        if (stage == ((2 + 1) * 2)) {
            pFocus = new Point_Focus();
            pFocus = createFocus(tempX, 0, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
        }

        for (int i = 0; i < VecEff.size(); i++) {
            pFocus = (Point_Focus) VecEff.elementAt(i);
            pFocus.update();
            if (i == 0 & pFocus.elapsed == pFocus.startTime) {//0 la con dau tien
                GameScreen.addEffectEnd(19, 0, pFocus.endX
                        , pFocus.endY, Dir, objMainEff);
                GameScreen.addEffectEnd(108, 7, pFocus.endX, pFocus.endY, Dir, objMainEff);
            }
            if (pFocus.elapsed >= (pFocus.startTime + 25)) {
                VecEff.removeElementAt(i);
                i--;
            }

        }
        if (stage >= fRemove && VecEff.size() == 0) {
            GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objMainEff);
            removeEff();
        }
    }

    private void updateSkillSplash() {
        Point p, sub;
        if (stage >= 4 && soundOn) {
            mSound.play();
        }
        if (stage == 5) {
            GameScreen.addEffectEnd(19, 0
                    , objBeFireMain.x, objBeFireMain.y - (objBeFireMain.hOne / 2), Dir, objMainEff);
        }
        for (int i = 0; i < VecEff.size(); i++) {
            p = (Point) VecEff.elementAt(i);
            // Points move by their own velocity every tick. Once y reaches 40 they splash on every
            // tick they stay there.
            p.x += p.vx;
            p.y += p.vy;
            if (p.y >= 40) {
                // Only points with an index below splashLimit may splash. The rest are discarded
                // when they reach y 40.
                if (i >= splashLimit) {
                    VecEff.removeElementAt(i);
                    i--;
                    continue;
                }
                spawnSplash(p);

                sub = new Point();
                sub.x = CRes.nextInt(40);
                sub.y = CRes.nextInt(30);
                // Splash particles live maxframe (3) ticks. The dis value is 5, or random 0..9 for
                // skill 279.
                sub.dis = 5;
                if (typeEffSkill == 279) {
                    sub.dis = CRes.nextRandom(10);
                }
                sub.frame = 0;
                sub.maxframe = 3;
                VecSubEff.addElement(sub);
            }
        }

        for (int i = 0; i < VecSubEff.size(); i++) {
            p = (Point) VecSubEff.elementAt(i);
            p.frame++;
            if (p.frame >= p.maxframe) {
                VecSubEff.removeElementAt(i);
                i--;
            }
        }
        if (stage >= fRemove) {
            removeEff();
        }
    }

    private void updateSkillBurst() {
        Point_Focus pFocus;
        if (stage > 2) {
            for (int i = 0; i < VecEff.size(); i++) {
                pFocus = (Point_Focus) VecEff.elementAt(0);
                pFocus.update();
                if (stage == 4) {
                    GameScreen.addEffectEnd(35, 0, pFocus.endX, pFocus.endY, Dir, objMainEff);
                    GameScreen.addEffectEnd(108, 5, pFocus.endX, pFocus.endY, Dir, objMainEff);
                }
            }
        }

        if (stage >= fRemove) {
            GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objMainEff);
            removeEff();
        }
    }

    private void updateSkillMove() {
        if (stage == 1) {
            // This saved x is overwritten at stage 15 before stage 20 reads it.
            x1000 = x;// save current position
        }
        if (stage == 15) {
            // Sequence by stage: hide at 6, pick a destination 40 px on the am_duong side of the
            // target at 15, reappear there facing back at 20, then the hit effect at 23.
            x1000 = objBeFireMain.x + 40 * am_duong;
        }
        if (stage == 6) {
            objFireMain.hidden = true;

            GameScreen.addEffectEnd(80, 0, objFireMain.x, y, Dir, objMainEff);

        }
        if (stage == 20) {
            objFireMain.x = x1000;
            toggleDir();
            objFireMain.Dir = Dir;
            GameScreen.addEffectEnd(80, 0, objFireMain.x, y, Dir, objMainEff);
            objFireMain.hidden = false;
        }
        if (stage == 23) {
            GameScreen.addEffectEnd(123, 2, objBeFireMain.x, y, Dir, objMainEff);
        }

        if (stage >= fRemove) {
            removeEff();
        }
    }

    private void addPoint(int x, int y) {
        Point p = new Point();
        p.x = x;
        p.y = y;
        VecEff.addElement(p);
    }

    private void updateSkillPath() {
        Point p;

        //tao duong den
        if (stage >= 2) {
            if (stage <= 20) {
                if (stage == 2) {
                    addPoint(x, y);
                }
                if (stage == 6) {
                    addPoint(objBeFireMain.x + 90 * am_duong, y - 60);
                }
                if (stage == 8) {
                    addPoint(objBeFireMain.x - 90 * am_duong, y - 60);
                }
                if (stage == 12) {
                    addPoint(objBeFireMain.x + 90 * am_duong, y + 60);
                }
                if (stage == 16) {
                    addPoint(objBeFireMain.x - 90 * am_duong, y + 60);
                }
                if (stage == 20) {
                    addPoint(objBeFireMain.x + 40 * am_duong, y);
                }
            }

            if (stage >= 4 && stage <= 25) {
                // The blink at stage 4 + 4k reads waypoint k, and each waypoint is added no later
                // than that stage. For example, index 1 is added at 6 and read at 8, and index 5
                // is added at 20 and read at 24. Changing either schedule can make elementAt read
                // past the end.
                if ((stage - 4) % 4 == 0) {
                    p = (Point) VecEff.elementAt((stage - 4) / 4);
                    objFireMain.hidden = true;

                    GameScreen.addEffectEnd(80, 0, p.x, p.y, Dir, objMainEff);

                }
            }
            // The hit effect at 23 comes before the caster reappears at 25.
            if (stage == 25) {
                //teleport den ke dich
                objFireMain.x = objBeFireMain.x + 40 * am_duong;
                toggleDir();
                objFireMain.Dir = Dir;
                objFireMain.hidden = false;

                GameScreen.addEffectEnd(80, 0, objFireMain.x, y, Dir, objMainEff);

            }
            if (stage == 23) {
                GameScreen.addEffectEnd(123, 2, objBeFireMain.x, y, Dir, objMainEff);
            }
        }

        if (stage >= fRemove) {
            removeEff();
        }

    }

    private void updateSkillFlame() {

        if (((stage == 4) || (stage == 10)) && (!checkFlag(1))) {
            GameScreen.addEffect((short) 30, 0, objFireMain.x
                    , objFireMain.y - (objFireMain.hOne / 2), 200, Dir, objMainEff);
        }

        // Lift curve: offsetY climbs 14 per stage to 56 at stage 4, holds through 13, then falls
        // as 14 * (17 - stage). That gives 42 at stage 14 and 0 at stage 17.
        if (stage > 0 && stage <= 4 && (!checkFlag(1))) {
            objFireMain.offsetY = 14 * stage;
        }

        if (stage >= 5 && stage <= 13 && (!checkFlag(1))) {
            objFireMain.offsetY = 56;
        }

        if (stage >= 14 && stage <= 17 && (!checkFlag(1))) {
            objFireMain.offsetY = 14 * (17 - stage);
        }

        if (stage == 5 || stage == 11) {
            if (soundOn) {
                mSound.play();
            }
            int dx = 20;
            if (Dir == 0)
                dx = -20;
            if (!checkFlag(1)) {
                // The cast flash is drawn above the lifted caster, so it follows offsetY.
                GameScreen.addEffectEnd(16
                                      , 0, x, objFireMain.y - (objFireMain.hOne / 2) - 10 - objFireMain.offsetY, Dir, objMainEff);
                GameScreen.addEffectEnd(16
                        , 1, x + dx, objFireMain.y - (objFireMain.hOne / 2)
                                      - 10 - objFireMain.offsetY, Dir, objMainEff);
            }

        }

        //tao nhung ban cau lua bay ve phia quai
        if (!checkFlag(3) && ((stage == 6) || (stage == 12))) {
            addSkillEffect(5, 5, 10, true);
            int tempFlip = 0;
            // Flip value 2 is used when the target is to the caster's right.
            if (objFireMain.x < objBeFireMain.x) {
                tempFlip = 2;
            }
            int dx = 18;
            if (Dir == 0)
            {
                dx = -18;
            }
            GameScreen.addEffectEnd_ObjTo((short) 27, 2, objFireMain.x + dx, objFireMain.y - objFireMain.offsetY
                                          - (objFireMain.hOne / 2), objBeFireMain.ID, objBeFireMain.typeObject, (byte) tempFlip, objMainEff);
        }

        if (stage >= fRemove) {
            // offsetY is reset only once VecEff is empty, so removal waits on that as well as on
            // fRemove.
            if (VecEff.size() == 0) {
                if (!checkFlag(1)) {
                    objFireMain.offsetY = 0;
                }
                
                GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objMainEff);
                removeEff();
            }
        }
    }

    private void updateSkillStrike() {
        if ((stage == 1) && (!checkFlag(1))) {
            GameScreen.addEffect((short) 30
                    , 0
                    , objFireMain.x, objFireMain.y - (objFireMain.hOne / 2), 300, Dir, objMainEff);
        }
        if (stage == 11) {
            if (soundOn) {
                mSound.play();
            }
            int dx = 20;
            if (Dir == 0)
                dx = -20;
            if (!checkFlag(1)) {
                GameScreen.addEffectEnd(16, 0, x
                                      , objFireMain.y - (objFireMain.hOne / 2) - 10, Dir, objMainEff);
                GameScreen.addEffectEnd(16
                        , 1
                        , x + dx, objFireMain.y - (objFireMain.hOne / 2) - 10, Dir, objMainEff);
            }
        }
        //tao nhung ban cau lua bay ve phia quai
        if (!checkFlag(3) && (stage == 12)) {
            int tempFlip = 0;
            if (objFireMain.x < objBeFireMain.x) {
                tempFlip = 2;
            }
            int dx = 18;
            if (Dir == 0)
            {
                dx = -18;
            }
            GameScreen.addEffectEnd_ObjTo((short) 27, 0, objFireMain.x + dx
                                        , objFireMain.y - objFireMain.offsetY - (objFireMain.hOne / 2), objBeFireMain.ID, objBeFireMain.typeObject, (byte) tempFlip, objMainEff);
        }

        if (stage >= fRemove) {
            if (VecEff.size() == 0) {
                GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objMainEff);
                removeEff();
            }

        }
    }
}
