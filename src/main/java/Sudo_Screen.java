/**
 * Builds a centred tabbed window over its parent screen. The constructor fits the window to the
 * screen and divides the content width into four tab slots. It lays out a chat, member, info and
 * cup panel on the same content rectangle, but adds only the member and info panels to details as
 * tabs. When a MainSudo is given, its lists are handed to the panels before lists 2 and 3 are
 * requested from GlobalService. Each frame, paint, getInfo, updateKey and updatePointer handle the
 * parent screen, the tab strip and the current detail; tab switches go through selectDetail, and
 * the close command (index 5) shows GameCanvas.gameScr.
 */
public final class Sudo_Screen extends ChatTabScreen {

	/**
	 * Static, so each new screen replaces the close command used by earlier ones.
	 */
	private static iCommand closeCommand;
	private MainSudo mainSudo;  
	private Sudo_Chat chatPanel;
	private Sudo_Mem memPanel;
	private Sudo_Info infoPanel;
	private Clan_Cup clanCup;
	/**
	 * After updateCommands it holds only closeCommand, which paint draws and updatePointer feeds
	 * touches.
	 */
	private MyVector commands = new MyVector();

	public Sudo_Screen(MainSudo mainSudo) {
		super();
		this.mainSudo = mainSudo;
		this.tabWidth = 240;
		this.tabHeight = 220;
		this.selectedIndex = 0;
		// Clamps the window to the screen, leaving room for the menu bar plus 10 px in height.
		if (tabWidth > MotherCanvas.screenWidth) {
			tabWidth = MotherCanvas.screenWidth;
		}
		if (tabHeight > MotherCanvas.h - GameCanvas.menuBarHeight - 10) {
			tabHeight = MotherCanvas.h - GameCanvas.menuBarHeight - 10;
		}
		tabX = MotherCanvas.halfWidth - tabWidth / 2;
		if(GameCanvas.isTouch) tabY = MotherCanvas.halfHeight - tabHeight / 2; 
		else tabY = MotherCanvas.halfHeight - tabHeight / 2 - GameCanvas.menuBarHeight / 2;
		headerHeight = 24;
		// With padding 4, contentWidth is 240 - 48 - 8 = 184, tabItemWidth is (184 + 8) / 4 = 48,
		// and the rounded width stays 48 * 4 - 8 = 184.
		contentX = tabX + headerHeight + padding;
		contentY = tabY + headerHeight + padding;
		contentWidth = tabWidth - (headerHeight << 1) - (padding << 1);
		contentHeight = tabHeight - headerHeight - padding - (padding << 1);
		int cols = 4;
		tabItemWidth = (contentWidth + (padding << 1)) / cols;
		// round the content width down to a whole number of tabs
		contentWidth = tabItemWidth * cols - (padding << 1);
		visibleLineCount = contentHeight / GameCanvas.lineHeight + 2;
		chatPanel = new Sudo_Chat(Language.chat);
		chatPanel.layout(contentX, contentY, contentWidth, contentHeight, padding, visibleLineCount);
		memPanel = new Sudo_Mem(Language.member);
		memPanel.layout(contentX, contentY, contentWidth, contentHeight, padding, visibleLineCount);
		// Clears any earlier tabs so that the member panel is tab 0 and the info panel is tab 1.
		details.list.removeAllElements();
		details.addElement(memPanel);
		Player player = GameScreen.player;
		infoPanel = new Sudo_Info(Language.info);
		infoPanel.layout(contentX, contentY, contentWidth, contentHeight, padding, visibleLineCount);
		details.addElement(infoPanel);
		// Laid out but not added to details, so it gets no tab.
		clanCup = new Clan_Cup(Language.info);
		clanCup.layout(contentX, contentY, contentWidth, contentHeight, padding, visibleLineCount);
		if (details.size() <= 0) {
			selectedIndex = -1;
		}
		if (details.size() > 0 && selectedIndex >= details.size()) {
			selectedIndex = details.size() - 1;
		}
		selectedIndex = 0;
		closeCommand = new iCommand(Language.dong, 5, this);
		if (GameCanvas.isTouch) {
			closeCommand.setCommand(tabX + tabWidth - 13, tabY + 13, MainTab.closeIcon, Language.NULL);
		}
		else {
			// Without touch, the close command goes in soft-key slot 2 and also serves as the
			// center command.
			closeCommand = AvMain.placeCommand(closeCommand, 2);
			cmdCenter = closeCommand;
		}
		updateCommands();
		if(mainSudo!=null){
			// memList is static, so this replaces the list seen by every Sudo_Mem.
			memPanel.memList = mainSudo.memList;
			chatPanel.chats = mainSudo.chatList;
			clanCup.chats = mainSudo.cupList;
		}
		cmdAltLeft = closeCommand;
		
		GlobalService.gI().requestList((byte)2);
		GlobalService.gI().requestList((byte)3);
		
	}

	@Override
	public final void commandPointer(int index, int subIndex) {
		switch (index) {
		case 5: // close
			GameCanvas.gameScr.Show();
			break;
		}
	}

