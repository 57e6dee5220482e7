/**
 * Shows a scrollable list of auction entries from vecPlayer, one row each with item icon, wrapped
 * name, quantity, bid price and remaining time, plus bid, buy and open buttons kept in three
 * parallel vectors indexed by row. The constructor lays out four columns, builds the buttons and
 * pre-wraps names; getInfo counts bid times down once a second; updatePointer routes touches to
 * buttons and row selection; commandPointer turns button presses into server commands. Floating
 * effects live in a static vector shared by all instances, filled through addEffect and ticked and
 * painted here. Layout differs between touch and keypad modes.
 */
public final class AuctionScreen extends PaintListScreen {
	/**
	 * Action codes given to each iCommand and switched on in commandPointer.
	 */
	private final static int BUTTON_BID = 7;
	private final static int BUTTON_BUY = 8;
	private final static int BUTTON_OPEN = 9;
	private final static int REFRESH = 2;
	private final static int VIEW_ITEM = 10;
	public static AuctionScreen instance;

	/**
	 * Bid buttons per row; commandsB holds buy buttons and commandsC open buttons, all three
	 * indexed by the same row number as vecPlayer.
	 */
	MyVector commandsA = new MyVector();
	private MyVector commandsB = new MyVector();
	private MyVector commandsC = new MyVector();
	/**
	 * Static, so effects added through addEffect outlive a single screen instance; their slots are
	 * reused by index.
	 */
	private static MyVector effects = new MyVector();

	/**
	 * Left x offsets, relative to x, of the item, bid, buy and time columns.
	 */
	private int[] columnX = new int[4];
	/**
	 * Extra vertical shift for quantity and price text; 10 in keypad mode, where a nonzero value
	 * also hides the wrapped item names in paintItem.
	 */
	private int rowOffsetY = 0;

	private int iconSize = 29;
	/**
	 * Time of the last one-second countdown step; advanced by exactly 1000 per step, so missed
	 * seconds are caught up one per getInfo call instead of being dropped.
	 */
	private long lastTick;
	/**
	 * Item names pre-wrapped to fit the item column beside the icon, one array per row.
	 */
	private String[][] lines;
	private int rowGap = 2;

	public AuctionScreen(MyVector players) {
		super((byte) 0, players, Language.NULL, 320, 200);
		// Touch mode starts from the screen width less 188 pixels and widens it to at least 250;
		// keypad mode overrides it with the screen width less 20.
		width = MotherCanvas.screenWidth - 148 - 40;

		int topOffset = 0;
		// When widening happens, topOffset is half the added width and x is later moved left by
		// that much beyond centering; e.g. width 210 becomes 250 with topOffset 20.
		if (GameCanvas.isTouch && width < 250) {
			topOffset = (250 - width) / 2;
			width = 250;
		}
		if (!GameCanvas.isTouch) {
			width = MotherCanvas.screenWidth - 20;
			rowOffsetY = 10;
			y += 10;
		}

		// Width is cut into ninths: item column 3/9, bid and buy 2/9 each, time the rest; e.g.
		// width 270 gives 0, 90, 150, 210. Integer division leaves any spare pixels in the time
		// column.
		columnX[0] = 0;
		columnX[1] = width / 9 * 3;
		columnX[2] = columnX[1] + (width / 9 << 1);
		columnX[3] = columnX[2] + (width / 9 << 1);

		x = MotherCanvas.halfWidth - width / 2 - topOffset;
		rowY = 35;
		rowHeight = 38;
		// Visible list height below the header row, taken from the height set by the super
		// constructor.
		listHeight = height - rowY - 10;

		emptyText = Language.auctionEmpty;

		// Khởi tạo thời gian
		lastTick = System.currentTimeMillis();
		cmdInfo.baseline = 10;

		// Inherited commands are replaced: keypad mode gets back and close as soft keys, touch
		// mode places close as an icon at the panel's top-right corner.
		commands.list.removeAllElements();
		if (!GameCanvas.isTouch)
			commands.addElement(cmdBack);
		if (GameCanvas.isTouch)
			cmdClose.setCommand(width + x, y + 11 + 8, MainTab.closeIcon, Language.NULL);
		else
			commands.addElement(cmdClose);
		this.layout(commands);

		// The three button vectors and lines are sized to vecPlayer here, so every later lookup by
		// row index assumes the list has not grown since.
		lines = new String[vecPlayer.size()][];
		for (int i = 0; i < vecPlayer.size(); i++) {
			InfoMemList rank = (InfoMemList) vecPlayer.elementAt(i);
			iCommand cmdBuy = new iCommand(Language.bid, BUTTON_BID, i, this);
			// Buttons sit 36 pixels into their column and 26 below the row top, rows being
			// rowHeight + rowGap = 40 apart; row 2 lands at y + 35 + 80 + 26.
			cmdBuy.setCommand(x + columnX[1] + 26 + 10,
					y + rowY + (rowHeight + rowGap) * i + 26,
					AvMain.frameChest,
					cmdBuy.text);
			// State 1 draws the bid button outlined.
			if (rank.state == 1) {
				cmdBuy.style = iCommand.styleOutline;
			}
			commandsA.addElement(cmdBuy);
			iCommand cmdMin = new iCommand(Language.buy, BUTTON_BUY, i, this);
			cmdMin.setCommand(x + columnX[2] + 26 + 10,
					y + rowY + (rowHeight + rowGap) * i + 26,
					AvMain.frameChest,
					cmdMin.text);
			commandsB.addElement(cmdMin);
			iCommand cmdOpen = new iCommand(Language.open, BUTTON_OPEN, i, this);
			// Open shares the bid button's position; paintItem and updatePointer handle only one
			// of the two per row, chosen by time and state.
			cmdOpen.setCommand(x + columnX[1] + 26 + 10,
					y + rowY + (rowHeight + rowGap) * i + 26,
					AvMain.frameChest,
					cmdOpen.text);
			cmdOpen.style = iCommand.styleTint;
			commandsC.addElement(cmdOpen);
			// Wrap width is the item column minus the icon and a 5 pixel margin.
			lines[i] = mFont.tahoma_7_black.split(rank.itemDauGia.name, columnX[1] - 5 - iconSize);
		}
	}

