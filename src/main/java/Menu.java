/**
 * Popup menu with scrolling and drag handling: a plain list, an object menu and a sliding menu.
 */
public class Menu extends AvMain {

    /**
     * Set true by every opener and cleared when a command that does not keep the menu runs;
     * updateKey does nothing while it is false.
     */
    public boolean open;

    /**
     * Holds iCommand entries. Openers store the caller's vector itself rather than a copy, so
     * appending the back command also changes the caller's vector, and a later reset empties it.
     */
    public MyVector items = new MyVector((byte) 0);

    /**
     * Index into items, or -1 for no highlighted row. Touch openers start at 0, key openers at -1,
     * and any drag movement sets it back to -1.
     */
    public int selected;

    public int x;

    public int y;

    /**
     * Row height of vertical lists: the line height with keys, 32 on touch. The horizontal bar
     * uses it as its 60-pixel cell width.
     */
    public int itemHeight;

    /**
     * Pixel height of the scrolling area below the title. The slide animation in updateMenu also
     * uses it as the step per update.
     */
    public int height;

    /**
     * Y used to draw the frame. updateMenu pulls it toward y, so raising drawY above y makes the
     * menu glide into place.
     */
    public int drawY;

    /**
     * Space reserved above y for the title strip; 0 for the horizontal bar.
     */
    public int titleOffset;

    /**
     * Scroll offset the list should reach, kept within [0, maxScroll] by every drag step and
     * fling. updateMenu eases targetScroll toward it.
     */
    public int scrollPos;

    /**
     * Offset actually painted and shown by the scrollbar. While dragging it follows the finger
     * directly and may leave [0, maxScroll], moving at half speed there.
     */
    public int targetScroll;

    /**
     * Largest scroll offset: content size minus visible size, never below 0.
     */
    public int maxScroll;

    /**
     * Set to 50 for the horizontal bar and halved on each updateMenu until it reaches 0.
     */
    private int slideOffset;

    /**
     * -1 selects the horizontal bar. 0 to 4 are the positions handled by layoutPosition and by the
     * caption alignment in paint.
     */
    public int layout;

    /**
     * Rows that fit in the vertical list. paint uses it to bound the rows it draws.
     */
    public int visibleItems;

    String title;

    /**
     * Title wrapped to the object menu width; its line count sets the panel height.
     */
    private String[] titleLines;

    /**
     * Scrolling title text of object menus; updateMenu updates it and paint draws it.
     */
    public RunWord titleText;

    /**
     * When false, updateKey ignores all input and paint stops after the frame and title.
     */
    private static boolean enabled = true;

    /**
     * Static, so one flag is shared by every Menu: reset clears it, openers set it, and paint and
     * updateMenu skip their work while it is false.
     */
    static boolean visible = true;

    // Menu variant: 0=plain list, 1=object menu, 2=sliding menu
    static byte kind;

    /**
     * Counts down by one per updateKey. Set to 5 after a command fires or while a row is being
     * pressed.
     */
    public byte repeatDelay;

    /**
     * Rebuilt on every reset from 1 and this menu; case 1 of commandPointer closes the menu.
     */
    public iCommand backCommand;

    /**
     * Sent with objectId to GlobalService.selectMenu by commandPointer cases 2 and 3.
     */
    public int actionType;

    /**
     * With objectType, identifies the MainObject whose name paint shows for object menus.
     */
    public int objectId;

    private byte objectType;

    /**
     * Slide direction counter: positive slides in, negative slides out, 0 idle. When a slide-out
     * finishes, updateMenu calls close.
     */
    private byte slideDir;

    /**
     * Slide progress, kept between 0 and width.
     */
    private int slidePos;

    /**
     * Passed to titleText.paint for object menus.
     */
    public int titleStyle;

    /**
     * Half-span used to centre the row of command icons in openObjectMenu.
     */
    private int iconsWidth;

    public int width;

    /**
     * Updates the pointer has stayed down. Once past the hold threshold with no movement, the row
     * under the finger is picked.
     */
    private int dragTicks;

    /**
     * Pointer Y at press time. It is set to -1000 once a row has been picked from it, so the same
     * press cannot pick again.
     */
    private int dragStartY;

    /**
     * Pointer Y of the last three updates, newest first, used for per-frame movement and for fling
     * speed.
     */
    private int[] dragHistory;

    private boolean dragging;

    /**
     * True when the press began while a fling was running; such a press only stops the fling and
     * never selects.
     */
    private boolean dragFling;

    /**
     * Countdown of updates; when it reaches 0 in updateMenu, the selected command runs.
     */
    private int pendingAction;

    /**
     * Scroll velocity in hundredths of a pixel per update; it loses a tenth each update.
     */
    private int flingSpeed;

    /**
     * Updates a press must stay still before it highlights a row in vertical lists.
     */
    private int dragDelayTicks;

    /**
     * Scratch value for the scroll easing step.
     */
    private int scrollDelta;

    /**
     * Fractional part (1/16 pixel) carried between easing steps so small gaps still close.
     */
    private int scrollRem;

    /**
     * Padding drawn around the list in the vertical panel.
     */
    private int framePad;

    private Scroll scrollBar = new Scroll();

    public Menu() {
        title = Language.NULL;
        dragHistory = new int[3];
        dragDelayTicks = 2;
        framePad = 10;
        repeatDelay = 0;
    }