	@Override
	public final void paint(mGraphics g) {
		// The parent screen is painted first, so this window overlays it.
		if (parentScreen != null) {
			parentScreen.paint(g);
		}
		GameCanvas.resetTrans(g);
		MainTab.drawPanelAlt(g, tabX, tabY, tabWidth, tabHeight);
		AvMain.drawBoxFrame(g, contentX - padding, contentY - padding, contentWidth + (padding << 1) - 1, contentHeight + (padding << 1), (byte)0,	4);
		g.setClip(tabX + headerHeight / 2, tabY, tabWidth - headerHeight, headerHeight + (padding << 1));

		int w = tabItemWidth;
		int h = headerHeight;
		mGraphics.saveCanvas();
		mGraphics.resetTransAndroid();
		for (int i = 0; i < details.size(); i++) {
			ChatDetail detail = (ChatDetail) details.elementAt(i);

			// highlight the selected tab
			int frame = 0;
			if (i == selectedIndex) {
				frame = 1;
			}
			// Each tab is two 25 x 19 halves from imgTick, the second mirrored; frame row 1 marks
			// the selected tab.
			g.drawRegion(AvMain.imgTick, 0, frame * 19, 25, 19, 0, contentX - padding + i * w, tabY + headerHeight -18, 0);
			g.drawRegion(AvMain.imgTick, 0, frame * 19, 25, 19, 2, contentX - padding + i * w + w - 25, tabY + headerHeight -18, 0);

			if (i==1) {
				// Tab 1 uses sword frames 8 and 9, and the other tabs use (i + 1) * 2 plus the
				// selection, so tab 0 uses 2 and 3.
				AvMain.frameSword.drawFrame(frame + 8, contentX - padding + i * w + w / 2,	tabY + h / 2 + 3, 0, 3, g);
			} else {
				AvMain.frameSword.drawFrame((i+1) * 2 + frame, contentX - padding + i * w + w / 2,	tabY + h / 2 + 3, 0, 3, g);
			}
			// The marker stays until getInfo clears the flag on the tab that is being shown.
			if (detail.hasNewMessage) {
				g.drawImage(MainEvent.imgOnline, contentX - padding + i * w + 5, tabY + 7, 0);
			}
		}
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);

		if (currentDetail != null) {
			GameCanvas.resetTrans(g);
			currentDetail.paint(g);
		}

		// Commands are hidden while an extra dialog is open.
		if (!GameCanvas.hasExtraDialog()) {
			for (int i = 0; i < commands.size(); i++) {
				iCommand command;
				command = (iCommand) commands.elementAt(i);
				command.paint(g, command.cmdX, command.cmdY);
			}
		}
	}

	@Override
	public final void getInfo() {
		if (parentScreen != null) {
			parentScreen.getInfo();
		}

		if (currentDetail != null) {
			currentDetail.getInfo();
			if (currentDetail.hasNewMessage) {
				currentDetail.hasNewMessage = false;
			}
		}
		// the chat cool-down that Sudo_Chat shows
		MainTab.countDownTicket5.tick();
	}

	@Override
	public final void updateKey() {
		int temp = selectedIndex;
		// Left and right keys move between tabs, clamped to the number of details.
		if (GameCanvas.keyDown[4]) {
			GameCanvas.clearKeyHit(4);
			if (selectedIndex > 0) {
				selectedIndex--;
			}
		} else if (GameCanvas.keyDown[6]) {
			GameCanvas.clearKeyHit(6);
			if (selectedIndex < details.size() - 1) {
				selectedIndex++;
			}
		}

		if (temp != selectedIndex) {
			selectDetail(selectedIndex);
		}

		if (currentDetail != null) {
			currentDetail.updateKey();
		}

		// Commands fire after the detail has handled its keys.
		fireCommandKey();
		refresh();

	}

	@Override
	public final void updatePointer() {
		// update command
		if (commands != null) {
			// Commands are updated before the current panel, so the close button sees the tap
			// first.
			for (int i = 0; i < commands.size(); i++) {
				iCommand command;
				command = (iCommand) commands.elementAt(i);
				command.updateTouch();
			}
		}

		// update current panel
		if (currentDetail != null) {
			currentDetail.updatePointer();
		}

		// update tabs
		if (GameCanvas.isPointerSelect
				&& GameCanvas.isPointer(contentX - padding, tabY + headerHeight - 24, contentWidth + (padding << 1), 28)) {
			// For example, with tabItemWidth 45, a tap 100 px in gives index 2, which is ignored with
			// two tabs. Any tap in the strip is consumed.
			int index = (GameCanvas.pointerX - (contentX - padding)) / tabItemWidth;
			if (index >= 0 && index < details.size()) {
				new StringBuffer("click tab ").append(index).append(" vecTabChat.size() ").append(details.size());
				selectedIndex = index;
				selectDetail(selectedIndex);
			}
			GameCanvas.isPointerSelect = false;
		}
	}

	/**
	 * Sets currentDetail, rebuilds the commands and resets the panel, so switching tabs clears
	 * per-panel state such as Sudo_Mem's reload timer.
	 */
	@Override
	public final void selectDetail(int index) {
		selectedIndex = index;
		if (index >= 0 && index <= details.size()) {
			currentDetail = (ChatDetail) details.elementAt(index);
			updateCommands();
			currentDetail.reset();
		}
	}
	/**
	 * Rebuilds the command list with only the close command.
	 */
	private void updateCommands() {
		commands.list.removeAllElements();
		commands.addElement(closeCommand);		
	}
}
