import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Settings from the login menu (low graphics, background, sound) are stored in RMS and read by the next GameCanvas. */
class SettingsTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.tap(120, 260);
		Emulator.waitFor(() -> GameCanvas.currentScreen instanceof LoginScreen, 5000);
		Emulator.sleep(500);
	}

	private static void menuRow(int row) {
		Emulator.tap(15, 305);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000), "the login menu opens");
		Emulator.sleep(600);
		for (int i = 0; i < row; i++) {
			Emulator.key(-2);
		}
		Emulator.key(-5);
		Emulator.sleep(500);
	}

	@Test
	void togglesAreSavedAndReadAtTheNextStart() throws Exception {
		boolean low = GameCanvas.lowGraphic, offBg = GameCanvas.offBackground, music = mSound.musicOn;
		menuRow(1); // Play now, low graphics, sound, background
		assertEquals(!low, GameCanvas.lowGraphic, "low graphics toggled");
		menuRow(3);
		assertEquals(!offBg, GameCanvas.offBackground, "background toggled");
		menuRow(2);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgSound, 2000), "the sound dialog opens");
		MsgSound sound = (MsgSound) GameCanvas.currentDialog;
		Emulator.sleep(500);
		Emulator.tap(sound.xDia + sound.dialogWidth - 10, sound.yDia + 8 + sound.wItem);
		assertEquals(!music, mSound.musicOn, "music toggled");
		iCommand close = (iCommand) sound.cmdList.elementAt(0);
		Emulator.tap(close.cmdX, close.cmdY);
		assertTrue(Emulator.waitFor(() -> CRes.loadRMSData("MAIN_SOUND") != null, 2000), "sound stored on close");

		GameCanvas.lowGraphic = low; // a new start: the defaults, then what GameCanvas reads from RMS
		GameCanvas.offBackground = offBg;
		mSound.musicOn = music;
		CRes.saveRMS("Main_IPWORLD", new byte[] {1}); // the language record: 1 = English (no menu writes it)
		GameCanvas.langType = 0;
		new GameCanvas();
		assertEquals(1, GameCanvas.langType, "English chosen at start");
		assertEquals(!low, GameCanvas.lowGraphic);
		assertEquals(!offBg, GameCanvas.offBackground);
		assertEquals(!music, mSound.musicOn);
	}
}
