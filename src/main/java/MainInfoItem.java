/**
 * A colour of -1 means the attribute's own colour. Fields a constructor does not set keep their defaults.
 */
public final class MainInfoItem {
    public byte type;
    public byte fontcolor;
    public byte ispercent;
    // colour index of the line, -1 = the attribute's own colour
    public byte color = -1;
    public int value;
    public String label;

    public MainInfoItem(byte type, int value) {
        this.type = type;
        this.value = value;
    }

    public MainInfoItem(byte type, int value, byte color) {
        this.type = type;
        this.value = value;
        this.color = color;
    }

    // an attribute name entry: name, value format (see MainItem.strGetPercent) and font colour
    public MainInfoItem(String label, byte ispercent, byte fontcolor) {
        this.label = label;
        this.ispercent = ispercent;
        this.fontcolor = fontcolor;
        this.color = -1;
    }

    public MainInfoItem(String label, int value) {
        this.label = label;
        this.value = value;
    }
}
