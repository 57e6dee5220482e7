/*
 * Brings up every screen and dialog in a single run: the ones opened from menus through their
 * entries, and the ones opened by the server by feeding hand-built messages straight into
 * GlobalMessageHandler. Each must become current, stay current through a short wait and print no
 * stack trace. Setup copies System.err into the static buffer err. paints reads the buffer and
 * then empties it, so each check covers only the output since the previous one. message encodes
 * each value by its boxed type, which is why the calls wrap numbers with b and s.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The screens and dialogs: the server-opened ones get the message their handler reads,
 * built here as the server sends it; the menu-opened ones are opened through their menu. Each
 * must become current and paint a few frames without a stack trace on System.err.
 */
class ScreensTest {
	/**
	 * Shared with the System.err copy made in start. paints and the test reset it, so only the
	 * text since the last reset is checked.
	 */
	static final ByteArrayOutputStream err = new ByteArrayOutputStream();

	@BeforeAll
	static void start() throws Exception {
		PrintStream console = System.err; // stays the output; err keeps a copy
		System.setErr(new PrintStream(new java.io.OutputStream() {
			// Every byte goes to both the old console and the buffer. The PrintStream flushes
			// automatically, so output reaches both right away.
			public void write(int c) { console.write(c); err.write(c); }
		}, true));
		Emulator.startWithServer();
	}

	/** Bytes of one server message: Byte, Short, Integer, String (UTF) values in order. */
	static void send(int cmd, Object... values) throws Exception {
		// Goes through the same handler that messages arriving over the connection use, so the
		// screen under test is opened by its own code.
		GlobalMessageHandler.gI().readMessage(message(cmd, values));
	}

