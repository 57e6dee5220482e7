/**
 * Shows a scrollable grid of item cells, `columns` per row, inside a tab panel, and turns key and
 * pointer input into a selected index that drives soft-key or on-screen commands. The constructor
 * and setNumItems size a ListNew scroller from the cell count. paint shifts by the list's cmx
 * offset so that only rows in view are drawn, then adds grid lines, filler cells, the scroll bar,
 * the detail popup and touch buttons. getInfo runs each tick: it advances scrolling, hides the
 * popup while the list moves, drops an expired current item and consumes the static pendingSelect
 * flag. buildOptions, createMenuCommand, the overlay methods, onTick and updateTouch do nothing
 * here and are left for overriding; setCommands maps their options onto the left/right commands or
 * onto one menu command.
 */
public class MainTabShop extends MainTab {
   /**
    * Item to re-select once pendingSelect is set; getInfo matches it by typeObject and id, not by
    * reference.
    */
   public static MainItem pendingItem;
   /**
    * One-shot flag: the next getInfo call clears it whether or not a matching item is found.
    */
   public static boolean pendingSelect = false;
   /**
    * Cell i shows element i, at column i % columns and row i / columns; the constructor replaces
    * this empty vector with the one passed in.
    */
   public MyVector items = new MyVector((byte)0);
   /**
    * Passed to drawItem together with itemCur when the detail popup is painted.
    */
   public MyVector altItems = new MyVector((byte)0);
   /**
    * Buttons painted and updated on touch devices; for two or fewer options setCommands replaces
    * this vector with the options vector itself.
    */
   private MyVector commands;
   /**
    * Activated when the already selected cell is tapped again, and used as the only left command
    * when there are more than two options.
    */
   public iCommand menuCommand;
   /**
    * Painted and given touch updates only while the detail popup is showing.
    */
   public iCommand extraCommand;
   public InputDialog inputDialog;
   public MainItem itemCur;
   /**
    * When this is 101 on a touch device, onOpen preselects the first cell as on key devices.
    */
   public byte lastKey;
   public Scroll scroll;
   public ListNew list;

   /**
    * Counts down by one per getInfo call and stops at zero.
    */
   public int cooldown;
   /** Number of cells shown (inventory capacity); empty cells fill the last row. */
   public int itemCount;
   /** Display mode of the grid; 0 draws skill cooldowns over skill items. */
   public int mode;
   public static int lastCount;

   /**
    * Cells per row; every conversion between index, column and row uses it, so changing it reflows
    * every shop grid.
    */
   public static int columns = 5;
   /** Visible grid rows (set by GameCanvas.initResources, at most 6). */
   public static int numRow;
   public static boolean needsReload = false;
   /**
    * Set in the constructor, so it refers to the most recently built shop.
    */
   public static MainTabShop instance;
   /** Kind of shop shown (server shop type: 101 notice, 103 hair, 112 body, 118 ...). */
   public byte shopType;

   public MainTabShop(String title, MyVector items, int itemCount, int offsetX) {
      this.commands = new MyVector();
      this.lastKey = 0;
      this.scroll = new Scroll();
      this.cooldown = 0;
      instance = this;
      this.label = title;
      this.items = items;
      this.width = MainTab.cellSize * columns;
      // Centres the grid in half the panel width past offsetX, then moves it 10 px right; for
      // example, panelWidth 200 and cellSize 30 give width 150 and x = offsetX + 100 − 75 + 10 =
      // offsetX + 35.
      this.x = offsetX + MainTab.panelWidth / 2 - this.width / 2 + 10;
      this.y = MainTab.panelY + 32;
      this.itemCount = itemCount;
      int contentHeight = ((itemCount - 1) / columns + 1) * MainTab.cellSize - this.height + miniItem;
      this.list = new ListNew(this.x, this.y, this.width, this.height, contentHeight, true);
      // The bar sits miniItem right of the grid and is shortened by twice miniItem, half of that
      // at the top.
      this.scroll.init(this.x + this.width + miniItem, this.y + miniItem / 2, this.height - (miniItem << 1), -7967666);
   }

