public final class Effect_Skill extends MainEffect
{
	private boolean soundOn;
	private MainObject objBeFireMain;
	private MyVector VecEff;

	private void updateFireTrack()
	{
		// isFighting is false on frames 5 to 10 and after 15, and true otherwise.
		if ((this.frameIndex > 4 && this.frameIndex < 11) || this.frameIndex > 15)
		{
			if (!this.isObjectDead(1))
			{
				this.objFireMain.isFighting = false;
			}
		}
		else if (!this.isObjectDead(1))
		{
			this.objFireMain.isFighting = true;
		}

		if (this.frameIndex == 2 && !this.isObjectDead(3))
		{
			// The attacker stands 20 px from the target: to its right when Dir is 0, to its left
			// otherwise.
			int posX = this.objBeFireMain.x - 20;

			if (Dir == 0)
			{
				posX = this.objBeFireMain.x + 20;
			}

			this.objFireMain.x = posX;
			this.objFireMain.y = this.objBeFireMain.y;
		}

		if (this.frameIndex == 12 && !this.isObjectDead(1))
		{
			this.objFireMain.x = this.x;
			this.objFireMain.y = this.y;
		}

		if (this.objBeFireMain != null && this.objBeFireMain.hOne > 0 && (this.frameIndex == 6 || this.frameIndex == 9))
		{
			if (soundOn && this.frameIndex == 6)
			{
				float volume = mSound.volume;
				mSound.play();
			}

			if (!this.isObjectDead(2))
			{
				GameScreen.addEffectEnd(
					1, 0,
					this.objBeFireMain.x + CRes.randomOffset(15),
					this.objBeFireMain.y - CRes.random(0, this.objBeFireMain.hOne / 4 * 3),
					Dir, objMainEff
				);

				GameScreen.addEffectEnd(
					93, 2,
					this.objBeFireMain.x + CRes.randomOffset(15),
					this.objBeFireMain.y - CRes.random(0, this.objBeFireMain.hOne / 4 * 3),
					Dir, objMainEff
				);
			}
		}

		if (this.frameIndex >= this.fRemove)
		{
			if (!this.isObjectDead(1))
			{
				this.objFireMain.x = this.x;
				this.objFireMain.y = this.y;
			}

			this.removeEff();
		}
	}

	private void updateFireStrike()
	{
		// isFighting is false on frames 5 to 7 and on every frame after 13 except 19.
		if ((this.frameIndex > 4 && this.frameIndex < 8) || (this.frameIndex > 13 && this.frameIndex != 19))
		{
			if (!this.isObjectDead(1))
			{
				this.objFireMain.isFighting = false;
			}
		}
		else if (!this.isObjectDead(1))
		{
			this.objFireMain.isFighting = true;
		}

		if (this.frameIndex == 2 && !this.isObjectDead(3))
		{
			int posX = this.objBeFireMain.x - 20;

			if (Dir == 0)
			{
				posX = this.objBeFireMain.x + 20;
			}

			this.objFireMain.x = posX;
			this.objFireMain.y = this.objBeFireMain.y;
			this.objFireMain.Dir = Dir;
		}

		// Second pass: the attacker stands on the opposite side from frame 2 and faces the other
		// way. Any Dir other than 0 becomes 0.
		if (this.frameIndex == 12 && !this.isObjectDead(3))
		{
			int posX = this.objBeFireMain.x + 20;

			if (Dir == 0)
			{
				posX = this.objBeFireMain.x - 20;
			}

			this.objFireMain.x = posX;
			this.objFireMain.y = this.objBeFireMain.y;
			this.objFireMain.Dir = Dir == 0 ? 2 : 0;
		}

		if (this.frameIndex == 19 && !this.isObjectDead(1))
		{
			this.objFireMain.x = this.x;
			this.objFireMain.y = this.y;
			this.objFireMain.Dir = Dir;
		}

		if (this.objBeFireMain != null && this.objBeFireMain.hOne > 0)
		{
			// Hits land on frames 4, 6, 14 and 16; sound plays only on 4 and 14.
			if (this.frameIndex == 4 || this.frameIndex == 6 || this.frameIndex == 14 || this.frameIndex == 16)
			{
				if (soundOn)
				{
					if (this.frameIndex == 4 || this.frameIndex == 14)
					{
						float volume = mSound.volume;
						mSound.play();
					}
				}

				if (!this.isObjectDead(3))
				{
					if (this.objFireMain.hOne > 0)
					{
						int offsetX = 25;

						if (this.objFireMain.Dir == 0)
						{
							offsetX = -25;
						}

						GameScreen.addEffectEnd(
							36, 0,
							this.objFireMain.x + offsetX,
							this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10,
							Dir, objMainEff
						);
					}

					if (this.typeEffSkill == 137)
					{
						GameScreen.addEffectEnd(
							1, 0,
							this.objBeFireMain.x + CRes.randomOffset(15),
							this.objBeFireMain.y - CRes.random(0, this.objBeFireMain.hOne / 4 * 3),
							Dir, objMainEff
						);
					}
					else
					{
						GameScreen.addEffectEnd(
							4, 0,
							this.objBeFireMain.x + CRes.randomOffset(15),
							this.objBeFireMain.y - CRes.random(0, this.objBeFireMain.hOne / 4 * 3) - 10,
							Dir, objMainEff
						);

						this.shakeScreen(5, 5, 10, true);
					}
				}
			}
		}

		if (this.frameIndex >= this.fRemove)
		{
			if (!this.isObjectDead(1))
			{
				this.objFireMain.x = this.x;
				this.objFireMain.y = this.y;
				this.objFireMain.Dir = Dir;
				this.objFireMain.isFighting = false;
			}

			this.removeEff();
		}
	}
	
