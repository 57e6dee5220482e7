import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Party: a second client's character invites the player (-31 sub 0), the invite stands in the
 * events list, accepting it (95 action 6) makes the party, the server sends the members (-31 sub 5)
 * and the party screen lists them.
 */
class PartyTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Pty");
	}

	@Test
	void acceptedInviteMakesThePartyListed() throws Exception {
		try (MapObjectsTest.SecondClient mia = new MapObjectsTest.SecondClient(Emulator.server.getPort())) {
			short miaId = mia.enterMapAs("Mia");
			GameServer.Out o = new GameServer.Out();
			o.writeByte(0);
			o.writeUTF("Pty");
			mia.send(-31, o);
			assertTrue(Emulator.serverSaid("Mia invites Pty to a party", 3000));
			assertTrue(Emulator.waitFor(() -> InfoMemList.findByName("Mia", (byte) 1) != null, 3000), "the invite (-31 sub 0) is an event");
			int row = Player.listInfoMem.indexOf(InfoMemList.findByName("Mia", (byte) 1));

			Social.menuCommand(11); // Events
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.mainEvent, 3000), "the events list");
			MainEvent events = GameCanvas.mainEvent;
			Emulator.tap(events.x + events.width / 3, events.y + GameCanvas.menuBarHeight + row * events.rowHeight + events.rowHeight / 2);
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog != null, 2000), "the invite asks to join");
			Emulator.sleep(500);
			Emulator.tap(events.cmdJoin.cmdX, events.cmdJoin.cmdY);
			assertTrue(Emulator.serverSaid("Pty joins Mia's party: 2 members", 3000), "accept (95 action 6) reaches the server");
			DataInputStream list = mia.await(-31);
			assertEquals(5, list.readByte(), "the inviter gets the member list too");
			assertEquals(2, list.readByte());

			Emulator.key(-7);
			Emulator.sleep(500);
			Social.menuCommand(8); // Team
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof PartyScreen, 3000), "the party screen");
			MyVector members = PartyScreen.getInstance().vecPlayer;
			assertTrue(Emulator.waitFor(() -> members.size() == 2, 3000), "two members listed (-31 sub 5)");
			assertEquals("Mia", ((InfoMemList) members.elementAt(0)).name);
			assertEquals(miaId, ((InfoMemList) members.elementAt(0)).memberId);
			assertEquals("Pty", ((InfoMemList) members.elementAt(1)).name);
			Emulator.shot("party");
		}
	}
}
