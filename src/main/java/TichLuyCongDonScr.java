/**
 * Screen listing the accumulated-top-up milestones, one row per vecPlayer entry, each with its own
 * row command whose caption and id come from the row's state.
 */
public final class TichLuyCongDonScr extends PaintListScreen {

    public static TichLuyCongDonScr instance = null;
    private MyVector commands = new MyVector();
    private int commandWidth = 0;
    private Scroll scrollBar = new Scroll();
    private int contentWidth = 93;

    public TichLuyCongDonScr(MyVector list) {
        super((byte)0, list, Language.tichLuyCongDonTitle, 200, 180);
        // Without touch the panel is capped at 160 wide and re-centred horizontally; touch keeps
        // the full 200.
        if (!GameCanvas.isTouch) {
            if (width > 160) width = 160;
            posX = MotherCanvas.centerX - width / 2;
        }
        listTop = 35;
        rowHeight = 53;
        // Visible list area below the header and above a 10 px bottom margin, e.g. 180 - 35 - 10 =
        // 135.
        listHeight = height - listTop - 10;
        menuCommands.list.removeAllElements();
        if (!GameCanvas.isTouch) menuCommands.addElement(softLeft);
        if (GameCanvas.isTouch) {
            // On touch the close icon sits at the right end of the header bar instead of being a
            // soft key.
            softRight.setBounds(posX+20+width-36, posY+16+8, MainTab.closeIcon, Language.NULL);
        } else {
            menuCommands.addElement(softRight);
        }
        
        actionCommand.commandId = 7;
        actionCommand.commandIndex = -1;
        
        // commands is built parallel to vecPlayer, so index i in one matches row i in the other;
        // onMenu and paintRow rely on that.
        for (int i = 0; i < vecPlayer.size(); i++) {
            InfoMemList member = (InfoMemList)vecPlayer.elementAt(i);
            iCommand command;
            // caption, command id and style depend on the row's state
            if (member.info.state == 0) {
                command = new iCommand(Language.notReachedText, 7, i, this);
            } else if(member.info.state == 1) {
                command = new iCommand(Language.receiveText, 8, i, this);
                command.layoutStyle = iCommand.STYLE_CHECK;
            } else {
                command = new iCommand(Language.receivedText, 9, i, this);
                command.layoutStyle = iCommand.STYLE_PLAIN;
            }
            // This is only the starting position; updatePointer moves every command each frame to
            // follow the scroll.
            command.setBounds(posX + 150, posY + listTop + rowHeight * i + 28 + 11, AvMain.frameChest, command.icon);
            commands.addElement(command);
            // Taken from the first command only, so all row commands are assumed to be this wide
            // when centring row content.
            if (commandWidth == 0) {
                commandWidth = command.width;
            }
        }
        setCommands(menuCommands);
        scrollBar.init(posX + width - 20 + scrollOffset, posY + listTop - 1, listHeight - scrollOffset, -7967666);
    }

    @Override
    public final void commandPointer(int menuId, int subIndex) {
        switch (menuId) {
            // Only id 8 (a row in state 1) sends a reward request, for that row's milestone.
            case 8:
                this.selectedIndex = subIndex;
                InfoMemList selectedMember = (InfoMemList)vecPlayer.elementAt(this.selectedIndex);
                GlobalService.gI().requestTichLuyReward((short)selectedMember.info.milestone);
                break;
        }
        // Every id, including 8, is still passed on to the base screen.
        super.commandPointer(menuId, subIndex);
    }

    @Override
    public final void onSelect() {
        if (vecPlayer.size() == 0) return;
        this.selectedInfo = (InfoMemList)vecPlayer.elementAt(this.selectedIndex);
        if (this.selectedInfo != null) {
            MyVector list = new MyVector();
            list.addElement(actionCommand);
            GameCanvas.menu.startAt(list, 2, Language.selectMenuTitle);
        }
    }

    @Override
    public final void onMenu() {
        MyVector l_list = new MyVector();
        String caption = Language.optionMenuTitle;
        if (vecPlayer.size() > 0) {
            this.selectedInfo = (InfoMemList)vecPlayer.elementAt(this.selectedIndex);
            if (this.selectedInfo != null && !GameCanvas.isTouch) {
                // Without touch the options menu offers the selected row's command; touch users
                // press it directly in the row.
                l_list.addElement((iCommand)commands.elementAt(this.selectedIndex));
            }
        }
        GameCanvas.menu.startAt(l_list, 2, caption);
    }

