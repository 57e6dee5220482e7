/**
 * partType and partIndex are signed bytes, so any value above 127 reads back negative.
 */
public final class PartImage
{
    public short partId;
    public byte partType;
    public byte partIndex;
}
