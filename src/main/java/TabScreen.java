/**
 * Hosts the tab panel over its parent screen. It paints the parent, the panel, the tab icons, the
 * current MainTab and a static list of number effects, and passes frame updates, keys and pointer
 * input on to the current tab. With keys there are two modes: mode 0 moves between tabs with
 * actions 1 and 3, and action 0 or 2 enters mode 1, where the tab takes the keys. The right
 * command in mode 1 goes back to mode 0; in mode 0 it shows the parent screen again. On touch,
 * Show enters mode 1 directly and tabs are picked from the icon column.
 */
public final class TabScreen extends mGameCanvas {
	public static boolean needsRefresh = false;
	public MyVector vecTabs = new MyVector((byte) 0);
	/**
	 * Static, so effects added by addNumEffect are shared by every TabScreen; finished entries
	 * keep their slots until findFreeIndex hands them out again.
	 */
	private static MyVector effects = new MyVector((byte) 0);
	public MainTab currentTab = null;
	private iCommand tabCommand;

	public byte mode = 0;
	public int tabIndex = 0;
	public boolean isExpanded = false;
	public int baseX = 0;

	public TabScreen(int baseX) {
		final int tabIndex[] = new int[] { 0, 1, 2, 5, 3, 4};
		this.baseX = baseX;
		this.tabCommand = new iCommand(Language.dong,
				0, this);
		// Integer division happens step by step: panelWidth 200 gives baseX + 22 + 89 - 75 + 150 =
		// baseX + 186.
		int tabCenter = this.baseX
				+ 22
				+ (MainTab.panelWidth - 22)
				/ 2
				- MainTab.panelWidth
				/ 4
				* 3 / 2 + MainTab.panelWidth
				/ 4
				* 3;
		if (GameCanvas.isTouch) {
			this.tabCommand.setCommand(tabCenter, MainTab.panelY
					+ 7 + 8,
					MainTab.closeIcon, Language.NULL);
		}
		// The same command is the right soft key in both slots; getInfo relabels it by mode.
		this.cmdRight = this.tabCommand;
		this.cmdAltRight = this.tabCommand;
	}
	
	@Override
	public final void Show(mGameCanvas parent) {
		// Key devices open on the tab strip with the tab's commands. Touch opens straight into the
		// content, so onOpen is called here because no key press will trigger it.
		if(!GameCanvas.isTouch){
			this.mode = 0;
			selectTab();
			resetTabCommands();
		}else{
			this.mode = 1;
			selectTab();
			this.currentTab.onOpen();
		}
		
		super.Show(parent);
	}

	@Override
	public final void resetState() {
		GameCanvas.screenMode = 2;
		GameCanvas.screenState = 2;
	}

	@Override
	public final void commandPointer(int index, int subIndex) {
		switch(index){
		case 0:
			if(GameCanvas.isTouch){
				this.parentScreen.Show(this.parentScreen.parentScreen);
				if(GameScreen.state == 16){
					GameScreen.changeState(16,1);
					return;
				}
			}else{
				if(this.mode == 0){
					// In mode 0 the command closes the panel; in mode 1 it only returns to tab
					// selection.
					this.parentScreen.Show(this.parentScreen.parentScreen);
					return;
				} else if (this.mode == 1) {
					this.mode = 0;
				}
			}
			break;
		}
	}

	public final void setTabs(MyVector vecTab) {
		this.vecTabs = vecTab;
		// Only the first call picks tab 0; later calls keep currentTab and tabIndex as they are,
		// even when the new vector differs.
		if (this.currentTab == null && this.vecTabs.size() > 0) {
			this.currentTab = (MainTab) this.vecTabs.elementAt(0);
			this.tabIndex = 0;
		}
	}

	@Override
	public final void paint(mGraphics g) {
		if (this.parentScreen != null) {
			// The parent is painted first so the panel draws over it.
			this.parentScreen.paint(g);
		}
		GameCanvas.resetTrans(g);
		MainTab.drawPanel(g, this.baseX, this.isExpanded);
		MainTab.drawTabs(g, this.baseX, this.vecTabs, this.tabIndex);

		Interface_Game.paintNumMess(g, -Interface_Game.xNumMess + 8, 0);

		super.paint(g);
		if (this.currentTab != null) {
			this.currentTab.paint(g);
			// Only tabType 2 paints the close icon itself, and only on touch.
			if (this.currentTab.tabType == 2 && GameCanvas.isTouch) {
				this.tabCommand.paint(g, this.tabCommand.cmdX,
						this.tabCommand.cmdY);
			}
		}

		for (int i = 0; i < effects.size(); i++) {
			MainEffect effect = (MainEffect) effects.elementAt(i);
			if (effect != null && !effect.finished) {
				effect.paint(g);
			}
		}
	}

