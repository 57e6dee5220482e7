/**
 * Draws an integer as a row of digit sprite frames in one of several numbered styles, and also
 * holds a per-instance filter that decides whether a MainObject qualifies as a target. Digit
 * sheets are static and loaded lazily: the first drawNumber or drawNumberSimple call for an
 * unloaded style only calls loadImage and draws nothing, so the number appears from the next call.
 * check combines fixed liveness rules with the instance's map, position, range and category flags.
 */
public final class NumberDam {

	private static FrameImage image13;
	private static FrameImage image14;
	private static FrameImage image15;
	private static FrameImage image16;
	static FrameImage image17;
	private static FrameImage image18;
	private static FrameImage image19;
	private static FrameImage image20;
	private static FrameImage image21;
	private static FrameImage image22;
	private static FrameImage image23;
	private static FrameImage imageSuffix25;
	private static FrameImage imageSuffix16;
	public boolean isTanSat;
	long timeUpdate;
	public boolean autoSkill1;
	/**
	 * Map id, position and kc start at -1, meaning unset; while kc is -1 check applies no distance
	 * limit.
	 */
	public int idMap = -1;
	public int x = -1;
	public int y = -1;
	public int kc = -1;
	int nummber = 0;

	public boolean quaithuong = true;
	public boolean tinhanh = true;
	public boolean thulinh = true;
	/**
	 * Digits are drawn from least to most significant, right to left, starting at px = w2 +
	 * (b-1)*w1 and stepping left by width i. For num=-345 and type 13: b=3, i=8, px=4*2+5=13, so 5
	 * lands at xp+13, 4 at xp+5, 3 at xp-3, and the minus frame 11 at xp-13, which centres the row
	 * on xp.
	 */
	public static void drawNumber(mGraphics g, int num, int xp, int yp, int type) {
		FrameImage frameImage;
		if ((frameImage = getImage(type)) == null) {
			loadImage(type);
			return;
		}
		int n = CRes.abs(num);
		byte b = countDigits((long) n);
		int i = (type == 16 || type == 25) ? 12 : ((type == 23) ? 15 : 8);
		int w1 = i / 2;
		int w2 = (type == 16 || type == 25) ? 16 : 0;
		int dp = 10;
		int px = w2 + (b - 1) * w1;
		if (num < 0) {
			px += 5;
		} 
		for (int j = 0; j < b; j++) {
			// Extracts digit j: with n=345 and dp=100, 345%100=45 and 45/10=4.
			int draw = (int)(n % dp / (dp / 10));
			dp *= 10;
			frameImage.drawFrameNew(draw, xp + px, yp, 0, 3, g);
			px -= i;
			if (type == 23 && j % 3 == 2) {
				px -= 2;
			}
		}
		if (num < 0) {
			frameImage.drawFrameNew(11, xp + px - 2, yp, 0, 3, g);
		}
		// Types 16 and 25 also draw an animated suffix left of the digits, its frame cycling with
		// GameCanvas.gameTick.
		if (type == 16) {
			px -= 10;
			if (imageSuffix16 == null) {
				loadImage(type);
				return;
			} 
			imageSuffix16.drawFrame(GameCanvas.gameTick / 3 % imageSuffix16.frameCount, xp + px, yp, 0, 3, g);
		}else if (type == 25) {
			px -= 28;
			if (imageSuffix25 == null) {
				loadImage(type);
				return;
			} 
			imageSuffix25.drawFrame(GameCanvas.gameTick / 4 % imageSuffix25.frameCount, xp + px, yp, 0, 3, g);
		}
	
	}
	/**
	 * Multiplying by 100 in long arithmetic always adds two trailing zero digits. For num=1234,
	 * n=123400, b=6 and px=23: digits go at +23, +15 and +7, separator frame 10 at +4, then -4,
	 * -12 and -20. The test j < b-1 stops a separator from being drawn before the leading digit.
	 */
	public static void drawNumberSimple(mGraphics g, int num, int xp, int yp) {
		FrameImage frameImage;
		if ((frameImage = getImage((byte) 18)) == null) {
			loadImage((byte) 18);
			return;
		}
		long n = num * 100L;
		byte b = countDigits(n);
		int i = 8;
		long pow = 10;
		int px = (b - 1) * 4 + (b - 1) / 3 * 3;;
		for (int j = 0; j < b; j++) {
			int draw = (int)(n % pow / (pow / 10));
			pow *= 10;
			frameImage.drawFrameNew(draw, xp + px, yp, 0, 3, g);
			// separator after every third digit
			if (j % 3 == 2 && j < b - 1) {
				px -= 3;
				frameImage.drawFrameNew(10, xp + px, yp, 0, 3, g);
			}
			px -= i;
		}
	}

