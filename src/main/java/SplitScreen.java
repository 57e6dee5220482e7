/**
 * Configures and runs an inventory slot screen whose layout, title, commands and server messages
 * all depend on a numeric type. buildSlots lays out one or two slot positions, sizes the scrolling
 * inventory grid and picks the confirm command, whose command id routes to a case in
 * commandPointer. commandPointer turns menu and soft-key picks into GlobalService messages or
 * local slot and helper-item changes. When state is set to 1, updateState plays a per-type move
 * animation over several ticks, then shows message in a dialog. drawCostText, drawSlotExtras and
 * drawSlotMarker add per-type text, the helper frame and a marker on the inventory cell matching
 * slot 0.
 */
public final class SplitScreen
  extends ScreenUpgrade
{
  public static SplitScreen instance;
  
  /**
   * The second argument is -1. Java runs the field initializers below only after super returns, so
   * a value written during the superclass constructor survives only in fields without an
   * initializer, such as slotCount, showSelected and helperItem.
   */
  public SplitScreen(byte type)
  {
    super(type, -1);
  }
  
  /**
   * Read only for type 14: when the move animation ends, the inventory item with typeObject 3 and
   * this id is copied into slot 1; -1 matches nothing unless an item has that id.
   */
  public short pendingId = -1;
  /**
   * Optional extra item beside slot 0, chosen by action 0 for types 2, 19 and 15 and drawn by
   * drawSlotExtras; its id picks the server action in case 3 and is sent in case 20, and it is
   * cleared when the move animation starts.
   */
  MainItem helperItem;
  /**
   * No initializer: buildSlots runs inside the ScreenUpgrade constructor, before field
   * initializers, and sets it for type 19.
   */
  boolean showSelected;
  /** Number of slots the current type uses. */
  int slotCount;
  /** Type 4: asks for the amount to send (action 8). */
  private iCommand cmdSub;
  /** Closes the screen (action -1); offered in the menu of the close command. */
  private iCommand cmdSelectMore;
  /**
   * Created by action 9 and read by action 6; if action 6 runs first, reading tfInput throws
   * inside the try and the amount falls back to 1.
   */
  private InputDialog inputDialog;
  public int value = 0;
  /**
   * Shown as the rate text for types 8 and 13 in drawCostText.
   */
  public byte percent = 0;
  public MyVector itemList = new MyVector();
  public short itemId = -1;
  public String info = Language.NULL;
  
  @Override
  public final void buildSlots(byte type, int index)
  {
    this.upgradeType = type;
    // The free width right of the grid is split into sixths; with panelX 10, gridWidth 120,
    // panelWidth 220, gap 4, it is 220 - 12 - 120 = 88, one sixth 14, so centerX = 10 + 120 + 14 +
    // 4 = 148.
    int centerX = this.panelX + this.gridWidth + (this.panelWidth - this.gap * 3 - this.gridWidth) / 6 + 4;
    // Puts the top of a cell-high slot at the panel's vertical middle.
    int centerY = this.panelY + this.panelHeight / 2 - this.cellSize / 2;
    // Division binds tighter than the shift, so this is four of those sixths: 14 << 2 = 56 pixels
    // between the two slots in the example above.
    int slotXOffset = (this.panelWidth - this.gap * 3 - this.gridWidth) / 6 << 2;
    // Cleared on every rebuild so a helper or highlight from the previous type is not carried
    // over.
    this.helperItem = null;
    this.showSelected = false;
    // Type 21 gets one slot, moved right by one and a half cells and down by two thirds of a cell.
    if (type == 21)
    {
      this.slotPositions = new int[1][2];
      this.slotPositions[0][0] = (centerX + this.cellSize * 3 / 2);
      this.slotPositions[0][1] = (centerY + (this.cellSize << 1) / 3);
    }
    else
    {
      this.slotPositions = new int[2][2];
      this.slotPositions[0][0] = centerX;
      this.slotPositions[0][1] = centerY;
      this.slotPositions[1][0] = (centerX + slotXOffset);
      this.slotPositions[1][1] = centerY;
      // Moves slot 0 down by cellSize - 5; drawSlotExtras draws the helper frame at y - 2 *
      // cellSize + 5, which lands exactly one cell above centerY.
      if (type == 19) {
        this.slotPositions[0][1] = (centerY + this.cellSize - 5);
      }
    }
    this.columns = (this.gridWidth / this.cellSize);
    // Ceiling division: 40 inventory entries in 5 columns gives 39 / 5 + 1 = 8 rows.
    int numOfRows = (Player.maxInventory - 1) / this.columns + 1;
    // Scroll range is the full height of all rows minus the visible grid height, e.g. 8 * 24 -
    // gridHeight.
    int listMaxScroll = numOfRows * this.cellSize - this.gridHeight;
    this.gridList = new ListNew(this.gridX, this.gridY, this.gridWidth, this.gridHeight, listMaxScroll, true);
    
    // Default command ids: 0 acts on the selected item, 1 is the type 0 confirm, 10 opens the
    // close menu, -1 leaves the screen.
    this.cmdAction = new iCommand(Language.txt170, 0, this);
    this.cmdConfirm = new iCommand(Language.txt173, 1, this);
    this.cmdClose = new iCommand(Language.txt21, 10, this);
    this.cmdSelectMore = new iCommand(Language.dong, -1, this);
    
    this.title = Language.txt172;
    // Each branch swaps in a confirm command whose id picks the commandPointer case; types without
    // a branch, such as 0, keep the default confirm with id 1, and types 8 and 14 leave slotCount
    // as it was.
    if (type == 1)
    {
      this.slotCount = 2;
      this.cmdConfirm = new iCommand(Language.txt270, 2, this);
      this.title = Language.txt274;
    }
    else if (type == 21)
    {
      this.slotCount = 1;
      this.cmdConfirm = new iCommand(Language.txt270, 22, this);
      this.title = Language.txt274;
    }
    else if (type == 2)
    {
      this.slotCount = 4;
      this.cmdConfirm = new iCommand(Language.txt271, 3, this);
      this.title = Language.txt275;
    }
    else if (type == 3)
    {
      this.slotCount = 2;
      this.cmdConfirm = new iCommand(Language.txt276, 4, this);
      this.title = Language.txt277;
    }
    else if (type == 4)
    {
      this.slotCount = 1;
      
      this.cmdConfirm = new iCommand(Language.txt280, 5, this);
      // cmdSub exists only after a type 4 build; action 0 recreates it if it is still null.
      this.cmdSub = new iCommand(Language.txt196, 8, this);
      this.title = Language.txt278;
    }
    else if (type == 7)
    {
      this.slotCount = 3;
      this.cmdConfirm = new iCommand(Language.txtB, 7, this);
      this.title = Language.txtC;
    }
    else if (type == 8)
    {
      this.cmdConfirm = new iCommand(Language.txt167, 12, this);
      this.title = Language.txtAj;
    }
    else if (type == 10)
    {
      this.slotCount = 2;
      this.cmdConfirm = new iCommand(Language.txtAW, 13, this);
      this.title = Language.txtAX;
    }
    else if (type == 11)
    {
      this.slotCount = 2;
      this.cmdConfirm = new iCommand(Language.txtBa, 14, this);
      this.title = Language.txtBb;
    }
    else if (type == 12)
    {
      this.slotCount = 3;
      this.cmdConfirm = new iCommand(Language.txtBf, 15, this);
      this.title = Language.txtBg;
      // Type 12 drops the two default positions for one slot centered in the free width, so slots
      // gets a single entry.
      this.slotPositions = new int[1][2];
      this.slotPositions[0][0] = (this.panelX + this.gridWidth + (this.panelWidth - this.gap * 3 - this.gridWidth) / 2);
      this.slotPositions[0][1] = centerY;
    }
    else if (type == 13)
    {
      this.slotCount = 1;
      this.cmdConfirm = new iCommand(Language.txtBf, 18, this);
      this.title = Language.txtBl;
    }
    else if (type == 14)
    {
      this.cmdConfirm = new iCommand(Language.txtBv, 19, this);
      this.title = Language.txtBw;
    }
    else if (type == 15)
    {
      this.slotCount = 5;
      this.cmdConfirm = new iCommand(Language.txt271, 20, this);
      this.title = Language.txt275;
    }
    else if (type == 19)
    {
      this.slotCount = 5;
      // Type 19 shares confirm id 3 with type 2; case 3 tells them apart by the helper item.
      this.cmdConfirm = new iCommand(Language.txt271, 3, this);
      this.title = Language.txt275;
      this.showSelected = true;
    }
    AvMain.placeCommand(this.cmdClose, 2);
    // Types 19 and 21 get no close command, which matches getBackCommand returning null for them.
    if ((type != 19) && (type != 21)) {
      this.commands.addElement(this.cmdClose);
    }
    if (GameCanvas.isTouch)
    {
      int centerCmd = this.panelX + this.gridWidth + (this.panelWidth - this.gap * 3 - this.gridWidth) / 2;
      // On touch screens the confirm button sits three quarters of a cell right of the free area's
      // center, half a button height plus 10 pixels above the panel bottom.
      this.cmdConfirm.setCommand(centerCmd + this.cellSize * 3 / 4, this.panelY + this.panelHeight - iCommand.defaultH / 2 - 10, (FrameImage) null, this.cmdConfirm.text);
      this.commands.addElement(this.cmdConfirm);
    }
    // Sized from the positions, not slotCount: one slot for types 21 and 12, two for the rest.
    this.slots = new MainItem[this.slotPositions.length];
    if (!GameCanvas.isTouch)
    {
      AvMain.placeCommand(this.cmdConfirm, 1);
      this.cmdSelectMore.text = (Language.dong + " " + Language.txtAm);
      if ((type != 19) && (type != 21)) {
        this.cmdLeft = this.cmdClose;
      }
      this.cmdRight = this.cmdConfirm;
    }
    if (GameCanvas.isTouch)
    {
      this.cmdAltLeft = this.cmdSelectMore;
      this.cmdAltRight = this.cmdConfirm;
    }
    // Type 21 and a negative selectedIndex skip the refresh of the grid selection.
    if ((this.selectedIndex >= 0) && (type != 21)) {
      refresh();
    }
  }
  
  @Override
  public final void commandPointer(int menuId, int subId)
  {
    // menuId is the command id set by buildSlots, updateLabels or the menus built here; subId
    // carries a menu sub-choice or an amount.
    switch (menuId)
    {
    case -1: 
      // Returns to the parent's own parent, or to the game screen when opened without a parent.
      if (this.parentScreen != null) {
        this.parentScreen.Show(this.parentScreen.parentScreen);
      } else {
        GameCanvas.gameScr.Show();
      }
      return;
    case 0: 
      // Does nothing when no inventory item has been selected.
      if (this.selectedItem == null) {
        break;
      }
      if (this.upgradeType == 21)
      {
        // Type 21 only places the item locally; nothing is sent until confirm.
        this.slots[0] = this.selectedItem;
      }
      else if (this.upgradeType == 0)
      {
        GlobalService.gI().sendAction((byte)0, (byte)0, this.selectedItem.id, this.selectedItem.typeObject, (short)1);
      }
      else if (this.upgradeType == 4)
      {
        if (this.cmdSub == null) {
          this.cmdSub = new iCommand(Language.txt196, 8, this);
        }
        // Type 4 asks how much to use: cmdSub (id 8) sends the whole stack, id 9 opens a number
        // input.
        MyVector touchCommands = new MyVector();
        touchCommands.addElement(this.cmdSub);
        touchCommands.addElement(new iCommand(Language.txt201, 9, this));
        GameCanvas.Start_Normal_DiaLog(Language.txt241, touchCommands, true);
      }
      else if (this.upgradeType == 7)
      {
        GlobalService.gI().send((byte)1, this.selectedItem.id, (short)0);
      }
      else if (this.upgradeType == 8)
      {
        GlobalService.gI().sendExtra((byte)14, this.selectedItem.id, this.selectedItem.typeObject, (short)1);
      }
      else if (this.upgradeType == 13)
      {
        MyVector touchCommands = new MyVector();
        // Both entries route to case 17 and send sub-choices 28 or 29 as the action code.
        touchCommands.addElement(new iCommand(Language.txtBm, 17, 28, this));
        touchCommands.addElement(new iCommand(Language.txtBn, 17, 29, this));
        GameCanvas.menu.startAt(touchCommands, 2, Language.txtBl);
      }
      else if (this.upgradeType == 2)
      {
        // typeObject 3 items go to the server with subId as the amount; typeObject 4 items are
        // kept locally as the helper, but only ids 323 or 339, and choosing the current helper
        // again removes it.
        if (this.selectedItem.typeObject == 3)
        {
          GlobalService.gI().sendAction(this.upgradeType, (byte)1, this.selectedItem.id, this.selectedItem.typeObject, (short)subId);
        }
        else if (this.selectedItem.typeObject == 4)
        {
          if ((this.helperItem != null) && (this.selectedItem.id == this.helperItem.id)) {
            this.helperItem = null;
          } else if ((this.selectedItem.id == 323) || (this.selectedItem.id == 339)) {
            this.helperItem = this.selectedItem;
          }
        }
      }
      else if (this.upgradeType == 19)
      {
        if (this.selectedItem.typeObject == 3)
        {
          GlobalService.gI().sendAction(this.upgradeType, (byte)1, this.selectedItem.id, this.selectedItem.typeObject, (short)subId);
        }
        else if (this.selectedItem.typeObject == 4)
        {
          if ((this.helperItem != null) && (this.selectedItem.id == this.helperItem.id)) {
            this.helperItem = null;
          } else if (this.selectedItem.id == 457) {
            this.helperItem = this.selectedItem;
          }
        }
      }
      else if (this.upgradeType == 15)
      {
        if (this.selectedItem.typeObject == 3)
        {
          GlobalService.gI().sendAction(this.upgradeType, (byte)1, this.selectedItem.id, this.selectedItem.typeObject, (short)subId);
        }
        else if (this.selectedItem.typeObject == -8)
        {
          if ((this.helperItem != null) && (this.selectedItem.id == this.helperItem.id)) {
            this.helperItem = null;
          } else {
            this.helperItem = this.selectedItem;
          }
        }
      }
      else
      {
        GlobalService.gI().sendAction(this.upgradeType, (byte)1, this.selectedItem.id, this.selectedItem.typeObject, (short)subId);
        if (((this.upgradeType == 2) || (this.upgradeType == 3) || (this.upgradeType == 4) || (this.upgradeType == 15)) && 
          (this.slots[1] != null)) {
          // Clears the previous result from slot 1 when a new item is sent.
          this.slots[1] = null;
        }
      }
      break;
    case 1: 
      // Type 0 confirm: refuses with a dialog while slot 0 is empty.
      if (this.slots[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt255);
        return;
      }
      GlobalService.gI().sendAction((byte)0, (byte)1, this.slots[0].id, this.slots[0].typeObject, (short)1);
      
      break;
    // Type 1 confirm needs both slots filled but sends no item ids, only the type and action code
    // 4.
    case 2: 
      if (this.slots[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.slots[1] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt273);
        return;
      }
      GlobalService.gI().sendAction(this.upgradeType, (byte)4, (short)0, (byte)0, (short)0);
      
      break;
    case 7: 
      // Type 7 confirm sends both slot ids and silently does nothing if either slot is empty.
      if ((this.slots[0] != null) && (this.slots[1] != null)) {
        GlobalService.gI().send((byte)2, this.slots[0].id, this.slots[1].id);
      }
      break;
    // Shared by types 2 and 19: the helper picks the action code, none gives 7, 339 gives 33, 323
    // gives 34, and any other helper (457 for type 19) is sent by id through sendTarget.
    case 3: 
      if (this.slots[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.slots[1] != null) {
        this.slots[1] = null;
      }
      if (this.helperItem == null)
      {
        GlobalService.gI().sendAction(this.upgradeType, (byte)7, this.slots[0].id, this.slots[0].typeObject, (short)1);
      }
      else if (this.helperItem.id == 339)
      {
        GlobalService.gI().sendAction(this.upgradeType, (byte)33, this.slots[0].id, this.slots[0].typeObject, (short)1);
      }
      else if (this.helperItem.id == 323)
      {
        GlobalService.gI().sendAction(this.upgradeType, (byte)34, this.slots[0].id, this.slots[0].typeObject, (short)1);
      }
      else if (this.upgradeType == 19)
      {
        new StringBuffer(" potionBua id = ").append(this.helperItem.id);
        GlobalService.gI().sendTarget(this.upgradeType, this.slots[0].id, this.slots[0].typeObject, this.helperItem.id);
      }
      break;
    // Type 3 confirm: action code 6 with slot 0's item.
    case 4: 
      if (this.slots[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.slots[1] != null) {
        this.slots[1] = null;
      }
      GlobalService.gI().sendAction(this.upgradeType, (byte)6, this.slots[0].id, this.slots[0].typeObject, (short)1);
      
      break;
    // Type 4 confirm sends slot 0's quantity as the amount, with action code 5.
    case 5: 
      if (this.slots[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.slots[1] != null) {
        this.slots[1] = null;
      }
      GlobalService.gI().sendAction(this.upgradeType, (byte)5, this.slots[0].id, this.slots[0].typeObject, this.slots[0].quantity);
      
      break;
    case 9: 
      GameCanvas.end_Dialog();
      // Closes the choice dialog first, then opens the number input whose OK command is id 6.
      this.inputDialog = GameCanvas.Start_Input_Dialog(Language.txt241, new iCommand(Language.txt184, 6, 0, this), Language.txt278);
      GameCanvas.subDialog = this.inputDialog;
      
      break;
    // Input handling: "-3" and "abc" both become 1, while "0" stays 0; sendAmount then caps the
    // value at the held quantity.
    case 6: 
      int n = 0;
      try
      {
        n = Integer.parseInt(this.inputDialog.tfInput.text);
        if (n < 0) {
          n = 1;
        }
      }
      catch (Exception e)
      {
        n = 1;
      }
      sendAmount(n);
      GameCanvas.end_Dialog();
      break;
    case 8: 
      // Sends the whole stack of the selected item, then closes the dialog.
      if (this.selectedItem != null) {
        sendAmount(this.selectedItem.quantity);
      }
      GameCanvas.end_Dialog();
      break;
    case 10: 
      // Builds the close menu: cmdSelectMore leaves the screen, and every other entry routes to
      // case 11 with its own subId, skipping entries tied to the current type.
      MyVector touchCommands = new MyVector();
      touchCommands.addElement(this.cmdSelectMore);
      if (this.upgradeType != 1) {
        touchCommands.addElement(new iCommand(Language.txt274, 11, 9, this));
      }
      if (this.upgradeType != 4) {
        touchCommands.addElement(new iCommand(Language.txt278, 11, 12, this));
      }
      if (this.upgradeType != 2) {
        touchCommands.addElement(new iCommand(Language.txt275, 11, 10, this));
      }
      if (this.upgradeType != 19) {
        touchCommands.addElement(new iCommand(Language.txt275, 11, 10, this));
      }
      if (this.upgradeType != 3) {
        touchCommands.addElement(new iCommand(Language.txt277, 11, 13, this));
      }
      if (this.upgradeType != 6) {
        touchCommands.addElement(new iCommand(Language.txtAl, 11, 11, this));
      }
      if (this.upgradeType != 15) {
        touchCommands.addElement(new iCommand(Language.txt275, 11, 10, this));
      }
      
      GameCanvas.menu.startAt(touchCommands, 2, Language.txt21);
      break;
    case 11: 
      // Sends the menu entry's subId as a one-byte request.
      GlobalService.gI().sendSimple((byte)subId, (short)0, (byte)0);
      break;
    case 12: 
      // Type 8 confirm needs both slots filled but sends only slot 0's id, typeObject and
      // quantity.
      if ((this.slots[0] != null) && (this.slots[1] != null)) {
        GlobalService.gI().sendExtra((byte)17, this.slots[0].id, this.slots[0].typeObject, this.slots[0].quantity);
      }
      break;
    case 13: 
      // Type 10 confirm: both slots required, action code 20.
      if (this.slots[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.slots[1] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txtAY);
        return;
      }
      GlobalService.gI().sendAction(this.upgradeType, (byte)20, (short)0, (byte)0, (short)0);
      break;
    case 14: 
      // Type 11 confirm: slot 0 required, action code 22.
      if (this.slots[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      GlobalService.gI().sendAction(this.upgradeType, (byte)22, (short)0, (byte)0, (short)0);
      break;
    case 15: 
      // Type 12 confirm: slot 0 required, action code 24.
      if (this.slots[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      GlobalService.gI().sendAction(this.upgradeType, (byte)24, (short)0, (byte)0, (short)0);
      break;
    case 16: 
      if (this.slots[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      GlobalService.gI().sendAction(this.upgradeType, (byte)26, (short)0, (byte)0, (short)0);
      break;
    case 17: 
      // Type 13 menu choice: sends the sub-choice as the action code for the selected item, with
      // amount 0.
      if (this.selectedItem != null) {
        GlobalService.gI().sendAction(this.upgradeType, (byte)subId, this.selectedItem.id, this.selectedItem.typeObject, (short)0);
      }
      break;
    case 18: 
      // Type 13 confirm: both slots required, action code 26.
      if ((this.slots[0] == null) || (this.slots[1] == null))
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txtBt);
        return;
      }
      GlobalService.gI().sendAction(this.upgradeType, (byte)26, (short)0, (byte)0, (short)0);
      break;
    case 19: 
      if (this.slots[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txtBt);
        return;
      }
      // Type 14 confirm marks slot 1 as flagged before sending action code 31.
      if (this.slots[1] != null) {
        this.slots[1].flagged = true;
      }
      GlobalService.gI().sendAction(this.upgradeType, (byte)31, (short)0, (byte)0, (short)0);
      break;
    case 20: 
      if (this.slots[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.slots[1] != null) {
        this.slots[1] = null;
      }
      // Type 15 confirm sends the helper's id, or -1 when no helper is chosen.
      if (this.helperItem != null)
      {
        GlobalService.gI().sendTargetExtra(this.upgradeType, this.slots[0].id, this.slots[0].typeObject, this.helperItem.id);
      }
      else
      {
        GlobalService.gI().sendTargetExtra(this.upgradeType, this.slots[0].id, this.slots[0].typeObject, (short)-1);
      }
      break;
    case 22: 
      if (this.slots[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      // Type 21 confirm sends slot action 2 for slot 0 and plays effect 53 centered on that slot.
      if (this.upgradeType == 21)
      {
        GlobalService.gI().sendSlotAction((byte)2, this.slots[0].id);
        float vol = mSound.volume;
        mSound.resumeAll();
        addEffect((short)53, 0, this.slotPositions[0][0] + this.cellSize / 2, this.slotPositions[0][1] + this.cellSize / 2, this.slotPositions[0][0] + this.cellSize / 2, this.slotPositions[0][1] + this.cellSize / 2);
      }
      break;
    case 23: 
      // Reached through the id that updateLabels gives the confirm command once slot 0 is filled.
      if ((this.slots[0] != null) && (this.upgradeType == 21)) {
        GlobalService.gI().sendSlotAction((byte)3, this.slots[0].id);
      }
      break;
    }
  }
  
  /** A new result arrives: the animation restarts (the caller then sets message and state). */
  public final void reset()
  {
    this.stateTimer = 0;
    // updateState treats nextEventTick 0 as "start effect not yet played", so zeroing it makes the
    // next animation begin from the start.
    this.nextEventTick = 0;
  }
  
  /**
   * selectedItem must be non-null, because its fields are read before the null check. Nothing is sent
   * when the item is not in items. Otherwise the amount is capped at the held count, so 50
   * requested from a stack of 12 sends 12.
   */
  private void sendAmount(int amount)
  {
    // Looks the selection up again in inventory by typeObject and id, so the cap uses the quantity
    // held there.
    MainItem item = MainItem.findItem(this.selectedItem.typeObject, this.selectedItem.id, this.inventory);
    if (item != null)
    {
      if (amount > item.quantity) {
        amount = item.quantity;
      }
      if (this.selectedItem != null) {
        GlobalService.gI().sendAction(this.upgradeType, (byte)1, this.selectedItem.id, this.selectedItem.typeObject, (short)amount);
      }
    }
  }
  
  @Override
  public final void drawCostText(mGraphics g)
  {
    // Draws a rate or hint text under the grid, chosen by type; types without a branch draw
    // nothing.
    if (this.upgradeType == 4)
    {
      if (this.slots[0] != null)
      {
        // Maps the id to a step within a run of six: id 47 gives (47 - 44) % 6 = 3. Ids from 221
        // restart the count, so 223 gives 2. The label used is index i + 1, and nothing is drawn
        // past the end of rateTable2.
        int i = (this.slots[0].id - 44) % 6;
        if (this.slots[0].id >= 221) {
          i = (this.slots[0].id - 221) % 6;
        }
        if (i + 1 < rateTable2.length) {
          mFont.tahoma_7b_black.drawString(g, Language.txtD + rateTable2[(i + 1)] + "%", this.priceX, this.gridY, 0);
        }
      }
    }
    else if (this.upgradeType == 7)
    {
      // Type 7 shows an arrow only while idle; the first frame just loads the image, so it appears
      // from the next frame on.
      if (this.state == 0)
      {
        if (AvMain.imgCardBottom == null) {
          AvMain.imgCardBottom = mImage.createImage("/interface/muiten.png");
        } else {
          g.drawRegion(AvMain.imgCardBottom, 20, 0, 33, 14, 0, this.panelX + this.gridWidth + (this.panelWidth - this.gridWidth) / 2 - 2, this.slotPositions[0][1] + this.cellSize, 33);
        }
      }
    }
    else if (this.upgradeType == 8)
    {
      if (this.slots[0] != null) {
        mFont.tahoma_7b_black.drawString(g, Language.txtD + this.percent + "%", this.priceX, this.gridY, 0);
      }
    }
    else if (this.upgradeType == 8)
    {
      if (this.slots[0] != null) {
        mFont.tahoma_7b_black.drawString(g, Language.txtD + this.percent + "%", this.priceX, this.gridY, 0);
      }
    }
    else if ((this.upgradeType == 11) || (this.upgradeType == 10))
    {
      // Types 10 and 11 show "< 5" unless slot 1 holds id 226, which shows "25"; ids 221 to 226
      // also pick a label, e.g. 223 reads txtDz[2].
      if (this.slots[1] != null)
      {
        String per = "< 5";
        if (this.slots[1].id == 226) {
          per = "25";
        }
        mFont.tahoma_7b_black.drawString(g, Language.txtD + per + "%", this.priceX, this.gridY, 0);
        if ((this.slots[1].id >= 221) && (this.slots[1].id <= 226)) {
          mFont.tahoma_7b_black.drawString(g, Language.txtBh + Language.txtDz[(this.slots[1].id - 221)], this.priceX, this.gridY + GameCanvas.lineHeight, 0);
        }
      }
    }
    else if (this.upgradeType == 13)
    {
      // Type 13 shows the rate only when both slots are filled.
      if ((this.slots[0] != null) && (this.slots[1] != null)) {
        mFont.tahoma_7b_black.drawString(g, Language.txtD + this.percent + "%", this.priceX, this.gridY, 0);
      }
    }
  }
  
  @Override
  public final void drawSlotExtras(mGraphics g)
  {
    // Type 19 draws the helper frame one cell above centerY, given the slot 0 shift made in
    // buildSlots, and the helper icon inside it.
    if (this.upgradeType == 19)
    {
      AvMain.drawBoxFrame(g, this.slotPositions[0][0], this.slotPositions[0][1] - 2 * this.cellSize + 5, this.cellSize, this.cellSize, (byte)1, 3);
      if (this.helperItem != null) {
        this.helperItem.drawIconFull(g, this.slotPositions[0][0] + this.cellSize / 2, this.slotPositions[0][1] + this.cellSize / 2 - 2 * this.cellSize + 5, this.cellSize, this.helperItem.variant, (short)1);
      }
    }
    else if (this.showSelected)
    {
      // Other screens with showSelected draw the frame one cell plus 3 pixels above slot 0.
      AvMain.drawBoxFrame(g, this.slotPositions[0][0], this.slotPositions[0][1] - this.cellSize - 3, this.cellSize, this.cellSize, (byte)1, 3);
      if (this.helperItem != null) {
        this.helperItem.drawIconFull(g, this.slotPositions[0][0] + this.cellSize / 2, this.slotPositions[0][1] + this.cellSize / 2 - this.cellSize - 3, this.cellSize, this.helperItem.variant, (short)1);
      }
    }
  }
  
  @Override
  public final void drawSlotMarker(mGraphics g, int ix, int iy, MainItem item)
  {
    // Marks the inventory cell whose item matches slot 0 by both id and typeObject, half a cell
    // above the cell's given point.
    if ((this.slots[0] != null) && (this.slots[0].id == item.id) && (this.slots[0].typeObject == item.typeObject)) {
      g.drawImage(AvMain.imgPanelRight, ix, iy - this.cellSize / 2 + 2, 36);
    }
  }
  
  @Override
  public final boolean hasItemInSlots(short key, byte type)
  {
    return false;
  }
  
  @Override
  public final void Show(mGameCanvas parent)
  {
    super.Show(parent);
    // Cleared before refresh so the grid is rebuilt now rather than on a later forced pass.
    this.forceRefresh = false;
    refresh();
  }
  
  @Override
  public final MyVector selectItem()
  {
    MyVector touchCommands = null;
    // selectedIndex is expected to index inventory. When the entry is null, the previously selected item's
    // actions are used; null is returned when there is none.
    MainItem item = (MainItem)this.inventory.elementAt(this.selectedIndex);
    if (item != null)
    {
      // Resets the action command's label and state for the newly chosen item.
      this.selectedItem = item;
      this.cmdAction.text = Language.txt170;
      this.cmdAction.state = 1;
    }
    if (this.selectedItem != null) {
      touchCommands = this.selectedItem.getSplitCommands();
    }
    return touchCommands;
  }
  
  @Override
  public final void updateState()
  {
    // Type 0 animation: the timer rises every tick but events are checked only on multiples of 5.
    if (this.upgradeType == 0)
    {
      if (this.state == 1)
      {
        this.stateTimer += 1;
        if (this.stateTimer % 5 == 0) {
          // First check (tick 5) plays effect 75 from slot 0 to slot 1, flags slot 0 and schedules
          // the end; with the layout example, 56 / 5 = 11, so the end is due at tick 5 + 11 + 11 =
          // 27 and fires at tick 30, the next multiple of 5.
          if (this.nextEventTick == 0)
          {
            float vol = mSound.volume;
            mSound.resumeAll();
            vol = mSound.volume;
            mSound.resumeAll();
            addEffect((short)75, 0, this.slotPositions[0][0] + this.cellSize / 2, this.slotPositions[0][1] + this.cellSize / 2, this.slotPositions[1][0] + this.cellSize / 2, this.slotPositions[1][1] + this.cellSize / 2);
            
            this.slots[0].flagged = true;
            this.nextEventTick = (this.stateTimer + 11 + ((this.panelWidth - this.gap * 3 - this.gridWidth) / 6 << 2) / 5);
          }
          else if (this.stateTimer >= this.nextEventTick)
          {
            float vol = mSound.volume;
            mSound.resumeAll();
            addEffect((short)53, 0, this.slotPositions[1][0] + this.cellSize / 2, this.slotPositions[1][1] + this.cellSize / 2, this.slotPositions[1][0] + this.cellSize / 2, this.slotPositions[1][1] + this.cellSize / 2);
            
            // End of the type 0 animation: back to idle, slot 0 emptied, slot 1 unflagged.
            this.state = 0;
            this.stateTimer = 0;
            this.nextEventTick = 0;
            this.slots[0] = null;
            if (this.slots[1] != null) {
              this.slots[1].flagged = false;
            }
          }
        }
      }
    }
    else if ((this.upgradeType == 1) || (this.upgradeType == 10) || (this.upgradeType == 11) || (this.upgradeType == 13) || (this.upgradeType == 8) || (this.upgradeType == 21))
    {
      // These types hand their result display to updateResult.
      updateResult();
    }
    else if ((this.upgradeType == 2) || (this.upgradeType == 19) || (this.upgradeType == 3) || (this.upgradeType == 4) || (this.upgradeType == 7) || (this.upgradeType == 14) || (this.upgradeType == 15))
    {
      SplitScreen self = this;
      // state 1 plays the move animation between the slots, state 2 waits before showing the result
      if (self.state == 1)
      {
        self.stateTimer += 1;
        // Start tick of the move animation: type 7 zeroes slot 0's quantity and shifts effects by
        // a quarter cell, other types flag slot 0; a chosen helper gets its own effect starting
        // one cell plus 2 pixels above.
        if (self.nextEventTick == 0)
        {
          float vol = mSound.volume;
          mSound.resumeAll();
          vol = mSound.volume;
          mSound.resumeAll();
          int offset = 0;
          if (self.upgradeType == 7)
          {
            self.slots[0].quantity = 0;
            offset = self.cellSize / 4;
          }
          else
          {
            self.slots[0].flagged = true;
          }
          addEffect((short)75, 0, self.slotPositions[0][0] + self.cellSize / 2 + offset, self.slotPositions[0][1] + self.cellSize / 2 + offset, self.slotPositions[1][0] + self.cellSize / 2 + offset, self.slotPositions[1][1] + self.cellSize / 2 + offset);
          if (self.helperItem != null)
          {
            addEffect((short)75, 0, self.slotPositions[0][0] + self.cellSize / 2 + offset, self.slotPositions[0][1] + self.cellSize / 2 + offset - self.cellSize - 2, self.slotPositions[1][0] + self.cellSize / 2 + offset, self.slotPositions[1][1] + self.cellSize / 2 + offset);
            
            self.helperItem = null;
          }
          // Here the check runs every tick; with offset 0, panelWidth 220 and gridWidth 120, (100
          // / 6) << 2 = 64, 64 / 5 = 12, so the end falls on tick 1 + 11 + 12 = 24.
          self.nextEventTick = (self.stateTimer + 11 + ((self.panelWidth - offset * 3 - self.gridWidth) / 6 << 2) / 5);
        }
        else if (self.stateTimer >= self.nextEventTick)
        {
          float vol = mSound.volume;
          mSound.resumeAll();
          int offset = 0;
          if (self.upgradeType == 7) {
            offset = self.cellSize / 4;
          }
          addEffect((short)53, 0, self.slotPositions[1][0] + self.cellSize / 2 + offset, self.slotPositions[1][1] + self.cellSize / 2 + offset, self.slotPositions[1][0] + self.cellSize / 2 + offset, self.slotPositions[1][1] + self.cellSize / 2 + offset);
          
          // State 2 then waits before showing the result dialog.
          self.state = 2;
          self.stateTimer = 0;
          self.nextEventTick = 0;
          if (self.slots[0] != null) {
            // Type 7 fills slot 1's quantity from ReadMessenge.maxAmount; other types move slot
            // 0's item into slot 1, except type 4, which keeps slot 1 as it was.
            if (self.upgradeType == 7)
            {
              self.slots[1].quantity = ReadMessenge.maxAmount;
            }
            else
            {
              if (self.upgradeType != 4) {
                self.slots[1] = self.slots[0];
              }
              if (self.slots[1] != null) {
                self.slots[1].flagged = false;
              }
              self.slots[0] = null;
              self.helperItem = null;
            }
          }
          if (self.upgradeType == 14)
          {
            // show a copy of the inventory item matching the pending id in the result slot
            for (int i = 0; i < self.inventory.size(); i++)
            {
              MainItem item = (MainItem)self.inventory.elementAt(i);
              if ((item.typeObject == 3) && (item.id == self.pendingId))
              {
                MainItem savedItem = new MainItem((byte)3, item.id, item.idIcon, (short)0, item.variant, item.upgradeLevel);
                self.slots[1] = savedItem;
              }
            }
          }
        }
      }
      else if (self.state == 2)
      {
        self.stateTimer += 1;
        // Twenty ticks after the end effect, returns to idle and shows message in a dialog.
        if (self.stateTimer >= 20)
        {
          self.state = 0;
          self.stateTimer = 0;
          self.nextEventTick = 0;
          GameCanvas.Start_Normal_Only_CmdClose_DiaLog(self.message);
        }
      }
    }
    else if (this.upgradeType == 12)
    {
      // Type 12 plays effects 76 and 53 on its single slot at tick 2 and shows message at tick 30,
      // without touching the slots.
      if (this.state == 1)
      {
        this.stateTimer += 1;
        if (this.stateTimer == 2)
        {
          float vol = mSound.volume;
          mSound.resumeAll();
          addEffect((short)76, 0, this.slotPositions[0][0] + this.cellSize / 2, this.slotPositions[0][1] + this.cellSize / 2, this.slotPositions[0][0] + this.cellSize / 2, this.slotPositions[0][1] + this.cellSize / 2);
          
          addEffect((short)53, 0, this.slotPositions[0][0] + this.cellSize / 2, this.slotPositions[0][1] + this.cellSize / 2, this.slotPositions[0][0] + this.cellSize / 2, this.slotPositions[0][1] + this.cellSize / 2);
        }
        if (this.stateTimer >= 30)
        {
          this.state = 0;
          this.stateTimer = 0;
          GameCanvas.Start_Normal_Only_CmdClose_DiaLog(this.message);
        }
      }
    }
  }
  
  @Override
  public final iCommand getBackCommand()
  {
    // Types 19 and 21 have no back command; every other type returns cmdClose.
    if ((this.upgradeType == 19) || (this.upgradeType == 21)) {
      return null;
    }
    return this.cmdClose;
  }
  
  /**
   * Keeps the confirm command in step with slot 0: while it is empty the label is txt270 and the
   * id routes to case 22, once filled the label is txt276 and the id routes to case 23.
   */
  public final void updateLabels()
  {
    if (this.slots[0] == null)
    {
      this.cmdConfirm.text = Language.txt270;
      this.cmdConfirm.commandId = 22;
    }
    else
    {
      this.cmdConfirm.text = Language.txt276;
      this.cmdConfirm.commandId = 23;
    }
  }
}
