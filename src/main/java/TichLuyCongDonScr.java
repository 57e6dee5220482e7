/**
 * Shows one row per entry of vecPlayer, each with a money total, a milestone and a reward object
 * drawn by quaNapThe, plus a per-row command whose caption and id depend on quaNapThe.quality. The
 * constructor builds rowCommands in step with vecPlayer. Each frame, updatePointer moves those
 * commands by the scroll offset list.cmx and maps taps to a row index. commandPointer turns
 * command id 8 into a reward request for that row's quaNapThe.id. paint draws the title, the
 * selection band, then only rows near the visible window through paintItem. On touch the row
 * buttons are tapped in place; otherwise the selected row's button is offered through the option
 * menu.
 */
public final class TichLuyCongDonScr extends PaintListScreen {

    public static TichLuyCongDonScr instance = null;
    private MyVector rowCommands = new MyVector();
    /**
     * Width of the first row command, used by paintItem on touch to fit the reward beside the
     * button; stays 0 when the list is empty.
     */
    private int commandWidth = 0;
    private Scroll scrollBar = new Scroll();
    /**
     * Width reserved for the reward drawing and its selection rectangle in paintItem.
     */
    private int contentWidth = 93;

    public TichLuyCongDonScr(MyVector list) {
        super((byte)0, list, Language.tichLuyCongDonTitle, 200, 180);
        if (!GameCanvas.isTouch) {
            // Non-touch screens cap the width at 160 and re-centre horizontally, so x must be
            // recomputed after the cap.
            if (width > 160) width = 160;
            x = MotherCanvas.halfWidth - width / 2;
        }
        rowY = 35;
        rowHeight = 53;
        // The list window spans from rowY to 10 pixels above the bottom, e.g. a height of 180
        // gives 180 - 35 - 10 = 135.
        listHeight = height - rowY - 10;
        // Cleared first so only this screen's own buttons end up in commands.
        commands.list.removeAllElements();
        if (!GameCanvas.isTouch) commands.addElement(cmdMenu);
        if (GameCanvas.isTouch) {
            // On touch the close button becomes an icon near the top right, at x + width - 16.
            cmdClose.setCommand(x+20+width-36, y+16+8, MainTab.closeIcon, Language.NULL);
        } else {
            commands.addElement(cmdClose);
        }
        
        // cmdInfo carries id 7 with parameter -1 and is the only entry of the menu that onSelect
        // opens.
        cmdInfo.commandId = 7;
        cmdInfo.commandParam = -1;
        
        // rowCommands is built parallel to vecPlayer, so index i in one matches row i in the other;
        // onMenu and paintRow rely on that.
        for (int i = 0; i < vecPlayer.size(); i++) {
            InfoMemList member = (InfoMemList)vecPlayer.elementAt(i);
            iCommand command;
            // caption, command id and style depend on the row's state
            if (member.quaNapThe.quality == 0) {
                command = new iCommand(Language.notReachedText, 7, i, this);
            } else if(member.quaNapThe.quality == 1) {
                command = new iCommand(Language.receiveText, 8, i, this);
                command.style = iCommand.styleOutline;
            } else {
                command = new iCommand(Language.receivedText, 9, i, this);
                command.style = iCommand.styleTint;
            }
            // Initial spot only: row 1 starts at y + 35 + 53 + 39 = y + 127, but updatePointer
            // replaces it every frame with a scroll-adjusted position.
            command.setCommand(x + 150, y + rowY + rowHeight * i + 28 + 11, AvMain.frameChest, command.text);
            rowCommands.addElement(command);
            if (commandWidth == 0) {
                commandWidth = command.cmdW;
            }
        }
        layout(commands);
        scrollBar.init(x + width - 20 + itemPadding, y + rowY - 1, listHeight - itemPadding, -7967666);
    }

    @Override
    public final void commandPointer(int menuId, int subIndex) {
        switch (menuId) {
            case 8:
                // subIndex is the row index stored in the command, so the request uses that row's
                // quaNapThe.id; the id is narrowed to a short.
                this.selectedIndex = subIndex;
                InfoMemList selectedMember = (InfoMemList)vecPlayer.elementAt(this.selectedIndex);
                GlobalService.gI().requestTichLuyReward((short)selectedMember.quaNapThe.id);
                break;
        }
        // Every id, including 8, also reaches the superclass handler.
        super.commandPointer(menuId, subIndex);
    }

    @Override
    public final void onSelect() {
        // Guards elementAt against an empty list.
        if (vecPlayer.size() == 0) return;
        this.selectedMember = (InfoMemList)vecPlayer.elementAt(this.selectedIndex);
        if (this.selectedMember != null) {
            MyVector list = new MyVector();
            list.addElement(cmdInfo);
            GameCanvas.menu.startAt(list, 2, Language.selectMenuTitle);
        }
    }

