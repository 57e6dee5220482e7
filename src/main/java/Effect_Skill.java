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
    private int[][] offsets = {{3, -15, -35}, {4, -25, -32}, {5, -25, -27}, {0, -30, -20}, {1, -30, -20}, {2, -30, -20}}; // Mảng vị trí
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

    /**
     * Both arrays stay null until initTargetEffect fills them, so updateEffectFrames must not run
     * before it.
     */
    private int[] offsetX, offsetY; // Độ lệch x, y quanh đối tượng

    private short[] xOffsets = {0, 50, 75, 100, 20, 110, 30};

    private int x1000;
    private int y1000;

    private int fadeIndex;
    private int fadeOutThreshold;
    private int homeX;
    private int heightOffset;

    /**
     * Bảng các góc (0°–330°).
     */
    private int[] angles = {0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330};

    private int angleStep = 15;

    private int spinPhase;
    private int spinStep;
    private int spinCount = 0;
    private int spinLimit;
    private Point_Focus startPoint, endPoint;
    private int moveTimer;
    private int flashCounter;
    private int animIndex = 0;
   private int[][] pointArr;
   private int endFrame;
   private Point_Focus focusA;
   private Point_Focus focusB;
   private int frameA;
   private int frameB;
    private int[][] sizeTable;
    /**
     * Passed to effect 102 when type 28 hits.
     */
    private int damageValue;
    private int bonusValue;
    private int counter;
    private int variant;
    private int[][] hitOffsets;
    private int spawnCount;
    private int[] beFireIds;
	private int radius;

	private int lifeTicks;

	private int ringTick;
    private int auxValue;

	private int hitIndex;
    private int[][] frameData;
    private int delay;
    private int[][] posData;
    private int[][] moveData;
    /**
     * Its parity sets dis on each spreading set in updateSwirlEffects.
     */
    private int sparkCount;
    private int[] effectIds;
    private int flashCount;
	private int[] trailOffsets;
	private short[] trailFrames;
	private int tickCounter;
	private int followTimer;
	private int particleCount;
	private int lastLevel;
	private int[] hitOffsetList;
	private int lastAngle;
	private int delayFrames;
	private int lastWidth;
	private int burstCount;
	private int burstStep;
	private Point_Focus focusPoint;
	private Point_Focus focusPointAlt;
	private int burstLimit;
	private int swarmCount;
	private int spreadAngle;

	private int baseX;

	private int baseY;

	private int side;
	private int lastFireX;
	private int lastFireY;

	/**
	 * Upward step added to objBeFireMain.flyHeight. It is set to 8 and halved each frame, so
	 * integer division gives 8, 4, 2, 1, then 0.
	 */
	private int bounceSpeed;
	private int pushSpeed;
	/**
	 * In the rain routines this indexes offsets rows. In updateHomingWave it indexes
	 * vecObjsBeFire.
	 */
	private int stepIndex;

    private int travel;

	// Per-type state that the pieces used without declaring.
	private int cycleCount;
	private int frameIndex;
	private int typeSkillEffect;
	private int fireIndex;
	private int animStep;
	private int subFrameIndex, sub2FrameIndex;
	private int subLoopCount, sub2LoopCount;
	private boolean isPulseA, isPulseB, isPulseC;
	private long startTimeA, startTimeB, startTimeC;
	private int phase;
	private int sheetRow;
	private boolean skipHit;
	private int moveType;
	private int aimX, aimY;
	private int delIndex;
	private int gravity;
	private int riseFrames;
	private int vxMove, vyMove;
	private int dashSpeedX;
	private int frameStep;
	private int stepY;
	private int pulse;
	private int effectValue;
	private int shakeOffset;
	private int stepOffset;
	private int liftStep, liftHeight;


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
            Dir = (byte) skill.direction;
            Point_Focus focus;

            // Nếu danh sách vị trí rỗng -> dùng vị trí gốc
            if (this.vecPos == null || this.vecPos.size() <= 0) {
                startX = x;
                startY = y;
            } else {
                focus = (Point_Focus) this.vecPos.elementAt(0);
                startX = focus.x;
                startY = focus.y;
            }
            fireIndex = -1;
            this.objBeFireMain = objBeFireMain;

            finished = false;
            fired = false;
            timer = -1;
            typeEffSkill = skill.typeEffSkill;
            typeEffBuff = skill.typeEffBuff;
            timeStart = skill.timeBegin;
            duration = skill.timebuff;
            objFireMain = objBeFireMain;
            playSound = true;
            typeSkillEffect = 1;
            CreateEffectSkill();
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

            finished = false;
            fired = false;
            timer = -1;
            typeEffSkill = skill.typeEffSkill;
            typeEffBuff = skill.typeEffBuff;
            timeStart = skill.timeBegin;
            objFireMain = objBeFireMain;
            playSound = true;
            typeSkillEffect = 1;
            CreateEffectSkill();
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
            finished = false;
            fired = false;
            // A null or empty list returns early, leaving vecObjsBeFire, typeEffSkill, timeBegin
            // and objFireMain unset.
            if (vecObjsBeFire == null || vecObjsBeFire.size() == 0) {
                return;
            }
            this.vecObjsBeFire = vecObjsBeFire;
            timer = -1;
            this.typeEffSkill = typeEffSkill;
            timeStart = GameCanvas.timeNow;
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
            playSound = false;
            // isPlayer is true only when the local player casts and specMap is not 3.
            if (this.objFireMain == GameScreen.player && LoadMap.specMap != 3) {
                playSound = true;
            }
            typeSkillEffect = 1;
            x = this.objFireMain.x;
            // Start and target sit at half the object's hOne above its y. For example, y = 200 and
            // hOne = 60 gives 170.
            y = this.objFireMain.y - this.objFireMain.hOne / 2;
            startX = objBeFireMain.x;
            startY = objBeFireMain.y - objBeFireMain.hOne / 2;
            // A self-cast skips drawEffect and keeps the caster's direction. Dir is copied after
            // drawEffect, so the caster takes whatever Dir holds after that call.
            if (this.objFireMain != objBeFireMain) {
                updateDir();
                this.objFireMain.prevDir = Dir;
                this.objFireMain.Dir = Dir;
            }
            CreateEffectSkill();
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
            finished = false;
            fired = false;
            if (vecObjsBeFire.size() == 0) {
                return;
            }
            this.vecObjsBeFire = vecObjsBeFire;
            timer = -1;
            typeEffSkill = -1;
            timeStart = GameCanvas.timeNow;
            this.objFireMain = objFireMain;
            Object_Effect_Skill obj = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(0);
            if (obj != null) {
                objBeFireMain = MainObject.get_Object(obj.ID, obj.tem);
            }
            if (objBeFireMain == null || this.objFireMain == null) {
                return;
            }
            playSound = false;
            if (this.objFireMain == GameScreen.player && LoadMap.specMap != 3) {
                playSound = true;
            }
            typeSkillEffect = 1;
            // The start point comes from the arguments, not from the caster.
            this.x = x;
            this.y = y;
            startX = objBeFireMain.x;
            startY = objBeFireMain.y - objBeFireMain.hOne / 2;
            if (this.objFireMain != objBeFireMain) {
                updateDir();
                this.objFireMain.prevDir = Dir;
                this.objFireMain.Dir = Dir;
            }
            CreateEffectSkill();
        }
    }
    /**
     * Runs the init helper of this effect's typeEffSkill; the constructors call it once the
     * caster, target and positions are set.
     */
    @Override
    public boolean CreateEffectSkill() {
        switch (typeEffSkill) {
            case 1:
            case 37:
                initSwarm();
                break;
            case 3:
            case 229:
            case 262:
            case 263:
            case 264:
                initSuperSkill();
                break;
            case 4:
            case 230:
                initGlowSpin();
                break;
            case 5:
            case 231:
                initTriWave();
                break;
            case 6:
            case 232:
                initSlashA();
                break;
            case 9:
            case 53:
            case 163:
                initFireTrail();
                break;
            case 10:
            case 234:
                initSlashB();
                break;
            case 11:
            case 139:
                initRingFire();
                break;
            case 12:
            case 49:
            case 50:
            case 188:
            case 220:
            case 293:
                initMeteor();
                break;
            case 13:
            case 258:
                initSlashC();
                break;
            case 15:
            case 38:
                initShortFlash();
                break;
            case 16:
            case 51:
                initFireBallAlt();
                break;
            case 25:
            case 235:
                initCasterEffect();
                break;
            case 31:
            case 55:
            case 56:
            case 191:
            case 223:
            case 313:
                initBlast();
                break;
            case 52:
            case 189:
            case 221:
            case 311:
                initTwinSparks();
                break;
            case 57:
                initHoming();
                break;
            case 63:
            case 190:
            case 222:
            case 312:
                initFireWave();
                break;
            case 65:
            case 70:
                initFastProjectile();
                break;
            case 73:
            case 74:
                initHitWave();
                break;
            case 81:
            case 143:
            case 149:
                initSlashPush();
                break;
            case 82:
            case 144:
                initSlashPushFar();
                break;
            case 84:
            case 181:
            case 213:
            case 272:
                initTeleportStrikeShort();
                break;
            case 85:
            case 182:
            case 214:
            case 273:
                initLevelBeam();
                break;
            case 86:
            case 183:
            case 215:
                initRisingEffectVariant();
                break;
            case 109:
                initArcSlash();
                break;
            case 113:
            case 150:
            case 151:
            case 152:
            case 153:
                initMultiBurst();
                break;
            case 120:
                initFiveHitGroup();
                break;
            case 123:
            case 185:
            case 217:
            case 283:
                initDirectHit();
                break;
            case 126:
            case 192:
                initFocusB();
                break;
            case 127:
            case 193:
            case 225:
            case 302:
                initDualEffect();
                break;
            case 140:
                initFireRing();
                break;
            case 145:
            case 146:
            case 147:
            case 148:
                initBoltProjectile();
                break;
            case 158:
            case 177:
                initFlameC();
                break;
            case 159:
                initFocusA();
                break;
            case 164:
            case 227:
                initScatterShot();
                break;
            case 23:
            case 206:
            case 207:
                initFlareShots();
                break;
            case 209:
            case 242:
                initBuffRush();
                break;
            case 210:
            case 243:
                initBlast_S2();
                break;
            case 211:
            case 244:
                initBurst_S2();
                break;
            case 224:
            case 301:
                initOrbitEffect();
                break;
            case 228:
            case 259:
            case 260:
            case 261:
                initBurstSuper();
                break;
            case 250:
                initHeavyBlast();
                break;
            case 276:
            case 277:
                initSideFlame();
                break;
            case 278:
            case 279:
                initRain();
                break;
            case 281:
                initDoubleBlade();
                break;
            case 472:
                initTeleportStrikeAlt();
                break;
            case 473:
                initGlow();
                break;
            case 481:
                update_Zoro_S1_L7();
                break;
            case 483:
                update_Zoro_S3_L7();
                break;
            case 493:
                initMeteorAlt();
                break;
            case 501:
                initOrbitEffectV2();
                break;
            case 502:
                initTwinHit();
                break;
            case 511:
                initTwinSparksAlt();
                break;
            case 512:
                initFireWaveAlt();
                break;
            case 513:
                initFireBall();
                break;
            case 940:
            case 941:
                initBlastV2();
                break;
            case 942:
            case 943:
                initBurstV2();
                break;
            case 1998:
            case 1999:
                initTargetEffect();
                break;
            case 2000:
                initPlayerEffect();
                break;
            case 10012:
                initCountdownEffect();
                break;
            case 2:
                initRisingSparks();
                break;
            case 7:
                initFireBurst_S11();
                break;
            case 19:
                initSlashForward();
                break;
            case 20:
                initDoubleFire();
                break;
            case 21:
            case 33:
            case 176:
                initFollowY();
                break;
            case 22:
            case 98:
                initGroundRush();
                break;
            case 24:
            case 80:
                followFireMain();
                break;
            case 26:
            case 236:
                initLevelBeamFixed();
                break;
            case 27:
                initAimShot();
                break;
            case 28:
                initJump();
                break;
            case 29:
                initBeamHit();
                break;
            case 30:
                initShortThrust();
                break;
            case 36:
                initAim();
                break;
            case 39:
                initFocuses();
                break;
            case 40:
                initProjectileStraight();
                break;
            case 46:
                initWaitShort();
                break;
            case 47:
            case 48:
                initPushBack();
                break;
            case 58:
                initDropA();
                break;
            case 59:
            case 60:
            case 62:
                initBeFireHit();
                break;
            case 61:
                initAimed();
                break;
            case 67:
            case 68:
            case 69:
            case 194:
                initSlashD();
                break;
            case 71:
            case 72:
            case 75:
            case 92:
                initProjectileAim();
                break;
            case 76:
                initMoveEffect();
                break;
            case 77:
                initWaveBlast();
                break;
            case 87:
            case 184:
            case 216:
                initBurst_S12();
                break;
            case 94:
                initPullShot();
                break;
            case 95:
                initClawStrike();
                break;
            case 96:
                initMultiHitArc();
                break;
            case 97:
                initWindA();
                break;
            case 99:
                initLowSlash();
                break;
            case 100:
                initDash();
                break;
            case 101:
                initSlashWave();
                break;
            case 102:
                initNeedleShot();
                break;
            case 103:
                initPillarStrike();
                break;
            case 104:
                initGroundMark();
                break;
            case 106:
                initTwinHits();
                break;
            case 108:
                initPair();
                break;
            case 111:
                initArcSlashTracked();
                break;
            case 114:
                initBulletBurst();
                break;
            case 115:
                initTriShots();
                break;
            case 116:
                initChargeStrike();
                break;
            case 117:
                initStraightStrike();
                break;
            case 118:
                initTargetLinked();
                break;
            case 119:
                initSpinBlade();
                break;
            case 121:
                initFireBurstShort();
                break;
            case 122:
                initFireBurst_S13();
                break;
            case 124:
            case 186:
            case 218:
                initFlameD();
                break;
            case 125:
            case 187:
                initFlameB();
                break;
            case 128:
                initImpactShake();
                break;
            case 137:
            case 138:
                initSubEffect();
                break;
            case 141:
                initSpark();
                break;
            case 142:
                initChargedBlast();
                break;
            case 154:
                initSpinningFire();
                break;
            case 155:
                initDoubleFireWithSub();
                break;
            case 157:
                initRisingEffect();
                break;
            case 160:
                initFrameA();
                break;
            case 161:
                initAimedBolt();
                break;
            case 162:
                initFlameA();
                break;
            case 168:
                initWideSlash();
                break;
            case 174:
                initTeleportStrike();
                break;
            case 178:
                initSlash();
                break;
            case 197:
                initKick();
                break;
            case 198:
                initWindB();
                break;
            case 199:
                initDropB();
                break;
            case 202:
                initBulletShort();
                break;
            case 203:
                initSlashShort();
                break;
            case 267:
                initFlameBurst();
                break;
            case 268:
                initTimedHit();
                break;
            case 269:
                initLevelBlink();
                break;
            case 10004:
                initSmallShot();
                break;
            case 10023:
                spawnCircleEffects();
                break;
        }
        return true;
    }


    {
        // Bảng toạ độ khung hình, không được dùng tới
        int[][][] frameOffsets = {{{4, -26, -23}, {1, -10, 20}}, {{3, -15, -43}, {1, 5, -26}, {3, -28, -4}, {4, -28, 10}},
                {{0, -27, -90}, {3, -27, -76}, {4, -22, -58}, {2, -10, -30}, {1, 0, -14}},
                {{3, -44, -70}, {0, -44, -45}, {4, -36, -21}, {3, -24, 0}}};
        new MyVector();
    }

    /* -----------------------*/
    /* -----------PRIVATE---- */
    /**
     * Khởi tạo -> hiệu ứng khi player sử dụng skill
     */
    private void initPlayerEffect() {
        if (playSound) {
            float volume = mSound.volume;
            mSound.play();
        }
        cycleCount = 0;
        fraImgEff = new FrameImage(mImage.createImage("/test_eff/skill2/eff.png"), 18);
        x = GameScreen.player.x;
        y = GameScreen.player.y;
        Player.isCastingSkill = true;
    }

    /**
     * Khởi tạo -> hiệu ứng 3 lớp ảnh quanh đối tượng bị tác động
     */
    private void initTargetEffect() {
        cycleCount = 0;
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
            mSound.play();
        }
    }

    /**
     * Cập nhập hiệu ứng theo từng khung hình
     */
    private void updateEffType2000() {
        // Cập nhật index và hết vòng -> tăng timer
        if (timer % 3 == 0 && !isPulseA) {
            // Frames advance every third tick and pause while isPulseA is set.
            frameIndex++;
        }
        if (frameIndex > 18) {
            frameIndex = 0;
            // One full pass makes timer 1, which removes the effect below, so it plays once.
            cycleCount++;
        }
        // Xong hiệu ứng -> xoá
        if (cycleCount > 0) {
            // Clears the casting flag set in initPlayerEffect before removal.
            Player.isCastingSkill = false;
            removeEff();
        }
    }

    /**
     * Cập nhập hiệu ứng theo 3 khung
     */
    private void updateEffType1998() {
        // The effect follows the target on every update.
        x = objBeFireMain.x;
        y = objBeFireMain.y;
        //Va chạm
        for (int i = 0; i < offsetX.length; i++) {
            // When a point lands on tile type 1, its y offset is mirrored and pushed further by
            // CRes.random(10, 20). For example, -30 becomes 30 plus that amount. The change stays
            // in the array, so a later hit flips it again.
            if (GameCanvas.loadmap.getCell(x + offsetX[i], y + offsetY[i]) == 1) {
                offsetY[i] = -offsetY[i] + CRes.random(10, 20);
            }
        }
        /**
         * Câp nhập từng khung có delay
         */
        if (cycleCount < 5) {
            if (timer % 3 == 0 && !isPulseA) {
                frameIndex++;
            }
            if (frameIndex > 3) {
                startTimeA = System.currentTimeMillis();
                isPulseA = true;
                frameIndex = 0;
                cycleCount++;
            }

            if (isPulseA) {
                GameScreen.addEffectEnd(63, 0, x, y, Dir, objFireMain);
                GameScreen.addEffectEnd(59, 0, x, y, Dir, objFireMain);
                // Pulses are timed in wall-clock milliseconds, not ticks.
                if (System.currentTimeMillis() - startTimeA >= 300L) {
                    isPulseA = false;
                }
            }
        }
        // The two sub layers stay still until timer > 0, which is after the first main cycle. Each
        // then runs 4 cycles with its own pulse.
        if (subLoopCount < 4) {
            if (timer % 3 == 0 && !isPulseB && cycleCount > 0) {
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
            if (timer % 3 == 0 && !isPulseC && cycleCount > 0) {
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
        if (cycleCount == 5 && subLoopCount == 4 && sub2LoopCount == 4) {
            removeEff();
        }
    }
/**
 * Hiệu ứng khi dùng skill
 */

	
	/**
	 * Khởi tạo hướng
	 */
	private void initDirection() {
		
		// Only results 0 to 3 set a new angle. Any other value leaves angle as it was.
		switch(CRes.random(4)) {
			case 0:
				angleDir = 90;
				break;
				
			case 1:
				angleDir = 270;
				break;
				
			case 2:
				angleDir = 180;
				break;
				
			case 3:
				angleDir = 0;
				break;
		}
		
		speed = 4096;
		velX = 0;
		velY = 0;
		moveCount = 0;
		
		// Multiplication binds before the shift, so this is (4096 * cos) >> 10, which is exactly 4
		// times the CRes.cos value. Scale must be reset above before this line runs.
		targetX = speed * CRes.cos(angleDir) >> 10;
		targetY = speed * CRes.sin(angleDir) >> 10;
	}
	
	/**
	 * Khởi tạo focus
	 */
	private void initFocuses() {
		fraImgEff = new FrameImage(100, 15, 20);
		y = objFireMain.y - 55;
		
		if(objFireMain.typeId == 58) {
			fraImgEff = new FrameImage(366, 15, 20);
			y = objFireMain.y - 80;
		}
		
		vMax = 20;
		
		// Null entries and objects that cannot be found are skipped. VecEff can therefore hold
		// fewer foci than vecObjsBeFire, or none.
		for(int i = 0; i < vecObjsBeFire.size(); i++) {
			Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
			
			if(obj == null) {
				continue;
			}
			
			MainObject o = MainObject.get_Object(obj.ID, obj.tem);
			if(o == null) {
				continue;
			}
			
			Point_Focus focus = new Point_Focus(x, y);
			// Each focus aims at the middle of the target's height.
			setSpeed(o.x - x, o.y - o.hOne / 2 - y, focus, x, y, o.x, o.y - o.hOne / 2);
			focus.Dir = 0;
			
			// A target at exactly x keeps dir 0.
			if(o.x > x)
				focus.Dir = 2;
			
			VecEff.addElement(focus);
		}
	}
	
	/**
	 * Khởi tạo hiệu ứng phụ
	 */
	private void initSubEffect() {
		fraImgEff = new FrameImage(356, 40, 80);
		fraImgSubEff = new FrameImage(183, 20, 54);
		startY = objBeFireMain.y;
		fRemove = 22;
	}
	
	/**
	 * Khởi tạo hiệu ứng tại người dùng skill
	 */
	private void initCasterEffect() {
		fRemove = 20;
		y = objFireMain.y;
		fraImgEff = new FrameImage(200, 54, 70, 40, 52);
		objFireMain.onSkillEffect = true;
		
		if(playSound) {
			float f = mSound.volume;
			
			mSound.play();
		}
		
		if(typeEffSkill == 235) {
			vMax = 120;
			fraImgSubEff = new FrameImage(118, 62, 64);
		}
	}
	
	/**
	 * Khởi tạo hiệu ứng quanh người dùng skill (typeEffSkill = 301 thêm hiệu ứng phụ)
	 */
	private void initOrbitEffect() {
		fraImgEff = new FrameImage(183, 20, 54);
		fraImgSubEff = new FrameImage(330, 46, 49);
		offsets = new int[][] {
				{ -5, -15 }, { 5, 15 }, { 15, -5 }, { -15, 5 }, { -10, -10 }, { 10, 10 }
		};
		y = objFireMain.y;
		fRemove = 18;
		vMax = 24;
		
		if(typeEffSkill == 301) {
			// For example, with x = 100 and am_duong = -1, x1000 becomes 70 and dx becomes -30.
			x1000 = x + 30 * am_duong;
			fraImgSub2Eff = new FrameImage(416, 4);
			int dx = x1000 - x;
			// This uses y, which must be set above first. The two paths start three quarters and
			// one half of the caster's height above y, and both run 30 units along am_duong.
			VecSubEff.addElement(setSpeed(dx, 0, new Point_Focus(), x, y - ((objFireMain.hOne / 4) * 3), startX, startY));
			VecSubEff.addElement(setSpeed(dx, 0, new Point_Focus(), x, y - (objFireMain.hOne / 2), startX, startY));
		}
	}
	
	/**
	 * Khởi tạo hiệu ứng quanh người dùng skill version 2
	 */
	private void initOrbitEffectV2() {
		fraImgEff = new FrameImage(183, 20, 54);
		fraImgSubEff = new FrameImage(330, 46, 49);
		offsets = new int[][] {
				{ -5, -15 }, { 5, 15 }, { 15, -5 }, { -15, 5 }, { -10, -10 }, { 10, 10 }
		};
		y = objFireMain.y;
		fRemove = 18;
		vMax = 24;
		x1000 = x + 30 * am_duong;
		fraImgSub2Eff = new FrameImage(453, 4);
		int dx = x1000 - x;
		// Same two paths as initOrbitEffect, but here they are added without checking
		// typeEffSkill.
		VecSubEff.addElement(setSpeed(dx, 0, new Point_Focus(), x, y - ((objFireMain.hOne / 4) * 3), startX, startY));
		VecSubEff.addElement(setSpeed(dx, 0, new Point_Focus(), x, y - (objFireMain.hOne / 2), startX, startY));
	}
	
	/**
	 * Khởi tạo bùng nổ
	 */
	private void initBurst_S2() {
		fraImgEff = new FrameImage(726, 62, 64);
		
		if(typeEffSkill == 244) {
			fraImgSubEff = new FrameImage(138, 62, 64);
		}
		
		fRemove = 30;
		GameScreen.addEffectEnd_Time((short) 30, 0, x + 10, objFireMain.y - objFireMain.hOne / 2, 600, Dir, objFireMain);
		GameScreen.addEffectEnd_Time((short) 30, 0, x - 10, objFireMain.y - objFireMain.hOne / 2, 600, Dir, objFireMain);
		y = objFireMain.y;
		
		if(playSound) {
			updateOnFireState();
		}
	}
	
	/**
	 * Khởi tạo bùng nổ version 2
	 */
	private void initBurstV2() {
		fraImgEff = new FrameImage(713, 62, 64);
		
		if(typeEffSkill == 943)
			fraImgSubEff = new FrameImage(714, 62, 64);
		
		fRemove = 30;
		GameScreen.addEffectEnd_Time((short) 30, 0, x + 10, objFireMain.y - objFireMain.hOne / 2, 600, Dir, objFireMain);
		GameScreen.addEffectEnd_Time((short) 30, 0, x - 10, objFireMain.y - objFireMain.hOne / 2, 600, Dir, objFireMain);
		y = objFireMain.y;
		
		if(playSound) {
			updateOnFireState();
		}
	}
	
	/**
	 * Khởi tạo va chạm
	 */
	private void initBlast_S2() {
		fraImgEff = new FrameImage(310, 73, 59);
		fraImgSubEff = new FrameImage(311, 149, 179);
		GameScreen.addEffectEnd_Time((short) 30, 0, x + 10, objFireMain.y - objFireMain.hOne / 2, 400, Dir, objFireMain);
		GameScreen.addEffectEnd_Time((short) 30, 0, x - 10, objFireMain.y - objFireMain.hOne / 2, 400, Dir, objFireMain);
		fRemove = 50;
		
		// The blast lasts 70 instead of 50 when the caster is the local player.
		if(objFireMain == GameScreen.player) {
			fRemove = 70;
		}
		
		if(playSound) {
			updateOnFireState();
		}
	}
	
	/**
	 * Khởi tạo va chạm version 2
	 */
	private void initBlastV2() {
		fraImgEff = new FrameImage(711, 73, 59);
		fraImgSubEff = new FrameImage(712, 149, 179);
		GameScreen.addEffectEnd_Time((short) 30, 0, x + 10, objFireMain.y - objFireMain.hOne / 2, 400, Dir, objFireMain);
		GameScreen.addEffectEnd_Time((short) 30, 0, x - 10, objFireMain.y - objFireMain.hOne / 2, 400, Dir, objFireMain);
		fRemove = 50;
		
		if(objFireMain == GameScreen.player) {
			fRemove = 70;
		}
		
		if(playSound) {
			updateOnFireState();
		}
	}
	
	/**
	 * Khởi tạo tiến lên 
	 */
	private void initBuffRush() {
		fraImgEff = new FrameImage(274, 23, 74, 3);
		frame = 0;
		velX = am_duong * 12;
		x1000 = x;
		GameScreen.addEffectEnd_Time((short) 30, 0, x + am_duong * 20, objFireMain.y - objFireMain.hOne / 2, 400, Dir, objFireMain);
		// For example, with am_duong = 1 and x = 100, the effect above is placed at 120 and x
		// moves back to 76. X1000 keeps 100.
		x = x1000 - am_duong * 24; // lùi lại sau 24 đơn vị
		fRemove = 20;
		
		if(playSound) {
			float f = mSound.volume;
			
			mSound.play();
			
			updateOnFireState();
		}
		
		if(objFireMain.vecBuff != null) { // một số buff đổi hiệu ứng phụ và khung hình
			// The first matching buff in the list wins. If nothing matches, frame stays 0 and
			// fraImgSubEff is left unchanged.
			for(int i = 0; i < objFireMain.vecBuff.size(); i++) {
				MainBuff mainBuff = (MainBuff) objFireMain.vecBuff.elementAt(i);

				if(mainBuff.type == 2040 || mainBuff.type == 2064) {
					fraImgSubEff = new FrameImage(273, 24, 24, 4);
					frame = 1;
					break;
				}
				
				if(mainBuff.type == 2061) {
					fraImgSubEff = new FrameImage(273, 24, 24, 4);
					frame = 3;
					break;
				}
			}
		}
		
		// Frame 0 means no matching buff, and it uses the 23-step sequence. Frames 1 and 3 use the
		// 20-step one.
		if(frame == 0) {
			mframe = new int[] { 1, 0, 1, 0, 1, 0, 0, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };
		}
		else {
			mframe = new int[] { 1, 0, 1, 0, 1, 0, 0, 1, 2, 2, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4 };
		}
		
		if(typeEffSkill == 242) {
			// The buff-chosen frame is passed on, so the extra effect follows the same variant.
			GameScreen.addEffectEnd_Time((short) 147, (byte) frame, x + am_duong * 120, objFireMain.y - objFireMain.hOne / 2, 400, Dir, objFireMain);
		}
	}
	
	/**
	 * Khởi tạo ngắm
	 */
	private void initAim() {
		fraImgEff = new FrameImage(100, 15, 20);
		vMax = 20;
		y = objFireMain.y - 55;
		// The focus is computed from the y set just above, so keep this order.
		setSpeed(startX - x, startY - y, null);
	}
	
	/**
	 * Khởi tạo bị tấn công 
	 */
	private void initBeFireHit() {
		fraImgEff = new FrameImage(118, 62, 64, 47, 48);
		startY = objBeFireMain.y + 5;
		phase = 2;
		fRemove = 8;
	}
	
	/**
	 * Khởi tạo bị ngắm
	 */
	private void initAimed() {
		vMax = 16;
		fraImgEff = new FrameImage(213, 15, 15);
		// Unlike initAim, y is not reset here, so the current y is used.
		setSpeed(startX - x, startY - y, null);
	}
	
	/**
	 * Vẽ hiệu ứng
	 */
	private void drawCore(mGraphics g) {
		// OffsetX and offsetY must hold at least 4 entries. Index 0 and index 2 are read only for
		// type 1999.
		if(!isPulseA) {
			
			if(typeEffSkill == 1999) {
				fraImgEff.drawFrame(frameIndex, x + offsetX[0], y + offsetY[0], 0, 33, g);
			}
			
			fraImgSub2Eff.drawFrame(frameIndex, x, y, 0, 33, g);
			fraImgSubEff.drawFrame(frameIndex, x + offsetX[1], y + offsetY[1], 0, 33, g);
		}

		if(!isPulseB && typeEffSkill == 1999) {
			fraImgEff.drawFrame(subFrameIndex, x + offsetX[2], y + offsetY[2], 0, 33, g);
		}

		if(!isPulseC) {
			fraImgSubEff.drawFrame(sub2FrameIndex, x + offsetX[3], y + offsetY[3], 0, 33, g);
		}
	}
/**
 * Renders one skill effect per call by switching on typeEffSkill. Many type numbers share a
 * branch, and a shared branch may test typeEffSkill again for small per-type differences. VecEff
 * and VecSubEff hold Point or Point_Focus entries depending on the type, so each branch casts to
 * the class its type stores.
 */


   @Override
   public final void paint(mGraphics gameCanvas) {
      // Every branch runs inside this try. An exception from a bad cast, an empty vector, a table
      // index past its end, or a zero divisor ends this effect's drawing for the frame. Layers
      // already drawn stay on screen and later layers are skipped.
      try {
         switch(this.typeEffSkill) {
         case -1:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 0:
         case 36:
         case 61:
         case 71:
         case 76:
         case 81:
         case 143:
         case 145:
         case 146:
         case 148:
            // frameDivisor slows the animation: with frameDivisor 3, timer 7 shows frame 2 before
            // wrapping by frameCount. frameDivisor must not be zero.
            this.fraImgEff.drawFrame(this.timer / this.multiplier % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 1:
         case 37:
            this.fraImgEff.drawFrame(this.timer / this.multiplier % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f % this.fraImgSubEff.frameCount, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 2:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrameNew(_p.frame, _p.x, _p.y, 0, 33, gameCanvas);
            }

            return;
         case 3:
         case 229:
         case 262:
         case 263:
         case 264:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0) {
                  int index;
                  // Until a particle is three steps from its end (fRe), it alternates frames 0 and
                  // 1. In its last three steps it plays the last three frames of the row. With
                  // framesPerRow 6 and fRe 20, f = 17, 18, 19 gives 3, 4, 5. The index stays
                  // inside the row only while f < fRe.
                  if (_p.f < _p.fRe - 3) {
                     index = _p.f % 2;
                  } else {
                     index = this.fraImgSubEff.framesPerRow - (_p.fRe - _p.f);
                  }

                  // Positions in this branch are stored multiplied by 1000 and divided back only
                  // at draw time. For example 123456 draws at 123. Java division truncates toward
                  // zero, so -1500 draws at -1, not -2.
                  this.fraImgSubEff.drawFrame(index, _p.x / 1000, _p.y / 1000, 0, 3, gameCanvas);
               } else {
                  int index;
                  if (_p.f < _p.fRe - 3) {
                     // Adding fSmall shifts the particle's phase, so neighbouring particles are
                     // not on the same frame of the three-frame cycle.
                     index = (_p.f + _p.fSmall) % 3;
                  } else {
                     index = this.fraImgEff.framesPerRow - (_p.fRe - _p.f);
                  }

                  this.fraImgEff.drawFrame(index, _p.x / 1000, _p.y / 1000, 0, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p2 = (Point)this.VecSubEff.elementAt(i);
               if (_p2.frame == 0) {
                  this.fraImgSubEff.drawFrame(_p2.f % this.fraImgSubEff.framesPerRow, _p2.x, _p2.y, 0, 3, gameCanvas);
               } else if (_p2.frame == 1) {
                  this.fraImgSub2Eff.drawFrame(_p2.f / 2 % 3, _p2.x, _p2.y, 0, 33, gameCanvas);
               }
            }

            if (this.timer >= 13 && this.timer <= 23) {
               this.imgExtra1.drawFrame(this.timer / 2 % 3, this.x, this.y + 8, 0, 33, gameCanvas);
            } else if (this.timer >= 8 && this.timer <= 28) {
               this.fraImgEff.drawFrame(this.timer % 5, this.x, this.y + 3, 0, 33, gameCanvas);
            }

            return;
         case 4:
         case 230:
            if (this.timer >= 0 && this.timer < this.mframe.length) {
               // The explicit bounds check lets mframe be shorter than the effect's life. Ticks
               // outside the table just skip this layer.
               this.fraImgSub2Eff.drawFrame(this.mframe[this.timer], this.x, this.y + 4, 0, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.imgExtra1.drawFrame(_p.f / 2 % this.imgExtra1.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.f >= _p.fSmall) {
                  if (_p.frame == 0) {
                     this.fraImgEff.drawFrame(0, _p.x, _p.y, 0, 3, gameCanvas);
                  } else if (_p.frame == 1 && this.fraImgEff.getImage() != null) {
                     // The region keeps the full width and drops the bottom dis pixels, so the
                     // sprite is clipped from below by the particle's dis.
                     gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, 0, this.fraImgEff.frameWidth, this.fraImgEff.frameHeight - _p.dis, 0, _p.x, _p.y, 33);
                  }
               }
            }

            return;
         case 5:
         case 231:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.imgExtra1.drawFrame(_p.f / 2 % this.imgExtra1.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            if (this.timer >= 10 && this.timer <= 15) {
               // Each stage reads its own row of buoccongcheo. Only the x offset is scaled by
               // am_duong, so it mirrors with direction while the y offset stays fixed.
               this.fraImgEff.drawFrame(0, this.x + this.pointArr[0][0] * this.am_duong, this.y + this.pointArr[0][1], this.Dir, 3, gameCanvas);
            }

            if (this.timer > 15 && this.timer <= 17) {
               this.fraImgEff.drawFrame(1, this.x + this.pointArr[1][0] * this.am_duong, this.y + this.pointArr[1][1], this.Dir, 3, gameCanvas);
            }

            if (this.timer > 17 && this.timer <= 26) {
               // Stage three advances every three ticks. Timer 18 to 20 gives frame 0, 21 to 23
               // gives 1, and 24 to 26 gives 2.
               this.fraImgSubEff.drawFrame((this.timer - 18) / 3, this.x + this.pointArr[2][0] * this.am_duong, this.y + this.pointArr[2][1], this.Dir, 3, gameCanvas);
            }

            return;
         case 6:
         case 232:
            if (this.timer >= 20 && this.timer <= 24) {
               this.fraImgEff.drawFrame((this.timer - 30) / 2, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.frame == 1) {
                  this.imgExtra1.drawFrame(3 + _p.f % 3, _p.x, _p.y, 0, 3, gameCanvas);
               } else {
                  this.fraImgSub2Eff.drawFrame(_p.f % this.fraImgSub2Eff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(z.type / 2, z.x, z.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 7:
         case 141:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.drawFrame(gameCanvas, this.fraImgEff, z.type, z.x, z.y);
            }

            return;
         case 9:
         case 53:
         case 163:
            // The first three ticks draw only the opening frame. The return skips the particles
            // until tick 3.
            if (this.timer < 3) {
               this.fraImgEff.drawFrame(this.timer, this.x, this.y, this.Dir, 3, gameCanvas);
               return;
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               // rowIndex picks a sprite row, and counter cycles within it. With rowIndex 2,
               // framesPerRow 4 and counter 7, the frame is 2 × 4 + 3 = 11.
               this.fraImgSubEff.drawFrameNew(this.idFrame * this.fraImgSubEff.framesPerRow + z.elapsed % this.fraImgSubEff.framesPerRow, z.x, z.y, 0, 3, gameCanvas);
               // Type 9 draws no random sub2 overlay. Types 53 and 163 do.
               if (this.typeEffSkill != 9) {
                  this.fraImgSub2Eff.drawFrame(CRes.random(this.fraImgSub2Eff.frameCount), z.x, z.y, 0, 3, gameCanvas);
               }
            }

            return;
         case 10:
         case 234:
            if (!this.isTargetGone(1)) {
               if (this.timer >= 7) {
                  this.fraImgEff.drawFrame((this.timer - 7) / 2, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
               }

               if (this.timer >= 7 && this.timer <= 16) {
                  this.fraImgSubEff.drawFrame((this.timer - 11) / 2 % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset + 5, this.Dir, 33, gameCanvas);
               }

               if (this.timer >= 24 && this.timer <= 29) {
                  this.fraImgSubEff.drawFrame((2 - (this.timer - 34)) / 2 % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset + 5, this.Dir, 33, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.frame == 1) {
                  this.imgExtra2.drawFrame(3 + _p.f % 3, _p.x, _p.y, 0, 3, gameCanvas);
               } else {
                  this.imgExtra1.drawFrame(_p.f % this.imgExtra1.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(z.elapsed / 2 % this.fraImgSub2Eff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 11:
            if (this.timer > 3 && this.timer < 12) {
               this.fraImgSub2Eff.drawFrameNew(this.idFrame * this.fraImgSub2Eff.framesPerRow + this.timer % this.fraImgSub2Eff.framesPerRow, this.startX, this.startY, this.Dir, 3, gameCanvas);
               this.imgExtra1.drawFrame(CRes.random(this.imgExtra1.frameCount), this.startX, this.startY, this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.x, this.y, 0, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.elapsed % this.fraImgEff.frameCount, z.x, z.y, 0, 33, gameCanvas);
            }

            return;
         case 12:
         case 49:
         case 50:
         case 188:
         case 220:
         case 293:
            this.drawBurst(gameCanvas);
            return;
         case 13:
         case 258:
            if (!this.isTargetGone(1)) {
               if (this.timer >= 7 && this.timer <= 12) {
                  this.fraImgEff.drawFrame((this.timer - 7) / 2, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
               }

               if (this.timer >= 9 && this.timer <= 11) {
                  this.fraImgSubEff.drawFrame((this.timer - 9) % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset + 5, this.Dir, 33, gameCanvas);
               }

               if (this.timer >= 18 && this.timer <= 20) {
                  this.fraImgSubEff.drawFrame((2 - (this.timer - 18)) % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset + 5, this.Dir, 33, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               if (this.typeEffSkill == 13) {
                  this.fraImgSub2Eff.drawFrame(0, z.x, z.y, this.Dir, 3, gameCanvas);
               } else if (this.fraImgSub2Eff.getImage() != null) {
                  gameCanvas.drawRegion(this.fraImgSub2Eff.getImage(), 0, 0, this.fraImgSub2Eff.frameWidth, 62, 0, z.x, z.y, 33);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.imgExtra1.drawFrame(_p.f % this.imgExtra1.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 16:
         case 51:
            if (this.timer < this.fRemove) {
               this.fraImgSubEff.drawFrameNew(this.idFrame * this.fraImgSubEff.framesPerRow + this.timer % this.fraImgSubEff.framesPerRow, this.x, this.y, this.Dir, 3, gameCanvas);
               if (this.fraImgEff != null) {
                  // The main overlay is drawn only when fraImgEff exists. The sub frame is drawn
                  // in any case.
                  this.fraImgEff.drawFrameNew(this.idFrame * this.fraImgEff.framesPerRow + CRes.random(this.fraImgEff.framesPerRow), this.x, this.y, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 18:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(0, z.x, z.y, this.frame, 3, gameCanvas);
            }

            return;
         case 19:
            if (!this.isTargetGone(1) && this.timer > 0 && this.timer <= 12) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y, 0, 33, gameCanvas);
            }

            return;
         case 20:
            if (this.timer >= 17 && this.timer <= 24) {
               this.fraImgEff.drawFrame((this.timer - 17) / 2, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 22:
         case 98:
            if (!this.isTargetGone(1)) {
               if (this.timer < 5) {
                  this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset, 0, 33, gameCanvas);
               }

               if (this.timer >= 10 && this.timer <= 14) {
                  this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset, 0, 33, gameCanvas);
               }
            }

            return;
         case 23:
            if (this.timer < this.endFrame) {
               this.fraImgEff.drawFrame(3, this.x, this.y, 0, 3, gameCanvas);
            }

            return;
         case 25:
         case 235:
            this.drawRing(gameCanvas);
            return;
         case 26:
         case 236:
            this.drawWave(gameCanvas);
            return;
         case 27:
            if (this.timer % 4 < 2) {
               this.drawFrame(gameCanvas, this.fraImgEff, this.frame, this.x, this.y);
            } else {
               this.drawFrame(gameCanvas, this.fraImgSubEff, this.frame, this.x, this.y);
            }

            return;
         case 28:
            this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.x, this.y, 0, 3, gameCanvas);
            return;
         case 29:
            this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y + 5, this.Dir, 33, gameCanvas);
            return;
         case 30:
            if (this.timer < 3) {
               this.fraImgEff.drawFrame(this.timer / this.multiplier % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            } else {
               this.fraImgSubEff.drawFrame(0, this.x1000, this.y1000, this.Dir, 3, gameCanvas);
            }

            return;
         case 31:
         case 55:
         case 56:
         case 191:
         case 223:
         case 313:
            if (this.timer < this.fRemove) {
               this.fraImgSubEff.drawFrameNew(this.idFrame * this.fraImgSubEff.framesPerRow + this.timer % this.fraImgSubEff.framesPerRow, this.x, this.y, this.Dir, 3, gameCanvas);
               // The sub2 overlays are optional for these types and are skipped when the sheet is
               // null.
               if (this.fraImgSub2Eff != null) {
                  this.fraImgSub2Eff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.elapsed % this.fraImgEff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
               if (this.fraImgSub2Eff != null) {
                  this.fraImgSub2Eff.drawFrame(z.elapsed % this.fraImgSub2Eff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 32:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0) {
                  this.fraImgEff.drawFrame(0, _p.x, _p.y, this.Dir, 33, gameCanvas);
               } else {
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y, this.Dir, 33, gameCanvas);
               }
            }

            return;
         case 34:
            if (this.timer <= 1 && this.objFireMain != null) {
               if (this.timer == 0) {
                  this.fraImgSubEff.drawFrame(this.timer, this.x, this.y + this.objFireMain.hOne / 2, this.Dir, 33, gameCanvas);
               } else {
                  this.fraImgSubEff.drawFrame(this.timer, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
               }
            }

            if (this.timer >= 7 && this.objFireMain != null) {
               // The frame is drawn 16 px ahead of the firer on the side it faces.
               int vtx = 16;
               if (this.Dir == 0) {
                  vtx = -16;
               }

               this.fraImgEff.drawFrame(2, this.objFireMain.x + vtx, this.objFireMain.y - this.objFireMain.hOne / 2 + 2, this.Dir, 3, gameCanvas);
            }

            return;
         case 35:
            if (this.timer == 0 && this.objFireMain != null) {
               this.fraImgSubEff.drawFrame(0, this.x, this.y + this.objFireMain.hOne / 2, this.Dir, 33, gameCanvas);
            }

            if (this.timer >= 5 && this.objFireMain != null) {
               int vtx = 16;
               if (this.Dir == 0) {
                  vtx = -16;
               }

               this.fraImgEff.drawFrame(2, this.objFireMain.x + vtx, this.objFireMain.y - this.objFireMain.hOne / 2 + 2, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f / 2, _p.x, _p.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 39:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(2, z.x, z.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 40:
            if (this.Dir == 0) {
               gameCanvas.setColor(-820712);
               // The bar runs from x to x1000. The Dir branches choose which end is the left edge,
               // so the width is positive when x1000 lies ahead in that direction. The three fills
               // are 6, 4 and 2 px tall, all centred on y.
               gameCanvas.fillRect(this.x, this.y - 3, this.x1000 - this.x, 6);
               gameCanvas.setColor(-791797);
               gameCanvas.fillRect(this.x, this.y - 2, this.x1000 - this.x, 4);
               gameCanvas.setColor(-1);
               gameCanvas.fillRect(this.x, this.y - 1, this.x1000 - this.x, 2);
            } else {
               gameCanvas.setColor(-820712);
               gameCanvas.fillRect(this.x1000, this.y - 3, this.x - this.x1000, 6);
               gameCanvas.setColor(-791797);
               gameCanvas.fillRect(this.x1000, this.y - 2, this.x - this.x1000, 4);
               gameCanvas.setColor(-1);
               gameCanvas.fillRect(this.x1000, this.y - 1, this.x - this.x1000, 2);
            }

            return;
         case 45:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(1, z.x, z.y, z.Dir, 3, gameCanvas);
            }

            return;
         case 52:
         case 189:
         case 221:
         case 311:
            if (this.timer < this.fRemove) {
               this.fraImgSubEff.drawFrameNew(this.idFrame * this.fraImgSubEff.framesPerRow + this.timer % this.fraImgSubEff.framesPerRow, this.x, this.y, this.Dir, 3, gameCanvas);
               int index = 12 + CRes.random(this.fraImgEff.framesPerRow);
               // For types 221 and 311 the overlay may drop four frames in the sheet at random.
               if ((this.typeEffSkill == 221 || this.typeEffSkill == 311) && CRes.random(2) == 0) {
                  index -= 4;
               }

               this.fraImgEff.drawFrameNew(index, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // The particle's frame selects a block of four frames counted back from 12, and f
               // steps within it. Frame 1 with f 2 gives 12 - 4 + 2 = 10.
               this.fraImgEff.drawFrameNew(12 - (_p.frame << 2) + _p.f, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 54:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               if (z.type == 0) {
                  this.fraImgEff.drawFrame(0, z.x, z.y, z.Dir, 3, gameCanvas);
               } else {
                  this.fraImgSub2Eff.drawFrame(z.elapsed / 2 % 3, z.x, z.y, z.Dir, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.obj != null && !_p.obj.isDead()) {
                  if (_p.frame == 0) {
                     this.fraImgEff.drawFrame(2, _p.obj.x, _p.obj.y - _p.obj.hOne / 2, _p.dis, 3, gameCanvas);
                  } else if (_p.frame == 1) {
                     this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.obj.x, _p.obj.y - _p.obj.hOne / 2 + 5, _p.dis, 33, gameCanvas);
                  }
               }
            }

            return;
         case 57:
         case 64:
         case 66:
            if (this.timer < this.endFrame) {
               this.fraImgEff.drawFrame(0, this.x, this.y, 0, 3, gameCanvas);
            }

            return;
         case 58:
            this.fraImgEff.drawFrame(2, this.x, this.y, 0, 3, gameCanvas);
            return;
         case 59:
            if (!this.isTargetGone(2)) {
               // For the first six ticks the opening plays frames 0 to 2. After that frame 3
               // blinks, visible 2 ticks in 4.
               if (this.timer < 6) {
                  this.fraImgEff.drawFrame(this.timer / 2, this.objBeFireMain.x, this.objBeFireMain.y - this.objBeFireMain.hOne / 2, 0, 3, gameCanvas);
               } else if (this.timer % 4 < 2) {
                  this.fraImgEff.drawFrame(3, this.objBeFireMain.x, this.objBeFireMain.y - this.objBeFireMain.hOne / 2, 0, 3, gameCanvas);
               }
            }

            return;
         case 60:
            if (!this.isTargetGone(2)) {
               // Opening frames 4 to 6 advance every three ticks. After that frame 7 shows 3 ticks
               // in 4.
               if (this.timer < 9) {
                  this.fraImgEff.drawFrame(4 + this.timer / 3, this.objBeFireMain.x, this.objBeFireMain.y - this.objBeFireMain.hOne / 2, 0, 3, gameCanvas);
               } else if (this.timer % 4 < 3) {
                  this.fraImgEff.drawFrame(7, this.objBeFireMain.x, this.objBeFireMain.y - this.objBeFireMain.hOne / 2, 0, 3, gameCanvas);
               }
            }

            return;
         case 62:
            this.fraImgEff.drawFrame(this.timer / this.multiplier % this.fraImgEff.frameCount, this.fixedX, this.fixedY, 0, 33, gameCanvas);
            return;
         case 63:
         case 190:
         case 222:
         case 312:
            // timer % 10 gives frames 0, 1 and 2 on both windows, 10 to 12 and 20 to 22, so the
            // same three-frame burst plays twice.
            if (this.timer >= 20 && this.timer < 23 || this.timer >= 10 && this.timer < 13) {
               this.fraImgEff.drawFrame(this.timer % 10, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            if (this.typeEffSkill == 222 || this.typeEffSkill == 312) {
               for(int i = 0; i < this.VecSubEff.size(); ++i) {
                  Point _p = (Point)this.VecSubEff.elementAt(i);
                  this.imgExtra1.drawFrame(_p.f / 2, _p.x, _p.y, 0, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrameNew(this.idFrame * this.fraImgSubEff.framesPerRow + z.elapsed % this.fraImgSubEff.framesPerRow, z.x, z.y, 0, 3, gameCanvas);
               this.fraImgSub2Eff.drawFrame(CRes.random(this.fraImgSub2Eff.frameCount), z.x, z.y, 0, 3, gameCanvas);
            }

            return;
         case 65:
         case 107:
            if (this.timer < 4) {
               this.fraImgEff.drawFrame(this.timer / 2, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 67:
         case 68:
         case 69:
         case 194:
         case 226:
            if (this.timer >= 10 && this.timer <= this.fRemove) {
               this.drawFrame(gameCanvas, this.fraImgEff, this.frame, this.x, this.y);
            }

            return;
         case 70:
            if (this.timer < 4) {
               this.fraImgEff.drawFrame(this.timer / 2, this.x, this.y, this.Dir, 33, gameCanvas);
            } else {
               this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 72:
         case 92:
            this.fraImgEff.drawFrame(3, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 73:
         case 74:
            if (this.timer < 2) {
               this.fraImgEff.drawFrame(0, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 75:
            if (this.timer < 2) {
               this.fraImgSubEff.drawFrame(0, this.x1000, this.y1000, this.Dir, 3, gameCanvas);
            }

            this.fraImgEff.drawFrame(this.frame, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 77: {
            // yy carries x and xx carries y here. The second frame sits 15 px below the first.
            int yy = this.x;
            int xx = this.y;
            if (this.timer > 7) {
               this.fraImgEff.drawFrame(0, yy, xx, this.Dir, 3, gameCanvas);
               xx += 15;
               this.fraImgSubEff.drawFrame(0, yy, xx, this.Dir, 3, gameCanvas);
            }

            return;
         }
         case 82:
         case 144:
            if (this.timer <= this.fRemove) {
               this.fraImgEff.drawFrame(this.timer / this.multiplier % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 84:
         case 181:
         case 213:
         case 272:
            this.drawSpiral(gameCanvas);
            return;
         case 85:
         case 182:
         case 214:
         case 273:
            this.drawPulse(gameCanvas);
            return;
         case 86:
         case 157:
         case 183:
         case 215:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               // hh grows by one third of a frame per counter step and is capped at a full frame.
               // With imgHeight 60: counter 0 gives 20, 1 gives 40, 2 and above give 60.
               int hh = z.elapsed * this.fraImgEff.frameHeight / 3 + this.fraImgEff.frameHeight / 3;
               if (hh > this.fraImgEff.frameHeight) {
                  hh = this.fraImgEff.frameHeight;
               }

               if (this.fraImgEff.getImage() != null) {
                  // The source y starts at the top of frame (counter % frameCount) and skips down
                  // by imgHeight - hh, so only the bottom hh pixels are drawn and the sprite
                  // appears to rise out of the ground. With imgHeight 60, counter 0 and hh 20, the
                  // source y is 40 and the height is 20.
                  gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, this.fraImgEff.frameHeight - hh + z.elapsed % this.fraImgEff.frameCount * this.fraImgEff.frameHeight, this.fraImgEff.frameWidth, hh, 0, z.x, z.y, 33);
               }
            }

            return;
         case 87:
         case 184:
         case 216:
            // Four two-frame bursts at ticks 13–14, 23–24, 29–30 and 35–36. Each window starts at
            // frame 0 by subtracting its first tick.
            if (this.timer > 12 && this.timer < 15) {
               this.fraImgEff.drawFrame(this.timer - 13, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            } else if (this.timer > 22 && this.timer < 25) {
               this.fraImgEff.drawFrame(this.timer - 23, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            } else if (this.timer > 28 && this.timer < 31) {
               this.fraImgEff.drawFrame(this.timer - 29, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            } else if (this.timer > 34 && this.timer < 37) {
               this.fraImgEff.drawFrame(this.timer - 35, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            }

            return;
         case 93:
            // Ticks 3 to 5 play frames 0, 1, 2. Ticks 9 to 11 play 2, 1, 0 because of 11 - timer.
            // Ticks 27 and 28 play 0, 1 again.
            if (this.timer > 2 && this.timer < 6) {
               this.fraImgEff.drawFrame(this.timer - 3, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            }

            if (this.timer > 8 && this.timer < 12) {
               this.fraImgEff.drawFrame(11 - this.timer, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            }

            if (this.timer > 26 && this.timer < 29) {
               this.fraImgEff.drawFrame(this.timer - 27, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            }

            return;
         case 94:
            if (this.timer <= 3) {
               this.fraImgEff.drawFrame(this.timer / 2, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            // The second half replays the first two frames with facing swapped between 0 and 2.
            if (this.timer > 3 && this.timer <= 7) {
               this.fraImgEff.drawFrame((this.timer - 4) / 2, this.x, this.y, this.Dir == 0 ? 2 : 0, 33, gameCanvas);
            }

            return;
         case 95:
            if (this.timer < 2) {
               this.fraImgEff.drawFrame(this.timer, this.x, this.y + 3, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.type, z.x, z.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 96:
            this.drawOrbit(gameCanvas);
            return;
         case 97:
            if (this.timer < 4) {
               this.fraImgSub2Eff.drawFrame(this.timer, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               if (z.type == 0) {
                  this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
               } else {
                  this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 99: {
            int index = this.timer % 4;
            if (index < 4 && this.timer < 8) {
               // The frame is raised 2 px per index: index 0 to 3 lifts it 0, 2, 4, 6 px. The
               // second copy below is 20 px higher and uses facing 1 or 3 by Dir.
               this.fraImgEff.drawFrame(index, this.x, this.y - (index << 1) + 5, this.Dir, 3, gameCanvas);
               int facing = 1;
               if (this.Dir == 2) {
                  facing = 3;
               }

               this.fraImgEff.drawFrame(index, this.x, this.y - (index << 1) - 15, facing, 3, gameCanvas);
            }

            return;
         }
         case 100:
            if (this.timer >= 5 && this.timer <= 11) {
               this.fraImgEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 101:
            if (this.timer >= 6 && this.timer <= 15) {
               // The frame index repeats every four ticks. Timer 6 gives 0 and timer 15 gives 1.
               // x1000 shifts the pair sideways from the firer.
               int index = (this.timer - 2) % 4;
               this.fraImgEff.drawFrame(index, this.objFireMain.x + this.x1000, this.objFireMain.y - this.objFireMain.hOne / 2 - (index << 1) + 5, this.Dir, 3, gameCanvas);
               int facing = 1;
               if (this.Dir == 2) {
                  facing = 3;
               }

               this.fraImgEff.drawFrame(index, this.objFireMain.x + this.x1000, this.objFireMain.y - this.objFireMain.hOne / 2 - (index << 1) - 15, facing, 3, gameCanvas);
            }

            return;
         case 102:
            if (this.timer < 4) {
               this.fraImgSub2Eff.drawFrame(this.timer, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.elapsed % this.fraImgEff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSubEff.drawFrame((_p.f + _p.frame) % this.fraImgSubEff.frameCount, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 103:
            if (this.timer < 4) {
               this.fraImgSubEff.drawFrame(0, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               byte facing = this.Dir;
               // Frame 2 is always drawn with transform 5, and the other frames follow Dir.
               if (_p.frame == 2) {
                  facing = 5;
               }

               this.fraImgEff.drawFrame(_p.frame, _p.x, _p.y, facing, 3, gameCanvas);
            }

            return;
         case 104:
            if (this.timer < 8 && this.timer % 2 == 1) {
               this.fraImgSubEff.drawFrame(0, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // Frame 4 uses the sub sheet. Frame 2 is drawn with transform 5, and frame 3 is
               // drawn as frame 2 with the particle's own dis.
               if (_p.frame == 4) {
                  this.fraImgSubEff.drawFrame(0, _p.x, _p.y, this.Dir, 33, gameCanvas);
               } else {
                  int dis = _p.dis;
                  int frame = _p.frame;
                  if (_p.frame == 2) {
                     dis = 5;
                  } else if (_p.frame == 3) {
                     frame = 2;
                  }

                  this.fraImgEff.drawFrame(frame, _p.x, _p.y, dis, 3, gameCanvas);
               }
            }

            return;
         case 106:
            // After tick 10 the particles blink, showing 2 ticks in every 4.
            if (this.timer < 10 || this.timer % 4 > 1) {
               for(int i = 0; i < this.VecEff.size(); ++i) {
                  Point _p = (Point)this.VecEff.elementAt(i);
                  this.fraImgEff.drawFrame((this.timer / 2 + _p.frame) % 3, _p.x, _p.y, this.Dir, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecSubEff.elementAt(i);
               this.fraImgEff.drawFrame((this.timer + z.type) % 3, z.x, z.y - 4, this.Dir, 3, gameCanvas);
               // The ground sprite under each sub particle shows on even counters only.
               if (z.elapsed % 2 == 0) {
                  this.fraImgSubEff.drawFrame(0, z.x, z.y + 4, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 108:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // Each particle has its own speed: it advances one frame every dis ticks, starting
               // from its own phase (frame). dis must not be zero.
               this.fraImgEff.drawFrame((_p.frame + this.timer / _p.dis) % this.fraImgEff.frameCount, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 109:
            this.drawShower(gameCanvas);
            return;
         case 110:
            this.drawSpin(gameCanvas);
            return;
         case 111:
            this.drawFlare(gameCanvas);
            return;
         case 112:
         case 270:
            this.fraImgEff.drawFrame(this.timer / this.multiplier % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 113:
         case 150:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 114:
         case 115:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(4, z.x, z.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 116:
            if (this.timer >= 11 && this.timer <= 16) {
               this.fraImgEff.drawFrame((this.timer - 11) / 3, this.x + this.x1000, this.y, this.Dir, 3, gameCanvas);
            } else if (this.timer >= 26 && this.timer <= 31) {
               this.fraImgEff.drawFrame((this.timer - 26) / 3, this.x + this.x1000, this.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 117:
            this.drawStorm(gameCanvas);
            return;
         case 118:
            // With one target or fewer a single frame is drawn at x, y. With more, each particle
            // is drawn with its own mirror from dis.
            if (this.vecObjsBeFire.size() <= 1) {
               this.fraImgEff.drawFrame(this.timer / 2, this.x, this.y, this.Dir, 3, gameCanvas);
            } else {
               for(int i = 0; i < this.VecEff.size(); ++i) {
                  Point _p = (Point)this.VecEff.elementAt(i);
                  this.fraImgEff.drawFrame(_p.f / 2, _p.x, _p.y, _p.dis, 3, gameCanvas);
               }
            }

            return;
         case 119:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(0, z.x, z.y, z.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(0, z.x, z.y + 30, z.Dir, 3, gameCanvas);
               if (this.timer % 2 == 0) {
                  if (z.Dir == 0) {
                     this.fraImgSub2Eff.drawFrame(CRes.random(2), z.x - 25, z.y, 0, 3, gameCanvas);
                  } else if (z.Dir == 2) {
                     this.fraImgSub2Eff.drawFrame(CRes.random(2), z.x + 25, z.y, 2, 3, gameCanvas);
                  }
               }
            }

            return;
         case 120:
            if (this.timer <= 9) {
               // The first three rows of buoccongcheo position the opening frames. Rows 3 and 4
               // position the sub frames of the later stages. Here no offset is scaled by
               // am_duong.
               this.fraImgSubEff.drawFrame(0, this.x + this.pointArr[2][0], this.y + this.pointArr[2][1], this.Dir, 3, gameCanvas);
            } else if (this.timer >= 10 && this.timer <= 11) {
               this.fraImgEff.drawFrame(0, this.x + this.pointArr[0][0], this.y + this.pointArr[0][1], this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(1, this.x + this.pointArr[3][0], this.y + this.pointArr[3][1], this.Dir, 3, gameCanvas);
            } else if (this.timer >= 12 && this.timer <= 13) {
               this.fraImgEff.drawFrame(1, this.x + this.pointArr[1][0], this.y + this.pointArr[1][1], this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(2, this.x + this.pointArr[4][0], this.y + this.pointArr[4][1], this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(_p.frame, _p.x, _p.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 121:
            if (this.timer >= 13) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 122:
            if (this.timer >= 16) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(this.timer / 2 % 2, this.x1000, this.y1000, this.Dir, 0, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(z.elapsed % this.fraImgSub2Eff.frameCount, z.x, z.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 123:
         case 185:
         case 217:
         case 283:
            if (this.timer >= 9 && this.timer <= 11 || this.timer >= 24 && this.timer <= 26) {
               this.imgExtra2.drawFrame(0, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
            }

            if (this.timer <= 11 || this.timer >= 26) {
               // Type 123 draws at x with the normal frame call. The other three types use
               // drawFrameNew with a 5 px offset scaled by am_duong.
               if (this.typeEffSkill != 185 && this.typeEffSkill != 217 && this.typeEffSkill != 283) {
                  this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
               } else {
                  int index = this.timer / 2 % this.fraImgEff.frameCount;
                  // Types 217 and 283 start two frames further into the sheet than 185.
                  if (this.typeEffSkill == 217 || this.typeEffSkill == 283) {
                     index += 2;
                  }

                  this.fraImgEff.drawFrameNew(index, this.x + this.am_duong * 5, this.y, this.Dir, 3, gameCanvas);
               }

               this.fraImgSubEff.drawFrame(this.timer / 2 % 2, this.x1000, this.y1000, this.Dir, 0, gameCanvas);
            }

            if (this.typeEffSkill != 283) {
               for(int i = 0; i < this.VecEff.size(); ++i) {
                  Point _p = (Point)this.VecEff.elementAt(i);
                  // Sub2 starts three steps late. f = 3 to 8 gives frames 0, 0, 1, 1, 2, 2, and
                  // sub3 uses f = 0 to 5 the same way.
                  if (_p.f >= 3 && (_p.f - 3) / 2 < 3) {
                     this.fraImgSub2Eff.drawFrame((_p.f - 3) / 2, _p.x, _p.y, this.Dir, 3, gameCanvas);
                  }

                  if (_p.f / 2 < 3) {
                     this.imgExtra1.drawFrame(_p.f / 2, _p.x, _p.y, this.Dir, 3, gameCanvas);
                  }
               }
            } else {
               for(int i = 0; i < this.VecEff.size(); ++i) {
                  Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
                  this.fraImgSub2Eff.drawFrame(z.elapsed % this.fraImgSub2Eff.frameCount, z.x, z.y, this.Dir, 33, gameCanvas);
               }
            }

            return;
         case 124:
         case 186:
         case 218:
            if (this.timer >= 0 && this.timer <= 5) {
               this.fraImgEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 125:
         case 162:
         case 187:
            if (this.objFireMain.isReady) {
               this.fraImgEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 126:
         case 159:
         case 192:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               // Each VecEff entry adds another copy of frame 2 at this effect's x, y.
               this.fraImgEff.drawFrame(2, this.x, this.y, 0, 3, gameCanvas);
            }

            if (this.objFireMain.isReady) {
               this.fraImgSubEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 127:
         case 193:
         case 225:
         case 302:
            // Only type 302 has the layer drawn from the first VecEff entry.
            if (this.typeEffSkill == 302 && this.timer > 2 && this.timer < 15) {
               // Only type 302 draws this layer, and it reads the first VecEff entry, so VecEff
               // must not be empty during ticks 3 to 14.
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(0);
               // timer / 3 advances every three ticks and then holds on the last frame. With
               // frameCount 4, ticks 12 to 14 stay on frame 3. Dir ^ 2 swaps Dir values 0 and 2.
               this.imgExtra1.drawFrame(this.timer / 3 < this.imgExtra1.frameCount ? this.timer / 3 : this.imgExtra1.frameCount - 1, z.x, z.y, this.Dir ^ 2, 3, gameCanvas);
            }

            if (this.timer >= 7 && this.timer <= 15) {
               // The frame sits 40 px ahead of the firer, scaled by am_duong, and 10 px above its
               // mid-height.
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.objFireMain.x + this.am_duong * 40, this.objFireMain.y - this.objFireMain.hOne / 2 - 10, this.Dir, 3, gameCanvas);
            }

            if (this.timer >= 15) {
               this.fraImgSub2Eff.drawFrame(0, this.x, this.y + 50, this.Dir, 3, gameCanvas);
               // The mframe index wraps, so any table length works here. It must only be
               // non-empty.
               this.fraImgSubEff.drawFrame(this.mframe[this.timer / 2 % this.mframe.length], this.x, this.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 133:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               // randomSpread jitters every particle a few pixels each frame. type plus counter /
               // 2 gives each particle its own start frame.
               this.fraImgEff.drawFrame((z.type + z.elapsed / 2) % this.fraImgEff.frameCount, z.x + CRes.randomSigned(3), z.y + CRes.randomSigned(3), z.Dir, 3, gameCanvas);
            }

            if (this.timer >= 2 && this.timer <= 4) {
               this.fraImgSubEff.drawFrame(this.timer - 7, this.x + this.am_duong * 17, this.y, this.Dir == 2 ? 0 : 2, 3, gameCanvas);
            }

            if (this.timer >= 10 && this.timer <= 12) {
               this.fraImgSubEff.drawFrame(this.timer - 15, this.x + this.am_duong * 17, this.y, this.Dir == 2 ? 0 : 2, 3, gameCanvas);
            }

            return;
         case 134:
         case 135:
            if (this.imgExtra1 != null) {
               for(int i = 0; i < this.VecSubEff.size(); ++i) {
                  Point _p = (Point)this.VecSubEff.elementAt(i);
                  this.imgExtra1.drawFrame(1 + _p.f / 2, _p.x, _p.y, 0, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               if (z.mode == 1) {
                  // Particles with mode 1 use the sub2 sheet with a fixed frame, and the others
                  // animate from the main sheet.
                  this.fraImgSub2Eff.drawFrameNew(z.type % this.fraImgSub2Eff.frameCount, z.x + CRes.randomSigned(5), z.y + CRes.randomSigned(5), z.Dir, 3, gameCanvas);
               } else {
                  this.fraImgEff.drawFrame((z.type + z.elapsed / 2) % this.fraImgEff.frameCount, z.x + CRes.randomSigned(5), z.y + CRes.randomSigned(5), z.Dir, 3, gameCanvas);
               }
            }

            if (this.timer >= 2 && this.timer <= 4) {
               this.fraImgSubEff.drawFrame(this.timer - 7, this.x + this.am_duong * 17, this.y, this.Dir == 2 ? 0 : 2, 3, gameCanvas);
            }

            if (this.timer >= 5 && this.timer <= 7) {
               this.fraImgSubEff.drawFrame(this.timer - 15, this.x + this.am_duong * 17, this.y, this.Dir == 2 ? 0 : 2, 3, gameCanvas);
            }

            if (!this.isTargetGone(1) && this.timer >= 10 && this.timer <= 13) {
               this.fraImgSubEff.drawFrame(this.timer - 15, this.x + this.am_duong * 17, this.y - this.objFireMain.yOffset, this.Dir == 2 ? 0 : 2, 3, gameCanvas);
            }

            return;
         case 136:
            // Frames are drawn only on these exact ticks, so a tick skipped by the caller loses
            // that flash.
            if (this.timer == 4 || this.timer == 10 || this.timer == 14) {
               this.fraImgSubEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
            }

            if (this.timer == 1 || this.timer == 3 || this.timer == 11 || this.timer == 13) {
               this.fraImgEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, 0, 33, gameCanvas);
            }

            return;
         case 137:
         case 138:
            if (this.timer == 2 || this.timer == 13 || this.timer == 18) {
               this.fraImgSubEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
            }

            if (this.timer == 3 || this.timer == 12 || this.timer == 19) {
               this.fraImgEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, 0, 33, gameCanvas);
            }

            return;
         case 139:
            if (this.timer > 2 && this.timer < 16) {
               this.fraImgSub2Eff.drawFrameNew(this.idFrame * this.fraImgSub2Eff.framesPerRow + this.timer % this.fraImgSub2Eff.framesPerRow, this.startX, this.startY, this.Dir, 3, gameCanvas);
               this.imgExtra1.drawFrame(CRes.random(this.imgExtra1.frameCount), this.startX, this.startY, this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.x, this.y, 0, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.elapsed % this.fraImgEff.frameCount, z.x, z.y, 0, 33, gameCanvas);
               this.imgExtra1.drawFrame(CRes.random(this.imgExtra1.frameCount), z.x + CRes.randomSigned(10), z.y - CRes.random(10), 0, 33, gameCanvas);
            }

            return;
         case 140:
            if (this.timer > 2 && this.timer < 18) {
               this.fraImgSub2Eff.drawFrameNew(this.idFrame * this.fraImgSub2Eff.framesPerRow + this.timer % this.fraImgSub2Eff.framesPerRow, this.startX, this.startY, this.Dir, 3, gameCanvas);
               this.imgExtra1.drawFrame(CRes.random(this.imgExtra1.frameCount), this.startX, this.startY, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.frameImages[2].drawFrame(z.elapsed % this.frameImages[2].frameCount, z.x, z.y, 0, 3, gameCanvas);
            }

            // Only during ticks 32 to 36, and on most frames, a random number of shots is drawn at
            // random x positions over the target, 70 px above its feet.
            if (this.timer >= 32 && this.timer <= 36 && !this.isTargetGone(2) && CRes.random(4) != 0) {
               int lanBan = CRes.random(1, 5);

               for(int i = 0; i < lanBan; ++i) {
                  int hDan = CRes.random(0, 25) + this.objBeFireMain.x;
                  this.frameImages[1].drawFrame(CRes.random(this.frameImages[1].frameCount), hDan, this.objBeFireMain.y - 70, 0, 0, gameCanvas);
               }
            }

            if (this.timer >= 20 && this.timer <= 38) {
               // The pically[0] sign shows frame 0 on ticks 20–23 and 36–38, frame 1 on ticks
               // 24–27 and frame 2 on ticks 28–35.
               if (this.timer >= 24 && this.timer < 36) {
                  if (this.timer < 28) {
                     this.frameImages[0].drawFrame(1, this.objBeFireMain.x, this.objBeFireMain.y - 60, 0, 33, gameCanvas);
                  } else if (this.timer < 36) {
                     this.frameImages[0].drawFrame(2, this.objBeFireMain.x, this.objBeFireMain.y - 60, 0, 33, gameCanvas);
                  }
               } else {
                  this.frameImages[0].drawFrame(0, this.objBeFireMain.x, this.objBeFireMain.y - 60, 0, 33, gameCanvas);
               }
            }

            return;
         case 142:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               // Positions in this branch are stored multiplied by 10, so a stored 1234 draws at
               // 123.
               this.fraImgEff.drawFrame((z.type + this.timer) % this.fraImgEff.frameCount, z.x / 10, z.y / 10, z.Dir, 3, gameCanvas);
            }

            return;
         case 147:
            this.fraImgEff.drawFrame(5, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 149: {
            int index = this.timer;
            // The animation holds on frame 2 from tick 2 on.
            if (index > 2) {
               index = 2;
            }

            this.fraImgEff.drawFrame(index, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         }
         case 151:
         case 152:
         case 153:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               // frame selects a group of three frames, and only the first two alternate, every
               // two ticks.
               this.fraImgEff.drawFrame(this.frame * 3 + this.timer / 2 % 2, z.x, z.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 154:
            this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 155:
            if (this.timer < 2 || this.timer > 5) {
               this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, this.x + this.startX, this.y, this.Dir, 3, gameCanvas);
            }

            if (this.timer < 6 && this.timer > 1) {
               // Over ticks 2 to 5 this gives frames 0, 1, 1, 0, because 1 is added once timer
               // passes 3.
               this.fraImgSubEff.drawFrame((this.timer + (this.timer > 3 ? 1 : 0)) % 2, this.x + this.startX, this.y, 0, 3, gameCanvas);
            }

            return;
         case 158:
         case 177:
            if (this.timer >= 20 && this.timer <= 25) {
               this.fraImgEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 160:
            this.drawAura(gameCanvas);
            return;
         case 161:
            this.drawSweep(gameCanvas);
            return;
         case 164:
         case 227:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.dis == 0) {
                  this.fraImgEff.drawFrame(_p.frame, _p.x, _p.y, this.Dir, 3, gameCanvas);
               } else {
                  this.fraImgSubEff.drawFrame(_p.frame, _p.x, _p.y, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 165:
         case 166: {
            // Only indices 0 and 1 of a six-step cycle are drawn, so the frame shows for 4 ticks
            // out of every 12.
            int index = this.timer / 2 % 6;
            if (index < 2) {
               this.fraImgEff.drawFrame(index, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         }
         case 167:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(_p.frame, _p.x, _p.y, 0, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.imgExtra1.drawFrameNew(_p.f / 3, _p.x, _p.y, 0, 33, gameCanvas);
            }

            if (this.timer >= 4 && this.timer <= 5) {
               // The sub4 image is drawn at full height on tick 4 and at half height on tick 5,
               // because the divisor is timer - 3.
               gameCanvas.drawRegion(this.imgExtra2.getImage(), 0, 0, this.imgExtra2.frameWidth, this.imgExtra2.frameHeight / (this.timer - 3), 0, this.x1000, this.y1000, 33);
            }

            if (this.timer > 4) {
               // In the last three ticks before fRemove the frame counts down 3, 2, 1, so the
               // closing plays the opening sequence backward.
               if (this.timer > this.fRemove - 4) {
                  this.fraImgSub2Eff.drawFrame(this.fRemove - this.timer, this.x1000, this.y1000, 0, 33, gameCanvas);
               } else {
                  this.fraImgSub2Eff.drawFrame(3, this.x1000, this.y1000, 0, 33, gameCanvas);
               }
            }

            if (this.timer < 8) {
               this.fraImgSubEff.drawFrame(this.timer / 2, this.x1000, this.y1000, 0, 33, gameCanvas);
            }

            return;
         case 168:
            if (this.timer < 12) {
               // mtChuyenDong has one row per two ticks, so ticks 0 to 11 read rows 0 to 5.
               // Columns 1 and 2 give the x and y offsets.
               int dx = this.offsets[this.timer / 2][1];
               int dy = this.offsets[this.timer / 2][2];
               int facing = 0;
               // When the firer faces Dir 2 the sprite is mirrored and the x offset negated. This
               // is skipped when isSkipped(1) is true, so objFireMain is not read then.
               if (!this.isTargetGone(1) && this.objFireMain.Dir == 2) {
                  facing = 2;
                  dx = -this.offsets[this.timer / 2][1];
               }

               this.fraImgEff.drawFrameNew(this.timer / 2 % this.fraImgEff.frameCount, this.x + dx, this.y + dy, facing, 3, gameCanvas);
            }

            return;
         case 169:
         case 237:
         case 900:
         case 901:
         case 902:
            if (this.timer <= 20 && !this.isTargetGone(1)) {
               this.imgExtra2.drawFrame(CRes.random(this.imgExtra2.frameCount), this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2 + 3, 0, 3, gameCanvas);
            }

            // Odd-indexed VecSubEff entries are drawn before the beam rectangles and even-indexed
            // ones after, so half the particles sit behind the beam and half in front. The loop
            // below must stay the complement of this one.
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               if (i % 2 == 1) {
                  Point _p = (Point)this.VecSubEff.elementAt(i);
                  // Positions here are stored multiplied by 10. _p.frame selects the sprite row,
                  // and gameTick / 2 cycles the columns. With framesPerRow 4 and gameTick 9, the
                  // column is 4 % 4 = 0.
                  this.fraImgSubEff.drawFrameNew(_p.frame * this.fraImgSubEff.framesPerRow + GameCanvas.gameTick / 2 % this.fraImgSubEff.framesPerRow, _p.x / 10, _p.y / 10, 0, 3, gameCanvas);

                  // Four copies of the row's first frame are stacked 73 px apart upward, each
                  // mirrored at random per frame, forming a column above the point.
                  for(int j = 0; j < 4; ++j) {
                     this.fraImgEff.drawFrameNew(_p.frame * this.fraImgEff.framesPerRow, _p.x / 10, _p.y / 10 - j * 73, CRes.random(2) == 0 ? 0 : 2, 33, gameCanvas);
                  }
               }
            }

            if (this.timer > 16) {
               // yxy is (gameTick % 2) << 1, so it is 0 or 2 for a non-negative tick. It narrows
               // the three inner layers by 4 px on alternate ticks, which makes the beam core
               // flicker.
               int yxy = GameCanvas.gameTick % 2 << 1;
               if (this.y1000 == 0) {
                  this.imgExtra1.drawFrameNew(GameCanvas.gameTick / 3 % this.imgExtra1.frameCount, this.x, this.y + 7, 0, 3, gameCanvas);
               }

               // Six filled rectangles form the beam, outermost first. Each layer is 2 px narrower
               // per side, and all are centred on x. x - 20 - -4 is x - 16, and with width 32 it
               // spans x - 16 to x + 16. Each fill colour is MauEff.lay's result for typeEffSkill,
               // a layer slot 0 to 5 and the value written here.
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 0, -6749983));
               // Each rectangle is 360 px tall and starts 350 above y, lifted further by y1000, so
               // it reaches 10 px below y - y1000.
               gameCanvas.fillRect(this.x - 20 - -4, this.y - 350 - this.y1000, 32, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 1, -7733009));
               gameCanvas.fillRect(this.x - 18 - -4, this.y - 350 - this.y1000, 28, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 2, -3234052));
               gameCanvas.fillRect(this.x - 16 - -4, this.y - 350 - this.y1000, 24, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 3, -7733009));
               gameCanvas.fillRect(this.x - 14 - -4 + yxy, this.y - 350 - this.y1000, 20 - (yxy << 1), 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 4, -3234052));
               gameCanvas.fillRect(this.x - 12 - -4 + yxy, this.y - 350 - this.y1000, 16 - (yxy << 1), 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 5, -546562));
               gameCanvas.fillRect(this.x - 10 - -4 + yxy, this.y - 350 - this.y1000, 12 - (yxy << 1), 360);
            }

            // These particles are drawn between the beam and the even-indexed sub particles.
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(_p.f / 2, _p.x, _p.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               if (i % 2 == 0) {
                  Point _p = (Point)this.VecSubEff.elementAt(i);
                  this.fraImgSubEff.drawFrameNew(_p.frame * this.fraImgSubEff.framesPerRow + GameCanvas.gameTick / 2 % this.fraImgSubEff.framesPerRow, _p.x / 10, _p.y / 10, 0, 3, gameCanvas);

                  for(int j = 0; j < 4; ++j) {
                     this.fraImgEff.drawFrameNew(_p.frame * this.fraImgEff.framesPerRow, _p.x / 10, _p.y / 10 - j * 73, CRes.random(2) == 0 ? 0 : 2, 33, gameCanvas);
                  }
               }
            }

            return;
         case 170:
         case 238:
            if (this.timer <= 20 && !this.isTargetGone(1)) {
               this.imgExtra2.drawFrame(CRes.random(this.imgExtra2.frameCount), this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2 + 3, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               int facing = 0;
               if (this.Dir == 2) {
                  facing = 2;
               }

               // Before counter reaches limit the particle draws a full frame, with column
               // selecting the sprite row and type the column. For 8 ticks after limit, only the
               // top z.mode pixel rows of that cell are drawn. After that the particle is
               // invisible.
               if (z.elapsed >= z.duration) {
                  // counter % 5 == 2 skips one tick in five, which gives a blink in both stages.
                  if (this.fraImgEff.getImage() != null && z.elapsed % 5 != 2 && z.elapsed < z.duration + 8) {
                     gameCanvas.drawRegion(this.fraImgEff.getImage(), z.column * this.fraImgEff.frameWidth, z.type * this.fraImgEff.frameHeight, this.fraImgEff.frameWidth, z.mode, facing, z.x, z.y, 33);
                  }
               } else if (z.elapsed % 5 != 2) {
                  this.fraImgEff.drawFrameNew(z.column * this.fraImgEff.framesPerRow + z.type, z.x, z.y, facing, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.imgExtra1.drawFrameNew(_p.frame * this.imgExtra1.framesPerRow + GameCanvas.gameTick / 2 % this.imgExtra1.framesPerRow, _p.x / 10, _p.y / 10, 0, 3, gameCanvas);

               for(int j = 0; j < 4; ++j) {
                  this.fraImgSub2Eff.drawFrameNew(_p.frame * this.fraImgSub2Eff.framesPerRow, _p.x / 10, _p.y / 10 - j * 73, CRes.random(2) == 0 ? 0 : 2, 33, gameCanvas);
               }
            }

            return;
         case 171:
         case 239:
         case 910:
         case 911:
         case 912:
            if (this.timer < 20 && !this.isTargetGone(1) && (this.timer <= 8 || this.timer >= 13)) {
               this.imgExtra1.drawFrame(this.timer / 2 % this.imgExtra1.frameCount, this.objFireMain.x, this.objFireMain.y + this.objFireMain.yOffset, this.Dir, 33, gameCanvas);
            }

            // VecEff is walked from the end to the start in both passes. Particles with the fSmall
            // values tested here are drawn before the beam, and the rest after it (second loop).
            // The two conditions must stay complementary, or a particle is drawn twice or never.
            for(int i = this.VecEff.size() - 1; i >= 0; --i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0 && _p.fSmall >= 2) {
                  this.fraImgEff.drawFrame(_p.f / 2 % this.fraImgEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               } else if (_p.frame == 1 && _p.fSmall == 3) {
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               }
            }

            // In this branch y1000 is the beam's height in pixels. Each layer starts y1000 above y
            // and ends at y, with the same centring as the other beam branch.
            if (this.timer > 6 && this.timer < this.fRemove) {
               int yxy = GameCanvas.gameTick % 2 << 1;
               this.fraImgSub2Eff.drawFrame(GameCanvas.gameTick / 3 % this.fraImgSub2Eff.frameCount, this.x, this.y - 3, 0, 3, gameCanvas);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 0, -54784));
               gameCanvas.fillRect(this.x - 20 - -4, this.y - this.y1000, 32, this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 1, -31744));
               gameCanvas.fillRect(this.x - 18 - -4, this.y - this.y1000, 28, this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 2, -12032));
               gameCanvas.fillRect(this.x - 16 - -4, this.y - this.y1000, 24, this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 3, -31744));
               gameCanvas.fillRect(this.x - 14 - -4 + yxy, this.y - this.y1000, 20 - (yxy << 1), this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 4, -12032));
               gameCanvas.fillRect(this.x - 12 - -4 + yxy, this.y - this.y1000, 16 - (yxy << 1), this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 5, -131));
               gameCanvas.fillRect(this.x - 10 - -4 + yxy, this.y - this.y1000, 12 - (yxy << 1), this.y1000);
            }

            // Second pass: particles not drawn in the first pass are drawn here, over the beam.
            for(int i = this.VecEff.size() - 1; i >= 0; --i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0 && _p.fSmall < 2) {
                  this.fraImgEff.drawFrame(_p.f / 2 % this.fraImgEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               } else if (_p.frame == 1 && _p.fSmall != 3) {
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               }
            }

            return;
         case 172:
         case 240:
            if (this.timer < 20 && !this.isTargetGone(1) && (this.timer <= 8 || this.timer >= 13)) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y + this.objFireMain.yOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 173:
            this.drawGlow(gameCanvas);
            return;
         case 174:
            if (this.timer >= 4 && this.timer <= this.fRemove && !this.isTargetGone(1)) {
               // Frame 0 shows on ticks 4 and 5, then frame 1 until fRemove. It is drawn 36 px
               // ahead of the firer, scaled by am_duong.
               int frame = 1;
               if (this.timer < 6) {
                  frame = 0;
               }

               this.fraImgEff.drawFrame(frame, this.objFireMain.x + this.am_duong * 36, this.objFireMain.y - 25, this.objFireMain.Dir, 3, gameCanvas);
            }

            return;
         case 175:
            this.drawBolt(gameCanvas);
            return;
         case 178:
            this.drawShield(gameCanvas);
            return;
         case 179:
         case 241:
            if (this.timer > 0 && this.timer <= 2 || this.timer >= 24 && this.timer <= 25) {
               this.fraImgEff.drawFrame(0, this.x + this.am_duong * 5, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.frame == 0) {
                  if (this.frame == 1) {
                     this.imgExtra2.drawFrameNew(_p.f / 2 % this.imgExtra2.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
                  } else {
                     this.fraImgSubEff.drawFrameNew((_p.f + _p.frame) % this.fraImgSubEff.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
                  }
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (this.frame == 1) {
                  // frame == 1 selects the richer variant: the main sprite, a ground sprite 60 px
                  // below, and on even steps a sub2 frame from row sheetRow.
                  this.fraImgSubEff.drawFrame(_p.f % this.fraImgSubEff.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
                  this.imgExtra1.drawFrame(0, _p.x, _p.y + 60, _p.dis, 3, gameCanvas);
                  if (_p.f % 2 == 0) {
                     this.fraImgSub2Eff.drawFrameNew(this.idFrame * this.fraImgSub2Eff.framesPerRow + _p.f / 3 % this.fraImgSub2Eff.framesPerRow, _p.x + this.am_duong * 10, _p.y + 5, _p.dis, 3, gameCanvas);
                  }
               } else {
                  this.fraImgSubEff.drawFrameNew(_p.f % this.fraImgSubEff.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
               }
            }

            // This loop draws sub entries with frame 1 after VecEff, so they sit over the main
            // particles. Entries with frame 0 were drawn before them.
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.frame == 1 && this.frame == 1) {
                  this.imgExtra2.drawFrameNew(_p.f / 2 % this.imgExtra2.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
               }
            }

            return;
         case 195:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);

               // Four frames are stacked 73 px apart, starting 73 px above the point, with a
               // random mirror each frame. Positions are stored multiplied by 10.
               for(int j = 0; j < 4; ++j) {
                  this.fraImgEff.drawFrame(0, _p.x / 10, _p.y / 10 - 73 - j * 73, CRes.random(2) << 1, 0, gameCanvas);
               }

               this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x / 10 + 15, _p.y / 10 + 4, CRes.random(2) << 1, 33, gameCanvas);
            }

            return;
         case 196:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.f % this.fraImgEff.frameCount, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.frame == 0) {
                  this.fraImgSub2Eff.drawFrame(_p.f % this.fraImgSub2Eff.frameCount, _p.x, _p.y, this.Dir, 3, gameCanvas);
               } else {
                  // The two copies sit 50 px above the particle, one also 50 px left, drawn with
                  // transforms 0 and 2.
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x - 50, _p.y - 50, 0, 0, gameCanvas);
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y - 50, 2, 0, gameCanvas);
               }
            }

            return;
         case 197: {
            // Width grows by 15 px every two ticks from 30 and is capped at 76. Timer 0 gives 30,
            // 2 gives 45, 4 gives 60, 6 gives 75, and 8 or more gives 76.
            int damageWidth = 30 + this.timer / 2 * 15;
            int hcc = 0;
            if (damageWidth > 76) {
               damageWidth = 76;
            }

            // For Dir 0 the region's left edge moves back by its own width, so the strip grows
            // leftward from x. Otherwise it grows rightward.
            if (this.Dir == 0) {
               hcc = damageWidth;
            }

            if (this.fraImgEff.getImage() != null) {
               // Only the first damageWidth columns and 27 rows of the image are drawn, with y
               // lifted 13 so the strip is centred on y.
               gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, 0, damageWidth, 27, this.Dir, this.x - hcc, this.y - 13, 0);
            }

            return;
         }
         case 198:
            if (this.timer < 8) {
               this.fraImgEff.drawFrame(this.timer / 4, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.type, z.x, z.y, 0, 3, gameCanvas);
            }

            return;
         case 199:
            if (!this.isTargetGone(1) && this.objFireMain.isReady) {
               this.fraImgEff.drawFrame(0, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 200:
            if (this.timer < 20) {
               // The effect bobs 3 px: timer % 4 of 0 or 1 draws at y + 2, and 2 or 3 draws at y -
               // 1.
               this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x + 4 * this.am_duong, this.y - this.timer % 4 / 2 * 3 + 2, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame((z.type + z.elapsed) % this.fraImgEff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 202:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.elapsed / 2 % 2, z.x, z.y, 0, 3, gameCanvas);
            }

            // The firer-anchored frames below are skipped when isSkipped(1) is true. Particles
            // above are drawn either way.
            if (this.isTargetGone(1)) {
               return;
            }

            if (this.timer < 10) {
               this.fraImgEff.drawFrame(this.timer / 2, this.x, this.objFireMain.y - this.objFireMain.hOne - 15, 0, 3, gameCanvas);
            } else if (this.timer < 12) {
               this.fraImgEff.drawFrame(2, this.x + this.am_duong * 20, this.objFireMain.y - this.objFireMain.hOne / 2 - 20, 0, 3, gameCanvas);
            }

            return;
         case 203:
            if (!this.isTargetGone(1) && this.objFireMain.isReady) {
               this.fraImgEff.drawFrame(0, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 204:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f % this.fraImgSubEff.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
               this.fraImgSub2Eff.drawFrame(0, _p.x, _p.y + 60, _p.dis, 3, gameCanvas);
            }

            return;
         case 205:
            if (this.timer > 10 && this.timer <= this.fRemove) {
               this.fraImgEff.drawFrame(0, this.x + this.x1000 / 1000, this.y + this.y1000 / 1000, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(1 + _p.f / 3, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 206:
            if (this.timer < this.endFrame) {
               this.drawFrame(gameCanvas, this.fraImgEff, this.frame, this.x, this.y);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 207:
            if (this.timer < this.endFrame) {
               this.fraImgEff.drawFrame(3, this.x, this.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 208:
            this.drawCircle(gameCanvas);
            return;
         case 209:
         case 242:
            if (this.typeEffSkill == 242 && this.objFireMain != null && this.timer < 11) {
               // Type 242 draws a copy of the firer 120 px ahead, facing the other way, for the
               // first 11 ticks.
               this.objFireMain.drawObj(gameCanvas, this.objFireMain.x + this.am_duong * 120, this.objFireMain.y, this.objFireMain.power, this.objFireMain.Dir == 0 ? 2 : 0, true);
            }

            if (this.frame == 1) {
               for(int i = 0; i < this.VecEff.size(); ++i) {
                  Point _p = (Point)this.VecEff.elementAt(i);
                  // The sub overlay is drawn only when its sheet and image exist.
                  if (this.fraImgSubEff != null && this.fraImgSubEff.image != null) {
                     this.fraImgSubEff.drawFrameNew(CRes.random(this.fraImgSubEff.framesPerRow), _p.x, _p.y, 0, 3, gameCanvas);
                  }

                  this.fraImgEff.drawFrameNew(6 + _p.frame, _p.x, _p.y, 0, 3, gameCanvas);
               }
            } else {
               for(int i = 0; i < this.VecEff.size(); ++i) {
                  Point _p = (Point)this.VecEff.elementAt(i);
                  this.fraImgEff.drawFrameNew(6 + _p.frame, _p.x, _p.y, 0, 3, gameCanvas);
               }
            }

            if (this.timer < this.fRemove) {
               // Only ticks before fRemove read mframe here, and sprite frames start at index 6 in
               // this sheet.
               this.fraImgEff.drawFrameNew(6 + this.mframe[this.timer], this.x, this.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 210:
         case 243:
            this.drawSplash(gameCanvas);
            return;
         case 211:
         case 244:
            this.drawRipple(gameCanvas);
            return;
         case 212:
         case 271:
         case 274:
         case 275:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.f % this.fraImgEff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 219:
         case 292:
            if (this.timer == 4) {
               this.fraImgSubEff.drawFrame(0, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            if (this.timer == 24) {
               this.fraImgSubEff.drawFrame(0, this.x1000, this.y1000, this.Dir, 33, gameCanvas);
            }

            // mframe maps each tick to a frame, and a negative entry means nothing is drawn that
            // tick. mframe needs an entry for every tick the effect is drawn, or the lookup throws
            // and the outer handler ends this frame's drawing.
            if (this.mframe[this.timer] >= 0) {
               this.fraImgEff.drawFrame(this.mframe[this.timer], this.x, this.y + 5, this.Dir, 33, gameCanvas);
            }

            return;
         case 224:
            if (this.timer == 1 || this.timer == 15) {
               this.fraImgEff.drawFrame(0, this.x, this.y, 0, 33, gameCanvas);
            }

            if (this.objFireMain.isReady) {
               // The frameOffsets row advances every two ticks. Java division truncates toward
               // zero, so timer 1, 2 and 3 all read row 0, and timer 4 and 5 read row 1. The table
               // needs one row per two ticks the effect lives.
               this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x + this.offsets[(this.timer - 2) / 2][0], this.y + this.offsets[(this.timer - 2) / 2][1], this.Dir, 33, gameCanvas);
            }

            return;
         case 228:
         case 259:
         case 260:
         case 261:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(_p.f, _p.x, _p.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.frame, _p.x, _p.y, 0, 33, gameCanvas);
            }

            // The firer frame is drawn only on ticks 4 to 12, and not when isSkipped(1) is true.
            if (this.isTargetGone(1) || this.timer < 4 || this.timer > 12) {
               return;
            }

            this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.framesPerRow, this.objFireMain.x - this.am_duong * 20, this.objFireMain.y - this.objFireMain.yOffset - 15, this.objFireMain.Dir, 3, gameCanvas);
            return;
         // Type 233 draws nothing in this method.
         case 233:
            return;
         case 245:
         case 251:
            // The guard on timer - 8 keeps the frameOffsets index in range when the table has
            // fewer than 12 rows. Each row holds a frame index, an x offset and a y offset. The x
            // offset plus 20 is scaled by am_duong, and the y offset lifts the frame above the
            // firer's mid-height.
            if (!this.isTargetGone(1) && this.timer >= 8 && this.timer <= 19 && this.timer - 8 < this.offsets.length) {
               this.fraImgEff.drawFrameNew(this.offsets[this.timer - 8][0], this.objFireMain.x + this.am_duong * (this.offsets[this.timer - 8][1] + 20), this.objFireMain.y - this.objFireMain.hOne / 2 - this.offsets[this.timer - 8][2] - this.objFireMain.yOffset, this.objFireMain.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
            }

            return;
         case 246:
         case 253:
            if (this.timer >= 10 && this.timer <= this.fRemove - 4 && this.timer % 3 != 2) {
               this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x, this.y + 3, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0) {
                  this.fraImgEff.drawFrame(0, _p.x, _p.y, 0, 3, gameCanvas);
               } else if (_p.frame == 1) {
                  if (this.fraImgEff.getImage() != null) {
                     gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, 0, this.fraImgEff.frameWidth, this.fraImgEff.frameHeight - _p.dis, 0, _p.x, _p.y, 33);
                  }
               } else if ((_p.frame == 2 || _p.frame == 3) && this.fraImgEff.getImage() != null) {
                  // Frames 2 and 3 select source rows 1 and 2 of the sheet, each also clipped from
                  // below by dis pixels.
                  gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, (_p.frame - 1) * this.fraImgEff.frameHeight, this.fraImgEff.frameWidth, this.fraImgEff.frameHeight - _p.dis, 0, _p.x, _p.y, 33);
               }
            }

            return;
         case 247:
         case 254:
            if (this.timer >= 5 && this.timer <= 7) {
               if (this.fraImgEff.getImage() != null) {
                  // The width grows a quarter at a time. Ticks 5, 6 and 7 draw 1/4, 2/4 and 3/4 of
                  // imgWidth, for example 20, 40 and 60 px of an 80 px image.
                  gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, 0, this.fraImgEff.frameWidth / 4 * (this.timer - 4), this.fraImgEff.frameHeight, this.Dir, this.x, this.y, 3);
               }

               if (!this.isTargetGone(1)) {
                  this.fraImgSub2Eff.drawFrame(0, this.x - this.am_duong * 10, this.objFireMain.y - this.objFireMain.hOne + 10, this.Dir, 3, gameCanvas);
               }
            }

            if (this.timer == 7 || this.timer == 8 || this.timer == 14 || this.timer == 15) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.x - this.am_duong * 14, this.y, this.Dir, 3, gameCanvas);
               if (!this.isTargetGone(1)) {
                  this.fraImgSub2Eff.drawFrame(0, this.x - this.am_duong * 10, this.objFireMain.y - this.objFireMain.hOne + 10, this.Dir, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               if (this.typeEffSkill == 254 && CRes.random(2) == 0) {
                  this.imgExtra1.drawFrame(CRes.random(5), z.x / 10 + CRes.randomSigned(5) + this.am_duong * 5, z.y / 10 - 8, z.Dir, 3, gameCanvas);
               }

               // Positions are stored multiplied by 10. For type 254 each particle may get random
               // sparks both before and after its main frame, so some land behind it and some in
               // front.
               this.fraImgEff.drawFrame(z.elapsed / 2 % this.fraImgEff.frameCount, z.x / 10, z.y / 10, z.Dir, 3, gameCanvas);
               if (this.typeEffSkill == 254 && CRes.random(2) == 0) {
                  this.imgExtra1.drawFrame(CRes.random(5), z.x / 10 + CRes.randomSigned(5) + this.am_duong * 20, z.y / 10 - 8, z.Dir, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.fRe == 5) {
                  this.imgExtra1.drawFrame(_p.f % this.imgExtra1.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
               } else {
                  this.fraImgSubEff.drawFrame(_p.f % this.fraImgSubEff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
               }
            }

            return;
         case 248:
         case 255:
            // Nothing is drawn when isSkipped(1) is true. Otherwise frames appear only on the
            // listed ticks and on ticks 15 to 19.
            if (this.isTargetGone(1)) {
               return;
            }

            if (this.timer == 5 || this.timer == 6 || this.timer == 10 || this.timer == 11 || this.timer == 14) {
               this.fraImgSubEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset, 0, 33, gameCanvas);
            }

            if (this.timer < 15 || this.timer > 19) {
               return;
            }

            this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset, 0, 33, gameCanvas);
            return;
         case 249:
         case 252:
            if (!this.isTargetGone(1) && (this.timer == 6 || this.timer == 8 || this.timer == 19 || this.timer == 21)) {
               this.fraImgSub2Eff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, 0, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // Each particle walks frameOffsets starting at its own phase (frame) and wraps at
               // the table length. With 6 rows, f 4 and frame 3, the row is 1. fSmall scales the x
               // offset, and limitY raises both layers.
               int row = (_p.f + _p.frame) % this.offsets.length;
               this.fraImgSubEff.drawFrameNew(_p.f % this.fraImgSubEff.frameCount, _p.x, _p.y - _p.limitY, _p.dis, 3, gameCanvas);
               this.fraImgEff.drawFrameNew(this.offsets[row][0], _p.x + _p.fSmall * (this.offsets[row][1] + 20), _p.y - this.offsets[row][2] - _p.limitY, _p.dis, 3, gameCanvas);
            }

            return;
         case 250:
            this.drawBeam(gameCanvas);
            return;
         case 266:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               // Entries appear one by one, every 4 ticks: entry 0 after tick 3, entry 1 after
               // tick 7, entry 2 after tick 11.
               if (this.timer > 3 + (i << 2)) {
                  Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
                  int facing = 0;
                  if (this.Dir == 2) {
                     facing = 2;
                  }

                  this.fraImgEff.drawFrame(0, z.x, z.y, facing, 3, gameCanvas);
               }
            }

            return;
         case 267:
            if (this.timer <= 2) {
               return;
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               int facing = 0;
               if (this.Dir == 2) {
                  facing = 2;
               }

               this.fraImgEff.drawFrame(0, z.x, z.y - 5, facing, 3, gameCanvas);
            }

            return;
         case 268:
            if (this.timer >= 2 && this.timer <= 11 || this.timer >= 16 && this.timer <= 25) {
               // animTick alternates two frames over two windows, ticks 2 to 11 and 16 to 25.
               this.fraImgEff.drawFrame(GameCanvas.gameTick % 2, this.x1000, this.y + 3, 0, 3, gameCanvas);
            }

            return;
         case 269:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(GameCanvas.gameTick % 2, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 276:
         case 277:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame((z.type + z.elapsed) % this.fraImgEff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 278:
         case 279:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // Sprites are laid out five per dis row in the main sheet and four per row in the
               // sub sheet. Positions are offsets from the target's x and this effect's y.
               this.fraImgEff.drawFrameNew(_p.frame + _p.dis * 5, this.objBeFireMain.x + _p.x, this.y + _p.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSubEff.drawFrameNew(_p.frame + (_p.dis << 2), this.objBeFireMain.x + _p.x, this.y + _p.y, 0, 3, gameCanvas);
            }

            return;
         case 280:
            this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.x, this.y, 0, 3, gameCanvas);
            this.fraImgEff.drawFrame(0, this.fixedX, this.fixedY, 0, 3, gameCanvas);
            return;
         case 281:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               int hh = z.elapsed * this.fraImgEff.frameHeight / 3 + this.fraImgEff.frameHeight / 3;
               if (hh > this.fraImgEff.frameHeight) {
                  hh = this.fraImgEff.frameHeight;
               }

               if (this.fraImgEff.getImage() != null) {
                  gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, this.fraImgEff.frameHeight - hh + z.elapsed % this.fraImgEff.frameCount * this.fraImgEff.frameHeight, this.fraImgEff.frameWidth, hh, 0, z.x, z.y, 33);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               // Sub entries appear every 4 ticks from tick 9 on: entry i shows once timer exceeds
               // 8 + 4i.
               if (this.timer > 8 + (i << 2)) {
                  Point_Focus z = (Point_Focus)this.VecSubEff.elementAt(i);
                  int facing = 0;
                  if (this.Dir == 2) {
                     facing = 2;
                  }

                  this.fraImgSub2Eff.drawFrame(this.timer % this.fraImgSub2Eff.frameCount, z.x, z.y, facing, 3, gameCanvas);
               }
            }

            return;
         case 282:
            if (this.timer > 12 && this.timer < 15) {
               this.fraImgEff.drawFrame(this.timer - 13, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            } else if (this.timer > 22 && this.timer < 25) {
               this.fraImgEff.drawFrame(this.timer - 23, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            } else if (this.timer > 28 && this.timer < 31) {
               this.fraImgEff.drawFrame(this.timer - 29, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            } else if (this.timer > 34 && this.timer < 37) {
               this.fraImgEff.drawFrame(this.timer - 35, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               int dis = _p.dis;
               int frame = _p.frame;
               // Same frame and transform remap as type 104, applied to the sub sheet.
               if (_p.frame == 2) {
                  dis = 5;
               } else if (_p.frame == 3) {
                  frame = 2;
               }

               this.fraImgSubEff.drawFrame(frame, _p.x, _p.y, dis, 3, gameCanvas);
            }

            return;
         case 291:
            if (this.timer == 4) {
               this.fraImgSubEff.drawFrame(0, this.x1000, this.y1000, this.Dir, 33, gameCanvas);
            }

            if (this.mframe[this.timer] >= 0) {
               this.fraImgEff.drawFrame(this.mframe[this.timer], this.objBeFireMain.x - this.am_duong * 30, this.objBeFireMain.y + 5, this.Dir, 33, gameCanvas);
            }

            return;
         case 301:
            if (this.timer == 1 || this.timer == 15) {
               this.fraImgEff.drawFrame(0, this.x, this.y, 0, 33, gameCanvas);
            }

            if (this.objFireMain.isReady) {
               this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x + this.offsets[(this.timer - 2) / 2][0], this.y + this.offsets[(this.timer - 2) / 2][1], this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               // Entry i shows once timer exceeds 4i, so entry 0 shows from tick 1.
               if (this.timer > i << 2) {
                  Point_Focus z = (Point_Focus)this.VecSubEff.elementAt(i);
                  int facing = 0;
                  if (this.Dir == 0) {
                     facing = 2;
                  }

                  this.fraImgSub2Eff.drawFrame(this.timer % this.fraImgSub2Eff.frameCount, z.x, z.y, facing, 3, gameCanvas);
               }
            }

            return;
         case 303:
         case 503:
            if (this.timer >= 10 && this.timer <= this.fRemove) {
               this.drawFrame(gameCanvas, this.fraImgEff, this.frame, this.x, this.y);
               this.drawFrame(gameCanvas, this.fraImgEff, this.frameA, this.focusA.x, this.focusA.y);
               this.drawFrame(gameCanvas, this.fraImgEff, this.frameB, this.focusB.x, this.focusB.y);
            }

            return;
         case 401:
            return;
         case 402:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame != 0) {
                  int index;
                  if (_p.f < _p.fRe - 3) {
                     index = (_p.f + _p.fSmall) % 3;
                  } else {
                     index = this.fraImgEff.framesPerRow - (_p.fRe - _p.f);
                  }

                  this.fraImgEff.drawFrame(index, _p.x / 1000, _p.y / 1000, 0, 3, gameCanvas);
               }
            }

            return;
         case 471:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.f % this.fraImgEff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 472:
            this.drawTrail(gameCanvas);
            return;
         case 473:
            this.drawHalo(gameCanvas);
            return;
         case 481:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               // Like the branch for 86, but each step reveals 1/frameCount of the frame instead
               // of a third. With imgHeight 40 and frameCount 4: counter 0 gives 10, and counter 3
               // or more gives 40. frameCount must not be zero.
               int hh = z.elapsed * this.fraImgEff.frameHeight / this.fraImgEff.frameCount + this.fraImgEff.frameHeight / this.fraImgEff.frameCount;
               if (hh > this.fraImgEff.frameHeight) {
                  hh = this.fraImgEff.frameHeight;
               }

               if (this.fraImgEff.getImage() != null) {
                  gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, this.fraImgEff.frameHeight - hh + z.elapsed % this.fraImgEff.frameCount * this.fraImgEff.frameHeight, this.fraImgEff.frameWidth, hh, 0, this.x, this.y, 33);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecSubEff.elementAt(i);
               int facing = 2;
               if (this.Dir == 2) {
                  facing = 0;
               }

               if (this.timer > 8) {
                  this.fraImgSub2Eff.drawFrame((this.timer - 8) / this.multiplier % this.fraImgSub2Eff.frameCount, z.x, z.y + 5, facing, 3, gameCanvas);
               }
            }

            return;
         case 482:
            if (this.mframe[this.timer] >= 0) {
               this.fraImgEff.drawFrame(this.mframe[this.timer], this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // frameMap turns a particle's step into a frame, and a negative entry hides the
               // particle for that step.
               if (this.mframe[_p.f] >= 0) {
                  this.fraImgSubEff.drawFrame(this.mframe[_p.f], _p.x, _p.y, this.Dir == 2 ? 0 : 2, 3, gameCanvas);
               }
            }

            if (this.timer > 30) {
               for(int i = 0; i < this.VecSubEff.size(); ++i) {
                  Point_Focus z = (Point_Focus)this.VecSubEff.elementAt(i);
                  // The first sub entry faces the opposite way from the others, and the pair swaps
                  // with Dir.
                  if (this.Dir == 2) {
                     this.fraImgSubEff.drawFrame(7, z.x, z.y, i == 0 ? 2 : 0, 3, gameCanvas);
                  } else {
                     this.fraImgSubEff.drawFrame(7, z.x, z.y, i == 0 ? 0 : 2, 3, gameCanvas);
                  }
               }
            }

            return;
         case 483:
            if (this.timer >= 9 && this.timer <= 11 || this.timer >= 24 && this.timer <= 26) {
               this.imgExtra2.drawFrame(0, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
            }

            if (this.timer <= 11 || this.timer >= 26) {
               // Facing is the reverse of Dir, unlike the matching layer in type 123.
               this.fraImgEff.drawFrameNew(this.timer / this.multiplier % this.fraImgEff.frameCount, this.x + this.am_duong * 5, this.y, this.Dir == 0 ? 2 : 0, 3, gameCanvas);
            }

            this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y + 20, this.Dir == 0 ? 2 : 0, 33, gameCanvas);

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(z.elapsed / this.multiplier % this.fraImgSub2Eff.frameCount, z.x, z.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 491:
            if (this.timer == 4) {
               this.fraImgSubEff.drawFrame(0, this.x1000, this.y1000, this.Dir, 33, gameCanvas);
            }

            if (this.timer > 4 && this.timer < this.fRemove) {
               this.fraImgSub2Eff.drawFrame((this.timer - 5) / 2 % this.fraImgSub2Eff.frameCount, this.objBeFireMain.x - this.am_duong * 30, this.objBeFireMain.y, this.Dir, 33, gameCanvas);
            }

            if (this.mframe[this.timer] >= 0) {
               this.fraImgEff.drawFrame(this.mframe[this.timer], this.objBeFireMain.x - this.am_duong * 30, this.objBeFireMain.y + 5, this.Dir, 33, gameCanvas);
            }

            return;
         case 492:
            if (this.timer == 4) {
               this.fraImgSubEff.drawFrame(0, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            if (this.timer == 24) {
               this.fraImgSubEff.drawFrame(0, this.x1000, this.y1000, this.Dir, 33, gameCanvas);
            }

            if (this.mframe[this.timer] >= 0) {
               this.fraImgEff.drawFrame(this.mframe[this.timer], this.x, this.y + 5, this.Dir, 33, gameCanvas);
            }

            return;
         case 493:
            this.drawRain(gameCanvas);
            return;
         case 501:
            if (this.timer == 1 || this.timer == 15) {
               this.fraImgEff.drawFrame(0, this.x, this.y, 0, 33, gameCanvas);
            }

            if (this.objFireMain.isReady) {
               this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x + this.offsets[(this.timer - 2) / 2][0], this.y + this.offsets[(this.timer - 2) / 2][1], this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               // Same staggering as type 301, but the facing follows Dir instead of its inverse.
               if (this.timer > i << 2) {
                  Point_Focus z = (Point_Focus)this.VecSubEff.elementAt(i);
                  this.fraImgSub2Eff.drawFrame(this.timer % this.fraImgSub2Eff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 502:
            if (this.timer > 2 && this.timer < 15) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(0);
               this.imgExtra1.drawFrame(this.timer / 3 < this.imgExtra1.frameCount ? this.timer / 3 : this.imgExtra1.frameCount - 1, z.x, z.y, this.Dir ^ 2, 3, gameCanvas);
            }

            if (this.timer >= 7 && this.timer <= 15) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.objFireMain.x + this.am_duong * 40, this.objFireMain.y - this.objFireMain.hOne / 2 - 10, this.Dir, 3, gameCanvas);
            }

            if (this.timer >= 15) {
               // The second pair is drawn 40 px to the side, chosen by Dir, and 20 px higher than
               // the first.
               int hcc = 40;
               if (this.Dir == 2) {
                  hcc = -40;
               }

               this.fraImgSub2Eff.drawFrame(0, this.x, this.y + 50, this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(this.mframe[this.timer / 2 % this.mframe.length], this.x, this.y, this.Dir, 3, gameCanvas);
               this.fraImgSub2Eff.drawFrame(0, this.x + hcc, this.y - 20 + 50, this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(this.mframe[this.timer / 2 % this.mframe.length], this.x + hcc, this.y - 20, this.Dir, 3, gameCanvas);
            }

            return;
         case 511:
            if (this.timer < this.fRemove) {
               this.fraImgSubEff.drawFrameNew(this.idFrame * this.fraImgSubEff.framesPerRow + this.timer % this.fraImgSubEff.framesPerRow, this.x, this.y, this.Dir, 3, gameCanvas);
               int index = 12 + CRes.random(this.fraImgEff.framesPerRow);
               if (CRes.random(2) == 0) {
                  index -= 4;
               }

               this.fraImgEff.drawFrameNew(index, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            if (this.timer >= 5 && this.timer < this.fRemove) {
               this.fraImgSub2Eff.drawFrame((this.timer - 5) / 2 % this.fraImgSub2Eff.frameCount, this.objBeFireMain.x - this.am_duong * 30, this.objBeFireMain.y, this.Dir, 33, gameCanvas);
            }

            if (this.timer > 5 && this.timer % 4 == 0) {
               this.imgExtra1.drawFrameNew(this.timer % this.imgExtra1.frameCount, this.objBeFireMain.x - this.am_duong * 30, this.objBeFireMain.y, this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrameNew(12 - (_p.frame << 2) + _p.f, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 512:
            if (this.timer >= 20 && this.timer < 23 || this.timer >= 10 && this.timer < 13) {
               this.fraImgEff.drawFrame(this.timer % 10, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.imgExtra1.drawFrame(_p.f / 2, _p.x, _p.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrameNew(this.idFrame * this.fraImgSubEff.framesPerRow + z.elapsed % this.fraImgSubEff.framesPerRow, z.x, z.y, 0, 3, gameCanvas);
               this.fraImgSub2Eff.drawFrame(CRes.random(this.fraImgSub2Eff.frameCount), z.x, z.y, 0, 3, gameCanvas);
            }

            return;
         case 513:
            if (this.timer < this.fRemove) {
               this.fraImgSubEff.drawFrameNew(this.idFrame * this.fraImgSubEff.framesPerRow + this.timer % this.fraImgSubEff.framesPerRow, this.x, this.y, this.Dir, 3, gameCanvas);
               if (this.fraImgSub2Eff != null) {
                  this.fraImgSub2Eff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.elapsed % this.fraImgEff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
               if (this.fraImgSub2Eff != null) {
                  this.fraImgSub2Eff.drawFrame(z.elapsed % this.fraImgSub2Eff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 920:
         case 921:
            if (this.timer <= 20 && !this.isTargetGone(1)) {
               this.imgExtra2.drawFrame(CRes.random(this.imgExtra2.frameCount), this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2 + 3, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               if (i % 2 == 1) {
                  Point _p = (Point)this.VecSubEff.elementAt(i);
                  this.fraImgSubEff.drawFrameNew(_p.frame * this.fraImgSubEff.framesPerRow + GameCanvas.gameTick / 2 % this.fraImgSubEff.framesPerRow, _p.x / 10, _p.y / 10, 0, 3, gameCanvas);

                  for(int j = 0; j < 4; ++j) {
                     this.fraImgEff.drawFrameNew(_p.frame * this.fraImgEff.framesPerRow, _p.x / 10, _p.y / 10 - j * 73, CRes.random(2) == 0 ? 0 : 2, 33, gameCanvas);
                  }
               }
            }

            if (this.timer > 16) {
               int yxy = GameCanvas.gameTick % 2 << 1;
               if (this.y1000 == 0) {
                  this.imgExtra1.drawFrameNew(GameCanvas.gameTick / 3 % this.imgExtra1.frameCount, this.x, this.y + 7, 0, 3, gameCanvas);
               }

               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 0, -6749983));
               gameCanvas.fillRect(this.x - 20 - -4, this.y - 350 - this.y1000, 32, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 1, -7733009));
               gameCanvas.fillRect(this.x - 18 - -4, this.y - 350 - this.y1000, 28, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 2, -3234052));
               gameCanvas.fillRect(this.x - 16 - -4, this.y - 350 - this.y1000, 24, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 3, -7733009));
               gameCanvas.fillRect(this.x - 14 - -4 + yxy, this.y - 350 - this.y1000, 20 - (yxy << 1), 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 4, -3234052));
               gameCanvas.fillRect(this.x - 12 - -4 + yxy, this.y - 350 - this.y1000, 16 - (yxy << 1), 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 5, -546562));
               gameCanvas.fillRect(this.x - 10 - -4 + yxy, this.y - 350 - this.y1000, 12 - (yxy << 1), 360);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(_p.f / 2, _p.x, _p.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               if (i % 2 == 0) {
                  Point _p = (Point)this.VecSubEff.elementAt(i);
                  this.fraImgSubEff.drawFrameNew(_p.frame * this.fraImgSubEff.framesPerRow + GameCanvas.gameTick / 2 % this.fraImgSubEff.framesPerRow, _p.x / 10, _p.y / 10, 0, 3, gameCanvas);

                  for(int j = 0; j < 4; ++j) {
                     this.fraImgEff.drawFrameNew(_p.frame * this.fraImgEff.framesPerRow, _p.x / 10, _p.y / 10 - j * 73, CRes.random(2) == 0 ? 0 : 2, 33, gameCanvas);
                  }
               }
            }

            return;
         case 922:
         case 923:
            if (this.timer <= 20 && !this.isTargetGone(1)) {
               this.imgExtra2.drawFrame(CRes.random(this.imgExtra2.frameCount), this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2 + 3, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               int facing = 0;
               if (this.Dir == 2) {
                  facing = 2;
               }

               if (z.elapsed >= z.duration) {
                  if (this.fraImgEff.getImage() != null && z.elapsed % 5 != 2 && z.elapsed < z.duration + 8) {
                     gameCanvas.drawRegion(this.fraImgEff.getImage(), z.column * this.fraImgEff.frameWidth, z.type * this.fraImgEff.frameHeight, this.fraImgEff.frameWidth, z.mode, facing, z.x, z.y, 33);
                  }
               } else if (z.elapsed % 5 != 2) {
                  this.fraImgEff.drawFrameNew(z.column * this.fraImgEff.framesPerRow + z.type, z.x, z.y, facing, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.imgExtra1.drawFrameNew(_p.frame * this.imgExtra1.framesPerRow + GameCanvas.gameTick / 2 % this.imgExtra1.framesPerRow, _p.x / 10, _p.y / 10, 0, 3, gameCanvas);

               for(int j = 0; j < 4; ++j) {
                  this.fraImgSub2Eff.drawFrameNew(_p.frame * this.fraImgSub2Eff.framesPerRow, _p.x / 10, _p.y / 10 - j * 73, CRes.random(2) == 0 ? 0 : 2, 33, gameCanvas);
               }
            }

            return;
         case 930:
         case 931:
            if (this.timer < 20 && !this.isTargetGone(1) && (this.timer <= 8 || this.timer >= 13)) {
               this.imgExtra1.drawFrame(this.timer / 2 % this.imgExtra1.frameCount, this.objFireMain.x, this.objFireMain.y + this.objFireMain.yOffset, this.Dir, 33, gameCanvas);
            }

            for(int i = this.VecEff.size() - 1; i >= 0; --i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0 && _p.fSmall >= 2) {
                  this.fraImgEff.drawFrame(_p.f / 2 % this.fraImgEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               } else if (_p.frame == 1 && _p.fSmall == 3) {
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               }
            }

            if (this.timer > 6 && this.timer < this.fRemove) {
               int yxy = GameCanvas.gameTick % 2 << 1;
               this.fraImgSub2Eff.drawFrame(GameCanvas.gameTick / 3 % this.fraImgSub2Eff.frameCount, this.x, this.y - 3, 0, 3, gameCanvas);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 0, -54784));
               gameCanvas.fillRect(this.x - 20 - -4, this.y - this.y1000, 32, this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 1, -31744));
               gameCanvas.fillRect(this.x - 18 - -4, this.y - this.y1000, 28, this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 2, -12032));
               gameCanvas.fillRect(this.x - 16 - -4, this.y - this.y1000, 24, this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 3, -31744));
               gameCanvas.fillRect(this.x - 14 - -4 + yxy, this.y - this.y1000, 20 - (yxy << 1), this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 4, -12032));
               gameCanvas.fillRect(this.x - 12 - -4 + yxy, this.y - this.y1000, 16 - (yxy << 1), this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 5, -131));
               gameCanvas.fillRect(this.x - 10 - -4 + yxy, this.y - this.y1000, 12 - (yxy << 1), this.y1000);
            }

            for(int i = this.VecEff.size() - 1; i >= 0; --i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0 && _p.fSmall < 2) {
                  this.fraImgEff.drawFrame(_p.f / 2 % this.fraImgEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               } else if (_p.frame == 1 && _p.fSmall != 3) {
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               }
            }

            return;
         case 932:
         case 933:
            if (this.timer < 20 && !this.isTargetGone(1) && (this.timer <= 8 || this.timer >= 13)) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y + this.objFireMain.yOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 940:
            this.drawSplash(gameCanvas);
            return;
         case 941:
            this.drawSplash(gameCanvas);
            return;
         case 942:
            this.drawRipple(gameCanvas);
            return;
         case 943:
            this.drawRipple(gameCanvas);
            return;
         case 950:
         case 951: {
            int index = this.timer / 2 % 6;
            if (index < 2) {
               this.fraImgEff.drawFrame(index, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         }
         case 953:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame != 0) {
                  int index;
                  if (_p.f < _p.fRe - 3) {
                     index = (_p.f + _p.fSmall) % 3;
                  } else {
                     index = this.fraImgEff.framesPerRow - (_p.fRe - _p.f);
                  }

                  this.fraImgEff.drawFrame(index, _p.x / 1000, _p.y / 1000, 0, 3, gameCanvas);
               }
            }

            return;
         case 961:
            return;
         case 1998:
         case 1999:
            this.drawCore(gameCanvas);
            return;
         case 2000:
            // The frame comes from haloFrame, not timer, and is drawn 22 px above y.
            this.fraImgEff.drawFrame(this.frameIndex, this.x, this.y - 22, 0, 3, gameCanvas);
            return;
         case 10001:
            this.drawBlast(gameCanvas);
            return;
         case 10002:
            if (this.timer < 6) {
               this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, this.x, this.y - this.objFireMain.yOffset, this.Dir, 33, gameCanvas);
            }

            if (this.timer >= 13 && this.timer <= 18) {
               this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 10003:
            this.drawNova(gameCanvas);
            return;
         case 10004:
            if (this.timer < 4) {
               this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.f / 2 % this.fraImgEff.frameCount, _p.x, _p.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 10006:
         case 10011:
            for(int i = 0; i < this.vecPos.size(); ++i) {
               Point_Focus z = (Point_Focus)this.vecPos.elementAt(i);
               // The same frame is drawn four times at one point, each with its own transform and
               // anchor pair, so the copies meet at posX, posY. The frame alternates every three
               // ticks from the base type.
               this.fraImgSubEff.drawFrame(z.type + z.elapsed / 3 % 2, z.x, z.y, 0, 40, gameCanvas);
               this.fraImgSubEff.drawFrame(z.type + z.elapsed / 3 % 2, z.x, z.y, 2, 36, gameCanvas);
               this.fraImgSubEff.drawFrame(z.type + z.elapsed / 3 % 2, z.x, z.y, 1, 24, gameCanvas);
               this.fraImgSubEff.drawFrame(z.type + z.elapsed / 3 % 2, z.x, z.y, 3, 0, gameCanvas);
               gameCanvas.setColor(0);
               // A 3×3 square covering posX - 1 to posX + 1 marks the centre over the four copies.
               gameCanvas.fillRect(z.x - 1, z.y - 1, 3, 3);
            }

            return;
         case 10007:
            for(int i = 0; i < this.vecPos.size(); ++i) {
               Point_Focus z = (Point_Focus)this.vecPos.elementAt(i);
               this.fraImgEff.drawFrame(z.elapsed / 2 % this.fraImgEff.frameCount, z.x, z.y, this.Dir, 33, gameCanvas);
               this.fraImgSubEff.drawFrame(z.elapsed / 2 % this.fraImgSubEff.frameCount, z.x, z.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 10008:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.frame, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 10010:
         case 10013:
            // These types animate from GameCanvas.gameTick rather than timer, so they stay in step
            // with the global tick instead of the effect's start.
            this.fraImgEff.drawFrame(GameCanvas.gameTick / this.multiplier % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2, this.Dir, 3, gameCanvas);
            return;
         case 10012:
            if (this.timer <= this.fRemove) {
               // Only x1000 is scaled down by 1000 here, and y1000 is used as is.
               this.fraImgEff.drawFrame(1, this.x1000 / 1000, this.y1000, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // Each particle draws with its own frame sheet, not the effect's.
               _p.fraImgEff.drawFrame(_p.f / 2, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 10015:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // Each particle supplies only a frame and a vertical offset. The horizontal
               // position always follows the firer.
               this.fraImgEff.drawFrame(_p.frame, this.objFireMain.x, this.objFireMain.y + _p.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 10017:
            this.fraImgEff.drawFrame(GameCanvas.gameTick / this.multiplier % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 4, this.Dir, 3, gameCanvas);
            return;
         case 10018:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.frame, _p.x, _p.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 10020:
         case 10021:
         case 10022:
         case 10026:
            this.fraImgEff.drawFrame(GameCanvas.gameTick / this.multiplier % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2, this.Dir, 3, gameCanvas);
            return;
         case 10024:
            this.fraImgEff.drawFrame(GameCanvas.gameTick / this.multiplier % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2, this.Dir, 3, gameCanvas);

            // Same four-copy pattern as types 10006 and 10011, without the centre square.
            for(int i = 0; i < this.vecPos.size(); ++i) {
               Point_Focus z = (Point_Focus)this.vecPos.elementAt(i);
               this.fraImgSubEff.drawFrame(z.type + z.elapsed / 3 % 2, z.x, z.y, 0, 40, gameCanvas);
               this.fraImgSubEff.drawFrame(z.type + z.elapsed / 3 % 2, z.x, z.y, 2, 36, gameCanvas);
               this.fraImgSubEff.drawFrame(z.type + z.elapsed / 3 % 2, z.x, z.y, 1, 24, gameCanvas);
               this.fraImgSubEff.drawFrame(z.type + z.elapsed / 3 % 2, z.x, z.y, 3, 0, gameCanvas);
            }

            return;
         case 10025:
            this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 10028:
            if (this.timer > 16) {
               int yxy = GameCanvas.gameTick % 2 << 1;
               if (this.y1000 == 0) {
                  this.imgExtra1.drawFrameNew(GameCanvas.gameTick / 3 % this.imgExtra1.frameCount, this.x, this.y + 7, 0, 3, gameCanvas);
               }

               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 0, -15263716));
               // Same six-layer beam as type 169, with its own colour values and no particles.
               gameCanvas.fillRect(this.x - 20 - -4, this.y - 350 - this.y1000, 32, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 1, -14868960));
               gameCanvas.fillRect(this.x - 18 - -4, this.y - 350 - this.y1000, 28, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 2, -9736336));
               gameCanvas.fillRect(this.x - 16 - -4, this.y - 350 - this.y1000, 24, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 3, -14276565));
               gameCanvas.fillRect(this.x - 14 - -4 + yxy, this.y - 350 - this.y1000, 20 - (yxy << 1), 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 4, -7236459));
               gameCanvas.fillRect(this.x - 12 - -4 + yxy, this.y - 350 - this.y1000, 16 - (yxy << 1), 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 5, -262402));
               gameCanvas.fillRect(this.x - 10 - -4 + yxy, this.y - 350 - this.y1000, 12 - (yxy << 1), 360);
            }

            return;
         case 10030:
            return;
         default:
            return;
         }
      } catch (Exception e) {
         // The exception is swallowed without logging or rethrowing, so a failing effect draws
         // partially or not at all instead of stopping the caller's draw loop.
         return;
      }
   }

    private void drawRing(mGraphics g) {
        for (int i = 0; i < VecEff.size(); i++) {

            Point_Focus p = (Point_Focus) VecEff.elementAt(i);
            fraImgEff.drawFrame(0, p.x, p.y, 0, 3, g);

        }

        for (int i = 0; i < VecSubEff.size(); i++) {

            Point p = (Point) VecSubEff.elementAt(i);
            fraImgEff.drawFrame(p.f, p.x, p.y, 0, 3, g);

        }
    }

    private void drawRipple(mGraphics g) {
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point p = (Point) VecSubEff.elementAt(i);

            // The sub image is used only for points whose frame is 0 in effect types 244 and 943.
            // All other points use the main image.
            if (p.frame == 0 && (typeEffSkill == 244 || typeEffSkill == 943)) {

                // Each image frame holds for three steps and wraps at frameCount.
                fraImgSubEff.drawFrameNew(p.f / 3 % fraImgSubEff.frameCount, p.x, p.y, Dir, 33, g);
            } else {
                fraImgEff.drawFrameNew(p.f / 3 % fraImgEff.frameCount, p.x, p.y, Dir, 33, g);

            }

        }

    }

    // The visible strip of both images widens from a third to the full frame as stepCounter grows.
    private void drawSplash(mGraphics g) {
        // Nothing is drawn up to step 20, or while the main image is not loaded.
        if (timer <= 20 || fraImgEff.getImage() == null) {
            return;
        }
        int numberday = 1;
        int l, w;
        // Example with frameWidth 60: below step 24 the source strip is x 20 to 40, below 27 it is
        // x 15 to 45, and after that the whole 60.
        if (timer < 24) {
            numberday = 3;
            l = fraImgEff.frameWidth / numberday;
            w = fraImgEff.frameWidth / 2 - l / 2;

        } else if (timer < 27) {
            numberday = 2;
            l = fraImgEff.frameWidth / numberday;
            w = fraImgEff.frameWidth / 2 - l / 2;

        } else {
            numberday = 1;
            l = fraImgEff.frameWidth / numberday;
            w = 0;
        }

        g.drawRegion(fraImgEff.getImage(), w, 0, l, fraImgEff.frameHeight, 0,
                mGameCanvas.cameraMain.curX + x,
                mGameCanvas.cameraMain.curY + y, 3);

        if (timer < 24) {
            numberday = 3;
            l = fraImgSubEff.frameWidth / numberday;
            w = fraImgSubEff.frameWidth / 2 - l / 2;

        } else if (timer < 27) {
            numberday = 2;
            l = fraImgSubEff.frameWidth / numberday;
            w = fraImgSubEff.frameWidth / 2 - l / 2;

        } else {
            numberday = 1;
            l = fraImgSubEff.frameWidth / numberday;
            w = 0;
        }
        g.drawRegion(fraImgSubEff.getImage(), w, 0, l, fraImgSubEff.frameHeight, 0,
                mGameCanvas.cameraMain.curX + x1000,
                mGameCanvas.cameraMain.curY + y1000, 3);
    }

    private void drawSpin(mGraphics g) {
        if (timer <= fRemove) {
            fraImgEff.drawFrame(0, x, y, 0, 3, g);

        }

        for (int i = 0; i < VecEff.size(); i++) {

            Point p = (Point) VecEff.elementAt(i);
            fraImgEff.drawFrame(p.f, p.x, p.y, 0, 3, g);

        }
    }

    private void drawBolt(mGraphics g) {
        if (frame == 0) {
            // The offsets are multiples of am_duong, so its sign sets the side. A shift by 2 or 3
            // equals a multiply by 4 or 8, including for negative values.
            fraImgEff.drawFrameNew(4, x - (am_duong << 2), y + 14 - 4 - 8, Dir, 33, g);
            fraImgEff.drawFrameNew(4, x + (am_duong << 2), y + 14 - 2 - 8, Dir, 33, g);
            fraImgEff.drawFrameNew(5, x + (am_duong << 3), y + 14 - 8, Dir, 33, g);
            fraImgEff.drawFrameNew(5, x + am_duong * 12, y + 14 + 2 - 8, Dir, 33, g);
        } else if (frame == 1) {
            fraImgEff.drawFrameNew(2, x - am_duong * 5, y - 6 - 24, Dir, 33, g);
            fraImgEff.drawFrameNew(2, x + am_duong * 5, y - 3 - 16, Dir, 33, g);
            fraImgEff.drawFrameNew(3, x + am_duong * 15, y + 2 - 10, Dir, 33, g);
            fraImgEff.drawFrameNew(3, x + am_duong * 25, y + 13 - 10, Dir, 33, g);
        } else if (frame == 2) {
            fraImgEff.drawFrameNew(0, x - am_duong * 5, y - 6 - 24, Dir, 33, g);
            fraImgEff.drawFrameNew(0, x + am_duong * 5, y - 3 - 6 - 10, Dir, 33, g);
            fraImgEff.drawFrameNew(0, x + am_duong * 15, y + 2 - 10, Dir, 33, g);
            fraImgEff.drawFrameNew(0, x + am_duong * 25, y + 13 - 10, Dir, 33, g);
        }
        if (timer >= 10 && timer < 14 && !isTargetGone(1)) {
            // Steps 10 to 13 show sub frames 2, 2, 3, 3.
            fraImgSubEff.drawFrameNew(2 + (timer - 10) / 2, objFireMain.x + am_duong * 20, objFireMain.y - 50, Dir, 3, g);
        }
    }

    private void drawGlow(mGraphics g) {
        // The list is walked backwards so element 0 is drawn last, on top.
        for (int i = VecEff.size() - 1; i >= 0; i--) {
            Point p = (Point) VecEff.elementAt(i);
            fraImgEff.drawFrame(p.frame, p.x, p.y, Dir, 33, g);
        }

    }

    private void drawSweep(mGraphics g) {
        // The flip transform 2 is used only when state 1 is off and the fire owner faces Dir 2.
        int hu = isTargetGone(1) ? 0 : objFireMain.Dir == 2 ? 2 : 0;
        if (timer < 6) {

            fraImgSubEff.drawFrameNew(timer / 2 % fraImgSubEff.frameCount, x - 10 * am_duong, y, hu, 3, g);

        }
        for (int i = VecEff.size() - 1; i >= 0; i--) {
            // Every element of VecEff must be a Point_Focus here, or the cast throws.
            Point_Focus p = (Point_Focus) VecEff.elementAt(i);
            fraImgEff.drawFrame(p.elapsed / 2 % fraImgEff.frameCount, p.x, p.y, Dir, 3, g);
        }

    }

    private void drawCircle(mGraphics g) {
        for (int i = 0; i < VecEff.size(); i++) {

            Point p = (Point) VecEff.elementAt(i);
            // Only frames 2 to 4 are cycled.
            fraImgEff.drawFrame(2 + p.f % 3, p.x, p.y, Dir, 33, g);

        }
    }

    private void drawShield(mGraphics g) {
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point p = (Point) VecSubEff.elementAt(i);
            // sub-effect coordinates are stored scaled by 10
            fraImgSubEff.drawFrame(p.f % fraImgSubEff.frameCount, p.x / 10, p.y / 10, 0, 33, g);
        }
        if (timer <= 2) {
            fraImgEff.drawFrame(timer, x, y, 0, 33, g);
        }

        // Steps 10 to 12 replay frames 2, 1, 0, the reverse of the opening steps 0 to 2.
        if (timer >= 10 && timer <= 12) {
            fraImgEff.drawFrame(12 - timer, x, y, 0, 33, g);
        }
    }

    private void drawAura(mGraphics g) {
        // Only steps 3 to 4, 13 to 14 and 19 to 20 draw anything.
        // Each window starts at frame 0 by subtracting its first tick.
        if (timer > 2 && timer < 5) {
            fraImgEff.drawFrame(timer - 3, objFireMain.x, objFireMain.y - 10, Dir, 33, g);
        } else if (timer > 12 && timer < 15) {
            fraImgEff.drawFrame(timer - 13, objFireMain.x, objFireMain.y - 10, Dir, 33, g);
        } else if (timer > 18 && timer < 21) {

            fraImgEff.drawFrame(timer - 19, objFireMain.x, objFireMain.y - 10, Dir, 33, g);
        }

    }
// Skill effects: a per-frame update that picks the routine for each effect type
// and runs the matching fire, focus and timed-hit behaviour.


    /* Update (per-frame) for skill effects — distributes to type-specific handlers. */
    @Override
    public final void update() {
        // When the firer is removed or its Action is 4, the effect is removed at once and
        // super.update() is skipped for this frame.
        if (objFireMain != null && (objFireMain.isRemove || objFireMain.Action == 4)) {
            removeEff();
        } else {
            super.update();
            // Branches that delegate to an updateEffType method return straight away. Branches
            // that break reach the end of update with nothing after the switch. Several type codes
            // share one handler.
            switch (typeEffSkill) {
                case -1:
                    // Type -1 animates only before fRemove. Afterwards it waits until every point
                    // in VecEff has aged out before removing itself.
                    if (timer < fRemove) {
                        updateRunning();
                        frame = frameIndex(angle);
                    }
                    // removeEff does not return here, so the aging loop below still runs in this
                    // frame.
                    if (VecEff.size() == 0 && timer > fRemove) {
                        removeEff();
                    }
                    for (int i = 0; i < VecEff.size(); i++) {
                        Point point = (Point) VecEff.elementAt(i);
                        Point _point = point;
                        point.f++;
                        // With integer division, f / 2 > 3 first holds at f = 8, so each point
                        // lasts 8 frames.
                        if (_point.f / 2 > 3) {
                            VecEff.removeElement(_point);
                            // i is stepped back after removal so the element that shifts into slot
                            // i is not skipped.
                            i--;
                        }
                    }
                    // Exactly on tick fRemove an end effect is spawned 10 px below the effect, and
                    // the frame ends here.
                    if (timer == fRemove) {
                        GameScreen.addEffectEnd(108, 0, x, y + 10, Dir, objFireMain);
                        return;
                    }
                    break;
                case 0:
                    {
                        moveTo(objBeFireMain);
                        return;
                    }
                case 1:
                case 37:
                    updateEffType1();
                    return;
                case 2:
                    updateEffType2();
                    return;
                case 3:
                case 229:
                case 262:
                case 263:
                case 264:
                    updateEffType3();
                    return;
                case 4:
                case 230:
                    updateEffType4();
                    return;
                case 5:
                case 231:
                    updateEffType5();
                    return;
                case 6:
                case 232:
                    updateEffType6();
                    return;
                case 7:
                    updateEffType7();
                    return;
                case 9:
                case 53:
                case 163:
                    updateEffType9();
                    return;
                case 10:
                case 234:
                    updateEffType10();
                    return;
                case 11:
                    updateEffType11();
                    return;
                case 12:
                case 188:
                case 220:
                case 293:
                    updateEffType12();
                    return;
                case 13:
                case 258:
                    updateEffType13();
                    return;
                case 14:
                case 44:
                    updateEffType14();
                    return;
                case 15:
                case 38:
                    updateEffType15();
                    return;
                case 16:
                case 51:
                    updateEffType16();
                    return;
                case 17:
                case 165:
                case 166:
                    // The firer's skill lock is released only when the firer is still present. The
                    // effect is removed either way.
                    if (timer >= fRemove) {
                        if (!isTargetGone(1)) {
                            objFireMain.isSkillLock = false;
                        }
                        removeEff();
                        return;
                    }
                    break;
                case 18:
                    updateEffType18();
                    return;
                case 19:
                    updateEffType19();
                    return;
                case 20:
                    updateEffType20();
                    return;
                case 21:
                case 33:
                case 176:
                    updateEffType21();
                    return;
                case 22:
                case 98:
                    updateEffType22();
                    return;
                case 23:
                    updateEffType23();
                    return;
                case 24:
                case 80:
                    // Three bursts fire, on ticks 2, 7 and 12, each at a random spot within 15 px
                    // of the target point.
                    if (timer == 7 || timer == 2 || timer == 12) {
                        if (!isTargetGone(1)) {
                            objFireMain.isFired = true;
                        }
                        GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(15), startY + CRes.randomSigned(15), Dir, objFireMain);
                        if (typeEffSkill == 24 && !isTargetGone(2)) {
                            // hOne / 4 * 3 divides first, so hOne 50 gives 12 * 3 = 36. The effect
                            // appears 10 px plus random(0, 36) above the target's feet.
                            GameScreen.addEffectEnd(4, 0, objBeFireMain.x + CRes.randomSigned(15), objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3) - 10,
                                    Dir, objFireMain);
                        }
                    }
                    if (timer >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 25:
                case 235:
                    updateEffType25();
                    return;
                case 26:
                case 236:
                    updateEffType26();
                    return;
                case 27:
                    if (timer >= fRemove) {
                        if (!isTargetGone(2)) {
                            applyEffect(0, objBeFireMain);
                            GameScreen.addEffectEnd(36, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
                        }
                        removeEff();
                        return;
                    }
                    break;
                case 28:
                    if (timer >= fRemove) {
                        if (!isTargetGone(2)) {
                            applyEffect(0, objBeFireMain);
                            // Effect 102 receives damageValue and the target's ID and type, with a
                            // null owner.
                            GameScreen.addEffectEnd_ObjTo((short) 102, damageValue, startX, startY, objBeFireMain.ID, objBeFireMain.typeObject,
                                    Dir, (MainObject) null);
                        }
                        removeEff();
                        return;
                    }
                    break;
                case 29:
                    updateEffType29();
                    return;
                case 30:
                    if (timer >= fRemove) {
                        GameScreen.addEffectEnd(3, 0, x, y, Dir, objFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 31:
                case 55:
                case 56:
                case 191:
                case 223:
                    updateEffType31();
                    return;
                case 32:
                    updateEffType32();
                    return;
                case 34:
                    updateEffType34();
                    return;
                case 35:
                    updateEffType35();
                    return;
                case 36:
                    if (timer >= fRemove) {
                        applyEffect(1, objBeFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 39:
                    updateEffType39();
                    return;
                case 40:
                    updateEffType40();
                    return;
                case 41:
                    updateEffType41();
                    return;
                case 42:
                    updateEffType42();
                    return;
                case 43:
                    updateEffType43();
                    return;
                case 45:
                    updateEffType45();
                    return;
                case 46:
                    if (timer >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 47:
                case 48:
                    updateEffType47();
                    return;
                case 49:
                case 50:
                    updateEffType49();
                    return;
                case 52:
                case 189:
                case 221:
                case 311:
                    updateEffType52();
                    return;
                case 54:
                    updateEffType54();
                    return;
                case 57:
                    updateEffType57();
                    return;
                case 58:
                    updateEffType58();
                    return;
                case 59:
                case 60:
                case 62:
                    if (timer >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 61:
                    if (timer >= fRemove) {
                        GameScreen.addEffectEnd(60, 2, startX, startY, Dir, objFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 63:
                case 190:
                case 222:
                case 312:
                    updateEffType63();
                    return;
                case 64:
                case 66:
                    updateEffType64();
                    return;
                case 65:
                    if (timer >= fRemove) {
                        playFireSound();
                        vibrateScreen(3, 5, 10, false);
                        GameScreen.addEffectEnd(35, 0, startX, startY, Dir, objFireMain);
                        GameScreen.addEffectEnd(21, 0, startX, startY, Dir, objFireMain);
                        GameScreen.addEffectEnd(107, 0, startX, startY, Dir, objFireMain);
                        applyEffect(2, objBeFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 67:
                case 68:
                case 69:
                case 194:
                    updateEffType67();
                    return;
                case 70:
                    // On tick 4 the effect jumps 20 px forward and 10 px up, re-aims at toX, toY
                    // from there, and gains 4 frames. The end test below already sees the new
                    // fRemove.
                    if (timer == 4) {
                        x += am_duong * 20;
                        y -= 10;
                        setSpeed(startX - x, startY - y, (Point_Focus) null);
                        fRemove += 4;
                    }
                    if (timer >= fRemove) {
                        GameScreen.addEffectEnd(4, 0, startX + CRes.randomSigned(15), startY + CRes.randomSigned(15), Dir, objFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 71:
                case 72:
                case 75:
                case 92:
                case 145:
                case 146:
                case 147:
                case 148:
                    if (timer >= fRemove) {
                        if (!isTargetGone(1)) {
                            objFireMain.isFired = true;
                        }
                        GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(15), startY + CRes.randomSigned(15), Dir, objFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 73:
                case 78:
                    // This fires only on ticks 0 and 5.
                    if (timer == 5 || timer == 0) {
                        if (!isTargetGone(1)) {
                            objFireMain.isFired = true;
                        }
                        GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(15), startY + CRes.randomSigned(15), Dir, objFireMain);
                    }
                    if (timer >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 74:
                    updateEffType74();
                    return;
                case 76:
                    if (timer >= fRemove) {
                        GameScreen.addEffectEnd(8, 0, startX, startY, Dir, objFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 77:
                    updateEffType77();
                    return;
                case 79:
                    // This is the same pattern as types 73 and 78, but the second burst comes on
                    // tick 6.
                    if (timer == 6 || timer == 0) {
                        if (!isTargetGone(1)) {
                            objFireMain.isFired = true;
                        }
                        GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(15), startY + CRes.randomSigned(15), Dir, objFireMain);
                    }
                    if (timer >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 81:
                case 143:
                case 149:
                    updateEffType81();
                    return;
                case 82:
                case 144:
                    updateEffType82();
                    return;
                case 83:
                case 180:
                case 212:
                    updateEffType83();
                    return;
                case 84:
                case 181:
                case 213:
                case 272:
                    updateEffType84();
                    return;
                case 85:
                case 182:
                    updateEffType85();
                    return;
                case 86:
                case 183:
                case 215:
                    updateEffType86();
                    return;
                case 87:
                case 184:
                case 216:
                    updateEffType87();
                    return;
                case 88:
                    updateEffType88();
                    return;
                case 89:
                    updateEffType89();
                    return;
                case 90:
                case 91:
                    // This uses > rather than >=, so these types end one frame after fRemove.
                    if (timer > fRemove) {
                        playFireSound();
                        GameScreen.addEffectEnd(3, 0, startX, startY, Dir, objFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 93:
                    updateEffType93();
                    return;
                case 94:
                    updateEffType94();
                    return;
                case 95:
                    updateEffType95();
                    return;
                case 96:
                    updateEffType96();
                    return;
                case 97:
                    updateEffType97();
                    return;
                case 99:
                    // The sound plays only on the first of the two bursts, on ticks 2 and 8. The
                    // hit comes when the effect ends, one frame after fRemove.
                    if (timer == 2) {
                        playFireSound();
                    }
                    if (timer == 2 || timer == 8) {
                        GameScreen.addEffectEnd(3, 0, startX, startY, Dir, objFireMain);
                    }
                    if (timer > fRemove) {
                        applyEffect(0, objBeFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 100:
                    updateEffType100();
                    return;
                case 101:
                    updateEffType101();
                    return;
                case 102:
                    updateEffType102();
                    return;
                case 103:
                    updateEffType103();
                    return;
                case 104:
                    updateEffType104();
                    return;
                case 105:
                case 107:
                    if (timer >= fRemove) {
                        playFireSound();
                        vibrateScreen(3, 5, 10, false);
                        GameScreen.addEffectEnd(35, 0, x, y, Dir, objFireMain);
                        applyEffect(1, objBeFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 106:
                    updateEffType106();
                    return;
                case 108:
                    updateEffType108();
                    return;
                case 109:
                    updateEffType109();
                    return;
                case 110:
                    updateEffType110();
                    return;
                case 111:
                    updateEffType111();
                    return;
                case 112:
                case 270:
                    updateEffType112();
                    return;
                case 113:
                case 150:
                case 151:
                case 152:
                case 153:
                    updateEffType113();
                    return;
                case 114:
                    updateEffType114();
                    return;
                case 115:
                    updateEffType115();
                    return;
                case 116:
                    updateEffType116();
                    return;
                case 117:
                    updateEffType117();
                    return;
                case 118:
                    updateEffType118();
                    return;
                case 119:
                    updateEffType119();
                    return;
                case 120:
                    updateEffType120();
                    return;
                case 121:
                    updateEffType121();
                    return;
                case 122:
                    updateEffType122();
                    return;
                case 123:
                case 185:
                case 217:
                    updateEffType123();
                    return;
                case 124:
                case 186:
                case 218:
                    updateEffType124();
                    return;
                case 125:
                case 187:
                    updateEffType125();
                    return;
                case 126:
                case 192:
                    updateEffType126();
                    return;
                case 127:
                case 193:
                case 225:
                    updateEffType127();
                    return;
                case 128:
                    if (timer == 0 || timer == 8) {
                        GameScreen.addEffectEnd(8, 0, startX + CRes.randomSigned(15), startY + CRes.randomSigned(15), Dir, objFireMain);
                    }
                    if (timer >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 129:
                case 130:
                    if (timer == 0 || timer == 8 || timer == 14) {
                        GameScreen.addEffectEnd(8, 0, startX + CRes.randomSigned(15), startY + CRes.randomSigned(15), Dir, objFireMain);
                    }
                    if (timer >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 131:
                case 132:
                    updateEffType131();
                    return;
                case 133:
                    updateEffType133();
                    return;
                case 134:
                case 135:
                    updateEffType134();
                    return;
                case 136:
                    updateEffType136();
                    return;
                case 137:
                case 138:
                    updateEffType137();
                    return;
                case 139:
                    updateEffType139();
                    return;
                case 140:
                    updateEffType140();
                    return;
                case 141:
                    updateEffType141();
                    return;
                case 142:
                    updateEffType142();
                    return;
                case 154:
                    updateEffType154();
                    return;
                case 155:
                    updateEffType155();
                    return;
                case 156:
                    updateEffType156();
                    return;
                case 157:
                    updateEffType157();
                    return;
                case 158:
                case 177:
                    updateEffType158();
                    return;
                case 159:
                    updateEffType159();
                    return;
                case 160:
                    updateEffType160();
                    return;
                case 161:
                    updateEffType161();
                    return;
                case 162:
                    updateEffType162();
                    return;
                case 164:
                case 227:
                    for (int i = 0; i < VecEff.size(); i++) {
                        Point point;
                        (point = (Point) VecEff.elementAt(i)).update();
                        // The frame wraps on the image set chosen by dis: 0 uses fraImgEff, and
                        // any other value uses fraImgSubEff.
                        point.frame++;
                        if (point.dis == 0) {
                            if (point.frame >= fraImgEff.frameCount) {
                                point.frame = 0;
                            }
                        } else if (point.frame >= fraImgSubEff.frameCount) {
                            point.frame = 0;
                        }
                        // A point that reaches its lifetime hits the target on about half of its
                        // expirations, then is removed.
                        if (point.f >= point.fRe) {
                            if (CRes.random(2) == 1) {
                                applyEffect(0, objBeFireMain);
                            }
                            VecEff.removeElement(point);
                            i--;
                        }
                    }
                    // New points spawn every 3 ticks until 5 ticks before fRemove, leaving the
                    // last ones time to expire. Removal waits until VecEff is empty.
                    if (timer <= fRemove - 5 && timer % 3 == 0) {
                        Point point;
                        (point = new Point()).x = x + am_duong * 15;
                        point.y = y;
                        point.vx = am_duong * (5 + CRes.random(2));
                        if (typeEffSkill == 227) {
                            point.vx = am_duong * (5 + CRes.random(2));
                        }
                        point.vy = CRes.randomSigned(2);
                        point.fRe = 6 + CRes.random(3);
                        // dis is 0 on one draw in three, which picks the main frame set; otherwise
                        // the sub set is used.
                        point.dis = CRes.random(3) == 0 ? 0 : 1;
                        VecEff.addElement(point);
                        if (CRes.random(2) == 0) {
                            playFireSound();
                            if (!isTargetGone(2)) {
                                GameScreen.addEffectEnd(108, 1, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
                            }
                        }
                    }
                    if (timer >= fRemove && VecEff.size() == 0) {
                        removeEff();
                        return;
                    }
                    break;
                case 167:
                    updateEffType167();
                    return;
                case 168:
                    updateEffType168();
                    return;
                case 169:
                case 237:
                case 900:
                case 901:
                case 902:
                    updateEffType169();
                    return;
                case 170:
                case 238:
                    updateEffType170();
                    return;
                case 171:
                case 239:
                case 910:
                case 911:
                case 912:
                    updateEffType171();
                    return;
                case 172:
                case 240:
                    updateEffType172();
                    return;
                case 173:
                    updateEffType173();
                    return;
                case 174:
                    updateEffType174();
                    return;
                case 175:
                    updateEffType175();
                    return;
                case 178:
                    updateEffType178();
                    return;
                case 179:
                case 241:
                    updateEffType179();
                    return;
                case 195:
                    updateEffType195();
                    return;
                case 196:
                    updateEffType196();
                    return;
                case 197:
                    updateEffType197();
                    return;
                case 198:
                    updateEffType198();
                    return;
                case 199:
                    updateEffType199();
                    return;
                case 200:
                    updateEffType200();
                    return;
                case 201:
                    updateEffType201();
                    return;
                case 202:
                    updateEffType202();
                    return;
                case 203:
                    updateEffType203();
                    return;
                case 204:
                    updateEffType204();
                    return;
                case 205:
                    updateEffType205();
                    return;
                case 206:
                case 207:
                    updateEffType206();
                    return;
                case 208:
                    updateEffType208();
                    return;
                case 209:
                case 242:
                    updateEffType209();
                    return;
                case 210:
                case 243:
                    updateEffType210();
                    return;
                case 211:
                case 244:
                    updateEffType211();
                    return;
                case 214:
                case 273:
                    updateEffType214();
                    return;
                case 219:
                    // removeEff does not return here, so the tick checks below still run in this
                    // frame and still read objBeFireMain.
                    if (timer >= fRemove || isTargetGone(3)) {
                        objFireMain.isSkillLock = false;
                        removeEff();
                    }
                    if (timer == 5 || timer == 14) {
                        // On ticks 5 and 14 the firer is snapped onto the target if within 160 px;
                        // on ticks 9 and 19 below it only turns to face. Both place the effect 30
                        // px to the facing side of the target.
                        if (MainObject.getDistance(objFireMain.x, objFireMain.y, objBeFireMain.x, objBeFireMain.y) < 160) {
                            objFireMain.x = objBeFireMain.x;
                            objFireMain.y = objBeFireMain.y;
                        }
                        objFireMain.isSkillLock = true;
                        updateDir();
                        // am_duong is 1 only when Dir is 2, and -1 for every other Dir. It mirrors
                        // every x offset used below.
                        am_duong = -1;
                        if (Dir == 2) {
                            am_duong = 1;
                        }
                        objFireMain.Dir = Dir;
                        x = objBeFireMain.x + am_duong * 30;
                        y = objBeFireMain.y;
                    }
                    if (timer == 9 || timer == 19) {
                        objFireMain.isSkillLock = true;
                        updateDir();
                        am_duong = -1;
                        if (Dir == 2) {
                            am_duong = 1;
                        }
                        objFireMain.Dir = Dir;
                        x = objBeFireMain.x + am_duong * 30;
                        y = objBeFireMain.y;
                    }
                    // There are four hits, on ticks 6, 11, 15 and 20. Ticks 6 and 15 also play the
                    // sound and pick variant 1 of effect 36 instead of 0.
                    if (timer == 6 || timer == 11 || timer == 15 || timer == 20) {
                        int i = 0;
                        if (timer == 6 || timer == 15) {
                            if (playSound) {
                                float volume = mSound.volume;
                                mSound.play();
                            }
                            i = 1;
                        }
                        GameScreen.addEffectEnd(108, 7, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        vibrateScreen(5, 5, 10, true);
                        GameScreen.addEffectEnd(36, i, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        GameScreen.addEffectEnd(25, 4, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        applyEffect(1, objBeFireMain);
                    }
                    // This releases the lock and puts the firer back at x1000, y1000, undoing the
                    // snaps made on ticks 5 and 14.
                    if (timer == 24) {
                        objFireMain.isSkillLock = false;
                        objFireMain.x = x1000;
                        objFireMain.y = y1000;
                        return;
                    }
                    break;
                case 224:
                case 301:
                    updateEffType224();
                    return;
                case 226:
                    updateEffType226();
                    return;
                case 228:
                case 259:
                case 260:
                case 261:
                    updateEffType228();
                    return;
                // Type 233 does nothing here, and nothing in this method removes it.
                case 233:
                    return;
                case 245:
                case 251:
                    for (int i = 0; i < VecEff.size(); i++) {
                        Point point = (Point) VecEff.elementAt(i);
                        Point _point = point;
                        point.f++;
                        if (_point.f >= _point.fRe) {
                            // The element is removed by index and i is stepped back, so the
                            // element that shifts down is not skipped.
                            VecEff.removeElementAt(i);
                            i--;
                        }
                    }
                    // Tick 6 locks the firer and drops a flash 30 px in front of it. Tick 8
                    // releases the lock, so the lock covers the jump on tick 7.
                    if (timer == 6 && !isTargetGone(1)) {
                        objFireMain.isSkillLock = true;
                        Point point;
                        (point = new Point(objFireMain.x + am_duong * 30, objFireMain.y - objFireMain.hOne / 2)).fRe = 6;
                        point.dis = objFireMain.effDis;
                        VecEff.addElement(point);
                    }
                    // The firer jumps 30 px behind the target only if it is within 260 px of it.
                    if (timer == 7 && MainObject.getDistance(objFireMain.x, objFireMain.y, objBeFireMain.x, objBeFireMain.y) < 260 && !isTargetGone(3)) {
                        objFireMain.x = objBeFireMain.x - am_duong * 30;
                        objFireMain.y = objBeFireMain.y;
                        Point point;
                        (point = new Point(objFireMain.x - am_duong * 30, objFireMain.y - objFireMain.hOne / 2)).fRe = 6;
                        point.dis = objFireMain.effDis;
                        VecEff.addElement(point);
                    }
                    if (timer == 8 && !isTargetGone(1)) {
                        objFireMain.isSkillLock = false;
                    }
                    if (typeEffSkill == 251 && timer >= 8 && timer <= 20 && !isTargetGone(3)) {
                        // For type 251, firer and target are lifted together in 12 px steps every
                        // 3 ticks from tick 8. Tick 8 gives 0, 11 gives 12, and 20 gives 48.
                        objFireMain.yOffset = (timer - 8) / 3 * 12;
                        objBeFireMain.yOffset = objFireMain.yOffset;
                    }
                    // Effects subtract the target's liftY so they stay on it while it is lifted.
                    // Hits land only on ticks 9 and 15.
                    if (!isTargetGone(2) && (timer == 9 || timer == 12 || timer == 15 || timer == 18)) {
                        if (playSound) {
                            float volume = mSound.volume;
                            mSound.play();
                        }
                        GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.yOffset - objBeFireMain.hOne / 2, Dir,
                                objFireMain);
                        if (timer == 9 || timer == 15) {
                            applyEffect(1, objBeFireMain);
                        }
                    }
                    if (timer >= fRemove && VecEff.size() == 0) {
                        removeEff();
                        return;
                    }
                    break;
                case 246:
                case 253:
                    for (int i = 0; i < VecEff.size(); i++) {
                        Point point;
                        (point = (Point) VecEff.elementAt(i)).update();
                        // Each falling point runs a small state machine in frame. State 0 falls
                        // until f reaches fRe, state 1 holds for fSmall frames, state 2 lasts 4
                        // frames and state 3 lasts 2 frames before removal. Every test uses ==, so
                        // f has to pass through each exact value. f is reset to 0 on entering
                        // states 2 and 3.
                        if (point.frame == 0 && point.f == point.fRe) {
                            point.frame = 1;
                            point.vx = 0;
                            point.vy = 0;
                            // The hold time is drawn from 16 to 24. The state 1 test below adds it
                            // to fRe, so the hold counts from the impact frame.
                            point.fSmall = CRes.random(16, 24);
                            GameScreen.addEffectEnd(133, 1, point.x, point.y, Dir, objFireMain);
                            GameScreen.addEffectEnd(59, 0, point.x, point.y + 5, Dir, objFireMain);
                            // Only points built for a listed target carry obj. The loose points
                            // and the type 253 side points land without hitting anything.
                            if (point.obj != null) {
                                applyEffect(1, point.obj);
                            }
                        }
                        if (point.frame == 1 && point.f == point.fRe + point.fSmall) {
                            point.frame = 2;
                            point.f = 0;
                        }
                        if (point.frame == 2 && point.f == 4) {
                            point.frame = 3;
                            point.f = 0;
                        }
                        if (point.frame == 3 && point.f == 2) {
                            VecEff.removeElement(point);
                            i--;
                        }
                    }
                    // On tick 12 one falling point is queued above every target that can still be
                    // found in vecObjsBeFire. After that, 1 to 3 loose points are added around the
                    // main target.
                    if (timer == 12) {
                        if (playSound) {
                            playFireSound();
                        }
                        int i = 0;
                        while (true) {
                            if (i >= vecObjsBeFire.size()) {
                                if (isTargetGone(1)) {
                                    break;
                                }
                                int random = CRes.random(1, 3);
                                int i2 = 0;
                                while (true) {
                                    if (i2 >= random) {
                                        break;
                                    }
                                    // Loose points land after the whole target list, since fRe = 4
                                    // + list size + i2. With 3 targets they land on frames 7, 8
                                    // and 9.
                                    Point point;
                                    (point = new Point()).vy = CRes.random(30, 40);
                                    point.dis = CRes.random(14, 26);
                                    point.fRe = 4 + vecObjsBeFire.size() + i2;
                                    point.x = objBeFireMain.x + CRes.randomSigned(100);
                                    point.y = objBeFireMain.y + CRes.randomSigned(80);
                                    point.frame = 0;
                                    // A loose point is kept only where getTile returns 0, so fewer
                                    // than random points may appear.
                                    if (GameCanvas.loadmap.getCell(point.x, point.y) == 0) {
                                        // The point starts vy*fRe above its landing row, plus a
                                        // few pixels of jitter, so it reaches that row about when
                                        // f reaches fRe.
                                        point.y += -(point.vy * point.fRe) + CRes.random(5);
                                        VecEff.addElement(point);
                                    }
                                    i2++;
                                }
                                break;
                            }
                            Object_Effect_Skill skill;
                            MainObject object;
                            // Null entries and objects that get_Object no longer finds are
                            // skipped. fRe still follows the list index i, so a skipped entry
                            // leaves a one-frame gap in the landing order.
                            if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
                                    && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                                Point point;
                                (point = new Point()).vy = CRes.random(30, 40);
                                point.dis = CRes.random(14, 26);
                                // Landings are staggered by list index: the first target is hit on
                                // frame 4, the next on frame 5, and so on.
                                point.fRe = i + 4;
                                point.x = object.x;
                                point.y = object.y + CRes.random(5);
                                if (typeEffSkill == 253) {
                                    // Type 253 adds two side points 25 px left and right of the
                                    // target, with dis 10 larger. They land one and two frames
                                    // after the centre point.
                                    for (int i2 = 0; i2 < 2; i2++) {
                                        Point point2;
                                        (point2 = new Point()).vy = CRes.random(30, 40);
                                        point2.dis = point.dis + 10;
                                        point2.fRe = i + 5 + i2;
                                        point2.x = object.x - 25 + i2 * 50;
                                        point2.y = point.y - point2.vy * point2.fRe;
                                        point2.frame = 0;
                                        VecEff.addElement(point2);
                                    }
                                }
                                // This lifts the start by vy*fRe. For example, vy 35 and fRe 4 put
                                // the point 140 px above the target, so it lands on frame 4.
                                point.y += -point.vy * point.fRe;
                                point.frame = 0;
                                point.obj = object;
                                VecEff.addElement(point);
                            }
                            i++;
                        }
                    }
                    if (timer >= fRemove && VecEff.size() == 0) {
                        removeEff();
                        return;
                    }
                    break;
                case 247:
                case 254:
                    // Trail points expire after fRe frames: 4, or 5 for some type 254 points.
                    for (int i = 0; i < VecSubEff.size(); i++) {
                        Point point = (Point) VecSubEff.elementAt(i);
                        Point _point = point;
                        point.f++;
                        if (_point.f >= _point.fRe) {
                            VecSubEff.removeElement(_point);
                        }
                    }
                    for (int i = 0; i < VecEff.size(); i++) {
                        Point_Focus focus;
                        (focus = (Point_Focus) VecEff.elementAt(i)).update();
                        // A focus lives 10 frames past fRe so its trail can fade out. It hits only
                        // once, on the frame where f equals fRe.
                        if (focus.elapsed >= focus.duration + 10) {
                            VecEff.removeElement(focus);
                        } else {
                            // Each frame drops 1 to 4 trail points around the focus. They are
                            // shifted back by one step of its velocity so the trail sits behind
                            // it.
                            int random = CRes.random(1, 4);
                            for (int i2 = 0; i2 < random; i2++) {
                                Point point;
                                (point = new Point(focus.x / 10 + CRes.randomSigned(4) - focus.vx / 10,
                                        focus.y / 10 + CRes.randomSigned(4) - focus.vy / 10)).fRe = 4;
                                // For type 254 the first trail point sometimes lives 5 frames
                                // instead of 4.
                                if (typeEffSkill == 254 && i2 == 0 && CRes.random(3) == 0) {
                                    point.fRe = 5;
                                }
                                VecSubEff.addElement(point);
                            }
                        }
                        if (focus.elapsed == focus.duration && !isTargetGone(2)) {
                            applyEffect(1, objBeFireMain);
                            GameScreen.addEffectEnd(8, 0, focus.x / 10, focus.y / 10, Dir, objFireMain);
                            if (typeEffSkill == 254) {
                                GameScreen.addEffectEnd(108, 1, focus.x / 10, focus.y / 10 + CRes.randomSigned(10), Dir, objFireMain);
                            }
                        }
                    }
                    // Two projectiles launch, on ticks 10 and 15, aimed at the target's
                    // mid-height. With no target nothing is launched, but the sound still plays.
                    if (timer == 10 || timer == 15) {
                        if (playSound) {
                            playFireSound();
                        }
                        // Focus points work in tenths of a pixel. Positions and deltas are
                        // multiplied by 10 here and divided by 10 wherever they are used for trail
                        // points or effects.
                        Point_Focus focus = new Point_Focus(x * 10, y * 10);
                        if (!isTargetGone(2)) {
                            // This is the horizontal distance from the effect to the target. Its
                            // sign sets the focus dir to 2 when the target lies to the right, and
                            // 0 otherwise. For example, x 100 and target x 160 give i = 60, a
                            // delta of 600 in tenths.
                            int i = objBeFireMain.x - x;
                            Point_Focus focus1;
                            (focus1 = setSpeed(i * 10, (objBeFireMain.y - objBeFireMain.hOne / 2 - y) * 10, focus,
                                    x * 10, y * 10, objBeFireMain.x * 10,
                                    (objBeFireMain.y - objBeFireMain.hOne / 2) * 10)).Dir = 0;
                            if (i > 0) {
                                focus1.Dir = 2;
                            }
                            VecEff.addElement(focus1);
                        }
                    }
                    if (timer >= fRemove && VecEff.size() == 0) {
                        removeEff();
                        return;
                    }
                    break;
                case 248:
                case 255:
                    // All firer lock, movement and hit steps require the firer to be present. The
                    // removal test below does not, so the effect still ends after fRemove.
                    if (!isTargetGone(1)) {
                        if (timer == 6 || timer == 11) {
                            objFireMain.isSkillLock = true;
                        }
                        if (timer == 7) {
                            objFireMain.isSkillLock = false;
                        }
                        if (timer == 12) {
                            if (playSound) {
                                playFireSound();
                            }
                            // The firer is moved onto the target, 5 px lower, only within 260 px.
                            // liftY is still set to 400 on tick 14 either way, so the dive plays
                            // from wherever the firer stands.
                            if (MainObject.getDistance(objFireMain.x, objFireMain.y, objBeFireMain.x, objBeFireMain.y) < 260) {
                                objFireMain.x = objBeFireMain.x;
                                objFireMain.y = objBeFireMain.y + 5;
                                objFireMain.yOffset = 400;
                            }
                        }
                        if (timer == 14) {
                            objFireMain.isSkillLock = false;
                            objFireMain.yOffset = 400;
                        }
                        // The firer drops 80 per tick from liftY 400 over ticks 15 to 19: 400,
                        // 320, 240, 160, 80, then 0 after tick 19. The tick 19 block below also
                        // forces liftY to 0 before the hit.
                        if (timer >= 15 && timer <= 19) {
                            if (typeEffSkill == 255) {
                                // For type 255, two trail effects follow the falling firer, one at
                                // its lifted height and one 40 px below it.
                                GameScreen.addEffectEnd(108, 5, objFireMain.x, objFireMain.y - objFireMain.yOffset, Dir, objFireMain);
                                GameScreen.addEffectEnd(108, 5, objFireMain.x, objFireMain.y - objFireMain.yOffset + 40, Dir, objFireMain);
                            }
                            if (objFireMain.yOffset >= 0) {
                                objFireMain.yOffset -= 80;
                            }
                        }
                        if (timer == 19) {
                            if (playSound) {
                                playFireSound();
                            }
                            objFireMain.yOffset = 0;
                            applyEffect(1, objBeFireMain);
                            GameScreen.addEffectEnd(148, 0, objFireMain.x, objFireMain.y, Dir, objFireMain);
                            if (typeEffSkill == 255) {
                                GameScreen.addEffectEnd(54, 12, objFireMain.x, objFireMain.y, Dir, objFireMain);
                            }
                            GameScreen.addEffectEnd(45, 0, objFireMain.x, objFireMain.y + 25, Dir, objFireMain);
                        }
                    }
                    // This uses > rather than >=, so these types last one frame past fRemove.
                    if (timer > fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 249:
                case 252:
                    for (int i = 0; i < VecEff.size(); i++) {
                        Point point = (Point) VecEff.elementAt(i);
                        Point _point = point;
                        point.f++;
                        if (typeEffSkill == 252) {
                            // For type 252 the target is lifted in 12 px steps every 3 frames: f 1
                            // to 3 gives 0, f 4 gives 12, and f 10 gives 36.
                            _point.limitY = (_point.f - 1) / 3 * 12;
                            _point.obj.yOffset = _point.limitY;
                        }
                        // Effects appear on f 1, 4, 7 and 10, but only 1 and 7 deal a hit, so each
                        // target is hit twice.
                        if (_point.f == 1 || _point.f == 4 || _point.f == 7 || _point.f == 10) {
                            GameScreen.addEffectEnd(10, 0, _point.obj.x, _point.obj.y - _point.obj.yOffset - _point.obj.hOne / 2, Dir,
                                    objFireMain);
                            if (_point.f == 1 || _point.f == 7) {
                                applyEffect(1, _point.obj);
                            }
                        }
                        if (_point.f >= _point.fRe) {
                            VecEff.removeElementAt(i);
                            i--;
                        }
                    }
                    if (timer == 7 && !isTargetGone(1)) {
                        objFireMain.isSkillLock = true;
                    }
                    if (timer == 8) {
                        for (int i = 0; i < vecObjsBeFire.size(); i++) {
                            Object_Effect_Skill skill;
                            MainObject object;
                            if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
                                    && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                                // dis is 0 or 2 (randomInt(2) shifted left once), and fSmall
                                // becomes -1 or 1 to match. The point sits 30 px right of the
                                // target for dis 0 and 30 px left for dis 2.
                                Point point;
                                (point = new Point()).dis = CRes.random(2) << 1;
                                point.fSmall = -1;
                                if (point.dis == 2) {
                                    point.fSmall = 1;
                                }
                                int i1 = 30 * point.fSmall;
                                point.x = object.x - i1;
                                // Each point lives as many frames as pointLevels has rows, and
                                // steps past that count never run. A length below 7 drops the
                                // second hit.
                                point.fRe = offsets.length;
                                point.y = object.y - object.hOne / 2;
                                // The start frame is a random multiple of 3, from 0 to 9.
                                point.frame = CRes.random(4) * 3;
                                point.obj = object;
                                VecEff.addElement(point);
                            }
                        }
                    }
                    if (!isTargetGone(2) && (timer == 9 || timer == 12 || timer == 15 || timer == 18)) {
                        if (playSound) {
                            float volume = mSound.volume;
                            mSound.play();
                        }
                        if (CRes.random(2) == 0) {
                            float volume = mSound.volume;
                            mSound.play();
                        }
                    }
                    if (timer == 20 && !isTargetGone(1)) {
                        objFireMain.isSkillLock = false;
                    }
                    if (timer >= fRemove && VecEff.size() == 0) {
                        removeEff();
                        return;
                    }
                    break;
                case 250:
                    updateEffType250();
                    return;
                case 266:
                    updateEffType266();
                    return;
                case 267:
                    updateEffType267();
                    return;
                case 268:
                    updateEffType268();
                    return;
                case 269:
                    updateEffType269();
                    return;
                case 271:
                    updateEffType271();
                    return;
                case 274:
                case 275:
                    updateEffType274();
                    return;
                case 276:
                    updateEffType276();
                    return;
                case 277:
                    updateEffType277();
                    return;
                case 278:
                case 279:
                    updateEffType278();
                    return;
                case 280:
                    // Once past toX, the effect is held at toX and sinks 5 px per frame until it
                    // is at least 20 px below toY.
                    if (x > startX) {
                        x = startX;
                        if (y < startY + 20) {
                            y += 5;
                        }
                    }
                    if (timer == 15) {
                        GameScreen.addEffectEnd(178, 0, startX, startY - 55, Dir, objFireMain);
                    }
                    if (timer == 10) {
                        GameScreen.addEffectEnd(119, 4, objFireMain.x + 20, objFireMain.y - objFireMain.hOne / 2 + 2, Dir, objFireMain);
                    }
                    if (timer >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 281:
                    updateEffType281();
                    return;
                case 282:
                    updateEffType282();
                    return;
                case 283:
                    updateEffType283();
                    return;
                case 291:
                    {
                        // removeEff does not return here either. The tick steps below still run in
                        // this frame.
                        if (timer >= fRemove || isTargetGone(3)) {
                            objFireMain.isSkillLock = false;
                            removeEff();
                        }
                        // Type 291 repositions on ticks 0, 8, 15 and 25 without calling updateDir,
                        // so it keeps its current Dir.
                        if (timer == 0 || timer == 8 || timer == 15 || timer == 25) {
                            objFireMain.isSkillLock = true;
                            am_duong = -1;
                            if (Dir == 2) {
                                am_duong = 1;
                            }
                            objFireMain.Dir = Dir;
                            x = objBeFireMain.x + am_duong * 30;
                            y = objBeFireMain.y;
                            if (timer == 8 || timer == 15) {
                                GameScreen.addEffectEnd(119, 4, objBeFireMain.x + am_duong * 10, objBeFireMain.y - objBeFireMain.hOne / 2 - 5, Dir, objFireMain);
                            }
                        }
                        // Tick 15 is both a reposition tick and a hit tick. The reposition above
                        // runs first, so the hit uses the updated am_duong.
                        if (timer != 6 && timer != 11 && timer != 15 && timer != 20) {
                            break;
                        }
                        int i = 0;
                        if (timer == 6 || timer == 15) {
                            if (playSound) {
                                float volume = mSound.volume;
                                mSound.play();
                            }
                            i = 1;
                        }
                        GameScreen.addEffectEnd(108, 7, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        vibrateScreen(5, 5, 10, true);
                        GameScreen.addEffectEnd(36, i, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        GameScreen.addEffectEnd(25, 4, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        applyEffect(1, objBeFireMain);
                        return;
                    }
                case 292:
                    {
                        if (timer >= fRemove || isTargetGone(3)) {
                            objFireMain.isSkillLock = false;
                            removeEff();
                        }
                        if (timer == 0 || timer == 8 || timer == 15 || timer == 25) {
                            if (MainObject.getDistance(objFireMain.x, objFireMain.y, objBeFireMain.x, objBeFireMain.y) < 160) {
                                objFireMain.x = objBeFireMain.x;
                                objFireMain.y = objBeFireMain.y;
                            }
                            objFireMain.isSkillLock = true;
                            updateDir();
                            am_duong = -1;
                            if (Dir == 2) {
                                am_duong = 1;
                            }
                            objFireMain.Dir = Dir;
                            x = objBeFireMain.x + am_duong * 30;
                            y = objBeFireMain.y;
                        }
                        // For types 292 and 492 the effect rises by 12*(tick-14) on ticks 15 to 19
                        // and sinks by 12*(tick-19) on ticks 20 to 24. It climbs 12+24+36+48+60 =
                        // 180 px and drops the same 180 px, so it is back on the target row when
                        // the landing effect fires on tick 25.
                        if (timer >= 15 && timer <= 19) {
                            y -= 12 * (timer - 14);
                            objFireMain.isSkillLock = true;
                        }
                        // This must mirror the climb above step for step. Changing either factor
                        // or range leaves the effect off the target row on tick 25.
                        if (timer >= 20 && timer <= 24) {
                            y += 12 * (timer - 19);
                            objFireMain.isSkillLock = true;
                        }
                        if (timer == 25) {
                            GameScreen.addEffectEnd(172, 0, objBeFireMain.x, y + 5, Dir, objFireMain);
                        }
                        if (timer != 6 && timer != 11 && timer != 15 && timer != 20) {
                            break;
                        }
                        int i = 0;
                        if (timer == 6 || timer == 15) {
                            if (playSound) {
                                float volume = mSound.volume;
                                mSound.play();
                            }
                            i = 1;
                        }
                        GameScreen.addEffectEnd(108, 7, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        vibrateScreen(5, 5, 10, true);
                        GameScreen.addEffectEnd(36, i, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        GameScreen.addEffectEnd(25, 4, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        applyEffect(1, objBeFireMain);
                        return;
                    }
                case 302:
                    updateEffType302();
                    return;
                case 303:
                    updateEffType303();
                    return;
                case 313:
                    updateEffType313();
                    return;
                // Type 401 does nothing here, and nothing in this method removes it.
                case 401:
                    return;
                case 402:
                    updateEffType402();
                    return;
                case 471:
                    updateEffType471();
                    return;
                case 472:
                    updateEffType472();
                    return;
                case 473:
                    updateEffType473();
                    return;
                case 481:
                    updateEffType481();
                    return;
                case 482:
                    updateEffType482();
                    return;
                case 483:
                    updateEffType483();
                    return;
                case 491:
                    {
                        if (timer >= fRemove || isTargetGone(3)) {
                            objFireMain.isSkillLock = false;
                            removeEff();
                        }
                        if (timer == 0 || timer == 8 || timer == 15 || timer == 25) {
                            objFireMain.isSkillLock = true;
                            am_duong = -1;
                            if (Dir == 2) {
                                am_duong = 1;
                            }
                            objFireMain.Dir = Dir;
                            x = objBeFireMain.x + am_duong * 30;
                            y = objBeFireMain.y;
                            // Type 491 also deals a type 2 hit on each reposition tick, on top of
                            // the hits below.
                            applyEffect(2, objBeFireMain);
                            if (timer == 8 || timer == 15) {
                                GameScreen.addEffectEnd(119, 4, objBeFireMain.x + am_duong * 15, objBeFireMain.y - objBeFireMain.hOne / 2 - 5, Dir, objFireMain);
                            }
                        }
                        if (timer != 6 && timer != 11 && timer != 15 && timer != 20) {
                            break;
                        }
                        int i = 0;
                        if (timer == 6 || timer == 15) {
                            if (playSound) {
                                float volume = mSound.volume;
                                mSound.play();
                            }
                            i = 1;
                        }
                        GameScreen.addEffectEnd(108, 7, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        vibrateScreen(3, 5, 10, true);
                        GameScreen.addEffectEnd(36, i, objBeFireMain.x - am_duong * 35, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        GameScreen.addEffectEnd(25, 4, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        // Each hit tick pushes the target 18 px toward the facing side before the
                        // second type 2 hit.
                        objBeFireMain.x += am_duong * 18;
                        applyEffect(2, objBeFireMain);
                        return;
                    }
                case 492:
                    {
                        if (timer >= fRemove || isTargetGone(3)) {
                            objFireMain.isSkillLock = false;
                            removeEff();
                        }
                        if (timer == 0 || timer == 8 || timer == 15 || timer == 25) {
                            if (MainObject.getDistance(objFireMain.x, objFireMain.y, objBeFireMain.x, objBeFireMain.y) < 160) {
                                objFireMain.x = objBeFireMain.x;
                                objFireMain.y = objBeFireMain.y;
                            }
                            objFireMain.isSkillLock = true;
                            updateDir();
                            am_duong = -1;
                            if (Dir == 2) {
                                am_duong = 1;
                            }
                            objFireMain.Dir = Dir;
                            x = objBeFireMain.x + am_duong * 30;
                            y = objBeFireMain.y;
                        }
                        if (timer >= 15 && timer <= 19) {
                            y -= 12 * (timer - 14);
                            objFireMain.isSkillLock = true;
                        }
                        if (timer >= 20 && timer <= 24) {
                            y += 12 * (timer - 19);
                            objFireMain.isSkillLock = true;
                        }
                        if (timer == 25) {
                            GameScreen.addEffectEnd(172, 1, objBeFireMain.x, y + 5, Dir, objFireMain);
                            // Type 492 adds a second landing effect at the firer's left edge.
                            GameScreen.addEffectEnd(112, 2, objFireMain.x - objFireMain.wOne, objFireMain.y + 10, Dir, objFireMain);
                        }
                        if (timer != 6 && timer != 11 && timer != 15 && timer != 20) {
                            break;
                        }
                        int i = 0;
                        if (timer == 6 || timer == 15) {
                            if (playSound) {
                                float volume = mSound.volume;
                                mSound.play();
                            }
                            i = 1;
                        }
                        GameScreen.addEffectEnd(108, 7, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        vibrateScreen(5, 5, 10, true);
                        GameScreen.addEffectEnd(36, i, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        GameScreen.addEffectEnd(25, 4, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objFireMain);
                        applyEffect(1, objBeFireMain);
                        return;
                    }
                case 493:
                    updateEffType493();
                    return;
                case 501:
                    updateEffType501();
                    return;
                case 502:
                    updateEffType502();
                    return;
                case 503:
                    updateEffType503();
                    return;
                case 511:
                    updateEffType511();
                    return;
                case 512:
                    updateEffType512();
                    return;
                case 513:
                    updateEffType513();
                    return;
                // Types 920 and 921 reuse the 169 handler. Types 922 to 943 likewise reuse the
                // 170, 171, 172, 210 and 211 handlers.
                case 920:
                    updateEffType169();
                    return;
                case 921:
                    updateEffType169();
                    return;
                case 922:
                    updateEffType170();
                    return;
                case 923:
                    updateEffType170();
                    return;
                case 930:
                    updateEffType171();
                    return;
                case 931:
                    updateEffType171();
                    return;
                case 932:
                    updateEffType172();
                    return;
                case 933:
                    updateEffType172();
                    return;
                case 940:
                    updateEffType210();
                    return;
                case 941:
                    updateEffType210();
                    return;
                case 942:
                    updateEffType211();
                    return;
                case 943:
                    updateEffType211();
                    return;
                case 950:
                    if (timer >= fRemove) {
                        if (!isTargetGone(1)) {
                            objFireMain.isSkillLock = false;
                        }
                        removeEff();
                        return;
                    }
                    break;
                case 951:
                    if (timer >= fRemove) {
                        if (!isTargetGone(1)) {
                            objFireMain.isSkillLock = false;
                        }
                        removeEff();
                        return;
                    }
                    break;
                // Type 953 reuses the 402 handler.
                case 953:
                    updateEffType402();
                    return;
                // Type 961 does nothing here, and nothing in this method removes it.
                case 961:
                    return;
                case 1998:
                case 1999:
                    updateEffType1998();
                    return;
                case 2000:
                    updateEffType2000();
                    return;
                case 10001:
                    updateEffType10001();
                    return;
                case 10002:
                    updateEffType10002();
                    return;
                case 10003:
                case 10017:
                case 10020:
                case 10021:
                case 10022:
                case 10026:
                    // These types end on elapsed time (GameCanvas.timeNow - timeStart against
                    // timeLimit), not on tick.
                    if (GameCanvas.timeNow - timeStart >= duration) {
                        removeEff();
                        return;
                    }
                    break;
                case 10004:
                    updateEffType10004();
                    return;
                case 10005:
                    updateEffType10005();
                    return;
                case 10006:
                    updateEffType10006();
                    return;
                case 10007:
                    updateEffType10007();
                    return;
                case 10008:
                    updateEffType10008();
                    return;
                case 10009:
                    updateEffType10009();
                    return;
                case 10010:
                case 10013:
                    updateEffType10010();
                    return;
                case 10011:
                case 10024:
                    updateEffType10011();
                    return;
                case 10012:
                    updateEffType10012();
                    return;
                case 10015:
                    updateEffType10015();
                    return;
                case 10018:
                    updateEffType10018();
                    return;
                case 10019:
                    // shiftX is reapplied every frame while running and cleared to 0 before
                    // removal, so the firer is not left offset.
                    if (!isTargetGone(1)) {
                        objFireMain.xOffset = am_duong * 15;
                    }
                    if (timer >= fRemove) {
                        if (!isTargetGone(1)) {
                            objFireMain.xOffset = 0;
                        }
                        removeEff();
                        return;
                    }
                    break;
                case 10023:
                    updateEffType10023();
                    return;
                case 10025:
                    if (timer >= fRemove) {
                        GameScreen.addEffectEnd(57, 0, startX, startY, Dir, objFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 10027:
                    if (timer >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                // This uses break rather than return, with the same result, since nothing follows
                // the switch.
                case 10028:
                    updateEffType10028();
                    break;
                case 10030:
                    updateEffType10030();
                    return;
                default:
                    break;
            }
        }
    }
/**
 * Skill effect with several update routines. Each ends by calling removeEff once its frame window
 * and particle lists allow.
 */

    
    /**
     * Moves a homing projectile towards its target and leaves trail points behind.
     */
    private void updateRunning() {
        // Trail point before moving (type -1 only)
        if (typeEffSkill == -1) {
            Point point = new Point();
            point.x = x;
            point.y = y;
            VecEff.addElement(point);
        }
        
        if (objBeFireMain != null && !objBeFireMain.isRemove && timer < fRemove) {
            // Aim at the middle of the target's body
            int dx = objBeFireMain.x - x;
            // hOne >> 1 is half the body height; with hOne 40 the aim point is 20 px above the
            // target's y.
            int dy = objBeFireMain.y - (objBeFireMain.hOne >> 1) - y; 

            moveCount++;

            // Close enough on both axes, or homing took too long
            if ((CRes.abs(dx) < 16 && CRes.abs(dy) < 16) || moveCount > fRemove) {
                // Setting frameCount to fRemove ends the homing run. Arrival, timeout and a lost
                // target all end this way.
                timer = fRemove;
                return;
            }

            int targetAngle = CRes.angle(dx, dy);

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
            timer = fRemove;
        }
    }

    /**
     * Updates moving sparks, spawning a hit effect when each one ends and leaving short trail points.
     */
    private void updateEffType39() {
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
            
            if (pFocus.elapsed >= pFocus.duration) {
                GameScreen.addEffectEnd(25, 4, pFocus.x, pFocus.y, (byte) pFocus.Dir, objFireMain);
                VecEff.removeElementAt(i);
                i--;
            } else {
                // Create trail particle at current location
                Point trailPoint = new Point(pFocus.x, pFocus.y);
                // Sparks leave a point every tick, so cleanup waits at least 5 ticks after the
                // last spark ends.
                trailPoint.fRe = 5; // 5 frames duration
                VecSubEff.addElement(trailPoint);
            }
        }

        // Cleanup Effect
        if (timer >= fRemove && VecSubEff.size() == 0) {
            removeEff();
        }
    }

    /**
     * Updates ring/circle burst effects spawned around the effect position.
     */
    private void updateEffType211() {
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
        if (timer >= 12 && timer % 2 == 0 && timer <= 30) {
            // Spawning runs on even frames 12 to 30. Frames 12 and 14 give step 0 (4 points,
            // radius 30, angleStep 25); frames 28 and 30 give step 4 (8 points, radius 170,
            // angleStep 12).
            int step = (timer - 12) / 4;
            int count = 4 + step;
            int radius = 30 + (35 * step);
            int angleStep = 100 / count;

            // First ring (frameCount % 4 == 0)
            if (timer % 4 == 0) {
                // Frames divisible by 4 draw this ring. With count 4 it starts at 230 and steps
                // down through 205, 180 and 155.
                int angle = 180 + (count * angleStep / 2);
                
                for (int i = 0; i < count; i++) {
                    Point pRing = new Point();
                    pRing.x = x + (CRes.cos(CRes.fixAngle(angle)) * radius / 1000);
                    pRing.y = y + (CRes.sin(CRes.fixAngle(angle)) * radius / 1000);

                    if (typeEffSkill == 244 || typeEffSkill == 943) pRing.frame = 1;

                    int tileID = GameCanvas.loadmap.getCell(pRing.x, pRing.y);
                    
                    // Only tile types 0 and 2 get a point and its effects, so a ring can have
                    // fewer than count points.
                    if (tileID == 0 || tileID == 2) {
                        VecSubEff.addElement(pRing);
                        
                        // Every other point also gets effect 110.
                        if (i % 2 == 0) GameScreen.addEffectEnd(effEndV2(110), 0, pRing.x, pRing.y, Dir, objFireMain);
                        
                        GameScreen.addEffectEnd(effEndV2(63), 0, pRing.x, pRing.y + 5, Dir, objFireMain);
                    }
                    angle -= angleStep;
                }
            }

            // Second ring (frameCount % 4 == 2)
            if (timer % 4 == 2) {
                radius += 15; // Bigger radius for this phase
                // Frames that are 2 mod 4 draw this ring. With count 4 it starts at 310 and steps
                // up through 335, 360 and 385; fixAngle takes the angles past 360.
                int angle = 360 - (count * angleStep / 2);
                
                for (int i = 0; i < count; i++) {
                    Point pRing = new Point();
                    pRing.x = x + (CRes.cos(CRes.fixAngle(angle)) * radius / 1000);
                    pRing.y = y + (CRes.sin(CRes.fixAngle(angle)) * radius / 1000);

                    if (typeEffSkill == 244 || typeEffSkill == 943) pRing.frame = 1;

                    int tileID = GameCanvas.loadmap.getCell(pRing.x, pRing.y);

                    if (tileID == 0 || tileID == 2) {
                        VecSubEff.addElement(pRing);
                        
                        if (i % 2 == 0) GameScreen.addEffectEnd(effEndV2(110), 0, pRing.x, pRing.y, Dir, objFireMain);
                        
                        GameScreen.addEffectEnd(effEndV2(63), 0, pRing.x, pRing.y + 5, Dir, objFireMain);
                    }
                    angle += angleStep;
                }
            }
            
            // Sound trigger
            if (playSound && timer % 4 == 0) {
                float v = mSound.volume;
                mSound.play();
            }
        }

        // Cleanup
        if (timer >= fRemove && VecSubEff.size() == 0) {
            removeEff();
        }
    }

    /**
     * Updates fire burst effects: randomized fire particles around the target and explosion sparks on impact.
     */
    private void updateEffType2() {
        // Update Particles
        for (int i = 0; i < VecEff.size(); i++) {
            Point pBurst = (Point) VecEff.elementAt(i);
            
            pBurst.update();

            if (pBurst.f >= pBurst.fRe) {
                // Random sound
                if (CRes.random(2) == 0) playFireSound();
                
                VecEff.removeElement(pBurst);
                
                // Explode effect
                GameScreen.addEffectEnd(2, 0, pBurst.x, pBurst.y, Dir, objFireMain);

                // Secondary sparks
                if (CRes.random(4) == 0) {
                    GameScreen.addEffectEnd(110, 1, pBurst.x, pBurst.y, Dir, objFireMain);
                    GameScreen.addEffectEnd(63, 0, pBurst.x, pBurst.y + 5, Dir, objFireMain);
                }
                i--;
            }
        }

        if (timer >= 7 && timer <= 12 && !isTargetGone(1)) {
            // The caster fades in steps of 30, from 30 at frame 7 to 180 at frame 12.
            objFireMain.fadeValue = (timer - 6) * 30;
        }

        // Spawner Logic
        if (timer >= 14 && timer <= 26) {
            // Positions are captured once at frame 14 unless flag 3 is set. Embers then keep to
            // that spot even if the target moves.
            if (timer == 14 && !isTargetGone(3)) {
                // Remember target and caster positions
                startY = objBeFireMain.y;
                startX = objBeFireMain.x;
                x1000 = objFireMain.x;
                y1000 = objFireMain.y;
            }

            // Set on every frame from 14 to 26; cleared at frame 27 or at removal.
            if (!isTargetGone(1)) objFireMain.isSkillLock = true;

            // Periodic Sound
            if (timer > 15 && timer < 26 && timer % 5 == 0) playFireSound();

            // Spawn embers on odd frames
            if (timer > 15 && timer % 2 == 1 && timer <= 25) {
                int count = CRes.random(2, 4);
                for (int i = 0; i < count; i++) {
                    Point pEmber = new Point();
                    pEmber.vy = CRes.random(25, 35);
                    pEmber.x = startX + CRes.random(0, 50);
                    // The start height is vy * 3 above targetY, the same 3 as fRe, plus up to 20
                    // px of jitter; vy 30 puts it about 90 px up.
                    int bottomInit = startY - (pEmber.vy * 3) + CRes.random(0, 20);
                    pEmber.y = bottomInit + 5;
                    pEmber.frame = CRes.random(fraImgEff.frameCount);
                    pEmber.fRe = 3;
                    VecEff.addElement(pEmber);
                }
            }

            // Attach impact effect to object periodically
            if (timer % 6 == 1) {
                applyEffect(0, objBeFireMain);
                vibrateScreen(1, 6, 12, false);
            }
        }

        // Cleanup
        if (timer == 27 && !isTargetGone(1)) {
            // The fade then falls from 80 to 60, 40 and 20 over frames 28 to 30.
            objFireMain.fadeValue = 80;
            objFireMain.isSkillLock = false;
        }

        if (timer > 27 && timer <= 30 && !isTargetGone(1)) {
            objFireMain.fadeValue = 80 - (20 * (timer - 27));
        }

        // inSkillEffect is cleared here too, in case fRemove comes before frame 27.
        if (timer >= fRemove) {
            if (!isTargetGone(1)) objFireMain.isSkillLock = false;
            removeEff();
        }
    }

    /**
     * Updates fire spread/pillar effects: like the fire burst, with rising trails and the caster hidden during the cast.
     */
    private void updateEffType228() {
        // Update rising trails
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point pSub = (Point) VecSubEff.elementAt(i);
            
            pSub.f++;
            pSub.y += pSub.vy;
            
            // A rising trail lives as many ticks as fraImgSub2Eff has frames.
            if (pSub.f >= fraImgSub2Eff.frameCount) {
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
                if (CRes.random(2) == 0) playFireSound();
                
                VecEff.removeElement(pFlame);
                
                // HitEffect
                if (CRes.random(2) == 0) {
                    byte frameB = (byte) (frameSuper + 1);
                    // Hit effect 141 uses frameSuper + 1, except for type 228, which always uses
                    // frame 0.
                    if (typeEffSkill == 228) frameB = 0;
                    GameScreen.addEffectEnd(141, frameB, pFlame.x, pFlame.y, Dir, objFireMain);
                } else {
                    GameScreen.addEffectEnd(2, 0, pFlame.x, pFlame.y, Dir, objFireMain);
                }

                // SpriteEffect
                if (CRes.random(2) == 0) {
                    GameScreen.addEffectEnd(110, 1, pFlame.x, pFlame.y, Dir, objFireMain);
                    GameScreen.addEffectEnd(63, 0, pFlame.x, pFlame.y + 5, Dir, objFireMain);
                }
                i--;
            }
        }

        // Hide object during cast
        if (timer >= 4 && timer <= 26) objFireMain.isHide = true;

        if (timer >= 7 && timer <= 12 && !isTargetGone(1)) {
            // The steps are 40 here, from 40 at frame 7 to 240 at frame 12.
            objFireMain.fadeValue = (timer - 6) * 40;
        }

        if (timer >= 14 && timer <= 26) {
            if (timer == 14 && !isTargetGone(3)) {
                // Remember target and caster positions
                startY = objBeFireMain.y;
                startX = objBeFireMain.x;
                x1000 = objFireMain.x;
                y1000 = objFireMain.y;
            }

            if (!isTargetGone(1)) objFireMain.isSkillLock = true;

            if (timer > 15 && timer < 26 && timer % 5 == 0) playFireSound();

            // Flame spawning on odd frames
            if (timer > 15 && timer % 2 == 1 && timer <= 25) {
                int count = CRes.random(2, 4);
                for (int i = 0; i < count; i++) {
                    Point pFlame = new Point();
                    pFlame.vy = CRes.random(25, 35);
                    pFlame.x = startX + CRes.random(0, 50);
                    
                    int flameY = startY - (pFlame.vy * 3) + CRes.random(0, 20);
                    pFlame.y = flameY + 5;
                    
                    pFlame.frame = CRes.random(fraImgEff.frameCount);
                    pFlame.fRe = 3;
                    VecEff.addElement(pFlame);
                }
            }

            // Attach impact effect to object periodically
            if (timer % 6 == 1) {
                applyEffect(0, objBeFireMain);
                vibrateScreen(1, 6, 12, false);
            }
        }

        // Cleanup
        if (timer == 27 && !isTargetGone(1)) {
            objFireMain.fadeValue = 80;
            objFireMain.isSkillLock = false;
            // The caster is shown again at frame 27 only when flag 1 is clear.
            objFireMain.isHide = false;
        }

        if (timer > 27 && timer <= 30 && !isTargetGone(1)) {
            objFireMain.fadeValue = 80 - (20 * (timer - 27));
        }

        if (timer >= fRemove) {
            if (!isTargetGone(1)) objFireMain.isSkillLock = false;
            removeEff();
        }
    }

    /**
     * Updates fire storm effects: rising flames, timed radial blasts and hits on the targets.
     */
    private void updateEffType3() {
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
            if (pFlame.frame == 1 && timer % 4 == 0) {
                Point pTrail = new Point();
                // Blast particles hold positions in thousandths (x * 1000), so the trail divides
                // by 1000 to get pixels.
                pTrail.x = pFlame.x / 1000;
                pTrail.y = pFlame.y / 1000;
                pTrail.frame = 1;
                pTrail.fRe = CRes.random(8, 10);
                // The random start offset is added to fRe too, so every trail still lives 8 to 10
                // ticks.
                pTrail.f = CRes.random(3);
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
        if (timer <= 10 && CRes.random(2) == 0) {
            Point pRise = new Point();
            pRise.x = x + CRes.randomSigned(10);
            pRise.y = y - 10 - CRes.random(20);
            pRise.vx = CRes.randomSigned(3);
            pRise.vy = -CRes.random(3, 7);
            VecSubEff.addElement(pRise);
        }

        // Event: Frame 15
        if (timer == 15) {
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
        if (timer == 20) {
            playFireSound();
            vibrateScreen(1, 6, 12, true);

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
                pBlast.fSmall = CRes.random(fraImgEff.frameCount);
                pBlast.frame = 1; // Type 1 particles
                VecEff.addElement(pBlast);
                
                angle = n + (360 / particleCount);
            }
        }

        // Event: Frame 23 (all types except 3)
        if (typeEffSkill != 3 && timer == 23) {
            playFireSound();
            vibrateScreen(1, 6, 12, true);
            
            int particleCount = 24;
            int angle = 30;

            for (int i = 0; i < particleCount; i++) {
                int n = angle % 360;
                Point pBlast = new Point(x * 1000, y * 1000);
                pBlast.vx = CRes.cos(n) * vMax;
                pBlast.vy = CRes.sin(n) * (vMax / 2);
                pBlast.fRe = 16;
                pBlast.fSmall = CRes.random(fraImgEff.frameCount);
                pBlast.frame = 1;
                VecEff.addElement(pBlast);
                
                angle = n + (360 / particleCount);
            }
        }

        // Event: Frame 26
        if (timer == 26) {
            // Null entries in vecObjsBeFire are skipped.
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill objBlast = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                
                if (objBlast != null) {
                    applyEffect(1, MainObject.get_Object(objBlast.ID, objBlast.tem));
                }
            }
        }

        // Cleanup
        if (timer >= fRemove && VecEff.size() == 0 && VecSubEff.size() == 0) {
            if (!isTargetGone(1)) objFireMain.isSkillLock = false;
            removeEff();
        }
    }

    /**
     * Updates fire ring effects: radial blasts from every point in VecSubEff.
     */
    private void updateEffType402() {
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
        if (timer == 7) {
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
        if (timer == 12) {
            playFireSound();
            vibrateScreen(1, 6, 12, true);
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
                    pBlast.fSmall = CRes.random(fraImgEff.frameCount);
                    pBlast.frame = 1;
                    VecEff.addElement(pBlast);
                    
                    angle = n + (360 / particleCount);
                }
            }
        }

        // Event: Frame 26
        if (timer == 26) {
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill objBlast = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                
                if (objBlast != null) {
                    applyEffect(1, MainObject.get_Object(objBlast.ID, objBlast.tem));
                }
            }
        }

        // Cleanup
        if (timer >= fRemove && VecEff.size() == 0) {
            if (!isTargetGone(1)) {
                objFireMain.isSkillLock = false;
            }
            removeEff();
        }
    }

    /**
     * Updates the expanding elliptical ring, spawning an effect at each angle every second tick.
     */
    private void updateEffType10023() {
        radius += 5;
        ringTick++;

        if (ringTick % 2 == 0) {
            for (int i = 0; i < angles.length; i++) {
                // X is doubled to flatten the circle into an ellipse
                GameScreen.addEffectEnd(166, 0, 2 * CRes.cos(angles[i]) * radius / 1024 + x,
                        CRes.sin(angles[i]) * radius / 1024 + y, Dir, objFireMain);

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
    private void updateEffType4() {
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
                    trail.f = CRes.random(2);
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
                    
                    GameScreen.addEffectEnd(17, CRes.random(20, 30), pSpark.x, pSpark.y, Dir, objFireMain);
                    
                    // Optional secondary effect
                    if (CRes.random(2) == 0) {
                        GameScreen.addEffectEnd(110, 2, pSpark.x, pSpark.y, Dir, objFireMain);
                    }
                }
            } else if (pSpark.frame == 1) {
                // Burning phase finish
                if (pSpark.f == pSpark.fRe) {
                    GameScreen.addEffectEnd(14, 0, pSpark.x, pSpark.y, Dir, objFireMain);
                    VecEff.removeElement(pSpark);
                    i--;
                }
            }
        }

        // Spawn rising smoke
        if (timer <= 25 && CRes.random(4) == 0) {
            Point pSmoke = new Point();
            pSmoke.x = x + CRes.randomSigned(15);
            pSmoke.y = y - CRes.random(20);
            pSmoke.vx = CRes.randomSigned(3);
            pSmoke.vy = -CRes.random(3, 7);
            pSmoke.fRe = 10;
            VecSubEff.addElement(pSmoke);
        }

        // Burst Logic for Type 230
        if (typeEffSkill == 230 && timer >= 16 && timer < 20) {
            Point pBurst = new Point();
            pBurst.vy = CRes.random(30, 40);
            pBurst.dis = CRes.random(25, 35);
            pBurst.fSmall = 10; 
            pBurst.x = objFireMain.x + CRes.randomSigned(MotherCanvas.screenWidth / 2);
            // Sparks start vy * 4 + 60 px above the caster; vy 35 gives 200 px.
            pBurst.y = objFireMain.y - (pBurst.vy << 2) - 60;
            pBurst.frame = 0;
            // fRe counts the delay in, so the moving phase lasts 5 to 7 ticks once the delay ends.
            pBurst.fRe = 5 + pBurst.fSmall + CRes.random(3);
            VecEff.addElement(pBurst);
        }

        // Mass Burst Logic (Frame 20)
        if (timer == 20) {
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
                        pImpact.y = target.y - (pImpact.vy * pImpact.fRe) + CRes.random(5);
                        pImpact.frame = 0;
                        VecEff.addElement(pImpact);
                    }
                }
            }

            // Spawn around the caster
            if (!isTargetGone(1)) {
                for (int i = 0; i < 5; i++) {
                    Point pLaunch = new Point();
                    pLaunch.vy = CRes.random(30, 40);
                    pLaunch.dis = CRes.random(25, 35);
                    // The delays are 0, 3, 6, 9 and 12 ticks.
                    pLaunch.fSmall = i * 3; // Cascading delay
                    pLaunch.x = objFireMain.x + CRes.randomSigned(MotherCanvas.screenWidth / 2);
                    pLaunch.y = objFireMain.y - (pLaunch.vy << 2) - 60;
                    pLaunch.frame = 0;
                    pLaunch.fRe = 5 + pLaunch.fSmall + CRes.random(3);
                    VecEff.addElement(pLaunch);
                }
            }
        }

        // Final Burst (Frame 24)
        if (timer == 24) {
            vibrateScreen(1, 6, 12, true);
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill objBurst = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                
                if (objBurst != null) {
                    applyEffect(1, MainObject.get_Object(objBurst.ID, objBurst.tem));
                }
            }
        }

        // Cleanup
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }
/**
 * Per-tick effect logic for skill animations, split by skill family. Each method runs once per
 * tick and keys its events to frameCount, so the numbers compared against frameCount form one
 * timeline per skill. Each method ends by calling removeEff once frameCount reaches fRemove; most
 * also wait for their particle lists to drain. VecEff holds Point_Focus projectiles everywhere
 * except updateSkillEndEffects, where it holds plain Points, so each method must only run for the
 * skill family that filled the lists.
 */


    private void updateEffType18() {
        // Every removal loop in this class steps i back after removing, because later elements
        // shift down one slot and would otherwise be skipped.
        for (int i = 0; i < this.VecSubEff.size(); i++) {
            Point pointFocus = (Point) this.VecSubEff.elementAt(i);
            Point point = pointFocus;
            pointFocus.f++;
            // Each image frame is held for two ticks. With nFrame 4, a point lives until f reaches
            // 8.
            if (point.f / 2 >= this.fraImgSubEff.frameCount) {
                this.VecSubEff.removeElement(point);
                i--;
            }
        }

        for (int i = 0; i < this.VecEff.size(); i++) {
            Point_Focus focus = (Point_Focus) this.VecEff.elementAt(i);
            focus.update();
            // A trail point is dropped only on even ticks, halving the trail density.
            if (this.timer % 2 == 0) {
                Point point = new Point();
                point.x = focus.x;
                point.y = focus.y;
                this.VecSubEff.addElement(point);
            }

            if (focus.elapsed == focus.duration) {
                playFireSound();
                GameScreen.addEffectEnd(18, 0, focus.x, focus.y, this.Dir, this.objFireMain);
                this.VecEff.removeElement(focus);
                i--;
            }
        }

        // On tick 8 one projectile is launched from the effect origin to each target still found.
        // It aims at mid-body: with hOne 40, it aims 20 above the target's y.
        if (this.timer == 8) {
            playFireSound();
            for (int i = 0; i < this.vecObjsBeFire.size(); i++) {
                Object_Effect_Skill object_Effect_Skill = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(i);
                if (object_Effect_Skill != null) {
                    MainObject object = MainObject.get_Object(object_Effect_Skill.ID, object_Effect_Skill.tem);
                    if (object != null) {
                        Point_Focus point = new Point_Focus();
                        Point_Focus focusPoint = setSpeed(object.x - this.x, (object.y - (object.hOne / 2)) - this.y, point, this.x, this.y, object.x, object.y - (object.hOne / 2));
                        this.VecEff.addElement(focusPoint);
                    }
                }
            }
        }

        // Removal waits for both lists to empty, so projectiles and trails still in flight at
        // fRemove play out to the end.
        if (this.timer >= this.fRemove && this.VecEff.size() == 0 && this.VecSubEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType41() {
        // The spark is placed 20 px ahead of the effect's x on the facing side; Dir 0 flips it to
        // -20. Its height is the caster's mid-body.
        if (this.timer == 3 && !isTargetGone(1)) {
            int offsetX = 20;
            if (this.Dir == 0)
                offsetX = -20;

            GameScreen.addEffectEnd(72, 2, this.x + offsetX, this.objFireMain.y - (this.objFireMain.hOne / 2), this.Dir, this.objFireMain);
        }

        if (this.timer >= this.fRemove) {
            // Flag 1 set means the caster is not touched, so skillDone is left as it is.
            if (!isTargetGone(1))
                this.objFireMain.skillDone = true;

            GameScreen.addEffectEnd(1, 0, this.startX + CRes.randomSigned(15), this.startY + CRes.randomSigned(15), this.Dir, this.objFireMain);
            removeEff();
        }
    }

    private void updateEffType42() {
        // Tick 16 is the single impact: every target takes one hit and gets two effects, then the
        // screen shakes for 10.
        if (this.timer == 16) {
            for (int i = 0; i < this.vecObjsBeFire.size(); i++) {
                Object_Effect_Skill object_Effect_Skill = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(i);
                if (object_Effect_Skill != null) {
                    MainObject object = MainObject.get_Object(object_Effect_Skill.ID, object_Effect_Skill.tem);
                    if (object != null) {
                        GameScreen.addEffectEnd(63, 0, object.x, object.y, this.Dir, this.objFireMain);
                        GameScreen.addEffectEnd(59, 0, object.x, object.y, this.Dir, this.objFireMain);
                        applyEffect(1, object);
                    }
                }
            }
            LoadMap.timeVibrateScreen = 10;

            // The caster is pushed 4 px down at the moment of impact.
            if (!isTargetGone(1))
                this.objFireMain.y += 4;
        }

        if (this.timer >= this.fRemove) {
            removeEff();
        }
    }

    private void updateEffType43() {
        if (this.timer >= this.fRemove) {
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
                        GameScreen.addEffectEnd(4, 0, object.x + CRes.randomSigned(15), object.y - CRes.random(0, object.hOne / 4 * 3) - 10, this.Dir, this.objFireMain);
                        applyEffect(1, object);
                    }
                }
            }
        }
    }

    private void updateEffType5() {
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
            point_Focus.update();
            // Each projectile sheds one rising smoke point on every tick.
            Point point2 = new Point(point_Focus.x, point_Focus.y);
            point2.vx = CRes.randomSigned(3);
            point2.vy = -CRes.random(3, 7);
            this.VecSubEff.addElement(point2);
            if (point_Focus.elapsed == point_Focus.duration) {
                // Flag 2 set means objBeFireMain is not hit here. At tick 18 it also means the
                // stored targetX/targetY are used instead of the target's position.
                if (!isTargetGone(2)) {
                    this.applyEffect(1, this.objBeFireMain);
                }
                if (this.typeEffSkill == 231) {
                    // The wide layout is used at range 60 or more, or whenever flag 3 forces it.
                    // Close range uses two sparks 30 px either side.
                    if (isTargetGone(3)
                            || MainObject.getDistance(this.objFireMain.x, this.objFireMain.y, this.objBeFireMain.x, this.objBeFireMain.y)
                                >= 60) {
                        // vertical direction of the projectile: -1 up, 1 down, 0 level
                        int dir = 1;
                        if (point_Focus.vy < 0) dir = -1;
                        if (point_Focus.vy == 0) dir = 0;
                        // The sparks are spaced behind the impact along am_duong and shifted
                        // against the flight's vertical direction. When rising (dir -1), the far
                        // spark sits at posY + 8 + 15.
                        GameScreen.addEffectEnd(142, 0, point_Focus.x - 40 * this.am_duong, (point_Focus.y + 8) - dir * 15, this.Dir, this.objFireMain);
                        GameScreen.addEffectEnd(142, 1, point_Focus.x - 20 * this.am_duong, (point_Focus.y + 8) - dir * 7, this.Dir, this.objFireMain);
                    } else {
                        GameScreen.addEffectEnd(142, 1, point_Focus.x - 30, point_Focus.y + 8, this.Dir, this.objFireMain);
                        GameScreen.addEffectEnd(142, 1, point_Focus.x + 30, point_Focus.y + 8, this.Dir, this.objFireMain);
                    }
                }
                GameScreen.addEffectEnd(88, 0, point_Focus.x, point_Focus.y + 8, this.Dir, this.objFireMain);
                vibrateScreen(2, 6, 12, true);
                this.VecEff.removeElement(point_Focus);
                i--;
            }
        }

        if (this.timer <= 15 && CRes.random(4) == 0) {
            Point point3 = new Point();
            point3.x = this.x + CRes.randomSigned(15);
            point3.y = this.y - CRes.random(20);
            point3.vx = CRes.randomSigned(3);
            point3.vy = -CRes.random(3, 7);
            this.VecSubEff.addElement(point3);
        }

        if (this.timer == 18) {
            if (!isTargetGone(2)) {
                this.startX = this.objBeFireMain.x;
                this.startY = this.objBeFireMain.y;
            }

            Point_Focus focusPoint = new Point_Focus();
            // The projectile starts 75 px from the effect origin on the am_duong side, not at the
            // origin itself.
            Point_Focus point_Focus2 = this.setSpeed(this.startX - (this.x + this.am_duong * 75), this.startY - this.y, focusPoint, this.x + this.am_duong * 75, this.y, this.startX, this.startY);
            this.VecEff.addElement(point_Focus2);
            this.vibrateScreen(2, 6, 12, true);
            GameScreen.addEffectEnd(110, 2, point_Focus2.x, point_Focus2.y, this.Dir, this.objFireMain);
            GameScreen.addEffectEnd(110, 2, point_Focus2.x, point_Focus2.y, this.Dir, this.objFireMain);
        }

        // Only VecSubEff is checked. A live projectile adds smoke every tick after the removal
        // pass, so VecSubEff cannot be empty while VecEff is not.
        if (this.timer >= this.fRemove && this.VecSubEff.size() == 0) {
            this.removeEff();
        }
    }

    private void updateEffType6() {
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
            point_Focus.update();
            // The extra trail is drawn only for type 232 with full graphics, on even ticks.
            if (this.typeEffSkill == 232 && timer % 2 == 0 && !GameCanvas.lowGraphic) {
                Point point2 = new Point();
                point2.x = point_Focus.x;
                point2.y = point_Focus.y;
                point2.fRe = 7;
                point2.frame = 1;
                this.VecSubEff.addElement(point2);
            }

            Point point3 = new Point();
            point3.x = point_Focus.x + CRes.randomSigned(5);
            point3.y = point_Focus.y;
            point3.vx = 0;
            point3.vy = -CRes.random(1, 4);
            point3.fRe = CRes.random(4, 7);
            this.VecSubEff.addElement(point3);
            point_Focus.type++;

            // once arrived, stop at the end point; while flying, hold on the last frame
            if (point_Focus.elapsed >= point_Focus.duration) {
                point_Focus.vx = 0;
                point_Focus.vy = 0;
                point_Focus.x = point_Focus.toX;
                point_Focus.y = point_Focus.toY;
            } else if (point_Focus.type / 2 > this.fraImgSubEff.frameCount - 1) {
                // Subtraction binds tighter than the shift, so this is (nFrame - 1) * 2. With
                // nFrame 5 it is 8, and 8 / 2 = 4 shows the last frame. The clamp runs only while
                // flying, so after arrival frameIndex keeps growing.
                point_Focus.type = this.fraImgSubEff.frameCount - 1 << 1;
            }

            // Impact needs both arrival and frameIndex reaching nFrame, so the projectile can wait
            // at its end point for a few ticks.
            if (point_Focus.elapsed >= point_Focus.duration && point_Focus.type >= this.fraImgSubEff.frameCount) {
                if (!isTargetGone(2)) {
                    applyEffect(2, this.objBeFireMain);
                }

                this.playFireSound();
                GameScreen.addEffectEnd(18, 0, point_Focus.x, point_Focus.y, this.Dir, this.objFireMain);
                GameScreen.addEffectEnd(108, 4, point_Focus.x, point_Focus.y, this.Dir, this.objFireMain);
                GameScreen.addEffectEnd(54, 3, this.startX, this.startY, this.Dir, this.objFireMain);
                if (this.typeEffSkill == 232) {
                    GameScreen.addEffectEnd(146, 0, this.startX, this.startY, this.Dir, this.objFireMain);
                }

                this.VecEff.removeElement(point_Focus);
                i--;
            }
        }

        // Particle windows work as follows. Ticks up to 10 and ticks 21–25 get a 1-in-4 small
        // particle. Ticks 11–20 get a 1-in-2 larger particle behind the caster. From tick 26
        // nothing is spawned.
        if (this.timer > 10 && (this.timer <= 20 || this.timer >= 26)) {
            if (this.timer <= 20 && CRes.random(2) == 0) {
                Point point4 = new Point();
                point4.x = this.x + CRes.randomSigned(15) - 10 * this.am_duong;
                point4.y = this.y + CRes.random(20);
                point4.vx = CRes.randomSigned(4);
                point4.vy = -CRes.random(4, 8);
                point4.fRe = CRes.random(8, 14);
                this.VecSubEff.addElement(point4);
            }
        } else if (CRes.random(4) == 0) {
            Point point5 = new Point();
            point5.x = this.x + CRes.randomSigned(15);
            point5.y = this.y + CRes.random(20);
            point5.vx = CRes.randomSigned(3);
            point5.vy = -CRes.random(3, 7);
            point5.fRe = CRes.random(6, 10);
            this.VecSubEff.addElement(point5);
        }

        // The projectile launches at tick 24, during the quiet window, and aims at the target's
        // mid-body.
        if (this.timer == 24) {
            this.playFireSound();

            if (!isTargetGone(2)) {
                this.startX = this.objBeFireMain.x;
                this.startY = this.objBeFireMain.y - (this.objBeFireMain.hOne / 2);
            }

            Point_Focus focusPoint = new Point_Focus();
            Point_Focus point_Focus3 = this.setSpeed(this.startX - this.x, this.startY - this.y, focusPoint, this.x, this.y, this.startX, this.startY);
            this.VecEff.addElement(point_Focus3);
            this.vibrateScreen(5, 6, 12, true);
        }

        if (this.timer >= this.fRemove && this.VecEff.size() == 0 && this.VecSubEff.size() == 0) {
            this.removeEff();
        }
    }

    private void updateEffType10() {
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
            point_Focus.update();
            // This trail is added every tick, not every second tick, and lasts 3 ticks.
            if (this.typeEffSkill == 234 && !GameCanvas.lowGraphic) {
                Point trail = new Point();
                trail.x = point_Focus.x;
                trail.y = point_Focus.y;
                trail.fRe = 3;
                trail.frame = 1;
                this.VecSubEff.addElement(trail);
            }

            Point point2 = new Point();
            point2.x = point_Focus.x;
            point2.y = point_Focus.y;
            point2.vx = 0;
            point2.vy = -CRes.random(1, 3);
            point2.fRe = CRes.random(3, 6);
            this.VecSubEff.addElement(point2);

            if (point_Focus.elapsed >= point_Focus.duration) {
                this.vibrateScreen(5, 6, 12, true);
                // Each landing shakes the screen for a random 6 to 12.
                LoadMap.timeVibrateScreen = CRes.random(6, 12);
                GameScreen.addEffectEnd(18, 0, point_Focus.x, point_Focus.y, this.Dir, this.objFireMain);
                GameScreen.addEffectEnd(63, 0, point_Focus.x, point_Focus.y, this.Dir, this.objFireMain);
                GameScreen.addEffectEnd(110, 0, point_Focus.x, point_Focus.y, this.Dir, this.objFireMain);
                this.VecEff.removeElement(point_Focus);
                i--;
            }
        }

        if (this.timer <= 5 && CRes.random(3) == 0) {
            Point point3 = new Point();
            point3.x = this.x + CRes.randomSigned(15);
            point3.y = this.y + CRes.random(20);
            point3.vx = CRes.randomSigned(3);
            point3.vy = -CRes.random(3, 7);
            point3.fRe = CRes.random(6, 10);
            this.VecSubEff.addElement(point3);
        }

        // Caster lock sequence: movement stops at 8, the skill pose starts at 10, and all is
        // released at 26. The release must stay after the last volley at 20.
        if (this.timer == 8 && !isTargetGone(1)) {
            this.objFireMain.canMove = false;
        }

        if (this.timer == 10 && !isTargetGone(1)) {
            this.objFireMain.isSkillLock = true;
        }

        // projectiles fall from above the caster onto every target
        if (this.timer == 15 || this.timer == 20
                || (this.timer == 12 || this.timer == 17) && this.typeEffSkill == 234 && !GameCanvas.lowGraphic) {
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
                        Point_Focus focusPoint = setSpeed(object.x + offsetX - startX, object.y + offsetY - startY, point_Focus4, startX, startY, object.x + offsetX, object.y + offsetY);
                        this.VecEff.addElement(focusPoint);
                    }
                }
            }
        }

        if (this.timer == 26 && !isTargetGone(1)) {
            this.objFireMain.actionFrame = 0;
            this.objFireMain.isSkillLock = false;
            this.objFireMain.canMove = true;
        }

        if (this.timer >= this.fRemove && this.VecEff.size() == 0 && this.VecSubEff.size() == 0) {
            this.removeEff();
        }
    }

    private void updateEffType13() {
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
            point_Focus.update();
            Point point2 = new Point();
            point2.x = point_Focus.x;
            point2.y = point_Focus.y;
            point2.vx = 0;
            point2.vy = -CRes.random(1, 3);
            point2.fRe = CRes.random(3, 6);
            this.VecSubEff.addElement(point2);

            if (point_Focus.elapsed >= point_Focus.duration) {
                this.playFireSound();
                this.vibrateScreen(5, 5, 10, false);
                GameScreen.addEffectEnd(18, 0, point_Focus.x, point_Focus.y, this.Dir, this.objFireMain);
                this.VecEff.removeElement(point_Focus);
                i--;
            }
        }

        if (this.timer <= 7 && CRes.random(4) == 0) {
            Point point3 = new Point();
            point3.x = this.x + CRes.randomSigned(15);
            point3.y = this.y + CRes.random(20);
            point3.vx = CRes.randomSigned(3);
            point3.vy = -CRes.random(3, 7);
            point3.fRe = CRes.random(6, 10);
            this.VecSubEff.addElement(point3);
        }

        // Timing for this skill: lock at 9, pose and sound at 11, drop at 15, release at 18.
        if (this.timer == 9 && !isTargetGone(1)) {
            this.objFireMain.canMove = false;
        }

        if (this.timer == 11) {
            this.playFireSound();

            if (!isTargetGone(1)) {
                this.objFireMain.isSkillLock = true;
            }
        }

        if (this.timer == 15) {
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
                        Point_Focus focusPoint = setSpeed((object.x + nextInt) - object.x, (object.y + nextInt2) - startY, point_Focus4, object.x, startY, object.x + nextInt, object.y + nextInt2);
                        this.VecEff.addElement(focusPoint);
                    }
                }
            }
        }

        if (this.timer == 18 && !isTargetGone(1)) {
            this.objFireMain.actionFrame = 0;
            this.objFireMain.isSkillLock = false;
            this.objFireMain.canMove = true;
        }

        if (this.timer >= this.fRemove && this.VecEff.size() == 0 && this.VecSubEff.size() == 0) {
            this.removeEff();
        }
    }

    private void updateEffType25() {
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
            point_Focus.update();

            // An afterimage is left on every second step of the dash.
            if (point_Focus.elapsed % 2 == 0) {
                Point point2 = new Point(point_Focus.x, point_Focus.y);
                point2.fRe = 4;
                this.VecSubEff.addElement(point2);
            }

            if (point_Focus.elapsed >= point_Focus.duration) {
                this.VecEff.removeElementAt(i);
                i--;
            }
        }

        // the caster jumps behind the target
        if (this.timer == 9 && !isTargetGone(2)) {
            if (typeEffSkill == 235 && !GameCanvas.lowGraphic) {
                int tempX = objBeFireMain.x - 4 * 12 * am_duong - objFireMain.x;
                int tempY = objBeFireMain.y - objFireMain.y;
                Point_Focus point_Focus = new Point_Focus(objFireMain.x * 10, objFireMain.y * 10);
                setSpeed(tempX * 10, tempY * 10, point_Focus, objFireMain.x * 10, objFireMain.y * 10, (objBeFireMain.x - 4 * 12 * am_duong) * 10, objBeFireMain.y);
                VecEff.addElement(point_Focus);
            }

            // This move happens whether or not the dash is drawn, so low-graphics mode still
            // relocates the caster.
            objFireMain.x = objBeFireMain.x - 4 * 12 * am_duong;
            objFireMain.y = objBeFireMain.y;
        }

        if (this.timer == 12 && !isTargetGone(1)) {
            this.objFireMain.isSkillLock = false;
        }

        if (this.timer == 15) {
            if (!isTargetGone(2)) {
                if (playSound) {
                    float volume = mSound.volume;
                    mSound.play();
                }

                this.vibrateScreen(10, 5, 10, true);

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
                                this.applyEffect(1, object);
                            }
                        }
                    }
                } else {
                    GameScreen.addEffectEnd(63, 0, this.objBeFireMain.x, this.objBeFireMain.y, this.Dir, this.objFireMain);
                    GameScreen.addEffectEnd(63, 0, this.objBeFireMain.x - 10, this.objBeFireMain.y, this.Dir, this.objFireMain);
                    GameScreen.addEffectEnd(63, 0, this.objBeFireMain.x + 10, this.objBeFireMain.y, this.Dir, this.objFireMain);
                    GameScreen.addEffectEnd(98, 0, this.objBeFireMain.x, this.objBeFireMain.y + 5, this.Dir, this.objFireMain);
                    GameScreen.addEffectEnd(59, 0, this.objBeFireMain.x, this.objBeFireMain.y + 5, this.Dir, this.objFireMain);
                    GameScreen.addEffectEnd(110, 0, this.objBeFireMain.x, this.objBeFireMain.y + 5, this.Dir, this.objFireMain);
                    GameScreen.addEffectEnd(108, 5, this.objBeFireMain.x, this.objBeFireMain.y - (this.objBeFireMain.hOne / 2), this.Dir, this.objFireMain);
                }

                if (typeEffSkill == 235 && !GameCanvas.lowGraphic) {
                    GameScreen.addEffectEnd(54, 10, objBeFireMain.x, objBeFireMain.y, Dir, objFireMain);
                }
            }

            // This hit is outside the flag 2 check, so it runs on tick 15 in every case.
            this.applyEffect(2, this.objBeFireMain);
        }

        if (this.timer >= this.fRemove) {
            if (!isTargetGone(1)) {
                this.objFireMain.isSkillLock = false;
            }

            this.removeEff();
        }
    }

    private void updateEffType26() {
        // Spawning stops 3 ticks before fRemove so the last particles can start expiring before
        // removal is checked.
        if (this.timer % 2 == 0 && this.timer <= this.fRemove - 3) {
            Point point = new Point(this.x + CRes.randomSigned(10), this.y + 10 + CRes.randomSigned(10));
            point.vx = CRes.randomSigned(3);
            point.vy = -CRes.random(3, 5);
            point.fRe = CRes.random(10, 14);
            this.VecEff.addElement(point);
        }

        if (this.timer >= this.fRemove && this.VecEff.size() == 0) {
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
        if (this.timer == 13 && !isTargetGone(1)) {
            int subType = 1;

            if (this.typeEffSkill == 236 && !GameCanvas.lowGraphic) {
                subType = 11;
            }

            GameScreen.addEffectEnd(54, subType, this.objFireMain.x, this.objFireMain.y - (this.objFireMain.hOne / 2), this.Dir, this.objFireMain);
        }

        if (this.timer == 15) {
            for (int i = 0; i < this.vecObjsBeFire.size(); i++) {
                Object_Effect_Skill object_Effect_Skill = (Object_Effect_Skill) this.vecObjsBeFire.elementAt(i);

                if (object_Effect_Skill != null) {
                    MainObject object = MainObject.get_Object(object_Effect_Skill.ID, object_Effect_Skill.tem);

                    if (object != null) {
                        // Effect 63 is placed on objBeFireMain, not on the current target, so it
                        // is added once per target at the same spot.
                        GameScreen.addEffectEnd(63, 0, this.objBeFireMain.x, this.objBeFireMain.y, this.Dir, this.objFireMain);
                        GameScreen.addEffectEnd(99, 0, object.x, object.y, this.Dir, this.objFireMain);
                        GameScreen.addEffectEnd(59, 0, object.x, object.y, this.Dir, this.objFireMain);
                        this.applyEffect(1, object);
                    }
                }
            }
        }

        // The sound repeats on ticks 14, 17 and 20, bracketing the hit on 15.
        if (this.playSound && (this.timer == 14 || this.timer == 17 || this.timer == 20)) {
            float volume = mSound.volume;
            mSound.play();
        }
    }

	private void updateEffType40() {
		// Single hit at frame 5, skipped when isBlocked(2) is true.
		if (timer == 5 && !isTargetGone(2)) {
			GameScreen.addEffectEnd(57, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
			applyEffect(1, objBeFireMain);
		}
		if (timer == 8) {
			// Horizontal movement stops at frame 8.
			velX = 0;
		}
		if (timer >= fRemove) {
			removeEff();
		}
	}

	private void updateEffType172() {
		// Strikes start at frame 12, the first multiple of 3 above 10.
		if (timer > 10 && timer % 3 == 0) {
			int type = 0;
			// Skill types 240 and 933 use effect variant 1.
			if (typeEffSkill == 240 || typeEffSkill == 933) {
				type = 1;
			}
			// Hit one target every third frame, then keep striking around the main target
			if (hitIndex < vecObjsBeFire.size()) {
				Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
				// hitIndex advances even when the target lookup fails, so a vanished target uses
				// up its strike instead of stalling the sequence.
				hitIndex++;
				MainObject object;
				if (skill != null && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					GameScreen.addEffectEnd(effEndV2(113), type, object.x, object.y, Dir, objFireMain);
					applyEffect(2, object);
				}
			} else if (CRes.random(2) == 0) {
				GameScreen.addEffectEnd(effEndV2(113), type, objBeFireMain.x + CRes.randomSigned(160),
						objBeFireMain.y + CRes.randomSigned(80), Dir, objFireMain);
			}
			// Nested in the % 3 test, this runs on every other strike, e.g. frames 12, 18, 24.
			if (timer % 6 == 0) {
				playSoundForState();
			}
			vibrateScreen(3, 5, 10, false);
		}
		if (timer >= fRemove) {
			removeEff();
		}
	}

	private void updateEffType201() {
		if (timer >= fRemove) {
			removeEff();
		} else if (timer % 4 == 0) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					applyEffect(1, object);
					if (!isTargetGone(2)) {
						GameScreen.addEffectEnd(1, 0, object.x + CRes.randomSigned(10),
								object.y - object.hOne / 2 + CRes.randomSigned(10), Dir, objFireMain);
					}
				}
			}
		}
	}

	private void updateEffType45() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus focus;
			(focus = (Point_Focus) VecEff.elementAt(i)).update();
			// The equality test fires the hit once per focus; the focus is then kept 6 more ticks
			// before removal.
			if (focus.elapsed == focus.duration) {
				GameScreen.addEffectEnd(1, 0, focus.x + CRes.randomSigned(10), focus.y + CRes.randomSigned(10), Dir,
						objFireMain);
				applyEffect(1, focus.target);
			}
			if (focus.elapsed >= focus.duration + 6) {
				VecEff.removeElement(focus);
				// Step back after removal so the element shifted into slot i is not skipped.
				i--;
			}
		}
		if (timer == 2) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					Point_Focus focus;
					(focus = new Point_Focus()).x = x;
					focus.y = y;
					Point_Focus focus1;
					(focus1 = setSpeed(object.x - focus.x, object.y - object.hOne / 2 - focus.y, focus)).target = object;
					focus1.Dir = 0;
					if (x < object.x) {
						focus1.Dir = 2;
					}
					VecEff.addElement(focus1);
				}
			}
		}
		// Removal waits until fRemove has passed and every focus is gone, so late hits still land.
		if (timer >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}

	private void updateEffType100() {
		if (!isTargetGone(1)) {
			if (timer >= 4 && timer <= 10) {
				// Dash only during frames 4 to 10 inclusive; every other frame resets dashSpeed to
				// 0 so the caster stops.
				objFireMain.dashSpeed = vMax * am_duong;
			} else {
				objFireMain.dashSpeed = 0;
			}
		}
		if (timer >= fRemove) {
			if (!isTargetGone(2)) {
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x,
						objBeFireMain.y - objBeFireMain.yOffset - objBeFireMain.hOne / 2, Dir, objFireMain);
			}
			removeEff();
		}
	}

	private void updateEffType173() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point point;
			(point = (Point) VecEff.elementAt(i)).update();
			// Grow in, hold, then shrink out before removal
			if (point.f < 4) {
				point.frame = point.f / 2;
			} else if (point.f >= 4 && point.f <= point.fRe - 2) {
				point.frame = 2;
			} else {
				point.frame = point.fRe - point.f;
			}
			if (point.f >= point.fRe) {
				VecEff.removeElementAt(i);
				i--;
			}
		}
		if (timer == 2) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					Point point;
					(point = new Point()).x = object.x;
					point.y = object.y + 4;
					// A random extra lifetime keeps the points from all vanishing on the same
					// frame.
					point.fRe = 30 + CRes.random(12);
					GameScreen.addEffectEnd(10, 0, object.x, object.y - object.yOffset - object.hOne / 2, Dir,
							objFireMain);
					VecEff.addElement(point);
				}
			}
			if (objBeFireMain != null) {
				for (int i = 0; i < 4; i++) {
					Point point;
					(point = new Point()).x = objBeFireMain.x + CRes.randomSigned(160);
					point.y = objBeFireMain.y + 4 + CRes.randomSigned(80);
					point.fRe = 30 + CRes.random(12);
					VecEff.addElement(point);
				}
			}
		}
		if (timer >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}

	private void updateEffType175() {
		if (timer == 10 && !isTargetGone(2)) {
			// When isBlocked(2) is true, speedX keeps its previous value, and the beam length at
			// frame 15 uses it.
			velX = am_duong * vMax;
		}
		if (timer == 15) {
			// The four lines start 10 px further forward for each 10 px lower, e.g. with am_duong
			// = 1: (x, y-30), (x+10, y-20), (x+20, y-10), (x+30, y). All end speedX * 20 ahead.
			GameScreen.addEffectEnd_ToPoint((short) 62, 0, x, y - 30, x + velX * 20, y - 30, Dir, objFireMain);
			GameScreen.addEffectEnd_ToPoint((short) 62, 0, x + 10 * am_duong, y - 20, x + velX * 20, y - 20, Dir, objFireMain);
			GameScreen.addEffectEnd_ToPoint((short) 62, 0, x + 20 * am_duong, y - 10, x + velX * 20, y - 10, Dir, objFireMain);
			GameScreen.addEffectEnd_ToPoint((short) 62, 0, x + 30 * am_duong, y, x + velX * 20, y, Dir, objFireMain);
		}
		// frame -1 before frame 10; from frame 35 on, frame is left at 2.
		if (timer < 10) {
			frame = -1;
		} else if (timer < 14) {
			frame = 0;
		} else if (timer < 30) {
			frame = 1;
		} else if (timer < 35) {
			frame = 2;
		}
		if (timer >= fRemove) {
			removeEff();
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					applyEffect(2, object);
				}
			}
		}
	}

	private void updateEffType179() {
		// The caster is hidden during frames 2 to 25 while the dive plays.
		if (timer > 1 && timer < 26) {
			objFireMain.isHide = true;
		} else {
			objFireMain.isHide = false;
		}
		for (int i = 0; i < VecSubEff.size(); i++) {
			Point point;
			(point = (Point) VecSubEff.elementAt(i)).update();
			if (frame == 1) {
				point.frame = CRes.random(2);
			}
			if (point.f >= point.fRe) {
				VecSubEff.removeElement(point);
				i--;
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point point;
			(point = (Point) VecEff.elementAt(i)).update();
			// Trail particles left behind the diving point
			if (typeEffSkill == 241) {
				Point point1 = new Point(point.x, point.y);
				if (frame == 1) {
					point1.x = point.x + point.vx + CRes.randomSigned(5);
					point1.y = point.y + point.vy + 5 + CRes.randomSigned(15);
					point1.fRe = 10;
					point1.vx = CRes.randomSigned(2);
					point1.vy = -CRes.random(2, 5);
					Point point2;
					(point2 = new Point(point.x + point.vx + CRes.randomSigned(5), point.y + point.vy + 5 + CRes.randomSigned(15))).fRe = 10;
					point2.vx = CRes.randomSigned(2);
					point2.vy = -CRes.random(2, 5);
					VecSubEff.addElement(point2);
				} else {
					point1.fRe = 3;
					point1.frame = CRes.random(3);
				}
				VecSubEff.addElement(point1);
			}
			// vy drops by 1 per frame up to f = 10 and by 2 after, so the path bends more sharply
			// once the hit has landed.
			if (point.f > 10) {
				point.vy -= 2;
			} else {
				point.vy--;
			}
			// f passes 10 only once per point, so each diving point hits exactly once.
			if (point.f == 10 && !isTargetGone(2)) {
				if (frame == 1) {
					GameScreen.addEffectEnd(118, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
							objFireMain);
					GameScreen.addEffectEnd(54, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
							objFireMain);
				} else {
					GameScreen.addEffectEnd(1, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
							objFireMain);
				}
				applyEffect(2, objBeFireMain);
			}
			if (point.f >= point.fRe) {
				VecEff.removeElement(point);
				i--;
			}
		}
		if (timer == 4) {
			if (playSound) {
				if (frame == 0) {
					float volume = mSound.volume;
					mSound.play();
				} else {
					float volume = mSound.volume;
					mSound.play();
				}
			}
			Point point = new Point();
			int destX = this.startX;
			int destY = this.startY;
			// When isBlocked(2) is true, the dive aims at the stored targetX/targetY instead of
			// the target object.
			if (!isTargetGone(2)) {
				destX = objBeFireMain.x;
				destY = objBeFireMain.y - objBeFireMain.hOne / 2;
			}
			// Start 240 px behind the destination with vx 24 so the point covers that gap in 10
			// frames, matching the hit at f == 10.
			point.x = destX - am_duong * 240;
			point.vx = 24 * am_duong;
			point.y = destY - 55;
			point.vy = 9;
			point.dis = Dir;
			point.fRe = 20;
			VecEff.addElement(point);
		}
		if (timer >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}

	private void updateEffType195() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point point;
			(point = (Point) VecEff.elementAt(i)).update();
			if (point.f >= point.fRe) {
				VecEff.removeElementAt(i);
				i--;
			}
		}
		// Spawns on even frames from 12 until fRemove.
		if (timer > 10 && timer < fRemove && timer % 2 == 0) {
			if (hitIndex < vecObjsBeFire.size()) {
				for (int i = 0; i < vecObjsBeFire.size(); i++) {
					Object_Effect_Skill skill;
					MainObject object;
					if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex)) != null
							&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
						// Coordinates are kept in tenths of a pixel
						Point point;
						(point = new Point()).x = object.x * 10;
						point.y = (object.y + 4) * 10;
						// In tenths of a pixel, so the speed is at most about 3 px per frame.
						point.vx = CRes.randomSigned(30);
						point.vy = CRes.randomSigned(30);
						point.fRe = 15 + CRes.random(6);
						GameScreen.addEffectEnd(10, 0, object.x, object.y - object.yOffset - object.hOne / 2, Dir,
								objFireMain);
						applyEffect(2, object);
						VecEff.addElement(point);
					}
					hitIndex++;
				}
			} else {
				Point point;
				(point = new Point()).x = (objBeFireMain.x + CRes.randomSigned(100)) * 10;
				point.y = (objBeFireMain.y + CRes.randomSigned(80)) * 10;
				point.vx = CRes.randomSigned(30);
				point.vy = CRes.randomSigned(30);
				point.fRe = 10 + CRes.random(6);
				VecEff.addElement(point);
			}
		}
		if (timer >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}

	private void updateEffType196() {
		if (timer >= fRemove) {
			removeEff();
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point point = (Point) VecEff.elementAt(i);
			Point point1 = point;
			point.f++;
			// Ring points live 3 frames, so each ring flashes briefly.
			if (point1.f >= 3) {
				VecEff.removeElement(point1);
				i--;
			}
		}
		for (int i = 0; i < VecSubEff.size(); i++) {
			Point point = (Point) VecSubEff.elementAt(i);
			Point point1 = point;
			point.f++;
			if (point1.f >= point1.fRe) {
				VecSubEff.removeElement(point1);
				i--;
			}
		}
		// Rings of points on an ellipse, growing wider on later frames
		if (timer == 0 || timer == 9) {
			int angle = 0;
			for (int i1 = 0; i1 < 8; i1++) {
				// The division by 1000 scales CRes.cos/sin down to pixels, giving a 30 by 25 px
				// ellipse with 8 points 45 degrees apart.
				Point point = new Point(x + CRes.cos(angle) * 30 / 1000, y + CRes.sin(angle) * 25 / 1000);
				VecEff.addElement(point);
				angle += 45;
			}
		}
		if (timer == 3 || timer == 12) {
			int angle = 0;
			for (int i1 = 0; i1 < 12; i1++) {
				// Second ring: 12 points 30 degrees apart on a 40 by 30 px ellipse.
				Point point = new Point(x + CRes.cos(angle) * 40 / 1000, y + CRes.sin(angle) * 30 / 1000);
				VecEff.addElement(point);
				angle += 30;
			}
		}
		if (timer == 15) {
			int angle = 0;
			for (int i1 = 0; i1 < 16; i1++) {
				Point point = new Point(x + CRes.cos(angle) * 55 / 1000, y + CRes.sin(angle) * 35 / 1000);
				VecEff.addElement(point);
				angle += 22;
			}
			Point point;
			(point = new Point(x, y)).frame = 0;
			point.fRe = 4;
			VecSubEff.addElement(point);
		}
		if (timer == 18) {
			Point point;
			(point = new Point(x, y)).frame = 1;
			point.fRe = 4;
			VecSubEff.addElement(point);
		}
		// Damage lands at frame 22, after the rings at frames 0, 3, 9, 12 and 15 and the flashes
		// at 15 and 18.
		if (timer == 22) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null) {
					applyEffect(2, MainObject.get_Object(skill.ID, skill.tem));
				}
			}
			GameScreen.addEffectEnd(121, 0, x, y, Dir, objFireMain);
		}
	}

	private void updateEffType197() {
		if (timer == 4) {
			// Equals am_duong * 8.
			velX = am_duong << 3;
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					applyEffect(2, object);
					// This effect is attached to the target object, not to objFireMain.
					GameScreen.addEffectEnd(42, 0, object.x, object.y, Dir, object);
				}
			}
		}
		if (timer >= fRemove) {
			removeEff();
		}
	}

	private void updateEffType198() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus focus;
			(focus = (Point_Focus) VecEff.elementAt(i)).update();
			focus.type = 2 + focus.elapsed % 2;
			if (focus.elapsed >= focus.duration) {
				GameScreen.addEffectEnd(122, 0, focus.x, focus.y, Dir, objFireMain);
				VecEff.removeElementAt(i);
				i--;
			}
		}
		if (timer == 8) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					Point_Focus focus;
					(focus = new Point_Focus()).x = x;
					focus.y = y;
					Point_Focus focus1;
					(focus1 = setSpeed(object.x - focus.x, object.y - object.hOne / 2 - focus.y, focus)).target = object;
					focus1.type = 1;
					// Keep each projectile alive at least 3 ticks, even when the target is right
					// next to the origin.
					if (focus1.duration < 3) {
						focus1.duration = 3;
					}
					VecEff.addElement(focus1);
				}
				// hitIndex counts every entry, null ones too, so the loop below tops up to five
				// projectiles in total; five or more targets leave no filler.
				this.hitIndex++;
			}
			// Fill up to five projectiles with untargeted ones
			for (int index = this.hitIndex; index < 5; index++) {
				Point_Focus focus;
				(focus = new Point_Focus()).x = x;
				focus.y = y;
				Point_Focus focus1;
				(focus1 = setSpeed(110 * am_duong + CRes.randomSigned(50), CRes.randomSigned(40), focus)).target = null;
				focus1.type = 1;
				if (focus1.duration < 3) {
					focus1.duration = 3;
				}
				VecEff.addElement(focus1);
			}
		}
		if (timer >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}

	private void updateEffType174() {
		// Hidden during frames 0 to 3 and 9 to 12, visible for the strike at frames 4 to 8 and
		// again from 13.
		if (timer >= 4 && (timer < 9 || timer >= 13)) {
			objFireMain.isHide = false;
		} else {
			objFireMain.isHide = true;
		}
		// Jump next to the target, then return to the saved position
		if (timer == 2 && !isTargetGone(3)) {
			// Save the caster position so frame 11 can restore it.
			x1000 = objFireMain.x;
			y1000 = objFireMain.y;
			// Land 30 px on the near side of the target.
			objFireMain.x = objBeFireMain.x - am_duong * 30;
			objFireMain.y = objBeFireMain.y;
			x = objFireMain.x;
			y = objFireMain.y;
		}
		if (timer == 11 && !isTargetGone(3)) {
			objFireMain.x = x1000;
			objFireMain.y = y1000;
			x = objFireMain.x;
			y = objFireMain.y;
		}
		if (timer == 7) {
			GameScreen.addEffectEnd(123, 1, objBeFireMain.x + CRes.randomSigned(15),
					objBeFireMain.y - objBeFireMain.hOne / 2 - 10 + CRes.randomSigned(15), Dir, objFireMain);
			applyEffect(2, objBeFireMain);
		}
		if (timer >= fRemove) {
			removeEff();
		}
	}

	private void updateEffType200() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus focus;
			(focus = (Point_Focus) VecEff.elementAt(i)).update();
			// Untargeted foci show no impact and mark nothing.
			if (focus.elapsed == focus.duration && focus.target != null) {
				GameScreen.addEffectEnd(123, 3, focus.x, focus.y, Dir, objFireMain);
				applyEffect(2, focus.target);
			}
			if (focus.elapsed >= focus.duration + 3) {
				VecEff.removeElementAt(i);
				i--;
			}
		}
		// Spawns on frames 10, 12, 14, 16 and 18.
		if (timer >= 10 && timer % 2 == 0 && timer < 20) {
			if (hitIndex < vecObjsBeFire.size()) {
				for (int i = 0; i < vecObjsBeFire.size(); i++) {
					Object_Effect_Skill skill;
					if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null) {
						MainObject object;
						if ((object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
							Point_Focus focus;
							(focus = new Point_Focus()).x = x;
							focus.y = y;
							Point_Focus focus1;
							(focus1 = setSpeed(object.x - focus.x, object.y - object.hOne / 2 - focus.y,
									focus)).target = object;
							focus1.type = CRes.random(4);
							VecEff.addElement(focus1);
						}
						hitIndex++;
					}
				}
			} else {
				Point_Focus focus;
				(focus = new Point_Focus()).x = x;
				focus.y = y;
				Point_Focus focus1;
				(focus1 = setSpeed(150 * am_duong + CRes.randomSigned(50), CRes.randomSigned(40), focus)).target = null;
				focus1.type = CRes.random(4);
				// Untargeted foci fly 5 extra ticks.
				focus1.duration += 5;
				VecEff.addElement(focus1);
			}
		}
		// Set at frame 20, the frame on which spawning stops.
		if (timer == 20) {
			objFireMain.skillDone = true;
		}
		if (timer >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}

	private void updateEffType202() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus focus;
			(focus = (Point_Focus) VecEff.elementAt(i)).update();
			// Trail effect on every odd tick.
			if (focus.elapsed % 2 == 1) {
				GameScreen.addEffectEnd(66, 0, focus.x, focus.y, Dir, objFireMain);
			}
			if (focus.elapsed == focus.duration) {
				int tileType;
				// Ground impact effects appear only on tile types 0 and 2.
				if ((tileType = GameCanvas.loadmap.getCell(focus.x, focus.y)) == 0 || tileType == 2) {
					GameScreen.addEffectEnd(124, 0, focus.x, focus.y, Dir, objFireMain);
					GameScreen.addEffectEnd(125, 0, focus.x, focus.y + 8, Dir, objFireMain);
				}
				if (focus.target != null) {
					applyEffect(2, focus.target);
				}
				VecEff.removeElementAt(i);
				i--;
			}
		}
		if (timer == 10) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					Point_Focus focus;
					(focus = new Point_Focus()).x = x;
					focus.y = y;
					Point_Focus focus1;
					(focus1 = setSpeed(object.x - focus.x, object.y - object.hOne / 2 - focus.y, focus)).target = object;
					focus1.type = 1;
					if (focus1.duration < 3) {
						focus1.duration = 3;
					}
					VecEff.addElement(focus1);
				}
				this.hitIndex++;
			}
			for (int index = this.hitIndex; index < 5; index++) {
				Point_Focus focus;
				(focus = new Point_Focus()).x = x;
				focus.y = y;
				Point_Focus focus1;
				(focus1 = setSpeed(CRes.random(60, 140), CRes.randomSigned(60), focus)).target = null;
				focus1.type = 1;
				if (focus1.duration < 3) {
					focus1.duration = 3;
				}
				VecEff.addElement(focus1);
			}
		}
		if (timer >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}
// Per-frame update routines of the skill effects.


    private void updateEffType97() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecEff.elementAt(i)).update();
            // Once arrived, the focus sticks to its target
            if (focus.elapsed > focus.duration && focus.target != null) {
                focus.x = focus.target.x;
                focus.y = focus.target.y - focus.target.hOne / 2;
            }
            // The hit lands five frames after arrival and the focus is dropped. i-- keeps the loop
            // on the element that slid into this slot.
            if (focus.elapsed > focus.duration + 5) {
                GameScreen.addEffectEnd(123, 0, focus.x, focus.y, Dir, objFireMain);
                applyEffect(2, focus.target);
                VecEff.removeElementAt(i);
                i--;
            }
            if (focus.elapsed == focus.duration) {
                // A focus with no target is removed on arrival. One with a target stops dead on
                // it.
                if (focus.target == null) {
                    GameScreen.addEffectEnd(123, 0, focus.x, focus.y, Dir, objFireMain);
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
        if (timer == 11 && !isTargetGone(1)) {
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill skill;
                MainObject object;
                if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
                        && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                    Point_Focus focus;
                    (focus = new Point_Focus()).x = objFireMain.x + am_duong * 30;
                    focus.y = objFireMain.y - objFireMain.hOne / 2 - 10;
                    Point_Focus focus1;
                    (focus1 = setSpeed(object.x - focus.x, object.y - object.hOne / 2 - focus.y, focus)).target = object;
                    focus1.type = 1;
                    VecEff.addElement(focus1);
                }
                this.hitIndex++;
            }
            // beFireIndex was advanced once per entry of vecObjsBeFire, skipped entries included.
            // Random foci therefore only make the count up to five, and with five or more entries
            // none are added.
            for (int count = this.hitIndex; count < 5; count++) {
                Point_Focus focus;
                (focus = new Point_Focus()).x = objFireMain.x + am_duong * 30;
                focus.y = objFireMain.y - objFireMain.hOne / 2 - 10;
                Point_Focus focus1;
                (focus1 = setSpeed(CRes.random(60, 140), CRes.randomSigned(60), focus)).target = null;
                focus1.type = 0;
                // Random foci travel at least three frames before they are removed on arrival.
                if (focus1.duration < 3) {
                    focus1.duration = 3;
                }
                VecEff.addElement(focus1);
            }
        }
        // Removal waits until every focus is gone.
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType199() {
        // The caster is hidden for steps 0 to 3, covering the jump at step 2.
        if (timer < 4) {
            objFireMain.isHide = true;
        } else {
            objFireMain.isHide = false;
        }
        if (timer == 2 && !isTargetGone(3)) {
            // Keeps the caster's position from before the jump.
            x1000 = objFireMain.x;
            y1000 = objFireMain.y;
            // Move the caster next to the target
            if (!isTargetGone(2)) {
                objFireMain.x = objBeFireMain.x - am_duong * 30;
                objFireMain.y = objBeFireMain.y;
                x = objFireMain.x;
                y = objFireMain.y;
            }
            // Anchored at the effect's x, y, which match the caster only when the move above ran.
            GameScreen.addEffectEnd_Time((short) 30, 0, x, y - objFireMain.hOne / 2 - 10, 140, Dir, objFireMain);
        }
        if (timer == 14) {
            GameScreen.addEffectEnd(123, 0, objBeFireMain.x + CRes.randomSigned(15),
                    objBeFireMain.y - objBeFireMain.hOne / 2 - 15 + CRes.randomSigned(15), Dir, objFireMain);
            applyEffect(2, objBeFireMain);
        }
        if (timer >= fRemove) {
            removeEff();
        }
    }

    private void updateEffType118() {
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
            if (point.f == 10 && !isTargetGone(2)) {
                GameScreen.addEffectEnd(123, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
                        objFireMain);
                applyEffect(2, objBeFireMain);
            }
            if (point.f >= point.fRe) {
                VecEff.removeElement(point);
                i--;
            }
        }
        if (timer == 10) {
            Point point = new Point();
            int targetX = this.startX;
            int targetY = this.startY;
            if (!isTargetGone(2)) {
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
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType205() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point point = (Point) VecEff.elementAt(i);
            Point point1 = point;
            point.f++;
            if (point1.f >= point1.fRe) {
                VecEff.removeElementAt(i);
                i--;
            }
        }
        if (timer == 10) {
            // Shifts the start 20 px forward, plus 30 px further left when Dir is 0, then drifts
            // vMax per frame.
            x += am_duong * 20;
            if (Dir == 0) {
                x -= 30;
            }
            vMax = 5;
            velX = am_duong * vMax;
        }
        // Trail points on a widening ellipse
        if (timer > 10) {
            // The angle drops 30° per frame, a full turn every 12 frames. The vertical radius
            // grows 3 px every 4 frames, and the horizontal one is two thirds of it. At step 12:
            // angle 360, 26 + 9 = 35 px tall, 70 / 3 = 23 px wide.
            int i = 360 - timer % 12 * 30;
            int i1 = 26 + timer / 4 * 3;
            // The products are scaled by 1000 and divided back when the point is placed.
            x1000 = CRes.cos(CRes.fixAngle(i)) * ((i1 << 1) / 3);
            y1000 = CRes.sin(CRes.fixAngle(i)) * i1;
            if (timer < fRemove) {
                Point point;
                (point = new Point(x + x1000 / 1000, y + y1000 / 1000)).fRe = 12;
                VecEff.addElement(point);
            }
        }
        // Every target is struck once, at step 20.
        if (timer == 20) {
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill skill;
                MainObject object;
                if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
                        && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                    applyEffect(1, object);
                }
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType206() {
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
        if (timer == endFrame) {
            GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(12), startY + CRes.randomSigned(12), Dir, objFireMain);
        } else if (timer < endFrame) {
            Point point;
            (point = new Point()).x = x;
            point.y = y;
            point.fRe = 6;
            VecEff.addElement(point);
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType110() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point point = (Point) VecEff.elementAt(i);
            Point point1 = point;
            point.f++;
            if (point1.f >= point1.fRe) {
                VecEff.removeElementAt(i);
                i--;
            }
        }
        if (timer < fRemove) {
            Point point;
            (point = new Point(x, y)).fRe = 5;
            VecEff.addElement(point);
        }
        // Fires once, when step equals fRemove. Trail points still finish their five frames before
        // removal.
        if (timer == fRemove) {
            GameScreen.addEffectEnd(25, 4, startX, startY, Dir, objFireMain);
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType209() {
        if (timer == 2 || timer == 4 || timer == 6) {
            // On steps 2, 4 and 6, x snaps back to 24 px behind x1000 before the push that starts
            // at step 7.
            x = x1000 - am_duong * 24;
        }
        if (timer >= 7 && this.velX <= 20) {
            // Adds 2 px per frame in the facing direction while vx is at or below 20.
            this.velX += am_duong << 1;
        }
        // The sound plays once, or twice when frame is 1.
        if (timer == 6 && playSound) {
            float volume = mSound.volume;
            mSound.play();
            if (frame == 1) {
                float volume2 = mSound.volume;
                mSound.play();
            }
        }
        if (timer == 8) {
            applyEffect(2, objBeFireMain);
            GameScreen.addEffectEnd_Time((short) 132, (byte) frame, x + am_duong * 10, objFireMain.y - objFireMain.hOne / 2 - 5,
                    0, Dir, objFireMain);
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
        if (timer < fRemove) {
            if (frame == 1) {
                // A vertical column of points; the middle ones live longer
                for (int i = 0; i <= mframe[timer]; i++) {
                    Point point;
                    (point = new Point()).x = x;
                    point.y = y - mframe[timer] * 10 + i * 20;
                    // With n = 2 the centre point lives 4 frames, and with n = 3 the inner two do.
                    // From n = 4, index 2 lives 6 frames and indexes 1 and 3 live 4. Every other
                    // point lives 2.
                    if (mframe[timer] >= 2) {
                        if (mframe[timer] == 2) {
                            if (i == 1) {
                                point.fRe = 4;
                            } else {
                                point.fRe = 2;
                            }
                        } else if (mframe[timer] == 3) {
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
            } else if (mframe[timer] == 2) {
                Point point;
                (point = new Point()).x = x;
                point.y = y;
                point.frame = 1;
                point.fRe = 4;
                VecEff.addElement(point);
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType210() {
        if (timer >= 2 && timer <= 22) {
            vibrateScreen(2, 5, 12, true);
        }
        if (timer == 15) {
            if (playSound) {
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
        if (timer == 22) {
            GameScreen.addEffectEnd(effEndV2(133), 0, objFireMain.x, objFireMain.y, Dir, objFireMain);
            if (typeEffSkill == 243 || typeEffSkill == 941) {
                GameScreen.addEffectEnd(effEndV2(113), 2, objFireMain.x, objFireMain.y, Dir, objFireMain);
            }
            // This 3 px drop of the caster is not undone in this method.
            objFireMain.y += 3;
        }
        // Once set to 1, the variant stays 1 for the remaining targets of this frame.
        int i = 0;
        // Hits land on even steps 22 to 32. Starting from index 0, the first of them walks
        // beFireIndex through every entry, so all targets are struck at once. Later steps only
        // scatter effects 110 to 140 px right of and 10 to 40 px below the caster.
        if (timer >= 22 && timer % 2 == 0 && timer <= 32) {
            if (hitIndex < vecObjsBeFire.size()) {
                for (int i1 = 0; i1 < vecObjsBeFire.size(); i1++) {
                    Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
                    if ((typeEffSkill == 243 || typeEffSkill == 941) && CRes.random(2) == 0) {
                        i = 1;
                    }
                    MainObject object;
                    if (skill != null && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                        applyEffect(2, object);
                        GameScreen.addEffectEnd(effEndV2(134), i, object.x, object.y, Dir, objFireMain);
                    }
                    hitIndex++;
                }
            } else {
                if ((typeEffSkill == 243 || typeEffSkill == 941) && CRes.random(2) == 0) {
                    i = 1;
                }
                int i1 = objFireMain.x + CRes.random(110, 140);
                int i2 = objFireMain.y + CRes.random(10, 40);
                GameScreen.addEffectEnd(effEndV2(134), i, i1, i2, Dir, objFireMain);
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType171() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point point = (Point) VecEff.elementAt(i);
            Point point1 = point;
            point.f++;
            if (point1.f == 1) {
                // Only points with dis 0 test the tile under them. Coordinates are scaled by 1000.
                if (point1.dis == 0) {
                    int tile;
                    if ((tile = GameCanvas.loadmap.getCell(point1.x / 1000, point1.y / 1000)) != 0 && tile != 2) {
                        point1.isRemove = true;
                    } else {
                        if (point1.frame == 0) {
                            GameScreen.addEffectEnd(effEndV2(63), 0, point1.x / 1000, point1.y / 1000, Dir, objFireMain);
                        }
                        if (point1.frame == 1) {
                            GameScreen.addEffectEnd(effEndV2(63), 3, point1.x / 1000, point1.y / 1000, Dir, objFireMain);
                        }
                    }
                }
                if (CRes.random(6) == 0) {
                    GameScreen.addEffectEnd(effEndV2(110), point1.frame, point1.x / 1000, point1.y / 1000, Dir,
                            objFireMain);
                }
            }
            // Each image frame shows for two updates. A point on a tile other than 0 or 2 goes at
            // once.
            if (point1.f / 2 >= fraImgEff.frameCount || point1.isRemove) {
                VecEff.removeElement(point1);
                i--;
            }
        }
        if (timer < 7) {
            // Four points closing in on the centre
            int i = 0;
            // Types 239 and 931 turn the set 10° per step. The radius (6 - step) × vMax reaches
            // zero at step 6, and the vertical one uses vMax - 4.
            if (typeEffSkill == 239 || typeEffSkill == 931) {
                i = timer * 10;
            }
            Point point;
            (point = new Point()).x = x * 1000 + CRes.cos(i + 35) * (6 - timer) * vMax;
            point.y = y * 1000 + CRes.sin(i + 35) * (6 - timer) * (vMax - 4);
            point.dis = timer % 2;
            point.fSmall = 0;
            VecEff.addElement(point);
            Point point1;
            (point1 = new Point()).x = x * 1000 + CRes.cos(i + 145) * (6 - timer) * vMax;
            point1.y = y * 1000 + CRes.sin(i + 145) * (6 - timer) * (vMax - 4);
            point1.dis = timer % 2;
            point1.fSmall = 1;
            VecEff.addElement(point1);
            Point point2;
            (point2 = new Point()).x = x * 1000 + CRes.cos(i + 215) * (6 - timer) * vMax;
            point2.y = y * 1000 + CRes.sin(i + 215) * (6 - timer) * (vMax - 4);
            point2.dis = timer % 2;
            point2.fSmall = 2;
            VecEff.addElement(point2);
            Point point3;
            (point3 = new Point()).x = x * 1000 + CRes.cos(CRes.fixAngle(i + 325)) * (6 - timer) * vMax;
            point3.y = y * 1000 + CRes.sin(CRes.fixAngle(i + 325)) * (6 - timer) * (vMax - 4);
            point3.dis = timer % 2;
            point3.fSmall = 3;
            VecEff.addElement(point3);
            int tile;
            if (point.f % 2 == 1
                    && ((tile = GameCanvas.loadmap.getCell(point.x / 10, point.y / 10)) == 0 || tile == 2)) {
                GameScreen.addEffectEnd(effEndV2(63), 0, point.x / 10, point.y / 10, Dir, objFireMain);
            }
            if (timer % 4 == 2 && playSound) {
                float volume = mSound.volume;
                mSound.play();
            }
        } else if (timer < 20) {
            if (timer == 7 && !isTargetGone(2)) {
                applyEffect(2, objBeFireMain);
                if (playSound) {
                    float volume = mSound.volume;
                    mSound.play();
                }
            }
            GameScreen.addEffectEnd(effEndV2(108), 7, x, y - CRes.random(240), Dir, objFireMain);
            if (CRes.random(3) == 0) {
                GameScreen.addEffectEnd(effEndV2(110), 1, x, y, Dir, objFireMain);
            }
            // Climbs 60 per frame from step 7 and is held at 480.
            y1000 += 60;
            if (y1000 > 480) {
                y1000 = 480;
            }
            // Four points spreading outwards
            if (timer % 2 == 1) {
                int i = 0;
                if (typeEffSkill == 239 || typeEffSkill == 931) {
                    // The radius grows from 1 × vMax at step 7 to 7 × vMax at step 19. Types 239
                    // and 931 turn the set 5° every other step.
                    i = (timer - 7) / 2 * 5;
                }
                sparkCount++;
                Point point;
                (point = new Point()).x = x * 1000 + CRes.cos(CRes.fixAngle(i)) * ((timer - 5) / 2) * vMax;
                point.y = y * 1000 + CRes.sin(CRes.fixAngle(i)) * ((timer - 5) / 2) * (vMax - 4);
                point.frame = 1;
                // dis alternates between sets, so only every other set tests its tile.
                point.dis = sparkCount % 2;
                point.fSmall = 0;
                VecEff.addElement(point);
                Point point1;
                (point1 = new Point()).x = x * 1000 + CRes.cos(i + 90) * ((timer - 5) / 2) * vMax;
                point1.y = y * 1000 + CRes.sin(i + 90) * ((timer - 5) / 2) * (vMax - 4);
                point1.frame = 1;
                point1.fSmall = 1;
                point1.dis = sparkCount % 2;
                VecEff.addElement(point1);
                Point point2;
                (point2 = new Point()).x = x * 1000 + CRes.cos(i + 180) * ((timer - 5) / 2) * vMax;
                point2.y = y * 1000 + CRes.sin(i + 180) * ((timer - 5) / 2) * (vMax - 4);
                point2.frame = 1;
                point2.dis = sparkCount % 2;
                point2.fSmall = 2;
                VecEff.addElement(point2);
                Point point3;
                (point3 = new Point()).x = x * 1000 + CRes.cos(CRes.fixAngle(i + 270)) * ((timer - 5) / 2) * vMax;
                point3.y = y * 1000 + CRes.sin(CRes.fixAngle(i + 270)) * ((timer - 5) / 2) * (vMax - 4);
                point3.frame = 1;
                point3.fSmall = 3;
                point3.dis = sparkCount % 2;
                VecEff.addElement(point3);
            }
        }
        // A second hit, besides the one at step 7.
        if (timer == fRemove - 5) {
            applyEffect(2, objBeFireMain);
            GameScreen.addEffectEnd(effEndV2(112), 1, x, y, Dir, objFireMain);
        }
        if (timer >= fRemove) {
            removeEff();
        } else if (timer % 4 == 0) {
            LoadMap.timeVibrateScreen = 105;
            GameScreen.addEffectEnd(effEndV2(59), 0, x + CRes.randomSigned(15), y + 5 + CRes.randomSigned(5), Dir, objFireMain);
        }
    }

    private void updateEffType32() {
        if (timer < fRemove) {
            // The caster travels along with the effect
            if (!isTargetGone(1)) {
                objFireMain.x = x;
                objFireMain.y = y;
                objFireMain.state = 4;
            }
            if (timer % 2 == 1) {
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
        if (timer == fRemove) {
            objFireMain.moveState = 0;
            velX = 0;
            velY = 0;
            if (!isTargetGone(1)) {
                objFireMain.state = 0;
            }
            Point point;
            (point = new Point(startX, startY - 24)).frame = 1;
            VecEff.addElement(point);
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType161() {
        if (timer == 4) {
            GameScreen.addEffectEnd_Time((short) 30, 0, x, y, 200, Dir, objFireMain);
        }
        // Every third frame a focus flies to the next target, or to a random spot ahead
        if (timer >= 9 && timer <= fRemove && timer % 3 == 0) {
            // Each target gets one focus in list order. An entry whose object is gone still uses
            // up its turn.
            if (hitIndex < vecObjsBeFire.size()) {
                Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
                hitIndex++;
                MainObject object;
                if (skill != null && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                    Point_Focus focus = new Point_Focus();
                    Point_Focus focus1 = setSpeed(object.x - x, object.y - object.hOne / 2 - y, focus);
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
                Point_Focus focus1 = setSpeed(i, dy, focus);
                VecEff.addElement(focus1);
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecEff.elementAt(i)).update();
            // Arrival only shows effect 57. This sweep strikes nothing itself.
            if (focus.elapsed >= focus.duration) {
                GameScreen.addEffectEnd(57, 0, focus.x, focus.y, Dir, objFireMain);
                VecEff.removeElement(focus);
                i--;
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType119() {
        Point_Focus point_Focus;
        for (int i = 0; i < this.VecEff.size(); ++i) {
            point_Focus = (Point_Focus)this.VecEff.elementAt(i);
            point_Focus.update();
            if (point_Focus.elapsed >= point_Focus.duration) {
                GameScreen.addEffectEnd(103, 0, point_Focus.toX, point_Focus.toY, this.Dir, this.objFireMain);
                if (point_Focus.target != null) {
                    this.applyEffect(2, point_Focus.target);
                    GameScreen.addEffectEnd(8, 0, point_Focus.target.x, point_Focus.target.y - point_Focus.target.hOne / 2, this.Dir, point_Focus.target);
                }
                // Removing shifts the next element into slot i, so i is stepped back to avoid
                // skipping it; every removal loop in this class relies on this.
                this.VecEff.removeElement(point_Focus);
                --i;
            }
        }
        if (this.timer == 9 && !this.isTargetGone(2)) {
            // With several targets, each resolvable target gets its own missile from the effect
            // position, and the effect ends at stage 25. Unresolvable targets get no missile.
            if (this.vecObjsBeFire.size() > 1) {
                this.fRemove = 25;
                for (int i = 0; i < this.vecObjsBeFire.size(); ++i) {
                    Object_Effect_Skill effect_Skill_Position = (Object_Effect_Skill)this.vecObjsBeFire.elementAt(i);
                    MainObject focusPoint;
                    if (effect_Skill_Position == null || (focusPoint = MainObject.get_Object(effect_Skill_Position.ID, effect_Skill_Position.tem)) == null) continue;
                    Point_Focus newFocus = new Point_Focus();
                    point_Focus = this.setSpeed(focusPoint.x - this.x, focusPoint.y - this.y, newFocus, this.x, this.y, focusPoint.x, focusPoint.y);
                    point_Focus.Dir = this.Dir;
                    point_Focus.target = focusPoint;
                    this.VecEff.addElement(point_Focus);
                }
            } else {
                // With a single target, the missile aims 10 px in front of objBeFireMain and 5 px
                // lower, so objBeFireMain must be set here. The effect then lasts until the flight
                // is over, e.g. flyTime 8 gives fRemove 23.
                if (this.Dir == 0) {
                    this.startX = this.objBeFireMain.x + 10;
                } else {
                    this.startX = this.objBeFireMain.x - 10;
                }
                this.startY = this.objBeFireMain.y + 5;
                point_Focus = this.setSpeed(this.startX - this.x, this.startY - this.y, new Point_Focus());
                point_Focus.Dir = this.Dir;
                point_Focus.target = this.objBeFireMain;
                this.VecEff.addElement(point_Focus);
                this.fRemove = 15 + point_Focus.duration;
            }
        }
        // This removes the effect even if missiles are still in flight.
        if (this.timer >= this.fRemove) {
            this.removeEff();
        }
    }

    private void updateEffType54() {
        int n;
        if (this.timer == 1 || this.timer == 10) {
            for (n = 0; n < this.vecObjsBeFire.size(); ++n) {
                Object_Effect_Skill skill = (Object_Effect_Skill)this.vecObjsBeFire.elementAt(n);
                MainObject target;
                if (skill == null || (target = MainObject.get_Object(skill.ID, skill.tem)) == null) continue;
                Point_Focus focusPoint = new Point_Focus();
                focusPoint.target = target;
                Point_Focus point_Focus = this.setSpeed(target.x - this.x, target.y - target.hOne / 2 - this.y, focusPoint);
                if (this.timer == 1) {
                    point_Focus.type = 0;
                }
                if (this.timer == 10) {
                    point_Focus.type = 1;
                }
                this.VecEff.addElement(point_Focus);
            }
        }
        if (this.timer == 6) {
            if (!this.isTargetGone(1)) {
                this.objFireMain.setAction(Language.P);
            }
        }
        for (n = 0; n < this.VecEff.size(); ++n) {
            Point_Focus effect_Skill_Position = (Point_Focus)this.VecEff.elementAt(n);
            effect_Skill_Position.update();
            if (effect_Skill_Position.elapsed >= effect_Skill_Position.duration) {
                Point point;
                if (effect_Skill_Position.type == 0) {
                    point = new Point();
                    point.frame = effect_Skill_Position.type;
                    // Frame 0 marks linger for 10 plus twice the flight time, e.g. flyTime 5 keeps
                    // the mark 20 ticks; frame 1 marks last a random 12 to 20 ticks.
                    point.fRe = 10 + (effect_Skill_Position.duration << 1);
                    point.obj = effect_Skill_Position.target;
                    this.VecSubEff.addElement(point);
                } else {
                    point = new Point();
                    point.frame = effect_Skill_Position.type;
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
            point.update();
            if (point.f < point.fRe) continue;
            this.VecSubEff.removeElement(point);
            --n;
        }
        // The effect can outlive fRemove; it ends only once every spark and mark has expired.
        if (this.timer >= this.fRemove && this.VecEff.size() == 0 && this.VecSubEff.size() == 0) {
            this.removeEff();
        }
    }

    private void updateEffType167() {
        // Stages 30 to 33 move the caster through jump heights -20, -10, 10 and 20, with rising
        // set for the last two.
        if (this.timer >= 30) {
            if (!this.isTargetGone(1) && this.timer == 30) {
                this.objFireMain.hovering = false;
                MainObject mainObject = this.objFireMain;
                this.objFireMain.rising = false;
                mainObject.yOffset = -20;
            }
            if (!this.isTargetGone(1) && this.timer == 31) {
                this.objFireMain.hovering = false;
                MainObject mainObject = this.objFireMain;
                this.objFireMain.rising = false;
                mainObject.yOffset = -10;
            }
            if (!this.isTargetGone(1) && this.timer == 32) {
                this.objFireMain.hovering = false;
                MainObject mainObject = this.objFireMain;
                this.objFireMain.rising = true;
                mainObject.yOffset = 10;
            }
            if (!this.isTargetGone(1) && this.timer == 33) {
                this.objFireMain.hovering = false;
                MainObject mainObject = this.objFireMain;
                this.objFireMain.rising = true;
                mainObject.yOffset = 20;
            }
        } else if (this.timer >= 2 && this.timer < 30) {
            MainObject mainObject = this.objFireMain;
            if (!this.isTargetGone(1)) {
                mainObject.hovering = true;
            }
        }
        // From stage 10 on, every fifth stage strikes the next target. The index advances even
        // when the target cannot be resolved, so a missing target still uses up its turn.
        if (this.timer >= 8 && this.timer % 5 == 0 && this.hitIndex < this.vecObjsBeFire.size()) {
            this.playFireSound();
            Object_Effect_Skill skill = (Object_Effect_Skill)this.vecObjsBeFire.elementAt(this.hitIndex);
            ++this.hitIndex;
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
                this.applyEffect(2, target);
            }
            this.vibrateScreen(3, 5, 10, false);
        }
        for (int i = 0; i < this.VecEff.size(); ++i) {
            Point path = (Point)this.VecEff.elementAt(i);
            path.update();
            if (path.f < path.fRe) continue;
            this.VecEff.removeElement(path);
            --i;
        }
        for (int i = 0; i < this.VecSubEff.size(); ++i) {
            Point path = (Point)this.VecSubEff.elementAt(i);
            path.update();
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
        if (this.timer >= this.fRemove) {
            // Hovering is cleared before removal so the caster is not left floating.
            if (!this.isTargetGone(1)) {
                this.objFireMain.hovering = false;
            }
            this.removeEff();
        }
    }

    private void updateEffType10028() {
        // Every 20 game ticks, each target gets two sparks from random offsets 200 px above the
        // effect.
        if (GameCanvas.gameTick % 20 == 0) {
            for (int i = 0; i < this.vecObjsBeFire.size(); ++i) {
                Object_Effect_Skill skill = (Object_Effect_Skill)this.vecObjsBeFire.elementAt(i);
                if (skill == null) continue;
                GameScreen.addBeFireSpark(this.objFireMain, skill, this.x + this.xOffsets[CRes.random(this.xOffsets.length - 1)], this.y - 200 + CRes.random(-10, 10));
                GameScreen.addBeFireSpark(this.objFireMain, skill, this.x + this.xOffsets[CRes.random(this.xOffsets.length - 1)], this.y - 200 + CRes.random(-10, 10));
            }
        }
        // flashCount caps end effect 164 at two plays, even if stage stays at 16 over several
        // updates.
        if (this.timer == 16 && this.flashCount <= 1) {
            ++this.flashCount;
            GameScreen.addEffectEnd(164, 0, this.x, this.y, this.Dir, this.objFireMain);
        }
        // Streak positions and velocities are in tenths of a pixel: one streak from each of left,
        // above, below and right, each heading across the centre.
        if (this.timer == 10 || this.timer == 16) {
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
                if (i % 2 == 1 && this.timer == 10 || i % 2 == 0 && this.timer == 16) {
                    path.frame = 1;
                }
                path.fRe = 22;
                this.VecSubEff.addElement(path);
            }
        }
        if (this.timer >= this.fRemove && this.VecEff.size() == 0) {
            this.removeEff();
        }
        for (int i = 0; i < this.VecEff.size(); ++i) {
            Point path = (Point)this.VecEff.elementAt(i);
            ++path.f;
            if (path.f < 6) continue;
            this.VecEff.removeElement(path);
            --i;
        }
        if (this.timer > 16) {
            // y1000 drops 120 per update and is clamped at zero, e.g. 1000 reaches 0 on the ninth
            // update (40 minus 120). Debris and shake only start after that and stop at fRemove.
            if (this.y1000 > 0) {
                this.y1000 -= 120;
                if (this.y1000 < 0) {
                    this.y1000 = 0;
                }
            }
            if (this.y1000 == 0 && this.timer < this.fRemove) {
                if (CRes.random(2) == 0) {
                    Point path = new Point(this.x + CRes.randomSigned(20), this.y + 5 + CRes.randomSigned(10));
                    this.VecEff.addElement(path);
                }
                // The screen shakes on every fourth stage.
                if (this.timer % 4 == 0) {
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

    private void updateEffType169() {
        // The && binds tighter than ||, so stage 10 bursts for every skill type, while stage 16
        // bursts only for types 237 and 921.
        if (this.timer == 10 || this.timer == 16 && (this.typeEffSkill == 237 || this.typeEffSkill == 921)) {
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
                if ((this.typeEffSkill == 237 || this.typeEffSkill == 921) && (i % 2 == 1 && this.timer == 10 || i % 2 == 0 && this.timer == 16)) {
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
        if (this.timer == this.fRemove - 5) {
            this.applyEffect(2, this.objBeFireMain);
            GameScreen.addEffectEnd(this.effEndV2(112), 0, this.x, this.y + 10, this.Dir, this.objFireMain);
        }
        if (this.timer >= this.fRemove && this.VecEff.size() == 0) {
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
            path.update();
            int tileType;
            // Streak coordinates are divided by 10 to get pixels. A splash appears every fifth
            // tick only over tile types 0 and 2.
            if (path.f % 5 == 0 && ((tileType = GameCanvas.loadmap.getCell(path.x / 10, path.y / 10)) == 0 || tileType == 2)) {
                GameScreen.addEffectEnd(this.effEndV2(63), 0, path.x / 10, path.y / 10, this.Dir, this.objFireMain);
            }
            if (path.f < path.fRe) continue;
            this.VecSubEff.removeElement(path);
            --i;
        }
        if (this.timer == 16 && this.playSound) {
            float soundVolume = mSound.volume;
            mSound.play();
        }
        if (this.timer > 16) {
            if (this.y1000 > 0) {
                this.y1000 -= 120;
                if (this.y1000 < 0) {
                    this.y1000 = 0;
                }
            }
            if (this.y1000 == 0 && this.timer < this.fRemove) {
                GameScreen.addEffectEnd(this.effEndV2(108), 6, this.x, this.y - CRes.random(240), this.Dir, this.objFireMain);
                if (CRes.random(2) == 0) {
                    Point path = new Point(this.x + CRes.randomSigned(20), this.y + 5 + CRes.randomSigned(10));
                    this.VecEff.addElement(path);
                }
                if (this.timer % 4 == 0) {
                    LoadMap.timeVibrateScreen = 105;
                    GameScreen.addEffectEnd(this.effEndV2(110), 0, this.x + CRes.randomSigned(15), this.y + 5 + CRes.randomSigned(5), this.Dir, this.objFireMain);
                }
            }
        }
    }

    private void updateEffType170() {
        Point_Focus point_Focus;
        // Meteors fall during stages 10 to 20 inclusive. Sound plays at stages 12, 15 and 18.
        if (this.timer >= 10 && this.timer <= 20) {
            if (this.playSound && this.timer % 3 == 0) {
                float soundVolume = mSound.volume;
                mSound.play();
            }
            // Each stage serves one target with 1 or 2 meteors. Each starts 300 px to the side, on
            // the left when Dir is 2, and 400 px above, and lands within 20 px across and 10 px
            // down or up of the target.
            if (this.hitIndex < this.vecObjsBeFire.size()) {
                Object_Effect_Skill skill = (Object_Effect_Skill)this.vecObjsBeFire.elementAt(this.hitIndex);
                ++this.hitIndex;
                MainObject target;
                if (skill != null && (target = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                    int count = 1 + CRes.random(2);
                    for (int i = 0; i < count; ++i) {
                        Point_Focus focusPoint = new Point_Focus();
                        focusPoint.startX = target.x + 300;
                        if (this.Dir == 2) {
                            focusPoint.startX = target.x - 300;
                        }
                        focusPoint.startY = target.y - 400;
                        focusPoint.toX = target.x + CRes.randomSigned(20);
                        focusPoint.toY = target.y + CRes.randomSigned(10);
                        point_Focus = this.setSpeed(focusPoint.toX - focusPoint.startX, focusPoint.toY - focusPoint.startY, focusPoint, focusPoint.startX, focusPoint.startY, focusPoint.toX, focusPoint.toY);
                        point_Focus.lingerTime = CRes.random(16, 30);
                        point_Focus.mode = CRes.random(10, 25);
                        point_Focus.type = CRes.random(this.fraImgEff.frameCount);
                        // The first meteor of each target always splashes on landing; the others
                        // splash one time in three.
                        if (i == 0) {
                            point_Focus.firstShot = 1;
                        }
                        if ((this.typeEffSkill == 238 || this.typeEffSkill == 923) && CRes.random(2) == 0) {
                            point_Focus.column = 1;
                        }
                        this.VecEff.addElement(point_Focus);
                    }
                }
            } else if (!this.isTargetGone(2)) {
                // After all targets are served, each stage drops 1 meteor three times in four and
                // 2 one time in four, scattered up to 160 px across and 80 px vertically around
                // objBeFireMain.
                int count = 1 + CRes.random(4) / 3;
                for (int i = 0; i < count; ++i) {
                    Point_Focus focusPoint = new Point_Focus();
                    focusPoint.startX = this.objBeFireMain.x + 300;
                    if (this.Dir == 2) {
                        focusPoint.startX = this.objBeFireMain.x - 300;
                    }
                    focusPoint.startY = this.objBeFireMain.y - 400;
                    focusPoint.toX = this.objBeFireMain.x + CRes.randomSigned(160);
                    focusPoint.toY = this.objBeFireMain.y + CRes.randomSigned(80);
                    point_Focus = this.setSpeed(focusPoint.toX - focusPoint.startX, focusPoint.toY - focusPoint.startY, focusPoint, focusPoint.startX, focusPoint.startY, focusPoint.toX, focusPoint.toY);
                    point_Focus.lingerTime = CRes.random(16, 30);
                    point_Focus.mode = CRes.random(10, 25);
                    point_Focus.type = CRes.random(this.fraImgEff.frameCount);
                    if ((this.typeEffSkill == 238 || this.typeEffSkill == 923) && CRes.random(2) == 0) {
                        point_Focus.column = 1;
                    }
                    this.VecEff.addElement(point_Focus);
                }
            }
        }
        for (int i = 0; i < this.VecEff.size(); ++i) {
            point_Focus = (Point_Focus)this.VecEff.elementAt(i);
            point_Focus.update();
            // Equality makes landing happen exactly once per meteor. Meteor coordinates are plain
            // pixels, unlike the tenth-pixel splash particles.
            if (point_Focus.elapsed == point_Focus.duration) {
                // landed: stop and pin to the end point
                point_Focus.vx = 0;
                point_Focus.vy = 0;
                Point_Focus point_Focus2 = point_Focus;
                point_Focus.startX = point_Focus.toX;
                point_Focus2.startY = point_Focus2.toY;
                if (CRes.random(3) == 0 || point_Focus.firstShot == 1) {
                    Point path = new Point();
                    path.x = point_Focus.startX * 10;
                    path.y = point_Focus.startY * 10;
                    path.vx = CRes.randomSigned(30);
                    path.vy = CRes.randomSigned(30);
                    path.fRe = 14 + CRes.random(6);
                    path.frame = point_Focus.column;
                    this.VecSubEff.addElement(path);
                    GameScreen.addEffectEnd(this.effEndV2(59), 0, point_Focus.startX, point_Focus.startY, this.Dir, this.objFireMain);
                }
                // Over tile -1 the meteor is marked finished and dropped at once instead of
                // lingering.
                if (GameCanvas.loadmap.getCell(point_Focus.startX, point_Focus.startY) == -1) {
                    point_Focus.finished = true;
                } else {
                    GameScreen.addEffectEnd(this.effEndV2(63), 0, point_Focus.startX, point_Focus.startY, this.Dir, this.objFireMain);
                }
            }
            // Frames advance every second tick and wrap at the cycle length.
            if (point_Focus.elapsed % 2 == 0) {
                ++point_Focus.type;
                if (point_Focus.type >= this.fraImgEff.frameCount) {
                    point_Focus.type = 0;
                }
            }
            // A landed meteor lingers for its lingerTime of 16 to 30 ticks.
            if (point_Focus.elapsed < point_Focus.duration + point_Focus.lingerTime && !point_Focus.finished) continue;
            this.VecEff.removeElement(point_Focus);
            --i;
        }
        for (int i = 0; i < this.VecSubEff.size(); ++i) {
            Point path = (Point)this.VecSubEff.elementAt(i);
            path.update();
            int tileType;
            if (path.f % 8 == 0 && ((tileType = GameCanvas.loadmap.getCell(path.x / 10, path.y / 10)) == 0 || tileType == 2)) {
                GameScreen.addEffectEnd(this.effEndV2(63), 0, path.x / 10, path.y / 10, this.Dir, this.objFireMain);
            }
            if (path.f < path.fRe) continue;
            this.VecSubEff.removeElement(path);
            --i;
        }
        if (this.timer >= this.fRemove && this.VecEff.size() == 0 && this.VecSubEff.size() == 0) {
            this.removeEff();
        }
    }

    private void updateEffType15() {
        // Stages 1 and 4 flash at the caster's mid-height, raised by its jumpHeight. Stages 2 and
        // 5 hit the target facing directions 0 and 2.
        if (this.timer == 1) {
            if (this.playSound) {
                float soundVolume = mSound.volume;
                mSound.play();
            }
            GameScreen.addEffectEnd(16, 0, this.objFireMain.x, this.objFireMain.y - this.objFireMain.yOffset - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
        }
        if (this.timer == 2) {
            GameScreen.addEffectEnd(26, 1, this.objBeFireMain.x, this.objBeFireMain.y, (byte)0, this.objFireMain);
        }
        if (this.timer == 4) {
            if (this.playSound) {
                float soundVolume = mSound.volume;
                mSound.play();
            }
            int offsetX = 10;
            // The second flash is shifted 10 px: left when Dir is 0, right otherwise.
            if (this.Dir == 0) {
                offsetX = -10;
            }
            GameScreen.addEffectEnd(16, 1, this.objFireMain.x + offsetX, this.objFireMain.y - this.objFireMain.yOffset - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
        }
        if (this.timer == 5) {
            GameScreen.addEffectEnd(26, 1, this.objBeFireMain.x, this.objBeFireMain.y, (byte)2, this.objFireMain);
        }
        if (this.timer >= this.fRemove) {
            this.removeEff();
        }
    }

    /**
     * Ending the homing flight still goes through removeEff, so pending damage is applied unless
     * skipHit is set.
     */
    @Override
    public final void onFinish() {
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
                    if (target == null || target.isDead()) continue;
                    boolean special = this.applyEffectTypes(hit, target, effect.objFireMain, effect.objFireMain);
                    // kill is not called for a target whose Action is already 4.
                    if (target.Hp <= 0 && target.Action != 4) {
                        target.onDie(effect.objFireMain);
                    }
                    // Text type is 15 by default, 13 for the player's own hit outside phase 1, and
                    // 14 with the damage negated when the caster's typeObject is 1. A special hit
                    // overrides all of these with 16.
                    int textType = 15;
                    if (!effect.isTargetGone(1) && effect.objFireMain == GameScreen.player) {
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
                            GameScreen.showNumberEffect(damage, hit.displayType, target.x, target.y - target.hOne, (byte)17);
                        } else {
                            if (special) {
                                textType = 16;
                            }
                            GameScreen.showNumberEffect(damage, hit.displayType, target.x, target.y - target.hOne, (byte)textType);
                        }
                        // look for skill effect 1058 on this hit
                        int effectIndex = -1;
                        if (hit != null && target != null && effect.objFireMain != null) {
                            // Only the first 1058 entry counts; its value is shown as an extra
                            // number of type 25 only when it is positive.
                            for (int k = 0; k < hit.ids.length; ++k) {
                                if (hit.ids[k] == 1058) {
                                    GameScreen.addEffectEnd(20, 0, target.x, target.y - target.hOne / 2, (byte)target.Dir, effect.objFireMain);
                                    effectIndex = k;
                                    break;
                                }
                            }
                        }
                        if (effectIndex >= 0 && hit.values[effectIndex] > 0) {
                            GameScreen.showNumberEffect(hit.values[effectIndex], hit.displayType, target.x, target.y - target.hOne, (byte)25);
                        }
                    }
                }
                // A caster other than the player whose Hp has dropped to zero is killed by its own
                // effect once all hits are applied.
                if (effect.objFireMain != GameScreen.player && effect.objFireMain.Hp <= 0 && effect.objFireMain.Action != 4) {
                    effect.objFireMain.onDie(effect.objFireMain);
                }
            }
        }
        // Both particle lists are cleared, removed is set and stage becomes -1, so no particle
        // survives and the update methods see the effect as finished.
        this.VecEff.list.removeAllElements();
        this.VecSubEff.list.removeAllElements();
        this.finished = true;
        this.timer = -1;
    }
// Set-up routines for the launch and movement of several skill effects.


	private void initFlameShot() {
		fRemove = 60;
		switch (variant) {
		case 0:
			fraImgEff = new FrameImage(0, 14, 14);
			break;
		}
		vMax = 8000;
		moveType = 2;

		if (objFireMain != null) {
			// Dir 0, 1, 2 and 3 map to 180, 270, 0 and 90 degrees; any other Dir leaves angle at
			// its previous value.
			switch (objFireMain.Dir) {
			case 0:
				angleDir = 180;
				break;
			case 1:
				angleDir = 270;
				break;
			case 2:
				angleDir = 0;
				break;
			case 3:
				angleDir = 90;
				break;
			}
		} else
			angleDir = 0;

		speed = 4096;
		velX = 0;
		velY = 0;
		moveCount = 0;

		// Shifting right by 10 divides by 1024, so with scale 4096 dirX and dirY are four times
		// the CRes cosine and sine of angle.
		targetX = CRes.cos(angleDir) * speed >> 10;
		targetY = CRes.sin(angleDir) * speed >> 10;
	}

	private void initSpinningFire() {
		y -= 6;
		if (Dir == 0)
			x -= 30;
		else
			x += 30;
		fRemove = 20;
		vMax = 10;
		moveType = 2;
		fraImgEff = new FrameImage(111, 40, 30, 40, 30);
		GameScreen.addEffectEnd_Time((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2 - 3, 300, Dir, objFireMain);
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initDoubleFire() {
		y -= 6;
		x += 30 * am_duong;
		fRemove = 20;
		vMax = 10;
		moveType = 2;
		fraImgEff = new FrameImage(418, 6);
		GameScreen.addEffectEnd_Time((short) 53, 0, x, objFireMain.y - objFireMain.hOne / 2 - 3, 300, Dir, objFireMain);
		GameScreen.addEffectEnd_Time((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2 - 3, 300, Dir, objFireMain);
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initDoubleFireWithSub() {
		y -= 6;
		x += 30 * am_duong;
		fRemove = 20;
		vMax = 10;
		moveType = 2;
		fraImgEff = new FrameImage(418, 6);
		fraImgSubEff = new FrameImage(456, 10);
		GameScreen.addEffectEnd_Time((short) 53, 0, x, objFireMain.y - objFireMain.hOne / 2 - 3, 300, Dir, objFireMain);
		GameScreen.addEffectEnd_Time((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2 - 3, 300, Dir, objFireMain);
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initSwarm() {
		// Three frames per target plus six, never below 12: one target gives 9, raised to 12; five
		// targets give 21.
		fRemove = vecObjsBeFire.size() * 3 + 6;
		if (fRemove < 12)
			fRemove = 12;
		fraImgEff = new FrameImage(1, 80, 40);
		if (typeEffSkill == 37)
			fraImgSubEff = new FrameImage(27, 24, 32);
		if (Dir == 0)
			x -= 20;
		else
			x += 20;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void followFireMain() {
		y = objFireMain.y;
		fRemove = 12;
	}

	private void initPullShot() {
		fraImgEff = new FrameImage(10, 40, 47);
		int dx = objFireMain.x - objBeFireMain.x;
		// Beyond 50 pixels the shot takes 5 frames and covers all but 24 pixels, e.g. |dx| = 74
		// gives velX 10.
		if (CRes.abs(dx) > 50) {
			fRemove = 5;
			velX = (CRes.abs(dx) - 24) / 5;
		} else {
			// From 25 to 50 pixels the speed is fixed at 5 and the frame count follows, e.g. |dx|
			// = 49 gives 5 frames.
			if (CRes.abs(dx) > 24) {
				velX = 5;
				fRemove = (CRes.abs(dx) - 24) / 5;
			} else {
				fRemove = 1;
				velX = 0;
			}
		}
		// Facing 0 flips the pull to negative x and puts aimX on the positive side.
		if (Dir == 0) {
			aimX = 20;
			velX = -velX;
		} else
			aimX = -20;
	}

	private void initWaveBlast() {
		fraImgEff = new FrameImage(10, 40, 47);
		fraImgSubEff = new FrameImage(11, 40, 50);
		fRemove = 7;
		aimY = objBeFireMain.hOne / 2;
		if (objFireMain != null) {
			objFireMain.isAttacked = true;
			if (objFireMain.attachedEffect != null)
				objFireMain.attachedEffect.state = 1;
		}

		// destX moves 30 pixels toward positive x when Dir is 0 and toward negative x otherwise.
		if (Dir == 0)
			startX += 30;
		else
			startX -= 30;
	}

	private void initFireBurst_S11() {
		fraImgEff = new FrameImage(12, 15, 15);
		vMax = 24;
		fRemove = 15;
		y -= 6;
		if (Dir == 0)
			x -= 20;
		else
			x += 20;

		GameScreen.addEffectEnd_Time((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2, 300, Dir, objFireMain);
	}

	private void initSpark() {
		fraImgEff = new FrameImage(196, 15, 15);
		vMax = 24;
		fRemove = 20;
		y -= 6;
		if (Dir == 0)
			x -= 20;
		else
			x += 20;
	}

	private void initChargedBlast() {
		fraImgEff = new FrameImage(197, 15, 10);
		// Dir is taken from the caster's facing before it decides which way x shifts.
		Dir = (byte) objFireMain.Dir;
		vMax = 12;
		fRemove = 20;
		y -= 6;
		if (Dir == 0)
			x -= 20;
		else
			x += 20;

		GameScreen.addEffectEnd_Time((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2, 600, Dir, objFireMain);
	}

	private void initFlareShots() {
		fraImgEff = new FrameImage(20, 10, 10);
		vMax = 24;
		// Types 206 and 207 run the helper first, then override the images and vMax it may have
		// set.
		if (typeEffSkill == 206) {
			initFlameShot();
			fraImgEff = new FrameImage(305, 16, 12);
			fraImgSubEff = new FrameImage(304, 10, 7);
			vMax = 16;
		} else if (typeEffSkill == 207) {
			initFlameShot();
			fraImgEff = new FrameImage(20, 10, 10);
			fraImgSubEff = new FrameImage(304, 10, 7);
			vMax = 16;
		}

		fRemove = 5;
		y -= 6;
		if (Dir == 0)
			x -= 30;
		else
			x += 30;

		// The offset to the target is taken after the 30 pixel shift, so it runs from the shifted
		// start point.
		int tempX = startX - x;
		int tempY = startY - y;
		setSpeed(tempX, tempY, null);
		if (typeEffSkill == 206)
			frame = frameIndex(CRes.angle(tempX, tempY));

		GameScreen.addEffectEnd(3, 0, x, y, Dir, objFireMain);
		// savedRemove keeps fRemove before the floor of 5 is applied.
		endFrame = fRemove;
		if (fRemove < 5)
			fRemove = 5;
	}

	private void initAimedBolt() {
		fraImgEff = new FrameImage(53, 9, 9);
		fraImgSubEff = new FrameImage(20, 10, 10);
		vMax = 24;
		fRemove = 5;
		y -= 6;
		if (Dir == 0)
			x -= 30;
		else
			x += 30;

		Point_Focus focusPoint = setSpeed(startX - x, startY - y,
				(new Point_Focus()));
		focusPoint.type = 1;
		GameScreen.addEffectEnd(1, 0, x, y, Dir, objFireMain);

		VecEff.addElement(focusPoint);
	}

	private void initFireTrail() {
		fraImgEff = new FrameImage(22, 70, 50);
		fraImgSubEff = new FrameImage(298, 24, 24, 6);
		fRemove = 10;
		if (typeEffSkill == 53 || typeEffSkill == 163)
			fraImgSub2Eff = new FrameImage(27, 24, 24);

		idFrame = objFireMain.indexEff_1;
		vMax = 12;
		y += 5;

		Point_Focus focusPoint = setSpeed(startX - x, startY - y,
				(new Point_Focus()));
		focusPoint.type = 0;
		VecEff.addElement(focusPoint);

		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initFireWave() {
		fraImgEff = new FrameImage(22, 70, 50);
		fraImgSubEff = new FrameImage(298, 24, 24, 6);
		// Types 222 and 312 replace the main image as well as the sub image and also get a third
		// sub image.
		if (typeEffSkill == 190 || typeEffSkill == 222 || typeEffSkill == 312) {
			fraImgSubEff = new FrameImage(299, 26, 26, 2);
			if (typeEffSkill == 222 || typeEffSkill == 312) {
				fraImgEff = new FrameImage(324, 70, 50);
				imgExtra1 = new FrameImage(326, 26, 26, 3);
			}
		}

		idFrame = objFireMain.indexEff_1;
		fRemove = 24;

		fraImgSub2Eff = new FrameImage(27, 24, 24);

		vMax = 12;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
		int dx = 0;
		if (Dir == 0)
			dx = 15;
		else
			dx = -15;

		GameScreen.addEffectEnd_Time((short) 30, 0, x + dx, objFireMain.y - objFireMain.hOne / 2, 500, Dir, objFireMain);
	}

	private void initFireWaveAlt() {
		fraImgEff = new FrameImage(324, 70, 50);
		fraImgSubEff = new FrameImage(299, 26, 26, 2);
		imgExtra1 = new FrameImage(326, 26, 26, 3);

		idFrame = objFireMain.indexEff_1;
		fRemove = 24;

		fraImgSub2Eff = new FrameImage(27, 24, 24);

		vMax = 12;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
		int dx = 0;
		if (Dir == 0)
			dx = 15;
		else
			dx = -15;

		GameScreen.addEffectEnd_Time((short) 30, 0, x + dx, objFireMain.y - objFireMain.hOne / 2, 500, Dir, objFireMain);
	}

	private void initRingFire() {
		// aimY keeps the y from before the half-height drop.
		aimY = y;
		y += objFireMain.hOne / 2;
		vMax = 12;

		fraImgEff = new FrameImage(28, 46, 50, 46, 50);
		fraImgSubEff = new FrameImage(29, 28, 30, 28, 30);
		fraImgSub2Eff = new FrameImage(298, 24, 24, 6);

		idFrame = objFireMain.indexEff_1;

		// aimX is taken before x moves 30 forward, so it ends 10 pixels behind the new x.
		if (Dir == 0)
			aimX = x - 20;
		else
			aimX = x + 20;

		if (Dir == 0)
			x -= 30;
		else
			x += 30;

		if (typeEffSkill == 139) {
			imgExtra1 = new FrameImage(27, 24, 24);
			GameScreen.addEffectEnd_Time((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2, 500, Dir, objFireMain);
		} else {
			imgExtra1 = new FrameImage(13, 24, 24);
			GameScreen.addEffectEnd_Time((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2, 300, Dir, objFireMain);
		}
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initFireRing() {
		aimY = y;
		y += objFireMain.hOne / 2;
		vMax = 12;
		fraImgSub2Eff = new FrameImage(298, 24, 24, 6);
		idFrame = objFireMain.indexEff_1;
		// As in initRingFire, aimX must be set before x is shifted.
		if (Dir == 0)
			aimX = x - 20;
		else
			aimX = x + 20;
		if (Dir == 0)
			x -= 30;
		else
			x += 30;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
		imgExtra1 = new FrameImage(27, 24, 24);
		GameScreen.addEffectEnd_Time((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2, 500, Dir, objFireMain);
		frameImages = new FrameImage[3];
		frameImages[0] = new FrameImage(25, 80, 40, 60, 30);
		frameImages[1] = new FrameImage(24, 15, 60);
		frameImages[2] = new FrameImage(81, 24, 24);
	}

	private void initMeteor() {
		moveType = 2;
		vMax = 16;
		fRemove = 16;
		fraImgEff = new FrameImage(31, 70, 70);
		Dir = (byte) objFireMain.Dir;
		int timeEff = 300;
		if (typeEffSkill == 12) {
			fraImgSubEff = new FrameImage(77, 64, 75, 43, 50);
			fraImgSub2Eff = new FrameImage(224, 22, 28);
			imgExtra1 = new FrameImage(78, 22, 28);
			fRemove = 24;
			timeEff = 600;
		} else if (typeEffSkill == 188 || typeEffSkill == 220 || typeEffSkill == 293) {
			fraImgSubEff = new FrameImage(282, 64, 75);
			if (typeEffSkill == 293) {
				fraImgSub2Eff = new FrameImage(406, 42, 34);
				imgExtra2 = new FrameImage(283, 22, 28);
				fraImgSubEff = new FrameImage(412, 64, 75);
			} else if (typeEffSkill == 220) {
				fraImgSub2Eff = new FrameImage(325, 32, 31);
				imgExtra2 = new FrameImage(224, 22, 28);
			} else
				fraImgSub2Eff = new FrameImage(224, 22, 28);
			imgExtra1 = new FrameImage(283, 22, 28);
			fraImgEff = new FrameImage(284, 70, 70);
			fRemove = 24;
			timeEff = 600;
		} else if (typeEffSkill == 49) {
			fraImgSubEff = new FrameImage(78, 22, 28);
			fraImgSub2Eff = new FrameImage(102, 35, 19);
		} else if (typeEffSkill == 50) {
			fraImgSub2Eff = new FrameImage(103, 35, 19, 35, 19);
			fraImgSubEff = new FrameImage(78, 22, 28);
		}
		// x1000 and y1000 record the caster position before the 16 pixel forward shift.
		x1000 = x;
		y1000 = objFireMain.y;
		if (Dir == 0)
			x -= 16;
		else
			x += 16;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
		// Two thirds of the caster height rounded down, e.g. hOne 60 gives 40 above its y.
		GameScreen.addEffectEnd_Time((short) 30, 0, x, objFireMain.y - (objFireMain.hOne / 3 << 1), timeEff, Dir, objFireMain);
	}

	private void initMeteorAlt() {
		moveType = 2;
		vMax = 16;
		fraImgEff = new FrameImage(31, 70, 70);
		Dir = (byte) objFireMain.Dir;
		fraImgEff = new FrameImage(284, 70, 70);
		fraImgSubEff = new FrameImage(470, 12);
		fraImgSub2Eff = new FrameImage(406, 42, 34);
		imgExtra1 = new FrameImage(283, 22, 28);
		imgExtra2 = new FrameImage(283, 22, 28);
		fRemove = 24;
		x1000 = x;
		y1000 = objFireMain.y;
		if (Dir == 0)
			x -= 16;
		else
			x += 16;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
		GameScreen.addEffectEnd_Time((short) 30, 0, x, objFireMain.y - (objFireMain.hOne / 3 << 1), 600, Dir, objFireMain);
	}

	private void initTriShots() {
		vMax = 16;
		fRemove = 22;
		Dir = (byte) objFireMain.Dir;
		fraImgEff = new FrameImage(428, 1);
		// tempX is always 30 * am_duong; the three focus points differ only in the second offset:
		// 0, -7 and +7.
		x1000 = x + 30 * am_duong;

		int tempX = x1000 - x;

		Point_Focus focusPoint = setSpeed(tempX, 0, new Point_Focus(), x,
				y, startX, startY);
		VecEff.addElement(focusPoint);

		Point_Focus focusPoint2 = setSpeed(tempX, -7, new Point_Focus(), x,
				y, startX, startY);
		VecEff.addElement(focusPoint2);

		Point_Focus focusPoint3 = setSpeed(tempX, 7, new Point_Focus(), x, y,
				startX, startY);
		VecEff.addElement(focusPoint3);

	}

	private void initSideFlame() {
		vMax = 12;
		fRemove = 20;
		Dir = (byte) objFireMain.Dir;
		fraImgEff = new FrameImage(429, 4);
		if (typeEffSkill == 277)
			fraImgEff = new FrameImage(430, 4);
	}

	private void initFlameBurst() {
		vMax = 17;
		fRemove = 14;
		Dir = (byte) objFireMain.Dir;
		fraImgEff = new FrameImage(75, 1);
		// tempX is always 30 * am_duong, the same forward offset as in initTriShots.
		x1000 = x + 30 * am_duong;
		int tempX = x1000 - x;
		Point_Focus focusPoint = setSpeed(tempX, 0, new Point_Focus(), x, y,
				startX, startY);
		VecEff.addElement(focusPoint);

		GameScreen.addEffectEnd_Time((short) 30, 0, x + 15 * am_duong, objFireMain.y - (objFireMain.hOne / 3 << 1), 200, Dir, objFireMain);
	}

	private void initLevelBlink() {
		fRemove = 26;
		fraImgEff = new FrameImage(426, 2);
		// levelPaint is set to -1 for the blink effect.
		levelPaint = -1;
	}

	private void initRain() {
		fRemove = 20;
		fraImgEff = new FrameImage(176, 3, 25, 1);
		fraImgSubEff = new FrameImage(220, 9, 9, 4);
		particleCount = 30;
		if (typeEffSkill == 279)
			particleCount = 60;
		// The low-quality check comes after the type check, so it caps both the 30 and 60 drop
		// counts at 10.
		if (GameCanvas.isLowGraphic())
			particleCount = 10;
		for (int i = 0; i < particleCount; i++) {
			Point pointRain = new Point();
			setupRainDrop(pointRain);
			// Every drop falls at 20 regardless of what setupRainDrop chose.
			pointRain.vy = 20;
			VecEff.addElement(pointRain);
		}
	}

	private Point setupRainDrop(Point point) {
		point.frame = CRes.random(5);
		// Type 279 spreads drops wider and gives each a random dis, while the others use a fixed
		// dis of 2; all drops start at least 10 pixels above.
		if (typeEffSkill == 279) {
			point.x = CRes.randomSigned(60);
			point.y = -10 - CRes.random(60);
			point.dis = CRes.random(6);
		} else {
			point.x = CRes.randomSigned(40);
			point.y = -10 - CRes.random(60);
			point.dis = 2;
		}
		return point;
	}

	private void initShortFlash() {
		fRemove = 12;
		if (typeEffSkill == 15)
			fRemove = 15;
	}

	private void initGlow() {
		fraImgSub2Eff = new FrameImage(71, 64, 25);
		fraImgEff = new FrameImage(88, 32, 70);
		fRemove = 20;
		vMax = 12;
	}

	private void initFollowY() {
		vMax = 12;
		y = objFireMain.y + 5;
	}

	private void initHoming() {
		fraImgEff = new FrameImage(8, 40, 47, 40, 47);
		objFireMain.isAttacked = true;
		if (objFireMain.attachedEffect != null)
			objFireMain.attachedEffect.state = 1;

		x = objFireMain.x;
		y = objFireMain.y;

		startX = objBeFireMain.x;
		startY = objBeFireMain.y;
		vMax = 20;

		// aim 90 pixels from the caster towards the target
		int targetAngle = CRes.angle(startX - x, startY - y);
		// CRes.cos and CRes.sin are divided by 1000 here, so the destination lies 90 pixels from
		// the caster along targetAngle.
		startX = x + 90 * CRes.cos(targetAngle) / 1000;
		startY = y + 90 * CRes.sin(targetAngle) / 1000;

		int dx = startX - x;
		int dy = startY - y;
		// Neither component is left at zero, so every homing shot has some movement on both axes.
		if (dy == 0)
			dy = 1;
		if (dx == 0)
			dx = 1;

		// For a 90 pixel path at vMax 20 this gives 4 frames; the floor of 1 below keeps the
		// division by fRemove legal.
		fRemove = MainObject.getDistance(dx, dy) / vMax;

		if (fRemove == 0)
			fRemove = 1;

		int vx = dx / fRemove;
		int vy = dy / fRemove;

		// Each step is capped at the full remaining distance on its axis.
		if (CRes.abs(vx) > CRes.abs(dx))
			vx = dx;
		if (CRes.abs(vy) > CRes.abs(dy))
			vy = dy;
		velX = vx;
		velY = vy;
		// halfLife is half the flight, e.g. 4 frames gives 2.
		if (fRemove > 0)
			endFrame = (byte) (fRemove / 2);
	}

	private void initDash() {
		if (objFireMain == GameScreen.player)
			GameScreen.setAutoFollow(true);
		fRemove = 11;
		// Out of range, the caster is placed 21 * vMax pixels from the target on the x axis, e.g.
		// vMax 4 gives 84, on the negative side when Dir is 2.
		if (!isTargetGone(3)) {
			objFireMain.x = objBeFireMain.x + 3 * objFireMain.vMax * 7;
			if (Dir == 2)
				objFireMain.x = objBeFireMain.x - 3 * objFireMain.vMax * 7;
			objFireMain.y = objBeFireMain.y;
		}
		fraImgEff = new FrameImage(4, 20, 20);
		fraImgSubEff = new FrameImage(8, 40, 47, 40, 47);
	}

	private void initTwinSparks() {
		Dir = (byte) objFireMain.Dir;
		// Both sparks are scattered around x before its 20 pixel shift; h falls back to 25 when
		// hOne is 1 or less.
		for (int i = 0; i < 2; i++) {
			int h = 25;
			if (objFireMain.hOne > 1)
				h = objFireMain.hOne / 2;
			Point point = new Point(x + CRes.randomSigned(20), y + CRes.randomSigned(h));
			VecEff.addElement(point);
		}
		fRemove = 16;
		if (Dir == 0)
			x -= 20;
		else
			x += 20;
		fraImgSubEff = new FrameImage(299, 26, 26, 2);
		fraImgEff = new FrameImage(273, 24, 24, 4);
		idFrame = objFireMain.indexEff_1;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initTwinSparksAlt() {
		Dir = (byte) objFireMain.Dir;
		for (int i = 0; i < 2; i++) {
			int h = 25;
			if (objFireMain.hOne > 1)
				h = objFireMain.hOne / 2;
			Point point = new Point(x + CRes.randomSigned(20), y + CRes.randomSigned(h));
			VecEff.addElement(point);
		}
		fRemove = 25;
		if (Dir == 0)
			x -= 20;
		else
			x += 20;
		fraImgEff = new FrameImage(273, 24, 24, 4);
		fraImgSubEff = new FrameImage(299, 26, 26, 2);
		fraImgSub2Eff = new FrameImage(446, 10);
		imgExtra1 = new FrameImage(411, 3);
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initBlast() {
		fRemove = 20;
		vMax = 10;
		x1000 = x;
		if (objFireMain.Dir == 0)
			x -= 20;
		else
			x += 20;
		idFrame = objFireMain.indexEff_1;

		if (typeEffSkill == 31) {
			fraImgEff = new FrameImage(83, 14, 14);
			fraImgSubEff = new FrameImage(298, 24, 24, 6);
		} else if (typeEffSkill == 55 || typeEffSkill == 56 || typeEffSkill == 191 || typeEffSkill == 223 || typeEffSkill == 313) {
			fraImgEff = new FrameImage(81, 24, 24);
			fraImgSubEff = new FrameImage(299, 26, 26, 2);
			fraImgSub2Eff = new FrameImage(27, 24, 24);
			// These four types add a longer-lasting launch effect and extend the lifetime from 20
			// to 26.
			if (typeEffSkill == 56 || typeEffSkill == 191 || typeEffSkill == 223 || typeEffSkill == 313) {
				GameScreen.addEffectEnd_Time((short) 30, 0, x, objFireMain.y - (objFireMain.hOne / 3 << 1), 1000, Dir, objFireMain);
				fRemove = 26;
			}
		}
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}
/**
 * Per-skill setup for one skill effect: each init method sets frame images, lifetime (fRemove),
 * speed and start position, and mirrors its offsets by Dir, where 0 and 2 are the two facings
 * used.
 */


	private void initFireBall() {
		vMax = 10;
		// The origin is kept in x1000 before the 20 px shift, so x1000 still holds the unshifted
		// position.
		x1000 = x;
		if (objFireMain.Dir == 0) {
			x -= 20;
		} else {
			x += 20;
		}
		idFrame = objFireMain.indexEff_1;
		fraImgEff = new FrameImage(81, 24, 24);

		fraImgSubEff = new FrameImage(299, 26, 26, 2);
		fraImgSub2Eff = new FrameImage(27, 24, 24);

		// The height works out as 2 * (hOne / 3) with integer division, so hOne 50 gives 16 << 1 =
		// 32 above the caster's y.
		GameScreen.addEffectEnd_Time((short) 30, 0, x, objFireMain.y - (objFireMain.hOne / 3 << 1),
				1000, Dir, objFireMain);
		fRemove = 26;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initFireBallAlt() {
		fRemove = 16;
		if (Dir == 0) {
			x -= 20;

		} else {
			x += 20;
		}
		idFrame = objFireMain.indexEff_1;
		fraImgSubEff = new FrameImage(298, 24, 24, 6);
		if (typeEffSkill == 51) {
			fraImgEff = new FrameImage(299, 26, 26, 2);
		}
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initSlash() {
		if(Dir==0){
			this.x -= 30;
	
		}else{
			this.x += 30;
		}
		y -= 15;
		fraImgEff = new FrameImage(116, 38, 53);
		fraImgSubEff = new FrameImage(117, 38, 22);
		fRemove = 10;
		// This local x hides the field and starts from the already shifted field. For Dir 0 it
		// ends at start - 30 + 45, which is 15 px right of the original x, and 15 px left for the
		// other facing.
		int x = this.x;
		if (Dir == 0) {
			x += 45;
		} else {
			x -= 45;
		}
		// The y here is already 15 lower, so this spawn sits 45 above the starting y.
		GameScreen.addEffectEnd_Time((short) 30, 0, x, y - 30, 300, Dir, objFireMain);
	}

	private void initSlashShort() {
		if (Dir == 0) {
			x -= 26;
		} else {
			x += 26;
		}
		y -= 15;
		fraImgEff = new FrameImage(116, 38, 53);
		fRemove = 2;
		playFireSound();

	}

	private void initHitWave() {
		if (Dir == 0) {
			x -= 14;
		} else {
			x += 14;
		}
		y -= 10;
		fRemove = 6;
		if (typeEffSkill == 73) {
			fraImgEff = new FrameImage(115, 34, 27);
		} else {
			fraImgEff = new FrameImage(35, 34, 27);
		}
	}

	private void initProjectileStraight() {
		if(Dir==0){
			x -= 14;
	
		}else{
			x += 14;
		}
		x1000 = x;
		y1000 = y - 10;

		vMax = 14;

		fraImgEff = new FrameImage(47, 41, 14);
		fraImgSubEff = new FrameImage(35, 34, 27);
		setSpeed(startX - x, startY - y, (Point_Focus) null);
		// Picks a random starting frame within the sub image's frame count.
		frame = CRes.random(fraImgSubEff.frameCount);
	}

	private void initProjectileAim() {
		if(Dir==0){
			x -= 25;
	
		}else{
			x += 25;
		}

		vMax = 14;

		fraImgEff = new FrameImage(20, 10, 10);
		setSpeed(startX - x, startY - y, (Point_Focus) null);
		GameScreen.addEffectEnd(3, 0, x, y, Dir, objFireMain);
	}

	private void initBoltProjectile() {
		vMax = 12;
		if (typeEffSkill == 145) {
			fraImgEff = new FrameImage(60, 15, 15);
		} else if (typeEffSkill == 146) {
			fraImgEff = new FrameImage(59, 23, 23);
		} else if(typeEffSkill==147){
			fraImgEff = new FrameImage(20, 10, 10);
		} else if(typeEffSkill==148){
			fraImgEff = new FrameImage(73, 20, 20);
			// Type 148 also uses delIndex 2 and a higher top speed than the other bolt types.
			delIndex = 2;
			vMax = 14; 
		}else {
			fraImgEff = new FrameImage(114, 21, 14);
		}
		setSpeed(startX - x, startY - y, (Point_Focus) null);
		// The caster's weapon is hidden while this projectile is shown.
		objFireMain.paintWeapon = false;
	}

	private void initBurst_S12() {
		fRemove = 44;
		vMax = 12;
		fraImgEff = new FrameImage(8, 40, 47, 40, 47);

		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}

		GameScreen.addEffectEnd_Time((short) 30, 0, x, y, 300, Dir, objFireMain);
	}

	private void initRisingEffect() {
		fRemove = 50;

		vMax = 12;
		fraImgEff = new FrameImage(88, 32, 70);
		y = objFireMain.y;
	}

	private void initRisingEffectVariant() {
		// Types 183 and 215 live 18 frames and the rest live 16.
		fRemove = (typeEffSkill == 183 || typeEffSkill == 215) ? 18 : 16;
		vMax = 12;
		fraImgEff = new FrameImage(88, 32, 70);
		if(typeEffSkill==215)
			fraImgEff = new FrameImage(319, 32, 70);
		y = objFireMain.y;
	}

	private void initDoubleBlade() {
		fRemove = 20;
		vMax = 18;

		fraImgEff = new FrameImage(422, 32, 70);
		y = objFireMain.y;
		// diff is always 30 * am_duong. Both sub effects start at the caster's y, 20 and 15 px
		// above its hOne.
		x1000 = x + 30 * am_duong;
		fraImgSub2Eff = new FrameImage(417, 3);
		int diff = x1000 - x;
		this.VecSubEff.addElement(setSpeed(diff, 0, new Point_Focus(), x, y-objFireMain.hOne - 20, startX, startY));
		this.VecSubEff.addElement(setSpeed(diff, 0, new Point_Focus(), x, y-objFireMain.hOne - 15, startX, startY));
	}

	private void update_Zoro_S1_L7() {
		fRemove = 32;
		vMax = 18;

		fraImgEff = new FrameImage(467, 3);
		y = objFireMain.y;
		// Same layout as initDoubleBlade, with a longer life and delIndex 3.
		x1000 = x + 30 * am_duong;
		fraImgSub2Eff = new FrameImage(441, 7);
		delIndex = 3;
		int diff = x1000 - x;
		this.VecSubEff.addElement(setSpeed(diff, 0, new Point_Focus(), x, y-objFireMain.hOne - 20, startX, startY));
		this.VecSubEff.addElement(setSpeed(diff, 0, new Point_Focus(), x, y-objFireMain.hOne - 15, startX, startY));
	}

	private void initLevelBeam()
	{
		levelPaint = -1;
		fRemove = 30;

		// levelPaint stays -1 except for types 214 and 273.
		if (typeEffSkill == 182) {
			fraImgEff = new FrameImage(276, 90, 50);
		} else if (typeEffSkill == 214 || typeEffSkill == 273) {
			fraImgEff = new FrameImage(317, 90, 50);
			levelPaint = 0;
		} else
			fraImgEff = new FrameImage(1, 80, 40);
		fraImgSubEff = new FrameImage(27, 24, 32);
		fraImgSub2Eff = new FrameImage(8, 40, 47, 40, 47);
		// Dir is taken from the caster's current facing, replacing the value the effect was
		// created with.
		Dir = (byte) objFireMain.Dir;

	}

	private void initLevelBeamFixed()
	{
		fRemove = 30;

		levelPaint = 0;

		fraImgEff = new FrameImage(317, 90, 50);

		fraImgSubEff = new FrameImage(27, 24, 32);
		fraImgSub2Eff = new FrameImage(8, 40, 47, 40, 47);
		Dir = (byte) objFireMain.Dir;

	}

	private void initTeleportStrike() {
		// The camera is locked only when the local player casts.
		if (objFireMain == GameScreen.player) {
			GameScreen.setCameraLock(true);
		}
		// move the caster next to the target
		if (!isTargetGone(3)) {
			objFireMain.x = objBeFireMain.x + 30;
			if (Dir == 2) {
				objFireMain.x = objBeFireMain.x - 30;
			}
			objFireMain.y = objBeFireMain.y;
		}
		int addXX = -15;
		if (Dir == 0) {
			addXX = 15;
		}
		GameScreen.addEffectEnd_Time((short) 30, 0, x + addXX, y, 300, Dir, objFireMain);
		fraImgEff = new FrameImage(4, 20, 20);
		fraImgSubEff = new FrameImage(8, 40, 47, 40, 47);
		fraImgSub2Eff = new FrameImage(11, 40, 50);
		fRemove = 34;
	}

	private void initTeleportStrikeShort() {
		if (objFireMain == GameScreen.player) {
			GameScreen.setCameraLock(true);
		}
		// move the caster next to the target
		if (!isTargetGone(3)) {
			objFireMain.x = objBeFireMain.x + 30;
			if (Dir == 2) {
				objFireMain.x = objBeFireMain.x - 30;
			}
			objFireMain.y = objBeFireMain.y;
		}
		fraImgEff = new FrameImage(4, 20, 20);
		fraImgSubEff = new FrameImage(8, 40, 47, 40, 47);
		fraImgSub2Eff = new FrameImage(11, 40, 50);
		// Only types 213 and 272 get the third sub image.
		if (typeEffSkill == 213 || typeEffSkill == 272) {
			imgExtra1 = new FrameImage(316, 44, 47);
		}
		fRemove = 24;
	}

	private void initTeleportStrikeAlt() {
		if (objFireMain == GameScreen.player) {
			GameScreen.setCameraLock(true);
		}
		// move the caster next to the target
		if (!isTargetGone(3)) {
			objFireMain.x = objBeFireMain.x + 30;
			if (Dir == 2) {
				objFireMain.x = objBeFireMain.x - 30;
			}
			objFireMain.y = objBeFireMain.y;
		}
		fraImgEff = new FrameImage(4, 20, 20);
		fraImgSubEff = new FrameImage(8, 40, 47, 40, 47);
		fraImgSub2Eff = new FrameImage(11, 40, 50);
		imgExtra1 = new FrameImage(316, 44, 47);
		fRemove = 24;
	}

	private void initShortThrust() {
		if (Dir == 0) {
			x1000 = x - 10;
			x -= 20;
		} else {
			x1000 = x + 10;
			x += 20;
		}
		y1000 = y - 12;
		fraImgEff = new FrameImage(114, 16, 13);
		fraImgSubEff = new FrameImage(35, 34, 27);
		fRemove = 6;
		velX = 3 * am_duong;
	}

	private void initSlashPush() {
		fRemove = 5;
		fraImgEff = new FrameImage(120, 50, 25);
		if (typeEffSkill == 143) {
			fraImgEff = new FrameImage(2, 53, 29);		
		}
		if (typeEffSkill == 149){
			fraImgEff = new FrameImage(68, 28, 44);
		}
		delIndex = 1;
		if (Dir == 0) {
			x -= 10;
		} else {
			x += 10;
		}
		if (Dir == 0) {
			velX = -8;
		} else {
			velX = 8;
		}
	}

	private void initSlashPushFar() {
		delIndex = 1;
		if (Dir == 0) {
			x -= 10;
		} else {
			x += 10;
		}
		if (Dir == 0) {
			velY = -12;
		} else {
			velY = 12;
		}
		vMax = 12;
		fraImgEff = new FrameImage(120, 50, 25);
		if (typeEffSkill == 144) {
			fraImgEff = new FrameImage(2, 53, 29);
		}
		setSpeed(startX - x, startY - y, (Point_Focus) null);
	}

	private void initScatterShot() {
		fRemove = 26;
		if (typeEffSkill == 227) {
			fraImgEff = new FrameImage(317, 90, 50);
			fraImgSubEff = new FrameImage(334, 75, 42);
		} else {
			fraImgEff = new FrameImage(1, 80, 40);
			fraImgSubEff = new FrameImage(62, 48, 34);
		}
		// Unless flag 3 is set, the caster moves 48 * am_duong away from the target, and the
		// effect origin follows it at half the caster's height.
		if (!isTargetGone(3)) {
			objFireMain.x = objBeFireMain.x - (am_duong * 48);
			objFireMain.y = objBeFireMain.y;
			x = objFireMain.x;
			y = objFireMain.y - objFireMain.hOne / 2;
		}
		for (int i = 0; i < 2; i++)
		{
			Point P = new Point();
			P.x = x + am_duong * 15;
			P.y = y;
			P.vx = am_duong * (5 + CRes.random(2));
			P.vy = CRes.randomSigned(2);
			P.fRe = 6 + CRes.random(3);
			// Roughly one particle in three gets dis 0 and the rest get 1.
			P.dis = CRes.random(3) == 0 ? 0 : 1;
			VecEff.addElement(P);
		}

	}

	private void initImpactShake() {
		int addXX = 20;
		if (Dir == 2) {
			addXX = -20;
		}
		GameScreen.addEffectEnd_Time((short) 30, 0, x + addXX, y, 300, Dir, objFireMain);
		fRemove = 8;
		playFireSound();
	}

	private void initSmallShot() {
		fRemove = 5;
		fraImgEff = new FrameImage(186, 19, 22);
		fraImgSubEff = new FrameImage(187, 20, 20);
		fraImgSub2Eff = new FrameImage(120, 50, 25);
		vMax = 14;
		int addXX = -14;
		if (Dir == 2) {
			addXX = 14;
		}
		x += addXX;
	}

	private void initHeavyBlast() {
		fraImgEff = new FrameImage(125, 60, 44, 60, 44);
		fraImgSubEff = new FrameImage(126, 45, 45);
		fraImgSub2Eff = new FrameImage(3, 30, 50);
		imgExtra1 = new FrameImage(128, 16, 16);
		vMax = 24;
		int addXX = -14;
		if (Dir == 2) {
			addXX = 14;
		}
		// The offset start is stored in x1000 and y1000, and x itself is left unchanged.
		x1000 = x + addXX;
		y1000 = y + 14;
		fRemove = 49;
	}

	private void initClawStrike() {
		fRemove = 5;
		int addXX = -25;
		if (Dir == 2) {
			addXX = 25;
		}
		x += addXX;
		fraImgEff = new FrameImage(124, 27, 22);
		vMax = 10;
	}

	private void initLowSlash() {
		fRemove = 8;
		fraImgEff = new FrameImage(120, 50, 25);
		int addXX = -25;
		if (Dir == 2) {
			addXX = 25;
		}
		x += addXX;
		y += 10;
	}

	private void initGroundRush() {
		fraImgEff = new FrameImage(45, 80, 25);
		fraImgSubEff = new FrameImage(8, 40, 47, 40, 47);
		fRemove = 18;
		// Stops the caster's animation, and targetY is pinned to the target's current y.
		objFireMain.stopAnim = true;
		startY = objBeFireMain.y;
		y = objFireMain.y;
	}

	private void initNeedleShot() {
		fRemove = 5;
		fraImgEff = new FrameImage(131, 20, 10);
		fraImgSubEff = new FrameImage(27, 12, 12);
		fraImgSub2Eff = new FrameImage(120, 50, 25);
		vMax = 14;
		int addXX = -14;
		if (Dir == 2) {
			addXX = 14;
		}
		x += addXX;
	}

	private void initSlashWave() {
		fraImgEff = new FrameImage(120, 50, 25);
		fRemove = 27;
		// Here x1000 is a side offset, not a coordinate. For example x 100, offset -15 and targetX
		// 185 give vx = (185 - 85) / 5 = 20, and integer division truncates toward zero.
		x1000 = -15;
		if (Dir == 2) {
			x1000 = 15;
		}
		velX = (startX - (x + x1000)) / 5;
	}

	private void initWideSlash() {
		fraImgEff = new FrameImage(130, 48, 39);
		fRemove = 12;
		// The horizontal distance to the target is split into fifths, truncated toward zero.
		velX = (startX - x) / 5;
	}

	private void initSlashForward() {
		fRemove = 10;
		fraImgEff = new FrameImage(120, 50, 25);
		int addXX = -14;
		if (Dir == 2) {
			addXX = 14;
		}
		x += addXX;
	}

	private void initPillarStrike() {
		fraImgEff = new FrameImage(129, 40, 80);
		fraImgSubEff = new FrameImage(76, 32, 70);
		startY = objBeFireMain.y;
		fRemove = 15;
	}

	private void initChargeStrike() {
		fRemove = 32;
		fraImgEff = new FrameImage(144, 37, 55);
		x1000 = -30;
		if (Dir == 2) {
			x1000 = 30;
		}
		y -= 5;
		GameScreen.addEffectEnd_Time((short) 30, 0, x, y, 300, Dir, objFireMain);
	}

	private void initBulletBurst() {
		vMax = 14;
		fraImgEff = new FrameImage(20, 10, 10);
		fRemove = 40;
		y -= 5;
		int addXX = 10;
		if (Dir == 2) {
			addXX = -10;
		}
		x += addXX;
		GameScreen.addEffectEnd_Time((short) 30, 0, x, y, 300, Dir, objFireMain);
	}

	private void initBulletShort() {
		vMax = 14;
		fraImgEff = new FrameImage(20, 10, 10);
		fRemove = 20;
		y -= 5;
		int addXX = 10;
		if (Dir == 2) {
			addXX = -10;
		}
		x += addXX;
	}

	private void initMultiBurst() {
		vMax = 14;
		fraImgEff = new FrameImage(81, 24, 24);
		if (typeEffSkill == 150) {
			fraImgEff = new FrameImage(83, 14, 14);
		} else if (typeEffSkill == 151) {
			// Types 151 to 153 share one image and differ only in the fixed frame chosen.
			fraImgEff = new FrameImage(80, 30, 15);
			frame = 0;
		} else if (typeEffSkill == 152) {
			fraImgEff = new FrameImage(80, 30, 15);
			frame = 1;
		} else if (typeEffSkill == 153) {
			fraImgEff = new FrameImage(80, 30, 15);
			frame = 2;
		}
		fRemove = 24;
		y -= 10;
		int addXX = 10;
		if (Dir == 2) {
			addXX = -10;
		}
		if (typeEffSkill == 113) {
			GameScreen.addEffectEnd_Time((short) 30, 0, x, y, 600, Dir, objFireMain);
		} else {
			// Every type except 113 overrides the 24 set above, so only 113 keeps the longer life
			// and the 600 timed effect.
			fRemove = 8;
			vMax = 16;
		}
		x += addXX;
		playFireSound();

	}

	private void initMultiHitArc() {
		fRemove = 30;
		fraImgEff = new FrameImage(137, 75, 65);

		pointArr = new int[2][];
		pointArr[0] = new int[2];
		pointArr[1] = new int[2];

		pointArr[0][0] = 0;
		pointArr[0][1] = -37;
		pointArr[1][0] = -28;
		pointArr[1][1] = -28;
		int addX = 25;
		if (Dir == 2) {
			// Only the second point is mirrored, because the first has an x offset of 0.
			pointArr[1][0] = 28;
			addX = -25;

		}
		GameScreen.addEffectEnd_Time((short) 30, 0, x + addX, y, 300,
				Dir, objFireMain);

	}

	private void initArcSlash() {
		fraImgEff = new FrameImage(134, 30, 42);
		fraImgSubEff = new FrameImage(135, 20, 20);
		vMax = 12;
		int addXX = 10;
		x1000 = 15;
		stepOffset = -10;
		if (Dir == 0) {
			addXX = -10;
			x1000 = -15;
			stepOffset = 10;
		}
		x += addXX;
		y -= 5;
		fRemove = 22;
	}

	private void initArcSlashTracked() {
		fraImgEff = new FrameImage(134, 30, 42);
		fraImgSubEff = new FrameImage(136, 16, 12);
		fraImgSub2Eff = new FrameImage(131, 20, 10);
		vMax = 8;
		int addXX = 10;
		x1000 = 15;
		stepOffset = -10;
		if (Dir == 0) {
			addXX = -10;
			x1000 = -15;
			stepOffset = 10;

		}
		x += addXX;
		y -= 5;
		fRemove = 22;
		// Keeps the position after the side offset and the 5 px lift.
		baseX = x;
		baseY = y;
	}

	private void initPair() {
		objFireMain.paintWeapon = false;
		fRemove = 30;

		fraImgEff = new FrameImage(133, 36, 44);
		// The two points sit 30 px apart, with their vertical offsets swapped by facing.
		int disy = 3;
		velX = -8;
		if (Dir == 2) {
			disy = -3;
			velX = 8;
		}
		Point p = new Point(x - 15, y + disy);
		p.frame = 0;
		p.dis = 4;

		VecEff.addElement(p);
		Point p2 = new Point(x + 15, y - disy);
		p2.frame = 1;
		p2.dis = 4;
		VecEff.addElement(p2);

	}

	private void initFastProjectile() {
		fraImgEff = new FrameImage(132, 60, 35);
		int addXX = 25;
		int addYY = 10;
		if (Dir == 0) {
			addXX = -25;
		}
		// Types 65 and 70 use a wider offset (28, 13) and levelPaint -1, and only 70 adds a sub
		// image and a higher speed.
		if (typeEffSkill == 65 || typeEffSkill == 70) {
			fraImgEff = new FrameImage(215, 60, 35);
			if (typeEffSkill == 70) {
				vMax = 16;
				fraImgSubEff = new FrameImage(216, 18, 18);
			}
			addXX = 28;

			if (Dir == 0)
				addXX = -28;
			addYY = 13;
			levelPaint = -1;
		}
		fRemove = 6;
		x += addXX;
		y += addYY;

	}

	private void initTwinHits() {
		fRemove = 34;
		vMax = 12;

		fraImgEff = new FrameImage(78, 22, 28);
		fraImgSubEff = new FrameImage(20, 10, 10);
		Point PR = new Point(x - 18, y - 10);
		PR.frame = CRes.random(3);
		VecEff.addElement(PR);
		Point PR2 = new Point(x + 18, y - 10);
		PR2.frame = CRes.random(3);
		VecEff.addElement(PR2);

	}

	private void initPushBack() {
		fRemove = 10;
		int addXX = 15;
		if (Dir == 0) {
			addXX = -15;
		}
		// The timed effect goes on the side opposite the shift below, so the two sit 30 px apart.
		GameScreen.addEffectEnd_Time((short) 30, 0, x - addXX, y, 300, Dir, objFireMain);
		x += addXX;

	}

	private void initGroundMark() {
		fraImgEff = new FrameImage(45, 80, 25);
		fraImgSubEff = new FrameImage(8, 40, 47, 40, 47);
		fRemove = 38;
		y = objFireMain.y;
		x1000 = x;
		y1000 = y;
	}

	private void initFiveHitGroup() {
		fraImgEff = new FrameImage(148, 104, 85);
		fraImgSubEff = new FrameImage(149, 73, 73);
		fraImgSub2Eff = new FrameImage(150,
				66, 70, 42, 45);
		objFireMain.stopAnim = false;
		pointArr = new int[5][];
		pointArr[0] = new int[2];
		pointArr[1] = new int[2];
		pointArr[2] = new int[2];
		pointArr[3] = new int[2];
		pointArr[4] = new int[2];

		pointArr[0][0] = -15;
		pointArr[0][1] = -30;
		pointArr[1][0] = -30;
		pointArr[1][1] = 10;
		pointArr[2][0] = 38;
		pointArr[2][1] = -30;
		pointArr[3][0] = -30;
		pointArr[3][1] = -20;
		pointArr[4][0] = -20;
		pointArr[4][1] = 20;

		// mirror the offsets for the other direction
		if (Dir == 2) {

			// The x offsets must be mirrored before pointArr[2] is read for the spawn below, or
			// the spawn lands on the wrong side.
			for (int j = 0; j < pointArr.length; j++) {
				pointArr[j][0] = -pointArr[j][0];
			}

		}
		GameScreen.addEffectEnd_Time((short) 30, 0, x + pointArr[2][0], y
				+ pointArr[2][1], 350, Dir, objFireMain);
		fRemove = 20;
	}

	private void initSpinBlade() {
		fraImgEff = new FrameImage(146, 96, 24);
		fraImgSubEff = new FrameImage(147, 48, 12);
		fraImgSub2Eff = new FrameImage(256, 80, 40);
		objFireMain.stopAnim = false;
		fRemove = 40;
		vMax = 30;
	}

	private void initTargetLinked() {
		fraImgEff = new FrameImage(145, 80, 80, 60, 60);

		fRemove = 12;
		objFireMain.stopAnim = false;
		// Per-target points are built only for more than one target. Null entries and targets that
		// no longer resolve are skipped, so VecEff can end up shorter than vecObjsBeFire.
		if (vecObjsBeFire.size() > 1) {
			// one point per target, facing it
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill se = (Object_Effect_Skill) vecObjsBeFire
						.elementAt(i);
				if (se != null) {
					MainObject ma = MainObject.get_Object(se.ID, se.tem);
					if (ma != null) {
						Point PR = new Point(ma.x, ma.y - ma.hOne / 2);
						// dis is 2 when the target is to the right of the effect and 0 otherwise,
						// so each point faces its own target.
						if (x < PR.x) {
							PR.dis = 2;
						} else {
							PR.dis = 0;
						}
						VecEff.addElement(PR);
					}
				}
			}
		} else {
			int addXX = -15;
			if (Dir == 2) {
				addXX = 15;
			}
			x += addXX;
			y -= 10;
		}
	}

	private void initStraightStrike() {
		fraImgEff = new FrameImage(144, 37, 55);
		fRemove = 30;
		// x1000 and y1000 are relative offsets here. The speed covers the distance from the offset
		// point to targetX in fifths.
		x1000 = -25;
		y1000 = -25;
		if (Dir == 2) {
			x1000 = 25;
		}
		velX = (startX - (x + x1000)) / 5;
		GameScreen.addEffectEnd_Time((short) 30, 0, x, y, 300, Dir, objFireMain);
	}
/**
 * Skill effect variants. Each init method sets the images, lifetime (fRemove) and start position
 * for one kind of skill, and each update method runs per tick until removeEff().
 */


	private void initRisingSparks() {
		fRemove = 40;
		fraImgEff = new FrameImage(179, 54, 25);
		// VecEff must already exist. It gets five points starting up to 30 above, each with a
		// random rising speed between 3 and 8 and a random start frame.
		for (int i = 0; i < 5; i++) {
			Point pSmall = new Point();
			pSmall.y = -CRes.random(30);
			pSmall.vy = CRes.random(3, 8);
			pSmall.frame = CRes.random(3);
			VecEff.addElement(pSmall);
		}
	}

	private void initCountdownEffect() {
		gravity = 4;
		riseFrames = 6;

		// value is the total rise over riseFrames frames, -(1+2+...+6)*4 = -84.
		int value = 0;
		for (int i = 1; i <= riseFrames; i++) {
			value = value - i * gravity;
		}

		fraImgEff = new FrameImage(83, 14, 14);
		fraImgSubEff = new FrameImage(51, 9, 9);
		fraImgSub2Eff = new FrameImage(52, 5, 5);

		x = objFireMain.x;
		y = objFireMain.y - objFireMain.hOne / 2;

		x1000 = x * 1000;
		y1000 = y;

		// For example, a target 16 above the start (toY - y = -16) gives height = -84 + 16 = -68.
		// The loop then reaches +16 at i = 6, so frame = 5 + 6 = 11.
		int height = value - (startY - y);

		// extra frames until the arc falls back down to the target's height
		int frame = riseFrames - 1;
		// frame is never below riseFrames - 1 = 5, so the division below cannot be by zero. If
		// height stays negative for all 59 steps, frame stays 5.
		if (height < 0) {
			for (int i = 1; i < 60; i++) {
				height += i * gravity;
				if (height >= 0) {
					frame += i;
					break;
				}
			}
		}

		vyMove = -(gravity * riseFrames);
		// Horizontal speed is kept times 1000 so the integer division by frame keeps its fraction.
		vxMove = (startX - x) * 1000 / frame;
		fRemove = frame;
	}

	private void initFireBurst_S13() {
		fraImgEff = new FrameImage(165, 27, 50);
		fraImgSubEff = new FrameImage(167, 78, 22);
		fraImgSub2Eff = new FrameImage(166, 50, 60);

		fRemove = 36;
		vMax = 12;

		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}

		GameScreen.addEffectEnd_Time((short)30, 0, x, y, 500, Dir, objFireMain);

		int x_ = -15;
		// x1000 and y1000 hold pixel coordinates here. They use x before the x_ shift below, and
		// the timed effect above also uses the unshifted x and y.
		x1000 = x + 15;
		y1000 = objFireMain.y - 22;
		if (Dir == 2) {
			x_ = 15;
			x1000 = x - 63;
		}

		x = x + x_;
		y = y - 5;
	}

	private void initFireBurstShort() {
		fraImgEff = new FrameImage(165, 27, 50);
		fRemove = 30;

		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}

		GameScreen.addEffectEnd_Time((short)30, 0, x, y, 400, Dir, objFireMain);

		int x_ = -15;
		if (Dir == 2) {
			x_ = 15;
		}

		x = x + x_;
		y = y - 5;
	}

	private void initMoveEffect() {
		fraImgEff = new FrameImage(188, 9, 16);
		vMax = 12;
		// Height uses the caster's y but the target's hOne, so objBeFireMain must be non-null.
		y = objFireMain.y - objBeFireMain.hOne / 2;

		if (Dir == 0) {
			x = x - 15;
		} else {
			x = x + 15;
		}

		setSpeed(startX - x, startY - y, null);
	}

	private void initDualEffect() {
		vMax = 12;
		fRemove = 34;

		GameScreen.addEffectEnd_Time((short)30, 0, x + am_duong * 25, y - 5, 400, Dir, objFireMain);

		fraImgEff = new FrameImage(185, 55, 25);
		// Type 225 also replaces fRemove and the main image. fraImgSub2Eff below is set for every
		// type.
		if (typeEffSkill == 193) {
			fraImgSubEff = new FrameImage(285, 111, 90);
			mframe = new int[] {0, 1, 2, 1};
		} else if (typeEffSkill == 225) {
			fRemove = 40;
			fraImgEff = new FrameImage(333, 55, 25);
			fraImgSubEff = new FrameImage(332, 111, 90);
			mframe = new int[] {0, 1, 2, 1};
		} else if (typeEffSkill == 302) {
			fraImgEff = new FrameImage(419, 2);
			fraImgSubEff = new FrameImage(404, 3);
			mframe = new int[] {0, 1, 2, 1};
			imgExtra1 = new FrameImage(405, 3);
			// fromX is -50 * am_duong. For example, am_duong 1 puts the linked focus 50 to the
			// left.
			int tXTo = x - 50 * am_duong;
			int fromX = tXTo - x;
			VecEff.addElement(setSpeed(fromX, 0, new Point_Focus(), x, y, tXTo, y));
		} else {
			fraImgSubEff = new FrameImage(184, 111, 70, 79, 50);
			mframe = new int[] {0, 1};
		}

		fraImgSub2Eff = new FrameImage(251, 52, 21);
	}

	private void initTwinHit() {
		vMax = 12;
		fRemove = 34;

		GameScreen.addEffectEnd_Time((short)30, 0, x + am_duong * 25, y - 5, 400, Dir, objFireMain);

		fraImgEff = new FrameImage(419, 2);
		fraImgSubEff = new FrameImage(404, 3);
		fraImgSub2Eff = new FrameImage(251, 52, 21);
		imgExtra1 = new FrameImage(405, 3);

		mframe = new int[] {0, 1, 2, 1};

		int tXTo = x - 50 * am_duong;
		int fromX = tXTo - x;
		VecEff.addElement(setSpeed(fromX, 0, new Point_Focus(), x, y, tXTo, y));
	}

	private void initFocusA() {
		fraImgEff = new FrameImage(53, 9, 9);
		fraImgSubEff = new FrameImage(183, 20, 54);
		vMax = 24;
		fRemove = 25;

		y = y - 6;
		if (Dir == 0) {
			x = x - 30;
		} else {
			x = x + 30;
		}

		// placeFocus returns the point it fills. type 1 is set on that returned point before it is
		// queued.
		Point_Focus pFCacu = new Point_Focus();
		pFCacu = setSpeed(startX - x, startY - y, pFCacu);
		pFCacu.type = 1;

		GameScreen.addEffectEnd(1, 0, x, y, Dir, objFireMain);

		VecEff.addElement(pFCacu);
		// The caster position at fire time is remembered in lastFireX and lastFireY.
		lastFireX = objFireMain.x;
		lastFireY = objFireMain.y;
	}

	private void initFocusB() {
		fraImgEff = new FrameImage(53, 9, 9);
		fraImgSubEff = new FrameImage(183, 20, 54);
		vMax = 24;
		// Same as initFocusA except for the shorter lifetime.
		fRemove = 16;

		y = y - 6;
		if (Dir == 0) {
			x = x - 30;
		} else {
			x = x + 30;
		}

		Point_Focus pFCacu = new Point_Focus();
		pFCacu = setSpeed(startX - x, startY - y, pFCacu);
		pFCacu.type = 1;

		GameScreen.addEffectEnd(1, 0, x, y, Dir, objFireMain);

		VecEff.addElement(pFCacu);
		lastFireX = objFireMain.x;
		lastFireY = objFireMain.y;
	}

	private void initFlameA() {
		y = objFireMain.y;
		fraImgEff = new FrameImage(183, 20, 54);
		fRemove = 44;

		GameScreen.addEffectEnd_Time((short)30, 0, x, y - objFireMain.hOne / 2, 300, Dir, objFireMain);
	}

	private void initFlameB() {
		y = objFireMain.y;
		fraImgEff = new FrameImage(183, 20, 54);
		fRemove = 24;
	}

	private void initFlameC() {
		fraImgEff = new FrameImage(183, 20, 54);
		if (typeEffSkill == 177) {
			fraImgEff = new FrameImage(265, 20, 54);
		}

		fRemove = 50;
		GameScreen.addEffectEnd_Time((short)30, 0, x, y, 300, Dir, objFireMain);
	}

	private void initFlameD() {
		fraImgEff = new FrameImage(183, 20, 54);
		fRemove = 16;
	}

	// 1: the caster, 2: the target, 3: either of them is missing or removed
	private boolean isTargetGone(int which) {
		if (which == 1 && (objFireMain == null || objFireMain.isRemove)) {
			return true;
		}
		if (which == 2 && (objBeFireMain == null || objBeFireMain.isRemove)) {
			return true;
		}
		return which == 3
				&& (objFireMain == null || objFireMain.isRemove || objBeFireMain == null || objBeFireMain.isRemove);
	}

	private void initBurstSuper() {
		playSoundForState();

		// Types 259 to 261 select image variants 1 to 3. All other types use the plain
		// constructors, and only 228 gets the sub-images.
		if (typeEffSkill == 259 || typeEffSkill == 260 || typeEffSkill == 261) {
			if (typeEffSkill == 259) {
				frameSuper = 1;
			} else if (typeEffSkill == 260) {
				frameSuper = 2;
			} else if (typeEffSkill == 261) {
				frameSuper = 3;
			}

			fraImgSubEff = new FrameImage(336, 74, 30, (byte) 3, frameSuper);
			fraImgSub2Eff = new FrameImage(78, 22, 28, (byte) 5, frameSuper);
			fraImgEff = new FrameImage(7, 34, 64, (byte) 2, frameSuper);
		} else {
			fraImgEff = new FrameImage(7, 34, 64, 2);
			if (typeEffSkill == 228) {
				fraImgSubEff = new FrameImage(336, 74, 30, 3);
				fraImgSub2Eff = new FrameImage(78, 22, 28, 5);
			}
		}

		fRemove = 30;

		GameScreen.addEffectEnd_Time((short)30, 0, x, y, 250, Dir, objFireMain);

		// toY is re-read from the target, so objBeFireMain must be non-null here.
		startY = objBeFireMain.y;
	}

	private void initSuperSkill() {
		playSoundForState();
		frameSuper = 0;

		if (typeEffSkill == 262) {
			frameSuper = 1;
		} else if (typeEffSkill == 263) {
			frameSuper = 2;
		} else if (typeEffSkill == 264) {
			frameSuper = 3;
		}

		fraImgEff = new FrameImage(32, 45, 45, (byte) 5, frameSuper);
		fraImgSubEff = new FrameImage(78, 22, 28, (byte) 5, frameSuper);
		fraImgSub2Eff = new FrameImage(224, 22, 28, (byte) 5, frameSuper);
		imgExtra1 = new FrameImage(38, 50, 80, (byte) 3, frameSuper);

		fRemove = 30;
		vMax = 12;
		y = objFireMain.y;

		GameScreen.addEffectEnd_Time((short)30, 0, x, y - objFireMain.hOne / 2, 1200, Dir, objFireMain);
	}

	// places end effects on an ellipse around the first target
	private void spawnCircleEffects() {
		// vecObjsBeFire must hold at least one entry, or elementAt(0) throws. If the object is not
		// found, x and y keep their previous values as the centre.
		Object_Effect_Skill oES = (Object_Effect_Skill)vecObjsBeFire.elementAt(0);
		if (oES != null) {
			MainObject obj = MainObject.get_Object(oES.ID, oES.tem);
			if (obj != null) {
				x = obj.x;
				y = obj.y;
			}
		}

		for (int i = 0; i < angles.length; i++) {
			// The factor 2 on the cosine term makes the horizontal radius twice the vertical one.
			GameScreen.addEffectEnd(166, 0, 2 * CRes.cos(angles[i]) * radius / 1024 + x,
					CRes.sin(angles[i]) * radius / 1024 + y, Dir, objFireMain);
		}
	}

	private void initGlowSpin() {
		playSoundForState();
		fraImgEff = new FrameImage(37, 31, 74);
		fraImgSub2Eff = new FrameImage(40, 63, 20);
		imgExtra1 = new FrameImage(41, 40, 40);
		y = objFireMain.y;

		GameScreen.addEffectEnd_Time((short)30, 0, x, y - objFireMain.hOne / 2, 1200, Dir, objFireMain);

		mframe = new int[] {
			-1, -1, -1, -1,
			0, 0, 0, 0,
			1, 1, 1, 1,
			2, 2, 2, 2,
			3, 3, 3, 3, 3,
			3, 3, 3, 3, 3,
			3, 3, 3, 3,
			3, 2, 2, 2, 2,
			1, 1, 1,
			0, 0, 0
		};
		fRemove = 30;
	}

	private void initTriWave() {
		playSoundForState();
		fraImgEff = new FrameImage(5, 80, 50);
		imgExtra1 = new FrameImage(41, 40, 40);
		fraImgSubEff = new FrameImage(43, 84, 110);

		offsets = new int[3][];
		offsets[0] = new int[2];
		offsets[1] = new int[2];
		offsets[2] = new int[2];

		offsets[0][0] = -40;
		// The first and third anchors follow the caster's yOffset, while the second is fixed at
		// -67.
		offsets[0][1] = -35 + objFireMain.yOffset;
		offsets[1][0] = 20;
		offsets[1][1] = -67;
		offsets[2][0] = 47;
		offsets[2][1] = -50 + objFireMain.yOffset;

		fRemove = 30;
		vMax = 10;

		y = objFireMain.y;

		GameScreen.addEffectEnd_Time((short)30, 0, x, y - objFireMain.hOne / 2, 1200, Dir, objFireMain);
	}

	private void initSlashA() {
		playSoundForState();
		fraImgEff = new FrameImage(58, 40, 27);
		fraImgSubEff = new FrameImage(57, 42, 50, 32, 38);
		fraImgSub2Eff = new FrameImage(61, 24, 30);
		if (typeEffSkill == 232) {
			imgExtra1 = new FrameImage(85, 34, 34, 28, 28);
		}

		fRemove = 30;
		vMax = 12;
	}

	private void initSlashB() {
		playSoundForState();
		fraImgEff = new FrameImage(64, 50, 45);
		fraImgSubEff = new FrameImage(63, 71, 60, 50, 40);
		fraImgSub2Eff = new FrameImage(65, 59, 65);
		imgExtra1 = new FrameImage(61, 24, 30);
		if (typeEffSkill == 234) {
			imgExtra2 = new FrameImage(85, 34, 34, 28, 28);
		}

		fRemove = 30;
		vMax = 26;
	}

	private void initSlashC() {
		fraImgEff = new FrameImage(64, 50, 45);
		fraImgSubEff = new FrameImage(63, 71, 60, 51, 43);
		fraImgSub2Eff = new FrameImage(86, 32, 79);
		imgExtra1 = new FrameImage(61, 24, 30);

		GameScreen.addEffectEnd_Time((short)30, 0, x, y, 100, Dir, objFireMain);

		fRemove = 20;
		vMax = 26;
	}

	private void initSlashD() {
		fraImgEff = new FrameImage(86, 32, 79);
		fraImgSubEff = new FrameImage(87, 35, 35, 28, 28);

		GameScreen.addEffectEnd_Time((short)30, 0, x, y, 100, Dir, objFireMain);

		// Frame 6 is used when Dir is 2, otherwise frame 5.
		frame = 5;

		if (Dir == 2) {
			frame = 6;
		}

		fRemove = 20;
		vMax = 14;
	}

	private void initWaitShort() {
		fRemove = 6;
	}

	private void initFrameA() {
		fraImgEff = new FrameImage(212, 33, 24);
		fRemove = 24;
	}

	private void initWindA() {
		fraImgEff = new FrameImage(211, 35, 22);
		fraImgSubEff = new FrameImage(32, 45, 45, 34, 34);
		fraImgSub2Eff = new FrameImage(160, 9, 14);
		fRemove = 20;
		vMax = 16;
	}

	private void initWindB() {
		fraImgEff = new FrameImage(211, 35, 22);

		GameScreen.addEffectEnd_Time((short)30, 0, x, y, 300, Dir, objFireMain);

		fRemove = 20;
		vMax = 16;
	}

	private void initDropA() {
		fraImgEff = new FrameImage(20, 10, 10);

		if (Dir == 0) {
			x = x - 25;
			// dashSpeedX is applied to the caster each tick by updateFinish.
			dashSpeedX = -48;
		} else {
			x = x + 25;
			dashSpeedX = 48;
		}

		y = y + 7;
		// x1000 holds the pixel x after the shift above.
		x1000 = x;
		fRemove = 20;
	}

	private void initDropB() {
		fraImgEff = new FrameImage(20, 10, 10);

		if (Dir == 0) {
			x = x - 5;
		} else {
			x = x + 5;
		}

		y = y + 7;
		fRemove = 25;
		vMax = 14;
	}

	private void initKick() {
		fraImgEff = new FrameImage(209, 32, 46);

		if (Dir == 0) {
			x = x - 10;
		} else {
			x = x + 10;
		}

		y = y - 5;
		frameStep = 2;
		stepY = -3;
		fRemove = 4;
	}

	private void initBeamHit() {
		levelPaint = -1;
		fraImgEff = new FrameImage(208, 50, 57);
		fraImgSubEff = new FrameImage(144, 37, 55);
		vMax = 14;
		y = objFireMain.y;
		startY = objBeFireMain.y;

		if (objFireMain.attachedEffect != null) {
			objFireMain.attachedEffect.state = 1;
		}

		setSpeed(startX - x, startY - y, null);
	}

	private void initJump() {
		fraImgEff = new FrameImage(207, 14, 14);
		vMax = 14;

		if (Dir == 0) {
			x = x - 5;
		} else {
			x = x + 5;
		}

		y = y - 20;

		// Random ±6 spread on the landing x. When the target is gone, the existing toY is kept,
		// and the +14 applies either way.
		if (CRes.random(2) == 0) {
			side = 0;
			startX = startX + 6;
		} else {
			side = 1;
			startX = startX - 6;
		}

		if (!isTargetGone(2)) {
			startY = objBeFireMain.y - objBeFireMain.hOne / 2;
		}

		startY = startY + 14;
		setSpeed(startX - x, startY - y, null);
	}

	private void initAimShot() {
		fraImgEff = new FrameImage(205, 20, 20);
		fraImgSubEff = new FrameImage(206, 20, 20);
		vMax = 18;

		if (Dir == 0) {
			x = x - 10;
		} else {
			x = x + 10;
		}

		y = y - 10;

		int deltaX = startX - x;
		int deltaY = startY - y;
		// The angle comes from the same deltas passed to placeFocus and selects the image frame.
		int angle = CRes.angle(deltaX, deltaY);

		setSpeed(deltaX, deltaY, null);
		frame = frameIndex(angle);
	}

	private void initDirectHit() {
		// Dir is taken from the caster before any Dir-based offset below reads it.
		Dir = (byte)objFireMain.Dir;

		if (typeEffSkill == 185 || typeEffSkill == 217) {
			fraImgEff = new FrameImage(280, 50, 74, 2);
		} else {
			fraImgEff = new FrameImage(165, 27, 50);
		}

		fraImgSubEff = new FrameImage(167, 78, 22);
		fraImgSub2Eff = new FrameImage(16, 55, 55);
		imgExtra1 = new FrameImage(17, 55, 55);
		imgExtra2 = new FrameImage(8, 40, 47, 40, 47);

		fRemove = 30;
		vMax = 12;

		// Type 283 overrides the images chosen above, so this must stay after them.
		if (typeEffSkill == 283) {
			fraImgEff = new FrameImage(421, 50, 74, 2);
			fraImgSub2Eff = new FrameImage(409, 4);
		}

		int x_ = -15;
		lastFireX = objFireMain.x;
		lastFireY = objFireMain.y;

		// x1000 and y1000 hold plain pixel positions here, taken before x is shifted by x_.
		x1000 = x - 5;
		y1000 = objFireMain.y - 22;

		// The caster's jump height is reset to 0 when this skill starts.
		objFireMain.yOffset = 0;

		if (Dir == 2) {
			x_ = 15;
			x1000 = x - 73;
		}

		x = x + x_;
		y = y - 5;
	}

	private void update_Zoro_S3_L7() {
		Dir = (byte)objFireMain.Dir;
		fraImgEff = new FrameImage(440, 12);
		fraImgSubEff = new FrameImage(442, 14);
		fraImgSub2Eff = new FrameImage(445, 9);
		imgExtra1 = new FrameImage(17, 55, 55);
		imgExtra2 = new FrameImage(8, 40, 47, 40, 47);
		fRemove = 30;
		vMax = 12;
		frameStep = 2;

		int x_ = -15;
		lastFireX = objFireMain.x;
		lastFireY = objFireMain.y;

		x1000 = x - 5;
		y1000 = objFireMain.y - 22;

		objFireMain.yOffset = 0;

		if (Dir == 2) {
			x_ = 15;
			x1000 = x - 73;
		}

		x = x + x_;
		y = y - 5;
	}

	private void initTimedHit() {
		fRemove = 24;
		vMax = 12;
		fraImgEff = new FrameImage(8, 40, 47, 40, 47);
	}

	private void updateEffType1() {
		// Starts one target every third tick. nextObjIndex advances even for null entries, so each
		// entry is tried once.
		if (objBeFireMain != null && timer % 3 == 0 && hitIndex < vecObjsBeFire.size()) {
			Object_Effect_Skill oES = (Object_Effect_Skill)vecObjsBeFire.elementAt(hitIndex);
			hitIndex++;

			if (oES != null) {
				MainObject obj = MainObject.get_Object(oES.ID, oES.tem);
				if (obj != null) {
					int byte1 = 0;
					// byte1 = 2 marks a target to the right of the caster.
					if (objFireMain.x < obj.x) {
						byte1 = 2;
					}

					// (hOne / 3 << 1) is 2 * (hOne / 3), because / binds tighter than <<. For
					// example, hOne 60 gives 40.
					int p_Y = objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10;
					int p_X = 12;
					if (Dir == 0) {
						p_X = -12;
					}

					p_X = objFireMain.x + p_X;

					int typeEff = 0;
					if (typeEffSkill == 37) {
						typeEff = 2;
					}

					GameScreen.addEffectEnd_ObjTo((short)13, typeEff, p_X, p_Y, obj.ID, obj.typeObject, (byte)byte1, objFireMain);
				}
			}
		}

		// After fRemove no new points are added, but the effect is removed only once the remaining
		// points have expired.
		if (timer >= fRemove) {
			if (VecEff.size() == 0) {
				removeEff();
			}
		} else if (typeEffSkill == 37) {
			if (timer % 2 == 0) {
				Point p_b = new Point(x + CRes.randomSigned(15), y + CRes.randomSigned(20));
				VecEff.addElement(p_b);
			}
		}

		for (int i = 0; i < VecEff.size(); i++) {
			Point pE_T = (Point)VecEff.elementAt(i);
			// Each point lives 3 ticks. i is decremented after removal so the element that shifts
			// into slot i is not skipped.
			if (++pE_T.f >= 3) {
				VecEff.removeElement(pE_T);
				i--;
			}
		}
	}

	private void updateEffType47() {
		// Sound and start flash run only on the first tick. The targeted effect at tick 8 applies
		// only to types 47 and 48 and needs a live target.
		if (timer == 1) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.play();
			}

			int offsetX = 15;
			if (Dir == 0) {
				offsetX = -15;
			}

			GameScreen.addEffectEnd_Time((short)30, 0, x + offsetX, y - objFireMain.hOne / 2, 300, Dir, objFireMain);
		}

		if (timer == 8 && objFireMain != null) {
			int offsetX = 27;
			if (Dir == 0) {
				offsetX = -27;
			}

			if (typeEffSkill == 47 || typeEffSkill == 48) {
				int subType = 0;
				if (typeEffSkill == 48) {
					subType = 1;
				}

				if (!isTargetGone(2)) {
					GameScreen.addEffectEnd_ObjTo((short)37, subType, x + offsetX, y - objFireMain.hOne / 2, objBeFireMain.ID, objBeFireMain.typeObject, Dir, objFireMain);
				}
			}
		}

		if (timer >= fRemove) {
			// Clearing currentSkill before removal releases the caster from this skill.
			objFireMain.currentSkill = null;
			removeEff();
		}
	}

	private void updateEffType58() {
		// The dash is reasserted every tick while the caster exists, and reset to idle only when
		// the effect ends.
		if (!isTargetGone(1)) {
			objFireMain.isDashing = true;
			objFireMain.Action = 2;
			objFireMain.dashSpeed = dashSpeedX;
		}

		if (timer >= fRemove) {
			if (!isTargetGone(1)) {
				objFireMain.isDashing = false;
				objFireMain.Action = 0;
			}

			// The offset sign is the reverse of the Dir offsets in the init methods: +20 when Dir
			// is 0.
			int x_ = -20;
			if (Dir == 0) {
				x_ = 20;
			}

			GameScreen.addEffectEnd(86, 0, x + x_, y, Dir, objFireMain);
			GameScreen.addEffectEnd(9, 0, startX, startY + 25, Dir, objFireMain);

			removeEff();
		}
	}
// Per-skill update routines: advance an effect's timing, spawn and step its focus points,
// play sounds and trigger hit effects.


	/**
	 * Pulse ramps over the first ticks: tick 0 gives -3 and tick 1 gives 0. After tick 5 it falls
	 * by 3 per tick, so tick 6 gives 0 and tick 7 gives -3.
	 */
	private void updateEffType57(){
		if (timer < 2) {
			pulse = -3 + timer * 3;
		}
		if (timer == 4) {
			// Slot 1 guards every access to objFireMain.
			if (!isTargetGone(1)) {
				if (objFireMain == GameScreen.player) {
					int destX = startX;
					int destY = startY + fraImgEff.frameHeight / 2;
					int dx = x;
					int dy = y;
					if (objFireMain != GameScreen.player) {
						objFireMain.x = destX;
						objFireMain.y = destY;
					} else {
						int catch_dis = 30;
						if (MainObject.getDistance(dx, dy, dx, dy) <= catch_dis) {
							objFireMain.x = destX;
							objFireMain.y = destY;
						}
						int total_dis = CRes.abs(dx - destX);
						if (total_dis < CRes.abs(dy - destY)) {
							total_dis = CRes.abs(dy - destY);
						}
						int dis_extra = 20;
						int total_vx = total_dis / dis_extra;
						if (total_vx == 0) {
							total_vx = 1;
						}
						int vX = (destX - dx) / total_vx;
						int vY = (destX - dx) / total_vx;
						for (int i = 0; i < total_vx; i++) {
							objFireMain.x += vX;
							objFireMain.y += vY;
						}
						objFireMain.x = destX;
						objFireMain.y = destY;
					}
				}
			}
			// At tick 4 the effect jumps to the target, whether or not the caster was moved.
			pulse = 0;
			// set Epos
			x = startX;
			y = startY;
		}
		if (timer > 5) {
			pulse = 3 - (timer - 5) * 3;
		}
		// On removal the caster is unlocked and its timer state reset, so it is not left held by
		// the skill.
		if (timer >= fRemove) {
			if (!isTargetGone(1)) {
				objFireMain.isSkillLock = false;
				if (objFireMain.attachedEffect != null) {
					objFireMain.attachedEffect.state = 0;
				}
			}
			if (!isTargetGone(2)) {
				GameScreen.addEffectEnd(9, 0, objBeFireMain.x, objBeFireMain.y + 25, Dir, objFireMain);
			}
			// The end effect sits 10 px behind or ahead of the effect depending on Dir.
			GameScreen.addEffectEnd(86, 0, x + (Dir == 0 ? -10 : 10), y - 25, Dir, objFireMain);
			removeEff();
		}
	}
	private void updateEffType7(){
		// The sound plays only when playSound is set.
		if (timer == 8 || timer == 12) {
			if (playSound) {
				mSound.play();
			}
		}
		// After removeElement the next point shifts into index i, so i is stepped back to avoid
		// skipping it.
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus point = (Point_Focus) VecEff.elementAt(i);
			point.update();
			if (point.elapsed >= point.duration) {
				VecEff.removeElement(point);
				i--;
				GameScreen.addEffectEnd(1, 0, point.toX, point.toY, Dir, objFireMain);
			}
		}
		// A new point is fired at ticks 10, 13 and 15, aimed at the target's mid-height with a
		// random vertical jitter.
		if (timer == 10 || timer == 13 || timer == 15) {
			if (!isTargetGone(2)) {
				startX = objBeFireMain.x;
				startY = objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(8);
			}
			updateDir();
			if (!isTargetGone(1)) {
				objFireMain.Dir = Dir;
			}
			int vx = startX - x;
			int vy = startY - y;
			int typeLimit = CRes.angle(vx, vy);
			Point_Focus point = setSpeed(vx, vy, new Point_Focus());
			point.type = frameIndex(typeLimit);// luu lai goc do
			VecEff.addElement(point);
			GameScreen.addEffectEnd(3, 0, x, y, Dir, objFireMain);
			GameScreen.addEffectEnd(93, 2, x, y, Dir, objFireMain);
		}
		// Removal waits for all points to finish, so the effect can outlive fRemove.
		if (timer >= fRemove) {
			if (VecEff.size() == 0) {
				removeEff();
			}
		}
	}
	private void updateEffType141(){
		if (timer == 8 || timer == 12) {
			if (playSound) {
				mSound.play();
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus point = (Point_Focus) VecEff.elementAt(i);
			point.update();
			if (point.elapsed >= point.duration) {
				GameScreen.addEffectEnd(81, 0, point.toX, point.toY, Dir, objFireMain);
				GameScreen.addEffectEnd(1, 0, point.toX, point.toY, Dir, objFireMain);
				VecEff.removeElement(point);
				i--;
			}
		}
		//HIEU UNG FOCUS
		if (timer == 4 || timer == 9 || timer == 14 || timer == 19) {
			// Slot 3 guards code that reads both objBeFireMain and objFireMain.
			if (!isTargetGone(3)) {//co muc tieu
				startX = objBeFireMain.x;
				startY = objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(8);
				// The origin is set 6 px above the caster's mid-height and 22 px to the side given
				// by Dir.
				y = objFireMain.y - objFireMain.hOne / 2 - 6;
				if (Dir == 0) {
					x = objFireMain.x - 22;
				} else {
					x = objFireMain.x + 22;
				}
			}
			GameScreen.addEffectEnd(3, 0, x, y, Dir, objFireMain);
			updateDir();
			if (!isTargetGone(1)) {//co muc tieu
				objFireMain.Dir = Dir;
			}

			int skillFocus = 1;
			// Ticks 9 and 19 fire two points. The second starts 10 px higher, and y stays lowered
			// until the origin is reset on a later tick.
			if (timer == 9 || timer == 19) {
				skillFocus = 2;
			}
			for (int i = 0; i < skillFocus; i++) {
				if (i == 1) {
					y -= 10;
				}
				int vx = startX - x;
				int vy = startY - y;
				int typeLimit = CRes.angle(vx, vy);
				Point_Focus point = setSpeed(vx, vy, new Point_Focus());
				point.type = frameIndex(typeLimit);
				VecEff.addElement(point);
			}
		}
		if (timer >= fRemove) {
			if (VecEff.size() == 0) {
				removeEff();
			}
		}
	}
	private void updateEffType142(){
		if (timer == 4 || timer == 8 || timer == 12 || timer == 16) {
			if (playSound) {
				mSound.play();
				// At ticks 8 and 16 the sound plays twice.
				if (timer == 8 || timer == 16) {
					mSound.play();
				}
			}
		}
		if (timer == 10) {
			if (!isTargetGone(2)) {//co muc tieu
				GameScreen.addEffectEnd(108, 1, 
						objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, 
						Dir, objFireMain);
			}

		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus point = (Point_Focus) VecEff.elementAt(i);
			point.update();
			if (point.elapsed >= point.duration) {
				VecEff.removeElement(point);
				i--;
			}
		}
		//HIEU UNG LUA
		if (timer > 4) {
			if (timer % 3 == 0) {
				if (timer <= 19) {
					GameScreen.addEffectEnd(3, 0, x, y, Dir, objFireMain);
					int count = CRes.random(6, 9);
					for (int i = 0; i < count; i++) {
						Point_Focus point = new Point_Focus();
						// Position and vx are kept at ten times screen scale.
						point.x = 10 * x;
						point.y = 10 * y;
						point.vx = 10 * (vMax) * (am_duong) + CRes.randomSigned(7);
						// The vertical speeds fan out evenly. With count 6 they run from -39 to 26
						// in steps of 13.
						point.vy = -(count * (13)) / 2 + i * (13);
						point.type = 0;
						point.duration = 16;
						point.Dir = Dir;
						VecEff.addElement(point);
					}
					vibrateScreen(5, 5, 10, true);
				}
			}

		}
		if (timer >= fRemove) {
			if (VecEff.size() == 0) {
				removeEff();
			}
		}
	}
	private void updateEffType131(){
		if (timer == 3) {
			GameScreen.addEffectEnd(3, 0, x, y, Dir, objFireMain);
		}
		if (timer == 0 || timer == 3) {
			if (playSound) {
				mSound.play();
			}
		}
		// Hit visuals appear twice, at fRemove - 2 and again at fRemove, each offset by
		// CRes.randomSigned(12).
		if (timer == fRemove - 2) {
			GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(12), startY + CRes.randomSigned(12), Dir, objFireMain);
			GameScreen.addEffectEnd(93, 1, startX + CRes.randomSigned(12), startY + CRes.randomSigned(12), Dir, objFireMain);
		}
		if (timer >= fRemove) {
			GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(12), startY + CRes.randomSigned(12), Dir, objFireMain);
			GameScreen.addEffectEnd(93, 1, startX + CRes.randomSigned(12), startY + CRes.randomSigned(12), Dir, objFireMain);

			removeEff();
		}
	}
	private void updateEffType64(){
		if (timer == 3) {
			if (playSound) {
				mSound.play();
			}
		}
		if (timer == 1) {
			GameScreen.addEffectEnd(5, 0, x, y, Dir, objFireMain);
		}
		if (timer >= fRemove) {
			GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(12), startY + CRes.randomSigned(12), Dir, objFireMain);
			// Only skill 66 applies a hit. Skill 64 adds a visual only.
			if (typeEffSkill == 64) {
				if (playSound) {
					mSound.play();
				}
				GameScreen.addEffectEnd(12, 1, startX + CRes.randomSigned(12), startY + CRes.randomSigned(12), Dir, objFireMain);
			} else if (typeEffSkill == 66) {
				if (playSound) {
					mSound.play();
				}
				applyEffect(1, objBeFireMain);
				GameScreen.addEffectEnd(4, 2, startX + CRes.randomSigned(12), startY + CRes.randomSigned(12), Dir, objFireMain);
			}
			GameScreen.addEffectEnd(93, 2, startX + CRes.randomSigned(12), startY + CRes.randomSigned(12), Dir, objFireMain);
			removeEff();
		}
	}
	private void updateEffType9(){
		// This routine has no fRemove check. It ends as soon as no points remain after tick 1,
		// including when none were ever added.
		if (timer > 1) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus point = (Point_Focus) VecEff.elementAt(i);
				point.update();
				if (point.elapsed >= point.duration) {
					if (playSound) {
						mSound.play();
					}
					// Every point that finishes applies one hit.
					applyEffect(1, objBeFireMain);
					int idEffect = 0;
					if (typeEffSkill == 9) {
						GameScreen.addEffectEnd(3, 0, startX, startY, Dir, objFireMain);
					} else if (typeEffSkill == 53) {
						idEffect = 1;
						GameScreen.addEffectEnd(38, 1, startX, startY, Dir, objFireMain);
					} else if (typeEffSkill == 163) {
						if (playSound) {
							mSound.play();
						}
						vibrateScreen(5, 5, 10, true);
						GameScreen.addEffectEnd(42, 0, startX, startY, Dir, objFireMain);
						idEffect = 1;
					}
					GameScreen.addEffectEnd(6, idEffect, startX, startY, Dir, objFireMain);
					GameScreen.addEffectEnd(93, 1, startX, startY, Dir, objFireMain);
					VecEff.removeElement(point);
					i--;
				}

			}
			// ket thuc khi het ban ke
			if (VecEff.size() == 0) {
				removeEff();
			}
		}
	}
	private void updateEffType63(){
		// The point fired at tick 22 has kind 1, which selects the larger blast on impact. Each
		// firing lowers y by a further 5.
		if (timer == 12 || timer == 22) {
			y += 5;
			int vx = startX - x;
			int vy = startY - y;
			Point_Focus point = setSpeed(vx, vy, new Point_Focus());
			if (timer == 22) {
				point.type = 1;
			}
			VecEff.addElement(point);
			//âm thanh
			if (playSound) {
				mSound.play();
			}
		}
		// Trail points still age when recording is off under lowGraphic, so existing ones drain
		// away.
		if ((typeEffSkill == 222) || (typeEffSkill == 312)) {
			for (int i = 0; i < VecSubEff.size(); i++) {
				Point point = (Point) VecSubEff.elementAt(i);
				point.f++;
				// kich thuc hieu ung xoay troc thu 2 bang moi1 - 2 tick
				if ((int) (point.f / 2) >= imgExtra1.frameCount) {
					VecSubEff.removeElementAt(i);
					i--;
				}
			}
		}
		if (timer > 1) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus point = (Point_Focus) VecEff.elementAt(i);
				if ((typeEffSkill == 222) || (typeEffSkill == 312)) {
					if (!GameCanvas.lowGraphic) {
						// The position is recorded before step, so the trail lags the projectile
						// by one step.
						Point pp = new Point(point.x, point.y);
						VecSubEff.addElement(pp);
					}
				}
				point.update();
				// The test here is strictly greater, so these points live one frame past their
				// duration, unlike the other routines.
				if (point.elapsed > point.duration) {
					if (playSound) {
						mSound.play();
					}

					applyEffect(1, objBeFireMain);
					int loai = 1;
					if (typeEffSkill == 190) {
						loai = 2;
					} else if ((typeEffSkill == 222) || (typeEffSkill == 312)) {
						loai = 3;
					}

					if (playSound) {
						mSound.play();
					}
					vibrateScreen(5, 5, 10, true);
					if (point.type == 1) {
						int hieu_ung_no = 2;
						if (typeEffSkill == 190 || typeEffSkill == 222 || 
								typeEffSkill == 312) {
							hieu_ung_no = 8;
							GameScreen.addEffectEnd(108, 3, startX, startY, Dir, objFireMain);
						}
						GameScreen.addEffectEnd(54, hieu_ung_no, startX, startY, Dir, objFireMain);
					} else if (!GameCanvas.lowGraphic) {
						if (typeEffSkill == 222) {//hieu ung nen them ben tren do
							GameScreen.addEffectEnd(139, 0, startX, startY, Dir, objFireMain);
						}
						if (typeEffSkill == 312) {//hieu ung nen them ben tren do
							GameScreen.addEffectEnd(139, 1, objBeFireMain.x, objBeFireMain.y, Dir, objFireMain);
						}
					}
					//hieu ung thuong
					GameScreen.addEffectEnd(42, 0, startX, startY, Dir, objFireMain);
					GameScreen.addEffectEnd(6, loai, startX, startY, Dir, objFireMain);
					GameScreen.addEffectEnd(108, 8, startX, startY, Dir, objFireMain);
					VecEff.removeElement(point);
					i--;
				}

			}
		}
		if (timer >= fRemove) {
			if (VecEff.size() == 0) {
				removeEff();
			}
		}
	}
	private void updateEffType512(){
		if (timer == 12 || timer == 22) {
			y += 5;
			int vx = startX - x;
			int vy = startY - y;
			Point_Focus point = setSpeed(vx, vy, new Point_Focus());
			if (timer == 22) {
				point.type = 1;
			}
			VecEff.addElement(point);
			//âm thanh
			if (playSound) {
				mSound.play();
			}
		}
		// Unlike updateTrailHits, this routine records and ages trail points for every skill type.
		for (int i = 0; i < VecSubEff.size(); i++) {
			Point point = (Point) VecSubEff.elementAt(i);
			point.f++;
			// kich thuc hieu ung xoay troc thu 2 bang moi1 - 2 tick
			if ((int) (point.f / 2) >= imgExtra1.frameCount) {
				VecSubEff.removeElementAt(i);
				i--;
			}
		}
		if (timer > 1) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus point = (Point_Focus) VecEff.elementAt(i);
				if (!GameCanvas.lowGraphic) {
					Point pp = new Point(point.x, point.y);
					VecSubEff.addElement(pp);
				}
				point.update();
				if (point.elapsed > point.duration) {
					if (playSound) {
						mSound.play();
					}

					applyEffect(1, objBeFireMain);

					if (playSound) {
						mSound.play();
					}
					vibrateScreen(5, 5, 10, true);
					if (point.type == 1) {
						int kind = 8;
						GameScreen.addEffectEnd(108, 3, startX, startY, Dir, objFireMain);
						GameScreen.addEffectEnd(54, kind, startX, startY, Dir, objFireMain);
					} else if (!GameCanvas.lowGraphic) {
						GameScreen.addEffectEnd(184, 0, objBeFireMain.x, objBeFireMain.y, Dir, objFireMain);
					}
					//hieu ung phat no
					GameScreen.addEffectEnd(42, 0, startX, startY, Dir, objFireMain);
					//hieu ung phat no
					GameScreen.addEffectEnd(6, 3, startX, startY, Dir, objFireMain);
					GameScreen.addEffectEnd(108, 8, startX, startY, Dir, objFireMain);
					VecEff.removeElement(point);
					i--;
				}

			}
		}
		if (timer >= fRemove) {
			if (VecEff.size() == 0) {
				removeEff();
			}
		}
	}
	private void updateEffType11(){
		if (timer == 4) {
			if (playSound) {
				mSound.play();
			}
		}
		// The projectile is fired only when a target occupies slot 2. Without one, the effect just
		// waits out fRemove.
		if (timer == 10 && !isTargetGone(2)) {
			int vx = objBeFireMain.x - x;
			int vy = objBeFireMain.y - y;
			Point_Focus point = setSpeed(vx, vy, new Point_Focus());
			VecEff.addElement(point);
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus point = (Point_Focus) VecEff.elementAt(i);
			point.update();
			if (point.elapsed >= point.duration) {
				VecEff.removeElement(point);
				i--;
			}
		}
		if (timer >= fRemove) {
			if (VecEff.size() == 0) {
				if (!isTargetGone(2)) {
					if (playSound) {
						mSound.play();
					}
					GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
					GameScreen.addEffectEnd(93, 1, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
				}
				removeEff();
			}
		}
	}
	private void updateEffType139(){
		if (timer == 8) {
			if (playSound) {
				mSound.play();
			}
		}
		// The caster is hidden from tick 2 to tick 16 and shown again on every other tick.
		if (timer >= 2 && timer <= 16) {//an -
			if (!isTargetGone(1)) {
				objFireMain.isHide = true;
			}

		} else {
			objFireMain.isHide = false;
		}
		if (timer == 14 && !isTargetGone(2)) {
			int vx = objBeFireMain.x - x;
			int vy = objBeFireMain.y - y;
			Point_Focus point = setSpeed(vx, vy, new Point_Focus());
			VecEff.addElement(point);

		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus point = (Point_Focus) VecEff.elementAt(i);
			point.update();
			if (point.elapsed >= point.duration) {
				VecEff.removeElement(point);
				i--;
			}
		}
		if (timer >= fRemove) {
			if (VecEff.size() == 0) {
				if (!isTargetGone(2)) {
					if (playSound) {
						mSound.play();
					}
					GameScreen.addEffectEnd(41, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
					GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
				}
				removeEff();
			}
		}
	}
	private void updateEffType140(){
		if (timer == 2) {
			if (playSound) {
				mSound.play();
			}
		}
		if (timer >= 2 && timer <= 16) {//an -
			if (!isTargetGone(1)) {
				objFireMain.isHide = true;
			}

		} else {
			objFireMain.isHide = false;
		}
		// Between ticks 24 and 34, on ticks where CRes.randomInt(4) is nonzero, CRes.random(1, 3)
		// small effects spawn at a random x offset from 0 to 25 above the target.
		if (timer >= 24 && timer <= 34) {
			if (!isTargetGone(2)) {//co muc tieu
				if (CRes.random(4) != 0) {
					int count = CRes.random(1, 3);
					for (int i = 0; i < count; i++) {
						int vx = CRes.random(0, 25);
						int vy = -10;
						GameScreen.addEffectEnd(90, 1, objBeFireMain.x + vx, objBeFireMain.y + vy, Dir, objFireMain);
					}
				}

			}

		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus point = (Point_Focus) VecEff.elementAt(i);
			point.update();
			if (point.elapsed >= point.duration) {
				VecEff.removeElement(point);
				i--;
			}
		}
		if (timer == 10 || timer == 16) {
			if (!isTargetGone(3)) {
				int vx = objBeFireMain.x - x;
				int vy = objBeFireMain.y - 60 - y;
				// Linked points run from the caster's mid-height to 70 px above the target, while
				// vx and vy aim 60 px above it.
				Point_Focus point = setSpeed(vx, vy, new Point_Focus(), x, objFireMain.y - objFireMain.hOne / 2, objBeFireMain.x, objBeFireMain.y - 70);
				point.type = 1;
				VecEff.addElement(point);
			}
		}
		// The final impact lands only after both linked points finish and only if a target
		// remains.
		if (timer >= fRemove) {
			if (VecEff.size() == 0) {
				if (!isTargetGone(2)) {
					if (playSound) {
						mSound.play();
					}
					vibrateScreen(5, 5, 10, true);
					GameScreen.addEffectEnd(41, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
					GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
					GameScreen.addEffectEnd(108, 8, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
				}
				removeEff();
			}
		}
	}
/**
 * Skill animation driven by the inherited stage counter. Each updateSkill* method is one animation
 * style, is called once per tick, and ends itself through removeEff() once stage reaches fRemove.
 */


    //-------------------------------------------------------------

    private void updateEffType14() {
        // Needs a target with positive height. Without one, only the removal check below runs.
        if (objBeFireMain != null && objBeFireMain.hOne > 0) {
            if (timer == 1 && playSound) {
                mSound.play();
            }
            // Hit sparks fire every 4th stage. The hOne / 4 * 3 term divides first, so hOne 40
            // gives a random height of 0..30 above the target's y, and hOne 10 gives 0..6.
            if ((timer % 4) == 0) {
                if (typeEffSkill == 14) {
                    applyEffect(0, objBeFireMain);
                }
                // Flag 2 suppresses the effects placed on the target. Flag 1 suppresses everything
                // that touches objFireMain.
                if (!isTargetGone(2)) {
                    GameScreen.addEffectEnd(1
                            , 0
                            , objBeFireMain.x + CRes.random(15), objBeFireMain.y - CRes.random(0, (objBeFireMain.hOne / 4 * 3))
                            , Dir, objFireMain);
                    GameScreen.addEffectEnd(93
                            , 2
                            , objBeFireMain.x + CRes.random(15)
                            , objBeFireMain.y - CRes.random(0, (objBeFireMain.hOne / 4 * 3))
                        , Dir, objFireMain);
                }
                if (typeEffSkill == 44) {
                    applyEffect(1, objBeFireMain);
                    if (!isTargetGone(2))
                        GameScreen
                                .addEffectEnd(1
                                , 0
                                , objBeFireMain.x + CRes.random(15), objBeFireMain.y - CRes.random(0, (objBeFireMain.hOne / 4 * 3))
                        , Dir, objFireMain);
                    // Offset toward the facing side: +25, or -25 when Dir is 0.
                    int dx = 25;
                    if (Dir == 0)
                        dx = -25;
                    if (!isTargetGone(1)) {
                        GameScreen
                                .addEffectEnd(35, 0, objFireMain.x + dx
                                                  , objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10
                                , Dir, objFireMain);
                    }
                }
            }
        }
        if (timer >= fRemove) {
            removeEff();
        }
    }

    private void updateEffType12() {
        Point_Focus pFocus;
        MainObject tmpObj;
        Object_Effect_Skill objSkill;
        int tempLife, tempX, tempY;
        // In this method and the next, foci are emitted from stage 6 through fRemove, one every
        // 3rd stage.
        if (timer == 4) {
            vibrateScreen(5, 5, 10, true);
        }
        if ((timer >= 6) && (timer <= fRemove)) {
            // On about half of these ticks the caster's skillEffect is rerolled to 0 or 1 and
            // mirrored into effectValue.
            if (!isTargetGone(1) && CRes.random(2) == 0) {
                objFireMain.skillEffect = CRes.random(2);
                effectValue = objFireMain.skillEffect;
            }
            if ((timer % 3) == 0) {
                if (playSound) {
                    mSound.play();
                }
                int vecSize = vecObjsBeFire.size();
                //node chinh xac
                if (hitIndex < vecSize) {
                    objSkill = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
                    hitIndex++;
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
                            y += CRes.random(15);
                            pFocus = setSpeed(tempX, tempY, pFocus);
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
                            pFocus.type = hitIndex % 2;
                            VecEff.addElement(pFocus);
                        }
                    }

                } else { //node xac xuat
                    if (!GameCanvas.lowGraphic) {
                        hitIndex++;
                        tempX = (am_duong * 140) + CRes.random(20);
                        tempY = CRes.random(80);
                        pFocus = new Point_Focus();

                        tempLife = y;
                        y += CRes.random(15);
                        pFocus = setSpeed(tempX, tempY, pFocus);
                        y = tempLife;
                        pFocus.mode = 0;
                        if (typeEffSkill == 220 || typeEffSkill == 293) {
                            pFocus.extraLife = 5;
                        }
                        pFocus.type = hitIndex % 2;
                        VecEff.addElement(pFocus);
                    }

                }
            }
        }
        // danh het kiem thi thoat
        if ((timer >= fRemove) && (VecSubEff.size() == 0)) {
            if (!isTargetGone(1)) {
                objFireMain.skillEffect = 0;
            }
            removeEff();
        }

        // Trail points are aged before this tick's new ones are added, so a new point starts its
        // duration count at 0. After a removal, i-- keeps the shifted next element from being
        // skipped.
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point p = (Point) VecSubEff.elementAt(i);
            p.f++;
            if (p.f >= imgExtra1.frameCount) {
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
            p.frame = pFocus.type;
            VecSubEff.addElement(p);

            // The impact effects play once per focus, on the tick it reaches startTime, and only
            // for mode 1 foci aimed at real targets.
            if (pFocus.elapsed == pFocus.duration) { // bat dau 1 con
                if (pFocus.mode == 1) { // ban trung
                    GameScreen.addEffectEnd(35, 0, pFocus.x,
                                    pFocus.y, Dir, objFireMain);
                    tempX = 7;
                    if (typeEffSkill == 293)
                        tempX = 0;
                    GameScreen.addEffectEnd(108, tempX
                            , pFocus.x, pFocus.y, Dir, objFireMain);
                }
            }
            if (pFocus.elapsed >= (pFocus.duration + pFocus.extraLife)) {
                VecEff.removeElement(pFocus);
                i--;
            }
        }
    }

    private void updateEffType493() {
        Point_Focus pFocus;
        MainObject tmpObj;
        Object_Effect_Skill objSkill;
        int tempLife, tempX, tempY;
        if (timer == 4) {
            vibrateScreen(5, 5, 10, true);
        }
        if ((timer >= 6) && (timer <= fRemove)) {
            if (!isTargetGone(1) && CRes.random(2) == 0) {
                objFireMain.skillEffect = CRes.random(2);
                effectValue = objFireMain.skillEffect;
            }
            if ((timer % 3) == 0) {
                if (playSound) {
                    mSound.play();
                }
                int vecSize = vecObjsBeFire.size();
                //node chinh xac
                if (hitIndex < vecSize) {
                    objSkill = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
                    hitIndex++;
                    if (objSkill != null) {
                        tmpObj = MainObject.get_Object(objSkill.ID, objSkill.tem);
                        if (tmpObj != null) {
                            tempX = tmpObj.x - x;
                            tempY = (tmpObj.y - objFireMain.hOne / 2) - y;
                            pFocus = new Point_Focus();
                            tempLife = y;
                            y += CRes.random(15);
                            pFocus = setSpeed(tempX, tempY, pFocus);
                            y = tempLife;
                            pFocus.mode = 1;
                            pFocus.extraLife = 0;
                            // The mirror style always keeps foci for 5 extra ticks and cycles 4
                            // frames instead of 2.
                            pFocus.extraLife = 5;
                            pFocus.type = hitIndex % 4;
                            if (Dir == 2) {
                                pFocus.Dir = 2;
                            } else {
                                pFocus.Dir = 0;
                            }
                            VecEff.addElement(pFocus);

                            //add trai phai
                            pFocus = setSpeed(-tempX, tempY, new Point_Focus());
                            pFocus.mode = 1;
                            pFocus.extraLife = 5;
                            pFocus.type = hitIndex % 4;
                            if (Dir == 2) {
                                pFocus.Dir = 0;
                            } else {
                                pFocus.Dir = 2;
                            }
                            VecEff.addElement(pFocus);
                        }
                    }

                } else { //node xac xuat
                    if (!GameCanvas.lowGraphic) {
                        hitIndex++;
                        tempX = (am_duong * 140) + CRes.random(20);
                        tempY = CRes.random(80);
                        pFocus = new Point_Focus();

                        tempLife = y;
                        y += CRes.random(15);
                        pFocus = setSpeed(tempX, tempY, pFocus);
                        y = tempLife;
                        pFocus.mode = 0;
                        pFocus.extraLife = 5;
                        pFocus.type = hitIndex % 4;
                        if (Dir == 2) {
                            pFocus.Dir = 2;
                        } else {
                            pFocus.Dir = 0;
                        }
                        VecEff.addElement(pFocus);

                        //add trai phai
                        pFocus = new Point_Focus();
                        pFocus.mode = 0;
                        pFocus.extraLife = 5;
                        pFocus.type = hitIndex % 4;
                        pFocus = setSpeed(-tempX, tempY, pFocus);
                        if (Dir == 2) {
                            pFocus.Dir = 0;
                        } else {
                            pFocus.Dir = 2;
                        }
                        VecEff.addElement(pFocus);
                    }

                }
            }
        }
        // danh het kiem thi thoat
        if ((timer >= fRemove) && (VecSubEff.size() == 0)) {
            if (!isTargetGone(1)) {
                objFireMain.skillEffect = 0;
            }
            removeEff();
        }

        for (int i = 0; i < VecSubEff.size(); i++) {
            Point p = (Point) VecSubEff.elementAt(i);
            p.f++;
            if (p.f >= imgExtra1.frameCount) {
                VecSubEff.removeElement(p);
                i--;
            }
        }

        //update tat ca cac diem
        for (int i = 0; i < VecEff.size(); i++) {
            pFocus = (Point_Focus) VecEff.elementAt(i);
            pFocus.update();

            Point p = new Point(pFocus.x, pFocus.y);
            p.frame = pFocus.type;
            // The trail point carries the flip in dis so the twin draws mirrored.
            p.dis = pFocus.Dir;
            VecSubEff.addElement(p);

            if (pFocus.elapsed == pFocus.duration) { // bat dau 1 con
                if (pFocus.mode == 1) { // ban trung
                    GameScreen.addEffectEnd(35, 0, pFocus.x,
                                    pFocus.y, Dir, objFireMain);
                    GameScreen.addEffectEnd(108, 0
                            , pFocus.x, pFocus.y, Dir, objFireMain);
                }
            }
            if (pFocus.elapsed >= (pFocus.duration + pFocus.extraLife)) {
                VecEff.removeElement(pFocus);
                i--;
            }
        }
    }

    private void updateEffType266() {
        Point_Focus f;
        // The sound is triggered on every tick from stage 3 on, not just once.
        if (timer >= 3 && playSound) {
            mSound.play();
        }
        for (int i = 0; i < VecEff.size(); i++) {
            // Foci are released 4 stages apart by index: index 0 starts updating after stage 3,
            // index 1 after stage 7, index 2 after stage 11.
            if (timer > (3 + (i << 2))) {
                f = (Point_Focus) VecEff.elementAt(i);
                f.update();
                // The non-short-circuit & still evaluates both sides. Only the focus currently at
                // index 0 spawns the impact effects.
                if (i == 0 & f.elapsed == f.duration) {
                    GameScreen.addEffectEnd(19, 0, f.toX,
                                    f.toY, Dir, objFireMain);
                    GameScreen.addEffectEnd(108, 8, f.toX,
                                    f.toY, Dir, objFireMain);
                }
                // Each ring focus lives 15 ticks past its startTime.
                if (f.elapsed >= f.duration + 15) {
                    VecEff.removeElementAt(i);
                    i--;
                }
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objFireMain);
            removeEff();
        }
    }

    private void updateEffType267() {
        Point_Focus pFocus;

        if (timer >= 2 && playSound) {
            mSound.play();
        }

        // tempX is always 30 * am_duong. For example, am_duong of -1 gives -30.
        x1000 = x + 30 * am_duong;

        int tempX = x1000 - x;
        pFocus = new Point_Focus();
        // The wave is three foci. Two at vertical offsets -8 and +8 appear at stage 2, and a
        // centre one appears at stage 4. All three are dropped 25 ticks past startTime.
        if (timer == ((0 + 1) * 2)) {
            pFocus = setSpeed(tempX, -8, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
            pFocus = new Point_Focus();
            pFocus = setSpeed(tempX, 8, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
        }
        if (timer == ((1 + 1) * 2)) {
            pFocus = setSpeed(tempX, 0, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
        }

        for (int i = 0; i < VecEff.size(); i++) {
            pFocus = (Point_Focus) VecEff.elementAt(i);
            pFocus.update();
            if (i == 0 & pFocus.elapsed == pFocus.duration) {
                GameScreen.addEffectEnd(123, 3, pFocus.toX
                        , pFocus.toY, Dir, objFireMain);
                GameScreen.addEffectEnd(108, 3, pFocus.toX, pFocus.toY, Dir, objFireMain);
            }
            if (pFocus.elapsed >= (pFocus.duration + 25)) {
                VecEff.removeElementAt(i);
                i--;
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objFireMain);
            removeEff();
        }
    }

    private void updateEffType154() {
        Point_Focus pFocus;

        if (timer >= 2 && playSound) {
            mSound.play();
        }

        x1000 = x + 30 * am_duong;

        int tempX = x1000 - x;
        // Wide wave: a pair at ±14 at stage 2, a pair at ±8 at stage 4, and the centre at stage 6.
        if (timer == ((0 + 1) * 2)) {
            pFocus = new Point_Focus();
            pFocus = setSpeed(tempX, -14, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
            pFocus = new Point_Focus();
            pFocus = setSpeed(tempX, 14, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
        }
        if (timer == ((1 + 1) * 2)) {
            pFocus = new Point_Focus();
            pFocus = setSpeed(tempX, -8, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
            pFocus = new Point_Focus();
            pFocus = setSpeed(tempX, 8, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
        }
        if (timer == ((2 + 1) * 2)) {
            pFocus = new Point_Focus();
            pFocus = setSpeed(tempX, 0, pFocus, x1000, y, startX, startY);
            VecEff.addElement(pFocus);
        }

        for (int i = 0; i < VecEff.size(); i++) {
            pFocus = (Point_Focus) VecEff.elementAt(i);
            pFocus.update();
            if (i == 0 & pFocus.elapsed == pFocus.duration) {//0 la con dau tien
                GameScreen.addEffectEnd(19, 0, pFocus.toX
                        , pFocus.toY, Dir, objFireMain);
                GameScreen.addEffectEnd(108, 7, pFocus.toX, pFocus.toY, Dir, objFireMain);
            }
            if (pFocus.elapsed >= (pFocus.duration + 25)) {
                VecEff.removeElementAt(i);
                i--;
            }

        }
        if (timer >= fRemove && VecEff.size() == 0) {
            GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objFireMain);
            removeEff();
        }
    }

    private void updateEffType278() {
        Point p, sub;
        if (timer >= 4 && playSound) {
            mSound.play();
        }
        if (timer == 5) {
            GameScreen.addEffectEnd(19, 0
                    , objBeFireMain.x, objBeFireMain.y - (objBeFireMain.hOne / 2), Dir, objFireMain);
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
                if (i >= particleCount) {
                    VecEff.removeElementAt(i);
                    i--;
                    continue;
                }
                setupRainDrop(p);

                sub = new Point();
                sub.x = CRes.random(40);
                sub.y = CRes.random(30);
                // Splash particles live maxframe (3) ticks. The dis value is 5, or random 0..9 for
                // skill 279.
                sub.dis = 5;
                if (typeEffSkill == 279) {
                    sub.dis = CRes.random(10);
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
        if (timer >= fRemove) {
            removeEff();
        }
    }

    private void updateEffType74() {
        Point_Focus pFocus;
        if (timer > 2) {
            for (int i = 0; i < VecEff.size(); i++) {
                pFocus = (Point_Focus) VecEff.elementAt(0);
                pFocus.update();
                if (timer == 4) {
                    GameScreen.addEffectEnd(35, 0, pFocus.toX, pFocus.toY, Dir, objFireMain);
                    GameScreen.addEffectEnd(108, 5, pFocus.toX, pFocus.toY, Dir, objFireMain);
                }
            }
        }

        if (timer >= fRemove) {
            GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objFireMain);
            removeEff();
        }
    }

    private void updateEffType268() {
        if (timer == 1) {
            // This saved x is overwritten at stage 15 before stage 20 reads it.
            x1000 = x;// save current position
        }
        if (timer == 15) {
            // Sequence by stage: hide at 6, pick a destination 40 px on the am_duong side of the
            // target at 15, reappear there facing back at 20, then the hit effect at 23.
            x1000 = objBeFireMain.x + 40 * am_duong;
        }
        if (timer == 6) {
            objFireMain.isHide = true;

            GameScreen.addEffectEnd(80, 0, objFireMain.x, y, Dir, objFireMain);

        }
        if (timer == 20) {
            objFireMain.x = x1000;
            toggleDir();
            objFireMain.Dir = Dir;
            GameScreen.addEffectEnd(80, 0, objFireMain.x, y, Dir, objFireMain);
            objFireMain.isHide = false;
        }
        if (timer == 23) {
            GameScreen.addEffectEnd(123, 2, objBeFireMain.x, y, Dir, objFireMain);
        }

        if (timer >= fRemove) {
            removeEff();
        }
    }

    private void addPoint(int x, int y) {
        Point p = new Point();
        p.x = x;
        p.y = y;
        VecEff.addElement(p);
    }

    private void updateEffType269() {
        Point p;

        //tao duong den
        if (timer >= 2) {
            if (timer <= 20) {
                if (timer == 2) {
                    addPoint(x, y);
                }
                if (timer == 6) {
                    addPoint(objBeFireMain.x + 90 * am_duong, y - 60);
                }
                if (timer == 8) {
                    addPoint(objBeFireMain.x - 90 * am_duong, y - 60);
                }
                if (timer == 12) {
                    addPoint(objBeFireMain.x + 90 * am_duong, y + 60);
                }
                if (timer == 16) {
                    addPoint(objBeFireMain.x - 90 * am_duong, y + 60);
                }
                if (timer == 20) {
                    addPoint(objBeFireMain.x + 40 * am_duong, y);
                }
            }

            if (timer >= 4 && timer <= 25) {
                // The blink at stage 4 + 4k reads waypoint k, and each waypoint is added no later
                // than that stage. For example, index 1 is added at 6 and read at 8, and index 5
                // is added at 20 and read at 24. Changing either schedule can make elementAt read
                // past the end.
                if ((timer - 4) % 4 == 0) {
                    p = (Point) VecEff.elementAt((timer - 4) / 4);
                    objFireMain.isHide = true;

                    GameScreen.addEffectEnd(80, 0, p.x, p.y, Dir, objFireMain);

                }
            }
            // The hit effect at 23 comes before the caster reappears at 25.
            if (timer == 25) {
                //teleport den ke dich
                objFireMain.x = objBeFireMain.x + 40 * am_duong;
                toggleDir();
                objFireMain.Dir = Dir;
                objFireMain.isHide = false;

                GameScreen.addEffectEnd(80, 0, objFireMain.x, y, Dir, objFireMain);

            }
            if (timer == 23) {
                GameScreen.addEffectEnd(123, 2, objBeFireMain.x, y, Dir, objFireMain);
            }
        }

        if (timer >= fRemove) {
            removeEff();
        }

    }

    private void updateEffType136() {

        if (((timer == 4) || (timer == 10)) && (!isTargetGone(1))) {
            GameScreen.addEffectEnd_Time((short) 30, 0, objFireMain.x
                    , objFireMain.y - (objFireMain.hOne / 2), 200, Dir, objFireMain);
        }

        // Lift curve: offsetY climbs 14 per stage to 56 at stage 4, holds through 13, then falls
        // as 14 * (17 - stage). That gives 42 at stage 14 and 0 at stage 17.
        if (timer > 0 && timer <= 4 && (!isTargetGone(1))) {
            objFireMain.yOffset = 14 * timer;
        }

        if (timer >= 5 && timer <= 13 && (!isTargetGone(1))) {
            objFireMain.yOffset = 56;
        }

        if (timer >= 14 && timer <= 17 && (!isTargetGone(1))) {
            objFireMain.yOffset = 14 * (17 - timer);
        }

        if (timer == 5 || timer == 11) {
            if (playSound) {
                mSound.play();
            }
            int dx = 20;
            if (Dir == 0)
                dx = -20;
            if (!isTargetGone(1)) {
                // The cast flash is drawn above the lifted caster, so it follows offsetY.
                GameScreen.addEffectEnd(16
                                      , 0, x, objFireMain.y - (objFireMain.hOne / 2) - 10 - objFireMain.yOffset, Dir, objFireMain);
                GameScreen.addEffectEnd(16
                        , 1, x + dx, objFireMain.y - (objFireMain.hOne / 2)
                                      - 10 - objFireMain.yOffset, Dir, objFireMain);
            }

        }

        //tao nhung ban cau lua bay ve phia quai
        if (!isTargetGone(3) && ((timer == 6) || (timer == 12))) {
            vibrateScreen(5, 5, 10, true);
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
            GameScreen.addEffectEnd_ObjTo((short) 27, 2, objFireMain.x + dx, objFireMain.y - objFireMain.yOffset
                                          - (objFireMain.hOne / 2), objBeFireMain.ID, objBeFireMain.typeObject, (byte) tempFlip, objFireMain);
        }

        if (timer >= fRemove) {
            // offsetY is reset only once VecEff is empty, so removal waits on that as well as on
            // fRemove.
            if (VecEff.size() == 0) {
                if (!isTargetGone(1)) {
                    objFireMain.yOffset = 0;
                }
                
                GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objFireMain);
                removeEff();
            }
        }
    }

    private void updateEffType23() {
        if ((timer == 1) && (!isTargetGone(1))) {
            GameScreen.addEffectEnd_Time((short) 30
                    , 0
                    , objFireMain.x, objFireMain.y - (objFireMain.hOne / 2), 300, Dir, objFireMain);
        }
        if (timer == 11) {
            if (playSound) {
                mSound.play();
            }
            int dx = 20;
            if (Dir == 0)
                dx = -20;
            if (!isTargetGone(1)) {
                GameScreen.addEffectEnd(16, 0, x
                                      , objFireMain.y - (objFireMain.hOne / 2) - 10, Dir, objFireMain);
                GameScreen.addEffectEnd(16
                        , 1
                        , x + dx, objFireMain.y - (objFireMain.hOne / 2) - 10, Dir, objFireMain);
            }
        }
        //tao nhung ban cau lua bay ve phia quai
        if (!isTargetGone(3) && (timer == 12)) {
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
                                        , objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 2), objBeFireMain.ID, objBeFireMain.typeObject, (byte) tempFlip, objFireMain);
        }

        if (timer >= fRemove) {
            if (VecEff.size() == 0) {
                GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objFireMain);
                removeEff();
            }

        }
    }
/**
 * Skill visual driven by the frame counter state; VecEff holds short-lived sub-effects that must
 * drain before some phases may be removed.
 */


	/**
	 * Cast phase: a flash at state 7, weapon glow at 4 or 16, and a projectile toward the target
	 * at 5 or 17 unless status 3 is set.
	 */
	private void updateEffType20() {
		if (timer == 7 && !isTargetGone(1)) {
			GameScreen.addEffectEnd_Time((short) 30, 0, objFireMain.x, objFireMain.y - objFireMain.hOne, 250, Dir,
					objFireMain);
		}
		if (timer == 4 || timer == 16) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.play();
			}
			if (!isTargetGone(1)) {
				int off = 20;
				if (Dir == 0)
					off = -20;
				if (!isTargetGone(1)) {
					GameScreen.addEffectEnd(16, 0, x, objFireMain.y - objFireMain.hOne / 2 - 10, Dir, objFireMain);
					GameScreen.addEffectEnd(16, 1, x + off, objFireMain.y - objFireMain.hOne / 2 - 10, Dir,
							objFireMain);
				}
			}
		}

		if (!isTargetGone(3)) {
			if (timer == 5 || timer == 17) {
				// dir is 2 when the target is to the right of the caster, otherwise 0.
				int dir = 0;
				if (objFireMain.x < objBeFireMain.x)
					dir = 2;
				// The projectile leaves 18 pixels ahead of the caster on its facing side.
				int off = 18;
				if (Dir == 0)
					off = -18;
				GameScreen.addEffectEnd_ObjTo((short) 27, 1, objFireMain.x + off,
						objFireMain.y - objFireMain.yOffset - objFireMain.hOne / 2, objBeFireMain.ID,
						objBeFireMain.typeObject, (byte) dir, objFireMain);
			}
		}
		// The effect ends only once the state has reached fRemove and every sub-effect in VecEff
		// has drained.
		if (timer >= fRemove && VecEff.size() == 0) {
			GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objFireMain);
			removeEff();
		}
	}

	/**
	 * Three strikes land on states 5, 10 and 15, each marking the target's body and, unless status
	 * 1 is set, the weapon.
	 */
	private void updateEffType160() {
		// -----------Cham~ chieu xong moi xuat hien hieu ung khac---------------
		if (timer == 5) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.play();
			}
			int off = 20;
			if (Dir == 0)
				off = -20;
			// -------------------xuat hien o than------------------
			applyEffect(0, objBeFireMain);
			if (!isTargetGone(2)) {
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
						objFireMain);
				GameScreen.addEffectEnd(93, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
						objFireMain);
			}
			if (!isTargetGone(1)) {
				// -------------------xuat hien o vu khi------------------
				GameScreen.addEffectEnd(16, 1, x + off, objFireMain.y - objFireMain.hOne / 2 - 10 + 5, Dir,
						objFireMain);
			}
		}
		// -----------Cham~ chieu xong moi xuat hien hieu ung khac---------------
		if (timer == 10) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.play();
			}
			int off = 30;
			if (Dir == 0)
				off = -30;
			// ------------xuat hien o than------------------
			applyEffect(0, objBeFireMain);
			if (!isTargetGone(2)) {
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
						objFireMain);
				GameScreen.addEffectEnd(93, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
						objFireMain);
			}
			if (!isTargetGone(1)) {
				// ------------xuat hien o vu khi------------------//
				GameScreen.addEffectEnd(16, 2, x + off, objFireMain.y - objFireMain.hOne / 2 + 5, Dir, objFireMain);
			}
		}
		// -----------Cham~ chieu xong moi xuat hien hieu ung khac---------------
		if (timer == 15) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.play();
			}
			int off = 20;
			if (Dir == 0)
				off = -20;
			// ------------xuat hien o than------------------
			applyEffect(1, objBeFireMain);
			if (!isTargetGone(2)) {
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
						objFireMain);
				GameScreen.addEffectEnd(93, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
						objFireMain);
			}
			if (!isTargetGone(1)) {
				// ------------xuat hien o vu khi------------------//
				GameScreen.addEffectEnd(16, 1, x + off, objFireMain.y - objFireMain.hOne / 2 - 10 + 5, Dir,
						objFireMain);
			}
		}
		if (timer >= fRemove)
			removeEff();
	}

	private void updateEffType10005() {
		if (timer >= fRemove || isTargetGone(1)) {
			removeEff();
			// Only the local player's flag is cleared; other casters leave it alone.
			if (objFireMain == GameScreen.player) {
				GameScreen.setFlag(false);
			}
		}
		// Before state 7 the caster dashes at three times vMax in its facing direction (Dir 0
		// moves toward negative x); from state 7 on it stands still.
		if (timer < 7) {
			// -------------Dua` vao` huong` ma chieu quay^ den~ de
			// update-----------
			if (Dir == 0)
				objFireMain.vx = -objFireMain.vMax * 3;
			else
				objFireMain.vx = objFireMain.vMax * 3;
		} else
			objFireMain.vx = 0;
		if (timer == 7) {
			int offRan = 15;
			applyEffect(1, objBeFireMain);
			int off = 20;
			if (Dir == 0)
				off = -20;
			GameScreen.addEffectEnd(1, 0, objBeFireMain.x + CRes.randomSigned(offRan),
					objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objFireMain);
			if (playSound) {
				float volume = mSound.volume;
				mSound.play();
			}
			GameScreen.addEffectEnd(93, 0, objBeFireMain.x + CRes.randomSigned(offRan),
					objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objFireMain);
			GameScreen.addEffectEnd(0, 0, objFireMain.x + off, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
					objFireMain);
		}
	}

	private void updateEffType10004() {
		if (timer >= fRemove || isTargetGone(1)) {
			removeEff();
			if (objFireMain == GameScreen.player) {
				GameScreen.setFlag(false);
			}
		} else {
			if (timer < 6) {
				if (Dir == 0)
					objFireMain.vx = -objFireMain.vMax * 3;
				else
					objFireMain.vx = objFireMain.vMax * 3;
				// ------------- sinh ra phan than ma'
				// chop-----------------//
				if (timer % 2 == 1) {
					// The afterimage sits half a step behind the caster; with velX at three times
					// vMax, that is 1.5 vMax back.
					Point objEff = new Point(objFireMain.x - objFireMain.vx / 2, objFireMain.y);
					VecEff.addElement(objEff);
				}
			} else
				objFireMain.vx = 0;
			for (int i = 0; i < VecEff.size(); i++) {
				Point objEff = (Point) VecEff.elementAt(i);
				objEff.f++;
				// f counts this afterimage's updates; integer halving removes it once f reaches 6
				// (f=5 gives 2 and stays, f=6 gives 3 and goes), so each one lasts six updates.
				if (objEff.f / 2 >= 3) {
					VecEff.removeElement(objEff);
					// Removing shifts the next element into index i, so step back to avoid
					// skipping it.
					i--;
				}
			}
			if (timer == 6) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
				applyEffect(2, objBeFireMain);
				int off = 20;
				if (Dir == 0)
					off = -20;
				GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objFireMain.hOne / 2, Dir,
						objFireMain);
				GameScreen.addEffectEnd(0, 0, objFireMain.x + off, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
						objFireMain);
			}
		}
	}

	private void updateEffType31() {
		// Unless status 1 is set, x is pinned 20 pixels to the caster's facing side of x1000 on
		// every update, so focus points start from there.
		if (!isTargetGone(1)) {
			if (objFireMain.Dir == 0)
				x = x1000 - 20;
			else
				x = x1000 + 20;
		}

		// -----------Ban~ di~ roi bat dau sinh hieu ưng focus vao^ muc
		// tieu-------------\\//
		if (timer > 5) {
			if (typeEffSkill == 55 || typeEffSkill == 31 || timer >= 10) {// ------------Danh
																			// focus------------
				if (timer % 3 == 0 && timer <= fRemove) {
					if (hitIndex < vecObjsBeFire.size()) {
						Object_Effect_Skill objEffSkill_Affect = (Object_Effect_Skill) vecObjsBeFire
								.elementAt(hitIndex);
						hitIndex++;
						if (objEffSkill_Affect != null) {
							MainObject target = MainObject.get_Object(objEffSkill_Affect.ID, objEffSkill_Affect.tem);
							if (target != null) {
								int offY = target.hOne / 2;
								// These types aim above the head rather than at mid-body.
								if (typeEffSkill == 56 || typeEffSkill == 191 || typeEffSkill == 223)
									offY = target.hOne + 20;
								Point_Focus objFocus = new Point_Focus();
								objFocus = setSpeed(target.x - x, target.y - offY - y, objFocus);
								objFocus.target = target;
								VecEff.addElement(objFocus);
							}
						}

					} else if (typeEffSkill == 223 && !GameCanvas.lowGraphic) {
						Point_Focus objFocus = new Point_Focus();
						objFocus = setSpeed(CRes.randomSigned(100), -50 + CRes.randomSigned(60), objFocus);
						VecEff.addElement(objFocus);
					}
				}
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus objFocus = (Point_Focus) VecEff.elementAt(i);
			objFocus.update();
			if (objFocus.elapsed >= objFocus.duration) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
				if (typeEffSkill == 31)
					GameScreen.addEffectEnd(38, 0, objFocus.x, objFocus.y, Dir, objFireMain);
				else if (typeEffSkill == 55)
					GameScreen.addEffectEnd(41, 0, objFocus.x, objFocus.y, Dir, objFireMain);
				else if (typeEffSkill == 56 || typeEffSkill == 191 || typeEffSkill == 191 || typeEffSkill == 223) {
					if (playSound) {
						float volume = mSound.volume;
						mSound.play();
					}
					vibrateScreen(5, 5, 10, true);
					// The variant index picks the artwork per skill: 0 by default, 1 for 191, 2
					// for 223.
					int index = 0;
					if (typeEffSkill == 191)
						index = 1;
					else if (typeEffSkill == 223)
						index = 2;
					// A null target means a random air point, so the effect stays put; otherwise
					// it is attached to the target object.
					if (objFocus.target == null)
						GameScreen.addEffectEnd(39, index, objFocus.x, objFocus.y, Dir, objFireMain); // focus vao^ khong khi
					else {
						GameScreen.addEffectEnd_ObjTo((short) 39, index, objFocus.target.x,
								objFocus.target.y - objFocus.target.hOne - 20, objFocus.target.ID,
								objFocus.target.typeObject, (byte) 0, objFireMain); // focus vao^ 1 muc tieu
					}
				}
				GameScreen.addEffectEnd(93, 1, objFocus.x, objFocus.y, Dir, objFireMain);
				VecEff.removeElement(objFocus);
				i--;
			}
		}
		// Removal waits until the state has passed fRemove and every focus point has landed.
		if (timer > fRemove && VecEff.size() == 0)
			removeEff();
	}

	private void updateEffType313() {

		if (!isTargetGone(1)) {
			if (objFireMain.Dir == 0)
				x = x1000 - 20;
			else
				x = x1000 + 20;
		}
		if (timer == 10) {
			Point_Focus objFocus = new Point_Focus();
			objFocus = setSpeed(0, -(objFireMain.hOne + 50), objFocus);
			VecEff.addElement(objFocus);
		}
		if (timer >= 10 && timer <= 19) {
			// ----Y dao^ dong? cua vong tron^-----\\//---
			int toY = objFireMain.hOne + 50;
			// -----lay 1 vong~ tron^ de sinh hieu ung-----\\//------
			int toX = 100 * CRes.cos((timer - 10) * 360 / 10) / 1000;
			// A vertical swing of 30 against a horizontal radius of 100 flattens the ring into an
			// ellipse centred hOne + 50 above the caster.
			toY = -toY + 30 * CRes.sin((timer - 10) * 360 / 10) / 1000;
			Point_Focus objFocus = new Point_Focus();
			objFocus = setSpeed(toX, toY, objFocus, x, y, toX - x, toY - y);
			objFocus.target = objFireMain;
			VecEff.addElement(objFocus);
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus objFocus = (Point_Focus) VecEff.elementAt(i);
			objFocus.update();
			if (objFocus.elapsed >= objFocus.duration) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
				vibrateScreen(5, 5, 10, true);
				int index = 2;
				if (objFocus.target == null)
					index = 3;
				GameScreen.addEffectEnd(39, index, objFocus.x, objFocus.y, Dir, objFireMain);
				GameScreen.addEffectEnd(93, 1, objFocus.x, objFocus.y, Dir, objFireMain);
				VecEff.removeElement(objFocus);
				i--;
			}
		}
		// Hit effects land on all targets only after the whole ring has resolved; null entries and
		// objects no longer found are skipped.
		if (timer > fRemove && VecEff.size() == 0) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill objEffSkill_Affect = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (objEffSkill_Affect != null) {
					MainObject target = MainObject.get_Object(objEffSkill_Affect.ID, objEffSkill_Affect.tem);
					if (target != null) {
						GameScreen.addEffectEnd(42, 0, target.x, target.y - target.hOne / 2, Dir, target);
						GameScreen.addEffectEnd(41, 0, target.x, target.y - target.hOne / 2, Dir, target);
						GameScreen.addEffectEnd(8, 0, target.x, target.y - target.hOne / 2, Dir, target);
						GameScreen.addEffectEnd(108, 8, target.x, target.y - target.hOne / 2, Dir, target);
					}
				}
			}
			removeEff();
		}

	}

	private void updateEffType513() {
		if (!isTargetGone(1)) {
			if (objFireMain.Dir == 0)
				x = x1000 - 20;
			else
				x = x1000 + 20;
		}

		// State 10 also adds one central point above the caster's head, besides the first ring
		// point.
		if (timer == 10) {
			Point_Focus objFocus = new Point_Focus();
			objFocus = setSpeed(0, -(objFireMain.hOne + 50), objFocus);
			VecEff.addElement(objFocus);
		}
		if (timer >= 10 && timer <= 19) {
			// ---------Sinh vong tron^ trong `--------------\\//
			int offY = objFireMain.hOne + 25;
			// ----Y dao^ dong? cua vong tron^-----\\//---
			int toX = 100 * CRes.cos((timer - 10) * 360 / 10) / 1000;
			int toY = -offY + 30
					* CRes.sin((timer - 10) * 360 / 10)
					/ 1000;
			Point_Focus objFocus = new Point_Focus();
			objFocus = setSpeed(toX, toY, objFocus, x, y, toX - x, toY - y);
			objFocus.target = objFireMain;
			objFocus.mode = 0;
			VecEff.addElement(objFocus);

			// -----------Sinh vong tron` ngoai` -----------\\//
			offY = offY + 25;
			// ----Y dao^ dong? cua vong tron^-----\\//---
			toX = 150 * CRes.cos((timer - 10) * 360 / 10) / 1000;
			toY = -offY + 30
					* CRes.sin((timer - 10) * 360 / 10)
					/ 1000;
			Point_Focus objFocus1 = new Point_Focus();
			objFocus1 = setSpeed(toX, toY, objFocus1, x, y, toX - x, toY - y);
			objFocus1.mode = 1;
			objFocus1.target = objFireMain;
			VecEff.addElement(objFocus1);
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus objFocus = (Point_Focus) VecEff.elementAt(i);
			objFocus.update();
			if (objFocus.elapsed >= objFocus.duration) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
				vibrateScreen(5, 5, 10, true);
				int index = 2;
				if (objFocus.target == null)
					index = 3;
				// The mode records which ring a point belongs to, so inner and outer rings get
				// different impact effects.
				if (objFocus.mode == 0)
					GameScreen.addEffectEnd(39, index, objFocus.x, objFocus.y, Dir, objFireMain); // vong tron trong
				else
					GameScreen.addEffectEnd(185, index, objFocus.x, objFocus.y, Dir, objFireMain); // vong tron ngoai
				GameScreen.addEffectEnd(93, 1, objFocus.x, objFocus.y, Dir, objFireMain);
				VecEff.removeElement(objFocus);
				i--;
			}
		}
		if (timer > fRemove && VecEff.size() == 0) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill objEffSkill_Affect = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (objEffSkill_Affect != null) {
					MainObject target = MainObject.get_Object(objEffSkill_Affect.ID, objEffSkill_Affect.tem);
					if (target != null) {
						GameScreen.addEffectEnd(42, 0, target.x, target.y - target.hOne / 2, Dir, target);
						GameScreen.addEffectEnd(41, 0, target.x, target.y - target.hOne / 2, Dir, target);
						GameScreen.addEffectEnd(8, 0, target.x, target.y - target.hOne / 2, Dir, target);
						GameScreen.addEffectEnd(108, 8, target.x, target.y - target.hOne / 2, Dir, target);
					}
				}
			}
			removeEff();
		}
	}

	private void updateEffType16() {
		if (timer == 8) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.play();
			}
		}

		if (timer >= fRemove)
			removeEff();
		else {
			int offRan = 15;
			// Sparks appear on states 5, 10, 15 and so on until fRemove, and only while status 2
			// is not set.
			if (timer > 4 && timer % 5 == 0 && !isTargetGone(2)) {
				if (typeEffSkill == 16) {
					applyEffect(0, objBeFireMain);
					GameScreen.addEffectEnd(3, 0, objBeFireMain.x + CRes.randomSigned(offRan),
							objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objFireMain);
				} else if (typeEffSkill == 51) {
					applyEffect(1, objBeFireMain);
					GameScreen.addEffectEnd(1, 0, objBeFireMain.x + CRes.randomSigned(offRan),
							objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objFireMain);
				}
				GameScreen.addEffectEnd(93, 1, objBeFireMain.x + CRes.randomSigned(offRan),
						objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objFireMain);

			}
		}
	}

	private void updateEffType29() {
		if (timer < fRemove && !isTargetGone(1)) {
			objFireMain.vx = velX;
			objFireMain.vy = velY;

			// -------------Kho bi tac~ ... 'ngung` di chuyen-----------\\//
			if (LoadMap.isBlocked(GameCanvas.loadmap.getCell(objFireMain.x + objFireMain.vx,
					objFireMain.y + objFireMain.vy))) {
				objFireMain.vx = 0;
				objFireMain.vy = 0;
			}
		} else {
			// Zeroing the path speed and clearing stuck keeps the caster from resuming its earlier
			// motion after the dash.
			if (!isTargetGone(1)) {
				objFireMain.vx = 0;
				objFireMain.vy = 0;
				objFireMain.stuck = false;
				if (objFireMain.attachedEffect != null)
					objFireMain.attachedEffect.speed = 0;
			}
			int off = 30;
			if (Dir == 0)
				off = -30;
			if (!isTargetGone(1)) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
				if (typeEffSkill == 29) {
					applyEffect(2, objBeFireMain);
					GameScreen.addEffectEnd(26, 0, objBeFireMain.x, objBeFireMain.y, Dir, objFireMain);
				} else {
					GameScreen.addEffectEnd(19, 0, objFireMain.x + off, objFireMain.y - objFireMain.hOne / 2, Dir,
							objFireMain);
					applyEffect(1, objBeFireMain);
				}
				GameScreen.addEffectEnd(93, 0, objFireMain.x + off, objFireMain.y - objFireMain.hOne / 2, Dir,
						objFireMain);
			}
			// The effect is removed on the first update at or past fRemove, whether or not status
			// 1 suppressed the visuals.
			removeEff();
		}

	}

	private void updateEffType277() {
		if (timer >= fRemove && VecEff.size() == 0)
			removeEff();

		if (timer == 0 || timer == 3)
			if (playSound) {
				float volume = mSound.volume;
				mSound.play();
			}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus objFocus = (Point_Focus) VecEff.elementAt(i);
			objFocus.update();
			if (objFocus.elapsed >= objFocus.duration) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
				if (objFocus.mode == 0) {
					GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(20), startY + CRes.randomSigned(20), Dir,
							objFireMain);
					GameScreen.addEffectEnd(35, 0, startX, startY, Dir, objFireMain);
				} else if (objFocus.mode == 1) {
					GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(20), startY + CRes.randomSigned(20), Dir,
							objFireMain);
					GameScreen.addEffectEnd(35, 0, startX, startY, Dir, objFireMain);
				}
				VecEff.removeElement(objFocus);
				i--;
			}
		}

		// At state 3 one focus point starts from the current position toward posX, posY; its
		// impact effects are drawn at posX, posY.
		if (timer == 3) {
			Point_Focus objFocus = new Point_Focus();
			objFocus = setSpeed(startX - x, startY - y, objFocus);
			objFocus.mode = 1;
			GameScreen.addEffectEnd(1, 0, x, y, Dir, objFireMain);
			VecEff.addElement(objFocus);
		}

	}
// Part 18 of 28 of Effect_Skill: per-skill update routines that drive the skill's
// focus points, caster state and sound cues.
// Members used here and declared in other parts:
//   private boolean isPhaseDone(int i)
//   private void spawnFlash(int i, int i1, int i2, boolean z)
//   public final void removeEff()


	private void updateEffType159() {
		// && binds tighter than ||. The effect ends once tick has reached fRemove and every focus
		// point has landed, or as soon as phase 1 is done, whatever the tick.
		if (timer >= fRemove && VecEff.size() == 0 || isTargetGone(1)) {
			removeEff();
		}
		if ((timer == 0 || timer == 3 || timer == 10 || timer == 13 || timer == 20 || timer == 23) && playSound) {
			float volume = mSound.volume;

			mSound.play();
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus p = (Point_Focus) VecEff.elementAt(i);
			p.update();
			if (p.elapsed >= p.duration) {
				vibrateScreen(5, 5, 10, true);
				if (p.type == 0) {
					GameScreen.addEffectEnd(1, 0, p.toX
						+ CRes.randomSigned(20), p.toY
						+ CRes.randomSigned(20), Dir,
						objFireMain);
					GameScreen.addEffectEnd(35, 0, p.toX,
						p.toY, Dir, objFireMain);
				} else if (p.type == 1) {
					GameScreen.addEffectEnd(1, 0, p.toX
						+ CRes.randomSigned(20), p.toY
						+ CRes.randomSigned(20), Dir,
						objFireMain);
					GameScreen.addEffectEnd(35, 0, p.toX,
						p.toY, Dir, objFireMain);
				}
				VecEff.removeElement(p);
				// Step back one index after a removal, because the next element has shifted into
				// slot i. Without this it would be skipped this tick.
				i--;
			}
		}
		if (timer == 5 || timer == 15) {
			objFireMain.isCasting = true;
		}
		if (timer == 7) {
			// The caster steps by am_duong * 10 and drops 20 or 40 pixels. The launch point x, y
			// is then set 6 px above mid-height and 30 px to the side the effect faces.
			objFireMain.x -= (am_duong * 10);
			objFireMain.y += CRes.random(1, 2) * 20;
			y = (objFireMain.y - objFireMain.hOne / 2);
			x = objFireMain.x;
			y -= 6;
			if (Dir == 0) {
				x -= 30;
			} else {
				x += 30;
			}
		}

		if (timer == 9 || timer == 19) {
			objFireMain.isCasting = false;
		}
		if (timer == 17) {
			// The caster returns to the position saved in fireStartX and fireStartY, and the
			// launch point is rebuilt from it.
			objFireMain.x = lastFireX;
			objFireMain.y = lastFireY;
			y = (objFireMain.y - objFireMain.hOne / 2);
			x = objFireMain.x;
			y -= 6;
			if (Dir == 0) {
				x -= 30;
			} else {
				x += 30;
			}
		}
		if ((timer == 3 || timer == 10 || timer == 13 || timer == 20 || timer == 13) && !isTargetGone(3)) {
			int _x = 30;
			if (Dir == 0) {
				_x = -30;
			}
			// The path starts 30 px ahead of the caster at mid-height and ends at the target's
			// mid-height. The first two arguments are the end minus the start.
			Point_Focus points = setSpeed(objBeFireMain.x - (objFireMain.x + _x), objBeFireMain.y - (objBeFireMain.hOne / 2) - (objFireMain.y - (objFireMain.hOne / 2)), new Point_Focus(),
				objFireMain.x + _x, objFireMain.y - objFireMain.hOne / 2, objBeFireMain.x, objBeFireMain.y - (objBeFireMain.hOne / 2));
			points.type = 1;
			// The launch flash uses x, y. On tick 3 these still hold whatever they were before the
			// tick 7 step.
			GameScreen.addEffectEnd(1, 0, x, y, Dir, objFireMain);

			VecEff.addElement(points);
		}
	}

	private void updateEffType126() {
		if (timer >= fRemove && VecEff.size() == 0 || isTargetGone(1)) {
			removeEff();
		}
		if ((timer == 0 || timer == 3 || timer == 10 || timer == 13) && playSound) {
			float volume = mSound.volume;

			mSound.play();
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus p = (Point_Focus) VecEff.elementAt(i);
			p.update();
			if (p.elapsed >= p.duration) {
				vibrateScreen(5, 5, 10, true);
				// Type 192 swaps in its own impact visuals for every shot.
				if (typeEffSkill == 192) {
					GameScreen.addEffectEnd(25, 4, p.toX
						+ CRes.randomSigned(20), p.toY
						+ CRes.randomSigned(20), Dir,
						objFireMain);
					GameScreen.addEffectEnd(108, 7, p.toX,
						p.toY, Dir, objFireMain);
				} else {
					GameScreen.addEffectEnd(1, 0, p.toX
						+ CRes.randomSigned(20), p.toY
						+ CRes.randomSigned(20), Dir,
						objFireMain);
					if (p.type == 2) {
						GameScreen.addEffectEnd(108, 5, p.toX,
							p.toY, Dir, objFireMain);
					}
				}
				GameScreen.addEffectEnd(35, 0, p.toX,
					p.toY, Dir, objFireMain);
				VecEff.removeElement(p);
				i--;
			}
		}
		if (timer == 5 || timer == 14) {
			objFireMain.isCasting = true;
		}
		if (timer == 7) {
			objFireMain.x -= (am_duong * 10);
			objFireMain.y += CRes.random(1, 2) * 20;
			y = (objFireMain.y - objFireMain.hOne / 2);
			x = objFireMain.x;
			y -= 6;
			if (Dir == 0) {
				x -= 30;
			} else {
				x += 30;
			}
		}

		// On tick 15 the caster is both put back and stops casting.
		if (timer == 15) {
			objFireMain.x = lastFireX;
			objFireMain.y = lastFireY;
			y = (objFireMain.y - objFireMain.hOne / 2);
			x = objFireMain.x;
			y -= 6;
			if (Dir == 0) {
				x -= 30;
			} else {
				x += 30;
			}
		}

		if (timer == 9 || timer == 15) {
			objFireMain.isCasting = false;
		}
		if ((timer == 3 || timer == 10 || timer == 13) && !isTargetGone(3)) {
			int _x = 30;
			if (Dir == 0) {
				_x = -30;
			}
			Point_Focus points = setSpeed(objBeFireMain.x - (objFireMain.x + _x), objBeFireMain.y - (objBeFireMain.hOne / 2) - (objFireMain.y - (objFireMain.hOne / 2)), new Point_Focus(),
				objFireMain.x + _x, objFireMain.y - objFireMain.hOne / 2, objBeFireMain.x, objBeFireMain.y - (objBeFireMain.hOne / 2));
			points.type = 1;
			// The tick 10 shot is marked hitType 2, which adds the extra 108/5 impact below.
			if (timer == 10) {
				points.type = 2;
			}
			GameScreen.addEffectEnd(1, 0, x, y, Dir, objFireMain);

			VecEff.addElement(points);
		}
	}

	private void updateEffType224() {
		if (timer >= fRemove && VecEff.size() == 0 || isTargetGone(1)) {
			if (objFireMain != null) {
				objFireMain.isCasting = false;
			}
			removeEff();
		}

		if ((timer == 2 || timer == 6 || timer == 10 || timer == 14) && playSound) {
			float volume = mSound.volume;

			mSound.play();
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus p = (Point_Focus) VecEff.elementAt(i);
			p.update();
			if (p.elapsed >= p.duration) {
				vibrateScreen(5, 5, 10, true);
				// Shots fired on ticks 8 and 14 are hitType 2 and use variant 3. All others use
				// variant 4.
				int t = 4;
				if (p.type == 2) {
					t = 3;
				}

				GameScreen.addEffectEnd(25, t, p.toX
					+ CRes.randomSigned(20), p.toY
					+ CRes.randomSigned(20), Dir,
					objFireMain);
				GameScreen.addEffectEnd(108, 7, p.toX,
					p.toY, Dir, objFireMain);
				GameScreen.addEffectEnd(35, 0, p.toX,
					p.toY, Dir, objFireMain);
				VecEff.removeElement(p);
				i--;
			}
		}
		if (timer == 2) {
			objFireMain.isCasting = true;
		} else if (timer == 15) {
			objFireMain.isCasting = false;
		}
		if (timer > 3 && timer % 2 == 0 && !isTargetGone(3)) {
			int _x = 25;
			// Tick 4 maps to slot 1 and tick 14 to slot 6, so offsets[0] is never read here. Once
			// a slot is past the end, the method returns early and the VecSubEff updates below are
			// also skipped for that tick.
			int number = (timer - 2) / 2;

			if (number >= offsets.length) {
				return;
			}
			if (Dir == 0) {
				_x = -25;
			}
			Point_Focus points = setSpeed(objBeFireMain.x - (objFireMain.x + offsets[number][0] + _x), objBeFireMain.y - (objBeFireMain.hOne / 2) - (objFireMain.y - (objFireMain.hOne / 2) + offsets[number][1]),
				new Point_Focus(), objFireMain.x
				+ offsets[number][0] + _x,
				objFireMain.y - (objFireMain.hOne / 2)
				+ offsets[number][1],
				objBeFireMain.x, objBeFireMain.y
				- (objBeFireMain.hOne / 2));
			points.type = 1;
			if (timer == 8 || timer == 14) {
				points.type = 2;
			}
			GameScreen.addEffectEnd(1, 0, objFireMain.x
				+ offsets[number][0] + _x,
				objFireMain.y - (objFireMain.hOne / 2)
				+ offsets[number][1] - 10, Dir,
				objFireMain);

			VecEff.addElement(points);
		}
		if (typeEffSkill == 301) {
			for (int k = 0; k < VecSubEff.size(); k++) {
				// k << 2 is 4 * k, so sub-effects start one after another. Sub 0 updates from tick
				// 1, sub 1 from tick 5 and sub 2 from tick 9.
				if (timer > (k << 2)) {
					Point_Focus temp = (Point_Focus) VecSubEff.elementAt(k);
					temp.update();
				}
			}
		}
	}

	private void updateEffType501() {
		if (timer >= fRemove && VecEff.size() == 0 || isTargetGone(1)) {
			if (objFireMain != null) {
				objFireMain.isCasting = false;
			}
			removeEff();
		}
		if ((timer == 2 || timer == 6 || timer == 10 || timer == 14) && playSound) {
			float volume = mSound.volume;

			mSound.play();
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus points = (Point_Focus) VecEff.elementAt(i);
			points.update();
			if (points.elapsed >= points.duration) {
				vibrateScreen(5, 5, 10, true);
				int t = 4;
				if (points.type == 2) {
					t = 3;
				}

				GameScreen.addEffectEnd(25, t, points.toX
					+ CRes.randomSigned(20), points.toY
					+ CRes.randomSigned(20), Dir,
					objFireMain);
				GameScreen.addEffectEnd(108, 7, points.toX,
					points.toY, Dir, objFireMain);
				GameScreen.addEffectEnd(35, 0, points.toX,
					points.toY, Dir, objFireMain);
				VecEff.removeElement(points);
				i--;
			}
		}
		if (timer == 2) {
			objFireMain.isCasting = true;
		} else if (timer == 15) {
			objFireMain.isCasting = false;
		}
		if (timer > 3 && timer % 2 == 0 && !isTargetGone(3)) {
			int _x = 25;
			int number = (timer - 2) / 2;

			// Uses the same (tick - 2) / 2 mapping as updateSkillEffect3. An early return here
			// also skips the VecSubEff loop for this tick.
			if (number >= offsets.length) {
				return;
			}
			if (Dir == 0) {
				_x = -25;
			}

			Point_Focus points = setSpeed(objBeFireMain.x - (objFireMain.x + offsets[number][0] + _x), objBeFireMain.y - (objBeFireMain.hOne / 2) - (objFireMain.y - (objFireMain.hOne / 2) + offsets[number][1]),
				new Point_Focus(), objFireMain.x
				+ offsets[number][0] + _x,
				objFireMain.y - (objFireMain.hOne / 2)
				+ offsets[number][1],
				objBeFireMain.x, objBeFireMain.y
				- (objBeFireMain.hOne / 2));
			points.type = 1;
			if (timer == 8 || timer == 14) {
				points.type = 2;
			}
			GameScreen.addEffectEnd(1, 0, objFireMain.x
				+ offsets[number][0] + _x,
				objFireMain.y - (objFireMain.hOne / 2)
				+ offsets[number][1] - 10, Dir,
				objFireMain);

			VecEff.addElement(points);
		}
		for (int k = 0; k < VecSubEff.size(); k++) {
			if (timer > (k << 2)) {
				Point_Focus p = (Point_Focus) VecSubEff.elementAt(k);
				p.update();
			}
		}
	}

	private void updateEffType52() {
		if (timer >= fRemove) {
			removeEff();
		} else {
			if (playSound && timer == 8) {
				float volume = mSound.volume;

				mSound.play();
			}
            if (
              ((timer == 5) || (timer == 15)) &&
              (playSound)) {
                float volume = mSound.volume;

                mSound.play();
            }
			if (timer == 5 && typeEffSkill == 311) {
				GameScreen.addEffectEnd(174, 0, objBeFireMain.x, objBeFireMain.y, Dir, objBeFireMain);
			}
			// Hits land on ticks 5, 10, 15 and so on. For types 221 and 311 every hit adds a 108
			// effect, while other types add it only on tick 10.
			if (timer > 4 && timer % 5 == 0 && objBeFireMain != null) {
				vibrateScreen(5, 5, 10, true);
				applyEffect(1, objBeFireMain);
				int indexEfs = 1;

				if ((typeEffSkill == 221 || typeEffSkill == 311) && CRes.random(2) == 0) {
					indexEfs = 3;
				}
				GameScreen.addEffectEnd(38, indexEfs, objBeFireMain.x + CRes.randomSigned(15), objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objFireMain);
				if (timer == 10 || typeEffSkill == 221 || typeEffSkill == 311) {
					indexEfs = 3;
					if ((typeEffSkill == 221 || typeEffSkill == 311) && CRes.random(2) == 0) {
						indexEfs = 8;
					}
					GameScreen.addEffectEnd(108, indexEfs, objBeFireMain.x + CRes.randomSigned(15), objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objFireMain);
				}
			}
			// Fires on ticks 6, 9, 12 and so on, but only for types 189, 221 and 311.
			if ((typeEffSkill == 189 || typeEffSkill == 221 || typeEffSkill == 311)
				&& timer > 4 && timer % 3 == 0 && objBeFireMain != null) {
				int indexEfs = 38;

				if ((typeEffSkill == 221 || typeEffSkill == 311)
					&& CRes.random(2) == 0) {
					indexEfs = 138;
				}
				GameScreen.addEffectEnd(indexEfs, 2, objBeFireMain.x + CRes.randomSigned(15), objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objFireMain);
			}
			if (objFireMain != null) {
				if (!GameCanvas.lowGraphic) {
					int _x = x - 20;
					if (Dir == 0) {
						_x = x + 20;
					}
					int h = 25;
					// Jitter spans half the caster's height. The fixed 25 is used when hOne is 1
					// or less.
					if (objFireMain.hOne > 1) {
						h = objFireMain.hOne / 2;
					}
					Point mstar = new Point(_x + CRes.randomSigned(20), y
						+ CRes.randomSigned(h));
					if ((typeEffSkill == 221 || typeEffSkill == 311) && CRes.random(2) == 0) {
						mstar.frame = 1;
					}
					VecEff.addElement(mstar);
				}
			}
		}
		// Runs even after removal, so the star points keep ageing. Each lives 4 updates before it
		// is dropped.
		Point p = null;
		for (int i = 0; i < VecEff.size(); i++) {
			p = (Point) VecEff.elementAt(i);
			p.f++;
			if (p.f >= 4) {
				VecEff.removeElement(p);
				i--;
			}
		}
	}

	private void updateEffType511() {
		if (timer >= fRemove) {
			removeEff();
		} else {
			if (playSound && timer == 8) {
				float volume = mSound.volume;

				mSound.play();
			}
            if (
              ((timer == 5) || (timer == 15)) &&
              (playSound)) {
                float volume = mSound.volume;

                mSound.play();
            }
			// Ticks 1 to 4 stage the opening effects on the target, one per tick.
			if (timer == 4) {
				GameScreen.addEffectEnd(138, 0, objBeFireMain.x, objBeFireMain.y, Dir, objBeFireMain);
			} else if (timer == 3) {
				GameScreen.addEffectEnd(38, 2, objBeFireMain.x, objBeFireMain.y, Dir, objBeFireMain);
			} else if (timer == 2) {
				GameScreen.addEffectEnd(38, 1, objBeFireMain.x, objBeFireMain.y, Dir, objBeFireMain);
			} else if (timer == 1) {
				GameScreen.addEffectEnd(38, 3, objBeFireMain.x, objBeFireMain.y, Dir, objBeFireMain);
			} else if (timer == 6 || timer == 10 || timer == 14 || timer == 18) {
				objBeFireMain.x += am_duong * 18;
				applyEffect(2, objBeFireMain);
			}
            if (
              ((timer > 4) && (timer % 5 == 0)) &&
              (objBeFireMain != null)) {
                vibrateScreen(5, 5, 10, true);
                applyEffect(2, objBeFireMain);
                int indexEfs = 1;
                if (CRes.random(2) == 0) {
                    indexEfs = 3;
                }
                GameScreen.addEffectEnd(38, indexEfs, 
                  objBeFireMain.x + CRes.randomSigned(15), 
                  objBeFireMain.y - 
                  CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, 
                  objFireMain);
                indexEfs = 3;
                if (CRes.random(2) == 0) {
                    indexEfs = 8;
                }
                GameScreen.addEffectEnd(108, indexEfs, 
                  objBeFireMain.x + CRes.randomSigned(15), 
                  objBeFireMain.y - 
                  CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, 
                  objFireMain);
            }
            if (
              ((timer > 4) && (timer % 3 == 0)) &&
              (objBeFireMain != null)) {
                int indexEfs = 38;
                if (CRes.random(2) == 0) {
                    indexEfs = 138;
                }
                GameScreen.addEffectEnd(indexEfs, 2, 
                  objBeFireMain.x + CRes.randomSigned(15), 
                  objBeFireMain.y - 
                  CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, 
                  objFireMain);
            }
            if (objFireMain != null) {
                if (!GameCanvas.lowGraphic) {
                    int _x = x - 20;
                    if (Dir == 0) {
                        _x = x + 20;
                    }
                    int h = 25;
                    if (objFireMain.hOne > 1) {
                        h = objFireMain.hOne / 2;
                    }
                    Point mstar = new Point(_x + 
                      CRes.randomSigned(20), y + 
                      CRes.randomSigned(h));
                    if (CRes.random(2) == 0) {
                        mstar.frame = 1;
                    }
                    VecEff.addElement(mstar);
                }
            }
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point p = (Point) VecEff.elementAt(i);
			p.f++;
			if (p.f >= 4) {
				VecEff.removeElement(p);
				i--;
			}
		}
	}

	private void updateEffType49() {
		if (timer >= 4) {
			// From tick 4 the sound plays on every update, not only on launch ticks.
			if (playSound) {
				float volume = mSound.volume;

				mSound.play();
			}
			if (objFireMain != null && CRes.random(2) == 0) {
				objFireMain.xOffset = CRes.randomSigned(2);
				// shakeOffset mirrors the caster's shake. The caster's shakeX is put back to 0
				// when the effect is removed.
				shakeOffset = objFireMain.xOffset;
			}
			// hitIndex moves on even when the entry is null or its object is not found, so each
			// entry in vecObjsBeFire is tried at most once. One target is launched every second
			// tick.
			if (timer % 2 == 0 && hitIndex < vecObjsBeFire.size()) {
				Object_Effect_Skill beFir = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
				hitIndex++;

				if (beFir != null) {
					MainObject obj = MainObject.get_Object(beFir.ID, beFir.tem);

					if (obj != null) {
						Point_Focus point = setSpeed(obj.x - x,
							obj.y - objFireMain.hOne / 2 - y,
							new Point_Focus());
						point.type = CRes.random(6);
						VecEff.addElement(point);
					}
				}
			}
		}
		// There is no phase check here, so the effect lasts until every launched point has
		// arrived.
		if (timer >= fRemove && VecEff.size() == 0) {
			if (objFireMain != null) {
				objFireMain.xOffset = 0;
			}
			removeEff();
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus p = (Point_Focus) VecEff.elementAt(i);
			p.update();
			if (p.elapsed >= p.duration) {
				if (typeEffSkill == 49) {
					GameScreen.addEffectEnd(1, 0, p.x, p.y, Dir, objFireMain);
				} else if (typeEffSkill == 50) {
					GameScreen.addEffectEnd(35, 0, p.x, p.y, Dir, objFireMain);
				}
				GameScreen.addEffectEnd(93, 2, p.x, p.y, Dir, objFireMain);
				VecEff.removeElement(p);
				i--;
			}
		}
	}

	private void updateEffType21() {
		// tick 0 also passes % 5. Hits land on ticks 0, 5, 10 and so on while the target has a
		// positive height.
		if (objBeFireMain != null && objBeFireMain.hOne > 0 && timer % 5 == 0) {
			int indexEfs = 0;
			if (typeEffSkill == 33) {
				indexEfs = 2;
				if (!isTargetGone(2)) {
					GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
				}
			}
			applyEffect(indexEfs, objBeFireMain);
			if (!isTargetGone(1)) {
				int distance = 28;
				// The offset follows the caster's own Dir, not this effect's Dir.
				if (objFireMain.Dir == 0) {
					distance = -28;
				}
				if (playSound) {
					float volume = mSound.volume;

					mSound.play();
				}
				if (typeEffSkill == 176) {
					// hOne / 3 << 1 evaluates as (hOne / 3) * 2, so a height of 60 gives 40.
					// am_duong << 3 is am_duong * 8.
					GameScreen.addEffectEnd(114, 0, objFireMain.x + distance - (am_duong << 3), objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 5, (byte) objFireMain.Dir, objFireMain);
					GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.yOffset - objBeFireMain.hOne / 2, Dir, objFireMain);
				} else {
					GameScreen.addEffectEnd(25, indexEfs, objFireMain.x + distance, objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10, Dir, objFireMain);
					GameScreen.addEffectEnd(93, 0, objFireMain.x + distance, objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10, Dir, objFireMain);
				}
			}
		}
		if (timer >= fRemove) {
			// Type 176 plays its final impact on the target when the effect ends, unless phase 1
			// is done.
			if (typeEffSkill == 176 && !isTargetGone(1)) {
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.yOffset - objBeFireMain.hOne / 2, Dir, objFireMain);
			}
			removeEff();
		}
	}
/**
 * Each method is driven by the anim frame counter. Most steps fire on exact anim values (==), so a
 * step is dropped if anim skips that value. Effects near the target are gated by isSlotBusy(2),
 * and effects near the caster by isSlotBusy(1).
 */


     private void updateEffType156() {
          // With anim below 20 and divisible by 5, this block runs on frames 0, 5, 10 and 15. The
          // knockback and hit effects therefore repeat four times before the frame 20 step.
          if (this.timer < 20 && this.timer % 5 == 0) {
               if (this.playSound) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               int offset = 28;
               // Dir 0 mirrors the horizontal offset, so the effect sits 28 pixels to the other
               // side of the caster.
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isTargetGone(2)) {
                    MainEffect.setHitTime(-6, this.objBeFireMain);
                    // Action is set to 3 only for typeObject 1, and an object already in Action 4
                    // keeps it.
                    if (this.objBeFireMain.typeObject == 1 && this.objBeFireMain.Action != 4) {
                         this.objBeFireMain.Action = 3;
                    }

                    GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
               }

               if (!this.isTargetGone(1)) {
                    // Shifting binds looser than division, so this is (hOne / 3) * 2 after integer
                    // truncation. For example, hOne = 50 gives 16 << 1 = 32, so y = objFireMain.y
                    // - heightOffset - 32 + 10.
                    GameScreen.addEffectEnd(25, 2, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
               }
          }

          if (this.timer == 20) {
               if (this.playSound) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               // This offset has the opposite sign to the 28 offset for the same Dir, placing the
               // timed effect on the other side of this effect's x.
               int offset = -15;
               if (this.Dir == 0) {
                    offset = 15;
               }

               // The 450 passed here is a timing argument. The stage variant at frame 5 passes 150
               // for effect 30.
               GameScreen.addEffectEnd_Time((short)171, 0, this.x + offset, this.y, 450, this.Dir, this.objFireMain);
          }

          if (this.timer == 32) {
               if (this.playSound) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               this.vibrateScreen(5, 5, 10, true);
               this.applyEffect(2, this.objBeFireMain);
               int offset = 28;
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isTargetGone(2)) {
                    GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
               }

               if (!this.isTargetGone(1)) {
                    GameScreen.addEffectEnd(54, 2, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
               }
          }

          if (this.timer >= this.fRemove) {
               this.removeEff();
          }
     }

     private void updateEffType83() {
          if (this.timer == 4) {
               if (this.playSound) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               int offset = 28;
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isTargetGone(2)) {
                    MainEffect.setHitTime(-6, this.objBeFireMain);
                    if (this.objBeFireMain.typeObject == 1 && this.objBeFireMain.Action != 4) {
                         this.objBeFireMain.Action = 3;
                    }

                    GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
               }

               if (!this.isTargetGone(1)) {
                    GameScreen.addEffectEnd(25, 2, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
               }
          }

          if (this.timer == 5) {
               if (this.playSound) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               int offset = -15;
               if (this.Dir == 0) {
                    offset = 15;
               }

               GameScreen.addEffectEnd_Time((short)30, 0, this.x + offset, this.y, 150, this.Dir, this.objFireMain);
          }

          // Types 83, 180 and 212 share the frame 4 and frame 5 steps above and differ only in
          // when and how often they hit. Type 83 hits once, at frame 15.
          if (this.typeEffSkill == 83) {
               if (this.timer == 15) {
                    if (this.playSound) {
                         float volume = mSound.volume;
                         mSound.play();
                    }

                    this.vibrateScreen(5, 5, 10, true);
                    this.applyEffect(2, this.objBeFireMain);
                    int offset = 28;
                    if (this.Dir == 0) {
                         offset = -28;
                    }

                    if (!this.isTargetGone(2)) {
                         GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
                         GameScreen.addEffectEnd(108, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
                    }

                    if (!this.isTargetGone(1)) {
                         GameScreen.addEffectEnd(25, 2, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
                         GameScreen.addEffectEnd(54, 0, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
                    }
               }
          } else if (this.typeEffSkill == 180) {
               // Types 180 and 212 hit twice, on frames 13 and 17.
               if (this.timer == 13 || this.timer == 17) {
                    if (this.playSound) {
                         float volume = mSound.volume;
                         mSound.play();
                    }

                    this.vibrateScreen(5, 5, 10, true);
                    this.applyEffect(2, this.objBeFireMain);
                    int offset = 28;
                    if (this.Dir == 0) {
                         offset = -28;
                    }

                    if (!this.isTargetGone(2)) {
                         GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
                         GameScreen.addEffectEnd(108, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
                    }

                    if (!this.isTargetGone(1)) {
                         GameScreen.addEffectEnd(25, 2, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
                         // The variant of effect 54 depends on the hit frame: 7 on frame 13, 6 on
                         // frame 17 (type 212 uses 9 there).
                         GameScreen.addEffectEnd(54, this.timer == 13 ? 7 : 6, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
                    }
               }
          } else if (this.typeEffSkill == 212) {
               // This update loop runs on every frame, even after anim reaches fRemove. That lets
               // the remaining points drain so the removal check at the end of the method can
               // pass.
               for (int i = 0; i < this.VecSubEff.size(); ++i) {
                    Point point = (Point)this.VecSubEff.elementAt(i);
                    point.update();
                    if (point.f >= point.fRe) {
                         // After removing the current element, later elements shift down one
                         // index. The --i keeps the loop from skipping the element that moved into
                         // slot i.
                         this.VecSubEff.removeElement(point);
                         --i;
                    }
               }

               if (this.timer < this.fRemove && this.timer % 3 == 0 && !GameCanvas.lowGraphic) {
                    Point point = new Point();
                    point.x = this.x + CRes.randomSigned(15);
                    point.y = this.y + 15 + CRes.randomSigned(5);
                    point.vx = CRes.randomSigned(2);
                    point.vy = -CRes.random(1, 4);
                    point.fRe = CRes.random(10, 14);
                    this.VecSubEff.addElement(point);
               }

               if (this.timer == 13 || this.timer == 17) {
                    if (this.playSound) {
                         float volume = mSound.volume;
                         mSound.play();
                    }

                    this.vibrateScreen(5, 5, 10, true);
                    this.applyEffect(2, this.objBeFireMain);
                    int offset = 28;
                    if (this.Dir == 0) {
                         offset = -28;
                    }

                    if (!this.isTargetGone(2)) {
                         GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
                         GameScreen.addEffectEnd(108, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
                    }

                    if (!this.isTargetGone(1)) {
                         GameScreen.addEffectEnd(25, 2, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
                         GameScreen.addEffectEnd(54, this.timer == 13 ? 7 : 9, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
                    }
               }
          }

          // Type 212 also waits for every sub-effect point to be gone before removal, so sparks
          // spawned on the last frames finish on screen. Other types are removed on the first
          // frame with anim at or past fRemove.
          if (this.timer >= this.fRemove && (this.typeEffSkill != 212 || this.VecSubEff.size() == 0)) {
               this.removeEff();
          }

     }

     private void updateEffType271() {
          // The removal check runs before this frame's point updates and spawns, and the method
          // keeps running after removeEff. Removal therefore sees the list as it was at the end of
          // the previous frame.
          if (this.timer >= this.fRemove && this.VecSubEff.size() == 0) {
               this.removeEff();
          }

          if (this.timer == 1) {
               if (this.playSound) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               int offset = -15;
               if (this.Dir == 0) {
                    offset = 15;
               }

               GameScreen.addEffectEnd_Time((short)171, 0, this.x + offset, this.y, 450, this.Dir, this.objFireMain);
          }

          if (this.timer == 10) {
               if (this.playSound) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               this.vibrateScreen(5, 5, 10, true);
               this.applyEffect(2, this.objBeFireMain);
               int offset = 28;
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isTargetGone(2)) {
                    GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
                    GameScreen.addEffectEnd(108, 5, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
               }

               if (!this.isTargetGone(1)) {
                    GameScreen.addEffectEnd(54, 5, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
               }

               // The x offset scales am_duong by 20, so am_duong = -1 places the effect 20 pixels
               // left of the caster.
               GameScreen.addEffectEnd(119, 3, this.objFireMain.x + this.am_duong * 20, this.objFireMain.y - this.objFireMain.hOne / 2 + 2, this.Dir, this.objFireMain);
          }

          // Frame 14 adds only a second caster-side effect 54 (variant 6), with no sound and no
          // hit.
          if (this.timer == 14) {
               int offset = 28;
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isTargetGone(1)) {
                    GameScreen.addEffectEnd(54, 6, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
               }
          }

          for (int i = 0; i < this.VecSubEff.size(); ++i) {
               Point point = (Point)this.VecSubEff.elementAt(i);
               point.update();
               if (point.f >= point.fRe) {
                    this.VecSubEff.removeElement(point);
                    --i;
               }
          }

          // New points are only added while anim is below fRemove. Once anim passes it, the list
          // can only shrink, which is what lets the removal check at the top succeed. With
          // lowGraphic set, nothing is spawned, so the list stays empty and removal is not
          // delayed.
          if (this.timer < this.fRemove && this.timer % 3 == 0 && !GameCanvas.lowGraphic) {
               Point point = new Point();
               point.x = this.x + CRes.randomSigned(15);
               point.y = this.y + 15 + CRes.randomSigned(5);
               point.vx = CRes.randomSigned(2);
               point.vy = -CRes.random(1, 4);
               point.fRe = CRes.random(10, 14);
               this.VecSubEff.addElement(point);
          }

     }

     private void updateEffType471() {
          if (this.timer >= this.fRemove && this.VecSubEff.size() == 0) {
               this.removeEff();
          }

          if (this.timer == 0) {
               if (this.playSound) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               int offset = -15;
               if (this.Dir == 0) {
                    offset = 15;
               }

               GameScreen.addEffectEnd_Time((short)171, 1, this.x + offset, this.y, 450, this.Dir, this.objFireMain);
          }

          if (this.timer == 10) {
               if (this.playSound) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               this.vibrateScreen(5, 5, 10, true);
               this.applyEffect(2, this.objBeFireMain);
               int offset = 28;
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isTargetGone(2)) {
                    GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
                    GameScreen.addEffectEnd(108, 5, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objFireMain);
               }

               if (!this.isTargetGone(1)) {
                    GameScreen.addEffectEnd(54, 5, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
               }

               GameScreen.addEffectEnd(182, 3, this.objFireMain.x + this.am_duong * 20, this.objFireMain.y - this.objFireMain.hOne / 2 + 2, this.Dir, this.objFireMain);
          }

          if (this.timer == 14) {
               int offset = 28;
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isTargetGone(1)) {
                    GameScreen.addEffectEnd(54, 6, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objFireMain);
               }
          }

          for (int i = 0; i < this.VecSubEff.size(); ++i) {
               Point point = (Point)this.VecSubEff.elementAt(i);
               point.update();
               if (point.f >= point.fRe) {
                    this.VecSubEff.removeElement(point);
                    --i;
               }
          }

          if (this.timer < this.fRemove && this.timer % 3 == 0 && !GameCanvas.lowGraphic) {
               Point point = new Point();
               point.x = this.x + CRes.randomSigned(15);
               point.y = this.y + 15 + CRes.randomSigned(5);
               point.vx = CRes.randomSigned(2);
               point.vy = -CRes.random(1, 4);
               point.fRe = CRes.random(10, 14);
               this.VecSubEff.addElement(point);
          }

     }

     private void updateEffType274() {
          // Removal needs both the frame limit and an empty point list. The spawner below stops at
          // fRemove, so the list drains within the largest fRe after that.
          if (this.timer >= this.fRemove && this.VecSubEff.size() == 0) {
               this.removeEff();
          }

          for (int i = 0; i < this.VecSubEff.size(); ++i) {
               Point point = (Point)this.VecSubEff.elementAt(i);
               point.update();
               if (point.f >= point.fRe) {
                    // Type 274 always takes the kind 2 branch. For the other types, kind decides
                    // between effect 71 (kind 2) and effect 38, and kind is passed to effect 38 as
                    // its variant.
                    int kind = CRes.random(3) + 1;
                    if (this.typeEffSkill == 274) {
                         kind = 2;
                    }

                    if (kind == 2) {
                         GameScreen.addEffectEnd(71, 0, point.x, point.y, this.Dir, this.objFireMain);
                         // The extra 108 effect is added only when randomInt(4) returns 0, so it
                         // appears on some expired points, not all.
                         if (CRes.random(4) == 0) {
                              GameScreen.addEffectEnd(108, 4, point.x, point.y, this.Dir, this.objFireMain);
                         }
                    } else {
                         GameScreen.addEffectEnd(38, kind, point.x, point.y, this.Dir, this.objFireMain);
                         if (CRes.random(4) == 0) {
                              if (kind == 1) {
                                   GameScreen.addEffectEnd(108, 3, point.x, point.y, this.Dir, this.objFireMain);
                              } else {
                                   GameScreen.addEffectEnd(108, 8, point.x, point.y, this.Dir, this.objFireMain);
                              }
                         }
                    }

                    // The point is removed only after its end effect has been placed at its last x
                    // and y.
                    this.VecSubEff.removeElement(point);
                    --i;
               }
          }

          // Unlike the other spawners, this one adds two points on every frame, not every third.
          // The points start around the target (objBeFireMain) rather than this effect's own
          // position.
          if (this.timer < this.fRemove && !GameCanvas.lowGraphic) {
               for (int i = 0; i < 2; ++i) {
                    Point point = new Point();
                    point.x = this.objBeFireMain.x + CRes.randomSigned(15);
                    point.y = this.objBeFireMain.y - this.objBeFireMain.hOne / 2 + CRes.randomSigned(10);
                    point.vx = CRes.randomSigned(4);
                    point.vy = CRes.randomSigned(5);
                    point.fRe = CRes.random(10, 14);
                    this.VecSubEff.addElement(point);
               }
          }

     }

     /**
      * All work happens once, on the first frame with anim at or past fRemove, and removeEff ends
      * the effect in that same frame.
      */
     private void updateEffType88() {
          if (this.timer >= this.fRemove) {
               if (!this.isTargetGone(1)) {
                    int offset = 20;
                    if (this.Dir == 0) {
                         offset = -20;
                    }

                    // Three copies of effect 16 are placed at 20, 13 and 5 pixels from the caster,
                    // mirrored when Dir is 0.
                    GameScreen.addEffectEnd(16, 1, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - this.objFireMain.hOne / 2 - 10, this.Dir, this.objFireMain);
                    int offset2 = 13;
                    if (this.Dir == 0) {
                         offset2 = -13;
                    }

                    GameScreen.addEffectEnd(16, 1, this.objFireMain.x + offset2, this.objFireMain.y - this.objFireMain.yOffset - this.objFireMain.hOne / 2 - 10, this.Dir, this.objFireMain);
                    int offset3 = 5;
                    if (this.Dir == 0) {
                         offset3 = -5;
                    }

                    GameScreen.addEffectEnd(16, 1, this.objFireMain.x + offset3, this.objFireMain.y - this.objFireMain.yOffset - this.objFireMain.hOne / 2 - 10, this.Dir, this.objFireMain);
               }

               if (!this.isTargetGone(2)) {
                    // The burst and hit happen only when slot 2 is free. If it is busy, the effect
                    // is removed without hitting.
                    this.vibrateScreen(3, 5, 10, false);
                    this.applyEffect(1, this.objBeFireMain);
                    GameScreen.addEffectEnd(10, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objBeFireMain.yOffset - this.objBeFireMain.hOne / 2, this.Dir, this.objFireMain);
               }

               this.removeEff();
          }

     }

     private void updateEffType89() {
          if (this.timer >= this.fRemove) {
               if (!this.isTargetGone(1)) {
                    int offset = 20;
                    if (this.Dir == 0) {
                         offset = -20;
                    }

                    GameScreen.addEffectEnd(16, 0, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.yOffset - this.objFireMain.hOne / 2 - 10, this.Dir, this.objFireMain);
                    int offset2 = 15;
                    if (this.Dir == 0) {
                         offset2 = -13;
                    }

                    // Each later copy sits 3 pixels lower (-10, -7, -4 above the caster's
                    // mid-height), giving a stepped trail.
                    GameScreen.addEffectEnd(16, 0, this.objFireMain.x + offset2, this.objFireMain.y - this.objFireMain.yOffset - this.objFireMain.hOne / 2 - 7, this.Dir, this.objFireMain);
                    int offset3 = 10;
                    if (this.Dir == 0) {
                         offset3 = -5;
                    }

                    GameScreen.addEffectEnd(16, 0, this.objFireMain.x + offset3, this.objFireMain.y - this.objFireMain.yOffset - this.objFireMain.hOne / 2 - 4, this.Dir, this.objFireMain);
               }

               if (!this.isTargetGone(2)) {
                    // Unlike finishBurstA, no spawnBurst happens here, only the hit and effect 10
                    // on the target.
                    this.applyEffect(1, this.objBeFireMain);
                    GameScreen.addEffectEnd(10, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objBeFireMain.yOffset - this.objBeFireMain.hOne / 2, this.Dir, this.objFireMain);
               }

               this.removeEff();
          }

     }
// Skill effect: per-frame update routines for several skill variants.


	private void updateEffType87()
	{
		// While stage is below fRemove and phase 3 is not reported done, the scripted sequence
		// runs. Otherwise the finishing branch runs and removes the effect.
		if (timer < fRemove && !isTargetGone(3))
		{
			// The movement flag is false on stages 20–22, 26–28 and 32–34, and from 38 on, so the
			// attacker holds still around each hit.
			objFireMain.isSkillMove = (timer > 12 && timer < 20) || (timer > 22 && timer < 26) || (timer > 28 && timer < 32)  || (timer > 34 && timer < 38) ;
			if(timer==17)
			{
				objFireMain.y = objBeFireMain.y ;
				// Three frames of lift at stages 17–19 add 8 + 4 + 2 = 14 to flyHeight before
				// stage 20 pins it to 20.
				bounceSpeed = 8 ;
			}
			if(timer<20&&timer>=17)
			{
				objBeFireMain.yOffset += bounceSpeed;
				bounceSpeed /= 2;
			}
			if(timer>=20&&timer<26)
			{
				bounceSpeed = 0;
				objBeFireMain.yOffset = 20;
				objFireMain.yOffset = 15;
			}
			if (timer == 20 )
			{
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}

				vibrateScreen(5, 5, 10, true);
				int i = 2;
				// Dir 0 mirrors every horizontal offset. The attacker is placed on the side of
				// startX opposite the offset.
				if (Dir == 0) i = -2;
				objFireMain.x =  startX - i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				applyEffect(0, objBeFireMain);
				// The effect is anchored at the target's position, raised by its flyHeight and by
				// half its height hOne.
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain); 
				int subType = 1;
				// i still holds the placement offset here, so other skill types draw this effect 2
				// ahead. Types 184 and 216 use a wider offset and a negative subtype.
				if(typeEffSkill == 184||typeEffSkill == 216)
				{
					subType=-1;
					i = 10;
					if (Dir == 0) i = -10;
				}
				GameScreen.addEffectEnd(16, subType, objFireMain.x + i, objFireMain.y - objFireMain.yOffset-objFireMain.hOne/2-10+5, Dir, objFireMain); 
				if(typeEffSkill == 216)GameScreen.addEffectEnd(136, 0, objFireMain.x + i, objFireMain.y - objFireMain.yOffset-objFireMain.hOne/2-10+5, Dir, objFireMain); 
			}
			if(timer>=26&&timer<32)
			{
				objBeFireMain.yOffset = 30;
				objFireMain.yOffset = 25;
			}
			if (timer == 26 )
			{
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}

				vibrateScreen(5, 5, 10, true);
				// Each later hit flips Dir first, so the attacker alternates sides of startX, with
				// offsets 2, then 30, then 20, each mirrored by the new Dir.
				toggleDir();
				objFireMain.Dir = Dir;
				int i = 30;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX -  i;
				objFireMain.y =startY+objBeFireMain.hOne/2;
				applyEffect(0, objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain); 
				int subType = 2;
				if(typeEffSkill == 184||typeEffSkill == 216)
				{
					subType=-2;
					i = 15;
					if (Dir == 0) i = -15;
				}
				GameScreen.addEffectEnd(16, subType, objFireMain.x + i, objFireMain.y - objFireMain.yOffset-objFireMain.hOne/2+5, Dir, objFireMain); 
			}
			if ( timer == 32 )
			{
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}

				toggleDir();
				objFireMain.Dir = Dir;
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX -  i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				applyEffect(0, objBeFireMain);
				// Heights are raised before the effect below is placed, so that effect uses a
				// flyHeight of 40 rather than 30.
				objBeFireMain.yOffset = 40;
				objFireMain.yOffset = 35;
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain);
				int subType = 1;
				if(typeEffSkill == 184||typeEffSkill == 216)
				{
					subType=-1;
					i = 10;
					if (Dir == 0) i = -10;
				}
				GameScreen.addEffectEnd(16, subType, objFireMain.x + i, objFireMain.y - objFireMain.yOffset-objFireMain.hOne/2-10+5, Dir, objFireMain); 
			}
			if(timer == 38)
			{
				toggleDir();
				objFireMain.Dir = Dir;
				Point_Focus focus = new Point_Focus();
				int i = 20;
				if (Dir == 0) i = -i;
				// Swap the start point with x/y so the return trip aims from where the effect
				// ended back to where it began. Example: startX 100, x 160, Dir not 0: after the
				// swap startX is 160, x is 100, objFireMain.x is 80 and dDx is 160 - 80 = 80.
				int tx=startX;
				int ty=startY;
				startX=x;
				startY=y;
				x=tx;
				y=ty;
				int dDx=startX-(x-i);
				int dDy=startY-y;
				objFireMain.x = x - i;
				objFireMain.y = y;
				objFireMain.yOffset = 0;
				objBeFireMain.yOffset = 0;
				setSpeed(dDx, dDy, focus);
				objFireMain.vx= focus.vx;
				objFireMain.vy= -focus.vy;
				objFireMain.toX=focus.toX;
				objFireMain.toY=focus.toY;
			}
			// Within vMax of the target, motion stops and the target is pinned to the current
			// position, so later frames keep it there.
			if ( (timer > 38) && (MainObject.getDistance(objFireMain.x, objFireMain.y, objFireMain.toX, objFireMain.toY) < vMax) )
			{
				objFireMain.vx = 0;
				objFireMain.vy = 0;
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y;
			}
		}
		else
		{	 
			if(playSound)
			{
				float volume = mSound.volume;
				mSound.play();
				
			}
			// Each finishing step sits behind its own phase check. Phase 2 is the final hit on
			// objBeFireMain, and phase 1 is the closing effect and stopping objFireMain.
			if (!isTargetGone(2))
			{
				applyEffect(2,objBeFireMain);
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain); 
			}
			if (!isTargetGone(1))
			{
				int i = 0;
				// Closing effect subtype is 2 for 184, 3 for 216 and 0 otherwise.
				if(typeEffSkill == 184)   i = 2;
				else if(typeEffSkill == 216) i = 3;
				GameScreen.addEffectEnd(26, i, objBeFireMain.x, objBeFireMain.y, Dir, objFireMain);
				objFireMain.vx = 0;
				objFireMain.vy = 0; 
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y; 
				objFireMain.isSkillMove = false; 
			}
			removeEff();
		}
	}


	/**
	 * Same lift-and-hit script as generateSkillEffects_B, with hits at stages 10, 16 and 22 and
	 * the return at 28. It spawns VecEff particles instead of effect 16.
	 */
	private void updateEffType282()
	{
		if (timer < fRemove && !isTargetGone(3))
		{
			objFireMain.isSkillMove = (timer > 12 && timer < 20) || (timer > 22 && timer < 26) || (timer > 28 && timer < 32)  || (timer > 34 && timer < 38) ;
			if(timer==17)
			{
				objFireMain.y = objBeFireMain.y ;
				bounceSpeed = 8 ;
			}
			if(timer<20&&timer>=17)
			{
				objBeFireMain.yOffset += bounceSpeed;
				bounceSpeed /= 2;
			}
			if(timer>=20&&timer<26)
			{
				bounceSpeed = 0;
				objBeFireMain.yOffset = 20;
				objFireMain.yOffset = 15;
			}
			if (timer == 10 )
			{
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}

				vibrateScreen(5, 5, 10, true);
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX - i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				applyEffect(0, objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain);
				addSparkPair(1, startX+CRes.random(5), startY-20);
			}

			// This runs after the 20/15 block above, so on stages 20 and 21 these heights are
			// kept; it also overwrites the stage 17–19 lift.
			if(timer>=16&&timer<22)
			{
				objBeFireMain.yOffset = 30;
				objFireMain.yOffset = 25;
			}
			if ( timer == 16 )
			{
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}

				vibrateScreen(5, 5, 10, true);
				toggleDir();
				objFireMain.Dir = Dir;
				int i = 30;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX - i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				applyEffect(0, objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain); 
				addSparkPair(0, startX+CRes.random(5), startY-20);

			}

			if (timer == 22 )
			{
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}

				toggleDir();
				objFireMain.Dir = Dir;
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX -  i;
				objFireMain.y = startY+objBeFireMain.hOne/2;
				applyEffect(0,objBeFireMain);
				objBeFireMain.yOffset = 40;
				objFireMain.yOffset = 35;
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain);

				addSparkPair(1, startX+CRes.random(5), startY-20);
			}

			if(timer == 28)
			{
				toggleDir();
				objFireMain.Dir = Dir;
				Point_Focus focus = new Point_Focus();
				int i = 20;
				if (Dir == 0) i = -i;
				int tx=startX;
				int ty=startY;
				startX=x;
				startY=y;
				x=tx;
				y=ty;
				int dDx=startX-(x-i);
				int dDy=startY-y;
				objFireMain.x = x - i;
				objFireMain.y = y;
				objFireMain.yOffset = 0;
				objBeFireMain.yOffset = 0;
				setSpeed(dDx, dDy, focus);
				objFireMain.vx= focus.vx;
				objFireMain.vy= -focus.vy;
				objFireMain.toX=focus.toX;
				objFireMain.toY=focus.toY;
			}

			if ((timer > 28) && (MainObject.getDistance(objFireMain.x, objFireMain.y, objFireMain.toX, objFireMain.toY) < vMax) )
			{
				objFireMain.vx = 0;
				objFireMain.vy = 0;
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y;
			}

			// Removing at i and then decrementing i keeps the element that shifted into slot i
			// from being skipped.
			for(int i=0;i<VecEff.size();i++)
			{
				Point ef=(Point)VecEff.elementAt(i);
				ef.update();
				if(ef.f>=ef.fRe) {VecEff.removeElement(ef);i--;}
			}
		}
		else
		{
			if(playSound)
			{
				float volume = mSound.volume;
				mSound.play();
				
			}
			if (!isTargetGone(2))
			{
				applyEffect(2,objBeFireMain);
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain);

			}
			if (!isTargetGone(1))
			{
				int i = 4;
				GameScreen.addEffectEnd(26, i, objBeFireMain.x, objBeFireMain.y, Dir, objFireMain);

				objFireMain.vx = 0;
				objFireMain.vy = 0; 
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y; 
				objFireMain.isSkillMove = false; 
			}
			removeEff();
		}
	} 


	private void updateEffType93()
	{
		if (timer < fRemove && !isTargetGone(3))
		{
			// Movement follows the mframe table, so mframe needs an entry for every stage below
			// fRemove.
			objFireMain.isSkillMove = mframe[timer]>-2 ; 

			if(timer==14)
			{
				objFireMain.y = objBeFireMain.y ;
				bounceSpeed = 8 ;
			}

			// The lift at stages 14–17 steps 8, 4, 2, 1, but the 30/25 block below runs later in
			// the same frame and sets the heights that are kept.
			if(timer<18&&timer>=14)
			{
				objBeFireMain.yOffset += bounceSpeed;
				bounceSpeed /= 2;
			}
			if(timer>=18&&timer<26)
			{
				bounceSpeed = 0;
				objBeFireMain.yOffset = 20;
				objFireMain.yOffset = 15;
			}

			if (timer == 10 )
			{
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}

				vibrateScreen(5, 5, 10, true);
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX - i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				applyEffect(0,objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain);

				addSparkPair(1, startX+CRes.random(5), startY-20);

			}

			if(timer>=14&&timer<22)
			{
				objBeFireMain.yOffset = 30;
				objFireMain.yOffset = 25;
			}
			if ( timer == 16 ) 
			{
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}

				vibrateScreen(5, 5, 10, true);
				toggleDir();
				objFireMain.Dir = Dir;
				int i = 30;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX - i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				applyEffect(0,objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain);

				addSparkPair(0, startX+CRes.random(5), startY-20);
			}

			if ( timer == 22 )
			{
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}

				toggleDir();
				objFireMain.Dir = Dir;
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX -  i;
				objFireMain.y = startY+objBeFireMain.hOne/2;
				applyEffect(0,objBeFireMain);
				objBeFireMain.yOffset = 40;
				objFireMain.yOffset = 35;
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain);

				addSparkPair(1, startX+CRes.random(5), startY-20);
			}

			if(timer == 28)
			{
				toggleDir();
				objFireMain.Dir = Dir;
				Point_Focus focus = new Point_Focus();
				int i = 20;
				if (Dir == 0) i = -i;
				int tx=startX;
				int ty=startY;
				startX=x;
				startY=y;
				x=tx;
				y=ty;
				int dDx=startX-(x-i);
				int dDy=startY-y;
				objFireMain.x = x - i;
				objFireMain.y = y;
				objFireMain.yOffset = 0;
				objBeFireMain.yOffset = 0;
				setSpeed(dDx, dDy, focus);
				objFireMain.vx= focus.vx;
				objFireMain.vy= -focus.vy;
				objFireMain.toX=focus.toX;
				objFireMain.toY=focus.toY;
			}

			if ( (timer > 28) && (MainObject.getDistance(objFireMain.x, objFireMain.y, objFireMain.toX, objFireMain.toY) < vMax) )
			{
				objFireMain.vx = 0;
				objFireMain.vy = 0;
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y;
			}

			for(int i=0;i<VecEff.size();i++)
			{
				Point ef=(Point)VecEff.elementAt(i);
				ef.update();
				if(ef.f>=ef.fRe) {VecEff.removeElement(ef);i--;}
			}

			// Sub-effects in VecSubEff are only advanced after stage 30 and are not removed here.
			if(timer > 30)
			{
				for(int i=0;i<VecSubEff.size();i++)
				{
					((Point_Focus)VecSubEff.elementAt(i)).update();
				}
			}

		}
		else
		{ 
			if(playSound)
			{
				float volume = mSound.volume;
				mSound.play();
				
			}
			if (!isTargetGone(2))
			{
				applyEffect(2,objBeFireMain);
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain);

			}
			if (!isTargetGone(1))
			{
				int i = 5;
				GameScreen.addEffectEnd(26, i, objBeFireMain.x, objBeFireMain.y, Dir, objFireMain);
				objFireMain.vx = 0;
				objFireMain.vy = 0; 
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y; 
				objFireMain.isSkillMove = false; 
			}
			removeEff();
		}
	} 

	/**
	 * Shorter variant with hits at 10, 16 and 22, where stage 22 also delivers the phase-2 hit.
	 * There is no return trip.
	 */
	private void updateEffType482()
	{
		if (timer < fRemove && !isTargetGone(3))
		{
			objFireMain.isSkillMove = (timer > 2 && timer < 10) || (timer > 12 && timer < 16) || (timer > 18 && timer < 22) ;
			if(timer==7)
			{
				objFireMain.y = objBeFireMain.y ;
				bounceSpeed = 8 ;
			}
			// Lift at stages 7–9 adds 8 + 4 + 2 = 14 before stage 10 pins flyHeight to 20.
			if(timer<10&&timer>=7)
			{
				objBeFireMain.yOffset += bounceSpeed;
				bounceSpeed /= 2;
			}
			if(timer>=10&&timer<16)
			{
				bounceSpeed = 0;
				objBeFireMain.yOffset = 20;
				objFireMain.yOffset = 15;
			}
			if (timer == 10 )
			{
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}

				vibrateScreen(5, 5, 10, true);
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX - i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				applyEffect(0, objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain); 

				GameScreen.addEffectEnd(16, 1, objFireMain.x + i, objFireMain.y - objFireMain.yOffset-objFireMain.hOne/2-10+5, Dir, objFireMain); 
			}
			if(timer>=16&&timer<22)
			{
				objBeFireMain.yOffset = 30;
				objFireMain.yOffset = 25;
			}
			if (timer == 16 )
			{
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}

				vibrateScreen(5, 5, 10, true);
				toggleDir();
				objFireMain.Dir = Dir;
				int i = 30;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX -  i;
				objFireMain.y = startY+objBeFireMain.hOne/2;
				applyEffect(0, objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain); 
				GameScreen.addEffectEnd(16, 2, objFireMain.x + i, objFireMain.y - objFireMain.yOffset-objFireMain.hOne/2+5, Dir, objFireMain); 
			}
			if ( timer == 22 )
			{
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}

				toggleDir();
				objFireMain.Dir = Dir;
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX -  i;
				objFireMain.y = startY +objBeFireMain.hOne/2;
				applyEffect(0, objBeFireMain);
				objBeFireMain.yOffset = 40;
				objFireMain.yOffset = 35;
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain);

				GameScreen.addEffectEnd(16, 1, objFireMain.x + i, objFireMain.y - objFireMain.yOffset-objFireMain.hOne/2-10+5, Dir, objFireMain); 
				if(playSound)
				{
					float volume = mSound.volume;
					mSound.play();
					
				}
				if (!isTargetGone(2))
				{
					applyEffect(2,objBeFireMain);
					GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.yOffset - objBeFireMain.hOne/2, Dir, objFireMain);

				}
			}

			// No aimAt runs in this variant, so this only settles whatever target objFireMain
			// already has.
			if ((timer > 23) && (MainObject.getDistance(objFireMain.x, objFireMain.y, objFireMain.toX, objFireMain.toY) < vMax) )
			{
				objFireMain.vx = 0;
				objFireMain.vy = 0;
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y;
			}
		}
		else
		{
			// Closing effects appear both beside objFireMain (offset 30, mirrored by Dir) and on
			// objBeFireMain. The subtype is 2 for 184, 5 for 482 and 0 otherwise.
			if (!isTargetGone(1))
			{
				int i = 30;
				if (Dir == 0) i = -i;
				int typeEffSub = 0;
				if(typeEffSkill == 184)   typeEffSub = 2;
				if(typeEffSkill == 482)   typeEffSub = 5;
				GameScreen.addEffectEnd(26, typeEffSub, objFireMain.x + i, objFireMain.y - 5, Dir, objFireMain);
				GameScreen.addEffectEnd(26, typeEffSub, objBeFireMain.x  , objBeFireMain.y, Dir, objFireMain);
				GameScreen.addEffectEnd(108, 3, objFireMain.x + i, objFireMain.y - 35, Dir, objFireMain);
				objFireMain.vx = 0;
				objFireMain.vy = 0; 
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y; 
				objFireMain.isSkillMove = false;
			}
			removeEff();
		}
	}
// Part 21 of 28 of the Effect_Skill class: update routines of the fire skills, which move the focus
// points, push the target up, drive the caster and play the skill's sounds and effects.
// The other members of the class are declared in the other parts.


	private void updateEffType157() {
		if (timer < fRemove && !isTargetGone(3)) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus focus = (Point_Focus) VecEff.elementAt(i);
				focus.update();
				// One frame after its hit, the focus stops and retargets the target's current
				// position.
				if (focus.elapsed == focus.duration + 1) {
					focus.vx = 0;
					focus.vy = 0;
					focus.toX = objBeFireMain.x;
					focus.toY = objBeFireMain.y;
				}
				// A focus lives 10 frames past its hit before it is dropped.
				if (focus.elapsed > focus.duration + 10) {
					// xóa focus hết hạn để đỡ làm nặng Array
					VecEff.removeElement(focus);
					// removeElement shifts later elements down one slot, so stepping i back makes
					// the next pass visit the element that moved into slot i. Only the decrement
					// matters, since i is at least -1 after it.
					if (--i < -1)
						continue;
				}
			}

			if (timer <= fRemove) {
				if (timer == 21)
					pushSpeed = 12;
				// Frames 21 to 26 lift the target by 12, 10, 8, 6, 4 and 2, so 42 in total, and
				// pushSpeed ends at 0.
				if (timer >= 21 && timer <= 26) {
					objBeFireMain.yOffset += pushSpeed;
					pushSpeed -= 2;
				}
				// After the lift the heights are pinned: the target at 45, the caster at 40 on the
				// target's y. The pair stays level until fRemove.
				if (timer > 26) {
					pushSpeed = 0;
					applyEffect(-1, objBeFireMain);
					objFireMain.y = objBeFireMain.y;
					objFireMain.vx = 0;
					objFireMain.yOffset = 40;
					objBeFireMain.yOffset = 45;
				} else if (timer == 24) {
					applyEffect(-1, objBeFireMain);
					int xx = objBeFireMain.x - 10;
					if (Dir == 0)
						xx = objBeFireMain.x + 10;
					int dx = xx - objFireMain.x;
					// The caster closes on a spot 10 px short of the target, using integer
					// division. For example, with the target at 100, the caster at 60 and Dir not
					// 0: xx is 90, dx is 30 and vx is 7.
					objFireMain.vx = dx / 4;
				} else if (timer >= 22)
					applyEffect(-1, objBeFireMain);
			}

			if (timer == 5 || timer == 37) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}

				vibrateScreen(5, 5, 10, true);
				// Mode 0 is set only on the first hit of the pair; the later frame only adds
				// effects.
				if (timer == 5)
					applyEffect(0, objBeFireMain);

				int dx = 20;
				if (Dir == 0)
					dx = -20;

				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.yOffset - objBeFireMain.hOne / 2, Dir, objFireMain);
				GameScreen.addEffectEnd(16, 1, objFireMain.x + dx, objFireMain.y - objFireMain.yOffset - objFireMain.hOne / 2 - 10
						+ 5, Dir, objFireMain);
			}
			if (timer == 10 || timer == 42) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}

				if (timer == 10)
					applyEffect(0, objBeFireMain);

				int dx = 30;
				if (Dir == 0)
					dx = -30;
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.yOffset - objBeFireMain.hOne / 2, Dir, objFireMain);
				GameScreen.addEffectEnd(16, 2, objFireMain.x + dx, objFireMain.y - objFireMain.yOffset - objFireMain.hOne / 2
						+ 5, Dir, objFireMain);
			}

			if (timer == 47) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
				int dx = 20;
				if (Dir == 0)
					dx = -20;
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.yOffset - objBeFireMain.hOne / 2, Dir, objFireMain);
				GameScreen.addEffectEnd(16, 1, objFireMain.x + dx, objFireMain.y - objFireMain.yOffset - objFireMain.hOne / 2 - 10
						+ 5, Dir, objFireMain);
			}

			if (timer == 12)
				GameScreen.addEffectEnd_Time((short) 30, 0, objFireMain.x, objFireMain.y - (objFireMain.hOne / 2), 300, Dir, objFireMain);

			if (timer == 22) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
					float volume2 = mSound.volume;
					mSound.play();

				}

				vibrateScreen(5, 5, 10, true);

				int dx = 20;
				if (Dir == 0)
					dx = -20;

				applyEffect(0, objBeFireMain);
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.yOffset - objBeFireMain.hOne / 2, Dir, objFireMain);
				GameScreen.addEffectEnd(16, 1, x + dx, objFireMain.y - objFireMain.yOffset - objFireMain.hOne / 2 - 10 + 5, Dir, objFireMain);

				// The focus starts at the target's offset from this effect's x and y.
				Point_Focus focus = setSpeed(objBeFireMain.x - x, objBeFireMain.y - y, new Point_Focus());
				VecEff.addElement(focus);
			}
		} else {
			// While state 1 is active the caster keeps its motion; otherwise vx and flyHeight are
			// zeroed before removal.
			if (!isTargetGone(1))
				objFireMain.vx = objFireMain.yOffset = 0;
			removeEff();
		}
	}

	private void updateEffType86() {
		if (timer < fRemove && !isTargetGone(3)) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus focus = (Point_Focus) VecEff.elementAt(i);
				focus.update();
				if (focus.elapsed == focus.duration + 1) {
					focus.vx = 0;
					focus.vy = 0;
					// Skills 183 and 215 let the focus drift up with vy -4 and keep it 7 frames
					// past its hit instead of 5.
					if (typeEffSkill == 183 || typeEffSkill == 215)
						focus.vy = -4;
					focus.toX = objBeFireMain.x;
					focus.toY = objBeFireMain.y;
				}

				if (typeEffSkill == 183 || typeEffSkill == 215) {
					if (focus.elapsed > focus.duration + 7) {
						VecEff.removeElement(focus);// xóa focus hết hạn để đỡ làm nặng Array
						if (--i < -1)
							continue;
					}
				} else {
					if (focus.elapsed > focus.duration + 5) {
						VecEff.removeElement(focus);// xóa focus hết hạn để đỡ làm nặng Array
						if (--i < -1)
							continue;
					}
				}
			}

			// This is the same lift as in updateFireSkillA, shifted to frames 1 to 6, with the
			// heights pinned from frame 7 to 14.
			if (timer <= 14) {
				if (timer == 1)
					pushSpeed = 12;
				if (timer > 0 && timer <= 6) {
					objBeFireMain.yOffset += pushSpeed;
					pushSpeed -= 2;
				}
				if (timer > 6) {
					pushSpeed = 0;
					applyEffect(-1, objBeFireMain);
					objFireMain.y = objBeFireMain.y;
					objFireMain.vx = 0;
					objFireMain.yOffset = 40;
					objBeFireMain.yOffset = 45;
				} else if (timer == 4) {
					applyEffect(-1, objBeFireMain);
					int xx = objBeFireMain.x - 10;
					if (Dir == 0)
						xx = objBeFireMain.x + 10;
					int dx = xx - objFireMain.x;
					objFireMain.vx = dx / 4;
				} else if (timer >= 2)
					applyEffect(-1, objBeFireMain);
			}

			if (timer == 8 || timer == 12) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
				vibrateScreen(5, 5, 10, true);

				applyEffect(1, objBeFireMain);
				int dx = 20;
				if (Dir == 0)
					dx = -20;
				int idEff = 1;
				// Skill 183 uses variant -1 of effect 16, and skill 215 draws effect 135 in place
				// of effect 16.
				if (typeEffSkill == 183)
					idEff = -1;
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.yOffset - objBeFireMain.hOne / 2, Dir, objFireMain);
				GameScreen.addEffectEnd(108, 2, objFireMain.x + dx, objFireMain.y - objFireMain.yOffset - objFireMain.hOne / 2 - 10
						+ 5, Dir, objFireMain);

				if (typeEffSkill == 215)
					GameScreen.addEffectEnd(135, 0, objFireMain.x + dx, objFireMain.y - objFireMain.yOffset - objFireMain.hOne / 2 - 5
							+ 5, Dir, objFireMain);
				else
					GameScreen.addEffectEnd(16, idEff, objFireMain.x + dx, objFireMain.y - objFireMain.yOffset - objFireMain.hOne / 2 - 10
							+ 5, Dir, objFireMain);

			}

			if (timer == 1) {
				Point_Focus focus = setSpeed(objBeFireMain.x - x, objBeFireMain.y - y, new Point_Focus());
				VecEff.addElement(focus);
			}
		} else {
			if (!isTargetGone(1))
				objFireMain.vx = objFireMain.yOffset = 0;
			removeEff();
		}
	}

	private void updateEffType281() {
		if (timer < fRemove && !isTargetGone(3)) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus focus = (Point_Focus) VecEff.elementAt(i);
				focus.update();
				if (focus.elapsed == focus.duration + 1) {
					focus.vx = 0;
					focus.vy = -4;
				}
				if (focus.elapsed > focus.duration + 7) {
					VecEff.removeElement(focus);// xóa focus hết hạn để đỡ làm nặng Array
					if (--i < -1)
						continue;
				}
			}

			if (timer <= 14) {
				if (timer == 1)
					pushSpeed = 12;

				if (timer > 0 && timer <= 6) {
					objBeFireMain.yOffset += pushSpeed;
					pushSpeed -= 2;
				}
				if (timer > 6) {
					pushSpeed = 0;
					applyEffect(-1, objBeFireMain);
					objFireMain.y = objBeFireMain.y;
					objFireMain.vx = 0;
					objFireMain.yOffset = 40;
					objBeFireMain.yOffset = 45;
				} else if (timer == 4)
					applyEffect(-1, objBeFireMain);
				else if (timer >= 2)
					applyEffect(-1, objBeFireMain);
			}

			if (timer == 8 || timer == 12) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
				vibrateScreen(5, 5, 10, true);

				applyEffect(1, objBeFireMain);
				int dx = 20;
				if (Dir == 0)
					dx = -20;
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.yOffset - objBeFireMain.hOne / 2, Dir, objFireMain);
				GameScreen.addEffectEnd(108, 2, objFireMain.x + dx, objFireMain.y - objFireMain.yOffset - objFireMain.hOne / 2 - 10
						+ 5, Dir, objFireMain);
			}

			if (timer == 1) {
				int dx = 0;
				// The focus starts at x offset 0 and is aimed straight at the target's position.
				Point_Focus focus = setSpeed(dx, objBeFireMain.y - y, new Point_Focus());
				focus.toX = objBeFireMain.x;
				focus.toY = objBeFireMain.y;
				VecEff.addElement(focus);
				dx = 5;
				if (Dir == 0)
					dx = -5;
				GameScreen.addEffectEnd(170, 0, objFireMain.x + dx, objFireMain.y + 22, Dir, objFireMain);
			}

			// update tat ca point trong VecSubEff
			for (int i = 0; i < VecSubEff.size(); i++)
				if (timer > 8 + (i << 2))
					((Point_Focus) VecSubEff.elementAt(i)).update();
		} else {
			// Besides zeroing vx and flyHeight, this also clears inSkillMove so the caster leaves
			// skill movement.
			if (!isTargetGone(1)) {
				objFireMain.vx = objFireMain.yOffset = 0;
				objFireMain.isSkillMove = false;
			}
			removeEff();
		}
	}

	private void updateEffType481() {
		if (timer < fRemove && !isTargetGone(3)) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus focus = (Point_Focus) VecEff.elementAt(i);
				focus.update();
				if (focus.elapsed == focus.duration + 1) {
					focus.vx = 0;
					focus.vy = -4;
				}

				if (focus.elapsed > focus.duration + 7) {
					VecEff.removeElement(focus);// xóa focus hết hạn để đỡ làm nặng Array
					if (--i < -1)
						continue;
				}
			}

			if (timer <= 14) {
				if (timer == 1)
					pushSpeed = 12;
				if (timer > 0 && timer <= 6) {
					objBeFireMain.yOffset += pushSpeed;
					pushSpeed -= 2;
				}
				if (timer > 6) {
					pushSpeed = 0;
					applyEffect(-1, objBeFireMain);
					objFireMain.y = objBeFireMain.y;
					objFireMain.vx = 0;
					objFireMain.yOffset = 40;
					objBeFireMain.yOffset = 45;
				} else if (timer == 4)
					applyEffect(-1, objBeFireMain);
				else if (timer >= 2)
					applyEffect(-1, objBeFireMain);
			}

			if (timer == 8 || timer == 12) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
				vibrateScreen(5, 5, 10, true);

				applyEffect(1, objBeFireMain);
				int dx = 20;
				if (Dir == 0)
					dx = -20;
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.yOffset - objBeFireMain.hOne / 2, Dir, objFireMain);

				GameScreen.addEffectEnd(108, 2, objFireMain.x + dx, objFireMain.y - objFireMain.yOffset - objFireMain.hOne / 2 - 10
						+ 5, Dir, objFireMain);
			}
			if (timer == 1) {
				int dx = 0;
				Point_Focus focus = setSpeed(dx, objBeFireMain.y - y, new Point_Focus());
				focus.toX = objBeFireMain.x;
				focus.toY = objBeFireMain.y;
				VecEff.addElement(focus);

				dx = 5;
				if (Dir == 0)
					dx = -5;
				GameScreen.addEffectEnd(181, 0, objFireMain.x + dx, objFireMain.y + 22, Dir, objFireMain);
			}

			// update tat ca point trong VecSubEff
			for (int i = 0; i < VecSubEff.size(); i++)
				if (timer > 8 + (i << 2))
					((Point_Focus) VecSubEff.elementAt(i)).update();
		} else {
			if (!isTargetGone(1)) {
				objFireMain.vx = objFireMain.yOffset = 0;
				objFireMain.isSkillMove = false;
			}
			removeEff();
		}
	}

	private void updateEffType85() {
		// The effect ends once fRemove is reached with VecEff empty, or at once when state 1 is
		// active.
		if ((timer >= fRemove && VecEff.size() == 0) || isTargetGone(1)) {
			removeEff();
		} else {
			// Frames 5, 10 and 15 add three side points that later fire along with the caster. One
			// is 30 px to one side, and two are 10 px to the other side at 35 above and below.
			if (timer == 5) {
				int dx = 30;
				if (Dir == 2)
					dx = -30;
				Point point = new Point(objFireMain.x + dx, objFireMain.y);
				VecSubEff.addElement(point);
			}
			if (timer == 10) {
				int dx = -10;
				if (Dir == 2)
					dx = 10;
				Point point = new Point(objFireMain.x + dx, objFireMain.y - 35);
				VecSubEff.addElement(point);
			}
			if (timer == 15) {
				int dx = -10;
				if (Dir == 2)
					dx = 10;
				Point point = new Point(objFireMain.x + dx, objFireMain.y + 35);
				VecSubEff.addElement(point);
			}

			if (timer == 22 || timer == 25) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.play();
				}
			}

			// every third frame, fire at the next target, or at random spots once all targets are served
			if (timer >= 18) {
				// Shots go out on frames 18, 21, 24 and so on. Each takes one entry of
				// vecObjsBeFire, null or unknown entries included, so each target gets a single
				// volley.
				if (timer % 3 == 0) {
					if (hitIndex < vecObjsBeFire.size()) {
						Object_Effect_Skill obj_To = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex++);
						if (obj_To != null) {
							MainObject obj = MainObject.get_Object(obj_To.ID, obj_To.tem);
							if (obj != null) {
								int rx = 0;
								if (objFireMain.x < obj.x)
									rx = 2;
								int dx = 12;
								if (Dir == 0)
									dx = -12;
								int idEff = 2;
								if (typeEffSkill == 182)
									idEff = 3;

								// (hOne / 3 << 1) is two thirds of the height; hOne 60 gives 40.
								GameScreen.addEffectEnd_ObjTo((short) 13, idEff, objFireMain.x + dx, objFireMain.y - objFireMain.yOffset
										- (objFireMain.hOne / 3 << 1) + 10, obj.ID, obj.typeObject, (byte) rx, objFireMain);

								// Every side point fires the same shot at the same target.
								for (int k = 0; k < VecSubEff.size(); k++) {
									Point point = (Point) VecSubEff.elementAt(k);
									int dx2 = -20;
									if (Dir == 2)
										dx2 = 20;
									GameScreen.addEffectEnd_ObjTo((short) 13, idEff, point.x + dx + dx2, point.y - (objFireMain.hOne / 2),
											obj.ID, obj.typeObject, (byte) rx, objFireMain);
								}
							}
						}
					} else {
						int dx = 12;
						if (Dir == 0)
							dx = -12;
						int idEff = 0;
						if (typeEffSkill == 182)
							idEff = 3;
						// Once all targets are served, the caster and each side point fire a stray
						// shot with chance 1 in 3, aimed near am_duong * 120 with random spread.
						if (CRes.random(3) == 0) {
							int xDes = objFireMain.x + dx + am_duong * 120 + CRes.randomSigned(20);
							int yDes = objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10
									- objFireMain.hOne / 2 + CRes.randomSigned(80);
							GameScreen.addEffectEnd_ToPoint((short) 13, idEff, objFireMain.x + dx, objFireMain.y - objFireMain.yOffset
									- (objFireMain.hOne / 3 << 1) + 10, xDes, yDes, Dir, objFireMain);
						}

						for (int k = 0; k < VecSubEff.size(); k++) {
							Point point = (Point) VecSubEff.elementAt(k);
							if (CRes.random(3) == 0) {
								int dx2 = -20;
								if (Dir == 2)
									dx2 = 20;
								int xDes = point.x + dx + dx2 + am_duong * 120 + CRes.randomSigned(20);
								int yDes = (point.y - objFireMain.hOne / 2) + CRes.randomSigned(80);
								GameScreen.addEffectEnd_ToPoint((short) 13, idEff, point.x + dx + dx2, point.y - (objFireMain.hOne / 2), xDes, yDes, Dir, objFireMain);
							}
						}
					}
				}
				// The screen shakes on every frame from 18 on, not only on shot frames.
				vibrateScreen(15, 5, 10, true);
			}

			// f counts the frames each side point has existed.
			for (int i = 0; i < VecSubEff.size(); i++)
				((Point) VecSubEff.elementAt(i)).f++;
			for (int i = 0; i < VecEff.size(); i++) {
				Point point = (Point) VecEff.elementAt(i);
				// Points in VecEff are dropped after 3 increments of f.
				if (++point.f >= 3) {
					VecEff.removeElement(point);
					// giam i k cho cac truong hop lan sau
					if (--i < -1)
						continue;
				}
			}
		}
	}

    // Caster rises, spawns clone points and fires at each target in turn
    private void updateEffType214() {
        // The && binds tighter than ||: the effect ends when the caster is removed, or when tick
        // has reached fRemove and VecEff is empty.
        if (timer >= fRemove && VecEff.size() == 0 || isTargetGone(1)) {
            removeEff();
        } else {
            // Over ticks 0 to 3 the height grows by 20, 17, 14 and 11, for 62 in total. It is then
            // held at 60 until three ticks before fRemove.
            if (timer < 4) {
                // Drift runs against the sign of am_duong at 7 per tick, and only while rising.
                objFireMain.vx = -(am_duong * 7);
                objFireMain.yOffset += 20 - timer * 3;
            } else if (timer < fRemove - 3) {
                objFireMain.yOffset = 60;
                objFireMain.vx = 0;
            } else {
                // Landing is checked before dividing, so small heights snap to 0. For example, 60
                // becomes 20, then 6, then 0 over the last three ticks.
                if (objFireMain.yOffset <= 10) {
                    objFireMain.yOffset = 0;
                }
                if (objFireMain.yOffset != 0) {
                    objFireMain.yOffset /= 3;
                }
            }
            if (timer == 5) {
                int i = 40;
                if (Dir == 2) {
                    i = -40;
                }
                Point point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.yOffset);
                VecSubEff.addElement(point);
            }
            // Type 273 adds two clone points at each of ticks 10 and 15, for five in all. Other
            // types add one at each, for three.
            if (typeEffSkill == 273) {
                if (timer == 10) {
                    int i = 15;
                    if (Dir == 2) {
                        i = -15;
                    }
                    Point point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.yOffset - 45);
                    VecSubEff.addElement(point);
                    Point point1 = new Point(objFireMain.x + i, objFireMain.y - objFireMain.yOffset + 45);
                    VecSubEff.addElement(point1);
                }
                if (timer == 15) {
                    int i = 40;
                    if (Dir == 2) {
                        i = -40;
                    }
                    Point point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.yOffset - 90);
                    VecSubEff.addElement(point);
                    Point point1 = new Point(objFireMain.x + i, objFireMain.y - objFireMain.yOffset + 90);
                    VecSubEff.addElement(point1);
                }
            } else {
                if (timer == 10) {
                    int i = 15;
                    if (Dir == 2) {
                        i = -15;
                    }
                    Point point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.yOffset - 45);
                    VecSubEff.addElement(point);
                }
                if (timer == 15) {
                    int i = 15;
                    if (Dir == 2) {
                        i = -15;
                    }
                    Point point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.yOffset + 45);
                    VecSubEff.addElement(point);
                }
            }
            if ((timer == 22 || timer == 25) && playSound) {
                float volume = mSound.volume;
                mSound.play();
            }
            if (timer >= 18) {
                // Volleys fall on ticks 18, 21, 24 and so on, with one target per volley taken in
                // vecObjsBeFire order.
                if (timer % 3 == 0) {
                    if (hitIndex < vecObjsBeFire.size()) {
                        Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
                        // The index advances even when the target can't be found, so a missing
                        // object is skipped rather than retried on the next volley.
                        hitIndex++;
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
                                    objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10, object.ID,
                                    object.typeObject, (byte) i, objFireMain);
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
                                        objFireMain);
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
                            int i3 = objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10
                                    - objFireMain.hOne / 2 + CRes.randomSigned(80);
                            GameScreen.addEffectEnd_ToPoint((short) 13, i1, objFireMain.x + i,
                                    objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10, i2, i3,
                                    Dir, objFireMain);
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
                                        i5, Dir, objFireMain);
                            }
                        }
                    }
                }
                // This shake runs on every tick from 18 onward, not only on volley ticks.
                vibrateScreen(15, 5, 10, true);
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
    private void updateEffType473() {
        // The && binds tighter than ||: the effect ends when the caster is removed, or when tick
        // has reached fRemove and VecEff is empty.
        if (timer >= fRemove && VecEff.size() == 0 || isTargetGone(1)) {
            removeEff();
        } else {
            if (timer < 4) {
                objFireMain.vx = -(am_duong * 7);
                objFireMain.yOffset += 20 - timer * 3;
            } else if (timer < fRemove - 3) {
                objFireMain.yOffset = 60;
                objFireMain.vx = 0;
            } else {
                if (objFireMain.yOffset <= 10) {
                    objFireMain.yOffset = 0;
                }
                if (objFireMain.yOffset != 0) {
                    objFireMain.yOffset /= 3;
                }
            }
            // The first mirrored clone sits 150 behind the caster and faces the opposite way of
            // Dir.
            if (timer == 3) {
                int i = -150;
                int i1 = 2;
                if (Dir == 2) {
                    i = 150;
                    i1 = 0;
                }
                Point point;
                (point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.yOffset)).dir = i1;
                VecSubEff.addElement(point);
            }
            if (timer == 5) {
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
                (point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.yOffset)).dir = Dir;
                VecSubEff.addElement(point);
                Point point1;
                (point1 = new Point(objFireMain.x - i + i1, objFireMain.y - objFireMain.yOffset)).dir = i2;
                VecSubEff.addElement(point1);
            }
            if (timer == 10) {
                int i = 15;
                if (Dir == 2) {
                    i = -15;
                }
                Point point;
                (point = new Point(objFireMain.x + i, objFireMain.y - objFireMain.yOffset - 45)).dir = Dir;
                VecSubEff.addElement(point);
                Point point1;
                (point1 = new Point(objFireMain.x + i, objFireMain.y - objFireMain.yOffset + 45)).dir = Dir;
                VecSubEff.addElement(point1);
                int i1 = -150;
                int i2 = 2;
                if (Dir == 2) {
                    i1 = 150;
                    i2 = 0;
                }
                Point point2;
                (point2 = new Point(objFireMain.x - i + i1, objFireMain.y - objFireMain.yOffset - 45)).dir = i2;
                VecSubEff.addElement(point2);
                Point point3;
                (point3 = new Point(objFireMain.x - i + i1, objFireMain.y - objFireMain.yOffset + 45)).dir = i2;
                VecSubEff.addElement(point3);
            }
            if ((timer == 22 || timer == 25) && playSound) {
                float volume = mSound.volume;
                mSound.play();
            }
            if (timer >= 18) {
                // Volleys fall on ticks 18, 21, 24 and so on, with one target per volley taken in
                // vecObjsBeFire order.
                if (timer % 3 == 0) {
                    if (hitIndex < vecObjsBeFire.size()) {
                        Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
                        hitIndex++;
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
                                    objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10, object.ID,
                                    object.typeObject, (byte) i, objFireMain);
                            GameScreen.addEffectEnd_ObjTo((short) 13, 5, objFireMain.x + i1 + i2,
                                    objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10, object.ID,
                                    object.typeObject, (byte) i3, objFireMain);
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
                                        objFireMain);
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
                            int i4 = objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10
                                    - objFireMain.hOne / 2 + CRes.randomSigned(80);
                            GameScreen.addEffectEnd_ToPoint((short) 13, 5, objFireMain.x + i2,
                                    objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10, i3, i4,
                                    Dir, objFireMain);
                            // The mirrored random shot starts and lands offset by the same 150, so
                            // it mirrors the forward shot's path.
                            GameScreen.addEffectEnd_ToPoint((short) 13, 5, objFireMain.x - i2 + i,
                                    objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10, i3 + i, i4,
                                    (byte) i1, objFireMain);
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
                                        i5 + i, i6, (byte) point.dir, objFireMain);
                            }
                        }
                    }
                }
                // This shake runs on every tick from 18 onward, not only on volley ticks.
                vibrateScreen(15, 5, 10, true);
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
    private void updateEffType35() {
        if (timer < fRemove && !isTargetGone(1)) {
            // The caster stays hidden on ticks 12 to 20. A local player is frozen here, freed at
            // tick 27, and the end branch calls resetMoveState.
            if (timer >= 12 && timer <= 20) {
                objFireMain.isHide = true;
                if (objFireMain == GameScreen.player) {
                    GameScreen.player.canMove = false;
                }
            } else {
                objFireMain.isHide = false;
            }
            // While hidden, the caster jumps 220 along its facing and turns around, so the dash
            // runs back the way it came. The effect's x follows the caster.
            if (timer == 16) {
                int i = 220;
                if (Dir == 0) {
                    i = -220;
                }
                objFireMain.x += i;
                x = objFireMain.x;
                Dir = (byte) (Dir == 0 ? 2 : 0);
                objFireMain.Dir = Dir;
            }
            if (timer == 12) {
                MainEffect.setHitTime(-10, objBeFireMain);
                int i = 20;
                if (Dir == 0) {
                    i = -20;
                }
                GameScreen.addEffectEnd(0, 0, objFireMain.x + i, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
                        objFireMain);
                if (playSound) {
                    float volume = mSound.volume;
                    mSound.play();
                }
            }
            // The hit lands at tick 29, after the dash has stopped. The impact effect is only
            // added if the target still exists after hitObject.
            if (timer == 29) {
                vibrateScreen(5, 5, 10, true);
                applyEffect(2, objBeFireMain);
                int i = 20;
                if (Dir == 0) {
                    i = -20;
                }
                if (!isTargetGone(2)) {
                    GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
                            objFireMain);
                }
                GameScreen.addEffectEnd(0, 0, objFireMain.x + i, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
                        objFireMain);
                if (playSound) {
                    float volume = mSound.volume;
                    mSound.play();
                }
            }
            // The dash covers ticks 21 to 26 at 4 * vMax per tick. For vMax 5 that is 20.
            if (timer > 20) {
                if (timer < 27) {
                    if (Dir == 0) {
                        // (-vMax) << 2 equals -4 * vMax.
                        objFireMain.vx = -objFireMain.vMax << 2;
                    } else {
                        objFireMain.vx = objFireMain.vMax << 2;
                    }
                    // An afterimage is dropped half a step behind the caster on even ticks, or on
                    // every tick for type 35.
                    if (timer % 2 == 0 || typeEffSkill == 35) {
                        Point point = new Point(objFireMain.x - objFireMain.vx / 2, objFireMain.y);
                        VecEff.addElement(point);
                    }
                } else {
                    if (objFireMain == GameScreen.player) {
                        GameScreen.player.canMove = true;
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
    private void updateEffType84() {
        // The && binds tighter than ||, so removal happens as soon as the caster is removed, or
        // once tick reaches fRemove. At that point every type other than 213 ends at once, while
        // 213 also waits for its trail points in VecSubEff to age out.
        if (timer >= fRemove && (typeEffSkill != 213 || typeEffSkill == 272 || VecSubEff.size() == 0) || isTargetGone(1)) {
            removeEff();
            if (objFireMain == GameScreen.player) {
                GameScreen.resetMoveState(true);
            }
        } else {
            // The caster stays hidden on ticks 4 to 11. A local player is frozen here, freed once
            // the dash ends at tick 18, and the end branch calls resetMoveState.
            if (timer >= 4 && timer <= 11) {
                objFireMain.isHide = true;
                if (objFireMain == GameScreen.player) {
                    GameScreen.player.canMove = false;
                }
            } else {
                objFireMain.isHide = false;
            }
            // While hidden, the caster jumps 320 along its facing and turns around, so the dash
            // runs back the way it came.
            if (timer == 7) {
                int i = 320;
                if (Dir == 0) {
                    i = -320;
                }
                objFireMain.x += i;
                x = objFireMain.x;
                Dir = (byte) (Dir == 0 ? 2 : 0);
                objFireMain.Dir = Dir;
            }
            if (timer == 3) {
                MainEffect.setHitTime(-10, objBeFireMain);
                int i = 20;
                if (Dir == 0) {
                    i = -20;
                }
                GameScreen.addEffectEnd(0, 0, objFireMain.x + i, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
                        objFireMain);
                if (playSound) {
                    float volume = mSound.volume;
                    mSound.play();
                }
            }
            // The hit lands at tick 20. Target effects need the target to survive it, and caster
            // effects need the caster to be present.
            if (timer == 20) {
                vibrateScreen(5, 5, 10, true);
                applyEffect(2, objBeFireMain);
                int i = 20;
                if (Dir == 0) {
                    i = -20;
                }
                if (!isTargetGone(2)) {
                    GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
                            objFireMain);
                    // Type 272 uses variant 3 of effect 108, and the others use 5.
                    int i1 = 5;
                    if (typeEffSkill == 272) {
                        i1 = 3;
                    }
                    GameScreen.addEffectEnd(108, i1, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
                            objFireMain);
                }
                if (!isTargetGone(1)) {
                    GameScreen.addEffectEnd(0, 0, objFireMain.x + i, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
                            objFireMain);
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
                                Dir, objFireMain);
                    }
                }
                if (playSound) {
                    float volume = mSound.volume;
                    mSound.play();
                }
            }
            if (timer == 22 && typeEffSkill == 272) {
                int i = 10;
                if (Dir == 0) {
                    i = -10;
                }
                GameScreen.addEffectEnd(173, 0, objFireMain.x + i, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
                        objFireMain);
            }
            // The dash covers ticks 12 to 17 at 4 * vMax per tick.
            if (timer > 11) {
                if (timer < 18) {
                    if (Dir == 0) {
                        objFireMain.vx = -objFireMain.vMax << 2;
                    } else {
                        objFireMain.vx = objFireMain.vMax << 2;
                    }
                    if (timer % 2 == 0 || typeEffSkill == 35) {
                        Point point = new Point(objFireMain.x - objFireMain.vx / 2, objFireMain.y);
                        VecEff.addElement(point);
                    }
                    if (!isTargetGone(1)) {
                        GameScreen.addEffectEnd(109, 0, objFireMain.x, objFireMain.y + 5, Dir, objFireMain);
                    }
                    if (typeEffSkill == 213 || typeEffSkill == 272) {
                        Point point;
                        (point = new Point(objFireMain.x, objFireMain.y + 2)).frame = (timer - 12) / 2;
                        if (point.frame >= imgExtra1.frameCount) {
                            point.frame = imgExtra1.frameCount - 1;
                        }
                        VecSubEff.addElement(point);
                    }
                } else {
                    if (objFireMain == GameScreen.player) {
                        GameScreen.player.canMove = true;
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

	private void updateEffType472() {
		// Once fRemove is reached, removal waits until every trail point in VecSubEff has aged
		// out. Flag 1 ends the effect at once, so the player is freed here as well as at tick 18
		// or later.
		if (((timer >= fRemove) && VecSubEff.size() == 0) || isTargetGone(1)) {
			removeEff();
			if (objFireMain == GameScreen.player)
				GameScreen.setPlayerFree(true);
			return;
		}

		// The caster counts as in-skill for ticks 4..11 inclusive. Player movement stays locked
		// until the else branch at tick 18 or later.
		if (timer >= 4 && timer <= 11) {
			objFireMain.isSkillLock = true;
			if (objFireMain == GameScreen.player)
				GameScreen.player.canMove = false;
		} else {
			objFireMain.isSkillLock = false;
		}

		// At tick 7 the caster jumps 120 px the way it faces (Dir 0 means toward negative x) and
		// then turns around. Any Dir other than 0 becomes 0.
		if (timer == 7) {
			int dx = 120;
			if (Dir == 0)
				dx = -dx;
			objFireMain.x += dx;
			x = objFireMain.x;
			Dir = (byte) (Dir == 0 ? 2 : 0);
			objFireMain.Dir = Dir;
		}

		if (timer == 3) {
			MainEffect.setHitTime(-10, objBeFireMain);

			int dx = 20;
			if (Dir == 0)
				dx = -dx;
			GameScreen.addEffectEnd(0, 1, objFireMain.x + dx, objFireMain.y - objFireMain.hOne / 2 + 2, Dir, objFireMain);

			if (playSound) {
				float volume = mSound.volume;
				mSound.play();
			}
		}

		if (timer == 20) {
			vibrateScreen(5, 5, 10, true);
			applyEffect(2, objBeFireMain);

			int dx = 20;
			if (Dir == 0)
				dx = -dx;

			if (!isTargetGone(2)) {
				GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
				GameScreen.addEffectEnd(108, 3, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
			}

			if (!isTargetGone(1)) {
				GameScreen.addEffectEnd(0, 1, objFireMain.x + dx, objFireMain.y - objFireMain.hOne / 2 + 2, Dir, objFireMain);

				int ddx = 10;
				if (Dir == 0)
					ddx = -ddx;
				GameScreen.addEffectEnd(119, 4, objFireMain.x + ddx, objFireMain.y - objFireMain.hOne / 2 + 2, Dir, objFireMain);
			}

			if (playSound) {
				float volume = mSound.volume;
				mSound.play();
			}
		}

		if (timer == 22) {
			int dx = 10;
			if (Dir == 0)
				dx = -dx;
			GameScreen.addEffectEnd(173, 1, objFireMain.x + dx, objFireMain.y - objFireMain.hOne / 2 + 2, Dir, objFireMain);
		}

		if (timer > 11) {
			// FIRE MOVE
			if (timer < 18) {
				if (Dir == 0)
					objFireMain.vx = -(objFireMain.vMax << 2);
				else
					objFireMain.vx = objFireMain.vMax << 2;

				// EFF
				if (timer % 2 == 0 || typeEffSkill == 35) {
					// vx is vMax * 4, so the trail point sits half a step behind the mover. With
					// vMax 5, vx is 20 and the point is 10 px behind.
					Point pEff = new Point(objFireMain.x - objFireMain.vx / 2, objFireMain.y);
					VecEff.addElement(pEff);
				}

				// SUB EFF
				if (!isTargetGone(1))
					GameScreen.addEffectEnd(109, 0, objFireMain.x, objFireMain.y + 5, Dir, objFireMain);

				Point pE = new Point(objFireMain.x, objFireMain.y + 2);
				// Frame is (tick - 12) / 2, so ticks 12..17 give frames 0,0,1,1,2,2. It is clamped
				// to the last frame when the animation has fewer frames.
				pE.frame = (timer - 12) / 2;
				if (pE.frame >= imgExtra1.frameCount)
					pE.frame = imgExtra1.frameCount - 1;

				VecSubEff.addElement(pE);
			} else {
				if (objFireMain == GameScreen.player) {
					GameScreen.player.canMove = true;
				}
				objFireMain.vx = 0;
			}

			// UPDATE_FRAME
			for (int j = 0; j < VecEff.size(); j++) {
				Point p = (Point) VecEff.elementAt(j);
				p.f++;
				// A point is dropped once f reaches 6, which is after six updates. The j-- keeps
				// the element that shifted into slot j from being skipped.
				if (p.f / 2 >= 3) {
					VecEff.removeElement(p);
					j--;
				}
			}

			for (int j = 0; j < VecSubEff.size(); j++) {
				Point eE = (Point) VecSubEff.elementAt(j);
				eE.f++;
				// Sub-trail points last five updates. Removal waits on them after fRemove.
				if (eE.f >= 5) {
					VecSubEff.removeElementAt(j);
					j--;
				}
			}
		}
	}

	private void updateEffType82() {
		if (!isTargetGone(1)) {
			// Recoil: push by speed on ticks 0-1, pull back on ticks 2-4, then stop.
			if (timer < 2)
				objFireMain.vx = speed;
			else if (timer < 5)
				objFireMain.vx = -speed;
			else
				objFireMain.vx = 0;
		}

		if (timer == fRemove) {
			if (!isTargetGone(1))
				objFireMain.vx = 0;

			if (typeEffSkill == 144) {
				GameScreen.addEffectEnd(11, 0, startX + CRes.randomSigned(5), startY + CRes.randomSigned(10), Dir, objFireMain);
				applyEffect(0, objBeFireMain);
			} else
				GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(15), startY + CRes.randomSigned(15), Dir, objFireMain);

			if (fRemove >= 4) {
				if (!isTargetGone(1))
					objFireMain.vx = 0;
				removeEff();
			}
		}

		// With fRemove below 4, the impact still fires at fRemove, but removal is put off to tick
		// 4 so the recoil finishes first.
		if (fRemove < 4 && timer == 4) {
			if (!isTargetGone(1))
				objFireMain.vx = 0;

			removeEff();
		}
	}

	private void updateEffType81() {
		if (!isTargetGone(1)) {
			if (timer < 2)
				objFireMain.vx = velX;
			else
				objFireMain.vx = -velX;
		}

		if (timer >= fRemove) {
			if (!isTargetGone(1))
				objFireMain.vx = 0;

			if (typeEffSkill == 149) {
				GameScreen.addEffectEnd(8, 0, startX + CRes.randomSigned(5), startY + CRes.randomSigned(10), Dir, objFireMain);
				applyEffect(0, objBeFireMain);
			}
			else if (typeEffSkill == 143) {
				GameScreen.addEffectEnd(11, 0, startX + CRes.randomSigned(5), startY + CRes.randomSigned(10), Dir, objFireMain);
				applyEffect(0, objBeFireMain);
			} else
				GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(15), startY + CRes.randomSigned(15), Dir, objFireMain);

			removeEff();
		}
	}

	private void updateEffType77() {
		if (timer == 7) {
			playFireSound();

			int dx = 15;
			if (Dir == 0)
				dx = -dx;
			GameScreen.addEffectEnd(89, 0, x + dx, y + 20, Dir, objFireMain);
		}

		if (timer >= 7) {
			velY = 6;
		}

		if (timer >= fRemove) {
			vibrateScreen(3, 5, 10, false);

			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (obj == null)
					continue;
				MainObject mObj = MainObject.get_Object(obj.ID, obj.tem);
				if (mObj == null)
					continue;

				GameScreen.addEffectEnd(52, 0, mObj.x, mObj.y + 10, Dir, objFireMain);
				GameScreen.addEffectEnd(8, 0, mObj.x, mObj.y - mObj.hOne / 2, Dir, objFireMain);
			}

			removeEff();
		}
	}

	private void updateEffType226() {
		// offsets is built on tick 1 and read only after fRemove, so fRemove must stay above 1.
		if (timer == 1)
			offsets = new int[][] {
				{34, -30, 1},
				{67, -44, 1},
				{100, -42, 2},
				{126, -17, 1},
			};

		if (timer == 10) {
			if (!isTargetGone(3)) {
				int distX = startX - x;
				// The aim is the target's top (toY - hOne), raised another 50 px. fRemove grows by
				// 10 ticks to cover the flight, but only when flag 3 is clear.
				int distY = (startY - objBeFireMain.hOne) - y;
				int distYJump = 50;

				distY -= distYJump;
				setSpeed(distX, distY, (Point_Focus) null);
				frame = frameIndex(CRes.angle(distX, distY));

				fRemove += 10;
			}
		}

		if (timer == fRemove) {
			vibrateScreen(5, 5, 10, true);

			GameScreen.addEffectEnd(120, 0, x, y, Dir, objFireMain);

			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (obj == null)
					continue;
				MainObject mObj = MainObject.get_Object(obj.ID, obj.tem);
				if (mObj == null)
					continue;

				GameScreen.addEffectEnd(93, 2, mObj.x + CRes.randomSigned(10), mObj.y - mObj.hOne + CRes.randomSigned(10), Dir, objFireMain);
			}
			// Resets the tail so the first offsets row is used on the next odd tick.
			stepIndex = 0;
			velX = velY = 0;
		}

		if (timer > fRemove) {
			// The tail spawns only on odd ticks, so four rows last about eight ticks after
			// fRemove.
			if (timer % 2 != 1)
				return;

			if (!GameCanvas.lowGraphic) {
				// one effect on each side
				for (int side = 0; side < 2; side++) {
					GameScreen.addEffectEnd(120, offsets[stepIndex][2], x + offsets[stepIndex][0] * (side == 0 ? 1 : -1), y + offsets[stepIndex][1], Dir, objFireMain);
				}
			}

			stepIndex++;
			if (stepIndex >= offsets.length) {
				removeEff();
			}
		}
	}

	private void updateEffType303() {
		if (timer == 1) {
			offsets = new int[][] {
				{40, -60, CRes.random(2, 4)},
				{80, -25, CRes.random(1, 3)},
				{120, -60, CRes.random(2, 4)},
				{160, -25, CRes.random(2, 4)},
			};
		}

		if (timer == 10) {
			if (!isTargetGone(3)) {
				int distX = startX - x;
				int distY = (startY - objBeFireMain.hOne) - y;
				int distYJump = 50;

				distY -= distYJump;
				setSpeed(distX, distY, (Point_Focus) null);
				frame = frameIndex(CRes.angle(distX, distY));
				fRemove += 10;
				vMax = 14;
				// Two extra foci aim 80 px to either side of the target x at the same height as
				// the main one. They are updated each tick until fRemove.
				focusA = setSpeed(((startX + 80) - x), distY, new Point_Focus());
				focusB = setSpeed(((startX - 80) - x), distY, new Point_Focus());
				frameA = frameIndex(CRes.angle(((startX + 80) - x), distY));
				frameB = frameIndex(CRes.angle(((startX - 80) - x), distY));
			}
		}

		if (timer > 10 && timer < fRemove) {
			focusA.update();
			focusB.update();
		}

		if (timer == fRemove) {
			vibrateScreen(5, 5, 10, true);

			GameScreen.addEffectEnd(168, 1, x, y, Dir, objFireMain);

			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (obj == null)
					continue;
				MainObject mObj = MainObject.get_Object(obj.ID, obj.tem);
				if (mObj == null)
					continue;

				GameScreen.addEffectEnd(93, 2, mObj.x + CRes.randomSigned(10), mObj.y - mObj.hOne + CRes.randomSigned(10), Dir, objFireMain);
			}
			stepIndex = 0;
			velX = velY = 0;
		}

		if (timer > fRemove) {
			if (timer % 2 != 1)
				return;

			if (!GameCanvas.lowGraphic) {
				// one effect on each side
				for (int side = 0; side < 2; side++) {
					GameScreen.addEffectEnd(168, offsets[stepIndex][2], x + offsets[stepIndex][0] * (side == 0 ? 1 : -1), y + offsets[stepIndex][1], Dir, objFireMain);
				}
			}

			stepIndex++;
			if (stepIndex >= offsets.length) {
				removeEff();
			}
		}
	}

	private void updateEffType503() {
		if (timer == 1) {
			offsets = new int[][] {
				{40, -60, CRes.random(2, 4)},
				{80, -25, CRes.random(1, 3)},
				{120, -60, CRes.random(2, 4)},
				{160, -25, CRes.random(2, 4)},
			};
		}

		if (timer == 10) {
			if (!isTargetGone(3)) {
				int distX = startX - x;
				int distY = (startY - objBeFireMain.hOne) - y;
				int distYJump = 50;

				distY -= distYJump;
				setSpeed(distX, distY, (Point_Focus) null);
				frame = frameIndex(CRes.angle(distX, distY));
				fRemove += 10;
				vMax = 14;
				focusA = setSpeed(((startX + 80) - x), distY, new Point_Focus());
				focusB = setSpeed(((startX - 80) - x), distY, new Point_Focus());
				frameA = frameIndex(CRes.angle(((startX + 80) - x), distY));
				frameB = frameIndex(CRes.angle(((startX - 80) - x), distY));
			}
		}

		if (timer > 10 && timer < fRemove) {
			focusA.update();
			focusB.update();
		}

		// The burst impact is fixed at tick 15 and does not depend on fRemove. The second-stage
		// effect appears only at fRemove.
		if (timer == 15) {
			vibrateScreen(5, 5, 10, true);

			GameScreen.addEffectEnd(168, 1, x, y, Dir, objFireMain);

			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (obj == null)
					continue;
				MainObject mObj = MainObject.get_Object(obj.ID, obj.tem);
				if (mObj == null)
					continue;
				GameScreen.addEffectEnd(183, 0, mObj.x, mObj.y - mObj.hOne / 3, Dir, objFireMain);
				GameScreen.addEffectEnd(93, 2, mObj.x + CRes.randomSigned(10), mObj.y - mObj.hOne + CRes.randomSigned(10), Dir, objFireMain);
			}
			stepIndex = 0;
			velX = velY = 0;
		}
		if (timer == fRemove) {
			GameScreen.addEffectEnd(183, 1, objFireMain.x, objFireMain.y - objFireMain.hOne / 3, Dir, objFireMain);
		}

		if (timer > fRemove) {
			if (timer % 2 != 1)
				return;

			if (!GameCanvas.lowGraphic) {
				// one effect on each side
				for (int side = 0; side < 2; side++) {
					GameScreen.addEffectEnd(168, offsets[stepIndex][2], x + offsets[stepIndex][0] * (side == 0 ? 1 : -1), y + offsets[stepIndex][1], Dir, objFireMain);
				}
			}

			stepIndex++;
			if (stepIndex >= offsets.length) {
				removeEff();
			}
		}
	}

	private void updateEffType67() {
		if (timer == 10) {
			if (!isTargetGone(3)) {
				int distX = startX - x;
				int distY = (startY - objBeFireMain.hOne) - y;
				int distYJump = 30;

				distY -= distYJump;
				setSpeed(distX, distY, (Point_Focus) null);
				frame = frameIndex(CRes.angle(distX, distY));
				// Types 69 and 194 skip the launch effect.
				if (typeEffSkill != 69 && typeEffSkill != 194) {
					GameScreen.addEffectEnd(5, 0, x, y, Dir, objFireMain);
				}


				fRemove += 10;
			}
		}

		if (timer >= fRemove) {
			// Aura subtype passed to effect 48: 1 for type 68, 2 for types 69 and 194, otherwise
			// 0.
			int isAura = 0;
			if (typeEffSkill == 68)
				isAura = 1;
			else if (typeEffSkill == 69)
			{
				vibrateScreen(5, 5, 10, true);
				isAura = 2;
				GameScreen.addEffectEnd(48, 0, x - 30 + CRes.randomSigned(10), y - 30 + CRes.randomSigned(10), Dir, objFireMain);
				GameScreen.addEffectEnd(48, 0, x + 30 + CRes.randomSigned(10), y - 30 + CRes.randomSigned(10), Dir, objFireMain);
			} else if (typeEffSkill == 194) {
				vibrateScreen(5, 5, 10, true);
				isAura = 2;
				GameScreen.addEffectEnd(120, 0, x - 30 + CRes.randomSigned(10), y - 30 + CRes.randomSigned(10), Dir, objFireMain);
				GameScreen.addEffectEnd(120, 0, x + 30 + CRes.randomSigned(10), y - 30 + CRes.randomSigned(10), Dir, objFireMain);
				GameScreen.addEffectEnd(120, 0, x - 60 + CRes.randomSigned(10), y + CRes.randomSigned(10), Dir, objFireMain);
				GameScreen.addEffectEnd(120, 0, x + 60 + CRes.randomSigned(10), y + CRes.randomSigned(10), Dir, objFireMain);

			}
			GameScreen.addEffectEnd(48, isAura, x, y, Dir, objFireMain);

			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (obj == null)
					continue;
				MainObject mObj = MainObject.get_Object(obj.ID, obj.tem);
				if (mObj == null)
					continue;
				if (typeEffSkill == 67)
				{
					/******* SOUND *********/
					if (playSound) {
						float volume = mSound.volume;
						mSound.play();
					}
					/*****************/

					applyEffect(0, mObj);

					GameScreen.addEffectEnd(1, 0, mObj.x, mObj.y - mObj.hOne / 2, Dir, objFireMain);
				} else if (typeEffSkill == 68)
				{
					/******* SOUND *********/
					if (playSound) {
						float volume = mSound.volume;
						mSound.play();
					}
					/*****************/

					applyEffect(1, mObj);

					GameScreen.addEffectEnd(1, 0, mObj.x + CRes.randomSigned(10), mObj.y - mObj.hOne / 2 + CRes.randomSigned(10), Dir, objFireMain);
					GameScreen.addEffectEnd(1, 0, mObj.x + CRes.randomSigned(10), mObj.y - mObj.hOne / 2 + CRes.randomSigned(10), Dir, objFireMain);
				} else if (typeEffSkill == 69)
				{
					/******* SOUND *********/
					if (playSound) {
						float volume = mSound.volume;
						mSound.play();
					}
					/*****************/

					if (i == 0)
						applyEffect(2, mObj);
					else
						GameScreen.addEffectEnd_ObjTo((short) 49, 0, x, y, mObj.ID, mObj.typeObject, Dir, objFireMain);
				}

				GameScreen.addEffectEnd(93, 2, mObj.x + CRes.randomSigned(10), mObj.y - mObj.hOne / 2 + CRes.randomSigned(10), Dir, objFireMain);
			}

			removeEff();
		}
	}

	private void updateEffType34() {
		if (timer < fRemove && !isTargetGone(1)) {
			// The caster is in-skill for ticks 3..11 and 26..30, covering the dash out and the
			// return.
			if ((timer >= 3 && timer <= 11) || (timer >= 26 && timer <= 30))
				objFireMain.isSkillLock = true;
			else
				objFireMain.isSkillLock = false;

			// The caster lands 20 px from the target, on the side set by Dir, and goes back to the
			// start position at tick 30.
			if (timer == 8) {
				int dx = 20;
				if (Dir == 2)
					dx = -dx;

				objFireMain.x = startX + dx;
				objFireMain.y = startY;
			}

			if (timer == 12 || timer == 16)
				playFireSound();

			if (timer == 12)
				GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(10), (startY - 5) + CRes.randomSigned(10), Dir, objFireMain);

			if (timer == 20) {
				GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(10), (startY - 5) + CRes.randomSigned(10), Dir, objFireMain);
				applyEffect(0, objBeFireMain);
			}

			if (timer == 30) {
				objFireMain.x = x;
				objFireMain.y = y;
			}
		} else {
			if (!isTargetGone(1))
				objFireMain.isSkillLock = false;
			removeEff();
		}
	}

	private void updateEffType94() {
		// Two hits on the same target, at ticks 2 and 6.
		if (timer == 2) {
			playFireSound();
			GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(10), startY + CRes.randomSigned(10), Dir, objFireMain);
			applyEffect(0, objBeFireMain);
		}

		if (timer == 6) {
			GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(10), startY + CRes.randomSigned(10), Dir, objFireMain);
			applyEffect(0, objBeFireMain);
		}

		if (timer >= fRemove)
			removeEff();
	}

	private void updateEffType133() {
		if (timer == 2) {
			playFireSound();

			// linkedEffect state is 1 while the projectile flies and is reset to 0 only when the
			// effect ends.
			if (!isTargetGone(1) && objFireMain.attachedEffect != null)
				objFireMain.attachedEffect.state = 1;

			// EFF BAY TOI
			Point_Focus pEff = new Point_Focus();
			int distX = startX - x;
			int distY = startY - y;

			pEff.Dir = Dir;
			pEff.type = 1;

			setSpeed(distX, distY, pEff);

			VecEff.addElement(pEff);
		}

		// EFF GO TOI
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus e = (Point_Focus) VecEff.elementAt(i);
			e.update();
			if (e.elapsed >= e.duration) {
				// A type 1 projectile hits and launches the return; a type 2 projectile just ends.
				if (e.type == 1) {
					playFireSound();

					Point_Focus pEff = new Point_Focus();

					GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objFireMain);
					applyEffect(1, objBeFireMain);

					// DOI VE TRI
					int tmpX = x;
					int tmpY = y;
					x = startX;
					y = startY;
					startX = tmpX;
					startY = tmpY;

					// EFF BAY VE
					int distX = startX - x;
					int distY = startY - y;

					pEff.Dir = Dir;
					pEff.type = 2;

					setSpeed(distX, distY, pEff);

					VecEff.addElement(pEff);
				}
				VecEff.removeElement(e);
				i--;
			}
		}

		// Removal waits for the return projectile, so the effect can outlive fRemove.
		if ((timer >= fRemove) && VecEff.size() == 0) {
			if (!isTargetGone(1) && objFireMain.attachedEffect != null)
				objFireMain.attachedEffect.state = 0;
			removeEff();
		}
	}

	private void updateEffType250() {
		if (timer == 18) {
			GameScreen.addEffectEnd_Time((short) 30, 0, x1000, y1000, 300, Dir, objFireMain);
		}

		if (timer == 28) {
			playFireSound();

			vibrateScreen(2, 6, 10, false);

			Point_Focus pEff = new Point_Focus();
			int distX = -260;
			// The wave travels 260 px: toward positive x when Dir is 2, otherwise toward negative
			// x.
			if (Dir == 2)
				distX = -distX;

			pEff = setSpeed(distX, 0, pEff);
			pEff.y = y1000;

			VecEff.addElement(pEff);
		}

		if (timer >= fRemove && VecEff.size() == 0)
			removeEff();

		// EFF GO TOI
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus e = (Point_Focus) VecEff.elementAt(i);
			e.update();

			// eff arrived
			if (e.elapsed >= e.duration) {
				VecEff.removeElement(e);
				i--;
			}
		}

		// hit one target every second tick
		if (timer > 28) {
			playFireSound();

			// stepIndex is advanced inside elementAt, so a null or vanished target still uses up
			// its slot. The next even tick moves on to the following entry instead of retrying.
			if (timer % 2 == 0 && stepIndex < vecObjsBeFire.size()) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(stepIndex++);
				if (obj == null)
					return;
				MainObject mObj = MainObject.get_Object(obj.ID, obj.tem);
				if (mObj == null)
					return;

				applyEffect(1, mObj);
				GameScreen.addEffectEnd(48, 1, mObj.x, mObj.y - mObj.hOne / 2, Dir, objFireMain);
			}
		}
	}

    // Foci fly to every target and leave a hit spark on arrival.
    private void updateEffType95() {
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus f = (Point_Focus) VecEff.elementAt(i);
            f.update();
            // The spark lands on the target's current position, at half its height, and not on the
            // focus position. A target that moved is still marked.
            if (f.elapsed >= f.duration) {
                GameScreen.addEffectEnd(1, 0, f.target.x + CRes.randomSigned(5), f.target.y - f.target.hOne / 2 + CRes.randomSigned(5), Dir, objFireMain);
                // Removing shifts later elements down, so the --i below keeps the loop from
                // skipping the next focus.
                VecEff.removeElement(f);
                --i;
            }
        }
        // Foci are created only on tick 2. Null entries and objects that get_Object no longer
        // finds are skipped.
        if (timer == 2) {
            playFireSound();
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill o = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                if (o == null) {
                    continue;
                }
                MainObject obj = MainObject.get_Object(o.ID, o.tem);
                if (obj != null) {
                    Point_Focus f = new Point_Focus();
                    f = setSpeed(obj.x - x, obj.y - obj.hOne / 2 - y, f);
                    f.target = obj;
                    f.type = CRes.random(2);
                    VecEff.addElement(f);
                }
            }
        }
        // Removal waits for every focus to arrive, so a slow focus outlives fRemove.
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    // Bursts that travel forward along the ground in front of the caster.
    private void updateEffType96() {
        if (timer == 18) {
            playFireSound();
            int offset = -45;
            if (Dir == 2) {
                offset = 45;
            }
            GameScreen.addEffectEnd(57, 0, x + offset, y + 12, Dir, objFireMain);
        }
        if (timer > 18 && timer < 28) {
            if (timer == 20 || timer == 26) {
                playFireSound();
            }
            if (timer % 2 == 1) {
                // Bursts fall on odd ticks 19 to 27 and move 30 px further each time. For example,
                // timer 19 gives -70, 21 gives -100 and 27 gives -190. Dir 2 mirrors them to
                // positive x.
                int offset = -40 - ((timer - 18) / 2 + 1) * 30;
                if (Dir == 2) {
                    offset = 40 + ((timer - 18) / 2 + 1) * 30;
                }
                GameScreen.addEffectEnd(58, 0, x + offset, y + 30, Dir, objFireMain);
                GameScreen.addEffectEnd(59, 0, x + offset, y + 30, Dir, objFireMain);
                vibrateScreen(2, 5, 10, false);
            }
        }
        if (timer >= fRemove) {
            removeEff();
        }
    }

    // One shot flies to the main target, then splits into shots towards all targets.
    private void updateEffType111() {
        if (timer == 2) {
            travel += x1000;
        }
        if (timer == 10) {
            playFireSound();
            if (!isTargetGone(2)) {
                vibrateScreen(3, 5, 10, false);
                Point_Focus f = new Point_Focus();
                f = setSpeed(objBeFireMain.x - x, objBeFireMain.y - objBeFireMain.hOne / 2 - y, f);
                GameScreen.addEffectEnd(12, 1, x, y, Dir, objFireMain);
                VecEff.addElement(f);
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus f = (Point_Focus) VecEff.elementAt(i);
            f.update();
            if (f.elapsed >= f.duration) {
                // The effect moves to where the first shot landed, so every split shot below is
                // aimed from that point.
                x = f.x;
                y = f.y;
                for (int j = 0; j < vecObjsBeFire.size(); j++) {
                    Object_Effect_Skill o = (Object_Effect_Skill) vecObjsBeFire.elementAt(j);
                    if (o == null) {
                        continue;
                    }
                    MainObject obj = MainObject.get_Object(o.ID, o.tem);
                    if (obj != null) {
                        vMax = 8 + CRes.random(5);
                        Point_Focus sub = new Point_Focus();
                        sub = setSpeed(obj.x - x, obj.y - obj.hOne / 2 - y, sub);
                        sub.target = obj;
                        VecSubEff.addElement(sub);
                    }
                }
                GameScreen.addEffectEnd(57, 0, x, y, Dir, objFireMain);
                // extra shots without a target
                if (VecSubEff.size() < 8) {
                    for (int j = 0; j < 8 - VecEff.size(); j++) {
                        vMax = 8 + CRes.random(5);
                        Point_Focus sub = new Point_Focus();
                        sub = setSpeed(CRes.randomSigned(120), CRes.randomSigned(50), sub);
                        VecSubEff.addElement(sub);
                    }
                }
                VecEff.removeElement(f);
                --i;
            }
        }
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point_Focus f = (Point_Focus) VecSubEff.elementAt(i);
            f.update();
            // The hit fires only on the tick elapsed equals duration, and only for shots with a
            // target. Untargeted padding shots never hit.
            if (f.elapsed == f.duration && f.target != null) {
                GameScreen.addEffectEnd(1, 0, f.x + CRes.randomSigned(5), f.y + CRes.randomSigned(5), Dir, objFireMain);
                applyEffect(0, f.target);
            }
            // Sub shots stay 8 ticks past arrival before removal.
            if (f.elapsed > f.duration + 8) {
                VecSubEff.removeElement(f);
                --i;
            }
        }
        // Removal waits until both lists are empty, so shots still in flight finish even after
        // fRemove.
        if (timer >= fRemove && VecSubEff.size() == 0 && VecEff.size() == 0) {
            removeEff();
        }
    }

    // Two shots per target from jittered start points, padded up with untargeted shots.
    private void updateEffType109() {
        if (timer == 2) {
            // The start is shifted by x1000 once, and then x1000/y1000 are reused to hold that
            // shifted origin for the per-shot resets below.
            x += x1000;
            x1000 = x;
            y1000 = y;
        }
        if (timer == 10) {
            playFireSound();
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill o = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                if (o == null) {
                    continue;
                }
                MainObject obj = MainObject.get_Object(o.ID, o.tem);
                if (obj != null) {
                    for (int j = 0; j < 2; j++) {
                        Point_Focus f = new Point_Focus();
                        if (Dir == 0) {
                            x += CRes.random(10);
                        } else {
                            x -= CRes.random(10);
                        }
                        y += CRes.randomSigned(25);
                        int dx = obj.x - x;
                        int dy = obj.y - obj.hOne / 2 - y;
                        f = setSpeed(dx, dy, f);
                        f.type = frameIndex(CRes.angle(dx, dy));
                        GameScreen.addEffectEnd(3, 0, x, y, Dir, objFireMain);
                        // Only the first of each pair carries the target, so each target gets one
                        // hit spark and one spawnAt. The second shot is visual only.
                        if (j == 0) {
                            f.target = obj;
                        }
                        VecEff.addElement(f);
                        // The jitter is applied to x and y themselves, so both are reset to the
                        // origin saved at timer 2. Without this reset the offsets would add up
                        // across shots and targets.
                        x = x1000;
                        y = y1000;
                    }
                }
            }
            if (VecEff.size() < 8) {
                for (int i = 0; i < 8 - VecEff.size(); i++) {
                    Point_Focus f = new Point_Focus();
                    if (Dir == 0) {
                        x += CRes.random(10);
                    } else {
                        x -= CRes.random(10);
                    }
                    y += CRes.randomSigned(25);
                    int dx = 120 + CRes.randomSigned(30);
                    int dy = CRes.randomSigned(50);
                    if (Dir == 0) {
                        dx = -dx;
                    }
                    f = setSpeed(dx, dy, f);
                    f.type = frameIndex(CRes.angle(dx, dy));
                    GameScreen.addEffectEnd(3, 0, x, y, Dir, objFireMain);
                    VecEff.addElement(f);
                    x = x1000;
                    y = y1000;
                }
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus f = (Point_Focus) VecEff.elementAt(i);
            f.update();
            if (f.elapsed == f.duration && f.target != null) {
                GameScreen.addEffectEnd(1, 0, f.x + CRes.randomSigned(5), f.y + CRes.randomSigned(5), Dir, objFireMain);
                applyEffect(0, f.target);
            }
            if (f.elapsed > f.duration + 10) {
                VecEff.removeElement(f);
                --i;
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    // The caster shakes, then flickers around the target while striking it.
    private void updateEffType104() {
        // This check runs first, but there is no return, so the rest of the tick still runs after
        // removeEff. When checkState(1) holds, the caster's hidden flag is left as is.
        if (timer >= fRemove && VecEff.size() == 0 || isTargetGone(1)) {
            if (!isTargetGone(1)) {
                objFireMain.isHide = false;
            }
            removeEff();
        }
        if (timer == 10 || timer == 24) {
            playFireSound();
        }
        if (timer == 32 || timer == 18) {
            playFireSound();
        }
        // Shake around x: ticks 0 and 4 put the caster at +3, and ticks 2 and 8 put it at -3.
        // Other ticks leave it where it was.
        if (timer <= 8) {
            if (timer == 0 || timer == 4) {
                objFireMain.x = x + 3;
            }
            if (timer == 2 || timer == 8) {
                objFireMain.x = x - 3;
            }
        } else if (timer < fRemove) {
            // Tick 10 always gives a type 0 row. After that, every 4th tick picks a random row
            // type, and each row also triggers spawnAt on the target.
            if (timer == 10) {
                addSparkRow(0, startX + CRes.randomSigned(30), startY - 10 + CRes.randomSigned(30), CRes.random(2, 5));
                applyEffect(0, objBeFireMain);
            } else if (timer % 4 == 0) {
                addSparkRow(CRes.random(4), startX + CRes.randomSigned(30), startY - 10 + CRes.randomSigned(30), CRes.random(2, 5));
                applyEffect(0, objBeFireMain);
            }
            // The caster is moved only at the moment it hides, so it reappears at a different spot
            // near the target.
            if (objFireMain.isHide) {
                if (CRes.random(5) == 0) {
                    objFireMain.isHide = false;
                }
            } else if (CRes.random(3) == 0) {
                objFireMain.isHide = true;
                objFireMain.x = startX + CRes.randomSigned(30);
                objFireMain.y = startY + CRes.randomSigned(30);
            }
            if (CRes.random(5) == 0) {
                Point p = new Point();
                p.x = startX + CRes.randomSigned(30);
                p.y = startY + CRes.randomSigned(30);
                p.frame = 4;
                p.fRe = 3;
                p.dis = CRes.random(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
                vibrateScreen(3, 5, 10, false);
            }
        }
        // A marker appears at the saved return point two ticks before the caster is moved back
        // there.
        if (timer == fRemove - 2) {
            Point p = new Point();
            p.x = x1000;
            p.y = y1000;
            p.frame = 4;
            p.fRe = 2;
            p.dis = Dir;
            VecEff.addElement(p);
        }
        // The caster is always unhidden and put back at x1000/y1000 at fRemove.
        if (timer == fRemove) {
            objFireMain.isHide = false;
            objFireMain.x = x1000;
            objFireMain.y = y1000;
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point p = (Point) VecEff.elementAt(i);
            p.update();
            if (p.f >= p.fRe) {
                VecEff.removeElement(p);
                --i;
            }
        }
    }

    // Adds a row of spark points of the given kind starting at (x, y).
    private void addSparkRow(int type, int x, int y, int count) {
        if (type == 0) {
            for (int j = 0; j < count; j++) {
                Point p = new Point();
                p.y = y;
                if (Dir == 2) {
                    p.x = x + j * 7;
                } else {
                    p.x = x - j * 7;
                }
                p.vy = -7;
                p.frame = 2;
                p.fRe = 5;
                p.dis = CRes.random(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
            }
        } else if (type == 1) {
            for (int j = 0; j < count; j++) {
                Point p = new Point();
                p.y = y + j * 7;
                p.x = x;
                p.vx = -5;
                p.frame = 3;
                p.fRe = 5;
                p.dis = CRes.random(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
            }
        } else if (type == 2) {
            for (int j = 0; j < count; j++) {
                Point p = new Point();
                p.y = y + j * 7;
                p.x = x;
                p.vx = -3;
                if (Dir == 0) {
                    p.vx = 3;
                }
                p.frame = 0;
                p.fRe = 4;
                p.dis = CRes.random(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
            }
        } else if (type == 3) {
            for (int j = 0; j < count; j++) {
                Point p = new Point();
                p.y = y + j * 7;
                p.x = x;
                p.vx = -3;
                if (Dir == 0) {
                    p.vx = 3;
                }
                p.frame = 1;
                p.fRe = 4;
                p.dis = CRes.random(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
            }
        }
    }

    // Adds two widely spaced spark points of the given kind at (x, y).
    private void addSparkPair(int type, int x, int y) {
        if (type == 0) {
            for (int j = 0; j < 2; j++) {
                Point p = new Point();
                p.y = y;
                if (Dir == 2) {
                    p.x = x + j * 15;
                } else {
                    p.x = x - j * 15;
                }
                p.vy = -7;
                p.frame = 2;
                p.fRe = 4;
                p.dis = CRes.random(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
            }
        } else if (type == 1) {
            for (int j = 0; j < 2; j++) {
                Point p = new Point();
                p.y = y + j * 15;
                p.x = x;
                p.vx = -5;
                p.frame = 3;
                p.fRe = 4;
                p.dis = CRes.random(2) == 0 ? 0 : 2;
                VecEff.addElement(p);
            }
        }
    }

    // The caster grabs the target and both are lifted into the air.
    private void updateEffType103() {
        // The effect starts 14 px to one side of the target, and tick 5 moves it back by 14,
        // ending at startX.
        if (timer == 2) {
            int offset = 14;
            if (Dir == 2) {
                offset = -14;
            }
            x = startX + offset;
            y = startY - objFireMain.hOne / 2;
            objFireMain.x = x;
            objFireMain.y = startY;
        }
        if (timer == 4) {
            objFireMain.isHide = false;
        }
        if (timer == 5) {
            int offset = -14;
            if (Dir == 2) {
                offset = 14;
            }
            x += offset;
            for (int j = 0; j < 3; j++) {
                Point p = new Point();
                p.y = y;
                if (Dir == 2) {
                    p.x = x + j * 7;
                } else {
                    p.x = x - j * 7;
                }
                p.vy = -10;
                p.frame = 2;
                p.fRe = 5;
                VecEff.addElement(p);
            }
        }
        // On ticks 6 to 10 the caster rises 0 to 40 and the target rises 0 to 48. On ticks 11 to
        // 14 they hold at 50 and 60, so the target stays above the caster.
        if (timer > 5) {
            if (timer < 11) {
                objFireMain.yOffset = 10 * (timer - 6);
                objBeFireMain.yOffset = 12 * (timer - 6);
            } else if (timer < 15) {
                objFireMain.yOffset = 50;
                objBeFireMain.yOffset = 60;
                objFireMain.xOffset = -5;
                if (Dir == 0) {
                    objFireMain.xOffset = 5;
                }
            }
        }
        if (timer == 8) {
            playFireSound();
            applyEffect(0, objBeFireMain);
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point p = (Point) VecEff.elementAt(i);
            p.update();
            if (p.f >= p.fRe) {
                VecEff.removeElement(p);
                --i;
            }
        }
        if (timer == 13) {
            playFireSound();
            applyEffect(1, objBeFireMain);
            for (int j = 0; j < 3; j++) {
                Point p = new Point();
                // The sparks rise with the lifted caster.
                p.y = y - objFireMain.yOffset + j * 7;
                p.x = x;
                p.vx = -3;
                if (Dir == 0) {
                    p.vx = 3;
                }
                p.frame = 0;
                p.fRe = 4;
                VecEff.addElement(p);
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            vibrateScreen(3, 5, 10, false);
            objFireMain.yOffset = 0;
            removeEff();
        }
    }

    // The caster leaps up, vanishes and lands on the target.
    private void updateEffType19() {
        // The branch runs through fRemove inclusive, so cleanup happens at fRemove+1 or as soon as
        // checkState(1) holds.
        if (timer <= fRemove && !isTargetGone(1)) {
            if (timer == 1) {
                playFireSound();
            }
            // Ticks 0 to 4 rise 40 px per tick, up to 160. Ticks 5 to 7 keep the caster hidden,
            // and it is shown again only in the cleanup branch.
            if (timer < 5) {
                objFireMain.yOffset = 40 * timer;
                objFireMain.xOffset = speed;
            } else if (timer < 8) {
                objFireMain.isHide = true;
            }
            // While hidden, the caster is moved onto the target column and parked at lift 100
            // before landing on tick 6.
            if (timer == 5) {
                objFireMain.x = startX;
                objFireMain.xOffset = 0;
                objFireMain.yOffset = 100;
            }
            if (timer == 6) {
                playFireSound();
                vibrateScreen(2, 5, 10, false);
                objFireMain.yOffset = 0;
                applyEffect(1, objBeFireMain);
                GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(5), objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(5), Dir, objFireMain);
                GameScreen.addEffectEnd(90, 0, startX, objBeFireMain.y + 10, Dir, objFireMain);
            }
        } else {
            if (!isTargetGone(1)) {
                objFireMain.toX = x;
                objFireMain.isHide = false;
                objFireMain.yOffset = 0;
            }
            // spawnAt runs on the final tick even when checkState(1) ends the skill early.
            applyEffect(0, objBeFireMain);
            removeEff();
        }
    }

    // The caster hops through the target, turns around and hops back.
    private void updateEffType101() {
        // Like updateShadowStrike, this does not return after removeEff.
        if (timer > fRemove || isTargetGone(1)) {
            if (!isTargetGone(1)) {
                objFireMain.toX = x;
                objFireMain.yOffset = 0;
                objFireMain.xOffset = 0;
            }
            removeEff();
        }
        // First hop: lift goes 0, 10, 20, 30, 20, 10 over ticks 0 to 5 and lands on tick 6.
        if (timer < 3) {
            objFireMain.yOffset = 10 * timer;
            objFireMain.xOffset = speed;
        } else if (timer < 6) {
            objFireMain.yOffset = 10 * (6 - timer);
            objFireMain.xOffset = speed;
        }
        if (timer == 6) {
            objFireMain.yOffset = 0;
            objFireMain.xOffset = 0;
        }
        // The caster turns around, and speed takes the sign of its new facing, ±20, for the return
        // hop.
        if (timer == 17) {
            objFireMain.Dir = objFireMain.Dir == 0 ? 2 : 0;
            speed = 20;
            if (objFireMain.Dir == 0) {
                speed = -20;
            }
            applyEffect(0, objBeFireMain);
        }
        if (timer == 8 || timer == 13) {
            playFireSound();
            GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(5), objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(5), Dir, objFireMain);
        }
        // Return hop: lift goes 5 to 20 on ticks 18 to 21, then 15 down to 0 on ticks 22 to 25.
        if (timer > 17) {
            if (timer < 22) {
                objFireMain.yOffset = 5 * (timer - 17);
                objFireMain.xOffset = speed;
                return;
            }
            if (timer < 26) {
                objFireMain.yOffset = 5 * (25 - timer);
                objFireMain.xOffset = speed;
            }
        }
    }

    // Foci fly to every target, leaving a short-lived trail behind them.
    private void updateEffType102() {
        // One trail point is dropped per focus per tick, at the position before the focus
        // advances.
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus f = (Point_Focus) VecEff.elementAt(i);
            Point p = new Point(f.x, f.y);
            p.frame = CRes.random(fraImgSubEff.frameCount);
            VecSubEff.addElement(p);
            f.update();
            if (f.elapsed >= f.duration) {
                GameScreen.addEffectEnd(1, 0, f.target.x + CRes.randomSigned(5), f.target.y - f.target.hOne / 2 + CRes.randomSigned(5), Dir, objFireMain);
                VecEff.removeElement(f);
                --i;
            }
        }
        // Trail points last two ticks.
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point p = (Point) VecSubEff.elementAt(i);
            p.f++;
            if (p.f >= 2) {
                VecSubEff.removeElement(p);
                --i;
            }
        }
        // Foci are created after the move loop, so they first advance on tick 3.
        if (timer == 2) {
            playFireSound();
            for (int i = 0; i < vecObjsBeFire.size(); i++) {
                Object_Effect_Skill o = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                if (o == null) {
                    continue;
                }
                MainObject obj = MainObject.get_Object(o.ID, o.tem);
                if (obj != null) {
                    Point_Focus f = new Point_Focus();
                    f = setSpeed(obj.x - x, obj.y - obj.hOne / 2 - y, f);
                    f.target = obj;
                    VecEff.addElement(f);
                }
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    // The caster rises high, drops onto the target and slams it.
    private void updateEffType22() {
        if (timer < fRemove && !isTargetGone(1)) {
            if (timer == 1) {
                playFireSound();
            }
            // Lift goes 0 to 280 on ticks 0 to 4, holds at 330 on ticks 5 to 10, then falls 220,
            // 110, 0 on ticks 11 to 13.
            if (timer < 5) {
                objFireMain.yOffset = 70 * timer;
            } else if (timer >= 5 && timer <= 10) {
                objFireMain.yOffset = 330;
            } else if (timer <= 13) {
                objFireMain.yOffset = (13 - timer) * 110;
            }
            // The caster is moved onto the target while at peak height, so the drop lands on it.
            if (timer == 10) {
                objFireMain.x = startX;
                objFireMain.y = startY;
            }
            if (timer == 13) {
                playFireSound();
                vibrateScreen(3, 5, 10, false);
                objFireMain.yOffset = 0;
                // checkState(2) suppresses only the hit spark. The ground effect and spawnAt still
                // run.
                if (!isTargetGone(2)) {
                    GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(5), objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(5), Dir, objFireMain);
                }
                GameScreen.addEffectEnd(9, 0, startX, startY, Dir, objFireMain);
                applyEffect(2, objBeFireMain);
                if (typeEffSkill == 22) {
                    GameScreen.addEffectEnd(45, 0, startX, startY + 20, Dir, objFireMain);
                }
            }
        } else {
            if (!isTargetGone(1)) {
                objFireMain.toX = x;
            }
            removeEff();
        }
    }

    // A bolt runs forward along the ground from the caster, leaving sparks.
    private void updateEffType120() {
        if (timer == 12) {
            playFireSound();
            // With several targets each one is hit, and with a single target only objBeFireMain
            // is.
            if (vecObjsBeFire.size() > 1) {
                for (int i = 0; i < vecObjsBeFire.size(); i++) {
                    Object_Effect_Skill o = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
                    if (o == null) {
                        continue;
                    }
                    MainObject obj = MainObject.get_Object(o.ID, o.tem);
                    if (obj != null) {
                        applyEffect(1, obj);
                    }
                }
            } else {
                applyEffect(1, objBeFireMain);
            }
            GameScreen.addEffectEnd(8, 0, startX, startY, Dir, objFireMain);
            // anchors must have at least five rows. The bolt moves ±10 per step for 12 steps.
            Point p = new Point(x + pointArr[4][0], y + 30);
            p.vx = -10;
            if (Dir == 2) {
                p.vx = 10;
            }
            p.fRe = 12;
            VecEff.addElement(p);
        }
        if (timer == 18 || timer == 22) {
            playFireSound();
        }
        if (timer == 13) {
            vibrateScreen(1, 6, 12, false);
            int step = -10;
            if (Dir == 2) {
                step = 10;
            }
            // The line spans 12 steps of 10 px, or 120 px, matching the bolt's speed and life.
            GameScreen.addEffectEnd_ToPoint((short) 62, 0, x + pointArr[4][0], y + 30, x + pointArr[4][0] + step * 12, y + 30, Dir, objFireMain);
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point p = (Point) VecEff.elementAt(i);
            p.update();
            // With fRe 12 the frame flickers between 0 and 1 for f 0 to 9 and stays at 2 for the
            // last two ticks.
            if (p.f < p.fRe - 2) {
                p.frame = CRes.random(2);
            } else {
                p.frame = 2;
            }
            // A ground spark is left at the bolt every third tick.
            if (timer % 3 == 0) {
                GameScreen.addEffectEnd(59, 0, p.x, p.y, Dir, objFireMain);
            }
            if (p.f >= p.fRe) {
                VecEff.removeElement(p);
                --i;
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    // Projectile flies to the target, bounces back and returns to the caster.
    private void updateEffType112() {
        // && binds before ||, so an invalid object ends the effect even while legs are still in
        // flight.
        if (timer >= fRemove && VecEff.size() == 0 || isTargetGone(3)) {
            // Clears the caster's hold state only while the caster is still valid.
            if (!isTargetGone(1) && objFireMain.attachedEffect != null) {
                objFireMain.attachedEffect.state = 0;
            }
            removeEff();
        }
        if (timer == 2 || timer == 12 || timer == 22) {
            playFireSound();
        }
        if (timer == 2) {
            vibrateScreen(3, 5, 10, false);
            objFireMain.isHolding = true;
            if (objFireMain.attachedEffect != null) {
                objFireMain.attachedEffect.state = 1;
            }
            Point_Focus focus = new Point_Focus();
            int i = objBeFireMain.x - x;
            int i1 = objBeFireMain.y - objBeFireMain.hOne / 2 - y;
            focus.target = objBeFireMain;
            Point_Focus focus1;
            (focus1 = setSpeed(i, i1, focus)).type = 0;
            focus1.Dir = Dir;
            VecEff.addElement(focus1);
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecEff.elementAt(i)).update();
            if (focus.elapsed >= focus.duration) {
                if (focus.type == 2) {
                    // Only the return leg's arrival releases the hold set at f = 2.
                    objFireMain.isHolding = false;
                    if (objFireMain.attachedEffect != null) {
                        objFireMain.attachedEffect.state = 0;
                    }
                    VecEff.removeElement(focus);
                    i--;
                } else if (focus.elapsed == focus.duration) {
                    GameScreen.addEffectEnd(8, 0, startX, startY, Dir, objFireMain);
                    applyEffect(1, objBeFireMain);
                }
            }
            // Leg types are 0 outward, 1 second approach and 2 return. Each leg is replaced by a
            // fresh focus starting at the old one's current position. The new focus is appended,
            // so it is updated in this same pass, and i-- keeps the loop on the element that slid
            // into the removed slot.
            if (focus.type == 0 && focus.elapsed >= 8) {
                Point_Focus focus1 = new Point_Focus();
                int i1 = objBeFireMain.x - focus.x;
                int i2 = objBeFireMain.y - objBeFireMain.hOne / 2 - focus.y;
                focus1.target = objBeFireMain;
                Point_Focus focus2;
                (focus2 = setSpeed(i1, i2, focus1, focus.x, focus.y, objBeFireMain.x,
                        objBeFireMain.y - objBeFireMain.hOne / 2)).type = 1;
                focus2.Dir = Dir == 0 ? 2 : 0;
                VecEff.addElement(focus2);
                VecEff.removeElement(focus);
                i--;
            } else if (focus.elapsed >= 22 && focus.type == 1) {
                vMax = 20;
                Point_Focus focus1 = new Point_Focus();
                Point_Focus focus2;
                (focus2 = setSpeed(x - focus.x, y - focus.y, focus1, focus.x, focus.y, x, y)).type = 2;
                focus2.Dir = Dir;
                VecEff.addElement(focus2);
                VecEff.removeElement(focus);
                i--;
            }
        }
    }

    private void updateEffType108() {
        for (int i = 0; i < VecEff.size(); i++) {
            ((Point) VecEff.elementAt(i)).f++;
        }
        if (timer == 6) {
            playFireSound();
            vibrateScreen(3, 5, 10, false);
            // With more than one listed target every one is hit. Otherwise only the main target is
            // hit, at toX, toY.
            if (vecObjsBeFire.size() > 1) {
                for (int i = 0; i < vecObjsBeFire.size(); i++) {
                    Object_Effect_Skill skill;
                    MainObject object;
                    if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
                            && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                        GameScreen.addEffectEnd(8, 0, object.x, object.y - object.hOne / 2, Dir, objFireMain);
                        applyEffect(1, object);
                    }
                }
            } else {
                GameScreen.addEffectEnd(8, 0, startX, startY, Dir, objFireMain);
                applyEffect(1, objBeFireMain);
            }
        }
        if (timer >= fRemove) {
            removeEff();
        }
    }

    // The caster is lifted up and dropped back onto the target.
    private void updateEffType117() {
        // Ends early if the caster becomes invalid.
        if (timer < fRemove && !isTargetGone(1)) {
            if (timer >= 10 && timer <= 16) {
                if (timer < 13) {
                    // Height rises 0, 10, 20 for f = 10..12, then 30, 20, 10 for f = 13..15 and
                    // resets to 0 at f = 16, so the peak is at f = 13.
                    objFireMain.yOffset = 10 * (timer - 10);
                    objFireMain.vx = speed;
                } else if (timer < 16) {
                    objFireMain.yOffset = 10 * (16 - timer);
                    objFireMain.vx = speed;
                }
                if (timer == 16) {
                    if (!isTargetGone(2)) {
                        GameScreen.addEffectEnd(25, 0, objBeFireMain.x,
                                objBeFireMain.y - (objBeFireMain.hOne / 3 << 1) + 10, Dir, objFireMain);
                    }
                    objFireMain.yOffset = 0;
                    objFireMain.vx = 0;
                    applyEffect(1, objBeFireMain);
                }
            }
            if (timer == 18) {
                GameScreen.addEffectEnd_Time((short) 30, 0, x, y + 10, 200, Dir, objFireMain);
            }
            // The second hit at f = 26 repeats the landing reset in case the caster is still
            // raised.
            if (timer == 26) {
                playFireSound();
                if (!isTargetGone(2)) {
                    vibrateScreen(2, 5, 10, false);
                    GameScreen.addEffectEnd(25, 0, objBeFireMain.x, objBeFireMain.y - (objBeFireMain.hOne / 3 << 1) + 5,
                            Dir, objFireMain);
                }
                objFireMain.yOffset = 0;
                objFireMain.vx = 0;
                applyEffect(1, objBeFireMain);
            }
        } else {
            removeEff();
        }
    }

    private void updateEffType116() {
        // Two strikes, at f = 12 and 27, each only while the target is valid.
        if (timer == 12 || timer == 27) {
            playFireSound();
            if (!isTargetGone(2)) {
                vibrateScreen(2, 5, 10, false);
                GameScreen.addEffectEnd(25, 0, objBeFireMain.x, objBeFireMain.y - (objBeFireMain.hOne / 3 << 1) + 10,
                        Dir, objFireMain);
                applyEffect(0, objBeFireMain);
            }
        }
        if (timer == 15) {
            GameScreen.addEffectEnd_Time((short) 30, 0, x, y, 300, Dir, objFireMain);
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    // Every 8 ticks a shot at the next target, in between random shots ahead.
    private void updateEffType114() {
        // Runs on f = 12, 16, 20, and so on. Ticks divisible by 8 (16, 24, ...) shoot at the next
        // listed target. The others, and every tick once the list is used up, fire two aimless
        // shots.
        if (timer >= 10 && timer < fRemove && timer % 4 == 0) {
            if (timer % 8 == 0 && hitIndex < vecObjsBeFire.size()) {
                playFireSound();
                Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
                hitIndex++;
                MainObject object;
                if (skill != null && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                    Point_Focus focus = new Point_Focus();
                    int i = object.x - x;
                    int i1 = object.y - object.hOne / 2 - y;
                    focus.target = object;
                    Point_Focus focus1 = setSpeed(i, i1, focus);
                    VecEff.addElement(focus1);
                }
                vibrateScreen(3, 5, 10, false);
            } else {
                for (int i = 0; i < 2; i++) {
                    Point_Focus focus = new Point_Focus();
                    // Shots go 120 plus CRes.randomPlusMinus(30) ahead, mirrored to the left when
                    // Dir == 0. They carry no objTarget, so their landing does no damage.
                    int i1 = 120 + CRes.randomSigned(30);
                    int dy = CRes.randomSigned(50);
                    if (Dir == 0) {
                        i1 = -i1;
                    }
                    Point_Focus focus1 = setSpeed(i1, dy, focus);
                    VecEff.addElement(focus1);
                }
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecEff.elementAt(i)).update();
            if (focus.elapsed >= focus.duration) {
                GameScreen.addEffectEnd(61, 0, focus.x, focus.y, Dir, objFireMain);
                if (focus.target != null) {
                    applyEffect(0, focus.target);
                }
                VecEff.removeElement(focus);
                i--;
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType115() {
        if (timer == 10 || timer == 14 || timer == 18) {
            playFireSound();
            if (!isTargetGone(2)) {
                Point_Focus focus = new Point_Focus();
                Point_Focus focus1 = setSpeed(objBeFireMain.x - x, objBeFireMain.y - objBeFireMain.hOne / 2 - y, focus);
                VecEff.addElement(focus1);
            }
        }
        for (int i = 0; i < VecEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecEff.elementAt(i)).update();
            if (focus.elapsed >= focus.duration) {
                GameScreen.addEffectEnd(61, 0, focus.x, focus.y, Dir, objFireMain);
                // Each landing shot hits only when CRes.randomInt(3) returns 0.
                if (CRes.random(3) == 0) {
                    applyEffect(0, objBeFireMain);
                }
                VecEff.removeElement(focus);
                i--;
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType113() {
        // One projectile launched 4 ticks before fRemove. The effect outlives fRemove until it
        // lands.
        if (timer == fRemove - 4 && !isTargetGone(2)) {
            Point_Focus focus = new Point_Focus();
            Point_Focus focus1 = setSpeed(objBeFireMain.x - x, objBeFireMain.y - objBeFireMain.hOne / 2 - y, focus);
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
            if (focus.elapsed >= focus.duration) {
                if (i1 < 2) {
                    GameScreen.addEffectEnd(60, i1, focus.x, focus.y, Dir, objFireMain);
                } else {
                    GameScreen.addEffectEnd(34, 0, focus.x, focus.y, Dir, objFireMain);
                    GameScreen.addEffectEnd(87, frame, focus.x, focus.y, Dir, objFireMain);
                }
                VecEff.removeElement(focus);
                i--;
            }
        }
        if (timer >= fRemove && VecEff.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType178() {
        if (timer == 1) {
            playFireSound();
        }
        // Hits on every third tick below 10, each with a jittered impact within 15 px of toX, toY.
        if (timer < 10 && timer % 3 == 0) {
            applyEffect(0, objBeFireMain);
            GameScreen.addEffectEnd(1, 0, startX + CRes.randomSigned(15), startY + CRes.randomSigned(15), Dir, objFireMain);
            vibrateScreen(3, 5, 10, false);
        }
        if (timer >= fRemove) {
            removeEff();
        }
    }

    private void updateEffType204() {
        if (timer == 1 || timer == 8) {
            playFireSound();
        }
        if (timer == 4) {
            for (int i = 0; i < VecEff.size(); i++) {
                ((Point) VecEff.elementAt(i)).dis = 2;
            }
        }
        if (timer == 12) {
            for (int i = 0; i < VecEff.size(); i++) {
                Point point = (Point) VecEff.elementAt(i);
                if (!isTargetGone(1)) {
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
            (point = (Point) VecEff.elementAt(i)).update();
            // Only the first point is tested, every fourth tick, so a target within 30 px
            // horizontally is hit repeatedly while it stays in line.
            if (!isTargetGone(2) && i == 0 && timer % 4 == 0 && CRes.abs(point.x - objBeFireMain.x) < 30) {
                GameScreen.addEffectEnd(1, 0, objBeFireMain.x + CRes.randomSigned(5),
                        objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(5), Dir, objFireMain);
                applyEffect(0, objBeFireMain);
            }
        }
        // At the end the caster is stopped and flagged endSkill. From f = 12 until then it moves
        // at speed.
        if (timer >= fRemove) {
            if (!isTargetGone(1)) {
                objFireMain.skillDone = true;
                objFireMain.vx = 0;
            }
            removeEff();
        } else if (timer >= 12 && !isTargetGone(1)) {
            objFireMain.vx = speed;
        }
    }

    private void updateEffType106() {
        // Fires on f = 12, 16, ... First the listed targets in order, then scattered shots within
        // 30 px of the main target.
        if (timer > 10 && timer < fRemove && timer % 4 == 0) {
            playFireSound();
            if (hitIndex < vecObjsBeFire.size()) {
                Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
                hitIndex++;
                MainObject object;
                if (skill != null && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                    Point_Focus focus;
                    (focus = setSpeed(object.x - x,
                            object.y - object.hOne / 2 - y, new Point_Focus())).type = CRes.random(3);
                    focus.target = object;
                    VecSubEff.addElement(focus);
                }
            } else if (!isTargetGone(2)) {
                Point_Focus focus;
                (focus = setSpeed(objBeFireMain.x + CRes.randomSigned(30) - x,
                        objBeFireMain.y + CRes.randomSigned(30) - objBeFireMain.hOne / 2 - y, new Point_Focus())).type = CRes.random(3);
                VecSubEff.addElement(focus);
            }
        }
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point_Focus focus;
            (focus = (Point_Focus) VecSubEff.elementAt(i)).update();
            if (focus.elapsed >= focus.duration) {
                // With a target the end effect is bound to it by ID and typeObject. Otherwise it
                // stays where the shot landed.
                if (focus.target != null) {
                    GameScreen.addEffectEnd_ObjTo((short) 55, 0, focus.target.x,
                            focus.target.y - focus.target.hOne / 2, focus.target.ID, focus.target.typeObject,
                            Dir, objFireMain);
                } else {
                    GameScreen.addEffectEnd(55, 0, focus.x, focus.y, Dir, objFireMain);
                }
                VecSubEff.removeElement(focus);
                i--;
            }
        }
        if (timer >= fRemove && VecSubEff.size() == 0) {
            removeEff();
        }
    }

    // Points bob between y = -30 and y = 0; the caster is moved to the target spot at tick 30.
    private void updateEffType10015() {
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
        if (timer == 30 && !isTargetGone(1)) {
            objFireMain.x = startX;
            objFireMain.y = startY;
        }
        if (timer >= fRemove) {
            removeEff();
        }
    }

    // Falling head that leaves a short-lived trail of points behind it.
    private void updateEffType10012() {
        vyMove += gravity;
        x1000 += vxMove;
        y1000 += vyMove;
        // At fRemove the head snaps onto the target and the landing effect is placed 10 below it.
        // The effect then waits until the trail has expired.
        if (timer == fRemove) {
            x1000 = startX * 1000;
            y1000 = startY;
            GameScreen.addEffectEnd(68, 0, startX, startY + 10, Dir, objFireMain);
        }
        if (timer >= fRemove) {
            if (VecEff.size() == 0) {
                removeEff();
            }
        } else {
            // Runs once, so one trail point per tick.
            for (int i = 0; i <= 0; i++) {
                Point point;
                (point = new Point()).x = x1000 / 1000;
                point.y = y1000;
                if (CRes.random(3) == 0) {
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

    private void updateEffType10006() {
        // Positions start ticking after f = 10. The effect ends by elapsed time since timeBegin,
        // not by f.
        if (timer > 10) {
            for (int i = 0; i < vecPos.size(); i++) {
                ((Point_Focus) vecPos.elementAt(i)).elapsed++;
            }
        }
        if (GameCanvas.timeNow - timeStart >= duration) {
            removeEff();
        }
    }

    private void updateEffType10010() {
        if (timer == 5 && !isTargetGone(1)) {
            // Lasts the remaining lifetime minus 200. With timeLive = 5000 and 100 elapsed that is
            // 4700; values above 32767 wrap when narrowed to short.
            GameScreen.addEffectEnd_Time((short) 30, 2, objFireMain.x, objFireMain.y - objFireMain.hOne / 2,
                    (short) (int) (duration - (GameCanvas.timeNow - timeStart) - 200L), Dir, objFireMain);
        }
        if (GameCanvas.timeNow - timeStart >= duration) {
            removeEff();
        }
    }

    private void updateEffType10008() {
        if (timer == 5 && !isTargetGone(1)) {
            GameScreen.addEffectEnd_Time((short) 30, 2, objFireMain.x, objFireMain.y - objFireMain.hOne / 2,
                    (short) (int) (duration - (GameCanvas.timeNow - timeStart) - 200L), Dir, objFireMain);
            // The effect is moved onto the caster here, so the waves at f = 20 and 40 start from
            // that spot.
            x = objFireMain.x;
            y = objFireMain.y;
        }
        if (timer == 20 || timer == 40) {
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
        if (GameCanvas.timeNow - timeStart >= duration) {
            removeEff();
        }
    }

    private void updateEffType10030() {
        // Bursts at f = 3, 9, 15, 21, 27; f / 6 gives columns 0..4, each 40 further out. At f = 15
        // the column is x + am_duong * 100, with rows at y - 30, -10, +10, +30.
        if (timer < 30 && timer % 6 == 3) {
            vibrateScreen(3, 5, 10, false);
            for (int i = 0; i < 4; i++) {
                GameScreen.addEffectEnd(52, 0, x + am_duong * 20 + am_duong * (timer / 6) * 40, y - 30 + i * 20, Dir,
                        objFireMain);
            }
        }
        if (timer >= fRemove) {
            removeEff();
        }
    }

    private void updateEffType10007() {
        for (int i = 0; i < vecPos.size(); i++) {
            Point_Focus focus;
            // Sound and impact effects play once, on a position's first update. It is then removed
            // after 8 ticks.
            if ((focus = (Point_Focus) vecPos.elementAt(i)).elapsed == 0) {
                vibrateScreen(2, 6, 10, false);
                GameScreen.addEffectEnd(63, 0, focus.x, focus.y, Dir, objFireMain);
                GameScreen.addEffectEnd(59, 0, focus.x, focus.y, Dir, objFireMain);
            }
            focus.elapsed++;
            if (focus.elapsed >= 8) {
                vecPos.removeElement(focus);
                i--;
            }
        }
        if (timer >= fRemove && vecPos.size() == 0) {
            removeEff();
        }
    }

    private void updateEffType10011() {
        // Same as the timed variant but with a delay of 25 frames.
        if (timer > 25) {
            for (int i = 0; i < vecPos.size(); i++) {
                ((Point_Focus) vecPos.elementAt(i)).elapsed++;
            }
        }
        if (GameCanvas.timeNow - timeStart >= duration) {
            removeEff();
        }
    }

    // While active, now and then strikes the next player within range of the caster.
    private void updateEffType10009() {
        if (timer == 5) {
            GameScreen.addEffectEnd_Time((short) 30, 2, objFireMain.x, objFireMain.y - objFireMain.hOne / 2,
                    (short) (int) (duration - (GameCanvas.timeNow - timeStart) - 200L), Dir, objFireMain);
        }
        // Tried with CRes.randomInt(6) == 0 on each tick. At most one player within 220 of the
        // caster is struck per try (break).
        if (CRes.random(6) == 0) {
            for (int index = this.hitIndex; index < GameScreen.vecPlayers.size(); index++) {
                MainObject object = (MainObject) GameScreen.vecPlayers.elementAt(index);
                // Reaching the last player resets the cursor for the next try while this scan
                // continues.
                if (this.hitIndex == GameScreen.vecPlayers.size() - 1) {
                    this.hitIndex = 0;
                }
                if (object != objFireMain
                        && MainObject.getDistance(objFireMain.x, objFireMain.y, object.x, object.y) <= 220) {
                    // The next search starts after the player just struck, wrapping to 0 past the
                    // end.
                    this.hitIndex = index + 1;
                    if (this.hitIndex >= GameScreen.vecPlayers.size()) {
                        this.hitIndex = 0;
                    }
                    GameScreen.addEffectEnd_ObjTo((short) 22, 0, object.x, object.y - object.hOne / 2, objFireMain.ID,
                            objFireMain.typeObject, (byte) objFireMain.Dir, objFireMain);
                    break;
                }
            }
        }
        if (GameCanvas.timeNow - timeStart >= duration || isTargetGone(1)) {
            removeEff();
        }
    }

    // Three growing elliptic rings of explosions around the effect position.
    private void updateEffType208() {
        if (timer == 2) {
            int i = 0;
            for (int i1 = 0; i1 < 8; i1++) {
                i %= 360;
                // Angles step 45 degrees from 0; CRes.cos and CRes.sin are used in thousandths. At
                // angle 0 the point is x + 43, y.
                Point point = new Point(x + CRes.cos(i) * 43 / 1000, y + CRes.sin(i) * 23 / 1000);
                VecEff.addElement(point);
                GameScreen.addEffectEnd(66, 0, point.x, point.y, Dir, objFireMain);
                i += 45;
            }
        }
        if (timer == 8) {
            int i = 22;
            for (int i1 = 0; i1 < 12; i1++) {
                i %= 360;
                // Twelve points every 30 degrees starting at 22, on a 65 by 40 ellipse.
                Point point = new Point(x + CRes.cos(i) * 65 / 1000, y + CRes.sin(i) * 40 / 1000);
                VecEff.addElement(point);
                GameScreen.addEffectEnd(66, 0, point.x, point.y, Dir, objFireMain);
                i += 30;
            }
        }
        if (timer == 14) {
            int i = 45;
            vibrateScreen(2, 6, 12, false);
            // Sixteen points at 22-degree steps from 45. They run 45 to 353, then wrap to 15, so
            // the ring is not evenly closed.
            for (int i1 = 0; i1 < 16; i1++) {
                i %= 360;
                Point point = new Point(x + CRes.cos(i) * 100 / 1000, y + CRes.sin(i) * 65 / 1000);
                VecEff.addElement(point);
                GameScreen.addEffectEnd(66, 0, point.x, point.y, Dir, objFireMain);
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
        if (timer >= fRemove) {
            removeEff();
        }
    }

	private void updateEffType10002() {
		// The animation ends either at fRemove or as soon as checkState(1) holds.
		if (timer >= fRemove || isTargetGone(1)) {
			removeEff();
			return;
		}
		if (timer < 6)
			objFireMain.yOffset = timer * 40;
		// The caster stays hidden at altitude 480 for stages 6 to 12. At stage 13 it reappears at
		// the start position.
		if (timer >= 6 && timer <= 12) {
			objFireMain.yOffset = 480;
			objFireMain.isHide	 = true;
		}
		if (timer == 13) {
			objFireMain.isHide	 = false;
			objFireMain.x = startX;
			objFireMain.y = startY;
		}
		if (timer > 13 && timer < 18)
			objFireMain.yOffset = (17 - timer) * 120;
		if (timer >= 18)
			objFireMain.yOffset = 0;
		// Stage 18 is the first frame on the ground, so the impact effects and shake fire only
		// once.
		if (timer == 18) {
			vibrateScreen(2, 6, 10, false);
			GameScreen.addEffectEnd(65, 0, objFireMain.x, objFireMain.y + 22, Dir, objFireMain);
			GameScreen.addEffectEnd(59, 0, objFireMain.x + CRes.random(10), objFireMain.y, Dir, objFireMain);
			GameScreen.addEffectEnd(59, 0, objFireMain.x + CRes.random(10), objFireMain.y, Dir, objFireMain);
		}
	}

	private void updateEffType10001() {
		if (timer == 15) {
			Point point = new Point(startX, startY);
			VecEff.addElement(point);
		}
		if (GameCanvas.timeNow - timeStart >= duration)
			removeEff();
		if (timer == 17) {
			Point point = new Point(startX, startY);
			point.frame = 2;
			VecEff.addElement(point);
		}
		// Points stored with frame 2 step to 4 at stage 19 and to 6 at stage 21. From stage 26 on,
		// every point's f counter advances instead, and frame-0 points never change frame.
		if (timer == 19 || timer == 21 || timer > 25)
			for (int i = 0; i < VecEff.size(); i++) {
				Point point = (Point) VecEff.elementAt(i);
				if (timer >= 25) {
					point.f++;
				} else if (point.frame == 2 || point.frame == 4)
					point.frame += 2;
			}
		
	}

	private void updateEffType123() {
		if (timer >= fRemove || isTargetGone(1)) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopAll();
			}
			vibrateScreen(10, 5, 10, true);
			// Every target collected so far gets the closing effect and a final applyEffect(1),
			// even when the run is cut short by checkState(1).
			for (int i = 0; i < VecEff.size(); i++) {
				Point point	= (Point) VecEff.elementAt(i);
				int b		= 0;
				// Type 185 uses end variant 1. All other types use variant 0.
				if (typeEffSkill == 185)
					b = 1;
				GameScreen.addEffectEnd(64, b, point.x, point.y, Dir, objFireMain);
				applyEffect(1, point.obj);
			}
			removeEff();
			return;
		}
		// speedX is 8 or -8 from stage 6 until it is zeroed at stage 14, so stages 7 to 14 move
		// x1000 by 64 in total.
		x1000 += velX;
		if (timer == 6) {
			velX = 8;
			if (Dir == 0)
				velX = -8;
			objFireMain.vx = velX;
		}
		if (timer == 10 && typeEffSkill == 217 && !GameCanvas.lowGraphic)
			GameScreen.addEffectEnd(137, 0, objFireMain.x, objFireMain.y + 10, Dir, objFireMain);
		if (timer == 12)
			objFireMain.isHide = true;
		if (timer == 14) {
			velX				 = 0;
			objFireMain.vx	 = velX;
			objFireMain.isHide	 = true;
		}
		if (timer == 20)
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (object == null)
					continue;
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null) {
					GameScreen.addEffectEnd(108, 1, mainObject.x, mainObject.y - mainObject.hOne / 2, Dir, objFireMain);
					GameScreen.addEffectEnd_ObjTo((short) 24, 0, mainObject.x, mainObject.y, mainObject.ID, mainObject.typeObject, (byte) 0, (MainObject) null);
				}
			}
		// Each multiple-of-3 stage from 18 on adds the next target in list order. hitIndex makes
		// each entry count once, including null or vanished ones.
		if (timer >= 16 && timer % 3 == 0 && hitIndex < vecObjsBeFire.size()) {
			Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
			hitIndex++;
			if (object != null) {
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null) {
					Point point	= new Point(mainObject.x, mainObject.y - mainObject.hOne / 2);
					point.obj	= mainObject;
					VecEff.addElement(point);
				}
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point point	 = (Point) VecEff.elementAt(i);
			point.f		+= 1;
			// Points track their target every frame. obj is never null, because a point is only
			// added for a non-null object.
			point.x		 = point.obj.x;
			point.y		 = point.obj.y - point.obj.hOne / 2;
		}
		if (timer == 24) {
			toggleDir();
			objFireMain.Dir = Dir;
			objFireMain.x	= lastFireX;
			objFireMain.y	= lastFireY;
			x				= objFireMain.x;
			y				= objFireMain.y - objFireMain.hOne / 2;
			x1000			= x - 15;
			y1000			= objFireMain.y - 22;
			int i = -15;
			if (Dir == 2) {
				i	= 15;
				x1000 -= 48;
			}
			x += i;
			y -= 5;
		}
		if (timer == 26)
			objFireMain.isHide = false;
	}

	private void updateEffType283() {
		if (timer >= fRemove || isTargetGone(1)) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopAll();
			}
			vibrateScreen(10, 5, 10, true);
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
				GameScreen.addEffectEnd(64, 2, pointState.x, pointState.y - pointState.target.hOne / 2, Dir, objFireMain);
				applyEffect(1, pointState.target);
			}
			removeEff();
			return;
		}
		x1000 += velX;
		if (timer == 6) {
			velX = 8;
			if (Dir == 0)
				velX = -8;
			objFireMain.vx = velX;
		}
		if (timer == 10 && !GameCanvas.lowGraphic)
			GameScreen.addEffectEnd(137, 1, objFireMain.x, objFireMain.y + 10, Dir, objFireMain);
		if (timer == 12)
			objFireMain.isHide = true;
		if (timer == 14) {
			velX				 = 0;
			objFireMain.vx	 = velX;
			objFireMain.isHide	 = true;
		}
		if (timer == 20)
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (object == null)
					continue;
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null)
					GameScreen.addEffectEnd(108, 1, mainObject.x, mainObject.y - mainObject.hOne / 2, Dir, objFireMain);
			}
		// The first pick is at stage 12, the first multiple of 3 at or above 10, and then one
		// every 3 stages.
		if (timer >= 10 && timer % 3 == 0 && hitIndex < vecObjsBeFire.size()) {
			Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
			hitIndex++;
			if (object != null) {
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null) {
					Point_Focus focus = new Point_Focus();
					int i = this.y;
					// The projectile starts from this effect's own y when checkState(1) holds, and
					// otherwise from the caster's current y.
					if (!isTargetGone(1))
						i = objFireMain.y;
					focus = setSpeed(mainObject.x - x, mainObject.y - i, focus, x, i, mainObject.x, mainObject.y);
					focus.target = mainObject;
					VecEff.addElement(focus);
				}
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
			pointState.update();
			// Equality fires exactly once per projectile. The hit lands on arrival, and the
			// projectile then snaps to the target and stops.
			if (pointState.elapsed == pointState.duration) {
				applyEffect(1, pointState.target);
				pointState.vx = pointState.vy = 0;
				pointState.x = pointState.target.x;
				pointState.y = pointState.target.y;
			}
			// After arrival the target is re-lifted every frame. applyEffect(-1) runs only for the
			// three frames duration+1 to duration+3.
			if (pointState.elapsed > pointState.duration) {
				pointState.target.yOffset = CRes.random(20, 30);
				if (pointState.elapsed < pointState.duration + 4)
					applyEffect(-1, pointState.target);
			}
		}
		// At stage 24 the caster turns round and returns to the saved position. For example, with
		// x = 100, x1000 becomes 85 and x becomes 85 when Dir is 0, or x1000 becomes 37 and x
		// becomes 115 when Dir is 2.
		if (timer == 24) {
			toggleDir();
			objFireMain.Dir = Dir;
			objFireMain.x	= lastFireX;
			objFireMain.y	= lastFireY;
			x				= objFireMain.x;
			y				= objFireMain.y - objFireMain.hOne / 2;
			x1000			= x - 15;
			y1000			= objFireMain.y - 22;
			int i = -15;
			if (Dir == 2) {
				i	= 15;
				x1000 -= 48;
			}
			x += i;
			y -= 5;
		}
		if (timer == 26)
			objFireMain.isHide = false;
	}

	private void updateEffType483() {
		if (timer >= fRemove || isTargetGone(1)) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopAll();
			}
			vibrateScreen(10, 5, 10, true);
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
				GameScreen.addEffectEnd(64, 3, pointState.x, pointState.y - pointState.target.hOne / 2, Dir, objFireMain);
				applyEffect(1, pointState.target);
			}
			removeEff();
			return;
		}
		x1000 += velX;
		if (timer == 6) {
			velX = 8;
			if (Dir == 0)
				velX = -8;
			objFireMain.vx = velX;
		}
		if (timer == 10 && !GameCanvas.lowGraphic)
			GameScreen.addEffectEnd(137, 2, objFireMain.x, objFireMain.y + 10, Dir, objFireMain);
		if (timer == 12)
			objFireMain.isHide = true;
		if (timer == 14) {
			velX				 = 0;
			objFireMain.vx	 = velX;
			objFireMain.isHide	 = true;
		}
		if (timer == 20)
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (object == null)
					continue;
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null)
					GameScreen.addEffectEnd(108, 1, mainObject.x, mainObject.y - mainObject.hOne / 2, Dir, objFireMain);
			}
		if (timer >= 10 && timer % 3 == 0 && hitIndex < vecObjsBeFire.size()) {
			Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
			hitIndex++;
			if (object != null) {
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null) {
					Point_Focus focus = new Point_Focus();
					int i = this.y;
					if (!isTargetGone(1))
						i = objFireMain.y;
					focus = setSpeed(mainObject.x - x, mainObject.y - i, focus, x, i, mainObject.x, mainObject.y);
					focus.target = mainObject;
					VecEff.addElement(focus);
				}
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
			pointState.update();
			if (pointState.elapsed == pointState.duration) {
				applyEffect(1, pointState.target);
				pointState.vx = pointState.vy = 0;
				pointState.x = pointState.target.x;
				pointState.y = pointState.target.y;
			}
			if (pointState.elapsed > pointState.duration) {
				pointState.target.yOffset = CRes.random(20, 30);
				if (pointState.elapsed < pointState.duration + 4)
					applyEffect(-1, pointState.target);
			}
		}
		if (timer == 24) {
			toggleDir();
			objFireMain.Dir = Dir;
			objFireMain.x	= lastFireX;
			objFireMain.y	= lastFireY;
			x				= objFireMain.x;
			y				= objFireMain.y - objFireMain.hOne / 2;
			x1000			= x - 15;
			y1000			= objFireMain.y - 22;
			int i = -15;
			if (Dir == 2) {
				i	= 15;
				x1000 -= 48;
			}
			x += i;
			y -= 5;
		}
		if (timer == 26)
			objFireMain.isHide = false;
	}

	private void toggleDir() {
		// Any Dir value other than 2 becomes 2.
		Dir = (byte) (Dir == 2 ? 0 : 2);
	}

	private void vibrateScreen(int roll, int minDuration, int maxDuration, boolean isPlayerOnly) {
		// With isPlayerOnly set, only the local player's own cast can shake the screen, and only
		// while checkState(1) is false.
		if (isPlayerOnly && (isTargetGone(1) || objFireMain != GameScreen.player))
			return;
		if (CRes.random(roll) == 0)
			LoadMap.timeVibrateScreen = CRes.random(minDuration, maxDuration);
	}

	private void updateEffType122() {
		if (timer == 13 || timer == 20) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopAll();
			}
		}
		if (timer == 15)
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (object == null)
					continue;
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null)
					GameScreen.addEffectEnd_ObjTo((short) 24, 0, mainObject.x, mainObject.y, mainObject.ID, mainObject.typeObject, (byte) 0, (MainObject) null);
			}
		// Targets start at stage 21 here, later than in the other variants.
		if (timer > 20 && timer % 3 == 0 && hitIndex < vecObjsBeFire.size()) {
			Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
			hitIndex++;
			if (object != null) {
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null) {
					Point_Focus focus = new Point_Focus();
					int i = this.y;
					if (!isTargetGone(1))
						i = objFireMain.y;
					focus = setSpeed(mainObject.x - x, mainObject.y - i, focus, x, i, mainObject.x, mainObject.y);
					focus.target = mainObject;
					VecEff.addElement(focus);
				}
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
			pointState.update();
			if (pointState.elapsed == pointState.duration) {
				applyEffect(1, pointState.target);
				pointState.vx = pointState.vy = 0;
				pointState.x = pointState.target.x;
				pointState.y = pointState.target.y;
			}
			if (pointState.elapsed > pointState.duration) {
				pointState.target.yOffset = CRes.random(20, 30);
				if (pointState.elapsed < pointState.duration + 4)
					applyEffect(-1, pointState.target);
				if (pointState.elapsed >= pointState.duration + 8) {
					// Stepping i back after removing keeps the next element from being skipped,
					// since removal shifts it into slot i.
					VecEff.removeElement(pointState);
					i--;
				}
			}
		}
		if (timer >= fRemove)
			removeEff();
	}

	private void updateEffType121() {
		if (timer == 13 || timer == 20) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopAll();
			}
		}
		if (timer == 15)
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (object == null)
					continue;
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null)
					GameScreen.addEffectEnd_ObjTo((short) 24, 0, mainObject.x, mainObject.y, mainObject.ID, mainObject.typeObject, (byte) 0, (MainObject) null);
			}
		// All targets are hit together, once, at stage 23.
		if (timer == 23)
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (object == null)
					continue;
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null) {
					GameScreen.addEffectEnd(11, 0, mainObject.x, mainObject.y - mainObject.hOne / 2, Dir, objFireMain);
					applyEffect(0, mainObject);
				}
			}
		if (timer >= fRemove)
			removeEff();
	}

	private void updateEffType155() {
		// Three hits land, at stages 1, 5 and 10. The caster-side effect uses variant 2 at stage 5
		// and variant 1 otherwise.
		if (timer == 1 || timer == 5 || timer == 10) {
			int i = 20;
			if (Dir == 0)
				i = -20;
			applyEffect(0, objBeFireMain);
			if (!isTargetGone(2))
				GameScreen.addEffectEnd(35, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objFireMain);
			if (!isTargetGone(1)) {
				int b = 1;
				if (timer == 5)
					b = 2;
				GameScreen.addEffectEnd(72, b, x + i, objFireMain.y - objFireMain.hOne / 2, Dir, objFireMain);
			}
		}
		if (timer >= fRemove)
			removeEff();
	}

	private void updateEffType276() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
			pointState.update();
			if (pointState.elapsed >= pointState.duration) {
				GameScreen.addEffectEnd(93, 0, pointState.x, pointState.y, Dir, objFireMain);
				GameScreen.addEffectEnd(8, 0, pointState.x, pointState.y, Dir, objFireMain);
				// A projectile bursts and is dropped on arrival; i-- keeps the loop on the element
				// that shifted into this slot.
				VecEff.removeElement(pointState);
				i--;
			}
		}
		if (timer == 3 || timer == 11) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopAll();
			}
			if (!isTargetGone(2))
				for (int i = 0; i < 2; i++) {
					Point_Focus pointState	= new Point_Focus(x, y);
					pointState				= setSpeed(objBeFireMain.x - x, objBeFireMain.y - objBeFireMain.hOne / 2 - y, pointState);
					pointState.type		= CRes.random(3);
					pointState.Dir			= Dir;
					VecEff.addElement(pointState);
				}
		}
		// Removal waits for the vector to empty so that projectiles still in flight after fRemove
		// can land.
		if (timer >= fRemove && VecEff.size() == 0)
			removeEff();
	}

	private void updateEffType134() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
			pointState.update();
			if (pointState.elapsed >= pointState.duration) {
				GameScreen.addEffectEnd(8, 0, pointState.x, pointState.y, Dir, objFireMain);
				GameScreen.addEffectEnd(108, 4, pointState.x, pointState.y, Dir, objFireMain);
				VecEff.removeElement(pointState);
				i--;
				continue;
			}
			// Type 135 leaves a trail point at each in-flight position. Each trail point is
			// removed once its f reaches 4.
			if (typeEffSkill == 135) {
				Point point = new Point(pointState.x, pointState.y);
				VecSubEff.addElement(point);
			}
		}
		for (int i = 0; i < VecSubEff.size(); i++) {
			Point point	= (Point) VecSubEff.elementAt(i);
			point.f++;
			if (point.f >= 4) {
				VecSubEff.removeElement(point);
				i--;
			}
		}
		if (timer >= 10 && timer <= 13 && !isTargetGone(1))
			objFireMain.yOffset = timer - 9 << 3;
		if (timer >= 14 && timer <= 16 && !isTargetGone(1))
			objFireMain.yOffset = 32;
		if (timer >= 17 && timer <= 20 && !isTargetGone(1))
			objFireMain.yOffset = 20 - timer << 3;
		if (timer == 3 || timer == 6) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopAll();
			}
			if (!isTargetGone(2))
				for (int i = 0; i < 2; i++) {
					Point_Focus pointState	= new Point_Focus(x, y);
					pointState				= setSpeed(objBeFireMain.x - x, objBeFireMain.y - objBeFireMain.hOne / 2 - y, pointState);
					pointState.type		= CRes.random(3);
					pointState.Dir			= Dir;
					if (typeEffSkill == 135)
						pointState.mode = 1;
					VecEff.addElement(pointState);
				}
		}
		if (timer == 12 && playSound) {
			float volume = mSound.volume;
			mSound.stopAll();
		}
		if (timer == 15 && !isTargetGone(3)) {
			Point_Focus focus	= new Point_Focus(x, y);
			// The start point is raised by the caster's current altitude so that the projectile
			// leaves the lifted sprite.
			focus				= setSpeed(objBeFireMain.x - x, objBeFireMain.y - objBeFireMain.hOne / 2 - (y - objFireMain.yOffset), focus, x, y - objFireMain.yOffset, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2);
			focus.mode			= 1;
			focus.type		= CRes.random(4);
			focus.Dir			= Dir;
			VecEff.addElement(focus);
		}
		// The altitude is reset here because the stage checks above stop driving it once the run
		// ends off-stage.
		if (timer >= fRemove && VecEff.size() == 0) {
			if (!isTargetGone(1))
				objFireMain.yOffset = 0;
			removeEff();
		}
	}

	private void updateEffType168()
	{
		// isFighting is false on frames 5 to 10 and after 15, and true otherwise.
		if ((this.timer > 4 && this.timer < 11) || this.timer > 15)
		{
			if (!this.isTargetGone(1))
			{
				this.objFireMain.isSkillLock = false;
			}
		}
		else if (!this.isTargetGone(1))
		{
			this.objFireMain.isSkillLock = true;
		}

		if (this.timer == 2 && !this.isTargetGone(3))
		{
			// The attacker stands 20 px from the target: to its right when Dir is 0, to its left
			// otherwise.
			int posX = this.objBeFireMain.x - 20;

			if (Dir == 0)
			{
				posX = this.objBeFireMain.x + 20;
			}

			this.objFireMain.x = posX;
			this.objFireMain.y = this.objBeFireMain.y;
		}

		if (this.timer == 12 && !this.isTargetGone(1))
		{
			this.objFireMain.x = this.x;
			this.objFireMain.y = this.y;
		}

		if (this.objBeFireMain != null && this.objBeFireMain.hOne > 0 && (this.timer == 6 || this.timer == 9))
		{
			if (playSound && this.timer == 6)
			{
				float volume = mSound.volume;
				mSound.play();
			}

			if (!this.isTargetGone(2))
			{
				GameScreen.addEffectEnd(
					1, 0,
					this.objBeFireMain.x + CRes.randomSigned(15),
					this.objBeFireMain.y - CRes.random(0, this.objBeFireMain.hOne / 4 * 3),
					Dir, objFireMain
				);

				GameScreen.addEffectEnd(
					93, 2,
					this.objBeFireMain.x + CRes.randomSigned(15),
					this.objBeFireMain.y - CRes.random(0, this.objBeFireMain.hOne / 4 * 3),
					Dir, objFireMain
				);
			}
		}

		if (this.timer >= this.fRemove)
		{
			if (!this.isTargetGone(1))
			{
				this.objFireMain.x = this.x;
				this.objFireMain.y = this.y;
			}

			this.removeEff();
		}
	}

	private void updateEffType137()
	{
		// isFighting is false on frames 5 to 7 and on every frame after 13 except 19.
		if ((this.timer > 4 && this.timer < 8) || (this.timer > 13 && this.timer != 19))
		{
			if (!this.isTargetGone(1))
			{
				this.objFireMain.isSkillLock = false;
			}
		}
		else if (!this.isTargetGone(1))
		{
			this.objFireMain.isSkillLock = true;
		}

		if (this.timer == 2 && !this.isTargetGone(3))
		{
			int posX = this.objBeFireMain.x - 20;

			if (Dir == 0)
			{
				posX = this.objBeFireMain.x + 20;
			}

			this.objFireMain.x = posX;
			this.objFireMain.y = this.objBeFireMain.y;
			this.objFireMain.Dir = Dir;
		}

		// Second pass: the attacker stands on the opposite side from frame 2 and faces the other
		// way. Any Dir other than 0 becomes 0.
		if (this.timer == 12 && !this.isTargetGone(3))
		{
			int posX = this.objBeFireMain.x + 20;

			if (Dir == 0)
			{
				posX = this.objBeFireMain.x - 20;
			}

			this.objFireMain.x = posX;
			this.objFireMain.y = this.objBeFireMain.y;
			this.objFireMain.Dir = Dir == 0 ? 2 : 0;
		}

		if (this.timer == 19 && !this.isTargetGone(1))
		{
			this.objFireMain.x = this.x;
			this.objFireMain.y = this.y;
			this.objFireMain.Dir = Dir;
		}

		if (this.objBeFireMain != null && this.objBeFireMain.hOne > 0)
		{
			// Hits land on frames 4, 6, 14 and 16; sound plays only on 4 and 14.
			if (this.timer == 4 || this.timer == 6 || this.timer == 14 || this.timer == 16)
			{
				if (playSound)
				{
					if (this.timer == 4 || this.timer == 14)
					{
						float volume = mSound.volume;
						mSound.play();
					}
				}

				if (!this.isTargetGone(3))
				{
					if (this.objFireMain.hOne > 0)
					{
						int offsetX = 25;

						if (this.objFireMain.Dir == 0)
						{
							offsetX = -25;
						}

						GameScreen.addEffectEnd(
							36, 0,
							this.objFireMain.x + offsetX,
							this.objFireMain.y - this.objFireMain.yOffset - (this.objFireMain.hOne / 3 << 1) + 10,
							Dir, objFireMain
						);
					}

					if (this.typeEffSkill == 137)
					{
						GameScreen.addEffectEnd(
							1, 0,
							this.objBeFireMain.x + CRes.randomSigned(15),
							this.objBeFireMain.y - CRes.random(0, this.objBeFireMain.hOne / 4 * 3),
							Dir, objFireMain
						);
					}
					else
					{
						GameScreen.addEffectEnd(
							4, 0,
							this.objBeFireMain.x + CRes.randomSigned(15),
							this.objBeFireMain.y - CRes.random(0, this.objBeFireMain.hOne / 4 * 3) - 10,
							Dir, objFireMain
						);

						this.vibrateScreen(5, 5, 10, true);
					}
				}
			}
		}

		if (this.timer >= this.fRemove)
		{
			if (!this.isTargetGone(1))
			{
				this.objFireMain.x = this.x;
				this.objFireMain.y = this.y;
				this.objFireMain.Dir = Dir;
				this.objFireMain.isSkillLock = false;
			}

			this.removeEff();
		}
	}
	
	private void updateEffType203()
	{
		if (this.timer == 1 && !this.isTargetGone(1))
		{
			// Runs on frame 1 only. Every player with typeObject 0 within 60 px inclusive of the
			// attacker takes a hit.
			for (int i = 0; i < GameScreen.vecPlayers.size(); i++)
			{
				MainObject obj;

				if (((obj = (MainObject)GameScreen.vecPlayers.elementAt(i)).typeObject == 0 && MainObject.getDistance(obj.x, obj.y, this.objFireMain.x, this.objFireMain.y) <= 60))
				{
					this.applyEffect(-1, obj);

					GameScreen.addEffectEnd(
						3, 0,
						obj.x,
						obj.y - (obj.hOne / 2),
						Dir, objFireMain
					);
				}
			}
		}

		if (this.timer >= this.fRemove)
		{
			this.removeEff();
		}
	}
	
	private void updateEffType127()
	{
		if (timer >= fRemove)
		{
			removeEff();
		}
		else
		{
			if (timer == 15)
			{
				if (playSound)
				{
					float volume = mSound.volume;
					mSound.play();
				}

				startX = objBeFireMain.x;
				startY = objBeFireMain.y - (objBeFireMain.hOne / 2);
				// Launch point is 6 px up and 30 px ahead of the caster. For example, x 100 with
				// Dir 0 becomes 70, so a target at 50 gets velX -12. Velocities must be set before
				// initMovement.
				y -= 6;

				if (Dir == 0)
				{
					x -= 30;
				}
				else
				{
					x += 30;
				}

				if (startX > x)
				{
					velX = 12;
				}
				else
				{
					velX = -12;
				}

				if (startY > y)
				{
					velY = 2;
				}
				else
				{
					velY = -2;
				}

				initDirection();

				GameScreen.addEffectEnd(57, 0, x, y, Dir, objFireMain);
				vibrateScreen(5, 5, 10, true);
			}

			if (timer > 15 && timer < fRemove)
			{
				if (typeEffSkill == 225 && !GameCanvas.lowGraphic)
				{
					GameScreen.addEffectEnd(140, 0, x, y + 40, Dir, objFireMain);
				}
			}

			// Type 225 strikes once at fRemove - 16; other types strike once at fRemove - 10.
			if ((typeEffSkill != 225 && timer == (fRemove - 10)) ||
				(typeEffSkill == 225 && timer == (fRemove - 16)))
			{
				applyEffect(2, objBeFireMain);

				if (!isTargetGone(2))
				{
					GameScreen.addEffectEnd(
						4, 2,
						objBeFireMain.x + CRes.randomSigned(12),
						objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(12),
						Dir, objFireMain
					);

					GameScreen.addEffectEnd(
						108, 7,
						objBeFireMain.x,
						objBeFireMain.y - objBeFireMain.hOne / 2,
						Dir, objFireMain
					);
				}
			}
		}
	}
	
	private void updateEffType302()
	{
		if (timer >= fRemove)
		{
			objFireMain.isSkillLock = false;
			removeEff();
		}
		else
		{
			if (timer == 15)
			{
				if (playSound)
				{
					float volume = mSound.volume;
					mSound.play();
				}

				startX = objBeFireMain.x;
				startY = objBeFireMain.y - (objBeFireMain.hOne / 2);
				y -= 6;

				if (Dir == 0)
				{
					x -= 30;
				}
				else
				{
					x += 30;
				}

				if (startX > x)
				{
					velX = 12;
				}
				else
				{
					velX = -12;
				}

				if (startY > y)
				{
					velY = 2;
				}
				else
				{
					velY = -2;
				}

				initDirection();

				GameScreen.addEffectEnd(168, 2, x, y, Dir, objFireMain);
				vibrateScreen(5, 5, 10, true);
			}

			if (timer > 15 && timer < fRemove)
			{
				if (!GameCanvas.lowGraphic)
				{
					GameScreen.addEffectEnd(167, 0, x, y + 40, Dir, objFireMain);
				}
			}

			// Unlike the burst, both frames match here, so the target is hit twice.
			if (timer == (fRemove - 10) || timer == (fRemove - 16))
			{
				applyEffect(2, objBeFireMain);

				if (!isTargetGone(2))
				{
					GameScreen.addEffectEnd(
						4, 2,
						objBeFireMain.x + CRes.randomSigned(12),
						objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(12),
						Dir, objFireMain
					);

					GameScreen.addEffectEnd(
						108, 7,
						objBeFireMain.x,
						objBeFireMain.y - objBeFireMain.hOne / 2,
						Dir, objFireMain
					);
				}
			}

			// VecEff must hold a Point_Focus at index 0 before frame 3.
			if (timer > 2 && timer < 6)		// Focus move
			{
				((Point_Focus)VecEff.elementAt(0)).update();
			}

			if (timer > 2 && timer < 15)
			{
				objFireMain.isSkillLock = true;
			}
			else
			{
				objFireMain.isSkillLock = false;
			}
		}
	}
	
	private void updateEffType502() 
	{
		if (timer >= fRemove)
		{
			objFireMain.isSkillLock = false;
			removeEff();
		}
		else
		{
			if (timer == 15)
			{
				if (playSound)
				{
					float volume = mSound.volume;
					mSound.play();
				}

				startX = objBeFireMain.x;
				startY = objBeFireMain.y - (objBeFireMain.hOne / 2);
				y -= 6;

				if (Dir == 0)
				{
					x -= 30;
				}
				else
				{
					x += 30;
				}

				if (startX > x)
				{
					velX = 12;
				}
				else
				{
					velX = -12;
				}

				if (startY > y)
				{
					velY = 2;
				}
				else
				{
					velY = -2;
				}

				initDirection();

				final int dist = 40;
				// The second projectile sits 40 px behind when Dir is 2 and 40 px ahead otherwise,
				// and 20 px higher.
				final int offsetX = (Dir == 2 ? -1 : 1) * dist;

				GameScreen.addEffectEnd(168, 2, x, y, Dir, objFireMain);
				GameScreen.addEffectEnd(168, 2, x + offsetX, y - 20, Dir, objFireMain);
				vibrateScreen(5, 5, 10, true);
			}

			if (timer > 15 && timer < fRemove)
			{
				if (!GameCanvas.lowGraphic)
				{
                    final int dist = 40;
                    final int offsetX = (Dir == 2 ? -1 : 1) * dist;
                    GameScreen.addEffectEnd(167, 0, x, y + dist, Dir, objFireMain);
					// y - dist / 2 + dist works out to y + 20.
					GameScreen.addEffectEnd(167, 0, x + offsetX, y - dist / 2 + dist, Dir, objFireMain);
				}
			}

			if (timer == (fRemove - 10) || timer == (fRemove - 16))
			{
				applyEffect(2, objBeFireMain);

				if (!isTargetGone(2))
				{
					GameScreen.addEffectEnd(
						4, 2,
						objBeFireMain.x + CRes.randomSigned(12),
						objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(12),
						Dir, objFireMain
					);

					GameScreen.addEffectEnd(
						108, 7,
						objBeFireMain.x,
						objBeFireMain.y - objBeFireMain.hOne / 2,
						Dir, objFireMain
					);
				}
			}

			if (timer > 2 && timer < 6)		// Focus move
			{
				((Point_Focus)VecEff.elementAt(0)).update();
			}

			if (timer > 2 && timer < 15)
			{
				objFireMain.isSkillLock = true;
			}
			else
			{
				objFireMain.isSkillLock = false;
			}
		}
	}
	
	private void updateEffType10018()
	{
		if (timer > 12)
		{
			// A new point is spawned on frames 24, 36, 48 and so on, starting one step (15 px in
			// the am_duong direction) ahead of its origin.
			if (timer % 12 == 0)
			{
				Point nPoint = new Point();

				nPoint.vx = 15 * am_duong;

				if (!isTargetGone(1))
				{
					nPoint.y = objFireMain.y;
					nPoint.x = objFireMain.x + nPoint.vx;
				}
				else
				{
					nPoint.y = y;
					nPoint.x = x + nPoint.vx;
				}

				VecEff.addElement(nPoint);
			}
		}

        for (int i = 0; i < VecEff.size(); i++)
        {
            Point objPoint = (Point)VecEff.elementAt(i);

            objPoint.update();

            // A point advances its frame only once f exceeds 6, and it is dropped when frame
            // reaches 3.
            if (objPoint.f > 6)
            {
                objPoint.frame++;
            }

            if (objPoint.frame >= 3)
            {
                VecEff.removeElement(objPoint);
                // Stepping back keeps the index on the element that shifted into the freed slot.
                i--;
            }
        }
		
		// Lifetime is measured in GameCanvas.timeNow ticks, not frames.
		if (GameCanvas.timeNow - timeStart >= duration)
        {
            removeEff();
        }
	}
	
	private void updateEffType162()
	{
		if (timer < fRemove && !isTargetGone(3))
		{
			// The modulo test leaves isFighting true only on frames 10, 11, 20, 21, 30 and 31.
			// Frame 42 then sets it true again after this line has cleared it.
			if (timer % 10 <= 9 && timer % 10 > 1 || timer <= 5 || timer >= 35)
			{
				objFireMain.isSkillLock = false;
			}
			else
			{
				objFireMain.isSkillLock = true;
			}

			// Frame 10 keeps the current side. Frames 20 and 30 flip Dir first, so the attacker
			// alternates sides 30 px from the target.
			if (timer == 10 || timer == 20 || timer == 30)
			{
				if (timer > 10)
				{
					toggleDir();

					// am_duong is 1 when facing Dir 2 and -1 otherwise. Every offset below is
					// scaled by it, so it must be refreshed after each toggleDir.
					am_duong = -1;

					if (Dir == 2)
					{
						am_duong = 1;
					}

					objFireMain.Dir = Dir;
				}
				
				objFireMain.x = objBeFireMain.x - 30 * am_duong;
				objFireMain.y = objBeFireMain.y;
			}

			// Hits land on frames 12, 17, 22, 27, 32 and 37, which is six hits. Sound plays only
			// on the hits where frameIndex % 10 is 2.
			if (timer < 40 && timer >= 10)
			{
				if (timer % 10 == 2 || timer % 10 == 7)
				{
					if (playSound)
					{
						if (timer % 10 == 2)
						{
							float volume = mSound.volume;
							mSound.play();
						}
					}

					vibrateScreen(5, 5, 10, true);

					GameScreen.addEffectEnd(
						36, 0,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objFireMain
					);

					GameScreen.addEffectEnd(
						25, 0,
						objBeFireMain.x - 5 * am_duong,
						objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10),
						Dir, objFireMain
					);

					applyEffect(0, objBeFireMain);
				}
			}

			if (timer == 42)
			{
				objFireMain.isSkillLock = true;

				toggleDir();

				am_duong = -1;

				if (Dir == 2)
				{
					am_duong = 1;
				}

				objFireMain.Dir = Dir;
				objFireMain.x = x;
				objFireMain.y = y;
			}
		}
		else
		{
			if (!isTargetGone(1))
			{
				objFireMain.isSkillLock = false;
			}

			removeEff();
		}
	}
	
	private void updateEffType125() 
	{
		if (timer < fRemove && !isTargetGone(3))
		{
			// isFighting stays true only on frames 10, 11, 20 and 21. Frame 22 sets it true again
			// after this line has cleared it.
			if (timer % 10 <= 9 && timer % 10 > 1 || timer <= 5 || timer >= 25)
			{
				objFireMain.isSkillLock = false;
			}
			else
			{
				objFireMain.isSkillLock = true;
			}

			// Dir is flipped on every reposition, including frame 1, so the hits on frames 2 and 7
			// already come from the flipped side.
			if (timer == 1 || timer == 10 || timer == 20)
			{
				toggleDir();

				am_duong = -1;

				if (Dir == 2)
				{
					am_duong = 1;
				}

				objFireMain.Dir = Dir;
				objFireMain.x = objBeFireMain.x - 30 * am_duong;
				objFireMain.y = objBeFireMain.y;
			}

			// Hits land on frames 2, 7, 12, 17 and 22. For type 187, effect 108 is added on every
			// hit; for other types it is added only where frameIndex % 10 is 2.
			if (timer < 24)
			{
				if (timer % 10 == 2 || timer % 10 == 7)
				{
					if (playSound)
					{
						if (timer % 10 == 2)
						{
							float volume = mSound.volume;
							mSound.play();
						}
					}

					if (timer % 10 == 2 || typeEffSkill == 187)
					{
						GameScreen.addEffectEnd(
							108, 7,
							objBeFireMain.x - 5 * am_duong,
							objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10),
							Dir,
							objFireMain
						);
					}

					vibrateScreen(5, 5, 10, true);

					GameScreen.addEffectEnd(
						36, 0,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir,
						objFireMain
					);

					int eff = 0;

					if (typeEffSkill == 187)
					{
						eff = 4;
					}

					GameScreen.addEffectEnd(
						25, eff,
						objBeFireMain.x - 5 * am_duong,
						objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10),
						Dir,
						objFireMain
					);

					if (typeEffSkill == 187)
					{
						GameScreen.addEffectEnd(
							119, 2,
							objFireMain.x + 25 * am_duong,
							objFireMain.y - objFireMain.hOne / 2 + 2,
							(byte)objFireMain.Dir,
							objFireMain
						);
					}
					
					applyEffect(0, objBeFireMain);
				}
				
			}

			if (timer == 22)
			{
				objFireMain.isSkillLock = true;

				toggleDir();

				am_duong = -1;

				if (Dir == 2)
				{
					am_duong = 1;
				}

				objFireMain.Dir = Dir;
				objFireMain.x = x;
				objFireMain.y = y;
			}
		}
		else
		{
			if (!isTargetGone(1))
			{
				objFireMain.isSkillLock = false;
			}

			removeEff();
		}
	}
	
	private void updateEffType158()
	{
		if (timer < fRemove && !isTargetGone(3))
		{
			if (timer == 10)
			{
				objFireMain.x = objBeFireMain.x - 30 * am_duong;
				objFireMain.y = objBeFireMain.y;
			}

			if (timer == 12 || timer == 17)
			{
				if (playSound)
				{
					float volume = mSound.volume;
					mSound.play();
				}

				if (typeEffSkill == 177)
				{
					GameScreen.addEffectEnd(
						19, 0,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objFireMain
					);
					GameScreen.addEffectEnd(
						108, 1,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objFireMain
					);
				}
				else
				{
					GameScreen.addEffectEnd(
						36, 0,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objFireMain
					);
				}

				GameScreen.addEffectEnd(
					25, 0,
					objBeFireMain.x - 5 * am_duong,
					objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10),
					Dir, objFireMain
				);
			}

			if (timer == 20)
			{
				liftStep = 35;
				objFireMain.isSkillLock = true;
			}
			
			// Lift the target up
			if (timer >= 20 && timer <= 27)
			{
				objBeFireMain.yOffset = liftHeight;

				liftHeight += liftStep;

				if (liftStep > 0)
				{
					liftStep -= 5;
				}

				applyEffect(-1, objBeFireMain);
			}

			if (timer == 25)
			{
				objFireMain.isSkillLock = false;
			}

			// The attacker is raised 105 px to the lifted target's level and moved to the other
			// side of it.
			if (timer == 23)
			{
				objFireMain.yOffset = 105;

				toggleDir();

				am_duong = -1;

				if (Dir == 2)
				{
					am_duong = 1;
				}

				objFireMain.Dir = Dir;
				objFireMain.x = objBeFireMain.x - 30 * am_duong;

				GameScreen.addEffectEnd_Time((short)30, 0, objFireMain.x - am_duong * 5,
					objFireMain.y - objFireMain.hOne / 2 - objFireMain.yOffset, 400, Dir, objFireMain
				);
			}

			// From frame 27 the target is pinned at the same 105 offset as the attacker until
			// frame 40.
			if (timer >= 23 && timer <= 40)
			{
				objFireMain.yOffset = 105;

				if (timer >= 27)
				{
					objBeFireMain.yOffset = 105;
				}

				applyEffect(-1, objBeFireMain);
			}

			if (timer == 40)
			{
				if (playSound)
				{
					float volume = mSound.volume;
					mSound.play();
				}

				vibrateScreen(5, 5, 10, true);

				if (typeEffSkill == 177)
				{
					GameScreen.addEffectEnd(
						19, 0,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objFireMain
					);
					GameScreen.addEffectEnd(108, 1,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objFireMain
					);
				}
				else
				{
					GameScreen.addEffectEnd(
						36, 0,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objFireMain
					);
					GameScreen.addEffectEnd(
						35, 0,
						objBeFireMain.x - 5 * am_duong,
						objBeFireMain.y - objBeFireMain.yOffset - (objBeFireMain.hOne / 2),
						Dir, objFireMain
					);
				}

				liftHeight = 120;
				liftStep = 10;
			}

			// Drop the target and knock it back
			if (timer >= 41 && timer <= 46)
			{
				liftHeight -= liftStep;

				objBeFireMain.yOffset = liftHeight;
				liftStep += 5;

				if (objBeFireMain.yOffset < 0)
				{
					objBeFireMain.yOffset = 0;
				}

				objBeFireMain.knockback = am_duong * 15;

				objFireMain.refreshState();
			}

			if (timer > 47)
			{
				objBeFireMain.knockback = 0;
			}
		}
		else
		{
			if (!isTargetGone(3))
			{
				objFireMain.isSkillLock = false;
				objBeFireMain.knockback = 0;
			}

			removeEff();
		}
	}
	
	private void updateEffType124()
	{
		if (timer < fRemove && !isTargetGone(3))
		{
			if (timer == 1)
			{
				objFireMain.x = objBeFireMain.x - 30 * am_duong;
				objFireMain.y = objBeFireMain.y;
			}

			// Hits land on frames 7, 10 and 13.
			if (timer == 7 || timer == 10 || timer == 13)
			{
				if (playSound)
				{
					float volume = mSound.volume;
					mSound.play();
				}
				
				applyEffect(0, objBeFireMain);
				GameScreen.addEffectEnd(
					36,
					typeEffSkill == 218 && !(timer == 10) ? 1 : 0,
					objFireMain.x + 25 * am_duong,
					objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10,
					Dir, objFireMain
				);
				GameScreen.addEffectEnd(
					25,
					typeEffSkill == 186 ? 4 : 0,
					objBeFireMain.x - 5 * am_duong,
					objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10),
					Dir, objFireMain
				);
				
				if (timer == 10)
				{
					GameScreen.addEffectEnd(
						108, 7,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.yOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objFireMain
					);

					if (typeEffSkill == 186)
					{
						GameScreen.addEffectEnd(
							119, 1,
							objFireMain.x + 25 * am_duong,
							objFireMain.y - (objFireMain.hOne / 2) + 2,
							Dir, objFireMain
						);
					}

					if (typeEffSkill == 218)
					{
						GameScreen.addEffectEnd(
							119, 4,
							objFireMain.x + 20 * am_duong,
							objFireMain.y - (objFireMain.hOne / 2) + 2,
							Dir, objFireMain
						);
					}
				}
			}
		}
		else
		{
			if (!isTargetGone(3))
			{
				objFireMain.isSkillLock = false;
				objBeFireMain.knockback = 0;
			}

			removeEff();
		}
	}

    private void playFireSound() {
        if (playSound) {
            float volume = mSound.volume;
            mSound.play();
        }
    }

    private void playSoundForState() {
        // Only attack states 1 to 5 play the sound.
        if (objFireMain.attackState == 1) {
            playFireSound();
        } else if (objFireMain.attackState == 2) {
            playFireSound();
        } else if (objFireMain.attackState == 3) {
            playFireSound();
        } else if (objFireMain.attackState == 4) {
            playFireSound();
        } else if (objFireMain.attackState == 5) {
            playFireSound();
        }
    }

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

    private void drawStorm(mGraphics g){
        if(timer >=15 && timer <=20)
            fraImgEff.drawFrame((timer-11)/3,objFireMain.x +x1000,objFireMain.y + y1000, Dir,3,g);
        else if(timer >=25 && timer <=30)
            fraImgEff.drawFrame((timer-25)/3,objFireMain.x+x1000,objFireMain.y + y1000+10, Dir,3,g);

    }
    private void drawOrbit(mGraphics g){
        if(timer >10 && timer <18){
            int drawX = x+ pointArr[1][0];
            int drawY = y+ pointArr[1][1];

            int frame = 1;
            // Steps 11–12 use frame 0 at offset xlech[0]; steps 13–17 use frame 1 at xlech[1].
            // This means xlech needs at least two rows of two values.
            if(timer < 13) {
                drawX = x+ pointArr[0][0];
                drawY = y + pointArr[0][1];
                frame = 0;
            }

            fraImgEff.drawFrame(frame,drawX,drawY, Dir,3,g);
        }
    }

    private void drawFlare(mGraphics g){
                    if (this.timer < this.fRemove) {
                        int drawX = this.baseX;
                        int frame = this.timer / 2;
                        if (this.timer > 16) {
                            // For steps 17–22 this counts down from 5 to 0, e.g. 17→5 and 21→1.
                            // Steps 4–16 hold at frame 2; steps 0–3 give step/2, which is 0 or 1.
                            frame = 22 - this.timer;
                            if (this.timer > 20) {
                                drawX = this.baseX + (this.stepOffset << 1);
                            } else if (this.timer > 18) {
                                drawX = this.baseX + this.stepOffset;
                            }
                        } else if (this.timer >= 4) {
                            frame = 2;
                        }

                        // This runs after the branch above, so step 20 (22-20=2) is also moved to
                        // frame 3.
                        if (frame == 2) {
                            frame = 3;
                        }

                        // Steps 10–12 shift by one stepOffset; steps 19–20 shift by one and steps
                        // above 20 by two.
                        if (this.timer >= 10 && this.timer <= 12) {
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
                        this.fraImgSub2Eff.drawFrame(focus.type % this.fraImgSub2Eff.frameCount, focus.x, focus.y, this.Dir, 3, g);
                    }

    }
    /**
     * This is the same timing as drawSpreadFrames, but it anchors on x instead of baseX and keeps
     * frame 2 unchanged.
     */
    private void drawShower(mGraphics g){
                    if (this.timer < this.fRemove) {
                        int drawX = this.x;
                        int frame = this.timer / 2;
                        if (this.timer > 16) {
                            frame = 22 - this.timer;
                            if (this.timer > 20) {
                                drawX = this.x + (this.stepOffset << 1);
                            } else if (this.timer > 18) {
                                drawX = this.x + this.stepOffset;
                            }
                        } else if (this.timer >= 4) {
                            frame = 2;
                        }

                        if (this.timer >= 10 && this.timer <= 12) {
                            drawX = this.x + this.stepOffset;
                        }

                        this.fraImgEff.drawFrame(frame, drawX, this.y, this.Dir, 3, g);
                    }

                    for(int i = 0; i < this.VecEff.size(); ++i) {
                        Point_Focus focus = (Point_Focus)this.VecEff.elementAt(i);
                        this.drawFrame(g, this.fraImgSubEff, focus.type, focus.x, focus.y);
                    }

    }
    private void drawBeam(mGraphics g){
                    // nTemp2 pads the beam start: 0 before step 28, 5 at step 28, 10 after. nTemp
                    // lifts the sub frame by 6 only at step 28.
                    int nTemp = 0;
                    int nTemp2 = 5;
                    if (this.timer == 28) {
                        nTemp = -6;
                    } else if (this.timer > 28) {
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

                        this.imgExtra1.drawFrame(0, focus.x, focus.y, this.Dir, 3, g);
                    }

                    if (this.timer > 8 && this.timer < 42) {
                        if (this.Dir == 2) {
                            // nTemp2 is reused after the loop as a horizontal offset, mirrored for
                            // Dir 2.
                            nTemp2 = -nTemp2;
                        }

                        // Steps 9–15 use frame 2, steps 16–17 frame 1, and steps 18–41 frame 0.
                        int frame = 0;
                        if (this.timer < 16) {
                            frame = 2;
                        } else if (this.timer == 16 || this.timer == 17) {
                            frame = 1;
                        }

                        this.fraImgSubEff.drawFrame(frame, this.x + nTemp2, this.y + 38 + nTemp, this.Dir, 33, g);
                    }

                    if (this.timer >= 18 && this.timer <= 20) {
                        this.fraImgSub2Eff.drawFrame(this.timer % this.fraImgSub2Eff.frameCount, this.x1000, this.y1000, this.Dir, 3, g);
                    }

                    if (this.timer < 12) {
                        // This alternates frames 1 and 2 every two steps, e.g. step 4→1 and step
                        // 6→2. Steps 0–1 and 10–11 show frame 0.
                        int frame = 1 + this.timer / 2 % 2;
                        if (this.timer < 2 || this.timer > 9) {
                            frame = 0;
                        }

                        this.fraImgEff.drawFrame(frame, this.x, this.y, this.Dir, 17, g);
                    }

                    if (this.timer > 40) {
                        int frame = 1 + this.timer / 2 % 2;
                        if (this.timer > 46) {
                            frame = 0;
                        }

                        this.fraImgEff.drawFrame(frame, this.x, this.y, this.Dir, 17, g);
                    }

    }

    private void drawPulse(mGraphics g){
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

            if (this.timer > 20) {
                // frameRate must be non-zero here.
                this.fraImgEff.drawFrame(this.timer / multiplier % this.fraImgEff.frameCount, point.x + offsetX, point.y - this.objFireMain.hOne / 2, this.Dir, 3, g);
            }
        }

        if (this.timer > 20) {
            int frame = this.timer / multiplier % this.fraImgEff.frameCount;
            this.fraImgEff.drawFrame(frame, this.x, this.y, this.Dir, 3, g);
        }

    }

    private void drawHalo(mGraphics g){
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

                        if (this.timer > 20) {
                            this.fraImgEff.drawFrame(this.timer / multiplier % this.fraImgEff.frameCount, point.x + offsetX, point.y - this.objFireMain.hOne / 2, point.dir, 3, g);
                        }
                    }

                    if (this.timer > 20) {
                        int frame = this.timer / multiplier % this.fraImgEff.frameCount;
                        this.fraImgEff.drawFrame(frame, this.x, this.y, this.Dir, 3, g);
                    }

    }

    private void drawWave(mGraphics g){
            int nTemp2;
                    if (this.objFireMain != null) {
                        if (this.timer == 1) {
                            this.fraImgSubEff.drawFrame(0, this.x, this.y + this.objFireMain.hOne / 2, this.Dir, 33, g);
                        }

                        if (this.timer >= 9 && this.timer <= 11 || this.timer > 25 && this.timer < 33) {
                            nTemp2 = 16;
                            if (this.Dir == 0) {
                                nTemp2 = -16;
                            }

                            this.fraImgEff.drawFrame(2, this.objFireMain.x + nTemp2, this.objFireMain.y - this.objFireMain.hOne / 2 + 2, this.Dir, 3, g);
                        }
                    }

                    if (this.timer >= 12 && this.timer <= 15) {
                        this.fraImgSubEff.drawFrame((this.timer - 12) / 2, this.x, this.y, this.Dir, 3, g);
                    }

                    if (this.timer >= 17 && this.timer <= 20) {
                        this.fraImgSub2Eff.drawFrame((this.timer - 17) / 2, this.x, this.y, this.Dir, 3, g);
                    }

                    // nTemp2 is reused as the loop index. f/2 advances the sub frame at half the
                    // rate of f.
                    for(nTemp2 = 0; nTemp2 < this.VecEff.size(); ++nTemp2) {
                        Point point = (Point)this.VecEff.elementAt(nTemp2);
                        this.fraImgSubEff.drawFrame(point.f / 2, point.x, point.y, this.Dir, 33, g);
                    }

    }

    private void drawSpiral(mGraphics g){
        if(this.objFireMain != null && (this.timer >= 2 && this.timer <= 3 || this.timer > 16 && this.timer < 22)) {
            int offsetX = 16;
            if(this.Dir == 0) {
                offsetX = -16;
            }

            this.fraImgEff.drawFrame(2, this.objFireMain.x + offsetX, this.objFireMain.y - this.objFireMain.hOne / 2 + 2 - this.objFireMain.yOffset, this.Dir, 3, g);
        }

        if(this.timer >= 3 && this.timer <= 6) {
            this.fraImgSubEff.drawFrame((this.timer - 12) / 2, this.x, this.y, this.Dir, 3, g);
        }

        if(this.timer >= 8 && this.timer <= 11) {
            this.fraImgSub2Eff.drawFrame((this.timer - 17) / 2, this.x, this.y, this.Dir, 3, g);
        }

        for(int i = 0; i < this.VecEff.size(); ++i) {
            Point point = (Point)this.VecEff.elementAt(i);
            this.fraImgSubEff.drawFrame(point.f / 2, point.x, point.y, this.Dir, 33, g);
        }

        // Hit frames are drawn only for types 213 and 272.
        if(this.typeEffSkill == 213 || this.typeEffSkill == 272) {
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
                Point point = (Point)this.VecSubEff.elementAt(i);
                this.imgExtra1.drawFrame(point.frame, point.x, point.y, this.Dir, 33, g);
            }
        }

    }

    private void drawTrail(mGraphics g){
        if(this.objFireMain != null && (this.timer >= 2 && this.timer <= 3 || this.timer > 16 && this.timer < 22)) {
                    int offsetX = 16;
                    if(this.Dir == 0) {
                        offsetX = -16;
                    }

                    this.fraImgEff.drawFrame(2, this.objFireMain.x + offsetX, this.objFireMain.y - this.objFireMain.hOne / 2 + 2 - this.objFireMain.yOffset, this.Dir, 3, g);
         }

         if(this.timer >= 3 && this.timer <= 6) {
                    this.fraImgSubEff.drawFrame((this.timer - 12) / 2, this.x, this.y, this.Dir, 3, g);
         }

         if(this.timer >= 8 && this.timer <= 11) {
                    this.fraImgSub2Eff.drawFrame((this.timer - 17) / 2, this.x, this.y, this.Dir, 3, g);
          }

          for(int i = 0; i < this.VecEff.size(); ++i) {
                    Point point = (Point)this.VecEff.elementAt(i);
                    this.fraImgSubEff.drawFrame(point.f / 2, point.x, point.y, this.Dir, 33, g);
          }

          for(int i = 0; i < this.VecSubEff.size(); ++i) {
                    Point point = (Point)this.VecSubEff.elementAt(i);
                    this.imgExtra1.drawFrame(point.frame, point.x, point.y, this.Dir, 33, g);
          }

    }


    private void drawBurst(mGraphics g){
        if(this.timer >= 4 && this.timer < this.fRemove) {
            // Subtracting 4 starts the animation on frame 0 at step 4.
            this.fraImgEff.drawFrame((this.timer - 4) / multiplier % this.fraImgEff.frameCount, this.x - this.stepOffset, this.y, this.Dir, 3, g);
        }

        if(this.typeEffSkill == 49 || this.typeEffSkill == 50) {
            for(int i = 0; i < this.VecEff.size(); ++i) {
                Point_Focus focus = (Point_Focus)this.VecEff.elementAt(i);
                // fraImgSubEff may be null here and is checked, but fraImgSub2Eff is used without
                // a check.
                if(this.fraImgSubEff != null) {
                    this.fraImgSubEff.drawFrame(focus.type % this.fraImgSubEff.frameCount, focus.x, focus.y, this.Dir, 3, g);
                }

                // The second layer runs frameOffset frames ahead of the first, wrapped by its own
                // frame count.
                this.fraImgSub2Eff.drawFrame((focus.type + focus.elapsed) % this.fraImgSub2Eff.frameCount, focus.x, focus.y, this.Dir, 3, g);
            }
        } else if(this.typeEffSkill != 220 && this.typeEffSkill != 293) {
            // The sub frame is drawn only from step 2 to fRemove-2.
            if(this.timer > 1 && this.timer < this.fRemove - 1 && this.fraImgSubEff != null) {
                this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x1000, this.y1000 + 5, this.Dir, 33, g);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
                Point point = (Point)this.VecSubEff.elementAt(i);
                if(point.f == 0) {
                    this.fraImgSub2Eff.drawFrame(point.f, point.x, point.y, this.Dir, 3, g);
                } else {
                    this.imgExtra1.drawFrame(point.f, point.x, point.y, this.Dir, 3, g);
                }
            }
        } else {
            if(this.timer > 1 && this.timer < this.fRemove - 1 && this.fraImgSubEff != null) {
                this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x1000, this.y1000 + 5, this.Dir, 33, g);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
                Point point = (Point)this.VecSubEff.elementAt(i);
                if(point.f == 0) {
                    this.fraImgSub2Eff.drawFrame(point.frame, point.x + am_duong * 5, point.y + 4, this.Dir, 3, g);
                } else if(point.frame == 0) {
                    this.imgExtra1.drawFrame(point.f, point.x, point.y, this.Dir, 3, g);
                } else {
                    this.imgExtra2.drawFrame(point.f, point.x, point.y, this.Dir, 3, g);
                }
            }
        }

    }

    private void drawRain(mGraphics g){
         if(this.timer >= 4 && this.timer < this.fRemove) {
                this.fraImgEff.drawFrame((this.timer - 4) / multiplier % this.fraImgEff.frameCount, this.x - this.stepOffset, this.y, this.Dir, 3, g);
         }

          if(this.timer > 1 && this.timer < this.fRemove - 1 && this.fraImgSubEff != null) {
            this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x1000, this.y1000 + 5, this.Dir, 33, g);
          }

          for(int i = 0; i < this.VecSubEff.size(); ++i) {
                Point point = (Point)this.VecSubEff.elementAt(i);
                if(point.f == 0) {
                    // Unlike drawVariantC, this passes point.dis as the direction argument.
                    this.fraImgSub2Eff.drawFrame(point.frame, point.x + am_duong * 5, point.y + 4, point.dis, 3, g);
                } else if(point.frame == 0) {
                    this.imgExtra1.drawFrame(point.f, point.x, point.y, this.Dir, 3, g);
                } else {
                    this.imgExtra2.drawFrame(point.f, point.x, point.y, this.Dir, 3, g);
                }
            }
    }

    private void drawNova(mGraphics g){
       int count = 2;
        multiplier = 4;
        if(this.timer > 40) {
            count = this.fraImgEff.frameCount;
            multiplier = 2;
        }

        // Because frameRate is a field, the value set here stays in effect for other draw methods
        // that divide by it. Up to step 40 this alternates between frames 0 and 1 every 4 steps;
        // after step 40 it cycles through all frames every 2 steps.
        this.fraImgEff.drawFrame(this.timer / multiplier%count, this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2, this.Dir, 3, g);
    }

    private void drawBlast(mGraphics g){
        int count = 3;
                    if(this.timer > 20) {
                        count = this.fraImgEff.frameCount;
                    }

                    this.fraImgEff.drawFrame(this.timer / 2 % count, this.objFireMain.x, this.objFireMain.y, this.Dir, 3, g);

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
    public final void updateVectorObjects(MyVector vector) {
        for(int i = 0; i < vecObjsBeFire.size(); ++i) {
            Object_Effect_Skill skill;
            if ((skill = (Object_Effect_Skill)vecObjsBeFire.elementAt(i)) != null) {
                for(int j = 0; j < vector.size(); ++j) {
                    Object_Effect_Skill other;
                    if ((other = (Object_Effect_Skill)vector.elementAt(j)) != null && skill.ID == other.ID) {
                        if (GameScreen.showDamage) {
                            GameCanvas.chatTabScr.addMessage(Language.damageLabel, "+DAM: ", Language.NULL + skill.damage, (byte)1, false);
                        }

                        skill.damage = other.damage;
                        skill.displayType = other.displayType;
                        // The three new arrays are all sized from other.effectTypes, so
                        // other.effectParams1 and effectParams2 must be at least that long. Fresh
                        // arrays mean later changes to other's arrays do not reach skill.
                        skill.ids = new int[other.ids.length];
                        skill.durations = new int[other.ids.length];
                        skill.values = new int[other.ids.length];

                        for(int k = 0; k < skill.ids.length; ++k) {
                            skill.ids[k] = other.ids[k];
                            skill.durations[k] = other.durations[k];
                            skill.values[k] = other.values[k];
                        }
                        // Only the first entry with a matching ID is copied; later duplicates are
                        // ignored, and objects with no match keep their old values.
                        break;
                    }
                }
            }
        }
    }

    public static void create(MyVector vector, MainObject sourceObj, boolean applyEffect) {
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
                    GameCanvas.chatTabScr.addMessage(Language.damageLabel, "+DAM: ", Language.NULL + hitData.damage, (byte) 1, false);
                }

                // With lowGraphic on, numbers are still shown whenever the player is the source or
                // the target.
                if (sourceObj == GameScreen.player || target == GameScreen.player || !GameCanvas.lowGraphic) {
                    // Zero damage always uses type 17, ignoring both fxType and hpIncreased.
                    if (hitData.damage == 0) {
                        GameScreen.showNumberEffect(fxDamage, hitData.displayType, target.x, target.y - target.hOne, (byte) 17);
                    } else {
                        if (hpIncreased) fxType = 16;
                        GameScreen.showNumberEffect(fxDamage, hitData.displayType, target.x, target.y - target.hOne, (byte) fxType);
                    }
                }

                // Nếu chết → gọi xử lý chết
                if (target.Hp <= 0) {
                    target.onDie(sourceObj);
                }
            }
        }
    }

    private static boolean applyEffectTypes(Object_Effect_Skill obj, MainObject target, MainObject attacker, MainObject owner) {
        if (obj == null || target == null || attacker == null) {
            return false;
        }

        boolean hadHpBoost = false;

        for (int i = 0; i < obj.ids.length; i++) {
            switch (obj.ids[i]) {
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
                    target.applyEffect((short) obj.ids[i], (short) obj.values[i]);
                    break;

                case 12:
                    GameScreen.showFloatText(obj.damage + Language.damageSuffix, target.x, target.y - target.hOne, (byte) 11);
                    break;

                case 1021:
                case 1022:
                    // Hiệu ứng gắn đối tượng
                    GameScreen.addEffectEnd_ObjTo(
                            (short) 22,
                            (byte) (obj.ids[i] == 1021 ? 1 : 0),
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
                    GameScreen.addEffectEnd_ToPoint((short) 23, 0, target.x, target.y - target.hOne / 2, attacker.x,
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
