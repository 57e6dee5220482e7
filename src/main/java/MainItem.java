/*
 * Describes one inventory, shop or trade item and builds and draws its on-screen form. Info lines
 * (InfoShow entries in infoLines) are added through addInfoLine, addAttribute and setInfoPotion,
 * and each addition recomputes infoHeight and scrollMax, while attribute lines can widen wInfo.
 * loadAttributes must fill the shared mNameAttributes table before any attribute line is
 * formatted, because every label and percent style is looked up there by attribute id. Icons are
 * picked from an image map by typeObject, animated when the image is a vertical strip, and
 * overlaid with frame, lock, upgrade stars and socket runes. Static helpers sort item vectors,
 * compare an item with the matching equipped one, and fetch names and potion texts from the server
 * on a cache miss.
 */
import java.io.DataInputStream;

public class MainItem {
    public short id;
    /**
     * Icon id used by loadIconImage to look up the image in the map chosen by typeObject; -1 until
     * set.
     */
    public short idIcon = -1;
    public String name;
    public String namepaint = Language.NULL;
    // description text of the item (filled from the template or fetched by potionId)
    public String descText;
    /**
     * InfoShow lines of the tooltip, in display order; every add method appends or inserts here
     * and then recomputes infoHeight.
     */
    public MyVector infoLines = new MyVector((byte) 0);
    /**
     * Recomputed by updateInfoHeight as (number of lines + 1) × line height, plus the extra panel
     * and special-row heights.
     */
    public int infoHeight = 40;
    /**
     * Width that setInfoPotion wraps text to; addAttribute and addAttributePercent only ever raise
     * it, never lower it.
     */
    public int wInfo = 140;
    public short rankType;
    public byte flags;
    public short extraFlags = 0;
    public byte subType;
    /**
     * When 1, updateInfoHeight adds 14 pixels for an extra row.
     */
    public byte hasSpecial;
    /**
     * Pixels the info box must scroll to show every line; 0 when it fits the panel.
     */
    public int scrollMax = 0;
    public short weight;
    public int damage;
    /**
     * Above 0, the item is tied to that class: buildDiffInfo refuses to compare it for a player of
     * another class, and attribute lines get 12 extra pixels of width.
     */
    public byte ownerId;
    /**
     * When 1, drawOverlays shows upgradeLevel modulo 10 stars, or 10 stars above level 100.
     */
    public byte showModulo;
    /**
     * Key, as a string, into the player's equips table when buildDiffInfo looks up the equipped
     * item to compare against.
     */
    public byte instanceKey;
    public byte stateFlag;
    /**
     * Above 0, updateInfoHeight reserves 22 more pixels.
     */
    public byte hasExtraPanel;
    /**
     * Values 0 to 2 pick a frameCloud frame drawn at the lower left of the icon; -1 or any other
     * value draws none.
     */
    public byte frameIndex = -1;
    public byte gemCount;
    public byte sockets;
    public short slotType;
    public short defense;
    public short durability;
    public short maxDurability;
    public short colorId;
    public short effectId;
    public static mImage iconSheet;
    /**
     * Drives the star overlay, the "Lv." label of type 3 items and the extra 16 pixels of
     * attribute line width.
     */
    public byte upgradeLevel = 0;
    public byte variant;
    public byte typeObject;
    /**
     * Three of the constructors reset this to 0.
     */
    public short quantity = 1;
    /**
     * When above 0, the badge shows quantity/maxQuantity instead of the plain stack size.
     */
    public short maxQuantity = 0;
    public static MyHashTable itemCache = new MyHashTable();
    public static MyHashTable tradeCache = new MyHashTable();
    public static MyHashTable shopCache = new MyHashTable();
    /**
     * Template id to name; an empty string marks a name already requested and not yet received.
     */
    public static MyHashTable nameCache = new MyHashTable();
    public boolean isShop = false;
    /**
     * When 1, a lock image is drawn on the icon and attribute lines get 12 extra pixels of width.
     */
    public byte isBound;
    /**
     * Socket and rune ids drawn by drawOverlays; the id range decides the frame and the sheet.
     */
    public short extraIcons[];
    public short auxIcons[];
    public byte extraType;
    public byte enchant = 0;
    /**
     * Built once from the icon when it is at least twice as tall as wide; stays null for still
     * icons.
     */
    private FrameImage animFrames = null;
    private boolean animInit = false;
    public int stock = 1;
    public int minLevel;
    public int maxLevel;
    public short potionId;
    public short Lv_RQ;
    /**
     * Primary key of sortItems, ascending.
     */
    public byte indexSort = 0;


