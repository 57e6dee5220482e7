/**
 * Shows one entry as a poster: the player's figure, name and bounty drawn over a framed panel,
 * with a short row of commands. The constructor picks at most one action command from the list
 * type and the entry's kind or subType, always appends Back, and lays the commands out.
 * commandPointer turns each command id into a server request or a screen change. updateKey moves a
 * selection across the commands and fires the selected one on key 5, while updatePointer lets each
 * command handle touch itself. avatarY is computed once from the panel height and the player's
 * measured height, and paint uses it.
 */
public final class WantedPoster extends SubScreen {
   private int avatarY;
   private InfoMemList member;
   private iCommand cmdBack;
   private iCommand cmdReward;
   private iCommand cmdApprove;
   private iCommand cmdDecline;
   private iCommand cmdRevoke;
   private MyVector commands = new MyVector();
   private int selectedCmd;

   public WantedPoster(byte listType, InfoMemList member) {
      super(listType);
      this.member = member;
      this.width = AvMain.posterWidth;
      this.height = AvMain.posterHeight;
      this.x = MotherCanvas.halfWidth - this.width / 2;
      this.y = MotherCanvas.halfHeight - this.height / 2;
      this.selectedCmd = 0;
      this.cmdBack = new iCommand(Language.dong, -1, this);
      this.cmdReward = new iCommand(Language.labelReward, 0, this);
      this.cmdApprove = new iCommand(Language.labelApprove, 1, this);
      this.cmdDecline = new iCommand(Language.declineText, 2, this);
      this.cmdRevoke = new iCommand(Language.labelRevoke, 3, this);
      // The list is emptied before the commands are chosen so that it holds only this poster's
      // commands.
      this.commands.list.removeAllElements();
      // The branches are tried in order, so a type 5 entry of kind 0 gets Approve even when its
      // subType is 1.
      if (listType == 1) {
         this.commands.addElement(this.cmdReward);
      } else if ((listType == 5 || listType == 4) && member.kind == 0) {
         this.commands.addElement(this.cmdApprove);
      } else if (listType == 4 && member.kind == 1) {
         this.commands.addElement(this.cmdDecline);
      } else if (listType == 5 && member.subType == 1) {
         this.commands.addElement(this.cmdRevoke);
      }

      // Back always comes last, so selectedCmd 0 points at the action command when there is one.
      this.commands.addElement(this.cmdBack);
      this.layout(this.commands);
      // An hOne of 0 is treated as a look that has not been measured yet, so it is refreshed
      // before avatarY uses it.
      if (this.member.player.hOne == 0) {
         this.member.player.refreshLook();
      }
      // Centres the figure between the bands at 7/31 and 3/5 of the height, shifted by half the
      // player's height; for a height of 155 and hOne 40 this gives 35 + 29 + 20 - 7 = 77.
      this.avatarY = this.height * 7 / 31 + (this.height * 3 / 5 - this.height * 7 / 31) / 2 + this.member.player.hOne / 2 - 7;
      // Players taller than 52 are raised 3 more pixels.
      if (this.member.player.hOne > 52) {
         this.avatarY -= 3;
      }

   }

   @Override
   public final void commandPointer(int commandId, int param) {
      switch (commandId) {
         case -1:
            // Back reopens the shared WantedList instance over the game screen.
            WantedList.instance.Show(GameCanvas.gameScr);
            return;
         case 0:
            // Reward requests list type 2 for this entry and returns to the game screen; approve
            // and decline below send this poster's type with codes 1 and 2.
            GlobalService.gI().requestList((byte)2, (short)this.member.memberId);
            GameCanvas.gameScr.Show();
            return;
         case 1:
            GlobalService.gI().sendAction(this.type, (short)this.member.memberId, (byte)1);
            GameCanvas.gameScr.Show();
            return;
         case 2:
            GlobalService.gI().sendAction(this.type, (short)this.member.memberId, (byte)2);
            GameCanvas.gameScr.Show();
            return;
         case 3:
            // Revoke sends action 5 with code 3 and leaves the poster open.
            GlobalService.gI().sendAction((byte)5, (short)this.member.memberId, (byte)3);
         default:
      }
   }

