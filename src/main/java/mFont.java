import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text style: a MIDP font (face, size, plain or bold) and one colour. Text is drawn through
 * mGraphics with its own anchors: 0 left, 1 right, 2 horizontal centre; y is the top of the text.
 * Shadows and outlines are made by the callers, who draw the text twice in two styles.
 */
public final class mFont {

	public static mFont tahoma_7_white;
	public static mFont tahoma_7_black;
	public static mFont tahoma_7_yellow;
	public static mFont tahoma_7_green;
	public static mFont tahoma_7_red;
	public static mFont tahoma_7_blue;
	public static mFont tahoma_7_gray;
	/** getFont(1..7): the item colours, 7 being the dark outline colour. */
	public static mFont tahoma_7_color1;
	public static mFont tahoma_7_color2;
	public static mFont tahoma_7_color3;
	public static mFont tahoma_7_color4;
	public static mFont tahoma_7_color5;
	public static mFont tahoma_7_color6;
	public static mFont tahoma_7_color7;
	public static mFont tahoma_7b_white;
	public static mFont tahoma_7b_black;
	public static mFont tahoma_7b_yellow;
	/** getFont1(0..6, 8): the bold colours; getFont1(7) is tahoma_7b_black. */
	public static mFont tahoma_7b_color0;
	public static mFont tahoma_7b_color1;
	public static mFont tahoma_7b_color2;
	public static mFont tahoma_7b_color3;
	public static mFont tahoma_7b_color4;
	public static mFont tahoma_7b_color5;
	public static mFont tahoma_7b_color6;
	public static mFont tahoma_7b_color8;
	public static mFont tahoma_8;
	public static mFont tahoma_8b;
	public static mFont tahoma_8b_white;
	public static mFont tahoma_6;

	public Font lcdFont;
	public int color;
	/** Height of one line of this font in pixels. */
	public int height;

	public mFont(int style, int size, int color) {
		this.lcdFont = Font.getFont(Font.FACE_PROPORTIONAL, style, size);
		this.color = color;
		this.height = this.lcdFont.getHeight();
	}

	/**
	 * Creates every font; called once at start-up (GameCanvas.initResources).
	 */
	public static void loadFonts() {
		int s = Font.SIZE_SMALL;
		int m = Font.SIZE_MEDIUM;
		int p = Font.STYLE_PLAIN;
		int b = Font.STYLE_BOLD;
		tahoma_7_white = new mFont(p, s, 0xFFFFFF);
		tahoma_7_black = new mFont(p, s, 0x000000);
		tahoma_7_yellow = new mFont(p, s, 0xFFE400);
		tahoma_7_green = new mFont(p, s, 0x00B000);
		tahoma_7_red = new mFont(p, s, 0xE00000);
		tahoma_7_blue = new mFont(p, s, 0x0060E0);
		tahoma_7_gray = new mFont(p, s, 0x808080);
		tahoma_7_color1 = new mFont(p, s, 0x3CFF3C);
		tahoma_7_color2 = new mFont(p, s, 0x3CC8FF);
		tahoma_7_color3 = new mFont(p, s, 0xFFF03C);
		tahoma_7_color4 = new mFont(p, s, 0xD25AFF);
		tahoma_7_color5 = new mFont(p, s, 0xFF9628);
		tahoma_7_color6 = new mFont(p, s, 0xFF3C3C);
		tahoma_7_color7 = new mFont(p, s, 0x1E140A);
		tahoma_7b_white = new mFont(b, s, 0xFFFFFF);
		tahoma_7b_black = new mFont(b, s, 0x000000);
		tahoma_7b_yellow = new mFont(b, s, 0xFFE400);
		tahoma_7b_color0 = new mFont(b, s, 0xFFF5C8);
		tahoma_7b_color1 = new mFont(b, s, 0x3CFF3C);
		tahoma_7b_color2 = new mFont(b, s, 0x3CC8FF);
		tahoma_7b_color3 = new mFont(b, s, 0xFFF03C);
		tahoma_7b_color4 = new mFont(b, s, 0xD25AFF);
		tahoma_7b_color5 = new mFont(b, s, 0xFF9628);
		tahoma_7b_color6 = new mFont(b, s, 0xFF3C3C);
		tahoma_7b_color8 = new mFont(b, s, 0x8C5A28);
		tahoma_8 = new mFont(p, m, 0x000000);
		tahoma_8b = new mFont(b, m, 0x000000);
		tahoma_8b_white = new mFont(b, m, 0xFFFFFF);
		tahoma_6 = new mFont(p, s, 0xFFFFFF);
	}

	/**
	 * Draws text with its top at y; anchor 0 puts x at the left end, 1 at the right end, 2 at
	 * the middle.
	 */
	public void drawString(mGraphics g, String text, int x, int y, int anchor) {
		if (text == null) {
			return;
		}
		Graphics gr = g.graphics;
		gr.setFont(this.lcdFont);
		gr.setColor(this.color);
		int a = Graphics.LEFT;
		if (anchor == 1) {
			a = Graphics.RIGHT;
		} else if (anchor == 2) {
			a = Graphics.HCENTER;
		}
		gr.drawString(text, x, y, Graphics.TOP | a);
	}

	/** Width of the text in pixels. */
	public int getWidth(String text) {
		if (text == null) {
			return 0;
		}
		return this.lcdFont.stringWidth(text);
	}

	/**
	 * Breaks text into lines no wider than maxWidth: at '\n', else at the last space that fits,
	 * else inside a word too long for one line.
	 */
	public String[] split(String text, int maxWidth) {
		Vector lines = new Vector();
		if (text == null) {
			text = "";
		}
		int start = 0;
		int len = text.length();
		while (start <= len) {
			int nl = text.indexOf('\n', start);
			String para = nl < 0 ? text.substring(start) : text.substring(start, nl);
			wrapLine(para, maxWidth, lines);
			if (nl < 0) {
				break;
			}
			start = nl + 1;
		}
		String[] out = new String[lines.size()];
		lines.copyInto(out);
		return out;
	}

	private void wrapLine(String line, int maxWidth, Vector lines) {
		while (this.lcdFont.stringWidth(line) > maxWidth && line.length() > 1) {
			int cut = line.length();
			while (cut > 1 && this.lcdFont.substringWidth(line, 0, cut) > maxWidth) {
				--cut;
			}
			int space = line.lastIndexOf(' ', cut);
			int end = space > 0 ? space : cut;
			lines.addElement(line.substring(0, end));
			line = space > 0 ? line.substring(space + 1) : line.substring(cut);
		}
		lines.addElement(line);
	}

	/**
	 * Splits text on every occurrence of the separator (CLDC has no String.split); empty parts are
	 * kept.
	 */
	public static String[] split(String text, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int i;
		while ((i = text.indexOf(separator, start)) >= 0) {
			parts.addElement(text.substring(start, i));
			start = i + separator.length();
		}
		parts.addElement(text.substring(start));
		String[] out = new String[parts.size()];
		parts.copyInto(out);
		return out;
	}
}
