/**
 * Dialog where the player picks an auto-fire mode, which buff skills auto buff may use, and an
 * on/off toggle, laid out as row 0 (mode), row 1 (skill grid, three icons per line), row 2
 * (toggle) and row 3 (accept command). init must run first, since it builds skillList, the sizes
 * and the accept command that paint and the input methods use. Keys move idSelect between rows and
 * go through moveSelection, while taps are hit-tested in updatePointer against the same geometry
 * paint draws. Nothing reaches Player until accept triggers commandPointer, which copies the
 * choices into Player's static fields and saves settings.
 */
public final class TuDongDanh extends MsgDialog {
	
	/**
	 * Spacing between rows and the side of the outline drawn around the skill under the cursor;
	 * init sets it to 28.
	 */
	private int rowHeight;
	/**
	 * Index into Language.autoFireModes: 0 and 1 select main auto-fire types 1 and 2, and any
	 * other value turns auto fire off on accept. Keys clamp it at both ends, taps wrap it to 0.
	 */
	private int modeIndex = 0;
	/**
	 * Holds 0 or 1; row 2 flips it, init loads it from Player.autoToggle and accept writes it
	 * back.
	 */
	private int autoMode = 0;
	// each entry: skill id, enabled flag (1 = used by auto buff)
	public static short[][] skillList;
	private int modeLabelWidth;
	private int helpLabelWidth;
	/**
	 * Position in skillList that key input toggles while row 1 is focused; kept within
	 * 0..skillList.length-1.
	 */
	private int skillCursor = 0;
	private iCommand confirmCommand;

	@Override
	public final void commandPointer(int i, int j) {
		// Only command id 9, the accept command created in init, is handled.
		switch (i) {
		case 9:
			// Makes getInfo shrink the dialog instead of processing input.
			isClose = true;
			if (modeIndex == 0) {
				Player.typeAutoFireMain = 1;
				// AutoFireCur follows the chosen type only when it holds the other type: mode 0
				// with AutoFireCur 2 gives 1, while any other current value is kept.
				if (Player.AutoFireCur == 2) {
					Player.AutoFireCur = 1;
				}
			} else if (modeIndex == 1) {
				Player.typeAutoFireMain = 2;
				if (Player.AutoFireCur == 1) {
					Player.AutoFireCur = 2;
				}
			} else {
				Player.typeAutoFireMain = -1;
				Player.AutoFireCur = -1;
			}
			// typeAutoBuff becomes 1 when at least one skill has flag 1, else 0; with no skill
			// list it keeps its old value.
			if (skillList != null) {
				Player.typeAutoBuff = 0;
				for (int k = 0; k < skillList.length; k++) {
					if (skillList[k][1] == 1) {
						Player.typeAutoBuff = 1;
					}
				}
			}
			Player.autoToggle = (byte) autoMode;

			SaveRms rms = GameCanvas.saveRms;
			// Called after every Player field is set, so the saved settings include all of them.
			SaveRms.saveSettings();
			break;
		}
	}

