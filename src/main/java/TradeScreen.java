/**
 * Runs the trade screen: the player's inventory list on the left and two rows of four trade slots
 * on the right, with the player's offer in slots 0-3 and the partner's in slots 4-7. buildSlots
 * must run before any drawing, because it sets originX, labelPositions, slotPositions and the
 * player and partner objects. Each command id is routed through commandPointer, which sends
 * GlobalService doTrade requests. The tradeState of player and partner (0, 1 or 2) decides which
 * commands are offered and which frames are drawn around each row. getInfo turns pending chat text
 * into popups each update.
 */
public final class TradeScreen extends ScreenUpgrade {

	public MainObject player;
	public MainObject partner;

	private int[][] labelPositions;

	private iCommand cmdGold;
	private iCommand cmdReady;
	iCommand cmdAccept;

	iCommand cmdChat;
	iCommand cmdCancel;

	private iCommand cmdMenu;
	private InputDialog inputDialog;
	private int originX;
	private int originY;

	public static TradeScreen instance;

	public TradeScreen() {
		super((byte) 6, 1);
	}

	@Override
	public void buildSlots(byte tabIndex, int selectedItem) {
		// Shrinks cellSize so eight cells fit in panelWidth - 30. For example, panelWidth 190 with
		// cellSize 24 gives 192 > 160, so cellSize becomes 20.
		if (cellSize * 8 > panelWidth - 30) {
			cellSize = (panelWidth - 30) / 8;
		}

		// Trims gridWidth down to a multiple of cellSize so that columns = gridWidth / cellSize
		// fills the list exactly. For example, 125 with cellSize 20 becomes 120.
		gridWidth = gridWidth - (gridWidth % cellSize);
		// Centres the four-slot block in the space right of the list; (cellSize + 2) << 1 is half
		// a row of four cells with 2px gaps. Example: panelX 0, panelWidth 200, gridWidth 120,
		// cellSize 20 gives 0 + 120 + 40 - 44 + 5 = 121.
		originX = panelX + gridWidth + (panelWidth - gridWidth) / 2 - ((cellSize + 2) << 1) + 5;
		originY = gridY;
		// Entries 0 to 3 are the player name, player gold, partner name and partner gold. With
		// originY 0 and cellSize 20 their y values are 0, 39, 51 and 91.
		labelPositions = new int[4][2];
		labelPositions[0][0] = originX;
		labelPositions[0][1] = originY;
		labelPositions[1][0] = originX;
		labelPositions[1][1] = originY + 18 + cellSize + 1;
		labelPositions[2][0] = originX;
		labelPositions[2][1] = originY + 18 + cellSize + 13;
		labelPositions[3][0] = originX;
		labelPositions[3][1] = originY + 18 + cellSize + 15 + cellSize + 18;
		slotPositions = new int[8][2];

		// Slots 0-3 are the player's offer row and slots 4-7 the partner's. Rows sit 30 + cellSize
		// apart, matching the 45 + cellSize offset of the partner frame in drawCostText.
		for (int i = 0; i < slotPositions.length; ++i) {
			// For example, slot 5 with cellSize 20 lands at originX + 22 and originY + 65.
			slotPositions[i][0] = originX + i % 4 * (cellSize + 2);
			slotPositions[i][1] = originY + 15 + i / 4 * (30 + cellSize);
		}

		columns = gridWidth / cellSize;
		// Gives the rows needed for maxInventory items, times cellSize, minus the visible height.
		// For example, 40 items over 6 columns need 7 rows, so the limit is 140 - gridHeight.
		int scrollLimit = ((Player.maxInventory - 1) / columns + 1) * cellSize - gridHeight;
		gridList = new ListNew(gridX, gridY, gridWidth, gridHeight, scrollLimit, true);
		// The player object here only carries the display name, offered items, gold and state for
		// this screen. A name over 12 characters is cut to 8 plus "...".
		player = new MainObject();
		player.name = GameScreen.player.name;

		if (player.name.length() > 12) {
			player.name = GameScreen.player.name.substring(0, 8) + "...";
		}

		partner = new MainObject();
		inputDialog = new InputDialog();
		// The second argument of each iCommand is the case number it triggers in commandPointer.
		// Cases 3 and 7 come from dialog OK buttons that are created on demand.
		cmdAction = new iCommand(Language.tradeAdd, 0, this);
		cmdReady = new iCommand(Language.tradeReady, 1, this);
		cmdGold = new iCommand(Language.tradeGold, 2, this);
		cmdAccept = new iCommand(Language.trade, 4, this);
		cmdCancel = new iCommand(Language.cancel, 5, this);
		cmdChat = new iCommand(Language.chat, 6, this);
		cmdMenu = new iCommand(Language.menu, 8, this);
		cmdClose = new iCommand(Language.dong, -1, this);
		if (GameCanvas.isTouch) {
			cmdClose.setCommand(panelX + panelWidth - 15, panelY - 15 + 10 + 8, MainTab.closeIcon,
					Language.NULL);
			// Ready and gold share the bottom row with accept and cancel. Only ready and gold are
			// added now; setCommands later swaps in the pair that matches tradeState.
			cmdReady.setCommand(panelX + gridWidth + (panelWidth - gridWidth) / 2 - 4 + iCommand.defaultW / 2 + 7,
					panelY + panelHeight - iCommand.defaultH / 2 - 5, (FrameImage) null, cmdReady.text);
			cmdGold.setCommand(panelX + gridWidth + (panelWidth - gridWidth) / 2 - iCommand.defaultW / 2 + 4 + 7,
					panelY + panelHeight - iCommand.defaultH / 2 - 5, (FrameImage) null, cmdGold.text);
			commands.addElement(cmdReady);
			commands.addElement(cmdGold);
			cmdCancel.setCommand(panelX + gridWidth + (panelWidth - gridWidth) / 2 + iCommand.defaultW / 2 - 4,
					panelY + panelHeight - iCommand.defaultH / 2 - 5, (FrameImage) null, cmdCancel.text);
			cmdAccept.setCommand(panelX + gridWidth + (panelWidth - gridWidth) / 2 - iCommand.defaultW / 2 + 4 + 5,
					panelY + panelHeight - iCommand.defaultH / 2 - 5, (FrameImage) null, cmdAccept.text);
			int nameWidth = mFont.tahoma_7b_black.getWidth(player.name);
			int chatX = originX + nameWidth + 13;
			int chatY = originY + 4;
			mImage chatImage = Interface_Game.icons[1];
			String chatCaption = Language.NULL;
			mImage icon = chatImage;
			// The chat button sits just right of the player's name. It uses the top half of
			// icons[1] as its frame.
			cmdChat.setCommand(chatX, chatY, new FrameImage(icon, mImage.getWidth(icon.image),
					mImage.getHeight(icon.image) / 2), chatCaption);
			commands.addElement(cmdChat);
			markCommandsSmall();
		}

		slots = new MainItem[slotPositions.length];
		title = Language.trade;
		if (!GameCanvas.isTouch) {
			cmdRight = cmdClose;
			cmdLeft = cmdAction;
		}

		cmdAltLeft = cmdAction;
		cmdAltCenter = cmdMenu;
		cmdAltRight = cmdClose;
	}

