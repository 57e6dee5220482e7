public final class ReadMessenge extends AvMain {

    public static void pet(Message message) {
        try {
            byte subCmd;
            if ((subCmd = message.reader.readByte()) == 0) {
                short petId = message.reader.readShort();
                short ownerId = message.reader.readShort();
                short mapId = message.reader.readShort();
                byte petType = message.reader.readByte();
                MainObject pet;
                // The lookup uses ownerId, not petId. If no object matches, a new Pet is added;
                // otherwise the existing object is updated in place.
                if ((pet = MainObject.findObject(ownerId)) == null) {
                    GameScreen.addPlayer(new Pet(petId, ownerId, mapId, petType));
                } else {
                    pet.updateFromSpawn(petId, mapId, petType);
                }
            } else if (subCmd == 1) {
                message.reader.readShort();
                MainObject pet;
                // The first short is read and discarded. The second is the id of the object to
                // remove. It is only flagged with isRemove, not removed here.
                if ((pet = MainObject.findObject(message.reader.readShort())) != null) {
                    pet.isRemove = true;
                }
            }
            // Sub-commands 0 and 1 fall through this check and the one below, then return without
            // reading anything more.
            if (subCmd == 3) {
                short itemCount = message.reader.readShort();
                MyVector items = new MyVector();
                for (int i = 0; i < itemCount; i++) {
                    short itemId = message.reader.readShort();
                    String itemName = message.reader.readUTF();
                    String itemDesc = message.reader.readUTF();
                    short qty = message.reader.readShort();
                    byte star = message.reader.readByte();
                    MainItem item = new MainItem(star, itemId, qty, itemName, (byte) 0);
                    item.name = itemName;
                    item.description = itemDesc;
                    if (message.reader.readByte() == 1) {
                        item.addInfoFrist(Language.infoFirst, (byte) 1);
                        item.firstInfoFlag = 1;
                    }
                    byte optionCount = message.reader.readByte();
                    for (int j = 0; j < optionCount; j++) {
                        // Java evaluates arguments left to right, so the option id byte is read
                        // before its short value, which is the order they arrive in.
                        item.addOption((short) message.reader.readByte(), message.reader.readShort(),
                                InfoShow.optionStyle);
                    }
                    items.addElement(item);
                }
                GameCanvas.tabMain = new TabScreen(MainTab.tabStartX);
                MyVector tabs = new MyVector();
                GameCanvas.tabMain.isClosable = false;
                GameCanvas.inventoryTab = new TabInventory(Language.inventoryTitle, items, (byte) 7,
                        MainTab.tabStartX);
                GameCanvas.inventoryTab.initCmd();
                tabs.addElement(GameCanvas.inventoryTab);
                GameCanvas.tabMain.setTabs(tabs);
                GameCanvas.tabMain.currentTab = 0;
                GameCanvas.tabMain.Show(GameCanvas.gameScr);
                // startTab is set after Show, and refresh comes last.
                GameCanvas.tabMain.startTab = 1;
                GameCanvas.tabMain.refresh();
                return;
            }
            if (subCmd != 4) {
                return;
            }
            short petId = message.reader.readShort();
            // This relies on inventoryTab from an earlier sub-command 3. If the tab is missing,
            // the resulting exception is swallowed and nothing happens.
            GameCanvas.inventoryTab.setSelectedItem(petId);
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void handleDialog(Message message) {
        try {
            short npcId = message.reader.readShort();
            String text = message.reader.readUTF();
            // The command count is a signed byte. A negative count throws
            // NegativeArraySizeException, which is only printed, so no dialog is created.
            String[] commands = new String[message.reader.readByte()];
            for (int i = 0; i < commands.length; i++) {
                commands[i] = message.reader.readUTF();
            }
            GameCanvas.currentDialog = GameCanvas.createDialog(commands, text, npcId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleInputDialog(Message message) {
        try {
            byte loginMode = message.reader.readByte();
            FristLoginScreen.loginCommand = new iCommand(Language.textOk, 3, GameCanvas.dialogScreen);
            FristLoginScreen.loginDialog = new InputDialog();
            FristLoginScreen.loginDialog.init(Language.inputTitle, Language.inputHint, (short) 0,
                    FristLoginScreen.loginCommand, Language.inputOk);
            if (loginMode == 1) {
                // Prefill the input fields with the saved login values
                InputDialog dialog = FristLoginScreen.loginDialog;
                String[] loginValues = Language.loginValues;
                if (dialog.mtfInput != null) {
                    for (int i = 0; i < dialog.mtfInput.length; i++) {
                        if (i < loginValues.length) {
                            dialog.mtfInput[i].setText(loginValues[i]);
                        }
                    }
                }
            }
            GameCanvas.showDialog(FristLoginScreen.loginDialog);
        } catch (Exception e) {
        }
    }

    public static void handleLoadMap(Message message, short mapId) {
        try {
            GameCanvas.loadMapScr.Show();
            GameScreen.RemoveLoadMap();
            DataMap sharedMapData;
            // Map data is cached under the decimal string of mapId. On a cache miss the map is
            // requested and the rest of this message is left unread, so the player position, HP
            // and map type stay as they were.
            if ((sharedMapData = (DataMap) DataMap.hashDataMap.get(String.valueOf(mapId))) == null) {
                GlobalService.gI().requestMap(mapId);
                return;
            }
            GameCanvas.loadmap.idMap = mapId;
            Interface_Game.nameMap = Language.NULL;
            GameCanvas.loadMapScr.area = message.reader.readByte();
            byte transportType = message.reader.readByte();
            GameScreen.player.posTransRoad = null;
            GameScreen.player.x = message.reader.readShort();
            GameScreen.player.y = message.reader.readShort();
            // The walk target is set to the new position, so the player does not walk back toward
            // a point on the old map.
            GameScreen.player.toX = GameScreen.player.x;
            GameScreen.player.toY = GameScreen.player.y;
            GameScreen.player.maxHp = message.reader.readInt();
            GameScreen.player.Hp = message.reader.readInt();
            GameScreen.player.maxMp = message.reader.readInt();
            GameScreen.player.Mp = message.reader.readInt();
            byte mapSourceType = message.reader.readByte();
            // specMap still holds the previous map's type here, because the new value is only read
            // on the next line. Leaving a type-3 map clears isBeginTrain, and leaving a type-4 map
            // reloads the hot keys. Moving this check after the read would test the new map
            // instead.
            if (LoadMap.specMap == 3) {
                GameScreen.player.isBeginTrain = false;
            } else if (LoadMap.specMap == 4) {
                SaveRms.loadHotKey(SaveRms.hotKeys);
            }
            if ((LoadMap.specMap = message.reader.readByte()) == 1) {
                if (check_IDMap_PVP()) {
                    GameScreen.tickPvP = 60;
                }
            }
            if (mapSourceType == 1) {
                LoadMap.isOnlineMap = true;
                GameCanvas.loadmap.loadmap(sharedMapData.dataMap);
                GameCanvas.loadMapScr.mItemMap = sharedMapData.mapItems;
                LoadMap.vecPointChange.list.removeAllElements();
                // On maps 157, 159 and 161 the change points are cleared but not refilled.
                if (GameCanvas.loadmap.idMap != 157 && GameCanvas.loadmap.idMap != 159
                        && GameCanvas.loadmap.idMap != 161) {
                    for (int i = 0; i < sharedMapData.vecPointMap.size(); i++) {
                        Point point = (Point) sharedMapData.vecPointMap.elementAt(i);
                        LoadMap.vecPointChange.addElement(point);
                    }
                }
            }
            if (mapSourceType == 0) {
                LoadMap.isOnlineMap = false;
                if (LoadMap.specMap == 5) {
                    LoadRedLine(false);
                } else if (LoadMap.specMap == 8) {
                    MapGotoSky.setPos();
                } else if (LoadMap.specMap == 12) {
                    MapGotoGod.setPos();
                }
            }
            LoadMapScreen.IDBack = sharedMapData.IdBack;
            LoadMapScreen.HBack = sharedMapData.hBack;
            LoadMapScreen.isNextMap = true;
            if (mapSourceType == 1) {
                GameCanvas.gameScr.setTypeViewPlayer(transportType);
            }
            byte mapEffectId = message.reader.readByte();
            byte mapEffectIndex = message.reader.readByte();
            LoadMapScreen.mapFlag = message.reader.readByte();
            // The effect id and index are always read, even when unused, so that the training data
            // after them is still read from the right bytes. A negative id, or low graphics, means
            // no map effect.
            if (mapEffectId >= 0 && !GameCanvas.lowGraphic) {
                GameScreen.effMap = new Effect_Map(mapEffectId, mapEffectIndex);
            } else {
                GameScreen.effMap = null;
            }
            // Type-3 maps carry an extra block after the effect bytes: a count byte, then that
            // many pairs of signed bytes, then a UTF string. A negative count makes the array
            // allocation throw, and the load is abandoned.
            if (LoadMap.specMap == 3) {
                GlobalService.gI().Get_Xp_Map_Train((byte) 0);
                Player.AutoFireCur = Player.typeAutoFireMain;
                byte valuePosMap = message.reader.readByte();
                MainObject.mPosMapTrain = new int[valuePosMap][2];
                for (int i = 0; i < valuePosMap; i++) {
                    for (int j = 0; j < 2; j++) {
                        MainObject.mPosMapTrain[i][j] = message.reader.readByte();
                    }
                }
                Player.strTimeChange = message.reader.readUTF();
            }
            // The map name is set only after every read has succeeded. If a read fails earlier,
            // the name stays Language.NULL from the start of the load.
            Interface_Game.nameMap = sharedMapData.nameMap;
            // Type-4 maps give the player a boat at the new position, with speed (4, 3). The early
            // return skips the reset below, so a boat is never cleared on these maps.
            if (LoadMap.specMap == 4) {
                GameScreen.player.boatSea = new Boat(GameScreen.player.ID, GameScreen.player.x,
                        GameScreen.player.y, (byte) GameScreen.player.boatType);
                GameScreen.player.setSpeed(4, 3);
                GameScreen.player.vySea = 4;
                if (!GameCanvas.lowGraphic) {
                    GameScreen.effSea = new Effect_Map((byte) 4, (byte) 0);
                }
                return;
            }
            // Only online maps that are not type 5 drop the boat and restore speed (7, 7). Offline
            // maps keep whatever boat and speed the previous map left.
            if (LoadMap.isOnlineMap && LoadMap.specMap != 5) {
                GameScreen.player.boatSea = null;
                GameScreen.player.setSpeed(7, 7);
                GameScreen.effSea = null;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static void handleNotice(Message message) {
        try {
            Interface_Game.setHudState(message.reader.readByte());
        } catch (Exception e) {
        }
    }

    public static void handleArchive(Message message) {
        try {
            byte subCmd;
            if ((subCmd = message.reader.readByte()) == 0) {
                String title = message.reader.readUTF();
                byte count = message.reader.readByte();
                MyVector achievements = new MyVector();
                for (int i = 0; i < count; i++) {
                    // Arguments are read left to right: two UTF strings, two ints, a short and a
                    // byte, in that order.
                    achievements.addElement(new InfoArchi(message.reader.readUTF(), message.reader.readUTF(),
                            message.reader.readInt(), message.reader.readInt(), message.reader.readShort(),
                            message.reader.readByte()));
                }
                GameCanvas.showDialog(GameCanvas.createArchiDialog(title, achievements));
                return;
            }
            if (subCmd != 1) {
                return;
            }
            byte index = message.reader.readByte();
            // The index is a signed byte, so only the first 128 entries can be updated.
            // Out-of-range or negative indexes, or a missing list, are ignored.
            if (MsgArchiDaily.archiList == null || index < 0 || index >= MsgArchiDaily.archiList.size()) {
                return;
            }
            InfoArchi infoArchi = (InfoArchi) MsgArchiDaily.archiList.elementAt(index);
            infoArchi.status = message.reader.readByte();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static void handleMatch(Message message) {
        try {
            MyVector mAllMath = new MyVector();
            byte matchCount = message.reader.readByte();
            for (int i = 0; i < matchCount; i++) {
                InfoMatch infoMatch = new InfoMatch();
                infoMatch.matchType = message.reader.readByte();
                // Types 0 and 2 carry two names and type 1 carries four. Any other type reads no
                // names before the status byte.
                if (infoMatch.matchType == 0 || infoMatch.matchType == 2) {
                    infoMatch.names = new String[2];
                    infoMatch.names[0] = message.reader.readUTF();
                    infoMatch.names[1] = message.reader.readUTF();
                } else if (infoMatch.matchType == 1) {
                    infoMatch.names = new String[4];
                    infoMatch.names[0] = message.reader.readUTF();
                    infoMatch.names[1] = message.reader.readUTF();
                    infoMatch.names[2] = message.reader.readUTF();
                    infoMatch.names[3] = message.reader.readUTF();
                }
                infoMatch.matchStatus = message.reader.readByte();
                mAllMath.addElement(infoMatch);
                GameCanvas.showDialog(GameCanvas.createMatchDialog(mAllMath));
            }
        } catch (Exception e) {
        }
    }

    public static void handlePart(Message message) {
        try {
            short partInfoId = message.reader.readShort();
            byte partType = message.reader.readByte();
            mPart partInfo = new mPart(partType);
            // The number of images comes from the array mPart allocates for partType. The message
            // must hold exactly that many (short, byte, byte) triples.
            for (int i = 0; i < partInfo.partImages.length; i++) {
                partInfo.partImages[i] = new PartImage();
                partInfo.partImages[i].partId = message.reader.readShort();
                partInfo.partImages[i].partType = message.reader.readByte();
                partInfo.partImages[i].partIndex = message.reader.readByte();
            }
            // Parts are keyed by the decimal string of their id. Receiving the same id again
            // replaces the earlier entry.
            CharPartInfo.partInfoMap.put(String.valueOf(partInfoId), partInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleObjectState(Message message) {
        try {
            MainObject objChar;
            // If no type-0 object has this id, the method returns before the time and state are
            // read.
            if ((objChar = MainObject.get_Object(message.reader.readShort(), (byte) 0)) == null) {
                return;
            }
            objChar.state = 0;
            objChar.timeValue = message.reader.readInt();
            byte stateId;
            // Mapping: 1 gives state 6, 2 and 3 give state 1, and any other value up to 10 gives
            // state 4. That includes 0 and negative values, since the byte is signed. Values above
            // 10 leave state 0.
            if ((stateId = message.reader.readByte()) == 1) {
                objChar.state = 6;
            } else if (stateId == 2 || stateId == 3) {
                objChar.state = 1;
            } else if (stateId <= 10) {
                objChar.state = 4;
            }
        } catch (Exception e) {
        }
    }

    public static void handleDialogMessage(Message message) {
        try {
            byte dialogStyle = message.reader.readByte();
            String text = message.reader.readUTF();
            if (dialogStyle == 0) {
                MyVector cmdList;
                (cmdList = new MyVector()).addElement(TabInventory.buttonYes);
                cmdList.addElement(TabInventory.buttonNo);
                GameCanvas.Start_Normal_DiaLog(text, cmdList, true);
                return;
            }
            if (dialogStyle == 1) {
                MyVector items = new MyVector();
                byte itemCount = message.reader.readByte();
                for (int i = 0; i < itemCount; i++) {
                    byte itemType = message.reader.readByte();
                    String itemName = message.reader.readUTF();
                    short itemId = message.reader.readShort();
                    // The item's list position i is passed as the second argument.
                    MainItem item = new MainItem(itemType, (short) i, itemId, (short) 0, (byte) 0, (byte) 0);
                    item.name = itemName;
                    items.addElement(item);
                }
                MsgDialog dialog;
                (dialog = new MsgDialog()).reset();
                dialog.dialogType = 7;
                dialog.useList = true;
                dialog.items = items;
                dialog.cmdList = new MyVector();
                dialog.okCommand = new iCommand(Language.dong, 2, dialog);
                dialog.cmdList.addElement(dialog.okCommand);
                dialog.defaultCommand = dialog.okCommand;
                if (dialog.cmdList.size() == 0) {
                    GameCanvas.end_Dialog();
                } else {
                    dialog.wItem = 22;
                    // The width is the screen width minus 30, capped at 180. For example, 240
                    // gives 180 and 176 gives 146.
                    dialog.dialogWidth = MotherCanvas.screenWidth - 30;
                    if (dialog.dialogWidth > 180) {
                        dialog.dialogWidth = 180;
                    }
                    dialog.dialogWidthFixed = dialog.dialogWidth;
                    if (GameCanvas.currentDialog == null) {
                        dialog.dialogPosY = 5;
                    } else {
                        dialog.dialogPosY = dialog.dialogWidthFixed;
                    }
                    int size = dialog.cmdList.size();
                    dialog.textLines = dialog.fontText.splitText(text, dialog.dialogWidth - 20);
                    int textHeight = GameCanvas.lineHeight * dialog.textLines.length;
                    // The first item row costs no extra height. Commands sit two to a row. For
                    // example, with 3 text lines of height 15, 4 items and 1 command of height 20:
                    // 45 + 3*22 + 1*25 + 5 = 141.
                    int roww = (dialog.items.size() - 1) * dialog.wItem;
                    int roww2 = ((size - 1) / 2 + 1) * (iCommand.cmdHeight + 5);
                    dialog.dialogHeight = textHeight + roww + roww2 + 5;
                    dialog.xDia = MotherCanvas.centerX - dialog.dialogWidth / 2;
                    int extraBottom = GameCanvas.marginY << 1;
                    // This anchors the dialog to the bottom edge, above twice the bottom margin
                    // plus 5 pixels.
                    dialog.yDia = MotherCanvas.h - extraBottom - dialog.dialogHeight - 5;
                    dialog.show(0, false);
                }
                GameCanvas.openDialog(dialog);
                return;
            }
            if (dialogStyle != 2) {
                return;
            }
            // The close-only dialog is shown over the game screen, so that screen is brought back
            // first.
            if (GameCanvas.currentScreen != GameCanvas.gameScr) {
                GameCanvas.gameScr.Show();
            }
            GameCanvas.Start_Normal_Only_CmdClose_DiaLog(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleNpcEvent(Message message) {
        try {
            MainObject npcChar = MainObject.get_Object(message.reader.readShort(), (byte) 2);
            byte eventType = message.reader.readByte();
            if (npcChar == null) {
                return;
            }
            npcChar.typeNpcEvent = eventType;
            npcChar.updateNpcEvent();
        } catch (Exception e) {
        }
    }

    public static void handleItemDrop(Message message) {
        try {
            short objectId = message.reader.readShort();
            byte objectType = message.reader.readByte();
            MainObject targetObj = MainObject.get_Object(objectId, objectType);
            // Every field is read before the null check, so a missing object still consumes the
            // whole message.
            short dropItemId = message.reader.readShort();
            String ownerName = message.reader.readUTF();
            if (targetObj == null) {
                return;
            }
            targetObj.dropId = dropItemId;
            // dropIdHold keeps the last id that was not -1. dropId itself may be set to -1.
            if (dropItemId != -1) {
                targetObj.dropIdHold = dropItemId;
            }
            targetObj.dropTime = GameCanvas.timeNow;
            targetObj.namePlayer = ownerName;
            StringBuffer debugMsg = new StringBuffer("item drop id cat ");
            debugMsg.append(objectId).append(" - ").append(objectType).append(" namePlayer =").append(ownerName)
                    .append("!");
        } catch (Exception e) {
        }
    }

    public static void handleObjectFlag(Message message) {
        try {
            MainObject objTypeState;
            // The id short is read before the type byte, which matches left-to-right argument
            // evaluation.
            if ((objTypeState = MainObject.get_Object(message.reader.readShort(), message.reader.readByte())) == null) {
                return;
            }
            byte flag = message.reader.readByte();
            short state = message.reader.readShort();
            // Flag 0 on an object whose name matches the player's only stores the value. Only flag
            // 6 applies it through updateState, and other flags are ignored.
            if (objTypeState.name == GameScreen.player.name && flag == 0) {
                objTypeState.pendingValue = state;
            }
            if (flag != 6) {
                return;
            }
            objTypeState.updateState(state);
        } catch (Exception e) {
        }
    }

    public static void handleMarket(Message message) {
        try {
            byte marketType;
            if ((marketType = message.reader.readByte()) == 2) {
                // This centres a width of tabHeight + 130 on the screen, clamped to 0 on narrow
                // screens.
                int tabOffsetX = MotherCanvas.centerX - (MainTab.tabHeight + 130) / 2;
                if (tabOffsetX < 0) {
                    tabOffsetX = 0;
                }
                GameCanvas.marketTab = new TabScreen(tabOffsetX);
                MyVector tabs = new MyVector();
                tabs.addElement(new ScreenMarket(Language.marketTitleA, GameCanvas.marketTab, (byte) 0));
                GameCanvas.marketTab.setTabs(tabs);
                tabs.addElement(new ScreenMarket(Language.marketTitleB, GameCanvas.marketTab, (byte) 1));
                tabs.addElement(new ScreenMarket(Language.marketTitleC, GameCanvas.marketTab, (byte) 2));
                tabs.addElement(new ScreenMarket(Language.marketTitleD, GameCanvas.marketTab, (byte) 5));
                tabs.addElement(new ScreenMarket(Language.marketTitleE, GameCanvas.marketTab, (byte) 6));
                tabs.addElement(new ScreenMarket(Language.titleMarketMisc, GameCanvas.marketTab, (byte) 3));
                GameCanvas.marketInventoryTab = new TabInventory(Language.titleInventory, Player.vecInventory,
                        (byte) 5, tabOffsetX);
                GameCanvas.marketInventoryTab.initCmd();
                tabs.addElement(GameCanvas.marketInventoryTab);
                GameCanvas.marketTab.currentTab = 0;
                GameCanvas.marketTab.Show(GameCanvas.gameScr);
                GameCanvas.marketTab.refresh();
                mGameCanvas.setCurTypetab();
                return;
            }
            if (marketType == 3) {
                // When no market is open, the list update is dropped before its items are read.
                if (GameCanvas.marketTab == null) {
                    return;
                }
                byte categoryId = message.reader.readByte();
                short itemCount = message.reader.readShort();
                MyVector categoryItems = new MyVector();
                for (int i = 0; i < itemCount; i++) {
                    Item categoryItem = readItem(message);
                    categoryItem.price = message.reader.readInt();
                    categoryItem.setCountDown(message.reader.readInt());
                    categoryItem.stock = message.reader.readByte();
                    categoryItems.addElement(categoryItem);
                }
                GameCanvas.marketTab.updateItems(categoryId, categoryItems);
                return;
            }
            if (marketType == 8) {
                byte announceCount;
                byte[] announceMsgIds = new byte[announceCount = message.reader.readByte()];
                for (int i = 0; i < announceCount; i++) {
                    announceMsgIds[i] = 0;
                }
                MsgArea announcements;
                (announcements = new MsgArea()).setData(announceMsgIds, (byte) 1);
                GameCanvas.openDialog(announcements);
                return;
            }
            if (marketType != 9) {
                return;
            }
            if (GameCanvas.marketTab == null) {
                return;
            }
            byte marketCategoryId = message.reader.readByte();
            short marketItemCount = message.reader.readShort();
            MyVector marketItems = new MyVector();
            for (int i = 0; i < marketItemCount; i++) {
                byte slotType = message.reader.readByte();
                MainItem marketItem;
                // Slot type 3 carries a full item. Other slot types use the short market form.
                if (slotType == 3) {
                    marketItem = readItem(message);
                } else {
                    marketItem = readMarketItem(message, slotType);
                }
                // A null from readMarketItem makes this line throw. The whole category update is
                // then discarded, and the exception is only printed.
                marketItem.price = message.reader.readInt();
                int marketCountdown = message.reader.readInt();
                marketItem.setCountDown(marketCountdown);
                marketItem.stock = message.reader.readByte();
                marketItems.addElement(marketItem);
            }
            GameCanvas.marketTab.updateItems(marketCategoryId, marketItems);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Reads three shorts: templateId, itemIndex, itemSlot. The second is the id used to look up
     * the potion or material, and the first is stored as the item's itemIndex. This method returns
     * null for slot types other than 4 and 7, and when the lookup fails.
     */
    private static MainItem readMarketItem(Message message, byte slotType) {
        try {
            short templateId = message.reader.readShort();
            short itemIndex = message.reader.readShort();
            short itemSlot = message.reader.readShort();
            MainItem sourceItem = null;
            if (slotType == 4) {
                Potion sourcePotion = Potion.findPotion(itemIndex);
                sourceItem = new MainItem(slotType, sourcePotion.idIcon, itemIndex);
                sourceItem.itemIndex = templateId;
                sourceItem.itemSlot = itemSlot;
                sourceItem.name = sourcePotion.name;
                sourceItem.namepaint = sourcePotion.name;
                // A stackable potion that cannot be merged into an existing stack is appended to
                // Potion.potionList. Non-stackable potions get their info text instead.
                if (sourcePotion.stackable) {
                    if (!sourceItem.tryStack(sourcePotion.itemId)) {
                        Potion.potionList.addElement(sourceItem);
                    }
                } else {
                    sourceItem.setInfoPotion(sourcePotion.infoText);
                }
            } else if (slotType == 7) {
                // Materials are keyed by the decimal string of their id. A missing entry throws,
                // so the method returns null.
                MainMaterial material = (MainMaterial) MainItem.itemMaterials.get(String.valueOf(itemIndex));
                sourceItem = new MainItem(slotType, material.idIcon, itemIndex);
                sourceItem.itemIndex = templateId;
                sourceItem.itemSlot = itemSlot;
                sourceItem.name = material.name;
                sourceItem.namepaint = material.name;
                sourceItem.setInfoPotion(material.infoText);
            }
            return sourceItem;
        } catch (Exception e) {
            return null;
        }
    }

}
