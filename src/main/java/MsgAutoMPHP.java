/**
 * Auto HP/MP potion settings (GameScreen CMD_AUTO_POTION): the HP and MP thresholds below which
 * Player uses a potion, and whether the smaller or the bigger potion goes first.
 */
public final class MsgAutoMPHP extends MsgDialog {

    /** Use an HP potion when HP is at or below this percentage. */
    public static int percentHp = 50;
    /** Use an MP potion when MP is at or below this percentage. */
    public static int percentMp = 30;
    /** 0 smallest potion first, 1 biggest first. */
    public static byte sortType = 0;

    private int rowHeight = 24;
    private iCommand confirmCommand;

    public MsgAutoMPHP() {
        font = mFont.tahoma_7b_black;
        clearState();
        cmdList = new MyVector();
        confirmCommand = new iCommand(Language.cmdAccept, 9, this);
        cmdList.addElement(confirmCommand);
        dialogWidth = MotherCanvas.screenWidth;
        if (dialogWidth > 180) {
            dialogWidth = 180;
        }
        targetWidth = dialogWidth;
        currentWidth = 5;
        dialogHeight = 40 + rowHeight * 4;
        xDia = MotherCanvas.halfWidth - dialogWidth / 2;
        yDia = MotherCanvas.halfHeight - dialogHeight / 2 - 5;
        idSelect = 0;
        layoutCommands(-2, false);
    }

    @Override
    public final void commandPointer(int id, int param) {
        if (id == 9) {
            isClose = true;
        }
    }

    /** Changes the value of row idSelect by one step. */
    private void change(int step) {
        if (idSelect == 0) {
            percentHp = limit(percentHp + step * 10);
        } else if (idSelect == 1) {
            percentMp = limit(percentMp + step * 10);
        } else if (idSelect == 2) {
            sortType = (byte) (sortType == 0 ? 1 : 0);
        }
    }

    private static int limit(int percent) {
        if (percent < 10) {
            return 10;
        }
        return percent > 90 ? 90 : percent;
    }

    private String rowText(int row) {
        if (row == 0) {
            return Language.listDo[0] + percentHp + "%";
        }
        if (row == 1) {
            return Language.listDo[1] + percentMp + "%";
        }
        return Language.listDo[2 + sortType];
    }

    @Override
    public final void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        AvMain.paintPaper(g, MotherCanvas.halfWidth - currentWidth / 2, yDia, currentWidth, dialogHeight, 0);
        g.setClip(MotherCanvas.halfWidth - currentWidth / 2, 0, currentWidth, MotherCanvas.h);
        mGraphics.saveCanvas();
        mGraphics.resetTransAndroid();
        int y = yDia + 12;
        g.setColor(-805042);
        g.fillRoundRect(xDia + 10, y, dialogWidth - 20, 16);
        AvMain.FontBorderColor(g, Language.autoPotionTitle, xDia + dialogWidth / 2, y + 3, 2, 6, 5);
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
            int y = yDia + 12 + rowHeight + 2;
            for (int i = 0; i < 3; i++) {
                if (GameCanvas.isPoint(xDia, y + i * rowHeight, dialogWidth, rowHeight)) {
                    idSelect = i;
                    // The left half lowers a threshold, the right half raises it.
                    change(GameCanvas.pointerX < xDia + dialogWidth / 2 ? -1 : 1);
                    GameCanvas.isPointerSelect = false;
                }
            }
        }
        super.updatePointer();
    }
}
