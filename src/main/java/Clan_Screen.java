/**
 * Clan dialogue with four tabs (text, members, info, cup) drawn over the previous screen. Only the
 * close command is ever in the command list.
 */
public final class Clan_Screen extends ChatTabScreen {
	private static iCommand closeCommand;

	/** Feature panels - exposed for external access */
	public Clan_Mem clanMem;
	public Clan_Info clanInfo;
	public Clan_Cup clanCup;
	public ClanText clanText;

	/** Global flag set when a tab is marked as having new content */
	public static boolean detailShown = false;

	private MainClan mainClan;
	private MyVector commands = new MyVector();

	// Constructor initializes clan tabs
	// Creates 4 feature tabs: Text, Members, Info, Cup
	public Clan_Screen(MainClan mainClan) {
		this.mainClan = mainClan;

		// Set dialogue dimensions

			tabWidth = 240;
			tabHeight = 220;

		// Ensure dialogue doesn't exceed screen
		selectedIndex = 0;
		// Clamp the box to the screen. Height also leaves room for the bottom bar plus a 10 px
		// margin.
		if (tabWidth > MotherCanvas.screenWidth)
			tabWidth = MotherCanvas.screenWidth;
		if (tabHeight > MotherCanvas.h - GameCanvas.menuBarHeight
				- 10)
			tabHeight = MotherCanvas.h - GameCanvas.menuBarHeight
					- 10;

		// Calculate dialogue position (centered)
		tabX = MotherCanvas.halfWidth - tabWidth / 2;
		// On non-touch devices the box is raised by half the bottom bar so the soft-key bar does
		// not cover it.
		if (GameCanvas.isTouch)
			tabY = MotherCanvas.halfHeight - tabHeight / 2;
		else
			tabY = MotherCanvas.halfHeight - tabHeight / 2 - GameCanvas.menuBarHeight
					/ 2; // Account for bottom bar on non-touch devices

		// Calculate list area within dialogue
		headerHeight = 24;
		contentX = tabX + headerHeight + padding;
		contentY = tabY + headerHeight + padding;
		// The list sits below the inset-high tab strip and keeps three paddings of vertical space.
		contentHeight = tabHeight - headerHeight - padding - (padding << 1);
		contentWidth = tabWidth - (headerHeight << 1) - (padding << 1);

		// Divide list into 4 tabs
		tabItemWidth = ((contentWidth + (padding << 1)) / 4);
		// Shrink listW so four tabs exactly span it. With width 230 and padding 4, listW 174 gives
		// tabItemWidth 45, and listW becomes 172.
		contentWidth = (tabItemWidth << 2) - (padding << 1);
		// Two extra rows beyond what fits in listH, so a partly visible row is still drawn.
		visibleLineCount = contentHeight / GameCanvas.itemHeight + 2;

		// Create 4 feature tabs
		clanText = new ClanText(Language.clanTitle);
		clanText.layout(contentX, contentY, contentWidth, contentHeight, padding, visibleLineCount);
		// The inherited list is emptied first so tab indices 0 to 3 follow the order added below.
		details.list.removeAllElements(); // Clear base list
		details.addElement(clanText); // Tab 0: Clan Text

		clanMem = new Clan_Mem(Language.clanMemTitle);
		clanMem.layout(contentX, contentY, contentWidth, contentHeight, padding, visibleLineCount);
		details.addElement(clanMem); // Tab 1: Members

		clanInfo = new Clan_Info(Language.clanInfoTitle,
				GameScreen.player.clan);
		clanInfo.layout(contentX, contentY, contentWidth, contentHeight, padding, visibleLineCount);
		details.addElement(clanInfo); // Tab 2: Clan Info

		clanCup = new Clan_Cup(Language.clanInfoTitle);
		clanCup.layout(contentX, contentY, contentWidth, contentHeight, padding, visibleLineCount);
		details.addElement(clanCup); // Tab 3: Cup

		this.selectedIndex = (details.size() < 4) ? (details.size()) : 0;
		selectedIndex = 0;

		// Create close button
		closeCommand = new iCommand(Language.dong, 5, this);
		// Touch shows a close icon at the top-right corner. Otherwise the command takes soft-key
		// slot 2 and the middle key.
		if (GameCanvas.isTouch)
			closeCommand.setCommand(tabX + tabWidth - 13, tabY + 13, MainTab.closeIcon,
					Language.NULL);
		else {
			closeCommand = AvMain.placeCommand(closeCommand, 2);
			cmdCenter = closeCommand;
		}

		updateCommands();

		// Data links are set after the tabs exist; each tab reads its data from mainClan.
		clanMem.chats = this.mainClan.members; // Link member data
		clanInfo.clan = this.mainClan; // Link clan info
		clanText.chats = this.mainClan.textData; // Link text data
		clanCup.chats = this.mainClan.cupData; // Link cup data

		cmdAltLeft = closeCommand;
	}

