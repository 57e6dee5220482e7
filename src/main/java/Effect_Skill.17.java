// Part 18 of 28 of Effect_Skill: per-skill update routines that drive the skill's
// focus points, caster state and sound cues.
// Members used here and declared in other parts:
//   private boolean isPhaseDone(int i)
//   private void spawnFlash(int i, int i1, int i2, boolean z)
//   public final void removeEff()
public final class Effect_Skill extends MainEffect {
	private int hitIndex;
	private int fireStartX;
	private int fireStartY;
	private int[][] offsets;
	private boolean soundEnabled;
	private MainObject objBeFireMain;
	private MyVector VecEff;
	private MyVector VecSubEff;

	private void updateSkillEffect1() {
		// && binds tighter than ||. The effect ends once tick has reached fRemove and every focus
		// point has landed, or as soon as phase 1 is done, whatever the tick.
		if (tick >= fRemove && VecEff.size() == 0 || isPhaseDone(1)) {
			removeEff();
		}
		if ((tick == 0 || tick == 3 || tick == 10 || tick == 13 || tick == 20 || tick == 23) && soundEnabled) {
			float volume = mSound.volume;

			mSound.play();
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus p = (Point_Focus) VecEff.elementAt(i);
			p.update();
			if (p.stepCount >= p.stepLimit) {
				spawnFlash(5, 5, 10, true);
				if (p.hitType == 0) {
					GameScreen.addEffectEnd(1, 0, p.endX
						+ CRes.randomOffset(20), p.endY
						+ CRes.randomOffset(20), Dir,
						objMainEff);
					GameScreen.addEffectEnd(35, 0, p.endX,
						p.endY, Dir, objMainEff);
				} else if (p.hitType == 1) {
					GameScreen.addEffectEnd(1, 0, p.endX
						+ CRes.randomOffset(20), p.endY
						+ CRes.randomOffset(20), Dir,
						objMainEff);
					GameScreen.addEffectEnd(35, 0, p.endX,
						p.endY, Dir, objMainEff);
				}
				VecEff.removeElement(p);
				// Step back one index after a removal, because the next element has shifted into
				// slot i. Without this it would be skipped this tick.
				i--;
			}
		}
		if (tick == 5 || tick == 15) {
			objFireMain.isCasting = true;
		}
		if (tick == 7) {
			// The caster steps by am_duong * 10 and drops 20 or 40 pixels. The launch point x, y
			// is then set 6 px above mid-height and 30 px to the side the effect faces.
			objFireMain.x -= (am_duong * 10);
			objFireMain.y += CRes.randomRange(1, 2) * 20;
			y = (objFireMain.y - objFireMain.hOne / 2);
			x = objFireMain.x;
			y -= 6;
			if (Dir == 0) {
				x -= 30;
			} else {
				x += 30;
			}
		}

		if (tick == 9 || tick == 19) {
			objFireMain.isCasting = false;
		}
		if (tick == 17) {
			// The caster returns to the position saved in fireStartX and fireStartY, and the
			// launch point is rebuilt from it.
			objFireMain.x = fireStartX;
			objFireMain.y = fireStartY;
			y = (objFireMain.y - objFireMain.hOne / 2);
			x = objFireMain.x;
			y -= 6;
			if (Dir == 0) {
				x -= 30;
			} else {
				x += 30;
			}
		}
		if ((tick == 3 || tick == 10 || tick == 13 || tick == 20 || tick == 13) && !isPhaseDone(3)) {
			int _x = 30;
			if (Dir == 0) {
				_x = -30;
			}
			// The path starts 30 px ahead of the caster at mid-height and ends at the target's
			// mid-height. The first two arguments are the end minus the start.
			Point_Focus points = initFocusPath(objBeFireMain.x - (objFireMain.x + _x), objBeFireMain.y - (objBeFireMain.hOne / 2) - (objFireMain.y - (objFireMain.hOne / 2)), new Point_Focus(),
				objFireMain.x + _x, objFireMain.y - objFireMain.hOne / 2, objBeFireMain.x, objBeFireMain.y - (objBeFireMain.hOne / 2));
			points.hitType = 1;
			// The launch flash uses x, y. On tick 3 these still hold whatever they were before the
			// tick 7 step.
			GameScreen.addEffectEnd(1, 0, x, y, Dir, objMainEff);

			VecEff.addElement(points);
		}
	}

