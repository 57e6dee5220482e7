import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Upgrade: the server opens the upgrade screen (-48 type 7); the bag's sword is put in (-48 4) and
 * upgraded (-48 1); the server's rule answers success (-48 2, the sword's level goes up) up to +2
 * and failure (-48 3, the level stays) from there.
 */
class UpgradeTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Smith");
	}

	@Test
	void putTheSwordInAndUpgradeIt() throws Exception {
		Emulator.server.openUpgrade();
		assertTrue(Emulator.waitFor(() -> ScreenUpgrade.instance != null && GameCanvas.currentScreen == ScreenUpgrade.instance, 3000),
				"the upgrade screen is shown");
		ScreenUpgrade screen = ScreenUpgrade.instance;
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 1, screen.inventory) != null, 3000), "it shows the bag");
		MainItem sword = MainItem.findItem((byte) 3, (short) 1, screen.inventory);
		assertEquals(0, sword.upgradeLevel);
		Emulator.sleep(500);
		int cell = screen.inventory.indexOf(sword);
		int x = screen.gridX + cell % screen.columns * screen.cellSize + screen.cellSize / 2;
		int y = screen.gridY + cell / screen.columns * screen.cellSize + screen.cellSize / 2 - screen.gridList.cmx;
		Emulator.tap(x, y); // selects the sword
		Emulator.tap(x, y); // a second tap puts it in
		assertTrue(Emulator.serverSaid("Smith puts Wooden Sword +0 in to upgrade", 3000), "-48 4 reaches the server");
		assertTrue(Emulator.waitFor(() -> ScreenUpgrade.slots[0] != null && ScreenUpgrade.slots[0].id == 1, 3000), "the sword is in the slot");
		Emulator.shot("upgrade-slot");
		Emulator.tap(screen.cmdConfirm.cmdX, screen.cmdConfirm.cmdY);
		assertTrue(Emulator.serverSaid("Smith upgrades Wooden Sword: success, now +1", 3000), "-48 1 reaches the server");
		assertTrue(Emulator.waitFor(() -> screen.state != 0, 3000), "the result is shown");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 1, Player.vecInventory).upgradeLevel == 1, 3000),
				"the sword in the bag is +1");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == 900, 3000), "the upgrade cost 100 beli");
		assertTrue(Emulator.waitFor(() -> screen.state == 0 && GameCanvas.currentDialog != null, 5000), "the result's dialog");
		GameCanvas.end_Dialog();
		Emulator.sleep(300);
		Emulator.tap(screen.cmdConfirm.cmdX, screen.cmdConfirm.cmdY);
		assertTrue(Emulator.serverSaid("Smith upgrades Wooden Sword: success, now +2", 3000), "the second try succeeds");
		assertTrue(Emulator.waitFor(() -> MainItem.findItem((byte) 3, (short) 1, Player.vecInventory).upgradeLevel == 2, 3000), "+2");
		assertTrue(Emulator.waitFor(() -> screen.state == 0 && GameCanvas.currentDialog != null, 5000), "the result's dialog");
		GameCanvas.end_Dialog();
		Emulator.sleep(300);
		Emulator.tap(screen.cmdConfirm.cmdX, screen.cmdConfirm.cmdY);
		assertTrue(Emulator.serverSaid("Smith upgrades Wooden Sword: failure, now +2", 3000), "from +2 the server's rule fails");
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == 700, 3000), "each try cost 100 beli");
		assertEquals(2, MainItem.findItem((byte) 3, (short) 1, Player.vecInventory).upgradeLevel, "a failure keeps the level");
		Emulator.shot("upgrade-done");
	}
}
