public final class TabMenu extends MainTab {

	/**
	 * The menu lays itself out in the tab's content area; its commands are replaced on every
	 * onOpen.
	 */
	private Menu menu = new Menu();

	public TabMenu(String strName, MyVector commands) {
		this.tabName = strName;
		itemHeight = GameCanvas.rowHeight;

		// Touch rows use a fixed 32-pixel height instead of the font row height.
		if (GameCanvas.isTouch) {
			itemHeight = 32;
		}

		menu.x = xContent;
		menu.width = wContent;
		menu.maxHeight = hContent - miniItem * 3;
		menu.itemHeight = itemHeight;
		menu.y = yContent;
		menu.startY = menu.y;
		menu.setCommands(commands);
		// Touch starts with no row selected, so no focus box shows until a row is held; key input
		// starts on the first row.
		if (GameCanvas.isTouch) {
			menu.selected = -1;
		} else {
			menu.selected = 0;
		}
		typeTab = 6;
	}

	@Override
	public final void onOpen() {
		if (GameCanvas.isTouch) {
			menu.selected = -1;
		} else {
			menu.selected = 0;
		}

		menu.cmtoY = 0;
		menu.cmy = 0;

		// Reloads the commands from the game screen on every open, so the list reflects its
		// current state.
		menu.setCommands(GameCanvas.gameScr.getMenuCommands());
	}

	@Override
	public final void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		g.field_5(xContent - 1, yContent + 1, wContent + 2,
				hContent - 1 - miniItem - 1);

		mGraphics.field_3();

		mGraphics.field_4();
		g.translate(0, -menu.cmy);
		// separator lines between menu items
		for (int i = 0; i < menu.commands.size() - 1; i++) {
			g.setColor(AvMain.fillPalette[4]);
			g.fillRect(menu.x + 8, menu.y + 3 + menu.itemHeight + i
					* menu.itemHeight - 1, menu.width - 16, 2);

			g.fillRect(menu.x + 8 + 1, menu.y + 3 + menu.itemHeight
					+ i * menu.itemHeight - 2, menu.width - 16 - 2, 4);
		}
		// Draws one row above and one below the visible window; near the end the window shifts
		// back. With cmy 100, itemHeight 32 and numVisible 5, fi is 2 and fe is 9, capped at the
		// list size.
		int fi = menu.cmy / menu.itemHeight - 1;
		if (fi < 0)
			fi = 0;
		int fe = fi + menu.numVisible + 2;
		if (fe > menu.commands.size()) {
			fe = menu.commands.size();
			fi = fe - menu.numVisible - 2;
			if (fi < 0)
				fi = 0;
		}
		if (GameCanvas.currentScreen.setCurTypetab() && menu.selected >= 0
				&& (!GameCanvas.isTouch || menu.holdCount > 0)) {
			paintFocus(g, menu.x + 10,
					menu.y + 7 + menu.selected * menu.itemHeight,
					menu.width - 20, menu.itemHeight - 8);
		}
		for (int i = fi; i < fe; i++) {
			((iCommand) menu.commands.elementAt(i)).paintItem(g, menu.x + menu.width
					/ 2, menu.y + 4 + menu.itemHeight / 4 + i * menu.itemHeight,
					2, false);
		}

		// Clipping and translation are undone first so the base tab paints in screen coordinates.
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		super.paint(g);
	}

	@Override
	public final void getInfo() {
		menu.update();
		super.getInfo();
	}

	@Override
	public final void updateKey() {
		// Key 0 or 2 gives focus back to the tab bar; both keys are cleared so they are not
		// handled again this frame.
		if (GameCanvas.isKeyPressed(0) || GameCanvas.isKeyPressed(2)) {
			GameCanvas.currentScreen.changeTypeTab((byte) 0);
			GameCanvas.clearKey(0);
			GameCanvas.clearKey(2);
		}
		menu.updateKey();
		super.updateKey();
	}

	@Override
	public final void updatePointer() {
		super.updatePointer();
	}
}