    @Override
    public final void paint(mGraphics g) {
        if (background != null) {
            background.paint(g);
        }
        // While the cover screen is current, only the background is drawn.
        if (GameCanvas.currentScreen == GameCanvas.coverScr) {
            return;
        }
        GameCanvas.resetTrans(g);
        paintHeader(g);
        softRight.paint(g, softRight.x, softRight.y);
        int startX = posX + 20;
        int startY = posY + listTop;
        paintCursor(g);
        if (showLoading) {
            MsgDialog.loadingImage.drawFrame(GameCanvas.gameTick / 6 % MsgDialog.loadingImage.frameCount, posX + width / 2, startY + rowHeight, 0, 3, g);
        } else {
            // The selector is drawn first so the rows paint over it.
            if (selectedIndex >= 0) paintSelector(g, startX, startY - 1, width - 40);
            for (int i = 0; i < vecPlayer.size(); i++) {
                // Rows more than one row height outside the visible window, after the scroll
                // offset cmx, are skipped.
                if (startY - listView.cmx + rowHeight >= listTop + posY && startY - listView.cmx - rowHeight <= listTop + listHeight + posY) {
                    InfoMemList member = (InfoMemList)vecPlayer.elementAt(i);
                    paintRow(g, member, startX, startY, i, width - 40);
                }
                startY += rowHeight;
            }
        }
        // Clip and transforms are reset so the scrollbar and buttons are drawn unscrolled and
        // unclipped.
        mGraphics.resetTransAndroid();
        mGraphics.restoreCanvas();
        GameCanvas.resetTrans(g);
        if (listView.maxScroll > 0) {
            scrollBar.paint(g);
        }
        if (menuCommands != null) {
            iCommand cmd;
            for (int i = 0; i < menuCommands.size(); i++) {
                cmd = (iCommand)menuCommands.elementAt(i);
                cmd.paint(g, cmd.x, cmd.y);
            }
        }
        if (rightButton != null) {
            rightButton.paint(g, rightButton.x, rightButton.y);
        }
    }

    @Override
    public final void paintRow(mGraphics g, InfoMemList member, int x, int y, int index, int width) {
        if(member == null)
            return;
        g.setColor(-2573687);
		g.fillRect(x, y, width, 59);
		g.setColor(-5271191);
		g.fillRect(x+2, y+2, width-4, 22);
        AvMain.FontBorderColor(g, Language.moneyLabel + " :", posX + this.width / 2 - 2, y + 2, 1, 1, 7);
        mFont.tahoma_7b_black.drawString(g, Interface_Game.formatMoney(member.info.amount) + "K", posX + this.width / 2 + 2, y + 2, 0);
        y += 11;
        AvMain.drawString(g, Language.milestoneLabel + " " + Interface_Game.formatMoney(member.info.milestone) + "K " + Language.moneyLabel, x + width / 2, y + 2, 2, (byte)5);
        if (GameCanvas.isTouch) {
            iCommand cmd = (iCommand)commands.elementAt(index);
            cmd.paintIcon(g);
        }
        int ofs;
        // Centres the detail block in the row; on touch the command's width plus a 5 px gap is
        // reserved, e.g. without touch (160 - 93) / 2 = 33.
        if (GameCanvas.isTouch)
            ofs = (width - contentWidth - commandWidth - 5) / 2;
        else
            ofs = (width - contentWidth) / 2;
        // A row narrower than the content would give a negative offset, so it is pinned to the
        // left edge.
        if (ofs < 0) ofs = 0;
        // True only when the whole detail block, from 16 to 45 px below y, lies inside the list
        // viewport after scrolling.
        boolean visibleOnScreen = (y - listView.cmx + 16 > posY + listTop) && (y - listView.cmx + 16 + 29 < posY + listTop + listHeight - scrollOffset);
        if (selectedIndex == index && visibleOnScreen) {
			g.drawRect(x + ofs, y, contentWidth + 1, rowHeight);
            mGraphics.clipOff();
            mGraphics.clipOn();
            // The flag is rewritten on every paint, so only the selected and fully visible row
            // stays highlighted.
            member.info.highlighted = true;
            member.info.paintDetail(g, x + ofs, y + 2 + 14);
            mGraphics.restoreCanvas();
            paintCursor(g);
        } else {
            member.info.highlighted = false;
            member.info.paintDetail(g, x + ofs, y + 2 + 14);
        }
    }

