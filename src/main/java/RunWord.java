/**
 * Typewriter text that reveals two characters per update() call, line by line.
 */
public final class RunWord {
	private boolean isRunning = false;
	private String[] lines;
	private int x, y, charIndex, lineIndex, width, anchorX;
	private mFont font;

	/**
	 * Wraps the text into lines no wider than the screen width minus 10, then restarts the reveal
	 * from the first character.
	 */
	public final void setText(String text, int x, int y, int width, mFont font) {
		this.font = font;
		this.x = x;
		this.y = y;
		this.width = width;
		if (this.width > MotherCanvas.screenWidth - 10)
			this.width = MotherCanvas.screenWidth - 10;
		this.lines = font.split(text, this.width);
		this.anchorX = this.x;
		this.isRunning = true;
		this.charIndex = 0;
		this.lineIndex = 0;
	}

	/**
	 * Works as a skip: the first call while text is still revealing jumps past the last line and
	 * returns false; the next call returns true and rewinds to the start.
	 */
	public final boolean isFinished() {
		if (this.lineIndex < this.lines.length) {
			this.lineIndex = this.lines.length;
			this.charIndex = 0;
			return false;
		} else {
			this.lineIndex = 0;
			this.charIndex = 0;
			return true;
		}
	}

	public final void update() {
		if (this.isRunning)
			if (this.lineIndex < this.lines.length) {
				this.charIndex += 2;
				// Two characters are added per call, so a 5-character line shows 2, then 4, and
				// moves to the next line on the third call; charIndex therefore stays below the
				// current line's length, which keeps paint's substring in range.
				if (this.charIndex >= this.lines[this.lineIndex].length()) {
					this.charIndex = 0;
					this.lineIndex++;
				}
			}
	}

	public final void paint(mGraphics g, int anchor) {
		int y = this.y;
		if (anchor == 2) {
			for (int i = 0; i < this.lineIndex; i++)
				this.font.drawString(g, this.lines[i], this.anchorX + this.width / 2, y + i * GameCanvas.lineHeight,
						2);
			if (this.lineIndex < this.lines.length)
				this.font.drawString(g, this.lines[this.lineIndex].substring(0, this.charIndex),
						this.anchorX + this.width / 2, y + this.lineIndex * GameCanvas.lineHeight, 2);
		} else {
			for (int i = 0; i < this.lineIndex; i++)
				this.font.drawString(g, this.lines[i], this.anchorX, y + i * GameCanvas.lineHeight, 0);
			if (this.lineIndex < this.lines.length)
				this.font.drawString(g, this.lines[this.lineIndex].substring(0, this.charIndex), this.anchorX,
						y + this.lineIndex * GameCanvas.lineHeight, 0);
		}
	}
}
