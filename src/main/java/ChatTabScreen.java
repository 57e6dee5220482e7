/**
 * Shows a framed chat window with a horizontal strip of tabs, one ChatDetail per conversation in
 * details, and the lines of the selected tab in a vertically scrolling area below. addMessage adds
 * text to the tab whose title equals the player name, or appends a new tab. selectDetail makes a
 * tab current and rebuilds the text scroll through updateTextList. Two ListNew objects hold the
 * scroll state: tabList moves the tab strip sideways and textList moves the text up and down.
 * getInfo advances both lists each tick, and paint translates by their cmx values. Key and pointer
 * handlers change selectedIndex and route through selectDetail, and commands reach commandPointer
 * by their id.
 */
public class ChatTabScreen extends mGameCanvas
{
    /**
     * tabWidth and tabHeight start at 225 by 194 and are shrunk by the constructor to fit the
     * screen. The content fields are derived from them, headerHeight and padding.
     */
    public int tabX, tabY, tabWidth = 225, tabHeight = 194, padding = 5, headerHeight, tabItemWidth, contentHeight, contentWidth, contentX, contentY, visibleLineCount;
    /**
     * One ChatDetail per tab, in the order the tabs are laid out; selectedIndex indexes into this
     * vector.
     */
    public MyVector details = new MyVector((byte) 0);
    public ChatDetail currentDetail;
    /**
     * addMessage can set this without changing currentDetail, which only follows it when
     * selectDetail runs.
     */
    public int selectedIndex = 0;
    private ListNew textList;
    ListNew tabList;
    private iCommand closeCommand, closeAllCommand, backCommand;

    public ChatTabScreen()
    {
        // The frame is clamped to the screen width and kept clear of the menu bar with 10px to
        // spare.
        if (tabWidth > MotherCanvas.screenWidth)
            tabWidth = MotherCanvas.screenWidth;
        if (tabHeight > MotherCanvas.h - GameCanvas.menuBarHeight - 10)
            tabHeight = MotherCanvas.h - GameCanvas.menuBarHeight - 10;
        tabX = MotherCanvas.halfWidth - tabWidth / 2;
        // Without touch, the frame is raised by half the menu bar so it is centred in the space
        // above the soft-key bar.
        if (GameCanvas.isTouch)
            tabY = MotherCanvas.halfHeight - tabHeight / 2;
        else
            tabY = MotherCanvas.halfHeight - tabHeight / 2 - GameCanvas.menuBarHeight / 2;
        headerHeight = 24;
        // headerHeight also serves as the left inset, so contentWidth subtracts it twice. For 225
        // by 194 this gives contentWidth 225-48-10=167 and contentHeight 194-24-5-10=155.
        contentX = tabX + headerHeight + padding;
        contentY = tabY + headerHeight + padding;
        contentHeight = tabHeight - headerHeight - padding - (padding << 1);
        contentWidth = tabWidth - (headerHeight << 1) - (padding << 1);
        // Two extra rows are counted because paint starts drawing two lines above the scroll
        // position, so partly visible rows at both edges still appear.
        visibleLineCount = contentHeight / GameCanvas.lineHeight + 2;
        // An empty list until updateTextList is run by selectDetail, which replaces it with one
        // sized to the chat lines.
        textList = new ListNew();
        tabList = new ListNew();
        // cmds
        tabItemWidth = 60;
        // The ids 0 to 3 given to these commands select the matching case in commandPointer.
        closeCommand = new iCommand(Language.dong, 0, this);
        if (GameCanvas.isTouch)
        {
            // On touch the close command becomes an icon at the frame's top-right corner, inside
            // the header.
            closeCommand.setCommand(tabX + tabWidth - headerHeight / 2, tabY + headerHeight / 10 + padding / 2 + (headerHeight / 5 << 1), MainTab.closeIcon, Language.NULL);
        }
        else
        {
            closeCommand = AvMain.placeCommand(closeCommand, 1);
        }
        // The left soft key and the touch alt-left key both run the close command.
        cmdLeft = closeCommand;
        cmdAltLeft = cmdLeft;
        closeAllCommand = new iCommand(Language.dong + " " + Language.tabLabel, 1, this);
        new iCommand(Language.dong + " " + Language.allLabel, 2, this);
        // Id 3 sends the typed text; selectDetail puts this command on the right key when the
        // input field takes focus.
        backCommand = new iCommand(Language.send, 3, this);
    }