   /** Sets the number of cells shown (capacity) and rebuilds the scroll range for it. */
   public final void setNumItems(int count) {
      this.itemCount = count;
      // Scroll extent is rows × cellSize − height + miniItem, with rows = (itemCount − 1) /
      // columns + 1. For 23 items at 5 per row that is 5 rows. Zero items also gives 1 row
      // because integer division truncates toward zero.
      count = ((this.itemCount - 1) / MainTabShop.columns + 1) * MainTab.cellSize - this.height + this.miniItem;
      this.list = new ListNew(this.x, this.y, this.width, this.height, count, true);
      this.scroll.init(this.x + this.width + this.miniItem, this.y + this.miniItem / 2, this.height - (this.miniItem << 1), -7967666);
   }

   @Override
   public final void onOpen() {
      this.showInfo = false;
      // Every open starts scrolled to the top.
      this.list.setTargetScroll(0);
      // Key-driven devices always start with the first cell highlighted so the arrow keys have a
      // cursor; touch devices start with nothing selected and no commands.
      if (GameCanvas.isKeyOrNonTouch()) {
         this.selectedIndex = 0;
         if (this.items.size() > 0) {
            this.setCommands(this.buildOptions());
         }
      } else {
         this.selectedIndex = -1;
         this.setCommands((MyVector)null);
         this.itemCur = null;
         if (this.lastKey == 101) {
            this.selectedIndex = 0;
            if (this.items.size() > 0) {
               this.setCommands(this.buildOptions());
            }
         }
      }

      // The re-sort runs once per flagged open; clearing the flag keeps later opens from
      // re-sorting.
      if (needsReload) {
         this.items = MainItem.sortItems(this.items);
         needsReload = false;
      }

   }