    /**
     * Clears selection, drag and command state and makes a fresh backCommand the right soft
     * command. It also hides every menu, since visible is static.
     */
    public final void reset() {
        backCommand = new iCommand(Language.dong, 1, this);
        visible = false;
        pendingAction = 0;
        titleText = null;
        cmdRight = null;
        selected = 0;
        // Empties the vector currently held, which after a previous open is the caller's vector.
        items.list.removeAllElements();
        cmdRight = backCommand;
    }

    /** Opens a standard menu from the given item list */
    public final void startAt(MyVector items, int layout, String title) {
        // If the caller passes the vector this menu already holds, this reset empties it, so the
        // empty check below returns without opening.
        reset();
        kind = 0;
        this.title = title;
        this.layout = layout;
        // On null or empty input the menu stays reset and hidden, and open keeps its old value.
        if (items == null || items.size() == 0) {
            return;
        }
        this.items = items;
        open = true;
        // Horizontal bar of 60-pixel cells along the bottom, with the back command as the last
        // cell.
        if (layout == -1) {
            // -1: horizontal scrolling item bar at bottom of screen
            this.items.addElement(backCommand);
            titleOffset = 0;
            int cellWidth = 60;
            itemHeight = cellWidth;
            height = cellWidth;
            for (int i = 0; i < items.size(); i++) {
                iCommand cmd = (iCommand) items.elementAt(i);
                // Captions wider than the cell minus 8 pixels are wrapped into lines that fit 52
                // pixels.
                if (mFont.tahoma_7_black.getWidth(cmd.text) > itemHeight - 8) {
                    cmd.lines = mFont.tahoma_7b_black.split(cmd.text, itemHeight - 8);
                }
            }
            // One pixel less than the cells' total, capped to the screen. For example, 5 cells
            // give 299, which becomes 238 on a 240-pixel screen.
            width = items.size() * itemHeight - 1;
            if (width > MotherCanvas.screenWidth - 2) {
                width = MotherCanvas.screenWidth - 2;
            }
            // Centred horizontally, but never left of x = 1.
            x = MotherCanvas.halfWidth - width / 2;
            if (x <= 0) {
                x = 1;
            }
            y = MotherCanvas.h - height - (GameCanvas.lineHeight + 1);
            if (GameCanvas.isTouch) {
                y -= 3;
            }
            y += 27;
            drawY = y;
            // Scroll range over the full cell strip. For example, 5 cells on a 240-pixel screen
            // give 300 - 240 = 60.
            maxScroll = this.items.size() * itemHeight - MotherCanvas.screenWidth;
            if (maxScroll < 0) {
                maxScroll = 0;
            }
            scrollPos = 0;
            targetScroll = 0;
            slideOffset = 50;
        } else {
            // Vertical list branch; rows are taller on touch screens for easier tapping.
            itemHeight = GameCanvas.lineHeight;
            if (GameCanvas.isTouch) {
                itemHeight = 32;
            }
            // Three quarters of the screen height in rows, minus one. For example, h = 320 and
            // rows of 32 give 240 / 32 - 1 = 6.
            visibleItems = MotherCanvas.h / 4 * 3 / itemHeight - 1;
            // Width is the largest of a third of the screen, title width + 30, 120, and each
            // caption + 30 (plus its captionW if set), then capped to the screen.
            width = MotherCanvas.screenWidth / 3;
            if (width < mFont.tahoma_7b_black.getWidth(title) + 30) {
                width = mFont.tahoma_7b_black.getWidth(title) + 30;
            }
            titleOffset = GameCanvas.lineHeight;
            int maxW = 120;
            for (int i = 0; i < items.size(); i++) {
                iCommand cmd = (iCommand) items.elementAt(i);
                int w = mFont.tahoma_7b_black.getWidth(cmd.text) + 30;
                if (w > maxW) {
                    maxW = w;
                }
                if (cmd.captionW > 0 && w + cmd.captionW > maxW) {
                    maxW = w + cmd.captionW;
                }
            }
            if (width < maxW) {
                width = maxW;
            }
            if (width > MotherCanvas.screenWidth) {
                width = MotherCanvas.screenWidth;
            }
            scrollPos = 0;
            targetScroll = 0;
            iCommand backItem = null;
            // On touch the back command becomes a close icon near the title instead of a row. With
            // keys it is appended as the last row and counts in the sizes below.
            if (GameCanvas.isTouch) {
                backItem = backCommand;
            } else {
                this.items.addElement(backCommand);
            }
            // The 8 pixels are frame padding. For example, 10 rows with 6 visible at 32 pixels
            // give height 200 and maxScroll 128.
            if (items.size() > visibleItems) {
                height = visibleItems * itemHeight + 8;
                maxScroll = (items.size() - visibleItems) * itemHeight;
            } else {
                height = items.size() * itemHeight + 8;
                maxScroll = 0;
            }
            // Needs width and height already computed, because the positions are derived from
            // them.
            layoutPosition();
            drawY = y;
            if (backItem != null) {
                // Places the close icon at the title strip's right end, using y and titleOffset as
                // set just above.
                backItem.setCommand(x + width - 11, y - titleOffset + GameCanvas.lineHeight / 2 + 1 + 3, MainTab.closeIcon, Language.NULL);
                cmdRight = backItem;
            }
        }
        if (GameCanvas.isTouch) {
            selected = 0;
        } else {
            selected = -1;
        }
        visible = true;
        resetDrag();
        // Registers the shared GameCanvas.menu as the active panel.
        GameCanvas.setMenuPanel(GameCanvas.menu);
    }

    /** Shows a menu whose items and layout the caller has already set. */
    public void open() {
        // Shows the menu with its current items, sizes and position, clearing any drag left from
        // before.
        open = true;
        visible = true;
        resetDrag();
        GameCanvas.setMenuPanel(this);
    }

