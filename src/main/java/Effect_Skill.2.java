/**
 * Hiệu ứng khi dùng skill
 */
public final class Effect_Skill extends MainEffect {

	private int[][] offsets;
	private boolean playSound;
	private MainObject objBeFireMain;
	private MyVector VecEff;
	private MyVector VecSubEff;
	private int[] offsetX;
	private int[] offsetY;
	
	private int x1000;
	private int dirX;
	private int dirY;
	private int angle;
	
	/**
	 * Khởi tạo hướng
	 */
	private void initDirection() {
		
		// Only results 0 to 3 set a new angle. Any other value leaves angle as it was.
		switch(CRes.random(4)) {
			case 0:
				angle = 90;
				break;
				
			case 1:
				angle = 270;
				break;
				
			case 2:
				angle = 180;
				break;
				
			case 3:
				angle = 0;
				break;
		}
		
		scale = 4096;
		speedX = 0;
		speedY = 0;
		ticks = 0;
		
		// Multiplication binds before the shift, so this is (4096 * cos) >> 10, which is exactly 4
		// times the CRes.cos value. Scale must be reset above before this line runs.
		dirX = scale * CRes.cos(angle) >> 10;
		dirY = scale * CRes.sin(angle) >> 10;
	}
	
	/**
	 * Khởi tạo focus
	 */
	private void initFocuses() {
		fraImgEff = new FrameImage(100, 15, 20);
		y = objFireMain.y - 55;
		
		if(objFireMain.typeId == 58) {
			fraImgEff = new FrameImage(366, 15, 20);
			y = objFireMain.y - 80;
		}
		
		vMax = 20;
		
		// Null entries and objects that cannot be found are skipped. VecEff can therefore hold
		// fewer foci than vecObjsBeFire, or none.
		for(int i = 0; i < vecObjsBeFire.size(); i++) {
			Object_Effect_Skill obj = (Object_Effect_Skill) vecObjsBeFire.elementAt(i);
			
			if(obj == null) {
				continue;
			}
			
			MainObject o = MainObject.get_Object(obj.ID, obj.tem);
			if(o == null) {
				continue;
			}
			
			Point_Focus focus = new Point_Focus(x, y);
			// Each focus aims at the middle of the target's height.
			setFocusPath(o.x - x, o.y - o.hOne / 2 - y, focus, x, y, o.x, o.y - o.hOne / 2);
			focus.dir = 0;
			
			// A target at exactly x keeps dir 0.
			if(o.x > x)
				focus.dir = 2;
			
			VecEff.addElement(focus);
		}
	}
	
	/**
	 * Khởi tạo hiệu ứng phụ
	 */
	private void initSubEffect() {
		fraImgEff = new FrameImage(356, 40, 80);
		fraImgSubEff = new FrameImage(183, 20, 54);
		targetY = objBeFireMain.y;
		fRemove = 22;
	}
	
	/**
	 * Khởi tạo hiệu ứng tại người dùng skill
	 */
	private void initCasterEffect() {
		fRemove = 20;
		y = objFireMain.y;
		fraImgEff = new FrameImage(200, 54, 70, 40, 52);
		objFireMain.onSkillEffect = true;
		
		if(playSound) {
			float f = mSound.volume;
			
			mSound.play();
		}
		
		if(typeEffSkill == 235) {
			vMax = 120;
			fraImgSubEff = new FrameImage(118, 62, 64);
		}
	}
	
	/**
	 * Khởi tạo hiệu ứng quanh người dùng skill (typeEffSkill = 301 thêm hiệu ứng phụ)
	 */
	private void initOrbitEffect() {
		fraImgEff = new FrameImage(183, 20, 54);
		fraImgSubEff = new FrameImage(330, 46, 49);
		offsets = new int[][] {
				{ -5, -15 }, { 5, 15 }, { 15, -5 }, { -15, 5 }, { -10, -10 }, { 10, 10 }
		};
		y = objFireMain.y;
		fRemove = 18;
		vMax = 24;
		
		if(typeEffSkill == 301) {
			// For example, with x = 100 and am_duong = -1, x1000 becomes 70 and dx becomes -30.
			x1000 = x + 30 * am_duong;
			fraImgSub2Eff = new FrameImage(416, 4);
			int dx = x1000 - x;
			// This uses y, which must be set above first. The two paths start three quarters and
			// one half of the caster's height above y, and both run 30 units along am_duong.
			VecSubEff.addElement(setFocusPath(dx, 0, new Point_Focus(), x, y - ((objFireMain.hOne / 4) * 3), targetX, targetY));
			VecSubEff.addElement(setFocusPath(dx, 0, new Point_Focus(), x, y - (objFireMain.hOne / 2), targetX, targetY));
		}
	}
	
