// Handlers for incoming server messages about experience, player data, dialogs, item drops and object removal.
public final class ReadMessenge extends AvMain{
   private static short pendingId  = 0;
    private static short  IdDialog = -1;
    private int dialogCount = 0;
    public static int sessionCount = 0;
    private static byte[] cachedBytes;

    public static void handleXpGain(Message msg) {
        try {
            MainObject Char;
            // Characters are looked up with type 0. Messages for unknown or dead characters are
            // ignored and their remaining bytes are not read.
            if ((Char = MainObject.get_Object(msg.reader.readShort(), (byte) 0)) == null || Char.isDead()) {
                return;
            }
            // At level 100 the first short is the thong thao percent, and below it is the sub
            // level.
            if (Char.Lv == 100) {
                Char.percentThongThao = msg.reader.readShort();
            } else {
                Char.subLevel = msg.reader.readShort();
            }
            int add = msg.reader.readInt();
            // With low graphics, floating text is shown only for the local player.
            if (!GameCanvas.lowGraphic || Char == GameScreen.player) {
                GameScreen.showFloatText(add + "xp", Char.x, Char.y - Char.hOne, (byte) 1);
            }
            if (Char != GameScreen.player) {
                return;
            }
            if (GameScreen.showXpLog) {
                GameCanvas.chatTab.addChatLine(Language.xpTitle, "+Xp: ", String.valueOf(add), (byte) 1, false);
            }
        } catch (Exception exception) {
        }
    }

    public static void handleXpSkill(Message msg) {
        try {
            MainObject Char;
            if ((Char = MainObject.get_Object(msg.reader.readShort(), (byte) 0)) == null || Char.isDead()) {
                return;
            }
            int add = msg.reader.readInt();
            if (!GameCanvas.lowGraphic || Char == GameScreen.player) {
                GameScreen.showFloatText(add + "xp", Char.x, Char.y - Char.hOne, (byte) 24);
            }
            if (Char != GameScreen.player) {
                return;
            }
            if (GameScreen.showXpLog) {
                GameCanvas.chatTab.addChatLine(Language.xpTitle, "+XpSkill: ", String.valueOf(add), (byte) 1, false);
            }
        } catch (Exception exception) {
        }
    }

    public static void handleMapPosition(Message msg) {
        try {
            LoadMap.mapX = msg.reader.readInt();
            LoadMap.mapY = msg.reader.readInt();
        } catch (Exception exception) {
        }
    }

