public final class MonsterHuman extends MainMonster {
	/** ticks walked toward the current wander point */
	public int moveCounter;
	/** distance at which the local player draws the monster's attention */
	public int aggroRange;
	/** ticks between two wander points */
	public int wanderTime;
	/** how far from the stand point the monster wanders */
	public int aiRange;
	public int respawnTime;
	/** ticks to wait before the next wander */
	public int idleTime;
	public int animCount;
	/** 0 plain, 4 for the tinted sprites */
	public int colorType;
	public int spriteId;
	/** frame ids of the action being played, and the position in it */
	public int[] frameIds = FRAMES_STAND;
	public int animIndex;
	/** the sequence to fall back to at the end of an action, per Action (index 0: stand) */
	public static int[] frameIdsEnd = new int[] { 0, 2, 4, 0, 6 };
	public static final int[] FRAMES_STAND = new int[] { 0, 0, 0, 1, 1, 1 };
	public static final int[] FRAMES_WALK = new int[] { 2, 2, 3, 3, 4, 4, 5, 5 };
	public static final int[] FRAMES_ATTACK = new int[] { 4, 4, 5, 5, 6, 6, 6 };

	public MonsterHuman(final short ID, final int xStand, final int yStand, final CatalogyMonster catalogyMonster) {
		super(ID, xStand, yStand);
		this.timeLoadInfo = GameCanvas.timeNow;
		this.typeObject = 1;
		this.monsterKind = 6;
		this.idCatMonster = catalogyMonster.id;
		this.ID = ID;
		this.xStand = xStand;
		this.yStand = yStand;
		this.x = xStand;
		this.y = yStand;
		this.toX = xStand;
		this.toY = yStand;
		this.toXNew = xStand;
		this.toYNew = yStand;
		this.Dir = 0;
		this.moveCounter = 0;
		if (LoadMap.specMap == 4) {
			this.setSpeed(4, 3);
			this.wOne = 100;
		} else if (LoadMap.specMap == 6) {
			this.setSpeed(3, 3);
			this.wOne = 26;
		} else {
			this.setSpeed(5, 5);
			this.wOne = 26;
		}
		this.aggroRange = 60;
		this.wanderTime = CRes.random(100, 150);
		this.aiRange = 80;
		this.respawnTime = 3000;
		this.idleTime = 30;
		this.animCount = 0;
		if (catalogyMonster.isTemplate) {
			this.loadInfoAgain(catalogyMonster);
		}
		this.setWName();
	}

	@Override
	public final void paint(final mGraphics graphics) {
		if (!this.isLoadTemplate) {
			graphics.drawImage(AvMain.G, this.x, this.y, 33);
		} else if (this.Action == 4) {
			if (!this.isDie) {
				this.drawBody(graphics, this.x - 1, this.y, false);
				this.paintName(graphics, this.x, this.y);
			}
		} else if (!this.isDie) {
			this.drawBody(graphics, this.x, this.y, false);
			this.paintShadow(graphics);
			mGraphics graphics1 = graphics;
			MonsterHuman human = this;
			for (int i = 0; i < human.effects.size(); i++) {
				MainEffect e = (MainEffect) human.effects.elementAt(i);
				e.paint(graphics1, human.x, human.y);
			}
		}
	}

