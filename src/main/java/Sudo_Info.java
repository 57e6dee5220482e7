/**
 * Paints a scrollable info panel in three framed sections: a player header with the avatar, a
 * basic block built from the first four entries of the shared vecInfo, and an extra list of the
 * entries from index 4 on. It also turns key and touch input into server requests. layout must run
 * before paint or any input handling, because it sets rowHeight, builds the ListNew whose cmx
 * gives the scroll offset, and creates the three commands. Key selection moves through sections 0
 * to 3, and each section's command and each tap zone first check Player.clanState and the player's
 * stats. Confirmed commands arrive in commandPointer, which sends a GlobalService request or opens
 * an InputDialog whose confirm command comes back as index 4.
 */
public final class Sudo_Info extends ChatDetail {

	/**
	 * Holds the most recently constructed panel, since every constructor call overwrites it.
	 */
	public static Sudo_Info instance;
	/**
	 * Shared by every instance; paint casts entries 0 to 3 to MainInfoItem for the basic block and
	 * lists the rest as the extra section.
	 */
	public static MyVector vecInfo = new MyVector();
	private int[] widths;
	private static mFont fontLabel;
	private iCommand cmdInput;
	private iCommand cmdPrimary;
	private iCommand cmdSecondary;
	private InputDialog tfInput;
	/**
	 * Value out of 100 drawn as the bar beside the fourth basic entry.
	 */
	public short progress = 0;
	/**
	 * Number of extra rows counted in buildList, the height of the extra bubble and the height of
	 * the input tap zone.
	 */
	private int countLabel = 2;
	// scroll offset, in rows, of each selectable section
	private int[] SECTION_MAP = {0, 4, 8, 16, 20, 20};

	public Sudo_Info(String caption) {
		super(caption, (byte)5);
		instance = this;
	}

	@Override
	public final void commandPointer(int index, int subIndex) {
		switch (index) {
		case 1:
			GlobalService.gI().sendRequest((byte)6, Language.NULL, 1, (byte)0);
			break;
		case 2:
			tfInput = new InputDialog();
			tfInput.show(Language.inputTitle, new iCommand(Language.input, 4, this), false, Language.inputHint);
			GameCanvas.setCurrentDialog(tfInput);
			break;

		case 3:
			GlobalService.gI().sendRequest((byte)13,	Language.NULL, 0, (byte)0);
			break;
		case 4: // input dialog confirmed
			// tfInput is assigned only in case 2, so case 4 relies on that dialog having been
			// opened first.
			String name = tfInput.tfInput.text;
			// An empty name sends nothing, but the dialog is still closed.
			if (name.length() > 0) {
				GlobalService.gI().sendRequest((byte)5, name, 0, (byte)0);
			}
			GameCanvas.end_Dialog();
			break;
		}
	}

