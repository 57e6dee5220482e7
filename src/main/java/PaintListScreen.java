/**
 * A centered popup panel that lists player entries from vecPlayer, with a title bar, scrollable
 * rows and a row of commands; subclasses draw each row in paintItem and respond through onShow,
 * onSelect, onMenu and onItemClick. Show runs onShow and then updateInfo, which rebuilds the
 * scroll list from the current vecPlayer size, so scroll bounds only match the data after that
 * rebuild. Keys move selectedIndex and commandIndex, while a tap is mapped to a row using the
 * list's scroll offset cmx. commandPointer turns command ids into service calls on selectedMember.
 * highlightTimer is set on a tap and counted down in getInfo, and it keeps the selection drawn on
 * touch devices.
 */
public class PaintListScreen extends SubScreen
{
    public String emptyText = Language.NULL;
    public int listHeight = 0;
    public MyVector commands = new MyVector();
    public ListNew list;
    public InfoMemList selectedMember;
    /**
     * Ticks the selection highlight stays visible on touch devices; a tap sets it to 5, and
     * getInfo lowers it only while no menu or dialog is open.
     */
    private int highlightTimer = 0;
    public int itemPadding = 5;
    /**
     * Selected row; updateInfo sets it to -1 on non-touch devices when the list is empty, and
     * paint draws the highlight only when it is 0 or more.
     */
    public int selectedIndex = 0;
    /**
     * Index into commands of the command that has key focus; key 5 activates it.
     */
    public int commandIndex;
    public MyVector vecPlayer;
    public String title = Language.NULL;
    public iCommand cmdMenu;
    public iCommand cmdClose;
    public iCommand cmdBack;
    public iCommand cmdSelect;
    public iCommand cmdInfo;
    public iCommand cmdChat;
    public iCommand cmdFriend;
    public iCommand cmdTrade;
    public iCommand cmdRemove;
    /** On touch: the command drawn as the close icon in the title bar. */
    public iCommand touchCommand;
    /**
     * Offset from y of the clip top used by paintOverlay; it is not assigned in this class.
     */
    public int rowY;
    public boolean loading = false;
    /**
     * When true, a tap in the zone at the right end of a row calls onItemClick instead of
     * selecting that row.
     */
    public boolean canOpenOnTap = false;
    /**
     * Recorded by paint each frame as the top of row 0, in the scrolled coordinates.
     */
    public int firstRowY;
    /** x offset of a row's second text line. */
    public int textOffsetX;
    
    public PaintListScreen(final byte type, final MyVector vecPlayer, final String title, final int maxWidth, final int maxHeight) {
        super(type);
        this.vecPlayer = vecPlayer;
        this.emptyText = Language.noData;
        this.title = title;
        // Width is the screen width minus 30, capped at maxWidth; with screen width 240 and
        // maxWidth 200, 210 becomes 200.
        this.width = MotherCanvas.screenWidth - 30;
        this.rowHeight = 34;
        if (this.width > maxWidth) {
            this.width = maxWidth;
        }
        this.height = maxHeight;
        // Height is capped so the panel leaves room for the menu bar.
        if (this.height > MotherCanvas.h - GameCanvas.menuBarHeight) {
            this.height = MotherCanvas.h - GameCanvas.menuBarHeight;
        }
        this.x = MotherCanvas.halfWidth - this.width / 2;
        this.y = MotherCanvas.halfHeight - this.height / 2;
        // Visible row area is the height minus the title bar, a 10 px margin and one command
        // height; with height 300, bar 30 and defaultH 20 that gives 240.
        this.listHeight = this.height - GameCanvas.menuBarHeight - 10 - iCommand.defaultH;
        this.cmdMenu = new iCommand(Language.chucnang, 0, 0, this);
        this.cmdClose = new iCommand(Language.dong, 2, 0, this);
        this.cmdBack = new iCommand(Language.back, -1, 0, this);
        this.cmdSelect = new iCommand(Language.chon, 100, 0, this);
        // Cleared first so cmdMenu is always at index 0, which commandIndex 0 relies on.
        this.commands.list.removeAllElements();
        this.commands.addElement(this.cmdMenu);
        if (GameCanvas.isTouch) {
            // On touch, close becomes an icon in the title bar instead of joining commands, so
            // there commands holds only cmdMenu.
            this.cmdClose.setCommand(this.x + 20 + this.width - 40, this.y + GameCanvas.menuBarHeight / 2 - 2 + 8, MainTab.closeIcon, Language.NULL);
            this.touchCommand = this.cmdClose;
        }
        else {
            this.commands.addElement(this.cmdClose);
        }
        this.commandIndex = 0;
        // Placeholder list; rebuildList replaces it with real bounds when the screen is shown.
        this.list = new ListNew();
        this.layout(0, this.commands);
        this.cmdInfo = new iCommand(Language.info, 4, 0, this);
        this.cmdChat = new iCommand(Language.chat, 5, 0, this);
        this.cmdFriend = new iCommand(Language.friend, 6, 0, this);
        this.cmdTrade = new iCommand(Language.trade, 30, 0, this);
        this.cmdRemove = new iCommand(Language.remove, 31, 0, this);
        // Soft-key mapping: left closes, center selects, right opens the menu.
        this.cmdLeft = this.cmdClose;
        this.cmdCenter = this.cmdSelect;
        this.cmdRight = this.cmdMenu;
    }
    
