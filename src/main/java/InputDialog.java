/**
 * Shows a modal text-entry dialog and sends what the user typed through GlobalService. show lays
 * out one wrapped message above a single field, and showMulti lays out one labelled field per row,
 * with optional hint text and a scroll area when the rows outgrow the screen. Each frame getInfo
 * runs updateKey, then updatePointer, then each field's own getInfo, and paint draws from the same
 * xDia/yDia/dialogWidth/dialogHeight geometry. Command id 0 collects every field's text, sends it
 * with inputType and ends the dialog, while id -1 closes it. isMulti decides whether tfInput or
 * mtfInput is in use.
 */
public final class InputDialog extends MainDialog
{
    public TField tfInput;
    private iCommand cmdClose;
    public TField[] mtfInput;
    private boolean isMulti = false;
    private String title;
    private String[] hintLines;
    /**
     * Extra height kept under the field for the on-screen confirm button. It is static, so all
     * dialogs share it, and it stays 0 until a constructor runs on a touch screen.
     */
    private static int touchExtra = 0;
    /**
     * Space added above the content; every constructor sets it to 15.
     */
    private static int topPadding = 0;
    /**
     * Sent with the texts on confirm; only showMulti assigns it.
     */
    private short inputType;
    private mFont font = mFont.tahoma_7_white;
    
    /**
     * Confirm command with id 0, used by showMulti when the caller passes null. It is static and
     * each constructor replaces it.
     */
    private static iCommand cmdDefault;
    /**
     * Non-null only after showMulti finds content taller than the screen allows; its cmx is the
     * vertical scroll offset used by paint and updatePointer.
     */
    private ListNew scrollList;
    
    public InputDialog()
    {
        // Id -1 routes the close command to the closing branch of commandPointer; the default
        // confirm uses id 0.
        this.cmdClose = new iCommand(Language.dong, -1);
        InputDialog.cmdDefault = new iCommand(Language.ok, 0);
        InputDialog.topPadding = 15;
        if (GameCanvas.isTouch)
        {
            // For example, a defaultH of 30 gives touchExtra 35.
            InputDialog.touchExtra = iCommand.defaultH + 5;
        }
    }
    
    @Override
    public final void commandPointer(final int n, final int n2) {
        // Both handled ids fall through to super.commandPointer afterwards; only the no-field
        // return skips it.
        switch (n) {
            case -1: {
                // Close clears currentDialog when one is set, and only otherwise clears subDialog.
                if (GameCanvas.currentDialog != null) {
                    GameCanvas.currentDialog = null;
                    break;
                }
                GameCanvas.subDialog = null;
                break;
            }
            case 0: {
                String[] array;
                // In multi mode the array holds one string per field, in field order.
                if (this.mtfInput != null) {
                    array = new String[this.mtfInput.length];
                    for (int i = 0; i < this.mtfInput.length; ++i) {
                        array[i] = this.mtfInput[i].text;
                    }
                }
                else {
                    if (this.tfInput == null) {
                        // With no field at all nothing is sent, and super.commandPointer is skipped too.
                        return;
                    }
                    array = new String[] { this.tfInput.text };
                }
                // The send happens before end_Dialog, and then the sent notice replaces the
                // dialog.
                GlobalService.gI().sendInput(this.inputType, array);
                GameCanvas.end_Dialog();
                GameCanvas.Start_Msg_DiaLog(Language.txtSent, true);
                break;
            }
        }
        super.commandPointer(n, n2);
    }
    
