import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Static handlers that each parse one server message from msg.reader and apply it to screens,
 * dialogs and player state. Fields are read in wire order, so reordering any read shifts every
 * field after it. Most handlers swallow exceptions, which can leave state partly updated.
 */
public final class ReadMessenge extends AvMain {
    public static mImage[] images;
    static short lastState = -1;
    /**
     * Stays -1 until a map payload (data stream type 98) arrives, which sets it to 30.
     */
    public static int waitTicks = -1;


    public static void readUpgradeMessage(Message msg) {
        try {
            byte sub = msg.reader.readByte(); //uptype
            // Unknown sub values fall to default and leave the rest of the message unread.
            switch (sub) {
                case 20:
                    try {
                        String title = msg.reader.readUTF();
                        // A negative count throws while sizing the array, and the inner catch then
                        // skips the whole screen.
                        byte total = msg.reader.readByte();
                        // one extra slot at the end holds the power stone
                        MainItem[] a = new MainItem[total + 1];

                        for (int i = 0; i < total; i++) {
                            short itemId = msg.reader.readShort();
                            short amount = msg.reader.readShort();
                            byte category = msg.reader.readByte();
                            short value = msg.reader.readShort();
                            MainItem itemObj = new MainItem(category, value, itemId);
                            itemObj.amount = amount;

                            a[i] = itemObj;
                            // Rank is copied from the matching inventory item; items not held keep
                            // their default rank.
                            MainItem find = MainItem.findItem(category, itemId, Player.vecInventory);
                            if (find != null) {
                                itemObj.rank = find.rank;
                            }
                        }
                        int gold = msg.reader.readInt();
                        short lifeStone = msg.reader.readShort();
                        int energy = msg.reader.readInt();
                        short stoneId = msg.reader.readShort();
                        short stoneRank = msg.reader.readShort();
                        byte stoneCategory = msg.reader.readByte();
                        short stoneValue = msg.reader.readShort();
                        byte type = msg.reader.readByte();
                        MainItem powerStone = new MainItem(stoneCategory, stoneValue, stoneId);
                        powerStone.rank = stoneRank;
                        // The power stone always fills the extra last slot, so items.length is
                        // total + 1.
                        a[a.length - 1] = powerStone;
                        ScreenUpgrade.instance = new ScreenUpgrade((byte) 20, total);

                        ScreenUpgrade.setup(type, gold, lifeStone, energy);

                        ScreenUpgrade.items = a;
                        ScreenUpgrade.instance.selectedIndex = 0;
                        ScreenUpgrade.instance.title = title;
                        ScreenUpgrade.instance.Show(GameCanvas.gameScr);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;

                case 21: {
                    byte error = msg.reader.readByte();
                    String text = msg.reader.readUTF();
                    ScreenUpgrade.instance.text = text;
                    // Only 1 selects state 1; every other code, including 0, selects 2.
                    if (error == 1) {
                        ScreenUpgrade.instance.dialogState = 1;
                    } else {
                        ScreenUpgrade.instance.dialogState = 2;
                    }
                    return;
                }

                case 13:
                    (SplitScreen.instance = new SplitScreen((byte) 8)).Show(GameCanvas.gameScr);
                    return;

                case 14: {
                    byte indexSource = msg.reader.readByte();
                    short idxID = msg.reader.readShort();
                    byte indexCat = msg.reader.readByte();
                    short count = msg.reader.readShort();
                    MainItem m_source = MainItem.findItem(indexCat, idxID, Player.vecInventory);
                    if (m_source != null) {
                        byte fixLevel = m_source.level;
                        // Only category 3 keeps the inventory item's level; every other category
                        // is shown at level 5.
                        if (indexCat != 3) {
                            fixLevel = 5;
                        }

                        MainItem mainItem = new MainItem(indexCat, m_source.id, m_source.idIcon, count, fixLevel, m_source.price);
                        // indexSource comes from the server. A value outside items throws, and the
                        // outer catch drops the update.
                        ScreenUpgrade.items[indexSource] = mainItem;
                    }
                    return;
                }

                case 15:
                    // Empties every slot but keeps the array length, so later indexed writes still
                    // land.
                    for (int i = 0; i < ScreenUpgrade.items.length; i++) {
                        ScreenUpgrade.items[i] = null;
                    }
                    return;

                case 16: {
                    String strError = msg.reader.readUTF();
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(strError);
                    return;
                }

                case 17: {
                    byte isError = msg.reader.readByte();
                    String totalE = msg.reader.readUTF();
                    SplitScreen.instance.text = totalE;
                    if (isError == 1) {
                        SplitScreen.instance.dialogState = 1;
                    } else {
                        // Non-error results go to state 3 here, unlike case 21, which uses 2.
                        SplitScreen.instance.dialogState = 3;
                    }
                    return;
                }

                case 19: {
                    byte modeUP = msg.reader.readByte();
                    SplitScreen.instance.mode = modeUP;
                    return;
                }

                case 8:
                    (ScreenUpgradeSkillDevil.instance = new ScreenUpgradeSkillDevil()).showMenu();
                    ScreenUpgradeSkillDevil.instance.Show(GameCanvas.gameScr);
                    return;

                case 9: {
                    byte ids = msg.reader.readByte();
                    short idxe = msg.reader.readShort();
                    byte category = msg.reader.readByte();
                    short i = msg.reader.readShort();
                    Skill_Info sItem;
                    MainItem tmpa;
                    MainItem m1;
                    // Category 104 is looked up as a skill, not an inventory item. An unknown
                    // skill id throws on sItem and leaves the slot as it was.
                    if (category == 104) {
                        sItem = Skill_Info.getSkillFromID(idxe);
                        tmpa = new MainItem(category, sItem.id, sItem.idIcon, i, (byte) 0, sItem.price);
                        ScreenUpgrade.items[ids] = tmpa;
                    } else {
                        m1 = MainItem.findItem(category, idxe, Player.vecInventory);
                        // Items missing from the inventory leave the slot unchanged.
                        if (m1 != null) {
                            byte tmpa1 = m1.level;
                            if (category != 3) {
                                tmpa1 = 5;
                            }

                            MainItem mi = new MainItem(category, m1.id, m1.idIcon, i, tmpa1, m1.price);
                            ScreenUpgrade.items[ids] = mi;
                        }
                    }

                    return;
                }

                case 10:
                    for (int i = 0; i < ScreenUpgrade.items.length; i++) {
                        ScreenUpgrade.items[i] = null;
                    }

                    return;

                case 11: {
                    String strError1 = msg.reader.readUTF();
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(strError1);
                    return;
                }

                case 12: {
                    byte isError1 = msg.reader.readByte();
                    String total1 = msg.reader.readUTF();
                    ScreenUpgradeSkillDevil.instance.text = total1;
                    if (isError1 == 1) {
                        ScreenUpgradeSkillDevil.instance.dialogState = 1;
                    } else {
                        ScreenUpgradeSkillDevil.instance.dialogState = 3;
                    }
                    return;
                }

                default:
                    return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void readDialogMessage(Message msg) {
        try {
            byte type = msg.reader.readByte();
            switch (type) {
                case 1:
                    GameCanvas.end_Dialog();
                    break;
                case 2:
                    // The dialog is created and initialised only once; later updates reuse it
                    // without a reset.
                    if (GameCanvas.dialogEvent == null) {
                        GameCanvas.dialogEvent = new MsgDialogEvent();
                        GameCanvas.dialogEvent.init();
                    }

                    byte count = msg.reader.readByte();
                    // A negative count throws here and the exception is swallowed, so the update
                    // is lost.
                    byte[] a = new byte[count];
                    for (int i = 0; i < count; i++) {
                        a[i] = msg.reader.readByte();
                    }

                    MsgDialogEvent doEvent = GameCanvas.dialogEvent;
                    if (a.length != 0) {
                        boolean total = true;

                        for (int i1 = 0; i1 < a.length; i1++) {
                            // data[0] is skipped and flags go to data[1..]. Flags beyond the array
                            // are dropped but still count toward flag.
                            if (i1 + 1 < doEvent.data.length) {
                                doEvent.data[i1 + 1] = a[i1];
                            }

                            if (a[i1] == 0) {
                                total = false;
                            }
                        }

                        // flag is true only when every received byte is nonzero; an empty list
                        // leaves flag unchanged.
                        doEvent.flag = total;
                        break;
                    }

                    break;
                case 3:
                    if (GameCanvas.dialogEvent == null) {
                        GameCanvas.dialogEvent = new MsgDialogEvent();
                    }

                    // Unlike case 2, init runs even on an existing dialog, resetting it before it
                    // is shown.
                    GameCanvas.dialogEvent.init();
                    GameCanvas.showDialog(GameCanvas.dialogEvent);
            }

        } catch (Exception e) {
        }
    }

    public static void readTrangTriMessage(Message msg) {
        try {
            byte type = msg.reader.readByte();
            // type is read before sub and used only when the dialog is created; an existing dialog
            // keeps its original type.
            byte sub = msg.reader.readByte();
            switch (sub) {
                case 1:
                    GameCanvas.end_Dialog();
                    break;
                case 2:
                    if (GameCanvas.trangTriDialog == null) {
                        GameCanvas.trangTriDialog = new MsgDialogTrangTri(type);
                        GameCanvas.trangTriDialog.setItems((short[][]) null);
                    }

                    byte count = msg.reader.readByte();
                    short[] a = new short[count];
                    byte[] b = new byte[count];

                    for (int i1 = 0; i1 < count; ++i1) {
                        a[i1] = msg.reader.readShort();
                        b[i1] = msg.reader.readByte();
                    }

                    MsgDialogTrangTri dialog = GameCanvas.trangTriDialog;
                    // An empty list marks the requirement as unmet without touching counts.
                    if (a.length == 0) {
                        dialog.enough = false;
                        return;
                    }

                    // spread each received amount over the matching slots, capped by slot need
                    for (int i11 = 0; i11 < a.length; i11++) {
                        for (int i2 = 0; i2 < dialog.items.length; ++i2) {
                            // Column 0 of a row is the item id and column 5 the amount the slot
                            // needs. Each matching slot takes as much as it needs from what is
                            // left. Example: 7 of an id with slots needing 5 and 4 gives counts 5
                            // and 2.
                            if (dialog.items[i2][0] == a[i11]) {
                                if (b[i11] > dialog.items[i2][5]) {
                                    dialog.counts[i2] = (byte) dialog.items[i2][5];
                                } else {
                                    dialog.counts[i2] = b[i11];
                                }

                                b[i11] -= dialog.counts[i2];
                                // Once the amount is used up, later slots of that id keep their
                                // previous counts.
                                if (b[i11] == 0) {
                                    break;
                                }
                            }
                        }
                    }

                    boolean complete = true;

                    // enough is true only when every slot holds at least its needed amount.
                    for (int i1 = 0; i1 < dialog.items.length; i1++) {
                        if (dialog.counts[i1] < dialog.items[i1][5]) {
                            complete = false;
                            break;
                        }
                    }

                    dialog.enough = complete;
                    return;
                case 3:
                    if (GameCanvas.trangTriDialog == null) {
                        GameCanvas.trangTriDialog = new MsgDialogTrangTri(type);
                    }

                    short total = msg.reader.readShort();
                    // Each row needs at least a 2-byte length, so a row count needing more bytes
                    // than remain is rejected before allocating. Example: 10 rows need at least 20
                    // bytes. A short times 2 cannot overflow int.
                    if (total < 0 || total * 2 > msg.reader.available()) {
                        return;
                    }
                    short[][] env = new short[total][];

                    for (int i1 = 0; i1 < total; i1++) {
                        short length = msg.reader.readShort();
                        // A row of length shorts needs length * 2 bytes. On either early return
                        // the dialog exists but is neither filled nor shown.
                        if (length < 0 || length * 2 > msg.reader.available()) {
                            return;
                        }
                        env[i1] = new short[length];

                        for (int i2 = 0; i2 < length; ++i2) {
                            env[i1][i2] = msg.reader.readShort();
                        }
                    }

                    GameCanvas.trangTriDialog.setItems(env);
                    GameCanvas.showDialog(GameCanvas.trangTriDialog);
            }

        } catch (Exception e) {
        }
    }

    public static void readObjectTimeMessage(Message msg) {
        try {
            short idObj = msg.reader.readShort();
            byte cat = msg.reader.readByte();
            MainObject mo = MainObject.get_Object(idObj, cat);
            mo.timeLeft = msg.reader.readShort();
            mo.stateCode = msg.reader.readByte();
            // Stamps the local receive time so timeLeft can be counted down from this moment. An
            // unknown id throws on mo and the message is dropped.
            mo.lastUpdate = System.currentTimeMillis();
            (new StringBuffer("id ")).append(idObj).append(" cat ").append(cat).append(" time ").append(mo.timeLeft).append(" state").append(mo.stateCode);
        } catch (Exception e) {
        }
    }

    public static void readDataStreamMessage(Message msg) {
        try {
            byte type = msg.reader.readByte();
            // The rest of the message is copied into its own stream so each reader sees only its
            // payload. Unknown types consume and discard it.
            byte[] data = new byte[msg.reader.available()];
            msg.reader.read(data);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            if (type == 4) { //Potion
                Potion.readFromStream(dis);
                Potion.refresh();
            } else if (type == 1) { //Monster menu
                CatalogyMonster.readFromStream(dis);
            } else if (type == 98) {
                GameCanvas.loadmap.readFromStream(dis);
                // Starts a 30-tick wait and marks one pending map load as done.
                waitTicks = 30;
                LoadMap.loadCount--;
            } else if (type == 97) {
                Plash.readFromStream(dis);
            } else if (type == 96) {
                byte id = dis.readByte();
                String name = dis.readUTF();
                // Names are keyed by the id's decimal string, for example id 7 under "7".
                MainItem.namesByKey.put(String.valueOf(id), name);
                Item.refreshList();
            }

        } catch (Exception e) {
        }
    }

    public static void sendGlobalRequest(Message msg) {
        try {
            GameCanvas.serverText = msg.reader.readUTF();
            GlobalService getServicefromAcc = GlobalService.gI();
            getServicefromAcc.init((byte) -84);
            getServicefromAcc.send();
        } catch (Exception e) {
        }
    }

    public static void readMaxLevelMessage(Message msg) {
        try {
            byte type = msg.reader.readByte();
            // The point total is read for every type before branching.
            Player.pointMaxLevelAttri = msg.reader.readShort();
            if (type == 0) {
                // Clears the old list before it is replaced. A null list throws here and nothing
                // else is read.
                Player.vecMaxLevelAttri.list.removeAllElements();
                MyVector attributes = new MyVector();
                byte count = msg.reader.readByte();

                for (int i1 = 0; i1 < count; ++i1) {
                    short id = msg.reader.readShort();
                    // The name must still be read to keep the stream aligned.
                    msg.reader.readUTF(); // name, not used
                    short value = msg.reader.readShort();
                    short point = msg.reader.readShort();
                    MaxLevelAttribute attri = new MaxLevelAttribute(id, value, point);
                    attributes.addElement(attri);
                }

                Player.vecMaxLevelAttri = attributes;
            } else if (type == 1) {
                short attributeId = msg.reader.readShort();
                if (Player.vecMaxLevelAttri != null) {
                    for (int i = 0; i < Player.vecMaxLevelAttri.size(); ++i) {
                        MaxLevelAttribute p = (MaxLevelAttribute) Player.vecMaxLevelAttri.elementAt(i);
                        // A new value is read only when an id matches. With no match it stays
                        // unread; with several matches, one value is read per match.
                        if (p.id == attributeId) {
                            p.value = msg.reader.readShort();
                        }
                    }
                }
            } else if (type == 2) {
                ScreenMaxLevel screen = ScreenMaxLevel.getInstance();
                // Caps the height at the rows plus two more and a quarter row. Example: itemHeight
                // 20 and 5 attributes cap it at 7*20 + 5 = 145.
                if (screen.height > (Player.vecMaxLevelAttri.size() + 2) * screen.itemHeight + screen.itemHeight / 4) {
                    screen.height = (Player.vecMaxLevelAttri.size() + 2) * screen.itemHeight + screen.itemHeight / 4;
                }

                int x = screen.x;
                int y = screen.y + (GameCanvas.padding << 1);
                int w = screen.width;
                int h = screen.height - (GameCanvas.padding << 1);
                int count = Player.vecMaxLevelAttri.size();
                // The scroll range is content height minus visible height, where padding << 1 is
                // twice the padding. It is negative when all rows fit. Example: 5 rows of 20,
                // height 145 and padding 4 give 100 - 137 = -37.
                screen.list = new ListNew(x, y, w, h, count * screen.itemHeight - (screen.height - (GameCanvas.padding << 1)), true);
                ScreenMaxLevel.getInstance().Show(GameCanvas.gameScr);
            }
        } catch (Exception e) {
        }
    }

    public static void readRoomWantedMessage(Message msg) {
        try {
            byte action = msg.reader.readByte();
            // Coin updates return before the screen is created.
            if (action == 4) {
                GameScreen.player.coins = msg.reader.readInt();
                return;
            }

            if (RoomWantedScreen.instance == null) {
                RoomWantedScreen.instance = new RoomWantedScreen();
            }

            if (action == 5) {
                int request = msg.reader.readInt();
                RoomWantedScreen screenIns = RoomWantedScreen.instance;
                // Only positive values are applied, and only once the room list exists.
                if (request > 0 && screenIns.roomList != null) {
                    screenIns.roomList.panel.setValue(request);
                }
            } else {
                RoomWantedScreen screenIns1 = RoomWantedScreen.instance;
                // Every other action clears the items and records the mode first. Actions with no
                // branch below leave the screen empty.
                screenIns1.items.list.removeAllElements();
                screenIns1.mode = action;
                if (action == 0) {
                    // Only action 0 shows the screen; action 3 builds the same layout without
                    // showing it.
                    RoomWantedScreen.instance.Show(GameCanvas.gameScr);
                    RoomWantedScreen.instance.title = Language.titleEmpty;
                    screenIns1.items.addElement(screenIns1.roomList);
                    screenIns1.items.addElement(screenIns1.actionItem);
                    screenIns1.primary = screenIns1.roomList;
                    screenIns1.secondary = screenIns1.actionItem;
                    screenIns1.primaryAlt = screenIns1.roomList;
                    screenIns1.secondaryAlt = screenIns1.actionItem;
                    screenIns1.roomList.timeSelect = 0;
                    screenIns1.roomList.isSelect = false;
                } else if (action == 1) {
                    RoomWantedScreen.instance.title = Language.titleOne;
                    screenIns1.items.addElement(screenIns1.otherItem);
                    screenIns1.items.addElement(screenIns1.actionItem);
                    screenIns1.primary = screenIns1.otherItem;
                    screenIns1.secondary = screenIns1.actionItem;
                    screenIns1.primaryAlt = screenIns1.otherItem;
                    screenIns1.secondaryAlt = screenIns1.actionItem;
                } else if (action == 2) {
                    RoomWantedScreen.instance.title = Language.titleTwo;
                    // Action 2 shows no items and clears every focus target.
                    screenIns1.primary = null;
                    screenIns1.secondary = null;
                    screenIns1.primaryAlt = null;
                    screenIns1.secondaryAlt = null;
                } else if (action == 3) {
                    RoomWantedScreen.instance.title = Language.titleEmpty;
                    screenIns1.items.addElement(screenIns1.roomList);
                    screenIns1.items.addElement(screenIns1.actionItem);
                    screenIns1.primary = screenIns1.roomList;
                    screenIns1.secondary = screenIns1.actionItem;
                    screenIns1.primaryAlt = screenIns1.roomList;
                    screenIns1.secondaryAlt = screenIns1.actionItem;
                    screenIns1.roomList.timeSelect = 0;
                    screenIns1.roomList.isSelect = false;
                }
            }
        } catch (Exception e) {
        }
    }

    public static void readItemMessage(Message msg) {
        try {
            byte p = msg.reader.readByte();
            if (p == 0) {
                byte slot = msg.reader.readByte();
                short a = msg.reader.readShort();
                short b = msg.reader.readShort();
                byte tmpc = msg.reader.readByte();
                String c = msg.reader.readUTF();
                short d = msg.reader.readShort();
                short e = msg.reader.readShort();
                short tmpf = msg.reader.readShort();
                // Arguments follow the constructor's order, not the read order: e is passed before
                // d.
                Item item = new Item(tmpc, a, b, c, e, d, tmpf);
                // slot comes from the server. An index outside itemSlots throws, and the item is
                // not stored.
                Player.itemSlots[slot] = item;
            }

            if (p == 1) {
                byte slot = msg.reader.readByte();
                Player.itemSlots[slot] = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void showMenu() {
        GameCanvas.menu.setSelected(1);
        GameCanvas.menu.Show(GameCanvas.currentScreen);
    }

    public static void readInterfaceMessage(Message msg) {
        try {
            byte type = msg.reader.readByte();
            if (type == 0) {
                byte a = msg.reader.readByte();

                for (int b = 0; b < a; b++) {
                    // Values past the slot count are left unread; nothing else follows them.
                    if (b < Interface_Game.extraSlots.length) {
                        Interface_Game.extraSlots[b][1] = msg.reader.readByte();
                    }
                }
                return;
            }

            if (type == 1) {
                // Extra update
                byte numAlt = msg.reader.readByte();

                for (int i = 0; i < numAlt; i++) {
                    short objectId = msg.reader.readShort();
                    byte extra = msg.reader.readByte();
                    MainObject value = MainObject.get_Object(objectId, (byte) 1);
                    if (value != null) {
                        value.extra = extra;
                    }
                }
                return;
            }

            if (type == 2) {
                byte textIndex = msg.reader.readByte();
                byte valAlt = msg.reader.readByte();
                String ns = msg.reader.readUTF();
                // An index outside notifyTexts throws, and no notice is added.
                InfoShowNotify notify = new InfoShowNotify(ns + ": " + Language.notifyTexts[textIndex], valAlt);
                Interface_Game.notifyBar.add(notify);
                return;
            }

            if (type == 3) {
                Interface_Game.camX = msg.reader.readShort();
                Interface_Game.camY = msg.reader.readShort();
                Interface_Game.camW = msg.reader.readShort();
                Interface_Game.camH = msg.reader.readShort();
                return;
            }

            if (type != 4) {
                return;
            }

            Interface_Game.visibleMode = msg.reader.readByte();
        } catch (Exception e) {
        }

    }

    public static void queueMessage(Message msg) {
        try {
            // Messages arriving outside a map change are dropped, not queued.
            if (LoadMapScreen.isNextMap) {
                // On low graphics the queue is held near 21 entries. The element at index 1 is
                // dropped, so the first queued message always survives.
                if (GameCanvas.lowGraphic && GameScreen.pendingMessages.size() > 20) {
                    GameScreen.pendingMessages.removeElementAt(1);
                }

                GameScreen.pendingMessages.addElement(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void resetPlayerState() {
        Player.pendingState = 6;
    }

    public static void readChatPopupMessage(Message msg) {
        try {
            short playerId = msg.reader.readShort();
            byte chatType = msg.reader.readByte();
            byte chatId = msg.reader.readByte();
            MainObject object = MainObject.get_Object(playerId, chatType);
            if (object == null) {
                return;
            }

            // Out-of-range ids are ignored rather than used to index chatTexts.
            if (chatId < 0 || chatId >= Language.chatTexts.length) {
                return;
            }

            String chatText = Language.chatTexts[chatId];
            chatText = GameMidlet.decodeText(chatText);
            object.strChatPopup = chatText;
            // Every object gets the popup text, but only type 0 objects also open a message box.
            if (object.typeObject != 0) {
                return;
            }

            GameCanvas.menu.showMessage(Language.titleDefault, Language.NULL, object.name + ": " + chatText, (byte) 1, false);
        } catch (Exception e) {
        }

    }

    public static void readPotionMessage(Message msg) {
        try {
            short objectId = msg.reader.readShort();
            String message = msg.reader.readUTF();
            // The name is stored under the id's decimal string and also applied directly.
            Potion.names.put(String.valueOf(objectId), message);
            Potion.setName(objectId, message);
        } catch (Exception e) {
        }

    }

    public static void readObjectStateMessage(Message msg) {
        try {
            short id = msg.reader.readShort();
            MainObject o = MainObject.get_Object(id, (byte) 0);
            // An unknown id returns before direction and position are read.
            if (o == null) {
                return;
            }

            o.direction = msg.reader.readByte();
            o.posX = msg.reader.readShort();
            o.posY = msg.reader.readShort();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
