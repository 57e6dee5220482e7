/**
 * Shows a command list in a Menu inside the tab frame. It paints separators, a selection box and
 * centred captions for only the rows near the scroll position. The constructor sizes the menu from
 * the tab's geometry. onOpen resets selection and scroll, then reloads the items from
 * GameCanvas.gameScr.getMenuCommands(), which replaces the list given to the constructor. Each
 * frame getInfo and updateKey forward to the Menu before the base tab runs. Action 0 or 2 calls
 * mGameCanvas.setTabType((byte) 0).
 */
public final class TabMenu extends MainTab {

	private Menu menu = new Menu();

	public TabMenu(String strName, MyVector commands) {
		this.label = strName;
		itemHeight = GameCanvas.itemHeight;

		if (GameCanvas.isTouch) {
			itemHeight = 32;
		}

		menu.x = x;
		menu.width = width;
		menu.height = height - miniItem * 3;
		menu.itemHeight = itemHeight;
		menu.y = y;
		menu.drawY = menu.y;
		menu.setItems(commands);
		// Touch starts with no row selected (-1), so no box is drawn until a row is pressed; key
		// input starts on the first row.
		if (GameCanvas.isTouch) {
			menu.selected = -1;
		} else {
			menu.selected = 0;
		}
		tabType = 6;
	}

	@Override
	public final void onOpen() {
		if (GameCanvas.isTouch) {
			menu.selected = -1;
		} else {
			menu.selected = 0;
		}

		menu.targetScroll = 0;
		menu.scrollPos = 0;

		menu.setItems(GameCanvas.gameScr.getMenuCommands());
	}

	@Override
	public final void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		g.setClip(x - 1, y + 1, width + 2,
				height - 1 - miniItem - 1);

		mGraphics.saveCanvas();

		mGraphics.resetTransAndroid();
		g.translate(0, -menu.scrollPos);
		// separator lines between menu items
		for (int i = 0; i < menu.items.size() - 1; i++) {
			g.setColor(AvMain.fillPalette[4]);
			g.fillRect(menu.x + 8, menu.y + 3 + menu.itemHeight + i
					* menu.itemHeight - 1, menu.width - 16, 2);

			g.fillRect(menu.x + 8 + 1, menu.y + 3 + menu.itemHeight
					+ i * menu.itemHeight - 2, menu.width - 16 - 2, 4);
		}
		// Only a window of rows is drawn: one above the first visible row to two past it. With
		// scrollPos 96, itemHeight 32 and visibleItems 6 this gives rows 2..9; with only 8 items,
		// fe becomes 8 and fi becomes 0.
		int fi = menu.scrollPos / menu.itemHeight - 1;
		if (fi < 0)
			fi = 0;
		int fe = fi + menu.visibleItems + 2;
		if (fe > menu.items.size()) {
			fe = menu.items.size();
			fi = fe - menu.visibleItems - 2;
			if (fi < 0)
				fi = 0;
		}
		// On touch the box shows only while repeatDelay is positive, so it is visible just during
		// a press.
		if (GameCanvas.currentScreen.setCurTypetab() && menu.selected >= 0
				&& (!GameCanvas.isTouch || menu.repeatDelay > 0)) {
			Menu.drawSelection(g, menu.x + 10,
					menu.y + 7 + menu.selected * menu.itemHeight,
					menu.width - 20, menu.itemHeight - 8);
		}
		for (int i = fi; i < fe; i++) {
			((iCommand) menu.items.elementAt(i)).drawCaption(g, menu.x + menu.width
					/ 2, menu.y + 4 + menu.itemHeight / 4 + i * menu.itemHeight,
					2, false);
		}

		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		super.paint(g);
	}

	@Override
	public final void getInfo() {
		menu.updateMenu();
		super.getInfo();
	}

	@Override
	public final void updateKey() {
		if (GameCanvas.isActionPressed(0) || GameCanvas.isActionPressed(2)) {
			mGameCanvas.setTabType((byte) 0);
			GameCanvas.clearActionPressed(0);
			GameCanvas.clearActionPressed(2);
		}
		menu.updateKey();
		super.updateKey();
	}

	@Override
	public final void updatePointer() {
		super.updatePointer();
	}
}
