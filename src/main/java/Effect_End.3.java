// Setup routines for several effect variants; the shared fields they use live in other parts
// of this class or in MainEffect.
public final class Effect_End extends MainEffect {
	private byte subVariant = 0;
	private MyVector points = new MyVector(); // <Point>
	private int startOffset = 0;
	private int rowIndex = 0;
	private int rowLength;
	private MainObject owner;
	private int[][] patterns;
	private int[] colors;

	private void initPlash() {
		GameScreen.resetScreenEffects();
		MainSkill tskill = new MainSkill((short) 9999, (short) 265);
		owner.Action = 2;
		owner.plashEffect = new Plash(tskill, owner, (MyVector) null);
		// Only the local player is frozen; other owners keep moving.
		if (owner == GameScreen.player) {
			Player.canMove = false;
		}
		fraImgEff = new FrameImage(396, 20, 20);
		fraImgSubEff = new FrameImage(393, 110, 110);
		fraImgSub2Eff = new FrameImage(394, 126, 41);
		fraImgSub3Eff = new FrameImage(395, 69, 32);
		startTime = GameCanvas.timeNow;
		fRemove = 190;
		// Saved before x and y are shifted below, so prevX and prevY hold the unshifted position,
		// with prevY 24 lower.
		prevX = x;
		prevY = y + 24;
		x -= 30;
		y -= 60;
		speedY = -2;
		speedX = 0;
		GameScreen.addEffectEnd_ObjTo((short) 163, 0, owner.x, owner.y,
				owner.ID, owner.typeObject, (byte) 0, owner);
	}

	private void initSpark() {
		fraImgEff = new FrameImage(388, 8, 7, 4);
		fraImgSubEff = new FrameImage(389, 11, 11, 2);
		frame = CRes.randomOffset(2);
		patterns = new int[][] {
				new int[] { 1, 1, 1, 1, 0, 1, 0, 1, 1, 1, 1, 1, 0, 1, 0, 1 },
				new int[] { 1, 1, 1, 1, 0, 1, 0, 1 },
				new int[] { 1, 1, 1, 0, 1, 0, 1, 1, 1, 0, 1, 0, 1 },
				new int[] { 1, 1, 1, 0, 1, 0, 1, 1, 1, 0, 1, 0, 1, 1, 1, 0, 1,
						0, 1, 1, 1, 0, 1, 0, 1 } };
		x = owner.x + CRes.randomSigned(10);
		y = owner.y - owner.hOne / 2 - CRes.randomOffset(10);
		speedY = -2;
		speedX = CRes.randomSigned(3);
		startOffset = -3 + CRes.randomOffset(6);
		rowIndex = CRes.randomOffset(patterns.length);
		rowLength = patterns[rowIndex].length;
		// Lifetime grows with the chosen pattern row; the 8-entry row gives 25 + 8 = 33.
		fRemove = 25 + patterns[rowIndex].length;
		if (CRes.randomOffset(5) == 0)
			levelPaint = -1;
	}

	private void initDrops() {
		fraImgEff = new FrameImage(388, 8, 7, 4);
		Point puk;
		for (int i = 0; i < 4; i++) {
			puk = new Point();
			puk.x = owner.x + CRes.randomSigned(5);
			puk.y = owner.y - owner.hOne + 3 + i * 10 + CRes.randomSigned(3)
					+ GameCanvas.gameTick % 5 * 3;
			puk.vx = -(2 + CRes.randomOffset(2));
			puk.dis = 0;
			if (owner.facing == 0) {
				puk.vx = 2 + CRes.randomOffset(2);
				puk.dis = 2;
			}
			// Start four velocity steps ahead of the owner, so with vx = 2 the drop begins 8
			// further right.
			puk.x += puk.vx << 2;
			if (CRes.randomOffset(4) == 0) {
				puk.frame = CRes.randomOffset(4);
			} else {
				puk.frame = 2 + CRes.randomOffset(2);
			}
			puk.vy = -1;
			points.addElement(puk);
		}
		fRemove = 17;
		if (CRes.randomOffset(5) != 0)
			levelPaint = -1;
	}

	private void initRing() {
		colors = new int[] { -1436848, -2322885, -462555, -12913881, -14176781,
				-15437743, -3595841 };
		// Set before the loop, which uses vMax as the radius of the point circle.
		vMax = 40;
		fRemove = 20;
		levelPaint = -1;
		Point puk;
		// five points spaced 72 degrees apart, starting at 270
		int angle = 270;
		for (int i = 0; i < 5; i++) {
			puk = new Point();
			puk.dis = angle;
			puk.x = CRes.cosTable(CRes.angleToIndex(puk.dis)) * vMax / 1000
					+ x;
			puk.y = CRes.sinTable(CRes.angleToIndex(puk.dis)) * vMax / 1000
					+ y;
			points.addElement(puk);
			angle += 72;
		}
		if (typeEffSkill == 155)
			fraImgEff = new FrameImage(220, 9, 9, 4);
	}

	private void initDash() {
		am_duong = 1;
		if (Dir == 2)
			am_duong = -1;
		fraImgEff = new FrameImage(274, 23, 74, 3);
		frame = 0;
		speedX = am_duong * 12;
		prevX = x;
		// Start 24 behind prevX, against the travel direction; with Dir 2, speedX is -12 and x
		// begins at prevX + 24.
		x = prevX - am_duong * 24;
		fRemove = 20;
		if (subVariant == 1) {
			fraImgSubEff = new FrameImage(273, 24, 24, 4);
			frame = 1;
		}
		// This must follow the subVariant check, which sets frame to 1 and so selects the second
		// sequence.
		if (frame == 0)
			mframe = new int[] { 1, 0, 1, 0, 1, 0, 0, 1, 1, 2, 2, 2, 2, 2, 2,
					2, 2, 2, 2, 2, 2, 2, 2 };
		else
			mframe = new int[] { 1, 0, 1, 0, 1, 0, 0, 1, 2, 2, 3, 3, 4, 4, 4, 4,
					4, 4, 4, 4 };
	}
}