   @Override
   public final void paint(mGraphics graphics) {
      GameCanvas.resetTrans(graphics);
      AvMain.drawBoxFrame(graphics, this.x, this.y, this.width, this.height - miniItem, (byte)0, 3);
      graphics.drawRect(this.x - 1, this.y + 1, this.width + 2, this.height - 1 - miniItem);
      graphics.setClip(this.x, this.y, this.width + 1, this.height - miniItem);
      mGraphics.saveCanvas();
      mGraphics.restoreCanvas();
      graphics.translate(this.x, this.y);
      // After these two translations, cell coordinates are relative to the content, so row r's top
      // is r × cellSize whatever the scroll position.
      graphics.translate(0, -this.list.cmx);
      MainItem item = null;

      // A row is drawn when its bottom (less 2 px) is at or below cmx and its top (plus 2 px) is
      // within the visible height; with cellSize 30 and cmx 45, row 1 (top 30) passes because 58 ≥
      // 45.
      for(int index = 0; index < this.items.size(); ++index) {
         // only rows inside the visible area are drawn
         if (index / columns * MainTab.cellSize + MainTab.cellSize / 2 + MainTab.cellSize / 2 - 2 >= this.list.cmx && index / columns * MainTab.cellSize + MainTab.cellSize / 2 - MainTab.cellSize / 2 + 2 <= this.list.cmx + (this.height - 1 - miniItem)) {
            item = (MainItem)this.items.elementAt(index);
            if (item.typeObject == 3 || item.typeObject == 102 || item.typeObject == 103) {
               item.drawItem(graphics, index % columns * MainTab.cellSize + MainTab.cellSize / 2, index / columns * MainTab.cellSize + MainTab.cellSize / 2, MainTab.cellSize);
            }

            item.drawItem(graphics, index % columns * MainTab.cellSize + MainTab.cellSize / 2, index / columns * MainTab.cellSize + MainTab.cellSize / 2, MainTab.cellSize);
            // The skill cooldown is drawn only for typeObject 4 while mode is 0, inset 1 px inside
            // the cell.
            if (item.typeObject == 4 && mode == 0) {
               DelaySkill.getDelay(item.id).paint(graphics, index % columns * MainTab.cellSize + 1, index / columns * MainTab.cellSize + 1, MainTab.cellSize - 1);
            }

            // The hook receives the cell's bottom-right corner, 1 px in, so overlays can be
            // anchored there.
            this.drawItemOverlay(graphics, item, index % columns * MainTab.cellSize + MainTab.cellSize - 1, index / columns * MainTab.cellSize + MainTab.cellSize - 1);
            
            // The highlight needs both the matching index and the screen reporting this tab as
            // current; small screens get one border instead of two.
            if (this.selectedIndex == index && GameCanvas.currentScreen.setCurTypetab()) {
               graphics.setColor(-1);
               graphics.drawRect(index % columns * MainTab.cellSize + 1, index / columns * MainTab.cellSize + 1, MainTab.cellSize - 2, MainTab.cellSize - 2);
               if (!GameCanvas.smallScreen) {
                  graphics.drawRect(index % columns * MainTab.cellSize + 2, index / columns * MainTab.cellSize + 2, MainTab.cellSize - 4, MainTab.cellSize - 4);
               }
            }
         }
      }

      // Fills out the last row with empty cell images; with itemCount 23 and 5 columns, 23 % 5 =
      // 3, so cells 23 and 24 are drawn. A full last row skips this.
      if (this.itemCount % columns != 0) {
         for(int cell = this.itemCount; cell < this.itemCount + (columns - this.itemCount % columns); ++cell) {
            graphics.drawRegion(AvMain.imgCell, 0, 0, MainTab.cellSize - 1, MainTab.cellSize - 1, 0, cell % columns * MainTab.cellSize + 1, cell / columns * MainTab.cellSize + 1, 0);
         }
      }

      graphics.setColor(-2701384);

      int i;
      // Draws columns − 1 inner vertical lines, each as tall as every row together.
      for(i = 0; i < columns - 1; ++i) {
         graphics.fillRect(MainTab.cellSize + i * MainTab.cellSize, 1, 1, MainTab.cellSize * ((this.itemCount - 1) / columns + 1));
      }

      // Draws rows + 1 horizontal lines to include the top and bottom edges; 23 cells make 5 rows
      // and 6 lines.
      for(i = 0; i <= (this.itemCount - 1) / columns + 1; ++i) {
         graphics.fillRect(1, i * MainTab.cellSize, this.width - 1, 1);
      }
      // Drops the scroll translation and clip so the frame edge, scroll bar, popup and buttons are
      // placed in screen coordinates.
      mGraphics.resetTransAndroid();
      mGraphics.restoreCanvas();
      GameCanvas.resetTrans(graphics);
      graphics.setColor(-9811158);
      graphics.drawRect(this.x, this.y + 2, 0, this.height - miniItem - 4);
      this.drawOverlay(graphics, MainTab.panelX + 22, MainTab.panelY + MainTab.panelHeight - 22);
      if (GameCanvas.currentScreen.setCurTypetab()) {
         // The scroll bar appears only when the content is taller than the view.
         if (this.list.maxScroll > 0) {
            this.scroll.paint(graphics);
         }

         if (this.showInfo && this.itemCur != null) {
            drawItem(graphics, this.itemCur, this.altItems, this.drawX, this.drawY, false, (MainObject)null, TabInventory.upgradeLevel);
            if (this.extraCommand != null) {
               this.extraCommand.paint(graphics, this.extraCommand.cmdX, this.extraCommand.cmdY);
            }
         }

         if (this.commands != null && GameCanvas.isTouch) {
            for(i = 0; i < this.commands.size(); ++i) {
               iCommand command = (iCommand)this.commands.elementAt(i);
               command.paint(graphics, command.cmdX, command.cmdY);
            }
         }

         // Called last so the base tab's drawing lands on top of the grid.
         super.paint(graphics);
      }
   }

   public void drawItemOverlay(mGraphics g, MainItem it, int x, int y) {
   }

   public void drawOverlay(mGraphics g, int x, int y) {
   }

