public class mGameCanvas extends AvMain {

    public static Camera cameraMain;
    public static Camera cameraAlt;
    public mGameCanvas parentScreen;

    public void Show() {
        GameCanvas.resetInput();
        GameCanvas.menuPanel.open = false;
        GameCanvas.end_Dialog();
        // The menu panel is closed and any dialog ended before this screen becomes current.
        GameCanvas.currentScreen = this;
        resetCommands();
        resetState();
    }

    public void Show(mGameCanvas parent) {
        // A null parent keeps the previous parentScreen. Unlike Show(), the menu panel is left as
        // it is.
        if (parent != null) {
            parentScreen = parent;
        }
        GameCanvas.resetInput();
        GameCanvas.currentScreen = this;
        GameCanvas.end_Dialog();
        resetCommands();
        resetState();
    }

    public void resetState() {
        GameCanvas.screenMode = 2;
        GameCanvas.screenState = 2;
    }

    /**
     * Clears leftover press highlights so buttons do not flash when the screen reopens.
     */
    public final void resetCommands() {
        if (cmdLeft != null) {
            cmdLeft.timeSelect = 0;
        }
        if (cmdRight != null) {
            cmdRight.timeSelect = 0;
        }
        if (cmdCenter != null) {
            cmdCenter.timeSelect = 0;
        }
    }

    @Override
    public void getInfo() {
    }

    public void onEventCode(int eventCode) {
    }

    /**
     * Called when a dialog closes over this screen (GameCanvas.end_Dialog), e.g. to restore its
     * soft keys.
     */
    public void refresh() {
    }

    @Override
    public void paint(mGraphics g) {
        super.paint(g);
    }

    /**
     * Only the tab screen that is currently shown is updated; otherwise nothing changes.
     */
    public static void setTabType(byte tabType) {
        if (GameCanvas.currentScreen == GameCanvas.tabScreen) {
            GameCanvas.tabScreen.mode = tabType;
        }
        if (GameCanvas.currentScreen == GameCanvas.tabScreen2) {
            GameCanvas.tabScreen2.mode = tabType;
        }
        if (GameCanvas.currentScreen == GameCanvas.tabScreen3) {
            GameCanvas.tabScreen3.mode = tabType;
        }
    }

    /**
     * True only when the current screen is one of the three tabs and that tab's type is 1.
     */
    public static boolean setCurTypetab() {
        if (GameCanvas.currentScreen == GameCanvas.tabScreen && GameCanvas.tabScreen.mode == 1) {
            return true;
        }
        if (GameCanvas.currentScreen == GameCanvas.tabScreen2 && GameCanvas.tabScreen2.mode == 1) {
            return true;
        }
        return GameCanvas.currentScreen == GameCanvas.tabScreen3 && GameCanvas.tabScreen3.mode == 1;
    }
}
