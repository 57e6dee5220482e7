/**
 * Shows one card at a time from a vector of entries, drawing the selected entry's name, figure and
 * bounty over a box whose style reflects the card's position. Left and right keys, or taps on the
 * left or right half of the screen, step selectedIndex within 0 and size - 1. Back returns to the
 * parent screen.
 */
public final class WantedScreen extends mGameCanvas {
   private MyVector items;
   private int selectedIndex;
   private iCommand cmdBack;
   private int posX;
   private int posY;
   private int width;
   private int height;

   public WantedScreen() {
      this.items = new MyVector();
   }

   public WantedScreen(MyVector items) {
      this.items = new MyVector();
      this.items = items;
      this.width = AvMain.posterWidth;
      this.height = AvMain.posterHeight;
      this.posX = MotherCanvas.halfWidth - this.width / 2;
      this.posY = MotherCanvas.halfHeight - this.height / 2;
      this.cmdBack = new iCommand(Language.dong, -1, this);
      // The Back command is placed as the right soft key.
      this.cmdBack = AvMain.placeCommand(this.cmdBack, 2);
      this.cmdRight = this.cmdBack;
   }

   @Override
   public final void commandPointer(int commandId, int param) {
      switch (commandId) {
         case -1:
            if (this.parentScreen != null) {
               // Back shows the parent over the parent's own parent, which closes this screen.
               this.parentScreen.Show(this.parentScreen.parentScreen);
            }
         default:
      }
   }

   @Override
   public final void paint(mGraphics g) {
      if (this.parentScreen != null) {
         this.parentScreen.paint(g);
      }

      GameCanvas.resetTrans(g);
      int posY = this.posY;
      int px = this.posX;
      // box style depends on whether there are cards before or after the current one
      int frame = 2;
      // Frame 3 is used for a single card, 1 on the first, 0 on the last and 2 in between; with 4
      // cards, index 2 uses frame 2.
      if (this.items.size() == 1) {
         frame = 3;
      } else if (this.selectedIndex == 0) {
         frame = 1;
      } else if (this.selectedIndex == this.items.size() - 1) {
         frame = 0;
      }

      AvMain.drawColoredBox(g, px, posY, this.width, this.height, frame);
      if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
         drawCard(g, (InfoMemList)this.items.elementAt(this.selectedIndex), this.posX, this.posY, this.width);
      }

      paintCommands(g);
   }

   /**
    * Draws at fixed offsets from the card's top-left corner, all centred on the card: name at 102,
    * figure at 80, bounty at 130; the figure and bounty need a player.
    */
   public static void drawCard(mGraphics g, InfoMemList item, int x, int y, int width) {
      if (item != null) {
         AvMain.FontBorderColor(g, item.name, x + width / 2, y + 102, 2, 0, 8);
         if (item.player != null) {
            item.player.drawBody(g, x + width / 2, y + 80, false);
            NumberDam.drawNumberSimple(g, item.player.bounty, x + width / 2 + 4, y + 130);
         }
      }

   }

   @Override
   public final void getInfo() {
      if (this.parentScreen != null) {
         this.parentScreen.getInfo();
      }

      super.getInfo();
   }

   @Override
   public final void updateKey() {
      if (GameCanvas.isActionPressed(0)) {
         // Stepping stops at either end rather than wrapping.
         if (this.selectedIndex > 0) {
            --this.selectedIndex;
         }

         GameCanvas.clearActionPressed(0);
      } else if (GameCanvas.isActionPressed(2)) {
         if (this.selectedIndex < this.items.size() - 1) {
            ++this.selectedIndex;
         }

         GameCanvas.clearActionPressed(2);
      }

      super.updateKey();
   }

   @Override
   public final void updatePointer() {
      super.updatePointer();
      // tapping the left half goes back, the right half goes forward
      if (GameCanvas.isPointerSelect && GameCanvas.isPoint(0, 0, MotherCanvas.halfWidth, MotherCanvas.h)) {
         // Clearing isPointerSelect uses up the tap, so the right-half check below cannot also
         // move the card.
         GameCanvas.isPointerSelect = false;
         if (this.selectedIndex > 0) {
            --this.selectedIndex;
         }
      }

      if (GameCanvas.isPointerSelect && GameCanvas.isPoint(MotherCanvas.halfWidth, 0, MotherCanvas.halfWidth, MotherCanvas.h)) {
         GameCanvas.isPointerSelect = false;
         if (this.selectedIndex < this.items.size() - 1) {
            ++this.selectedIndex;
         }
      }

   }
}
