public class MainDialog extends AvMain {

    public int dialogWidth;

    public int dialogHeight;

    public int xDia;

    public int yDia;

    public int lineHeight;

    public String[] lines;

    /** Dialog kind: picks how MsgDialog paints and updates (0..10). */
    public byte dialogType;

    /**
     * Default does nothing. Subclasses override it to react to a selection.
     */
    public void onSelect(int i) {
    }

    /**
     * A raw key code typed while this dialog is shown (GameCanvas.keyPressed); text-entry dialogs
     * pass it to their field.
     */
    public void keyPress(int keyCode) {
    }
}