	/**
	 * Sets levelSmall on every entry in commands. It runs again after each setCommands, because
	 * that method may replace the vector.
	 */
	void markCommandsSmall() {
		for (int i = 0; i < commands.size(); ++i) {
			iCommand command = (iCommand) commands.elementAt(i);
			command.levelSmall = 1;
		}
	}

	@Override
	public void commandPointer(int tabIndex, int menuIndex) {
		switch (tabIndex) {
		case 0: {
			if (selectedItem == null) {
				return;
			}

			// Items of type 3, and items already in the player's offer, send action 1 straight
			// away with amount 1. Any other item first opens a quantity dialog, whose OK reaches
			// case 3 with menuIndex 1.
			if (selectedItem.typeObject == 3 || hasItem(selectedItem)) {
				GlobalService.gI().doTrade((byte) 1, selectedItem.id, selectedItem.typeObject, 1, Language.NULL);
				return;
			}

			inputDialog.show(Language.enterQuantity,
					new iCommand(Language.ok, 3, 1, this), true, Language.quantity);
			GameCanvas.currentDialog = inputDialog;
			return;
		}

		case 1: {
			GlobalService.gI().doTrade((byte) 3, (short) 0, (byte) 0, 1, Language.NULL);
			return;
		}

		case 2: {
			inputDialog.show(Language.enterGold, new iCommand(Language.ok, 3, 0, this),
					true, Language.tradeGold);
			GameCanvas.currentDialog = inputDialog;
			return;
		}

		case 3: {
			// Text that is not a number, or a number too large for an int, makes parseInt throw
			// and becomes 0, and so does a negative value. menuIndex 0 sends gold as type 6, and
			// menuIndex 1 sends the selected item.
			int amount;
			try {
				amount = Integer.parseInt(inputDialog.tfInput.text);
				if (amount < 0) {
					amount = 0;
				}
			} catch (Exception e) {
				amount = 0;
			}

			if (menuIndex == 0) {
				GlobalService.gI().doTrade((byte) 1, (short) 0, (byte) 6, amount, Language.NULL);
			} else if (menuIndex == 1) {
				GlobalService.gI().doTrade((byte) 1, selectedItem.id, selectedItem.typeObject, amount, Language.NULL);
			}

			GameCanvas.end_Dialog();
			// A new dialog object replaces the one just closed, so the next prompt does not reuse
			// it.
			inputDialog = new InputDialog();
			return;
		}

		case 4: {
			GlobalService.gI().doTrade((byte) 4, (short) 0, (byte) 0, 1, Language.NULL);
			return;
		}

		case 5: {
			GlobalService.gI().doTrade((byte) 5, (short) 0, (byte) 0, 1, Language.NULL);
			// Cancel sends action 5 and then returns to the parent screen, or to the game screen
			// if there is none. Close (-1) does the same in the reverse order.
			if (parentScreen != null) {
				parentScreen.Show(parentScreen.parentScreen);
			} else {
				GameCanvas.gameScr.Show();
			}

			return;
		}

		case 6: {
			inputDialog.show(Language.enterChat, new iCommand(Language.send, 7, this),
					false, Language.chat);
			GameCanvas.currentDialog = inputDialog;
			return;
		}

		case 7: {
			String text;
			// Empty chat is not sent. The sent text is also stored in strChatPopup, so the next
			// getInfo shows it over the player's name.
			if ((text = inputDialog.tfInput.text) != null && text.length() > 0) {
				GlobalService.gI().doTrade((byte) 2, (short) 0, (byte) 0, 1, text);
				player.strChatPopup = text;
			}

			GameCanvas.end_Dialog();
			inputDialog = new InputDialog();
			return;
		}

		case 8: {
			MyVector menuItems = new MyVector();
			// The chat command's text is filled in so it has a label in the menu; getInfo clears
			// it again on touch once the menu closes.
			cmdChat.text = Language.chat;
			menuItems.addElement(cmdChat);
			// This menu follows the same tradeState rules as the touch commands in setCommands.
			if (player.tradeState == 0) {
				menuItems.addElement(cmdGold);
				menuItems.addElement(cmdReady);
			} else if (player.tradeState == 1) {
				menuItems.addElement(cmdAccept);
				menuItems.addElement(cmdCancel);
			} else if (player.tradeState == 2) {
				menuItems.addElement(cmdCancel);
			}

			GameCanvas.menu.startAt(menuItems, 2, Language.chucnang);
			return;
		}

		case -1: {
			if (parentScreen != null) {
				parentScreen.Show(parentScreen.parentScreen);
			} else {
				GameCanvas.gameScr.Show();
			}

			GlobalService.gI().doTrade((byte) 5, (short) 0, (byte) 0, 1, Language.NULL);
			return;
		}

		default:
			return;
		}
	}