    /** Opens an object context menu */
    public final void openObjectMenu(MyVector items, String title, int objectId, byte objectType, boolean resetStates, int titleStyle, boolean bindOwner) {
        // Object menu: the title text wraps above a row of command icons at the bottom, and the
        // back command is the last icon.
        reset();
        kind = 1;
        this.title = title;
        this.objectId = objectId;
        this.objectType = objectType;
        this.titleStyle = titleStyle;
        // A null or empty list still opens the menu, with only the back command.
        if (items == null || items.size() == 0) {
            this.items = new MyVector();
        } else {
            this.items = items;
        }
        // Prepare each command
        for (int i = 0; i < this.items.size(); i++) {
            iCommand cmd = (iCommand) this.items.elementAt(i);
            // When resetStates is false, each command, including the back command below, is reset
            // before use.
            if (!resetStates) {
                cmd.reset();
            }
            // Routes each command to case 3 of commandPointer, which sends the command's own index
            // to selectMenu.
            if (bindOwner) {
                cmd.commandId = 3;
                cmd.commandParam = i;
                cmd.owner = this;
            }
            // With keys the first command starts highlighted; on touch that is done in the icon
            // loop below.
            if (i == 0 && !GameCanvas.isTouch) {
                cmd.isSelect = true;
            }
        }
        open = true;
        itemHeight = GameCanvas.lineHeight;
        if (GameCanvas.isTouch) {
            itemHeight = 32;
        }
        visibleItems = 0;
        // Screen width minus 10, capped at 300.
        width = MotherCanvas.screenWidth - 10;
        if (width > 300) {
            width = 300;
        }
        titleLines = mFont.tahoma_7b_black.split(title, width - 20);
        titleOffset = GameCanvas.lineHeight;
        scrollPos = 0;
        targetScroll = 0;
        int titleH = titleLines.length;
        iCommand backItem = backCommand;
        // The back command always comes last
        if (!resetStates) {
            backItem.reset();
        }
        this.items.addElement(backItem);
        // Title lines plus two lines, one icon height and 5 pixels. For example, 2 lines at 15
        // with icons 30 high give 4*15 + 30 + 5 = 95.
        height = (titleH + 2) * GameCanvas.lineHeight + iCommand.defaultH + 5;
        maxScroll = 0;
        x = MotherCanvas.halfWidth - width / 2;
        // Anchored 10 pixels above the bottom of the screen.
        y = MotherCanvas.h - height - 10;
        drawY = y;
        titleText = new RunWord();
        titleText.setText(title, x + 10, y + 10 + GameCanvas.lineHeight, width - 20, mFont.tahoma_7_white);
        // Layout icon row at bottom center
        int h = height;
        int iconSpacing = iCommand.defaultH;
        int w2 = width;
        int iconTopY = y;
        int n = this.items.size();
        int iconGap = 6;
        // Icons sit defaultW + 6 apart, so iconsWidth is half their total span. For example, 3
        // icons 40 wide give 3*23 - 3 = 66; with centre 150, startX is 150 + 20 - 66 = 104, so the
        // icons land at 104, 150 and 196, centred on 150.
        iconsWidth = n * ((iCommand.defaultW + iconGap) / 2) - iconGap / 2;
        for (int i = 0; i < n; i++) {
            iCommand cmd = (iCommand) this.items.elementAt(i);
            int centerX = x + w2 / 2;
            int iconX = centerX + iCommand.defaultW / 2;
            int startX = iconX - iconsWidth;
            cmd.setCommand(startX + i * (iCommand.defaultW + iconGap), iconTopY + h - iconSpacing / 2 - 5, (FrameImage) null, cmd.text);
            if (GameCanvas.isTouch && i == 0) {
                cmd.isSelect = true;
            }
        }
        if (GameCanvas.isTouch) {
            selected = 0;
        } else {
            selected = -1;
        }
        visible = true;
        resetDrag();
        GameCanvas.setMenuPanel(GameCanvas.menu);
    }

    /** Opens an object context menu */
    public final void openObjectDialog(MyVector items, String title, int objectId, byte objectType) {
        // Dialog variant of the object menu with no back command added. items must not be null,
        // because size() is called on it directly.
        reset();
        kind = 1;
        this.title = title;
        this.objectId = objectId;
        this.objectType = objectType;
        titleStyle = 0;
        if (items.size() == 0) {
            this.items = new MyVector();
        } else {
            this.items = items;
        }
        open = true;
        itemHeight = GameCanvas.lineHeight;
        if (GameCanvas.isTouch) {
            itemHeight = 32;
        }
        visibleItems = 0;
        width = MotherCanvas.screenWidth - 10;
        if (width > 300) {
            width = 300;
        }
        titleLines = mFont.tahoma_7b_black.split(title, width - 20);
        titleOffset = GameCanvas.lineHeight;
        scrollPos = 0;
        targetScroll = 0;
        // Reserves at least three title lines, so short texts still get a full-size dialog.
        int minTitle = 3;
        int titleH = titleLines.length < minTitle ? minTitle : titleLines.length;
        height = (titleH + 2) * GameCanvas.lineHeight + iCommand.defaultH / 2;
        maxScroll = 0;
        x = MotherCanvas.halfWidth - width / 2;
        y = MotherCanvas.h - height - 10;
        drawY = y;
        titleText = new RunWord();
        titleText.setText(title, x + 10, y + 10 + GameCanvas.lineHeight, width - 20, mFont.tahoma_7_white);
        // Every command sits at the bottom-right corner, but its touch area covers the whole
        // dialog, so a tap anywhere on it hits the command.
        for (int i = 0; i < items.size(); i++) {
            iCommand cmd = (iCommand) items.elementAt(i);
            int iconCX = x + width - iCommand.defaultW / 2;
            cmd.setCommand(iconCX, y + height - iCommand.defaultH / 2, (FrameImage) null, cmd.text);
            cmd.touchX = x;
            cmd.touchY = y;
            cmd.touchW = width;
            cmd.touchH = height;
            cmd.anchor = iCommand.defaultAnchor;
            cmd.style = iCommand.styleRect;
        }
        if (GameCanvas.isTouch) {
            selected = 0;
        } else {
            selected = -1;
        }
        visible = true;
        resetDrag();
        GameCanvas.setMenuPanel(GameCanvas.menu);
    }

