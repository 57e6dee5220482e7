/**
 * width and height are signed bytes, so any size above 127 reads back negative.
 */
public final class PartImage
{
    public short id;
    public byte width;
    public byte height;
}
