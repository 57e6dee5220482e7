// Set-up routines for the launch and movement of several skill effects.
public final class Effect_Skill extends MainEffect {

	private int variant;
	private int savedRemove;
	private FrameImage[] partImages;
	private boolean playSound;
	private MainObject objBeFireMain;
	private MyVector VecEff;
	private int[] trailOffsets;
	private short[] trailFrames;
	private int x1000;
	private int y1000;
	private int tickCounter;
	private int followTimer;
	private int particleCount;
	private int lastLevel;
	private int[] hitOffsets;
	private int lastAngle;
	private int delayFrames;
	private int lastWidth;
	private int burstCount;
	private int burstStep;
	private Point_Focus focusPoint;
	private Point_Focus focusPointAlt;
	private int burstLimit;
	private int swarmCount;
	private int spreadAngle;

	private void initFlameShot() {
		fRemove = 60;
		switch (variant) {
		case 0:
			fraImgEff = new FrameImage(0, 14, 14);
			break;
		}
		vMax = 8000;
		moveType = 2;

		if (objFireMain != null) {
			// Dir 0, 1, 2 and 3 map to 180, 270, 0 and 90 degrees; any other Dir leaves angle at
			// its previous value.
			switch (objFireMain.Dir) {
			case 0:
				angle = 180;
				break;
			case 1:
				angle = 270;
				break;
			case 2:
				angle = 0;
				break;
			case 3:
				angle = 90;
				break;
			}
		} else
			angle = 0;

		scale = 4096;
		velX = 0;
		velY = 0;
		spin = 0;

		// Shifting right by 10 divides by 1024, so with scale 4096 dirX and dirY are four times
		// the CRes cosine and sine of angle.
		dirX = CRes.cos(angle) * scale >> 10;
		dirY = CRes.sin(angle) * scale >> 10;
	}

