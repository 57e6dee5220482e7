/*
 * A guest enters the map, opens friends from the in-game menu, adds one by name, then reopens the
 * list so that the server log shows its stored count went from 0 to 1.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Friends: the list comes from the server (-29); a friend added by name is kept there and listed, and a tap on its row, as drawn, opens its menu. */
class FriendsTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Pal");
	}

	private static void openFriends() {
		Emulator.openMenu();
		// Seven presses of the down arrow move from the first command to the eighth, and the
		// select key (-5) runs it.
		for (int i = 0; i < 7; i++) {
			Emulator.key(-2);
		}
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof FriendList, 3000), "eighth command: friends");
	}

	@Test
	void friendAddedByNameIsListed() throws Exception {
		openFriends();
		// A fresh character's list request reports 0 friends.
		assertTrue(Emulator.serverSaid("Pal asks for the friend list: 0", 3000));
		assertTrue(Emulator.waitFor(() -> FriendList.loaded, 3000));

		// The list's first command is the one that adds a friend.
		iCommand add = (iCommand) FriendList.gI().commands.elementAt(0);
		Emulator.tap(add.cmdX, add.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof InputDialog, 2000), "add asks for a name");
		InputDialog dialog = (InputDialog) GameCanvas.currentDialog;
		Emulator.typeIn(dialog.tfInput, "Rin");
		Emulator.tap(dialog.cmdLeft.cmdX, dialog.cmdLeft.cmdY);
		assertTrue(Emulator.serverSaid("Pal adds friend Rin", 3000), "friend(0, name) reaches the server");
		assertTrue(Emulator.waitFor(() -> FriendList.gI().vecPlayer.size() == 1, 3000), "-29 sub 3 adds the friend");
		assertEquals("Rin", ((InfoMemList) FriendList.gI().vecPlayer.elementAt(0)).name);

		// The right soft key closes the list, so the next open asks the server again.
		Emulator.key(-7);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 3000), "closed");
		openFriends();
		assertTrue(Emulator.serverSaid("Pal asks for the friend list: 1", 3000), "the server kept the friend");
		assertTrue(Emulator.waitFor(() -> FriendList.gI().vecPlayer.size() == 1
				&& "Rin".equals(((InfoMemList) FriendList.gI().vecPlayer.elementAt(0)).name), 3000));
		Emulator.shot("friends");

		FriendList f = FriendList.gI();
		// Aims near the bottom of the first row, 10 px under the menu bar, to check that taps
		// follow the rows as they are drawn.
		Emulator.tap(f.x + f.width / 2, f.y + GameCanvas.menuBarHeight + 10 + f.rowHeight - 4); // low on Rin's row, as drawn
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000), "the tap opens the menu on Rin's row");
	}
}