    @Override
    public void commandPointer(final int commandId, final int arg) {
        // Ids come from the iCommand constructors above (0 menu, 2 close, 100 select, 4, 5, 6, 30,
        // 31, and -1 for cmdBack); cases that need selectedMember do nothing while it is null.
        switch (commandId) {
            case -1: {
                if (this.selectedMember != null) {
                    GlobalService.gI().viewMember(this.selectedMember.memberId);
                    return;
                }
                break;
            }
            case 0: {
                this.onMenu();
                return;
            }
            case 1: {
                this.onSelect();
                return;
            }
            case 2: {
                // Shows the parent again with its own parent passed back; with no parent, control
                // returns to the game screen.
                if (this.parentScreen != null) {
                    this.parentScreen.Show(this.parentScreen.parentScreen);
                    return;
                }
                GameCanvas.gameScr.Show();
                return;
            }
            case 4: {
                if (this.selectedMember != null) {
                    GameCanvas.gameScr.requestCharInfo(this.selectedMember.name);
                    return;
                }
                break;
            }
            case 5: {
                if (this.selectedMember != null) {
                    GameCanvas.chatTabScr.addMessage(this.selectedMember.name, Language.NULL, Language.NULL, (byte)0, true);
                    GameCanvas.chatTabScr.Show(GameCanvas.gameScr);
                    return;
                }
                break;
            }
            case 6: {
                if (this.selectedMember != null) {
                    GlobalService.gI().friend((byte)0, this.selectedMember.memberId);
                    return;
                }
                break;
            }
            case 30: {
                // Trade invitation (action 0 opens a trade) to the selected player.
                if (this.selectedMember != null) {
                    GlobalService.gI().doTrade((byte)0, (short)this.selectedMember.memberId, (byte)0, 0, Language.NULL);
                    return;
                }
                break;
            }
            case 31: {
                // Removes the selected player from this list (the list type is this screen's type).
                if (this.selectedMember != null) {
                    GlobalService.gI().deleteFriend((byte)1, (short)this.selectedMember.memberId, this.type);
                    return;
                }
                break;
            }
            case 100: {
                this.onSelect();
                break;
            }
            default: {
                break;
            }
        }
    }
    
    public void rebuildList() {
        // Scroll range is the height of all rows minus the visible height plus padding on both
        // ends; 10 rows give 10*34 - 240 + 10 = 110.
        final int maxScroll = this.vecPlayer.size() * this.rowHeight - this.listHeight + (this.itemPadding << 1);
        this.list = new ListNew(this.x, this.y + GameCanvas.menuBarHeight, this.width, this.listHeight, maxScroll, true);
    }
    
    @Override
    public final void Show(final mGameCanvas canvas) {
        // onShow runs before updateInfo, so a subclass that fills vecPlayer in onShow gets scroll
        // bounds and selection computed from the new data.
        super.Show(canvas);
        this.onShow();
        this.updateInfo();
    }
    
    public void onShow() {
    }
    
