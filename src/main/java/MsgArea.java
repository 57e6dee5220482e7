/**
 * Shows a grid of numbered cells, one per byte of cells, and sends the chosen cell index to
 * GlobalService. In mode 0 this is an area selection, and in mode 1 it is a page request for the
 * current tab. setData must run first: it sizes and centres the dialog from the cell count and
 * creates the select and close commands that commandPointer handles as indices 0 and 1. Keys,
 * drags and taps all move idSelect. A cell's column is i % perRow and its row is i / perRow; paint
 * and hit-testing both use these, with rows shifted by scrollList.cmx.
 */
public final class MsgArea extends MsgDialog {
   /**
    * Cell values 1, 2 and 3 each pick a different text colour index in paint, and any other value
    * uses colour index 1.
    */
   private byte[] cells;
   private int perRow = 0;
   private int rowHeight;
   private int cellSize;
   private int titleWidth;
   private iCommand   selectCmd;
   private byte mode = 0;
   /**
    * This counts the frames left before a drag highlight clears on touch; a drag over a cell sets
    * it to 10.
    */
   private int hoverTimer = 0;

   public final void setData(byte[] cells, byte mode) {
      this.cells = cells;
      this.mode = mode;
      this.buyString = Language.khu;
      if(this.mode == 1) this.buyString = Language.page;
      this.font = mFont.tahoma_7_black;
      this.clearState();
      this.paddingY = 5;
      this.wItem = 30;
      this.rowHeight = 30;
      this.cellSize = 24;
      this.titleWidth = 120;

      // A row holds up to five cells, or fewer when there are fewer cells. setData expects at
      // least one cell, because with an empty array perRow is 0 and the row count divides by it.
      this.perRow = 5;
      if (this.perRow > this.cells.length) {
         this.perRow = this.cells.length;
      }

      // This list is built with the bounds before resizing and a scroll range of 0; it is replaced
      // below when the content is taller than 140 px.
      this.scrollList = new ListNew(this.xDia, this.yDia, this.dialogWidth, this.dialogHeight, 0, true);
      // The width is perRow * 30 with a minimum of 120, and the title band is capped at 20 px less
      // than that. Example: 3 cells give 90, which rises to 120, and the title 120 is capped to
      // 100.
      this.dialogWidth = this.perRow * this.wItem;
      if (this.dialogWidth < 120) this.dialogWidth = 120;
      if (this.titleWidth > this.dialogWidth - 20) {
         this.titleWidth = this.dialogWidth - 20;
      }

      this.currentWidth = this.dialogWidth;
      this.xDia = MotherCanvas.halfWidth - this.dialogWidth / 2;

      // This is the ceiling of length / perRow: 12 cells with perRow 5 give 11 / 5 + 1 = 3 rows,
      // which is 90 px.
      int rowTotal = (this.cells.length - 1) / this.perRow + 1;
      this.dialogHeight = rowTotal * this.rowHeight;
      selectCmd = new iCommand(Language.chon, 0, this);
      this.closeCommand = new iCommand(Language.dong, 1, this);
      // Taller content is capped at 140 px, and the excess becomes the scroll range. Example: 30
      // cells make 6 rows of 180 px, giving a scroll range of 40.
      if (this.dialogHeight > 140) {
         int actual = this.dialogHeight;
         this.dialogHeight = 140;
         this.yDia = MotherCanvas.halfHeight - this.dialogHeight / 2 - 5;
         this.scrollList = new ListNew(this.xDia, this.yDia, this.dialogWidth, this.dialogHeight, actual - this.dialogHeight, true);
      } else {
         this.yDia = MotherCanvas.halfHeight - this.dialogHeight / 2 - 5;
      }

         // Without touch, the commands go on the soft keys. With touch, the close command becomes
         // an icon placed right of the title band.
         if (!GameCanvas.isTouch) {
            this.cmdRight = this.closeCommand;
            this.cmdLeft = selectCmd;
         } else {
            if (GameCanvas.isKeyOrNonTouch())
               this.idSelect = 0;
            else
               this.idSelect = -1;
            this.closeCommand.setCommand(this.xDia + this.currentWidth / 2 + this.titleWidth / 2, this.yDia - 20 + 8,
                  MainTab.closeIcon, Language.NULL);
         }
         this.cmdAltRight = this.closeCommand;
         this.cmdAltCenter = selectCmd;
         // A pending pointer select is cleared so the tap that opened the dialog does not also
         // pick a cell.
         GameCanvas.isPointerSelect = false;
   }

   @Override
   public final void commandPointer(int index, int subIndex) {
      switch (index) {
         case 0:
            // An out-of-range idSelect, such as -1, sends nothing, but the dialog still closes.
            if (this.idSelect >= 0 && this.idSelect < this.cells.length) {
               if (this.mode == 0) { // select area
                  GlobalService.gI().selectArea((byte) this.idSelect);
               } else if (this.mode == 1) { // select tab page
                  // mainTab stays -1 unless the tab screen is current; then the active tab's
                  // tabType is sent together with the page index.
                  byte mainTab = -1;
                  if (GameCanvas.currentScreen == GameCanvas.tabScreen) {
                     MainTab tab = (MainTab) GameCanvas.tabScreen.vecTabs.elementAt(GameCanvas.tabScreen.tabIndex);
                     mainTab = tab.tabType;
                  }
                  GlobalService.gI().sendAction((byte) 1, mainTab, (short) this.idSelect, (byte) 0, (short) 1);
               }

            }
            GameCanvas.end_Dialog();
            break;
         case 1:
            GameCanvas.end_Dialog();
            break;
         default:
            break;
      }
      super.commandPointer(index, subIndex);
   }

