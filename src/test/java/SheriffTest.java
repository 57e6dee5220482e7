/*
 * Drives the Sheriff's menu through the emulator against the test server, one ordered test per
 * branch. All tests share one client session, so each starts from the screen or map the previous
 * one left. sheriff() is the common way in, talking to the Sheriff and choosing an entry by label.
 * Each step taps coordinates computed from the current screen's fields, then waits for the
 * expected screen, dialog or server log line.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The Sheriff's menu: Master & Disciple opens the master-disciple screen (-53 sub 3, made where it
 * is shown) with Rin as master (-53 sub 2), its info tab, and a member's dialog that invites to the
 * party and adds the friend; Get Master naming Rin (-52 5), already the master, is answered (-28);
 * Most Wanted lists the warrants (-89 0), a warrant's poster (-89 1)
 * leads into the wanted room (-95), a bounty is posted (-89 4) and listed (-89 3); Posters shows
 * the wanted cards (-30 type 9).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SheriffTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Ace");
	}

	static void sheriff(String entry) {
		NpcMenuTest.talkTo("Sheriff", "Most Wanted");
		NpcMenuTest.choose(entry);
	}

	@Test
	@Order(1)
	void masterDiscipleScreenShowsMasterDiscipleAndInfo() throws Exception {
		sheriff("Master & Disciple");
		assertTrue(Emulator.waitFor(() -> GameCanvas.sudoScr != null && GameCanvas.currentScreen == GameCanvas.sudoScr, 3000), "the screen (-53 sub 3)");
		assertTrue(Emulator.serverSaid("Ace gets the master and disciples: 2", 3000), "its own request (-53 2) is answered");
		Sudo_Screen s = GameCanvas.sudoScr;
		// The rows arrive after the screen appears, so both must be present before they are read:
		// row 0 is the master, row 1 this player.
		assertTrue(Emulator.waitFor(() -> Sudo_Mem.memList.size() == 2, 3000));
		InfoMemList rin = (InfoMemList) Sudo_Mem.memList.elementAt(0), me = (InfoMemList) Sudo_Mem.memList.elementAt(1);
		assertEquals("Rin", rin.name);
		assertEquals("Master", rin.content, "the caption stays beside the name");
		assertEquals(1, rin.role);
		assertEquals("Ace", me.name);
		assertEquals("Disciple", me.content);

		// The tab strip starts at contentX - padding, so 1.5 tab widths is the middle of the
		// second tab, info; with tabItemWidth 60 the tap lands 90 pixels in. headerHeight - 10
		// keeps y inside the strip.
		Emulator.tap(s.contentX - s.padding + s.tabItemWidth * 3 / 2, s.tabY + s.headerHeight - 10);
		assertTrue(Emulator.waitFor(() -> s.currentDetail instanceof Sudo_Info, 2000), "the info tab");
		assertEquals("Master: Rin", ((MainInfoItem) Sudo_Info.vecInfo.elementAt(4)).label);
		assertEquals("Disciple: Ace", ((MainInfoItem) Sudo_Info.vecInfo.elementAt(5)).label);
		Emulator.shot("sudo-info");

		// Half a tab width is the middle of the first tab, the members.
		Emulator.tap(s.contentX - s.padding + s.tabItemWidth / 2, s.tabY + s.headerHeight - 10);
		assertTrue(Emulator.waitFor(() -> s.currentDetail instanceof Sudo_Mem, 2000), "the member tab");
		// Each pair holds a manage-menu label and the line the server logs when that command
		// reaches it.
		String[][] commands = {{Language.team, "Ace invites Rin to a party"}, {Language.friend, "Ace adds friend Rin"}};
		for (String[] command : commands) {
			// The panel's middle, 20 pixels down, falls on the first row, Rin.
			Emulator.tap(s.currentDetail.x + s.currentDetail.w / 2, s.currentDetail.y + 20);
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgInfoMemSudo, 2000), "Rin's dialog");
			NpcMenuTest.tapButton(Language.manage);
			MsgDialog d = (MsgDialog) GameCanvas.currentDialog;
			iCommand close = (iCommand) d.cmdList.elementAt(d.cmdList.size() - 1);
			Emulator.tap(close.cmdX, close.cmdY); // the manage menu shows once the dialog is closed
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog == null && GameCanvas.menu.open, 2000), "the manage menu");
			NpcMenuTest.choose(command[0]);
			assertTrue(Emulator.serverSaid(command[1], 3000), command[0] + " reaches the server");
		}
	}

	@Test
	@Order(2)
	void getMasterNamingRinIsAnswered() throws Exception {
		Sudo_Screen s = GameCanvas.sudoScr;
		// tapUntil repeats the tap until the info tab is current; test 1 ended on the member tab.
		Emulator.tapUntil(s.contentX - s.padding + s.tabItemWidth * 3 / 2, s.tabY + s.headerHeight - 10, () -> s.currentDetail instanceof Sudo_Info, "the info tab");
		Sudo_Info info = (Sudo_Info) s.currentDetail;
		// Each poll presses down once; the wait ends when the scroll offset cmx reaches maxScroll.
		assertTrue(Emulator.waitFor(() -> {
			Emulator.key(-2); // down to the last section, Get Master's, scrolled into view
			return info.list.cmx == info.list.maxScroll;
		}, 5000), "scrolled down");
		// Rows above Get Master's band: the labels plus one, then the options plus one; with 6
		// labels, 3 options and rowHeight 20 it starts (6+1+3+1)*20 = 220 pixels down.
		int band = (Language.infoLabels.length + 1 + Language.infoOptions.length + 1) * info.rowHeight; // Get Master's rows
		// Subtracting cmx turns list position into screen position; 1.5 rows into the band is the
		// middle of its second row.
		Emulator.tapUntil(info.x + info.w / 2, info.y + band - info.list.cmx + info.rowHeight * 3 / 2,
				() -> GameCanvas.currentDialog instanceof InputDialog, "a tap on Get Master asks for the name");
		InputDialog name = (InputDialog) GameCanvas.currentDialog;
		Emulator.typeIn(name.tfInput, "Rin");
		Emulator.tap(name.cmdLeft.cmdX, name.cmdLeft.cmdY);
		assertTrue(Emulator.serverSaid("Rin is already the master of Ace", 3000), "Get Master (-52 5) answered by Rin");
		assertTrue(Emulator.waitFor(() -> NpcMenuTest.dialogSays("Rin is already your master."), 3000), "her answer (-28)");
		PlayerMenuTest.closeDialog();
	}

	@Test
	@Order(3)
	void wantedListPosterAndRoom() throws Exception {
		// Back to the map first, since the previous test left the master-disciple screen showing.
		GameCanvas.gameScr.Show();
		sheriff("Most Wanted");
		// WantedList.instance is read anew on each poll, as the reply can replace it.
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == WantedList.instance && WantedList.instance.vecPlayer.size() == 1, 3000), "the wanted list (-89 0)");
		WantedList list = WantedList.instance;
		assertEquals("Rin", ((InfoMemList) list.vecPlayer.elementAt(0)).player.name);
		// A third of the width, half a row below the menu bar, hits the first warrant.
		Emulator.tap(list.x + list.width / 3, list.y + GameCanvas.menuBarHeight + list.rowHeight / 2);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000), "the warrant's menu");
		NpcMenuTest.choose(Language.info);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof WantedPoster, 3000), "Rin's poster (-89 1)");
		WantedPoster poster = (WantedPoster) GameCanvas.currentScreen;
		// avatarY is private, so reflection reads it.
		java.lang.reflect.Field avatarY = WantedPoster.class.getDeclaredField("avatarY");
		avatarY.setAccessible(true);
		// The avatar must sit below 7/31 of the poster's height: with height 310, below 70.
		assertTrue(avatarY.getInt(poster) > poster.height * 7 / 31, "her avatar stands in the poster's band, not at its top");
		Emulator.shot("wanted-poster");
		Emulator.key(-5); // Reward: the hunt
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == RoomWantedScreen.instance && RoomWantedScreen.instance != null, 3000), "the wanted room (-95 0)");
		RoomWantedScreen room = RoomWantedScreen.instance;
		Emulator.tap(room.roomList.cmdX, room.roomList.cmdY);
		assertTrue(Emulator.waitFor(() -> room.waitState == 1, 3000), "waiting (-95 1)");
		assertTrue(Emulator.serverSaid("Ace waits in the wanted room", 0));
		Emulator.shot("wanted-room");
		Emulator.tap(room.otherItem.cmdX, room.otherItem.cmdY);
		assertTrue(Emulator.waitFor(() -> room.waitState == 3, 3000), "no longer waiting (-95 3)");
		Emulator.tap(room.cmdClose.cmdX, room.cmdClose.cmdY);
		assertTrue(Emulator.serverSaid("Ace leaves the wanted room", 3000));
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen && GameCanvas.currentDialog == null, 8000), "back on the map (0)");
	}

	@Test
	@Order(4)
	void bountyPostedIsListed() throws Exception {
		// Starts from the map test 3 returned to.
		sheriff("Most Wanted");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == WantedList.instance, 3000));
		WantedList list = WantedList.instance;
		// cmdMenu opens the list's own menu rather than a row's; labelAction3 is the entry that
		// posts a bounty.
		Emulator.tap(list.cmdMenu.cmdX, list.cmdMenu.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000));
		NpcMenuTest.choose(Language.labelAction3);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof WantedPoster, 3000), "the poster to post (-89 4)");
		Emulator.key(-5); // Approve
		assertTrue(Emulator.serverSaid("Ace posts 500 beli on Rin", 3000));
		sheriff("Most Wanted");
		// Only a new instance shows the server's answer after the bounty.
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == WantedList.instance && WantedList.instance != list, 3000));
		WantedList again = WantedList.instance;
		Emulator.tap(again.cmdMenu.cmdX, again.cmdMenu.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000));
		NpcMenuTest.choose(Language.titleCaptured);
		// Type 3 with one row is the posted list.
		assertTrue(Emulator.waitFor(() -> WantedList.instance.type == 3 && WantedList.instance.vecPlayer.size() == 1, 3000), "the wanted posted (-89 3)");
		// The row's content carries the bounty posted above.
		assertEquals("500 beli", ((InfoMemList) WantedList.instance.vecPlayer.elementAt(0)).content);
	}

	@Test
	@Order(5)
	void postersShowTheWanted() throws Exception {
		// Back to the map again so the Sheriff can be reached.
		GameCanvas.gameScr.Show();
		sheriff("Posters");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof WantedScreen, 3000), "the posters (-30 type 9)");
		Emulator.shot("wanted-posters");
	}
}
