public final class Effect_Skill extends MainEffect {
	/**
	 * Rows are {x offset, y offset, effect subtype}. Each row spawns a pair of effects, with the x
	 * offset mirrored to both sides.
	 */
	private int offsets[][];
	/**
	 * In the rain routines this indexes offsets rows. In updateHomingWave it indexes
	 * vecObjsBeFire.
	 */
	private int stepIndex;

	private MainObject objBeFireMain;
	private boolean playSound;
	private MyVector VecEff, VecSubEff;

	private void updateFireAttack() {
		// Once fRemove is reached, removal waits until every trail point in VecSubEff has aged
		// out. Flag 1 ends the effect at once, so the player is freed here as well as at tick 18
		// or later.
		if (((tick >= fRemove) && VecSubEff.size() == 0) || hasFlag(1)) {
			removeEff();
			if (objFireMain == GameScreen.player)
				GameScreen.setPlayerFree(true);
			return;
		}

		// The caster counts as in-skill for ticks 4..11 inclusive. Player movement stays locked
		// until the else branch at tick 18 or later.
		if (tick >= 4 && tick <= 11) {
			objFireMain.inSkill = true;
			if (objFireMain == GameScreen.player)
				Player.canMove = false;
		} else {
			objFireMain.inSkill = false;
		}

		// At tick 7 the caster jumps 120 px the way it faces (Dir 0 means toward negative x) and
		// then turns around. Any Dir other than 0 becomes 0.
		if (tick == 7) {
			int dx = 120;
			if (Dir == 0)
				dx = -dx;
			objFireMain.x += dx;
			x = objFireMain.x;
			Dir = (byte) (Dir == 0 ? 2 : 0);
			objFireMain.Dir = Dir;
		}

		if (tick == 3) {
			MainEffect.shiftObject(-10, objBeFireMain);

			int dx = 20;
			if (Dir == 0)
				dx = -dx;
			GameScreen.addEffectEnd(0, 1, objFireMain.x + dx, objFireMain.y - objFireMain.hOne / 2 + 2, Dir, objMainEff);

			if (playSound) {
				float volume = mSound.volume;
				mSound.play();
			}
		}

		if (tick == 20) {
			shakeScreen(5, 5, 10, true);
			hitObject(2, objBeFireMain);

			int dx = 20;
			if (Dir == 0)
				dx = -dx;

			if (!hasFlag(2)) {
				GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
				GameScreen.addEffectEnd(108, 3, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
			}

			if (!hasFlag(1)) {
				GameScreen.addEffectEnd(0, 1, objFireMain.x + dx, objFireMain.y - objFireMain.hOne / 2 + 2, Dir, objMainEff);

				int ddx = 10;
				if (Dir == 0)
					ddx = -ddx;
				GameScreen.addEffectEnd(119, 4, objFireMain.x + ddx, objFireMain.y - objFireMain.hOne / 2 + 2, Dir, objMainEff);
			}

			if (playSound) {
				float volume = mSound.volume;
				mSound.play();
			}
		}

		if (tick == 22) {
			int dx = 10;
			if (Dir == 0)
				dx = -dx;
			GameScreen.addEffectEnd(173, 1, objFireMain.x + dx, objFireMain.y - objFireMain.hOne / 2 + 2, Dir, objMainEff);
		}

		if (tick > 11) {
			// FIRE MOVE
			if (tick < 18) {
				if (Dir == 0)
					objFireMain.vx = -(objFireMain.vMax << 2);
				else
					objFireMain.vx = objFireMain.vMax << 2;

				// EFF
				if (tick % 2 == 0 || typeEffSkill == 35) {
					// vx is vMax * 4, so the trail point sits half a step behind the mover. With
					// vMax 5, vx is 20 and the point is 10 px behind.
					Point pEff = new Point(objFireMain.x - objFireMain.vx / 2, objFireMain.y);
					VecEff.addElement(pEff);
				}

				// SUB EFF
				if (!hasFlag(1))
					GameScreen.addEffectEnd(109, 0, objFireMain.x, objFireMain.y + 5, Dir, objMainEff);

				Point pE = new Point(objFireMain.x, objFireMain.y + 2);
				// Frame is (tick - 12) / 2, so ticks 12..17 give frames 0,0,1,1,2,2. It is clamped
				// to the last frame when the animation has fewer frames.
				pE.frame = (tick - 12) / 2;
				if (pE.frame >= frameInfo.nFrame)
					pE.frame = frameInfo.nFrame - 1;

				VecSubEff.addElement(pE);
			} else {
				if (objFireMain == GameScreen.player) {
					Player.canMove = true;
				}
				objFireMain.vx = 0;
			}

			// UPDATE_FRAME
			for (int j = 0; j < VecEff.size(); j++) {
				Point p = (Point) VecEff.elementAt(j);
				p.f++;
				// A point is dropped once f reaches 6, which is after six updates. The j-- keeps
				// the element that shifted into slot j from being skipped.
				if (p.f / 2 >= 3) {
					VecEff.removeElement(p);
					j--;
				}
			}

			for (int j = 0; j < VecSubEff.size(); j++) {
				Point eE = (Point) VecSubEff.elementAt(j);
				eE.f++;
				// Sub-trail points last five updates. Removal waits on them after fRemove.
				if (eE.f >= 5) {
					VecSubEff.removeElementAt(j);
					j--;
				}
			}
		}
	}

	private void updateRangeShot() {
		if (!hasFlag(1)) {
			// Recoil: push by speed on ticks 0-1, pull back on ticks 2-4, then stop.
			if (tick < 2)
				objFireMain.vx = speed;
			else if (tick < 5)
				objFireMain.vx = -speed;
			else
				objFireMain.vx = 0;
		}

		if (tick == fRemove) {
			if (!hasFlag(1))
				objFireMain.vx = 0;

			if (typeEffSkill == 144) {
				GameScreen.addEffectEnd(11, 0, toX + CRes.randomAround(5), toY + CRes.randomAround(10), Dir, objMainEff);
				hitObject(0, objBeFireMain);
			} else
				GameScreen.addEffectEnd(1, 0, toX + CRes.randomAround(15), toY + CRes.randomAround(15), Dir, objMainEff);

			if (fRemove >= 4) {
				if (!hasFlag(1))
					objFireMain.vx = 0;
				removeEff();
			}
		}

		// With fRemove below 4, the impact still fires at fRemove, but removal is put off to tick
		// 4 so the recoil finishes first.
		if (fRemove < 4 && tick == 4) {
			if (!hasFlag(1))
				objFireMain.vx = 0;

			removeEff();
		}
	}

	private void updateAimedShot() {
		if (!hasFlag(1)) {
			if (tick < 2)
				objFireMain.vx = vx;
			else
				objFireMain.vx = -vx;
		}

		if (tick >= fRemove) {
			if (!hasFlag(1))
				objFireMain.vx = 0;

			if (typeEffSkill == 149) {
				GameScreen.addEffectEnd(8, 0, toX + CRes.randomAround(5), toY + CRes.randomAround(10), Dir, objMainEff);
				hitObject(0, objBeFireMain);
			}
			else if (typeEffSkill == 143) {
				GameScreen.addEffectEnd(11, 0, toX + CRes.randomAround(5), toY + CRes.randomAround(10), Dir, objMainEff);
				hitObject(0, objBeFireMain);
			} else
				GameScreen.addEffectEnd(1, 0, toX + CRes.randomAround(15), toY + CRes.randomAround(15), Dir, objMainEff);

			removeEff();
		}
	}

	private void updateExplosion() {
		if (tick == 7) {
			playFireSound();

			int dx = 15;
			if (Dir == 0)
				dx = -dx;
			GameScreen.addEffectEnd(89, 0, x + dx, y + 20, Dir, objMainEff);
		}

		if (tick >= 7) {
			vy = 6;
		}

		if (tick >= fRemove) {
			shakeScreen(3, 5, 10, false);

			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (obj == null)
					continue;
				MainObject mObj = MainObject.get_Object(obj.ID, obj.tem);
				if (mObj == null)
					continue;

				GameScreen.addEffectEnd(52, 0, mObj.x, mObj.y + 10, Dir, objMainEff);
				GameScreen.addEffectEnd(8, 0, mObj.x, mObj.y - mObj.hOne / 2, Dir, objMainEff);
			}

			removeEff();
		}
	}

