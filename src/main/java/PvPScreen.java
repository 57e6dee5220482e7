/**
 * Modal PvP panel drawn over parentScreen; its own commands live in the commands list, and
 * slideOffset spreads the two avatars apart.
 */
public final class PvPScreen extends mGameCanvas {
	// display properties
	private int panelWidth = 180;
	int panelHeight = 190;
	private int panelX;
	int panelY;
	private int avatarY;
	int selectedIndex;
	/**
	 * Horizontal distance of each avatar from the panel centre; getInfo keeps it between 0 and
	 * panelWidth/4, which is 45 at the default width of 180.
	 */
	int slideOffset;
	/**
	 * A positive value opens the avatars and a negative value closes them; getInfo resets it to 0
	 * once the limit is reached.
	 */
	int slideSpeed;
	// opponent
	public MainObject opponent;
	// wrapped message lines
	private String[] wrappedLines;
	iCommand cmdStart;
	iCommand cmdExit;
	iCommand cmdCancel;
	iCommand cmdNext;
	// list of commands
	MyVector commands = new MyVector();
	public boolean showLeftArrow = false;
	public boolean showRightArrow = false;
	// waiting state
	boolean waiting = false;
	// countdown timer
	long lastSecondTime = 0L;
	/**
	 * getInfo decrements this once per 1000 ms past lastSecondTime, so lastSecondTime should be
	 * set to the current time when a countdown starts; otherwise it ticks every frame until it
	 * catches up with timeNow.
	 */
	short countdownSeconds = 0;
	public short state;

	public static PvPScreen instance;

	public PvPScreen() {
		// center panel horizontally
		this.panelX = MotherCanvas.halfWidth - this.panelWidth / 2;
		// center panel vertically with offset
		this.panelY = MotherCanvas.halfHeight - this.panelHeight / 2 + GameCanvas.menuBarHeight / 2;
		// Avatars sit 78 px below the panel top, and names are drawn 60 px above them.
		this.avatarY = this.panelY + 78;
		cmdStart = new iCommand(Language.pvpStart, 0, this);
		cmdExit = new iCommand(Language.exit, 1, this);
		cmdCancel = new iCommand(Language.pvpCancel, 2, this);
		cmdNext = new iCommand(Language.pvpNext, 3, this);
		// The PvP images are loaded only if any one of the three is missing.
		if (AvMain.imgDivider == null || AvMain.imgArrowLeft == null || AvMain.imgArrowRight == null) {
			LoadImageStatic.loadPvPImages();
		}
	}

	@Override
	public final void resetState() {
		GameCanvas.screenMode = 2;
		GameCanvas.screenState = 2;
	}

	// handle button press
	@Override
	public final void commandPointer(int button, int unused) {
		// The button index matches the ids given to the commands in the constructor: start, exit,
		// cancel and next each send their own PvP code, and exit also switches back to
		// parentScreen, passing it its own parent.
		switch (button) {
			case 0:
				GlobalService.gI().sendPvP((byte) 1);
				return;
			case 1:
				GlobalService.gI().sendPvP((byte) 5);
				if (parentScreen != null) {
					parentScreen.Show(parentScreen.parentScreen);
				}
				return;
			case 2:
				GlobalService.gI().sendPvP((byte) 4);
				return;
			case 3:
				GlobalService.gI().sendPvP((byte) 2);
				return;
		}
	}

	// set message with wrapping
	public final void setMessage(String text) {
		// Wraps at panelWidth - 10, which is 170 px with the default width.
		this.wrappedLines = mFont.tahoma_7_black.split(text, this.panelWidth - 10);
	}

