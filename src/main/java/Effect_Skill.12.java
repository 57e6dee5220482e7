/**
 * Per-skill setup for one skill effect: each init method sets frame images, lifetime (fRemove),
 * speed and start position, and mirrors its offsets by Dir, where 0 and 2 are the two facings
 * used.
 */
public final class Effect_Skill extends MainEffect {

	private int indexx2;

	private int y2;

	private int[][] pointArr;

	private boolean soundEnabled;

	private MainObject objBeFireMain;

	private MyVector VecEff;

	private MyVector VecSubEff;

	private int x1000;

	private int y1000;

	private void initFireBall() {
		vMax = 10;
		// The origin is kept in x1000 before the 20 px shift, so x1000 still holds the unshifted
		// position.
		x1000 = x;
		if (objFireMain.Dir == 0) {
			x -= 20;
		} else {
			x += 20;
		}
		indexEff = objFireMain.indexEff_1;
		fraImgEff = new FrameImage(81, 24, 24);

		fraImgSubEff = new FrameImage(299, 26, 26, 2);
		fraImgSub2Eff = new FrameImage(27, 24, 24);

		// The height works out as 2 * (hOne / 3) with integer division, so hOne 50 gives 16 << 1 =
		// 32 above the caster's y.
		GameScreen.addEffectTimed((short) 30, 0, x, objFireMain.y - (objFireMain.hOne / 3 << 1),
				1000, Dir, objMainEff);
		fRemove = 26;
		if (soundEnabled) {
			float volume = mSound.volumeSound;
			mSound.playSkillSound();
		}
	}

	private void initFireBallAlt() {
		fRemove = 16;
		if (Dir == 0) {
			x -= 20;

		} else {
			x += 20;
		}
		indexEff = objFireMain.indexEff_1;
		fraImgSubEff = new FrameImage(298, 24, 24, 6);
		if (typeEffSkill == 51) {
			fraImgEff = new FrameImage(299, 26, 26, 2);
		}
		if (soundEnabled) {
			float volume = mSound.volumeSound;
			mSound.playSkillSound();
		}
	}

	private void initSlash() {
		if(Dir==0){
			this.x -= 30;
	
		}else{
			this.x += 30;
		}
		y -= 15;
		fraImgEff = new FrameImage(116, 38, 53);
		fraImgSubEff = new FrameImage(117, 38, 22);
		fRemove = 10;
		// This local x hides the field and starts from the already shifted field. For Dir 0 it
		// ends at start - 30 + 45, which is 15 px right of the original x, and 15 px left for the
		// other facing.
		int x = this.x;
		if (Dir == 0) {
			x += 45;
		} else {
			x -= 45;
		}
		// The y here is already 15 lower, so this spawn sits 45 above the starting y.
		GameScreen.addEffectTimed((short) 30, 0, x, y - 30, 300, Dir, objMainEff);
	}

	private void initSlashShort() {
		if (Dir == 0) {
			x -= 26;
		} else {
			x += 26;
		}
		y -= 15;
		fraImgEff = new FrameImage(116, 38, 53);
		fRemove = 2;
		playFireSound();

	}

	private void initHitWave() {
		if (Dir == 0) {
			x -= 14;
		} else {
			x += 14;
		}
		y -= 10;
		fRemove = 6;
		if (typeEffSkill == 73) {
			fraImgEff = new FrameImage(115, 34, 27);
		} else {
			fraImgEff = new FrameImage(35, 34, 27);
		}
	}

	private void initProjectileStraight() {
		if(Dir==0){
			x -= 14;
	
		}else{
			x += 14;
		}
		x1000 = x;
		y1000 = y - 10;

		vMax = 14;

		fraImgEff = new FrameImage(47, 41, 14);
		fraImgSubEff = new FrameImage(35, 34, 27);
		setSpeedToTarget(targetX - x, targetY - y, (Point_Focus) null);
		// Picks a random starting frame within the sub image's frame count.
		frame = CRes.random(fraImgSubEff.nFrame);
	}

