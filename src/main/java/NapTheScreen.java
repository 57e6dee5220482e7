/**
 * List of members, one per 53-pixel row, each with its own action button. Info type 0 maps to
 * command 7 (open details), type 1 to 8, and any other type to 9. Commands 8 and 9 send a request
 * with kind.
 */
public final class NapTheScreen extends PaintListScreen {
	/**
	 * Static handle to the current screen. NapTheInfo reads its size and labels from it.
	 */
	public static NapTheScreen instance;
	private int balance = 0;

	MyVector playerCommands = new MyVector();

	private int commandWidth = 0;

	private Scroll playerScroll = new Scroll();
	private int buttonWidth = 93;
	public byte kind = 1;
	public String lblUnitHeader = Language.unitName + " :";
	public String lblRow = Language.rowLabel;
	public String lblUnit = Language.unitName;
	public String[] btnCap = { Language.napCaption, Language.buyCardCaption, Language.transferGoldCaption };

	public NapTheScreen(MyVector list, int balance) {
		// Default form: kind 1 and the standard labels. A null btnCap keeps the default captions.
		this(list, balance, (byte) 1, Language.napTheTitle, Language.unitName + " :", Language.rowLabel, Language.unitName, null);
	}

	public NapTheScreen(MyVector list, int balance, byte kind, String title, String lblUnitHeader, String lblRow, String lblUnit,
			String[] btnCap) {
		super((byte) 0, list, title, 200, 180);
		this.kind = kind;
		this.lblUnitHeader = lblUnitHeader;
		this.lblRow = lblRow;
		this.lblUnit = lblUnit;
		if (btnCap != null)
			this.btnCap = btnCap;
		this.balance = balance;
		if (!GameCanvas.isTouch) {
			// Without touch, width is capped at 160 and the screen is re-centered.
			if (width > 160) {
				width = 160;
			}
			screenX = MotherCanvas.screenCenterX - width / 2;
		}
		listTop = 55;
		rowHeight = 53;
		listHeight = height - listTop - 10;
		buttons.list.removeAllElements();
		if (!GameCanvas.isTouch) {
			buttons.addElement(closeCommand);
		}
		if (GameCanvas.isTouch) {
			backCommand.init(screenX + 20 + width - 36, screenY + 16 + 8, MainTab.imgCardBottom, Language.NULL);
		} else {
			buttons.addElement(backCommand);
		}
		menuCommand.commandId = 7;
		menuCommand.subIndex = -1;
		for (int i = 0; i < vecPlayer.size(); i++) {
			InfoMemList member = (InfoMemList) vecPlayer.elementAt(i);
			iCommand button;
			if (member.info.type == 0) {
				// Passing i as sub index ties the button to row i, and commandPointer uses it to
				// pick the member.
				button = new iCommand(this.btnCap[0], 7, i, this);
			} else if (member.info.type == 1) {
				button = new iCommand(this.btnCap[1], 8, i, this);
				button.iconCode = iCommand.ICON_GREEN;
			} else {
				button = new iCommand(this.btnCap[2], 9, i, this);
				button.iconCode = iCommand.ICON_GOLD;
			}
			// Start position only. updatePointer moves every row button each frame to follow the
			// scroll.
			button.init(screenX + 150, screenY + listTop + rowHeight * i + 28, AvMain.frameChest, button.icon);
			playerCommands.addElement(button);
			// Only the first button's width is kept. drawPlayer uses it to center the row contents
			// on touch screens.
			if (commandWidth == 0) {
				commandWidth = button.buttonWidth;
			}
		}
		setButtons(buttons);
		playerScroll.init(screenX + width - 20 + scrollGap, screenY + listTop - 1, listHeight - scrollGap, -7967666);
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		InfoMemList member;
		switch (index) {
		case 7:
			// menuCommand carries sub index -1, which keeps the current selection.
			if (subIndex != -1) {
				selectedIndex = subIndex;
			}
			member = (InfoMemList) vecPlayer.elementAt(selectedIndex);
			NapTheInfo desc = new NapTheInfo(kindCode, member);
			desc.Show(GameCanvas.gameScr);
			break;
		case 8:
			subIndex = selectedIndex = subIndex;
			member = (InfoMemList) vecPlayer.elementAt(subIndex);
			// The id is narrowed to a byte, so only its low 8 bits are sent.
			GlobalService.gI().sendInfo(kind, (byte) member.id);
			break;

		case 9:
			subIndex = selectedIndex = subIndex;
			member = (InfoMemList) vecPlayer.elementAt(subIndex);
			GlobalService.gI().sendInfo(kind, (byte) member.id);
			break;
		default:
			break;
		}
		// The base handler runs after every case, including unknown ids.
		super.commandPointer(index, subIndex);
	}