    @Override
    public final void resetState()
    {
        GameCanvas.screenMode = 2;
        GameCanvas.screenState = 2;
    }

    @Override
    public final void Show(mGameCanvas backScreen)
    {
        // cut old chat
        for (int i = 0; i < details.size(); i++)
        {
            ChatDetail d = (ChatDetail)details.elementAt(i);
            // Chats of type 3 and 5 are never trimmed. Other chats with more than 40 lines lose
            // their oldest lines until 30 remain: 45 lines give removeLength 15, and index 0 is
            // removed 15 times as the vector shifts down.
            if (d.type != 3 && d.type != 5 && d.chats.size() > 40)
            {
                int removeLength = d.chats.size() - 30;
                for (int j = 0; j < removeLength; j++)
                {
                    d.chats.removeElementAt(0);
                }
            }
        }
        // Reselecting rebuilds textList for the trimmed line count before the screen is shown.
        selectDetail(selectedIndex);
        super.Show(backScreen);
    }

    @Override
    public void commandPointer(int t, int p)
    {
        System.out.println("commandPointer trong ChatTabScreen" + ":" + t);
        switch (t)
        {
            case 0: // close this chat
                // closeAllCommand carries id 1, so activating it runs case 1 and leaves this
                // screen.
                closeAllCommand.activate();
                break;
            case 1: // back to parent screen
                // The parent is shown with its own parent as its back screen, so the chain of back
                // screens is kept.
                if (parentScreen != null)
                    parentScreen.Show(parentScreen.parentScreen);
                else
                    GameCanvas.gameScr.Show();
                break;
            case 2: // close the selected chat
                // The first tab is never removed; asking to close it leaves the screen instead.
                if (selectedIndex == 0)
                {
                    closeAllCommand.activate();
                    break;
                }
                else
                {
                    if (selectedIndex >= 0 && selectedIndex < details.size())
                        details.removeElementAt(selectedIndex);
                    // select prev tab
                    selectedIndex = AvMain.clamp(selectedIndex, details.size() - 1, false);
                    selectDetail(selectedIndex);
                }
                // Once only one tab is left, the non-touch left soft key shows the plain close
                // label again.
                if (details.size() == 1 && !GameCanvas.isTouch)
                {
                    closeCommand.text = Language.dong;
                }
                break;
            // send, the right key while the input field is open, sends what was typed
            case 3:
                if (currentDetail != null && currentDetail.input != null)
                {
                    // The message is sent under the local player's own name.
                    currentDetail.sendMessage(GameScreen.player.name);
                }
                break;
        }
    }

