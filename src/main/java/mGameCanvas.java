public class mGameCanvas extends AvMain {

    public static Camera cameraMain;
    public static Camera cameraAlt;
    public mGameCanvas parentScreen;

    public void Show() {
        GameCanvas.resetInput();
        GameCanvas.softKeys.enabled = false;
        GameCanvas.end_Dialog();
        // Soft keys are disabled and any dialog ended before this screen becomes current.
        GameCanvas.currentScreen = this;
        resetCommands();
        resetState();
    }

    public void Show(mGameCanvas parent) {
        // A null parent keeps the previous parentScreen. Unlike Show(), soft keys are left as they
        // are.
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
        if (commandA != null) {
            commandA.timeSelect = 0;
        }
        if (commandB != null) {
            commandB.timeSelect = 0;
        }
        if (commandC != null) {
            commandC.timeSelect = 0;
        }
    }

    @Override
    public void getInfo() {
    }

    public void onEventCode(int eventCode) {
    }

    @Override
    public void paint(mGraphics g) {
        super.paint(g);
    }

    /**
     * Only the tab screen that is currently shown is updated; otherwise nothing changes.
     */
    public static void setTabType(byte tabType) {
        if (GameCanvas.currentScreen == GameCanvas.tabMain) {
            GameCanvas.tabMain.tabType = tabType;
        }
        if (GameCanvas.currentScreen == GameCanvas.tabSecond) {
            GameCanvas.tabSecond.tabType = tabType;
        }
        if (GameCanvas.currentScreen == GameCanvas.tabThird) {
            GameCanvas.tabThird.tabType = tabType;
        }
    }

    /**
     * True only when the current screen is one of the three tabs and that tab's type is 1.
     */
    public static boolean setCurTypetab() {
        if (GameCanvas.currentScreen == GameCanvas.tabMain && GameCanvas.tabMain.tabType == 1) {
            return true;
        }
        if (GameCanvas.currentScreen == GameCanvas.tabSecond && GameCanvas.tabSecond.tabType == 1) {
            return true;
        }
        return GameCanvas.currentScreen == GameCanvas.tabThird && GameCanvas.tabThird.tabType == 1;
    }
}
