public final class Effect_End extends MainEffect {

    private byte level = 0;
    private MyVector points = new MyVector();
    private MyVector extraPoints = new MyVector();
    private int counterA = 0;
    private int counterB = 0;
    private int fieldValue;
    private MainObject target;
    private boolean active = true;
    private int[] frameSeq;
    private int[][] frameSeqs;
    private long startTime;
    private int[] fadeSeq;
    private int spawnTotal = 0;
    private short itemId = 0;

    private void spawnRandomPoints() {
        // On low graphics the effect removes itself before any image or point is created.
        if (GameCanvas.isLowGraphics()) {
            removeEff();
            return;
        }

        // Levels other than 1 to 3, including 0, fall back to image 54.
        if (level == 3) {
            fraImgEff = new FrameImage(109, 4);
        } else if (level == 2) {
            fraImgEff = new FrameImage(110, 5, 5);
        } else if (level == 1) {
            fraImgEff = new FrameImage(52, 5, 5);
        } else {
            fraImgEff = new FrameImage(54, 5, 5);
        }

        int spawnCount = CRes.random(4, 7);
        for (int i = 0; i < spawnCount; i++) {
            Point point = new Point(x + CRes.randomOffset(5), y + CRes.randomOffset(5));
            point.vx = CRes.randomSignedRange(1, 5);
            // vy starts negative, so the points first move up.
            point.vy = -7 + CRes.random(1, 4);
            point.fRe = CRes.random(10, 14);
            point.frame = CRes.randomInt(fraImgEff.frameCount);
            points.addElement(point);
        }
    }

    private void setupRising() {
        this.fRemove = 15;
        this.fraImgEff = new FrameImage(66, 15, 55, 1);
        this.fraImgSubEff = new FrameImage(67, 3, 25, 1);
        // Starts 150 above the given y, with one point moving down at speedY 30.
        this.y -= 150;
        this.speedY = 30;
        Point point = new Point(this.x, this.y);
        point.vy = this.speedY;
        point.dis = 1;
        point.frame = 0;
        point.fRe = 10;
        this.points.addElement(point);
    }

    private void setupScatter() {
        this.fRemove = 15;
        this.fraImgEff = new FrameImage(66, 15, 55, 1);
        this.fraImgSubEff = new FrameImage(67, 3, 25, 1);

        for (int i = 0; i < 10; i++) {
            // randomInt(30) is subtracted before adding 10, so points start from up to 10 below y
            // to about 19 above it.
            Point point = new Point(this.x + CRes.randomOffset(20), this.y - CRes.randomInt(30) + 10);
            point.vy = -2 - CRes.randomInt(4);
            point.dis = 0;
            point.frame = CRes.randomInt(this.fraImgSubEff.frameCount);
            point.fRe = CRes.random(12, 20);
            this.points.addElement(point);
        }
    }

    private void setupBurst() {
        this.fraImgEff = new FrameImage(199, 30, 16);
        this.fRemove = 10;

        for (int i = 0; i < 4; i++) {
            Point point = new Point();
            point.x = this.x + CRes.randomOffset(10);
            point.y = this.y + CRes.randomOffset(5);
            // (i % 2) << 2 is 0 or 4, so even i starts at vx -2 and odd i at +2. The points
            // alternate left and right before the jitter is added.
            point.vx = -2 + (i % 2 << 2) + CRes.randomOffset(2);
            point.vy = -1 + CRes.randomOffset(3);
            point.frame = CRes.randomInt(2);
            point.fRe = CRes.random(6, 10);
            this.points.addElement(point);
        }
    }

    private void setupTimed() {
        this.timeStart = GameCanvas.timeNow;
        this.fraImgEff = new FrameImage(179, 54, 25);
        this.fraImgSubEff = new FrameImage(121, 32, 32);
        this.lifeTime = 1000;

        // Point coordinates here are relative to the effect; x stays at the Point default. The
        // effect lasts 1000 of GameCanvas.timeNow's units, counted from timeStart.
        for (int i = 0; i < 3; i++) {
            Point point = new Point();
            point.y = -CRes.randomInt(30);
            point.vy = CRes.randomSignedRange(3, 8);
            point.frame = 3 + CRes.randomInt(3);
            this.points.addElement(point);
        }
    }

