// Handlers for the item-upgrade and skin-upgrade packets: they read the server's
// data and update the matching upgrade screens and dialogs.
public final class ReadMessenge extends AvMain
{
  public static short idDialog = 0;
  public final void upgrade(Message reader)
  {    try {
        byte commandNpc = reader.reader.readByte();
        // Every command except 7 needs a screen to write into, so one is made here if none exists.
        // Command 7 always builds its own new screen below.
        if(commandNpc!=7){
            if(ScreenUpgrade.current == null){
                ScreenUpgrade.current = new ScreenUpgrade((byte)18, -1);
            }
        }
        switch (commandNpc) {
            case 0: {
                String msgOK = reader.reader.readUTF();
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(msgOK);
                break;
            }
            case 7: {
                ScreenUpgrade.current = new ScreenUpgrade((byte)18, -1);
                ScreenUpgrade.current.Show(GameCanvas.gameScr);
                break;
            }
            case 14: {
                byte index = reader.reader.readByte();
                short idItem = reader.reader.readShort();
                if(index==0){
                    // Index 0 means the server emptied slot 3.
                    ScreenUpgrade.slots[3] = null;
                }else{
                    MainItem itemMain = MainItem.findItem((byte)7,idItem, Player.vecInventory);
                    if(itemMain!=null){
                        // The slot holds a new item with count 1, not the inventory entry itself.
                        MainItem item = new MainItem((byte)7, itemMain.id, itemMain.idIcon, (short)1,itemMain.grade, itemMain.quality);
                        ScreenUpgrade.slots[3] =item;
                        
                    }
                }
                ScreenUpgrade.current.refresh();
                break;
            }    
            case 4: {
                MainItem item = MainItem.findItem((byte)3, reader.reader.readShort(), Player.vecInventory);
                if (item != null) {
                    MainItem itemUpgrade = new MainItem((byte)3, item.id, item.idIcon,(short) 1, item.grade, item.quality);
                    ScreenUpgrade.slots[0] = itemUpgrade;
                }
                // This is read whether or not the main item was found, because the packet layout
                // does not depend on the lookup.
                byte materialAmount = reader.reader.readByte();
                // Materials fill the slots from the end of the array backwards
                for (int i = 1; i <= (int)materialAmount; i ++) {
                    short idMaterial = reader.reader.readShort();
                    short materialAmountPerItem = reader.reader.readShort();
                    // Every material id sent must already be in materialMap. Otherwise the lookup
                    // gives null, the handler stops in the catch, and the rest of the packet is
                    // not read.
                    MainMaterial materialUpgrade = (MainMaterial)MainItem.materialMap.get(String.valueOf(idMaterial));
                    MainItem itemUpgrade = new MainItem((byte)7, materialUpgrade.idIcon, idMaterial);
                    itemUpgrade.count =(short) materialAmountPerItem;
                    // With four slots and materialAmount 2, the materials land in slots 3 and 2.
                    // They can overwrite slots that commands 14, 5 and 6 fill.
                    int slotIndex = ScreenUpgrade.slots.length - i;
                    // A count larger than the array is still read in full, so the ints that follow
                    // stay aligned. Only the extra slot writes are dropped.
                    if (slotIndex >= 0) {
                        ScreenUpgrade.slots[slotIndex] = itemUpgrade;
                    }
                }
                int valueskinUpgrade = reader.reader.readInt();
                int  valueUpgrade = reader.reader.readInt();
                int valueLocketCash = reader.reader.readInt();
                byte typeMoney = reader.reader.readByte();
                ScreenUpgrade.current.costType = typeMoney;
                // A new main item resets insurance and charm to zero. Commands 5 and 6 set them
                // again.
                ScreenUpgrade.current.insuranceValue =0;
                ScreenUpgrade.current.charmValue =0;
                ScreenUpgrade.setUpgradeData(typeMoney, valueskinUpgrade, valueUpgrade, valueLocketCash);
                ScreenUpgrade.current.refresh();
                break;
            }
            case 1:
                {
                String msgConfirm = reader.reader.readUTF();
                // This static id is shared by both handlers, so the latest confirm packet of
                // either kind overwrites it.
                idDialog = reader.reader.readShort();
                MyVector backofvect = new MyVector();
                backofvect.addElement(new iCommand(Language.okText, 18, 0,this));
                backofvect.addElement(new iCommand(Language.dong, 1,0, this));
                GameCanvas.Start_Normal_DiaLog(msgConfirm, backofvect,false);
                break;
            }
            case 3: {
                String messageFail = reader.reader.readUTF();
                ScreenUpgrade.current.message = messageFail;
                ScreenUpgrade.current.messageType = 2;
                break;
            }
            case 2: {
                String messageSuccess = reader.reader.readUTF();
                ScreenUpgrade.current.message = messageSuccess;
                ScreenUpgrade.current.messageType = 1;
                break;
            }
            case 5: {
                byte indexUpgrade = reader.reader.readByte();
                short idUpgrade = reader.reader.readShort();
                // The count is read before the branch, so the byte layout stays the same when the
                // slot is cleared.
                byte countStone = reader.reader.readByte();
                if(indexUpgrade==0){
                    ScreenUpgrade.slots[1] = null;
                    // slotState changes only when slot 1 is cleared.
                    ScreenUpgrade.slotState =1;
                }else{
                    MainItem itemMain = MainItem.findItem((byte)7,idUpgrade, Player.vecInventory);
                    if(itemMain!=null){
                        MainItem item = new MainItem((byte)7, itemMain.id, itemMain.idIcon, (short)1,itemMain.grade, itemMain.quality);
                        // The packet count replaces the count of 1 given to the constructor.
                        item.count=countStone;
                        ScreenUpgrade.slots[1] = item;
                    }
                }
                // The charm byte comes after the slot data in every packet of this kind, including
                // the clear case.
                ScreenUpgrade.current.charmValue = reader.reader.readByte();
                ScreenUpgrade.current.refresh();
                break;
            }
            case 6: {
                byte indexUpgrade = reader.reader.readByte();
                short idUpgrade = reader.reader.readShort();
                byte countStone = reader.reader.readByte();
                if(indexUpgrade==0){
                    ScreenUpgrade.slots[2] = null;
                }else{
                    MainItem itemMain = MainItem.findItem((byte)7,idUpgrade, Player.vecInventory);
                    if(itemMain!=null){
                        MainItem item = new MainItem((byte)7, itemMain.id, itemMain.idIcon, (short)1,itemMain.grade, itemMain.quality);
                        item.count=countStone;
                        ScreenUpgrade.slots[2] = item;
                    }
                }
                // The insurance byte is read whether the slot was filled or cleared.
                ScreenUpgrade.current.insuranceValue = reader.reader.readByte();
                ScreenUpgrade.current.refresh();
                new StringBuffer(" valueBaoHiem = ").append(ScreenUpgrade.current.insuranceValue);
                break;
            }
        }
      
    }
      catch (Exception e) {
          // Any read or lookup error ends handling of this packet. Fields already set stay as they
          // are.
          e.printStackTrace();
      }
        
    }
  public final void skinUpgrade(Message message) {
      try {
          byte b = message.reader.readByte();
          switch (b) {
              case 0:
              {
                  // This byte is read and ignored. Case 5 skips the same byte.
                  message.reader.readByte();
                  byte listSizeSkin = message.reader.readByte();
                  MyVector itemFashion = new MyVector();
                  ItemFashion it;
                  // listSizeSkin is a signed byte, so at most 127 entries. A negative size yields
                  // an empty list.
                  for (byte i = 0; i < listSizeSkin; i++) {
                      short id = message.reader.readShort();
                      String name = message.reader.readUTF();
                      String info = message.reader.readUTF();
                      short idIcon = message.reader.readShort();
                      byte rank =  message.reader.readByte();
                      it = new ItemFashion(id, idIcon, name, info,(short[]) null);
                      it.isShop = false;
                      it.quality = rank;
                      it.setInfoPotion(it.potionInfo);
                      // Only the equipped fashion gets grade 4 and the equipped label. Every other
                      // owned skin gets grade 1.
                      if(it.id==Player.equippedFashionId){
                          it.addInfoFrist(Language.equippedText, (byte)4);
                          it.grade =4;
                      }else{
                          it.addInfoFrist(Language.dasohuu, (byte)1);
                          it.grade =1;
                      }
                      itemFashion.addElement(it);
                  }
                  byte listSizeMaterial = message.reader.readByte();
                  MyVector listMaterial = new MyVector();
                  for (byte i = 0; i < listSizeMaterial; i++) {
                      byte index = message.reader.readByte();
                      short itemID = message.reader.readShort();
                      short count = message.reader.readShort();
                      String name = message.reader.readUTF();
                      short icon = message.reader.readShort();
                      new StringBuffer(String.valueOf(index)).append(" ").append(itemID).append(" ")
                              .append(count).append(" ").append(name).append(" ").append(icon);
                      // Only entries of type 4 and 7 are kept. Entries of other types are still
                      // read in full and then dropped.
                      if (index == (byte)4) {
                          Potion p= new Potion(index,itemID,icon, name,(byte)0);
                          p.count = count;
                          listMaterial.addElement(p);
                      }
                      else if (index == (byte)7) {
                          MainMaterial material = (MainMaterial) MainItem.materialMap.get(String.valueOf(itemID));
                          // The copy stores id and icon as bytes, so values must lie within
                          // -128..127. For example, 200 would become -56.
                          MainMaterial item = new MainMaterial((byte)itemID, material.name, material.unitPrice, (byte)material.idIcon,count, material.sellPrice, material.rarity, material.category);
                          listMaterial.addElement(item);
                      }
                }
                // Cases 1, 3, 4 and 6 use SkinUpgradeScreen.current without creating it, so this
                // case must have run first.
                SkinUpgradeScreen.current =new SkinUpgradeScreen(itemFashion,listMaterial);
                SkinUpgradeScreen.current.Show(GameCanvas.gameScr);
                break;
              }
              case 4:
              {
                String msgConfirm = message.reader.readUTF();
                
                idDialog = message.reader.readShort();
                MyVector backofvect = new MyVector();
                backofvect.addElement(new iCommand(Language.okText, 15, 0,SkinUpgradeScreen.current));
                backofvect.addElement(new iCommand(Language.dong, 1,0, this));
                GameCanvas.Start_Normal_DiaLog(msgConfirm, backofvect,false);
                  break;
              }
              case 6:
              {
                  byte val = message.reader.readByte();
                  SkinUpgradeScreen.current.charmValue = val;
                  break;
              }
              case 1:
              {
                  byte typeItem = message.reader.readByte();
                  short idUpgrade = message.reader.readShort();
                  byte levelUpgrade =message.reader.readByte();
                  byte indexSlot = message.reader.readByte();
                  // Out-of-range slot indexes skip the write only. The remaining fields are still
                  // read.
                  boolean slotInRange = indexSlot >= 0 && indexSlot < ScreenUpgrade.slots.length;
                  // The flag byte is read inline, and 0 clears the slot.
                  if(message.reader.readByte()==0){
                      if(slotInRange){
                          ScreenUpgrade.slots[indexSlot] = null;
                      }
                      
                  }else{
                      MainItem item;
                      // Type 105 items come from the skin list, the rest from the material list
                      if(typeItem==105){
                            item = MainItem.findItem(typeItem,idUpgrade, SkinUpgradeScreen.leftList);
                      }else{
                            item = MainItem.findItem(typeItem,idUpgrade, SkinUpgradeScreen.rightList);
                      }
                      if(item!=null && slotInRange){
                        // The slot gets its own copy with count 1, carrying the level from the
                        // packet. It is written into ScreenUpgrade.slots, the same array the item
                        // upgrade uses.
                        MainItem p = new MainItem(typeItem, item.id, item.idIcon, (short)1,item.grade, item.quality);
                        p.level = levelUpgrade;
                        ScreenUpgrade.slots[indexSlot] = p;
                      }
                  }
                  // The read order int, short, int must match the server layout and the configure
                  // arguments.
                  int valueskinUpgrade = message.reader.readInt();
                  short maxCharm = message.reader.readShort();
                  int valueUpgrade = message.reader.readInt();
                  SkinUpgradeScreen.configure(valueskinUpgrade, maxCharm, valueUpgrade);
                  SkinUpgradeScreen.current.refresh();
                  SkinUpgradeScreen.current.update();
                  break;
              }
              case 3: {
                   byte type = message.reader.readByte();
                   // A short and a byte are skipped here to reach the message text.
                   message.reader.readShort();
                   message.reader.readByte();
                   String msg = message.reader.readUTF();
                   SkinUpgradeScreen.current.message = msg;
                   // Type 0 means success (messageType 1). Any other value means failure
                   // (messageType 2).
                   if(type==0){
                       SkinUpgradeScreen.current.messageType = 1;
                       // The follow-up confirm runs only while ScreenUpgrade.ready is set.
                       if(ScreenUpgrade.ready){
                         SkinUpgradeScreen.confirm();
                      }
                   }else{
                       SkinUpgradeScreen.current.messageType = 2;
                       // Only a failure whose text contains Language.el marks the upgrade as
                       // confirmed.
                       if(msg.indexOf(Language.el)>=0){
                           if(ScreenUpgrade.ready){
                                ScreenUpgrade.confirmed = true;
                          }
                       }
                   }
                   break;
              }
              case 5:
              {
                  message.reader.readByte();
                  byte listSizeSkin = message.reader.readByte();
                  MyVector itemFashion = new MyVector();
                  ItemFashion it;
                  for (byte i = 0; i < listSizeSkin; i++) {
                      short id = message.reader.readShort();
                      String name = message.reader.readUTF();
                      String info = message.reader.readUTF();
                      short idIcon = message.reader.readShort();
                      byte rank =  message.reader.readByte();
                      it = new ItemFashion(id, idIcon, name, info,(short[]) null);
                      it.isShop = false;
                      it.quality = rank;
                      it.setInfoPotion(it.potionInfo);
                      if(it.id==Player.equippedFashionId){
                          it.addInfoFrist(Language.equippedText, (byte)4);
                          it.grade =4;
                      }else{
                          it.addInfoFrist(Language.dasohuu, (byte)1);
                          it.grade =1;
                      }
                      itemFashion.addElement(it);
                  }
                  byte listSizeMaterial = message.reader.readByte();
                  MyVector listMaterial = new MyVector();
                  for (byte i = 0; i < listSizeMaterial; i++) {
                      byte index = message.reader.readByte();
                      short itemID = message.reader.readShort();
                      short count = message.reader.readShort();
                      String name = message.reader.readUTF();
                      short icon = message.reader.readShort();
                      if (index == (byte)4) {
                          Potion p= new Potion(index,itemID,icon, name,(byte)0);
                          p.count = count;
                          listMaterial.addElement(p);
                      }
                      else if (index == (byte)7) {
                          MainMaterial material = (MainMaterial) MainItem.materialMap.get(String.valueOf(itemID));
                          MainMaterial item = new MainMaterial((byte)itemID, material.name, material.unitPrice, (byte)material.idIcon,count, material.sellPrice, material.rarity, material.category);
                          listMaterial.addElement(item);
                      }
                  }
                  // Same layout as case 0, but this only replaces the static lists and neither
                  // creates nor shows a screen.
                  SkinUpgradeScreen.leftList = itemFashion;
                  SkinUpgradeScreen.rightList = listMaterial;
                  break;
              }
          }
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }
  
 }
