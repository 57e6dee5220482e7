/*
 * Wraps a MIDP Graphics and passes drawing calls straight through. Only setClip and translate
 * multiply their arguments by scale, and getX and getY divide by it. translate keeps a running
 * total of the translation, and setClip subtracts that total so clipX and clipY hold the clip
 * origin relative to the current translation. The static buffer and canvas methods have no body.
 */
import javax.microedition.lcdui.Graphics;

public final class mGraphics {

    private int rawX;
    private int rawY;
    int clipX;
    int clipY;
    int clipW;
    int clipH;
    private boolean hasTranslate = false;
    private int transX;
    private int transY;
    public Graphics graphics;
    /**
     * Device pixels per logical pixel, used by setClip, translate, getX and getY here and by
     * mImage for paths and sizes.
     */
    public static int scale = 1;

    public final void drawImage(mImage image, int x, int y, int anchor) {
        graphics.drawImage(image.image, x, y, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    public final void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x, y, width, height);
    }

    public final void drawRegion(mImage image, int srcX, int srcY, int srcW, int srcH, int transform, int x, int y, int anchor) {
        graphics.drawRegion(image.image, srcX, srcY, srcW, srcH, transform, x, y, anchor);
    }

    public final void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    /**
     * The corner arcs are fixed at 4 by 4.
     */
    public final void fillRoundRect(int x, int y, int w, int h) {
        graphics.fillRoundRect(x, y, w, h, 4, 4);
    }

    public final void drawRoundRect(int x, int y, int w, int h) {
        graphics.drawRoundRect(x, y, w, h, 4, 4);
    }

    /**
     * A full 360-degree filled arc draws the oval.
     */
    public final void fillOval(int x, int y, int w, int h) {
        graphics.fillArc(x, y, w, h, 0, 360);
    }

    public final int getX() {
        return graphics.getTranslateX() / scale;
    }

    public final int getY() {
        return graphics.getTranslateY() / scale;
    }

    /**
     * Example: with scale 2, after translate(5, 0) the total transX is 10; setClip(10, 10, w, h)
     * then sets the device clip at 20, 20 and stores clipX 10 and clipY 20.
     */
    public final void setClip(int x, int y, int width, int height) {
        int n = x * scale;
        int n2 = y * scale;
        int n3 = width * scale;
        int n4 = height * scale;
        rawX = n;
        rawY = n2;
        // The stored clip origin is relative to the accumulated translation, while the device clip is
        // set from the untranslated values.
        if (hasTranslate) {
            rawX -= transX;
            rawY -= transY;
        }
        clipX = rawX;
        clipY = rawY;
        clipW = n3;
        clipH = n4;
        graphics.setClip(n, n2, n3, n4);
    }

    public final void setColor(int color) {
        graphics.setColor(color);
    }

    public final void translate(int x, int y) {
        int n = x * scale;
        int n2 = y * scale;
        // MIDP translation accumulates, and transX and transY keep the running total; a zero
        // total clears hasTranslate.
        transX += n;
        transY += n2;
        hasTranslate = true;
        if (transX == 0 && transY == 0) {
            hasTranslate = false;
        }
        graphics.translate(n, n2);
    }

    public static void flushBuffer() {
    }

    public final void fillRectColor(int x, int y, int w, int h, int color) {
        setColor(color);
        fillRect(x, y, w, h);
    }

    public static void releaseBuffer() {
    }

    public static void resetTransAndroid() {
    }

    /** Pairs with restoreCanvas around a clipped area (no state to keep on MIDP). */
    public static void saveCanvas() {
    }

    public static void restoreCanvas() {
    }
}
