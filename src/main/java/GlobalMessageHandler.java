/*
 * Routes each message from the server to the code that reads it, chosen by the message's command
 * code, and reacts when the connection drops or cannot be opened. readMessage switches on
 * message.command: most codes pass the Message to a static ReadMessenge method or to
 * GameCanvas.readMessage, while codes -7, 0, 35, 66, -48, -54 and -77 read their fields inline
 * from message.reader. Code -7 carries a sub-type byte that picks a game data table; several
 * sub-types copy the rest of the stream into a byte array, parse it through a DataInputStream, and
 * then store the same bytes with SaveRms under a fixed record name. Codes 66 and -48 drive
 * ScreenUpgrade through its static instance and slot arrays, and code -77 drives SplitScreen.
 * Every inline read has to consume fields in the order the server wrote them, because
 * message.reader is a sequential stream.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Session callback object for the network layer: onDisconnect and onConnectFailed handle
 * connection trouble, and readMessage handles every incoming packet; gI gives one shared instance.
 */
public final class GlobalMessageHandler extends Cmd_Message implements ISession {
    /**
     * Shared instance, created lazily by gI; the public constructor can still make more instances
     * outside it.
     */
    private static GlobalMessageHandler instance;

    /**
     * Creates the handler on the first call and returns that same object on each later call; there
     * is no locking around the null check.
     */
    public static GlobalMessageHandler gI() {
        if (instance == null) instance = new GlobalMessageHandler();
        return instance;
    }

    /**
     * Each construction also constructs a GlobalLogicHandler; no reference to it is kept in this
     * class, so its effect comes only from that constructor.
     */
    public GlobalMessageHandler() { new GlobalLogicHandler(); }

    @Override
    public final void onDisconnect() {
        if (Server.thuServerKhac()) {
            GameCanvas.ketNoiLai();
        } else {
            // soThu is cleared only on this branch; the ketNoiLai branch leaves it as it is.
            Server.soThu = 0;
            ModGame.gI().showReconnectDialog();
        }
    }

    @Override
    public final void onConnectFailed() {
        GameCanvas.showReconnectDialog();
    }

