/**
 * Runs one step of a guided tutorial: a framed text box that types itself out, plus an animated
 * hand pointer, both chosen by a step number (type) and a sub-step (mode). The constructor picks
 * the text from Language.dn, an anchor point, an alignment code and a pointer target, often taken
 * from hotkey, touch-button, tab-panel or inventory layout. Many steps also write a state into
 * GameScreen.state and save it. getInfo runs every tick: when no dialog or menu is open it polls
 * key 5 and pointer taps, then advances the RunWord text and animates the hand, and paint draws
 * both. A confirm on finished text goes through doAction, which hands the next (type, mode) pair
 * to GameScreen.changeState or stores a state, then sets done; the static onScreenAction maps the
 * saved state to the step to start.
 */
public final class MainHelp extends AvMain {
    /**
     * Anchor point the box is aligned to; several steps also put the hand pointer at or near it.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Tutorial step set once in the constructor; it selects text and layout, whether input is
     * polled, and what doAction does next.
     */
    private int type;
    /**
     * Sub-step within the same type; each type reads its own set of mode values, and unlisted
     * values usually leave text null.
     */
    private int mode;
    /**
     * Top-left corner of the box, derived from the anchor and align after the switch; RunWord text
     * starts 3 px inside it.
     */
    private int drawX;
    private int drawY;
    /**
     * Code saying which point of the box sits on the anchor; the mapping is applied at the end of
     * the constructor.
     */
    private int align;
    /**
     * Stays null for steps that show no box; then lines stays null too and paint draws only the
     * pointer, if any.
     */
    private String text;
    private String[] lines;
    public boolean visible;
    /**
     * Set when the step has finished or had nothing to show; doAction sets it only on paths that
     * do not return early.
     */
    public boolean done;
    /**
     * True only when step 8 found a matching player object to point at.
     */
    public boolean found;
    private iCommand command;
    private mFont font;
    /**
     * Null when the step shows no hand; paint and getInfo skip it then.
     */
    private Point_Focus pointer;
    private RunWord runWord = new RunWord();