	// Handle close command
	@Override
	public final void commandPointer(int index, int subIndex) {
		// Only id 5 (close) does anything; other ids are ignored.
		switch (index) {
		case 5:
			GameCanvas.gameScr.Show();
			break;
		}
	}

	// Render clan dialogue with tabs
	@Override
	public final void paint(mGraphics g) {
		// Draw the screen underneath first so the dialogue appears on top of it.
		if (parentScreen != null)
			parentScreen.paint(g);
		GameCanvas.resetTrans(g);

		MainTab.drawFrame(g, tabX, tabY, tabWidth, tabHeight);
		AvMain.drawBoxFrame(g, contentX - padding, contentY - padding, contentWidth
				+ (padding << 1) - 1, contentHeight + (padding << 1), (byte) 0, 4);
		{
			{
				// Clip to the tab strip above the list so tab images cannot spill into the list
				// area.
				g.setClip(tabX + (headerHeight / 2), tabY, tabWidth - headerHeight, headerHeight
						+ (padding << 1));
				// Saved state is restored after the loop; keep the save and restore paired.
				mGraphics.saveCanvas();
				mGraphics.resetTransAndroid();
				for (int i = 0; i < this.details.size(); i++) {
					ChatDetail detail = (ChatDetail) this.details.elementAt(i);
					int n = 0;

					if (i == this.selectedIndex) {
						n = 1;
					}

					// Tab ends come from 25x19 cells of imgTick. Row n picks the normal (0) or
					// selected (1) cell.
					g.drawRegion(AvMain.imgTick, 0, n * 19, 25,
							19, 0, contentX - padding + i * this.tabItemWidth, tabY
									+ headerHeight - 18, 0);
					// The same cell is drawn with transform 2 at the tab's right edge.
					g
							.drawRegion(AvMain.imgTick, 0, n * 19,
									25, 19, 2, contentX - padding + i
											* this.tabItemWidth + this.tabItemWidth - 25,
									tabY + headerHeight - 18, 0);

					// Two frames per tab: frame 2*i is normal and 2*i+1 is selected.
					AvMain.frameSword.drawFrame(
							(i << 1) + n, contentX - padding + i
									* this.tabItemWidth + (this.tabItemWidth / 2), tabY
									+ (headerHeight / 2) + 3, 0, 3, g);

					if (detail.hasNewMessage) {
						g.drawImage(MainEvent.imgOnline, contentX - padding
								+ i * this.tabItemWidth + 5, tabY + 7, 0);
					}

				}

				mGraphics.resetTransAndroid();
				mGraphics.restoreCanvas();
			}
			GameCanvas.resetTrans(g);
		}

		if (currentDetail != null) {
			GameCanvas.resetTrans(g);
			currentDetail.paint(g);
		}

		// Commands are hidden while a screen transition runs.
		if (!GameCanvas.hasExtraDialog()) {
			for (int i = 0; i < commands.size(); i++) {
				iCommand cmd = (iCommand) commands.elementAt(i);
				cmd.paint(g, cmd.cmdX, cmd.cmdY);
			}
		}
	}

	// Update the background screen and the active tab, clearing its new flag
	@Override
	public final void getInfo() {
		if (parentScreen != null)
			parentScreen.getInfo();
		if (currentDetail != null) {
			currentDetail.getInfo();
			// Viewing a tab clears its new badge, so badges only stay on tabs not shown.
			if (currentDetail.hasNewMessage) {
				currentDetail.hasNewMessage = false;
			}

		}
		// the chat cool-down that ClanText shows
		MainTab.countDownTicket5.tick();
	}

