/**
 * Shows a shop tab's item list and turns the player's choices into dialogs and server requests,
 * with a character or boat preview drawn beside the list. buildOptions stores the selected item in
 * itemCur and updates the static preview object paintObj. commandPointer reads itemCur, so item
 * commands depend on an earlier selection. Dialogs opened under index 3 and 4 call back into
 * commandPointer with index 5 or 14, and those send the buy request through GlobalService. onEvent
 * and refresh rewrite the info lines of owned items, refresh then rebuilds the commands, and
 * onTick animates the preview.
 */
public final class TabShop extends MainTabShop {
	/**
	 * Each constructor reassigns these statics with itself as the listener, so they always act on
	 * the most recently built TabShop.
	 */
	public static iCommand cmdBuy, cmdDetail, cmdDressOn, cmdDressOff, cmdSell, cmdRemove, cmdUse, cmdGift;
	private static iCommand cmdUpgrade, cmdMore;
	/** Cells per item (8 for the upgrade shop, type 6). */
	private int sizeTab;
	/**
	 * Static, so all TabShop instances share one preview figure; constructors for shop types 103,
	 * 112, 105, 113 and 114 reset it to the player's current look.
	 */
	private static MainObject paintObj = new MainObject();

	/**
	 * When false, buildOptions still records itemCur but returns no commands.
	 */
	public boolean isSelect = true;
	/**
	 * Quantities offered by the index 4 dialog; each becomes an index 14 command whose subIndex is
	 * the amount, so choosing "x20" requests 20 of the item.
	 */
	private final int[] mNumBuyRuby = { 1, 5, 20, 50, 100, 400, 900 };

	/**
	 * Stays -1 until applyPreview with type 7 stores a hair id; onTick reads it, and hairFrame
	 * counts the animation steps.
	 */
	private short hairIdPreview = -1;
	private short hairFrame = 0;

	public TabShop(String title, MyVector list, byte typeShop, int kindTab) {
		super(title, list, list.size(), kindTab);
		this.shopType = typeShop;
		sizeTab = 1;
		if (typeShop == 6) {
			sizeTab = 8;
		}
		// Starts the preview from the player's own look so the figure matches before any item is
		// picked.
		if (this.shopType == 103) {
			applyPreview(-1, 0);
		} else if (this.shopType == 112) {
			applyPreview(-1, 0);
		} else if (this.shopType == 105 || this.shopType == 113 || this.shopType == 114) {
			applyPreviewItems(-1, null);
		}

		cmdDressOn = new iCommand(Language.dressOn, 11, this);
		cmdDressOff = new iCommand(Language.dressOff, 12, this);
		cmdSell = new iCommand(Language.sell, 13, this);
		cmdRemove = new iCommand(Language.remove, 13, this);
		menuCommand = new iCommand(Language.chon, 10, this);
		cmdUse = new iCommand(Language.chon, 3, 1, this);
		cmdDetail = new iCommand(Language.buy, 4, this);
		cmdBuy = new iCommand(Language.buy, 3, 0, this);
		cmdGift = new iCommand(Language.chon, 3, 2, this);
		cmdUpgrade = new iCommand(Language.upgrade, 15, this);
		cmdMore = new iCommand(Language.more, 16, this);

		// For these two shops cmdUse carries subIndex 3, which opens a plain use prompt with no
		// price.
		if (this.shopType == 113 || this.shopType == 114) {
			cmdUse = new iCommand(Language.chon, 3, 3, this);
		}
		onOpen();
	}

