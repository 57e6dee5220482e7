/**
 * Shows one dice-betting round over the previous screen: two pots, a countdown, the minimum bet,
 * the last result, an animated dice area and Tai/Xiu/close buttons. Each button or menu entry is
 * an iCommand that calls back into commandPointer with its numeric id, and bet ids end in
 * GlobalService.sendBet. getInfo counts down once per second and polls the server, with request 3
 * every five seconds and request 2 three seconds after the countdown ends. When setResult is
 * called with animate true, update runs a frame-driven state machine: 1 rolls, 3 slows down until
 * the shown side matches resultSide, and 4 shows the real dice. After 200 frames in state 4 it
 * returns to idle state 0 and sends request 0.
 */
public final class TaiXiuScreen extends LuckyScreen {

    private String title = Language.NULL;
    public static TaiXiuScreen instance;
    /**
     * Panel geometry is computed once in the constructor by centring on the canvas, and every
     * button position and paint offset is relative to it.
     */
    private int panelX, panelY, panelW, panelH;

    private iCommand cmdClose;
    private iCommand cmdTai;
    private iCommand cmdXiu;

    /**
     * The two Tai menu entries (ids 11 and 12) each open an input dialog, and the matching input
     * command (id 111 or 121) is that dialog's confirm action.
     */
    private iCommand taiGoldMenu;
    private iCommand taiCoinMenu;
    private iCommand taiGoldInput;
    private iCommand taiCoinInput;

    /**
     * The two Xiu menu entries (ids 21 and 22) open lists of fixed amounts, with ids 31 to 37 for
     * the first and 41 to 47 for the second.
     */
    private iCommand xiuGoldMenu;
    private iCommand xiuCoinMenu;
    private iCommand xiuGold1M;
    private iCommand xiuGold2M;
    private iCommand xiuGold3M;
    private iCommand xiuGold4M;
    private iCommand xiuGold5M;
    private iCommand xiuGold10M;
    private iCommand xiuGold20M;
    private iCommand xiuCoin1M;
    private iCommand xiuCoin2M;
    private iCommand xiuCoin3M;
    private iCommand xiuCoin4M;
    private iCommand xiuCoin5M;
    private iCommand xiuCoin10M;
    private iCommand xiuCoin20M;

    private FrameImage taiXiuImage;
    private FrameImage diceImage;

    // Data
    int taiPot = 1600000;
    /**
     * These starting values are overwritten by the constructor arguments.
     */
    int xiuPot = 160000;
    int minBet = 600000;
    /**
     * Seconds left in the round; getInfo lowers it by one per elapsed second and stops at 0.
     */
    private short countdown = 60;
    // -1 = not known yet
    byte result = -1;
    private byte resultSide = 1;    // 0=xiu,1=tai
    private byte dice1 = 1, dice2 = 2, dice3 = 3;    // values from server
    private InputDialog inputDialog;
    /**
     * lastTickMs marks the last countdown step and also times the three-second result delay;
     * lastSyncMs marks the last periodic sync request.
     */
    private long lastTickMs, lastSyncMs;
    /**
     * Set when the countdown reaches 0 and cleared once request 2 has been sent, so that request
     * goes out only once per countdown.
     */
    private boolean resultPending = false;
    // Roll state: state 1=rolling, 3=slowdown->lock ket qua, 4=done.
    private int rollSide = -1;   // current displayed result (-1 = uncertain)
    // Dice face indices (0..5) for rolling animation
    private int face1 = 0, face2 = 1, face3 = 2;

