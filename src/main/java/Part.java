/**
 * Fields are byte and short, so imageKey holds -128..127 and offsetX, offsetY hold -32768..32767.
 */
public final class Part
{
    public byte imageKey;
    public short offsetX;
    public short offsetY;
}