	// draw the PvP screen
	@Override
	public final void paint(mGraphics g) {
		// The parent screen is painted first so that this panel overlays it.
		if (parentScreen != null) {
			parentScreen.paint(g);
		}
		GameCanvas.resetTrans(g);
		// background panel
		AvMain.drawFramedPanel(g,
				this.panelX - 12, this.panelY - 20,
				this.panelWidth + 24, this.panelHeight + 25,
				2);
		// draw player avatar and name
		GameScreen.player.paintAvatar(g,
				this.panelX + this.panelWidth / 2 - this.slideOffset,
				this.avatarY, true);
		mFont.tahoma_7_black.drawString(g,
				GameScreen.player.name,
				this.panelX + this.panelWidth / 2 - this.slideOffset,
				this.avatarY - 60,
				2);
		// draw opponent
		if (this.opponent != null) {
			this.opponent.paintAvatar(g,
					this.panelX + this.panelWidth / 2 + this.slideOffset,
					this.avatarY, true);
			mFont.tahoma_7_black.drawString(g,
					this.opponent.name,
					this.panelX + this.panelWidth / 2 + this.slideOffset,
					this.avatarY - 60,
					2);
		} else if (this.slideOffset == this.panelWidth / 4 || this.slideSpeed != 0) {
			g.drawImage(AvMain.imgDivider,
					this.panelX + this.panelWidth / 2 + this.slideOffset,
					this.avatarY + 2,
					33);
		}
		// The left arrow appears once the avatars have spread more than 12 px.
		if (this.slideOffset > 12) {
			g.drawImage(AvMain.imgArrowLeft,
					this.panelX + this.panelWidth / 2,
					this.avatarY - 24,
					3);
		}
		if (this.showLeftArrow) {
			g.drawImage(AvMain.imgArrowRight,
					this.panelX + this.panelWidth / 2 - this.slideOffset - 20,
					this.avatarY,
					33);
		}
		if (this.showRightArrow) {
			// If the arrow image is missing, it is loaded on this frame and drawn from the next
			// frame on.
			if (AvMain.imgArrowRight == null) {
				LoadImageStatic.loadPvPImages();
			} else {
				g.drawImage(AvMain.imgArrowRight,
						this.panelX + this.panelWidth / 2 + this.slideOffset + 20,
						this.avatarY,
						33);
			}
		}
		int drawY = this.avatarY + GameCanvas.lineHeight / 2;
		mFont.tahoma_7_black.drawString(g,
				Language.pvpPoint + GameScreen.player.pvpPoint,
				this.panelX + 10,
				drawY,
				0);
		drawY += GameCanvas.lineHeight;
		mFont.tahoma_7_black.drawString(g,
				Language.pvpRecord
						+ GameScreen.player.pvpRecord[0] + "/"
						+ GameScreen.player.pvpRecord[1],
				this.panelX + 10,
				drawY,
				0);
		drawY += GameCanvas.lineHeight;
		// draw message lines
		if (wrappedLines != null) {
			for (int i = 0; i < wrappedLines.length; i++) {
				String line = wrappedLines[i];
				// While waiting, one to three dots cycle over every 20 ticks, and ticks 15 to 19
				// add none; e.g. gameTick 47 gives 7, so the line ends with "..".
				if (waiting) {
					if (GameCanvas.gameTick % 20 < 5)
						line = line + ".";
					else if (GameCanvas.gameTick % 20 < 10)
						line = line + "..";
					else if (GameCanvas.gameTick % 20 < 15)
						line = line + "...";
				}
				// Remaining seconds are appended only to the last line, e.g. " 5s.".
				if (countdownSeconds > 0 && i == wrappedLines.length - 1) {
					line = line + " " + countdownSeconds + "s.";
				}
				mFont.tahoma_7_black.drawString(g,
						line,
						this.panelX + this.panelWidth / 2,
						drawY,
						2);
				drawY += GameCanvas.lineHeight;
			}
		}
		Interface_Game.paintPanelMode(g,
				MotherCanvas.halfWidth - Interface_Game.barWidth / 2,
				0 + GameScreen.h12plus,
				false,
				1);

		// draw command buttons
		for (int i = 0; i < commands.size(); i++) {
			iCommand cmd = (iCommand) commands.elementAt(i);
			cmd.paint(g, cmd.cmdX, cmd.cmdY);
		}
	}

	// update screen state each frame
	@Override
	public final void getInfo() {
		// The parent's per-frame update runs before this screen's own animation.
		if (parentScreen != null) {
			parentScreen.getInfo();
		}
		// smooth slide animation
		if (this.slideSpeed > 0) {
			// The offset can overshoot by less than one step before snapping, e.g. speed 10 goes
			// from 40 to 50 and the next frame sets 45.
			if (this.slideOffset < this.panelWidth / 4) {
				this.slideOffset += this.slideSpeed;
			} else {
				this.slideSpeed = 0;
				this.slideOffset = this.panelWidth / 4;
			}
		} else if (this.slideSpeed < 0) {
			if (this.slideOffset > 0) {
				this.slideOffset += this.slideSpeed;
			} else {
				this.slideOffset = 0;
				this.slideSpeed = 0;
			}
		}
		// countdown update
		if (countdownSeconds > 0 && GameCanvas.timeNow - lastSecondTime > 1000L) {
			countdownSeconds--;
			lastSecondTime += 1000L;
		}
	}

	// handle input and command selection
	@Override
	public final void updateKey() {
		// Without touch, actions 0 and 2 move the selection and it is clamped to the command
		// range; isSelect flags are rewritten only when the index actually changed. Key 5 then
		// activates the selected command if the index is still within range.
		int cmdCount = commands.size();
		if (!GameCanvas.isTouch && cmdCount > 0) {
			int prev = selectedIndex;
			if (GameCanvas.isActionPressed(0)) {
				selectedIndex--;
				GameCanvas.clearActionPressed(0);
			} else if (GameCanvas.isActionPressed(2)) {
				selectedIndex++;
				GameCanvas.clearActionPressed(2);
			}
			selectedIndex = AvMain.clamp(selectedIndex, cmdCount - 1, false);
			if (prev != selectedIndex && GameCanvas.isKeyOrNonTouch()) {
				for (int i = 0; i < cmdCount; i++) {
					iCommand cmd = (iCommand) commands.elementAt(i);
					if (i == selectedIndex) {
						cmd.isSelect = true;
					} else {
						cmd.isSelect = false;
					}
				}
			}
		}
		// trigger command on OK
		if (GameCanvas.keyDown[5] && selectedIndex < commands.size()) {
			((iCommand) commands.elementAt(selectedIndex)).activate();
			GameCanvas.clearKeyDown(5);
		}
		super.updateKey();
	}

	// update command pointers
	@Override
	public final void updatePointer() {
		// Each command handles its own touch before the base class processes the pointer.
		for (int i = 0; i < commands.size(); i++) {
			((iCommand) commands.elementAt(i)).updateTouch();
		}
		super.updatePointer();
	}
}