	@Override
	public final void commandPointer(int index, int subIndex) {
		// The row is fetched before the switch for every code, so subIndex must be a valid row
		// even for VIEW_ITEM, which reads selectedIndex instead.
		InfoMemList rank = (InfoMemList) vecPlayer.elementAt(subIndex);

		switch (index) {
			case REFRESH:
				GlobalService.gI().sendSetting((byte) 165, (byte) 4);
				break;

			case BUTTON_BID:
				// Command codes 1, 3 and 2 go out for the bid, buy and open buttons, each with the
				// member id narrowed to a byte.
				GlobalService.gI().sendCommand((byte) 1, (byte) rank.memberId);
				break;

			case BUTTON_BUY:
				GlobalService.gI().sendCommand((byte) 3, (byte) rank.memberId);
				break;

			case BUTTON_OPEN:
				GlobalService.gI().sendCommand((byte) 2, (byte) rank.memberId);
				break;

			case VIEW_ITEM: {
				InfoMemList member = (InfoMemList) vecPlayer.elementAt(selectedIndex);
				ItemInfo infoItem = new ItemInfo(type, member);
				infoItem.Show(this);
				break;
			}
		}
		// Inherited handling still runs after the switch for every code.
		super.commandPointer(index, subIndex);
	}

	@Override
	public final void onSelect() {
		if (vecPlayer.size() == 0) {
			return;
		}

		// Opens a menu whose only entry is the info command for the selected row.
		selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
		if (selectedMember == null) {
			return;
		}

		MyVector commandsInfo = new MyVector();
		commandsInfo.addElement(cmdInfo);
		GameCanvas.menu.startAt(commandsInfo, 2, Language.optionsTitle);
	}

	@Override
	public final void onMenu() {
		MyVector menuCommands = new MyVector();
		String caption = Language.menuTitle;

		if (vecPlayer.size() > 0) {
			selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
			// Keypad mode lists info, then open when state is 1, then bid and buy; in touch mode
			// the menu stays empty because those buttons are drawn in the rows.
			if (selectedMember != null && !GameCanvas.isTouch) {
				menuCommands.addElement(cmdInfo);
				if (selectedMember.state == 1) {
					menuCommands.addElement((iCommand) commandsC.elementAt(selectedIndex));
				}
				iCommand commandA = (iCommand) commandsA.elementAt(selectedIndex);
				iCommand commandB = (iCommand) commandsB.elementAt(selectedIndex);
				menuCommands.addElement(commandA);
				menuCommands.addElement(commandB);
			}
		}

		GameCanvas.menu.startAt(menuCommands, 2, caption);
	}

