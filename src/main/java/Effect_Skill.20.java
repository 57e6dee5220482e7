// Part 21 of 28 of the Effect_Skill class: update routines of the fire skills, which move the focus
// points, push the target up, drive the caster and play the skill's sounds and effects.
// The other members of the class are declared in the other parts.
public final class Effect_Skill extends MainEffect {
	private boolean playSound;

	private int nextObjIndex;
	private int pushSpeed;

	private MainObject objBeFireMain;
	private MyVector VecEff;
	private MyVector VecSubEff;

	private void updateFireSkillA() {
		if (frame < fRemove && !isStateActive(3)) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus focus = (Point_Focus) VecEff.elementAt(i);
				focus.update();
				// One frame after its hit, the focus stops and retargets the target's current
				// position.
				if (focus.frameCount == focus.frameHit + 1) {
					focus.vx = 0;
					focus.vy = 0;
					focus.toX = objBeFireMain.x;
					focus.toY = objBeFireMain.y;
				}
				// A focus lives 10 frames past its hit before it is dropped.
				if (focus.frameCount > focus.frameHit + 10) {
					// xóa focus hết hạn để đỡ làm nặng Array
					VecEff.removeElement(focus);
					// removeElement shifts later elements down one slot, so stepping i back makes
					// the next pass visit the element that moved into slot i. Only the decrement
					// matters, since i is at least -1 after it.
					if (--i < -1)
						continue;
				}
			}

			if (frame <= fRemove) {
				if (frame == 21)
					pushSpeed = 12;
				// Frames 21 to 26 lift the target by 12, 10, 8, 6, 4 and 2, so 42 in total, and
				// pushSpeed ends at 0.
				if (frame >= 21 && frame <= 26) {
					objBeFireMain.flyHeight += pushSpeed;
					pushSpeed -= 2;
				}
				// After the lift the heights are pinned: the target at 45, the caster at 40 on the
				// target's y. The pair stays level until fRemove.
				if (frame > 26) {
					pushSpeed = 0;
					setObjectMode(-1, objBeFireMain);
					objFireMain.y = objBeFireMain.y;
					objFireMain.vx = 0;
					objFireMain.flyHeight = 40;
					objBeFireMain.flyHeight = 45;
				} else if (frame == 24) {
					setObjectMode(-1, objBeFireMain);
					int xx = objBeFireMain.x - 10;
					if (Dir == 0)
						xx = objBeFireMain.x + 10;
					int dx = xx - objFireMain.x;
					// The caster closes on a spot 10 px short of the target, using integer
					// division. For example, with the target at 100, the caster at 60 and Dir not
					// 0: xx is 90, dx is 30 and vx is 7.
					objFireMain.vx = dx / 4;
				} else if (frame >= 22)
					setObjectMode(-1, objBeFireMain);
			}