    @Override
    public final void onMenu() {
        MyVector l_list = new MyVector();
        String caption = Language.optionMenuTitle;
        if (vecPlayer.size() > 0) {
            this.selectedMember = (InfoMemList)vecPlayer.elementAt(this.selectedIndex);
            // Only non-touch devices get the row command here; on touch, or with no rows, the menu
            // opens with no entries.
            if (this.selectedMember != null && !GameCanvas.isTouch) {
                l_list.addElement((iCommand)rowCommands.elementAt(this.selectedIndex));
            }
        }
        GameCanvas.menu.startAt(l_list, 2, caption);
    }

    @Override
    public final void paint(mGraphics g) {
        // The parent is drawn first so this screen overlays it.
        if (parentScreen != null) {
            parentScreen.paint(g);
        }
        if (GameCanvas.currentScreen == GameCanvas.chatTabScr) {
            return;
        }
        GameCanvas.resetTrans(g);
        paintTitle(g);
        cmdClose.paint(g, cmdClose.cmdX, cmdClose.cmdY);
        int startX = x + 20;
        int startY = y + rowY;
        paintOverlay(g);
        if (loading) {
            // Spinner frame advances once every 6 game ticks and wraps at frameCount.
            MsgDialog.frameIcon.drawFrame(GameCanvas.gameTick / 6 % MsgDialog.frameIcon.frameCount, x + width / 2, startY + rowHeight, 0, 3, g);
        } else {
            // The selection band is drawn before the rows so the rows paint over it.
            if (selectedIndex >= 0) paintSelection(g, startX, startY - 1, width - 40);
            for (int i = 0; i < vecPlayer.size(); i++) {
                // Culling: a row is drawn only if its scrolled top lies within one rowHeight of
                // the list window above or below.
                if (startY - list.cmx + rowHeight >= rowY + y && startY - list.cmx - rowHeight <= rowY + listHeight + y) {
                    InfoMemList member = (InfoMemList)vecPlayer.elementAt(i);
                    paintItem(g, member, startX, startY, i, width - 40);
                }
                // startY advances for skipped rows too, so row i always sits at rowY + i *
                // rowHeight.
                startY += rowHeight;
            }
        }
        mGraphics.resetTransAndroid();
        mGraphics.restoreCanvas();
        GameCanvas.resetTrans(g);
        // The scroll bar is shown only when the content is taller than the window.
        if (list.maxScroll > 0) {
            scrollBar.paint(g);
        }
        if (commands != null) {
            iCommand cmd;
            for (int i = 0; i < commands.size(); i++) {
                cmd = (iCommand)commands.elementAt(i);
                cmd.paint(g, cmd.cmdX, cmd.cmdY);
            }
        }
        if (cmdRight != null) {
            cmdRight.paint(g, cmdRight.cmdX, cmdRight.cmdY);
        }
    }

    @Override
    public final void paintItem(mGraphics g, InfoMemList member, int x, int y, int index, int width) {
        if(member == null)
            return;
        g.setColor(-2573687);
		g.fillRect(x, y, width, 59);
		g.setColor(-5271191);
		g.fillRect(x+2, y+2, width-4, 22);
        AvMain.FontBorderColor(g, Language.moneyLabel + " :", x + this.width / 2 - 2, y + 2, 1, 1, 7);
        mFont.tahoma_7b_black.drawString(g, AvMain.tienGon(member.quaNapThe.sum) + "K", x + this.width / 2 + 2, y + 2, 0);
        // The milestone line and every later offset are measured from this shifted y.
        y += 11;
        AvMain.drawTextFont(g, Language.milestoneLabel + " " + AvMain.tienGon(member.quaNapThe.id) + "K " + Language.moneyLabel, x + width / 2, y + 2, 2, (byte)5);
        if (GameCanvas.isTouch) {
            iCommand cmd = (iCommand)rowCommands.elementAt(index);
            cmd.drawFocus(g);
        }
        int ofs;
        // Centres the reward in the row; on touch it also leaves room for the button plus 5
        // pixels, e.g. (160 - 93 - 40 - 5) / 2 = 11 with a 40-pixel button, and negative results
        // clamp to 0.
        if (GameCanvas.isTouch)
            ofs = (width - contentWidth - commandWidth - 5) / 2;
        else
            ofs = (width - contentWidth) / 2;
        if (ofs < 0) ofs = 0;
        // True only when the reward area, 16 to 45 pixels below the shifted y after scrolling,
        // lies strictly inside the list window; otherwise the row is drawn unselected.
        boolean visibleOnScreen = (y - list.cmx + 16 > this.y + rowY) && (y - list.cmx + 16 + 29 < this.y + rowY + listHeight - itemPadding);
        if (selectedIndex == index && visibleOnScreen) {
			g.drawRect(x + ofs, y, contentWidth + 1, rowHeight);
            mGraphics.saveCanvas();
            mGraphics.resetTransAndroid();
            // The selected flag is rewritten on every paint, so it follows selectedIndex and
            // visibility frame by frame.
            member.quaNapThe.selected = true;
            member.quaNapThe.draw(g, x + ofs, y + 2 + 14);
            mGraphics.restoreCanvas();
            paintOverlay(g);
        } else {
            member.quaNapThe.selected = false;
            member.quaNapThe.draw(g, x + ofs, y + 2 + 14);
        }
    }

