import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Crew: without one the clan menu only says so; the Officer founds one (its input dialog -25, the
 * name back as 102, the clan -52 sub 0, 3, 2 opens the clan screen); the leader renames it from
 * its own member row (sendRename, -52 1); the quick menu opens its badge screen (-109 1, -42 type 3); from
 * the menu on a second client's character the leader invites it (-52 3), which joins (95 6); from
 * the menu on Rin, whom the server walks, the leader invites her and she joins at once (-52 sub 3).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClanTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Kit");
	}

	/** Taps a text field, types into it and taps the dialog's OK. */
	static void type(TField field, iCommand ok, String text) throws Exception {
		Emulator.typeIn(field, text);
		Emulator.tap(ok.cmdX, ok.cmdY);
	}

	/** Taps the leader's own row on the members tab; its member dialog opens. */
	static void openOwnRow(Clan_Screen clan) {
		Emulator.tap(clan.clanMem.x + clan.clanMem.w / 2, clan.clanMem.y + 15);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgInfoMemClan, 2000), "the leader's own row");
		Emulator.sleep(600); // the dialog opens wide
	}

	@Test
	@Order(1)
	void foundedRenamedAndItsBadgeScreen() throws Exception {
		Social.menuCommand(9); // Clan, none yet
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog != null, 2000), "no clan: the clan menu says so");
		assertNull(GameScreen.player.clan);
		GameCanvas.end_Dialog();

		NpcMenuTest.talkTo("Officer", "Found a Crew");
		NpcMenuTest.choose("Found a Crew");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof InputDialog, 3000), "the Officer asks for the name (-25)");
		InputDialog name = (InputDialog) GameCanvas.currentDialog;
		Emulator.typeIn(name.mtfInput[0], "x".repeat(201)); // longer than the text box's first limit
		type(name.mtfInput[0], name.cmdLeft, "Sea Dogs"); // the field opens the text box again
		assertTrue(Emulator.serverSaid("Kit founds the crew Sea Dogs", 3000), "the name (102) reached the server");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof Clan_Screen, 3000), "the clan (-52 sub 2) opens the clan screen");
		assertEquals("Sea Dogs", GameScreen.player.clan.name);
		assertEquals("Kit", GameScreen.player.clan.leaderName);
		GameCanvas.end_Dialog(); // "sent"

		Clan_Screen clan = GameCanvas.clanScr;
		Emulator.tap(clan.contentX - clan.padding + clan.tabItemWidth * 3 / 2, clan.tabY + clan.headerHeight - 12);
		assertTrue(Emulator.waitFor(() -> clan.currentDetail == clan.clanMem, 2000), "the members tab");
		openOwnRow(clan);
		iCommand close = ((MsgInfoMemClan) GameCanvas.currentDialog).closeCommand;
		assertTrue(close.cmdX > 0 && close.cmdX < MotherCanvas.screenWidth, "the close icon is on the screen");
		Emulator.tap(close.cmdX, close.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog == null, 2000), "a tap on it closes the dialog");
		openOwnRow(clan);
		MsgInfoMemClan own = (MsgInfoMemClan) GameCanvas.currentDialog;
		for (int i = 0; i < own.cmdList.size(); i++) {
			iCommand c = (iCommand) own.cmdList.elementAt(i);
			if (Language.leaveAltCaption.equals(c.text)) {
				Emulator.tap(c.cmdX, c.cmdY);
			}
		}
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof InputDialog, 2000), "rename asks for the name");
		InputDialog rename = (InputDialog) GameCanvas.currentDialog;
		type(rename.tfInput, rename.cmdLeft, "Sea Wolves");
		assertTrue(Emulator.serverSaid("Kit renames Sea Dogs to Sea Wolves", 3000), "sendRename (-52 1)");
		assertTrue(Emulator.waitFor(() -> "Sea Wolves".equals(GameScreen.player.clan.name), 3000), "the new name (-52 sub 0)");
		Emulator.shot("clan");

		GameCanvas.gameScr.Show();
		HudControlsTest.quickMenu(6); // Crew Badge (-109 1)
		assertTrue(Emulator.serverSaid("Kit opens the crew badges", 3000), "the quick menu's crew badge (-109 1)");
		assertTrue(Emulator.waitFor(() -> HuyHieuClanScreen.instance != null && GameCanvas.currentScreen == HuyHieuClanScreen.instance, 3000),
				"the badge screen (-42 type 3)");
		GameCanvas.gameScr.Show();
	}

	@Test
	@Order(2)
	void aSecondClientInvitedFromItsMenuJoins() throws Exception {
		try (MapObjectsTest.SecondClient mia = new MapObjectsTest.SecondClient(Emulator.server.getPort())) {
			short id = mia.enterMapAs("Mia");
			assertTrue(Emulator.waitFor(() -> MainObject.get_Object(id, (byte) 0) != null && "Mia".equals(MainObject.get_Object(id, (byte) 0).name), 8000));
			Social.menuOn(MainObject.get_Object(id, (byte) 0));
			NpcMenuTest.choose(Language.inviteToCrew);
			assertTrue(Emulator.serverSaid("Kit invites Mia into Sea Wolves", 3000), "the invite (-52 3)");
			DataInputStream invite = mia.await(-52);
			assertEquals(7, invite.readByte());
			int clanId = invite.readInt();
			GameServer.Out o = new GameServer.Out();
			o.writeByte(6);
			o.writeShort(clanId);
			o.writeByte(0);
			mia.send(95, o);
			assertTrue(Emulator.serverSaid("Mia joins the clan Sea Wolves: 2 members", 3000), "Mia accepts (95 6)");
			assertTrue(Emulator.waitFor(() -> GameScreen.player.clan.members.size() == 2, 3000), "the leader sees her (-52 sub 3)");
		}
	}

	@Test
	@Order(3)
	void rinInvitedFromHerMenuJoins() throws Exception {
		MainObject rin = MainObject.get_Object(Emulator.server.walkers.get(0).id, (byte) 0);
		Emulator.walkTo(120, 216); // inside her round
		Social.menuOn(rin);
		NpcMenuTest.choose(Language.inviteToCrew);
		assertTrue(Emulator.serverSaid("Kit invites Rin into Sea Wolves", 3000), "the invite (-52 3)");
		assertTrue(Emulator.serverSaid("Rin joins the clan Sea Wolves", 3000), "she joins at once");
		assertTrue(Emulator.waitFor(() -> Clan_Screen.findMemberByName("Rin") != null, 3000), "the members (-52 sub 3) name her");
		Social.menuCommand(9); // Clan
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.clanScr, 3000), "the clan screen");
		Clan_Screen clan = GameCanvas.clanScr;
		Emulator.tapUntil(clan.contentX - clan.padding + clan.tabItemWidth * 3 / 2, clan.tabY + clan.headerHeight - 12, () -> clan.currentDetail == clan.clanMem, "the members tab");
		assertTrue(clan.clanMem.chats.indexOf(Clan_Screen.findMemberByName("Rin")) >= 0, "it lists her");
		Emulator.shot("clan-rin");
	}
}