   @Override
   public final void paint(mGraphics g) {
      GameCanvas.resetTrans(g);
      // Cells are inset 4 px. The clip's left edge, halfWidth - currentWidth / 2, equals xDia as
      // setData computes it.
      int topMargin = this.yDia + 4;
      int leftMargin = this.xDia + 4;
      AvMain.paintPaper(g, this.xDia - 5, this.yDia - 32, this.currentWidth + 10, this.dialogHeight + 44, 0);
      g.setColor(-805042);
      g.fillRoundRect(this.xDia + this.currentWidth / 2 - this.titleWidth / 2, this.yDia - 20, this.titleWidth, 16);
      AvMain.FontBorderColor(g, this.buyString, this.xDia + this.currentWidth / 2, this.yDia - 18, 2, 6, 5);
      g.setClip(MotherCanvas.halfWidth - this.currentWidth / 2, this.yDia, this.currentWidth, this.dialogHeight);
      mGraphics.saveCanvas();
      int beginX = MotherCanvas.halfWidth;
      mGraphics.resetTransAndroid();
      g.translate(0, -this.scrollList.cmx);
      for (int i = 0; i < this.cells.length; i++) {
         AvMain.drawColoredBox(g, leftMargin + i % this.perRow * this.wItem, topMargin + i / this.perRow * this.rowHeight, this.cellSize, this.cellSize,
               this.idSelect == i ? 1 : 0);
         // The text colour index for each cell is chosen from its byte value.
         int col = 1;
         if (this.cells[i] == 1) col = 3;
         else if (this.cells[i] == 2) col = 6;
         else if (this.cells[i] == 3) col = 2;
         // The label is the 1-based cell number, centred horizontally in its cell.
         AvMain.FontBorderColor(g, Language.NULL + (i + 1), leftMargin + i % this.perRow * this.wItem + this.cellSize / 2,
               topMargin + i / this.perRow * this.rowHeight + GameCanvas.lineHeight / 2, 2, col, 7);
      }

      mGraphics.resetTransAndroid();
      mGraphics.restoreCanvas();
      GameCanvas.resetTrans(g);
      this.paintCommands(g);
      if (GameCanvas.isTouch)
         closeCommand.paint(g, closeCommand.cmdX, closeCommand.cmdY);
   }

   @Override
   public final void getInfo() {
      this.scrollList.updateScroll();
      this.updateKey();
      this.updatePointer();
      // The hover countdown runs after input each frame. On touch, reaching zero clears the
      // selection.
      if (hoverTimer > 0) {
         hoverTimer--;
         if (GameCanvas.isTouch && hoverTimer == 0)
             this.idSelect = -1;
      }
   }

   @Override
   public final void updateKey() {
      boolean move = false;
      // Actions 2 and 0 move the selection by one cell, and actions 3 and 1 move it by a whole
      // row; key 5 fires the select command.
      if (GameCanvas.isActionPressed(2)) {
         this.idSelect++;
         GameCanvas.clearActionPressed(2);
         move = true;
      } else if (GameCanvas.isActionPressed(0)) {
         this.idSelect--;
         GameCanvas.clearActionPressed(0);
         move = true;
      } else if (GameCanvas.isActionPressed(3)) {
         this.idSelect += this.perRow;
         GameCanvas.clearActionPressed(3);
         move = true;
      } else if (GameCanvas.isActionPressed(1)) {
         this.idSelect -= this.perRow;
         GameCanvas.clearActionPressed(1);
         move = true;
      } else if (GameCanvas.keyDown[5]) {
         selectCmd.activate();
         GameCanvas.clearKeyHit(5);
      }
      
      if (move) {
         // The selection is clamped to the last index, and its row is scrolled toward the middle.
         // Example: idSelect 12, perRow 5, rowHeight 30 and height 140 give 2 * 30 - 70 = -10.
         this.idSelect = AvMain.clamp(this.idSelect, this.cells.length - 1, true);
         this.scrollList.setTargetScroll(this.idSelect / this.perRow * this.rowHeight - this.dialogHeight / 2);
      }
      super.updateKey();
   }

   @Override
   public final void updatePointer() {
      closeCommand.updateTouch();
      if (GameCanvas.dragging) {
         if (GameCanvas.isPoint(this.xDia, this.yDia, this.dialogWidth, this.dialogHeight)) {
            // The column is (pointerX - xDia) / wItem, and the row includes the scroll offset.
            // Example: pointerX = xDia + 65 gives col 2; pointerY = yDia + 40 with cmx 0 gives row
            // 1; idx is 2 + 5 = 7.
            int col = (GameCanvas.pointerX - this.xDia) / this.wItem;
            int row = (GameCanvas.pointerY - this.yDia + this.scrollList.cmx) / this.rowHeight;
            int idx = col + row * this.perRow;
            if (idx >= 0 && idx < this.cells.length) {
               this.idSelect = idx;
               hoverTimer = 10;
            }
         }
      }
      // Release clears both the selection and the timer on every device.
      if (GameCanvas.released) {
          hoverTimer = 0;
          this.idSelect = -1;
      }

      // A tap on an existing cell selects that cell and runs select. Any tap inside the grid
      // is consumed.
      if (GameCanvas.isPointSelect(this.xDia, this.yDia, this.dialogWidth, this.dialogHeight)) {
         int col = (GameCanvas.pointerX - this.xDia) / this.wItem;
         int row = (GameCanvas.pointerY - this.yDia + this.scrollList.cmx) / this.rowHeight;
         int idx = col + row * this.perRow;
         if (idx >= 0 && idx < this.cells.length) {
            this.idSelect = idx;
            selectCmd.activate();
         }
         GameCanvas.isPointerSelect = false;
      }
      // Scroll input is handled after the tap check, so a tap is mapped with the cmx of this
      // frame.
      this.scrollList.handleInput();
      super.updatePointer();
   }
}