	private void initProjectileAim() {
		if(Dir==0){
			x -= 25;
	
		}else{
			x += 25;
		}

		vMax = 14;

		fraImgEff = new FrameImage(20, 10, 10);
		setSpeedToTarget(targetX - x, targetY - y, (Point_Focus) null);
		GameScreen.addEffectEnd(3, 0, x, y, Dir, objMainEff);
	}

	private void initBoltProjectile() {
		vMax = 12;
		if (typeEffSkill == 145) {
			fraImgEff = new FrameImage(60, 15, 15);
		} else if (typeEffSkill == 146) {
			fraImgEff = new FrameImage(59, 23, 23);
		} else if(typeEffSkill==147){
			fraImgEff = new FrameImage(20, 10, 10);
		} else if(typeEffSkill==148){
			fraImgEff = new FrameImage(73, 20, 20);
			// Type 148 also uses delIndex 2 and a higher top speed than the other bolt types.
			delIndex = 2;
			vMax = 14; 
		}else {
			fraImgEff = new FrameImage(114, 21, 14);
		}
		setSpeedToTarget(targetX - x, targetY - y, (Point_Focus) null);
		// The caster's weapon is hidden while this projectile is shown.
		objFireMain.paintWeapon = false;
	}

	private void initBurst() {
		fRemove = 44;
		vMax = 12;
		fraImgEff = new FrameImage(8, 40, 47, 40, 47);

		if (soundEnabled) {
			float volume = mSound.volumeSound;
			mSound.playSkillSound();
		}

		GameScreen.addEffectTimed((short) 30, 0, x, y, 300, Dir, objMainEff);
	}

	private void initRisingEffect() {
		fRemove = 50;

		vMax = 12;
		fraImgEff = new FrameImage(88, 32, 70);
		y = objFireMain.y;
	}

	private void initRisingEffectVariant() {
		// Types 183 and 215 live 18 frames and the rest live 16.
		fRemove = (typeEffSkill == 183 || typeEffSkill == 215) ? 18 : 16;
		vMax = 12;
		fraImgEff = new FrameImage(88, 32, 70);
		if(typeEffSkill==215)
			fraImgEff = new FrameImage(319, 32, 70);
		y = objFireMain.y;
	}

	private void initDoubleBlade() {
		fRemove = 20;
		vMax = 18;

		fraImgEff = new FrameImage(422, 32, 70);
		y = objFireMain.y;
		// diff is always 30 * am_duong. Both sub effects start at the caster's y, 20 and 15 px
		// above its hOne.
		x1000 = x + 30 * am_duong;
		fraImgSub2Eff = new FrameImage(417, 3);
		int diff = x1000 - x;
		this.VecSubEff.addElement(spawnSubEffect(diff, 0, new Point_Focus(), x, y-objFireMain.hOne - 20, targetX, targetY));
		this.VecSubEff.addElement(spawnSubEffect(diff, 0, new Point_Focus(), x, y-objFireMain.hOne - 15, targetX, targetY));
	}

	private void update_Zoro_S1_L7() {
		fRemove = 32;
		vMax = 18;

		fraImgEff = new FrameImage(467, 3);
		y = objFireMain.y;
		// Same layout as initDoubleBlade, with a longer life and delIndex 3.
		x1000 = x + 30 * am_duong;
		fraImgSub2Eff = new FrameImage(441, 7);
		delIndex = 3;
		int diff = x1000 - x;
		this.VecSubEff.addElement(spawnSubEffect(diff, 0, new Point_Focus(), x, y-objFireMain.hOne - 20, targetX, targetY));
		this.VecSubEff.addElement(spawnSubEffect(diff, 0, new Point_Focus(), x, y-objFireMain.hOne - 15, targetX, targetY));
	}