	@Override
	public void onMenuKey() {
		if (vecPlayer.size() == 0)
			return;

		selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
		if (selectedMember != null) {
			MyVector command = new MyVector();
			command.addElement(menuCommand);
			GameCanvas.menu.startAt(command, 2, Language.selectMenuTitle);
		}
	}

	@Override
	public void onSoftKey() {
		MyVector command = new MyVector();
		String title = Language.menuTitle;
		if (vecPlayer.size() > 0) {
			selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
			if (selectedMember != null && !GameCanvas.isTouch) {
				command.addElement(playerCommands.elementAt(selectedIndex));
			}
		}
		GameCanvas.menu.startAt(command, 2, title);
	}

	@Override
	public void paint(mGraphics g) {
		if (overlay != null) {
			overlay.paint(g);
		}
		// While the blocking screen is current, only the overlay is drawn.
		if (GameCanvas.currentScreen == GameCanvas.blockingScreen)
			return;
		GameCanvas.resetTrans(g);
		drawHeader(g);
		backCommand.paint(g, backCommand.posX, backCommand.posY);
		int currentX = screenX + 20;
		int currentY = screenY + listTop;
		drawBalance(g);

		if (loading) {
			MsgDialog.imgLoading.drawFrame(GameCanvas.gameTick / 6 % MsgDialog.imgLoading.frameCount, screenX + width / 2,
					currentY + rowHeight, 0, 3, g);
		} else {
			if (selectedIndex >= 0)
				drawSelection(g, currentX, currentY - 1, width - 40);
			for (int i = 0; i < vecPlayer.size(); i++) {
				// Only rows inside the visible band, with one row of slack on each side, are
				// drawn.
				if (currentY - scrollList.cmx + rowHeight >= listTop + screenY
						&& currentY - scrollList.cmx - rowHeight <= listTop + listHeight + screenY) {
					drawPlayer(g, (InfoMemList) vecPlayer.elementAt(i), currentX, currentY, i, width - 40);
				}
				currentY += rowHeight;
			}
		}

		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);

