/**
 * Sound settings dialog from the login menu: music on/off, sound effects on/off and the volume
 * in nItem steps. Closing (command 12) applies the settings and stores music/sound in RMS
 * "MAIN_SOUND" (byte 0 music, byte 1 sound, 1 = on), which GameCanvas reads at start.
 */
public final class MsgSound extends MsgDialog {

    /** Number of volume steps. */
    public int nItem = 5;
    /** Width of the content rows. */
    public int wContent;

    /** Sets the rows up from the current sound state. */
    public final void init() {
        clearState();
        idSelect = 0;
        isClose = false;
    }

    private int volumeStep() {
        return (int) (mSound.volume * nItem + 0.5f);
    }

    /** Changes row idSelect: toggles music or sound, or moves the volume one step. */
    private void change(int step) {
        if (idSelect == 0) {
            mSound.musicOn = !mSound.musicOn;
        } else if (idSelect == 1) {
            mSound.sfxOn = !mSound.sfxOn;
        } else if (idSelect == 2) {
            int v = volumeStep() + step;
            if (v < 0) {
                v = 0;
            }
            if (v > nItem) {
                v = nItem;
            }
            mSound.volume = (float) v / nItem;
        }
        mSound.applyVolume();
    }

    @Override
    public final void commandPointer(int commandId, int param) {
        if (commandId == 12) {
            mSound.applyVolume();
            CRes.saveRMS("MAIN_SOUND", new byte[] {(byte) (mSound.musicOn ? 1 : 0), (byte) (mSound.sfxOn ? 1 : 0)});
            isClose = true;
        }
    }

    @Override
    public final void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        AvMain.paintPaper(g, MotherCanvas.halfWidth - currentWidth / 2, yDia, currentWidth, dialogHeight, 0);
        g.setClip(MotherCanvas.halfWidth - currentWidth / 2, 0, currentWidth, MotherCanvas.h);
        mGraphics.saveCanvas();
        mGraphics.resetTransAndroid();
        int cx = xDia + dialogWidth / 2;
        int y = yDia + 8;
        AvMain.FontBorderColor(g, Language.soundSetting, cx, y, 2, 6, 5);
        y += wItem;
        for (int row = 0; row < 3; row++) {
            if (idSelect == row) {
                g.setColor(-2458);
                g.fillRect(cx - wContent / 2 + paddingY, y - 4, wContent - (paddingY << 1), wItem - 6);
            }
            if (row < 2) {
                boolean on = row == 0 ? mSound.musicOn : mSound.sfxOn;
                String label = (row == 0 ? "\u266B " : "\u266A ") + (on ? Language.turnOn : Language.turnOff);
                font.drawString(g, label, cx, y, 2);
            } else {
                // One box per volume step, filled up to the current volume.
                int step = volumeStep();
                int w = 10;
                int x0 = cx - nItem * (w + 2) / 2;
                for (int i = 0; i < nItem; i++) {
                    g.setColor(i < step ? -16744448 : -7829368);
                    g.fillRect(x0 + i * (w + 2), y, w, 10);
                }
            }
            y += wItem;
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
            if (defaultCommand != null) {
                defaultCommand.isSelect = idSelect == 3;
            }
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
                if (defaultCommand != null) {
                    defaultCommand.activate();
                }
            } else {
                change(1);
            }
        }
    }

    @Override
    public final void updatePointer() {
        // The Close button sits on the volume row (the caller's dialogHeight), so the commands
        // take a tap first; a tap they did not take goes to the rows.
        super.updatePointer();
        if (GameCanvas.isPointerSelect) {
            int y = yDia + 8 + wItem - 4;
            for (int row = 0; row < 3; row++) {
                if (GameCanvas.isPoint(xDia, y + row * wItem, dialogWidth, wItem)) {
                    idSelect = row;
                    change(GameCanvas.pointerX < xDia + dialogWidth / 2 ? -1 : 1);
                    GameCanvas.isPointerSelect = false;
                }
            }
        }
    }
}