    /**
     * Each case fills text, x, y, align and maybe the pointer; the shared code after the switch
     * then splits the text, sizes the box and places it from the anchor.
     */
    public MainHelp(final int t, final int m) {
        this.type = t;
        this.mode = m;
        this.visible = true;
        // Default wrap width; steps that set 140 must do it before the text is split, because
        // height depends on the line count.
        this.width = 100;
        this.font = mFont.tahoma_7_white;
        switch (t) {
            case 0: {
                // Step 0 shows only a dialog; its single command carries 2, the same value
                // commandPointer handles in case 2, and done is set at once because no box is
                // shown.
                this.command = new iCommand(Language.dong, 2, this);
                GameCanvas.Start_Cmd_DiaLog(Language.dn[0], this.command, false);
                this.done = true;
                break;
            }
            case 1: {
                this.text = Language.dn[2];
                this.x = 100;
                this.y = 5;
                this.align = 0;
                this.setPointer(this.x, this.y + 20, 0);
                // The current step is stored and saved right away, so onScreenAction can later
                // read it back.
                GameScreen.state = t;
                GameCanvas.saveRms.save();
                break;
            }
            case 2: {
                if (this.mode == 0) {
                    this.text = Language.dn[3];
                }
                else if (this.mode == 1) {
                    if (GameCanvas.isTouch) {
                        this.text = Language.dn[5];
                    }
                    else {
                        this.text = Language.dn[4];
                    }
                }
                // Split early here because the touch branch puts the pointer at the box's bottom
                // edge, which needs height; the split after the switch repeats it with the same
                // width.
                this.lines = this.font.split(this.text, this.width);
                this.height = this.lines.length * GameCanvas.lineHeight;
                // Touch layouts other than touchMode 1 point at hotkey 1 with the box's top-right
                // on it; otherwise hotkey 2 with the box centred above it.
                if (GameCanvas.isTouch && Interface_Game.touchMode != 1) {
                    this.x = Interface_Game.posHotkeys[1][0];
                    this.y = Interface_Game.posHotkeys[1][1] - 30;
                    this.align = 1;
                    // Direction 5 makes the hand slide down, starting from the box's lower edge.
                    this.setPointer(this.x, this.y + this.height, 5);
                }
                else {
                    this.x = Interface_Game.posHotkeys[2][0];
                    this.y = Interface_Game.posHotkeys[2][1] - 30;
                    this.align = 33;
                    this.setPointer(this.x, this.y, 5);
                }
                GameScreen.state = this.type;
                GameCanvas.saveRms.save();
                break;
            }
            case 3: {
                if (GameCanvas.isTouch) {
                    if (Interface_Game.touchMode == 1) {
                        this.text = Language.dn[8];
                        this.x = MotherCanvas.screenWidth;
                        // Bottom-centre anchor placed two menu-bar heights above the bottom
                        // (menuBarHeight << 1 doubles it); many later steps reuse this spot.
                        this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                        this.align = 33;
                    }
                    else {
                        this.text = Language.dn[7];
                        this.x = Interface_Game.lastX + 15;
                        this.y = Interface_Game.lastY - 45;
                        this.align = 0;
                        // Early split again, so y + height for the pointer is known before the
                        // shared sizing code runs.
                        this.lines = this.font.split(this.text, this.width);
                        this.height = this.lines.length * GameCanvas.lineHeight;
                        this.setPointer(this.x, this.y + this.height, 3);
                    }
                }
                else {
                    this.text = Language.dn[6];
                    this.x = MotherCanvas.screenWidth;
                    this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                    this.align = 33;
                }
                GameScreen.state = this.type;
                GameCanvas.saveRms.save();
                break;
            }
            case 4: {
                if (GameCanvas.isTouch) {
                    if (Interface_Game.touchMode == 1) {
                        this.text = Language.dn[8];
                        this.x = MotherCanvas.screenWidth;
                        this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                        this.align = 33;
                    }
                    else {
                        this.text = Language.dn[10];
                        // The box's top-right sits 15 px left of touch button 3, and the hand
                        // starts 20 px lower and slides right.
                        this.x = Interface_Game.posTouchBtns[3][0] - 15;
                        this.y = Interface_Game.posTouchBtns[3][1];
                        this.align = 1;
                        this.setPointer(this.x, this.y + 20, 1);
                    }
                }
                else {
                    this.text = Language.dn[9];
                    this.x = MotherCanvas.screenWidth;
                    this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                    this.align = 33;
                }
                GameScreen.state = t;
                GameCanvas.saveRms.save();
                break;
            }
            case 5: {
                if (GameCanvas.isTouch) {
                    this.text = Language.dn[18];
                    this.x = Interface_Game.posTouchBtns[2][0] - 15;
                    this.y = Interface_Game.posTouchBtns[2][1] + 20;
                    // Align -1 puts the box's bottom-right on the anchor, so the box lies above
                    // and left of the point 20 px below button 2.
                    this.align = -1;
                    this.setPointer(this.x, this.y - 5, 1);
                }
                else {
                    this.text = Language.dn[17];
                    this.x = MotherCanvas.screenWidth;
                    this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                    this.align = 33;
                }
                GameScreen.state = t;
                GameCanvas.saveRms.save();
                break;
            }
            case 6: {
                if (GameCanvas.isTouch) {
                    this.text = Language.dn[13];
                    this.x = Interface_Game.posTouchBtns[1][0] + 35;
                    this.y = Interface_Game.posTouchBtns[1][1];
                    this.align = 0;
                    this.setPointer(this.x, this.y + 15, 0);
                }
                else {
                    this.text = Language.dn[12];
                    this.x = MotherCanvas.screenWidth;
                    this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                    this.align = 33;
                }
                GameScreen.state = t;
                GameCanvas.saveRms.save();
                break;
            }
            case 7: {
                if (GameCanvas.isTouch) {
                    this.text = Language.dn[15];
                    this.x = Interface_Game.xNumMess + 35;
                    this.y = Interface_Game.yNumMess;
                    this.align = 0;
                    this.setPointer(this.x, this.y + 15, 0);
                }
                else {
                    this.text = Language.dn[14];
                    this.x = Interface_Game.xNumMess + 35;
                    this.y = Interface_Game.yNumMess;
                    this.align = 0;
                    this.setPointer(this.x, this.y + 15, 0);
                }
                GameScreen.state = t;
                GameCanvas.saveRms.save();
                break;
            }
            case 8: {
                if (GameCanvas.isTouch) {
                    this.text = Language.dn[20];
                }
                else {
                    this.text = Language.dn[19];
                }
                // Takes the first player object whose typeObject is 3, 4 or 7; if none matches, x
                // and y stay 0, align stays 0, found stays false and no hand is shown.
                for (int i = 0; i < GameScreen.vecPlayers.size(); ++i) {
                    final MainObject obj = (MainObject)GameScreen.vecPlayers.elementAt(i);
                    if (obj.typeObject == 3 || obj.typeObject == 4 || obj.typeObject == 7) {
                        this.x = obj.x;
                        this.y = obj.y - 40;
                        this.align = 33;
                        this.setPointer(this.x, this.y, 3);
                        this.found = true;
                        break;
                    }
                }
                // Stores 9 rather than 8, so the saved state already names the next step.
                GameScreen.state = 9;
                GameCanvas.saveRms.save();
                break;
            }
            case 9: {
                if (GameCanvas.isTouch) {
                    this.text = Language.dn[22];
                    this.x = 100;
                    this.y = 5;
                    this.align = 0;
                    this.setPointer(this.x, this.y + 20, 0);
                }
                else {
                    this.text = Language.dn[21];
                    this.x = 20;
                    this.y = MotherCanvas.h - 30;
                    this.align = 2;
                    this.setPointer(this.x, this.y, 3);
                }
                // Likewise stores 10, the following step.
                GameScreen.state = 10;
                GameCanvas.saveRms.save();
                break;
            }
            case 10: {
                this.x = MotherCanvas.screenWidth;
                this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                this.align = 33;
                if (this.mode == 0) {
                    this.width = 140;
                    this.text = Language.dn[23];
                    GameScreen.state = 10;
                    GameCanvas.saveRms.save();
                    this.setPointer(MainTab.panelX + 22 + 20, MainTab.panelY + 36, 0);
                    break;
                }
                if (this.mode == 1) {
                    this.text = Language.dn[24];
                    // Left edge of the item grid: panel centre minus half the grid width, plus 10.
                    // With panelX 20, panelWidth 200, cellSize 30 and 5 columns this is 20 + 100 -
                    // 75 + 10 = 55.
                    int x1 = MainTab.panelX + MainTab.panelWidth / 2 - MainTab.cellSize * MainTabShop.columns / 2 + 10;
                    final int y1 = MainTab.panelY + 32;
                    // Point at the first inventory slot holding an item of type 4
                    for (int i = 0; i < Player.vecInventory.size(); ++i) {
                        final MainItem item = (MainItem)Player.vecInventory.elementAt(i);
                        if (item.typeObject == 4) {
                            // Slot i lies in column i % columns and row i / columns. With 5
                            // columns, i = 7 gives column 2, row 1, so x = 55 + 60 + 15 + 14 = 144
                            // and y = y1 + 30 + 15.
                            this.setPointer(x1 + i % MainTabShop.columns * MainTab.cellSize + MainTab.cellSize / 2 + 14, y1 + i / MainTabShop.columns * MainTab.cellSize + MainTab.cellSize / 2, 10);
                            break;
                        }
                    }
                    // If no inventory item has typeObject 4, no pointer is set and only the text
                    // is shown.
                    break;
                }
                break;
            }
            case 11: {
                this.x = MotherCanvas.screenWidth;
                this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                this.align = 33;
                this.width = 140;
                if (this.mode == 0) {
                    // The tab is switched and opened only when the tab screen is current;
                    // otherwise the step just points at the list.
                    if (GameCanvas.currentScreen == GameCanvas.tabScreen) {
                        GameCanvas.tabScreen.tabIndex = 1;
                        GameCanvas.tabScreen.selectTab();
                        GameCanvas.tabScreen.currentTab.onOpen();
                    }
                    this.text = Language.dn[25];
                    // The pointer rows step by rowHeight: row 0 in step 10, 1 here, 2 in step 12,
                    // 3 in step 15, 4 in step 14 mode 2 and 5 in step 16.
                    this.setPointer(MainTab.panelX + 22 + 20, MainTab.panelY + 36 + MainTab.rowHeight, 0);
                    break;
                }
                if (this.mode == 1) {
                    this.text = Language.dn[26];
                    this.setPointer(TabEquip.slotPos[1][0] + 20 + 12, TabEquip.slotPos[1][1] + 12, 10);
                    break;
                }
                if (this.mode == 2) {
                    this.text = Language.dn[27];
                    break;
                }
                break;
            }
            case 12: {
                this.x = MotherCanvas.screenWidth;
                this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                this.align = 33;
                if (this.mode == 0) {
                    this.width = 140;
                    this.text = Language.dn[36];
                    this.setPointer(MainTab.panelX + 22 + 20, MainTab.panelY + 36 + (MainTab.rowHeight << 1), 0);
                    if (GameCanvas.currentScreen == GameCanvas.tabScreen) {
                        GameCanvas.tabScreen.tabIndex = 2;
                        GameCanvas.tabScreen.selectTab();
                        GameCanvas.tabScreen.currentTab.onOpen();
                        break;
                    }
                    break;
                }
                else if (this.mode == 1) {
                    this.width = 140;
                    this.text = Language.dn[37];
                    // Mode 1 points a quarter of the inner width across and mode 2 three quarters.
                    // With panelWidth 182, (182 - 22) / 4 = 40 and 40 * 3 = 120, giving panelX +
                    // 85 and panelX + 165.
                    this.setPointer(MainTab.panelX + MainTab.panelWidth / 2 - (MainTab.panelWidth - 70) / 2 + 10 + (MainTab.panelWidth - 22) / 4, MainTab.panelY + 20, 0);
                    break;
                }
                else if (this.mode == 2) {
                    this.width = 140;
                    this.text = Language.dn[38];
                    this.setPointer(MainTab.panelX + MainTab.panelWidth / 2 - (MainTab.panelWidth - 70) / 2 + 10 + (MainTab.panelWidth - 22) / 4 * 3, MainTab.panelY + 20, 0);
                    if (GameCanvas.currentScreen == GameCanvas.tabScreen) {
                        // Refreshes the open tab only when the tab screen is current; no tab
                        // switch happens for this mode.
                        GameCanvas.tabScreen.currentTab.refresh();
                        break;
                    }
                    break;
                }
                else if (this.mode == 3) {
                    this.width = 140;
                    this.text = Language.dn[39];
                    break;
                }
                else {
                    break;
                }
            }
            case 13: {
                this.x = MotherCanvas.screenWidth;
                this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                this.align = 33;
                this.width = 140;
                // Text only: no pointer and no state saved for this step.
                this.text = Language.dn[32];
                break;
            }
            case 14: {
                this.x = MotherCanvas.screenWidth;
                this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                this.align = 33;
                if (this.mode == 0) {
                    this.width = 140;
                    this.text = Language.dn[28];
                    // Only mode 0 of step 14 stores and saves the state.
                    GameScreen.state = 14;
                    GameCanvas.saveRms.save();
                    break;
                }
                if (this.mode == 1) {
                    this.text = Language.dn[29];
                    // Mode 1 overrides the shared anchor with the top-left spot (100, 5) that step
                    // 1 also uses.
                    this.x = 100;
                    this.y = 5;
                    this.align = 0;
                    this.setPointer(this.x, this.y + 20, 0);
                    break;
                }
                if (this.mode == 2) {
                    this.text = Language.dn[30];
                    this.setPointer(MainTab.panelX + 22 + 20, MainTab.panelY + 36 + (MainTab.rowHeight << 2), 0);
                    break;
                }
                if (this.mode == 3) {
                    this.text = Language.dn[31];
                    break;
                }
                break;
            }
            case 15: {
                this.x = MotherCanvas.screenWidth;
                this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                this.align = 33;
                if (this.mode == 0) {
                    this.width = 140;
                    this.text = Language.dn[33];
                    this.setPointer(MainTab.panelX + 22 + 20, MainTab.panelY + 36 + MainTab.rowHeight * 3, 0);
                    if (GameCanvas.currentScreen == GameCanvas.tabScreen) {
                        GameCanvas.tabScreen.tabIndex = 3;
                        GameCanvas.tabScreen.selectTab();
                        GameCanvas.tabScreen.currentTab.onOpen();
                        break;
                    }
                    break;
                }
                else if (this.mode == 1) {
                    this.width = 140;
                    this.text = Language.dn[34];
                    this.setPointer(MainTab.panelX + MainTab.panelWidth / 2 - (MainTab.panelWidth - 70) / 2 + 10 + 40 + 20, MainTab.panelY + 32 + 24, 0);
                    break;
                }
                break;
            }
            case 16: {
                this.x = MotherCanvas.screenWidth;
                this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                this.align = 33;
                // State 17 is stored before mode is checked, so it is saved even on the paths that
                // finish at once.
                GameScreen.state = 17;
                GameCanvas.saveRms.save();
                if (this.mode == 0) {
                    if (GameCanvas.isTouch) {
                        // On touch devices mode 0 shows nothing and ends immediately.
                        this.done = true;
                        break;
                    }
                    this.width = 140;
                    this.text = Language.dn[40];
                    this.setPointer(MainTab.panelX + 22 + 20, MainTab.panelY + 36 + MainTab.rowHeight * 5, 0);
                    if (GameCanvas.currentScreen == GameCanvas.tabScreen) {
                        GameCanvas.tabScreen.tabIndex = 5;
                        GameCanvas.tabScreen.selectTab();
                        GameCanvas.tabScreen.currentTab.onOpen();
                        break;
                    }
                    break;
                }
                else if (this.mode == 1) {
                    // Mode 1 shows a box only on touch devices, next to touch button 4; without
                    // touch it ends at once.
                    if (GameCanvas.isTouch) {
                        this.width = 140;
                        this.text = Language.dn[41];
                        this.align = 0;
                        this.x = Interface_Game.posTouchBtns[4][0] + 35;
                        this.y = Interface_Game.posTouchBtns[4][1] + 35;
                        this.setPointer(this.x, this.y, 0);
                        break;
                    }
                    this.done = true;
                    break;
                }
                else {
                    break;
                }
            }
            case 17: {
                // Step 17 has no box, pointer or saved state; it ends immediately.
                this.done = true;
                break;
            }
            case 18: {
                // Same yes/no dialog that commandPointer builds in case 0, answered through
                // commandPointer case 1.
                final MyVector myVector = new MyVector();
                myVector.addElement(new iCommand(Language.yes, 1, 1, this));
                myVector.addElement(new iCommand(Language.no, 1, 0, this));
                GameCanvas.Start_Normal_DiaLog(Language.dn[1], myVector, false);
                this.done = true;
                break;
            }
            case 19: {
                // Steps 19 to 21 show text at the shared bottom-centre spot with no pointer and no
                // saved state.
                this.width = 140;
                this.x = MotherCanvas.screenWidth;
                this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                this.align = 33;
                this.text = Language.dn[42];
                break;
            }
            case 20: {
                this.width = 140;
                this.x = MotherCanvas.screenWidth;
                this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                this.align = 33;
                this.text = Language.dn[43];
                break;
            }
            case 21: {
                this.width = 140;
                this.x = MotherCanvas.screenWidth;
                this.y = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                this.align = 33;
                this.text = Language.dn[44];
                break;
            }
        }
        // Steps that never set text (such as 0, 17, 18 or unhandled modes) leave lines null and
        // height 0.
        if (this.text != null) {
            this.lines = this.font.split(this.text, this.width);
            this.height = this.lines.length * GameCanvas.lineHeight;
        }
        // Place the text box relative to the anchor point (x, y) according to align
        if (this.align == 0) {
            // Align codes: 0 top-left on anchor, 1 top-right, 33 bottom-centre, 3 centre, -1
            // bottom-right, 2 bottom-left; any other code leaves drawX and drawY at 0.
            this.drawX = this.x;
            this.drawY = this.y;
        }
        else if (this.align == 1) {
            this.drawX = this.x - this.width;
            this.drawY = this.y;
        }
        else if (this.align == 33) {
            // Example: x = 240, y = 200, width 140 and three lines of height 12 give drawX = 170
            // and drawY = 164.
            this.drawX = this.x - this.width / 2;
            this.drawY = this.y - this.height;
        }
        else if (this.align == 3) {
            this.drawX = this.x - this.width / 2;
            this.drawY = this.y - this.height / 2;
        }
        else if (this.align == -1) {
            this.drawX = this.x - this.width;
            this.drawY = this.y - this.height;
        }
        else if (this.align == 2) {
            this.drawX = this.x;
            this.drawY = this.y - this.height;
        }
        if (this.text != null) {
            // The 3 px inset matches the frame that paint draws width + 3 wide.
            this.runWord.setText(this.text, this.drawX + 3, this.drawY + 3, this.width, this.font);
        }
        GameCanvas.refresh();
    }
    