	private void hitNearbyPlayers()
	{
		if (this.frameIndex == 1 && !this.isObjectDead(1))
		{
			// Runs on frame 1 only. Every player with typeObject 0 within 60 px inclusive of the
			// attacker takes a hit.
			for (int i = 0; i < GameScreen.vecPlayers.size(); i++)
			{
				MainObject obj;

				if (((obj = (MainObject)GameScreen.vecPlayers.elementAt(i)).typeObject == 0 && MainObject.getDistance(obj.x, obj.y, this.objFireMain.x, this.objFireMain.y) <= 60))
				{
					this.applyHit(-1, obj);

					GameScreen.addEffectEnd(
						3, 0,
						obj.x,
						obj.y - (obj.hOne / 2),
						Dir, objMainEff
					);
				}
			}
		}

		if (this.frameIndex >= this.fRemove)
		{
			this.removeEff();
		}
	}
	
	private void updateFireBurst()
	{
		if (frameIndex >= fRemove)
		{
			removeEff();
		}
		else
		{
			if (frameIndex == 15)
			{
				if (soundOn)
				{
					float volume = mSound.volume;
					mSound.play();
				}

				targetX = objBeFireMain.x;
				targetY = objBeFireMain.y - (objBeFireMain.hOne / 2);
				// Launch point is 6 px up and 30 px ahead of the caster. For example, x 100 with
				// Dir 0 becomes 70, so a target at 50 gets velX -12. Velocities must be set before
				// initMovement.
				y -= 6;

				if (Dir == 0)
				{
					x -= 30;
				}
				else
				{
					x += 30;
				}

				if (targetX > x)
				{
					velX = 12;
				}
				else
				{
					velX = -12;
				}

				if (targetY > y)
				{
					velY = 2;
				}
				else
				{
					velY = -2;
				}

				initMovement();

				GameScreen.addEffectEnd(57, 0, x, y, Dir, objMainEff);
				shakeScreen(5, 5, 10, true);
			}

			if (frameIndex > 15 && frameIndex < fRemove)
			{
				if (typeEffSkill == 225 && !GameCanvas.lowGraphic)
				{
					GameScreen.addEffectEnd(140, 0, x, y + 40, Dir, objMainEff);
				}
			}

			// Type 225 strikes once at fRemove - 16; other types strike once at fRemove - 10.
			if ((typeEffSkill != 225 && frameIndex == (fRemove - 10)) ||
				(typeEffSkill == 225 && frameIndex == (fRemove - 16)))
			{
				applyHit(2, objBeFireMain);

				if (!isObjectDead(2))
				{
					GameScreen.addEffectEnd(
						4, 2,
						objBeFireMain.x + CRes.randomOffset(12),
						objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomOffset(12),
						Dir, objMainEff
					);

					GameScreen.addEffectEnd(
						108, 7,
						objBeFireMain.x,
						objBeFireMain.y - objBeFireMain.hOne / 2,
						Dir, objMainEff
					);
				}
			}
		}
	}
	
