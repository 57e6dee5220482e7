/**
 * One screen for several item operations, chosen by the type byte. init sets the slot layout, main
 * command and label per type, commandPointer sends the matching request, and update runs the
 * animation timers.
 */
public final class SplitScreen
  extends ScreenUpgrade
{
  public static SplitScreen instance;
  
  public SplitScreen(byte type)
  {
    super(type, -1);
  }
  
  /**
   * Compared against inventory ids when a type-14 move finishes.
   */
  public short pendingId = -1;
  MainItem selectedItem;
  boolean showSelected = false;
  private InputDialog inputDialog;
  public int value = 0;
  /**
   * Drawn as a percentage for types 8 and 13 once their slots are filled.
   */
  public byte percent = 0;
  public MyVector itemList = new MyVector();
  public short itemId = -1;
  public String info = Language.NULL;
  
  @Override
  public final void init(byte type, int index)
  {
    this.type = type;
    // The free width right of the list is split into sixths. Example: width 300, cellW 40 and
    // listW 120 give (300 - 120 - 120)/6 = 10, so centerX = x + 120 + 10 + 4 = x + 134.
    int centerX = this.x + this.listW + (this.width - this.cellW * 3 - this.listW) / 6 + 4;
    int centerY = this.y + this.height / 2 - this.itemSize / 2;
    // Shifting left by 2 multiplies the sixth by 4. With the 10 above, the second slot sits 40
    // pixels right of the first.
    int slotXOffset = (this.width - this.cellW * 3 - this.listW) / 6 << 2;
    this.selectedItem = null;
    this.showSelected = false;
    if (type == 21)
    {
      this.slots = new int[1][2];
      this.slots[0][0] = (centerX + this.itemSize * 3 / 2);
      this.slots[0][1] = (centerY + (this.itemSize << 1) / 3);
    }
    else
    {
      this.slots = new int[2][2];
      this.slots[0][0] = centerX;
      this.slots[0][1] = centerY;
      this.slots[1][0] = (centerX + slotXOffset);
      this.slots[1][1] = centerY;
      // Type 19 lowers the first slot by itemSize - 5. paintItem draws the helper frame at
      // slots[0][1] - 2*itemSize + 5, which puts it exactly one itemSize above centerY.
      if (type == 19) {
        this.slots[0][1] = (centerY + this.itemSize - 5);
      }
    }
    // Integer division; listW must be at least itemSize or the row count below divides by zero.
    this.perRow = (this.listW / this.itemSize);
    // Ceiling division of the inventory size by the row width: 30 slots at 4 per row gives 29/4 +
    // 1 = 8 rows. The scroll limit is zero or negative when all rows fit in listH.
    int numOfRows = (Player.maxInventory - 1) / this.perRow + 1;
    int listMaxScroll = numOfRows * this.itemSize - this.listH;
    this.list = new ListNew(this.listX, this.listY, this.listW, this.listH, listMaxScroll, true);
    
    this.cmdSelect = new iCommand(Language.txt170, 0, this);
    this.cmdMain = new iCommand(Language.txt173, 1, this);
    this.cmdClose = new iCommand(Language.txt21, 10, this);
    
    this.label = Language.txt172;
    // Each type picks its slot count, main command action and label. A type without a branch keeps
    // the default label, action 1 and whatever slotCount was set before. Types 8 and 14 also leave
    // slotCount unchanged.
    if (type == 1)
    {
      this.slotCount = 2;
      this.cmdMain = new iCommand(Language.txt270, 2, this);
      this.label = Language.txt274;
    }
    else if (type == 21)
    {
      this.slotCount = 1;
      this.cmdMain = new iCommand(Language.txt270, 22, this);
      this.label = Language.txt274;
    }
    else if (type == 2)
    {
      this.slotCount = 4;
      this.cmdMain = new iCommand(Language.txt271, 3, this);
      this.label = Language.txt275;
    }
    else if (type == 3)
    {
      this.slotCount = 2;
      this.cmdMain = new iCommand(Language.txt276, 4, this);
      this.label = Language.txt277;
    }
    else if (type == 4)
    {
      this.slotCount = 1;
      
      this.cmdMain = new iCommand(Language.txt280, 5, this);
      this.cmdSub = new iCommand(Language.txt196, 8, this);
      this.label = Language.txt278;
    }
    else if (type == 7)
    {
      this.slotCount = 3;
      this.cmdMain = new iCommand(Language.txtB, 7, this);
      this.label = Language.txtC;
    }
    else if (type == 8)
    {
      this.cmdMain = new iCommand(Language.txt167, 12, this);
      this.label = Language.txtAj;
    }
    else if (type == 10)
    {
      this.slotCount = 2;
      this.cmdMain = new iCommand(Language.txtAW, 13, this);
      this.label = Language.txtAX;
    }
    else if (type == 11)
    {
      this.slotCount = 2;
      this.cmdMain = new iCommand(Language.txtBa, 14, this);
      this.label = Language.txtBb;
    }
    else if (type == 12)
    {
      this.slotCount = 3;
      this.cmdMain = new iCommand(Language.txtBf, 15, this);
      this.label = Language.txtBg;
      // Replaces the layout with one slot centred in the free area, so selectedItems gets one
      // entry although slotCount is 3.
      this.slots = new int[1][2];
      this.slots[0][0] = (this.x + this.listW + (this.width - this.cellW * 3 - this.listW) / 2);
      this.slots[0][1] = centerY;
    }
    else if (type == 13)
    {
      this.slotCount = 1;
      this.cmdMain = new iCommand(Language.txtBf, 18, this);
      this.label = Language.txtBl;
    }
    else if (type == 14)
    {
      this.cmdMain = new iCommand(Language.txtBv, 19, this);
      this.label = Language.txtBw;
    }
    else if (type == 15)
    {
      this.slotCount = 5;
      this.cmdMain = new iCommand(Language.txt271, 20, this);
      this.label = Language.txt275;
    }
    else if (type == 19)
    {
      this.slotCount = 5;
      this.cmdMain = new iCommand(Language.txt271, 3, this);
      this.label = Language.txt275;
      this.showSelected = true;
    }
    AvMain.placeCommand(this.cmdClose, 2);
    // Types 19 and 21 get no close command in the list or on the left soft key. getDefaultCommand
    // returns null for them too, so these places must change together.
    if ((type != 19) && (type != 21)) {
      this.commands.addElement(this.cmdClose);
    }
    if (GameCanvas.isTouch)
    {
      int centerCmd = this.x + this.listW + (this.width - this.cellW * 3 - this.listW) / 2;
      this.cmdMain.layout(centerCmd + this.itemSize * 3 / 4, this.y + this.height - iCommand.defaultH / 2 - 10, (FrameImage) null, this.cmdMain.text);
      this.commands.addElement(this.cmdMain);
    }
    // Sized from the slot layout, not from slotCount. Only layouts with two slot positions have an
    // index 1, and types 12 and 21 get a single entry. Any command that reads selectedItems[1]
    // must therefore only run for two-slot types.
    this.selectedItems = new MainItem[this.slots.length];
    if (!GameCanvas.isTouch)
    {
      AvMain.setupButton(this.cmdMain, 1);
      this.cmdSelectMore.text = (Language.dong + " " + Language.txtAm);
      if ((type != 19) && (type != 21)) {
        this.leftCmd = this.cmdClose;
      }
      this.rightCmd = this.cmdMain;
    }
    if (GameCanvas.isTouch)
    {
      this.touchLeft = this.cmdSelectMore;
      this.touchRight = this.cmdMain;
    }
    // Type 21 fills its slot by direct selection and never refreshes here; a negative cursor also
    // skips the refresh.
    if ((this.cursor >= 0) && (type != 21)) {
      refresh();
    }
  }
  
  @Override
  public final void commandPointer(int menuId, int subId)
  {
    switch (menuId)
    {
    // Returns to the previous screen, passing along that screen's own back screen, or to the game
    // screen when there is none.
    case -1: 
      if (this.backScreen != null) {
        this.backScreen.Show(this.backScreen.backScreen);
      } else {
        GameCanvas.gameScr.Show();
      }
      return;
    case 0: 
      if (this.selected == null) {
        break;
      }
      if (this.type == 21)
      {
        this.selectedItems[0] = this.selected;
      }
      else if (this.type == 0)
      {
        GlobalService.gI().sendAction((byte)0, (byte)0, this.selected.id, this.selected.typeObject, (short)1);
      }
      else if (this.type == 4)
      {
        if (this.cmdSub == null) {
          this.cmdSub = new iCommand(Language.txt196, 8, this);
        }
        MyVector touchCommands = new MyVector();
        touchCommands.addElement(this.cmdSub);
        touchCommands.addElement(new iCommand(Language.txt201, 9, this));
        GameCanvas.Start_Normal_DiaLog(Language.txt241, touchCommands, true);
      }
      else if (this.type == 7)
      {
        GlobalService.gI().send((byte)1, this.selected.id, (short)0);
      }
      else if (this.type == 8)
      {
        GlobalService.gI().sendExtra((byte)14, this.selected.id, this.selected.typeObject, (short)1);
      }
      else if (this.type == 13)
      {
        MyVector touchCommands = new MyVector();
        touchCommands.addElement(new iCommand(Language.txtBm, 17, 28, this));
        touchCommands.addElement(new iCommand(Language.txtBn, 17, 29, this));
        GameCanvas.menu.startAt(touchCommands, 2, Language.txtBl);
      }
      else if (this.type == 2)
      {
        if (this.selected.typeObject == 3)
        {
          GlobalService.gI().sendAction(this.type, (byte)1, this.selected.id, this.selected.typeObject, (short)subId);
        }
        else if (this.selected.typeObject == 4)
        {
          // Picking the already chosen helper again clears it. For type 2 only ids 323 and 339 can
          // become the helper; any other id is ignored.
          if ((this.selectedItem != null) && (this.selected.id == this.selectedItem.id)) {
            this.selectedItem = null;
          } else if ((this.selected.id == 323) || (this.selected.id == 339)) {
            this.selectedItem = this.selected;
          }
        }
      }
      else if (this.type == 19)
      {
        if (this.selected.typeObject == 3)
        {
          GlobalService.gI().sendAction(this.type, (byte)1, this.selected.id, this.selected.typeObject, (short)subId);
        }
        else if (this.selected.typeObject == 4)
        {
          // Same toggle as type 2, but only id 457 is accepted.
          if ((this.selectedItem != null) && (this.selected.id == this.selectedItem.id)) {
            this.selectedItem = null;
          } else if (this.selected.id == 457) {
            this.selectedItem = this.selected;
          }
        }
      }
      else if (this.type == 15)
      {
        if (this.selected.typeObject == 3)
        {
          GlobalService.gI().sendAction(this.type, (byte)1, this.selected.id, this.selected.typeObject, (short)subId);
        }
        else if (this.selected.typeObject == -8)
        {
          // Here any item of object type -8 can become the helper.
          if ((this.selectedItem != null) && (this.selected.id == this.selectedItem.id)) {
            this.selectedItem = null;
          } else {
            this.selectedItem = this.selected;
          }
        }
      }
      else
      {
        GlobalService.gI().sendAction(this.type, (byte)1, this.selected.id, this.selected.typeObject, (short)subId);
        if (((this.type == 2) || (this.type == 3) || (this.type == 4) || (this.type == 15)) && 
          (this.selectedItems[1] != null)) {
          this.selectedItems[1] = null;
        }
      }
      break;
    case 1: 
      if (this.selectedItems[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt255);
        return;
      }
      GlobalService.gI().sendAction((byte)0, (byte)1, this.selectedItems[0].id, this.selectedItems[0].typeObject, (short)1);
      
      break;
    case 2: 
      if (this.selectedItems[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.selectedItems[1] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt273);
        return;
      }
      GlobalService.gI().sendAction(this.type, (byte)4, (short)0, (byte)0, (short)0);
      
      break;
    case 7: 
      if ((this.selectedItems[0] != null) && (this.selectedItems[1] != null)) {
        GlobalService.gI().send((byte)2, this.selectedItems[0].id, this.selectedItems[1].id);
      }
      break;
    case 3: 
      if (this.selectedItems[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.selectedItems[1] != null) {
        this.selectedItems[1] = null;
      }
      // The helper decides the request. None sends sub-action 7, id 339 sends 33, id 323 sends 34,
      // and for type 19 any other helper goes out as a target request carrying its id. For type 2,
      // case 0 only ever stores 323 or 339.
      if (this.selectedItem == null)
      {
        GlobalService.gI().sendAction(this.type, (byte)7, this.selectedItems[0].id, this.selectedItems[0].typeObject, (short)1);
      }
      else if (this.selectedItem.id == 339)
      {
        GlobalService.gI().sendAction(this.type, (byte)33, this.selectedItems[0].id, this.selectedItems[0].typeObject, (short)1);
      }
      else if (this.selectedItem.id == 323)
      {
        GlobalService.gI().sendAction(this.type, (byte)34, this.selectedItems[0].id, this.selectedItems[0].typeObject, (short)1);
      }
      else if (this.type == 19)
      {
        new StringBuffer(" potionBua id = ").append(this.selectedItem.id);
        GlobalService.gI().sendTarget(this.type, this.selectedItems[0].id, this.selectedItems[0].typeObject, this.selectedItem.id);
      }
      break;
    case 4: 
      if (this.selectedItems[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.selectedItems[1] != null) {
        this.selectedItems[1] = null;
      }
      GlobalService.gI().sendAction(this.type, (byte)6, this.selectedItems[0].id, this.selectedItems[0].typeObject, (short)1);
      
      break;
    case 5: 
      if (this.selectedItems[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.selectedItems[1] != null) {
        this.selectedItems[1] = null;
      }
      GlobalService.gI().sendAction(this.type, (byte)5, this.selectedItems[0].id, this.selectedItems[0].typeObject, this.selectedItems[0].count);
      
      break;
    case 9: 
      GameCanvas.end_Dialog();
      this.inputDialog = GameCanvas.Start_Input_Dialog(Language.txt241, new iCommand(Language.txt184, 6, 0, this), Language.txt278);
      GameCanvas.subDialog = this.inputDialog;
      
      break;
    case 6: 
      // Blank or non-numeric input and negative numbers all become 1, while 0 passes through.
      // Example: "abc" gives 1, "-3" gives 1 and "7" gives 7; sendAmount then caps the value at
      // the stack size.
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
      if (this.selected != null) {
        // Sends the whole stack of the selected item.
        sendAmount(this.selected.count);
      }
      GameCanvas.end_Dialog();
      break;
    case 10: 
      MyVector touchCommands = new MyVector();
      if (!GameCanvas.isTouch) {
        touchCommands.addElement(this.cmdSelectMore);
      }
      // Offers the other screens to switch to; each entry's second number reaches case 11 as the
      // screen to request.
      if (this.type != 1) {
        touchCommands.addElement(new iCommand(Language.txt274, 11, 9, this));
      }
      if (this.type != 4) {
        touchCommands.addElement(new iCommand(Language.txt278, 11, 12, this));
      }
      if (this.type != 2) {
        touchCommands.addElement(new iCommand(Language.txt275, 11, 10, this));
      }
      if (this.type != 19) {
        touchCommands.addElement(new iCommand(Language.txt275, 11, 10, this));
      }
      if (this.type != 3) {
        touchCommands.addElement(new iCommand(Language.txt277, 11, 13, this));
      }
      if (this.type != 6) {
        touchCommands.addElement(new iCommand(Language.txtAl, 11, 11, this));
      }
      if (this.type != 15) {
        touchCommands.addElement(new iCommand(Language.txt275, 11, 10, this));
      }
      
      GameCanvas.menu.startAt(touchCommands, 2, Language.txt21);
      break;
    case 11: 
      // subId is narrowed to a byte; every id offered in case 10 fits.
      GlobalService.gI().sendSimple((byte)subId, (short)0, (byte)0);
      break;
    case 12: 
      if ((this.selectedItems[0] != null) && (this.selectedItems[1] != null)) {
        GlobalService.gI().sendExtra((byte)17, this.selectedItems[0].id, this.selectedItems[0].typeObject, this.selectedItems[0].count);
      }
      break;
    case 13: 
      if (this.selectedItems[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.selectedItems[1] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txtAY);
        return;
      }
      GlobalService.gI().sendAction(this.type, (byte)20, (short)0, (byte)0, (short)0);
      break;
    case 14: 
      if (this.selectedItems[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      GlobalService.gI().sendAction(this.type, (byte)22, (short)0, (byte)0, (short)0);
      break;
    case 15: 
      if (this.selectedItems[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      GlobalService.gI().sendAction(this.type, (byte)24, (short)0, (byte)0, (short)0);
      break;
    case 16: 
      if (this.selectedItems[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      GlobalService.gI().sendAction(this.type, (byte)26, (short)0, (byte)0, (short)0);
      break;
    case 17: 
      if (this.selected != null) {
        GlobalService.gI().sendAction(this.type, (byte)subId, this.selected.id, this.selected.typeObject, (short)0);
      }
      break;
    case 18: 
      if ((this.selectedItems[0] == null) || (this.selectedItems[1] == null))
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txtBt);
        return;
      }
      GlobalService.gI().sendAction(this.type, (byte)26, (short)0, (byte)0, (short)0);
      break;
    case 19: 
      if (this.selectedItems[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txtBt);
        return;
      }
      if (this.selectedItems[1] != null) {
        // Marks the result slot before the request goes out.
        this.selectedItems[1].flagged = true;
      }
      GlobalService.gI().sendAction(this.type, (byte)31, (short)0, (byte)0, (short)0);
      break;
    case 20: 
      if (this.selectedItems[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.selectedItems[1] != null) {
        this.selectedItems[1] = null;
      }
      if (this.selectedItem != null)
      {
        GlobalService.gI().sendTargetExtra(this.type, this.selectedItems[0].id, this.selectedItems[0].typeObject, this.selectedItem.id);
      }
      else
      {
        GlobalService.gI().sendTargetExtra(this.type, this.selectedItems[0].id, this.selectedItems[0].typeObject, (short)-1);
      }
      break;
    case 22: 
      if (this.selectedItems[0] == null)
      {
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.txt272);
        return;
      }
      if (this.type == 21)
      {
        // The effect uses the slot centre as both start and end, so it plays in place.
        GlobalService.gI().sendSlotAction((byte)2, this.selectedItems[0].id);
        float vol = mSound.volume;
        mSound.resumeAll();
        playEffect((short)53, 0, this.slots[0][0] + this.itemSize / 2, this.slots[0][1] + this.itemSize / 2, this.slots[0][0] + this.itemSize / 2, this.slots[0][1] + this.itemSize / 2);
      }
      break;
    case 23: 
      if ((this.selectedItems[0] != null) && (this.type == 21)) {
        GlobalService.gI().sendSlotAction((byte)3, this.selectedItems[0].id);
      }
      break;
    }
  }
  
  /**
   * selected must be non-null, because its fields are read before the null check. Nothing is sent
   * when the item is not in items. Otherwise the amount is capped at the held count, so 50
   * requested from a stack of 12 sends 12.
   */
  private void sendAmount(int amount)
  {
    MainItem item = MainItem.find(this.selected.typeObject, this.selected.id, this.items);
    if (item != null)
    {
      if (amount > item.count) {
        amount = item.count;
      }
      if (this.selected != null) {
        GlobalService.gI().sendAction(this.type, (byte)1, this.selected.id, this.selected.typeObject, (short)amount);
      }
    }
  }
  
  @Override
  public final void paintOverlay(mGraphics g)
  {
    if (this.type == 4)
    {
      if (this.selectedItems[0] != null)
      {
        // Maps the id to a step within a run of six: id 47 gives (47 - 44) % 6 = 3. Ids from 221
        // restart the count, so 223 gives 2. The label used is index i + 1, and nothing is drawn
        // past the end of percentLabels.
        int i = (this.selectedItems[0].id - 44) % 6;
        if (this.selectedItems[0].id >= 221) {
          i = (this.selectedItems[0].id - 221) % 6;
        }
        if (i + 1 < percentLabels.length) {
          mFont.tahoma_7b_black.drawString(g, Language.txtD + percentLabels[(i + 1)] + "%", this.textX, this.listY, 0);
        }
      }
    }
    else if (this.type == 7)
    {
      if (this.state == 0)
      {
        // The arrow image loads on the first paint and is drawn from the next frame on.
        if (AvMain.imgCardBottom == null) {
          AvMain.imgCardBottom = mImage.createImage("/interface/muiten.png");
        } else {
          g.drawRegion(AvMain.imgCardBottom, 20, 0, 33, 14, 0, this.x + this.listW + (this.width - this.listW) / 2 - 2, this.slots[0][1] + this.itemSize, 33);
        }
      }
    }
    else if (this.type == 8)
    {
      if (this.selectedItems[0] != null) {
        mFont.tahoma_7b_black.drawString(g, Language.txtD + this.percent + "%", this.textX, this.listY, 0);
      }
    }
    else if (this.type == 8)
    {
      if (this.selectedItems[0] != null) {
        mFont.tahoma_7b_black.drawString(g, Language.txtD + this.percent + "%", this.textX, this.listY, 0);
      }
    }
    else if ((this.type == 11) || (this.type == 10))
    {
      if (this.selectedItems[1] != null)
      {
        // Only id 226 shows 25; every other item in the second slot shows "< 5".
        String per = "< 5";
        if (this.selectedItems[1].id == 226) {
          per = "25";
        }
        mFont.tahoma_7b_black.drawString(g, Language.txtD + per + "%", this.textX, this.listY, 0);
        // Ids 221 to 226 map to txtDz entries 0 to 5.
        if ((this.selectedItems[1].id >= 221) && (this.selectedItems[1].id <= 226)) {
          mFont.tahoma_7b_black.drawString(g, Language.txtBh + Language.txtDz[(this.selectedItems[1].id - 221)], this.textX, this.listY + GameCanvas.lineHeight, 0);
        }
      }
    }
    else if (this.type == 13)
    {
      if ((this.selectedItems[0] != null) && (this.selectedItems[1] != null)) {
        mFont.tahoma_7b_black.drawString(g, Language.txtD + this.percent + "%", this.textX, this.listY, 0);
      }
    }
  }
  
  @Override
  public final void paintItem(mGraphics g)
  {
    if (this.type == 19)
    {
      // With the type-19 slot offset from init, this frame sits at centerY - itemSize, one item
      // height above the slot row.
      AvMain.drawFrame(g, this.slots[0][0], this.slots[0][1] - 2 * this.itemSize + 5, this.itemSize, this.itemSize, (byte)1, 3);
      if (this.selectedItem != null) {
        this.selectedItem.draw(g, this.slots[0][0] + this.itemSize / 2, this.slots[0][1] + this.itemSize / 2 - 2 * this.itemSize + 5, this.itemSize, this.selectedItem.iconSize, (short)1);
      }
    }
    else if (this.showSelected)
    {
      AvMain.drawFrame(g, this.slots[0][0], this.slots[0][1] - this.itemSize - 3, this.itemSize, this.itemSize, (byte)1, 3);
      if (this.selectedItem != null) {
        this.selectedItem.draw(g, this.slots[0][0] + this.itemSize / 2, this.slots[0][1] + this.itemSize / 2 - this.itemSize - 3, this.itemSize, this.selectedItem.iconSize, (short)1);
      }
    }
  }
  
  @Override
  public final void drawSelectionFrame(mGraphics g, int ix, int iy, MainItem item)
  {
    // Matches on id and object type together, so an item with the same id but another object type
    // is not framed.
    if ((this.selectedItems[0] != null) && (this.selectedItems[0].id == item.id) && (this.selectedItems[0].typeObject == item.typeObject)) {
      g.drawImage(AvMain.imgPanelRight, ix, iy - this.itemSize / 2 + 2, 36);
    }
  }
  
  @Override
  public final boolean isHandled(short key, byte type)
  {
    return false;
  }
  
  @Override
  public final void onShow()
  {
    this.dirty = false;
    refresh();
  }
  
  @Override
  public final MyVector getMenuCommands()
  {
    MyVector touchCommands = null;
    // cursor is expected to index items. When the entry is null, the previously selected item's
    // actions are used; null is returned when there is none.
    MainItem item = (MainItem)this.items.elementAt(this.cursor);
    if (item != null)
    {
      this.selected = item;
      this.cmdSelect.text = Language.txt170;
      this.cmdSelect.mode = 1;
    }
    if (this.selected != null) {
      touchCommands = this.selected.getActions();
    }
    return touchCommands;
  }
  
  @Override
  public final void update()
  {
    if (this.type == 0)
    {
      if (this.state == 1)
      {
        // Type 0 advances every tick but only acts on multiples of 5.
        this.timer += 1;
        if (this.timer % 5 == 0) {
          if (this.doneTick == 0)
          {
            float vol = mSound.volume;
            mSound.resumeAll();
            vol = mSound.volume;
            mSound.resumeAll();
            // Plays the move from slot 0 to slot 1 and flags the source item until the move ends.
            playEffect((short)75, 0, this.slots[0][0] + this.itemSize / 2, this.slots[0][1] + this.itemSize / 2, this.slots[1][0] + this.itemSize / 2, this.slots[1][1] + this.itemSize / 2);
            
            this.selectedItems[0].flagged = true;
            // Schedules the end as a fixed pause plus a fifth of the slot distance. Example: gap
            // (300 - 3*40 - 120)/6 = 10, shifted left by 2 gives 40, and 40/5 = 8, so doneTick =
            // timer + 19. This branch only runs when timer % 5 == 0, so a move started at timer 5
            // ends at timer 25, not 24.
            this.doneTick = (this.timer + 11 + ((this.width - this.cellW * 3 - this.listW) / 6 << 2) / 5);
          }
          else if (this.timer >= this.doneTick)
          {
            float vol = mSound.volume;
            mSound.resumeAll();
            playEffect((short)53, 0, this.slots[1][0] + this.itemSize / 2, this.slots[1][1] + this.itemSize / 2, this.slots[1][0] + this.itemSize / 2, this.slots[1][1] + this.itemSize / 2);
            
            this.state = 0;
            this.timer = 0;
            this.doneTick = 0;
            // Empties slot 0 and unflags the result in slot 1, ready for the next move.
            this.selectedItems[0] = null;
            if (this.selectedItems[1] != null) {
              this.selectedItems[1].flagged = false;
            }
          }
        }
      }
    }
    else if ((this.type == 1) || (this.type == 10) || (this.type == 11) || (this.type == 13) || (this.type == 8) || (this.type == 21))
    {
      // These types clear their selection every frame.
      resetSelection();
    }
    else if ((this.type == 2) || (this.type == 19) || (this.type == 3) || (this.type == 4) || (this.type == 7) || (this.type == 14) || (this.type == 15))
    {
      SplitScreen self = this;
      // state 1 plays the move animation between the slots, state 2 waits before showing the result
      if (self.state == 1)
      {
        self.timer += 1;
        if (self.doneTick == 0)
        {
          float vol = mSound.volume;
          mSound.resumeAll();
          vol = mSound.volume;
          mSound.resumeAll();
          int offset = 0;
          if (self.type == 7)
          {
            // Type 7 zeroes the source amount instead of flagging it, and shifts the effect a
            // quarter item down and right.
            self.selectedItems[0].amount = 0;
            offset = self.itemSize / 4;
          }
          else
          {
            self.selectedItems[0].flagged = true;
          }
          playEffect((short)75, 0, self.slots[0][0] + self.itemSize / 2 + offset, self.slots[0][1] + self.itemSize / 2 + offset, self.slots[1][0] + self.itemSize / 2 + offset, self.slots[1][1] + self.itemSize / 2 + offset);
          if (self.selectedItem != null)
          {
            // A chosen helper gets its own effect from its frame above slot 0 and is then cleared,
            // so it is used up by this move.
            playEffect((short)75, 0, self.slots[0][0] + self.itemSize / 2 + offset, self.slots[0][1] + self.itemSize / 2 + offset - self.itemSize - 2, self.slots[1][0] + self.itemSize / 2 + offset, self.slots[1][1] + self.itemSize / 2 + offset);
            
            self.selectedItem = null;
          }
          // Example with width 300, listW 120 and offset 0: (300 - 120)/6 = 30, shifted left by 2
          // gives 120, and 120/5 = 24, so the move ends 35 ticks later. Unlike the type-0 branch,
          // this one checks every tick.
          self.doneTick = (self.timer + 11 + ((self.width - offset * 3 - self.listW) / 6 << 2) / 5);
        }
        else if (self.timer >= self.doneTick)
        {
          float vol = mSound.volume;
          mSound.resumeAll();
          int offset = 0;
          if (self.type == 7) {
            offset = self.itemSize / 4;
          }
          playEffect((short)53, 0, self.slots[1][0] + self.itemSize / 2 + offset, self.slots[1][1] + self.itemSize / 2 + offset, self.slots[1][0] + self.itemSize / 2 + offset, self.slots[1][1] + self.itemSize / 2 + offset);
          
          self.state = 2;
          self.timer = 0;
          self.doneTick = 0;
          if (self.selectedItems[0] != null) {
            if (self.type == 7)
            {
              // For type 7 the result slot is set to the maximum amount and slot 0 is kept;
              // selectedItems[1] must already hold an item here.
              self.selectedItems[1].amount = ReadMessenge.maxAmount;
            }
            else
            {
              // Type 4 keeps its own result slot. Other types move the source into slot 1 and then
              // clear slot 0 and the helper.
              if (self.type != 4) {
                self.selectedItems[1] = self.selectedItems[0];
              }
              if (self.selectedItems[1] != null) {
                self.selectedItems[1].flagged = false;
              }
              self.selectedItems[0] = null;
              self.selectedItem = null;
            }
          }
          if (self.type == 14)
          {
            // show a copy of the inventory item matching the pending id in the result slot
            for (int i = 0; i < self.items.size(); i++)
            {
              MainItem item = (MainItem)self.items.elementAt(i);
              // Each match overwrites the slot, so the last matching item wins. With no match,
              // slot 1 keeps what the move put there.
              if ((item.typeObject == 3) && (item.id == self.pendingId))
              {
                MainItem savedItem = new MainItem((byte)3, item.id, item.idIcon, (short)0, item.iconSize, item.amount);
                self.selectedItems[1] = savedItem;
              }
            }
          }
        }
      }
      else if (self.state == 2)
      {
        self.timer += 1;
        // The result stays visible for 20 ticks before the message dialog opens.
        if (self.timer >= 20)
        {
          self.state = 0;
          self.timer = 0;
          self.doneTick = 0;
          GameCanvas.Start_Normal_Only_CmdClose_DiaLog(self.message);
        }
      }
    }
    else if (this.type == 12)
    {
      if (this.state == 1)
      {
        this.timer += 1;
        // Both effects fire once, at tick 2; the dialog opens at tick 30.
        if (this.timer == 2)
        {
          float vol = mSound.volume;
          mSound.resumeAll();
          playEffect((short)76, 0, this.slots[0][0] + this.itemSize / 2, this.slots[0][1] + this.itemSize / 2, this.slots[0][0] + this.itemSize / 2, this.slots[0][1] + this.itemSize / 2);
          
          playEffect((short)53, 0, this.slots[0][0] + this.itemSize / 2, this.slots[0][1] + this.itemSize / 2, this.slots[0][0] + this.itemSize / 2, this.slots[0][1] + this.itemSize / 2);
        }
        if (this.timer >= 30)
        {
          this.state = 0;
          this.timer = 0;
          GameCanvas.Start_Normal_Only_CmdClose_DiaLog(this.message);
        }
      }
    }
  }
  
  @Override
  public final iCommand getDefaultCommand()
  {
    // Must match init, which leaves out the close command for these two types.
    if ((this.type == 19) || (this.type == 21)) {
      return null;
    }
    return this.cmdClose;
  }
  
  /**
   * Switches the main command to action 22 while slot 0 is empty and to action 23 once it holds an
   * item. Case 22 still refuses an empty slot on its own.
   */
  public final void updateLabels()
  {
    if (this.selectedItems[0] == null)
    {
      this.cmdMain.text = Language.txt270;
      this.cmdMain.action = 22;
    }
    else
    {
      this.cmdMain.text = Language.txt276;
      this.cmdMain.action = 23;
    }
  }
}
