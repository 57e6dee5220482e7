/**
 * Draws a combining panel on top of its parent screen: slot 0 holds the result item, the other
 * slots hold its inputs, and a count multiplier is chosen through an input dialog. Commands arrive
 * in commandPointer, which sends join requests through GlobalService and opens or closes dialogs.
 * While state is STATE_FIX, getInfo advances a two-phase animation each tick. In the first phase
 * the input slots fly into slot 0. Then the screen switches to STATE_SPARE and offers only OK and
 * Cancel. paint and getInfo share the effects vector, and both forward to parentScreen so the
 * screen beneath keeps drawing and updating.
 */
public final class ScreenJoinItem extends mGameCanvas {

	/**
	 * Animation state: keys and touches are ignored while getInfo merges the input slots into slot
	 * 0.
	 */
	final static int STATE_FIX = 1;
	private final static int STATE_NORMAL = 0;
	/**
	 * Reached when the merge animation ends; the command list then holds only cmdOk and cmdCancel.
	 */
	final static int STATE_SPARE = 2;

	/**
	 * Slot contents, indexed like slotPositions; index 0 is the slot the effects fly into and the
	 * item sent in join requests.
	 */
	MainItem[] items;

	int selection;
	/**
	 * One {x, y} pair per slot, giving the slot's top-left corner; the first pair also places the
	 * arrow in STATE_NORMAL.
	 */
	int[][] slotPositions;
	private InputDialog countInput;

	MyVector commandList;

	private MyVector effects = new MyVector((byte) 0);

	iCommand cmdCancel;

	iCommand cmdExtra;

	iCommand cmdSpare;

	iCommand cmdOk;

	int width;
	/** Vertical distance between the input slots (set with the layout). */
	int rowHeight;
	int slotSize;
	int height;
	int x;
	int y;

	int selectedCommand;

	String[] descLines;
	/**
	 * Multiplier applied to every slot's displayed quantity and sent as the join amount; the
	 * animation resets it to 1.
	 */
	short count = 1;
	public static ScreenJoinItem instance;
	int state = STATE_NORMAL;
	/**
	 * Frame counter for the STATE_FIX animation, reset to 0 when the animation ends.
	 */
	private int tick = 0;
	/**
	 * Tick at which the merge animation finishes; 0 means the input effects have not been launched
	 * yet.
	 */
	private int animEnd = 0;

