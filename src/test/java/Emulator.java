import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * MicroEmulator without a window, in this JVM, as org.microemu.app.Headless builds it, but
 * keeping its display so that a test can press keys, tap and look at the screen. The game starts
 * as tools/run-client starts it: LocalServerMidlet on a 240x320 screen, memory record stores.
 */
final class Emulator {
	static final NoUiDisplayComponent display = new NoUiDisplayComponent();
	static final java.io.ByteArrayOutputStream serverLog = new java.io.ByteArrayOutputStream();
	static GameServer server;

	/** The stand-in server on a free port of 127.0.0.1, and the game pointed at it; waits for the first screen. */
	static void startWithServer() throws Exception {
		server = new GameServer(0);
		server.log = new java.io.PrintStream(serverLog, true);
		server.start();
		start("127.0.0.1-" + server.getPort());
		waitFor(() -> GameCanvas.currentScreen instanceof FristLoginScreen, 15000);
		sleep(1500);
	}

	/** As startWithServer, without the host-port setting: HTTPS goes to the stand-in, whose server list the client downloads. */
	static void startWithServerList() throws Exception {
		server = new GameServer(0);
		server.log = new java.io.PrintStream(serverLog, true);
		server.start();
		System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
		start("");
		waitFor(() -> GameCanvas.currentScreen instanceof FristLoginScreen, 15000);
		sleep(1500);
	}

	/** Quick play, a new character, into the map (the steps QuickPlayTest checks one by one). */
	static void enterMapAsGuest(String name) throws Exception {
		tap(44, 260);
		waitFor(() -> GameCanvas.currentScreen instanceof CreateChar_Screen, 8000);
		sleep(500);
		tap(120, 280);
		if (!waitFor(() -> access().getCurrent() instanceof TextBox, 3000)) {
			tap(120, 280);
		}
		typeInTextBox(name);
		tap(30, 306);
		waitFor(() -> GameCanvas.currentScreen instanceof ListChar_Screen, 5000);
		tap(120, 250);
		waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 15000);
		sleep(1000);
	}

	/** Taps the ground toward (x, y), the view following the player, until it stands there (within about a tile: it walks by tiles). */
	static void walkTo(int x, int y) {
		walkToward(x, y, () -> MainObject.getDistance(GameScreen.player.x - x, GameScreen.player.y - y) < 32);
	}

	/** Taps the ground toward (x, y), the view following the player, until `there` holds. */
	static void walkToward(int x, int y, BooleanSupplier there) {
		assertTrue(Emulator.waitFor(() -> {
			if (there.getAsBoolean()) {
				return true;
			}
			Camera c = mGameCanvas.cameraMain;
			int sx = Math.max(60, Math.min(180, x - c.curX)), sy = Math.max(80, Math.min(220, y - c.curY)); // clear of the HUD
			for (int dy : new int[] {40, -80, 120, -160}) { // a tap on an object focuses it: tap beside it
				if (!onObject(sx + c.curX, sy + c.curY)) {
					break;
				}
				sy += dy;
			}
			int tx = sx + c.curX, ty = sy + c.curY;
			Emulator.tap(sx, sy);
			Emulator.waitFor(() -> there.getAsBoolean() || MainObject.getDistance(GameScreen.player.x - tx, GameScreen.player.y - ty) < 16, 5000);
			return there.getAsBoolean();
		}, 30000), () -> "the player walked toward " + x + "," + y + ": at " + GameScreen.player.x + "," + GameScreen.player.y
				+ ", focus " + GameScreen.objFocus + ", menu " + GameCanvas.menu.open + ", dialog " + GameCanvas.currentDialog);
	}

	/** Whether a tap at this map point lands on an object (GameScreen's pointer picks it), with a margin. */
	static boolean onObject(int wx, int wy) {
		for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
			MainObject o = (MainObject) GameScreen.vecPlayers.elementAt(i);
			if (o != GameScreen.player && Math.abs(wx - o.x) <= o.wOne / 2 + 14 && wy >= o.y - o.hOne - 14 && wy <= o.y + 14) {
				return true;
			}
		}
		return false;
	}

	static boolean serverSaid(String text, long ms) {
		return waitFor(() -> serverLog.toString().contains(text), ms);
	}

	static void start(String server) {
		System.setProperty("server", server);
		EmulatorContext context = new EmulatorContext() {
			final InputMethod inputMethod = new J2SEInputMethod();
			final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			final FontManager fontManager = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() { return display; }
			public InputMethod getDeviceInputMethod() { return inputMethod; }
			public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
			public FontManager getDeviceFontManager() { return fontManager; }
			public InputStream getResourceAsStream(String name) {
				return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
			}
			public boolean platformRequest(String url) { return false; }
		};
		Common common = new Common(context);
		common.initParams(new ArrayList<>(Arrays.asList("--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "320", "LocalServerMidlet")),
				new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
		common.initMIDlet(true);
	}

	private static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void key(int code) {
		access().keyPressed(code);
		sleep(120);
		access().keyReleased(code);
		sleep(120);
	}

	static void tap(int x, int y) {
		access().pointerPressed(x, y);
		sleep(100);
		access().pointerReleased(x, y);
		sleep(150);
	}

	/** Fills the native TextBox that a tap on a text field opened, and presses its OK. */
	static void typeInTextBox(String text) throws Exception {
		waitFor(() -> access().getCurrent() instanceof TextBox, 8000);
		Displayable box = access().getCurrent();
		((TextBox) box).setString(text);
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object c : (Vector<?>) commands.invoke(box)) {
			if (((Command) c).getCommandType() == Command.OK) {
				access().commandAction((Command) c, box);
			}
		}
		sleep(200);
	}

	static BufferedImage screen() {
		return (BufferedImage) ((J2SEMutableImage) display.getDisplayImage()).getImage();
	}

	static void shot(String name) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		ImageIO.write(screen(), "png", new File(dir, name + ".png"));
	}

	static boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (condition.getAsBoolean()) {
				return true;
			}
			sleep(50);
		}
		return condition.getAsBoolean();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
