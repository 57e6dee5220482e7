/**
 * Dialog with either one text field (show) or one field per label (showMulti); isMulti decides
 * which is painted, receives keys and is updated.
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
     * Shared by every instance. Set to the command height plus 5 on touch so the button fits below
     * the fields; 0 otherwise.
     */
    private static int touchExtra = 0;
    private static int topPadding = 0;
    private short inputType;
    private mFont font = mFont.tahoma_7_white;
    
    private static iCommand cmdDefault;
    private ListNew scrollList;
    
    public InputDialog()
    {
        this.cmdClose = new iCommand(Language.dong, -1);
        // Each new instance replaces this shared command. showMulti falls back to it when given
        // null.
        InputDialog.cmdDefault = new iCommand(Language.ok, 0);
        InputDialog.topPadding = 15;
        if (GameCanvas.isTouch)
        {
            InputDialog.touchExtra = iCommand.commandHeight + 5;
        }
    }
    
    @Override
    public final void perform(final int n, final int n2) {
        // -1 closes the current dialog, or the sub-dialog when there is none. 0 sends the entered
        // text.
        switch (n) {
            case -1: {
                if (GameCanvas.currentDialog != null) {
                    GameCanvas.currentDialog = null;
                    break;
                }
                GameCanvas.subDialog = null;
                break;
            }
            case 0: {
                String[] array;
                // Multi fields win over the single field when both exist. Texts are sent in field
                // order.
                if (this.mtfInput != null) {
                    array = new String[this.mtfInput.length];
                    for (int i = 0; i < this.mtfInput.length; ++i) {
                        array[i] = this.mtfInput[i].text;
                    }
                }
                else {
                    if (this.tfInput == null) {
                        // With no field at all nothing is sent, and super.perform is skipped too.
                        return;
                    }
                    array = new String[] { this.tfInput.text };
                }
                GlobalService.gI().sendInput(this.inputType, array);
                GameCanvas.end_Dialog();
                GameCanvas.showNotice(Language.txtSent, true);
                break;
            }
        }
        // Runs for both handled ids and for any other id.
        super.perform(n, n2);
    }
    
    /**
     * b true switches the field to input mode 1. A null command also clears
     * GameCanvas.currentDialog.
     */
    public final void show(final String message, final iCommand iCommand, final boolean b, final String title) {
        this.scrollList = null;
        this.isMulti = false;
        this.cmdAction = null;
        this.focusedCmd = null;
        this.rightCmd = null;
        if (iCommand == null) {
            GameCanvas.currentDialog = null;
        }
        super.width = MotherCanvas.screenWidth - 30;
        // Width is the screen minus 30, capped at 200. A 320-wide screen gives 200; a 180-wide one
        // gives 150.
        if (super.width > 200) {
            super.width = 200;
        }
        // Wrapped 20 px narrower than the dialog to leave a 10 px margin on each side.
        super.lines = this.font.split(message, super.width - 20);
        this.title = title;
        // 15 px per message line plus 10, one field and a margin. Three lines give 55 plus field
        // height and margin, before the touch and top padding.
        super.height = 15 * super.lines.length + 10 + TField.getHeight() + GameCanvas.margin;
        super.height = super.height + InputDialog.touchExtra + InputDialog.topPadding;
        super.xDia = MotherCanvas.centerX - super.width / 2;
        // The bottom edge sits at h - 2*margin + 15, so the dialog grows upward.
        super.yDia = MotherCanvas.h - (GameCanvas.margin << 1) - super.height + 15;
        (this.tfInput = new TField(super.xDia + 10, super.yDia + super.height - InputDialog.touchExtra - (TField.getHeight() + 8), super.width - 20)).maxLength = 100;
        if (b) {
            this.tfInput.inputMode = 1;
        }
        this.tfInput.setText(Language.NULL);
        if (GameCanvas.isTouch) {
            // On touch the action button is centred at the bottom and the close image sits at the
            // top right. The message becomes the field's label.
            iCommand.init(super.xDia + super.width / 2, super.yDia + super.height - iCommand.commandHeight / 2 - 5, (FrameImage) null, iCommand.caption);
            this.cmdClose.init(super.xDia + super.width - 13, super.yDia + 13, MainTab.imgClose, Language.NULL);
            super.focusedCmd = this.cmdClose;
            this.cmdAction = iCommand;
            this.tfInput.label = message;
            // On touch the field takes focus only when a hardware keyboard exists.
            if (GameCanvas.hasKeyboard()) {
                this.tfInput.setFocus(true);
            }
            super.touchFocusCmd = super.focusedCmd;
            super.touchCmdAction = this.cmdAction;
        }
        else {
            // Without touch the given command goes to the right softkey and closing becomes the
            // action.
            super.rightCmd = iCommand;
            this.cmdAction = this.cmdClose;
            this.tfInput.setFocus(true);
            super.focusedCmd = this.tfInput.cmd;
        }
    }
    
    /**
     * Builds one field per entry of lines. On paths that focus the first field, lines must hold at
     * least one entry. s is optional hint text shown under the fields.
     */
    public final void showMulti(final String[] lines, final String title, final short inputType, iCommand cmdDefault, final String s) {
        if (cmdDefault == null) {
            cmdDefault = InputDialog.cmdDefault;
        }
        this.scrollList = null;
        this.hintLines = null;
        this.inputType = inputType;
        this.isMulti = true;
        this.cmdAction = null;
        this.focusedCmd = null;
        this.rightCmd = null;
        super.width = MotherCanvas.screenWidth - 30;
        // Width is capped at 160, narrower than the single-field dialog.
        if (super.width > 160) {
            super.width = 160;
        }
        this.mtfInput = new TField[lines.length];
        super.lines = lines;
        this.title = title;
        // Each row takes field height + 18. The extra 18 px holds the label drawn above the field.
        super.height = (TField.getHeight() + 18) * super.lines.length + 6 + GameCanvas.margin;
        super.height = super.height + InputDialog.touchExtra + InputDialog.topPadding;
        if (s != null && s.length() > 0) {
            this.hintLines = mFont.tahoma_7_gray.split(s, super.width - 10);
            // Each wrapped hint line adds one lineHeight.
            super.height += GameCanvas.lineHeight * this.hintLines.length;
        }
        // Full content height when the dialog must scroll, otherwise 0
        int n = 0;
        if (GameCanvas.isTouch) {
            // Touch may use all but one margin of the screen; keys leave two. Content beyond that
            // is scrolled.
            if (super.height > MotherCanvas.h - GameCanvas.margin) {
                n = super.height;
                super.height = MotherCanvas.h - GameCanvas.margin;
            }
        }
        else if (super.height > MotherCanvas.h - (GameCanvas.margin << 1)) {
            n = super.height;
            super.height = MotherCanvas.h - (GameCanvas.margin << 1);
        }
        super.xDia = MotherCanvas.centerX - super.width / 2;
        super.yDia = MotherCanvas.h - (GameCanvas.margin << 1) - super.height + 15;
        if (n > 0) {
            if (GameCanvas.isTouch) {
                // Touch uses one bottom margin, matching its larger height limit.
                super.yDia = MotherCanvas.h - GameCanvas.margin - super.height + 15;
            }
            else {
                super.yDia = MotherCanvas.h - (GameCanvas.margin << 1) - super.height + 15;
            }
            // Scroll range is hidden content height: 400 of content in a 300-high dialog scrolls
            // 100.
            this.scrollList = new ListNew(super.xDia, super.yDia, super.width, super.height, n - super.height, true);
        }
        for (int i = 0; i < this.mtfInput.length; ++i) {
            (this.mtfInput[i] = new TField(super.xDia + 10, super.yDia + 8 + (TField.getHeight() + 18) * i + InputDialog.topPadding + GameCanvas.margin, super.width - 20)).setText(Language.NULL);
        }
        if (GameCanvas.isTouch) {
            this.cmdClose.init(super.xDia + super.width - 13, super.yDia + 13, MainTab.imgClose, Language.NULL);
            super.focusedCmd = this.cmdClose;
            cmdDefault.init(super.xDia + super.width / 2, super.yDia + super.height - iCommand.commandHeight / 2 - 3, (FrameImage) null, cmdDefault.caption);
            this.cmdAction = cmdDefault;
            // On touch the first field takes focus only with a hardware keyboard.
            if (GameCanvas.hasKeyboard()) {
                this.mtfInput[0].setFocus(true);
                super.touchFocusCmd = super.focusedCmd;
                super.touchCmdAction = this.cmdAction;
            }
        }
        else {
            super.rightCmd = cmdDefault;
            this.cmdAction = this.cmdClose;
        }
        // Without touch the first field always starts focused and owns the focused command.
        if (!GameCanvas.isTouch) {
            this.mtfInput[0].setFocus(true);
            super.focusedCmd = this.mtfInput[0].cmd;
        }
    }
    
    @Override
    public final void paint(final mGraphics mGraphics) {
        GameCanvas.resetTrans(mGraphics);
        AvMain.drawBox(mGraphics, super.xDia, super.yDia, super.width, super.height, (byte)2, 4);
        mGraphics.setColor(-805042);
        // Title band behind the centred title.
        mGraphics.fillRectAlpha(super.xDia + 15, super.yDia + 5, super.width - 25, 16);
        mFont.tahoma_7b_black.drawString(mGraphics, this.title, super.xDia + super.width / 2, super.yDia + 7, 2);
        // Top of the content area. Labels, fields and hints are laid out from here.
        int n = super.yDia + InputDialog.topPadding + GameCanvas.margin;
        if (this.scrollList != null) {
            // Clip to the scrollable body of the dialog
            if (GameCanvas.isTouch) {
                // Touch clips 2.5 margins off the height, keys 1.5, matching the different height
                // limits.
                mGraphics.setClip(super.xDia, n - GameCanvas.margin / 2, super.width, super.height - (GameCanvas.margin << 1) - GameCanvas.margin / 2);
            }
            else {
                mGraphics.setClip(super.xDia, n - GameCanvas.margin / 2, super.width, super.height - GameCanvas.margin - GameCanvas.margin / 2);
            }
            mGraphics.saveClipAndroid();
            final int marginTop = GameCanvas.margin;
            final int marginLeft = GameCanvas.margin;
            final int marginRight = GameCanvas.margin;
            mGraphics.restoreClipAndroid();
            // Shifts everything drawn after this up by the scroll offset. Undone before
            // paintDialog.
            mGraphics.translate(0, -this.scrollList.cmx);
        }
        if (this.isMulti) {
            for (int i = 0; i < this.mtfInput.length; ++i) {
                this.font.drawString(mGraphics, super.lines[i], MotherCanvas.screenWidth / 2, n - 5 + i * (TField.getHeight() + 18), 2);
                final TField tField;
                final boolean isFocused = (tField = this.mtfInput[i]).isFocused;
                mFont textFont = mFont.tahoma_7_black;
                int n6 = 0;
                // Password fields show passwordText, drawn 3 px lower.
                if (tField.inputMode == 2) {
                    tField.paintedText = tField.passwordText;
                    n6 = 3;
                }
                else {
                    tField.paintedText = tField.text;
                }
                int stringWidth = 0;
                mGraphics.setColor(-4155296);
                ++tField.blinkTick;
                // Cursor x is the width of the text before cursorPos, measured in the font the
                // text is drawn with.
                if (isFocused && tField.paintedText.length() > 0 && tField.cursorPos > 0) {
                    stringWidth = mFont.tahoma_7_black.getWidth(tField.paintedText.substring(0, tField.cursorPos));
                }
                int n7;
                // Border style 0 on touch or when focused, style 1 for unfocused fields on key
                // devices.
                if (GameCanvas.isTouch || isFocused) {
                    n7 = 0;
                }
                else {
                    n7 = 1;
                }
                AvMain.drawBox(mGraphics, tField.x, tField.y, tField.w, tField.h + 1, (byte)0, n7);
                mGraphics.translate(-tField.scrollX, 0);
                // Empty fields show the hint in white, without the password offset.
                if (tField.paintedText.length() == 0) {
                    n6 = 0;
                    tField.paintedText = tField.hintText;
                    textFont = mFont.tahoma_7_white;
                }
                textFont.drawString(mGraphics, tField.paintedText, tField.x + 4, tField.y + tField.h / 2 - 5 + n6, 0);
                // Cursor is visible on ticks 13–15 of every 16, and only while cursorIndex is -1.
                if (isFocused && tField.blinkTick % 16 > 12 && tField.cursorIndex == -1) {
                    mGraphics.setColor(0);
                    mGraphics.fillRect(tField.x + 3 + stringWidth, tField.y + tField.h / 2 - 7, 1, 14);
                }
            }
            if (this.hintLines != null) {
                // Hint lines start right after the last row, at the spacing the labels use.
                final int n8 = n - 5 + this.mtfInput.length * (TField.getHeight() + 18);
                for (int j = 0; j < this.hintLines.length; ++j) {
                    mFont.tahoma_7_yellow.drawString(mGraphics, this.hintLines[j], super.xDia + 5, n8 + j * GameCanvas.lineHeight, 0);
                }
            }
        }
        else {
            for (int k = 0; k < super.lines.length; ++k) {
                this.font.drawString(mGraphics, super.lines[k], MotherCanvas.screenWidth / 2, n + k * 15 - 5, 2);
            }
            this.tfInput.paint(mGraphics);
        }
        // Scrolling is undone before paintDialog so the commands stay fixed.
        if (this.scrollList != null) {
            mGraphics.resetTransAndroid();
            mGraphics.restoreCanvas();
            GameCanvas.resetTrans(mGraphics);
        }
        super.paintDialog(mGraphics);
    }
    
    @Override
    public final void onKey(final int n) {
        // In multi mode only the first focused field gets the key.
        if (!this.isMulti) {
            this.tfInput.keyPress(n);
        }
        else {
            for (int i = 0; i < this.mtfInput.length; ++i) {
                if (this.mtfInput[i].isFocused) {
                    this.mtfInput[i].keyPress(n);
                    return;
                }
            }
        }
    }
    
    @Override
    public final void getInfo() {
        this.handleInput();
        this.updatePointer();
        if (this.isMulti) {
            if (this.scrollList != null) {
                this.scrollList.update();
            }
            for (int i = 0; i < this.mtfInput.length; ++i) {
                this.mtfInput[i].getInfo();
            }
        }
        else if (this.tfInput != null) {
            this.tfInput.getInfo();
            // Without touch the focused command is pinned to the single field's command every
            // frame.
            if (!GameCanvas.isTouch && super.focusedCmd != this.tfInput.cmd) {
                super.focusedCmd = this.tfInput.cmd;
            }
        }
        super.getInfo();
    }
    
    @Override
    public final void handleInput() {
        if (this.isMulti) {
            // Key 8 moves focus to the next field and wraps to the first. Key 2 moves back and
            // wraps to the last. Either key is consumed even when no field is focused.
            if (GameCanvas.keys[8]) {
                for (int i = 0; i < this.mtfInput.length; ++i) {
                    if (this.mtfInput[i].isFocused) {
                        this.mtfInput[i].setFocus(false);
                        if (i < this.mtfInput.length - 1) {
                            this.mtfInput[i + 1].setFocus(true);
                            if (!GameCanvas.isTouch) {
                                super.focusedCmd = this.mtfInput[i + 1].cmd;
                            }
                            if (this.scrollList != null) {
                                // Scrolls so the newly focused row sits a quarter of the dialog
                                // height from the top. For row 2 this is 2*(field height + 18) -
                                // height/4.
                                this.scrollList.setScroll((i + 1) * (TField.getHeight() + 18) - super.height / 4);
                            }
                        }
                        else {
                            this.mtfInput[0].setFocus(true);
                            if (!GameCanvas.isTouch) {
                                super.focusedCmd = this.mtfInput[0].cmd;
                            }
                            if (this.scrollList != null) {
                                this.scrollList.setScroll(0);
                            }
                        }
                        break;
                    }
                }
                GameCanvas.consumeKey(8);
            }
            else if (GameCanvas.keys[2]) {
                for (int j = 0; j < this.mtfInput.length; ++j) {
                    if (this.mtfInput[j].isFocused) {
                        this.mtfInput[j].setFocus(false);
                        if (j > 0) {
                            this.mtfInput[j - 1].setFocus(true);
                            if (this.scrollList != null) {
                                this.scrollList.setScroll((j - 1) * (TField.getHeight() + 18) - super.height / 4);
                            }
                        }
                        else {
                            this.mtfInput[this.mtfInput.length - 1].setFocus(true);
                            if (this.scrollList != null) {
                                this.scrollList.setScroll(this.scrollList.maxScroll);
                            }
                        }
                        break;
                    }
                }
                GameCanvas.consumeKey(2);
            }
        }
        super.handleInput();
        // Runs after the base handling so the menu reflects any focus change above.
        this.refreshMenu();
    }
    
    @Override
    public final void updatePointer() {
        if (this.isMulti) {
            if (this.scrollList != null) {
                this.scrollList.updatePointer();
                // While scrolling, a pointer inside the body area makes every field follow the
                // list's offset. Without a scroll list, fields take pointer input directly.
                if (GameCanvas.isPoint(super.xDia, super.yDia + InputDialog.topPadding + GameCanvas.margin / 2, super.width, super.height - (GameCanvas.margin << 1))) {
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