    @Override
    public void paint(mGraphics g)
    {
        int i;
        // The screen underneath is painted first so the chat window is drawn over it.
        if (parentScreen != null)
            parentScreen.paint(g);
        // sub frame
        GameCanvas.resetTrans(g);
        MainTab.drawFrame(g, tabX, tabY, tabWidth, tabHeight);
        AvMain.drawBoxFrame(g, contentX - padding, contentY - padding, contentWidth + (padding << 1), contentHeight + (padding << 1), (byte) 0, 4);

        // ve tabList
        g.setClip(tabX + headerHeight / 2, tabY, tabWidth - headerHeight, headerHeight + (padding << 1));
        mGraphics.saveCanvas();
        mGraphics.restoreCanvas();

        // Shifting left by tabList.cmx scrolls the whole tab strip horizontally.
        g.translate(-tabList.cmx, 0);
        int yyy = contentX;
        // Tabs before the selected one are laid out left to right from contentX, each half a tab
        // width wide, and yyy holds the running x position.
        for (i = 0; i < selectedIndex && i < details.size(); i++)
        {
            ChatDetail d = (ChatDetail)details.elementAt(i);
            int boxType = 2;
            if (d.hasNewMessage)
            {
                // A tab with unread messages switches box type for 4 ticks out of every 8.
                // bubbleIndex shifts the phase: bubbleIndex 2 at gameTick 5 gives 7, which is at
                // least 4, so the tab keeps type 2 on that tick.
                if ((d.bubbleIndex + GameCanvas.gameTick) % 8 < 4)
                    boxType = 1;
            }
            AvMain.drawBoxFrame(g, yyy, tabY + headerHeight / 10 + padding / 2, tabItemWidth / 2, (headerHeight / 5 << 2), (byte) 1, boxType);
            mFont.tahoma_7_white.drawString(g, d.shortTitle, yyy + 2, tabY + headerHeight / 10 + padding / 2 + 2, 0);
            yyy += tabItemWidth / 2;
        }
        // tabs after the selected one
        for (i = details.size() - 1; i > selectedIndex && i < details.size() && i >= 0; i--)
        {
            ChatDetail d = (ChatDetail)details.elementAt(i);
            int boxType = 2;
            if (d.hasNewMessage)
            {
                if ((d.bubbleIndex + GameCanvas.gameTick) % 8 < 4)
                    boxType = 1;
            }
            AvMain.drawBoxFrame(g, contentX + tabItemWidth / 2 + i * (tabItemWidth / 2), tabY + headerHeight / 10 + padding / 2, tabItemWidth / 2 + 1, headerHeight / 5 << 2, (byte) 1, boxType);
            mFont.tahoma_7_white.drawString(g, d.shortTitle, contentX + tabItemWidth / 2 + i * (tabItemWidth / 2) + 4, tabY + headerHeight / 10 + padding / 2 + 2, 0);
        }

        if (currentDetail != null)
        {
            // rendering the selected tab item
            AvMain.drawBoxFrame(g, contentX + (tabItemWidth / 2) * selectedIndex, tabY + headerHeight / 10 + padding / 2, tabItemWidth, headerHeight / 5 << 2, (byte) 1, 4);
            int title_offset_x = 0;
            // The first tab gets an icon, with its title moved 9px right to make room. Frame
            // indices from 3 up are raised by one, so frame 3 is drawn only when nightMode is not
            // 0.
            if (selectedIndex == 0)
            {
                mGraphics.saveCanvas();
                title_offset_x = 9;
                int kiten = GameCanvas.frameIndex;
                if (GameCanvas.frameIndex >= 3)
                    kiten = GameCanvas.frameIndex + 1;
                Interface_Game.gameIcons.drawFrame(GameCanvas.nightMode == 0 ? kiten : 3, contentX + (tabItemWidth / 2) * selectedIndex + title_offset_x, tabY + headerHeight / 10 + padding / 2 + 2 + 5, 0, 3, g);
            }
            mFont.tahoma_7_yellow.drawString(g, currentDetail.title, contentX + (tabItemWidth / 2) * selectedIndex + (tabItemWidth / 2) + title_offset_x, tabY + headerHeight / 10 + padding / 2 + 2, 2);
            mGraphics.resetTransAndroid();
            mGraphics.restoreCanvas();
            // The transform is reset so the input field draws unscrolled, outside the tab strip's
            // translation.
            GameCanvas.resetTrans(g);
            // input field
            if (currentDetail.input != null)
            {
                currentDetail.input.paint(g);
            }
            // clip
            g.setClip(contentX - padding, contentY - padding, contentWidth + (padding << 1), contentHeight - (currentDetail.input != null ? currentDetail.input.height : -padding) + 2);

            mGraphics.saveCanvas();
            mGraphics.restoreCanvas();

            // Here textList.cmx is a vertical offset; rows are placed in list coordinates and the
            // translation scrolls them.
            g.translate(0, -textList.cmx);
            // Drawing starts two rows above the scroll position, clamped at 0. With cmx 100 and
            // lineHeight 12 that is row 8-2=6, through row 6+visibleLineCount.
            firstVisibleLine = textList.cmx / GameCanvas.lineHeight - 2;
            if (firstVisibleLine < 0)
                firstVisibleLine = 0;
            lastVisibleLine = firstVisibleLine + visibleLineCount;
            for (i = firstVisibleLine; i <= lastVisibleLine; i++)
            {
                if (i >= currentDetail.chats.size())
                    break;
                if (i < 0)
                    continue;
                MainTextChat t = (MainTextChat)currentDetail.chats.elementAt(i);
                mFont font = AvMain.getFont(t.color);
                // Row i sits at contentY plus i line heights, and its font is chosen from the
                // line's colour code.
                font.drawString(g, t.text, contentX, contentY + i * GameCanvas.lineHeight, 0);
            }
            mGraphics.resetTransAndroid();
            mGraphics.restoreCanvas();
        }
        super.paint(g);
        // The scroll bar is drawn only when the lines are taller than the text area.
        if (currentDetail != null && textList.maxScroll > 0)
            currentDetail.scroll.paint(g);
    }