    /**
     * Builds the single-field layout. iCommand is the caller's confirm command, b switches the
     * field to inputType 1, and title is drawn in the header bar.
     */
    public final void show(final String message, final iCommand iCommand, final boolean b, final String title) {
        // Clears state left over from an earlier showMulti, because one instance can be shown
        // again in either mode.
        this.scrollList = null;
        this.isMulti = false;
        this.cmdLeft = null;
        this.cmdCenter = null;
        this.cmdRight = null;
        if (iCommand == null) {
            GameCanvas.currentDialog = null;
        }
        // The width is the screen width minus 30, capped at 200: a 176 px screen gives 146 and a
        // 320 px screen gives 200.
        super.dialogWidth = MotherCanvas.screenWidth - 30;
        if (super.dialogWidth > 200) {
            super.dialogWidth = 200;
        }
        // The message wraps at width - 20, which leaves a 10 px margin on each side.
        super.lines = this.font.split(message, super.dialogWidth - 20);
        this.title = title;
        // The height is 15 per message line plus 10, the field, the menu bar, touchExtra and
        // topPadding. With 3 lines, a 20 px field and a 20 px bar, that is 45+10+20+20 = 95, plus
        // 15 = 110 without touch.
        super.dialogHeight = 15 * super.lines.length + 10 + TField.defaultHeight() + GameCanvas.menuBarHeight;
        super.dialogHeight = super.dialogHeight + InputDialog.touchExtra + InputDialog.topPadding;
        super.xDia = MotherCanvas.halfWidth - super.dialogWidth / 2;
        // The bottom edge always lands at h - 2*menuBarHeight + 15, whatever the height. The field
        // below sits 8 px above the touchExtra strip, 10 px in from the left, and takes at most
        // 100 characters.
        super.yDia = MotherCanvas.h - (GameCanvas.menuBarHeight << 1) - super.dialogHeight + 15;
        (this.tfInput = new TField(super.xDia + 10, super.yDia + super.dialogHeight - InputDialog.touchExtra - (TField.defaultHeight() + 8), super.dialogWidth - 20)).maxLength = 100;
        if (b) {
            this.tfInput.inputType = 1;
        }
        this.tfInput.setText(Language.NULL);
        // On touch, the caller's command becomes a button centred at the bottom, a close icon sits
        // 13 px in from the top-right corner, and the field shows the message as its title.
        // Without touch, confirm goes to the right soft key, close to the left, and the centre key
        // to the field's own command.
        if (GameCanvas.isTouch) {
            iCommand.setCommand(super.xDia + super.dialogWidth / 2, super.yDia + super.dialogHeight - iCommand.defaultH / 2 - 5, (FrameImage) null, iCommand.text);
            this.cmdClose.setCommand(super.xDia + super.dialogWidth - 13, super.yDia + 13, MainTab.closeIcon, Language.NULL);
            super.cmdCenter = this.cmdClose;
            this.cmdLeft = iCommand;
            this.tfInput.title = message;
            // On touch the field takes focus only when the device also has key input.
            if (GameCanvas.hasKeyInput()) {
                this.tfInput.setFocused(true);
            }
            // The alt command slots mirror the centre (close) and left (confirm) commands.
            super.cmdAltRight = super.cmdCenter;
            super.cmdAltLeft = this.cmdLeft;
        }
        else {
            super.cmdRight = iCommand;
            this.cmdLeft = this.cmdClose;
            this.tfInput.setFocused(true);
            super.cmdCenter = this.tfInput.command;
        }
    }
    