    /**
     * Builds the commands and loads the two sprite sheets, then leaves the screen idle in state 0
     * until setResult starts an animation.
     */
    public TaiXiuScreen(String title, int taiPot, int xiuPot, int minBet, byte result, short countdown) {
        super(false);
        this.title = title;
        this.taiPot = taiPot;
        this.xiuPot = xiuPot;
        this.minBet = minBet;
        this.result = result;
        this.countdown = countdown;

        panelW = 260;
        panelH = 215;
        // With panelW 260 the panel starts 130 pixels left of centre, so on a 480-pixel-wide
        // canvas (halfWidth 240) panelX is 110.
        panelX = MotherCanvas.halfWidth - panelW / 2;
        panelY = MotherCanvas.halfHeight - panelH / 2;

        cmdClose = new iCommand(Language.dong, -1, this);
        cmdTai = new iCommand(Language.cx, 1, this);
        cmdXiu = new iCommand(Language.cy, 2, this);

        // Integer division places the buttons at a quarter and three quarters of the width: 260 /
        // 4 = 65 and 65 * 3 = 195, both 190 pixels below the panel top.
        cmdTai.setCommand(panelX + panelW / 4, panelY + 190, (FrameImage) null, Language.cx);
        cmdXiu.setCommand(panelX + panelW / 4 * 3, panelY + 190, (FrameImage) null, Language.cy);

        buttons = new MyVector();
        buttons.addElement(cmdTai);
        buttons.addElement(cmdXiu);
        buttons.addElement(cmdClose);

        // On touch devices the close command gets an icon at panelX + 190, panelY + 18; otherwise
        // it has no position set here and instead receives the initial key focus.
        if (GameCanvas.isTouch)
            cmdClose.setCommand(panelX + panelW / 2 + 60, panelY + 10 + 8, MainTab.closeIcon, Language.NULL);
        else
            focused = cmdClose;

        // The Tai/Xiu sheet is cut into 4 frames, used in paint as 0 and 2 for the two columns and
        // 1 and 3 for their highlighted versions. The dice sheet has 6 frames, so a die value 1..6
        // maps to frame value - 1.
        taiXiuImage = new FrameImage(mImage.createImage("/interface/taixiu.png"), 4);
        diceImage = new FrameImage(mImage.createImage("/interface/xucxac.png"), 6);

        // The second constructor argument is the id that commandPointer switches on when the
        // command fires.
        taiGoldMenu = new iCommand(Language.cx + " " + Language.cz, 11, this);
        taiCoinMenu = new iCommand(Language.cx + " " + Language.cA, 12, this);
        taiGoldInput = new iCommand(Language.cx, 111, this);
        taiCoinInput = new iCommand(Language.cx, 121, this);

        xiuGoldMenu = new iCommand(Language.cy + " " + Language.cz, 21, this);
        xiuGold1M = new iCommand(Language.cy + " " + Language.cz + " 1M", 31, this);
        xiuGold2M = new iCommand(Language.cy + " " + Language.cz + " 2M", 32, this);
        xiuGold3M = new iCommand(Language.cy + " " + Language.cz + " 3M", 33, this);
        xiuGold4M = new iCommand(Language.cy + " " + Language.cz + " 4M", 34, this);
        xiuGold5M = new iCommand(Language.cy + " " + Language.cz + " 5M", 35, this);
        xiuGold10M = new iCommand(Language.cy + " " + Language.cz + " 10M", 36, this);
        xiuGold20M = new iCommand(Language.cy + " " + Language.cz + " 20M", 37, this);

        xiuCoinMenu = new iCommand(Language.cy + " " + Language.cA, 22, this);
        xiuCoin1M = new iCommand(Language.cy + " " + Language.cA + " 1M", 41, this);
        xiuCoin2M = new iCommand(Language.cy + " " + Language.cA + " 2M", 42, this);
        xiuCoin3M = new iCommand(Language.cy + " " + Language.cA + " 3M", 43, this);
        xiuCoin4M = new iCommand(Language.cy + " " + Language.cA + " 4M", 44, this);
        xiuCoin5M = new iCommand(Language.cy + " " + Language.cA + " 5M", 45, this);
        xiuCoin10M = new iCommand(Language.cy + " " + Language.cA + " 10M", 46, this);
        xiuCoin20M = new iCommand(Language.cy + " " + Language.cA + " 20M", 47, this);

        lastTickMs = System.currentTimeMillis();
        lastSyncMs = System.currentTimeMillis();
        // Khoi tao faces random - rollSide=-1 nen paint khong flash Tai/Xiu
        face1 = CRes.random(6); face2 = CRes.random(6); face3 = CRes.random(6);
        rollSide = -1;
        // In state 0 update only advances the timer, and paint shows the random faces with no side
        // highlighted.
        state = 0;
    }