	@Override
	public final void layout(int x, int y, int w, int h, int padding, int height) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.marginX = padding;
		this.marginY = height;
		// Every row position in paint, buildList and updatePointer is a multiple of this height.
		rowHeight = GameCanvas.lineHeight + 4;
		fontLabel = mFont.tahoma_7_white;
		mFont valueFont = mFont.tahoma_7_black;
		int len = Language.infoLabels.length;
		widths = new int[len];
		for (int i = 0; i < Language.infoLabels.length; i++) {
			widths[i] = fontLabel.getWidth(Language.infoLabels[i]);
		}
		// buildList reads x, y, w, h and rowHeight, so it must come after they are set above.
		buildList();
		selectedIndex = 0;
		cmdPrimary = new iCommand(Language.choose, 1, this);
		cmdInput = new iCommand(Language.input, 2, this);
		cmdSecondary = new iCommand(Language.apply, 3, this);
	}

	public final void buildList() {
		int detailCount = 3;
		// For example, with 5 labels and 3 options, maxRows is 5 + 3 + 3 = 11, and adding
		// countLabel - 1 makes it 12; with rowHeight 14 the content is 168 px, and the ListNew
		// scroll range becomes 168 + 5 - h.
		int maxRows = Language.infoLabels.length + detailCount + Language.infoOptions.length;
		countLabel  = 2;
		if (countLabel  < 2) {
			countLabel  = 2;
		}
		maxRows += (countLabel  - 1);
		int visibleHeight = maxRows * rowHeight;
		list = new ListNew(x, y, w, h, visibleHeight + 5 - h,
				true);
	}

	@Override
	public final void paint(mGraphics g) {
		g.setClip(x - marginX, y - 2,   w + (marginX << 1), h + 2);
		mGraphics.saveCanvas();
		mGraphics.resetTransAndroid();
		// Everything drawn below is shifted up by the list's scroll offset, until the canvas is
		// restored.
		g.translate(0, -list.cmx);
		int startY = y;
		int startX = x + 2;
		int sectionH = rowHeight * 6;
		paintBubble(g, (byte)3, (byte)-1, 0, sectionH, startY,
				selectedIndex == 0);
		g.drawRegion(AvMain.imagex, 0, 0, 51, 20, 0, x + w / 2 - 51,
				startY + 1, 0);
		g.drawRegion(AvMain.imagex, 0, 0, 51, 20, 2, x + w / 2,
				startY + 1, 0);
		mFont.tahoma_7b_black.drawString(g, Language.playerTitle, startX + w
				/ 2, startY + 3, 2);
		// Skips the title row, so that the avatar frame and body are drawn below it.
		startY += rowHeight + 2;
		AvMain.drawBoxFrame(g, startX + (w / 2) - 30, startY, 60, 66, (byte)0,
				4);
		Player player = GameScreen.player;
		player.drawBody(g, startX + w / 2, startY + 40
				+ (GameScreen.player.hOne / 4) + 5, true);
		mFont.tahoma_7b_black.drawString(g, GameScreen.player.name, startX
				+ w / 2, startY + 72, 2);
		startY += rowHeight * 5;
		paintBubble(g, (byte)0, (byte)-1, 0, rowHeight * 5, startY,
				selectedIndex == 1);
		g.drawRegion(AvMain.imagex, 0, 20, 51, 20, 0, x + w / 2
				- 51, startY + 1, 0);
		g.drawRegion(AvMain.imagex, 0, 20, 51, 20, 2, x + w / 2,
				startY + 1, 0);
		mFont.tahoma_7b_black.drawString(g, Language.basicTitle, startX
				+ w / 2, startY + 3, 2);
		startY += rowHeight + 2;
		// Whenever the vector is non-empty, entries 0 to 3 are read: entry 0 in bold, entry 1 with
		// its value at x + 80, entry 2 as a label only, and entry 3 with the progress bar.
		if(vecInfo.size()>0){
			for (int i = 0; i < 4; i++) {
				MainInfoItem item = (MainInfoItem) vecInfo.elementAt(i);
				if (i==0) {
					mFont.tahoma_7b_black.drawString(g, item.label,
							startX + 5, startY, 0);
				}else if(i==1){
					mFont.tahoma_7_white.drawString(g, item.label, startX + 5,
							startY, 0);
					mFont.tahoma_7_black.drawString(g, String.valueOf(item.value),
							startX + 80, startY, 0);
				}
				else if(i==2){
					mFont.tahoma_7_white.drawString(g, item.label, startX + 5,
							startY, 0);
				}else {
					mFont.tahoma_7_black.drawString(g, item.label, startX + 5, startY, 0);					
					Interface_Game.paintBar(g, (byte)2,progress,100, x+w/3,
							startY, 0, (marginX << 1) + 2,
							(w / 5) * 3, 1, false, 0, false, 0);
				}
				startY += rowHeight;
			}
		}
		// With countLabel 2, this bubble is rowHeight * 5 tall.
		paintBubble(g, (byte)1, (byte)-1, 0, rowHeight * ((countLabel  << 1) + 1),
				startY, selectedIndex == 3);
		g.drawRegion(AvMain.imagex, 0, 40, 51, 20, 0, x + w / 2 - 51,
				startY + 1, 0);
		g.drawRegion(AvMain.imagex, 0, 40, 51, 20, 2, x + w / 2,
				startY + 1, 0);
		mFont.tahoma_7b_black.drawString(g, Language.extraTitle, startX
				+ w / 2, startY + 3, 2);
		startY += rowHeight + 2;
		if (vecInfo.size() >= 4) {
			for (int i = 4; i < vecInfo.size(); i++) {
				MainInfoItem item = (MainInfoItem) vecInfo.elementAt(i);
				mFont.tahoma_7b_black.drawString(g, "- " + item.label,startX + 5, startY, 0);
				startY += rowHeight;
			}
		}
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		super.paint(g);
	}

	@Override
	public final void getInfo() {
		list.updateScroll();
	}

	@Override
	public final void updatePointer() {
		list.updateScroll();
		if (!GameCanvas.isPointerSelect) {
			return;
		}
		if (!GameCanvas.isPoint(x, y, w, h)) {
			return;
		}
		int offsetY = (Language.infoLabels.length + 1 + Language.infoOptions.length + 1)
				* rowHeight;
		int MIN_WIDTH = countLabel  + 1;
		if (GameCanvas.isPointer(x, offsetY - list.cmx + y, w,
				MIN_WIDTH * rowHeight)) {
			if (Player.clanState == 0 || Player.clanState == 1) {
				cmdInput.activate();
				GameCanvas.isPointerSelect = false;
			}
		}
		int startY = 4 * rowHeight;
		if (GameCanvas.isPointer(x, startY - list.cmx + y, w, 5
				* rowHeight)) {
			if (Player.clanState == 0 && GameScreen.player.stats[0] > 0) {
				cmdSecondary.activate();
				GameCanvas.isPointerSelect = false;
			}
		}
		int listStartY = (Language.infoLabels.length + 2) * rowHeight;
		if (GameCanvas.isPointer(x, listStartY - list.cmx + y, w,
				Language.infoOptions.length * rowHeight)) {
			if (GameScreen.player.stats[1] > 0 && Player.clanState == 0) {
				int offsetY2 = GameCanvas.pointerY
						- (listStartY - list.cmx + y);
				// With rowHeight 14, a tap 30 px below the option zone's top gives row 2, which
				// sends option 2.
				offsetY2 = offsetY2 / rowHeight;
				if (offsetY2 >= 0 && offsetY2 < Language.infoOptions.length) {
					GlobalService.gI().sendRequest((byte)6,	Language.NULL, 1, (byte)offsetY2);
				}
				// The tap is consumed whenever the state checks pass, even when the row falls
				// outside the options.
				GameCanvas.isPointerSelect = false;
			}
		}
	}

	@Override
	public final void updateKey() {
		int temp = selectedIndex;
		if (selectedIndex == 2) {
			byte state = Player.clanState;
		}
		if (GameCanvas.keyDown[2]) {
			GameCanvas.clearKeyHit(2);
			if (selectedIndex > 0) {
				selectedIndex--;
			}
		} else if (GameCanvas.keyDown[8]) {
			GameCanvas.clearKeyHit(8);
			if (selectedIndex < 3) {
				selectedIndex++;
			}
		}
		if (temp != selectedIndex) {
			int offSet = 0;
			if (selectedIndex >= 0 && selectedIndex < SECTION_MAP.length) {
				// For example, moving to section 1 with rowHeight 14 and h 160 targets 4 * 14 - 40
				// = 16.
				offSet = SECTION_MAP[selectedIndex] * rowHeight - h / 4;
			}
			if (selectedIndex == 0) {
				offSet = 0;
			}
			if (selectedIndex == 3) {
				offSet = list.maxScroll;
			}
			list.setTargetScroll(offSet);
		}
		if (temp != selectedIndex) {
			// Cleared first, so section 0, or a section whose state checks fail, shows no left
			// command.
			cmdLeft = null;
			if (selectedIndex == 2 && GameScreen.player.stats[1] > 0
					&& Player.clanState == 0) {
				cmdLeft = cmdPrimary;
			} else if (selectedIndex == 1 && GameScreen.player.stats[0] > 0
					&& Player.clanState == 0) {
				cmdLeft = cmdSecondary;
			} else if (selectedIndex == 3
					&& (Player.clanState == 0 || Player.clanState == 1)) {
				cmdLeft = cmdInput;
			}
		}
		super.updateKey();
	}

}
