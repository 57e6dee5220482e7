/**
 * Lists the player's skills with Lv_RQ >= 0 and typeSkill 1 in a scrollable column on the left of
 * a ScreenUpgrade panel and places two item slots on the right. Selecting a row and using the
 * action command sends request 9 for that skill. The confirm command sends request 12 for the item
 * in slot 0. paint draws the parent, then the list inside the clip and translation from paintClip,
 * then effects, slots, cost text and commands. getInfo runs every frame to scroll the list, age
 * effects and update the name loader. checkMaterials copies refreshed bonus values into the listed
 * skill that matches slot 0.
 */
public final class ScreenUpgradeSkillDevil extends ScreenUpgrade {
    /**
     * Filtered copy of the player's skill list; selectedIndex, row positions and tap indices all
     * index this vector.
     */
    private MyVector skills;
    private int itemHeight;
    private int inset;
    /**
     * Replaced near the end of the constructor by a loader sized to the name column.
     */
    private LoadImageStatic nameLoader;
    public static ScreenUpgradeSkillDevil instance;

    public ScreenUpgradeSkillDevil(){
        this.skills = new MyVector((byte) 0);
        this.itemHeight = 34;
        this.inset = 5;
        this.nameLoader = new LoadImageStatic(0);
        this.upgradeType = 9;
        this.title = Language.upgradeSkillDevilTitle;
        // updateKey and updatePointer react only while state is 0.
        this.state = 0;
        this.gap = 10;
        this.panelWidth = 290;
        this.panelHeight = 180;
        // The grid sizes come from the 290x180 defaults before the screen clamps below, e.g.
        // gridWidth 145 and gridHeight 180 - 30 = 150.
        this.gridWidth = this.panelWidth / 2;
        this.gridHeight = this.panelHeight - this.gap * 3;
        this.cellSize = 24;
        if(GameCanvas.isTouch) {
            this.cellSize = 28;
        }

        if(this.panelWidth > MotherCanvas.screenWidth) {
            this.panelWidth = MotherCanvas.screenWidth;
        }
        if(this.panelHeight > MotherCanvas.h - (GameCanvas.menuBarHeight << 1)) {
            this.panelHeight = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
        }
        // Centred, then nudged 5 px down.
        this.panelX = MotherCanvas.halfWidth - this.panelWidth / 2;
        this.panelY = MotherCanvas.halfHeight - this.panelHeight / 2 + 5;
        this.gridX = this.panelX + 5;
        this.gridY = this.panelY + 20;
        this.priceX = this.gridX + this.gridWidth + 4;
        // Rows are rebuilt from Player.vecListSkill each time a screen is constructed.
        skills.list.removeAllElements();
        for (int i = 0; i < Player.vecListSkill.size(); i++) {
            Skill_Info skill_info = (Skill_Info) Player.vecListSkill.elementAt(i);
            if(skill_info.Lv_RQ >= 0 && skill_info.typeSkill == 1){
                skills.addElement(skill_info);
            }
        }
        // Scroll range is the total row height minus the visible height plus 10, e.g. 6 skills
        // give 204 - 150 + 10 = 64; with few skills it goes negative.
        int rangeY = this.skills.size() * this.itemHeight - this.gridHeight + 10;
        this.gridList = new ListNew(this.panelX, this.panelY + 30, this.panelWidth, this.gridHeight, rangeY, true);
        // Indices -1, 0 and 1 select the close, learn and confirm cases of commandPointer.
        this.cmdClose = new iCommand(Language.dong, -1, this);
        this.cmdAction = new iCommand(Language.cmdLearn, 0, this);
        this.cmdConfirm = new iCommand(Language.upgrade, 1, this);
        if(GameCanvas.isTouch) {
            // On touch, confirm sits centred under the right column and close becomes an icon at
            // the top-right corner.
            this.cmdConfirm.setCommand(this.panelX + this.gridWidth + (this.panelWidth - this.gap * 3 - this.gridWidth) / 2 + this.cellSize / 2, this.panelY + this.panelHeight - iCommand.defaultH / 2 - 5, null, this.cmdConfirm.text);
            this.cmdClose.setCommand(this.panelX + this.panelWidth - 15, this.panelY - 15 + 10 + 8, MainTab.closeIcon, Language.NULL);
            this.cmdAction = AvMain.placeCommand(this.cmdAction, 1);
            this.commands.addElement(this.cmdClose);
            this.commands.addElement(this.cmdConfirm);
            this.commands.addElement(this.cmdAction);
            // Touch devices that also take key input get the same three commands on the alternate
            // soft keys.
            if(GameCanvas.isKeyOrNonTouch()) {
                this.cmdAltLeft = this.cmdClose;
                this.cmdAltCenter = this.cmdAction;
                this.cmdAltRight = this.cmdConfirm;
            }
        } else {
            this.cmdLeft = this.cmdClose;
            this.cmdCenter = this.cmdAction;
            this.cmdRight = this.cmdConfirm;
        }
        // The right column (panelWidth - 3 gaps - gridWidth) is split into sixths. At 290 wide
        // this is 115 / 6 = 19, so slot 1 is at panelX + 164 and slot 2 is 76 px further right.
        // Both slots are vertically centred.
        int slot1X = this.panelX + this.gridWidth + (this.panelWidth - this.gap * 3 - this.gridWidth) / 6;
        int slotY = this.panelY + this.panelHeight / 2 - this.cellSize / 2;
        this.slotPositions = new int[2][2];
        this.slotPositions[0][0] = slot1X;
        this.slotPositions[0][1] = slotY;
        this.slotPositions[1][0] = slot1X + ((this.panelWidth - this.gap * 3 - this.gridWidth) / 6 << 2);
        this.slotPositions[1][1] = slotY;
        this.nameLoader = new LoadImageStatic(this.gridWidth - this.itemHeight - 10);
        this.initSlots();
    }

