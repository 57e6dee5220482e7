import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Map chat: the typed text goes to the server (20), which answers with the bubble (20) for the map. */
class ChatTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Talker");
	}

	@Test
	void typedTextComesBackAsTheBubbleOverThePlayer() throws Exception {
		Emulator.openMenu();
		for (int i = 0; i < 5; i++) {
			Emulator.key(-2);
		}
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> ChatTextField.isShow, 2000), "sixth command: chat");
		TField field = ChatTextField.getInstance().textField;
		Emulator.typeIn(field, "hello all");
		assertTrue(Emulator.serverSaid("Talker says: hello all", 3000), "sendChat (20) reaches the server");
		assertTrue(Emulator.waitFor(() -> worldChatHas("Talker: hello all"), 3000), "showChatPopup (20) came back");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.chatPopup != null, 1000), "the bubble over the player");
		Emulator.shot("chat-bubble");
	}

	private static boolean worldChatHas(String line) {
		MyVector details = GameCanvas.chatTabScr.details;
		for (int i = 0; i < details.size(); i++) {
			ChatDetail d = (ChatDetail) details.elementAt(i);
			for (int j = 0; d.title.equals(Language.textWorld) && j < d.chats.size(); j++) {
				if (line.equals(((MainTextChat) d.chats.elementAt(j)).text)) {
					return true;
				}
			}
		}
		return false;
	}
}
