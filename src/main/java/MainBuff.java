/**
 * A visual effect attached to a game object, with behaviour chosen entirely by the numeric type
 * given to the constructor. The constructor picks images, frame timing and offsets, and seeds the
 * particle list `points` for that type. `update()` advances counters and particles once per tick
 * and sets `finished` once the time since `setLifeTime` exceeds `lifeTime`. `draw(g, cx, cy)`
 * renders the effect at an anchor point, and the four-argument `draw` renders a second slice of
 * the same sprite for a few types. If `setLifeTime` is never called, `startTime` and `lifeTime`
 * stay 0, so the first `update` with a positive clock marks the effect finished.
 */
public final class MainBuff {

	public MainObject owner;
	public short type;
	public short extra;
	/**
	 * Set to -1 by many types in the constructor; only type 2017 changes it afterwards, in
	 * `update`.
	 */
	public byte state;
	public int lifeTime;
	private int offsetY;
	private int color;
	/**
	 * Per-effect update counter that drives the 12-tick spawn cycles and the scripted steps of
	 * type 2054.
	 */
	private int tick;
	/**
	 * Number of particles that are recycled rather than removed once they leave the top; particles
	 * at index keepCount or above are dropped instead.
	 */
	private int keepCount = 0;
	private long startTime;
	/**
	 * Game ticks per animation frame. It is a divisor in `draw` and `update`, so it must stay
	 * non-zero.
	 */
	private byte frameDelay = 1;
	private FrameImage mainImage;
	private FrameImage subImage;
	private int frameIndex;
	private int subFrameIndex;
	private FrameImage[] frames;
	public boolean finished = false;
	public boolean visible = false;
	public MyVector list = new MyVector((byte) 0);
	private MyVector points = new MyVector((byte) 0);
	public short extraX;
	public short extraY;
	public short extraZ;
	// effect value applied with buff 2057
	public short value;
	/**
	 * Order in which frames are shown; `gameTick / frameDelay` is wrapped by its length to index
	 * into it.
	 */
	private int[] frameSeq;
	/**
	 * Spawn origin for type 2054, copied from the last `draw` anchor and shifted by `moveSpeed` in
	 * `update`; both values are 0 until the first draw.
	 */
	private int baseX;
	private int baseY;
	/**
	 * Zero until tick 8 of type 2054, then -25. It is added to `baseX` on each update and used as
	 * `vy` for that type's dis 1 particles.
	 */
	private int moveSpeed;