    public void initSlots() {
        // Slots are static on ScreenUpgrade and sized to the two positions, so constructing this
        // screen discards whatever they held.
        ScreenUpgrade.slots = new MainItem[this.slotPositions.length];
    }

    @Override
    public void commandPointer(int index, int subIndex){
        switch (index) {
            // Closing shows the parent with its own parent restored, or the game screen if there
            // is none.
            case -1:
                if(this.parentScreen != null){
                    this.parentScreen.Show(this.parentScreen.parentScreen);
                } else {
                    GameCanvas.gameScr.Show();
                }
                return;

            case 0:
                // After a tap outside the rows selectedIndex is -1, so learning does nothing.
                if(this.selectedIndex < 0 || this.selectedIndex >= this.skills.size()) {
                    return;
                }
                Skill_Info skill_info = (Skill_Info) this.skills.elementAt(this.selectedIndex);
                GlobalService.gI().sendRequest((byte) 9, skill_info.id, (byte) 104, (short) 0);
                return;

            case 1:
                // Confirm does nothing until slot 0 holds an item; it then sends that item's id
                // and typeObject.
                if(ScreenUpgrade.slots[0] != null){
                    GlobalService.gI().sendRequest((byte) 12, ScreenUpgrade.slots[0].id, ScreenUpgrade.slots[0].typeObject, (short) 0);
                }

                break;
        }
    }

