/**
 * A one-line notification drawn in a strip Interface_Game.infoWidth wide. reset marks null or
 * empty text as done at once. Type 10 sits at the centre for 70 ticks. Other types measure the
 * text, adding 30 for an icon; text narrower than the strip stays still for 150 ticks, while wider
 * text scrolls 2 pixels a tick for up to 500 ticks. setFont picks a font by type only when given
 * null. update, called every tick, advances elapsed and posX while animate is set, sets done after
 * maxTime or past textWidth plus the strip width, and eases vOffset down by 10 toward 0.
 */
public final class InfoShowNotify {
	public byte type;
	public String text;
	private int textWidth;
	public boolean done = false;
	public int vOffset;

	public short iconId = -1;
	private int speed;
	public mFont font = mFont.tahoma_7_white;
	public boolean animate = true;
	public int maxTime;
	public int posX;
	public int elapsed = 0;

	public InfoShowNotify(String text, byte type) {
		this.text = text;
		this.type = type;
	}

	public final void reset(mFont font) {
		if (text == null || text.length() == 0) {
			done = true;
			return;
		}
		elapsed = 0;
		done = false;
		setFont(font);

		switch (type) {
		case 10:
			speed = 0;
			maxTime = 70;
			posX = Interface_Game.infoWidth / 2;
			break;
		default:
			speed = 2;
			textWidth = this.font.getWidth(text);
			if (iconId >= 0) {
				textWidth += 30;
			}
			posX = 0;
			maxTime = 500;
			vOffset = 25;

			// short texts stay centered, long ones scroll
			if (textWidth < Interface_Game.infoWidth) {
				speed = 0;
				maxTime = 150;
				posX = Interface_Game.infoWidth / 2 + textWidth / 2;
			}
			break;
		}

	}

	public final void setFont(mFont font) {
		if (font == null) {
			switch (type) {
			case 10:
				this.font = mFont.tahoma_7_white;
				break;
			case 0:
				this.font = mFont.tahoma_7_white;
				break;
			case 1:
			case 5:
				this.font = mFont.tahoma_7_red;
				break;
			case 2:
				this.font = mFont.tahoma_7b_yellow;
				break;
			}
			return;
		}
		this.font = font;
	}

	public final void update() {
		if (animate) {
			elapsed++;
			posX += speed;
		}
		if (elapsed > maxTime || posX > textWidth + Interface_Game.infoWidth)
			done = true;
		else {
			if (vOffset > 0) {
				vOffset -= 10;
				if (vOffset < 0) {
					vOffset = 0;
				}
			}
		}
	}

}
