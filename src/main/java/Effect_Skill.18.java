/**
 * Each method is driven by the anim frame counter. Most steps fire on exact anim values (==), so a
 * step is dropped if anim skips that value. Effects near the target are gated by isSlotBusy(2),
 * and effects near the caster by isSlotBusy(1).
 */
public final class Effect_Skill extends MainEffect {
     private boolean soundEnabled;
     private MainObject objBeFireMain;
     private MyVector VecSubEff;

     private void applyFireEffects() {
          // With anim below 20 and divisible by 5, this block runs on frames 0, 5, 10 and 15. The
          // knockback and hit effects therefore repeat four times before the frame 20 step.
          if (this.anim < 20 && this.anim % 5 == 0) {
               if (this.soundEnabled) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               int offset = 28;
               // Dir 0 mirrors the horizontal offset, so the effect sits 28 pixels to the other
               // side of the caster.
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isSlotBusy(2)) {
                    MainEffect.knockBack(-6, this.objBeFireMain);
                    // Action is set to 3 only for typeObject 1, and an object already in Action 4
                    // keeps it.
                    if (this.objBeFireMain.typeObject == 1 && this.objBeFireMain.Action != 4) {
                         this.objBeFireMain.Action = 3;
                    }

                    GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
               }

               if (!this.isSlotBusy(1)) {
                    // Shifting binds looser than division, so this is (hOne / 3) * 2 after integer
                    // truncation. For example, hOne = 50 gives 16 << 1 = 32, so y = objFireMain.y
                    // - heightOffset - 32 + 10.
                    GameScreen.addEffectEnd(25, 2, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
               }
          }

          if (this.anim == 20) {
               if (this.soundEnabled) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               // This offset has the opposite sign to the 28 offset for the same Dir, placing the
               // timed effect on the other side of this effect's x.
               int offset = -15;
               if (this.Dir == 0) {
                    offset = 15;
               }

               // The 450 passed here is a timing argument. The stage variant at frame 5 passes 150
               // for effect 30.
               GameScreen.addEffectEndTime((short)171, 0, this.x + offset, this.y, 450, this.Dir, this.objMainEff);
          }

          if (this.anim == 32) {
               if (this.soundEnabled) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               this.spawnBurst(5, 5, 10, true);
               this.hitObject(2, this.objBeFireMain);
               int offset = 28;
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isSlotBusy(2)) {
                    GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
               }

               if (!this.isSlotBusy(1)) {
                    GameScreen.addEffectEnd(54, 2, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
               }
          }

          if (this.anim >= this.fRemove) {
               this.removeEff();
          }
     }