   @Override
   public final void paint(mGraphics g) {
      if (this.parentScreen != null) {
         this.parentScreen.paint(g);
      }

      GameCanvas.resetTrans(g);
      int py = this.y;
      int px = this.x;
      if (GameCanvas.isTouch) {
         // Touch screens use a single prebuilt panel image; the tiled frame and decorations below
         // are drawn only on non-touch screens.
         g.drawImage(AvMain.imgPanelLarge, px, py, 0);
      } else {
         int innerH = this.height;
         int innerW = this.width;
         g.translate(px, py);
         // Shrinking by 30 places the right and bottom edge pieces at width - 30 and height - 30
         // inside the translated space.
         innerW -= 30;
         innerH -= 30;
         int idx = 0;

         // background tiles
         for(int row = 30; row < innerH; row += 30) {
            for(int col = 30; col < innerW; col += 30) {
               g.drawImage(AvMain.slotImages[idx], col, row, 0);
               ++idx;
               if (idx >= AvMain.slotImages.length) {
                  idx = 0;
               }
            }
         }

         // top and bottom borders
         int hIdx = 0;
         int col = 30;
         while (col < innerW) {
            g.drawImage(AvMain.tabImages[hIdx], col, innerH, 0);
            g.drawImage(AvMain.barImages[hIdx], col, 0, 0);
            // Each border piece advances by its own image width, so pieces of different widths
            // tile without gaps.
            col += mImage.getWidth(AvMain.barImages[hIdx].image);
            ++hIdx;
            if (hIdx >= AvMain.barImages.length) {
               hIdx = 0;
            }
         }

         // left and right borders
         int vIdx = 0;
         int row = 30;
         while (row < innerH) {
            g.drawImage(AvMain.frameImages[vIdx], 0, row, 0);
            g.drawImage(AvMain.iconImages[vIdx], innerW, row, 0);
            row += mImage.getHeight(AvMain.frameImages[vIdx].image);
            ++vIdx;
            if (vIdx >= AvMain.frameImages.length) {
               vIdx = 0;
            }
         }

         // Corners are drawn last so that they cover the ends of the edge pieces.
         g.drawImage(AvMain.buttonImages[3], innerW, innerH, 0);
         g.drawImage(AvMain.buttonImages[2], 0, innerH, 0);
         g.drawImage(AvMain.buttonImages[1], innerW, 0, 0);
         g.drawImage(AvMain.buttonImages[0], 0, 0, 0);
         g.translate(-px, -py);
         g.translate(px, py);
         // After translating again, the coordinates here are relative to the panel's top-left
         // corner.
         g.drawImage(AvMain.imgPanelSmall, this.width / 2, (this.height << 2) / 31, 3);
         // Each band is filled in one colour and then overdrawn one pixel in with another, which
         // leaves an outline.
         g.setColor(-3757444);
         g.fillRect(15, this.height * 7 / 31, this.width - 30, 52);
         g.fillRect(15, 100, this.width - 32, 16);
         g.setColor(-5995930);
         g.fillRect(16, this.height * 7 / 31 + 1, this.width - 30, 50);
         g.fillRect(16, 101, this.width - 32, 14);
         g.drawImage(AvMain.symbolImages[13], this.width / 2, 94, 3);
         g.drawImage(AvMain.symbolImages[14], 23, 130, 3);
         g.drawImage(AvMain.symbolImages[16], 7, 93, 0);
         // The same side ornament is drawn mirrored on the right edge.
         g.drawRegion(AvMain.symbolImages[16], 0, 0, 6, 46, 2, this.width - 13, 93, 0);
         g.drawImage(AvMain.symbolImages[15], 102, 145, 3);
         g.drawImage(AvMain.symbolImages[17], 48, 144, 3);
         g.translate(-px, -py);
      }

      // Commands are drawn in screen coordinates, before the figure and the bounty.
      if (this.commands != null) {
         for(int i = 0; i < this.commands.size(); ++i) {
            iCommand cmd;
            (cmd = (iCommand)this.commands.elementAt(i)).paint(g, cmd.cmdX, cmd.cmdY);
         }
      }

      int tileSize = this.width;
      int top = this.y;
      int left = this.x;
      if (this.member != null && this.member.player != null) {
         g.translate(left, top);
         // The figure is centred horizontally at avatarY; tileSize is the panel width.
         this.member.player.drawBody(g, tileSize / 2, this.avatarY, false);
         AvMain.FontBorderColor(g, this.member.player.name, tileSize / 2, 103, 2, 0, 8);
         int numX = tileSize / 2 + 4;
         int bounty = this.member.player.bounty;
         FrameImage font;
         // If the number font is not loaded yet, loading starts and the bounty is skipped until a
         // later frame finds the font.
         if ((font = NumberDam.getImage(18)) == null) {
            NumberDam.loadImage(18);
         } else {
            long number = (long)bounty;
            byte length = NumberDam.countDigits(number);
            long power = 10L;
            // digits are drawn right to left, with a separator every three digits
            int offset = 0 + (length - 1 << 2) + (length - 1) / 3 * 3;

            for(int i = 0; i < length; ++i) {
               // power / 10 is the place value of digit i, so 12345 % 100 / 10 gives 4.
               int digit = (int)(number % power / (power / 10L));
               power *= 10L;
               font.drawFrameNew(digit, numX + offset, 128, 0, 3, g);
               if (i % 3 == 2 && i < length - 1) {
                  offset -= 3;
                  font.drawFrameNew(10, numX + offset, 128, 0, 3, g);
               }

               offset -= 8;
            }
         }

         g.translate(-left, -top);
      }

   }

