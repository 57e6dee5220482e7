/**
 * Gift list dialog: the drops of a gift (flag drop, opened box, login or quest reward) in a grid
 * of 3 columns (4 from five gifts on), under the title buyString and a content text. When a gift
 * box potion opened it (selectedItem), a use command (MsgDialog command 11) opens the next box.
 */
public final class MsgShowGift extends MsgDialog {

    /** The gift-box potion last used; command 11 uses it again. */
    public static Potion selectedItem;

    /** Flag / gift type from the server (22, 23, 24 ...; 1 for a local gift box). */
    public byte typeGift;
    public short idGift = -1;
    public Item_Drop[] items;
    public int columns = 3;
    public Player player;

    private int cellSize = 36;

    /** Builds the dialog: type, title, content text, gift entries and gift id. */
    public final void init(byte type, String title, String content, Item_Drop[] gifts, short id) {
        clearState();
        typeGift = type;
        buyString = title;
        items = gifts;
        idGift = id;
        columns = gifts != null && gifts.length >= 5 ? 4 : 3;
        dialogWidth = columns * cellSize + 40;
        if (dialogWidth < 160) {
            dialogWidth = 160;
        }
        targetWidth = dialogWidth;
        currentWidth = 5;
        lines = content == null ? new String[0] : font.split(content, dialogWidth - 20);
        int rows = gifts == null ? 0 : (gifts.length + columns - 1) / columns;
        dialogHeight = 30 + lines.length * GameCanvas.lineHeight + rows * cellSize + iCommand.defaultH + 10;
        xDia = MotherCanvas.halfWidth - dialogWidth / 2;
        yDia = MotherCanvas.halfHeight - dialogHeight / 2;
        cmdList = new MyVector();
        if (selectedItem != null) {
            cmdList.addElement(new iCommand(Language.use, 11, this));
        }
        closeCommand = new iCommand(Language.dong, 2, this);
        cmdList.addElement(closeCommand);
        defaultCommand = closeCommand;
        layoutCommands(-2, false);
    }

    @Override
    public final void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        AvMain.paintPaper(g, MotherCanvas.halfWidth - currentWidth / 2, yDia, currentWidth, dialogHeight, 0);
        g.setClip(MotherCanvas.halfWidth - currentWidth / 2, 0, currentWidth, MotherCanvas.h);
        mGraphics.saveCanvas();
        mGraphics.resetTransAndroid();
        int cx = xDia + dialogWidth / 2;
        int y = yDia + 10;
        if (buyString != null) {
            AvMain.FontBorderColor(g, buyString, cx, y, 2, 6, 5);
        }
        y += 20;
        for (int i = 0; i < lines.length; i++) {
            font.drawString(g, lines[i], cx, y, 2);
            y += GameCanvas.lineHeight;
        }
        if (items != null) {
            int x0 = cx - columns * cellSize / 2 + cellSize / 2;
            for (int i = 0; i < items.length; i++) {
                int x = x0 + (i % columns) * cellSize;
                int iy = y + (i / columns) * cellSize + cellSize / 2;
                AvMain.drawBoxFrame(g, x - 15, iy - 15, 30, 30, (byte) 1, 4);
                items[i].paintFlying(g, x, iy);
                // Type 3 entries show no quantity.
                if (items[i].typeObject != 3 && items[i].quantity > 0) {
                    mFont.tahoma_7b_black.drawString(g, AvMain.formatShort(items[i].quantity), x + 14, iy + 4, 1);
                }
            }
        }
        for (int i = 0; i < cmdList.size(); i++) {
            iCommand cmd = (iCommand) cmdList.elementAt(i);
            cmd.paint(g, cmd.cmdX, cmd.cmdY);
        }
        mGraphics.restoreCanvas();
    }
}