	@Override
	public final void commandPointer(int index, int subIndex) {
		switch (index) {
		// Back: returns to the parent screen, handing it its own parent, or to the game screen
		// when there is no parent.
		case 0:
			if (parentScreen != null) {
				parentScreen.Show(parentScreen.parentScreen);
				return;
			}
			GameCanvas.gameScr.Show();
			return;
		case 1:

			// A non-positive count is rejected before any request is sent.
			if (count <= 0) {
				GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.invalidCount);
				return;
			}
			GameCanvas.end_Dialog();
			GameCanvas.Start_Msg_DiaLog(Language.pleaseWait, true);
			GlobalService.gI().sendJoinItem((byte) 1, (byte) 1, items[0].id, items[0].typeObject, count);
			return;

		case 2:
			if (items[0] == null)
				return;
			short temp;
			// Parse failures and non-positive values fall back to 1. The int is narrowed to short
			// first, so 70000 becomes 4464, while 40000 becomes -25536 and then 1.
			try {
				temp = (short) Integer.parseInt(countInput.tfInput.text);
				if (temp <= 0) {
					temp = 1;
				}
			} catch (Exception e) {
				temp = 1;
			}
			count = temp;
			GameCanvas.end_Dialog();
			return;

		case 3:
			// The confirm command routes back here as index 2, which reads tfInput from the dialog
			// kept in countInput.
			countInput = GameCanvas.Start_Input_Dialog(Language.inputCount, new iCommand(Language.confirm, 2, 0, this),
					Language.joinItemTitle);
			GameCanvas.currentDialog = countInput;
			return;

		case 4:
			GameCanvas.end_Dialog();
			GlobalService.gI().sendJoinItem((byte) 1, (byte) 4, (short) 0, (byte) 0, (short) 0);
			return;

		default:
			super.commandPointer(index, subIndex);
			break;
		}

	}

	@Override
	public final void paint(mGraphics g) {
		// The parent is drawn first so that this panel overlays it.
		if (parentScreen != null) {
			parentScreen.paint(g);
		}
		GameCanvas.resetTrans(g);
		int tempHeight = this.height;
		int y = this.y;
		AvMain.paintPaper(g, MotherCanvas.halfWidth - this.width / 2, y, width, tempHeight, 0);
		Interface_Game.paintNumMess(g, -Interface_Game.xNumMess + 8, -Interface_Game.yNumMess + 3);

		// Clips to the panel's column over the full canvas height, so slots and commands outside
		// that column are cut off.
		g.setClip((MotherCanvas.halfWidth-width/2), 0, width, MotherCanvas.h);
		mGraphics.saveCanvas();
		int canvasW = MotherCanvas.halfWidth;
		int canvasH = MotherCanvas.h;
		mGraphics.resetTransAndroid();

		y += 12;
		g.setColor(-2573687);
		g.fillRect(this.x + 10, y, width - 20, 16);
		y += 3;
		mFont.tahoma_7b_black.drawString(g, Language.joinItemTitle, this.x + this.width / 2, y,
				2);
		y += GameCanvas.lineHeight;

		for (int i = 0; i < descLines.length; i++) {
			mFont.tahoma_7_black.drawString(g, descLines[i], MotherCanvas.screenWidth / 2, y + 10, 2);
			y += GameCanvas.lineHeight;
		}

		// The arrow image is loaded lazily, so it is first drawn on the frame after it loads.
		if (state == STATE_NORMAL) {
			// paint arrow down
			if (AvMain.imgCardBottom == null)
				AvMain.imgCardBottom = mImage.createImage("/interface/muiten.png");
			else
				g.drawImage(AvMain.imgCardBottom, this.x + this.width / 2, (this.slotPositions[0][1] + this.slotSize / 2),
						3);
		}

		// paint slot
		for (int i = 0; i < slotPositions.length; i++) {

			AvMain.drawBoxFrame(g, slotPositions[i][0], slotPositions[i][1], slotSize, slotSize, (byte) 1,
					3);

			// Items flagged removed by the animation keep their frame but are not drawn. The shown
			// quantity is scaled by count: quantity 3 with count 4 shows 12.
			if (items[i] != null && !items[i].removed) {
				items[i].drawItem(g, slotPositions[i][0] + slotSize / 2,
						slotPositions[i][1] + slotSize / 2, slotSize - 1);
				items[i].drawIconFull(g, slotPositions[i][0] + slotSize/2, slotPositions[i][1] + slotSize/2, slotSize, items[i].variant, (short)(items[i].quantity*count));
			}

		}

		if (commandList != null) {
			for (int i = 0; i < commandList.size(); i++) {

				iCommand cmd = (iCommand) commandList.elementAt(i);
				cmd.paint(g,cmd.cmdX,cmd.cmdY);
			}
		}
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);
		// Effects are drawn after the canvas is restored; effects with a negative levelPaint are
		// skipped.
		for (int i = 0; i < effects.size(); i++) {
			MainEffect eff = (MainEffect) effects.elementAt(i);
			if (eff.levelPaint >= 0)
				eff.paint(g);
		}

	}

	@Override
	public final void getInfo() {

		if (parentScreen != null) {
			parentScreen.getInfo();
		}

		// Keys and touches reach this screen only while no dialog is open.
		if (GameCanvas.currentDialog == null) {
			updateKey();
			updatePointer();
		}
		final ScreenJoinItem screen = this;

		if (screen.state == STATE_FIX) {

			screen.tick++;
			// First phase: until the effects launch, the commands stay cleared and count stays at
			// 1. On the first tick divisible by 10 (tick 10), each input slot sends effect 78 to
			// slot 0 and is hidden.
			if (screen.animEnd == 0) {
				screen.commandList.list.removeAllElements();
				count = 1;
				if (screen.tick % 10 == 0) {

					// play sound
					float oldVol = mSound.volume;
					mSound.play();
					float tempVol = mSound.volume;
					mSound.play();

					for (int i = 1; i < screen.slotPositions.length; i++) {
						screen.effects.addElement(GameScreen.createEffect(
								(short) 78,
								0,
								screen.slotPositions[i][0] + screen.slotSize / 2,
								screen.slotPositions[i][1] + screen.slotSize / 2,
								screen.slotPositions[0][0] + screen.slotSize / 2,
								screen.slotPositions[0][1] + screen.slotSize / 2));

						// Every slot from index 1 up must hold an item here, because it is
						// dereferenced without a null check.
						screen.items[i].removed = true;
					}
					// The finish time grows with panel width: at tick 10 with width 160, animEnd
					// is 10 + 11 + 10 = 31.
					screen.animEnd = screen.tick + 11 + screen.width / 2 / 8;
				}
			} else if (screen.tick >= screen.animEnd) {
				// play sound
				float oldVol = mSound.volume;
				mSound.play();

				// Second phase: a single effect 53 plays at slot 0, then the screen enters
				// STATE_SPARE with only the result item shown.
				effects.addElement(GameScreen.createEffect(
						(short) 53,
						0,
						slotPositions[0][0] + slotSize/2,
						slotPositions[0][1] + slotSize/2,
						slotPositions[0][0] + slotSize/2,
						slotPositions[0][1] + slotSize/2
						));
				state = STATE_SPARE;

				screen.tick = 0;
				screen.animEnd = 0;
				count = 1;
				if (screen.items != null && screen.items.length > 0) 
					screen.items[0].removed = false;

				screen.commandList.list.removeAllElements();
				screen.commandList.addElement(screen.cmdOk);
				screen.commandList.addElement(screen.cmdCancel);
				screen.selectedCommand = 0;

				// The touch layout positions only OK, centred at the bottom. The key layout puts
				// OK left of centre, pre-selected, and Cancel to the right.
				if (!GameCanvas.isKeyOrNonTouch()) {
					screen.cmdOk.setCommand(screen.x + screen.width / 2,
							screen.y + screen.height - iCommand.defaultH / 2 - 5, (FrameImage) null, screen.cmdOk.text);
				} else {
					screen.cmdOk.setCommand(screen.x + screen.width / 2 - iCommand.defaultW / 2
							- 10, screen.y + screen.height - 10 - iCommand.defaultH, (FrameImage) null,
							screen.cmdOk.text);
					screen.cmdOk.isSelect = true;
					screen.cmdCancel.setCommand(screen.x + screen.width / 2
							+ iCommand.defaultW / 2 + 10, screen.y + screen.height - 10
							- iCommand.defaultH, (FrameImage) null, screen.cmdCancel.text);
				}

			}
		}

		// Finished effects are removed in place; i is stepped back so the element shifted into
		// this index is not skipped.
		for (int i = 0; i < screen.effects.size(); i++) {
			MainEffect eff = (MainEffect) effects.elementAt(i);
			eff.update();
			if (eff.finished) {
				effects.removeElement(eff);
				i--;
			}
		}
	}

	@Override
	public final void updateKey() {
		// No key handling at all during the merge animation, not even super.updateKey.
		if (state == STATE_FIX) {
			return;
		}

		if (commandList != null) {
			int currentSize = commandList.size();

			if (GameCanvas.isKeyOrNonTouch() && currentSize > 0) {
				int curCommand = selectedCommand;

				if (GameCanvas.isActionPressed(0)) {
					selectedCommand--;
					GameCanvas.clearActionPressed(0);
				} else if (GameCanvas.isActionPressed(2)) {
					selectedCommand++;
					GameCanvas.clearActionPressed(2);
				}

				// Left and right step through the commands. The index is clamped to the list, and
				// landing on a command with empty text falls back to 0.
				selectedCommand = AvMain.clamp(selectedCommand, currentSize - 1, false);
				if (((iCommand) commandList.elementAt(selectedCommand)).text.length() == 0) {
					selectedCommand = 0;
				}
				// The isSelect flags are rewritten only when the selection changed, so only the
				// selected command is highlighted.
				if (curCommand != selectedCommand && GameCanvas.isKeyOrNonTouch()) {
					for (int i = 0; i < currentSize; i++) {
						iCommand cmd = (iCommand) commandList.elementAt(i);
						if (i == selectedCommand) {
							cmd.isSelect = true;
						} else {
							cmd.isSelect = false;
						}
					}
				}
			}

		}

		// Key 5 activates the command at selectedCommand if that index is inside the list.
		if (GameCanvas.keyDown[5]) {
			GameCanvas.clearKeyDown(5);
			if (commandList != null && selectedCommand < commandList.size()) {
				iCommand tempCmd = (iCommand) commandList.elementAt(selectedCommand);
				((iCommand) tempCmd).activate();
			}
		}
		super.updateKey();

	}

	@Override
	public final void updatePointer() {
		// Touches are ignored during the animation.
		if (state == STATE_FIX)
			return;
		if (commandList != null)
			for (int i = 0; i < commandList.size(); i++) {
				((iCommand) commandList.elementAt(i)).updateTouch();
			}
	}

}