	private void updateFireBlast()
	{
		if (frameIndex >= fRemove)
		{
			objFireMain.isFighting = false;
			removeEff();
		}
		else
		{
			if (frameIndex == 15)
			{
				if (soundOn)
				{
					float volume = mSound.volume;
					mSound.play();
				}

				targetX = objBeFireMain.x;
				targetY = objBeFireMain.y - (objBeFireMain.hOne / 2);
				y -= 6;

				if (Dir == 0)
				{
					x -= 30;
				}
				else
				{
					x += 30;
				}

				if (targetX > x)
				{
					velX = 12;
				}
				else
				{
					velX = -12;
				}

				if (targetY > y)
				{
					velY = 2;
				}
				else
				{
					velY = -2;
				}

				initMovement();

				GameScreen.addEffectEnd(168, 2, x, y, Dir, objMainEff);
				shakeScreen(5, 5, 10, true);
			}

			if (frameIndex > 15 && frameIndex < fRemove)
			{
				if (!GameCanvas.lowGraphic)
				{
					GameScreen.addEffectEnd(167, 0, x, y + 40, Dir, objMainEff);
				}
			}

			// Unlike the burst, both frames match here, so the target is hit twice.
			if (frameIndex == (fRemove - 10) || frameIndex == (fRemove - 16))
			{
				applyHit(2, objBeFireMain);

				if (!isObjectDead(2))
				{
					GameScreen.addEffectEnd(
						4, 2,
						objBeFireMain.x + CRes.randomOffset(12),
						objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomOffset(12),
						Dir, objMainEff
					);

					GameScreen.addEffectEnd(
						108, 7,
						objBeFireMain.x,
						objBeFireMain.y - objBeFireMain.hOne / 2,
						Dir, objMainEff
					);
				}
			}

			// VecEff must hold a Point_Focus at index 0 before frame 3.
			if (frameIndex > 2 && frameIndex < 6)		// Focus move
			{
				((Point_Focus)VecEff.elementAt(0)).updateFocus();
			}

			if (frameIndex > 2 && frameIndex < 15)
			{
				objFireMain.isFighting = true;
			}
			else
			{
				objFireMain.isFighting = false;
			}
		}
	}
	
	private void updateFireDoubleBlast() 
	{
		if (frameIndex >= fRemove)
		{
			objFireMain.isFighting = false;
			removeEff();
		}
		else
		{
			if (frameIndex == 15)
			{
				if (soundOn)
				{
					float volume = mSound.volume;
					mSound.play();
				}

				targetX = objBeFireMain.x;
				targetY = objBeFireMain.y - (objBeFireMain.hOne / 2);
				y -= 6;

				if (Dir == 0)
				{
					x -= 30;
				}
				else
				{
					x += 30;
				}

				if (targetX > x)
				{
					velX = 12;
				}
				else
				{
					velX = -12;
				}

				if (targetY > y)
				{
					velY = 2;
				}
				else
				{
					velY = -2;
				}

				initMovement();

				final int dist = 40;
				// The second projectile sits 40 px behind when Dir is 2 and 40 px ahead otherwise,
				// and 20 px higher.
				final int offsetX = (Dir == 2 ? -1 : 1) * dist;

				GameScreen.addEffectEnd(168, 2, x, y, Dir, objMainEff);
				GameScreen.addEffectEnd(168, 2, x + offsetX, y - 20, Dir, objMainEff);
				shakeScreen(5, 5, 10, true);
			}

			if (frameIndex > 15 && frameIndex < fRemove)
			{
				if (!GameCanvas.lowGraphic)
				{
                    final int dist = 40;
                    final int offsetX = (Dir == 2 ? -1 : 1) * dist;
                    GameScreen.addEffectEnd(167, 0, x, y + dist, Dir, objMainEff);
					// y - dist / 2 + dist works out to y + 20.
					GameScreen.addEffectEnd(167, 0, x + offsetX, y - dist / 2 + dist, Dir, objMainEff);
				}
			}

			if (frameIndex == (fRemove - 10) || frameIndex == (fRemove - 16))
			{
				applyHit(2, objBeFireMain);

				if (!isObjectDead(2))
				{
					GameScreen.addEffectEnd(
						4, 2,
						objBeFireMain.x + CRes.randomOffset(12),
						objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomOffset(12),
						Dir, objMainEff
					);

					GameScreen.addEffectEnd(
						108, 7,
						objBeFireMain.x,
						objBeFireMain.y - objBeFireMain.hOne / 2,
						Dir, objMainEff
					);
				}
			}

			if (frameIndex > 2 && frameIndex < 6)		// Focus move
			{
				((Point_Focus)VecEff.elementAt(0)).updateFocus();
			}

			if (frameIndex > 2 && frameIndex < 15)
			{
				objFireMain.isFighting = true;
			}
			else
			{
				objFireMain.isFighting = false;
			}
		}
	}
	