    @Override
    public void getInfo()
    {
        // The parent screen keeps updating underneath this window.
        if (parentScreen != null)
            parentScreen.getInfo();
        tabList.updateScroll();
        textList.updateScroll();
        if (currentDetail != null)
            currentDetail.scroll.update(textList.cmx, textList.maxScroll);
        if (currentDetail != null && currentDetail.input != null)
            currentDetail.input.getInfo();
        super.getInfo();
    }

    public final void superHandleKeys()
    {
        // Runs only the base key handling, without this screen's tab and scroll keys.
        super.updateKey();
    }

    @Override
    public void updateKey()
    {
        // left, right, up, down: change issue
        int lastTab = selectedIndex;
        // The else-if chain handles one of the arrow keys per call, and each key hit is cleared so
        // it acts only once.
        if (GameCanvas.keyHit[4])
        { // left
            GameCanvas.clearKeyHit(4);
            if (selectedIndex > 0)
                selectedIndex--;
        }
        else if (GameCanvas.keyHit[6])
        { // right
            GameCanvas.clearKeyHit(6);
            if (selectedIndex < details.size() - 1)
                selectedIndex++;
        }
        else if (GameCanvas.keyHit[2])
        { // up
            GameCanvas.clearKeyHit(2);
            // Up and down move the target by one line, held within 0 and maxScroll.
            textList.targetScroll -= GameCanvas.lineHeight;
            if (textList.targetScroll < 0)
                textList.targetScroll = 0;
        }
        else if (GameCanvas.keyHit[8])
        { // down
            GameCanvas.clearKeyHit(8);
            textList.targetScroll += GameCanvas.lineHeight;
            if (textList.targetScroll > textList.maxScroll)
                textList.targetScroll = textList.maxScroll;
        }
        // tab change result
        if (lastTab != selectedIndex)
        {
            selectDetail(selectedIndex);
            // Scrolls the strip so the selected tab's middle lines up with the frame's middle. The
            // product selectedIndex * tabItemWidth is halved after the multiply, so index 3 with
            // width 60 adds 90.
            tabList.setTargetScroll(contentX + selectedIndex * tabItemWidth / 2 + tabItemWidth / 2 - tabWidth / 2);
        }
        // The soft keys and fire run their commands, as on every screen with commands.
        fireCommandKey();
        // touch
        if (GameCanvas.isKeyActive(5))
        {
            if (cmdCenter != null)
            {
                GameCanvas.clearKeyHit(5);
                GameCanvas.clearKeyHit(5);
                cmdCenter.activate();
                return;
            }
        }
        else if (GameCanvas.isTouch && GameCanvas.isKeyActive(12))
        {
            if (cmdAltLeft != null)
            {
                GameCanvas.clearKeyHit(12);
                GameCanvas.clearKeyHit(12);
                cmdAltLeft.activate();
                return;
            }
        }
        else if (GameCanvas.isTouch && GameCanvas.isKeyActive(13))
        {
            if (cmdAltRight != null)
            {
                GameCanvas.clearKeyHit(13);
                GameCanvas.clearKeyHit(13);
                cmdAltRight.activate();
                return;
            }
        }
    }
    /**
     * Recomputed on each paint from the text scroll position.
     */
    private int firstVisibleLine, lastVisibleLine;

