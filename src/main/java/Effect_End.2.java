/**
 * Visual effect whose frames, lifetime and motion are chosen in initByType from typeEffSkill and
 * the byte variant.
 */
public final class Effect_End extends MainEffect {
    private byte variant = 0;
    /**
     * Holds the sub-points created by cases 11, 95, 111, 146 and 180.
     */
    private MyVector points = new MyVector();
    private MyVector extraPoints = new MyVector();
    private int randFrame = 0;
    private int counter = 0;
    private int auxValue;
    private MainObject target;
    private boolean active = true;
    private int[] frameSeq;
    private int[][] seqTable;
    private long timeMark;
    private int particleSize_S = 0;
    /**
     * Copy of variant kept by the particle cases 30, 85, 144 and 145.
     */
    private int savedVariant = 0;
    private int particleSize_D;
    private int radius;

    // Sets up frames, speed and lifetime according to the effect's type.
    private void initByType() {
        // These offsets are taken before the switch runs, so any later change to x or y does not
        // affect them. Only case 23 reads them; it aims with them after initType23 has run.
        int dx = targetX - x;
        int dy = targetY - y;
        // Type ids with no case here, such as 43, 67 and 94, reach default and leave every field
        // as it was. Cases 129 and 166 also set nothing.
        switch (typeEffSkill) {
            case 0: {
                moveType = 2;
                fRemove = 6;
                fraImgEff = new FrameImage(3, 30, 50);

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
                    // Spawns a type 47 effect with variant one lower, so variant 1 spawns variant
                    // 0. Only variants above 0 do this.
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
                vMax = 100;
                fraImgEff = new FrameImage(298, 24, 24, 6);
                if (variant == 1 || variant == 2 || variant == 3)
                {
                    if (variant == 2 || variant == 3)
                        fraImgEff = new FrameImage(299, 26, 26, 2);
                    fraImgSubEff = new FrameImage(27, 24, 24);
                    if (variant == 3)
                        fraImgSub2Eff = new FrameImage(326, 26, 26, 3);
                }
                if (objMainEff != null)
                    indexEff = objMainEff.indexEff_1;
                moveType = 1;
                fRemove = CRes.random(12, 20);
                // Position is scaled by 100 from here on. initScatter is called after the scaling,
                // so it sees the scaled coordinates.
                x *= 100;
                y *= 100;
                initScatter();
                break;
            case 7:
                objFireMain = objMainEff;
                fraImgEff = new FrameImage(12, 15, 15);
                vMax = 24;
                fRemove = 20;
                y -= 6;
                if (Dir == 0)
                    x -= 20;
                else
                    x += 20;
                // objMainEff must be non-null for this type. It is copied into objFireMain and
                // dereferenced here.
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
                fraImgEff = new FrameImage(15 + CRes.randomInt(3), 55, 55, 40, 40);
                moveType = 2;
                fRemove = 6;
                break;
            case 11: {
                // CRes.randomInt(2) shifted left by one adds 0 or 2, so variant becomes 14 or 16.
                // It then serves as the image id for the single point added below.
                variant = (byte) (14 + (CRes.randomInt(2) << 1));
                Point obj;
                (obj = new Point()).x = x;
                obj.y = y;
                obj.fRe = 6;
                if (variant == 14)
                    obj.fraImgEff = new FrameImage(variant, 55, 55);
                else
                    obj.fraImgEff = new FrameImage(variant, 55, 55, 40, 40);
                // The point carries its own lifetime, fRe 6, in addition to the effect's fRemove.
                points.addElement(obj);
                moveType = 2;
                fRemove = 6;
                GameScreen.addEffectEnd(93, 0, x, y, Dir, objMainEff);
                break;
            }
            case 12:
                fraImgEff = new FrameImage(36, 28, 28);
                if (variant == 1)
                {
                    fraImgEff = new FrameImage(106, 28, 28);
                    GameScreen.addEffectEnd(36, 0, x, y, Dir, objMainEff);
                }
                moveType = 2;
                fRemove = 6;
                break;
            case 13:
                // The aim point is refreshed from the live target, at half its height, before the
                // offsets are taken.
                if (target != null)
                {
                    targetX = target.x;
                    targetY = target.y - target.hOne / 2;
                }
                // mx_ and my_ are scoped to the whole switch block, not just case 13. Case 27
                // assigns them before reading them, as Java requires. Putting case 13 in its own
                // braces would stop case 27 from compiling.
                int mx_ = targetX - x;
                int my_ = targetY - y;
                if (variant == 3 || variant == 4 || variant == 5)
                {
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
                // vMax is assigned before moveToward in every case that aims: 13, 23, 27, 75, 78
                // and 178.
                moveToward(mx_, my_, (Point_Focus) null);
                // Each case 13 branch sets fraImgEff, so frameCount is always available for the
                // random start frame.
                randFrame = CRes.randomInt(fraImgEff.frameCount);
                break;
            case 14:
                fraImgEff = new FrameImage(42, 53, 48);
                speedY = 4;
                fRemove = 4;
                moveType = 2;
                break;
            case 15:
                objFireMain = objMainEff;
                fRemove = 15;
                break;
            case 16:
                // variant is signed, so negative values choose the other image.
                if (variant < 0)
                    fraImgEff = new FrameImage(301, 80, 32, 3);
                else
                    fraImgEff = new FrameImage(300, 80, 25, 3);
                fRemove = 3;
                if (objMainEff != null)
                    indexEff = objMainEff.indexEff_1;
                moveType = 2;
                // The sign convention here is Dir 2 for positive speedX and anything else for
                // negative. Cases 72, 132 and 135 use the same convention.
                speedX = -4;
                if (Dir == 2)
                    speedX = 4;
                break;
            case 17:
                fraImgEff = new FrameImage(39, 53, 28);
                // Lifetime is whatever the caller passed as variant. Cases 88 and 142 create this
                // type with CRes.random(20, 30) for that purpose. Because variant is a byte, the
                // lifetime cannot exceed 127.
                fRemove = variant;
                levelPaint = -1;
                break;
            case 18:
                fraImgEff = new FrameImage(33, 62, 42, 40, 27);
                fRemove = 10;
                moveType = 2;
                speedY = -2;
                break;
            case 19:
                if (variant == 0)
                {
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
                randFrame = CRes.randomInt(8);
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
                moveToward(dx, dy, (Point_Focus) null);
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
                // The horizontal anchor sits 5 pixels off x: +5 when Dir is 0 and -5 otherwise.
                fixedX = x - 5;
                if (Dir == 0)
                    fixedX = x + 5;
                moveType = 2;
                fRemove = 6;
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
                frameSeq = new int[]
                        {
                         0, 1, 2, 0, 3};
                if (variant == 1)
                {
                    fRemove = 4;
                    frameSeq = new int[]
                            {
                             0, 2, 0};
                }
                break;
            case 27:
                if (target != null)
                {
                    targetX = target.x;
                    targetY = target.y;
                }
                mx_ = targetX - x;
                my_ = targetY - y;
                fraImgEff = new FrameImage(72, 32, 60);
                fraImgSubEff = new FrameImage(27, 24, 32);
                moveType = 2;
                vMax = 12;
                moveToward(mx_, my_, (Point_Focus) null);
                break;
            case 28:
                moveType = 1;
                fraImgEff = new FrameImage(9, 63, 21);
                fRemove = 24;
                speedY = -3;
                // objFireMain is not assigned in this case, so the position follows it only if an
                // earlier step set it.
                if (objFireMain != null)
                {
                    x = objFireMain.x;
                    y = objFireMain.y - objFireMain.hOne / 2;
                }
                // The position is updated before the type 50 effect is spawned, so that effect
                // starts at the same point.
                GameScreen.addEffectEnd(50, 0, x, y, Dir, objMainEff);
                break;
            case 29:
                fixedX = x;
                fixedY = y;
                fRemove = 20;
                fraImgEff = new FrameImage(74, 60, 74);
                fraImgSubEff = new FrameImage(75, 82, 25);
                fraImgSub2Eff = new FrameImage(18, 20, 21);
                break;
            case 30:
                savedVariant = variant;
                // From here on the position is kept at 1000 times its pixel value, not the factor
                // of 100 used by cases 6 and 87.
                fixedX = x * 1000;
                fixedY = y * 1000;
                fRemove = CRes.random(4, 6);
                vMax = 5;
                particleSize_D = 10;
                radius = 20;
                particleSize_S = 4;
                // The particle settings are stored in fields and then passed to initParticles.
                // Cases 85, 144 and 145 differ only in these numbers and in the fourth argument.
                initParticles(vMax, particleSize_D, radius, 0, particleSize_S);
                break;
            case 31:
                initType31();
                break;
            case 32:
                initType32();
                break;
            case 33:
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
                speedX = CRes.randomSigned(2);
                speedY = -3;
                fRemove = CRes.random(7, 12);
                break;
            case 37:
                fixedX = x;
                fixedY = y;
                fRemove = 20;
                fraImgEff = new FrameImage(69, 14, 48);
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
            // Types 46 and 159 share the same setup.
            case 159:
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
                fRemove = 16;
                if (Dir == 0)
                    x -= 20;
                else
                    x += 20;
                // As in case 7, objMainEff must be non-null because its y and hOne are read.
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
                // Worked numbers: a bonus sum of 50 gives 12 / 1.5 = 8. A sum of 25 gives 9.6,
                // which the cast truncates to 9. A sum of 1200 gives 0.92, which truncates to 0
                // and is raised to 1. A sum of exactly -100 divides by 0.0 and gives infinity,
                // which the int cast turns into Integer.MAX_VALUE.
                if ((nTmp = (int) (12 / (1 + (double)(GameCanvas.percentBonus + GameCanvas.percentBonusExtra) / 100))) <= 0)
                    nTmp = 1;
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
                if (target != null)
                {
                    x = target.x;
                    y = target.y;
                }
                break;
            case 56:
                fraImgEff = new FrameImage(8, 40, 47, 40, 47);
                fRemove = 4;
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
                if (LoadMap.mapType == 2)
                    fraImgEff = new FrameImage(154, 20, 15);
                else
                    fraImgEff = new FrameImage(151, 20, 15);
                // Lifetime grows with horizontal distance and is forced to be odd. For example,
                // targetX - x = 45 gives 20 + 4 = 24, which becomes 25.
                fRemove = 20 + CRes.abs(targetX - x) / 10;
                if (fRemove % 2 == 0)
                    fRemove++;
                speedX = 10;
                // speedX points toward targetX. It is 10 or -10 whatever the distance.
                if (targetX < x)
                    speedX = -10;
                break;
            case 63:
                levelPaint = -1;
                // Variants up to 2 pick a random frame. Higher variants name the frame directly.
                if (variant <= 2)
                    frame = CRes.randomInt(3);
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
                GameScreen.addEffectEnd(59, 0, x, y - 10, Dir, objMainEff);
                break;
            case 69:
                // startTime is stamped when the effect is set up, and delayTime is counted from
                // it.
                startTime = GameCanvas.timeNow;
                initSubEffects(2);
                delayTime = 3000;
                break;
            case 70:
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
                speedX = -3;
                if (Dir == 2)
                    speedX = 3;
                break;
            case 73:
                vMax = 2;
                // vMax must be set before this line because it is the divisor. For example,
                // targetX - x = 30 gives 1 + 30 / 2 = 16.
                fRemove = 1 + CRes.abs(targetX - x) / vMax;
                break;
            case 74:
                vMax = 2;
                // Same lifetime rule as case 73. Only levelPaint differs.
                fRemove = 1 + CRes.abs(targetX - x) / vMax;
                levelPaint = -1;
                break;
            case 75:
                vMax = 5;
                fraImgEff = new FrameImage(192, 25, 25);
                fraImgSubEff = new FrameImage(51, 9, 9);
                fraImgSub2Eff = new FrameImage(52, 5, 5);
                moveToward(targetX - x, targetY - y, (Point_Focus) null);
                break;
            case 76:
                initType76();
                break;
            case 77:
                moveType = 2;
                fraImgEff = new FrameImage(85, 34, 34, 28, 28);
                // nTmp is declared in case 53 and reused here through the shared switch scope. The
                // formula and the clamp to 1 are the same as in case 53.
                if ((nTmp = (int) (12 / (1 + (double)(GameCanvas.percentBonus + GameCanvas.percentBonusExtra) / 100))) <= 0)
                    nTmp = 1;
                fRemove = nTmp;
                break;
            case 78:
                vMax = 8;
                fraImgEff = new FrameImage(192, 25, 25);
                fraImgSubEff = new FrameImage(51, 9, 9);
                fraImgSub2Eff = new FrameImage(52, 5, 5);
                moveToward(targetX - x, targetY - y, (Point_Focus) null);
                break;
            case 79:
                // The image is created on first use and stored in AvMain.frameMarks. Later type 79
                // effects reuse that same object.
                if (AvMain.frameMarks == null)
                {
                    AvMain.frameMarks = new FrameImage(mImage.createImage("/interface/levelup.png"),
                            115, 35);
                }
                fraImgEff = AvMain.frameMarks;
                speedY = -3;
                // Odd variants rise more slowly, at -2 instead of -3.
                if (variant % 2 == 1)
                    speedY = -2;
                fRemove = 18;
                // variant selects the frame within the shared image.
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
                vMax = 100;
                fraImgEff = new FrameImage(80, 30, 15);
                moveType = 2;
                fRemove = CRes.random(6, 12);
                // Same order as case 6: scale x and y by 100 first, then call initScatter.
                x *= 100;
                y *= 100;
                initScatter();
                break;
            case 88:
                fraImgEff = new FrameImage(46, 70, 100, 49, 70);
                frameSeq = new int[]
                        {
                         0, 0, 0, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 4, 4, 4, 4, 4};
                // Lifetime is tied to the sequence length, 21 here, so editing the array changes
                // how long the effect lasts.
                fRemove = frameSeq.length;
                // This spawns a type 17 effect whose lifetime comes from its variant argument (see
                // case 17). It does not depend on this effect's frame sequence.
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
                int nQuantiy = CRes.random(5, 8);
                for (int i = 0; i < nQuantiy; i++)
                {
                    Point obj1;
                    (obj1 = new Point(CRes.randomSigned(20), CRes.randomInt(10))).y2 = obj1.y;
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
                fRemove = 10;
                fraImgEff = new FrameImage(101, 40, 47);
                break;
            case 107:
                // Type 107 reuses the type 59 setup unchanged.
                initType59();
                break;
            case 108:
                // initType108 still runs after doneFlag is set. Only case 143 returns early.
                if (GameCanvas.isEffectReduced())
                    doneFlag = true;
                initType108();
                break;
            case 109:
                // The setup below still runs in reduced-effect mode. Only doneFlag is added.
                if (GameCanvas.isEffectReduced()) {
                    doneFlag = true;
                }
                fraImgEff = new FrameImage(223, 19, 15);
                moveType = 2;
                // This must follow the moveType assignment. With moveType 2, a 4-frame image lives
                // for 8.
                fRemove = moveType * fraImgEff.frameCount;
                // The offsets use the size of the image just created. That is why fraImgEff is
                // assigned first.
                y -= fraImgEff.frameHeight;
                if (Dir == 2) {
                    x -= fraImgEff.frameWidth;
                }
                break;
            case 110:
            // Types 110 and 115 use the type 59 setup, plus the reduced-effect flag.
            case 115:
                if (GameCanvas.isEffectReduced())
                    doneFlag = true;
                initType59();
                break;
            case 111:
                fRemove = 60;
                fraImgEff = new FrameImage(238, 30, 73);
                fraImgSubEff = new FrameImage(67, 3, 25, 1);
                fraImgSub2Eff = new FrameImage(239, 38, 22, 38, 22);
                for (int i = 0; i < 3; i++)
                {
                    Point obj1 = new Point(CRes.randomSigned(20), -5 + CRes.randomInt(10));
                    obj1.vy = -CRes.random(12, 20);
                    // Each point starts on a random frame of fraImgSubEff, so that image must be
                    // assigned before this loop.
                    obj1.frame = CRes.randomInt(fraImgSubEff.frameCount);
                    points.addElement(obj1);
                }
                break;
            case 112:
                levelPaint = -1;
                fraImgEff = new FrameImage(246, 49, 21, 35, 15, 4);
                fRemove = 40;
                break;
            case 113:
                fraImgEff = new FrameImage(252, 62, 64, 40, 41);
                fraImgSubEff = new FrameImage(174, 40, 40, 4);
                vMax = 12;
                if (variant == 2)
                    vMax = 14;
                fRemove = 10;
                angle = CRes.randomInt(90);
                break;
            case 114:
                speedX = 3;
                if (Dir == 0)
                    speedX = -3;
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
                if (CRes.randomInt(3) == 0)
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
                // variant is capped at 3. Anything higher behaves as 3 from here on.
                if (variant > 3)
                    variant = 3;
                break;
            case 124:
                fraImgEff = new FrameImage(246, 49, 21, 4);
                frameSeq = new int[]
                        {
                         3, 1, 0, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 0, 1, 2, 3};
                // The lifetime equals the sequence length of 28 entries, counting the long run of
                // 5s.
                fRemove = frameSeq.length;
                levelPaint = -1;
                break;
            case 125:
                frameSeq = new int[]
                        {
                         0, 1, 2, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 2, 1, 0};
                // The lifetime is the 18-entry sequence length.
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
                break;
            case 130:
                initType130();
                break;
            case 131:
                fraImgEff = new FrameImage(306, 38, 22, 3);
                break;
            case 132:
                fraImgEff = new FrameImage(309, 78, 70, 4);
                if (variant == 0)
                {
                    fRemove = 4;
                    moveType = 1;
                    speedX = -6;
                    if (Dir == 2)
                        speedX = 6;
                } else
                {
                    fRemove = 16;
                    moveType = 1;
                    speedX = -16;
                    if (Dir == 2)
                        speedX = 16;
                }
                break;
            case 133:
                if (variant == 1)
                    fraImgEff = new FrameImage(314, 96, 39);
                else
                    fraImgEff = new FrameImage(312, 121, 77);
                fRemove = 30;
                levelPaint = -1;
                break;
            case 134:
                fraImgEff = new FrameImage(314, 96, 39);
                fraImgSubEff = new FrameImage(315, 77, 54, 3);
                fRemove = 30;
                levelPaint = -1;
                break;
            case 135:
                fraImgEff = new FrameImage(320, 62, 44);
                fRemove = 4;
                moveType = 2;
                speedX = -20;
                if (Dir == 2)
                    speedX = 20;
                break;
            case 136:
                fraImgEff = new FrameImage(321, 52, 70, 3);
                moveType = 1;
                // One row per step. Empty rows are steps with no entries, and new int[1] is the
                // single entry {0}.
                seqTable = new int[][]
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
                // 20 rows, so fRemove is 20. Adding or removing rows changes the lifetime.
                fRemove = seqTable.length;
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
                if (variant == 1)
                    frameSeq = new int[]
                            {
                             0, 0, -1, 1, -1, 0, 0, -1, 1, 1};
                else
                    frameSeq = new int[]
                            {
                             0, 0, -1, 1, -1, 2, 2, -1, 3};
                // The lifetime follows whichever sequence was chosen: 10 entries for variant 1,
                // otherwise 9.
                fRemove = frameSeq.length;
                break;
            case 140:
            // Types 140 and 167 share the same setup.
            case 167:
                initType140();
                break;
            case 141:
                // The variant is kept in frameSuper and also passed to the image.
                frameSuper = variant;
                fraImgEff = new FrameImage(335, 80, 80, (byte) 2, frameSuper);
                fRemove = 8;
                moveType = 2;
                break;
            case 142:
                fraImgEff = new FrameImage(46, 70, 100, 49, 70);
                if (variant == 1)
                    frameSeq = new int[]
                            {
                             0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 4, 4};
                else
                    frameSeq = new int[]
                            {
                             0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 4};
                fRemove = frameSeq.length;
                // As in case 88, the spawned type 17 effect uses the random variant as its
                // lifetime.
                GameScreen.addEffectEnd(17, CRes.random(20, 30), x, y, Dir, objMainEff);
                break;
            case 143:
                // variant is a signed byte, so both bounds are checked. Values outside 0..11 mark
                // the effect done and return before any other field is set. This is the only case
                // that stops early.
                if (variant < 0 || variant > 11)
                {
                    doneFlag = true;
                    return;
                }
                // Image ids run from 338 to 349 for variants 0 to 11.
                fraImgEff = new FrameImage(338 + variant, 1);
                fRemove = 30;
                speedY = -9 + CRes.randomSigned(3);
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
                // The second ring has speed factor 12 and angles 0, 90, 180 and 270. Both rings
                // start from the position scaled by 1000.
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
                // Requires a non-null target. Cases 149 to 158 and 178 all read target fields
                // directly.
                y = target.y;
                break;
            case 150:
                fraImgEff = new FrameImage(367, 35, 14);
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
                // The target is also changed here: its Action becomes 2 and it gets a new Plash.
                target.Action = 2;
                MainSkill msK = new MainSkill((short) 9999, (short) 256);
                target.plash = new Plash(msK, target, (MyVector) null);
                x = target.x + 3;
                if (target.faceDir == 0)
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
                speedY = -6;
                y = target.y - target.hOne;
                fixedY = 0;
                fRemove = 1000;
                break;
            case 157:
                fraImgEff = new FrameImage(382, 58, 80, 3);
                speedX = CRes.randomInt(3);
                if (Dir == 0)
                {
                    speedX = -speedX;
                }
                // The start height depends on gameTick. For example, tick 37 gives 37 % 10 = 7,
                // and 7 << 1 = 14, so y rises by 14. The lift ranges from 0 to 18.
                y -= (GameCanvas.gameTick % 10) << 1;
                fRemove = 15;
                wobble = CRes.randomInt(4);
                levelPaint = -1;
                break;
            case 158: {
                // Dir is taken from the target's facing first, because x, fixedX and am_duong
                // below all depend on it.
                Dir = (byte) target.faceDir;
                fraImgEff = new FrameImage(385, 15, 27);
                fraImgSubEff = new FrameImage(386, 12, 22);
                fraImgSub2Eff = new FrameImage(221, 5, 5, 4);
                fraImgThird = new FrameImage(18, 20, 21);
                fRemove = 130;
                target.Action = 2;
                MainSkill msK = new MainSkill((short) 9999, (short) 257);
                y -= 15;
                target.plash = new Plash(msK, target, (MyVector) null);
                x = target.x + 25;
                // fixedX sits 14 pixels back toward the target. For Dir 2 that is x = target.x +
                // 25 and fixedX = target.x + 11. For Dir 0 it is target.x - 25 and target.x - 11.
                fixedX = x - 14;
                if (Dir == 0)
                {
                    x = target.x - 25;
                    fixedX = x + 14;
                }
                // fixedY keeps the y value already raised by 15 above.
                fixedY = y;
                am_duong = 1;
                // am_duong is 1 except when Dir is 2, where it is -1.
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
                fraImgEff = new FrameImage(392, 101, 44);
                levelPaint = -1;
                fRemove = 190;
                fixedX = x;
                fixedY = y + 24;
                // Like case 69, this stamps its start time during setup.
                startTime = GameCanvas.timeNow;
                break;
            case 164:
                initType164();
                levelPaint = -1;
                break;
            case 166:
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
                if (target != null)
                {
                    x = target.x;
                    y = target.y - target.hOne - 20;
                }

                fraImgEff = new FrameImage(25, 80, 40);
                fraImgSubEff = new FrameImage(329, 56, 31);
                fraImgSub2Eff = new FrameImage(238, 30, 73);
                fraImgThird = new FrameImage(195, 2);
                break;
            case 176:
                fraImgEff = new FrameImage(71, 5);
                fRemove = 5;
                break;
            case 177:
            {
                if (variant == 0)
                {
                    fraImgEff = new FrameImage(mImage.createImage("/interface/pvp3_e.png"), 1);
                } else if (variant == 1)
                {
                    fraImgEff = new FrameImage(mImage.createImage("/interface/pvp4_e.png"), 1);
                }
                speedY = -3;
                // Same rise rule as case 79. Variant 1 rises at -2. Variants other than 0 and 1
                // leave fraImgEff as it was.
                if (variant % 2 == 1)
                    speedY = -2;
                fRemove = 18;
                frame = 0;
                break;
            }
            case 178: {
                fraImgEff = new FrameImage(mImage.createImage("/eff/goal.png"), 4);
                fRemove = 30;
                fraImgSub2Eff = new FrameImage(mImage.createImage("/eff/khungthanh.png"), 1);
                fraImgSubEff = new FrameImage(mImage.createImage("/eff/ball.png"), 4);
                x = target.x;
                y = target.y;
                // The aim point is fixed at 200 to the right and 30 above the target's position.
                // moveToward then raises the aim by a random extra CRes.randomInt(20).
                targetX = x + 200;
                targetY = y - 30;
                speedX = 5;
                speedY = -1;
                vMax = 10;
                moveToward(targetX - x, targetY - y - CRes.randomInt(20), (Point_Focus) null);
                fRemove = 40;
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
                // Same setup as case 63. Only the image id differs.
                if (variant <= 2)
                    frame = CRes.randomInt(3);
                else
                    frame = variant;
                fraImgEff = new FrameImage(730, 25, 21, 3);
                fRemove = CRes.random(30, 50);
                break;
            case 566:
                levelPaint = -1;
                // Same setup as case 66. Only the image id differs.
                fraImgEff = new FrameImage(734, 13, 11, 3);
                fRemove = CRes.random(15, 20);
                break;
            case 608:
                if (GameCanvas.isEffectReduced())
                    doneFlag = true;
                initType608();
                break;
            case 610:
                if (GameCanvas.isEffectReduced())
                    doneFlag = true;
                // Type 610 reuses the type 559 setup, plus the reduced-effect flag.
                initType559();
                break;
            case 612:
                levelPaint = -1;
                // Same setup as case 112. Only the image id differs.
                fraImgEff = new FrameImage(729, 49, 21, 35, 15, 4);
                fRemove = 40;
                break;
            case 613:
                // Same setup as case 113. Only the image ids differ.
                fraImgEff = new FrameImage(736, 62, 64, 40, 41);
                fraImgSubEff = new FrameImage(737, 40, 40, 4);
                vMax = 12;
                if (variant == 2)
                    vMax = 14;
                fRemove = 10;
                angle = CRes.randomInt(90);
                break;
            case 633:
                // Same setup as case 133. Only the image ids differ.
                if (variant == 1)
                    fraImgEff = new FrameImage(738, 96, 39);
                else
                    fraImgEff = new FrameImage(739, 121, 77);
                fRemove = 30;
                levelPaint = -1;
                break;
            case 634:
                // Same setup as case 134. Only the image ids differ.
                fraImgEff = new FrameImage(738, 96, 39);
                fraImgSubEff = new FrameImage(740, 77, 54, 3);
                fRemove = 30;
                levelPaint = -1;
                break;
            default:
                break;
        }
    }

} // END CLASS
