/**
 * Runs a quick-command side panel, kept as one shared instance, that slides in from the left edge
 * and lists icon-and-caption commands. open() filters commandIconMap into iCommand rows that
 * target this menu, then registers the panel with GameCanvas. updateMenu() moves offsetX toward 0
 * each tick while input is handled, or away once isClosing is set, hiding the panel after it
 * passes -width. paint() and updatePointer() both use the ListNew scroll position cmx to place
 * rows and to map taps to them. commandPointer() turns a chosen command id into the matching
 * game-screen action or sub-menu.
 */
public final class QuickMenu extends Menu {
	private static QuickMenu instance;
	public static FrameImage[] icons;
	public static mImage imgBg, imgArrow;
	private ListNew list;
	private boolean isClosing = false;
	/** Left soft key while open: starts the slide-out (command id -1). */
	private iCommand cmdNull;
	private int scrollSpeed = 10, offsetX;
	// pairs of { command id, icon index }
	private static int[][] commandIconMap = { { 16, 10 }, { 0, 0 }, { 12, 12 }, { 7, 7 }, { 2, 2 }, { 15, 15 },
			{ 13, 16 }, { 3, 3 }, { 5, 5 }, { 6, 6 }, { 9, 8 }, { 11, 11 }, { 8, 9 } };
	/**
	 * Colours come in pairs per arrow frame: entry 2·frame is the outer edge line and 2·frame+1
	 * the inner one.
	 */
	private int[] colors = new int[] { -7387904, -1, -1, -5360 };

	/**
	 * Returns icons[id] when that slot exists and is non-null, otherwise icons[v] when v is in
	 * range (which may itself be null), else null; e.g. for the pair {16, 10} it tries icons[10]
	 * and then icons[16].
	 */
	private static FrameImage layIcon(int id, int v) {
		if (icons != null && id >= 0 && id < icons.length && icons[id] != null)
			return icons[id];
		else if (icons != null && v >= 0 && v < icons.length)
			return icons[v];
		else
			return null;
	}
	public static QuickMenu getInstance() {
		if (instance == null)
			instance = new QuickMenu();
		return instance;
	}

