/*
 * Creates potion items in several forms: shop entries, inventory stacks, bare placeholders and
 * templates decoded from the server stream. loadFromStream and loadSingle store templates flagged
 * isTemplate in MainItem.potionTable, or in clanPotionTemplates for the clan list, keyed by the id
 * as a string. getOrCreate puts a bare placeholder under the same key and requests the template.
 * refreshTemplates copies template data into items waiting in tempPotions and moves items whose
 * setPotionInfo call returns false into loadedPotions, where updateDescription later supplies
 * their text by potionId. The instance methods build command lists for each screen context, draw
 * the icon with a count badge, and send use requests gated by the shared cooldown slot in
 * DelaySkill.
 */
import java.io.DataInputStream;

public final class Potion extends MainItem {
	/**
	 * Items waiting for template data; refreshTemplates fills each one once its potionTable entry
	 * is a template, then removes it from this list.
	 */
	public static MyVector tempPotions = new MyVector((byte) 0);
	/**
	 * Items for which setPotionInfo returned false during refreshTemplates; updateDescription
	 * removes them once text for their potionId arrives.
	 */
	public static MyVector loadedPotions = new MyVector((byte) 0);
	// potion description texts by potionId, filled by the -73 reply
	public static MyHashTable infoCache = new MyHashTable();
	// effect durations shown in the info box (first and second unit)
	public short durationValue;
	public short durationValue2;

	/**
	 * Shop-entry constructor: sets type 4, parses the description through setInfoPotion, and
	 * chooses the action label from the currency, Language.chon for currencyType 0 and
	 * Language.buy for any other value.
	 */
	public Potion(short id, short idIcon, String name, String description, short currencyType) {
		this.id = id;
		this.idIcon = idIcon;
		this.name = name;
		this.namepaint = name;
		this.descText = description;
		this.currencyType = currencyType;
		this.typeObject = 4;
		this.isShop = true;
		this.setInfoPotion(description);
		super.isShop = true;
		if (currencyType == 0) {
			super.actionText = Language.chon;
		} else {
			super.actionText = Language.buy;
		}
	}

	/**
	 * Placeholder holding only the id; getOrCreate stores it until a decoded template replaces it
	 * under the same key.
	 */
	private Potion(final short id) {
		this.id = id;
	}

	/**
	 * Stack constructor that sets only type, id, quantity and shop flag; icon, name and stats keep
	 * their defaults until something like setStats fills them.
	 */
	public Potion(final byte typeObject, final short id, final short quantity, final boolean isShop) {
		this.typeObject = typeObject;
		this.id = id;
		this.quantity = quantity;
		this.isShop = isShop;
	}

	public Potion(final byte typeObject, final short id, final short idIcon, final String name, final byte sortIndex) {
		// After the superclass constructor runs, indexSort is forced to 0 whatever sortIndex was
		// passed.
		super(typeObject, id, idIcon, name, sortIndex);
		super.indexSort = 0;
	}

	public final void setStats(final int price, final short currencyType, final int minLevel, final short bonusValue,
			final short cooldown, final byte potionType, final String actionText) {
		super.price = price;
		super.currencyType = currencyType;
		super.minLevel = minLevel;
		this.bonusValue = bonusValue;
		super.cooldown = cooldown;
		super.potionType = potionType;
		super.actionText = actionText;
		// Potions with the same potionType share one cooldown slot, e.g. potionType 1 always uses
		// delayId 501.
		super.delayId = (short) (500 + this.potionType);
		// The painted name gets an upgrade suffix only when upgradeLevel is positive, e.g.
		// upgradeLevel 3 paints the name followed by " +3".
		if (super.upgradeLevel > 0) {
			super.namepaint = super.name + " +" + super.upgradeLevel;
		} else {
			super.namepaint = super.name;
		}
	}

