import static org.junit.jupiter.api.Assertions.*;

/** Steps the social tests share: friends screen, its player menu, the menu on a player, chat tab lines. */
final class Social {
	/** Runs command i of the in-game menu (7 friends, 8 team, 9 clan, 11 events). */
	static void menuCommand(int i) {
		Emulator.openMenu();
		for (int k = 0; k < i; k++) {
			Emulator.key(-2);
		}
		Emulator.key(-5);
	}

	static void openFriends() {
		menuCommand(7);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof FriendList && FriendList.loaded, 3000), "friends");
	}

	/** Adds a friend by name on the friends screen, which stays open with the friend selected. */
	static void addFriend(String name) throws Exception {
		openFriends();
		iCommand add = (iCommand) FriendList.gI().commands.elementAt(0);
		Emulator.tap(add.cmdX, add.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof InputDialog, 2000), "add asks for a name");
		InputDialog dialog = (InputDialog) GameCanvas.currentDialog;
		Emulator.typeIn(dialog.tfInput, name);
		Emulator.tap(dialog.cmdLeft.cmdX, dialog.cmdLeft.cmdY);
		assertTrue(Emulator.waitFor(() -> FriendList.gI().vecPlayer.size() == 1, 3000), "the friend is listed");
		Emulator.sleep(300);
	}

	/** Taps the first friend and runs entry i of its menu (0 info, 1 chat, 2 delete, 3 trade). */
	static void friendMenu(int i) {
		FriendList f = FriendList.gI();
		Emulator.tap(f.x + f.width / 2, f.y + GameCanvas.menuBarHeight + f.rowHeight / 2);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000), "the friend's menu opens");
		Emulator.sleep(700);
		for (int k = 0; k < i; k++) {
			Emulator.key(-2);
		}
		Emulator.key(-5);
	}

	/** Taps the other player where it is drawn, once it walks clear of the HUD, until the tap on it, focused, opens its menu (setFireObject). */
	static void menuOn(MainObject p) {
		assertTrue(Emulator.waitFor(() -> {
			if (!GameCanvas.menu.open && Emulator.tappable(p)) {
				Emulator.tap(p.x - mGameCanvas.cameraMain.curX, p.y - p.hOne / 2 - mGameCanvas.cameraMain.curY);
			}
			return GameCanvas.menu.open && p.name.equals(GameCanvas.menu.title);
		}, 10000), "a tap on the focused " + p.name + " opens the menu on it");
	}

	static boolean tabHas(String title, String line) {
		MyVector details = GameCanvas.chatTabScr.details;
		for (int i = 0; i < details.size(); i++) {
			ChatDetail d = (ChatDetail) details.elementAt(i);
			for (int j = 0; d.title.equals(title) && j < d.chats.size(); j++) {
				if (line.equals(((MainTextChat) d.chats.elementAt(j)).text)) {
					return true;
				}
			}
		}
		return false;
	}
}
