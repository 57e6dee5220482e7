public final class ReadMessenge extends AvMain {

	private int hpLabelOffset = 0;

	// action: 0 = full list, 1 = add or replace one entry, 2 = remove one entry,
	// 3 = currencies and stats, 6 = capacity
	static void readItems(Message msg, MyVector v, byte type) {
		try {
			byte action = msg.reader.readByte();
			byte typeObject = msg.reader.readByte();
			if (action == 0) {
				MainItem.refreshList(typeObject, v);
				// The count is a signed byte, so a list holds at most 127 entries and a negative
				// count adds nothing.
				byte size = msg.reader.readByte();
				if (typeObject == 4 || typeObject == 8) {
					for (int i = 0; i < size; i++) {
						Potion item = readPotion(msg, false, typeObject);
						// Entries that failed to parse come back as null and are left out.
						if (item != null) {
							v.addElement(item);
						}
					}
				} else {
					if (typeObject == 3) {
						for (int i = 0; i < size; i++) {
							Item item = readItem(msg);
							if (item != null) {
								v.addElement(item);
							}
						}
					} else if (typeObject == 5) {
						for (int i = 0; i < size; i++) {
							Quest_Potion item = readQuestPotion(msg);
							if (item != null) {
								v.addElement(item);
							}
						}
					} else if (typeObject == 7) {
						for (int i = 0; i < size; i++) {
							MainMaterial item = readUpdateMaterial(msg, false);
							if (item != null) {
								v.addElement(item);
							}
						}
					}
				}
			} else if (action == 1) {
				Object item = null;
				if (typeObject == 4 || typeObject == 8) {
					item = (Potion) readPotion(msg, false, typeObject);
					if (item == null) {
						return;
					}
					MainItem play = MainItem.findInVector(typeObject, ((Potion) item).id, v);
					if (play == null) {
						v.addElement(item);
					} else {
						// An existing entry with the same id is swapped in at its old index, so
						// list order stays the same.
						v.replace(item, v.indexOf(play));
					}
				} else {
					if (typeObject == 3) {
						item = (Item) readItem(msg);
						if (item == null) {
							return;
						}
						MainItem i = MainItem.findInVector(typeObject, ((Item) item).id, v);
						if (i == null) {
							v.addElement(item);
						} else {
							v.replace(item, v.indexOf(i));
						}
					} else if (typeObject == 5) {
						item = (Quest_Potion) readQuestPotion(msg);
						if (item == null) {
							return;
						}
						MainItem i = MainItem.findInVector(typeObject, ((Quest_Potion) item).id, v);
						if (i == null) {
							v.addElement(item);
						} else {
							v.replace(item, v.indexOf(i));
						}
					} else if (typeObject == 7) {
						item = (MainMaterial) readUpdateMaterial(msg, false);
						if (item == null) {
							return;
						}
						MainItem i = MainItem.findInVector(typeObject, ((MainMaterial) item).id, v);
						if (i == null) {
							v.addElement(item);
						} else {
							v.replace(item, v.indexOf(i));
						}
					}
				}
				// The flag is cleared below only while the inventory or shop screen is shown;
				// otherwise it stays set until a later message finds one of them open.
				MainTabShop.needsRefresh = true;
			} else if (action == 2) {
				short id = msg.reader.readShort();
				MainItem i = MainItem.findInVector(typeObject, id, v);
				// Quantity and changed are set before removal so any other holder of this object
				// sees it as used up.
				if (i != null) {
					(i).quantity = 0;
					(i).changed = true;
					v.removeElement(i);
				}
				// Only inventory potions (type 100, object 4) can sit on hotkeys, so only those
				// hotkeys are cleared.
				if (type == 100 && typeObject == 4) {
					for (int j = 0; j < (Player.hotkeyPlayer).length; j++) {
						for (int l = 0; l < (Player.hotkeyPlayer[j]).length; l++) {
							Hotkey hotkey = (Player.hotkeyPlayer[j][l]);
							if (hotkey.itemcur != null && (hotkey.itemcur).id == id) {
								hotkey.itemcur = null;
							}
						}
					}
				}
				if (GameCanvas.currentScreen == GameCanvas.inventoryScreen) {
					GameCanvas.tabInven.refresh();
				}
			} else if (action == 3) {
				long gold = msg.reader.readLong();
				int coins = msg.reader.readInt();
				if (type == 100) {
					boolean floatChange = false;
					// The stream layout depends on type: only type 100 carries exp and the level
					// fields after it, while type 99 goes straight from coins to ruby.
					short exp = msg.reader.readShort();
					// The shown text is the signed difference, e.g. gold 500 going to 350 shows
					// "-150".
					if (GameScreen.player.gold != gold) {
						String text = "";
						if (GameScreen.player.gold > gold) {
							text = "-" + (GameScreen.player.gold - gold);
						} else {
							text = "+" + (gold - GameScreen.player.gold);
						}
						if (GameCanvas.currentScreen == GameCanvas.inventoryScreen || GameCanvas.currentScreen == GameCanvas.shopScreen) {
							TabScreen.showText(text, MainTab.posX - 20, MainTab.posY + 10, AvMain.an, 0);
						} else if (GameCanvas.currentScreen == GameCanvas.gameScr) {
							GameScreen.showText(text, GameScreen.player.x, GameScreen.player.y - GameScreen.player.hOne, (byte) 10,
									AvMain.an, 0);
						}
					}
					if (GameScreen.player.coins != coins) {
						String text = "";
						if (GameScreen.player.coins > coins) {
							text = "-" + (GameScreen.player.coins - coins);
						} else {
							text = "+" + (coins - GameScreen.player.coins);
						}
						if (GameCanvas.currentScreen == GameCanvas.inventoryScreen || GameCanvas.currentScreen == GameCanvas.shopScreen) {
							TabScreen.showText(text, MainTab.posX - 20, MainTab.posY + 23, AvMain.an, 1);
						} else if (GameCanvas.currentScreen == GameCanvas.gameScr) {
							GameScreen.showText(text, GameScreen.player.x, GameScreen.player.y - GameScreen.player.hOne, (byte) 10,
									AvMain.an, 1);
							Interface_Game.floatTimer = 40;
							Interface_Game.floatType = 0;
						} else if (GameCanvas.currentScreen == QuayOcSenScreen.instance) {
							QuayOcSenScreen.instance.showText(text, MainTab.posX - 10, MainTab.posY + 36, (byte) 10, AvMain.an, 1);
						}
					}
					// Exp changes are shown only when the value drops, and only on the game
					// screen.
					if (Player.lastStat > exp && GameCanvas.currentScreen == GameCanvas.gameScr) {
						String text = "-" + (Player.lastStat - exp);
						GameScreen.showText(text, GameScreen.player.x, GameScreen.player.y - GameScreen.player.hOne, (byte) 10,
								AvMain.an, 2);
						Interface_Game.floatTimer = 40;
						Interface_Game.floatType = 1;
					}
					// Gold, coins and exp are stored only after the differences above were shown,
					// since those texts compare old and new values.
					GameScreen.player.gold = gold;
					GameScreen.player.coins = coins;
					Player.lastStat = exp;
					// Reads here must stay in stream order: lastLevelB is read between reading
					// levelFood and storing it, so moving either read shifts every later field.
					Player.stat3 = msg.reader.readShort();
					byte levelFood = msg.reader.readByte();
					// A change in either levelFood or levelPet starts the 40-tick float with type
					// 1.
					if (levelFood != Player.lastLevelA) {
						floatChange = true;
					}
					Player.lastLevelB = (byte) msg.reader.readByte();
					Player.lastLevelA = levelFood;
					byte levelPet = msg.reader.readByte();
					if (levelPet != Player.lastStatB) {
						floatChange = true;
					}
					Player.lastStatB = levelPet;
					Player.stat4 = (byte) msg.reader.readByte();
					if (floatChange) {
						Interface_Game.floatTimer = 40;
						Interface_Game.floatType = 1;
					}
				} else if (type == 99) {
					Player.storedGold = gold;
					Player.storedCoins = coins;
				}

				// Ruby, sapphire and emerald are read for every type, after the type-specific
				// fields.
				int ruby = msg.reader.readInt();
				if (GameScreen.player.ruby != ruby) {
					if ((GameCanvas.auctionScreen) != null && GameCanvas.currentScreen == (GameCanvas.auctionScreen)) {
						String text;
						if (GameScreen.player.ruby > ruby) {
							text = "-" + (GameScreen.player.ruby - ruby);
						} else {
							text = "+" + (ruby - GameScreen.player.ruby);
						}
						TabScreen.showText(text, MainTab.posX - 20, MainTab.posY + 36, AvMain.an, 7);
					}
				}
				GameScreen.player.ruby = ruby;

				int sapphire = msg.reader.readInt();
				if (GameScreen.player.sapphire != sapphire) {
					if (GameCanvas.currentScreen == (AuctionScreen.screen)) {
						String text;
						if (GameScreen.player.sapphire > sapphire) {
							text = "-" + (GameScreen.player.sapphire - sapphire);
						} else {
							text = "+" + (sapphire - GameScreen.player.sapphire);
						}
						AuctionScreen.showText(text, MainTab.posX - 10, MainTab.posY + 36, AvMain.an);
					}
				}
				GameScreen.player.sapphire = sapphire;

				int emerald = msg.reader.readInt();
				if (GameScreen.player.emerald != emerald) {
					if (GameCanvas.currentScreen == (AuctionScreen.screen)) {
						String text;
						if (GameScreen.player.emerald > emerald) {
							text = "-" + (GameScreen.player.emerald - emerald);
						} else {
							text = "+" + (emerald - GameScreen.player.emerald);
						}
						TabScreen.showText(text, MainTab.posX - 20, MainTab.posY + 36, AvMain.an, 9);
					}
				}
				GameScreen.player.emerald = emerald;

				// The wallet message may end after emerald; beliKhoa is read only when a full
				// 8-byte long is still left, so shorter messages keep the previous value.
				if (msg.reader.available() >= 8) {
					GameScreen.player.beliKhoa = msg.reader.readLong();
				}
			} else if (action == 6) {
				if (type == 100) {
					Player.maxInventory = msg.reader.readShort();
					GameCanvas.inventoryScreen.inventoryTab.setMaxSlots(Player.maxInventory);
				} else if (type == 99) {
					Player.maxWeight = msg.reader.readShort();
					if (GameCanvas.currentScreen == (GameCanvas.shopScreen)) {
						for (int i = 0; i < (GameCanvas.shopScreen.tabs).size(); i++) {
							MainTab t = (MainTab) ((GameCanvas.shopScreen.tabs).elementAt(i));
							if (t.type == 7) {
								t.value = Player.maxWeight;
							}
						}
					}
				}
			}
			TabScreen.needsRedraw = true;

			// The full-inventory flag is cleared once the list falls below maxInventory; it is
			// never set here.
			if (type == 100 && Player.isFullInven) {
				if ((Player.vecInventory).size() < Player.maxInventory) {
					Player.isFullInven = false;
				}
			}
			if (MainTabShop.needsRefresh && (GameCanvas.currentScreen == GameCanvas.inventoryScreen
					|| GameCanvas.currentScreen == GameCanvas.shopScreen)) {
				MainItem.refreshList(v);
				MainTabShop.needsRefresh = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Potion readPotion(Message msg, boolean isShop, byte type) {
		Potion item = null;
		try {
			short id = msg.reader.readShort();
			short quantity = msg.reader.readShort();
			Potion potion = null;
			if (type == 4) {
				potion = Potion.findById(id);
			}
			if (type == 8) {
				potion = (Potion) MainItem.potionTable.get(String.valueOf(id));
			}
			// If the type is neither 4 nor 8, or the id is unknown, potion is null; the exception
			// is caught and null is returned.
			if (potion.stackable) {
				item = new Potion(type, id, potion.idIcon, potion.name, potion.desc);
				item.copyStats(potion.attackBonus, potion.defenseBonus, potion.rate, potion.level, potion.chance, potion.extra1, potion.extra2);
				item.quantity = quantity;
				item.isShop = isShop;
				if (type == 8) {
					item.infoText = potion.infoText;
				}
				if (!item.hasStack(potion.maxStack)) {
					Potion.shopList.addElement(item);
				}
			} else {
				item = new Potion(type, id, quantity, isShop);
				Potion.bagList.addElement(item);
			}
			// Ids 232 and 441 both set the lucky flag.
			if (id == 232) {
				LuckyScreen.luckyFlag = true;
			}
			if (id == 441) {
				LuckyScreen.luckyFlag = true;
			}
			// Hotkeys that point at an entry with the same typeObject and id are rebound to the
			// new object so they show its quantity.
			Potion p = item;
			for (int i = 0; i < (Player.hotkeyPlayer).length; i++) {
				for (int j = 0; j < (Player.hotkeyPlayer[i]).length; j++) {
					if (Player.hotkeyPlayer[i][j].itemcur != null
							&& (Player.hotkeyPlayer[i][j].itemcur).typeObject == (p).typeObject
							&& (Player.hotkeyPlayer[i][j].itemcur).id == (p).id) {
						Player.hotkeyPlayer[i][j].itemcur = p;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	private static ItemBoat readBoat(Message msg) {
		ItemBoat item = null;
		try {
			byte _typeObject = msg.reader.readByte();
			String name = msg.reader.readUTF();
			byte kind = msg.reader.readByte();
			short idIcon = msg.reader.readShort();
			short id = msg.reader.readShort();
			item = new ItemBoat((short) _typeObject, id, idIcon, name, kind);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	private static ItemHair readHair(Message msg, byte type) {
		ItemHair item = null;
		try {
			short id = msg.reader.readShort();
			String name = msg.reader.readUTF();
			// These two reads discard fields so later reads stay aligned.
			msg.reader.readByte();
			short indexImg = msg.reader.readShort();
			msg.reader.readShort();
			item = new ItemHair(id, indexImg, name, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	private static ItemFashion readFashion(Message msg) {
		ItemFashion item = null;
		try {
			short id = msg.reader.readShort();
			String name = msg.reader.readUTF();
			String desc = msg.reader.readUTF();
			short idIcon = msg.reader.readShort();
			short[] tab = new short[msg.reader.readByte()];
			for (int i = 0; i < tab.length; i++) {
				tab[i] = msg.reader.readShort();
			}
			item = new ItemFashion(id, idIcon, name, desc, tab);
			item.isShop = true;
			item.setInfoPotion(item.infoText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	private static MainMaterial readUpdateMaterial(Message msg, boolean isShop) {
		MainMaterial material = null;
		try {
			byte id = msg.reader.readByte();
			short amount = msg.reader.readShort();
			// The material table is keyed by the id as a decimal string; an unknown id makes the
			// lookup null and the method returns null.
			MainMaterial extra = (MainMaterial) MainItem.materialTable.get(String.valueOf(id));
			material = new MainMaterial(id, extra.name, extra.kind,
					(byte) extra.idIcon, amount, extra.attackBonus,
					extra.defenseBonus, extra.desc);
			material.isShop = isShop;
			material.setInfoPotion(extra.infoText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return material;
	}

	private static Item readItem(Message msg) {
		Item item = null;
		try {
			short _id = msg.reader.readShort();
			String name = msg.reader.readUTF();
			byte itemClass = msg.reader.readByte();
			byte grade = msg.reader.readByte();
			short idIcon = msg.reader.readShort();
			short levelRequired = msg.reader.readShort();
			byte enhance = msg.reader.readByte();
			byte glowLevel = msg.reader.readByte();
			byte type = msg.reader.readByte();
			byte lockState = msg.reader.readByte();
			byte subType = msg.reader.readByte();
			int price = msg.reader.readInt();
			short hpmax = msg.reader.readShort();
			byte typeEffect = msg.reader.readByte();
			byte idEffect = msg.reader.readByte();
			MainInfoItem[] infoString = new MainInfoItem[msg.reader.readByte()];
			for (int i = 0; i < infoString.length; i++) {
				byte nameId = msg.reader.readByte();
				short value = msg.reader.readShort();
				infoString[i] = new MainInfoItem(nameId, value);
				infoString[i].color = InfoShow.defaultColor;
			}
			byte numAttribute = msg.reader.readByte();
			// Base infos fill the front of the array and attributes follow; setInfos receives the
			// base count to tell the two parts apart.
			MainInfoItem[] arrInfoPotion = new MainInfoItem[infoString.length + numAttribute];
			for (int i = 0; i < infoString.length; i++) {
				arrInfoPotion[i] = new MainInfoItem(infoString[i].type, infoString[i].value, infoString[i].color);
			}
			for (int i = 0; i < numAttribute; i++) {
				byte type1 = msg.reader.readByte();
				short value1 = msg.reader.readShort();
				arrInfoPotion[i + infoString.length] = new MainInfoItem(type1, value1);
				// type1 indexes mNameAttributes directly, so an out-of-range value throws and the
				// item returns null. A colorIndex of 0 falls back to color 4.
				if((MainItem.mNameAttributes[type1]).colorIndex != 0) {
					arrInfoPotion[i + infoString.length].color = 
							(MainItem.mNameAttributes[type1]).colorIndex;
				}else {
					arrInfoPotion[i + infoString.length].color = 4;
				}
			}
			byte statType = msg.reader.readByte();
			short[] stats = new short[msg.reader.readByte()];
			for (int i = 0; i < stats.length; i++) {
				stats[i] = msg.reader.readShort();
			}
			item = new Item(_id, idIcon, name, type);
			item.Lv_RQ = levelRequired;
			item.itemClass = itemClass;
			item.glowLevel = glowLevel;
			item.price = price;
			item.grade = grade;
			item.enhance = enhance;
			if (item.enhance > 0) {
				item.namepaint = item.name + " +" + item.enhance;
			} else {
				item.namepaint = item.name;
			}
			item.statType = statType;
			item.stats = stats;
			item.hpMax = hpmax;
			item.effectType = typeEffect;
			item.effectId = idEffect;
			// icon 242 derives its glow from the enhance level when none is sent
			if (item.idIcon == 242 && glowLevel == 0) {
				// Glow is one step per 10 enhance levels, capped at 9: enhance 45 gives 4, enhance
				// 120 gives 12 and is clamped to 9.
				item.glowLevel = (byte) (item.enhance / 10);
				if (item.glowLevel > 9) {
					item.glowLevel = 9;
				}
				item.glowMode = 1;
			}
			item.baseId = _id;
			item.lockState = lockState;
			// Lock state 1 sets desc to 1.
			if ((item).lockState == 1) {
				item.desc = 1;
			}
			item.subType = subType;
			item.setInfos(arrInfoPotion, infoString.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	private static Quest_Potion readQuestPotion(Message msg) {
		Quest_Potion item = null;
		try {
			short id = msg.reader.readShort();
			String name = msg.reader.readUTF();
			short quantity = msg.reader.readShort();
			item = new Quest_Potion(id, name);
			item.quantity = quantity;
			// Exceptions are swallowed without a trace, and null is returned.
			item.setInfoPotion(Language.infoText);
		} catch (Exception ex) {
		}
		return item;
	}

	private static void readEquipList(Message msg) {
		// Type 110 matches neither 100 nor 99, so none of the inventory or storage branches apply
		// to equipment.
		readItems(msg, Player.vecEquip, (byte) 110);
	}

	public static void readRemoveItem(Message msg) {
		try {
			short id = msg.reader.readShort();
			// Only potions (object 4) in the inventory are looked up. When none is found, the
			// remaining quantity is not read.
			MainItem v = MainItem.findInVector((byte) 4, id, (Player.vecInventory));
			if (v == null) {
				return;
			}
			short number = msg.reader.readShort();
			(v).quantity = number;
			// Potions with extra1 equal to 1 or 2 trigger useItem on every quantity update,
			// including the last.
			if (v.extra1 == 1 || v.extra1 == 2) {
				GameScreen.interfaceGame.useItem((v));
			}
			// While some remain the method returns here, so the inventory tab is refreshed only
			// after the potion is used up.
			if (number > 0) {
				return;
			} else {
				// Running out clears both equip slots, removes the entry and unbinds every hotkey
				// holding this id.
				GameScreen.player.equipA = null;
				GameScreen.player.equipB = null;
				(Player.vecInventory).removeElement(v);
				if (Player.isFullInven) {
					if ((Player.vecInventory).size() < Player.maxInventory) {
						Player.isFullInven = false;
					}
				}
				for (int i = 0; i < (Player.hotkeyPlayer).length; i++) {
					for (int j = 0; j < (Player.hotkeyPlayer[i]).length; j++) {
						Hotkey hotkey = (Player.hotkeyPlayer[i][j]);
						if (hotkey.itemcur != null) {
							if ((hotkey.itemcur).id == id) {
								hotkey.itemcur = null;
							}
						}
					}
				}
			}
			if (GameCanvas.currentScreen != (GameCanvas.inventoryScreen)) {
			} else {
				GameCanvas.tabInven.refresh();
			}
		} catch (Exception e) {
		}
	}

	public final void readObjectStat(Message msg) {
		try {
			short id = msg.reader.readShort();
			byte typeObject = msg.reader.readByte();
			MainObject obj = MainObject.get_Object(id, typeObject);
			// For a missing or dead object the rest of the message is not read.
			if (obj == null || obj.isDead()) {
			} else {
				obj.maxHp = msg.reader.readInt();
				int hp = msg.reader.readInt();
				int rescHp = msg.reader.readInt();
				// Negative changes already carry a minus from String.valueOf; only positive ones
				// need the "+".
				if (rescHp != 0) {
					String text = String.valueOf(rescHp);
					if (rescHp > 0) {
						text = "+" + rescHp;
					}
					if (obj == GameScreen.player) {
						GameScreen.showText(text, obj.x - 12, obj.y - (obj.hOne / 4 * 3) - this.hpLabelOffset, (byte) 3);
					}
				}
				obj.Hp = hp;
				// Action 4 is reset once the object has HP above zero again.
				if (obj.Action == 4 && obj.Hp > 0) {
					obj.resetAction();
				}
				if (typeObject == 0) {
					for (int i = 0; i < (Player.infoMems).size(); i++) {
						InfoMemList mem = (((InfoMemList) (Player.infoMems).elementAt(i)));
						if (mem.objectId == id && typeObject == 0) {
							mem.update(hp, obj.maxHp, obj.Lv);
						}
					}
				}
				// Object type 1 carries no MP fields in the stream.
				if (typeObject != 1) {
					obj.maxMp = msg.reader.readInt();
					int mp = msg.reader.readInt();
					int rescMp = msg.reader.readInt();
					if (rescMp != 0) {
						String text = String.valueOf(rescMp);
						if (rescMp > 0) {
							text = "+" + rescMp;
						}
						if (obj == GameScreen.player) {
							GameScreen.showText(text, obj.x + 12, obj.y - (obj.hOne / 4 * 3) - this.hpLabelOffset, (byte) 4);
						}
					}
					obj.Mp = mp;
				}
				// The label offset cycles 0, 10, 20, 0 so that several updates in a row stack
				// their texts instead of overlapping.
				this.hpLabelOffset += 10;
				if (this.hpLabelOffset > 20) {
					this.hpLabelOffset = 0;
				}
			}
		} catch (Exception e) {
		}
	}

}
