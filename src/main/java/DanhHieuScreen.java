/**
 * List screen of entries built from a server message, each row with a wear button and a view
 * button. receiveMessage action 0 reads the entries and replaces the static instance; actions 1
 * and 2 attach or clear an effect on a game object. wearCmds and vecCmdXem run parallel to
 * vecPlayer, and their positions are recomputed from list.targetScroll on every updatePointer.
 * commandPointer routes id 7 to a wear request through DanhHieuMsg and ids 8 and 9 to a
 * DanhHieuInfoScreen. selectedIndex is shared by tapping, the menus, painting and the row
 * commands.
 */
public final class DanhHieuScreen extends PaintListScreen {

    public static DanhHieuScreen instance;
    /**
     * Element i of wearCmds and of vecCmdXem belongs to row i of vecPlayer, so paintItem and
     * onMenu index them by row number.
     */
    private MyVector wearCmds = new MyVector();
    private MyVector vecCmdXem = new MyVector();
    private int firstId = 0;
    private Scroll scroll = new Scroll();

    private DanhHieuScreen(MyVector members) {
        super((byte) 0, members, "Danh hiệu", 240, 200);
        // Without touch the width is capped at 160 and the screen is centred again horizontally.
        if (!GameCanvas.isTouch) {
            if (width > 160) {
                width = 160;
            }
            x = MotherCanvas.halfWidth - width / 2;
        }
        rowY = 35;
        rowHeight = 53;
        // Rows start rowY pixels below the top and are 53 pixels tall; the list area ends 10
        // pixels above the bottom, e.g. 200 − 35 − 10 = 155.
        listHeight = height - rowY - 10;
        // On touch the close command is left out and cmdMenu sits in the title bar instead of in
        // the command row.
        commands.list.removeAllElements();
        if (!GameCanvas.isTouch) {
            commands.addElement(cmdClose);
        }
        if (GameCanvas.isTouch) {
            cmdMenu.setCommand(x + 20 + width - 36, y + 16 + 8, (FrameImage) null, cmdMenu.text);
        } else {
            commands.addElement(cmdMenu);
        }
        // Param -1 marks a command with no row, so commandPointer keeps the current selectedIndex.
        cmdInfo.commandId = 8;
        cmdInfo.commandParam = -1;
        for (int i = 0; i < vecPlayer.size(); i++) {
            InfoMemList infoMem = (InfoMemList) vecPlayer.elementAt(i);
            // Each row command carries its row index as subIndex, which commandPointer copies into
            // selectedIndex.
            iCommand wearCmd = new iCommand(infoMem.dangDeo ? "Tháo" : "Đeo", 7, i, this);
            // This start position matches the formula in updatePointer with zero scroll;
            // updatePointer moves it every frame.
            wearCmd.setCommand(x + width - 48, y + rowY + rowHeight * i + 28 + 3, (FrameImage) null, wearCmd.text);
            wearCmds.addElement(wearCmd);
            if (firstId == 0) {
                firstId = wearCmd.commandId;
            }
            iCommand xemDh = new iCommand("Xem chỉ số", 9, i, this);
            xemDh.setCommand(x + 20 + 90, y + rowY + rowHeight * i + 28 + 3, (FrameImage) null, xemDh.text);
            vecCmdXem.addElement(xemDh);
        }
        layout(commands);
        scroll.init(x + width - 20 + itemPadding, y + rowY - 1, listHeight - itemPadding, 0xFF866C4E);
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case 9:
            case 8:// show menu info
            case 7: {
                // -1, from cmdInfo, keeps the current selection; row commands pass their own
                // index.
                if (subIndex != -1) {
                    selectedIndex = subIndex;
                }
                InfoMemList infoMem = (InfoMemList) vecPlayer.elementAt(selectedIndex);
                // Ids 8 and 9 open the detail popup for the entry; id 7 sends the wear request
                // with its member id.
                if (index == 8 || index == 9) {
                    new DanhHieuInfoScreen(this.type, infoMem).Show(GameCanvas.gameScr);
                } else {
                    DanhHieuMsg.gI().sendMsg((byte) 2, (short) infoMem.memberId);
                }
            }
            break;
        }
        // The base handler runs for every id, including 7 to 9 after they are handled above.
        super.commandPointer(index, subIndex);
    }

    @Override
    public void onSelect() {
        // With no entries elementAt would fail, so the method returns before opening a menu.
        if (vecPlayer.size() == 0) {
            return;
        }
        selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
        if (selectedMember == null) {
            return;
        }
        MyVector cmds = new MyVector();

        cmds.addElement(cmdInfo);
        GameCanvas.menu.startAt(cmds, 2, "Thông tin");
    }

    @Override
    public void onMenu() {
        MyVector cmds = new MyVector();
        String title = "Menu";

        if (vecPlayer.size() > 0) {
            selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);

            // Only without touch is the row's wear command put into the menu; on touch the menu
            // opens with no entries.
            if (selectedMember != null && !GameCanvas.isTouch) {
                iCommand wear = (iCommand) wearCmds.elementAt(selectedIndex);
                cmds.addElement(wear);
            }
        }

        GameCanvas.menu.startAt(cmds, 2, title);
    }

    @Override
    public void paint(mGraphics g) {
        if (parentScreen != null) {
            parentScreen.paint(g);
        }

        // While the chat tab is the current screen, only the parent is painted.
        if (GameCanvas.currentScreen == GameCanvas.chatTabScr) {
            return;
        }

        GameCanvas.resetTrans(g);

        paintTitle(g);

        cmdMenu.paint(g, cmdMenu.cmdX, cmdMenu.cmdY);

        InfoMemList item;
        int xMem = x + 20;
        int yMem = y + rowY;

        paintOverlay(g);

        // paintSelection adds selectedIndex × rowHeight itself, so it gets the first row's
        // position.
        if (selectedIndex >= 0) {
            paintSelection(g, xMem, yMem - 1, width - 40);
        }
        // yMem advances for every row, painted or not, so each row keeps its slot; a row is
        // skipped only when it lies wholly above or below the list area after the scroll is taken
        // off, with one row height of slack.
        for (int i = 0; i < vecPlayer.size(); i++) {
            // only rows inside the visible list area are painted
            if (yMem - list.targetScroll + rowHeight < rowY + y || yMem - list.targetScroll - rowHeight > rowY + listHeight + y) {
            } else {
                item = (InfoMemList) vecPlayer.elementAt(i);
                paintItem(g, item, xMem, yMem, i, width - 40);
            }
            yMem += rowHeight;
        }

        mGraphics.resetTransAndroid();

        //Trả lại ban sao, chuẩn bị vẽ các chức năng khác.
        mGraphics.restoreCanvas();
        GameCanvas.resetTrans(g);
        if (list.maxScroll > 0) {
            scroll.paint(g);
        }
        if (commands != null) {
            for (int i = 0; i < commands.size(); i++) {
                iCommand cmd = (iCommand) commands.elementAt(i);
                cmd.paint(g, cmd.cmdX, cmd.cmdY);
            }
        }
        if (cmdRight != null) {
            cmdRight.paint(g, cmdRight.cmdX, cmdRight.cmdY);
        }
    }

    @Override
    public void paintItem(mGraphics g, InfoMemList item, int x, int y, int index, int w) {


        if (item != null) {
            g.setColor(0xD8BA89);
            // The background is 48 pixels tall, leaving a 5-pixel gap before the next 53-pixel
            // row.
            g.fillRect(x, y, w, 48);

            // paint title
            g.setColor(0xAF9169);
            g.fillRect(x + 2, y + 2, w - 4, 11);
            AvMain.drawTextFont(g, item.effectAnim.name, x + w / 2, y + 2, 2, (byte) 5);

            // Row buttons are drawn only on touch; without touch, wearing goes through the menu.
            if (GameCanvas.isTouch) {
                iCommand wearCmd = (iCommand) wearCmds.elementAt(index);
                wearCmd.paint(g, wearCmd.cmdX, wearCmd.cmdY);

                iCommand xemCmd = (iCommand) vecCmdXem.elementAt(index);
                xemCmd.paint(g, xemCmd.cmdX, xemCmd.cmdY);
            }

            int dinhVe = item.effectAnim.dinhVe();
            // The frame is drawn dinhVe pixels higher than the row's y + 14.
            item.effectAnim.paintFrame(g, x + 45, y + 14 - dinhVe, 0);
        }
    }

    @Override
    public void paintSelection(mGraphics g, int x2, int y2, int w) {
        g.setColor(0xB62222);
        // The frame is drawn one pixel left of and above the row, w + 1 wide and 49 tall, around
        // the 48-pixel background.
        g.drawRect(x2 - 1, y2 + selectedIndex * rowHeight, w + 1, 49);
    }

    @Override
    public void paintTitle(mGraphics g) {
        AvMain.paintPaper(g, x, y, width, height, 0);
        g.setColor(0xF3B74E);
        g.fillRect(x + 20, y + 16, width - 40, 16);
        AvMain.FontBorderColor(g, title, x + width / 2, y + 18, 2, 6, 5);
    }

    @Override
    public void getInfo() {
        super.getInfo();
        // Every entry's animation is advanced each tick, whether or not its row is visible.
        for (int i = 0; i < vecPlayer.size(); i++) {
            ((InfoMemList) vecPlayer.elementAt(i)).effectAnim.nextFrame();
        }
        scroll.update(list.targetScroll, list.maxScroll);
    }

    @Override
    public void updatePointer() {

        // Dragging is handled first so the targetScroll used below is current for this frame.
        list.handleInput();

        if (GameCanvas.isTouch) {
            if (cmdLeft != null) {
                if (cmdLeft.isPositioned()) {
                    cmdLeft.updateTouch();
                } else {
                    // A command without a position reacts to a tap in the bottom bar: left corner,
                    // right corner or centre, each commandHalfWidth × 2 wide.
                    if (GameCanvas.isPointSelect(0, MotherCanvas.h - GameCanvas.menuBarHeight - 5, GameCanvas.commandHalfWidth * 2, GameCanvas.menuBarHeight + 10)) {
                        cmdLeft.activate();
                    }
                }
            }

            if (cmdRight != null) {
                if (cmdRight.isPositioned()) {
                    cmdRight.updateTouch();
                } else {
                    if (GameCanvas.isPointSelect(MotherCanvas.screenWidth - (GameCanvas.commandHalfWidth * 2), MotherCanvas.h - GameCanvas.menuBarHeight - 5, GameCanvas.commandHalfWidth * 2, GameCanvas.menuBarHeight + 10)) {
                        cmdRight.activate();
                    }
                }
            }

            if (cmdCenter != null) {
                if (cmdCenter.isPositioned()) {
                    cmdCenter.updateTouch();
                } else {
                    if (GameCanvas.isPointSelect(MotherCanvas.halfWidth - GameCanvas.commandHalfWidth, MotherCanvas.h - GameCanvas.menuBarHeight - 5, GameCanvas.commandHalfWidth * 2, GameCanvas.menuBarHeight + 10)) {
                        cmdCenter.activate();
                    }
                }
            }
        }
        if (commands != null) {
            for (int i = 0; i < commands.size(); i++) {
                ((iCommand) commands.elementAt(i)).updateTouch();
            }
        }
        //update wearCmd
        for (int i = 0; i < wearCmds.size(); i++) {
            // This is the constructor's formula minus the scroll, so each button moves with its
            // row.
            int wearY = y + rowY + rowHeight * i + 28 - list.targetScroll;
            iCommand wearCmd = (iCommand) wearCmds.elementAt(i);
            wearCmd.setPosition(x + width - 48, wearY + 3);
            wearCmd.updateTouch();
        }
        //update Xem chi so
        for (int i = 0; i < vecCmdXem.size(); i++) {
            int wearY = y + rowY + rowHeight * i + 28 - list.targetScroll;
            iCommand wearCmd = (iCommand) vecCmdXem.elementAt(i);
            wearCmd.setPosition(x + 20 + 90, wearY + 3);
            wearCmd.updateTouch();
        }
        if (GameCanvas.isPointerSelect) {
            if (vecPlayer.size() > 0) {
                // A tap outside the list area returns without clearing isPointerSelect.
                if (!GameCanvas.isPoint(x, y + rowY, width, listHeight)) {
                    return;
                }
                GameCanvas.isPointerSelect = false;
                // The row comes from the tap height plus the scroll, e.g. 100 pixels below the
                // list top with scroll 60 gives 160 / 53 = row 3.
                int index = (GameCanvas.pointerY - (y + rowY) + list.targetScroll) / rowHeight;
                if (index < 0 || index >= vecPlayer.size()) {
                    return;
                }
                // The first tap on a row selects it; a second tap on the same row opens the info
                // menu through onSelect.
                if (selectedIndex != index) {
                    selectedIndex = index;
                    return;
                } else {
                    onSelect();
                }
            }
        }
    }

    @Override
    public void rebuildList() {
        // The scroll range is rows × 53 − listHeight + 2; the target then centres the selected row
        // the same way as the info popup.
        list = new ListNew(x + 20, y + GameCanvas.menuBarHeight, width - 40, listHeight, vecPlayer.size() * rowHeight - listHeight + 2, true);
        list.setTargetScroll((selectedIndex + 1) * rowHeight - listHeight / 2);
    }

    public static void receiveMessage(Message msg) {
        try {
            byte action = msg.reader.readByte();
            switch (action) {
                case 0: { // load data
                    // Action 0 carries a title, a count, and for each entry: id, avatar, name,
                    // worn flag, info string and the chiSoNgan string, read in this order.
                    String title = msg.reader.readUTF();
                    // load data
                    int count = msg.reader.readShort();
                    MyVector vecMember = new MyVector();
                    for (int i = 0; i < count; i++) {
                        InfoMemList dh = new InfoMemList(msg.reader.readShort());
                        short avatar = msg.reader.readShort();
                        dh.effectAnim = new EffectItemAnim(avatar);
                        dh.effectAnim.name = msg.reader.readUTF();
                        dh.dangDeo = msg.reader.readByte() == 1;
                        // An entry gets a status text only when it is worn.
                        dh.effectAnim.statusText = dh.dangDeo ? "Đang đeo" : Language.NULL;
                        dh.effectAnim.setInfoPotion(msg.reader.readUTF());
                        vecMember.addElement(dh);

                        // This string comes last in each entry, so it must be read after
                        // setInfoPotion's string or the following entries would be misread.
                        dh.chiSoNgan = msg.reader.readUTF();
                    }
                    // Each load replaces the static instance that DanhHieuInfoScreen reads its
                    // size from; it is set only after every entry was read.
                    instance = new DanhHieuScreen(vecMember);
                    instance.title = title;
                    instance.Show(GameCanvas.gameScr);
                }
                break;
                case 1: //đeo
                case 2: { //tháo
                    // Actions 1 and 2 carry an icon id, an object id and a team type; an unknown
                    // object is ignored.
                    short iconId = msg.reader.readShort();
                    short id = msg.reader.readShort();
                    byte typeTeam = msg.reader.readByte();
                    MainObject player = MainObject.get_Object(id, typeTeam);
                    if (player == null) {
                        return;
                    }
                    if (action == 1) {
                        player.effectItem = new EffectItemAnim(iconId);
                    } else {
                        player.effectItem = null;
                    }
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
