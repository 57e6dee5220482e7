/**
 * Shows a fixed-size yes/no dialog that draws a set of image items around its center, with an
 * optional particle celebration. setItems must run before painting: it centers the dialog, stores
 * the item rows, allocates the per-row progress array and builds the commands. paint draws either
 * a plain panel or a tiled two-layer frame, then the items (which rows appear depends on
 * effectsOn), then the commands. getInfo, run each tick, spawns and ages the Effect_End particles
 * that paint shows while effectsOn is set, and commandPointer passes the chosen answer to
 * GlobalService along with dialogType.
 */
public final class MsgDialogTrangTri extends MsgDialog {
    /**
     * The dialogType value that makes paint use the plain alternate panel instead of the tiled
     * frame.
     */
    private static byte frameStyle = 4;
    /**
     * One row per item, as read by paint: [0] image id, [1] frame count, [2] and [3] offset from
     * the dialog center, [4] anchor, [5] target count (a negative value marks a row shown only
     * while effects are on), [6] and [7] offset of the progress text.
     */
    short[][] itemData;
    /**
     * Per-row counter compared with column 5 of the matching itemData row; setItems replaces it
     * with a zero-filled array of the same length.
     */
    byte[] frameProgress;
    private iCommand cmdYes;
    private iCommand cmdNo;
    /**
     * Chooses which item rows paint draws and whether getInfo spawns particles; setItems turns it
     * off.
     */
    boolean effectsOn;
    private MyVector effects;

    public MsgDialogTrangTri() {
        this.dialogType = 0;
        this.effectsOn = false;
        this.effects = new MyVector();
    }

    /**
     * dialogType is sent back with each answer and also chooses the frame style in paint.
     */
    public MsgDialogTrangTri(final byte dialogType) {
        this.dialogType = 0;
        this.effectsOn = false;
        this.effects = new MyVector();
        this.dialogType = dialogType;
    }

    public final void setItems(final short[][] itemData) {
        this.dialogWidth = 220;
        this.dialogHeight = 200;
        // Centers the 220x200 box; for example, a halfWidth of 120 gives an xDia of 10.
        this.xDia = MotherCanvas.halfWidth - this.dialogWidth / 2;
        this.yDia = MotherCanvas.halfHeight - this.dialogHeight / 2;
        this.itemData = itemData;
        // Clears the previous commands so repeated setItems calls do not stack duplicates.
        this.cmdList.list.removeAllElements();
        this.frameProgress = new byte[this.itemData.length];

        this.cmdYes = new iCommand(Language.yes, 0, this);
        this.cmdNo = new iCommand(Language.no, 1, this);
        this.closeCommand = new iCommand(Language.dong, -1, this);

        // Touch screens get on-screen buttons and the alternate command slots; keypads map yes, no
        // and close to the left, right and center soft keys.
        if (GameCanvas.isTouch) {
            // Places the close icon just inside the top-right corner of the box.
            this.closeCommand.setCommand(this.xDia + this.dialogWidth - 13, this.yDia + 11, MainTab.closeIcon, Language.NULL);
            this.cmdList.addElement(this.closeCommand);
            if (this.cmdNo != null) {
                // The no button sits just left of the screen center and yes just right of it, both
                // on the bottom edge.
                this.cmdNo.setCommand(GameCanvas.halfWidth - 3, MotherCanvas.h - iCommand.defaultH / 2 + 2, (FrameImage) null, this.cmdNo.text);
                this.cmdList.addElement(this.cmdNo);
            }
            if (this.cmdYes != null) {
                this.cmdYes.setCommand(MotherCanvas.screenWidth - GameCanvas.halfWidth + 3, MotherCanvas.h - iCommand.defaultH / 2 + 2, (FrameImage) null, this.cmdYes.text);
                this.cmdList.addElement(this.cmdYes);
            }
            this.cmdAltCenter = this.closeCommand;
            this.cmdAltRight = this.cmdNo;
            this.cmdAltLeft = this.cmdYes;
        } else {
            this.cmdLeft = this.cmdYes;
            this.cmdRight = this.cmdNo;
            this.cmdCenter = this.closeCommand;
        }

        this.effects.list.removeAllElements();
        this.effectsOn = false;
    }