   @Override
   public final void getInfo() {
      // The parent's info is refreshed first, since the parent is painted behind this poster.
      if (this.parentScreen != null) {
         this.parentScreen.getInfo();
      }

      super.getInfo();
   }

   @Override
   public final void updateKey() {
      if (this.commands != null) {
         int count = this.commands.size();
         // The left and right action keys step through the commands, and the clamp keeps
         // selectedCmd inside the list.
         if (GameCanvas.hasKeyInput() && count > 0) {
            int last = this.selectedCmd;
            if (GameCanvas.isActionPressed(0)) {
               --this.selectedCmd;
               GameCanvas.clearActionPressed(0);
            } else if (GameCanvas.isActionPressed(2)) {
               ++this.selectedCmd;
               GameCanvas.clearActionPressed(2);
            }

            this.selectedCmd = AvMain.clamp(this.selectedCmd, count - 1, false);
            // isSelect is rewritten only when the selection moved, and then only the selected
            // command is marked.
            if (last != this.selectedCmd && GameCanvas.hasKeyInput()) {
               for(int i = 0; i < count; ++i) {
                  iCommand cmd = (iCommand)this.commands.elementAt(i);
                  if (i == this.selectedCmd) {
                     cmd.isSelect = true;
                  } else {
                     cmd.isSelect = false;
                  }
               }
            }
         }
      }

      // Key 5 is cleared first so that neither a later update nor the superclass handles the same
      // press.
      if (GameCanvas.keyDown[5]) {
         GameCanvas.clearKeyHit(5);
         GameCanvas.clearKeyDown(5);
         if (this.commands != null && this.selectedCmd < this.commands.size()) {
            ((iCommand)this.commands.elementAt(this.selectedCmd)).activate();
         }
      }

      super.updateKey();
   }

   @Override
   public final void updatePointer() {
      super.updatePointer();
      // Each command checks its own touch area.
      if (this.commands != null) {
         for(int i = 0; i < this.commands.size(); ++i) {
            ((iCommand)this.commands.elementAt(i)).updateTouch();
         }
      }

   }
}