     private void applyStageEffects() {
          if (this.anim == 4) {
               if (this.soundEnabled) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               int offset = 28;
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isSlotBusy(2)) {
                    MainEffect.knockBack(-6, this.objBeFireMain);
                    if (this.objBeFireMain.typeObject == 1 && this.objBeFireMain.Action != 4) {
                         this.objBeFireMain.Action = 3;
                    }

                    GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
               }

               if (!this.isSlotBusy(1)) {
                    GameScreen.addEffectEnd(25, 2, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
               }
          }

          if (this.anim == 5) {
               if (this.soundEnabled) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               int offset = -15;
               if (this.Dir == 0) {
                    offset = 15;
               }

               GameScreen.addEffectEndTime((short)30, 0, this.x + offset, this.y, 150, this.Dir, this.objMainEff);
          }

          // Types 83, 180 and 212 share the frame 4 and frame 5 steps above and differ only in
          // when and how often they hit. Type 83 hits once, at frame 15.
          if (this.typeEffSkill == 83) {
               if (this.anim == 15) {
                    if (this.soundEnabled) {
                         float volume = mSound.volume;
                         mSound.play();
                    }

                    this.spawnBurst(5, 5, 10, true);
                    this.hitObject(2, this.objBeFireMain);
                    int offset = 28;
                    if (this.Dir == 0) {
                         offset = -28;
                    }

                    if (!this.isSlotBusy(2)) {
                         GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
                         GameScreen.addEffectEnd(108, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
                    }

                    if (!this.isSlotBusy(1)) {
                         GameScreen.addEffectEnd(25, 2, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
                         GameScreen.addEffectEnd(54, 0, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
                    }
               }
          } else if (this.typeEffSkill == 180) {
               // Types 180 and 212 hit twice, on frames 13 and 17.
               if (this.anim == 13 || this.anim == 17) {
                    if (this.soundEnabled) {
                         float volume = mSound.volume;
                         mSound.play();
                    }

                    this.spawnBurst(5, 5, 10, true);
                    this.hitObject(2, this.objBeFireMain);
                    int offset = 28;
                    if (this.Dir == 0) {
                         offset = -28;
                    }

                    if (!this.isSlotBusy(2)) {
                         GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
                         GameScreen.addEffectEnd(108, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
                    }

                    if (!this.isSlotBusy(1)) {
                         GameScreen.addEffectEnd(25, 2, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
                         // The variant of effect 54 depends on the hit frame: 7 on frame 13, 6 on
                         // frame 17 (type 212 uses 9 there).
                         GameScreen.addEffectEnd(54, this.anim == 13 ? 7 : 6, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
                    }
               }
          } else if (this.typeEffSkill == 212) {
               // This update loop runs on every frame, even after anim reaches fRemove. That lets
               // the remaining points drain so the removal check at the end of the method can
               // pass.
               for (int i = 0; i < this.VecSubEff.size(); ++i) {
                    Point point = (Point)this.VecSubEff.elementAt(i);
                    point.update();
                    if (point.f >= point.fRe) {
                         // After removing the current element, later elements shift down one
                         // index. The --i keeps the loop from skipping the element that moved into
                         // slot i.
                         this.VecSubEff.removeElement(point);
                         --i;
                    }
               }

               if (this.anim < this.fRemove && this.anim % 3 == 0 && !GameCanvas.lowGraphic) {
                    Point point = new Point();
                    point.x = this.x + CRes.randomSigned(15);
                    point.y = this.y + 15 + CRes.randomSigned(5);
                    point.vx = CRes.randomSigned(2);
                    point.vy = -CRes.random(1, 4);
                    point.fRe = CRes.random(10, 14);
                    this.VecSubEff.addElement(point);
               }

               if (this.anim == 13 || this.anim == 17) {
                    if (this.soundEnabled) {
                         float volume = mSound.volume;
                         mSound.play();
                    }

                    this.spawnBurst(5, 5, 10, true);
                    this.hitObject(2, this.objBeFireMain);
                    int offset = 28;
                    if (this.Dir == 0) {
                         offset = -28;
                    }

                    if (!this.isSlotBusy(2)) {
                         GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
                         GameScreen.addEffectEnd(108, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
                    }

                    if (!this.isSlotBusy(1)) {
                         GameScreen.addEffectEnd(25, 2, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
                         GameScreen.addEffectEnd(54, this.anim == 13 ? 7 : 9, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
                    }
               }
          }

          // Type 212 also waits for every sub-effect point to be gone before removal, so sparks
          // spawned on the last frames finish on screen. Other types are removed on the first
          // frame with anim at or past fRemove.
          if (this.anim >= this.fRemove && (this.typeEffSkill != 212 || this.VecSubEff.size() == 0)) {
               this.removeEff();
          }

     }

     private void applyMidEffects() {
          // The removal check runs before this frame's point updates and spawns, and the method
          // keeps running after removeEff. Removal therefore sees the list as it was at the end of
          // the previous frame.
          if (this.anim >= this.fRemove && this.VecSubEff.size() == 0) {
               this.removeEff();
          }

          if (this.anim == 1) {
               if (this.soundEnabled) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               int offset = -15;
               if (this.Dir == 0) {
                    offset = 15;
               }

               GameScreen.addEffectEndTime((short)171, 0, this.x + offset, this.y, 450, this.Dir, this.objMainEff);
          }

          if (this.anim == 10) {
               if (this.soundEnabled) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               this.spawnBurst(5, 5, 10, true);
               this.hitObject(2, this.objBeFireMain);
               int offset = 28;
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isSlotBusy(2)) {
                    GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
                    GameScreen.addEffectEnd(108, 5, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
               }

               if (!this.isSlotBusy(1)) {
                    GameScreen.addEffectEnd(54, 5, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
               }

               // The x offset scales am_duong by 20, so am_duong = -1 places the effect 20 pixels
               // left of the caster.
               GameScreen.addEffectEnd(119, 3, this.objFireMain.x + this.am_duong * 20, this.objFireMain.y - this.objFireMain.hOne / 2 + 2, this.Dir, this.objMainEff);
          }

          // Frame 14 adds only a second caster-side effect 54 (variant 6), with no sound and no
          // hit.
          if (this.anim == 14) {
               int offset = 28;
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isSlotBusy(1)) {
                    GameScreen.addEffectEnd(54, 6, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
               }
          }

          for (int i = 0; i < this.VecSubEff.size(); ++i) {
               Point point = (Point)this.VecSubEff.elementAt(i);
               point.update();
               if (point.f >= point.fRe) {
                    this.VecSubEff.removeElement(point);
                    --i;
               }
          }

          // New points are only added while anim is below fRemove. Once anim passes it, the list
          // can only shrink, which is what lets the removal check at the top succeed. With
          // lowGraphic set, nothing is spawned, so the list stays empty and removal is not
          // delayed.
          if (this.anim < this.fRemove && this.anim % 3 == 0 && !GameCanvas.lowGraphic) {
               Point point = new Point();
               point.x = this.x + CRes.randomSigned(15);
               point.y = this.y + 15 + CRes.randomSigned(5);
               point.vx = CRes.randomSigned(2);
               point.vy = -CRes.random(1, 4);
               point.fRe = CRes.random(10, 14);
               this.VecSubEff.addElement(point);
          }

     }

     private void applyLateEffects() {
          if (this.anim >= this.fRemove && this.VecSubEff.size() == 0) {
               this.removeEff();
          }

          if (this.anim == 0) {
               if (this.soundEnabled) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               int offset = -15;
               if (this.Dir == 0) {
                    offset = 15;
               }

               GameScreen.addEffectEndTime((short)171, 1, this.x + offset, this.y, 450, this.Dir, this.objMainEff);
          }

          if (this.anim == 10) {
               if (this.soundEnabled) {
                    float volume = mSound.volume;
                    mSound.play();
               }

               this.spawnBurst(5, 5, 10, true);
               this.hitObject(2, this.objBeFireMain);
               int offset = 28;
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isSlotBusy(2)) {
                    GameScreen.addEffectEnd(8, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
                    GameScreen.addEffectEnd(108, 5, this.objBeFireMain.x, this.objBeFireMain.y - this.objFireMain.hOne / 2, this.Dir, this.objMainEff);
               }

               if (!this.isSlotBusy(1)) {
                    GameScreen.addEffectEnd(54, 5, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
               }

               GameScreen.addEffectEnd(182, 3, this.objFireMain.x + this.am_duong * 20, this.objFireMain.y - this.objFireMain.hOne / 2 + 2, this.Dir, this.objMainEff);
          }

          if (this.anim == 14) {
               int offset = 28;
               if (this.Dir == 0) {
                    offset = -28;
               }

               if (!this.isSlotBusy(1)) {
                    GameScreen.addEffectEnd(54, 6, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - (this.objFireMain.hOne / 3 << 1) + 10, this.Dir, this.objMainEff);
               }
          }

          for (int i = 0; i < this.VecSubEff.size(); ++i) {
               Point point = (Point)this.VecSubEff.elementAt(i);
               point.update();
               if (point.f >= point.fRe) {
                    this.VecSubEff.removeElement(point);
                    --i;
               }
          }

          if (this.anim < this.fRemove && this.anim % 3 == 0 && !GameCanvas.lowGraphic) {
               Point point = new Point();
               point.x = this.x + CRes.randomSigned(15);
               point.y = this.y + 15 + CRes.randomSigned(5);
               point.vx = CRes.randomSigned(2);
               point.vy = -CRes.random(1, 4);
               point.fRe = CRes.random(10, 14);
               this.VecSubEff.addElement(point);
          }

     }

     private void spawnSubEffects() {
          // Removal needs both the frame limit and an empty point list. The spawner below stops at
          // fRemove, so the list drains within the largest fRe after that.
          if (this.anim >= this.fRemove && this.VecSubEff.size() == 0) {
               this.removeEff();
          }

          for (int i = 0; i < this.VecSubEff.size(); ++i) {
               Point point = (Point)this.VecSubEff.elementAt(i);
               point.update();
               if (point.f >= point.fRe) {
                    // Type 274 always takes the kind 2 branch. For the other types, kind decides
                    // between effect 71 (kind 2) and effect 38, and kind is passed to effect 38 as
                    // its variant.
                    int kind = CRes.randomInt(3) + 1;
                    if (this.typeEffSkill == 274) {
                         kind = 2;
                    }

                    if (kind == 2) {
                         GameScreen.addEffectEnd(71, 0, point.x, point.y, this.Dir, this.objMainEff);
                         // The extra 108 effect is added only when randomInt(4) returns 0, so it
                         // appears on some expired points, not all.
                         if (CRes.randomInt(4) == 0) {
                              GameScreen.addEffectEnd(108, 4, point.x, point.y, this.Dir, this.objMainEff);
                         }
                    } else {
                         GameScreen.addEffectEnd(38, kind, point.x, point.y, this.Dir, this.objMainEff);
                         if (CRes.randomInt(4) == 0) {
                              if (kind == 1) {
                                   GameScreen.addEffectEnd(108, 3, point.x, point.y, this.Dir, this.objMainEff);
                              } else {
                                   GameScreen.addEffectEnd(108, 8, point.x, point.y, this.Dir, this.objMainEff);
                              }
                         }
                    }

                    // The point is removed only after its end effect has been placed at its last x
                    // and y.
                    this.VecSubEff.removeElement(point);
                    --i;
               }
          }

          // Unlike the other spawners, this one adds two points on every frame, not every third.
          // The points start around the target (objBeFireMain) rather than this effect's own
          // position.
          if (this.anim < this.fRemove && !GameCanvas.lowGraphic) {
               for (int i = 0; i < 2; ++i) {
                    Point point = new Point();
                    point.x = this.objBeFireMain.x + CRes.randomSigned(15);
                    point.y = this.objBeFireMain.y - this.objBeFireMain.hOne / 2 + CRes.randomSigned(10);
                    point.vx = CRes.randomSigned(4);
                    point.vy = CRes.randomSigned(5);
                    point.fRe = CRes.random(10, 14);
                    this.VecSubEff.addElement(point);
               }
          }

     }

     /**
      * All work happens once, on the first frame with anim at or past fRemove, and removeEff ends
      * the effect in that same frame.
      */
     private void finishBurstA() {
          if (this.anim >= this.fRemove) {
               if (!this.isSlotBusy(1)) {
                    int offset = 20;
                    if (this.Dir == 0) {
                         offset = -20;
                    }

                    // Three copies of effect 16 are placed at 20, 13 and 5 pixels from the caster,
                    // mirrored when Dir is 0.
                    GameScreen.addEffectEnd(16, 1, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - this.objFireMain.hOne / 2 - 10, this.Dir, this.objMainEff);
                    int offset2 = 13;
                    if (this.Dir == 0) {
                         offset2 = -13;
                    }

                    GameScreen.addEffectEnd(16, 1, this.objFireMain.x + offset2, this.objFireMain.y - this.objFireMain.heightOffset - this.objFireMain.hOne / 2 - 10, this.Dir, this.objMainEff);
                    int offset3 = 5;
                    if (this.Dir == 0) {
                         offset3 = -5;
                    }

                    GameScreen.addEffectEnd(16, 1, this.objFireMain.x + offset3, this.objFireMain.y - this.objFireMain.heightOffset - this.objFireMain.hOne / 2 - 10, this.Dir, this.objMainEff);
               }

               if (!this.isSlotBusy(2)) {
                    // The burst and hit happen only when slot 2 is free. If it is busy, the effect
                    // is removed without hitting.
                    this.spawnBurst(3, 5, 10, false);
                    this.hitObject(1, this.objBeFireMain);
                    GameScreen.addEffectEnd(10, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objBeFireMain.heightOffset - this.objBeFireMain.hOne / 2, this.Dir, this.objMainEff);
               }

               this.removeEff();
          }

     }

     private void finishBurstB() {
          if (this.anim >= this.fRemove) {
               if (!this.isSlotBusy(1)) {
                    int offset = 20;
                    if (this.Dir == 0) {
                         offset = -20;
                    }

                    GameScreen.addEffectEnd(16, 0, this.objFireMain.x + offset, this.objFireMain.y - this.objFireMain.heightOffset - this.objFireMain.hOne / 2 - 10, this.Dir, this.objMainEff);
                    int offset2 = 15;
                    if (this.Dir == 0) {
                         offset2 = -13;
                    }

                    // Each later copy sits 3 pixels lower (-10, -7, -4 above the caster's
                    // mid-height), giving a stepped trail.
                    GameScreen.addEffectEnd(16, 0, this.objFireMain.x + offset2, this.objFireMain.y - this.objFireMain.heightOffset - this.objFireMain.hOne / 2 - 7, this.Dir, this.objMainEff);
                    int offset3 = 10;
                    if (this.Dir == 0) {
                         offset3 = -5;
                    }

                    GameScreen.addEffectEnd(16, 0, this.objFireMain.x + offset3, this.objFireMain.y - this.objFireMain.heightOffset - this.objFireMain.hOne / 2 - 4, this.Dir, this.objMainEff);
               }

               if (!this.isSlotBusy(2)) {
                    // Unlike finishBurstA, no spawnBurst happens here, only the hit and effect 10
                    // on the target.
                    this.hitObject(1, this.objBeFireMain);
                    GameScreen.addEffectEnd(10, 0, this.objBeFireMain.x, this.objBeFireMain.y - this.objBeFireMain.heightOffset - this.objBeFireMain.hOne / 2, this.Dir, this.objMainEff);
               }

               this.removeEff();
          }

     }
}
