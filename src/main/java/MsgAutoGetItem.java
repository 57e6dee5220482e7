/**
 * Auto pick-up settings read by Player's auto-loot: three rows (Language.nhat) of items, potions
 * and beri; in each row the first choice picks up the most and the last none. MsgAutoMPHP shows
 * its own rows in the same dialog.
 */
public class MsgAutoGetItem extends MsgDialog {

    /** [0] items 0 all..3 none, [1] potions 0 all, 1 HP, 2 MP, 3 none, [2] beri 0 collect, 1 not. */
    public static byte[] mValue = new byte[3];

    /**
     * paint and updatePointer both step by this value, so the rows and their tap areas stay
     * aligned.
     */
    private int rowHeight = 24;
    /**
     * Command id 9; commandPointer only sets isClose on it.
     */
    private iCommand confirmCommand;

    public MsgAutoGetItem() {
        font = mFont.tahoma_7b_black;
        clearState();
        cmdList = new MyVector();
        confirmCommand = new iCommand(Language.cmdAccept, 9, this);
        cmdList.addElement(confirmCommand);
        dialogWidth = MotherCanvas.screenWidth;
        // The dialog is as wide as the screen but never wider than 180.
        if (dialogWidth > 180) {
            dialogWidth = 180;
        }
        targetWidth = dialogWidth;
        // paint draws the paper at currentWidth, not dialogWidth, so it starts as a 5 pixel strip
        // around the centre.
        currentWidth = 5;
        // Room for the title, three rows and the command row: 40 + 24 * 4 = 136.
        dialogHeight = 40 + rowHeight * 4;
        xDia = MotherCanvas.halfWidth - dialogWidth / 2;
        yDia = MotherCanvas.halfHeight - dialogHeight / 2 - 5;
        // idSelect 0 to 2 are the value rows and 3 is the accept button.
        idSelect = 0;
        layoutCommands(-2, false);
    }

    @Override
    public final void commandPointer(int id, int param) {
        if (id == 9) {
            // With isClose set, getInfo shrinks the dialog instead of handling input.
            isClose = true;
        }
    }

    /** Changes the value of row idSelect by one step. */
    void change(int step) {
        // Row 3 is the button and has no value to change.
        if (idSelect < 3) {
            int n = Language.nhat[idSelect].length;
            // Adding n keeps a step of -1 from going negative before the modulo, so values wrap
            // both ways: with 4 choices and value 0, (0 - 1 + 4) % 4 = 3.
            mValue[idSelect] = (byte) ((mValue[idSelect] + step + n) % n);
        }
    }

    String rowText(int row) {
        // MsgAutoMPHP overrides this, title and change, so the same paint and input code serve its
        // rows.
        return Language.nhat[row][mValue[row]];
    }

    String title() {
        return Language.autoModeText;
    }

    @Override
    public final void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        AvMain.paintPaper(g, MotherCanvas.halfWidth - currentWidth / 2, yDia, currentWidth, dialogHeight, 0);
        // Clipping to the current width keeps rows and commands inside the paper while it is
        // narrower than the dialog.
        g.setClip(MotherCanvas.halfWidth - currentWidth / 2, 0, currentWidth, MotherCanvas.h);
        mGraphics.saveCanvas();
        mGraphics.resetTransAndroid();
        int y = yDia + 12;
        g.setColor(-805042);
        g.fillRoundRect(xDia + 10, y, dialogWidth - 20, 16);
        AvMain.FontBorderColor(g, title(), xDia + dialogWidth / 2, y + 3, 2, 6, 5);
        // The first row starts below the title band plus 6 pixels.
        y += rowHeight + 6;
        for (int i = 0; i < 3; i++) {
            if (idSelect == i) {
                g.setColor(-2458);
                g.fillRect(xDia + paddingY, y - 4, dialogWidth - (paddingY << 1), rowHeight - 4);
            }
            mFont.tahoma_7b_black.drawString(g, "< " + rowText(i) + " >", xDia + dialogWidth / 2, y, 2);
            y += rowHeight;
        }
        for (int i = 0; i < cmdList.size(); i++) {
            iCommand cmd = (iCommand) cmdList.elementAt(i);
            cmd.paint(g, cmd.cmdX, cmd.cmdY);
        }
        mGraphics.restoreCanvas();
    }

    @Override
    public final void getInfo() {
        if (isClose) {
            shrinkDialog();
            return;
        }
        expandDialog();
        if (GameCanvas.isKeyOrNonTouch()) {
            updateKey();
            // Without touch, the accept button is highlighted only while the focus is past the
            // last row.
            confirmCommand.isSelect = idSelect == 3;
        }
        updatePointer();
    }

    @Override
    public final void updateKey() {
        if (GameCanvas.isActionPressed(1)) {
            if (idSelect > 0) {
                idSelect--;
            }
            GameCanvas.clearActionPressed(1);
        } else if (GameCanvas.isActionPressed(3)) {
            if (idSelect < 3) {
                idSelect++;
            }
            GameCanvas.clearActionPressed(3);
        } else if (GameCanvas.isActionPressed(0)) {
            change(-1);
            GameCanvas.clearActionPressed(0);
        } else if (GameCanvas.isActionPressed(2)) {
            change(1);
            GameCanvas.clearActionPressed(2);
        } else if (GameCanvas.keyDown[5]) {
            GameCanvas.clearKeyDown(5);
            if (idSelect == 3) {
                confirmCommand.activate();
            } else {
                change(1);
            }
        }
    }

    @Override
    public final void updatePointer() {
        if (GameCanvas.isPointerSelect) {
            // Starts 4 pixels above the first painted row, the same top the selection highlight
            // uses.
            int y = yDia + 12 + rowHeight + 2;
            for (int i = 0; i < 3; i++) {
                if (GameCanvas.isPoint(xDia, y + i * rowHeight, dialogWidth, rowHeight)) {
                    idSelect = i;
                    // The left half steps back (lowers), the right half forward (raises).
                    change(GameCanvas.pointerX < xDia + dialogWidth / 2 ? -1 : 1);
                    // The tap is consumed here, so super.updatePointer does not also act on it.
                    GameCanvas.isPointerSelect = false;
                }
            }
        }
        super.updatePointer();
    }
}
