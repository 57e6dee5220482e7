/**
 * Upgrade panel for the skills whose typeSkill is 1 and Lv_RQ is at least 0. The list fills the
 * left half and two slots sit to the right.
 */
public final class ScreenUpgradeSkillDevil extends ScreenUpgrade {
    private MyVector skills;
    private int itemHeight;
    private int inset;
    private LoadImageStatic nameLoader;
    public static ScreenUpgradeSkillDevil instance;

    public ScreenUpgradeSkillDevil(){
        this.skills = new MyVector((byte) 0);
        this.itemHeight = 34;
        this.inset = 5;
        this.nameLoader = new LoadImageStatic(0);
        this.tabCount = 9;
        this.title = Language.upgradeSkillDevilTitle;
        this.state = 0;
        this.gap = 10;
        this.width = 290;
        this.height = 180;
        // Computed before the screen clamp below, so on small screens the list keeps these base
        // sizes: 145 wide and 180 - 30 = 150 tall.
        this.listWidth = this.width / 2;
        this.listHeight = this.height - this.gap * 3;
        this.rowHeight = 24;
        if(GameCanvas.isTouch) {
            this.rowHeight = 28;
        }

        if(this.width > MotherCanvas.screenWidth) {
            this.width = MotherCanvas.screenWidth;
        }
        // Height is limited to the screen minus two top bars.
        if(this.height > MotherCanvas.h - (GameCanvas.menuBarHeight << 1)) {
            this.height = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
        }
        this.x = MotherCanvas.halfWidth - this.width / 2;
        this.y = MotherCanvas.halfHeight - this.height / 2 + 5;
        this.contentX = this.x + 5;
        this.contentY = this.y + 20;
        this.priceX = this.contentX + this.listWidth + 4;
        // The list is built only here. Afterwards only syncSkillLevel refreshes values, and only
        // for the skill in slot 0.
        skills.list.removeAllElements();
        for (int i = 0; i < Player.vecListSkill.size(); i++) {
            Skill_Info skill_info = (Skill_Info) Player.vecListSkill.elementAt(i);
            if(skill_info.Lv_RQ >= 0 && skill_info.typeSkill == 1){
                skills.addElement(skill_info);
            }
        }
        // For example, 6 skills give 204 - 150 + 10 = 64. With fewer than 5 skills the range is
        // negative.
        int rangeY = this.skills.size() * this.itemHeight - this.listHeight + 10;
        this.list = new ListNew(this.x, this.y + 30, this.width, this.listHeight, rangeY, true);
        this.closeCmd = new iCommand(Language.dong, -1, this);
        this.learnCmd = new iCommand(Language.cmdLearn, 0, this);
        this.upgradeCmd = new iCommand(Language.upgrade, 1, this);
        if(GameCanvas.isTouch) {
            this.upgradeCmd.setPosition(this.x + this.listWidth + (this.width - this.gap * 3 - this.listWidth) / 2 + this.rowHeight / 2, this.y + this.height - iCommand.defaultH / 2 - 5, null, this.upgradeCmd.text);
            this.closeCmd.setPosition(this.x + this.width - 15, this.y - 15 + 10 + 8, MainTab.closeIcon, Language.NULL);
            // The wrapped command replaces learnCmd before it is stored. Key and pointer paths
            // both use the replacement.
            this.learnCmd = AvMain.wrapCommand(this.learnCmd, 1);
            this.commands.addElement(this.closeCmd);
            this.commands.addElement(this.upgradeCmd);
            this.commands.addElement(this.learnCmd);
            // Touch soft keys are bound only when input is active.
            if(GameCanvas.isKeyOrNonTouch()) {
                this.touchLeftSoftKey = this.closeCmd;
                this.touchCenterSoftKey = this.learnCmd;
                this.touchRightSoftKey = this.upgradeCmd;
            }
        } else {
            this.leftSoftKey = this.closeCmd;
            this.centerSoftKey = this.learnCmd;
            this.rightSoftKey = this.upgradeCmd;
        }
        // With width 290, the remaining width is 290 - 30 - 145 = 115, and a sixth of it is 19.
        // Slot 1 sits at x + 164; slot 2 is four sixths further on, at + 76.
        int slot1X = this.x + this.listWidth + (this.width - this.gap * 3 - this.listWidth) / 6;
        int slotY = this.y + this.height / 2 - this.rowHeight / 2;
        this.slotPositions = new int[2][2];
        this.slotPositions[0][0] = slot1X;
        this.slotPositions[0][1] = slotY;
        this.slotPositions[1][0] = slot1X + ((this.width - this.gap * 3 - this.listWidth) / 6 << 2);
        this.slotPositions[1][1] = slotY;
        // Replaces the loader made earlier, now sized to the name area: 145 - 34 - 10 = 101.
        this.nameLoader = new LoadImageStatic(this.listWidth - this.itemHeight - 10);
        this.initSlots();
    }