    private void setupCloud() {
        this.fraImgEff = new FrameImage(51, 9, 9);
        this.fraImgSubEff = new FrameImage(52, 5, 5);
        int total = CRes.random(25, 40);

        for (int i = 0; i < total; i++) {
            Point point = new Point(this.x + CRes.randomOffset(6), this.y + CRes.randomOffset(6));
            point.fRe = CRes.random(20, 30);
            point.vx = CRes.randomSignedRange(1, 6);
            point.vy = CRes.randomSignedRange(1, 6);
            point.frame = CRes.randomInt(3);
            this.points.addElement(point);
        }
    }

    private void setupSpread() {
        this.fRemove = CRes.random(12, 18);
        this.fraImgSubEff = new FrameImage(220, 9, 9, 4);
        this.fraImgEff = new FrameImage(221, 5, 5, 4);
        int total = CRes.random(8, 12);

        for (int i = 0; i < total; i++) {
            Point point = new Point();
            point.x = this.x + CRes.randomOffset(3);
            point.y = this.y + CRes.randomOffset(5);
            point.frame = CRes.randomInt(4);
            point.dis = CRes.randomInt(3);
            point.vy = CRes.randomSignedRange(1, 4) - 5;
            point.vx = CRes.randomInt(6);
            // Even indices flip vx, so the spread alternates sides. randomInt(6) can give 0, which
            // makes a point rise straight up.
            if ((i % 2) == 0) {
                point.vx = -point.vx;
            }
            this.points.addElement(point);
        }
    }

    /**
     * Same as setupSpread except for the image ids 731 and 732.
     */
    private void setupSpreadV2() {
        this.fRemove = CRes.random(12, 18);
        this.fraImgSubEff = new FrameImage(731, 9, 9, 4);
        this.fraImgEff = new FrameImage(732, 5, 5, 4);
        int total = CRes.random(8, 12);

        for (int i = 0; i < total; i++) {
            Point point = new Point();
            point.x = this.x + CRes.randomOffset(3);
            point.y = this.y + CRes.randomOffset(5);
            point.frame = CRes.randomInt(4);
            point.dis = CRes.randomInt(3);
            point.vy = CRes.randomSignedRange(1, 4) - 5;
            point.vx = CRes.randomInt(6);
            if ((i % 2) == 0) {
                point.vx = -point.vx;
            }
            this.points.addElement(point);
        }
    }

    private void setupTopBurst() {
        // Anchored to the screen, not the caller's position: level 0 sits 60 left of centre, any
        // other level 100 right of it, at y 40.
        if (level == 0) {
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
            point.x = this.x + CRes.randomOffset(5);
            point.y = this.y + CRes.randomOffset(7);
            point.frame = CRes.randomInt(this.fraImgEff.frameCount);
            point.dis = CRes.randomInt(2);
            point.vy = -CRes.random(6, 9);
            point.vx = CRes.random(1, 4);
            if ((i % 2) == 0) {
                point.vx = -point.vx;
            }
            this.points.addElement(point);
        }
    }

    private void setupDrops() {
        // Uses the same screen anchor as setupTopBurst. The incoming x and y are discarded.
        if (level == 0) {
            this.x = (MotherCanvas.screenWidth / 2) - 60;
        } else {
            this.x = (MotherCanvas.screenWidth / 2) + 100;
        }

        this.y = 40;
        this.fraImgEff = new FrameImage(204, 7, 7);
        this.fRemove = 12;

        for (int i = 0; i < 6; i++) {
            Point point = new Point(this.x + CRes.randomOffset(30), this.y + CRes.randomOffset(10));
            point.fRe = CRes.random(8, 11);
            point.vy = -CRes.random(5, 7);
            this.points.addElement(point);
        }
    }

