/**
 * Builds and dispatches the item-action commands of one inventory tab. initCmd creates a command
 * set that depends on typeInventory, and each command carries an action number that comes back
 * through commandPointer. That switch opens menus, input and confirm dialogs, or sends
 * GlobalService requests. Multi-step actions chain through dialogs: one step opens a dialog whose
 * command carries the next action number, and the last step reads inputDialog text together with
 * itemCur. buildOptions sets itemCur from the selected row, and many branches then act on it.
 * Static fields such as quantity, selectedItems and the quick-open counters carry state between
 * steps and are shared by every tab instance.
 */
public final class TabInventory extends MainTabShop {
  /**
   * Counts offered by the multi-use menu (action 38); each count becomes the subIndex of action
   * 39, which sends that many Use_Potion requests.
   */
  private final int[] nNumUseItems = new int[]{1, 5, 20, 50, 100, 400, 900};
  /**
   * Picks the command set in initCmd, and how buildOptions and selectItemById treat the selected
   * item.
   */
  byte typeInventory;
  public iCommand cmdUseItems;
  public iCommand cmdUsePotion;
  public iCommand cmdAdd;
  public iCommand cmdUseOne;
  public iCommand cmdDropOne;
  public iCommand cmdDropAll;
  public iCommand cmdSellOne;
  public iCommand cmdSellAll;
  public iCommand cmdSortItems;
  private iCommand cmdMoreOptions;
  private iCommand cmdSetDefault;
  public iCommand cmdInfo;
  public iCommand cmdChoose;
  public iCommand cmdChooseAlt;
  public iCommand cmdSetTwo;
  private iCommand cmdSetOne;
  private iCommand cmdEnterPrice;
  public iCommand cmdPotionSell;
  public iCommand cmdCompare;
  public iCommand cmdSelectAll;
  /** Player (or stall) that type-5 sell/give commands send items and gold to (request 87). */
  public short targetId;
  public static iCommand cmdKeepStone;
  public static iCommand cmdDiscardStone;
  private static iCommand cmdConfirmStones;
  /** Commands of the server's yes/no dialog (ReadMessenge.handleDialogMessage style 0). */
  public static iCommand buttonYes;
  public static iCommand buttonNo;
  /**
   * costBase and costCap only affect the price shown in the sell confirmation for typeObject 3
   * items (action 8), with costCap as the upper bound.
   */
  public static short costBase;
  public static short costCap;
  /**
   * Per-unit price for all other item types; the confirmation shows quantity * unitPrice, while
   * the request in action 9 sends only the quantity.
   */
  public static short unitPrice;
  public iCommand cmdQuickOpen;
  /**
   * Quick-open state is written by action 37 just before QuickOpenPotionTask starts: the count
   * starts at the limit, and the limit stays -1 until a valid amount is entered.
   */
  public static int quickOpenCount = 0;
  public static int quickOpenLimit = -1;
  public static short quickOpenItemId = -1;
  /**
   * Static so the amount parsed in action 8 is still there when the confirm command (action 9)
   * fires from a later dialog.
   */
  private static short quantity = 1;
  /**
   * Filled by selectStones or selectStonesExtra and sent by applySelected; it is emptied only at
   * the start of the next selection.
   */
  private static MyVector selectedItems = new MyVector((byte) 0);
  /**
   * Reset to 0 on every updateTouch and set from the equipped item when the compare button is
   * pressed.
   */
  public static int upgradeLevel = 0;

  public TabInventory(String title, MyVector items, byte typeInventory, int tabIndex) {
    // Tab capacity is always Player.maxInventory, whatever the tab type.
    super(title, items, Player.maxInventory, tabIndex);
    this.typeInventory = typeInventory;
    this.mode = 0;
  }

