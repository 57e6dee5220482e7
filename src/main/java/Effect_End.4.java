/**
 * Draws one end-phase skill effect, chosen by typeEffSkill. Besides setting colors, paint writes
 * only the inherited frame field (types 121, 140 and 167). Coordinates are in pixels unless a case
 * divides them: by 100 for types 6, 87, 126, 128, 161 and 162, and by 1000 for Line and for types
 * 113, 146 and 613.
 */
public final class Effect_End extends MainEffect {
	private byte state = 0;
	private MyVector points = new MyVector();
	private MyVector extraPoints = new MyVector();
	private int frameOffset = 0;
	private int groupIndex = 0;
	private int groupCount;
	private MainObject target;
	private boolean showMain = true;
	private int[] frames;
	private int[][] frameGroups;
	private int[] offsets;
	private int[] colors;

	@Override
	public final void paint(mGraphics g) {
		// Any exception stays inside paint, whether an index past a table, a null sprite, a cast
		// to the wrong point type or a zero frameDelay. The rest of this effect's drawing is
		// skipped for that call.
		try {
		// A type with no case draws nothing, and so do the empty cases 164 and 166.
		switch (typeEffSkill) {
			case 0:
			case 1:
			case 3:
			case 4:
			case 5:
			case 8:
			case 10:
			case 12:
			case 18:
			case 24:
			case 28:
			case 34:
			case 36:
			case 41:
			case 42:
			case 53:
			case 55:
			case 57:
			case 61:
			case 71:
			case 77:
			case 80:
			case 81:
			case 86:
			case 89:
			case 90:
			case 114:
			case 118:
			case 135:
			case 143:
			case 150:
			case 171:
				// The frame loops at one step per frameDelay ticks. With frameDelay 2, frameCount
				// 4 and timer 9, the index is 4 % 4 = 0.
				fraImgEff.drawFrame((timer / frameDelay) % fraImgEff.frameCount, x,
						y, Dir, 3, g);
				break;
			case 2:
				// Main frames 0 and 1 show only while timer is 0..3 (0,0,1,1), drawn 5 px higher.
				if (timer < 4)
					fraImgEff.drawFrame(timer / 2, x, y - 5, 0, 3, g);
				fraImgSubEff.drawFrame(timer, x, y, 0, 33, g);
				break;
			case 6:
				if (state == 3) {
					for (int i = 0; i < points.size(); i++) {
						Point point = (Point) points.elementAt(i);
						// Frame index is row times framesPerRow plus column. With framesPerRow 4,
						// frameBase 2 and point.f 5, it is 8 + 1 = 9. Point coordinates are stored
						// in hundredths.
						fraImgSub2Eff.drawFrameNew(frameBase * fraImgEff.framesPerRow + (point.f % fraImgEff.framesPerRow), point.x / 100, point.y / 100, 0, 3, g);
					}
				}
				fraImgEff.drawFrameNew(frameBase * fraImgEff.framesPerRow + (timer / frameDelay) % fraImgEff.framesPerRow, x / 100, y / 100, Dir, 3, g);

				if (fraImgSubEff != null) {
					// The sub sprite is optional. A random frame on every paint makes it flicker.
					fraImgSubEff.drawFrame(CRes.random(fraImgSubEff.frameCount), x / 100, y / 100, Dir, 3, g);
				}
				break;
			case 7:
				for (int i = 0; i < points.size(); i++) {
					// The element type in points depends on the type: Point_Focus here, Line for
					// 30 and 85, Point elsewhere. Storing a different type makes the cast throw.
					Point_Focus pf = (Point_Focus) points.elementAt(i);
					drawSprite(g, fraImgEff, pf.kind, pf.x, pf.y);
				}
				break;
			case 9:
			case 45:
			case 52:
			case 58:
			case 65:
			case 68:
			case 170:
				fraImgEff.drawFrame((timer / frameDelay) % fraImgEff.frameCount, x, y, Dir, 33, g);
				break;
			case 11:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					point.fraImgEff.drawFrame(point.f / frameDelay % point.fraImgEff.frameCount, point.x, point.y, 0, 3, g);
				}
				break;
			case 13:
				if (fraImgSubEff != null) {
					for (int i = 0; i < points.size(); i++) {
						Point point = (Point) points.elementAt(i);
						fraImgSubEff.drawFrame(point.f % fraImgSubEff.frameCount, point.x, point.y, Dir, 3, g);
					}
				}
				// After fRemove only the trailing points keep drawing.
				if (timer <= fRemove) {
					// frameOffset starts the cycle later. With frameOffset 2, timer 0 shows frame
					// 2.
					fraImgEff.drawFrame((timer / frameDelay + frameOffset) % fraImgEff.frameCount, x, y, Dir, 3, g);
					if (fraImgSub2Eff != null) {
						fraImgSub2Eff.drawFrame(timer % fraImgSub2Eff.frameCount, x, y, Dir, 3, g);
					}
				}
				break;
			case 14:
				if (timer < 4) {
					fraImgEff.drawFrame(timer / frameDelay, x, y, 0, 33, g);
				}
				break;
			case 16:
				// The column is the absolute value of state, so -2 and 2 draw the same frame.
				fraImgEff.drawFrameNew(frameBase * fraImgEff.framesPerRow + CRes.abs(state), x, y, Dir, 3, g);
				break;
			case 17:
			{
				int frameIndex = timer;
				// Frames rise 0,1,2 and hold at 2, then step down one every 3 ticks from fRemove.
				// With fRemove 10, timer 13 gives 1 and timer 16 gives 0.
				if (timer >= fRemove) {
					frameIndex = 2 - (timer - fRemove) / 3;
				} else if (frameIndex > 2) {
					frameIndex = 2;
				}
				fraImgEff.drawFrame(frameIndex, x, y, 0, 3, g);
				break;
			}
			case 19:
				if (timer < 6) {
					fraImgEff.drawFrame(
							(timer / frameDelay) % fraImgEff.frameCount,
							x, y, Dir, 3, g);
				}
				if (timer > 1) {
					fraImgSubEff.drawFrame(
							((timer - 2 / frameDelay)) % fraImgSubEff.frameCount,
							x, y, Dir, 3, g);
				}
				break;
			case 20:
				// In this type frameOffset goes in the direction argument, not into the frame
				// index.
				fraImgEff.drawFrame((timer / frameDelay) % fraImgEff.frameCount, x, y, frameOffset, 3, g);
				break;
			case 21:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, point.x, point.y, 0, 3, g);
				}
				if (timer < 6) {
					fraImgSubEff.drawFrame((timer / frameDelay) % fraImgSubEff.frameCount, x, y, Dir, 3, g);
				}
				break;
			case 22:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgSubEff.drawFrame(point.f / frameDelay % fraImgSubEff.frameCount, point.x, point.y, Dir, 3, g);
				}
				// Clearing showMain hides only the main sprite. The points still draw.
				if (showMain) {
					fraImgEff.drawFrame((timer / frameDelay) % fraImgEff.frameCount, x, y, Dir, 3, g);
				}
				break;
			case 23:
				if (timer < 6) {
					fraImgSub2Eff.drawFrame((timer / frameDelay + frameOffset) % fraImgSub2Eff.frameCount, posX, posY, Dir, 3, g);
				}
				if (timer <= fRemove) {
					fraImgEff.drawFrame((timer / frameDelay + frameOffset) % fraImgEff.frameCount, x, y, Dir, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgSubEff.drawFrame(point.f / frameDelay % fraImgSubEff.frameCount, point.x, point.y, Dir, 3, g);
				}
				break;
			case 25:
				fraImgEff.drawFrame(
						(timer / frameDelay) % fraImgEff.frameCount,
						x, y, Dir, 3, g);
				// Only states 1 to 3 draw the sub sprite, and only state 2 draws the points.
				if (state == 1 || state == 2 || state == 3) {
					if (timer < 4) {
						fraImgSubEff.drawFrame(timer % fraImgSubEff.frameCount, posX, y, Dir, 3, g);
					}
					if (state == 2) {
						for (int i = 0; i < points.size(); i++) {
							Point point = (Point) points.elementAt(i);
							fraImgSub2Eff.drawFrame(point.f % fraImgSub2Eff.frameCount, point.x, point.y, Dir, 3, g);
						}
					}
				}
				break;
			case 26:
				if (timer < frames.length) {
					fraImgEff.drawFrame(frames[timer], x, y, Dir, 33, g);
				}

				// The previous frame is drawn flipped (Dir 0 becomes 2, any other Dir becomes 0).
				// It lasts one tick longer: with 5 entries, timer 5 shows only frames[4] flipped.
				if (timer > 0 && timer < frames.length + 1) {
					fraImgEff.drawFrame(frames[timer - 1], x, y, Dir == 0? 2: 0, 33, g);
				}
				break;
			case 27:
				if (timer <= fRemove) {
					// The frame advances every 2 ticks and is capped at state. With state 2, timer
					// 7 gives 3, capped to 2.
					int frameIndex = timer / 2;
					if (frameIndex > state) {
						frameIndex = state;
					}
					fraImgEff.drawFrame(frameIndex, x, y, Dir, 3, g);
				}

				if (state == 2) {
					for (int i = 0; i < points.size(); i++) {
						Point point = (Point) points.elementAt(i);
						fraImgSubEff.drawFrame(point.f % fraImgSubEff.frameCount, point.x, point.y, Dir, 3, g);
					}
				}
				break;
			case 29:
				if (timer >= 0 && timer < 4) {
					fraImgEff.drawFrame(
							timer / 2,
							posX, posY, Dir, 3, g);
				}
				if (timer < fRemove && timer > 1) {
					fraImgSubEff.drawFrame(0, x, y, Dir, 3, g);
				}

				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgSub2Eff.drawFrame(point.f % fraImgSub2Eff.frameCount, point.x, point.y, Dir, 3, g);
				}
				break;
			case 30:
				for (int i = 0; i < points.size(); i++)
				{
					Line l = (Line) points.elementAt(i);
					if (l != null) {
						int color = 0;
						if (i / 2 < colors.length) {
							color = colors[i / 2];
						}
						g.setColor(color);
						g.drawLine(l.x1 / 1000, l.y1 / 1000, l.x2 / 1000, l.y2 / 1000);
						if (l.thick) {
							g.drawLine(l.x1 / 1000 + 1, l.y1 / 1000, l.x2 / 1000 + 1, l.y2 / 1000);
						}
					}
				}
				break;
			case 31:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					// dis 1 selects the main sprite, dis 0 the sub sprite. Any other value draws
					// nothing.
					if (p.dis == 1) {
						fraImgEff.drawFrameNew(p.f / 2 % fraImgEff.frameCount, p.x, p.y, 0, 33, g);
					} else if (p.dis == 0){
						fraImgSubEff.drawFrameNew((p.frame + (p.f / 2)) % fraImgSubEff.frameCount, p.x, p.y, 0, 3, g);
					}
				}
				break;
			case 32:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					// Only a zero main frameCount is guarded here.
					if (fraImgEff.frameCount != 0) {
						if (p.dis == 1) {
							// Plays backwards every 2 ticks. With frameCount 4, p.f 2 gives 3 and
							// p.f 6 gives 1.
							fraImgEff.drawFrameNew(fraImgEff.frameCount - p.f / 2 % fraImgEff.frameCount, p.x, p.y, 0, 33, g);
						} else if (p.dis == 0){
							fraImgSubEff.drawFrameNew((p.frame + (p.f / 2)) % fraImgSubEff.frameCount, p.x, p.y, 0, 3, g);
						}
					}
				}
				break;
			case 35:
				fraImgEff.drawFrame(timer / frameDelay % fraImgEff.frameCount, x, y, Dir, 3, g);
				break;
			case 37:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgSub2Eff.drawFrame(point.f % fraImgSub2Eff.frameCount, point.x, point.y, Dir, 3, g);
				}
				if (timer >= 0 && timer < 6) {
					fraImgEff.drawFrame(timer / 2, posX, posY, Dir, 3, g);
				}
				if (timer < fRemove && timer > 1) {
					// The sub frame advances every 2 ticks and holds at 2.
					int frameIndex = timer / 2;
					if (frameIndex > 2) {
						frameIndex = 2;
					}
					fraImgSubEff.drawFrame(frameIndex, x, y, Dir, 3, g);
				}
				break;
			case 38:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					fraImgEff.drawFrame(p.f % fraImgEff.frameCount, p.x, p.y, Dir, 3, g);
				}
				break;
			case 39:
			{
				int frameIndex = timer;
				// From the fourth tick on, a random frame from 2 upward is drawn on each paint.
				if (frameIndex > 2) {
					frameIndex = 2 + CRes.random(2);
				}
				fraImgEff.drawFrame(frameIndex, x, y, Dir, 3, g);
				break;
			}
			case 40:
				// The sub sprite shows on even ticks only, so it blinks.
				if (timer % 2 == 0) {
					fraImgSubEff.drawFrame(0, x, y + 12, Dir, 3, g);
				}
				fraImgEff.drawFrame(3, x, y, Dir, 3, g);
				if (timer % 2 == 0) {
					// The sub2 sprite drops 14 px per tick. States 1 and 2 draw two copies 12 px
					// either side, and state 2 uses frame 1 on the right.
					if (state != 1 && state != 2) {
						fraImgSub2Eff.drawFrameNew(0, x, y + 12 + timer * 14, Dir, 33, g);
					} else {
						fraImgSub2Eff.drawFrameNew(0, x - 12, y + 12 + timer * 14, Dir, 33, g);
						if (state == 2) {
							fraImgSub2Eff.drawFrameNew(1, x + 12, y + 12 + timer * 14, Dir, 33, g);
						} else {
							fraImgSub2Eff.drawFrameNew(0, x + 12, y + 12 + timer * 14, Dir, 33, g);
						}
					}
				}
				break;
			case 46:
			case 159:
				// Until tick 6 the main sprite skips every third tick (timer 2 and 5). From then
				// on it stays on.
				if (timer % 3 <= 1 || timer >= 6) {
					fraImgEff.drawFrame(0, x, y, Dir, 33, g);
				}
				if (timer >= 2 && timer <= 7) {
					// Over ticks 2 to 7 the sub frames are (timer-2)/3: 0,0,0,1,1,1.
					fraImgSubEff.drawFrame((timer - 2) / 3, x, y + 5, Dir, 33, g);
				}
				break;
			case 47:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					fraImgEff.drawFrame((p.f / frameDelay) % fraImgEff.frameCount, p.x, p.y, 0, 3, g);
				}
				break;
			case 48:
			case 50:
				if (timer < 10) {
					fraImgEff.drawFrame(timer / 2, x, y, Dir, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					// Points with frame below 2 use the sub sprite, the rest use sub2.
					if (p.frame < 2) {
						fraImgSubEff.drawFrame((p.f / 2) % fraImgSubEff.frameCount, p.x, p.y, 0, 3, g);
					} else {
						fraImgSub2Eff.drawFrame((p.f / 2) % fraImgSubEff.frameCount, p.x, p.y, 0, 3, g);
					}
				}
				break;
			case 49:
				drawSprite(g, fraImgEff, frame, x, y);
				break;
			case 51:
				if (timer < fRemove) {
					fraImgSubEff.drawFrame(timer % fraImgSubEff.frameCount, x, y, Dir, 3, g);
					if (fraImgEff != null) {
						fraImgEff.drawFrame(CRes.random(fraImgEff.frameCount), x, y, Dir, 3, g);
					}
				}
				break;
			case 54:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					// States 1, 3, 10, 11 and 12 draw fixed frame 3. States 4 to 7 use row frame.
					// State 8 uses row 2 or 3 by index parity, so i=3 gets row 3. State 9 uses row
					// frame or frame+1. Any other state loops plainly.
					if (state != 1 && state != 3 &&
							state != 10 && state != 11 && state != 12) {
						if (state >= 4 && state <= 7) {
							fraImgEff.drawFrameNew(frame * fraImgEff.framesPerRow + (p.f % fraImgEff.framesPerRow), p.x, p.y, Dir, 3, g);
						}
						else if (state == 8) {
							fraImgEff.drawFrameNew((2 + (i % 2)) * fraImgEff.framesPerRow + (p.f % fraImgEff.framesPerRow), p.x, p.y, Dir, 3, g);
						}
						else if (state == 9) {
							fraImgEff.drawFrameNew((frame + (i % 2)) * fraImgEff.framesPerRow + (p.f % fraImgEff.framesPerRow), p.x, p.y, Dir, 3, g);
						}
						else
							fraImgEff.drawFrame(p.f % fraImgEff.frameCount, p.x, p.y, Dir, 3, g);
					} else {
						fraImgEff.drawFrame(3, p.x, p.y, Dir, 3, g);
					}
				}

				// extraPoints draw at half speed and only when the sub sprite exists.
				if (fraImgSubEff != null) {
					for (int i = 0; i < extraPoints.size(); i++) {
						Point p = (Point) extraPoints.elementAt(i);
						fraImgSubEff.drawFrame(p.f / 2 % fraImgSubEff.frameCount, p.x, p.y, Dir, 33, g);
					}
				}
				break;
			case 56:
				// Ticks 0 to 2 play frames 0..2 at the anchor. After that, 5 - timer counts down
				// at x,y: timer 3, 4, 5 give 2, 1, 0.
				if (timer < 3) {
					fraImgEff.drawFrame(timer, anchorX, anchorY, Dir, 33, g);
				} else {
					fraImgEff.drawFrame(5 - timer, x, y, Dir, 33, g);
				}
				break;
			case 59:
			case 107:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, point.x, point.y, 0, 3, g);
				}
				break;
			case 60:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					fraImgEff.drawFrame(p.frame, p.x, p.y, 0, 3, g);
				}
				if (state == 2) {
					// State 2 keeps the sub sprite for frameCount ticks, any other state for 6
					// ticks.
					if (timer < fraImgSubEff.frameCount) {
						fraImgSubEff.drawFrame(
								(timer / frameDelay) % fraImgSubEff.frameCount,
								x, y, Dir, 3, g);
					}
				} else {
					if (timer < 6) {
						fraImgSubEff.drawFrame(
								(timer / frameDelay) % fraImgSubEff.frameCount,
								x, y, Dir, 3, g);
					}
				}
				break;
			case 62:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					int pointFrame = point.frame;
					// From four ticks before fRemove, each point's frame moves 3 on into the
					// following set.
					if (timer > fRemove - 4) {
						pointFrame += 3;
					}
					fraImgEff.drawFrame(pointFrame, point.x, point.y, Dir, 3, g);
				}
				break;
			case 63:
				drawIceCube(g);
				break;
			case 64:
				fraImgEff.drawFrame(timer / frameDelay, x, y, 0, 3, g);
				fraImgEff.drawFrame(timer / frameDelay, x, y, 2, 3, g);
				break;
			case 66:
			{
				int frameIndex = 0;
				if (timer < 2) {
					frameIndex = 1;
				} else if (timer > fRemove - 4) {
					frameIndex = 2 - (fRemove - timer) / 2;
				}
				fraImgEff.drawFrameNew(state * 3 + frameIndex, x, y, Dir, 3, g);
				break;
			}
			case 69:
			case 70:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					fraImgEff.drawFrame(
							p.frame,
							target.x, target.y + p.y, Dir, 33, g);
				}
				break;
			case 72:
				fraImgEff.drawFrame(CRes.abs(state), x, y, Dir, 3, g);
				break;
			case 73:
				g.setColor(0);
				g.drawLine(x, y, anchorX, anchorY);
				break;
			case 74:
				g.setColor(-1);
				g.drawLine(x, y, anchorX, anchorY);
				break;
			case 75:
			case 78:
			{
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (p.frame == 0) {
						fraImgSubEff.drawFrame(p.f % fraImgSubEff.frameCount, p.x, p.y, 0, 3, g);
					} else {
						fraImgSub2Eff.drawFrame(p.f % fraImgSub2Eff.frameCount, p.x, p.y, 0, 3, g);
					}
				}
				// Higher bonuses shorten the linger time: 10 / (1 + bonus/100). A bonus sum of 0
				// gives 10 and 25 gives 8. A result truncated to 0 is raised to 1.
				int anim = (int) (10.0 / (1.0 + (GameCanvas.hitBonus + GameCanvas.dodgeBonus) / 100.0));
				if (anim <= 0)
					anim = 1;
				if (timer < fRemove + anim) {
					// The main sprite alternates frames 0 and 1 every 2 ticks and stays anim ticks
					// past fRemove.
					fraImgEff.drawFrame((timer / 2) % 2, x, y, 0, 3, g);
				}
				break;
			}
			case 76:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (p.frame == 0) {
						fraImgEff.drawFrame(p.f % fraImgEff.frameCount, p.x, p.y, 0, 3, g);
					} else {
						fraImgSubEff.drawFrame(p.f % fraImgSubEff.frameCount, p.x, p.y, 0, 3, g);
					}
				}
				break;
			case 79:
				// blinks during the first frames
				if (timer <= 6 && timer % 2 != 0) {
					break;
				}
				fraImgEff.drawFrame(frame, x, y, 0, 3, g);
				break;
			case 82:
				// The sub cycle starts 3 frames in.
				fraImgSubEff.drawFrame((timer / frameDelay + 3) % fraImgSubEff.frameCount, x, y, Dir, 33, g);
				if (timer < 4) {
					fraImgEff.drawFrame((timer / frameDelay) % fraImgEff.frameCount, x, y, Dir, 33, g);
				}
				break;
			case 83:
				if (timer < 6) {
					// Centred on the target at half its hOne height. Points hang below the target
					// by their own y.
					fraImgSubEff.drawFrame(timer, target.x, target.y - target.hOne / 2, Dir, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					fraImgEff.drawFrame(p.frame, target.x, target.y + p.y, Dir, 33, g);
				}
				break;
			case 84:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					// Each point carries its own direction in dis.
					fraImgEff.drawFrame(point.frame, point.x, point.y, point.dis, 3, g);
				}
				break;
			case 85:
				for (int i = 0; i < points.size(); i++)
				{
					Line l = (Line) points.elementAt(i);
					if (l != null) {
						if (l.stage < 4) {
							fraImgEff.drawFrame(l.frame % fraImgEff.frameCount, l.x1 / 1000, l.y1 / 1000, 0, 3, g);
						} else if (l.stage < 8) {
							fraImgSubEff.drawFrame(l.frame % fraImgSubEff.frameCount, l.x1 / 1000, l.y1 / 1000, 0, 3, g);
						} else {
							int color = 0;
							if (i / 2 < colors.length) {
								color = colors[i / 2];
							}
							g.setColor(color);
							g.drawLine(l.x1 / 1000, l.y1 / 1000, l.x2 / 1000, l.y2 / 1000);
							if (l.thick) {
								g.drawLine(l.x1 / 1000 + 1, l.y1 / 1000, l.x2 / 1000 + 1, l.y2 / 1000);
							}
						}
					}
				}
				break;
			case 87:
				// Each state has 3 frames and this draws the last of them. State 1 gives frame 5.
				fraImgEff.drawFrame(state * 3 + 2, x / 100, y / 100, Dir, 3, g);
				break;
			case 88:
				if (timer < frames.length && fraImgEff.getImage() != null) {
					// Cuts the frame straight from the strip. With frameWidth 20 and entry 3, the
					// source x is 60. A null image draws nothing.
					g.drawRegion(fraImgEff.getImage(), this.frames[timer] * fraImgEff.frameWidth, 0, fraImgEff.frameWidth, fraImgEff.frameHeight, 0, x, y, 33);
				}
				break;
			case 91:
			case 92:
				if (timer < frames.length) {
					fraImgEff.drawFrame(frames[timer], x, y, Dir, 3, g);
				}
				break;
			case 93:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, point.x, point.y, 0, 3, g);
				}
				break;
			case 96:
				for (int i = 0; i < points.size(); i++) {
					Point_Focus pf = (Point_Focus) points.elementAt(i);
					// Every focus point shares one loop of frames 0..2, stepping every 3 ticks.
					fraImgEff.drawFrame(timer / 3 % 3, pf.x, pf.y, 0, 3, g);
				}
				break;
			case 97:
				// Odd ticks show the sub sprite and even ticks the main sprite.
				if (timer % 2 == 1) {
					fraImgSubEff.drawFrame(0, x, y, Dir, 33, g);
				} else {
					fraImgEff.drawFrame(0, x, y, Dir, 33, g);
				}
				break;
			case 98:
				if (timer < 12) {
					fraImgEff.drawFrameNew(timer / 3, x, y, 0, 33, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgSubEff.drawFrame(point.f % 5, point.x, point.y, 0, 3, g);
				}
				break;
			case 99:
				if (timer < 8) {
					fraImgSubEff.drawFrameNew(timer / 2, x, y, 0, 33, g);
					fraImgEff.drawFrame(timer / 2, x, y, 0, 33, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgSub2Eff.drawFrame(point.f % 5, point.x, point.y, 0, 3, g);
				}
				break;
			case 101:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					if (target != null) {
						fraImgEff.drawFrame(point.f, target.x + point.x, target.y + point.y, 0, 3, g);
					}
				}
				break;
			case 102:
				// Ticks 0 to 9 play main frames 0..4. Ticks 10 to 25 loop sub frames 0..2. After
				// that sub frames 3 and 4 alternate: timer 30 gives 3 + 1 = 4.
				if (timer < 10) {
					fraImgEff.drawFrame(timer / 2 % fraImgEff.frameCount, x, y, 0, 3, g);
				} else if (timer < 26) {
					fraImgSubEff.drawFrame(timer / 2 % 3, x, y, 0, 3, g);
				} else {
					fraImgSubEff.drawFrame(3 + timer / 2 % 2, x, y, 0, 3, g);
				}
				break;
			case 103:
				if (timer < frames.length && timer >= 0) {
					fraImgEff.drawFrame(frames[timer], x, y, Dir, 33, g);
				}
				break;
			case 104:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					// x is offset from the camera's cmx while y is not, so the points keep their
					// horizontal place on screen.
					fraImgEff.drawFrame(point.f, mGameCanvas.view.cmx + point.x, point.y, 0, 3, g);
				}
				break;
			case 105:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, mGameCanvas.view.cmx + point.x, point.y, 0, 3, g);
				}
				break;
			case 106:
				fraImgEff.drawFrame(timer / 2 % fraImgEff.frameCount, x, y, 0, 33, g);
				break;
			case 108:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					if (point.dis != 0) {
						// state << 2 gives 4 frames per state. A nonzero dis selects the sub
						// sprite.
						fraImgSubEff.drawFrameNew(point.frame + (state << 2), point.x, point.y, 0, 3, g);
					} else {
						fraImgEff.drawFrameNew(point.frame + (state << 2), point.x, point.y, 0, 3, g);
					}
				}
				break;
			case 109:
				// Uses anchor 0 where other types use 3 or 33.
				fraImgEff.drawFrame((timer / frameDelay) % fraImgEff.frameCount, x, y, Dir, 0, g);
				break;
			case 110:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					if (point.subType == 1) {
						// The sub sprite has 3 frames per state and the main sprite 4.
						fraImgSubEff.drawFrameNew(state * 3 + point.frame, point.x, point.y, 0, 3, g);
					} else {
						fraImgEff.drawFrameNew((state << 2) + point.frame, point.x, point.y, 0, 3, g);
					}
				}
				break;
			case 111:
				// Five copies are stacked upward one frameHeight apart, each with a random
				// direction on every paint.
				for (int i = 0; i < 5; i++) {
					fraImgEff.drawFrame(
							0,
							x,
							y - i * fraImgEff.frameHeight + 5,
							CRes.random(2) << 1, 33, g);
				}
				fraImgSub2Eff.drawFrame((timer / 2) % fraImgSub2Eff.frameCount, x, y + 9, 0, 33, g);

				for (int i = 0; i < points.size(); i++) {
					Point pf = (Point) points.elementAt(i);
					fraImgSubEff.drawFrameNew(pf.frame, this.x + pf.x, this.y + pf.y, Dir, 33, g);
				}
				break;
			case 112:
				if (state == 2) {
					fraImgEff.drawFrameNew(4 + frame, x, y, Dir, 36, g);
				} else {
					fraImgEff.drawFrameNew((state << 2) + frame, x, y, Dir, 3, g);
				}
				break;
			case 113:
				// Drawn from last to first, so earlier points end up on top.
				for (int i = points.size() - 1; i >= 0; i--) {
					Point p = (Point) points.elementAt(i);
					fraImgSubEff.drawFrameNew(p.frame * fraImgSubEff.framesPerRow + ((p.f / 3) % fraImgSubEff.framesPerRow), p.x / 1000, p.y / 1000, 0, 33, g);
				}
				// The main sprite plays once. With frameCount 5 its last frame shows at timer 14.
				if (timer / 3 < fraImgEff.frameCount) {
					fraImgEff.drawFrame(timer / 3, x, y, Dir, 33, g);
				}
				break;
			case 115:
				fraImgSubEff.drawFrame(0, x, y, 0, 33, g);
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, point.x, point.y, 0, 3, g);
				}
				break;
			case 116:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.f % fraImgEff.frameCount, point.x, point.y, 0, 3, g);
				}
				break;
			case 117:
				// Only timer fRemove-1 and fRemove draw frames 1 and 0. Every other tick draws
				// frame 0.
				if (timer > fRemove - 2 && timer <= fRemove) {
					fraImgEff.drawFrame(fRemove - timer, x, y, 0, 3, g);
				} else {
					fraImgEff.drawFrame(0, x, y, 0, 3, g);
				}
				break;
			case 119:
				for (int i = 0; i < points.size(); i++) {
					Point pf = (Point)points.elementAt(i);
					// pf.f indexes frames, and points past the end of the table are skipped.
					if (pf.f < frames.length) {
						fraImgEff.drawFrameNew(frames[pf.f], pf.x, pf.y, 0, 3, g);
					}
				}
				break;
			case 120:
				if (timer < 10) {
					fraImgEff.drawFrame(timer / 2, x, y, Dir, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (p.frame < 2) {
						fraImgSubEff.drawFrameNew(p.fSmall * fraImgSubEff.framesPerRow + (p.f / 2) % fraImgSubEff.framesPerRow, p.x, p.y, 0, 3, g);
					} else {
						fraImgSub2Eff.drawFrameNew(p.fSmall * fraImgSub2Eff.framesPerRow + (p.f / 2) % fraImgSub2Eff.framesPerRow, p.x, p.y, 0, 3, g);
					}
				}
				break;
			case 121:
				// flashes the whole screen with the colors held in frames
				frame = timer / 2;
				if (frame >= frames.length) {
					frame = frames.length - 1;
				}
				if (timer >= 10 && timer % 2 != 0) {
					break;
				}
				g.setColor(frames[frame]);
				g.fillRect(mGameCanvas.view.cmx, mGameCanvas.view.cmy, MotherCanvas.w, MotherCanvas.h);
				break;
			case 122:
				fraImgEff.drawFrameNew(timer / frameDelay, x, y, Dir, 3, g);
				break;
			case 123:
				fraImgEff.drawFrameNew(state * fraImgEff.framesPerRow + timer / frameDelay, x, y, Dir, 3, g);
				break;
			case 124:
				if (frames[timer] != 5) {
					fraImgEff.drawFrameNew(frames[timer], x, y, 0, 3, g);
				} else if (fraImgEff.getImage() != null) {
					g.drawRegion(fraImgEff.getImage(), 0, 0, 30, 21, 0, x - 15, y, 3);
					g.drawRegion(fraImgEff.getImage(), 19, 0, 30, 21, 0, x + 15, y, 3);
				}
				break;
			case 125:
			{
				int drawX = x;
				// Shakes on ticks 0 to 2 and 11 to 13. && binds tighter than ||.
				if (timer < 3 || timer > 10 && timer < 14) {
					drawX += CRes.randomSigned(3);
				}
				fraImgEff.drawFrameNew(frames[timer], drawX, y, 0, 33, g);
				break;
			}
			case 126:
				// Frames come in pairs. When effectPhase is neither 0 nor 3, the second of the
				// pair is drawn.
				if (effectPhase != 0 && effectPhase != 3) {
					fraImgEff.drawFrame((frame << 1) + 1, x / 100, y / 100, Dir, 3, g);
				} else {
					fraImgEff.drawFrame(frame << 1, x / 100, y / 100, Dir, 3, g);
				}
				if (frame == 1) {
					fraImgSubEff.drawFrame(frame / 2 % fraImgSubEff.frameCount, posX, posY, Dir, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point_Focus pf = (Point_Focus) points.elementAt(i);
					if (pf.kind == 0) {
						fraImgSubEff.drawFrame(pf.tick / 2 % fraImgSubEff.frameCount, pf.x, pf.y, Dir, 3, g);
					}
					if (pf.kind == 1) {
						fraImgSub2Eff.drawFrame(0, pf.x, pf.y, Dir, 3, g);
					}
				}
				break;
			case 127:
			{
				int drawY = y;
				// offsets lifts the sprite on each tick, and past the table there is no lift. When
				// state%10 is 4 to 9 but not 7, two frames alternate every 3 ticks: 15 animates,
				// 17 does not.
				if (timer < offsets.length) {
					drawY -= offsets[timer];
				}
				if (state % 10 > 3 && state % 10 != 7) {
					fraImgEff.drawFrameNew((frame << 1) + (timer / 3) % 2, x, drawY, 0, 3, g);
				} else {
					fraImgEff.drawFrameNew((frame << 1), x, drawY, 0, 3, g);
				}
				break;
			}
			case 128:
				fraImgEff.drawFrame(frame << 1, x / 100, y / 100, Dir, 3, g);
				break;
			case 130:
				if (target != null) {
					for (int i = 0; i < points.size(); i++) {
						Point point = (Point) points.elementAt(i);
						fraImgEff.drawFrameNew(point.frame, target.x + point.x, target.y + point.y, 0, 33, g);
					}
				}
				break;
			case 131:
				if (target != null) {
					fraImgEff.drawFrameNew(3 + timer / 2 % fraImgEff.framesPerRow, target.x, target.y + 4, 0, 33, g);
				}
				break;
			case 132:
				if (state == 1) {
					fraImgEff.drawFrameNew(state * fraImgEff.framesPerRow + CRes.random(3), x, y, 0, 3, g);
				} else {
					fraImgEff.drawFrameNew(state * fraImgEff.framesPerRow + (3 - timer), x, y, 0, 3, g);
				}
				break;
			case 133:
			{
				int frameIndex = 1;
				// Frame 0 shows on the first two ticks and from fRemove-2 on, frame 1 in between.
				// With fRemove 10, ticks 0, 1, 8, 9 and 10 show frame 0.
				if (timer < 2 || timer > fRemove - 3) {
					frameIndex = 0;
				}
				fraImgEff.drawFrame(frameIndex, x, y, 0, 3, g);
				break;
			}
			case 134:
				if (timer >= 2 && timer <= fRemove - 3) {
					fraImgEff.drawFrame(1, x, y, 0, 3, g);
					// Anchor 0 with a -38,-40 offset places the sub sprite's corner.
					fraImgSubEff.drawFrameNew(state * fraImgSubEff.framesPerRow + CRes.random(3), x - 38, y - 40, 0, 0, g);
				} else {
					fraImgEff.drawFrame(0, x, y, 0, 3, g);
				}
				break;
			case 136:
				// Each tick can layer several frames taken from frameGroups.
				if (timer < frameGroups.length) {
					for (int i = 0; i < frameGroups[timer].length; i++) {
						fraImgEff.drawFrameNew(frameGroups[timer][i], x, y, 0, 3, g);
					}
				}
				break;
			case 137:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame((point.f / 4) % fraImgEff.frameCount, point.x, point.y, Dir, 33, g);
				}
				break;
			case 138:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					// Each p.frame row holds 4 frames.
					fraImgEff.drawFrameNew((point.frame << 2) + point.f % fraImgEff.frameCount, point.x, point.y, Dir, 3, g);
				}
				break;
			case 139:
				// Negative entries in frames are gaps that draw nothing.
				if (frames[timer] >= 0) {
					fraImgEff.drawFrameNew(frames[timer], x, y, 0, 33, g);
				}
				break;
			case 140:
			case 167:
			{
				// starts at a random point so the drawing order changes each frame
				int random = CRes.random(2);
				for (int i = 0; i < points.size(); i++) {
					// An offset of 1 draws 1..n-1 and then 0, so each point appears once. This
					// holds only while the offset is 0 or 1.
					int index = i + random;
					if (index >= points.size()) index = 0;
					Point pf = (Point) points.elementAt(index);
					if (pf.frame == 1) {
						// Overwrites the shared frame field: fixed frame 3 after fRemove-2, random
						// before that. Type 140 draws only frame-1 points, and type 167 draws only
						// the others.
						if (timer > fRemove - 2) {
							frame = 3;
						} else {
							frame = CRes.random(3);
						}
						if (this.typeEffSkill == 140) {
							fraImgEff.drawFrameNew(frame, pf.x, pf.y, 0, 33, g);
						}
					} else {
						if (timer > fRemove - 2) {
							frame = 3;
						} else {
							frame = CRes.random(3);
						}
						int toaDoXFish = 0;
						int toaDoYFish = 0;
						if (this.typeEffSkill == 167) {
							// Moves 10 px toward Dir (+10 for 0, -10 for 2) and 10 px down.
							if (this.Dir == 0) {
								toaDoXFish = 10;
							} else if (this.Dir == 2) {
								toaDoXFish = -10;
							}
							toaDoYFish = 10;
						}
						fraImgSubEff.drawFrameNew(frame, pf.x + toaDoXFish, pf.y + toaDoYFish, 0, 33, g);
					}
				}
				break;
			}
			case 141:
				// Steps 2 and 3 draw normally, and steps 0 and 1 use the mirrored call.
				if (timer / frameDelay % 4 > 1) {
					fraImgEff.drawFrameNew(timer / frameDelay % 4, x, y, Dir, 33, g);
				} else {
					fraImgEff.drawFrameMirrored(timer / frameDelay % 4, x, y, Dir, 33, g);
				}
				break;
			case 142:
				if (timer < frames.length && fraImgEff.getImage() != null) {
					if (frames[timer] == 4) {
						// Entry 4 shows only the lower half. With height 21 the source starts at y
						// 11 and is 10 tall.
						g.drawRegion(
							fraImgEff.getImage(),
							frames[timer] * fraImgEff.frameWidth,
							fraImgEff.frameHeight - fraImgEff.frameHeight / 2,
							fraImgEff.frameWidth,
							fraImgEff.frameHeight / 2,
							0, x, y, 33);
					} else {
						g.drawRegion(fraImgEff.getImage(), frames[timer] * fraImgEff.frameWidth, 0, fraImgEff.frameWidth, fraImgEff.frameHeight, 0, x, y, 33);
					}
				}
				break;
			case 146:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					// Coordinates are in thousandths, and the points loop frames 3..5.
					fraImgEff.drawFrame(3 + (p.f % 3), p.x / 1000, p.y / 1000, Dir, 3, g);
				}
				break;
			case 147:
				drawSpecialEffect(g);
				break;
			case 148:
				fraImgEff.drawFrameNew(0, x, y, 0, 3, g);
				break;
			case 149:
				fraImgEff.drawFrameNew((timer / frameDelay) % fraImgEff.frameCount, x, y, Dir, 33, g);
				break;
			case 151:
				fraImgEff.drawFrameNew(state * fraImgEff.framesPerRow + (timer / frameDelay) % fraImgEff.framesPerRow, x, y, Dir, 3, g);
				break;
			case 152:
				// The modulo loops the table, and negative entries draw nothing.
				if (frames[timer % frames.length] >= 0) {
					fraImgEff.drawFrame(frames[timer % frames.length], x, y, Dir, 33, g);
				}
				break;
			case 153:
				fraImgEff.drawFrame(frame, x, y, 0, 33, g);
				fraImgSubEff.drawFrame(CRes.random(4), x, y - 4, 0, 33, g);
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					// Each point draws only when CRes.random(2) is 0, so the points flicker.
					if (CRes.random(2) == 0) {
						fraImgSub2Eff.drawFrameNew(CRes.random(4) + (point.frame << 2), point.x, point.y, Dir, 3, g);
					}
				}
				break;
			case 154:
				// closed outline through all points
				g.setColor(colors[timer % colors.length]);
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					Point next;
					if (i < points.size() - 1) {
						next = (Point) points.elementAt(i + 1);
					} else {
						next = (Point) points.elementAt(0);
					}
					g.drawLine(point.x, point.y, next.x, next.y);
				}
				break;
			case 155:
				g.setColor(colors[timer % colors.length]);
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrameNew(point.f % 9 + timer % fraImgEff.frameCount, point.x, point.y, 0, 3, g);
				}
				break;
			case 156:
				fraImgEff.drawFrame(GameCanvas.gameTick, x, y + posY, Dir, 33, g);
				break;
			case 157:
				// Before tick 10 frames 0..2 loop. After that it plays 3, 4, ... every 2 ticks.
				if (timer >= 10) {
					fraImgEff.drawFrameNew(3 + (timer - 10) / 2, x, y, Dir, 33, g);
				} else {
					fraImgEff.drawFrameNew((timer / 2) % 3, x, y, Dir, 33, g);
				}
				break;
			case 158:
				if (timer < 35) {
					fraImgSubEff.drawFrame(0, posX - am_duong * 3, posY + 12, Dir, 33, g);
				}
				fraImgEff.drawFrame((timer / 3) % fraImgEff.frameCount, x, y + 5, Dir, 33, g);
				// The extra sprite shows until tick 30 and rises 1 px every 8 ticks.
				if (timer < 30) {
					fraImgExtra.drawFrame(CRes.random(4), posX - am_duong * 13, posY + 6 - timer / 8, Dir, 3, g);
				}

				for (int i = 0; i < points.size(); i++) {
					Point pf = (Point) points.elementAt(i);
					if (CRes.random(2) == 0) {
						fraImgSub2Eff.drawFrameNew(CRes.random(4) + (pf.frame << 2), pf.x, pf.y, Dir, 3, g);
					}
				}
				break;
			case 160:
				for (int i = 0; i < points.size(); i++) {
					Point pf = (Point) points.elementAt(i);
					// Points with isRemove stay in the list but are not drawn.
					if (!pf.isRemove) {
						fraImgEff.drawFrameNew(state * fraImgEff.framesPerRow + pf.frame, pf.x, pf.y, pf.dis, 3, g);
					}
				}
				break;
			case 161:
				// The main frame shows until 20 - frameOffset, then groupCount ticks of
				// frameGroups[groupIndex]. With frameOffset 4 and groupCount 3, ticks 0 to 15 draw
				// the main frame and ticks 16 to 18 read entries 0 to 2.
				if (timer < 20 - frameOffset) {
					fraImgEff.drawFrameNew(state * fraImgEff.framesPerRow + frame, x, y, 0, 3, g);
				} else if (timer < 20 + groupCount - frameOffset) {
					fraImgSubEff.drawFrameNew(state * fraImgSubEff.framesPerRow
							+ frameGroups[groupIndex][timer - (20 - frameOffset)], x, y, 0, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrameNew(state * fraImgEff.framesPerRow + point.frame, point.x / 100, point.y / 100, 0, 3, g);
				}
				break;
			case 162:
				// The main sprite shows only for ticks 116 to 164.
				if (timer > 115 && timer < 165) {
					fraImgEff.drawFrame(timer / 3 % fraImgEff.framesPerRow, x / 100, y / 100, Dir, 3, g);
				}
				// The sub strip grows 15 px per tick from 30: timer 20 gives 30, timer 24 gives
				// 90, and from 25 on it stays 90.
				if (timer >= 20 && timer < 25) {
					if (fraImgSubEff.getImage() != null) {
						g.drawRegion(fraImgSubEff.getImage(), 0, 0, fraImgSubEff.frameWidth, 30 + (timer - 20) * 15, 0, posX, posY, 33);
					}
				} else if (timer >= 25) {
					g.drawRegion(fraImgSubEff.getImage(), 0, 0, fraImgSubEff.frameWidth, 90, 0, posX, posY, 33);
				}
				fraImgSub2Eff.drawFrame(timer / 3 % fraImgSub2Eff.framesPerRow, posX, posY + 5, Dir, 33, g);
				if (timer < 60) {
					fraImgExtra.drawFrame(0, x + CRes.randomSigned(2), y, Dir, 3, g);
				}
				break;
			case 163:
				fraImgEff.drawFrame(
						timer / 3 % fraImgEff.framesPerRow,
						posX, posY - 6, Dir, 33, g);
				break;
			case 164:
				break;
			case 165:
				// Follows objMainEff at half its hOne height.
				fraImgEff.drawFrame(fixedFrame, objMainEff.x, objMainEff.y - objMainEff.hOne / 2, 0, 3, g);
				break;
			case 166:
				break;
			case 168:
				if (timer < 10) {
					fraImgEff.drawFrame(timer / 2, x, y, Dir, 3, g);
				}
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (p.frame < 2) {
						fraImgSubEff.drawFrameNew(p.fSmall * fraImgSubEff.framesPerRow + (p.f / 2) % fraImgSubEff.framesPerRow, p.x, p.y, 0, 3, g);
					} else {
						fraImgSub2Eff.drawFrameNew(p.fSmall * fraImgSub2Eff.framesPerRow + (p.f / 2) % fraImgSub2Eff.framesPerRow, p.x, p.y, 0, 3, g);
					}
				}
				break;
			case 169:
				if (timer < 10) {
					fraImgEff.drawFrame(timer / 2, x, y, Dir, 3, g);
				}
				break;
			case 172:
				if (timer < 12)
					fraImgEff.drawFrameNew(timer / 3, x, y, 0, 33, g);

				// The sub sprite starts at tick 6 on frame 0 and advances every 2 ticks.
				if (timer > 5 && fraImgSubEff != null) {
					fraImgSubEff.drawFrame((timer - 6) / 2 % fraImgSubEff.frameCount, x, y + objMainEff.hOne / 2, 0, 33, g);
				}
				break;
			case 173:
				fraImgEff.drawFrame((timer / frameDelay) % fraImgEff.frameCount, x, y, Dir, 3, g);
				break;
			case 174:
				fraImgEff.drawFrame((timer / 2) % fraImgEff.frameCount, objMainEff.x, objMainEff.y, 0, 33, g);
				break;
			case 175:
				fraImgExtra.drawFrame(timer / 2 % fraImgExtra.frameCount, x, y + 73 + 10, CRes.random(2) << 1, 33, g);
				fraImgSub2Eff.drawFrame(0, x, y, CRes.random(2) << 1, 17, g);
				if (timer % 2 == 0) {
					fraImgSubEff.drawFrame(0, x, y + 12, Dir, 3, g);
				}
				fraImgEff.drawFrame(3, x, y, Dir, 3, g);
				break;
			case 176:
				fraImgEff.drawFrame(timer, x, y, Dir, 3, g);
				break;
			case 177:
				// blinks during the first frames
				if (timer <= 6 && timer % 2 != 0) {
					break;
				}
				fraImgEff.drawFrame(frame, x, y, 0, 3, g);
				break;
			case 178:
				if (timer > 15) {
					fraImgEff.drawFrame(timer % fraImgEff.frameCount, anchorX, anchorY - 50, 0, 3, g);
				}

				fraImgSub2Eff.drawFrame(0, anchorX, anchorY, 0, 3, g);
				fraImgSubEff.drawFrame(timer % fraImgSubEff.frameCount, x, y, 0, 3, g);
				break;
			case 179:
			{
				int drawY = y;
				if (timer < offsets.length) {
					drawY -= offsets[timer];
				}
				if (state % 10 > 3 && state % 10 != 7) {
					fraImgEff.drawFrameNew((frame << 1) + (timer / 3) % 2, x, drawY, 0, 3, g);
				} else {
					fraImgEff.drawFrameNew((frame << 1), x, drawY, 0, 3, g);
				}
				break;
			}
			case 180:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					// Each point gets the sub sprite only after tick 15.
					if (this.timer > 15) {
						fraImgSubEff.drawFrameNew(this.timer % fraImgSubEff.frameCount, p.x, p.y, Dir, 3, g);
					}
					fraImgEff.drawFrame((timer / frameDelay) % fraImgEff.frameCount, p.x, p.y, 0, 3, g);
				}
				break;
			case 181:
				fraImgEff.drawFrame((timer / frameDelay) % fraImgEff.frameCount, x, y, Dir, 33, g);
				break;
			case 182:
				for (int i = 0; i < points.size(); i++) {
					Point p = (Point) points.elementAt(i);
					if (p.f < frames.length) {
						fraImgEff.drawFrameNew(frames[p.f], p.x, p.y, Dir, 3, g);
					}
				}
				break;
			case 183:
				// State 0 draws one sprite. Any other state draws every point on its own counter.
				if (state == 0) {
					fraImgEff.drawFrame((timer / frameDelay) % fraImgEff.frameCount, x, y, Dir, 3, g);
				} else {
					for (int i = 0; i < points.size(); i++) {
						Point p = (Point) points.elementAt(i);
						fraImgEff.drawFrame((p.f / frameDelay) % fraImgEff.frameCount, p.x, p.y, Dir, 3, g);
					}
				}
				break;
			case 184:
				fraImgEff.drawFrame((timer / frameDelay) % fraImgEff.frameCount, x, y, 0, 33, g);
				break;
			case 185:
			{
				int frameIndex = timer;
				if (frameIndex > 2) {
					frameIndex = 2 + CRes.random(2);
				}
				fraImgEff.drawFrame(frameIndex, x, y, Dir, 3, g);
				break;
			}
			// Draws the same as 59 and 107.
			case 559:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					fraImgEff.drawFrame(point.frame, point.x, point.y, 0, 3, g);
				}
				break;
			// Draws the same as 63.
			case 563:
				drawIceCube(g);
				break;
			// Draws the same as 66.
			case 566:
			{
				int frameIndex = 0;
				if (timer < 2) {
					frameIndex = 1;
				} else if (timer > fRemove - 4) {
					frameIndex = 2 - (fRemove - timer) / 2;
				}
				fraImgEff.drawFrameNew(state * 3 + frameIndex, x, y, Dir, 3, g);
				break;
			}
			// Draws the same as 108.
			case 608:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					if (point.dis != 0) {
						fraImgSubEff.drawFrameNew(point.frame + (state << 2), point.x, point.y, 0, 3, g);
					} else {
						fraImgEff.drawFrameNew(point.frame + (state << 2), point.x, point.y, 0, 3, g);
					}
				}
				break;
			// Draws the same as 110.
			case 610:
				for (int i = 0; i < points.size(); i++) {
					Point point = (Point) points.elementAt(i);
					if (point.subType == 1) {
						fraImgSubEff.drawFrameNew(state * 3 + point.frame, point.x, point.y, 0, 3, g);
					} else {
						fraImgEff.drawFrameNew((state << 2) + point.frame, point.x, point.y, 0, 3, g);
					}
				}
				break;
			// Draws the same as 112.
			case 612:
				if (state == 2) {
					fraImgEff.drawFrameNew(4 + frame, x, y, Dir, 36, g);
				} else {
					fraImgEff.drawFrameNew((state << 2) + frame, x, y, Dir, 3, g);
				}
				break;
			// Draws the same as 113.
			case 613:
				for (int i = points.size() - 1; i >= 0; i--) {
					Point p = (Point) points.elementAt(i);
					fraImgSubEff.drawFrameNew(p.frame * fraImgSubEff.framesPerRow + ((p.f / 3) % fraImgSubEff.framesPerRow), p.x / 1000, p.y / 1000, 0, 33, g);
				}
				if (timer / 3 < fraImgEff.frameCount) {
					fraImgEff.drawFrame(timer / 3, x, y, Dir, 33, g);
				}
				break;
			// Draws the same as 133.
			case 633:
			{
				int frameIndex = 1;
				if (timer < 2 || timer > fRemove - 3) {
					frameIndex = 0;
				}
				fraImgEff.drawFrame(frameIndex, x, y, 0, 3, g);
				break;
			}
			// Draws the same as 134.
			case 634:
				if (timer >= 2 && timer <= fRemove - 3) {
					fraImgEff.drawFrame(1, x, y, 0, 3, g);
					fraImgSubEff.drawFrameNew(state * fraImgSubEff.framesPerRow + CRes.random(3), x - 38, y - 40, 0, 0, g);
				} else {
					fraImgEff.drawFrame(0, x, y, 0, 3, g);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			new StringBuffer("loi End typeeff=").append(typeEffSkill).append("   , error: ").append(e.getMessage());
			e.printStackTrace();
		}
	}

}