	@Override
	public final void getInfo() {
		MainTab.animTick++;
		if (this.parentScreen != null) {
			this.parentScreen.getInfo();
		}
		if(!GameCanvas.isTouch){
			if(this.mode == 0){
				// Labels are compared by reference and reassigned only when they differ: "dong" in
				// mode 0, "back" in mode 1.
				if(this.tabCommand.text != Language.dong)
					this.tabCommand.text = Language.dong;
			}else if(this.mode == 1){
				if(this.tabCommand.text != Language.back)
					this.tabCommand.text = Language.back;
			}
		}
		if (this.currentTab != null) {
			this.currentTab.getInfo();

			// The static flag is consumed once, refreshing whichever tab is current on the next
			// frame.
			if (needsRefresh) {
				needsRefresh = false;
				this.currentTab.refresh();
			}
		}

		for (int i = 0; i < effects.size(); i++) {
			MainEffect effect = (MainEffect) effects.elementAt(i);
			if (effect != null && !effect.finished) {
				effect.update();
			}
		}
	}

	@Override
	public final void updateKey() {
		if(this.mode == 0){
			int tabIndexOld = this.tabIndex;
			if (GameCanvas.isActionPressed(1)) {
				this.tabIndex--;
				GameCanvas.clearActionPressed(1);
			}else if (GameCanvas.isActionPressed(3)) {
				this.tabIndex++;
				GameCanvas.clearActionPressed(3);
			}
			
			if (GameCanvas.isActionPressed(0) || GameCanvas.isActionPressed(2) ){
				this.mode = 1;
				this.currentTab.onOpen();
				GameCanvas.clearActionPressed(0);
				GameCanvas.clearActionPressed(2);
			}
			// A tab change restarts the shared animation counter and clamps the index to the tab
			// count, then loads the new tab, its commands and its onOpen state.
			if(tabIndexOld != this.tabIndex){
				MainTab.animTick = 0;
				
				this.tabIndex = AvMain.clamp(this.tabIndex, this.vecTabs.size() - 1, true);
				selectTab();
				resetTabCommands();
				this.currentTab.onOpen();
			}
		}else{
			if (this.currentTab != null) {
				this.currentTab.updateKey();
			}
			if(this.mode == 0){
				resetTabCommands();
			}
		}
		
		super.updateKey();
		fireCommandKey();
	}

	@Override
	public final void updatePointer() {
		// tab icons are stacked vertically beside the tab content
		int xx = this.baseX + 22 - MainTab.itemSpacing / 2;
		int yy = MainTab.panelY + 36 - MainTab.itemSpacing / 2;
		// The icon column starts at panelY + 36 and is recentred if it would overflow. With
		// itemSpacing 30, 6 tabs, panelY 20 and panelHeight 200, 41 + 180 > 220 moves yy to 20 +
		// 100 - 90 = 30.
		if (yy + this.vecTabs.size() * MainTab.itemSpacing > MainTab.panelY + MainTab.panelHeight) {
			yy = MainTab.panelY + MainTab.panelHeight / 2 - this.vecTabs.size() * MainTab.itemSpacing / 2;
		}
		int size = MainTab.itemSpacing;
		if (GameCanvas.isPointSelect(xx, yy, size, size * this.vecTabs.size())) {
			// The row under the pointer picks the tab: pointerY 95 with yy 30 and itemSpacing 30
			// gives index 2.
			int index = (GameCanvas.pointerY - yy) / MainTab.itemSpacing;
			if (index >= 0 && index < this.vecTabs.size()) {
				GameCanvas.isPointerSelect = false;
				if (index != this.tabIndex) {
					this.tabIndex = index;
					selectTab();
					this.currentTab.onOpen();
				}
				// A tap on an icon also sets the tab type to 1 when setCurTypetab() is false.
				if (!GameCanvas.currentScreen.setCurTypetab()) {
					mGameCanvas.setTabType((byte) 1);
				}
			}
		}
		if (this.currentTab != null) {
			this.currentTab.updatePointer();
		}
		super.updatePointer();
	}

	public final void selectTab() {
		this.currentTab = (MainTab) this.vecTabs.elementAt(this.tabIndex);
	}

	private void resetTabCommands() {
		this.cmdLeft = null;
		this.cmdCenter = null;		
		this.cmdRight = this.tabCommand;
		if (this.currentTab != null) {
			this.cmdLeft = this.currentTab.getLeftCommand();
		}
	}

	public static void addNumEffect(String conninfo, int port, int dx,
			FrameImage frameImg, int n) {
		EffectNum obj = new EffectNum(conninfo, port, dx, 10, frameImg, n);
		// findFreeIndex returning the current size means no slot is free, so the effect is
		// appended; otherwise it replaces the slot it returned.
		int index = GameScreen.findFreeIndex(effects);
		if (index == effects.size()) {
			effects.addElement(obj);
		} else {
			effects.setElementAt(obj, index);
		}
	}

	public final void updateTab(byte index, MyVector vecData) {
		// The bound is checked against the tab count, but the tab is matched by tabType.
		if (index < 0 || index >= this.vecTabs.size()) {
			return;
		}
		for (int i = 0; i < this.vecTabs.size(); i++) {
			MainTab tab = (MainTab) this.vecTabs.elementAt(i);
			if (tab.tabType == index) {
				tab.setItems(vecData);
				return;
			}
		}
	}

}
