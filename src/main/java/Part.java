/**
 * Fields are byte and short, so index holds -128..127 and dx, dy hold -32768..32767.
 */
public final class Part
{
    public byte index;
    public short dx;
    public short dy;
}