    /** Shows the given items as a standard menu in the current menu area */
    public final void setItems(MyVector items) {
        // Refills the list in place, reusing height and itemHeight from an earlier open.
        // itemHeight must already be nonzero, or the division below throws.
        reset();
        kind = 0;
        selected = 0;
        this.items = items;
        open = true;
        titleOffset = GameCanvas.lineHeight;
        visibleItems = height / itemHeight;
        scrollPos = 0;
        targetScroll = 0;
        // For example, height 200 and rows of 32 give 6 visible rows; 8 items then give maxScroll
        // 256 - 200 = 56.
        if (visibleItems - 1 < items.size()) {
            maxScroll = items.size() * itemHeight - height;
        } else {
            maxScroll = 0;
        }
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        if (GameCanvas.isTouch) {
            selected = 0;
        } else {
            selected = -1;
        }
        visible = true;
        resetDrag();
    }

    /**
     * Forgets any press in progress and any fling, stops the slide, and resets the player's action
     * if a player exists.
     */
    public final void resetDrag() {
        for (int i = 0; i < dragHistory.length; i++) {
            dragHistory[i] = 0;
        }
        dragTicks = 0;
        dragStartY = 0;
        dragging = false;
        dragFling = false;
        pendingAction = 0;
        flingSpeed = 0;
        slideDir = 0;
        if (GameScreen.player != null) {
            GameScreen.player.resetAction();
        }
    }

    /**
     * Sets x and y from layout, so width and height must already be final. Other values, such as
     * the horizontal bar's -1, keep the x and y computed elsewhere.
     */
    public final void layoutPosition() {
        switch (layout) {
            case 0:
                // Bottom-left
                x = 2;
                // On touch the panel moves down one line; otherwise it stays one line above the
                // bottom edge.
                y = MotherCanvas.h - GameCanvas.lineHeight - height - 2;
                if (GameCanvas.isTouch) {
                    y += GameCanvas.lineHeight;
                    return;
                }
                return;
            case 1:
                // Bottom-right
                x = (MotherCanvas.screenWidth - width) - 2;
                y = MotherCanvas.h - GameCanvas.lineHeight - height - 2;
                if (GameCanvas.isTouch) {
                    y += GameCanvas.lineHeight;
                    return;
                }
                return;
            case 2:
            case 4:
                // Center
                x = MotherCanvas.halfWidth - width / 2;
                // Centres the panel vertically, adjusted by half a row and half a line.
                y = MotherCanvas.h / 2 - height / 2 - 2 + itemHeight / 2 + 6 - GameCanvas.lineHeight / 2;
                return;
            case 3:
                // Top-left
                x = 2;
                y = 2;
                return;
            default:
                return;
        }
    }

    @Override
    public void commandPointer(int type, int index) {
        // Type 0 runs the selected item, 1 closes, 2 sends the selected index to selectMenu, and 3
        // sends the given index. The base class then sees every type.
        switch (type) {
            case 0:
                iCommand selectedItem = (iCommand) items.elementAt(selected);
                // Commands marked keepsMenu leave the menu open after they run.
                if (!selectedItem.keepsMenu) {
                    open = false;
                }
                Menu.commandPointer(selectedItem);
                break;
            case 1:
                close();
                break;
            case 2:
                GlobalService.gI().selectMenu((short) objectId, (byte) actionType, (byte) selected);
                open = false;
                GameCanvas.isPointerSelect = false;
                break;
            case 3:
                GlobalService.gI().selectMenu((short) objectId, (byte) actionType, (byte) index);
                open = false;
                GameCanvas.isPointerSelect = false;
                break;
        }
        super.commandPointer(type, index);
    }