    /**
     * One star effect shared by every item for drawing upgrade stars.
     */
    private static Effect_UpLv_Item starEffect = new Effect_UpLv_Item();
    public static Effect_UpLv_Item levelUpEffect = new Effect_UpLv_Item();
    static Effect_UpLv_Item levelUpEffectB = new Effect_UpLv_Item();

    public short templateId;
    public CountDownTicket countDownTicket = new CountDownTicket();

    public boolean sellable = false;
    public boolean tradable = false;
    public boolean visible = true;

    /**
     * Label, percent style and font colour per attribute id, filled by loadAttributes.
     */
    public static MainInfoItem[] mNameAttributes;
    public static short[] extraIdsA;
    public static short[] extraIdsB;

    public int countDown;
    public int price;
    // price in the second currency (coins); price is in gold
    public int priceCoin;

    public boolean selected = false;

    // potion data (see Potion): kind of potion (1 HP, 2 MP ...), effect value, cooldown and its
    // delay slot, price currency, label of the use command
    public byte potionType;
    public short bonusValue = 0;
    public short cooldown;
    public short delayId;
    public short currencyType;
    public String actionText;
    public boolean hasExtraCommand;
    public boolean isTemplate = false;
    // shop listing duration in minutes (negative countDown shows it)
    public short durationMinutes;
    // sockets: ids of the socketed potions (auxIcons), and how many of sockets are still empty
    public byte emptySockets;
    // screen state set by the screens that show the item
    public boolean canQuickOpen;
    public boolean changed;
    public boolean expired;
    public boolean hidden;
    public boolean isReady;
    public boolean moving;
    public boolean removed;
    public byte leftIcon;
    public byte markType;
    public byte npcDes;
    public byte uniformMark = -1;
    public int upgradeId;
    public short[] setIds;
    // result item of an upgrade
    public boolean isResult;
    // slot mark of the split screen
    public boolean flagged;
    // position of the item on a wheel screen
    public int x;
    public int y;

    // ids allowed in trade offers besides the fixed ones, potion templates, materials and data texts
    public static short[] allowedIds;
    public static MyHashTable potionTable = new MyHashTable();
    public static MyHashTable clanPotionTemplates = new MyHashTable();
    public static MyHashTable materialMap = new MyHashTable();
    public static MyHashTable textMap = new MyHashTable();
    /**
     * Game tick of the last frame change and the current frame of animFrames.
     */
    private int animTick = 0;
    private int animFrame = 0;
    // bonus percent per upgrade level
    private static int[] upgradePercent = {0, 10, 20, 30, 45, 60, 75, 90, 110, 130,
        150, 150, 150, 150, 150, 150, 150};

    public MainItem() {
    }

    public MainItem(byte typeObject, short idIcon, short id, int stock) {
        this.typeObject = typeObject;
        this.idIcon = idIcon;
        this.id = id;
        this.stock = stock;
        this.quantity = 0;
    }

    public MainItem(byte typeObject, short idIcon, short id) {
        this.typeObject = typeObject;
        this.idIcon = idIcon;
        this.id = id;
        this.quantity = 0;
    }

    public MainItem(byte typeObject, short id, short idIcon, String name, byte subType) {
        this.typeObject = typeObject;
        this.id = id;
        this.idIcon = idIcon;
        this.name = name;
        this.subType = subType;
        namepaint = name;
    }

    public MainItem(byte typeObject, short id, short idIcon, short quantity, byte variant, byte upgradeLevel) {
        this.typeObject = typeObject;
        this.id = id;
        this.idIcon = idIcon;
        this.quantity = quantity;
        this.variant = variant;
        this.upgradeLevel = upgradeLevel;
        if (this.upgradeLevel > 0) {
            namepaint = name + " +" + this.upgradeLevel;
        } else {
            namepaint = name;
        }
    }

    // wraps the description to the info width and appends the quantity line
    public final void setInfoPotion(String potionInfo) {
        // An empty text adds nothing, not even the quantity line; a shop item of quantity 1 gets
        // no quantity line.
        if (potionInfo.length() != 0) {
            String[] lines = mFont.tahoma_7_white.split(potionInfo, wInfo);
            for (int i = 0; i < lines.length; i++) {
                addInfoLine(lines[i], (byte) 0);
            }
            if (!isShop || quantity > 1) {
                addInfoLine(Language.number + ": " + quantity, (byte) 0);
            }
        }
    }