    @Override
    public final void commandPointer(final int cmt, final int cmd) {
        // cmt selects the dialog action; cmd carries the chosen answer for case 1.
        switch (cmt) {
            case 0: {
                // Replaces the first dialog with a yes/no question whose commands carry cmd 1 for
                // yes and 0 for no.
                final MyVector myVector = new MyVector();
                myVector.addElement(new iCommand(Language.yes, 1, 1, this));
                myVector.addElement(new iCommand(Language.no, 1, 0, this));
                GameCanvas.Start_Normal_DiaLog(Language.dn[1], myVector, false);
                break;
            }
            case 1: {
                GameCanvas.end_Dialog();
                // Yes stores state 2 and starts step (1, 0); no stores -1, a value onScreenAction
                // ignores because it acts only on states of 0 or more.
                if (cmd == 1) {
                    GameScreen.state = 2;
                    GameScreen.changeState(1, 0);
                }
                else {
                    GameScreen.state = -1;
                }
                GameCanvas.saveRms.save();
                break;
            }
            case 2: {
                // Closes the dialog, stores and saves state 18, then sends a GlobalService message
                // initialised with -65.
                GameCanvas.end_Dialog();
                GameScreen.state = 18;
                GameCanvas.saveRms.save();
                final GlobalService ser = GlobalService.gI();
                ser.init((byte) -65);
                ser.send();
                break;
            }
        }
        // The base handler runs after every case, including values not listed here.
        super.commandPointer(cmt, cmd);
    }
    