	private void updatePetalRain() {
		// offsets is built on tick 1 and read only after fRemove, so fRemove must stay above 1.
		if (tick == 1)
			offsets = new int[][] {
				{34, -30, 1},
				{67, -44, 1},
				{100, -42, 2},
				{126, -17, 1},
			};

		if (tick == 10) {
			if (!hasFlag(3)) {
				int distX = toX - x;
				// The aim is the target's top (toY - hOne), raised another 50 px. fRemove grows by
				// 10 ticks to cover the flight, but only when flag 3 is clear.
				int distY = (toY - objBeFireMain.hOne) - y;
				int distYJump = 50;

				distY -= distYJump;
				initFocus(distX, distY, (Point_Focus) null);
				frame = getFrameByAngle(CRes.angle(distX, distY));

				fRemove += 10;
			}
		}

		if (tick == fRemove) {
			shakeScreen(5, 5, 10, true);

			GameScreen.addEffectEnd(120, 0, x, y, Dir, objMainEff);

			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (obj == null)
					continue;
				MainObject mObj = MainObject.get_Object(obj.ID, obj.tem);
				if (mObj == null)
					continue;

				GameScreen.addEffectEnd(93, 2, mObj.x + CRes.randomAround(10), mObj.y - mObj.hOne + CRes.randomAround(10), Dir, objMainEff);
			}
			// Resets the tail so the first offsets row is used on the next odd tick.
			stepIndex = 0;
			vx = vy = 0;
		}