	private void initLevelBeam()
	{
		levelPaint = -1;
		fRemove = 30;

		// levelPaint stays -1 except for types 214 and 273.
		if (typeEffSkill == 182) {
			fraImgEff = new FrameImage(276, 90, 50);
		} else if (typeEffSkill == 214 || typeEffSkill == 273) {
			fraImgEff = new FrameImage(317, 90, 50);
			levelPaint = 0;
		} else
			fraImgEff = new FrameImage(1, 80, 40);
		fraImgSubEff = new FrameImage(27, 24, 32);
		fraImgSub2Eff = new FrameImage(8, 40, 47, 40, 47);
		// Dir is taken from the caster's current facing, replacing the value the effect was
		// created with.
		Dir = (byte) objFireMain.faceDir;

	}

	private void initLevelBeamFixed()
	{
		fRemove = 30;

		levelPaint = 0;

		fraImgEff = new FrameImage(317, 90, 50);

		fraImgSubEff = new FrameImage(27, 24, 32);
		fraImgSub2Eff = new FrameImage(8, 40, 47, 40, 47);
		Dir = (byte) objFireMain.faceDir;

	}

	private void initTeleportStrike() {
		// The camera is locked only when the local player casts.
		if (objFireMain == GameScreen.player) {
			GameScreen.setCameraLock(true);
		}
		// move the caster next to the target
		if (!checkFlag(3)) {
			objFireMain.x = objBeFireMain.x + 30;
			if (Dir == 2) {
				objFireMain.x = objBeFireMain.x - 30;
			}
			objFireMain.y = objBeFireMain.y;
		}
		int addXX = -15;
		if (Dir == 0) {
			addXX = 15;
		}
		GameScreen.addEffectTimed((short) 30, 0, x + addXX, y, 300, Dir, objMainEff);
		fraImgEff = new FrameImage(4, 20, 20);
		fraImgSubEff = new FrameImage(8, 40, 47, 40, 47);
		fraImgSub2Eff = new FrameImage(11, 40, 50);
		fRemove = 34;
	}

	private void initTeleportStrikeShort() {
		if (objFireMain == GameScreen.player) {
			GameScreen.setCameraLock(true);
		}
		// move the caster next to the target
		if (!checkFlag(3)) {
			objFireMain.x = objBeFireMain.x + 30;
			if (Dir == 2) {
				objFireMain.x = objBeFireMain.x - 30;
			}
			objFireMain.y = objBeFireMain.y;
		}
		fraImgEff = new FrameImage(4, 20, 20);
		fraImgSubEff = new FrameImage(8, 40, 47, 40, 47);
		fraImgSub2Eff = new FrameImage(11, 40, 50);
		// Only types 213 and 272 get the third sub image.
		if (typeEffSkill == 213 || typeEffSkill == 272) {
			fraImgSub3Eff = new FrameImage(316, 44, 47);
		}
		fRemove = 24;
	}

	private void initTeleportStrikeAlt() {
		if (objFireMain == GameScreen.player) {
			GameScreen.setCameraLock(true);
		}
		// move the caster next to the target
		if (!checkFlag(3)) {
			objFireMain.x = objBeFireMain.x + 30;
			if (Dir == 2) {
				objFireMain.x = objBeFireMain.x - 30;
			}
			objFireMain.y = objBeFireMain.y;
		}
		fraImgEff = new FrameImage(4, 20, 20);
		fraImgSubEff = new FrameImage(8, 40, 47, 40, 47);
		fraImgSub2Eff = new FrameImage(11, 40, 50);
		fraImgSub3Eff = new FrameImage(316, 44, 47);
		fRemove = 24;
	}

	private void initShortThrust() {
		if (Dir == 0) {
			x1000 = x - 10;
			x -= 20;
		} else {
			x1000 = x + 10;
			x += 20;
		}
		y1000 = y - 12;
		fraImgEff = new FrameImage(114, 16, 13);
		fraImgSubEff = new FrameImage(35, 34, 27);
		fRemove = 6;
		vx = 3 * am_duong;
	}

