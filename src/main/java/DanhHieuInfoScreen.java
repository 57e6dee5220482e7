/**
 * Detail popup for one InfoMemList entry, sized from DanhHieuScreen.instance and centred on the
 * canvas, so that instance must exist before construction. It shows the entry's effect name, its
 * status text and a scrollable column of info lines. It has two commands: one sends a wear request
 * with the member id through DanhHieuMsg, the other shows DanhHieuScreen.instance again. getInfo
 * moves the list scroll and the scrollbar. updateKey moves command focus with keys 0 and 2 and
 * line focus with keys 1 and 3, and updatePointer passes touch to the list and commands.
 */
public final class DanhHieuInfoScreen extends SubScreen {

    private ListNew list;
    private InfoMemList infoMem;
    private iCommand closeCmd, wearCmd;
    private MyVector cmds = new MyVector();
    /**
     * cmdIndex is the command that has key focus in cmds; infoIndex is the info line that key
     * scrolling centres in the box.
     */
    private int cmdIndex, infoIndex;
    /**
     * Visible height of the info box: the popup height minus 80 pixels for the header area, minus
     * one command height.
     */
    private int listHeight;
    private int listGap;
    private Scroll scroll = new Scroll();

    public DanhHieuInfoScreen(byte screenType, InfoMemList infoMem) {
        super(screenType);
        this.infoMem = infoMem;
        // Wide parents leave a 10-pixel margin on each side, e.g. 240 gives 220; at 180 or less
        // the popup takes the full width.
        if (DanhHieuScreen.instance.width > 180) {
            this.width = DanhHieuScreen.instance.width - 20;
        } else {
            this.width = DanhHieuScreen.instance.width;
        }
        this.height = DanhHieuScreen.instance.height;
        this.x = MotherCanvas.halfWidth - width / 2;
        this.y = MotherCanvas.halfHeight - height / 2;
        cmdIndex = 0;
        infoIndex = 0;

        rowHeight = 29;
        listGap = 5;
        listHeight = height - 80 - iCommand.defaultH;
        closeCmd = new iCommand("Đóng", -1, this);
        // The label is picked once from dangDeo here; nothing else in this screen changes it.
        wearCmd = new iCommand(infoMem.dangDeo ? "Tháo" : "Đeo", -2, this);
        // cmds must hold wear first and close second, because cmdIndex starts at 0 and key 5 fires
        // the command at that index.
        cmds.list.removeAllElements();
        cmds.addElement(wearCmd);
        cmds.addElement(closeCmd);

        layout(0, cmds);

        // The last argument is the scroll range: total line height minus the visible height plus
        // two gaps, e.g. 10 lines × 29 − 150 + 10 = 150; when the lines fit it is zero or
        // negative.
        list = new ListNew(x + 10, y + 68, width - 20 - listGap, listHeight, infoMem.effectAnim.infoLines.size() * rowHeight - listHeight + (listGap << 1), true);
        // The scrollbar runs down the right edge beside the box and has the same height as the
        // list.
        scroll.init(x + width - 10, y + 69, listHeight, 0x866C4E);
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        // -1 and -2 are the ids given to closeCmd and wearCmd in the constructor.
        if (index == -1) {//close
            DanhHieuScreen.instance.Show(GameCanvas.gameScr);
        } else if (index == -2) {// wearInfoMem
            // Only the request is sent; the popup stays open and its label is not changed here.
            DanhHieuMsg.gI().sendMsg((byte) 2, (short) infoMem.memberId);
        }
    }

