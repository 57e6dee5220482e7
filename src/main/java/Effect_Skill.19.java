// Skill effect: per-frame update routines for several skill variants.
public final class Effect_Skill  extends MainEffect
{	private boolean bsound;
	private MainObject objBeFireMain;
	private MyVector VecEff;
	private MyVector VecSubEff;

	/**
	 * Upward step added to objBeFireMain.flyHeight. It is set to 8 and halved each frame, so
	 * integer division gives 8, 4, 2, 1, then 0.
	 */
	private int bounceSpeed;

	private void generateSkillEffects_B()
	{
		// While stage is below fRemove and phase 3 is not reported done, the scripted sequence
		// runs. Otherwise the finishing branch runs and removes the effect.
		if (stage < fRemove && !checkPhaseDone(3))
		{
			// The movement flag is false on stages 20–22, 26–28 and 32–34, and from 38 on, so the
			// attacker holds still around each hit.
			objFireMain.isSkillMove = (stage > 12 && stage < 20) || (stage > 22 && stage < 26) || (stage > 28 && stage < 32)  || (stage > 34 && stage < 38) ;
			if(stage==17)
			{
				objFireMain.y = objBeFireMain.y ;
				// Three frames of lift at stages 17–19 add 8 + 4 + 2 = 14 to flyHeight before
				// stage 20 pins it to 20.
				bounceSpeed = 8 ;
			}
			if(stage<20&&stage>=17)
			{
				objBeFireMain.flyHeight += bounceSpeed;
				bounceSpeed /= 2;
			}
			if(stage>=20&&stage<26)
			{
				bounceSpeed = 0;
				objBeFireMain.flyHeight = 20;
				objFireMain.flyHeight = 15;
			}
			if (stage == 20 )
			{
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}

				emitSparks(5, 5, 10, true);
				int i = 2;
				// Dir 0 mirrors every horizontal offset. The attacker is placed on the side of
				// startX opposite the offset.
				if (Dir == 0) i = -2;
				objFireMain.x =  startX - i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				hitObject(0, objBeFireMain);
				// The effect is anchored at the target's position, raised by its flyHeight and by
				// half its height hOne.
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff); 
				int subType = 1;
				// i still holds the placement offset here, so other skill types draw this effect 2
				// ahead. Types 184 and 216 use a wider offset and a negative subtype.
				if(typeEffSkill == 184||typeEffSkill == 216)
				{
					subType=-1;
					i = 10;
					if (Dir == 0) i = -10;
				}
				GameScreen.addEffectEnd(16, subType, objFireMain.x + i, objFireMain.y - objFireMain.flyHeight-objFireMain.hOne/2-10+5, Dir, objMainEff); 
				if(typeEffSkill == 216)GameScreen.addEffectEnd(136, 0, objFireMain.x + i, objFireMain.y - objFireMain.flyHeight-objFireMain.hOne/2-10+5, Dir, objMainEff); 
			}
			if(stage>=26&&stage<32)
			{
				objBeFireMain.flyHeight = 30;
				objFireMain.flyHeight = 25;
			}
			if (stage == 26 )
			{
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}

