/**
 * Lists InfoMemList entries through PaintListScreen, passing 200 and 180 to its constructor.
 * Selecting someone other than the player opens a remove and close menu titled with their name;
 * empty lists do nothing. The main menu always offers the add command with id 14 and, on non-touch
 * devices, also remove for the selected row and close. commandPointer handles id 14 by activating
 * the game screen's add-to-blacklist command and setting loading, and passes other ids to the
 * superclass. Each row shows the name, the level when lv is not negative, a state frame, the
 * content and an avatar.
 */
public final class BlackList extends PaintListScreen {
	private iCommand blockCommand = new iCommand(Language.addBlackListLabel, 14, this);

	public static BlackList instance;

	public BlackList(byte byteTypeList, MyVector _vecPlayer, String typeList) {
		super(byteTypeList, _vecPlayer, typeList, 200, 180);
	}

	@Override
	public final void commandPointer(int menuId, int subMenuId) {
		switch (menuId) {
		case 14:
			GameCanvas.gameScr.cmdAddBlackList.activate();
			loading = true;
			break;
		default:
			super.commandPointer(menuId, subMenuId);
			break;
		}
	}

	@Override
	public final void onSelect() {
		if (this.vecPlayer.size() == 0)
			return;
		this.selectedMember = (InfoMemList) this.vecPlayer.elementAt(this.selectedIndex);
		if (this.selectedMember != null && this.selectedMember.memberId != GameScreen.player.ID) {
			MyVector menu = new MyVector();
			menu.addElement(this.cmdRemove);
			menu.addElement(this.cmdClose);
			if (menu.size() > 0)
				GameCanvas.menu.startAt(menu, 2, this.selectedMember.name);
		}
	}

	@Override
	public final void onMenu() {
		MyVector menuBlack = new MyVector();
		String title = Language.menuTitle;
		if (this.vecPlayer.size() > 0) {
			this.selectedMember = (InfoMemList) this.vecPlayer.elementAt(this.selectedIndex);
			if (this.selectedMember != null && !GameCanvas.isTouch) {
				menuBlack.addElement(this.cmdRemove);
				title = this.selectedMember.name;
			}
		}
		menuBlack.addElement(this.blockCommand);
		if (!GameCanvas.isTouch)
			menuBlack.addElement(this.cmdClose);
		GameCanvas.menu.startAt(menuBlack, 2, title);
	}

	@Override
	public final void paintItem(mGraphics g, InfoMemList list, int x, int y, int size, int index) {
		if (list != null) {
			String strName = list.name;
			if (list.lv >= 0)
				strName = String.valueOf(strName) + " - " + Language.level + " " + list.lv;
			AvMain.frameStars.drawFrame(list.state, x + 25, y + 5, 0, 3, g);
			mFont.tahoma_7b_black.drawString(g, strName, x + 30, y, 0);
			mFont.tahoma_7_black.drawString(g, list.content, x + 25, y + GameCanvas.lineHeight, 0);
			MainObject.drawAvatar(g, list.part1, list.part2, list.part3, x + 10, y + this.rowHeight / 2 + 32, 0);
		}
	}

}