	@Override
	public void drawCostText(mGraphics g) {
		mFont.tahoma_7b_black.drawString(g, player.name, labelPositions[0][0], labelPositions[0][1], 0);
		// Each gold amount is drawn just right of an arrow frame on its label line.
		AvMain.frameArrows.drawFrame(0, labelPositions[1][0] + AvMain.frameArrows.frameWidth / 2,
				labelPositions[1][1] + 5, 0, 3, g);
		mFont.tahoma_7_black.drawString(g, AvMain.formatDigits(player.tradeMoney),
				labelPositions[1][0] + AvMain.frameArrows.frameWidth + 1, labelPositions[1][1], 0);
		mFont.tahoma_7b_black.drawString(g, partner.name, labelPositions[2][0], labelPositions[2][1], 0);
		AvMain.frameArrows.drawFrame(0, labelPositions[3][0] + AvMain.frameArrows.frameWidth / 2,
				labelPositions[3][1] + 5, 0, 3, g);
		mFont.tahoma_7_black.drawString(g, AvMain.formatDigits(partner.tradeMoney),
				labelPositions[3][0] + AvMain.frameArrows.frameWidth + 1, labelPositions[3][1], 0);
		// The width (cellSize + 2 << 2) + 4 spans four cells with their gaps, since + binds
		// tighter than <<; with cellSize 20 this is 92. A state above 0 draws an inner 0xFFFF0000
		// frame, and state 2 adds an outer 0xFF0000FF frame one pixel further out.
		if (player.tradeState > 0) {
			g.setColor(-65536);
			g.drawRect(originX - 2, originY - 2 + 15, (cellSize + 2 << 2) + 4, cellSize + 4);
		}

		if (player.tradeState == 2) {
			g.setColor(-16776961);
			g.drawRect(originX - 3, originY - 3 + 15, (cellSize + 2 << 2) + 6, cellSize + 6);
		}

		// The partner frame sits 30 + cellSize below the player frame, so it encloses slots 4-7.
		if (partner.tradeState > 0) {
			g.setColor(-65536);
			g.drawRect(originX - 2, originY - 2 + 45 + cellSize, (cellSize + 2 << 2) + 4,
					cellSize + 4);
		}

		if (partner.tradeState == 2) {
			g.setColor(-16776961);
			g.drawRect(originX - 3, originY - 3 + 45 + cellSize, (cellSize + 2 << 2) + 6,
					cellSize + 6);
		}

	}

