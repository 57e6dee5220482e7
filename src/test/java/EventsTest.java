import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Invitations of a second client's character in the events list, answered there: a friend
 * request (-29 sub 0) accepted (friend 3), a trade (-58 6) accepted (95 action 12), a request to
 * be its master (-83 sub 5) refused and accepted (95 answerInvite 2 / 1); a party invite declined
 * by deleting it (the arrow at the row's end).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EventsTest {
	/**
	 * Shared by every test; miaId is the id enterMapAs returns, which InfoMemList.findInfo uses to
	 * pick out Mia's invitations.
	 */
	static MapObjectsTest.SecondClient mia;
	static short miaId;

	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Pal");
		mia = new MapObjectsTest.SecondClient(Emulator.server.getPort());
		miaId = mia.enterMapAs("Mia");
	}

	@AfterAll
	static void stop() throws Exception {
		mia.close();
	}

	/** Waits for Mia's invitation of this kind, opens the events list and taps its row (arrow: at its end, which deletes it). */
	static MainEvent tapInvitation(byte type, boolean arrow) {
		// The invitation reaches Pal only after the server relays it, so the code polls for it
		// rather than checking once.
		assertTrue(Emulator.waitFor(() -> InfoMemList.findInfo(type, miaId) != null, 3000), "the invitation is an event");
		// The tap's row comes from the invitation's index in Player.listInfoMem, so the list on
		// screen has to show that list in order.
		int row = Player.listInfoMem.indexOf(InfoMemList.findInfo(type, miaId));
		// Goes back to the map first, so the Events command starts from a known screen.
		GameCanvas.gameScr.Show();
		Social.menuCommand(11); // Events
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.mainEvent, 3000), "the events list");
		MainEvent events = GameCanvas.mainEvent;
		// Row centre is the top plus the menu bar plus row × rowHeight plus half a row; the arrow
		// tap lands 30 px in from the right edge, otherwise a third of the way across.
		Emulator.tap(events.x + (arrow ? events.width - 30 : events.width / 3), events.y + GameCanvas.menuBarHeight + row * events.rowHeight + events.rowHeight / 2);
		// Deleting asks nothing, so only a plain row tap has to open a dialog.
		assertTrue(arrow || Emulator.waitFor(() -> GameCanvas.currentDialog != null, 2000), "the invitation asks");
		return events;
	}

	static void tap(iCommand button) {
		Emulator.sleep(600); // the dialog opens wide
		// The button's cmdX and cmdY are read only after the pause, once the dialog has reached
		// its full size.
		Emulator.tap(button.cmdX, button.cmdY);
	}

	@Test
	@Order(0)
	void partyInviteDeclinedByDeletingIt() throws Exception {
		GameServer.Out o = new GameServer.Out();
		o.writeByte(0);
		o.writeUTF("Pal");
		mia.send(-31, o);
		assertTrue(Emulator.waitFor(() -> InfoMemList.findInfo((byte) 1, miaId) != null, 3000), "the party invite is an event");
		InfoMemList invite = InfoMemList.findInfo((byte) 1, miaId);
		// The invitation has to sit below the first row for the delete arrow to be tested.
		assertTrue(Player.listInfoMem.indexOf(invite) > 0, "not the first row, which cannot be deleted");
		tapInvitation((byte) 1, true);
		// Checks for this exact object being gone, so another event of the same type cannot make
		// the test pass.
		assertTrue(Emulator.waitFor(() -> Player.listInfoMem.indexOf(invite) < 0, 2000), "the invite is gone");
	}

	@Test
	@Order(1)
	void friendRequestAccepted() throws Exception {
		GameServer.Out o = new GameServer.Out();
		o.writeByte(0);
		o.writeUTF("Pal");
		mia.send(-29, o);
		// Type 0 is the friend request; its dialog's cmdAddFriend accepts it.
		tap(tapInvitation((byte) 0, false).cmdAddFriend);
		assertTrue(Emulator.serverSaid("Pal accepts the friend request of Mia", 3000), "friend(3, id) reaches the server");
		// Pal starts with no friends, so exactly one entry, and that entry being Mia, shows the
		// accept took effect.
		assertTrue(Emulator.waitFor(() -> Player.vecFriendList.size() == 1
				&& "Mia".equals(((InfoMemList) Player.vecFriendList.elementAt(0)).name), 3000), "-29 sub 3 adds Mia");
	}

	/** doTrade as a raw client sends it: byte action, short id, byte type, int amount, UTF text. */
	static GameServer.Out trade(int action, int id, int type, int amount) throws Exception {
		GameServer.Out o = new GameServer.Out();
		o.writeByte(action);
		o.writeShort(id);
		o.writeByte(type);
		o.writeInt(amount);
		o.writeUTF("");
		return o;
	}

	@Test
	@Order(2)
	void tradeAccepted() throws Exception {
		// Action 0 aimed at Pal's id as the server knows it; type and amount stay 0.
		mia.send(-58, trade(0, Emulator.server.findCharByName("Pal").id, 0, 0));
		tap(tapInvitation((byte) 4, false).cmdTrade);
		assertTrue(Emulator.serverSaid("Pal trades with Mia", 3000), "the accept (95 action 12) opens the trade");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == TradeScreen.instance && TradeScreen.instance != null, 3000), "the trade screen (-58 0)");
		assertEquals("Mia", TradeScreen.instance.partner.name);
		// Action 5 from Mia ends the trade, and Pal should be back on the map.
		mia.send(-58, trade(5, 0, 0, 0));
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 3000), "Mia cancels (-58 5)");
	}

	@Test
	@Order(3)
	void masterRequestRefusedThenAccepted() throws Exception {
		// Sub 5 with Pal's name and zeroed trailing fields; the same packet is sent twice, once to
		// be refused and once to be accepted.
		GameServer.Out ask = new GameServer.Out();
		ask.writeByte(5);
		ask.writeUTF("Pal");
		ask.writeInt(0);
		ask.writeByte(0);
		mia.send(-52, ask);
		tap(tapInvitation((byte) 7, false).cmdReport);
		assertTrue(Emulator.serverSaid("Pal refuses to be the master of Mia", 3000), "answerInvite(2) reaches the server");
		// Mia gets the refusal as a -28 packet; its leading byte is skipped to reach the text.
		DataInputStream told = mia.await(-28);
		told.readByte();
		assertEquals("Pal refuses to be your master.", told.readUTF());

		mia.send(-52, ask);
		// Waiting for the server to log the second request makes sure the new event exists before
		// tapInvitation looks for it.
		assertTrue(Emulator.serverSaid("Mia asks Pal to be the master", 3000));
		tap(tapInvitation((byte) 7, false).cmdFollow);
		assertTrue(Emulator.serverSaid("Pal is now the master of Mia", 3000), "answerInvite(1) reaches the server");
		// Pal's side has two entries before Mia, so she becomes the third.
		assertTrue(Emulator.waitFor(() -> Sudo_Mem.memList.size() == 3, 3000), "Mia is Pal's disciple (-53 sub 2)");
		assertEquals("Mia", ((InfoMemList) Sudo_Mem.memList.elementAt(2)).name);
		// Mia's copy of the list: sub 2, a count of 2, then names, where the second one must be
		// Pal.
		DataInputStream members = mia.await(-53);
		assertEquals(2, members.readByte());
		assertEquals(2, members.readByte(), "Mia's master and Mia");
		members.readUTF();
		assertEquals("Pal", members.readUTF());
	}

}