    @Override
    public final void paint(final mGraphics g) {
        if (this.lines != null) {
            // The box is drawn only after the text has been split; its height comes from the line
            // count.
            AvMain.drawBoxFrame(g, this.drawX, this.drawY, this.width + 3, this.height, (byte)1, 4);
            if (this.runWord != null) {
                this.runWord.paint(g, 0);
            }
        }
        if (this.pointer != null) {
            // The hand image is loaded on first use and this call returns, so the hand first
            // appears on the next paint.
            if (AvMain.imgBadge == null) {
                AvMain.imgBadge = mImage.createImage("/interface/hand.png");
                return;
            }
            // Draws the 14×16 hand with pointer.Dir as the transform set by setPointer, at the
            // pointer's current position with anchor 3.
            g.drawRegion(AvMain.imgBadge, 0, 0, 14, 16, this.pointer.Dir, this.pointer.x, this.pointer.y, 3);
        }
    }
    
    @Override
    public final void getInfo() {
        // Input is polled only while no dialog, sub-dialog or menu is open, so a press meant for
        // those never advances the tutorial.
        if (GameCanvas.currentDialog == null && GameCanvas.subDialog == null && !GameCanvas.menu.open) {
            this.updateKey();
            this.updatePointer();
        }
        // The typing animation advances every tick, even while input is blocked.
        if (this.runWord != null) {
            this.runWord.update();
        }
        // Slide the hand pointer for 10 ticks, then restart the movement at tick 15
        if (this.pointer != null) {
            // Trace with vx = -5 after a reset to 0: the hand moves -5, -4, -3, -2, -1 over ticks
            // 1 to 5, rests until tick 14, and jumps back at tick 15. That is 15 px per 15-tick
            // cycle; direction 10 (vx = -3) moves only 6 px.
            ++this.pointer.elapsed;
            if (this.pointer.elapsed < 10) {
                this.pointer.x += this.pointer.vx;
                this.pointer.y += this.pointer.vy;
                // Velocity decays by 1 toward zero each tick, so the motion eases out.
                if (this.pointer.vx > 0) {
                    --this.pointer.vx;
                }
                if (this.pointer.vx < 0) {
                    ++this.pointer.vx;
                }
                if (this.pointer.vy > 0) {
                    --this.pointer.vy;
                }
                if (this.pointer.vy < 0) {
                    ++this.pointer.vy;
                }
            }
            else if (this.pointer.elapsed == 15) {
                this.pointer.x = this.pointer.startX;
                this.pointer.y = this.pointer.startY;
                this.pointer.vx = this.pointer.startDx;
                this.pointer.vy = this.pointer.startDy;
                this.pointer.elapsed = 0;
            }
        }
    }
    
