/**
 * Xử lý các hiệu ứng kỹ năng (skill) của người chơi hoặc đối tượng.
 *
 * <p>
 * Mỗi đối tượng {@code Effect_Skill} có bộ đếm khung hình, trạng thái, và được
 * cập nhật theo từng khung hình để vẽ hiệu ứng.
 * </p>
 */
public final class Effect_Skill extends MainEffect {

    /*------------ FIELDS -----*/
    private int[][] spawnOffsets = {{3, -15, -35}, {4, -25, -32}, {5, -25, -27}, {0, -30, -20}, {1, -30, -20}, {2, -30, -20}}; // Mảng vị trí
    private int typeEffBuff;
    private int phaseType = 0;
    private int offsetToggle;
    private int fadeStep;
    private int[][] posTable;
    private int[][] subPosTable;
    private int fadeCount = 0;
    private FrameImage[] frameImages;//mảng ảnh khung
    private boolean playSound = false;//Kiểm tra đã bật âm thanh chưa
    private MainObject objBeFireMain;//Lưu đối tượng mục tiêu của skill

    // VECTOR
    private MyVector VecEff = new MyVector();
    private MyVector VecSubEff = new MyVector();
    private MyVector vecPos = new MyVector();

    {
        // Bảng toạ độ khung hình, không được dùng tới
        int[][][] frameOffsets = {{{4, -26, -23}, {1, -10, 20}}, {{3, -15, -43}, {1, 5, -26}, {3, -28, -4}, {4, -28, 10}},
                {{0, -27, -90}, {3, -27, -76}, {4, -22, -58}, {2, -10, -30}, {1, 0, -14}},
                {{3, -44, -70}, {0, -44, -45}, {4, -36, -21}, {3, -24, 0}}};
        new MyVector();
    }

    /**
     * Both arrays stay null until initTargetEffect fills them, so updateEffectFrames must not run
     * before it.
     */
    private int[] offsetX, offsetY; // Độ lệch x, y quanh đối tượng

    private short[] speedTable = {0, 50, 75, 100, 20, 110, 30};

    private int x1000;
    private int y1000;

    private int fadeIndex;
    private int fadeOutThreshold;
    private int homeX;
    private int heightOffset;

    /**
     * Bảng các góc (0°–330°).
     */
    private int[] angleTable = {0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330};

    private int angleStep = 15;

    private int spinPhase;
    private int spinStep;
    private int spinCount = 0;
    private int spinLimit;
    private Point_Focus startPoint, endPoint;
    private int moveTimer;
    private int flashCounter;
    private int animIndex = 0;

    /*--------------- API --------------*/
    /**
     * Khởi tạo hiệu ứng kỹ năng tại vị trí cho trước
     *
     * @param skill kỹ năng sẽ sử dụng
     * @param objBeFireMain đối tượng bị tác động
     * @param x Toạ độ vị trí
     * @param y Toạ độ vị trí
     * @param vecPos danh sách đích
     */
    public Effect_Skill(MainSkill skill, MainObject objBeFireMain, int x, int y, MyVector vecPos) {
        phaseType = 0;
        animStep = 0;
        // Setup runs only while LoadMapScreen.isNextMap is true. Otherwise only phaseType and
        // animStep are set, and every other field keeps its default.
        if (LoadMapScreen.isNextMap) {
            this.x = x;
            this.y = y;
            this.vecPos = vecPos;
            Dir = skill.direction;
            Point_Focus focus;

            // Nếu danh sách vị trí rỗng -> dùng vị trí gốc
            if (this.vecPos == null || this.vecPos.size() <= 0) {
                targetX = x;
                targetY = y;
            } else {
                focus = (Point_Focus) this.vecPos.elementAt(0);
                targetX = focus.posX;
                targetY = focus.posY;
            }
            fireIndex = -1;
            this.objBeFireMain = objBeFireMain;

            isDone = false;
            isFired = false;
            tickCount = -1;
            typeEffSkill = skill.typeEffSkill;
            typeEffBuff = skill.typeEffBuff;
            timeBegin = skill.timeBegin;
            timeBuff = skill.timebuff;
            objFireMain = objBeFireMain;
            isPlayer = true;
            typeSkillEffect = 1;
        }
    }

    /**
     * Khởi tạo hiệu ứng kỹ năng trên đối tượng
     *
     * @param skill kỹ năng sẽ sử dụng
     * @param objBeFireMain đối tượng bị tác động
     */
    public Effect_Skill(MainSkill skill, MainObject objBeFireMain) {
        phaseType = 0;
        animStep = 0;
        if (LoadMapScreen.isNextMap) {
            fireIndex = -1;
            this.objBeFireMain = objBeFireMain;

            isDone = false;
            isFired = false;
            tickCount = -1;
            typeEffSkill = skill.typeEffSkill;
            typeEffBuff = skill.typeEffBuff;
            timeBegin = skill.timeBegin;
            objFireMain = objBeFireMain;
            isPlayer = true;
            typeSkillEffect = 1;
        }
    }

