/**
 * Skill effect variants. Each init method sets the images, lifetime (fRemove) and start position
 * for one kind of skill, and each update method runs per tick until removeEff().
 */
public final class Effect_Skill extends MainEffect {

	private int side;
	private int nextObjIndex;
	private int lastFireX;
	private int lastFireY;
	private int[][] offsets;
	private boolean hasSound;
	private MainObject objBeFireMain;
	private MyVector VecEff;
	private int x1000;
	private int y1000;
	private int[] angles;
	private int scale;

	private void initRisingSparks() {
		fRemove = 40;
		fraImgEff = new FrameImage(179, 54, 25);
		// VecEff must already exist. It gets five points starting up to 30 above, each with a
		// random rising speed between 3 and 8 and a random start frame.
		for (int i = 0; i < 5; i++) {
			Point pSmall = new Point();
			pSmall.y = -CRes.random(30);
			pSmall.vy = CRes.randomRange(3, 8);
			pSmall.frame = CRes.random(3);
			VecEff.addElement(pSmall);
		}
	}

	private void initCountdownEffect() {
		gravity = 4;
		riseFrames = 6;

		// value is the total rise over riseFrames frames, -(1+2+...+6)*4 = -84.
		int value = 0;
		for (int i = 1; i <= riseFrames; i++) {
			value = value - i * gravity;
		}

		fraImgEff = new FrameImage(83, 14, 14);
		fraImgSubEff = new FrameImage(51, 9, 9);
		fraImgSub2Eff = new FrameImage(52, 5, 5);

		x = objFireMain.x;
		y = objFireMain.y - objFireMain.hOne / 2;

		x1000 = x * 1000;
		y1000 = y;

		// For example, a target 16 above the start (toY - y = -16) gives height = -84 + 16 = -68.
		// The loop then reaches +16 at i = 6, so frame = 5 + 6 = 11.
		int height = value - (toY - y);

		// extra frames until the arc falls back down to the target's height
		int frame = riseFrames - 1;
		// frame is never below riseFrames - 1 = 5, so the division below cannot be by zero. If
		// height stays negative for all 59 steps, frame stays 5.
		if (height < 0) {
			for (int i = 1; i < 60; i++) {
				height += i * gravity;
				if (height >= 0) {
					frame += i;
					break;
				}
			}
		}

		vy = -(gravity * riseFrames);
		// Horizontal speed is kept times 1000 so the integer division by frame keeps its fraction.
		vx1000 = (toX - x) * 1000 / frame;
		fRemove = frame;
	}

	private void initFireBurst() {
		fraImgEff = new FrameImage(165, 27, 50);
		fraImgSubEff = new FrameImage(167, 78, 22);
		fraImgSub2Eff = new FrameImage(166, 50, 60);

		fRemove = 36;
		vMax = 12;

		if (hasSound) {
			float volume = mSound.volumeSound;
			mSound.play();
		}

		GameScreen.addEffectTimed((short)30, 0, x, y, 500, Dir, objMainEff);

		int x_ = -15;
		// x1000 and y1000 hold pixel coordinates here. They use x before the x_ shift below, and
		// the timed effect above also uses the unshifted x and y.
		x1000 = x + 15;
		y1000 = objFireMain.y - 22;
		if (Dir == 2) {
			x_ = 15;
			x1000 = x - 63;
		}

		x = x + x_;
		y = y - 5;
	}

	private void initFireBurstShort() {
		fraImgEff = new FrameImage(165, 27, 50);
		fRemove = 30;

		if (hasSound) {
			float volume = mSound.volumeSound;
			mSound.play();
		}

		GameScreen.addEffectTimed((short)30, 0, x, y, 400, Dir, objMainEff);

		int x_ = -15;
		if (Dir == 2) {
			x_ = 15;
		}

		x = x + x_;
		y = y - 5;
	}

	private void initMoveEffect() {
		fraImgEff = new FrameImage(188, 9, 16);
		vMax = 12;
		// Height uses the caster's y but the target's hOne, so objBeFireMain must be non-null.
		y = objFireMain.y - objBeFireMain.hOne / 2;

		if (Dir == 0) {
			x = x - 15;
		} else {
			x = x + 15;
		}

		placeFocus(toX - x, toY - y, null);
	}