	@Override
	public void drawSlots(mGraphics g) {
		for (int i = 0; i < slotPositions.length; ++i) {
			AvMain.drawBoxFrame(g, slotPositions[i][0], slotPositions[i][1], cellSize, cellSize, (byte) 1, 3);
		}

		// Each offered item is drawn at the centre of the slot matching its list position, and
		// partner items are shifted by 4. Type 3 items also get a sprite icon drawn beneath the
		// item.
		for (int slot = 0; slot < player.tradeItems.size(); ++slot) {
			MainItem item;
			if ((item = (MainItem) player.tradeItems.elementAt(slot)).typeObject == 3) {
				item.drawSpriteIcon(g, slotPositions[slot][0] + cellSize / 2, slotPositions[slot][1] + cellSize / 2,
						cellSize);
			}

			item.drawItem(g, slotPositions[slot][0] + cellSize / 2, slotPositions[slot][1] + cellSize / 2,
					cellSize);
		}

		for (int i = 0; i < partner.tradeItems.size(); ++i) {
			int slot = i;
			MainItem item;
			if ((item = (MainItem) partner.tradeItems.elementAt(slot)).typeObject == 3) {
				item.drawSpriteIcon(g, slotPositions[slot + 4][0] + cellSize / 2,
						slotPositions[slot + 4][1] + cellSize / 2, cellSize);
			}

			item.drawItem(g, slotPositions[slot + 4][0] + cellSize / 2, slotPositions[slot + 4][1] + cellSize / 2,
					cellSize);
		}

		// The highlight is drawn only while focus is on the slots. The inner second rectangle is
		// skipped in low-graphics mode.
		if (selectMode == 1) {
			for (int slot = 0; slot < slotPositions.length; ++slot) {
				if (selectedIndex == slot) {
					g.setColor(-1);
					g.drawRect(slotPositions[slot][0] + 1, slotPositions[slot][1] + 1, cellSize - 2,
							cellSize - 2);
					if (!GameCanvas.lowGraphic) {
						g.drawRect(slotPositions[slot][0] + 2, slotPositions[slot][1] + 2, cellSize - 4,
								cellSize - 4);
					}
				}
			}
		}

	}

