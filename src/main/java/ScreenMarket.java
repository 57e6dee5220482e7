/**
 * Shows one market tab as a scrolling list of 44-pixel item rows, with a delayed info popup for
 * the selected row and commands that map to GlobalService.sendMarket action codes. setItems
 * replaces the data, rebuilds the ListNew scroll area and the commands, and reselects only when
 * this is the owner's current tab. Selection flows through selectItem, which caches the item's
 * diff info; updateTimer later opens the popup and, in touch mode, a compare button. Tab type 3
 * holds the player's own listings, whose commands and row text depend on each item's stateFlag.
 * getInfo ticks the countdowns and the scroll.
 */
public final class ScreenMarket extends MainTab 
{
	private MyVector items;
	
	private ListNew list;
		
	private MyVector commands = new MyVector();
	
	/**
	 * Item of the highlighted row; its diff info is cached in itemInfo, and it is the item the
	 * info popup shows.
	 */
	private MainItem selectedItem;
	
	/**
	 * Diff lines for selectedItem, rebuilt on selection and switched by the compare button.
	 */
	private MyVector itemInfo = new MyVector();
	
	private iCommand 
		cmdPrimary, 
		cmdSecondary,
		cmdDetail,
		cmdAction,
		cmdEmpty,
		cmdDelete,cmdCount;
	
	/**
	 * Tab container: its baseX fixes x, and setItems reselects only when this tab is its
	 * currentTab.
	 */
	private TabScreen owner;

	/** Icon of this market tab (per tab type). */
	private int idIcon;

	/** Height of one market row (44 px); the shared MainTab.rowHeight is not changed. */
	private int rowHeight;
	
	public ScreenMarket(String title, TabScreen owner,byte type)
	{
		this.owner = owner;		
		label = title;
		items = null;
		tabType = type;
		// Maps each tab type from 0 to 6 to an icon; any other type keeps 0.
		if(tabType == 0)
		{
			idIcon = 9;
		}
		else if(tabType == 1)
		{
			idIcon = 10;
		}
		else if(tabType == 2)
		{
			idIcon = 11;
		}
		else if(tabType == 3)
		{
			idIcon = 7;
		}
		else if(tabType == 4)
		{
			idIcon = 0;
		}
		else if(tabType == 5)
		{
			idIcon = 12;
		}
		else if(tabType == 6)
		{
			idIcon = 13;
		}
				
		// Icon size and text offset within a row; touch layouts use 32 instead of 28.
		itemHeight = 28;
		
		if (touchLayout)
			itemHeight = 32;
		
		rowHeight = 44;
					
		// items is still null here, so the list starts with a scroll height of miniItem * 3 -
		// height until setItems supplies data.
		int itemSize = 0;
		if (items != null)
			itemSize = items.size();
		
		int totalHeight = itemSize * rowHeight - height + miniItem* 3;
		list = new ListNew(x, y, width, height, totalHeight, true);
		
		x = owner.baseX + MainTab.panelWidth/2 - width/2 + 10;
		// onOpen builds the commands and sets the initial selection.
		onOpen();
		
		buildCommands();
	}
	
	private void buildCommands()
	{
		// The compare button is recreated on every rebuild.
		cmdCount = new iCommand(Language.compare, 8, this);

		commands.list.removeAllElements();
		// Empty market: a single command, index 2, which requests action 9; in touch mode it is
		// set only as the alternate right key.
		if (items == null)
		{
			cmdEmpty = new iCommand(Language.marketEmptyCmd, 2, this);
			AvMain.placeCommand(cmdEmpty, 0);
			commands.addElement(cmdEmpty);
			if (!GameCanvas.isTouch)
				cmdRight = cmdEmpty;
			cmdAltRight = cmdEmpty;
		}
		else
		{
			// Own-listing tab: the three commands are only created here; updateCommandsForItem
			// adds them to commands according to the selected item.
			if (tabType == 3)
			{
				cmdAction = new iCommand(Language.marketActionCmd, 3, this);
				AvMain.placeCommand(cmdAction, 0);
				cmdDetail = new iCommand(Language.marketDetailCmd, 6, this);
				AvMain.placeCommand(cmdDetail, 1);
				cmdDelete = new iCommand(Language.marketDeleteCmd, 5, this);
				AvMain.placeCommand(cmdDelete, 1);
			}
			else
			{
				// Other tabs: index 0 sends action 0 for the selected item, and index 1 sends
				// action 8.
				cmdPrimary = new iCommand(Language.marketItemCmd,0, this);
				AvMain.placeCommand(cmdPrimary, 0);
				cmdSecondary = new iCommand(Language.marketListCmd,1, this);
				AvMain.placeCommand(cmdSecondary, 1);
				commands.addElement(cmdPrimary);
				commands.addElement(cmdSecondary);
				if (!GameCanvas.isTouch)
				{
					cmdLeft = cmdSecondary;
					cmdRight = cmdPrimary;
				}
				cmdAltLeft = cmdSecondary;
				cmdAltRight = cmdPrimary;
			}
		}	
	}

