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
        if (!GameCanvas.isTouch)
        {
            if (popupW > 160)
            {
                popupW = 160;
            }
            popupX = MotherCanvas.hw - popupW / 2;
        }

        listTop = 55;
        itemHeight = 53;
        listHeight = popupH - listTop - 10;
        commands.list.removeAllElements();
        if (!GameCanvas.isTouch)
        {
            commands.addElement(cmdMenu);
        }
        if (GameCanvas.isTouch)
            cmdClose.setup(popupX + 20 + popupW - 36, popupY + 16 + 8,MainTab.closeImage , Language.NULL);
        else
            commands.addElement(cmdClose);

        cmdView.commandId = 7;
        cmdView.index = -1;
        for (int i = 0; i < vecPlayer.size(); i++)
        {
            InfoMemList info = (InfoMemList) vecPlayer.elementAt(i);
            iCommand cellPlayer = null;
            if (info.item.state == 0)
            {
                cellPlayer = new iCommand(Language.view, 7, i, this);//xem
                
            } else if (info.item.state == 1)
            {
                cellPlayer = new iCommand(Language.receive, 8, i, this);//nhan
                cellPlayer.type = iCommand.TYPE_RECEIVE;
            } else
            {
                cellPlayer = new iCommand(Language.due, 9, i, this);//den han
                cellPlayer.type = iCommand.TYPE_DUE;
            }
            cellPlayer.setup(popupX + 150, popupY + listTop + itemHeight * i + 28, AvMain.frameChest, cellPlayer.caption);
            cells.addElement(cellPlayer);
            if (maxCmdWidth == 0)
            {
                maxCmdWidth = cellPlayer.width;
            }
           
        }
        setCommands(commands);
        scrollBar.setup(popupX + popupW - 20 + listPadding, popupY + listTop - 1, listHeight - listPadding, 0xff866c4e);
    }
  
    @Override
    public void commandPointer(int cmd, int selected)
    {
        switch (cmd)
        {
            case 7://xem
                if (selected != -1)
                {
                    this.selected = selected;
                }
                InfoMemList info = (InfoMemList) vecPlayer.elementAt(this.selected);
                TichTieuInfo infoh = new TichTieuInfo(listType, info);
                infoh.Show(GameCanvas.gameScr);
                break;
            case 8://nhan
                this.selected = selected;
                info = (InfoMemList) vecPlayer.elementAt(this.selected);
                GlobalService.gI().requestReward((byte) info.id);
                break;
            case 9://nhan
                this.selected = selected;
                info = (InfoMemList) vecPlayer.elementAt(this.selected);
                GlobalService.gI().requestReward((byte) info.id);
                break;            
        }
        super.commandPointer(cmd, selected);
    }

    @Override
    public void openItemMenu()
    {
        if (vecPlayer.size() == 0)
        {
            return;
        }
        selectedInfo = (InfoMemList) vecPlayer.elementAt(selected);
        if (selectedInfo == null)
        {
            return;
        }
        MyVector vDoThi = new MyVector();
        vDoThi.addElement(cmdView);
        GameCanvas.menu.startAt(vDoThi, 2, Language.choose);
    }

    @Override
    public void openMenu()
    {
        MyVector vDoThi = new MyVector();
        String sName = Language.menu;
        if (vecPlayer.size() > 0)
        {
            selectedInfo = (InfoMemList) vecPlayer.elementAt(selected);
            if (selectedInfo != null && !GameCanvas.isTouch)
            {
                vDoThi.addElement(cells.elementAt(selected));
            }
        }
        GameCanvas.menu.startAt(vDoThi, 2, sName);
    }

    @Override
    public void paint(mGraphics g)
    {
        if (backScreen != null)
        {
            backScreen.paint(g);
        }
       
       
        if (GameCanvas.currentScreen == GameCanvas.overlayScreen)
        {
            return;
        }
        GameCanvas.resetTrans(g);
        paintFrame(g);
        cmdClose.paint(g, cmdClose.x, cmdClose.y);
        int xdis = popupX + 20, ydis = popupY + listTop;
        
        
        clipList(g);
        if (isLoading)
        {
            MsgDialog.loadingFrame.drawFrame(GameCanvas.gameTick / 6 % MsgDialog.loadingFrame.frameCount, popupX + popupW / 2
                    , ydis + itemHeight, 0, 3, g);
        } else
        {
            if (selected >= 0)
            {
                paintSelection(g, xdis, ydis - 1, popupW - 40);
            }
            for (int i = 0; i < vecPlayer.size(); i++)
            {
                if (ydis - listView.cmx + itemHeight < listTop + popupY
                        || ydis - listView.cmx - itemHeight > listTop + listHeight + popupY)
                {
                  
                } else 
                {
                    paintItem(g, (InfoMemList) vecPlayer.elementAt(i), xdis, ydis, i, popupW - 40);
                }
                ydis += itemHeight;
            }
        }
        
        mGraphics.resetTransAndroid();
        mGraphics.restoreCanvas();
        GameCanvas.resetTrans(g);
        if (listView.maxScroll > 0)
        {
            scrollBar.paint(g);
        }
        if (commands != null)
        {
            for (int i = 0; i < commands.size(); i++)
            {
                iCommand command = (iCommand) commands.elementAt(i);
                command.paint(g, command.x, command.y);
            }
        }
        if (right != null)
        {
            right.paint(g, right.x, right.y);
        }
    }

    @Override
    public void paintItem(mGraphics g, InfoMemList info, int x, int y, int i,int w)
    {
        if (info == null)
        {
            return;
        }
        g.setColor(0xffd8ba89);
        g.fillRect(x, y, w, 48);
        //band tren
        g.setColor(0xffaf9169);
        g.fillRect(x + 2, y + 2, w - 4, 11);
        AvMain.drawBorderText(g, Language.tichTieu +" "+Interface_Game.formatNumber(info.item.amount) +" "+Language.currency, x + w / 2, y + 2, 2, (byte) 5);
        //command
         if(GameCanvas.isTouch)
             ((iCommand) cells.elementAt(i)).paintButton(g);
         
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
        if (selected == i
                && y - listView.cmx + 16 > popupY + listTop
                && y - listView.cmx + 16 + 29 < popupY + listTop + listHeight - listPadding)
        {
            g.setClip(x + xK, y, nameWidth+1, itemHeight);
            mGraphics.beginClip();
            mGraphics.applyClip();
            info.item.focused = true;
            info.item.paint(g, x + xK, y + 2 + 14);
            mGraphics.restoreCanvas();
            clipList(g);
        } else
        {
            info.item.focused = false;
            info.item.paint(g, x + xK, y + 2 + 14); 
        }
    }

    @Override
    public void paintSelection(mGraphics g, int x, int y, int w)
    {
        g.setColor(0xffb62222);
        g.drawRect(x - 1, y + selected * itemHeight, w + 1, 49);
    }

    @Override
    public void paintFrame(mGraphics g)
    { 
         AvMain.paintPaper(g, popupX, popupY, popupW, popupH,0);
        g.setColor(0xfff3b74e);
        g.fillBar(popupX + 20, popupY + 16, popupW - 40, 16);
        AvMain.FontBorderColor(g, title, popupX + popupW / 2, popupY + 18, 2, 6, 5);
        AvMain.FontBorderColor(g, Language.currency+" :", popupX + popupW/2 -2, popupY + 37, 1, 1, 7);
        mFont.tahoma_7b_black.drawString(g, Interface_Game.formatNumber(value), popupX + popupW/2 +2, popupY + 38, 0);
    }

    @Override
    public void getInfo()
    {
        super.getInfo();
        int i = 0;
        while (i < vecPlayer.size())
        {
            InfoMemList info = (InfoMemList) vecPlayer.elementAt(i);
            info.item.update();
            i++;
        }

        scrollBar.update(listView.cmx, listView.maxScroll);
    }

    @Override
    public void updatePointer()
    {
        listView.update();
        if (GameCanvas.isTouch)
        {
            if (left != null)
            {
                if (left.hasCustomPosition())
                {
                    left.updatePointer();
                } else if (GameCanvas.isPointSelect(0, MotherCanvas.h - GameCanvas.commandHeight - 5, GameCanvas.commandHalfWidth << 1, GameCanvas.commandHeight + 10))
                {
                    left.perform();
                }
            }
            if (right != null)
            {
                if (right.hasCustomPosition())
                {
                    right.updatePointer();
                } else if (GameCanvas.isPointSelect(MotherCanvas.w - (GameCanvas.commandHalfWidth << 1), MotherCanvas.h - GameCanvas.commandHeight - 5, GameCanvas.commandHalfWidth << 1, GameCanvas.commandHeight + 10))
                {
                    right.perform();
                }
            }
            if (center != null)
            {
                if (center.hasCustomPosition())
                {
                    center.updatePointer();
                } else if (GameCanvas.isPointSelect(MotherCanvas.hw - GameCanvas.commandHalfWidth, MotherCanvas.h - GameCanvas.commandHeight - 5, GameCanvas.commandHalfWidth << 1, GameCanvas.commandHeight + 10))
                {
                    center.perform();
                }
            }
        }
        if (commands != null)
        {
            for (int i = 0; i < commands.size(); i++)
            {
                ((iCommand) commands.elementAt(i)).updatePointer();
            }
        }
         for (int i = 0; i < cells.size(); i++)
         {
             int ydis = popupY + listTop + itemHeight * i + 28 - listView.cmx;
              iCommand cell = (iCommand) cells.elementAt(i);
              cell.setPosition(popupX + 150, ydis);
         }
        if (GameCanvas.isPointerSelect && vecPlayer.size() > 0
                && GameCanvas.isPoint(popupX, popupY + listTop, popupW, listHeight))
        {
            GameCanvas.isPointerSelect = false;
            int col = (GameCanvas.pointerY - (popupY + listTop) + listView.cmx) / itemHeight;
            if (col >= 0 && col < vecPlayer.size())
            {
                if (selected != col)
                {
                    selected = col;
                   
                } else
                {
                    openItemMenu();
                }
            }
        }
    }

    @Override
    public void initList()
    {
        int limit = vecPlayer.size() * itemHeight - listHeight + 2;
        listView = new ListNew(popupX + 20, popupY + GameCanvas.commandHeight, popupW - 40, listHeight, limit, true);
        listView.scrollTo((selected + 1) * itemHeight - listHeight / 2);
    }

}