	/**
	 * Builds a type-4 item from decoded fields and flags it isTemplate, which is what
	 * refreshTemplates checks before copying from it.
	 */
	private static Potion create(final short id, final short idIcon, final String name, final String description,
			final byte sortIndex, final int price, final short currencyType, final byte potionType,
			final short cooldown, final short minLevel, final short bonusValue, final String actionText) {
		final Potion potion = new Potion((byte) 4, id, idIcon, name, sortIndex);
		potion.descText = description;
		potion.price = price;
		potion.currencyType = currencyType;
		potion.potionType = potionType;
		potion.cooldown = cooldown;
		potion.bonusValue = bonusValue;
		potion.minLevel = minLevel;
		potion.actionText = actionText;
		potion.isTemplate = true;
		return potion;
	}

	@Override
	public final MyVector buildCommands(final byte n) {
		final MyVector v = new MyVector();
		if (n == 0) {
			if (super.hasExtraCommand) {
				GameCanvas.tabInven.cmdInfo.text = Language.extraCmd;
				v.addElement(GameCanvas.tabInven.cmdInfo);
			}
			// The comparison is against the literal text "null", so an action text of "null" hides
			// both use commands.
			if (super.actionText.compareTo("null") != 0) {
				GameCanvas.tabInven.cmdUsePotion.text = super.actionText;
				v.addElement(GameCanvas.tabInven.cmdUsePotion);
				v.addElement(GameCanvas.tabInven.cmdUseItems);
			}
			// Quick-open is offered for these five potionType values or whenever canQuickOpen is
			// set.
			if (this.potionType == 1 || this.potionType == 2 || this.potionType == 40 || this.potionType == 84
					|| this.potionType == 100 || super.canQuickOpen) {
				v.addElement(GameCanvas.tabInven.cmdQuickOpen);
			}
			// potionType 12 gets sell-all in place of sell-one.
			if (this.potionType == 12) {
				v.addElement(GameCanvas.tabInven.cmdSellAll);
			} else {
				v.addElement(GameCanvas.tabInven.cmdSellOne);
			}
		} else if (n == 1) {
			v.addElement(GameCanvas.tabInven.cmdChooseAlt);
		} else if (n == 2) {
			v.addElement(GameCanvas.tabInven.cmdSelectAll);
		} else if (n == 4) {
			v.addElement(GameCanvas.tabInven.cmdUsePotion);
		} else if (n == 5) {
			boolean b = false;
			// Ids 310 to 315 and 339 qualify directly, and any other id qualifies only if it
			// appears in MainItem.allowedIds; a null array adds no ids.
			if ((this.id >= 310 && this.id <= 315) || this.id == 339) {
				b = true;
			} else {
				final Potion potion = this;
				if (MainItem.allowedIds != null) {
					for (int i = 0; i < MainItem.allowedIds.length; ++i) {
						if (potion.id == MainItem.allowedIds[i]) {
							b = true;
							break;
						}
					}
				}
			}
			if (b) {
				v.addElement(GameCanvas.tabInven2.cmdSetTwo);
			}
		}
		return v;
	}

	@Override
	public final MyVector buildShopCommands(final byte n) {
		final MyVector v = new MyVector();
		if (n == 101) {
			v.addElement(TabShop.cmdBuy);
			v.addElement(TabShop.cmdDetail);
		} else if (super.isShop) {
			v.addElement(TabShop.cmdBuy);
		} else {
			v.addElement(TabShop.cmdSell);
		}
		return v;
	}

	@Override
	public final MyVector getCommands() {
		final MyVector v = new MyVector();
		v.addElement(TabChest.cmdSetChestItem);
		if (this.id >= 44 && this.id <= 79) {
			v.addElement(TabChest.cmdMaterial);
		} else {
			v.addElement(TabChest.cmdTake);
		}
		return v;
	}