    public void initSlots() {
        // The static slot array is shared through ScreenUpgrade and is emptied on every
        // construction.
        ScreenUpgrade.slots = new MainItem[this.slotPositions.length];
    }

    @Override
    public void commandPointer(int index, int subIndex){
        switch (index) {
            case -1:
                // When this screen has a parent, the parent is shown with its own parent passed
                // along.
                if(this.subScreen != null){
                    this.subScreen.Show(this.subScreen.subScreen);
                } else {
                    GameCanvas.gameScr.Show();
                }
                return;

            case 0:
                // Learning needs a valid selection; with an empty list nothing is sent.
                if(this.selected < 0 || this.selected >= this.skills.size()) {
                    return;
                }
                Skill_Info skill_info = (Skill_Info) this.skills.elementAt(this.selected);
                GlobalService.gI().sendRequest((byte) 9, skill_info.id, (byte) 104, (short) 0);
                return;

            case 1:
                // Only the item in the first slot is sent for upgrade.
                if(ScreenUpgrade.slots[0] != null){
                    GlobalService.gI().sendRequest((byte) 12, ScreenUpgrade.slots[0].id, ScreenUpgrade.slots[0].typeObject, (short) 0);
                }

                break;
        }
    }

    @Override
    public void paint(mGraphics g) {
        if(this.subScreen != null) {
            this.subScreen.paint(g);
        }
        GameCanvas.resetTrans(g);

        this.paintBackground(g);
        this.paintClip(g);

        int rowY = 0;
        // For example, cmx 68 gives 68 / 34 - 1 = 1, and 150 / 34 = 4 gives a last row of 7.
        int firstVisible = this.list.cmx / this.itemHeight - 1;
        int lastVisible = this.listHeight / this.itemHeight + 2 + firstVisible;
        if(this.selected >= 0 && this.selected < this.skills.size()) {
            g.setColor(-2047864);
            // The highlight is painted before the rows so that icons and text land on top.
            // Coordinates are in the translated list space set by paintClip.
            g.fillRect(this.inset + 2, this.selected * this.itemHeight + 2, this.listWidth - 3, this.itemHeight - 4);
            g.fillRect(this.inset + this.listWidth - 1, this.selected * this.itemHeight + 3, 1, this.itemHeight - 5);
        }
        for (int i = 0; i < this.skills.size(); ++i) {
            if(i >= firstVisible && i <= lastVisible) {
                Skill_Info skill_info = (Skill_Info) this.skills.elementAt(i);
                String name = skill_info.name;
                skill_info.paintIcon(g, this.inset + this.itemHeight / 2, rowY + this.itemHeight / 2);
                // The top separator is drawn only above the first row.
                if(i == 0) {
                    g.setColor(-2243683);
                    g.fillRect(this.inset + 1, rowY - 1, this.listWidth - 1, 2);
                    g.fillRect(this.inset + 1 + this.listWidth - 1, rowY, 1, 2);
                }
                g.setColor(-2243683);
                g.fillRect(this.inset + 1, rowY + this.itemHeight - 1, this.listWidth - 1, 2);
                g.fillRect(this.inset + 1 + this.listWidth - 1, rowY + this.itemHeight, 1, 2);
                if(this.selected == i && this.nameLoader.isRun) {
                    // Long names of the selected skill scroll inside a clipped area
                    g.setClip(this.inset + this.itemHeight + this.inset, rowY, this.nameLoader.width, this.itemHeight);
                    mFont.tahoma_7b_black.drawString(g, name, this.inset + this.itemHeight + this.inset - this.nameLoader.dx, rowY + this.inset / 2 + 1, 0);
                    // Restores the list clip and translation after the narrower name clip.
                    this.paintClip(g);
                } else {
                    mFont.tahoma_7b_black.drawString(g, name, this.inset + this.itemHeight + this.inset, rowY + this.inset / 2 + 1, 0);
                }
                mFont.tahoma_7_black.drawString(g, Language.skillBonusLabel + skill_info.value + " + " + skill_info.percent + "%", this.inset + this.itemHeight + this.inset, rowY + this.inset / 2 + GameCanvas.lineHeight + 1, 0);
            }
            // Advances for skipped rows too, so visible rows keep their places.
            rowY += this.itemHeight;
        }
        GameCanvas.resetTrans(g);

        // After the reset, everything below is drawn in screen coordinates.
        Interface_Game.paintNumMess(g, -Interface_Game.xNumMess + 8, -Interface_Game.yNumMess + 3);
        this.paintSlots(g, -1);
        this.paintSlotButtons(g);
        this.paintPrice(g);

        if(this.commands != null && GameCanvas.isDialogOpen()) {
            for (int i = 0; i < this.commands.size(); ++i) {
                iCommand command = (iCommand) this.commands.elementAt(i);
                command.paint(g, command.cmdX, command.cmdY);
            }
        }

        this.paintMessage(g);

        Interface_Game.paintPanelMode(g, MotherCanvas.halfWidth - Interface_Game.barWidth / 2, 0 + GameScreen.h12plus, true, 0);
        // Drawn after the title bar, so this layer is on top.
        this.paintSlots(g, 0);
    }