	@Override
	public void drawOverlayB(mGraphics g) {
		if (player.chatPopup != null) {
			player.chatPopup.paint(g);
		}

		if (partner.chatPopup != null) {
			partner.chatPopup.paint(g);
		}

	}

	@Override
	public void drawSlotMarker(mGraphics g, int x, int y, MainItem item) {
		// Marks inventory cells whose item is already offered. The first call only loads the
		// image, so the marks appear from the next frame on.
		if (hasItem(item)) {
			if (AvMain.imgIconSmall == null) {
				AvMain.imgIconSmall = mImage.createImage("/interface/icontrade2.png");
			} else {
				g.drawImage(AvMain.imgIconSmall, x, y, 36);
			}
		}
	}

	@Override
	public void getInfo() {
		// Runs every update: it applies pending chat and advances the popups. On touch, the text
		// the menu gave to cmdChat is cleared once the menu closes, so the button shows only its
		// icon.
		super.getInfo();
		updateChat(player);
		updateChat(partner);
		if (GameCanvas.isTouch && !GameCanvas.menu.open && cmdChat.text.length() > 0) {
			cmdChat.text = Language.NULL;
		}

	}

	@Override
	public void updateKey() {
		// focus 0 is the inventory list, focus 1 the two rows of trade slots
		boolean moved = false;
		// In list focus, pressing right on the last column or the last item moves focus to slot 0.
		// For example, with 6 columns, index 5 jumps to the slots. Pressing left may go to -1, and
		// refreshSelection clamps it.
		if (selectMode == 0) {
			if (GameCanvas.isActionPressed(0)) {
				selectedIndex--;
				moved = true;
				GameCanvas.clearActionPressed(0);
			} else if (GameCanvas.isActionPressed(2)) {
				if (selectedIndex % columns != columns - 1 && selectedIndex < Player.vecInventory.size() - 1) {
					selectedIndex++;
				} else {
					selectMode = 1;
					selectedIndex = 0;
				}

				moved = true;
				GameCanvas.clearActionPressed(2);
			} else if (GameCanvas.isActionPressed(1)) {
				if (selectedIndex >= columns) {
					selectedIndex -= columns;
				}

				moved = true;
				GameCanvas.clearActionPressed(1);
			} else if (GameCanvas.isActionPressed(3)) {
				if (selectedIndex < Player.vecInventory.size() - columns) {
					selectedIndex += columns;
				}

				moved = true;
				GameCanvas.clearActionPressed(3);
			}
		} else if (selectMode == 1) {
			// In slot focus, pressing left on column 0 returns to inventory index 0, and up or
			// down switch between the two rows. Pressing right on column 3 changes nothing, leaves
			// moved false and skips the refresh.
			if (GameCanvas.isActionPressed(0)) {
				if (selectedIndex % 4 == 0) {
					selectMode = 0;
					selectedIndex = 0;
				} else {
					selectedIndex--;
				}

				moved = true;
				GameCanvas.clearActionPressed(0);
			} else if (GameCanvas.isActionPressed(2)) {
				if (selectedIndex % 4 < 3) {
					++selectedIndex;
					moved = true;
				}

				GameCanvas.clearActionPressed(2);
			} else if (GameCanvas.isActionPressed(1)) {
				if (selectedIndex >= 4) {
					selectedIndex -= 4;
				}

				moved = true;
				GameCanvas.clearActionPressed(1);
			} else if (GameCanvas.isActionPressed(3)) {
				if (selectedIndex < 4) {
					selectedIndex += 4;
				}

				moved = true;
				GameCanvas.clearActionPressed(3);
			}
		}

		if (moved) {
			refreshSelection();
		}

		super.updateKey();
		// This runs after super.updateKey so that the base key handling is done before the
		// commands are reset.
		resetCommands();
	}