    @Override
    public void updateKey() {
        if (!enabled || !open) {
            return;
        }
        // A 5 set after a command fires decays to 0 after five key updates.
        if (repeatDelay > 0) {
            repeatDelay--;
        }
        boolean changed = false;
        if (kind == 1) {
            // Keyboard navigation in the object menu.
            int old = selected;
            // Object menus step the selection with either action pair, then pass it through
            // AvMain.clamp with the last index.
            if (GameCanvas.isActionPressed(0) || GameCanvas.isActionPressed(1)) {
                selected--;
                GameCanvas.clearActionPressed(0);
                GameCanvas.clearActionPressed(1);
            } else if (GameCanvas.isActionPressed(2) || GameCanvas.isActionPressed(3)) {
                selected++;
                GameCanvas.clearActionPressed(2);
                GameCanvas.clearActionPressed(3);
            }
            selected = AvMain.clamp(selected, items.size() - 1, false);
            // On touch the isSelect flags are rewritten so that exactly the newly selected command
            // is highlighted.
            if (old != selected && GameCanvas.isTouch) {
                for (int i = 0; i < items.size(); i++) {
                    iCommand cmd = (iCommand) items.elementAt(i);
                    if (i == selected) {
                        cmd.isSelect = true;
                    } else {
                        cmd.isSelect = false;
                    }
                }
            }
            // The fire key activates the highlighted command, if the index is valid.
            if (GameCanvas.keyDown[5]) {
                GameCanvas.clearKeyDown(5);
                if (selected < items.size() && selected >= 0) {
                    iCommand cmd = (iCommand) items.elementAt(selected);
                    cmd.activate();
                }
            }
        } else {
            // Sliding menus handle only drag and key dispatch. A pointer select more than 5 pixels
            // outside the panel starts the slide-out.
            if (kind != 0) {
                if (kind == 2) {
                    handleDrag();
                    if (GameCanvas.isPointerSelect && !GameCanvas.isPoint(x - 5, y - 5, width + 10, height + 10)) {
                        slideDir = -1;
                    }
                }
                super.updateKey();
                fireCommandKey();
                return;
            }
            // Keyboard navigation
            if (layout == -1) {
                if (GameCanvas.isActionPressed(0)) {
                    changed = true;
                    selected--;
                    if (selected < 0) {
                        selected = items.size() - 1;
                    }
                    GameCanvas.clearActionPressed(0);
                } else if (GameCanvas.isActionPressed(2)) {
                    changed = true;
                    selected++;
                    if (selected > items.size() - 1) {
                        selected = 0;
                    }
                    GameCanvas.clearActionPressed(2);
                }
            } else if (GameCanvas.isActionPressed(1)) {
                changed = true;
                selected--;
                if (selected < 0) {
                    selected = items.size() - 1;
                }
                GameCanvas.clearActionPressed(1);
            } else if (GameCanvas.isActionPressed(3)) {
                changed = true;
                selected++;
                if (selected > items.size() - 1) {
                    selected = 0;
                }
                GameCanvas.clearActionPressed(3);
            }
            // Scrolls so the selected row sits mid-view: (selected + 1) * itemHeight - height / 2.
            // For example, row 5 with rows of 32 and height 200 gives 92, which stays within
            // maxScroll 128.
            if (changed) {
                if (layout == -1) {
                    scrollPos = (selected * itemHeight + itemHeight) - (MotherCanvas.screenWidth / 2);
                } else {
                    scrollPos = ((selected + 1) * itemHeight) - (height / 2);
                }
                if (scrollPos > maxScroll) {
                    scrollPos = maxScroll;
                }
                if (scrollPos < 0) {
                    scrollPos = 0;
                }
                // Jump the displayed scroll directly when at either end.
                if (selected == items.size() - 1 || selected == 0) {
                    targetScroll = scrollPos;
                }
            }
            if (layout == -1) {
                handleDrag();
            } else {
                // Fire keys and the left soft key confirm the selected command.
                if (GameCanvas.keyHit[5] || GameCanvas.keyHit[12]) {
                    GameCanvas.clearKeyHit(5);
                    GameCanvas.clearKeyDown(5);
                    if (selected >= 0 && selected < items.size()) {
                        iCommand cmd = (iCommand) items.elementAt(selected);
                        if (!cmd.keepsMenu) {
                            close();
                        }
                        Menu.commandPointer(cmd);
                    }
                }
                // Touch drag: report a click on short movement, a tap offset on long press, and fling speed on a release.
                if (GameCanvas.pointerDown) {
                    // A press starts a drag only inside the list area. Its history is filled with
                    // the press Y so the first movement reads as 0.
                    if (!dragging && GameCanvas.isPointer(x, y, width, height)) {
                        for (int i = 0; i < dragHistory.length; i++) {
                            dragHistory[i] = GameCanvas.pointerY;
                        }
                        dragStartY = GameCanvas.pointerY;
                        dragging = true;
                        dragFling = flingSpeed != 0;
                        flingSpeed = 0;
                    } else if (dragging) {
                        dragTicks++;
                        // Holding still longer than dragDelayTicks picks the row under the finger.
                        // For example, scrollPos 64, finger 40 below y and rows of 32 give (64 +
                        // 40) / 32 = 3.
                        if (dragTicks > dragDelayTicks && dragStartY == GameCanvas.pointerY && !dragFling) {
                            dragStartY = -1000;
                            selected = (scrollPos + GameCanvas.pointerY - y) / itemHeight;
                        }
                        int deltaY = GameCanvas.pointerY - dragHistory[0];
                        // Any movement drops the highlight, so scrolling never runs a command.
                        if (deltaY != 0 && selected != -1) {
                            selected = -1;
                        }
                        for (int i = dragHistory.length - 1; i > 0; i--) {
                            dragHistory[i] = dragHistory[i - 1];
                        }
                        dragHistory[0] = GameCanvas.pointerY;
                        scrollPos = scrollPos - deltaY;
                        if (scrollPos < 0) {
                            scrollPos = 0;
                        }
                        if (scrollPos > maxScroll) {
                            scrollPos = maxScroll;
                        }
                        // Past either end, the displayed offset moves at half the finger speed;
                        // the release then snaps scrollPos back and updateMenu eases targetScroll
                        // toward it.
                        if (targetScroll < 0 || targetScroll > maxScroll) {
                            deltaY /= 2;
                        }
                        targetScroll -= deltaY;
                    }
                }
                if (GameCanvas.released && dragging) {
                    int deltaY = GameCanvas.pointerY - dragHistory[0];
                    GameCanvas.released = false;
                    // A tap is under 20 pixels of movement both in the last update and since the
                    // press, not stopping a fling, and flagged as a pointer select. It picks the
                    // row and runs it on the next updateMenu.
                    if (CRes.abs(deltaY) < 20 && CRes.abs(GameCanvas.pointerY - dragStartY) < 20 && !dragFling && GameCanvas.isPointerSelect) {
                        flingSpeed = 0;
                        scrollPos = targetScroll;
                        dragStartY = -1000;
                        selected = (scrollPos + GameCanvas.pointerY - y) / itemHeight;
                        dragTicks = 0;
                        pendingAction = 1;
                    } else if (selected != -1 && dragTicks > dragDelayTicks) {
                        dragTicks = 0;
                        pendingAction = 1;
                    } else if (selected == -1 && !dragFling) {
                        repeatDelay = 0;
                        if (targetScroll < 0) {
                            scrollPos = 0;
                        } else if (targetScroll > maxScroll) {
                            scrollPos = maxScroll;
                        } else {
                            int deltaY2 = GameCanvas.pointerY - dragHistory[0];
                            // Sums the last three frame movements. Sums within ±10 give no fling;
                            // larger ones are capped at ±10. For example, 6 + 5 + 4 = 15 gives
                            // flingSpeed -1000, which scrolls 10 pixels on the next update.
                            int deltaY3 = (deltaY2 + (dragHistory[0] - dragHistory[1])) + (dragHistory[1] - dragHistory[2]);
                            if (deltaY3 > 10) {
                                deltaY3 = 10;
                            } else if (deltaY3 < -10) {
                                deltaY3 = -10;
                            } else {
                                deltaY3 = 0;
                            }
                            flingSpeed = -deltaY3 * 100;
                        }
                    }
                    dragging = false;
                    dragTicks = 0;
                }
                if (selected != -1 && GameCanvas.pointerDown && !GameCanvas.dragging) {
                    repeatDelay = 5;
                }
                if (GameCanvas.released && dragging) {
                    dragging = false;
                }
            }
            // A pointer select outside the frame, title included and with a 5-pixel margin, closes
            // the menu, but only when this is the active GameCanvas.menu.
            if (GameCanvas.isPointerSelect && GameCanvas.menu == this && !GameCanvas.isPoint(x - 5, drawY - 5 - titleOffset, width + 10, height + 10 + titleOffset)) {
                close();
            }
        }
        super.updateKey();
        fireCommandKey();
    }

