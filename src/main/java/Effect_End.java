/**
 * Visual effect whose frames, lifetime and motion are chosen in initByType from typeEffSkill and
 * the byte variant.
 * Every constructor stores the position and kind, sets ready to 1, then calls initByType() last. The
 * two constructors that look up an object skip those last steps when the object is missing.
 */
public final class Effect_End extends MainEffect {
    /**
     * The kind passed to the constructor, read throughout initByType, paint and update to choose
     * images, counts and branches. A few setups rewrite it before use: case 11 replaces it with 14
     * plus twice CRes.random(2), case 123 limits it to at most 3, and initType54 turns 4 and above
     * into 0 in low-graphics mode.
     */
    private byte variant = 0x0;
    /**
     * Holds the sub-points created by cases 11, 95, 111, 146 and 180.
     * This list holds Point objects for most types and Point_Focus for types 7, 96 and 126. Each
     * case casts to the kind it expects, so the two kinds must not be mixed in one effect.
     */
    private MyVector points = new MyVector();
    /**
     * Second point list, touched only by updateChase and by paint case 54. Its entries are the
     * same Point objects that updateChase also adds to points, taken when the map cell under them
     * is 0 or 2. A point held in both lists is therefore stepped by both loops on each tick.
     */
    private MyVector extraPoints = new MyVector();
    /**
     * Start or shift value whose use depends on the type. Case 13 sets a random value that paint
     * adds to timer when choosing the main frame, and paint case 23 adds it the same way. Case 20
     * sets a random value that paint passes in the direction argument of drawFrame. Case 161 sets
     * a signed random shift that moves the tick at which the hovering sprite turns into its burst.
     */
    private int frameOffset = 0x0;
    /**
     * Case 161 only: the row of frameGroups chosen at setup. rowLength below caches that row's
     * length, and paint and update both use it to time the sub-image sequence and the burst.
     */
    private int rowIndex = 0x0;
    private int rowLength;
    /**
     * Object named by id in the two object constructors; every other constructor leaves it null.
     * Types 22, 24, 49, 69, 70, 127, 149 to 153, 156, 158, 160 to 162, 178 and 179 read it in
     * setup or update without a null check, so they need one of the object constructors. Most
     * other types test it before use.
     */
    private MainObject target;
    /**
     * Starts true. onFinish clears it for type 22 instead of ending the effect at once.
     * updateDrift then stops spawning and steering and only drains its trail, ending with a type
     * 91 burst once the trail is empty, while paint hides the main sprite.
     */
    private boolean visibleTarget = true;
    /**
     * Type 88 indexes this array by timer, so it needs an entry for every frame reached.
     * Types 119 use its length as a point lifetime.
     */
    private int[] frameSeq;
    /**
     * Lists of frame indices. Case 136 draws every index in row timer, one row per tick, and sets
     * fRemove to the row count. Case 161 picks one row and reads one entry of it per tick once the
     * hover phase is over.
     */
    private int[][] frameGroups;
    /**
     * Stamped from GameCanvas.timeNow only by the delay and object constructors. The time elapsed
     * since this value ends types 85, 96, 130, 131, 145, 150, 152 and 156.
     */
    private long startTime;
    /**
     * Delay compared with the time elapsed since startTime, in scales that differ by type. Types
     * 85, 96 and 145 compare the raw difference, 130, 131, 150 and 152 divide it by 1000 first,
     * and 156 divides it by 100. A given delay therefore lasts 1000 times longer for the second
     * group than for the first. The param constructor sets it to 0.
     */
    private int durationMs;
    /**
     * Per-tick upward lift built by initType127 and initType179 from the fRemove that setSpeed
     * leaves. Its length is that fRemove, and paint stops lifting once timer runs past the end.
     * For fRemove 6 the peak index is 3 and the table holds 3, 6, 9, 12, 9, 6.
     */
    private int[] fadeSeq;
    /**
     * Number of line pairs handed to initParticles: 4 for types 30, 85 and 145, and 8 for 144. It
     * is kept so that updateRing and updateSwirl rebuild the same count each cycle. The value 8
     * also switches initParticles to its larger 50 to 70 thick offset.
     */
    private int particleSize_S = 0x0;
    /**
     * Item id given to the param constructor. initType179 searches Player.vecInventory for an item
     * with this id. When none matches, it sets up nothing, so fRemove and the images keep the
     * values they had before.
     */
    private short itemId = 0x0;
    /**
     * Entry i equals i / 3 for i in 0..14. For example, index 7 gives 2.
     * Each image index 0 to 4 is held for three updates. Type 166 steps through the table once.
     */
    private int[] stageFrames = { 0x0, 0x0, 0x0, 0x1, 0x1, 0x1, 0x2, 0x2, 0x2, 0x3, 0x3, 0x3, 0x4, 0x4, 0x4 };
    /**
     * Index into stageFrames for case 166, advanced once per update. It starts at 0 from the field
     * default, so the first update already reads entry 1.
     */
    private int stageIndex;
    // colour sets for the line burst; the last entry of each set is white
    private static int[][] lineColorSets = { { -466912, -479160, -1 }, { -9732096, -4133256, -1 }, { -14369793, -4790017, -1 } };
    /**
     * Colour table. initParticles fills one entry per line pair, which paint reads as colors[i /
     * 2] because each index adds two lines. initType154 sets a constant seven-entry cycle that
     * paint indexes by timer modulo its length, so the outline colour changes on every tick.
     */
    private int[] colors;
    /**
     * Copy of variant used as the row of lineColorSets. Only types 30, 85, 144 and 145 set it
     * before calling initParticles, and updateRing and updateSwirl reuse it when they rebuild
     * lines.
     */
    private int savedVariant = 0x0;
    /**
     * Shortest line length passed to initParticles as maxR: 10 for types 30, 85 and 145, and 15
     * for 144. It is saved so each new cycle in updateRing and updateSwirl uses the same range.
     */
    private int particleSize_D;
    /**
     * Longest line length passed to initParticles as maxR2: 20 for types 30, 85 and 144, and 15
     * for 145. initParticles raises it above maxR when it is not already above it.
     */
    private int radius;
    /**
     * Movement style set by many setups. Within this class only case 109 reads it, multiplying it
     * by the frame count to get the lifetime; updateDrift switches it to 2 when steering starts.
     */
    private int moveType;
    /**
     * Set to 1 by each constructor once its fields are in place, just before initByType. The
     * object constructors skip it when the object lookup fails, so such an effect keeps 0 and is
     * already finished.
     */
    private int ready;
    private int wobble;
    /**
     * Stage counter for case 126, starting at 0 from the field default. Stage 0 is the rising arc,
     * 1 counts frame up to 8, 2 waits for the returning point, and 3 runs the final point. paint
     * draws the odd frame of each pair during stages 1 and 2.
     */
    private int phase;
    /**
     * Frame index drawn by case 165, which paints it at objMainEff's mid-height. Cases 164 and 166
     * also step it, but paint draws nothing for those two types.
     */
    private int animFrame;
    private int drawMode;

    /**
     * Delay constructor. It works like the plain one but keeps delay in durationMs and stamps
     * startTime, so the types that end after a span of time get a real span to measure.
     */
    public Effect_End(short typeEffSkill, byte kind, int x, int y, int delay, byte dir, MainObject objMainEff) {
        this.moveType = 0;
        this.typeEffSkill = typeEffSkill;
        this.variant = kind;
        this.x = x;
        this.y = y;
        this.Dir = dir;
        this.durationMs = delay;
        // Only the delay constructors stamp startTime. Elsewhere it and durationMs stay 0.
        this.startTime = GameCanvas.timeNow;
        this.objMainEff = objMainEff;
        this.ready = 1;
        // initByType runs after every field is set because many setups read x, y, Dir, variant and
        // objMainEff and then overwrite x, y or Dir.
        this.initByType();
    }

    /**
     * Plain constructor. startTime and durationMs stay 0, so a type that ends by elapsed time
     * finishes the first time update checks it.
     */
    public Effect_End(short typeEffSkill, byte kind, int x, int y, byte dir, MainObject objMainEff) {
        this.moveType = 0;
        this.typeEffSkill = typeEffSkill;
        this.variant = kind;
        this.x = x;
        this.y = y;
        this.Dir = dir;
        this.objMainEff = objMainEff;
        this.ready = 1;
        this.initByType();
    }

    /**
     * Shortcut for the type 169 smoke at a point, with Dir and variant 0. objMainEff stays null,
     * and neither initType169, its paint case nor the default update case uses it.
     */
    public Effect_End(int x, int y) {
        this.moveType = 0;
        this.typeEffSkill = 169;
        this.variant = 0x0;
        this.x = x;
        this.y = y;
        this.Dir = 0x0;
        this.ready = 1;
        this.initByType();
    }

    /**
     * Point constructor. (targetX, targetY) is stored as startX and startY, the point that setups
     * such as 49, 62, 73, 74, 75 and 78 measure or aim toward from (x, y).
     */
    public Effect_End(short typeEffSkill, byte kind, int x, int y, int targetX, int targetY, byte dir, MainObject objMainEff) {
        this.moveType = 0;
        this.typeEffSkill = typeEffSkill;
        this.variant = kind;
        this.x = x;
        this.y = y;
        this.startX = targetX;
        this.startY = targetY;
        this.Dir = dir;
        this.objMainEff = objMainEff;
        this.ready = 1;
        this.initByType();
    }

    /**
     * Object constructor. It targets an object found by id and sub-kind and also stamps a delay
     * like the first constructor. The object's current position becomes startX and startY.
     */
    public Effect_End(short typeEffSkill, byte kind, int x, int y, short objId, byte objSub, byte dir, MainObject objMainEff, int delay) {
        this.moveType = 0;
        this.typeEffSkill = typeEffSkill;
        this.variant = kind;
        this.x = x;
        this.y = y;
        this.Dir = dir;
        this.objMainEff = objMainEff;
        // target is resolved first because the aim point and several setups depend on it.
        this.target = MainObject.get_Object(objId, objSub);
        // Without a target object the effect is discarded
        if (this.target == null) {
            this.removeEff();
        } else {
            // The delay is stored only on the success path, so a discarded effect keeps durationMs
            // 0.
            this.durationMs = delay;
            this.startTime = GameCanvas.timeNow;
            // The target's position is copied once here, before updateDir() runs. Later movement of
            // the object is not reflected in startX/startY.
            this.startX = this.target.x;
            this.startY = this.target.y;
            this.updateDir();
            this.ready = 1;
            this.initByType();
        }
    }

    public Effect_End(int x, int y, short objId, byte objSub, short param, MainObject objMainEff) {
        this.moveType = 0;
        // Fixed type 179, kind 10 and zero delay. param is kept in itemId.
        this.typeEffSkill = 179;
        // Kind 10 gives variant % 10 = 0 in initType179, so frame is 0, and paint draws pair frame
        // 0 without the two-frame alternation that kinds ending in 4 to 6, 8 or 9 get.
        this.variant = 10;
        this.x = x;
        this.y = y;
        this.Dir = 0x0;
        this.objMainEff = objMainEff;
        this.target = MainObject.get_Object(objId, objSub);
        // Without a target object the effect is discarded
        if (this.target == null) {
            this.removeEff();
        } else {
            this.durationMs = 0x0;
            this.startTime = GameCanvas.timeNow;
            // param is read only by initType179, which matches it against inventory item ids.
            this.itemId = param;
            this.startX = this.target.x;
            this.startY = this.target.y;
            this.updateDir();
            this.ready = 1;
            this.initByType();
        }
    }