	private void updatePointTrail()
	{
		if (frameIndex > 12)
		{
			// A new point is spawned on frames 24, 36, 48 and so on, starting one step (15 px in
			// the am_duong direction) ahead of its origin.
			if (frameIndex % 12 == 0)
			{
				Point nPoint = new Point();

				nPoint.vx = 15 * am_duong;

				if (!isObjectDead(1))
				{
					nPoint.y = objFireMain.y;
					nPoint.x = objFireMain.x + nPoint.vx;
				}
				else
				{
					nPoint.y = y;
					nPoint.x = x + nPoint.vx;
				}

				VecEff.addElement(nPoint);
			}
		}

        for (int i = 0; i < VecEff.size(); i++)
        {
            Point objPoint = (Point)VecEff.elementAt(i);

            objPoint.move();

            // A point advances its frame only once f exceeds 6, and it is dropped when frame
            // reaches 3.
            if (objPoint.f > 6)
            {
                objPoint.frame++;
            }

            if (objPoint.frame >= 3)
            {
                VecEff.removeElement(objPoint);
                // Stepping back keeps the index on the element that shifted into the freed slot.
                i--;
            }
        }
		
		// Lifetime is measured in GameCanvas.timeNow ticks, not frames.
		if (GameCanvas.timeNow - startTicks >= lifeTicks)
        {
            removeEff();
        }
	}
	
	private void updateFireWave()
	{
		if (frameIndex < fRemove && !isObjectDead(3))
		{
			// The modulo test leaves isFighting true only on frames 10, 11, 20, 21, 30 and 31.
			// Frame 42 then sets it true again after this line has cleared it.
			if (frameIndex % 10 <= 9 && frameIndex % 10 > 1 || frameIndex <= 5 || frameIndex >= 35)
			{
				objFireMain.isFighting = false;
			}
			else
			{
				objFireMain.isFighting = true;
			}

			// Frame 10 keeps the current side. Frames 20 and 30 flip Dir first, so the attacker
			// alternates sides 30 px from the target.
			if (frameIndex == 10 || frameIndex == 20 || frameIndex == 30)
			{
				if (frameIndex > 10)
				{
					toggleDir();

					// am_duong is 1 when facing Dir 2 and -1 otherwise. Every offset below is
					// scaled by it, so it must be refreshed after each toggleDir.
					am_duong = -1;

					if (Dir == 2)
					{
						am_duong = 1;
					}

					objFireMain.Dir = Dir;
				}
				
				objFireMain.x = objBeFireMain.x - 30 * am_duong;
				objFireMain.y = objBeFireMain.y;
			}

			// Hits land on frames 12, 17, 22, 27, 32 and 37, which is six hits. Sound plays only
			// on the hits where frameIndex % 10 is 2.
			if (frameIndex < 40 && frameIndex >= 10)
			{
				if (frameIndex % 10 == 2 || frameIndex % 10 == 7)
				{
					if (soundOn)
					{
						if (frameIndex % 10 == 2)
						{
							float volume = mSound.volume;
							mSound.play();
						}
					}

					shakeScreen(5, 5, 10, true);

					GameScreen.addEffectEnd(
						36, 0,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objMainEff
					);

					GameScreen.addEffectEnd(
						25, 0,
						objBeFireMain.x - 5 * am_duong,
						objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomOffset(10),
						Dir, objMainEff
					);

					applyHit(0, objBeFireMain);
				}
			}

			if (frameIndex == 42)
			{
				objFireMain.isFighting = true;

				toggleDir();

				am_duong = -1;

				if (Dir == 2)
				{
					am_duong = 1;
				}

				objFireMain.Dir = Dir;
				objFireMain.x = x;
				objFireMain.y = y;
			}
		}
		else
		{
			if (!isObjectDead(1))
			{
				objFireMain.isFighting = false;
			}

			removeEff();
		}
	}
	