	public final void init() {
		font = mFont.tahoma_7b_black;
		clearState();

		cmdList = new MyVector();
		confirmCommand = new iCommand(Language.cmdAccept, 9, this);
		cmdList.addElement(confirmCommand);

		// Width is capped at 180 px; paint draws the paper with currentWidth, which starts at 5,
		// so the dialog first appears narrow.
		dialogWidth = MotherCanvas.screenWidth;
		if (dialogWidth > 180) {
			dialogWidth = 180;
		}
		targetWidth = dialogWidth;
		currentWidth = 5;
		rowHeight = 28;
		wItem = 24;

		dialogHeight = 160;

		int count = 0;
		short[] ids = new short[10];
		// Collects skills with Lv_RQ >= 0 and typeSkill 2; each one starts with flag 1, so every
		// listed skill is enabled whenever the dialog opens.
		for (int i = 0; i < Player.vecListSkill.size(); i++) {
			Skill_Info skill = (Skill_Info) Player.vecListSkill
					.elementAt(i);
			if (skill.Lv_RQ >= 0 && skill.typeSkill == 2) {
				ids[count] = skill.id;
				count++;
			}
		}

		if (count > 0) {
			skillList = new short[count][];
			for (int i = 0; i < skillList.length; i++) {
				skillList[i] = new short[2];
				skillList[i][0] = ids[i];
				skillList[i][1] = 1;
			}

		}
		// More than three skills need a second icon line, so one row height is added: five skills
		// give 160 + 28 = 188.
		if (count > 3) {
			dialogHeight += rowHeight;
		}

		// Centred on screen, raised by 5 px.
		xDia = MotherCanvas.halfWidth - dialogWidth / 2;
		yDia = MotherCanvas.halfHeight - dialogHeight / 2 - 5;

		skillCursor = 0;
		autoMode = Player.autoToggle;

		// Label widths let the mode text and skill icons start right after their labels.
		modeLabelWidth = font.getWidth(Language.danh);
		helpLabelWidth = font.getWidth(Language.hotro);

		layoutCommands(-2, false);
	}

	@Override
	public final void paint(mGraphics g) {
		GameCanvas.resetTrans(g);

		int y = yDia;
		int x = xDia + 15;

		AvMain.paintPaper(g, MotherCanvas.halfWidth - currentWidth / 2, y, currentWidth,
				dialogHeight, 0);
		g.setClip(MotherCanvas.halfWidth - currentWidth / 2, 0, currentWidth,
				MotherCanvas.h);
		mGraphics.saveCanvas();
		int dx = MotherCanvas.halfWidth;
		int dy = MotherCanvas.h;
		mGraphics.resetTransAndroid();

		y += 12;
		g.setColor(-805042);
		g.fillRoundRect(xDia + 10, y, dialogWidth - 20, 16);
		y += 3;

		AvMain.FontBorderColor(g, Language.autoFireTitle, xDia
				+ dialogWidth / 2, y, 2, 6, 5);

		int skind = 0;

		if (skillList == null) {
			skind = 0;
		} else {
			// Extra icon lines below the first: 1–3 skills give 0, 4–6 give 1.
			skind = (skillList.length - 1) / 3;
		}
		y = y + rowHeight;
		// Key users get a highlight bar whose height (passed as x1) is one row, the whole skill
		// block for row 1, and whose top for row 2 is pushed down by the extra skill lines.
		if (GameCanvas.isKeyOrNonTouch()) {
			int x1 = rowHeight;
			int y1 = y - rowHeight / 4 - 1 + idSelect * rowHeight;
			if (idSelect == 1) {
				x1 = rowHeight * (skind + 1);
			}
			if (idSelect == 2) {
				y1 = y - rowHeight / 4 - 1 + (idSelect + skind)
						* rowHeight;
			}
			// Row 3 is the accept command, highlighted through confirmCommand.isSelect rather than
			// here.
			if (idSelect < 3) {
				paintSelect(g, xDia, y1, dialogWidth, x1);
			}
		}

		mFont.tahoma_7b_black.drawString(g, Language.danh, x, y, 0);
		AvMain.drawTextSmall(g, " " + Language.autoFireModes[modeIndex],
				x + modeLabelWidth, y);
		y = y + rowHeight;

		mFont.tahoma_7b_black.drawString(g, Language.hotro, x, y, 0);

		if (skillList == null) {
			mFont.tahoma_7_gray.drawString(g, " " + Language.noSkill,
					x + helpLabelWidth, y, 0);
		} else {
			for (int i = 0; i < skillList.length; i++) {
				Skill_Info info = Skill_Info
						.getSkillFromID(skillList[i][0]);
				// Column i % 3 with icons 32 px apart (wItem + 8), line i / 3 one rowHeight lower:
				// i = 4 sits in column 1 of the second line.
				int tx = x + helpLabelWidth + wItem / 2
						+ (wItem + 8) * (i % 3);
				int ty = y + wItem / 4 + (i / 3) * rowHeight;

				// Two nested rectangles, colour -1 then 0, outline the skill under the cursor.
				if (idSelect == 1 && skillCursor == i) {
					g.setColor(-1);
					g.drawRect(tx - rowHeight / 2 - 1, ty - rowHeight / 2 - 1,
							rowHeight + 1, rowHeight);
					g.setColor(0);
					g.drawRect(tx - rowHeight / 2, ty - rowHeight / 2,
							(rowHeight - 2) + 1, rowHeight - 2);
				}

				Skill_Info.drawIconById(g, tx, ty, info.idIcon,
						info.typeIcon);
				// Skills switched off (flag 0) get an extra frame drawn over their icon.
				if (skillList[i][1] == 0) {
					AvMain.frameCoins.drawFrame(0, tx, ty, 0, 3, g);
				}
			}
		}
		y = y + rowHeight * (skind + 1);
		g.drawImage(AvMain.imgStarSilver, x + 5, y + 5, 3);
		// The letter frame over the star shows the toggle is on.
		if (autoMode == 1) {

			AvMain.frameLetters.drawFrame(2, x + 5, y + 5, 0, 3, g);
		}

		mFont.tahoma_7b_black.drawString(g, Language.autoToggleText, x + 15, y, 0);

		paintInfoHelp(g);

		if (cmdList != null) {
			for (int i = 0; i < cmdList.size(); i++) {
				iCommand obj = (iCommand) cmdList.elementAt(i);
				obj.paint(g, obj.cmdX, obj.cmdY);
			}
		}
		mGraphics.restoreCanvas();
	}