	private void initDualEffect() {
		vMax = 12;
		fRemove = 34;

		GameScreen.addEffectTimed((short)30, 0, x + am_duong * 25, y - 5, 400, Dir, objMainEff);

		fraImgEff = new FrameImage(185, 55, 25);
		// Type 225 also replaces fRemove and the main image. fraImgSub2Eff below is set for every
		// type.
		if (typeEffSkill == 193) {
			fraImgSubEff = new FrameImage(285, 111, 90);
			mframe = new int[] {0, 1, 2, 1};
		} else if (typeEffSkill == 225) {
			fRemove = 40;
			fraImgEff = new FrameImage(333, 55, 25);
			fraImgSubEff = new FrameImage(332, 111, 90);
			mframe = new int[] {0, 1, 2, 1};
		} else if (typeEffSkill == 302) {
			fraImgEff = new FrameImage(419, 2);
			fraImgSubEff = new FrameImage(404, 3);
			mframe = new int[] {0, 1, 2, 1};
			fraImgSub3Eff = new FrameImage(405, 3);
			// fromX is -50 * am_duong. For example, am_duong 1 puts the linked focus 50 to the
			// left.
			int tXTo = x - 50 * am_duong;
			int fromX = tXTo - x;
			VecEff.addElement(placeLinkedFocus(fromX, 0, new Point_Focus(), x, y, tXTo, y));
		} else {
			fraImgSubEff = new FrameImage(184, 111, 70, 79, 50);
			mframe = new int[] {0, 1};
		}

		fraImgSub2Eff = new FrameImage(251, 52, 21);
	}

	private void initTwinHit() {
		vMax = 12;
		fRemove = 34;

		GameScreen.addEffectTimed((short)30, 0, x + am_duong * 25, y - 5, 400, Dir, objMainEff);

		fraImgEff = new FrameImage(419, 2);
		fraImgSubEff = new FrameImage(404, 3);
		fraImgSub2Eff = new FrameImage(251, 52, 21);
		fraImgSub3Eff = new FrameImage(405, 3);

		mframe = new int[] {0, 1, 2, 1};

		int tXTo = x - 50 * am_duong;
		int fromX = tXTo - x;
		VecEff.addElement(placeLinkedFocus(fromX, 0, new Point_Focus(), x, y, tXTo, y));
	}

	private void initFocusA() {
		fraImgEff = new FrameImage(53, 9, 9);
		fraImgSubEff = new FrameImage(183, 20, 54);
		vMax = 24;
		fRemove = 25;

		y = y - 6;
		if (Dir == 0) {
			x = x - 30;
		} else {
			x = x + 30;
		}

		// placeFocus returns the point it fills. type 1 is set on that returned point before it is
		// queued.
		Point_Focus pFCacu = new Point_Focus();
		pFCacu = placeFocus(toX - x, toY - y, pFCacu);
		pFCacu.type = 1;

		GameScreen.addEffectEnd(1, 0, x, y, Dir, objMainEff);

		VecEff.addElement(pFCacu);
		// The caster position at fire time is remembered in lastFireX and lastFireY.
		lastFireX = objFireMain.x;
		lastFireY = objFireMain.y;
	}

	private void initFocusB() {
		fraImgEff = new FrameImage(53, 9, 9);
		fraImgSubEff = new FrameImage(183, 20, 54);
		vMax = 24;
		// Same as initFocusA except for the shorter lifetime.
		fRemove = 16;

		y = y - 6;
		if (Dir == 0) {
			x = x - 30;
		} else {
			x = x + 30;
		}

		Point_Focus pFCacu = new Point_Focus();
		pFCacu = placeFocus(toX - x, toY - y, pFCacu);
		pFCacu.type = 1;

		GameScreen.addEffectEnd(1, 0, x, y, Dir, objMainEff);

		VecEff.addElement(pFCacu);
		lastFireX = objFireMain.x;
		lastFireY = objFireMain.y;
	}

	private void initFlameA() {
		y = objFireMain.y;
		fraImgEff = new FrameImage(183, 20, 54);
		fRemove = 44;

		GameScreen.addEffectTimed((short)30, 0, x, y - objFireMain.hOne / 2, 300, Dir, objMainEff);
	}

	private void initFlameB() {
		y = objFireMain.y;
		fraImgEff = new FrameImage(183, 20, 54);
		fRemove = 24;
	}

	private void initFlameC() {
		fraImgEff = new FrameImage(183, 20, 54);
		if (typeEffSkill == 177) {
			fraImgEff = new FrameImage(265, 20, 54);
		}

		fRemove = 50;
		GameScreen.addEffectTimed((short)30, 0, x, y, 300, Dir, objMainEff);
	}

