/**
 * Lists Player.vecQuest in a scrollable panel. Each row shows a status frame, the quest name (or
 * the new-quest caption while statusQuest is 0) and an NPC/map line. Up and down actions or a
 * pointer tap change selectedIndex. selectQuest then loads that quest's texts into two
 * LoadImageStatic marquees, which getInfo scrolls while the selected row is wider than its space.
 * onOpen rebuilds questList so its scroll range follows the current quest count. Tapping the
 * selected row again, or command index 0, opens a MsgDialog with the quest.
 */
public final class TabQuest extends MainTab {

	private ListNew questList;
	public static iCommand cmdQuest;

	private LoadImageStatic nameText = new LoadImageStatic(0);
	private LoadImageStatic npcText = new LoadImageStatic(0);

	private Scroll scroll = new Scroll();

	private int visibleCount = 0;

	/**
	 * Set only by selectQuest and stays null until a row is chosen, which commandPointer checks
	 * before opening the dialog.
	 */
	private MainQuest selectedQuest = null;

	/** A new quest arrived: the quest tab icon is highlighted. */
	public static boolean hasNewQuest = false;

	public TabQuest(String strName) {
		this.label = strName;
		questList = new ListNew();
		tabType = 4;
		itemHeight = 32;
		if (touchLayout) {
			itemHeight = 36;
		}
		cmdQuest = new iCommand(Language.viewDetail,
				0, this);
		// Each marquee width is the row width minus where its text starts: the name at miniItem +
		// 16 + 14, the NPC line at miniItem + 16 + 20.
		nameText = new LoadImageStatic(width - (miniItem + 16 + 14));
		npcText = new LoadImageStatic(width - (miniItem + 16 + 20));
		// One extra row covers a partly visible row. With height 200 and itemHeight 32 this is
		// 7.
		visibleCount = height / itemHeight + 1;
	}

	@Override
	public final void commandPointer(int index, int subIndex) {
		switch (index) {
		case 0:
			if (selectedQuest == null) {
				return;
			}
			openQuestDialog();
			break;
		}
	}

	@Override
	public final void onOpen() {
		// Content height beyond the panel plus padding: 10 quests, itemHeight 32, height 200 and
		// miniItem 8 give 320 - 200 + 24 = 144.
		int totalHeight = Player.vecQuest.size()
				* itemHeight
				- height + miniItem * 3;
		questList = new ListNew(x, y, width, height,
				totalHeight, true);

		scroll.init(x + width + miniItem,
				y + miniItem / 2, height - (miniItem << 1),
				-7967666);

		// With key input the first quest is preselected and its command becomes both centre keys;
		// pointer-only play starts with nothing selected (-1).
		if (GameCanvas.hasKeyInput()) {
			selectedIndex = 0;
			if (Player.vecQuest.size() > 0) {
				selectQuest(selectedIndex);

				if (selectedQuest != null) {
					cmdCenter = selectedQuest
							.getCommand();
				}
			} else {
				cmdCenter = null;
			}

			cmdAltCenter = cmdCenter;
		} else {
			selectedIndex = -1;
		}
	}

	@Override
	public final void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		AvMain.drawBoxFrame(g, x, y, width,
				height - miniItem, (byte) 0 , 4);
		mGraphics.saveCanvas();
		mGraphics.resetTransAndroid();

		applyListClip(g);

		// These locals shadow the fields because applyListClip has already translated to the list
		// origin minus the scroll, so rows use content coordinates.
		int y = (miniItem << 1);
		int x = miniItem + 16;
		
		// The first row comes from the scroll offset: cmx 70 with itemHeight 32 gives rows 2..8.
		// Indices outside the quest list only advance y.
		int fi = questList.cmx / itemHeight;
		int fe = fi + visibleCount;
		y += itemHeight * fi;
		for (int i = fi; i < fe; i++) {
			if (i < 0 || i >= Player.vecQuest.size()) {
				y += itemHeight;
				continue;
			}

			MainQuest quest = (MainQuest) Player.vecQuest.elementAt(i);

			if (quest != null) {
				AvMain.frameCornerTr.drawFrame(
							quest.statusQuest + 1, x + 6, y + itemHeight/4, 0, 3, g);
			}

			// the selected row scrolls its texts while they are wider than the row
			if ((nameText.isRun || npcText.isRun)
					&& selectedIndex == i
					&& GameCanvas.currentScreen.setCurTypetab()
					&& questList.cmx == questList.targetScroll) {

				// The clip narrows to the marquee width, so text shifted by dx is cut inside the
				// row; applyListClip then restores the list clip and translation for later rows.
				g.setClip(x + 14, y - 2, nameText.width, itemHeight);

				if (quest.statusQuest == 0) {
					mFont.tahoma_7_red
							.drawString(
									g,
									Language.newQuest+(quest.typeMainSub == 0 ? quest
											.getSuffix() : Language.NULL),
									x + 14 - nameText.dx, y - 2, 0);
				} else {
					mFont.tahoma_7b_black.drawString(g, (quest.name + quest.getSuffix()), x
							+ 14 - nameText.dx, y - 2, 0);
				}

				mFont.tahoma_7_white.drawString(g, quest.strNPC_Map, x + 20
						- npcText.dx, y + GameCanvas.lineHeight - 2 - 2, 0);
				applyListClip(g);
			} else {
				if (quest != null) {
					if (quest.statusQuest == 0)
						mFont.tahoma_7_red
								.drawString(
										g,
										Language.newQuest + (quest.typeMainSub == 0 ? quest
												.getSuffix() : Language.NULL),
										x + 14, y - 2, 0);
					else
						mFont.tahoma_7b_black.drawString(g, (quest.name + quest.getSuffix()),
										x + 14, y - 2, 0);
				}

				if (quest != null) {
					mFont.tahoma_7_white.drawString(g, quest.strNPC_Map, x + 20, y
						+ GameCanvas.lineHeight - 2 - 2, 0);
				} else {
					System.out.println("nhiệm vụ null");
				}
			}
			
			if (selectedIndex == i && GameCanvas.currentScreen.setCurTypetab()) {
				// The arrow steps left by gameTick / 2 % 3, i.e. 0 to 2 pixels, changing every two
				// ticks.
				g.drawRegion(AvMain.imgArrow, 0, 0, 12, 16, 4, x
						- (GameCanvas.gameTick / 2 % 3), y + 4, 10);
			}
			y += itemHeight;
		}

