/**
 * MainItem created with type code 5 and its id passed for both id arguments, sorting with
 * indexSort 2 and a stack limit of 1. It adds info lines with a zero first argument, draws extra
 * decoration after the base item, and looks its icon up in imgMap8.
 */
public final class Quest_Potion extends MainItem {
    // how many fit in one stack
    public byte stackLimit;

    public Quest_Potion(short id, String namepaint) {
        super((byte) 5, id, id, namepaint, (byte) 0);
        indexSort = 2;
        stackLimit = 1;
        this.namepaint = namepaint;
    }

    @Override
    public final void addInfoLine(String text, byte color, byte style) {
        infoLines.addElement(new InfoShow(0, text, color, style));
    }

    @Override
    public final void drawItem(mGraphics g, int x, int y, int size) {
        super.drawItem(g, x, y, size);
        drawExtra(g, x, y);
    }

    @Override
    public final MainImage getImage() {
        MainImage img = null;
        // Any lookup exception is printed and null is returned, so callers must handle a missing
        // image.
        try {
            img = ObjectData.getImage(idIcon, ObjectData.imgMap8, (short) 6000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return img;
    }
}
