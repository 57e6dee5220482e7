/**
 * Shows a scrollable popup list of the entries in vecPlayer, each drawn as a card with an action
 * button, under a header that shows the value passed to the constructor. The constructor sizes the
 * panel and builds one iCommand per entry into cells, using command id 7, 8 or 9 chosen from
 * quaNapThe.quality and the row index as parameter. commandPointer sends id 7 to a TichTieuInfo
 * detail view and ids 8 and 9 to a reward request by memberId. updatePointer moves the buttons
 * with the scroll offset list.cmx and maps taps to rows, getInfo advances entries and the scroll
 * bar, and paint draws the rows near the visible window. cells and vecPlayer are looked up by the
 * same index, so they must keep the same order and length.
 */
public final class TichTieuScreen extends PaintListScreen
{
    private int value =0;
    public static TichTieuScreen instance;
    MyVector cells = new MyVector();
    private int maxCmdWidth = 0;
    private Scroll scrollBar = new Scroll();
    
    private int nameWidth = 93;

    public TichTieuScreen(MyVector vector, int value)
    {
        super((byte) 0, vector, Language.tichTieu, 200, 180);
        this.value = value;
        // On non-touch devices the panel is narrowed to at most 160 pixels and centred again;
        // touch devices keep the superclass size.
        if (!GameCanvas.isTouch)
        {
            if (width > 160)
            {
                width = 160;
            }
            x = MotherCanvas.halfWidth - width / 2;
        }

        // Rows begin 55 px below the top and are 53 px apart, fitting the 48 px card from
        // paintItem plus a gap; with a height of 180 the list area is 180 - 55 - 10 = 115 px.
        rowY = 55;
        rowHeight = 53;
        listHeight = height - rowY - 10;
        // Drops any commands the superclass added, so the list holds only the ones added below.
        commands.list.removeAllElements();
        if (!GameCanvas.isTouch)
        {
            commands.addElement(cmdMenu);
        }
        // On touch the close button becomes an icon at x + width - 16 in the title band instead of
        // a softkey in commands.
        if (GameCanvas.isTouch)
            cmdClose.setCommand(x + 20 + width - 36, y + 16 + 8,MainTab.closeIcon , Language.NULL);
        else
            commands.addElement(cmdClose);

        // A parameter of -1 tells commandPointer to keep the current selectedIndex, so this menu
        // entry opens the detail view for whichever row is selected.
        cmdInfo.commandId = 7;
        cmdInfo.commandParam = -1;
        for (int i = 0; i < vecPlayer.size(); i++)
        {
            InfoMemList info = (InfoMemList) vecPlayer.elementAt(i);
            iCommand cellPlayer = null;
            // Quality 0 gets a view button (id 7), 1 a receive button (id 8, outline style), and
            // any other value a due button (id 9, tint style); the row index i becomes the command
            // parameter.
            if (info.quaNapThe.quality == 0)
            {
                cellPlayer = new iCommand(Language.view, 7, i, this);//xem
                
            } else if (info.quaNapThe.quality == 1)
            {
                cellPlayer = new iCommand(Language.receive, 8, i, this);//nhan
                cellPlayer.style = iCommand.styleOutline;
            } else
            {
                cellPlayer = new iCommand(Language.due, 9, i, this);//den han
                cellPlayer.style = iCommand.styleTint;
            }
            // This is only the starting position, 28 px into row i; updatePointer moves each
            // button as the list scrolls.
            cellPlayer.setCommand(x + 150, y + rowY + rowHeight * i + 28, AvMain.frameChest, cellPlayer.text);
            cells.addElement(cellPlayer);
            // Only the first row's button width is stored; paintItem uses it to leave room for
            // buttons on touch screens.
            if (maxCmdWidth == 0)
            {
                maxCmdWidth = cellPlayer.cmdW;
            }
           
        }
        layout(commands);
        // The scroll bar sits at the right edge of the panel and spans the list area.
        scrollBar.init(x + width - 20 + itemPadding, y + rowY - 1, listHeight - itemPadding, 0xff866c4e);
    }
  