    // Sets up frames, speed and lifetime according to the effect's type.
    private void initByType() {
        // Both offsets are taken before any case moves x or y. Of all the cases, only 23 uses
        // them.
        int dx = startX - x;
        int dy = startY - y;
        switch (typeEffSkill) {
            case 0: {
                moveType = 2;
                fRemove = 6;
                fraImgEff = new FrameImage(3, 30, 50);

                // Variant 1 switches case 0 to a different image and shortens its life from 6 to 5
                // ticks.
                if (variant == 1) {
                    fRemove = 5;
                    fraImgEff = new FrameImage(449, 5);
                }
                break;
            }
            case 1:
                moveType = 1;
                fRemove = 4;
                fraImgEff = new FrameImage(6, 38, 38);
                break;
            case 2:
                // Case 2 sets no moveType. paint shows the main image only while timer is below 4,
                // at half rate, and steps the sub image one frame per tick; update ends it at
                // fRemove 5.
                fraImgEff = new FrameImage(195, 40, 27, 40, 27);
                fraImgSubEff = new FrameImage(32, 45, 45, 34, 34);
                fRemove = 5;
                break;
            case 3:
                fraImgEff = new FrameImage(18, 20, 21);
                moveType = 1;
                fRemove = 4;
                break;
            case 4:
                fraImgEff = new FrameImage(19, 50, 54, 35, 38);
                if (variant > 0)
                {
                    fraImgEff = new FrameImage(107, 50, 54, 38, 41);
                    // A positive variant also spawns a type 47 cross at the same point with
                    // variant - 1. Kind 2 gives initType47 variant 1, the four-point cross, and
                    // other positive kinds give the two-point one.
                    GameScreen.addEffectEnd(47, (byte) (variant - 1), x, y, Dir, objMainEff);
                }
                moveType = 1;
                fRemove = 5;
                break;
            case 5:
                fraImgEff = new FrameImage(21, 20, 21);
                moveType = 1;
                fRemove = 4;
                break;
            case 6:
                // vMax acts as gravity here, in hundredths: update adds it to velY on every tick
                // after moving, and x and y are scaled by 100 below.
                vMax = 100;
                fraImgEff = new FrameImage(298, 24, 24, 6);
                if (variant == 1 || variant == 2 || variant == 3)
                {
                    // Variants 2 and 3 swap the main image, variants 1 to 3 add the random-frame
                    // sub image, and only variant 3 gets the trail image for which update spawns
                    // points.
                    if (variant == 2 || variant == 3)
                        fraImgEff = new FrameImage(299, 26, 26, 2);
                    fraImgSubEff = new FrameImage(27, 24, 24);
                    if (variant == 3)
                        fraImgSub2Eff = new FrameImage(326, 26, 26, 3);
                }
                // idFrame is the sprite-sheet row paint uses for the main image and for variant
                // 3's trail. Without objMainEff it keeps its earlier value.
                if (objMainEff != null)
                    idFrame = objMainEff.indexEff_1;
                moveType = 1;
                fRemove = CRes.random(12, 20);
                x *= 100;
                y *= 100;
                // initScatter picks a positive velX and a negative velY in hundredths. With velY
                // -800 and gravity 100, the spark climbs for 8 ticks, 36 px in all (800 + 700 +
                // ... + 100 hundredths), before it falls.
                initScatter();
                break;
            case 7:
                // Case 7 fires four bolts from update at ticks 10, 13, 16 and 19, each aimed with
                // vMax 24, and ends at fRemove 20 only after every bolt has landed. objFireMain
                // must be non-null, because y is set from its height below and update reads its
                // Dir.
                objFireMain = objMainEff;
                fraImgEff = new FrameImage(12, 15, 15);
                vMax = 24;
                fRemove = 20;
                y -= 6;
                // x moves 20 px to the side Dir names: left for Dir 0, right for any other value.
                if (Dir == 0)
                    x -= 20;
                else
                    x += 20;
                y = objFireMain.y - objFireMain.hOne / 2;
                break;
            case 8:
                fraImgEff = new FrameImage(30, 38, 38);
                moveType = 2;
                fRemove = 6;
                break;
            case 9:
                fraImgEff = new FrameImage(34, 62, 64, 45, 46);
                moveType = 2;
                fRemove = 6;
                break;
            case 10:
                fraImgEff = new FrameImage(15 + CRes.random(3), 55, 55, 40, 40);
                moveType = 2;
                fRemove = 6;
                break;
            case 11: {
                // variant becomes 14 plus twice CRes.random(2). The test below treats 14 as the
                // single-size image, and updateGather later adds a second point whose image id is
                // variant + 1.
                variant = (byte) (14 + (CRes.random(2) << 1));
                Point obj;
                (obj = new Point()).x = x;
                obj.y = y;
                obj.fRe = 6;
                if (variant == 14)
                    obj.fraImgEff = new FrameImage(variant, 55, 55);
                else
                    obj.fraImgEff = new FrameImage(variant, 55, 55, 40, 40);
                points.addElement(obj);
                moveType = 2;
                fRemove = 6;
                // A type 93 spark shower with kind 0 starts at the same spot.
                GameScreen.addEffectEnd(93, 0, x, y, Dir, objMainEff);
                break;
            }
            case 12:
                fraImgEff = new FrameImage(36, 28, 28);
                if (variant == 1)
                {
                    fraImgEff = new FrameImage(106, 28, 28);
                    // Variant 1 also launches a type 36 particle from the same point.
                    GameScreen.addEffectEnd(36, 0, x, y, Dir, objMainEff);
                }
                moveType = 2;
                fRemove = 6;
                break;
            case 13:
                // With a target, the aim point is the target's mid-height at setup time; later
                // movement of the target does not change the flight.
                if (target != null)
                {
                    startX = target.x;
                    startY = target.y - target.hOne / 2;
                }
                // mx_ and my_ are declared here. All cases of a switch share one scope, so case 27
                // assigns the same locals without declaring them again.
                int mx_ = startX - x;
                int my_ = startY - y;
                if (variant == 3 || variant == 4 || variant == 5)
                {
                    // Variants 3 to 5 add both trail images and use a wider main image. Variants 1
                    // and 2 use the narrow image with one or two trail images, and variant 0 has
                    // none. paint draws trail points only when fraImgSubEff is set, and
                    // updateSpiral spawns them only for variants above 0.
                    fraImgSubEff = new FrameImage(69, 14, 48);
                    fraImgSub2Eff = new FrameImage(27, 24, 32);
                    fraImgEff = new FrameImage(275, 35, 25);
                    if (variant == 4 || variant == 5)
                        fraImgEff = new FrameImage(318, 35, 25);
                    if (variant == 5)
                        fraImgSubEff = new FrameImage(410, 3);
                } else if (variant == 1 || variant == 2)
                {
                    fraImgSubEff = new FrameImage(69, 14, 48);
                    if (variant == 2)
                        fraImgSub2Eff = new FrameImage(27, 24, 32);
                    fraImgEff = new FrameImage(44, 25, 15);
                } else
                    fraImgEff = new FrameImage(44, 25, 15);
                moveType = 1;
                vMax = 12;
                // vMax is assigned before setSpeed in every case that aims: 13, 23, 27, 75, 78
                // and 178.
                setSpeed(mx_, my_, (Point_Focus) null);
                // The random start frame makes bolts created on the same tick show different
                // frames.
                frameOffset = CRes.random(fraImgEff.frameCount);
                break;
            case 14:
                fraImgEff = new FrameImage(42, 53, 48);
                // velY 4 moves it 4 px down per tick in update, and paint draws it only while
                // timer is below 4.
                velY = 4;
                fRemove = 4;
                moveType = 2;
                break;
            case 15:
                // Case 15 draws nothing itself. update spawns three type 16 slashes at ticks 5, 10
                // and 15 and reads objMainEff and objFireMain, so objMainEff must be non-null.
                objFireMain = objMainEff;
                fRemove = 15;
                break;
            case 16:
                // A negative variant picks the taller image. paint draws column CRes.abs(variant)
                // in row idFrame, so the sign only chooses the image.
                if (variant < 0)
                    fraImgEff = new FrameImage(301, 80, 32, 3);
                else
                    fraImgEff = new FrameImage(300, 80, 25, 3);
                fRemove = 3;
                if (objMainEff != null)
                    idFrame = objMainEff.indexEff_1;
                moveType = 2;
                // The sign convention here is Dir 2 for positive velX and anything else for
                // negative. Cases 72, 132 and 135 use the same convention.
                velX = -4;
                if (Dir == 2)
                    velX = 4;
                break;
            case 17:
                fraImgEff = new FrameImage(39, 53, 28);
                // variant is the hold time in ticks. update ends the effect at fRemove + 6, and
                // paint uses those six extra ticks to hold frame 2 for three ticks and then frame
                // 1 for three.
                fRemove = variant;
                levelPaint = -1;
                break;
            case 18:
                fraImgEff = new FrameImage(33, 62, 42, 40, 27);
                fRemove = 10;
                moveType = 2;
                velY = -2;
                break;
            case 19:
                if (variant == 0)
                {
                    // Variant 0 pairs images 14 and 15 and variant 1 pairs 16 and 17, the same
                    // pairs that case 11 and updateGather use.
                    fraImgEff = new FrameImage(14, 55, 55);
                    fraImgSubEff = new FrameImage(15, 55, 55, 40, 40);
                } else if (variant == 1)
                {
                    fraImgEff = new FrameImage(16, 55, 55, 40, 40);
                    fraImgSubEff = new FrameImage(17, 55, 55, 40, 40);
                }
                fRemove = 8;
                moveType = 2;
                break;
            case 20:
                fraImgEff = new FrameImage(49, 70, 70, 50, 50);
                moveType = 2;
                fRemove = 6;
                // paint passes this random value in drawFrame's direction argument, not as a frame
                // shift.
                frameOffset = CRes.random(8);
                break;
            case 21:
                initType21();
                break;
            case 22:
                initType22();
                break;
            case 23:
                vMax = 14;
                initType23();
                // setSpeed aims from the current point at startX, startY using the offsets taken
                // before the switch.
                setSpeed(dx, dy, (Point_Focus) null);
                break;
            case 24:
                initType24();
                break;
            case 25:
                if (variant == 4)
                    fraImgEff = new FrameImage(281, 29, 50);
                else
                {
                    fraImgEff = new FrameImage(68, 28, 44);
                    if (variant == 1 || variant == 2 || variant == 3)
                    {
                        fraImgSubEff = new FrameImage(69, 14, 48);
                        if (variant == 2 || variant == 3)
                            fraImgSub2Eff = new FrameImage(27, 24, 32);
                    }
                }
                // fixedX is 5 px to one side of x: left for any Dir other than 0, right for Dir 0.
                // paint draws the sub image at fixedX during the first four ticks.
                fixedX = x - 5;
                if (Dir == 0)
                    fixedX = x + 5;
                moveType = 2;
                fRemove = 6;
                // Variant 3 lives 4 ticks instead of 6. updateRain spawns points on even ticks for
                // variants 2 and 3, but paint draws them only for variant 2.
                if (variant == 3)
                    fRemove = 4;
                break;
            case 26:
                if (variant == 2)
                    fraImgEff = new FrameImage(278, 70, 70);
                else if (variant == 3)
                    fraImgEff = new FrameImage(279, 70, 70);
                else if (variant == 4)
                    fraImgEff = new FrameImage(420, 70, 70);
                else if (variant == 5)
                    fraImgEff = new FrameImage(466, 4);
                else
                    fraImgEff = new FrameImage(70, 52, 60, 36, 41);
                moveType = 1;
                fRemove = 6;
                // paint draws frameSeq[timer] and, from tick 1, the previous entry mirrored. With
                // fRemove 6 and five entries, tick 5 shows only the mirrored last entry, and
                // update ends the effect at tick 6.
                frameSeq = new int[]
                        {
                         0, 1, 2, 0, 3};
                if (variant == 1)
                {
                    fRemove = 4;
                    // Variant 1 has three entries and ends at tick 4, so the mirrored copy appears
                    // on ticks 1 to 3.
                    frameSeq = new int[]
                            {
                             0, 2, 0};
                }
                break;
            case 27:
                if (target != null)
                {
                    startX = target.x;
                    startY = target.y;
                }
                // These reuse the mx_ and my_ declared under case 13. Here the aim is the target's
                // feet, not its mid-height as in case 13.
                mx_ = startX - x;
                my_ = startY - y;
                fraImgEff = new FrameImage(72, 32, 60);
                fraImgSubEff = new FrameImage(27, 24, 32);
                moveType = 2;
                vMax = 12;
                setSpeed(mx_, my_, (Point_Focus) null);
                break;
            case 28:
                moveType = 1;
                fraImgEff = new FrameImage(9, 63, 21);
                fRemove = 24;
                velY = -3;
                // objFireMain is not assigned in this case, so the snap to it happens only when it
                // already holds an object. update then follows the target instead, when one is
                // set.
                if (objFireMain != null)
                {
                    x = objFireMain.x;
                    y = objFireMain.y - objFireMain.hOne / 2;
                }
                // A type 50 burst starts at once, and update adds three more at ticks 3, 9 and 15,
                // spread up to 20 px sideways.
                GameScreen.addEffectEnd(50, 0, x, y, Dir, objMainEff);
                break;
            case 29:
                // The starting point is kept in fixedX and fixedY, where paint draws the launch
                // frames for the first four ticks while the projectile leaves from x, y.
                // updateBurn aims it at tick 1.
                fixedX = x;
                fixedY = y;
                fRemove = 20;
                fraImgEff = new FrameImage(74, 60, 74);
                fraImgSubEff = new FrameImage(75, 82, 25);
                fraImgSub2Eff = new FrameImage(18, 20, 21);
                break;
            case 30:
                savedVariant = variant;
                // Coordinates are in thousandths because initParticles builds line endpoints from
                // them and paint divides every endpoint by 1000.
                fixedX = x * 1000;
                fixedY = y * 1000;
                fRemove = CRes.random(4, 6);
                vMax = 5;
                particleSize_D = 10;
                radius = 20;
                particleSize_S = 4;
                // The arguments are 5 as the base speed, 10 to 20 as the line length, no phase,
                // and 4 pairs, giving eight lines around the point.
                initParticles(vMax, particleSize_D, radius, 0, particleSize_S);
                break;
            case 31:
                initType31();
                break;
            case 32:
                initType32();
                break;
            case 33:
                // Case 33 draws nothing. update spawns a type 25 effect beside objMainEff every 5
                // ticks until fRemove, so objMainEff must be non-null.
                fRemove = 8;
                objFireMain = objMainEff;
                break;
            case 34:
                fraImgEff = new FrameImage(104, 30, 30);
                moveType = 2;
                fRemove = 6;
                break;
            case 35:
                fraImgEff = new FrameImage(89, 28, 44);
                moveType = 2;
                fRemove = 6;
                break;
            case 36:
                if (variant == 1)
                    fraImgEff = new FrameImage(283, 22, 28);
                else
                    fraImgEff = new FrameImage(78, 22, 28);
                // velX is a small signed random drift and velY -3 lifts the effect. update moves
                // it only while timer is at most fRemove and ends it one tick later.
                velX = CRes.randomSigned(2);
                velY = -3;
                fRemove = CRes.random(7, 12);
                break;
            case 37:
                // fixedX and fixedY keep the launch point, where paint shows the start frames
                // during the first six ticks while updateWave flies x, y toward the target.
                fixedX = x;
                fixedY = y;
                fRemove = 20;
                fraImgEff = new FrameImage(69, 14, 48);
                // Variant 1 uses a two-size sub image and adds the sub2 trail image. updateWave
                // spawns trail points only for variant 1, and paint draws them with that image.
                if (variant == 1)
                {
                    fraImgSubEff = new FrameImage(103, 35, 19, 35, 19);
                    fraImgSub2Eff = new FrameImage(18, 20, 21);
                } else
                    fraImgSubEff = new FrameImage(102, 35, 19);
                break;
            case 38:
                fRemove = 5;
                if (variant == 1)
                {
                    fraImgEff = new FrameImage(104, 30, 30);
                } else if (variant == 2)
                {
                    fraImgEff = new FrameImage(243, 36, 36);
                } else if (variant == 3)
                {
                    fraImgEff = new FrameImage(82, 30, 30);
                } else
                {
                    fraImgEff = new FrameImage(82, 30, 30);
                }
                break;
            case 39:
                // The effect hangs 20 px above the top of the target and follows it on each tick
                // in update. When it ends, it hands over to type 40, or to type 175 for variant 3.
                fRemove = 8;
                if (target != null)
                {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                }
                if (variant == 3)
                {
                    fraImgEff = new FrameImage(25, 80, 40);
                } else if (variant == 2)
                {
                    fraImgEff = new FrameImage(328, 38, 27);
                } else
                {
                    fraImgEff = new FrameImage(95, 32, 27);
                }
                break;
            case 40:
                // Same placement rule as case 39. paint flashes the sub image on even ticks and
                // drops the long sub2 image 14 px per tick, starting 12 px below.
                fRemove = 6;
                if (target != null)
                {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                }
                if (variant == 2)
                {
                    fraImgEff = new FrameImage(328, 38, 27);
                    fraImgSubEff = new FrameImage(329, 56, 31);
                } else if (variant == 4)
                {
                    fraImgEff = new FrameImage(462, 4);
                    fraImgSubEff = new FrameImage(329, 56, 31);
                } else
                {
                    fraImgEff = new FrameImage(95, 32, 27);
                    fraImgSubEff = new FrameImage(97, 56, 31);
                }
                fraImgSub2Eff = new FrameImage(96, 28, 79, 1);
                break;
            case 41:
                fRemove = 4;
                fraImgEff = new FrameImage(93, 64, 48, 41, 31);
                break;
            case 42:
                fRemove = 4;
                fraImgEff = new FrameImage(98, 78, 70, 56, 50);
                break;
            case 44:
                // Case 44 draws nothing. update spawns a type 35 effect beside objFireMain every 4
                // ticks, so objMainEff must be non-null.
                fRemove = 9;
                objFireMain = objMainEff;
                break;
            case 45:
                levelPaint = -1;
                fraImgEff = new FrameImage(168, 112, 69, 89, 55);
                fRemove = 8;
                moveType = 2;
                break;
            case 46:
            case 159:
                // Types 46 and 159 share one setup, which picks its images by typeEffSkill.
                initType46();
                break;
            case 47:
                initType47();
                break;
            case 48:
                initType48();
                break;
            case 49:
                initType49();
                break;
            case 50:
                initType50();
                break;
            case 51:
                objFireMain = objMainEff;
                // As in case 7, the point is 20 px to the facing side at objFireMain's mid-height.
                // paint draws the sub image one frame per tick and the main image at a random
                // frame while timer is below fRemove.
                fRemove = 16;
                if (Dir == 0)
                    x -= 20;
                else
                    x += 20;
                y = objFireMain.y - objFireMain.hOne / 2;
                fraImgSubEff = new FrameImage(23, 24, 24);
                fraImgEff = new FrameImage(27, 24, 24);
                break;
            case 52:
                fraImgEff = new FrameImage(118, 62, 64, 47, 48);
                fRemove = 8;
                moveType = 2;
                GameScreen.addEffectEnd(63, 0, x, y, Dir, objMainEff);
                break;
            case 53:
                fraImgEff = new FrameImage(121, 32, 32);
                // Lifetime shrinks as the speed bonuses grow, but stays at least 1.
                int nTmp;
                if ((nTmp = (int) (12 / (1 + (double)(GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100))) <= 0)
                    nTmp = 1;
                // Worked example: a combined bonus of 50 gives 12 / 1.5 = 8 ticks, 100 gives 6,
                // and 1100 gives 1. A bonus of 1200 gives 12 / 13, which truncates to 0 and is
                // raised to 1.
                fRemove = nTmp;
                moveType = 2;
                break;
            case 54:
                initType54();
                break;
            case 55:
                fraImgEff = new FrameImage(100, 15, 20);
                fRemove = 10;
                moveType = 2;
                // With a target, the effect sits on the target's feet, and update keeps it there
                // on each tick.
                if (target != null)
                {
                    x = target.x;
                    y = target.y;
                }
                break;
            case 56:
                fraImgEff = new FrameImage(8, 40, 47, 40, 47);
                fRemove = 4;
                // The target is flagged only when its Action is not 4. update then moves the
                // target onto this effect at tick 3 under the same condition and clears
                // isSkillLock when the effect ends.
                if (target != null && target.Action != 4)
                    target.effectFlag = true;
                break;
            case 57:
                fraImgEff = new FrameImage(107, 50, 54, 38, 41);
                fRemove = 10;
                moveType = 2;
                break;
            case 58:
                fraImgEff = new FrameImage(138, 62, 64, 47, 48);
                fRemove = 8;
                moveType = 2;
                GameScreen.addEffectEnd(63, 0, x, y, Dir, objMainEff);
                break;
            case 59:
                initType59();
                break;
            case 60:
                initType60();
                break;
            case 61:
                moveType = 1;
                fRemove = 4;
                fraImgEff = new FrameImage(143, 38, 38);
                break;
            case 62:
                levelPaint = -1;
                // LoadMap.specMap 2 selects a different image for the same line.
                if (LoadMap.specMap == 2)
                    fraImgEff = new FrameImage(154, 20, 15);
                else
                    fraImgEff = new FrameImage(151, 20, 15);
                // Lifetime grows with horizontal distance and is forced to be odd. For example,
                // startX - x = 45 gives 20 + 4 = 24, which becomes 25.
                fRemove = 20 + CRes.abs(startX - x) / 10;
                // An odd fRemove makes fRemove - 20 odd, so update's last spawn tick, which must
                // be odd, is the same tick that gives frame 2. With fRemove 25, points are added
                // at ticks 1, 3 and 5 with frames 0, 1 and 2.
                if (fRemove % 2 == 0)
                    fRemove++;
                velX = 10;
                // velX points toward startX. It is 10 or -10 whatever the distance.
                if (startX < x)
                    velX = -10;
                break;
            case 63:
                levelPaint = -1;
                // Variants 0 to 2 draw a random row of the three-frame sheet. Higher variants use
                // variant itself as the row, which drawIceCube multiplies by 3; update case 113
                // spawns this type with kind 3.
                if (variant <= 2)
                    frame = CRes.random(3);
                else
                    frame = variant;
                fraImgEff = new FrameImage(245, 25, 21, 3);
                fRemove = CRes.random(30, 50);
                break;
            case 64:
                if (variant == 1)
                    fraImgEff = new FrameImage(279, 70, 70);
                else if (variant == 2)
                    fraImgEff = new FrameImage(420, 70, 70);
                else if (variant == 3)
                    fraImgEff = new FrameImage(466, 4);
                else
                    fraImgEff = new FrameImage(169, 52, 60, 40, 46);
                moveType = 1;
                fRemove = 4;
                break;
            case 65:
                fraImgEff = new FrameImage(171, 153, 84, 100, 54);
                moveType = 2;
                fRemove = 8;
                levelPaint = -1;
                break;
            case 66:
                levelPaint = -1;
                fraImgEff = new FrameImage(226, 13, 11, 3);
                fRemove = CRes.random(15, 20);
                break;
            case 68:
                fraImgEff = new FrameImage(177, 48, 56, 40, 47);
                fRemove = 8;
                moveType = 2;
                // A type 59 effect starts 10 px above the same point.
                GameScreen.addEffectEnd(59, 0, x, y - 10, Dir, objMainEff);
                break;
            case 69:
                // timeStart is stamped when the effect is set up, and duration is counted from
                // it.
                timeStart = GameCanvas.timeNow;
                // initSubEffects moves this effect onto the target, so target must be set, and its
                // two bobbing points are drawn relative to that target.
                initSubEffects(2);
                duration = 3000;
                break;
            case 70:
                // Type 70 lasts 40 ticks rather than a span of time. Its five points bob like
                // those of type 69, and at tick 30 update moves the target to startX, startY,
                // which initSubEffects filled with this effect's starting position.
                fRemove = 40;
                initSubEffects(5);
                break;
            case 71:
                fraImgEff = new FrameImage(190, 30, 30);
                fRemove = 6;
                moveType = 2;
                break;
            case 72:
                fRemove = 3;
                fraImgEff = new FrameImage(191, 60, 17);
                moveType = 2;
                velX = -3;
                if (Dir == 2)
                    velX = 3;
                break;
            case 73:
                vMax = 2;
                // vMax must be set before this line because it is the divisor. For example,
                // startX - x = 30 gives 1 + 30 / 2 = 16.
                fRemove = 1 + CRes.abs(startX - x) / vMax;
                break;
            case 74:
                // Same lifetime rule as case 73, but paint draws this line in colour -1 instead of
                // 0, and levelPaint is -1.
                vMax = 2;
                fRemove = 1 + CRes.abs(startX - x) / vMax;
                levelPaint = -1;
                break;
            case 75:
                vMax = 5;
                fraImgEff = new FrameImage(192, 25, 25);
                fraImgSubEff = new FrameImage(51, 9, 9);
                fraImgSub2Eff = new FrameImage(52, 5, 5);
                // Aimed from x, y toward startX, startY at speed 5, but update holds it still for
                // the first 10 ticks and only then starts moving it.
                setSpeed(startX - x, startY - y, (Point_Focus) null);
                break;
            case 76:
                initType76();
                break;
            case 77:
                moveType = 2;
                fraImgEff = new FrameImage(85, 34, 34, 28, 28);
                if ((nTmp = (int) (12 / (1 + (double)(GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100))) <= 0)
                    nTmp = 1;
                fRemove = nTmp;
                break;
            case 78:
                // Same as case 75, with speed 8 instead of 5.
                vMax = 8;
                fraImgEff = new FrameImage(192, 25, 25);
                fraImgSubEff = new FrameImage(51, 9, 9);
                fraImgSub2Eff = new FrameImage(52, 5, 5);
                setSpeed(startX - x, startY - y, (Point_Focus) null);
                break;
            case 79:
                // The level-up sheet is loaded on first use and kept in AvMain.frameMarks, so
                // later type 79 effects reuse the same image.
                if (AvMain.frameMarks == null)
                {
                    AvMain.frameMarks = new FrameImage(mImage.createImage("/interface/levelup.png"),
                            115, 35);
                }
                fraImgEff = AvMain.frameMarks;
                velY = -3;
                // Odd variants rise 2 px per tick instead of 3, and variant also selects the frame
                // drawn.
                if (variant % 2 == 1)
                    velY = -2;
                fRemove = 18;
                frame = variant;
                break;
            case 80:
                fraImgEff = new FrameImage(11, 40, 50);
                fRemove = 4;
                moveType = 2;
                break;
            case 81:
                fraImgEff = new FrameImage(106, 28, 28);
                fRemove = 6;
                moveType = 2;
                break;
            case 82:
                fraImgEff = new FrameImage(198, 40, 40);
                fraImgSubEff = new FrameImage(85, 34, 34, 28, 28);
                fRemove = 6;
                moveType = 2;
                break;
            case 83:
                initType83();
                break;
            case 84:
                initType84();
                break;
            case 85:
                savedVariant = variant;
                // Same line burst as case 30, but speedMax 10 gives each line a random phase.
                // paint marks the start of young lines with the two sprite images before it draws
                // the lines themselves.
                fixedX = x * 1000;
                fixedY = y * 1000;
                fRemove = CRes.random(4, 6);
                vMax = 5;
                particleSize_D = 10;
                radius = 20;
                particleSize_S = 4;
                initParticles(vMax, particleSize_D, radius, 10, particleSize_S);
                fraImgEff = new FrameImage(51, 9, 9);
                fraImgSubEff = new FrameImage(52, 5, 5);
                break;
            case 86:
                moveType = 2;
                fRemove = 6;
                fraImgEff = new FrameImage(84, 64, 40);
                break;
            case 87:
                // Same ballistic scheme as case 6: hundredths, vMax 100 as gravity, and
                // initScatter speeds.
                vMax = 100;
                fraImgEff = new FrameImage(80, 30, 15);
                moveType = 2;
                fRemove = CRes.random(6, 12);
                x *= 100;
                y *= 100;
                initScatter();
                break;
            case 88:
                fraImgEff = new FrameImage(46, 70, 100, 49, 70);
                frameSeq = new int[]
                        {
                         0, 0, 0, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 4, 4, 4, 4, 4};
                fRemove = frameSeq.length;
                // The spawned type 17 uses its kind as its lifetime, since case 17 copies variant
                // into fRemove, so this random value sets how long that effect holds.
                GameScreen.addEffectEnd(17, CRes.random(20, 30), x, y, Dir, objMainEff);
                break;
            case 89:
                fraImgEff = new FrameImage(34, 62, 64, 45, 46);
                fRemove = 6;
                moveType = 2;
                break;
            case 90:
                if (variant == 1)
                    fraImgEff = new FrameImage(195, 40, 27, 40, 27);
                else
                    fraImgEff = new FrameImage(26, 40, 20);
                moveType = 2;
                fRemove = 4;
                break;
            case 91:
                fRemove = 4;
                // Four frames played in reverse order, one per tick.
                frameSeq = new int[]
                        {
                         4, 3, 2, 0};
                fraImgEff = new FrameImage(121, 32, 32);
                break;
            case 92:
                fRemove = 4;
                frameSeq = new int[]
                        {
                         4, 4, 5, 5};
                fraImgEff = new FrameImage(85, 34, 34, 28, 28);
                break;
            case 93:
                initType93();
                break;
            case 95:
                // The points are offsets drawn relative to the j, k origin of paint(g, j, k). y2
                // keeps each starting height so update can send a point back once it rises more
                // than 60 above it. update never calls removeEff for this type.
                int nQuantiy = CRes.random(5, 8);
                for (int i = 0; i < nQuantiy; i++)
                {
                    Point obj1;
                    (obj1 = new Point(CRes.randomSigned(20), CRes.random(10))).y2 = obj1.y;
                    obj1.vy = -CRes.random(2, 4);
                    points.addElement(obj1);
                }
                break;
            case 96:
                initType96();
                break;
            case 97:
                initType97();
                break;
            case 98:
                // The main image plays four frames over the first 12 ticks. update adds a spark
                // point every third tick up to fRemove - 5, and each spark lasts five ticks.
                fraImgEff = new FrameImage(92, 64, 126, 45, 89, 1);
                fraImgSubEff = new FrameImage(99, 32, 32);
                fRemove = 16;
                break;
            case 99:
                fraImgEff = new FrameImage(201, 64, 50, 45, 35);
                fraImgSubEff = new FrameImage(202, 40, 92, 30, 69, 1);
                fraImgSub2Eff = new FrameImage(99, 32, 32);
                fRemove = 12;
                break;
            case 100:
                fraImgEff = new FrameImage(144, 37, 55);
                // moveType 3 and the three-argument paint: case 100 is drawn only through paint(g,
                // j, k), offset by j and k.
                moveType = 3;
                fRemove = 6;
                break;
            case 101:
                initType101();
                break;
            case 102:
                initType102();
                break;
            case 103:
                initType103();
                break;
            case 104:
                initType104();
                break;
            case 105:
                initType105();
                break;
            case 106:
                // Type 106 draws its frames at half rate. While it lives, update keeps a target
                // whose Action is 4 at Action 2 with stunTime 10.
                fRemove = 10;
                fraImgEff = new FrameImage(101, 40, 47);
                break;
            case 107:
                // Types 59 and 107 share initType59, which branches on typeEffSkill to give 107
                // its own image, count and lifetime.
                initType59();
                break;
            case 108:
                // initType108 still runs after finished is set. Only case 143 returns early.
                if (GameCanvas.isLowGraphic())
                    finished = true;
                initType108();
                break;
            case 109:
                // The setup below still runs in reduced-effect mode. Only finished is added.
                if (GameCanvas.isLowGraphic()) {
                    finished = true;
                }
                fraImgEff = new FrameImage(223, 19, 15);
                moveType = 2;
                // For example, moveType 2 and a four-frame image give fRemove 8.
                fRemove = moveType * fraImgEff.frameCount;
                // The image is raised by one frame height and, for Dir 2, shifted left by one
                // frame width.
                y -= fraImgEff.frameHeight;
                if (Dir == 2) {
                    x -= fraImgEff.frameWidth;
                }
                break;
            case 110:
            // Types 110 and 115 also use initType59 and its typeEffSkill branches, and update
            // drives both through updateSliding.
            case 115:
                if (GameCanvas.isLowGraphic())
                    finished = true;
                initType59();
                break;
            case 111:
                // The three starting points, and the three that update adds on each odd tick, are
                // offsets from x, y. paint adds this.x and this.y, and update drops a point once
                // it rises above -210.
                fRemove = 60;
                fraImgEff = new FrameImage(238, 30, 73);
                fraImgSubEff = new FrameImage(67, 3, 25, 1);
                fraImgSub2Eff = new FrameImage(239, 38, 22, 38, 22);
                for (int i = 0; i < 3; i++)
                {
                    Point obj1 = new Point(CRes.randomSigned(20), -5 + CRes.random(10));
                    obj1.vy = -CRes.random(12, 20);
                    obj1.frame = CRes.random(fraImgSubEff.frameCount);
                    points.addElement(obj1);
                }
                break;
            case 112:
                levelPaint = -1;
                // The sheet has four frames per variant. update ramps frame over the last six
                // ticks, and paint draws variant 2 with anchor 36 instead of 3.
                fraImgEff = new FrameImage(246, 49, 21, 35, 15, 4);
                fRemove = 40;
                break;
            case 113:
                fraImgEff = new FrameImage(252, 62, 64, 40, 41);
                fraImgSubEff = new FrameImage(174, 40, 40, 4);
                // vMax is the radial growth per tick of the ice ring that update builds on ticks 1
                // to 7: the horizontal reach grows by vMax and the vertical reach by vMax - 4.
                vMax = 12;
                if (variant == 2)
                    vMax = 14;
                fRemove = 10;
                angle = CRes.random(90);
                break;
            case 114:
                velX = 3;
                if (Dir == 0)
                    velX = -3;
                fraImgEff = new FrameImage(259, 30, 14);
                fRemove = 4;
                moveType = 2;
                break;
            case 116:
                if (variant == 1)
                    levelPaint = -1;
                fraImgEff = new FrameImage(268, 24, 32);
                fRemove = 20;
                break;
            case 117:
                levelPaint = -1;
                fraImgEff = new FrameImage(269, 24, 10);
                if (CRes.random(3) == 0)
                    frame = 1;
                fRemove = CRes.random(16, 30);
                break;
            case 118:
                fraImgEff = new FrameImage(144, 37, 55);
                moveType = 3;
                fRemove = 6;
                break;
            case 119:
                initType119();
                break;
            case 120:
                initType120();
                break;
            case 121:
                // This table holds colours, not frame indices. paint fills the screen with
                // frameSeq[timer / 2], capped at the last entry, so the last colour holds from
                // tick 8, and from tick 10 the odd ticks draw nothing.
                frameSeq = new int[]
                        {
                         -1448732, -659216, -198408, -1, -1};
                fRemove = 16;
                break;
            case 122:
                fRemove = 10;
                moveType = 2;
                fraImgEff = new FrameImage(289, 60, 60, 3);
                break;
            case 123:
                fRemove = 8;
                moveType = 2;
                fraImgEff = new FrameImage(290, 60, 60, 4);
                // The limit keeps variant a valid row of the sheet, because paint draws variant
                // times framesPerRow plus timer.
                if (variant > 3)
                    variant = 3;
                break;
            case 124:
                fraImgEff = new FrameImage(246, 49, 21, 4);
                // Entry 5 is not a frame: for it, paint draws two 30-px slices of the image side
                // by side, and any other entry is a frame. fRemove equals the 28 entries, one per
                // tick.
                frameSeq = new int[]
                        {
                         3, 1, 0, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 0, 1, 2, 3};
                fRemove = frameSeq.length;
                levelPaint = -1;
                break;
            case 125:
                // 18 entries, one per tick. paint shakes x by CRes.randomSigned(3) on ticks 0 to 2
                // and 11 to 13.
                frameSeq = new int[]
                        {
                         0, 1, 2, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 2, 1, 0};
                fRemove = frameSeq.length;
                fraImgEff = new FrameImage(294, 57, 57, 3);
                break;
            case 126:
                initType126();
                break;
            case 127:
                initType127();
                break;
            case 128:
                initType128();
                break;
            case 129:
                // Nothing is set for type 129. paint has no case for it, and the default update
                // case ends it once timer reaches fRemove.
                break;
            case 130:
                initType130();
                break;
            case 131:
                fraImgEff = new FrameImage(306, 38, 22, 3);
                break;
            case 132:
                fraImgEff = new FrameImage(309, 78, 70, 4);
                // Variant 0 moves 6 px per tick for 4 ticks while paint steps frames 3 down to 0.
                // Other variants start at 16 px per tick and last 16 ticks, and variant 1 shows
                // random frames from its row.
                if (variant == 0)
                {
                    fRemove = 4;
                    moveType = 1;
                    velX = -6;
                    if (Dir == 2)
                        velX = 6;
                } else
                {
                    fRemove = 16;
                    moveType = 1;
                    velX = -16;
                    if (Dir == 2)
                        velX = 16;
                }
                break;
            case 133:
                // paint shows frame 0 on ticks 0 and 1 and from fRemove - 2 onward, and frame 1 in
                // between.
                if (variant == 1)
                    fraImgEff = new FrameImage(314, 96, 39);
                else
                    fraImgEff = new FrameImage(312, 121, 77);
                fRemove = 30;
                levelPaint = -1;
                break;
            case 134:
                // Same timing as case 133. Between those edges, paint also draws a random frame of
                // row variant from the sub image, 38 px left of and 40 px above x, y.
                fraImgEff = new FrameImage(314, 96, 39);
                fraImgSubEff = new FrameImage(315, 77, 54, 3);
                fRemove = 30;
                levelPaint = -1;
                break;
            case 135:
                fraImgEff = new FrameImage(320, 62, 44);
                fRemove = 4;
                moveType = 2;
                // update halves velX on each tick with integer division, 20, 10, 5, 2, so the
                // effect travels 37 px over its 4 ticks and slows as it goes; -20 gives the mirror
                // image.
                velX = -20;
                if (Dir == 2)
                    velX = 20;
                break;
            case 136:
                fraImgEff = new FrameImage(321, 52, 70, 3);
                moveType = 1;
                // Twenty rows, one per tick. Rows of length 0 draw nothing on their tick, and
                // longer rows draw several frames over each other.
                frameGroups = new int[][]
                        {
                         new int[1], new int[]
                             {
                              3}, new int[0], new int[0], new int[0], new int[]
                             {
                              1}, new int[]
                             {
                              4}, new int[0], new int[0], new int[0], new int[]
                             {
                              2}, new int[]
                             {
                              5}, new int[0], new int[]
                             {
                              3, 2, 1}, new int[]
                             {
                              0, 2, 4}, new int[]
                             {
                              3, 5, 4}, new int[0], new int[]
                             {
                              3, 2, 1}, new int[]
                             {
                              0, 2, 4}, new int[]
                             {
                              3, 5, 4}
                        };
                fRemove = frameGroups.length;
                break;
            case 137:
                initType137();
                break;
            case 138:
                fRemove = 5;
                fraImgEff = new FrameImage(243, 36, 36, 4);
                break;
            case 139:
                if (variant == 1)
                    fraImgEff = new FrameImage(407, 52, 199, 1);
                else
                    fraImgEff = new FrameImage(327, 38, 198, 1);
                // Entries of -1 draw nothing on their tick. Variant 1 runs for ten ticks and other
                // variants for nine.
                if (variant == 1)
                    frameSeq = new int[]
                            {
                             0, 0, -1, 1, -1, 0, 0, -1, 1, 1};
                else
                    frameSeq = new int[]
                            {
                             0, 0, -1, 1, -1, 2, 2, -1, 3};
                fRemove = frameSeq.length;
                break;
            case 140:
            case 167:
                initType140();
                break;
            case 141:
                // frameSuper carries the variant into the FrameImage. paint draws frames 2 and 3
                // through drawFrameNew and frames 0 and 1 through drawFrame.
                frameSuper = variant;
                fraImgEff = new FrameImage(335, 80, 80, (byte) 2, frameSuper);
                fRemove = 8;
                moveType = 2;
                break;
            case 142:
                fraImgEff = new FrameImage(46, 70, 100, 49, 70);
                // Variant 1 holds frame 1 for eleven ticks, and other variants hold frame 0 for
                // nine. The closing frame 4 is drawn as the lower half of its cell, and a type 17
                // effect is spawned as in case 88.
                if (variant == 1)
                    frameSeq = new int[]
                            {
                             0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 4, 4};
                else
                    frameSeq = new int[]
                            {
                             0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 4};
                fRemove = frameSeq.length;
                GameScreen.addEffectEnd(17, CRes.random(20, 30), x, y, Dir, objMainEff);
                break;
            case 143:
                if (variant < 0 || variant > 11)
                {
                    finished = true;
                    return;
                }
                // Variants 0 to 11 select one of twelve consecutive images, numbered 338 plus
                // variant.
                fraImgEff = new FrameImage(338 + variant, 1);
                fRemove = 30;
                // update adds 1 to velY on each tick while it is negative. Starting from -9, the
                // effect stops after 9 ticks, having risen 9 + 8 + ... + 1 = 45 px.
                velY = -9 + CRes.randomSigned(3);
                break;
            case 144:
                savedVariant = variant;
                levelPaint = -1;
                fixedX = x * 1000;
                fixedY = y * 1000;
                fRemove = CRes.random(4, 6);
                vMax = 7;
                particleSize_D = 15;
                radius = 20;
                particleSize_S = 8;
                initParticles(vMax, particleSize_D, radius, 0, particleSize_S);
                break;
            case 145:
                savedVariant = variant;
                levelPaint = -1;
                fixedX = x * 1000;
                fixedY = y * 1000;
                fRemove = CRes.random(4, 6);
                vMax = 5;
                particleSize_D = 10;
                radius = 15;
                particleSize_S = 4;
                initParticles(vMax, particleSize_D, radius, 0, particleSize_S);
                break;
            case 146:
                fraImgEff = new FrameImage(85, 34, 34, 28, 28);
                // The first loop places four points at 30, 150, 210 and 330 degrees (steps of 120,
                // 60 and 120) with speed 7. The second places four at 0, 90, 180 and 270 degrees
                // with speed 12. Positions and speeds are in thousandths, and paint divides
                // positions by 1000.
                int nAngle = 30;
                for (int i = 0; i < 4; i++)
                {
                    Point obj1;
                    (obj1 = new Point(x * 1000, y * 1000)).vx = 7 * CRes.cos(nAngle);
                    obj1.vy = 7 * CRes.sin(nAngle);
                    points.addElement(obj1);
                    if (i == 0 || i == 2)
                        nAngle += 120;
                    else
                        nAngle += 60;
                }
                nAngle = 0;
                for (int i = 0; i < 4; i++)
                {
                    Point obj1 = new Point(x * 1000, y * 1000);
                    obj1.vx = 12 * CRes.cos(nAngle);
                    obj1.vy = 12 * CRes.sin(nAngle);
                    points.addElement(obj1);
                    nAngle += 90;
                }
                fRemove = 10;
                break;
            case 147:
                initType147();
                break;
            case 148:
                fraImgEff = new FrameImage(312, 121, 77);
                fRemove = 20;
                levelPaint = -1;
                break;
            case 149:
                fraImgEff = new FrameImage(327, 38, 198, 1);
                fRemove = 4;
                moveType = 1;
                // Type 149 stands on the target's feet, so it needs a target.
                y = target.y;
                break;
            case 150:
                fraImgEff = new FrameImage(367, 35, 14);
                // fRemove 1000 is only a ceiling. update ends type 150 by elapsed time or when the
                // target is missing, and moves it to the target's head on each tick.
                fRemove = 1000;
                moveType = 2;
                y = target.y - target.hOne;
                break;
            case 151:
                fraImgEff = new FrameImage(87, 35, 35, 5);
                fRemove = 5;
                moveType = 1;
                y = target.y - target.hOne / 2;
                break;
            case 152:
                fraImgEff = new FrameImage(368, 56, 92);
                fRemove = 1000;
                // paint reads this table modulo its length, so it loops every 14 ticks with two
                // blank ticks at the start of each loop. update ends the effect by elapsed time.
                frameSeq = new int[]
                        {
                         -1, -1, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1};
                y = target.y + 4;
                break;
            case 153: {
                fraImgEff = new FrameImage(369, 37, 59);
                fraImgSubEff = new FrameImage(370, 14, 16);
                fraImgSub2Eff = new FrameImage(221, 5, 5, 4);
                fRemove = 250;
                // This setup changes the target itself: Action becomes 2, and a Plash built from a
                // MainSkill with constant ids is attached. update then runs a scripted timeline up
                // to tick 250.
                target.Action = 2;
                MainSkill msK = new MainSkill((short) 9999, (short) 256);
                target.plash = new Plash(msK, target, (MyVector) null);
                x = target.x + 3;
                // x sits 3 px to the left of the target for Dir 0 and 3 px to the right otherwise.
                if (target.Dir == 0)
                {
                    x = target.x - 3;
                }
                break;
            }
            case 154:
            case 155:
                initType154();
                break;
            case 156:
                fraImgEff = new FrameImage(381, 64, 35);
                velY = -6;
                y = target.y - target.hOne;
                fixedY = 0;
                fRemove = 1000;
                break;
            case 157:
                fraImgEff = new FrameImage(382, 58, 80, 3);
                velX = CRes.random(3);
                if (Dir == 0)
                {
                    velX = -velX;
                }
                // y is raised by twice GameCanvas.gameTick modulo 10, between 0 and 18 px, so
                // effects made on different ticks start at different heights.
                y -= (GameCanvas.gameTick % 10) << 1;
                fRemove = 15;
                wobble = CRes.random(4);
                levelPaint = -1;
                break;
            case 158: {
                // Dir is copied from the target first because the placement and am_duong depend on
                // it. With target.x 100 and Dir 2, x is 125, fixedX 111 and am_duong -1; with Dir
                // 0, x is 75, fixedX 89 and am_duong 1.
                Dir = (byte) target.Dir;
                fraImgEff = new FrameImage(385, 15, 27);
                fraImgSubEff = new FrameImage(386, 12, 22);
                fraImgSub2Eff = new FrameImage(221, 5, 5, 4);
                imgExtra1 = new FrameImage(18, 20, 21);
                // update runs a timeline up to tick 130: acceleration on ticks 30 to 36,
                // screen-wide effects on ticks 40 to 54, and falling points from tick 40 to 90.
                fRemove = 130;
                target.Action = 2;
                MainSkill msK = new MainSkill((short) 9999, (short) 257);
                y -= 15;
                target.plash = new Plash(msK, target, (MyVector) null);
                x = target.x + 25;
                fixedX = x - 14;
                if (Dir == 0)
                {
                    x = target.x - 25;
                    fixedX = x + 14;
                }
                fixedY = y;
                am_duong = 1;
                if (Dir == 2)
                {
                    am_duong = -1;
                }
                break;
            }
            case 160:
                initType160();
                break;
            case 161:
                initType161();
                break;
            case 162:
                initType162();
                break;
            case 163:
                // initType162 spawns this type on its target. fixedY is 24 below y, as in that
                // setup, and paint draws at fixedY - 6.
                fraImgEff = new FrameImage(392, 101, 44);
                levelPaint = -1;
                fRemove = 190;
                fixedX = x;
                fixedY = y + 24;
                timeStart = GameCanvas.timeNow;
                break;
            case 164:
                initType164();
                levelPaint = -1;
                break;
            case 166:
                // Nothing is set for type 166. update walks stageFrames and ends the effect after
                // one pass, and paint draws nothing.
                break;
            case 168:
                initType168();
                break;
            case 169:
                initType169();
                break;

            case 170:
                fraImgEff = new FrameImage(414, 8);
                fRemove = 16;
                levelPaint = -1;
                break;
            case 171:
                fraImgEff = new FrameImage(408, 4);
                fRemove = 8;
                moveType = 2;
                // Variant 1 uses a ten-frame image with a 10-tick life and moveType 1 instead of
                // the four-frame one.
                if (variant == 1)
                {
                    fraImgEff = new FrameImage(448, 10);
                    fRemove = 10;
                    moveType = 1;
                }
                break;
            case 172:
                fraImgEff = new FrameImage(402, 4);
                fRemove = 12;
                if (variant == 1)
                {
                    fraImgSubEff = new FrameImage(468, 6);
                    // Variant 1 adds a sub image that paint starts at tick 6, one frame every two
                    // ticks, drawn objMainEff.hOne / 2 below y, so objMainEff must be set. It also
                    // lengthens the life to 18.
                    fRemove = 18;
                }
                break;
            case 173:
                fraImgEff = new FrameImage(403, 2);
                fRemove = 4;
                moveType = 2;
                if (variant == 1)
                {
                    fRemove = 8;
                    moveType = 4;
                }
                break;
            case 174:
                fraImgEff = new FrameImage(411, 3);
                fRemove = 12;
                break;
            case 175:
                fRemove = 15;
                // Same placement as cases 39 and 40. update follows the target, adds a type 38 hit
                // at tick 4, and adds ground effects when the cell 85 px below is 0 or 2.
                if (target != null)
                {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                }

                fraImgEff = new FrameImage(25, 80, 40);
                fraImgSubEff = new FrameImage(329, 56, 31);
                fraImgSub2Eff = new FrameImage(238, 30, 73);
                imgExtra1 = new FrameImage(195, 2);
                break;
            case 176:
                fraImgEff = new FrameImage(71, 5);
                fRemove = 5;
                break;
            case 177:
            {
                // Only variants 0 and 1 load an image. Odd variants rise 2 px per tick instead of
                // 3, as in case 79.
                if (variant == 0)
                {
                    fraImgEff = new FrameImage(mImage.createImage("/interface/pvp3_e.png"), 1);
                } else if (variant == 1)
                {
                    fraImgEff = new FrameImage(mImage.createImage("/interface/pvp4_e.png"), 1);
                }
                velY = -3;
                if (variant % 2 == 1)
                    velY = -2;
                fRemove = 18;
                frame = 0;
                break;
            }
            case 178: {
                // Unlike case 79, these images are created each time the case runs rather than
                // kept in a shared field.
                fraImgEff = new FrameImage(mImage.createImage("/eff/goal.png"), 4);
                fRemove = 30;
                fraImgSub2Eff = new FrameImage(mImage.createImage("/eff/khungthanh.png"), 1);
                fraImgSubEff = new FrameImage(mImage.createImage("/eff/ball.png"), 4);
                // The effect starts on the target. update moves it toward the aim point and holds
                // it there once it passes startX.
                x = target.x;
                y = target.y;
                // The aim point is fixed at 200 to the right and 30 above the target's position.
                // setSpeed then raises the aim by a random extra CRes.randomInt(20).
                startX = x + 200;
                startY = y - 30;
                velX = 5;
                velY = -1;
                vMax = 10;
                setSpeed(startX - x, startY - y - CRes.random(20), (Point_Focus) null);
                fRemove = 40;
                // The target is turned to Dir 2, set to Action 2 and given a Plash, as cases 153
                // and 158 also do.
                target.Dir = 2;
                target.Action = 2;
                MainSkill msK = new MainSkill((short) 9999, (short) 280);
                target.plash = new Plash(msK, target, (MyVector) null);
                break;
            }
            case 179: {
                initType179();
                break;
            }
            case 180: {
                // Case 180 keeps a stream: this first point plus one more per tick from update
                // while timer is below fRemove, each moving 6 px per tick to the facing side for
                // 20 ticks.
                fraImgEff = new FrameImage(446, 10);
                fraImgSubEff = new FrameImage(411, 3);
                moveType = 2;
                fRemove = 20;
                Point obj;
                (obj = new Point()).x = x;
                obj.y = y - 20;
                if (Dir == 0) {
                    obj.vx = -6;
                } else {
                    obj.vx = 6;
                }
                obj.fRe = 20;
                points.addElement(obj);
                break;
            }
            case 181: {
                fraImgEff = new FrameImage(443, 5);
                fRemove = 30;
                moveType = 2;
                levelPaint = -1;
                break;
            }
            case 182: {
                initType182();
                break;
            }
            case 183:
                initType183();
                break;
            case 184: {
                fraImgEff = new FrameImage(464, 6);
                moveType = 4;
                fRemove = 24;
                break;
            }
            case 185:
                // Same as case 39, except that the follow-up type 40 gets kind 4 and variant 2
                // uses image 462.
                fRemove = 8;
                if (target != null) {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                }
                if (variant == 3) {
                    fraImgEff = new FrameImage(25, 80, 40);
                } else if(variant == 2){
                    fraImgEff = new FrameImage(462, 4);
                } else {
                    fraImgEff = new FrameImage(95, 32, 27);
                }
                break;
            case 559:
                initType559();
                break;
            case 563:
                levelPaint = -1;
                // Same as case 63 with image 730; drawIceCube draws both types.
                if (variant <= 2)
                    frame = CRes.random(3);
                else
                    frame = variant;
                fraImgEff = new FrameImage(730, 25, 21, 3);
                fRemove = CRes.random(30, 50);
                break;
            case 566:
                levelPaint = -1;
                fraImgEff = new FrameImage(734, 13, 11, 3);
                fRemove = CRes.random(15, 20);
                break;
            case 608:
                // Same as case 108, but with initType608's images; update case 608 repeats 108's
                // gravity.
                if (GameCanvas.isLowGraphic())
                    finished = true;
                initType608();
                break;
            case 610:
                if (GameCanvas.isLowGraphic())
                    finished = true;
                // Type 610 uses initType559, whose 610 branch sets the four-frame image and its
                // sub image.
                initType559();
                break;
            case 612:
                levelPaint = -1;
                fraImgEff = new FrameImage(729, 49, 21, 35, 15, 4);
                fRemove = 40;
                break;
            case 613:
                // Same as case 113 with images 736 and 737. update spawns types 563, 566 and 610
                // where 113 spawns 63, 66 and 110.
                fraImgEff = new FrameImage(736, 62, 64, 40, 41);
                fraImgSubEff = new FrameImage(737, 40, 40, 4);
                vMax = 12;
                if (variant == 2)
                    vMax = 14;
                fRemove = 10;
                angle = CRes.random(90);
                break;
            case 633:
                if (variant == 1)
                    fraImgEff = new FrameImage(738, 96, 39);
                else
                    fraImgEff = new FrameImage(739, 121, 77);
                fRemove = 30;
                levelPaint = -1;
                break;
            case 634:
                fraImgEff = new FrameImage(738, 96, 39);
                fraImgSubEff = new FrameImage(740, 77, 54, 3);
                fRemove = 30;
                levelPaint = -1;
                break;
            default:
                break;
        }
    }

	// Setup routines for several effect variants; the shared fields they use live in other parts
	// of this class or in MainEffect.
	private void initType162() {
		GameScreen.resetScreenEffects();
		MainSkill tskill = new MainSkill((short) 9999, (short) 265);
		// The target is taken over for the skill: Action 2, a Plash from a MainSkill with constant
		// ids, and canMove cleared when the target is the local player. update at fRemove marks
		// the player busy, shows the tab screen and calls GameScreen.endSkill.
		target.Action = 2;
		target.plash = new Plash(tskill, target, (MyVector) null);
		if (target == GameScreen.player) {
			GameScreen.player.canMove = false;
		}
		fraImgEff = new FrameImage(396, 20, 20);
		fraImgSubEff = new FrameImage(393, 110, 110);
		fraImgSub2Eff = new FrameImage(394, 126, 41);
		imgExtra1 = new FrameImage(395, 69, 32);
		timeStart = GameCanvas.timeNow;
		fRemove = 190;
		// Saved before x and y are shifted below, so fixedX and fixedY hold the unshifted position,
		// with fixedY 24 lower.
		fixedX = x;
		fixedY = y + 24;
		// x and y are then moved 30 px left and 60 px up from the original point, where paint
		// shakes the extra image during the first 60 ticks.
		x -= 30;
		y -= 60;
		// velY -2 lifts that point until update zeroes velY at tick 20. At tick 114, update
		// rescales x and y by 100 for the final throw.
		velY = -2;
		velX = 0;
		// A type 163 effect is attached to the same object with zero variant and direction.
		GameScreen.addEffectEnd_ObjTo((short) 163, 0, target.x, target.y,
				target.ID, target.typeObject, (byte) 0, target);
	}

	private void initType161() {
		// The effect starts within 10 px of the target's mid-height, rises 2 px per tick and
		// wanders sideways. paint draws the main image until the hover ends, then the chosen row
		// of the sub image, then the burst points.
		fraImgEff = new FrameImage(388, 8, 7, 4);
		fraImgSubEff = new FrameImage(389, 11, 11, 2);
		frame = CRes.random(2);
		// Four rows of 16, 8, 13 and 25 entries. Each entry selects a frame of the sub image, so
		// the chosen row sets how many ticks the sub image plays.
		frameGroups = new int[][] {
				new int[] { 1, 1, 1, 1, 0, 1, 0, 1, 1, 1, 1, 1, 0, 1, 0, 1 },
				new int[] { 1, 1, 1, 1, 0, 1, 0, 1 },
				new int[] { 1, 1, 1, 0, 1, 0, 1, 1, 1, 0, 1, 0, 1 },
				new int[] { 1, 1, 1, 0, 1, 0, 1, 1, 1, 0, 1, 0, 1, 1, 1, 0, 1,
						0, 1, 1, 1, 0, 1, 0, 1 } };
		x = target.x + CRes.randomSigned(10);
		y = target.y - target.hOne / 2 - CRes.randomSigned(10);
		velY = -2;
		velX = CRes.randomSigned(3);
		frameOffset = -3 + CRes.randomSigned(6);
		rowIndex = CRes.random(frameGroups.length);
		rowLength = frameGroups[rowIndex].length;
		// For example, row 1 has 8 entries, so fRemove is 33. With frameOffset 0, the sub image
		// plays on ticks 20 to 27 and the burst fires at tick 28, after which update waits for the
		// burst points to expire.
		fRemove = 25 + frameGroups[rowIndex].length;
		if (CRes.randomSigned(5) == 0)
			levelPaint = -1;
	}

	private void initType160() {
		fraImgEff = new FrameImage(388, 8, 7, 4);
		Point puk;
		// Four points stacked 10 px apart below the target's top, each with a random sideways
		// speed and a shift of 0 to 12 px from gameTick % 5 * 3.
		for (int i = 0; i < 4; i++) {
			puk = new Point();
			puk.x = target.x + CRes.randomSigned(5);
			puk.y = target.y - target.hOne + 3 + i * 10 + CRes.randomSigned(3)
					+ GameCanvas.gameTick % 5 * 3;
			// Points move left by default with dis 0. For a target with Dir 0 they move right with
			// dis 2. paint passes dis as the draw direction, so the sprite flips with the motion.
			puk.vx = -(2 + CRes.randomSigned(2));
			puk.dis = 0;
			if (target.Dir == 0) {
				puk.vx = 2 + CRes.randomSigned(2);
				puk.dis = 2;
			}
			// Each point starts four steps of its own vx ahead, since vx << 2 is vx times 4.
			puk.x += puk.vx << 2;
			if (CRes.randomSigned(4) == 0) {
				puk.frame = CRes.random(4);
			} else {
				puk.frame = 2 + CRes.random(2);
			}
			puk.vy = -1;
			points.addElement(puk);
		}
		// update moves the points down on ticks 6 to 12 and up otherwise. After tick 10 the first
		// and last points are hidden and the middle ones switch to frames 2 or 3.
		fRemove = 17;
		if (CRes.randomSigned(5) != 0)
			levelPaint = -1;
	}

	private void initType154() {
		colors = new int[] { -1436848, -2322885, -462555, -12913881, -14176781,
				-15437743, -3595841 };
		// vMax is the radius in px after the divide by 1000. update spins each point 30 degrees
		// per tick and shrinks vMax by 2, so over the 20 ticks it runs from 40 down to 0.
		vMax = 40;
		fRemove = 20;
		levelPaint = -1;
		Point puk;
		// five points spaced 72 degrees apart, starting at 270
		int angle = 270;
		for (int i = 0; i < 5; i++) {
			puk = new Point();
			puk.dis = angle;
			puk.x = CRes.cos(CRes.fixAngle(puk.dis)) * vMax / 1000
					+ x;
			puk.y = CRes.sin(CRes.fixAngle(puk.dis)) * vMax / 1000
					+ y;
			points.addElement(puk);
			angle += 72;
		}
		// Type 155 adds a small image that paint draws at each point. Type 154 draws coloured
		// lines between the points instead.
		if (typeEffSkill == 155)
			fraImgEff = new FrameImage(220, 9, 9, 4);
	}

	private void initType147() {
		// am_duong is 1 for every Dir except 2, where it is -1. It sets the sign of velX, of the
		// start offset and of update's acceleration.
		am_duong = 1;
		if (Dir == 2)
			am_duong = -1;
		fraImgEff = new FrameImage(274, 23, 74, 3);
		frame = 0;
		velX = am_duong * 12;
		fixedX = x;
		// Start 24 behind fixedX, against the travel direction; with Dir 2, velX is -12 and x
		// begins at fixedX + 24.
		x = fixedX - am_duong * 24;
		// fRemove 20 is no longer than either mframe table (23 and 20 entries), which
		// updateStarfall and drawSpecialEffect index by timer while timer < fRemove.
		fRemove = 20;
		if (variant == 1) {
			fraImgSubEff = new FrameImage(273, 24, 24, 4);
			frame = 1;
		}
		// This must follow the variant check, which sets frame to 1 and so selects the second
		// sequence.
		if (frame == 0)
			mframe = new int[] { 1, 0, 1, 0, 1, 0, 0, 1, 1, 2, 2, 2, 2, 2, 2,
					2, 2, 2, 2, 2, 2, 2, 2 };
		else
			mframe = new int[] { 1, 0, 1, 0, 1, 0, 0, 1, 2, 2, 3, 3, 4, 4, 4, 4,
					4, 4, 4, 4 };
	}

    // places the effect on the target object
    private void initType24() {
        // x follows the target, and updateCloud repeats the same placement on every tick.
        x = target.x;
        if (variant == 0) {
            fraImgEff = new FrameImage(55, 32, 30);
            fRemove = 6;
            // multiplier 1 lets paint advance one frame per tick; variant 1 uses 2, so its frames
            // advance every second tick.
            multiplier = 1;
            y = target.y - target.hOne / 2;
            return;
        }
        if (variant == 1) {
            fraImgEff = new FrameImage(56, 28, 15);
            fRemove = 8;
            multiplier = 2;
            y = target.y - target.hOne - 8;
            return;
        }
    }

    //common
    private void initType23() {
        // The sub2 burst is drawn at the saved start point during the first six ticks while the
        // main sprite flies. updateFocusBurst drops trail points drawn with the small sub image
        // and spawns a type 1 effect at startX, startY at fRemove.
        fraImgSub2Eff = new FrameImage(50, 48, 48, 32, 32);
        multiplier = 2;
        fraImgEff = new FrameImage(0, 14, 14);
        fraImgSubEff = new FrameImage(52, 5, 5);
        // initParticles uses this saved point as the centre of its lines.
        fixedX = x;
        fixedY = y;
    }

    //spread
    private void initType97() {
        // Only variants 0 and 1 assign images here. paint alternates the sub and main images from
        // tick to tick.
        switch (variant) {
            case 0:
                fraImgEff = new FrameImage(51, 9, 9);
                fraImgSubEff = new FrameImage(52, 5, 5);
                break;
            case 1:
                fraImgEff = new FrameImage(53, 9, 9);
                fraImgSubEff = new FrameImage(54, 5, 5);
                break;
            default:
                break;
        }
        // velX comes from CRes.random(2, 7) toward the facing side, and velY is negated from
        // CRes.random(6, 10). update moves the effect in a straight line with no gravity, spawns a
        // type 35 on the target at fRemove, and ends it five ticks later.
        velX = CRes.random(2, 7);
        if (Dir == 0) {
            velX = -velX;
        }
        velY = -CRes.random(6, 10);
        fRemove = 30;
    }

    //create burst
    private void initType60() {
        // In low-graphics mode the effect is discarded before any image or point is created.
        if (GameCanvas.isLowGraphic()) {
            removeEff();
            return;
        }
        multiplier = 2;
        fraImgEff = new FrameImage(48, 12, 11);
        fraImgSubEff = new FrameImage(30, 38, 38);
        fRemove = CRes.random(12, 16);
        int num = CRes.random(3, 7);
        // Each point starts within a few px of x, y with a negative vy. Even indices get a
        // negative vx and odd indices a positive one, so the burst spreads both ways. update then
        // calls each point's update until fRemove.
        for (int i = 0; i < num; i++) {
            Point p = new Point();
            p.x = x + CRes.randomSigned(5);
            p.y = y + CRes.randomSigned(7);
            p.frame = CRes.random(fraImgEff.frameCount);
            p.dis = CRes.random(2);
            p.vy = -CRes.random(6, 9);
            p.vx = CRes.random(1, 4);
            if (i % 2 == 0) {
                p.vx = -p.vx;
            }
            points.addElement(p);
        }
    }

    // initial velocity of a falling particle
    private void initScatter() {
        // Variant 1 adds 50 to the lower bounds and 100 to the upper ones, so velX comes from
        // CRes.random(200, 500) and velY from -CRes.random(750, 1100), all in hundredths as cases
        // 6 and 87 use them.
        int temp = 0;
        if (variant == 1) {
            temp = 50;
        }
        velX = CRes.random(150 + temp, 400 + (temp << 1));
        velY = -CRes.random(700 + temp, 1000 + (temp << 1));
    }

    // pairs of lines pointing in opposite directions around (fixedX, fixedY)
    private void initParticles(int angle, int maxR, int maxR2, int speedMax, int numPar) {
        // When timer is -1, earlier particles are dropped so only this set of lines is kept.
        if (timer == -1) {
            points.list.removeAllElements();
        }
        // One colour per index i. The second loop adds two lines per index, so paint reads
        // colors[i / 2].
        colors = new int[numPar];
        // This keeps maxR2 above maxR, so the length range passed to CRes.random is never
        // reversed.
        if (maxR2 <= maxR) {
            maxR2 = maxR + 1;
        }
        for (int i = 0; i < numPar; i++) {
            // About half the lines take a random colour from the set and the rest are white. Since
            // the set also holds white, white is the most common. savedVariant must stay 0 to 2 to
            // index lineColorSets.
            if (CRes.random(2) == 0) {
                colors[i] = lineColorSets[savedVariant][CRes.random(3)];
            } else {
                colors[i] = lineColorSets[savedVariant][2];//white
            }
        }
        for (int i = 0; i < numPar; i++) {
            Line l = new Line();
            // The half circle is split into numPar slots, with 5 degrees trimmed at each end. With
            // numPar 4 the slot width is 45, so slot 1 runs from 50 to 85; with numPar 8 it is 22,
            // so slot 0 runs from 5 to 17.
            int sAngl = 5 + (180 / numPar) * i;
            int eAngl = (180 / numPar) + (180 / numPar) * i - 5;
            // The guard matters for narrow slots. With numPar 20 the width is 9, so slot 0 gives 5
            // and 4, and eAngl becomes 6.
            if (eAngl <= sAngl) {
                eAngl = sAngl + 1;
            }
            int rR = CRes.random(maxR, maxR2);
            // rSp is the speed factor, taken from the angle parameter, which the callers pass as
            // vMax, up to three more.
            int rSp = CRes.random(angle, angle + 3);
            int angl = CRes.random(sAngl, eAngl);
            int thick = CRes.random(13, 23);
            // Only type 144 passes 8 pairs, so only it gets the larger 50 to 70 thick offset.
            if (numPar == 8) {
                thick = CRes.random(50, 70);
            }
            boolean a = false;
            if (CRes.random(4) == 0) {
                a = true;
            }
            int dir = CRes.fixAngle(angl % 360);
            // The line starts rR + thick from (fixedX, fixedY) and ends thick from it, along
            // dir. The same dir also scales its speed by rSp.
            l.set(fixedX - CRes.cos(dir) * (rR + thick),
                    fixedY - CRes.sin(dir) * (rR + thick),
                    fixedX - CRes.cos(dir) * (thick), fixedY - CRes.sin(dir) * (thick),
                    CRes.cos(dir) * rSp, CRes.sin(dir) * rSp, a);
            if (speedMax > 1) {
                l.phase = CRes.random(speedMax);
            }
            points.addElement(l);

            Line l2 = new Line();
            // The partner line points the opposite way, 180 degrees plus a small random extra, and
            // shares the length, speed and thickness flag of the first line.
            int dir2 = (dir + 180 + CRes.random(2, 5)) % 360;
            int dir3 = CRes.fixAngle(dir2);
            l2.set(fixedX - CRes.cos(dir3) * (rR + thick),
                    fixedY - CRes.sin(dir3) * (rR + thick),
                    fixedX - CRes.cos(dir3) * (thick), fixedY - CRes.sin(dir3) * (thick),
                    CRes.cos(dir3) * rSp, CRes.sin(dir3) * rSp, a);
            if (speedMax > 1) {
                l2.phase = CRes.random(speedMax);
            }
            points.addElement(l2);
        }
    }

    //sparks
    private void initSubEffects(int numPart) {
        fraImgEff = new FrameImage(179, 54, 25);
        // Each point starts up to 30 px above the target's feet with a positive vy. Update cases
        // 69, 70 and 83 bounce it between -30 and 0, and paint adds target.y to it.
        for (int i = 0; i < numPart; i++) {
            Point p = new Point();
            p.y = -CRes.random(30);
            p.vy = CRes.random(3, 8);
            p.frame = 3 + CRes.random(3);
            points.addElement(p);
        }
        // The current position is saved into startX / startY before the effect jumps onto the
        // target, so the two assignments after it must stay last.
        startX = x;
        startY = y;
        x = target.x;
        y = target.y;
    }

    private void initType59() {
        fRemove = CRes.random(24, 40);
        fraImgEff = new FrameImage(139, 10, 10);
        int num = CRes.random(4, 8);
        fRemove = CRes.random(34, 60);
        if (typeEffSkill == 107) {
            fraImgEff = new FrameImage(162, 10, 20);
            num = CRes.random(3, 5);
            fRemove = CRes.random(10, 16);
        } else if (typeEffSkill == 110) {
            fraImgEff = new FrameImage(227, 10, 10, 4);
            fraImgSubEff = new FrameImage(226, 13, 11, 3);
            fRemove = CRes.random(34, 60);
        } else if (typeEffSkill == 115) {
            num = CRes.random(10, 14);
            fraImgEff = new FrameImage(262, 20, 15);
            fraImgSubEff = new FrameImage(261, 61, 33);
            fRemove = CRes.random(104, 130);
        }
        // Points start near x, y, and even indices get a negative vx. updateSeek adds gravity
        // until tick p.fSmall, then stops each point and keeps it only if the map cell under it is
        // 0 or 2.
        for (int i = 0; i < num; i++) {
            Point p = new Point();
            p.x = x + CRes.randomSigned(5);
            p.y = y + CRes.randomSigned(7);
            p.frame = CRes.random(fraImgEff.frameCount);
            p.fSmall = CRes.random(12, 16);
            p.dis = CRes.random(2);
            p.vy = CRes.random(2, 5) - 6;
            p.vx = CRes.random(5);
            // Each point's life equals the effect's, unless its cell check removes it earlier.
            p.fRe = fRemove;
            if (typeEffSkill == 110) {
                p.frame = CRes.random(4);
                p.fRe = fRemove;
            } else if (typeEffSkill == 115) {
                p.y -= 15;
                if (i == 0) {
                    p.frame = 3;
                } else {
                    p.frame = CRes.random(3);
                }
                p.fSmall = CRes.random(8, 12);
                // For type 115 the point life is fSmall plus 70 to 100, but updateSliding ends the
                // effect at tick 80 at the latest, so points with longer lives are cut off there.
                p.fRe = p.fSmall + CRes.random(70, 100);
                p.vx = 1 + CRes.random(5);
                levelPaint = -1;
            } else if (typeEffSkill == 107) {
                p.dis = CRes.random(2);
                p.vy = CRes.random(2, 5);
                p.vx = CRes.random(2, 5);
            }
            if (i % 2 == 0) {
                p.vx = -p.vx;
            }
            points.addElement(p);
        }
    }

    private void initType559() {
        fRemove = CRes.random(24, 40);
        fraImgEff = new FrameImage(735, 10, 10);
        int num = CRes.random(4, 8);
        fRemove = CRes.random(34, 60);
        if (typeEffSkill == 107) {
            fraImgEff = new FrameImage(162, 10, 20);
            num = CRes.random(3, 5);
            fRemove = CRes.random(10, 16);
        } else if (typeEffSkill == 610) {
            fraImgEff = new FrameImage(733, 10, 10, 4);
            fraImgSubEff = new FrameImage(734, 13, 11, 3);
            fRemove = CRes.random(34, 60);
        } else if (typeEffSkill == 115) {
            num = CRes.random(10, 14);
            fraImgEff = new FrameImage(262, 20, 15);
            fraImgSubEff = new FrameImage(261, 61, 33);
            fRemove = CRes.random(104, 130);
        }
        for (int i = 0; i < num; i++) {
            Point p = new Point();
            p.x = x + CRes.randomSigned(5);
            p.y = y + CRes.randomSigned(7);
            // Same layout as initType59, with different image ids and 610 in place of 110.
            p.frame = CRes.random(fraImgEff.frameCount);
            p.fSmall = CRes.random(12, 16);
            p.dis = CRes.random(2);
            p.vy = CRes.random(2, 5) - 6;
            p.vx = CRes.random(5);
            p.fRe = fRemove;
            if (typeEffSkill == 610) {
                p.frame = CRes.random(4);
                p.fRe = fRemove;
            } else if (typeEffSkill == 115) {
                p.y -= 15;
                if (i == 0) {
                    p.frame = 3;
                } else {
                    p.frame = CRes.random(3);
                }
                p.fSmall = CRes.random(8, 12);
                p.fRe = p.fSmall + CRes.random(70, 100);
                p.vx = 1 + CRes.random(5);
                levelPaint = -1;
            } else if (typeEffSkill == 107) {
                p.dis = CRes.random(2);
                p.vy = CRes.random(2, 5);
                p.vx = CRes.random(2, 5);
            }
            if (i % 2 == 0) {
                p.vx = -p.vx;
            }
            points.addElement(p);
        }
    }

    //ring
    private void initType21() {
        // Variant 1 has fewer points and a shorter life. paint draws the sub image during the
        // first six ticks and each point at its own random frame, while updateTrail pulls the
        // points down with gravity.
        fRemove = CRes.random(10, 14);
        int numPart = CRes.random(5, 9);
        if (variant == 1) {
            numPart = CRes.random(3, 7);
            fRemove = CRes.random(6, 10);
            fraImgSubEff = new FrameImage(79, 25, 25);
            fraImgEff = new FrameImage(142, 10, 10);
        } else if (variant == 2) {
            fraImgSubEff = new FrameImage(87, 35, 35, 28, 28);
            fraImgEff = new FrameImage(214, 8, 8);
        } else {
            fraImgSubEff = new FrameImage(141, 50, 54, 36, 39);
            fraImgEff = new FrameImage(142, 10, 10);
        }
        for (int i = 0; i < numPart; i++) {
            Point p = new Point();
            // Points start within 20 px of x, y. vy is positive from the start, and vx alternates
            // sign by index.
            p.x = x + CRes.randomSigned(20);
            p.y = y + CRes.randomSigned(20);
            p.frame = CRes.random(fraImgEff.frameCount);
            p.dis = CRes.random(2);
            p.vy = CRes.random(1, 4);
            p.vx = CRes.random(1, 4);
            if (i % 2 == 0) {
                p.vx = -p.vx;
            }
            points.addElement(p);
        }
    }

    //burst
    private void initType54() {
        fraImgEff = new FrameImage(27, 24, 32);
        fRemove = 10;
        // This also turns 11, 12 and 13 into 0, so in low-graphics mode the tile-marking rings
        // that updateChase runs for 1, 11 and 12 never run.
        if (GameCanvas.isLowGraphic()) {
            if (variant >= 4) {
                variant = 0;
            }
        }
        // Variants 1, 11 and 12 add the sub image that paint draws at extraPoints, and they live
        // 14 ticks instead of 10.
        if (variant == 1 || variant == 11 || variant == 12) {
            fraImgEff = new FrameImage(99, 32, 32);
            fraImgSubEff = new FrameImage(138, 62, 64, 47, 48);
            fRemove = 14;
        } else if (variant == 2) {
            fraImgEff = new FrameImage(225, 24, 32);
        } else if (variant == 3) {
            fraImgEff = new FrameImage(85, 34, 34, 28, 28);
        } else if (variant >= 4 && variant <= 7) {
            // Variants 4 to 7 select rows 0 to 3 of the four-frame sheet; variant 9 starts from
            // row 2, and variant 8 keeps frame's earlier value.
            frame = variant - 4;
            fraImgEff = new FrameImage(273, 24, 24, 4);
        } else if (variant == 8) {
            fraImgEff = new FrameImage(273, 24, 24, 4);
        } else if (variant == 9) {
            frame = 2;
            fraImgEff = new FrameImage(273, 24, 24, 4);
        } else if (variant == 10) {
            fraImgEff = new FrameImage(99, 32, 32);
        } else if (variant == 13) {
            fraImgEff = new FrameImage(104, 3);
        }
        // Three starting points within 15 px. updateChase removes each one once its counter
        // reaches 3.
        for (int i = 0; i < 3; i++) {
            Point p = new Point(x + CRes.randomSigned(15), y + CRes.randomSigned(15));
            points.addElement(p);
        }
    }

    //shower
    private void initType50() {
        fraImgEff = new FrameImage(113, 25, 25);
        fraImgSubEff = new FrameImage(52, 5, 5);
        fRemove = 16;
        multiplier = 2;
        // Ten points near x, y. paint draws each with the sub images while the main image plays
        // frames 0 to 4 over the first ten ticks.
        for (int i = 0; i < 10; i++) {
            Point p = new Point(x + CRes.randomSigned(3), y + CRes.randomSigned(3));
            p.vx = CRes.randomSigned(5);
            p.vy = -5 + CRes.randomSigned(5);
            p.f = CRes.random(4);
            points.addElement(p);
        }
    }

    // moves from the current position towards (startX, startY)
    private void initType49() {
        fraImgEff = new FrameImage(112, 20, 14);
        vMax = 12;
        // The speed comes from the offset to (startX, startY), and the frame from its direction.
        int vX = startX - x;
        int vY = startY - y;
        setSpeed(vX, vY, (Point_Focus) null);
        frame = frameIndex(CRes.angle(vX, vY));
    }

    //fire
    private void initType48() {
        if (variant == 1) {
            fraImgEff = new FrameImage(107, 50, 54, 38, 41);
        } else {
            fraImgEff = new FrameImage(108, 38, 38, 32, 32);
        }
        fraImgSubEff = new FrameImage(110, 5, 5);
        fraImgSub2Eff = new FrameImage(109, 9, 9);
        fRemove = 30;
        multiplier = 2;
        for (int i = 0; i < 30; i++) {
            Point p = new Point(x + CRes.randomSigned(3), y + CRes.randomSigned(3));
            p.vx = CRes.randomSigned(5);
            p.vy = -5 + CRes.randomSigned(5);
            p.f = CRes.random(4);
            if (frame == 1) {
                p.frame = CRes.random(fraImgSubEff.frameCount);
            } else {
                // p.frame picks the image in paint: values below 2 use the sub image and the rest
                // use sub2. CRes.random(2 + variant) lets higher variants reach the second image.
                p.frame = CRes.random(2 + variant);
            }
            points.addElement(p);
        }
    }

    //flame
    private void initType120() {
        // Variant 1 forces palette 1, variant 2 forces palette 0, and any other variant picks one
        // at random. frame then selects the image set.
        if (variant == 1) {
            frame = 1;
        } else if (variant == 2) {
            frame = 0;
        } else {
            frame = CRes.random(2);
        }
        if (frame == 0) {
            fraImgEff = new FrameImage(108, 38, 38, 32, 32);
            fraImgSubEff = new FrameImage(110, 5, 5);
            fraImgSub2Eff = new FrameImage(109, 9, 9);
        } else {
            fraImgEff = new FrameImage(113, 25, 25);
            fraImgSubEff = new FrameImage(221, 5, 5, 4);
            fraImgSub2Eff = new FrameImage(220, 9, 9, 4);
        }
        fRemove = 30;
        multiplier = 2;
        for (int i = 0; i < 30; i++) {
            Point p = new Point(x + CRes.randomSigned(3), y + CRes.randomSigned(3));
            p.vx = CRes.randomSigned(6);
            p.vy = -7 + CRes.randomSigned(5);
            p.f = CRes.random(4);
            if (frame == 1) {
                // fSmall is the row paint uses in the sub images. Only palette 1 sets it here, so
                // palette 0 points keep their default row.
                p.fSmall = CRes.random(9);
            }
            p.frame = CRes.random(3);
            points.addElement(p);
        }
    }

    //flame kind
    private void initType168() {
        // A nonzero variant sets the palette directly: 1 and 2 select the first two sets, and
        // every other value, including the random picks for 0 other than 1 or 2, falls to the last
        // set.
        if (variant != 0) {
            frame = variant;
        } else {
            frame = CRes.random(3);
        }
        if (frame == 1) {
            fraImgEff = new FrameImage(19, 5);
            fraImgSubEff = new FrameImage(110, 5, 5);
            fraImgSub2Eff = new FrameImage(109, 9, 9);
        } else if (frame == 2) {
            fraImgEff = new FrameImage(50, 3);
            fraImgSubEff = new FrameImage(109, 9, 9);
            fraImgSub2Eff = new FrameImage(220, 9, 9, 4);
        } else {
            fraImgEff = new FrameImage(113, 25, 25);
            fraImgSubEff = new FrameImage(221, 5, 5, 4);
            fraImgSub2Eff = new FrameImage(51, 9, 9);
        }
        fRemove = 30;
        multiplier = 2;
        for (int i = 0; i < 30; i++) {
            Point p = new Point(x + CRes.randomSigned(3), y + CRes.randomSigned(3));
            p.vx = CRes.randomSigned(6);
            p.vy = -7 + CRes.randomSigned(5);
            p.f = CRes.random(4);
            if (frame == 1) {
                p.fSmall = CRes.random(9);
            }
            p.frame = CRes.random(3);
            points.addElement(p);
        }
    }

    //wave
    private void initType183() {
        // Variant 0 is a single sprite shown at half rate for 18 ticks. Other variants scatter ten
        // points up to 200 px sideways and 50 px up or down, drawn at a third of the rate for 30
        // ticks, with gravity from update.
        if (variant == 0) {
            fraImgEff = new FrameImage(450, 9);
            fRemove = 18;
            multiplier = 2;
        } else {
            fraImgEff = new FrameImage(456, 10);
            fRemove = 30;
            multiplier = 3;
            for (int i = 0; i < 10; i++) {
                Point p = new Point(x + CRes.randomSigned(200), y + CRes.randomSigned(50));
                p.vx = CRes.randomSigned(6);
                p.vy = -7 + CRes.randomSigned(5);
                p.f = 0;
                points.addElement(p);
            }
        }
    }

    //smoke
    private void initType169() {
        // One of three smoke images is chosen at random. paint plays its first five frames over
        // ten ticks, and the default update case ends the effect at tick 10.
        frame = CRes.random(3);
        if (frame == 0) {
            fraImgEff = new FrameImage(108, 5);
        } else if (frame == 1) {
            fraImgEff = new FrameImage(50, 3);
        } else {
            fraImgEff = new FrameImage(113, 5);
        }
        fRemove = 10;
    }

    //cross
    private void initType47() {
        fraImgEff = new FrameImage(78, 22, 28);
        // p and p1 leave in opposite diagonal directions at the same random speed. Variant 1 adds
        // the other diagonal pair with longer lives. update ends the effect once every point has
        // reached its fRe.
        int sp = CRes.random(1, 4);
        Point p = new Point(x, y);
        p.vx = sp;
        p.vy = -3;
        p.fRe = CRes.random(7, 12);
        points.addElement(p);
        Point p1 = new Point(x, y);
        p1.vx = -sp;
        p1.vy = 3;
        p1.fRe = CRes.random(7, 12);
        points.addElement(p1);
        // second pair of points
        if (variant == 1) {
            Point p2 = new Point(x, y);
            p2.vx = -sp;
            p2.vy = -3;
            p2.fRe = CRes.random(10, 14);
            points.addElement(p2);
            Point p3 = new Point(x, y);
            p3.vx = sp;
            p3.vy = 3;
            p3.fRe = CRes.random(10, 14);
            points.addElement(p3);
        }
    }

    private void initType93() {
        // Low-graphics mode discards the effect before any point is made.
        if (GameCanvas.isLowGraphic()) {
            removeEff();
            return;
        }

        if (variant == 3) {
            fraImgEff = new FrameImage(109, 4);
        } else if (variant == 2) {
            fraImgEff = new FrameImage(110, 5, 5);
        } else if (variant == 1) {
            fraImgEff = new FrameImage(52, 5, 5);
        } else {
            fraImgEff = new FrameImage(54, 5, 5);
        }

        int spawnCount = CRes.random(4, 7);
        for (int i = 0; i < spawnCount; i++) {
            Point point = new Point(x + CRes.randomSigned(5), y + CRes.randomSigned(5));
            // Points get a signed sideways speed and a negative vy. update adds 1 to vy on each
            // tick and ends the effect once every point has passed its fRe.
            point.vx = CRes.randomSignedRange(1, 5);
            point.vy = -7 + CRes.random(1, 4);
            point.fRe = CRes.random(10, 14);
            point.frame = CRes.random(fraImgEff.frameCount);
            points.addElement(point);
        }
    }

    private void initType32() {
        this.fRemove = 15;
        this.fraImgEff = new FrameImage(66, 15, 55, 1);
        this.fraImgSubEff = new FrameImage(67, 3, 25, 1);
        // Starts 150 above the given y, with one point moving down at velY 30.
        this.y -= 150;
        this.velY = 30;
        Point point = new Point(this.x, this.y);
        point.vy = this.velY;
        // dis 1 makes update copy velY into this point on each tick, so it moves with the effect,
        // and paint draws it with the main image in reverse frame order. update zeroes velY at
        // tick 5, which stops it.
        point.dis = 1;
        point.frame = 0;
        point.fRe = 10;
        this.points.addElement(point);
    }

    private void initType31() {
        this.fRemove = 15;
        this.fraImgEff = new FrameImage(66, 15, 55, 1);
        this.fraImgSubEff = new FrameImage(67, 3, 25, 1);

        // Ten sparks start up to 20 px to either side and between y + 10 and 30 px above that, and
        // they rise. update adds the large beam point at tick 6 and more sparks at ticks 2, 5 and
        // 8.
        for (int i = 0; i < 10; i++) {
            Point point = new Point(this.x + CRes.randomSigned(20), this.y - CRes.random(30) + 10);
            point.vy = -2 - CRes.random(4);
            point.dis = 0;
            point.frame = CRes.random(this.fraImgSubEff.frameCount);
            point.fRe = CRes.random(12, 20);
            this.points.addElement(point);
        }
    }

    private void initType84() {
        this.fraImgEff = new FrameImage(199, 30, 16);
        this.fRemove = 10;

        for (int i = 0; i < 4; i++) {
            Point point = new Point();
            point.x = this.x + CRes.randomSigned(10);
            point.y = this.y + CRes.randomSigned(5);
            // Even indices get a base vx of -2 and odd ones +2, since (i % 2) << 2 is 0 or 4, plus
            // a small random jitter.
            point.vx = -2 + (i % 2 << 2) + CRes.randomSigned(2);
            point.vy = -1 + CRes.randomSigned(3);
            point.frame = CRes.random(2);
            // Once a point's counter passes fRe, update shows frame 2 two ticks later and frame 3
            // at four, then removes it at six.
            point.fRe = CRes.random(6, 10);
            this.points.addElement(point);
        }
    }

    private void initType83() {
        // This type ends by time: update compares elapsed time with duration 1000. paint draws the
        // hit image at the target's middle during the first six ticks.
        this.timeStart = GameCanvas.timeNow;
        this.fraImgEff = new FrameImage(179, 54, 25);
        this.fraImgSubEff = new FrameImage(121, 32, 32);
        this.duration = 1000;

        for (int i = 0; i < 3; i++) {
            Point point = new Point();
            point.y = -CRes.random(30);
            // vy is signed here, so some points start moving one way and some the other; the
            // bounce in update keeps them between -30 and 0.
            point.vy = CRes.randomSignedRange(3, 8);
            point.frame = 3 + CRes.random(3);
            this.points.addElement(point);
        }
    }

    private void initType76() {
        this.fraImgEff = new FrameImage(51, 9, 9);
        this.fraImgSubEff = new FrameImage(52, 5, 5);
        // 25 to 40 points with signed speeds on both axes. The effect ends once every point has
        // reached its fRe, with no fRemove of its own.
        int total = CRes.random(25, 40);

        for (int i = 0; i < total; i++) {
            Point point = new Point(this.x + CRes.randomSigned(6), this.y + CRes.randomSigned(6));
            point.fRe = CRes.random(20, 30);
            point.vx = CRes.randomSignedRange(1, 6);
            point.vy = CRes.randomSignedRange(1, 6);
            point.frame = CRes.random(3);
            this.points.addElement(point);
        }
    }

    private void initType108() {
        this.fRemove = CRes.random(12, 18);
        this.fraImgSubEff = new FrameImage(220, 9, 9, 4);
        this.fraImgEff = new FrameImage(221, 5, 5, 4);
        int total = CRes.random(8, 12);

        for (int i = 0; i < total; i++) {
            Point point = new Point();
            point.x = this.x + CRes.randomSigned(3);
            point.y = this.y + CRes.randomSigned(5);
            point.frame = CRes.random(4);
            // update adds 1 to vy only on every other counter value, a gentler gravity than the
            // per-tick pull of types 120 and 168.
            point.dis = CRes.random(3);
            point.vy = CRes.randomSignedRange(1, 4) - 5;
            point.vx = CRes.random(6);
            if ((i % 2) == 0) {
                point.vx = -point.vx;
            }
            this.points.addElement(point);
        }
    }

    /**
     * Same as initType108 except for the image ids 731 and 732.
     */
    private void initType608() {
        this.fRemove = CRes.random(12, 18);
        this.fraImgSubEff = new FrameImage(731, 9, 9, 4);
        this.fraImgEff = new FrameImage(732, 5, 5, 4);
        int total = CRes.random(8, 12);

        for (int i = 0; i < total; i++) {
            Point point = new Point();
            point.x = this.x + CRes.randomSigned(3);
            point.y = this.y + CRes.randomSigned(5);
            point.frame = CRes.random(4);
            point.dis = CRes.random(3);
            point.vy = CRes.randomSignedRange(1, 4) - 5;
            point.vx = CRes.random(6);
            if ((i % 2) == 0) {
                point.vx = -point.vx;
            }
            this.points.addElement(point);
        }
    }

    private void initType105() {
        // Anchored to the screen, not the caller's position: variant 0 sits 60 left of centre, any
        // other variant 100 right of it, at y 40.
        if (variant == 0) {
            this.x = (MotherCanvas.screenWidth / 2) - 60;
        } else {
            this.x = (MotherCanvas.screenWidth / 2) + 100;
        }

        this.y = 40;
        this.fRemove = CRes.random(16, 22);
        this.fraImgEff = new FrameImage(139, 10, 10);
        int total = CRes.random(5, 9);

        for (int i = 0; i < total; i++) {
            Point point = new Point();
            // Point offsets are screen-relative: paint adds mGameCanvas.cameraMain.curX to
            // point.x, while y is used as it stands.
            point.x = this.x + CRes.randomSigned(5);
            point.y = this.y + CRes.randomSigned(7);
            point.frame = CRes.random(this.fraImgEff.frameCount);
            point.dis = CRes.random(2);
            point.vy = -CRes.random(6, 9);
            point.vx = CRes.random(1, 4);
            if ((i % 2) == 0) {
                point.vx = -point.vx;
            }
            this.points.addElement(point);
        }
    }

    private void initType104() {
        // Uses the same screen anchor as initType105. The incoming x and y are discarded.
        if (variant == 0) {
            this.x = (MotherCanvas.screenWidth / 2) - 60;
        } else {
            this.x = (MotherCanvas.screenWidth / 2) + 100;
        }

        this.y = 40;
        this.fraImgEff = new FrameImage(204, 7, 7);
        this.fRemove = 12;

        // Six rising points. update adds 4 to 7 more at ticks 3 and 6 and ends the effect once all
        // are gone after fRemove.
        for (int i = 0; i < 6; i++) {
            Point point = new Point(this.x + CRes.randomSigned(30), this.y + CRes.randomSigned(10));
            point.fRe = CRes.random(8, 11);
            point.vy = -CRes.random(5, 7);
            this.points.addElement(point);
        }
    }

    private void initType103() {
        this.fraImgEff = new FrameImage(210, 63, 75, 44, 52);
        this.frameSeq = new int[]{0, 0, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 0, 0, 0};
        // One frame per tick from the 20-entry table. update lowers levelPaint to -1 at tick 15.
        this.fRemove = this.frameSeq.length;
    }

    private void initType102() {
        this.fraImgEff = new FrameImage(207, 14, 14);
        this.fraImgSubEff = new FrameImage(78, 22, 28);
        this.fRemove = 30;
        // The effect sits 6 px right of the target for variant 0 and 6 px left otherwise, 14 px
        // below its mid-height, and update repeats this on every tick. paint plays the main image
        // for ten ticks, then sub frames 0 to 2, then frames 3 and 4 from tick 26.
        if (target != null) {
            if (variant == 0) {
                this.x = target.x + 6;
            } else {
                this.x = target.x - 6;
            }
            this.y = this.target.y - (this.target.hOne / 2) + 14;
        }
    }

    private void initType101() {
        this.fraImgEff = new FrameImage(204, 7, 7);
        this.fRemove = 12;

        // Four rising points; update spawns more at ticks 3 and 6. paint draws each at target.x +
        // point.x, so nothing shows without a target.
        for (int i = 0; i < 4; i++) {
            Point point = new Point(this.x + CRes.randomSigned(20), this.y + CRes.randomSigned(10));
            point.fRe = CRes.random(8, 11);
            point.vy = -CRes.random(5, 7);
            this.points.addElement(point);
        }
    }

    private void initType22() {
        this.vMax = 18;
        // Aims at the target's feet with speed 18. updateDrift flies this launch for five ticks,
        // hovers, and from tick 10 hands steering to moveTo.
        this.setSpeed(this.target.x - this.x, this.target.y - this.y, null);
        this.fraImgEff = new FrameImage(10, 40, 47);
        this.fraImgSubEff = new FrameImage(183, 20, 54);
    }

    private void initType96() {
        if (this.target != null) {
            this.y -= 25;
            // Speed 16 toward the target's mid-height. update moves the Point_Focus until its
            // elapsed count reaches duration, then pins it to the target. The effect ends when the
            // target is null, has Action 4 or isRemove, or when the delay has passed, with three
            // type 4 bursts per point in the last case.
            this.vMax = 16;
            this.fraImgEff = new FrameImage(188, 9, 16);
            Point_Focus focus = new Point_Focus();
            int vx = this.target.x - this.x;
            int vy = this.target.y - this.target.hOne / 2 - (this.y - this.target.yOffset);
            Point_Focus aimPoint = this.setSpeed(vx, vy, focus, this.x, this.y, this.target.x, this.target.y - this.target.hOne / 2);
            this.points.addElement(aimPoint);
        } else {
            this.finished = true;
        }
    }

    private void initType46() {
        this.fRemove = 8;
        if (this.typeEffSkill == 159) {
            this.fraImgEff = new FrameImage(387, 24, 240);
            this.fraImgSubEff = new FrameImage(26, 40, 20);
        } else {
            this.fraImgEff = new FrameImage(24, 15, 240);
            this.fraImgSubEff = new FrameImage(26, 40, 20);
        }
        // A type 59 effect starts at the same point with this effect's direction.
        GameScreen.addEffectEnd(59, 0, this.x, this.y, this.Dir, this.objMainEff);
    }

    private void initType140() {
        this.fraImgEff = new FrameImage(283, 22, 28);
        if (this.typeEffSkill == 140) {
            this.fraImgSubEff = new FrameImage(78, 22, 28);
        } else {
            this.fraImgSubEff = new FrameImage(78, 22, 28, 5);
        }
        // The centre is jittered up to 5 px, and two points are made with frames 0 and 1. paint
        // draws the frame-1 point with the main image only for type 140, and the other point with
        // the sub image.
        this.x += CRes.randomSigned(5);
        this.y += CRes.randomSigned(5);

        Point firstPoint = new Point(this.x + CRes.randomSigned(3), this.y + CRes.randomSigned(3));
        firstPoint.frame = 0;
        this.points.addElement(firstPoint);

        Point secondPoint = new Point(this.x + CRes.randomSigned(3), this.y + CRes.randomSigned(3));
        secondPoint.frame = 1;
        this.points.addElement(secondPoint);
        this.fRemove = CRes.random(8, 20);
    }

    private void initType137() {
        this.velX = -10;
        if (this.Dir == 2) {
            this.velX = 10;
        }

        if (variant == 1) {
            this.fraImgEff = new FrameImage(423, 32, 60);
        } else if (variant == 2) {
            this.fraImgEff = new FrameImage(444, 9);
        } else {
            this.fraImgEff = new FrameImage(322, 32, 60);
        }

        this.drawMode = 1;
        this.fRemove = 12;

        // Level 0 makes 3 bolts at y offsets -15, 0 and 15. Level 1 makes 4 at -21 to 21, and
        // variant 2 makes 5 at -21 to 35. Each bolt is stepped 6 further back against the direction
        // per index. Any other variant sets the image but adds no bolts.
        if (variant == 0) {
            for (int i = 0; i < 3; i++) {
                Point point = new Point(this.x, this.y - 15 + (i * 15));
                if (this.Dir == 2) {
                    point.x -= i * 6;
                } else {
                    point.x += i * 6;
                }
                point.fRe = 12;
                this.points.addElement(point);
                int spawnX = point.x;
                if (this.Dir == 2) {
                    spawnX += 10;
                } else {
                    spawnX -= 10;
                }
                // The moving effect travels 12 * velX, which is 120 along the facing direction
                // and matches fRemove 12. For example, with Dir 2 and point.x 100, spawnX is 110
                // and it ends at 230.
                GameScreen.addEffectEnd_ToPoint(
                        (short) 62, 0,
                        spawnX, point.y - 17,
                        spawnX + (12 * this.velX), point.y - 17,
                        this.Dir, this.objMainEff
                );
            }
        } else if (variant == 1) {
            for (int i = 0; i < 4; i++) {
                Point point = new Point(this.x, this.y - 21 + (i * 14));
                if (this.Dir == 2) {
                    point.x -= i * 6;
                } else {
                    point.x += i * 6;
                }
                point.fRe = 12;
                this.points.addElement(point);
                int spawnX = point.x;
                if (this.Dir == 2) {
                    spawnX += 10;
                } else {
                    spawnX -= 10;
                }
                GameScreen.addEffectEnd_ToPoint(
                        (short) 62, 0,
                        spawnX, point.y - 17,
                        spawnX + (12 * this.velX), point.y - 17,
                        this.Dir, this.objMainEff
                );
            }
        } else if (variant == 2) {
            for (int i = 0; i < 5; i++) {
                Point point = new Point(this.x, this.y - 21 + (i * 14));
                if (this.Dir == 2) {
                    point.x -= i * 6;
                } else {
                    point.x += i * 6;
                }
                point.fRe = 12;
                this.points.addElement(point);
                int spawnX = point.x;
                if (this.Dir == 2) {
                    spawnX += 10;
                } else {
                    spawnX -= 10;
                }
                GameScreen.addEffectEnd_ToPoint(
                        (short) 62, 0,
                        spawnX, point.y - 17,
                        spawnX + (12 * this.velX), point.y - 17,
                        this.Dir, this.objMainEff
                );
            }
        }
    }

    private void initType130() {
        this.fraImgEff = new FrameImage(307, 4, 5, 6);
        int total = 20;
        if (GameCanvas.isLowGraphic()) {
            total = 10;
        }
        // particleSize_S records how many points were made, which is 20, or 10 on low graphics. The
        // point offsets are relative to the effect.
        this.particleSize_S = total;

        for (int i = 0; i < total; i++) {
            Point point = new Point();
            point.x = CRes.randomSigned(15);
            point.y = 10 - CRes.random(40);
            point.dis = 1 + CRes.random(3);
            point.vy = -4;
            point.frame = CRes.random(12);
            this.points.addElement(point);
        }
    }

    private void initType126() {
        this.fraImgEff = new FrameImage(302, 16);
        this.fraImgSubEff = new FrameImage(192, 25, 25);
        this.fraImgSub2Eff = new FrameImage(303, 49, 25);
        this.fRemove = 40;
        // x and y are scaled by 100 here so they match velX and velY, which are picked in that
        // scale. A velX of 100 to 300 stands for 1 to 3 unscaled units.
        this.x *= 100;
        this.y *= 100;
        this.velX = CRes.randomSignedRange(100, 300);
        this.velY = -CRes.random(600, 700);
        // vMax is gravity in hundredths here. With velY -650, update reaches the apex after 13
        // ticks and then starts phase 1.
        this.vMax = 50;
        // frame takes only the last decimal digit of variant.
        this.frame = variant % 10;
    }

    private void initType128() {
        this.fraImgEff = new FrameImage(302, 16);
        this.fRemove = CRes.random(10, 16);
        this.x *= 100;
        this.y *= 100;
        // Like type 126, but with a wider sideways speed and a shorter random life. At the end,
        // update spawns type 4 for variants above 20 and type 92 otherwise.
        this.velX = CRes.randomSignedRange(200, 500);
        this.velY = -CRes.random(400, 600);
        this.vMax = 50;
        this.frame = variant % 10;
    }

    private void initType127() {
        this.fraImgEff = new FrameImage(302, 16);
        this.fRemove = 40;
        this.vMax = 8;
        // The flight starts 6 px below objMainEff's mid-height, so objMainEff and target must both
        // be set.
        this.y = this.objMainEff.y - (this.objMainEff.hOne / 2) + 6;
        this.frame = variant % 10;
        // objMainEff's state is set to 33 and it is turned toward the target; update keeps it
        // stunned and facing that way for the first three ticks.
        this.objMainEff.state = 33;

        if (this.target.x < this.objMainEff.x) {
            this.Dir = 0;
            this.objMainEff.Dir = 0;
            this.x -= 10;
        } else {
            this.Dir = 2;
            this.objMainEff.Dir = 2;
            this.x += 10;
        }

        // Aims 10 px above the target's feet with speed 8. The fRemove left after this call sizes
        // fadeSeq below.
        this.setSpeed(this.target.x - this.x, this.target.y - 10 - this.y, null);
        // setSpeed may leave fRemove at zero or below. Clamping it to 1 keeps fadeSeq at least
        // one long, so the write to fadeSeq[0] below cannot throw.
        if (this.fRemove <= 0) {
            this.fRemove = 1;
        }

        // Rises by 3 per frame up to the middle, then falls back by 3 down to 0
        this.fadeSeq = new int[this.fRemove];
        this.fadeSeq[0] = 3;
        int peak = this.fRemove / 2;

        for (int i = 1; i < this.fadeSeq.length; i++) {
            if (i <= peak) {
                int[] seq = this.fadeSeq;
                seq[i] = seq[i - 1] + 3;
            } else {
                int value = this.fadeSeq[i - 1] - 3;
                if (value < 0) {
                    value = 0;
                }
                this.fadeSeq[i] = value;
            }
        }
    }

    private void initType119() {
        this.fraImgEff = new FrameImage(274, 22, 74, 3);
        this.drawMode = 1;
        this.fRemove = 7;

        Point point = new Point();
        point.x = this.x;
        point.y = this.y;
        if (this.Dir == 0) {
            point.vx = -6;
        } else {
            point.vx = 6;
        }

        if (variant == 1) {
            this.frameSeq = new int[]{3, 4, 4, 4, 3};
            this.fRemove = 5;
        } else if (variant == 2) {
            this.frameSeq = new int[]{3, 4, 4, 3};
            this.fRemove = 4;
        } else if (variant == 3) {
            this.frameSeq = new int[]{0, 4, 2, 6, 2, 4, 0};
            if (this.Dir == 0) {
                point.vx = -8;
            } else {
                point.vx = 8;
            }
        } else if (variant == 4) {
            this.frameSeq = new int[]{3, 10, 5, 11, 5, 10, 3};
            if (this.Dir == 0) {
                point.vx = -4;
            } else {
                point.vx = 4;
            }
        } else {
            this.frameSeq = new int[]{0, 1, 2, 2, 2, 1, 0};
        }

        point.fRe = this.frameSeq.length;
        this.points.addElement(point);
    }

    private void initType182() {
        this.fraImgEff = new FrameImage(447, 6);
        this.drawMode = 2;
        this.fRemove = 12;

        Point point = new Point();
        point.x = this.x;
        point.y = this.y;
        if (this.Dir == 0) {
            point.vx = -6;
        } else {
            point.vx = 6;
        }

        this.frameSeq = new int[]{0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
        point.fRe = this.frameSeq.length;
        this.points.addElement(point);
    }

    private void initType164() {
        this.fRemove = 25;
        this.vMax = 5;

        for (int i = 0; i < 16; i++) {
            Point point = new Point();
            point.x = this.x * 1000;
            point.y = this.y * 1000;
            int cosSector = i * 225 / 10;
            point.vx = 2 * CRes.cos(cosSector) * this.vMax;
            int sinSector = i * 225 / 10;
            point.vy = 1 * CRes.sin(sinSector) * this.vMax;
            point.f = 0;
            this.points.addElement(point);
        }
    }

    private void initType179() {
        MainItem item = null;
        int total = Player.vecInventory.size();

        for (int i = 0; i < total; i++) {
            MainItem candidate = (MainItem) Player.vecInventory.elementAt(i);
            if (candidate.id == itemId) {
                item = candidate;
                break;
            }
        }
        if (item != null) {
            this.fraImgEff = new FrameImage(item.getImage(), itemId);
            this.fRemove = 40;
            this.vMax = 8;
            this.y = this.objMainEff.y - (this.objMainEff.hOne / 2) + 6;
            this.frame = variant % 10;
            this.objMainEff.state = 33;

            if (this.target.x < this.objMainEff.x) {
                this.Dir = 0;
                this.objMainEff.Dir = 0;
                this.x -= 10;
            } else {
                this.Dir = 2;
                this.objMainEff.Dir = 2;
                this.x += 10;
            }

            this.setSpeed(this.target.x - this.x, this.target.y - 10 - this.y, null);
            if (this.fRemove <= 0) {
                this.fRemove = 1;
            }

            // Builds the same rise-then-fall sequence as initType127: steps of 3 up to
            // fRemove / 2, then down, clamped at 0.
            this.fadeSeq = new int[this.fRemove];
            this.fadeSeq[0] = 3;
            int peak = this.fRemove / 2;

            for (int i = 1; i < this.fadeSeq.length; i++) {
                if (i <= peak) {
                    int[] seq = this.fadeSeq;
                    seq[i] = seq[i - 1] + 3;
                } else {
                    int value = this.fadeSeq[i - 1] - 3;
                    if (value < 0) {
                        value = 0;
                    }
                    this.fadeSeq[i] = value;
                }
            }
        }
    }

	@Override
	public final void paint(mGraphics g) {
		// Any exception stays inside paint, whether an index past a table, a null sprite, a cast
		// to the wrong point type or a zero multiplier. The rest of this effect's drawing is
		// skipped for that call.
		try {
		switch (typeEffSkill) {
			case 0:
			case 1:
			case 3:
			case 4:
			case 5:
			case 8:
			case 10:
			case 12:
			case 18:
			case 24:
			case 28:
			case 34:
			case 36:
			case 41:
			case 42:
			case 53:
			case 55:
			case 57:
			case 61:
			case 71:
			case 77:
			case 80:
			case 81:
			case 86:
			case 89:
			case 90:
			case 114:
			case 118:
			case 135:
			case 143:
			case 150:
			case 171:
				// The frame loops at one step per multiplier ticks. With multiplier 2, frameCount
				// 4 and timer 9, the index is 4 % 4 = 0.
				fraImgEff.drawFrame((timer / multiplier) % fraImgEff.frameCount, x,
						y, Dir, 3, g);
				break;
			case 2:
				if (timer < 4)
					fraImgEff.drawFrame(timer / 2, x, y - 5, 0, 3, g);
				fraImgSubEff.drawFrame(timer, x, y, 0, 33, g);
				break;
			case 6:
				if (variant == 3) {
					for (int i = 0; i < points.size(); i++) {
						Point point = (Point) points.elementAt(i);
						// Frame index is row times framesPerRow plus column. With framesPerRow 4,
						// idFrame 2 and point.f 5, it is 8 + 1 = 9. Point coordinates are stored
						// in hundredths.
						fraImgSub2Eff.drawFrameNew(idFrame * fraImgEff.framesPerRow + (point.f % fraImgEff.framesPerRow), point.x / 100, point.y / 100, 0, 3, g);
					}
				}
				fraImgEff.drawFrameNew(idFrame * fraImgEff.framesPerRow + (timer / multiplier) % fraImgEff.framesPerRow, x / 100, y / 100, Dir, 3, g);

				if (fraImgSubEff != null) {
					fraImgSubEff.drawFrame(CRes.random(fraImgSubEff.frameCount), x / 100, y / 100, Dir, 3, g);
				}
				break;
			case 7:
				for (int i = 0; i < points.size(); i++) {
					Point_Focus pf = (Point_Focus) points.elementAt(i);
					drawFrame(g, fraImgEff, pf.type, pf.x, pf.y);
				}
				break;
			case 9:
			case 45:
			case 52:
			case 58:
			case 65:
			case 68:
			case 170:
				fraImgEff.drawFrame((timer / multiplier) % fraImgEff.frameCount, x, y, Dir, 33, g);
				break;
			case 11:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					point.fraImgEff.drawFrame(point.f / multiplier % point.fraImgEff.frameCount, point.x, point.y, 0, 3, g);
				}
				break;
			case 13:
				if (fraImgSubEff != null) {
					for (int i = 0; i < points.size(); i++) {
						Point point = (Point) points.elementAt(i);
						fraImgSubEff.drawFrame(point.f % fraImgSubEff.frameCount, point.x, point.y, Dir, 3, g);
					}
				}
				if (timer <= fRemove) {
					fraImgEff.drawFrame((timer / multiplier + frameOffset) % fraImgEff.frameCount, x, y, Dir, 3, g);
					if (fraImgSub2Eff != null) {
						fraImgSub2Eff.drawFrame(timer % fraImgSub2Eff.frameCount, x, y, Dir, 3, g);
					}
				}
				break;
			case 14:
				if (timer < 4) {
					fraImgEff.drawFrame(timer / multiplier, x, y, 0, 33, g);
				}
				break;
			case 16:
				// The column is the absolute value of variant, so -2 and 2 draw the same frame.
				fraImgEff.drawFrameNew(idFrame * fraImgEff.framesPerRow + CRes.abs(variant), x, y, Dir, 3, g);
				break;
			case 17:
			{
				int frameIndex = timer;
				if (timer >= fRemove) {
					frameIndex = 2 - (timer - fRemove) / 3;
				} else if (frameIndex > 2) {
					frameIndex = 2;
				}
				fraImgEff.drawFrame(frameIndex, x, y, 0, 3, g);
				break;
			}
			case 19:
				if (timer < 6) {
					fraImgEff.drawFrame(
							(timer / multiplier) % fraImgEff.frameCount,
							x, y, Dir, 3, g);
				}
				if (timer > 1) {
					fraImgSubEff.drawFrame(
							((timer - 2 / multiplier)) % fraImgSubEff.frameCount,
							x, y, Dir, 3, g);
				}
				break;
			case 20:
				fraImgEff.drawFrame((timer / multiplier) % fraImgEff.frameCount, x, y, frameOffset, 3, g);
				break;
			case 21:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, point.x, point.y, 0, 3, g);
				}
				if (timer < 6) {
					fraImgSubEff.drawFrame((timer / multiplier) % fraImgSubEff.frameCount, x, y, Dir, 3, g);
				}
				break;
			case 22:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgSubEff.drawFrame(point.f / multiplier % fraImgSubEff.frameCount, point.x, point.y, Dir, 3, g);
				}
				// Clearing visibleTarget hides only the main sprite. The points still draw.
				if (visibleTarget) {
					fraImgEff.drawFrame((timer / multiplier) % fraImgEff.frameCount, x, y, Dir, 3, g);
				}
				break;
			case 23:
				if (timer < 6) {
					fraImgSub2Eff.drawFrame((timer / multiplier + frameOffset) % fraImgSub2Eff.frameCount, fixedX, fixedY, Dir, 3, g);
				}
				if (timer <= fRemove) {
					fraImgEff.drawFrame((timer / multiplier + frameOffset) % fraImgEff.frameCount, x, y, Dir, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgSubEff.drawFrame(point.f / multiplier % fraImgSubEff.frameCount, point.x, point.y, Dir, 3, g);
				}
				break;
			case 25:
				fraImgEff.drawFrame(
						(timer / multiplier) % fraImgEff.frameCount,
						x, y, Dir, 3, g);
				// Only variants 1 to 3 draw the sub sprite, and only variant 2 draws the points.
				if (variant == 1 || variant == 2 || variant == 3) {
					if (timer < 4) {
						fraImgSubEff.drawFrame(timer % fraImgSubEff.frameCount, fixedX, y, Dir, 3, g);
					}
					if (variant == 2) {
						for (int i = 0; i < points.size(); i++) {
							Point point = (Point) points.elementAt(i);
							fraImgSub2Eff.drawFrame(point.f % fraImgSub2Eff.frameCount, point.x, point.y, Dir, 3, g);
						}
					}
				}
				break;
			case 26:
				if (timer < frameSeq.length) {
					fraImgEff.drawFrame(frameSeq[timer], x, y, Dir, 33, g);
				}

				if (timer > 0 && timer < frameSeq.length + 1) {
					fraImgEff.drawFrame(frameSeq[timer - 1], x, y, Dir == 0? 2: 0, 33, g);
				}
				break;
			case 27:
				if (timer <= fRemove) {
					// The frame advances every 2 ticks and is capped at variant. With variant 2, timer
					// 7 gives 3, capped to 2.
					int frameIndex = timer / 2;
					if (frameIndex > variant) {
						frameIndex = variant;
					}
					fraImgEff.drawFrame(frameIndex, x, y, Dir, 3, g);
				}

				if (variant == 2) {
					for (int i = 0; i < points.size(); i++) {
						Point point = (Point) points.elementAt(i);
						fraImgSubEff.drawFrame(point.f % fraImgSubEff.frameCount, point.x, point.y, Dir, 3, g);
					}
				}
				break;
			case 29:
				if (timer >= 0 && timer < 4) {
					fraImgEff.drawFrame(
							timer / 2,
							fixedX, fixedY, Dir, 3, g);
				}
				if (timer < fRemove && timer > 1) {
					fraImgSubEff.drawFrame(0, x, y, Dir, 3, g);
				}

				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgSub2Eff.drawFrame(point.f % fraImgSub2Eff.frameCount, point.x, point.y, Dir, 3, g);
				}
				break;
			case 30:
				for (int i = 0; i < points.size(); i++)
				{
					Line l = (Line) points.elementAt(i);
					if (l != null) {
						int color = 0;
						if (i / 2 < colors.length) {
							color = colors[i / 2];
						}
						g.setColor(color);
						g.drawLine(l.x1 / 1000, l.y1 / 1000, l.x2 / 1000, l.y2 / 1000);
						if (l.thick) {
							g.drawLine(l.x1 / 1000 + 1, l.y1 / 1000, l.x2 / 1000 + 1, l.y2 / 1000);
						}
					}
				}
				break;
			case 31:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (p.dis == 1) {
						fraImgEff.drawFrameNew(p.f / 2 % fraImgEff.frameCount, p.x, p.y, 0, 33, g);
					} else if (p.dis == 0){
						fraImgSubEff.drawFrameNew((p.frame + (p.f / 2)) % fraImgSubEff.frameCount, p.x, p.y, 0, 3, g);
					}
				}
				break;
			case 32:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (fraImgEff.frameCount != 0) {
						if (p.dis == 1) {
							fraImgEff.drawFrameNew(fraImgEff.frameCount - p.f / 2 % fraImgEff.frameCount, p.x, p.y, 0, 33, g);
						} else if (p.dis == 0){
							fraImgSubEff.drawFrameNew((p.frame + (p.f / 2)) % fraImgSubEff.frameCount, p.x, p.y, 0, 3, g);
						}
					}
				}
				break;
			case 35:
				fraImgEff.drawFrame(timer / multiplier % fraImgEff.frameCount, x, y, Dir, 3, g);
				break;
			case 37:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgSub2Eff.drawFrame(point.f % fraImgSub2Eff.frameCount, point.x, point.y, Dir, 3, g);
				}
				if (timer >= 0 && timer < 6) {
					fraImgEff.drawFrame(timer / 2, fixedX, fixedY, Dir, 3, g);
				}
				if (timer < fRemove && timer > 1) {
					int frameIndex = timer / 2;
					if (frameIndex > 2) {
						frameIndex = 2;
					}
					fraImgSubEff.drawFrame(frameIndex, x, y, Dir, 3, g);
				}
				break;
			case 38:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					fraImgEff.drawFrame(p.f % fraImgEff.frameCount, p.x, p.y, Dir, 3, g);
				}
				break;
			case 39:
			{
				int frameIndex = timer;
				if (frameIndex > 2) {
					frameIndex = 2 + CRes.random(2);
				}
				fraImgEff.drawFrame(frameIndex, x, y, Dir, 3, g);
				break;
			}
			case 40:
				if (timer % 2 == 0) {
					fraImgSubEff.drawFrame(0, x, y + 12, Dir, 3, g);
				}
				fraImgEff.drawFrame(3, x, y, Dir, 3, g);
				if (timer % 2 == 0) {
					// The sub2 sprite drops 14 px per tick. States 1 and 2 draw two copies 12 px
					// either side, and variant 2 uses frame 1 on the right.
					if (variant != 1 && variant != 2) {
						fraImgSub2Eff.drawFrameNew(0, x, y + 12 + timer * 14, Dir, 33, g);
					} else {
						fraImgSub2Eff.drawFrameNew(0, x - 12, y + 12 + timer * 14, Dir, 33, g);
						if (variant == 2) {
							fraImgSub2Eff.drawFrameNew(1, x + 12, y + 12 + timer * 14, Dir, 33, g);
						} else {
							fraImgSub2Eff.drawFrameNew(0, x + 12, y + 12 + timer * 14, Dir, 33, g);
						}
					}
				}
				break;
			case 46:
			case 159:
				if (timer % 3 <= 1 || timer >= 6) {
					fraImgEff.drawFrame(0, x, y, Dir, 33, g);
				}
				if (timer >= 2 && timer <= 7) {
					fraImgSubEff.drawFrame((timer - 2) / 3, x, y + 5, Dir, 33, g);
				}
				break;
			case 47:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					fraImgEff.drawFrame((p.f / multiplier) % fraImgEff.frameCount, p.x, p.y, 0, 3, g);
				}
				break;
			case 48:
			case 50:
				if (timer < 10) {
					fraImgEff.drawFrame(timer / 2, x, y, Dir, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (p.frame < 2) {
						fraImgSubEff.drawFrame((p.f / 2) % fraImgSubEff.frameCount, p.x, p.y, 0, 3, g);
					} else {
						fraImgSub2Eff.drawFrame((p.f / 2) % fraImgSubEff.frameCount, p.x, p.y, 0, 3, g);
					}
				}
				break;
			case 49:
				drawFrame(g, fraImgEff, frame, x, y);
				break;
			case 51:
				if (timer < fRemove) {
					fraImgSubEff.drawFrame(timer % fraImgSubEff.frameCount, x, y, Dir, 3, g);
					if (fraImgEff != null) {
						fraImgEff.drawFrame(CRes.random(fraImgEff.frameCount), x, y, Dir, 3, g);
					}
				}
				break;
			case 54:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					// States 1, 3, 10, 11 and 12 draw fixed frame 3. States 4 to 7 use row frame.
					// Variant 8 uses row 2 or 3 by index parity, so i=3 gets row 3. Variant 9 uses row
					// frame or frame+1. Any other variant loops plainly.
					if (variant != 1 && variant != 3 &&
							variant != 10 && variant != 11 && variant != 12) {
						if (variant >= 4 && variant <= 7) {
							fraImgEff.drawFrameNew(frame * fraImgEff.framesPerRow + (p.f % fraImgEff.framesPerRow), p.x, p.y, Dir, 3, g);
						}
						else if (variant == 8) {
							fraImgEff.drawFrameNew((2 + (i % 2)) * fraImgEff.framesPerRow + (p.f % fraImgEff.framesPerRow), p.x, p.y, Dir, 3, g);
						}
						else if (variant == 9) {
							fraImgEff.drawFrameNew((frame + (i % 2)) * fraImgEff.framesPerRow + (p.f % fraImgEff.framesPerRow), p.x, p.y, Dir, 3, g);
						}
						else
							fraImgEff.drawFrame(p.f % fraImgEff.frameCount, p.x, p.y, Dir, 3, g);
					} else {
						fraImgEff.drawFrame(3, p.x, p.y, Dir, 3, g);
					}
				}

				if (fraImgSubEff != null) {
					for (int i = 0; i < extraPoints.size(); i++) {
						Point p = (Point) extraPoints.elementAt(i);
						fraImgSubEff.drawFrame(p.f / 2 % fraImgSubEff.frameCount, p.x, p.y, Dir, 33, g);
					}
				}
				break;
			case 56:
				if (timer < 3) {
					fraImgEff.drawFrame(timer, startX, startY, Dir, 33, g);
				} else {
					fraImgEff.drawFrame(5 - timer, x, y, Dir, 33, g);
				}
				break;
			case 59:
			case 107:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, point.x, point.y, 0, 3, g);
				}
				break;
			case 60:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					fraImgEff.drawFrame(p.frame, p.x, p.y, 0, 3, g);
				}
				if (variant == 2) {
					// Variant 2 keeps the sub sprite for frameCount ticks, any other variant for 6
					// ticks.
					if (timer < fraImgSubEff.frameCount) {
						fraImgSubEff.drawFrame(
								(timer / multiplier) % fraImgSubEff.frameCount,
								x, y, Dir, 3, g);
					}
				} else {
					if (timer < 6) {
						fraImgSubEff.drawFrame(
								(timer / multiplier) % fraImgSubEff.frameCount,
								x, y, Dir, 3, g);
					}
				}
				break;
			case 62:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					int pointFrame = point.frame;
					if (timer > fRemove - 4) {
						pointFrame += 3;
					}
					fraImgEff.drawFrame(pointFrame, point.x, point.y, Dir, 3, g);
				}
				break;
			case 63:
				drawIceCube(g);
				break;
			case 64:
				fraImgEff.drawFrame(timer / multiplier, x, y, 0, 3, g);
				fraImgEff.drawFrame(timer / multiplier, x, y, 2, 3, g);
				break;
			case 66:
			{
				int frameIndex = 0;
				if (timer < 2) {
					frameIndex = 1;
				} else if (timer > fRemove - 4) {
					frameIndex = 2 - (fRemove - timer) / 2;
				}
				fraImgEff.drawFrameNew(variant * 3 + frameIndex, x, y, Dir, 3, g);
				break;
			}
			case 69:
			case 70:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					fraImgEff.drawFrame(
							p.frame,
							target.x, target.y + p.y, Dir, 33, g);
				}
				break;
			case 72:
				fraImgEff.drawFrame(CRes.abs(variant), x, y, Dir, 3, g);
				break;
			case 73:
				g.setColor(0);
				g.drawLine(x, y, startX, startY);
				break;
			case 74:
				g.setColor(-1);
				g.drawLine(x, y, startX, startY);
				break;
			case 75:
			case 78:
			{
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (p.frame == 0) {
						fraImgSubEff.drawFrame(p.f % fraImgSubEff.frameCount, p.x, p.y, 0, 3, g);
					} else {
						fraImgSub2Eff.drawFrame(p.f % fraImgSub2Eff.frameCount, p.x, p.y, 0, 3, g);
					}
				}
				int anim = (int) (10.0 / (1.0 + (GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100.0));
				if (anim <= 0)
					anim = 1;
				if (timer < fRemove + anim) {
					fraImgEff.drawFrame((timer / 2) % 2, x, y, 0, 3, g);
				}
				break;
			}
			case 76:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (p.frame == 0) {
						fraImgEff.drawFrame(p.f % fraImgEff.frameCount, p.x, p.y, 0, 3, g);
					} else {
						fraImgSubEff.drawFrame(p.f % fraImgSubEff.frameCount, p.x, p.y, 0, 3, g);
					}
				}
				break;
			case 79:
				// blinks during the first frames
				if (timer <= 6 && timer % 2 != 0) {
					break;
				}
				fraImgEff.drawFrame(frame, x, y, 0, 3, g);
				break;
			case 82:
				fraImgSubEff.drawFrame((timer / multiplier + 3) % fraImgSubEff.frameCount, x, y, Dir, 33, g);
				if (timer < 4) {
					fraImgEff.drawFrame((timer / multiplier) % fraImgEff.frameCount, x, y, Dir, 33, g);
				}
				break;
			case 83:
				if (timer < 6) {
					fraImgSubEff.drawFrame(timer, target.x, target.y - target.hOne / 2, Dir, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					fraImgEff.drawFrame(p.frame, target.x, target.y + p.y, Dir, 33, g);
				}
				break;
			case 84:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, point.x, point.y, point.dis, 3, g);
				}
				break;
			case 85:
				for (int i = 0; i < points.size(); i++)
				{
					Line l = (Line) points.elementAt(i);
					if (l != null) {
						if (l.age < 4) {
							fraImgEff.drawFrame(l.age % fraImgEff.frameCount, l.x1 / 1000, l.y1 / 1000, 0, 3, g);
						} else if (l.age < 8) {
							fraImgSubEff.drawFrame(l.age % fraImgSubEff.frameCount, l.x1 / 1000, l.y1 / 1000, 0, 3, g);
						} else {
							int color = 0;
							if (i / 2 < colors.length) {
								color = colors[i / 2];
							}
							g.setColor(color);
							g.drawLine(l.x1 / 1000, l.y1 / 1000, l.x2 / 1000, l.y2 / 1000);
							if (l.thick) {
								g.drawLine(l.x1 / 1000 + 1, l.y1 / 1000, l.x2 / 1000 + 1, l.y2 / 1000);
							}
						}
					}
				}
				break;
			case 87:
				// Each variant has 3 frames and this draws the last of them. Variant 1 gives frame 5.
				fraImgEff.drawFrame(variant * 3 + 2, x / 100, y / 100, Dir, 3, g);
				break;
			case 88:
				if (timer < frameSeq.length && fraImgEff.getImage() != null) {
					g.drawRegion(fraImgEff.getImage(), this.frameSeq[timer] * fraImgEff.frameWidth, 0, fraImgEff.frameWidth, fraImgEff.frameHeight, 0, x, y, 33);
				}
				break;
			case 91:
			case 92:
				if (timer < frameSeq.length) {
					fraImgEff.drawFrame(frameSeq[timer], x, y, Dir, 3, g);
				}
				break;
			case 93:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, point.x, point.y, 0, 3, g);
				}
				break;
			case 96:
				for (int i = 0; i < points.size(); i++) {
					Point_Focus pf = (Point_Focus) points.elementAt(i);
					fraImgEff.drawFrame(timer / 3 % 3, pf.x, pf.y, 0, 3, g);
				}
				break;
			case 97:
				if (timer % 2 == 1) {
					fraImgSubEff.drawFrame(0, x, y, Dir, 33, g);
				} else {
					fraImgEff.drawFrame(0, x, y, Dir, 33, g);
				}
				break;
			case 98:
				if (timer < 12) {
					fraImgEff.drawFrameNew(timer / 3, x, y, 0, 33, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgSubEff.drawFrame(point.f % 5, point.x, point.y, 0, 3, g);
				}
				break;
			case 99:
				if (timer < 8) {
					fraImgSubEff.drawFrameNew(timer / 2, x, y, 0, 33, g);
					fraImgEff.drawFrame(timer / 2, x, y, 0, 33, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgSub2Eff.drawFrame(point.f % 5, point.x, point.y, 0, 3, g);
				}
				break;
			case 101:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					if (target != null) {
						fraImgEff.drawFrame(point.f, target.x + point.x, target.y + point.y, 0, 3, g);
					}
				}
				break;
			case 102:
				if (timer < 10) {
					fraImgEff.drawFrame(timer / 2 % fraImgEff.frameCount, x, y, 0, 3, g);
				} else if (timer < 26) {
					fraImgSubEff.drawFrame(timer / 2 % 3, x, y, 0, 3, g);
				} else {
					fraImgSubEff.drawFrame(3 + timer / 2 % 2, x, y, 0, 3, g);
				}
				break;
			case 103:
				if (timer < frameSeq.length && timer >= 0) {
					fraImgEff.drawFrame(frameSeq[timer], x, y, Dir, 33, g);
				}
				break;
			case 104:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.f, mGameCanvas.cameraMain.curX + point.x, point.y, 0, 3, g);
				}
				break;
			case 105:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, mGameCanvas.cameraMain.curX + point.x, point.y, 0, 3, g);
				}
				break;
			case 106:
				fraImgEff.drawFrame(timer / 2 % fraImgEff.frameCount, x, y, 0, 33, g);
				break;
			case 108:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					if (point.dis != 0) {
						// variant << 2 gives 4 frames per variant. A nonzero dis selects the sub
						// sprite.
						fraImgSubEff.drawFrameNew(point.frame + (variant << 2), point.x, point.y, 0, 3, g);
					} else {
						fraImgEff.drawFrameNew(point.frame + (variant << 2), point.x, point.y, 0, 3, g);
					}
				}
				break;
			case 109:
				fraImgEff.drawFrame((timer / multiplier) % fraImgEff.frameCount, x, y, Dir, 0, g);
				break;
			case 110:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					if (point.subType == 1) {
						// The sub sprite has 3 frames per variant and the main sprite 4.
						fraImgSubEff.drawFrameNew(variant * 3 + point.frame, point.x, point.y, 0, 3, g);
					} else {
						fraImgEff.drawFrameNew((variant << 2) + point.frame, point.x, point.y, 0, 3, g);
					}
				}
				break;
			case 111:
				for (int i = 0; i < 5; i++) {
					fraImgEff.drawFrame(
							0,
							x,
							y - i * fraImgEff.frameHeight + 5,
							CRes.random(2) << 1, 33, g);
				}
				fraImgSub2Eff.drawFrame((timer / 2) % fraImgSub2Eff.frameCount, x, y + 9, 0, 33, g);

				for (int i = 0; i < points.size(); i++) {
					Point pf = (Point) points.elementAt(i);
					fraImgSubEff.drawFrameNew(pf.frame, this.x + pf.x, this.y + pf.y, Dir, 33, g);
				}
				break;
			case 112:
				if (variant == 2) {
					fraImgEff.drawFrameNew(4 + frame, x, y, Dir, 36, g);
				} else {
					fraImgEff.drawFrameNew((variant << 2) + frame, x, y, Dir, 3, g);
				}
				break;
			case 113:
				for (int i = points.size() - 1; i >= 0; i--) {
					Point p = (Point) points.elementAt(i);
					fraImgSubEff.drawFrameNew(p.frame * fraImgSubEff.framesPerRow + ((p.f / 3) % fraImgSubEff.framesPerRow), p.x / 1000, p.y / 1000, 0, 33, g);
				}
				if (timer / 3 < fraImgEff.frameCount) {
					fraImgEff.drawFrame(timer / 3, x, y, Dir, 33, g);
				}
				break;
			case 115:
				fraImgSubEff.drawFrame(0, x, y, 0, 33, g);
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, point.x, point.y, 0, 3, g);
				}
				break;
			case 116:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.f % fraImgEff.frameCount, point.x, point.y, 0, 3, g);
				}
				break;
			case 117:
				if (timer > fRemove - 2 && timer <= fRemove) {
					fraImgEff.drawFrame(fRemove - timer, x, y, 0, 3, g);
				} else {
					fraImgEff.drawFrame(0, x, y, 0, 3, g);
				}
				break;
			case 119:
				for (int i = 0; i < points.size(); i++) {
					Point pf = (Point)points.elementAt(i);
					if (pf.f < frameSeq.length) {
						fraImgEff.drawFrameNew(frameSeq[pf.f], pf.x, pf.y, 0, 3, g);
					}
				}
				break;
			case 120:
				if (timer < 10) {
					fraImgEff.drawFrame(timer / 2, x, y, Dir, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (p.frame < 2) {
						fraImgSubEff.drawFrameNew(p.fSmall * fraImgSubEff.framesPerRow + (p.f / 2) % fraImgSubEff.framesPerRow, p.x, p.y, 0, 3, g);
					} else {
						fraImgSub2Eff.drawFrameNew(p.fSmall * fraImgSub2Eff.framesPerRow + (p.f / 2) % fraImgSub2Eff.framesPerRow, p.x, p.y, 0, 3, g);
					}
				}
				break;
			case 121:
				// flashes the whole screen with the colors held in frames
				frame = timer / 2;
				if (frame >= frameSeq.length) {
					frame = frameSeq.length - 1;
				}
				if (timer >= 10 && timer % 2 != 0) {
					break;
				}
				g.setColor(frameSeq[frame]);
				g.fillRect(mGameCanvas.cameraMain.curX, mGameCanvas.cameraMain.curY, MotherCanvas.screenWidth, MotherCanvas.h);
				break;
			case 122:
				fraImgEff.drawFrameNew(timer / multiplier, x, y, Dir, 3, g);
				break;
			case 123:
				fraImgEff.drawFrameNew(variant * fraImgEff.framesPerRow + timer / multiplier, x, y, Dir, 3, g);
				break;
			case 124:
				if (frameSeq[timer] != 5) {
					fraImgEff.drawFrameNew(frameSeq[timer], x, y, 0, 3, g);
				} else if (fraImgEff.getImage() != null) {
					g.drawRegion(fraImgEff.getImage(), 0, 0, 30, 21, 0, x - 15, y, 3);
					g.drawRegion(fraImgEff.getImage(), 19, 0, 30, 21, 0, x + 15, y, 3);
				}
				break;
			case 125:
			{
				int drawX = x;
				if (timer < 3 || timer > 10 && timer < 14) {
					drawX += CRes.randomSigned(3);
				}
				fraImgEff.drawFrameNew(frameSeq[timer], drawX, y, 0, 33, g);
				break;
			}
			case 126:
				// Frames come in pairs. When phase is neither 0 nor 3, the second of the
				// pair is drawn.
				if (phase != 0 && phase != 3) {
					fraImgEff.drawFrame((frame << 1) + 1, x / 100, y / 100, Dir, 3, g);
				} else {
					fraImgEff.drawFrame(frame << 1, x / 100, y / 100, Dir, 3, g);
				}
				if (frame == 1) {
					fraImgSubEff.drawFrame(frame / 2 % fraImgSubEff.frameCount, fixedX, fixedY, Dir, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point_Focus pf = (Point_Focus) points.elementAt(i);
					if (pf.type == 0) {
						fraImgSubEff.drawFrame(pf.elapsed / 2 % fraImgSubEff.frameCount, pf.x, pf.y, Dir, 3, g);
					}
					if (pf.type == 1) {
						fraImgSub2Eff.drawFrame(0, pf.x, pf.y, Dir, 3, g);
					}
				}
				break;
			case 127:
			{
				int drawY = y;
				// offsets lifts the sprite on each tick, and past the table there is no lift. When
				// variant%10 is 4 to 9 but not 7, two frames alternate every 3 ticks: 15 animates,
				// 17 does not.
				if (timer < fadeSeq.length) {
					drawY -= fadeSeq[timer];
				}
				if (variant % 10 > 3 && variant % 10 != 7) {
					fraImgEff.drawFrameNew((frame << 1) + (timer / 3) % 2, x, drawY, 0, 3, g);
				} else {
					fraImgEff.drawFrameNew((frame << 1), x, drawY, 0, 3, g);
				}
				break;
			}
			case 128:
				fraImgEff.drawFrame(frame << 1, x / 100, y / 100, Dir, 3, g);
				break;
			case 130:
				if (target != null) {
					for (int i = 0; i < points.size(); i++) {
						Point point = (Point) points.elementAt(i);
						fraImgEff.drawFrameNew(point.frame, target.x + point.x, target.y + point.y, 0, 33, g);
					}
				}
				break;
			case 131:
				if (target != null) {
					fraImgEff.drawFrameNew(3 + timer / 2 % fraImgEff.framesPerRow, target.x, target.y + 4, 0, 33, g);
				}
				break;
			case 132:
				if (variant == 1) {
					fraImgEff.drawFrameNew(variant * fraImgEff.framesPerRow + CRes.random(3), x, y, 0, 3, g);
				} else {
					fraImgEff.drawFrameNew(variant * fraImgEff.framesPerRow + (3 - timer), x, y, 0, 3, g);
				}
				break;
			case 133:
			{
				int frameIndex = 1;
				if (timer < 2 || timer > fRemove - 3) {
					frameIndex = 0;
				}
				fraImgEff.drawFrame(frameIndex, x, y, 0, 3, g);
				break;
			}
			case 134:
				if (timer >= 2 && timer <= fRemove - 3) {
					fraImgEff.drawFrame(1, x, y, 0, 3, g);
					fraImgSubEff.drawFrameNew(variant * fraImgSubEff.framesPerRow + CRes.random(3), x - 38, y - 40, 0, 0, g);
				} else {
					fraImgEff.drawFrame(0, x, y, 0, 3, g);
				}
				break;
			case 136:
				if (timer < frameGroups.length) {
					for (int i = 0; i < frameGroups[timer].length; i++) {
						fraImgEff.drawFrameNew(frameGroups[timer][i], x, y, 0, 3, g);
					}
				}
				break;
			case 137:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame((point.f / 4) % fraImgEff.frameCount, point.x, point.y, Dir, 33, g);
				}
				break;
			case 138:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrameNew((point.frame << 2) + point.f % fraImgEff.frameCount, point.x, point.y, Dir, 3, g);
				}
				break;
			case 139:
				if (frameSeq[timer] >= 0) {
					fraImgEff.drawFrameNew(frameSeq[timer], x, y, 0, 33, g);
				}
				break;
			case 140:
			case 167:
			{
				// starts at a random point so the drawing order changes each frame
				int random = CRes.random(2);
				for (int i = 0; i < points.size(); i++) {
					int index = i + random;
					if (index >= points.size()) index = 0;
					Point pf = (Point) points.elementAt(index);
					if (pf.frame == 1) {
						if (timer > fRemove - 2) {
							frame = 3;
						} else {
							frame = CRes.random(3);
						}
						if (this.typeEffSkill == 140) {
							fraImgEff.drawFrameNew(frame, pf.x, pf.y, 0, 33, g);
						}
					} else {
						if (timer > fRemove - 2) {
							frame = 3;
						} else {
							frame = CRes.random(3);
						}
						int toaDoXFish = 0;
						int toaDoYFish = 0;
						if (this.typeEffSkill == 167) {
							if (this.Dir == 0) {
								toaDoXFish = 10;
							} else if (this.Dir == 2) {
								toaDoXFish = -10;
							}
							toaDoYFish = 10;
						}
						fraImgSubEff.drawFrameNew(frame, pf.x + toaDoXFish, pf.y + toaDoYFish, 0, 33, g);
					}
				}
				break;
			}
			case 141:
				if (timer / multiplier % 4 > 1) {
					fraImgEff.drawFrameNew(timer / multiplier % 4, x, y, Dir, 33, g);
				} else {
					fraImgEff.drawFrame(timer / multiplier % 4, x, y, Dir, 33, g);
				}
				break;
			case 142:
				if (timer < frameSeq.length && fraImgEff.getImage() != null) {
					if (frameSeq[timer] == 4) {
						g.drawRegion(
							fraImgEff.getImage(),
							frameSeq[timer] * fraImgEff.frameWidth,
							fraImgEff.frameHeight - fraImgEff.frameHeight / 2,
							fraImgEff.frameWidth,
							fraImgEff.frameHeight / 2,
							0, x, y, 33);
					} else {
						g.drawRegion(fraImgEff.getImage(), frameSeq[timer] * fraImgEff.frameWidth, 0, fraImgEff.frameWidth, fraImgEff.frameHeight, 0, x, y, 33);
					}
				}
				break;
			case 146:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					fraImgEff.drawFrame(3 + (p.f % 3), p.x / 1000, p.y / 1000, Dir, 3, g);
				}
				break;
			case 147:
				drawSpecialEffect(g);
				break;
			case 148:
				fraImgEff.drawFrameNew(0, x, y, 0, 3, g);
				break;
			case 149:
				fraImgEff.drawFrameNew((timer / multiplier) % fraImgEff.frameCount, x, y, Dir, 33, g);
				break;
			case 151:
				fraImgEff.drawFrameNew(variant * fraImgEff.framesPerRow + (timer / multiplier) % fraImgEff.framesPerRow, x, y, Dir, 3, g);
				break;
			case 152:
				if (frameSeq[timer % frameSeq.length] >= 0) {
					fraImgEff.drawFrame(frameSeq[timer % frameSeq.length], x, y, Dir, 33, g);
				}
				break;
			case 153:
				fraImgEff.drawFrame(frame, x, y, 0, 33, g);
				fraImgSubEff.drawFrame(CRes.random(4), x, y - 4, 0, 33, g);
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					if (CRes.random(2) == 0) {
						fraImgSub2Eff.drawFrameNew(CRes.random(4) + (point.frame << 2), point.x, point.y, Dir, 3, g);
					}
				}
				break;
			case 154:
				// closed outline through all points
				g.setColor(colors[timer % colors.length]);
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					Point next;
					if (i < points.size() - 1) {
						next = (Point) points.elementAt(i + 1);
					} else {
						next = (Point) points.elementAt(0);
					}
					g.drawLine(point.x, point.y, next.x, next.y);
				}
				break;
			case 155:
				g.setColor(colors[timer % colors.length]);
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrameNew(point.f % 9 + timer % fraImgEff.frameCount, point.x, point.y, 0, 3, g);
				}
				break;
			case 156:
				fraImgEff.drawFrame(GameCanvas.gameTick, x, y + fixedY, Dir, 33, g);
				break;
			case 157:
				if (timer >= 10) {
					fraImgEff.drawFrameNew(3 + (timer - 10) / 2, x, y, Dir, 33, g);
				} else {
					fraImgEff.drawFrameNew((timer / 2) % 3, x, y, Dir, 33, g);
				}
				break;
			case 158:
				if (timer < 35) {
					fraImgSubEff.drawFrame(0, fixedX - am_duong * 3, fixedY + 12, Dir, 33, g);
				}
				fraImgEff.drawFrame((timer / 3) % fraImgEff.frameCount, x, y + 5, Dir, 33, g);
				if (timer < 30) {
					imgExtra1.drawFrame(CRes.random(4), fixedX - am_duong * 13, fixedY + 6 - timer / 8, Dir, 3, g);
				}

				for (int i = 0; i < points.size(); i++) {
					Point pf = (Point) points.elementAt(i);
					if (CRes.random(2) == 0) {
						fraImgSub2Eff.drawFrameNew(CRes.random(4) + (pf.frame << 2), pf.x, pf.y, Dir, 3, g);
					}
				}
				break;
			case 160:
				for (int i = 0; i < points.size(); i++) {
					Point pf = (Point) points.elementAt(i);
					if (!pf.isRemove) {
						fraImgEff.drawFrameNew(variant * fraImgEff.framesPerRow + pf.frame, pf.x, pf.y, pf.dis, 3, g);
					}
				}
				break;
			case 161:
				// The main frame shows until 20 - frameOffset, then rowLength ticks of
				// frameGroups[rowIndex]. With frameOffset 4 and rowLength 3, ticks 0 to 15 draw
				// the main frame and ticks 16 to 18 read entries 0 to 2.
				if (timer < 20 - frameOffset) {
					fraImgEff.drawFrameNew(variant * fraImgEff.framesPerRow + frame, x, y, 0, 3, g);
				} else if (timer < 20 + rowLength - frameOffset) {
					fraImgSubEff.drawFrameNew(variant * fraImgSubEff.framesPerRow
							+ frameGroups[rowIndex][timer - (20 - frameOffset)], x, y, 0, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrameNew(variant * fraImgEff.framesPerRow + point.frame, point.x / 100, point.y / 100, 0, 3, g);
				}
				break;
			case 162:
				if (timer > 115 && timer < 165) {
					fraImgEff.drawFrame(timer / 3 % fraImgEff.framesPerRow, x / 100, y / 100, Dir, 3, g);
				}
				if (timer >= 20 && timer < 25) {
					if (fraImgSubEff.getImage() != null) {
						g.drawRegion(fraImgSubEff.getImage(), 0, 0, fraImgSubEff.frameWidth, 30 + (timer - 20) * 15, 0, fixedX, fixedY, 33);
					}
				} else if (timer >= 25) {
					g.drawRegion(fraImgSubEff.getImage(), 0, 0, fraImgSubEff.frameWidth, 90, 0, fixedX, fixedY, 33);
				}
				fraImgSub2Eff.drawFrame(timer / 3 % fraImgSub2Eff.framesPerRow, fixedX, fixedY + 5, Dir, 33, g);
				if (timer < 60) {
					imgExtra1.drawFrame(0, x + CRes.randomSigned(2), y, Dir, 3, g);
				}
				break;
			case 163:
				fraImgEff.drawFrame(
						timer / 3 % fraImgEff.framesPerRow,
						fixedX, fixedY - 6, Dir, 33, g);
				break;
			case 164:
				break;
			case 165:
				fraImgEff.drawFrame(animFrame, objMainEff.x, objMainEff.y - objMainEff.hOne / 2, 0, 3, g);
				break;
			case 166:
				break;
			case 168:
				if (timer < 10) {
					fraImgEff.drawFrame(timer / 2, x, y, Dir, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (p.frame < 2) {
						fraImgSubEff.drawFrameNew(p.fSmall * fraImgSubEff.framesPerRow + (p.f / 2) % fraImgSubEff.framesPerRow, p.x, p.y, 0, 3, g);
					} else {
						fraImgSub2Eff.drawFrameNew(p.fSmall * fraImgSub2Eff.framesPerRow + (p.f / 2) % fraImgSub2Eff.framesPerRow, p.x, p.y, 0, 3, g);
					}
				}
				break;
			case 169:
				if (timer < 10) {
					fraImgEff.drawFrame(timer / 2, x, y, Dir, 3, g);
				}
				break;
			case 172:
				if (timer < 12)
					fraImgEff.drawFrameNew(timer / 3, x, y, 0, 33, g);

				if (timer > 5 && fraImgSubEff != null) {
					fraImgSubEff.drawFrame((timer - 6) / 2 % fraImgSubEff.frameCount, x, y + objMainEff.hOne / 2, 0, 33, g);
				}
				break;
			case 173:
				fraImgEff.drawFrame((timer / multiplier) % fraImgEff.frameCount, x, y, Dir, 3, g);
				break;
			case 174:
				fraImgEff.drawFrame((timer / 2) % fraImgEff.frameCount, objMainEff.x, objMainEff.y, 0, 33, g);
				break;
			case 175:
				imgExtra1.drawFrame(timer / 2 % imgExtra1.frameCount, x, y + 73 + 10, CRes.random(2) << 1, 33, g);
				fraImgSub2Eff.drawFrame(0, x, y, CRes.random(2) << 1, 17, g);
				if (timer % 2 == 0) {
					fraImgSubEff.drawFrame(0, x, y + 12, Dir, 3, g);
				}
				fraImgEff.drawFrame(3, x, y, Dir, 3, g);
				break;
			case 176:
				fraImgEff.drawFrame(timer, x, y, Dir, 3, g);
				break;
			case 177:
				// blinks during the first frames
				if (timer <= 6 && timer % 2 != 0) {
					break;
				}
				fraImgEff.drawFrame(frame, x, y, 0, 3, g);
				break;
			case 178:
				if (timer > 15) {
					fraImgEff.drawFrame(timer % fraImgEff.frameCount, startX, startY - 50, 0, 3, g);
				}

				fraImgSub2Eff.drawFrame(0, startX, startY, 0, 3, g);
				fraImgSubEff.drawFrame(timer % fraImgSubEff.frameCount, x, y, 0, 3, g);
				break;
			case 179:
			{
				int drawY = y;
				if (timer < fadeSeq.length) {
					drawY -= fadeSeq[timer];
				}
				if (variant % 10 > 3 && variant % 10 != 7) {
					fraImgEff.drawFrameNew((frame << 1) + (timer / 3) % 2, x, drawY, 0, 3, g);
				} else {
					fraImgEff.drawFrameNew((frame << 1), x, drawY, 0, 3, g);
				}
				break;
			}
			case 180:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (this.timer > 15) {
						fraImgSubEff.drawFrameNew(this.timer % fraImgSubEff.frameCount, p.x, p.y, Dir, 3, g);
					}
					fraImgEff.drawFrame((timer / multiplier) % fraImgEff.frameCount, p.x, p.y, 0, 3, g);
				}
				break;
			case 181:
				fraImgEff.drawFrame((timer / multiplier) % fraImgEff.frameCount, x, y, Dir, 33, g);
				break;
			case 182:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (p.f < frameSeq.length) {
						fraImgEff.drawFrameNew(frameSeq[p.f], p.x, p.y, Dir, 3, g);
					}
				}
				break;
			case 183:
				// Variant 0 draws one sprite. Any other variant draws every point on its own counter.
				if (variant == 0) {
					fraImgEff.drawFrame((timer / multiplier) % fraImgEff.frameCount, x, y, Dir, 3, g);
				} else {
					for (int i = 0; i < points.size(); i++) {
						Point p = (Point) points.elementAt(i);
						fraImgEff.drawFrame((p.f / multiplier) % fraImgEff.frameCount, p.x, p.y, Dir, 3, g);
					}
				}
				break;
			case 184:
				fraImgEff.drawFrame((timer / multiplier) % fraImgEff.frameCount, x, y, 0, 33, g);
				break;
			case 185:
			{
				int frameIndex = timer;
				if (frameIndex > 2) {
					frameIndex = 2 + CRes.random(2);
				}
				fraImgEff.drawFrame(frameIndex, x, y, Dir, 3, g);
				break;
			}
			case 559:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, point.x, point.y, 0, 3, g);
				}
				break;
			case 563:
				drawIceCube(g);
				break;
			case 566:
			{
				int frameIndex = 0;
				if (timer < 2) {
					frameIndex = 1;
				} else if (timer > fRemove - 4) {
					frameIndex = 2 - (fRemove - timer) / 2;
				}
				fraImgEff.drawFrameNew(variant * 3 + frameIndex, x, y, Dir, 3, g);
				break;
			}
			case 608:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					if (point.dis != 0) {
						fraImgSubEff.drawFrameNew(point.frame + (variant << 2), point.x, point.y, 0, 3, g);
					} else {
						fraImgEff.drawFrameNew(point.frame + (variant << 2), point.x, point.y, 0, 3, g);
					}
				}
				break;
			case 610:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					if (point.subType == 1) {
						fraImgSubEff.drawFrameNew(variant * 3 + point.frame, point.x, point.y, 0, 3, g);
					} else {
						fraImgEff.drawFrameNew((variant << 2) + point.frame, point.x, point.y, 0, 3, g);
					}
				}
				break;
			case 612:
				if (variant == 2) {
					fraImgEff.drawFrameNew(4 + frame, x, y, Dir, 36, g);
				} else {
					fraImgEff.drawFrameNew((variant << 2) + frame, x, y, Dir, 3, g);
				}
				break;
			case 613:
				for (int i = points.size() - 1; i >= 0; i--) {
					Point p = (Point) points.elementAt(i);
					fraImgSubEff.drawFrameNew(p.frame * fraImgSubEff.framesPerRow + ((p.f / 3) % fraImgSubEff.framesPerRow), p.x / 1000, p.y / 1000, 0, 33, g);
				}
				if (timer / 3 < fraImgEff.frameCount) {
					fraImgEff.drawFrame(timer / 3, x, y, Dir, 33, g);
				}
				break;
			case 633:
			{
				int frameIndex = 1;
				if (timer < 2 || timer > fRemove - 3) {
					frameIndex = 0;
				}
				fraImgEff.drawFrame(frameIndex, x, y, 0, 3, g);
				break;
			}
			case 634:
				if (timer >= 2 && timer <= fRemove - 3) {
					fraImgEff.drawFrame(1, x, y, 0, 3, g);
					fraImgSubEff.drawFrameNew(variant * fraImgSubEff.framesPerRow + CRes.random(3), x - 38, y - 40, 0, 0, g);
				} else {
					fraImgEff.drawFrame(0, x, y, 0, 3, g);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			new StringBuffer("loi End typeeff=").append(typeEffSkill).append("   , error: ").append(e.getMessage());
			e.printStackTrace();
		}
	}

    private void drawSpecialEffect(mGraphics g) {
        if (frame == 1) {
            for (int i = 0; i < points.size(); i++) {
                Point p = (Point) points.elementAt(i);
                if (fraImgSubEff != null && fraImgSubEff.getImage() != null) {
                    fraImgSubEff.drawFrameNew(CRes.random(fraImgSubEff.frameCount), p.x, p.y, 0, 3, g);
                }

                fraImgEff.drawFrameNew(6 + p.frame, p.x, p.y, 0, 3, g);

            }
        } else {
            for (int i = 0; i < points.size(); i++) {
                Point p = (Point) points.elementAt(i);
                fraImgEff.drawFrameNew(6 + p.frame, p.x, p.y, 0, 3, g);
            }
        }
        if (timer < fRemove) {
            fraImgEff.drawFrameNew(6 + mframe[timer], x, y, Dir, 3, g);
        }

    }

    private void drawIceCube(mGraphics g) {
        int _frame = 0;
        if (timer < 2) {
            _frame = 1;
        } else if (timer > fRemove - 4) {
            // Only the last three ticks before fRemove ramp the frame up. With fRemove 10, timer
            // 7 and 8 give 1, and 9 gives 2.
            _frame = 2 - (fRemove - timer) / 2;
        }
        fraImgEff.drawFrameNew(frame * 3 + _frame, x, y, Dir, 3, g);
    }

    @Override
    public final void paint(mGraphics g, int j, int k) {
        switch (typeEffSkill) {
            case 95: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    g.setColor(-1767416);
                    g.fillRect(p.x + j, p.y + k, 1, p.dis);
                }
                break;
            }
            case 100: {
                // The animation advances one image every multiplier ticks and wraps around. With
                // multiplier 2 and frameCount 4, tick 9 shows image 0.
                fraImgEff.drawFrame(timer / multiplier % fraImgEff.frameCount, x + j, y + k, Dir, 3, g);
                break;

            }
            case 144:
            case 145: {
                for (int i = 0; i < points.size(); i++) {
                    Line line;
                    if ((line = (Line) points.elementAt(i)) != null) {
                        // each color is shared by a pair of lines
                        int color = 0;
                        int indexColor = i / 2;
                        if (indexColor < colors.length) {
                            color = colors[indexColor];
                        }
                        g.setColor(color);
                        // line coordinates are stored scaled by 1000
                        g.drawLine(j + line.x1 / 1000, k + line.y1 / 1000, j + line.x2 / 1000, k + line.y2 / 1000);
                        if (line.thick) {
                            g.drawLine(j + line.x1 / 1000 + 1, k + line.y1 / 1000, j + line.x2 / 1000 + 1, k + line.y2 / 1000);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    public final void update() {
        // timer is incremented before the switch, so every frame-equality test below sees the
        // updated count. A check for frame 5 fires on the fifth call, not the sixth.
        timer++;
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
                if (timer >= fRemove) {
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
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 6: {
                if (variant == 3) {
                    for (int i = 0; i < points.size(); i++) {
                        Point p = (Point) points.elementAt(i);
                        p.f++;
                        if (p.f >= fraImgSub2Eff.frameCount) {
                            points.removeElementAt(i);
                        }
                    }
                    if (timer < fRemove && ((timer % 3) == 0) && !GameCanvas.lowGraphic) {
                        Point p = new Point(x, y);
                        points.addElement(p);
                    }
                }
                // Ballistic step: vMax is added to velY every frame as gravity.
                x += velX;
                y += velY;
                velY += vMax;
                if (timer >= fRemove) {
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
                    kaBolt.update();
                    if (kaBolt.elapsed >= kaBolt.duration) {
                        points.removeElement(kaBolt);
                        LoginScreen.addEffect((short) 1, 0, kaBolt.x, kaBolt.y, Dir, objMainEff);
                        i--;
                    }
                }
                // fire a bolt on frames 10, 13, 16 and 19
                if (timer == 10 || timer == 13 || timer == 16 || timer == 19) {
                    startX = x + (objFireMain.Dir == 0 ? -140 : 140);
                    startY = y;
                    updateDir();
                    // The deltas are read after updateDir(), so they use whatever target it
                    // leaves.
                    int deltaX = this.startX - this.x;
                    int deltaY = this.startY - this.y;
                    int launchAngle = CRes.angle(deltaX, deltaY);
                    Point_Focus kaBolt = setSpeed(deltaX, deltaY, new Point_Focus());
                    kaBolt.type = (byte) frameIndex(launchAngle);
                    points.addElement(kaBolt);
                    LoginScreen.addEffect((short) 3, 0, x, y, Dir, objMainEff);
                }
                if (timer >= fRemove && points.size() == 0) {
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
                if (timer >= fRemove) {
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
                y += velY;
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 15: {
                if (timer == 5) {
                    LoginScreen.addEffect((short) 16, 1, x + (Dir == 0 ? -20 : 20), objMainEff.y - objFireMain.hOne / 2 - 10 + 5, Dir, objMainEff);
                }
                if (timer == 10) {
                    LoginScreen.addEffect((short) 16, 2, x + (Dir == 0 ? -30 : 30), objFireMain.y - objFireMain.hOne / 2 + 5, Dir, objMainEff);
                }
                if (timer == 15) {
                    LoginScreen.addEffect((short) 16, 1, x + (Dir == 0 ? -20 : 20), objFireMain.y - objFireMain.hOne / 2 - 10 + 5, Dir, objMainEff);
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 16: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 17: {
                if (timer >= fRemove + 6) {
                    removeEff();
                }
                break;
            }
            case 20:
            case 26: {
                if (timer >= fRemove) {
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
                y += velY;
                if (timer >= fRemove) {
                    removeEff();
                }
                if (timer % 6 == 3 && timer < 16) {
                    GameScreen.addEffectEnd(50, 0, x + CRes.randomSigned(20), y, Dir, objMainEff);
                }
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
                if (timer > fRemove) {
                    removeEff();
                }
                break;
            }
            case 31: {
                y += velY;
                // The point added at frame 6 has dis 1, which makes it track velY. Frame 8 then
                // sets velY to -25, so that point rises together with the effect.
                if (timer == 6) {
                    Point p = new Point(x, y);
                    p.vy = 0;
                    p.dis = 1;
                    p.frame = 0;
                    p.fRe = 10;
                    points.addElement(p);
                }
                if (timer == 8) {
                    velY = -25;
                }
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
                    if (p.dis == 1) {
                        p.vy = velY;
                    }
                    if (p.f >= p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (timer < 10 && timer % 3 == 2) {
                    for (int i = 0; i < 4; i++) {
                        Point sp = new Point(x + CRes.randomSigned(20), y - CRes.random(30) + 10);
                        sp.vy = -2 - CRes.random(4);
                        sp.dis = 0;
                        sp.frame = CRes.random(fraImgSubEff.frameCount);
                        sp.fRe = CRes.random(12, 20);
                        points.addElement(sp);
                    }
                }
                if (timer >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 32: {
                // Tracking the target starts at frame 6. Frame 5 first zeroes velY, so the drift
                // stops before the snapping begins.
                if (target != null && timer > 5) {
                    x = target.x;
                    y = target.y;
                }
                if (timer < fRemove) {
                    if (timer % 3 == 2 || timer < 3) {
                        for (int i = 0; i < 4; i++) {
                            Point sp = new Point(x + CRes.randomSigned(20), y + CRes.random(30) - 72);
                            sp.vy = 2 + CRes.random(4);
                            sp.dis = 0;
                            sp.frame = CRes.random(fraImgSubEff.frameCount);
                            sp.fRe = CRes.random(12, 20);
                            points.addElement(sp);
                        }
                    }
                }
                if (timer == 5) {
                    velY = 0;
                }
                y += velY;
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
                    if (p.dis == 1) {
                        p.vy = velY;
                    }
                    if (p.f >= p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (timer >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 33: {
                if (timer % 5 == 0) {
                    LoginScreen.addEffect((short) 25, 2, objMainEff.x + (Dir == 0 ? -28 : 28), objMainEff.y - objMainEff.yOffset - ((objMainEff.hOne / 3) << 1) + 10, Dir, objMainEff);
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 35: {
                if (timer >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 36: {
                if (timer <= fRemove) {
                    x += velX;
                    y += velY;
                }
                if (timer > fRemove) {
                    removeEff();
                }
                break;
            }
            case 37: {
                updateWave();
                break;
            }
            case 38: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 39: {
                if (target != null) {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                }
                if (timer > fRemove) {
                    removeEff();
                    if (target != null) {
                        if (variant != 3) {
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
                    if (timer == 4) {
                        GameScreen.addEffectEnd(38, 0, target.x, target.y - target.hOne / 2, Dir, objMainEff);
                    }
                }
                if (timer == 4 && !GameCanvas.lowGraphic) {
                    int typemapBottom = GameCanvas.loadmap.getCell(x, y + 85);
                    if (typemapBottom == 0 || typemapBottom == 2) {
                        GameScreen.addEffectEnd(63, 0, x - 10, y + 75, Dir, objMainEff);
                        GameScreen.addEffectEnd(110, 0, x, y + 75, Dir, objMainEff);
                        GameScreen.addEffectEnd(63, 0, x + 10, y + 75, Dir, objMainEff);
                    }
                }
                if (timer > fRemove) {
                    removeEff();
                }
                break;
            }
            case 41: {
                if (variant == 1 && timer == 1 && target != null) {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                    GameScreen.addEffectEnd_ObjTo((short) 39, 0, target.x, target.y - target.hOne - 20, target.ID, target.typeObject, (byte) 0, objMainEff);
                }
                if (timer > fRemove) {
                    removeEff();
                }
                break;
            }
            case 42: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 44: {
                if (timer % 4 == 0) {
                    LoginScreen.addEffect((short) 35, 0, objFireMain.x + (Dir == 0 ? -25 : 25), objFireMain.y - objFireMain.yOffset - ((objFireMain.hOne / 3) << 1) + 10, Dir, objMainEff);
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 47: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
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
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 49: {
                x += velX;
                y += velY;
                if (timer >= fRemove) {
                    GameScreen.addEffectEnd(50, 0, target.x, target.y - target.hOne / 2, Dir, objMainEff);
                    applyEffect(2, target);
                    removeEff();
                }
                break;
            }
            case 50: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 51: {
                if (timer >= fRemove) {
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
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 56: {
                // pull the target onto this effect's position
                if (timer == 3 && target != null && target.Action != 4) {
                    target.x = x;
                    target.y = y;
                    target.toX = x;
                    target.toY = y;
                }
                if (timer >= fRemove) {
                    if (target != null) {
                        target.isSkillLock = false;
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
                    sp.update();
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 62: {
                if (timer <= fRemove - 20) {
                    if (timer % 2 == 1) {
                        Point p = new Point(x, y);
                        if (timer == 1) {
                            p.frame = 0;
                        } else if (timer == fRemove - 20) {
                            p.frame = 2;
                        } else {
                            p.frame = 1;
                        }
                        points.addElement(p);
                    }
                }
                x += velX;
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 69:
            case 83: {
                if (GameCanvas.timeNow - this.timeStart >= this.duration) {
                    removeEff();
                }
                // bob the points between y = -30 and y = 0
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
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
                // At frame 30 the target is moved to startX, startY.
                if (timer == 30) {
                    target.x = startX;
                    target.y = startY;
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 72: {
                x += velX;
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 73:
            case 74: {
                if (variant == 3) {
                    x += vMax;
                    startY += vMax;
                } else if (variant == 0) {
                    startX -= vMax;
                    y += vMax;
                } else if (variant == 1) {
                    x -= vMax;
                    startY -= vMax;
                } else if (variant == 2) {
                    startX += vMax;
                    y -= vMax;
                } else if (variant == 4) {
                    startX += vMax;
                    y += vMax;
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 75:
            case 78: {
                if (timer > 10) {
                    x += velX;
                    y += velY;
                }
                if (variant != 1) {
                    if (timer < fRemove + 10) {
                        int numberCreateSpark = CRes.random(1, 4);
                        if (variant == 0) {
                            numberCreateSpark = 1;
                        }
                        for (int i = 0; i < numberCreateSpark; i++) {
                            Point p = new Point(x + CRes.randomSigned(4), y + CRes.randomSigned(4));
                            p.frame = CRes.random(3);
                            p.vy = -1 + CRes.random(3);
                            p.vx = CRes.randomSigned(2);
                            p.fRe = 8 + CRes.random(4);
                            points.addElement(p);
                        }
                    }
                }
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
                    p.vy++;
                    if (p.f >= p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (timer >= fRemove + 10 && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 76: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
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
                y += velY;
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 84: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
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
                if (points.size() == 0 && timer >= fRemove) {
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
                x += velX;
                y += velY;
                velY += vMax;
                if (timer >= fRemove) {
                    if (typeEffSkill == 128) {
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
                y += velY;
                if (velY == 0 && frameSeq[timer] == 4) {
                    velY = 3;
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 93: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
                    p.vy++;
                    if (p.f >= p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (timer > 0 && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 95: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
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
                    if (point.elapsed < point.duration) {
                        point.x += point.vx;
                        point.y += point.vy;
                    } else {
                        if (target != null) {
                            point.vx = 0;
                            point.vy = 0;
                            point.x = target.x;
                            point.y = target.y - target.hOne / 2;
                        }
                        if (target == null || target.Action == 4 || target.isRemove) {
                            points.removeAllElements();
                            removeEff();
                        }
                    }
                }
                if (GameCanvas.timeNow - this.startTime >= this.durationMs) {
                    for (int i = 0; i < points.size(); i++) {
                        Point_Focus p = (Point_Focus) points.elementAt(i);
                        for (int j = 0; j < 3; j++) {
                            GameScreen.addEffectEnd(4, 0, p.x - 20 + j * 20, p.y - 20 + (j % 2) * 20, Dir, objMainEff);
                        }
                    }
                    points.removeAllElements();
                    removeEff();
                }
                break;
            }
            case 97: {
                x += velX;
                y += velY;
                if (timer == fRemove && target != null) {
                    GameScreen.addEffectEnd(35, 0, target.x, target.y - target.hOne / 2, Dir, objMainEff);
                }
                if (timer >= fRemove + 5) {
                    removeEff();
                }
                break;
            }
            case 98:
            case 99: {
                if (timer % 3 == 0 && timer <= fRemove - 5) {
                    Point p = new Point(x + CRes.randomSigned(30), y + CRes.randomSigned(10));
                    points.addElement(p);
                }
                if (timer >= fRemove && points.size() == 0) {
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
                if (timer == 3 || timer == 6) {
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
                    p.update();
                    if (p.f > p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (points.size() == 0 && timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 102: {
                if (target != null) {
                    if (variant == 0) {
                        x = target.x + 6;
                    } else {
                        x = target.x - 6;
                    }
                    y = target.y - target.hOne / 2 + 14;
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 103: {
                if (timer == 15) {
                    levelPaint = -1;
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 106: {
                if (target != null && target.Action == 4) {
                    target.Action = 2;
                    target.stunTime = 10;
                }
                if (timer >= fRemove) {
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
                    p.update();
                }
                if (timer >= fRemove) {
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
                    p.update();
                    if (p.y < -210) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                if (timer % 2 == 1) {
                    for (int i = 0; i < 3; i++) {
                        Point p = new Point(CRes.randomSigned(20), -5 + CRes.random(10));
                        p.vy = -CRes.random(12, 20);
                        p.frame = CRes.random(fraImgSubEff.frameCount);
                        points.addElement(p);
                    }
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 112: {
                // Over the last six frames the image index ramps up. As fRemove - timer goes
                // 6, 5, 4, 3, 2, 1, 0, frame becomes 0, 1, 1, 2, 2, 3, 3.
                if (timer >= fRemove - 6) {
                    frame = 3 - (fRemove - timer) / 2;
                } else {
                    frame = 0;
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 113: {
                if (timer == 1) {
                    GameScreen.addEffectEnd(63, 3, x, y, Dir, objMainEff);
                }
                if (timer < 8) {
                    int deltaAngle = 4, mark = -1;
                    if (variant == 1) {
                        deltaAngle = 5;
                        mark = 0;
                    } else if (variant == 2) {
                        deltaAngle = 8;
                    }
                    int deltaAngle1 = 360 / deltaAngle;
                    int firstAngle = CRes.random(deltaAngle1);
                    for (int i = 0; i < deltaAngle; i++) {
                        Point p = new Point();
                        // Point coordinates are kept multiplied by 1000 and divided back wherever
                        // a pixel position is needed. The radius grows with timer, and the
                        // angle advances 5 per frame.
                        p.x = x * 1000 + CRes.cos(CRes.fixAngle(firstAngle + deltaAngle1 * i) + timer * 5) * timer * vMax;
                        p.y = y * 1000 + CRes.sin(CRes.fixAngle(firstAngle + deltaAngle1 * i) + timer * 5) * timer * (vMax - 4);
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
                    if (p.f == 1) {
                        if (p.dis == 0) {
                            int typemap = GameCanvas.loadmap.getCell(p.x / 1000, p.y / 1000);
                            if (typemap == 0 || typemap == 2) {
                                GameScreen.addEffectEnd(66, p.frame == 1 ? 0 : 1, p.x / 1000, p.y / 1000, Dir, objMainEff);
                            } else {
                                p.isRemove = true;
                            }
                        }
                        if (CRes.random(6) == 0) {
                            GameScreen.addEffectEnd(110, p.frame == 1 ? 0 : 1, p.x / 1000, p.y / 1000, Dir, objMainEff);
                        }
                    }

                    if (p.f / 3 >= fraImgSubEff.frameCount || p.isRemove) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (timer >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 114: {
                x += velX;
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 116: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
                    if (p.f >= p.fRe) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (timer % 5 == 1 && timer < fRemove) {
                    if (CRes.random(2) == 0) {
                        Point p = new Point();
                        p.x = x + CRes.randomSigned(10);
                        p.y = y + CRes.random(20);
                        p.vx = CRes.randomSigned(3);
                        p.vy = -CRes.random(3, 7);
                        p.fRe = CRes.random(12, 18);
                        points.addElement(p);
                    }
                }
                if (timer % 4 == 1 && timer < fRemove) {
                    Point p = new Point();
                    p.x = x + CRes.randomSigned(15);
                    p.y = y + CRes.random(20);
                    p.vx = CRes.randomSigned(3);
                    p.vy = -CRes.random(3, 7);
                    p.fRe = CRes.random(4, 7);
                    points.addElement(p);
                }
                if (timer >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 117: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 119: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                if (timer % 3 == 0 && timer < fRemove) {
                    Point p = new Point();
                    p.x = x;
                    p.y = y;

                    if (Dir == 0) {
                        p.vx = -6;
                    } else {
                        p.vx = 6;
                    }

                    // Each point lives exactly one pass through frameSeq.
                    p.fRe = frameSeq.length;
                    points.addElement(p);
                }
                if (timer >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 120: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
                    p.vy++;
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 126: {
                for (int i = 0; i < points.size(); i++) {
                    Point_Focus p = (Point_Focus) points.elementAt(i);
                    p.update();
                    if (p.elapsed >= p.duration) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                if (phase == 2 && points.size() == 0) {
                    phase = 3;
                    Point_Focus p = new Point_Focus();
                    p.type = 1;
                    p.duration = 8;
                    p.x = x / 100;
                    p.y = y / 100;
                    p.vy = -4;
                    points.addElement(p);
                    GameScreen.addEffectEnd(108, 7, x / 100 - 4, y / 100, Dir, objMainEff);
                    GameScreen.addEffectEnd(108, 7, x / 100 + 4, y / 100, Dir, objMainEff);
                }
                if (phase == 1) {
                    frame++;
                    if (frame == 8) {
                        phase = 2;
                        fixedX = objMainEff.x;
                        fixedY = objMainEff.y - 15;
                        Point_Focus fb = new Point_Focus();
                        int curDx = x / 100 - fixedX;
                        int curDy = y / 100 - fixedY;
                        fb.type = 0;
                        setSpeed(curDx, curDy, fb, fixedX, fixedY, x / 100, y / 100);
                        points.addElement(fb);
                        objMainEff.isDie = true;
                    }
                }
                if (phase == 0) {
                    x += velX;
                    y += velY;
                    velY += vMax;
                    // The apex is reached when velY stops being negative. Motion stops there,
                    // and vMax is reused as 6.
                    if (velY >= 0) {
                        velX = 0;
                        velY = 0;
                        vMax = 6;
                        phase = 1;
                        GameScreen.addEffectEnd_Time((short) 85, 0, x / 100, y / 100, 500, Dir, objMainEff);
                        frame = 0;
                    }
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 127: {
                if (timer < 4) {
                    objMainEff.stunTime = 33;
                    objMainEff.Dir = Dir;
                }
                x += velX;
                y += velY;
                if (timer >= fRemove) {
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
                if (timer % 10 == 0) {
                    for (int i = 0; i < 5; i++) {
                        Point p = new Point();
                        p.x = CRes.randomSigned(15);
                        p.y = 10 - CRes.random(40);
                        p.dis = 1 + CRes.random(3);
                        p.vy = -4;
                        p.frame = CRes.random(12);
                        points.addElement(p);
                    }
                }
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
                x += velX;
                // Variant 1, while velX is at most 20, decelerates by 2 per frame. With Dir 2
                // the two decrements are undone, so speed is unchanged.
                if (variant == 1 && velX <= 20) {
                    velX--;
                    velX--;
                    if (Dir == 2) {
                        velX += 2;
                    }
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 135: {
                x += velX;
                velX /= 2;
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 137: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    // Points drift with the effect's velX, not their own velocity.
                    p.x += velX;
                    p.f++;
                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 138: {
                updateShockwave();
                break;
            }
            case 139: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 140:
            case 167: {
                // jitter the points around the effect's position
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    if (CRes.random(3) == 0) {
                        p.x = x + CRes.randomSigned(3);
                        p.y = y + CRes.randomSigned(3);
                    }
                }
                if (timer >= fRemove) {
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
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 143: {
                y += velY;
                if (velY < 0) {
                    velY++;
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 144: {
                if (timer > fRemove) {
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
                    p.update();
                }
                if (timer >= fRemove) {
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
                if (timer == 20) {
                    frame = 1;
                } else if (timer == 40) {
                    frame = 2;
                } else if (timer == 50) {
                    velY = -1;
                } else if (timer == 60) {
                    velY = -2;
                }

                if (timer >= 50) {
                    if (CRes.random(6) == 0) {
                        velX = CRes.random(1, 2);
                    } else {
                        velX = 0;
                    }
                } else {
                    if (CRes.random(10) == 0) {
                        velX = CRes.random(1, 2);
                    } else {
                        velX = 0;
                    }
                }

                // wrap the points horizontally around the visible screen
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();

                    if (p.x < mGameCanvas.cameraMain.curX) {
                        p.x += MotherCanvas.screenWidth;
                    } else if (p.x > mGameCanvas.cameraMain.curX + MotherCanvas.screenWidth) {
                        p.x -= MotherCanvas.screenWidth;
                    }

                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }

                if (timer >= 140 && timer <= 180) {
                    for (int i = 0; i < MotherCanvas.screenWidth / 10 - 1; i++) {
                        if (CRes.random(4) == 0) {
                            Point p = new Point(mGameCanvas.cameraMain.curX + 5 + i * 10 + CRes.random(3), y);
                            p.vy = 5;
                            p.vx = CRes.randomSigned(2);
                            p.fRe = MotherCanvas.h / 5 + CRes.randomSigned(10);
                            p.frame = CRes.random(9);
                            points.addElement(p);
                        }
                    }
                }

                x += velX;
                y += velY;

                if (timer >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 154:
            case 155: {
                // spin the points around the centre on a shrinking radius
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.x = CRes.cos(CRes.fixAngle(p.dis)) * vMax / 1000 + x;
                    p.y = CRes.sin(CRes.fixAngle(p.dis)) * vMax / 1000 + y;
                    p.dis += 30;
                }
                vMax -= 2;
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 156: {
                if ((GameCanvas.timeNow - this.startTime) / 100L >= this.durationMs || target == null) {
                    removeEff();
                }
                if (target != null) {
                    x = target.x;
                    y = target.y - target.hOne;
                }
                // fixedY drifts by velY, which decays to zero.
                fixedY += velY;
                if (velY < 0) {
                    velY++;
                }
                break;
            }
            case 157: {
                x += velX;
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 158: {
                if (timer % 3 == 0 || timer >= 30) {
                    GameScreen.addEffectEnd(108, (byte) CRes.random(7, 9), x - am_duong * 5, y + 5, (byte) 0, objMainEff);
                }
                if (timer >= 30) {
                    GameScreen.addEffectEnd(108, (byte) CRes.random(7, 9), x + am_duong * 5, y - 5, (byte) 0, objMainEff);
                }

                // Frames 30 to 36 are seven frames of acceleration: velY changes by -21 in
                // total, and velX by -7 times am_duong.
                if (timer >= 30 && timer <= 36) {
                    velY -= 3;
                    velX -= am_duong;
                }

                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();

                    if (p.x < mGameCanvas.cameraMain.curX) {
                        p.x += MotherCanvas.screenWidth;
                    } else if (p.x > mGameCanvas.cameraMain.curX + MotherCanvas.screenWidth) {
                        p.x -= MotherCanvas.screenWidth;
                    }
                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }

                if (timer == 50) {
                    levelPaint = 0;
                }

                if (timer >= 40 && timer <= 48 && timer % 2 == 0 && !GameCanvas.lowGraphic) {
                    int x1 = mGameCanvas.cameraMain.curX + 20 + (timer - 40) / 2 * (MotherCanvas.screenWidth / 5);
                    if (Dir == 2) {
                        x1 = mGameCanvas.cameraMain.curX + MotherCanvas.screenWidth - 20 - (timer - 40) / 2 * (MotherCanvas.screenWidth / 5);
                    }
                    GameScreen.addEffectEnd(120, 0, x1, mGameCanvas.cameraMain.curY + 50, Dir, objMainEff);
                }
                if (timer >= 50 && timer <= 54 && timer % 2 == 0) {
                    int x1 = mGameCanvas.cameraMain.curX + 40 + (timer - 50) / 2 * (MotherCanvas.screenWidth / 3);
                    if (Dir == 2) {
                        x1 = mGameCanvas.cameraMain.curX + MotherCanvas.screenWidth - 20 - (timer - 50) / 2 * (MotherCanvas.screenWidth / 3);
                    }
                    GameScreen.addEffectEnd(120, 0, x1, mGameCanvas.cameraMain.curY + 30, Dir, objMainEff);
                }
                if (timer >= 40 && timer <= 90) {
                    for (int i = 0; i < MotherCanvas.screenWidth / 10 - 1; i++) {
                        if (CRes.random(4) == 0) {
                            Point p = new Point(mGameCanvas.cameraMain.curX + 5 + i * 10 + CRes.random(3), mGameCanvas.cameraMain.curY - 10);
                            p.vy = 5;
                            p.vx = CRes.randomSigned(2);
                            p.fRe = MotherCanvas.h / 5 + CRes.randomSigned(10);
                            p.frame = CRes.random(9);
                            points.addElement(p);
                        }
                    }
                }

                x += velX;
                y += velY;

                if (timer >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 160: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.x += p.vx;
                    p.y += p.vy;
                    if (timer >= 6 && timer <= 12) {
                        p.vy = 1;
                    } else {
                        p.vy = -1;
                    }
                    if (timer > 10) {
                        if (i != 0 && i != points.size() - 1) {
                            p.frame = 2 + CRes.random(2);
                        } else {
                            p.isRemove = true;
                        }
                    } else if (timer > 14 && i == 1) {
                        p.isRemove = true;
                    }
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 161: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                // Before frame 20 - frameOffset, horizontal direction reverses at random, 1 in 4
                // per frame.
                if (timer < 20 - frameOffset) {
                    if (CRes.random(4) == 0) {
                        velX = -velX;
                    }
                } else {
                    // slow down towards a stop
                    if (velX > 0) {
                        velX--;
                    }
                    if (velX < 0) {
                        velX++;
                    }
                    if (velY < 0) {
                        velY++;
                    }
                }
                // The burst fires once, at frame 20 + rowLength - frameOffset. With frameOffset
                // 0 and rowLength 5 that is frame 25. Burst coordinates are scaled by 100.
                if (timer == 20 + rowLength - frameOffset) {
                    int n = 7 + CRes.random(3);
                    for (int i = 0; i < n; i++) {
                        Point p = new Point();
                        p.x = x * 100 + CRes.randomSigned(200);
                        p.y = y * 100 + CRes.randomSigned(200);
                        p.vx = CRes.randomSigned(200);
                        p.vy = CRes.randomSigned(200);
                        p.frame = 2 + CRes.random(2);
                        p.fRe = 6 + CRes.random(3);
                        points.addElement(p);
                    }
                }
                x += velX;
                y += velY;
                if (timer >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 162: {
                if (timer == 20) {
                    velY = 0;
                }
                if (timer == 100 || timer == 105 || timer == 110) {
                    float volume = mSound.volume;
                    mSound.play();

                    GameScreen.addEffectEnd(10, 0, target.x, target.y - target.yOffset - target.hOne / 2, Dir, target);
                }
                if (timer > 30 && timer < 120) {
                    // Frames 31 to 119 lift the target: heightOffset is (timer - 20) / 10, so
                    // frame 31 gives 1 and frame 119 gives 9.
                    target.yOffset = (timer - 20) / 10;
                }
                y += velY;
                x += velX;

                if (timer == 114) {
                    x = target.x * 100;
                    y = (target.y - target.yOffset - target.hOne / 2) * 100;
                    velX = 50;
                    if (target.Dir == 0) {
                        velX = -50;
                    }
                    velY = -15;
                }
                if (timer >= fRemove) {
                    if (target == GameScreen.player) {
                        Player.busy = true;
                        GameCanvas.tabScreen.mode = 1;
                        GameCanvas.tabScreen.Show(GameCanvas.gameScr);
                        GameCanvas.tabScreen.tabIndex = 0;
                        GameScreen.player.resetMotion();
                        GameCanvas.resetInput();
                    }
                    GameScreen.endSkill();
                    removeEff();
                }
                break;
            }
            case 163: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 164: {
                animFrame++;
                if (animFrame > 2) {
                    animFrame = 0;
                }
                boolean isRemove = true;
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    if (p.f == 0) {
                        isRemove = false;
                        if (timer >= fRemove) {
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
                    animFrame = stageFrames[stageIndex];
                }
                break;
            }
            case 168: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
                    p.vy++;
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 171: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 175: {
                if (target != null) {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                    if (timer == 4) {
                        GameScreen.addEffectEnd(38, 0, target.x, target.y - target.hOne / 2, Dir, objMainEff);
                    }
                }
                if (timer == 4 && !GameCanvas.lowGraphic) {
                    int typemapBottom = GameCanvas.loadmap.getCell(x, y + 85);
                    if (typemapBottom == 0 || typemapBottom == 2) {
                        GameScreen.addEffectEnd(63, 0, x, y + 75, Dir, objMainEff);
                        GameScreen.addEffectEnd(110, 0, x, y + 75, Dir, objMainEff);
                    }
                }
                if (timer > fRemove) {
                    removeEff();
                }
                break;
            }
            case 177: {
                y += velY;
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 178: {
                x += velX;
                y += velY;

                // Only overshoot to the right is clamped. Once clamped, the effect sinks 5 px per
                // frame until y reaches startY + 20.
                if (x > startX) {
                    x = startX;

                    if (y < startY + 20) {
                        y += 5;
                    }
                }

                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 179: {
                if (timer < 4) {
                    objMainEff.stunTime = 33;
                    objMainEff.Dir = Dir;
                }
                x += velX;
                y += velY;
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 180: {
                if (timer < fRemove) {
                    Point p = new Point();
                    p.x = x;
                    p.y = y;
                    if (Dir == 0) {
                        p.vx = -6;
                    } else {
                        p.vx = 6;
                    }
                    p.frame = timer;
                    points.addElement(p);
                }
                if (timer > fRemove && points.size() == 0) {
                    removeEff();
                }
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                break;
            }
            case 181: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 182: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    p.update();
                    if (p.f >= p.fRe) {
                        points.removeElementAt(i);
                        i--;
                    }
                }
                if (timer >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 183: {
                if (variant > 0) {
                    for (int i = 0; i < points.size(); i++) {
                        Point point = (Point) points.elementAt(i);
                        point.update();
                        point.vy++;
                    }
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 184: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 185: {
                if (target != null) {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                }
                if (timer > fRemove) {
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
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 566: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 608: {
                for (int i = 0; i < points.size(); i++) {
                    Point p = (Point) points.elementAt(i);
                    if (p.f % 2 == 0) {
                        p.vy++;
                    }
                    p.update();
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 610: {
                updateSliding();
                break;
            }
            case 612: {
                if (timer >= fRemove - 6) {
                    frame = 3 - (fRemove - timer) / 2;
                } else {
                    frame = 0;
                }
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 613: {
                if (timer == 1) {
                    GameScreen.addEffectEnd(563, 3, x, y, Dir, objMainEff);
                }
                if (timer < 8) {
                    int deltaAngle = 4, mark = -1;
                    if (variant == 1) {
                        deltaAngle = 5;
                        mark = 0;
                    } else if (variant == 2) {
                        deltaAngle = 8;
                    }
                    int deltaAngle1 = 360 / deltaAngle;
                    int firstAngle = CRes.random(deltaAngle1);
                    for (int i = 0; i < deltaAngle; i++) {
                        Point p = new Point();
                        p.x = x * 1000 + CRes.cos(CRes.fixAngle(firstAngle + deltaAngle1 * i) + timer * 5) * timer * vMax;
                        p.y = y * 1000 + CRes.sin(CRes.fixAngle(firstAngle + deltaAngle1 * i) + timer * 5) * timer * (vMax - 4);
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
                    if (p.f == 1) {
                        if (p.dis == 0) {
                            int typemap = GameCanvas.loadmap.getCell(p.x / 1000, p.y / 1000);
                            if (typemap == 0 || typemap == 2) {
                                GameScreen.addEffectEnd(566, p.frame == 1 ? 0 : 1, p.x / 1000, p.y / 1000, Dir, objMainEff);
                            } else {
                                p.isRemove = true;
                            }
                        }
                        if (CRes.random(6) == 0) {
                            GameScreen.addEffectEnd(610, p.frame == 1 ? 0 : 1, p.x / 1000, p.y / 1000, Dir, objMainEff);
                        }
                    }

                    if (p.f / 3 >= fraImgSubEff.frameCount || p.isRemove) {
                        points.removeElement(p);
                        i--;
                    }
                }
                if (timer >= fRemove && points.size() == 0) {
                    removeEff();
                }
                break;
            }
            case 633: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            case 634: {
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
            default: {
                // Any unlisted type simply ends when timer reaches fRemove.
                if (timer >= fRemove) {
                    removeEff();
                }
                break;
            }
        }
    }

    private void updateStarfall() {
        x += velX;
        y += velY;
        // On ticks 2, 4 and 6, x snaps back to fixedX minus am_duong * 24, undoing the movement
        // since the last snap.
        if (timer == 2 || timer == 4 || timer == 6) {
            x = fixedX - am_duong * 24;
        }
        if (timer >= 7) {
            // From tick 7, velX changes by twice am_duong each tick while it is at most 20.
            if (velX <= 20) {
                velX += (am_duong << 1);
            }
        }
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.update();
            if (frame == 0) {
                if (po.f == 2) {
                    po.frame = 0;
                }
            }
            if (po.f >= po.fRe) {
                points.removeElement(po);
                i--;
            }
        }
        if (timer < fRemove) {
            if (frame == 1) {
                // mframe is indexed by timer only while timer < fRemove, so it needs at least
                // fRemove entries. Each spawn is a column of mframe[timer] + 1 points, 20 apart and
                // centred on y. For 2 that gives y - 20, y and y + 20; the middle one gets fRe 4
                // and the ends 2.
                for (int j = 0; j <= mframe[timer]; j++) {
                    Point po = new Point();
                    po.x = x;
                    po.y = y - mframe[timer] * 10 + j * 20;
                    if (mframe[timer] >= 2) {
                        if (mframe[timer] == 2) {
                            if (j == 1) {
                                po.fRe = 4;
                            } else {
                                po.fRe = 2;
                            }
                        } else if (mframe[timer] == 3) {
                            if (j == 1 || j == 2) {
                                po.fRe = 4;
                            } else {
                                po.fRe = 2;
                            }
                        } else {
                            if (j == 2) {
                                po.fRe = 6;
                            } else {
                                if (j == 1 || j == 3) {
                                    po.fRe = 4;
                                } else {
                                    po.fRe = 2;
                                }
                            }
                        }
                    } else {
                        po.fRe = 2;
                    }
                    points.addElement(po);
                }
            } else if (mframe[timer] == 2) {
                Point po = new Point();
                po.x = x;
                po.y = y;
                po.frame = 1;
                po.fRe = 4;
                points.addElement(po);
            }

        }
        if (timer >= fRemove) {
            if (points.size() == 0) {
                removeEff();
            }
        }
    }

    private void updateRain() {
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.f++;
            if (po.f >= 3) {
                points.removeElement(po);
                i--;
            }
        }
        if (timer >= fRemove) {
            if (points.size() == 0) {
                removeEff();
                return;
            }
        } else if ((variant == 2 || variant == 3) && timer % 2 == 0) {
            Point po = new Point(x + CRes.random(15), y + CRes.random(20));
            points.addElement(po);
        }
    }

    private void updateWave() {
        if (timer == fRemove) {
            applyEffect(1, target);
            if (variant == 1) {
                GameScreen.addEffectEnd(25, 0, startX, startY, Dir, objMainEff);
            } else {
                GameScreen.addEffectEnd(8, 0, startX, startY, Dir, objMainEff);
            }
            GameScreen.addEffectEnd(93, 2, startX, startY, Dir, objMainEff);
        }
        if (timer >= fRemove) {
            if (points.size() == 0) {
                removeEff();
            }
        } else {

            if (timer > 0) {
                if (variant == 1) {
                    Point po = new Point(x, y);
                    points.addElement(po);
                }
                x += velX;
                y += velY;
            }
        }

        if (timer == 1) {
            if (target != null) {
                startY = target.y - target.hOne / 2;
            }
            // These locals are not the particle fields particleSize_D and radius, which stay unchanged here.
            int rX = startX - x;
            int rY = startY - y;
            vMax = 14;
            setSpeed(rX, rY, null);
            // The flight lasts two more ticks, so the impact at timer == fRemove fires at the
            // extended value.
            fRemove += 2;
        }
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.f++;
            if (po.f >= 4) {
                points.removeElement(po);
                i--;
            }
        }

    }

    private void updateShockwave() {
        if (timer < fRemove && timer % 2 == 0) {
            Point po = new Point();
            po.x = x + CRes.random(20);
            po.y = y + CRes.random(20);
            if (typeEffSkill == 138) {
                po.frame = CRes.random(2);
            }
            points.addElement(po);
        }
        if (timer > fRemove) {
            if (points.size() == 0) {
                removeEff();
            }
        }
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.f++;
            if (po.f >= 6) {
                points.removeElement(po);
                i--;
            }
        }
    }

    private void updateChase() {
        // There is no return here, so the rest of this update still runs, with timer at -1.
        if (timer >= fRemove) {
            removeEff();
        }
        if (timer == 0) {
            int a = 0;
            for (int j = 0; j < 8; j++) {
                Point po = new Point(x + CRes.cos(a) * 45 / 1000, y + CRes.sin(a) * 35 / 1000);
                points.addElement(po);
                a += 45;
            }
        }
        int temp = 0;
        if (timer == 3) {
            int a = 0;
            for (int j = 0; j < 12; j++) {
                Point po = new Point(x + CRes.cos(a) * 75 / 1000, y + CRes.sin(a) * 45 / 1000);
                points.addElement(po);
                if ((variant == 11 || variant == 12)) {
                    int tile = GameCanvas.loadmap.getCell(po.x, po.y);
                    if (tile == 0 || tile == 2) {
                        extraPoints.addElement(po);
                        GameScreen.addEffectEnd(110, 0, po.x, po.y, Dir, objMainEff);
                    }
                }
                a += 30;
            }
        }
        if (timer == 6) {
            // variant 12 skips the 24-point ring. Only variant 1 marks points on tiles 0 or 2 here.
            if (variant != 12) {
                int a = 0;
                for (int j = 0; j < 24; j++) {
                    temp++;
                    Point po = new Point(x + CRes.cos(a) * 85 / 1000, y + CRes.sin(a) * 55 / 1000);
                    points.addElement(po);
                    if (variant == 1) {
                        int tile = GameCanvas.loadmap.getCell(po.x, po.y);
                        if (tile == 0 || tile == 2) {
                            extraPoints.addElement(po);
                            if (temp % 2 == 0) {
                                GameScreen.addEffectEnd(110, 0, po.x, po.y, Dir, objMainEff);
                            }
                        }
                    }
                    a += 15;
                }
            }
        }
        if (timer == 10) {
            if (variant == 11) {
                int a = 0;
                for (int j = 0; j < 32; j++) {
                    temp++;
                    Point po = new Point(x + CRes.cos(a) * 115 / 1000, y + CRes.sin(a) * 80 / 1000);
                    points.addElement(po);
                    if (variant == 11) {
                        int tile = GameCanvas.loadmap.getCell(po.x, po.y);
                        if (tile == 0 || tile == 2) {
                            extraPoints.addElement(po);
                            if (temp % 2 == 0) {
                                GameScreen.addEffectEnd(110, 0, po.x, po.y, Dir, objMainEff);
                            }
                        }
                    }
                    a += 11;
                }
            }
        }
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.f++;
            if (po.f >= 3) {
                points.removeElement(po);
                i--;
            }
        }
        int k = 0;
        // Points in extraPoints are the same objects as in points, so while a point sits in both, its f
        // rises by 2 per tick. A point placed at tick 3 reaches f 2, then 4 at tick 4, and leaves
        // points. It hits 8 at tick 8, five ticks after placement.
        for (int i = 0; i < extraPoints.size(); i++) {
            Point po = (Point) extraPoints.elementAt(i);
            po.f++;
            if (po.f >= 8) {
                if (k % 2 == 0) {
                    GameScreen.addEffectEnd(63, 0, po.x, po.y, Dir, objMainEff);
                }
                k++;
                extraPoints.removeElement(po);
                i--;
            }
        }

    }

    private void updateRing() {
        for (int i = 0; i < points.size(); i++) {
            Line po = (Line) points.elementAt(i);
            po.step();
            if (timer >= fRemove) {
                points.removeElement(po);
                i--;
            }
        }
        if (timer >= fRemove) {
            // At the end of a cycle all lines are already dropped. Once durationMs has passed since
            // startTime the effect ends. Otherwise a new cycle of 4 to 6 ticks starts with fresh
            // lines built from particleSize_D, radius and particleSize_S.
            if (GameCanvas.timeNow - startTime >= durationMs) {
                points.list.removeAllElements();
                removeEff();
                return;
            }
            fRemove = CRes.random(4, 6);
            timer = 0;
            initParticles(vMax, particleSize_D, radius, 0, particleSize_S);
        }

    }

    private void updateSwirl() {
        for (int i = 0; i < points.size(); i++) {
            Line po = (Line) points.elementAt(i);
            {
                po.step();
            }
            if (timer >= fRemove) {
                points.removeElement(po);
                i--;
            }
        }
        if (timer >= fRemove) {
            if (GameCanvas.timeNow - startTime >= durationMs) {
                points.list.removeAllElements();
                removeEff();
                return;
            }
            fRemove = CRes.random(4, 6);
            timer = 0;
            // This is the same restart as updateRing, but initParticles gets 10 instead of 0.
            initParticles(vMax, particleSize_D, radius, 10, particleSize_S);
        }
    }

    private void updateBurn() {
        if (timer == fRemove) {
            applyEffect(1, target);
            GameScreen.addEffectEnd(25, 0, startX, startY, Dir, objMainEff);
        }
        if (timer >= fRemove) {
            if (points.size() == 0) {
                removeEff();
            }
        } else if (timer > 0) {
            Point po = new Point(x, y);
            points.addElement(po);
            x += velX;
            y += velY;
        }
        if (timer == 1) {
            if (target != null) {
                startY = target.y - target.hOne / 2;
            }
            int rX = startX - x;
            int rY = startY - y;
            vMax = 14;
            setSpeed(rX, rY, null);
            fRemove += 2;
        }
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.f++;
            if (po.f >= 4) {
                points.removeElement(po);
                i--;
            }
        }
    }

    private void updateSpiral() {
        if (timer == fRemove && target != null) {
            applyEffect(1, target);
            if (variant == 5) {
                GameScreen.addEffectEnd(25, 4, startX, startY, Dir, objMainEff);
            } else {
                GameScreen.addEffectEnd(25, 0, startX, startY, Dir, objMainEff);
            }
        }
        if (timer >= fRemove) {
            // The marker appears only when a target exists. Variant 5 spawns it as variant 3.
            if (timer == fRemove && target != null) {
                int tp = 0;
                if (variant == 5) {
                    tp = 3;
                }
                GameScreen.addEffectEnd(93, tp, x, y, Dir, objMainEff);
            }
            if (points.size() == 0) {
                removeEff();
            }
        } else {
            if (variant > 0) {
                Point po = new Point(x, y);
                points.addElement(po);
            }
            x += velX;
            y += velY;
        }
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.f++;
            if (po.f >= 3) {
                points.removeElement(po);
                i--;
            }
        }
    }

    private void updateOrbit() {
        if (timer == fRemove) {
            applyEffect(1, target);
            if (target != null) {
                // This runs only when timer == fRemove, so variant 0 is used only when fRemove is
                // below 3.
                GameScreen.addEffectEnd(19, timer / 3 == 0 ? 0 : 1, target.x, target.y - target.hOne / 2, Dir, objMainEff);
                GameScreen.addEffectEnd(93, 0, target.x, target.y - target.hOne / 2, Dir, objMainEff);
                if (variant == 2) {
                    GameScreen.addEffectEnd(108, 6, target.x, target.y - target.hOne / 2, Dir, objMainEff);
                }
            }
        }
        if (timer >= fRemove) {
            if (points.size() == 0) {
                removeEff();
            }
        } else {
            if (variant == 2) {
                Point po = new Point(x, y - 16);
                points.addElement(po);
                Point po2 = new Point(x, y + 16);
                points.addElement(po2);
            }
            x += velX;
            y += velY;
        }
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.f++;
            if (po.f >= 3) {
                points.removeElement(po);
                i--;
            }
        }
    }

    private void updateCloud() {
        if (target != null) {
            x = target.x;
            if (variant == 0) {
                // variant 0 sits half of hOne above the target's y, and variant 1 sits hOne plus 8 above
                // it. Other kinds keep their position but still follow the target in x.
                y = target.y - target.hOne / 2;
            } else if (variant == 1) {
                y = target.y - target.hOne - 8;
            }
        }
        if (timer >= fRemove) {
            removeEff();
        }

    }

    private void updateTrail() {
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.update();
            po.vy++;
        }
        if (timer >= fRemove) {
            removeEff();
        }
    }

    private void updateSeek() {
        if (timer == 10) {
            levelPaint = -1;
        }
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.update();
            if (po.f < po.fSmall) {
                po.vy++;
            } else if (po.f == po.fSmall) {
                po.vx = 0;
                po.vy = 0;
                int tile = GameCanvas.loadmap.getCell(po.x, po.y);
                if (tile == 0 || tile == 2) {
                } else {
                    po.f = 100;
                }
            }
            if (po.f >= 100 || po.f >= po.fRe) {
                points.removeElement(po);
                i--;
            }
        }
        if (timer >= fRemove) {
            removeEff();
        }
    }

    private void updateSliding() {
        if (timer == 10) {
            levelPaint = -1;
        }
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.update();
            if (po.subType == 1) {
                if (po.f > po.fRe - 2) {
                    po.frame = 2 - (po.fRe - po.f);
                }
                if (po.frame > 2 || po.frame < 0) {
                    po.frame = 2;
                }
            }
            if (po.f < po.fSmall) {
                po.vy++;
            } else if (po.f == po.fSmall) {
                po.vx = 0;
                po.vy = 0;
                int tile = GameCanvas.loadmap.getCell(po.x, po.y);
                if (tile != 0 && tile != 2) {
                    po.f = 100;
                } else if (typeEffSkill != 115) {
                    int random = CRes.random(2);
                    if (random == 0) {
                        if ((po.frame == 2 || po.frame == 3)) {
                            po.subType = 1;
                            po.frame = 0;
                        }
                    }
                }
            }
            if (po.f >= 100 || po.f >= po.fRe) {
                points.removeElement(po);
                i--;
            }
        }
        if ((timer >= fRemove && points.size() == 0) || timer >= 80) {
            removeEff();
        }
    }

    private void updateFocusBurst() {
        if (timer <= fRemove) {
            for (int i = 0; i < 3; i++) {
                Point po = new Point(x + CRes.random(4), y + CRes.random(4));
                po.f = CRes.random(3);
                points.addElement(po);
            }
            x += velX;
            y += velY;
        }
        if (timer == fRemove) {
            GameScreen.addEffectEnd(1, 0, startX, startY, Dir, objMainEff);
        }
        if (timer >= fRemove && points.size() == 0) {
            removeEff();
        }
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.y += 2;
            po.f++;
            if (po.f >= 4) {
                points.removeElement(po);
                i--;
            }
        }
    }

    private void updateGather() {
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.f++;
            if (po.f >= po.fRe) {
                points.removeElement(po);
                i--;
            }
        }
        if (timer == 2) {
            Point po = new Point();
            po.x = x;
            po.y = y;
            po.fRe = 6;

            po.fraImgEff = new FrameImage(variant + 1, 55, 55);
            points.addElement(po);
        }

        if (timer >= fRemove) {
            if (points.size() == 0) {
                removeEff();
            }
        }
    }

    private void updateDrift() {
        if (visibleTarget) {
            if (timer % 2 == 0) {
                for (int i = 0; i < 3; i++) {
                    Point po = new Point(x + CRes.random(4), y + CRes.random(4));
                    po.f = CRes.random(3);
                    points.addElement(po);
                }
            }
            // Ticks 0 to 5 move at the launch speed and ticks 6 to 9 hover. From tick 10
            // moveTo steers.
            if (timer <= 5) {
                x += velX;
                y += velY;
            }
            if (timer == 5) {
                velX = 0;
                velY = 0;
            }
            // switch to steered flight, starting in the facing direction
            if (timer == 10) {
                fRemove = 60;
                vMax = 10000;
                moveType = 2;
                angleDir = 0;
                switch (Dir) {
                    case 0:
                        angleDir = 180;
                        break;
                    case 2:
                        angleDir = 0;
                        break;
                    default:
                        break;
                }
                speed = 4096;
                velX = 0;
                velY = 0;
                moveCount = 0;
                targetX = speed * CRes.cos(angleDir) >> 10;
                targetY = speed * CRes.sin(angleDir) >> 10;
            }
            if (timer >= 10) {
                moveTo(target);
            }
        } else if (points.size() == 0) {
            removeEff();
            GameScreen.addEffectEnd(91, 0, x, y, Dir, objMainEff);
        }
        for (int i = 0; i < points.size(); i++) {
            Point po = (Point) points.elementAt(i);
            po.y += 2;
            po.f++;
            if (po.f >= 6) {
                points.removeElement(po);
                i--;
            }
        }
    }

    @Override
    public final void onFinish() {
        // typeEffSkill 22 fades out through updateDrift instead of ending at once.
        if (typeEffSkill == 22) {
            visibleTarget = false;
        } else {
            removeEff();
        }
    }

    @Override
    public final void removeEff() {
        finished = true;
        // Setting timer to -1 also keeps later timer-keyed steps in the same update from firing,
        // since none of them match -1.
        timer = -1;
    }
}