	// Handles key navigation between tabs
	@Override
	public final void updateKey() {
		int oldIndex = this.selectedIndex;
		// Keys 4 and 6 move one tab left or right and stop at the first and last tab.
		if (GameCanvas.keyHit[4]) {
			GameCanvas.clearKeyHit(4);
			if (this.selectedIndex > 0) {
				this.selectedIndex--;
			}
		} else if (GameCanvas.keyHit[6]) {
			GameCanvas.clearKeyHit(6);
			if (this.selectedIndex < this.details.size() - 1) {
				this.selectedIndex++;
			}
		}

		// The tab is re-selected only when the index changed, so onSelected is not called every
		// frame.
		if (oldIndex != this.selectedIndex) {
			this.selectDetail(this.selectedIndex);
		}
		if (currentDetail != null) {
			currentDetail.updateKey();

		}

		fireCommandKey();
		refresh();
	}

	// Touch input handler - handles tab clicking
	@Override
	public final void updatePointer() {
		int i;
		if (commands != null) {
			for (i = 0; i < commands.size(); i++) {
				iCommand cmd = (iCommand) commands.elementAt(i);
				cmd.updateTouch();
			}
		}
		if (currentDetail != null) {
			currentDetail.updatePointer();

		}

		// The hit area is the 28 px strip of tab headers. The column is found by dividing the x
		// offset by tabItemWidth.
		if (GameCanvas.isPointerSelect
				&& GameCanvas.isPointer(contentX - padding, tabY + headerHeight - 24,
						contentWidth + (padding << 1), 28)) {
			i = (GameCanvas.pointerX - (contentX - padding)) / tabItemWidth;
			if (i >= 0 && i <= details.size()) {
				selectedIndex = i;
				selectDetail(selectedIndex);
			}
			// Consume the press so the tab list does not handle the same tap again.
			GameCanvas.isPointerSelect = false;
		}
	}

	// Setup tab and commands for specified tab
	@Override
	public final void selectDetail(int index) {
		// Switch the active tab, reset commands to close only, then let the tab react to being
		// shown.
		this.selectedIndex = index;
		if (index >= 0 && index <= details.size()) {
			currentDetail = (ChatDetail) details.elementAt(index);
			updateCommands();
			currentDetail.reset();
		}
	}

	// Reset the command list to the close button
	private void updateCommands() {
		commands.list.removeAllElements();
		commands.addElement(closeCommand); // Always have close button
	}

	// Find clan member by ID
	public static InfoMemList findMemberById(short id) {
		// Return null if player has no clan, otherwise linear search members
		if (GameScreen.player.clan == null)
			return null;
		for (int i = 0; i < GameScreen.player.clan.members.size(); i++) {
			InfoMemList mem = (InfoMemList) GameScreen.player.clan.members
					.elementAt(i);
			// Members with id -1 never match, even when -1 is passed in.
			if (mem.id != -1 && mem.id == id)
				return mem;
		}
		return null;
	}

	// Find clan member by name
	public static InfoMemList findMemberByName(String name) {
		// Return null if player has no clan, otherwise linear search members
		if (GameScreen.player.clan == null)
			return null;
		for (int i = 0; i < GameScreen.player.clan.members.size(); i++) {
			InfoMemList mem = (InfoMemList) GameScreen.player.clan.members
					.elementAt(i);
			// Exact, case-sensitive match; the first member with that name is returned.
			if (name.compareTo(mem.name) == 0)
				return mem;
		}
		return null;
	}

	// Remove member from clan member list by name
	public static void removeMemberByName(String name) {
		// Remove member if found, exit early if not in clan
		if (GameScreen.player.clan == null)
			return;
		for (int i = 0; i < GameScreen.player.clan.members.size(); i++) {
			InfoMemList mem = (InfoMemList) GameScreen.player.clan.members
					.elementAt(i);
			// Removes only the first member with that name, then stops.
			if (mem.name.compareTo(name) == 0) {
				GameScreen.player.clan.members.removeElementAt(i);
				return;
			}
		}
	}

	/**
	 * Flags a tab as new unless it is the tab being viewed. With no tab open, nothing is flagged.
	 * detailShown is set in every case.
	 */
	public final void markNew(ChatDetail detail) {
		// Mark detail as new if not already active, set global detail flag
		if (currentDetail != null && currentDetail != detail)
			detail.hasNewMessage = true;
		Clan_Screen.detailShown = true;
	}

}