    @Override
    public void commandPointer(int cmd, int selected)
    {
        switch (cmd)
        {
            case 7://xem
                // A real row index comes from a row button; -1 comes from cmdInfo and keeps the
                // current selection.
                if (selected != -1)
                {
                    this.selectedIndex = selected;
                }
                InfoMemList info = (InfoMemList) vecPlayer.elementAt(this.selectedIndex);
                TichTieuInfo infoh = new TichTieuInfo(type, info);
                infoh.Show(GameCanvas.gameScr);
                break;
            case 8://nhan
                // Ids 8 and 9 send the same request; memberId is narrowed to a byte, so for
                // example 200 becomes -56.
                this.selectedIndex = selected;
                info = (InfoMemList) vecPlayer.elementAt(this.selectedIndex);
                GlobalService.gI().requestReward((byte) info.memberId);
                break;
            case 9://nhan
                this.selectedIndex = selected;
                info = (InfoMemList) vecPlayer.elementAt(this.selectedIndex);
                GlobalService.gI().requestReward((byte) info.memberId);
                break;            
        }
        // The superclass also receives every command, including the ones handled above.
        super.commandPointer(cmd, selected);
    }

    @Override
    public void onSelect()
    {
        // Nothing to select in an empty list; elementAt below also needs selectedIndex to be
        // within range.
        if (vecPlayer.size() == 0)
        {
            return;
        }
        selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
        if (selectedMember == null)
        {
            return;
        }
        MyVector vDoThi = new MyVector();
        vDoThi.addElement(cmdInfo);
        GameCanvas.menu.startAt(vDoThi, 2, Language.choose);
    }

    @Override
    public void onMenu()
    {
        MyVector vDoThi = new MyVector();
        String sName = Language.menu;
        if (vecPlayer.size() > 0)
        {
            selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
            // Row buttons cannot be tapped without touch, so the selected row's button is offered
            // in the menu; on touch the menu opens empty.
            if (selectedMember != null && !GameCanvas.isTouch)
            {
                vDoThi.addElement(cells.elementAt(selectedIndex));
            }
        }
        GameCanvas.menu.startAt(vDoThi, 2, sName);
    }

    @Override
    public void paint(mGraphics g)
    {
        // The parent screen is drawn first so the popup covers it.
        if (parentScreen != null)
        {
            parentScreen.paint(g);
        }
       
       
        // Nothing of the popup is drawn while the chat tab is the current screen.
        if (GameCanvas.currentScreen == GameCanvas.chatTabScr)
        {
            return;
        }
        GameCanvas.resetTrans(g);
        paintTitle(g);
        cmdClose.paint(g, cmdClose.cmdX, cmdClose.cmdY);
        int xdis = x + 20, ydis = y + rowY;
        
        
        paintOverlay(g);
        if (loading)
        {
            MsgDialog.frameIcon.drawFrame(GameCanvas.gameTick / 6 % MsgDialog.frameIcon.frameCount, x + width / 2
                    , ydis + rowHeight, 0, 3, g);
        } else
        {
            if (selectedIndex >= 0)
            {
                paintSelection(g, xdis, ydis - 1, width - 40);
            }
            for (int i = 0; i < vecPlayer.size(); i++)
            {
                // A row is skipped when its bottom is above the list top, or when it starts more
                // than one row below the list bottom; e.g. with the list top at 100 and cmx 0, a
                // row at 40 ends at 93 and is skipped. ydis still advances, so later rows keep
                // their places.
                if (ydis - list.cmx + rowHeight < rowY + y
                        || ydis - list.cmx - rowHeight > rowY + listHeight + y)
                {
                  
                } else 
                {
                    paintItem(g, (InfoMemList) vecPlayer.elementAt(i), xdis, ydis, i, width - 40);
                }
                ydis += rowHeight;
            }
        }
        
        mGraphics.resetTransAndroid();
        mGraphics.restoreCanvas();
        GameCanvas.resetTrans(g);
        // The scroll bar is shown only when there is more content than fits, that is when
        // maxScroll is above 0.
        if (list.maxScroll > 0)
        {
            scrollBar.paint(g);
        }
        if (commands != null)
        {
            for (int i = 0; i < commands.size(); i++)
            {
                iCommand command = (iCommand) commands.elementAt(i);
                command.paint(g, command.cmdX, command.cmdY);
            }
        }
        if (cmdRight != null)
        {
            cmdRight.paint(g, cmdRight.cmdX, cmdRight.cmdY);
        }
    }

