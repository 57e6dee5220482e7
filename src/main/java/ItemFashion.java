public final class ItemFashion extends MainItem
{
    /**
     * Fashion item of object type 105. The colours array is stored as given.
     */
    public ItemFashion(final short id, final short idIcon, final String name, final String description, final short[] colors) {
        super.id = id;
        super.idIcon = idIcon;
        super.typeObject = 105;
        super.name = name;
        super.description = description;
        super.namepaint = name;
        super.colors = colors;
    }
    
    @Override
    public final void paint(final mGraphics mGraphics, final int n, final int n2, final int n3) {
        final MainImage icon = this.getIcon();
        // Base first, so the icon and enhancement badge draw over it.
        this.paintBase(mGraphics, n, n2, n3);
        if (icon != null && icon.image != null) {
            this.paintIcon(mGraphics, icon, n, n2);
        }
        else {
            AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, n, n2, 0, 3, mGraphics);
        }
        if (super.enhanceLevel > 0) {
            AvMain.FontBorderColor(mGraphics, "+" + super.enhanceLevel, n + MainTab.cellSize / 2 - 2, n2 + MainTab.cellSize / 2 - 9 - 2, 1, 6, 0);
        }
    }
    
    @Override
    public final MyVector getShopTabs(final byte b) {
        final MyVector myVector = new MyVector();
        // Shop 114 lists no free fashion items. Elsewhere, free rarity 4 items go to the fashion
        // tab, other free ones to the boat tab, and priced ones to the alternate fashion tab.
        if (b != 114 || super.priceGold != 0 || super.priceCoin != 0) {
            if (super.priceGold == 0 && super.priceCoin == 0) {
                if (super.rarity == 4) {
                    myVector.addElement(TabShop.tabFashion);
                }
                else {
                    myVector.addElement(TabShop.tabBoat);
                }
            }
            else {
                myVector.addElement(TabShop.tabFashionAlt);
            }
        }
        return myVector;
    }
}
