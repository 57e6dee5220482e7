/**
 * Has no state; both constructors, including the byte one, do nothing.
 */
public final class Position
{
    public Position()
    {
    }

    public Position(final byte b) {
    }
}