	/**
	 * Khởi tạo hiệu ứng quanh người dùng skill version 2
	 */
	private void initOrbitEffectV2() {
		fraImgEff = new FrameImage(183, 20, 54);
		fraImgSubEff = new FrameImage(330, 46, 49);
		offsets = new int[][] {
				{ -5, -15 }, { 5, 15 }, { 15, -5 }, { -15, 5 }, { -10, -10 }, { 10, 10 }
		};
		y = objFireMain.y;
		fRemove = 18;
		vMax = 24;
		x1000 = x + 30 * am_duong;
		fraImgSub2Eff = new FrameImage(453, 4);
		int dx = x1000 - x;
		// Same two paths as initOrbitEffect, but here they are added without checking
		// typeEffSkill.
		VecSubEff.addElement(setFocusPath(dx, 0, new Point_Focus(), x, y - ((objFireMain.hOne / 4) * 3), targetX, targetY));
		VecSubEff.addElement(setFocusPath(dx, 0, new Point_Focus(), x, y - (objFireMain.hOne / 2), targetX, targetY));
	}
	
	/**
	 * Khởi tạo bùng nổ
	 */
	private void initBurst() {
		fraImgEff = new FrameImage(726, 62, 64);
		
		if(typeEffSkill == 244) {
			fraImgSubEff = new FrameImage(138, 62, 64);
		}
		
		fRemove = 30;
		GameScreen.addEffect((short) 30, 0, x + 10, objFireMain.y - objFireMain.hOne / 2, 600, Dir, objMainEff);
		GameScreen.addEffect((short) 30, 0, x - 10, objFireMain.y - objFireMain.hOne / 2, 600, Dir, objMainEff);
		y = objFireMain.y;
		
		if(playSound) {
			updateOnFireState();
		}
	}
	
	/**
	 * Khởi tạo bùng nổ version 2
	 */
	private void initBurstV2() {
		fraImgEff = new FrameImage(713, 62, 64);
		
		if(typeEffSkill == 943)
			fraImgSubEff = new FrameImage(714, 62, 64);
		
		fRemove = 30;
		GameScreen.addEffect((short) 30, 0, x + 10, objFireMain.y - objFireMain.hOne / 2, 600, Dir, objMainEff);
		GameScreen.addEffect((short) 30, 0, x - 10, objFireMain.y - objFireMain.hOne / 2, 600, Dir, objMainEff);
		y = objFireMain.y;
		
		if(playSound) {
			updateOnFireState();
		}
	}
	
	/**
	 * Khởi tạo va chạm
	 */
	private void initBlast() {
		fraImgEff = new FrameImage(310, 73, 59);
		fraImgSubEff = new FrameImage(311, 149, 179);
		GameScreen.addEffect((short) 30, 0, x + 10, objFireMain.y - objFireMain.hOne / 2, 400, Dir, objMainEff);
		GameScreen.addEffect((short) 30, 0, x - 10, objFireMain.y - objFireMain.hOne / 2, 400, Dir, objMainEff);
		fRemove = 50;
		
		// The blast lasts 70 instead of 50 when the caster is the local player.
		if(objFireMain == GameScreen.player) {
			fRemove = 70;
		}
		
		if(playSound) {
			updateOnFireState();
		}
	}
	
	/**
	 * Khởi tạo va chạm version 2
	 */
	private void initBlastV2() {
		fraImgEff = new FrameImage(711, 73, 59);
		fraImgSubEff = new FrameImage(712, 149, 179);
		GameScreen.addEffect((short) 30, 0, x + 10, objFireMain.y - objFireMain.hOne / 2, 400, Dir, objMainEff);
		GameScreen.addEffect((short) 30, 0, x - 10, objFireMain.y - objFireMain.hOne / 2, 400, Dir, objMainEff);
		fRemove = 50;
		
		if(objFireMain == GameScreen.player) {
			fRemove = 70;
		}
		
		if(playSound) {
			updateOnFireState();
		}
	}
	