		if (scrollList.maxScroll > 0)
			playerScroll.paint(g);
		if (buttons != null) {
			for (int i = 0; i < buttons.size(); i++) {
				iCommand button = (iCommand) buttons.elementAt(i);
				button.paint(g, button.posX, button.posY);
			}
		}
		if (rightSoftKey != null) {
			rightSoftKey.paint(g, rightSoftKey.posX, rightSoftKey.posY);
		}
	}

	@Override
	public void drawPlayer(mGraphics g, InfoMemList player, int currentX, int currentY, int i, int listWidth) {
		if (player == null) {
			return;
		}
		g.setColor(-2573687);
		g.fillRect(currentX, currentY, listWidth, 48);
		g.setColor(-5271191);
		g.fillRect(currentX + 2, currentY + 2, listWidth - 4, 11);
		AvMain.paintTitle(g, lblRow + " " + Interface_Game.formatNumber(player.info.balance) + " " + lblUnit, currentX + listWidth / 2,
				currentY + 2, 2, (byte) 5);

		if (GameCanvas.isTouch) {
			iCommand cmd = (iCommand) playerCommands.elementAt(i);
			cmd.paintButton(g);
		}

		int off;
		if (GameCanvas.isTouch) {
			// Centers the info block. On touch it also leaves room for the row button and 5
			// pixels. With listWidth 120 and no touch, off is (120 - 93) / 2 = 13.
			off = (int) ((listWidth - buttonWidth - commandWidth - 5) / 2);
		} else {
			off = (int) ((listWidth - buttonWidth) / 2);
		}
		if (off < 0)
			off = 0;
		// the selected row is drawn clipped only while it lies fully inside the list
		if (selectedIndex == i && (currentY - scrollList.cmx + 16) > screenY + listTop
				&& (currentY - scrollList.cmx + 16 + 29) < (screenY + listTop + listHeight - scrollGap)) {
			g.fillRoundRect(currentX + off, currentY, buttonWidth + 1, rowHeight);
			mGraphics.saveClip();
			mGraphics.clipStart();
			player.info.selected = true;
			player.info.drawInfo(g, currentX + off, currentY + 2 + 14);
			mGraphics.restoreCanvas();
			drawBalance(g);
		} else {
			player.info.selected = false;
			player.info.drawInfo(g, currentX + off, currentY + 2 + 14);
		}
	}

	@Override
	public void drawSelection(mGraphics g, int currentX, int currentY, int listWidth) {
		g.setColor(-4840926);
		// The highlight is offset from the list top by selectedIndex rows.
		g.fillRoundRectHighlight(currentX - 1, currentY + selectedIndex * rowHeight, listWidth + 1, 49);
	}

	@Override
	public void drawHeader(mGraphics g) {
		AvMain.paintPaper(g, screenX, screenY, width, height, 0);
		g.setColor(-805042);
		g.fillTitleRect(screenX + 20, screenY + 16, width - 40, 16);
		AvMain.FontBorderColor(g, title, screenX + width / 2, screenY + 18, 2, 6, 5);
		AvMain.FontBorderColor(g, lblUnitHeader, screenX + width / 2 - 2, screenY + 37, 1, 1, 7);
		mFont.tahoma_7b_black.drawString(g, Interface_Game.formatNumber(balance), screenX + width / 2 + 2, screenY + 38, 0);
	}

	@Override
	public void getInfo() {
		super.getInfo();
		for (int i = 0; i < vecPlayer.size(); i++) {
			InfoMemList member = (InfoMemList) vecPlayer.elementAt(i);
			member.info.update();
		}
		playerScroll.update(scrollList.cmx, scrollList.maxScroll);
	}

	@Override
	public void updatePointer() {
		scrollList.updatePointer();
		if (GameCanvas.isTouch) {
			if (leftSoftKey != null) {
				if (leftSoftKey.isPressed()) {
					leftSoftKey.updatePointer();
				} else {
					// Each touch soft key fires on a tap in a bottom band 2 * softKeyWidth wide
					// and softKeyHeight + 10 high. Left starts at x 0, right ends at the screen
					// edge, and center is centered.
					if (GameCanvas.isPointSelect(0, MotherCanvas.h - GameCanvas.softKeyHeight - 5, GameCanvas.softKeyWidth << 1,
							GameCanvas.softKeyHeight + 10)) {
						leftSoftKey.perform();
					}
				}
			}
			if (rightSoftKey != null) {
				if (rightSoftKey.isPressed()) {
					rightSoftKey.updatePointer();
				} else {
					if (GameCanvas.isPointSelect(MotherCanvas.screenWidth - (GameCanvas.softKeyWidth << 1),
							MotherCanvas.h - GameCanvas.softKeyHeight - 5, GameCanvas.softKeyWidth << 1, GameCanvas.softKeyHeight + 10)) {
						rightSoftKey.perform();
					}
				}
			}
			if (centerSoftKey != null) {
				if (centerSoftKey.isPressed()) {
					centerSoftKey.updatePointer();
				} else {
					if (GameCanvas.isPointSelect(MotherCanvas.screenCenterX - GameCanvas.softKeyWidth,
							MotherCanvas.h - GameCanvas.softKeyHeight - 5, GameCanvas.softKeyWidth << 1,
							GameCanvas.softKeyHeight + 10)) {
						centerSoftKey.perform();
					}
				}
			}
		}
		if (buttons != null) {
			for (int i = 0; i < buttons.size(); i++) {
				iCommand p = (iCommand) buttons.elementAt(i);
				p.updatePointer();
			}
		}
		for (int i = 0; i < playerCommands.size(); i++) {
			// Keeps each row button level with its row as the list scrolls.
			int currentY = screenY + listTop + rowHeight * i + 28 - scrollList.cmx;
			iCommand cmd = (iCommand) playerCommands.elementAt(i);
			cmd.setPosition(screenX + 150, currentY);
		}
		if (GameCanvas.isPointerSelect && vecPlayer.size() > 0) {
			if (GameCanvas.isPoint(screenX, screenY + listTop, width, listHeight)) {
				GameCanvas.isPointerSelect = false;
				// Row under the pointer, counted from the list top plus the scroll offset. A tap
				// 30 pixels below the top with cmx 60 gives 90 / 53 = row 1.
				int temp = (GameCanvas.pointerY - (screenY + listTop) + scrollList.cmx) / rowHeight;
				if (temp >= 0 && temp < vecPlayer.size()) {
					// first tap selects a row, a second tap on it opens the menu
					if (selectedIndex != temp) {
						selectedIndex = temp;
					} else {
						onMenuKey();
					}
				}
			}
		}
	}

	@Override
	public void createScroll() {
		// Scroll range is total row height minus visible height, plus 2.
		int playerScrollHeight = vecPlayer.size() * rowHeight - listHeight + 2;
		scrollList = new ListNew(screenX + 20, screenY + GameCanvas.softKeyHeight, width - 40, listHeight, playerScrollHeight, true);
		// Opens scrolled so the selected row sits mid-list.
		scrollList.setScroll((selectedIndex + 1) * rowHeight - listHeight / 2);
	}
}