	@Override
	public final void getInfo() {
		this.updateMove();
		if (this.moving) {
			this.moveStep();
			this.x += this.vx;
			this.y += this.vy;
			if (this.vx == 0 && this.vy == 0) {
				this.setSpeed(5, 5);
				this.moving = false;
			}
		} else if (this.vMax > 5) {
			this.setSpeed(5, 5);
		}
		if (!this.moving) {
			if (this.stunTime > 0) {
				--this.stunTime;
				this.vx = 0;
				this.vy = 0;
			} else if (this.Action != 4) {
				if (this.currentSkill != null) {
					if (this.Action != 2) {
						this.moveStep();
					}
					if (this.currentSkill.finished) {
						this.currentSkill = null;
					} else if (CRes.abs(this.x - this.toX) < this.vMax && CRes.abs(this.y - this.toY) < this.vMax) {
						this.currentSkill.tick();
					}
				} else if ((this.Action == 2 || this.Action == 3 || this.plash != null)) {
					if (this.plash != null && this.Action != 2) {
						this.Action = 2;
					}
				} else if (MainObject.isOnScreen(this) || MainObject.isInScreen(this.toX, this.toY, this.wOne, this.hOne) || LoadMap.specMap == 6) {
					this.findNewTarget();
				} else {
					// off screen: jump straight to the target
					this.x = this.toX;
					this.y = this.toY;
					this.toX = this.toXNew;
					this.toY = this.toYNew;
					this.vx = 0;
					this.vy = 0;
					if (this.Action != 4) {
						this.Action = 0;
					}
				}
				if (this.Action != 2 && this.Action != 3) {
					this.setTile(GameCanvas.loadmap.getCell(this.x + this.vx, this.y + this.vy));
				}
			}
			this.updateState();
			this.updateSkill();
			super.getInfo();
			this.updateEffects();
			this.updateAnimationEffects();
			if (LoadMap.specMap != 6) {
				this.updateAi();
			}
			var human = this;
			if (human.typeSpecMonSter == 1 && GameCanvas.gameTick % 300 == 0) {
				GameScreen.addEffectEnd_ObjTo((short) 111, 0, human.x, human.y, human.ID, human.typeObject, (byte) human.Dir, human, 0);
			}
			for (int i = 0; i < human.effects.size(); i++) {
				MainEffect e = (MainEffect) human.effects.elementAt(i);
				e.update();
			}
		}
	}

	@Override
	public final void startSkill(final MainSkill skill, final MyVector vector) {
		this.plash = new Plash(skill, this, vector);
		this.stopMoving();
		this.Action = 2;
	}

	@Override
	public final void updateAnimation() {
		if (this.animIndex > this.frameIds.length - 1) {
			frameCur = frameIdsEnd[(this.Action = 0)];
			this.animIndex = 0;
		} else {
			this.frameCur = this.frameIds[this.animIndex];
		}
	}

	@Override
	public final void onPlashEnd() {
		if (this.currentSkill != null) {
			this.startSkill(this.currentSkill.skill, this.currentSkill.effects);
			this.currentSkill.finished = true;
		}
	}

	@Override
	public final void respawn() {
		this.moving = true;
		this.toXNew = this.x;
		this.toYNew = this.y;
		this.vx = 0;
		this.vy = 0;
		this.setSpeed(10, 10);
		boolean found;
		int attemptCount = 0;
		int randomOffset;
		int blockType;
		// pick a walkable tile near the stand point, falling back to the stand point itself
		do {
			randomOffset = 48;
			this.toX = this.xStand + CRes.randomSigned(randomOffset);
			this.toY = this.yStand + CRes.randomSigned(randomOffset);
			blockType = GameCanvas.loadmap.getCell(this.toX, this.toY);
			found = blockType != 1 && blockType != -1;
			attemptCount ++;
			if (attemptCount > 15) {
				found = true;
				this.toX = this.xStand;
				this.toY = this.yStand;
			}
		} while (!found);
		if (CRes.random(2) == 0) {
			this.x = mGameCanvas.cameraMain.curX - 30;
		} else {
			this.x = mGameCanvas.cameraMain.curX + MotherCanvas.screenWidth + 30;
		}
		if (this.x < 0) {
			this.x = 0;
		}
		if (this.x > GameCanvas.loadmap.pixelW) {
			this.x = GameCanvas.loadmap.pixelW;
		}
		this.y = this.toY;
		if (!MainObject.isInScreen(this.toX, this.toY, this.wOne, this.hOne)) {
			this.moving = false;
			this.setSpeed(5, 5);
			this.x = this.toX;
			this.y = this.toY;
		}
	}

	@Override
	public final void loadInfoAgain(final CatalogyMonster catalogyMonster) {
		// HP and max HP come with the monster_info reply, not with the template (the record has no HP field)
		this.spriteId = catalogyMonster.id;
		this.name = catalogyMonster.name;
		if (this.LvThongThao > 0) {
			this.name = catalogyMonster.name + Language.bS + this.LvThongThao;
		}
		this.isHumanMonster = catalogyMonster.flag;
		this.typeBossMonster = catalogyMonster.kind;
		this.Lv = catalogyMonster.level;
		this.hOne = catalogyMonster.width;
		this.setSkillIds(catalogyMonster.frames);
		this.getCatalogyMonster(catalogyMonster.id);
		this.setSkillIds(catalogyMonster.extraSkills);
		if (this.spriteId == 778 ||
				this.spriteId == 781 ||
				this.spriteId == 784 ||
				this.spriteId == 788 ||
				this.spriteId == 791 ||
				this.spriteId == 794) {
			this.colorType = 4;
		} else {
			this.colorType = 0;
		}
		this.isLoadTemplate = true;
	}

