/*
 * Tests the client's automation in one session whose order, set by @Order, matters. Test 1 raises
 * the auto potion's HP limit to 30%. The Kick of test 2 starts the Slime's blows, which in test 3
 * bring the player to 20 HP and make the client use a potion. Tests 4 and 5 open Mod's menu by
 * typing "menu" in the chat. There they set the auto-kill range and the auto chat text, switch on
 * auto-kill and revive, and then follow the server log through attack, pick-up, death, revival and
 * renewed attack. All tests share the player, the Slime and the server log set up once in start.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * The fire key casts the skill of hot-key slot 2 (the stand-in's third skill, Kick); the
 * auto potion acts once its HP limit is set, the bag unopened (it came on entering);
 * "menu" typed in the chat opens Mod's automation menu instead of going out as chat: its auto-kill
 * range and auto chat text are typed in their dialogs, and its auto-kill and auto revive then act
 * on their own, the auto pick-up taking the drops.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AutomationTest {
	/**
	 * The server's first monster, shared by all tests; its id finds the client's copy of it and
	 * matches it in the server's log lines.
	 */
	static GameServer.Mob slime;

	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Hero");
		assertTrue(Emulator.serverSaid("Hero knows 3 skills", 10000), "skills taught (-56)");
		slime = Emulator.server.mobs.get(0);
	}

	/**
	 * Searches the server log only from offset from, so text logged before that point cannot
	 * satisfy a later wait; test 5 chains these offsets from each event it finds.
	 */
	static boolean saidSince(int from, String text, long ms) {
		return Emulator.waitFor(() -> Emulator.serverLog.toString().indexOf(text, from) >= 0, ms);
	}

	/** Opens the in-game menu and runs its entry. */
	static void menu(String caption) {
		Emulator.openMenu();
		NpcMenuTest.choose(caption);
	}

	/** Opens the chat by the menu and sends the text typed in it. */
	static void chat(String text) throws Exception {
		menu(Language.chat);
		assertTrue(Emulator.waitFor(() -> ChatTextField.isShow, 2000), "the chat field");
		TField field = ChatTextField.getInstance().textField;
		Emulator.typeIn(field, text);
	}

	@Test
	@Order(1)
	void theAutoPotionLimitIsSetInItsDialog() {
		// Waits, with the bag never opened, for an item of type 4 and id 0 in Player.vecInventory:
		// the potion the auto potion will use.
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 4, (short) 0, Player.vecInventory) != null, 3000),
				"the bag unopened, its potions, which the auto potion takes, came on entering (-12)");
		menu(Language.autoPotion);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgAutoMPHP, 2000), "the auto potion dialog");
		Emulator.sleep(500); // it opens wide
		// Three taps, each expected to raise the limit by 10, giving 10, 20 and then 30 percent;
		// waiting after each tap checks every step and keeps the taps apart.
		for (int limit = 10; limit <= 30; limit += 10) {
			Emulator.tap(170, 137); // the right half of the HP row raises the limit
			// Copied into an effectively final local, because the lambda cannot capture the
			// changing loop variable.
			int l = limit;
			assertTrue(Emulator.waitFor(() -> MsgAutoMPHP.percentHp == l, 1000), "HP limit " + l + "%");
		}
		Emulator.tap(120, 200);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog == null, 2000), "Accept closes it");
	}

	@Test
	@Order(2)
	void theFireKeyCastsTheSkillOfSlot2() {
		MainObject mob = MainObject.get_Object(slime.id, (byte) 1);
		focus(mob);
		// Key code -5 is the fire key. The Slime starts at 100 HP, so a Kick for 40 shows as
		// 60/100 in the log line.
		Emulator.key(-5);
		assertTrue(Emulator.serverSaid("Hero hits monster " + slime.id + " with Kick for 40: 60/100", 5000), "the fire key cast Kick, on slot 2");
	}

	@Test
	@Order(3)
	void theAutoPotionIsUsedWhenTheHpFallsBelowTheLimit() {
		// This test takes no action of its own. The Slime's blows take the player from 100 to 60
		// to 20 HP. Since 20% is below the 30% limit set in test 1, the client uses the potion by
		// itself.
		assertTrue(Emulator.serverSaid("hits Hero for 40: 20/100", 8000), "two blows of the Slime");
		assertTrue(Emulator.serverSaid("Hero uses potion 0", 3000), "at 20% a Small HP Potion is used (-10)");
		assertTrue(Emulator.serverSaid("Hero heals to 70/100", 3000), "the server heals (32)");
	}

	@Test
	@Order(4)
	void menuTypedInTheChatOpensModsMenuWhoseRangeAndChatTextAreTyped() throws Exception {
		chat("menu");
		assertTrue(Emulator.waitFor(() -> menuStartsWith("Tàn sát"), 3000), "Mod's menu opens");
		// Checked against the whole log: the typed command must not have been sent as a chat line.
		assertFalse(Emulator.serverLog.toString().contains("says: menu"), "the command is not sent as chat");
		NpcMenuTest.choose("Tàn sát");
		assertTrue(Emulator.waitFor(() -> menuStartsWith("Bật tàn sát"), 3000), "its auto-kill menu");
		NpcMenuTest.choose("Phạm vi Ts");
		assertTrue(Emulator.waitFor(() -> GameCanvas.subDialog instanceof InputDialog, 2000), "it asks for the auto-kill range");
		InputDialog range = (InputDialog) GameCanvas.subDialog;
		Emulator.typeIn(range.tfInput, "1000");
		Emulator.tap(range.cmdLeft.cmdX, range.cmdLeft.cmdY);
		assertTrue(Emulator.waitFor(() -> ModGame.gI().numberDam.kc == 1000, 2000), "the range taken");

		chat("menu");
		assertTrue(Emulator.waitFor(() -> menuStartsWith("Tàn sát"), 3000), "Mod's menu again");
		NpcMenuTest.choose("Auto Chat");
		// Auto Chat opens a MIDP Form on the emulator's display rather than a game dialog, so the
		// test reaches it through MicroEmulator's DisplayAccess.
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		assertTrue(Emulator.waitFor(() -> display.getCurrent() instanceof Form, 2000), "the auto chat text form (DataBase)");
		Form form = (Form) display.getCurrent();
		((TextField) form.get(1)).setString("Who joins?");
		// Displayable keeps its commands private, so reflection reads them; the OK command is then
		// fired through commandAction, just as a press on it would be.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object c : (Vector<?>) commands.invoke(form)) {
			if (((Command) c).getCommandType() == Command.OK) {
				display.commandAction((Command) c, form);
			}
		}
		assertTrue(Emulator.waitFor(() -> "Who joins?".equals(ModGame.gI().abc) && !(display.getCurrent() instanceof Form), 2000), "saved, back in the game");
	}

	@Test
	@Order(5)
	void modsAutoKillAndAutoReviveAct() throws Exception {
		chat("menu");
		assertTrue(Emulator.waitFor(() -> menuStartsWith("Tàn sát"), 3000), "Mod's menu opens");
		NpcMenuTest.choose("Tàn sát");
		assertTrue(Emulator.waitFor(() -> menuStartsWith("Bật tàn sát"), 3000), "its auto-kill menu");
		// The log's length before auto-kill is switched on. Later searches start here, so the
		// attack from test 2 cannot count as auto-kill's.
		int from = Emulator.serverLog.toString().length();
		// Entry 0 of this menu switches auto-kill on; after that, the menu's first entry reads
		// "Tắt tàn sát".
		NpcMenuTest.choose(0);
		assertTrue(Emulator.waitFor(() -> menuStartsWith("Tắt tàn sát"), 3000), "auto-kill on");
		NpcMenuTest.choose("Quay lại");
		assertTrue(Emulator.waitFor(() -> menuStartsWith("Tàn sát"), 3000), "back in Mod's menu");
		NpcMenuTest.choose("Bật hồi sinh Beri");
		assertTrue(saidSince(from, "Hero hits monster " + slime.id, 10000), "auto-kill attacks the Slime by itself");
		assertTrue(saidSince(from, "Hero picks up Small HP Potion", 20000), "the auto pick-up takes the next drop");
		assertTrue(saidSince(from, "Hero dies", 30000), "a blow fells the player");
		// The offsets of the death and then of the revival anchor the next searches, so each event
		// is shown to follow the one before it.
		int died = Emulator.serverLog.toString().indexOf("Hero dies", from);
		assertTrue(saidSince(died, "Hero revives on the spot", 10000), "auto revive (46)");
		int revived = Emulator.serverLog.toString().indexOf("Hero revives on the spot", died);
		assertTrue(saidSince(revived, "Hero hits monster " + slime.id, 15000), "and auto-kill goes on");
	}

	/** Taps the monster where it is drawn until it is the focus. */
	static void focus(MainObject mob) {
		// The screen position is worked out again on each poll, because the monster and the camera
		// move. It is the world position minus the camera, 8 px higher, and taps happen only while
		// it lies above y 250.
		assertTrue(Emulator.waitFor(() -> {
			int sx = mob.x - mGameCanvas.cameraMain.curX, sy = mob.y - mGameCanvas.cameraMain.curY - 8;
			if (GameScreen.objFocus != mob && sy < 250) {
				Emulator.tap(sx, sy);
			}
			return GameScreen.objFocus == mob;
		}, 8000), "the Slime focused");
	}

	static boolean menuStartsWith(String caption) {
		// An open menu is recognised by the text of its first item.
		return GameCanvas.menu.open && caption.equals(((iCommand) GameCanvas.menu.items.elementAt(0)).text);
	}
}