    @Override
    public final void paintSelector(mGraphics g, int x, int startY, int width) {
        g.setColor(-4840926);
        // The selector is 60 high against a 53 px row step, matching the 59 px row background plus
        // one.
        g.fillBox(x - 1, startY + selectedIndex * rowHeight, width + 1, 60);
    }

    @Override
    public final void paintHeader(mGraphics g) {
        AvMain.paintPaper(g, posX, posY, width, height, 0);
        g.setColor(-805042);
        g.fillBar(posX + 20, posY + 16, width - 40, 16);
        AvMain.FontBorderColor(g, title, posX + width / 2, posY + 18, 2, 6, 5);
    }

    @Override
    public final void getInfo() {
        super.getInfo();
        for (int i = 0; i < vecPlayer.size(); i++) {
            InfoMemList member = (InfoMemList)vecPlayer.elementAt(i);
            member.info.update();
        }
        scrollBar.update(listView.cmx, listView.maxScroll);
    }

    @Override
    public final void updatePointer() {
        listView.update();
        if(GameCanvas.isTouch) {
            if(leftButton != null)
		    {
			    if(leftButton.isPressed())
				    leftButton.update();
			    else if(GameCanvas.isPointSelect(0, MotherCanvas.h-GameCanvas.softKeyHeight-5, GameCanvas.softKeyWidth<<1, GameCanvas.softKeyHeight+10))
				    leftButton.press();
		    }
		    if(rightButton != null)
		    {
			    if(rightButton.isPressed())
				    rightButton.update();
			    else if(GameCanvas.isPointSelect(MotherCanvas.screenWidth-(GameCanvas.softKeyWidth<<1), MotherCanvas.h-GameCanvas.softKeyHeight-5, GameCanvas.softKeyWidth<<1, GameCanvas.softKeyHeight+10))
				    rightButton.press();
		    }
		    if(centerButton != null)
		    {
			    if(centerButton.isPressed())
				    centerButton.update();
			    else if(GameCanvas.isPointSelect(MotherCanvas.centerX-GameCanvas.softKeyWidth, MotherCanvas.h-GameCanvas.softKeyHeight-5, GameCanvas.softKeyWidth<<1, GameCanvas.softKeyHeight+10))
				    centerButton.press();
		    }
        }
        
        if (menuCommands != null) {
            for (int i = 0; i < menuCommands.size(); i++) {
                iCommand cmd = (iCommand)menuCommands.elementAt(i);
                cmd.update();
            }
        }
        for (int i = 0; i < commands.size(); i++) {
            // Recomputed every update so the touch targets follow the scrolled rows.
            int startY = posY + listTop + rowHeight * i + 28 - listView.cmx;
            iCommand command = (iCommand)commands.elementAt(i);
            command.setPosition(posX + 150, startY);
        }
        // The tap is consumed here; the first tap on a row selects it and a second tap on the same
        // row opens onSelect.
        if (GameCanvas.isPointerSelect && vecPlayer.size() > 0 && GameCanvas.isPoint(posX, posY + listTop, width, listHeight)) {
            GameCanvas.isPointerSelect = false;
            // Maps the tap to a row, e.g. 60 px below the list top with cmx 0 gives 60 / 53 = 1.
            int pointIndex = (GameCanvas.pointerY - (posY + listTop) + listView.cmx) / rowHeight;
            if (pointIndex >= 0 && pointIndex < vecPlayer.size()) {
                if (this.selectedIndex != pointIndex) {
					this.selectedIndex = pointIndex;
				} else {
					onSelect();
				}
            }
        }
    }

    @Override
    public final void createList() {
        // Scroll range, e.g. 4 rows gives 4 * 53 - 135 + 2 = 79; it is negative when all rows fit.
        int cmpHeight = vecPlayer.size() * rowHeight - listHeight + 2;
        listView = new ListNew(posX + 20, posY + GameCanvas.softKeyHeight, width - 40, listHeight, cmpHeight, true);
        // Centres the selected row, e.g. index 2 gives 3 * 53 - 135 / 2 = 92.
        listView.setScrollTo((this.selectedIndex + 1) * rowHeight - listHeight / 2);
    }
}
