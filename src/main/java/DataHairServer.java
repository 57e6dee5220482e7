/**
 * Plain holder for a colour, a numeric id and a name.
 */
public final class DataHairServer {

    public int color;
    public int id;
    public String name;
}