    @Override
    public final void commandPointer(final int commandId, final int extra) {
        // Ids 0, 1 and -1 are the ones given to cmdYes, cmdNo and closeCommand in setItems; any
        // other id does nothing.
        switch (commandId) {
            case 0:
                GlobalService.gI().onDialogResult(this.dialogType, (byte) 0);
                break;
            case 1: {
                GlobalService.gI().onDialogResult(this.dialogType, (byte) 1);
                break;
            }
            case -1:
                GameCanvas.end_Dialog();
                break;
        }

    }

    @Override
    public final void paint(final mGraphics graphics) {
        GameCanvas.resetTrans(graphics);

        final int centerY = this.yDia + this.dialogHeight / 2;
        final int centerX = this.xDia + this.dialogWidth / 2;

        if (dialogType == frameStyle) {
            AvMain.drawPanelAlt(graphics, this.xDia, this.yDia, this.dialogWidth, this.dialogHeight);
        } else {
            final int boxHeight = this.dialogHeight;
            final int boxWidth = this.dialogWidth;
            final int top = this.yDia;
            final int left = this.xDia;
            final mGraphics g = graphics;
            graphics.translate(left, top);
            // Outer border uses 25-pixel tiles; with a width of 220, right is 195, so the top and
            // bottom edges get tiles at x = 25, 50, … 175 before the corners close them.
            final int right = boxWidth - 25;
            final int bottom = boxHeight - 25;
            // outer border
            for (int i = 25; i < right; i += 25) {
                g.drawImage(AvMain.cellImages[6], i, bottom, 0);
                g.drawImage(AvMain.cellImages[1], i, 0, 0);
            }
            for (int j = 25; j < bottom; j += 25) {
                g.drawImage(AvMain.cellImages[3], 0, j, 0);
                g.drawImage(AvMain.cellImages[4], right, j, 0);
            }
            g.drawImage(AvMain.cellImages[7], right, bottom, 0);
            g.drawImage(AvMain.cellImages[5], 0, bottom, 0);
            g.drawImage(AvMain.cellImages[2], right, 0, 0);
            g.drawImage(AvMain.cellImages[0], 0, 0, 0);
            // tiled background, clipped to the inner area
            final int innerRight = boxWidth - 20;
            final int innerBottom = boxHeight - 20;
            // Clips to the area 20 pixels inside each edge so the 36-pixel background tiles do not
            // spill over the border.
            g.setClip(20, 20, innerRight - 20, innerBottom - 20);
            mGraphics.saveCanvas();
            mGraphics.resetTransAndroid();
            for (int k = 20; k < innerBottom; k += 36) {
                for (int l = 20; l < innerRight; l += 36) {
                    g.drawImage(AvMain.cellImages[8], l, k, 0);
                }
            }
            mGraphics.restoreCanvas();
            // Resetting the transform also drops the translation, so it is applied again before
            // the inner border is drawn.
            GameCanvas.resetTrans(g);
            g.translate(left, top);
            // inner border
            final int frameRight = boxWidth - 25 - 40;
            final int frameBottom = boxHeight - 25 - 40;
            for (int pos = 65; pos < frameRight; pos += 40) {
                g.drawImage(AvMain.cellImages[15], pos, frameBottom, 0);
                g.drawImage(AvMain.cellImages[10], pos, 25, 0);
            }
            for (int pos = 65; pos < frameBottom; pos += 40) {
                g.drawImage(AvMain.cellImages[12], 25, pos, 0);
                g.drawImage(AvMain.cellImages[13], frameRight, pos, 0);
            }
            g.drawImage(AvMain.cellImages[16], frameRight, frameBottom, 0);
            g.drawImage(AvMain.cellImages[14], 25, frameBottom, 0);
            g.drawImage(AvMain.cellImages[11], frameRight, 25, 0);
            g.drawImage(AvMain.cellImages[9], 25, 25, 0);
            g.translate(-left, -top);
        }

        if (this.effectsOn)
            for (int i = 0; i < this.effects.size(); ++i)
                ((Effect_End) this.effects.elementAt(i)).paint(graphics);

        MainImage data;
        // Walks the rows backwards, so row 0 is drawn last and ends up on top.
        for (int j = this.itemData.length - 1; j >= 0; --j) {
            data = ObjectData.getImage(this.itemData[j][0], ObjectData.imgMap13, (short) 9000);
            if (data != null && data.image != null)
                if (this.effectsOn && this.itemData[j][5] < 0) {
                    // Column 1 must be at least 1, or this division fails; the image is a vertical
                    // strip of equally tall frames.
                    final int frameHeight = data.height / this.itemData[j][1];
                    // Cycles frames with the tick; for example, a 90-pixel strip with 3 frames and
                    // gameTick 7 gives frameHeight 30 and frame 1, so the source y is 30.
                    graphics.drawRegion(data.image, 0, GameCanvas.gameTick % this.itemData[j][1] * frameHeight, data.width, frameHeight, 0, centerX + this.itemData[j][2], centerY + this.itemData[j][3], this.itemData[j][4]);
                } else if (!this.effectsOn && this.itemData[j][5] >= 0)
                    if (this.itemData[j][1] > 2) {
                        final int frameHeight = data.height / this.itemData[j][1];
                        graphics.drawRegion(data.image, 0, GameCanvas.gameTick % this.itemData[j][1] * frameHeight, data.width, frameHeight, 0, centerX + this.itemData[j][2], centerY + this.itemData[j][3], this.itemData[j][4]);
                    } else {
                        final int frameHeight = data.height / this.itemData[j][1];
                        int frameIndex = 0;
                        // A two-frame row switches to its second frame once its progress equals
                        // its target; otherwise it shows the first frame.
                        if (this.itemData[j][1] == 2 && this.frameProgress[j] == this.itemData[j][5])
                            frameIndex = 1;
                        graphics.drawRegion(data.image, 0, frameIndex * frameHeight, data.width, frameHeight, 0, centerX + this.itemData[j][2], centerY + this.itemData[j][3], this.itemData[j][4]);
                        // Shows progress as "current/target", for example 2/5, only for targets
                        // above 1 that are not yet reached.
                        if (this.itemData[j][5] > 1 && this.frameProgress[j] < this.itemData[j][5])
                            mFont.tahoma_7b_black.drawString(graphics, new StringBuilder().append(this.frameProgress[j]).append("/").append(this.itemData[j][5]).toString(), centerX + this.itemData[j][2] + this.itemData[j][6], centerY + this.itemData[j][3] + this.itemData[j][7], 2);
                    }
        }
        if (this.effectsOn) {
            data = ObjectData.getImage((short) 192, ObjectData.imgMap17, (short) 24000);
            if (data != null && data.image != null) {
                final int frameHeight = data.height / 2;
                // Two copies of a two-frame image, switching frame every 2 ticks, drawn on either
                // side of the center above it.
                graphics.drawRegion(data.image, 0, GameCanvas.gameTick / 2 % 2 * frameHeight, data.width, frameHeight, 0, centerX - 71, centerY - 58, 3);
                graphics.drawRegion(data.image, 0, GameCanvas.gameTick / 2 % 2 * frameHeight, data.width, frameHeight, 0, centerX + 70, centerY - 58, 3);
            }
        }

        GameCanvas.resetTrans(graphics);
        if (this.cmdList != null)
            for (int i = 0; i < this.cmdList.size(); ++i) {
                final iCommand command = (iCommand) this.cmdList.elementAt(i);
                command.paint(graphics, command.cmdX, command.cmdY);
            }

        paintCommands(graphics);
    }

    @Override
    public final void getInfo() {
        super.getInfo();
        // Every 6th tick while effects are on, adds a batch of particles placed at least 50 pixels
        // in from the box edges.
        if (this.effectsOn && GameCanvas.gameTick % 6 == 0) {
            for (int random = CRes.random(5), i = 0; i < random; ++i) {
                this.effects.addElement(new Effect_End(CRes.random(this.xDia + 50, this.xDia + this.dialogWidth - 50), CRes.random(this.yDia + 50, this.yDia + this.dialogWidth - 50)));
            }
        }
        for (int i = 0; i < this.effects.size(); ++i) {
            final Effect_End effect_End;
            (effect_End = (Effect_End) this.effects.elementAt(i)).update();
            // Steps the index back after removing an element so the one shifted into its place is
            // not skipped.
            if (effect_End.finished) {
                this.effects.removeElement(effect_End);
                --i;
            }
        }
    }
}