	public final void paintSelect(mGraphics g, int x, int y, int w, int h) {
		g.setColor(-2458);
		g.fillRect(x + paddingY, y, w - (paddingY << 1), h);
	}

	@Override
	public final void getInfo() {
		tickInfoHelp();
		if (isClose) {
			shrinkDialog();
			return;
		}

		// Opening or closing animation runs before input, and no input is read while closing.
		expandDialog();
		if (GameCanvas.isKeyOrNonTouch()) {
			updateKey();
		}
		updatePointer();
		if (GameCanvas.isKeyOrNonTouch()) {
			// For key users the accept button looks selected only while row 3 is focused.
			if (idSelect == 3) {
				confirmCommand.isSelect = true;
			} else {
				confirmCommand.isSelect = false;
			}
		}
	}

	@Override
	public final void updateKey() {
		// Actions 1 and 3 step idSelect through rows 0..3 without wrapping; actions 0 and 2 change
		// the value of the focused row.
		if (GameCanvas.isActionPressed(1)) {
			if (idSelect > 0) {
				idSelect--;
			}
			GameCanvas.clearActionPressed(1);
		} else if (GameCanvas.isActionPressed(3)) {
			if (idSelect < 3) {
				idSelect++;
			}
			GameCanvas.clearActionPressed(3);
		} else if (GameCanvas.isActionPressed(0)) {
			moveSelection(-1);
			GameCanvas.clearActionPressed(0);
		} else if (GameCanvas.isActionPressed(2)) {
			moveSelection(1);
			GameCanvas.clearActionPressed(2);
		} else if (GameCanvas.keyDown[5]) {
			GameCanvas.clearKeyDown(5);
			if (idSelect == 1) {
				if (skillList != null) {
					if (skillList[skillCursor][1] == 0) {
						skillList[skillCursor][1] = 1;
					} else {
						skillList[skillCursor][1] = 0;
					}

					Skill_Info info = Skill_Info
							.getSkillFromID(skillList[skillCursor][0]);
					if (info != null) {
						// Help text index 3 + flag: 3 right after switching a skill off, 4 after
						// switching it on, followed by the skill name.
						setInfoHelp(Language.autoFireHelps[3 + skillList[skillCursor][1]]
								+ info.name);
					}
				}
			} else if (idSelect == 3) {
				// cmdList holds only confirmCommand, so index 0 activates accept.
				if (cmdList != null && selectedIndex < cmdList.size()) {
					iCommand cmd = (iCommand) cmdList.elementAt(selectedIndex);
					cmd.activate();
				}
			}
		}
		tickInfoHelp();
	}