	@Override
	public final void commandPointer(int index, int subIndex)
	{
		// Each index maps to a sendMarket action code: 0→0, 1→8, 2→9, 3→5, 4→7, 5→6, 6→11. Indexes
		// that carry an item return early when nothing is selected.
		switch(index)
		{
			case 0:
				if(selectedItem == null) return;
				GlobalService.gI().sendMarket(
                        (byte) 0,
                        this.tabType,
                        selectedItem.templateId,
                        selectedItem.typeObject,
                        (short) 1);
				break;
			case 1:
				GlobalService.gI().sendMarket(
                        (byte) 8,
                        this.tabType,
                        (short) 0,
                        (byte) 0,
                        (short) 1);
				break;
			case 2:
				GlobalService.gI().sendMarket(
                        (byte) 9,
                        tabType,
                        (short) 0,
                        (byte) 0,
                        (short) 1);
				break;
			case 3:
				if (selectedItem == null) return;
				
				GlobalService.gI().sendMarket((byte)5, tabType, selectedItem.templateId, selectedItem.typeObject, (short)1);
				break;
			case 4:
				if (selectedItem == null) return;
				
				GlobalService.gI().sendMarket((byte)7, tabType, selectedItem.templateId, selectedItem.typeObject, (short)1);
				break;
			case 5:
				if (selectedItem == null) return;
				
				GlobalService.gI().sendMarket((byte)6, tabType, selectedItem.templateId, selectedItem.typeObject, (short)1);
				break;
			case 6:
				if (selectedItem == null) return;
				// Detail is requested only for typeObject 3; other item types get a dialog
				// instead.
				if (selectedItem.typeObject == 3) {
					GlobalService.gI().sendMarket(
		                    (byte) 11,
		                    tabType,
		                    selectedItem.templateId,
		                    selectedItem.typeObject,
		                    (short) 1);
				} else {
					GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.detailUnavailable);
				}
				break;
			case 8:
			{
				if(selectedItem != null)
				{
					// The compare button is shown only when something is worn in this slot, so
					// temp is there.
					MainItem temp = (MainItem) GameScreen.player.equips
                        .get(Language.NULL + selectedItem.instanceKey);
                	// The two subIndex branches alternate. Branch 0 diffs against the worn item's
                	// plus level and labels the button with the listed item's level. Branch 1
                	// diffs from level 0 and labels the button with the worn level. Each branch
                	// stores the other branch's number in commandParam.
                	if (subIndex == 0) 
                	{
                		TabInventory.upgradeLevel = temp.upgradeLevel;
                		itemInfo = MainItem.buildDiffInfo(
                                selectedItem,
                                TabInventory.upgradeLevel);
                		cmdCount.text = "  +" + selectedItem.upgradeLevel;
                		cmdCount.commandParam =  1;
                	}
                	else if (subIndex == 1) 
                	{
                		TabInventory.upgradeLevel =  0;
                		itemInfo = MainItem
                                .buildDiffInfo(selectedItem);
                		cmdCount.text = "  +"+ temp.upgradeLevel;
                		cmdCount.commandParam = 0;
                	}
				}
			}
			break;
		}
	}
	
	@Override
	public final void onOpen()
	{
				buildCommands();
				// Key mode always highlights the first row; touch mode starts with nothing
				// selected.
				if (GameCanvas.isKeyOrNonTouch())
				{
					selectedIndex = 0;
					selectItem();
				}
				else
					selectedIndex = -1;
	}

	@Override
	public final void paint(mGraphics g)
	{
		GameCanvas.resetTrans(g);
		AvMain.drawBoxFrame(g, x, y, width, height - miniItem, (byte)0, 4);

		int miniHeight = miniItem;

		if (commands != null)
		{
			// Commands are painted only in touch mode.
			if (GameCanvas.isTouch) {
				mGameCanvas _ref = GameCanvas.currentScreen;
				if (mGameCanvas.setCurTypetab()  || GameCanvas.isTouch) {
				for(int i = 0; i < commands.size(); i++)
				{
					iCommand cmd = (iCommand)commands.elementAt(i);
					cmd.paint(g,cmd.cmdX,cmd.cmdY);
				}
			}
		}
		
		}

		// With no data, only the empty message is drawn.
		if (items == null)
		{
			mFont.tahoma_7_red.drawString(g, Language.marketEmpty, 2 + width/2,  miniHeight  + itemHeight  + 2, 2);
			GameCanvas.resetTrans(g);
		}
		else
		{
			GameCanvas.resetTrans(g);
			g.setClip(x+2, y+1, width-4, height-1-miniItem-1);
			
			mGraphics.saveCanvas();				
			mGraphics.resetTransAndroid();
			// Rows are drawn in list space, translated up by the scroll offset cmx, while the clip
			// keeps them inside the frame.
			g.translate(x, y);
			g.translate(0, -list.cmx);
			// Only rows near the view are drawn. With cmx 100, rowHeight 44 and height 200, line
			// is 1 and lastLine is 8, so rows 1 to 7 are tried; indexes outside items are skipped.
			int line = list.cmx/rowHeight - 1;
			int lastLine = line + height/rowHeight + 3;
				
			int _y = miniHeight + rowHeight * line;
			for (int i = line; i < lastLine; i++)
			{
				if (i >= 0 && i < items.size())
				{
					g.setColor(-2701384);
					g.drawRect(2, _y + 1, width-5, rowHeight - 2);
					if(selectedIndex == i)
					{
						// The white highlight on the selected row is added only when
						// mGameCanvas.setCurTypetab() returns true.
						mGameCanvas _ref = GameCanvas.currentScreen;
						if(mGameCanvas.setCurTypetab()) {
						g.setColor(-1);
						g.drawRect(3, _y + 2, width - 7, rowHeight - 4);
						}
					}
					MainItem item = (MainItem)items.elementAt(i);
					
					item.drawItem(g, 2+itemHeight/2, _y+itemHeight/2+1, itemHeight);
					// typeObject 3 rows show just the name. Other rows prefix the quantity and add
					// M for typeObject 4 with id 0, as in "5M x name".
					if (item.typeObject == 3)
					{
						AvMain.getFont1(item.variant).drawString(g, item.name, 2 + itemHeight + 2, _y + itemHeight/2 - 3, 0);
					}
					else
					{
						String name = String.valueOf(item.quantity);
						if (item.typeObject == 4 &&  item.id == 0)
							name += "M";
						AvMain.getFont1(item.variant).drawString(g, name + " x " + item.name, 2 + itemHeight + 2, _y + itemHeight/2 - 3, 0);
					}
					mFont.tahoma_7_black.drawString(g, Language.priceLabel+" "+ AvMain.tienGon(item.price), 2 + miniItem, _y + itemHeight, 0);
					// Own listings not in state 1 show a status text when stateFlag indexes
					// Language.marketStatus; all other rows draw their countdown instead.
					if(tabType == 3 && item.stateFlag != 1)
					{
						if(item.stateFlag >= 0 && item.stateFlag<Language.marketStatus.length)
						{
							mFont.tahoma_7_black.drawString(g,Language.marketStatus[item.stateFlag], 2 + width- 6, _y + itemHeight, 1);
						}
					}
					else
					item.countDownTicket.draw(g, mFont.tahoma_7_white, 2+ this.width - 32, _y + itemHeight);					
				}
				_y += rowHeight;
			}
			mGraphics.resetTransAndroid();
			mGraphics.restoreCanvas();
			
			GameCanvas.resetTrans(g);
			
			// The info popup and the compare label appear only after updateTimer has set showInfo.
			if(showInfo)
			{
				mGameCanvas _ref = GameCanvas.currentScreen;
				if(mGameCanvas.setCurTypetab()) {
				if (selectedItem != null)
				{
					drawItem(g, selectedItem, itemInfo, drawX, drawY, false, (MainObject) null,
							TabInventory.upgradeLevel);
					if(cmdCount != null)
						cmdCount.drawText(g,cmdCount.cmdX,cmdCount.cmdY);
				}
				}
			}
		}
		Interface_Game.paintPanelMode(g, MotherCanvas.halfWidth - Interface_Game.barWidth/2, 0 + GameScreen.h12plus, false, 0);
		
	}

	@Override
	public final void getInfo()
	{
		// Countdowns advance once per update; a state-1 listing whose time has run out moves to
		// state 3.
		if (items != null)
		{
			for (int i = 0; i < items.size(); i++) {
				MainItem item = (MainItem) items.elementAt(i);
				item.countDownTicket.tick();
				if (item.countDownTicket.seconds <= 0) {
					if (item.stateFlag == 1)
						item.stateFlag = 3;
				}
			}
		}
		list.updateScroll();
		
		if (selectedItem != null)
		{
			updateTimer();
			// A selected item flagged removed is dropped, and the selection is taken again from
			// the current list.
			if (selectedItem.removed)
			{
				selectedItem = null;
				selectItem();
			}
		}
	}

	@Override
	public final void updateTimer()
	{
		// Popup delay: the fifth consecutive tick without info shows the popup and builds the
		// compare button. Selection changes clear showInfo, and the count restarts from 0 because
		// it is zeroed while the popup is up.
		if (!showInfo)
		{
			timeShowInfo++;
			if (timeShowInfo >= 5)
			{
				showInfo = true;
				
				showItemInfo();
				
				return;
			}
		}
		else
		{
			timeShowInfo = 0;
		}
	}
	
	@Override
	public final void updateKey()
	{
		// Left and right are consumed and passed on as setTabType((byte) 0) instead of moving
		// within the list.
		if (GameCanvas.isActionPressed(0) ||
        		GameCanvas.isActionPressed(2)) {
        	mGameCanvas _ref = GameCanvas.currentScreen;
			mGameCanvas.setTabType((byte) 0);
        	GameCanvas.clearActionPressed(0);
        	GameCanvas.clearActionPressed(2);
        }
			
		boolean selectSetChanged = false;
		int curIdx = selectedIndex;
		
		if (GameCanvas.isActionPressed(1))
		{
			selectedIndex--;
			GameCanvas.clearActionPressed(1);
			selectSetChanged = true;
		}
		else if (GameCanvas.isActionPressed(3))
		{
			selectedIndex++;
			GameCanvas.clearActionPressed(3);
			selectSetChanged = true;
		}
		
		// Up and down move the selected row; with no data the index is forced to -1.
		if (items == null)
			selectedIndex = -1;
		else if (selectSetChanged)
		{
			selectedIndex = AvMain.clamp(selectedIndex, items.size() - 1, false);
			if (curIdx != selectedIndex && selectedIndex >= 0)
			{
				if (GameCanvas.isKeyOrNonTouch())
				{
						// Key mode scrolls to centre the row: index 3 with height 200 targets 132
						// - 100 + 22 = 54; row 0 gets no half-row offset.
						int y = selectedIndex*rowHeight - height/2;
						if (selectedIndex > 0)
							y += rowHeight/2;
						list.setTargetScroll(y);
				}
				
				selectItem();
				// Hiding the info restarts the popup delay.
				showInfo = false;
			}
		}
		
		super.updateKey();
		fireCommandKey();
	}
	
	@Override
	public final void updatePointer()
	{
		list.handleInput();
		if (GameCanvas.isPointerSelect && items != null && items.size() > 0)
		{		
			if (GameCanvas.isPoint(x, y, width, height))
			{
				// A tap maps to a row in list space. A point 100 px down, after adding cmx and
				// removing miniItem, gives row 100 / 44 = 2; selectItem clamps rows past the end.
				int posy = (GameCanvas.pointerY - y + list.cmx - miniItem);
				int row = posy/rowHeight;
				// Tapping the selected row again leaves the selection as it is; only a new row
				// rebuilds the info.
				if (row == selectedIndex)
				{
					selectedIndex = row;
				}
				else
				{
					selectedIndex = row;
					selectItem();
				}				
				GameCanvas.isPointerSelect = false;
			}
		}
		
		
		if (commands != null)
		{
			for(int i = 0; i < commands.size(); i++)
			{
				iCommand cmd = (iCommand)commands.elementAt(i);
				cmd.updateTouch();
			}
		}
		// The compare button takes touches only while the popup is showing.
		if(showInfo && cmdCount != null)
		cmdCount.updateTouch();
		super.updatePointer();
	}
	
	public final void showItemInfo()
	{
		// The popup is positioned to the right of the panel.
		setPosition(selectedItem, x + MainTab.panelWidth + 24, y + 2);
		// Compare-button handling runs in touch mode only, and it first resets the compared level
		// to 0.
		if(GameCanvas.isTouch)
        {
			TabInventory.upgradeLevel = 0;
            // The button is moved off-screen unless the item is typeObject 3 and is either owned
            // by the player or has an ownerId of 0 or less.
            if (selectedItem == null || selectedItem.typeObject != 3
	            || selectedItem.ownerId != GameScreen.player.ID && selectedItem.ownerId > 0) {
            	if (cmdCount != null) {
        			cmdCount.setCommand(-50, -50, AvMain.frameTorch, Language.NULL);
        		}
            	
            	return;
            }

            
            MainItem temp = (MainItem) GameScreen.player.equips
                    .get(Language.NULL + selectedItem.instanceKey);
            // The button only appears when something is worn in that slot and the item's plus level
            // differs from the worn item's.
            if(temp != null && selectedItem.upgradeLevel != temp.upgradeLevel) {
            // The button goes near the popup's lower right, offset vertically by infoHeight minus
            // scrollMax.
            int i = selectedItem.infoHeight - selectedItem.scrollMax;
            cmdCount = new iCommand(Language.compare, 8, 0, this);
            cmdCount.setCommand(drawX + selectedItem.wInfo - 10, drawY + i - 10, AvMain.frameTorch,
            		"  +" + temp.upgradeLevel);
            } else {
            	// Otherwise the existing button is moved off-screen with empty text.
            	cmdCount.setCommand(-50, -50, AvMain.frameTorch,Language.NULL);
            }
        }
	}

	@Override
	public final void refresh()
	{
				// Re-reads the row at selectedIndex; nothing changes unless an item was selected
				// and a different object now occupies that row.
				if (items == null) return;
		  		MainItem item = (MainItem)items.elementAt(selectedIndex);
				if (item == null || selectedItem == null || item == selectedItem)
				{
					return;
				}							
				selectedItem = item;
				showInfo = false;
				if(tabType == 3) {
					updateCommandsForItem();
				}
				itemInfo = MainItem.buildDiffInfo(selectedItem);
	}

	private void selectItem()
	{
		if (items != null)
		{
			// Clamps the index into the list, takes that row as selectedItem and rebuilds its diff
			// info; own listings also refresh their commands.
			showInfo = false;
			
			selectedIndex = AvMain.clamp(selectedIndex, items.size() - 1, false);
			
			selectedItem = (MainItem)items.elementAt(selectedIndex);
			if(tabType == 3) {
				updateCommandsForItem();
			}
			itemInfo = MainItem.buildDiffInfo(selectedItem);
		}
	}
    
	private void updateCommandsForItem()
	{
		// Non-touch soft keys are cleared first so that commands from the previous item do not
		// remain.
		if(tabType == 3) {
			commands.list.removeAllElements();
			if (!GameCanvas.isTouch)
			{
				cmdRight = null;
				cmdLeft = null;
				cmdCenter = null;
			}
			if(selectedItem != null) {
	
			// Commands follow the listing state. State 1 offers delete (action 6). States 0, 3 and
			// 4 offer the index-3 command (action 5), plus detail for typeObject 3. State 2 offers
			// only the index-3 command.
			if(selectedItem.stateFlag == 1) {
				commands.addElement(cmdDelete);
				if (!GameCanvas.isTouch) {
					cmdLeft = cmdDelete;
				}
				cmdAltLeft = cmdDelete;
			}
			if(selectedItem.stateFlag == 0 || selectedItem.stateFlag == 3 || selectedItem.stateFlag == 4) {
				commands.addElement(cmdAction);
				if(selectedItem.typeObject == 3) {
					commands.addElement(cmdDetail);
				}
				if (!GameCanvas.isTouch)
				{
					if (selectedItem.typeObject == 3) {
						cmdLeft = cmdDetail;
					}
					cmdRight = cmdAction;
				}
				
				if(selectedItem.typeObject == 3) {
					cmdAltLeft = cmdDetail;
				}
				cmdAltRight= cmdAction;
			}
			if(selectedItem.stateFlag == 2) {
				commands.addElement(cmdAction);
				if (!GameCanvas.isTouch) {
					cmdRight = cmdAction;
				}
				cmdAltRight= cmdAction;
			}
			}
		}
	}

	@Override
	public final void setItems(MyVector newItems)
	{
		// Replaces the data and recreates the list with a scroll height of n * rowHeight - height
		// + miniItem * 3; for example, 10 rows at height 200 give 240 + 3 * miniItem.
		items = newItems;
		int itemSize = 0;
		if (items != null)
			itemSize = items.size();
		
		int totalHeight = itemSize * rowHeight - height + miniItem* 3;
		list = new ListNew(x, y, width, height, totalHeight, true);
		buildCommands();
		// Selection and per-item commands are reset only when this tab is the one showing.
		if(this == owner.currentTab) {
			onOpen();
			updateCommandsForItem();
		}
		
	}
}