	private void initSlashPush() {
		fRemove = 5;
		fraImgEff = new FrameImage(120, 50, 25);
		if (typeEffSkill == 143) {
			fraImgEff = new FrameImage(2, 53, 29);		
		}
		if (typeEffSkill == 149){
			fraImgEff = new FrameImage(68, 28, 44);
		}
		delIndex = 1;
		if (Dir == 0) {
			x -= 10;
		} else {
			x += 10;
		}
		if (Dir == 0) {
			vx = -8;
		} else {
			vx = 8;
		}
	}

	private void initSlashPushFar() {
		delIndex = 1;
		if (Dir == 0) {
			x -= 10;
		} else {
			x += 10;
		}
		if (Dir == 0) {
			vy = -12;
		} else {
			vy = 12;
		}
		vMax = 12;
		fraImgEff = new FrameImage(120, 50, 25);
		if (typeEffSkill == 144) {
			fraImgEff = new FrameImage(2, 53, 29);
		}
		setSpeedToTarget(targetX - x, targetY - y, (Point_Focus) null);
	}

	private void initScatterShot() {
		fRemove = 26;
		if (typeEffSkill == 227) {
			fraImgEff = new FrameImage(317, 90, 50);
			fraImgSubEff = new FrameImage(334, 75, 42);
		} else {
			fraImgEff = new FrameImage(1, 80, 40);
			fraImgSubEff = new FrameImage(62, 48, 34);
		}
		// Unless flag 3 is set, the caster moves 48 * am_duong away from the target, and the
		// effect origin follows it at half the caster's height.
		if (!checkFlag(3)) {
			objFireMain.x = objBeFireMain.x - (am_duong * 48);
			objFireMain.y = objBeFireMain.y;
			x = objFireMain.x;
			y = objFireMain.y - objFireMain.hOne / 2;
		}
		for (int i = 0; i < 2; i++)
		{
			Point P = new Point();
			P.x = x + am_duong * 15;
			P.y = y;
			P.vx = am_duong * (5 + CRes.random(2));
			P.vy = CRes.randomSigned(2);
			P.fRe = 6 + CRes.random(3);
			// Roughly one particle in three gets dis 0 and the rest get 1.
			P.dis = CRes.random(3) == 0 ? 0 : 1;
			VecEff.addElement(P);
		}

	}

	private void initImpactShake() {
		int addXX = 20;
		if (Dir == 2) {
			addXX = -20;
		}
		GameScreen.addEffectTimed((short) 30, 0, x + addXX, y, 300, Dir, objMainEff);
		fRemove = 8;
		playFireSound();
	}

	private void initSmallShot() {
		fRemove = 5;
		fraImgEff = new FrameImage(186, 19, 22);
		fraImgSubEff = new FrameImage(187, 20, 20);
		fraImgSub2Eff = new FrameImage(120, 50, 25);
		vMax = 14;
		int addXX = -14;
		if (Dir == 2) {
			addXX = 14;
		}
		x += addXX;
	}

	private void initHeavyBlast() {
		fraImgEff = new FrameImage(125, 60, 44, 60, 44);
		fraImgSubEff = new FrameImage(126, 45, 45);
		fraImgSub2Eff = new FrameImage(3, 30, 50);
		fraImgSub3Eff = new FrameImage(128, 16, 16);
		vMax = 24;
		int addXX = -14;
		if (Dir == 2) {
			addXX = 14;
		}
		// The offset start is stored in x1000 and y1000, and x itself is left unchanged.
		x1000 = x + addXX;
		y1000 = y + 14;
		fRemove = 49;
	}

	private void initClawStrike() {
		fRemove = 5;
		int addXX = -25;
		if (Dir == 2) {
			addXX = 25;
		}
		x += addXX;
		fraImgEff = new FrameImage(124, 27, 22);
		vMax = 10;
	}

	private void initLowSlash() {
		fRemove = 8;
		fraImgEff = new FrameImage(120, 50, 25);
		int addXX = -25;
		if (Dir == 2) {
			addXX = 25;
		}
		x += addXX;
		y += 10;
	}