  /**
   * Types 7, 6, 4 and 5 get small fixed sets, and every other type gets the full set. Types 7 and
   * 6 share labels but route to 34/35 and 32/33, which identify the item by id and by idIcon
   * respectively.
   */
  public final void initCmd() {
    if (this.typeInventory == 7) {
      this.cmdUsePotion = new iCommand(Language.use, 34, this);
      this.cmdPotionSell = new iCommand(Language.stopUse, 35, this);
      this.menuCommand = new iCommand(Language.chon, 10, this);
    } else if (this.typeInventory == 6) {
      this.cmdUsePotion = new iCommand(Language.use, 32, this);
      this.cmdPotionSell = new iCommand(Language.stopUse, 33, this);
      this.menuCommand = new iCommand(Language.chon, 10, this);
    } else if (this.typeInventory == 4) {
      this.cmdUsePotion = new iCommand(Language.use, 0, this);
      this.menuCommand = new iCommand(Language.chon, 10, this);
    } else if (this.typeInventory == 5) {
      this.cmdSetTwo = new iCommand(Language.sell, 27, this);
      this.menuCommand = new iCommand(Language.chon, 10, this);
      this.cmdEnterPrice = new iCommand(Language.setPrice, 29, this);
    } else {
      this.cmdUseItems = new iCommand("Sử dụng nhiều", 38, this);
      this.cmdUsePotion = new iCommand(Language.use, 0, this);
      this.cmdAdd = new iCommand(Language.shortcut, 1, this);
      this.cmdUseOne = new iCommand(Language.use, 7, this);
      // Both commands route to action 26, and their subIndex becomes the first argument of
      // sellOrDropItem in action 9: 0 under the sell label, 1 under the drop label.
      this.cmdDropAll = new iCommand(Language.sell, 26, 0, this);
      this.cmdDropOne = new iCommand(Language.drop, 26, 1, this);
      this.cmdSortItems = new iCommand(Language.quickSell, 17, this);
      // Action 11 removes one unit with no confirmation; action 21 asks whether to remove all
      // units or an entered amount.
      this.cmdSellOne = new iCommand(Language.discard, 11, 0, this);
      this.cmdSellAll = new iCommand(Language.discard, 21, 0, this);
      this.menuCommand = new iCommand(Language.chon, 10, this);
      this.cmdSelectAll = new iCommand(Language.putAway, 18, this);
      this.cmdMoreOptions = new iCommand(Language.autoPotion, 19, this);
      this.cmdSetDefault = new iCommand(Language.hpPotion, 28, 0, this);
      this.cmdSetOne = new iCommand(Language.mpPotion, 28, 1, this);
      this.cmdInfo = new iCommand(Language.chucnang, 23, this);
      this.cmdChoose = new iCommand(Language.chon, 24, this);
      this.cmdChooseAlt = new iCommand(Language.chon, 25, this);
      // These are static, so each tab that takes this branch replaces them, and they then target
      // the most recently initialised tab.
      cmdKeepStone = new iCommand(Language.sellGroupOne, 14, this);
      cmdDiscardStone = new iCommand(Language.sellGroupTwo, 15, this);
      cmdConfirmStones = new iCommand(Language.sell, 16, this);
      // Yes answers the server's -26 yes/no through ReadMessenge command 4; no (command 1, sub 0) only closes.
      buttonYes = new iCommand(Language.yes, 4, GameCanvas.readMessage);
      buttonNo = new iCommand(Language.no, 1, 0, GameCanvas.readMessage);
      this.cmdCompare = new iCommand(Language.compare, 31, this);
      // Action 36 ignores the subIndex 10 given here.
      this.cmdQuickOpen = new iCommand(Language.quickOpen, 36, 10, this);
    }

  }

