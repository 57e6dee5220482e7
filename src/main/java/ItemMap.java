/**
 * Map object drawn from ObjectData.imgMap1 at its position plus offsets, optionally under an
 * animated overlay chosen by mode: 0 draws frame 0 on each paint, 1 blinks it on a 200-tick cycle.
 * For itemId 259 or 263 while GameScreen.hideMap is false, a shared gate image loaded once
 * replaces the normal image. setPos records baseY with y; init clears the overlay and blink state
 * and copies the current position into toX, toY and baseY.
 */
public final class ItemMap extends MainItemMap {
    private static mImage imgGate;
    private FrameImage animFrame;
    public byte mode = -1;
    private byte blinkPhase = 0;

    public ItemMap(short objId, short stateObj, int offX, int offY, int[][] path, byte type_Obj) {
        super(objId, stateObj, offX, offY, path, type_Obj);
        this.mapItemType = 0;
    }

    public final void setPos(int x, int y) {
        this.x = x;
        this.y = y;
        this.baseY = y;
    }

    @Override
    public final void paint(mGraphics g) {
        MainImage image = this.getImage();
        if (this.mode >= 0) {
            switch (this.mode) {
                case 0:
                    // The FrameImage is created on the first paint with a mode set and drawn from
                    // the following paint on.
                    if (this.animFrame == null) this.animFrame = new FrameImage(391, 28, 13);
                    else this.animFrame.drawFrame(0, this.x + this.xOffset + 11, this.y + this.yOffset + 14, 0, 3, g);
                    break;
                case 1:
                    // blinks briefly once every 200 ticks
                    if (this.animFrame == null) this.animFrame = new FrameImage(391, 28, 13);
                    else if (this.blinkPhase == 0) {
                        this.animFrame.drawFrame(0, this.x + this.xOffset + 11, this.y + this.yOffset + 14, 0, 3, g);
                        // Phase 0 shows the frame each tick until cycle tick 140 (e.g. gameTick
                        // 340), then phase 1 shows it only on ticks 190 and 195 and returns to
                        // phase 0 at 199.
                        if (GameCanvas.gameTick % 200 == 140) this.blinkPhase = 0x01;
                    } else {
                        if ((GameCanvas.gameTick % 200 == 190) || (GameCanvas.gameTick % 200 == 195))
                            this.animFrame.drawFrame(0, this.x + this.xOffset + 11, this.y + this.yOffset + 14, 0, 3, g);
                        if (GameCanvas.gameTick % 200 == 199)
                            this.blinkPhase = 0x00;
                    }
                    break;
            }
        }
        if ((GameScreen.hideMap) || ((this.itemId != 259) && (this.itemId != 263))) {
            if (image.image != null)
                g.drawImage(image.image, this.x + this.xOffset, this.y + this.yOffset, 0);
        } else {
            if (imgGate == null) imgGate = mImage.createImage("/bg/gate.png");
            g.drawImage(imgGate, this.x + this.xOffset, this.y + this.yOffset, 0);
        }
    }

    /** Fresh animation state once the item is placed. */
    public final void init() {
        this.animFrame = null;
        this.blinkPhase = 0;
        this.toX = this.x;
        this.toY = this.baseY = this.y;
    }

    public final MainImage getImage() {
        return ObjectData.getImage(this.itemId, ObjectData.imgMap1, (short) 0);
    }
}
