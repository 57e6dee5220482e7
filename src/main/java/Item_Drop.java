/**
 * Item lying on the map after a drop: it flies in from its spawn point, rests on the ground, and
 * is removed after lifeSeconds or once a pickup flight ends. getInfo runs each tick and drives all
 * motion: first the launch flight of flyFrames steps, then a straight flight of flyLength steps
 * toward target or, when owner is set, toward a screen point picked by owner.teamSide, after which
 * isRemove is set. paint switches to paintFlying while pickingUp; getImage picks the image map
 * from typeObject, and buildFrames turns tall strips into an animation. Touching goes through
 * setFireObject, which either shows a gift dialog locally or requests the item from GlobalService.
 */
public final class Item_Drop extends MainObject {
    private long spawnTime;
    private int moveStep;
    private int flyFrames;
    private int flyLength;
    private int sendTimer;
    private byte dropType;
    public byte kind;
    public short itemId;
    /** marker icon shift for the special items */
    private int liftY;
    /** seconds the drop stays on the ground */
    public int lifeSeconds;
    /** bounce height in tenths of a pixel after landing */
    public int bounceY;
    /** seconds shown in the label, counted down from countTime */
    public int count;
    public long countTime;
    /** gift lists: the price or amount shown, the star tier and the slot of the entry */
    public int quantity;
    public byte tier;
    public int slot;
    /** the garden boss this drop belongs to */
    public BigBossLittleGraden graden;
    private boolean flying;
    private boolean pickingUp = false;
    public static MainImage imgSpecial;
    private FrameImage animFrames = null;
    private boolean framesBuilt = false;

    public Item_Drop(short ID, byte typeObj, String name, int x, int y, short itemId, byte colorName) {
        this.ID = ID;
        this.typeObject = typeObj;
        this.name = name;
        // Spawn point is pulled 48 pixels inside the map edges: x = 10 becomes 48, and on a
        // 960-pixel-wide map x = 950 becomes 912.
        if (x < 48) x = 48;
        if (x > GameCanvas.loadmap.pixelW - 48) x = GameCanvas.loadmap.pixelW - 48;
        if (y < 48) y = 48;
        if (y > GameCanvas.loadmap.pixelH - 48) y = GameCanvas.loadmap.pixelH - 48;
        this.x = x;
        this.y = y;
        this.itemId = itemId;
        this.colorName = colorName;
        this.hOne = -1;
        this.wOne = -1;
        // Random sideways and upward (negative) speed; getInfo adds 2 to vy on each of the
        // flyFrames steps, so the path arcs.
        this.vx = CRes.random(1, 5);
        this.vy = -CRes.random(3, 10);
        this.flyFrames = CRes.random(5, 12);
        this.vMax = 16;
        this.vySea = 4;
        this.liftY = 0x0;
        if ((this.typeObject == 4) && ((itemId == 10) || (itemId == 286)))
            this.liftY = 20;
        this.spawnTime = GameCanvas.timeNow;
        this.lifeSeconds = 60;
        this.isSend = false;
        // dropType 0 marks the arcing launch; the second constructor uses 1, a straight flight
        // with no gravity.
        this.dropType = 0;
    }

