public class MainDialog extends AvMain {

    public int diaWidth;

    public int diaHeight;

    public int xDia;

    public int yDia;

    public int lineHeight;

    public String[] lines;

    /**
     * Default does nothing. Subclasses override it to react to a selection.
     */
    public void onSelect(int i) {
    }
}
