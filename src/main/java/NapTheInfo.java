/**
 * Sub-screen listing the items of one member's quaNapThe. It takes its size and labels from
 * NapTheScreen.instance, which must therefore exist when this is built. The constructor wraps each
 * item's text into lines and sizes a ListNew and a scroll bar from itemCount rows of 29 pixels.
 * Each frame, getInfo updates the parent screen and then the list scroll, and paint draws the
 * parent, the header, the clipped and scrolled rows, the scroll bar and the close button. Command
 * -1 goes back to NapTheScreen and command 0 asks GlobalService for the member's info.
 */
public final class NapTheInfo extends SubScreen {
	private ListNew infoList;
	private InfoMemList infoMember;
	private iCommand closeCommand;
	private MyVector commands = new MyVector();
	private int commandIndex;
	private int rowIndex = 0;
	private int listHeight;
	private int rowWidth;
	private Scroll scrollBar = new Scroll();

	public NapTheInfo(byte screenId, InfoMemList infoMember) {
		super(screenId);
		this.infoMember = infoMember;
		// Screens wider than 180 lose 20 pixels, for example 200 becomes 180, while 160 stays 160.
		width = (NapTheScreen.instance.width > 180) ? (NapTheScreen.instance.width - 20) : NapTheScreen.instance.width;
		height = NapTheScreen.instance.height;
		x = MotherCanvas.halfWidth - width / 2;
		y = MotherCanvas.halfHeight - height / 2;
		commandIndex = 0;
		rowIndex = 0;
		rowHeight = 29;
		rowWidth = 5;
		// Reserves 80 pixels plus one button height for the header and the command row.
		listHeight = height - (80 + iCommand.defaultH);
		closeCommand = new iCommand(Language.dong, -1, this);
		commands.list.removeAllElements();
		commands.addElement(closeCommand);
		layout(0, commands);
		// This local value is the list's maximum scroll: content height minus visible height plus
		// padding on both sides. With 5 items, visible height 100 and rowWidth 5, it is 145 - 100
		// + 10 = 55.
		int listHeight = infoMember.quaNapThe.itemCount * rowHeight - this.listHeight + (rowWidth << 1);
		infoList = new ListNew(x + 10, y + 68, width - 20 - rowWidth, this.listHeight, listHeight, true);
		scrollBar.init(x + width - 10, y + 69, this.listHeight, -7967666);
		for (int i = 0; i < infoMember.quaNapThe.items.size(); i++) {
			ItemDauGia item = (ItemDauGia) infoMember.quaNapThe.items.elementAt(i);
			// Prefers the soHien text and falls back to the quantity as a number.
			String info = (item.soHien != null) ? item.soHien : item.quantity + "";
			// Wraps to width - 70 so the text fits beside the row's left inset.
			item.lines = mFont.tahoma_7_white.split(info + " " + item.name, width - 70);
		}
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case -1:
			NapTheScreen.instance.Show(GameCanvas.gameScr);
			break;
		case 0:
			GlobalService.gI().requestInfo((byte) infoMember.memberId);
			break;
		}
	}

	@Override
	public void paint(mGraphics g) {
		if (parentScreen != null) {
			parentScreen.paint(g);
		}
		GameCanvas.resetTrans(g);
		int centerX = x + 10;
		int currentY = y + 38;
		int xTmp = centerX;
		AvMain.paintPaper(g, x, y, width, height, 0);
		g.setColor(-805042);
		g.fillRect(x + 10, y + 16, width - 20, 16);
		AvMain.FontBorderColor(g, Language.napTheInfoTitle, x + width / 2, y + 18, 2, 6, 5);
		String description = ((NapTheScreen.instance != null) ? NapTheScreen.instance.lblRow : Language.rowLabel) + " "
				+ Interface_Game.shortNumber(infoMember.quaNapThe.id) + " "
				+ ((NapTheScreen.instance != null) ? NapTheScreen.instance.lblUnit : Language.unitName);
		mFont.tahoma_7b_black.drawString(g, description, xTmp, currentY, 0);
		mFont.tahoma_7b_black.drawString(g, Language.itemListCaption, xTmp, currentY + 14, 0);
		int listWidth = width - 20 - rowWidth;
		AvMain.drawBoxFrame(g, xTmp, currentY + 30, listWidth, listHeight, (byte) 0, 4);
		GameCanvas.resetTrans(g);
		// The clip matches the ListNew rectangle, so scrolled rows never draw outside the box.
		g.setClip(x + 10, y + 68, width - 20 - rowWidth, listHeight);
		mGraphics.saveCanvas();
		mGraphics.saveCanvas();
		g.translate(0, -infoList.cmx);
		// Rows start 5 pixels below the top of the list.
		drawRows(g, x + 10, y + 73);
		GameCanvas.resetTrans(g);
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);
		if (infoList.maxScroll > 0)
			scrollBar.paint(g);
		if (commands != null) {
			for (int i = 0; i < commands.size(); i++) {
				iCommand button = (iCommand) commands.elementAt(i);
				button.paint(g, button.cmdX, button.cmdY);
			}
		}
	}

	private void drawRows(mGraphics g, int xRow, int yRow) {
		if (infoMember != null) {
			// Draws itemCount rows, each index below itemCount read from items, one rowHeight
			// apart.
			for (int i = 0; i < infoMember.quaNapThe.itemCount; i++) {
				ItemDauGia item = (ItemDauGia) infoMember.quaNapThe.items.elementAt(i);
				item.paintLines(g, xRow + rowWidth, yRow);
				yRow += rowHeight;
			}
		}
	}

	@Override
	public void getInfo() {
		if (parentScreen != null) {
			parentScreen.getInfo();
		}
		super.getInfo();
		infoList.updateScroll();
		scrollBar.update(infoList.cmx, infoList.maxScroll);
	}

	@Override
	public void updateKey() {
		if (commands != null) {
			int nbCommand = commands.size();
			// Left and right move command focus only while GameCanvas.pointerDown is set.
			if (GameCanvas.pointerDown && nbCommand > 0) {
				int oldIndex = commandIndex;
				if (GameCanvas.isActionPressed(0)) {
					commandIndex--;
					GameCanvas.clearActionPressed(0);
				} else if (GameCanvas.isActionPressed(2)) {
					commandIndex++;
					GameCanvas.clearActionPressed(2);
				}
				commandIndex = AvMain.clamp(commandIndex, nbCommand - 1, false);
				// Keeps exactly the focused command's isSelect flag set.
				if (oldIndex != commandIndex && GameCanvas.pointerDown) {
					for (int i = 0; i < nbCommand; i++) {
						iCommand command = (iCommand) commands.elementAt(i);
						if (i == commandIndex) {
							command.isSelect = true;
						} else {
							command.isSelect = false;
						}
					}
				}
			}
		}
		boolean change = false;
		if (GameCanvas.isActionPressed(1)) {
			rowIndex--;
			GameCanvas.clearActionPressed(1);
			change = true;
		} else if (GameCanvas.isActionPressed(3)) {
			rowIndex++;
			GameCanvas.clearActionPressed(3);
			change = true;
		}
		if (change) {
			rowIndex = AvMain.clamp(rowIndex, infoMember.quaNapThe.itemCount - 1, false);
			// Centres the chosen row: rowIndex 3, rowHeight 29 and listHeight 100 give 4 * 29 - 50
			// = 66.
			infoList.setTargetScroll((rowIndex + 1) * rowHeight - listHeight / 2);
		}
		// Key 5 activates the focused command, which is close while only that one is in the list.
		if (GameCanvas.keyDown[5]) {
			GameCanvas.clearKeyHit(5);
			if (commands != null && commandIndex < commands.size()) {
				iCommand command = (iCommand) commands.elementAt(commandIndex);
				command.activate();
			}
		}
		fireCommandKey();
	}

	@Override
	public void updatePointer() {
		super.updatePointer();
		infoList.handleInput();
		if (commands != null) {
			for (int i = 0; i < commands.size(); i++) {
				iCommand p = (iCommand) commands.elementAt(i);
				p.updateTouch();
			}
		}
	}
}