    /**
     * Drag handling for the horizontal bar and sliding menus. It follows the vertical list logic,
     * but with a fixed 5-update hold threshold and no pointer-select requirement for taps.
     */
    private void handleDrag() {
        if (GameCanvas.pointerDown) {
            if (!dragging && GameCanvas.isPointer(x, y, width, height)) {
                for (int i = 0; i < dragHistory.length; i++) {
                    dragHistory[i] = GameCanvas.pointerY;
                }
                dragStartY = GameCanvas.pointerY;
                dragging = true;
                dragFling = flingSpeed != 0;
                flingSpeed = 0;
            } else if (dragging) {
                dragTicks += 1;
                if (dragTicks > 5 && dragStartY == GameCanvas.pointerY && !dragFling) {
                    dragStartY = -1000;
                    selected = (scrollPos + GameCanvas.pointerY - x) / itemHeight;
                }
                int deltaY = GameCanvas.pointerY - dragHistory[0];
                if (deltaY != 0 && selected != -1) {
                    selected = -1;
                }
                for (int i = dragHistory.length - 1; i > 0; i--) {
                    dragHistory[i] = dragHistory[i - 1];
                }
                dragHistory[0] = GameCanvas.pointerY;
                scrollPos -= deltaY;
                if (scrollPos < 0) {
                    scrollPos = 0;
                }
                if (scrollPos > maxScroll) {
                    scrollPos = maxScroll;
                }
                if (targetScroll < 0 || targetScroll > maxScroll) {
                    deltaY /= 2;
                }
                targetScroll -= deltaY;
            }
        }
        // Release: a tap or long press queues the picked row through pendingAction; otherwise a
        // recent movement may start a fling.
        if (GameCanvas.released && dragging) {
            int deltaY = GameCanvas.pointerY - dragHistory[0];
            GameCanvas.released = false;
            if (CRes.abs(deltaY) < 20 && CRes.abs(GameCanvas.pointerY - dragStartY) < 20 && !dragFling) {
                flingSpeed = 0;
                scrollPos = targetScroll;
                dragStartY = -1000;
                selected = (scrollPos + GameCanvas.pointerY - x) / itemHeight;
                dragTicks = 0;
                pendingAction = 1;
            } else if (selected != -1 && dragTicks > 5) {
                dragTicks = 0;
                pendingAction = 1;
            } else if (selected == -1 && !dragFling) {
                if (targetScroll < 0) {
                    scrollPos = 0;
                } else if (targetScroll > maxScroll) {
                    scrollPos = maxScroll;
                } else {
                    int deltaY2 = GameCanvas.pointerY - dragHistory[0];
                    int deltaY3 = (deltaY2 + (dragHistory[0] - dragHistory[1])) + (dragHistory[1] - dragHistory[2]);
                    if (deltaY3 > 10) {
                        deltaY3 = 10;
                    } else if (deltaY3 < -10) {
                        deltaY3 = -10;
                    } else {
                        deltaY3 = 0;
                    }
                    flingSpeed = -deltaY3 * 100;
                }
            }
            dragging = false;
            dragTicks = 0;
            GameCanvas.released = false;
        }
        if (GameCanvas.released && dragging) {
            dragging = false;
        }
    }

