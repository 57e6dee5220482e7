/**
 * Boat item whose constructor fills MainItem fields directly, adding 500 to the icon id and
 * storing boatClass in slotType and boatFlag in subType. paintBoat draws by style n2, anchored at
 * (n3, n4 + Boat.hullOffset), with n6 as the transform. Styles 100 and up alternate two Boat.anim
 * frames every 6 ticks, starting at (n2-100)*2, so 101 uses frames 2 and 3, shifted ±4 px. Styles
 * 0–3 draw image n from imgMap12: styles 1 and 2 shift ±11 px and rise by n5, and style 2
 * alternates image halves. In the shop, items with both prices 0 offer use and all others offer
 * buy.
 */
public final class ItemBoat extends MainItem
{
    public ItemBoat(final short id, final short n, final short boatClass, final String name, final byte boatFlag) {
        super.id = id;
        super.idIcon = (short)(n + 500);
        super.slotType = boatClass;
        super.typeObject = 102;
        super.name = name;
        super.namepaint = name;
        super.subType = boatFlag;
    }
    
    @Override
    public final MainImage getImage() {
        return ObjectData.getImage(super.idIcon, ObjectData.imgMap12, (short)8000);
    }
    
    public static void paintBoat(final mGraphics mGraphics, final short n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        if (n2 >= 100) {
            final int n7 = GameCanvas.gameTick / 6 % 2;
            int n8;
            if (n6 == 2) {
                n8 = 4;
            }
            else {
                n8 = -4;
            }
            Boat.anim.drawFrame((n2 - 100 << 1) + n7, n3 + n8, n4 + Boat.hullOffset - 57 - n5, n6, 33, mGraphics);
        }
        else {
            final MainImage image;
            if ((image = ObjectData.getImage(n, ObjectData.imgMap12, (short)8000)) != null && image.image != null) {
                int n9;
                if (n6 == 2) {
                    n9 = 11;
                }
                else {
                    n9 = -11;
                }
                if (n2 == 0) {
                    mGraphics.drawRegion(image.image, 0, 0, image.width, image.height + n5, n6, n3, n4 + Boat.hullOffset, 33);
                }
                if (n2 == 1) {
                    mGraphics.drawRegion(image.image, 0, 0, image.width, image.height, n6, n9 + n3, n4 + Boat.hullOffset - 15 - n5, 33);
                }
                if (n2 == 2) {
                    final int n10 = GameCanvas.gameTick / 6 % 2;
                    mGraphics.drawRegion(image.image, 0, n10 * (image.height / 2), image.width, image.height / 2, n6, n9 + n3, n4 + Boat.hullOffset - 23 - n5, 33);
                }
                if (n2 == 3) {
                    mGraphics.drawRegion(image.image, 0, 0, image.width, image.height + n5, n6, n3, n4 + Boat.hullOffset, 33);
                }
            }
        }
    }
    
    @Override
    public final MyVector buildShopCommands(final byte b) {
        final MyVector myVector = new MyVector();
        if (super.price == 0 && super.priceCoin == 0) {
            myVector.addElement(TabShop.cmdUse);
        }
        else {
            myVector.addElement(TabShop.cmdBuy);
        }
        return myVector;
    }
}
