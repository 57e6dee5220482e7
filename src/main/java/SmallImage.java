public final class SmallImage {
    static int[][] table;
    public short srcX;
    public short srcY;
    public short srcW;
    public short srcH;

    public SmallImage(int x, int y, int w, int h) {
        this.srcX = (short) x;
        this.srcY = (short) y;
        this.srcW = (short) w;
        this.srcH = (short) h;
    }

    public SmallImage() {
    }

    public static void drawPart(mGraphics g, int id, int x, int y,
                                int transform, int anchor) {
        MainImage image = ObjectData.getImage((short) id,
                ObjectData.regionSet,
                (short) 10000);
        if (image.bitmap != null) {
            g.drawRegion(image.bitmap, 0, 0, image.width, image.height, transform,
                    x, y, anchor);
        }

    }
}