    private void setupFrameSeq() {
        this.fraImgEff = new FrameImage(210, 63, 75, 44, 52);
        this.frameSeq = new int[]{0, 0, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 0, 0, 0};
        // The effect lives exactly one pass through frameSeq, which is 20 frames.
        this.fRemove = this.frameSeq.length;
    }

    private void followTarget() {
        this.fraImgEff = new FrameImage(207, 14, 14);
        this.fraImgSubEff = new FrameImage(78, 22, 28);
        this.fRemove = 30;
        // With a null target the position is left unchanged. Level 0 sits 6 right of the target,
        // other levels 6 left.
        if (target != null) {
            if (level == 0) {
                this.x = target.x + 6;
            } else {
                this.x = target.x - 6;
            }
            this.y = this.target.y - (this.target.hOne / 2) + 14;
        }
    }

    private void setupDropsSmall() {
        this.fraImgEff = new FrameImage(204, 7, 7);
        this.fRemove = 12;

        for (int i = 0; i < 4; i++) {
            Point point = new Point(this.x + CRes.randomOffset(20), this.y + CRes.randomOffset(10));
            point.fRe = CRes.random(8, 11);
            point.vy = -CRes.random(5, 7);
            this.points.addElement(point);
        }
    }

    private void setupHoming() {
        this.vMax = 18;
        // target must be non-null here; it is dereferenced directly.
        this.moveToward(this.target.x - this.x, this.target.y - this.y, null);
        this.fraImgEff = new FrameImage(10, 40, 47);
        this.fraImgSubEff = new FrameImage(183, 20, 54);
    }

    private void setupAim() {
        if (this.target != null) {
            this.y -= 25;
            this.vMax = 16;
            this.fraImgEff = new FrameImage(188, 9, 16);
            Point_Focus focus = new Point_Focus();
            int vx = this.target.x - this.x;
            // Aims at the target's vertical middle, which is y minus half of hOne.
            int vy = this.target.y - this.target.hOne / 2 - (this.y - this.target.yOffset);
            Point_Focus aimPoint = this.createFocus(vx, vy, focus, this.x, this.y, this.target.x, this.target.y - this.target.hOne / 2);
            this.points.addElement(aimPoint);
        } else {
            // Without a target the effect ends at once, with no image or points.
            this.ended = true;
        }
    }

    private void setupSkillEnd() {
        this.fRemove = 8;
        // Only typeEffSkill 159 switches the main image; the sub image is the same in both
        // branches.
        if (this.typeEffSkill == 159) {
            this.fraImgEff = new FrameImage(387, 24, 240);
            this.fraImgSubEff = new FrameImage(26, 40, 20);
        } else {
            this.fraImgEff = new FrameImage(24, 15, 240);
            this.fraImgSubEff = new FrameImage(26, 40, 20);
        }
        // Spawns a chained end effect 59 at the same position and facing.
        GameScreen.addEffectEnd(59, 0, this.x, this.y, this.Dir, this.objMainEff);
    }

    private void setupSkillPoints() {
        this.fraImgEff = new FrameImage(283, 22, 28);
        if (this.typeEffSkill == 140) {
            this.fraImgSubEff = new FrameImage(78, 22, 28);
        } else {
            this.fraImgSubEff = new FrameImage(78, 22, 28, 5);
        }
        this.x += CRes.randomOffset(5);
        this.y += CRes.randomOffset(5);

        Point firstPoint = new Point(this.x + CRes.randomOffset(3), this.y + CRes.randomOffset(3));
        firstPoint.frame = 0;
        this.points.addElement(firstPoint);

        Point secondPoint = new Point(this.x + CRes.randomOffset(3), this.y + CRes.randomOffset(3));
        secondPoint.frame = 1;
        this.points.addElement(secondPoint);
        this.fRemove = CRes.random(8, 20);
    }