   @Override
   public final void getInfo() {
      // Saved to detect whether the list moved during this tick.
      int oldCmx = this.list.cmx;
      this.list.updateScroll();
      this.scroll.update(this.list.cmx, this.list.maxScroll);
      // updateTimer runs only while the list is at rest and not pressed; any scroll or drag hides
      // the popup instead.
      if (this.list.cmx == oldCmx && !this.list.pressed) {
         if (this.itemCur != null) {
            this.updateTimer();
         }
      } else {
         this.showInfo = false;
      }

      // An expired item is dropped and the selection re-clamped, which also rebuilds the commands.
      if (this.itemCur != null && this.itemCur.expired) {
         this.itemCur = null;
         this.resetSelection();
      }

      if (pendingSelect) {
         MainTabShop shop = this;
         pendingSelect = false;
         // Re-selection happens only when an item is already current; otherwise the flag is just
         // consumed.
         if (itemCur != null) {
            if (pendingItem != null) {
               for(int i = 0; i < shop.items.size(); ++i) {
                  MainItem item;
                  // The first item with the same typeObject and id wins.
                  if ((item = (MainItem)shop.items.elementAt(i)).typeObject == pendingItem.typeObject && item.id == pendingItem.id) {
                     shop.selectedIndex = i;
                     shop.syncItem();
                     break;
                  }
               }
            }
         }
      }

      // The hook runs every tick, before the cooldown is decremented.
      onTick();
      if (this.cooldown > 0) {
         --this.cooldown;
      }
   }
   
    public void onTick()
    {
    }

   @Override
   public final void updateKey() {
      boolean moved = false;
      if (GameCanvas.isActionPressed(0)) {
         // Moving back from the first column switches the tab type to 0 instead of moving the
         // cursor.
         if (this.selectedIndex % columns == 0) {
            mGameCanvas.setTabType((byte)0);
         } else {
            --this.selectedIndex;
         }

         GameCanvas.clearActionPressed(0);
         moved = true;
      } else if (GameCanvas.isActionPressed(2)) {
         ++this.selectedIndex;
         GameCanvas.clearActionPressed(2);
         moved = true;
      } else if (GameCanvas.isActionPressed(1)) {
         if (this.selectedIndex >= columns) {
            this.selectedIndex -= columns;
         }

         GameCanvas.clearActionPressed(1);
         moved = true;
      } else if (GameCanvas.isActionPressed(3)) {
         // Down moves only if a cell exists one row below: with 23 items, index 17 goes to 22, but
         // index 18 stays put because 23 is past the end.
         if (this.selectedIndex < this.items.size() - columns) {
            this.selectedIndex += columns;
         }

         GameCanvas.clearActionPressed(3);
         moved = true;
      }

      if (moved) {
         // Any move hides the popup, re-clamps the index, scrolls toward the row and rebuilds the
         // commands.
         this.resetSelection();
      }

      super.updateKey();
      this.fireCommandKey();
   }

   @Override
   public final void updatePointer() {
      this.list.handleInput();
      if (GameCanvas.isPointSelect(this.x, this.y, this.width, this.height)) {
         // cell under the pointer
         int index = (GameCanvas.pointerX - this.x) / MainTab.cellSize + (GameCanvas.pointerY - this.y + this.list.cmx) / MainTab.cellSize * columns;
         // For example, with cellSize 30, a pointer 70 px right of x and 40 px below y, and cmx
         // 20, column is 2 and row is 60 / 30 = 2, so index = 2 + 2 × 5 = 12.
         int size = this.items.size();
         if (index >= 0 && index < size) {
            GameCanvas.isPointerSelect = false;
            // The first tap on a cell selects it and builds its commands; a second tap on the same
            // cell activates menuCommand.
            if (index != this.selectedIndex) {
               this.showInfo = false;
               this.selectedIndex = index;
               this.setCommands(this.buildOptions());
            } else {
               new StringBuffer("menu perform id ").append(this.selectedIndex);
               this.menuCommand.activate();
            }

            // Tapping the grid makes this tab's type current if it was not already.
            if (!GameCanvas.currentScreen.setCurTypetab()) {
               mGameCanvas.setTabType((byte)1);
            }
         } else {
            // A tap inside the grid but past the last item clears the selection, the popup and the
            // commands.
            this.itemCur = null;
            this.showInfo = false;
            this.selectedIndex = -1;
            this.setCommands((MyVector)null);
         }
      }

      if (this.commands != null) {
         for(int i = 0; i < this.commands.size(); ++i) {
            ((iCommand)this.commands.elementAt(i)).updateTouch();
         }
      }

      if (this.showInfo && this.extraCommand != null) {
         this.extraCommand.updateTouch();
      }

      super.updatePointer();
   }