	private void initGroundRush() {
		fraImgEff = new FrameImage(45, 80, 25);
		fraImgSubEff = new FrameImage(8, 40, 47, 40, 47);
		fRemove = 18;
		// Stops the caster's animation, and targetY is pinned to the target's current y.
		objFireMain.stopAnim = true;
		targetY = objBeFireMain.y;
		y = objFireMain.y;
	}

	private void initNeedleShot() {
		fRemove = 5;
		fraImgEff = new FrameImage(131, 20, 10);
		fraImgSubEff = new FrameImage(27, 12, 12);
		fraImgSub2Eff = new FrameImage(120, 50, 25);
		vMax = 14;
		int addXX = -14;
		if (Dir == 2) {
			addXX = 14;
		}
		x += addXX;
	}

	private void initSlashWave() {
		fraImgEff = new FrameImage(120, 50, 25);
		fRemove = 27;
		// Here x1000 is a side offset, not a coordinate. For example x 100, offset -15 and targetX
		// 185 give vx = (185 - 85) / 5 = 20, and integer division truncates toward zero.
		x1000 = -15;
		if (Dir == 2) {
			x1000 = 15;
		}
		vx = (targetX - (x + x1000)) / 5;
	}

	private void initWideSlash() {
		fraImgEff = new FrameImage(130, 48, 39);
		fRemove = 12;
		// The horizontal distance to the target is split into fifths, truncated toward zero.
		vx = (targetX - x) / 5;
	}

	private void initSlashForward() {
		fRemove = 10;
		fraImgEff = new FrameImage(120, 50, 25);
		int addXX = -14;
		if (Dir == 2) {
			addXX = 14;
		}
		x += addXX;
	}

	private void initPillarStrike() {
		fraImgEff = new FrameImage(129, 40, 80);
		fraImgSubEff = new FrameImage(76, 32, 70);
		targetY = objBeFireMain.y;
		fRemove = 15;
	}

	private void initChargeStrike() {
		fRemove = 32;
		fraImgEff = new FrameImage(144, 37, 55);
		x1000 = -30;
		if (Dir == 2) {
			x1000 = 30;
		}
		y -= 5;
		GameScreen.addEffectTimed((short) 30, 0, x, y, 300, Dir, objMainEff);
	}

	private void initBulletBurst() {
		vMax = 14;
		fraImgEff = new FrameImage(20, 10, 10);
		fRemove = 40;
		y -= 5;
		int addXX = 10;
		if (Dir == 2) {
			addXX = -10;
		}
		x += addXX;
		GameScreen.addEffectTimed((short) 30, 0, x, y, 300, Dir, objMainEff);
	}

	private void initBulletShort() {
		vMax = 14;
		fraImgEff = new FrameImage(20, 10, 10);
		fRemove = 20;
		y -= 5;
		int addXX = 10;
		if (Dir == 2) {
			addXX = -10;
		}
		x += addXX;
	}

	private void initMultiBurst() {
		vMax = 14;
		fraImgEff = new FrameImage(81, 24, 24);
		if (typeEffSkill == 150) {
			fraImgEff = new FrameImage(83, 14, 14);
		} else if (typeEffSkill == 151) {
			// Types 151 to 153 share one image and differ only in the fixed frame chosen.
			fraImgEff = new FrameImage(80, 30, 15);
			frame = 0;
		} else if (typeEffSkill == 152) {
			fraImgEff = new FrameImage(80, 30, 15);
			frame = 1;
		} else if (typeEffSkill == 153) {
			fraImgEff = new FrameImage(80, 30, 15);
			frame = 2;
		}
		fRemove = 24;
		y -= 10;
		int addXX = 10;
		if (Dir == 2) {
			addXX = -10;
		}
		if (typeEffSkill == 113) {
			GameScreen.addEffectTimed((short) 30, 0, x, y, 600, Dir, objMainEff);
		} else {
			// Every type except 113 overrides the 24 set above, so only 113 keeps the longer life
			// and the 600 timed effect.
			fRemove = 8;
			vMax = 16;
		}
		x += addXX;
		playFireSound();

	}