	private void updateFireWaveAlt() 
	{
		if (frameIndex < fRemove && !isObjectDead(3))
		{
			// isFighting stays true only on frames 10, 11, 20 and 21. Frame 22 sets it true again
			// after this line has cleared it.
			if (frameIndex % 10 <= 9 && frameIndex % 10 > 1 || frameIndex <= 5 || frameIndex >= 25)
			{
				objFireMain.isFighting = false;
			}
			else
			{
				objFireMain.isFighting = true;
			}

			// Dir is flipped on every reposition, including frame 1, so the hits on frames 2 and 7
			// already come from the flipped side.
			if (frameIndex == 1 || frameIndex == 10 || frameIndex == 20)
			{
				toggleDir();

				am_duong = -1;

				if (Dir == 2)
				{
					am_duong = 1;
				}

				objFireMain.Dir = Dir;
				objFireMain.x = objBeFireMain.x - 30 * am_duong;
				objFireMain.y = objBeFireMain.y;
			}

			// Hits land on frames 2, 7, 12, 17 and 22. For type 187, effect 108 is added on every
			// hit; for other types it is added only where frameIndex % 10 is 2.
			if (frameIndex < 24)
			{
				if (frameIndex % 10 == 2 || frameIndex % 10 == 7)
				{
					if (soundOn)
					{
						if (frameIndex % 10 == 2)
						{
							float volume = mSound.volume;
							mSound.play();
						}
					}

					if (frameIndex % 10 == 2 || typeEffSkill == 187)
					{
						GameScreen.addEffectEnd(
							108, 7,
							objBeFireMain.x - 5 * am_duong,
							objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomOffset(10),
							Dir,
							objMainEff
						);
					}

					shakeScreen(5, 5, 10, true);

					GameScreen.addEffectEnd(
						36, 0,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir,
						objMainEff
					);

					int eff = 0;

					if (typeEffSkill == 187)
					{
						eff = 4;
					}

					GameScreen.addEffectEnd(
						25, eff,
						objBeFireMain.x - 5 * am_duong,
						objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomOffset(10),
						Dir,
						objMainEff
					);

					if (typeEffSkill == 187)
					{
						GameScreen.addEffectEnd(
							119, 2,
							objFireMain.x + 25 * am_duong,
							objFireMain.y - objFireMain.hOne / 2 + 2,
							(byte)objFireMain.Dir,
							objMainEff
						);
					}
					
					applyHit(0, objBeFireMain);
				}
				
			}

			if (frameIndex == 22)
			{
				objFireMain.isFighting = true;

				toggleDir();

				am_duong = -1;

				if (Dir == 2)
				{
					am_duong = 1;
				}

				objFireMain.Dir = Dir;
				objFireMain.x = x;
				objFireMain.y = y;
			}
		}
		else
		{
			if (!isObjectDead(1))
			{
				objFireMain.isFighting = false;
			}

			removeEff();
		}
	}
	
	private void updateFireRise()
	{
		if (frameIndex < fRemove && !isObjectDead(3))
		{
			if (frameIndex == 10)
			{
				objFireMain.x = objBeFireMain.x - 30 * am_duong;
				objFireMain.y = objBeFireMain.y;
			}

			if (frameIndex == 12 || frameIndex == 17)
			{
				if (soundOn)
				{
					float volume = mSound.volume;
					mSound.play();
				}

				if (typeEffSkill == 177)
				{
					GameScreen.addEffectEnd(
						19, 0,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objMainEff
					);
					GameScreen.addEffectEnd(
						108, 1,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objMainEff
					);
				}
				else
				{
					GameScreen.addEffectEnd(
						36, 0,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objMainEff
					);
				}

				GameScreen.addEffectEnd(
					25, 0,
					objBeFireMain.x - 5 * am_duong,
					objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomOffset(10),
					Dir, objMainEff
				);
			}

			if (frameIndex == 20)
			{
				liftStep = 35;
				objFireMain.isFighting = true;
			}
			
			// Lift the target up
			if (frameIndex >= 20 && frameIndex <= 27)
			{
				objBeFireMain.heightOffset = liftHeight;

				liftHeight += liftStep;

				if (liftStep > 0)
				{
					liftStep -= 5;
				}

				applyHit(-1, objBeFireMain);
			}

			if (frameIndex == 25)
			{
				objFireMain.isFighting = false;
			}

			// The attacker is raised 105 px to the lifted target's level and moved to the other
			// side of it.
			if (frameIndex == 23)
			{
				objFireMain.heightOffset = 105;

				toggleDir();

				am_duong = -1;

				if (Dir == 2)
				{
					am_duong = 1;
				}

				objFireMain.Dir = Dir;
				objFireMain.x = objBeFireMain.x - 30 * am_duong;

				GameScreen.addEffectEndTime((short)30, 0, objFireMain.x - am_duong * 5,
					objFireMain.y - objFireMain.hOne / 2 - objFireMain.heightOffset, 400, Dir, objMainEff
				);
			}

			// From frame 27 the target is pinned at the same 105 offset as the attacker until
			// frame 40.
			if (frameIndex >= 23 && frameIndex <= 40)
			{
				objFireMain.heightOffset = 105;

				if (frameIndex >= 27)
				{
					objBeFireMain.heightOffset = 105;
				}

				applyHit(-1, objBeFireMain);
			}

			if (frameIndex == 40)
			{
				if (soundOn)
				{
					float volume = mSound.volume;
					mSound.play();
				}

				shakeScreen(5, 5, 10, true);

				if (typeEffSkill == 177)
				{
					GameScreen.addEffectEnd(
						19, 0,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objMainEff
					);
					GameScreen.addEffectEnd(108, 1,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objMainEff
					);
				}
				else
				{
					GameScreen.addEffectEnd(
						36, 0,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objMainEff
					);
					GameScreen.addEffectEnd(
						35, 0,
						objBeFireMain.x - 5 * am_duong,
						objBeFireMain.y - objBeFireMain.heightOffset - (objBeFireMain.hOne / 2),
						Dir, objMainEff
					);
				}

				liftHeight = 120;
				liftStep = 10;
			}

			// Drop the target and knock it back
			if (frameIndex >= 41 && frameIndex <= 46)
			{
				liftHeight -= liftStep;

				objBeFireMain.heightOffset = liftHeight;
				liftStep += 5;

				if (objBeFireMain.heightOffset < 0)
				{
					objBeFireMain.heightOffset = 0;
				}

				objBeFireMain.knockback = am_duong * 15;

				objFireMain.refreshState();
			}

			if (frameIndex > 47)
			{
				objBeFireMain.knockback = 0;
			}
		}
		else
		{
			if (!isObjectDead(3))
			{
				objFireMain.isFighting = false;
				objBeFireMain.knockback = 0;
			}

			removeEff();
		}
	}
	