    @Override
    public final void readMessage(Message message) {
        try {
            // Positive and negative codes are mixed in no particular order; arrow cases never fall
            // through, so each code runs exactly one branch, and a few codes share a branch by
            // listing several labels.
            switch (message.command) {
                case -2 -> ReadMessenge.leaveGame();
                case -4 -> ReadMessenge.checkDataVersions(message);
                case -5 -> ReadMessenge.readCharList(message);
                case -6 -> ReadMessenge.handleEnterGame(message);
                // One leading byte picks the kind of data table; the remaining bytes are that
                // table's body. Sub-type values with no case below, such as 14 or 16, read nothing
                // more and the message is dropped without effect.
                case -7 -> {
                    try {
                        // The inner switch uses colon labels, so each case needs its break;
                        // without one, control would fall into the next sub-type and read its
                        // fields from the wrong bytes.
                        switch (message.reader.readByte()) {
                            case 2:
                                try {
                                    // available() sizes the buffer to whatever is left after the
                                    // sub-type byte, so the whole remaining payload is captured at
                                    // once. The attributes are parsed before the bytes are saved,
                                    // so a parse failure skips the save and the stack trace is
                                    // printed.
                                    byte[] arr2 = new byte[message.reader.available()];
                                    message.reader.read(arr2);
                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(arr2);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    MainItem.loadAttributes(dataStream, true);
                                    // The raw bytes go under the record name "dataAttri", exactly
                                    // as received rather than re-encoded.
                                    SaveRms.saveRecord(arr2, "dataAttri");
                                } catch (Exception e) { e.printStackTrace(); }
                                break;
                            case 3:
                                ReadMessenge.loadCharPartData(message);
                                break;
                            case 4:
                                // The count is a signed byte, so at most 127 entries fit; a
                                // negative count makes the array allocation throw, and the catch
                                // around the sub-switch absorbs it, leaving the old table in
                                // place. Example: bytes 3, 10, 20, 30 yield mapThresholds {10, 20,
                                // 30}.
                                byte length2 = message.reader.readByte();
                                LoadMap.mapThresholds = new byte[length2];
                                for (int m = 0; m < length2; m++) {
                                    LoadMap.mapThresholds[m] = message.reader.readByte();
                                }
                                break;
                            case 5:
                                ReadMessenge.loadSkills(message);
                                break;
                            case 6:
                                try {
                                    // Same buffer-then-parse-then-save pattern as sub-type 2, but
                                    // for map names under "dataNameMap"; a failure is dropped
                                    // silently and nothing is saved.
                                    byte[] arr3 = new byte[message.reader.available()];
                                    message.reader.read(arr3);
                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(arr3);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    LoadMap.loadMapNames(dataStream, true);
                                    SaveRms.saveRecord(arr3, "dataNameMap");
                                } catch (Exception ignored) {}
                                break;
                            case 7:
                                try {
                                    // Quest data follows the same pattern and is stored under
                                    // "dataNamePotionquest"; errors are silently ignored.
                                    byte[] arr4 = new byte[message.reader.available()];
                                    message.reader.read(arr4);
                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(arr4);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    MainQuest.load(dataStream, true);
                                    SaveRms.saveRecord(arr4, "dataNamePotionquest");
                                } catch (Exception ignored) {}
                                break;
                            case 8:
                                // Three shorts, six bytes in all, in the fixed order costBase,
                                // costCap, unitPrice; swapping the reads would give each field
                                // another's value.
                                TabInventory.costBase = message.reader.readShort();
                                TabInventory.costCap = message.reader.readShort();
                                TabInventory.unitPrice = message.reader.readShort();
                                break;
                            case 9:
                                try {
                                    // Item map data is parsed with loadItemMaps, which takes no
                                    // boolean flag, unlike the other loaders here, and then saved
                                    // as "dataItemMap".
                                    byte[] arr5 = new byte[message.reader.available()];
                                    message.reader.read(arr5);
                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(arr5);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    LoadMap.loadItemMaps(dataStream);
                                    SaveRms.saveRecord(arr5, "dataItemMap");
                                } catch (Exception e) {}
                                break;
                            case 10:
                                // A count byte, then that many shorts. Example: a count of 2
                                // consumes 1 + 2×2 = 5 bytes, and idMapList becomes a new array of
                                // length 2 that replaces the old one.
                                byte length6 = message.reader.readByte();
                                LoadMap.idMapList = new short[length6];
                                for (int l = 0; l < length6; l++) {
                                    LoadMap.idMapList[l] = message.reader.readShort();
                                }
                                break;
                            case 11:
                                // Each material record is read as byte, UTF string, byte, byte,
                                // int, short, byte. Java evaluates constructor arguments left to
                                // right, so the argument order here is the wire order.
                                byte num = message.reader.readByte();
                                for (int i2 = 0; i2 < num; i2++) {
                                    MainMaterial mainMaterial = new MainMaterial(
                                        message.reader.readByte(),
                                        message.reader.readUTF(),
                                        message.reader.readByte(),
                                        message.reader.readByte(),
                                        message.reader.readInt(),
                                        message.reader.readShort(),
                                        message.reader.readByte()
                                    );
                                    // The map key is Language.NULL joined with the material id, so
                                    // a second record with the same id replaces the earlier entry
                                    // instead of adding a duplicate.
                                    MainItem.materialMap.put(Language.NULL + mainMaterial.id, mainMaterial);
                                }
                                // The loaded flag is set only after every record has been read; if
                                // a read throws partway through, the flag stays as it was while
                                // the earlier entries remain in materialMap.
                                GlobalService.isMaterialsLoaded = true;
                                break;
                            case 12:
                                try {
                                    // Upgrade data is buffered, parsed, then saved as
                                    // "dataUpgradeSave". On any exception this returns from
                                    // readMessage altogether; since nothing else follows the -7
                                    // branch, the visible effect is the same as a break, but
                                    // nothing is saved.
                                    byte[] arr7 = new byte[message.reader.available()];
                                    message.reader.read(arr7);

                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(arr7);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    MainDataUpgrade.loadData(dataStream, true);
                                    SaveRms.saveRecord(arr7, "dataUpgradeSave");
                                } catch (Exception e) {
                                    return;
                                }
                                break;
                            case 13:
                                // len rows, each exactly six shorts, so each row costs 12 bytes.
                                // Example: len 2 reads 24 bytes after the count and gives mSea[0]
                                // and mSea[1] six values each.
                                byte len = message.reader.readByte();
                                LoadMap.mSea = new short[len][];
                                for (int m = 0; m < len; m++) {
                                    LoadMap.mSea[m] = new short[6];
                                    for (int n = 0; n < LoadMap.mSea[m].length; n++) {
                                        LoadMap.mSea[m][n] = message.reader.readShort();
                                    }
                                }
                                break;
                            case 15:
                                try {
                                    // Monster catalog data is buffered, parsed with
                                    // CatalogyMonster.loadData and saved as "dataMon"; failures
                                    // print a stack trace and skip the save.
                                    byte[] arr10 = new byte[message.reader.available()];
                                    message.reader.read(arr10);
                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(arr10);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    CatalogyMonster.loadData(dataStream, true);
                                    SaveRms.saveRecord(arr10, "dataMon");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 17:
                                // timeOffset is the server clock minus the local
                                // GameCanvas.timeNow. Example: server 1000500 and local 1000000
                                // give 500, so adding timeOffset to local time gives server time.
                                long serverTime = message.reader.readLong();
                                GameCanvas.timeOffset = serverTime - GameCanvas.timeNow;
                                break;
                            case 18:
                                // Potion tables are loaded through the same ReadMessenge method
                                // with a second argument of 8 here and for sub-type 29, and 4 for
                                // sub-types 25 and 28.
                                ReadMessenge.loadPotions(message, (byte) 8);
                                break;
                            case 19:
                                // Two tables follow each other, each with its own signed byte
                                // count and then that many shorts; the second count is read only
                                // after the first table has been fully consumed.
                                byte temp1 = message.reader.readByte();
                                ScreenUpgrade.rateTable = new short[temp1];
                                for (int i2 = 0; i2 < temp1; i2++) {
                                    ScreenUpgrade.rateTable[i2] = message.reader.readShort();
                                }
                                byte temp2 = message.reader.readByte();
                                ScreenUpgrade.rateTable2 = new short[temp2];
                                for (int i3 = 0; i3 < temp2; i3++) {
                                    ScreenUpgrade.rateTable2[i3] = message.reader.readShort();
                                }
                                break;
                            case 21:
                                // Zero sets h12plus to 0 and any other value sets it to 12; both
                                // branches call the static Interface_Game.reset, and the instance
                                // reset on GameScreen.interfaceGame runs afterwards in either
                                // case.
                                byte bool = message.reader.readByte();
                                if (bool == 0) {
                                    GameScreen.h12plus = 0;
                                    Interface_Game.reset();
                                } else {
                                    GameScreen.h12plus = 12;
                                    Interface_Game.reset();
                                }
                                GameScreen.interfaceGame.reset();
                                break;
                            case 22:
                                // Value 1 sets flagA true, 0 sets flagB false, 2 sets flagC true;
                                // any other value leaves all three flags unchanged.
                                byte indexUI = message.reader.readByte();
                                if (indexUI == 1) {
                                    GameScreen.flagA = true;
                                } else if (indexUI == 0) {
                                    GameScreen.flagB = false;
                                } else if (indexUI == 2) {
                                    GameScreen.flagC = true;
                                }
                                break;
                            case 23:
                                // Sub-type 23 is handled by the same loadSkills call as sub-type
                                // 5.
                                ReadMessenge.loadSkills(message);
                                break;
                            case 25:
                                ReadMessenge.loadPotions(message, (byte) 4);
                                break;
                            case 26:
                                // isTextsLoaded is set before any string is read, so it becomes
                                // true even if a read later fails. Each string is stored under its
                                // index as a string key, "0", "1" and so on; keys beyond the new
                                // count from earlier loads stay in textMap.
                                GlobalService.isTextsLoaded = true;
                                byte len2 = message.reader.readByte();
                                for (int n = 0; n < len2; n++) {
                                    String str = message.reader.readUTF();
                                    MainItem.textMap.put(String.valueOf(n), str);
                                }
                                break;
                            case 27:
                                // flagD becomes true only for the byte value 1; every other value,
                                // including 2, makes it false.
                                GameScreen.flagD = (message.reader.readByte() == 1);
                                break;
                            case 28:
                                ReadMessenge.loadPotions(message, (byte) 4);
                                break;
                            case 29:
                                ReadMessenge.loadPotions(message, (byte) 8);
                                break;
                            case 30:
                                byte len3 = message.reader.readByte();
                                // Language.di is replaced by a fresh array sized by the count, so
                                // strings from an earlier load are dropped, not merged.
                                Language.di = new String[len3];
                                for (int j = 0; j < len3; j++) {
                                    String text = message.reader.readUTF();
                                    Language.di[j] = text;
                                }
                                break;
                            case 31:
                                // The first block is a short count followed by (id int, color int)
                                // pairs of 8 bytes each; the count variable is then reused for a
                                // second block of (id int, UTF name) entries.
                                short count = message.reader.readShort();
                                MainObject.hairDatas = new DataHairServer[count];
                                for (int k = 0; k < count; k++) {
                                    MainObject.hairDatas[k] = new DataHairServer();
                                    MainObject.hairDatas[k].id = message.reader.readInt();
                                    MainObject.hairDatas[k].color = message.reader.readInt();
                                }
                                count = message.reader.readShort();
                                // When the second count is zero or negative, this returns from
                                // readMessage and hairDatasExtra keeps whatever array it held
                                // before.
                                if (count > 0) {
                                    MainObject.hairDatasExtra = new DataHairServer[count];
                                    for (int k2 = 0; k2 < count; k2++) {
                                        MainObject.hairDatasExtra[k2] = new DataHairServer();
                                        MainObject.hairDatasExtra[k2].id = message.reader.readInt();
                                        MainObject.hairDatasExtra[k2].name = message.reader.readUTF();
                                    }
                                } else return;
                                break;
                            case 40:
                                // Effect data for sub-type 40 is read entirely by MauEff.doc from
                                // the same message.
                                MauEff.doc(message);
                                break;
                        }
                    } catch (Exception s) {
                        StringBuffer d = new StringBuffer();
                        d.append("info hair e::");
                        d.append( s.getMessage());
                    }
                }
                // Before the new map is read, the current map id is copied into idLastMap, so the
                // map being left is recorded; moving this after the read would store the new map
                // instead.
                case 0 -> {
                    try {
                        GameCanvas.loadmap.idLastMap = GameCanvas.loadmap.idMap;
                        // The first short of the payload is the target map id; readChangeMapNew
                        // receives it along with the message so that it can read the rest.
                        ReadMessenge.readChangeMapNew(message, message.reader.readShort());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                case 1 -> ReadMessenge.readObjMoves(message);
                case 2 -> ReadMessenge.updateObject(message);
                case 3 -> ReadMessenge.remove_Char(message);
                case 4 -> ReadMessenge.monsterInfo(message);
                // Code 5 and code 64 are both passed to queueMessage.
                case 5 -> ReadMessenge.queueMessage(message);
                case 6 -> ReadMessenge.clearMonsterRoad(message);
                case 7 -> ReadMessenge.applyHit(message);
                case 9 -> ReadMessenge.updateStats(message);
                case 10 -> ReadMessenge.handleXpGain(message);
                case 11 -> ReadMessenge.handleXpSkill(message);
                case 12 -> ReadMessenge.handleMapPosition(message);
                case 13 -> ReadMessenge.handleDrops(message);
                case 14 -> ReadMessenge.handleDropPickup(message);
                case 15 -> ReadMessenge.handleObjectRemove(message);
                case 16 -> ReadMessenge.updatePlayerStatus(message);
                case 17 -> ReadMessenge.readSpecialAttacks(message);
                case 18 -> ReadMessenge.handleEffectMessage(message);
                case 19 -> ReadMessenge.readNpcList(message);
                case 20 -> ReadMessenge.showChatPopup(message);
                case 21 -> ReadMessenge.updatePlayerParts(message);
                case 22 -> ReadMessenge.updateBuffIcons(message);
                case 23 -> ReadMessenge.updatePlayerValue(message);
                case 24 -> ReadMessenge.readEffectMap(message);
                case 25 -> ReadMessenge.applyBuff(message);
                case 26 -> ReadMessenge.loadMapChange(message);
                case 27 -> ReadMessenge.updateObjectDieTime(message);
                case 28 -> ReadMessenge.killObjectOutOfView(message);
                case 29 -> ReadMessenge.showObjectEffect(message);
                // Codes 30, 50 and 61 call methods that take no message, so their payload, if any,
                // is never read.
                case 30 -> ReadMessenge.resetAutoFire();
                case 31 -> ReadMessenge.showSkillEffect(message);
                case 32 -> ReadMessenge.updateObjectHp(message);
                case 33 -> ReadMessenge.readPendingSkills(message);
                case 35 -> {
                    try {
                        // As in code 0, the current map is saved into idLastMap before the target
                        // id is read.
                        GameCanvas.loadmap.idLastMap = GameCanvas.loadmap.idMap;
                        short idMap = message.reader.readShort();
                        // When setMapSea returns true, the map id and the whole message are stored
                        // on GameCanvas.readMessage and isNondata is raised instead of reading the
                        // map now; otherwise readChangeMapNoData reads the remaining fields at
                        // once.
                        if (ReadMessenge.setMapSea(idMap)) {
                            GameCanvas.readMessage.idMapLuu = idMap;
                            GameCanvas.readMessage.msgLuu = message;
                            ReadMessenge.isNondata = true;
                        } else {
                            ReadMessenge.readChangeMapNoData(message, idMap);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                case 36 -> ReadMessenge.handleGraden(message);
                case 37 -> ReadMessenge.readObjectIds(message);
                case 38 -> ReadMessenge.showArea(message);
                case 39 -> ReadMessenge.handleGhostState(message);
                case 40 -> ReadMessenge.handleBoatList(message);
                case 41 -> ReadMessenge.storeRawData(message);
                case 42 -> ReadMessenge.readObjectText(message);
                case 44 -> ReadMessenge.readEffectText(message);
                case 45 -> ReadMessenge.readPlayerMoney(message);
                case 47 -> ReadMessenge.readDialogMessage(message);
                case 48 -> ReadMessenge.readLoadMapCoords(message);
                case 49 -> ReadMessenge.readAutoFire(message);
                case 50 -> ReadMessenge.resetPlayerState();
                case 51 -> ReadMessenge.readChatDialog(message);
                case 52 -> ReadMessenge.readPlayerBonusStats(message);
                case 53 -> ReadMessenge.readBigBoss(message);
                case 54 -> ReadMessenge.handleNotice(message);
                case 55 -> GameCanvas.readMessage.readObjectStat(message);
                case 57 -> ReadMessenge.handleObjectState(message);
                case 58 -> ReadMessenge.handleNpcEvent(message);
                case 59 -> ReadMessenge.handleItemDrop(message);
                case 60 -> ReadMessenge.handleObjectFlag(message);
                case 61 -> ReadMessenge.showMenu();
                case 62 -> ReadMessenge.readObjectTimeMessage(message);
                case 63 -> ReadMessenge.updateObjectInfo(message);
                case 64 -> ReadMessenge.queueMessage(message);
                case 65 -> ReadMessenge.readInterfaceMessage(message);
                case 66 -> {
                    try {
                        // For every sub-type except 7, ScreenUpgrade.instance is created with type
                        // 15 if missing, so the later branches can dereference it; sub-type 7
                        // always builds a new one below.
                        byte random = message.reader.readByte();
                        if (random != 7) {
                            if (ScreenUpgrade.instance == null) {
                                ScreenUpgrade.instance = new ScreenUpgrade((byte) 15, -1);
                            }
                        }
                        // Sub-type 0 shows the text in a dialog that only has a close command, and
                        // resets auto craft if it was running.
                        if (random == 0) {
                            String textA = message.reader.readUTF();
                            GameCanvas.Start_Normal_Only_CmdClose_DiaLog(textA);
                            if (ScreenUpgrade.autoCraftOn) {
                                ScreenUpgrade.resetAutoCraft();
                            }
                        } else if (random == 1) {
                            // The fields are read in the order text, int amount, short amount,
                            // selectedPlayerId short. A command is added only for each positive
                            // amount, then always a closing command. Example: 500 and 0 give two
                            // buttons, "500" with action 12/1 and Language.dong with action 1/0.
                            String textB = message.reader.readUTF();
                            int someValA = message.reader.readInt();
                            short someValB = message.reader.readShort();
                            ReadMessenge.selectedPlayerId = message.reader.readShort();
                            MyVector listC = new MyVector();
                            iCommand commandA;
                            if (someValA > 0) {
                                commandA = new iCommand(String.valueOf(someValA), 12, 1, GameCanvas.readMessage);
                                // The two amount buttons differ only in action id, 1 or 2, and the
                                // third setCaption argument, 0 or 1, so the listener can tell
                                // which amount was chosen.
                                commandA.setCaption(AvMain.fraMoneyIcon, 1, 0, 0);
                                listC.addElement(commandA);
                            }
                            if (someValB > 0) {
                                commandA = new iCommand(String.valueOf(someValB), 12, 2, GameCanvas.readMessage);
                                commandA.setCaption(AvMain.fraMoneyIcon, 1, 1, 0);
                                listC.addElement(commandA);
                            }
                            listC.addElement(new iCommand(Language.dong, 1, 0, GameCanvas.readMessage));
                            GameCanvas.Start_Normal_DiaLog(textB, listC, false);
                        } else if (random == 2) {
                            // Sub-types 2 and 3 set the screen's message and move it to state 1 or
                            // 2; while auto craft is on, 2 sets autoStop2 and 3 clears it.
                            String textC = message.reader.readUTF();
                            ScreenUpgrade.instance.message = textC;
                            ScreenUpgrade.instance.state = 1;
                            if (ScreenUpgrade.autoCraftOn) {
                                ScreenUpgrade.autoStop2 = true;
                            }
                        } else if (random == 3) {
                            String textD = message.reader.readUTF();
                            ScreenUpgrade.instance.message = textD;
                            ScreenUpgrade.instance.state = 2;
                            if (ScreenUpgrade.autoCraftOn) {
                                ScreenUpgrade.autoStop2 = false;
                            }
                        } else if (random == 4) {
                            // The short selects an inventory item of type 3; a one-unit copy is
                            // placed in both slots[0] and pendingItems[0], so the screen never
                            // shares the inventory object. The material fields after it are read
                            // whether or not the item is found, which keeps the stream aligned.
                            MainItem itemBag = MainItem.findItem((byte) 3, message.reader.readShort(), Player.vecInventory);
                            if (itemBag != null) {
                                MainItem copyItem = new MainItem((byte) 3, itemBag.id, itemBag.idIcon, (short) 1, itemBag.variant, itemBag.upgradeLevel);
                                ScreenUpgrade.slots[0] = copyItem;
                                ScreenUpgrade.pendingItems[0] = copyItem;
                            }
                            // Two (material id, amount) pairs fill slots 4 and 5. An id missing
                            // from materialMap makes the lookup null and the next line throws; the
                            // catch at the end of this case absorbs it and leaves the remaining
                            // slots as they were.
                            short matIdA = message.reader.readShort();
                            short matAmtA = message.reader.readShort();
                            MainMaterial matA = (MainMaterial) MainItem.materialMap.get(String.valueOf(matIdA));
                            MainItem slot3 = new MainItem((byte) 7, matA.idIcon, matIdA);
                            slot3.quantity = matAmtA;
                            ScreenUpgrade.slots[4] = slot3;
                            short matIdB = message.reader.readShort();
                            short matAmtB = message.reader.readShort();
                            MainMaterial matB = (MainMaterial) MainItem.materialMap.get(String.valueOf(matIdB));
                            MainItem slot4 = new MainItem((byte) 7, matB.idIcon, matIdB);
                            slot4.quantity = matAmtB;
                            ScreenUpgrade.slots[5] = slot4;
                        } else if (random == 5) {
                            // A zero first byte clears slot 1 and sets rateDivisor back to 1.
                            // Otherwise a found potion of type 4 sets the divisor to 10 and type 2
                            // sets it to 20; any other type keeps the earlier divisor but still
                            // fills the slot.
                            byte idxA = message.reader.readByte();
                            short bagIdxA = message.reader.readShort();
                            if (idxA == 0) {
                                ScreenUpgrade.pendingItems[1] = null;
                                ScreenUpgrade.slots[1] = null;
                                ScreenUpgrade.rateDivisor = 1;
                            } else {
                                MainItem potionItem = MainItem.findItem((byte) 7, bagIdxA, Player.vecInventory);
                                if (potionItem != null) {
                                    if (potionItem.potionType == 4) {
                                        ScreenUpgrade.rateDivisor = 10;
                                    } else if (potionItem.potionType == 2) {
                                        ScreenUpgrade.rateDivisor = 20;
                                    }
                                    MainItem slot2 = new MainItem((byte) 7, potionItem.id, potionItem.idIcon, (short) 1, potionItem.variant, potionItem.upgradeLevel);
                                    ScreenUpgrade.slots[1] = slot2;
                                    ScreenUpgrade.pendingItems[1] = slot2;
                                }
                            }
                            // refresh runs after every sub-type 5 message, even when nothing in
                            // the inventory matched.
                            ScreenUpgrade.instance.refresh();
                        } else if (random == 6) {
                            // Sub-type 6 reads three fields, and the third byte is read even when
                            // the slot is being cleared, so the stream position does not depend on
                            // the branch.
                            byte idxB = message.reader.readByte();
                            short bagIdxB = message.reader.readShort();
                            byte substIdx = message.reader.readByte();
                            if (idxB == 0) {
                                ScreenUpgrade.pendingItems[2] = null;
                                ScreenUpgrade.slots[2] = null;
                            } else {
                                MainItem subItem = MainItem.findItem((byte) 7, bagIdxB, Player.vecInventory);
                                if (subItem != null) {
                                    MainItem slot2 = new MainItem((byte) 7, subItem.id, subItem.idIcon, (short) 1, subItem.variant, subItem.upgradeLevel);
                                    // Here the copy's quantity is set from the third byte,
                                    // overriding the quantity of 1 passed to the constructor.
                                    slot2.quantity = (short) substIdx;
                                    ScreenUpgrade.slots[2] = slot2;
                                    ScreenUpgrade.pendingItems[2] = slot2;
                                }
                            }
                            ScreenUpgrade.instance.refresh();
                        } else if (random == 14) {
                            // Sub-type 14 works like 6 but uses slot 3 and reads no quantity byte.
                            byte idxC = message.reader.readByte();
                            short bagIdxC = message.reader.readShort();
                            if (idxC == 0) {
                                ScreenUpgrade.slots[3] = null;
                                ScreenUpgrade.pendingItems[3] = null;
                            } else {
                                MainItem subItem = MainItem.findItem((byte) 7, bagIdxC, Player.vecInventory);
                                if (subItem != null) {
                                    MainItem slot2 = new MainItem((byte) 7, subItem.id, subItem.idIcon, (short) 1, subItem.variant, subItem.upgradeLevel);
                                    ScreenUpgrade.slots[3] = slot2;
                                    ScreenUpgrade.pendingItems[3] = slot2;
                                }
                            }
                            ScreenUpgrade.instance.refresh();
                        } else if (random == 7) {
                            // Sub-type 7 always replaces any existing screen with a fresh type 15
                            // instance and shows it on the game screen, which discards the
                            // previous slot state held by that instance.
                            ScreenUpgrade.instance = new ScreenUpgrade((byte) 15, -1);
                            ScreenUpgrade.instance.Show(GameCanvas.gameScr);
                        }
                    } catch (Exception s) {
                        s.printStackTrace();
                    }
                }
                case 67 -> ReadMessenge.readChatPopupMessage(message);
                case 69 -> ReadMessenge.readObjectStateMessage(message);
                case 70 -> ReadMessenge.onObjectEffect(message);
                case 71 -> ReadMessenge.onSkillEffectUpdate(message);
                case 72 -> ReadMessenge.onNotice(message);
                case 73 -> ReadMessenge.readObjectState(message);
                case 74, 76 -> ReadMessenge.readEffData(message);
                case 75 -> ReadMessenge.readChatBubbles(message);
                case 77 -> ReadMessenge.readInterfaceFlag(message);
                case 79 -> ReadMessenge.readShortArrays(message);
                case 80 -> GameCanvas.readMessage.upgrade(message);
                case 81 -> GameCanvas.readMessage.skinUpgrade(message);
                case 82 -> ReadMessenge.readGameScreenState(message);
                case 99 -> ReadMessenge.showNotify(message);
                case 100 -> ReadMessenge.readQuickOpenItems(message);

                case 101 -> GameCanvas.readMessage.onObjectHpMpChanged(message);
                case -10 -> ReadMessenge.readRemoveItem(message);
                case -11 -> GameCanvas.readMessage.handleDialog(message);
                case -12 -> ReadMessenge.readItems(message, Player.vecInventory, (byte) 100);
                case -13 -> ReadMessenge.readEquipList(message);
                case -15 -> ReadMessenge.readItemMessage(message);
                case -108 -> ReadMessenge.readTichTieu(message);
                case -19 -> ReadMessenge.Shop_NPC(message);
                case -20 -> ReadMessenge.showMenu(message);
                case -109 -> DanhHieuScreen.receiveMessage(message);
                case -23 -> ReadMessenge.List_Quest(message);
                case -24 -> ReadMessenge.showMonsterInfo(message);
                case -25 -> ReadMessenge.handleNpcDialog(message);
                case -26 -> ReadMessenge.handleDialogMessage(message);
                case -96 -> ReadMessenge.onShopOrItemList(message);
                case -28 -> ReadMessenge.showDialogMessage(message);
                case -29 -> ReadMessenge.friend(message);
                case -30 -> ReadMessenge.showPlayerList(message);
                case -95 -> ReadMessenge.readRoomWantedMessage(message);
                case -31 -> ReadMessenge.updateMemberList(message);
                case -32 -> ReadMessenge.readItems(message, Player.vecStorage, (byte) 99);
                case -33 -> ReadMessenge.showChatMessage(message);
                case -34 -> ReadMessenge.Open_Box(message);
                case -35 -> ReadMessenge.readOtherCharInfo(message);
                case -107 -> ReadMessenge.readTichLuyCongDon(message);
                case -37 -> ReadMessenge.showInfoMem(message);
                case -39 -> ReadMessenge.saveImageData(message);
                case -40 -> ReadMessenge.resetImageUpdate();
                case -41 -> ReadMessenge.showLanguageText(message);
                case -42 -> ReadMessenge.handleShopMessage(message);
                case -44 -> ReadMessenge.saveRmsData(message);
                case -45 -> ReadMessenge.handleShopNotice(message);
                case -47 -> ReadMessenge.handleShopUpdate(message);
                case -48 -> {
                    try {
                        // Same sub-type layout as code 66, but the screen type is 5, the flags are
                        // autoRateOn and autoStop1, and only slots are filled, not pendingItems.
                        byte partyMode = message.reader.readByte();
                        if (partyMode != 7) {
                            if (ScreenUpgrade.instance == null) {
                                ScreenUpgrade.instance = new ScreenUpgrade((byte) 5, -1);
                            }
                        }
                        if (partyMode == 0) {
                            String someTextA = message.reader.readUTF();
                            if (ScreenUpgrade.autoRateOn) {
                                ScreenUpgrade.resetAutoUpgrade();
                            }
                            GameCanvas.Start_Normal_Only_CmdClose_DiaLog(someTextA);
                        } else if (partyMode == 1) {
                            String dialogText = message.reader.readUTF();
                            int valC = message.reader.readInt();
                            short valD = message.reader.readShort();
                            ReadMessenge.selectedPlayerId = message.reader.readShort();
                            MyVector dialogCmds = new MyVector();
                            iCommand cmdItem;
                            if (valC > 0) {
                                // The amount buttons here use action group 1 instead of the 12
                                // used by code 66, so the listener can tell the two flows apart.
                                cmdItem = new iCommand(String.valueOf(valC), 1, 1, GameCanvas.readMessage);
                                cmdItem.setCaption(AvMain.fraMoneyIcon, 1, 0, 0);
                                dialogCmds.addElement(cmdItem);
                            }
                            if (valD > 0) {
                                cmdItem = new iCommand(String.valueOf(valD), 1, 2, GameCanvas.readMessage);
                                cmdItem.setCaption(AvMain.fraMoneyIcon, 1, 1, 0);
                                dialogCmds.addElement(cmdItem);
                            }
                            dialogCmds.addElement(new iCommand(Language.dong, 1, 0, GameCanvas.readMessage));
                            GameCanvas.Start_Normal_DiaLog(dialogText, dialogCmds, false);
                        } else if (partyMode == 2) {
                            String textE = message.reader.readUTF();
                            ScreenUpgrade.instance.message = textE;
                            ScreenUpgrade.instance.state = 1;
                            if (ScreenUpgrade.autoRateOn) {
                                ScreenUpgrade.autoStop1 = true;
                            }
                        } else if (partyMode == 3) {
                            String textF = message.reader.readUTF();
                            ScreenUpgrade.instance.message = textF;
                            ScreenUpgrade.instance.state = 2;
                            if (ScreenUpgrade.autoRateOn) {
                                ScreenUpgrade.autoStop1 = false;
                            }
                        } else if (partyMode == 4) {
                            // The found item is copied into slots[0]; refresh runs whether or not
                            // the item exists.
                            MainItem itemFromBag = MainItem.findItem((byte) 3, message.reader.readShort(), Player.vecInventory);
                            if (itemFromBag != null) {
                                MainItem slot1Copy = new MainItem((byte) 3, itemFromBag.id, itemFromBag.idIcon, (short) 1, itemFromBag.variant, itemFromBag.upgradeLevel);
                                ScreenUpgrade.slots[0] = slot1Copy;
                                ScreenUpgrade.instance.refresh();
                            }
                            ScreenUpgrade.instance.refresh();
                        } else if (partyMode == 5) {
                            // Sub-type 5 uses the same potion rules as in code 66: clearing resets
                            // rateDivisor to 1, and potion types 4 and 2 give 10 and 20.
                            byte slotIndexA = message.reader.readByte();
                            short itemIdxA = message.reader.readShort();
                            if (slotIndexA == 0) {
                                ScreenUpgrade.slots[1] = null;
                                ScreenUpgrade.rateDivisor = 1;
                            } else {
                                MainItem potion = MainItem.findItem((byte) 7, itemIdxA, Player.vecInventory);
                                if (potion != null) {
                                    if (potion.potionType == 4) {
                                        ScreenUpgrade.rateDivisor = 10;
                                    } else if (potion.potionType == 2) {
                                        ScreenUpgrade.rateDivisor = 20;
                                    }
                                    MainItem slot2Item = new MainItem((byte) 7, potion.id, potion.idIcon, (short) 1, potion.variant, potion.upgradeLevel);
                                    ScreenUpgrade.slots[1] = slot2Item;
                                }
                            }
                            ScreenUpgrade.instance.refresh();
                        } else if (partyMode == 6) {
                            // Only the slot flag and the inventory index are read here; unlike
                            // code 66's sub-type 6, no quantity byte follows.
                            byte addSlot = message.reader.readByte();
                            short addIdx = message.reader.readShort();
                            if (addSlot == 0) {
                                ScreenUpgrade.slots[2] = null;
                            } else {
                                MainItem addItem = MainItem.findItem((byte) 7, addIdx, Player.vecInventory);
                                if (addItem != null) {
                                    MainItem slot3Item = new MainItem((byte) 7, addItem.id, addItem.idIcon, (short) 1, addItem.variant, addItem.upgradeLevel);
                                    ScreenUpgrade.slots[2] = slot3Item;
                                }
                            }
                            ScreenUpgrade.instance.refresh();
                        } else if (partyMode == 7) {
                            // Sub-type 7 discards any current upgrade screen in favour of a new
                            // type 5 one and shows it.
                            ScreenUpgrade.instance = new ScreenUpgrade((byte) 5, -1);
                            ScreenUpgrade.instance.Show(GameCanvas.gameScr);
                        } else if (partyMode == 15) {
                            // Sub-type 15 reuses an existing MsgUpdateHeart screen when there is
                            // one, so its state survives being shown again.
                            if (MsgUpdateHeart.instance == null) {
                                MsgUpdateHeart.instance = new MsgUpdateHeart();
                            }
                            MsgUpdateHeart.instance.Show(GameCanvas.gameScr);
                        } else if (partyMode == 16 || partyMode == 17) {
                            // Sub-types 16 and 17 use the MsgUpdateHeart instance left by sub-type
                            // 15; if none exists, the field writes throw and the catch absorbs it.
                            // Offsets and targets are zeroed, the state is set to 1, and mode
                            // stores the sub-type itself.
                            String heartText = message.reader.readUTF();
                            MsgUpdateHeart heartScreen = MsgUpdateHeart.instance;
                            if (partyMode == 16 || partyMode == 17) {
                                heartScreen.offsetX = 0;
                                heartScreen.offsetY = 0;
                                heartScreen.targetX = 0;
                                heartScreen.targetY = 0;
                                heartScreen.state = 1;
                                heartScreen.mode = partyMode;
                            }
                            heartScreen.content = heartText;
                            // Any previously selected entry is deselected and its selection timer
                            // zeroed, so the new content starts with nothing highlighted.
                            if (heartScreen.selected != null) {
                                heartScreen.selected.isSelect = false;
                                heartScreen.selected.timeSelect = 0;
                            }
                        }
                    } catch (Exception s) {
                        s.printStackTrace();
                    }
                }
                case -49 -> ReadMessenge.handleTabUpdate(message);
                case -50 -> ReadMessenge.handleTabCount(message);
                case -100 -> ReadMessenge.onQuayWc(message);
                case -52 -> ReadMessenge.Clan(message);
                case -53 -> ReadMessenge.handleClanMessage(message);
                case -54 -> {
                    try {
                        // The sender is looked up as a type 2 object. Only when it exists and is
                        // not flagged for removal is the text read, split on the backspace
                        // character into pages, and page 0 opened in an object menu with one
                        // invite command whose value is the sender id.
                        short senderId = message.reader.readShort();
                        MainObject sender = MainObject.get_Object(senderId, (byte) 2);
                        if (sender != null) {
                            if (!sender.isRemove) {
                                MainObject.textPages = mFont.split(message.reader.readUTF(), "\b");
                                // The page index starts at 0 to match the first page passed to
                                // openObjectMenu.
                                MainObject.textPageIndex = 0;
                                MyVector dialogCommands = new MyVector();
                                iCommand inviteCmd = new iCommand(Language.inviteText, 3, senderId, GameCanvas.readMessage);
                                dialogCommands.addElement(inviteCmd);
                                GameCanvas.menu.openObjectMenu(dialogCommands, MainObject.textPages[0], senderId, (byte) 2, true, 2, false);
                            }
                        }
                    } catch (Exception s) {
                    }
                }
                case -55 -> ReadMessenge.loadImageByType(message);
                case -56 -> ReadMessenge.updateSkill(message);
                case -57 -> ReadMessenge.readEffectAuto(message);
                case -58 -> ReadMessenge.handleTradeUpdate(message);
                case -97 -> ReadMessenge.onLuckyWheel(message);
                case -59 -> ReadMessenge.saveFirstLogin(message);
                case -60 -> ReadMessenge.handleDialogMenu(message);
                case -61 -> ReadMessenge.handleSaveAccount(message);
                case -62 -> ReadMessenge.readObjectShorts(message);
                case -63 -> ReadMessenge.readPvpMessage(message);
                case -64 -> ReadMessenge.readDungeonList(message);
                case -66 -> ReadMessenge.readMapImages(message);
                case -67 -> ReadMessenge.handleInputDialog(message);
                case -69 -> ReadMessenge.handleArchive(message);
                case -70 -> ReadMessenge.handleMatch(message);
                case -71 -> ReadMessenge.handlePart(message);
                case -73 -> ReadMessenge.readPotionMessage(message);
                case -74 -> ReadMessenge.readClanList(message);
                case -72 -> ReadMessenge.handleMarket(message);
                case -79 -> ReadMessenge.readLogout(message);
                case -78 -> ReadMessenge.readSplitScreenMessage(message);
                case -75 -> ReadMessenge.readOwnClan(message);
                case -88 -> ReadMessenge.resetGameMidlet();
                case -77 -> {
                    try {
                        byte splitMode = message.reader.readByte();
                        // Every mode except 0 makes sure a SplitScreen with type 7 exists before
                        // it is used; mode 0 always builds a new one and shows it.
                        if (splitMode != 0 && SplitScreen.instance == null) {
                            SplitScreen.instance = new SplitScreen((byte) 7);
                        }
                        if (splitMode == 0) {
                            SplitScreen.instance = new SplitScreen((byte) 7);
                            SplitScreen.instance.Show(GameCanvas.gameScr);
                        } else if (splitMode == 1) {
                            // The slot byte records the index in dialogItemId for 0 or dialogSubId
                            // for 1, and then indexes ScreenUpgrade.slots directly; a value
                            // outside the array throws and is absorbed by this case's catch.
                            byte slot = message.reader.readByte();
                            short itemIdx = message.reader.readShort();
                            MainItem splitItem = MainItem.findItem((byte) 3, itemIdx, Player.vecInventory);
                            if (splitItem != null) {
                                if (slot == 0) {
                                    ReadMessenge.dialogItemId = itemIdx;
                                } else if (slot == 1) {
                                    ReadMessenge.dialogSubId = itemIdx;
                                }
                                MainItem splitCopy = new MainItem((byte) 3, splitItem.id, splitItem.idIcon, (short) 1, splitItem.variant, splitItem.upgradeLevel);
                                ScreenUpgrade.slots[slot] = splitCopy;
                            }
                        } else if (splitMode == 3) {
                            // Mode 3 reads the message text, then one byte for maxAmount, and only
                            // then sets the screen state to 1.
                            String splitText = message.reader.readUTF();
                            SplitScreen.instance.message = splitText;
                            ReadMessenge.maxAmount = message.reader.readByte();
                            SplitScreen.instance.state = 1;
                        } else if (splitMode == 2) {
                            // Mode 2 stores the cost short on the screen and builds a confirm
                            // dialog. Example: a value of 50 gives the text Language.E + "50 " +
                            // Language.confirmSuffix + "?" and a cost button captioned "50" with
                            // action 4, plus the closing command.
                            SplitScreen.instance.value = message.reader.readShort();
                            MyVector splitCmds = new MyVector();
                            iCommand costCmd = new iCommand(String.valueOf(SplitScreen.instance.value), 4, GameCanvas.readMessage);
                            costCmd.setCaption(AvMain.fraMoneyIcon, 1, 1, 0);
                            splitCmds.addElement(costCmd);
                            splitCmds.addElement(new iCommand(Language.dong, 1, 0, GameCanvas.readMessage));
                            GameCanvas.Start_Normal_DiaLog(Language.E + SplitScreen.instance.value + " "
                                    + Language.confirmSuffix + "?", splitCmds, false);
                        }
                    } catch (Exception s) {
                    }
                }
                case -103 -> ReadMessenge.onQuayOcSen(message);
                case -104 -> ReadMessenge.openGiftLoginDrops(message);
                case -89 -> ReadMessenge.ListWantedServer(message);
                case -105 -> ReadMessenge.openGiftLoginItem(message);
                case -94 -> GameCanvas.readMessage.onTaiXiu(message);
                case -81 -> ReadMessenge.readUpgradeMessage(message);
                case -82 -> ReadMessenge.readEventDialog(message);
                case -83 -> GameCanvas.readMessage.handleMenuMessage(message);
                case -84 -> ReadMessenge.sendGlobalRequest(message);
                case -85 -> ReadMessenge.readTrangTriMessage(message);
                case -86 -> ReadMessenge.readMaxLevelMessage(message);
                case -80 -> ReadMessenge.pet(message);
                case -91 -> ReadMessenge.dauGia(message);
                // Codes -51 and -101 share the loadImage reader, as -92 and -93 share
                // readDataStreamMessage below.
                case -51, -101 -> ReadMessenge.loadImage(message);
                case -92, -93 -> ReadMessenge.readDataStreamMessage(message);
                case -90 -> ReadMessenge.daugias(message);
                // Codes with no case land here and leave the message unread.
                default -> {
                    new StringBuffer(">>>>>>>>client k co cmd=").append(message.command);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