	private void updateSkillEffect2() {
		if (tick >= fRemove && VecEff.size() == 0 || isPhaseDone(1)) {
			removeEff();
		}
		if ((tick == 0 || tick == 3 || tick == 10 || tick == 13) && soundEnabled) {
			float volume = mSound.volume;

			mSound.play();
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus p = (Point_Focus) VecEff.elementAt(i);
			p.update();
			if (p.stepCount >= p.stepLimit) {
				spawnFlash(5, 5, 10, true);
				// Type 192 swaps in its own impact visuals for every shot.
				if (typeEffSkill == 192) {
					GameScreen.addEffectEnd(25, 4, p.endX
						+ CRes.randomOffset(20), p.endY
						+ CRes.randomOffset(20), Dir,
						objMainEff);
					GameScreen.addEffectEnd(108, 7, p.endX,
						p.endY, Dir, objMainEff);
				} else {
					GameScreen.addEffectEnd(1, 0, p.endX
						+ CRes.randomOffset(20), p.endY
						+ CRes.randomOffset(20), Dir,
						objMainEff);
					if (p.hitType == 2) {
						GameScreen.addEffectEnd(108, 5, p.endX,
							p.endY, Dir, objMainEff);
					}
				}
				GameScreen.addEffectEnd(35, 0, p.endX,
					p.endY, Dir, objMainEff);
				VecEff.removeElement(p);
				i--;
			}
		}
		if (tick == 5 || tick == 14) {
			objFireMain.isCasting = true;
		}
		if (tick == 7) {
			objFireMain.x -= (am_duong * 10);
			objFireMain.y += CRes.randomRange(1, 2) * 20;
			y = (objFireMain.y - objFireMain.hOne / 2);
			x = objFireMain.x;
			y -= 6;
			if (Dir == 0) {
				x -= 30;
			} else {
				x += 30;
			}
		}

		// On tick 15 the caster is both put back and stops casting.
		if (tick == 15) {
			objFireMain.x = fireStartX;
			objFireMain.y = fireStartY;
			y = (objFireMain.y - objFireMain.hOne / 2);
			x = objFireMain.x;
			y -= 6;
			if (Dir == 0) {
				x -= 30;
			} else {
				x += 30;
			}
		}

		if (tick == 9 || tick == 15) {
			objFireMain.isCasting = false;
		}
		if ((tick == 3 || tick == 10 || tick == 13) && !isPhaseDone(3)) {
			int _x = 30;
			if (Dir == 0) {
				_x = -30;
			}
			Point_Focus points = initFocusPath(objBeFireMain.x - (objFireMain.x + _x), objBeFireMain.y - (objBeFireMain.hOne / 2) - (objFireMain.y - (objFireMain.hOne / 2)), new Point_Focus(),
				objFireMain.x + _x, objFireMain.y - objFireMain.hOne / 2, objBeFireMain.x, objBeFireMain.y - (objBeFireMain.hOne / 2));
			points.hitType = 1;
			// The tick 10 shot is marked hitType 2, which adds the extra 108/5 impact below.
			if (tick == 10) {
				points.hitType = 2;
			}
			GameScreen.addEffectEnd(1, 0, x, y, Dir, objMainEff);

			VecEff.addElement(points);
		}
	}