	private void initMultiHitArc() {
		fRemove = 30;
		fraImgEff = new FrameImage(137, 75, 65);

		pointArr = new int[2][];
		pointArr[0] = new int[2];
		pointArr[1] = new int[2];

		pointArr[0][0] = 0;
		pointArr[0][1] = -37;
		pointArr[1][0] = -28;
		pointArr[1][1] = -28;
		int addX = 25;
		if (Dir == 2) {
			// Only the second point is mirrored, because the first has an x offset of 0.
			pointArr[1][0] = 28;
			addX = -25;

		}
		GameScreen.addEffectTimed((short) 30, 0, x + addX, y, 300,
				Dir, objMainEff);

	}

	private void initArcSlash() {
		fraImgEff = new FrameImage(134, 30, 42);
		fraImgSubEff = new FrameImage(135, 20, 20);
		vMax = 12;
		int addXX = 10;
		x1000 = 15;
		offsetX_2 = -10;
		if (Dir == 0) {
			addXX = -10;
			x1000 = -15;
			offsetX_2 = 10;
		}
		x += addXX;
		y -= 5;
		fRemove = 22;
	}

	private void initArcSlashTracked() {
		fraImgEff = new FrameImage(134, 30, 42);
		fraImgSubEff = new FrameImage(136, 16, 12);
		fraImgSub2Eff = new FrameImage(131, 20, 10);
		vMax = 8;
		int addXX = 10;
		x1000 = 15;
		offsetX_2 = -10;
		if (Dir == 0) {
			addXX = -10;
			x1000 = -15;
			offsetX_2 = 10;

		}
		x += addXX;
		y -= 5;
		fRemove = 22;
		// Keeps the position after the side offset and the 5 px lift.
		indexx2 = x;
		y2 = y;
	}

	private void initPair() {
		objFireMain.paintWeapon = false;
		fRemove = 30;

		fraImgEff = new FrameImage(133, 36, 44);
		// The two points sit 30 px apart, with their vertical offsets swapped by facing.
		int disy = 3;
		vx = -8;
		if (Dir == 2) {
			disy = -3;
			vx = 8;
		}
		Point p = new Point(x - 15, y + disy);
		p.frame = 0;
		p.dis = 4;

		VecEff.addElement(p);
		Point p2 = new Point(x + 15, y - disy);
		p2.frame = 1;
		p2.dis = 4;
		VecEff.addElement(p2);

	}

	private void initFastProjectile() {
		fraImgEff = new FrameImage(132, 60, 35);
		int addXX = 25;
		int addYY = 10;
		if (Dir == 0) {
			addXX = -25;
		}
		// Types 65 and 70 use a wider offset (28, 13) and levelPaint -1, and only 70 adds a sub
		// image and a higher speed.
		if (typeEffSkill == 65 || typeEffSkill == 70) {
			fraImgEff = new FrameImage(215, 60, 35);
			if (typeEffSkill == 70) {
				vMax = 16;
				fraImgSubEff = new FrameImage(216, 18, 18);
			}
			addXX = 28;

			if (Dir == 0)
				addXX = -28;
			addYY = 13;
			levelPaint = -1;
		}
		fRemove = 6;
		x += addXX;
		y += addYY;

	}

	private void initTwinHits() {
		fRemove = 34;
		vMax = 12;

		fraImgEff = new FrameImage(78, 22, 28);
		fraImgSubEff = new FrameImage(20, 10, 10);
		Point PR = new Point(x - 18, y - 10);
		PR.frame = CRes.random(3);
		VecEff.addElement(PR);
		Point PR2 = new Point(x + 18, y - 10);
		PR2.frame = CRes.random(3);
		VecEff.addElement(PR2);

	}

