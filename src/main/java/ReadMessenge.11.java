public final class ReadMessenge
  extends AvMain
{
  private static short lastPvpCode = 0;
  
  /**
   * Applies a server list of short values to one object, then pushes them into its boat and
   * refreshes open tabs. Any read failure is swallowed, so a short message leaves the object
   * unchanged.
   */
  public static void readObjectShorts(Message paramMessage)
  {
    try
    {
      MainObject localMainObject;
      // Java evaluates arguments left to right, so the short key is read before the byte type.
      // This must match the wire order.
      if ((localMainObject = MainObject.get_Object(paramMessage.reader.readShort(), paramMessage.reader.readByte())) == null) {
        return;
      }
      // The count is a signed byte, so at most 127 values. A negative count throws and is silently
      // dropped.
      short[] arrayOfShort = new short[paramMessage.reader.readByte()];
      for (int i = 0; i < arrayOfShort.length; i++) {
        arrayOfShort[i] = paramMessage.reader.readShort();
      }
      localMainObject.shortValues = arrayOfShort;
      // Boat values are copied only when the boat's ID matches this object, so a boat tied to
      // another object is not overwritten.
      if ((localMainObject.boatSea != null) && (localMainObject.boatSea.ID == localMainObject.ID)) {
        localMainObject.boatSea.setBoatValues(arrayOfShort, localMainObject.boatSeaIndex);
      }
      // Tabs are refreshed only while the tab screen is showing; otherwise the new values appear
      // on the next visit.
      if (GameCanvas.currentScreen != GameCanvas.tabScreen) {
        return;
      }
      for (int i = 0; i < GameCanvas.tabScreen.tabs.size(); i++) {
        ((MainTab)GameCanvas.tabScreen.tabs.elementAt(i)).refresh();
      }
    }
    catch (Exception localException) {}
  }
  
  /**
   * The quit command is sent only when a character is selected, and before the session is closed
   * so it can still go out.
   */
  public static void leaveGame()
  {
    if (ListChar_Screen.selectedIndex >= 0) {
      GlobalService.gI().sendCommand((byte)3);
    }
    GameMidlet.closeSession();
    GameMidlet.clearState();
    MsgDialog.isOpen = false;
  }
  
  /**
   * The first step reads each code's payload. The second rebuilds the button list and lays out one
   * or two buttons.
   */
  public static void readPvpMessage(Message paramMessage)
  {
    try
    {
      byte b = paramMessage.reader.readByte();
      // The screen is created on demand, so any code may arrive first.
      if (PvPScreen.instance == null) {
        PvPScreen.instance = new PvPScreen();
      }
      if (b == 3)
      {
        String str = paramMessage.reader.readUTF();
        byte i = paramMessage.reader.readByte();
        // Only the name and role come from the server. The role then chooses the sprite and frame
        // set below.
        Other_Player localOther_Player = new Other_Player((short) 0, (byte) 0, str, 0, 0);
        localOther_Player.role = i;
        PvPScreen.instance.opponent = localOther_Player;
        // Roles outside 1 to 5 leave the frame fields as the constructor set them.
        switch (PvPScreen.instance.opponent.role)
        {
        case 1: 
          PvPScreen.instance.opponent.initState = 0;
          PvPScreen.instance.opponent.id = 1;
          PvPScreen.instance.opponent.lastState = -1;
          PvPScreen.instance.opponent.idleFrame = 3;
          PvPScreen.instance.opponent.walkFrame = 4;
          PvPScreen.instance.opponent.attackFrame = -1;
          break;
        case 2: 
          PvPScreen.instance.opponent.initState = 0;
          PvPScreen.instance.opponent.id = 24;
          PvPScreen.instance.opponent.lastState = -1;
          PvPScreen.instance.opponent.idleFrame = 26;
          PvPScreen.instance.opponent.walkFrame = 27;
          PvPScreen.instance.opponent.attackFrame = 5;
          break;
        case 3: 
          PvPScreen.instance.opponent.initState = 0;
          PvPScreen.instance.opponent.id = 28;
          PvPScreen.instance.opponent.lastState = -1;
          PvPScreen.instance.opponent.idleFrame = 30;
          PvPScreen.instance.opponent.walkFrame = 31;
          PvPScreen.instance.opponent.attackFrame = 180;
          break;
        case 4: 
          PvPScreen.instance.opponent.initState = 0;
          PvPScreen.instance.opponent.id = 32;
          PvPScreen.instance.opponent.lastState = -1;
          PvPScreen.instance.opponent.idleFrame = 34;
          PvPScreen.instance.opponent.walkFrame = 35;
          PvPScreen.instance.opponent.attackFrame = 6;
          break;
        case 5: 
          PvPScreen.instance.opponent.initState = 0;
          PvPScreen.instance.opponent.id = 36;
          PvPScreen.instance.opponent.lastState = -1;
          PvPScreen.instance.opponent.idleFrame = 38;
          PvPScreen.instance.opponent.walkFrame = 39;
          PvPScreen.instance.opponent.attackFrame = 7;
        }
      }
      else if (b == 4)
      {
        // 0 marks this player ready and any other value marks the opponent. The flags add up over
        // code-4 messages until codes 0, 1, 2 or 6 clear them.
        if (paramMessage.reader.readByte() == 0) {
          PvPScreen.instance.myReady = true;
        } else {
          PvPScreen.instance.opponentReady = true;
        }
      }
      else if (b == 6)
      {
        String str = paramMessage.reader.readUTF();
        PvPScreen.instance.setMessage(str);
      }
      else if (b == 0)
      {
        PvPScreen.instance.roundNumber = paramMessage.reader.readShort();
      }
      // Counting is switched off for every code; only code 1 turns it back on below.
      PvPScreen.instance.isCounting = false;
      // Buttons are cleared for every code. A code that adds none, such as 4 with only this player
      // ready, leaves the panel without buttons.
      PvPScreen.instance.commands.list.removeAllElements();
      iCommand localObject2;
      switch (b)
      {
      case 0: 
        PvPScreen.instance.ready = 0;
        PvPScreen.instance.timer = 0;
        PvPScreen.instance.timerSeconds = 0;
        PvPScreen.instance.myReady = false;
        PvPScreen.instance.opponentReady = false;
        PvPScreen.instance.opponent = null;
        PvPScreen.instance.commands.addElement(PvPScreen.instance.joinCommand);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.leaveCommand);
        PvPScreen.instance.setMessage(Language.roundText + " " + PvPScreen.instance.roundNumber + Language.X);
        if (PvPScreen.instance != null) {
          PvPScreen.instance.Show(GameCanvas.gameScr);
        }
        break;
      case 1: 
        PvPScreen.instance.isCounting = true;
        PvPScreen.instance.myReady = false;
        PvPScreen.instance.opponentReady = false;
        PvPScreen.instance.timer = 5;
        PvPScreen.instance.setMessage(Language.waitingText);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.waitCommand);
        break;
      case 2: 
        PvPScreen.instance.myReady = false;
        PvPScreen.instance.opponentReady = false;
        PvPScreen.instance.timer = -5;
        PvPScreen.instance.setMessage(Language.leftText);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.joinCommand);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.leaveCommand);
        PvPScreen.instance.timerSeconds = 0;
        break;
      case 3: 
        PvPScreen.instance.startTime = GameCanvas.timeNow;
        PvPScreen.instance.timerSeconds = 30;
        PvPScreen.instance.setMessage(Language.startingText);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.readyCommand);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.leaveCommand);
        break;
      case 4: 
        if ((PvPScreen.instance.myReady) && (PvPScreen.instance.opponentReady))
        {
          PvPScreen.instance.timerSeconds = 0;
          PvPScreen.instance.setMessage(Language.bothReadyText);
        }
        else if (PvPScreen.instance.myReady)
        {
          PvPScreen.instance.timerSeconds = 0;
          PvPScreen.instance.setMessage(Language.myReadyText);
        }
        else if (PvPScreen.instance.opponentReady)
        {
          PvPScreen.instance.commands.addElement(PvPScreen.instance.readyCommand);
          PvPScreen.instance.commands.addElement(PvPScreen.instance.leaveCommand);
          PvPScreen.instance.setMessage(Language.opponentReadyText);
        }
        break;
      case 6: 
        PvPScreen.instance.myReady = false;
        PvPScreen.instance.opponentReady = false;
        PvPScreen.instance.opponent = null;
        PvPScreen.instance.timer = -5;
        PvPScreen.instance.commands.addElement(PvPScreen.instance.joinCommand);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.leaveCommand);
        PvPScreen.instance.timerSeconds = 0;
        break;
      default: 
        break;
      }
      // Layout depends only on the button count: one is centred, two sit either side of the
      // centre.
      PvPScreen.instance.selectedIndex = 0;
      if (PvPScreen.instance.commands.size() == 1)
      {
        iCommand localiCommand;
        (localiCommand = (iCommand)PvPScreen.instance.commands.elementAt(0)).place(MotherCanvas.centerX, PvPScreen.instance.panelY + PvPScreen.instance.panelHeight - iCommand.commandHeight, (FrameImage)null, localiCommand.caption);
        if (!GameCanvas.isTouch) {
          localiCommand.isSelect = true;
        }
        PvPScreen.instance.leftCommand = localiCommand;
      }
      // With centerX 120 and commandWidth 80, the two buttons are placed at 80 and 160. Only the
      // left one is preselected on non-touch devices.
      if (PvPScreen.instance.commands.size() == 2)
      {
        (localObject2 = (iCommand)PvPScreen.instance.commands.elementAt(0)).place(MotherCanvas.centerX - iCommand.commandWidth / 2, PvPScreen.instance.panelY + PvPScreen.instance.panelHeight - iCommand.commandHeight, (FrameImage)null, ((iCommand)localObject2).caption);
        if (!GameCanvas.isTouch) {
          ((iCommand)localObject2).isSelect = true;
        }
        PvPScreen.instance.leftCommand = ((iCommand)localObject2);
        iCommand localiCommand;
        (localiCommand = (iCommand)PvPScreen.instance.commands.elementAt(1)).place(MotherCanvas.centerX + iCommand.commandWidth / 2, PvPScreen.instance.panelY + PvPScreen.instance.panelHeight - iCommand.commandHeight, (FrameImage)null, localiCommand.caption);
        if (!GameCanvas.isTouch) {
          localiCommand.isSelect = false;
        }
        PvPScreen.instance.rightCommand = localiCommand;
      }
    }
    catch (Exception localException) {}
  }
  
  public static void readObjectText(Message paramMessage)
  {
    try
    {
      MainObject localMainObject;
      if ((localMainObject = MainObject.get_Object(paramMessage.reader.readShort(), (byte) 2)) == null) {
        return;
      }
      localMainObject.text = paramMessage.reader.readUTF();
    }
    catch (Exception localException) {}
  }
  
  public static void readEffectText(Message paramMessage)
  {
    try
    {
      String str = paramMessage.reader.readUTF();
      MsgDialog.show(new EffectNum(str, 0, 0, 7));
    }
    catch (Exception localException) {}
  }
  
  /**
   * Rebuilds the pending skill list from scratch, so items from an earlier message never remain.
   */
  public static void readPendingSkills(Message paramMessage)
  {
    try
    {
      Player.skillCounter = 0;
      GameScreen.player.bw.list.removeAllElements();
      // The count is a signed byte; zero or a negative value leaves the list empty.
      int i = paramMessage.reader.readByte();
      for (int j = 0; j < i; j++)
      {
        MainInfoItem localMainInfoItem;
        GameScreen.player.bw.addElement(localMainInfoItem = new MainInfoItem(paramMessage.reader.readByte(), paramMessage.reader.readShort()));
        if (localMainInfoItem.type == 25) {
          Player.skillCounter = 0;
        }
      }
      Player.refreshSkills();
    }
    catch (Exception localException) {}
  }
  
  /**
   * Fields arrive in this fixed order: money, then two stats.
   */
  public static void readPlayerStats(Message paramMessage)
  {
    try
    {
      GameScreen.player.money = paramMessage.reader.readInt();
      GameScreen.player.stats[0] = paramMessage.reader.readInt();
      GameScreen.player.stats[1] = paramMessage.reader.readInt();
    }
    catch (Exception localException) {}
  }
  
  /**
   * Code 0 creates the split screen. Every other code needs that instance and is ignored without
   * it. Unknown codes do nothing.
   */
  public static void readSplitScreenMessage(Message paramMessage)
  {
    try
    {
      String str;
      short s;
      byte b;
      short s2;
      short s3;
      byte b2;
      byte b3;
      byte b4;
      MainItem localMainItem1;
      MainItem localMainItem2;
      int i;
      if ((i = paramMessage.reader.readByte()) == 0)
      {
        b = paramMessage.reader.readByte();
        SplitScreen.instance = new SplitScreen(b);
        SplitScreen.instance.Show(GameCanvas.gameScr);
        return;
      }
      if (SplitScreen.instance == null) {
        return;
      }
      if (i == 1)
      {
        int j = 0;
        s = paramMessage.reader.readShort();
        b = paramMessage.reader.readByte();
        // Modes 1, 10 and 11 put items whose type is not 3 in the second slot. All other cases use
        // the first slot.
        if (((SplitScreen.instance.mode == 1) || (SplitScreen.instance.mode == 10) || (SplitScreen.instance.mode == 11)) && (b != 3)) {
          j = 1;
        }
        s2 = paramMessage.reader.readShort();
        if ((localMainItem1 = MainItem.find(b, s, Player.vecInventory)) != null)
        {
          b2 = localMainItem1.tier;
          // Items whose type is not 3 are shown with tier 5, whatever their inventory tier.
          if (b != 3) {
            b2 = 5;
          }
          (localMainItem2 = new MainItem(b, localMainItem1.id, localMainItem1.idIcon, s2, b2, localMainItem1.extra)).slot = localMainItem1.slot;
          ScreenUpgrade.slots[j] = localMainItem2;
        }
        if (SplitScreen.instance.mode == 2)
        {
          SplitScreen.instance.ready = false;
          // In mode 2, the screen is ready only when the first slot holds an item whose slot is 4
          // or higher. Otherwise the cursor is cleared.
          if (ScreenUpgrade.slots[0] != null) {
            if (ScreenUpgrade.slots[0].slot >= 4) {
              SplitScreen.instance.ready = true;
            } else {
              SplitScreen.instance.cursor = null;
            }
          }
        }
        else if (SplitScreen.instance.mode == 19)
        {
          SplitScreen.instance.ready = false;
          if (ScreenUpgrade.slots[0] != null) {
            SplitScreen.instance.ready = true;
          }
        }
        else if (SplitScreen.instance.mode == 15)
        {
          SplitScreen.instance.ready = false;
          if (ScreenUpgrade.slots[0] != null) {
            SplitScreen.instance.ready = true;
          }
        }
        return;
      }
      if (i == 2)
      {
        s = paramMessage.reader.readShort();
        b = paramMessage.reader.readByte();
        // Every slot matching both id and type is emptied, not just the first one.
        for (int k = 0; k < ScreenUpgrade.slots.length; k++) {
          if ((ScreenUpgrade.slots[k] != null) && (ScreenUpgrade.slots[k].id == s) && (ScreenUpgrade.slots[k].typeObject == b)) {
            ScreenUpgrade.slots[k] = null;
          }
        }
        return;
      }
      if (i == 3)
      {
        str = paramMessage.reader.readUTF();
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(str);
        return;
      }
      if (i == 4)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.messageType = 1;
        return;
      }
      if (i == 5)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        // This short is read and dropped so that the fields after it line up.
        paramMessage.reader.readShort();
        s2 = paramMessage.reader.readShort();
        s3 = paramMessage.reader.readShort();
        b4 = paramMessage.reader.readByte();
        // The result item goes into the second slot only when it is in the inventory and its count
        // is positive.
        if (((localMainItem1 = MainItem.find(b4, s2, Player.vecInventory)) != null) && (s3 > 0))
        {
          (localMainItem2 = new MainItem(b4, localMainItem1.id, localMainItem1.idIcon, s3, localMainItem1.tier, localMainItem1.extra)).isResult = true;
          ScreenUpgrade.slots[1] = localMainItem2;
        }
        SplitScreen.instance.message = str;
        SplitScreen.instance.messageType = 1;
        return;
      }
      if (i == 6)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.messageType = 1;
        return;
      }
      if (i == 7)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.messageType = 1;
        return;
      }
      if ((i == 20) || (i == 21) || (i == 22) || (i == 23))
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        // Codes 20 and 22 use message type 1, and codes 21 and 23 use type 3.
        if ((i == 20) || (i == 22)) {
          SplitScreen.instance.messageType = 1;
        } else {
          SplitScreen.instance.messageType = 3;
        }
        return;
      }
      if (i == 25)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.messageType = 1;
        return;
      }
      if ((i == 28) || (i == 29))
      {
        // Code 28 fills the first slot and code 29 the second.
        int i1 = 0;
        if (i == 29) {
          i1 = 1;
        }
        s2 = paramMessage.reader.readShort();
        b3 = paramMessage.reader.readByte();
        s3 = paramMessage.reader.readShort();
        b4 = paramMessage.reader.readByte();
        if ((localMainItem1 = MainItem.find(b3, s2, Player.vecInventory)) != null)
        {
          b2 = localMainItem1.tier;
          if (b3 != 3) {
            b2 = 5;
          }
          localMainItem2 = new MainItem(b3, localMainItem1.id, localMainItem1.idIcon, s3, b2, localMainItem1.extra);
          ScreenUpgrade.slots[i1] = localMainItem2;
        }
        SplitScreen.instance.state = b4;
        return;
      }
      // never reached: code 25 is already handled above
      if (i == 25)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.messageType = 1;
        return;
      }
      if ((i == 27) || (i == 30))
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        if (i == 30) {
          SplitScreen.instance.messageType = 3;
        } else {
          SplitScreen.instance.messageType = 1;
        }
        return;
      }
      if (i == 31)
      {
        str = paramMessage.reader.readUTF();
        // The value is read after the string, as the wire order requires, and is set before
        // reset() runs.
        SplitScreen.instance.value = paramMessage.reader.readShort();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.messageType = 1;
      }
      else if (i == 32)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.messageType = 3;
        return;
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public static void readDialogMessage(Message paramMessage)
  {
    try
    {
      // Arguments are read left to right, so the text comes before the short.
      GameCanvas.showMessage(paramMessage.reader.readUTF(), true, paramMessage.reader.readShort(), null);
    }
    catch (Exception localException) {}
  }
  
  public static void readLoadMapCoords(Message paramMessage)
  {
    try
    {
      // Coordinates are signed bytes, from -128 to 127.
      LoadMap.mapX = paramMessage.reader.readByte();
      LoadMap.mapY = paramMessage.reader.readByte();
    }
    catch (Exception localException) {}
  }
  
  public static void readAutoFire(Message paramMessage)
  {
    try
    {
      // Only flag 1 carries a payload; any other flag ends the handling.
      if (paramMessage.reader.readByte() != 1) {
        return;
      }
      short i = paramMessage.reader.readShort();
      byte j = paramMessage.reader.readByte();
      int k = paramMessage.reader.readInt();
      MainObject localMainObject;
      if ((localMainObject = MainObject.get_Object(i, j)) == null) {
        return;
      }
      // The local player's auto-fire mode changes only from 0 to 1, never back.
      if ((localMainObject == GameScreen.player) && (Player.AutoFireCur == 0)) {
        Player.AutoFireCur = 1;
      }
      localMainObject.autoFireValue = k;
      // The arrival time is stored with the value so later code can tell how old it is.
      localMainObject.autoFireTime = GameCanvas.timeNow;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public static short dungeonId = -1;
  
  public static void readDungeonList(Message paramMessage)
  {
    try
    {
      byte b = paramMessage.reader.readByte();
      // The dungeon id is updated for every sub-code before branching.
      dungeonId = paramMessage.reader.readShort();
      if (b == 0)
      {
        ListDungeon.isLeader = false;
        ListDungeon.members.list.removeAllElements();
        String str = paramMessage.reader.readUTF();
        // The member count is a signed byte. The first member listed is the leader.
        int i = paramMessage.reader.readByte();
        for (int j = 0; j < i; j++)
        {
          short k = paramMessage.reader.readShort();
          InfoMemList localInfoMemList;
          (localInfoMemList = new InfoMemList(k)).init(paramMessage.reader.readUTF(), paramMessage.reader.readShort(), (byte)0, (byte)0);
          if (j == 0)
          {
            localInfoMemList.state = 1;
            // This player is the leader only if they are listed first.
            if (localInfoMemList.memberId == GameScreen.player.ID) {
              ListDungeon.isLeader = true;
            }
          }
          ListDungeon.members.addElement(localInfoMemList);
        }
        ListDungeon.instance = new ListDungeon(ListDungeon.members, str);
        ListDungeon.instance.Show(GameCanvas.gameScr);
        return;
      }
      if (b == 1)
      {
        short j = paramMessage.reader.readShort();
        if (ListDungeon.members != null) {
          for (int k = 0; k < ListDungeon.members.size(); k++)
          {
            InfoMemList localInfoMemList;
            // Only the first member with this id is marked joined (state 1).
            if ((localInfoMemList = (InfoMemList)ListDungeon.members.elementAt(k)).memberId == j)
            {
              localInfoMemList.state = 1;
              break;
            }
          }
        }
      }
      else if (b == 2)
      {
        String localObject = paramMessage.reader.readUTF();
        ListDungeon.members.list.removeAllElements();
        // Returns to the game screen first, so the dialog shows over the map.
        if (GameCanvas.currentScreen != GameCanvas.gameScr) {
          GameCanvas.gameScr.Show();
        }
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(localObject);
        return;
      }
      if (b == 3)
      {
        short j = paramMessage.reader.readShort();
        if (ListDungeon.members != null)
        {
          for (int k = 0; k < ListDungeon.members.size(); k++)
          {
            InfoMemList localInfoMemList;
            if ((localInfoMemList = (InfoMemList)ListDungeon.members.elementAt(k)).memberId == j)
            {
              // State 2 marks the first member with this id.
              localInfoMemList.state = 2;
              break;
            }
          }
          return;
        }
      }
    }
    catch (Exception localException) {}
  }
}
