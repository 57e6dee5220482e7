import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Chat tabs: a private line typed in a friend's tab goes to the server (-33 to, text), the answer
 * (-33 from, text) lands in that tab; a second client's world line (-33 to the world tab) comes
 * back to everyone under the world tab; with more tabs than the strip shows, a sideways drag on it
 * scrolls them.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorldChatTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Wen");
	}

	@Test
	@Order(1)
	void privateTabAndWorldTab() throws Exception {
		Social.addFriend("Rin");
		Social.friendMenu(1); // Chat
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.chatTabScr
				&& GameCanvas.chatTabScr.currentDetail != null && "Rin".equals(GameCanvas.chatTabScr.currentDetail.title), 3000),
				"the chat tabs open on Rin's tab");
		TField input = GameCanvas.chatTabScr.currentDetail.input;
		Emulator.typeIn(input, "hi Rin");
		assertTrue(Emulator.serverSaid("Wen tells Rin: hi Rin", 3000), "sendChat(title, text) (-33) reaches the server");
		assertTrue(Emulator.waitFor(() -> Social.tabHas("Rin", "Wen: hi Rin") && Social.tabHas("Rin", "Rin: I hear you, Wen."), 3000),
				"the line typed and Rin's answer (-33) stand in her tab");

		try (MapObjectsTest.SecondClient mia = new MapObjectsTest.SecondClient(Emulator.server.getPort())) {
			mia.enterMapAs("Mia");
			GameServer.Out o = new GameServer.Out();
			o.writeUTF(GameServer.WORLD_TAB);
			o.writeUTF("hello world");
			mia.send(-33, o);
			assertTrue(Emulator.serverSaid("Mia tells the world: hello world", 3000));
			assertTrue(Emulator.waitFor(() -> Social.tabHas(Language.textWorld, Language.chatSenderAll + ": Mia: hello world"), 3000),
					"the world line (-33) in the world tab");
		}
		Emulator.shot("world-chat");
	}

	@Test
	@Order(2)
	void sidewaysDragScrollsTheTabs() throws Exception {
		ChatTabScreen chat = GameCanvas.chatTabScr;
		for (String name : new String[] { "Kai", "Lee", "Max" }) {
			try (MapObjectsTest.SecondClient other = new MapObjectsTest.SecondClient(Emulator.server.getPort())) {
				other.enterMapAs(name);
				GameServer.Out o = new GameServer.Out();
				o.writeUTF("Wen");
				o.writeUTF("hi Wen");
				other.send(-33, o);
				assertTrue(Emulator.waitFor(() -> Social.tabHas(name, name + ": hi Wen"), 3000), name + "'s line (-33) in a tab of its own");
			}
		}
		assertTrue(chat.tabList.maxScroll > 0, "more tabs than the strip shows");
		Emulator.drag(chat.contentX + chat.contentWidth - 10, chat.contentY + 10, chat.contentX + 10, chat.contentY + 10);
		assertTrue(Emulator.waitFor(() -> chat.tabList.cmx > 0, 2000), "the strip scrolled along");
	}
}
