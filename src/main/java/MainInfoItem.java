/**
 * An index of -1 means no index. Fields a constructor does not set keep their defaults.
 */
public final class MainInfoItem {
    public byte type;
    public byte mode;
    public byte ispercent;
    public byte index = -1;
    public int value;
    public String text;

    public MainInfoItem(byte type, int value) {
        this.type = type;
        this.value = value;
    }

    public MainInfoItem(byte type, int value, byte index) {
        this.type = type;
        this.value = value;
        this.index = index;
    }

    public MainInfoItem(String text, byte mode, byte ispercent) {
        this.text = text;
        this.mode = mode;
        this.ispercent = ispercent;
        this.index = -1;
    }

    public MainInfoItem(String text, int value) {
        this.text = text;
        this.value = value;
    }
}