		if (GameCanvas.currentScreen.setCurTypetab()) {
			super.paint(g);
			// The scroll bar appears only when the content can scroll.
			if (questList.maxScroll > 0)
				scroll.paint(g);
		}
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
	}

	private void applyListClip(mGraphics g) {
		GameCanvas.resetTrans(g);
		g.setClip(x - 1, y + 1, width + 2,
				height - 1 - miniItem - 1);
		// Rows are then drawn relative to the list's top-left corner, shifted up by the current
		// scroll cmx.
		g.translate(x, y);
		g.translate(0, -questList.cmx);
	}

	@Override
	public final void getInfo() {
		questList.updateScroll();

		scroll.update(questList.cmx, questList.maxScroll);

		nameText.update();

		// The NPC marquee waits 10 frames, then moves by speed each frame until dx reaches maxDx.
		// It then falls through and resets dx and count, restarting the cycle. When the marquee is
		// not running it is held at 0.
		if (npcText.isRun) {
			npcText.count++;

			if (npcText.count > 10)
				npcText.dx += npcText.speed;

			if (npcText.dx < npcText.maxDx)
				return;
		}
		npcText.dx = 0;
		npcText.count = 0;
	}

	@Override
	public final void updateKey() {
		boolean isChange = false;
		if (GameCanvas.isActionPressed(1)) {
			isChange = true;
			selectedIndex--;
			GameCanvas.clearActionPressed(1);
		} else if (GameCanvas.isActionPressed(3)) {
			isChange = true;
			selectedIndex++;
			GameCanvas.clearActionPressed(3);
		}
		if (GameCanvas.isActionPressed(0) || GameCanvas.isActionPressed(2)){
			mGameCanvas.setTabType((byte) 0);
			GameCanvas.clearActionPressed(0);
			GameCanvas.clearActionPressed(2);
		}

		if (isChange) {
			// The new index is clamped against the last quest index before it is used to fetch a
			// quest.
			selectedIndex = AvMain.clamp(selectedIndex,
					Player.vecQuest.size() - 1, false);

			selectQuest(selectedIndex);

			if (selectedQuest != null) {
				cmdCenter = selectedQuest.getCommand();
				cmdAltCenter = cmdCenter;
			}

			// Centers the selected row. With index 4, itemHeight 32 and height 200, this moves
			// to 160 - 100 = 60.
			if (GameCanvas.hasKeyInput())
				questList.setTargetScroll((selectedIndex + 1) * itemHeight
						- height / 2);
		}
		super.updateKey();
	}

	@Override
	public final void updatePointer() {
		questList.handleInput();

		if (GameCanvas.isPointerSelect && Player.vecQuest.size() > 0
				&& GameCanvas.isPoint(x, y, width, height)) {

			// Screen y becomes a row index: pointerY - y = 50 with cmx 30 gives (50 + 30) / 32 =
			// 2.
			int select = (GameCanvas.pointerY - y + questList.cmx)
					/ itemHeight;
			if (select >= 0 && select < Player.vecQuest.size()) {

				// The first tap on a row only selects it; a second tap on the same row opens the
				// dialog.
				if (select == selectedIndex) {
					openQuestDialog();
				} else
					selectedIndex = select;

				selectQuest(selectedIndex);

				cmdCenter = selectedQuest.getCommand();

			}
			GameCanvas.isPointerSelect = false;
		}
		super.updatePointer();
	}

	private void selectQuest(int index) {
		selectedQuest = (MainQuest) Player.vecQuest.elementAt(index);
		if (selectedQuest != null) {
			String str = selectedQuest.name + selectedQuest.getSuffix();
			if (selectedQuest.statusQuest == 0) {
				// A quest whose statusQuest is 0 shows only Language.newQuest in the marquee, so
				// its width is measured on that caption.
				str = Language.newQuest;
			}

			nameText.setInfo(str, mFont.tahoma_7b_black);

			npcText.setInfo(selectedQuest.strNPC_Map,
					mFont.tahoma_7_black);
		}
	}

	private void openQuestDialog() {
		MsgDialog dialog = new MsgDialog();
		dialog.showQuestDialog(selectedQuest, false);
		GameCanvas.setCurrentDialog(dialog);
	}
}