    /**
     * value goes through calcUpgradeValue with type as the source level and subtype as the target
     * level, so equal levels keep it unchanged; e.g. value 110, type 1, subtype 4 gives 145 before
     * formatting.
     */
    public static String formatAttribute(short id, int value, int subtype, int type) {
        String s = mNameAttributes[id].label + " ";
        value = calcUpgradeValue(value, type, subtype);
        return s + strGetPercent(value, mNameAttributes[id].ispercent);
    }

    // adds an attribute line; a colour index of 0..8 overrides the attribute's own colour
    public final void addAttribute(short attrIndex, int value, byte colorIdx) {
        String line = mNameAttributes[attrIndex].label + " ";
        // The raw value is stored, not the formatted text, so buildDiffInfo can subtract values
        // later.
        int valShift = value;
        line += strGetPercent(value, mNameAttributes[attrIndex].ispercent);
        // Width is measured in the bold font plus 4 pixels, then the lock, owner and upgrade marks
        // each add room beside the text.
        int width = mFont.tahoma_7b_black.getWidth(line) + 4;
        if (isBound == 1) {
            width += 12;
        }
        if (ownerId > 0) {
            width += 12;
        }
        if (upgradeLevel > 0) {
            width += 16;
        }
        if (width > wInfo) {
            wInfo = width;
        }
        byte color = mNameAttributes[attrIndex].fontcolor;
        // Example: colorIdx -1 keeps the attribute's own font colour, 3 replaces it; the raw
        // colorIdx is still passed to InfoShow as the fourth argument.
        if (colorIdx >= 0 && colorIdx <= 8) {
            color = colorIdx;
        }
        infoLines.addElement(new InfoShow(attrIndex, valShift, color, colorIdx));
        updateInfoHeight();
    }

    /**
     * Same as addAttribute, but the value is always shown as tenths of a percent whatever the
     * attribute's percent style is.
     */
    public final void addAttributePercent(short attrIndex, int value, byte colorIdx) {
        String line = mNameAttributes[attrIndex].label + " ";
        line += strGetPercent(value, (byte) 1);
        int width = mFont.tahoma_7b_black.getWidth(line) + 4;
        if (isBound == 1) {
            width += 12;
        }
        if (ownerId > 0) {
            width += 12;
        }
        if (upgradeLevel > 0) {
            width += 16;
        }
        if (width > wInfo) {
            wInfo = width;
        }
        byte color = mNameAttributes[attrIndex].fontcolor;
        if (colorIdx >= 0 && colorIdx <= 8) {
            color = colorIdx;
        }
        infoLines.addElement(new InfoShow(attrIndex, value, color, colorIdx));
        updateInfoHeight();
    }

    public final void addInfoLine(String text, byte colorIdx) {
        // Text lines use attribute id 0 and background -1.
        infoLines.addElement(new InfoShow(0, text, colorIdx, (byte) -1));
        updateInfoHeight();
    }

    public void addInfoLine(String text, byte colorIdx, byte bg) {
        infoLines.addElement(new InfoShow(0, text, colorIdx, bg));
        updateInfoHeight();
    }

    public final void addInfoFrist(String text, byte colorIdx) {
        // Uses insertElementAt rather than addElement so the line is placed apart from the
        // appended ones.
        infoLines.insertElementAt(new InfoShow(0, text, colorIdx, (byte) -1));
        updateInfoHeight();
    }

    // recomputes the info box height and how far it can scroll
    private void updateInfoHeight() {
        // Example: 5 lines at a line height of 12 give 72, plus 22 with an extra panel gives 94;
        // if the panel leaves 80 pixels, scrollMax becomes 14.
        infoHeight = (infoLines.size() + 1) * GameCanvas.lineHeight;
        if (hasExtraPanel > 0) {
            infoHeight += 22;
        }
        if (hasSpecial == 1) {
            infoHeight += 14;
        }
        if (infoHeight > MainTab.panelHeight - GameCanvas.menuBarHeight * 3 / 2) {
            scrollMax = infoHeight - (MainTab.panelHeight - GameCanvas.menuBarHeight * 3 / 2);
        } else {
            scrollMax = 0;
        }
    }