	/** One step toward toX/toY at vMax; stops on arrival. */
	public final void moveStep() {
		int dx = this.toX - this.x;
		int dy = this.toY - this.y;
		int d = getDistance(dx, dy);
		if (d <= this.vMax) {
			this.vx = dx;
			this.vy = dy;
		} else {
			this.vx = dx * this.vMax / d;
			this.vy = dy * this.vMax / d;
		}
		if (this.vx != 0) {
			this.Dir = this.vx > 0 ? 2 : 0;
		}
		if (this.Action == 0 && (this.vx != 0 || this.vy != 0)) {
			this.Action = 1;
		}
		++this.moveCounter;
	}

	/** A blocked tile (1) or the map edge (-1) ahead stops the walk. */
	public final void setTile(int tile) {
		if (tile == 1 || tile == -1) {
			this.stopMoving();
		}
	}

	public final void stopMoving() {
		this.vx = 0;
		this.vy = 0;
		this.toX = this.x;
		this.toY = this.y;
		this.moving = false;
		if (this.Action == 1) {
			this.Action = 0;
		}
	}

	/** Picks the frame sequence for the action and steps through it. */
	public final void updateState() {
		int[] seq = this.Action == 1 ? FRAMES_WALK : this.Action == 2 || this.Action == 3 ? FRAMES_ATTACK : FRAMES_STAND;
		if (seq != this.frameIds) {
			this.frameIds = seq;
			this.animIndex = 0;
		} else {
			++this.animIndex;
		}
		if (this.frameIds == FRAMES_STAND && this.animIndex > this.frameIds.length - 1) {
			this.animIndex = 0;
		}
		this.updateAnimation();
	}

	/** Drops the skill fire once it has played. */
	public final void updateSkill() {
		if (this.currentSkill != null && this.currentSkill.finished) {
			this.currentSkill = null;
		}
	}

	/** Drops the attached map effects that ended. */
	public final void updateAnimationEffects() {
		for (int i = this.effects.size() - 1; i >= 0; i--) {
			if (((MainEffect) this.effects.elementAt(i)).finished) {
				this.effects.removeElementAt(i);
			}
		}
		++this.animCount;
	}

	/** Idle wandering around the stand point, facing the local player when it comes near. */
	public final void updateAi() {
		if (this.Action != 0 || this.currentSkill != null) {
			return;
		}
		if (GameScreen.player != null && getDistance(GameScreen.player.x - this.x, GameScreen.player.y - this.y) < this.aggroRange) {
			this.Dir = GameScreen.player.x < this.x ? 0 : 2;
			return;
		}
		if (--this.idleTime <= 0) {
			this.idleTime = this.wanderTime;
			this.findNewTarget();
		}
	}

	/** A walkable point within aiRange of the stand point becomes the next target. */
	public final void findNewTarget() {
		for (int i = 0; i < 8; i++) {
			int tx = this.xStand + CRes.randomSigned(this.aiRange);
			int ty = this.yStand + CRes.randomSigned(this.aiRange);
			int tile = GameCanvas.loadmap.getCell(tx, ty);
			if (tile != 1 && tile != -1) {
				this.toX = tx;
				this.toY = ty;
				this.moveCounter = 0;
				return;
			}
		}
	}

	/** Adds the template's skill codes to the ones the monster fires. */
	public final void setSkillIds(short[] ids) {
		if (ids == null) {
			return;
		}
		if (this.skillCodes == null) {
			this.skillCodes = ids;
			return;
		}
		short[] all = new short[this.skillCodes.length + ids.length];
		System.arraycopy(this.skillCodes, 0, all, 0, this.skillCodes.length);
		System.arraycopy(ids, 0, all, this.skillCodes.length, ids.length);
		this.skillCodes = all;
	}
}