	private void initFlameD() {
		fraImgEff = new FrameImage(183, 20, 54);
		fRemove = 16;
	}

	// 1: the caster, 2: the target, 3: either of them is missing or removed
	private boolean isTargetGone(int which) {
		if (which == 1 && (objFireMain == null || objFireMain.isRemoved())) {
			return true;
		}
		if (which == 2 && (objBeFireMain == null || objBeFireMain.isRemoved())) {
			return true;
		}
		return which == 3
				&& (objFireMain == null || objFireMain.isRemoved() || objBeFireMain == null || objBeFireMain.isRemoved());
	}

	private void initBurstSuper() {
		playSoundForState();

		// Types 259 to 261 select image variants 1 to 3. All other types use the plain
		// constructors, and only 228 gets the sub-images.
		if (typeEffSkill == 259 || typeEffSkill == 260 || typeEffSkill == 261) {
			if (typeEffSkill == 259) {
				frameSuper = 1;
			} else if (typeEffSkill == 260) {
				frameSuper = 2;
			} else if (typeEffSkill == 261) {
				frameSuper = 3;
			}

			fraImgSubEff = new FrameImage(336, 74, 30, (byte) 3, frameSuper);
			fraImgSub2Eff = new FrameImage(78, 22, 28, (byte) 5, frameSuper);
			fraImgEff = new FrameImage(7, 34, 64, (byte) 2, frameSuper);
		} else {
			fraImgEff = new FrameImage(7, 34, 64, 2);
			if (typeEffSkill == 228) {
				fraImgSubEff = new FrameImage(336, 74, 30, 3);
				fraImgSub2Eff = new FrameImage(78, 22, 28, 5);
			}
		}

		fRemove = 30;

		GameScreen.addEffectTimed((short)30, 0, x, y, 250, Dir, objMainEff);

		// toY is re-read from the target, so objBeFireMain must be non-null here.
		toY = objBeFireMain.y;
	}

	private void initSuperSkill() {
		playSoundForState();
		frameSuper = 0;

		if (typeEffSkill == 262) {
			frameSuper = 1;
		} else if (typeEffSkill == 263) {
			frameSuper = 2;
		} else if (typeEffSkill == 264) {
			frameSuper = 3;
		}

		fraImgEff = new FrameImage(32, 45, 45, (byte) 5, frameSuper);
		fraImgSubEff = new FrameImage(78, 22, 28, (byte) 5, frameSuper);
		fraImgSub2Eff = new FrameImage(224, 22, 28, (byte) 5, frameSuper);
		fraImgSub3Eff = new FrameImage(38, 50, 80, (byte) 3, frameSuper);

		fRemove = 30;
		vMax = 12;
		y = objFireMain.y;

		GameScreen.addEffectTimed((short)30, 0, x, y - objFireMain.hOne / 2, 1200, Dir, objMainEff);
	}

	// places end effects on an ellipse around the first target
	private void spawnCircleEffects() {
		// vecObjsBeFire must hold at least one entry, or elementAt(0) throws. If the object is not
		// found, x and y keep their previous values as the centre.
		Object_Effect_Skill oES = (Object_Effect_Skill)vecObjsBeFire.elementAt(0);
		if (oES != null) {
			MainObject obj = MainObject.get_Object(oES.ID, oES.tem);
			if (obj != null) {
				x = obj.x;
				y = obj.y;
			}
		}

		for (int i = 0; i < angles.length; i++) {
			// The factor 2 on the cosine term makes the horizontal radius twice the vertical one.
			GameScreen.addEffectEnd(166, 0, 2 * CRes.cos(angles[i]) * scale / 1024 + x,
					CRes.sin(angles[i]) * scale / 1024 + y, Dir, objMainEff);
		}
	}

	private void initGlowSpin() {
		playSoundForState();
		fraImgEff = new FrameImage(37, 31, 74);
		fraImgSub2Eff = new FrameImage(40, 63, 20);
		fraImgSub3Eff = new FrameImage(41, 40, 40);
		y = objFireMain.y;

		GameScreen.addEffectTimed((short)30, 0, x, y - objFireMain.hOne / 2, 1200, Dir, objMainEff);

		mframe = new int[] {
			-1, -1, -1, -1,
			0, 0, 0, 0,
			1, 1, 1, 1,
			2, 2, 2, 2,
			3, 3, 3, 3, 3,
			3, 3, 3, 3, 3,
			3, 3, 3, 3,
			3, 2, 2, 2, 2,
			1, 1, 1,
			0, 0, 0
		};
		fRemove = 30;
	}