	public MainBuff(short type) {
		this.type = type;
		this.state = 0;
		this.frameDelay = 6;

		// Types not listed here keep their defaults and no images, and `draw` has no case for
		// them, so they render nothing.
		switch (this.type) {
		case 1019:
		case 1020:
		case 1021:
		case 1022:
		case 1023:
		{
			if (type == 1019) {
				color = -7886265;
			} else if (type == 1020) {
				color = -4816733;
			} else if (type == 1021) {
				color = -1992897;
			} else if (type == 1022) {
				color = -9466447;
			} else if (type == 1023) {
				color = -4970203;
			}
			// Low graphics mode halves the particle count here and in the other particle cases.
			int particleCount = 16;
			if (GameCanvas.isLowGraphic()) {
				particleCount = 8;
			}
			// All particles made here sit below keepCount, so `update` resets them in place
			// instead of removing them.
			keepCount = particleCount;
			for (int i = 0; i < particleCount; i++) {
				Point particle = new Point();
				particle.x = CRes.randomSigned(15);
				particle.y = 10 - CRes.random(40);
				particle.dis = 1 + CRes.random(3);
				particle.vy = -4;
				points.addElement(particle);
			}
			break;
		}
		case 2010: {
			mainImage = new FrameImage(105, 5, 5);
			subImage = new FrameImage(110, 5, 5);
			int particleCount = 16;
			if (GameCanvas.isLowGraphic()) {
				particleCount = 8;
			}
			for (int i = 0; i < particleCount; i++) {
				Point particle = new Point();
				// Integer division puts particles in columns 8 apart: i 0–1 go to -16, i 2–5 to
				// -8, i 6–9 to 0, and so on up to 16.
				particle.x = -16 + (1 + i / 2) / 2 * 8;
				particle.y = 0;
				// Odd particles use `subImage`, start 50 higher and fall (vy 5). Even ones use
				// `mainImage` and rise from 0 (vy -5). `x2`/`y2` keep the start point that
				// `update` rewinds to.
				if (i % 2 == 1) {
					particle.dis = 1;
					particle.y = -50;
					particle.frame = CRes.random(subImage.frameCount);
				} else {
					particle.dis = 0;
					particle.frame = CRes.random(mainImage.frameCount);
				}
				particle.x2 = particle.x;
				particle.y2 = particle.y;
				particle.vx = 0;
				if (i % 2 == 1) {
					particle.vy = 5;
				} else {
					particle.vy = -5;
				}
				particle.fRe = 10;
				points.addElement(particle);
			}
			break;
		}
		case 2008: {
			mainImage = new FrameImage(105, 5, 5);
			int particleCount = 16;
			if (GameCanvas.isLowGraphic()) {
				particleCount = 8;
			}
			for (int i = 0; i < particleCount; i++) {
				Point particle = new Point();
				particle.frame = CRes.random(4);
				// Columns repeat every 8 particles: i%8 = 0 gives -16, 1–2 give -8, 3–4 give 0,
				// 5–6 give 8, and 7 gives 16.
				particle.x = -16 + (1 + i % 8) / 2 * 8;
				particle.y = 0;
				if (i % 2 == 1) {
					particle.y = -50;
				}
				particle.x2 = particle.x;
				particle.y2 = particle.y;
				particle.vx = 0;
				if (i % 2 == 1) {
					particle.vy = 3;
				} else {
					particle.vy = -3;
				}
				particle.fRe = 20;
				// The second eight start at y -25 and halfway through their cycle (f = 10),
				// offsetting them from the first eight. `y2` was already copied, so after a reset
				// they return to 0 or -50.
				if (i >= 8) {
					particle.y = -25;
					particle.f = particle.fRe / 2;
				}
				points.addElement(particle);
			}
			break;
		}
		case 2004:
			mainImage = new FrameImage(mImage.createImage("/test_eff/skill3/eff.png"), 7);
			break;
		case 2057:
			break;
		case 2054:
			mainImage = new FrameImage(mImage.createImage("/eff/n2.png"), 66, 15, 55);
			subImage = new FrameImage(mImage.createImage("/eff/n3.png"), 67, 3, 25);
			// `baseX`/`baseY` are still 0 at this point, so the first rain batch is placed around
			// the origin.
			spawnRain();
			break;
		case 2053:
			frames = new FrameImage[6];
			for (int i = 0; i < 6; i++) {
				frames[i] = new FrameImage(360 + i, 32, 40);
			}
			// Each of the six images is drawn in turn, switching every 2 ticks, through the
			// identity `frameSeq`.
			frameDelay = 2;
			state = -1;
			frameSeq = new int[] { 0, 1, 2, 3, 4, 5 };
			break;
		case 2120:
			mainImage = new FrameImage(743, 57, 57);
			frameDelay = 4;
			// Ping-pong sequence: frames 0, 1, 2, then back to 1, before the cycle repeats.
			frameSeq = new int[] { 0, 1, 2, 1 };
			offsetY = 10;
			break;
		case 2018:
		case 2019:
		case 2020:
			// Types 2018, 2019 and 2020 share one image; in `draw`, each shows in its own third of
			// a 24-tick cycle.
			state = -1;
			frameDelay = 3;
			mainImage = new FrameImage(203, 33, 24);
			break;
		case 2017:
			frameDelay = 2;
			offsetY = 5;
			mainImage = new FrameImage(180, 32, 63);
			break;
		case 1002:
		{
			mainImage = new FrameImage(110, 5, 5);
			int particleCount = 12;
			if (GameCanvas.isLowGraphic()) {
				particleCount = 6;
			}
			for (int i = 0; i < particleCount; i++) {
				Point particle = new Point(CRes.randomSigned(22), 8 - CRes.random(18));
				particle.frame = CRes.random(mainImage.frameCount);
				particle.x2 = particle.x;
				particle.y2 = particle.y;
				particle.vx = 0;
				particle.vy = -CRes.random(2, 4);
				particle.fRe = CRes.random(15, 20);
				points.addElement(particle);
			}
			break;
		}
		case 1003:
			mainImage = new FrameImage(90, 26, 19);
			break;
		case 2035:
			mainImage = new FrameImage(308, 43, 30);
			frameDelay = 2;
			state = -1;
			break;
		case 2042:
			mainImage = new FrameImage(250, 57, 57);
			frameDelay = 4;
			frameSeq = new int[] { 0, 1, 2, 1 };
			offsetY = 10;
			break;
		case 2032:
			mainImage = new FrameImage(248, 40, 15);
			state = -1;
			break;
		case 2028:
			mainImage = new FrameImage(249, 42, 19);
			state = -1;
			break;
		case 2059:
			mainImage = new FrameImage(401, 46, 21);
			state = -1;
			break;
		case 2106:
			mainImage = new FrameImage(741, 42, 19);
			state = -1;
			break;
		case 2110:
			mainImage = new FrameImage(742, 40, 15);
			state = -1;
			break;
		case 2132:
			mainImage = new FrameImage(744, 46, 21);
			state = -1;
			break;
		case 2060:
			mainImage = new FrameImage(432, 46, 21);
			subImage = new FrameImage(400, 3);
			// The 3-frame overlay index, advanced every 5 game ticks in `update` and wrapped after
			// 2.
			subFrameIndex = 0;
			break;
		case 1010:
		case 1011:
		case 1012:
		case 1013:
		case 1014:
			mainImage = new FrameImage(176, 3, 25, 1);
			int particleCount = 16;
			if (GameCanvas.isLowGraphic()) {
				particleCount = 8;
			}
			keepCount = particleCount;
			for (int i = 0; i < particleCount; i++) {
				Point particle = new Point();
				// `resetParticle` sets frame, position and `dis` but not velocity, so vy is set
				// afterwards and survives every later reset.
				resetParticle(particle);
				particle.vy = -5;
				points.addElement(particle);
			}
			break;
		case 2070:
			mainImage = new FrameImage(424, 3);
			frameDelay = 3;
			state = -1;
			break;
		case 2067:
			mainImage = new FrameImage(425, 5);
			frameDelay = 3;
			state = -1;
			break;
		}
	}