    public void paint(mGraphics g) {
        // The transform is reset before the visibility check, so it is cleared even when nothing
        // is drawn.
        GameCanvas.resetTrans(g);
        if (!visible) {
            return;
        }
        // Object menus draw the frame, the object's name and title, and then each command at its
        // own position. If the object lookup returns null, only the frame is drawn.
        if (kind == 1) {
            mGraphics g2 = g;
            Menu menu = this;
            int textX = x + 6;
            int textY = y + 8;
            AvMain.drawBoxFrame(g, x, drawY, width, menu.height, (byte) 2, 4);
            MainObject obj = MainObject.get_Object(objectId, objectType);
            if (obj == null) {
                return;
            }
            // Object name.
            AvMain.drawTextShadow(g, obj.name, textX + 10, textY, 0);
            if (titleText != null) {
                titleText.paint(g, titleStyle);
            }
            GameCanvas.resetTrans(g2);
            for (int i = 0; i < menu.items.size(); i++) {
                iCommand item = (iCommand) menu.items.elementAt(i);
                item.paint(g2, item.cmdX, item.cmdY);
            }
            return;
        }
        // Sliding menus draw nothing here.
        if (kind != 0) {
            return;
        }
        // The panel extends framePad on each side and by a line above for the title strip.
        int dx = x - framePad;
        int dy = drawY - GameCanvas.lineHeight;
        int dw = width + (framePad << 1);
        int dh = height + GameCanvas.lineHeight + framePad;
        int rounding = GameCanvas.lineHeight;
        AvMain.drawPanelAlt(g, dx, dy, dw, dh);
        g.setColor(-805042);
        g.fillRect(x + framePad, (drawY - GameCanvas.lineHeight) + (framePad / 2) + 3, width - (framePad << 1), 16);
        AvMain.FontBorderColor(g, title, x + width / 2, (drawY - titleOffset) + (GameCanvas.lineHeight / 4) + 1 + 3, 2, 6, 5);
        if (!enabled) {
            return;
        }
        // The horizontal bar gets only its frame and title from this method.
        if (layout == -1) {
            return;
        }
        // Clips to the list interior and shifts it by the displayed offset, so rows are drawn at
        // their unscrolled positions.
        g.setClip(x + 3, y + 3, width - 6, height - 6);
        mGraphics.saveCanvas();
        mGraphics.resetTransAndroid();
        g.translate(0, -targetScroll);
        // Row separators.
        g.setColor(AvMain.fillPalette[4]);
        // Separators are drawn only for layouts 0, 2 and 4, one below each row except the last.
        if (layout == 2 || layout == 4 || layout == 0) {
            for (int i = 0; i < items.size() - 1; i++) {
                g.setColor(AvMain.fillPalette[4]);
                g.fillRect(x + 8, (y + 3) + itemHeight + i * itemHeight - 1, width - 16, 2);
                g.fillRect(x + 8 + 1, (y + 3) + itemHeight + i * itemHeight - 2, (width - 16) - 2, 4);
            }
        }
        // Draws from one row above the top of the view to two rows past it. Near the end the range
        // shifts back to keep its size. For example, targetScroll 100 and rows of 32 give 2 to 10,
        // which becomes 1 to 9 for 9 items.
        int startIndex = (targetScroll / itemHeight) - 1;
        if (startIndex < 0) {
            startIndex = 0;
        }
        int endIndex = startIndex + visibleItems + 2;
        if (endIndex > items.size()) {
            endIndex = items.size();
            startIndex = endIndex - (visibleItems + 2);
            if (startIndex < 0) {
                startIndex = 0;
            }
        }
        // The highlight is drawn before the captions so the text stays on top.
        if (selected >= 0) {
            drawSelection(g, x + 10, (y + 7) + (selected * itemHeight), width - 20, itemHeight - 8);
        }
        for (int i = startIndex; i < endIndex; i++) {
            iCommand item = (iCommand) items.elementAt(i);
            boolean focused = false;
            if (selected == i) {
                focused = true;
            }
            // Layout 2 centres captions, 0, 3 and 4 align them left, and 1 aligns them right;
            // other values draw no captions.
            if (layout == 2) {
                item.drawCaption(g, x + width / 2, (y + 6) + (itemHeight / 4) + (i * itemHeight), 2, focused);
            } else if (layout == 0 || layout == 3) {
                item.drawCaption(g, x + 12, (y + 6) + (itemHeight / 4) + (i * itemHeight), 0, focused);
            } else if (layout == 1) {
                item.drawCaption(g, (x + width) - 6, (y + 6) + (itemHeight / 4) + (i * itemHeight), 1, focused);
            } else if (layout == 4) {
                item.drawCaption(g, x + 12, (y + 6) + (itemHeight / 4) + (i * itemHeight), 0, focused);
            }
        }
        // The canvas and transform are restored before the scrollbar, so the scrollbar is drawn
        // outside the clip and does not scroll.
        mGraphics.resetTransAndroid();
        mGraphics.restoreCanvas();
        GameCanvas.resetTrans(g);
        drawScrollbar(g);
    }

    /** Highlight box behind the selected row. */
    static void drawSelection(mGraphics g, int x, int y, int w, int h) {
        g.setColor(-4147789);
        g.fillRect(x, y, w, h);
    }

    /** Scrollbar at the right edge of the list, drawn only when the list scrolls. */
    private void drawScrollbar(mGraphics g) {
        if (maxScroll > 0) {
            // The scrollbar follows the displayed offset, so its thumb moves with the eased
            // animation.
            scrollBar.init(x + width - 4, y + 3, height - 6, -7967666);
            scrollBar.update(targetScroll, maxScroll);
            scrollBar.paint(g);
        }
    }

