/**
 * Shows a grid of Item_Drop entries, four to a row, in a centred dialog. For the TYPE_SELECT type
 * it also lets the player pick one entry and confirm sending it as a gift to the target. setup
 * must run before paint or input, because it sets the items, the sizes, the position, the optional
 * scroll list and the commands. Each frame getInfo updates the scroll, then either shrinks the
 * dialog while closing or expands it and handles keys and then the pointer. Command 14 either
 * sends an answer (type 0) or opens a confirmation whose command 16 sends the gift with the
 * selected index.
 */
public final class MsgGiftLogin extends MsgDialog {
	private static byte TYPE_SELECT = 1;
	private int headerHeight = 22;
	private Item_Drop[] items;
	private MainItem target;

	public final void setup(byte type, String title, Item_Drop[] items, String action, MainItem target) {
		this.dialogType = type;
		this.items = items;
		buyString = title;
		this.target = target;
		// wItem is the side of one grid cell in pixels, and the same value is used by setup, paint
		// and the hit tests in updatePointer.
		wItem = 46;
		headerHeight = 22;
		dialogWidth = 212;
		if(dialogWidth > MotherCanvas.screenWidth)
			dialogWidth = MotherCanvas.screenWidth;
		// Fewer than four items narrows the dialog to fit them. For example, 2 items give 2*46+28
		// = 120.
		if(items.length < 4) {
			dialogWidth = items.length * wItem + 28;
		}
		// (n-1)/4+1 is the number of rows, plus one more row for the header. For example, 9 items
		// give (8/4+2)*46+5 = 189, and the result is capped at 200.
		dialogHeight = ((items.length - 1) / 4 + 2) * wItem + 5;
		if(dialogHeight > 200)
			dialogHeight = 200;
		currentWidth = dialogWidth;
		// Centred on the screen; paint uses the same centre.
		xDia = MotherCanvas.halfWidth - dialogWidth / 2;
		yDia = MotherCanvas.halfHeight - dialogHeight / 2 - 5;
		// A scroll list is made only for 12 or more items. For 16 items the height is capped at
		// 200, so s = 200-22-11-10 = 157 and the last argument is 4*46-152 = 32.
		if(items.length / 4 >= 3) {
			// s is the visible height of the list and matches the inner box that paint draws.
			int s = dialogHeight - headerHeight - headerHeight / 2 - 10;
			scrollList = new ListNew(xDia, 10 + headerHeight, dialogWidth, s, ((items.length - 1) / 4 + 1) * wItem - (s - 5), false);
		}
		iCommand cmd = new iCommand(action, 14, 0, this);
		cmdList.addElement(cmd);
		closeCommand = new iCommand(Language.dong, 10, this);
		// For the selection type the close command uses index -1 instead of 10, and both fall
		// through to the superclass handler.
		if(type == TYPE_SELECT)
			closeCommand = new iCommand(Language.dong, -1, this);
		cmdList.addElement(closeCommand);
		// On touch screens the two commands become the left and right soft commands, and the close
		// command is then moved to the dialog's top-right corner as an icon.
		if(GameCanvas.isTouch) {
			cmdLeft = cmd;
			cmdRight = closeCommand;
			closeCommand = AvMain.placeCommand(closeCommand, 2);
		}
		if(GameCanvas.isTouch)
			closeCommand.setCommand(xDia + dialogWidth - 20, yDia + 19, MainTab.closeIcon, Language.NULL);
		AvMain.placeCommand(cmd, 0);
		targetWidth = dialogWidth;
		// -1 means nothing is selected, and commandPointer refuses to confirm while that holds.
		idSelect = -1;
	}

