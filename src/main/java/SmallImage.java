/**
 * Holds a rectangle as four shorts, truncating the ints given to the constructor. drawPart draws
 * the whole image with the given id from ObjectData's imgMap14 set, and skips it while that
 * image's pixel field is null.
 */
public final class SmallImage {
    public static int[][] infos;
    public short x;
    public short y;
    public short width;
    public short height;

    public SmallImage(int x, int y, int w, int h) {
        this.x = (short) x;
        this.y = (short) y;
        this.width = (short) w;
        this.height = (short) h;
    }

    public SmallImage() {
    }

    public static void drawPart(mGraphics g, int id, int x, int y,
                                int transform, int anchor) {
        MainImage image = ObjectData.getImage((short) id,
                ObjectData.imgMap14,
                (short) 10000);
        if (image.image != null) {
            g.drawRegion(image.image, 0, 0, image.width, image.height, transform,
                    x, y, anchor);
        }

    }
}