    @Override
    public final void paint(mGraphics g) {
        // Painting the parent first keeps the screen underneath visible around the panel.
        if (parentScreen != null) parentScreen.paint(g);
        GameCanvas.resetTrans(g);

        MainTab.drawMoneyPanel(g, MotherCanvas.screenWidth - 78, 4 + GameScreen.h12plus, false);
        AvMain.paintPaper(g, panelX, panelY, panelW, panelH, 0);
        g.setColor(-2573687);
        g.fillRect(panelX + panelW / 2 - 60, panelY + 10, 120, 16);

        AvMain.FontBorderColor(g, title, panelX + panelW / 2, panelY + 12, 2, 6, 5);
        AvMain.FontBorderColor(g, String.valueOf(countdown), MotherCanvas.halfWidth, panelY + 35, 2, 1, 7);

        int colLeft = panelX + panelW / 4 - 15, stripY = panelY + 60;
        taiXiuImage.drawFrame(0, colLeft, stripY, 0, 3, g);
        AvMain.drawBoxFrame(g, colLeft - 30, stripY + 40, 60, 15, (byte) 1, 4);
        // Pots below 1,000,000 use formatDigits and larger ones formatShort; with the default
        // values taiPot 1600000 takes formatShort and xiuPot 160000 takes formatDigits.
        String taiText = taiPot < 1000000 ? AvMain.formatDigits(taiPot) : AvMain.formatShort(taiPot);
        mFont.tahoma_8b.drawString(g, taiText, colLeft, stripY + 40 + 2, 2);

        // Mirrors the left column: colLeft = panelX + 65 - 15 = panelX + 50, and colRight = panelX
        // + 195 + 15 = panelX + 210.
        int colRight = panelX + panelW / 4 * 3 + 15;
        taiXiuImage.drawFrame(2, colRight, stripY, 0, 3, g);
        AvMain.drawBoxFrame(g, colRight - 30, stripY + 40, 60, 15, (byte) 1, 4);
        String xiuText = this.xiuPot < 1000000 ? AvMain.formatDigits(this.xiuPot) : AvMain.formatShort(this.xiuPot);
        mFont.tahoma_8b.drawString(g, xiuText, colRight, stripY + 40 + 2, 2);

        // Each label is drawn at infoX and its value two pixels further right, using different
        // anchors, with the second row 15 pixels lower.
        int infoX = MotherCanvas.halfWidth + 2, infoY = panelY + 150;
        mFont.tahoma_7b_black.drawString(g, Language.cB, infoX, infoY, 1);
        mFont.tahoma_7_black.drawString(g, AvMain.formatDigits(minBet), infoX + 2, infoY, 0);

        mFont.tahoma_7b_black.drawString(g, Language.cC, infoX, infoY + 15, 1);
        // A result of -1 shows "...", 0 shows Language.cA, and any other value shows Language.cz.
        if (result == -1) {
            mFont.tahoma_7_black.drawString(g, "...", infoX + 2, infoY + 15, 0);
        } else if (result == 0)
            mFont.tahoma_7_black.drawString(g, Language.cA, infoX + 2, infoY + 15, 0);
        else
            mFont.tahoma_7_black.drawString(g, Language.cz, infoX + 2, infoY + 15, 0);

        int diceX = MotherCanvas.halfWidth, diceY = panelY + 100;
        // In state 4 the server dice values are drawn and the resultSide column is highlighted: 1
        // draws frame 1 over the left column and 0 draws frame 3 over the right. In every other
        // state the animated faces and rollSide are used instead, and rollSide -1 draws no
        // highlight.
        if (state == 4) {
            diceImage.drawFrame(dice1 - 1, diceX - 18, diceY - 5, 0, 3, g);
            diceImage.drawFrame(dice2 - 1, diceX + 20, diceY + 5, 0, 3, g);
            diceImage.drawFrame(dice3 - 1, diceX - 5, diceY + 20, 0, 3, g);
            if (resultSide != -1) {
                int imgY = panelY + 60;
                if (resultSide == 1)
                    taiXiuImage.drawFrame(1, colLeft, imgY, 0, 3, g);
                else if (resultSide == 0)
                    taiXiuImage.drawFrame(3, colRight, imgY, 0, 3, g);
            }
        } else if (state != 4) {
            // Rolling animation
            diceImage.drawFrame(face1, diceX - 18, diceY - 5, 0, 3, g);
            diceImage.drawFrame(face2, diceX + 20, diceY + 5, 0, 3, g);
            diceImage.drawFrame(face3, diceX - 5, diceY + 20, 0, 3, g);
            if (rollSide != -1) {
                int imgY = panelY + 60;
                if (rollSide == 1)
                    taiXiuImage.drawFrame(1, colLeft, imgY, 0, 3, g);
                else if (rollSide == 0)
                    taiXiuImage.drawFrame(3, colRight, imgY, 0, 3, g);
            }
        }

        // Buttons are painted after the panel so they stay on top of it, and paintOverlay is
        // called last.
        for (int i = 0; i < buttons.size(); i++) {
            iCommand cmd = (iCommand) buttons.elementAt(i);
            cmd.paint(g, cmd.cmdX, cmd.cmdY);
        }
        paintOverlay(g);
    }

