public final class ReadMessenge extends AvMain {

    public static void updatePlayerInfo(Message msg) {
        try {
            MainObject player;
            byte newstatusflg;
            byte oldstatusflg;
            short plid = msg.reader.readShort();
            byte statusflg = msg.reader.readByte();
            byte typeBin = msg.reader.readByte();
            byte dHat = msg.reader.readByte();
            if ((player = MainObject.get_Object(plid, (byte) 0)) != null && !player.isRemoved()) {
                // The old flag must be captured before the next line overwrites statusFlag,
                // because the notices below compare old against new.
                oldstatusflg = player.statusFlag;
                newstatusflg = player.statusFlag = statusflg;
                player.typeBin = typeBin;
                player.isDonotShowHat = dHat;

                if (player == GameScreen.player) {
                    GameCanvas.gameScr.cmdStatus.caption = Language.textStatusOn;
                    if (statusflg == 0) {
                        GameCanvas.gameScr.cmdStatus.caption = Language.textStatusOff;
                    }
                    // Only on spec map 1 is the new status sent back through the global service.
                    if (LoadMap.specMap == 1) {
                        GlobalService.gI().changeStatus(statusflg, (byte) 1);
                    }

                    // A transition from 0 always shows the enabled text. The disabled text appears
                    // only when a nonzero flag becomes 0. Nonzero to nonzero shows neither.
                    if (oldstatusflg == 0) {
                        Interface_Game.addInfoPlayerNormal(Language.textStatusEnabled, mFont.infoFont);
                    } else if (newstatusflg == 0) {
                        Interface_Game.addInfoPlayerNormal(Language.textStatusDisabled, mFont.infoFont);
                    }
                }

                // This short is read and discarded only to reach the two fields after it. Those
                // trailing fields are consumed only when the player was found.
                msg.reader.readShort();
                player.isDonotShowWeaponF = msg.reader.readByte();
                player.typeColor7 = msg.reader.readByte();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The count is a signed byte, so at most 127 entries are read. A negative count throws before
     * msattam is replaced, and the catch keeps the old array silently. A read error mid-loop
     * leaves the new array partly zero.
     */
    public static void readSpecialAttacks(Message msg) {
        try {
            byte msatLenght = msg.reader.readByte();
            Player.msattam = new short[msatLenght];
            for (int i = 0; i < msatLenght; i++) {

                Player.msattam[i] = msg.reader.readShort();

            }

        } catch (Exception e) {
        }

    }

    /**
     * The header is a byte case id, a short object id, a byte object type and a short value data1.
     * Each case then reads its own trailing fields. An unknown case id leaves those fields unread
     * and does nothing.
     */
    public static void handleEffectMessage(Message msg) {
        try {
            byte stt = msg.reader.readByte();
            short data0 = msg.reader.readShort();
            byte type1 = msg.reader.readByte();
            short data1 = msg.reader.readShort();

            MainObject mainOb;
            // cases 16 to 18 work on all players and do not need the sender object
            if (((mainOb = MainObject.get_Object(data0, type1)) == null || mainOb.isRemoved())) {
                // Cases 16 to 18 can pass this check with mainOb null or removed, so none of them
                // may touch mainOb. Every other case can rely on mainOb being present.
                if ((stt < 16 || stt > 18)) {
                    return;
                }
            }
            switch (stt) {
                case 0:
                    if (mainOb == GameScreen.player) {
                        // Help step 13 takes precedence over the level 20 hint.
                        if (GameScreen.helpStep == 13) {
                            GameScreen.showHelp(13, 0);
                        } else if (GameScreen.player.Lv == 20) {
                            GameScreen.showHelp(19, 0);
                        }
                        for (int j = 0; j < Player.vecInventory.size(); j++) {
                            MainItem item;
                            // Items of type 3 whose required level equals the player's new level
                            // get their level line recoloured to 4.
                            if ((item = (MainItem) Player.vecInventory.elementAt(j)).typeObject == 3 && item.Lv_RQ == GameScreen.player.Lv) {
                                for (int u = 0; u < item.vecInfo.size(); u++) {
                                    InfoShow info;
                                    if ((info = (InfoShow) item.vecInfo.elementAt(u)).type == InfoShow.TYPE_LEVEL) {
                                        info.color = 4;
                                    }
                                }
                            }
                        }

                    }
                    GameScreen.addEffectEnd_ObjTo((short) 28, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) mainOb.Dir, mainOb);
                    break;
                case 1:
                    if (mainOb == GameScreen.player) {

                        if (GameCanvas.currentScreen == GameCanvas.overlayScreen
                                || GameCanvas.currentScreen == GameCanvas.tabScreen) {
                            GameCanvas.gameScr.Show();
                        }
                    }
                    mainOb.setActionSea((byte) 3, (short) 165, (short) 0);
                    break;

                case 2:
                    // tile coordinates to pixels
                    short c = (short) (msg.reader.readShort() * 24);

                    // Both products are cast to short, so tile values up to 1365 fit (1365 * 24 =
                    // 32760). A tile value of 1366 gives 32784, which wraps to -32752.
                    short d = (short) (msg.reader.readShort() * 24);
                    mainOb.x = c;
                    mainOb.y = d;
                    mainOb.setActionSea((byte) 3, (short) 17, data1);
                    break;
                case 3:
                    if (mainOb != null) {
                        GameScreen.addEffectEnd_ObjTo((short) 46, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) mainOb.Dir, mainOb);
                    }
                    break;
                case 4: {
                    short idmonent = msg.reader.readShort();
                    byte type = msg.reader.readByte();
                    GameScreen.addEffectEndTime((short) 96, 0, mainOb.x, mainOb.y, idmonent, type, (byte) mainOb.Dir, mainOb, data1);
                }
                break;
                case 5: {
                    short idmonent = msg.reader.readShort();
                    byte type = msg.reader.readByte();
                    GameScreen.addEffectEndTime((short) 97, 0, mainOb.x, mainOb.y, idmonent, type, (byte) mainOb.Dir, mainOb, data1);
                }
                break;
                case 6: {
                    MainObject obbuff;
                    short idmonentbuff = msg.reader.readShort();
                    byte typebuff = msg.reader.readByte();
                    // The effect needs the second object, but refreshBuff runs on mainOb even when
                    // that object is not found.
                    if ((obbuff = MainObject.get_Object(idmonentbuff, typebuff)) != null) {
                        GameScreen.addEffectEnd_ObjTo((short) 101, 0, obbuff.x, obbuff.y, obbuff.ID, obbuff.typeObject, (byte) 0, mainOb);
                    }
                    mainOb.refreshBuff();

                }
                break;
                case 7:
                    GameScreen.addEffectEnd_ObjTo((short) 101, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 8:
                    GameScreen.addEffectEnd_ObjTo((short) 104, msg.reader.readByte(), mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 9:
                    GameScreen.addEffectEnd_ObjTo((short) 105, msg.reader.readByte(), mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 10:
                    GameScreen.addEffectEnd_ObjTo((short) 106, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 11:
                    GameScreen.addEffectEndTo((short) 115, 0, mainOb.x, mainOb.y, 0, (byte) 0, mainOb);
                    break;
                case 12: {
                    short idbuff = msg.reader.readShort();
                    byte typebuff = msg.reader.readByte();
                    short id = msg.reader.readShort();
                    int type = 0;
                    // Maps the item id to an effect subtype. An id not listed keeps 0.
                    if (id == 180) {
                        type = 0;
                    } else if (id == 181) {
                        type = 1;
                    } else if (id == 182) {
                        type = 2;
                    } else if (id == 193) {
                        type = 3;
                    } else if (id == 233) {
                        type = 4;
                    } else if (id == 234) {
                        type = 5;

                    } else if (id == 235) {
                        type = 6;
                    } else if (id == 577) {
                        type = 7;
                    } else if (id == 611) {
                        type = 24;
                    }

                    GameScreen.addEffectEnd_ObjTo((short) 127, type, mainOb.x, mainOb.y, idbuff, typebuff, (byte) 0, mainOb);
                }
                break;
                case 13:
                    // These four locals are declared in the switch scope, not inside a block, so
                    // their names stay in scope for every later case. A later case that declares
                    // the same names without braces will not compile.
                    short idbuff = msg.reader.readShort();
                    byte typebuff = msg.reader.readByte();
                    short id = msg.reader.readShort();
                    // Subtypes here are case 12's values plus 10 for the same ids, except 611,
                    // which maps to 24 in both cases. An id not listed keeps 10 here.
                    int type = 10;
                    if (id == 180) {
                        type = 10;
                    } else if (id == 181) {
                        type = 11;
                    } else if (id == 182) {
                        type = 12;
                    } else if (id == 193) {
                        type = 13;
                    } else if (id == 233) {
                        type = 14;
                    } else if (id == 234) {
                        type = 15;
                    } else if (id == 235) {
                        type = 16;
                    } else if (id == 577) {
                        type = 17;
                    } else if (id == 611) {
                        type = 24;
                    }
                    GameScreen.addEffectEnd_ObjTo((short) 127, type, mainOb.x, mainOb.y, idbuff, typebuff, (byte) 0, mainOb);
                    break;
                case 14:
                    GameScreen.addEffectEndTime((short) 130, 0, mainOb.x, mainOb.y, data0, type1, (byte) 0, mainOb, data1);
                    break;
                case 15:
                    GameScreen.addEffectEndTime((short) 131, 0, mainOb.x, mainOb.y, data0, type1, (byte) 0, mainOb, data1);
                    break;
                case 16: {

                    short owerid = msg.reader.readShort();

                    for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
                        MainObject play;
                        // Players with no group count as outside the owner's group and receive the
                        // buff. Case 18 selects the opposite set: members of the owner's group
                        // only.
                        if ((play = (MainObject) GameScreen.vecPlayers.elementAt(i)).typeObject == 0 && (play.group == null || owerid != play.group.ownerId)) {
                            play.addBuff((short) 1, data1);
                            GameScreen.addEffectEndTime((short) 149, 0, play.x, play.y, play.ID, play.typeObject, (byte) 0, play, data1);
                        }
                    }

                }
                break;
                case 17: {

                    short owerid = msg.reader.readShort();

                    for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
                        MainObject play;
                        if ((play = (MainObject) GameScreen.vecPlayers.elementAt(i)).typeObject == 0 && (play.group == null || play.group.ownerId != owerid)) {

                            GameScreen.addEffectEndTime((short) 151, 0, play.x, play.y, play.ID, play.typeObject, (byte) 0, play, data1);

                            // data1 / 10 is integer division, so 55 gives 5.
                            GameScreen.addEffectEndTime((short) 150, 0, play.x, play.y, play.ID, play.typeObject, (byte) 0, play, data1 / 10);
                        }
                    }

                }

                break;
                case 18: {

                    short owerid = msg.reader.readShort();

                    for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
                        MainObject play;
                        if ((play = (MainObject) GameScreen.vecPlayers.elementAt(i)).typeObject == 0 && play.group != null && play.group.ownerId == owerid) {

                            GameScreen.addEffectEndTime((short) 151, 1, play.x, play.y, play.ID, play.typeObject, (byte) 0, play, data1);

                            play.addBuff((short) 11, data1);
                        }
                    }

                }

                break;
                case 19:
                    // hOne / 2 lifts the effect to mid-height, so an hOne of 52 draws it 26 pixels
                    // above y.
                    GameScreen.addEffectEnd(80, 0, mainOb.x, mainOb.y - mainOb.hOne / 2, (byte) 0, (MainObject) null);
                    GameScreen.addEffectEndTime((short) 152, 0, mainOb.x, mainOb.y, data0, type1, (byte) 0, mainOb, data1 / 10);
                    break;
                case 20:

                    // Unlike cases 1 and 29, this returns to the game screen whichever object the
                    // effect belongs to. Cases 23 and 25 do the same.
                    if (GameCanvas.currentScreen == GameCanvas.overlayScreen
                            || GameCanvas.currentScreen == GameCanvas.tabScreen) {
                        GameCanvas.gameScr.Show();
                    }

                    GameScreen.addEffectEnd_ObjTo((short) 153, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 21:

                    GameScreen.addEffectEndTime((short) 156, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb, data1);

                    break;
                case 22:
                    GameScreen.addEffectEnd_ObjTo((short) 159, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) mainOb.Dir, mainOb);
                    break;
                case 23:

                    if (GameCanvas.currentScreen == GameCanvas.overlayScreen
                            || GameCanvas.currentScreen == GameCanvas.tabScreen) {
                        GameCanvas.gameScr.Show();
                    }

                    GameScreen.addEffectEnd_ObjTo((short) 158, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 24:
                    GameScreen.addEffectEnd_ObjTo((short) 162, 0, mainOb.x, mainOb.y - 2, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 25:

                    if (GameCanvas.currentScreen == GameCanvas.overlayScreen
                            || GameCanvas.currentScreen == GameCanvas.tabScreen) {
                        GameCanvas.gameScr.Show();
                    }

                    GameScreen.addEffectEnd_ObjTo((short) 178, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 26:
                    if (mainOb != null) {

                        // The product is cast to short, so data1 up to 327 fits (30 gives 3000). A
                        // data1 of 328 gives 32800, which wraps negative.
                        GameScreen.addTimeEffect(mainOb, (short) (data1 * 100));

                    }
                    break;
                case 27: {
                    short idBuff = msg.reader.readShort();
                    byte typeBuff = msg.reader.readByte();
                    short timeM = msg.reader.readShort();

                    GameScreen.addBuffEffect(mainOb.x, mainOb.y, idBuff, typeBuff, timeM, mainOb);

                    GameScreen.addEffectEnd_ObjTo((short) 159, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) mainOb.Dir, mainOb);
                }
                break;
                case 28:
                    if (mainOb != null) {

                        // A count is followed by that many pairs of a short buff id and an int
                        // value. A count of zero or below adds nothing.
                        short lenbuff = msg.reader.readShort();
                        for (short i = 0; i < lenbuff; i++) {
                            mainOb.addBuff(msg.reader.readShort(), msg.reader.readInt());
                        }

                    }
                    break;
                case 29:

                    if (mainOb == GameScreen.player) {
                        if (GameCanvas.currentScreen == GameCanvas.overlayScreen
                                || GameCanvas.currentScreen == GameCanvas.tabScreen) {
                            GameCanvas.gameScr.Show();
                        }
                    }

                    GameScreen.addSkillEffect(new MainSkill((short) 402, (short) 0), mainOb);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void readNpcList(Message msg) {
        // This runs outside the try, so the old NPCs are gone even if parsing fails. NPCs added
        // before a read error stay on screen, and the rest of the list is dropped.
        GameScreen.removeAllNpc();
        try {
            // nplen is a signed byte, so at most 127 NPCs are read, and a negative count adds
            // none.
            byte nplen = msg.reader.readByte();
            boolean isGlobalService = false;
            for (int i = 0; i < nplen; i++) {
                short idnpc = msg.reader.readShort();
                String nNpc = msg.reader.readUTF();
                String nameService = msg.reader.readUTF();
                String path = msg.reader.readUTF();
                short typeNpcIcon = msg.reader.readShort();
                short typeHeadNpcS = msg.reader.readShort();
                byte typeNpc = msg.reader.readByte();
                byte typeIconNPC = msg.reader.readByte();
                byte hairNPC = msg.reader.readByte();
                byte clothNPC = msg.reader.readByte();
                byte typePet = msg.reader.readByte();
                NPC npc = new NPC(nNpc, nameService, idnpc, typeNpcIcon, typeHeadNpcS, hairNPC, clothNPC, typePet);
                npc.typeNpc = typeNpc;
                npc.path = path;
                npc.typeIconNPC = typeIconNPC;

                // typePet 0 means the NPC is drawn as a monster and only two bytes follow. Any
                // other value is followed by body, hat and the action table instead.
                if (typePet == 0) {
                    byte typeMonster = msg.reader.readByte();
                    byte dirPet = msg.reader.readByte();
                    npc.typeMonster = (short) typeMonster;
                    npc.dirPet = dirPet;
                    npc.action = 7;
                    if (npc.typeMonster == 36) {
                        npc.numFrame = 12;
                    } else if (npc.typeMonster == 18) {
                        npc.numFrame = 18;
                    } else if (npc.typeMonster == 30) {
                        npc.yOffset = -8;
                        npc.numFrame = 3;
                    } else if (npc.typeMonster == 31) {
                        npc.yOffset = -10;
                        npc.numFrame = 13;
                    } else if (npc.typeMonster == 66) {
                        npc.frameStop = 3;
                        npc.action = 12;
                    } else if (npc.typeMonster == 68) {
                        npc.numFrame = 6;
                    }
                } else {

                    short dartAction = msg.reader.readShort();
                    // Body and hat are each a short read in this order. The fixed size of 26 by 52
                    // is widened to 100 on spec map 4.
                    npc.setBody(dartAction);

                    short hatNPC = msg.reader.readShort();
                    npc.sethair(hatNPC);
                    npc.hOne = 52;
                    npc.wOne = 26;
                    if (LoadMap.specMap == 4) {
                        npc.wOne = 100;
                    }

                    // The count byte is signed. A negative count throws, which ends the whole NPC
                    // list through the catch below.
                    short[] typeaction = new short[msg.reader.readByte()];
                    for (int j = 0; j < typeaction.length; j++) {

                        typeaction[j] = -1;
                    }
                    // only slots flagged with 1 carry a value
                    for (int j = 0; j < typeaction.length; j++) {
                        if (msg.reader.readByte() == 1) {
                            typeaction[j] = msg.reader.readShort();
                        }

                    }

                    npc.setTypeAction(typeaction);

                }

                npc.isRemove = false;
                npc.isInfo = true;

                // The NPC is added to the screen before initNpc runs on it.
                GameScreen.addPlayer(npc);
                npc.initNpc();

                // the request is sent at most once per list
                if (typeNpc == 98) {
                    if (!isGlobalService) {
                        isGlobalService = true;
                        GlobalService service;
                        (service = GlobalService.gI()).init((byte) 63);
                        service.send();

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The first byte selects the action: 0 opens a shop, 1 opens the badge list, 2 updates it and
     * 3 drives the clan badge screen. Any other value is ignored.
     */
    public static void handleShopMessage(Message msg) {
        try {
            TabShop tabshop;
            byte type = msg.reader.readByte();

            if (type == 0) {
                String nameshop = msg.reader.readUTF();
                short lent = msg.reader.readShort();
                MyVector itemshop = new MyVector();
                for (int i = 0; i < lent; i++) {
                    short idItem = msg.reader.readShort();
                    String nameItem = msg.reader.readUTF();
                    String infoItem = msg.reader.readUTF();
                    short typeIcon = msg.reader.readShort();
                    String SkillInfo = msg.reader.readUTF();
                    Potion potion = new Potion(idItem, typeIcon, nameItem, infoItem, (short) 0);
                    // Each attribute is a byte id widened to short, followed by a short value.
                    byte lenInfo = msg.reader.readByte();
                    for (int j = 0; j < lenInfo; j++) {

                        potion.addAttribute((short) msg.reader.readByte(), msg.reader.readShort(), InfoShow.TYPE_ATTRIBUTE);

                    }
                    // Language.NULL marks the absence of skill text.
                    if (!SkillInfo.equals(Language.NULL)) {
                        potion.addInfo(SkillInfo, (byte) 5);
                    }
                    // Only one duration line is added, and durationValue wins over durationValue2
                    // when both are positive.
                    if (potion.durationValue > 0) {
                        potion.addInfoFrist(Language.textDuration + " " + potion.durationValue + " " + Language.textUnit, (byte) 5);
                    } else if (potion.durationValue2 > 0) {
                        potion.addInfoFrist(Language.textDuration + " " + potion.durationValue2 + " " + Language.textUnit2, (byte) 5);
                    }
                    itemshop.addElement(potion);
                }

                // A new tab screen replaces the current one on every open, so earlier tab state is
                // not kept.
                GameCanvas.tabScreen = new TabScreen(MainTab.defaultWidth);
                MyVector vtab = new MyVector();
                GameCanvas.tabScreen.isTab = true;
                GameCanvas.tabInven.typeInventory = 1;
                (tabshop = new TabShop(nameshop, itemshop, (byte) 107, MainTab.defaultWidth)).isSelect = false;
                vtab.addElement(tabshop);
                GameCanvas.tabScreen.setTabs(vtab);
                GameCanvas.tabScreen.indexTab = 0;
                GameCanvas.tabScreen.Show(GameCanvas.gameScr);
                GameCanvas.tabScreen.focus = 1;
                GameCanvas.tabScreen.initTabs();

                return;
            }
            // This list is shown over returnScreen rather than gameScr, and its tab is stored in
            // tabHuyHieu for type 2.
            if (type == 1) {
                short lent = msg.reader.readShort();
                MyVector itemshop = new MyVector();
                for (int i = 0; i < lent; i++) {
                    short idItem = msg.reader.readShort();
                    String nameItem = msg.reader.readUTF();
                    String infoItem = msg.reader.readUTF();
                    short typeIcon = msg.reader.readShort();
                    ItemHuyHieu huyHieu = new ItemHuyHieu(idItem, typeIcon, nameItem, infoItem);
                    if (msg.reader.readByte() == 1) {
                        huyHieu.addInfoFrist(Language.textCanHuy, (byte) 1);
                        huyHieu.canHuy = 1;
                    }
                    byte numberby = msg.reader.readByte();

                    for (int j = 0; j < numberby; j++) {

                        huyHieu.addOption((short) msg.reader.readByte(), msg.reader.readShort(), InfoShow.TYPE_ATTRIBUTE);

                    }

                    itemshop.addElement(huyHieu);
                }
                GameCanvas.tabScreen = new TabScreen(MainTab.defaultWidth);
                MyVector vtab = new MyVector();

                GameCanvas.tabScreen.isTab = true;

                (GameCanvas.tabHuyHieu = new TabInventory(Language.textHuyHieu, itemshop, (byte) 6, MainTab.defaultWidth)).initCmd();
                vtab.addElement(GameCanvas.tabHuyHieu);

                GameCanvas.tabScreen.setTabs(vtab);
                GameCanvas.tabScreen.indexTab = 0;
                GameCanvas.tabScreen.Show(GameCanvas.returnScreen);
                GameCanvas.tabScreen.focus = 1;
                GameCanvas.tabScreen.initTabs();
                return;
            }
            if (type == 2) {
                // This depends on a type 1 message having set tabHuyHieu first. Without it the
                // call throws and the catch only prints the error.
                short isCanHuy = msg.reader.readShort();
                GameCanvas.tabHuyHieu.updateItem(isCanHuy);
                return;
            }
            if (type == 3) {
                byte typState = msg.reader.readByte();
                if (typState == 0) {
                    short idinven = msg.reader.readShort();
                    short typeicon = msg.reader.readShort();
                    byte typeLeft = msg.reader.readByte();
                    short typeIcon = msg.reader.readShort();
                    // State 0 always builds a fresh HuyHieuClanScreen, and state 1 updates that
                    // instance.
                    Potion potionLeft;
                    (potionLeft = new Potion(typeLeft, idinven, typeicon, false)).idIcon = typeIcon;
                    (HuyHieuClanScreen.instance = new HuyHieuClanScreen()).potionLeft = potionLeft;
                    HuyHieuClanScreen.instance.Show(GameCanvas.gameScr);
                    return;
                }
                if (typState == 1) {
                    // Busy is cleared before any read, so it is released even if the rest of this
                    // message fails.
                    Interface_Game.isBusy = false;
                    // The amount is updated before the result is known, on success and failure
                    // alike.
                    HuyHieuClanScreen.instance.potionLeft.amount = msg.reader.readShort();
                    short idInven = msg.reader.readShort();
                    // An inventory id of -1 marks failure, and no icon byte follows it. Both
                    // outcomes restart the screen at state 1 with tick 0.
                    if (idInven == -1) {
                        HuyHieuClanScreen.instance.isSuccess = false;
                        float volume = mSound.volume;
                        mSound.play();
                        HuyHieuClanScreen.instance.state = 1;
                        HuyHieuClanScreen.instance.tick = 0;

                    } else {
                        byte typeIcon = msg.reader.readByte();
                        Potion potion = new Potion(typeIcon, (short) -1, idInven, Language.NULL, (byte) 0);
                        HuyHieuClanScreen.instance.potionRight = potion;
                        HuyHieuClanScreen.instance.isSuccess = true;
                        float volume = mSound.volume;
                        mSound.play();
                        HuyHieuClanScreen.instance.state = 1;
                        HuyHieuClanScreen.instance.tick = 0;
                    }

                    return;
                }

                return;

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

}
