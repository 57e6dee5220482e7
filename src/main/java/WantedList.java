/**
 * Shows a paged, scrollable list of player entries from vecPlayer, ten per page, either as the
 * bounty list (type 0) or the captured list (type 3); type 4 gets no title of its own and hides
 * the third action. refreshPage derives listCount and pageCount from the vector and pageIndex.
 * updateKey and rebuildList use listCount to bound the cursor and the scroll range. paint,
 * onSelect and onMenu map a visible row to a vector element as selectedIndex + pageIndex * 10.
 * commandPointer handles ids 12 to 16 and 20 for paging, requesting another list, or acting on the
 * selected entry; other ids go to the superclass.
 */
public final class WantedList extends PaintListScreen {
   private iCommand cmdNextPage;
   private iCommand cmdPrevPage;
   private iCommand cmdAction1;
   private iCommand cmdAction2;
   private iCommand cmdAction3;
   private MyVector actionCommands = new MyVector();
   private byte pageIndex;
   private int pageCount;
   private int listCount;
   public static WantedList instance;
   private int skipIndex;

   public WantedList(byte type, MyVector items) {
      super(type, items, Language.NULL, 190, 180);
      // Types other than 0 and 3 keep the title passed to the superclass.
      if (type == 0) {
         this.title = Language.titleBounty;
      } else if (type == 3) {
         this.title = Language.titleCaptured;
      }

      this.pageIndex = 0;
      this.rowHeight = 42;
      this.emptyText = Language.emptyMessage;
      // Must run before anything is painted so that pageCount and listCount are set; with
      // pageIndex 0 and 23 entries, listCount is bounded by 10 and pageCount is 3.
      this.refreshPage();
      // the command that opens the list already shown is left out of the menu
      switch (this.type) {
         case 0:
            this.skipIndex = 0;
            break;
         case 3:
            this.skipIndex = 1;
            break;
         case 4:
            this.skipIndex = 2;
      }

      this.cmdNextPage = new iCommand(Language.nextPage, 12, this);
      this.cmdPrevPage = new iCommand(Language.prevPage, 13, this);
      // Retargets the inherited info command to id 20 so that choosing it reaches the case 20
      // branch of commandPointer rather than the superclass.
      this.cmdInfo.commandId = 20;
      this.cmdAction1 = new iCommand(Language.titleBounty, 14, this);
      this.cmdAction2 = new iCommand(Language.titleCaptured, 15, this);
      this.cmdAction3 = new iCommand(Language.labelAction3, 16, this);
      // Insertion order fixes the indices that skipIndex refers to: 0 is the bounty list, 1 the
      // captured list and 2 the third action.
      this.actionCommands.addElement(this.cmdAction1);
      this.actionCommands.addElement(this.cmdAction2);
      this.actionCommands.addElement(this.cmdAction3);
      if (GameCanvas.isTouch) {
         // On touch screens the close button sits at x + width - 14, 10 pixels above the panel,
         // and becomes the touchCommand that paint draws last.
         this.cmdClose.setCommand(this.x + 20 + this.width - 34, this.y - 10, MainTab.closeIcon, Language.NULL);
         this.touchCommand = this.cmdClose;
      }

      this.layout(this.commands);
      // paintItem reads imgPvpIcon[3] for type 0 rows, so the icons are loaded here if no earlier
      // screen has loaded them.
      if (Interface_Game.imgPvpIcon == null) {
         Interface_Game.loadPvpIcons();
      }

   }

