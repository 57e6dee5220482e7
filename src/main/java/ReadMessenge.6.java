public final class ReadMessenge extends AvMain {
	/**
	 * Đọc bảng của hàng (NPC).
	 */
	public static void Shop_NPC(Message m) {
		try {
			byte type = m.reader.readByte();
			String title = m.reader.readUTF();
			byte typeItem = m.reader.readByte();
			short total = m.reader.readShort();
			MyVector vecItem = new MyVector();
			// Every case must consume exactly the bytes the server wrote for each item. An unknown
			// typeItem reads nothing and opens an empty shop.
			switch (typeItem) {
				case 8: // potion
				case 4: {
					for (int i = 0; i < total; i++) {
						Potion it = readPotion(m, true, typeItem);
						if (it != null) {
							if (it.valueGold > 0) {
								it.addInfoFrist(Language.labelQty + " " + it.valueGold + " " + Language.labelGold, (byte) 5);
							} else if (it.valueCoin > 0) {
								it.addInfoFrist(Language.labelQty + " " + it.valueCoin + " " + Language.labelCoin, (byte) 5);
							}
							vecItem.addElement(it);
						}
					}
					break;
				}
				case 3: {
					for (int i = 0; i < total; i++) {
						Item item = readItem(m);
						// The currency byte and price are read even when the item is null, so the
						// next item still starts at the right offset in the message.
						byte typeTien = m.reader.readByte();
						int value = m.reader.readInt();
						if (item != null) {
							item.valueGold = value;
							item.addInfoFrist(Language.labelQty + " " + item.valueGold + " "
									+ (typeTien == 0 ? Language.labelGold : Language.labelCoin), (byte) 5);
							vecItem.addElement(item);
						}
					}
					break;
				}
				case 7: {
					for (int i = 0; i < total; i++) {
						MainMaterial m1 = readUpdateMaterial(m, true);
						if (m1 != null) {
							if (m1.valueGold > 0) {
								m1.addInfoFrist(Language.labelQty + " " + m1.valueGold + " " + Language.labelGold, (byte) 5);
							} else {
								m1.addInfoFrist(Language.labelQty + " " + m1.valueCoin + " " + Language.labelCoin, (byte) 5);
							}
							vecItem.addElement(m1);
						}
					}
					break;
				}
					// Buy trang phục
				case 103:
				case 108: {
					for (int i = 0; i < total; i++) {
						short curIconID = GameScreen.player.id;
						if (typeItem == 108) {
							curIconID = GameScreen.player.idSecondary;
						}
						ItemHair hair = readHair(m, typeItem);
						if(MainObject.hairNameList != null){
							for (int j = 0; j < MainObject.hairNameList.length; j++) {
								if(hair.id == MainObject.hairNameList[j].idItem){
									hair.setInfoPotion(MainObject.hairNameList[j].nameText);
									break;
								}
							}
						}
						hair.valueGold = m.reader.readInt();
						hair.valueCoin = m.reader.readShort();
						if (hair != null) {
							if (hair.valueGold > 0) {
								hair.addInfoFrist(Language.labelQty + " " + hair.valueGold + " " + Language.labelGold, (byte) 5);
							} else if (hair.valueCoin > 0) {
								hair.addInfoFrist(Language.labelQty + " " + hair.valueCoin + " " + Language.labelCoin, (byte) 5);
							} else {
								// A free hair counts as equipped when its icon matches the
								// player's current id, or the secondary id for type 108. Otherwise
								// it counts as owned.
								if(hair.idIcon == curIconID){
									hair.addInfoFrist(Language.msgEquipped, (byte) 4);
									hair.infoType = 4;
								}else{
									hair.addInfoFrist(Language.dasohuu, (byte) 1);
									hair.infoType = 1;
								}
							}
							vecItem.addElement(hair);
						}
					}
					break;
				}
				case 102: {
					ItemBoat boat;
					for (int j = 0; j < total; j++) {
						boat = readBoat(m);
						boat.valueGold = m.reader.readInt();
						boat.valueCoin = m.reader.readShort();
						if (boat != null) {
							if (boat.valueGold > 0) {
								boat.addInfoFrist(
										Language.labelQty + " " + boat.valueGold + " " + Language.labelGold, (byte) 5);
							} else if (boat.valueCoin > 0) {
								boat.addInfoFrist(
										Language.labelQty + " " + boat.valueCoin + " " + Language.labelCoin, (byte) 5);
							} else {
								boolean b = false;
								if(GameScreen.player.equippedIds != null){
									for (int i = 0; i < GameScreen.player.equippedIds.length; i++) {
										// A boat is marked equipped only when the slot it names
										// holds its equipId. Otherwise it is marked owned.
										// infoType is 1 either way.
										if (i == boat.equipSlot && boat.equipId == GameScreen.player.equippedIds[i]) {
											boat.addInfoFrist(Language.msgEquipped, (byte) 4);
											boat.infoType = 1;
											b = true;
										}
									}
								}
								if(!b){
									boat.addInfoFrist(Language.dasohuu, (byte) 1);
									boat.infoType = 1;
								}
							}
							vecItem.addElement(boat);
						}
					}
					GlobalService service = GlobalService.gI();
					// Once the boat list is read, message -62 is sent with no payload.
					service.init((byte) -62);
					service.send();
					break;
				}
				case 107: {
					for (int i = 0; i < total; i++) {
						short id = m.reader.readShort();
						short iconId = m.reader.readShort();
						String infoPotion = m.reader.readUTF();
						String name = m.reader.readUTF();
						short gold = m.reader.readShort();
						Potion potion = new Potion(id, iconId, infoPotion, name, gold);
						if (potion.valueGold > 0)
							potion.addInfoFrist(Language.labelQty + " " + potion.valueGold + " " + Language.labelGold,
									(byte) 5);
						else if (potion.valueCoin > 0)
							potion.addInfoFrist(Language.labelQty + " " + potion.valueCoin + " " + Language.labelCoin,
									(byte) 5);
						vecItem.addElement(potion);
					}
					break;
				}
				case 105: {
					for (int i = 0; i < total; i++) {
						ItemFashion fashion = readFashion(m);
						fashion.valueGold = m.reader.readInt();
						fashion.valueCoin = m.reader.readShort();
						fashion.typeSlot = m.reader.readByte();
						if (fashion != null) {
							if (fashion.valueGold > 0) {
								fashion.addInfoFrist(Language.labelQty + " " + fashion.valueGold + " "
										+ Language.labelGold, (byte) 5);
							} else if (fashion.valueCoin > 0) {
								fashion.addInfoFrist(Language.labelQty + " " + fashion.valueCoin + " "
										+ Language.labelCoin, (byte) 5);
							} else {
								// Prices that are not positive fall through to here, where -2
								// means expired, -1 means locked and anything else means owned.
								if (fashion.valueGold == -2) {
									fashion.addInfoFrist(Language.msgExpired, (byte) 5);
								} else if (fashion.valueGold == -1) {
									fashion.addInfoFrist(Language.msgLocked, (byte) 6);
									fashion.infoType = 6;
								} else {
									// The default outfit shows as equipped, except in shop type
									// 114, where it shows as owned.
									if (fashion.id == Player.idFashionDefault && type != 114) {
										fashion.addInfoFrist(Language.msgEquipped, (byte) 4);
										fashion.infoType = 4;
									} else {
										fashion.addInfoFrist(Language.dasohuu, (byte) 1);
										fashion.infoType = 1;
									}
								}
							}
							vecItem.addElement(fashion);
						}
					}
					break;
				}
				case 11: {
					for (int i = 0; i < total; i++) {
						MainItem misc = new MainItem();
						misc.id = m.reader.readShort();
						misc.typeObject = m.reader.readByte(); /// loại đồ
						misc.name = misc.namepaint = m.reader.readUTF(); /// tên
						misc.idIcon = m.reader.readShort(); /// id icon
						String Info = m.reader.readUTF();
						misc.isShop = true;
						misc.setInfoPotion(Info);
						vecItem.addElement(misc);
					}
					break;
				}
			}
			TabShop tabShop = null;
			GameCanvas.tabScreen = new TabScreen(MainTab.TabIcons);
			MyVector tabs = new MyVector();
			if (type == 110) {
				GameCanvas.tabScreen.keepOpen = true;
				GameCanvas.tabInventory = new TabInventory(Language.titleInventory, Player.ownerInfo, (byte) 4,
						MainTab.TabIcons);
				GameCanvas.tabInventory.initCmd();
				tabs.addElement(GameCanvas.tabInventory);
			} else if (typeItem != 107) {
				tabs.addElement(GameCanvas.tabInven);
			} else {
				GameCanvas.tabScreen.keepOpen = true;
			}
			// Type 99 opens a chest instead of a shop. The items read above go unused, and tabShop
			// stays null, so onOpen below is skipped.
			if (type == 99) {
				GameCanvas.tabInven.typeInventory = 2;
				TabChest tabChest = new TabChest(title, Player.ownerData, MainTab.TabIcons);
				new iCommand(Language.cmdStore, 2, tabChest);
				TabChest.cmdTake = new iCommand(Language.layra, 4, tabChest);
				TabChest.cmdSetChestItem = new iCommand(Language.layra, 11, tabChest);
				TabChest.cmdMaterial = new iCommand(Language.layhetnguyenlieu, 7, tabChest);
				TabChest.cmdFunction = new iCommand(Language.chucnang, 9, tabChest);
				tabChest.cmdChoose = new iCommand(Language.chon, 10, tabChest);
				TabChest.cmdClose = new iCommand(Language.cmdClose, 13, tabChest);
				tabs.addElement(tabChest);
			} else {
				GameCanvas.tabInven.typeInventory = 1;
				tabShop = new TabShop(title, vecItem, type, MainTab.TabIcons);
				tabs.addElement(tabShop);
			}
			GameCanvas.tabScreen.setTabs(tabs);
			if (typeItem != 107) {
				GameCanvas.tabScreen.selectedTab = 1;
			} else {
				GameCanvas.tabScreen.selectedTab = 0;
			}
			GameCanvas.tabScreen.Show(GameCanvas.gameScr);
			// startTab is set after Show, and refreshTabs then applies it.
			if (type == 99) {
				GameCanvas.tabScreen.startTab = 0;
			} else {
				GameCanvas.tabScreen.startTab = 1;
			}
			GameCanvas.tabScreen.refreshTabs();
			if (type == 101 && tabShop != null) {
				tabShop.onOpen();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void showMenu(Message m) {
		try {
			byte type = m.reader.readByte();
			short idNPC = m.reader.readShort();
			byte typeMenu = m.reader.readByte();
			String title = m.reader.readUTF();
			byte numberCMD = m.reader.readByte();
			MyVector cmds = new MyVector();
			for (int i = 0; i < numberCMD; i++) {
				iCommand c = new iCommand(m.reader.readUTF());
				// The extra fields after each caption depend on type. Type 2, and any type not
				// listed, reads only the caption.
				if (type == 1) {
					byte idImg = m.reader.readByte();
					byte canh = m.reader.readByte();
					if (type == 1 && idImg >= 0) {
						c.setImage(AvMain.frameLetters, 1, idImg, 0);
					}
					c.font = AvMain.getFont1(canh);
				} else if (type == 3) {
					short id = m.reader.readShort();
					byte typeObject = m.reader.readByte();
					if (typeObject == 7) {
						// The id and typeObject are always read. An icon is attached only for a
						// known material, or a potion that can be sold. Otherwise the command
						// stays text-only.
						MainMaterial m1 = (MainMaterial) MainItem.materialMap.get(String.valueOf(id));
						if (m1 != null)
							c.setItem(new MainItem(typeObject, m1.idIcon, (short) 0));

					} else if (typeObject == 4) {
						Potion potion = Potion.findById(id);
						if (potion != null && potion.canSell) {
							c.setItem(new MainItem(typeObject, potion.idIcon, (short) 0));
						}
					}
				} else if (type == 4) {
					short ID = m.reader.readShort();
					c.setItem(new MainItem((byte) 104, ID, (short) 0));
				} else if (type == 5) {
					short idIcon = m.reader.readShort();
					// Types 5 and 6 use the command's index as the item id.
					c.setItem(new MainItem((byte) 100, (short) i, idIcon, (short) 0, (byte) 0, (byte) 0));
				} else if (type == 6) {
					short idIcon = m.reader.readShort();
					byte canh = m.reader.readByte();
					c.setItem(new MainItem((byte) 100, (short) i, idIcon, (short) 0, (byte) 0, (byte) 0));
					c.font = AvMain.getFont1(canh);
				}
				cmds.addElement(c);
			}
			// Type 2 uses openMenu and skips the custom layout below. The title read above goes
			// unused.
			if (type == 2) {
				GameCanvas.menu.openMenu(cmds, Language.NULL, idNPC, (byte) 2, false, 0, true);
				GameCanvas.menu.menuType = typeMenu;
			} else {
				int style = 2;
				if (type == 1) {
					style = 4;
				}

                // Reset & set properties (no layout yet)
                GameCanvas.menu.reset();
                GameCanvas.menu.title = title;
                Menu.cursorIndex = 0;
                GameCanvas.menu.menuType = typeMenu;
                GameCanvas.menu.menuId = idNPC;
                GameCanvas.menu.style = style;
                GameCanvas.menu.visible = true;
                GameCanvas.menu.items = new MyVector();
                GameCanvas.menu.rowHeight = GameCanvas.cellSize;
                if (GameCanvas.isTouch) {
                    GameCanvas.menu.rowHeight = 32;
                }
                // Integer division runs left to right: with h 320 and rowHeight 32, 320/4*3 is
                // 240, 240/32 is 7, minus 1 gives 6 visible rows.
                GameCanvas.menu.visibleRows = MotherCanvas.h / 4 * 3 / GameCanvas.menu.rowHeight - 1;
                GameCanvas.menu.width = MotherCanvas.screenWidth / 3;
                GameCanvas.menu.offsetY = GameCanvas.cellSize;
                // The menu is at least 120 wide, or the title width plus 45 if that is larger.
                // Each command needs its caption width plus 30, plus its caption frame width, plus
                // 20 for a sub-icon.
                int maxW = 120;
                if (maxW < mFont.fontBase.getWidth(title) + 45) {
                    maxW = mFont.fontBase.getWidth(title) + 45;
                }

                MyVector allItems = cmds;

                // Width is the widest of the title and all commands
                for (int i = 0; i < allItems.size(); i++) {
                    iCommand cm = (iCommand) allItems.elementAt(i);
                    cm.menuType = 2;
                    cm.owner = GameCanvas.menu;
                    int w = mFont.fontBase.getWidth(cm.caption) + 30;
                    if (cm.fraImgCaption != null) {
                        w += cm.fraImgCaption.frameWidth;
                    }
                    if (cm.subIcon != null) {
                        w += 20;
                    }
                    if (w > maxW) {
                        maxW = w;
                    }
                }
                GameCanvas.menu.items = allItems;

                iCommand defaultCmd = null;

                // On touch screens the default command is placed apart; otherwise it ends the list
                if (GameCanvas.isTouch) {
                    defaultCmd = GameCanvas.menu.defaultCmd;
                } else {
                    // Without touch, the default command is appended after the width loop, so its
                    // caption never widens the menu, but it does count toward the row total and
                    // the scroll height.
                    GameCanvas.menu.items.addElement(GameCanvas.menu.defaultCmd);
                }

                GameCanvas.menu.width = maxW;
                if (GameCanvas.menu.width > MotherCanvas.screenWidth) {
                    GameCanvas.menu.width = MotherCanvas.screenWidth;
                }

                if (GameCanvas.menu.items.size() > GameCanvas.menu.visibleRows) {
                    GameCanvas.menu.contentHeight = GameCanvas.menu.visibleRows * GameCanvas.menu.rowHeight + 8;
                    // With 10 items, 6 visible rows and rowHeight 32, contentHeight is 6*32+8 =
                    // 200 and maxScroll is (10-6)*32 = 128.
                    GameCanvas.menu.maxScroll = (GameCanvas.menu.items.size() - GameCanvas.menu.visibleRows) * GameCanvas.menu.rowHeight;
                } else {
                    GameCanvas.menu.contentHeight = GameCanvas.menu.items.size() * GameCanvas.menu.rowHeight + 8;
                    GameCanvas.menu.maxScroll = 0;
                }
                GameCanvas.menu.scrollPos = 0;
                GameCanvas.menu.scrollOffset = 0;
                // layout() must run before startY and the default command's position are set,
                // because both read posX and posY.
                GameCanvas.menu.layout();
                GameCanvas.menu.startY = GameCanvas.menu.posY;

                if (defaultCmd != null) {
                    defaultCmd.setPosition(GameCanvas.menu.posX + GameCanvas.menu.width - 8, GameCanvas.menu.posY - GameCanvas.menu.offsetY + GameCanvas.cellSize / 2 + 1 + 3,
                            MainTab.menuAnchor, Language.NULL);
                    GameCanvas.menu.selectedCmd = defaultCmd;
                }
                // On touch devices the first row starts focused, otherwise no row does.
                if (GameCanvas.isTouchDevice()) {
                    GameCanvas.menu.focusIndex = 0;
                } else {
                    GameCanvas.menu.focusIndex = -1;
                }
                Menu.isOpen = true;
                GameCanvas.menu.open();
                GameCanvas.setScreen(GameCanvas.menu);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void List_Quest(Message m) {
		try {
			MyVector vecQuestTemp = new MyVector();
			byte type = m.reader.readByte();
			// Type 0 replaces the whole list in stream order: new quests, then current ones, then
			// finished ones. A negative count byte yields no entries.
			if (type == 0) {
				byte numQuestAdd = m.reader.readByte();
				for (int i = 0; i < numQuestAdd; i++) {
					MainQuest q = QuestAdd(m);
					vecQuestTemp.addElement(q);
				}
				byte numQuestCurrent = m.reader.readByte();
				for (int i = 0; i < numQuestCurrent; i++) {
					MainQuest q = QuestCurrent(m);
					vecQuestTemp.addElement(q);
				}
				byte numQuestReward = m.reader.readByte();
				for (int i = 0; i < numQuestReward; i++) {
					MainQuest q = QuestFinish(m);
					vecQuestTemp.addElement(q);
				}
				Player.vecQuest = vecQuestTemp;
			} else if (type == 1) {
				byte questState = m.reader.readByte();
				MainQuest questNew = null;
				if (questState == 0) {
					questNew = QuestAdd(m);
					// Quests whose typeMainSub is 2 are added to the list but never become the
					// current quest.
					if (questNew.typeMainSub != 2) {
						Player.currentQuest = questNew;
					}
				} else if (questState == 1) {
					questNew = QuestCurrent(m);
					if (GameScreen.screenId == 14) {
						GameScreen.setScreenState(14, 1);
					}
				} else if (questState == 2) {
					questNew = QuestFinish(m);
					if (GameScreen.screenId == 14) {
						GameScreen.setScreenState(14, 1);
					}
				}
				// The entry with the same id is removed before the new one is appended, so each id
				// appears once, and an updated quest moves to the end of the list.
				MainQuest oldQuest = MainQuest.findById(questNew.idQuest);
				if (oldQuest != null) {
					Player.vecQuest.removeElement(oldQuest);
				}
				if (questNew != null) {
					Player.vecQuest.addElement(questNew);
				}
			} else if (type == 2) {
				// huy nhiem vu(nhien vu qua an qua, hoac quay ve)
				short idQuest = m.reader.readShort();
				MainQuest q = MainQuest.findById(idQuest);
				if (q != null) {
					Player.vecQuest.removeElement(q);
				}
			} else if (type == 5) {
				short idQuest = m.reader.readShort();
				MainQuest q = MainQuest.findById(idQuest);
				if (q != null) {
					GameCanvas.end_Dialog();
					MsgDialog msgDialog = new MsgDialog();
					msgDialog.setInfo(q, true);
					GameCanvas.setScreen(msgDialog);
				}
			}
			// Every quest message refreshes all objects of type 2, and then recomputes the notice
			// flag.
			for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
				MainObject obj = (MainObject) GameScreen.vecPlayers.elementAt(i);
				if (obj.typeObject == 2) {
					obj.refreshState();
				}
			}
			TabQuest.hasQuestNotice = false;
			for (int i = 0; i < Player.vecQuest.size(); i++) {
				MainQuest quest = (MainQuest) Player.vecQuest.elementAt(i);
				// The notice is shown while any quest is new (status 0) or finished (status 2).
				if (quest.statusQuest == 0 || quest.statusQuest == 2) {
					TabQuest.hasQuestNotice = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static MainQuest QuestFinish(Message m) {
		MainQuest q = null;
		try {
			short idQuest = m.reader.readShort();
			// Cap nhap quest
			q = new MainQuest(idQuest);
			q.statusQuest = 2;
			q.typeMainSub = m.reader.readByte();
			// This byte is read only to keep the stream aligned. Its value is discarded.
			m.reader.readByte();
			q.name = m.reader.readUTF();
			q.idNPC = m.reader.readShort();
			q.idNPC_Sub = m.reader.readShort();
			q.strTalk = m.reader.readUTF();
			byte type = m.reader.readByte();
			DataQuest data = new DataQuest(type);
			q.vecTypeQuest.addElement(data);
			q.strShowDialog = m.reader.readUTF();
			// Name Map
			q.strNPC_Map = m.reader.readUTF();
			// Data Ve Nhac Nho
			q.strNhacNho = m.reader.readUTF();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If a read fails partway, the quest is returned partly filled, or as null if the id
		// itself could not be read.
		return q;
	}
	private static MainQuest QuestCurrent(Message m) {
		MainQuest q = null;
		try {
			short idQuest = m.reader.readShort();
			// Cap nhap quest
			q = new MainQuest(idQuest);
			q.statusQuest = 1;
			q.typeMainSub = m.reader.readByte();
			m.reader.readByte();
			q.name = m.reader.readUTF();
			q.idNPC = m.reader.readShort();
			// Data Ve Nhac Nho
			q.strNhacNho = m.reader.readUTF();
			q.strShowDialog = m.reader.readUTF();
			byte countTypeQuest = m.reader.readByte();
			for (int i = 0; i < countTypeQuest; i++) {
				byte type = m.reader.readByte();
				DataQuest data = new DataQuest(type);
				// Only entries of type 1 or 2 carry an id and two counts. Other types read nothing
				// more.
				if (type == 2 || type == 1) {
					// thông tin quest = số lượng đã hoàn thành/số lượng request
					short id = m.reader.readShort();
					data.id = id;
					data.numM = m.reader.readShort();
					data.numC = m.reader.readShort();
					// The count is capped at the requirement, so 12 of 10 is shown as 10 of 10.
					if (data.numC > data.numM) {
						data.numC = data.numM;
					}
					if (data.typeQuest == 1) {
						data.nameItem = MainMonster.getCatalogyMonster(id).name;
					} else if (data.typeQuest == 2) {
						data.nameItem = DataQuest.nameItemQuest[id];
					}
				}
				q.vecTypeQuest.addElement(data);
			}
			// Name Map
			q.strNPC_Map = m.reader.readUTF();
			// Extra Num
			q.extraNum = m.reader.readShort();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return q;
	}
	private static MainQuest QuestAdd(Message m) {
		MainQuest q = null;
		try {
			// ID quest
			short idQuest = m.reader.readShort();
			q = new MainQuest(idQuest);
			q.statusQuest = 0;
			q.typeMainSub = m.reader.readByte();
			m.reader.readByte();
			// Name
			q.name = m.reader.readUTF();
			// NPC
			q.idNPC = m.reader.readShort();
			// Str Nhay
			q.strTalk = m.reader.readUTF();
			// The type byte comes before strShowDialog here, but the DataQuest is built
			// afterwards.
			byte type = m.reader.readByte();
			q.strShowDialog = m.reader.readUTF();
			DataQuest data = new DataQuest(type);
			q.vecTypeQuest.addElement(data);
			// Name Map
			q.strNPC_Map = m.reader.readUTF();
			// Lv Need
			q.lvRequest = m.reader.readShort();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return q;
	}
	public static void updateObjectInfo(Message m) {
		try {
			short idMob = m.reader.readShort();
			// Any failure, such as an unknown id, is swallowed silently and nothing is shown.
			MainObject mob = MainObject.get_Object(idMob, (byte) 2);
			mob.extraId = m.reader.readShort();
			mob.extraText = m.reader.readUTF();
			byte numTransport = m.reader.readByte();
			byte angle = m.reader.readByte();
			GameCanvas.loadmap.addEffectAt(mob.x, mob.y, numTransport, angle);
		} catch (Exception e) {
		}
	}
}