    @Override
    public void paintItem(mGraphics g, InfoMemList info, int x, int y, int i,int w)
    {
        if (info == null)
        {
            return;
        }
        // Each card is 48 px tall with an 11 px band at the top, which shows the shortened
        // quaNapThe.id between the two labels.
        g.setColor(0xffd8ba89);
        g.fillRect(x, y, w, 48);
        //band tren
        g.setColor(0xffaf9169);
        g.fillRect(x + 2, y + 2, w - 4, 11);
        AvMain.drawTextFont(g, Language.tichTieu +" "+Interface_Game.shortNumber(info.quaNapThe.id) +" "+Language.currency, x + w / 2, y + 2, 2, (byte) 5);
        //command
         if(GameCanvas.isTouch)
             ((iCommand) cells.elementAt(i)).drawFocus(g);
         
        // xK centres the 93 px item in the card, and on touch also leaves space for the button;
        // e.g. w = 120 and maxCmdWidth = 40 give (120 - 93 - 40 - 5) / 2 = -9, clamped to 0, while
        // without touch (120 - 93) / 2 = 13.
        int xK = 0;
        if(GameCanvas.isTouch)
        {
     
            xK = (w - nameWidth - maxCmdWidth - 5)/2;
        }
        else
        {
             xK = (w - nameWidth)/2;
        }
        if (xK < 0)
        {
            xK = 0;
        }
        // The selected look is drawn only when the row, 16 px into its card and 29 px tall, lies
        // fully inside the list area; it is clipped to the item's width.
        if (selectedIndex == i
                && y - list.cmx + 16 > this.y + rowY
                && y - list.cmx + 16 + 29 < this.y + rowY + listHeight - itemPadding)
        {
            g.setClip(x + xK, y, nameWidth+1, rowHeight);
            mGraphics.saveCanvas();
            mGraphics.resetTransAndroid();
            info.quaNapThe.selected = true;
            info.quaNapThe.draw(g, x + xK, y + 2 + 14);
            mGraphics.restoreCanvas();
            paintOverlay(g);
        } else
        {
            info.quaNapThe.selected = false;
            info.quaNapThe.draw(g, x + xK, y + 2 + 14); 
        }
    }

    @Override
    public void paintSelection(mGraphics g, int x, int y, int w)
    {
        g.setColor(0xffb62222);
        // The outline is 49 px tall, one pixel more than the card, and is offset by selectedIndex
        // whole rows from the y given.
        g.drawRect(x - 1, y + selectedIndex * rowHeight, w + 1, 49);
    }

    @Override
    public void paintTitle(mGraphics g)
    { 
         // Draws the paper background and the title band. The currency label ends 2 px left of
         // centre and the value starts 2 px right of it.
         AvMain.paintPaper(g, x, y, width, height,0);
        g.setColor(0xfff3b74e);
        g.fillRect(x + 20, y + 16, width - 40, 16);
        AvMain.FontBorderColor(g, title, x + width / 2, y + 18, 2, 6, 5);
        AvMain.FontBorderColor(g, Language.currency+" :", x + width/2 -2, y + 37, 1, 1, 7);
        mFont.tahoma_7b_black.drawString(g, Interface_Game.shortNumber(value), x + width/2 +2, y + 38, 0);
    }

