import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Lucky wheel: the menu's minigame opens the wheel (-97), a tap on x1 spins it, the server draws the prize. */
class WheelTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Spinner");
	}

	@Test
	void spinShowsThePrizeTheServerDrew() throws Exception {
		Emulator.tap(30, 308);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000), "the menu opens");
		Emulator.sleep(700);
		for (int i = 0; i < 13; i++) {
			Emulator.key(-2);
		}
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof LuckyScreen, 3000), "the wheel opens");
		assertTrue(Emulator.waitFor(() -> LuckyScreen.items.size() == GameServer.WHEEL_PRIZES.length, 3000), "prizes listed (-97/3)");
		Emulator.sleep(500);
		iCommand spin = LuckyScreen.instance.spinCmd;
		Emulator.tap(spin.cmdX, spin.cmdY);
		assertTrue(Emulator.serverSaid("wheel -97 spin x1 for Spinner: ", 3000), "the spin reaches the server");
		assertTrue(Emulator.waitFor(() -> LuckyScreen.instance.result != null, 3000), "the drawn prize came back");
		String log = Emulator.serverLog.toString();
		String prize = log.substring(log.indexOf("spin x1 for Spinner: ") + 21).split("\n")[0].trim();
		assertEquals(prize, LuckyScreen.instance.result[0].name);
		Emulator.shot("lucky-wheel");
	}

	@Test
	void snailWheelTurnLandsOnTheSlotTheServerDrew() throws Exception {
		Emulator.server.openWheel("Spinner", -103);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof QuayOcSenScreen, 3000), "the snail wheel opens (-103/0)");
		QuayOcSenScreen snail = QuayOcSenScreen.instance;
		assertTrue(Emulator.waitFor(() -> snail.count == GameServer.SNAIL_PRIZES.length, 3000), "its slots, none taken (-103/1)");
		Emulator.sleep(500);
		Emulator.tap(snail.btnX, snail.btnY + snail.lineGap + 30);
		assertTrue(Emulator.serverSaid("snail wheel turn 4 by Spinner: slot ", 3000), "selectChoice (96) reaches the server");
		String log = Emulator.serverLog.toString();
		int slot = Integer.parseInt(log.substring(log.indexOf("by Spinner: slot ") + 17).split(",")[0]);
		assertTrue(Emulator.waitFor(() -> snail.targetIndex == slot, 3000), "the wheel runs to the drawn slot (-103/2)");
		assertEquals(GameServer.SNAIL_PRIZES.length - 1, snail.count, "one turn used");
		Emulator.shot("snail-wheel");
	}

	@Test
	void worldCupWheelSpinsTheServersDraw() throws Exception {
		Emulator.server.openWheel("Spinner", -100);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof QuayWCScreen, 3000), "the World-Cup wheel opens (-100/0)");
		assertTrue(Emulator.waitFor(() -> LuckyScreen.items.size() == GameServer.WHEEL_PRIZES.length, 3000), "prizes listed (-100/3)");
		Emulator.sleep(500);
		iCommand x10 = QuayWCScreen.instance.altSpinCmd;
		Emulator.tap(x10.cmdX, x10.cmdY);
		assertTrue(Emulator.serverSaid("wheel -100 spin x10 for Spinner: ", 3000), "the x10 spin reaches the server");
		assertTrue(Emulator.waitFor(() -> QuayWCScreen.instance.result != null && QuayWCScreen.instance.result.length == 9, 3000),
				"nine prizes came back");
	}
}