    // 0 = plain number, 1 = tenths in percent, 2 = hundredths in percent, 10 = tenths of seconds
    public static String strGetPercent(int value, byte statusType) {
        // Any other statusType returns just Language.NULL.
        String result = Language.NULL;
        if (statusType == 0) {
            result += value;
        } else if (statusType == 1) {
            // Example: 125 gives "12,5%", -125 gives "-12,5%" and -5 gives "-0,5%".
            result += (value < 0 ? "-" : "") + CRes.abs(value) / 10 + "," + CRes.abs(value) % 10 + "%";
        } else if (statusType == 2) {
            // The remainder is not zero-padded: 1250 gives "12,50%".
            result += (value < 0 ? "-" : "") + CRes.abs(value) / 100 + "," + CRes.abs(value) % 100 + "%";
        } else if (statusType == 10) {
            // Example: 25 gives "2,5s".
            result += (value < 0 ? "-" : "") + CRes.abs(value) / 10 + "," + CRes.abs(value) % 10 + "s";
        }
        return result;
    }

    public final void drawCountBadge(mGraphics g, int x, int y) {
        // Shows this item's own quantity.
        drawQuantityBadge(g, x, y, quantity);
    }

    public final void drawSpriteIcon(mGraphics g, int x, int y, int sprIndex) {
        // Row variant*32 of iconSheet is cut as a sprIndex-sized square; nothing is drawn when
        // that row starts past the sheet height.
        if (variant * 32 + sprIndex <= mImage.getHeight(iconSheet.image)) {
            g.drawRegion(iconSheet, 0, variant * 32, sprIndex, sprIndex, 0, x, y, 3);
        }
    }