    /**
     * Builds one row per entry of lines, each a label over a field. inputType travels with the
     * submit, and a non-empty s is shown as wrapped hint text under the rows.
     */
    public final void showMulti(final String[] lines, final String title, final short inputType, iCommand cmdDefault, final String s) {
        if (cmdDefault == null) {
            // A null cmdDefault falls back to the shared static id-0 command.
            cmdDefault = InputDialog.cmdDefault;
        }
        this.scrollList = null;
        this.hintLines = null;
        this.inputType = inputType;
        this.isMulti = true;
        this.cmdLeft = null;
        this.cmdCenter = null;
        this.cmdRight = null;
        super.dialogWidth = MotherCanvas.screenWidth - 30;
        // Narrower than single mode: the cap is 160 px.
        if (super.dialogWidth > 160) {
            super.dialogWidth = 160;
        }
        // lines needs at least one entry, because mtfInput[0] is focused further down (always
        // without touch, and on touch with key input).
        this.mtfInput = new TField[lines.length];
        super.lines = lines;
        this.title = title;
        // Each row takes field height + 18, for the label and the gap. Three rows with a 20 px
        // field and a 20 px bar give 38*3+6+20 = 140, plus topPadding 15 = 155.
        super.dialogHeight = (TField.defaultHeight() + 18) * super.lines.length + 6 + GameCanvas.menuBarHeight;
        super.dialogHeight = super.dialogHeight + InputDialog.touchExtra + InputDialog.topPadding;
        if (s != null && s.length() > 0) {
            // The hint wraps with 5 px margins, and each hint line adds lineHeight.
            this.hintLines = mFont.tahoma_7_gray.split(s, super.dialogWidth - 10);
            super.dialogHeight += GameCanvas.lineHeight * this.hintLines.length;
        }
        // Full content height when the dialog must scroll, otherwise 0
        int n = 0;
        // Touch screens may use all but one menu bar and key devices all but two. With h = 160 and
        // a 20 px bar on keys, the limit is 120, so 155 becomes n = 155 and dialogHeight = 120.
        if (GameCanvas.isTouch) {
            if (super.dialogHeight > MotherCanvas.h - GameCanvas.menuBarHeight) {
                n = super.dialogHeight;
                super.dialogHeight = MotherCanvas.h - GameCanvas.menuBarHeight;
            }
        }
        else if (super.dialogHeight > MotherCanvas.h - (GameCanvas.menuBarHeight << 1)) {
            n = super.dialogHeight;
            super.dialogHeight = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
        }
        super.xDia = MotherCanvas.halfWidth - super.dialogWidth / 2;
        super.yDia = MotherCanvas.h - (GameCanvas.menuBarHeight << 1) - super.dialogHeight + 15;
        if (n > 0) {
            if (GameCanvas.isTouch) {
                // When scrolling on touch, the bottom edge sits one menu bar lower, at h -
                // menuBarHeight + 15.
                super.yDia = MotherCanvas.h - GameCanvas.menuBarHeight - super.dialogHeight + 15;
            }
            else {
                super.yDia = MotherCanvas.h - (GameCanvas.menuBarHeight << 1) - super.dialogHeight + 15;
            }
            // The ListNew covers the visible box and gets the overflow n - dialogHeight (35 in the
            // example above).
            this.scrollList = new ListNew(super.xDia, super.yDia, super.dialogWidth, super.dialogHeight, n - super.dialogHeight, true);
        }
        // Fields are placed at unscrolled positions, and paint moves them by cmx. Row i starts at
        // yDia + 8 + topPadding + menuBarHeight + i*(fieldH+18).
        for (int i = 0; i < this.mtfInput.length; ++i) {
            (this.mtfInput[i] = new TField(super.xDia + 10, super.yDia + 8 + (TField.defaultHeight() + 18) * i + InputDialog.topPadding + GameCanvas.menuBarHeight, super.dialogWidth - 20)).setText(Language.NULL);
        }
        if (GameCanvas.isTouch) {
            this.cmdClose.setCommand(super.xDia + super.dialogWidth - 13, super.yDia + 13, MainTab.closeIcon, Language.NULL);
            super.cmdCenter = this.cmdClose;
            // The confirm button sits 3 px above the bottom edge here, where show uses 5.
            cmdDefault.setCommand(super.xDia + super.dialogWidth / 2, super.yDia + super.dialogHeight - iCommand.defaultH / 2 - 3, (FrameImage) null, cmdDefault.text);
            this.cmdLeft = cmdDefault;
            // On touch the alt commands are set only when key input exists.
            if (GameCanvas.hasKeyInput()) {
                this.mtfInput[0].setFocused(true);
                super.cmdAltRight = super.cmdCenter;
                super.cmdAltLeft = this.cmdLeft;
            }
        }
        else {
            super.cmdRight = cmdDefault;
            this.cmdLeft = this.cmdClose;
        }
        // Without touch the first field starts focused, and its command is the centre soft key.
        if (!GameCanvas.isTouch) {
            this.mtfInput[0].setFocused(true);
            super.cmdCenter = this.mtfInput[0].command;
        }
    }
    