	private void initTriWave() {
		playSoundForState();
		fraImgEff = new FrameImage(5, 80, 50);
		fraImgSub3Eff = new FrameImage(41, 40, 40);
		fraImgSubEff = new FrameImage(43, 84, 110);

		offsets = new int[3][];
		offsets[0] = new int[2];
		offsets[1] = new int[2];
		offsets[2] = new int[2];

		offsets[0][0] = -40;
		// The first and third anchors follow the caster's yOffset, while the second is fixed at
		// -67.
		offsets[0][1] = -35 + objFireMain.yOffset;
		offsets[1][0] = 20;
		offsets[1][1] = -67;
		offsets[2][0] = 47;
		offsets[2][1] = -50 + objFireMain.yOffset;

		fRemove = 30;
		vMax = 10;

		y = objFireMain.y;

		GameScreen.addEffectTimed((short)30, 0, x, y - objFireMain.hOne / 2, 1200, Dir, objMainEff);
	}

	private void initSlashA() {
		playSoundForState();
		fraImgEff = new FrameImage(58, 40, 27);
		fraImgSubEff = new FrameImage(57, 42, 50, 32, 38);
		fraImgSub2Eff = new FrameImage(61, 24, 30);
		if (typeEffSkill == 232) {
			fraImgSub3Eff = new FrameImage(85, 34, 34, 28, 28);
		}

		fRemove = 30;
		vMax = 12;
	}

	private void initSlashB() {
		playSoundForState();
		fraImgEff = new FrameImage(64, 50, 45);
		fraImgSubEff = new FrameImage(63, 71, 60, 50, 40);
		fraImgSub2Eff = new FrameImage(65, 59, 65);
		fraImgSub3Eff = new FrameImage(61, 24, 30);
		if (typeEffSkill == 234) {
			fraImgSub4Eff = new FrameImage(85, 34, 34, 28, 28);
		}

		fRemove = 30;
		vMax = 26;
	}

	private void initSlashC() {
		fraImgEff = new FrameImage(64, 50, 45);
		fraImgSubEff = new FrameImage(63, 71, 60, 51, 43);
		fraImgSub2Eff = new FrameImage(86, 32, 79);
		fraImgSub3Eff = new FrameImage(61, 24, 30);

		GameScreen.addEffectTimed((short)30, 0, x, y, 100, Dir, objMainEff);

		fRemove = 20;
		vMax = 26;
	}

	private void initSlashD() {
		fraImgEff = new FrameImage(86, 32, 79);
		fraImgSubEff = new FrameImage(87, 35, 35, 28, 28);

		GameScreen.addEffectTimed((short)30, 0, x, y, 100, Dir, objMainEff);

		// Frame 6 is used when Dir is 2, otherwise frame 5.
		frame = 5;

		if (Dir == 2) {
			frame = 6;
		}

		fRemove = 20;
		vMax = 14;
	}

	private void initWaitShort() {
		fRemove = 6;
	}

	private void initFrameA() {
		fraImgEff = new FrameImage(212, 33, 24);
		fRemove = 24;
	}

	private void initWindA() {
		fraImgEff = new FrameImage(211, 35, 22);
		fraImgSubEff = new FrameImage(32, 45, 45, 34, 34);
		fraImgSub2Eff = new FrameImage(160, 9, 14);
		fRemove = 20;
		vMax = 16;
	}

	private void initWindB() {
		fraImgEff = new FrameImage(211, 35, 22);

		GameScreen.addEffectTimed((short)30, 0, x, y, 300, Dir, objMainEff);

		fRemove = 20;
		vMax = 16;
	}

	private void initDropA() {
		fraImgEff = new FrameImage(20, 10, 10);

		if (Dir == 0) {
			x = x - 25;
			// dashSpeedX is applied to the caster each tick by updateFinish.
			dashSpeedX = -48;
		} else {
			x = x + 25;
			dashSpeedX = 48;
		}

		y = y + 7;
		// x1000 holds the pixel x after the shift above.
		x1000 = x;
		fRemove = 20;
	}

	private void initDropB() {
		fraImgEff = new FrameImage(20, 10, 10);

		if (Dir == 0) {
			x = x - 5;
		} else {
			x = x + 5;
		}

		y = y + 7;
		fRemove = 25;
		vMax = 14;
	}