    private void setupLevelBolts() {
        this.speedX = -10;
        // Dir 2 moves right and any other Dir moves left.
        if (this.Dir == 2) {
            this.speedX = 10;
        }

        if (level == 1) {
            this.fraImgEff = new FrameImage(423, 32, 60);
        } else if (level == 2) {
            this.fraImgEff = new FrameImage(444, 9);
        } else {
            this.fraImgEff = new FrameImage(322, 32, 60);
        }

        this.drawMode = 1;
        this.fRemove = 12;

        // Level 0 makes 3 bolts at y offsets -15, 0 and 15. Level 1 makes 4 at -21 to 21, and
        // level 2 makes 5 at -21 to 35. Each bolt is stepped 6 further back against the direction
        // per index. Any other level sets the image but adds no bolts.
        if (level == 0) {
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
                // The moving effect travels 12 * speedX, which is 120 along the facing direction
                // and matches fRemove 12. For example, with Dir 2 and point.x 100, spawnX is 110
                // and it ends at 230.
                GameScreen.addEffectEndMove(
                        (short) 62, 0,
                        spawnX, point.y - 17,
                        spawnX + (12 * this.speedX), point.y - 17,
                        this.Dir, this.objMainEff
                );
            }
        } else if (level == 1) {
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
                GameScreen.addEffectEndMove(
                        (short) 62, 0,
                        spawnX, point.y - 17,
                        spawnX + (12 * this.speedX), point.y - 17,
                        this.Dir, this.objMainEff
                );
            }
        } else if (level == 2) {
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
                GameScreen.addEffectEndMove(
                        (short) 62, 0,
                        spawnX, point.y - 17,
                        spawnX + (12 * this.speedX), point.y - 17,
                        this.Dir, this.objMainEff
                );
            }
        }
    }

    private void setupSparkRing() {
        this.fraImgEff = new FrameImage(307, 4, 5, 6);
        int total = 20;
        if (GameCanvas.isLowGraphics()) {
            total = 10;
        }
        // spawnTotal records how many points were made, which is 20, or 10 on low graphics. The
        // point offsets are relative to the effect.
        this.spawnTotal = total;

        for (int i = 0; i < total; i++) {
            Point point = new Point();
            point.x = CRes.randomOffset(15);
            point.y = 10 - CRes.randomInt(40);
            point.dis = 1 + CRes.randomInt(3);
            point.vy = -4;
            point.frame = CRes.randomInt(12);
            this.points.addElement(point);
        }
    }

    private void setupBigShot() {
        this.fraImgEff = new FrameImage(302, 16);
        this.fraImgSubEff = new FrameImage(192, 25, 25);
        this.fraImgSub2Eff = new FrameImage(303, 49, 25);
        this.fRemove = 40;
        // x and y are scaled by 100 here so they match speedX and speedY, which are picked in that
        // scale. A speedX of 100 to 300 stands for 1 to 3 unscaled units.
        this.x *= 100;
        this.y *= 100;
        this.speedX = CRes.randomSignedRange(100, 300);
        this.speedY = -CRes.random(600, 700);
        this.vMax = 50;
        // frame takes only the last decimal digit of level.
        this.frame = level % 10;
    }

    private void setupMediumShot() {
        this.fraImgEff = new FrameImage(302, 16);
        this.fRemove = CRes.random(10, 16);
        this.x *= 100;
        this.y *= 100;
        this.speedX = CRes.randomSignedRange(200, 500);
        this.speedY = -CRes.random(400, 600);
        this.vMax = 50;
        this.frame = level % 10;
    }

    private void setupTargetTrail() {
        this.fraImgEff = new FrameImage(302, 16);
        this.fRemove = 40;
        this.vMax = 8;
        // Starts 6 below the owner's vertical middle.
        this.y = this.objMainEff.y - (this.objMainEff.hOne / 2) + 6;
        this.frame = level % 10;
        // Puts the owner into actionState 33 and turns both the owner and this effect toward the
        // target. The start shifts 10 toward the target.
        this.objMainEff.actionState = 33;

        if (this.target.x < this.objMainEff.x) {
            this.Dir = 0;
            this.objMainEff.Dir = 0;
            this.x -= 10;
        } else {
            this.Dir = 2;
            this.objMainEff.Dir = 2;
            this.x += 10;
        }

        this.moveToward(this.target.x - this.x, this.target.y - 10 - this.y, null);
        // moveToward may leave fRemove at zero or below. Clamping it to 1 keeps fadeSeq at least
        // one long, so the write to fadeSeq[0] below cannot throw.
        if (this.fRemove <= 0) {
            this.fRemove = 1;
        }

        // Rises by 3 per frame up to the middle, then falls back by 3 down to 0
        this.fadeSeq = new int[this.fRemove];
        this.fadeSeq[0] = 3;
        // Worked example: fRemove 5 gives peak 2 and the sequence [3, 6, 9, 6, 3]. fRemove 4 gives
        // [3, 6, 9, 6]. Values on the falling side never go below 0.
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

    private void setupWave() {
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

        // fRemove must match the frameSeq length. Levels 1 and 2 override it to 5 and 4, and the
        // other branches keep the 7 set above because their sequences have 7 entries.
        if (level == 1) {
            this.frameSeq = new int[]{3, 4, 4, 4, 3};
            this.fRemove = 5;
        } else if (level == 2) {
            this.frameSeq = new int[]{3, 4, 4, 3};
            this.fRemove = 4;
        } else if (level == 3) {
            this.frameSeq = new int[]{0, 4, 2, 6, 2, 4, 0};
            if (this.Dir == 0) {
                point.vx = -8;
            } else {
                point.vx = 8;
            }
        } else if (level == 4) {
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

    private void setupArc() {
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

        // Each of the 6 frames is shown twice, giving 12 entries that match fRemove.
        this.frameSeq = new int[]{0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
        point.fRe = this.frameSeq.length;
        this.points.addElement(point);
    }

    private void setupRadial() {
        this.fRemove = 25;
        this.vMax = 5;

        for (int i = 0; i < 16; i++) {
            Point point = new Point();
            // Positions are held multiplied by 1000. Velocity is vMax times the CRes.cos or
            // CRes.sin value, and vx is doubled, so the ring spreads twice as far sideways as it
            // does vertically.
            point.x = this.x * 1000;
            point.y = this.y * 1000;
            // The 16 steps of 22.5 cover a full 360 around. Integer division truncates them, so
            // i=1 gives 22, i=3 gives 67 and i=15 gives 337.
            int cosSector = i * 225 / 10;
            point.vx = 2 * CRes.cos(cosSector) * this.vMax;
            int sinSector = i * 225 / 10;
            point.vy = 1 * CRes.sin(sinSector) * this.vMax;
            point.f = 0;
            this.points.addElement(point);
        }
    }

    private void setupItemEffect() {
        MainItem item = null;
        int total = Player.vecInventory.size();

        for (int i = 0; i < total; i++) {
            MainItem candidate = (MainItem) Player.vecInventory.elementAt(i);
            // The first inventory entry whose id equals itemId wins.
            if (candidate.id == itemId) {
                item = candidate;
                break;
            }
        }
        // If no matching item is found, nothing here is set: no image, and fRemove and fadeSeq are
        // unchanged.
        if (item != null) {
            this.fraImgEff = new FrameImage(item.getImageId(), itemId);
            this.fRemove = 40;
            this.vMax = 8;
            this.y = this.objMainEff.y - (this.objMainEff.hOne / 2) + 6;
            this.frame = level % 10;
            this.objMainEff.actionState = 33;

            if (this.target.x < this.objMainEff.x) {
                this.Dir = 0;
                this.objMainEff.Dir = 0;
                this.x -= 10;
            } else {
                this.Dir = 2;
                this.objMainEff.Dir = 2;
                this.x += 10;
            }

            this.moveToward(this.target.x - this.x, this.target.y - 10 - this.y, null);
            if (this.fRemove <= 0) {
                this.fRemove = 1;
            }

            // Builds the same rise-then-fall sequence as setupTargetTrail: steps of 3 up to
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

}