    @Override
    public final void paint(final mGraphics mGraphics) {
        // Drawing starts from a reset translation, so leftover offsets from earlier painting do
        // not move the dialog.
        GameCanvas.resetTrans(mGraphics);
        AvMain.drawBoxFrame(mGraphics, super.xDia, super.yDia, super.dialogWidth, super.dialogHeight, (byte)2, 4);
        mGraphics.setColor(-805042);
        // This filled bar is the header behind the centred title.
        mGraphics.fillRect(super.xDia + 15, super.yDia + 5, super.dialogWidth - 25, 16);
        mFont.tahoma_7b_black.drawString(mGraphics, this.title, super.xDia + super.dialogWidth / 2, super.yDia + 7, 2);
        // Top of the content area; the labels, fields and hint rows are all measured from here.
        int n = super.yDia + InputDialog.topPadding + GameCanvas.menuBarHeight;
        if (this.scrollList != null) {
            // Clip to the scrollable body of the dialog
            if (GameCanvas.isTouch) {
                mGraphics.setClip(super.xDia, n - GameCanvas.menuBarHeight / 2, super.dialogWidth, super.dialogHeight - (GameCanvas.menuBarHeight << 1) - GameCanvas.menuBarHeight / 2);
            }
            else {
                mGraphics.setClip(super.xDia, n - GameCanvas.menuBarHeight / 2, super.dialogWidth, super.dialogHeight - GameCanvas.menuBarHeight - GameCanvas.menuBarHeight / 2);
            }
            mGraphics.saveCanvas();
            final int marginTop = GameCanvas.menuBarHeight;
            final int marginLeft = GameCanvas.menuBarHeight;
            final int marginRight = GameCanvas.menuBarHeight;
            mGraphics.restoreCanvas();
            // Shifts everything drawn after this up by the scroll offset. Undone before
            // paintCommands.
            mGraphics.translate(0, -this.scrollList.cmx);
        }
        // Multi rows use the same field height + 18 pitch as showMulti. Labels are centred on the
        // screen width and drawn 5 px above each row's base.
        if (this.isMulti) {
            for (int i = 0; i < this.mtfInput.length; ++i) {
                this.font.drawString(mGraphics, super.lines[i], MotherCanvas.screenWidth / 2, n - 5 + i * (TField.defaultHeight() + 18), 2);
                final TField tField;
                final boolean isFocused = (tField = this.mtfInput[i]).focused;
                mFont textFont = mFont.tahoma_7_black;
                int n6 = 0;
                // Fields with inputType 2 draw passwordText instead of text and push it 3 px
                // lower.
                if (tField.inputType == 2) {
                    tField.paintedText = tField.passwordText;
                    n6 = 3;
                }
                else {
                    tField.paintedText = tField.text;
                }
                int stringWidth = 0;
                mGraphics.setColor(-4155296);
                // blinkTick advances once per paint. The cursor below shows only when blinkTick %
                // 16 is 13, 14 or 15, so 3 frames out of every 16.
                ++tField.blinkTick;
                if (isFocused && tField.paintedText.length() > 0 && tField.cursor > 0) {
                    // The cursor's x offset is the pixel width of the text before the cursor; it
                    // stays 0 when the field is unfocused, empty or the cursor is at the start.
                    stringWidth = mFont.tahoma_7_black.getWidth(tField.paintedText.substring(0, tField.cursor));
                }
                int n7;
                // Frame style 0 is used on touch or for the focused field, and style 1 for the
                // other fields on key devices.
                if (GameCanvas.isTouch || isFocused) {
                    n7 = 0;
                }
                else {
                    n7 = 1;
                }
                AvMain.drawBoxFrame(mGraphics, tField.x, tField.y, tField.width, tField.height + 1, (byte)0, n7);
                // Shifts the text left by scrollX so long input scrolls sideways. The translate
                // back after the cursor must stay paired with this one, or every later row is
                // drawn offset.
                mGraphics.translate(-tField.scrollX, 0);
                // An empty field shows its hint in white, without the password offset.
                if (tField.paintedText.length() == 0) {
                    n6 = 0;
                    tField.paintedText = tField.hint;
                    textFont = mFont.tahoma_7_white;
                }
                textFont.drawString(mGraphics, tField.paintedText, tField.x + 4, tField.y + tField.height / 2 - 5 + n6, 0);
                if (isFocused && tField.blinkTick % 16 > 12 && tField.accentIndex == -1) {
                    mGraphics.setColor(0);
                    mGraphics.fillRect(tField.x + 3 + stringWidth, tField.y + tField.height / 2 - 7, 1, 14);
                }
                mGraphics.translate(tField.scrollX, 0);
            }
            if (this.hintLines != null) {
                // Hint lines start right under the last row, at the same pitch offset used for the
                // rows.
                final int n8 = n - 5 + this.mtfInput.length * (TField.defaultHeight() + 18);
                for (int j = 0; j < this.hintLines.length; ++j) {
                    mFont.tahoma_7_yellow.drawString(mGraphics, this.hintLines[j], super.xDia + 5, n8 + j * GameCanvas.lineHeight, 0);
                }
            }
        }
        else {
            // 15 px per line matches the show() height formula.
            for (int k = 0; k < super.lines.length; ++k) {
                this.font.drawString(mGraphics, super.lines[k], MotherCanvas.screenWidth / 2, n + k * 15 - 5, 2);
            }
            this.tfInput.paint(mGraphics);
        }
        // Scrolling is undone before paintCommands so the commands stay fixed.
        if (this.scrollList != null) {
            mGraphics.resetTransAndroid();
            mGraphics.restoreCanvas();
            GameCanvas.resetTrans(mGraphics);
        }
        super.paintCommands(mGraphics);
    }
    
    @Override
    public final void keyPress(final int n) {
        // In multi mode, keys reach only the first focused field, and nothing is handled when no
        // field has focus.
        if (!this.isMulti) {
            this.tfInput.handleKey(n);
        }
        else {
            for (int i = 0; i < this.mtfInput.length; ++i) {
                if (this.mtfInput[i].focused) {
                    this.mtfInput[i].handleKey(n);
                    return;
                }
            }
        }
    }
    