	@Override
	public final void commandPointer(int cmdIndex, int subAction) {
		switch (cmdIndex) {
		case 14:
			if(dialogType == 0)
				GlobalService.gI().sendAnswer((byte) subAction);
			else if(dialogType == TYPE_SELECT) {
				// Guards the items[idSelect] access below and shows a notice instead of a
				// confirmation.
				if(idSelect < 0 || idSelect > items.length - 1) {
					GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.noItemSelected);
					break;
				}
				String message = GameMidlet.formatText(Language.giftMessage, new String[] {
						items[idSelect].name, target.name
				});
				MyVector iCommands = new MyVector();
				// The confirm command routes back to case 16 in this method.
				iCommands.addElement(new iCommand(Language.confirm, 16, this));
				GameCanvas.Start_Normal_DiaLog(message, iCommands, true);
			}
			break;
		case 16:
			// The gift is sent only when a target exists, with idSelect narrowed to a byte, but
			// the dialog closes either way.
			if(target != null)
				GlobalService.gI().sendGift(target.id, target.typeObject, (byte) idSelect);
			GameCanvas.end_Dialog();
			break;
		default:
			super.commandPointer(cmdIndex, subAction);
		}
	}

	@Override
	public final void paint(mGraphics g) {
		AvMain.paintPaper(g, MotherCanvas.halfWidth - currentWidth / 2, yDia, currentWidth, dialogHeight, 0);
		GameCanvas.resetTrans(g);
		// The top of the grid area, which updatePointer also uses for its hit tests.
		int yTemp = yDia + headerHeight + 10;
		g.setColor(-805042);
		g.fillRect(xDia + 20, yDia + 12, dialogWidth - 40, 16);
		AvMain.FontBorderColor(g, buyString, xDia + (dialogWidth / 2), yDia + 15, 2, 6, 5);
		AvMain.drawBoxFrame(g, xDia + 10, yTemp, dialogWidth - 20, dialogHeight - headerHeight - headerHeight / 2 - 10, (byte) 0, 4);
		g.drawRect(MotherCanvas.halfWidth - currentWidth / 2, yTemp + 2, currentWidth, dialogHeight - headerHeight - headerHeight / 2 - 14);
		mGraphics.saveCanvas();
		int t = MotherCanvas.screenWidth;
		mGraphics.resetTransAndroid();
		// Scrolling moves the grid up by cmx pixels.
		if(scrollList != null)
			g.translate(0, -scrollList.cmx);
		for(int i = 0; i < items.length; i++) {
			// Only rows in the visible window are drawn. With cmx = 50, row 0 is skipped and rows
			// from (50+23)/46+4 = 5 onward are skipped.
			if(scrollList != null)
				if(i / 4 < scrollList.cmx / wItem)
					continue;
				else if(i / 4 >= (scrollList.cmx + wItem / 2) / wItem + 4)
					continue;
			int x = xDia + 14;
			int y = yTemp;
			// The cell centre: column and row each step by wItem from an inset origin.
			x += wItem / 2 + (i % 4) * wItem + 2;
			y += wItem / 2 + (i / 4) * wItem + 5;
			Item_Drop item = items[i];
			int c = 1;
			int color = -8628420;
			// Items of kind 1 and the current selection use frame style 2 and a different label
			// colour.
			if(item.kind == 1 || (dialogType == TYPE_SELECT && idSelect == i)) {
				c = 2;
				color = -14689466;
			}
			int x1 = x - wItem / 2;
			int y1 = y - wItem / 2;
			int w1 = wItem - 4;
			int h1 = wItem - 4;
			int np = c;
			// Rounds an odd width or height up to even. With wItem 46 both stay 42.
			int w = w1 + (w1 % 2);
			int h = h1 + (h1 % 2);
			// Clamps the style index so the tables indexed by np are not overrun.
			if(c >= AvMain.frameColorPairs.length)
				np = AvMain.frameColorPairs.length - 1;
			g.setColor(AvMain.barColorSets[np][2]); // inner fill
			g.fillRect(x1 + 2, y1 + 2, w - 4, h - 4);
			int yCornerOffset = 20;
			// Four 5x5 corner pieces are cut from sprites[0]. Each style owns a 20-pixel block of
			// rows, with one corner at each of the offsets 0, 5, 10 and 15.
			g.drawRegion(AvMain.sprites[0], 0, yCornerOffset * np + 0, 5, 5, 0, x1, y1, 0);
			g.drawRegion(AvMain.sprites[0], 0, yCornerOffset * np + 5, 5, 5, 0, x1 + w, y1, 24);
			g.drawRegion(AvMain.sprites[0], 0, yCornerOffset * np + 10, 5, 5, 0, x1, y1 + h, 36);
			g.drawRegion(AvMain.sprites[0], 0, yCornerOffset * np + 15, 5, 5, 0, x1 + w, y1 + h, 40);
			g.setColor(AvMain.barColorSets[np][3]);
			g.fillRect(x1 + 3, y1 + h / 2, w - 6, h / 2 - 4);
			g.fillRect(x1 + 4, y1 + h - 4, w - 8, 1);
			int arcHeight = 6;
			int arcOffset = 12;
			g.drawRegion(AvMain.sprites[1], 0, arcOffset * np + arcHeight * 0, 15, arcHeight, 0, x1 + 3, y1 + 3, 0);
			g.drawRegion(AvMain.sprites[1], 0, arcOffset * np + arcHeight * 1, 15, arcHeight, 0, x1 + w - 3, y1 + h - 3, 40);
			g.setColor(AvMain.barColorSets[np][4]);
			g.fillRect(x1 + 3, y1, w - 6, 1);
			g.fillRect(x1 + 3, y1 + h - 1, w - 6, 1);
			g.fillRect(x1, y1 + 3, 1, h - 6);
			g.fillRect(x1 + w - 1, y1 + 3, 1, h - 6);
			g.setColor(AvMain.barColorSets[np][0]);
			g.fillRect(x1 + 3, y1 + 1, w - 6, 1);
			g.fillRect(x1 + 1, y1 + 3, 1, h - 6);
			g.setColor(AvMain.barColorSets[np][1]);
			g.fillRect(x1 + 3, y1 + h - 2, w - 6, 1);
			g.fillRect(x1 + w - 2, y1 + 3, 1, h - 6);
			// A negative slot leaves only the empty frame drawn.
			if(item.slot >= 0) {
				item.paintFlying(g, x + 3, y - 8);
				// Kind 2 shows a frame icon where other items show their count.
				if(item.kind == 2)
					MsgDialog.frameImage2.drawFrame(4, x - 9, y - 8, 0, 3, g);
				else
					mFont.tahoma_7_white.drawString(g, String.valueOf(item.count), x - 13, y - 12, 2);
				int c1 = color;
				g.setColor(c1);
				// A coloured band at the bottom of the cell holds the item name.
				g.fillRect(x - wItem / 2 + 2, y + wItem / 2 - 15, wItem - 8, 10);
				mFont.tahoma_7_white.drawString(g, item.name, x - 2, y + wItem / 2 - 16, 2);
			}
		}
		// Undoes the scroll translation before the commands are painted, so the commands stay
		// fixed while the grid scrolls.
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);
		for(int i = 0; i < cmdList.size(); i++) {
			iCommand cmd = (iCommand) cmdList.elementAt(i);
			cmd.paint(g, cmd.cmdX, cmd.cmdY);
		}
	}

	@Override
	public final void getInfo() {
		// The scroll keeps animating even while the dialog shrinks.
		if(scrollList != null)
			scrollList.updateScroll();
		if(isClose) {
			shrinkDialog();
			return;
		}
		expandDialog();
		updateKey();
		updatePointer();
	}

	@Override
	public final void updateKey() {
		if(scrollList != null) {
			// Actions 1 and 3 move the scroll target by one text line.
			if(GameCanvas.isActionPressed(1)) {
				GameCanvas.clearActionPressed(1);
				scrollList.setTargetScroll(scrollList.targetScroll - GameCanvas.lineHeight);
			} else if(GameCanvas.isActionPressed(3)) {
				GameCanvas.clearActionPressed(3);
				scrollList.setTargetScroll(scrollList.targetScroll + GameCanvas.lineHeight);
			}
		}
		if(dialogType == TYPE_SELECT) {
			if(GameCanvas.isActionPressed(0)) {
				GameCanvas.clearActionPressed(0);
				// Moving back from -1 lands on 0. Moving forward from -1 also reaches 0, because
				// -1 is below items.length-1.
				if(idSelect > 0)
					idSelect--;
				if(idSelect == -1)
					idSelect = 0;
			} else if(GameCanvas.isActionPressed(2)) {
				GameCanvas.clearActionPressed(2);
				if(idSelect < items.length - 1)
					idSelect++;
			}
		}
		tickInfoHelp();
	}

	@Override
	public final void updatePointer() {
		if(scrollList != null)
			scrollList.handleInput();
		if(dialogType == TYPE_SELECT) {
			// Uses the same cell origin as paint, shifted by the scroll offset, so taps match the
			// drawn cells.
			int yTemp = yDia + headerHeight + 10;
			if(scrollList != null)
				yTemp -= scrollList.cmx;
			for(int i = 0; i < items.length; i++) {
				if(GameCanvas.isPointSelect(xDia + 14 + (i % 4) * wItem + 2,
						yTemp + (i / 4) * wItem + 5, wItem, wItem))
					idSelect = i;
			}
		}
		// The superclass pointer handling runs after the selection test.
		super.updatePointer();
	}
}