    @Override
    public final void paintSelection(mGraphics g, int x, int startY, int width) {
        g.setColor(-4840926);
        // A 60-pixel band at selectedIndex * rowHeight below the first row.
        g.fillRect(x - 1, startY + selectedIndex * rowHeight, width + 1, 60);
    }

    @Override
    public final void paintTitle(mGraphics g) {
        AvMain.paintPaper(g, x, y, width, height, 0);
        g.setColor(-805042);
        g.fillRect(x + 20, y + 16, width - 40, 16);
        AvMain.FontBorderColor(g, title, x + width / 2, y + 18, 2, 6, 5);
    }

    @Override
    public final void getInfo() {
        // Each frame, every row's reward object is updated and the scroll bar is synced to the
        // list offset.
        super.getInfo();
        for (int i = 0; i < vecPlayer.size(); i++) {
            InfoMemList member = (InfoMemList)vecPlayer.elementAt(i);
            member.quaNapThe.update();
        }
        scrollBar.update(list.cmx, list.maxScroll);
    }

    @Override
    public final void updatePointer() {
        // Scroll is updated first so the cmx used below is current for this frame.
        list.updateScroll();
        if(GameCanvas.isTouch) {
            // A soft key that has a position takes its own touch input; otherwise a tap in its
            // part of the bottom bar (left, centre or right, each commandHalfWidth * 2 wide)
            // activates it.
            if(cmdLeft != null)
		    {
			    if(cmdLeft.isPositioned())
				    cmdLeft.updateTouch();
			    else if(GameCanvas.isPointSelect(0, MotherCanvas.h-GameCanvas.menuBarHeight-5, GameCanvas.commandHalfWidth<<1, GameCanvas.menuBarHeight+10))
				    cmdLeft.activate();
		    }
		    if(cmdRight != null)
		    {
			    if(cmdRight.isPositioned())
				    cmdRight.updateTouch();
			    else if(GameCanvas.isPointSelect(MotherCanvas.screenWidth-(GameCanvas.commandHalfWidth<<1), MotherCanvas.h-GameCanvas.menuBarHeight-5, GameCanvas.commandHalfWidth<<1, GameCanvas.menuBarHeight+10))
				    cmdRight.activate();
		    }
		    if(cmdCenter != null)
		    {
			    if(cmdCenter.isPositioned())
				    cmdCenter.updateTouch();
			    else if(GameCanvas.isPointSelect(MotherCanvas.halfWidth-GameCanvas.commandHalfWidth, MotherCanvas.h-GameCanvas.menuBarHeight-5, GameCanvas.commandHalfWidth<<1, GameCanvas.menuBarHeight+10))
				    cmdCenter.activate();
		    }
        }
        
        if (commands != null) {
            for (int i = 0; i < commands.size(); i++) {
                iCommand cmd = (iCommand)commands.elementAt(i);
                cmd.updateTouch();
            }
        }
        // Row buttons are moved by -cmx each frame so their hit areas follow the scrolled rows.
        for (int i = 0; i < rowCommands.size(); i++) {
            int startY = y + rowY + rowHeight * i + 28 - list.cmx;
            iCommand command = (iCommand)rowCommands.elementAt(i);
            command.setPosition(x + 150, startY);
            command.updateTouch();
        }
        if (GameCanvas.isPointerSelect && vecPlayer.size() > 0 && GameCanvas.isPoint(x, y + rowY, width, listHeight)) {
            // The tap is consumed here so no other handler reacts to it again.
            GameCanvas.isPointerSelect = false;
            // E.g. a tap 100 pixels below the list top with cmx 10 gives (100 + 10) / 53 = 2, the
            // third row.
            int pointIndex = (GameCanvas.pointerY - (y + rowY) + list.cmx) / rowHeight;
            if (pointIndex >= 0 && pointIndex < vecPlayer.size()) {
                // The first tap on a row selects it; a second tap on the same row opens the
                // onSelect menu.
                if (this.selectedIndex != pointIndex) {
					this.selectedIndex = pointIndex;
				} else {
					onSelect();
				}
            }
        }
    }

    @Override
    public final void rebuildList() {
        // Scrollable extent beyond the window, e.g. 4 rows with listHeight 135 gives 4 * 53 - 135
        // + 2 = 79.
        int cmpHeight = vecPlayer.size() * rowHeight - listHeight + 2;
        list = new ListNew(x + 20, y + GameCanvas.menuBarHeight, width - 40, listHeight, cmpHeight, true);
        // Aims to centre the selected row, e.g. selectedIndex 2 gives 3 * 53 - 135 / 2 = 159 - 67
        // = 92.
        list.setTargetScroll((this.selectedIndex + 1) * rowHeight - listHeight / 2);
    }
}
