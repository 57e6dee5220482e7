/**
 * Renders one skill effect per call by switching on typeEffSkill. Many type numbers share a
 * branch, and a shared branch may test typeEffSkill again for small per-type differences. VecEff
 * and VecSubEff hold Point or Point_Focus entries depending on the type, so each branch casts to
 * the class its type stores.
 */
public final class Effect_Skill extends MainEffect {
   private int[][] mtChuyenDong;
   private int[][] buoccongcheo;
   private int[][] frameOffsets;
   private int endFrame;
   private FrameImage[] pically;
   private MainObject objBeFireMain;
   /**
    * The element class depends on the type: Point in branches that read f, frame or dis, and
    * Point_Focus in branches that read posX, posY or counter. Filling a vector with the other
    * class makes the cast throw.
    */
   private MyVector VecEff;
   private MyVector VecSubEff;
   private MyVector vecPos;
   /**
    * Depending on the type, x1000 and y1000 hold a plain pixel position (30, 75, 122, 167, 219),
    * an offset added to x (101, 116), a beam height (171), or a value scaled by 1000 (205, and
    * x1000 in 10012). Check the branch before reusing either field.
    */
   private int x1000;
   private int y1000;
   private Point_Focus focusA;
   private Point_Focus focusB;
   private int frameA;
   private int frameB;

