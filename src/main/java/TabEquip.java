/**
 * Shows the player's equipment tab: the equipment slots (slotCount, set to ten) in two columns
 * beside the character figure, a box of HP, MP, SP, timer and beli readouts, and stat labels in
 * the bottom third. The constructor computes every layout coordinate once from the panel size, and
 * paint, updatePointer and onTimerDone read those coordinates, mostly through the shared slotPos
 * table. Key presses (updateKey) and taps (updatePointer) set selectedIndex and selectedItem. The
 * use command then reaches commandPointer, which opens a list of wearable items for that slot,
 * while the uniform command opens a menu that creates, re-initialises or clears stored uniforms
 * and saves them. getInfo advances the countdowns and the animation tick that paint reads.
 */
public final class TabEquip extends MainTab {
    /**
     * A third of the panel height: the top two thirds hold the slots and readouts, and the last
     * third holds the stat lines.
     */
    private int thirdH;
    /**
     * A fifth of the panel width: the left slot column is centered in the first fifth, and the
     * right column sits fifthW*4+3 px to its right.
     */
    private int fifthW;
    /**
     * Number of stat lines that fit in the bottom third at lineGap spacing; stat i is drawn in row
     * i % rowsPerCol.
     */
    private int rowsPerCol;
    private int navCols;
    /**
     * Number of stat columns needed for all of Player.statNames at rowsPerCol lines each.
     */
    private int colCount;
    /**
     * Static and shared, and every constructor sets it back to 10; paint, updatePointer and
     * updateKey all loop or bound against it.
     */
    public static int slotCount = 10;
    /**
     * Top edge of the first slot row, vertically centered in the top two thirds.
     */
    private int slotsTop;
    private int slotsLeft;
    /**
     * Origin of the stat text block, inset by the margin into the bottom third.
     */
    private int labelsX;
    private int labelsY;
    /**
     * Vertical step between stat lines; 4 px tighter on small screens.
     */
    private int lineGap;
    /**
     * Item worn in the selected slot, or null when that slot is empty or nothing is selected;
     * refresh keeps it in step with player.equips.
     */
    private MainItem selectedItem = null;
    private iCommand useCmd;
    private iCommand uniformCmd;
    private iCommand clearCmd;
    /**
     * Top-left [x, y] of each slot by slot number; static, so every instance reads the layout of
     * the most recently constructed tab.
     */
    public static int[][] slotPos;
    /**
     * Vertical step between the readout lines in paint.
     */
    private int rowGap = 0;
    /**
     * Pixels by which the slots and readout box are lifted: 3 when touch forces the 23 px minimum,
     * 2 on small screens, and the later small-screen value wins.
     */
    private int topShift = 0;
    /** Side of one equipment slot, fitted to the panel (odd, at least 23 on touch). */
    private int slotSize;
    /**
     * Slot type searched for by the use command when the selected slot is empty, indexed by slot
     * number; it has entries for slots 0 to 8.
     */
    private byte[] defaultTypes = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8};

    public TabEquip(String title) {
        this.label = title;
        // Touch starts with no slot selected so the first tap only selects; key devices start on
        // slot 0.
        if (GameCanvas.isTouch) {
            this.selectedIndex = -1;
        } else {
            this.selectedIndex = 0;
        }

        this.slotSize = MainTab.cellSize;
        if (GameCanvas.isTouch) {
            if (this.touchLayout) {
                this.slotSize = 32;
            } else {
                this.slotSize = 28;
            }
        }

        this.thirdH = MainTab.panelHeight / 3;
        this.fifthW = MainTab.panelWidth / 5;
        this.rowGap = GameCanvas.lineHeight;
        int margin = this.miniItem;
        // Caps the slot at a sixth of the panel height plus one: with panelHeight 180 the cap is
        // 31, so a touch size of 32 becomes 31, while 28 passes and is then made 27 by the odd
        // rule.
        if (this.slotSize > MainTab.panelHeight / 6 + 1) {
            this.slotSize = MainTab.panelHeight / 6 + 1;
        }

        if (GameCanvas.isTouch && this.slotSize < 23) {
            mGraphics.resetTransAndroid();
            this.slotSize = 23;
            this.topShift = 3;
        }

        // keep the slot size odd so icons center on a whole pixel
        if (this.slotSize % 2 == 0) {
            --this.slotSize;
        }

        this.lineGap = GameCanvas.lineHeight;
        // Small screens use a 2 px margin and tighter stat lines.
        if (GameCanvas.smallScreen) {
            margin = 2;
            this.lineGap = GameCanvas.lineHeight - 4;
            this.topShift = 2;
        }

        this.labelsX = this.panelX + margin;
        // Stat labels start at the top of the bottom third (twice thirdH below panelY).
        this.labelsY = this.panelY + (this.thirdH << 1) + margin;
        slotCount = 10;
        // Example: thirdH 60 and lineGap 13 give 4 rows, and 10 stats then need (10-1)/4+1 = 3
        // columns.
        this.rowsPerCol = this.thirdH / this.lineGap;
        this.colCount = (Player.statNames.length - 1) / this.rowsPerCol + 1;
        if (this.colCount <= 0) {
            this.colCount = 1;
        }

        this.navCols = 2;
        int visibleSlots;
        // Only the two-column slots 0 to 7 count when centering the column vertically.
        if ((visibleSlots = slotCount) > 8) {
            visibleSlots = 8;
        }

        // With 8 visible slots the span is (9/2-1) = 3 slot heights; thirdH 60 and slotSize 31
        // give (120-93)/2-2 = 11, so slotsTop is panelY+11.
        this.slotsTop = this.panelY + ((this.thirdH << 1) - ((visibleSlots + 1) / 2 - 1) * this.slotSize) / 2 - 2;
        // Centers a slot in the first fifth: fifthW 48 and slotSize 31 give panelX+24-15 =
        // panelX+9.
        this.slotsLeft = this.panelX + this.fifthW / 2 - this.slotSize / 2;
        this.tabState = 1;
        slotPos = new int[slotCount][2];

        // slots 0-7 form two columns; slots 8 and 9 sit above the first row, shifted inwards
        for (int index = 0; index < slotPos.length; ++index) {
            if (index == 8) {
                // 8 % 2 is 0, so slot 8 starts from the left column, pushed right by 5/4 of a slot
                // (38 px at size 31); its y is row 4 lifted by 38 px, i.e. slotsTop-15+124-38 =
                // slotsTop+71, between row 2 (+47) and row 3 (+78).
                slotPos[index][0] = this.slotsLeft + index % 2 * (this.fifthW * 4 + 3) + this.slotSize * 5 / 4;
                slotPos[index][1] = this.slotsTop - this.slotSize / 2 + index / 2 * this.slotSize - this.slotSize * 5 / 4 - this.topShift;
            } else if (index == 9) {
                // 9 % 2 is 1, so slot 9 starts from the right column and is pulled left by the
                // same 38 px, at the same height as slot 8 since 9/2 is also 4.
                slotPos[index][0] = this.slotsLeft + index % 2 * (this.fifthW * 4 + 3) - this.slotSize * 5 / 4;
                slotPos[index][1] = this.slotsTop - this.slotSize / 2 + index / 2 * this.slotSize - this.slotSize * 5 / 4 - this.topShift;
            } else {
                // Even slots go in the left column and odd ones in the right, with row index/2;
                // slot 5 lands in the right column, row 2.
                slotPos[index][0] = this.slotsLeft + index % 2 * (this.fifthW * 4 + 3);
                slotPos[index][1] = this.slotsTop - this.slotSize / 2 + index / 2 * this.slotSize - this.topShift;
            }
        }

        // The command ids select the commandPointer branch: 0 opens the item list for the slot, 1
        // the uniform menu.
        this.useCmd = new iCommand(Language.use, 0, this);
        this.useCmd = AvMain.placeCommand(this.useCmd, 0);
        this.uniformCmd = new iCommand(Language.TITLE_UNIFORM, 1, this);
        this.uniformCmd = AvMain.placeCommand(this.uniformCmd, 1);
        // Id 3 clears all uniforms; it is never given a soft key and only appears as the last
        // entry of the uniform menu.
        this.clearCmd = new iCommand(Language.LBL_CLEAR, 3, this);
    }

    @Override
    public final void onOpen() {
        this.showInfo = false;
        // Key devices select slot 0 at once so the cursor is visible; touch waits for a tap.
        if (GameCanvas.isKeyOrNonTouch()) {
            this.selectedIndex = 0;
            this.selectedItem = (MainItem) GameScreen.player.equips.get(Language.NULL + this.selectedIndex);
        } else {
            this.selectedIndex = -1;
            this.selectedItem = null;
        }

        this.cmdLeft = this.useCmd;
        // Recomputes colCount from the current length of Player.statNames, with the same formula
        // as the constructor.
        this.colCount = (Player.statNames.length - 1) / this.rowsPerCol + 1;
        if (this.colCount <= 0) {
            this.colCount = 1;
        }

        this.cmdRight = this.uniformCmd;
    }

    @Override
    public final void commandPointer(int commandId, int param) {
        switch (commandId) {
            case 0:
                // Without a selected slot (touch before the first tap) the use command does
                // nothing.
                if (this.selectedIndex < 0) {
                    return;
                }

                MyVector candidates = new MyVector();
                short slotType;
                // The search type comes from the worn item when there is one, otherwise from
                // defaultTypes by slot number.
                if (this.selectedItem != null) {
                    slotType = this.selectedItem.slotType;
                } else {
                    slotType = this.defaultTypes[this.selectedIndex];
                }

                int index = 0;
                // The item worn in the slot heads the list: choosing it takes it off.
                if (GameScreen.player.equips.get(Language.NULL + this.selectedIndex) != null) {
                    candidates.addElement(GameScreen.player.equips.get(Language.NULL + this.selectedIndex));
                }

                // The scan leaves only through the returns below, so control never runs on into
                // case 1.
                while (true) {
                    if (index >= Player.vecInventory.size()) {
                        // No worn item and no matching inventory item: a plain message dialog
                        // replaces the list.
                        if (candidates.size() == 0) {
                            GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.MSG_EMPTY);
                            return;
                        }

                        int slotX = this.slotPos[this.selectedIndex][0];
                        int slotY = this.slotPos[this.selectedIndex][1] + MainTab.rowHeight / 2;
                        // Align 2 for the left column (even slots) and 0 for the right; it also
                        // picks which side of the slot the list opens on.
                        byte align = (byte) (this.selectedIndex % 2 == 0 ? 2 : 0);
                        int size = this.slotSize;
                        MsgListItem list = new MsgListItem();
                        list.side = align;
                        list.items = candidates;
                        if (list.items != null && list.items.size() != 0) {
                            list.cmdLeft = new iCommand(Language.dong, -1, list);
                            list.cmdLeft = AvMain.placeCommand(list.cmdLeft, 2);
                            list.cmdRight = new iCommand(Language.chon, 3, list);
                            list.cmdRight = AvMain.placeCommand(list.cmdRight, 0);
                            list.dialogWidth = size;
                            // One row per candidate, at most five: 7 candidates at size 31 give
                            // 217, capped to 155.
                            list.dialogHeight = list.items.size() * size;
                            if (list.dialogHeight > size * 5) {
                                list.dialogHeight = size * 5;
                            }

                            // open the list beside the slot, on the side facing the panel center
                            list.xDia = slotX + size + 2;
                            if (align == 0) {
                                list.xDia = slotX - size - 4;
                            }

                            // Centers the list on the slot, then clamps it between 2 px from the
                            // top and 2 px above the menu bar.
                            list.yDia = slotY - list.dialogHeight / 2;
                            if (list.yDia < 2) {
                                list.yDia = 2;
                            }

                            if (list.yDia + list.dialogHeight + 2 > MotherCanvas.h - GameCanvas.menuBarHeight) {
                                list.yDia = MotherCanvas.h - list.dialogHeight - 2 - GameCanvas.menuBarHeight;
                            }

                            // Scroll range is full height minus visible height, 217-155 = 62 in
                            // the example above.
                            list.scrollList = new ListNew(list.xDia, list.yDia, list.dialogWidth, list.dialogHeight, list.items.size() * size - list.dialogHeight, true);
                            list.wItem = size;
                            // Key devices preselect the first entry and swap the soft keys so
                            // choosing sits on the left key; touch starts with nothing selected.
                            if (GameCanvas.isKeyOrNonTouch()) {
                                list.idSelect = 0;
                                list.updateSelected();
                                iCommand closeCmd = list.cmdLeft;
                                list.cmdLeft = list.cmdRight;
                                list.cmdRight = closeCmd;
                                list.cmdAltLeft = list.cmdLeft;
                                list.cmdAltRight = list.cmdRight;
                            } else {
                                list.idSelect = -1;
                            }
                        }

                        GameCanvas.setCurrentDialog(list);
                        return;
                    }

                    MainItem item;
                    // Only inventory items of object type 3 whose slot type matches are offered.
                    if ((item = (MainItem) Player.vecInventory.elementAt(index)).typeObject == 3 && item.slotType == slotType) {
                        // An owner id of 0 or the player's own id is required.
                        if (item.ownerId == 0 || item.ownerId == GameScreen.player.ID) {
                            candidates.addElement(item);
                        }
                    }

                    ++index;
                }
            // One menu entry per uniform name, each carrying command id 2 and its index as param,
            // followed by the clear command.
            case 1:
                MyVector vector = new MyVector();

                for (int i = 0; i < Language.uniformNames.length; ++i) {
                    vector.addElement(new iCommand(Language.uniformNames[i], 2, i, this));
                }

                vector.addElement(this.clearCmd);
                GameCanvas.menu.startAt(vector, 2, Language.TITLE_UNIFORM);
                return;
            // Param is the uniform index; an existing uniform of that type is re-initialised
            // instead of adding a second one, and both paths refresh item states and flush the
            // save store.
            case 2:
                Uniform uniform;
                for (int i = 0; i < Player.vecUniform.size(); ++i) {
                    if ((uniform = (Uniform) Player.vecUniform.elementAt(i)).type == param) {
                        uniform.init((byte) param);
                        Uniform.refreshItemStates(false);
                        GameCanvas.saveRms.flush();
                        return;
                    }
                }

                (uniform = new Uniform()).init((byte) param);
                Player.vecUniform.addElement(uniform);
                Uniform.refreshItemStates(false);
                GameCanvas.saveRms.flush();
                return;
            // Drops every stored uniform, saves, then refreshes item states with true, unlike the
            // false passed after a single uniform change.
            case 3:
                Player.vecUniform.list.removeAllElements();
                GameCanvas.saveRms.flush();
                Uniform.refreshItemStates(true);
        }
    }

    @Override
    public final void paint(mGraphics g) {
        // On small screens the readout box, its text and the figure move 3 px left.
        int shift = 0;
        if (GameCanvas.smallScreen) {
            shift = 3;
        }

        // The readout box spans the middle three fifths: its left edge is the panel center minus
        // 1.5 fifths.
        AvMain.drawBoxFrame(g, this.panelX + MainTab.panelWidth / 2 - this.fifthW * 3 / 2 - shift, this.panelY + this.miniItem - this.topShift, this.fifthW * 3, (this.thirdH << 1) - (this.miniItem << 1) + this.topShift, (byte) 0, 3);
        int textX = this.panelX + MainTab.panelWidth / 2 - this.fifthW * 3 / 2 - shift + 3 + 14;
        int textY = this.panelY + this.miniItem + 4 - this.topShift;
        AvMain.frameArrows.drawFrame(2, textX - 8, textY + 5, 0, 3, g);
        // While a countdown has seconds left it replaces the value in red for ticks 60 to 119 of
        // each 120-tick cycle, so the two alternate.
        if (MainTab.countDownTicket1.seconds > 0 && MainTab.animTick >= 60) {
            MainTab.countDownTicket1.draw(g, mFont.tahoma_7_red, textX, textY);
        } else {
            mFont.tahoma_7_white.drawString(g, GameScreen.player.Hp + "/" + GameScreen.player.maxHp, textX, textY, 0);
        }

        AvMain.frameArrows.drawFrame(4, textX - 8, textY + this.rowGap + 5, 0, 3, g);
        if (MainTab.countDownTicket2.seconds > 0 && MainTab.animTick >= 60) {
            MainTab.countDownTicket2.draw(g, mFont.tahoma_7_red, textX, textY + this.rowGap);
        } else {
            mFont.tahoma_7_white.drawString(g, GameScreen.player.Mp + "/" + GameScreen.player.maxMp, textX, textY + this.rowGap, 0);
        }

        AvMain.frameArrows.drawFrame(3, textX - 8, textY + (this.rowGap << 1) + 5, 0, 3, g);
        if (MainTab.countDownTicket3.seconds > 0 && MainTab.animTick >= 60) {
            MainTab.countDownTicket3.draw(g, mFont.tahoma_7_red, textX, textY + (this.rowGap << 1));
        } else {
            mFont.tahoma_7_white.drawString(g, Player.curSp + "/" + Player.maxSp, textX, textY + (this.rowGap << 1), 0);
        }

        AvMain.frameArrows.drawFrame(6, textX - 8, textY + this.rowGap * 3 + 5, 0, 3, g);
        // The fourth readout is always a timer, shown as 00:00 once it runs out.
        if (MainTab.countDownTicket4.seconds <= 0) {
            mFont.tahoma_7_white.drawString(g, "00:00", textX, textY + this.rowGap * 3, 0);
        } else {
            MainTab.countDownTicket4.draw(g, mFont.tahoma_7_red, textX, textY + this.rowGap * 3);
        }

        AvMain.frameArrows.drawFrame(5, textX - 8, textY + 5 + (this.rowGap << 2), 0, 3, g);
        mFont.tahoma_7_white.drawString(g, Language.NULL + GameScreen.player.beli, textX, textY + (this.rowGap << 2), 0);
        int slot = 0;

        while (true) {
            if (slot >= slotCount) {
                // The shadow and body are drawn at 3/5 of the panel width, a quarter body height
                // below the first third.
                g.drawImage(MainObject.imgShadow, this.panelX + MainTab.panelWidth / 5 * 3 + 1 - shift, this.panelY + this.thirdH + GameScreen.player.hOne / 4, 3);
                GameScreen.player.drawBody(g, this.panelX + MainTab.panelWidth / 5 * 3 - shift, this.panelY + this.thirdH + GameScreen.player.hOne / 4, true);
                AvMain.drawBoxFrame(g, this.panelX, this.panelY + (this.thirdH << 1), MainTab.panelWidth, this.thirdH - this.miniItem, (byte) 0, 4);
                // Label and value fit side by side only on a normal screen with rowsPerCol other
                // than 2.
                if (!GameCanvas.smallScreen && this.rowsPerCol != 2) {
                    // label and value side by side
                    for (slot = 0; slot < Player.statNames.length; ++slot) {
                        // Example: rowsPerCol 4, colCount 3, panelWidth 240 and stat 5 give column
                        // 1 at labelsX+80 and row 1 at labelsY+lineGap; the value is drawn 25 px
                        // right of its label.
                        mFont.tahoma_7b_black.drawString(g, Language.statLabels[slot], this.labelsX + slot / this.rowsPerCol * MainTab.panelWidth / this.colCount, this.labelsY + slot % this.rowsPerCol * this.lineGap, 0);
                        mFont.tahoma_7_white.drawString(g, Player.statNames[slot], this.labelsX + slot / this.rowsPerCol * MainTab.panelWidth / this.colCount + 25, this.labelsY + slot % this.rowsPerCol * this.lineGap, 0);
                    }
                } else {
                    if (!GameCanvas.smallScreen) {
                        mGraphics.resetTransAndroid();
                    }

                    // not enough room: alternate between label and value
                    for (slot = 0; slot < Player.statNames.length; ++slot) {
                        // The label shows for the first 20 ticks of every 60 and the value for the
                        // other 40.
                        if (GameCanvas.gameTick % 60 < 20) {
                            mFont.tahoma_7_white.drawString(g, Language.statLabels[slot], this.labelsX + slot / this.rowsPerCol * MainTab.panelWidth / this.colCount, this.labelsY + slot % this.rowsPerCol * this.lineGap, 0);
                        } else {
                            mFont.tahoma_7_white.drawString(g, Player.statNames[slot], this.labelsX + slot / this.rowsPerCol * MainTab.panelWidth / this.colCount, this.labelsY + slot % this.rowsPerCol * this.lineGap, 0);
                        }
                    }
                }

                GameCanvas.resetTrans(g);
                // The info popup and the base tab drawing appear only while this tab type is
                // current, no menu or dialog is open and a slot is selected.
                if (mGameCanvas.setCurTypetab() && !GameCanvas.menu.open && GameCanvas.currentDialog == null && this.selectedIndex >= 0) {
                    if (this.showInfo && this.selectedItem != null) {
                        drawItem(g, this.selectedItem, (MyVector) null, this.drawX, this.drawY, false, GameScreen.player, 0);
                    }

                    super.paint(g);
                }

                return;
            }

            // Only the column slots 0 to 7 get a frame; slots 8 and 9 are drawn without one.
            if (slot < 8) {
                AvMain.drawBoxFrame(g, this.slotPos[slot][0] - 1, this.slotPos[slot][1] - 1, this.slotSize - 2, this.slotSize - 2, (byte) 0, 3);
            }

            MainItem item;
            if ((item = (MainItem) GameScreen.player.equips.get(String.valueOf(slot))) != null) {
                item.drawItem(g, this.slotPos[slot][0] + this.slotSize / 2 - 1, this.slotPos[slot][1] + this.slotSize / 2 - 1, this.slotSize - 3);
                item.drawSpriteIcon(g, this.slotPos[slot][0] + this.slotSize / 2 - 1, this.slotPos[slot][1] + this.slotSize / 2 - 1, this.slotSize);
            } else if (AvMain.frameClock != null) {
                AvMain.frameClock.drawFrame(slot, this.slotPos[slot][0] + this.slotSize / 2 - 1, this.slotPos[slot][1] + this.slotSize / 2 - 1, 0, 3, g);
            }

            if (this.selectedIndex == slot && mGameCanvas.setCurTypetab()) {
                // Color -1 has every bit set, giving white; two nested rectangles form a 2 px
                // selection outline.
                g.setColor(-1);
                g.drawRect(this.slotPos[slot][0], this.slotPos[slot][1], this.slotSize - 4, this.slotSize - 4);
                g.drawRect(this.slotPos[slot][0] + 1, this.slotPos[slot][1] + 1, this.slotSize - 6, this.slotSize - 6);
            }

            ++slot;
        }
    }

    @Override
    public final void getInfo() {
        // The info timer runs only while the selected slot holds an item, which onTimerDone relies
        // on.
        if (this.selectedItem != null) {
            updateTimer();
        }

        // animTick cycles 0 to 119; paint compares it against 60 to blink the countdowns.
        MainTab.animTick = GameCanvas.gameTick % 120;
        MainTab.countDownTicket1.tick();
        MainTab.countDownTicket2.tick();
        MainTab.countDownTicket3.tick();
        MainTab.countDownTicket4.tick();
    }

    @Override
    public final void updateKey() {
        boolean moved = false;
        int previousIndex = this.selectedIndex;
        // Action 0 moves left: slot 8 jumps to 6, and a left-column slot leaves this tab by
        // changing the tab type without moving the index.
        if (GameCanvas.isActionPressed(0)) {
            if (this.selectedIndex == 8) {
                this.selectedIndex = 6;
            } else if (this.selectedIndex % this.navCols == 0) {
                mGameCanvas.setTabType((byte) 0);
            } else {
                --this.selectedIndex;
            }

            GameCanvas.clearActionPressed(0);
            moved = true;
        } else if (GameCanvas.isActionPressed(2)) {
            // Action 2 moves right: slot 9 jumps to 7, any other slot adds one, so 7 goes to 8.
            if (this.selectedIndex == 9) {
                this.selectedIndex = 7;
            } else {
                ++this.selectedIndex;
            }

            GameCanvas.clearActionPressed(2);
            moved = true;
        } else if (GameCanvas.isActionPressed(1)) {
            // Up moves one row while not in the top row.
            if (this.selectedIndex >= this.navCols) {
                this.selectedIndex -= this.navCols;
            }

            GameCanvas.clearActionPressed(1);
            moved = true;
        } else if (GameCanvas.isActionPressed(3)) {
            // Down only moves below index slotCount-2: 6 goes to 8 and 7 to 9, while 8 and 9 stay.
            if (this.selectedIndex < slotCount - this.navCols) {
                this.selectedIndex += this.navCols;
            }

            GameCanvas.clearActionPressed(3);
            moved = true;
        }

        if (moved) {
            this.showInfo = false;
            this.selectedIndex = AvMain.clamp(this.selectedIndex, slotCount - 1, false);
            // slots 8 and 9 can only be selected when they hold an item
            if (this.selectedIndex == 8) {
                if ((MainItem) GameScreen.player.equips.get(Language.NULL + this.selectedIndex) == null) {
                    // An empty slot 8 turns into 9 if 9 holds an item; otherwise the move is
                    // undone and the early return also skips super.updateKey for this frame.
                    if ((MainItem) GameScreen.player.equips.get("9") == null) {
                        this.selectedIndex = previousIndex;
                        return;
                    }

                    this.selectedIndex = 9;
                }
            } else if (this.selectedIndex == 9 && (MainItem) GameScreen.player.equips.get(Language.NULL + this.selectedIndex) == null) {
                // Mirror of the slot 8 rule: an empty 9 turns into 8, or the move is undone.
                if ((MainItem) GameScreen.player.equips.get("8") == null) {
                    this.selectedIndex = previousIndex;
                    return;
                }

                this.selectedIndex = 8;
            }

            // Loads the item of the slot reached, or null for an empty slot.
            this.selectedItem = (MainItem) GameScreen.player.equips.get(Language.NULL + this.selectedIndex);
        }

        super.updateKey();
    }

    @Override
    public final void updatePointer() {
        // Taps outside the panel skip the slot test and go straight to the base handler.
        if (GameCanvas.isPointSelect(this.panelX, this.panelY, MainTab.panelWidth, MainTab.panelHeight)) {
            for (int slot = 0; slot < slotCount; ++slot) {
                // Each hit box starts 2 px left of and above slotPos and is slotSize wide and
                // high.
                if (GameCanvas.isPointSelect(this.slotPos[slot][0] - 2, this.slotPos[slot][1] - 2, this.slotSize, this.slotSize)) {
                    if (slot == 8 || slot == 9) {
                        // A tap on an empty slot 8 or 9 is consumed without changing the
                        // selection.
                        if ((MainItem) GameScreen.player.equips.get(String.valueOf(slot)) == null) {
                            GameCanvas.isPointerSelect = false;
                            break;
                        }
                    }

                    // A tap on another slot selects it, restores the use command on the left keys
                    // and hides the info popup.
                    if (slot != this.selectedIndex) {
                        this.selectedIndex = slot;
                        this.selectedItem = (MainItem) GameScreen.player.equips.get(Language.NULL + this.selectedIndex);
                        this.cmdLeft = this.useCmd;
                        this.cmdAltLeft = this.cmdLeft;
                        this.showInfo = false;
                    } else {
                        // a second tap on the selected slot uses it
                        this.useCmd.activate();
                    }

                    // Clears the pointer flag so the base handler does not act on the same tap.
                    GameCanvas.isPointerSelect = false;
                    break;
                }
            }
        }

        super.updatePointer();
    }

    @Override
    public final void onTimerDone() {
        // Screens at least 400 px wide place the info popup right of the panel, level with the
        // slot top plus one.
        if (MotherCanvas.screenWidth >= 400) {
            this.setPosition(this.selectedItem, this.panelX + MainTab.panelWidth, this.slotPos[this.selectedIndex][1] + 1);
        } else if (this.selectedIndex % 2 == 0) {
            // Left column: popup placed right of the slot; slot x 9, size 31 and wInfo 80 give
            // 9+31+40+2 = 82, one slot below the slot top.
            this.setPosition(this.selectedItem, this.slotPos[this.selectedIndex][0] + this.slotSize + this.selectedItem.wInfo / 2 + 2, this.slotPos[this.selectedIndex][1] + this.slotSize);
        } else {
            // Right column: popup placed left of the slot at x minus wInfo/2 minus 6; these
            // branches read selectedItem.wInfo, so selectedItem must be set when the timer fires.
            this.setPosition(this.selectedItem, this.slotPos[this.selectedIndex][0] - this.selectedItem.wInfo / 2 - 6, this.slotPos[this.selectedIndex][1] + this.slotSize);
        }
    }

    @Override
    public final void refresh() {
        MainItem item;
        // When the selected slot now holds a different item than the one remembered, the new item
        // is taken and the stale popup hidden; if no item was remembered, selectedItem stays null
        // here.
        if ((item = (MainItem) GameScreen.player.equips.get(Language.NULL + this.selectedIndex)) != null && this.selectedItem != null && item != this.selectedItem) {
            this.selectedItem = item;
            this.showInfo = false;
        }

    }
}
