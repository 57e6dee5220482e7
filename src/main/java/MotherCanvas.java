/*
 * Base canvas for the game. The constructor sizes the logical screen, and pointer events are
 * divided by the scale before they reach the subclass handlers. start() launches a thread that
 * repeatedly calls update, repaints and then sleeps. Running out of memory in a frame clears
 * caches through hetRam instead of ending the loop. Other errors are printed, and the loop
 * continues.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public abstract class MotherCanvas extends Canvas implements Runnable {

	public static int screenWidth;
	public static int h;
	public static int halfWidth;
	public static int halfHeight;


	private static boolean running;

	public static void setDisplay(final GameMidlet gameMidlet) {
		Display.getDisplay(gameMidlet).setCurrent(GameCanvas.instance);
	}

	public MotherCanvas() {
		this.setFullScreenMode(true);
		final int height = super.getHeight();
		final int width = super.getWidth();
		mGraphics.scale = 1;
		new StringBuilder().append("mGraphics.zoomLevel = ").append(mGraphics.scale);
		// This is a ceiling division by the scale. With the scale fixed at 1, the result is the
		// device size itself.
		screenWidth = (width + mGraphics.scale - 1) / mGraphics.scale;
		h = (height + mGraphics.scale - 1) / mGraphics.scale;
		halfWidth = screenWidth / 2;
		halfHeight = h / 2;
	}

	public final void start() {
		new Thread(this).start();
	}

	protected final void pointerDragged(final int pointerX, final int pointerY) {
		onPointerDrag(pointerX / mGraphics.scale, pointerY / mGraphics.scale);
	}

	protected final void pointerPressed(final int pointerX, final int pointerY) {
		onPointerPress(pointerX / mGraphics.scale, pointerY / mGraphics.scale);
	}

	protected final void pointerReleased(final int pointerX, final int pointerY) {
		onPointerRelease(pointerX / mGraphics.scale, pointerY / mGraphics.scale);
	}


	protected abstract void onPointerDrag(int pointerX, int pointerY);

	protected abstract void onPointerPress(int pointerX, int pointerY);

	protected abstract void onPointerRelease(int pointerX, int pointerY);

	protected abstract void update();

	/**
	 * Asks for a repaint of the canvas, e.g. after text has changed outside the game tick.
	 */
	public static void refresh() {
		if (GameCanvas.instance != null) {
			GameCanvas.instance.repaint();
		}
	}

	public static int currentSeconds() {
		return (int) (System.currentTimeMillis() / 1000L);
	}

	/**
	 * Failures while clearing the caches are ignored, so System.gc still runs.
	 */
	static void hetRam() {
		try {
			DataSkillEff.xoaCacheKhiHetRam();
			GameScreen.xoaHieuUngKhiHetRam();
		} catch (final Throwable t) {
		}

		System.gc();
	}

	@Override
	public void run() {

		running = true;
		while (running) {
			final long currentTimeMillis = System.currentTimeMillis();

			try {
				this.update();
				this.repaint();
				// serviceRepaints waits for the pending paint to finish, so the frame time
				// measured below includes drawing.
				this.serviceRepaints();
			} catch (final OutOfMemoryError error) {
				hetRam();

			} catch (final Throwable exception) {
				exception.printStackTrace();
			}

			final long l = System.currentTimeMillis() - currentTimeMillis;
			try {
				// Sleeps for the rest of the speedGame budget, e.g. 15 - 6 = 9 ms. A frame that
				// uses the whole budget still sleeps 1 ms.
				if (l < ModGame.gI().speedGame) {
					Thread.sleep(ModGame.gI().speedGame - l);
				} else {
					Thread.sleep(1L);
				}
			} catch (final InterruptedException ex) {
			}
		}
	}

}