	private void initKick() {
		fraImgEff = new FrameImage(209, 32, 46);

		if (Dir == 0) {
			x = x - 10;
		} else {
			x = x + 10;
		}

		y = y - 5;
		frameStep = 2;
		stepY = -3;
		fRemove = 4;
	}

	private void initBeamHit() {
		levelPaint = -1;
		fraImgEff = new FrameImage(208, 50, 57);
		fraImgSubEff = new FrameImage(144, 37, 55);
		vMax = 14;
		y = objFireMain.y;
		toY = objBeFireMain.y;

		if (objFireMain.attachedEffect != null) {
			objFireMain.attachedEffect.state = 1;
		}

		placeFocus(toX - x, toY - y, null);
	}

	private void initJump() {
		fraImgEff = new FrameImage(207, 14, 14);
		vMax = 14;

		if (Dir == 0) {
			x = x - 5;
		} else {
			x = x + 5;
		}

		y = y - 20;

		// Random ±6 spread on the landing x. When the target is gone, the existing toY is kept,
		// and the +14 applies either way.
		if (CRes.random(2) == 0) {
			side = 0;
			toX = toX + 6;
		} else {
			side = 1;
			toX = toX - 6;
		}

		if (!isTargetGone(2)) {
			toY = objBeFireMain.y - objBeFireMain.hOne / 2;
		}

		toY = toY + 14;
		placeFocus(toX - x, toY - y, null);
	}

	private void initAimShot() {
		fraImgEff = new FrameImage(205, 20, 20);
		fraImgSubEff = new FrameImage(206, 20, 20);
		vMax = 18;

		if (Dir == 0) {
			x = x - 10;
		} else {
			x = x + 10;
		}

		y = y - 10;

		int deltaX = toX - x;
		int deltaY = toY - y;
		// The angle comes from the same deltas passed to placeFocus and selects the image frame.
		int angle = CRes.angle(deltaX, deltaY);

		placeFocus(deltaX, deltaY, null);
		frame = frameForAngle(angle);
	}

	private void initDirectHit() {
		// Dir is taken from the caster before any Dir-based offset below reads it.
		Dir = (byte)objFireMain.attackDir;

		if (typeEffSkill == 185 || typeEffSkill == 217) {
			fraImgEff = new FrameImage(280, 50, 74, 2);
		} else {
			fraImgEff = new FrameImage(165, 27, 50);
		}

		fraImgSubEff = new FrameImage(167, 78, 22);
		fraImgSub2Eff = new FrameImage(16, 55, 55);
		fraImgSub3Eff = new FrameImage(17, 55, 55);
		fraImgSub4Eff = new FrameImage(8, 40, 47, 40, 47);

		fRemove = 30;
		vMax = 12;

		// Type 283 overrides the images chosen above, so this must stay after them.
		if (typeEffSkill == 283) {
			fraImgEff = new FrameImage(421, 50, 74, 2);
			fraImgSub2Eff = new FrameImage(409, 4);
		}

		int x_ = -15;
		lastFireX = objFireMain.x;
		lastFireY = objFireMain.y;

		// x1000 and y1000 hold plain pixel positions here, taken before x is shifted by x_.
		x1000 = x - 5;
		y1000 = objFireMain.y - 22;

		// The caster's jump height is reset to 0 when this skill starts.
		objFireMain.jumpHeight = 0;

		if (Dir == 2) {
			x_ = 15;
			x1000 = x - 73;
		}

		x = x + x_;
		y = y - 5;
	}

	private void update_Zoro_S3_L7() {
		Dir = (byte)objFireMain.attackDir;
		fraImgEff = new FrameImage(440, 12);
		fraImgSubEff = new FrameImage(442, 14);
		fraImgSub2Eff = new FrameImage(445, 9);
		fraImgSub3Eff = new FrameImage(17, 55, 55);
		fraImgSub4Eff = new FrameImage(8, 40, 47, 40, 47);
		fRemove = 30;
		vMax = 12;
		frameStep = 2;

		int x_ = -15;
		lastFireX = objFireMain.x;
		lastFireY = objFireMain.y;

		x1000 = x - 5;
		y1000 = objFireMain.y - 22;

		objFireMain.jumpHeight = 0;

		if (Dir == 2) {
			x_ = 15;
			x1000 = x - 73;
		}

		x = x + x_;
		y = y - 5;
	}

	private void initTimedHit() {
		fRemove = 24;
		vMax = 12;
		fraImgEff = new FrameImage(8, 40, 47, 40, 47);
	}