	public void open() {
		reset();
		isClosing = false;
		cmdNull = new iCommand(Language.NULL, -1, this);
		if (GameCanvas.isKeyOrNonTouch())
			this.selected = 0;
		else
			this.selected = -1;
		items = new MyVector();
		for (int i = 0; i < commandIconMap.length; i++) {
			// Id 6 is listed only when the player has items, and id 10 only when potionList is
			// set; the other ids tested here pass unconditionally.
			if (commandIconMap[i][0] <= 5
					|| (commandIconMap[i][0] == 6 && Player.listItems.size() > 0)
					|| commandIconMap[i][0] == 7
					|| commandIconMap[i][0] == 8
					|| commandIconMap[i][0] == 9
					|| commandIconMap[i][0] == 12
					|| commandIconMap[i][0] == 11
					|| (commandIconMap[i][0] == 10 && GameScreen.player.potionList != null)
					|| commandIconMap[i][0] == 13
					|| commandIconMap[i][0] == 14
					|| commandIconMap[i][0] == 15
					|| commandIconMap[i][0] == 16
			) {
				iCommand cmd = new iCommand(
						(commandIconMap[i][0] >= 0 && commandIconMap[i][0] < Language.quickMenuCaptions.length)
								? Language.quickMenuCaptions[commandIconMap[i][0]]
								: Language.chon, commandIconMap[i][0], this);
				cmd.setCaption(layIcon(commandIconMap[i][1], commandIconMap[i][0]));
				items.addElement(cmd);
			}
		}
		width = 60;
		// The strip starts 40 px left of its resting place, so at scrollSpeed 10 updateMenu brings
		// offsetX to exactly 0 in four ticks.
		offsetX = -40;
		itemHeight = 50;
		x = 0;
		// With blackScreen the strip rests 30 px in, and paint fills the gap with a second
		// background column 60 px further left.
		if (GameCanvas.blackScreen)
			x = 30;
		y = 0;
		// The fifth argument is how far the rows overflow the screen, e.g. 13 rows × 50 − 320 =
		// 330; it is negative when all rows fit.
		list = new ListNew(x, y, itemHeight, MotherCanvas.h,
				items.size() * itemHeight - MotherCanvas.h, true);
		resetDrag();
		open = true;
		GameCanvas.setMenuPanel(getInstance());
		cmdLeft = cmdNull;
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case -1:
			isClosing = true;
			break;
		case 0:
			MyVector vKyNangMagic = new MyVector();
			vKyNangMagic.addElement(GameCanvas.gameScr.cmdCharInfo);
			vKyNangMagic.addElement(GameCanvas.gameScr.cmdCharSkill);
			GameCanvas.menu.startAt(vKyNangMagic, 2, Language.charMenuTitle);
			break;
		case 1:
			GameCanvas.gameScr.cmdCharSkill.activate();
			break;
		case 2:
			GameCanvas.gameScr.cmdCharStats.activate();
			break;
		case 3:
			MyVector vMessage = new MyVector();
			vMessage.addElement(GameCanvas.gameScr.cmdMessages);
			vMessage.addElement(GameCanvas.gameScr.cmdChat);
			GameCanvas.menu.startAt(vMessage, 2, Language.messageMenuTitle);
			break;
		case 4:
			GameCanvas.gameScr.cmdChat.activate();
			break;
		case 5:
			GameCanvas.gameScr.cmdMembers.activate();
			break;
		case 6:
			GameCanvas.gameScr.cmdItems.activate();
			break;
		case 7:
			GameCanvas.gameScr.cmdNews.activate();
			break;
		case 8:
			GameCanvas.gameScr.cmdQuest.activate();
			break;
		case 9:
			GameCanvas.gameScr.cmdQuestReward.activate();
			break;
		case 10:
			GameCanvas.gameScr.cmdAutoPotion.activate();
			break;
		case 11:
			GameCanvas.end_Dialog();
			GameCanvas.gameScr.cmdDuelRequest.activate();
			break;
		case 12:
			GameCanvas.gameScr.cmdTitle.activate();
			break;
		case 13:
			DanhHieuMsg.gI().sendMsg((byte) 1, (short) 0);
			break;
		case 14:
			GameCanvas.gameScr.cmdMinigame.activate();
			break;
		case 15:
			GameCanvas.gameScr.cmdGift.activate();
			break;
		case 16:
			DanhHieuMsg.gI().sendMsg((byte) 0, (short) 0);
			break;
		}
	}

	@Override
	public void paint(mGraphics g) {
		GameCanvas.resetTrans(g);

		int n1 = this.x + this.offsetX; // Off-Set To X
		// The background is tiled every width pixels, and <= adds one partial tile at the
		// bottom. With h = 320, tiles 0..5 cover 360 px.
		for (int i = 0; i <= MotherCanvas.h / width; i++) {
			g.drawImage(imgBg, n1, i * width, 0);
		}

		if (GameCanvas.blackScreen) {
			for (int i = 0; i <= MotherCanvas.h / width; i++) {
				g.drawImage(imgBg, n1 - 60, i * width, 0);
			}
		}

		int frame = 0;
		// Frame 0 is used only when fully slid in; any nonzero offset, sliding in or out, selects
		// frame 1, the second 24 px row of imgArrow.
		if (offsetX != 0) {
			frame = 1;
		}
		g.drawRegion(imgArrow, 0, frame * 24, 13, 24, 0, n1 + width, MotherCanvas.h / 2 - 12, 0);
		g.setColor(colors[frame << 1]);
		// Each edge line is split around the 24 px arrow centred on the screen's middle: the outer
		// line leaves a 24 px gap and the inner one a 22 px gap.
		g.fillRect(n1 + width + 1, 0, 1, MotherCanvas.h / 2 - 12);
		g.fillRect(n1 + width + 1, MotherCanvas.h / 2 + 12, 1, MotherCanvas.h / 2 - 12);
		g.setColor(colors[(frame << 1) + 1]);
		g.fillRect(n1 + width, 0, 1, MotherCanvas.h / 2 - 11);
		g.fillRect(n1 + width, MotherCanvas.h / 2 + 11, 1, MotherCanvas.h / 2 - 11);
		// The translation stays in place after drawing the rows; paint starts with resetTrans.
		g.translate(0, -list.cmx);
		for (int i = 0; i < items.size(); i++) {
			iCommand cmd = (iCommand) items.elementAt(i);
			int zoom = 0;
			// The selected row's icon shows the frame after beginframe; when nframe is 1, zoom %
			// nframe is 0, so it looks the same as an unselected row.
			if (selected == i)
				zoom = 1;
			int x = n1 + width / 2;
			int y = this.y + this.itemHeight / 2 + i * this.itemHeight - 5;

			cmd.fraImgCaption.drawFrame(cmd.beginframe + (zoom % cmd.nframe), x, y, 0, 3, g);

			mFont.tahoma_7_white.drawString(g, cmd.text,
					n1 + width / 2, (this.y + this.itemHeight / 2 + 7) + i * this.itemHeight, 2);
		}
	}

	@Override
	public void updateMenu() {
		// The menu slides in until offsetX reaches 0. When closing, it slides out and hides once
		// it is past -width (-60).
		if (!isClosing) {
			if (this.offsetX < 0)
				this.offsetX += scrollSpeed;
			this.list.updateScroll();
			updatePointer();
		} else {
			this.offsetX -= scrollSpeed;
			// From 0, seven ticks take offsetX to -70, the first value below -60.
			if (offsetX < -width)
				open = false;
		}
	}

	@Override
	public void updatePointer() {
		if (GameCanvas.isPointerSelect) {
			// The hit area is itemHeight wide and screen tall from x. A tap outside it starts
			// the slide-out.
			if (!GameCanvas.isPoint(x, y, itemHeight, MotherCanvas.h))
				isClosing = true;
			else {
				// Adds the scroll offset so a tap maps to a row in list coordinates; e.g. cmx 100
				// and pointerY 130 give (100 + 130) / 50 = row 4.
				int idx = (this.list.cmx + GameCanvas.pointerY) / this.itemHeight;
				if (idx >= 0 && idx < items.size()) {
					iCommand call = (iCommand) items.elementAt(idx);
					call.activate();
					open = false;
				}
			}
		}
		this.list.handleInput();
		super.updatePointer();
	}

	@Override
	public void updateKey() {
		int oldSelected = this.selected;
		if (GameCanvas.isActionPressed(0) || GameCanvas.isActionPressed(1)) {
			this.selected--;
			GameCanvas.clearActionPressed(0);
			GameCanvas.clearActionPressed(1);
		} else if (GameCanvas.isActionPressed(2) || GameCanvas.isActionPressed(3)) {
			this.selected++;
			GameCanvas.clearActionPressed(2);
			GameCanvas.clearActionPressed(3);
		}
		this.selected = AvMain.clamp(this.selected, items.size() - 1, false);
		if (GameCanvas.keyHit[5]) {
			GameCanvas.clearKeyHit(5);
			if (this.selected < items.size() && this.selected >= 0) {
				((iCommand) items.elementAt(this.selected)).activate();
				open = false;
			}
		}
		if (oldSelected != this.selected && GameCanvas.isKeyOrNonTouch())
			this.list.setTargetScroll((this.selected + 1) * itemHeight - MotherCanvas.h / 2);
		fireCommandKey();
	}
}