	/**
	 * Any type without a branch here returns null, which drawNumber treats as not loaded. Type 25
	 * reuses the type 20 sheet.
	 */
	static FrameImage getImage(int type) {
		if (type == 13) {
			return image13;
		}
		if (type == 14) {
			return image14;
		}
		if (type == 15) {
			return image15;
		}
		if (type == 19) {
			return image19;
		}
		if (type == 20) {
			return image20;
		}
		if (type == 22) {
			return image22;
		}
		if (type == 21) {
			return image21;
		}
		if (type == 16) {
			return image16;
		}
		if (type == 23) {
			return image23;
		}
		if (type == 18) {
			return image18;
		}
		if (type == 25) {
			return image20;
		}
		return null;
	}

	/**
	 * Values below 10, including every negative value, count as 1 digit, and values from 10^10
	 * upward count as 11.
	 */
	static byte countDigits(long num) {
		if (num < 10) {
			return 1;
		}
		if (num < 100) {
			return 2;
		}
		if (num < 1000) {
			return 3;
		}
		if (num < 10000) {
			return 4;
		}
		if (num < 100000) {
			return 5;
		}
		if (num < 1000000) {
			return 6;
		}
		if (num < 10000000) {
			return 7;
		}
		if (num < 100000000) {
			return 8;
		}
		if (num < 1000000000) {
			return 9;
		}
		if (num < 10000000000L) {
			return 10;
		}
		return 11;
	}

	static void loadImage(int type) {
		if (type == 13) {
			image13 = new FrameImage(237, 12, 12, 5);
		} else if (type == 14) {
			image14 = new FrameImage(235, 12, 12, 5);
		} else if (type == 15) {
			image15 = new FrameImage(236, 12, 12, 5);
		} else if (type == 17) {
			image17 = new FrameImage(232, 47, 14);
		} else if (type == 19) {
			image19 = new FrameImage(234, 12, 12, 5);
		} else if (type == 20) {
			image20 = new FrameImage(228, 12, 12, 5);
		} else if (type == 22) {
			image22 = new FrameImage(229, 12, 12, 5);
		} else if (type == 21) {
			image21 = new FrameImage(230, 12, 12, 5);
		} else if (type == 16||type == 23) {
			image23 = new FrameImage(390, 22, 22, 5);
			image16 = new FrameImage(231, 16, 16, 5);
			imageSuffix16 = new FrameImage(233, 32, 14);
		} else if (type == 18) {
			image18 = new FrameImage(mImage.createImage("/interface/numwanted.png"), 7, 11, (byte) 0);
		} else if (type == 25) {
			image20 = new FrameImage(228, 12, 12, 5);
			imageSuffix25 = new FrameImage(399, 61, 16);
		}
	}

	/**
	 * The object must exist, not be removed, have typeObject 1, not be dead, have Hp above 0 and
	 * Action other than 4. When checkMapAndKc holds it must also lie within kc of (x, y).
	 * Categories 0, 1 and 2 are rejected when quaithuong, tinhanh or thulinh is false
	 * respectively, and any other category passes.
	 */
	public boolean check(MainObject mo) {
		return mo != null && !mo.isRemove && mo.typeObject == 1 && !mo.isDie && mo.Hp > 0 && !(mo.Action == 4)
				&& (!checkMapAndKc() || MainObject.getDistance(this.x, this.y, mo.x, mo.y) <= this.kc) && (quaithuong || mo.typeBossMonster != 0) && (tinhanh  || mo.typeBossMonster != 1) && (thulinh  || mo.typeBossMonster != 2);
	}
	/**
	 * The range limit applies only when kc is set and the loaded map matches idMap.
	 */
	public boolean checkMapAndKc() {
		return this.kc != -1 && this.idMap == GameCanvas.loadmap.idMap;
	}
}
