/**
 * Tabbed window. Tab 0 is members and tab 1 is info. The chat and cup panels get data but are not
 * added as tabs.
 */
public final class Sudo_Screen extends ChatTabScreen {

	private static iCommand closeCommand;
	private MainSudo mainSudo;  
	private Sudo_Chat chatPanel;
	private Sudo_Mem memPanel;
	private Sudo_Info infoPanel;
	private Clan_Cup clanCup;
	private MyVector commands = new MyVector();

	public Sudo_Screen(MainSudo mainSudo) {
		super();
		this.mainSudo = mainSudo;
		this.width = 240;
		this.height = 220;
		this.selectedTab = 0;
		// The window is shrunk to fit the screen, leaving the bottom bar plus 10 px free.
		if (width > MotherCanvas.screenWidth) {
			width = MotherCanvas.screenWidth;
		}
		if (height > MotherCanvas.h - GameCanvas.menuBarHeight - 10) {
			height = MotherCanvas.h - GameCanvas.menuBarHeight - 10;
		}
		x = MotherCanvas.halfWidth - width / 2;
		if(GameCanvas.isTouch) y = MotherCanvas.halfHeight - height / 2; 
		else y = MotherCanvas.halfHeight - height / 2 - GameCanvas.menuBarHeight / 2;
		tabHeight = 24;
		contentX = x + tabHeight + padding;
		contentY = y + tabHeight + padding;
		contentW = width - (tabHeight << 1) - (padding << 1);
		contentH = height - tabHeight - padding - (padding << 1);
		int cols = 4;
		tabWidth = (contentW + (padding << 1)) / cols;
		// round the content width down to a whole number of tabs
		contentW = tabWidth * cols - (padding << 1);
		// Passed as the last init argument, which Sudo_Info stores in margin.
		lineCount = contentH / GameCanvas.lineHeight + 2;
		chatPanel = new Sudo_Chat(Language.chat);
		chatPanel.init(contentX, contentY, contentW, contentH, padding, lineCount);
		memPanel = new Sudo_Mem(Language.member);
		memPanel.init(contentX, contentY, contentW, contentH, padding, lineCount);
		tabs.list.removeAllElements();
		tabs.addElement(memPanel);
		Player player = GameScreen.player;
		infoPanel = new Sudo_Info(Language.info);
		infoPanel.init(contentX, contentY, contentW, contentH, padding, lineCount);
		tabs.addElement(infoPanel);
		clanCup = new Clan_Cup(Language.info);
		clanCup.init(contentX, contentY, contentW, contentH, padding, lineCount);
		if (tabs.size() <= 0) {
			selectedTab = -1;
		}
		if (tabs.size() > 0 && selectedTab >= tabs.size()) {
			selectedTab = tabs.size() - 1;
		}
		selectedTab = 0;
		closeCommand = new iCommand(Language.dong, 5, this);
		if (GameCanvas.isTouch) {
			// On touch, close is an icon at the top right. Otherwise it is bound to a key and set
			// as the centre command.
			closeCommand.setup(x + width - 13, y + 13, MainTab.closeIcon, Language.NULL);
		}
		else {
			closeCommand = AvMain.placeCommand(closeCommand, 2);
			centerCommand = closeCommand;
		}
		updateCommands();
		if(mainSudo!=null){
			memPanel.data = mainSudo.memList;
			chatPanel.data = mainSudo.chatList;
			clanCup.data = mainSudo.cupList;
		}
		menuCommand = closeCommand;
		
		// List 2 is the one Sudo_Mem's reload requests again.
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
		if (overlay != null) {
			overlay.paint(g);
		}
		GameCanvas.resetTrans(g);
		MainTab.paintFrame(g, x, y, width, height);
		AvMain.drawPanel(g, contentX - padding, contentY - padding, contentW + (padding << 1) - 1, contentH + (padding << 1), (byte)0,	4);
		g.setClip(x + tabHeight / 2, y, width - tabHeight, tabHeight + (padding << 1));

		int w = tabWidth;
		int h = tabHeight;
		mGraphics.saveCanvas();
		mGraphics.resetTransAndroid();
		for (int i = 0; i < tabs.size(); i++) {
			ChatDetail detail = (ChatDetail) tabs.elementAt(i);

			// highlight the selected tab
			int frame = 0;
			if (i == selectedTab) {
				frame = 1;
			}
			// Each tab background is two 25x19 halves, the second drawn with transform 2 at the
			// tab's right edge. Frame 1, which starts at y 19, marks the selected tab.
			g.drawRegion(AvMain.imgTick, 0, frame * 19, 25, 19, 0, contentX - padding + i * w, y + tabHeight -18, 0);
			g.drawRegion(AvMain.imgTick, 0, frame * 19, 25, 19, 2, contentX - padding + i * w + w - 25, y + tabHeight -18, 0);

			// Tab 1 uses sword frames 8 and 9. Other tabs use (i+1)*2 + frame, so tab 0 uses
			// frames 2 and 3.
			if (i==1) {
				AvMain.frameSword.drawFrame(frame + 8, contentX - padding + i * w + w / 2,	y + h / 2 + 3, 0, 3, g);
			} else {
				AvMain.frameSword.drawFrame((i+1) * 2 + frame, contentX - padding + i * w + w / 2,	y + h / 2 + 3, 0, 3, g);
			}
			if (detail.hasNew) {
				g.drawImage(MainEvent.imgEvent, contentX - padding + i * w + 5, y + 7, 0);
			}
		}
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);

