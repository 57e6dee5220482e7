/**
 * Shows the player's skills as a scrolling tab split into up to six sections, each under a header
 * row, and handles learning skill points and binding skills to hotkeys. onOpen sorts
 * Player.vecListSkill into the static allSkills and stores in static fields, for each section, the
 * index of its first skill (the …Start… fields) and the display row of its header (the …Header…
 * fields). paint, updateKey, updatePointer and toDataIndex all use these fields to convert between
 * data indices and display rows, so onOpen must run before them. Selecting a row goes through
 * updateSelection, which hands the skill's commands to setCommands, and those commands call back
 * into commandPointer by action number. getInfo runs each frame to scroll the list and to time the
 * info popup that onTimerDone places.
 */
public final class TabSkill extends MainTab
{
	/**
	 * Skill at selectedIndex, or null when nothing is selected or the skill has Lv_RQ of -1; every
	 * action in commandPointer except 2 returns early on null.
	 */
	private Skill_Info selectedSkill;
	/**
	 * Commands of the selected skill; in touch mode setCommands replaces this vector, otherwise it
	 * stays as the emptied old list.
	 */
	private MyVector commands;
	/**
	 * Runs commandPointer action 3, the hotkey menu; like tabInfo it is static, so each new
	 * TabSkill replaces it.
	 */
	public static iCommand cmdMenu;
	/** Upgrade (learn a point in) the selected skill: command 0; Skill_Info offers it for learnable skills. */
	public static iCommand tabInfo;
	/**
	 * Amount dialog opened by action 0 when more than one skill point is left; action 1 with param
	 * 0 reads its text.
	 */
	private InputDialog inputDialog;
	private ListNew list;
	/**
	 * Scrolling name display for the selected row; getInfo advances it, and paint shifts the name
	 * left by its dx while isRun is true.
	 */
	private LoadImageStatic nameImage;
	private Scroll scroll;
	/**
	 * Number of skills in allSkills, header rows not included.
	 */
	private static int count;
	/**
	 * Display row of each section's header, 0 while that section is empty; row 0 itself always
	 * holds the first header.
	 */
	private static int groupHeader1;
	private static int typeHeader2;
	private static int typeHeader3;
	private static int groupHeader2;
	private static int typeHeader6;
	/**
	 * Index in allSkills of each section's first skill; it only counts when the matching count is
	 * above 0, and every reader checks that first.
	 */
	private static int groupStart1;
	private static int typeStart2;
	private static int typeStart3;
	private static int groupStart2;
	private static int typeStart6;
	/**
	 * Skills per section as sorted by onOpen; countType3 is also printed in its header against
	 * Player.maxSkillSlots.
	 */
	private static int countFirst;
	private static int countGroup1;
	private static int countType2;
	public static int countType3;
	private static int countGroup2;
	private static int countType6;
	/**
	 * Every listed skill in section order: first, group 1, type 2, type 3, group 2, type 6.
	 */
	private static MyVector allSkills;
	
	static
	{
		TabSkill.count = 0;
		TabSkill.typeHeader2 = 0;
		TabSkill.typeHeader3 = 0;
		TabSkill.groupHeader2 = 0;
		TabSkill.typeHeader6 = 0;
		TabSkill.groupStart1 = 0;
		TabSkill.typeStart2 = 0;
		TabSkill.typeStart3 = 0;
		TabSkill.groupStart2 = 0;
		TabSkill.typeStart6 = 0;
		TabSkill.countFirst = 0;
		TabSkill.countGroup1 = 0;
		TabSkill.countType2 = 0;
		TabSkill.countType3 = 0;
		TabSkill.countGroup2 = 0;
		TabSkill.countType6 = 0;
		TabSkill.allSkills = new MyVector();
	}
	
	/**
	 * Row height is 32, or 36 in touch layout; the name display gets the tab width less the icon
	 * cell, two miniItem margins and 3 pixels.
	 */
	public TabSkill(final String title) {
		this.commands = new MyVector();
		this.nameImage = new LoadImageStatic(0);
		this.scroll = new Scroll();
		this.label = title;
		// tabInfo runs action 0 and cmdMenu runs action 3 of commandPointer on this tab.
		TabSkill.tabInfo = new iCommand(Language.strBack, 0, this);
		TabSkill.cmdMenu = new iCommand(Language.menu, 3, this);
		this.list = new ListNew();
		this.tabType = 3;
		this.itemHeight = 32;
		if (this.touchLayout) {
			this.itemHeight = 36;
		}
		this.nameImage = new LoadImageStatic(this.width - (this.itemHeight + (this.miniItem << 1) + 3));
	}
	
