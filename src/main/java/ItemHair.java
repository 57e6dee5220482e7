/**
 * Hair item whose drawing mode is fixed at construction (0x5 for typeObject 103, otherwise 0) and
 * passed to MainObject.drawIcon on each draw. Its shop menu holds one command: dress-on when
 * stateFlag and isBound are both 0, dress-off in every other case.
 */
public final class ItemHair extends MainItem {
    private byte drawMode = 0;
    // icon actually drawn (0 when idIcon is -1)
    private short drawIcon;

    public ItemHair(short id, short idIcon, String name, byte typeObject) {
        this.id = id;
        this.idIcon = idIcon;
        this.typeObject = typeObject;
        this.name = name;
        this.namepaint = name;
        if (typeObject == 103) this.drawMode = 0x5;
        else this.drawMode = 0x00;
    }

    @Override
    public final void drawItem(mGraphics g, int x, int y, int size) {
        this.drawIcon = this.idIcon;
        if (this.idIcon == -1) this.drawIcon = 0x00;
        MainObject.drawIcon(g, this.drawIcon, this.drawMode, x, y);
    }

    @Override
    public final MyVector buildShopCommands(byte size) {
        MyVector cmds = new MyVector();
        if ((this.stateFlag == 0) && (this.isBound == 0)) cmds.addElement(TabShop.cmdDressOn);
        else cmds.addElement(TabShop.cmdDressOff);
        return cmds;
    }
}