		if (currentPanel != null) {
			GameCanvas.resetTrans(g);
			currentPanel.paint(g);
		}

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
		if (overlay != null) {
			overlay.getInfo();
		}

		if (currentPanel != null) {
			currentPanel.getInfo();
			// The new marker clears as soon as the tab is viewed.
			if (currentPanel.hasNew) {
				currentPanel.hasNew = false;
			}
		}
		MainTab.mainTabScroll.update();
	}

	@Override
	public final void update() {
		int temp = selectedTab;
		if (GameCanvas.keyDown[4]) {
			GameCanvas.clearKeyHit(4);
			if (selectedTab > 0) {
				selectedTab--;
			}
		} else if (GameCanvas.keyDown[6]) {
			GameCanvas.clearKeyHit(6);
			if (selectedTab < tabs.size() - 1) {
				selectedTab++;
			}
		}

		if (temp != selectedTab) {
			selectTab(selectedTab);
		}

		if (currentPanel != null) {
			currentPanel.update();
		}

		updateTabs();
		refresh();

	}

	@Override
	public final void updatePointer() {
		// update command
		if (commands != null) {
			for (int i = 0; i < commands.size(); i++) {
				iCommand command;
				command = (iCommand) commands.elementAt(i);
				command.updateTouch();
			}
		}

		// update current panel
		if (currentPanel != null) {
			currentPanel.updatePointer();
		}

		// update tabs
		if (GameCanvas.isPointerSelect
				&& GameCanvas.isPointer(contentX - padding, y + tabHeight - 24, contentW + (padding << 1), 28)) {
			// For example, with tabWidth 45, a tap 100 px in gives index 2, which is ignored with
			// two tabs. Any tap in the strip is consumed.
			int index = (GameCanvas.pointerX - (contentX - padding)) / tabWidth;
			if (index >= 0 && index < tabs.size()) {
				new StringBuffer("click tab ").append(index).append(" vecTabChat.size() ").append(tabs.size());
				selectedTab = index;
				selectTab(selectedTab);
			}
			GameCanvas.isPointerSelect = false;
		}
	}

	@Override
	public final void selectTab(int index) {
		selectedTab = index;
		if (index >= 0 && index <= tabs.size()) {
			currentPanel = (ChatDetail) tabs.elementAt(index);
			updateCommands();
			// For the member tab, reset also stops the loading animation.
			currentPanel.reset();
		}
	}
	/**
	 * Close is the only command drawn by this screen.
	 */
	private void updateCommands() {
		commands.list.removeAllElements();
		commands.addElement(closeCommand);		
	}
}
