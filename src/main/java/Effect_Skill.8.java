public final class Effect_Skill extends MainEffect {

	private int hitIndex;
	private boolean soundOn;
	private MainObject objBeFireMain;
	private MyVector VecEff;
	private MyVector VecSubEff;
	private int x1000;
	private int y1000;

	private void updateSingleHit() {
		// Single hit at frame 5, skipped when isBlocked(2) is true.
		if (frameCount == 5 && !isBlocked(2)) {
			GameScreen.addEffectEnd(57, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
			markTarget(1, objBeFireMain);
		}
		if (frameCount == 8) {
			// Horizontal movement stops at frame 8.
			speedX = 0;
		}
		if (frameCount >= fRemove) {
			removeEff();
		}
	}

	private void updateSequentialStrike() {
		// Strikes start at frame 12, the first multiple of 3 above 10.
		if (frameCount > 10 && frameCount % 3 == 0) {
			int type = 0;
			// Skill types 240 and 933 use effect variant 1.
			if (typeEffSkill == 240 || typeEffSkill == 933) {
				type = 1;
			}
			// Hit one target every third frame, then keep striking around the main target
			if (hitIndex < vecObjsBeFire.size()) {
				Object_Effect_Skill skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
				// hitIndex advances even when the target lookup fails, so a vanished target uses
				// up its strike instead of stalling the sequence.
				hitIndex++;
				MainObject object;
				if (skill != null && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					GameScreen.addEffectEnd(effEndV2(113), type, object.x, object.y, Dir, objMainEff);
					markTarget(2, object);
				}
			} else if (CRes.random(2) == 0) {
				GameScreen.addEffectEnd(effEndV2(113), type, objBeFireMain.x + CRes.randomSigned(160),
						objBeFireMain.y + CRes.randomSigned(80), Dir, objMainEff);
			}
			// Nested in the % 3 test, this runs on every other strike, e.g. frames 12, 18, 24.
			if (frameCount % 6 == 0) {
				tickSubEffect();
			}
			scheduleEffect(3, 5, 10, false);
		}
		if (frameCount >= fRemove) {
			removeEff();
		}
	}

	private void updatePeriodicHits() {
		if (frameCount >= fRemove) {
			removeEff();
		} else if (frameCount % 4 == 0) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					markTarget(1, object);
					if (!isBlocked(2)) {
						GameScreen.addEffectEnd(1, 0, object.x + CRes.randomSigned(10),
								object.y - object.hOne / 2 + CRes.randomSigned(10), Dir, objMainEff);
					}
				}
			}
		}
	}

	private void updateFocusHits() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus focus;
			(focus = (Point_Focus) VecEff.elementAt(i)).update();
			// The equality test fires the hit once per focus; the focus is then kept 6 more ticks
			// before removal.
			if (focus.tick == focus.endFrame) {
				GameScreen.addEffectEnd(1, 0, focus.focusX + CRes.randomSigned(10), focus.focusY + CRes.randomSigned(10), Dir,
						objMainEff);
				markTarget(1, focus.target);
			}
			if (focus.tick >= focus.endFrame + 6) {
				VecEff.removeElement(focus);
				// Step back after removal so the element shifted into slot i is not skipped.
				i--;
			}
		}
		if (frameCount == 2) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					Point_Focus focus;
					(focus = new Point_Focus()).focusX = x;
					focus.focusY = y;
					Point_Focus focus1;
					(focus1 = createFocus(object.x - focus.focusX, object.y - object.hOne / 2 - focus.focusY, focus)).target = object;
					focus1.faceDir = 0;
					if (x < object.x) {
						focus1.faceDir = 2;
					}
					VecEff.addElement(focus1);
				}
			}
		}
		// Removal waits until fRemove has passed and every focus is gone, so late hits still land.
		if (frameCount >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}

	private void updateDash() {
		if (!isBlocked(1)) {
			if (frameCount >= 4 && frameCount <= 10) {
				// Dash only during frames 4 to 10 inclusive; every other frame resets dashSpeed to
				// 0 so the caster stops.
				objFireMain.dashSpeed = vMax * am_duong;
			} else {
				objFireMain.dashSpeed = 0;
			}
		}
		if (frameCount >= fRemove) {
			if (!isBlocked(2)) {
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x,
						objBeFireMain.y - objBeFireMain.liftHeight - objBeFireMain.hOne / 2, Dir, objMainEff);
			}
			removeEff();
		}
	}

	private void updateGroundPoints() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point point;
			(point = (Point) VecEff.elementAt(i)).update();
			// Grow in, hold, then shrink out before removal
			if (point.f < 4) {
				point.frame = point.f / 2;
			} else if (point.f >= 4 && point.f <= point.fRe - 2) {
				point.frame = 2;
			} else {
				point.frame = point.fRe - point.f;
			}
			if (point.f >= point.fRe) {
				VecEff.removeElementAt(i);
				i--;
			}
		}
		if (frameCount == 2) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					Point point;
					(point = new Point()).x = object.x;
					point.y = object.y + 4;
					// A random extra lifetime keeps the points from all vanishing on the same
					// frame.
					point.fRe = 30 + CRes.random(12);
					GameScreen.addEffectEnd(10, 0, object.x, object.y - object.liftHeight - object.hOne / 2, Dir,
							objMainEff);
					VecEff.addElement(point);
				}
			}
			if (objBeFireMain != null) {
				for (int i = 0; i < 4; i++) {
					Point point;
					(point = new Point()).x = objBeFireMain.x + CRes.randomSigned(160);
					point.y = objBeFireMain.y + 4 + CRes.randomSigned(80);
					point.fRe = 30 + CRes.random(12);
					VecEff.addElement(point);
				}
			}
		}
		if (frameCount >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}

	private void updateBeamLines() {
		if (frameCount == 10 && !isBlocked(2)) {
			// When isBlocked(2) is true, speedX keeps its previous value, and the beam length at
			// frame 15 uses it.
			speedX = am_duong * vMax;
		}
		if (frameCount == 15) {
			// The four lines start 10 px further forward for each 10 px lower, e.g. with am_duong
			// = 1: (x, y-30), (x+10, y-20), (x+20, y-10), (x+30, y). All end speedX * 20 ahead.
			GameScreen.addEffectFly((short) 62, 0, x, y - 30, x + speedX * 20, y - 30, Dir, objMainEff);
			GameScreen.addEffectFly((short) 62, 0, x + 10 * am_duong, y - 20, x + speedX * 20, y - 20, Dir, objMainEff);
			GameScreen.addEffectFly((short) 62, 0, x + 20 * am_duong, y - 10, x + speedX * 20, y - 10, Dir, objMainEff);
			GameScreen.addEffectFly((short) 62, 0, x + 30 * am_duong, y, x + speedX * 20, y, Dir, objMainEff);
		}
		// frame -1 before frame 10; from frame 35 on, frame is left at 2.
		if (frameCount < 10) {
			frame = -1;
		} else if (frameCount < 14) {
			frame = 0;
		} else if (frameCount < 30) {
			frame = 1;
		} else if (frameCount < 35) {
			frame = 2;
		}
		if (frameCount >= fRemove) {
			removeEff();
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					markTarget(2, object);
				}
			}
		}
	}

	private void updateDiveStrike() {
		// The caster is hidden during frames 2 to 25 while the dive plays.
		if (frameCount > 1 && frameCount < 26) {
			objFireMain.hidden = true;
		} else {
			objFireMain.hidden = false;
		}
		for (int i = 0; i < VecSubEff.size(); i++) {
			Point point;
			(point = (Point) VecSubEff.elementAt(i)).update();
			if (frame == 1) {
				point.frame = CRes.random(2);
			}
			if (point.f >= point.fRe) {
				VecSubEff.removeElement(point);
				i--;
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point point;
			(point = (Point) VecEff.elementAt(i)).update();
			// Trail particles left behind the diving point
			if (typeEffSkill == 241) {
				Point point1 = new Point(point.x, point.y);
				if (frame == 1) {
					point1.x = point.x + point.vx + CRes.randomSigned(5);
					point1.y = point.y + point.vy + 5 + CRes.randomSigned(15);
					point1.fRe = 10;
					point1.vx = CRes.randomSigned(2);
					point1.vy = -CRes.randomRange(2, 5);
					Point point2;
					(point2 = new Point(point.x + point.vx + CRes.randomSigned(5), point.y + point.vy + 5 + CRes.randomSigned(15))).fRe = 10;
					point2.vx = CRes.randomSigned(2);
					point2.vy = -CRes.randomRange(2, 5);
					VecSubEff.addElement(point2);
				} else {
					point1.fRe = 3;
					point1.frame = CRes.random(3);
				}
				VecSubEff.addElement(point1);
			}
			// vy drops by 1 per frame up to f = 10 and by 2 after, so the path bends more sharply
			// once the hit has landed.
			if (point.f > 10) {
				point.vy -= 2;
			} else {
				point.vy--;
			}
			// f passes 10 only once per point, so each diving point hits exactly once.
			if (point.f == 10 && !isBlocked(2)) {
				if (frame == 1) {
					GameScreen.addEffectEnd(118, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
							objMainEff);
					GameScreen.addEffectEnd(54, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
							objMainEff);
				} else {
					GameScreen.addEffectEnd(1, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir,
							objMainEff);
				}
				markTarget(2, objBeFireMain);
			}
			if (point.f >= point.fRe) {
				VecEff.removeElement(point);
				i--;
			}
		}
		if (frameCount == 4) {
			if (soundOn) {
				if (frame == 0) {
					float volume = mSound.volume;
					mSound.play();
				} else {
					float volume = mSound.volume;
					mSound.play();
				}
			}
			Point point = new Point();
			int destX = this.targetX;
			int destY = this.targetY;
			// When isBlocked(2) is true, the dive aims at the stored targetX/targetY instead of
			// the target object.
			if (!isBlocked(2)) {
				destX = objBeFireMain.x;
				destY = objBeFireMain.y - objBeFireMain.hOne / 2;
			}
			// Start 240 px behind the destination with vx 24 so the point covers that gap in 10
			// frames, matching the hit at f == 10.
			point.x = destX - am_duong * 240;
			point.vx = 24 * am_duong;
			point.y = destY - 55;
			point.vy = 9;
			point.dis = Dir;
			point.fRe = 20;
			VecEff.addElement(point);
		}
		if (frameCount >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}

	private void updateScatterPoints() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point point;
			(point = (Point) VecEff.elementAt(i)).update();
			if (point.f >= point.fRe) {
				VecEff.removeElementAt(i);
				i--;
			}
		}
		// Spawns on even frames from 12 until fRemove.
		if (frameCount > 10 && frameCount < fRemove && frameCount % 2 == 0) {
			if (hitIndex < vecObjsBeFire.size()) {
				for (int i = 0; i < vecObjsBeFire.size(); i++) {
					Object_Effect_Skill skill;
					MainObject object;
					if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex)) != null
							&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
						// Coordinates are kept in tenths of a pixel
						Point point;
						(point = new Point()).x = object.x * 10;
						point.y = (object.y + 4) * 10;
						// In tenths of a pixel, so the speed is at most about 3 px per frame.
						point.vx = CRes.randomSigned(30);
						point.vy = CRes.randomSigned(30);
						point.fRe = 15 + CRes.random(6);
						GameScreen.addEffectEnd(10, 0, object.x, object.y - object.liftHeight - object.hOne / 2, Dir,
								objMainEff);
						markTarget(2, object);
						VecEff.addElement(point);
					}
					hitIndex++;
				}
			} else {
				Point point;
				(point = new Point()).x = (objBeFireMain.x + CRes.randomSigned(100)) * 10;
				point.y = (objBeFireMain.y + CRes.randomSigned(80)) * 10;
				point.vx = CRes.randomSigned(30);
				point.vy = CRes.randomSigned(30);
				point.fRe = 10 + CRes.random(6);
				VecEff.addElement(point);
			}
		}
		if (frameCount >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}

	private void updateRingBurst() {
		if (frameCount >= fRemove) {
			removeEff();
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point point = (Point) VecEff.elementAt(i);
			Point point1 = point;
			point.f++;
			// Ring points live 3 frames, so each ring flashes briefly.
			if (point1.f >= 3) {
				VecEff.removeElement(point1);
				i--;
			}
		}
		for (int i = 0; i < VecSubEff.size(); i++) {
			Point point = (Point) VecSubEff.elementAt(i);
			Point point1 = point;
			point.f++;
			if (point1.f >= point1.fRe) {
				VecSubEff.removeElement(point1);
				i--;
			}
		}
		// Rings of points on an ellipse, growing wider on later frames
		if (frameCount == 0 || frameCount == 9) {
			int angle = 0;
			for (int i1 = 0; i1 < 8; i1++) {
				// The division by 1000 scales CRes.cos/sin down to pixels, giving a 30 by 25 px
				// ellipse with 8 points 45 degrees apart.
				Point point = new Point(x + CRes.cos(angle) * 30 / 1000, y + CRes.sin(angle) * 25 / 1000);
				VecEff.addElement(point);
				angle += 45;
			}
		}
		if (frameCount == 3 || frameCount == 12) {
			int angle = 0;
			for (int i1 = 0; i1 < 12; i1++) {
				// Second ring: 12 points 30 degrees apart on a 40 by 30 px ellipse.
				Point point = new Point(x + CRes.cos(angle) * 40 / 1000, y + CRes.sin(angle) * 30 / 1000);
				VecEff.addElement(point);
				angle += 30;
			}
		}
		if (frameCount == 15) {
			int angle = 0;
			for (int i1 = 0; i1 < 16; i1++) {
				Point point = new Point(x + CRes.cos(angle) * 55 / 1000, y + CRes.sin(angle) * 35 / 1000);
				VecEff.addElement(point);
				angle += 22;
			}
			Point point;
			(point = new Point(x, y)).frame = 0;
			point.fRe = 4;
			VecSubEff.addElement(point);
		}
		if (frameCount == 18) {
			Point point;
			(point = new Point(x, y)).frame = 1;
			point.fRe = 4;
			VecSubEff.addElement(point);
		}
		// Damage lands at frame 22, after the rings at frames 0, 3, 9, 12 and 15 and the flashes
		// at 15 and 18.
		if (frameCount == 22) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null) {
					markTarget(2, MainObject.get_Object(skill.ID, skill.tem));
				}
			}
			GameScreen.addEffectEnd(121, 0, x, y, Dir, objMainEff);
		}
	}

	private void updatePushTargets() {
		if (frameCount == 4) {
			// Equals am_duong * 8.
			speedX = am_duong << 3;
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					markTarget(2, object);
					// This effect is attached to the target object, not to objMainEff.
					GameScreen.addEffectEnd(42, 0, object.x, object.y, Dir, object);
				}
			}
		}
		if (frameCount >= fRemove) {
			removeEff();
		}
	}

	private void updateFocusBurst() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus focus;
			(focus = (Point_Focus) VecEff.elementAt(i)).update();
			focus.frameIndex = 2 + focus.tick % 2;
			if (focus.tick >= focus.endFrame) {
				GameScreen.addEffectEnd(122, 0, focus.focusX, focus.focusY, Dir, objMainEff);
				VecEff.removeElementAt(i);
				i--;
			}
		}
		if (frameCount == 8) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					Point_Focus focus;
					(focus = new Point_Focus()).focusX = x;
					focus.focusY = y;
					Point_Focus focus1;
					(focus1 = createFocus(object.x - focus.focusX, object.y - object.hOne / 2 - focus.focusY, focus)).target = object;
					focus1.frameIndex = 1;
					// Keep each projectile alive at least 3 ticks, even when the target is right
					// next to the origin.
					if (focus1.endFrame < 3) {
						focus1.endFrame = 3;
					}
					VecEff.addElement(focus1);
				}
				// hitIndex counts every entry, null ones too, so the loop below tops up to five
				// projectiles in total; five or more targets leave no filler.
				this.hitIndex++;
			}
			// Fill up to five projectiles with untargeted ones
			for (int index = this.hitIndex; index < 5; index++) {
				Point_Focus focus;
				(focus = new Point_Focus()).focusX = x;
				focus.focusY = y;
				Point_Focus focus1;
				(focus1 = createFocus(110 * am_duong + CRes.randomSigned(50), CRes.randomSigned(40), focus)).target = null;
				focus1.frameIndex = 1;
				if (focus1.endFrame < 3) {
					focus1.endFrame = 3;
				}
				VecEff.addElement(focus1);
			}
		}
		if (frameCount >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}

	private void updateTeleportStrike() {
		// Hidden during frames 0 to 3 and 9 to 12, visible for the strike at frames 4 to 8 and
		// again from 13.
		if (frameCount >= 4 && (frameCount < 9 || frameCount >= 13)) {
			objFireMain.hidden = false;
		} else {
			objFireMain.hidden = true;
		}
		// Jump next to the target, then return to the saved position
		if (frameCount == 2 && !isBlocked(3)) {
			// Save the caster position so frame 11 can restore it.
			x1000 = objFireMain.x;
			y1000 = objFireMain.y;
			// Land 30 px on the near side of the target.
			objFireMain.x = objBeFireMain.x - am_duong * 30;
			objFireMain.y = objBeFireMain.y;
			x = objFireMain.x;
			y = objFireMain.y;
		}
		if (frameCount == 11 && !isBlocked(3)) {
			objFireMain.x = x1000;
			objFireMain.y = y1000;
			x = objFireMain.x;
			y = objFireMain.y;
		}
		if (frameCount == 7) {
			GameScreen.addEffectEnd(123, 1, objBeFireMain.x + CRes.randomSigned(15),
					objBeFireMain.y - objBeFireMain.hOne / 2 - 10 + CRes.randomSigned(15), Dir, objMainEff);
			markTarget(2, objBeFireMain);
		}
		if (frameCount >= fRemove) {
			removeEff();
		}
	}

	private void updateFocusVolley() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus focus;
			(focus = (Point_Focus) VecEff.elementAt(i)).update();
			// Untargeted foci show no impact and mark nothing.
			if (focus.tick == focus.endFrame && focus.target != null) {
				GameScreen.addEffectEnd(123, 3, focus.focusX, focus.focusY, Dir, objMainEff);
				markTarget(2, focus.target);
			}
			if (focus.tick >= focus.endFrame + 3) {
				VecEff.removeElementAt(i);
				i--;
			}
		}
		// Spawns on frames 10, 12, 14, 16 and 18.
		if (frameCount >= 10 && frameCount % 2 == 0 && frameCount < 20) {
			if (hitIndex < vecObjsBeFire.size()) {
				for (int i = 0; i < vecObjsBeFire.size(); i++) {
					Object_Effect_Skill skill;
					if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null) {
						MainObject object;
						if ((object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
							Point_Focus focus;
							(focus = new Point_Focus()).focusX = x;
							focus.focusY = y;
							Point_Focus focus1;
							(focus1 = createFocus(object.x - focus.focusX, object.y - object.hOne / 2 - focus.focusY,
									focus)).target = object;
							focus1.frameIndex = CRes.random(4);
							VecEff.addElement(focus1);
						}
						hitIndex++;
					}
				}
			} else {
				Point_Focus focus;
				(focus = new Point_Focus()).focusX = x;
				focus.focusY = y;
				Point_Focus focus1;
				(focus1 = createFocus(150 * am_duong + CRes.randomSigned(50), CRes.randomSigned(40), focus)).target = null;
				focus1.frameIndex = CRes.random(4);
				// Untargeted foci fly 5 extra ticks.
				focus1.endFrame += 5;
				VecEff.addElement(focus1);
			}
		}
		// Set at frame 20, the frame on which spawning stops.
		if (frameCount == 20) {
			objFireMain.skillEnded = true;
		}
		if (frameCount >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}

	private void updateFocusRain() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus focus;
			(focus = (Point_Focus) VecEff.elementAt(i)).update();
			// Trail effect on every odd tick.
			if (focus.tick % 2 == 1) {
				GameScreen.addEffectEnd(66, 0, focus.focusX, focus.focusY, Dir, objMainEff);
			}
			if (focus.tick == focus.endFrame) {
				int tileType;
				// Ground impact effects appear only on tile types 0 and 2.
				if ((tileType = GameCanvas.loadmap.getTileType(focus.focusX, focus.focusY)) == 0 || tileType == 2) {
					GameScreen.addEffectEnd(124, 0, focus.focusX, focus.focusY, Dir, objMainEff);
					GameScreen.addEffectEnd(125, 0, focus.focusX, focus.focusY + 8, Dir, objMainEff);
				}
				if (focus.target != null) {
					markTarget(2, focus.target);
				}
				VecEff.removeElementAt(i);
				i--;
			}
		}
		if (frameCount == 10) {
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill skill;
				MainObject object;
				if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
						&& (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
					Point_Focus focus;
					(focus = new Point_Focus()).focusX = x;
					focus.focusY = y;
					Point_Focus focus1;
					(focus1 = createFocus(object.x - focus.focusX, object.y - object.hOne / 2 - focus.focusY, focus)).target = object;
					focus1.frameIndex = 1;
					if (focus1.endFrame < 3) {
						focus1.endFrame = 3;
					}
					VecEff.addElement(focus1);
				}
				this.hitIndex++;
			}
			for (int index = this.hitIndex; index < 5; index++) {
				Point_Focus focus;
				(focus = new Point_Focus()).focusX = x;
				focus.focusY = y;
				Point_Focus focus1;
				(focus1 = createFocus(CRes.randomRange(60, 140), CRes.randomSigned(60), focus)).target = null;
				focus1.frameIndex = 1;
				if (focus1.endFrame < 3) {
					focus1.endFrame = 3;
				}
				VecEff.addElement(focus1);
			}
		}
		if (frameCount >= fRemove && VecEff.size() == 0) {
			removeEff();
		}
	}
}
