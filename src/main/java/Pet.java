/**
 * Moves and draws a pet that trails an owner found by ownerId. setup resets the pet's state, looks
 * up the owner and, by typePet, picks a frame table, a sheet row count, a speed and offsets. On
 * each tick, getInfo waits until the owner exists, then moves by vx and vy, picks a target from
 * the local player's focus and calls followOwner to choose a new destination near the owner. paint
 * turns the current Action and frameIndex into a cell of the pet's sprite sheet and draws the
 * owner's name above it. Shared fields such as wOne, hOne and useAltFrames carry cached sizes and
 * the idle choice between getInfo and paint.
 */
public final class Pet extends MainMonster {

    /**
     * Each row is the frame sequence for one Action value, and each entry is a cell number in the
     * sprite sheet; repeated entries keep one cell over several consecutive frameIndex values.
     */
    public static int[][] frames0 = {
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1},
        {3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, },
        {7, 7, 7, 7, 7, 8, 8, 8, },
        {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, },
        {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, },};
    private static int[][] frames2 = {
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1},
        {1, 1, 1, 2, 2, 2, 1, 1, 1, 3, 3, 3, },
        {1, 1, 4, 4, 4, 4, 4, 4, },
        {1, 1, 1, 1, 1, 1, 1, 1, },
        {1, 1, 1, 1, 1, 1, 1, 1, },};
    private static int[][] frames3 = {
        {0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1,},
        {3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5,},
        {0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1,},
        {0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1,},
        {0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1,},};
    private static int[][] frames4 = {
        {0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2},
        {0, 0, 0, 1, 1, 1, 2, 2, 2, },
        {0, 0, 0, 1, 1, 1, 2, 2, 2, },
        {0, 0, 0, 1, 1, 1, 2, 2, 2, },
        {0, 0, 0, 1, 1, 1, 2, 2, 2, },};
    public static int[][] frames21 = {
        {0, 0, 0, 0, 0, 1, 1, 1, 1, 1},
        {2, 2, 3, 3, 4, 4},
        {2, 2, 3, 3, 4, 4},
        {2, 2, 3, 3, 4, 4},
        {2, 2, 3, 3, 4, 4},};
    /**
     * Type 0 uses this as its alternate idle sequence in place of row 0 of frames0.
     */
    private static int[] frameIndexes0 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2};
    /**
     * Pets 55 and 56 use this as their idle sequence, with a 7-row sheet.
     */
    public static int[] framesSpecial = {5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6, 5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6, 5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6};
    /**
     * Builds the type 6 table: the base row holds cells 0 to 15, each three times (48 entries),
     * and the move row holds cells 16 to 23, each three times (24 entries); rows 0, 2, 3 and 4
     * share the same base array.
     */
    private static int[][] taoKhiLinh() {
        int[] baseFrames = new int[48];
        int[] moveFrames = new int[24];
        for (int i = 0; i < 48; i++) {
            baseFrames[i] = i / 3;
        }
        for (int i = 0; i < 24; i++) {
            moveFrames[i] = 16 + i / 3;
        }
        return new int[][]{baseFrames, moveFrames, baseFrames, baseFrames, baseFrames};
    }
    /**
     * Built once when the class is initialised and shared by every type 6 pet.
     */
    private static int[][] khiLinhFrames = taoKhiLinh();

    /**
     * Passed to MainObject.get_Object with type 0 to find the owner, both in setup and in the
     * retry inside getInfo.
     */
    public short ownerId;
    /**
     * Selects the sprite image through ObjectData.getImage and marks pets 55 and 56 for their
     * special frames.
     */
    public short petId;
    public byte typePet;
    /** shadow size, -1 none (typePet 3, 5, 6) */
    public int shadowMode;
    /** how far above its owner the pet floats */
    public int ownerOffsetY;
    /** frame table per Action, the idle sequence in use and the rows of the sheet */
    public int[][] frameSet;
    public int[] currentFrames;
    public int rowCount;
    /**
     * When true and Action is 0, paint takes cells from currentFrames instead of frameSet row 0;
     * getInfo rerolls it at the start of each idle cycle and clears it as soon as the pet leaves
     * idle.
     */
    public boolean useAltFrames;
    /** ticks the pet waits beside a boat before it may move */
    public int waitTime;

    public Pet(short id, short ownerID, short petID, byte typePet) {
        // ownerId must be set before setup, because setup uses it to look up the owner.
        this.ownerId = ownerID;
        setup(id, petID, typePet);
    }

    @Override
    public final void setup(short id, short petID, byte typePet) {
        ID = id;
        isRemove = false;
        yOffset = 0;
        this.typePet = typePet;
        this.petId = petID;
        // Setting hOne and wOne to -1 makes the next paint measure the cell size again from the
        // image, which matters when setup is rerun with a different petId.
        hOne = -1;
        wOne = -1;
        // The default name colour is 5; snapToOwner changes it to 0 when the owner is the local
        // player.
        colorName = 5;
        owner = MainObject.get_Object(ownerId, (byte) 0);
        // If the owner is not present yet, the pet keeps its old position and getInfo retries the
        // lookup later.
        if (owner != null) {
            snapToOwner();
        }
        frameIndex = 0;

        typeObject = 10;
        Action = 0;
        setSpeed(5, 5);
        // These defaults hold for any type whose case does not override them.
        shadowMode = 1;
        ownerOffsetY = 0;
        switch (typePet) {
            case 0:
                frameSet = frames0;
                currentFrames = frameIndexes0;
                rowCount = 9;
                return;

            case 1:
                frameSet = MonsterWalk.walkFrames;
                currentFrames = MonsterWalk.walkFrames[0];
                rowCount = 9;
                return;

            case 2:
                frameSet = frames2;
                currentFrames = frames2[0];
                rowCount = 5;
                break;

            case 3:
            case 5:
                frameSet = frames3;
                currentFrames = frames3[0];
                rowCount = 6;
                setSpeed(3, 3);
                yOffset = 3;
                shadowMode = -1;
                ownerOffsetY = 10;
                return;

            case 4:
                frameSet = frames4;
                currentFrames = frames4[0];
                rowCount = 3;
                yOffset = 20;
                ownerOffsetY = 15;
                return;

            case 6:
                frameSet = khiLinhFrames;
                currentFrames = khiLinhFrames[0];
                rowCount = 8;
                setSpeed(3, 3);
                yOffset = 3;
                shadowMode = -1;
                ownerOffsetY = 10;
                return;

            case 21:
                setSpeed(6, 6);
                frameSet = frames21;
                currentFrames = frames21[0];
                // Pets 55 and 56 replace the idle sequence with framesSpecial on a 7-row sheet,
                // and pet 56 also uses shadow size 0.
                if (this.petId == 55 || this.petId == 56) {
                    rowCount = 7;
                    currentFrames = framesSpecial;
                    if (this.petId == 56) {
                        shadowMode = 0;
                        return;
                    }
                    return;
                }
                rowCount = 5;
                return;

            default:
                return;
        }
    }

    @Override
    public final void paint(mGraphics g) {
        int wF, hF;

        MainImage imgTemp = ObjectData.getImage(petId, ObjectData.imgMap2, (short) 1000);
        // No shadow is drawn on special map 4 or when shadowMode is negative.
        if (LoadMap.specMap == 4 || shadowMode < 0) {
        } else {
            paintShadow(g, x, -3, shadowMode);
        }
        if (owner != null) {
            // On special map 4, while the owner is in Action 4, neither the sprite nor the name is
            // drawn.
            if (LoadMap.specMap == 4 && owner.Action == 4) {
            } else {
                int atIndex = Action;
                // An Action with no row in frameSet falls back to row 0, and frameIndex wraps to 0
                // once it passes the end of the sequence in use.
                if (atIndex > frameSet.length - 1) {
                    atIndex = 0;
                }
                if ((!useAltFrames) || (Action != 0)) {
                    if (frameIndex > frameSet[atIndex].length - 1) {
                        frameIndex = 0;
                    }
                } else {
                    if (frameIndex > currentFrames.length - 1) {
                        frameIndex = 0;
                    }
                }
                if (imgTemp.image != null) {
                    // Type 6 sheets have 3 columns and all other types have 1; the cell size is
                    // measured once, so a type 6 sheet 96 by 256 px with 8 rows gives wOne 32 and
                    // hOne 32.
                    int length = typePet == 6 ? 3 : 1;
                    if (wOne < 0) {
                        hF = mImage.getHeight(imgTemp.image.image);
                        hOne = hF / rowCount;
                        wF = mImage.getWidth(imgTemp.image.image);
                        wOne = wF / length;
                    }
                    if ((!useAltFrames) || (Action != 0)) {
                        // The cell number is split into column hF % length and row hF / length;
                        // for type 6, cell 16 is column 1, row 5, so the source is (32, 160) in
                        // the example above.
                        hF = frameSet[atIndex][frameIndex];
                    } else {
                        hF = currentFrames[frameIndex];
                    }
                    if (Action != 4) {
                        // In Action 4 no sprite is drawn; Dir 2 draws with transform 2, and the
                        // sprite is lifted by yOffset and by a tenth of the owner's heightJump.
                        g.drawRegion(imgTemp.image, (hF % length) * wOne, (hF / length) * hOne, wOne, hOne, ((Dir == 2) ? 2 : 0), this.x, this.y - this.yOffset - (owner.heightJump / 10), 33);
                    }
                }
                if (LoadMap.specMap != 4) {
                    // The owner's name sits hOne + 11 px above the lifted position, in colorName.
                    AvMain.drawTextFont(g, owner.name, this.x, (this.y - this.yOffset) - 1 - hOne - 10, 2, colorName);
                }
            }
        }
    }

    @Override
    public final void getInfo() {
        if (owner == null) {
            // While no owner is found, the lookup is retried every 100 ticks, and the pet does not
            // move.
            if (GameCanvas.gameTick % 100 == 0) {
                owner = MainObject.get_Object(ownerId, (byte) 0);
                if (owner != null) {
                    snapToOwner();
                }
            }
        } else {
            // The idle variant is chosen only when an idle sequence starts over, and it is chosen
            // when CRes.random(6) returns 0.
            if (frameIndex == 0 && Action == 0) {
                if (CRes.random(6) == 0) {
                    useAltFrames = true;
                } else {
                    useAltFrames = false;
                }
            }
            x += vx;
            y += vy;
            updatePosition();
            updateState();
            // A target is looked for only while none is set.
            if (target == null) {
                findTarget();
            }
            // An idle pet picks a new destination on every tick; a moving pet (Action 1) does so
            // only once it is within 24 px of toX and toY.
            if (Action == 0) {
                followOwner();
            } else if (Action == 1) {
                if (MainObject.getDistance(x, y, toX, toY) <= 24) {
                    followOwner();
                }
            }
            if (Action != 0 && useAltFrames) {
                useAltFrames = false;
            }
        }
    }

    /** The pet fights what its owner has in focus (the local player's target). */
    private void findTarget() {
        // Only the local player's pet takes a target: the focus must be an object of typeObject 1
        // that is not dead.
        if (owner == GameScreen.player && GameScreen.objFocus != null && GameScreen.objFocus.typeObject == 1
                && !GameScreen.objFocus.isDead()) {
            target = GameScreen.objFocus;
        }
    }

    private void followOwner() {
        int i = 0, dis, tries, tx, ty, r2;
        // While the owner has a non-zero boat action, the pet keeps its current destination.
        if (owner.typeActionBoat != 0) {
            return;
        }
        if (LoadMap.specMap == 4) {
            // On special map 4 the pet sits 30 px on the side of the boat set by the boat's Dir, 1
            // px lower, with no destination of its own, and a moving Action is reset to idle.
            if (owner.boatSea != null) {
                if (owner.boatSea.Dir == 0) {
                    x = owner.boatSea.x + 30;
                } else {
                    x = owner.boatSea.x - 30;
                }
                y = owner.boatSea.y + 1;
                waitTime = 5;
                toX = x;
                toY = y;
                Dir = owner.boatSea.Dir;
            }
            if (Action == 1) {
                Action = 0;
            }
            return;
        }
        // The speed tier follows the distance: over 250 gives 14, over 150 gives 8, over 100 gives
        // vMax; otherwise a roll under 2, or a roll under 25 when over 48 px away, also moves the
        // pet. For example, at 60 px a roll of 10 moves it, while at 30 px a roll of 50 leaves toX
        // and toY as they were.
        dis = MainObject.getDistance(x, y, owner.x, owner.y);
        tries = CRes.random(100);
        if (i != 1) {
            if (dis > 250) {
                setSpeed(14, 14);
                i = 1;
            }
        }
        if (i != 1) {
            if (dis > 150) {
                setSpeed(8, 8);
                i = 1;
            }
        }
        if (i != 1) {
            if (dis > 100) {
                setSpeed(vMax, vMax);
                i = 1;
            }
        }
        if (i != 1) {
            if (tries < 2) {
                setSpeed(vMax, vMax);
                i = 1;
            }
        }
        if (i != 1) {
            if (dis > 48) {
                if (tries < 25) {
                    setSpeed(vMax, vMax);
                    i = 1;
                }
            }
        }
        // i is 1 only when a tier or roll chose to move, and tries is reused as a loop counter: up
        // to 10 spots offset from the owner by CRes.random(12, 48) and CRes.random(12, 24) are
        // tried, and the first on a cell of 0 or 2 is kept; after 10 tries the last spot is used
        // anyway.
        if (i != 0) {
            tries = 0;
            while (true) {
                tries++;
                tx = owner.x + CRes.random(12, 48);
                ty = owner.y + CRes.random(12, 24);
                // While moving, the first four tries aim 12 px above the owner and later ones 12
                // px below.
                if (Action == 1) {
                    if (tries < 5) {
                        ty = owner.y - 12;
                    } else {
                        ty = owner.y + 12;
                    }
                }
                r2 = GameCanvas.loadmap.getCell(tx, ty);
                if (r2 == 0) {
                    break;
                }
                if (r2 == 2) {
                    break;
                }
                if (tries >= 10) {
                    break;
                }
            }
            toX = tx;
            toY = ty;
        }
    }

    /**
     * Puts the pet and its destination on the owner, raised by ownerOffsetY, so it does not drift
     * at once, and marks the owner as having a pet.
     */
    private void snapToOwner() {
        x = owner.x;
        y = owner.y - ownerOffsetY;
        toX = owner.x;
        toY = owner.y - ownerOffsetY;
        owner.hasPet = true;
        if (owner == GameScreen.player) {
            colorName = 0;
        }
    }

    @Override
    public final void attack() {
        if (Action != 2 || Action != 4) {
            // Starts the attack sequence (Action 2) from its first frame.
            Action = 2;
            frameIndex = 0;
        }
    }
}