    @Override
    public final void commandPointer(int index, int subIndex) {
        MyVector menuItems;
        switch (index) {
            case -1:
                if (parentScreen != null) {
                    // Closing shows the parent, handing it its own parent, or falls back to the
                    // game screen when this screen has no parent.
                    parentScreen.Show(parentScreen.parentScreen);
                } else {
                    GameCanvas.gameScr.Show();
                }
                break;
            case 1:
                menuItems = new MyVector();
                menuItems.addElement(taiGoldMenu);
                menuItems.addElement(taiCoinMenu);
                GameCanvas.menu.startAt(menuItems, 2, Language.cx);
                break;
            case 2:
                menuItems = new MyVector();
                menuItems.addElement(xiuGoldMenu);
                menuItems.addElement(xiuCoinMenu);
                GameCanvas.menu.startAt(menuItems, 2, Language.cy);
                break;
            case 11:// tai gold menu
                // The dialog is kept in inputDialog because cases 111 and 121 read its text field
                // when it is confirmed.
                inputDialog = GameCanvas.Start_Input_Dialog(Language.cD, taiGoldInput, Language.cx + " " + Language.cz);
                GameCanvas.subDialog = inputDialog;
                break;
            case 12:// tai coin menu
                inputDialog = GameCanvas.Start_Input_Dialog(Language.cD, taiCoinInput, Language.cx + " " + Language.cA);
                GameCanvas.subDialog = inputDialog;
                break;
            case 21:// xiu gold menu
                MyVector xuiGoldMenuItems = new MyVector();
                xuiGoldMenuItems.addElement(xiuGold1M);
                xuiGoldMenuItems.addElement(xiuGold2M);
                xuiGoldMenuItems.addElement(xiuGold3M);
                xuiGoldMenuItems.addElement(xiuGold4M);
                xuiGoldMenuItems.addElement(xiuGold5M);
                xuiGoldMenuItems.addElement(xiuGold10M);
                xuiGoldMenuItems.addElement(xiuGold20M);
                GameCanvas.menu.startAt(xuiGoldMenuItems, 2, Language.cy + " " + Language.cz);
                break;
            case 22:// xiu coin menu
                MyVector xiuCoinMenuItems = new MyVector();
                xiuCoinMenuItems.addElement(xiuCoin1M);
                xiuCoinMenuItems.addElement(xiuCoin2M);
                xiuCoinMenuItems.addElement(xiuCoin3M);
                xiuCoinMenuItems.addElement(xiuCoin4M);
                xiuCoinMenuItems.addElement(xiuCoin5M);
                xiuCoinMenuItems.addElement(xiuCoin10M);
                xiuCoinMenuItems.addElement(xiuCoin20M);
                GameCanvas.menu.startAt(xiuCoinMenuItems, 2, Language.cy + " " + Language.cA);
                break;
            // For sendBet, the second argument is 1 on the gold buttons and 0 on the coin
            // buttons. The third argument is 1 on every Xiu command and 0 on Tai.
            case 31:// xiu gold 1M
                // Amounts go up with the id: 31 to 35 and 41 to 45 bet 1M to 5M, 36 and 46 bet
                // 10M, and 37 and 47 bet 20M.
                GlobalService.gI().sendBet(1000000, (byte) 1, (byte) 1);
                break;
            case 32:// xiu gold 2M
                GlobalService.gI().sendBet(2000000, (byte) 1, (byte) 1);
                break;
            case 33:// xiu gold 3M
                GlobalService.gI().sendBet(3000000, (byte) 1, (byte) 1);
                break;
            case 34:// xiu gold 4M
                GlobalService.gI().sendBet(4000000, (byte) 1, (byte) 1);
                break;
            case 35:// xiu gold 5M
                GlobalService.gI().sendBet(5000000, (byte) 1, (byte) 1);
                break;
            case 36:// xiu gold 10M
                GlobalService.gI().sendBet(10000000, (byte) 1, (byte) 1);
                break;
            case 37:// xiu gold 20M
                GlobalService.gI().sendBet(20000000, (byte) 1, (byte) 1);
                break;
            case 41:// xiu coin 1M
                GlobalService.gI().sendBet(1000000, (byte) 0, (byte) 1);
                break;
            case 42:// xiu coin 2M
                GlobalService.gI().sendBet(2000000, (byte) 0, (byte) 1);
                break;
            case 43:// xiu coin 3M
                GlobalService.gI().sendBet(3000000, (byte) 0, (byte) 1);
                break;
            case 44:// xiu coin 4M
                GlobalService.gI().sendBet(4000000, (byte) 0, (byte) 1);
                break;
            case 45:// xiu coin 5M
                GlobalService.gI().sendBet(5000000, (byte) 0, (byte) 1);
                break;
            case 46:// xiu coin 10M
                GlobalService.gI().sendBet(10000000, (byte) 0, (byte) 1);
                break;
            case 47:// xiu coin 20M
                GlobalService.gI().sendBet(20000000, (byte) 0, (byte) 1);
                break;
            case 111:// tai gold input
                int goldOnTai = 0;
                try {
                    // Text that is not a number, and any negative number, becomes 0, which then
                    // fails the check below.
                    goldOnTai = Integer.parseInt(inputDialog.tfInput.text);
                    if (goldOnTai < 0) {
                        goldOnTai = 0;
                    }
                } catch (Exception e) {
                    goldOnTai = 0;
                }
                // The input dialog is closed before validation so that the error dialog, if shown,
                // is not stacked on top of it.
                GameCanvas.end_Dialog();
                // Accepts only positive multiples of 1000 up to 500000. For example, 25000 is
                // sent, 2500 fails the modulo test, 999 fails because 999 / 1000 is 0, and 600000
                // is over the cap.
                if (goldOnTai / 1000 > 0 && goldOnTai % 1000 == 0 && goldOnTai <= 500000) {
                    GlobalService.gI().sendBet(goldOnTai, (byte) 1, (byte) 0);
                } else {
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.cE);
                }
                break;
            case 121:// tai coin input
                int coinOnTai = 0;
                try {
                    coinOnTai = Integer.parseInt(inputDialog.tfInput.text);
                    if (coinOnTai < 0) {
                        coinOnTai = 0;
                    }
                } catch (Exception e) {
                    coinOnTai = 0;
                }
                GameCanvas.end_Dialog();
                // Same acceptance rule as the gold input, written as a negation, so the error
                // branch comes first.
                if (!(coinOnTai / 1000 > 0 && coinOnTai % 1000 == 0 && coinOnTai <= 500000)) {
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.cE);
                } else {
                    GlobalService.gI().sendBet(coinOnTai, (byte) 0, (byte) 0);
                }
                break;
        }
    }

    @Override
    public final void getInfo() {
        super.getInfo();

        // Dem nguoc: 1s/lan
        if (GameCanvas.timeNow - lastTickMs >= 1000L && countdown > 0) {
            lastTickMs = GameCanvas.timeNow;
            countdown--;
            if (countdown == 0) {
                resultPending = true;
            }
        }
        // 3s sau countdown=0
        if (resultPending && GameCanvas.timeNow - lastTickMs >= 3000L) {
            GlobalService.gI().sendRequest((byte) 2);
            resultPending = false;
        }
        // Periodic request every 5s
        if (GameCanvas.timeNow - lastSyncMs >= 5000L) {
            lastSyncMs = GameCanvas.timeNow;
            GlobalService.gI().sendRequest((byte) 3);
        }
    }

    @Override
    public final void updatePointer() {
        // Each button's touch handling runs before the base class handles the pointer.
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++)
                ((iCommand) buttons.elementAt(i)).updateTouch();
        }
        super.updatePointer();
    }

    /**
     * Alternates the displayed Tai/Xiu side and picks random dice faces.
     */
    private void rollDice() {
        // Starting from -1 the first call gives 0, after which the value alternates 0, 1, 0, 1.
        rollSide++;
        if (rollSide > 1) rollSide = 0;        // cycle 0,1,0,1... never 2

        float wasOn = mSound.volume;
        // All sounds are stopped on every roll step.
        mSound.stopAll();
        // Random faces
        face1 = CRes.random(6);
        face2 = CRes.random(6);
        face3 = CRes.random(6);
    }

    @Override
    public final void update() {
        timer++;

        if (state == 1) {
            // Rolling
            if (timer >= 0) {
                // With timer reset to 0 and raised before this check, rolls fall at frames 6, 12
                // and 16, then every third frame from 21 to 99, so the animation speeds up.
                if (timer < 12) {
                    if (timer % 6 == 0) rollDice();
                } else if (timer < 20) {
                    if (timer % 4 == 0) rollDice();
                } else {
                    if (timer % 3 == 0) rollDice();
                }
            }

            // End of roll phase -> slow down
            if (timer >= 100) {
                state = 3;
                timer = 0;
            }

        } else if (state == 3) {
            // Slowdown until rollSide matches resultSide
            if (timer >= 0) {
                // Rolls come at frames 4, 8, 12 and 16, then every sixth frame (24, 30, ...), so
                // the animation slows down.
                if (timer < 20) {
                    if (timer % 4 == 0) rollDice();
                } else {
                    if (timer % 6 == 0) rollDice();
                }
            }
            // Because each roll flips rollSide between 0 and 1, a match comes at frame 51 or at
            // the next roll at 54. This phase ends only when resultSide is 0 or 1.
            if (timer > 50 && rollSide == resultSide) {
                state = 4;
                timer = 0;
            }

        } else if (state == 4) {
            // Once 200 frames of the final display have passed, the screen resets to idle, clears
            // the highlight and sends request 0.
            if (timer == 200) {
                state = 0;
                timer = 0;
                // Reset roll display
                rollSide = -1;
                // Gui command 0
                GlobalService.gI().sendRequest((byte) 0);
                return;
            }

            // Hieu ung khi co ket qua
            if (timer == 1 && result != -1) {
                // One pair of effects plays when resultSide equals result and another pair when
                // they differ, both centred 10 pixels below the panel centre.
                if (resultSide == result) {
                    float wasOnWin = mSound.volume;
                    mSound.stopAll();
                    addEffect((short)177, 0, panelX + panelW / 2, panelY + panelH / 2 + 10, panelX + panelW / 2, panelY + panelH / 2 + 10);
                    addEffect((short)76, 0, panelX + panelW / 2, panelY + panelH / 2 + 10, panelX + panelW / 2, panelY + panelH / 2 + 10);
                } else if (resultSide != result) {
                    float wasOnLose = mSound.volume;
                    mSound.stopAll();
                    addEffect((short)177, 1, panelX + panelW / 2, panelY + panelH / 2 + 10, panelX + panelW / 2, panelY + panelH / 2 + 10);
                    addEffect((short)77, 0, panelX + panelW / 2, panelY + panelH / 2 + 10, panelX + panelW / 2, panelY + panelH / 2 + 10);
                }
            }
        }
    }

    /**
     * Sets the result side and dice values; starts the roll animation when
     * animate is true.
     */
    public final void setResult(byte side, byte d1, byte d2, byte d3, boolean animate) {
        resultSide = side;
        dice1 = d1; dice2 = d2; dice3 = d3;
        if (animate) {
            state = 1;
            timer = 0;
        }
        // Show final dice faces
        face1 = dice1 - 1;
        face2 = dice2 - 1;
        face3 = dice3 - 1;
    }

    /**
     * Add effect
     */
    private void addEffect(short effId, int dir, int fx, int fy, int tx, int ty) {
        Effect_End e = new Effect_End(effId, (byte) dir, fx, fy, tx, ty, (byte) 0, (MainObject) null);
        effects.addElement(e);
    }
}
