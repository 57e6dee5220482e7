/**
 * Shows a scrollable list of achievement entries from the static items vector and lets the player
 * claim entries whose state is STATE_CLAIM. paint draws each entry as a row of height wItem inside
 * a clip that is shifted by scrollList.cmx. updatePointer maps a tap to a row with the same
 * offsets, so the drawn rows and the hit rows stay in step. getInfo runs each frame: it updates
 * the scroll, then handles the pointer, then the keys. A key move changes idSelect, clamps it,
 * rebuilds the commands for the selected row and scrolls that row toward the middle. Claims are
 * sent to GlobalService with the row index cast to a byte.
 */
public final class MsgArchiDaily extends MsgDialog {
    /**
     * Static, so every instance shares it; paint, updatePointer and rebuildCommands all read it by
     * index, so row i on screen and the index sent in a claim name the same element.
     */
    public static MyVector items = new MyVector((byte) 0);

    /**
     * rebuildCommands installs this as both the left and the center alt command while the selected
     * row is claimable.
     */
    iCommand   claimCmd;

    @Override
    public final void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1:
                GameCanvas.end_Dialog();
                break;

            case 13:
                GlobalService.gI().claimArchi((byte) this.idSelect);
                return;
        }
    }

    @Override
    public final void paint(mGraphics g) {
        // The frame is drawn first, then the title; the title sits 19 px higher when
        // AvMain.infoImages is non-null.
        AvMain.drawFramedPanel(g, this.xDia, this.yDia, this.dialogWidth, this.dialogHeight, 0);
        if (AvMain.infoImages == null)
            AvMain.FontBorderColor(g, this.buyString, this.xDia + this.dialogWidth / 2, this.yDia, 2, 0, 8);
        else
            AvMain.FontBorderColor(g, this.buyString, this.xDia + this.dialogWidth / 2, this.yDia - 19, 2, 0, 8);
        // Rows start 30 px in from each side and 38 px below yDia and are dialogWidth - 60 wide;
        // applyScrollClip and updatePointer use the same offsets.
        int xx = this.xDia + 30;
        int beginY = this.yDia + 38;
        int wid = this.dialogWidth - 60;

        // The canvas is saved before the clip and translation and restored after the loop, so the
        // command buttons painted afterwards are neither clipped nor scrolled.
        mGraphics.saveCanvas();
        mGraphics.resetTransAndroid();
        this.applyScrollClip(g);
        for (int i = 0; i < items.size(); i++) {
            g.setColor(-6124184);
            // The selected row gets a 1 px border: a rectangle 2 px larger is filled first, then
            // the body colour is switched before the body is drawn over it.
            if (this.idSelect == i) {
                g.setColor(-4948685);
                g.fillRect(xx - 1, beginY + 5 - 1, wid + 2, wItem - 10 + 2);
                g.setColor(-2044008);
            }
            g.fillRect(xx, beginY + 5, wid, wItem - 10);
            g.drawImage(AvMain.imgItemFrame, xx + 2 + 16, beginY + this.wItem / 2, 3);

            InfoArchi achi = (InfoArchi) items.elementAt(i);
            short iconId = achi.iconId;
            // Done entries show icon 19 in place of their own iconId, and further down they show
            // Language.archiDoneName with no progress count.
            if (achi.state == InfoArchi.STATE_DONE) {
                iconId = 19;
            }
            MainImage img = ObjectData.getImage(iconId, ObjectData.imgMap13, (short) 9000);
            // The icon is drawn only when the looked-up image is non-null, so the frame shows
            // without an icon until then.
            if (img.image != null)
                g.drawImage(img.image, xx + 2 + 16, beginY + this.wItem / 2, 3);

            g.setColor(-3561096);
            if (this.idSelect == i)
                g.setColor(-595792);
            g.fillRect(xx + 40, beginY + 5 + 4, wid - 44, 12);

            if (achi.state == InfoArchi.STATE_DONE) {
                mFont.tahoma_7b_black.drawString(g, Language.archiDoneName, xx + 42, beginY + 9, 0);
            } else {
                mFont.tahoma_7b_black.drawString(g, achi.name, xx + 42, beginY + 9, 0);
                mFont.tahoma_7_black.drawString(g, achi.current + "/" + achi.total, xx + wid - 6, beginY + 9, 1);
            }

            // The detail line is drawn only when its baseline (beginY + 24 minus cmx) lies
            // strictly inside a window starting at yDia + 36 that is dialogHeight - 70 tall.
            // Example: yDia 50, dialogHeight 200, cmx 0; the first row has beginY 88 and baseline
            // 112, which is inside (86, 216).
            if (beginY + 12 + 12 - this.scrollList.cmx > this.yDia + 38 - 2
                    && beginY + 12 + 12 - this.scrollList.cmx < this.yDia + 38 - 2 + this.dialogHeight - 70) {
                // In state 0 with extraWidth > 0, the description scrolls as a marquee at x = xx +
                // 55 - gameTick % extraWidth. It moves left one pixel per tick and jumps back
                // every extraWidth ticks. The clip is narrowed to a 20 px strip, then
                // applyScrollClip restores the list clip and translation for the rows that follow.
                if (achi.extraWidth > 0 && achi.state == 0) {
                    g.setClip(xx + 40, beginY + 5 + 12, wid - 44, 20);
                    mFont.tahoma_7_black.drawString(g, achi.description, xx + 55 - GameCanvas.gameTick % achi.extraWidth, beginY + 12 + 12, 0);
                    this.applyScrollClip(g);
                } else if (achi.state == InfoArchi.STATE_CLAIM) { // draw claim
                    // The claim, received and done tags are 28x15 frames stacked at y 0, 15 and 30
                    // of the same sheet. Each is centred at (xx + wid - 20, beginY + 30) with its
                    // label right-aligned 10 px further left.
                    g.drawRegion(AvMain.imgTagSheet, 0, 0, 28, 15, 0, xx + wid - 20, beginY + 30, 3);
                    mFont.tahoma_8.drawString(g, Language.claimLabel, xx + wid - 30, beginY + 25, 1);
                } else if (achi.state == InfoArchi.STATE_CLAIMED) { // draw received
                    g.drawRegion(AvMain.imgTagSheet, 0, 15, 28, 15, 0, xx + wid - 20, beginY + 30, 3);
                    mFont.tahoma_7_white.drawString(g, Language.receivedLabel, xx + wid - 30, beginY + 25, 1);
                } else if (achi.state == InfoArchi.STATE_DONE) { // draw done
                    g.drawRegion(AvMain.imgTagSheet, 0, 30, 28, 15, 0, xx + wid - 20, beginY + 30, 3);
                    mFont.tahoma_7_white.drawString(g, Language.doneLabel, xx + wid - 30, beginY + 25, 1);
                } else { // draw not finish
                    mFont.tahoma_7_black.drawString(g, achi.description, xx + 42, beginY + 12 + 12, 0);
                }
            }

            // After advancing, the separator at beginY - 1 lies on the bottom edge of the row just
            // drawn, and it is skipped after the last row.
            beginY += this.wItem;

            // draw line
            if (i < items.size() - 1) {
                g.setColor(-2573687);
                g.fillRect(xx + 6, beginY - 1, wid - 12, 2);
            }
        }
        mGraphics.resetTransAndroid();
        mGraphics.restoreCanvas();
        GameCanvas.resetTrans(g);

        // paint cmd
        if (cmdList != null) {
            for (int i = 0; i < cmdList.size(); i++) {
                iCommand cmd = (iCommand) cmdList.elementAt(i);
                cmd.paint(g, cmd.cmdX, cmd.cmdY);
            }
        }
    }

    private void applyScrollClip(mGraphics g) {
        GameCanvas.resetTrans(g);
        // The clip covers the list area with a 2 px margin on the left and top and is dialogHeight
        // - 60 tall. The translation by -cmx lets rows be drawn in content coordinates.
        g.setClip(this.xDia + 30 - 2, this.yDia + 38 - 2, this.dialogWidth - 60 + 4,
                this.dialogHeight - 60);
        g.translate(0, -this.scrollList.cmx);
    }

    @Override
    public final void getInfo() {
        this.scrollList.updateScroll();
        this.updatePointer();
        this.updateKey();

        // On touch, releasing the pointer clears the highlight, so a row stays highlighted only
        // while it is pressed.
        if (GameCanvas.isTouch) {
            if (GameCanvas.released && this.idSelect != -1) {
                this.idSelect = -1;
            }
        }
    }

    @Override
    public final void updatePointer() {
        this.scrollList.handleInput();
        if (GameCanvas.isPointerSelect) {
            if (items.size() > 0) {
                int xx = this.xDia + 30;
                int yy = this.yDia + 38;

                if (GameCanvas.isPoint(xx, yy, this.dialogWidth - 60, this.dialogHeight - 60)) {
                    // The row comes from the pointer position plus the scroll offset, divided by
                    // the row height. Example: wItem 40, yy 88, pointerY 150, cmx 30 gives (150 -
                    // 88 + 30) / 40 = 2, the third row.
                    int i = (GameCanvas.pointerY - yy + this.scrollList.cmx) / this.wItem;
                    if (i >= 0 && i < items.size()) {
                        InfoArchi achi = (InfoArchi) items.elementAt(i);
                        // claim
                        if (achi.state == InfoArchi.STATE_CLAIM) {
                            GlobalService.gI().claimArchi((byte) i);
                        } else if (achi.state != InfoArchi.STATE_DONE) {
                            GameCanvas.Start_Normal_DiaLog(achi.name + "\n" + achi.description + "\nTiến độ: " + achi.current + "/" + achi.total,
                                    new MyVector(), true);
                        }
                        this.idSelect = i;
                    }
                    // The tap is consumed only when it falls inside the list area; otherwise it is
                    // left for super.updatePointer.
                    GameCanvas.isPointerSelect = false;
                }
            }
        }
        super.updatePointer();
    }

    @Override
    public final void updateKey() {
        boolean changed = false;
        // Actions 1 and 3 each move the selection by one row, at most one step per frame because
        // of the else-if.
        if (GameCanvas.isActionPressed(1)) {
            this.idSelect--;
            GameCanvas.clearActionPressed(1);
            changed = true;
        } else if (GameCanvas.isActionPressed(3)) {
            this.idSelect++;
            GameCanvas.clearActionPressed(3);
            changed = true;
        }

        if (changed) {
            // idSelect is clamped against the last index, items.size() - 1. The commands are
            // rebuilt so that the claim command follows the new row.
            this.idSelect = AvMain.clamp(this.idSelect, items.size() - 1, false);
            rebuildCommands();
            if (GameCanvas.isKeyOrNonTouch())
                this.scrollList.setTargetScroll((this.idSelect + 1) * wItem - (dialogHeight - 60) / 2);
        }

        // Alt command keys are handled on every device; the regular command keys are handled only
        // without touch.
        fireAltCommandKey();
        if (!GameCanvas.isTouch)
            fireCommandKey();
    }

    final void rebuildCommands() {
        // The list is rebuilt from scratch each time, with claimCmd only for a STATE_CLAIM row and
        // closeCommand always last. When idSelect is out of range, only the close command is
        // listed.
        cmdList.list.removeAllElements();
        if (this.idSelect >= 0 && this.idSelect < items.size()) {
            InfoArchi achi = (InfoArchi) items.elementAt(this.idSelect);
            if (achi.state == InfoArchi.STATE_CLAIM) {
                cmdAltLeft = claimCmd;
                cmdAltCenter = claimCmd;
                cmdList.addElement(claimCmd);
            } else {
                cmdAltLeft = null;
                cmdAltCenter = null;
            }
        }
        cmdList.addElement(closeCommand);
    }
}