		if (tick > fRemove) {
			// The tail spawns only on odd ticks, so four rows last about eight ticks after
			// fRemove.
			if (tick % 2 != 1)
				return;

			if (!GameCanvas.lowGraphic) {
				// one effect on each side
				for (int side = 0; side < 2; side++) {
					GameScreen.addEffectEnd(120, offsets[stepIndex][2], x + offsets[stepIndex][0] * (side == 0 ? 1 : -1), y + offsets[stepIndex][1], Dir, objMainEff);
				}
			}

			stepIndex++;
			if (stepIndex >= offsets.length) {
				removeEff();
			}
		}
	}

	private Point_Focus leftFocus;

	private Point_Focus rightFocus;

	private int y1000;

	private int x1000;

	private void updateSpiralRain() {
		if (tick == 1) {
			offsets = new int[][] {
				{40, -60, CRes.random(2, 4)},
				{80, -25, CRes.random(1, 3)},
				{120, -60, CRes.random(2, 4)},
				{160, -25, CRes.random(2, 4)},
			};
		}

		if (tick == 10) {
			if (!hasFlag(3)) {
				int distX = toX - x;
				int distY = (toY - objBeFireMain.hOne) - y;
				int distYJump = 50;

				distY -= distYJump;
				initFocus(distX, distY, (Point_Focus) null);
				frame = getFrameByAngle(CRes.angle(distX, distY));
				fRemove += 10;
				vMax = 14;
				// Two extra foci aim 80 px to either side of the target x at the same height as
				// the main one. They are updated each tick until fRemove.
				leftFocus = initFocus(((toX + 80) - x), distY, new Point_Focus());
				rightFocus = initFocus(((toX - 80) - x), distY, new Point_Focus());
				leftAngle = getFrameByAngle(CRes.angle(((toX + 80) - x), distY));
				rightAngle = getFrameByAngle(CRes.angle(((toX - 80) - x), distY));
			}
		}

		if (tick > 10 && tick < fRemove) {
			leftFocus.update();
			rightFocus.update();
		}

		if (tick == fRemove) {
			shakeScreen(5, 5, 10, true);

			GameScreen.addEffectEnd(168, 1, x, y, Dir, objMainEff);

			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (obj == null)
					continue;
				MainObject mObj = MainObject.get_Object(obj.ID, obj.tem);
				if (mObj == null)
					continue;

				GameScreen.addEffectEnd(93, 2, mObj.x + CRes.randomAround(10), mObj.y - mObj.hOne + CRes.randomAround(10), Dir, objMainEff);
			}
			stepIndex = 0;
			vx = vy = 0;
		}

		if (tick > fRemove) {
			if (tick % 2 != 1)
				return;

			if (!GameCanvas.lowGraphic) {
				// one effect on each side
				for (int side = 0; side < 2; side++) {
					GameScreen.addEffectEnd(168, offsets[stepIndex][2], x + offsets[stepIndex][0] * (side == 0 ? 1 : -1), y + offsets[stepIndex][1], Dir, objMainEff);
				}
			}

			stepIndex++;
			if (stepIndex >= offsets.length) {
				removeEff();
			}
		}
	}

	private int leftAngle;

	private int rightAngle;

	private void updateSpiralBurst() {
		if (tick == 1) {
			offsets = new int[][] {
				{40, -60, CRes.random(2, 4)},
				{80, -25, CRes.random(1, 3)},
				{120, -60, CRes.random(2, 4)},
				{160, -25, CRes.random(2, 4)},
			};
		}

		if (tick == 10) {
			if (!hasFlag(3)) {
				int distX = toX - x;
				int distY = (toY - objBeFireMain.hOne) - y;
				int distYJump = 50;

				distY -= distYJump;
				initFocus(distX, distY, (Point_Focus) null);
				frame = getFrameByAngle(CRes.angle(distX, distY));
				fRemove += 10;
				vMax = 14;
				leftFocus = initFocus(((toX + 80) - x), distY, new Point_Focus());
				rightFocus = initFocus(((toX - 80) - x), distY, new Point_Focus());
				leftAngle = getFrameByAngle(CRes.angle(((toX + 80) - x), distY));
				rightAngle = getFrameByAngle(CRes.angle(((toX - 80) - x), distY));
			}
		}

		if (tick > 10 && tick < fRemove) {
			leftFocus.update();
			rightFocus.update();
		}

		// The burst impact is fixed at tick 15 and does not depend on fRemove. The second-stage
		// effect appears only at fRemove.
		if (tick == 15) {
			shakeScreen(5, 5, 10, true);

			GameScreen.addEffectEnd(168, 1, x, y, Dir, objMainEff);

			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (obj == null)
					continue;
				MainObject mObj = MainObject.get_Object(obj.ID, obj.tem);
				if (mObj == null)
					continue;
				GameScreen.addEffectEnd(183, 0, mObj.x, mObj.y - mObj.hOne / 3, Dir, objMainEff);
				GameScreen.addEffectEnd(93, 2, mObj.x + CRes.randomAround(10), mObj.y - mObj.hOne + CRes.randomAround(10), Dir, objMainEff);
			}
			stepIndex = 0;
			vx = vy = 0;
		}
		if (tick == fRemove) {
			GameScreen.addEffectEnd(183, 1, objMainEff.x, objMainEff.y - objMainEff.hOne / 3, Dir, objMainEff);
		}

		if (tick > fRemove) {
			if (tick % 2 != 1)
				return;

			if (!GameCanvas.lowGraphic) {
				// one effect on each side
				for (int side = 0; side < 2; side++) {
					GameScreen.addEffectEnd(168, offsets[stepIndex][2], x + offsets[stepIndex][0] * (side == 0 ? 1 : -1), y + offsets[stepIndex][1], Dir, objMainEff);
				}
			}

			stepIndex++;
			if (stepIndex >= offsets.length) {
				removeEff();
			}
		}
	}

	private void updateScatterBlast() {
		if (tick == 10) {
			if (!hasFlag(3)) {
				int distX = toX - x;
				int distY = (toY - objBeFireMain.hOne) - y;
				int distYJump = 30;

				distY -= distYJump;
				initFocus(distX, distY, (Point_Focus) null);
				frame = getFrameByAngle(CRes.angle(distX, distY));
				// Types 69 and 194 skip the launch effect.
				if (typeEffSkill != 69 && typeEffSkill != 194) {
					GameScreen.addEffectEnd(5, 0, x, y, Dir, objMainEff);
				}


				fRemove += 10;
			}
		}

		if (tick >= fRemove) {
			// Aura subtype passed to effect 48: 1 for type 68, 2 for types 69 and 194, otherwise
			// 0.
			int isAura = 0;
			if (typeEffSkill == 68)
				isAura = 1;
			else if (typeEffSkill == 69)
			{
				shakeScreen(5, 5, 10, true);
				isAura = 2;
				GameScreen.addEffectEnd(48, 0, x - 30 + CRes.randomAround(10), y - 30 + CRes.randomAround(10), Dir, objMainEff);
				GameScreen.addEffectEnd(48, 0, x + 30 + CRes.randomAround(10), y - 30 + CRes.randomAround(10), Dir, objMainEff);
			} else if (typeEffSkill == 194) {
				shakeScreen(5, 5, 10, true);
				isAura = 2;
				GameScreen.addEffectEnd(120, 0, x - 30 + CRes.randomAround(10), y - 30 + CRes.randomAround(10), Dir, objMainEff);
				GameScreen.addEffectEnd(120, 0, x + 30 + CRes.randomAround(10), y - 30 + CRes.randomAround(10), Dir, objMainEff);
				GameScreen.addEffectEnd(120, 0, x - 60 + CRes.randomAround(10), y + CRes.randomAround(10), Dir, objMainEff);
				GameScreen.addEffectEnd(120, 0, x + 60 + CRes.randomAround(10), y + CRes.randomAround(10), Dir, objMainEff);

			}
			GameScreen.addEffectEnd(48, isAura, x, y, Dir, objMainEff);

			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (obj == null)
					continue;
				MainObject mObj = MainObject.get_Object(obj.ID, obj.tem);
				if (mObj == null)
					continue;
				if (typeEffSkill == 67)
				{
					/******* SOUND *********/
					if (playSound) {
						float volume = mSound.volume;
						mSound.play();
					}
					/*****************/

					hitObject(0, mObj);

					GameScreen.addEffectEnd(1, 0, mObj.x, mObj.y - mObj.hOne / 2, Dir, objMainEff);
				} else if (typeEffSkill == 68)
				{
					/******* SOUND *********/
					if (playSound) {
						float volume = mSound.volume;
						mSound.play();
					}
					/*****************/

					hitObject(1, mObj);

					GameScreen.addEffectEnd(1, 0, mObj.x + CRes.randomAround(10), mObj.y - mObj.hOne / 2 + CRes.randomAround(10), Dir, objMainEff);
					GameScreen.addEffectEnd(1, 0, mObj.x + CRes.randomAround(10), mObj.y - mObj.hOne / 2 + CRes.randomAround(10), Dir, objMainEff);
				} else if (typeEffSkill == 69)
				{
					/******* SOUND *********/
					if (playSound) {
						float volume = mSound.volume;
						mSound.play();
					}
					/*****************/

					if (i == 0)
						hitObject(2, mObj);
					else
						GameScreen.addEffectEnd_ObjTo((short) 49, 0, x, y, mObj.ID, mObj.typeObject, Dir, objMainEff);
				}

				GameScreen.addEffectEnd(93, 2, mObj.x + CRes.randomAround(10), mObj.y - mObj.hOne / 2 + CRes.randomAround(10), Dir, objMainEff);
			}

			removeEff();
		}
	}

	private void updateDashStrike() {
		if (tick < fRemove && !hasFlag(1)) {
			// The caster is in-skill for ticks 3..11 and 26..30, covering the dash out and the
			// return.
			if ((tick >= 3 && tick <= 11) || (tick >= 26 && tick <= 30))
				objFireMain.inSkill = true;
			else
				objFireMain.inSkill = false;

			// The caster lands 20 px from the target, on the side set by Dir, and goes back to the
			// start position at tick 30.
			if (tick == 8) {
				int dx = 20;
				if (Dir == 2)
					dx = -dx;

				objFireMain.x = toX + dx;
				objFireMain.y = toY;
			}

			if (tick == 12 || tick == 16)
				playFireSound();

			if (tick == 12)
				GameScreen.addEffectEnd(1, 0, toX + CRes.randomAround(10), (toY - 5) + CRes.randomAround(10), Dir, objMainEff);

			if (tick == 20) {
				GameScreen.addEffectEnd(1, 0, toX + CRes.randomAround(10), (toY - 5) + CRes.randomAround(10), Dir, objMainEff);
				hitObject(0, objBeFireMain);
			}

			if (tick == 30) {
				objFireMain.x = x;
				objFireMain.y = y;
			}
		} else {
			if (!hasFlag(1))
				objFireMain.inSkill = false;
			removeEff();
		}
	}

	private void updateTwinSlash() {
		// Two hits on the same target, at ticks 2 and 6.
		if (tick == 2) {
			playFireSound();
			GameScreen.addEffectEnd(1, 0, toX + CRes.randomAround(10), toY + CRes.randomAround(10), Dir, objMainEff);
			hitObject(0, objBeFireMain);
		}

		if (tick == 6) {
			GameScreen.addEffectEnd(1, 0, toX + CRes.randomAround(10), toY + CRes.randomAround(10), Dir, objMainEff);
			hitObject(0, objBeFireMain);
		}

		if (tick >= fRemove)
			removeEff();
	}

	private void updateSwapFocus() {
		if (tick == 2) {
			playFireSound();

			// linkedEffect state is 1 while the projectile flies and is reset to 0 only when the
			// effect ends.
			if (!hasFlag(1) && objFireMain.linkedEffect != null)
				objFireMain.linkedEffect.state = 1;

			// EFF BAY TOI
			Point_Focus pEff = new Point_Focus();
			int distX = toX - x;
			int distY = toY - y;

			pEff.dir = Dir;
			pEff.type = 1;

			initFocus(distX, distY, pEff);

			VecEff.addElement(pEff);
		}

		// EFF GO TOI
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus e = (Point_Focus) VecEff.elementAt(i);
			e.update();
			if (e.count >= e.limit) {
				// A type 1 projectile hits and launches the return; a type 2 projectile just ends.
				if (e.type == 1) {
					playFireSound();

					Point_Focus pEff = new Point_Focus();

					GameScreen.addEffectEnd(1, 0, toX, toY, Dir, objMainEff);
					hitObject(1, objBeFireMain);

					// DOI VE TRI
					int tmpX = x;
					int tmpY = y;
					x = toX;
					y = toY;
					toX = tmpX;
					toY = tmpY;

					// EFF BAY VE
					int distX = toX - x;
					int distY = toY - y;

					pEff.dir = Dir;
					pEff.type = 2;

					initFocus(distX, distY, pEff);

					VecEff.addElement(pEff);
				}
				VecEff.removeElement(e);
				i--;
			}
		}

		// Removal waits for the return projectile, so the effect can outlive fRemove.
		if ((tick >= fRemove) && VecEff.size() == 0) {
			if (!hasFlag(1) && objFireMain.linkedEffect != null)
				objFireMain.linkedEffect.state = 0;
			removeEff();
		}
	}

	private void updateHomingWave() {
		if (tick == 18) {
			GameScreen.addEffectEndDelay((short) 30, 0, x1000, y1000, 300, Dir, objMainEff);
		}

		if (tick == 28) {
			playFireSound();

			shakeScreen(2, 6, 10, false);

			Point_Focus pEff = new Point_Focus();
			int distX = -260;
			// The wave travels 260 px: toward positive x when Dir is 2, otherwise toward negative
			// x.
			if (Dir == 2)
				distX = -distX;

			pEff = initFocus(distX, 0, pEff);
			pEff.baseY = y1000;

			VecEff.addElement(pEff);
		}

		if (tick >= fRemove && VecEff.size() == 0)
			removeEff();

		// EFF GO TOI
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus e = (Point_Focus) VecEff.elementAt(i);
			e.update();

			// eff arrived
			if (e.count >= e.limit) {
				VecEff.removeElement(e);
				i--;
			}
		}

		// hit one target every second tick
		if (tick > 28) {
			playFireSound();

			// stepIndex is advanced inside elementAt, so a null or vanished target still uses up
			// its slot. The next even tick moves on to the following entry instead of retrying.
			if (tick % 2 == 0 && stepIndex < vecObjsBeFire.size()) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(stepIndex++);
				if (obj == null)
					return;
				MainObject mObj = MainObject.get_Object(obj.ID, obj.tem);
				if (mObj == null)
					return;

				hitObject(1, mObj);
				GameScreen.addEffectEnd(48, 1, mObj.x, mObj.y - mObj.hOne / 2, Dir, objMainEff);
			}
		}
	}
}