	private void initPushBack() {
		fRemove = 10;
		int addXX = 15;
		if (Dir == 0) {
			addXX = -15;
		}
		// The timed effect goes on the side opposite the shift below, so the two sit 30 px apart.
		GameScreen.addEffectTimed((short) 30, 0, x - addXX, y, 300, Dir, objMainEff);
		x += addXX;

	}

	private void initGroundMark() {
		fraImgEff = new FrameImage(45, 80, 25);
		fraImgSubEff = new FrameImage(8, 40, 47, 40, 47);
		fRemove = 38;
		y = objFireMain.y;
		x1000 = x;
		y1000 = y;
	}

	private void initFiveHitGroup() {
		fraImgEff = new FrameImage(148, 104, 85);
		fraImgSubEff = new FrameImage(149, 73, 73);
		fraImgSub2Eff = new FrameImage(150,
				66, 70, 42, 45);
		objFireMain.stopAnim = false;
		pointArr = new int[5][];
		pointArr[0] = new int[2];
		pointArr[1] = new int[2];
		pointArr[2] = new int[2];
		pointArr[3] = new int[2];
		pointArr[4] = new int[2];

		pointArr[0][0] = -15;
		pointArr[0][1] = -30;
		pointArr[1][0] = -30;
		pointArr[1][1] = 10;
		pointArr[2][0] = 38;
		pointArr[2][1] = -30;
		pointArr[3][0] = -30;
		pointArr[3][1] = -20;
		pointArr[4][0] = -20;
		pointArr[4][1] = 20;

		// mirror the offsets for the other direction
		if (Dir == 2) {

			// The x offsets must be mirrored before pointArr[2] is read for the spawn below, or
			// the spawn lands on the wrong side.
			for (int j = 0; j < pointArr.length; j++) {
				pointArr[j][0] = -pointArr[j][0];
			}

		}
		GameScreen.addEffectTimed((short) 30, 0, x + pointArr[2][0], y
				+ pointArr[2][1], 350, Dir, objMainEff);
		fRemove = 20;
	}

	private void initSpinBlade() {
		fraImgEff = new FrameImage(146, 96, 24);
		fraImgSubEff = new FrameImage(147, 48, 12);
		fraImgSub2Eff = new FrameImage(256, 80, 40);
		objFireMain.stopAnim = false;
		fRemove = 40;
		vMax = 30;
	}

	private void initTargetLinked() {
		fraImgEff = new FrameImage(145, 80, 80, 60, 60);

		fRemove = 12;
		objFireMain.stopAnim = false;
		// Per-target points are built only for more than one target. Null entries and targets that
		// no longer resolve are skipped, so VecEff can end up shorter than vecObjsBeFire.
		if (vecObjsBeFire.size() > 1) {
			// one point per target, facing it
			for (int i = 0; i < vecObjsBeFire.size(); i++) {
				Object_Effect_Skill se = (Object_Effect_Skill) vecObjsBeFire
						.elementAt(i);
				if (se != null) {
					MainObject ma = MainObject.get_Object(se.ID, se.tem);
					if (ma != null) {
						Point PR = new Point(ma.x, ma.y - ma.hOne / 2);
						// dis is 2 when the target is to the right of the effect and 0 otherwise,
						// so each point faces its own target.
						if (x < PR.x) {
							PR.dis = 2;
						} else {
							PR.dis = 0;
						}
						VecEff.addElement(PR);
					}
				}
			}
		} else {
			int addXX = -15;
			if (Dir == 2) {
				addXX = 15;
			}
			x += addXX;
			y -= 10;
		}
	}

	private void initStraightStrike() {
		fraImgEff = new FrameImage(144, 37, 55);
		fRemove = 30;
		// x1000 and y1000 are relative offsets here. The speed covers the distance from the offset
		// point to targetX in fifths.
		x1000 = -25;
		y1000 = -25;
		if (Dir == 2) {
			x1000 = 25;
		}
		vx = (targetX - (x + x1000)) / 5;
		GameScreen.addEffectTimed((short) 30, 0, x, y, 300, Dir, objMainEff);
	}

}