   @Override
   public final void drawEffect(mGraphics gameCanvas) {
      // Every branch runs inside this try. An exception from a bad cast, an empty vector, a table
      // index past its end, or a zero divisor ends this effect's drawing for the frame. Layers
      // already drawn stay on screen and later layers are skipped.
      try {
         switch(this.typeEffSkill) {
         case -1:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 0:
         case 36:
         case 61:
         case 71:
         case 76:
         case 81:
         case 143:
         case 145:
         case 146:
         case 148:
            // frameDivisor slows the animation: with frameDivisor 3, timer 7 shows frame 2 before
            // wrapping by frameCount. frameDivisor must not be zero.
            this.fraImgEff.drawFrame(this.timer / this.frameDivisor % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 1:
         case 37:
            this.fraImgEff.drawFrame(this.timer / this.frameDivisor % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f % this.fraImgSubEff.frameCount, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 2:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrameNew(_p.frame, _p.x, _p.y, 0, 33, gameCanvas);
            }

            return;
         case 3:
         case 229:
         case 262:
         case 263:
         case 264:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0) {
                  int index;
                  // Until a particle is three steps from its end (fRe), it alternates frames 0 and
                  // 1. In its last three steps it plays the last three frames of the row. With
                  // framesPerRow 6 and fRe 20, f = 17, 18, 19 gives 3, 4, 5. The index stays
                  // inside the row only while f < fRe.
                  if (_p.f < _p.fRe - 3) {
                     index = _p.f % 2;
                  } else {
                     index = this.fraImgSubEff.framesPerRow - (_p.fRe - _p.f);
                  }

                  // Positions in this branch are stored multiplied by 1000 and divided back only
                  // at draw time. For example 123456 draws at 123. Java division truncates toward
                  // zero, so -1500 draws at -1, not -2.
                  this.fraImgSubEff.drawFrameRaw(index, _p.x / 1000, _p.y / 1000, 0, 3, gameCanvas);
               } else {
                  int index;
                  if (_p.f < _p.fRe - 3) {
                     // Adding fSmall shifts the particle's phase, so neighbouring particles are
                     // not on the same frame of the three-frame cycle.
                     index = (_p.f + _p.fSmall) % 3;
                  } else {
                     index = this.fraImgEff.framesPerRow - (_p.fRe - _p.f);
                  }

                  this.fraImgEff.drawFrameRaw(index, _p.x / 1000, _p.y / 1000, 0, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p2 = (Point)this.VecSubEff.elementAt(i);
               if (_p2.frame == 0) {
                  this.fraImgSubEff.drawFrameRaw(_p2.f % this.fraImgSubEff.framesPerRow, _p2.x, _p2.y, 0, 3, gameCanvas);
               } else if (_p2.frame == 1) {
                  this.fraImgSub2Eff.drawFrameRaw(_p2.f / 2 % 3, _p2.x, _p2.y, 0, 33, gameCanvas);
               }
            }

            if (this.timer >= 13 && this.timer <= 23) {
               this.fraImgSub3Eff.drawFrameRaw(this.timer / 2 % 3, this.x, this.y + 8, 0, 33, gameCanvas);
            } else if (this.timer >= 8 && this.timer <= 28) {
               this.fraImgEff.drawFrameRaw(this.timer % 5, this.x, this.y + 3, 0, 33, gameCanvas);
            }

            return;
         case 4:
         case 230:
            if (this.timer >= 0 && this.timer < this.mframe.length) {
               // The explicit bounds check lets mframe be shorter than the effect's life. Ticks
               // outside the table just skip this layer.
               this.fraImgSub2Eff.drawFrame(this.mframe[this.timer], this.x, this.y + 4, 0, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSub3Eff.drawFrame(_p.f / 2 % this.fraImgSub3Eff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.f >= _p.fSmall) {
                  if (_p.frame == 0) {
                     this.fraImgEff.drawFrame(0, _p.x, _p.y, 0, 3, gameCanvas);
                  } else if (_p.frame == 1 && this.fraImgEff.getImage() != null) {
                     // The region keeps the full width and drops the bottom dis pixels, so the
                     // sprite is clipped from below by the particle's dis.
                     gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, 0, this.fraImgEff.imgWidth, this.fraImgEff.imgHeight - _p.dis, 0, _p.x, _p.y, 33);
                  }
               }
            }

            return;
         case 5:
         case 231:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSub3Eff.drawFrame(_p.f / 2 % this.fraImgSub3Eff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            if (this.timer >= 10 && this.timer <= 15) {
               // Each stage reads its own row of buoccongcheo. Only the x offset is scaled by
               // am_duong, so it mirrors with direction while the y offset stays fixed.
               this.fraImgEff.drawFrame(0, this.x + this.buoccongcheo[0][0] * this.am_duong, this.y + this.buoccongcheo[0][1], this.Dir, 3, gameCanvas);
            }

            if (this.timer > 15 && this.timer <= 17) {
               this.fraImgEff.drawFrame(1, this.x + this.buoccongcheo[1][0] * this.am_duong, this.y + this.buoccongcheo[1][1], this.Dir, 3, gameCanvas);
            }

            if (this.timer > 17 && this.timer <= 26) {
               // Stage three advances every three ticks. Timer 18 to 20 gives frame 0, 21 to 23
               // gives 1, and 24 to 26 gives 2.
               this.fraImgSubEff.drawFrame((this.timer - 18) / 3, this.x + this.buoccongcheo[2][0] * this.am_duong, this.y + this.buoccongcheo[2][1], this.Dir, 3, gameCanvas);
            }

            return;
         case 6:
         case 232:
            if (this.timer >= 20 && this.timer <= 24) {
               this.fraImgEff.drawFrame((this.timer - 30) / 2, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.frame == 1) {
                  this.fraImgSub3Eff.drawFrame(3 + _p.f % 3, _p.x, _p.y, 0, 3, gameCanvas);
               } else {
                  this.fraImgSub2Eff.drawFrame(_p.f % this.fraImgSub2Eff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(z.type / 2, z.posX, z.posY, this.Dir, 3, gameCanvas);
            }

            return;
         case 7:
         case 141:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.drawEffectFrame(gameCanvas, this.fraImgEff, z.type, z.posX, z.posY);
            }

            return;
         case 9:
         case 53:
         case 163:
            // The first three ticks draw only the opening frame. The return skips the particles
            // until tick 3.
            if (this.timer < 3) {
               this.fraImgEff.drawFrame(this.timer, this.x, this.y, this.Dir, 3, gameCanvas);
               return;
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               // rowIndex picks a sprite row, and counter cycles within it. With rowIndex 2,
               // framesPerRow 4 and counter 7, the frame is 2 × 4 + 3 = 11.
               this.fraImgSubEff.drawFrameNew(this.rowIndex * this.fraImgSubEff.framesPerRow + z.counter % this.fraImgSubEff.framesPerRow, z.posX, z.posY, 0, 3, gameCanvas);
               // Type 9 draws no random sub2 overlay. Types 53 and 163 do.
               if (this.typeEffSkill != 9) {
                  this.fraImgSub2Eff.drawFrame(CRes.randomBelow(this.fraImgSub2Eff.frameCount), z.posX, z.posY, 0, 3, gameCanvas);
               }
            }

            return;
         case 10:
         case 234:
            if (!this.isSkipped(1)) {
               if (this.timer >= 7) {
                  this.fraImgEff.drawFrame((this.timer - 7) / 2, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
               }

               if (this.timer >= 7 && this.timer <= 16) {
                  this.fraImgSubEff.drawFrame((this.timer - 11) / 2 % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset + 5, this.Dir, 33, gameCanvas);
               }

               if (this.timer >= 24 && this.timer <= 29) {
                  this.fraImgSubEff.drawFrame((2 - (this.timer - 34)) / 2 % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset + 5, this.Dir, 33, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.frame == 1) {
                  this.fraImgSub4Eff.drawFrame(3 + _p.f % 3, _p.x, _p.y, 0, 3, gameCanvas);
               } else {
                  this.fraImgSub3Eff.drawFrame(_p.f % this.fraImgSub3Eff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(z.counter / 2 % this.fraImgSub2Eff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
            }

            return;
         case 11:
            if (this.timer > 3 && this.timer < 12) {
               this.fraImgSub2Eff.drawFrameNew(this.rowIndex * this.fraImgSub2Eff.framesPerRow + this.timer % this.fraImgSub2Eff.framesPerRow, this.targetX, this.targetY, this.Dir, 3, gameCanvas);
               this.fraImgSub3Eff.drawFrame(CRes.randomBelow(this.fraImgSub3Eff.frameCount), this.targetX, this.targetY, this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.x, this.y, 0, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.counter % this.fraImgEff.frameCount, z.posX, z.posY, 0, 33, gameCanvas);
            }

            return;
         case 12:
         case 49:
         case 50:
         case 188:
         case 220:
         case 293:
            this.drawBurst(gameCanvas);
            return;
         case 13:
         case 258:
            if (!this.isSkipped(1)) {
               if (this.timer >= 7 && this.timer <= 12) {
                  this.fraImgEff.drawFrame((this.timer - 7) / 2, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
               }

               if (this.timer >= 9 && this.timer <= 11) {
                  this.fraImgSubEff.drawFrame((this.timer - 9) % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset + 5, this.Dir, 33, gameCanvas);
               }

               if (this.timer >= 18 && this.timer <= 20) {
                  this.fraImgSubEff.drawFrame((2 - (this.timer - 18)) % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset + 5, this.Dir, 33, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               if (this.typeEffSkill == 13) {
                  this.fraImgSub2Eff.drawFrame(0, z.posX, z.posY, this.Dir, 3, gameCanvas);
               } else if (this.fraImgSub2Eff.getImage() != null) {
                  gameCanvas.drawRegion(this.fraImgSub2Eff.getImage(), 0, 0, this.fraImgSub2Eff.imgWidth, 62, 0, z.posX, z.posY, 33);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSub3Eff.drawFrame(_p.f % this.fraImgSub3Eff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 16:
         case 51:
            if (this.timer < this.fRemove) {
               this.fraImgSubEff.drawFrameNew(this.rowIndex * this.fraImgSubEff.framesPerRow + this.timer % this.fraImgSubEff.framesPerRow, this.x, this.y, this.Dir, 3, gameCanvas);
               if (this.fraImgEff != null) {
                  // The main overlay is drawn only when fraImgEff exists. The sub frame is drawn
                  // in any case.
                  this.fraImgEff.drawFrameNew(this.rowIndex * this.fraImgEff.framesPerRow + CRes.randomBelow(this.fraImgEff.framesPerRow), this.x, this.y, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 18:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(0, z.posX, z.posY, this.frame, 3, gameCanvas);
            }

            return;
         case 19:
            if (!this.isSkipped(1) && this.timer > 0 && this.timer <= 12) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y, 0, 33, gameCanvas);
            }

            return;
         case 20:
            if (this.timer >= 17 && this.timer <= 24) {
               this.fraImgEff.drawFrame((this.timer - 17) / 2, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 22:
         case 98:
            if (!this.isSkipped(1)) {
               if (this.timer < 5) {
                  this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset, 0, 33, gameCanvas);
               }

               if (this.timer >= 10 && this.timer <= 14) {
                  this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset, 0, 33, gameCanvas);
               }
            }

            return;
         case 23:
            if (this.timer < this.endFrame) {
               this.fraImgEff.drawFrame(3, this.x, this.y, 0, 3, gameCanvas);
            }

            return;
         case 25:
         case 235:
            this.drawRing(gameCanvas);
            return;
         case 26:
         case 236:
            this.drawWave(gameCanvas);
            return;
         case 27:
            if (this.timer % 4 < 2) {
               this.drawEffectFrame(gameCanvas, this.fraImgEff, this.frame, this.x, this.y);
            } else {
               this.drawEffectFrame(gameCanvas, this.fraImgSubEff, this.frame, this.x, this.y);
            }

            return;
         case 28:
            this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.x, this.y, 0, 3, gameCanvas);
            return;
         case 29:
            this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y + 5, this.Dir, 33, gameCanvas);
            return;
         case 30:
            if (this.timer < 3) {
               this.fraImgEff.drawFrame(this.timer / this.frameDivisor % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            } else {
               this.fraImgSubEff.drawFrame(0, this.x1000, this.y1000, this.Dir, 3, gameCanvas);
            }

            return;
         case 31:
         case 55:
         case 56:
         case 191:
         case 223:
         case 313:
            if (this.timer < this.fRemove) {
               this.fraImgSubEff.drawFrameNew(this.rowIndex * this.fraImgSubEff.framesPerRow + this.timer % this.fraImgSubEff.framesPerRow, this.x, this.y, this.Dir, 3, gameCanvas);
               // The sub2 overlays are optional for these types and are skipped when the sheet is
               // null.
               if (this.fraImgSub2Eff != null) {
                  this.fraImgSub2Eff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.counter % this.fraImgEff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
               if (this.fraImgSub2Eff != null) {
                  this.fraImgSub2Eff.drawFrame(z.counter % this.fraImgSub2Eff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 32:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0) {
                  this.fraImgEff.drawFrame(0, _p.x, _p.y, this.Dir, 33, gameCanvas);
               } else {
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y, this.Dir, 33, gameCanvas);
               }
            }

            return;
         case 34:
            if (this.timer <= 1 && this.objFireMain != null) {
               if (this.timer == 0) {
                  this.fraImgSubEff.drawFrame(this.timer, this.x, this.y + this.objFireMain.hOne / 2, this.Dir, 33, gameCanvas);
               } else {
                  this.fraImgSubEff.drawFrame(this.timer, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
               }
            }

            if (this.timer >= 7 && this.objFireMain != null) {
               // The frame is drawn 16 px ahead of the firer on the side it faces.
               int vtx = 16;
               if (this.Dir == 0) {
                  vtx = -16;
               }

               this.fraImgEff.drawFrame(2, this.objFireMain.x + vtx, this.objFireMain.y - this.objFireMain.hOne / 2 + 2, this.Dir, 3, gameCanvas);
            }

            return;
         case 35:
            if (this.timer == 0 && this.objFireMain != null) {
               this.fraImgSubEff.drawFrame(0, this.x, this.y + this.objFireMain.hOne / 2, this.Dir, 33, gameCanvas);
            }

            if (this.timer >= 5 && this.objFireMain != null) {
               int vtx = 16;
               if (this.Dir == 0) {
                  vtx = -16;
               }

               this.fraImgEff.drawFrame(2, this.objFireMain.x + vtx, this.objFireMain.y - this.objFireMain.hOne / 2 + 2, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f / 2, _p.x, _p.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 39:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(2, z.posX, z.posY, this.Dir, 33, gameCanvas);
            }

            return;
         case 40:
            if (this.Dir == 0) {
               gameCanvas.setColor(-820712);
               // The bar runs from x to x1000. The Dir branches choose which end is the left edge,
               // so the width is positive when x1000 lies ahead in that direction. The three fills
               // are 6, 4 and 2 px tall, all centred on y.
               gameCanvas.fillRect(this.x, this.y - 3, this.x1000 - this.x, 6);
               gameCanvas.setColor(-791797);
               gameCanvas.fillRect(this.x, this.y - 2, this.x1000 - this.x, 4);
               gameCanvas.setColor(-1);
               gameCanvas.fillRect(this.x, this.y - 1, this.x1000 - this.x, 2);
            } else {
               gameCanvas.setColor(-820712);
               gameCanvas.fillRect(this.x1000, this.y - 3, this.x - this.x1000, 6);
               gameCanvas.setColor(-791797);
               gameCanvas.fillRect(this.x1000, this.y - 2, this.x - this.x1000, 4);
               gameCanvas.setColor(-1);
               gameCanvas.fillRect(this.x1000, this.y - 1, this.x - this.x1000, 2);
            }

            return;
         case 45:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(1, z.posX, z.posY, z.Dir, 3, gameCanvas);
            }

            return;
         case 52:
         case 189:
         case 221:
         case 311:
            if (this.timer < this.fRemove) {
               this.fraImgSubEff.drawFrameNew(this.rowIndex * this.fraImgSubEff.framesPerRow + this.timer % this.fraImgSubEff.framesPerRow, this.x, this.y, this.Dir, 3, gameCanvas);
               int index = 12 + CRes.randomBelow(this.fraImgEff.framesPerRow);
               // For types 221 and 311 the overlay may drop four frames in the sheet at random.
               if ((this.typeEffSkill == 221 || this.typeEffSkill == 311) && CRes.randomBelow(2) == 0) {
                  index -= 4;
               }

               this.fraImgEff.drawFrameNew(index, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // The particle's frame selects a block of four frames counted back from 12, and f
               // steps within it. Frame 1 with f 2 gives 12 - 4 + 2 = 10.
               this.fraImgEff.drawFrameNew(12 - (_p.frame << 2) + _p.f, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 54:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               if (z.type == 0) {
                  this.fraImgEff.drawFrame(0, z.posX, z.posY, z.Dir, 3, gameCanvas);
               } else {
                  this.fraImgSub2Eff.drawFrame(z.counter / 2 % 3, z.posX, z.posY, z.Dir, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.obj != null && !_p.obj.isDead()) {
                  if (_p.frame == 0) {
                     this.fraImgEff.drawFrame(2, _p.obj.x, _p.obj.y - _p.obj.hOne / 2, _p.dis, 3, gameCanvas);
                  } else if (_p.frame == 1) {
                     this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.obj.x, _p.obj.y - _p.obj.hOne / 2 + 5, _p.dis, 33, gameCanvas);
                  }
               }
            }

            return;
         case 57:
         case 64:
         case 66:
            if (this.timer < this.endFrame) {
               this.fraImgEff.drawFrame(0, this.x, this.y, 0, 3, gameCanvas);
            }

            return;
         case 58:
            this.fraImgEff.drawFrame(2, this.x, this.y, 0, 3, gameCanvas);
            return;
         case 59:
            if (!this.isSkipped(2)) {
               // For the first six ticks the opening plays frames 0 to 2. After that frame 3
               // blinks, visible 2 ticks in 4.
               if (this.timer < 6) {
                  this.fraImgEff.drawFrame(this.timer / 2, this.objBeFireMain.x, this.objBeFireMain.y - this.objBeFireMain.hOne / 2, 0, 3, gameCanvas);
               } else if (this.timer % 4 < 2) {
                  this.fraImgEff.drawFrame(3, this.objBeFireMain.x, this.objBeFireMain.y - this.objBeFireMain.hOne / 2, 0, 3, gameCanvas);
               }
            }

            return;
         case 60:
            if (!this.isSkipped(2)) {
               // Opening frames 4 to 6 advance every three ticks. After that frame 7 shows 3 ticks
               // in 4.
               if (this.timer < 9) {
                  this.fraImgEff.drawFrame(4 + this.timer / 3, this.objBeFireMain.x, this.objBeFireMain.y - this.objBeFireMain.hOne / 2, 0, 3, gameCanvas);
               } else if (this.timer % 4 < 3) {
                  this.fraImgEff.drawFrame(7, this.objBeFireMain.x, this.objBeFireMain.y - this.objBeFireMain.hOne / 2, 0, 3, gameCanvas);
               }
            }

            return;
         case 62:
            this.fraImgEff.drawFrame(this.timer / this.frameDivisor % this.fraImgEff.frameCount, this.fixedX, this.fixedY, 0, 33, gameCanvas);
            return;
         case 63:
         case 190:
         case 222:
         case 312:
            // timer % 10 gives frames 0, 1 and 2 on both windows, 10 to 12 and 20 to 22, so the
            // same three-frame burst plays twice.
            if (this.timer >= 20 && this.timer < 23 || this.timer >= 10 && this.timer < 13) {
               this.fraImgEff.drawFrame(this.timer % 10, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            if (this.typeEffSkill == 222 || this.typeEffSkill == 312) {
               for(int i = 0; i < this.VecSubEff.size(); ++i) {
                  Point _p = (Point)this.VecSubEff.elementAt(i);
                  this.fraImgSub3Eff.drawFrame(_p.f / 2, _p.x, _p.y, 0, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrameNew(this.rowIndex * this.fraImgSubEff.framesPerRow + z.counter % this.fraImgSubEff.framesPerRow, z.posX, z.posY, 0, 3, gameCanvas);
               this.fraImgSub2Eff.drawFrame(CRes.randomBelow(this.fraImgSub2Eff.frameCount), z.posX, z.posY, 0, 3, gameCanvas);
            }

            return;
         case 65:
         case 107:
            if (this.timer < 4) {
               this.fraImgEff.drawFrame(this.timer / 2, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 67:
         case 68:
         case 69:
         case 194:
         case 226:
            if (this.timer >= 10 && this.timer <= this.fRemove) {
               this.drawEffectFrame(gameCanvas, this.fraImgEff, this.frame, this.x, this.y);
            }

            return;
         case 70:
            if (this.timer < 4) {
               this.fraImgEff.drawFrame(this.timer / 2, this.x, this.y, this.Dir, 33, gameCanvas);
            } else {
               this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 72:
         case 92:
            this.fraImgEff.drawFrame(3, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 73:
         case 74:
            if (this.timer < 2) {
               this.fraImgEff.drawFrame(0, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 75:
            if (this.timer < 2) {
               this.fraImgSubEff.drawFrame(0, this.x1000, this.y1000, this.Dir, 3, gameCanvas);
            }

            this.fraImgEff.drawFrame(this.frame, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 77: {
            // yy carries x and xx carries y here. The second frame sits 15 px below the first.
            int yy = this.x;
            int xx = this.y;
            if (this.timer > 7) {
               this.fraImgEff.drawFrame(0, yy, xx, this.Dir, 3, gameCanvas);
               xx += 15;
               this.fraImgSubEff.drawFrame(0, yy, xx, this.Dir, 3, gameCanvas);
            }

            return;
         }
         case 82:
         case 144:
            if (this.timer <= this.fRemove) {
               this.fraImgEff.drawFrame(this.timer / this.frameDivisor % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 84:
         case 181:
         case 213:
         case 272:
            this.drawSpiral(gameCanvas);
            return;
         case 85:
         case 182:
         case 214:
         case 273:
            this.drawPulse(gameCanvas);
            return;
         case 86:
         case 157:
         case 183:
         case 215:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               // hh grows by one third of a frame per counter step and is capped at a full frame.
               // With imgHeight 60: counter 0 gives 20, 1 gives 40, 2 and above give 60.
               int hh = z.counter * this.fraImgEff.imgHeight / 3 + this.fraImgEff.imgHeight / 3;
               if (hh > this.fraImgEff.imgHeight) {
                  hh = this.fraImgEff.imgHeight;
               }

               if (this.fraImgEff.getImage() != null) {
                  // The source y starts at the top of frame (counter % frameCount) and skips down
                  // by imgHeight - hh, so only the bottom hh pixels are drawn and the sprite
                  // appears to rise out of the ground. With imgHeight 60, counter 0 and hh 20, the
                  // source y is 40 and the height is 20.
                  gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, this.fraImgEff.imgHeight - hh + z.counter % this.fraImgEff.frameCount * this.fraImgEff.imgHeight, this.fraImgEff.imgWidth, hh, 0, z.posX, z.posY, 33);
               }
            }

            return;
         case 87:
         case 184:
         case 216:
            // Four two-frame bursts at ticks 13–14, 23–24, 29–30 and 35–36. Each window starts at
            // frame 0 by subtracting its first tick.
            if (this.timer > 12 && this.timer < 15) {
               this.fraImgEff.drawFrame(this.timer - 13, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            } else if (this.timer > 22 && this.timer < 25) {
               this.fraImgEff.drawFrame(this.timer - 23, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            } else if (this.timer > 28 && this.timer < 31) {
               this.fraImgEff.drawFrame(this.timer - 29, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            } else if (this.timer > 34 && this.timer < 37) {
               this.fraImgEff.drawFrame(this.timer - 35, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            }

            return;
         case 93:
            // Ticks 3 to 5 play frames 0, 1, 2. Ticks 9 to 11 play 2, 1, 0 because of 11 - timer.
            // Ticks 27 and 28 play 0, 1 again.
            if (this.timer > 2 && this.timer < 6) {
               this.fraImgEff.drawFrame(this.timer - 3, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            }

            if (this.timer > 8 && this.timer < 12) {
               this.fraImgEff.drawFrame(11 - this.timer, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            }

            if (this.timer > 26 && this.timer < 29) {
               this.fraImgEff.drawFrame(this.timer - 27, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            }

            return;
         case 94:
            if (this.timer <= 3) {
               this.fraImgEff.drawFrame(this.timer / 2, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            // The second half replays the first two frames with facing swapped between 0 and 2.
            if (this.timer > 3 && this.timer <= 7) {
               this.fraImgEff.drawFrame((this.timer - 4) / 2, this.x, this.y, this.Dir == 0 ? 2 : 0, 33, gameCanvas);
            }

            return;
         case 95:
            if (this.timer < 2) {
               this.fraImgEff.drawFrame(this.timer, this.x, this.y + 3, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.type, z.posX, z.posY, this.Dir, 3, gameCanvas);
            }

            return;
         case 96:
            this.drawOrbit(gameCanvas);
            return;
         case 97:
            if (this.timer < 4) {
               this.fraImgSub2Eff.drawFrame(this.timer, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               if (z.type == 0) {
                  this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
               } else {
                  this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 99: {
            int index = this.timer % 4;
            if (index < 4 && this.timer < 8) {
               // The frame is raised 2 px per index: index 0 to 3 lifts it 0, 2, 4, 6 px. The
               // second copy below is 20 px higher and uses facing 1 or 3 by Dir.
               this.fraImgEff.drawFrame(index, this.x, this.y - (index << 1) + 5, this.Dir, 3, gameCanvas);
               int facing = 1;
               if (this.Dir == 2) {
                  facing = 3;
               }

               this.fraImgEff.drawFrame(index, this.x, this.y - (index << 1) - 15, facing, 3, gameCanvas);
            }

            return;
         }
         case 100:
            if (this.timer >= 5 && this.timer <= 11) {
               this.fraImgEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 101:
            if (this.timer >= 6 && this.timer <= 15) {
               // The frame index repeats every four ticks. Timer 6 gives 0 and timer 15 gives 1.
               // x1000 shifts the pair sideways from the firer.
               int index = (this.timer - 2) % 4;
               this.fraImgEff.drawFrame(index, this.objFireMain.x + this.x1000, this.objFireMain.y - this.objFireMain.hOne / 2 - (index << 1) + 5, this.Dir, 3, gameCanvas);
               int facing = 1;
               if (this.Dir == 2) {
                  facing = 3;
               }

               this.fraImgEff.drawFrame(index, this.objFireMain.x + this.x1000, this.objFireMain.y - this.objFireMain.hOne / 2 - (index << 1) - 15, facing, 3, gameCanvas);
            }

            return;
         case 102:
            if (this.timer < 4) {
               this.fraImgSub2Eff.drawFrame(this.timer, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.counter % this.fraImgEff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSubEff.drawFrame((_p.f + _p.frame) % this.fraImgSubEff.frameCount, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 103:
            if (this.timer < 4) {
               this.fraImgSubEff.drawFrame(0, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               byte facing = this.Dir;
               // Frame 2 is always drawn with transform 5, and the other frames follow Dir.
               if (_p.frame == 2) {
                  facing = 5;
               }

               this.fraImgEff.drawFrame(_p.frame, _p.x, _p.y, facing, 3, gameCanvas);
            }

            return;
         case 104:
            if (this.timer < 8 && this.timer % 2 == 1) {
               this.fraImgSubEff.drawFrame(0, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // Frame 4 uses the sub sheet. Frame 2 is drawn with transform 5, and frame 3 is
               // drawn as frame 2 with the particle's own dis.
               if (_p.frame == 4) {
                  this.fraImgSubEff.drawFrame(0, _p.x, _p.y, this.Dir, 33, gameCanvas);
               } else {
                  int dis = _p.dis;
                  int frame = _p.frame;
                  if (_p.frame == 2) {
                     dis = 5;
                  } else if (_p.frame == 3) {
                     frame = 2;
                  }

                  this.fraImgEff.drawFrame(frame, _p.x, _p.y, dis, 3, gameCanvas);
               }
            }

            return;
         case 106:
            // After tick 10 the particles blink, showing 2 ticks in every 4.
            if (this.timer < 10 || this.timer % 4 > 1) {
               for(int i = 0; i < this.VecEff.size(); ++i) {
                  Point _p = (Point)this.VecEff.elementAt(i);
                  this.fraImgEff.drawFrame((this.timer / 2 + _p.frame) % 3, _p.x, _p.y, this.Dir, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecSubEff.elementAt(i);
               this.fraImgEff.drawFrame((this.timer + z.type) % 3, z.posX, z.posY - 4, this.Dir, 3, gameCanvas);
               // The ground sprite under each sub particle shows on even counters only.
               if (z.counter % 2 == 0) {
                  this.fraImgSubEff.drawFrame(0, z.posX, z.posY + 4, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 108:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // Each particle has its own speed: it advances one frame every dis ticks, starting
               // from its own phase (frame). dis must not be zero.
               this.fraImgEff.drawFrame((_p.frame + this.timer / _p.dis) % this.fraImgEff.frameCount, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 109:
            this.drawShower(gameCanvas);
            return;
         case 110:
            this.drawSpin(gameCanvas);
            return;
         case 111:
            this.drawFlare(gameCanvas);
            return;
         case 112:
         case 270:
            this.fraImgEff.drawFrame(this.timer / this.frameDivisor % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 113:
         case 150:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
            }

            return;
         case 114:
         case 115:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(4, z.posX, z.posY, this.Dir, 3, gameCanvas);
            }

            return;
         case 116:
            if (this.timer >= 11 && this.timer <= 16) {
               this.fraImgEff.drawFrame((this.timer - 11) / 3, this.x + this.x1000, this.y, this.Dir, 3, gameCanvas);
            } else if (this.timer >= 26 && this.timer <= 31) {
               this.fraImgEff.drawFrame((this.timer - 26) / 3, this.x + this.x1000, this.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 117:
            this.drawStorm(gameCanvas);
            return;
         case 118:
            // With one target or fewer a single frame is drawn at x, y. With more, each particle
            // is drawn with its own mirror from dis.
            if (this.vecObjsBeFire.size() <= 1) {
               this.fraImgEff.drawFrame(this.timer / 2, this.x, this.y, this.Dir, 3, gameCanvas);
            } else {
               for(int i = 0; i < this.VecEff.size(); ++i) {
                  Point _p = (Point)this.VecEff.elementAt(i);
                  this.fraImgEff.drawFrame(_p.f / 2, _p.x, _p.y, _p.dis, 3, gameCanvas);
               }
            }

            return;
         case 119:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(0, z.posX, z.posY, z.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(0, z.posX, z.posY + 30, z.Dir, 3, gameCanvas);
               if (this.timer % 2 == 0) {
                  if (z.Dir == 0) {
                     this.fraImgSub2Eff.drawFrame(CRes.randomBelow(2), z.posX - 25, z.posY, 0, 3, gameCanvas);
                  } else if (z.Dir == 2) {
                     this.fraImgSub2Eff.drawFrame(CRes.randomBelow(2), z.posX + 25, z.posY, 2, 3, gameCanvas);
                  }
               }
            }

            return;
         case 120:
            if (this.timer <= 9) {
               // The first three rows of buoccongcheo position the opening frames. Rows 3 and 4
               // position the sub frames of the later stages. Here no offset is scaled by
               // am_duong.
               this.fraImgSubEff.drawFrame(0, this.x + this.buoccongcheo[2][0], this.y + this.buoccongcheo[2][1], this.Dir, 3, gameCanvas);
            } else if (this.timer >= 10 && this.timer <= 11) {
               this.fraImgEff.drawFrame(0, this.x + this.buoccongcheo[0][0], this.y + this.buoccongcheo[0][1], this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(1, this.x + this.buoccongcheo[3][0], this.y + this.buoccongcheo[3][1], this.Dir, 3, gameCanvas);
            } else if (this.timer >= 12 && this.timer <= 13) {
               this.fraImgEff.drawFrame(1, this.x + this.buoccongcheo[1][0], this.y + this.buoccongcheo[1][1], this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(2, this.x + this.buoccongcheo[4][0], this.y + this.buoccongcheo[4][1], this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(_p.frame, _p.x, _p.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 121:
            if (this.timer >= 13) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 122:
            if (this.timer >= 16) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(this.timer / 2 % 2, this.x1000, this.y1000, this.Dir, 0, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(z.counter % this.fraImgSub2Eff.frameCount, z.posX, z.posY, this.Dir, 33, gameCanvas);
            }

            return;
         case 123:
         case 185:
         case 217:
         case 283:
            if (this.timer >= 9 && this.timer <= 11 || this.timer >= 24 && this.timer <= 26) {
               this.fraImgSub4Eff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
            }

            if (this.timer <= 11 || this.timer >= 26) {
               // Type 123 draws at x with the normal frame call. The other three types use
               // drawFrameNew with a 5 px offset scaled by am_duong.
               if (this.typeEffSkill != 185 && this.typeEffSkill != 217 && this.typeEffSkill != 283) {
                  this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
               } else {
                  int index = this.timer / 2 % this.fraImgEff.frameCount;
                  // Types 217 and 283 start two frames further into the sheet than 185.
                  if (this.typeEffSkill == 217 || this.typeEffSkill == 283) {
                     index += 2;
                  }

                  this.fraImgEff.drawFrameNew(index, this.x + this.am_duong * 5, this.y, this.Dir, 3, gameCanvas);
               }

               this.fraImgSubEff.drawFrame(this.timer / 2 % 2, this.x1000, this.y1000, this.Dir, 0, gameCanvas);
            }

            if (this.typeEffSkill != 283) {
               for(int i = 0; i < this.VecEff.size(); ++i) {
                  Point _p = (Point)this.VecEff.elementAt(i);
                  // Sub2 starts three steps late. f = 3 to 8 gives frames 0, 0, 1, 1, 2, 2, and
                  // sub3 uses f = 0 to 5 the same way.
                  if (_p.f >= 3 && (_p.f - 3) / 2 < 3) {
                     this.fraImgSub2Eff.drawFrame((_p.f - 3) / 2, _p.x, _p.y, this.Dir, 3, gameCanvas);
                  }

                  if (_p.f / 2 < 3) {
                     this.fraImgSub3Eff.drawFrame(_p.f / 2, _p.x, _p.y, this.Dir, 3, gameCanvas);
                  }
               }
            } else {
               for(int i = 0; i < this.VecEff.size(); ++i) {
                  Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
                  this.fraImgSub2Eff.drawFrame(z.counter % this.fraImgSub2Eff.frameCount, z.posX, z.posY, this.Dir, 33, gameCanvas);
               }
            }

            return;
         case 124:
         case 186:
         case 218:
            if (this.timer >= 0 && this.timer <= 5) {
               this.fraImgEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 125:
         case 162:
         case 187:
            if (this.objFireMain.isReady) {
               this.fraImgEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 126:
         case 159:
         case 192:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               // Each VecEff entry adds another copy of frame 2 at this effect's x, y.
               this.fraImgEff.drawFrame(2, this.x, this.y, 0, 3, gameCanvas);
            }

            if (this.objFireMain.isReady) {
               this.fraImgSubEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 127:
         case 193:
         case 225:
         case 302:
            // Only type 302 has the layer drawn from the first VecEff entry.
            if (this.typeEffSkill == 302 && this.timer > 2 && this.timer < 15) {
               // Only type 302 draws this layer, and it reads the first VecEff entry, so VecEff
               // must not be empty during ticks 3 to 14.
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(0);
               // timer / 3 advances every three ticks and then holds on the last frame. With
               // frameCount 4, ticks 12 to 14 stay on frame 3. Dir ^ 2 swaps Dir values 0 and 2.
               this.fraImgSub3Eff.drawFrame(this.timer / 3 < this.fraImgSub3Eff.frameCount ? this.timer / 3 : this.fraImgSub3Eff.frameCount - 1, z.posX, z.posY, this.Dir ^ 2, 3, gameCanvas);
            }

            if (this.timer >= 7 && this.timer <= 15) {
               // The frame sits 40 px ahead of the firer, scaled by am_duong, and 10 px above its
               // mid-height.
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.objFireMain.x + this.am_duong * 40, this.objFireMain.y - this.objFireMain.hOne / 2 - 10, this.Dir, 3, gameCanvas);
            }

            if (this.timer >= 15) {
               this.fraImgSub2Eff.drawFrame(0, this.x, this.y + 50, this.Dir, 3, gameCanvas);
               // The mframe index wraps, so any table length works here. It must only be
               // non-empty.
               this.fraImgSubEff.drawFrame(this.mframe[this.timer / 2 % this.mframe.length], this.x, this.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 133:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               // randomSpread jitters every particle a few pixels each frame. type plus counter /
               // 2 gives each particle its own start frame.
               this.fraImgEff.drawFrame((z.type + z.counter / 2) % this.fraImgEff.frameCount, z.posX + CRes.randomSpread(3), z.posY + CRes.randomSpread(3), z.Dir, 3, gameCanvas);
            }

            if (this.timer >= 2 && this.timer <= 4) {
               this.fraImgSubEff.drawFrame(this.timer - 7, this.x + this.am_duong * 17, this.y, this.Dir == 2 ? 0 : 2, 3, gameCanvas);
            }

            if (this.timer >= 10 && this.timer <= 12) {
               this.fraImgSubEff.drawFrame(this.timer - 15, this.x + this.am_duong * 17, this.y, this.Dir == 2 ? 0 : 2, 3, gameCanvas);
            }

            return;
         case 134:
         case 135:
            if (this.fraImgSub3Eff != null) {
               for(int i = 0; i < this.VecSubEff.size(); ++i) {
                  Point _p = (Point)this.VecSubEff.elementAt(i);
                  this.fraImgSub3Eff.drawFrame(1 + _p.f / 2, _p.x, _p.y, 0, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               if (z.mode == 1) {
                  // Particles with mode 1 use the sub2 sheet with a fixed frame, and the others
                  // animate from the main sheet.
                  this.fraImgSub2Eff.drawFrameNew(z.type % this.fraImgSub2Eff.frameCount, z.posX + CRes.randomSpread(5), z.posY + CRes.randomSpread(5), z.Dir, 3, gameCanvas);
               } else {
                  this.fraImgEff.drawFrame((z.type + z.counter / 2) % this.fraImgEff.frameCount, z.posX + CRes.randomSpread(5), z.posY + CRes.randomSpread(5), z.Dir, 3, gameCanvas);
               }
            }

            if (this.timer >= 2 && this.timer <= 4) {
               this.fraImgSubEff.drawFrame(this.timer - 7, this.x + this.am_duong * 17, this.y, this.Dir == 2 ? 0 : 2, 3, gameCanvas);
            }

            if (this.timer >= 5 && this.timer <= 7) {
               this.fraImgSubEff.drawFrame(this.timer - 15, this.x + this.am_duong * 17, this.y, this.Dir == 2 ? 0 : 2, 3, gameCanvas);
            }

            if (!this.isSkipped(1) && this.timer >= 10 && this.timer <= 13) {
               this.fraImgSubEff.drawFrame(this.timer - 15, this.x + this.am_duong * 17, this.y - this.objFireMain.bodyOffset, this.Dir == 2 ? 0 : 2, 3, gameCanvas);
            }

            return;
         case 136:
            // Frames are drawn only on these exact ticks, so a tick skipped by the caller loses
            // that flash.
            if (this.timer == 4 || this.timer == 10 || this.timer == 14) {
               this.fraImgSubEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
            }

            if (this.timer == 1 || this.timer == 3 || this.timer == 11 || this.timer == 13) {
               this.fraImgEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, 0, 33, gameCanvas);
            }

            return;
         case 137:
         case 138:
            if (this.timer == 2 || this.timer == 13 || this.timer == 18) {
               this.fraImgSubEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
            }

            if (this.timer == 3 || this.timer == 12 || this.timer == 19) {
               this.fraImgEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, 0, 33, gameCanvas);
            }

            return;
         case 139:
            if (this.timer > 2 && this.timer < 16) {
               this.fraImgSub2Eff.drawFrameNew(this.rowIndex * this.fraImgSub2Eff.framesPerRow + this.timer % this.fraImgSub2Eff.framesPerRow, this.targetX, this.targetY, this.Dir, 3, gameCanvas);
               this.fraImgSub3Eff.drawFrame(CRes.randomBelow(this.fraImgSub3Eff.frameCount), this.targetX, this.targetY, this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.x, this.y, 0, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.counter % this.fraImgEff.frameCount, z.posX, z.posY, 0, 33, gameCanvas);
               this.fraImgSub3Eff.drawFrame(CRes.randomBelow(this.fraImgSub3Eff.frameCount), z.posX + CRes.randomSpread(10), z.posY - CRes.randomBelow(10), 0, 33, gameCanvas);
            }

            return;
         case 140:
            if (this.timer > 2 && this.timer < 18) {
               this.fraImgSub2Eff.drawFrameNew(this.rowIndex * this.fraImgSub2Eff.framesPerRow + this.timer % this.fraImgSub2Eff.framesPerRow, this.targetX, this.targetY, this.Dir, 3, gameCanvas);
               this.fraImgSub3Eff.drawFrame(CRes.randomBelow(this.fraImgSub3Eff.frameCount), this.targetX, this.targetY, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.pically[2].drawFrame(z.counter % this.pically[2].frameCount, z.posX, z.posY, 0, 3, gameCanvas);
            }

            // Only during ticks 32 to 36, and on most frames, a random number of shots is drawn at
            // random x positions over the target, 70 px above its feet.
            if (this.timer >= 32 && this.timer <= 36 && !this.isSkipped(2) && CRes.randomBelow(4) != 0) {
               int lanBan = CRes.random(1, 5);

               for(int i = 0; i < lanBan; ++i) {
                  int hDan = CRes.randomBetween(0, 25) + this.objBeFireMain.x;
                  this.pically[1].drawFrame(CRes.randomBelow(this.pically[1].frameCount), hDan, this.objBeFireMain.y - 70, 0, 0, gameCanvas);
               }
            }

            if (this.timer >= 20 && this.timer <= 38) {
               // The pically[0] sign shows frame 0 on ticks 20–23 and 36–38, frame 1 on ticks
               // 24–27 and frame 2 on ticks 28–35.
               if (this.timer >= 24 && this.timer < 36) {
                  if (this.timer < 28) {
                     this.pically[0].drawFrame(1, this.objBeFireMain.x, this.objBeFireMain.y - 60, 0, 33, gameCanvas);
                  } else if (this.timer < 36) {
                     this.pically[0].drawFrame(2, this.objBeFireMain.x, this.objBeFireMain.y - 60, 0, 33, gameCanvas);
                  }
               } else {
                  this.pically[0].drawFrame(0, this.objBeFireMain.x, this.objBeFireMain.y - 60, 0, 33, gameCanvas);
               }
            }

            return;
         case 142:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               // Positions in this branch are stored multiplied by 10, so a stored 1234 draws at
               // 123.
               this.fraImgEff.drawFrame((z.type + this.timer) % this.fraImgEff.frameCount, z.posX / 10, z.posY / 10, z.Dir, 3, gameCanvas);
            }

            return;
         case 147:
            this.fraImgEff.drawFrame(5, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 149: {
            int index = this.timer;
            // The animation holds on frame 2 from tick 2 on.
            if (index > 2) {
               index = 2;
            }

            this.fraImgEff.drawFrame(index, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         }
         case 151:
         case 152:
         case 153:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               // frame selects a group of three frames, and only the first two alternate, every
               // two ticks.
               this.fraImgEff.drawFrame(this.frame * 3 + this.timer / 2 % 2, z.posX, z.posY, this.Dir, 3, gameCanvas);
            }

            return;
         case 154:
            this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 155:
            if (this.timer < 2 || this.timer > 5) {
               this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, this.x + this.targetX, this.y, this.Dir, 3, gameCanvas);
            }

            if (this.timer < 6 && this.timer > 1) {
               // Over ticks 2 to 5 this gives frames 0, 1, 1, 0, because 1 is added once timer
               // passes 3.
               this.fraImgSubEff.drawFrame((this.timer + (this.timer > 3 ? 1 : 0)) % 2, this.x + this.targetX, this.y, 0, 3, gameCanvas);
            }

            return;
         case 158:
         case 177:
            if (this.timer >= 20 && this.timer <= 25) {
               this.fraImgEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 160:
            this.drawAura(gameCanvas);
            return;
         case 161:
            this.drawSweep(gameCanvas);
            return;
         case 164:
         case 227:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.dis == 0) {
                  this.fraImgEff.drawFrame(_p.frame, _p.x, _p.y, this.Dir, 3, gameCanvas);
               } else {
                  this.fraImgSubEff.drawFrame(_p.frame, _p.x, _p.y, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 165:
         case 166: {
            // Only indices 0 and 1 of a six-step cycle are drawn, so the frame shows for 4 ticks
            // out of every 12.
            int index = this.timer / 2 % 6;
            if (index < 2) {
               this.fraImgEff.drawFrame(index, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         }
         case 167:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(_p.frame, _p.x, _p.y, 0, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSub3Eff.drawFrameNew(_p.f / 3, _p.x, _p.y, 0, 33, gameCanvas);
            }

            if (this.timer >= 4 && this.timer <= 5) {
               // The sub4 image is drawn at full height on tick 4 and at half height on tick 5,
               // because the divisor is timer - 3.
               gameCanvas.drawRegion(this.fraImgSub4Eff.getImage(), 0, 0, this.fraImgSub4Eff.imgWidth, this.fraImgSub4Eff.imgHeight / (this.timer - 3), 0, this.x1000, this.y1000, 33);
            }

            if (this.timer > 4) {
               // In the last three ticks before fRemove the frame counts down 3, 2, 1, so the
               // closing plays the opening sequence backward.
               if (this.timer > this.fRemove - 4) {
                  this.fraImgSub2Eff.drawFrame(this.fRemove - this.timer, this.x1000, this.y1000, 0, 33, gameCanvas);
               } else {
                  this.fraImgSub2Eff.drawFrame(3, this.x1000, this.y1000, 0, 33, gameCanvas);
               }
            }

            if (this.timer < 8) {
               this.fraImgSubEff.drawFrame(this.timer / 2, this.x1000, this.y1000, 0, 33, gameCanvas);
            }

            return;
         case 168:
            if (this.timer < 12) {
               // mtChuyenDong has one row per two ticks, so ticks 0 to 11 read rows 0 to 5.
               // Columns 1 and 2 give the x and y offsets.
               int dx = this.mtChuyenDong[this.timer / 2][1];
               int dy = this.mtChuyenDong[this.timer / 2][2];
               int facing = 0;
               // When the firer faces Dir 2 the sprite is mirrored and the x offset negated. This
               // is skipped when isSkipped(1) is true, so objFireMain is not read then.
               if (!this.isSkipped(1) && this.objFireMain.Dir == 2) {
                  facing = 2;
                  dx = -this.mtChuyenDong[this.timer / 2][1];
               }

               this.fraImgEff.drawFrameNew(this.timer / 2 % this.fraImgEff.frameCount, this.x + dx, this.y + dy, facing, 3, gameCanvas);
            }

            return;
         case 169:
         case 237:
         case 900:
         case 901:
         case 902:
            if (this.timer <= 20 && !this.isSkipped(1)) {
               this.fraImgSub4Eff.drawFrame(CRes.randomBelow(this.fraImgSub4Eff.frameCount), this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2 + 3, 0, 3, gameCanvas);
            }

            // Odd-indexed VecSubEff entries are drawn before the beam rectangles and even-indexed
            // ones after, so half the particles sit behind the beam and half in front. The loop
            // below must stay the complement of this one.
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               if (i % 2 == 1) {
                  Point _p = (Point)this.VecSubEff.elementAt(i);
                  // Positions here are stored multiplied by 10. _p.frame selects the sprite row,
                  // and gameTick / 2 cycles the columns. With framesPerRow 4 and gameTick 9, the
                  // column is 4 % 4 = 0.
                  this.fraImgSubEff.drawFrameNew(_p.frame * this.fraImgSubEff.framesPerRow + GameCanvas.gameTick / 2 % this.fraImgSubEff.framesPerRow, _p.x / 10, _p.y / 10, 0, 3, gameCanvas);

                  // Four copies of the row's first frame are stacked 73 px apart upward, each
                  // mirrored at random per frame, forming a column above the point.
                  for(int j = 0; j < 4; ++j) {
                     this.fraImgEff.drawFrameNew(_p.frame * this.fraImgEff.framesPerRow, _p.x / 10, _p.y / 10 - j * 73, CRes.randomBelow(2) == 0 ? 0 : 2, 33, gameCanvas);
                  }
               }
            }

            if (this.timer > 16) {
               // yxy is (gameTick % 2) << 1, so it is 0 or 2 for a non-negative tick. It narrows
               // the three inner layers by 4 px on alternate ticks, which makes the beam core
               // flicker.
               int yxy = GameCanvas.gameTick % 2 << 1;
               if (this.y1000 == 0) {
                  this.fraImgSub3Eff.drawFrameNew(GameCanvas.gameTick / 3 % this.fraImgSub3Eff.frameCount, this.x, this.y + 7, 0, 3, gameCanvas);
               }

               // Six filled rectangles form the beam, outermost first. Each layer is 2 px narrower
               // per side, and all are centred on x. x - 20 - -4 is x - 16, and with width 32 it
               // spans x - 16 to x + 16. Each fill colour is MauEff.lay's result for typeEffSkill,
               // a layer slot 0 to 5 and the value written here.
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 0, -6749983));
               // Each rectangle is 360 px tall and starts 350 above y, lifted further by y1000, so
               // it reaches 10 px below y - y1000.
               gameCanvas.fillRect(this.x - 20 - -4, this.y - 350 - this.y1000, 32, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 1, -7733009));
               gameCanvas.fillRect(this.x - 18 - -4, this.y - 350 - this.y1000, 28, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 2, -3234052));
               gameCanvas.fillRect(this.x - 16 - -4, this.y - 350 - this.y1000, 24, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 3, -7733009));
               gameCanvas.fillRect(this.x - 14 - -4 + yxy, this.y - 350 - this.y1000, 20 - (yxy << 1), 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 4, -3234052));
               gameCanvas.fillRect(this.x - 12 - -4 + yxy, this.y - 350 - this.y1000, 16 - (yxy << 1), 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 5, -546562));
               gameCanvas.fillRect(this.x - 10 - -4 + yxy, this.y - 350 - this.y1000, 12 - (yxy << 1), 360);
            }

            // These particles are drawn between the beam and the even-indexed sub particles.
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(_p.f / 2, _p.x, _p.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               if (i % 2 == 0) {
                  Point _p = (Point)this.VecSubEff.elementAt(i);
                  this.fraImgSubEff.drawFrameNew(_p.frame * this.fraImgSubEff.framesPerRow + GameCanvas.gameTick / 2 % this.fraImgSubEff.framesPerRow, _p.x / 10, _p.y / 10, 0, 3, gameCanvas);

                  for(int j = 0; j < 4; ++j) {
                     this.fraImgEff.drawFrameNew(_p.frame * this.fraImgEff.framesPerRow, _p.x / 10, _p.y / 10 - j * 73, CRes.randomBelow(2) == 0 ? 0 : 2, 33, gameCanvas);
                  }
               }
            }

            return;
         case 170:
         case 238:
            if (this.timer <= 20 && !this.isSkipped(1)) {
               this.fraImgSub4Eff.drawFrame(CRes.randomBelow(this.fraImgSub4Eff.frameCount), this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2 + 3, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               int facing = 0;
               if (this.Dir == 2) {
                  facing = 2;
               }

               // Before counter reaches limit the particle draws a full frame, with column
               // selecting the sprite row and type the column. For 8 ticks after limit, only the
               // top z.mode pixel rows of that cell are drawn. After that the particle is
               // invisible.
               if (z.counter >= z.limit) {
                  // counter % 5 == 2 skips one tick in five, which gives a blink in both stages.
                  if (this.fraImgEff.getImage() != null && z.counter % 5 != 2 && z.counter < z.limit + 8) {
                     gameCanvas.drawRegion(this.fraImgEff.getImage(), z.column * this.fraImgEff.imgWidth, z.type * this.fraImgEff.imgHeight, this.fraImgEff.imgWidth, z.mode, facing, z.posX, z.posY, 33);
                  }
               } else if (z.counter % 5 != 2) {
                  this.fraImgEff.drawFrameNew(z.column * this.fraImgEff.framesPerRow + z.type, z.posX, z.posY, facing, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSub3Eff.drawFrameNew(_p.frame * this.fraImgSub3Eff.framesPerRow + GameCanvas.gameTick / 2 % this.fraImgSub3Eff.framesPerRow, _p.x / 10, _p.y / 10, 0, 3, gameCanvas);

               for(int j = 0; j < 4; ++j) {
                  this.fraImgSub2Eff.drawFrameNew(_p.frame * this.fraImgSub2Eff.framesPerRow, _p.x / 10, _p.y / 10 - j * 73, CRes.randomBelow(2) == 0 ? 0 : 2, 33, gameCanvas);
               }
            }

            return;
         case 171:
         case 239:
         case 910:
         case 911:
         case 912:
            if (this.timer < 20 && !this.isSkipped(1) && (this.timer <= 8 || this.timer >= 13)) {
               this.fraImgSub3Eff.drawFrame(this.timer / 2 % this.fraImgSub3Eff.frameCount, this.objFireMain.x, this.objFireMain.y + this.objFireMain.bodyOffset, this.Dir, 33, gameCanvas);
            }

            // VecEff is walked from the end to the start in both passes. Particles with the fSmall
            // values tested here are drawn before the beam, and the rest after it (second loop).
            // The two conditions must stay complementary, or a particle is drawn twice or never.
            for(int i = this.VecEff.size() - 1; i >= 0; --i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0 && _p.fSmall >= 2) {
                  this.fraImgEff.drawFrame(_p.f / 2 % this.fraImgEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               } else if (_p.frame == 1 && _p.fSmall == 3) {
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               }
            }

            // In this branch y1000 is the beam's height in pixels. Each layer starts y1000 above y
            // and ends at y, with the same centring as the other beam branch.
            if (this.timer > 6 && this.timer < this.fRemove) {
               int yxy = GameCanvas.gameTick % 2 << 1;
               this.fraImgSub2Eff.drawFrame(GameCanvas.gameTick / 3 % this.fraImgSub2Eff.frameCount, this.x, this.y - 3, 0, 3, gameCanvas);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 0, -54784));
               gameCanvas.fillRect(this.x - 20 - -4, this.y - this.y1000, 32, this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 1, -31744));
               gameCanvas.fillRect(this.x - 18 - -4, this.y - this.y1000, 28, this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 2, -12032));
               gameCanvas.fillRect(this.x - 16 - -4, this.y - this.y1000, 24, this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 3, -31744));
               gameCanvas.fillRect(this.x - 14 - -4 + yxy, this.y - this.y1000, 20 - (yxy << 1), this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 4, -12032));
               gameCanvas.fillRect(this.x - 12 - -4 + yxy, this.y - this.y1000, 16 - (yxy << 1), this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 5, -131));
               gameCanvas.fillRect(this.x - 10 - -4 + yxy, this.y - this.y1000, 12 - (yxy << 1), this.y1000);
            }

            // Second pass: particles not drawn in the first pass are drawn here, over the beam.
            for(int i = this.VecEff.size() - 1; i >= 0; --i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0 && _p.fSmall < 2) {
                  this.fraImgEff.drawFrame(_p.f / 2 % this.fraImgEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               } else if (_p.frame == 1 && _p.fSmall != 3) {
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               }
            }

            return;
         case 172:
         case 240:
            if (this.timer < 20 && !this.isSkipped(1) && (this.timer <= 8 || this.timer >= 13)) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y + this.objFireMain.bodyOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 173:
            this.drawGlow(gameCanvas);
            return;
         case 174:
            if (this.timer >= 4 && this.timer <= this.fRemove && !this.isSkipped(1)) {
               // Frame 0 shows on ticks 4 and 5, then frame 1 until fRemove. It is drawn 36 px
               // ahead of the firer, scaled by am_duong.
               int frame = 1;
               if (this.timer < 6) {
                  frame = 0;
               }

               this.fraImgEff.drawFrame(frame, this.objFireMain.x + this.am_duong * 36, this.objFireMain.y - 25, this.objFireMain.facing, 3, gameCanvas);
            }

            return;
         case 175:
            this.drawBolt(gameCanvas);
            return;
         case 178:
            this.drawShield(gameCanvas);
            return;
         case 179:
         case 241:
            if (this.timer > 0 && this.timer <= 2 || this.timer >= 24 && this.timer <= 25) {
               this.fraImgEff.drawFrame(0, this.x + this.am_duong * 5, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.frame == 0) {
                  if (this.frame == 1) {
                     this.fraImgSub4Eff.drawFrameNew(_p.f / 2 % this.fraImgSub4Eff.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
                  } else {
                     this.fraImgSubEff.drawFrameNew((_p.f + _p.frame) % this.fraImgSubEff.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
                  }
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (this.frame == 1) {
                  // frame == 1 selects the richer variant: the main sprite, a ground sprite 60 px
                  // below, and on even steps a sub2 frame from row sheetRow.
                  this.fraImgSubEff.drawFrame(_p.f % this.fraImgSubEff.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
                  this.fraImgSub3Eff.drawFrame(0, _p.x, _p.y + 60, _p.dis, 3, gameCanvas);
                  if (_p.f % 2 == 0) {
                     this.fraImgSub2Eff.drawFrameNew(this.sheetRow * this.fraImgSub2Eff.framesPerRow + _p.f / 3 % this.fraImgSub2Eff.framesPerRow, _p.x + this.am_duong * 10, _p.y + 5, _p.dis, 3, gameCanvas);
                  }
               } else {
                  this.fraImgSubEff.drawFrameNew(_p.f % this.fraImgSubEff.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
               }
            }

            // This loop draws sub entries with frame 1 after VecEff, so they sit over the main
            // particles. Entries with frame 0 were drawn before them.
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.frame == 1 && this.frame == 1) {
                  this.fraImgSub4Eff.drawFrameNew(_p.f / 2 % this.fraImgSub4Eff.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
               }
            }

            return;
         case 195:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);

               // Four frames are stacked 73 px apart, starting 73 px above the point, with a
               // random mirror each frame. Positions are stored multiplied by 10.
               for(int j = 0; j < 4; ++j) {
                  this.fraImgEff.drawFrame(0, _p.x / 10, _p.y / 10 - 73 - j * 73, CRes.randomBelow(2) << 1, 0, gameCanvas);
               }

               this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x / 10 + 15, _p.y / 10 + 4, CRes.randomBelow(2) << 1, 33, gameCanvas);
            }

            return;
         case 196:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.f % this.fraImgEff.frameCount, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.frame == 0) {
                  this.fraImgSub2Eff.drawFrame(_p.f % this.fraImgSub2Eff.frameCount, _p.x, _p.y, this.Dir, 3, gameCanvas);
               } else {
                  // The two copies sit 50 px above the particle, one also 50 px left, drawn with
                  // transforms 0 and 2.
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x - 50, _p.y - 50, 0, 0, gameCanvas);
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y - 50, 2, 0, gameCanvas);
               }
            }

            return;
         case 197: {
            // Width grows by 15 px every two ticks from 30 and is capped at 76. Timer 0 gives 30,
            // 2 gives 45, 4 gives 60, 6 gives 75, and 8 or more gives 76.
            int damageWidth = 30 + this.timer / 2 * 15;
            int hcc = 0;
            if (damageWidth > 76) {
               damageWidth = 76;
            }

            // For Dir 0 the region's left edge moves back by its own width, so the strip grows
            // leftward from x. Otherwise it grows rightward.
            if (this.Dir == 0) {
               hcc = damageWidth;
            }

            if (this.fraImgEff.getImage() != null) {
               // Only the first damageWidth columns and 27 rows of the image are drawn, with y
               // lifted 13 so the strip is centred on y.
               gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, 0, damageWidth, 27, this.Dir, this.x - hcc, this.y - 13, 0);
            }

            return;
         }
         case 198:
            if (this.timer < 8) {
               this.fraImgEff.drawFrame(this.timer / 4, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.type, z.posX, z.posY, 0, 3, gameCanvas);
            }

            return;
         case 199:
            if (!this.isSkipped(1) && this.objFireMain.isReady) {
               this.fraImgEff.drawFrame(0, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 200:
            if (this.timer < 20) {
               // The effect bobs 3 px: timer % 4 of 0 or 1 draws at y + 2, and 2 or 3 draws at y -
               // 1.
               this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x + 4 * this.am_duong, this.y - this.timer % 4 / 2 * 3 + 2, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame((z.type + z.counter) % this.fraImgEff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
            }

            return;
         case 202:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.counter / 2 % 2, z.posX, z.posY, 0, 3, gameCanvas);
            }

            // The firer-anchored frames below are skipped when isSkipped(1) is true. Particles
            // above are drawn either way.
            if (this.isSkipped(1)) {
               return;
            }

            if (this.timer < 10) {
               this.fraImgEff.drawFrame(this.timer / 2, this.x, this.objFireMain.y - this.objFireMain.hOne - 15, 0, 3, gameCanvas);
            } else if (this.timer < 12) {
               this.fraImgEff.drawFrame(2, this.x + this.am_duong * 20, this.objFireMain.y - this.objFireMain.hOne / 2 - 20, 0, 3, gameCanvas);
            }

            return;
         case 203:
            if (!this.isSkipped(1) && this.objFireMain.isReady) {
               this.fraImgEff.drawFrame(0, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 204:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f % this.fraImgSubEff.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
               this.fraImgSub2Eff.drawFrame(0, _p.x, _p.y + 60, _p.dis, 3, gameCanvas);
            }

            return;
         case 205:
            if (this.timer > 10 && this.timer <= this.fRemove) {
               this.fraImgEff.drawFrame(0, this.x + this.x1000 / 1000, this.y + this.y1000 / 1000, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(1 + _p.f / 3, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 206:
            if (this.timer < this.endFrame) {
               this.drawEffectFrame(gameCanvas, this.fraImgEff, this.frame, this.x, this.y);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 207:
            if (this.timer < this.endFrame) {
               this.fraImgEff.drawFrame(3, this.x, this.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 208:
            this.drawCircle(gameCanvas);
            return;
         case 209:
         case 242:
            if (this.typeEffSkill == 242 && this.objFireMain != null && this.timer < 11) {
               // Type 242 draws a copy of the firer 120 px ahead, facing the other way, for the
               // first 11 ticks.
               this.objFireMain.drawObj(gameCanvas, this.objFireMain.x + this.am_duong * 120, this.objFireMain.y, this.objFireMain.power, this.objFireMain.facing == 0 ? 2 : 0, true);
            }

            if (this.frame == 1) {
               for(int i = 0; i < this.VecEff.size(); ++i) {
                  Point _p = (Point)this.VecEff.elementAt(i);
                  // The sub overlay is drawn only when its sheet and image exist.
                  if (this.fraImgSubEff != null && this.fraImgSubEff.image != null) {
                     this.fraImgSubEff.drawFrameNew(CRes.randomBelow(this.fraImgSubEff.framesPerRow), _p.x, _p.y, 0, 3, gameCanvas);
                  }

                  this.fraImgEff.drawFrameNew(6 + _p.frame, _p.x, _p.y, 0, 3, gameCanvas);
               }
            } else {
               for(int i = 0; i < this.VecEff.size(); ++i) {
                  Point _p = (Point)this.VecEff.elementAt(i);
                  this.fraImgEff.drawFrameNew(6 + _p.frame, _p.x, _p.y, 0, 3, gameCanvas);
               }
            }

            if (this.timer < this.fRemove) {
               // Only ticks before fRemove read mframe here, and sprite frames start at index 6 in
               // this sheet.
               this.fraImgEff.drawFrameNew(6 + this.mframe[this.timer], this.x, this.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 210:
         case 243:
            this.drawSplash(gameCanvas);
            return;
         case 211:
         case 244:
            this.drawRipple(gameCanvas);
            return;
         case 212:
         case 271:
         case 274:
         case 275:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.f % this.fraImgEff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 219:
         case 292:
            if (this.timer == 4) {
               this.fraImgSubEff.drawFrame(0, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            if (this.timer == 24) {
               this.fraImgSubEff.drawFrame(0, this.x1000, this.y1000, this.Dir, 33, gameCanvas);
            }

            // mframe maps each tick to a frame, and a negative entry means nothing is drawn that
            // tick. mframe needs an entry for every tick the effect is drawn, or the lookup throws
            // and the outer handler ends this frame's drawing.
            if (this.mframe[this.timer] >= 0) {
               this.fraImgEff.drawFrame(this.mframe[this.timer], this.x, this.y + 5, this.Dir, 33, gameCanvas);
            }

            return;
         case 224:
            if (this.timer == 1 || this.timer == 15) {
               this.fraImgEff.drawFrame(0, this.x, this.y, 0, 33, gameCanvas);
            }

            if (this.objFireMain.isReady) {
               // The frameOffsets row advances every two ticks. Java division truncates toward
               // zero, so timer 1, 2 and 3 all read row 0, and timer 4 and 5 read row 1. The table
               // needs one row per two ticks the effect lives.
               this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x + this.frameOffsets[(this.timer - 2) / 2][0], this.y + this.frameOffsets[(this.timer - 2) / 2][1], this.Dir, 33, gameCanvas);
            }

            return;
         case 228:
         case 259:
         case 260:
         case 261:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSub2Eff.drawFrameRaw(_p.f, _p.x, _p.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrameRaw(_p.frame, _p.x, _p.y, 0, 33, gameCanvas);
            }

            // The firer frame is drawn only on ticks 4 to 12, and not when isSkipped(1) is true.
            if (this.isSkipped(1) || this.timer < 4 || this.timer > 12) {
               return;
            }

            this.fraImgSubEff.drawFrameRaw(this.timer % this.fraImgSubEff.framesPerRow, this.objFireMain.x - this.am_duong * 20, this.objFireMain.y - this.objFireMain.bodyOffset - 15, this.objFireMain.facing, 3, gameCanvas);
            return;
         // Type 233 draws nothing in this method.
         case 233:
            return;
         case 245:
         case 251:
            // The guard on timer - 8 keeps the frameOffsets index in range when the table has
            // fewer than 12 rows. Each row holds a frame index, an x offset and a y offset. The x
            // offset plus 20 is scaled by am_duong, and the y offset lifts the frame above the
            // firer's mid-height.
            if (!this.isSkipped(1) && this.timer >= 8 && this.timer <= 19 && this.timer - 8 < this.frameOffsets.length) {
               this.fraImgEff.drawFrameNew(this.frameOffsets[this.timer - 8][0], this.objFireMain.x + this.am_duong * (this.frameOffsets[this.timer - 8][1] + 20), this.objFireMain.y - this.objFireMain.hOne / 2 - this.frameOffsets[this.timer - 8][2] - this.objFireMain.bodyOffset, this.objFireMain.facing, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x, _p.y, _p.dis, 3, gameCanvas);
            }

            return;
         case 246:
         case 253:
            if (this.timer >= 10 && this.timer <= this.fRemove - 4 && this.timer % 3 != 2) {
               this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x, this.y + 3, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0) {
                  this.fraImgEff.drawFrame(0, _p.x, _p.y, 0, 3, gameCanvas);
               } else if (_p.frame == 1) {
                  if (this.fraImgEff.getImage() != null) {
                     gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, 0, this.fraImgEff.imgWidth, this.fraImgEff.imgHeight - _p.dis, 0, _p.x, _p.y, 33);
                  }
               } else if ((_p.frame == 2 || _p.frame == 3) && this.fraImgEff.getImage() != null) {
                  // Frames 2 and 3 select source rows 1 and 2 of the sheet, each also clipped from
                  // below by dis pixels.
                  gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, (_p.frame - 1) * this.fraImgEff.imgHeight, this.fraImgEff.imgWidth, this.fraImgEff.imgHeight - _p.dis, 0, _p.x, _p.y, 33);
               }
            }

            return;
         case 247:
         case 254:
            if (this.timer >= 5 && this.timer <= 7) {
               if (this.fraImgEff.getImage() != null) {
                  // The width grows a quarter at a time. Ticks 5, 6 and 7 draw 1/4, 2/4 and 3/4 of
                  // imgWidth, for example 20, 40 and 60 px of an 80 px image.
                  gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, 0, this.fraImgEff.imgWidth / 4 * (this.timer - 4), this.fraImgEff.imgHeight, this.Dir, this.x, this.y, 3);
               }

               if (!this.isSkipped(1)) {
                  this.fraImgSub2Eff.drawFrame(0, this.x - this.am_duong * 10, this.objFireMain.y - this.objFireMain.hOne + 10, this.Dir, 3, gameCanvas);
               }
            }

            if (this.timer == 7 || this.timer == 8 || this.timer == 14 || this.timer == 15) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.x - this.am_duong * 14, this.y, this.Dir, 3, gameCanvas);
               if (!this.isSkipped(1)) {
                  this.fraImgSub2Eff.drawFrame(0, this.x - this.am_duong * 10, this.objFireMain.y - this.objFireMain.hOne + 10, this.Dir, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               if (this.typeEffSkill == 254 && CRes.randomBelow(2) == 0) {
                  this.fraImgSub3Eff.drawFrame(CRes.randomBelow(5), z.posX / 10 + CRes.randomSpread(5) + this.am_duong * 5, z.posY / 10 - 8, z.facing, 3, gameCanvas);
               }

               // Positions are stored multiplied by 10. For type 254 each particle may get random
               // sparks both before and after its main frame, so some land behind it and some in
               // front.
               this.fraImgEff.drawFrame(z.counter / 2 % this.fraImgEff.frameCount, z.posX / 10, z.posY / 10, z.facing, 3, gameCanvas);
               if (this.typeEffSkill == 254 && CRes.randomBelow(2) == 0) {
                  this.fraImgSub3Eff.drawFrame(CRes.randomBelow(5), z.posX / 10 + CRes.randomSpread(5) + this.am_duong * 20, z.posY / 10 - 8, z.facing, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               if (_p.fRe == 5) {
                  this.fraImgSub3Eff.drawFrame(_p.f % this.fraImgSub3Eff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
               } else {
                  this.fraImgSubEff.drawFrame(_p.f % this.fraImgSubEff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
               }
            }

            return;
         case 248:
         case 255:
            // Nothing is drawn when isSkipped(1) is true. Otherwise frames appear only on the
            // listed ticks and on ticks 15 to 19.
            if (this.isSkipped(1)) {
               return;
            }

            if (this.timer == 5 || this.timer == 6 || this.timer == 10 || this.timer == 11 || this.timer == 14) {
               this.fraImgSubEff.drawFrame(0, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset, 0, 33, gameCanvas);
            }

            if (this.timer < 15 || this.timer > 19) {
               return;
            }

            this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset, 0, 33, gameCanvas);
            return;
         case 249:
         case 252:
            if (!this.isSkipped(1) && (this.timer == 6 || this.timer == 8 || this.timer == 19 || this.timer == 21)) {
               this.fraImgSub2Eff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, 0, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // Each particle walks frameOffsets starting at its own phase (frame) and wraps at
               // the table length. With 6 rows, f 4 and frame 3, the row is 1. fSmall scales the x
               // offset, and limitY raises both layers.
               int row = (_p.f + _p.frame) % this.frameOffsets.length;
               this.fraImgSubEff.drawFrameNew(_p.f % this.fraImgSubEff.frameCount, _p.x, _p.y - _p.limitY, _p.dis, 3, gameCanvas);
               this.fraImgEff.drawFrameNew(this.frameOffsets[row][0], _p.x + _p.fSmall * (this.frameOffsets[row][1] + 20), _p.y - this.frameOffsets[row][2] - _p.limitY, _p.dis, 3, gameCanvas);
            }

            return;
         case 250:
            this.drawBeam(gameCanvas);
            return;
         case 266:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               // Entries appear one by one, every 4 ticks: entry 0 after tick 3, entry 1 after
               // tick 7, entry 2 after tick 11.
               if (this.timer > 3 + (i << 2)) {
                  Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
                  int facing = 0;
                  if (this.Dir == 2) {
                     facing = 2;
                  }

                  this.fraImgEff.drawFrame(0, z.posX, z.posY, facing, 3, gameCanvas);
               }
            }

            return;
         case 267:
            if (this.timer <= 2) {
               return;
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               int facing = 0;
               if (this.Dir == 2) {
                  facing = 2;
               }

               this.fraImgEff.drawFrame(0, z.posX, z.posY - 5, facing, 3, gameCanvas);
            }

            return;
         case 268:
            if (this.timer >= 2 && this.timer <= 11 || this.timer >= 16 && this.timer <= 25) {
               // animTick alternates two frames over two windows, ticks 2 to 11 and 16 to 25.
               this.fraImgEff.drawFrame(GameCanvas.animTick % 2, this.x1000, this.y + 3, 0, 3, gameCanvas);
            }

            return;
         case 269:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(GameCanvas.animTick % 2, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 276:
         case 277:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame((z.type + z.counter) % this.fraImgEff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
            }

            return;
         case 278:
         case 279:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // Sprites are laid out five per dis row in the main sheet and four per row in the
               // sub sheet. Positions are offsets from the target's x and this effect's y.
               this.fraImgEff.drawFrameNew(_p.frame + _p.dis * 5, this.objBeFireMain.x + _p.x, this.y + _p.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSubEff.drawFrameNew(_p.frame + (_p.dis << 2), this.objBeFireMain.x + _p.x, this.y + _p.y, 0, 3, gameCanvas);
            }

            return;
         case 280:
            this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.x, this.y, 0, 3, gameCanvas);
            this.fraImgEff.drawFrame(0, this.fixedX, this.fixedY, 0, 3, gameCanvas);
            return;
         case 281:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               int hh = z.counter * this.fraImgEff.imgHeight / 3 + this.fraImgEff.imgHeight / 3;
               if (hh > this.fraImgEff.imgHeight) {
                  hh = this.fraImgEff.imgHeight;
               }

               if (this.fraImgEff.getImage() != null) {
                  gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, this.fraImgEff.imgHeight - hh + z.counter % this.fraImgEff.frameCount * this.fraImgEff.imgHeight, this.fraImgEff.imgWidth, hh, 0, z.posX, z.posY, 33);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               // Sub entries appear every 4 ticks from tick 9 on: entry i shows once timer exceeds
               // 8 + 4i.
               if (this.timer > 8 + (i << 2)) {
                  Point_Focus z = (Point_Focus)this.VecSubEff.elementAt(i);
                  int facing = 0;
                  if (this.Dir == 2) {
                     facing = 2;
                  }

                  this.fraImgSub2Eff.drawFrame(this.timer % this.fraImgSub2Eff.frameCount, z.posX, z.posY, facing, 3, gameCanvas);
               }
            }

            return;
         case 282:
            if (this.timer > 12 && this.timer < 15) {
               this.fraImgEff.drawFrame(this.timer - 13, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            } else if (this.timer > 22 && this.timer < 25) {
               this.fraImgEff.drawFrame(this.timer - 23, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            } else if (this.timer > 28 && this.timer < 31) {
               this.fraImgEff.drawFrame(this.timer - 29, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            } else if (this.timer > 34 && this.timer < 37) {
               this.fraImgEff.drawFrame(this.timer - 35, this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               int dis = _p.dis;
               int frame = _p.frame;
               // Same frame and transform remap as type 104, applied to the sub sheet.
               if (_p.frame == 2) {
                  dis = 5;
               } else if (_p.frame == 3) {
                  frame = 2;
               }

               this.fraImgSubEff.drawFrame(frame, _p.x, _p.y, dis, 3, gameCanvas);
            }

            return;
         case 291:
            if (this.timer == 4) {
               this.fraImgSubEff.drawFrame(0, this.x1000, this.y1000, this.Dir, 33, gameCanvas);
            }

            if (this.mframe[this.timer] >= 0) {
               this.fraImgEff.drawFrame(this.mframe[this.timer], this.objBeFireMain.x - this.am_duong * 30, this.objBeFireMain.y + 5, this.Dir, 33, gameCanvas);
            }

            return;
         case 301:
            if (this.timer == 1 || this.timer == 15) {
               this.fraImgEff.drawFrame(0, this.x, this.y, 0, 33, gameCanvas);
            }

            if (this.objFireMain.isReady) {
               this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x + this.frameOffsets[(this.timer - 2) / 2][0], this.y + this.frameOffsets[(this.timer - 2) / 2][1], this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               // Entry i shows once timer exceeds 4i, so entry 0 shows from tick 1.
               if (this.timer > i << 2) {
                  Point_Focus z = (Point_Focus)this.VecSubEff.elementAt(i);
                  int facing = 0;
                  if (this.Dir == 0) {
                     facing = 2;
                  }

                  this.fraImgSub2Eff.drawFrame(this.timer % this.fraImgSub2Eff.frameCount, z.posX, z.posY, facing, 3, gameCanvas);
               }
            }

            return;
         case 303:
         case 503:
            if (this.timer >= 10 && this.timer <= this.fRemove) {
               this.drawEffectFrame(gameCanvas, this.fraImgEff, this.frame, this.x, this.y);
               this.drawEffectFrame(gameCanvas, this.fraImgEff, this.frameA, this.focusA.posX, this.focusA.posY);
               this.drawEffectFrame(gameCanvas, this.fraImgEff, this.frameB, this.focusB.posX, this.focusB.posY);
            }

            return;
         case 401:
            return;
         case 402:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame != 0) {
                  int index;
                  if (_p.f < _p.fRe - 3) {
                     index = (_p.f + _p.fSmall) % 3;
                  } else {
                     index = this.fraImgEff.framesPerRow - (_p.fRe - _p.f);
                  }

                  this.fraImgEff.drawFrameRaw(index, _p.x / 1000, _p.y / 1000, 0, 3, gameCanvas);
               }
            }

            return;
         case 471:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.f % this.fraImgEff.frameCount, _p.x, _p.y, 0, 3, gameCanvas);
            }

            return;
         case 472:
            this.drawTrail(gameCanvas);
            return;
         case 473:
            this.drawHalo(gameCanvas);
            return;
         case 481:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               // Like the branch for 86, but each step reveals 1/frameCount of the frame instead
               // of a third. With imgHeight 40 and frameCount 4: counter 0 gives 10, and counter 3
               // or more gives 40. frameCount must not be zero.
               int hh = z.counter * this.fraImgEff.imgHeight / this.fraImgEff.frameCount + this.fraImgEff.imgHeight / this.fraImgEff.frameCount;
               if (hh > this.fraImgEff.imgHeight) {
                  hh = this.fraImgEff.imgHeight;
               }

               if (this.fraImgEff.getImage() != null) {
                  gameCanvas.drawRegion(this.fraImgEff.getImage(), 0, this.fraImgEff.imgHeight - hh + z.counter % this.fraImgEff.frameCount * this.fraImgEff.imgHeight, this.fraImgEff.imgWidth, hh, 0, this.x, this.y, 33);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecSubEff.elementAt(i);
               int facing = 2;
               if (this.Dir == 2) {
                  facing = 0;
               }

               if (this.timer > 8) {
                  this.fraImgSub2Eff.drawFrame((this.timer - 8) / this.frameDivisor % this.fraImgSub2Eff.frameCount, z.posX, z.posY + 5, facing, 3, gameCanvas);
               }
            }

            return;
         case 482:
            if (this.mframe[this.timer] >= 0) {
               this.fraImgEff.drawFrame(this.mframe[this.timer], this.objFireMain.x, this.objFireMain.y - 10, this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // frameMap turns a particle's step into a frame, and a negative entry hides the
               // particle for that step.
               if (this.frameMap[_p.f] >= 0) {
                  this.fraImgSubEff.drawFrame(this.frameMap[_p.f], _p.x, _p.y, this.Dir == 2 ? 0 : 2, 3, gameCanvas);
               }
            }

            if (this.timer > 30) {
               for(int i = 0; i < this.VecSubEff.size(); ++i) {
                  Point_Focus z = (Point_Focus)this.VecSubEff.elementAt(i);
                  // The first sub entry faces the opposite way from the others, and the pair swaps
                  // with Dir.
                  if (this.Dir == 2) {
                     this.fraImgSubEff.drawFrame(7, z.posX, z.posY, i == 0 ? 2 : 0, 3, gameCanvas);
                  } else {
                     this.fraImgSubEff.drawFrame(7, z.posX, z.posY, i == 0 ? 0 : 2, 3, gameCanvas);
                  }
               }
            }

            return;
         case 483:
            if (this.timer >= 9 && this.timer <= 11 || this.timer >= 24 && this.timer <= 26) {
               this.fraImgSub4Eff.drawFrame(0, this.objFireMain.x, this.objFireMain.y, this.Dir, 33, gameCanvas);
            }

            if (this.timer <= 11 || this.timer >= 26) {
               // Facing is the reverse of Dir, unlike the matching layer in type 123.
               this.fraImgEff.drawFrameNew(this.timer / this.frameDivisor % this.fraImgEff.frameCount, this.x + this.am_duong * 5, this.y, this.Dir == 0 ? 2 : 0, 3, gameCanvas);
            }

            this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y + 20, this.Dir == 0 ? 2 : 0, 33, gameCanvas);

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(z.counter / this.frameDivisor % this.fraImgSub2Eff.frameCount, z.posX, z.posY, this.Dir, 33, gameCanvas);
            }

            return;
         case 491:
            if (this.timer == 4) {
               this.fraImgSubEff.drawFrame(0, this.x1000, this.y1000, this.Dir, 33, gameCanvas);
            }

            if (this.timer > 4 && this.timer < this.fRemove) {
               this.fraImgSub2Eff.drawFrame((this.timer - 5) / 2 % this.fraImgSub2Eff.frameCount, this.objBeFireMain.x - this.am_duong * 30, this.objBeFireMain.y, this.Dir, 33, gameCanvas);
            }

            if (this.mframe[this.timer] >= 0) {
               this.fraImgEff.drawFrame(this.mframe[this.timer], this.objBeFireMain.x - this.am_duong * 30, this.objBeFireMain.y + 5, this.Dir, 33, gameCanvas);
            }

            return;
         case 492:
            if (this.timer == 4) {
               this.fraImgSubEff.drawFrame(0, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            if (this.timer == 24) {
               this.fraImgSubEff.drawFrame(0, this.x1000, this.y1000, this.Dir, 33, gameCanvas);
            }

            if (this.mframe[this.timer] >= 0) {
               this.fraImgEff.drawFrame(this.mframe[this.timer], this.x, this.y + 5, this.Dir, 33, gameCanvas);
            }

            return;
         case 493:
            this.drawRain(gameCanvas);
            return;
         case 501:
            if (this.timer == 1 || this.timer == 15) {
               this.fraImgEff.drawFrame(0, this.x, this.y, 0, 33, gameCanvas);
            }

            if (this.objFireMain.isReady) {
               this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x + this.frameOffsets[(this.timer - 2) / 2][0], this.y + this.frameOffsets[(this.timer - 2) / 2][1], this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               // Same staggering as type 301, but the facing follows Dir instead of its inverse.
               if (this.timer > i << 2) {
                  Point_Focus z = (Point_Focus)this.VecSubEff.elementAt(i);
                  this.fraImgSub2Eff.drawFrame(this.timer % this.fraImgSub2Eff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 502:
            if (this.timer > 2 && this.timer < 15) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(0);
               this.fraImgSub3Eff.drawFrame(this.timer / 3 < this.fraImgSub3Eff.frameCount ? this.timer / 3 : this.fraImgSub3Eff.frameCount - 1, z.posX, z.posY, this.Dir ^ 2, 3, gameCanvas);
            }

            if (this.timer >= 7 && this.timer <= 15) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.objFireMain.x + this.am_duong * 40, this.objFireMain.y - this.objFireMain.hOne / 2 - 10, this.Dir, 3, gameCanvas);
            }

            if (this.timer >= 15) {
               // The second pair is drawn 40 px to the side, chosen by Dir, and 20 px higher than
               // the first.
               int hcc = 40;
               if (this.Dir == 2) {
                  hcc = -40;
               }

               this.fraImgSub2Eff.drawFrame(0, this.x, this.y + 50, this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(this.mframe[this.timer / 2 % this.mframe.length], this.x, this.y, this.Dir, 3, gameCanvas);
               this.fraImgSub2Eff.drawFrame(0, this.x + hcc, this.y - 20 + 50, this.Dir, 3, gameCanvas);
               this.fraImgSubEff.drawFrame(this.mframe[this.timer / 2 % this.mframe.length], this.x + hcc, this.y - 20, this.Dir, 3, gameCanvas);
            }

            return;
         case 511:
            if (this.timer < this.fRemove) {
               this.fraImgSubEff.drawFrameNew(this.rowIndex * this.fraImgSubEff.framesPerRow + this.timer % this.fraImgSubEff.framesPerRow, this.x, this.y, this.Dir, 3, gameCanvas);
               int index = 12 + CRes.randomBelow(this.fraImgEff.framesPerRow);
               if (CRes.randomBelow(2) == 0) {
                  index -= 4;
               }

               this.fraImgEff.drawFrameNew(index, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            if (this.timer >= 5 && this.timer < this.fRemove) {
               this.fraImgSub2Eff.drawFrame((this.timer - 5) / 2 % this.fraImgSub2Eff.frameCount, this.objBeFireMain.x - this.am_duong * 30, this.objBeFireMain.y, this.Dir, 33, gameCanvas);
            }

            if (this.timer > 5 && this.timer % 4 == 0) {
               this.fraImgSub3Eff.drawFrameNew(this.timer % this.fraImgSub3Eff.frameCount, this.objBeFireMain.x - this.am_duong * 30, this.objBeFireMain.y, this.Dir, 33, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrameNew(12 - (_p.frame << 2) + _p.f, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 512:
            if (this.timer >= 20 && this.timer < 23 || this.timer >= 10 && this.timer < 13) {
               this.fraImgEff.drawFrame(this.timer % 10, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSub3Eff.drawFrame(_p.f / 2, _p.x, _p.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgSubEff.drawFrameNew(this.rowIndex * this.fraImgSubEff.framesPerRow + z.counter % this.fraImgSubEff.framesPerRow, z.posX, z.posY, 0, 3, gameCanvas);
               this.fraImgSub2Eff.drawFrame(CRes.randomBelow(this.fraImgSub2Eff.frameCount), z.posX, z.posY, 0, 3, gameCanvas);
            }

            return;
         case 513:
            if (this.timer < this.fRemove) {
               this.fraImgSubEff.drawFrameNew(this.rowIndex * this.fraImgSubEff.framesPerRow + this.timer % this.fraImgSubEff.framesPerRow, this.x, this.y, this.Dir, 3, gameCanvas);
               if (this.fraImgSub2Eff != null) {
                  this.fraImgSub2Eff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(z.counter % this.fraImgEff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
               if (this.fraImgSub2Eff != null) {
                  this.fraImgSub2Eff.drawFrame(z.counter % this.fraImgSub2Eff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
               }
            }

            return;
         case 920:
         case 921:
            if (this.timer <= 20 && !this.isSkipped(1)) {
               this.fraImgSub4Eff.drawFrame(CRes.randomBelow(this.fraImgSub4Eff.frameCount), this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2 + 3, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               if (i % 2 == 1) {
                  Point _p = (Point)this.VecSubEff.elementAt(i);
                  this.fraImgSubEff.drawFrameNew(_p.frame * this.fraImgSubEff.framesPerRow + GameCanvas.gameTick / 2 % this.fraImgSubEff.framesPerRow, _p.x / 10, _p.y / 10, 0, 3, gameCanvas);

                  for(int j = 0; j < 4; ++j) {
                     this.fraImgEff.drawFrameNew(_p.frame * this.fraImgEff.framesPerRow, _p.x / 10, _p.y / 10 - j * 73, CRes.randomBelow(2) == 0 ? 0 : 2, 33, gameCanvas);
                  }
               }
            }

            if (this.timer > 16) {
               int yxy = GameCanvas.gameTick % 2 << 1;
               if (this.y1000 == 0) {
                  this.fraImgSub3Eff.drawFrameNew(GameCanvas.gameTick / 3 % this.fraImgSub3Eff.frameCount, this.x, this.y + 7, 0, 3, gameCanvas);
               }

               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 0, -6749983));
               gameCanvas.fillRect(this.x - 20 - -4, this.y - 350 - this.y1000, 32, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 1, -7733009));
               gameCanvas.fillRect(this.x - 18 - -4, this.y - 350 - this.y1000, 28, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 2, -3234052));
               gameCanvas.fillRect(this.x - 16 - -4, this.y - 350 - this.y1000, 24, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 3, -7733009));
               gameCanvas.fillRect(this.x - 14 - -4 + yxy, this.y - 350 - this.y1000, 20 - (yxy << 1), 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 4, -3234052));
               gameCanvas.fillRect(this.x - 12 - -4 + yxy, this.y - 350 - this.y1000, 16 - (yxy << 1), 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 5, -546562));
               gameCanvas.fillRect(this.x - 10 - -4 + yxy, this.y - 350 - this.y1000, 12 - (yxy << 1), 360);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgSub2Eff.drawFrame(_p.f / 2, _p.x, _p.y, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               if (i % 2 == 0) {
                  Point _p = (Point)this.VecSubEff.elementAt(i);
                  this.fraImgSubEff.drawFrameNew(_p.frame * this.fraImgSubEff.framesPerRow + GameCanvas.gameTick / 2 % this.fraImgSubEff.framesPerRow, _p.x / 10, _p.y / 10, 0, 3, gameCanvas);

                  for(int j = 0; j < 4; ++j) {
                     this.fraImgEff.drawFrameNew(_p.frame * this.fraImgEff.framesPerRow, _p.x / 10, _p.y / 10 - j * 73, CRes.randomBelow(2) == 0 ? 0 : 2, 33, gameCanvas);
                  }
               }
            }

            return;
         case 922:
         case 923:
            if (this.timer <= 20 && !this.isSkipped(1)) {
               this.fraImgSub4Eff.drawFrame(CRes.randomBelow(this.fraImgSub4Eff.frameCount), this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2 + 3, 0, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point_Focus z = (Point_Focus)this.VecEff.elementAt(i);
               int facing = 0;
               if (this.Dir == 2) {
                  facing = 2;
               }

               if (z.counter >= z.limit) {
                  if (this.fraImgEff.getImage() != null && z.counter % 5 != 2 && z.counter < z.limit + 8) {
                     gameCanvas.drawRegion(this.fraImgEff.getImage(), z.column * this.fraImgEff.imgWidth, z.type * this.fraImgEff.imgHeight, this.fraImgEff.imgWidth, z.mode, facing, z.posX, z.posY, 33);
                  }
               } else if (z.counter % 5 != 2) {
                  this.fraImgEff.drawFrameNew(z.column * this.fraImgEff.framesPerRow + z.type, z.posX, z.posY, facing, 3, gameCanvas);
               }
            }

            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgSub3Eff.drawFrameNew(_p.frame * this.fraImgSub3Eff.framesPerRow + GameCanvas.gameTick / 2 % this.fraImgSub3Eff.framesPerRow, _p.x / 10, _p.y / 10, 0, 3, gameCanvas);

               for(int j = 0; j < 4; ++j) {
                  this.fraImgSub2Eff.drawFrameNew(_p.frame * this.fraImgSub2Eff.framesPerRow, _p.x / 10, _p.y / 10 - j * 73, CRes.randomBelow(2) == 0 ? 0 : 2, 33, gameCanvas);
               }
            }

            return;
         case 930:
         case 931:
            if (this.timer < 20 && !this.isSkipped(1) && (this.timer <= 8 || this.timer >= 13)) {
               this.fraImgSub3Eff.drawFrame(this.timer / 2 % this.fraImgSub3Eff.frameCount, this.objFireMain.x, this.objFireMain.y + this.objFireMain.bodyOffset, this.Dir, 33, gameCanvas);
            }

            for(int i = this.VecEff.size() - 1; i >= 0; --i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0 && _p.fSmall >= 2) {
                  this.fraImgEff.drawFrame(_p.f / 2 % this.fraImgEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               } else if (_p.frame == 1 && _p.fSmall == 3) {
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               }
            }

            if (this.timer > 6 && this.timer < this.fRemove) {
               int yxy = GameCanvas.gameTick % 2 << 1;
               this.fraImgSub2Eff.drawFrame(GameCanvas.gameTick / 3 % this.fraImgSub2Eff.frameCount, this.x, this.y - 3, 0, 3, gameCanvas);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 0, -54784));
               gameCanvas.fillRect(this.x - 20 - -4, this.y - this.y1000, 32, this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 1, -31744));
               gameCanvas.fillRect(this.x - 18 - -4, this.y - this.y1000, 28, this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 2, -12032));
               gameCanvas.fillRect(this.x - 16 - -4, this.y - this.y1000, 24, this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 3, -31744));
               gameCanvas.fillRect(this.x - 14 - -4 + yxy, this.y - this.y1000, 20 - (yxy << 1), this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 4, -12032));
               gameCanvas.fillRect(this.x - 12 - -4 + yxy, this.y - this.y1000, 16 - (yxy << 1), this.y1000);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 5, -131));
               gameCanvas.fillRect(this.x - 10 - -4 + yxy, this.y - this.y1000, 12 - (yxy << 1), this.y1000);
            }

            for(int i = this.VecEff.size() - 1; i >= 0; --i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame == 0 && _p.fSmall < 2) {
                  this.fraImgEff.drawFrame(_p.f / 2 % this.fraImgEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               } else if (_p.frame == 1 && _p.fSmall != 3) {
                  this.fraImgSubEff.drawFrame(_p.f / 2 % this.fraImgSubEff.frameCount, _p.x / 1000, _p.y / 1000, 0, 33, gameCanvas);
               }
            }

            return;
         case 932:
         case 933:
            if (this.timer < 20 && !this.isSkipped(1) && (this.timer <= 8 || this.timer >= 13)) {
               this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y + this.objFireMain.bodyOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 940:
            this.drawSplash(gameCanvas);
            return;
         case 941:
            this.drawSplash(gameCanvas);
            return;
         case 942:
            this.drawRipple(gameCanvas);
            return;
         case 943:
            this.drawRipple(gameCanvas);
            return;
         case 950:
         case 951: {
            int index = this.timer / 2 % 6;
            if (index < 2) {
               this.fraImgEff.drawFrame(index, this.x, this.y, this.Dir, 33, gameCanvas);
            }

            return;
         }
         case 953:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               if (_p.frame != 0) {
                  int index;
                  if (_p.f < _p.fRe - 3) {
                     index = (_p.f + _p.fSmall) % 3;
                  } else {
                     index = this.fraImgEff.framesPerRow - (_p.fRe - _p.f);
                  }

                  this.fraImgEff.drawFrameRaw(index, _p.x / 1000, _p.y / 1000, 0, 3, gameCanvas);
               }
            }

            return;
         case 961:
            return;
         case 1998:
         case 1999:
            this.drawCore(gameCanvas);
            return;
         case 2000:
            // The frame comes from haloFrame, not timer, and is drawn 22 px above y.
            this.fraImgEff.drawFrame(this.haloFrame, this.x, this.y - 22, 0, 3, gameCanvas);
            return;
         case 10001:
            this.drawBlast(gameCanvas);
            return;
         case 10002:
            if (this.timer < 6) {
               this.fraImgEff.drawFrame(this.timer % this.fraImgEff.frameCount, this.x, this.y - this.objFireMain.bodyOffset, this.Dir, 33, gameCanvas);
            }

            if (this.timer >= 13 && this.timer <= 18) {
               this.fraImgSubEff.drawFrame(this.timer % this.fraImgSubEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.bodyOffset, this.Dir, 33, gameCanvas);
            }

            return;
         case 10003:
            this.drawNova(gameCanvas);
            return;
         case 10004:
            if (this.timer < 4) {
               this.fraImgSubEff.drawFrame(this.timer / 2 % this.fraImgSubEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.f / 2 % this.fraImgEff.frameCount, _p.x, _p.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 10006:
         case 10011:
            for(int i = 0; i < this.vecPos.size(); ++i) {
               Point_Focus z = (Point_Focus)this.vecPos.elementAt(i);
               // The same frame is drawn four times at one point, each with its own transform and
               // anchor pair, so the copies meet at posX, posY. The frame alternates every three
               // ticks from the base type.
               this.fraImgSubEff.drawFrame(z.type + z.counter / 3 % 2, z.posX, z.posY, 0, 40, gameCanvas);
               this.fraImgSubEff.drawFrame(z.type + z.counter / 3 % 2, z.posX, z.posY, 2, 36, gameCanvas);
               this.fraImgSubEff.drawFrame(z.type + z.counter / 3 % 2, z.posX, z.posY, 1, 24, gameCanvas);
               this.fraImgSubEff.drawFrame(z.type + z.counter / 3 % 2, z.posX, z.posY, 3, 0, gameCanvas);
               gameCanvas.setColor(0);
               // A 3×3 square covering posX - 1 to posX + 1 marks the centre over the four copies.
               gameCanvas.fillRect(z.posX - 1, z.posY - 1, 3, 3);
            }

            return;
         case 10007:
            for(int i = 0; i < this.vecPos.size(); ++i) {
               Point_Focus z = (Point_Focus)this.vecPos.elementAt(i);
               this.fraImgEff.drawFrame(z.counter / 2 % this.fraImgEff.frameCount, z.posX, z.posY, this.Dir, 33, gameCanvas);
               this.fraImgSubEff.drawFrame(z.counter / 2 % this.fraImgSubEff.frameCount, z.posX, z.posY, this.Dir, 3, gameCanvas);
            }

            return;
         case 10008:
            for(int i = 0; i < this.VecSubEff.size(); ++i) {
               Point _p = (Point)this.VecSubEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.frame, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 10010:
         case 10013:
            // These types animate from GameCanvas.gameTick rather than timer, so they stay in step
            // with the global tick instead of the effect's start.
            this.fraImgEff.drawFrame(GameCanvas.gameTick / this.frameDivisor % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2, this.Dir, 3, gameCanvas);
            return;
         case 10012:
            if (this.timer <= this.fRemove) {
               // Only x1000 is scaled down by 1000 here, and y1000 is used as is.
               this.fraImgEff.drawFrame(1, this.x1000 / 1000, this.y1000, this.Dir, 3, gameCanvas);
            }

            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // Each particle draws with its own frame sheet, not the effect's.
               _p.fraImgEff.drawFrame(_p.f / 2, _p.x, _p.y, this.Dir, 3, gameCanvas);
            }

            return;
         case 10015:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               // Each particle supplies only a frame and a vertical offset. The horizontal
               // position always follows the firer.
               this.fraImgEff.drawFrame(_p.frame, this.objFireMain.x, this.objFireMain.y + _p.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 10017:
            this.fraImgEff.drawFrame(GameCanvas.gameTick / this.frameDivisor % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 4, this.Dir, 3, gameCanvas);
            return;
         case 10018:
            for(int i = 0; i < this.VecEff.size(); ++i) {
               Point _p = (Point)this.VecEff.elementAt(i);
               this.fraImgEff.drawFrame(_p.frame, _p.x, _p.y, this.Dir, 33, gameCanvas);
            }

            return;
         case 10020:
         case 10021:
         case 10022:
         case 10026:
            this.fraImgEff.drawFrame(GameCanvas.gameTick / this.frameDivisor % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2, this.Dir, 3, gameCanvas);
            return;
         case 10024:
            this.fraImgEff.drawFrame(GameCanvas.gameTick / this.frameDivisor % this.fraImgEff.frameCount, this.objFireMain.x, this.objFireMain.y - this.objFireMain.hOne / 2, this.Dir, 3, gameCanvas);

            // Same four-copy pattern as types 10006 and 10011, without the centre square.
            for(int i = 0; i < this.vecPos.size(); ++i) {
               Point_Focus z = (Point_Focus)this.vecPos.elementAt(i);
               this.fraImgSubEff.drawFrame(z.type + z.counter / 3 % 2, z.posX, z.posY, 0, 40, gameCanvas);
               this.fraImgSubEff.drawFrame(z.type + z.counter / 3 % 2, z.posX, z.posY, 2, 36, gameCanvas);
               this.fraImgSubEff.drawFrame(z.type + z.counter / 3 % 2, z.posX, z.posY, 1, 24, gameCanvas);
               this.fraImgSubEff.drawFrame(z.type + z.counter / 3 % 2, z.posX, z.posY, 3, 0, gameCanvas);
            }

            return;
         case 10025:
            this.fraImgEff.drawFrame(this.timer / 2 % this.fraImgEff.frameCount, this.x, this.y, this.Dir, 3, gameCanvas);
            return;
         case 10028:
            if (this.timer > 16) {
               int yxy = GameCanvas.gameTick % 2 << 1;
               if (this.y1000 == 0) {
                  this.fraImgSub3Eff.drawFrameNew(GameCanvas.gameTick / 3 % this.fraImgSub3Eff.frameCount, this.x, this.y + 7, 0, 3, gameCanvas);
               }

               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 0, -15263716));
               // Same six-layer beam as type 169, with its own colour values and no particles.
               gameCanvas.fillRect(this.x - 20 - -4, this.y - 350 - this.y1000, 32, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 1, -14868960));
               gameCanvas.fillRect(this.x - 18 - -4, this.y - 350 - this.y1000, 28, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 2, -9736336));
               gameCanvas.fillRect(this.x - 16 - -4, this.y - 350 - this.y1000, 24, 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 3, -14276565));
               gameCanvas.fillRect(this.x - 14 - -4 + yxy, this.y - 350 - this.y1000, 20 - (yxy << 1), 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 4, -7236459));
               gameCanvas.fillRect(this.x - 12 - -4 + yxy, this.y - 350 - this.y1000, 16 - (yxy << 1), 360);
               gameCanvas.setColor(MauEff.lay(this.typeEffSkill, 5, -262402));
               gameCanvas.fillRect(this.x - 10 - -4 + yxy, this.y - 350 - this.y1000, 12 - (yxy << 1), 360);
            }

            return;
         case 10030:
            return;
         default:
            return;
         }
      } catch (Exception e) {
         // The exception is swallowed without logging or rethrowing, so a failing effect draws
         // partially or not at all instead of stopping the caller's draw loop.
         return;
      }
   }
}
