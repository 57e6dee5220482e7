public final class PartFrame
{
    public byte layer;
    public short imageId;
    public short offsetX;
    public short offsetY;
    public byte flip;
    
    /**
     * Casting to short wraps any argument outside -32768..32767. layer stays 0.
     */
    public PartFrame(final int offsetX, final int offsetY, final int imageId) {
        this.flip = 0;
        this.imageId = (short)imageId;
        this.offsetX = (short)offsetX;
        this.offsetY = (short)offsetY;
    }
}