	/**
	 * Khởi tạo tiến lên 
	 */
	private void initBuffRush() {
		fraImgEff = new FrameImage(274, 23, 74, 3);
		frame = 0;
		speedX = am_duong * 12;
		x1000 = x;
		GameScreen.addEffect((short) 30, 0, x + am_duong * 20, objFireMain.y - objFireMain.hOne / 2, 400, Dir, objMainEff);
		// For example, with am_duong = 1 and x = 100, the effect above is placed at 120 and x
		// moves back to 76. X1000 keeps 100.
		x = x1000 - am_duong * 24; // lùi lại sau 24 đơn vị
		fRemove = 20;
		
		if(playSound) {
			float f = mSound.volume;
			
			mSound.play();
			
			updateOnFireState();
		}
		
		if(objFireMain.vecBuff != null) { // một số buff đổi hiệu ứng phụ và khung hình
			// The first matching buff in the list wins. If nothing matches, frame stays 0 and
			// fraImgSubEff is left unchanged.
			for(int i = 0; i < objFireMain.vecBuff.size(); i++) {
				MainBuff mainBuff = (MainBuff) objFireMain.vecBuff.elementAt(i);

				if(mainBuff.idBuff == 2040 || mainBuff.idBuff == 2064) {
					fraImgSubEff = new FrameImage(273, 24, 24, 4);
					frame = 1;
					break;
				}
				
				if(mainBuff.idBuff == 2061) {
					fraImgSubEff = new FrameImage(273, 24, 24, 4);
					frame = 3;
					break;
				}
			}
		}
		
		// Frame 0 means no matching buff, and it uses the 23-step sequence. Frames 1 and 3 use the
		// 20-step one.
		if(frame == 0) {
			mframe = new int[] { 1, 0, 1, 0, 1, 0, 0, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };
		}
		else {
			mframe = new int[] { 1, 0, 1, 0, 1, 0, 0, 1, 2, 2, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4 };
		}
		
		if(typeEffSkill == 242) {
			// The buff-chosen frame is passed on, so the extra effect follows the same variant.
			GameScreen.addEffect((short) 147, (byte) frame, x + am_duong * 120, objFireMain.y - objFireMain.hOne / 2, 400, Dir, objMainEff);
		}
	}
	
	/**
	 * Khởi tạo ngắm
	 */
	private void initAim() {
		fraImgEff = new FrameImage(100, 15, 20);
		vMax = 20;
		y = objFireMain.y - 55;
		// The focus is computed from the y set just above, so keep this order.
		setFocusAt(targetX - x, targetY - y, null);
	}
	
	/**
	 * Khởi tạo bị tấn công 
	 */
	private void initBeFireHit() {
		fraImgEff = new FrameImage(118, 62, 64, 47, 48);
		targetY = objBeFireMain.y + 5;
		phase = 2;
		fRemove = 8;
	}
	
	/**
	 * Khởi tạo bị ngắm
	 */
	private void initAimed() {
		vMax = 16;
		fraImgEff = new FrameImage(213, 15, 15);
		// Unlike initAim, y is not reset here, so the current y is used.
		setFocusAt(targetX - x, targetY - y, null);
	}
	
	/**
	 * Vẽ hiệu ứng
	 */
	private void paintLayers(mGraphics g) {
		// OffsetX and offsetY must hold at least 4 entries. Index 0 and index 2 are read only for
		// type 1999.
		if(!skipMain) {
			
			if(typeEffSkill == 1999) {
				fraImgEff.drawFrame(frameMain, x + offsetX[0], y + offsetY[0], 0, 33, g);
			}
			
			fraImgSub2Eff.drawFrame(frameMain, x, y, 0, 33, g);
			fraImgSubEff.drawFrame(frameMain, x + offsetX[1], y + offsetY[1], 0, 33, g);
		}

		if(!skipAux && typeEffSkill == 1999) {
			fraImgEff.drawFrame(frameAux, x + offsetX[2], y + offsetY[2], 0, 33, g);
		}

		if(!skipTail) {
			fraImgSubEff.drawFrame(frameTail, x + offsetX[3], y + offsetY[3], 0, 33, g);
		}
	}
}
