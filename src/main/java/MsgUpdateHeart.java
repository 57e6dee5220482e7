/**
 * The heart upgrade screen of command -48: mode 15 opens it, modes 16 (success) and 17 (failure)
 * bring the result text and restart the animation (state 1). The upgrade button sends -48
 * action 16.
 */
public final class MsgUpdateHeart extends mGameCanvas {

    public static MsgUpdateHeart instance;
    /** Result text of the last upgrade. */
    public String content = Language.NULL;
    /** 16 success, 17 failure, 0 none yet. */
    public int mode;
    /** 1 while the result animation plays, 0 at rest. */
    public int state;
    /** Shake of the heart and the point it settles on. */
    public int offsetX, offsetY, targetX, targetY;
    /** The command under the key focus. */
    public iCommand selected;

    private int timer;
    private int width = 200, height = 170, left, top;
    private iCommand upgradeCommand;
    private iCommand closeCommand;
    private String[] lines;

    public MsgUpdateHeart() {
        // The panel is never taller than the screen.
        if (height > MotherCanvas.h) {
            height = MotherCanvas.h;
        }
        left = MotherCanvas.halfWidth - width / 2;
        top = MotherCanvas.halfHeight - height / 2;
        upgradeCommand = new iCommand(Language.upgrade, 1, this);
        // The upgrade button is centred horizontally, 20 pixels above the panel bottom.
        upgradeCommand.setCommand(MotherCanvas.halfWidth, top + height - 20, (FrameImage) null, Language.upgrade);
        closeCommand = new iCommand(Language.dong, -1, this);
        // On touch, close is an icon in the panel's top-right corner; otherwise it becomes the
        // right soft key and upgrade the centre key.
        if (GameCanvas.isTouch) {
            closeCommand.setCommand(left + width - 13, top + 13, MainTab.closeIcon, Language.NULL);
        } else {
            AvMain.placeCommand(closeCommand, 2);
            cmdRight = closeCommand;
            cmdCenter = upgradeCommand;
        }
        selected = upgradeCommand;
        // The focus highlight shows only when there is no touch input.
        upgradeCommand.isSelect = !GameCanvas.isTouch;
    }

    @Override
    public final void commandPointer(int code, int param) {
        if (code == -1) {
            // Closing returns to the screen this one was opened from, showing it over its own
            // parent, or to the game screen when there is none.
            if (parentScreen != null) {
                parentScreen.Show(parentScreen.parentScreen);
            } else {
                GameCanvas.gameScr.Show();
            }
        } else if (code == 1 && state == 0) {
            GlobalService.gI().sendAction((byte) 16, (short) 0, (byte) 0);
        }
    }

    @Override
    public final void getInfo() {
        if (state == 1) {
            timer++;
            // The heart shakes for 20 ticks, then settles back on its target point.
            if (timer < 20) {
                offsetX = targetX + CRes.randomSigned(3);
                offsetY = targetY + CRes.randomSigned(3);
            } else {
                offsetX = targetX;
                offsetY = targetY;
                state = 0;
                timer = 0;
                lines = mFont.tahoma_7b_black.split(content, width - 20);
                if (mode == 16) {
                    // Only a success raises the floating upgrade text.
                    GameScreen.showFloatText(Language.upgrade, MotherCanvas.halfWidth, top + 40, (byte) 3);
                }
            }
        }
    }

    @Override
    public final void updatePointer() {
        if (GameCanvas.isTouch) {
            upgradeCommand.updateTouch();
            closeCommand.updateTouch();
        }
        super.updatePointer();
    }

    @Override
    public final void paint(mGraphics g) {
        // The parent is painted first so this panel sits on top of it.
        if (parentScreen != null) {
            parentScreen.paint(g);
        }
        GameCanvas.resetTrans(g);
        AvMain.drawFramedPanel(g, left, top, width, height, 0);
        AvMain.FontBorderColor(g, Language.upgrade, MotherCanvas.halfWidth, top - 20, 2, 6, 5);
        int cy = top + 50;
        // The box frame uses style 0 after a failure and style 4 otherwise.
        AvMain.drawBoxFrame(g, MotherCanvas.halfWidth - 20, cy - 20, 40, 40, (byte) 1, mode == 17 ? 0 : 4);
        if (AvMain.imgHeart != null) {
            g.drawImage(AvMain.imgHeart, MotherCanvas.halfWidth + offsetX, cy + offsetY, 3);
        }
        // The result text is hidden while the heart shakes and appears once the animation is over.
        if (state == 0 && lines != null) {
            for (int i = 0; i < lines.length; i++) {
                // Lines are 12 pixels apart, starting 28 below the heart's centre.
                mFont.tahoma_7b_black.drawString(g, lines[i], MotherCanvas.halfWidth, cy + 28 + i * 12, 2);
            }
        }
        upgradeCommand.paint(g, upgradeCommand.cmdX, upgradeCommand.cmdY);
        if (GameCanvas.isTouch) {
            closeCommand.paint(g, closeCommand.cmdX, closeCommand.cmdY);
        }
        paintCommands(g);
    }
}
