import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Map chat: the typed text goes to the server (20), which answers with the bubble (20) for the map;
 * the keypad's number mode types the pressed key's digit, Clear ends a pending key, and typed
 * dashes stay dashes.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChatTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Talker");
	}

	static TField openChatBar() {
		Emulator.openMenu();
		for (int i = 0; i < 5; i++) {
			Emulator.key(-2);
		}
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> ChatTextField.isShow, 2000), "sixth command: chat");
		return ChatTextField.getInstance().textField;
	}

	@Test
	@Order(1)
	void typedTextComesBackAsTheBubbleOverThePlayer() throws Exception {
		TField field = openChatBar();
		Emulator.typeIn(field, "hello all");
		assertTrue(Emulator.serverSaid("Talker says: hello all", 3000), "sendChat (20) reaches the server");
		assertTrue(Emulator.waitFor(() -> worldChatHas("Talker: hello all"), 3000), "showChatPopup (20) came back");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.chatPopup != null, 1000), "the bubble over the player");
		Emulator.shot("chat-bubble");
	}

	@Test
	@Order(2)
	void numberModeTypesTheDigit() throws Exception {
		TField field = openChatBar();
		for (int i = 0; i < 3; i++) {
			Emulator.key('#'); // the case key: lower, upper once, upper, numbers
		}
		Emulator.key('2');
		assertEquals("2", field.text, "key 2 in number mode");
	}

	/** Presses and releases each key at once, well inside one multi-tap or '-' window. */
	static void quickly(int... codes) {
		DisplayAccess keys = MIDletBridge.getMIDletAccess().getDisplayAccess();
		for (int code : codes) {
			keys.keyPressed(code);
			keys.keyReleased(code);
		}
		Emulator.sleep(300);
	}

	@Test
	@Order(3)
	void clearEndsThePendingKey() throws Exception {
		TField field = ChatTextField.getInstance().textField;
		Emulator.key('#'); // numbers, then lower case again
		quickly('2', -8, '2');
		assertEquals("2a", field.text, "2, Clear, 2: a new a, the 2 before it kept");
	}

	@Test
	@Order(4)
	void typedDashesStayDashes() throws Exception {
		TField field = ChatTextField.getInstance().textField;
		Emulator.key('x'); // a letter from the keyboard: direct typing
		quickly('-', 'y', '-');
		assertTrue(field.text.endsWith("x-y-"), field.text + ": - y - typed after x");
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
