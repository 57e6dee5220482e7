/**
 * Fixed 160x120 dialog, centred on the canvas, that shows the id and name of infoMem's itemDauGia
 * in a framed box with one close command. The constructor wraps that text once; paint draws the
 * parent screen underneath, then the paper, title bar, box, text lines and commands. Arrow keys
 * move a selection over the commands, key 5 activates the selected one, and touch goes through
 * each command's updateTouch. Closing (command index -1) shows the AuctionScreen instance over the
 * game screen, and getInfo keeps the parent screen updating while the dialog is open.
 */
public final class ItemInfo extends SubScreen {
    private InfoMemList infoMem;
    private iCommand closeCmd;
    private MyVector commands;
    private int selected;

    public ItemInfo(byte type, InfoMemList info) {
        super(type);
        this.commands = new MyVector();
        this.infoMem = info;
        this.width = 160;
        this.height = 120;

        this.x = (MotherCanvas.halfWidth - this.width / 2);
        this.y = (MotherCanvas.halfHeight - this.height / 2);
        this.selected = 0;
        this.closeCmd = new iCommand(Language.dong, -1, this);
        this.commands.addElement(this.closeCmd);
        this.layout(0, this.commands);
        // Wrap width is the box width (width - 20) less 32 and 15 more: 160 - 20 - 32 - 15 = 93
        // pixels.
        this.infoMem.itemDauGia.lines = mFont.tahoma_7_white.split(this.infoMem.itemDauGia.id + " " + this.infoMem.itemDauGia.name, this.width - 20 - 32 - 15);
    }

    @Override
    public final void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1:
                AuctionScreen.instance.Show(GameCanvas.gameScr);
                break;
        }
    }

    @Override
    public final void paint(mGraphics g) {
        // Painting the parent first leaves the previous screen visible behind the dialog.
        if (this.parentScreen != null) this.parentScreen.paint(g);
        GameCanvas.resetTrans(g);

        AvMain.paintPaper(g, this.x, this.y, this.width, this.height, 0);

        g.setColor(-805042);
        g.fillRect(this.x + 10, this.y + 16, this.width - 20, 16);
        AvMain.FontBorderColor(g, Language.title, this.x + this.width / 2, this.y + 18, 2, 6, 5);

        AvMain.drawBoxFrame(g, this.x + 10, this.y + 40, this.width - 20, 32, (byte) 0, 4);

        if (this.infoMem != null) {
            GameCanvas.resetTrans(g);
            this.infoMem.itemDauGia.paintLines(g, this.x + 10, this.y + 40);
        }
        GameCanvas.resetTrans(g);
        if (this.commands != null) {
            for (int i = 0; i < this.commands.size(); ++i) {
                iCommand cmd = (iCommand) this.commands.elementAt(i);
                cmd.paint(g, cmd.cmdX, cmd.cmdY);
            }
        }
    }

    @Override
    public final void updatePointer() {
        super.updatePointer();
        if (this.commands != null) {
            for (int i = 0; i < this.commands.size(); ++i) {
                iCommand cmd = (iCommand) this.commands.elementAt(i);
                cmd.updateTouch();
            }
        }
    }

    @Override
    public final void updateKey() {
        int selectOld;

        if (this.commands != null) {
            int nCmd = this.commands.size();
            if (GameCanvas.hasKeyInput()) {
                if (nCmd > 0) {
                    selectOld = this.selected;
                    if (GameCanvas.isActionPressed(0)) {
                        --this.selected;
                        GameCanvas.clearActionPressed(0);
                    } else if (GameCanvas.isActionPressed(2)) {
                        ++this.selected;
                        GameCanvas.clearActionPressed(2);
                    }
                    // AvMain.clamp bounds the index by nCmd - 1; with only the close command the
                    // selection stays on it.
                    this.selected = AvMain.clamp(this.selected, nCmd - 1, false);
                    // isSelect flags are rewritten only when the selection actually moved, so the
                    // highlight follows the selected index.
                    if ((selectOld != this.selected) && GameCanvas.hasKeyInput()) {
                        for (int i = 0; i < nCmd; ++i) {
                            iCommand cmd = (iCommand) this.commands.elementAt(i);
                            if (i == this.selected) {
                                cmd.isSelect = true;
                            } else {
                                cmd.isSelect = false;
                            }
                        }
                    }
                }
            }
        }
        if (GameCanvas.keyHit[5]) {
            GameCanvas.clearKeyHit(5);
            // Bounds check keeps activate from reading past the command list.
            if ((this.commands != null) && (this.selected < this.commands.size())) {
                iCommand cmd = (iCommand) this.commands.elementAt(this.selected);
                cmd.activate();
            }
        }
        this.fireCommandKey();
    }

    @Override
    public final void getInfo() {
        super.getInfo();
        if (this.parentScreen != null) this.parentScreen.getInfo();
    }
}