	@Override
	public final MyVector getSplitCommands() {
		final MyVector v = new MyVector();
		if (SplitScreen.instance != null && SplitScreen.instance.cmdAction != null) {
			if (SplitScreen.instance.upgradeType == 1 || SplitScreen.instance.upgradeType == 4
					|| SplitScreen.instance.upgradeType == 8 || SplitScreen.instance.upgradeType == 10
					|| SplitScreen.instance.upgradeType == 11 || SplitScreen.instance.upgradeType == 13
					|| SplitScreen.instance.upgradeType == 14
					|| (SplitScreen.instance.upgradeType == 2 && (this.id == 323 || this.id == 339))
					|| (SplitScreen.instance.upgradeType == 19 && this.id == 457)
					|| SplitScreen.instance.upgradeType == 21) {
				v.addElement(SplitScreen.instance.cmdAction);
			}
		}
		return v;
	}

	@Override
	public final void drawItem(final mGraphics g, final int x, final int y, final int size) {
		if (super.isShop) {
			MainImage image;
			if ((image = loadIcon(this.idIcon)) == null || image.image == null) {
				// Until the icon image is loaded, an animated placeholder is drawn; the frame is
				// gameTick modulo frameCount, e.g. tick 25 with 8 frames shows frame 1.
				AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, x, y, 0, 3, g);
			} else {
				this.drawMainImage(g, image, x, y);
			}
		} else {
			super.drawItem(g, x, y, size);
			this.drawCountBadge(g, x, y);
			if ((this.idIcon >= 210 && this.idIcon <= 239) || (this.idIcon >= 319 && this.idIcon <= 324)) {
				AvMain.frameWing.drawFrame(GameCanvas.gameTick % AvMain.frameWing.frameCount, x, y, 0, 3, g);
			}
		}
	}

	@Override
	public final void drawExtra(final mGraphics g, final int x, final int y) {
		if (super.isShop) {
			MainImage image;
			if ((image = loadIcon(this.idIcon)) == null || image.image == null) {
				AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, x, y, 0, 3, g);
			} else {
				this.drawMainImage(g, image, x, y);
			}
		} else {
			super.drawItem(g, x, y, 32);
			final short quantity = this.quantity;
			if (super.maxQuantity > 0) {
				g.drawImage(AvMain.imgHeart, x + MainTab.cellSize / 2 - 11, y + MainTab.cellSize / 2 - 6, 3);
				mFont f = mFont.tahoma_7_black;
				if (super.maxQuantity > this.quantity) {
					f = mFont.tahoma_7_red;
				}
				f.drawString(g, this.quantity + "/" + super.maxQuantity, x + MainTab.cellSize / 2 - 11,
						y + MainTab.cellSize / 2 - 9 - 2, 2);
			} else {
				g.drawImage(AvMain.imgHeart, x + MainTab.cellSize / 2 - 11, y + MainTab.cellSize / 2 - 6, 3);
				mFont.tahoma_7_black.drawString(g, quantity + "", x + MainTab.cellSize / 2 - 11,
						y + MainTab.cellSize / 2 - 9 - 2, 2);
			}
			if ((this.idIcon >= 210 && this.idIcon <= 239) || (this.idIcon >= 319 && this.idIcon <= 324)) {
				AvMain.frameWing.drawFrame(GameCanvas.gameTick % AvMain.frameWing.frameCount, x, y, 0, 3, g);
			}
		}
	}

	/**
	 * Icon id -1 means no icon, so it returns null before any lookup; other ids are looked up in
	 * imgMap10.
	 */
	public static MainImage loadIcon(final short n) {
		if (n == -1) {
			return null;
		}
		return ObjectData.getImage(n, ObjectData.imgMap10, (short) 7000);
	}

	/**
	 * Uses the same -1 rule as loadIcon but looks up in imgMap11.
	 */
	public static MainImage loadLargeIcon(final short n) {
		if (n == -1) {
			return null;
		}
		return ObjectData.getImage(n, ObjectData.imgMap11, (short) 22000);
	}

	/**
	 * The first miss stores a placeholder and sends a single template request. Later calls return
	 * that placeholder without a new request until loadFromStream or loadSingle stores a template
	 * under the same key.
	 */
	public static Potion getOrCreate(final short n) {
		Potion potion;
		if ((potion = (Potion) MainItem.potionTable.get(String.valueOf(n))) == null) {
			potion = new Potion(n);
			MainItem.potionTable.put(String.valueOf(n), potion);
			GlobalService.gI().GetTemplate((byte) 4, n);
		}
		return potion;
	}

	@Override
	public final MainImage getImage() {
		MainImage image = null;
		try {
			if (this.idIcon == -1) {
				return null;
			}
			image = ObjectData.getImage(this.idIcon, ObjectData.imgMap4, (short) 2000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return image;
	}

	@Override
	public final void drawSmall(final mGraphics g, final int x, final int y, final int size,
			final int offsetY) {
		super.drawItem(g, x, y, size);
		if (this.quantity >= 0) {
			g.drawImage(AvMain.imgHeart, x, y + 18 + offsetY, 3);
			mFont.tahoma_7_black.drawString(g, Language.NULL + this.quantity, x, y + 13 + offsetY, 2);
		}
	}

	@Override
	public final void useItem() {
		if (this.typeObject == 8) {
			GlobalService.gI().sendItemAction((byte) 14, Language.NULL, this.id, this.typeObject);
		} else if (this.potionType == 40 && DelaySkill.getDelay(this.delayId).isCoolDown()) {
			final short targetId = GameScreen.getTargetId();
			if (targetId == -1) {
				GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.noTarget);
			} else {
				GlobalService.gI().usePotionOnTarget(this.id, targetId);
			}
			// The delay is set after the target check, so a press with no target still starts the
			// cooldown.
			Player.setDelay(this.delayId, this.cooldown, true, (byte) 0);
		} else if ((GameScreen.player.Action != 4 || (this.potionType != 1 && this.potionType != 2))
				&& DelaySkill.getDelay(this.delayId).isCoolDown()) {
			// With full HP for potionType 1, or full MP for potionType 2, the method returns
			// before sending, so no request is made and no cooldown starts.
			if (this.potionType == 1 && GameScreen.player.Hp == GameScreen.player.maxHp) {
				Interface_Game.addInfoPlayerNormal(Language.hpFull, mFont.tahoma_7_white);
				return;
			}
			if (this.potionType == 2 && GameScreen.player.Mp == GameScreen.player.maxMp) {
				Interface_Game.addInfoPlayerNormal(Language.mpFull, mFont.tahoma_7_white);
				return;
			}
			GlobalService.gI().Use_Potion(this.id);
			// potionType 3 and 4 record this item in MsgShowGift.selectedItem.
			if (this.potionType == 3 || this.potionType == 4) {
				MsgShowGift.selectedItem = this;
			}
			Player.setDelay(this.delayId, this.cooldown, true, (byte) 0);
		}
	}

	/**
	 * b2 selects the list: 4 fills potionTable and reads a description id, 8 fills
	 * clanPotionTemplates and reads the description inline. A null stream requests data 28 or 29
	 * and returns. When b is true, a version short follows the entries and is saved under the key
	 * for that list. An exception is printed, and entries already stored stay stored.
	 */
	public static void loadFromStream(final DataInputStream dataInputStream, final boolean b, final byte b2) {
		if (dataInputStream == null) {
			if (b2 == 4) {
				GlobalService.gI().requestData((byte) 28);
			}
			if (b2 == 8) {
				GlobalService.gI().requestData((byte) 29);
			}
			return;
		}
		try {
			// The count comes first, and each entry then reads id, icon, name, description field,
			// price, currency, sort index, type, cooldown, level, bonus and action text; a count
			// of zero or less reads no entries.
			final short count = dataInputStream.readShort();
			for (int i = 0; i < count; ++i) {
				final short id = dataInputStream.readShort();
				final short idIcon = dataInputStream.readShort();
				final String name = dataInputStream.readUTF();
				String description = Language.NULL;
				short descriptionId = -1;
				// For list 4 the description text stays Language.NULL and only its id is kept; for
				// other lists the text is read and potionId stays -1.
				if (b2 == 4) {
					descriptionId = dataInputStream.readShort();
				} else {
					description = dataInputStream.readUTF();
				}
				final int price = dataInputStream.readInt();
				final short currencyType = dataInputStream.readShort();
				final byte sortIndex = dataInputStream.readByte();
				final byte potionType = dataInputStream.readByte();
				final short cooldown = dataInputStream.readShort();
				final short minLevel = dataInputStream.readShort();
				final short bonusValue = dataInputStream.readShort();
				final String actionText = dataInputStream.readUTF();
				final Potion potion = create(id, idIcon, name, description, sortIndex, price, currencyType, potionType,
						cooldown, minLevel, bonusValue, actionText);
				potion.potionId = descriptionId;
				// Any b2 other than 4 or 8 decodes the entries but stores none of them.
				if (b2 == 4) {
					MainItem.potionTable.put(String.valueOf(id), potion);
				}
				if (b2 == 8) {
					MainItem.clanPotionTemplates.put(String.valueOf(id), potion);
				}
			}
			if (b) {
				if (b2 == 4) {
					GlobalService.verPotion = dataInputStream.readShort();
					SaveRms.saveVersion(GlobalService.verPotion, "VerdataPotion");
				}
				if (b2 == 8) {
					GlobalService.verPotionClan = dataInputStream.readShort();
					SaveRms.saveVersion(GlobalService.verPotionClan, "VerdataPotionClan");
				}
			}
			dataInputStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Decodes one record in the list-4 layout and always stores it in potionTable, replacing any
	 * placeholder getOrCreate left under that id.
	 */
	public static void loadSingle(final DataInputStream dataInputStream) {
		try {
			final short id = dataInputStream.readShort();
			final short idIcon = dataInputStream.readShort();
			final String name = dataInputStream.readUTF();
			final String description = Language.NULL;
			final short descriptionId = dataInputStream.readShort();
			final int price = dataInputStream.readInt();
			final short currencyType = dataInputStream.readShort();
			final byte sortIndex = dataInputStream.readByte();
			final byte potionType = dataInputStream.readByte();
			final short cooldown = dataInputStream.readShort();
			final short minLevel = dataInputStream.readShort();
			final short bonusValue = dataInputStream.readShort();
			final String actionText = dataInputStream.readUTF();
			final Potion potion = create(id, idIcon, name, description, sortIndex, price, currencyType, potionType,
					cooldown, minLevel, bonusValue, actionText);
			potion.potionId = descriptionId;
			potion.isTemplate = true;
			MainItem.potionTable.put(String.valueOf(id), potion);
			dataInputStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each id in tempPotions must already have a potionTable entry, because the lookup result is
	 * dereferenced directly. Entries still holding a placeholder leave their item in the list for
	 * a later call.
	 */
	public static void refreshTemplates() {
		for (int i = 0; i < Potion.tempPotions.size(); ++i) {
			final Potion potion = (Potion) Potion.tempPotions.elementAt(i);
			final Potion template;
			if ((template = (Potion) MainItem.potionTable.get(Language.NULL + potion.id)).isTemplate) {
				potion.idIcon = template.idIcon;
				potion.name = template.name;
				potion.descText = template.descText;
				potion.setStats(template.price, template.currencyType, template.minLevel, template.bonusValue,
						template.cooldown, template.potionType, template.actionText);
				if (!potion.setPotionInfo(template.potionId)) {
					Potion.loadedPotions.addElement(potion);
				}
				// Stepping i back rechecks the element that shifted into slot i, e.g. removing
				// index 2 of 5 makes the old index 3 the next one checked.
				Potion.tempPotions.removeElementAt(i--);
			}
		}
	}

	/**
	 * Applies text s to every waiting item with potionId n and drops each one from loadedPotions,
	 * stepping the index back after each removal.
	 */
	public static void updateDescription(final short n, final String s) {
		for (int i = 0; i < Potion.loadedPotions.size(); ++i) {
			final Potion potion;
			if ((potion = (Potion) Potion.loadedPotions.elementAt(i)).potionId == n) {
				potion.descText = s;
				potion.setInfoPotion(s);
				Potion.loadedPotions.removeElement(potion);
				--i;
			}
		}
	}
}
