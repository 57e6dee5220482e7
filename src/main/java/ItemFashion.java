/**
 * Fashion item (typeObject 105) with a colour array and a description. drawItem paints the sprite
 * icon, then the icon image or, while that is not loaded, an animated placeholder frame, then a
 * +level label when upgradeLevel is positive. In the shop, context 114 with both prices 0 offers
 * no command; otherwise free items offer gift when variant is 4 and use in other cases, and priced
 * items offer buy.
 */
public final class ItemFashion extends MainItem
{
    public short[] colors;
    public ItemFashion(final short id, final short idIcon, final String name, final String description, final short[] colors) {
        super.id = id;
        super.idIcon = idIcon;
        super.typeObject = 105;
        super.name = name;
        super.descText = description;
        super.namepaint = name;
        this.colors = colors;
    }
    
    @Override
    public final void drawItem(final mGraphics mGraphics, final int n, final int n2, final int n3) {
        final MainImage icon = this.getImage();
        this.drawSpriteIcon(mGraphics, n, n2, n3);
        if (icon != null && icon.image != null) {
            this.drawMainImage(mGraphics, icon, n, n2);
        }
        else {
            AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, n, n2, 0, 3, mGraphics);
        }
        if (super.upgradeLevel > 0) {
            AvMain.FontBorderColor(mGraphics, "+" + super.upgradeLevel, n + MainTab.cellSize / 2 - 2, n2 + MainTab.cellSize / 2 - 9 - 2, 1, 6, 0);
        }
    }
    
    @Override
    public final MyVector buildShopCommands(final byte b) {
        final MyVector myVector = new MyVector();
        if (b != 114 || super.price != 0 || super.priceCoin != 0) {
            if (super.price == 0 && super.priceCoin == 0) {
                if (super.variant == 4) {
                    myVector.addElement(TabShop.cmdGift);
                }
                else {
                    myVector.addElement(TabShop.cmdUse);
                }
            }
            else {
                myVector.addElement(TabShop.cmdBuy);
            }
        }
        return myVector;
    }
}
