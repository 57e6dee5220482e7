/**
 * Skill visual driven by the frame counter state; VecEff holds short-lived sub-effects that must
 * drain before some phases may be removed.
 */
public final class Effect_Skill extends MainEffect {
	private int focusIndex;
	private boolean soundOn;
	private MainObject objBeFireMain;
	private MyVector VecEff;
	private int x1000;

	/**
	 * Cast phase: a flash at state 7, weapon glow at 4 or 16, and a projectile toward the target
	 * at 5 or 17 unless status 3 is set.
	 */
	private void updateCastPhase() {
		if (state == 7 && !hasStatus(1)) {
			GameScreen.addEffect((short) 30, 0, objFireMain.x, objFireMain.y - objFireMain.hOne, 250, Dir,
					objMainEff);
		}
		if (state == 4 || state == 16) {
			if (soundOn) {
				float volume = mSound.volume;
				mSound.play();
			}
			if (!hasStatus(1)) {
				int off = 20;
				if (Dir == 0)
					off = -20;
				if (!hasStatus(1)) {
					GameScreen.addEffectEnd(16, 0, x, objFireMain.y - objFireMain.hOne / 2 - 10, Dir, objMainEff);
					GameScreen.addEffectEnd(16, 1, x + off, objFireMain.y - objFireMain.hOne / 2 - 10, Dir,
							objMainEff);
				}
			}
		}

		if (!hasStatus(3)) {
			if (state == 5 || state == 17) {
				// dir is 2 when the target is to the right of the caster, otherwise 0.
				int dir = 0;
				if (objFireMain.x < objBeFireMain.x)
					dir = 2;
				// The projectile leaves 18 pixels ahead of the caster on its facing side.
				int off = 18;
				if (Dir == 0)
					off = -18;
				GameScreen.addEffectEnd_ObjTo((short) 27, 1, objFireMain.x + off,
						objFireMain.y - objFireMain.bodyOffset - objFireMain.hOne / 2, objBeFireMain.ID,
						objBeFireMain.typeObject, (byte) dir, objMainEff);
			}
		}
		// The effect ends only once the state has reached fRemove and every sub-effect in VecEff
		// has drained.
		if (state >= fRemove && VecEff.size() == 0) {
			GameScreen.addEffectEnd(1, 0, posX, posY, Dir, objMainEff);
			removeEff();
		}
	}

