/**
 * List screen of members where each row shows the member's quaNapThe card and an action button.
 * The button's caption and command id (7, 8 or 9) are chosen by the card's quality. The header
 * shows the title and the balance. The constructor sets the layout, which differs between touch
 * and key devices, and builds one button per member in playerCommands, whose indexes match
 * vecPlayer. Command 7 opens a NapTheInfo for the member, while 8 and 9 send kind and the member
 * id to the server; every command is then passed to the superclass. Each frame, getInfo updates
 * the cards and scroll bar, and updatePointer moves the row buttons with the scroll and handles
 * taps.
 */
public final class NapTheScreen extends PaintListScreen {
	/**
	 * NapTheInfo reads this for its width, height and row and unit labels.
	 */
	public static NapTheScreen instance;
	private int balance = 0;

	MyVector playerCommands = new MyVector();

	/**
	 * Taken from the first row button's defaultW and used on touch screens to make room for the
	 * button when centring the card.
	 */
	private int commandWidth = 0;

	private Scroll playerScroll = new Scroll();
	/**
	 * Width of the card area used to centre the card within a row.
	 */
	private int buttonWidth = 93;
	public byte kind = 1;
	public String lblUnitHeader = Language.unitName + " :";
	public String lblRow = Language.rowLabel;
	public String lblUnit = Language.unitName;
	/**
	 * Captions picked by quality: index 0 for quality 0, 1 for quality 1, 2 for any other value.
	 */
	public String[] btnCap = { Language.napCaption, Language.buyCardCaption, Language.transferGoldCaption };

	public NapTheScreen(MyVector list, int balance) {
		// Uses kind 1 and default labels; the null captions keep the default btnCap.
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
		// Key devices cap the width at 160 and re-centre the screen.
		if (!GameCanvas.isTouch) {
			if (width > 160) {
				width = 160;
			}
			x = MotherCanvas.halfWidth - width / 2;
		}
		rowY = 55;
		rowHeight = 53;
		// Visible list height below the 55-pixel header with a 10-pixel bottom margin, for example
		// 115 when height is 180.
		listHeight = height - rowY - 10;
		commands.list.removeAllElements();
		if (!GameCanvas.isTouch) {
			commands.addElement(cmdMenu);
		}
		if (GameCanvas.isTouch) {
			// On touch screens, close is an icon near the top-right corner that paint draws
			// itself, rather than an entry in commands.
			cmdClose.setCommand(x + 20 + width - 36, y + 16 + 8, MainTab.closeIcon, Language.NULL);
		} else {
			commands.addElement(cmdClose);
		}
		cmdInfo.commandId = 7;
		// Param -1 makes command 7 keep the current selectedIndex when it comes from the menu.
		cmdInfo.commandParam = -1;
		for (int i = 0; i < vecPlayer.size(); i++) {
			InfoMemList member = (InfoMemList) vecPlayer.elementAt(i);
			iCommand button;
			if (member.quaNapThe.quality == 0) {
				button = new iCommand(this.btnCap[0], 7, i, this);
			} else if (member.quaNapThe.quality == 1) {
				button = new iCommand(this.btnCap[1], 8, i, this);
				button.style = iCommand.styleOutline;
			} else {
				button = new iCommand(this.btnCap[2], 9, i, this);
				button.style = iCommand.styleTint;
			}
			// The button sits at x + 150, 28 pixels into its row; updatePointer repositions it for
			// the scroll each frame.
			button.setCommand(x + 150, y + rowY + rowHeight * i + 28, AvMain.frameChest, button.text);
			playerCommands.addElement(button);
			// Only the first button sets commandWidth.
			if (commandWidth == 0) {
				commandWidth = button.defaultW;
			}
		}
		layout(commands);
		playerScroll.init(x + width - 20 + itemPadding, y + rowY - 1, listHeight - itemPadding, -7967666);
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		InfoMemList member;
		switch (index) {
		case 7:
			// A row button passes its own index; cmdInfo passes -1 and reuses the selection.
			if (subIndex != -1) {
				selectedIndex = subIndex;
			}
			member = (InfoMemList) vecPlayer.elementAt(selectedIndex);
			NapTheInfo desc = new NapTheInfo(kind, member);
			desc.Show(GameCanvas.gameScr);
			break;
		case 8:
			// The tapped row becomes the selection and chooses the member whose id is sent.
			subIndex = selectedIndex = subIndex;
			member = (InfoMemList) vecPlayer.elementAt(subIndex);
			GlobalService.gI().sendInfo(kind, (byte) member.memberId);
			break;

		case 9:
			subIndex = selectedIndex = subIndex;
			member = (InfoMemList) vecPlayer.elementAt(subIndex);
			GlobalService.gI().sendInfo(kind, (byte) member.memberId);
			break;
		default:
			break;
		}
		// Reached for every index, including 7, 8 and 9, so shared commands such as close are
		// handled there.
		super.commandPointer(index, subIndex);
	}

