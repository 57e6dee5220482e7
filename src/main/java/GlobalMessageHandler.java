import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class GlobalMessageHandler extends Cmd_Message implements ISession {
    private static GlobalMessageHandler instance;

    public static GlobalMessageHandler getInstance() {
        if (instance == null) instance = new GlobalMessageHandler();
        return instance;
    }

    public GlobalMessageHandler() { new GlobalLogicHandler(); }

    @Override
    public final void onDisconnect() {
        if (Server.thuServerKhac()) {
            GameCanvas.ketNoiLai();
        } else {
            Server.soThu = 0;
            ModGame.gI().reset();
        }
    }

    @Override
    public final void onConnectFailed() {
        GameCanvas.showConnectFailed();
    }

    @Override
    public final void readMessage(Message message) {
        try {
            switch (message.command) {
                case -2 -> ReadMessenge.handleCmdNeg2();
                case -4 -> ReadMessenge.handleCmdNeg4(message);
                case -5 -> ReadMessenge.handleCmdNeg5(message);
                case -6 -> ReadMessenge.handleCmdNeg6(message);
                case -7 -> {
                    try {
                        switch (message.reader.readByte()) {
                            case 2:
                                try {
                                    byte[] arr2 = new byte[message.reader.available()];
                                    message.reader.read(arr2);
                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(arr2);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    MainItem.load(dataStream, true);
                                    SaveRms.saveRecord(arr2, "dataAttri");
                                } catch (Exception e) { e.printStackTrace(); }
                                break;
                            case 3:
                                ReadMessenge.handleHairCase3(message);
                                break;
                            case 4:
                                byte length2 = message.reader.readByte();
                                LoadMap.byteData = new byte[length2];
                                for (int m = 0; m < length2; m++) {
                                    LoadMap.byteData[m] = message.reader.readByte();
                                }
                                break;
                            case 5:
                                ReadMessenge.handleHairCase5(message);
                                break;
                            case 6:
                                try {
                                    byte[] arr3 = new byte[message.reader.available()];
                                    message.reader.read(arr3);
                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(arr3);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    LoadMap.loadMapData(dataStream, true);
                                    SaveRms.saveRecord(arr3, "dataNameMap");
                                } catch (Exception ignored) {}
                                break;
                            case 7:
                                try {
                                    byte[] arr4 = new byte[message.reader.available()];
                                    message.reader.read(arr4);
                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(arr4);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    MainQuest.load(dataStream, true);
                                    SaveRms.saveRecord(arr4, "dataNamePotionquest");
                                } catch (Exception ignored) {}
                                break;
                            case 8:
                                TabInventory.tabValue1 = message.reader.readShort();
                                TabInventory.tabValue2 = message.reader.readShort();
                                TabInventory.tabValue3 = message.reader.readShort();
                                break;
                            case 9:
                                try {
                                    byte[] arr5 = new byte[message.reader.available()];
                                    message.reader.read(arr5);
                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(arr5);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    LoadMap.loadItemMap(dataStream);
                                    SaveRms.saveRecord(arr5, "dataItemMap");
                                } catch (Exception e) {}
                                break;
                            case 10:
                                byte length6 = message.reader.readByte();
                                LoadMap.shortData = new short[length6];
                                for (int l = 0; l < length6; l++) {
                                    LoadMap.shortData[l] = message.reader.readShort();
                                }
                                break;
                            case 11:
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
                                    MainItem.materialMap.put(Language.NULL + mainMaterial.id, mainMaterial);
                                }
                                GlobalService.isMaterialsLoaded = true;
                                break;
                            case 12:
                                try {
                                    byte[] arr7 = new byte[message.reader.available()];
                                    message.reader.read(arr7);

                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(arr7);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    MainDataUpgrade.load(dataStream, true);
                                    SaveRms.saveRecord(arr7, "dataUpgradeSave");
                                } catch (Exception e) {
                                    return;
                                }
                                break;
                            case 13:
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
                                    byte[] arr10 = new byte[message.reader.available()];
                                    message.reader.read(arr10);
                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(arr10);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    CatalogyMonster.load(dataStream, true);
                                    SaveRms.saveRecord(arr10, "dataMon");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 17:
                                long serverTime = message.reader.readLong();
                                GameCanvas.timeOffset = serverTime - GameCanvas.timeNow;
                                break;
                            case 18:
                                ReadMessenge.handleHair(message, (byte) 8);
                                break;
                            case 19:
                                byte temp1 = message.reader.readByte();
                                ScreenUpgrade.shortsA = new short[temp1];
                                for (int i2 = 0; i2 < temp1; i2++) {
                                    ScreenUpgrade.shortsA[i2] = message.reader.readShort();
                                }
                                byte temp2 = message.reader.readByte();
                                ScreenUpgrade.shortsB = new short[temp2];
                                for (int i3 = 0; i3 < temp2; i3++) {
                                    ScreenUpgrade.shortsB[i3] = message.reader.readShort();
                                }
                                break;
                            case 21:
                                byte bool = message.reader.readByte();
                                if (bool == 0) {
                                    GameScreen.h12plus = 0;
                                    Interface_Game.reset();
                                } else {
                                    GameScreen.h12plus = 12;
                                    Interface_Game.reset();
                                }
                                GameScreen.interfaceGame.refresh();
                                break;
                            case 22:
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
                                ReadMessenge.handleHairCase5(message);
                                break;
                            case 25:
                                ReadMessenge.handleHair(message, (byte) 4);
                                break;
                            case 26:
                                GlobalService.isTextsLoaded = true;
                                byte len2 = message.reader.readByte();
                                for (int n = 0; n < len2; n++) {
                                    String str = message.reader.readUTF();
                                    MainItem.textMap.put(String.valueOf(n), str);
                                }
                                break;
                            case 27:
                                GameScreen.flagD = (message.reader.readByte() == 1);
                                break;
                            case 28:
                                ReadMessenge.handleHairCase28(message);
                                break;
                            case 29:
                                ReadMessenge.handleHairCase28(message);
                                break;
                            case 30:
                                byte len3 = message.reader.readByte();
                                Language.di = new String[len3];
                                for (int j = 0; j < len3; j++) {
                                    String text = message.reader.readUTF();
                                    Language.di[j] = text;
                                }
                                break;
                            case 31:
                                short count = message.reader.readShort();
                                MainObject.hairDatas = new DataHairServer[count];
                                for (int k = 0; k < count; k++) {
                                    MainObject.hairDatas[k] = new DataHairServer();
                                    MainObject.hairDatas[k].id = message.reader.readInt();
                                    MainObject.hairDatas[k].color = message.reader.readInt();
                                }
                                count = message.reader.readShort();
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
                                MauEff.doc(message);
                                break;
                        }
                    } catch (Exception s) {
                        StringBuffer d = new StringBuffer();
                        d.append("info hair e::");
                        d.append( s.getMessage());
                    }
                }
                case 0 -> {
                    try {
                        GameCanvas.loadmap.idLastMap = GameCanvas.loadmap.idMap;
                        ReadMessenge.readChangeMapNew(message, message.reader.readShort());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                case 1 -> ReadMessenge.handleCmd1(message);
                case 2 -> ReadMessenge.handleCmd2(message);
                case 3 -> ReadMessenge.remove_Char(message);
                case 4 -> ReadMessenge.monsterInfo(message);
                case 5 -> ReadMessenge.handleCmd5(message);
                case 6 -> ReadMessenge.handleCmd6(message);
                case 7 -> ReadMessenge.handleCmd7(message);
                case 9 -> ReadMessenge.handleCmd9(message);
                case 10 -> ReadMessenge.handleCmd10(message);
                case 11 -> ReadMessenge.handleCmd11(message);
                case 12 -> ReadMessenge.handleCmd12(message);
                case 13 -> ReadMessenge.handleCmd13(message);
                case 14 -> ReadMessenge.handleCmd14(message);
                case 15 -> ReadMessenge.handleCmd15(message);
                case 16 -> ReadMessenge.handleCmd16(message);
                case 17 -> ReadMessenge.handleCmd17(message);
                case 18 -> ReadMessenge.handleCmd18(message);
                case 19 -> ReadMessenge.handleCmd19(message);
                case 20 -> ReadMessenge.handleCmd20(message);
                case 21 -> ReadMessenge.handleCmd21(message);
                case 22 -> ReadMessenge.handleCmd22(message);
                case 23 -> ReadMessenge.handleCmd23(message);
                case 24 -> ReadMessenge.handleCmd24(message);
                case 25 -> ReadMessenge.handleCmd25(message);
                case 26 -> ReadMessenge.handleCmd26(message);
                case 27 -> ReadMessenge.handleCmd27(message);
                case 28 -> ReadMessenge.handleCmd28(message);
                case 29 -> ReadMessenge.handleCmd29(message);
                case 30 -> ReadMessenge.handleCmd30();
                case 31 -> ReadMessenge.handleCmd31(message);
                case 32 -> ReadMessenge.handleCmd32(message);
                case 33 -> ReadMessenge.handleCmd33(message);
                case 35 -> {
                    try {
                        GameCanvas.loadmap.idLastMap = GameCanvas.loadmap.idMap;
                        short idMap = message.reader.readShort();
                        if (ReadMessenge.setMapSea(idMap)) {
                            GameCanvas.readMessenge.idMapLuu = idMap;
                            GameCanvas.readMessenge.msgLuu = message;
                            ReadMessenge.isNondata = true;
                        } else {
                            ReadMessenge.readChangeMapSea(message, idMap);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                case 36 -> ReadMessenge.handleCmd36(message);
                case 37 -> ReadMessenge.handleCmd37(message);
                case 38 -> ReadMessenge.handleCmd38(message);
                case 39 -> ReadMessenge.handleCmd39(message);
                case 40 -> ReadMessenge.handleCmd40(message);
                case 41 -> ReadMessenge.handleCmd41(message);
                case 42 -> ReadMessenge.handleCmd42(message);
                case 44 -> ReadMessenge.handleCmd44(message);
                case 45 -> ReadMessenge.handleCmd45(message);
                case 47 -> ReadMessenge.handleCmd47(message);
                case 48 -> ReadMessenge.handleCmd48(message);
                case 49 -> ReadMessenge.handleCmd49(message);
                case 50 -> ReadMessenge.handleCmd50();
                case 51 -> ReadMessenge.handleCmd51(message);
                case 52 -> ReadMessenge.handleCmd52(message);
                case 53 -> ReadMessenge.handleCmd53(message);
                case 54 -> ReadMessenge.handleCmd54(message);
                case 55 -> GameCanvas.readMessenge.handleCmd55(message);
                case 57 -> ReadMessenge.handleCmd57(message);
                case 58 -> ReadMessenge.handleCmd58(message);
                case 59 -> ReadMessenge.handleCmd59(message);
                case 60 -> ReadMessenge.handleCmd60(message);
                case 61 -> ReadMessenge.handleCmd61();
                case 62 -> ReadMessenge.handleCmd62(message);
                case 63 -> ReadMessenge.handleCmd63(message);
                case 64 -> ReadMessenge.handleCmd64(message);
                case 65 -> ReadMessenge.handleCmd65(message);
                case 66 -> {
                    try {
                        byte random = message.reader.readByte();
                        if (random != 7) {
                            if (ScreenUpgrade.instance == null) {
                                ScreenUpgrade.instance = new ScreenUpgrade((byte) 15, -1);
                            }
                        }
                        if (random == 0) {
                            String textA = message.reader.readUTF();
                            GameCanvas.Start_Normal_Only_CmdClose_DiaLog(textA);
                            if (ScreenUpgrade.isShowingSecond) {
                                ScreenUpgrade.resetUpgradeSecond();
                            }
                        } else if (random == 1) {
                            String textB = message.reader.readUTF();
                            int someValA = message.reader.readInt();
                            short someValB = message.reader.readShort();
                            ReadMessenge.dialogValue = message.reader.readShort();
                            MyVector listC = new MyVector();
                            iCommand commandA;
                            if (someValA > 0) {
                                commandA = new iCommand(String.valueOf(someValA), 12, 1, GameCanvas.readMessenge);
                                commandA.setFrame(AvMain.an, 1, 0, 0);
                                listC.addElement(commandA);
                            }
                            if (someValB > 0) {
                                commandA = new iCommand(String.valueOf(someValB), 12, 2, GameCanvas.readMessenge);
                                commandA.setFrame(AvMain.an, 1, 1, 0);
                                listC.addElement(commandA);
                            }
                            listC.addElement(new iCommand(Language.dong, 1, 0, GameCanvas.readMessenge));
                            GameCanvas.Start_Normal_DiaLog(textB, listC, false);
                        } else if (random == 2) {
                            String textC = message.reader.readUTF();
                            ScreenUpgrade.instance.text = textC;
                            ScreenUpgrade.instance.mode = 1;
                            if (ScreenUpgrade.isShowingSecond) {
                                ScreenUpgrade.flagB2 = true;
                            }
                        } else if (random == 3) {
                            String textD = message.reader.readUTF();
                            ScreenUpgrade.instance.text = textD;
                            ScreenUpgrade.instance.mode = 2;
                            if (ScreenUpgrade.isShowingSecond) {
                                ScreenUpgrade.flagB2 = false;
                            }
                        } else if (random == 4) {
                            MainItem itemBag = MainItem.findItem((byte) 3, message.reader.readShort(), Player.vecInventory);
                            if (itemBag != null) {
                                MainItem copyItem = new MainItem((byte) 3, itemBag.id, itemBag.idIcon, (short) 1, itemBag.price, itemBag.attribute);
                                ScreenUpgrade.upgradeItems[0] = copyItem;
                                ScreenUpgrade.upgradeItemsCopy[0] = copyItem;
                            }
                            short matIdA = message.reader.readShort();
                            short matAmtA = message.reader.readShort();
                            MainMaterial matA = (MainMaterial) MainItem.materialMap.get(String.valueOf(matIdA));
                            MainItem slot3 = new MainItem((byte) 7, matA.idIcon, matIdA);
                            slot3.amount = matAmtA;
                            ScreenUpgrade.upgradeItems[4] = slot3;
                            short matIdB = message.reader.readShort();
                            short matAmtB = message.reader.readShort();
                            MainMaterial matB = (MainMaterial) MainItem.materialMap.get(String.valueOf(matIdB));
                            MainItem slot4 = new MainItem((byte) 7, matB.idIcon, matIdB);
                            slot4.amount = matAmtB;
                            ScreenUpgrade.upgradeItems[5] = slot4;
                        } else if (random == 5) {
                            byte idxA = message.reader.readByte();
                            short bagIdxA = message.reader.readShort();
                            if (idxA == 0) {
                                ScreenUpgrade.upgradeItemsCopy[1] = null;
                                ScreenUpgrade.upgradeItems[1] = null;
                                ScreenUpgrade.statusCode = 1;
                            } else {
                                MainItem potionItem = MainItem.findItem((byte) 7, bagIdxA, Player.vecInventory);
                                if (potionItem != null) {
                                    if (potionItem.type == 4) {
                                        ScreenUpgrade.statusCode = 10;
                                    } else if (potionItem.type == 2) {
                                        ScreenUpgrade.statusCode = 20;
                                    }
                                    MainItem slot2 = new MainItem((byte) 7, potionItem.id, potionItem.idIcon, (short) 1, potionItem.price, potionItem.attribute);
                                    ScreenUpgrade.upgradeItems[1] = slot2;
                                    ScreenUpgrade.upgradeItemsCopy[1] = slot2;
                                }
                            }
                            ScreenUpgrade.instance.refresh();
                        } else if (random == 6) {
                            byte idxB = message.reader.readByte();
                            short bagIdxB = message.reader.readShort();
                            byte substIdx = message.reader.readByte();
                            if (idxB == 0) {
                                ScreenUpgrade.upgradeItemsCopy[2] = null;
                                ScreenUpgrade.upgradeItems[2] = null;
                            } else {
                                MainItem subItem = MainItem.findItem((byte) 7, bagIdxB, Player.vecInventory);
                                if (subItem != null) {
                                    MainItem slot2 = new MainItem((byte) 7, subItem.id, subItem.idIcon, (short) 1, subItem.price, subItem.attribute);
                                    slot2.amount = (short) substIdx;
                                    ScreenUpgrade.upgradeItems[2] = slot2;
                                    ScreenUpgrade.upgradeItemsCopy[2] = slot2;
                                }
                            }
                            ScreenUpgrade.instance.refresh();
                        } else if (random == 14) {
                            byte idxC = message.reader.readByte();
                            short bagIdxC = message.reader.readShort();
                            if (idxC == 0) {
                                ScreenUpgrade.upgradeItems[3] = null;
                                ScreenUpgrade.upgradeItemsCopy[3] = null;
                            } else {
                                MainItem subItem = MainItem.findItem((byte) 7, bagIdxC, Player.vecInventory);
                                if (subItem != null) {
                                    MainItem slot2 = new MainItem((byte) 7, subItem.id, subItem.idIcon, (short) 1, subItem.price, subItem.attribute);
                                    ScreenUpgrade.upgradeItems[3] = slot2;
                                    ScreenUpgrade.upgradeItemsCopy[3] = slot2;
                                }
                            }
                            ScreenUpgrade.instance.refresh();
                        } else if (random == 7) {
                            ScreenUpgrade.instance = new ScreenUpgrade((byte) 15, -1);
                            ScreenUpgrade.instance.Show(GameCanvas.gameScr);
                        }
                    } catch (Exception s) {
                        s.printStackTrace();
                    }
                }
                case 67 -> ReadMessenge.handleCmd67(message);
                case 69 -> ReadMessenge.handleCmd69(message);
                case 70 -> ReadMessenge.handleCmd70(message);
                case 71 -> ReadMessenge.handleCmd71(message);
                case 72 -> ReadMessenge.handleCmd72(message);
                case 73 -> ReadMessenge.handleCmd73(message);
                case 74, 76 -> ReadMessenge.readEffData(message);
                case 75 -> ReadMessenge.handleCmd75(message);
                case 77 -> ReadMessenge.handleCmd77(message);
                case 79 -> ReadMessenge.handleCmd79(message);
                case 80 -> GameCanvas.readMessenge.handleCmd80(message);
                case 81 -> GameCanvas.readMessenge.handleCmd81(message);
                case 82 -> ReadMessenge.handleCmd82(message);
                case 99 -> ReadMessenge.handleCmd99(message);
                case 100 -> ReadMessenge.handleCmd100(message);

                case 101 -> GameCanvas.readMessenge.handleCmd101(message);
                case -10 -> ReadMessenge.handleCmdNeg10(message);
                case -11 -> GameCanvas.readMessenge.handleCmdNeg11(message);
                case -12 -> ReadMessenge.handleItemList(message, Player.vecInventory, (byte) 100);
                case -13 -> ReadMessenge.handleCmdNeg13(message);
                case -15 -> ReadMessenge.handleCmdNeg15(message);
                case -108 -> ReadMessenge.handleCmdNeg108(message);
                case -19 -> ReadMessenge.Shop_NPC(message);
                case -20 -> ReadMessenge.handleCmdNeg20(message);
                case -109 -> DanhHieuScreen.handleMessage(message);
                case -23 -> ReadMessenge.List_Quest(message);
                case -24 -> ReadMessenge.handleCmdNeg24(message);
                case -25 -> ReadMessenge.handleCmdNeg25(message);
                case -26 -> ReadMessenge.handleCmdNeg26(message);
                case -96 -> ReadMessenge.handleCmdNeg96(message);
                case -28 -> ReadMessenge.handleCmdNeg28(message);
                case -29 -> ReadMessenge.friend(message);
                case -30 -> ReadMessenge.handleCmdNeg30(message);
                case -95 -> ReadMessenge.handleCmdNeg95(message);
                case -31 -> ReadMessenge.handleCmdNeg31(message);
                case -32 -> ReadMessenge.handleItemList(message, Player.bagFilter, (byte) 99);
                case -33 -> ReadMessenge.handleCmdNeg33(message);
                case -34 -> ReadMessenge.Open_Box(message);
                case -35 -> ReadMessenge.handleCmdNeg35(message);
                case -107 -> ReadMessenge.handleCmdNeg107(message);
                case -37 -> ReadMessenge.handleCmdNeg37(message);
                case -39 -> ReadMessenge.handleCmdNeg39(message);
                case -40 -> ReadMessenge.handleCmdNeg40();
                case -41 -> ReadMessenge.handleCmdNeg41(message);
                case -42 -> ReadMessenge.handleCmdNeg42(message);
                case -44 -> ReadMessenge.handleCmdNeg44(message);
                case -45 -> ReadMessenge.handleCmdNeg45(message);
                case -47 -> ReadMessenge.handleCmdNeg47(message);
                case -48 -> {
                    try {
                        byte partyMode = message.reader.readByte();
                        if (partyMode != 7) {
                            if (ScreenUpgrade.instance == null) {
                                ScreenUpgrade.instance = new ScreenUpgrade((byte) 5, -1);
                            }
                        }
                        if (partyMode == 0) {
                            String someTextA = message.reader.readUTF();
                            if (ScreenUpgrade.isShowingFirst) {
                                ScreenUpgrade.resetUpgrade();
                            }
                            GameCanvas.Start_Normal_Only_CmdClose_DiaLog(someTextA);
                        } else if (partyMode == 1) {
                            String dialogText = message.reader.readUTF();
                            int valC = message.reader.readInt();
                            short valD = message.reader.readShort();
                            ReadMessenge.dialogValue = message.reader.readShort();
                            MyVector dialogCmds = new MyVector();
                            iCommand cmdItem;
                            if (valC > 0) {
                                cmdItem = new iCommand(String.valueOf(valC), 1, 1, GameCanvas.readMessenge);
                                cmdItem.setFrame(AvMain.an, 1, 0, 0);
                                dialogCmds.addElement(cmdItem);
                            }
                            if (valD > 0) {
                                cmdItem = new iCommand(String.valueOf(valD), 1, 2, GameCanvas.readMessenge);
                                cmdItem.setFrame(AvMain.an, 1, 1, 0);
                                dialogCmds.addElement(cmdItem);
                            }
                            dialogCmds.addElement(new iCommand(Language.dong, 1, 0, GameCanvas.readMessenge));
                            GameCanvas.Start_Normal_DiaLog(dialogText, dialogCmds, false);
                        } else if (partyMode == 2) {
                            String textE = message.reader.readUTF();
                            ScreenUpgrade.instance.text = textE;
                            ScreenUpgrade.instance.mode = 1;
                            if (ScreenUpgrade.isShowingFirst) {
                                ScreenUpgrade.flagA = true;
                            }
                        } else if (partyMode == 3) {
                            String textF = message.reader.readUTF();
                            ScreenUpgrade.instance.text = textF;
                            ScreenUpgrade.instance.mode = 2;
                            if (ScreenUpgrade.isShowingFirst) {
                                ScreenUpgrade.flagA = false;
                            }
                        } else if (partyMode == 4) {
                            MainItem itemFromBag = MainItem.findItem((byte) 3, message.reader.readShort(), Player.vecInventory);
                            if (itemFromBag != null) {
                                MainItem slot1Copy = new MainItem((byte) 3, itemFromBag.id, itemFromBag.idIcon, (short) 1, itemFromBag.price, itemFromBag.attribute);
                                ScreenUpgrade.upgradeItems[0] = slot1Copy;
                                ScreenUpgrade.instance.refreshSlots();
                            }
                            ScreenUpgrade.instance.refresh();
                        } else if (partyMode == 5) {
                            byte slotIndexA = message.reader.readByte();
                            short itemIdxA = message.reader.readShort();
                            if (slotIndexA == 0) {
                                ScreenUpgrade.upgradeItems[1] = null;
                                ScreenUpgrade.statusCode = 1;
                            } else {
                                MainItem potion = MainItem.findItem((byte) 7, itemIdxA, Player.vecInventory);
                                if (potion != null) {
                                    if (potion.type == 4) {
                                        ScreenUpgrade.statusCode = 10;
                                    } else if (potion.type == 2) {
                                        ScreenUpgrade.statusCode = 20;
                                    }
                                    MainItem slot2Item = new MainItem((byte) 7, potion.id, potion.idIcon, (short) 1, potion.price, potion.attribute);
                                    ScreenUpgrade.upgradeItems[1] = slot2Item;
                                }
                            }
                            ScreenUpgrade.instance.refresh();
                        } else if (partyMode == 6) {
                            byte addSlot = message.reader.readByte();
                            short addIdx = message.reader.readShort();
                            if (addSlot == 0) {
                                ScreenUpgrade.upgradeItems[2] = null;
                            } else {
                                MainItem addItem = MainItem.findItem((byte) 7, addIdx, Player.vecInventory);
                                if (addItem != null) {
                                    MainItem slot3Item = new MainItem((byte) 7, addItem.id, addItem.idIcon, (short) 1, addItem.price, addItem.attribute);
                                    ScreenUpgrade.upgradeItems[2] = slot3Item;
                                }
                            }
                            ScreenUpgrade.instance.refresh();
                        } else if (partyMode == 7) {
                            ScreenUpgrade.instance = new ScreenUpgrade((byte) 5, -1);
                            ScreenUpgrade.instance.Show(GameCanvas.gameScr);
                        } else if (partyMode == 15) {
                            if (MsgUpdateHeart.instance == null) {
                                MsgUpdateHeart.instance = new MsgUpdateHeart();
                            }
                            MsgUpdateHeart.instance.Show(GameCanvas.gameScr);
                        } else if (partyMode == 16 || partyMode == 17) {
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
                            if (heartScreen.selected != null) {
                                heartScreen.selected.isSelect = false;
                                heartScreen.selected.counter = 0;
                            }
                        }
                    } catch (Exception s) {
                        s.printStackTrace();
                    }
                }
                case -49 -> ReadMessenge.handleCmdNeg49(message);
                case -50 -> ReadMessenge.handleCmdNeg50(message);
                case -100 -> ReadMessenge.handleCmdNeg100(message);
                case -52 -> ReadMessenge.Clan(message);
                case -53 -> ReadMessenge.handleCmdNeg53(message);
                case -54 -> {
                    try {
                        short senderId = message.reader.readShort();
                        MainObject sender = MainObject.get_Object(senderId, (byte) 2);
                        if (sender != null) {
                            if (!sender.isRemove) {
                                MainObject.nameLines = mFont.split(message.reader.readUTF(), "\b");
                                MainObject.nameLineIndex = 0;
                                MyVector dialogCommands = new MyVector();
                                iCommand inviteCmd = new iCommand(Language.inviteText, 3, senderId, GameCanvas.readMessenge);
                                dialogCommands.addElement(inviteCmd);
                                GameCanvas.menu.show(dialogCommands, MainObject.nameLines[0], senderId, (byte) 2, true, 2, false);
                            }
                        }
                    } catch (Exception s) {
                    }
                }
                case -55 -> ReadMessenge.handleCmdNeg55(message);
                case -56 -> ReadMessenge.handleCmdNeg56(message);
                case -57 -> ReadMessenge.handleCmdNeg57(message);
                case -58 -> ReadMessenge.handleCmdNeg58(message);
                case -97 -> ReadMessenge.handleCmdNeg97(message);
                case -59 -> ReadMessenge.handleCmdNeg59(message);
                case -60 -> ReadMessenge.handleCmdNeg60(message);
                case -61 -> ReadMessenge.handleCmdNeg61(message);
                case -62 -> ReadMessenge.handleCmdNeg62(message);
                case -63 -> ReadMessenge.handleCmdNeg63(message);
                case -64 -> ReadMessenge.handleCmdNeg64(message);
                case -66 -> ReadMessenge.handleCmdNeg66(message);
                case -67 -> ReadMessenge.handleCmdNeg67(message);
                case -69 -> ReadMessenge.handleCmdNeg69(message);
                case -70 -> ReadMessenge.handleCmdNeg70(message);
                case -71 -> ReadMessenge.handleCmdNeg71(message);
                case -73 -> ReadMessenge.handleCmdNeg73(message);
                case -74 -> ReadMessenge.handleCmdNeg74(message);
                case -72 -> ReadMessenge.handleCmdNeg72(message);
                case -79 -> ReadMessenge.handleCmdNeg79(message);
                case -78 -> ReadMessenge.handleCmdNeg78(message);
                case -75 -> ReadMessenge.handleCmdNeg75(message);
                case -88 -> ReadMessenge.handleCmdNeg88();
                case -77 -> {
                    try {
                        byte splitMode = message.reader.readByte();
                        if (splitMode != 0 && SplitScreen.instance == null) {
                            SplitScreen.instance = new SplitScreen((byte) 7);
                        }
                        if (splitMode == 0) {
                            SplitScreen.instance = new SplitScreen((byte) 7);
                            SplitScreen.instance.Show(GameCanvas.gameScr);
                        } else if (splitMode == 1) {
                            byte slot = message.reader.readByte();
                            short itemIdx = message.reader.readShort();
                            MainItem splitItem = MainItem.findItem((byte) 3, itemIdx, Player.vecInventory);
                            if (splitItem != null) {
                                if (slot == 0) {
                                    ReadMessenge.splitItemIdFirst = itemIdx;
                                } else if (slot == 1) {
                                    ReadMessenge.splitItemIdSecond = itemIdx;
                                }
                                MainItem splitCopy = new MainItem((byte) 3, splitItem.id, splitItem.idIcon, (short) 1, splitItem.price, splitItem.attribute);
                                ScreenUpgrade.upgradeItems[slot] = splitCopy;
                            }
                        } else if (splitMode == 3) {
                            String splitText = message.reader.readUTF();
                            SplitScreen.instance.text = splitText;
                            ReadMessenge.splitStatus = message.reader.readByte();
                            SplitScreen.instance.mode = 1;
                        } else if (splitMode == 2) {
                            SplitScreen.instance.cost = message.reader.readShort();
                            MyVector splitCmds = new MyVector();
                            iCommand costCmd = new iCommand(String.valueOf(SplitScreen.instance.cost), 4, GameCanvas.readMessenge);
                            costCmd.setFrame(AvMain.an, 1, 1, 0);
                            splitCmds.addElement(costCmd);
                            splitCmds.addElement(new iCommand(Language.dong, 1, 0, GameCanvas.readMessenge));
                            GameCanvas.Start_Normal_DiaLog(Language.E + SplitScreen.instance.cost + " "
                                    + Language.confirmSuffix + "?", splitCmds, false);
                        }
                    } catch (Exception s) {
                    }
                }
                case -103 -> ReadMessenge.handleCmdNeg103(message);
                case -104 -> ReadMessenge.handleCmdNeg104(message);
                case -89 -> ReadMessenge.ListWantedServer(message);
                case -105 -> ReadMessenge.handleCmdNeg105(message);
                case -94 -> GameCanvas.readMessenge.handleCmdNeg94(message);
                case -81 -> ReadMessenge.handleCmdNeg81(message);
                case -82 -> ReadMessenge.handleCmdNeg82(message);
                case -83 -> GameCanvas.readMessenge.handleCmdNeg83(message);
                case -84 -> ReadMessenge.handleCmdNeg84(message);
                case -85 -> ReadMessenge.handleCmdNeg85(message);
                case -86 -> ReadMessenge.handleCmdNeg86(message);
                case -80 -> ReadMessenge.pet(message);
                case -91 -> ReadMessenge.dauGia(message);
                case -51, -101 -> ReadMessenge.handleCmdNeg101(message);
                case -92, -93 -> ReadMessenge.handleCmdNeg93(message);
                case -90 -> ReadMessenge.daugias(message);
                default -> {
                    new StringBuffer(">>>>>>>>client k co cmd=").append(message.command);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
