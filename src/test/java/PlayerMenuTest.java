/*
 * Drives the game client against a local server through the menu on another player's character and
 * checks each entry from both sides: the server's log lines (Emulator.serverSaid) and the client's
 * screens, dialogs and lists. The tests run in their declared order because each one starts from
 * what the previous one leaves behind: a friend added, no party, a lighter wallet, and the black
 * list screen still open for the last test. The static rin is found once in setup and shared by
 * all of them. The helpers tap widgets at their own laid-out cmdX/cmdY instead of fixed points.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The menu on another player (Other_Player.setFireObject): the player walks over to Rin, whom the
 * stand-in walks, and a tap on her (or the fire key) opens it; each entry is her answer: info
 * (-35), chat and friend, party (-31; she joins, leave and disband), trade (-58; a potion and
 * beli to her, both wallets -12), a friendly match (-63) and the black list (-29 3, -30 type 2;
 * her chat and party invitation refused, -28, until Remove, -29 1 type 2, takes her off).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlayerMenuTest {
	/**
	 * Her client-side object, set in start; test 5 compares GameScreen.objFocus to it by identity,
	 * and the friend check looks her up by its ID.
	 */
	static MainObject rin;

	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Pal");
		// Her id comes from the server's first walker, but the client may not have received her
		// yet, so the next line polls for up to 8 s until an object with that id is there and is
		// named Rin.
		short id = Emulator.server.walkers.get(0).id;
		assertTrue(Emulator.waitFor(() -> MainObject.get_Object(id, (byte) 0) != null && "Rin".equals(MainObject.get_Object(id, (byte) 0).name), 8000));
		// Looked up again after the wait, because the lambda's result is not kept.
		rin = MainObject.get_Object(id, (byte) 0);
		Emulator.walkTo(120, 216); // inside her round (108..180, 180..252): the view shows all of it, clear of the HUD
	}

	/**
	 * Waits for a MsgDialog and taps its own closeCommand. It fails if no dialog shows within 3 s
	 * or if the dialog does not go away. Used after her info, after the trade's closing message
	 * and after each black-list refusal.
	 */
	static void closeDialog() {
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgDialog, 3000), "a dialog");
		Emulator.sleep(600); // it opens wide
		iCommand close = ((MsgDialog) GameCanvas.currentDialog).closeCommand;
		Emulator.tap(close.cmdX, close.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog == null, 3000), "closed");
	}

	/**
	 * Taps every command whose text equals caption, so two commands with one caption would both be
	 * tapped. A missing caption taps nothing, and only the caller's following wait fails.
	 */
	static void tapCommand(TradeScreen t, String caption) {
		for (int i = 0; i < t.commands.size(); i++) {
			iCommand c = (iCommand) t.commands.elementAt(i);
			if (caption.equals(c.text)) {
				Emulator.tap(c.cmdX, c.cmdY);
			}
		}
	}

	@Test
	@Order(1)
	void infoChatAndFriend() throws Exception {
		Social.menuOn(rin);
		// Every entry is checked, not only the first, so a crew invite anywhere in the menu fails
		// the test.
		for (int i = 0; i < GameCanvas.menu.items.size(); i++) {
			assertNotEquals(Language.inviteToCrew, ((iCommand) GameCanvas.menu.items.elementAt(i)).text, "no crew of one's own: no crew invite");
		}
		NpcMenuTest.choose(Language.info);
		assertTrue(Emulator.serverSaid("Pal looks at Rin", 3000), "viewMember (-35)");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgOtherCharInfo, 3000), "her info (-35) is shown");
		Emulator.shot("rin-info");
		closeDialog();

		// The menu is opened again for each entry.
		Social.menuOn(rin);
		NpcMenuTest.choose(Language.chat);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.chatTabScr, 3000), "the chat tabs open");
		assertEquals("Rin", GameCanvas.chatTabScr.currentDetail.title, "on her private tab");
		// Back to the map, so the next menuOn acts on the game screen and not the chat tabs.
		GameCanvas.gameScr.Show();

		Social.menuOn(rin);
		NpcMenuTest.choose(Language.addFriend);
		assertTrue(Emulator.serverSaid("Pal adds friend Rin", 3000), "friend (-29 0) by her id");
		// The friend list must hold her by ID, which shows that the server's reply was applied and
		// the entry was not just drawn.
		assertTrue(Emulator.waitFor(() -> InfoMemList.findById(rin.ID, Player.vecFriendList) != null, 3000), "she is a friend (-29 3)");
	}

	@Test
	@Order(2)
	void sheJoinsTheParty_leaveAndDisband() {
		// Two rounds, each from a fresh party of two: round 0 leaves and round 1 disbands. Both
		// expect the list empty afterwards, so the second invitation starts clean.
		for (int round = 0; round < 2; round++) {
			Social.menuOn(rin);
			NpcMenuTest.choose(Language.inviteToGroup);
			assertTrue(Emulator.waitFor(() -> Player.vecPartyMember.size() == 2, 3000), "Rin joins: the members (-31 sub 5)");
			Social.menuCommand(8); // Team
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof PartyScreen, 3000), "the party screen");
			PartyScreen party = PartyScreen.getInstance();
			// Index 1 of the party screen's list must be Rin.
			assertEquals("Rin", ((InfoMemList) party.vecPlayer.elementAt(1)).name);
			// The party screen's first command opens its menu.
			iCommand menu = (iCommand) party.commands.elementAt(0);
			Emulator.tap(menu.cmdX, menu.cmdY);
			assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000), "its menu");
			// The entry's caption is the action and Language.confirm joined by one space.
			NpcMenuTest.choose(round == 0 ? Language.leave + " " + Language.confirm : Language.disband + " " + Language.confirm);
			assertTrue(Emulator.serverSaid(round == 0 ? "Pal takes Pal out of the party" : "Pal breaks up the party", 3000), "leave (-31 2) / disband (-31 3)");
			assertTrue(Emulator.waitFor(() -> Player.vecPartyMember.size() == 0, 3000), "no party (-31 sub 3)");
			GameCanvas.gameScr.Show();
		}
	}

	@Test
	@Order(3)
	void aPotionAndBeliTradedToHer() throws Exception {
		Social.menuCommand(0); // Inventory: the bag (-12)
		// The potion is item type 4, id 0, and must be in the bag before the trade, because the
		// grid tap below finds its cell by its index in Player.vecInventory.
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 4, (short) 0, Player.vecInventory) != null, 3000), "the bag");
		GameCanvas.gameScr.Show();
		Social.menuOn(rin);
		NpcMenuTest.choose(Language.tradeInvitation);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == TradeScreen.instance && TradeScreen.instance != null, 3000), "she takes it: the trade screen (-58 0)");
		TradeScreen t = TradeScreen.instance;
		assertEquals("Rin", t.partner.name);
		MainItem potion = MainItem.findItem((byte) 4, (short) 0, Player.vecInventory);
		// had keeps the count for the check after the trade. cell is the potion's index in the
		// inventory, which also fixes its place in the trade grid.
		int had = potion.quantity, cell = Player.vecInventory.indexOf(potion);
		// Taps the middle of the cell: column = cell % columns, row = cell / columns. For example,
		// with cell 5 and 4 columns it is column 1, row 1, so the tap is at gridX + cellSize +
		// cellSize/2, gridY + cellSize + cellSize/2.
		Emulator.tap(t.gridX + cell % t.columns * t.cellSize + t.cellSize / 2, t.gridY + cell / t.columns * t.cellSize + t.cellSize / 2);
		assertTrue(Emulator.waitFor(() -> t.selectedItem == potion, 2000), "the potion picked");
		Emulator.tap(t.cmdAction.cmdX, t.cmdAction.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof InputDialog, 2000), "how many");
		InputDialog n = (InputDialog) GameCanvas.currentDialog;
		Emulator.typeIn(n.tfInput, "1");
		// cmdLeft confirms the typed quantity. The gold entry below uses the same dialog the same
		// way.
		Emulator.tap(n.cmdLeft.cmdX, n.cmdLeft.cmdY);
		assertTrue(Emulator.waitFor(() -> t.player.tradeItems.size() == 1, 3000), "one potion in the offer (-58 1 type 4)");
		tapCommand(t, Language.tradeGold);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof InputDialog, 2000), "how much");
		InputDialog gold = (InputDialog) GameCanvas.currentDialog;
		Emulator.typeIn(gold.tfInput, "275");
		Emulator.tap(gold.cmdLeft.cmdX, gold.cmdLeft.cmdY);
		assertTrue(Emulator.waitFor(() -> t.player.tradeMoney == 275, 3000), "275 beli in the offer (-58 1 type 6)");
		tapCommand(t, Language.tradeReady);
		// Both sides must reach these states before cmdAccept is tapped.
		assertTrue(Emulator.waitFor(() -> t.player.tradeState == 1 && t.partner.tradeState == 2, 3000), "ready; she is ready and accepts");
		Emulator.tap(t.cmdAccept.cmdX, t.cmdAccept.cmdY);
		// The sums in the line pin the wallets: Pal had 725 + 275 = 1000 beli before, and Rin had
		// 1275 − 275 = 1000.
		assertTrue(Emulator.serverSaid("trade done: 1 x potion 0 to Rin, 275 beli to Rin; Pal has 725 beli, Rin 1275", 3000), "accept (-58 4) closes the trade");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 3000), "the screen closes (-58 5)");
		closeDialog(); // "The trade is done."
		// The same item is found again by type and id, and its quantity must drop by exactly the
		// one offered.
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 4, (short) 0, Player.vecInventory).quantity == had - 1, 3000), "one potion less (-12)");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == 725, 3000), "275 beli less in the wallet (-12 3)");
	}

	@Test
	@Order(4)
	void aFriendlyMatchWithHer() throws Exception {
		Social.menuOn(rin);
		NpcMenuTest.choose(Language.friendlyMatch);
		// The panel counts as open only once cmdStart is among its commands, because the next tap
		// uses that command's coordinates.
		assertTrue(Emulator.waitFor(() -> PvPScreen.instance != null && GameCanvas.currentScreen == PvPScreen.instance
				&& PvPScreen.instance.commands.indexOf(PvPScreen.instance.cmdStart) >= 0, 3000), "the match panel (-63 0)");
		PvPScreen pvp = PvPScreen.instance;
		Emulator.sleep(300);
		Emulator.tap(pvp.cmdStart.cmdX, pvp.cmdStart.cmdY);
		// Tapping Start must fill opponent with Rin and add cmdNext.
		assertTrue(Emulator.waitFor(() -> pvp.opponent != null && "Rin".equals(pvp.opponent.name) && pvp.commands.indexOf(pvp.cmdNext) >= 0, 3000),
				"search (-63 1): Rin is the opponent (-63 3)");
		Emulator.shot("pvp");
		Emulator.tap(pvp.cmdNext.cmdX, pvp.cmdNext.cmdY);
		assertTrue(Emulator.serverSaid("Rin yields the match to Pal", 3000), "ready (-63 2)");
		// The result view clears opponent and adds cmdExit, which leads back to the map.
		assertTrue(Emulator.waitFor(() -> pvp.opponent == null && pvp.commands.indexOf(pvp.cmdExit) >= 0, 3000), "the result (-63 4, 4, 6)");
		Emulator.tap(pvp.cmdExit.cmdX, pvp.cmdExit.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 3000), "back on the map");
	}

	@Test
	@Order(5)
	void sheIsPutOnTheBlackList() throws Exception {
		// She keeps walking, so her screen point is recomputed on every poll: her x and y minus
		// the camera, raised by half of hOne. The test taps again only while the focus is
		// elsewhere.
		assertTrue(Emulator.waitFor(() -> {
			if (GameScreen.objFocus != rin) {
				Emulator.tap(rin.x - mGameCanvas.cameraMain.curX, rin.y - rin.hOne / 2 - mGameCanvas.cameraMain.curY);
			}
			return GameScreen.objFocus == rin;
		}, 10000), "Rin focused");
		Emulator.key(-5); // the fire key opens the menu as well
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open && "Rin".equals(GameCanvas.menu.title), 2000), "the fire key on the focused Rin");
		NpcMenuTest.choose(Language.blackList);
		assertTrue(Emulator.serverSaid("Pal blocks Rin", 3000), "addToBlockList (-29 3)");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof BlackList, 3000), "the black list (-30 type 2)");
		// After the block, the list's first row must be her.
		assertEquals("Rin", ((InfoMemList) BlackList.instance.vecPlayer.elementAt(0)).name);
		Emulator.shot("blacklist");
	}

	/** Opens her chat tab from the menu on her and types a line in it. */
	static void chatToHer(String line) throws Exception {
		Social.menuOn(rin);
		NpcMenuTest.choose(Language.chat);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.chatTabScr && "Rin".equals(GameCanvas.chatTabScr.currentDetail.title), 3000),
				"her chat tab");
		// Typed into her tab's input; the callers then check the server log and the chat tab for
		// the result.
		Emulator.typeIn(GameCanvas.chatTabScr.currentDetail.input, line);
	}

	@Test
	@Order(6)
	void herChatAndInvitationRefusedUntilSheIsRemoved() throws Exception {
		// Kept so that later waits can tell a newly shown BlackList from this one by identity.
		BlackList list = BlackList.instance;
		// Closes the list that sheIsPutOnTheBlackList left open.
		MarketTest.close(list.cmdClose);
		chatToHer("hi Rin");
		assertTrue(Emulator.serverSaid("Pal's chat to Rin refused: black list", 3000), "the line (-33) refused");
		assertTrue(Emulator.waitFor(() -> NpcMenuTest.dialogSays("Rin is on your black list."), 3000), "told so (-28)");
		closeDialog();
		// Her reply is the line that shows up at the end once she is removed; here it must be
		// absent from her tab.
		assertFalse(Social.tabHas("Rin", "Rin: I hear you, Pal."), "no answer of hers");
		// Leaves the chat tabs through their left command.
		MarketTest.close(GameCanvas.chatTabScr.cmdLeft);

		Social.menuOn(rin);
		NpcMenuTest.choose(Language.inviteToGroup);
		assertTrue(Emulator.serverSaid("Pal's party invitation to Rin refused: black list", 3000), "the invitation (-31 0) refused");
		assertTrue(Emulator.waitFor(() -> NpcMenuTest.dialogSays("Rin is on your black list."), 3000), "told so (-28)");
		closeDialog();
		assertEquals(0, Player.vecPartyMember.size(), "no party");

		Social.menuOn(rin);
		NpcMenuTest.choose(Language.blackList); // the black list shows after each block
		// Each showing is a new BlackList instance, so != list proves that the server sent the
		// list again.
		assertTrue(Emulator.waitFor(() -> BlackList.instance != list && GameCanvas.currentScreen == BlackList.instance, 3000), "the black list again (-30 type 2)");
		BlackList again = BlackList.instance;
		// Blocked twice, she must still be listed only once.
		assertEquals(1, again.vecPlayer.size(), "she is listed once");
		// Taps the middle of the first row, just below the menu bar (x + width/2, y +
		// menuBarHeight + rowHeight/2), until her row's menu opens.
		Emulator.tapUntil(again.x + again.width / 2, again.y + GameCanvas.menuBarHeight + again.rowHeight / 2,
				() -> GameCanvas.menu.open && "Rin".equals(GameCanvas.menu.title), "a tap on her row opens its menu");
		NpcMenuTest.choose(Language.remove);
		assertTrue(Emulator.serverSaid("Pal unblocks Rin", 3000), "Remove (-29 1, list type 2)");
		assertTrue(Emulator.waitFor(() -> BlackList.instance != again && GameCanvas.currentScreen == BlackList.instance
				&& BlackList.instance.vecPlayer.size() == 0, 3000), "the black list without her (-30 type 2)");
		MarketTest.close(BlackList.instance.cmdClose);

		// The same route as at the start of this test must now reach her and bring back her
		// answer.
		chatToHer("hi again");
		assertTrue(Emulator.waitFor(() -> Social.tabHas("Rin", "Rin: I hear you, Pal."), 3000), "her answer (-33) again");
	}
}