	/**
	 * Rebuilds the list each time the tab opens, so the shared static layout state is reset first.
	 */
	@Override
	public final void onOpen() {
		this.selectedSkill = null;
		TabSkill.groupHeader1 = 0;
		TabSkill.typeHeader2 = 0;
		TabSkill.typeHeader3 = 0;
		TabSkill.groupHeader2 = 0;
		TabSkill.typeHeader6 = 0;
		TabSkill.groupStart1 = 0;
		TabSkill.typeStart2 = 0;
		TabSkill.typeStart3 = 0;
		TabSkill.groupStart2 = 0;
		TabSkill.typeStart6 = 0;
		TabSkill.countFirst = 0;
		TabSkill.countGroup1 = 0;
		TabSkill.countType2 = 0;
		TabSkill.countType3 = 0;
		TabSkill.countGroup2 = 0;
		TabSkill.countType6 = 0;
		final MyVector type2Skills = new MyVector();
		final MyVector type3Skills = new MyVector();
		final MyVector firstSkills = new MyVector();
		final MyVector group1Skills = new MyVector();
		final MyVector group2Skills = new MyVector();
		final MyVector type6Skills = new MyVector();
		TabSkill.allSkills.list.removeAllElements();
		for (int i = 0; i < Player.vecListSkill.size(); ++i) {
			final Skill_Info skill_Info = (Skill_Info)Player.vecListSkill.elementAt(i);
			// Skills with Lv_RQ of -1 are left out; group is tested before type, and a skill that
			// matches no branch, such as group 0 with type 5, is not listed.
			if (skill_Info.Lv_RQ != -1) {
				if (skill_Info.group == 0 && (skill_Info.typeSkill == 1 || skill_Info.typeSkill == 4)) {
					firstSkills.addElement(skill_Info);
					++TabSkill.countFirst;
				}
				else if (skill_Info.group == 1) {
					group1Skills.addElement(skill_Info);
					++TabSkill.countGroup1;
				}
				else if (skill_Info.group == 2) {
					group2Skills.addElement(skill_Info);
					++TabSkill.countGroup2;
				}
				else if (skill_Info.typeSkill == 6) {
					type6Skills.addElement(skill_Info);
					++TabSkill.countType6;
				}
				else if (skill_Info.typeSkill == 2) {
					type2Skills.addElement(skill_Info);
					++TabSkill.countType2;
				}
				else if (skill_Info.typeSkill == 3) {
					type3Skills.addElement(skill_Info);
					++TabSkill.countType3;
				}
			}
		}
		// headerRow: row of the next section header; startIndex: first skill index of the next section
		int headerRow = 0;
		int startIndex = 0;
		// Counts the non-empty sections, one header row each, for the list height.
		int headerCount = 0;
		// Example: 3 first, 2 group 1 and 4 type 2 skills give indices 0-2, 3-4 and 5-8,
		// groupStart1 3 and typeStart2 5, with headers at rows 0, 4 and 7.
		if (TabSkill.countFirst > 0) {
			for (int j = 0; j < TabSkill.countFirst; ++j) {
				final Skill_Info skill_Info = (Skill_Info)firstSkills.elementAt(j);
				TabSkill.allSkills.addElement(skill_Info);
			}
			startIndex = TabSkill.countFirst;
			// The +1 steps over header row 0, which sits above the first section.
			headerRow = TabSkill.countFirst + 1;
			++headerCount;
		}
		if (TabSkill.countGroup1 > 0) {
			for (int j = 0; j < TabSkill.countGroup1; ++j) {
				final Skill_Info skill_Info = (Skill_Info)group1Skills.elementAt(j);
				TabSkill.allSkills.addElement(skill_Info);
			}
			TabSkill.groupStart1 = startIndex;
			startIndex += TabSkill.countGroup1;
			TabSkill.groupHeader1 = headerRow;
			headerRow = headerRow + TabSkill.countGroup1 + 1;
			++headerCount;
		}
		if (TabSkill.countType2 > 0) {
			for (int j = 0; j < TabSkill.countType2; ++j) {
				final Skill_Info skill_Info = (Skill_Info)type2Skills.elementAt(j);
				TabSkill.allSkills.addElement(skill_Info);
			}
			TabSkill.typeStart2 = startIndex;
			startIndex += TabSkill.countType2;
			TabSkill.typeHeader2 = headerRow;
			headerRow = headerRow + TabSkill.countType2 + 1;
			++headerCount;
		}
		if (TabSkill.countType3 > 0) {
			for (int j = 0; j < TabSkill.countType3; ++j) {
				final Skill_Info skill_Info = (Skill_Info)type3Skills.elementAt(j);
				TabSkill.allSkills.addElement(skill_Info);
			}
			TabSkill.typeStart3 = startIndex;
			startIndex += TabSkill.countType3;
			TabSkill.typeHeader3 = headerRow;
			headerRow = headerRow + TabSkill.countType3 + 1;
			++headerCount;
		}
		if (TabSkill.countGroup2 > 0) {
			for (int j = 0; j < TabSkill.countGroup2; ++j) {
				final Skill_Info skill_Info = (Skill_Info)group2Skills.elementAt(j);
				TabSkill.allSkills.addElement(skill_Info);
			}
			TabSkill.groupStart2 = startIndex;
			startIndex += TabSkill.countGroup2;
			TabSkill.groupHeader2 = headerRow;
			headerRow = headerRow + TabSkill.countGroup2 + 1;
			++headerCount;
		}
		if (TabSkill.countType6 > 0) {
			for (int j = 0; j < TabSkill.countType6; ++j) {
				final Skill_Info skill_Info = (Skill_Info)type6Skills.elementAt(j);
				TabSkill.allSkills.addElement(skill_Info);
			}
			// Last section, so startIndex and headerRow need no further update.
			TabSkill.typeStart6 = startIndex;
			TabSkill.typeHeader6 = headerRow;
			++headerCount;
		}
		TabSkill.count = TabSkill.allSkills.size();
		// Scroll limit is the content height (one row per skill and per header) less the visible
		// height plus three miniItem margins; 9 skills, 3 headers, itemHeight 32, height 160 and
		// miniItem 4 give 384 - 160 + 12 = 236.
		this.list = new ListNew(this.x, this.y, this.width, this.height, (TabSkill.count + headerCount) * this.itemHeight - this.height + this.miniItem * 3, true);
		this.scroll.init(this.x + this.width + this.miniItem, this.y + this.miniItem / 2, this.height - (this.miniItem << 1), 8809550);
		this.showInfo = false;
		// When GameCanvas.isDialogOpen() is true the first skill is selected at once; otherwise
		// nothing is selected and the soft commands are cleared.
		if (GameCanvas.isDialogOpen()) {
			this.selectedIndex = 0;
			this.updateSelection();
		}
		else {
			this.selectedIndex = -1;
			this.setCommands((MyVector)null);
		}
	}
	