			if (frame == 5 || frame == 37) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.playEffectSound();
				}

				shakeScreen(5, 5, 10, true);
				// Mode 0 is set only on the first hit of the pair; the later frame only adds
				// effects.
				if (frame == 5)
					setObjectMode(0, objBeFireMain);

				int dx = 20;
				if (Dir == 0)
					dx = -20;

				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.flyHeight - objBeFireMain.hOne / 2, Dir, objMainEff);
				GameScreen.addEffectEnd(16, 1, objFireMain.x + dx, objFireMain.y - objFireMain.flyHeight - objFireMain.hOne / 2 - 10
						+ 5, Dir, objMainEff);
			}
			if (frame == 10 || frame == 42) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.playEffectSound();
				}

				if (frame == 10)
					setObjectMode(0, objBeFireMain);

				int dx = 30;
				if (Dir == 0)
					dx = -30;
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.flyHeight - objBeFireMain.hOne / 2, Dir, objMainEff);
				GameScreen.addEffectEnd(16, 2, objFireMain.x + dx, objFireMain.y - objFireMain.flyHeight - objFireMain.hOne / 2
						+ 5, Dir, objMainEff);
			}

			if (frame == 47) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.playEffectSound();
				}
				int dx = 20;
				if (Dir == 0)
					dx = -20;
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.flyHeight - objBeFireMain.hOne / 2, Dir, objMainEff);
				GameScreen.addEffectEnd(16, 1, objFireMain.x + dx, objFireMain.y - objFireMain.flyHeight - objFireMain.hOne / 2 - 10
						+ 5, Dir, objMainEff);
			}

			if (frame == 12)
				GameScreen.addEffectEnd_Time((short) 30, 0, objFireMain.x, objFireMain.y - (objFireMain.hOne / 2), 300, Dir, objMainEff);

			if (frame == 22) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.playEffectSound();
					float volume2 = mSound.volume;
					mSound.playEffectSound();

				}

				shakeScreen(5, 5, 10, true);

				int dx = 20;
				if (Dir == 0)
					dx = -20;

				setObjectMode(0, objBeFireMain);
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.flyHeight - objBeFireMain.hOne / 2, Dir, objMainEff);
				GameScreen.addEffectEnd(16, 1, x + dx, objFireMain.y - objFireMain.flyHeight - objFireMain.hOne / 2 - 10 + 5, Dir, objMainEff);

				// The focus starts at the target's offset from this effect's x and y.
				Point_Focus focus = createFocus(objBeFireMain.x - x, objBeFireMain.y - y, new Point_Focus());
				VecEff.addElement(focus);
			}
		} else {
			// While state 1 is active the caster keeps its motion; otherwise vx and flyHeight are
			// zeroed before removal.
			if (!isStateActive(1))
				objFireMain.vx = objFireMain.flyHeight = 0;
			removeEff();
		}
	}

	private void updateFireSkillB() {
		if (frame < fRemove && !isStateActive(3)) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus focus = (Point_Focus) VecEff.elementAt(i);
				focus.update();
				if (focus.frameCount == focus.frameHit + 1) {
					focus.vx = 0;
					focus.vy = 0;
					// Skills 183 and 215 let the focus drift up with vy -4 and keep it 7 frames
					// past its hit instead of 5.
					if (typeEffSkill == 183 || typeEffSkill == 215)
						focus.vy = -4;
					focus.toX = objBeFireMain.x;
					focus.toY = objBeFireMain.y;
				}

				if (typeEffSkill == 183 || typeEffSkill == 215) {
					if (focus.frameCount > focus.frameHit + 7) {
						VecEff.removeElement(focus);// xóa focus hết hạn để đỡ làm nặng Array
						if (--i < -1)
							continue;
					}
				} else {
					if (focus.frameCount > focus.frameHit + 5) {
						VecEff.removeElement(focus);// xóa focus hết hạn để đỡ làm nặng Array
						if (--i < -1)
							continue;
					}
				}
			}

			// This is the same lift as in updateFireSkillA, shifted to frames 1 to 6, with the
			// heights pinned from frame 7 to 14.
			if (frame <= 14) {
				if (frame == 1)
					pushSpeed = 12;
				if (frame > 0 && frame <= 6) {
					objBeFireMain.flyHeight += pushSpeed;
					pushSpeed -= 2;
				}
				if (frame > 6) {
					pushSpeed = 0;
					setObjectMode(-1, objBeFireMain);
					objFireMain.y = objBeFireMain.y;
					objFireMain.vx = 0;
					objFireMain.flyHeight = 40;
					objBeFireMain.flyHeight = 45;
				} else if (frame == 4) {
					setObjectMode(-1, objBeFireMain);
					int xx = objBeFireMain.x - 10;
					if (Dir == 0)
						xx = objBeFireMain.x + 10;
					int dx = xx - objFireMain.x;
					objFireMain.vx = dx / 4;
				} else if (frame >= 2)
					setObjectMode(-1, objBeFireMain);
			}

			if (frame == 8 || frame == 12) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.playEffectSound();
				}
				shakeScreen(5, 5, 10, true);

				setObjectMode(1, objBeFireMain);
				int dx = 20;
				if (Dir == 0)
					dx = -20;
				int idEff = 1;
				// Skill 183 uses variant -1 of effect 16, and skill 215 draws effect 135 in place
				// of effect 16.
				if (typeEffSkill == 183)
					idEff = -1;
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.flyHeight - objBeFireMain.hOne / 2, Dir, objMainEff);
				GameScreen.addEffectEnd(108, 2, objFireMain.x + dx, objFireMain.y - objFireMain.flyHeight - objFireMain.hOne / 2 - 10
						+ 5, Dir, objMainEff);

				if (typeEffSkill == 215)
					GameScreen.addEffectEnd(135, 0, objFireMain.x + dx, objFireMain.y - objFireMain.flyHeight - objFireMain.hOne / 2 - 5
							+ 5, Dir, objMainEff);
				else
					GameScreen.addEffectEnd(16, idEff, objFireMain.x + dx, objFireMain.y - objFireMain.flyHeight - objFireMain.hOne / 2 - 10
							+ 5, Dir, objMainEff);

			}

			if (frame == 1) {
				Point_Focus focus = createFocus(objBeFireMain.x - x, objBeFireMain.y - y, new Point_Focus());
				VecEff.addElement(focus);
			}
		} else {
			if (!isStateActive(1))
				objFireMain.vx = objFireMain.flyHeight = 0;
			removeEff();
		}
	}

	private void updateFireSkillC() {
		if (frame < fRemove && !isStateActive(3)) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus focus = (Point_Focus) VecEff.elementAt(i);
				focus.update();
				if (focus.frameCount == focus.frameHit + 1) {
					focus.vx = 0;
					focus.vy = -4;
				}
				if (focus.frameCount > focus.frameHit + 7) {
					VecEff.removeElement(focus);// xóa focus hết hạn để đỡ làm nặng Array
					if (--i < -1)
						continue;
				}
			}

			if (frame <= 14) {
				if (frame == 1)
					pushSpeed = 12;

				if (frame > 0 && frame <= 6) {
					objBeFireMain.flyHeight += pushSpeed;
					pushSpeed -= 2;
				}
				if (frame > 6) {
					pushSpeed = 0;
					setObjectMode(-1, objBeFireMain);
					objFireMain.y = objBeFireMain.y;
					objFireMain.vx = 0;
					objFireMain.flyHeight = 40;
					objBeFireMain.flyHeight = 45;
				} else if (frame == 4)
					setObjectMode(-1, objBeFireMain);
				else if (frame >= 2)
					setObjectMode(-1, objBeFireMain);
			}

			if (frame == 8 || frame == 12) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.playEffectSound();
				}
				shakeScreen(5, 5, 10, true);

				setObjectMode(1, objBeFireMain);
				int dx = 20;
				if (Dir == 0)
					dx = -20;
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.flyHeight - objBeFireMain.hOne / 2, Dir, objMainEff);
				GameScreen.addEffectEnd(108, 2, objFireMain.x + dx, objFireMain.y - objFireMain.flyHeight - objFireMain.hOne / 2 - 10
						+ 5, Dir, objMainEff);
			}

			if (frame == 1) {
				int dx = 0;
				// The focus starts at x offset 0 and is aimed straight at the target's position.
				Point_Focus focus = createFocus(dx, objBeFireMain.y - y, new Point_Focus());
				focus.toX = objBeFireMain.x;
				focus.toY = objBeFireMain.y;
				VecEff.addElement(focus);
				dx = 5;
				if (Dir == 0)
					dx = -5;
				GameScreen.addEffectEnd(170, 0, objFireMain.x + dx, objFireMain.y + 22, Dir, objMainEff);
			}

			// update tat ca point trong VecSubEff
			for (int i = 0; i < VecSubEff.size(); i++)
				if (frame > 8 + (i << 2))
					((Point_Focus) VecSubEff.elementAt(i)).update();
		} else {
			// Besides zeroing vx and flyHeight, this also clears inSkillMove so the caster leaves
			// skill movement.
			if (!isStateActive(1)) {
				objFireMain.vx = objFireMain.flyHeight = 0;
				objFireMain.inSkillMove = false;
			}
			removeEff();
		}
	}

	private void updateFireSkillD() {
		if (frame < fRemove && !isStateActive(3)) {
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus focus = (Point_Focus) VecEff.elementAt(i);
				focus.update();
				if (focus.frameCount == focus.frameHit + 1) {
					focus.vx = 0;
					focus.vy = -4;
				}

				if (focus.frameCount > focus.frameHit + 7) {
					VecEff.removeElement(focus);// xóa focus hết hạn để đỡ làm nặng Array
					if (--i < -1)
						continue;
				}
			}

			if (frame <= 14) {
				if (frame == 1)
					pushSpeed = 12;
				if (frame > 0 && frame <= 6) {
					objBeFireMain.flyHeight += pushSpeed;
					pushSpeed -= 2;
				}
				if (frame > 6) {
					pushSpeed = 0;
					setObjectMode(-1, objBeFireMain);
					objFireMain.y = objBeFireMain.y;
					objFireMain.vx = 0;
					objFireMain.flyHeight = 40;
					objBeFireMain.flyHeight = 45;
				} else if (frame == 4)
					setObjectMode(-1, objBeFireMain);
				else if (frame >= 2)
					setObjectMode(-1, objBeFireMain);
			}

			if (frame == 8 || frame == 12) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.playEffectSound();
				}
				shakeScreen(5, 5, 10, true);

				setObjectMode(1, objBeFireMain);
				int dx = 20;
				if (Dir == 0)
					dx = -20;
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.flyHeight - objBeFireMain.hOne / 2, Dir, objMainEff);

				GameScreen.addEffectEnd(108, 2, objFireMain.x + dx, objFireMain.y - objFireMain.flyHeight - objFireMain.hOne / 2 - 10
						+ 5, Dir, objMainEff);
			}
			if (frame == 1) {
				int dx = 0;
				Point_Focus focus = createFocus(dx, objBeFireMain.y - y, new Point_Focus());
				focus.toX = objBeFireMain.x;
				focus.toY = objBeFireMain.y;
				VecEff.addElement(focus);

				dx = 5;
				if (Dir == 0)
					dx = -5;
				GameScreen.addEffectEnd(181, 0, objFireMain.x + dx, objFireMain.y + 22, Dir, objMainEff);
			}

			// update tat ca point trong VecSubEff
			for (int i = 0; i < VecSubEff.size(); i++)
				if (frame > 8 + (i << 2))
					((Point_Focus) VecSubEff.elementAt(i)).update();
		} else {
			if (!isStateActive(1)) {
				objFireMain.vx = objFireMain.flyHeight = 0;
				objFireMain.inSkillMove = false;
			}
			removeEff();
		}
	}

	private void updateFireSkillE() {
		// The effect ends once fRemove is reached with VecEff empty, or at once when state 1 is
		// active.
		if ((frame >= fRemove && VecEff.size() == 0) || isStateActive(1)) {
			removeEff();
		} else {
			// Frames 5, 10 and 15 add three side points that later fire along with the caster. One
			// is 30 px to one side, and two are 10 px to the other side at 35 above and below.
			if (frame == 5) {
				int dx = 30;
				if (Dir == 2)
					dx = -30;
				Point point = new Point(objFireMain.x + dx, objFireMain.y);
				VecSubEff.addElement(point);
			}
			if (frame == 10) {
				int dx = -10;
				if (Dir == 2)
					dx = 10;
				Point point = new Point(objFireMain.x + dx, objFireMain.y - 35);
				VecSubEff.addElement(point);
			}
			if (frame == 15) {
				int dx = -10;
				if (Dir == 2)
					dx = 10;
				Point point = new Point(objFireMain.x + dx, objFireMain.y + 35);
				VecSubEff.addElement(point);
			}

			if (frame == 22 || frame == 25) {
				if (playSound) {
					float volume = mSound.volume;
					mSound.playEffectSound();
				}
			}

			// every third frame, fire at the next target, or at random spots once all targets are served
			if (frame >= 18) {
				// Shots go out on frames 18, 21, 24 and so on. Each takes one entry of
				// vecObjsBeFire, null or unknown entries included, so each target gets a single
				// volley.
				if (frame % 3 == 0) {
					if (nextObjIndex < vecObjsBeFire.size()) {
						Object_Effect_Skill obj_To = (Object_Effect_Skill) vecObjsBeFire.elementAt(nextObjIndex++);
						if (obj_To != null) {
							MainObject obj = MainObject.get_Object(obj_To.ID, obj_To.tem);
							if (obj != null) {
								int rx = 0;
								if (objFireMain.x < obj.x)
									rx = 2;
								int dx = 12;
								if (Dir == 0)
									dx = -12;
								int idEff = 2;
								if (typeEffSkill == 182)
									idEff = 3;

								// (hOne / 3 << 1) is two thirds of the height; hOne 60 gives 40.
								GameScreen.addEffectEnd_ObjTo((short) 13, idEff, objFireMain.x + dx, objFireMain.y - objFireMain.flyHeight
										- (objFireMain.hOne / 3 << 1) + 10, obj.ID, obj.typeObject, (byte) rx, objMainEff);

								// Every side point fires the same shot at the same target.
								for (int k = 0; k < VecSubEff.size(); k++) {
									Point point = (Point) VecSubEff.elementAt(k);
									int dx2 = -20;
									if (Dir == 2)
										dx2 = 20;
									GameScreen.addEffectEnd_ObjTo((short) 13, idEff, point.x + dx + dx2, point.y - (objFireMain.hOne / 2),
											obj.ID, obj.typeObject, (byte) rx, objMainEff);
								}
							}
						}
					} else {
						int dx = 12;
						if (Dir == 0)
							dx = -12;
						int idEff = 0;
						if (typeEffSkill == 182)
							idEff = 3;
						// Once all targets are served, the caster and each side point fire a stray
						// shot with chance 1 in 3, aimed near am_duong * 120 with random spread.
						if (CRes.random(3) == 0) {
							int xDes = objFireMain.x + dx + am_duong * 120 + CRes.randomAround(20);
							int yDes = objFireMain.y - objFireMain.flyHeight - (objFireMain.hOne / 3 << 1) + 10
									- objFireMain.hOne / 2 + CRes.randomAround(80);
							GameScreen.addEffectEnd_PosTo((short) 13, idEff, objFireMain.x + dx, objFireMain.y - objFireMain.flyHeight
									- (objFireMain.hOne / 3 << 1) + 10, xDes, yDes, Dir, objMainEff);
						}

						for (int k = 0; k < VecSubEff.size(); k++) {
							Point point = (Point) VecSubEff.elementAt(k);
							if (CRes.random(3) == 0) {
								int dx2 = -20;
								if (Dir == 2)
									dx2 = 20;
								int xDes = point.x + dx + dx2 + am_duong * 120 + CRes.randomAround(20);
								int yDes = (point.y - objFireMain.hOne / 2) + CRes.randomAround(80);
								GameScreen.addEffectEnd_PosTo((short) 13, idEff, point.x + dx + dx2, point.y - (objFireMain.hOne / 2), xDes, yDes, Dir, objMainEff);
							}
						}
					}
				}
				// The screen shakes on every frame from 18 on, not only on shot frames.
				shakeScreen(15, 5, 10, true);
			}

			// f counts the frames each side point has existed.
			for (int i = 0; i < VecSubEff.size(); i++)
				((Point) VecSubEff.elementAt(i)).f++;
			for (int i = 0; i < VecEff.size(); i++) {
				Point point = (Point) VecEff.elementAt(i);
				// Points in VecEff are dropped after 3 increments of f.
				if (++point.f >= 3) {
					VecEff.removeElement(point);
					// giam i k cho cac truong hop lan sau
					if (--i < -1)
						continue;
				}
			}
		}
	}
}