    /**
     * Hiệu ứng mặc định kỹ năng
     */
    public Effect_Skill() {
    }

    /**
     * Hiệu ứng cơ bản kỹ năng
     *
     * @param typeEffSkill kiểu hiệu ứng kỹ năng
     * @param objFireMain đối tượng sử dụng skill
     * @param vecObjsBeFire danh sách đích
     */
    public Effect_Skill(int typeEffSkill, MainObject objFireMain, MyVector vecObjsBeFire) {
        phaseType = 0;
        animStep = 0;
        if (LoadMapScreen.isNextMap) {
            fireIndex = -1;
            objBeFireMain = null;
            typeEffBuff = 0;
            isDone = false;
            isFired = false;
            // A null or empty list returns early, leaving vecObjsBeFire, typeEffSkill, timeBegin
            // and objFireMain unset.
            if (vecObjsBeFire == null || vecObjsBeFire.size() == 0) {
                return;
            }
            this.vecObjsBeFire = vecObjsBeFire;
            tickCount = -1;
            this.typeEffSkill = typeEffSkill;
            timeBegin = GameCanvas.timeNow;
            this.objFireMain = objFireMain;
            // Only the first entry picks the main target, looked up by its ID and tem.
            Object_Effect_Skill obj = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(0);
            if (obj != null) {
                objBeFireMain = MainObject.get_Object(obj.ID, obj.tem);
            }
            // Without both a caster and a target, the constructor stops before isPlayer,
            // typeSkillEffect and the positions are set.
            if (objBeFireMain == null || this.objFireMain == null) {
                return;
            }
            isPlayer = false;
            // isPlayer is true only when the local player casts and specMap is not 3.
            if (this.objFireMain == GameScreen.player && LoadMap.specMap != 3) {
                isPlayer = true;
            }
            typeSkillEffect = 1;
            x = this.objFireMain.x;
            // Start and target sit at half the object's hOne above its y. For example, y = 200 and
            // hOne = 60 gives 170.
            y = this.objFireMain.y - this.objFireMain.hOne / 2;
            targetX = objBeFireMain.x;
            targetY = objBeFireMain.y - objBeFireMain.hOne / 2;
            // A self-cast skips drawEffect and keeps the caster's direction. Dir is copied after
            // drawEffect, so the caster takes whatever Dir holds after that call.
            if (this.objFireMain != objBeFireMain) {
                drawEffect();
                this.objFireMain.prevDir = Dir;
                this.objFireMain.Dir = Dir;
            }
        }
    }

    /**
     * Hiệu ứng kỹ năng bắt đầu tại vị trí cho trước
     *
     * @param objFireMain đối tượng sử dụng skill
     * @param vecObjsBeFire ds đích
     * @param x vị trí bắt đầu hiệu ứng
     * @param y vị trí bắt đầu hiệu ứng
     */
    public Effect_Skill(MainObject objFireMain, MyVector vecObjsBeFire, int x, int y) {
        phaseType = 0;
        animStep = 0;
        if (LoadMapScreen.isNextMap) {
            fireIndex = -1;
            objBeFireMain = null;
            typeEffBuff = 0;
            isDone = false;
            isFired = false;
            if (vecObjsBeFire.size() == 0) {
                return;
            }
            this.vecObjsBeFire = vecObjsBeFire;
            tickCount = -1;
            typeEffSkill = -1;
            timeBegin = GameCanvas.timeNow;
            this.objFireMain = objFireMain;
            Object_Effect_Skill obj = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(0);
            if (obj != null) {
                objBeFireMain = MainObject.get_Object(obj.ID, obj.tem);
            }
            if (objBeFireMain == null || this.objFireMain == null) {
                return;
            }
            isPlayer = false;
            if (this.objFireMain == GameScreen.player && LoadMap.specMap != 3) {
                isPlayer = true;
            }
            typeSkillEffect = 1;
            // The start point comes from the arguments, not from the caster.
            this.x = x;
            this.y = y;
            targetX = objBeFireMain.x;
            targetY = objBeFireMain.y - objBeFireMain.hOne / 2;
            if (this.objFireMain != objBeFireMain) {
                drawEffect();
                this.objFireMain.prevDir = Dir;
                this.objFireMain.Dir = Dir;
            }
        }
    }

    /* -----------------------*/
    /* -----------PRIVATE---- */
    /**
     * Khởi tạo -> hiệu ứng khi player sử dụng skill
     */
    private void initPlayerEffect() {
        if (playSound) {
            float volume = mSound.volume;
            mSound.playSound();
        }
        timer = 0;
        fraImgEff = new FrameImage(mImage.createImage("/test_eff/skill2/eff.png"), 18);
        x = GameScreen.player.x;
        y = GameScreen.player.y;
        Player.isCastingSkill = true;
    }