	@Override
	public void onSelect() {
		// With no members there is nothing to select, so no menu opens.
		if (vecPlayer.size() == 0)
			return;

		selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
		if (selectedMember != null) {
			MyVector command = new MyVector();
			command.addElement(cmdInfo);
			GameCanvas.menu.startAt(command, 2, Language.selectMenuTitle);
		}
	}

	@Override
	public void onMenu() {
		MyVector command = new MyVector();
		String title = Language.menuTitle;
		if (vecPlayer.size() > 0) {
			selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
			if (selectedMember != null && !GameCanvas.isTouch) {
				// Key devices get the selected row's own action button as the menu entry.
				command.addElement(playerCommands.elementAt(selectedIndex));
			}
		}
		GameCanvas.menu.startAt(command, 2, title);
	}

	@Override
	public void paint(mGraphics g) {
		if (parentScreen != null) {
			parentScreen.paint(g);
		}
		// Nothing of this screen is drawn while the chat tab is current.
		if (GameCanvas.currentScreen == GameCanvas.chatTabScr)
			return;
		GameCanvas.resetTrans(g);
		paintTitle(g);
		cmdClose.paint(g, cmdClose.cmdX, cmdClose.cmdY);
		int currentX = x + 20;
		int currentY = y + rowY;
		paintOverlay(g);

		if (loading) {
			// The spinner frame advances once every 6 game ticks and wraps at frameCount.
			MsgDialog.frameIcon.drawFrame(GameCanvas.gameTick / 6 % MsgDialog.frameIcon.frameCount, x + width / 2,
					currentY + rowHeight, 0, 3, g);
		} else {
			if (selectedIndex >= 0)
				paintSelection(g, currentX, currentY - 1, width - 40);
			for (int i = 0; i < vecPlayer.size(); i++) {
				// Draws a row only if, after scrolling, it overlaps the list window, with a margin
				// of one rowHeight above and below.
				if (currentY - list.cmx + rowHeight >= rowY + y
						&& currentY - list.cmx - rowHeight <= rowY + listHeight + y) {
					paintItem(g, (InfoMemList) vecPlayer.elementAt(i), currentX, currentY, i, width - 40);
				}
				currentY += rowHeight;
			}
		}

		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);

