import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Upgrade, join and separate stone, opened from the Broker's menu (-20). Upgrade (-48 type 7): the
 * bag's sword is put in (-48 4) and upgraded (-48 1); the server's rule answers success (-48 2) up
 * to +2 and failure (-48 3) from there. Join (-47 1 0): 3 ores make a bar (-47 1 1), and again from
 * the state the first join leaves. Separate stone (-78 0 3): the sword's stone comes out into the
 * bag (-77 3 1 put in, -77 3 6 take out; -78 5 shows the stone); its Close lists the other screens
 * and Close.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UpgradeTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Smith");
	}

	/** Taps the sword's cell twice: the first selects it, the second puts it in (the server says so). */
	static void putTheSwordIn(ScreenUpgrade screen, String said) {
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 1, screen.inventory) != null, 3000), "it shows the bag");
		Emulator.sleep(500);
		int cell = screen.inventory.indexOf(MainItem.findItem((byte) 3, (short) 1, screen.inventory));
		int x = screen.gridX + cell % screen.columns * screen.cellSize + screen.cellSize / 2;
		int y = screen.gridY + cell / screen.columns * screen.cellSize + screen.cellSize / 2 - screen.gridList.cmx;
		Emulator.tapUntil(x, y, () -> screen.selectedIndex == cell, "a tap selects the sword");
		Emulator.tapUntil(x, y, () -> Emulator.serverSaid(said, 0), "a second tap puts it in: " + said);
	}

	/** Once the screen is idle with the sword at this level in its slot and no dialog open, taps Confirm; waits for the server's answer. */
	static void upgrade(ScreenUpgrade screen, int level, String result) {
		assertTrue(Emulator.waitFor(() -> screen.state == 0 && GameCanvas.currentDialog == null && ScreenUpgrade.slots[0] != null
				&& ScreenUpgrade.slots[0].upgradeLevel == level && screen.commands.indexOf(screen.cmdConfirm) >= 0, 5000), "ready at +" + level);
		Emulator.sleep(300);
		Emulator.tapUntil(screen.cmdConfirm.cmdX, screen.cmdConfirm.cmdY, () -> Emulator.serverSaid("Smith upgrades Wooden Sword: " + result, 0),
				"Confirm: -48 1 reaches the server: " + result);
		// the result plays, then its dialog opens and the screen asks for the slot again (-48 4)
		assertTrue(Emulator.waitFor(() -> screen.state == 0 && GameCanvas.currentDialog instanceof MsgDialog, 8000), "the result's dialog");
		MarketTest.closeDialog();
	}

	@Test
	@Order(1)
	void upgradeTheSwordUntilTheRuleFails() throws Exception {
		NpcMenuTest.talkTo("Broker", "Market");
		NpcMenuTest.choose("Upgrade");
		assertTrue(Emulator.waitFor(() -> ScreenUpgrade.instance != null && GameCanvas.currentScreen == ScreenUpgrade.instance, 3000),
				"the upgrade screen is shown");
		ScreenUpgrade screen = ScreenUpgrade.instance;
		putTheSwordIn(screen, "Smith puts Wooden Sword +0 in to upgrade"); // -48 4
		upgrade(screen, 0, "success, now +1");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 1, Player.vecInventory).upgradeLevel == 1, 3000), "+1 in the bag");
		upgrade(screen, 1, "success, now +2");
		upgrade(screen, 2, "failure, now +2");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == 700, 3000), "each try cost 100 beli");
		assertEquals(2, MainItem.findItem((byte) 3, (short) 1, Player.vecInventory).upgradeLevel, "a failure keeps the level");
		Emulator.shot("upgrade-done");
		MarketTest.close(screen.cmdClose);
	}

	@Test
	@Order(2)
	void joinOresIntoBarsTwice() throws Exception {
		NpcMenuTest.talkTo("Broker", "Market");
		NpcMenuTest.choose("Join");
		assertTrue(Emulator.waitFor(() -> ScreenJoinItem.instance != null && GameCanvas.currentScreen == ScreenJoinItem.instance, 3000),
				"the join screen is shown");
		ScreenJoinItem screen = ScreenJoinItem.instance;
		assertEquals(2, screen.items[0].id, "the result: Iron Bar");
		assertEquals(1, screen.items[1].id, "the input: Iron Ore");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 7, (short) 1, Player.vecInventory) != null, 3000), "the ores are in the bag");
		Emulator.sleep(500);
		Emulator.tapUntil(screen.cmdOk.cmdX, screen.cmdOk.cmdY, () -> Emulator.serverSaid("Smith joins 3 Iron Ore into 1 Iron Bar", 0), "-47 1 1");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 7, (short) 2, Player.vecInventory) != null
				&& MainItem.findItem((byte) 7, (short) 1, Player.vecInventory).quantity == 3, 3000), "a bar for three ores");
		assertTrue(Emulator.waitFor(() -> screen.state == ScreenJoinItem.STATE_SPARE && screen.commandList.indexOf(screen.cmdOk) >= 0, 5000),
				"after the join the screen offers it again");
		Emulator.sleep(300);
		Emulator.tapUntil(screen.cmdOk.cmdX, screen.cmdOk.cmdY,
				() -> Emulator.serverLog.toString().split("Smith joins 3 Iron Ore").length == 3, "the join again (-47 1 1)");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 7, (short) 2, Player.vecInventory).quantity == 2, 3000), "a second bar");
		assertTrue(Emulator.waitFor(() -> screen.state == ScreenJoinItem.STATE_SPARE, 5000), "the second join is shown");
		Emulator.shot("join-done");
		MarketTest.close(screen.cmdCancel);
	}

	@Test
	@Order(3)
	void separateTheStoneOfTheSword() throws Exception {
		NpcMenuTest.talkTo("Broker", "Market");
		NpcMenuTest.choose("Separate stone");
		assertTrue(Emulator.waitFor(() -> SplitScreen.instance != null && GameCanvas.currentScreen == SplitScreen.instance, 3000),
				"the separate-stone screen is shown");
		SplitScreen screen = SplitScreen.instance;
		putTheSwordIn(screen, "Smith puts Wooden Sword in to separate its stone"); // -77 3 1
		assertTrue(Emulator.waitFor(() -> ScreenUpgrade.slots[0] != null && ScreenUpgrade.slots[0].id == 1, 3000), "the sword is in the slot");
		Emulator.tapUntil(screen.cmdConfirm.cmdX, screen.cmdConfirm.cmdY, () -> Emulator.serverSaid("Smith takes Ruby Stone out of Wooden Sword", 0),
				"Take Stone: -77 3 6 reaches the server");
		assertTrue(Emulator.waitFor(() -> screen.state != 0 && ScreenUpgrade.slots[1] != null && ScreenUpgrade.slots[1].id == 3, 3000),
				"the stone is shown as the result");
		assertNotNull(MainItem.findItem((byte) 7, (short) 3, Player.vecInventory), "the stone is in the bag");
		Emulator.shot("split-done");
		MarketTest.closeDialog(); // the result's message
		Emulator.tapUntil(screen.cmdClose.cmdX, screen.cmdClose.cmdY, () -> GameCanvas.menu.open, "Close opens the list of the other screens");
		BagJobsTest.choose(Language.dong);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.gameScr, 3000), "its Close entry: back on the map");
	}
}