    public Item_Drop(short ID, byte typeObj, String name, int x, int y, short itemId, byte colorName, int toX, int toY) {
        this.ID = ID;
        this.typeObject = typeObj;
        this.name = name;
        if (x < 48) x = 48;
        if (x > GameCanvas.loadmap.pixelW - 48) x = GameCanvas.loadmap.pixelW - 48;
        if (y < 48) y = 48;
        if (y > GameCanvas.loadmap.pixelH - 48) y = GameCanvas.loadmap.pixelH - 48;
        this.x = x;
        this.y = y;
        this.itemId = itemId;
        this.colorName = colorName;
        this.hOne = -1;
        this.wOne = -1;
        this.vMax = 8;
        this.spawnTime = GameCanvas.timeNow;
        this.lifeSeconds = 60;
        this.isSend = false;
        this.dropType = 0x01;
        // fly in a straight line towards (toX, toY)
        int dx = toX - x;
        int dy = toY - y;
        int distX = dx;
        // Worked example: dx = 80, dy = 60 and a getDistance result of 100 give steps = 100 / 8 =
        // 12, stepX = 80 / 12 = 6 and stepY = 60 / 12 = 5.
        if (dy == 0) dy = 1;
        if (distX == 0) distX = 1;
        int steps = MainObject.getDistance(distX, dy) / this.vMax;
        // A hop shorter than vMax still takes one step.
        if (steps == 0) steps = 1;
        int stepX = distX / steps;
        int stepY = dy / steps;
        if (CRes.abs(stepX) > CRes.abs(distX)) stepX = distX;
        if (CRes.abs(stepY) > CRes.abs(dy)) stepY = dy;
        this.flyFrames = steps;
        this.vx = stepX;
        this.vy = stepY;
    }

    @Override
    public final void paint(mGraphics g) {
        // During pickup x holds screen coordinates (getInfo subtracted the camera), so the camera
        // offset is added back for drawing.
        if (this.pickingUp) this.paintFlying(g, mGameCanvas.cameraMain.curX + this.x, this.y);
        else {
            int y = this.y;
            MainImage image = this.getImage();
            // framesBuilt is set only once an image is loaded, so this check repeats until then.
            if (!this.framesBuilt) this.buildFrames(image);
            if ((image != null) && (image.image != null)) {
                if (this.wOne < 0) this.wOne = mImage.getWidth(image.image.image);
                if (this.hOne < 0) this.hOne = mImage.getHeight(image.image.image);
                // The ground marker appears only after the launch flight; bounceY is in tenths of
                // a pixel, so bounceY = -50 moves the marker 5 pixels down and crops 5 rows from
                // the item image below.
                if (this.flyFrames <= 0)
                    g.drawImage(AvMain.imgIconLarge, this.x, y - (this.bounceY / 10) - 4 + this.liftY, 33);
                if (this.animFrames != null) {
                    // Animated drops advance one frame every 3 ticks: gameTick 10 with 4 frames
                    // gives 10 / 3 % 4 = 3.
                    int dx = GameCanvas.gameTick / 3 % this.animFrames.frameCount;
                    if (dx > this.animFrames.frameCount - 1) dx = 0;
                    this.animFrames.drawFrame(dx, this.x, this.y, 0, 3, g);
                } else if (this.bounceY / 10 != 0)
                    g.drawRegion(image.image, 0, 0, this.wOne, this.hOne + this.bounceY / 10, 0, this.x, y, 33);
                else
                    g.drawImage(image.image, this.x, y, 33);
            }
            // In dropMode 1 the label is drawn through paintText and the countdown line below is
            // skipped; the two items with liftY get no label at all.
            if (Interface_Game.dropMode == 1) {
                if ((this.typeObject == 4) && ((this.itemId == 10) || (this.itemId == 286))) return;
                byte typeColor = 0;
                if (this.typeObject == 3) typeColor = this.colorName;
                this.paintText(g, typeColor, 0);
                return;
            }
            if ((this.count > 0))
                AvMain.FontBorderColor(g, "( " + this.count + " )", this.x, this.y - this.yOffset - this.hOne - 18, 2, 6, 7);
        }
    }

    public final void paintFlying(mGraphics g, int x, int y) {
        MainImage image = this.getImage();
        if ((image != null) && (image.image != null)) {
            if (!this.framesBuilt) this.buildFrames(image);
            if (this.animFrames != null) {
                int dx = GameCanvas.gameTick / 3 % this.animFrames.frameCount;
                if (dx > this.animFrames.frameCount - 1) dx = 0;
                this.animFrames.drawFrame(dx, x, y, 0, 3, g);
            } else {
                if (this.hOne == 0) this.hOne = mImage.getHeight(image.image.image);
                g.drawImage(image.image, x, y, 3);
            }
        }
    }