	@Override
	public final void commandPointer(int index, int subIndex) {
		switch (index) {
		case 3: {
			if (itemCur == null) {
				return;
			}
			// Shop types 116 and 118 skip pricing and ask to use the item by its namepaint
			// instead.
			if (shopType == 116 || shopType == 118) {
				GameCanvas.Start_Cmd_DiaLog(Language.askUse + itemCur.namepaint + ".",
						new iCommand(Language.use, 5, 1, this), true);
				return;
			}
			if (subIndex == 1) {
				// Price text: price in Language.currency, or priceCoin in currencyAlt when price
				// is 0. For example, price 0 and priceCoin 30 gives "cost 30 currencyAlt."; when
				// both are zero the text is Language.NULL.
				String capacity = Language.cost + " " + itemCur.price
						+ " " + Language.currency + ".";
				if (itemCur.price == 0) {
					capacity = Language.cost + " " + itemCur.priceCoin + " "
							+ Language.currencyAlt + ".";
				}
				if (itemCur.price <= 0 && itemCur.priceCoin <= 0) {
					capacity = Language.NULL;
				}
				GameCanvas
						.Start_Cmd_DiaLog(Language.askBuy + itemCur.name
								+ "? " + capacity,
								new iCommand(Language.buy, 5, 1, this), true);
				return;
			}
			if (subIndex == 2) {
				if (itemCur.priceCoin == 0) {
					GameCanvas.Start_Cmd_DiaLog(Language.askUse + itemCur.name
							+ Language.askUseEnd, new iCommand(Language.chon, 5, 1, this),
							true);
				} else {
					GameCanvas
							.Start_Cmd_DiaLog(Language.askUse + itemCur.name
									+ Language.askUseEnd + " "
									+ Language.cost + " "
									+ itemCur.priceCoin + " "
									+ Language.currencyAlt
									+ ".", new iCommand(Language.chon, 5, 1,
											this), true);
				}
				return;
			}
			if (subIndex == 3) {
				GameCanvas.Start_Cmd_DiaLog(Language.askUse + itemCur.name + "?",
						new iCommand(Language.chon, 5, 1, this), true);
			} else {
				// Reached with subIndex 0 from cmdBuy; confirming leads to case 5, which buys a
				// single unit.
				GameCanvas.Start_Cmd_DiaLog(Language.askBuy + "1 "
						+ itemCur.name + "?",
						new iCommand(Language.buy, 5, 1, this), true);
			}
		}
			break;
		case 4: {
			if (itemCur == null) {
				return;
			}
			if (shopType == 116 || shopType == 118) {
				GameCanvas.Start_Cmd_DiaLog(Language.askUse + itemCur.namepaint + ".",
						new iCommand(Language.use, 5, 1, this), true);
				return;
			}
			MyVector cmds = new MyVector();
			String capacity;
			// The unit price shown in the quantity dialog title uses price when positive,
			// otherwise priceCoin.
			if (itemCur.price > 0) {
				capacity = "(" + itemCur.price + " " + Language.currency + " / 1 "
						+ Language.unit + ")";
			} else {
				capacity = "(" + itemCur.priceCoin + " " + Language.currencyAlt + " / 1 "
						+ Language.unit + ")";
			}
			for (int i = 0; i < mNumBuyRuby.length; i++) {
				iCommand cmd = new iCommand("x"
						+ mNumBuyRuby[i], 14, mNumBuyRuby[i],
						this);
				if (GameCanvas.isTouch) {
					cmd.levelSmall = 3;
				}
				cmds.addElement(cmd);
			}
			GameCanvas.Start_Normal_DiaLog_New(Language.quantity + " "
					+ capacity, cmds, itemCur.name);
		}
			break;
		case 5:// mua
			// Confirmation target of the index 3 and 4 dialogs; the quantity sent is fixed at 1.
			if (itemCur == null) {
				return;
			}
			GlobalService.gI()
					.buyItem(shopType,
							itemCur.id, (short) 1,
							itemCur.typeObject);
			GameCanvas.Start_Msg_DiaLog(Language.pleaseWait, true);
			break;
		case 6: {
			if (itemCur == null) {
				return;
			}
			// Falls back to 1 when the text does not parse or is negative; 0 is passed through,
			// and the short cast keeps only the low 16 bits of larger numbers.
			int soluong = 1;
			try {
				soluong = Integer.parseInt(inputDialog.tfInput.text);
				if (soluong < 0) {
					soluong = 1;
				}
			} catch (Exception e) {
			}
			// The input dialog is closed before the wait notice replaces it.
			GameCanvas.end_Dialog();
			GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.pleaseWait);
			GlobalService.gI().buyItem(
					shopType,
					itemCur.id, (short) soluong,
					itemCur.typeObject);
		}
			break;
		case 10:
			// Menu command: shows the selected item's options as a menu, or does nothing when
			// buildOptions returns null.
			MyVector cmdsback = buildOptions();
			if (cmdsback != null) {
				GameCanvas.menu.startAt(cmdsback, 2, Language.more);
				return;
			}
			break;
		case 11:
			GlobalService.gI().setDress((byte) 1);
			break;
		case 12:
			GlobalService.gI().setDress((byte) 0);
			break;
		case 13:
			if (itemCur == null) {
				return;
			}
			GlobalService.gI().removeItem(itemCur.id, itemCur.typeObject);
			GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.pleaseWait);
			break;
		// A new request is sent only when cooldown is zero or below. Setting it to 5
		// blocks repeat taps until it is brought back down.
		case 14:
			if (cooldown <= 0) {
				GlobalService.gI().buyItem(
						shopType,
						itemCur.id, (short) subIndex,
						itemCur.typeObject);
				cooldown = 5;
			}
			break;
		case 15:

			// The upgrade request sent depends on ScreenUpgrade.currentType: 18 uses sendUpgrade,
			// 15 uses sendCraft, and any other value uses sendCraftAction.
			if (ScreenUpgrade.currentType == 18) {
				GlobalService.gI().sendUpgrade((byte) 7, (short) 0,
						(byte) 0, (byte) 0);
			} else if (ScreenUpgrade.currentType == 15) {
				GlobalService.gI().sendCraft((byte) 7, (short) 0,
						(byte) 0, (byte) 0);
			} else {
				GlobalService.gI().sendCraftAction((byte) 7, (short) 0,
						(byte) 0);
			}
			break;
		case 16: {
			// Each entry calls back as index 17 with the craft type as subIndex, which case 17
			// forwards to sendCraftAction.
			MyVector cmds = new MyVector();
			cmds.addElement(new iCommand(Language.craftType9, 17, 9,
					this));
			cmds.addElement(new iCommand(Language.craftType12, 17, 12,
					this));
			cmds.addElement(new iCommand(Language.craftType10, 17, 10,
					this));
			cmds.addElement(new iCommand(Language.craftType13, 17, 13,
					this));
			GameCanvas.menu.startAt(cmds, 2, Language.more);
		}
			break;
		case 17:
			GlobalService.gI().sendCraftAction((byte) subIndex,
					(short) 0, (byte) 0);
			break;
		default:
			break;
		}
	}

	@Override
	public final MyVector buildOptions() {
		MyVector cmd = null;
		MainItem item;
		// A null element at selectedIndex takes the else branch, which restores the preview to the
		// player's own hair, body or set.
		if ((item = (MainItem) items.elementAt(selectedIndex)) != null) {
			itemCur = item;
			if (!isSelect) {
				return null;
			}
			// The item builds its own command list for this shop type; the preview is then updated
			// to show it.
			cmd = itemCur.buildShopCommands(shopType);
			if (shopType == 103) {
				applyPreview(7, itemCur.idIcon);
			} else if (shopType == 112) {
				applyPreview(6, itemCur.idIcon);
			} else if (shopType == 105 || shopType == 113
					|| shopType == 114) {
				applyPreviewItems(7, itemCur.setIds);
			}
		} else {
			if (shopType == 103) {
				applyPreview(7, GameScreen.player.hairId);
			} else if (shopType == 112) {
				applyPreview(6, GameScreen.player.bodyId);
			} else if (shopType == 105) {
				applyPreviewItems(-1, null);
			}
		}
		return cmd;
	}

	@Override
	public final void drawItemOverlay(mGraphics g, MainItem item, int xDes, int yDes) {
		// Highlights the cell whose typeObject and id both match pendingItem, and only in shop
		// type 101.
		if (pendingItem != null) {
			if (item.typeObject == pendingItem.typeObject
					&& item.id == pendingItem.id) {
				if (shopType == 101) {
					g.drawImage(AvMain.imgFocus, xDes, yDes, 40);
				}
			}
		}
	}

	@Override
	public final void drawOverlay(mGraphics g, int xTmp, int yTmp) {
		if (shopType == 102) {
			if (GameScreen.player.boatParts != null) {
				// Draws every boat slot from the player's parts, except the slot equal to the
				// selected item's slotType, which shows the item's icon instead.
				for (int i = 0; i < GameScreen.player.boatParts.length; i++) {
					if (itemCur != null && i == itemCur.slotType) {
						ItemBoat.paintBoat(g, itemCur.idIcon, itemCur.slotType, xTmp, yTmp, 0, 0);
					} else {
						ItemBoat.paintBoat(g,
								GameScreen.player.boatParts[i],
								i, xTmp, yTmp, 0, 0);
					}
				}
				// A final paint with icon 0 at slot 100 is layered after the parts.
				ItemBoat.paintBoat(g, (short) 0, 100, xTmp, yTmp, 0, 0);
			}
		} else if (shopType == 103 || shopType == 105 || shopType == 112
				|| shopType == 113 || shopType == 114) {

			// Body first, then the top layer, both 4 pixels lower than the given point.
			paintObj.paint(g, xTmp, yTmp + 4);
			paintObj.paintTop(g, xTmp, yTmp + 4, true);
		}
	}

	@Override
	public final void onEvent(short id, byte typeObject) {
		// Marks the first item matching both id and typeObject as owned: prices zeroed, info
		// replaced by Language.dasohuu, npcDes 1.
		for (int i = 0; i < items.size(); i++) {
			MainItem item;
			if ((item = (MainItem) items.elementAt(i)).typeObject == typeObject
					&& item.id == id) {
				item.price = item.priceCoin = 0;
				item.infoLines.list
						.removeAllElements();
				item.addInfoFrist(Language.dasohuu, (byte) 1);
				item.isShop = true;
				if (item.descText != null
						&& item.descText.length() > 0) {
					item.setInfoPotion(item.descText);
				}
				item.npcDes = 1;
				return;
			}
		}
	}

	@Override
	public final void refresh() {
		if (shopType == 103 || shopType == 112) {
			// Shop 103 compares against the player's hairId and shop 112 against bodyId, matching what
			// applyPreview uses for types 7 and 6.
			short idCheck = GameScreen.player.hairId;
			if (shopType == 112) {
				idCheck = GameScreen.player.bodyId;
			}
			for (int i = 0; i < items.size(); i++) {
				MainItem item;
				// Only items with both prices at zero are relabelled: equippedText with npcDes 4
				// when idIcon matches idCheck, otherwise dasohuu with npcDes 1.
				if ((item = (MainItem) items.elementAt(i)).price == 0
						&& item.priceCoin == 0) {
					item.infoLines.list
							.removeAllElements();
					if (item.idIcon == idCheck) {
						item.addInfoFrist(Language.equippedText, (byte) 4);
						item.npcDes = 4;
					} else {
						item.addInfoFrist(Language.dasohuu, (byte) 1);
						item.npcDes = 1;
					}
				}
			}
		} else if (shopType == 102) {
			for (int i = 0; i < items.size(); i++) {
				MainItem item;
				if ((item = (MainItem) items.elementAt(i)).price == 0
						&& item.priceCoin == 0) {
					// An item is matched to the boat part in its own slotType; a slotType outside
					// the parts array leaves the item unchanged.
					for (int j = 0; j < GameScreen.player.boatParts.length; j++) {
						if (item.slotType == j) {
							item.infoLines.list
									.removeAllElements();
							if (item.idIcon == GameScreen.player.boatParts[j]) {
								item.npcDes = 4;
								item.addInfoFrist(Language.equippedText, (byte) 4);
							} else {
								item.npcDes = 1;
								item.addInfoFrist(Language.dasohuu, (byte) 1);
							}
						}
					}
				}
			}
		} else if (shopType == 105 || shopType == 113) {
			for (int i = 0; i < items.size(); i++) {
				MainItem item;
				if ((item = (MainItem) items.elementAt(i)).price == 0
						&& item.priceCoin == 0) {
					item.infoLines.list
							.removeAllElements();
					// Sets are compared by item id against Player.currentSetId rather than by
					// icon.
					if (item.id == Player.currentSetId) {
						item.addInfoFrist(Language.equippedText, (byte) 4);
						item.npcDes = 4;
						item.isShop = true;
						if (item.descText.length() > 0) {
							item.setInfoPotion(item.descText);
						}
					} else {
						item.addInfoFrist(Language.dasohuu, (byte) 1);
						item.npcDes = 1;
						item.isShop = true;
						if (item.descText.length() > 0) {
							item.setInfoPotion(item.descText);
						}
					}
				}
			}
		}
		// Rebuilding the commands also re-runs the preview update in buildOptions.
		setCommands(buildOptions());
	}

	private void applyPreview(int type, int value) {
		// Type -1 copies the player's full look; type 7 resets the look before setting hair and
		// remembers it for animation; type 6 swaps only the body over the current look.
		if (type == -1) {
			if (GameScreen.player != null) {
				paintObj
						.setBody(GameScreen.player.bodyId);
				paintObj.sethair(GameScreen.player.hairId);
				paintObj.headId = GameScreen.player.headId;
				paintObj.legId = GameScreen.player.legId;
				paintObj.weaponId = GameScreen.player.weaponId;
				paintObj.viewMode = GameScreen.player.viewMode;
				paintObj.frame = paintObj.frameTick = 0;
				paintObj.refreshLook();
			}
		} else {
			if (type == 7) {
				paintObj.resetLook();
				paintObj.sethair((short) value);
				hairIdPreview = (short) value;
				paintObj.frame = paintObj.frameTick = 0;
			} else if (type == 6) {
				paintObj.setBody((short) value);
			}
		}
	}

	/** Preview of an item set worn by the player. */
	private static void applyPreviewItems(int type, short[] values) {
		if (GameScreen.player != null) {
			paintObj
					.setBody(GameScreen.player.bodyId);
			paintObj.sethair(GameScreen.player.hairId);
			paintObj.headId = GameScreen.player.headId;
			paintObj.legId = GameScreen.player.legId;
			paintObj.weaponId = GameScreen.player.weaponId;
			paintObj.setIds = GameScreen.player.setIds;
			paintObj.frame = paintObj.frameTick = 0;
			paintObj.viewMode = GameScreen.player.viewMode;
			paintObj.refreshLook();
		}

		// The selected set parts are laid over the player's look copied just above.
		if (type != -1) {
			paintObj.setParts(values);
			paintObj.viewMode = GameScreen.player.viewMode;
			paintObj.refreshLook();
		}
	}

	@Override
	public final iCommand createMenuCommand() {
		// Shop type 6 gets the upgrade command, 111 the craft menu, and all others none.
		if (shopType == 6) {
			return cmdUpgrade;
		}
		if (shopType == 111) {
			return cmdMore;
		}
		return null;
	}

	@Override
	public final void onTick() {
		if (shopType == 103 || shopType == 105 || shopType == 112
				|| shopType == 113 || shopType == 114) {

			if (paintObj != null) {
				// Every 100 ticks the hat is toggled, so the preview alternates with and without
				// it.
				if (GameCanvas.gameTick % 100 == 0) {
					if (paintObj.isDonotShowHat == 1) {
						paintObj.isDonotShowHat = 0;
					} else {
						paintObj.isDonotShowHat = 1;
					}
				}
				if (shopType == 103) {
					// hair 772 cycles through three frames
					if (hairIdPreview == 772 && GameCanvas.gameTick % 60 == 0) {
						// With hairFrame at 0, 1, 2, 3 the hair shown is 772, 773, 774, 772.
						paintObj.sethair((short) (hairIdPreview + hairFrame % 3));
						paintObj.frame = 0;
						hairFrame++;
					}
				}
			}
		}
	}
}