	@Override
	public final void paint(mGraphics g) {
		// The parent screen is painted first so this panel covers it.
		if (parentScreen != null) {
			parentScreen.paint(g);
		}

		GameCanvas.resetTrans(g);
		paintTitle(g);

		cmdClose.paint(g, cmdClose.cmdX, cmdClose.cmdY);

		int startX = x + 10;
		int startY = y + rowY;

		paintOverlay(g);

		if (vecPlayer.size() == 0) {
			mFont.tahoma_7b_black.drawString(g, emptyText, x + width / 2, y + (height - 20) / 2, 2);
		} else {
			if (selectedIndex >= 0) {
				paintSelection(g, startX, startY - 1, width - 20);
			}

			int totalHeight = rowHeight;
			for (int i = 0; i < vecPlayer.size(); i++) {
				// Rows lying more than a row height outside the visible band after the scroll
				// offset list.cmx are skipped but still advance startY, keeping each row at the
				// position of its index.
				if ((startY - list.cmx + totalHeight < rowY + y)
						|| (startY - list.cmx - totalHeight > rowY + listHeight + y)) {
					startY += rowHeight + rowGap;
				} else {
					InfoMemList rank = (InfoMemList) vecPlayer.elementAt(i);
					paintItem(g, rank, startX, startY, i, width - 20);
					startY += rowHeight + rowGap;
				}
			}
		}
		// Transforms and canvas state are reset before the fixed buttons and money info are drawn.
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);

		if (commands != null) {
			for (int k = 0; k < commands.size(); k++) {
				iCommand btn = ((iCommand) commands.elementAt(k));
				btn.paint(g, btn.cmdX, btn.cmdY);
			}
		}
		if (cmdRight != null) {
			cmdRight.paint(g, cmdRight.cmdX, cmdRight.cmdY);
		}

		MainTab.drawMoneyInfo(g, MotherCanvas.screenWidth - 78, 4 + GameScreen.h12plus);