    @Override
    public void updatePointer()
    {
        // tab list
        ListNew l = tabList;
        // drag to scroll
        if (GameCanvas.pointerDown)
        {
            // touch begin
            if (!l.pressed && GameCanvas.isPointer(l.x, l.y, l.width, l.height))
            {
                for (int i = 0; i < l.pointerHistory.length; i++)
                    l.pointerHistory[i] = GameCanvas.pointerX;
                l.pressX = GameCanvas.pointerX;
                l.pressed = true;
                l.wasMoving = (l.scrollVelocity != 0);
                l.scrollVelocity = 0;
            }
            // drag to scroll
            else if (l.pressed)
            {
                l.holdTicks++;
                // Holding still for more than 5 ticks, with no fling before, sets pressX to -1000,
                // so the distance check on release fails and the hold is not a tap.
                if (l.holdTicks > 5 && l.pressX == GameCanvas.pointerX && !l.wasMoving)
                {
                    l.pressX = -1000;
                }
                // drag to scroll
                int diff = GameCanvas.pointerX - l.pointerHistory[0];
                // Any movement marks the press as a drag by setting dragLock to -1.
                if (diff != 0 && l.dragLock != -1)
                    l.dragLock = -1;
                // The history is shifted so index 0 always holds the newest x.
                for (int i = l.pointerHistory.length - 1; i > 0; i--)
                {
                    l.pointerHistory[i] = l.pointerHistory[i - 1];
                }
                l.pointerHistory[0] = GameCanvas.pointerX;
                // The target follows the finger in the opposite direction within 0 and maxScroll,
                // while cmx moves at once. Past either end the move is halved: a diff of 8 with
                // cmx at -5 moves cmx by 4.
                l.targetScroll -= diff;
                if (l.targetScroll < 0)
                    l.targetScroll = 0;
                if (l.targetScroll > l.maxScroll)
                    l.targetScroll = l.maxScroll;
                if (l.cmx < 0 || l.cmx > l.maxScroll)
                    diff /= 2;
                l.cmx -= diff;
            }
        }
        // touch released while dragging the tab list
        if (GameCanvas.released && l.pressed)
        {
            // On release, a short, still, selecting press counts as a tap and stops the list where
            // it is. A long hold without a drag just ends. A finished drag snaps back from
            // overscroll or flings.
            int diff = GameCanvas.pointerX - l.pointerHistory[0];
            GameCanvas.released = false;
            if (CRes.abs(diff) < 20 && CRes.abs(GameCanvas.pointerX - l.pressX) < 20 && !l.wasMoving && GameCanvas.isPointerSelect)
            {
                l.scrollVelocity = 0;
                l.targetScroll = l.cmx;
                l.pressX = -1000;
                l.holdTicks = 0; // force stop moving
            }
            else if (l.dragLock != -1 && l.holdTicks > 5)
            {
                l.holdTicks = 0; // force stop moving
            }
            else if (l.dragLock == -1 && !l.wasMoving)
            {
                if (l.cmx < 0)
                {
                    l.targetScroll = 0;
                }
                else if (l.cmx > l.maxScroll)
                {
                    l.targetScroll = l.maxScroll;
                }
                else
                {
                    // drag
                    int velocityFactor = 100;
                    // This sum telescopes to pointerX - pointerHistory[2]. Only moves beyond ±10px
                    // fling, capped at ±10. For example, 15px gives a velocity of -1000.
                    int dragVelocity = GameCanvas.pointerX - l.pointerHistory[0] + (l.pointerHistory[0] - l.pointerHistory[1]) + (l.pointerHistory[1] - l.pointerHistory[2]);
                    if (dragVelocity > 10)
                        dragVelocity = 10;
                    else if (dragVelocity < -10)
                        dragVelocity = -10;
                    else
                        dragVelocity = 0;
                    l.scrollVelocity = -dragVelocity * velocityFactor;
                }
            }
            // The press state is reset and released cleared, so later handlers in this tick do not
            // act on the same release.
            l.pressed = false;
            l.holdTicks = 0;
            GameCanvas.released = false;
        } // pointer
        // text list
        textList.updateScroll();
        // touch select on the header bar
        if (GameCanvas.isPointSelect(tabX + headerHeight / 2, tabY, tabWidth - headerHeight, headerHeight + (padding << 1)))
        {
            // A tap on the header is mapped to a half-width slot. Slots after the selected tab are
            // reduced by one because that tab is two slots wide. With tab 1 selected and cmx 0, a
            // tap 100px past contentX gives slot 3, which becomes tab 2, drawn from +90.
            int i = (tabList.cmx + GameCanvas.pointerX - contentX) / (tabItemWidth / 2);
            if (i > selectedIndex)
                i--;
            if (i >= 0 && i < details.size() && i != selectedIndex)
            {
                selectDetail(i);
            }
        }
        if (currentDetail != null && currentDetail.input != null)
        {
            // The input field gets pointer events only while the current chat has one.
            currentDetail.input.updatePointer();
        }
        super.updatePointer();
    }