    @Override
    public void paint(mGraphics g) {
        if(this.parentScreen != null) {
            this.parentScreen.paint(g);
        }
        GameCanvas.resetTrans(g);

        this.drawPanel(g);
        this.paintClip(g);

        int rowY = 0;
        // Visible rows run from one above the scrolled top to two past a screenful, e.g. cmx 100
        // gives 1 and 150 / 34 + 2 + 1 = 7. Skipped rows still advance rowY, so row i always lies
        // at i * itemHeight, matching the highlight.
        int firstVisible = this.gridList.cmx / this.itemHeight - 1;
        int lastVisible = this.gridHeight / this.itemHeight + 2 + firstVisible;
        if(this.selectedIndex >= 0 && this.selectedIndex < this.skills.size()) {
            // The highlight is filled before the rows so icons and text draw over it; its
            // coordinates are in list space because of paintClip.
            g.setColor(-2047864);
            g.fillRect(this.inset + 2, this.selectedIndex * this.itemHeight + 2, this.gridWidth - 3, this.itemHeight - 4);
            g.fillRect(this.inset + this.gridWidth - 1, this.selectedIndex * this.itemHeight + 3, 1, this.itemHeight - 5);
        }
        for (int i = 0; i < this.skills.size(); ++i) {
            if(i >= firstVisible && i <= lastVisible) {
                Skill_Info skill_info = (Skill_Info) this.skills.elementAt(i);
                String name = skill_info.name;
                skill_info.drawIcon(g, this.inset + this.itemHeight / 2, rowY + this.itemHeight / 2);
                // Only the first row gets a top border; each row gets a bottom border.
                if(i == 0) {
                    g.setColor(-2243683);
                    g.fillRect(this.inset + 1, rowY - 1, this.gridWidth - 1, 2);
                    g.fillRect(this.inset + 1 + this.gridWidth - 1, rowY, 1, 2);
                }
                g.setColor(-2243683);
                g.fillRect(this.inset + 1, rowY + this.itemHeight - 1, this.gridWidth - 1, 2);
                g.fillRect(this.inset + 1 + this.gridWidth - 1, rowY + this.itemHeight, 1, 2);
                if(this.selectedIndex == i && this.nameLoader.isRun) {
                    // Long names of the selected skill scroll inside a clipped area
                    g.setClip(this.inset + this.itemHeight + this.inset, rowY, this.nameLoader.width, this.itemHeight);
                    mFont.tahoma_7b_black.drawString(g, name, this.inset + this.itemHeight + this.inset - this.nameLoader.dx, rowY + this.inset / 2 + 1, 0);
                    // paintClip restores the grid clip that the name clip replaced.
                    this.paintClip(g);
                } else {
                    mFont.tahoma_7b_black.drawString(g, name, this.inset + this.itemHeight + this.inset, rowY + this.inset / 2 + 1, 0);
                }
                // Second line of each row shows the flat and percent bonus.
                mFont.tahoma_7_black.drawString(g, Language.skillBonusLabel + skill_info.bonusFlat + " + " + skill_info.bonusPercent + "%", this.inset + this.itemHeight + this.inset, rowY + this.inset / 2 + GameCanvas.lineHeight + 1, 0);
            }
            rowY += this.itemHeight;
        }
        // The translation is cleared before anything outside the list is drawn.
        GameCanvas.resetTrans(g);

        Interface_Game.paintNumMess(g, -Interface_Game.xNumMess + 8, -Interface_Game.yNumMess + 3);
        // Effects are drawn in two calls, with -1 here before the slots and with 0 after
        // everything else, so the second pass sits on top.
        this.drawEffects(g, -1);
        this.drawSlots(g);
        this.drawCostText(g);

        // Commands are hidden while a dialog is open.
        if(this.commands != null && !GameCanvas.isDialogOpen()) {
            for (int i = 0; i < this.commands.size(); ++i) {
                iCommand command = (iCommand) this.commands.elementAt(i);
                command.paint(g, command.cmdX, command.cmdY);
            }
        }

        this.paintSuper(g);

        Interface_Game.paintPanelMode(g, MotherCanvas.halfWidth - Interface_Game.barWidth / 2, 0 + GameScreen.h12plus, true, 0);
        this.drawEffects(g, 0);
    }

    @Override
    public void drawCostText(mGraphics g){
        // The rate text is fixed at 50% and drawn at the top of the right column.
        mFont.tahoma_7b_black.drawString(g, Language.rateLabel + "50%", this.priceX, this.gridY, 0);

    }

    private void paintClip(mGraphics g) {
        GameCanvas.resetTrans(g);
        // Clips to the grid and translates so list row y 0 lands at panelY + 25 - cmx; every list
        // draw in paint relies on this setup.
        g.setClip(this.panelX + 2, this.panelY + 20 + 2, this.gridWidth + 4, this.gridHeight - 1 - this.inset - 1 + 5);
        g.translate(this.panelX, this.panelY + 25);
        g.translate(0, -this.gridList.cmx);
    }

    @Override
    public void getInfo() {
        if(this.parentScreen != null) this.parentScreen.getInfo();
        this.gridList.updateScroll();
        // Finished effects are removed during iteration; --i keeps the following element from
        // being skipped.
        for (int i = 0; i < this.effects.size(); ++i) {
            MainEffect effect = (MainEffect) this.effects.elementAt(i);
            effect.update();
            if(effect.finished) {
                this.effects.removeElement(effect);
                --i;
            }
        }

        // updateResult runs every frame and on refresh.
        this.updateResult();
        this.nameLoader.update();
    }

