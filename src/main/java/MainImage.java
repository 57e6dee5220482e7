/**
 * Wraps an mImage with cached width, height and a frame count for a vertical strip of square
 * frames. The no-argument form leaves image null; the image form sets lastUpdate to 0 and reads
 * the size.
 */
public final class MainImage {
    public mImage image;
    public short width;
    public short height;
    public short frameCount;
    public long lastUpdate;
    public int requestCount;

    public MainImage() {
        // -1 marks a frame count not yet computed; refreshSizeAndFrames sets it.
        this.frameCount = (short)-1;
        this.lastUpdate = -1L;
        this.requestCount = 0;
    }

    public MainImage(mImage image) {
        this.frameCount = (short)-1;
        this.lastUpdate = -1L;
        this.requestCount = 0;
        this.image = image;
        this.lastUpdate = 0L;
        this.width = (short) mImage.getWidth(image.image);
        this.height = (short) mImage.getHeight(image.image);
    }

    public final void refreshSize() {
        if (this.image != null) {
            this.width = (short) mImage.getWidth(this.image.image);
            this.height = (short) mImage.getHeight(this.image.image);
        }

    }

    public final void refreshSizeAndFrames() {
        if (this.image != null) {
            this.height = (short) mImage.getHeight(this.image.image);
            this.width = (short) mImage.getWidth(this.image.image);
            // Frames are width-sized squares stacked vertically: 32 wide and 128 tall gives 4, and
            // zero width gives 1.
            this.frameCount = this.width > 0 ? (short)(this.height / this.width) : (short)1;
        }

    }
}