   public MyVector buildOptions() {
      return null;
   }

   public final void setCommands(MyVector options) {
      // Every call starts from no soft keys and no buttons; null options leaves it that way.
      this.cmdRight = null;
      this.cmdLeft = null;
      this.commands.list.removeAllElements();
      if (options != null) {
         iCommand ex;
         // The extra menu command is appended to the options, so it counts toward the
         // more-than-two threshold.
         if ((ex = this.createMenuCommand()) != null) {
            options.addElement(ex);
         }
         
         // With more than two options, only menuCommand is exposed, as button slot 0 on touch
         // devices or as the left soft key on key devices.
         if (options.size() > 2) {
            if (GameCanvas.isTouch) {
               this.menuCommand = AvMain.placeCommand(this.menuCommand, 0);
               this.commands.addElement(this.menuCommand);
               this.cmdAltLeft = this.menuCommand;
            } else {
               this.cmdLeft = this.menuCommand;
            }
         } else {
            iCommand command;
            int i;
            if (GameCanvas.isTouch) {
               // On touch devices with two or fewer options, the options vector becomes the button
               // list; the first and second entries also become the alternate left and right
               // commands.
               this.commands = options;

               for(i = 0; i < this.commands.size(); ++i) {
                  command = (iCommand)this.commands.elementAt(i);
                  command = AvMain.placeCommand(command, i);
                  if (i == 0) {
                     this.cmdAltLeft = command;
                  }

                  if (i == 1) {
                     this.cmdAltRight = command;
                  }
               }
            } else {
               // On key devices, the first option becomes the left soft key and the second the
               // right.
               for(i = 0; i < options.size(); ++i) {
                  command = (iCommand)options.elementAt(i);
                  if (i == 0) {
                     this.cmdLeft = command;
                  }

                  if (i == 1) {
                     this.cmdRight = command;
                  }
               }
            }
         }
      }

   }

    public iCommand createMenuCommand() {
        return null;
    }
    
   @Override
   public final void onTimerDone() {
      // Places the popup one panel width to the right and just below the selected row; for row 2,
      // cellSize 30 and cmx 20, y becomes this.y + 90 − 20 + 4 = this.y + 74.
      this.setPosition(this.itemCur, this.x + MainTab.panelWidth, this.y + (this.selectedIndex / columns + 1) * MainTab.cellSize - this.list.cmx + 4);
      if (GameCanvas.isTouch) {
         this.updateTouch();
      }

   }

   public void updateTouch() {
   }

   public final void syncItem() {
      MainItem item;
      // Replaces itemCur only when one is already set and the selected item differs, hiding the
      // popup so it reopens for the new item.
      if ((item = (MainItem)this.items.elementAt(this.selectedIndex)) != null && this.itemCur != null && item != this.itemCur) {
         this.itemCur = item;
         this.showInfo = false;
      }

   }

   public final void resetSelection() {
      this.showInfo = false;
      // After clamping, the scroll target puts the selected row's bottom edge at mid-height; row 3
      // with cellSize 30 and height 180 gives 120 − 90 = 30. Commands are rebuilt only for a
      // non-negative index.
      this.selectedIndex = AvMain.clamp(this.selectedIndex, this.items.size() - 1, false);
      this.list.setTargetScroll((this.selectedIndex / columns + 1) * MainTab.cellSize - this.height / 2);
      if (this.selectedIndex >= 0) {
         this.setCommands(this.buildOptions());
      }

   }
}
