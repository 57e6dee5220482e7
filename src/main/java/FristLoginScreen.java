/*
 * Shows the first screen before login: the map background, the logo and buttons to continue as the
 * last user, log in, make a new account or pick a server. Logins go through LoginScreen.doLogin,
 * either with the user and password in the "MAIN_user_pass" record or with the name in
 * "MAIN_frist_login". The chosen server lives in GameCanvas.serverGroup and serverIndex, and
 * rebuildCommands must run after either changes so the buttons show the new label and the index
 * stays in range. Keys move a highlight through menuItems, while touch input goes to each button's
 * updateTouch.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class FristLoginScreen extends mGameCanvas {

    /**
     * Command 0; rebuildCommands appends SaveRms.lastUser to its label and shows it only when that
     * name is not empty.
     */
    public iCommand cmdContinue;
    private iCommand cmdNewLogin;
    private iCommand cmdServer;
    private iCommand cmdLogin;
    /**
     * Buttons painted and navigated by this screen; rebuildCommands fills it with the main buttons
     * and command 4 replaces them with one button per server.
     */
    private MyVector menuItems = new MyVector();
    /**
     * Name read from the "MAIN_frist_login" record and passed to doLogin in mode 1; reset to empty
     * before each read and on a read error.
     */
    private static String lastUser = Language.NULL;
    /**
     * Command 3 reads its text fields, so it must be assigned before cmdConfirm fires.
     */
    public static InputDialog inputDialog;
    public static iCommand cmdConfirm;
    /**
     * Half the width of the server button row.
     */
    private int xOffset = 0;
    private int selectedIndex = 0;

    /**
     * Clears SaveRms.lastUser, then restores saved settings only if the "MAIN_user_last" record
     * exists, else starts at server 0. The index is then clamped to the group's last server: a
     * saved index 5 with two servers becomes 1.
     */
    public FristLoginScreen() {
        cmdContinue = new iCommand(Language.loginLast, 0, 0, this);
        SaveRms.lastUser = Language.NULL;
        if (CRes.loadRMSData("MAIN_user_last") != null) {
            SaveRms saveRms = GameCanvas.saveRms;
            SaveRms.load();
        } else {
            GameCanvas.serverIndex = 0;
        }
        if (GameCanvas.serverIndex >= GameCanvas.serverNames[GameCanvas.serverGroup].length) {
            GameCanvas.serverIndex = GameCanvas.serverNames[GameCanvas.serverGroup].length - 1;
        }
        cmdConfirm = new iCommand(Language.register, 3, this);
        // cmdServer is reused by rebuildCommands, which refreshes its label and position.
        cmdServer = new iCommand(Language.serverLabel + " " + GameCanvas.serverNames[GameCanvas.serverGroup][GameCanvas.serverIndex], 4, this);
        // This centres a row of server buttons spaced 76 apart, so half of (n - 1) * 76. For
        // example, with 3 servers xOffset is 76, and the buttons sit at halfWidth - 76,
        // halfWidth and halfWidth + 76.
        xOffset = (GameCanvas.serverNames[GameCanvas.serverGroup].length - 1) * 38;
        rebuildCommands();
        // A logo position of 0 is replaced by the target position, so the logo starts there.
        if (LoginScreen.logoY == 0) {
            LoginScreen.logoY = LoginScreen.logoTargetY;
        }
    }

    /**
     * Returns to a logged-out state: clears the player list, resets the background, drops the
     * player, closes the session and highlights the first button before super.Show().
     */
    @Override
    public final void Show() {
        if (GameScreen.vecPlayers != null) {
            GameScreen.vecPlayers.list.removeAllElements();
        }
        if (GameCanvas.mapBackGround == null) {
            GameCanvas.mapBackGround = new MapBackGround();
        }
        GameCanvas.mapBackGround.reset();
        GameScreen.player = null;
        Session_ME.gI().close();
        selectedIndex = 0;
        if (!GameCanvas.isTouch || GameCanvas.isTouch) {
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) menuItems.elementAt(i);
                if (i == selectedIndex) {
                    cmd.isSelect = true;
                } else {
                    cmd.isSelect = false;
                }
            }
        }
        // Login sprites are kept when the current screen is none or one of the two login screens,
        // and cleared when coming from any other screen.
        if (GameCanvas.currentScreen != null && GameCanvas.currentScreen != GameCanvas.loginScr && GameCanvas.currentScreen != GameCanvas.firstLoginScr) {
            LoginScreen.clearSprites();
        }
        LoginScreen.resetAnim();
        super.Show();
        float vol = mSound.volume;
        mSound.stopAll();
    }

    @Override
    public final void resetState() {
        GameCanvas.screenMode = 2;
        GameCanvas.screenState = 2;
    }

    public final void autoLogin() {
        // With a stored password, this puts the saved user and password into the login screen's
        // fields and logs in with them. Otherwise it logs in from the saved account record.
        DataInputStream saved = SaveRms.loadData("MAIN_user_pass");
        if (saved != null) {
            GameCanvas.loginScr.Show();
            LoginScreen loginScreen = GameCanvas.loginScr;
            try {
                loginScreen.tfUser.setText(saved.readUTF());
                loginScreen.tfPass.setText(saved.readUTF());
            } catch (Exception e) {
            }
            // Login uses the field text, so after a failed read above it still runs in mode 0 with
            // whatever the fields held.
            LoginScreen.doLogin(true, (byte) 0, GameCanvas.loginScr.tfUser.text, GameCanvas.loginScr.tfPass.text);
        } else {
            // Without a stored password this falls back to the first-login record, then rebuilds
            // the buttons.
            FristLoginScreen.loadSavedAccount(false);
            rebuildCommands();
        }
    }

    /**
     * Reads the "MAIN_frist_login" record, a UTF name and an optional server index byte, and logs
     * in with that name in mode 1. With force and no record, the null array makes
     * ByteArrayInputStream throw, so the name stays empty and doLogin still runs.
     */
    public static void loadSavedAccount(boolean force) {
        byte[] data;
        if ((data = CRes.loadRMSData("MAIN_frist_login")) != null || force) {
            // Clears the character selection before a new login.
            ListChar_Screen.selectedIndex = -1;
            lastUser = Language.NULL;
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                lastUser = dis.readUTF();
                // A record holding only the name leaves serverIndex unchanged.
                if (dis.available() > 0) {
                    GameCanvas.serverIndex = dis.readByte();
                }
            } catch (Exception e) {
                lastUser = Language.NULL;
            }
            LoginScreen loginScreen = GameCanvas.loginScr;
            LoginScreen.doLogin(true, (byte) 1, lastUser, Language.NULL);
        }
    }

    /**
     * Command ids: 0 continue, 1 show the login screen for a new account, 2 log in with an empty
     * name, 3 register, 4 list servers, 5 choose one. Every case except the single-server return
     * of case 4 then passes the id to the base class.
     */
    @Override
    public final void commandPointer(int menuId, int idx) {
        switch (menuId) {
            case 0: {
                // continue button: an account with a saved password logs in as autoLogin does
                if (CRes.loadRMSData("MAIN_user_pass") != null) {
                    autoLogin();
                    break;
                }
                // Same read as loadSavedAccount without force; with no record doLogin still runs
                // with an empty name.
                ListChar_Screen.selectedIndex = -1;
                lastUser = Language.NULL;
                byte[] data;
                if ((data = CRes.loadRMSData("MAIN_frist_login")) != null) {
                    try {
                        ByteArrayInputStream bais = new ByteArrayInputStream(data);
                        DataInputStream dis = new DataInputStream(bais);
                        lastUser = dis.readUTF();
                        if (dis.available() > 0) {
                            GameCanvas.serverIndex = dis.readByte();
                        }
                    } catch (Exception e) {
                        lastUser = Language.NULL;
                    }
                }
                LoginScreen loginScreen = GameCanvas.loginScr;
                LoginScreen.doLogin(true, (byte) 1, lastUser, Language.NULL);
                break;
            }
            case 1:
                GameCanvas.loginScr.Show();
                break;
            case 2: {
                LoginScreen loginScreen = GameCanvas.loginScr;
                // Both name and password are empty here.
                LoginScreen.doLogin(true, (byte) 1, Language.NULL, Language.NULL);
                break;
            }
            case 3: {
                // register
                String[] data2 = new String[inputDialog.mtfInput.length];
                for (int j = 0; j < data2.length; j++) {
                    if (inputDialog.mtfInput[j].text.length() > 0) {
                        data2[j] = inputDialog.mtfInput[j].text;
                    } else {
                        data2[j] = Language.NULL;
                    }
                }
                GlobalService.gI().register(data2);
                break;
            }
            case 4: {
                // server select menu
                if (GameCanvas.serverNames[GameCanvas.serverGroup].length == 1) {
                    return;
                }
                // The main buttons are removed and come back when case 5 calls rebuildCommands.
                // Each server button carries command 5 with its index as the second value.
                menuItems.list.removeAllElements();
                // the list may have arrived after the screen was built
                xOffset = (GameCanvas.serverNames[GameCanvas.serverGroup].length - 1) * 38;
                for (int i = 0; i < GameCanvas.serverNames[GameCanvas.serverGroup].length; i++) {
                    iCommand cmd = new iCommand(Language.serverLabel + " " + GameCanvas.serverNames[GameCanvas.serverGroup][i], 5, i, this);
                    // layout
                    cmd.setCommand(MotherCanvas.halfWidth - xOffset + i * 76, MotherCanvas.h - 60, (FrameImage) null, cmd.text);
                    cmd.wrapText();
                    menuItems.addElement(cmd);
                }
                break;
            }
            case 5: {
                // select server
                GameCanvas.serverIndex = idx;
                rebuildCommands();
                break;
            }
        }
        super.commandPointer(menuId, idx);
    }

    /**
     * Clamps the group and index first, so a group past the list falls back to 0 and an index past
     * the group's list to its last server, before any label reads serverNames. It then lays out
     * the buttons and highlights the first.
     */
    private void rebuildCommands() {
        menuItems.list.removeAllElements();
        if (GameCanvas.serverGroup > GameCanvas.serverNames.length - 1) {
            GameCanvas.serverGroup = 0;
        }
        if (GameCanvas.serverIndex > GameCanvas.serverNames[GameCanvas.serverGroup].length - 1) {
            GameCanvas.serverIndex = GameCanvas.serverNames[GameCanvas.serverGroup].length - 1;
        }
        // With a saved user name, four buttons form a 2 by 2 grid at halfWidth ± 38, on rows h -
        // 98 and h - 46. Otherwise three buttons form one row 76 apart at h - 60.
        if (SaveRms.lastUser.length() > 0) {
            cmdContinue.text = Language.loginLast + " " + SaveRms.lastUser;
            cmdContinue.setCommand(MotherCanvas.halfWidth - 38, MotherCanvas.h - 98, (FrameImage) null, cmdContinue.text);
            cmdContinue.wrapText();
            menuItems.addElement(cmdContinue);
            // login button
            cmdLogin = new iCommand(Language.login, 2, 0, this);
            cmdLogin.setCommand(MotherCanvas.halfWidth + 38, MotherCanvas.h - 98, (FrameImage) null, cmdLogin.text);
            cmdLogin.wrapText();
            menuItems.addElement(cmdLogin);
            // new account button
            cmdNewLogin = new iCommand(Language.newAccount, 1, 0, this);
            cmdNewLogin.setCommand(MotherCanvas.halfWidth - 38, MotherCanvas.h - 46, (FrameImage) null, cmdNewLogin.text);
            cmdNewLogin.wrapText();
            menuItems.addElement(cmdNewLogin);
            // server button
            cmdServer.text = Language.serverLabel + " " + GameCanvas.serverNames[GameCanvas.serverGroup][GameCanvas.serverIndex];
            cmdServer.setCommand(MotherCanvas.halfWidth + 38, MotherCanvas.h - 46, (FrameImage) null, cmdServer.text);
            cmdServer.wrapText();
            menuItems.addElement(cmdServer);
        } else {
            // login button
            cmdLogin = new iCommand(Language.login, 2, 0, this);
            cmdLogin.setCommand(MotherCanvas.halfWidth - 76, MotherCanvas.h - 60, (FrameImage) null, cmdLogin.text);
            cmdLogin.wrapText();
            menuItems.addElement(cmdLogin);
            // new account button
            cmdNewLogin = new iCommand(Language.newAccount, 1, 0, this);
            cmdNewLogin.setCommand(MotherCanvas.halfWidth, MotherCanvas.h - 60, (FrameImage) null, cmdNewLogin.text);
            cmdNewLogin.wrapText();
            menuItems.addElement(cmdNewLogin);
            // server button
            cmdServer.text = Language.serverLabel + " " + GameCanvas.serverNames[GameCanvas.serverGroup][GameCanvas.serverIndex];
            cmdServer.setCommand(MotherCanvas.halfWidth + 76, MotherCanvas.h - 60, (FrameImage) null, cmdServer.text);
            cmdServer.wrapText();
            menuItems.addElement(cmdServer);
        }
        selectedIndex = 0;
        if (!GameCanvas.isTouch || GameCanvas.isTouch) {
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) menuItems.elementAt(i);
                if (i == selectedIndex) {
                    cmd.isSelect = true;
                } else {
                    cmd.isSelect = false;
                }
            }
        }
    }

    /**
     * Draws the background layers back to front, then sprites and logo, then the buttons at their
     * own positions, and super.paint last so its output lies on top.
     */
    @Override
    public final void paint(mGraphics g) {
        if (GameCanvas.mapBackGround != null) {
            GameCanvas.mapBackGround.paintBack(g);
            GameCanvas.mapBackGround.paintMiddle(g);
            GameCanvas.mapBackGround.paintFront(g);
        }
        LoginScreen.paintObjects(g);
        LoginScreen.paintLogo(g, MotherCanvas.halfWidth);
        GameCanvas.resetTrans(g);
        // paint menu commands
        for (int i = 0; i < menuItems.size(); i++) {
            iCommand cmd = (iCommand) menuItems.elementAt(i);
            cmd.paint(g, cmd.cmdX, cmd.cmdY);
        }
        super.paint(g);
    }

    /**
     * Per-frame update: moves the logo toward LoginScreen.logoTargetY and advances the sprites.
     */
    @Override
    public final void getInfo() {
        LoginScreen.moveLogo(LoginScreen.logoTargetY);
        LoginScreen.updateObjects();
    }

    /**
     * Action 0 moves the highlight back and 2 forward, with a sound only on forward; AvMain.clamp
     * then bounds the index by size - 1, and highlights are reset only when the index changed. Key
     * 5 activates the highlighted button, and the base handler and soft key commands run
     * afterwards.
     */
    @Override
    public final void updateKey() {
        int size = menuItems.size();
        if ((!GameCanvas.isTouch || GameCanvas.isTouch) && size > 0) {
            int lastSelected = selectedIndex;
            if (GameCanvas.isActionPressed(0)) {
                --selectedIndex;
                GameCanvas.clearActionPressed(0);
            } else if (GameCanvas.isActionPressed(2)) {
                ++selectedIndex;
                mSound.play();
                GameCanvas.clearActionPressed(2);
            }
            selectedIndex = AvMain.clamp(selectedIndex, size - 1, false);
            if (lastSelected != selectedIndex && (!GameCanvas.isTouch || GameCanvas.isTouch)) {
                for (int i = 0; i < size; i++) {
                    iCommand cmd = (iCommand) menuItems.elementAt(i);
                    if (i == selectedIndex) {
                        cmd.isSelect = true;
                    } else {
                        cmd.isSelect = false;
                    }
                }
            }
        }
        if (GameCanvas.keyHit[5]) {
            mSound.play();
            // Guards against an index past a list that shrank, as after case 4 replaced the
            // buttons without resetting selectedIndex.
            if (menuItems != null && selectedIndex < menuItems.size()) {
                iCommand cmd = (iCommand) menuItems.elementAt(selectedIndex);
                cmd.activate();
            }
        }
        super.updateKey();
        fireCommandKey();
    }

    /**
     * Each button checks touches itself before the base class handles the pointer.
     */
    @Override
    public final void updatePointer() {
        for (int i = 0; i < menuItems.size(); i++) {
            ((iCommand) menuItems.elementAt(i)).updateTouch();
        }
        super.updatePointer();
    }
}