	private void initSpinningFire() {
		y -= 6;
		if (Dir == 0)
			x -= 30;
		else
			x += 30;
		fRemove = 20;
		vMax = 10;
		moveType = 2;
		fraImgEff = new FrameImage(111, 40, 30, 40, 30);
		GameScreen.addEffect((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2 - 3, 300, Dir, objMainEff);
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initDoubleFire() {
		y -= 6;
		x += 30 * am_duong;
		fRemove = 20;
		vMax = 10;
		moveType = 2;
		fraImgEff = new FrameImage(418, 6);
		GameScreen.addEffect((short) 53, 0, x, objFireMain.y - objFireMain.hOne / 2 - 3, 300, Dir, objMainEff);
		GameScreen.addEffect((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2 - 3, 300, Dir, objMainEff);
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initDoubleFireWithSub() {
		y -= 6;
		x += 30 * am_duong;
		fRemove = 20;
		vMax = 10;
		moveType = 2;
		fraImgEff = new FrameImage(418, 6);
		fraImgSubEff = new FrameImage(456, 10);
		GameScreen.addEffect((short) 53, 0, x, objFireMain.y - objFireMain.hOne / 2 - 3, 300, Dir, objMainEff);
		GameScreen.addEffect((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2 - 3, 300, Dir, objMainEff);
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initSwarm() {
		// Three frames per target plus six, never below 12: one target gives 9, raised to 12; five
		// targets give 21.
		fRemove = vecObjsBeFire.size() * 3 + 6;
		if (fRemove < 12)
			fRemove = 12;
		fraImgEff = new FrameImage(1, 80, 40);
		if (typeEffSkill == 37)
			fraImgSubEff = new FrameImage(27, 24, 32);
		if (Dir == 0)
			x -= 20;
		else
			x += 20;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void followFireMain() {
		y = objFireMain.y;
		fRemove = 12;
	}

	private void initPullShot() {
		fraImgEff = new FrameImage(10, 40, 47);
		int dx = objFireMain.x - objBeFireMain.x;
		// Beyond 50 pixels the shot takes 5 frames and covers all but 24 pixels, e.g. |dx| = 74
		// gives velX 10.
		if (CRes.abs(dx) > 50) {
			fRemove = 5;
			velX = (CRes.abs(dx) - 24) / 5;
		} else {
			// From 25 to 50 pixels the speed is fixed at 5 and the frame count follows, e.g. |dx|
			// = 49 gives 5 frames.
			if (CRes.abs(dx) > 24) {
				velX = 5;
				fRemove = (CRes.abs(dx) - 24) / 5;
			} else {
				fRemove = 1;
				velX = 0;
			}
		}
		// Facing 0 flips the pull to negative x and puts aimX on the positive side.
		if (Dir == 0) {
			aimX = 20;
			velX = -velX;
		} else
			aimX = -20;
	}

	private void initWaveBlast() {
		fraImgEff = new FrameImage(10, 40, 47);
		fraImgSubEff = new FrameImage(11, 40, 50);
		fRemove = 7;
		aimY = objBeFireMain.hOne / 2;
		if (objFireMain != null) {
			objFireMain.isAttacked = true;
			if (objFireMain.stateHolder != null)
				objFireMain.stateHolder.state = 1;
		}

		// destX moves 30 pixels toward positive x when Dir is 0 and toward negative x otherwise.
		if (Dir == 0)
			destX += 30;
		else
			destX -= 30;
	}

	private void initFireBurst() {
		fraImgEff = new FrameImage(12, 15, 15);
		vMax = 24;
		fRemove = 15;
		y -= 6;
		if (Dir == 0)
			x -= 20;
		else
			x += 20;

		GameScreen.addEffect((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2, 300, Dir, objMainEff);
	}

	private void initSpark() {
		fraImgEff = new FrameImage(196, 15, 15);
		vMax = 24;
		fRemove = 20;
		y -= 6;
		if (Dir == 0)
			x -= 20;
		else
			x += 20;
	}

	private void initChargedBlast() {
		fraImgEff = new FrameImage(197, 15, 10);
		// Dir is taken from the caster's facing before it decides which way x shifts.
		Dir = (byte) objFireMain.faceDir;
		vMax = 12;
		fRemove = 20;
		y -= 6;
		if (Dir == 0)
			x -= 20;
		else
			x += 20;

		GameScreen.addEffect((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2, 600, Dir, objMainEff);
	}

	private void initFlareShots() {
		fraImgEff = new FrameImage(20, 10, 10);
		vMax = 24;
		// Types 206 and 207 run the helper first, then override the images and vMax it may have
		// set.
		if (typeEffSkill == 206) {
			initFlameShotsHelper();
			fraImgEff = new FrameImage(305, 16, 12);
			fraImgSubEff = new FrameImage(304, 10, 7);
			vMax = 16;
		} else if (typeEffSkill == 207) {
			initFlameShotsHelper();
			fraImgEff = new FrameImage(20, 10, 10);
			fraImgSubEff = new FrameImage(304, 10, 7);
			vMax = 16;
		}

		fRemove = 5;
		y -= 6;
		if (Dir == 0)
			x -= 30;
		else
			x += 30;

		// The offset to the target is taken after the 30 pixel shift, so it runs from the shifted
		// start point.
		int tempX = destX - x;
		int tempY = destY - y;
		placeFocus(tempX, tempY, null);
		if (typeEffSkill == 206)
			frame = frameForAngle(CRes.angleOf(tempX, tempY));

		GameScreen.addEffectEnd(3, 0, x, y, Dir, objMainEff);
		// savedRemove keeps fRemove before the floor of 5 is applied.
		savedRemove = fRemove;
		if (fRemove < 5)
			fRemove = 5;
	}

	private void initAimedBolt() {
		fraImgEff = new FrameImage(53, 9, 9);
		fraImgSubEff = new FrameImage(20, 10, 10);
		vMax = 24;
		fRemove = 5;
		y -= 6;
		if (Dir == 0)
			x -= 30;
		else
			x += 30;

		Point_Focus focusPoint = placeFocus(destX - x, destY - y,
				(new Point_Focus()));
		focusPoint.type = 1;
		GameScreen.addEffectEnd(1, 0, x, y, Dir, objMainEff);

		VecEff.addElement(focusPoint);
	}

	private void initFireTrail() {
		fraImgEff = new FrameImage(22, 70, 50);
		fraImgSubEff = new FrameImage(298, 24, 24, 6);
		fRemove = 10;
		if (typeEffSkill == 53 || typeEffSkill == 163)
			fraImgSub2Eff = new FrameImage(27, 24, 24);

		imageIndex = objFireMain.indexEff_1;
		vMax = 12;
		y += 5;

		Point_Focus focusPoint = placeFocus(destX - x, destY - y,
				(new Point_Focus()));
		focusPoint.type = 0;
		VecEff.addElement(focusPoint);

		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initFireWave() {
		fraImgEff = new FrameImage(22, 70, 50);
		fraImgSubEff = new FrameImage(298, 24, 24, 6);
		// Types 222 and 312 replace the main image as well as the sub image and also get a third
		// sub image.
		if (typeEffSkill == 190 || typeEffSkill == 222 || typeEffSkill == 312) {
			fraImgSubEff = new FrameImage(299, 26, 26, 2);
			if (typeEffSkill == 222 || typeEffSkill == 312) {
				fraImgEff = new FrameImage(324, 70, 50);
				fraImgSub3Eff = new FrameImage(326, 26, 26, 3);
			}
		}

		imageIndex = objFireMain.indexEff_1;
		fRemove = 24;

		fraImgSub2Eff = new FrameImage(27, 24, 24);

		vMax = 12;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
		int dx = 0;
		if (Dir == 0)
			dx = 15;
		else
			dx = -15;

		GameScreen.addEffect((short) 30, 0, x + dx, objFireMain.y - objFireMain.hOne / 2, 500, Dir, objMainEff);
	}

	private void initFireWaveAlt() {
		fraImgEff = new FrameImage(324, 70, 50);
		fraImgSubEff = new FrameImage(299, 26, 26, 2);
		fraImgSub3Eff = new FrameImage(326, 26, 26, 3);

		imageIndex = objFireMain.indexEff_1;
		fRemove = 24;

		fraImgSub2Eff = new FrameImage(27, 24, 24);

		vMax = 12;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
		int dx = 0;
		if (Dir == 0)
			dx = 15;
		else
			dx = -15;

		GameScreen.addEffect((short) 30, 0, x + dx, objFireMain.y - objFireMain.hOne / 2, 500, Dir, objMainEff);
	}

	private void initRingFire() {
		// aimY keeps the y from before the half-height drop.
		aimY = y;
		y += objFireMain.hOne / 2;
		vMax = 12;

		fraImgEff = new FrameImage(28, 46, 50, 46, 50);
		fraImgSubEff = new FrameImage(29, 28, 30, 28, 30);
		fraImgSub2Eff = new FrameImage(298, 24, 24, 6);

		imageIndex = objFireMain.indexEff_1;

		// aimX is taken before x moves 30 forward, so it ends 10 pixels behind the new x.
		if (Dir == 0)
			aimX = x - 20;
		else
			aimX = x + 20;

		if (Dir == 0)
			x -= 30;
		else
			x += 30;

		if (typeEffSkill == 139) {
			fraImgSub3Eff = new FrameImage(27, 24, 24);
			GameScreen.addEffect((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2, 500, Dir, objMainEff);
		} else {
			fraImgSub3Eff = new FrameImage(13, 24, 24);
			GameScreen.addEffect((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2, 300, Dir, objMainEff);
		}
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initFireRing() {
		aimY = y;
		y += objFireMain.hOne / 2;
		vMax = 12;
		fraImgSub2Eff = new FrameImage(298, 24, 24, 6);
		imageIndex = objFireMain.indexEff_1;
		// As in initRingFire, aimX must be set before x is shifted.
		if (Dir == 0)
			aimX = x - 20;
		else
			aimX = x + 20;
		if (Dir == 0)
			x -= 30;
		else
			x += 30;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
		fraImgSub3Eff = new FrameImage(27, 24, 24);
		GameScreen.addEffect((short) 30, 0, x, objFireMain.y - objFireMain.hOne / 2, 500, Dir, objMainEff);
		partImages = new FrameImage[3];
		partImages[0] = new FrameImage(25, 80, 40, 60, 30);
		partImages[1] = new FrameImage(24, 15, 60);
		partImages[2] = new FrameImage(81, 24, 24);
	}

	private void initMeteor() {
		moveType = 2;
		vMax = 16;
		fRemove = 16;
		fraImgEff = new FrameImage(31, 70, 70);
		Dir = (byte) objFireMain.faceDir;
		int timeEff = 300;
		if (typeEffSkill == 12) {
			fraImgSubEff = new FrameImage(77, 64, 75, 43, 50);
			fraImgSub2Eff = new FrameImage(224, 22, 28);
			fraImgSub3Eff = new FrameImage(78, 22, 28);
			fRemove = 24;
			timeEff = 600;
		} else if (typeEffSkill == 188 || typeEffSkill == 220 || typeEffSkill == 293) {
			fraImgSubEff = new FrameImage(282, 64, 75);
			if (typeEffSkill == 293) {
				fraImgSub2Eff = new FrameImage(406, 42, 34);
				fraImgSub4Eff = new FrameImage(283, 22, 28);
				fraImgSubEff = new FrameImage(412, 64, 75);
			} else if (typeEffSkill == 220) {
				fraImgSub2Eff = new FrameImage(325, 32, 31);
				fraImgSub4Eff = new FrameImage(224, 22, 28);
			} else
				fraImgSub2Eff = new FrameImage(224, 22, 28);
			fraImgSub3Eff = new FrameImage(283, 22, 28);
			fraImgEff = new FrameImage(284, 70, 70);
			fRemove = 24;
			timeEff = 600;
		} else if (typeEffSkill == 49) {
			fraImgSubEff = new FrameImage(78, 22, 28);
			fraImgSub2Eff = new FrameImage(102, 35, 19);
		} else if (typeEffSkill == 50) {
			fraImgSub2Eff = new FrameImage(103, 35, 19, 35, 19);
			fraImgSubEff = new FrameImage(78, 22, 28);
		}
		// x1000 and y1000 record the caster position before the 16 pixel forward shift.
		x1000 = x;
		y1000 = objFireMain.y;
		if (Dir == 0)
			x -= 16;
		else
			x += 16;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
		// Two thirds of the caster height rounded down, e.g. hOne 60 gives 40 above its y.
		GameScreen.addEffect((short) 30, 0, x, objFireMain.y - (objFireMain.hOne / 3 << 1), timeEff, Dir, objMainEff);
	}

	private void initMeteorAlt() {
		moveType = 2;
		vMax = 16;
		fraImgEff = new FrameImage(31, 70, 70);
		Dir = (byte) objFireMain.faceDir;
		fraImgEff = new FrameImage(284, 70, 70);
		fraImgSubEff = new FrameImage(470, 12);
		fraImgSub2Eff = new FrameImage(406, 42, 34);
		fraImgSub3Eff = new FrameImage(283, 22, 28);
		fraImgSub4Eff = new FrameImage(283, 22, 28);
		fRemove = 24;
		x1000 = x;
		y1000 = objFireMain.y;
		if (Dir == 0)
			x -= 16;
		else
			x += 16;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
		GameScreen.addEffect((short) 30, 0, x, objFireMain.y - (objFireMain.hOne / 3 << 1), 600, Dir, objMainEff);
	}

	private void initTriShots() {
		vMax = 16;
		fRemove = 22;
		Dir = (byte) objFireMain.faceDir;
		fraImgEff = new FrameImage(428, 1);
		// tempX is always 30 * am_duong; the three focus points differ only in the second offset:
		// 0, -7 and +7.
		x1000 = x + 30 * am_duong;

		int tempX = x1000 - x;

		Point_Focus focusPoint = placeFocusBetween(tempX, 0, new Point_Focus(), x,
				y, destX, destY);
		VecEff.addElement(focusPoint);

		Point_Focus focusPoint2 = placeFocusBetween(tempX, -7, new Point_Focus(), x,
				y, destX, destY);
		VecEff.addElement(focusPoint2);

		Point_Focus focusPoint3 = placeFocusBetween(tempX, 7, new Point_Focus(), x, y,
				destX, destY);
		VecEff.addElement(focusPoint3);

	}

	private void initSideFlame() {
		vMax = 12;
		fRemove = 20;
		Dir = (byte) objFireMain.faceDir;
		fraImgEff = new FrameImage(429, 4);
		if (typeEffSkill == 277)
			fraImgEff = new FrameImage(430, 4);
	}

	private void initFlameBurst() {
		vMax = 17;
		fRemove = 14;
		Dir = (byte) objFireMain.faceDir;
		fraImgEff = new FrameImage(75, 1);
		// tempX is always 30 * am_duong, the same forward offset as in initTriShots.
		x1000 = x + 30 * am_duong;
		int tempX = x1000 - x;
		Point_Focus focusPoint = placeFocusBetween(tempX, 0, new Point_Focus(), x, y,
				destX, destY);
		VecEff.addElement(focusPoint);

		GameScreen.addEffect((short) 30, 0, x + 15 * am_duong, objFireMain.y - (objFireMain.hOne / 3 << 1), 200, Dir, objMainEff);
	}

	private void initLevelBlink() {
		fRemove = 26;
		fraImgEff = new FrameImage(426, 2);
		// levelPaint is set to -1 for the blink effect.
		levelPaint = -1;
	}

	private void initRain() {
		fRemove = 20;
		fraImgEff = new FrameImage(176, 3, 25, 1);
		fraImgSubEff = new FrameImage(220, 9, 9, 4);
		particleCount = 30;
		if (typeEffSkill == 279)
			particleCount = 60;
		// The low-quality check comes after the type check, so it caps both the 30 and 60 drop
		// counts at 10.
		if (GameCanvas.isLowQuality())
			particleCount = 10;
		for (int i = 0; i < particleCount; i++) {
			Point pointRain = new Point();
			setupRainDrop(pointRain);
			// Every drop falls at 20 regardless of what setupRainDrop chose.
			pointRain.vy = 20;
			VecEff.addElement(pointRain);
		}
	}

	private Point setupRainDrop(Point point) {
		point.frame = CRes.randomInt(5);
		// Type 279 spreads drops wider and gives each a random dis, while the others use a fixed
		// dis of 2; all drops start at least 10 pixels above.
		if (typeEffSkill == 279) {
			point.x = CRes.randomSigned(60);
			point.y = -10 - CRes.randomInt(60);
			point.dis = CRes.randomInt(6);
		} else {
			point.x = CRes.randomSigned(40);
			point.y = -10 - CRes.randomInt(60);
			point.dis = 2;
		}
		return point;
	}

	private void initShortFlash() {
		fRemove = 12;
		if (typeEffSkill == 15)
			fRemove = 15;
	}

	private void initGlow() {
		fraImgSub2Eff = new FrameImage(71, 64, 25);
		fraImgEff = new FrameImage(88, 32, 70);
		fRemove = 20;
		vMax = 12;
	}

	private void initFollowY() {
		vMax = 12;
		y = objFireMain.y + 5;
	}

	private void initHoming() {
		fraImgEff = new FrameImage(8, 40, 47, 40, 47);
		objFireMain.isAttacked = true;
		if (objFireMain.stateHolder != null)
			objFireMain.stateHolder.state = 1;

		x = objFireMain.x;
		y = objFireMain.y;

		destX = objBeFireMain.x;
		destY = objBeFireMain.y;
		vMax = 20;

		// aim 90 pixels from the caster towards the target
		int targetAngle = CRes.angleOf(destX - x, destY - y);
		// CRes.cos and CRes.sin are divided by 1000 here, so the destination lies 90 pixels from
		// the caster along targetAngle.
		destX = x + 90 * CRes.cos(targetAngle) / 1000;
		destY = y + 90 * CRes.sin(targetAngle) / 1000;

		int dx = destX - x;
		int dy = destY - y;
		// Neither component is left at zero, so every homing shot has some movement on both axes.
		if (dy == 0)
			dy = 1;
		if (dx == 0)
			dx = 1;

		// For a 90 pixel path at vMax 20 this gives 4 frames; the floor of 1 below keeps the
		// division by fRemove legal.
		fRemove = MainObject.hypot(dx, dy) / vMax;

		if (fRemove == 0)
			fRemove = 1;

		int vx = dx / fRemove;
		int vy = dy / fRemove;

		// Each step is capped at the full remaining distance on its axis.
		if (CRes.abs(vx) > CRes.abs(dx))
			vx = dx;
		if (CRes.abs(vy) > CRes.abs(dy))
			vy = dy;
		velX = vx;
		velY = vy;
		// halfLife is half the flight, e.g. 4 frames gives 2.
		if (fRemove > 0)
			halfLife = (byte) (fRemove / 2);
	}

	private void initDash() {
		if (objFireMain == GameScreen.player)
			GameScreen.setAutoFollow(true);
		fRemove = 11;
		// Out of range, the caster is placed 21 * vMax pixels from the target on the x axis, e.g.
		// vMax 4 gives 84, on the negative side when Dir is 2.
		if (!checkRange(3)) {
			objFireMain.x = objBeFireMain.x + 3 * objFireMain.vMax * 7;
			if (Dir == 2)
				objFireMain.x = objBeFireMain.x - 3 * objFireMain.vMax * 7;
			objFireMain.y = objBeFireMain.y;
		}
		fraImgEff = new FrameImage(4, 20, 20);
		fraImgSubEff = new FrameImage(8, 40, 47, 40, 47);
	}

	private void initTwinSparks() {
		Dir = (byte) objFireMain.faceDir;
		// Both sparks are scattered around x before its 20 pixel shift; h falls back to 25 when
		// hOne is 1 or less.
		for (int i = 0; i < 2; i++) {
			int h = 25;
			if (objFireMain.hOne > 1)
				h = objFireMain.hOne / 2;
			Point point = new Point(x + CRes.randomSigned(20), y + CRes.randomSigned(h));
			VecEff.addElement(point);
		}
		fRemove = 16;
		if (Dir == 0)
			x -= 20;
		else
			x += 20;
		fraImgSubEff = new FrameImage(299, 26, 26, 2);
		fraImgEff = new FrameImage(273, 24, 24, 4);
		imageIndex = objFireMain.indexEff_1;
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initTwinSparksAlt() {
		Dir = (byte) objFireMain.faceDir;
		for (int i = 0; i < 2; i++) {
			int h = 25;
			if (objFireMain.hOne > 1)
				h = objFireMain.hOne / 2;
			Point point = new Point(x + CRes.randomSigned(20), y + CRes.randomSigned(h));
			VecEff.addElement(point);
		}
		fRemove = 25;
		if (Dir == 0)
			x -= 20;
		else
			x += 20;
		fraImgEff = new FrameImage(273, 24, 24, 4);
		fraImgSubEff = new FrameImage(299, 26, 26, 2);
		fraImgSub2Eff = new FrameImage(446, 10);
		fraImgSub3Eff = new FrameImage(411, 3);
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

	private void initBlast() {
		fRemove = 20;
		vMax = 10;
		x1000 = x;
		if (objFireMain.Dir == 0)
			x -= 20;
		else
			x += 20;
		imageIndex = objFireMain.indexEff_1;

		if (typeEffSkill == 31) {
			fraImgEff = new FrameImage(83, 14, 14);
			fraImgSubEff = new FrameImage(298, 24, 24, 6);
		} else if (typeEffSkill == 55 || typeEffSkill == 56 || typeEffSkill == 191 || typeEffSkill == 223 || typeEffSkill == 313) {
			fraImgEff = new FrameImage(81, 24, 24);
			fraImgSubEff = new FrameImage(299, 26, 26, 2);
			fraImgSub2Eff = new FrameImage(27, 24, 24);
			// These four types add a longer-lasting launch effect and extend the lifetime from 20
			// to 26.
			if (typeEffSkill == 56 || typeEffSkill == 191 || typeEffSkill == 223 || typeEffSkill == 313) {
				GameScreen.addEffect((short) 30, 0, x, objFireMain.y - (objFireMain.hOne / 3 << 1), 1000, Dir, objMainEff);
				fRemove = 26;
			}
		}
		if (playSound) {
			float volume = mSound.volume;
			mSound.play();
		}
	}

}
