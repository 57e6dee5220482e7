import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Static handlers that each read one message's payload field by field, in the order sent. Most
 * catch and drop exceptions. A short or malformed payload stops at the failing read, and any state
 * already changed stays changed.
 */
public final class ReadMessenge extends AvMain {
	public static short selectedId = -1;
	/**
	 * Holds the y of the last boat read by handleBoatList.
	 */
	public static int lastBoatY = 0;

    public static void handleShopUpdate(Message message) {
        try {
            byte action = message.reader.readByte();
            
            // Action 0 drives SplitScreen and the two upgrade slots. Action 1 drives
            // ScreenJoinItem. Any other action reads only the first byte and does nothing.
            if (action == 0) {
                try {
                    byte updateType = message.reader.readByte();
                    // Type 1 writes text into SplitScreen.instance, so an instance must exist
                    // before the branches run. Type 3 builds its own fresh instance every time.
                    if ((updateType != 3) && (SplitScreen.instance == null)) {
                        SplitScreen.instance = new SplitScreen((byte) 0);
                    }
                    if (updateType == 0) {
                        short id = message.reader.readShort();
                        byte typeObject = message.reader.readByte();
                        short amount = message.reader.readShort();
                        
                        // If the item is not in the inventory, the slots are left as they were,
                        // even though the whole payload has been read.
                        MainItem item = MainItem.findItem(typeObject, id, Player.vecInventory);
                        if (item != null) {
                            byte quality = item.quality;
                            // Only type 3 keeps the inventory item's quality. Every other type is
                            // shown at quality 5.
                            if (typeObject != 3) {
                                quality = 5;
                            }
                            MainItem newItem = new MainItem(typeObject, item.id, item.idIcon, amount, quality, item.extra);
                            ScreenUpgrade.upgradeSlots[0] = newItem;
                            // A new first-slot item always clears the second slot, so a stale
                            // second item never sits beside a new first one.
                            ScreenUpgrade.upgradeSlots[1] = null;
                        }
                    } else if (updateType == 1) {
                        String text = message.reader.readUTF();
                        SplitScreen.instance.text = text;
                        
                        short id = message.reader.readShort();
                        byte typeObject = message.reader.readByte();
                        short amount = message.reader.readShort();
                        
                        MainItem item = MainItem.findItem(typeObject, id, Player.vecInventory);
                        if (item != null) {
                            byte quality = item.quality;
                            if (typeObject != 3) {
                                quality = 5;
                            }
                            MainItem newItem = new MainItem(item.typeObject, item.id, item.idIcon, amount, quality, item.extra);
                            ScreenUpgrade.upgradeSlots[1] = newItem;
                            ScreenUpgrade.upgradeSlots[1].selected = true;
                            // The state moves to 1 only when the second item was found. The text
                            // above is set either way.
                            SplitScreen.instance.state = 1;
                        }
                    } else if (updateType == 3) {
                        SplitScreen.instance = new SplitScreen((byte) 0);
                        SplitScreen.instance.Show(GameCanvas.gameScr);
                    } else if (updateType == 2) {
                        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(message.reader.readUTF());
                    }
                } catch (Exception e) {}
            } else if (action == 1) {
                try {
                    byte updateType = message.reader.readByte();
                    
                    if (updateType == 0) {
                        String title = message.reader.readUTF();
                        byte itemCount = message.reader.readByte();
                        
                        // itemCount is a signed byte. A negative count makes the array allocation
                        // throw, and the catch below prints it.
                        MainItem[] items = new MainItem[itemCount];
                        for (int i = 0; i < items.length; i++) {
                            // Each slot starts as an empty MainItem. Only type 7 ids found in
                            // materialMap are replaced, so the array never holds null.
                            items[i] = new MainItem();
                            short id = message.reader.readShort();
                            byte typeObject = message.reader.readByte();
                            short amount = message.reader.readShort();
                            
                            MainMaterial material = null;
                            if (typeObject == 7) {
                                material = (MainMaterial) MainItem.materialMap.get(String.valueOf(id));
                            }
                            
                            if (material != null) {
                                byte quality = material.quality;
                                if (typeObject != 3) {
                                    quality = 5;
                                }
                                items[i] = new MainItem(typeObject, material.id, material.idIcon, amount, quality, material.extra);
                            }
                        }
                        
                        if (ScreenJoinItem.instance == null) {
                            ScreenJoinItem.instance = new ScreenJoinItem();
                        }
                        ScreenJoinItem screen = ScreenJoinItem.instance;
                        // With zero items, the screen keeps its previous items, commands and
                        // layout, but is still shown below.
                        if (itemCount != 0) {
                            screen.items = items;
                            screen.commands = new MyVector();
                            screen.cmdJoin = new iCommand(Language.textJoin, 3, screen);
                            screen.commands.addElement(screen.cmdJoin);
                            screen.cmdChoose = new iCommand(Language.textChoose, 1, screen);
                            screen.commands.addElement(screen.cmdChoose);
                            screen.cmdClose = new iCommand(Language.dong, 0, screen);
                            screen.commands.addElement(screen.cmdClose);
                            screen.cmdOther = new iCommand(Language.textOther, 4, screen);
                            
                            // popup width follows the screen, kept between 190 and 210
                            screen.popupW = MotherCanvas.screenWidth;
                            // Worked example: a screenWidth of 176 gives 190, and 240 gives 210.
                            // The large 28 slot is used only at exactly 210.
                            if (screen.popupW > 210) {
                                screen.popupW = 210;
                            }
                            if (screen.popupW < 190) {
                                screen.popupW = 190;
                            }
                            screen.rowHeight = 40;
                            screen.slotSize = 28;
                            if (screen.popupW < 210) {
                                screen.slotSize = 20;
                            }
                            screen.lines = mFont.fontNormal.splitText(title, screen.popupW - 20);
                            // The height covers the title lines plus one spare line, the rows
                            // between slots, one command row and 40 padding. For example, 2 lines
                            // and 3 items give 3*lineHeight + 80 + cmdHeight + 40.
                            screen.popupH = (screen.lines.length + 1) * GameCanvas.lineHeight
                                    + (itemCount - 1) * screen.rowHeight + iCommand.cmdHeight + 40;
                            if (GameCanvas.isKeyboardMode()) {
                                screen.popupH += iCommand.cmdHeight;
                            }
                            screen.popupX = MotherCanvas.halfScreenWidth - screen.popupW / 2;
                            screen.popupY = MotherCanvas.halfScreenHeight - screen.popupH / 2 - 5;
                            
                            int centerX = screen.popupX + screen.popupW / 2;
                            int slotTop = screen.popupY + (screen.lines.length + 1) * GameCanvas.lineHeight + 15;
                            // first slot holds the result on the right, the others are stacked on the left
                            screen.slotPositions = new int[items.length][2];
                            // The first slot sits at the vertical middle of the stack.
                            // Multiplication comes before the division by 2. With 3 items, slot 0
                            // is at slotTop+40, and slots 1 and 2 are at slotTop+20 and
                            // slotTop+60.
                            screen.slotPositions[0][0] = centerX + screen.popupW / 4 - screen.slotSize / 2;
                            screen.slotPositions[0][1] = slotTop + (items.length - 1) * screen.rowHeight / 2;
                            for (int i = 1; i < items.length; i++) {
                                screen.slotPositions[i][0] = centerX - screen.popupW / 4 - screen.slotSize / 2;
                                screen.slotPositions[i][1] = slotTop + (i - 1) * screen.rowHeight + screen.rowHeight / 2;
                            }
                            screen.selectIndex = 0;
                            
                            if (!GameCanvas.isKeyboardMode()) {
                                screen.cmdJoin.setPosition(screen.popupX + screen.popupW / 2 - iCommand.cmdWidth / 2 - 10,
                                        screen.popupY + screen.popupH - iCommand.cmdHeight / 2 - 5,
                                        (FrameImage) null, screen.cmdJoin.frame);
                                screen.cmdChoose.setPosition(screen.popupX + screen.popupW / 2 + iCommand.cmdWidth / 2 + 10,
                                        screen.popupY + screen.popupH - iCommand.cmdHeight / 2 - 5,
                                        (FrameImage) null, screen.cmdChoose.frame);
                                screen.cmdClose.setPosition(screen.popupX + screen.popupW - 10, screen.popupY + 20,
                                        MainTab.frameClose, Language.NULL);
                            } else {
                                // In keyboard mode popupH grew by one cmdHeight. Join and Choose
                                // move up by that amount so Close can sit centred beneath them.
                                screen.cmdJoin.setPosition(screen.popupX + screen.popupW / 2 - iCommand.cmdWidth / 2 - 10,
                                        screen.popupY + screen.popupH - iCommand.cmdHeight / 2 - 10 - iCommand.cmdHeight,
                                        (FrameImage) null, screen.cmdJoin.frame);
                                screen.cmdJoin.isSelect = true;
                                screen.cmdChoose.setPosition(screen.popupX + screen.popupW / 2 + iCommand.cmdWidth / 2 + 10,
                                        screen.popupY + screen.popupH - iCommand.cmdHeight / 2 - 10 - iCommand.cmdHeight,
                                        (FrameImage) null, screen.cmdChoose.frame);
                                screen.cmdClose.setPosition(screen.popupX + screen.popupW / 2,
                                        screen.popupY + screen.popupH + iCommand.cmdHeight / 2 - 10 - iCommand.cmdHeight,
                                        (FrameImage) null, screen.cmdClose.frame);
                                screen.cmdJoin.isSelect = true;
                                screen.centerCommand = screen.cmdClose;
                            }
                            screen.joinState = 0;
                            screen.multiplier = 1;
                        }
                        ScreenJoinItem.instance.Show(GameCanvas.gameScr);
                    } else if (updateType == 1) {
                        GameCanvas.end_Dialog();
                        
                        int type = 0;
                        // This string is read only to keep the stream aligned with the fields that
                        // follow.
                        message.reader.readUTF();
                        
                        short id = message.reader.readShort();
                        byte typeObject = message.reader.readByte();
                        
                        // material 8 scales the other slots by the screen's multiplier
                        if (typeObject == 7 && id == 8) {
                            type = 1;
                        }
                        
                        short amount = message.reader.readShort();
                        
                        MainMaterial material = null;
                        MainItem item = null;
                        
                        if (typeObject == 7) {
                            material = (MainMaterial) MainItem.materialMap.get(String.valueOf(id));
                        }
                        
                        if (material != null) {
                            byte quality = material.quality;
                            if (typeObject != 3) {
                                quality = 5;
                            }
                            item = new MainItem(typeObject, material.id, material.idIcon, amount, quality, material.extra);
                        }
                        
                        if (ScreenJoinItem.instance == null) {
                            ScreenJoinItem.instance = new ScreenJoinItem();
                        }
                        // If the result material is unknown, neither the slots nor joinState
                        // change.
                        if (item != null) {
                            ScreenJoinItem screen = ScreenJoinItem.instance;
                            if (screen.items != null && screen.items.length > 0) {
                                screen.items[0] = item;
                                screen.items[0].selected = true;
                                // Quantities are scaled in place, so every such message multiplies
                                // them again. For example, a result quantity of 3 turns a slot of
                                // 2 into 6.
                                for (int i = 1; i < screen.items.length; i++) {
                                    if (type == 0) {
                                        screen.items[i].quantity *= screen.items[0].quantity;
                                    } else {
                                        screen.items[i].quantity *= screen.multiplier;
                                    }
                                }
                            }
                            screen.joinState = 1;
                        }
                    } else if (updateType == 2) {
                        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(message.reader.readUTF());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {}
    }

    public static void handleTradeUpdate(Message message) {
        try {
            byte action = message.reader.readByte();
            // The side byte is read for every action, including action 0 where it is not used. The
            // field order must match the sender.
            byte side = message.reader.readByte();
            
            // Every action except 0 writes into TradeScreen.instance, so one is created if none
            // exists. Action 0 always replaces it.
            if (action != 0 && TradeScreen.instance == null) {
                TradeScreen.instance = new TradeScreen();
            }
            
            if (action == 0) {
                String playerName = message.reader.readUTF();
                TradeScreen.instance = new TradeScreen();
                TradeScreen trade = TradeScreen.instance;
                trade.partnerOffer.name = playerName;
                trade.tradeStage = 0;
                if (GameCanvas.isKeyboardMode()) {
                    trade.selectIndex = 0;
                } else {
                    // Touch input starts with nothing selected. Only keyboard mode preselects the
                    // first entry.
                    trade.selectIndex = -1;
                }
                if (trade.selectIndex >= 0) {
                    trade.select(trade.getSelected());
                }
                TradeScreen.instance.Show(GameCanvas.gameScr);
                
            } else if (action == 1) {
                byte itemType = message.reader.readByte();
                
                // Item type 6 carries money as an int in place of an item record.
                if (itemType == 6) {
                    int amount = message.reader.readInt();
                    if (side == 0) {
                        TradeScreen.instance.selfOffer.money = amount;
                    } else if (side == 1) {
                        TradeScreen.instance.partnerOffer.money = amount;
                    }
                    
                } else {
                    byte actionType = message.reader.readByte();
                    MainItem item = null;
                    
                    // Action type 1 adds an item read in full by the helper for its type. Other
                    // item types leave item null, and nothing changes.
                    if (actionType == 1) {
                        if (itemType == 3) {
                            item = readUpdateItem(message);
                            
                        } else if (itemType == 7) {
                            item = readUpdateMaterial(message, false);
                            
                        } else if (itemType == 4) {
                            item = readUpdatePotion(message, false, itemType);
                        }

                    } else if (actionType == 0) {
                        short id = message.reader.readShort();
                        // Action type 0 removes an item. This placeholder carries only the id and
                        // type, which are all the removal loop compares.
                        item = new MainItem(itemType, id, (short)0, (short)1, (byte)0, (byte)0);
                    }
                    
                    if (item != null) {
                        TradeScreen trade = TradeScreen.instance;
                        MainObject object = null;
                        
                if (side == 0) {
                    object = trade.selfOffer;
                            
                        } else {
                    object = trade.partnerOffer;
                }

                        if (actionType == 0) {
                            for (int i = 0; i < object.offerItems.size(); i++) {
                                MainItem current = (MainItem)object.offerItems.elementAt(i);
                                if (current.id == item.id && 
                                    current.typeObject == item.typeObject) {
                                    object.offerItems.removeElement(current);
                                    // The index steps back after a removal so the element shifted
                                    // into this position is still checked. Every matching entry
                                    // goes, not just the first.
                                    i--;
                    }
                }

                        } else if (actionType == 1) {
                            object.offerItems.addElement(item);
                        }
                        
                        // Only the local player's offer needs a refresh. The partner's list is
                        // changed without one.
                        if (side == 0) {
                            trade.refreshOffers();
                        }
                    }
                }
                
            } else if (action == 3) {
                if (side == 0) {
                    // Status 1 is set by action 3 and status 2 by action 4 for the same side.
                    TradeScreen.instance.selfOffer.status = 1;
                    TradeScreen trade = TradeScreen.instance;
                    
                    // Every command except cmdSelected is stripped, with the same step-back as
                    // above. Accept and Decline then become the only choices besides it.
                    for (int i = 0; i < trade.commands.size(); i++) {
                        iCommand command = (iCommand)trade.commands.elementAt(i);
                        if (command != trade.cmdSelected) {
                            trade.commands.removeElement(command);
                            i--;
                        }
                    }
                    
                    trade.commands.addElement(trade.cmdAccept);
                    trade.commands.addElement(trade.cmdDecline);
                    
                    if (GameCanvas.isTouch) {
                        trade.commands.addElement(trade.cmdTouch);
                    }
                    
                    trade.refreshMenu();
                    
                } else if (side == 1) {
                    TradeScreen.instance.partnerOffer.status = 1;
                }
                
            } else if (action == 4) {
                if (side == 0) {
                    TradeScreen.instance.selfOffer.status = 2;
                    TradeScreen trade = TradeScreen.instance;
                    
                    for (int i = 0; i < trade.commands.size(); i++) {
                        iCommand command = (iCommand)trade.commands.elementAt(i);
                        if (command != trade.cmdSelected) {
                            trade.commands.removeElement(command);
                            i--;
                        }
                    }
                    
                    // At status 2 only Decline remains. It is re-placed centred between the two
                    // panel widths at the bottom of the first panel.
                    trade.cmdDecline.setPosition(
                        trade.x1 + trade.width1 + (trade.width2 - trade.width1) / 2,
                        trade.y1 + trade.height1 - iCommand.cmdHeight / 2 - 5, 
                        (FrameImage) null, 
                        trade.cmdDecline.frame);
                    
                    trade.commands.addElement(trade.cmdDecline);
                    
                    if (GameCanvas.isTouch) {
                        trade.commands.addElement(trade.cmdTouch);
                    }
                    
                    trade.refreshMenu();
                    
                } else if (side == 1) {
                    TradeScreen.instance.partnerOffer.status = 2;
                }
                
            } else if (action == 2) {
                String message2 = message.reader.readUTF();
                if (side == 0) {
                    TradeScreen.instance.selfOffer.strChatPopup = message2;
                } else if (side == 1) {
                    TradeScreen.instance.partnerOffer.strChatPopup = message2;
                }
                
            } else if (action == 5) {
                String message2 = message.reader.readUTF();
                // The game screen is shown first so the dialog opens over it and not over the
                // trade screen.
                GameCanvas.gameScr.Show();
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(message2);
                
            } else if (action == 6) {	
                short id = message.reader.readShort();
                String message2 = message.reader.readUTF();
                InfoMemList.show(id, (byte)4, message2, Language.textTitle, 0, 0);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleShopNotice(Message message) {
        try {
            byte type = message.reader.readByte();
            String text = message.reader.readUTF();
            
            if (type == 0) {
                // The dialog opens before the cost is read. A missing cost throws after the text
                // is already shown.
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(text);
                short cost = message.reader.readShort();
                MainTabShop.shopItem = new MainItem((byte)4, (short)-1, cost);
                // The refresh flag is set only while the shop is on screen. Otherwise only
                // shopItem is updated.
                if (GameCanvas.currentScreen == GameCanvas.shopScreen) {
                    MainTabShop.shopRefresh = true;
                }
            } else if (type == 1) {
                if (GameCanvas.currentScreen == GameCanvas.shopScreen) {
                    GameCanvas.gameScr.Show();
                }
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(text);
            } else if (type == 2) {
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(text);
            }
        } catch (Exception e) {}
    }

    public static void handleGhostState(Message message) {
        try {
            byte state = message.reader.readByte();
            // Zero or a negative state leaves ghost mode. Both paths set the "999" text.
            if (state <= 0) {
                Player.isGhost = false;
                // The effect is placed 70 pixels above the player's position.
                GameScreen.addEffectEnd(84, 0, GameScreen.player.x, GameScreen.player.y - 70, (byte)GameScreen.player.Dir, GameScreen.player);
                ObjectData.dataSet.setText("999");
                return;
            }
            
            ObjectData.dataSet.setText("999");
            GameScreen.player.resetState();
            Player.isGhost = true;
            // Ghost input queued earlier is dropped so it is not replayed in the new ghost state.
            Player.vecGhostInput.list.removeAllElements();
            
            InfoShowNotify notify = new InfoShowNotify(Language.textFinished, (byte)0);
            notify.setFont(AvMain.getFont(0));
            Interface_Game.showNotify(notify);
            
            // Uses the same 999 id whose text was set above.
            ObjectData.scheduleObjectEvent((short)999, ObjectData.dataSet, (short)9000);
        } catch (Exception e) {}
    }

    public static void handleBoatList(Message message) {
        try {
            byte count = message.reader.readByte();
            for (int i = 0; i < count; i++) {
                // The three shorts are passed in payload order. A count of zero or less adds no
                // boats.
                Boat boat = new Boat(message.reader.readShort(), message.reader.readShort(), message.reader.readShort(), (byte)2);
				lastBoatY = boat.y;
                byte pathLength = message.reader.readByte();
                // A path length of zero or less leaves boat.path as the constructor set it.
                if (pathLength > 0) {
                    short[] path = new short[pathLength];
                    for (int j = 0; j < path.length; j++) {
                        path[j] = message.reader.readShort();
                    }
                    boat.path = path;
                }
                GameScreen.addBoat(boat, false);
            }
            
            // The player's boat is matched by ID among all boats, so the selection refers to an
            // entry in GameScreen.boats.
            if (GameScreen.player.boatSea != null) {
                for (int i = 0; i < GameScreen.boats.size(); i++) {
                    Boat boat = (Boat)GameScreen.boats.elementAt(i);
                    if (boat.ID == GameScreen.player.boatSea.ID) {
                        GameScreen.selectBoat(boat);
                        break;
                    }
                }
            }
            
            CRes.loadFile(LoadMap.mapFiles[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetAutoFire() {
        try {
            // The request is sent only when no auto-fire count remains and the player's Action is
            // 0.
            if (Player.AutoFireCur > 0 || GameScreen.player.Action != 0) {
                return;
            }
            GlobalService service = GlobalService.gI();
            service.init((byte)30);
            service.send();
        } catch (Exception e) {}
    }
    private static byte[] rawData;

    public static void storeRawData(Message message) {
        try {
            // Keeps whatever is still unread in the message, whatever its length.
            rawData = new byte[message.reader.available()];
            message.reader.read(rawData);
        } catch (Exception e) {}
    }

    public static void saveFirstLogin(Message message) {
        try {
            String username = message.reader.readUTF();
            
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(buffer);
            
            // The record holds the username and then the login type byte. Readers must use the
            // same order.
            output.writeUTF(username);
            output.writeByte(GameCanvas.loginType);
            
            // DataOutputStream writes straight through to the byte buffer, so the bytes are
            // complete before close.
            CRes.saveBytes("MAIN_frist_login", buffer.toByteArray());
            output.close();
            
            // The saved user/pass and last-user records are cleared along with the login fields,
            // so the old account is not filled in again.
            GameMidlet.deleteRecord("MAIN_user_pass");
            GameCanvas.loginScreen.userField.setText(Language.NULL);
            GameCanvas.loginScreen.passField.setText(Language.NULL);
            
            GameMidlet.deleteRecord("MAIN_user_last");
            SaveRms.lastUser = Language.NULL;
            SaveRms.daGhiUserLast = null;
            
        } catch (Exception e) {}
    }

    public static void handleDialogMenu(Message message) {
        try {
            short dialogId = message.reader.readShort();
            String title = message.reader.readUTF();
            
            // The option count is a signed byte. A negative value throws, and the catch prints it.
            String[] options = new String[message.reader.readByte()];
            for (int i = 0; i < options.length; i++) {
                options[i] = message.reader.readUTF();
            }
            
            GameCanvas.subDialog = GameCanvas.createDialog(options, title, dialogId);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleSaveAccount(Message message) {
        try {
            String username = message.reader.readUTF();
            String password = message.reader.readUTF();
            
            GameCanvas.saveRms.saveAccount(username, password);
            // Saving an account removes the first-login record written by saveFirstLogin.
            GameMidlet.deleteRecord("MAIN_frist_login");
            
            GameCanvas.Start_Normal_Only_CmdClose_DiaLog(
                Language.textAccount + " " + 
                Language.labelName + ": " + username + " " + 
                Language.labelValue + ": " + password);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleTabUpdate(Message message) {
        try {
            // Both fields are read before the screen check so the whole payload is consumed either
            // way.
            short tabId = message.reader.readShort();
            byte status = message.reader.readByte();
            
            if (GameCanvas.currentScreen != GameCanvas.shopScreen) {
                return;
            }
            
            for (int i = 0; i < GameCanvas.shopScreen.tabs.size(); i++) {
                MainTab tab = (MainTab)GameCanvas.shopScreen.tabs.elementAt(i);
                // Every tab receives the update. Each tab is passed the id and handles it or not.
                tab.onUpdate(tabId, status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleTabCount(Message message) {
        try {
            byte type = message.reader.readByte();
            int count = message.reader.readInt();
            
            // Types 0 to 3 map to the four tabs in order. Any other type is ignored.
            if (type == 0) {
                MainTab.tabFirst.setCount(count);
            }
            if (type == 1) {
                MainTab.tabSecond.setCount(count);
            }
            if (type == 2) {
                MainTab.tabThird.setCount(count);
            }
            if (type == 3) {
                MainTab.tabFourth.setCount(count);
            }
        } catch (Exception e) {}
    }
}