	/**
	 * Adds 10 falling particles around the last draw anchor. They use `dis` 0, so `draw` renders
	 * them from `subImage`, and `update` removes each one once its `f` reaches `fRe`. `subImage`
	 * must already be set, because its `frameCount` is read here.
	 */
	private void spawnRain() {
		for (int i = 0; i < 10; i++) {
			Point particle = new Point(baseX + CRes.randomSigned(20), baseY - CRes.random(30) + 10);
			particle.vy = -2 - CRes.random(4);
			particle.dis = 0;
			particle.frame = CRes.random(subImage.frameCount);
			particle.fRe = CRes.random(12, 20);
			points.addElement(particle);
		}
	}

	public final void setLifeTime(int lifeTime) {
		// `update` compares the clock against this start, so calling this again restarts the
		// countdown.
		startTime = GameCanvas.timeNow;
		this.lifeTime = lifeTime;
	}

	/**
	 * The parameter is used only to read `hOne` and is not stored in the `owner` field. For 2053
	 * and 1003 with `hOne` 60, `offsetY` becomes -30 + 5 = -25. Other types keep their current
	 * offset.
	 */
	public final void adjustOffset(MainObject owner) {
		switch (type) {
		case 2053:
			offsetY = -owner.hOne / 2 + 5;
			break;
		case 1003:
			offsetY = -owner.hOne / 2 + 5;
			break;
		case 1002:
			offsetY = 0;
			break;
		}
	}

