/**
 * Shows the details of one InfoMemList entry: a spending milestone taken from quaNapThe.id and a
 * scrollable list of reward items from quaNapThe.items, with a close button. The constructor sizes
 * itself from TichTieuScreen.instance, which must already exist, wraps each item's text into lines
 * and builds the ListNew and Scroll. paint clips and translates by listView.cmx before drawing the
 * rows through paintItems. getInfo and updatePointer advance the scroll each frame. updateKey
 * moves command focus with actions 0 and 2 and item focus with 1 and 3, and key 5 activates the
 * focused command.
 */
public final class TichTieuInfo extends SubScreen {

    private ListNew listView;
    private InfoMemList info;
    private iCommand closeCommand;
    private MyVector commands = new MyVector();
    private int selectedCommand;
    private int selectedItem = 0;
    private int listHeight;
    private int itemPadding;
    private Scroll scrollBar = new Scroll();

    public TichTieuInfo(byte back, InfoMemList info) {
        super(back);
        this.info = info;
        // Parents wider than 180 give a 20-pixel narrower panel; the panel is then centred on the
        // canvas.
        if (TichTieuScreen.instance.width > 180)
            this.width = TichTieuScreen.instance.width - 20;
        else
            this.width = TichTieuScreen.instance.width;
        this.height = TichTieuScreen.instance.height;
        x = MotherCanvas.halfWidth - width / 2;
        y = MotherCanvas.halfHeight - height / 2;
        selectedCommand = 0;
        selectedItem = 0;
        rowHeight = 29;
        itemPadding = 5;
        // The list keeps 80 pixels plus one command height free for the header and the button row.
        listHeight = height - 80 - iCommand.defaultH;

        // Id -1 is handled in commandPointer by returning to TichTieuScreen.
        closeCommand = new iCommand(Language.dong, -1, this);
        commands.list.removeAllElements();
        commands.addElement(closeCommand);
        layout(0, commands);

        // E.g. 6 items with listHeight 100 give 6 * 29 - 100 + 10 = 84 pixels of scroll.
        int cmpHeight = info.quaNapThe.itemCount * rowHeight - listHeight + (itemPadding << 1);
        // Placed at y + 68, the same rectangle that paint frames and clips.
        listView = new ListNew(x + 10, y + 68, width - 20 - itemPadding, listHeight, cmpHeight, true);
        scrollBar.init(x+width-10, y+69, listHeight, -7967666);
        ItemDauGia item;
        for (int i = 0; i < info.quaNapThe.items.size(); i++) {
            item = null;
            item = (ItemDauGia)info.quaNapThe.items.elementAt(i);
            // Text is wrapped once here to width - 70 and stored in item.lines for paintLines to
            // draw.
            item.lines = mFont.tahoma_7_white.split(item.quantity + " " + item.name, width - 70);
        }
    }