	@Override
	public void updatePointer() {
		// A tap inside the list switches to list focus and leaves the rest to the base class.
		// Outside the list, the first slot whose box contains the point takes focus.
		if (!GameCanvas.isPointSelect(gridX, gridY, gridWidth, gridHeight)) {
			for (int i = 0; i < slotPositions.length; ++i) {
				if (GameCanvas.isPointSelect(slotPositions[i][0], slotPositions[i][1], cellSize, cellSize)) {
					selectMode = 1;
					selectedIndex = i;
					refreshSelection();
					break;
				}
			}
		} else {
			selectMode = 0;
		}

		super.updatePointer();
	}

	@Override
	public void refreshSelection() {
		showInfo = false;
		if (selectMode == 0) {
			// Bounds the index by the inventory's last position. The keypad scroll target centres
			// the selected row; for example, index 13 with 6 columns, cellSize 20 and panelHeight
			// 200 gives 3 * 20 - 100 = -40.
			selectedIndex = AvMain.clamp(selectedIndex, Player.vecInventory.size() - 1, false);
			if (!GameCanvas.isTouch) {
				gridList.setTargetScroll((selectedIndex / columns + 1) * cellSize - panelHeight / 2);
			}
		}

		// Commands are rebuilt only for a non-negative index.
		if (selectedIndex >= 0) {
			setCommands(selectItem());
		}
	}

	@Override
	public MyVector selectItem() {
		MyVector itemCommands = null;
		MainItem item;
		if (selectMode == 0) {
			// If the entry at this index is null, the previous selectedItem is kept. The action
			// label switches to remove when the item is already offered.
			if ((item = (MainItem) Player.vecInventory.elementAt(selectedIndex)) != null) {
				selectedItem = item;
			}

			if (selectedItem != null) {
				cmdAction.text = Language.tradeAdd;
				if (hasItem(selectedItem)) {
					cmdAction.text = Language.tradeRemove;
				}

				itemCommands = MainItem.getTradeCommands();
			}
		} else if (selectMode == 1) {
			// In slot focus the selection is cleared and then set only if the slot holds an item.
			// For example, index 6 reads partner.tradeItems at 2. No item commands are returned in
			// this focus, so only the fixed commands remain.
			selectedItem = null;
			if (selectedIndex < 4) {
				if (selectedIndex < player.tradeItems.size()
						&& (item = (MainItem) player.tradeItems.elementAt(selectedIndex)) != null) {
					selectedItem = item;
				}
			} else if (selectedIndex < 8 && selectedIndex - 4 < partner.tradeItems.size()
					&& (item = (MainItem) partner.tradeItems.elementAt(selectedIndex - 4)) != null) {
				selectedItem = item;
			}
		}

		return itemCommands;
	}