	/**
	 * Writes values in the order given: Byte as 1 byte, Short as 2, Integer as 4, and anything
	 * else cast to String and written as UTF. A bare int literal boxes to Integer and takes 4
	 * bytes. For example, b(1), "Strength", s(0) make 1 + (2 + 8) + 2 = 13 bytes. A Long would
	 * fail the String cast.
	 */
	static Message message(int cmd, Object... values) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (Object v : values) {
			if (v instanceof Byte) out.writeByte((Byte) v);
			else if (v instanceof Short) out.writeShort((Short) v);
			else if (v instanceof Integer) out.writeInt((Integer) v);
			else out.writeUTF((String) v);
		}
		// The command number is cast to byte. Both -103 and 81 fit in a byte.
		return new Message((byte) cmd, bytes.toByteArray());
	}

	/**
	 * Short helpers for writing a value as a 1-byte or 2-byte field instead of the 4 bytes an int
	 * literal would take.
	 */
	static byte b(int v) { return (byte) v; } static short s(int v) { return (short) v; }

	/** Lets the canvas paint some frames and checks nothing was printed as a stack trace meanwhile. */
	static void paints(String what, java.util.function.BooleanSupplier current) throws Exception {
		// Fails if the screen does not come up within 3 s, then leaves 600 ms for it to paint
		// before checking that it is still current.
		assertTrue(Emulator.waitFor(current, 3000), what + " is current");
		Emulator.sleep(600);
		assertTrue(current.getAsBoolean(), what + " stays current");
		Emulator.shot("screens-" + what);
		String log = err.toString();
		err.reset();
		// Stack trace frames are printed as lines starting with a tab and "at ". The whole
		// captured log goes into the failure message.
		assertFalse(log.contains("\tat "), what + ": " + log);
	}

	/** Opens the current screen's menu with its left soft key (tapped) and runs the entry with this caption. */
	static void menuPick(String caption) {
		// Taps the bottom-left soft key, which opens the current screen's menu.
		Emulator.tap(20, 306);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000), "menu open for " + caption);
		for (int i = 0; i < GameCanvas.menu.items.size(); i++) {
			iCommand cmd = (iCommand) GameCanvas.menu.items.elementAt(i);
			if (caption.equals(cmd.text)) {
				// The menu is closed before the command runs, and the command is started directly
				// instead of tapped.
				GameCanvas.menu.close();
				cmd.activate();
				return;
			}
		}
		// Reached only when no entry has exactly this caption.
		fail("no menu entry " + caption);
	}

	/** A tap on the right half of the first settings row steps it forward; Accept closes. */
	static void tapFirstRowThenAccept(java.util.function.BooleanSupplier changed) {
		Emulator.tap(170, 137);
		assertTrue(Emulator.waitFor(changed, 1000), "the row changed");
		Emulator.tap(120, 200);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog == null, 2000), "Accept closes");
	}

	/**
	 * Ends the dialog directly instead of tapping a close command, then pauses 300 ms.
	 */
	static void closeDialog() { GameCanvas.end_Dialog(); Emulator.sleep(300); }

	@Test
	void eachScreenOpensAndPaints() throws Exception {
		Emulator.tap(120, 260);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof LoginScreen, 5000));
		// Drops anything printed while starting up and showing the login screen.
		err.reset();
		menuPick(Language.soundSetting);
		paints("MsgSound", () -> GameCanvas.currentDialog instanceof MsgSound);
		boolean music = mSound.musicOn;
		Emulator.tap(120, 133);
		// Checked against the value read before the tap, so the test passes whether music starts
		// on or off.
		assertTrue(Emulator.waitFor(() -> mSound.musicOn != music, 1000), "a tap on the music row switches it");
		Emulator.tap(120, 197);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog == null, 2000), "Close closes");
		// Goes back to the first login screen for the quick-play tap below.
		GameCanvas.firstLoginScr.Show();
		Emulator.sleep(500);
		Emulator.tap(44, 260);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof CreateChar_Screen, 8000));
		Emulator.typeIn(120, 280, "Hero");
		Emulator.tap(30, 306);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof ListChar_Screen, 5000));
		Emulator.tap(120, 250);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 15000));
		Emulator.sleep(1500);
		// Clears the output from entering the map, so the first paints check covers only its own
		// dialog.
		err.reset();
		menuPick(Language.autoPotion);
		paints("MsgAutoMPHP", () -> GameCanvas.currentDialog instanceof MsgAutoMPHP);
		int hp = MsgAutoMPHP.percentHp;
		// One step adds 10 to the HP percentage.
		tapFirstRowThenAccept(() -> MsgAutoMPHP.percentHp == hp + 10);
		menuPick(Language.autoCollectItems);
		paints("MsgAutoGetItem", () -> GameCanvas.currentDialog instanceof MsgAutoGetItem);
		int items = MsgAutoGetItem.mValue[0];
		// The item setting cycles through 4 values, so from 3 a step wraps to 0.
		tapFirstRowThenAccept(() -> MsgAutoGetItem.mValue[0] == (items + 1) % 4);
		// the attribute list of the character info (-6), as handleEnterGame passes it on
		ReadMessenge.handleAttributes(message(-6, b(1), "Strength", s(0), s(7), b(1), b(0), 12));
		menuPick(Language.viewInfo);
		paints("TabInfo", () -> GameCanvas.currentScreen == GameCanvas.tabScreen
				&& GameCanvas.tabScreen.currentTab instanceof TabInfo);
		// Puts the map back as the current screen before the server-opened screens follow.
		GameCanvas.gameScr.Show();
		send(-97, b(0));
		send(-97, b(3), b(2), b(4), s(0), b(4), s(1));
		send(-97, b(1), b(1), b(4), "Potion", s(0), 5, b(0));
		// Waits up to 10 s for the spin to stop, with state back at 0, before the paint check.
		assertTrue(Emulator.waitFor(() -> LuckyScreen.instance.state == 0, 10000), "lucky spin ends");
		paints("LuckyScreen", () -> GameCanvas.currentScreen == LuckyScreen.instance);
		send(-100, b(0));
		send(-100, b(3), b(2), b(4), s(0), b(4), s(1));
		send(-100, b(4), s(1), s(2), s(3));
		send(-100, b(1), b(1), b(4), "Potion", s(0), 5, b(0));
		assertTrue(Emulator.waitFor(() -> QuayWCScreen.instance.state == 0, 10000), "wheel spin ends");
		paints("QuayWCScreen", () -> GameCanvas.currentScreen == QuayWCScreen.instance);
		send(-103, b(0), "Snail");
		send(-103, b(1), b(3), b(0), b(4), s(0), 3, b(0), b(1), b(4), s(1), 2, b(0), b(2), b(4), s(2), 1, b(1));
		send(-103, b(2), b(1));
		// The snail wheel gets up to 20 s.
		assertTrue(Emulator.waitFor(() -> QuayOcSenScreen.instance.state == 0, 20000), "snail wheel stops");
		paints("QuayOcSenScreen", () -> GameCanvas.currentScreen == QuayOcSenScreen.instance);
		send(-42, b(3), b(0), s(1), s(0), b(4), s(0));
		send(-42, b(3), b(1), s(2), s(5), b(4));
		assertTrue(Emulator.waitFor(() -> HuyHieuClanScreen.instance.state == 0, 15000), "badge wheel stops");
		paints("HuyHieuClanScreen", () -> GameCanvas.currentScreen == HuyHieuClanScreen.instance);
		// These three messages go in this order.
		send(-94, b(0), b(0), "Leader", s(3), 100, 200, 300, b(0), b(0), b(0), b(0), b(0));
		send(-94, b(0), b(1), 150, 250, 10, b(1));
		send(-94, b(0), b(2), b(1), b(0), b(1), b(0));
		paints("TaiXiuScreen", () -> GameCanvas.currentScreen == TaiXiuScreen.instance);
		// These four messages go in this order.
		send(81, b(0), b(0), b(1), s(1), "Skin", "A skin", s(0), b(1), b(1), b(4), s(0), s(3), "Potion", s(0));
		send(81, b(6), b(2));
		send(81, b(1), b(105), s(1), b(1), b(0), b(1), 100, s(5), 200);
		send(81, b(3), b(0), s(0), b(0), "Done");
		paints("SkinUpgradeScreen", () -> GameCanvas.currentScreen == SkinUpgradeScreen.current);
		send(-48, b(15));
		send(-48, b(16), "Upgraded");
		paints("MsgUpdateHeart", () -> GameCanvas.currentScreen == MsgUpdateHeart.instance);
		GameCanvas.gameScr.Show();
		send(-34, b(1), "Gift", "Inside", b(2), b(4), "Potion", s(0), 3, b(0), b(3), "Item", s(1), 1, b(0));
		paints("MsgShowGift", () -> GameCanvas.currentDialog instanceof MsgShowGift);
		closeDialog();
		send(-34, b(23), "Box", "Inside", b(1), b(4), "Potion", s(0), 3, b(0)); // a box dropped at the player
		// Focuses the object that carries an item drop. If more than one does, the last one in the
		// list wins.
		for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
			MainObject o = (MainObject) GameScreen.vecPlayers.elementAt(i);
			if (o.mItemDrop != null) GameScreen.objFocus = o;
		}
		Emulator.key(-5); // fire on the focused box opens it here
		paints("MsgShowGift-box", () -> GameCanvas.currentDialog instanceof MsgShowGift);
		closeDialog();
		// Two messages in a row bring up this dialog.
		send(-82, b(2), b(2), b(1), b(0));
		send(-82, b(3));
		paints("MsgDialogEvent", () -> GameCanvas.currentDialog instanceof MsgDialogEvent);
		closeDialog();
	}
}
