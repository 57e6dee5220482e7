/**
 * Shows a scrollable dialog of matches stacked one under another, each item wItem pixels tall,
 * with a banner frame chosen by match.type, a star, and its names split into a left (green) column
 * and a right (red) column. Type 2 puts a Language.bang label above each name; other types stack
 * names 30 pixels apart, and style 0 or 1 draws the left or right column with a bordered font. A
 * divider separates each match from the next. Each frame, getInfo updates the scroll, then
 * pointer, then keys: up and down move idSelect and scroll toward it. A tap outside the dialog or
 * command -1 closes it.
 */
public final class MsgTableMatch extends MsgDialog {
	MyVector matches = new MyVector((byte) 0);

	@Override
	public void commandPointer(int i, int j) {
		switch (i) {
		case -1:
			GameCanvas.end_Dialog();
			break;
		}
	}

	@Override
	public void paint(mGraphics g) {
		AvMain.drawPanelAlt(g, xDia, yDia, dialogWidth, dialogHeight);
		g.fillRoundRect(xDia + 10, yDia + 8, dialogWidth - 20, dialogHeight - 16);
		mGraphics.saveCanvas();
		mGraphics.saveCanvas();
		// Shifts everything drawn below up by the list's scroll offset, so items scroll inside the
		// dialog.
		g.translate(0, -scrollList.cmx);
		int yItem = yDia;
		int xHeader = xDia + 5;

		for (int i = 0; i < matches.size(); i++) {
			InfoMatch match = (InfoMatch) matches.elementAt(i);
			AvMain.frameBanner.drawFrame(match.type, xHeader + dialogWidth / 2, yItem + 20, 0, 3, g);
			int count = match.names.length;
			// Type 1 banners start their text 15 pixels higher than other types.
			int linePos = yItem + 20 + 30;
			if (match.type == 1) {
				linePos = yItem + 35;
			}
			g.drawImage(AvMain.imgStar, xHeader + dialogWidth / 2, yItem + wItem / 2 + 18, 3);
			// the first half of the texts goes to the left column, the rest to the right one
			for (int j = 0; j < count; j++) {

				if (match.type == 2) {
					if (j < count / 2) {
						mFont.tahoma_7_green.drawString(g, Language.bang, xHeader + dialogWidth / 4,
								linePos - GameCanvas.lineHeight / 2, 2);
						mFont.tahoma_7_green.drawString(g, match.names[j], xHeader + dialogWidth / 4, linePos + GameCanvas.lineHeight / 2, 2);
					} else {
						mFont.tahoma_7_red.drawString(g, Language.bang, xHeader + dialogWidth / 4 * 3,
								linePos - GameCanvas.lineHeight / 2, 2);
						mFont.tahoma_7_red.drawString(g, match.names[j], xHeader + dialogWidth / 4 * 3, linePos + GameCanvas.lineHeight / 2, 2);

					}

				} else {
					if (j < count / 2) {
						if (match.style == 0) {
							// With count 4, count / 2 is 2, so j 0 and 1 fill the left column at
							// linePos and linePos + 30, and j 2 and 3 fill the right column at the
							// same two heights.
							AvMain.FontBorderColor(g, match.names[j], xHeader + dialogWidth / 4, linePos + 30 * (j % (count / 2)), 2, 6, 7);
						} else {
							mFont.tahoma_7_green.drawString(g, match.names[j], xHeader + dialogWidth / 4, linePos + 30 * (j % (count / 2)), 2);
						}
					} else {
						if (match.style == 1) {

							AvMain.FontBorderColor(g, match.names[j], xHeader + dialogWidth / 4 * 3, linePos + 30 * (j % (count / 2)), 2, 4, 7);
						} else {
							mFont.tahoma_7_red.drawString(g, match.names[j], xHeader + dialogWidth / 4 * 3, linePos + 30 * (j % (count / 2)), 2);
						}
					}
				}
			}
			if (i < matches.size() - 1) {
				// divider between two matches, the last piece is cut to 38 pixels
				for (int j = 0; j < 3; j++) {
					if (j == 2) {
						g.drawRegion(AvMain.imgDivider, 0, 0, 38, 5, 0, xHeader + dialogWidth / 2 - 60 + 40 * 2,
								yItem + wItem + 4, 0);
					} else {
						g.drawImage(AvMain.imgDivider, xHeader + dialogWidth / 2 - 60 + 40 * j, yItem + wItem + 4, 0);
					}
				}
			}
			// Items are laid out at a fixed pitch of wItem, matching the scroll target used in
			// updateKey.
			yItem += wItem;
		}
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);
		if (!GameCanvas.isTouch && cmdCenter != null) {
			cmdCenter.paint(g, cmdCenter.cmdX, cmdCenter.cmdY);
		}
	}

	@Override
	public void getInfo() {
		scrollList.updateScroll();
		updatePointer();
		updateKey();
	}

	@Override
	public void updateKey() {
		boolean change = false;
		if (GameCanvas.isActionPressed(1)) {
			idSelect--;
			GameCanvas.clearActionPressed(1);
			change = true;
		} else if (GameCanvas.isActionPressed(3)) {
			idSelect++;
			GameCanvas.clearActionPressed(3);
			change = true;
		}
		if (change) {
			idSelect = AvMain.clamp(idSelect, matches.size() - 1, false);
			if (!GameCanvas.pointerDown) {
				// Centres the selected item in the visible area: with wItem 60 and dialogHeight
				// 136, idSelect 2 gives 3 * 60 - 60 = 120. This is skipped while the pointer is
				// down, so a drag is not overridden.
				scrollList.setTargetScroll((idSelect + 1) * wItem - (dialogHeight - 16) / 2);
			}
		}
		super.updateKey();
	}

	@Override
	public void updatePointer() {
		scrollList.handleInput();
		if (GameCanvas.isPointerSelect) {
			if (!GameCanvas.isPoint(xDia, yDia, dialogWidth, dialogHeight)) {
				GameCanvas.end_Dialog();
				// Consumes the tap so the closed dialog's screen underneath does not also handle
				// it.
				GameCanvas.isPointerSelect = false;
			}
		}
	}
};