	@Override
	public void setCommands(MyVector vec) {
		cmdLeft = null;
		cmdCenter = null;
		// On touch, the given vector becomes commands itself, and its first two entries are
		// positioned by placeCommand. On keypad, the first entry takes the centre key and the
		// second the left key.
		commands.list.removeAllElements();
		if (vec != null) {
			if (GameCanvas.isTouch) {
				commands = vec;
				int index = 0;

				iCommand command;
				for (; index < commands.size(); ++index) {
					command = (iCommand) commands.elementAt(index);
					if (index == 0) {
						command = AvMain.placeCommand(command, 1);
					}

					if (index == 1) {
						AvMain.placeCommand(command, 2);
					}
				}
			} else {
				int index = 0;

				while (index < vec.size()) {
					iCommand command = (iCommand) vec.elementAt(index);
					if (index == 0) {
						cmdCenter = command;
					}

					if (index == 1) {
						cmdLeft = command;
					}

					++index;
				}
			}
		}

		// On touch, close and chat are always added, followed by the tradeState pair, which
		// matches the menu built in case 8.
		if (GameCanvas.isTouch) {
			commands.addElement(cmdClose);
			commands.addElement(cmdChat);
			if (player.tradeState == 0) {
				commands.addElement(cmdReady);
				commands.addElement(cmdGold);
			} else if (player.tradeState == 1) {
				commands.addElement(cmdAccept);
				commands.addElement(cmdCancel);
			} else if (player.tradeState == 2) {
				commands.addElement(cmdCancel);
			}
		} else {
			// On keypad, the left key ends up as the menu command.
			cmdRight = cmdClose;
			cmdLeft = cmdMenu;
		}

		markCommandsSmall();
	}

	@Override
	public boolean hasItemInSlots(short id, byte type) {
		return false;
	}

	@Override
	public void Show(mGameCanvas parent) {
		super.Show(parent);
		// Recomputes the selection so the commands match the current tradeState whenever the
		// screen is shown.
		showInfo = false;
		refreshSelection();
	}

	public void onHide() {
	}

	/**
	 * An offered item matches only when both id and typeObject are equal.
	 */
	private boolean hasItem(MainItem item) {
		for (int i = 0; i < player.tradeItems.size(); ++i) {
			MainItem offered;
			if ((offered = (MainItem) player.tradeItems.elementAt(i)).id == item.id
					&& offered.typeObject == item.typeObject) {
				return true;
			}
		}

		return false;
	}

	private void updateChat(MainObject mainObj) {
		// Pending text is used once and then nulled, so it is not applied again on every update.
		// The popup is created lazily and centred horizontally at originX plus half its width, 5
		// pixels above its owner's name line.
		if (mainObj.strChatPopup != null) {
			String text = mainObj.strChatPopup;
			if (mainObj.chatPopup == null) {
				mainObj.chatPopup = new PopupChat();
			}

			mainObj.chatPopup.setText(text);
			if (mainObj == player) {
				mainObj.chatPopup.setCenter(originX + mainObj.chatPopup.boxW / 2, labelPositions[0][1] - 5);
			} else {
				mainObj.chatPopup.setCenter(originX + mainObj.chatPopup.boxW / 2, labelPositions[2][1] - 5);
			}

			mainObj.strChatPopup = null;
		}

		// Finished popups are dropped so drawOverlayB stops drawing them.
		if (mainObj.chatPopup != null && mainObj.chatPopup.tick()) {
			mainObj.chatPopup = null;
		}

	}

	@Override
	public void showSelectedPopup() {
		if (selectMode == 0) {
			// In list focus the popup goes below the selected row, adjusted by the list scroll
			// cmx. In slot focus it is right-aligned to the grid at the slot row's y; for example,
			// index 5 with cellSize 20 gives gridY + 15 + 50 - cmx + 4.
			super.placePopup(selectedItem, gridX, gridY + (selectedIndex / columns + 1) * cellSize
					- gridList.cmx + 4);
		} else if (selectMode == 1) {
			super.placePopup(selectedItem, gridX + gridWidth - selectedItem.wInfo, gridY
					+ 15 + selectedIndex / 4 * (30 + cellSize) - gridList.cmx + 4);
		}

	}

	@Override
	public void drawItemExtra(mGraphics g, MainItem item, int x, int y) {
		// Items with a nonzero markType get the mark image drawn over their cell.
		if (item.markType != 0) {
			g.drawRegion(AvMain.imgItemMark, 0, 0, cellSize, cellSize, 0, x, y, 3);
		}

	}
}
