/**
 * Shows an upgrade panel with a scrollable grid of the live inventory on the left and a set of
 * slot boxes on the right, where upgradeType and the slot count picked in buildSlots set the
 * layout and the command ids. Choosing a grid cell builds commands through selectItem and
 * setCommands, and commandPointer turns each command id into a GlobalService request. The static
 * slots array, together with the rate and cost fields, holds what the panel displays. Once state
 * leaves 0, the per-tick getInfo runs updateState: effects fly between slots, a final burst plays,
 * then a result dialog. Static auto flags let types 5 and 15 re-send their request after a delay
 * that shrinks as GameCanvas.speedPercent grows.
 */
public class ScreenUpgrade extends mGameCanvas {

    /**
     * Panel size in pixels, cut down in the constructor so the panel fits the screen width and the
     * height left after two menu bars.
     */
    public int panelWidth;
    public int panelHeight;
    /**
     * Side of one grid cell and of each slot box: 24, or 28 on touch screens. It also sets the
     * column count and the scroll extent.
     */
    public int cellSize;
    public int panelX;
    public int panelY;
    public int gap;
    /**
     * Index into inventory of the highlighted grid cell, or -1 for none; type 22 starts at -1 so
     * buildSlots skips the initial selection.
     */
    public int selectedIndex = 0;
    public int gridX;
    public int gridY;
    public int gridWidth;
    public int gridHeight;
    /**
     * gridWidth / cellSize. With the default 290-pixel panel, gridWidth 145 is rounded down to 144
     * for 24-pixel cells (6 columns), or to 140 for 28-pixel cells (5 columns).
     */
    public int columns;
    private int popupX, popupY;
    /**
     * Top-left corner of each slot box. In the circle layout index 0 is the centre slot; in the
     * column layout the last index is the result slot, placed to the right.
     */
    public int[][] slotPositions;
    /**
     * True while the item info popup is shown; it is set after the pointer has rested long enough
     * in getInfo and cleared by any scroll or new selection.
     */
    public boolean showInfo;
    /**
     * Scroll state of the inventory grid; cmx is subtracted when drawing and added back when
     * mapping a tap to a cell index.
     */
    public ListNew gridList;

    /**
     * Buttons painted and given touch updates on touch screens; setCommands may replace this list
     * with the selected item's own command list.
     */
    public MyVector commands = new MyVector();
    public MainItem selectedItem;
    /**
     * cmdAction and cmdConfirm are created in buildSlots, with ids that depend on the upgrade
     * type.
     */
    public iCommand cmdAction, cmdClose, cmdConfirm, cmdExtra;
    private iCommand cmdBack;
    public iCommand cmdMenu;
    /**
     * Static, so every instance reads and writes the same slot contents; buildSlots replaces it
     * with an empty array sized to the layout.
     */
    public static MainItem[] slots = null;
    /**
     * Indexed by slots[0].upgradeId in fillMaterials to find the ingredient rows.
     */
    public static MainDataUpgrade[] upgradeData = null;
    /**
     * Effects that are updated in getInfo and removed once finished; drawEffects splits them into
     * two paint passes by levelPaint.
     */
    public MyVector effects = new MyVector((byte) 0);
    public String title = Language.NULL;
    public String message = Language.NULL;
    /**
     * 0 is idle selection with the grid shown. updateState animates states 1 and 2 and then holds
     * state 3 before returning to 0; updateResult uses states 1 to 4 instead.
     */
    public int state = 0;
    /**
     * Ticks counted in the current state; several of the animation steps fire only when it is a
     * multiple of 5 or 15.
     */
    public int stateTimer = 0;
    /**
     * The grid highlight is drawn only while this is 0.
     */
    public int selectMode = 0;
    public int priceX;
    public byte upgradeType;
    /**
     * Indexed by slots[0].upgradeId. drawCostText shows the value divided by 10 as a percent, so
     * 455 displays as 45%.
     */
    public static short[] rateTable = null;
    public static short[] rateTable2 = null;
    /**
     * Static copy of upgradeType from the most recently built screen.
     */
    public static byte currentType = -1;
    public FrameImage effectFrame;
    public static ScreenUpgrade instance;
    /**
     * Selects which grid items drawGrid greys out (1 to 5); 0 greys nothing. Type 22 sets it to 1.
     */
    public byte filterMode = 0;
    private InputDialog inputDialog;
    public MyVector inventory = new MyVector();

    /**
     * Hit box of the type 22 Auto label, recomputed every time drawSlots paints.
     */
    public int autoBtnX = 0, autoBtnY = 0, autoBtnW = 0, autoBtnH = 0;
    /**
     * Items for the type 15 auto round: index 0 is the item sent with pendingTarget, and indexes 1
     * to 3 are materials whose stock getInfo checks before each round. Only indexes 0 to 3 are
     * read here.
     */
    public static MainItem[] pendingItems = new MainItem[6];
    /** Auto upgrade of the fashion screen (type 22 "Auto" toggle) is running. */
    public static boolean ready = false;
    /** The auto fashion upgrade failed: it stops at the next tick. */
    public static boolean confirmed = false;
    public static boolean silentMode = false;
    public static boolean forceRefresh = false;
    public long lastUpdate;
    public String lastMessage = Language.NULL;

    /**
     * Hit box of the Auto toggle for types 5 and 15. drawSlots records it and updatePointer tests
     * it, so a tap before the first paint hits a zero-sized box.
     */
    private int toggleX = 0, toggleY = 0, toggleW = 0, toggleH = 0;
    /**
     * Auto-repeat switch for type 5. autoRunning1 is armed when a result finishes, and autoStop1
     * makes the next finish turn the loop off instead.
     */
    public static boolean autoRateOn = false;
    private static boolean autoRunning1 = false;
    public static boolean autoStop1 = false;
    private long startTime1;
    /**
     * Byte sent as the target argument of auto requests. The type 5 round only goes ahead when it
     * is 1 or 2, and -1 marks it unset.
     */
    public static byte pendingTarget = -1;
    /**
     * Auto-repeat switch for type 15, driven by autoRunning2 and autoStop2 in the same way as the
     * type 5 loop.
     */
    public static boolean autoCraftOn = false;
    private static boolean autoRunning2 = false;
    public static boolean autoStop2 = false;
    private long startTime2;
    /**
     * Divides rateTable for the second percentage shown when slot 1 is filled: a rate of 300 with
     * divisor 3 shows "30% + 100%".
     */
    public static int rateDivisor = 1;
    /**
     * Percent shown for types 15 and 18, recomputed in selectItem from the slot contents.
     */
    private static int percentLeft = 0;

    /**
     * costBase is subtracted from totalCost to give the type 18 percent.
     */
    public int costBase = 0, slotLevel = 0;
    public mImage bgImage;
    public mImage bgRing;
    /**
     * Frame counter of the effupgrade animation drawn while state is not 0; getInfo advances and
     * resets it.
     */
    public int animFrame = 0;
    private int animLength = 0;
    private boolean animActive = false;
    /**
     * Ticks the pointer and scroll have stayed still with an item selected; at MainTab.timerMax
     * the info popup opens.
     */
    private byte hoverTicks = 0;
    /**
     * Next slot index from which updateState flies an effect; it restarts at 1 each round, or 0
     * for type 20.
     */
    public int nextSlot = 1;
    /**
     * stateTimer value at which the next animation phase fires.
     */
    public int nextEventTick;
    /**
     * Rate shown by the type 20 panel, set through setRates.
     */
    public static int percentValue = 0;
    /**
     * Combined with costBase to give the type 18 percent in selectItem.
     */
    public int totalCost = 0;
    /** Type 18 (and fashion) values from the server: charm and insurance stones, and the currency of the cost. */
    public byte charmValue, insuranceValue, costType;
    /**
     * Three amounts shown in the cost box of types 18 and 20, set together through setRates.
     */
    public static int costA = 0, costB = 0, costC = 0;

    public ScreenUpgrade() {
    }

    /**
     * Builds the panel for one upgrade type. slot < 0 asks for the circle layout; otherwise slot
     * input boxes plus one result box.
     */
    public ScreenUpgrade(byte upgradeType, int slot) {
        this.upgradeType = upgradeType;
        // Aliases the player's live inventory, so the grid and every findItem lookup see current
        // stacks without copying.
        inventory = Player.vecInventory;
        currentType = this.upgradeType;
        state = 0;
        gap = 10;
        panelWidth = 290;
        panelHeight = 185;
        cellSize = 24;
        if (GameCanvas.isTouch) {
            cellSize = 28;
        }
        // The default 290 x 185 panel shrinks on small screens. The height limit leaves room for
        // two menu bars (menuBarHeight << 1).
        if (panelWidth > MotherCanvas.screenWidth) {
            panelWidth = MotherCanvas.screenWidth;
        }
        // Because panelHeight can shrink here, the grid height and slot positions derived from it
        // below shrink with it.
        if (panelHeight > MotherCanvas.h - (GameCanvas.menuBarHeight << 1)) {
            panelHeight = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
        }
        // Centres the panel and shifts it 5 pixels down to leave room for the title band drawn
        // above panelY.
        panelX = MotherCanvas.halfWidth - panelWidth / 2;
        panelY = MotherCanvas.halfHeight - panelHeight / 2 + 5;
        // Half the panel, rounded down to whole cells so no partial column is drawn.
        gridWidth = panelWidth / 2;
        gridWidth -= gridWidth % cellSize;
        // With the default height and gap 10 this is 185 - 30 - 5 = 150 pixels.
        gridHeight = panelHeight - gap * 3 - 5;
        columns = gridWidth / cellSize;
        gridX = panelX + panelWidth / 4 - gridWidth / 2 + 15;
        gridY = panelY + panelHeight / 2 - gridHeight / 2;
        // Scroll range is the full row count times cellSize minus the visible height: 48 slots in
        // 6 columns is 8 rows, 192 - 150 = 42 pixels of scroll.
        int i1 = ((Player.maxInventory - 1) / columns + 1) * cellSize - gridHeight;
        gridList = new ListNew(gridX, gridY, gridWidth, gridHeight, i1, true);
        cmdClose = new iCommand(Language.dong, -1, this);
        cmdBack = new iCommand(Language.back, 2, this);
        cmdMenu = new iCommand(Language.menu, 3, this);
        // On touch, the close icon sits at the right of the title band. Types 18 and 22 get no
        // Back button, and types 6 and 21 have Back placed but not added to the painted list.
        if (GameCanvas.isTouch) {
            cmdClose.setCommand(panelX + panelWidth / 2 + 60, panelY - 15 + 10 + 8, MainTab.closeIcon, Language.NULL);
            commands.addElement(cmdClose);
            if (upgradeType == 18 || upgradeType == 22) {
                if (GameCanvas.isKeyOrNonTouch()) {
                    cmdAltLeft = cmdClose;
                    cmdAltRight = cmdConfirm;
                }
            } else {
                AvMain.placeCommand(cmdBack, 2);
                if (upgradeType != 6 && upgradeType != 21) {
                    commands.addElement(cmdBack);
                }
                if (GameCanvas.isKeyOrNonTouch()) {
                    cmdAltLeft = cmdClose;
                    cmdAltRight = cmdConfirm;
                }
            }
        } else {
            // Without touch there are no on-screen buttons, so close is reached through the Menu
            // soft key and labelled with both words.
            cmdClose.text = Language.dong + " " + Language.confirm;
            cmdLeft = cmdMenu;
            cmdRight = cmdConfirm;
        }
        // Left edge of the percent and cost text, 4 pixels right of the grid.
        priceX = gridX + gridWidth + 4;
        // Must run before anything uses cmdConfirm or cmdAction, since buildSlots creates them.
        buildSlots(upgradeType, slot);
        // Type 20 relabels the confirm command created by buildSlots.
        if (upgradeType == 20) {
            cmdConfirm.text = Language.reuseLabel;
        }
    }