    /**
     * Clears open only for the active GameCanvas.menu. For any menu it clears the pending pointer
     * select and release and sets pressHold.
     */
    public final void close() {
        if (this == GameCanvas.menu) {
            open = false;
        }
        GameCanvas.isPointerSelect = false;
        GameCanvas.released = false;
        GameCanvas.pressHold = true;
    }

    /**
     * Called each update: it advances the slide, fling, scroll easing, touch highlights, drop-in
     * of drawY and any queued command.
     */
    public void updateMenu() {
        // Slide-out/slide-in timers.
        if (slideDir > 0) {
            slideDir++;
            if (slidePos < width) {
                slidePos += height;
                if (slidePos >= width) {
                    slidePos = width;
                    slideDir = 0;
                }
            }
        } else if (slideDir < 0) {
            slideDir--;
            if (slidePos > 0) {
                slidePos -= height;
                if (slidePos <= 0) {
                    slidePos = 0;
                    slideDir = 0;
                    close();
                }
            }
        }
        if (!visible) {
            return;
        }
        // A fling moves scrollPos by a hundredth of its speed. The displayed offset is synced only
        // inside the range; at the ends the easing below pulls it back. For example, 1000 gives
        // steps of 10, 9, 8 and so on until the speed drops below 100.
        if (flingSpeed != 0 && !dragging) {
            scrollPos += flingSpeed / 100;
            if (scrollPos < 0) {
                scrollPos = 0;
            } else if (scrollPos > maxScroll) {
                scrollPos = maxScroll;
            } else {
                targetScroll = scrollPos;
            }
            flingSpeed = (flingSpeed * 9) / 10;
            if (flingSpeed < 100 && flingSpeed > -100) {
                flingSpeed = 0;
            }
        }
        // Fixed-point easing with four fractional bits: each update closes a quarter of the gap,
        // and the remainder carries over. For example, a gap of 10 gives 40/16, a move of 2 with 8
        // left over.
        if (targetScroll != scrollPos && !dragging) {
            scrollDelta = (scrollPos - targetScroll) << 2;
            scrollRem += scrollDelta;
            targetScroll += scrollRem >> 4;
            scrollRem &= 0xf;
        }
        if (kind == 1) {
            if (titleText != null) {
                titleText.update();
            }
            for (int i = 0; i < items.size(); i++) {
                iCommand item = (iCommand) items.elementAt(i);
                item.updateTouch();
            }
        } else if (kind == 2 && !GameCanvas.dragging && slideDir == 0) {
            for (int i = 0; i < items.size(); i++) {
                iCommand item = (iCommand) items.elementAt(i);
                int itemShift = targetScroll;
                iCommand item2 = item;
                if (item.isPositioned()) {
                    if (!GameCanvas.pointerDown && !GameCanvas.dragging) {
                        item2.frameIndex = 0;
                    } else if (GameCanvas.isPoint((item2.cmdX - (item2.cmdW / 2)) - 3 - itemShift, (item2.cmdY - (item2.cmdH / 2)) - 3, item2.cmdW + 6, item2.cmdH + 6)) {
                        item2.frameIndex = 1;
                    } else {
                        item2.frameIndex = 0;
                    }
                }
            }
        }
        // Smoothly pull the menu back to its target Y.
        if (drawY > y) {
            // Halves the gap each update, moving at least 1 pixel. For example, 40 pixels closes
            // as 20, 10, 5, 3, 1, 1.
            int diff = (drawY - y) >> 1;
            if (diff <= 0) {
                diff = 1;
            }
            drawY -= diff;
        }
        if (slideOffset != 0) {
            slideOffset >>= 1;
            if (slideOffset < 0) {
                slideOffset = 0;
            }
        }
        // The queued command runs when the countdown reaches 0. If the selection is out of range,
        // the menu just closes.
        if (pendingAction > 0) {
            pendingAction--;
            if (pendingAction == 0) {
                if (selected >= 0 && selected < items.size()) {
                    iCommand cmd = (iCommand) items.elementAt(selected);
                    if (!cmd.keepsMenu) {
                        if (this == GameCanvas.menu) {
                            open = false;
                        } else {
                            close();
                        }
                    }
                    Menu.commandPointer(cmd);
                    // After a command runs, key 5 and the pointer select are consumed and
                    // pressHold is set, so the same input cannot fire again at once.
                    repeatDelay = (byte) 5;
                    GameCanvas.clearKeyHit(5);
                    GameCanvas.clearKeyDown(5);
                    GameCanvas.pressHold = true;
                    GameCanvas.isPointerSelect = false;
                } else if (this == GameCanvas.menu) {
                    open = false;
                } else {
                    close();
                }
            }
        }
        super.updatePointer();
    }

    /**
     * A null command is ignored. A command without a session goes to its owner's commandPointer
     * with its id and parameter. Every non-null command clears isPointerSelect and plays the click
     * sound.
     */
    private static void commandPointer(iCommand cmd) {
        if (cmd == null) {
            return;
        }
        if (cmd.session == null) {
            if (cmd.owner != null) {
                cmd.owner.commandPointer(cmd.commandId, cmd.commandParam);
            } else {
                mGameCanvas scr = GameCanvas.currentScreen;
            }
        }
        GameCanvas.isPointerSelect = false;
        float sndFloat = mSound.volume;
        mSound.playClick();
    }
}
