/**
 * Shows a centred panel over the parent screen with the player's LvThongThao value, the point
 * count Player.pointMaxLevelAttri and one progress bar per entry of Player.vecMaxLevelAttri. Up
 * and down keys move selectedIndex and ask the list to scroll toward it. Key 5, or a tap on a row
 * while points remain, sends the selected attribute's id through sendUpgrade. The close command
 * (index 0) returns to the game screen. getInstance creates one shared instance lazily and keeps
 * returning it.
 */
public final class ScreenMaxLevel extends mGameCanvas{
    int width;
    int height;

    int x, y;

    int rowHeight;
    private int selectedIndex;

    private static ScreenMaxLevel instance;
    public static ScreenMaxLevel getInstance(){
        if(instance == null) instance = new ScreenMaxLevel();
        return instance;
    }

    ListNew list;

    private iCommand closeCommand;

    public ScreenMaxLevel(){
        // The panel is the screen minus 10 px, capped at 180x240, then centred; for example a
        // 320-wide screen gives 310, capped to 180, so x = halfWidth - 90.
        this.width = (MotherCanvas.screenWidth - 10);
        this.height = (MotherCanvas.h - 10);
        if(this.width > 180) this.width = 180;
        if(this.height > 240) this.height = 240;
        this.x = MotherCanvas.halfWidth - (this.width / 2);
        this.y = MotherCanvas.halfHeight - (this.height / 2);

        // rowHeight sets both the painted row spacing and the tap-to-row mapping in updatePointer,
        // so the two stay consistent only while both read this field.
        this.rowHeight = 24;
        if(!GameCanvas.isTouch) {
            this.rowHeight = 20;
        }

        // Index 0 routes to case 0 of commandPointer. On touch the command becomes an icon near
        // the panel's top-right corner.
        this.closeCommand = new iCommand(Language.dong, 0, this);
        if(GameCanvas.isTouch)
            this.closeCommand.setCommand((this.x - 14) + this.width, this.y + 14, MainTab.closeIcon, Language.NULL);

        // Both the left soft key and its alternate close the panel.
        cmdLeft = closeCommand;
        cmdAltLeft = closeCommand;
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index){
            case 0:
                GameCanvas.gameScr.Show();
                break;
        }
    }

    @Override
    public void paint(mGraphics g) {
        // The parent is painted first so the panel draws over it.
        if(this.parentScreen != null) {
            this.parentScreen.paint(g);
        }
        GameCanvas.resetTrans(g);
        AvMain.drawPanelAlt(g, this.x, this.y, this.width, this.height);

        int rowY;
        rowY = this.y + this.rowHeight;
        // 25 is the fallback half-width in low-graphics mode, where only the title text is drawn;
        // the two numbers are placed from it in both modes.
        int halfWidth = 25;
        if(!GameCanvas.lowGraphic) {
            halfWidth = AvMain.frameTrophy.frameWidth / 2;
            AvMain.frameFlame.drawFrame(0, (this.x + this.width / 2) - halfWidth - 12, rowY, 0, 3, g);
            AvMain.frameFlame.drawFrame(1, (this.x + this.width / 2) + halfWidth + 12, rowY, 0, 3, g);
            AvMain.frameTrophy.drawFrame((GameCanvas.toggleFrame == 0) ? 0 : 1, this.x + this.width / 2, rowY, 0, 3, g);
        } else {
            mFont.tahoma_7b_black.drawString(g, Language.maxLevelTitle, this.x + this.width / 2, rowY, 2);
        }

        mFont.tahoma_7b_white.drawString(g, String.valueOf(GameScreen.player.LvThongThao), (this.x + this.width / 2) - halfWidth - 12 + 1, rowY - 5, 2);
        mFont.tahoma_7_white.drawString(g, String.valueOf(Player.pointMaxLevelAttri), (this.x + this.width / 2) + halfWidth + 12 + 1, rowY - 5, 2);
        // Advance one and a quarter rows before the list, e.g. rowHeight 20 gives +25.
        rowY += this.rowHeight + (this.rowHeight / 4);

        if(Player.vecMaxLevelAttri != null) {
            g.setClip(this.x, rowY - (this.rowHeight / 4), this.width, this.height - (GameCanvas.menuBarHeight << 1) - (this.rowHeight / 4));
            mGraphics.saveCanvas();
            int topBarHeight = GameCanvas.menuBarHeight;
            mGraphics.restoreCanvas();
            if(this.list.maxScroll != 0) {
                g.translate(0, -this.list.cmx);
            }

            // Only a window of rows is drawn, e.g. cmx 100 and rowHeight 20 give startIndex 3;
            // with height 240 endIndex is 3 + 12 + 1 = 16, capped at the list size.
            int startIndex = (this.list.cmx / this.rowHeight) - 2;
            if(startIndex < 0) {
                startIndex = 0;
            }

            int endIndex = startIndex + this.height / this.rowHeight + 1;
            if(endIndex >= Player.vecMaxLevelAttri.size()) {
                endIndex = Player.vecMaxLevelAttri.size();
            }

            for(int i = startIndex; i < endIndex; ++i) {
                MaxLevelAttribute maxLevelAttribute = (MaxLevelAttribute) Player.vecMaxLevelAttri.elementAt(i);

                mFont.tahoma_7b_black.drawString(g, MainItem.mNameAttributes[maxLevelAttribute.id].label + ": ", this.x + 80, rowY - 4, 1);
                boolean draw = false;
                // The selected bar is highlighted only when input is key-driven.
                if(i == this.selectedIndex && GameCanvas.isKeyOrNonTouch()) {
                    draw = true;
                }

                Interface_Game.paintThongThaoBar(g, this.x + 80, rowY - 4, this.width - 90, maxLevelAttribute.value, maxLevelAttribute.maxValue, draw);
                rowY += this.rowHeight;
            }
            mGraphics.resetTransAndroid();
            mGraphics.restoreCanvas();
        }
        GameCanvas.resetTrans(g);

        if(!GameCanvas.lowGraphic && AvMain.imgCorners != null){
            g.drawImage(AvMain.imgCorners[8], (this.x + this.width - 36), (this.y + this.height - 36), 0);
        }
        if(GameCanvas.isTouch) closeCommand.paint(g, closeCommand.cmdX, closeCommand.cmdY);
        else paintCommands(g);
    }

    @Override
    public void getInfo() {
        // The scroll animation advances only when the list can scroll; the parent still gets its
        // update each frame.
        if(list.maxScroll > 0) list.updateScroll();
        if(parentScreen != null) this.parentScreen.getInfo();
    }

    @Override
    public void updateKey() {
        boolean keyChanged = false;
        // Each pressed flag is cleared once handled so one press moves one step. Key 5 upgrades
        // the current row without moving the selection.
        if(GameCanvas.isActionPressed(1)){
            selectedIndex--;
            GameCanvas.clearActionPressed(1);
            keyChanged = true;
        } else if(GameCanvas.isActionPressed(3)){
            selectedIndex++;
            GameCanvas.clearActionPressed(3);
            keyChanged = true;
        }  else if(GameCanvas.keyDown[5]) {
            GameCanvas.clearKeyDown(5);
            sendUpgrade(selectedIndex);
        }
        if(keyChanged){
            // After clamping, the target scroll centres the selected row, e.g. index 5, rowHeight
            // 20 and list height 200 give 100 - 100 = 0.
            this.selectedIndex = AvMain.clamp(this.selectedIndex, Player.vecMaxLevelAttri.size() - 1, false);
            if(list.maxScroll > 0) list.setTargetScroll((this.selectedIndex * rowHeight) - (list.height / 2));
        }
        super.updateKey();
    }

    @Override
    public void updatePointer() {
        if(list.maxScroll > 0) list.handleInput();
        super.updatePointer();
        if(GameCanvas.isPointerSelect){
            // Rows start 1.5 rows below the top: y = 40 and rowHeight 24 give startY 76. A tap at
            // pointerY 130 with cmx 0 gives (130 - 76) / 24 = 2.
            int startY = this.y + (this.rowHeight << 1);
            startY = (startY - (this.rowHeight / 2));
            if(GameCanvas.isPoint(this.x, this.y, this.width, this.height)){
                int index = (GameCanvas.pointerY - (startY - list.cmx)) / rowHeight;
                // A tap above the rows (the trophy and the numbers) selects none of them.
                if(GameCanvas.pointerY >= startY && index >= 0 && index < Player.vecMaxLevelAttri.size()){
                    selectedIndex = index;
                    // A tap sends an upgrade only while points remain, whereas key 5 sends one
                    // without this check.
                    if(Player.pointMaxLevelAttri > 0){
                        sendUpgrade(selectedIndex);
                    }
                }
                // Any tap inside the panel is consumed, even one that hits no row.
                GameCanvas.isPointerSelect = false;
            }
        }
    }

    /**
     * Out-of-range indices, including -1 and an empty list, send nothing; the id is narrowed to
     * short for the request.
     */
    private static void sendUpgrade(int selectedIndex){
        if(selectedIndex >= 0 && selectedIndex < Player.vecMaxLevelAttri.size()){
            MaxLevelAttribute attri = (MaxLevelAttribute) Player.vecMaxLevelAttri.elementAt(selectedIndex);
            GlobalService.gI().upgradeAttribute((short) attri.id);
        }
    }
}
