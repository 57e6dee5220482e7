public final class MonsterHuman extends MainMonster {
	public MonsterHuman(final short ID, final int xStand, final int yStand, final CatalogyMonster catalogyMonster) {
		super(ID, xStand, yStand);
		this.timeLoadInfo = GameCanvas.timeNow;
		this.typeObject = 1;
		this.kind = 6;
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
				this.drawBodyAt(graphics, this.drawX - 1, this.drawY, this.colorType);
				this.drawName(graphics, this.drawX, this.drawY - this.drawOffset);
			}
		} else if (!this.isDie) {
			this.drawBody(graphics, 0);
			this.drawShadow(graphics, this.colorType);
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
			this.x += this.moveX;
			this.y += this.moveY;
			if (this.moveX == 0 && this.moveY == 0) {
				this.setSpeed(5, 5);
				this.moving = false;
			}
		} else if (this.vMax > 5) {
			this.setSpeed(5, 5);
		}
		if (!this.moving) {
			if (this.stunTime > 0) {
				--this.stunTime;
				this.moveX = 0;
				this.moveY = 0;
			} else if (this.Action != 4) {
				if (this.pendingPath != null) {
					if (this.Action != 2) {
						this.moveStep();
					}
					if (this.pendingPath.finished) {
						this.pendingPath = null;
					} else if (CRes.abs(this.x - this.toX) < this.vMax && CRes.abs(this.y - this.toY) < this.vMax) {
						this.pendingPath.start();
					}
				} else if ((this.Action == 2 || this.Action == 3 || this.pendingSkill != null)) {
					if (this.pendingSkill != null && this.Action != 2) {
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
					this.moveX = 0;
					this.moveY = 0;
					if (this.Action != 4) {
						this.Action = 0;
					}
				}
				if (this.Action != 2 && this.Action != 3) {
					this.setTile(GameCanvas.loadmap.getTile(this.x + this.moveX, this.y + this.moveY));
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
				GameScreen.addEffect((short) 111, 0, human.x, human.y, human.ID, human.typeObject, (byte) human.Dir, human, 0);
			}
			for (int i = 0; i < human.effects.size(); i++) {
				MainEffect e = (MainEffect) human.effects.elementAt(i);
				e.update();
			}
		}
	}

	@Override
	public final void startSkill(final MainSkill skill, final MyVector vector) {
		this.pendingSkill = new Plash(skill, this, vector);
		this.stopMoving();
		this.Action = 2;
	}

	@Override
	public final void updateAnimation() {
		if (this.animIndex > this.frameIds.length - 1) {
			animFrame = frameIdsEnd[(this.Action = 0)];
			this.animIndex = 0;
		} else {
			this.animFrame = this.frameIds[this.animIndex];
		}
	}

	@Override
	public final void onPlashEnd() {
		if (this.pendingPath != null) {
			this.startSkill(this.pendingPath.skill, this.pendingPath.targets);
			this.pendingPath.finished = true;
		}
	}

	@Override
	public final void respawn() {
		this.moving = true;
		this.toXNew = this.x;
		this.toYNew = this.y;
		this.moveX = 0;
		this.moveY = 0;
		this.setSpeed(10, 10);
		boolean found;
		int attemptCount = 0;
		int randomOffset;
		int blockType;
		// pick a walkable tile near the stand point, falling back to the stand point itself
		do {
			randomOffset = 48;
			this.toX = this.xStand + CRes.randomAround(randomOffset);
			this.toY = this.yStand + CRes.randomAround(randomOffset);
			blockType = GameCanvas.loadmap.getTile(this.toX, this.toY);
			found = blockType != 1 && blockType != -1;
			attemptCount ++;
			if (attemptCount > 15) {
				found = true;
				this.toX = this.xStand;
				this.toY = this.yStand;
			}
		} while (!found);
		if (CRes.randomInt(2) == 0) {
			this.x = mGameCanvas.camera.x - 30;
		} else {
			this.x = mGameCanvas.camera.x + MotherCanvas.screenWidth + 30;
		}
		if (this.x < 0) {
			this.x = 0;
		}
		if (this.x > GameCanvas.loadmap.mapWidth) {
			this.x = GameCanvas.loadmap.mapWidth;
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
		this.spriteId = catalogyMonster.spriteId;
		this.name = catalogyMonster.name;
		if (this.LvThongThao > 0) {
			this.name = catalogyMonster.name + Language.bS + this.LvThongThao;
		}
		this.maxHp = catalogyMonster.maxHp;
		this.isHumanMonster = catalogyMonster.isHumanMonster;
		this.typeBossMonster = catalogyMonster.typeBoss;
		this.Hp = catalogyMonster.maxHp;
		this.Lv = catalogyMonster.level;
		this.hOne = catalogyMonster.height;
		this.setSkillIds(catalogyMonster.skills);
		this.getCatalogyMonster(catalogyMonster.templateInfo);
		this.setSkillIds(catalogyMonster.extraSkills);
		if (this.imageId == 778 ||
				this.imageId == 781 ||
				this.imageId == 784 ||
				this.imageId == 788 ||
				this.imageId == 791 ||
				this.imageId == 794) {
			this.colorType = 4;
		} else {
			this.colorType = 0;
		}
		this.isLoadTemplate = true;
	}
}
