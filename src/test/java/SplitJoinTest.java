import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Join items: the server opens the join screen (-47 1 0) with its recipe; a join (-47 1 1) turns 3
 * ores of the bag into a bar. Split: the separate-stone screen (-78 0 3) takes the stone out of the
 * bag's sword (-77 3 1 put in, -77 3 6 take out; -78 5 shows the stone).
 */
class SplitJoinTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Joiner");
	}

	@Test
	void joinThreeOresIntoABar() throws Exception {
		Emulator.server.openJoin();
		assertTrue(Emulator.waitFor(() -> ScreenJoinItem.instance != null && GameCanvas.currentScreen == ScreenJoinItem.instance, 3000),
				"the join screen is shown");
		ScreenJoinItem screen = ScreenJoinItem.instance;
		assertEquals(2, screen.items[0].id, "the result: Iron Bar");
		assertEquals(1, screen.items[1].id, "the input: Iron Ore");
		assertEquals(3, screen.items[1].quantity);
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 7, (short) 1, Player.vecInventory) != null, 3000), "the ores are in the bag");
		assertEquals(6, MainItem.findItem((byte) 7, (short) 1, Player.vecInventory).quantity);
		Emulator.sleep(500);
		Emulator.shot("join-open");
		Emulator.tap(screen.cmdSpare.cmdX, screen.cmdSpare.cmdY);
		assertTrue(Emulator.serverSaid("Joiner joins 3 Iron Ore into 1 Iron Bar", 3000), "-47 1 1 reaches the server");
		assertTrue(Emulator.waitFor(() -> screen.state == ScreenJoinItem.STATE_FIX || screen.state == ScreenJoinItem.STATE_SPARE, 3000),
				"the join is shown");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 7, (short) 2, Player.vecInventory) != null
				&& MainItem.findItem((byte) 7, (short) 1, Player.vecInventory).quantity == 3, 3000), "a bar for three ores");
		Emulator.sleep(800);
		Emulator.shot("join-done");
	}

	@Test
	void separateTheStoneOfTheSword() throws Exception {
		Emulator.server.openSplit();
		assertTrue(Emulator.waitFor(() -> SplitScreen.instance != null && GameCanvas.currentScreen == SplitScreen.instance, 3000),
				"the separate-stone screen is shown");
		SplitScreen screen = SplitScreen.instance;
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 1, screen.inventory) != null, 3000), "it shows the bag");
		Emulator.sleep(500);
		int cell = screen.inventory.indexOf(MainItem.findItem((byte) 3, (short) 1, screen.inventory));
		int x = screen.gridX + cell % screen.columns * screen.cellSize + screen.cellSize / 2;
		int y = screen.gridY + cell / screen.columns * screen.cellSize + screen.cellSize / 2 - screen.gridList.cmx;
		Emulator.tap(x, y); // selects the sword
		Emulator.tap(x, y); // a second tap puts it in
		assertTrue(Emulator.serverSaid("Joiner puts Wooden Sword in to separate its stone", 3000), "-77 3 1 reaches the server");
		assertTrue(Emulator.waitFor(() -> ScreenUpgrade.slots[0] != null && ScreenUpgrade.slots[0].id == 1, 3000), "the sword is in the slot");
		Emulator.tap(screen.cmdConfirm.cmdX, screen.cmdConfirm.cmdY); // Take Stone
		assertTrue(Emulator.serverSaid("Joiner takes Ruby Stone out of Wooden Sword", 3000), "-77 3 6 reaches the server");
		assertTrue(Emulator.waitFor(() -> screen.state != 0 && ScreenUpgrade.slots[1] != null && ScreenUpgrade.slots[1].id == 3, 3000),
				"the stone is shown as the result");
		assertNotNull(MainItem.findItem((byte) 7, (short) 3, Player.vecInventory), "the stone is in the bag");
		Emulator.sleep(800);
		Emulator.shot("split-done");
	}
}
