/**
 * Shows the dungeon list with two commands: enter, or continue when alternateLabel is set, sends
 * dungeonAction 1, while leave sends dungeonAction 2 and returns to the game screen. Each row
 * draws a silver star with a state overlay, the name with its level, and the map name below.
 */
public final class ListDungeon extends PaintListScreen {
    public static MyVector dungeons = new MyVector((byte) 0);
    public static boolean alternateLabel = false;
    private iCommand cmdFirst = new iCommand(Language.enterDungeon, 0, this);
    private iCommand cmdSecond = new iCommand(Language.leave, 1, this);
    public static ListDungeon instance;

    public ListDungeon(MyVector items, String title) {
        super((byte) -4, items, title, 180, 180);
        this.commands.list.removeAllElements();
        // alternateLabel is read only here, so it must be set before the screen is built.
        if (alternateLabel) {
            this.cmdFirst.text = Language.continueDungeon;
        }
        this.cmdRight = null;
        this.commands.addElement(cmdFirst);
        this.commands.addElement(cmdSecond);
        // Lays out just these two commands, in place of the ones the superclass created.
        this.layout(0, this.commands);
    }

    @Override
    public final void commandPointer(int action, int param) {
        switch (action) {
            case 0:
                GlobalService.gI().dungeonAction((byte) 1);
                return;
            case 1:
                GlobalService.gI().dungeonAction((byte) 2);
                GameCanvas.gameScr.Show();
                return;
            default:
                super.commandPointer(action, param);
                return;
        }
    }

    @Override
    public final void paintItem(mGraphics graphics, InfoMemList item, int x, int y, int width, int height) {
        String text = item.name;
        // A level of 3 gives "name - 3"; a negative level shows the name alone.
        if (item.lv >= 0) {
            text = text + " - " + item.lv;
        }
        graphics.drawImage(AvMain.imgStarSilver, x + 8, y + 6, 3);
        // States 1 and 2 overlay frames 2 and 1 on the star; any other state shows the plain star.
        if (item.state == 1) {
            AvMain.frameLetters.drawFrame(2, x + 8, y + 6, 0, 3, graphics);
        }
        if (item.state == 2) {
            AvMain.frameLetters.drawFrame(1, x + 8, y + 6, 0, 3, graphics);
        }
        AvMain.drawTextSmall(graphics, text, x + 20, y);
        mFont.tahoma_7_black.drawString(graphics, LoadMap.getMapName(item.id),
            x + this.textOffsetX, y + 17, 0);
    }
}
