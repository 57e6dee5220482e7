/**
 * Cuts one image into equal-sized frames and draws a chosen frame with mGraphics.drawRegion. The
 * constructors fix frameWidth, frameHeight, framesPerRow and frameCount, either from given sizes
 * or from the image's own size. They take the image directly or fetch it from ObjectData by a data
 * id, using the low-detail map when GameCanvas.lowGraphic is set. drawFrame reads frames from one
 * vertical strip, while drawFrameOffset and drawFrameNew read a grid filled column by column. When
 * image is still null, a draw call fetches it and recomputes the sizes instead of drawing, so that
 * call draws nothing.
 */
public final class FrameImage {

    /**
     * Size in pixels of one frame; constructors either set both from their arguments or derive
     * them from the image when they are given a frame count.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * Number of drawable frames; draw calls ignore indices outside 0 to frameCount - 1. It starts
     * at 1 and every computed value passes through clampFrames.
     */
    public int frameCount = 1;

    /**
     * Keeps the frame count at least 1, so an image smaller than one frame still counts as one
     * frame: a 10-pixel-high image with frameHeight 16 gives 10 / 16 = 0, which becomes 1.
     */
    private static int clampFrames(int n) {
        return n < 1 ? 1 : n;
    }
    /**
     * Frames per grid column in drawFrameOffset and drawFrameNew, where it divides the frame
     * index; the strip constructors set it equal to frameCount.
     */
    public int framesPerRow = 1;
    /**
     * Whole columns skipped by drawFrameOffset; only the byte-offset constructor sets it.
     */
    private int frameOffset = 0;
    public mImage image;
    /**
     * Data id for fetching the image from ObjectData; -1 means none, and fetchImage then returns
     * null.
     */
    private int objectId = -1;
    /**
     * When set, images come from ObjectData.imgMap18 instead of imgMap17; only the constructors
     * that took the low-graphic sizes set it.
     */
    private boolean useLowData = false;
    /**
     * When set, a lazy image load keeps frameCount and derives frameWidth and frameHeight from the
     * image; otherwise it keeps the sizes and derives frameCount.
     */
    private boolean derivedSize = false;

    /**
     * Vertical strip: the count is the image height over h, so a 64-pixel-high image with h 16
     * gives 4 frames. With no image or h not positive, frameCount stays 1.
     */
    public FrameImage(mImage img, int w, int h) {
        image = img;
        frameWidth = w;
        frameHeight = h;
        if (image != null && image.image != null && h > 0) {
            frameCount = clampFrames(mImage.getHeight(image.image) / h);
        }
    }

    /**
     * The byte argument only selects this overload. Five frames go in each column, so the count is
     * columns times 5: a 100-pixel-wide image with w 20 gives 5 columns and 25 frames.
     */
    public FrameImage(mImage img, int w, int h, byte dummy) {
        image = img;
        frameWidth = w;
        frameHeight = h;
        framesPerRow = 5;
        if (image != null && image.image != null && w > 0) {
            frameCount = clampFrames((mImage.getWidth(image.image) / w) * 5);
        }
    }

    /**
     * Fetches the image now and treats it as a single column, so framesPerRow equals frameCount
     * and drawFrameNew places frame n at y = n * h.
     */
    public FrameImage(int dataId, int w, int h) {
        objectId = dataId;
        frameWidth = w;
        frameHeight = h;
        image = fetchImage();
        if (image != null && image.image != null) {
            frameCount = clampFrames(mImage.getHeight(image.image) / h);
            framesPerRow = frameCount;
        }
    }

    /**
     * Derives the frame size from cols frames stacked vertically: a 40 by 120 image with cols 3
     * gives 40 by 40 frames. When cols is not positive, frameCount becomes 1 and both sizes stay
     * 0.
     */
    public FrameImage(mImage img, int cols) {
        image = img;
        frameCount = clampFrames(cols);
        framesPerRow = frameCount;
        if (image != null && image.image != null && cols > 0) {
            frameWidth = mImage.getWidth(image.image);
            frameHeight = mImage.getHeight(image.image) / cols;
        }
    }