    // an image at least twice as tall as wide is treated as a vertical strip of square frames
    private void buildFrames(MainImage image) {
        if ((image != null) && (image.image != null)) {
            int pw = mImage.getWidth(image.image.image);
            int halfHeight = mImage.getHeight(image.image.image) / 2;
            // For example a 16x64 image yields 16x16 frames while 16x24 stays one image; hOne
            // becomes the width either way.
            if (halfHeight >= pw) this.animFrames = new FrameImage(image.image, pw, pw);
            this.framesBuilt = true;
            this.hOne = pw;
        }
    }

    @Override
    public final void paintText(mGraphics g, byte index, int type) {
        // Labels are hidden while GameScreen.isLocked(0) holds; a positive count stacks the
        // countdown and namePlayer above the name, 10 pixels apart.
        if (!GameScreen.isLocked((byte) 0)) {
            if (type == 0)
                AvMain.getFont(this.colorName).drawString(g, this.name, this.x, this.y - this.yOffset - this.hOne - 18, 2);
            if ((this.count > 0)) {
                AvMain.FontBorderColor(g, "( " + this.count + " )", this.x, this.y - this.yOffset - this.hOne - 28, 2, 6, 7);
                AvMain.FontBorderColor(g, this.namePlayer, this.x, this.y - this.yOffset - this.hOne - 38, 2, 5, 7);
            }
        }
    }

    private MainImage getImage() {
        // A negative itemId means no image; each listed typeObject reads its own ObjectData map
        // with a fixed last argument, and other types get null.
        if (this.itemId < 0) return null;
        if (this.typeObject == 99) return imgSpecial;
        if (this.typeObject == 3)
            return ObjectData.getImage(this.itemId, ObjectData.imgMap3, (short) 3000);
        if (this.typeObject == 4)
            return ObjectData.getImage(this.itemId, ObjectData.imgMap4, (short) 2000);
        if (this.typeObject == 5)
            return ObjectData.getImage(this.itemId, ObjectData.imgMap8, (short) 6000);
        if (this.typeObject == 7)
            return ObjectData.getImage(this.itemId, ObjectData.imgMap9, (short) 6500);
        if (this.typeObject == 109)
            return ObjectData.getImage(this.itemId, ObjectData.imgMap16, (short) 23000);
        else if (this.typeObject == 105)
            return ObjectData.getImage(this.itemId, ObjectData.imgMap15, (short) 20000);
        else return null;
    }

    @Override
    public final void paintName(mGraphics g, int x, int y) {
        AvMain.drawTextFont(g, this.name, x + 48, y, 1, this.colorName);
    }