  @Override
  public final void commandPointer(int index, int subIndex) {
    MyVector vector;
    int value;
    switch (index) {
      case 0:
        // Only typeObject 4 and 8 items are used locally; other types do nothing here.
        if (this.itemCur != null && (this.itemCur.typeObject == 4 || this.itemCur.typeObject == 8)) {
          this.itemCur.useItem();
          return;
        }

        return;
      case 1:
        vector = new MyVector();

        // Only hotkey slots 3 and 4 are offered. Touch labels show 4 and 5, QWERTY labels come
        // from Language.db, and other keypads show (value << 1) + 1, which gives 7 and 9.
        for(value = 3; value < 5; ++value) {
          Object command;
          if (GameCanvas.isTouch) {
            command = new iCommand(Language.key + " " + (value + 1), 2, value, this);
          } else if (TField.isQwerty) {
            command = new iCommand(Language.key + " " + Language.db[value], 2, value, this);
          } else {
            command = new iCommand(Language.key + " " + ((value << 1) + 1), 2, value, this);
          }

          vector.addElement(command);
        }

        GameCanvas.menu.startAt(vector, 2, Language.shortcut);
        return;
      case 2:
        // Only typeObject 4 items can be bound; the hint timer is set only when a binding happens.
        if (this.itemCur != null && this.itemCur.typeObject == 4) {
          Player.setHotkey(subIndex, (MainSkill)null, this.itemCur);
          Interface_Game.hintTimer = 100;
        }

        return;
      case 7:
        if (this.itemCur == null) {
          return;
        }

        GlobalService.gI().useItem(this.itemCur.id, this.itemCur.typeObject);
        return;
      case 8:
        if (this.itemCur == null) {
          return;
        }

        // Reset first so typeObject 3 items, and a failed parse, always fall back to a quantity of
        // 1.
        quantity = 1;
        if (this.itemCur.typeObject != 3 && this.inputDialog != null) {
          try {
            // The parsed value is narrowed to short; negatives become 1, and the result is then
            // clamped to the stack size, so typing 50 for a stack of 12 gives 12.
            quantity = (short)Integer.parseInt(this.inputDialog.tfInput.text);
            if (quantity < 0) {
              quantity = 1;
            }
          } catch (Exception e) {
            quantity = 1;
          }

          if (quantity > this.itemCur.quantity) {
            quantity = this.itemCur.quantity;
          }
        }

        if (subIndex == 0) {
          if (this.itemCur.typeObject == 3) {
            // Example: variant 1, Lv_RQ 25 and costBase 10 give (2 + 2 + 1) * 10 + 30 = 80, which
            // is then lowered to costCap if it is larger.
            value = 30 + ((this.itemCur.variant << 1) + this.itemCur.Lv_RQ / 10 + 1) * costBase;
            if (value > costCap) {
              value = costCap;
            }
          } else {
            value = quantity * unitPrice;
          }

          // The confirm command carries action 9 with the same subIndex, so that choice reaches
          // the request together with the stored quantity.
          GameCanvas.Start_Cmd_DiaLog(GameMidlet.formatText(Language.sellConfirm, new String[]{String.valueOf(quantity), this.itemCur.name, String.valueOf(value), Language.currency}), new iCommand(Language.sell, 9, 0, this), true);
          return;
        }

        GameCanvas.Start_Cmd_DiaLog(GameMidlet.formatText(Language.vutbo, new String[]{Language.NULL + quantity, this.itemCur.name}), new iCommand(Language.drop, 9, 1, this), true);
        return;
      case 9:
        if (this.itemCur == null) {
          return;
        }

        GlobalService.gI().sellOrDropItem((byte)subIndex, this.itemCur.id, this.itemCur.typeObject, quantity);
        GameCanvas.end_Dialog();
        return;
      case 10:
        MyVector menu;
        // buildOptions returns null when the selected row holds no item, and then nothing opens.
        if ((menu = this.buildOptions()) != null) {
          GameCanvas.menu.startAt(menu, 2, Language.menuTitle);
          return;
        }
        break;
      case 11:
        if (this.itemCur == null) {
          return;
        }

        GlobalService.gI().sellOrDropItem((byte)1, this.itemCur.id, this.itemCur.typeObject, 1);
        return;
      case 12:
        GameCanvas.end_Dialog();
        if (this.itemCur == null) {
          return;
        }

        // A single unit is removed at once; a larger stack first asks for an amount, which action
        // 13 handles.
        if (this.itemCur.quantity == 1) {
          GlobalService.gI().sellOrDropItem((byte)1, this.itemCur.id, this.itemCur.typeObject, 1);
        } else {
          this.inputDialog = GameCanvas.Start_Input_Dialog(Language.enterQuantity, new iCommand(Language.discard, 13, 0, this), this.itemCur.namepaint);
        }

        GameCanvas.subDialog = this.inputDialog;
        return;
      case 13:
        if (this.itemCur == null) {
          return;
        }

        try {
          value = Integer.parseInt(this.inputDialog.tfInput.text);
          if (value < 0) {
            value = 1;
          }
        } catch (Exception e) {
          value = 1;
        }

        MainItem foundItem;
        // The item is looked up again in Player.vecInventory so the amount is clamped to the
        // current stack. If the item is gone, no request is sent and the dialog stays open.
        if ((foundItem = MainItem.findItem(this.itemCur.typeObject, this.itemCur.id, Player.vecInventory)) != null) {
          if (value > foundItem.quantity) {
            value = foundItem.quantity;
          }

          GameCanvas.end_Dialog();
          GlobalService.gI().sellOrDropItem((byte)1, this.itemCur.id, this.itemCur.typeObject, value);
        }
        break;
      case 14:
        // Both selections scan this tab's own items and share cmdConfirmStones, which leads to
        // applySelected.
        selectStones(this.items);
        return;
      case 15:
        selectStonesExtra(this.items);
        return;
      case 16:
        applySelected();
        return;
      case 17:
        vector = new MyVector();
        vector.addElement(cmdKeepStone);
        vector.addElement(cmdDiscardStone);
        GameCanvas.menu.startAt(vector, 2, Language.quickSell);
        return;
      case 18:
        if (this.itemCur == null) {
          return;
        }

        GlobalService.gI().storeItem((byte)1, this.itemCur.id, this.itemCur.typeObject);
        return;
      case 19:
        vector = new MyVector();
        vector.addElement(new iCommand(Language.autoHp, 20, 1, this));
        vector.addElement(new iCommand(Language.autoMp, 20, 2, this));
        vector.addElement(new iCommand(Language.autoHpMp, 20, 3, this));
        vector.addElement(new iCommand(Language.turnOff, 20, 4, this));
        GameCanvas.Start_Normal_DiaLog(Language.autoPotionTitle, vector, false);
        return;
      case 20:
        // subIndex 4 maps to mode 0; 1 to 3 are stored as-is. The setting is saved before any
        // potion is used, and mode 3 triggers both the HP and the MP use.
        if (subIndex == 4) {
          Player.autoPotionMode = 0;
          GameCanvas.saveRms.saveSettings();
          GameCanvas.end_Dialog();
          return;
        }

        Player.autoPotionMode = (byte)subIndex;
        GameCanvas.saveRms.saveSettings();
        if (Player.autoPotionMode == 1 || Player.autoPotionMode == 3) {
          Player.useHpPotion();
        }

        if (Player.autoPotionMode == 2 || Player.autoPotionMode == 3) {
          Player.useMpPotion();
        }

        GameCanvas.end_Dialog();
        return;
      case 21:
        if (this.itemCur == null) {
          return;
        }

        // A single unit is removed directly; otherwise a dialog offers all units (action 22) or an
        // entered amount (action 12).
        if (this.itemCur.quantity == 1) {
          GlobalService.gI().sellOrDropItem((byte)1, this.itemCur.id, this.itemCur.typeObject, 1);
        } else {
          menu = new MyVector();
          menu.addElement(new iCommand(Language.all, 22, 0, this));
          menu.addElement(new iCommand(Language.enterAmount, 12, 0, this));
          GameCanvas.Start_Normal_DiaLog_New(Language.discardQuestion + this.itemCur.namepaint, menu, this.itemCur.name);
        }

        return;
      case 22:
        if (this.itemCur == null) {
          return;
        }

        // Only subIndex 0 sends the full-stack removal; any other value just closes the dialog.
        if (subIndex == 0) {
          GlobalService.gI().sellOrDropItem((byte)1, this.itemCur.id, this.itemCur.typeObject, this.itemCur.quantity);
        }

        GameCanvas.end_Dialog();
        return;
      case 23:
        vector = new MyVector();
        vector.addElement(this.cmdSetDefault);
        vector.addElement(this.cmdSetOne);
        vector.addElement(this.cmdMoreOptions);
        GameCanvas.menu.startAt(vector, 2, Language.menuTitle);
        return;
      case 24:
        vector = new MyVector();
        vector.addElement(this.cmdDropOne);
        GameCanvas.menu.startAt(vector, 2, Language.menuTitle);
        return;
      case 25:
        vector = new MyVector();
        vector.addElement(this.cmdDropAll);
        GameCanvas.menu.startAt(vector, 2, Language.menuTitle);
        return;
      case 26:
        // equipment skips the quantity input and goes straight to the confirmation
        if (this.itemCur.typeObject == 3) {
          this.commandPointer(8, subIndex);
          return;
        }

        if (subIndex == 0) {
          this.inputDialog = GameCanvas.Start_Input_Dialog(Language.enterQuantity, new iCommand(Language.sell, 8, 0, this), this.itemCur.namepaint);
        } else {
          this.inputDialog = GameCanvas.Start_Input_Dialog(Language.enterQuantity, new iCommand(Language.drop, 8, 1, this), this.itemCur.namepaint);
        }

        GameCanvas.subDialog = this.inputDialog;
        return;
      case 27:
        if (this.itemCur == null) {
          return;
        }

        // typeObject 3 items go out one at a time with request 10; other items first ask for an
        // amount, which action 30 sends with subIndex 1.
        if (this.itemCur.typeObject == 3) {
          GlobalService.gI().sendItemToTarget((byte)10, this.targetId, this.itemCur.id, this.itemCur.typeObject, (short)1);
        } else {
          this.inputDialog = GameCanvas.Start_Input_Dialog(Language.enterQuantity, new iCommand(Language.sell, 30, 1, this), this.itemCur.namepaint);
          GameCanvas.subDialog = this.inputDialog;
        }

        return;
      case 28:
        // subIndex 0 uses an HP potion and 1 an MP potion; any other value does nothing.
        if (subIndex == 0) {
          Player.useHpPotion();
        }

        if (subIndex == 1) {
          Player.useMpPotion();
          return;
        }
        break;
      case 29:
        this.inputDialog = GameCanvas.Start_Input_Dialog(Language.enterPrice, new iCommand(Language.sell, 30, 0, this), Language.currency);
        GameCanvas.subDialog = this.inputDialog;
        return;
      case 30:
        // Text that is negative or fails to parse becomes 1. subIndex 0 sends the typed number as
        // the amount with id 0 and type 4, while subIndex 1 sends the current item.
        try {
          value = Integer.parseInt(this.inputDialog.tfInput.text);
          if (value < 0) {
            value = 1;
          }
        } catch (Exception e) {
          value = 1;
        }

        if (subIndex == 0) {
          GlobalService.gI().sendItemToTarget((byte)10, this.targetId, (short)0, (byte)4, (short)value);
        } else {
          if (this.itemCur == null) {
            return;
          }

          GlobalService.gI().sendItemToTarget((byte)10, this.targetId, this.itemCur.id, this.itemCur.typeObject, (short)value);
        }

        GameCanvas.end_Dialog();
        return;
      case 31:
        // The hint appears only while itemFlag is 0; the flag is then set and also written to the
        // record store under SUB_SSITEM.
        if (GameCanvas.itemFlag == 0) {
          GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.compareHint);

          try {
            CRes.saveRMS("SUB_SSITEM", new byte[]{1});
          } catch (Exception e) {
            e.printStackTrace();
          }

          GameCanvas.itemFlag = 1;
        }

        if (this.itemCur != null) {
          // The equipped item is looked up by the selected item's instanceKey. subIndex 0 builds
          // the diff at the equipped item's upgrade level, and 1 rebuilds it at base. Each branch
          // switches commandParam and the label to the other state, so repeated presses alternate.
          MainItem equipped = (MainItem)GameScreen.player.equips.get(Language.NULL + this.itemCur.instanceKey);
          if (subIndex == 0) {
            upgradeLevel = equipped.upgradeLevel;
            this.altItems = MainItem.buildDiffInfo(this.itemCur, upgradeLevel);
            this.cmdCompare.text = "  +" + this.itemCur.upgradeLevel;
            this.cmdCompare.commandParam = 1;
          } else if (subIndex == 1) {
            upgradeLevel = 0;
            this.altItems = MainItem.buildDiffInfo(this.itemCur);
            this.cmdCompare.text = "  +" + equipped.upgradeLevel;
            this.cmdCompare.commandParam = 0;
          }
        }
        break;
      case 32:
        // Actions 32 to 35 read the row at selectedIndex, not itemCur; 32 and 33 send idIcon,
        // while 34 and 35 send id.
        MainItem itemOn = (MainItem)this.items.elementAt(this.selectedIndex);
        GlobalService.gI().setPotionState((byte)2, (byte)1, itemOn.idIcon);
        return;
      case 33:
        MainItem itemOff = (MainItem)this.items.elementAt(this.selectedIndex);
        GlobalService.gI().setPotionState((byte)2, (byte)0, itemOff.idIcon);
        return;
      case 34:
        MainItem itemEnable = (MainItem)this.items.elementAt(this.selectedIndex);
        GlobalService.gI().toggleAutoItem((byte)1, itemEnable.id);
        return;
      case 35:
        MainItem itemDisable = (MainItem)this.items.elementAt(this.selectedIndex);
        GlobalService.gI().toggleAutoItem((byte)0, itemDisable.id);
        return;
      case 36:
        this.inputDialog = GameCanvas.Start_Input_Dialog(Language.enterQuantity, new iCommand(Language.dongy, 37, 1, this), this.itemCur.namepaint);
        GameCanvas.subDialog = this.inputDialog;
        return;
      case 37:
        GameCanvas.end_Dialog();
        // Text that is not a number gives -1. A number above the stack size is clamped to it, so
        // typing 20 for a stack of 7 gives 7. A negative limit shows an error and reopens the same
        // input.
        short amount = CRes.isNumber(this.inputDialog.tfInput.text) ? (short)Integer.parseInt(this.inputDialog.tfInput.text) : -1;
        quickOpenLimit = amount;
        if (amount > this.itemCur.quantity) {
          quickOpenLimit = this.itemCur.quantity;
        }

        if (quickOpenLimit < 0) {
          GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.invalidNumber);
          this.inputDialog = GameCanvas.Start_Input_Dialog(Language.enterQuantity, new iCommand(Language.dongy, 37, 1, this), this.itemCur.namepaint);
          GameCanvas.subDialog = this.inputDialog;
          return;
        }

