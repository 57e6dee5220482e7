public class MainItemMap extends MainObject {
    public short itemId;
    public short iconId;
    public int[][] points;
    /** 0 map item, 1 effect or boat (no icon to measure) */
    public byte mapItemType;
    /** false for a placeholder whose template has not arrived */
    public boolean valid = true;
    /** y the item rests on (bobbing items move around it) */
    public int baseY;

    public MainItemMap() {
    }

    public MainItemMap(short itemId) {
        // This form builds an invalid placeholder with no points and -1 for icon and layer.
        this.itemId = itemId;
        this.points = new int[0][2];
        this.iconId = -1;
        this.layer = -1;
        this.xOffset = 0;
        this.yOffset = 0;
        this.valid = false;
    }

    public MainItemMap(short itemId, short iconId, int x, int y, int[][] points, byte level) {
        this.itemId = itemId;
        this.iconId = iconId;
        this.xOffset = x;
        this.yOffset = y;
        this.points = points;
        this.layer = level;
        this.valid = true;
    }

    @Override
    public void paint(mGraphics g) {
    }

    @Override
    public void getInfo() {
    }

    // loads the icon size once, then tests against the camera view
    public boolean isInView() {
        // The size is looked up only while still zero; if the icon has not loaded yet it is
        // retried on the next call.
        if ((hOne == 0 || wOne == 0) && mapItemType != 1) {
            MainImage image = ObjectData.getImage(iconId, ObjectData.imgMap1, (short) 0);
            if (image.image != null) {
                wOne = mImage.getWidth(image.image.image);
                hOne = mImage.getHeight(image.image.image);
            }
        }
        // Width and height serve as margins on both sides, so partly visible icons still count as
        // in view.
        return x + xOffset + wOne >= mGameCanvas.cameraMain.curX
            && x + xOffset - wOne <= mGameCanvas.cameraMain.curX + MotherCanvas.screenWidth
            && y + yOffset + hOne >= mGameCanvas.cameraMain.curY
            && y + yOffset - hOne <= mGameCanvas.cameraMain.curY + MotherCanvas.h;
    }
}