	private void updateFrameEffects() {
		// Starts one target every third tick. nextObjIndex advances even for null entries, so each
		// entry is tried once.
		if (objBeFireMain != null && timeCount % 3 == 0 && nextObjIndex < vecObjsBeFire.size()) {
			Object_Effect_Skill oES = (Object_Effect_Skill)vecObjsBeFire.elementAt(nextObjIndex);
			nextObjIndex++;

			if (oES != null) {
				MainObject obj = MainObject.get_Object(oES.ID, oES.tem);
				if (obj != null) {
					int byte1 = 0;
					// byte1 = 2 marks a target to the right of the caster.
					if (objFireMain.x < obj.x) {
						byte1 = 2;
					}

					// (hOne / 3 << 1) is 2 * (hOne / 3), because / binds tighter than <<. For
					// example, hOne 60 gives 40.
					int p_Y = objFireMain.y - objFireMain.jumpHeight - (objFireMain.hOne / 3 << 1) + 10;
					int p_X = 12;
					if (Dir == 0) {
						p_X = -12;
					}

					p_X = objFireMain.x + p_X;

					int typeEff = 0;
					if (typeEffSkill == 37) {
						typeEff = 2;
					}

					GameScreen.addEffectEnd_ObjTo((short)13, typeEff, p_X, p_Y, obj.ID, obj.typeObject, (byte)byte1, objMainEff);
				}
			}
		}

		// After fRemove no new points are added, but the effect is removed only once the remaining
		// points have expired.
		if (timeCount >= fRemove) {
			if (VecEff.size() == 0) {
				removeEff();
			}
		} else if (typeEffSkill == 37) {
			if (timeCount % 2 == 0) {
				Point p_b = new Point(x + CRes.randomSigned(15), y + CRes.randomSigned(20));
				VecEff.addElement(p_b);
			}
		}

		for (int i = 0; i < VecEff.size(); i++) {
			Point pE_T = (Point)VecEff.elementAt(i);
			// Each point lives 3 ticks. i is decremented after removal so the element that shifts
			// into slot i is not skipped.
			if (++pE_T.f >= 3) {
				VecEff.removeElement(pE_T);
				i--;
			}
		}
	}

	private void updateHitFrames() {
		// Sound and start flash run only on the first tick. The targeted effect at tick 8 applies
		// only to types 47 and 48 and needs a live target.
		if (timeCount == 1) {
			if (hasSound) {
				float volume = mSound.volumeSound;
				mSound.play();
			}

			int offsetX = 15;
			if (Dir == 0) {
				offsetX = -15;
			}

			GameScreen.addEffectTimed((short)30, 0, x + offsetX, y - objFireMain.hOne / 2, 300, Dir, objMainEff);
		}

		if (timeCount == 8 && objFireMain != null) {
			int offsetX = 27;
			if (Dir == 0) {
				offsetX = -27;
			}

			if (typeEffSkill == 47 || typeEffSkill == 48) {
				int subType = 0;
				if (typeEffSkill == 48) {
					subType = 1;
				}

				if (!isTargetGone(2)) {
					GameScreen.addEffectEnd_ObjTo((short)37, subType, x + offsetX, y - objFireMain.hOne / 2, objBeFireMain.ID, objBeFireMain.typeObject, Dir, objMainEff);
				}
			}
		}

		if (timeCount >= fRemove) {
			// Clearing currentSkill before removal releases the caster from this skill.
			objFireMain.currentSkill = 0;
			removeEff();
		}
	}

	private void updateFinish() {
		// The dash is reasserted every tick while the caster exists, and reset to idle only when
		// the effect ends.
		if (!isTargetGone(1)) {
			objFireMain.isDashing = true;
			objFireMain.Action = 2;
			objFireMain.dashSpeed = dashSpeedX;
		}

		if (timeCount >= fRemove) {
			if (!isTargetGone(1)) {
				objFireMain.isDashing = false;
				objFireMain.Action = 0;
			}

			// The offset sign is the reverse of the Dir offsets in the init methods: +20 when Dir
			// is 0.
			int x_ = -20;
			if (Dir == 0) {
				x_ = 20;
			}

			GameScreen.addEffectEnd(86, 0, x + x_, y, Dir, objMainEff);
			GameScreen.addEffectEnd(9, 0, toX, toY + 25, Dir, objMainEff);

			removeEff();
		}
	}
}