        // The counters are set before the thread starts so QuickOpenPotionTask sees the final
        // limit and item id.
        quickOpenCount = quickOpenLimit;
        quickOpenItemId = this.itemCur.id;
        (new Thread(new QuickOpenPotionTask())).start();
        return;
      case 38:
        MyVector useMenu = new MyVector();
        int[] counts;
        int length = (counts = this.nNumUseItems).length;

        for(int k = 0; k < length; ++k) {
          int count;
          iCommand useCommand = new iCommand("x" + (count = counts[k]), 39, count, this);
          if (GameCanvas.isTouch) {
            useCommand.levelSmall = 3;
          }

          useMenu.addElement(useCommand);
        }

        GameCanvas.Start_Normal_DiaLog("Chọn số lượng muốn sử dụng", useMenu, true);
        return;
      case 39:
        // Sends subIndex requests back to back, for example 20 for the x20 entry, with no wait
        // between them.
        for(value = 0; value < subIndex; ++value) {
          GlobalService.gI().Use_Potion(this.itemCur.id);
        }

        return;
    }

  }

  /**
   * Sends one unit of each selected item with mode 0 and then closes the dialog; the list itself
   * is left as it is.
   */
  private static void applySelected() {
    for(int i = 0; i < selectedItems.size(); ++i) {
      MainItem item = (MainItem)selectedItems.elementAt(i);
      GlobalService.gI().sellOrDropItem((byte)0, item.id, item.typeObject, (short)1);
    }

    GameCanvas.end_Dialog();
  }

  /**
   * Selects typeObject 3 items with variant 0 and instanceKey 0 to 5; if nothing matches, an
   * information dialog is shown instead of a confirmation.
   */
  private static void selectStones(MyVector vector) {
    selectedItems.list.removeAllElements();

    for(int i = 0; i < vector.size(); ++i) {
      MainItem item;
      if ((item = (MainItem)vector.elementAt(i)).typeObject == 3 && item.variant == 0 && item.instanceKey >= 0 && item.instanceKey <= 5) {
        selectedItems.addElement(item);
      }
    }

    if (selectedItems.size() > 0) {
      GameCanvas.Start_Cmd_DiaLog(Language.confirmPrefix + selectedItems.size() + " " + Language.itemUnit + " " + Language.sellGroupOne + "?", cmdConfirmStones, true);
    } else {
      GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.noGroupOne);
    }

  }

  /**
   * Same as selectStones, but variant 1 items also qualify.
   */
  private static void selectStonesExtra(MyVector vector) {
    selectedItems.list.removeAllElements();

    for(int i = 0; i < vector.size(); ++i) {
      MainItem item;
      if ((item = (MainItem)vector.elementAt(i)).typeObject == 3 && (item.variant == 0 || item.variant == 1) && item.instanceKey >= 0 && item.instanceKey <= 5) {
        selectedItems.addElement(item);
      }
    }

    if (selectedItems.size() > 0) {
      GameCanvas.Start_Cmd_DiaLog(Language.confirmPrefix + selectedItems.size() + " " + Language.itemUnit + " " + Language.sellGroupTwo + "?", cmdConfirmStones, true);
    } else {
      GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.noGroupTwo);
    }

  }

  @Override
  public final MyVector buildOptions() {
    Object menu = null;
    MainItem item = (MainItem)this.items.elementAt(this.selectedIndex);

    for(int i = 0; i < GameScreen.vecQuickOpen.size(); ++i) {
      ItemQuickOpen open = (ItemQuickOpen)GameScreen.vecQuickOpen.elementAt(i);
      if (item != null && item.id == open.idItem) {
        item.canQuickOpen = true;
      }
    }

    if (item != null) {
      this.itemCur = item;
      menu = this.itemCur.buildCommands(this.typeInventory);
      if (this.typeInventory == 0) {
        this.altItems = MainItem.buildDiffInfo(this.itemCur);
      }

      if (this.typeInventory == 5) {
        if (menu == null) {
          menu = new MyVector();
        }

        ((MyVector)menu).addElement(this.cmdEnterPrice);
      }
    }

    return (MyVector)menu;
  }

  @Override
  public final void updateTouch() {
    upgradeLevel = 0;
    if (this.itemCur != null && this.itemCur.typeObject == 3 && (this.itemCur.ownerId == GameScreen.player.idClass || this.itemCur.ownerId <= 0)) {
      MainItem equipped = (MainItem)GameScreen.player.equips.get(Language.NULL + this.itemCur.instanceKey);
      if (this.itemCur != null && equipped != null && this.itemCur.upgradeLevel != equipped.upgradeLevel) {
        this.cmdCompare = new iCommand(Language.compare, 31, 0, this);
        int offset = this.itemCur.infoHeight - this.itemCur.scrollMax;
        // Placed 10 pixels inside the info panel's right edge, with its height shifted by
        // infoHeight - scrollMax so it follows the scroll position.
        this.cmdCompare.setCommand(this.drawX + this.itemCur.wInfo - 10, this.drawY + offset - 10, AvMain.frameTorch, "  +" + equipped.upgradeLevel);
      } else if (this.cmdCompare != null) {
        this.cmdCompare.setCommand(-50, -50, AvMain.frameTorch, Language.NULL);
      }
    } else if (this.cmdCompare != null) {
      this.cmdCompare.setCommand(-50, -50, AvMain.frameTorch, Language.NULL);
    }

  }

  /**
   * Tab type 7 matches on id and other tabs on idIcon. tier is set to 1 on the match and 0 on all
   * others. With no match, selectedIndex is left unchanged. With several matches, the last one wins.
   */
  public final void selectItemById(short itemId) {
    for(int i = 0; i < this.items.size(); ++i) {
      MainItem item = (MainItem)this.items.elementAt(i);
      if (this.typeInventory == 7) {
        if (item.id == itemId) {
          this.selectedIndex = i;
          item.variant = 1;
        } else {
          item.variant = 0;
        }
      } else if (item.idIcon == itemId) {
        this.selectedIndex = i;
        item.variant = 1;
      } else {
        item.variant = 0;
      }
    }

    // Hides the info panel and rebuilds the soft commands for the newly selected row.
    this.showInfo = false;
    this.setCommands(this.buildOptions());
  }

  /**
   * True when two or fewer slots are free, so a capacity of 30 with 28 items gives true; any
   * exception gives false.
   */
  public static boolean isInventoryNearlyFull() {
    try {
      int size = Player.vecInventory.size();
      return Player.maxInventory - size <= 2;
    } catch (Exception e) {
      return false;
    }
  }
}