    @Override
    public void paint(final mGraphics mGraphics) {
        // The parent is drawn first so this panel overlays it.
        if (this.parentScreen != null) {
            this.parentScreen.paint(mGraphics);
        }
        // Nothing of this panel is drawn while the chat tab is the current screen.
        if (GameCanvas.currentScreen != GameCanvas.chatTabScr) {
            GameCanvas.resetTrans(mGraphics);
            this.paintTitle(mGraphics);
            // Clip keeps rows below the title bar and clear of the right 30 px; the later
            // translate by -cmx scrolls the rows inside it.
            mGraphics.setClip(this.x, this.y + GameCanvas.menuBarHeight + this.itemPadding, this.width - 30, this.listHeight - this.itemPadding);
            mGraphics.saveCanvas();
            final int barHeight = GameCanvas.menuBarHeight;
            mGraphics.restoreCanvas();
            mGraphics.translate(0, -this.list.cmx);
            final int left = this.x + 30;
            // Rows start 10 px below the title bar; updatePointer uses the same 10 in its hit
            // test, so the two must change together.
            int rowTop = this.y + GameCanvas.menuBarHeight + 10;
            if (this.loading) {
                MsgDialog.frameIcon.drawFrame(GameCanvas.gameTick / 6 % MsgDialog.frameIcon.frameCount, this.x + this.width / 2, rowTop + this.rowHeight, 0, 3, mGraphics);
            }
            else {
                if (this.vecPlayer.size() == 0) {
                    mFont.tahoma_7_white.drawString(mGraphics, this.emptyText, this.x + this.width / 2, this.y + this.height / 2, 2);
                }
                else {
                    // On key devices the highlight is always drawn; on touch it is drawn only
                    // while highlightTimer is above zero.
                    if (this.selectedIndex >= 0 && (GameCanvas.isKeyOrNonTouch() || this.highlightTimer > 0)) {
                        this.paintSelection(mGraphics, left, rowTop - 2, this.width - 40);
                    }
                    for (int i = 0; i < this.vecPlayer.size(); ++i) {
                        final InfoMemList list = (InfoMemList)this.vecPlayer.elementAt(i);
                        if (i == 0) {
                            this.firstRowY = rowTop;
                        }
                        // Each row is drawn rowHeight below the previous one, with 60 px taken
                        // from the panel width.
                        this.paintItem(mGraphics, list, left, rowTop, i, this.width - 60);
                        rowTop += this.rowHeight;
                    }
                }
            }
            mGraphics.resetTransAndroid();
            mGraphics.restoreCanvas();
            GameCanvas.resetTrans(mGraphics);
            if (this.commands != null) {
                for (int j = 0; j < this.commands.size(); ++j) {
                    final iCommand command = (iCommand)this.commands.elementAt(j);
                    command.paint(mGraphics, command.cmdX, command.cmdY);
                }
            }
            // Drawn separately because the touch close icon is not in commands.
            if (this.touchCommand != null) {
                this.touchCommand.paint(mGraphics, this.touchCommand.cmdX, this.touchCommand.cmdY);
            }
        }
    }
    
    public void paintTitle(final mGraphics mGraphics) {
        AvMain.drawPanelAlt(mGraphics, this.x, this.y, this.width, this.height);
        mGraphics.setColor(-805042);
        // A 16 px title strip inset 20 px on each side, with the title centered on it.
        mGraphics.fillRect(this.x + 20, this.y + GameCanvas.menuBarHeight / 2 - 2, this.width - 40, 16);
        mFont.tahoma_7b_black.drawString(mGraphics, this.title, this.x + this.width / 2, this.y + GameCanvas.menuBarHeight / 2, 2);
    }
    
    public void paintSelection(final mGraphics mGraphics, final int left, final int top, final int rowWidth) {
        mGraphics.setColor(-4147789);
        // The highlight rectangle is offset by selectedIndex rows; with left 50 and padding 5 it
        // starts at x 42.
        mGraphics.fillRect(left - 10 + this.itemPadding / 2, top + this.selectedIndex * this.rowHeight, rowWidth - this.itemPadding / 2, this.rowHeight);
    }
    
    public void paintItem(final mGraphics mGraphics, final InfoMemList list, final int left, final int top, final int index, final int rowWidth) {
    }
    
    @Override
    public void getInfo() {
        // Advances the scroll animation each tick, and ticks the parent so it keeps running behind
        // the panel.
        this.list.updateScroll();
        if (this.parentScreen != null) {
            this.parentScreen.getInfo();
        }
        if (!GameCanvas.menu.open && GameCanvas.currentDialog == null && this.highlightTimer > 0) {
            --this.highlightTimer;
        }
    }
    