		// Effects are painted last, over everything; null and finished slots are skipped.
		for (int i = 0; i < effects.size(); i++) {
			MainEffect effect = (MainEffect) effects.elementAt(i);
			if (effect == null || effect.finished) {
				continue;
			}

			if (!effect.paused) {
				effect.paint(g);
			}
		}
	}

	@Override
	public final void paintItem(mGraphics g, InfoMemList member, int x, int y, int index, int width) {
		if (member == null)
			return;

		g.setColor(-2573687);
		AvMain.drawPanelAlt(g, x, y, width, rowHeight);

		// Icon is centred in an iconSize square inset 4 pixels from the row corner.
		member.itemDauGia.drawItem(g, x + 4 + iconSize / 2, y + 4 + iconSize / 2, iconSize);

		// Wrapped names appear only in touch mode, 12 pixels per line, starting after the icon.
		if (rowOffsetY == 0) {
			if (lines[index] != null) {
				int currentY = y + 5;
				for (int k = 0; k < lines[index].length; k++) {
					mFont.tahoma_7_black.drawString(g, lines[index][k], x + 2 + 31 + 2, currentY, 0);
					currentY += 12;
				}
			}
		}

		int offsetX = x;
		if (!GameCanvas.isTouch)
			offsetX = x;

		AvMain.frameArrows.drawFrame(8, offsetX + columnX[1] + 2, y + 2 + rowOffsetY, 0, 0, g);
		AvMain.drawTextFont(g, String.valueOf(member.itemDauGia.quantity),
				offsetX + columnX[1] + 15, y + 3 + rowOffsetY, 0, (byte) 5);
		mFont mfont = mFont.tahoma_7b_black;
		if (GameCanvas.pointerDown) {
			mfont = mFont.tahoma_7b_black;
		}

		// A bidTime of -1 shows the noTime text; any other value is formatted as a time.
		if (member.itemDauGia.bidTime == -1) {
			mFont.tahoma_7b_black.drawString(g, Language.noTime, offsetX + columnX[3] + (width - columnX[3]) / 2, y + 13,
					2);
		} else {
			mfont.drawString(g, Interface_Game.formatTime(member.itemDauGia.bidTime),
					offsetX + columnX[3] + (width - columnX[3]) / 2, y + 13, 2);
		}

		// A price is drawn only when positive; otherwise a dash placeholder is centred in the buy
		// column.
		if (member.itemDauGia.bidPrice > 0) {
			AvMain.frameArrows.drawFrame(8, offsetX + columnX[2] + 2, y + 2 + rowOffsetY, 0, 0, g);
			AvMain.drawTextFont(g, String.valueOf(member.itemDauGia.bidPrice),
					offsetX + columnX[2] + 15, y + 3 + rowOffsetY, 0, (byte) 5);
		} else {
			mFont.tahoma_7b_black.drawString(g, "---", offsetX + columnX[2] + 26, y + 13, 2);
		}

		// Touch mode shows the bid button while time remains or state is 0, otherwise the open
		// button only for state 1; the buy button shows whenever a price exists.
		if (GameCanvas.isTouch) {
			if (member.itemDauGia.bidTime <= 0 && member.state != 0) {
				if (member.state == 1) {
					iCommand cmdOpen = (iCommand) commandsC.elementAt(index);
					cmdOpen.drawFocus(g);
				}
			} else {
				iCommand commandA = (iCommand) commandsA.elementAt(index);
				commandA.drawFocus(g);
			}

			if (member.itemDauGia.bidPrice > 0) {
				iCommand commandB = (iCommand) commandsB.elementAt(index);
				commandB.drawFocus(g);
			}
		}

		// Expired entries, bidTime 0 or below but not -1, get a marker image beside the icon.
		if (member.itemDauGia.bidTime <= 0 && member.itemDauGia.bidTime != -1) {
			g.drawImage(AvMain.imgHudLeft, x + iconSize + 8, y + 1, 0);
		}
	}

	@Override
	public final void paintSelection(mGraphics g, int x, int y, int width) {
		g.setColor(-4840926);
		// The highlight starts selectedIndex times the 40 pixel row pitch below the list top and
		// is one pixel taller and wider than a row.
		g.fillRect(x - 1, y + selectedIndex * (rowHeight + rowGap), width + 1, rowHeight + 1);
	}

	@Override
	public final void paintTitle(mGraphics g) {
		// Each header is centred in its column; the time header is shifted 5 pixels left.
		AvMain.paintPaper(g, x, y, width, height, 0);
		g.setColor(-805042);
		g.drawRect(x + 5, y + 12, width - 10, 16);
		AvMain.FontBorderColor(g, GameCanvas.isTouch ? Language.headerItem : Language.headerItemKeypad,
				x + columnX[0] + (columnX[1] - columnX[0]) / 2, y + 14, 2, 6, 5);
		AvMain.FontBorderColor(g, GameCanvas.isTouch ? Language.bid : Language.headerBidKeypad,
				x + columnX[1] + (columnX[2] - columnX[1]) / 2, y + 14, 2, 6, 5);
		AvMain.FontBorderColor(g, GameCanvas.isTouch ? Language.headerBuy : Language.headerBuyKeypad,
				x + columnX[2] + (columnX[3] - columnX[2]) / 2, y + 14, 2, 6, 5);
		AvMain.FontBorderColor(g, GameCanvas.isTouch ? Language.headerTime : Language.headerTimeKeypad,
				x + columnX[3] + (width - columnX[3]) / 2 - 5, y + 14, 2, 6, 5);
	}

	@Override
	public final void updatePointer() {
		// Scroll is updated first so the row buttons below get the current list.cmx.
		list.updateScroll();
		if (GameCanvas.isTouch) {
			// Soft-key commands without a set position are hit-tested against left, right and
			// centre bands of the bottom menu bar, each two commandHalfWidth wide.
			if (cmdLeft != null) {
				if (cmdLeft.isPositioned()) {
					cmdLeft.updateTouch();
				} else if (GameCanvas.isPointSelect(0, MotherCanvas.h - GameCanvas.menuBarHeight - 5,
						GameCanvas.commandHalfWidth << 1, GameCanvas.menuBarHeight + 10)) {
					cmdLeft.activate();
				}
			}
			if (cmdRight != null) {
				if (cmdRight.isPositioned()) {
					cmdRight.updateTouch();
				} else if (GameCanvas.isPointSelect(
						MotherCanvas.screenWidth - (GameCanvas.commandHalfWidth << 1),
						MotherCanvas.h - GameCanvas.menuBarHeight - 5,
						GameCanvas.commandHalfWidth << 1, GameCanvas.menuBarHeight + 10)) {
					cmdRight.activate();
				}
			}
			if (cmdCenter != null) {
				if (cmdCenter.isPositioned()) {
					cmdCenter.updateTouch();
				} else if (GameCanvas.isPointSelect(MotherCanvas.halfWidth - GameCanvas.commandHalfWidth,
						MotherCanvas.h - GameCanvas.menuBarHeight - 5,
						GameCanvas.commandHalfWidth << 1, GameCanvas.menuBarHeight + 10)) {
					cmdCenter.activate();
				}
			}
		}

		if (commands != null) {
			for (int i = 0; i < commands.size(); i++) {
				iCommand btn = (iCommand) commands.elementAt(i);
				btn.updateTouch();
			}
		}

		// Scroll offsets are refreshed only for buttons that can be active: bid and buy while time
		// remains or status is 0, open once expired with status 1.
		for (int i = 0; i < vecPlayer.size(); i++) {
			InfoMemList rank = (InfoMemList) vecPlayer.elementAt(i);

			if (rank.itemDauGia.bidTime > 0 || rank.state == 0) {
				((iCommand) commandsA.elementAt(i)).updateTouch(list.cmx);
				if (rank.itemDauGia.bidPrice > 0) {
					((iCommand) commandsB.elementAt(i)).updateTouch(list.cmx);
				}
			} else if (rank.state == 1) {
				((iCommand) commandsC.elementAt(i)).updateTouch(list.cmx);
			}
		}

		// Row hit-testing only follows a pointer selection on a non-empty list.
		if (!GameCanvas.isPointerSelect || vecPlayer.size() <= 0) {
			return;
		}

		if (GameCanvas.isPoint(x, y + rowY, width, listHeight)) {
			// The selection is consumed so it is not acted on again.
			GameCanvas.isPointerSelect = false;
			// Row index is the pointer offset into the list plus scroll over the row pitch; e.g.
			// 60 pixels below the list top with cmx 40 gives 100 / 40 = row 2.
			int index = (GameCanvas.pointerY - (y + rowY) + list.cmx)
					/ (rowHeight + rowGap);
			if (index >= 0 && index < vecPlayer.size()) {
				// A first tap selects a row; a second tap on the same row calls onSelect.
				if (selectedIndex != index) {
					selectedIndex = index;
				} else {
					onSelect();
				}
			}
		}
	}

	@Override
	public final void rebuildList() {
		// Scroll limit is the total row height less the visible height plus padding; e.g. 5 rows
		// with listHeight 155 give 45 plus itemPadding.
		int val = (vecPlayer.size() * (rowHeight + rowGap)) - listHeight + itemPadding;
		list = new ListNew(x + 10, y + rowY, width - 20, listHeight, val, true);
		// Target scroll aims to put the bottom edge of the selected row at the middle of the view.
		list.setTargetScroll((selectedIndex + 1) * (rowHeight + rowGap) - (listHeight / 2));
	}

	@Override
	public final void getInfo() {
		super.getInfo();

		if (GameCanvas.timeNow - lastTick >= 1000L) {
			lastTick += 1000L;

			for (int i = 0; i < vecPlayer.size(); i++) {
				InfoMemList found = (InfoMemList) vecPlayer.elementAt(i);
				// Only positive times count down, so -1 and expired entries keep their values.
				if (found.itemDauGia.bidTime > 0) {
					found.itemDauGia.bidTime--;
				}
			}
		}

		// Unpaused live effects are updated; finished ones stay in place until addEffect reuses
		// the slot.
		for (int i = 0; i < effects.size(); i++) {
			MainEffect effect = (MainEffect) effects.elementAt(i);
			if (effect != null && !effect.finished) {
				if (!effect.paused) {
					effect.update();
				}
			}
		}
	}

	public static void addEffect(String text, int x, int y, FrameImage frameIcon) {
		EffectNum item = new EffectNum(text, x, y, 10, frameIcon, 8);
		// findFreeIndex gives a reusable slot or size() when none is free; size() means the effect
		// is appended.
		int index = GameScreen.findFreeIndex(effects);
		if (index == effects.size()) {
			effects.addElement(item);
		} else {
			effects.setElementAt(item, index);
		}
	}

}