    public void drawItem(mGraphics g, int x, int y, int sprIndex) {
        MainImage img = getImage();
        if (img != null && img.image != null) {
            // Mode 0 is passed on to the star effect; drawSlot uses mode 1.
            drawMainImage(g, img, x, y);
        } else {
            // placeholder animation while the icon is not loaded
            AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, x, y, 0, 3, g);
        }
        drawOverlays(g, x, y, sprIndex, 0);
    }

    // shows quantity/required, or the stack size when above one
    private void drawQuantityBadge(mGraphics g, int x, int y, short qty) {
        // With maxQuantity set, the qty argument is ignored and this.quantity is shown; e.g. 3/5
        // is drawn in red, 5/5 in white.
        if (this.maxQuantity > 0) {
            g.drawImage(AvMain.imgHeart, x + MainTab.cellSize / 2 - 11, y + MainTab.cellSize / 2 - 6, 3);
            mFont specialFont = mFont.tahoma_7_white;
            if (this.maxQuantity > this.quantity) {
                specialFont = mFont.tahoma_7_red;
            }
            specialFont.drawString(g, this.quantity + "/" + this.maxQuantity, x + MainTab.cellSize / 2 - 11, y + MainTab.cellSize / 2 - 9 - 2, 2);
        } else if (qty > 1) {
            g.drawImage(AvMain.imgHeart, x + MainTab.cellSize / 2 - 11, y + MainTab.cellSize / 2 - 6, 3);
            mFont.tahoma_7_white.drawString(g, String.valueOf(qty), x + MainTab.cellSize / 2 - 11, y + MainTab.cellSize / 2 - 9 - 2, 2);
        }
    }

    public void drawExtra(mGraphics g, int x, int y) {
    }

    public final void drawSlot(mGraphics g, int x, int y, int sprIndex) {
        MainImage img = getImage();
        if (img != null && img.image != null) {
            drawMainImage(g, img, x, y);
        } else {
            AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, x, y, 0, 3, g);
        }
        drawOverlays(g, x, y, sprIndex, 1);
    }

    /**
     * Draws the frame, the bound mark, the upgrade effect and the socket icons
     * over an item icon centred at (x, y).
     */
    public final void drawOverlays(mGraphics g, int x, int y, int sprIndex, int mode) {
        // The overlays are placed from sprIndex, the icon's side length, around the centre (x, y).
        if (frameIndex >= 0 && frameIndex <= 2) {
            AvMain.frameCloud.drawFrame(frameIndex, x - sprIndex / 2 + 2, y + sprIndex / 2 - 9, 0, 0, g);
        }
        if (isBound == 1) {
            g.drawImage(AvMain.imgLock, x + sprIndex / 2 - 1 - 8, y - sprIndex / 2 + 2, 0);
        }
        if (upgradeLevel > 0) {
            // Example with showModulo 1: level 23 gives 3 stars, 105 gives 10 and 10 gives 0;
            // otherwise the level itself is passed.
            int star = upgradeLevel;
            if (showModulo == 1) {
                if (upgradeLevel > 100) {
                    star = 10;
                } else {
                    star = upgradeLevel % 10;
                }
            }
            starEffect.draw(x, y, star, sprIndex - 4, g, mode);
        }
        if (extraIcons != null) {
            for (int i = 0; i < extraIcons.length; i++) {
                // Default frame is (id - 44) / 6, e.g. 56 gives 2; the ranges below override it:
                // 324 to 326 cycle 0 to 5 with the game tick, 241 to 270 map in steps of 5 (255
                // gives 2), and 362 to 373 and 647 to 682 use 6.
                int index = (extraIcons[i] - 44) / 6;
                if (extraIcons[i] >= 324 && extraIcons[i] <= 326) {
                    index = GameCanvas.gameTick / 5 % 6;
                } else if (extraIcons[i] >= 241 && extraIcons[i] <= 270) {
                    index = (extraIcons[i] - 241) / 5;
                } else if ((extraIcons[i] >= 368 && extraIcons[i] <= 373) || (extraIcons[i] >= 362 && extraIcons[i] <= 367)) {
                    index = 6;
                } else if (extraIcons[i] >= 647 && extraIcons[i] <= 682) {
                    index = 6;
                }
                // even entries run along the top left, odd ones along the bottom right
                int xIcon = x - sprIndex / 2 + 5 + i / 2 * 9;
                int yIcon = y - sprIndex / 2 + 5;
                if (i % 2 == 1) {
                    xIcon = x + sprIndex / 2 - 5 - i / 2 * 9;
                    yIcon = y + sprIndex / 2 - 5;
                }
                // The range check uses the frameRunes frame count even when the frame comes from
                // frameScroll; out of range, the entry is skipped.
                if (index >= 0 && index < AvMain.frameRunes.frameCount) {
                    if ((extraIcons[i] >= 241 && extraIcons[i] <= 270) || (extraIcons[i] >= 368 && extraIcons[i] <= 373) || (extraIcons[i] >= 647 && extraIcons[i] <= 682)) {
                        // Each icon has two frames, 2×index and the next one, switched every 5
                        // ticks to blink.
                        AvMain.frameScroll.drawFrame((index << 1) + GameCanvas.gameTick / 5 % 2, xIcon, yIcon, 0, 3, g);
                    } else {
                        AvMain.frameRunes.drawFrame((index << 1) + GameCanvas.gameTick / 5 % 2, xIcon, yIcon, 0, 3, g);
                    }
                }
            }
        }
    }

    public final MainImage loadIconImage() {
        MainImage icon = null;
        // The ifs are independent, but each typeObject matches at most one; any other type returns
        // null and callers draw the placeholder animation.
        if (typeObject == 3) {
            icon = ObjectData.getImage(idIcon, ObjectData.imgMap3, (short) 3000);
        }

        if (typeObject == 7) {
            icon = ObjectData.getImage(idIcon, ObjectData.imgMap9, (short) 6500);
        }
        if (typeObject == 4) {
            icon = ObjectData.getImage(idIcon, ObjectData.imgMap4, (short) 2000);
        }
        if (typeObject == 100) {
            icon = ObjectData.getImage(idIcon, ObjectData.imgMap13, (short) 9000);
        }
        if (typeObject == 104) {
            icon = ObjectData.getImage(idIcon, ObjectData.imgMap5, (short) 4000);
        }
        if (typeObject == 105) {
            icon = ObjectData.getImage(idIcon, ObjectData.imgMap15, (short) 20000);
        }

        if (typeObject == 110) {
            icon = ObjectData.getImage(idIcon, ObjectData.imgMap16, (short) 23000);
        }
        return icon;
    }

    public final void drawIconFull(mGraphics g, int x, int y, int sprIndex, byte font, short quantity) {
        drawIconAndLevel(g, x, y, sprIndex, font, quantity);
    }

    public final void drawIconSized(mGraphics g, int x, int y, int sprIndex, byte font) {
        drawIconAndLevel(g, x, y, sprIndex, font, quantity);
    }

    // equipment shows its level, other items their quantity
    private void drawIconAndLevel(mGraphics g, int x, int y, int sprIndex, byte font, short quantity) {
        MainImage img = null;
        img = loadIconImage();
        if (img != null && img.image != null) {
            drawMainImage(g, img, x, y);
        } else {
            AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, x, y, 0, 3, g);
        }
        // Type 3 shows "Lv." and the upgrade level in place of the quantity badge.
        if (typeObject == 3) {
            AvMain.getFont(font).drawString(g, "Lv." + upgradeLevel, x + MainTab.cellSize / 2 - 2, y + MainTab.cellSize / 2 - 9 - 2, 1);
        } else {
            drawQuantityBadge(g, x, y, quantity);
        }
        drawOverlays(g, x, y, sprIndex, 0);
    }

    // an icon at least twice as tall as wide is played as a vertical strip of square frames
    public final void drawMainImage(mGraphics g, MainImage img, int x, int y) {
        // Runs once per item: the width is taken as the frame size, so a 32×96 strip is split into
        // square frames of 32; animInit stays false while no image has loaded, so the check is
        // retried.
        if (!animInit && img != null && img.image != null) {
            int frameSize = mImage.getWidth(img.image.image);
            int totalH = mImage.getHeight(img.image.image);
            if (totalH / 2 >= frameSize) {
                animFrames = new FrameImage(img.image, frameSize, frameSize);
            }
            animInit = true;
        }

        if (animFrames != null) {
            // Frames change every 3 ticks, but the last frame holds for 15 so the strip pauses
            // before looping; abs keeps it moving if the tick goes backwards.
            int delay = 3;
            if (animFrame >= animFrames.frameCount - 1) {
                delay = 15;
            }

            if (CRes.abs(GameCanvas.gameTick - animTick) > delay) {
                animFrame++;
                if (animFrame >= animFrames.frameCount) {
                    animFrame = 0;
                }
                animTick = GameCanvas.gameTick;
            }
            // Guards against a frame index past the end if the frame count shrank.
            animFrames.drawFrame(animFrame > animFrames.frameCount - 1 ? 0 : animFrame, x, y, 0, 3, g);
        } else {
            g.drawImage(img.image, x, y, 3);
        }
    }

    public void drawSmall(mGraphics g, int x, int y, int sprIndex, int glowState) {
        drawIconSized(g, x, y, sprIndex, (byte) 5);
    }

    public MainImage getImage() {
        return loadIconImage();
    }

    public static void removeByType(byte kind, MyVector vec) {
        // i is stepped back after a removal so the element that slides into slot i is not skipped.
        for (int i = 0; i < vec.size(); i++) {
            MainItem item = (MainItem) vec.elementAt(i);
            if (item.typeObject == kind) {
                vec.removeElement(item);
                i--;
            }
        }
    }

    public static MainItem findItem(byte typeObject, short id, MyVector vec) {
        // Returns the first item matching both type and id, or null.
        for (int i = 0; i < vec.size(); i++) {
            MainItem item = (MainItem) vec.elementAt(i);
            if (item.typeObject == typeObject && item.id == id) {
                return item;
            }
        }
        return null;
    }

    public void useItem() {
    }

    public MyVector buildCommands(byte slotPos) {
        MyVector result = null;
        int type = typeObject;
        // Only type 110, a pet of the pet tab (-80 type 3), gets commands: Stop use for the pet
        // that is out (variant 1), else Use. Every other type returns null.
        if (type == 110) {
            result = new MyVector();
            if (variant == 1) {
                result.addElement(GameCanvas.tabInven.cmdPotionSell);
            } else {
                result.addElement(GameCanvas.tabInven.cmdUsePotion);
            }

        }
        return result;
    }

    public MyVector buildShopCommands(byte slotPos) {
        MyVector cmds = new MyVector();
        // Every item gets the same single Buy command in the shop.
        cmds.addElement(TabShop.cmdBuy);
        return cmds;
    }

    public MyVector getCommands() {
        return null;
    }

    // commands while the item sits in the split screen
    public MyVector getSplitCommands() {
        return null;
    }

    // commands while the item sits in the upgrade screen
    public MyVector getUpgradeCommands() {
        return null;
    }

    public static MyVector getTradeCommands() {
        MyVector cmds = new MyVector();
        // Empty when no trade screen is open.
        if (TradeScreen.instance != null) {
            cmds.addElement(TradeScreen.instance.cmdAction);
        }
        return cmds;
    }

    public static String getInfoEveryWhere(MainInfoItem obj) {
        // Returns the text "null" for a null entry or a type past the table.
        String info = "null";
        if (obj != null && obj.type < mNameAttributes.length) {
            String name = mNameAttributes[obj.type].label + " ";
            String value = strGetPercent(obj.value, mNameAttributes[obj.type].ispercent);
            info = name + value;
        }
        return info;
    }

    public static void loadAttributes(DataInputStream dis, boolean reVersion) {
        // A null stream asks the server for data kind 2 instead of reading.
        if (dis == null) {
            GlobalService.gI().requestData((byte) 2);
        } else {
            try {
                // Layout: a short count, then per attribute a UTF label, a percent style byte and
                // a font colour byte, then a version short when reVersion is set.
                short count = dis.readShort();
                mNameAttributes = new MainInfoItem[count];
                for (int i = 0; i < count; i++) {
                    String name = dis.readUTF();
                    byte status = dis.readByte();
                    byte font = dis.readByte();
                    mNameAttributes[i] = new MainInfoItem(name, status, font);
                }
                if (reVersion) {
                    short idEVS = dis.readShort();
                    GlobalService.verItem = idEVS;
                    SaveRms.saveVersion(idEVS, "VerdataAttri");
                }
                dis.close();
            } catch (Exception e2) {
            }

        }
    }

    /**
     * Sorts by indexSort, then moves items of type 4 forward by id.
     */
    public static MyVector sortItems(MyVector vec) {
        int len = vec.size();
        // First pass: selection sort by indexSort, ascending, in place; swaps can reorder items
        // with equal keys.
        for (int i = 0; i < len - 1; i++) {
            int minIdx = i;
            for (int j = i + 1; j < len; j++) {
                MainItem item1 = (MainItem) vec.elementAt(j);
                MainItem item2 = (MainItem) vec.elementAt(minIdx);
                if (item1.indexSort < item2.indexSort) {
                    minIdx = j;
                }
            }
            if (minIdx != i) {
                swapItems(vec, i, minIdx);
            }
        }
        // Second pass: for each slot, the smallest id among later type 4 items is swapped in when
        // it is below the id of the item in that slot, whatever that item's type; e.g. [type 1 id
        // 5, type 4 id 3] becomes [type 4 id 3, type 1 id 5].
        for (int i = 0; i < len - 1; i++) {
            int minIdx = i;
            for (int j = i + 1; j < len; j++) {
                if (((MainItem) vec.elementAt(j)).typeObject != 4) {
                    continue;
                }
                if (((MainItem) vec.elementAt(j)).id < ((MainItem) vec.elementAt(minIdx)).id) {
                    minIdx = j;
                }
            }
            if (minIdx != i) {
                swapItems(vec, i, minIdx);
            }
        }
        return vec;
    }

    private static void swapItems(MyVector vec, int i, int j) {
        Object te = vec.elementAt(j);
        vec.setElementAt(vec.elementAt(i), j);
        vec.setElementAt(te, i);
    }

    /**
     * Compares each attribute line of the item with the same attribute of the
     * item the player has equipped in that slot; one line per info line, or
     * null when nothing can be compared.
     */
    public static MyVector buildDiffInfo(MainItem item) {
        MyVector result = new MyVector();
        // Items tied to another class, and non-equipment types below, cannot be compared.
        if (item == null || (item.ownerId != GameScreen.player.idClass && item.ownerId > 0)) {
            return null;
        }
        if (item.typeObject != 3) {
            return null;
        }
        MainItem player = (MainItem) GameScreen.player.equips.get(Language.NULL + item.instanceKey);
        if (player != null) {
            // One output line per info line keeps the rows aligned with the tooltip; lines without
            // a matching equipped attribute get an empty entry.
            for (int i = 0; i < item.infoLines.size(); i++) {
                InfoShow iOut = (InfoShow) item.infoLines.elementAt(i);
                boolean hasVS = false;
                if (iOut.attrId >= 0 && iOut.tag == InfoShow.TYPE_ATTRIBUTE) {
                    for (int j = 0; j < player.infoLines.size(); j++) {
                        InfoShow iIn = (InfoShow) player.infoLines.elementAt(j);
                        if (iOut.attrId == iIn.attrId) {
                            hasVS = true;
                            int id = iOut.attrId;
                            // Example: 150 against an equipped 120 with percent style 1 gives 30,
                            // shown as "+3,0%" in colour 1; a drop is shown in colour 6 without a
                            // sign added.
                            int lines = iOut.value - iIn.value;
                            byte color;
                            String dftLine = strGetPercent(lines, mNameAttributes[id].ispercent);
                            if (lines >= 0) {
                                color = 1;
                                dftLine = "+" + strGetPercent(lines, mNameAttributes[id].ispercent);
                            } else {
                                color = 6;
                            }

                            InfoShow line = new InfoShow(lines, dftLine, color, (byte) -1);
                            result.addElement(line);
                            break;
                        }
                    }
                }
                if (!hasVS) {
                    InfoShow line = new InfoShow(0, Language.NULL, (byte) 0, (byte) -1);
                    result.addElement(line);
                }
            }
        }
        // Nothing equipped in that slot leaves the vector empty, which is returned as null.
        if (result.size() == 0) {
            result = null;
        }
        return result;
    }

    // same comparison, with the item's values scaled to the candidate upgrade level
    public static MyVector buildDiffInfo(MainItem inspected, int candidateLevel) {
        // Unlike the first form, there is no check on typeObject here.
        MyVector result = new MyVector();
        if (inspected == null || (inspected.ownerId != GameScreen.player.idClass && inspected.ownerId > 0)) {
            return null;
        }
        MainItem player = (MainItem) GameScreen.player.equips.get(Language.NULL + inspected.instanceKey);

        if (player != null) {
            for (int i = 0; i < inspected.infoLines.size(); i++) {
                InfoShow iOut = (InfoShow) inspected.infoLines.elementAt(i);
                boolean hasVS = false;
                if (iOut.attrId >= 0 && iOut.tag == InfoShow.TYPE_ATTRIBUTE) {
                    for (int j = 0; j < player.infoLines.size(); j++) {
                        InfoShow iIn = (InfoShow) player.infoLines.elementAt(j);
                        if (iOut.attrId == iIn.attrId) {
                            hasVS = true;
                            int id = iOut.attrId;
                            // Both inspected.upgradeLevel and candidateLevel index upgradePercent;
                            // levels above 16 use the level 16 bonus.
                            int outValue = calcUpgradeValue(iOut.value, inspected.upgradeLevel, candidateLevel) - iIn.value;
                            byte color;
                            String dftLine = strGetPercent(outValue, mNameAttributes[id].ispercent);
                            if (outValue >= 0) {
                                color = 1;
                                dftLine = "+" + strGetPercent(outValue, mNameAttributes[id].ispercent);
                            } else {
                                color = 6;
                            }

                            // Example: 110 at level 1 shown for candidate level 4 becomes 145;
                            // against an equipped 120 that gives +25.
                            InfoShow line = new InfoShow(outValue, dftLine, color, (byte) -1);
                            result.addElement(line);
                            break;
                        }
                    }
                }
                if (!hasVS) {
                    InfoShow line = new InfoShow(0, Language.NULL, (byte) 0, (byte) -1);
                    result.addElement(line);
                }
            }
        }
        if (result.size() == 0) {
            result = null;
        }
        return result;
    }

    // removes the bonus of the source level and applies the bonus of the target level
    private static int calcUpgradeValue(int baseValue, int sourceLevel, int targetLevel) {
        // Returning early avoids the rounding loss of dividing out and re-applying the same bonus.
        if (targetLevel == sourceLevel) {
            return baseValue;
        }
        // Strips the source bonus with integer division, then adds the target bonus; levels above
        // 16 use the level 16 bonus. Example: 110 at level 1 (10%) gives 110*100/110 = 100, and at level 4
        // (45%) 100 + 100*45/100 = 145.
        int source = baseValue * 100 / (upgradePercent[Math.min(sourceLevel, upgradePercent.length - 1)] + 100);
        return source + source * upgradePercent[Math.min(targetLevel, upgradePercent.length - 1)] / 100;
    }

    public boolean isStackable() {
        return false;
    }

    public void setCountDown(int countDown) {
        // Keeps the field and the ticket in step; set both through this method.
        this.countDown = countDown;
        this.countDownTicket.set(countDown);
    }

    // returns the cached name, requesting it from the server on first use
    public static String resolveName(Item item) {
        String name = (String) nameCache.get(Language.NULL + item.templateId);
        // The first miss stores an empty name and sends one template request; later calls see the
        // empty string and do not request again.
        if (name == null) {
            nameCache.put(Language.NULL + item.templateId, Language.NULL);
            GlobalService.gI().GetTemplate((byte) 96, (short) item.templateId);
            name = Language.NULL;
        }
        // While the name is still empty the item waits in Item.allItems, once.
        if (name.length() == 0 && Item.allItems.indexOf(item) < 0) {
            Item.allItems.addElement(item);
        }
        return name;
    }

    public final boolean setPotionInfo(short id) {
        // Once descText holds text the id argument is ignored and the same text is appended to
        // the info lines again.
        if (descText == null || descText.length() == 0) {
            potionId = id;
            // Same pattern as resolveName: a miss stores an empty text and requests it once, and
            // the method returns false until the text arrives, so the caller has to call again.
            String info = (String) Potion.infoCache.get(String.valueOf(potionId));
            if (info == null) {
                Potion.infoCache.put(String.valueOf(potionId), Language.NULL);
                GlobalService.gI().requestPotionInfo(potionId);
                info = Language.NULL;
            }
            descText = info;
            if (descText.length() == 0) {
                return false;
            }
        }
        // Returns true once the text has been appended.
        setInfoPotion(descText);
        return true;
    }
}