    @Override
    public void paint(mGraphics g) {

        // The screen underneath is painted first so the popup is drawn over it.
        if (parentScreen != null) {
            parentScreen.paint(g);
        }

        GameCanvas.resetTrans(g);
        AvMain.paintPaper(g, x, y, width, height, 0);
        g.setColor(0xF3B74E);
        g.fillRect(x + 10, y + 16, width - 20, 16);
        AvMain.FontBorderColor(g, infoMem.effectAnim.name, x + width / 2, y + 18, 2, 6, 5);
        mFont.tahoma_7b_black.drawString(g, infoMem.effectAnim.statusText, x + width / 2, y + 38 + 7, 2);
        AvMain.drawBoxFrame(g, x + 10, y + 38 + 30, width - 20 - listGap, listHeight, (byte) 0, 4);

        //Cliping
        GameCanvas.resetTrans(g);
        // The clip is the info box, so scrolled lines outside it are not drawn; it is set again
        // after resetTransAndroid so it still holds after that reset.
        g.setClip(x + 10, y + 38 + 30, width - 20 - listGap, listHeight);
        mGraphics.resetTransAndroid();
        g.setClip(x + 10, y + 38 + 30, width - 20 - listGap, listHeight);
        // Shifting by targetScroll moves all lines up as the list scrolls.
        g.translate(0, -list.targetScroll);
        if (infoMem != null) {
            for (int i = 0; i < infoMem.effectAnim.infoLines.size(); i++) {
                InfoShow info = ((InfoShow) (infoMem.effectAnim.infoLines.elementAt(i)));
                // Line i is drawn at y + 43 + 29 × (i + 1), so the first line sits 72 pixels below
                // the popup top, inside the box that starts at y + 68.
                mFont.tahoma_7_black.drawString(g, info.text, x + width / 2, y + 38 + 5 + rowHeight * (i + 1), 2);
            }
        }
        //Trả lại ban sao, chuẩn bị vẽ các chức năng khác.
        GameCanvas.resetTrans(g);
        mGraphics.resetTransAndroid();

        mGraphics.resetTransAndroid();
        GameCanvas.resetTrans(g);

        // The scrollbar is shown only when the lines are taller than the box.
        if (list.maxScroll > 0) {
            scroll.paint(g);
        }

        if (cmds != null) {
            for (int i = 0; i < cmds.size(); i++) {
                iCommand cmd = (iCommand) cmds.elementAt(i);
                cmd.paint(g, cmd.cmdX, cmd.cmdY);
            }
        }
    }

    @Override
    public void getInfo() {
        // The parent's update runs first so the screen underneath keeps animating while the popup
        // is open.
        if (parentScreen != null) {
            parentScreen.getInfo();
        }
        super.getInfo();
        list.updateScroll();
        scroll.update(list.targetScroll, list.maxScroll);
    }

    @Override
    public void updateKey() {

        if (cmds != null) {
            int len = cmds.size();
            // Focus keys apply only in key or non-touch mode and only when there is at least one
            // command.
            if (GameCanvas.isKeyOrNonTouch() && len > 0) {
                // The previous index is kept so the select flags are rewritten only when focus
                // really moved.
                int i = cmdIndex;
                if (GameCanvas.isActionPressed(0)) {
                    cmdIndex--;
                    GameCanvas.clearActionPressed(0);
                } else if (GameCanvas.isActionPressed(2)) {
                    cmdIndex++;
                    GameCanvas.clearActionPressed(2);
                }
                cmdIndex = AvMain.clamp(cmdIndex, len - 1, false);
                if (i != cmdIndex) {
                    if (GameCanvas.isKeyOrNonTouch()) {
                        for (int j = 0; j < len; j++) {
                            iCommand cmd = (iCommand) cmds.elementAt(j);
                            if (j == cmdIndex) {
                                cmd.isSelect = true;
                            } else {
                                cmd.isSelect = false;
                            }
                        }
                    }
                }
            }
        }
        boolean isSrcoll = false;

        if (GameCanvas.isActionPressed(1)) {
            infoIndex--;
            GameCanvas.clearActionPressed(1);
            isSrcoll = true;
        } else if (GameCanvas.isActionPressed(3)) {
            infoIndex++;
            GameCanvas.clearActionPressed(3);
            isSrcoll = true;
        }

        if (isSrcoll) {
            // After clamping to the last line, the target scroll centres that line, e.g. infoIndex
            // 3 with a 150-pixel box gives 4 × 29 − 75 = 41.
            infoIndex = AvMain.clamp(infoIndex, infoMem.effectAnim.infoLines.size() - 1, false);
            list.setTargetScroll((infoIndex + 1) * rowHeight - listHeight / 2);
        }

        // Key 5 fires the focused command; the size check keeps cmdIndex from reading past the
        // end.
        if (GameCanvas.keyHit[5]) {
            GameCanvas.clearKeyHit(5);
            if (cmds != null) {
                if (cmdIndex < cmds.size()) {
                    ((iCommand) cmds.elementAt(cmdIndex)).activate();
                }
            }
        }
        fireCommandKey();

    }

    @Override
    public void updatePointer() {
        // The base pointer handling runs first, then list dragging, then each command's touch
        // test.
        super.updatePointer();
        list.handleInput();
        if (cmds != null) {
            for (int i = 0; i < cmds.size(); i++) {
                ((iCommand) cmds.elementAt(i)).updateTouch();
            }
        }
    }
}