    public static void handleEnterGame(Message msg) {
        try {
            // Full reset and the initial data requests only happen on the first entry, while no
            // player exists. Later enter-game messages only refresh the stats read below.
            if (GameScreen.player == null) {
                GameScreen.player = new Player();
                // The login fields are stored only when the player is first created.
                GameCanvas.saveRms.saveAccount(GameCanvas.loginScreen.userInput.text, GameCanvas.loginScreen.passInput.text);
                GameScreen.vecPlayers.addElement(GameScreen.player);
                GameCanvas.chatTab.messages.list.removeAllElements();
                Player.dialogList.list.removeAllElements();
                Player.mSatnhan = new short[0];
                GameCanvas.tabScreen.tabIndex = 0;
                GameCanvas.tabScreen.resetTab();
                GameCanvas.tabScreen.contentTab.onOpen();
                Interface_Game.inventoryList.list.removeAllElements();
                Interface_Game.chatList.list.removeAllElements();
                Interface_Game.infoPanel = null;
                Interface_Game.tradePanel = null;
                Interface_Game.shopPanel = null;
                Interface_Game.craftPanel = null;
                RoomWantedScreen.screen = null;
                LoadMap.mapCache.entries.clear();
                LoadMap.mapCounter = 0;
                Player.giftList.list.removeAllElements();
                Player.bagList.list.removeAllElements();
                Player.vecInventory.list.removeAllElements();
                Player.storeList.list.removeAllElements();
                Player.selectedItem = null;
                Player.pickupCount = 0;
                Player.isAutoFire = false;
                Player.lastActionTime = 0L;
                MainTab.tabSkill.setSelected(0);
                MainTab.tabInv.setSelected(0);
                MainTab.tabQuest.setSelected(0);
                MainTab.tabMap.setSelected(0);
                LoadMap.specMap = 0;
                GameScreen.screenId = -1;
                GameScreen.pendingTarget = null;
                GameCanvas.chatTab.addChatLine(Language.titleText, Language.NULL, Language.messageText, (byte) 1, false);
                GameCanvas.chatTab.setTab(0);
                GameCanvas.chatTab.scrollList = new ListNew(GameCanvas.chatTab.listX, GameCanvas.chatTab.listY, GameCanvas.chatTab.listW, GameCanvas.chatTab.listH + (GameCanvas.chatTab.padding << 1), (GameCanvas.chatTab.messages.size() + 1) * GameCanvas.chatTab.rowHeight / 2 - GameCanvas.chatTab.listW, true);
                GameScreen.numMess = 0;
                FriendList.isOpen = false;
                Player.isGetItem = true;
                Player.isAutoPick = true;
                Player.typeAutoFireMain = 1;
                Player.AutoFireCur = 0;
                Player.autoTarget = -1;
                for (int i = 0; i < Player.skillSlots.length; i++) {
                    Player.skillSlots[i] = null;
                }
                GameScreen.player.lastTarget = null;
                GameCanvas.pendingMenu = null;
                TuDongDanh.skillList = null;
                ScreenUpgradeSkillDevil.screen = null;
                Player.setStart_EndAutoFire(false);
                // Initial data requests are sent in this order after the local state is cleared.
                GlobalService.gI().sendRequest((byte) 0, (byte) 1, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 8, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 2, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 3, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 4, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 5, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 6, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 7, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 9, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 10, (byte[]) null);
                if (Player.gameMode == 1) {
                    Interface_Game.addInfoPlayerNormal(Language.infoRecovered, mFont.tahoma_7_white);
                }
            }
            GameScreen.player.ID = msg.reader.readShort();
            GameScreen.player.name = msg.reader.readUTF();
            GameCanvas.saveRms.saveName(GameScreen.player.name);
            GameScreen.player.maxHp = msg.reader.readInt();
            GameScreen.player.maxMp = msg.reader.readInt();
            GameScreen.player.Hp = msg.reader.readInt();
            GameScreen.player.Mp = msg.reader.readInt();
            GameScreen.player.Lv = msg.reader.readShort();
            GameScreen.player.subLevel = msg.reader.readShort();
            GameScreen.player.LvThongThao = msg.reader.readShort();
            GameScreen.player.percentThongThao = msg.reader.readShort();
            GameScreen.player.rankWanted = msg.reader.readInt();
            GameScreen.player.rank = msg.reader.readByte();
            GameScreen.player.isInfo = true;
            GameScreen.player.goldBonus = msg.reader.readInt();
            Player.pointAttribute = msg.reader.readShort();
            GameScreen.player.attrC = msg.reader.readByte();
            Player.attrA = msg.reader.readByte();
            Player.attrB = msg.reader.readByte();
            GameScreen.player.attrD = msg.reader.readByte();
            // Reset so that a message without info id 25 leaves the bonus at 0.
            Player.expBonus = 0;
            // The zone attributes sit in the middle of this message, so this call must stay
            // between the attribute bytes and the skill points. It swallows its own errors, and
            // after a failure the reads below go on from wherever the stream stopped.
            handleAttributes(msg);
            Player.pointSkill = msg.reader.readShort();
            byte nskill;
            // A negative count throws and ends this handler, leaving the remaining fields as they
            // were.
            Player.mLvSkill = new byte[nskill = msg.reader.readByte()];
            Player.mLvSkillPlus = new byte[nskill];
            for (int i = 0; i < Player.mLvSkill.length; i++) {
                Player.mLvSkill[i] = msg.reader.readByte();
            }
            for (int i = 0; i < Player.mLvSkillPlus.length; i++) {
                Player.mLvSkillPlus[i] = msg.reader.readByte();
            }
            // Cleared before refilling so repeated messages do not add duplicates.
            GameScreen.player.vecAllInfo.list.removeAllElements();
            byte n = msg.reader.readByte();
            for (int i = 0; i < n; i++) {
                byte t = msg.reader.readByte();
                MainInfoItem item;
                // Info items with ids 5 to 9 are left out of the shown list, but they still update
                // attrIds and expBonus below.
                if ((item = new MainInfoItem(t, msg.reader.readInt())).id <= 4 || item.id >= 10) {
                    GameScreen.player.vecAllInfo.addElement(item);
                }
                // attrIds[0] holds ids and attrIds[1] holds the matching values at the same index.
                for (int j = 0; j < Player.attrIds[0].length; j++) {
                    if (item.id == Player.attrIds[0][j]) {
                        Player.attrIds[1][j] = item.value;
                    }
                }
                if (item.id == 25) {
                    // The int value is cut to a short.
                    Player.expBonus = (short) item.value;
                }
            }
            Player.refreshAttributes();
            Player.attrTexts[0] = MainItem.strGetPercent(Player.attrIds[1][0], (byte) 0);
            Player.attrTexts[1] = MainItem.strGetPercent(Player.attrIds[1][1], (byte) 1);
            // The third stat text is a base value raised by a per-mille bonus, using integer
            // division. With 200 and 150 it shows 200 + 200*150/1000 = 230.
            Player.attrTexts[2] = Language.NULL + (Player.attrIds[1][2] + Player.attrIds[1][2] * Player.attrIds[1][3] / 1000);
            Player.attrTexts[3] = MainItem.strGetPercent(Player.attrIds[1][4], (byte) 1);
            Player.attrTexts[4] = MainItem.strGetPercent(Player.attrIds[1][5], (byte) 1);
            Player.attrTexts[5] = MainItem.strGetPercent(Player.attrIds[1][6], (byte) 1);
            short sk1;
            // Each of the four skill slots is read in its own try, so a message that ends early
            // leaves the remaining slots at -1 and does not abort the stats already applied.
            try {
                sk1 = msg.reader.readShort();
            } catch (Exception e) {
                sk1 = -1;
            }
            GameScreen.player.setSkillSlot1(sk1);
            short sk2;
            try {
                sk2 = msg.reader.readShort();
            } catch (Exception e) {
                sk2 = -1;
            }
            GameScreen.player.setSkillSlot2(sk2);
            short sk3;
            try {
                sk3 = msg.reader.readShort();
            } catch (Exception e) {
                sk3 = -1;
            }
            GameScreen.player.setSkillSlot3(sk3);
            short sk4;
            try {
                sk4 = msg.reader.readShort();
            } catch (Exception e) {
                sk4 = -1;
            }
            GameScreen.player.setSkillSlot4(sk4);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void handleAttributes(Message msg) {
        try {
            byte n;
            Main_Attribute[] zones = new Main_Attribute[n = msg.reader.readByte()];
            for (int i = 0; i < n; i++) {
                String attrName = msg.reader.readUTF();
                short typeMap = msg.reader.readShort();
                short typeWar = msg.reader.readShort();
                MainInfoItem[] mainItems = new MainInfoItem[msg.reader.readByte()];
                for (int k = 0; k < mainItems.length; k++) {
                    mainItems[k] = new MainInfoItem(msg.reader.readByte(), msg.reader.readInt());
                }
                zones[i] = new Main_Attribute(typeMap, typeWar, attrName, mainItems);
            }
            TabInfo.setAttributes(zones);
        } catch (Exception exception) {
        }
    }

    
    public final void handleDialog(Message msg) {
        System.out.println("Dialog server tra kq");
        // On this screen the message body is left unread, and any open dialog is closed instead.
        if (GameCanvas.currentScreen == GameCanvas.updateImageAndroidScr) {
            GameCanvas.currentDialog = null;
            GameCanvas.subDialog = null;

        } else {
            try {
                IdDialog = msg.reader.readShort();
                byte dialogType = msg.reader.readByte();
                String title = msg.reader.readUTF();
                String content = msg.reader.readUTF();
                MyVector dialogList = new MyVector();
                byte numOptions = msg.reader.readByte();
                for (int j = 0; j < numOptions; j++) {
                    String optionText = msg.reader.readUTF();
                    byte optionAction = msg.reader.readByte();
                    iCommand menuCommand = new iCommand(optionText, 0, optionAction, this);
                    byte itemId = msg.reader.readByte();
                    // A negative item id means the option has no item attached.
                    if (itemId >= 0) {
                        menuCommand.setItem(new MainItem((byte) 100, (short) itemId, (short) 0));
                    }
                    dialogList.addElement(menuCommand);
                }

                // Auto revive: answer the revive dialog directly while it mentions beri.
                ModGame mod = ModGame.gI();
                // Dialog 14 is answered directly with request 14 and option 0 while its text
                // contains "beri". Returning here skips both showing the dialog and refreshing the
                // midlet. Any other text turns auto revive off, so the dialog is shown and later
                // ones are no longer answered.
                if (IdDialog == 14 && mod.autoHoiSinh) {
                    String lower = content.toLowerCase();
                    if (lower.indexOf("beri") >= 0) {
                        mod.soLanHoiSinh++;
                        GlobalService.gI().sendRequest((short) 14, (byte) 0);
                        return;
                    }
                    mod.autoHoiSinh = false;
                }

                if (dialogType == 0) {
                    GameCanvas.Start_Normal_DiaLog(content, dialogList, true);
                } else if (dialogType == 1) {
                    MsgDialog dialogScreen = new MsgDialog();
                    dialogScreen.title = title;
                    MyVector backBtn = new MyVector();
                    backBtn.addElement(new iCommand(Language.okLabel, 0, dialogScreen));
                    dialogScreen.setinfo(content, backBtn, true, (byte) 0);
                    GameCanvas.showScreen(dialogScreen);
                } else if (dialogType == 2) {
                    GameCanvas.Start_Normal_DiaLog(content, dialogList, false);
                } else if (dialogType == 3) {
                    // Only type 3 carries a timer, and it comes after the options, so it must be
                    // read here and not earlier.
                    int timer = msg.reader.readInt();
                    GameCanvas.showDialog(content, false, timer, dialogList);
                } else if (dialogType == 4) {
                    Item_Drop[] gifts = new Item_Drop[msg.reader.readByte()];
                    for (int k = 0; k < gifts.length; k++) {
                        byte giftType = msg.reader.readByte();
                        String giftName = msg.reader.readUTF();
                        short giftIcon = msg.reader.readShort();
                        int giftPrice = msg.reader.readInt();
                        byte giftCurrency = msg.reader.readByte();
                        // A gift's id is its index in the list, and its price goes into amount.
                        gifts[k] = new Item_Drop((short) k, giftType, giftName, 0, 0, giftIcon, giftCurrency);
                        gifts[k].amount = giftPrice;
                    }
                    MsgShowGift giftScreen = new MsgShowGift();
                    giftScreen.init((byte) 1, title, content, gifts, (short) -1);
                    // The gift screen reuses the option commands read above.
                    giftScreen.cmdList = dialogList;
                    giftScreen.setOpen(-2, false);
                    GameCanvas.showScreen(giftScreen);
                }
                GameMidlet.midlet.refreshMidlet();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    public static void handleDrops(Message msg) {
        try {
            MyVector dropList = new MyVector();
            byte dropCount = msg.reader.readByte();
            for (int i = 0; i < dropCount; i++) {
                short itemId = msg.reader.readShort();
                byte itemType = msg.reader.readByte();
                short itemIconId = msg.reader.readShort();
                byte itemQuantity = msg.reader.readByte();
                String itemName = msg.reader.readUTF();
                MainItem itemData = new MainItem(itemType, itemId, itemIconId, itemName, (byte) 0);
                itemData.quantity = itemQuantity;                
                dropList.addElement(itemData);
            }

            short playerId1 = msg.reader.readShort();
            byte playerType1 = msg.reader.readByte();
            short playerId2 = msg.reader.readShort();
            // These coordinates are used only when neither the first object nor the fallback
            // character is found.
            int dropX = 456, dropY = 240;
            MainObject killerChar;
            if ((killerChar = MainObject.get_Object(playerId1, playerType1)) != null) {
                dropX = killerChar.x;
                dropY = killerChar.y;
            } else if ((killerChar = MainObject.get_Object(playerId2, (byte) 0)) != null) {
                dropX = killerChar.x;
                dropY = killerChar.y;
            }

            // More than three drops are spread over rings: items 0-7 at radius 40 with a 45 degree
            // step, 8-19 at 60 with 30, 20-35 at 80 with 22, and 36 on at 100 with 15. The outer
            // ring has no upper limit, so its items wrap past a full turn.
            if (dropList.size() > 3) {
                // Many drops are spread on widening rings around the drop point.
                int spreadRadius = 40;
                int maxItemsPerCircle = 45;
                int angleDegree = CRes.getArcStep(45);
                for (int i = 0; i < dropList.size(); i++) {
                    if (i == 8) {
                        spreadRadius = 60;
                        maxItemsPerCircle = 30;
                        angleDegree = CRes.getArcStep(30);
                    } else if (i == 20) {
                        spreadRadius = 80;
                        maxItemsPerCircle = 22;
                        angleDegree = CRes.getArcStep(22);
                    } else if (i == 36) {
                        spreadRadius = 100;
                        maxItemsPerCircle = 15;
                        angleDegree = CRes.getArcStep(15);
                    }
                    // The cos and sin values are divided by 1000, so they are used as thousandths.
                    // A value of 1000 at radius 40 gives an offset of 40.
                    int targetX = dropX + CRes.cos((CRes.getAngle(angleDegree))) * spreadRadius / 1000;
                    int targetY = dropY + CRes.sin((CRes.getAngle(angleDegree))) * spreadRadius / 1000;
                    MainItem drop = (MainItem) dropList.elementAt(i);
                    // Spread drops start at the drop point and get their ring position as a
                    // target.
                    GameScreen.addPlayer(new Item_Drop(drop.id, drop.typeObject, drop.name, dropX, dropY, drop.idIcon, drop.quantity, targetX, targetY));

                    // Steps add up to 8*45 = 360, 12*30 = 360 and 16*22 = 352 degrees per ring.
                    angleDegree += maxItemsPerCircle;
                }
            } else {
                for (int i = 0; i < dropList.size(); i++) {
                    MainItem drop = (MainItem) dropList.elementAt(i);
                    GameScreen.addPlayer(new Item_Drop(drop.id, drop.typeObject, drop.name, dropX, dropY, drop.idIcon, drop.quantity));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleDropPickup(Message msg) {
        try {
            short dropId = msg.reader.readShort();
            byte dropType = msg.reader.readByte();
            short playerIdVal = msg.reader.readShort();
            Item_Drop drop = null;
            // The cast assumes the object for this id and type is an Item_Drop. Any other object
            // throws, and the error is silently dropped.
            if ((drop = (Item_Drop) MainObject.get_Object(dropId, dropType)) == null || drop.isDead()) {
                return;
            }
            MainObject character = null;
            // If the picker is missing or dead, the drop is still removed.
            if ((character = MainObject.get_Object(playerIdVal, (byte) 0)) == null || character.isDead()) {
                drop.isRemove = true;
                return;
            }
            if (character == GameScreen.player) {
                if (GameScreen.screenId == 9) {
                    MainHelp.setHelp(false);
                }
                MainHelp.showHelp(8);
            }
            if (!GameCanvas.lowGraphic || character == GameScreen.player) {
                if (drop.typeObject == 4 && drop.colorName == 5) {
                    GameScreen.showFloatText(drop.name, character.x, character.y - (character.hOne / 2), (byte) 10, AvMain.frameArrows, 0);
                } else if ((drop.typeObject == 3 || drop.typeObject == 4) && drop.colorName > 0) {
                    // Coloured items pass their colour as a negated style byte.
                    GameScreen.showFloatText(drop.name, character.x, character.y - (character.hOne / 2), (byte) (-drop.colorName));
                } else {
                    GameScreen.showFloatText(drop.name, character.x, character.y - (character.hOne / 2), (byte) 5);
                }
            }
            // The owner is set for every picker, and only the local player goes on to quest
            // counting.
            drop.owner = character;
            if (character != GameScreen.player) {
                return;
            }
            // Only drop type 5 counts toward quests.
            if (dropType == 5) {
                short questItemId = drop.questId;
                MainQuest targetQuest = null;
                boolean foundTarget = false;
                // This search looks only at quests in progress (status 1) with an unfinished
                // collect requirement (type 2) for this item. A quest with typeMainSub 1 ends the
                // search. Otherwise a later match replaces the current target only if its
                // typeMainSub is not greater.
                for (int i = 0; i < Player.vecQuest.size() && !foundTarget; i++) {
                    MainQuest currentQuest;
                    if ((currentQuest = (MainQuest) Player.vecQuest.elementAt(i)).statusQuest == 1 && (targetQuest == null || targetQuest.typeMainSub >= currentQuest.typeMainSub)) {
                        for (int j = 0; j < currentQuest.vecTypeQuest.size(); j++) {
                            DataQuest questRequirement;
                            if ((questRequirement = (DataQuest) currentQuest.vecTypeQuest.elementAt(j)).typeQuest == 2 && questRequirement.id == questItemId) {
                                if (questRequirement.numC < questRequirement.numM) {
                                    targetQuest = currentQuest;
                                    if (targetQuest.typeMainSub == 1) {
                                        foundTarget = true;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                if (targetQuest != null) {
                    // Only the first unfinished matching requirement of the chosen quest is
                    // counted, once per pickup.
                    for (int j = 0; j < targetQuest.vecTypeQuest.size(); j++) {
                        DataQuest questRequirement;
                        if ((questRequirement = (DataQuest) targetQuest.vecTypeQuest.elementAt(j)).typeQuest == 2 && questRequirement.id == questItemId) {
                            if (questRequirement.numC < questRequirement.numM) {
                                questRequirement.numC++;
                                if (GameScreen.autoRepeat) {
                                    AutoRepeatQuest.isRunning = true;
                                    AutoRepeatQuest.target = null;
                                    AutoRepeatQuest.isStopped = false;
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception exception) {
        }
    }

    public static void handleGraden(Message msg) {
        try {
            // Outside map type 7 the message body is not read.
            if (LoadMap.specMap != 7) {
                return;
            }
            short dropId = msg.reader.readShort();
            byte dropType = msg.reader.readByte();
            byte index = msg.reader.readByte();
            Item_Drop drop;
            if ((drop = (Item_Drop) MainObject.get_Object(dropId, dropType)) == null || drop.isDead()) {
                return;
            }
            BigBossLittleGraden obj = null;
            for (int i = 0; i < GameScreen.gradenList.size(); i++) {
                BigBossLittleGraden g;
                if ((g = (BigBossLittleGraden) GameScreen.gradenList.elementAt(i)).index == index) {
                    obj = g;
                    break;
                }
            }
            if (obj != null) {
                drop.graden = obj;
            } else {
                // A drop whose garden index matches no entry is removed.
                drop.isRemove = true;
            }
        } catch (Exception exception) {
        }
    }

    public static void handleObjectRemove(Message msg) {
        try {
            MainObject obj;
            // Java evaluates arguments left to right, so the short id is read before the type
            // byte. The local player is never removed by this message.
            if ((obj = MainObject.get_Object(msg.reader.readShort(), msg.reader.readByte())) == GameScreen.player) {
                return;
            }
            if (obj == null || obj.isRemove) {
                return;
            }
            obj.isRemove = true;
            // The object is only flagged here, and the removal itself happens elsewhere. Objects
            // already flagged are left as they are.
            obj.removeState = 2;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
 
}
