// Per-skill update routines: advance an effect's timing, spawn and step its focus points,
// play sounds and trigger hit effects.
public final class Effect_Skill extends MainEffect{
	private boolean playSound;
	private MainObject objBeFireMain;
	/**
	 * Active Point_Focus projectiles. Each update steps them, and a point leaves the list once its
	 * frame reaches its duration.
	 */
	private MyVector VecEff;
	/**
	 * Trail Points recorded from projectile positions. Each ages by one per update and is dropped
	 * once f / 2 reaches effectInfo.lifeTime.
	 */
	private MyVector VecSubEff;

	/**
	 * Pulse ramps over the first ticks: tick 0 gives -3 and tick 1 gives 0. After tick 5 it falls
	 * by 3 per tick, so tick 6 gives 0 and tick 7 gives -3.
	 */
	private void updateFireStrike(){
		if (tick < 2) {
			pulse = -3 + tick * 3;
		}
		if (tick == 4) {
			// Slot 1 guards every access to objFireMain.
			if (!isSlotFree(1)) {
				if (objFireMain == GameScreen.player) {
					int destX = targetX;
					int destY = targetY + fraImgEff.height / 2;
					int dx = x;
					int dy = y;
					if (objFireMain != GameScreen.player) {
						objFireMain.x = destX;
						objFireMain.y = destY;
					} else {
						int catch_dis = 30;
						if (MainObject.getDistance(dx, dy, dx, dy) <= catch_dis) {
							objFireMain.x = destX;
							objFireMain.y = destY;
						}
						int total_dis = CRes.abs(dx - destX);
						if (total_dis < CRes.abs(dy - destY)) {
							total_dis = CRes.abs(dy - destY);
						}
						int dis_extra = 20;
						int total_vx = total_dis / dis_extra;
						if (total_vx == 0) {
							total_vx = 1;
						}
						int vX = (destX - dx) / total_vx;
						int vY = (destX - dx) / total_vx;
						for (int i = 0; i < total_vx; i++) {
							objFireMain.x += vX;
							objFireMain.y += vY;
						}
						objFireMain.x = destX;
						objFireMain.y = destY;
					}
				}
			}
			// At tick 4 the effect jumps to the target, whether or not the caster was moved.
			pulse = 0;
			// set Epos
			x = targetX;
			y = targetY;
		}
		if (tick > 5) {
			pulse = 3 - (tick - 5) * 3;
		}
		// On removal the caster is unlocked and its timer state reset, so it is not left held by
		// the skill.
		if (tick >= fRemove) {
			if (!isSlotFree(1)) {
				objFireMain.lockedBySkill = false;
				if (objFireMain.timer != null) {
					objFireMain.timer.state = 0;
				}
			}
			if (!isSlotFree(2)) {
				GameScreen.addEffectEnd(9, 0, objBeFireMain.x, objBeFireMain.y + 25, Dir, objMainEff);
			}
			// The end effect sits 10 px behind or ahead of the effect depending on Dir.
			GameScreen.addEffectEnd(86, 0, x + (Dir == 0 ? -10 : 10), y - 25, Dir, objMainEff);
			removeEff();
		}
	}
	private void updateFocusBeam(){
		// The sound plays only when playSound is set.
		if (tick == 8 || tick == 12) {
			if (playSound) {
				mSound.play();
			}
		}
		// After removeElement the next point shifts into index i, so i is stepped back to avoid
		// skipping it.
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus point = (Point_Focus) VecEff.elementAt(i);
			point.step();
			if (point.frame >= point.duration) {
				VecEff.removeElement(point);
				i--;
				GameScreen.addEffectEnd(1, 0, point.destX, point.destY, Dir, objMainEff);
			}
		}
		// A new point is fired at ticks 10, 13 and 15, aimed at the target's mid-height with a
		// random vertical jitter.
		if (tick == 10 || tick == 13 || tick == 15) {
			if (!isSlotFree(2)) {
				targetX = objBeFireMain.x;
				targetY = objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(8);
			}
			moveToTarget();
			if (!isSlotFree(1)) {
				objFireMain.Dir = Dir;
			}
			int vx = targetX - x;
			int vy = targetY - y;
			int typeLimit = CRes.getAngle(vx, vy);
			Point_Focus point = initFocus(vx, vy, new Point_Focus());
			point.kind = toDegrees(typeLimit);// luu lai goc do
			VecEff.addElement(point);
			GameScreen.addEffectEnd(3, 0, x, y, Dir, objMainEff);
			GameScreen.addEffectEnd(93, 2, x, y, Dir, objMainEff);
		}
		// Removal waits for all points to finish, so the effect can outlive fRemove.
		if (tick >= fRemove) {
			if (VecEff.size() == 0) {
				removeEff();
			}
		}
	}
	private void updateFocusSpread(){
		if (tick == 8 || tick == 12) {
			if (playSound) {
				mSound.play();
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus point = (Point_Focus) VecEff.elementAt(i);
			point.step();
			if (point.frame >= point.duration) {
				GameScreen.addEffectEnd(81, 0, point.destX, point.destY, Dir, objMainEff);
				GameScreen.addEffectEnd(1, 0, point.destX, point.destY, Dir, objMainEff);
				VecEff.removeElement(point);
				i--;
			}
		}
		//HIEU UNG FOCUS
		if (tick == 4 || tick == 9 || tick == 14 || tick == 19) {
			// Slot 3 guards code that reads both objBeFireMain and objFireMain.
			if (!isSlotFree(3)) {//co muc tieu
				targetX = objBeFireMain.x;
				targetY = objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(8);
				// The origin is set 6 px above the caster's mid-height and 22 px to the side given
				// by Dir.
				y = objFireMain.y - objFireMain.hOne / 2 - 6;
				if (Dir == 0) {
					x = objFireMain.x - 22;
				} else {
					x = objFireMain.x + 22;
				}
			}
			GameScreen.addEffectEnd(3, 0, x, y, Dir, objMainEff);
			moveToTarget();
			if (!isSlotFree(1)) {//co muc tieu
				objFireMain.Dir = Dir;
			}

			int skillFocus = 1;
			// Ticks 9 and 19 fire two points. The second starts 10 px higher, and y stays lowered
			// until the origin is reset on a later tick.
			if (tick == 9 || tick == 19) {
				skillFocus = 2;
			}
			for (int i = 0; i < skillFocus; i++) {
				if (i == 1) {
					y -= 10;
				}
				int vx = targetX - x;
				int vy = targetY - y;
				int typeLimit = CRes.getAngle(vx, vy);
				Point_Focus point = initFocus(vx, vy, new Point_Focus());
				point.kind = toDegrees(typeLimit);
				VecEff.addElement(point);
			}
		}
		if (tick >= fRemove) {
			if (VecEff.size() == 0) {
				removeEff();
			}
		}
	}
	private void updateSparkBurst(){
		if (tick == 4 || tick == 8 || tick == 12 || tick == 16) {
			if (playSound) {
				mSound.play();
				// At ticks 8 and 16 the sound plays twice.
				if (tick == 8 || tick == 16) {
					mSound.play();
				}
			}
		}
		if (tick == 10) {
			if (!isSlotFree(2)) {//co muc tieu
				GameScreen.addEffectEnd(108, 1, 
						objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, 
						Dir, objMainEff);
			}

		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus point = (Point_Focus) VecEff.elementAt(i);
			point.step();
			if (point.frame >= point.duration) {
				VecEff.removeElement(point);
				i--;
			}
		}
		//HIEU UNG LUA
		if (tick > 4) {
			if (tick % 3 == 0) {
				if (tick <= 19) {
					GameScreen.addEffectEnd(3, 0, x, y, Dir, objMainEff);
					int count = CRes.random(6, 9);
					for (int i = 0; i < count; i++) {
						Point_Focus point = new Point_Focus();
						// Position and vx are kept at ten times screen scale.
						point.posX = 10 * x;
						point.posY = 10 * y;
						point.vx = 10 * (vMax) * (am_duong) + CRes.randomSigned(7);
						// The vertical speeds fan out evenly. With count 6 they run from -39 to 26
						// in steps of 13.
						point.vy = -(count * (13)) / 2 + i * (13);
						point.kind = 0;
						point.duration = 16;
						point.dir = Dir;
						VecEff.addElement(point);
					}
					shakeScreen(5, 5, 10, true);
				}
			}

		}
		if (tick >= fRemove) {
			if (VecEff.size() == 0) {
				removeEff();
			}
		}
	}
	private void updateRingEnd(){
		if (tick == 3) {
			GameScreen.addEffectEnd(3, 0, x, y, Dir, objMainEff);
		}
		if (tick == 0 || tick == 3) {
			if (playSound) {
				mSound.play();
			}
		}
		// Hit visuals appear twice, at fRemove - 2 and again at fRemove, each offset by
		// CRes.randomSigned(12).
		if (tick == fRemove - 2) {
			GameScreen.addEffectEnd(1, 0, targetX + CRes.randomSigned(12), targetY + CRes.randomSigned(12), Dir, objMainEff);
			GameScreen.addEffectEnd(93, 1, targetX + CRes.randomSigned(12), targetY + CRes.randomSigned(12), Dir, objMainEff);
		}
		if (tick >= fRemove) {
			GameScreen.addEffectEnd(1, 0, targetX + CRes.randomSigned(12), targetY + CRes.randomSigned(12), Dir, objMainEff);
			GameScreen.addEffectEnd(93, 1, targetX + CRes.randomSigned(12), targetY + CRes.randomSigned(12), Dir, objMainEff);

			removeEff();
		}
	}
	private void updateFinishEffect(){
		if (tick == 3) {
			if (playSound) {
				mSound.play();
			}
		}
		if (tick == 1) {
			GameScreen.addEffectEnd(5, 0, x, y, Dir, objMainEff);
		}
		if (tick >= fRemove) {
			GameScreen.addEffectEnd(1, 0, targetX + CRes.randomSigned(12), targetY + CRes.randomSigned(12), Dir, objMainEff);
			// Only skill 66 applies a hit. Skill 64 adds a visual only.
			if (typeEffSkill == 64) {
				if (playSound) {
					mSound.play();
				}
				GameScreen.addEffectEnd(12, 1, targetX + CRes.randomSigned(12), targetY + CRes.randomSigned(12), Dir, objMainEff);
			} else if (typeEffSkill == 66) {
				if (playSound) {
					mSound.play();
				}
				applyHit(1, objBeFireMain);
				GameScreen.addEffectEnd(4, 2, targetX + CRes.randomSigned(12), targetY + CRes.randomSigned(12), Dir, objMainEff);
			}
			GameScreen.addEffectEnd(93, 2, targetX + CRes.randomSigned(12), targetY + CRes.randomSigned(12), Dir, objMainEff);
			removeEff();
		}
	}
	private void updateSplashHits(){
		// This routine has no fRemove check. It ends as soon as no points remain after tick 1,
		// including when none were ever added.
		if (tick > 1) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus point = (Point_Focus) VecEff.elementAt(i);
				point.step();
				if (point.frame >= point.duration) {
					if (playSound) {
						mSound.play();
					}
					// Every point that finishes applies one hit.
					applyHit(1, objBeFireMain);
					int idEffect = 0;
					if (typeEffSkill == 9) {
						GameScreen.addEffectEnd(3, 0, targetX, targetY, Dir, objMainEff);
					} else if (typeEffSkill == 53) {
						idEffect = 1;
						GameScreen.addEffectEnd(38, 1, targetX, targetY, Dir, objMainEff);
					} else if (typeEffSkill == 163) {
						if (playSound) {
							mSound.play();
						}
						shakeScreen(5, 5, 10, true);
						GameScreen.addEffectEnd(42, 0, targetX, targetY, Dir, objMainEff);
						idEffect = 1;
					}
					GameScreen.addEffectEnd(6, idEffect, targetX, targetY, Dir, objMainEff);
					GameScreen.addEffectEnd(93, 1, targetX, targetY, Dir, objMainEff);
					VecEff.removeElement(point);
					i--;
				}

			}
			// ket thuc khi het ban ke
			if (VecEff.size() == 0) {
				removeEff();
			}
		}
	}
	private void updateTrailHits(){
		// The point fired at tick 22 has kind 1, which selects the larger blast on impact. Each
		// firing lowers y by a further 5.
		if (tick == 12 || tick == 22) {
			y += 5;
			int vx = targetX - x;
			int vy = targetY - y;
			Point_Focus point = initFocus(vx, vy, new Point_Focus());
			if (tick == 22) {
				point.kind = 1;
			}
			VecEff.addElement(point);
			//âm thanh
			if (playSound) {
				mSound.play();
			}
		}
		// Trail points still age when recording is off under lowGraphic, so existing ones drain
		// away.
		if ((typeEffSkill == 222) || (typeEffSkill == 312)) {
			for (int i = 0; i < VecSubEff.size(); i++) {
				Point point = (Point) VecSubEff.elementAt(i);
				point.f++;
				// kich thuc hieu ung xoay troc thu 2 bang moi1 - 2 tick
				if ((int) (point.f / 2) >= effectInfo.lifeTime) {
					VecSubEff.removeElementAt(i);
					i--;
				}
			}
		}
		if (tick > 1) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus point = (Point_Focus) VecEff.elementAt(i);
				if ((typeEffSkill == 222) || (typeEffSkill == 312)) {
					if (!GameCanvas.lowGraphic) {
						// The position is recorded before step, so the trail lags the projectile
						// by one step.
						Point pp = new Point(point.posX, point.posY);
						VecSubEff.addElement(pp);
					}
				}
				point.step();
				// The test here is strictly greater, so these points live one frame past their
				// duration, unlike the other routines.
				if (point.frame > point.duration) {
					if (playSound) {
						mSound.play();
					}

					applyHit(1, objBeFireMain);
					int loai = 1;
					if (typeEffSkill == 190) {
						loai = 2;
					} else if ((typeEffSkill == 222) || (typeEffSkill == 312)) {
						loai = 3;
					}

					if (playSound) {
						mSound.play();
					}
					shakeScreen(5, 5, 10, true);
					if (point.kind == 1) {
						int hieu_ung_no = 2;
						if (typeEffSkill == 190 || typeEffSkill == 222 || 
								typeEffSkill == 312) {
							hieu_ung_no = 8;
							GameScreen.addEffectEnd(108, 3, targetX, targetY, Dir, objMainEff);
						}
						GameScreen.addEffectEnd(54, hieu_ung_no, targetX, targetY, Dir, objMainEff);
					} else if (!GameCanvas.lowGraphic) {
						if (typeEffSkill == 222) {//hieu ung nen them ben tren do
							GameScreen.addEffectEnd(139, 0, targetX, targetY, Dir, objMainEff);
						}
						if (typeEffSkill == 312) {//hieu ung nen them ben tren do
							GameScreen.addEffectEnd(139, 1, objBeFireMain.x, objBeFireMain.y, Dir, objMainEff);
						}
					}
					//hieu ung thuong
					GameScreen.addEffectEnd(42, 0, targetX, targetY, Dir, objMainEff);
					GameScreen.addEffectEnd(6, loai, targetX, targetY, Dir, objMainEff);
					GameScreen.addEffectEnd(108, 8, targetX, targetY, Dir, objMainEff);
					VecEff.removeElement(point);
					i--;
				}

			}
		}
		if (tick >= fRemove) {
			if (VecEff.size() == 0) {
				removeEff();
			}
		}
	}
	private void updateTrailHitsPlain(){
		if (tick == 12 || tick == 22) {
			y += 5;
			int vx = targetX - x;
			int vy = targetY - y;
			Point_Focus point = initFocus(vx, vy, new Point_Focus());
			if (tick == 22) {
				point.kind = 1;
			}
			VecEff.addElement(point);
			//âm thanh
			if (playSound) {
				mSound.play();
			}
		}
		// Unlike updateTrailHits, this routine records and ages trail points for every skill type.
		for (int i = 0; i < VecSubEff.size(); i++) {
			Point point = (Point) VecSubEff.elementAt(i);
			point.f++;
			// kich thuc hieu ung xoay troc thu 2 bang moi1 - 2 tick
			if ((int) (point.f / 2) >= effectInfo.lifeTime) {
				VecSubEff.removeElementAt(i);
				i--;
			}
		}
		if (tick > 1) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus point = (Point_Focus) VecEff.elementAt(i);
				if (!GameCanvas.lowGraphic) {
					Point pp = new Point(point.posX, point.posY);
					VecSubEff.addElement(pp);
				}
				point.step();
				if (point.frame > point.duration) {
					if (playSound) {
						mSound.play();
					}

					applyHit(1, objBeFireMain);

					if (playSound) {
						mSound.play();
					}
					shakeScreen(5, 5, 10, true);
					if (point.kind == 1) {
						int kind = 8;
						GameScreen.addEffectEnd(108, 3, targetX, targetY, Dir, objMainEff);
						GameScreen.addEffectEnd(54, kind, targetX, targetY, Dir, objMainEff);
					} else if (!GameCanvas.lowGraphic) {
						GameScreen.addEffectEnd(184, 0, objBeFireMain.x, objBeFireMain.y, Dir, objMainEff);
					}
					//hieu ung phat no
					GameScreen.addEffectEnd(42, 0, targetX, targetY, Dir, objMainEff);
					//hieu ung phat no
					GameScreen.addEffectEnd(6, 3, targetX, targetY, Dir, objMainEff);
					GameScreen.addEffectEnd(108, 8, targetX, targetY, Dir, objMainEff);
					VecEff.removeElement(point);
					i--;
				}

			}
		}
		if (tick >= fRemove) {
			if (VecEff.size() == 0) {
				removeEff();
			}
		}
	}
	private void updateReturnHit(){
		if (tick == 4) {
			if (playSound) {
				mSound.play();
			}
		}
		// The projectile is fired only when a target occupies slot 2. Without one, the effect just
		// waits out fRemove.
		if (tick == 10 && !isSlotFree(2)) {
			int vx = objBeFireMain.x - x;
			int vy = objBeFireMain.y - y;
			Point_Focus point = initFocus(vx, vy, new Point_Focus());
			VecEff.addElement(point);
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus point = (Point_Focus) VecEff.elementAt(i);
			point.step();
			if (point.frame >= point.duration) {
				VecEff.removeElement(point);
				i--;
			}
		}
		if (tick >= fRemove) {
			if (VecEff.size() == 0) {
				if (!isSlotFree(2)) {
					if (playSound) {
						mSound.play();
					}
					GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
					GameScreen.addEffectEnd(93, 1, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
				}
				removeEff();
			}
		}
	}
	private void updateDrainHit(){
		if (tick == 8) {
			if (playSound) {
				mSound.play();
			}
		}
		// The caster is hidden from tick 2 to tick 16 and shown again on every other tick.
		if (tick >= 2 && tick <= 16) {//an -
			if (!isSlotFree(1)) {
				objFireMain.visible = false;
			}

		} else {
			objFireMain.visible = true;
		}
		if (tick == 14 && !isSlotFree(2)) {
			int vx = objBeFireMain.x - x;
			int vy = objBeFireMain.y - y;
			Point_Focus point = initFocus(vx, vy, new Point_Focus());
			VecEff.addElement(point);

		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus point = (Point_Focus) VecEff.elementAt(i);
			point.step();
			if (point.frame >= point.duration) {
				VecEff.removeElement(point);
				i--;
			}
		}
		if (tick >= fRemove) {
			if (VecEff.size() == 0) {
				if (!isSlotFree(2)) {
					if (playSound) {
						mSound.play();
					}
					GameScreen.addEffectEnd(41, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
					GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
				}
				removeEff();
			}
		}
	}
	private void updateHoldHit(){
		if (tick == 2) {
			if (playSound) {
				mSound.play();
			}
		}
		if (tick >= 2 && tick <= 16) {//an -
			if (!isSlotFree(1)) {
				objFireMain.visible = false;
			}

		} else {
			objFireMain.visible = true;
		}
		// Between ticks 24 and 34, on ticks where CRes.randomInt(4) is nonzero, CRes.random(1, 3)
		// small effects spawn at a random x offset from 0 to 25 above the target.
		if (tick >= 24 && tick <= 34) {
			if (!isSlotFree(2)) {//co muc tieu
				if (CRes.randomInt(4) != 0) {
					int count = CRes.random(1, 3);
					for (int i = 0; i < count; i++) {
						int vx = CRes.randomBetween(0, 25);
						int vy = -10;
						GameScreen.addEffectEnd(90, 1, objBeFireMain.x + vx, objBeFireMain.y + vy, Dir, objMainEff);
					}
				}

			}

		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus point = (Point_Focus) VecEff.elementAt(i);
			point.step();
			if (point.frame >= point.duration) {
				VecEff.removeElement(point);
				i--;
			}
		}
		if (tick == 10 || tick == 16) {
			if (!isSlotFree(3)) {
				int vx = objBeFireMain.x - x;
				int vy = objBeFireMain.y - 60 - y;
				// Linked points run from the caster's mid-height to 70 px above the target, while
				// vx and vy aim 60 px above it.
				Point_Focus point = initFocusLinked(vx, vy, new Point_Focus(), x, objFireMain.y - objFireMain.hOne / 2, objBeFireMain.x, objBeFireMain.y - 70);
				point.kind = 1;
				VecEff.addElement(point);
			}
		}
		// The final impact lands only after both linked points finish and only if a target
		// remains.
		if (tick >= fRemove) {
			if (VecEff.size() == 0) {
				if (!isSlotFree(2)) {
					if (playSound) {
						mSound.play();
					}
					shakeScreen(5, 5, 10, true);
					GameScreen.addEffectEnd(41, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
					GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
					GameScreen.addEffectEnd(108, 8, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
				}
				removeEff();
			}
		}
	}
}