    @Override
    public void updateKey() {
        if (this.commands != null) {
            final int size = this.commands.size();
            if (GameCanvas.isKeyOrNonTouch() && size > 0) {
                final int commandIndex = this.commandIndex;
                // Actions 0 and 2 move command focus left and right; the pressed action is cleared
                // so it fires once.
                if (GameCanvas.isActionPressed(0)) {
                    --this.commandIndex;
                    GameCanvas.clearActionPressed(0);
                }
                else if (GameCanvas.isActionPressed(2)) {
                    ++this.commandIndex;
                    GameCanvas.clearActionPressed(2);
                }
                this.commandIndex = AvMain.clamp(this.commandIndex, size - 1, false);
                // isSelect flags are refreshed only when the focused index actually changed.
                if (commandIndex != this.commandIndex && GameCanvas.isKeyOrNonTouch()) {
                    for (int i = 0; i < size; ++i) {
                        final iCommand command = (iCommand)this.commands.elementAt(i);
                        if (i == this.commandIndex) {
                            command.isSelect = true;
                        }
                        else {
                            command.isSelect = false;
                        }
                    }
                }
            }
        }
        boolean moved = false;
        // Actions 1 and 3 move the row selection up and down.
        if (GameCanvas.isActionPressed(1)) {
            --this.selectedIndex;
            GameCanvas.clearActionPressed(1);
            moved = true;
        }
        else if (GameCanvas.isActionPressed(3)) {
            ++this.selectedIndex;
            GameCanvas.clearActionPressed(3);
            moved = true;
        }
        if (moved) {
            this.selectedIndex = AvMain.clamp(this.selectedIndex, this.vecPlayer.size() - 1, false);
            // Scrolls so the selected row sits near the middle; for index 4, 5*34 - 240/2 = 50.
            this.list.setTargetScroll((this.selectedIndex + 1) * this.rowHeight - this.listHeight / 2);
        }
        if (GameCanvas.keyHit[5]) {
            GameCanvas.clearKeyHit(5);
            // Bounds check, because commands may hold fewer entries than commandIndex.
            if (this.commands != null && this.commandIndex < this.commands.size()) {
                ((iCommand)this.commands.elementAt(this.commandIndex)).activate();
            }
        }
        this.fireCommandKey();
    }
    
    @Override
    public void updatePointer() {
        // The list handles drag scrolling before taps are checked.
        this.list.handleInput();
        super.updatePointer();
        if (this.commands != null) {
            for (int i = 0; i < this.commands.size(); ++i) {
                ((iCommand)this.commands.elementAt(i)).updateTouch();
            }
        }
        // Only taps inside the row area count, and the tap is consumed so it is handled once.
        if (GameCanvas.isPointerSelect && this.vecPlayer.size() > 0 && GameCanvas.isPoint(this.x, this.y + GameCanvas.menuBarHeight, this.width, this.listHeight)) {
            GameCanvas.isPointerSelect = false;
            // Row from the pointer's offset below the first row's top plus the scroll offset. Offset 50
            // with cmx 70: 120 / 34 = row 3.
            final int row = (GameCanvas.pointerY - (this.y + GameCanvas.menuBarHeight + 10) + this.list.cmx) / this.rowHeight;
            if (row >= 0 && row < this.vecPlayer.size()) {
                if (this.canOpenOnTap) {
                    // a tap near the right end of a row (not the first) opens the item directly
                    if (GameCanvas.pointerX < this.x + 30 + (this.width - 60) + 15 && GameCanvas.pointerX > this.x + 30 + (this.width - 60) - 15 && row > 0) {
                        this.onItemClick((InfoMemList)this.vecPlayer.elementAt(row));
                    }
                    else {
                        this.selectedIndex = row;
                        this.onSelect();
                        this.highlightTimer = 5;
                    }
                }
                else {
                    this.selectedIndex = row;
                    this.onSelect();
                    this.highlightTimer = 5;
                }
            }
        }
    }
    
    public final void updateInfo() {
        // Recomputes scroll bounds from the current vecPlayer size.
        this.rebuildList();
        if (!GameCanvas.isTouch) {
            if (this.vecPlayer.size() == 0) {
                this.selectedIndex = -1;
            }
            // Resets a stale index, for example index 5 after the list shrinks to 3 entries.
            if (this.selectedIndex >= this.vecPlayer.size()) {
                this.selectedIndex = 0;
            }
        }
    }
    
    public void onSelect() {
    }
    
    public void onMenu() {
    }
    
    public void onItemClick(final InfoMemList list) {
    }
    
    /**
     * Sets the same clip and scroll translation as the rows so a caller can draw over them in list
     * coordinates; the clip and translation are left in place afterwards.
     */
    public final void paintOverlay(final mGraphics mGraphics) {
        GameCanvas.resetTrans(mGraphics);
        mGraphics.setClip(this.x, this.y + this.rowY - 1, this.width, this.listHeight - this.itemPadding);
        mGraphics.saveCanvas();
        mGraphics.restoreCanvas();
        mGraphics.translate(0, -this.list.cmx);
    }
}