				emitSparks(5, 5, 10, true);
				// Each later hit flips Dir first, so the attacker alternates sides of startX, with
				// offsets 2, then 30, then 20, each mirrored by the new Dir.
				toggleDir();
				objFireMain.Dir = Dir;
				int i = 30;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX -  i;
				objFireMain.y =startY+objBeFireMain.hOne/2;
				hitObject(0, objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff); 
				int subType = 2;
				if(typeEffSkill == 184||typeEffSkill == 216)
				{
					subType=-2;
					i = 15;
					if (Dir == 0) i = -15;
				}
				GameScreen.addEffectEnd(16, subType, objFireMain.x + i, objFireMain.y - objFireMain.flyHeight-objFireMain.hOne/2+5, Dir, objMainEff); 
			}
			if ( stage == 32 )
			{
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}

				toggleDir();
				objFireMain.Dir = Dir;
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX -  i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				hitObject(0, objBeFireMain);
				// Heights are raised before the effect below is placed, so that effect uses a
				// flyHeight of 40 rather than 30.
				objBeFireMain.flyHeight = 40;
				objFireMain.flyHeight = 35;
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff);
				int subType = 1;
				if(typeEffSkill == 184||typeEffSkill == 216)
				{
					subType=-1;
					i = 10;
					if (Dir == 0) i = -10;
				}
				GameScreen.addEffectEnd(16, subType, objFireMain.x + i, objFireMain.y - objFireMain.flyHeight-objFireMain.hOne/2-10+5, Dir, objMainEff); 
			}
			if(stage == 38)
			{
				toggleDir();
				objFireMain.Dir = Dir;
				Point_Focus focus = new Point_Focus();
				int i = 20;
				if (Dir == 0) i = -i;
				// Swap the start point with x/y so the return trip aims from where the effect
				// ended back to where it began. Example: startX 100, x 160, Dir not 0: after the
				// swap startX is 160, x is 100, objFireMain.x is 80 and dDx is 160 - 80 = 80.
				int tx=startX;
				int ty=startY;
				startX=x;
				startY=y;
				x=tx;
				y=ty;
				int dDx=startX-(x-i);
				int dDy=startY-y;
				objFireMain.x = x - i;
				objFireMain.y = y;
				objFireMain.flyHeight = 0;
				objBeFireMain.flyHeight = 0;
				aimAt(dDx, dDy, focus);
				objFireMain.speedX= focus.vx;
				objFireMain.speedY= -focus.vy;
				objFireMain.toX=focus.toX;
				objFireMain.toY=focus.toY;
			}
			// Within vMax of the target, motion stops and the target is pinned to the current
			// position, so later frames keep it there.
			if ( (stage > 38) && (MainObject.getDistance(objFireMain.x, objFireMain.y, objFireMain.toX, objFireMain.toY) < vMax) )
			{
				objFireMain.speedX = 0;
				objFireMain.speedY = 0;
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y;
			}
		}
		else
		{	 
			if(bsound)
			{
				float volume = mSound.volume;
				mSound.playSound();
				
			}
			// Each finishing step sits behind its own phase check. Phase 2 is the final hit on
			// objBeFireMain, and phase 1 is the closing effect and stopping objFireMain.
			if (!checkPhaseDone(2))
			{
				hitObject(2,objBeFireMain);
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff); 
			}
			if (!checkPhaseDone(1))
			{
				int i = 0;
				// Closing effect subtype is 2 for 184, 3 for 216 and 0 otherwise.
				if(typeEffSkill == 184)   i = 2;
				else if(typeEffSkill == 216) i = 3;
				GameScreen.addEffectEnd(26, i, objBeFireMain.x, objBeFireMain.y, Dir, objMainEff);
				objFireMain.speedX = 0;
				objFireMain.speedY = 0; 
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y; 
				objFireMain.isSkillMove = false; 
			}
			removeEff();
		}
	}


	/**
	 * Same lift-and-hit script as generateSkillEffects_B, with hits at stages 10, 16 and 22 and
	 * the return at 28. It spawns VecEff particles instead of effect 16.
	 */
	private void generateSkillEffects_C()
	{
		if (stage < fRemove && !checkPhaseDone(3))
		{
			objFireMain.isSkillMove = (stage > 12 && stage < 20) || (stage > 22 && stage < 26) || (stage > 28 && stage < 32)  || (stage > 34 && stage < 38) ;
			if(stage==17)
			{
				objFireMain.y = objBeFireMain.y ;
				bounceSpeed = 8 ;
			}
			if(stage<20&&stage>=17)
			{
				objBeFireMain.flyHeight += bounceSpeed;
				bounceSpeed /= 2;
			}
			if(stage>=20&&stage<26)
			{
				bounceSpeed = 0;
				objBeFireMain.flyHeight = 20;
				objFireMain.flyHeight = 15;
			}
			if (stage == 10 )
			{
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}

				emitSparks(5, 5, 10, true);
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX - i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				hitObject(0, objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff);
				spawnEffect(1, startX+CRes.random(5), startY-20);
			}

			// This runs after the 20/15 block above, so on stages 20 and 21 these heights are
			// kept; it also overwrites the stage 17–19 lift.
			if(stage>=16&&stage<22)
			{
				objBeFireMain.flyHeight = 30;
				objFireMain.flyHeight = 25;
			}
			if ( stage == 16 )
			{
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}

				emitSparks(5, 5, 10, true);
				toggleDir();
				objFireMain.Dir = Dir;
				int i = 30;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX - i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				hitObject(0, objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff); 
				spawnEffect(0, startX+CRes.random(5), startY-20);

			}

			if (stage == 22 )
			{
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}

				toggleDir();
				objFireMain.Dir = Dir;
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX -  i;
				objFireMain.y = startY+objBeFireMain.hOne/2;
				hitObject(0,objBeFireMain);
				objBeFireMain.flyHeight = 40;
				objFireMain.flyHeight = 35;
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff);

				spawnEffect(1, startX+CRes.random(5), startY-20);
			}

			if(stage == 28)
			{
				toggleDir();
				objFireMain.Dir = Dir;
				Point_Focus focus = new Point_Focus();
				int i = 20;
				if (Dir == 0) i = -i;
				int tx=startX;
				int ty=startY;
				startX=x;
				startY=y;
				x=tx;
				y=ty;
				int dDx=startX-(x-i);
				int dDy=startY-y;
				objFireMain.x = x - i;
				objFireMain.y = y;
				objFireMain.flyHeight = 0;
				objBeFireMain.flyHeight = 0;
				aimAt(dDx, dDy, focus);
				objFireMain.speedX= focus.vx;
				objFireMain.speedY= -focus.vy;
				objFireMain.toX=focus.toX;
				objFireMain.toY=focus.toY;
			}

			if ((stage > 28) && (MainObject.getDistance(objFireMain.x, objFireMain.y, objFireMain.toX, objFireMain.toY) < vMax) )
			{
				objFireMain.speedX = 0;
				objFireMain.speedY = 0;
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y;
			}

			// Removing at i and then decrementing i keeps the element that shifted into slot i
			// from being skipped.
			for(int i=0;i<VecEff.size();i++)
			{
				Point ef=(Point)VecEff.elementAt(i);
				ef.update();
				if(ef.f>=ef.fRe) {VecEff.removeElement(ef);i--;}
			}
		}
		else
		{
			if(bsound)
			{
				float volume = mSound.volume;
				mSound.playSound();
				
			}
			if (!checkPhaseDone(2))
			{
				hitObject(2,objBeFireMain);
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff);

			}
			if (!checkPhaseDone(1))
			{
				int i = 4;
				GameScreen.addEffectEnd(26, i, objBeFireMain.x, objBeFireMain.y, Dir, objMainEff);

				objFireMain.speedX = 0;
				objFireMain.speedY = 0; 
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y; 
				objFireMain.isSkillMove = false; 
			}
			removeEff();
		}
	} 


	private void generateSkillEffects_D()
	{
		if (stage < fRemove && !checkPhaseDone(3))
		{
			// Movement follows the mframe table, so mframe needs an entry for every stage below
			// fRemove.
			objFireMain.isSkillMove = mframe[stage]>-2 ; 

			if(stage==14)
			{
				objFireMain.y = objBeFireMain.y ;
				bounceSpeed = 8 ;
			}

			// The lift at stages 14–17 steps 8, 4, 2, 1, but the 30/25 block below runs later in
			// the same frame and sets the heights that are kept.
			if(stage<18&&stage>=14)
			{
				objBeFireMain.flyHeight += bounceSpeed;
				bounceSpeed /= 2;
			}
			if(stage>=18&&stage<26)
			{
				bounceSpeed = 0;
				objBeFireMain.flyHeight = 20;
				objFireMain.flyHeight = 15;
			}

			if (stage == 10 )
			{
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}

				emitSparks(5, 5, 10, true);
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX - i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				hitObject(0,objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff);

				spawnEffect(1, startX+CRes.random(5), startY-20);

			}

			if(stage>=14&&stage<22)
			{
				objBeFireMain.flyHeight = 30;
				objFireMain.flyHeight = 25;
			}
			if ( stage == 16 ) 
			{
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}

				emitSparks(5, 5, 10, true);
				toggleDir();
				objFireMain.Dir = Dir;
				int i = 30;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX - i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				hitObject(0,objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff);

				spawnEffect(0, startX+CRes.random(5), startY-20);
			}

			if ( stage == 22 )
			{
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}

				toggleDir();
				objFireMain.Dir = Dir;
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX -  i;
				objFireMain.y = startY+objBeFireMain.hOne/2;
				hitObject(0,objBeFireMain);
				objBeFireMain.flyHeight = 40;
				objFireMain.flyHeight = 35;
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff);

				spawnEffect(1, startX+CRes.random(5), startY-20);
			}

			if(stage == 28)
			{
				toggleDir();
				objFireMain.Dir = Dir;
				Point_Focus focus = new Point_Focus();
				int i = 20;
				if (Dir == 0) i = -i;
				int tx=startX;
				int ty=startY;
				startX=x;
				startY=y;
				x=tx;
				y=ty;
				int dDx=startX-(x-i);
				int dDy=startY-y;
				objFireMain.x = x - i;
				objFireMain.y = y;
				objFireMain.flyHeight = 0;
				objBeFireMain.flyHeight = 0;
				aimAt(dDx, dDy, focus);
				objFireMain.speedX= focus.vx;
				objFireMain.speedY= -focus.vy;
				objFireMain.toX=focus.toX;
				objFireMain.toY=focus.toY;
			}

			if ( (stage > 28) && (MainObject.getDistance(objFireMain.x, objFireMain.y, objFireMain.toX, objFireMain.toY) < vMax) )
			{
				objFireMain.speedX = 0;
				objFireMain.speedY = 0;
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y;
			}

			for(int i=0;i<VecEff.size();i++)
			{
				Point ef=(Point)VecEff.elementAt(i);
				ef.update();
				if(ef.f>=ef.fRe) {VecEff.removeElement(ef);i--;}
			}

			// Sub-effects in VecSubEff are only advanced after stage 30 and are not removed here.
			if(stage > 30)
			{
				for(int i=0;i<VecSubEff.size();i++)
				{
					((Point_Focus)VecSubEff.elementAt(i)).update();
				}
			}

		}
		else
		{ 
			if(bsound)
			{
				float volume = mSound.volume;
				mSound.playSound();
				
			}
			if (!checkPhaseDone(2))
			{
				hitObject(2,objBeFireMain);
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff);

			}
			if (!checkPhaseDone(1))
			{
				int i = 5;
				GameScreen.addEffectEnd(26, i, objBeFireMain.x, objBeFireMain.y, Dir, objMainEff);
				objFireMain.speedX = 0;
				objFireMain.speedY = 0; 
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y; 
				objFireMain.isSkillMove = false; 
			}
			removeEff();
		}
	} 

	/**
	 * Shorter variant with hits at 10, 16 and 22, where stage 22 also delivers the phase-2 hit.
	 * There is no return trip.
	 */
	private void generateSkillEffects_E()
	{
		if (stage < fRemove && !checkPhaseDone(3))
		{
			objFireMain.isSkillMove = (stage > 2 && stage < 10) || (stage > 12 && stage < 16) || (stage > 18 && stage < 22) ;
			if(stage==7)
			{
				objFireMain.y = objBeFireMain.y ;
				bounceSpeed = 8 ;
			}
			// Lift at stages 7–9 adds 8 + 4 + 2 = 14 before stage 10 pins flyHeight to 20.
			if(stage<10&&stage>=7)
			{
				objBeFireMain.flyHeight += bounceSpeed;
				bounceSpeed /= 2;
			}
			if(stage>=10&&stage<16)
			{
				bounceSpeed = 0;
				objBeFireMain.flyHeight = 20;
				objFireMain.flyHeight = 15;
			}
			if (stage == 10 )
			{
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}

				emitSparks(5, 5, 10, true);
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX - i;
				objFireMain.y = startY + objBeFireMain.hOne/2;
				hitObject(0, objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff); 

				GameScreen.addEffectEnd(16, 1, objFireMain.x + i, objFireMain.y - objFireMain.flyHeight-objFireMain.hOne/2-10+5, Dir, objMainEff); 
			}
			if(stage>=16&&stage<22)
			{
				objBeFireMain.flyHeight = 30;
				objFireMain.flyHeight = 25;
			}
			if (stage == 16 )
			{
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}

				emitSparks(5, 5, 10, true);
				toggleDir();
				objFireMain.Dir = Dir;
				int i = 30;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX -  i;
				objFireMain.y = startY+objBeFireMain.hOne/2;
				hitObject(0, objBeFireMain);
				GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff); 
				GameScreen.addEffectEnd(16, 2, objFireMain.x + i, objFireMain.y - objFireMain.flyHeight-objFireMain.hOne/2+5, Dir, objMainEff); 
			}
			if ( stage == 22 )
			{
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}

				toggleDir();
				objFireMain.Dir = Dir;
				int i = 20;
				if (Dir == 0) i = -i;
				objFireMain.x =  startX -  i;
				objFireMain.y = startY +objBeFireMain.hOne/2;
				hitObject(0, objBeFireMain);
				objBeFireMain.flyHeight = 40;
				objFireMain.flyHeight = 35;
				GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff);

				GameScreen.addEffectEnd(16, 1, objFireMain.x + i, objFireMain.y - objFireMain.flyHeight-objFireMain.hOne/2-10+5, Dir, objMainEff); 
				if(bsound)
				{
					float volume = mSound.volume;
					mSound.playSound();
					
				}
				if (!checkPhaseDone(2))
				{
					hitObject(2,objBeFireMain);
					GameScreen.addEffectEnd(19, 0, objBeFireMain.x, objBeFireMain.y-objBeFireMain.flyHeight - objBeFireMain.hOne/2, Dir, objMainEff);

				}
			}

			// No aimAt runs in this variant, so this only settles whatever target objFireMain
			// already has.
			if ((stage > 23) && (MainObject.getDistance(objFireMain.x, objFireMain.y, objFireMain.toX, objFireMain.toY) < vMax) )
			{
				objFireMain.speedX = 0;
				objFireMain.speedY = 0;
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y;
			}
		}
		else
		{
			// Closing effects appear both beside objFireMain (offset 30, mirrored by Dir) and on
			// objBeFireMain. The subtype is 2 for 184, 5 for 482 and 0 otherwise.
			if (!checkPhaseDone(1))
			{
				int i = 30;
				if (Dir == 0) i = -i;
				int typeEffSub = 0;
				if(typeEffSkill == 184)   typeEffSub = 2;
				if(typeEffSkill == 482)   typeEffSub = 5;
				GameScreen.addEffectEnd(26, typeEffSub, objFireMain.x + i, objFireMain.y - 5, Dir, objMainEff);
				GameScreen.addEffectEnd(26, typeEffSub, objBeFireMain.x  , objBeFireMain.y, Dir, objMainEff);
				GameScreen.addEffectEnd(108, 3, objFireMain.x + i, objFireMain.y - 35, Dir, objMainEff);
				objFireMain.speedX = 0;
				objFireMain.speedY = 0; 
				objFireMain.toX = objFireMain.x;
				objFireMain.toY = objFireMain.y; 
				objFireMain.isSkillMove = false;
			}
			removeEff();
		}
	} 

}