    @Override
    public final void onEventCode(int code)
    {
        // Key codes reach the input field before the base handling.
        if (currentDetail != null && currentDetail.input != null)
            currentDetail.input.handleKey(code);
        super.onEventCode(code);
    }
    /**
     * Values for keep_prev_pos: 0 rebuilds textList and jumps straight to the bottom; 1 keeps the
     * list and adjusts the position to the new line count.
     */
    final static byte KEEP_PREV_POS = 0;
    final static byte FORCE_SCROLL = 1;

    public final void updateTextList(int force_scroll, byte keep_prev_pos)
    {
        // The input field takes its height away from the text area.
        int listHeight = contentHeight;
        if (currentDetail.input != null)
            listHeight -= currentDetail.input.height;
        if (currentDetail != null)
        {
            if (keep_prev_pos == FORCE_SCROLL)
            {
                int last_scroll = 0;
                byte scroll_mode = 0;
                // store current scroll position
                int currentScroll = textList.targetScroll;
                // A target at 0 or at maxScroll counts as an end and goes to the new bottom. A
                // target more than contentHeight above maxScroll is kept exactly. Anything nearer
                // the bottom moves by force_scroll lines. With maxScroll 300 and contentHeight
                // 155, target 100 is kept and target 200 moves.
                if (currentScroll != 0 && currentScroll != textList.maxScroll)
                {
                    if (currentScroll < textList.maxScroll - contentHeight)
                    { // middle
                        last_scroll = currentScroll;
                        scroll_mode = 1;
                    }
                    else
                    { // near the bottom
                        scroll_mode = 2;
                    }
                }
                else
                { // at an end
                    scroll_mode = 0;
                }
                // update list
                if (textList == null)
                    textList = new ListNew(contentX, contentY, contentWidth, listHeight, currentDetail.chats.size() * GameCanvas.lineHeight - listHeight, true);
                else
                {
                    // The range is all lines' height minus the visible height, floored at 0: 20
                    // lines of 12px in a 137px area give 103.
                    textList.maxScroll = currentDetail.chats.size() * GameCanvas.lineHeight - listHeight;
                    if (textList.maxScroll < 0)
                        textList.maxScroll = 0;
                }
                // update scroll position
                if (scroll_mode == 0)
                {
                    textList.setTargetScroll(textList.maxScroll);
                }
                else if (scroll_mode == 1)
                {
                    textList.setTargetScroll(last_scroll);
                    textList.cmx = last_scroll;
                }
                else
                {
                    // force_scroll counts lines, so 1 moves the target down by one line height.
                    int new_scroll = currentScroll + force_scroll * GameCanvas.lineHeight;
                    textList.setTargetScroll(new_scroll);
                }
            }
            else if (keep_prev_pos == KEEP_PREV_POS)
            {
                // force to at the bottom
                textList = new ListNew(contentX, contentY, contentWidth, listHeight, currentDetail.chats.size() * GameCanvas.lineHeight - listHeight, true);
                textList.setTargetScroll(textList.maxScroll);
                // Setting cmx as well as the target places the list at the bottom at once, with no
                // animation.
                textList.cmx = textList.maxScroll;
            }
        }
    }

    public final void addMessage(String playerName, String text_prefix, String text)
    {
        // For a sender blocked by the spam setting, the message is accepted only when a tab with
        // that title already exists; otherwise it is dropped. Messages added here use type 0 and
        // do not select their tab.
        if (MsgSpamSetup.isSpamBlocked(2, playerName))
        {
            for (int i = 0; i < details.size(); i++)
            {
                ChatDetail detail = (ChatDetail)details.elementAt(i);
                if (detail.title.compareTo(playerName) == 0)
                {
                    addMessage(playerName, text_prefix, text, (byte) 0, false);
                    return;
                }
            }
        }
        else
        {
            addMessage(playerName, text_prefix, text, (byte) 0, false);
        }
    }