	private void updateFireFlash()
	{
		if (frameIndex < fRemove && !isObjectDead(3))
		{
			if (frameIndex == 1)
			{
				objFireMain.x = objBeFireMain.x - 30 * am_duong;
				objFireMain.y = objBeFireMain.y;
			}

			// Hits land on frames 7, 10 and 13.
			if (frameIndex == 7 || frameIndex == 10 || frameIndex == 13)
			{
				if (soundOn)
				{
					float volume = mSound.volume;
					mSound.play();
				}
				
				applyHit(0, objBeFireMain);
				GameScreen.addEffectEnd(
					36,
					typeEffSkill == 218 && !(frameIndex == 10) ? 1 : 0,
					objFireMain.x + 25 * am_duong,
					objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 10,
					Dir, objMainEff
				);
				GameScreen.addEffectEnd(
					25,
					typeEffSkill == 186 ? 4 : 0,
					objBeFireMain.x - 5 * am_duong,
					objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomOffset(10),
					Dir, objMainEff
				);
				
				if (frameIndex == 10)
				{
					GameScreen.addEffectEnd(
						108, 7,
						objFireMain.x + 25 * am_duong,
						objFireMain.y - objFireMain.heightOffset - (objFireMain.hOne / 3 << 1) + 10,
						Dir, objMainEff
					);

					if (typeEffSkill == 186)
					{
						GameScreen.addEffectEnd(
							119, 1,
							objFireMain.x + 25 * am_duong,
							objFireMain.y - (objFireMain.hOne / 2) + 2,
							Dir, objMainEff
						);
					}

					if (typeEffSkill == 218)
					{
						GameScreen.addEffectEnd(
							119, 4,
							objFireMain.x + 20 * am_duong,
							objFireMain.y - (objFireMain.hOne / 2) + 2,
							Dir, objMainEff
						);
					}
				}
			}
		}
		else
		{
			if (!isObjectDead(3))
			{
				objFireMain.isFighting = false;
				objBeFireMain.knockback = 0;
			}

			removeEff();
		}
	}

    private void playFireSound() {
        if (soundOn) {
            float volume = mSound.volume;
            mSound.play();
        }
    }

    private void playSoundForState() {
        // Only attack states 1 to 5 play the sound.
        if (objFireMain.attackState == 1) {
            playFireSound();
        } else if (objFireMain.attackState == 2) {
            playFireSound();
        } else if (objFireMain.attackState == 3) {
            playFireSound();
        } else if (objFireMain.attackState == 4) {
            playFireSound();
        } else if (objFireMain.attackState == 5) {
            playFireSound();
        }
    }
}