    @Override
    public void getInfo()
    {
        super.getInfo();
        int i = 0;
        while (i < vecPlayer.size())
        {
            InfoMemList info = (InfoMemList) vecPlayer.elementAt(i);
            // Each entry's quaNapThe is updated, then the scroll bar is matched to the current
            // offset and maximum.
            info.quaNapThe.update();
            i++;
        }

        scrollBar.update(list.cmx, list.maxScroll);
    }

    @Override
    public void updatePointer()
    {
        list.updateScroll();
        if (GameCanvas.isTouch)
        {
            // A softkey without its own position is activated by a tap in its slot of the bottom
            // bar: left, centre or right, each commandHalfWidth * 2 wide.
            if (cmdLeft != null)
            {
                if (cmdLeft.isPositioned())
                {
                    cmdLeft.updateTouch();
                } else if (GameCanvas.isPointSelect(0, MotherCanvas.h - GameCanvas.menuBarHeight - 5, GameCanvas.commandHalfWidth << 1, GameCanvas.menuBarHeight + 10))
                {
                    cmdLeft.activate();
                }
            }
            if (cmdRight != null)
            {
                if (cmdRight.isPositioned())
                {
                    cmdRight.updateTouch();
                } else if (GameCanvas.isPointSelect(MotherCanvas.screenWidth - (GameCanvas.commandHalfWidth << 1), MotherCanvas.h - GameCanvas.menuBarHeight - 5, GameCanvas.commandHalfWidth << 1, GameCanvas.menuBarHeight + 10))
                {
                    cmdRight.activate();
                }
            }
            if (cmdCenter != null)
            {
                if (cmdCenter.isPositioned())
                {
                    cmdCenter.updateTouch();
                } else if (GameCanvas.isPointSelect(MotherCanvas.halfWidth - GameCanvas.commandHalfWidth, MotherCanvas.h - GameCanvas.menuBarHeight - 5, GameCanvas.commandHalfWidth << 1, GameCanvas.menuBarHeight + 10))
                {
                    cmdCenter.activate();
                }
            }
        }
        if (commands != null)
        {
            for (int i = 0; i < commands.size(); i++)
            {
                ((iCommand) commands.elementAt(i)).updateTouch();
            }
        }
         // Each button is placed with the constructor's formula minus the scroll offset, so it
         // moves with its row before touch is checked.
         for (int i = 0; i < cells.size(); i++)
         {
             int ydis = y + rowY + rowHeight * i + 28 - list.cmx;
              iCommand cell = (iCommand) cells.elementAt(i);
              cell.setPosition(x + 150, ydis);
              cell.updateTouch();
         }
        // The tap is used up here. The row is found from the pointer; e.g. a list top of 100,
        // pointerY 180 and cmx 30 give (180 - 100 + 30) / 53 = 2. The first tap on a row selects
        // it and a second tap calls onSelect.
        if (GameCanvas.isPointerSelect && vecPlayer.size() > 0
                && GameCanvas.isPoint(x, y + rowY, width, listHeight))
        {
            GameCanvas.isPointerSelect = false;
            int col = (GameCanvas.pointerY - (y + rowY) + list.cmx) / rowHeight;
            if (col >= 0 && col < vecPlayer.size())
            {
                if (selectedIndex != col)
                {
                    selectedIndex = col;
                   
                } else
                {
                    onSelect();
                }
            }
        }
    }

    @Override
    public void rebuildList()
    {
        // The scroll limit is the content height minus the visible height plus 2; e.g. 4 rows give
        // 212 - 115 + 2 = 99, and a short list gives a negative limit.
        int limit = vecPlayer.size() * rowHeight - listHeight + 2;
        list = new ListNew(x + 20, y + GameCanvas.menuBarHeight, width - 40, listHeight, limit, true);
        // The target is (selectedIndex + 1) rows minus half the list height; e.g. selectedIndex 2
        // gives 159 - 57 = 102.
        list.setTargetScroll((selectedIndex + 1) * rowHeight - listHeight / 2);
    }

}