    public final void addMessage(String playerName, String text_prefix, String text, byte type, boolean isSelectedTab)
    {
        // A time_delay of -1 is used when none is given.
        addMessage(playerName, text_prefix, text, type, isSelectedTab, -1);
    }

    public final void addMessage(String playerName, String text_prefix, String text, byte type, boolean isSelectedTab, int time_delay)
    {
        // A null text is ignored. Empty text posts no notice and adds no line, but still finds or
        // creates the sender's tab.
        if (text == null)
            return;
        if (text.length() > 0)
        {
            // The notice is the first line of the text wrapped to itemWidth-50, with "..." added
            // when the text wraps further.
            String[] lines = mFont.tahoma_7_white.split(text, MainEvent.itemWidth - 50);
            String notice = lines[0];
            if (lines.length > 1)
            {
                notice += "...";
            }
            InfoMemList.addInfo(-1, (byte) 2, playerName, notice, 0, 0);
        }
        // existing tab of this player
        for (int i = 0; i < details.size(); i++)
        {
            ChatDetail detail = (ChatDetail)details.elementAt(i);
            // Tabs are matched by exact equality of title and player name. A matched tab only has
            // selectedIndex set; currentDetail changes when selectDetail runs.
            if (detail.title.compareTo(playerName) == 0)
            {
                if (isSelectedTab)
                    selectedIndex = i;
                if (text.length() > 0)
                    detail.addMessage(text_prefix + text, playerName, time_delay);
                return;
            }
        }
        // new tab
        ChatDetail detail = new ChatDetail(playerName, type);
        if (text.length() > 0)
            detail.addMessage(text_prefix + text, playerName, time_delay);
        details.addElement(detail);
        if (isSelectedTab)
            selectedIndex = details.size() - 1;
        // With a new tab added there is more than one, so the non-touch left soft key shows the
        // close label.
        if (!GameCanvas.isTouch)
            closeCommand.text = Language.dong;
        // The strip needs one extra half slot because the selected tab is double width. Six tabs
        // of width 60 give 7*30-167=43; a result of 0 or less leaves maxScroll as it was.
        int remaining_dist = (details.size() + 1) * tabItemWidth / 2 - contentWidth;
        if (remaining_dist > 0)
            tabList.maxScroll = remaining_dist;
    }

    public void selectDetail(int index)
    {
        // The index is stored even when out of range; in that case currentDetail keeps its
        // previous tab.
        this.selectedIndex = index;
        if (this.selectedIndex < 0 || this.selectedIndex >= details.size())
        {
            return;
        }
        currentDetail = (ChatDetail)details.elementAt(this.selectedIndex);
        // The first party list entry of kind 2 whose name equals the tab title has its pending
        // flag cleared.
        if (PartyScreen.instance != null && PartyScreen.instance.vecPlayer != null)
        {
            for (int i = 0; i < PartyScreen.instance.vecPlayer.size(); i++)
            {
                InfoMemList def = (InfoMemList)PartyScreen.instance.vecPlayer.elementAt(i);
                if (def.name.compareTo(currentDetail.title) == 0 && def.kind == 2)
                {
                    def.pending = false;
                    break;
                }
            }
        }
        currentDetail.hasNewMessage = false;
        // Selecting a tab always rebuilds its text list and shows the newest lines.
        updateTextList(0, KEEP_PREV_POS);
        // With the menu open, the input field takes focus and gets the cancel command on the right key.
        if (GameCanvas.isDialogOpen() && currentDetail != null)
        {
            if (currentDetail.input != null)
            {
                if (!GameCanvas.isTouch)
                    cmdCenter = currentDetail.input.command;
                currentDetail.input.setFocused(true);
                cmdRight = backCommand;
            }
            else
            {
                cmdCenter = null;
                cmdRight = null;
            }
        }
        // Opening the tab titled with selfLabel sets Player.chatTitle to Language.NULL.
        if (currentDetail.title.compareTo(Language.selfLabel) == 0)
        {
            Player.chatTitle = Language.NULL;
        }
    }
}