    @Override
    public final void resetState() {
        GameCanvas.screenMode = 2;
        GameCanvas.screenState = 2;
    }

    /**
     * Computes slotPositions for the chosen layout, sets the title and creates cmdAction and
     * cmdConfirm with type-specific ids, then resets the static slots array to match.
     */
    public void buildSlots(byte type, int slot) {
        // Centre column of the right-hand area. Default sizes give panelX + 144 + (290 - 30 - 144)
        // / 2 + 10 = panelX + 212.
        int i1 = panelX + gridWidth + (panelWidth - gap * 3 - gridWidth) / 2 + 10;
        int i2 = panelY + panelHeight / 2 - cellSize / 2 - 10;
        // A negative slot count selects the circle layout; zero or more lays out slot + 1 boxes in
        // columns of three.
        if (slot < 0) {
            // slots laid out on a circle around the centre slot
            int i3 = 270;
            // The ring radius is half the right area minus 20 (58 - 20 = 38 by default), but never
            // smaller than one cell, so the outer boxes do not overlap the centre box.
            int radius;
            if ((radius = (panelWidth - gap * 3 - gridWidth) / 2 - 20) < cellSize) {
                radius = cellSize;
            }
            title = Language.upgrade;
            // One centre slot plus the ring: 4 outer slots by default, 5 for types 15 and 22, 6
            // for type 18. The larger rings are moved down a quarter cell.
            slotPositions = new int[5][2];
            if (type == 15) {
                slotPositions = new int[6][2];
                i2 += cellSize / 4;
                title = Language.titleDouble;
            }
            if (type == 18) {
                slotPositions = new int[7][2];
                i2 += cellSize / 4;
                title = Language.titleTriple;
            }
            if (type == 22) {
                slotPositions = new int[6][2];
                i2 += cellSize / 4;
                title = Language.titleAuto;
                filterMode = 1;
                selectedIndex = -1;
            }
            // Slot 0 is the centre; playIdleEffects, the flights and the ring image in drawPanel
            // all target it.
            slotPositions[0][0] = i1;
            slotPositions[0][1] = i2;
            // Type 22 starts its ring at 180 degrees instead of 270.
            if (type == 22) {
                i3 = 180;
            }
            // Outer slots are spaced evenly by 360 / (n - 1) degrees: with 4 outer slots the
            // angles are 270, 360, 450 and 540. Types 18 and 22 swap sin and cos, which mirrors
            // the ring about the diagonal.
            for (int i5 = 1; i5 < slotPositions.length; i5++) {
                if (type == 18 || type == 22) {
                    slotPositions[i5][0] = i1 + CRes.sin(CRes.fixAngle(i3)) * radius / 1000;
                    slotPositions[i5][1] = i2 + CRes.cos(CRes.fixAngle(i3)) * radius / 1000;
                } else {
                    slotPositions[i5][0] = i1 + CRes.cos(CRes.fixAngle(i3)) * radius / 1000;
                    slotPositions[i5][1] = i2 + CRes.sin(CRes.fixAngle(i3)) * radius / 1000;
                }
                i3 += 360 / (slotPositions.length - 1);
            }
            // Each type gets its own pair of ids: 0/1 by default, 4/5 for type 15, 11/12 for type
            // 18 and 13/14 for type 22. commandPointer branches on these values.
            cmdAction = new iCommand(Language.upgrade, 0, this);
            cmdConfirm = new iCommand(Language.confirm, 1, this);
            if (type == 15) {
                cmdAction = new iCommand(Language.upgrade, 4, this);
                cmdConfirm = new iCommand(Language.confirm, 5, this);
            }
            if (type == 18) {
                cmdAction = new iCommand(Language.upgrade, 11, this);
                cmdConfirm = new iCommand(Language.confirm, 12, this);
            }
            if (type == 22) {
                cmdAction = new iCommand(Language.upgrade, 13, this);
                cmdConfirm = new iCommand(Language.confirm, 14, this);
            }
            // On touch, confirm becomes a text button centred under the centre slot at the panel
            // bottom, except for types 18 and 22.
            if (type != 18 && type != 22 && GameCanvas.isTouch) {
                cmdConfirm.setCommand(slotPositions[0][0] + cellSize / 2, panelY + panelHeight - iCommand.defaultH / 2 - 10, (FrameImage) null, cmdConfirm.text);
                commands.addElement(cmdConfirm);
            }
            if (!GameCanvas.isTouch) {
                cmdLeft = cmdMenu;
                cmdRight = cmdConfirm;
            }
        } else {
            // slots laid out in columns of three, result slot on the right
            int i3 = panelX + gridWidth + (panelWidth - gap * 3 - gridWidth) / 6 + 5;
            // Vertical centre row of the column layout: panelY + 92 - 12 - 5 = panelY + 75 with
            // default sizes; the result slot is placed on this row.
            int i4 = panelY + panelHeight / 2 - cellSize / 2 - 5;
            // slot inputs plus one result box, which is always the last index.
            slotPositions = new int[slot + 1][2];
            int i5 = slot % 2;
            int i6;
            // Centres up to three input boxes vertically with a step of cellSize + cellSize / 4
            // (30 pixels). For slot 2 the boxes sit at panelY + 57 and + 87; for slot 3 at + 45, +
            // 75 and + 105. More than three always starts one step above the centre row.
            if (slot <= 3) {
                if (i5 == 0) {
                    i6 = panelY + panelHeight / 2 - 5 - slot / 2 * (cellSize + cellSize / 4);
                } else {
                    i6 = i4 - slot / 2 * (cellSize + cellSize / 4);
                }
            } else {
                i6 = i4 - (cellSize + cellSize / 4);
            }
            for (int i7 = 0; i7 < slotPositions.length; i7++) {
                // Boxes fill columns of three: index / 3 picks the column and index % 3 the row.
                slotPositions[i7][0] = i3 + i7 / 3 * (cellSize + cellSize / 4);
                slotPositions[i7][1] = i6 + i7 % 3 * (cellSize + cellSize / 4);
                // The result box is moved to four sixths of the right area past the first column
                // (19 << 2 = 76 pixels by default), on the centre row.
                if (i7 == slotPositions.length - 1) {
                    slotPositions[slotPositions.length - 1][0] = i3 + ((panelWidth - gap * 3 - gridWidth) / 6 << 2);
                    slotPositions[slotPositions.length - 1][1] = i4;
                }
            }
            // The column layout always uses id 10, which recycles the item in the last slot.
            cmdConfirm = new iCommand(Language.confirm, 10, this);
            cmdRight = cmdConfirm;
        }
        // Drops any contents from a previous screen, since the array is static.
        slots = new MainItem[slotPositions.length];
        // Type 22 leaves selectedIndex at -1, so no item is preselected and no commands are built.
        if (selectedIndex >= 0) {
            refreshSelection();
        }
    }