   @Override
   public final void commandPointer(int commandId, int param) {
      boolean shouldRefresh = false;
      // oldPage lets the paging cases tell whether the clamp actually moved the page.
      byte oldPage = this.pageIndex;
      switch (commandId) {
         case 12:
            // With pageCount 3 and pageIndex 2, the increment gives 3 and the clamp bound is 2; if
            // the page stays at 2, the last-page dialog opens instead of a refresh.
            ++this.pageIndex;
            this.pageIndex = (byte)AvMain.clamp(this.pageIndex, this.pageCount - 1, false);
            if (oldPage == this.pageIndex) {
               GameCanvas.Start_Normal_DiaLog(Language.messageLastPage, new MyVector(), true);
            } else {
               shouldRefresh = true;
            }
            break;
         case 13:
            // Going back from page 0 relies on the same clamp; if pageIndex is unchanged, the
            // first-page dialog is shown.
            --this.pageIndex;
            this.pageIndex = (byte)AvMain.clamp(this.pageIndex, this.pageCount - 1, false);
            if (oldPage == this.pageIndex) {
               GameCanvas.Start_Normal_DiaLog(Language.messageFirstPage, new MyVector(), true);
            } else {
               shouldRefresh = true;
            }
            break;
         case 14:
            // Cases 14 to 16 send their request and then still reach super.commandPointer below,
            // because shouldRefresh stays false.
            GlobalService.gI().requestList((byte)0, (short)-1);
            break;
         case 15:
            GlobalService.gI().requestList((byte)3, (short)-1);
            break;
         case 16:
            GlobalService.gI().sendAction((byte)4, (short)-1, (byte)0);
            break;
         case 20:
            // selectedMember is the entry stored by the last onSelect or onMenu, and its memberId
            // is narrowed to short. Only types 0 and 3 send anything, and case 20 returns without
            // calling the superclass.
            if (this.type == 0) {
               GlobalService.gI().sendAction((byte)1, (short)this.selectedMember.memberId, (byte)0);
            } else if (this.type == 3) {
               GlobalService.gI().sendAction((byte)5, (short)this.selectedMember.memberId, (byte)0);
            }

            return;
      }

      // A successful page change puts the cursor back on the first row and recomputes listCount
      // before updateInfo runs.
      if (shouldRefresh) {
         this.selectedIndex = 0;
         this.refreshPage();
         this.updateInfo();
      } else {
         super.commandPointer(commandId, param);
      }

   }

   @Override
   public final void onSelect() {
      // An empty list opens no menu.
      if (this.vecPlayer.size() != 0) {
         // The row is turned into a vector index, so row 3 on page 1 reads element 13.
         this.selectedMember = (InfoMemList)this.vecPlayer.elementAt(this.selectedIndex + this.pageIndex * 10);
         if (this.selectedMember != null) {
            MyVector vMenu = null;
            (vMenu = new MyVector()).addElement(this.cmdInfo);
            GameCanvas.menu.startAt(vMenu, 2, this.selectedMember.player.name);
         }
      }

   }

   @Override
   public final void onMenu() {
      MyVector m = new MyVector();
      // The menu title falls back to emptyLabel when there is no entry to name.
      String info = Language.emptyLabel;
      if (this.vecPlayer.size() > 0) {
         this.selectedMember = (InfoMemList)this.vecPlayer.elementAt(this.selectedIndex + this.pageIndex * 10);
         if (this.selectedMember != null) {
            m.addElement(this.cmdInfo);
            info = this.selectedMember.player.name;
         }
      }

      m.addElement(this.cmdNextPage);
      m.addElement(this.cmdPrevPage);

      // Adds two of the three list commands, leaving out the one at skipIndex.
      for(int i = 0; i < this.actionCommands.size(); ++i) {
         if (i != this.skipIndex) {
            m.addElement(this.actionCommands.elementAt(i));
         }
      }

      GameCanvas.menu.startAt(m, 2, info);
   }