	/**
	 * Three strikes land on states 5, 10 and 15, each marking the target's body and, unless status
	 * 1 is set, the weapon.
	 */
	private void updateHitPhase() {
		// -----------Cham~ chieu xong moi xuat hien hieu ung khac---------------
		if (state == 5) {
			if (soundOn) {
				float volume = mSound.volume;
				mSound.play();
			}
			int off = 20;
			if (Dir == 0)
				off = -20;
			// -------------------xuat hien o than------------------
			attachToTarget(0, objBeFireMain);
			if (!hasStatus(2)) {
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
						objMainEff);
				GameScreen.addEffectEnd(93, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
						objMainEff);
			}
			if (!hasStatus(1)) {
				// -------------------xuat hien o vu khi------------------
				GameScreen.addEffectEnd(16, 1, x + off, objFireMain.y - objFireMain.hOne / 2 - 10 + 5, Dir,
						objMainEff);
			}
		}
		// -----------Cham~ chieu xong moi xuat hien hieu ung khac---------------
		if (state == 10) {
			if (soundOn) {
				float volume = mSound.volume;
				mSound.play();
			}
			int off = 30;
			if (Dir == 0)
				off = -30;
			// ------------xuat hien o than------------------
			attachToTarget(0, objBeFireMain);
			if (!hasStatus(2)) {
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
						objMainEff);
				GameScreen.addEffectEnd(93, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
						objMainEff);
			}
			if (!hasStatus(1)) {
				// ------------xuat hien o vu khi------------------//
				GameScreen.addEffectEnd(16, 2, x + off, objFireMain.y - objFireMain.hOne / 2 + 5, Dir, objMainEff);
			}
		}
		// -----------Cham~ chieu xong moi xuat hien hieu ung khac---------------
		if (state == 15) {
			if (soundOn) {
				float volume = mSound.volume;
				mSound.play();
			}
			int off = 20;
			if (Dir == 0)
				off = -20;
			// ------------xuat hien o than------------------
			attachToTarget(1, objBeFireMain);
			if (!hasStatus(2)) {
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
						objMainEff);
				GameScreen.addEffectEnd(93, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
						objMainEff);
			}
			if (!hasStatus(1)) {
				// ------------xuat hien o vu khi------------------//
				GameScreen.addEffectEnd(16, 1, x + off, objFireMain.y - objFireMain.hOne / 2 - 10 + 5, Dir,
						objMainEff);
			}
		}
		if (state >= fRemove)
			removeEff();
	}

	private void updateChargePhase() {
		if (state >= fRemove || hasStatus(1)) {
			removeEff();
			// Only the local player's flag is cleared; other casters leave it alone.
			if (objFireMain == GameScreen.player) {
				GameScreen.setFlag(false);
			}
		}
		// Before state 7 the caster dashes at three times vMax in its facing direction (Dir 0
		// moves toward negative x); from state 7 on it stands still.
		if (state < 7) {
			// -------------Dua` vao` huong` ma chieu quay^ den~ de
			// update-----------
			if (Dir == 0)
				objFireMain.velX = -objFireMain.vMax * 3;
			else
				objFireMain.velX = objFireMain.vMax * 3;
		} else
			objFireMain.velX = 0;
		if (state == 7) {
			int offRan = 15;
			attachToTarget(1, objBeFireMain);
			int off = 20;
			if (Dir == 0)
				off = -20;
			GameScreen.addEffectEnd(1, 0, objBeFireMain.x + CRes.randomSpread(offRan),
					objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objMainEff);
			if (soundOn) {
				float volume = mSound.volume;
				mSound.play();
			}
			GameScreen.addEffectEnd(93, 0, objBeFireMain.x + CRes.randomSpread(offRan),
					objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objMainEff);
			GameScreen.addEffectEnd(0, 0, objFireMain.x + off, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
					objMainEff);
		}
	}

	private void updateBeamPhase() {
		if (state >= fRemove || hasStatus(1)) {
			removeEff();
			if (objFireMain == GameScreen.player) {
				GameScreen.setFlag(false);
			}
		} else {
			if (state < 6) {
				if (Dir == 0)
					objFireMain.velX = -objFireMain.vMax * 3;
				else
					objFireMain.velX = objFireMain.vMax * 3;
				// ------------- sinh ra phan than ma'
				// chop-----------------//
				if (state % 2 == 1) {
					// The afterimage sits half a step behind the caster; with velX at three times
					// vMax, that is 1.5 vMax back.
					Point objEff = new Point(objFireMain.x - objFireMain.velX / 2, objFireMain.y);
					VecEff.addElement(objEff);
				}
			} else
				objFireMain.velX = 0;
			for (int i = 0; i < VecEff.size(); i++) {
				Point objEff = (Point) VecEff.elementAt(i);
				objEff.f++;
				// f counts this afterimage's updates; integer halving removes it once f reaches 6
				// (f=5 gives 2 and stays, f=6 gives 3 and goes), so each one lasts six updates.
				if (objEff.f / 2 >= 3) {
					VecEff.removeElement(objEff);
					// Removing shifts the next element into index i, so step back to avoid
					// skipping it.
					i--;
				}
			}
			if (state == 6) {
				if (soundOn) {
					float volume = mSound.volume;
					mSound.play();
				}
				attachToTarget(2, objBeFireMain);
				int off = 20;
				if (Dir == 0)
					off = -20;
				GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objFireMain.hOne / 2, Dir,
						objMainEff);
				GameScreen.addEffectEnd(0, 0, objFireMain.x + off, objFireMain.y - objFireMain.hOne / 2 + 2, Dir,
						objMainEff);
			}
		}
	}

	private void updateFocusBurst() {
		// Unless status 1 is set, x is pinned 20 pixels to the caster's facing side of x1000 on
		// every update, so focus points start from there.
		if (!hasStatus(1)) {
			if (objFireMain.Dir == 0)
				x = x1000 - 20;
			else
				x = x1000 + 20;
		}

		// -----------Ban~ di~ roi bat dau sinh hieu ưng focus vao^ muc
		// tieu-------------\\//
		if (state > 5) {
			if (typeEffSkill == 55 || typeEffSkill == 31 || state >= 10) {// ------------Danh
																			// focus------------
				if (state % 3 == 0 && state <= fRemove) {
					if (focusIndex < vecObjsBeFire.size()) {
						Object_Effect_Skill objEffSkill_Affect = (Object_Effect_Skill) vecObjsBeFire
								.elementAt(focusIndex);
						focusIndex++;
						if (objEffSkill_Affect != null) {
							MainObject target = MainObject.get_Object(objEffSkill_Affect.ID, objEffSkill_Affect.tem);
							if (target != null) {
								int offY = target.hOne / 2;
								// These types aim above the head rather than at mid-body.
								if (typeEffSkill == 56 || typeEffSkill == 191 || typeEffSkill == 223)
									offY = target.hOne + 20;
								Point_Focus objFocus = new Point_Focus();
								objFocus = createFocus(target.x - x, target.y - offY - y, objFocus);
								objFocus.target = target;
								VecEff.addElement(objFocus);
							}
						}

					} else if (typeEffSkill == 223 && !GameCanvas.lowGraphic) {
						Point_Focus objFocus = new Point_Focus();
						objFocus = createFocus(CRes.randomSpread(100), -50 + CRes.randomSpread(60), objFocus);
						VecEff.addElement(objFocus);
					}
				}
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus objFocus = (Point_Focus) VecEff.elementAt(i);
			objFocus.advance();
			if (objFocus.elapsed >= objFocus.duration) {
				if (soundOn) {
					float volume = mSound.volume;
					mSound.play();
				}
				if (typeEffSkill == 31)
					GameScreen.addEffectEnd(38, 0, objFocus.x, objFocus.y, Dir, objMainEff);
				else if (typeEffSkill == 55)
					GameScreen.addEffectEnd(41, 0, objFocus.x, objFocus.y, Dir, objMainEff);
				else if (typeEffSkill == 56 || typeEffSkill == 191 || typeEffSkill == 191 || typeEffSkill == 223) {
					if (soundOn) {
						float volume = mSound.volume;
						mSound.play();
					}
					addBurst(5, 5, 10, true);
					// The variant index picks the artwork per skill: 0 by default, 1 for 191, 2
					// for 223.
					int index = 0;
					if (typeEffSkill == 191)
						index = 1;
					else if (typeEffSkill == 223)
						index = 2;
					// A null target means a random air point, so the effect stays put; otherwise
					// it is attached to the target object.
					if (objFocus.target == null)
						GameScreen.addEffectEnd(39, index, objFocus.x, objFocus.y, Dir, objMainEff); // focus vao^ khong khi
					else {
						GameScreen.addEffectEnd_ObjTo((short) 39, index, objFocus.target.x,
								objFocus.target.y - objFocus.target.hOne - 20, objFocus.target.ID,
								objFocus.target.typeObject, (byte) 0, objMainEff); // focus vao^ 1 muc tieu
					}
				}
				GameScreen.addEffectEnd(93, 1, objFocus.x, objFocus.y, Dir, objMainEff);
				VecEff.removeElement(objFocus);
				i--;
			}
		}
		// Removal waits until the state has passed fRemove and every focus point has landed.
		if (state > fRemove && VecEff.size() == 0)
			removeEff();
	}

	private void updateRingBurst() {

		if (!hasStatus(1)) {
			if (objFireMain.Dir == 0)
				x = x1000 - 20;
			else
				x = x1000 + 20;
		}
		if (state == 10) {
			Point_Focus objFocus = new Point_Focus();
			objFocus = createFocus(0, -(objFireMain.hOne + 50), objFocus);
			VecEff.addElement(objFocus);
		}
		if (state >= 10 && state <= 19) {
			// ----Y dao^ dong? cua vong tron^-----\\//---
			int toY = objFireMain.hOne + 50;
			// -----lay 1 vong~ tron^ de sinh hieu ung-----\\//------
			int toX = 100 * CRes.cos((state - 10) * 360 / 10) / 1000;
			// A vertical swing of 30 against a horizontal radius of 100 flattens the ring into an
			// ellipse centred hOne + 50 above the caster.
			toY = -toY + 30 * CRes.sin((state - 10) * 360 / 10) / 1000;
			Point_Focus objFocus = new Point_Focus();
			objFocus = createFocus(toX, toY, objFocus, x, y, toX - x, toY - y);
			objFocus.target = objFireMain;
			VecEff.addElement(objFocus);
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus objFocus = (Point_Focus) VecEff.elementAt(i);
			objFocus.advance();
			if (objFocus.elapsed >= objFocus.duration) {
				if (soundOn) {
					float volume = mSound.volume;
					mSound.play();
				}
				if (soundOn) {
					float volume = mSound.volume;
					mSound.play();
				}
				addBurst(5, 5, 10, true);
				int index = 2;
				if (objFocus.target == null)
					index = 3;
				GameScreen.addEffectEnd(39, index, objFocus.x, objFocus.y, Dir, objMainEff);
				GameScreen.addEffectEnd(93, 1, objFocus.x, objFocus.y, Dir, objMainEff);
				VecEff.removeElement(objFocus);
				i--;
			}
		}
		// Hit effects land on all targets only after the whole ring has resolved; null entries and
		// objects no longer found are skipped.
		if (state > fRemove && VecEff.size() == 0) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill objEffSkill_Affect = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (objEffSkill_Affect != null) {
					MainObject target = MainObject.get_Object(objEffSkill_Affect.ID, objEffSkill_Affect.tem);
					if (target != null) {
						GameScreen.addEffectEnd(42, 0, target.x, target.y - target.hOne / 2, Dir, target);
						GameScreen.addEffectEnd(41, 0, target.x, target.y - target.hOne / 2, Dir, target);
						GameScreen.addEffectEnd(8, 0, target.x, target.y - target.hOne / 2, Dir, target);
						GameScreen.addEffectEnd(108, 8, target.x, target.y - target.hOne / 2, Dir, target);
					}
				}
			}
			removeEff();
		}

	}

	private void updateDoubleRing() {
		if (!hasStatus(1)) {
			if (objFireMain.Dir == 0)
				x = x1000 - 20;
			else
				x = x1000 + 20;
		}

		// State 10 also adds one central point above the caster's head, besides the first ring
		// point.
		if (state == 10) {
			Point_Focus objFocus = new Point_Focus();
			objFocus = createFocus(0, -(objFireMain.hOne + 50), objFocus);
			VecEff.addElement(objFocus);
		}
		if (state >= 10 && state <= 19) {
			// ---------Sinh vong tron^ trong `--------------\\//
			int offY = objFireMain.hOne + 25;
			// ----Y dao^ dong? cua vong tron^-----\\//---
			int toX = 100 * CRes.cos((state - 10) * 360 / 10) / 1000;
			int toY = -offY + 30
					* CRes.sin((state - 10) * 360 / 10)
					/ 1000;
			Point_Focus objFocus = new Point_Focus();
			objFocus = createFocus(toX, toY, objFocus, x, y, toX - x, toY - y);
			objFocus.target = objFireMain;
			objFocus.mode = 0;
			VecEff.addElement(objFocus);

			// -----------Sinh vong tron` ngoai` -----------\\//
			offY = offY + 25;
			// ----Y dao^ dong? cua vong tron^-----\\//---
			toX = 150 * CRes.cos((state - 10) * 360 / 10) / 1000;
			toY = -offY + 30
					* CRes.sin((state - 10) * 360 / 10)
					/ 1000;
			Point_Focus objFocus1 = new Point_Focus();
			objFocus1 = createFocus(toX, toY, objFocus1, x, y, toX - x, toY - y);
			objFocus1.mode = 1;
			objFocus1.target = objFireMain;
			VecEff.addElement(objFocus1);
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus objFocus = (Point_Focus) VecEff.elementAt(i);
			objFocus.advance();
			if (objFocus.elapsed >= objFocus.duration) {
				if (soundOn) {
					float volume = mSound.volume;
					mSound.play();
				}
				if (soundOn) {
					float volume = mSound.volume;
					mSound.play();
				}
				addBurst(5, 5, 10, true);
				int index = 2;
				if (objFocus.target == null)
					index = 3;
				// The mode records which ring a point belongs to, so inner and outer rings get
				// different impact effects.
				if (objFocus.mode == 0)
					GameScreen.addEffectEnd(39, index, objFocus.x, objFocus.y, Dir, objMainEff); // vong tron trong
				else
					GameScreen.addEffectEnd(185, index, objFocus.x, objFocus.y, Dir, objMainEff); // vong tron ngoai
				GameScreen.addEffectEnd(93, 1, objFocus.x, objFocus.y, Dir, objMainEff);
				VecEff.removeElement(objFocus);
				i--;
			}
		}
		if (state > fRemove && VecEff.size() == 0) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill objEffSkill_Affect = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (objEffSkill_Affect != null) {
					MainObject target = MainObject.get_Object(objEffSkill_Affect.ID, objEffSkill_Affect.tem);
					if (target != null) {
						GameScreen.addEffectEnd(42, 0, target.x, target.y - target.hOne / 2, Dir, target);
						GameScreen.addEffectEnd(41, 0, target.x, target.y - target.hOne / 2, Dir, target);
						GameScreen.addEffectEnd(8, 0, target.x, target.y - target.hOne / 2, Dir, target);
						GameScreen.addEffectEnd(108, 8, target.x, target.y - target.hOne / 2, Dir, target);
					}
				}
			}
			removeEff();
		}
	}

	private void updateSparkle() {
		if (state == 8) {
			if (soundOn) {
				float volume = mSound.volume;
				mSound.play();
			}
		}

		if (state >= fRemove)
			removeEff();
		else {
			int offRan = 15;
			// Sparks appear on states 5, 10, 15 and so on until fRemove, and only while status 2
			// is not set.
			if (state > 4 && state % 5 == 0 && !hasStatus(2)) {
				if (typeEffSkill == 16) {
					attachToTarget(0, objBeFireMain);
					GameScreen.addEffectEnd(3, 0, objBeFireMain.x + CRes.randomSpread(offRan),
							objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objMainEff);
				} else if (typeEffSkill == 51) {
					attachToTarget(1, objBeFireMain);
					GameScreen.addEffectEnd(1, 0, objBeFireMain.x + CRes.randomSpread(offRan),
							objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objMainEff);
				}
				GameScreen.addEffectEnd(93, 1, objBeFireMain.x + CRes.randomSpread(offRan),
						objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objMainEff);

			}
		}
	}

	private void updateMoveTarget() {
		if (state < fRemove && !hasStatus(1)) {
			objFireMain.velX = speedX;
			objFireMain.velY = speedY;

			// -------------Kho bi tac~ ... 'ngung` di chuyen-----------\\//
			if (LoadMap.isBlocked(GameCanvas.loadmap.getTile(objFireMain.x + objFireMain.velX,
					objFireMain.y + objFireMain.velY))) {
				objFireMain.velX = 0;
				objFireMain.velY = 0;
			}
		} else {
			// Zeroing the path speed and clearing stuck keeps the caster from resuming its earlier
			// motion after the dash.
			if (!hasStatus(1)) {
				objFireMain.velX = 0;
				objFireMain.velY = 0;
				objFireMain.stuck = false;
				if (objFireMain.pathMover != null)
					objFireMain.pathMover.speed = 0;
			}
			int off = 30;
			if (Dir == 0)
				off = -30;
			if (!hasStatus(1)) {
				if (soundOn) {
					float volume = mSound.volume;
					mSound.play();
				}
				if (typeEffSkill == 29) {
					attachToTarget(2, objBeFireMain);
					GameScreen.addEffectEnd(26, 0, objBeFireMain.x, objBeFireMain.y, Dir, objMainEff);
				} else {
					GameScreen.addEffectEnd(19, 0, objFireMain.x + off, objFireMain.y - objFireMain.hOne / 2, Dir,
							objMainEff);
					attachToTarget(1, objBeFireMain);
				}
				GameScreen.addEffectEnd(93, 0, objFireMain.x + off, objFireMain.y - objFireMain.hOne / 2, Dir,
						objMainEff);
			}
			// The effect is removed on the first update at or past fRemove, whether or not status
			// 1 suppressed the visuals.
			removeEff();
		}

	}

	private void updateOrbit() {
		if (state >= fRemove && VecEff.size() == 0)
			removeEff();

		if (state == 0 || state == 3)
			if (soundOn) {
				float volume = mSound.volume;
				mSound.play();
			}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus objFocus = (Point_Focus) VecEff.elementAt(i);
			objFocus.advance();
			if (objFocus.elapsed >= objFocus.duration) {
				if (soundOn) {
					float volume = mSound.volume;
					mSound.play();
				}
				if (objFocus.mode == 0) {
					GameScreen.addEffectEnd(1, 0, posX + CRes.randomSpread(20), posY + CRes.randomSpread(20), Dir,
							objMainEff);
					GameScreen.addEffectEnd(35, 0, posX, posY, Dir, objMainEff);
				} else if (objFocus.mode == 1) {
					GameScreen.addEffectEnd(1, 0, posX + CRes.randomSpread(20), posY + CRes.randomSpread(20), Dir,
							objMainEff);
					GameScreen.addEffectEnd(35, 0, posX, posY, Dir, objMainEff);
				}
				VecEff.removeElement(objFocus);
				i--;
			}
		}

		// At state 3 one focus point starts from the current position toward posX, posY; its
		// impact effects are drawn at posX, posY.
		if (state == 3) {
			Point_Focus objFocus = new Point_Focus();
			objFocus = createFocus(posX - x, posY - y, objFocus);
			objFocus.mode = 1;
			GameScreen.addEffectEnd(1, 0, x, y, Dir, objMainEff);
			VecEff.addElement(objFocus);
		}

	}
}