    @Override
    public void paintPrice(mGraphics g){
        mFont.tahoma_7b_black.drawString(g, Language.rateLabel + "50%", this.priceX, this.contentY, 0);

    }

    private void paintClip(mGraphics g) {
        GameCanvas.resetTrans(g);
        // Clips to the list area, moves the origin to the list top at y + 25, then shifts by the
        // scroll.
        g.setClip(this.x + 2, this.y + 20 + 2, this.listWidth + 4, this.listHeight - 1 - this.inset - 1 + 5);
        g.translate(this.x, this.y + 25);
        g.translate(0, -this.list.cmx);
    }

    @Override
    public void getInfo() {
        if(this.subScreen != null) this.subScreen.getInfo();
        this.list.updateScroll();
        for (int i = 0; i < this.effects.size(); ++i) {
            MainEffect effect = (MainEffect) this.effects.elementAt(i);
            effect.update();
            if(effect.finished) {
                this.effects.removeElement(effect);
                // Steps back so the element that moved into the freed position is not skipped.
                --i;
            }
        }

        this.updateSlots();
        this.nameLoader.update();
    }

    @Override
    public void onClose() {
        this.updateSlots();
    }

    @Override
    public void updateKey() {
        if(this.state == 0){
            boolean keyChanged = false;
            if (GameCanvas.isActionPressed(1)) {
                this.selected--;
                GameCanvas.clearActionPressed(1);
                keyChanged = true;
            } else if (GameCanvas.isActionPressed(3)) {
                this.selected++;
                GameCanvas.clearActionPressed(3);
                keyChanged = true;
            }

            if (keyChanged) {
                // Centres the selected row; rows after the first move down half a row. For
                // example, row 3 gives 102 - 75 + 17 = 44.
                int scrollY = this.selected * this.itemHeight - this.listHeight / 2;
                if (this.selected > 0) {
                    scrollY = scrollY + this.itemHeight / 2;
                }
                this.list.setScroll(scrollY);
                this.onSelectionChanged();
            }
            this.updateSelection();
            this.handleButtons();
        }
    }

    @Override
    public void onSelectionChanged(){
        // Passes the index to AvMain.wrapIndex with size - 1 as the last valid index. The name
        // loader is fed only for a valid row.
        this.selected = AvMain.wrapIndex(this.selected, this.skills.size() - 1, false);
        if(this.selected >= 0 && this.selected < this.skills.size()){
            Skill_Info skl = (Skill_Info) this.skills.elementAt(this.selected);
            this.nameLoader.setInfo(skl.name, mFont.tahoma_7b_black);
        }
    }

    @Override
    public void updatePointer() {
        if(this.state == 0) {
            this.list.updateDrag();
            if (GameCanvas.isPointSelect(this.x, this.y, this.listWidth, this.listHeight)) {
                int index = (GameCanvas.pointerX - this.contentY + this.list.cmx) / this.itemHeight;
                int maxIndex = this.skills.size();
                if (index >= 0 && index < maxIndex) {
                    GameCanvas.isPointerSelect = false;
                    // Tapping the already selected row learns it; tapping another row only selects
                    // it.
                    if (index == this.selected) {
                        this.learnCmd.performAction();
                    } else {
                        this.pressed = false;
                        this.selected = index;
                        this.onSelectionChanged();
                    }
                } else {
                    // A tap inside the list area but below the rows clears the selection to -1.
                    this.pressed = false;
                    this.selected = -1;
                }
            }
            if (this.commands != null) {
                for (int i = 0; i < this.commands.size(); ++i) {
                    iCommand command = (iCommand) this.commands.elementAt(i);
                    command.updateTouch();
                }
            }
            this.updateButtons();
        }
    }

    @Override
    public void syncSkillLevel(){
        // Copies value and percent from the player's entry that has the same id as slot 0. Nothing
        // changes when the slot is empty or the id is not found.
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
                        skill_info.value = update.value;
                        skill_info.percent = update.percent;
                        break;
                    }
                }
            }
        }
    }
}