   @Override
   public final void paint(mGraphics g) {
      // The parent screen is drawn first so that this panel appears over it.
      if (this.parentScreen != null) {
         this.parentScreen.paint(g);
      }

      // None of this panel is drawn while the chat tab screen is current.
      if (GameCanvas.currentScreen != GameCanvas.chatTabScr) {
         GameCanvas.resetTrans(g);
         this.paintTitle(g);
         // Clipping to the list area below the title bar hides rows that are scrolled above or
         // below it.
         g.setClip(this.x, this.y + GameCanvas.menuBarHeight + this.itemPadding, this.width, this.listHeight - this.itemPadding);
         mGraphics.saveCanvas();
         int topOffset = GameCanvas.menuBarHeight;
         mGraphics.restoreCanvas();
         int _y = this.y + GameCanvas.menuBarHeight + 10;
         // Translating by -list.cmx scrolls the rows; the visibility test below subtracts cmx
         // again so that it works in screen coordinates.
         g.translate(0, -this.list.cmx);
         int x = this.x + 30;
         if (this.loading) {
            // While loading, the spinner advances one frame every 6 game ticks.
            MsgDialog.frameIcon.drawFrame(GameCanvas.gameTick / 6 % MsgDialog.frameIcon.frameCount, this.x + this.width / 2, _y + this.rowHeight, 0, 3, g);
         } else if (this.vecPlayer.size() == 0) {
            mFont.tahoma_7_black.drawString(g, this.emptyText, this.x + this.width / 2, this.y + (this.height - 20) / 2, 2);
         } else {
            if (this.selectedIndex >= 0) {
               this.paintSelection(g, x, _y - 2, this.width - 40);
            }

            // only rows inside the visible scroll area are drawn
            for(int i = 0; i < 10; ++i) {
               if (_y - this.list.cmx + this.rowHeight >= GameCanvas.menuBarHeight + this.y && _y - this.list.cmx - this.rowHeight <= GameCanvas.menuBarHeight + this.listHeight + this.y) {
                  this.paintItem(g, (InfoMemList)this.vecPlayer.elementAt(i + this.pageIndex * 10), x, _y, i, this.width - 60);
               }

               _y += this.rowHeight;
            }
         }

         // Transforms are reset so that the commands are drawn in screen coordinates, unaffected
         // by the scroll offset.
         mGraphics.resetTransAndroid();
         mGraphics.restoreCanvas();
         GameCanvas.resetTrans(g);
         if (this.commands != null) {
            for(int i = 0; i < this.commands.size(); ++i) {
               iCommand cmd;
               (cmd = (iCommand)this.commands.elementAt(i)).paint(g, cmd.cmdX, cmd.cmdY);
            }
         }

         if (this.touchCommand != null) {
            this.touchCommand.paint(g, this.touchCommand.cmdX, this.touchCommand.cmdY);
         }
      }

   }

   @Override
   public final void paintItem(mGraphics g, InfoMemList item, int x, int y, int index, int width) {
      if (item != null) {
         // The 39-pixel panel leaves a 3-pixel gap inside each 42-pixel row.
         AvMain.drawPanelAlt(g, x + 1, y, this.width - 61, 39);
         // Text starts 42 pixels in, past the avatar, and x is moved back by the same amount after
         // the bounty line.
         x += 42;
         mFont.tahoma_7b_black.drawString(g, item.player.name, x, y + 1, 0);
         // The second line shows the entry's name field on the bounty list and its content field
         // on the captured list.
         if (this.type == 0) {
            mFont.tahoma_7_black.drawString(g, Language.labelCount + ": " + item.name, x, y + GameCanvas.lineHeight - 2, 0);
         } else if (this.type == 3) {
            mFont.tahoma_7_black.drawString(g, Language.labelReward + ": " + item.content, x, y + GameCanvas.lineHeight - 2, 0);
         }

         AvMain.frameArrows.drawFrame(0, x - 1, y + (GameCanvas.lineHeight << 1) - 6, 0, 0, g);
         mFont.tahoma_7_black.drawString(g, AvMain.formatDigits(item.player.bounty), x + 12, y + (GameCanvas.lineHeight << 1) - 5, 0);
         x -= 42;
         // On the captured list, an entry of kind 1 gets an extra marker centred in the row.
         if (this.type == 3 && item.kind == 1) {
            g.drawImage(AvMain.imgHudLeft, x + (this.width - 60) / 2 - 7, y + 1, 0);
         }

         if (this.type == 0) {
            // The state picks one of two 7x7 cells from the fourth icon sheet: state 0 uses the
            // cell at y 14, and any other state uses the cell at y 7.
            if (item.state == 0) {
               g.drawRegion(Interface_Game.imgPvpIcon[3], 0, 14, 7, 7, 0, x + this.width - 60 - 10 - 1, y + (GameCanvas.lineHeight << 1) - 3, 0);
            } else {
               g.drawRegion(Interface_Game.imgPvpIcon[3], 0, 7, 7, 7, 0, x + this.width - 60 - 10 - 1, y + (GameCanvas.lineHeight << 1) - 3, 0);
            }
         }

         MainObject.drawAvatar(g, item.player.headId, item.player.id, item.player.auraId, x + 21, y + this.rowHeight / 2 + 35 - 4, 0);
         g.drawRegion(Interface_Game.imgLevelBadge, 0, 22, 10, 11, 0, x + 11, y + (GameCanvas.lineHeight << 1) - 3, 0);
         mFont.tahoma_7_black.drawString(g, String.valueOf(item.player.Lv), x + 24, y + (GameCanvas.lineHeight << 1) - 5, 0);
      }

   }