    @Override
    public final void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1:
                // Shows TichTieuScreen over the game screen and returns before any other case.
                TichTieuScreen.instance.Show(GameCanvas.gameScr);
                return;
            case 0:
                // Sends a reward request for this entry's memberId, narrowed to a byte.
                GlobalService.gI().requestReward((byte)info.memberId);
                break;
        }
    }

    @Override
    public final void paint(mGraphics g) {
        if (parentScreen != null) parentScreen.paint(g);
        GameCanvas.resetTrans(g);
        int startX = x + 10;
		int startY = y + 38;
        int nX = startX;
        AvMain.paintPaper(g, x, y, width, height, 0);
        g.setColor(-805042);
        g.fillRect(x + 10, y + 16, width - 20, 16);
        AvMain.FontBorderColor(g, Language.tichTieuTitle, x + width / 2, y + 18, 2, 6, 5);

        mFont.tahoma_7_black.drawString(g, Language.spendLabel + " " + AvMain.tienGon(info.quaNapThe.id) + " ", startX, startY, 0);
        mFont.tahoma_7_black.drawString(g, Language.rewardListLabel, startX, startY + 14, 0);
        // startY + 30 equals y + 68, so the frame matches the list rectangle.
        AvMain.drawBoxFrame(g, nX, startY + 30, width - 20 - itemPadding, listHeight, (byte)0, 4);

        GameCanvas.resetTrans(g);
        g.drawRect(x + 10, y + 68, width - 20 - itemPadding, listHeight);
        mGraphics.saveCanvas();
        mGraphics.resetTransAndroid();
        // Clipping plus the -cmx translation makes items scroll inside the frame; the first item
        // is drawn 5 pixels below the top at y + 73.
        g.setClip(x + 10, y + 68, width - 20 - itemPadding, listHeight);
        g.translate(0, -listView.cmx);
        paintItems(g, x + 10, y + 73);

        // Transforms are reset and the canvas restored so the scroll bar and buttons are drawn
        // unclipped and unscrolled.
        GameCanvas.resetTrans(g);
        mGraphics.resetTransAndroid();
        mGraphics.restoreCanvas();
        GameCanvas.resetTrans(g);
        if(listView.maxScroll > 0)
        {
            scrollBar.paint(g);
        }
        if (commands != null) {
            for (int i = 0; i < commands.size(); i++) {
                iCommand command = (iCommand)commands.elementAt(i);
                command.paint(g, command.cmdX, command.cmdY);
            }
        }
    }

    private void paintItems(mGraphics g, int startX, int startY) {
		if (this.info == null)
			return;
		// Reads itemCount entries from items, so itemCount must not exceed items.size().
		for (int i = 0; i < this.info.quaNapThe.itemCount; i++)
		{			
            ItemDauGia itemAuc = (ItemDauGia)this.info.quaNapThe.items.elementAt(i);
			itemAuc.paintLines(g, startX + itemPadding, startY);
			startY += rowHeight;
		}
	}

    @Override
    public final void getInfo() {
        // The parent is updated first so the screen behind keeps animating.
        if (parentScreen != null) parentScreen.getInfo();
        super.getInfo();
        listView.updateScroll();
        scrollBar.update(listView.cmx, listView.maxScroll);
    }

    @Override
    public final void updateKey() {
        int size;
        if (commands != null) {
            size = commands.size();
            // Command focus moves only in key or non-touch mode, and the index is passed through
            // AvMain.clamp with the last index.
            if (GameCanvas.isKeyOrNonTouch() && size > 0) {
                int oldSelectedCommand = this.selectedCommand;
                if (GameCanvas.isActionPressed(0)) {
                    this.selectedCommand--;
                    GameCanvas.clearActionPressed(0);
                } else if (GameCanvas.isActionPressed(2)) {
                    this.selectedCommand++;
                    GameCanvas.clearActionPressed(2);
                }
                this.selectedCommand = AvMain.clamp(this.selectedCommand, size - 1, false);
                // The isSelect flags are rewritten only when focus actually moved.
                if (oldSelectedCommand != this.selectedCommand && GameCanvas.isKeyOrNonTouch()) {
                    for (int i = 0; i < size; i++) {
                        iCommand command = (iCommand)commands.elementAt(i);
                        if (i == this.selectedCommand) {
                            command.isSelect = true;
                        } else {
                            command.isSelect = false;
                        }
                    }
                }
            }
        }
        // Used as a flag: set to 1 when up or down was pressed this frame.
        int oldSelectedItem = 0;
        if (GameCanvas.isActionPressed(1)) {
            selectedItem--;
            GameCanvas.clearActionPressed(1);
            oldSelectedItem = 1;
        }
        else if (GameCanvas.isActionPressed(3)) {
            selectedItem++;
            GameCanvas.clearActionPressed(3);
            oldSelectedItem = 1;
        }
        if (oldSelectedItem == 1) {
            selectedItem = AvMain.clamp(selectedItem, info.quaNapThe.itemCount - 1, false);
            // Aims to centre the focused item, e.g. selectedItem 3 gives 4 * 29 - listHeight / 2.
            listView.setTargetScroll((selectedItem + 1) * rowHeight - listHeight / 2);
        }

        // Key 5 fires the focused command if its index is still in range.
        if (GameCanvas.keyDown[5]) {
            GameCanvas.clearKeyHit(5);
            if (commands != null && selectedCommand < commands.size()) {
                final iCommand cmd = (iCommand)commands.elementAt(selectedCommand);
                cmd.activate();
            }
        }
        fireCommandKey();
    }

    @Override
    public final void updatePointer() {
        super.updatePointer();
        listView.updateScroll();
        if (commands != null) {
            iCommand cmd;
            for (int i = 0; i < commands.size(); i++) {
                cmd = (iCommand)commands.elementAt(i);
                cmd.updateTouch();
            }
        }
    }
}