    @Override
    public final void updateKey() {
        // Steps 0, 8, 17 and 18 are absent, so they ignore key input; they either end at once or
        // rely on a dialog.
        switch (this.type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
            case 20:
            case 21: {
                // Key 5 counts only when GameCanvas reports no dialog open.
                if (GameCanvas.keyHit[5] && GameCanvas.noDialogOpen()) {
                    this.doAction();
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public final void updatePointer() {
        // Same step list as updateKey; a pointer tap here acts like key 5.
        switch (this.type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
            case 20:
            case 21: {
                if (GameCanvas.isPointerSelect) {
                    this.doAction();
                    break;
                }
                break;
            }
        }
    }
    
    private void doAction() {
        // While the text is still typing, a confirm only repaints; the step advances only on a
        // confirm after RunWord reports it has finished.
        if (this.runWord != null && !this.runWord.isFinished()) {
            GameCanvas.refresh();
        }
        else {
            switch (this.type) {
                // Each case names the next (type, mode) pair for GameScreen.changeState, or stores
                // a state directly; the cases that return leave done false.
                case 1: {
                    GameScreen.changeState(3, 0);
                    break;
                }
                case 2: {
                    // Step 2 mode 1 finishes without starting another step.
                    if (this.mode == 0) {
                        GameScreen.changeState(2, 1);
                    }
                    else if (this.mode != 1) {
                        return;
                    }
                    break;
                }
                case 3: {
                    GameScreen.changeState(2, 0);
                    break;
                }
                case 4: {
                    GameScreen.changeState(5, 0);
                    break;
                }
                case 5: {
                    GameScreen.changeState(6, 0);
                    break;
                }
                case 6: {
                    GameScreen.changeState(7, 0);
                    // Entering step 7 also posts a message into the chat tab.
                    GameCanvas.chatTabScr.addMessage(Language.messageTitle, Language.NULL, Language.messageContent, (byte)0, false);
                    break;
                }
                case 7: {
                    this.done = true;
                    // Step 7 ends the first chain by storing and saving state 8, which
                    // onScreenAction later turns into step 8.
                    GameScreen.state = 8;
                    GameCanvas.saveRms.save();
                    break;
                }
                case 9: {
                    this.done = true;
                    break;
                }
                case 10: {
                    if (this.mode == 0) {
                        GameScreen.changeState(10, 1);
                    }
                    else if (this.mode == 1) {
                        GameScreen.changeState(11, 0);
                    }
                    else if (this.mode != 1) {
                        return;
                    }
                    break;
                }
                case 11: {
                    if (this.mode == 0) {
                        GameScreen.changeState(11, 1);
                    }
                    else if (this.mode == 1) {
                        GameScreen.changeState(11, 2);
                    }
                    else if (this.mode == 2) {
                        // The last sub-step stores state 14 instead of starting a step right away.
                        GameScreen.state = 14;
                        GameCanvas.saveRms.save();
                    }
                    else if (this.mode != 2) {
                        return;
                    }
                    break;
                }
                case 12: {
                    if (this.mode == 0) {
                        GameScreen.changeState(12, 1);
                    }
                    else if (this.mode == 1) {
                        GameScreen.changeState(12, 2);
                    }
                    else if (this.mode == 2) {
                        GameScreen.changeState(12, 3);
                    }
                    else if (this.mode == 3) {
                        GameScreen.state = 16;
                        GameCanvas.saveRms.save();
                    }
                    else {
                        return;
                    }
                    break;
                }
                case 13: {
                    if (this.mode != 0) {
                        return;
                    }
                    GameScreen.state = 15;
                    GameCanvas.saveRms.save();
                    break;
                }
                case 14: {
                    // Modes 0 and 1 just finish; mode 2 moves to (14, 3) and mode 3 stores state
                    // 13.
                    if (this.mode != 0 && this.mode != 1) {
                        if (this.mode == 2) {
                            GameScreen.changeState(14, 3);
                        }
                        else if (this.mode == 3) {
                            GameScreen.state = 13;
                            GameCanvas.saveRms.save();
                        }
                        else if (this.mode != 3) {
                            return;
                        }
                    }
                    break;
                }
                case 15: {
                    if (this.mode == 0) {
                        GameScreen.changeState(15, 1);
                    }
                    else if (this.mode == 1) {
                        // Step 15 mode 1 continues with step (12, 0).
                        GameScreen.changeState(12, 0);
                    }
                    else {
                        return;
                    }
                    break;
                }
                case 16: {
                    // Step 16 only finishes, for modes 0 and 1.
                    if (this.mode != 0 && this.mode != 1) {
                        return;
                    }
                    break;
                }
                // These text-only steps finish on confirm with no follow-up.
                case 19:
                case 21:
                case 20: {
                    break;
                }
                // Types without input handling return here and leave done unchanged.
                default: {
                    return;
                }
            }
            // Reached only through a break, after the step's follow-up has been triggered.
            this.done = true;
        }
    }
    
    /**
     * Direction codes: 0 slides left, 1 right, 2 up, 3 and 5 down, and 10 left more slowly; Dir is
     * the transform paint applies to the hand image.
     */
    private void setPointer(final int x, final int y, final int direction) {
        this.pointer = new Point_Focus(x, y);
        // The start point is kept so getInfo can put the hand back every cycle.
        this.pointer.startX = this.pointer.x;
        this.pointer.startY = this.pointer.y;
        if (direction == 0) {
            this.pointer.vx = -5;
            this.pointer.vy = 0;
        }
        else if (direction == 1) {
            this.pointer.vx = 5;
            this.pointer.vy = 0;
            this.pointer.Dir = 2;
        }
        else if (direction == 2) {
            this.pointer.vx = 0;
            this.pointer.vy = -5;
            this.pointer.Dir = 5;
        }
        else if (direction == 3 || direction == 5) {
            this.pointer.vx = 0;
            this.pointer.vy = 5;
            if (direction == 3) {
                this.pointer.Dir = 6;
            }
            else {
                this.pointer.Dir = 7;
            }
        }
        else if (direction == 10) {
            this.pointer.vx = -3;
            this.pointer.vy = 0;
        }
        // The starting velocities are kept too, because getInfo decays vx and vy to zero during
        // each slide. An unknown direction keeps whatever Point_Focus set.
        this.pointer.startDx = this.pointer.vx;
        this.pointer.startDy = this.pointer.vy;
    }
    
    /**
     * Does nothing when GameScreen.vecHelp is null.
     */
    public static void removeHelpsOfType(final int type) {
        if (GameScreen.vecHelp != null) {
            for (int i = 0; i < GameScreen.vecHelp.size(); ++i) {
                final MainHelp help = (MainHelp)GameScreen.vecHelp.elementAt(i);
                // Entries are matched on their type field alone, so every mode of that step
                // matches.
                if (help.type == type) {
                    GameScreen.vecHelp.removeElement(help);
                }
            }
        }
    }
    
    public static void onScreenAction(final boolean main) {
        // Negative states, such as the -1 stored when the tutorial question is declined, start
        // nothing.
        if (GameScreen.state >= 0) {
            switch (GameScreen.state) {
                // Leaving state 2 starts step 4 and drops any step-2 helps still queued.
                case 2: {
                    GameScreen.changeState(4, 0);
                    removeHelpsOfType(2);
                    break;
                }
                case 8: {
                    GameScreen.changeState(8, 0);
                    break;
                }
                case 9: {
                    GameScreen.changeState(9, 0);
                    break;
                }
                case 10: {
                    // When main is false, states 10, 14, 15 and 16 start nothing and wait for a
                    // later call with main set.
                    if (main) {
                        GameScreen.changeState(10, 0);
                        break;
                    }
                    break;
                }
                case 14: {
                    // Step (14, 2) starts only when the player has at least one quest; on the tab
                    // screen it also switches to tab 4.
                    if (main && Player.vecQuest.size() > 0) {
                        GameScreen.changeState(14, 2);
                        if (GameCanvas.currentScreen == GameCanvas.tabScreen) {
                            GameCanvas.tabScreen.tabIndex = 4;
                            GameCanvas.tabScreen.selectTab();
                            GameCanvas.tabScreen.currentTab.onOpen();
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 15: {
                    if (main) {
                        GameScreen.changeState(15, 0);
                        break;
                    }
                    break;
                }
                case 16: {
                    // State 16 starts its step only on non-touch devices.
                    if (main && !GameCanvas.isTouch) {
                        GameScreen.changeState(16, 0);
                        break;
                    }
                    break;
                }
                default: {
                    // Any other state restarts its own step at mode 0; for example state 18,
                    // stored by commandPointer case 2, goes to changeState(18, 0).
                    GameScreen.changeState(GameScreen.state, 0);
                    break;
                }
            }
        }
    }
}
