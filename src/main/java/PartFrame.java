public final class PartFrame
{
    public byte partCount;
    public short imageId;
    public short offsetX;
    public short offsetY;
    public byte flags;
    
    /**
     * Casting to short wraps any argument outside -32768..32767. partCount stays 0.
     */
    public PartFrame(final int offsetX, final int offsetY, final int imageId) {
        this.flags = 0;
        this.imageId = (short)imageId;
        this.offsetX = (short)offsetX;
        this.offsetY = (short)offsetY;
    }
}