    @Override
    public void refresh() {
        this.updateResult();
    }

    @Override
    public void updateKey() {
        if(this.state == 0){
            boolean keyChanged = false;
            if (GameCanvas.isActionPressed(1)) {
                this.selectedIndex--;
                GameCanvas.clearActionPressed(1);
                keyChanged = true;
            } else if (GameCanvas.isActionPressed(3)) {
                this.selectedIndex++;
                GameCanvas.clearActionPressed(3);
                keyChanged = true;
            }

            if (keyChanged) {
                // Centres the selected row: index 3 gives 102 - 75 = 27, plus half a row = 44.
                // Index 0 gets -75 without the half-row shift.
                int scrollY = this.selectedIndex * this.itemHeight - this.gridHeight / 2;
                if (this.selectedIndex > 0) {
                    scrollY = scrollY + this.itemHeight / 2;
                }
                this.gridList.setTargetScroll(scrollY);
                // refreshSelection clamps the new index and restarts the scrolling name for it.
                this.refreshSelection();
            }
            // Base keys and command reset run every frame in state 0, even without a key change.
            this.callBaseKeys();
            this.resetCommands();
        }
    }

    @Override
    public void refreshSelection(){
        // With no skills the upper bound is -1 and the range check below skips the loader.
        this.selectedIndex = AvMain.clamp(this.selectedIndex, this.skills.size() - 1, false);
        if(this.selectedIndex >= 0 && this.selectedIndex < this.skills.size()){
            Skill_Info skl = (Skill_Info) this.skills.elementAt(this.selectedIndex);
            this.nameLoader.setInfo(skl.name, mFont.tahoma_7b_black);
        }
    }

    @Override
    public void updatePointer() {
        if(this.state == 0) {
            this.gridList.handleInput();
            // A tap on the selected row triggers learn, a tap on another row selects it, and a tap
            // past the rows clears the selection. Setting pressed false stops the tap from also
            // dragging the list.
            if (GameCanvas.isPointSelect(this.panelX, this.panelY, this.gridWidth, this.gridHeight)) {
                // Rows are measured from gridY = panelY + 20, e.g. pointerY = panelY + 90 with cmx
                // 0 gives 70 / 34 = 2.
                int index = (GameCanvas.pointerY - this.gridY + this.gridList.cmx) / this.itemHeight;
                int maxIndex = this.skills.size();
                if (index >= 0 && index < maxIndex) {
                    GameCanvas.isPointerSelect = false;
                    if (index == this.selectedIndex) {
                        this.cmdAction.activate();
                    } else {
                        this.gridList.pressed = false;
                        this.selectedIndex = index;
                        this.refreshSelection();
                    }
                } else {
                    this.gridList.pressed = false;
                    this.selectedIndex = -1;
                }
            }
            // Each command checks its own touch area.
            if (this.commands != null) {
                for (int i = 0; i < this.commands.size(); ++i) {
                    iCommand command = (iCommand) this.commands.elementAt(i);
                    command.updateTouch();
                }
            }
            this.callBasePointer();
        }
    }

    @Override
    public void checkMaterials(){
        // Finds the player's skill with slot 0's id, then copies its flat and percent bonus into
        // the listed skill with that id so the row shows the new values. Both loops stop at the
        // first match.
        if(ScreenUpgrade.slots[0] != null){
            Skill_Info update = null;
            for (int i = 0; i < Player.vecListSkill.size(); i++){
                Skill_Info skill_info = (Skill_Info) Player.vecListSkill.elementAt(i);
                if(skill_info.id == ScreenUpgrade.slots[0].id){
                    update = skill_info;
                    break;
                }
            }
            if(update != null){
                for (int i = 0; i < this.skills.size(); i++){
                    Skill_Info skill_info = (Skill_Info) this.skills.elementAt(i);
                    if(skill_info.id == ScreenUpgrade.slots[0].id){
                        skill_info.bonusFlat = update.bonusFlat;
                        skill_info.bonusPercent = update.bonusPercent;
                        break;
                    }
                }
            }
        }
    }
}
