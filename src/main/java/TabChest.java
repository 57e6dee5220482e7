/**
 * Chest storage tab that turns command indices into server requests for the selected item.
 * buildOptions reads the selected storage entry into itemCur, and the cases of commandPointer then
 * act on itemCur: take one, take all, ask for an amount, confirm and send request 4, open the
 * inventory or close the chest. Cases chain through commands that carry the next index: 5 opens a
 * dialog whose command is 6, and 11 offers 12 and 5.
 */
public final class TabChest extends MainTabShop {
  public static iCommand cmdOpen;
  public static iCommand cmdSetChestItem;

  static iCommand cmdSell;
  public static iCommand cmdOpenChest;
  public static iCommand cmdUse;
  static iCommand cmdLeave;
  /** Chest commands built by ReadMessenge when the chest opens: take one (4), take all materials (7), functions (9), close (13). */
  public static iCommand cmdTake;
  public static iCommand cmdMaterial;
  public static iCommand cmdFunction;
  public static iCommand cmdClose;

  /**
   * Capacity is Player.maxStorage; cmdOpenChest carries index 8, which sends request 5.
   */
  public TabChest(String name, MyVector menu, int type) {
    super(name, menu, Player.maxStorage, type);
    tabType = 7;
    cmdOpenChest = new iCommand(Language.chestOpen, 8, this);
  }

  @Override
  public final void commandPointer(int index, int subIndex) {
    switch (index) {
      // Asks for confirmation, showing the item's quantity and name; the confirm command carries
      // index 3.
      case 2: {
        if (itemCur == null) {
          return;
        }
        GameCanvas.Start_Cmd_DiaLog(GameMidlet.formatText(Language.vutbo,
            new String[] { Language.NULL + itemCur.quantity, itemCur.name }), new iCommand(Language.confirm, 3, 1, this), true);
        return;
      }
      case 3: {
        if (itemCur == null) {
          return;
        }
        GlobalService.gI().send((byte) 4, itemCur.id, itemCur.typeObject, 1);
        return;
      }
      // Requests one unit of itemCur with request 2.
      case 4: {
        if (itemCur == null) {
          return;
        }
        GlobalService.gI().send((byte) 2, itemCur.id, itemCur.typeObject, 1);
        return;
      }
      // A single unit is sent at once; a larger stack opens a quantity dialog whose command
      // carries index 6. subDialog then takes whatever inputDialog holds.
      case 5: {
        GameCanvas.end_Dialog();
        if (itemCur == null) {
          return;
        }
        if (itemCur.quantity == 1) {
          GlobalService.gI().send((byte) 2, itemCur.id, itemCur.typeObject, 1);
        } else {
          inputDialog = GameCanvas.Start_Input_Dialog(Language.inputQuantity, new iCommand(Language.layra, 6, 0, this),
              itemCur.namepaint);
        }
        GameCanvas.subDialog = inputDialog;
        return;
      }
      // Parses the typed amount: non-numbers and negatives become 1, zero is sent as typed, and an
      // amount above the stored quantity is lowered to it, so 9 with 5 stored sends 5. If the item
      // is gone from storage, nothing is sent and the dialog stays open.
      case 6: {
        if (itemCur == null) {
          return;
        }
        int quantity = 1;
        try {
          quantity = Integer.parseInt(inputDialog.tfInput.text);
          if (quantity < 0) {
            quantity = 1;
          }
        } catch (Exception e) {
          quantity = 1;
        }
        MainItem item = MainItem.findItem(itemCur.typeObject, itemCur.id, Player.vecStorage);
        if (item == null) {
          return;
        }
        if (quantity > item.quantity) {
          quantity = item.quantity;
        }
        GameCanvas.end_Dialog();
        GlobalService.gI().send((byte) 2, itemCur.id, itemCur.typeObject, quantity);
        return;
      }
      case 7: {
        Player.openInventory();
        return;
      }
      case 8: {
        GlobalService.gI().send((byte) 5, (short) 0, (byte) 0, 0);
        return;
      }
      case 9: {
        MyVector openMenu = new MyVector();

        openMenu.addElement(cmdOpenChest);
        openMenu.addElement(cmdSell);
        openMenu.addElement(cmdLeave);

        GameCanvas.menu.startAt(openMenu, 2, Language.menuTitle);

        return;
      }
      // buildOptions returns null for an empty slot, and then no menu opens.
      case 10: {
        MyVector menuItems = buildOptions();
        if (menuItems != null) {
          GameCanvas.menu.startAt(menuItems, 2, Language.menuTitle);
        }
        return;
      }
      // A single unit is taken at once; otherwise the dialog offers take all (index 12) or choose
      // an amount (index 5).
      case 11: {
        if (itemCur == null) {
          return;
        }
        if (itemCur.quantity == 1) {
          GlobalService.gI().send((byte) 2, itemCur.id, itemCur.typeObject, 1);
          return;
        }
        MyVector openCaseMenu = new MyVector();
        openCaseMenu.addElement(new iCommand(Language.takeAll, 12, 0, this));
        openCaseMenu.addElement(new iCommand(Language.chooseAmount, 5, 0, this));
        GameCanvas.Start_Normal_DiaLog_New(Language.takeOutPrefix + itemCur.namepaint, openCaseMenu, itemCur.name);
        return;
      }
      case 12: {
        if (itemCur == null) {
          return;
        }
        // Only subIndex 0 sends the full quantity; the dialog closes either way.
        if (subIndex == 0) {
          GlobalService.gI().send((byte) 2, itemCur.id, itemCur.typeObject, itemCur.quantity);
        }
        GameCanvas.end_Dialog();
        return;
      }
      case 13: {
        Player.closeChest();
        return;
      }
    }
  }

  @Override
  public final MyVector buildOptions() {
    MainItem item = (MainItem) Player.vecStorage.elementAt(selectedIndex);
    if (item == null) {
      return null;
    }
    itemCur = item;
    return (itemCur.getCommands());
  }

  @Override
  public final iCommand createMenuCommand() {
    return cmdOpenChest;
  }

}
