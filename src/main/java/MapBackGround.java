/**
 * The layered background behind the login screens and the maps: a sky (colour and image), a
 * layer of drifting clouds, and the sea at the bottom with moving waves. Set number id picks the
 * images /bg/sky<id>.png and /bg/sea<id>.png; the clouds are /bg/cloud0..2.png.
 */
public final class MapBackGround {

	/** Sky fill colour. */
	public int colorSky = 0x6EC8F0;
	public mImage imgSky;
	public mImage[] imgCloud;
	private mImage imgSea;
	private int colorSea = 0x1E64B4;
	private byte idBack;
	/** Height of the sea band at the bottom of the screen. */
	private int hSea;
	private int[] cloudX;
	private int[] cloudY;
	private int waveX;
	private int tick;

	/** Chooses the background set id and the height of the sea band. */
	public void setBack(byte id, short h) {
		idBack = id;
		hSea = h > 0 ? h : MotherCanvas.h / 4;
		colorSky = 0x6EC8F0;
		imgSky = mImage.createImage("/bg/sky" + id + ".png");
		imgSea = mImage.createImage("/bg/sea" + id + ".png");
		imgCloud = null;
		cloudX = null;
		cloudY = null;
		waveX = 0;
	}

	/** Builds the cloud layer: three clouds spread over the sky. */
	public void create() {
		if (imgCloud == null) {
			imgCloud = new mImage[3];
			for (int i = 0; i < imgCloud.length; ++i) {
				imgCloud[i] = mImage.createImage("/bg/cloud" + i + ".png");
			}
		}
		cloudX = new int[imgCloud.length];
		cloudY = new int[imgCloud.length];
		int skyH = MotherCanvas.h - hSea;
		for (int i = 0; i < cloudX.length; ++i) {
			cloudX[i] = i * MotherCanvas.screenWidth / cloudX.length + CRes.random(20);
			cloudY[i] = 10 + i * (skyH / 2) / cloudX.length;
		}
	}

	/** Restores the images of the current set after the server swapped the sky and clouds. */
	public void initLayer() {
		setBack(idBack, (short) hSea);
		create();
	}

	/** The login scene: set 0 with clouds, scrolling from the start. */
	public void reset() {
		setBack((byte) 0, (short) (MotherCanvas.h / 4));
		create();
		tick = 0;
	}

	/** Moves the clouds and the waves; called every tick. */
	public void update() {
		++tick;
		if (cloudX != null && tick % 3 == 0) {
			for (int i = 0; i < cloudX.length; ++i) {
				int w = imgCloud[i] != null ? mImage.getWidth(imgCloud[i].image) : 40;
				if (--cloudX[i] < -w) {
					cloudX[i] = MotherCanvas.screenWidth;
				}
			}
		}
		if (tick % 2 == 0) {
			++waveX;
		}
	}

	/** Far layer: sky colour and sky image across the width; with the background off (login menu), the colour alone. */
	public void paintBack(mGraphics g) {
		g.setColor(colorSky);
		g.fillRect(0, 0, MotherCanvas.screenWidth, MotherCanvas.h);
		if (imgSky != null && !GameCanvas.offBackground) {
			int w = mImage.getWidth(imgSky.image);
			for (int x = 0; x < MotherCanvas.screenWidth; x += w) {
				g.drawImage(imgSky, x, 0, 0);
			}
		}
	}

	/** Middle layer: the clouds. */
	public void paintMiddle(mGraphics g) {
		if (cloudX == null || GameCanvas.offBackground) {
			return;
		}
		for (int i = 0; i < cloudX.length; ++i) {
			if (imgCloud[i] != null) {
				g.drawImage(imgCloud[i], cloudX[i], cloudY[i], 0);
			}
		}
	}

	/** Near layer: the sea band at the bottom, its waves moving to the left. */
	public void paintFront(mGraphics g) {
		if (GameCanvas.offBackground) {
			return;
		}
		int top = MotherCanvas.h - hSea;
		g.setColor(colorSea);
		g.fillRect(0, top, MotherCanvas.screenWidth, hSea);
		if (imgSea != null) {
			int w = mImage.getWidth(imgSea.image);
			for (int x = -(waveX % w); x < MotherCanvas.screenWidth; x += w) {
				g.drawImage(imgSea, x, top, 0);
			}
		}
	}
}