	private void updateSkillEffect3() {
		if (tick >= fRemove && VecEff.size() == 0 || isPhaseDone(1)) {
			if (objFireMain != null) {
				objFireMain.isCasting = false;
			}
			removeEff();
		}

		if ((tick == 2 || tick == 6 || tick == 10 || tick == 14) && soundEnabled) {
			float volume = mSound.volume;

			mSound.play();
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus p = (Point_Focus) VecEff.elementAt(i);
			p.update();
			if (p.stepCount >= p.stepLimit) {
				spawnFlash(5, 5, 10, true);
				// Shots fired on ticks 8 and 14 are hitType 2 and use variant 3. All others use
				// variant 4.
				int t = 4;
				if (p.hitType == 2) {
					t = 3;
				}

				GameScreen.addEffectEnd(25, t, p.endX
					+ CRes.randomOffset(20), p.endY
					+ CRes.randomOffset(20), Dir,
					objMainEff);
				GameScreen.addEffectEnd(108, 7, p.endX,
					p.endY, Dir, objMainEff);
				GameScreen.addEffectEnd(35, 0, p.endX,
					p.endY, Dir, objMainEff);
				VecEff.removeElement(p);
				i--;
			}
		}
		if (tick == 2) {
			objFireMain.isCasting = true;
		} else if (tick == 15) {
			objFireMain.isCasting = false;
		}
		if (tick > 3 && tick % 2 == 0 && !isPhaseDone(3)) {
			int _x = 25;
			// Tick 4 maps to slot 1 and tick 14 to slot 6, so offsets[0] is never read here. Once
			// a slot is past the end, the method returns early and the VecSubEff updates below are
			// also skipped for that tick.
			int number = (tick - 2) / 2;

			if (number >= offsets.length) {
				return;
			}
			if (Dir == 0) {
				_x = -25;
			}
			Point_Focus points = initFocusPath(objFireMain.x + offsets[number][0] - objBeFireMain.x + _x, objFireMain.y - (objFireMain.hOne / 2) + offsets[number][0] - (objBeFireMain.y - (objBeFireMain.hOne / 2)),
				new Point_Focus(), objFireMain.x
				+ offsets[number][0] + _x,
				objFireMain.y - (objFireMain.hOne / 2)
				+ offsets[number][0],
				objBeFireMain.x, objBeFireMain.y
				- (objBeFireMain.hOne / 2));
			points.hitType = 1;
			if (tick == 8 || tick == 14) {
				points.hitType = 2;
			}
			GameScreen.addEffectEnd(1, 0, objFireMain.x
				+ offsets[number][0] + _x,
				objFireMain.y - (objFireMain.hOne / 2)
				+ offsets[number][0] - 10, Dir,
				objMainEff);

			VecEff.addElement(points);
		}
		if (typeEffSkill == 301) {
			for (int k = 0; k < VecSubEff.size(); k++) {
				// k << 2 is 4 * k, so sub-effects start one after another. Sub 0 updates from tick
				// 1, sub 1 from tick 5 and sub 2 from tick 9.
				if (tick > (k << 2)) {
					Point_Focus temp = (Point_Focus) VecSubEff.elementAt(k);
					temp.update();
				}
			}
		}
	}