		if (list.maxScroll > 0)
			playerScroll.paint(g);
		if (commands != null) {
			for (int i = 0; i < commands.size(); i++) {
				iCommand button = (iCommand) commands.elementAt(i);
				button.paint(g, button.cmdX, button.cmdY);
			}
		}
		if (cmdRight != null) {
			cmdRight.paint(g, cmdRight.cmdX, cmdRight.cmdY);
		}
	}

	@Override
	public void paintItem(mGraphics g, InfoMemList player, int currentX, int currentY, int i, int listWidth) {
		if (player == null) {
			return;
		}
		g.setColor(-2573687);
		g.fillRect(currentX, currentY, listWidth, 48);
		g.setColor(-5271191);
		g.fillRect(currentX + 2, currentY + 2, listWidth - 4, 11);
		AvMain.drawTextFont(g, lblRow + " " + Interface_Game.shortNumber(player.quaNapThe.id) + " " + lblUnit, currentX + listWidth / 2,
				currentY + 2, 2, (byte) 5);

		if (GameCanvas.isTouch) {
			iCommand cmd = (iCommand) playerCommands.elementAt(i);
			cmd.drawFocus(g);
		}

		int off;
		if (GameCanvas.isTouch) {
			// Centres the card in the row. On key devices a listWidth of 120 gives (120 - 93) / 2
			// = 13. On touch, the button width and a 5-pixel gap are also subtracted, so
			// commandWidth 40 gives (120 - 93 - 40 - 5) / 2 = -9, which is then raised to 0.
			off = (int) ((listWidth - buttonWidth - commandWidth - 5) / 2);
		} else {
			off = (int) ((listWidth - buttonWidth) / 2);
		}
		if (off < 0)
			off = 0;
		// the selected row is drawn clipped only while it lies fully inside the list
		if (selectedIndex == i && (currentY - list.cmx + 16) > y + rowY
				&& (currentY - list.cmx + 16 + 29) < (y + rowY + listHeight - itemPadding)) {
			g.fillRoundRect(currentX + off, currentY, buttonWidth + 1, rowHeight);
			mGraphics.saveCanvas();
			mGraphics.saveCanvas();
			// The selected flag is set before drawing and cleared for every other row, so only one
			// card appears selected.
			player.quaNapThe.selected = true;
			player.quaNapThe.draw(g, currentX + off, currentY + 2 + 14);
			mGraphics.restoreCanvas();
			paintOverlay(g);
		} else {
			player.quaNapThe.selected = false;
			player.quaNapThe.draw(g, currentX + off, currentY + 2 + 14);
		}
	}

	@Override
	public void paintSelection(mGraphics g, int currentX, int currentY, int listWidth) {
		g.setColor(-4840926);
		// Highlights the selected row, offset by selectedIndex rows, one pixel wider and taller
		// than the row's 48-pixel background.
		g.fillRoundRect(currentX - 1, currentY + selectedIndex * rowHeight, listWidth + 1, 49);
	}

	@Override
	public void paintTitle(mGraphics g) {
		AvMain.paintPaper(g, x, y, width, height, 0);
		g.setColor(-805042);
		g.fillRect(x + 20, y + 16, width - 40, 16);
		AvMain.FontBorderColor(g, title, x + width / 2, y + 18, 2, 6, 5);
		AvMain.FontBorderColor(g, lblUnitHeader, x + width / 2 - 2, y + 37, 1, 1, 7);
		// The balance is drawn just right of the centre, next to the label placed just left of it.
		mFont.tahoma_7b_black.drawString(g, Interface_Game.shortNumber(balance), x + width / 2 + 2, y + 38, 0);
	}

	@Override
	public void getInfo() {
		super.getInfo();
		for (int i = 0; i < vecPlayer.size(); i++) {
			InfoMemList member = (InfoMemList) vecPlayer.elementAt(i);
			// Calls update on each member's card every frame before syncing the scroll bar with
			// the list.
			member.quaNapThe.update();
		}
		playerScroll.update(list.cmx, list.maxScroll);
	}

	@Override
	public void updatePointer() {
		list.handleInput();
		if (GameCanvas.isTouch) {
			if (cmdLeft != null) {
				if (cmdLeft.isPositioned()) {
					cmdLeft.updateTouch();
				} else {
					// When this soft key has no position of its own, a tap in the bottom-left
					// strip, two half-widths wide, activates it.
					if (GameCanvas.isPointSelect(0, MotherCanvas.h - GameCanvas.menuBarHeight - 5, GameCanvas.commandHalfWidth << 1,
							GameCanvas.menuBarHeight + 10)) {
						cmdLeft.activate();
					}
				}
			}
			if (cmdRight != null) {
				if (cmdRight.isPositioned()) {
					cmdRight.updateTouch();
				} else {
					if (GameCanvas.isPointSelect(MotherCanvas.screenWidth - (GameCanvas.commandHalfWidth << 1),
							MotherCanvas.h - GameCanvas.menuBarHeight - 5, GameCanvas.commandHalfWidth << 1, GameCanvas.menuBarHeight + 10)) {
						cmdRight.activate();
					}
				}
			}
			if (cmdCenter != null) {
				if (cmdCenter.isPositioned()) {
					cmdCenter.updateTouch();
				} else {
					if (GameCanvas.isPointSelect(MotherCanvas.halfWidth - GameCanvas.commandHalfWidth,
							MotherCanvas.h - GameCanvas.menuBarHeight - 5, GameCanvas.commandHalfWidth << 1,
							GameCanvas.menuBarHeight + 10)) {
						cmdCenter.activate();
					}
				}
			}
		}
		if (commands != null) {
			for (int i = 0; i < commands.size(); i++) {
				iCommand p = (iCommand) commands.elementAt(i);
				p.updateTouch();
			}
		}
		for (int i = 0; i < playerCommands.size(); i++) {
			// Recomputed each frame from the row and the scroll offset so button taps follow the
			// scrolled list.
			int currentY = y + rowY + rowHeight * i + 28 - list.cmx;
			iCommand cmd = (iCommand) playerCommands.elementAt(i);
			cmd.setPosition(x + 150, currentY);
			cmd.updateTouch();
		}
		if (GameCanvas.isPointerSelect && vecPlayer.size() > 0) {
			if (GameCanvas.isPoint(x, y + rowY, width, listHeight)) {
				GameCanvas.isPointerSelect = false;
				// Maps the tap to a row: 70 pixels below the list top with cmx 40 and rowHeight 53
				// gives 110 / 53 = 2.
				int temp = (GameCanvas.pointerY - (y + rowY) + list.cmx) / rowHeight;
				if (temp >= 0 && temp < vecPlayer.size()) {
					// first tap selects a row, a second tap on it opens the menu
					if (selectedIndex != temp) {
						selectedIndex = temp;
					} else {
						onSelect();
					}
				}
			}
		}
	}

	@Override
	public void rebuildList() {
		// Maximum scroll is content height minus visible height plus 2, for example 4 * 53 - 115 +
		// 2 = 99.
		int playerScrollHeight = vecPlayer.size() * rowHeight - listHeight + 2;
		list = new ListNew(x + 20, y + GameCanvas.menuBarHeight, width - 40, listHeight, playerScrollHeight, true);
		// Scrolls so the selected row sits near the middle of the list.
		list.setTargetScroll((selectedIndex + 1) * rowHeight - listHeight / 2);
	}
}
