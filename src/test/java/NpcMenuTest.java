import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Tapping the Guide twice (focus, talk) opens its menu (-20); Talk, tapped, gets a server dialog (-11) whose answer the server takes. */
class NpcMenuTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Talker");
	}

	static NPC guide() {
		return npc("Guide");
	}

	static NPC npc(String name) {
		for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
			Object o = GameScreen.vecPlayers.elementAt(i);
			if (o instanceof NPC && name.equals(((NPC) o).name)) {
				return (NPC) o;
			}
		}
		return null;
	}

	static void talkToGuide() {
		talkTo("Guide", "Talk");
	}

	/**
	 * Taps the NPC where it is drawn (walking toward it first until a tap on it is clear of the
	 * HUD): a tap focuses it (the player may have focused it already), a tap on the focused NPC
	 * talks to it; waits for its menu (-20), whose first entry is first.
	 */
	static void talkTo(String name, String first) {
		assertTrue(Emulator.waitFor(() -> npc(name) != null, 5000), name + " stands on the map");
		NPC npc = npc(name);
		Emulator.walkToward(npc.x, npc.y, () -> Emulator.tappable(npc));
		int sx = npc.x - mGameCanvas.cameraMain.curX, sy = npc.y - npc.hOne / 2 - mGameCanvas.cameraMain.curY;
		if (GameScreen.objFocus != npc) {
			Emulator.tapUntil(sx, sy, () -> GameScreen.objFocus == npc, "the first tap focuses " + name);
		}
		Emulator.tapUntil(sx, sy, () -> GameCanvas.menu.open && GameCanvas.menu.items.size() > 0
				&& first.equals(((iCommand) GameCanvas.menu.items.elementAt(0)).text), "a tap on the focused " + name + " opens its menu (-20)");
	}

	/** Runs menu entry i by keys (down i times, fire). */
	static void choose(int i) {
		Emulator.sleep(500);
		for (int k = 0; k < i; k++) {
			Emulator.key(-2);
		}
		Emulator.key(-5);
	}

	/** Runs the open menu's entry with this caption. */
	static void choose(String caption) {
		choose(entry(caption));
	}

	/** The index of the open menu's entry with this caption. */
	static int entry(String caption) {
		for (int i = 0; i < GameCanvas.menu.items.size(); i++) {
			if (caption.equals(((iCommand) GameCanvas.menu.items.elementAt(i)).text)) {
				return i;
			}
		}
		return fail("no menu entry " + caption);
	}

	/** Taps the open menu's entry i where it is drawn (Menu.paint: rows from y, offset by targetScroll). */
	static void tapEntry(int i) {
		Emulator.sleep(700); // the menu slides in
		Menu m = GameCanvas.menu;
		Emulator.waitFor(() -> m.targetScroll == m.scrollPos, 2000); // a drag's overshoot settles
		Emulator.tap(m.x + m.width / 2, m.y + i * m.itemHeight + m.itemHeight / 2 - m.targetScroll);
	}

	/** Taps the button of the open dialog that has this caption. */
	static void tapButton(String caption) {
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgDialog && button(caption) != null, 3000), "button " + caption);
		Emulator.sleep(600); // the dialog opens wide
		iCommand b = button(caption);
		Emulator.tap(b.cmdX, b.cmdY);
	}

	static iCommand button(String caption) {
		MsgDialog d = (MsgDialog) GameCanvas.currentDialog;
		for (int i = 0; d != null && i < d.cmdList.size(); i++) {
			iCommand c = (iCommand) d.cmdList.elementAt(i);
			if (caption.equals(c.text)) {
				return c;
			}
		}
		return null;
	}

	static boolean dialogSays(String text) {
		MainDialog d = GameCanvas.currentDialog;
		return d != null && d.lines != null && String.join(" ", d.lines).contains(text);
	}

	@Test
	void talkOpensTheMenuAndTheDialogAnswerIsAnswered() {
		talkToGuide();
		assertTrue(Emulator.serverSaid("Talker talks to Guide", 3000), "the talk (selectMenu, -20) reached the server");
		assertEquals(40, Player.currentNpcId, "the NPC being talked to");
		tapEntry(entry("Talk"));
		assertTrue(Emulator.serverSaid("Talker chooses Talk at Guide", 3000), "the entry chosen (selectMenu) reached the server");
		assertTrue(Emulator.waitFor(() -> dialogSays("Shall I tell you about the Slime?"), 3000), "the Guide's dialog (-11)");
		tapButton("Yes");
		assertTrue(Emulator.serverSaid("Talker answers dialog 1: 1", 3000), "sendDialogAnswer (-11) reached the server");
		assertTrue(Emulator.waitFor(() -> dialogSays("east of here"), 3000), "the server's answer is shown");
	}
}
