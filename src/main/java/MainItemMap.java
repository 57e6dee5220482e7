public class MainItemMap extends MainObject {
    public short itemId;
    public short iconId;
    public int[][] points;
    public byte state;
    public byte level;
    public boolean valid = true;

    public MainItemMap() {
    }

    public MainItemMap(short itemId) {
        // This form builds an invalid placeholder with no points and -1 for icon and level.
        this.itemId = itemId;
        this.points = new int[0][2];
        this.iconId = -1;
        this.level = -1;
        this.dx = 0;
        this.dy = 0;
        this.valid = false;
    }

    public MainItemMap(short itemId, short iconId, int x, int y, int[][] points, byte level) {
        this.itemId = itemId;
        this.iconId = iconId;
        this.dx = x;
        this.dy = y;
        this.points = points;
        this.level = level;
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
        if ((hOne == 0 || wOne == 0) && state != 1) {
            MainImage image = ObjectData.getIconImage(iconId, ObjectData.mapIcons, (short) 0);
            if (image.img != null) {
                wOne = mImage.getImageWidth(image.img.image);
                hOne = mImage.getImageHeight(image.img.image);
            }
        }
        // Width and height serve as margins on both sides, so partly visible icons still count as
        // in view.
        return x + dx + wOne >= mGameCanvas.camera.xCam
            && x + dx - wOne <= mGameCanvas.camera.xCam + MotherCanvas.w
            && y + dy + hOne >= mGameCanvas.camera.yCam
            && y + dy - hOne <= mGameCanvas.camera.yCam + MotherCanvas.h;
    }
}