   @Override
   public final void paintTitle(mGraphics g) {
      AvMain.drawColoredBox(g, this.x, this.y - 20, this.width, this.height + 20, 1);
      mFont.tahoma_7b_black.drawString(g, this.title, this.x + this.width / 2, this.y + GameCanvas.menuBarHeight / 2 + 3, 2);
      // The page label is one-based, so pageIndex 0 of 3 pages reads 1/3.
      mFont.tahoma_7b_black.drawString(g, Language.page + (this.pageIndex + 1) + "/" + this.pageCount, this.x + this.width / 2, this.y + this.height - GameCanvas.menuBarHeight / 2 - 20, 2);
   }

   @Override
   public final void paintSelection(mGraphics g, int x, int y, int width) {
      g.setColor(-4840926);
      // The highlight is offset by selectedIndex rows from the y passed in and is 2 pixels shorter
      // than a row.
      g.fillRect(x, y + this.selectedIndex * this.rowHeight + 1, this.width - 60, this.rowHeight - 2);
   }

   @Override
   public final void updateKey() {
      super.updateKey();
      // Keeps the cursor on a row that exists on this page; on a last page holding 3 entries it
      // cannot go past row 2.
      this.selectedIndex = AvMain.clamp(this.selectedIndex, this.listCount - 1, false);
   }

   @Override
   public final void updatePointer() {
      super.updatePointer();
   }

   @Override
   public final void rebuildList() {
      // The scroll range is the height of this page's rows minus the visible height, plus padding
      // on both sides; 10 rows of 42 give 420 before the subtraction.
      int scrollMax = this.listCount * this.rowHeight - this.listHeight + (this.itemPadding << 1);
      this.list = new ListNew(this.x, this.y + GameCanvas.menuBarHeight, this.width, this.listHeight, scrollMax, true);
      // Aims the scroll so the selected row sits near the middle; row 4 gives 210 - listHeight /
      // 2.
      this.list.setTargetScroll((this.selectedIndex + 1) * this.rowHeight - this.listHeight / 2);
   }

   // pages hold 10 entries each
   private void refreshPage() {
      // listCount starts as the number of entries from this page onward, so 23 entries on page 2
      // leave 3.
      this.listCount = this.vecPlayer.size() - this.pageIndex * 10;
      this.listCount = AvMain.clamp(this.listCount, this.listCount >= 10 ? 10 : this.listCount, false);
      // Ceiling division: 23 entries give 2 full pages plus one partial page, so 3.
      this.pageCount = this.vecPlayer.size() / 10 + (this.vecPlayer.size() % 10 != 0 ? 1 : 0);
      // An empty vector still counts as one page, so the title reads 1/1 and paging stays on page
      // 0.
      if (this.pageCount == 0) {
         this.pageCount = 1;
      }

   }

   @Override
   public final void layout(int type, MyVector vecPlayer) {
      this.x = this.x;
      super.layout(type, vecPlayer);
      this.x = this.x;
   }
}
