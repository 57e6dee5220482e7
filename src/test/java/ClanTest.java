import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Clan: a second client's character invites the player into its clan (-52 sub 7, an event);
 * accepting it (95 action 6 with the clan id) joins; the server sends the clan (-52 sub 0, 3, 2),
 * which opens the clan screen, and the clan menu shows it again.
 */
class ClanTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Kit");
	}

	@Test
	void joinedClanIsShownOnTheClanScreen() throws Exception {
		try (MapObjectsTest.SecondClient mia = new MapObjectsTest.SecondClient(Emulator.server.getPort())) {
			mia.enterMapAs("Mia");
			Social.menuCommand(9); // Clan, none yet
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog != null, 2000), "no clan: the clan menu says so");
			assertNull(GameScreen.player.clan);
			GameCanvas.end_Dialog();

			GameServer.Out o = new GameServer.Out();
			o.writeByte(3);
			o.writeUTF("Kit");
			o.writeInt(0);
			o.writeByte(0);
			mia.send(-52, o);
			assertTrue(Emulator.serverSaid("Mia invites Kit into Mia's Crew", 3000));
			assertTrue(Emulator.waitFor(() -> InfoMemList.findByName("Mia", (byte) 6) != null, 3000), "the invite (-52 sub 7) is an event");
			int row = Player.listInfoMem.indexOf(InfoMemList.findByName("Mia", (byte) 6));

			Social.menuCommand(11); // Events
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.mainEvent, 3000), "the events list");
			MainEvent events = GameCanvas.mainEvent;
			Emulator.tap(events.x + events.width / 3, events.y + GameCanvas.menuBarHeight + row * events.rowHeight + events.rowHeight / 2);
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog != null, 2000), "the invite asks to join");
			Emulator.sleep(500);
			Emulator.tap(events.cmdInvite.cmdX, events.cmdInvite.cmdY);
			assertTrue(Emulator.serverSaid("Kit joins the clan Mia's Crew: 2 members", 3000), "accept (95 action 6) reaches the server");
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof Clan_Screen, 3000), "the clan info (-52 sub 2) opens the clan screen");
			assertEquals("Mia's Crew", GameScreen.player.clan.name);
			assertEquals("Mia", GameScreen.player.clan.leaderName);
			assertEquals(2, GameScreen.player.clan.members.size(), "the members (-52 sub 3)");

			Clan_Screen opened = GameCanvas.clanScr;
			GameCanvas.gameScr.Show();
			Social.menuCommand(9); // Clan
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof Clan_Screen && GameCanvas.clanScr != opened, 3000),
					"the clan menu opens the clan screen");
			assertSame(GameScreen.player.clan, GameCanvas.clanScr.clanInfo.clan, "of the player's clan");
			assertSame(GameScreen.player.clan.members, GameCanvas.clanScr.clanMem.chats, "with its members");
			Emulator.shot("clan");
		}
	}
}
