/**
 * Describes an item for inventory, shop, chest, upgrade and split screens, keeping allItems as one
 * static list. buildInfo clears infoLines and refills them in a fixed order: the wrapped resolved
 * name, an info header, the level requirement (colour 4 once the player's level reaches it, else
 * 3), the stat line, a trade note, an enhancement block for upgradeLevel 11–15 with upgradeLevel -
 * 10 bonus lines plus one extra at the fifth, then the given attributes, with a separator after
 * the first n when more follow. Each command builder returns a new vector. paintShop shows a
 * countdown, a free label at 0, or the duration for negative countDown, e.g. 90 minutes as 1h30'.
 */
public final class Item extends MainItem
{
    public static MyVector allItems;
    // stat line of the item: its kind and values
    public byte statType;
    public short[] stats;
    
    public Item(final short id, final short idIcon, final String name, final byte b) {
        super((byte)3, id, idIcon, name, b);
        super.indexSort = 3;
    }
    
    public Item(final byte b, final short n, final short n2, final String s, final short countDown, final short durationMinutes, final short priceCoin) {
        super(b, n, n2, s, (byte)0);
        super.countDown = countDown;
        if (countDown > 0) {
            this.setCountDown(countDown * 60);
        }
        super.durationMinutes = durationMinutes;
        super.priceCoin = priceCoin;
    }
    
    public final void buildInfo(final MainInfoItem[] array, final int n) {
        super.infoLines.list.removeAllElements();
        if (super.templateId >= 0) {
            final String infoText = MainItem.resolveName(this);
            final String[] array2 = mFont.tahoma_7_black.split(infoText, wInfo);
            for (int i = 0; i < array2.length; ++i) {
                this.addInfoLine(array2[i], (byte)2);
            }
        }
        this.addInfoLine(Language.txtInfo, (byte)5, InfoShow.TYPE_CENTER);
        if (subType != 10 && ownerId != 1) {
            this.addInfoLine(Language.txtLevelReq + ": " + super.Lv_RQ, (byte)(super.Lv_RQ <= GameScreen.player.Lv ? 4 : 3), InfoShow.TYPE_LEVEL);
        }
        this.addInfoLine(Language.txtStat + statType, (byte)0);
        if (super.rankType == 2) {
            this.addInfoLine(Language.txtTrade, (byte)3);
        }
        if (super.upgradeLevel >= 11 && super.upgradeLevel <= 15 && ownerId != 1) {
            this.addInfoLine(Language.txtEnhance, (byte)5, InfoShow.TYPE_CENTER);
            this.addInfoLine(Language.txtEnhanceLevel + super.upgradeLevel, (byte)7, (byte)(90 + super.upgradeLevel));
            for (int j = 0; j < super.upgradeLevel - 10; ++j) {
                byte b2;
                if ((b2 = (byte)(j + 101)) > 105) {
                    b2 = 105;
                }
                this.addInfoLine(Language.txtBonus[j], (byte)7, b2);
                if (j == 4) {
                    this.addInfoLine(Language.txtBonus[j + 1], (byte)7, b2);
                }
            }
        }
        this.addInfoLine(Language.txtOwned, (byte)5, InfoShow.TYPE_CENTER);
        for (int k = 0; k < array.length; ++k) {
            this.addAttribute((short)array[k].type, array[k].value, array[k].color);
            if (k == n - 1 && n < array.length) {
                this.addInfoLine(Language.txtSeparator, (byte)5, InfoShow.TYPE_CENTER);
            }
        }
    }
    
    @Override
    public final MyVector buildCommands(final byte b) {
        final MyVector myVector = new MyVector();
        if (b == 0) {
            myVector.addElement(GameCanvas.tabInven.cmdUseOne);
            myVector.addElement(GameCanvas.tabInven.cmdChoose);
        }
        else if (b == 1) {
            myVector.addElement(GameCanvas.tabInven.cmdUseOne);
            myVector.addElement(GameCanvas.tabInven.cmdChooseAlt);
        }
        else if (b == 2) {
            myVector.addElement(GameCanvas.tabInven.cmdSelectAll);
        }
        else if (b == 5) {
            myVector.addElement(GameCanvas.tabInven2.cmdSetTwo);
        }
        return myVector;
    }
    
    @Override
    public final MyVector buildShopCommands(final byte b) {
        final MyVector myVector;
        (myVector = new MyVector()).addElement(TabShop.cmdBuy);
        return myVector;
    }
    
    @Override
    public final MyVector getCommands() {
        final MyVector myVector;
        (myVector = new MyVector()).addElement(TabChest.cmdSetChestItem);
        myVector.addElement(TabChest.cmdTake);
        return myVector;
    }
    
    @Override
    public final MyVector getUpgradeCommands() {
        final MyVector myVector = new MyVector();
        if (ScreenUpgrade.instance != null) {
            myVector.addElement(ScreenUpgrade.instance.cmdAction);
        }
        return myVector;
    }
    
    @Override
    public final MyVector getSplitCommands() {
        final MyVector myVector = new MyVector();
        if (SplitScreen.instance != null) {
            myVector.addElement(SplitScreen.instance.cmdAction);
        }
        return myVector;
    }
    
    @Override
    public final MainImage getImage() {
        return ObjectData.getImage(super.idIcon, ObjectData.imgMap3, (short)3000);
    }
    
    @Override
    public final void drawItem(final mGraphics mGraphics, final int n, final int n2, final int n3) {
        super.drawItem(mGraphics, n, n2, n3);
    }
    
    public final void paintShop(final mGraphics mGraphics, final int n, final int n2, final int n3) {
        final MainImage image;
        if ((image = ObjectData.getImage(super.idIcon, ObjectData.imgMap16, (short)23000)) != null && image.image != null) {
            mGraphics.drawImage(image.image, n, n2, 3);
        }
        else {
            AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, n, n2, 0, 3, mGraphics);
        }
        if (!GameCanvas.lowGraphic) {
            mGraphics.drawImage(AvMain.imgUi[3], n, n2 - n3 / 2, 3);
        }
        if (super.countDown > 0) {
            if (!GameCanvas.lowGraphic) {
                mGraphics.drawRegion(AvMain.imgUi[2], 0, GameCanvas.gameTick / 12 % 4 * 11, 11, 11, 0, n - 22, n2 - n3 / 2, 3);
            }
            super.countDownTicket.draw(mGraphics, mFont.tahoma_7_white, n - 6, n2 - n3 / 2 - 5);
        }
        else if (super.countDown == 0) {
            mFont.tahoma_7_green.drawString(mGraphics, Language.txtFree, n, n2 - n3 / 2 - 5, 2);
        }
        else {
            // Duration shown as hours, plus leftover minutes
            String s = super.durationMinutes / 60 + "h";
            if (super.durationMinutes % 60 != 0) {
                s = s + super.durationMinutes % 60 + "'";
            }
            mFont.tahoma_7_yellow.drawString(mGraphics, s, n, n2 - n3 / 2 - 5, 2);
        }
    }
    
    @Override
    public final void setCountDown(final int n) {
        super.countDown = n;
        super.countDownTicket.set(n);
    }
    
    public static void removeExpired() {
        for (int i = 0; i < Item.allItems.size(); ++i) {
            final Item item;
            if (MainItem.resolveName(item = (Item)Item.allItems.elementAt(i)).length() > 0) {
                Item.allItems.removeElement(item);
                --i;
            }
        }
    }
    
    static {
        Item.allItems = new MyVector((byte)0);
    }
}
