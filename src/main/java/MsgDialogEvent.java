/**
 * Event dialog (ReadMessenge.readEventDialog, command -82): shows the event's steps, one per
 * flag of data[1..] (data[0] unused), each marked done when its flag is non-zero; flag is true
 * when every received flag is set.
 */
public final class MsgDialogEvent extends MsgDialog {

    /** Event flags from the server in data[1..]. */
    public byte[] data = new byte[9];
    /** Every received flag is non-zero: the whole event is done. */
    public boolean flag;
    private int cellSize = 36;

    /** Lays the dialog out again (size, position, close command). */
    public final void init() {
        clearState();
        dialogWidth = 220;
        dialogHeight = 150;
        xDia = MotherCanvas.halfWidth - dialogWidth / 2;
        yDia = MotherCanvas.halfHeight - dialogHeight / 2;
        cmdList.list.removeAllElements();
        closeCommand = new iCommand(Language.dong, -1, this);
        if (GameCanvas.isTouch) {
            closeCommand.setCommand(xDia + dialogWidth - 13, yDia + 11, MainTab.closeIcon, Language.NULL);
            cmdList.addElement(closeCommand);
            cmdAltCenter = closeCommand;
        } else {
            cmdCenter = closeCommand;
        }
    }

    @Override
    public final void commandPointer(int commandId, int param) {
        if (commandId == -1) {
            GameCanvas.end_Dialog();
        }
    }

    @Override
    public final void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        AvMain.drawPanelAlt(g, xDia, yDia, dialogWidth, dialogHeight);
        AvMain.FontBorderColor(g, Language.eventList, xDia + dialogWidth / 2, yDia + 8, 2, 6, 5);
        // Four steps to a row, centred in the dialog.
        int n = data.length - 1;
        int perRow = 4;
        int rows = (n + perRow - 1) / perRow;
        int x0 = xDia + dialogWidth / 2 - perRow * cellSize / 2 + cellSize / 2;
        int y0 = yDia + dialogHeight / 2 - rows * cellSize / 2 + cellSize / 2 + 8;
        for (int i = 0; i < n; i++) {
            int x = x0 + (i % perRow) * cellSize;
            int y = y0 + (i / perRow) * cellSize;
            AvMain.drawBoxFrame(g, x - 15, y - 15, 30, 30, (byte) 1, data[i + 1] != 0 ? 4 : 0);
            mFont.tahoma_7b_black.drawString(g, String.valueOf(i + 1), x, y - 10, 2);
            if (data[i + 1] != 0) {
                AvMain.frameLetters.drawFrame(2, x, y + 4, 0, 3, g);
            }
        }
        if (flag) {
            AvMain.FontBorderColor(g, Language.receive, xDia + dialogWidth / 2, yDia + dialogHeight - 20, 2, 6, 5);
        }
        for (int i = 0; i < cmdList.size(); i++) {
            iCommand cmd = (iCommand) cmdList.elementAt(i);
            cmd.paint(g, cmd.cmdX, cmd.cmdY);
        }
        paintCommands(g);
    }
}
