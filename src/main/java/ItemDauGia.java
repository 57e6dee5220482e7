/**
 * Auction entry whose constructor sets name, type, icon, price and rarity (variant) directly.
 * drawItem paints a HUD background image and the base item, then either soHien over a heart icon
 * toward the cell's lower right or, when soHien is null, the count badge. paintLines draws a 20×20
 * crop of the icon and the text lines coloured by variant: a single line sits 8 px down, while
 * several lines start 4 px down and step 13 px.
 */
public final class ItemDauGia extends MainItem
{
    public String[] lines;
    public int bidPrice;
    public int bidTime;
    public int bidCount;
    public String soHien;
    
    public ItemDauGia(final String name, final byte typeObject, final short idIcon, final short rawPrice, final byte rarity) {
        this.lines = null;
        super.name = name;
        super.typeObject = typeObject;
        super.idIcon = idIcon;
        super.price = rawPrice;
        super.variant = rarity;
    }
    
    @Override
    public final void drawItem(final mGraphics mGraphics, final int n, final int n2, final int n3) {
        mGraphics.drawImage(AvMain.imgHudRight, n, n2, 3);
        super.drawItem(mGraphics, n, n2, n3);
        if (this.soHien != null) {
            mGraphics.drawImage(AvMain.imgHeart, n + MainTab.cellSize / 2 - 11, n2 + MainTab.cellSize / 2 - 6, 3);
            mFont.tahoma_8b_white.drawString(mGraphics, this.soHien, n + MainTab.cellSize / 2 - 11, n2 + MainTab.cellSize / 2 - 9 - 2, 2);
            return;
        }
        this.drawCountBadge(mGraphics, n, n2);
    }
    
    public final void paintLines(final mGraphics mGraphics, final int n, int n2) {
        final MainImage iconImage;
        if ((iconImage = this.getImage()) != null && iconImage.image != null) {
            mGraphics.drawRegion(iconImage.image, 0, 0, 20, 20, 0, n + 4, n2 + 4, 0);
        }
        if (this.lines != null) {
            if (this.lines.length == 1) {
                AvMain.drawTextFont(mGraphics, this.lines[0], n + 30, n2 + 4 + 4, 0, super.variant);
                return;
            }
            n2 += 4;
            for (int j = 0; j < this.lines.length; ++j) {
                AvMain.drawTextFont(mGraphics, this.lines[j], n + 30, n2, 0, super.variant);
                n2 += 13;
            }
        }
    }
}
