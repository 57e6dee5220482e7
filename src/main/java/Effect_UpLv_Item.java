/**
 * Draws an animated level marker for an item: a filled circle plus two trails of small squares
 * that move with GameCanvas.gameTick around a size-by-size box centred on (x, y). The level picks
 * a row of colors and, from 11 up, the eight-dot size list and a fill that cycles rows every 6
 * ticks. Positions are the tick plus offset modulo the perimeter, with wave giving the vertical
 * part; draw rewrites offset, so each call affects the next.
 */
public final class Effect_UpLv_Item {
	private int step = 1;
	/**
	 * Each row holds six dot colours indexed by trail position, then the fill colour at index 6.
	 */
	private int[][] colors = { { -1, -1, -1052689, -1052689, -4079167, -4079167, -6250336 }, { -14092490, -14092490, -14295246, -14295246, -14563796, -14563796, -14247637 }, { -4947201, -4947201, -5801491, -5801491, -6656038, -6656038, -8562000 }, { -197061, -197061, -1512905, -1512905, -2828750, -2828750, -5592279 }, { -654281, -654281, -2030541, -2030541, -3472338, -3472338, -5504217 }, { -14944764, -14944764, -654281, -654281, -1, -1, -1052689 }, { -14944764, -14944764, -654281, -14092490, -1, -1, -1052689 }, { -14944764, -14944764, -654281, -14092490, -4947201, -1, -1052689 } };
	private int[] smallSizes = { 2, 1, 1, 1, 1, 1 };
	private int[] largeSizes = { 2, 2, 1, 1, 1, 1, 1, 1 };
	private int offset = 0;
	private int colorRow = 0;

	public final void draw(int x, int y, int lvItem, int size, mGraphics g, int outLineColor) {
		if (lvItem > 0) {
			// Levels 1-2 map to row 0, 3-5 to 1, 6-8 to 2, 9 to 3, 10 to 4, 11-14 back to rows
			// 1-4, and 15 or more to row 5.
			colorRow = (lvItem <= 2) ? 0 : (lvItem <= 5) ? 1 : (lvItem <= 8) ? 2 : (lvItem <= 9) ? 3 : (lvItem <= 10) ? 4 : (lvItem <= 11) ? 1 : (lvItem <= 12) ? 2 : (lvItem <= 13) ? 3 : (lvItem <= 14) ? 4 : 5;
			int row = colorRow;
			if (lvItem >= 11) {
				g.setColor(this.colors[GameCanvas.gameTick / 6 % 5][6]);
				g.fillOval(x - size / 2 - outLineColor, y - size / 2 - outLineColor, size, size);
			} else {
				g.setColor(this.colors[row][6]);
				g.fillOval(x - size / 2 - outLineColor, y - size / 2 - outLineColor, size, size);
			}
			int[] sizes = lvItem >= 11 ? this.largeSizes : this.smallSizes;

			// first trail of dots running around the square
			for (int i = 0; i < sizes.length; ++i) {
				int pos;
				int dx;
				// Dots are drawn only in the first half lap: with size 10, pos 4 gives dx 4 on the
				// top edge, pos 15 gives dx 10 on the right edge, and pos 25 is skipped.
				if ((dx = (pos = (GameCanvas.gameTick - i * this.step + this.offset) % (size << 2)) >= 0 && pos < size ? pos % size : (size <= pos && pos < size << 1 ? size : -1)) != -1) {
					int px = x - size / 2 + dx;
					int py = y - size / 2 + this.wave(GameCanvas.gameTick - i * this.step, size);
					int colorIndex = i > 5 ? 5 : i;
					g.setColor(this.colors[row][colorIndex]);
					int dotSize = sizes[i];
					int shift = 0;
					if (dx <= size && dotSize == 2) {
						shift = 1;
					}

					g.fillRect(px - dotSize / 2 - outLineColor, py - dotSize / 2 - outLineColor + shift, dotSize, dotSize);
				}
			}

			// second trail, half a lap ahead of the first
			for (int i = 0; i < sizes.length; ++i) {
				int pos = (GameCanvas.gameTick + size - i * this.step + this.offset) % (size << 2);
				int dx;
				if (size <= pos && pos < size << 1) {
					dx = 0;
				} else if (size << 1 <= pos && pos < size * 3) {
					dx = size - (size - pos % size);
				} else {
					// Every skipped dot flips offset between 0 and half the perimeter, which moves
					// later dots and later calls by half a lap.
					if (this.offset == 0) {
						this.offset = size << 1;
					} else {
						this.offset = 0;
					}

					dx = -1;
				}

				if (dx != -1) {
					int px = x - size / 2 + dx;
					int py = y - size / 2 + this.wave(GameCanvas.gameTick + size - i * this.step, size);
					int colorIndex = i > 5 ? 5 : i;
					g.setColor(this.colors[row][colorIndex]);
					int dotSize = sizes[i];
					int shift = 0;
					if (dx == 0 && dotSize == 2) {
						shift = 1;
					}
					g.fillRect(px - dotSize / 2 - outLineColor + shift, py - dotSize / 2 - outLineColor, dotSize, dotSize);
				}
			}
		}
	}

	// vertical offset of a point moving along the square's edges
	private int wave(int i, int s) {
		int pos;

		// The top stretch returns 0, the next climbs as pos % s, the third returns s, and the last
		// falls back from s.
		if ((pos = (i + this.offset) % (s << 2)) >= 0 && pos < s) {
			return 0;
		} else if (s <= pos && pos < s << 1) {
			return pos % s;
		} else {
			return s << 1 <= pos && pos < s * 3 ? s : s - pos % s;
		}
	}
}
