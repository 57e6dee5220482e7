/*
 * Loads MIDP images from bundled resources or from bytes and records their sizes in logical
 * pixels, dividing by mGraphics.scale. Both factories return null when loading fails.
 */
import javax.microedition.lcdui.Image;

public final class mImage {

    /**
     * A single shared instance, created lazily by the holder class.
     */
    public static mImage getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {

        public static final mImage INSTANCE = new mImage();
    }

    public final void loadSize() {
        if (image != null) {
            width = getWidth(image);
            height = getHeight(image);
        }
    }
    public Image image;
    public int width;
    public int height;

    public static mImage createImage(String path) {
        mImage img = new mImage();
        try {
            // Images are read from a folder named for the scale, e.g. scale 2 and path "/a.png"
            // give "/x2/a.png".
            img.image = Image.createImage("/x" + mGraphics.scale + path);
            img.loadSize();
        } catch (Exception ex) {
        }
        return img.image == null ? null : img;
    }

    /**
     * null data, or bytes that fail to decode, give null.
     */
    public static mImage fromBytes(byte[] data) {
        mImage img = new mImage();
        try {
            if (data != null) {
                img.image = Image.createImage(data, 0, data.length);
                img.loadSize();
                return img;
            }
        } catch (Exception ex) {
        }
        return img.image == null ? null : img;
    }

    /**
     * Example: a 64-pixel-wide image at scale 2 reports 32.
     */
    public static int getWidth(Image image) {
        return image.getWidth() / mGraphics.scale;
    }

    public static int getHeight(Image image) {
        return image.getHeight() / mGraphics.scale;
    }
}