	private void moveSelection(int step) {
		if (idSelect == 0) {

			// Keys clamp modeIndex, so stepping past either end stays put instead of wrapping.
			modeIndex += step;
			if (modeIndex < 0) {
				modeIndex = 0;
			}
			if (modeIndex >= Language.autoFireModes.length) {
				modeIndex = Language.autoFireModes.length - 1;
			}
			String help = Language.autoFireHelps[modeIndex];

			if (modeIndex == 1) {
				Skill_Info skill = (Skill_Info) Player.vecListSkill
						.elementAt(0);
				if (skill != null) {
					help = help + skill.name;
				}
			}
			setInfoHelp(help);
		} else if (idSelect == 1) {
			if (skillList != null) {
				skillCursor += step;
				if (skillCursor < 0) {
					skillCursor = 0;
				}
				if (skillCursor >= skillList.length) {
					skillCursor = skillList.length - 1;
					return;
				}
			}
		} else if (idSelect == 2) {
			// Either step direction flips the toggle.
			if (autoMode == 0) {
				autoMode = 1;
			} else {
				autoMode = 0;
			}
			setInfoHelp(Language.autoToggleHelp);
		}
	}

	@Override
	public final void updatePointer() {
		int y = yDia;
		int x = xDia + 15;

		// With wItem 24 the mode row hit box starts at yDia + 33, about 10 px above the label
		// paint draws at yDia + 43.
		y = y + (15 + wItem - wItem / 4);
		if (GameCanvas.isPointerSelect) {
			if (GameCanvas.isPoint(x + 10, y, dialogWidth, rowHeight)) {
				modeIndex += 1;
				if (modeIndex >= Language.autoFireModes.length) {
					modeIndex = 0;
				}
				String help = Language.autoFireHelps[modeIndex];
				GameCanvas.isPointerSelect = false;

				if (modeIndex == 1) {
					Skill_Info skill = (Skill_Info) Player.vecListSkill
							.elementAt(0);
					if (skill != null) {
						help = help + skill.name;
					}
				}
				setInfoHelp(help);
			}

			int skind;
			if (skillList == null) {
				skind = 0;
			} else {
				skind = (skillList.length - 1) / 3;
			}
			// Height of the skill block, using the same line count as paint.
			int h = (skind + 1) * rowHeight;
			if (GameCanvas.isPoint(x + 10, y + rowHeight, dialogWidth, h) && skillList != null) {
				if (skillList != null) {
					for (int i = 0; i < skillList.length; i++) {
						// Each icon gets a box rowHeight + 8 wide, starting 4 px left of its
						// column, and one row tall.
						if (GameCanvas
								.isPoint(
										x + helpLabelWidth + (wItem + 8)
												* (i % 3) - 4,
										y + rowHeight - wItem / 4
												+ (i / 3) * rowHeight,
										rowHeight + 8, rowHeight)) {
							if (skillList[i][1] == 0) {
								skillList[i][1] = 1;
							} else {
								skillList[i][1] = 0;
							}

							Skill_Info info = Skill_Info
									.getSkillFromID(skillList[i][0]);
							if (info != null) {
								setInfoHelp(Language.autoFireHelps[3 + skillList[i][1]]
										+ info.name);
							}
						}
					}
				}
				// Any tap inside the skill block is consumed, even one between icons.
				GameCanvas.isPointerSelect = false;
			}
			// The toggle row sits directly under the skill block, so its position moves with the
			// number of icon lines.
			if (GameCanvas.isPoint(x, y + rowHeight + h, dialogWidth, rowHeight)) {
				if (autoMode == 0) {
					autoMode = 1;
				} else {
					autoMode = 0;
				}
				setInfoHelp(Language.autoToggleHelp);
				GameCanvas.isPointerSelect = false;
			}

		}
		// Runs every frame after this dialog's own hit tests.
		super.updatePointer();
	}
}
