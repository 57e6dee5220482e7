/**
 * Counts down whole seconds against GameCanvas.timeNow. seconds can end below zero after a
 * catch-up.
 */
public final class CountDownTicket {
	public String text = Language.NULL;
	public int seconds = 0;
	public byte type = 0;
	public int value = 0;
	public int flags = 0;
	// the two sides' scores shown beside a PvP countdown
	public int scoreLeft = 0;
	public int scoreRight = 0;

	private long lastTime = 0;

	// Set countdown duration and record current time
	public final void set(int seconds) {
		this.seconds = seconds;
		this.lastTime = GameCanvas.timeNow;
	}

	// Update countdown by checking elapsed time and decrementing seconds
	public final void tick() {
		// Check if countdown active, catch up on lag spikes (>2s) in one step
		if (this.seconds > 0) {
			// After a gap over 2 s, whole elapsed seconds are removed at once. Example: 3500 ms
			// gives s=3, and lastTime moves 3000 ms forward.
			if (GameCanvas.timeNow - this.lastTime > 2000L) {
				short s = (short) ((GameCanvas.timeNow - this.lastTime) / 1000L);
				this.seconds -= s; // On lag spike: decrement by elapsed seconds
				// The leftover part of a second stays in the gap and counts toward the next tick.
				this.lastTime += s * 1000; // Realign lastTime forward by elapsed amount
			}
			// A tick needs strictly more than 1000 ms, so exactly one second does not yet count.
			if (GameCanvas.timeNow - this.lastTime > 1000L) {
				// Normal tick: decrement by 1s, advance lastTime
				this.seconds--;
				this.lastTime += 1000L;
			}
		}
	}

	// Draw countdown clock at position
	public final void draw(mGraphics g, mFont font, int x, int y) {
		// Zero or negative values display as 00:00.
		if (this.seconds > 0) {
			font.drawString(g, format(this.seconds), x, y, 2);
		} else {
			font.drawString(g, format(0), x, y, 2);
		}

	}

	// Draw countdown clock with blinking colon at position
	public final void drawClock(mGraphics g, mFont font, int x, int y) {
		// If seconds >= 1 hour, format as HH:MM; otherwise MM:SS
		if (this.seconds >= 3600) {
			String s = Language.NULL;
			int seconds2 = this.seconds / 60;
			int hour = seconds2 / 60;
			int minute = seconds2 % 60;
			String hourText;
			if (hour < 10) {
				hourText = "0".concat(String.valueOf(hour));
			} else {
				hourText = String.valueOf(hour);
			}
			font.drawString(g, hourText, x, y, 0);
			int width = font.getWidth(hourText);
			// Blink colon (show for 20 of every 25 ticks)
			if (GameCanvas.gameTick % 25 < 20) {
				font.drawString(g, ":", x + width + 1, y, 0);
			}
			if (minute < 10) {
				s = s + "0" + minute;
			} else {
				s = s + minute;
			}
			// Minutes are placed 4 px after the hour; the colon sits in that gap at +1.
			font.drawString(g, s, x + width + 4, y, 0);
		} else {
			// For < 1 hour, show as MM:SS
			font.drawString(g, format(this.seconds), x, y, 0);
		}
	}

	// Format seconds as H:MM with blinking colon for an hour or more, else MM:SS
	public static String format(int seconds) {
		String s = Language.NULL;
		String tmp = Language.NULL;
		// Hours are not zero-padded. 3725 gives "1:02", or "1 02" while the colon is hidden.
		if (seconds >= 3600) {
			int minute = seconds / 60;
			int hour = minute / 60;
			s = s + hour;
			// Blink colon (visible for 20 of every 25 ticks)
			if (GameCanvas.gameTick % 25 < 20)
				s = s + ":";
			else
				s +=" ";
			if (minute % 60 < 10) {
				s = s + "0" + (minute % 60) ;
			} else {
				s = s + (minute % 60) ;
			}
		
		} else {

			// Under an hour the result is zero-padded MM:SS: 59 gives "00:59", 125 gives "02:05",
			// 3599 gives "59:59".
			if (seconds < 60) {
				tmp = s + "00";
			} else if (seconds < 600) {
				tmp = s + "0" + (seconds / 60);
			} else {
				tmp = s + (seconds / 60);
			}

			if (seconds % 60 < 10) {
				s = tmp + ":0" + (seconds % 60);
			} else {
				s = tmp + ":" + (seconds % 60);
			}
		}

		return s;
	}
}