    /**
     * Runs the request for a command id i; i1 is passed on as a byte flag. In cases 4 and 11 a
     * zero flag sends at once, while any other value first opens a quantity dialog.
     */
    @Override
    public void commandPointer(int i, int i1) {
        switch (i) {
            // Closing returns to parentScreen (with its own parent) if there is one, otherwise to the game
            // screen.
            case -1:
                if (ready) {
                    SkinUpgradeScreen.resetSkin();
                }
                // A waiting auto round is dropped, so the next upgrade screen does not send it.
                autoRunning1 = false;
                autoRunning2 = false;
                if (parentScreen != null) {
                    parentScreen.Show(parentScreen.parentScreen);
                    return;
                }
                GameCanvas.gameScr.Show();
                return;
            // Default layout: an item of type 3 is sent with action 4, a stackable type 7 with
            // action 5 and a type 7 of subType 3 with action 6, each carrying the flag.
            case 0:
                if (selectedItem != null) {
                    if (selectedItem.typeObject == 3) {
                        GlobalService.gI().sendAction((byte) 4, selectedItem.id, (byte) 0);
                        return;
                    }
                    if (selectedItem.typeObject == 7 && selectedItem.isStackable()) {
                        GlobalService.gI().sendAction((byte) 5, selectedItem.id, (byte) i1);
                        return;
                    }
                    if (selectedItem.typeObject == 7 && selectedItem.subType == 3) {
                        GlobalService.gI().sendAction((byte) 6, selectedItem.id, (byte) i1);
                        return;
                    }
                }
                break;
            // Confirm for the default layout needs an item in the centre slot; otherwise an
            // explanatory dialog is shown and nothing is sent.
            case 1:
                if (slots[0] == null) {
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.noItemMsg);
                    return;
                } else {
                    GlobalService.gI().sendAction((byte) 1, slots[0].id, (byte) 0);
                    return;
                }
            // Back sends action 8 with empty arguments.
            case 2:
                GlobalService.gI().sendAction((byte) 8, (short) 0, (byte) 0);
                return;
            // Soft-key menu offering Back and Close, used without touch.
            case 3:
                MyVector vector;
                (vector = new MyVector()).addElement(cmdBack);
                vector.addElement(cmdClose);
                GameCanvas.menu.startAt(vector, 2, Language.confirm);
                return;
            // Type 15 variant of case 0 using sendUpgrade. It also accepts type 7 subType 7 with
            // request 14, and for subType 3 asks for a quantity through a dialog that fires
            // command 6.
            case 4:
                if (selectedItem != null) {
                    if (selectedItem.typeObject == 3) {
                        GlobalService.gI().sendUpgrade((byte) 4, selectedItem.id, (byte) 0, (byte) 0);
                        return;
                    }
                    if (selectedItem.typeObject == 7 && selectedItem.isStackable()) {
                        GlobalService.gI().sendUpgrade((byte) 5, selectedItem.id, (byte) i1, (byte) 1);
                        return;
                    }
                    if (selectedItem.typeObject == 7 && selectedItem.subType == 3) {
                        if (i1 == 0) {
                            GlobalService.gI().sendUpgrade((byte) 6, selectedItem.id, (byte) 0, (byte) 0);
                            return;
                        }
                        inputDialog = new InputDialog();
                        iCommand command = new iCommand(Language.upgrade, 6, this);
                        inputDialog.show(Language.inputPrompt, command, false, selectedItem.namepaint);
                        GameCanvas.setCurrentDialog(inputDialog);
                        return;
                    }
                    if (selectedItem.typeObject == 7 && selectedItem.subType == 7) {
                        GlobalService.gI().sendUpgrade((byte) 14, selectedItem.id, (byte) i1, (byte) 1);
                        return;
                    }
                }
                break;
            // Confirm for type 15 with the same empty-centre check as case 1.
            case 5:
                if (slots[0] == null) {
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.noItemMsg);
                    return;
                } else {
                    GlobalService.gI().sendUpgrade((byte) 1, slots[0].id, (byte) 0, (byte) 0);
                    return;
                }
            // Reads the quantity typed in the dialog opened by case 4. Negative or unparsable text
            // becomes 1; zero is kept. The value is cast to byte, so 300 is sent as 44.
            case 6:
                if (selectedItem != null) {
                    int parseInt;
                    try {
                        if ((parseInt = Integer.parseInt(inputDialog.tfInput.text)) < 0) {
                            parseInt = 1;
                        }
                    } catch (Exception e) {
                        parseInt = 1;
                    }
                    GlobalService.gI().sendUpgrade((byte) 6, selectedItem.id, (byte) 1, (byte) parseInt);
                }
                GameCanvas.closeCurrentDialog();
                return;
            // Same quantity handling for the stackable dialog opened by case 11, sent as action 5.
            case 7:
                if (selectedItem != null) {
                    int parseInt;
                    try {
                        if ((parseInt = Integer.parseInt(inputDialog.tfInput.text)) < 0) {
                            parseInt = 1;
                        }
                    } catch (Exception e) {
                        parseInt = 1;
                    }
                    GlobalService.gI().sendAction((byte) 5, selectedItem.id, (byte) 1, (byte) parseInt);
                }
                GameCanvas.closeCurrentDialog();
                return;
            // Same quantity handling for the subType 3 dialog opened by case 11, sent as action 6.
            case 8:
                if (selectedItem != null) {
                    int parseInt;
                    try {
                        if ((parseInt = Integer.parseInt(inputDialog.tfInput.text)) < 0) {
                            parseInt = 1;
                        }
                    } catch (Exception e) {
                        parseInt = 1;
                    }
                    GlobalService.gI().sendAction((byte) 6, selectedItem.id, (byte) 1, (byte) parseInt);
                }
                GameCanvas.closeCurrentDialog();
                return;
            // Sends the item in the result slot (last index) together with its typeObject for the
            // column layout.
            case 10:
                GlobalService.gI().sendRecycle((byte) 20, slots[slots.length - 1].id, slots[slots.length - 1].typeObject, (short) 0);
                return;
            // Type 18 variant of case 0 using four-argument sendAction. Both stackable materials
            // and subType 3 ask for a quantity when the flag is nonzero (commands 7 and 8).
            case 11:
                if (selectedItem != null) {
                    if (selectedItem.typeObject == 3) {
                        GlobalService.gI().sendAction((byte) 4, selectedItem.id, (byte) 0, (byte) 0);
                        return;
                    }
                    if (selectedItem.typeObject == 7 && selectedItem.isStackable()) {
                        if (i1 == 0) {
                            GlobalService.gI().sendAction((byte) 5, selectedItem.id, (byte) 0, (byte) 0);
                            return;
                        }
                        inputDialog = new InputDialog();
                        iCommand command = new iCommand(Language.upgrade, 7, this);
                        inputDialog.show(Language.inputPrompt, command, false, selectedItem.namepaint);
                        GameCanvas.setCurrentDialog(inputDialog);
                        return;
                    }
                    if (selectedItem.typeObject == 7 && selectedItem.subType == 3) {
                        if (i1 == 0) {
                            GlobalService.gI().sendAction((byte) 6, selectedItem.id, (byte) 0, (byte) 0);
                            return;
                        }
                        inputDialog = new InputDialog();
                        iCommand command = new iCommand(Language.upgrade, 8, this);
                        inputDialog.show(Language.inputPrompt, command, false, selectedItem.namepaint);
                        GameCanvas.setCurrentDialog(inputDialog);
                        return;
                    }
                    if (selectedItem.typeObject == 7 && selectedItem.subType == 7) {
                        GlobalService.gI().sendAction((byte) 14, selectedItem.id, (byte) i1, (byte) 1);
                        return;
                    }
                }
                break;
            // Confirm for type 18; an empty centre slot shows the dialog instead.
            case 12:
                if (slots[0] == null) {
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.noItemMsg);
                    return;
                }
                GlobalService.gI().sendAction((byte) 1, slots[0].id, (byte) 0, (byte) 0);
                break;
        }
    }

    /**
     * Paints the parent screen first, then the panel, the grid or the upgrade animation, the
     * effects, the slots and the cost text. Touch buttons, the info popup and the base canvas
     * follow, with the panel bar and the top effects drawn last.
     */
    @Override
    public void paint(mGraphics graphics) {
        // The parent is painted underneath so the panel appears as an overlay over the previous
        // screen.
        if (parentScreen != null) {
            parentScreen.paint(graphics);
        }
        GameCanvas.resetTrans(graphics);
        drawPanel(graphics);
        // While idle the grid is shown. During a result (state not 0) every type except 22
        // replaces the grid with the effupgrade animation, whose frame image is loaded on first
        // use with 58 x 50 frames.
        if (state == 0) {
            drawGrid(graphics);
        } else if (upgradeType != 22) {
            if (effectFrame == null) {
                effectFrame = new FrameImage(mImage.createImage("/interface/effupgrade.png"), 58, 50);
            }
            effectFrame.drawFrame(animFrame % effectFrame.frameCount, gridX + gridWidth / 2 + 10, gridY + gridHeight / 2, 0, 3, graphics);
        }
        GameCanvas.resetTrans(graphics);
        Interface_Game.paintNumMess(graphics, -Interface_Game.xNumMess + 8, -Interface_Game.yNumMess + 3);
        // Effects with levelPaint -1 are drawn before the slots; the final call after the base
        // canvas paints again for layer 0.
        drawEffects(graphics, -1);
        drawOverlayA(graphics);
        drawSlots(graphics);
        drawCostText(graphics);
        if (commands != null && GameCanvas.isTouch) {
            for (int i = 0; i < commands.size(); i++) {
                iCommand command;
                (command = (iCommand) commands.elementAt(i)).paint(graphics, command.cmdX, command.cmdY);
            }
        }
        // The item popup appears only while idle, at the position placePopup stored.
        if (showInfo && state == 0 && selectedItem != null) {
            MainTab.drawItemInfo(graphics, selectedItem, (MyVector) null, popupX, popupY, selectedItem.wInfo, selectedItem.infoHeight, false, (MainObject) null, 0);
        }
        // Base-canvas painting (soft keys and dialogs) goes over the panel but under the panel bar
        // and the layer 0 effects.
        super.paint(graphics);
        Interface_Game.paintPanelMode(graphics, MotherCanvas.halfWidth - Interface_Game.barWidth / 2, 0 + GameScreen.h12plus, true, 0);
        drawOverlayB(graphics);
        drawEffects(graphics, 0);
    }

    /**
     * Draws the percent line and, for types 18 and 20, a cost box with three values; the other
     * types show a rate only when the centre slot holds an item.
     */
    public void drawCostText(mGraphics graphics) {
        // Type 20 shows percentValue, then costA and costC in the left column and costB on the
        // right, next to arrow frames 0, 7 and 1.
        if (upgradeType == 20) {
            mFont.tahoma_7b_black.drawString(graphics, Language.percentPrefix + percentValue + "%", priceX, gridY, 0);
            int i = gridX + gridWidth + 20;
            int i1 = gridY + gridHeight - 20;
            AvMain.drawBoxFrame(graphics, i, i1, Interface_Game.barWidth - 50, 30, (byte) 1, 4);
            i1 += 9;
            AvMain.frameArrows.drawFrame(0, i + Interface_Game.iconPad + AvMain.frameArrows.frameWidth / 2 - 3, i1, 0, 3, graphics);
            AvMain.frameArrows.drawFrame(1, i + Interface_Game.iconPad + AvMain.frameArrows.frameWidth / 2 + 45, i1, 0, 3, graphics);
            AvMain.frameArrows.drawFrame(7, i + Interface_Game.iconPad + AvMain.frameArrows.frameWidth / 2 - 3, i1 + 15, 0, 3, graphics);
            mFont.tahoma_7_red.drawString(graphics, " " + AvMain.formatShort(costA), i + Interface_Game.iconPad + AvMain.frameArrows.frameWidth - 4, i1 - 5, 0);
            mFont.tahoma_7_green.drawString(graphics, " " + AvMain.formatDigits(costB), i + Interface_Game.iconPad + AvMain.frameArrows.frameWidth + 45, i1 - 5, 0);
            mFont.tahoma_7_blue.drawString(graphics, " " + AvMain.formatShort(costC), i + Interface_Game.iconPad + AvMain.frameArrows.frameWidth - 4, i1 - 5 + 15, 0);
        } else if (upgradeType == 18) {
            mFont.tahoma_7b_black.drawString(graphics, Language.percentPrefix2 + percentLeft + "%", priceX, gridY, 0);
            mFont.tahoma_7_black.drawString(graphics, "+" + charmValue + " / +" + insuranceValue, priceX, gridY + GameCanvas.lineHeight, 0);
            int i = gridX + gridWidth + 20;
            int i1 = gridY + gridHeight - 20;
            AvMain.drawBoxFrame(graphics, i, i1, Interface_Game.barWidth - 50, 30, (byte) 1, 4);
            i1 += 9;
            AvMain.frameArrows.drawFrame(0, i + Interface_Game.iconPad + AvMain.frameArrows.frameWidth / 2 - 3, i1, 0, 3, graphics);
            AvMain.frameArrows.drawFrame(1, i + Interface_Game.iconPad + AvMain.frameArrows.frameWidth / 2 + 45, i1, 0, 3, graphics);
            AvMain.frameArrows.drawFrame(7, i + Interface_Game.iconPad + AvMain.frameArrows.frameWidth / 2 - 3, i1 + 15, 0, 3, graphics);
            mFont.tahoma_7_red.drawString(graphics, " " + AvMain.formatShort(costA), i + Interface_Game.iconPad + AvMain.frameArrows.frameWidth - 4, i1 - 5, 0);
            mFont.tahoma_7_green.drawString(graphics, " " + AvMain.formatDigits(costB), i + Interface_Game.iconPad + AvMain.frameArrows.frameWidth + 45, i1 - 5, 0);
            mFont.tahoma_7_blue.drawString(graphics, " " + AvMain.formatShort(costC), i + Interface_Game.iconPad + AvMain.frameArrows.frameWidth - 4, i1 - 5 + 15, 0);
        } else if (upgradeType == 15 && slots[0] != null) {
            mFont.tahoma_7b_black.drawString(graphics, Language.percentPrefix2 + percentLeft + "%", priceX, gridY, 0);
        } else {
            // The default rate text needs an item in the centre slot whose upgradeId indexes
            // rateTable. For example, 455 shows "45%"; with slot 1 filled and rateDivisor 5 it
            // shows "45% + 91%".
            if ((slots[0] == null) || slots[0].upgradeId >= rateTable.length) {
                return;
            }
            if (slots[1] != null) {
                mFont.tahoma_7b_black.drawString(graphics, Language.percentPrefix + rateTable[slots[0].upgradeId] / 10 + "% + " + rateTable[slots[0].upgradeId] / rateDivisor + "%", priceX, gridY, 0);
                return;
            }
            mFont.tahoma_7b_black.drawString(graphics, Language.percentPrefix + rateTable[slots[0].upgradeId] / 10 + "%", priceX, gridY, 0);
        }
    }

    /**
     * Empty hook painted after the effects and before the slots; drawOverlayB below is painted
     * after the base canvas.
     */
    public void drawOverlayA(mGraphics graphics) {
    }

    public void drawOverlayB(mGraphics graphics) {
    }

    /**
     * Draws the paper panel (extended 17 pixels up for the title), the grid frame and the title
     * band. Types 15, 18 and 22 add four corner ornaments and a ring behind the centre slot; type
     * 21 shows item data from SplitScreen.instance.
     */
    public void drawPanel(mGraphics graphics) {
        AvMain.paintPaper(graphics, panelX, panelY - 17, panelWidth, panelHeight + 17, 0);
        AvMain.drawBoxFrame(graphics, gridX, gridY, gridWidth, gridHeight, (byte) 0, 3);
        graphics.setColor(-2573687);
        graphics.fillRect(panelX + panelWidth / 2 - 60, panelY - 15 + 10, 120, 16);
        AvMain.FontBorderColor(graphics, title, panelX + panelWidth / 2, panelY - 15 + 12, 2, 6, 5);
        // The ornament and ring images are loaded once on first paint; the same 35 x 35 region is
        // drawn with transforms 0 to 3 in the four corners.
        if (upgradeType == 15 || upgradeType == 18 || upgradeType == 22) {
            if (bgImage == null) {
                bgImage = mImage.createImage("/interface/u_hoavan.png");
                bgRing = mImage.createImage("/interface/u_tron.png");
            }
            graphics.drawRegion(bgImage, 0, 0, 35, 35, 0, panelX + panelWidth - 35 - 10, panelY + panelHeight - 35 - 10, 0);
            graphics.drawRegion(bgImage, 0, 0, 35, 35, 1, panelX + panelWidth - 35 - 10, panelY - 5, 0);
            graphics.drawRegion(bgImage, 0, 0, 35, 35, 2, panelX + 10, panelY + panelHeight - 35 - 10, 0);
            graphics.drawRegion(bgImage, 0, 0, 35, 35, 3, panelX + 10, panelY - 5, 0);
            graphics.drawImage(bgRing, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, 3);
        }
        // Type 21 draws the item image of SplitScreen.instance just above the centre slot and its
        // title in yellow when that screen's itemList is not empty.
        if (upgradeType == 21) {
            MainImage image;
            if ((image = ObjectData.getMainImage(SplitScreen.instance.itemId, (short) 0)) != null && image.image != null) {
                graphics.drawImage(image.image, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] - cellSize / 6, 33);
            }
            if (SplitScreen.instance.itemList.size() > 0) {
                mFont.tahoma_7_yellow.drawString(graphics, SplitScreen.instance.title, slotPositions[0][0] + cellSize / 2, gridY, 2);
            } else {
                mFont.tahoma_7b_black.drawString(graphics, SplitScreen.instance.title, slotPositions[0][0] + cellSize / 2, gridY, 2);
            }
            if (slots[0] != null && slots[0].descText != null) {
                String[] ss;
                // The slot 0 description is wrapped at 120 pixels. One line is drawn under the
                // slot, and with more lines only the first two are drawn, 10 pixels apart.
                if ((ss = mFont.tahoma_7_black.split(slots[0].descText, 120)).length == 1) {
                    mFont.tahoma_7_black.drawString(graphics, slots[0].descText, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize * 5 / 4, 2);
                    return;
                }
                if (ss.length > 1) {
                    mFont.tahoma_7_black.drawString(graphics, ss[0], slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize * 5 / 4 - 5, 2);
                    mFont.tahoma_7_black.drawString(graphics, ss[1], slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize * 5 / 4 + 5, 2);
                }
            }
        }
    }

    /**
     * Draws every slot box and its icon, and for types 5, 15 and 22 the Auto label, which records
     * the hit box that the pointer code tests.
     */
    public void drawSlots(mGraphics graphics) {
        for (int i = 0; i < slotPositions.length; i++) {
            AvMain.drawBoxFrame(graphics, slotPositions[i][0], slotPositions[i][1], cellSize, cellSize, (byte) 1, 3);
            // The label is placed from slot 1, so these layouts need at least two slots; the mark
            // over the star shows whether the loop is on.
            if (upgradeType == 22) {
                autoBtnX = slotPositions[1][0] + 10;
                autoBtnY = slotPositions[1][1] - 10;
                graphics.drawImage(AvMain.imgStarSilver, autoBtnX, autoBtnY, 3);
                mFont tahoma_7b_black = mFont.tahoma_7b_black;
                String s = "Auto";
                int lineH = tahoma_7b_black.height;
                int width = tahoma_7b_black.getWidth(s);
                tahoma_7b_black.drawString(graphics, s, autoBtnX + 10, autoBtnY - 5, 0);
                autoBtnW = width + 20;
                autoBtnH = lineH;
                if (ready) {
                    AvMain.frameLetters.drawFrame(2, autoBtnX, autoBtnY, 0, 3, graphics);
                }
            } else if (upgradeType == 5 || upgradeType == 15) {
                // Types 5 and 15 share one toggle position, but each shows the mark from its own
                // flag.
                toggleX = slotPositions[1][0] + 40;
                toggleY = slotPositions[1][1] - 15;
                graphics.drawImage(AvMain.imgStarSilver, toggleX, toggleY, 3);
                mFont tahoma_7b_black = mFont.tahoma_7b_black;
                String s = "Auto";
                int lineH = tahoma_7b_black.height;
                int width = tahoma_7b_black.getWidth(s);
                tahoma_7b_black.drawString(graphics, s, toggleX + 10, toggleY - 5, 0);
                toggleW = width + 20;
                toggleH = lineH;
                if (autoRateOn && upgradeType == 5) {
                    AvMain.frameLetters.drawFrame(2, toggleX, toggleY, 0, 3, graphics);
                }
                if (autoCraftOn && upgradeType == 15) {
                    AvMain.frameLetters.drawFrame(2, toggleX, toggleY, 0, 3, graphics);
                }
            }
            // Slots hidden by the flight animation in updateState are skipped until the slot is
            // cleared or refilled.
            if (slots[i] != null && !slots[i].hidden) {
                slots[i].drawSpriteIcon(graphics, slotPositions[i][0] + cellSize / 2, slotPositions[i][1] + cellSize / 2, cellSize - 1);
                // Type 20 shows the full icon with quantity only while an item is marked moving,
                // which updateState sets after refreshing its count.
                if (upgradeType == 20) {
                    if (slots[i].moving) {
                        slots[i].drawIconFull(graphics, slotPositions[i][0] + cellSize / 2, slotPositions[i][1] + cellSize / 2, cellSize, slots[i].upgradeLevel, slots[i].quantity);
                    }
                } else {
                    slots[i].drawIconSized(graphics, slotPositions[i][0] + cellSize / 2, slotPositions[i][1] + cellSize / 2, cellSize, slots[i].upgradeLevel);
                }
            }
        }
        drawSlotExtras(graphics);
    }

    /**
     * Empty hook run after all slots are painted.
     */
    public void drawSlotExtras(mGraphics graphics) {
    }

    /**
     * With layer 0, every effect whose levelPaint is -1 or at least 0 is painted; with any other
     * layer, only those at -1.
     */
    public final void drawEffects(mGraphics graphics, int layer) {
        for (int i1 = 0; i1 < effects.size(); i1++) {
            MainEffect effect = (MainEffect) effects.elementAt(i1);
            if (layer == 0 && effect.levelPaint >= 0) {
                effect.paint(graphics);
            } else {
                if (effect.levelPaint != -1) {
                    continue;
                }
                effect.paint(graphics);
            }
        }
    }

    /**
     * Marks the grid cell whose item, matched by id and typeObject, sits in any slot except the
     * last two.
     */
    public void drawSlotMarker(mGraphics graphics, int i, int i1, MainItem item) {
        for (int i2 = 0; i2 < slots.length - 2; i2++) {
            if (slots[i2] != null && slots[i2].id == item.id && slots[i2].typeObject == item.typeObject) {
                graphics.drawImage(AvMain.imgPanelRight, i, i1, 36);
            }
        }
    }

    /**
     * Draws the inventory grid inside a clip, shifted by the scroll offset. Each cell gets an
     * icon, a slot marker, a grey cover if filterMode rules the item out, and the selection frame;
     * empty cells pad the last row and grid lines follow.
     */
    public void drawGrid(mGraphics graphics) {
        graphics.setClip(gridX - 1, gridY + 1, gridWidth + 2, gridHeight - 1);
        mGraphics.saveCanvas();
        mGraphics.restoreCanvas();
        // After both translations, cell coordinates are relative to the grid with the scroll
        // applied; they are undone by resetTransAndroid at the end.
        graphics.translate(gridX, gridY);
        graphics.translate(0, -gridList.cmx);
        // Cell i sits at column i % columns and row i / columns: with 6 columns, item 13 is
        // centred at (36, 60) for 24-pixel cells.
        for (int i = 0; i < inventory.size(); i++) {
            MainItem item;
            // Items of typeObject 3 get an extra sprite icon drawn under the normal item icon.
            if ((item = (MainItem) inventory.elementAt(i)).typeObject == 3) {
                item.drawSpriteIcon(graphics, i % columns * this.cellSize + this.cellSize / 2, i / columns * this.cellSize + this.cellSize / 2, this.cellSize);
            }
            item.drawItem(graphics, i % columns * this.cellSize + this.cellSize / 2, i / columns * this.cellSize + this.cellSize / 2, this.cellSize);
            drawSlotMarker(graphics, i % columns * this.cellSize + 3, i / columns * this.cellSize + this.cellSize - 2, item);
            drawItemExtra(graphics, item, i % columns * this.cellSize + this.cellSize / 2, i / columns * this.cellSize + this.cellSize / 2);
            int i1 = i % columns * this.cellSize + this.cellSize / 2;
            int i2 = i / columns * this.cellSize + this.cellSize / 2;
            int i3 = i1;
            // items that cannot be used in the current filter mode are greyed out
            int i4 = 0;
            // Mode 1 keeps only typeObject 4 items with ids in 44-79, 221-226, 241-270, 362-373 or
            // 493-517, plus any typeObject -8.
            if (filterMode == 1) {
                if (item.typeObject == -8) {
                    i4 = 0;
                } else if (item.typeObject != 4 || item.id < 44 || item.id > 79 && item.id < 221 || item.id > 226 && item.id < 241 || item.id > 270 && item.id < 362 || item.id > 373 && item.id < 493 || item.id > 517) {
                    i4 = 1;
                }
            } else if (filterMode == 2) {
                // Mode 2 keeps typeObject 3 and -8, and typeObject 4 with ids in 44-79, 221-226,
                // 241-270, 324-326 or 362-373.
                if (item.typeObject == -8) {
                    i4 = 0;
                } else if (item.typeObject != 4) {
                    if (item.typeObject != 3) {
                        i4 = 1;
                    }
                } else if (item.id < 44 || item.id > 79 && item.id < 221 || item.id > 226 && item.id < 241 || item.id > 270 && item.id < 362 && item.id != 324 && item.id != 325 && item.id != 326 || item.id > 373) {
                    i4 = 1;
                }
                // These subTypes are always kept in mode 2, overriding the checks above.
                if (item.subType == -18 || item.subType == 66 || item.subType == 12) {
                    i4 = 0;
                }
            } else if (filterMode == 3) {
                // Mode 3 keeps only typeObject 3 and -8. Mode 4 keeps typeObject 3 plus typeObject
                // 4 ids 323 and 339; mode 5 keeps typeObject 3 plus id 457.
                if (item.typeObject == -8) {
                    i4 = 0;
                } else if (item.typeObject != 3) {
                    i4 = 1;
                }
            } else if (filterMode == 4) {
                if (item.typeObject != 3 && (item.typeObject != 4 || item.id != 323 && item.id != 339)) {
                    i4 = 1;
                }
            } else if (filterMode == 5) {
                if (item.typeObject != 3 && (item.typeObject != 4 || item.id != 457)) {
                    i4 = 1;
                }
            }
            // The grey cover is drawn over the icon, so a ruled-out item stays visible but dimmed.
            if (i4 != 0) {
                graphics.drawRegion(AvMain.imgSlotBg, 0, 0, this.cellSize, this.cellSize, 0, i3, i2, 3);
            }
            // Two nested white frames mark the selection; the inner one is skipped in low-graphics
            // mode.
            if (selectedIndex == i && selectMode == 0) {
                graphics.setColor(-1);
                graphics.drawRect(i % columns * this.cellSize + 1, i / columns * this.cellSize + 1, this.cellSize - 2, this.cellSize - 2);
                if (!GameCanvas.lowGraphic) {
                    graphics.drawRect(i % columns * this.cellSize + 2, i / columns * this.cellSize + 2, this.cellSize - 4, this.cellSize - 4);
                }
            }
        }
        // Pads the last row with empty-slot backgrounds. With 45 slots and 6 columns, cells 45 to
        // 47 are drawn.
        if (Player.maxInventory % columns != 0) {
            for (int maxInventory = Player.maxInventory; maxInventory < Player.maxInventory + (columns - Player.maxInventory % columns); maxInventory++) {
                graphics.drawRegion(AvMain.imgSlotBg, 0, 0, this.cellSize - 1, this.cellSize - 1, 0, maxInventory % columns * this.cellSize + 1, maxInventory / columns * this.cellSize + 1, 0);
            }
        }
        graphics.setColor(-2701384);
        // columns - 1 vertical separators span all rows; the horizontal lines run from the top
        // edge to below the last row.
        for (int i = 0; i < columns - 1; i++) {
            int cell = this.cellSize;
            graphics.fillRect(cell + i * cell, 1, 1, this.cellSize * ((Player.maxInventory - 1) / columns + 1));
        }
        for (int i = 0; i <= (Player.maxInventory - 1) / columns + 1; i++) {
            graphics.fillRect(1, i * this.cellSize, gridWidth - 1, 1);
        }
        mGraphics.resetTransAndroid();
        mGraphics.restoreCanvas();
    }

    /**
     * Empty hook drawn on top of each grid cell, given the cell centre.
     */
    public void drawItemExtra(mGraphics graphics, MainItem item, int i, int i1) {
    }

    /**
     * Per-tick update: the parent screen, the grid scroll and the hover popup, the effects, the
     * animation frame, the base canvas and updateState. It then fires any armed auto round for
     * type 5 or 15 once its delay has passed.
     */
    @Override
    public void getInfo() {
        if (parentScreen != null) {
            parentScreen.getInfo();
        }
        // The popup is allowed only while the grid did not scroll this tick and is not being
        // pressed; any movement hides it.
        int cmx = gridList.cmx;
        gridList.updateScroll();
        // hoverTicks is reset only once the popup is already showing, so a stationary selection
        // keeps counting up to the limit.
        if (gridList.cmx == cmx && !gridList.pressed) {
            if (selectedItem != null) {
                if (!showInfo) {
                    hoverTicks++;
                    if (hoverTicks >= MainTab.timerMax) {
                        showInfo = true;
                        showSelectedPopup();
                    }
                } else {
                    hoverTicks = 0;
                }
            }
        } else {
            showInfo = false;
        }
        // Finished effects are removed in place; stepping i back keeps the next effect from being
        // skipped.
        for (int i = 0; i < effects.size(); i++) {
            MainEffect effect;
            (effect = (MainEffect) effects.elementAt(i)).update();
            if (effect.finished) {
                effects.removeElement(effect);
                i--;
            }
        }
        if (state != 0) {
            // At frame 0 a random draw may start a run whose length, (1 + CRes.random(2)) * 3, is
            // a multiple of 3; frames then advance each tick until the run ends.
            if (animFrame == 0 && CRes.random(7) < 3) {
                animActive = true;
                animLength = (1 + CRes.random(2)) * 3;
            }
            if (animActive) {
                animFrame++;
            }
            if (animFrame >= animLength) {
                animActive = false;
                animFrame = 0;
            }
        }
        super.getInfo();
        updateState();
        // The type 5 round is armed by updateState after a result. The delay is 800 / (1 +
        // speedPercent / 100) ms: 800 ms at 0 and 500 ms at 60.
        if (autoRunning1 && autoRateOn) {
            long currentTimeMillis = System.currentTimeMillis();
            int i;
            if (currentTimeMillis - startTime1 >= (i = (int) (800.0 / (1.0 + GameCanvas.speedPercent / 100.0)))) {
                // Without a valid target of 1 or 2 the loop is switched off rather than sending.
                if (pendingTarget != 1 && pendingTarget != 2) {
                    resetAutoUpgrade();
                } else {
                    GlobalService.gI().sendAction((byte) 2, ReadMessenge.selectedPlayerId, pendingTarget);
                    autoRunning1 = false;
                }
            }
        }
        // The type 15 round checks each pending material against the inventory before sending
        // anything, so a shortage stops the loop instead of sending a partial request.
        if (autoRunning2 && autoCraftOn) {
            long currentTimeMillis = System.currentTimeMillis();
            int i;
            if (currentTimeMillis - startTime2 >= (i = (int) (800.0 / (1.0 + GameCanvas.speedPercent / 100.0)))) {
                // 0 = enough in inventory, 1 = missing, -1 = slot unused
                int[] is = new int[3];
                // Materials 1 and 3 need one unit and material 2 needs its own quantity, all in a
                // single stack.
                if (pendingItems[1] != null) {
                    is[0] = hasInventoryItem(pendingItems[1].id, 1) ? 0 : 1;
                } else {
                    is[0] = -1;
                }
                if (pendingItems[2] != null) {
                    is[1] = hasInventoryItem(pendingItems[2].id, pendingItems[2].quantity) ? 0 : 1;
                } else {
                    is[1] = -1;
                }
                if (pendingItems[3] != null) {
                    is[2] = hasInventoryItem(pendingItems[3].id, 1) ? 0 : 1;
                } else {
                    is[2] = -1;
                }
                String s = Language.NULL;
                // Builds a message listing every missing material in slot order, joined by
                // Language.separator.
                for (int i1 = 0; i1 < 3; i1++) {
                    if (is[i1] == 1) {
                        if (i1 == 0) {
                            s = Language.lackA;
                        }
                        if (i1 == 1) {
                            if (!s.equals(Language.NULL)) {
                                s = s + Language.separator + Language.lackB;
                            } else {
                                s = Language.lackB;
                            }
                        }
                        if (i1 == 2) {
                            if (!s.equals(Language.NULL)) {
                                s = s + Language.separator + Language.lackC;
                            } else {
                                s = Language.lackC;
                            }
                        }
                    }
                }
                // Any shortage switches the loop off and shows the list instead of sending.
                if (!s.equals(Language.NULL)) {
                    resetAutoCraft();
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(s + Language.lackSuffix);
                } else {
                    // Each present material is re-sent (requests 5, 6 and 14), the quantity of
                    // material 2 cast to byte, before the main request with pendingTarget.
                    for (int i1 = 1; i1 < pendingItems.length; i1++) {
                        if (pendingItems[i1] != null) {
                            if (i1 == 1) {
                                GlobalService.gI().sendUpgrade((byte) 5, pendingItems[i1].id, (byte) 1, (byte) 1);
                            } else if (i1 == 2) {
                                GlobalService.gI().sendUpgrade((byte) 6, pendingItems[i1].id, (byte) 1, (byte) pendingItems[i1].quantity);
                            } else if (i1 == 3) {
                                GlobalService.gI().sendUpgrade((byte) 14, pendingItems[i1].id, (byte) 1, (byte) 1);
                            }
                        }
                    }
                    // Without a target item or target value the loop is switched off after the
                    // materials are sent.
                    if (pendingItems[0] != null && pendingTarget != -1) {
                        GlobalService.gI().sendUpgrade((byte) 2, pendingItems[0].id, pendingTarget, (byte) 0);
                    } else {
                        resetAutoCraft();
                    }
                }
                // Disarmed after each attempt, so one round is sent per result; updateState
                // re-arms it when the next result finishes.
                autoRunning2 = false;
            }
        }
    }

    /**
     * Places the popup just below the selected row: for index 13 in 6 columns, gridY + 72 - scroll
     * + 4.
     */
    public void showSelectedPopup() {
        placePopup(selectedItem, gridX, gridY + (selectedIndex / columns + 1) * cellSize - gridList.cmx + 4);
    }

    /**
     * Centres a popup of the item's info size (100 x 50 without an item) on x and keeps it 8
     * pixels inside the screen and above the menu bar. For w 150 on a 320-pixel screen, x 300
     * gives 225, then 162.
     */
    public final void placePopup(MainItem item, int x, int y) {
        int w = 100;
        int h = 50;
        if (item != null) {
            w = item.wInfo;
            h = item.infoHeight;
        }
        popupX = x - w / 2;
        if (popupX + w > MotherCanvas.screenWidth - 8) {
            popupX = MotherCanvas.screenWidth - w - 8;
        }
        if (popupX < 8) {
            popupX = 8;
        }
        popupY = y;
        if (popupY + h > MotherCanvas.h - GameCanvas.menuBarHeight - 8) {
            popupY = MotherCanvas.h - GameCanvas.menuBarHeight - h - 8;
        }
        if (popupY < 8) {
            popupY = 8;
        }
    }

    /**
     * Lets code that overrides paint still reach the mGameCanvas version.
     */
    public final void paintSuper(mGraphics graphics) {
        super.paint(graphics);
    }

    @Override
    public void updateKey() {
        // Keys move the selection only while idle. Actions 0 and 2 step by one and are bounded
        // later by refreshSelection; actions 1 and 3 step a full row, but only when that row
        // exists.
        if (state == 0) {
            int i = 0;
            if (GameCanvas.isActionPressed(0)) {
                selectedIndex--;
                GameCanvas.clearActionPressed(0);
                i = 1;
            } else if (GameCanvas.isActionPressed(2)) {
                selectedIndex++;
                GameCanvas.clearActionPressed(2);
                i = 1;
            } else if (GameCanvas.isActionPressed(1)) {
                if (selectedIndex >= columns) {
                    selectedIndex -= columns;
                }
                GameCanvas.clearActionPressed(1);
                i = 1;
            } else if (GameCanvas.isActionPressed(3)) {
                // With 20 items in 6 columns, index 13 moves to 19, while index 15 stays put
                // because nothing lies a row below it.
                if (selectedIndex < inventory.size() - columns) {
                    selectedIndex += columns;
                }
                GameCanvas.clearActionPressed(3);
                i = 1;
            }
            // Any move rebuilds the selection, which also re-scrolls the grid with keys.
            if (i != 0) {
                refreshSelection();
            }
            // Base key handling runs after the selection move; resetCommands follows.
            callBaseKeys();
            resetCommands();
        }
    }

    public final void callBaseKeys() {
        super.updateKey();
    }

    /**
     * Handles taps on the Auto toggles, then, while idle, grid scrolling and cell taps and the
     * touch buttons.
     */
    @Override
    public void updatePointer() {
        // The toggle accepts taps 10 pixels left of and 12 above the recorded box. Switching off
        // clears the loop state; clearing isPointerSelect keeps the same tap from reaching the
        // grid.
        if (GameCanvas.isPointerSelect && upgradeType == 5 && GameCanvas.isPoint(toggleX - 10, toggleY - 12, toggleW, toggleH + 10)) {
            if (!(autoRateOn = !autoRateOn)) {
                resetAutoUpgrade();
            }
            GameCanvas.isPointerSelect = false;
        }
        if (GameCanvas.isPointerSelect && upgradeType == 15 && GameCanvas.isPoint(toggleX - 10, toggleY - 12, toggleW, toggleH + 10)) {
            if (!(autoCraftOn = !autoCraftOn)) {
                resetAutoCraft();
            }
            GameCanvas.isPointerSelect = false;
        }
        if (state == 0) {
            // Scroll input is handled before hit-testing, so cmx already includes this tick's
            // drag.
            gridList.handleInput();
            if (GameCanvas.isPointSelect(gridX, gridY, gridWidth, gridHeight)) {
                int i;
                int size = inventory.size();
                // The tapped cell adds the scroll back: 50 pixels right and 70 down with cmx 10
                // gives column 2, row 3, index 20 in 6 columns.
                if ((i = (GameCanvas.pointerX - gridX) / cellSize + (GameCanvas.pointerY - gridY + gridList.cmx) / cellSize * columns) >= 0 && i < size) {
                    GameCanvas.isPointerSelect = false;
                    // A second tap on the selected cell runs cmdAction, but only for item kinds
                    // commandPointer has a request for: typeObject 3, type 7 stackable or subType
                    // 3 or 7, or typeObject 4 ids 457, 323 and 339.
                    if (i == selectedIndex) {
                        if (selectedItem != null && (selectedItem.typeObject == 3 || selectedItem.typeObject == 7 && (selectedItem.isStackable() || selectedItem.subType == 3 || selectedItem.subType == 7) || selectedItem.typeObject == 4 && (selectedItem.id == 457 || selectedItem.id == 323 || selectedItem.id == 339)) && cmdAction != null) {
                            cmdAction.activate();
                        }
                    } else {
                        showInfo = false;
                        selectedIndex = i;
                        setCommands(selectItem());
                    }
                } else {
                    // A tap inside the grid but past the last item clears the selection and its
                    // commands.
                    showInfo = false;
                    selectedIndex = -1;
                    setCommands((MyVector) null);
                }
            }
            if (commands != null) {
                for (int i = 0; i < commands.size(); i++) {
                    ((iCommand) commands.elementAt(i)).updateTouch();
                }
            }
            callBasePointer();
        }
    }

    /** The slots changed (server update) or a dialog closed: the selection and its commands are rebuilt. */
    @Override
    public void refresh() {
        if (state == 0 && selectedIndex >= 0) {
            refreshSelection();
        }
    }

    /**
     * Hides the popup, bounds selectedIndex by the inventory size, and with keys scrolls so the
     * selected row sits near the panel middle. It then rebuilds the commands for the item.
     */
    public void refreshSelection() {
        showInfo = false;
        selectedIndex = AvMain.clamp(selectedIndex, inventory.size() - 1, false);
        // The scroll target is the row's bottom edge minus half the panel height: index 20 in 6
        // columns gives 4 * 24 - 92 = 4.
        if (GameCanvas.isKeyOrNonTouch()) {
            gridList.setTargetScroll((selectedIndex / columns + 1) * cellSize - panelHeight / 2);
        }
        if (selectedIndex >= 0) {
            setCommands(selectItem());
        }
    }

    /**
     * Records the item at selectedIndex and switches cmdAction between add (state 1, param 1) and
     * remove (state 0, param 0). It returns the item's own upgrade commands and recomputes
     * percentLeft for types 15 and 18.
     */
    public MyVector selectItem() {
        MyVector vector = null;
        MainItem item;
        if ((item = (MainItem) inventory.elementAt(selectedIndex)) != null) {
            // Type 20 only records the item; null means setCommands adds just the fixed buttons.
            if (upgradeType == 20) {
                selectedItem = item;
                return null;
            }
            selectedItem = item;
            cmdAction.text = Language.upgrade;
            cmdAction.state = 1;
            cmdAction.commandParam = 1;
            // An item already in slots 1 onward turns the action into a remove; slot 0 is not
            // checked.
            if (hasItemInSlots(selectedItem.id, selectedItem.typeObject)) {
                cmdAction.text = Language.removeLabel;
                cmdAction.state = 0;
                cmdAction.commandParam = 0;
            }
        }
        if (selectedItem != null) {
            vector = selectedItem.getUpgradeCommands();
        }
        if (upgradeType == 15 || upgradeType == 18) {
            // A centre item with upgradeId 10, or type 18 with upgradeId 0, shows 0%.
            if (slots[0] != null && (slots[0].upgradeId == 10 || upgradeType == 18 && slots[0].upgradeId == 0)) {
                percentLeft = 0;
            } else if (upgradeType == 18) {
                // Type 18 takes the server totals, minus 20 when slot 3 is filled.
                percentLeft = totalCost - costBase;
                if (slots[3] != null) {
                    percentLeft -= 20;
                }
            } else {
                // Type 15 starts at 80 and subtracts 15 per unit in slot 2 and 20 for slot 3, with
                // a floor of 0. Three units plus slot 3 remove 65, leaving 15.
                int i = 0;
                if (slots[2] != null) {
                    i = slots[2].quantity * 15;
                }
                if (slots[3] != null) {
                    i += 20;
                }
                if (i > 80) {
                    i = 80;
                }
                percentLeft = 80 - i;
            }
        }
        return vector;
    }

    /**
     * Puts the item's commands on the soft keys or on screen, then adds the fixed close and
     * confirm commands for the current type.
     */
    public void setCommands(MyVector list) {
        cmdRight = null;
        cmdAltLeft = null;
        // The current command list is emptied in place before it is reassigned.
        this.commands.list.removeAllElements();
        if (list != null) {
            // On touch the item list becomes the painted list; its first command is placed as
            // button 1 (cmdAltRight) and its second as button 2 (cmdAltLeft).
            if (GameCanvas.isTouch) {
                this.commands = list;
                for (int i = 0; i < this.commands.size(); i++) {
                    iCommand command = (iCommand) this.commands.elementAt(i);
                    if (i == 0) {
                        command = AvMain.placeCommand(command, 1);
                        cmdAltRight = command;
                    }
                    if (i == 1) {
                        cmdAltLeft = AvMain.placeCommand(command, 2);
                    }
                }
            } else {
                // Without touch, the first item command goes to cmdAltLeft and the second to the
                // right soft key.
                for (int i = 0; i < list.size(); i++) {
                    iCommand command = (iCommand) list.elementAt(i);
                    if (i == 0) {
                        cmdAltLeft = command;
                    }
                    if (i == 1) {
                        cmdRight = command;
                    }
                }
            }
        }
        if (GameCanvas.isTouch) {
            // On touch, type 20 gets only close, with confirm on the right key.
            if (upgradeType == 20) {
                this.commands.addElement(cmdClose);
                cmdRight = cmdConfirm;
                if (GameCanvas.isKeyOrNonTouch()) {
                    cmdAltLeft = cmdClose;
                    cmdAltRight = cmdConfirm;
                    return;
                }
            } else if (upgradeType != 18 && upgradeType != 22) {
                // Most touch types add close, confirm and whatever getBackCommand returns, when it
                // is not null.
                this.commands.addElement(cmdClose);
                this.commands.addElement(cmdConfirm);
                iCommand command;
                if ((command = getBackCommand()) != null) {
                    this.commands.addElement(command);
                }
                if (GameCanvas.isKeyOrNonTouch()) {
                    cmdAltLeft = cmdClose;
                    cmdAltRight = cmdConfirm;
                    return;
                }
            } else {
                // Types 18 and 22 add only close on screen and put confirm on the left key.
                this.commands.addElement(cmdClose);
                cmdLeft = cmdConfirm;
                if (GameCanvas.isKeyOrNonTouch()) {
                    cmdAltLeft = cmdClose;
                    cmdAltRight = cmdConfirm;
                    return;
                }
            }
        } else {
            // Without touch, type 20 gets confirm only; other types get Menu and confirm.
            if (upgradeType == 20) {
                cmdRight = cmdConfirm;
                return;
            }
            cmdLeft = cmdMenu;
            cmdRight = cmdConfirm;
        }
    }

    /**
     * Hook for the extra button setCommands adds; returning null leaves it out.
     */
    public iCommand getBackCommand() {
        return cmdBack;
    }

    /**
     * Slot 0 is the target, so the search starts at 1; items match only when both id and
     * typeObject are equal.
     */
    public boolean hasItemInSlots(short id, byte type) {
        for (int i = 1; i < slots.length; i++) {
            if (slots[i] != null && slots[i].id == id && slots[i].typeObject == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * After a result, re-sends the slot 1 and slot 2 materials while the inventory still holds
     * them. A slot whose material is gone is cleared, and an active type 5 loop is stopped with a
     * message naming what is missing.
     */
    public void checkMaterials() {
        int i = 0, i1 = 0;
        showInfo = false;
        refreshSelection();
        MainItem item;
        // Slot 1 is re-sent with action 5; a missing stack or zero quantity clears the slot and
        // sets its flag for the message.
        if (slots[1] != null) {
            if ((item = MainItem.findItem((byte) 7, slots[1].id, inventory)) != null && item.quantity > 0) {
                GlobalService.gI().sendAction((byte) 5, item.id, (byte) 1);
                i1 = 0;
            } else {
                slots[1] = null;
                i1 = 1;
            }
        }
        // Slot 2 works the same way with action 6, flagged separately.
        if (slots[2] != null) {
            if ((item = MainItem.findItem((byte) 7, slots[2].id, inventory)) != null && item.quantity > 0) {
                GlobalService.gI().sendAction((byte) 6, item.id, (byte) 1);
                i = 0;
            } else {
                slots[2] = null;
                i = 1;
            }
        }
        // The message names both materials, or whichever one alone is missing.
        if (autoRunning1 && (i1 != 0 || i != 0)) {
            resetAutoUpgrade();
            if (i1 != 0 && i != 0) {
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.lackA + " v\u00e0 " + Language.lackB + Language.lackSuffix);
                return;
            }
            if (i1 != 0) {
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.lackA + Language.lackSuffix);
                return;
            }
            if (i != 0) {
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.lackB + Language.lackSuffix);
            }
        }
    }

    /**
     * Rebuilds slots 3 onward from the recipe for the centre item's upgradeId; each entry is a
     * display item showing the required count.
     */
    public final void fillMaterials() {
        if (slots[0] != null) {
            MainDataUpgrade upgrade = upgradeData[slots[0].upgradeId];
            // Old recipe entries are cleared first, so a recipe with fewer rows leaves no stale
            // slots.
            for (int i = 3; i < slots.length; i++) {
                slots[i] = null;
            }
            int i = 3;
            // Each ingredient row is {material id, count, level}. A row applies when its level
            // equals the centre item's upgradeLevel or is -1.
            for (int i1 = 0; i1 < upgrade.ingredients.length; i1++) {
                MainMaterial material = (MainMaterial) MainItem.materialMap.get(Language.NULL + upgrade.ingredients[i1][0]);
                if (slots[0].upgradeLevel == upgrade.ingredients[i1][2] || upgrade.ingredients[i1][2] == -1) {
                    int i2 = 5;
                    MainItem item;
                    // The state byte is 5 when one inventory stack of that material holds at least
                    // the count, and 6 otherwise; 3 units needed with 2 held gives 6.
                    if ((item = MainItem.findItem((byte) 7, upgrade.ingredients[i1][0], inventory)) == null || item.quantity < upgrade.ingredients[i1][1]) {
                        i2 = 6;
                    }
                    MainItem item1 = new MainItem((byte) 7, material.id, material.idIcon, upgrade.ingredients[i1][1], (byte) i2, (byte) 0);
                    slots[i] = item1;
                    i++;
                }
            }
        }
    }

    /**
     * Animation for states 1 and 2: every 5 ticks one filled slot flies into the centre (into the
     * result slot for type 20) and is hidden. Then a final burst picked by the state plays, and
     * state 3 waits 20 ticks. On returning to 0 it re-arms auto loops, shows the message and sends
     * the per-type follow-up request.
     */
    public void updateState() {
        if (state == 1 || state == 2) {
            if (stateTimer % 15 == 0) {
                float volume = mSound.volume;
                mSound.applyVolume();
            }
            stateTimer++;
            playIdleEffects();
            // Both the flights and the final burst fire only on multiples of 5 ticks.
            if (stateTimer % 5 == 0) {
                // If the remaining slots are empty, nothing flies and nextSlot stays short. After
                // tick 50 it jumps to the end, so the burst starts at tick 60 at the latest.
                if (this.nextSlot < slots.length) {
                    if (stateTimer > 50) {
                        this.nextSlot = slots.length;
                    }
                    // Type 20 flies every filled slot except the last into the result slot and
                    // clears moving instead of hiding. Its loop never reaches the final index, so
                    // it always waits for the tick-50 jump.
                    if (upgradeType == 20) {
                        for (int nextSlot = this.nextSlot; nextSlot < slots.length - 1; nextSlot++) {
                            if (slots[nextSlot] != null) {
                                addEffect((short) 75, 0, slotPositions[nextSlot][0] + cellSize / 2, slotPositions[nextSlot][1] + cellSize / 2, slotPositions[slots.length - 1][0] + cellSize / 2, slotPositions[slots.length - 1][1] + cellSize / 2);
                                slots[nextSlot].moving = false;
                                this.nextSlot = nextSlot + 1;
                                // The pause after each flight grows with the right area: (58 - 15)
                                // / 5 = 8, so the burst is due 19 ticks after the last flight.
                                nextEventTick = stateTimer + 11 + ((panelWidth - gap * 3 - gridWidth) / 2 - 15) / 5;
                                return;
                            }
                        }
                        return;
                    }
                    for (int nextSlot = this.nextSlot; nextSlot < slots.length; nextSlot++) {
                        if (slots[nextSlot] != null) {
                            addEffect((short) 75, 0, slotPositions[nextSlot][0] + cellSize / 2, slotPositions[nextSlot][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                            slots[nextSlot].hidden = true;
                            this.nextSlot = nextSlot + 1;
                            nextEventTick = stateTimer + 11 + ((panelWidth - gap * 3 - gridWidth) / 2 - 15) / 5;
                            return;
                        }
                    }
                    return;
                }
                // State 1 uses effect 79 at level 0, or 2 when langType is 1, plus 76 and 53.
                // State 2 uses level 1 or 3 with 77.
                if (stateTimer >= nextEventTick) {
                    if (state == 1) {
                        float volume = mSound.volume;
                        mSound.applyVolume();
                        int i = 0;
                        if (GameCanvas.langType == 1) {
                            i = 2;
                        }
                        if (upgradeType == 20) {
                            addEffect((short) 79, i, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2);
                            addEffect((short) 76, 0, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2);
                        } else {
                            addEffect((short) 79, i, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                            addEffect((short) 76, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                        }
                        addEffect((short) 53, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                    } else if (state == 2) {
                        float volume = mSound.volume;
                        mSound.applyVolume();
                        int i = 1;
                        if (GameCanvas.langType == 1) {
                            i = 3;
                        }
                        if (upgradeType == 20) {
                            addEffect((short) 79, i, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2);
                            addEffect((short) 77, 0, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2, slotPositions[slotPositions.length - 1][0] + cellSize / 2, slotPositions[slotPositions.length - 1][1] + cellSize / 2);
                        } else {
                            addEffect((short) 79, i, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                            addEffect((short) 77, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                        }
                    }
                    // State 3 always lasts 20 ticks, counted from 0.
                    state = 3;
                    stateTimer = 0;
                    nextEventTick = 20;
                    return;
                }
            }
        } else {
            if (state != 3) {
                return;
            }
            stateTimer++;
            if (stateTimer >= nextEventTick) {
                state = 0;
                nextEventTick = 0;
                stateTimer = 0;
                this.nextSlot = 1;
                // The auto loops are re-armed here, not sent; getInfo sends once the delay has
                // passed. A set stop flag switches the loop off instead.
                if (upgradeType == 5 && autoRateOn) {
                    if (autoStop1) {
                        resetAutoUpgrade();
                    } else {
                        autoRunning1 = true;
                        startTime1 = System.currentTimeMillis();
                    }
                }
                if (upgradeType == 15 && autoCraftOn) {
                    if (autoStop2) {
                        resetAutoCraft();
                    } else {
                        autoRunning2 = true;
                        startTime2 = System.currentTimeMillis();
                    }
                }
                // The result message is skipped while a loop is armed, so repeated rounds run
                // without dialogs.
                if (!autoRunning1 && !autoRunning2) {
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(message);
                }
                // Type 20 keeps its slots, refreshes each count from the inventory (0 when the
                // stack is gone) and marks them moving so drawSlots shows the counts.
                if (upgradeType == 20) {
                    this.nextSlot = 0;
                    for (int i = 0; i < slots.length - 1; i++) {
                        if (slots[i] == null) {
                            continue;
                        }
                        MainItem item;
                        if ((item = MainItem.findItem(slots[i].typeObject, slots[i].id, inventory)) != null) {
                            slots[i].quantity = item.quantity;
                        } else {
                            slots[i].quantity = 0;
                        }
                        slots[i].moving = true;
                    }
                    return;
                }
                // Types 18 and 15 re-send the centre item and clear every slot for the next round.
                if (upgradeType == 18) {
                    GlobalService.gI().sendAction((byte) 4, slots[0].id, (byte) 0, (byte) 0);
                    for (int i = 0; i < slots.length; i++) {
                        slots[i] = null;
                    }
                    return;
                }
                if (upgradeType == 15) {
                    GlobalService.gI().sendUpgrade((byte) 4, slots[0].id, (byte) 0, (byte) 0);
                    for (int i = 0; i < slots.length; i++) {
                        slots[i] = null;
                    }
                    return;
                }
                // Other types except 12 re-send the centre item with action 4 and then re-check
                // the materials.
                if (upgradeType != 12) {
                    GlobalService.gI().sendAction((byte) 4, slots[0].id, (byte) 0);
                    checkMaterials();
                }
            }
        }
    }

    /**
     * Queues background effects during the animation: a pulse on the centre for the ring types, or
     * for other types a chain from each outer slot to the next.
     */
    public final void playIdleEffects() {
        if (upgradeType != 20) {
            if (upgradeType == 15 || upgradeType == 18 || upgradeType == 22) {
                // Two pulses every 15 ticks, at phases 0 and 5.
                if (GameCanvas.gameTick % 15 == 0 || GameCanvas.gameTick % 15 == 5) {
                    addEffect((short) 154, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                    return;
                }
                return;
            }
            // Effect 73 at phase 0 and 74 at phase 5 run from each outer slot to the next; the
            // last wraps to slot 1 and the level is the slot index minus 1. Type 20 gets none.
            if (GameCanvas.gameTick % 15 == 0) {
                for (int i = 1; i < slotPositions.length; i++) {
                    if (i == slotPositions.length - 1) {
                        addEffect((short) 73, i - 1, slotPositions[i][0] + cellSize / 2, slotPositions[i][1] + cellSize / 2, slotPositions[1][0] + cellSize / 2, slotPositions[1][1] + cellSize / 2);
                    } else {
                        addEffect((short) 73, i - 1, slotPositions[i][0] + cellSize / 2, slotPositions[i][1] + cellSize / 2, slotPositions[i + 1][0] + cellSize / 2, slotPositions[i + 1][1] + cellSize / 2);
                    }
                }
            }
            if (GameCanvas.gameTick % 15 == 5) {
                for (int i = 1; i < slotPositions.length; i++) {
                    if (i == slotPositions.length - 1) {
                        addEffect((short) 74, i - 1, slotPositions[i][0] + cellSize / 2, slotPositions[i][1] + cellSize / 2, slotPositions[1][0] + cellSize / 2, slotPositions[1][1] + cellSize / 2);
                    } else {
                        addEffect((short) 74, i - 1, slotPositions[i][0] + cellSize / 2, slotPositions[i][1] + cellSize / 2, slotPositions[i + 1][0] + cellSize / 2, slotPositions[i + 1][1] + cellSize / 2);
                    }
                }
            }
        }
    }

    /**
     * Queues an Effect_End moving from one point to another; getInfo updates it and removes it
     * when finished.
     */
    public final void addEffect(short effectId, int level, int fromX, int fromY, int toX, int toY) {
        Effect_End end = new Effect_End(effectId, (byte) level, fromX, fromY, toX, toY, (byte) 0, (MainObject) null);
        effects.addElement(end);
    }

    /**
     * Separate animation for a single material in slot 1. State 1 or 3 flies slot 1 into the
     * centre and plays a burst that depends on the type, then moves on to 2 or 4. After 20 ticks
     * it shows the message and sends the per-type follow-up.
     */
    public final void updateResult() {
        if (state == 1 || state == 3) {
            stateTimer++;
            // nextEventTick 0 marks the first tick: effect 30 and the flight start, and slot 1 is
            // cleared at once.
            if (nextEventTick == 0) {
                float volume = mSound.volume;
                mSound.applyVolume();
                float volume2 = mSound.volume;
                mSound.applyVolume();
                int i = slotPositions[0][0] + cellSize / 2;
                int i1 = slotPositions[0][1] + cellSize / 2;
                Effect_End end = new Effect_End((short) 30, (byte) 0, i, i1, 1000, (byte) 0, (MainObject) null);
                effects.addElement(end);
                addEffect((short) 75, 0, slotPositions[1][0] + cellSize / 2, slotPositions[1][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                slots[1] = null;
                // Burst delay uses four sixths of the right area: (19 << 2) / 5 = 15, so from
                // stateTimer 1 it is due at tick 27.
                nextEventTick = stateTimer + 11 + ((panelWidth - gap * 3 - gridWidth) / 6 << 2) / 5;
                return;
            }
            if (stateTimer >= nextEventTick) {
                // Types 8, 9 and 13 tell the states apart: state 1 with effects 79 (level 0 or 2),
                // 76 and 53, state 3 with 79 (level 1 or 3) and 77. Other types play only effect
                // 53.
                if (upgradeType == 8 || upgradeType == 9 || upgradeType == 13) {
                    if (state == 1) {
                        float volume = mSound.volume;
                        mSound.applyVolume();
                        int i = 0;
                        if (GameCanvas.langType == 1) {
                            i = 2;
                        }
                        addEffect((short) 79, i, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                        addEffect((short) 76, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                        addEffect((short) 53, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                    } else if (state == 3) {
                        float volume = mSound.volume;
                        mSound.applyVolume();
                        int i = 1;
                        if (GameCanvas.langType == 1) {
                            i = 3;
                        }
                        addEffect((short) 79, i, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                        addEffect((short) 77, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                    }
                } else {
                    float volume = mSound.volume;
                    mSound.applyVolume();
                    addEffect((short) 53, 0, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2, slotPositions[0][0] + cellSize / 2, slotPositions[0][1] + cellSize / 2);
                }
                // States 1 and 3 move on to 2 and 4 here. Only states 2 and 4 take the final
                // branch below.
                state++;
                stateTimer = 0;
                nextEventTick = 0;
                return;
            }
            return;
        }
        if (state != 2 && state != 4) {
            return;
        }
        stateTimer++;
        // The ending state is kept before the reset because types 10 and 11 use it below.
        if (stateTimer >= 20) {
            int endState = state;
            state = 0;
            stateTimer = 0;
            nextEventTick = 0;
            GameCanvas.Start_Normal_Only_CmdClose_DiaLog(message);
            // Types 8 and 13 simply clear both slots.
            if (upgradeType == 8 || upgradeType == 13) {
                slots[0] = null;
                slots[1] = null;
                return;
            }
            // Type 9 re-checks the materials, recycles the centre item if one is still there, then
            // clears both slots.
            if (upgradeType == 9) {
                checkMaterials();
                if (slots[0] != null) {
                    GlobalService.gI().sendRecycle((byte) 9, slots[0].id, slots[0].typeObject, (short) 1);
                }
                slots[0] = null;
                slots[1] = null;
                return;
            }
            if (slots[0] != null) {
                MainItem item = MainItem.findItem(slots[0].typeObject, slots[0].id, inventory);
                // Types 10 and 11 repeat the request only after state 4 and while the item is
                // still in the inventory; otherwise slot 0 is cleared.
                if (upgradeType == 10 || upgradeType == 11) {
                    if (item != null && endState == 4) {
                        GlobalService.gI().sendAction(upgradeType, (byte) 1, slots[0].id, slots[0].typeObject, (short) 1);
                        return;
                    }
                    slots[0] = null;
                    return;
                }
                // The request repeats only while upgradeLevel exceeds the number of runes
                // (extraIcons) the item carries. No runes or a missing item clears slot 0.
                if (item != null && item.extraIcons != null && item.upgradeLevel > item.extraIcons.length) {
                    GlobalService.gI().sendAction(upgradeType, (byte) 1, slots[0].id, slots[0].typeObject, (short) 1);
                    return;
                }
                slots[0] = null;
            }
        }
    }

    /**
     * Lets code that overrides updatePointer still reach the mGameCanvas version.
     */
    public final void callBasePointer() {
        super.updatePointer();
    }

    /**
     * Sets the rate and the three cost amounts shown by drawCostText together.
     */
    public static void setRates(int rate, int costA, int costB, int costC) {
        ScreenUpgrade.percentValue = rate;
        ScreenUpgrade.costA = costA;
        ScreenUpgrade.costB = costB;
        ScreenUpgrade.costC = costC;
    }

    /**
     * Switches the type 5 loop off and clears pendingTarget, which the type 15 loop also uses.
     */
    public static void resetAutoUpgrade() {
        autoRateOn = false;
        autoRunning1 = false;
        pendingTarget = -1;
    }

    /**
     * Switches the type 15 loop off, clears pendingTarget and gives pendingItems a fresh six-entry
     * array, so old materials are not re-sent.
     */
    public static void resetAutoCraft() {
        autoCraftOn = false;
        autoRunning2 = false;
        pendingTarget = -1;
        pendingItems = new MainItem[6];
    }

    /**
     * Checks Player.vecInventory directly for one type 7 stack of this id holding at least count;
     * stacks are not added up, so stacks of 3 and 3 fail a need of 5.
     */
    private static boolean hasInventoryItem(short id, int count) {
        for (int i1 = 0; i1 < Player.vecInventory.size(); i1++) {
            MainItem item;
            if ((item = (MainItem) Player.vecInventory.elementAt(i1)) != null && item.id == id && item.typeObject == 7 && item.quantity >= count) {
                return true;
            }
        }
        return false;
    }
}