    /**
     * Same derivation as the image constructor above, on the fetched image; derivedSize lets a
     * later lazy load redo it once the image exists.
     */
    public FrameImage(int dataId, int cols) {
        objectId = dataId;
        frameCount = clampFrames(cols);
        framesPerRow = frameCount;
        image = fetchImage();
        derivedSize = true;
        if (image != null && image.image != null) {
            frameWidth = mImage.getWidth(image.image);
            frameHeight = mImage.getHeight(image.image) / cols;
        }
    }

    /**
     * Uses the whole image of mainImg as one frame. Any exception during setup is swallowed,
     * leaving the fields assigned up to that point.
     */
    public FrameImage(MainImage mainImg, int dataId) {
        try {
            objectId = dataId;
            frameCount = 1;
            framesPerRow = frameCount;
            image = mainImg.image;
            derivedSize = true;
            if (image != null && image.image != null) {
                frameWidth = mImage.getWidth(image.image);
                frameHeight = mImage.getHeight(image.image);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * useLowData must be set before fetchImage runs so the fetch reads the low-detail map matching
     * the low sizes.
     */
    public FrameImage(int dataId, int w, int h, int wLow, int hLow) {
        objectId = dataId;
        if (GameCanvas.lowGraphic) {
            frameWidth = wLow;
            frameHeight = hLow;
            useLowData = true;
        } else {
            frameWidth = w;
            frameHeight = h;
        }
        image = fetchImage();
        if (image != null && image.image != null) {
            frameCount = clampFrames(mImage.getHeight(image.image) / frameHeight);
            framesPerRow = frameCount;
        }
    }

    /**
     * Grid layout with cols frames per column, delegated to init.
     */
    public FrameImage(int dataId, int w, int h, int cols) {
        init(dataId, w, h, cols);
    }

    /**
     * With framesPerRow 1 each column holds one frame, so frames run left to right: an
     * 80-pixel-wide image with w 16 gives 5 frames, and drawFrameNew draws frame 3 from x 48, y 0.
     */
    public FrameImage(mImage img, int dataId, int w, int h) {
        objectId = dataId;
        frameWidth = w;
        frameHeight = h;
        framesPerRow = 1;
        image = img;
        if (image != null && image.image != null) {
            frameCount = clampFrames(mImage.getWidth(image.image) / w);
        }
    }

    public FrameImage(int dataId, int w, int h, byte cols, byte offset) {
        frameOffset = offset;
        init(dataId, w, h, cols);
    }

    /**
     * Counts whole columns across the image and multiplies by cols: a 60-pixel-wide image with w
     * 20 and cols 4 gives 12 frames.
     */
    private void init(int dataId, int w, int h, int cols) {
        objectId = dataId;
        frameWidth = w;
        frameHeight = h;
        framesPerRow = cols;
        image = fetchImage();
        if (image != null && image.image != null) {
            frameCount = clampFrames((mImage.getWidth(image.image) / w) * cols);
        }
    }

    /**
     * Like init, but the frame size is chosen by GameCanvas.lowGraphic before the fetch, and the
     * count uses the chosen frameWidth.
     */
    public FrameImage(int dataId, int w, int h, int wLow, int hLow, int cols) {
        objectId = dataId;
        if (GameCanvas.lowGraphic) {
            frameWidth = wLow;
            frameHeight = hLow;
            useLowData = true;
        } else {
            frameWidth = w;
            frameHeight = h;
        }
        framesPerRow = cols;
        image = fetchImage();
        if (image != null && image.image != null) {
            frameCount = clampFrames((mImage.getWidth(image.image) / frameWidth) * cols);
        }
    }

    /**
     * Draws from a single vertical strip at x 0. If the image is not loaded yet, this call loads
     * it and refreshes the layout instead of drawing; the non-derived branch recounts frames from
     * the height and makes the strip one column.
     */
    public final void drawFrame(int frame, int x, int y, int trans, int anchor, mGraphics g) {
        if (image == null) {
            image = fetchImage();
            if (image != null && image.image != null) {
                if (derivedSize) {
                    frameWidth = mImage.getWidth(image.image);
                    frameHeight = mImage.getHeight(image.image) / frameCount;
                } else {
                    frameCount = clampFrames(mImage.getHeight(image.image) / frameHeight);
                    framesPerRow = frameCount;
                }
            }
        } else if (frame >= 0 && frame < frameCount) {
            // Frames are stacked in one vertical strip, so frame n starts at y = n * frameHeight.
            g.drawRegion(image, 0, frame * frameHeight, frameWidth, frameHeight, trans, x, y, anchor);
        }
    }

    /**
     * Returns the cached image, or loads it from ObjectData and caches it. Unlike fetchImage it
     * has no check on objectId and does not recompute the frame layout.
     */
    public final mImage getImage() {
        if (image != null) {
            return image;
        }
        if (useLowData) {
            image = ObjectData.getImage((short) objectId, ObjectData.imgMap18, (short) 25000).image;
        } else {
            image = ObjectData.getImage((short) objectId, ObjectData.imgMap17, (short) 24000).image;
        }
        return image;
    }

    /**
     * Returns null for a negative objectId, otherwise the image from the low or normal map
     * according to useLowData; callers assign the result to image.
     */
    private mImage fetchImage() {
        if (objectId < 0) {
            return null;
        }
        if (useLowData) {
            return ObjectData.getImage((short) objectId, ObjectData.imgMap18, (short) 25000).image;
        }
        return ObjectData.getImage((short) objectId, ObjectData.imgMap17, (short) 24000).image;
    }

    // The frame index is shifted by frameOffset whole columns.
    public final void drawFrameOffset(int frame, int x, int y, int trans, int anchor, mGraphics g) {
        // The offset skips whole columns. For example, with frameOffset 2, framesPerRow 5 and frame 1,
        // f is 11.
        int f = frame + (frameOffset * framesPerRow);
        // A call with no image loads it and rebuilds the layout without drawing; the non-derived
        // branch recounts frames for the grid as init does.
        if (image == null) {
            image = fetchImage();
            if (image != null && image.image != null) {
                if (derivedSize) {
                    frameWidth = mImage.getWidth(image.image);
                    frameHeight = mImage.getHeight(image.image) / frameCount;
                } else {
                    frameCount = clampFrames((mImage.getWidth(image.image) / frameWidth) * framesPerRow);
                }
            }
        } else if (f >= 0 && f < frameCount) {
            // The sheet is filled column by column, with framesPerRow frames per column: f / framesPerRow
            // gives the x cell and f % framesPerRow the y cell. For example, with framesPerRow 5, frameWidth 20,
            // frameHeight 16 and f 7, the region starts at x 20, y 32.
            g.drawRegion(image, (f / framesPerRow) * frameWidth, (f % framesPerRow) * frameHeight, frameWidth, frameHeight, trans, x, y, anchor);
        }
    }

    /**
     * Same grid lookup as drawFrameOffset with no column offset, so frame n comes from column n /
     * framesPerRow and row n % framesPerRow.
     */
    public final void drawFrameNew(int frame, int x, int y, int trans, int anchor, mGraphics g) {
        if (image == null) {
            image = fetchImage();
            if (image != null && image.image != null) {
                if (derivedSize) {
                    frameWidth = mImage.getWidth(image.image);
                    frameHeight = mImage.getHeight(image.image) / frameCount;
                } else {
                    frameCount = clampFrames((mImage.getWidth(image.image) / frameWidth) * framesPerRow);
                }
            }
        } else if (frame >= 0 && frame < frameCount) {
            g.drawRegion(image, (frame / framesPerRow) * frameWidth, (frame % framesPerRow) * frameHeight, frameWidth, frameHeight, trans, x, y, anchor);
        }
    }
}