    @Override
    public final void getInfo() {
        if (!this.isRemove) {
            // One step per tick of the launch or straight flight, with gravity only for dropType
            // 0.
            if (this.flyFrames > 0) {
                this.x += this.vx;
                this.y += this.vy;
                if (this.dropType == 0) this.vy += 2;
                --this.flyFrames;
            }
            // In GameScreen.state 8 this runs on every tick with flyFrames at 0, not once at
            // landing.
            if ((this.flyFrames == 0) && (GameScreen.state == 8))
                MainHelp.onScreenAction(false);
            // After flyLength steps the drop is marked for removal: 12 steps give 13 ticks of
            // movement.
            if (this.flying) {
                ++this.moveStep;
                this.x += this.vx;
                this.y += this.vy;
                if (this.moveStep >= this.flyLength) this.isRemove = true;
            } else if (this.flyFrames <= 0) {
                // The homing flight uses vMax 8 in place of the launch value 16.
                if (this.flyFrames == 0) this.vMax = 8;
                if (this.target != null) {
                    this.toX = this.target.x;
                    // Aims at the target's middle height.
                    this.toY = (this.target.y - (this.target.hOne / 2));
                    int dx = this.toX - this.x;
                    int dy = this.toY - this.y;
                    if (dy == 0) dy = 1;
                    if (dx == 0) dx = 1;
                    int steps = MainObject.getDistance(dx, dy) / this.vMax;
                    if (steps == 0) steps = 1;
                    this.vx = dx / steps;
                    this.vy = dy / steps;
                    if (CRes.abs(this.vx) > CRes.abs(dx)) this.vx = dx;
                    if (CRes.abs(this.vy) > CRes.abs(dy)) this.vy = dy;
                    // Setting flying makes the flying branch the only one that runs on later
                    // ticks.
                    this.moveStep = 0;
                    this.flyLength = (steps + 1);
                    this.flyFrames = 0;
                    this.flying = true;
                }
                // The owner is the object that picked the drop up (handleDropPickup): it flies to
                // that side of the screen. If a target is set too, this block runs second, so the
                // owner's flight wins.
                if (this.owner != null) {
                    if (this.owner.teamSide == 0) this.toX = (MotherCanvas.screenWidth - 40);
                    else this.toX = (MotherCanvas.screenWidth + 100);
                    this.toY = 60;
                    // With x in screen coordinates, the destination stays fixed on screen whatever
                    // the camera does.
                    this.x -= mGameCanvas.cameraMain.curX;
                    int dx = this.toX - this.x;
                    int dy = this.toY - this.y;
                    if (dy == 0) dy = 1;
                    if (dx == 0) dx = 1;
                    int steps = MainObject.getDistance(dx, dy) / this.vMax;
                    if (steps == 0) steps = 1;
                    this.vx = dx / steps;
                    this.vy = dy / steps;
                    if (CRes.abs(this.vx) > CRes.abs(dx)) this.vx = dx;
                    if (CRes.abs(this.vy) > CRes.abs(dy)) this.vy = dy;
                    this.moveStep = 0;
                    this.flyLength = (steps + 1);
                    this.flyFrames = 0;
                    this.flying = true;
                    this.pickingUp = true;
                }
            }
            // isSend, set when a pickup request is sent, clears itself after 41 ticks.
            if (this.isSend) {
                ++this.sendTimer;
                if (this.sendTimer > 40) {
                    this.isSend = false;
                    this.sendTimer = 0;
                }
            }
            // Age in whole seconds; with lifeSeconds 60 the drop is removed 60 s after spawnTime
            // even if nobody picks it up.
            if ((GameCanvas.timeNow - this.spawnTime) / 1000L >= this.lifeSeconds)
                this.isRemove = true;
            if (LoadMap.specMap == 4) this.bounce();
            // countTime moves forward by exactly 1000 ms per decrement, so a late tick catches up
            // one second at a time instead of drifting.
            if (this.count > 0 && GameCanvas.timeNow - this.countTime > 1000L) {
                --this.count;
                this.countTime += 1000L;
            }
        }
    }

    @Override
    public final void bounce() {
        // When CRes.random(40) returns 0 the direction is picked at random; the limits below then
        // turn it back, keeping bounceY roughly between -54 and 4, changing 4 tenths of a pixel
        // per tick.
        if (CRes.random(40) == 0)
            if (CRes.random(2) == 0)
                this.vySea = 4;
            else this.vySea = -4;
        if (this.bounceY > 0 && this.vySea > 0) this.vySea = -4;
        else if (this.bounceY < -50 && this.vySea < 0) this.vySea = 4;
        this.bounceY += this.vySea;
    }

    @Override
    public final void setTouchPoint() {
        // Touching counts as fire type 2, and setFireObject treats every type the same way.
        this.setFireObject(2);
    }

    @Override
    public final void setFireObject(int type) {
        if (!this.isRemove) {
            // With no player name and a held mItemDrop, the gift is shown locally and the drop
            // removed with no server call; otherwise Get_Item_Map is sent and isSend marks the
            // request as pending.
            if ((this.namePlayer == Language.NULL) && (this.mItemDrop != null)) {
                MsgShowGift msg = new MsgShowGift();
                msg.init((byte) 1, this.name, Language.title2, this.mItemDrop, (short) -1);
                GameCanvas.setCurrentDialog(msg);
                this.isRemove = true;
                return;
            }
            GlobalService.gI().Get_Item_Map(this.ID, this.typeObject);
            this.isSend = true;
        }
    }
}
