import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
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
		tapUntil(44, 260, () -> GameCanvas.currentScreen instanceof CreateChar_Screen, "quick play opens the new character");
		sleep(500);
		typeIn(120, 280, name);
		int from = serverLog.toString().length();
		tapUntil(30, 306, () -> serverLog.toString().indexOf("character " + name + " (id", from) >= 0, "the character is made");
		assertTrue(waitFor(() -> GameCanvas.currentScreen instanceof ListChar_Screen, 8000), "the character list");
		tapUntil(120, 250, () -> serverLog.toString().indexOf(" enters with " + name, from) >= 0, "it enters");
		assertTrue(waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 15000), "the map");
		sleep(1000);
	}

	/** Walks by the arrow keys toward (x, y) until it stands there (within about a tile). */
	static void walkTo(int x, int y) {
		walkToward(x, y, () -> MainObject.getDistance(GameScreen.player.x - x, GameScreen.player.y - y) < 32);
	}

	/**
	 * Walks by the arrow keys toward (x, y), the longer way first, until `there` holds. Keys, not
	 * taps: a tap on the way could land on an object or a button of the HUD.
	 */
	static void walkToward(int x, int y, BooleanSupplier there) {
		assertTrue(Emulator.waitFor(() -> {
			if (there.getAsBoolean()) {
				return still();
			}
			int dx = x - GameScreen.player.x, dy = y - GameScreen.player.y;
			key(Math.abs(dx) >= Math.abs(dy) ? (dx < 0 ? -3 : -4) : (dy < 0 ? -1 : -2));
			return false;
		}, 30000), () -> "the player walked toward " + x + "," + y + ": at " + GameScreen.player.x + "," + GameScreen.player.y
				+ ", focus " + GameScreen.objFocus + ", menu " + GameCanvas.menu.open + ", dialog " + GameCanvas.currentDialog);
	}

	/** Whether the player and the view stand still (a tap then lands where it was aimed). */
	static boolean still() {
		Camera c = mGameCanvas.cameraMain;
		int x = GameScreen.player.x, y = GameScreen.player.y, cx = c.curX, cy = c.curY;
		sleep(200);
		return x == GameScreen.player.x && y == GameScreen.player.y && cx == c.curX && cy == c.curY;
	}

	/** Whether a tap on the object where it is drawn is clear of the HUD (its buttons, bars and hot-keys). */
	static boolean tappable(MainObject o) {
		int sx = o.x - mGameCanvas.cameraMain.curX, sy = o.y - o.hOne / 2 - mGameCanvas.cameraMain.curY;
		return sx >= 50 && sx <= 210 && sy >= 95 && sy <= 250;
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

	/**
	 * A press and a release. The game reads a release as a one-tick pulse (GameCanvas.update
	 * clears isPointerSelect at the end of each tick), so one that arrives between a tick's
	 * handlers and that clear is lost: on the game's canvas, press and release go in straight to
	 * it rather than through the emulator's event queue, each while the game's loop waits between
	 * two ticks, and the next tick sees it.
	 */
	static void tap(int x, int y) {
		if (access().getCurrent() != GameCanvas.instance) {
			access().pointerPressed(x, y);
			sleep(100);
			access().pointerReleased(x, y);
		} else {
			betweenTicks(() -> GameCanvas.instance.onPointerPress(x / mGraphics.scale, y / mGraphics.scale));
			sleep(100);
			betweenTicks(() -> GameCanvas.instance.onPointerRelease(x / mGraphics.scale, y / mGraphics.scale));
		}
		sleep(150);
	}

	/** Presses at (x, y1), moves to (x, y2) in ten steps a tick or so apart, holds still there and releases. */
	static void drag(int x, int y1, int y2) {
		drag(x, y1, x, y2);
	}

	static void drag(int x1, int y1, int x2, int y2) {
		betweenTicks(() -> GameCanvas.instance.onPointerPress(x1 / mGraphics.scale, y1 / mGraphics.scale));
		sleep(100);
		for (int k = 1; k <= 10; k++) {
			int x = x1 + (x2 - x1) * k / 10, y = y1 + (y2 - y1) * k / 10;
			betweenTicks(() -> GameCanvas.instance.onPointerDrag(x / mGraphics.scale, y / mGraphics.scale));
			sleep(80);
		}
		sleep(300);
		betweenTicks(() -> GameCanvas.instance.onPointerRelease(x2 / mGraphics.scale, y2 / mGraphics.scale));
		sleep(150);
	}

	private static Thread gameLoop;
	private static Object repaintLock;

	/**
	 * Runs r while the game's loop (MotherCanvas.run) waits between two ticks: the emulator's
	 * serviceRepaints, which the loop calls after each tick's update, waits for this lock, which r
	 * holds.
	 */
	private static void betweenTicks(Runnable r) {
		Thread loop = gameLoop();
		synchronized (repaintLock()) {
			long end = System.currentTimeMillis() + 1000;
			while (loop != null && !waitsToPaint(loop) && System.currentTimeMillis() < end) {
				Thread.yield();
			}
			r.run();
		}
	}

	/** The lock of the emulator's serviceRepaints (EventDispatcher.serviceRepaintsLock). */
	private static Object repaintLock() {
		if (repaintLock == null) {
			try {
				Field f = Displayable.class.getDeclaredField("currentDisplay");
				f.setAccessible(true);
				Object display = f.get(GameCanvas.instance);
				f = display.getClass().getDeclaredField("eventDispatcher");
				f.setAccessible(true);
				Object dispatcher = f.get(display);
				f = dispatcher.getClass().getDeclaredField("serviceRepaintsLock");
				f.setAccessible(true);
				repaintLock = f.get(dispatcher);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return repaintLock;
	}

	/** The thread that runs the game's loop (MotherCanvas.run). */
	private static Thread gameLoop() {
		if (gameLoop == null || !gameLoop.isAlive()) {
			gameLoop = null;
			for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
				for (StackTraceElement f : e.getValue()) {
					if ("MotherCanvas".equals(f.getClassName()) && "run".equals(f.getMethodName())) {
						gameLoop = e.getKey();
					}
				}
			}
		}
		return gameLoop;
	}

	/** Whether the loop is in serviceRepaints: with its lock held elsewhere, it can't leave it. */
	private static boolean waitsToPaint(Thread loop) {
		for (StackTraceElement f : loop.getStackTrace()) {
			if ("serviceRepaints".equals(f.getMethodName()) && f.getClassName().endsWith("EventDispatcher")) {
				return true;
			}
		}
		return false;
	}

	/** Taps until the screen shows what the tap does. */
	static void tapUntil(int x, int y, BooleanSupplier taken, String what) {
		assertTrue(waitFor(() -> {
			tap(x, y);
			return waitFor(taken, 2000);
		}, 6000), what);
	}

	/** Taps the item's cell in the tab: a first tap selects it, a tap on the selected cell opens its commands (MainTabShop.updatePointer). */
	static void openItemCommands(MainTabShop tab, MainItem item) {
		int cell = tab.items.indexOf(item);
		assertTrue(cell >= 0, "the tab lists " + item.name);
		int x = tab.x + cell % MainTabShop.columns * MainTab.cellSize + MainTab.cellSize / 2;
		int y = tab.y + cell / MainTabShop.columns * MainTab.cellSize + MainTab.cellSize / 2;
		if (tab.selectedIndex != cell) {
			tapUntil(x, y, () -> tab.selectedIndex == cell, "a tap selects " + item.name);
		}
		tapUntil(x, y, () -> GameCanvas.menu.open, "a tap on the selected " + item.name + " opens its commands");
	}

	/** Taps the soft key Menu (again until the in-game menu opens) and lets the menu slide in. */
	static void openMenu() {
		tapUntil(30, 308, () -> GameCanvas.menu.open, "the menu opens");
		sleep(700);
	}

	/** Taps the text field here (again until it opens the native TextBox), types into it and presses the box's OK. */
	static void typeIn(int x, int y, String text) throws Exception {
		tapUntil(x, y, () -> access().getCurrent() instanceof TextBox, "the field opens the text box");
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

	static void typeIn(TField field, String text) throws Exception {
		typeIn(field.x + field.width / 2, field.y + field.height / 2, text);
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