	private void updateSkillEffect4() {
		if (tick >= fRemove && VecEff.size() == 0 || isPhaseDone(1)) {
			if (objFireMain != null) {
				objFireMain.isCasting = false;
			}
			removeEff();
		}
		if ((tick == 2 || tick == 6 || tick == 10 || tick == 14) && soundEnabled) {
			float volume = mSound.volume;

			mSound.play();
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus points = (Point_Focus) VecEff.elementAt(i);
			points.update();
			if (points.stepCount >= points.stepLimit) {
				spawnFlash(5, 5, 10, true);
				int t = 4;
				if (points.hitType == 2) {
					t = 3;
				}

				GameScreen.addEffectEnd(25, t, points.endX
					+ CRes.randomOffset(20), points.endY
					+ CRes.randomOffset(20), Dir,
					objMainEff);
				GameScreen.addEffectEnd(108, 7, points.endX,
					points.endY, Dir, objMainEff);
				GameScreen.addEffectEnd(35, 0, points.endX,
					points.endY, Dir, objMainEff);
				VecEff.removeElement(points);
				i--;
			}
		}
		if (tick == 2) {
			objFireMain.isCasting = true;
		} else if (tick == 15) {
			objFireMain.isCasting = false;
		}
		if (tick > 3 && tick % 2 == 0 && !isPhaseDone(3)) {
			int _x = 25;
			int number = (tick - 2) / 2;

			// Uses the same (tick - 2) / 2 mapping as updateSkillEffect3. An early return here
			// also skips the VecSubEff loop for this tick.
			if (number >= offsets.length) {
				return;
			}
			if (Dir == 0) {
				_x = -25;
			}

			Point_Focus points = initFocusPath(objFireMain.x + offsets[number][0] - objBeFireMain.x + _x, objFireMain.y - (objFireMain.hOne / 2) + offsets[number][0] - (objBeFireMain.y - (objBeFireMain.hOne / 2)),
				new Point_Focus(), objFireMain.x
				+ offsets[number][0] + _x,
				objFireMain.y - (objFireMain.hOne / 2)
				+ offsets[number][0],
				objBeFireMain.x, objBeFireMain.y
				- (objBeFireMain.hOne / 2));
			points.hitType = 1;
			if (tick == 8 || tick == 14) {
				points.hitType = 2;
			}
			GameScreen.addEffectEnd(1, 0, objFireMain.x
				+ offsets[number][0] + _x,
				objFireMain.y - (objFireMain.hOne / 2)
				+ offsets[number][0] - 10, Dir,
				objMainEff);

			VecEff.addElement(points);
		}
		for (int k = 0; k < VecSubEff.size(); k++) {
			if (tick > (k << 2)) {
				Point_Focus p = (Point_Focus) VecSubEff.elementAt(k);
				p.update();
			}
		}
	}

	private void updateSkillEffect5() {
		if (tick >= fRemove) {
			removeEff();
		} else {
			if (soundEnabled && tick == 8) {
				float volume = mSound.volume;

				mSound.play();
			}
            if (
              ((tick == 5) || (tick == 15)) &&
              (soundEnabled)) {
                float volume = mSound.volume;

                mSound.play();
            }
			if (tick == 5 && typeEffSkill == 311) {
				GameScreen.addEffectEnd(174, 0, objBeFireMain.x, objBeFireMain.y, Dir, objBeFireMain);
			}
			// Hits land on ticks 5, 10, 15 and so on. For types 221 and 311 every hit adds a 108
			// effect, while other types add it only on tick 10.
			if (tick > 4 && tick % 5 == 0 && objBeFireMain != null) {
				spawnFlash(5, 5, 10, true);
				applyHit(1, objBeFireMain);
				int indexEfs = 1;

				if ((typeEffSkill == 221 || typeEffSkill == 311) && CRes.randomInt(2) == 0) {
					indexEfs = 3;
				}
				GameScreen.addEffectEnd(38, indexEfs, objBeFireMain.x + CRes.randomOffset(15), objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objMainEff);
				if (tick == 10 || typeEffSkill == 221 || typeEffSkill == 311) {
					indexEfs = 3;
					if ((typeEffSkill == 221 || typeEffSkill == 311) && CRes.randomInt(2) == 0) {
						indexEfs = 8;
					}
					GameScreen.addEffectEnd(108, indexEfs, objBeFireMain.x + CRes.randomOffset(15), objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objMainEff);
				}
			}
			// Fires on ticks 6, 9, 12 and so on, but only for types 189, 221 and 311.
			if ((typeEffSkill == 189 || typeEffSkill == 221 || typeEffSkill == 311)
				&& tick > 4 && tick % 3 == 0 && objBeFireMain != null) {
				int indexEfs = 38;

				if ((typeEffSkill == 221 || typeEffSkill == 311)
					&& CRes.randomInt(2) == 0) {
					indexEfs = 138;
				}
				GameScreen.addEffectEnd(indexEfs, 2, objBeFireMain.x + CRes.randomOffset(15), objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, objMainEff);
			}
			if (objFireMain != null) {
				if (!GameCanvas.lowGraphic) {
					int _x = x - 20;
					if (Dir == 0) {
						_x = x + 20;
					}
					int h = 25;
					// Jitter spans half the caster's height. The fixed 25 is used when hOne is 1
					// or less.
					if (objFireMain.hOne > 1) {
						h = objFireMain.hOne / 2;
					}
					Point mstar = new Point(_x + CRes.randomOffset(20), y
						+ CRes.randomOffset(h));
					if ((typeEffSkill == 221 || typeEffSkill == 311) && CRes.randomInt(2) == 0) {
						mstar.frame = 1;
					}
					VecEff.addElement(mstar);
				}
			}
		}
		// Runs even after removal, so the star points keep ageing. Each lives 4 updates before it
		// is dropped.
		Point p = null;
		for (int i = 0; i < VecEff.size(); i++) {
			p = (Point) VecEff.elementAt(i);
			p.f++;
			if (p.f >= 4) {
				VecEff.removeElement(p);
				i--;
			}
		}
	}