	public final void draw(mGraphics g, int cx, int cy) {
		switch (this.type) {
		case 2106:
		case 2028: {
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				if (mainImage.getImage() != null) {
					// Draws only the top 10 rows of the particle's frame row. The four-argument
					// `draw` adds rows 10–18, so the two calls together cover the 19-pixel frame.
					g.drawRegion(mainImage.getImage(), 0, particle.frame * mainImage.frameHeight, mainImage.frameWidth, 10, 0,
							cx + particle.x, cy + particle.y - 9 + 3, 33);
				}
				idx++;
			}
		}
			break;
		case 2032:
		case 2110: {
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				if (mainImage.getImage() != null) {
					// As above, but with 8 rows here and 7 rows from row 8 in the other overload,
					// matching the 15-pixel frame height.
					g.drawRegion(mainImage.getImage(), 0, particle.frame * mainImage.frameHeight, mainImage.frameWidth, 8, 0,
							cx + particle.x, cy + particle.y - 7 + 3, 33);
				}
				idx++;
			}
		}
			break;
		case 2054: {
			int i = 0;
			// Unlike the other types, these particles are drawn at their own coordinates without
			// adding `cx`/`cy`. Dis 1 uses `mainImage` and advances one frame every 2 steps of
			// `f`; dis 0 uses `subImage`, starting from its random frame.
			while (i < points.size()) {
				Point p = (Point) points.elementAt(i);
				if (p.dis == 1) {
					mainImage.drawFrameNew(p.f / 2 % mainImage.frameCount, p.x, p.y, 0, 33, g);
				} else if (p.dis == 0) {
					subImage.drawFrameNew((p.frame + p.f / 2) % subImage.frameCount, p.x, p.y, 0, 3, g);
				}
				i++;
			}
			// remember the last draw position for particles spawned in update()
			baseX = cx;
			baseY = cy;
		}
			break;
		case 2042:
		case 2120: {
			// Example: with `gameTick` 13 and `frameDelay` 4, 13 / 4 = 3, 3 % 4 = 3, and
			// `frameSeq[3]` draws frame 1.
			int frameIdx = GameCanvas.gameTick / frameDelay % frameSeq.length;
			mainImage.drawFrame(frameSeq[frameIdx], cx, cy + offsetY, 0, 33, g);
		}
			break;
		case 2004:
			// `frameIndex` is advanced by `update`, so this type animates only while it is being
			// updated.
			mainImage.drawFrame(frameIndex, cx, cy, 0, 3, g);
			break;
		case 2059:
		case 2132: {
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				if (mainImage.getImage() != null) {
					g.drawRegion(mainImage.getImage(), 0, particle.frame * mainImage.frameHeight, mainImage.frameWidth, 21, 0,
							cx + particle.x, cy + particle.y + 5, 33);
				}
				idx++;
			}
		}
			break;
		case 2060: {
			if (subImage != null) {
				// The overlay is placed from the owner's position, independent of `cx`/`cy`, so
				// `owner` must be set before drawing.
				subImage.drawFrame(subFrameIndex, owner.x, owner.y - owner.hOne, 0, 3, g);
			}
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				if (mainImage.getImage() != null) {
					g.drawRegion(mainImage.getImage(), 0, particle.frame * mainImage.frameHeight, mainImage.frameWidth, 10, 0,
							cx + particle.x, cy + particle.y - 5, 33);
				}
				idx++;
			}
		}
			break;
		case 2008:
		case 1002: {
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				// `f` counts steps since the last reset, so each particle animates from its random
				// starting frame, wrapped by `frameCount`.
				mainImage.drawFrame((particle.frame + particle.f) % mainImage.frameCount, cx + particle.x,
						cy + particle.y, 0, 3, g);
				idx++;
			}
		}
			break;
		case 2010: {
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				if (particle.dis == 0) {
					mainImage.drawFrame((particle.frame + particle.f) % mainImage.frameCount, cx + particle.x,
							cy + particle.y, 0, 3, g);
				} else {
					subImage.drawFrame((particle.frame + particle.f) % subImage.frameCount, cx + particle.x,
							cy + particle.y, 0, 3, g);
				}
				idx++;
			}
		}
			break;
		case 2070:
		case 2067:
			mainImage.drawFrame(GameCanvas.gameTick / frameDelay % mainImage.frameCount, cx, cy + offsetY, 0, 3, g);
			break;
		case 2053:
			int idx2 = GameCanvas.gameTick / frameDelay % frameSeq.length;
			// This overload shows frame 0 of the current image; the four-argument `draw` shows
			// frame 1 of the same image.
			frames[frameSeq[idx2]].drawFrame(0, cx, cy + offsetY, 0, 3, g);
			break;
		case 2020:
			// In a 24-tick cycle, 2018 shows on ticks 0–7 with frames 0/1, 2020 on 8–15 with
			// frames 2/3, and 2019 on 16–23 with frames 4/5.
			if (GameCanvas.gameTick % 24 >= 8 && GameCanvas.gameTick % 24 < 16) {
				mainImage.drawFrame(2 + GameCanvas.gameTick / frameDelay % 2, cx, cy + offsetY, 0, 3, g);
			}
			break;
		case 2019:
			if (GameCanvas.gameTick % 24 >= 16) {
				mainImage.drawFrame(4 + GameCanvas.gameTick / frameDelay % 2, cx, cy + offsetY, 0, 3, g);
			}
			break;
		case 2018:
			if (GameCanvas.gameTick % 24 < 8) {
				mainImage.drawFrame(GameCanvas.gameTick / frameDelay % 2, cx, cy + offsetY, 0, 3, g);
			}
			break;
		case 2017:
			// one extra step per cycle leaves the effect hidden for a moment
			int frameIndex = GameCanvas.gameTick / frameDelay % (mainImage.frameCount + 1);
			// Example: with 4 frames, the index runs 0–4, and on 4 nothing is drawn for
			// `frameDelay` ticks.
			if (frameIndex < mainImage.frameCount) {
				mainImage.drawFrame(frameIndex, cx, cy + offsetY, 0, 33, g);
			}
			break;
		case 1003:
			mainImage.drawFrame(GameCanvas.gameTick / frameDelay % mainImage.frameCount, cx, cy + offsetY, 0, 3, g);
			break;
		case 2035:
			mainImage.drawFrame(GameCanvas.gameTick / frameDelay % mainImage.frameCount, cx, cy + offsetY, 0, 3, g);
			break;
		case 1010:
		case 1011:
		case 1012:
		case 1013:
		case 1014: {
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				// `dis` selects a block of 5 frames per type. For 1012, `dis` is 3, so frame 2
				// draws image frame 17.
				mainImage.drawFrameNew(particle.frame + particle.dis * 5, cx + particle.x, cy + particle.y, 0, 3, g);
				idx++;
			}
		}
			break;
		case 1019:
		case 1020:
		case 1021:
		case 1022:
		case 1023: {
			g.setColor(color);
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				// Each particle is a square `dis` pixels wide in the type's colour.
				g.fillRect(cx + particle.x, cy + particle.y, particle.dis, particle.dis);
				idx++;
			}
		}
			break;
		}
	}

	public final void draw(mGraphics g, int cx, int cy, MainObject obj) {
		switch (this.type) {
		case 2106:
		case 2028: {
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				if (mainImage.getImage() != null) {
					// The lower slice: 9 rows starting at row 10 of the frame. It complements the
					// 10-row slice drawn by the three-argument `draw`.
					g.drawRegion(mainImage.getImage(), 0, particle.frame * mainImage.frameHeight + 10, mainImage.frameWidth, 9,
							0, cx + particle.x, cy + particle.y + 3, 33);
				}
				idx++;
			}
		}
			break;
		case 2032:
		case 2110: {
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				if (mainImage.getImage() != null) {
					g.drawRegion(mainImage.getImage(), 0, particle.frame * mainImage.frameHeight + 8, mainImage.frameWidth,
							7, 0, cx + particle.x, cy + particle.y + 3, 33);
				}
				idx++;
			}
		}
			break;
		case 2060: {
			if (subImage != null) {
				// Draws the overlay from `obj` rather than from the `owner` field.
				subImage.drawFrame(subFrameIndex, obj.x, obj.y - obj.hOne, 0, 3, g);
			}
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				if (mainImage.getImage() != null) {
					g.drawRegion(mainImage.getImage(), 0, particle.frame * mainImage.frameHeight, mainImage.frameWidth, 21, 0,
							cx + particle.x, cy + particle.y + 5, 33);
				}
				idx++;
			}
		}
			break;
		case 2053:
			int idx2 = GameCanvas.gameTick / frameDelay % frameSeq.length;
			frames[frameSeq[idx2]].drawFrame(1, cx, cy + offsetY, 0, 3, g);
			break;
		}
	}

	public final void update() {
		switch (type) {
		case 2028:
		case 2032:
		case 2106:
		case 2110:
			tick++;
			// Only dis 1 particles age. After a removal, `idx` steps back so the element that
			// shifted into this slot is not skipped.
			for (int idx = 0; idx < points.size(); idx++) {
				Point particle = (Point) points.elementAt(idx);
				if (particle.dis == 1) {
					particle.f++;
					if (particle.f >= particle.fRe) {
						points.removeElement(particle);
						idx--;
					}
				}
			}
			// Every 2 ticks of a 12-tick cycle, one particle is added higher up with a shorter
			// life and a later frame. For example, at tick 14, 14 % 12 = 2 gives y -2 and fRe 7.
			if (tick % 12 == 0) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 0;
				particle.dis = 1;
				particle.fRe = 8;
				points.addElement(particle);
			}
			if (tick % 12 == 2) {
				Point particle = new Point();
				particle.y = -2;
				particle.frame = 0;
				particle.dis = 1;
				particle.fRe = 7;
				points.addElement(particle);
			}
			if (tick % 12 == 4) {
				Point particle = new Point();
				particle.y = -8;
				particle.frame = 1;
				particle.dis = 1;
				particle.fRe = 6;
				points.addElement(particle);
			}
			if (tick % 12 == 6) {
				Point particle = new Point();
				particle.y = -14;
				particle.frame = 2;
				particle.dis = 1;
				particle.fRe = 5;
				points.addElement(particle);
			}
			if (tick % 12 == 8) {
				Point particle = new Point();
				particle.y = -20;
				particle.frame = 3;
				particle.dis = 1;
				particle.fRe = 4;
				points.addElement(particle);
			}
			if (tick % 12 == 10) {
				Point particle = new Point();
				particle.y = -26;
				particle.frame = 3;
				particle.dis = 1;
				particle.fRe = 3;
				points.addElement(particle);
			}
			break;
		case 2059:
		case 2132:
			tick++;
			for (int idx = 0; idx < points.size(); idx++) {
				Point particle = (Point) points.elementAt(idx);
				if (particle.dis == 1) {
					particle.f++;
					if (particle.f >= particle.fRe) {
						points.removeElement(particle);
						idx--;
					}
				}
			}
			// Same schedule as the group above, except that every particle starts at y 4.
			if (tick % 12 == 0) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 0;
				particle.dis = 1;
				particle.fRe = 8;
				points.addElement(particle);
			}
			if (tick % 12 == 2) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 0;
				particle.dis = 1;
				particle.fRe = 7;
				points.addElement(particle);
			}
			if (tick % 12 == 4) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 1;
				particle.dis = 1;
				particle.fRe = 6;
				points.addElement(particle);
			}
			if (tick % 12 == 6) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 2;
				particle.dis = 1;
				particle.fRe = 5;
				points.addElement(particle);
			}
			if (tick % 12 == 8) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 3;
				particle.dis = 1;
				particle.fRe = 4;
				points.addElement(particle);
			}
			if (tick % 12 == 10) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 3;
				particle.dis = 1;
				particle.fRe = 3;
				points.addElement(particle);
			}
			break;
		case 2054:
			tick++;
			// Rain is tied to the global `gameTick`, so it keeps falling for the whole life of the
			// effect. The scripted steps below use the per-effect `tick`.
			if (GameCanvas.gameTick % 5 == 0) {
				spawnRain();
			}
			baseX += moveSpeed;
			// At tick 6 the main dis 1 particle appears at the current base. From tick 8, the base
			// and that particle's `vy` move by -25 on each update.
			if (tick == 6) {
				Point p = new Point(baseX, baseY);
				p.vy = 0;
				p.dis = 1;
				p.frame = 0;
				p.fRe = 10;
				points.addElement(p);
			}
			if (tick == 8) {
				moveSpeed = -25;
			}
			for (int i2 = 0; i2 < points.size(); i2++) {
				Point obj = (Point) points.elementAt(i2);
				obj.update();
				if (obj.dis == 1) {
					obj.vy = moveSpeed;
				}
				// Any particle whose `f` has reached `fRe` is removed, rain and main particle
				// alike, with the same index step-back.
				if (obj.f >= obj.fRe) {
					points.removeElement(obj);
					i2--;
				}
			}
			// Extra bursts of 4 rain particles on ticks 2, 5 and 8 only.
			if (tick < 10 && tick % 3 == 2) {
				for (int cnt = 0; cnt < 4; cnt++) {
					Point p = new Point(baseX + CRes.randomSigned(20), baseY - CRes.random(30) + 10);
					p.vy = -2 - CRes.random(4);
					p.dis = 0;
					p.frame = CRes.random(subImage.frameCount);
					p.fRe = CRes.random(12, 20);
					points.addElement(p);
				}
			}
			break;
		case 2060:
			// Cycles the overlay frame 0, 1, 2, 0… every 5 game ticks.
			if (GameCanvas.gameTick % 5 == 0) {
				subFrameIndex++;
				if (subFrameIndex > 2) {
					subFrameIndex = 0;
				}
			}
			tick++;
			for (int idx = 0; idx < points.size(); idx++) {
				Point particle = (Point) points.elementAt(idx);
				if (particle.dis == 1) {
					particle.f++;
					if (particle.f >= particle.fRe) {
						points.removeElement(particle);
						idx--;
					}
				}
			}
			if (tick % 12 == 0) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 0;
				particle.dis = 1;
				particle.fRe = 8;
				points.addElement(particle);
			}
			if (tick % 12 == 2) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 0;
				particle.dis = 1;
				particle.fRe = 7;
				points.addElement(particle);
			}
			if (tick % 12 == 4) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 1;
				particle.dis = 1;
				particle.fRe = 6;
				points.addElement(particle);
			}
			if (tick % 12 == 6) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 2;
				particle.dis = 1;
				particle.fRe = 5;
				points.addElement(particle);
			}
			if (tick % 12 == 8) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 3;
				particle.dis = 1;
				particle.fRe = 4;
				points.addElement(particle);
			}
			if (tick % 12 == 10) {
				Point particle = new Point();
				particle.y = 4;
				particle.frame = 3;
				particle.dis = 1;
				particle.fRe = 3;
				points.addElement(particle);
			}
			break;
		case 1002:
		case 2008:
		case 2010: {
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				particle.update();
				// Particles are never removed here: on reaching `fRe` they rewind to `x2`/`y2`
				// with `f` at 0, so they loop and the list size stays fixed.
				if (particle.f >= particle.fRe) {
					particle.f = 0;
					particle.x = particle.x2;
					particle.y = particle.y2;
				}
				idx++;
			}
		}
			break;
		case 2017:
			// While the index is on the hidden step that `draw` skips, each update flips `state`
			// between -1 and 0.
			if (GameCanvas.gameTick / frameDelay % (mainImage.frameCount + 1) == mainImage.frameCount) {
				if (state != -1) {
					state = -1;
				} else {
					state = 0;
				}
			}
			break;
		case 2004:
			// Advances one frame every 3 game ticks and wraps to 0 after the last frame.
			if (GameCanvas.gameTick % 3 == 0) {
				frameIndex++;
				if (frameIndex > mainImage.frameCount - 1) {
					frameIndex = 0;
				}
			}
			break;
		case 1010:
		case 1011:
		case 1012:
		case 1013:
		case 1014: {
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				particle.x += particle.vx;
				particle.y += particle.vy;
				// Past y -90, a particle at index keepCount or above is dropped with an index
				// step-back. Lower ones are reset near the anchor and keep vy -5, so they rise
				// again.
				if (particle.y <= -90) {
					if (idx >= keepCount) {
						points.removeElementAt(idx);
						idx--;
					} else {
						resetParticle(particle);
					}
				}
				idx++;
			}
		}
			break;
		case 1019:
		case 1020:
		case 1021:
		case 1022:
		case 1023: {
			int idx = 0;
			while (idx < points.size()) {
				Point particle = (Point) points.elementAt(idx);
				particle.x += particle.vx;
				particle.y += particle.vy;
				// Same recycling as above, but the threshold is -70. Position and square size are
				// re-randomised, and vy stays -4.
				if (particle.y <= -70) {
					if (idx >= keepCount) {
						points.removeElementAt(idx);
						idx--;
					} else {
						particle.x = CRes.randomSigned(15);
						particle.y = 10 - CRes.random(40);
						particle.dis = 1 + CRes.random(3);
					}
				}
				idx++;
			}
		}
			break;
		}
		// Checked after every type's step. Example: `startTime` 1000 and `lifeTime` 3000 give
		// `finished` at any clock value above 4000.
		if (GameCanvas.timeNow - startTime > lifeTime) {
			finished = true;
		}
	}

	/**
	 * Re-randomises frame and position and sets `dis` from the type: 1010→0, 1011→1, 1012→3,
	 * 1013→2, 1014→4. Other types keep their `dis`. Returns the same object that was passed in.
	 */
	private Point resetParticle(Point particle) {
		particle.frame = CRes.random(5);
		particle.x = CRes.randomSigned(15);
		particle.y = 10 - CRes.random(40);
		if (type == 1010) {
			particle.dis = 0;
		} else if (type == 1011) {
			particle.dis = 1;
		} else if (type == 1012) {
			particle.dis = 3;
		} else if (type == 1013) {
			particle.dis = 2;
		} else if (type == 1014) {
			particle.dis = 4;
		}
		return particle;
	}
}