	/**
	 * Dispatches command actions by number; the loop lets action 0 carry on as action 2 without a
	 * recursive call.
	 */
	@Override
	public final void commandPointer(int action, final int param) {
		while (true) {
			switch (action) {
				case 1: {
					if (this.selectedSkill == null) {
						return;
					}
					// param 1 comes from the confirmation built in action 2 and learns one point;
					// param 0 comes from the OK command of the amount dialog.
					if (param != 0) {
						GlobalService.gI().upgradeSkill(this.selectedSkill.indexDelay, (short)1);
						GameCanvas.end_Dialog();
						return;
					}
					int amount;
					try {
						// Negative or unparsable text becomes 1, while 0 is sent as is; the value
						// is cast to short before sending.
						amount = Integer.parseInt(this.inputDialog.tfInput.text);
						if (amount < 0) {
							amount = 1;
						}
					}
					catch (Exception ex) {
						amount = 1;
					}
					GlobalService.gI().upgradeSkill(this.selectedSkill.indexDelay, (short)amount);
					GameCanvas.end_Dialog();
					return;
				}
				case 0: {
					if (this.selectedSkill == null) {
						return;
					}
					// At max level a notice is shown and commands is set straight to the skill's
					// tabs, bypassing the setCommands layout.
					if (Player.mLvSkill[this.selectedSkill.indexDelay] >= Skill_Info.maxLevel) {
						GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.strMaxLevel);
						this.commands = this.selectedSkill.getTabs();
						return;
					}
					// pointSkill above 1 asks for an amount, exactly 1 asks for confirmation, and
					// 0 or less does nothing.
					if (Player.pointSkill > 1) {
						this.inputDialog = GameCanvas.Start_Input_Dialog(Language.strInputTitle, new iCommand(Language.ok, 1, 0, this), Language.strBack);
						GameCanvas.subDialog = this.inputDialog;
						return;
					}
					if (Player.pointSkill != 1) {
						return;
					}
					// a single point left: ask for confirmation instead of an amount
					action = 2;
					continue;
				}
				case 2: {
					// Its command runs action 1 with param 1, which learns one point.
					GameCanvas.Start_Cmd_DiaLog(Language.strConfirmLearn, new iCommand(Language.strBack, 1, 1, this), true);
					return;
				}
				case 3: {
					// A skill with Lv_RQ of 0 or less cannot be bound.
					if (this.selectedSkill == null || this.selectedSkill.Lv_RQ <= 0) {
						return;
					}
					// A type 1 skill is refused on maps with specMap 4, and a type 4 skill on
					// every other map.
					if (this.selectedSkill != null && ((LoadMap.specMap == 4 && this.selectedSkill.typeSkill == 1) || (LoadMap.specMap != 4 && this.selectedSkill.typeSkill == 4))) {
						GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.strCannotUse);
						return;
					}
					final MyVector list = new MyVector();
					// Slot 2 is never offered and slot 5 only on touch, so touch gets 5 entries
					// and keys get 4; labels are i+1 on touch, Language.db[i] on qwerty, else 2i+1
					// (1, 3, 7, 9), and each entry runs action 4 with the slot as param.
					for (int i = 0; i < 6; ++i) {
						if (i != 2) {
							if (!GameCanvas.isTouch && i == 5) {
								continue;
							}
							final iCommand elem;
							if (GameCanvas.isTouch) {
								elem = new iCommand(Language.strLearnPrefix + " " + (i + 1), 4, i, this);
							}
							else if (TField.isQwerty) {
								elem = new iCommand(Language.strLearnPrefix + " " + Language.db[i], 4, i, this);
							}
							else {
								elem = new iCommand(Language.strLearnPrefix + " " + ((i << 1) + 1), 4, i, this);
							}
							list.addElement(elem);
						}
					}
					GameCanvas.menu.startAt(list, 2, Language.menu);
					return;
				}
				case 4: {
					if (this.selectedSkill == null) {
						return;
					}
					// indexHotKey takes indexDelay, the same index used for Player.mLvSkill and
					// upgradeSkill, and only type 2 is marked passive.
					final MainSkill hotKeySkill = new MainSkill(this.selectedSkill.id, (short)(-1));
					hotKeySkill.indexHotKey = this.selectedSkill.indexDelay;
					hotKeySkill.idIcon = this.selectedSkill.idIcon;
					hotKeySkill.isPassive = (this.selectedSkill.typeSkill == 2);
					Player.setHotkey(param, hotKeySkill, (MainItem)null);
					Interface_Game.hintTimer = 100;
					return;
				}
				default: {}
			}
			return;
		}
	}
	
	/**
	 * Draws in the list coordinates set by applyClip: row r sits at y = r * itemHeight, row 0
	 * holds the first header, and each later section's header sits just before its first skill.
	 */
	@Override
	public final void paint(final mGraphics graphics) {
		GameCanvas.resetTrans(graphics);
		AvMain.drawBoxFrame(graphics, this.x, this.y, this.width, this.height - this.miniItem, (byte)0, 4);
		mGraphics.saveCanvas();
		mGraphics.resetTransAndroid();
		this.applyClip(graphics);
		AvMain.drawTextShadow(graphics, Language.strKind1, this.miniItem, 0 + this.itemHeight / 2 - 2, 0);
		int rowY = 0 + this.itemHeight;
		if (this.selectedIndex >= 0 && this.selectedIndex < TabSkill.count) {
			if (mGameCanvas.setCurTypetab()) {
				// skip the section headers above the selected row
				int selY = this.itemHeight;
				if (TabSkill.countGroup1 > 0 && this.selectedIndex >= TabSkill.groupStart1) {
					selY += this.itemHeight;
				}
				if (TabSkill.countType2 > 0 && this.selectedIndex >= TabSkill.typeStart2) {
					selY += this.itemHeight;
				}
				if (TabSkill.countType3 > 0 && this.selectedIndex >= TabSkill.typeStart3) {
					selY += this.itemHeight;
				}
				if (TabSkill.countGroup2 > 0 && this.selectedIndex >= TabSkill.groupStart2) {
					selY += this.itemHeight;
				}
				if (TabSkill.countType6 > 0 && this.selectedIndex >= TabSkill.typeStart6) {
					selY += this.itemHeight;
				}
				graphics.setColor(-330796);
				// In the onOpen example, index 5 is past the group 1 and type 2 starts, so selY is
				// 3 rows and the box lands on row 8; the four 1-pixel rects draw the left and
				// right edges, a top line just above and a bottom line just below the row.
				graphics.fillRect(this.miniItem / 2, selY + this.selectedIndex * this.itemHeight, 1, this.itemHeight);
				graphics.fillRect(this.width - this.miniItem / 2 - 1, selY + this.selectedIndex * this.itemHeight, 1, this.itemHeight);
				graphics.fillRect(this.miniItem / 2 + 1, selY + this.selectedIndex * this.itemHeight - 1, this.width - this.miniItem - 1, 1);
				graphics.fillRect(this.miniItem / 2 + 1, selY + this.selectedIndex * this.itemHeight + this.itemHeight, this.width - this.miniItem - 1, 1);
			}
		}
		// Only rows in view are drawn: firstRow comes from the scroll offset and lastRow is one
		// screen plus a row further, and both are turned into allSkills indices.
		final int firstRow = this.list.cmx / this.itemHeight;
		final int lastRow = this.height / this.itemHeight + 1 + firstRow;
		final int firstIndex = toDataIndex(firstRow);
		final int lastIndex = toDataIndex(lastRow);
		// Headers are checked before the visibility test, so rowY still moves past them for
		// skipped rows; the loop step adds one row per skill.
		for (int i = 0; i < TabSkill.count; ++i, rowY += this.itemHeight) {
			if (TabSkill.countGroup1 > 0 && i == TabSkill.groupStart1) {
				AvMain.drawTextShadow(graphics, Language.strHeaderGroup1, this.miniItem, rowY + this.itemHeight / 2 - 6, 0);
				rowY += this.itemHeight;
			}
			if (TabSkill.countType2 > 0 && i == TabSkill.typeStart2) {
				AvMain.drawTextShadow(graphics, Language.strKind2, this.miniItem, rowY + this.itemHeight / 2 - 6, 0);
				rowY += this.itemHeight;
			}
			if (TabSkill.countType3 > 0 && i == TabSkill.typeStart3) {
				// The type 3 header shows how many type 3 skills are listed, out of
				// Player.maxSkillSlots.
				AvMain.drawTextShadow(graphics, Language.strKind3 + ": " + TabSkill.countType3 + "/" + Player.maxSkillSlots, this.miniItem, rowY + this.itemHeight / 2 - 6, 0);
				rowY += this.itemHeight;
			}
			if (TabSkill.countGroup2 > 0 && i == TabSkill.groupStart2) {
				AvMain.drawTextShadow(graphics, Language.strHeaderGroup2, this.miniItem, rowY + this.itemHeight / 2 - 6, 0);
				rowY += this.itemHeight;
			}
			if (TabSkill.countType6 > 0 && i == TabSkill.typeStart6) {
				AvMain.drawTextShadow(graphics, Language.strKind6, this.miniItem, rowY + this.itemHeight / 2 - 6, 0);
				rowY += this.itemHeight;
			}
			if (i < firstIndex || i > lastIndex) {
				continue;
			}
			final Skill_Info skill_Info = (Skill_Info)TabSkill.allSkills.elementAt(i);
			String name = skill_Info.name;
			skill_Info.drawIcon(graphics, this.miniItem + this.itemHeight / 2, rowY + this.itemHeight / 2);
			// Lv_RQ equal to maxLevel appends the max suffix to the name.
			if (skill_Info.Lv_RQ == Skill_Info.maxLevel) {
				name = skill_Info.name + " " + Language.strMaxSuffix;
			}
			if (skill_Info.Lv_RQ < 0) {
				mFont.tahoma_7_white.drawString(graphics, name, this.miniItem + this.itemHeight + this.miniItem, rowY + this.miniItem / 2 + 1, 0);
			}
			else if (this.selectedIndex == i) {
				// While the name scrolls it is clipped to nameImage.width and shifted left by dx;
				// applyClip then restores the list clip and translation.
				if (mGameCanvas.setCurTypetab() && this.nameImage.isRun) {
					graphics.setClip(this.miniItem + this.itemHeight + this.miniItem, rowY, this.nameImage.width - 1, this.itemHeight);
					mFont.tahoma_7b_yellow.drawString(graphics, name, this.miniItem + this.itemHeight + this.miniItem - this.nameImage.dx, rowY + this.miniItem / 2 + 1, 0);
					this.applyClip(graphics);
				}
				else {
					mFont.tahoma_7b_yellow.drawString(graphics, name, this.miniItem + this.itemHeight + this.miniItem, rowY + this.miniItem / 2 + 1, 0);
				}
			}
			else {
				mFont.tahoma_7b_yellow.drawString(graphics, name, this.miniItem + this.itemHeight + this.miniItem, rowY + this.miniItem / 2 + 1, 0);
			}
			// Second text line: group 1 and group 2 pick a label by typeSkill, types 2 and 3 show
			// the required level and the kind name, and the rest show the maxed text, a percent,
			// or a level bar.
			if (skill_Info.group == 1) {
				String subText;
				if (skill_Info.typeSkill == 1) {
					subText = Language.strSubA;
				}
				else if (skill_Info.typeSkill == 3) {
					subText = Language.strSubB;
				}
				else {
					subText = Language.strSubC;
				}
				mFont.tahoma_7_black.drawString(graphics, subText, this.miniItem + this.itemHeight + this.miniItem, rowY + this.miniItem / 2 + GameCanvas.lineHeight + 1, 0);
			}
			else if (skill_Info.group == 2) {
				String subText;
				if (skill_Info.typeSkill == 1) {
					subText = Language.strSubD;
				}
				else if (skill_Info.typeSkill == 3) {
					subText = Language.strSubE;
				}
				else {
					subText = Language.strSubF;
				}
				mFont.tahoma_7_black.drawString(graphics, subText, this.miniItem + this.itemHeight + this.miniItem, rowY + this.miniItem / 2 + GameCanvas.lineHeight + 1, 0);
			}
			else if (skill_Info.typeSkill == 3 || skill_Info.typeSkill == 2) {
				final mFont fontSmall = mFont.tahoma_7_black;
				final StringBuffer buffer = new StringBuffer(String.valueOf(Language.strLevelReq)).append(": ").append(skill_Info.Lv_RQ).append(" ");
				String kindName = Language.NULL;
				switch (skill_Info.typeSkill) {
					case 1: {
						kindName = Language.strKind1;
						break;
					}
					case 6: {
						kindName = Language.strKind6;
						break;
					}
					case 3: {
						kindName = Language.strKind3;
						break;
					}
					case 2: {
						kindName = Language.strKind2;
						break;
					}
					case 4: {
						kindName = Language.strKind4;
						break;
					}
				}
				fontSmall.drawString(graphics, buffer.append(kindName).toString(), this.miniItem + this.itemHeight + this.miniItem, rowY + this.miniItem / 2 + GameCanvas.lineHeight + 1, 0);
			}
			else if (skill_Info.Lv_RQ >= Skill_Info.maxLevel) {
				mFont.tahoma_7_black.drawString(graphics, Language.strMaxed, this.miniItem + this.itemHeight + this.miniItem, rowY + this.miniItem / 2 + GameCanvas.lineHeight + 1, 0);
			}
			else if (GameCanvas.showPercent) {
				mFont.tahoma_7_black.drawString(graphics, Language.strLevelReq + ": " + skill_Info.Lv_RQ + "+" + MainItem.strGetPercent(skill_Info.bonusPercent, (byte)1), this.miniItem + this.itemHeight + this.miniItem, rowY + this.miniItem / 2 + GameCanvas.lineHeight + 1, 0);
			}
			else {
				mFont.tahoma_7_black.drawString(graphics, Language.strLevelReq + ": " + skill_Info.Lv_RQ, this.miniItem + this.itemHeight + this.miniItem, rowY + this.miniItem / 2 + GameCanvas.lineHeight + 1, 0);
				// The bar shows bonusPercent out of 100 beside the level text.
				Interface_Game.paintBar(graphics, (byte)3, skill_Info.bonusPercent, 100, this.miniItem + (this.itemHeight << 1), rowY + this.miniItem / 2 + GameCanvas.lineHeight + 1, 0, this.miniItem << 1, this.width / 2, 1, false, 0, false, 0);
			}
			if (skill_Info.progress <= 0) {
				continue;
			}
			// progress / 5 gives a bar height from 1 to 22 pixels: 37 gives 7 and 8 pixels, and
			// 100 or more gives 22.
			final int progress = skill_Info.progress / 5;
			int barHeight;
			if (progress < 20) {
				barHeight = progress + 1;
			}
			else if (progress == 20) {
				barHeight = progress + 2;
			}
			else {
				barHeight = 22;
			}
			// The bottom barHeight rows of imgProgress (source y = 22 - barHeight) are drawn over
			// the icon cell, so the fill grows upward as progress rises.
			graphics.drawRegion(AvMain.imgProgress, 0, 22 - barHeight, 22, barHeight, 0, this.miniItem + this.itemHeight / 2, rowY + this.itemHeight / 2 + 11, 33);
		}
		// The canvas is restored and translation reset, so the scroll bar, popup and touch
		// commands are drawn in screen coordinates.
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(graphics);
		if (mGameCanvas.setCurTypetab()) {
			if (this.list.maxScroll > 0) {
				this.scroll.paint(graphics);
			}
			// Skill info is drawn only once showInfo is set, and scrolling or dragging clears
			// it (see getInfo).
			if (this.showInfo && this.selectedSkill != null) {
				// Types 1 and 4 are passed to drawItem as active.
				boolean activeSkill = false;
				if (this.selectedSkill.typeSkill == 1 || this.selectedSkill.typeSkill == 4) {
					activeSkill = true;
				}
				this.drawItem(graphics, this.selectedSkill, (MyVector)null, this.drawX, this.drawY, activeSkill, (MainObject)null, 0);
			}
			if (this.commands != null && GameCanvas.isTouch) {
				for (int j = 0; j < this.commands.size(); ++j) {
					final iCommand command = (iCommand)this.commands.elementAt(j);
					command.paint(graphics, command.cmdX, command.cmdY);
				}
			}
			super.paint(graphics);
		}
	}
	
	/**
	 * Clips to the inner area of the frame and translates so that drawing uses list coordinates:
	 * tab origin at (0,0), shifted up by the scroll offset cmx.
	 */
	private void applyClip(final mGraphics graphics) {
		GameCanvas.resetTrans(graphics);
		graphics.setClip(this.x + 2, this.y + 1, this.width - 4, this.height - 1 - this.miniItem - 1);
		graphics.translate(this.x, this.y);
		graphics.translate(0, -this.list.cmx);
	}
	
	/**
	 * Per-frame update: scrolling or pressing the list hides the popup, and updateTimer runs only
	 * while the list is still and a skill is selected.
	 */
	@Override
	public final void getInfo() {
		final int currentScroll = this.list.cmx;
		this.list.updateScroll();
		this.scroll.update(this.list.cmx, this.list.maxScroll);
		if (this.list.cmx != currentScroll || this.list.pressed) {
			this.showInfo = false;
		}
		else if (this.selectedSkill != null) {
			this.updateTimer();
		}
		this.nameImage.update();
	}
	
	/**
	 * Actions 1 and 3 decrease and increase selectedIndex by one; actions 0 and 2 switch the tab
	 * type to 0.
	 */
	@Override
	public final void updateKey() {
		int moved = 0;
		if (GameCanvas.isActionPressed(1)) {
			--this.selectedIndex;
			GameCanvas.clearActionPressed(1);
			moved = 1;
		}
		else if (GameCanvas.isActionPressed(3)) {
			++this.selectedIndex;
			GameCanvas.clearActionPressed(3);
			moved = 1;
		}
		if (GameCanvas.isActionPressed(0) || GameCanvas.isActionPressed(2)) {
			mGameCanvas.setTabType((byte)0);
			GameCanvas.clearActionPressed(0);
			GameCanvas.clearActionPressed(2);
		}
		if (moved != 0) {
			this.selectedIndex = AvMain.clamp(this.selectedIndex, TabSkill.count - 1, false);
			if (this.selectedIndex >= 0) {
				if (GameCanvas.isDialogOpen()) {
					// Scroll target is (index + 2) rows less half the height, plus one row per
					// header before the index; index 5 in the onOpen example with itemHeight 32
					// and height 160 gives 224 - 80 + 64 = 208.
					int scrollY = (this.selectedIndex + 2) * this.itemHeight - this.height / 2;
					if (TabSkill.countGroup1 > 0 && this.selectedIndex >= TabSkill.groupStart1) {
						scrollY += this.itemHeight;
					}
					if (TabSkill.countType2 > 0 && this.selectedIndex >= TabSkill.typeStart2) {
						scrollY += this.itemHeight;
					}
					if (TabSkill.countType3 > 0 && this.selectedIndex >= TabSkill.typeStart3) {
						scrollY += this.itemHeight;
					}
					if (TabSkill.countGroup2 > 0 && this.selectedIndex >= TabSkill.groupStart2) {
						scrollY += this.itemHeight;
					}
					if (TabSkill.countType6 > 0 && this.selectedIndex >= TabSkill.typeStart6) {
						scrollY += this.itemHeight;
					}
					this.list.setTargetScroll(scrollY);
				}
				this.updateSelection();
				this.showInfo = false;
			}
			else {
				// Below 0 no skill stays selected, but the commands set earlier are not cleared
				// here.
				this.selectedSkill = null;
			}
		}
		super.updateKey();
		this.fireCommandKey();
	}
	
	/**
	 * A tap inside the tab is consumed even when the selection does not change; touch commands are
	 * polled on every call.
	 */
	@Override
	public final void updatePointer() {
		this.list.updateScroll();
		if (GameCanvas.isPointerSelect && TabSkill.count > 0 && GameCanvas.isPoint(this.x, this.y, this.width, this.height)) {
			// Adds the scroll offset to the tap's y: 70 pixels below the tab top with cmx 200 and
			// itemHeight 32 gives row 8, which is data index 5 in the onOpen example.
			final int row = (GameCanvas.pointerY - this.y + this.list.cmx) / this.itemHeight;
			// Row 0 and the header rows hold no skill; an unset header value is 0, which the row 0
			// test already covers.
			if (row != 0 && row != TabSkill.groupHeader1 && row != TabSkill.typeHeader2 && row != TabSkill.typeHeader3 && row != TabSkill.groupHeader2 && row != TabSkill.typeHeader6) {
				final int dataIndex = toDataIndex(row);
				if (dataIndex != this.selectedIndex && dataIndex >= 0 && dataIndex < TabSkill.count) {
					this.selectedIndex = dataIndex;
					this.updateSelection();
				}
			}
			GameCanvas.isPointerSelect = false;
		}
		if (this.commands != null) {
			for (int i = 0; i < this.commands.size(); ++i) {
				((iCommand)this.commands.elementAt(i)).updateTouch();
			}
		}
		super.updatePointer();
	}
	
	// converts a display row into an index of allSkills by skipping the header rows
	private static int toDataIndex(final int row) {
		// One is taken for row 0 and one for each set header above the row: in the onOpen example
		// row 8 gives 7, then 6 past row 4, then 5 past row 7; rows past the end give count or
		// more, which callers check.
		int index = row - 1;
		if (TabSkill.groupHeader1 > 0 && row > TabSkill.groupHeader1) {
			--index;
		}
		if (TabSkill.typeHeader2 > 0 && row > TabSkill.typeHeader2) {
			--index;
		}
		if (TabSkill.typeHeader3 > 0 && row > TabSkill.typeHeader3) {
			--index;
		}
		if (TabSkill.groupHeader2 > 0 && row > TabSkill.groupHeader2) {
			--index;
		}
		if (TabSkill.typeHeader6 > 0 && row > TabSkill.typeHeader6) {
			--index;
		}
		return index;
	}
	
	/**
	 * Commands and the scrolling name are reloaded only for an in-range index whose skill differs
	 * from the current one; a skill with Lv_RQ of -1 clears the selection but keeps the old
	 * commands.
	 */
	private void updateSelection() {
		if (this.selectedIndex >= 0 && this.selectedIndex < TabSkill.count) {
			final Skill_Info skill_Info = (Skill_Info)TabSkill.allSkills.elementAt(this.selectedIndex);
			if (skill_Info.Lv_RQ == -1) {
				this.selectedSkill = null;
				return;
			}
			if (this.selectedSkill == null || this.selectedSkill != skill_Info) {
				this.selectedSkill = skill_Info;
				if (this.selectedSkill != null) {
					this.setCommands(this.selectedSkill.getTabs());
				}
				this.nameImage.setInfo(skill_Info.name, mFont.tahoma_7b_black);
			}
		}
	}
	
	/**
	 * Builds the info text at the skill's wInfo width and places the popup right of the panel (x +
	 * panelWidth), (selectedIndex + 1) rows below the tab top less the scroll offset, plus two
	 * miniItem margins and one pixel.
	 */
	@Override
	public final void onTimerDone() {
		if (this.selectedSkill.Lv_RQ != -1) {
			if (this.selectedSkill != null) {
				this.selectedSkill.buildInfo(this.selectedSkill.wInfo);
			}
			this.setPosition(this.selectedSkill, this.x + MainTab.panelWidth, this.y + (this.selectedIndex + 1) * this.itemHeight - this.list.cmx + 1 + (this.miniItem << 1));
		}
	}
	
	/**
	 * In touch mode the given vector becomes this.commands, and its first two entries get touch
	 * commands. Otherwise only the first two entries are used, as cmdLeft and cmdRight. The old
	 * list is emptied in both modes.
	 */
	private void setCommands(final MyVector commands) {
		this.cmdRight = null;
		this.cmdLeft = null;
		this.commands.list.removeAllElements();
		if (commands != null) {
			if (GameCanvas.isTouch) {
				// From here on, paint and updatePointer draw and poll the caller's vector itself.
				this.commands = commands;
				for (int i = 0; i < this.commands.size(); ++i) {
					// Every entry goes through AvMain.placeCommand with its index, not only the
					// first two.
					final iCommand touchCommand = AvMain.placeCommand((iCommand)this.commands.elementAt(i), i);
					if (i == 0) {
						this.cmdAltLeft = touchCommand;
					}
					if (i == 1) {
						this.cmdAltRight = touchCommand;
					}
				}
			}
			else {
				for (int j = 0; j < commands.size(); ++j) {
					final iCommand command = (iCommand)commands.elementAt(j);
					if (j == 0) {
						this.cmdLeft = command;
					}
					if (j == 1) {
						this.cmdRight = command;
					}
				}
			}
		}
	}
}