	private void updateSkillEffect6() {
		if (tick >= fRemove) {
			removeEff();
		} else {
			if (soundEnabled && tick == 8) {
				float volume = mSound.volume;

				mSound.play();
			}
            if (
              ((tick == 5) || (tick == 15)) &&
              (soundEnabled)) {
                float volume = mSound.volume;

                mSound.play();
            }
			// Ticks 1 to 4 stage the opening effects on the target, one per tick.
			if (tick == 4) {
				GameScreen.addEffectEnd(138, 0, objBeFireMain.x, objBeFireMain.y, Dir, objBeFireMain);
			} else if (tick == 3) {
				GameScreen.addEffectEnd(38, 2, objBeFireMain.x, objBeFireMain.y, Dir, objBeFireMain);
			} else if (tick == 2) {
				GameScreen.addEffectEnd(38, 1, objBeFireMain.x, objBeFireMain.y, Dir, objBeFireMain);
			} else if (tick == 1) {
				GameScreen.addEffectEnd(38, 3, objBeFireMain.x, objBeFireMain.y, Dir, objBeFireMain);
			} else if (tick == 6 || tick == 10 || tick == 14 || tick == 18) {
				objBeFireMain.x += am_duong * 18;
				applyHit(2, objBeFireMain);
			}
            if (
              ((tick > 4) && (tick % 5 == 0)) &&
              (objBeFireMain != null)) {
                spawnFlash(5, 5, 10, true);
                applyHit(2, objBeFireMain);
                int indexEfs = 1;
                if (CRes.randomInt(2) == 0) {
                    indexEfs = 3;
                }
                GameScreen.addEffectEnd(38, indexEfs, 
                  objBeFireMain.x + CRes.randomOffset(15), 
                  objBeFireMain.y - 
                  CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, 
                  objMainEff);
                indexEfs = 3;
                if (CRes.randomInt(2) == 0) {
                    indexEfs = 8;
                }
                GameScreen.addEffectEnd(108, indexEfs, 
                  objBeFireMain.x + CRes.randomOffset(15), 
                  objBeFireMain.y - 
                  CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, 
                  objMainEff);
            }
            if (
              ((tick > 4) && (tick % 3 == 0)) &&
              (objBeFireMain != null)) {
                int indexEfs = 38;
                if (CRes.randomInt(2) == 0) {
                    indexEfs = 138;
                }
                GameScreen.addEffectEnd(indexEfs, 2, 
                  objBeFireMain.x + CRes.randomOffset(15), 
                  objBeFireMain.y - 
                  CRes.random(0, objBeFireMain.hOne / 4 * 3), Dir, 
                  objMainEff);
            }
            if (objFireMain != null) {
                if (!GameCanvas.lowGraphic) {
                    int _x = x - 20;
                    if (Dir == 0) {
                        _x = x + 20;
                    }
                    int h = 25;
                    if (objFireMain.hOne > 1) {
                        h = objFireMain.hOne / 2;
                    }
                    Point mstar = new Point(_x + 
                      CRes.randomOffset(20), y + 
                      CRes.randomOffset(h));
                    if (CRes.randomInt(2) == 0) {
                        mstar.frame = 1;
                    }
                    VecEff.addElement(mstar);
                }
            }
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point p = (Point) VecEff.elementAt(i);
			p.f++;
			if (p.f >= 4) {
				VecEff.removeElement(p);
				i--;
			}
		}
	}

