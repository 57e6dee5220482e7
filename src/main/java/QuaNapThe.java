/**
 * Holds one reward row with its id, quality and item list, and scrolls the row when its items are
 * wider than the 93 px view. Each item takes 29 px plus a 3 px gap, with no gap after the last
 * one, so 4 items give 125 px and maxScroll 32. update moves the offset back and forth with pauses
 * at each end, and draw applies the offset only when the row is selected with more than 3 items;
 * otherwise it draws the first three slots at rest.
 */
public final class QuaNapThe {
	public int sum;
	public int id;
	public byte quality;
	public short itemCount;
	public MyVector items = new MyVector();

	private int scrollOffset;
	public boolean needsScroll = false;
	/** set by the list screens while this row is the selected one: only that row scrolls its items */
	public boolean selected = false;
	private boolean scrollingBack = false;
	private int frameCounter;
	private int scrollSpeed = 1;
	private int maxScroll = 0;
	private int itemSize = 29;
	private int viewWidth = 93;
	private int pauseFrames = 20;
	private boolean paused = false;
	private int pauseUntil;

	public QuaNapThe(int id, byte quality, short itemCount) {
		this.id = id;
		this.quality = quality;
		this.itemCount = itemCount;
		int totalWidth = (this.itemSize + 3) * this.itemCount - 3;
		this.scrollOffset = 0;
		this.frameCounter = 0;
		this.scrollingBack = false;
		if (totalWidth > this.viewWidth) {
			this.maxScroll = totalWidth - this.viewWidth;
			this.needsScroll = true;
		} else {
			this.needsScroll = false;
		}
	}

	public final void draw(mGraphics g, int x, int y) {
		if (this.selected && this.needsScroll && this.itemCount > 3) {
			for (int i = 0; i < this.itemCount; i++) {
				ItemDauGia item = (ItemDauGia) this.items.elementAt(i);
				item.drawItem(g,
						x - this.scrollOffset + (this.itemSize + 3) * i + this.itemSize / 2,
						y + this.itemSize / 2,
						this.itemSize);
			}
		} else {
			// The resting layout reads slots 0 to 2 and skips any that hold null.
			for (int i = 0; i < 3; i++) {
				ItemDauGia item = (ItemDauGia) this.items.elementAt(i);
				if (item != null) {
					item.drawItem(g,
							x + (this.itemSize + 3) * i + this.itemSize / 2,
							y + this.itemSize / 2,
							this.itemSize);
				}
			}
		}
	}

	// scrolls the item row back and forth, pausing at each end
	public final void update() {
		if (this.needsScroll) {
			this.frameCounter++;
			if (this.paused) {
				if (this.frameCounter > this.pauseUntil) {
					this.paused = false;
				} else {
					return;
				}
			}
			// Scrolling starts only after the first 10 counted frames.
			if (this.frameCounter > 10) {
				if (!this.scrollingBack)
					this.scrollOffset += this.scrollSpeed;
				else
					this.scrollOffset -= this.scrollSpeed;
			}
			// The direction flips only after the offset passes an end by one step, so it briefly
			// reaches maxScroll + 1 or -1 and then pauses for 20 frames.
			if (this.scrollOffset > this.maxScroll || this.scrollOffset < 0) {
				this.scrollingBack = !this.scrollingBack;
				this.paused = true;
				this.pauseUntil = this.frameCounter + this.pauseFrames;
			}
		} else {
			this.scrollOffset = 0;
			this.frameCounter = 0;
			this.paused = false;
		}
	}
}