    /**
     * Khởi tạo -> hiệu ứng 3 lớp ảnh quanh đối tượng bị tác động
     */
    private void initTargetEffect() {
        timer = 0;
        // Indexes start at -1, so the first increment shows frame 0.
        frameIndex = -1;
        sub2FrameIndex = -1;
        subFrameIndex = -1;
        fRemove = 24;
        fraImgEff = new FrameImage(mImage.createImage("/test_eff/skill1/eff1.png"), 4);
        fraImgSubEff = new FrameImage(mImage.createImage("/test_eff/skill1/eff2.png"), 4);
        fraImgSub2Eff = new FrameImage(mImage.createImage("/test_eff/skill1/eff3.png"), 4);
        x = objBeFireMain.x;
        y = objBeFireMain.y;
        // The pairs are matched by index. offsetY must be at least as long as offsetX, because the
        // loop indexes both with offsetX.length.
        offsetX = new int[]{-50, 70, 55, -30};
        offsetY = new int[]{-30, -20, 30, 20};
        if (playSound) {
            float volume = mSound.volume;
            mSound.playSound();
        }
    }

    /**
     * Cập nhập hiệu ứng theo từng khung hình
     */
    private void updateSequence() {
        // Cập nhật index và hết vòng -> tăng timer
        if (tickCount % 3 == 0 && !isPulseA) {
            // Frames advance every third tick and pause while isPulseA is set.
            frameIndex++;
        }
        if (frameIndex > 18) {
            frameIndex = 0;
            // One full pass makes timer 1, which removes the effect below, so it plays once.
            timer++;
        }
        // Xong hiệu ứng -> xoá
        if (timer > 0) {
            // Clears the casting flag set in initPlayerEffect before removal.
            Player.isCastingSkill = false;
            removeEff();
        }
    }

    /**
     * Cập nhập hiệu ứng theo 3 khung
     */
    private void updateEffectFrames() {
        // The effect follows the target on every update.
        x = objBeFireMain.x;
        y = objBeFireMain.y;
        //Va chạm
        for (int i = 0; i < offsetX.length; i++) {
            // When a point lands on tile type 1, its y offset is mirrored and pushed further by
            // CRes.random(10, 20). For example, -30 becomes 30 plus that amount. The change stays
            // in the array, so a later hit flips it again.
            if (GameCanvas.loadmap.getTileType(x + offsetX[i], y + offsetY[i]) == 1) {
                offsetY[i] = -offsetY[i] + CRes.random(10, 20);
            }
        }
        /**
         * Câp nhập từng khung có delay
         */
        if (timer < 5) {
            if (tickCount % 3 == 0 && !isPulseA) {
                frameIndex++;
            }
            if (frameIndex > 3) {
                startTimeA = System.currentTimeMillis();
                isPulseA = true;
                frameIndex = 0;
                timer++;
            }

            if (isPulseA) {
                GameScreen.addEffectEnd(63, 0, x, y, Dir, objMainEff);
                GameScreen.addEffectEnd(59, 0, x, y, Dir, objMainEff);
                // Pulses are timed in wall-clock milliseconds, not ticks.
                if (System.currentTimeMillis() - startTimeA >= 300L) {
                    isPulseA = false;
                }
            }
        }
        // The two sub layers stay still until timer > 0, which is after the first main cycle. Each
        // then runs 4 cycles with its own pulse.
        if (subLoopCount < 4) {
            if (tickCount % 3 == 0 && !isPulseB && timer > 0) {
                subFrameIndex++;
            }
            if (subFrameIndex > 3) {
                startTimeB = System.currentTimeMillis();
                isPulseB = true;
                subFrameIndex = 0;
                subLoopCount++;
            }

            if (isPulseB) {
                if (System.currentTimeMillis() - startTimeB >= 300L) {
                    isPulseB = false;
                }
            }
        }
        if (sub2LoopCount < 4) {
            if (tickCount % 3 == 0 && !isPulseC && timer > 0) {
                sub2FrameIndex++;
            }
            if (sub2FrameIndex > 3) {
                startTimeC = System.currentTimeMillis();
                isPulseC = true;
                sub2FrameIndex = 0;
                sub2LoopCount++;
            }

            if (isPulseC) {
                if (System.currentTimeMillis() - startTimeC >= 300L) {
                    isPulseC = false;
                }
            }
        }
        // The effect is removed only when all three layers have reached their limits. timer cannot
        // pass 5 because its block is guarded by timer < 5.
        if (timer == 5 && subLoopCount == 4 && sub2LoopCount == 4) {
            removeEff();
        }
    }
}