	private void updateSkillEffect7() {
		if (tick >= 4) {
			// From tick 4 the sound plays on every update, not only on launch ticks.
			if (soundEnabled) {
				float volume = mSound.volume;

				mSound.play();
			}
			if (objFireMain != null && CRes.randomInt(2) == 0) {
				objFireMain.shakeX = CRes.randomOffset(2);
				// shakeOffset mirrors the caster's shake. The caster's shakeX is put back to 0
				// when the effect is removed.
				shakeOffset = objFireMain.shakeX;
			}
			// hitIndex moves on even when the entry is null or its object is not found, so each
			// entry in vecObjsBeFire is tried at most once. One target is launched every second
			// tick.
			if (tick % 2 == 0 && hitIndex < vecObjsBeFire.size()) {
				Object_Effect_Skill beFir = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
				hitIndex++;

				if (beFir != null) {
					MainObject obj = MainObject.get_Object(beFir.ID, beFir.tem);

					if (obj != null) {
						Point_Focus point = initFocus(obj.x - x,
							obj.y - objFireMain.hOne / 2 - y,
							new Point_Focus());
						point.hitType = CRes.randomInt(6);
						VecEff.addElement(point);
					}
				}
			}
		}
		// There is no phase check here, so the effect lasts until every launched point has
		// arrived.
		if (tick >= fRemove && VecEff.size() == 0) {
			if (objFireMain != null) {
				objFireMain.shakeX = 0;
			}
			removeEff();
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus p = (Point_Focus) VecEff.elementAt(i);
			p.update();
			if (p.stepCount >= p.stepLimit) {
				if (typeEffSkill == 49) {
					GameScreen.addEffectEnd(1, 0, p.posX, p.posY, Dir, objMainEff);
				} else if (typeEffSkill == 50) {
					GameScreen.addEffectEnd(35, 0, p.posX, p.posY, Dir, objMainEff);
				}
				GameScreen.addEffectEnd(93, 2, p.posX, p.posY, Dir, objMainEff);
				VecEff.removeElement(p);
				i--;
			}
		}
	}

	private void updateSkillEffect8() {
		// tick 0 also passes % 5. Hits land on ticks 0, 5, 10 and so on while the target has a
		// positive height.
		if (objBeFireMain != null && objBeFireMain.hOne > 0 && tick % 5 == 0) {
			int indexEfs = 0;
			if (typeEffSkill == 33) {
				indexEfs = 2;
				if (!isPhaseDone(2)) {
					GameScreen.addEffectEnd(8, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
				}
			}
			applyHit(indexEfs, objBeFireMain);
			if (!isPhaseDone(1)) {
				int distance = 28;
				// The offset follows the caster's own Dir, not this effect's Dir.
				if (objFireMain.Dir == 0) {
					distance = -28;
				}
				if (soundEnabled) {
					float volume = mSound.volume;

					mSound.play();
				}
				if (typeEffSkill == 176) {
					// hOne / 3 << 1 evaluates as (hOne / 3) * 2, so a height of 60 gives 40.
					// am_duong << 3 is am_duong * 8.
					GameScreen.addEffectEnd(114, 0, objFireMain.x + distance - (am_duong << 3), objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 5, (byte) objFireMain.Dir, objMainEff);
					GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.heightOffset - objBeFireMain.hOne / 2, Dir, objMainEff);
				} else {
					GameScreen.addEffectEnd(25, indexEfs, objFireMain.x + distance, objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 10, Dir, objMainEff);
					GameScreen.addEffectEnd(93, 0, objFireMain.x + distance, objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 10, Dir, objMainEff);
				}
			}
		}
		if (tick >= fRemove) {
			// Type 176 plays its final impact on the target when the effect ends, unless phase 1
			// is done.
			if (typeEffSkill == 176 && !isPhaseDone(1)) {
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.heightOffset - objBeFireMain.hOne / 2, Dir, objMainEff);
			}
			removeEff();
		}
	}

}