    @Override
    public final void getInfo() {
        // Order matters here: focus moves and soft-key rebinding in updateKey happen before the
        // pointer and the fields process this frame.
        this.updateKey();
        this.updatePointer();
        if (this.isMulti) {
            if (this.scrollList != null) {
                this.scrollList.updateScroll();
            }
            for (int i = 0; i < this.mtfInput.length; ++i) {
                this.mtfInput[i].getInfo();
            }
        }
        else if (this.tfInput != null) {
            this.tfInput.getInfo();
            // Without touch, the centre soft key is put back on the field's command whenever
            // something else has replaced it.
            if (!GameCanvas.isTouch && super.cmdCenter != this.tfInput.command) {
                super.cmdCenter = this.tfInput.command;
            }
        }
        super.getInfo();
    }
    
    @Override
    public final void updateKey() {
        if (this.isMulti) {
            // Key 8 moves focus to the next field and wraps from the last to the first. The scroll
            // target (i+1)*(fieldH+18) - dialogHeight/4 places the new row about a quarter down:
            // with 20 px fields and dialogHeight 120, moving to row 2 targets 76 - 30 = 46.
            if (GameCanvas.keyHit[8]) {
                for (int i = 0; i < this.mtfInput.length; ++i) {
                    if (this.mtfInput[i].focused) {
                        this.mtfInput[i].setFocused(false);
                        if (i < this.mtfInput.length - 1) {
                            this.mtfInput[i + 1].setFocused(true);
                            if (!GameCanvas.isTouch) {
                                super.cmdCenter = this.mtfInput[i + 1].command;
                            }
                            if (this.scrollList != null) {
                                this.scrollList.setTargetScroll((i + 1) * (TField.defaultHeight() + 18) - super.dialogHeight / 4);
                            }
                        }
                        else {
                            this.mtfInput[0].setFocused(true);
                            if (!GameCanvas.isTouch) {
                                super.cmdCenter = this.mtfInput[0].command;
                            }
                            if (this.scrollList != null) {
                                this.scrollList.setTargetScroll(0);
                            }
                        }
                        break;
                    }
                }
                // The hit is cleared so super.updateKey and the fields do not act on the same
                // press again.
                GameCanvas.clearKeyHit(8);
            }
            else if (GameCanvas.keyHit[2]) {
                for (int j = 0; j < this.mtfInput.length; ++j) {
                    if (this.mtfInput[j].focused) {
                        this.mtfInput[j].setFocused(false);
                        if (j > 0) {
                            this.mtfInput[j - 1].setFocused(true);
                            if (this.scrollList != null) {
                                this.scrollList.setTargetScroll((j - 1) * (TField.defaultHeight() + 18) - super.dialogHeight / 4);
                            }
                        }
                        else {
                            this.mtfInput[this.mtfInput.length - 1].setFocused(true);
                            if (this.scrollList != null) {
                                this.scrollList.setTargetScroll(this.scrollList.maxScroll);
                            }
                        }
                        break;
                    }
                }
                GameCanvas.clearKeyHit(2);
            }
        }
        super.updateKey();
        // Runs after super.updateKey so the focused field's command is the centre key at the end
        // of the frame.
        this.refreshMenu();
    }

    /** Without touch the centre soft key is the focused field's command. */
    private void refreshMenu() {
        // The first focused field wins; with no focus, cmdCenter is left as it is.
        if (this.isMulti && !GameCanvas.isTouch) {
            for (int i = 0; i < this.mtfInput.length; ++i) {
                if (this.mtfInput[i].focused) {
                    super.cmdCenter = this.mtfInput[i].command;
                    return;
                }
            }
        }
    }
    
    @Override
    public final void updatePointer() {
        if (this.isMulti) {
            // While scrolling, drags go to ListNew, and fields only receive scrollTo(cmx) when the
            // pointer is inside the body. In that case their own updatePointer is not called.
            if (this.scrollList != null) {
                this.scrollList.handleInput();
                if (GameCanvas.isPoint(super.xDia, super.yDia + InputDialog.topPadding + GameCanvas.menuBarHeight / 2, super.dialogWidth, super.dialogHeight - (GameCanvas.menuBarHeight << 1))) {
                    for (int i = 0; i < this.mtfInput.length; ++i) {
                        this.mtfInput[i].scrollTo(this.scrollList.cmx);
                    }
                }
            }
            else {
                for (int j = 0; j < this.mtfInput.length; ++j) {
                    this.mtfInput[j].updatePointer();
                }
            }
        }
        else if (this.tfInput != null) {
            this.tfInput.updatePointer();
        }
        super.updatePointer();
    }
}
