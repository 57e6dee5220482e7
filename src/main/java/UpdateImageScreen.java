/*
 * Loading screen for an image update, driven by the shared static state: begin resets progress and
 * sets state 2. While state is 0, getInfo requests image numbers from imageIndex upward, one every
 * 200 ms. In state 3, once SaveImageRMS has no queued images, it ends the update and writes a
 * marker record. updatePointer reconnects when state is 1 and the session is down.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class UpdateImageScreen extends mGameCanvas {
	
	public static int imageIndex;
	public static int progress;
	public static byte state = 0;
	/** Images the server announced for this update, and images received so far. */
	public static int total, countImage;
	private long lastReconnectTime;
	private long lastLoadTime;

	public static void begin(int i) {
		progress = 0;
		// A negative argument keeps the current imageIndex.
		if (i >= 0)
			imageIndex = i;
		state = 2;
	}

	/** A new image update starts: the counters start over. */
	public static void clear() {
		imageIndex = 0;
		progress = 0;
		total = 0;
		countImage = 0;
	}

	@Override
	public final void paint(mGraphics g) {
		g.setColor(-10762241);
		g.fillRect(0, 0, MotherCanvas.screenWidth, MotherCanvas.h / 2);
		g.setColor(-11397);
		g.fillRect(0, MotherCanvas.h / 2, MotherCanvas.screenWidth,MotherCanvas.h / 2);

		int x = 25;
		// Bar scales progress / total: width 240, progress 10, total 40 gives 25 + 190 * 10 / 40 =
		// 72, so tiles are drawn at 25, 43 and 61; total 0 draws nothing.
		int w = x + (total > 0 ? ((MotherCanvas.screenWidth - (x << 1)) * progress) / total : 0);
		for (int i = x; i < w; i += 18) {
			g.drawRegion(AvMain.imgLoadBar, 0, 0, 50, 50, 0, i,
					MotherCanvas.h / 2, 0);
		}
	}

	@Override
	public final void getInfo() {
		// The received images are saved in the background while this screen waits for them.
		GameCanvas.updateLoad();
		if ((imageIndex > 0) && (state == 0)
				&& (GameCanvas.timeNow - this.lastLoadTime > 200L)) {
			this.lastLoadTime = GameCanvas.timeNow;
			ObjectData.getMainImage((short) imageIndex, (short) 0);
			imageIndex += 1;
		}
		// Waits until every received image has been saved before finishing.
		if ((state == 3) && (SaveImageRMS.vecSaveImage.size() == 0)) {
			GameCanvas canvas = GameCanvas.instance;
			GameCanvas.finishImageUpdate();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF("1.1.0");
				CRes.saveRMS(
						"Main_Load_Image_Android_OK",
						baos.toByteArray());
				dos.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public final void updatePointer() {
		// Retries only in state 1 with no connection; otherwise input is handled normally.
		if ((state == 1) && (!Session_ME.gI().connected)) {
			GameCanvas.reconnectServer();
			GameCanvas.reconnectCount += 1;
			GameCanvas.Start_Msg_DiaLog(Language.pleaseWait, false);
			GlobalService.gI().requestUpdate();
			this.lastReconnectTime = GameCanvas.timeNow;
		} else {
			super.updatePointer();
		}
	}
}
