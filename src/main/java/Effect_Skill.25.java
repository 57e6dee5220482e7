public final class Effect_Skill extends MainEffect {
	private int hitIndex;
	private int savedX;
	private int savedY;
	private boolean playSound;
	private MainObject objBeFireMain;
	private MyVector VecEff;
	private MyVector VecSubEff;
	private int x1000;
	private int y1000;

	private void updateFireAnimation() {
		// The animation ends either at fRemove or as soon as checkState(1) holds.
		if (stage >= fRemove || checkState(1)) {
			removeEff();
			return;
		}
		if (stage < 6)
			objFireMain.altitude = stage * 40;
		// The caster stays hidden at altitude 480 for stages 6 to 12. At stage 13 it reappears at
		// the start position.
		if (stage >= 6 && stage <= 12) {
			objFireMain.altitude = 480;
			objFireMain.hidden	 = true;
		}
		if (stage == 13) {
			objFireMain.hidden	 = false;
			objFireMain.x = startX;
			objFireMain.y = startY;
		}
		if (stage > 13 && stage < 18)
			objFireMain.altitude = (17 - stage) * 120;
		if (stage >= 18)
			objFireMain.altitude = 0;
		// Stage 18 is the first frame on the ground, so the impact effects and shake fire only
		// once.
		if (stage == 18) {
			vibrateScreen(2, 6, 10, false);
			GameScreen.addEffectEnd(65, 0, objFireMain.x, objFireMain.y + 22, Dir, objMainEff);
			GameScreen.addEffectEnd(59, 0, objFireMain.x + CRes.randomUpTo(10), objFireMain.y, Dir, objMainEff);
			GameScreen.addEffectEnd(59, 0, objFireMain.x + CRes.randomUpTo(10), objFireMain.y, Dir, objMainEff);
		}
	}

	private void updateFireSparks() {
		if (stage == 15) {
			Point point = new Point(startX, startY);
			VecEff.addElement(point);
		}
		if (GameCanvas.timeNow - startTime >= lifeTime)
			removeEff();
		if (stage == 17) {
			Point point = new Point(startX, startY);
			point.frame = 2;
			VecEff.addElement(point);
		}
		// Points stored with frame 2 step to 4 at stage 19 and to 6 at stage 21. From stage 26 on,
		// every point's f counter advances instead, and frame-0 points never change frame.
		if (stage == 19 || stage == 21 || stage > 25)
			for (int i = 0; i < VecEff.size(); i++) {
				Point point = (Point) VecEff.elementAt(i);
				if (stage >= 25) {
					point.f++;
				} else if (point.frame == 2 || point.frame == 4)
					point.frame += 2;
			}
		
	}

	private void updateSkillVariantA() {
		if (stage >= fRemove || checkState(1)) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopSound();
			}
			vibrateScreen(10, 5, 10, true);
			// Every target collected so far gets the closing effect and a final applyEffect(1),
			// even when the run is cut short by checkState(1).
			for (int i = 0; i < VecEff.size(); i++) {
				Point point	= (Point) VecEff.elementAt(i);
				int b		= 0;
				// Type 185 uses end variant 1. All other types use variant 0.
				if (typeEffSkill == 185)
					b = 1;
				GameScreen.addEffectEnd(64, b, point.x, point.y, Dir, objMainEff);
				applyEffect(1, point.obj);
			}
			removeEff();
			return;
		}
		// speedX is 8 or -8 from stage 6 until it is zeroed at stage 14, so stages 7 to 14 move
		// x1000 by 64 in total.
		x1000 += speedX;
		if (stage == 6) {
			speedX = 8;
			if (Dir == 0)
				speedX = -8;
			objFireMain.speedX = speedX;
		}
		if (stage == 10 && typeEffSkill == 217 && !GameCanvas.lowGraphic)
			GameScreen.addEffectEnd(137, 0, objFireMain.x, objFireMain.y + 10, Dir, objMainEff);
		if (stage == 12)
			objFireMain.hidden = true;
		if (stage == 14) {
			speedX				 = 0;
			objFireMain.speedX	 = speedX;
			objFireMain.hidden	 = true;
		}
		if (stage == 20)
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (object == null)
					continue;
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null) {
					GameScreen.addEffectEnd(108, 1, mainObject.x, mainObject.y - mainObject.hOne / 2, Dir, objMainEff);
					GameScreen.addEffectEnd_ObjTo((short) 24, 0, mainObject.x, mainObject.y, mainObject.ID, mainObject.typeObject, (byte) 0, (MainObject) null);
				}
			}
		// Each multiple-of-3 stage from 18 on adds the next target in list order. hitIndex makes
		// each entry count once, including null or vanished ones.
		if (stage >= 16 && stage % 3 == 0 && hitIndex < vecObjsBeFire.size()) {
			Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
			hitIndex++;
			if (object != null) {
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null) {
					Point point	= new Point(mainObject.x, mainObject.y - mainObject.hOne / 2);
					point.obj	= mainObject;
					VecEff.addElement(point);
				}
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point point	 = (Point) VecEff.elementAt(i);
			point.f		+= 1;
			// Points track their target every frame. obj is never null, because a point is only
			// added for a non-null object.
			point.x		 = point.obj.x;
			point.y		 = point.obj.y - point.obj.hOne / 2;
		}
		if (stage == 24) {
			toggleDir();
			objFireMain.Dir = Dir;
			objFireMain.x	= savedX;
			objFireMain.y	= savedY;
			x				= objFireMain.x;
			y				= objFireMain.y - objFireMain.hOne / 2;
			x1000			= x - 15;
			y1000			= objFireMain.y - 22;
			int i = -15;
			if (Dir == 2) {
				i	= 15;
				x1000 -= 48;
			}
			x += i;
			y -= 5;
		}
		if (stage == 26)
			objFireMain.hidden = false;
	}

	private void updateFocusSkillVariantB() {
		if (stage >= fRemove || checkState(1)) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopSound();
			}
			vibrateScreen(10, 5, 10, true);
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
				GameScreen.addEffectEnd(64, 2, pointState.currentX, pointState.currentY - pointState.target.hOne / 2, Dir, objMainEff);
				applyEffect(1, pointState.target);
			}
			removeEff();
			return;
		}
		x1000 += speedX;
		if (stage == 6) {
			speedX = 8;
			if (Dir == 0)
				speedX = -8;
			objFireMain.speedX = speedX;
		}
		if (stage == 10 && !GameCanvas.lowGraphic)
			GameScreen.addEffectEnd(137, 1, objFireMain.x, objFireMain.y + 10, Dir, objMainEff);
		if (stage == 12)
			objFireMain.hidden = true;
		if (stage == 14) {
			speedX				 = 0;
			objFireMain.speedX	 = speedX;
			objFireMain.hidden	 = true;
		}
		if (stage == 20)
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (object == null)
					continue;
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null)
					GameScreen.addEffectEnd(108, 1, mainObject.x, mainObject.y - mainObject.hOne / 2, Dir, objMainEff);
			}
		// The first pick is at stage 12, the first multiple of 3 at or above 10, and then one
		// every 3 stages.
		if (stage >= 10 && stage % 3 == 0 && hitIndex < vecObjsBeFire.size()) {
			Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
			hitIndex++;
			if (object != null) {
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null) {
					Point_Focus focus = new Point_Focus();
					int i = this.y;
					// The projectile starts from this effect's own y when checkState(1) holds, and
					// otherwise from the caster's current y.
					if (!checkState(1))
						i = objFireMain.y;
					focus = makeFocusPoint(mainObject.x - x, mainObject.y - i, focus, x, i, mainObject.x, mainObject.y);
					focus.target = mainObject;
					VecEff.addElement(focus);
				}
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
			pointState.move();
			// Equality fires exactly once per projectile. The hit lands on arrival, and the
			// projectile then snaps to the target and stops.
			if (pointState.elapsed == pointState.duration) {
				applyEffect(1, pointState.target);
				pointState.velX = pointState.velY = 0;
				pointState.currentX = pointState.target.x;
				pointState.currentY = pointState.target.y;
			}
			// After arrival the target is re-lifted every frame. applyEffect(-1) runs only for the
			// three frames duration+1 to duration+3.
			if (pointState.elapsed > pointState.duration) {
				pointState.target.altitude = CRes.random(20, 30);
				if (pointState.elapsed < pointState.duration + 4)
					applyEffect(-1, pointState.target);
			}
		}
		// At stage 24 the caster turns round and returns to the saved position. For example, with
		// x = 100, x1000 becomes 85 and x becomes 85 when Dir is 0, or x1000 becomes 37 and x
		// becomes 115 when Dir is 2.
		if (stage == 24) {
			toggleDir();
			objFireMain.Dir = Dir;
			objFireMain.x	= savedX;
			objFireMain.y	= savedY;
			x				= objFireMain.x;
			y				= objFireMain.y - objFireMain.hOne / 2;
			x1000			= x - 15;
			y1000			= objFireMain.y - 22;
			int i = -15;
			if (Dir == 2) {
				i	= 15;
				x1000 -= 48;
			}
			x += i;
			y -= 5;
		}
		if (stage == 26)
			objFireMain.hidden = false;
	}

	private void updateFocusSkillVariantC() {
		if (stage >= fRemove || checkState(1)) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopSound();
			}
			vibrateScreen(10, 5, 10, true);
			for (int i = 0; i < VecEff.size(); i++) {
				Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
				GameScreen.addEffectEnd(64, 3, pointState.currentX, pointState.currentY - pointState.target.hOne / 2, Dir, objMainEff);
				applyEffect(1, pointState.target);
			}
			removeEff();
			return;
		}
		x1000 += speedX;
		if (stage == 6) {
			speedX = 8;
			if (Dir == 0)
				speedX = -8;
			objFireMain.speedX = speedX;
		}
		if (stage == 10 && !GameCanvas.lowGraphic)
			GameScreen.addEffectEnd(137, 2, objFireMain.x, objFireMain.y + 10, Dir, objMainEff);
		if (stage == 12)
			objFireMain.hidden = true;
		if (stage == 14) {
			speedX				 = 0;
			objFireMain.speedX	 = speedX;
			objFireMain.hidden	 = true;
		}
		if (stage == 20)
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (object == null)
					continue;
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null)
					GameScreen.addEffectEnd(108, 1, mainObject.x, mainObject.y - mainObject.hOne / 2, Dir, objMainEff);
			}
		if (stage >= 10 && stage % 3 == 0 && hitIndex < vecObjsBeFire.size()) {
			Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
			hitIndex++;
			if (object != null) {
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null) {
					Point_Focus focus = new Point_Focus();
					int i = this.y;
					if (!checkState(1))
						i = objFireMain.y;
					focus = makeFocusPoint(mainObject.x - x, mainObject.y - i, focus, x, i, mainObject.x, mainObject.y);
					focus.target = mainObject;
					VecEff.addElement(focus);
				}
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
			pointState.move();
			if (pointState.elapsed == pointState.duration) {
				applyEffect(1, pointState.target);
				pointState.velX = pointState.velY = 0;
				pointState.currentX = pointState.target.x;
				pointState.currentY = pointState.target.y;
			}
			if (pointState.elapsed > pointState.duration) {
				pointState.target.altitude = CRes.random(20, 30);
				if (pointState.elapsed < pointState.duration + 4)
					applyEffect(-1, pointState.target);
			}
		}
		if (stage == 24) {
			toggleDir();
			objFireMain.Dir = Dir;
			objFireMain.x	= savedX;
			objFireMain.y	= savedY;
			x				= objFireMain.x;
			y				= objFireMain.y - objFireMain.hOne / 2;
			x1000			= x - 15;
			y1000			= objFireMain.y - 22;
			int i = -15;
			if (Dir == 2) {
				i	= 15;
				x1000 -= 48;
			}
			x += i;
			y -= 5;
		}
		if (stage == 26)
			objFireMain.hidden = false;
	}

	private void toggleDir() {
		// Any Dir value other than 2 becomes 2.
		Dir = (byte) (Dir == 2 ? 0 : 2);
	}

	private void vibrateScreen(int roll, int minDuration, int maxDuration, boolean isPlayerOnly) {
		// With isPlayerOnly set, only the local player's own cast can shake the screen, and only
		// while checkState(1) is false.
		if (isPlayerOnly && (checkState(1) || objFireMain != GameScreen.player))
			return;
		if (CRes.roll(roll) == 0)
			LoadMap.timeVibrateScreen = CRes.random(minDuration, maxDuration);
	}

	private void updateFocusEffects() {
		if (stage == 13 || stage == 20) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopSound();
			}
		}
		if (stage == 15)
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (object == null)
					continue;
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null)
					GameScreen.addEffectEnd_ObjTo((short) 24, 0, mainObject.x, mainObject.y, mainObject.ID, mainObject.typeObject, (byte) 0, (MainObject) null);
			}
		// Targets start at stage 21 here, later than in the other variants.
		if (stage > 20 && stage % 3 == 0 && hitIndex < vecObjsBeFire.size()) {
			Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(hitIndex);
			hitIndex++;
			if (object != null) {
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null) {
					Point_Focus focus = new Point_Focus();
					int i = this.y;
					if (!checkState(1))
						i = objFireMain.y;
					focus = makeFocusPoint(mainObject.x - x, mainObject.y - i, focus, x, i, mainObject.x, mainObject.y);
					focus.target = mainObject;
					VecEff.addElement(focus);
				}
			}
		}
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
			pointState.move();
			if (pointState.elapsed == pointState.duration) {
				applyEffect(1, pointState.target);
				pointState.velX = pointState.velY = 0;
				pointState.currentX = pointState.target.x;
				pointState.currentY = pointState.target.y;
			}
			if (pointState.elapsed > pointState.duration) {
				pointState.target.altitude = CRes.random(20, 30);
				if (pointState.elapsed < pointState.duration + 4)
					applyEffect(-1, pointState.target);
				if (pointState.elapsed >= pointState.duration + 8) {
					// Stepping i back after removing keeps the next element from being skipped,
					// since removal shifts it into slot i.
					VecEff.removeElement(pointState);
					i--;
				}
			}
		}
		if (stage >= fRemove)
			removeEff();
	}

	private void updateTimedHitEffects() {
		if (stage == 13 || stage == 20) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopSound();
			}
		}
		if (stage == 15)
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (object == null)
					continue;
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null)
					GameScreen.addEffectEnd_ObjTo((short) 24, 0, mainObject.x, mainObject.y, mainObject.ID, mainObject.typeObject, (byte) 0, (MainObject) null);
			}
		// All targets are hit together, once, at stage 23.
		if (stage == 23)
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill object = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
				if (object == null)
					continue;
				MainObject mainObject = MainObject.get_Object(object.ID, object.tem);
				if (mainObject != null) {
					GameScreen.addEffectEnd(11, 0, mainObject.x, mainObject.y - mainObject.hOne / 2, Dir, objMainEff);
					applyEffect(0, mainObject);
				}
			}
		if (stage >= fRemove)
			removeEff();
	}

	private void updateStartEffects() {
		// Three hits land, at stages 1, 5 and 10. The caster-side effect uses variant 2 at stage 5
		// and variant 1 otherwise.
		if (stage == 1 || stage == 5 || stage == 10) {
			int i = 20;
			if (Dir == 0)
				i = -20;
			applyEffect(0, objBeFireMain);
			if (!checkState(2))
				GameScreen.addEffectEnd(35, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
			if (!checkState(1)) {
				int b = 1;
				if (stage == 5)
					b = 2;
				GameScreen.addEffectEnd(72, b, x + i, objFireMain.y - objFireMain.hOne / 2, Dir, objMainEff);
			}
		}
		if (stage >= fRemove)
			removeEff();
	}

	private void updateBurstEffects() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
			pointState.move();
			if (pointState.elapsed >= pointState.duration) {
				GameScreen.addEffectEnd(93, 0, pointState.currentX, pointState.currentY, Dir, objMainEff);
				GameScreen.addEffectEnd(8, 0, pointState.currentX, pointState.currentY, Dir, objMainEff);
				// A projectile bursts and is dropped on arrival; i-- keeps the loop on the element
				// that shifted into this slot.
				VecEff.removeElement(pointState);
				i--;
			}
		}
		if (stage == 3 || stage == 11) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopSound();
			}
			if (!checkState(2))
				for (int i = 0; i < 2; i++) {
					Point_Focus pointState	= new Point_Focus(x, y);
					pointState				= makeFocusPoint(objBeFireMain.x - x, objBeFireMain.y - objBeFireMain.hOne / 2 - y, pointState);
					pointState.variant		= CRes.roll(3);
					pointState.dir			= Dir;
					VecEff.addElement(pointState);
				}
		}
		// Removal waits for the vector to empty so that projectiles still in flight after fRemove
		// can land.
		if (stage >= fRemove && VecEff.size() == 0)
			removeEff();
	}

	private void updateTrailEffects() {
		for (int i = 0; i < VecEff.size(); i++) {
			Point_Focus pointState = (Point_Focus) VecEff.elementAt(i);
			pointState.move();
			if (pointState.elapsed >= pointState.duration) {
				GameScreen.addEffectEnd(8, 0, pointState.currentX, pointState.currentY, Dir, objMainEff);
				GameScreen.addEffectEnd(108, 4, pointState.currentX, pointState.currentY, Dir, objMainEff);
				VecEff.removeElement(pointState);
				i--;
				continue;
			}
			// Type 135 leaves a trail point at each in-flight position. Each trail point is
			// removed once its f reaches 4.
			if (typeEffSkill == 135) {
				Point point = new Point(pointState.currentX, pointState.currentY);
				VecSubEff.addElement(point);
			}
		}
		for (int i = 0; i < VecSubEff.size(); i++) {
			Point point	= (Point) VecSubEff.elementAt(i);
			point.f++;
			if (point.f >= 4) {
				VecSubEff.removeElement(point);
				i--;
			}
		}
		if (stage >= 10 && stage <= 13 && !checkState(1))
			objFireMain.altitude = stage - 9 << 3;
		if (stage >= 14 && stage <= 16 && !checkState(1))
			objFireMain.altitude = 32;
		if (stage >= 17 && stage <= 20 && !checkState(1))
			objFireMain.altitude = 20 - stage << 3;
		if (stage == 3 || stage == 6) {
			if (playSound) {
				float volume = mSound.volume;
				mSound.stopSound();
			}
			if (!checkState(2))
				for (int i = 0; i < 2; i++) {
					Point_Focus pointState	= new Point_Focus(x, y);
					pointState				= makeFocusPoint(objBeFireMain.x - x, objBeFireMain.y - objBeFireMain.hOne / 2 - y, pointState);
					pointState.variant		= CRes.roll(3);
					pointState.dir			= Dir;
					if (typeEffSkill == 135)
						pointState.fixed = 1;
					VecEff.addElement(pointState);
				}
		}
		if (stage == 12 && playSound) {
			float volume = mSound.volume;
			mSound.stopSound();
		}
		if (stage == 15 && !checkState(3)) {
			Point_Focus focus	= new Point_Focus(x, y);
			// The start point is raised by the caster's current altitude so that the projectile
			// leaves the lifted sprite.
			focus				= makeFocusPoint(objBeFireMain.x - x, objBeFireMain.y - objBeFireMain.hOne / 2 - (y - objFireMain.altitude), focus, x, y - objFireMain.altitude, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2);
			focus.fixed			= 1;
			focus.variant		= CRes.roll(4);
			focus.dir			= Dir;
			VecEff.addElement(focus);
		}
		// The altitude is reset here because the stage checks above stop driving it once the run
		// ends off-stage.
		if (stage >= fRemove && VecEff.size() == 0) {
			if (!checkState(1))
				objFireMain.altitude = 0;
			removeEff();
		}
	}
}
