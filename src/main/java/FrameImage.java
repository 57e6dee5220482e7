public final class FrameImage {

    public int width;
    public int height;
    public int frameCount = 1;

    /**
     * The frame count is never below 1. For example, an image 20 pixels tall cut into 32-pixel
     * frames gives 0, which becomes 1.
     */
    private static int clampFrames(int n) {
        return n < 1 ? 1 : n;
    }
    public int columns = 1;
    private int frameOffset = 0;
    public mImage image;
    private int objectId = -1;
    private boolean useLowData = false;
    private boolean derivedSize = false;

    public FrameImage(mImage img, int w, int h) {
        image = img;
        width = w;
        height = h;
        if (image != null && image.image != null && h > 0) {
            // One frame per h pixels of image height. For example, 96 / 32 gives 3 frames.
            frameCount = clampFrames(mImage.getHeight(image.image) / h);
        }
    }

    public FrameImage(mImage img, int w, int h, byte dummy) {
        image = img;
        width = w;
        height = h;
        // The byte argument only selects this overload. Each column of the sheet holds 5 frames.
        columns = 5;
        if (image != null && image.image != null && w > 0) {
            // For example, an image 64 wide with w 16 gives 4 columns of 5, so 20 frames.
            frameCount = clampFrames((mImage.getWidth(image.image) / w) * 5);
        }
    }

    public FrameImage(int dataId, int w, int h) {
        objectId = dataId;
        width = w;
        height = h;
        image = fetchImage();
        if (image != null && image.image != null) {
            frameCount = clampFrames(mImage.getHeight(image.image) / h);
            columns = frameCount;
        }
    }

    public FrameImage(mImage img, int cols) {
        image = img;
        frameCount = clampFrames(cols);
        columns = frameCount;
        if (image != null && image.image != null && cols > 0) {
            width = mImage.getWidth(image.image);
            height = mImage.getHeight(image.image) / cols;
        }
    }

    public FrameImage(int dataId, int cols) {
        objectId = dataId;
        frameCount = clampFrames(cols);
        columns = frameCount;
        image = fetchImage();
        // A lazy load in the draw methods recomputes width and height from the image instead of
        // frameCount.
        derivedSize = true;
        if (image != null && image.image != null) {
            width = mImage.getWidth(image.image);
            // Here cols is the number of frames stacked vertically. For example, an image 120 tall
            // with cols 4 gives a height of 30.
            height = mImage.getHeight(image.image) / cols;
        }
    }

    /**
     * Any exception, such as a null mainImg, is swallowed, and the fields not yet set keep their
     * defaults.
     */
    public FrameImage(MainImage mainImg, int dataId) {
        try {
            objectId = dataId;
            frameCount = 1;
            columns = frameCount;
            image = mainImg.image;
            derivedSize = true;
            if (image != null && image.image != null) {
                width = mImage.getWidth(image.image);
                height = mImage.getHeight(image.image);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * useLowData must be set before fetchImage, which reads it to choose the low data set.
     */
    public FrameImage(int dataId, int w, int h, int wLow, int hLow) {
        objectId = dataId;
        if (GameCanvas.lowGraphic) {
            width = wLow;
            height = hLow;
            useLowData = true;
        } else {
            width = w;
            height = h;
        }
        image = fetchImage();
        if (image != null && image.image != null) {
            frameCount = clampFrames(mImage.getHeight(image.image) / height);
            columns = frameCount;
        }
    }

    public FrameImage(int dataId, int w, int h, int cols) {
        init(dataId, w, h, cols);
    }

    public FrameImage(mImage img, int dataId, int w, int h) {
        objectId = dataId;
        width = w;
        height = h;
        columns = 1;
        image = img;
        if (image != null && image.image != null) {
            frameCount = clampFrames(mImage.getWidth(image.image) / w);
        }
    }

    public FrameImage(int dataId, int w, int h, byte cols, byte offset) {
        // This is set before init, which leaves frameOffset untouched.
        frameOffset = offset;
        init(dataId, w, h, cols);
    }

    private void init(int dataId, int w, int h, int cols) {
        objectId = dataId;
        width = w;
        height = h;
        columns = cols;
        image = fetchImage();
        if (image != null && image.image != null) {
            frameCount = clampFrames((mImage.getWidth(image.image) / w) * cols);
        }
    }

    public FrameImage(int dataId, int w, int h, int wLow, int hLow, int cols) {
        objectId = dataId;
        if (GameCanvas.lowGraphic) {
            width = wLow;
            height = hLow;
            useLowData = true;
        } else {
            width = w;
            height = h;
        }
        columns = cols;
        image = fetchImage();
        if (image != null && image.image != null) {
            frameCount = clampFrames((mImage.getWidth(image.image) / width) * cols);
        }
    }

    public final void drawFrame(int frame, int x, int y, int trans, int anchor, mGraphics g) {
        if (image == null) {
            // While the image is not loaded, a call only fetches it and recomputes the sizes;
            // nothing is drawn until a later call.
            image = fetchImage();
            if (image != null && image.image != null) {
                if (derivedSize) {
                    width = mImage.getWidth(image.image);
                    height = mImage.getHeight(image.image) / frameCount;
                } else {
                    frameCount = clampFrames(mImage.getHeight(image.image) / height);
                    columns = frameCount;
                }
            }
        } else if (frame >= 0 && frame < frameCount) {
            // Frames are stacked in one vertical strip, so frame n starts at y = n * height.
            g.drawRegion(image, 0, frame * height, width, height, trans, x, y, anchor);
        }
    }

    public final mImage getImage() {
        if (image != null) {
            return image;
        }
        if (useLowData) {
            // The fetched image is stored in the field, so later calls return it without a lookup.
            image = ObjectData.getData((short) objectId, ObjectData.dataLow, (short) 25000).image;
        } else {
            image = ObjectData.getData((short) objectId, ObjectData.dataHigh, (short) 24000).image;
        }
        return image;
    }

    private mImage fetchImage() {
        // A negative id means there is no backing data, so image stays null.
        if (objectId < 0) {
            return null;
        }
        if (useLowData) {
            return ObjectData.getData((short) objectId, ObjectData.dataLow, (short) 25000).image;
        }
        return ObjectData.getData((short) objectId, ObjectData.dataHigh, (short) 24000).image;
    }

    // The frame index is shifted by frameOffset whole columns.
    public final void drawFrameOffset(int frame, int x, int y, int trans, int anchor, mGraphics g) {
        // The offset skips whole columns. For example, with frameOffset 2, columns 5 and frame 1,
        // f is 11.
        int f = frame + (frameOffset * columns);
        if (image == null) {
            image = fetchImage();
            if (image != null && image.image != null) {
                if (derivedSize) {
                    width = mImage.getWidth(image.image);
                    height = mImage.getHeight(image.image) / frameCount;
                } else {
                    frameCount = clampFrames((mImage.getWidth(image.image) / width) * columns);
                }
            }
        } else if (f >= 0 && f < frameCount) {
            // The sheet is filled column by column, with columns frames per column: f / columns
            // gives the x cell and f % columns the y cell. For example, with columns 5, width 20,
            // height 16 and f 7, the region starts at x 20, y 32.
            g.drawRegion(image, (f / columns) * width, (f % columns) * height, width, height, trans, x, y, anchor);
        }
    }

    public final void drawFrameNew(int frame, int x, int y, int trans, int anchor, mGraphics g) {
        if (image == null) {
            image = fetchImage();
            if (image != null && image.image != null) {
                if (derivedSize) {
                    width = mImage.getWidth(image.image);
                    height = mImage.getHeight(image.image) / frameCount;
                } else {
                    frameCount = clampFrames((mImage.getWidth(image.image) / width) * columns);
                }
            }
        } else if (frame >= 0 && frame < frameCount) {
            g.drawRegion(image, (frame / columns) * width, (frame % columns) * height, width, height, trans, x, y, anchor);
        }
    }
}
