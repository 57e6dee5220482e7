/**
 * Shows one clan's details in a single scrolling panel of four stacked sections: the header fields
 * with the clan icon, the stats, one contribution bar per member, and the wrapped motto. layout
 * must run before paint or any input, because it measures the labels, wraps the motto, builds the
 * ListNew scroll region and creates the three commands. paint draws the sections in content
 * coordinates shifted by list.cmx, and the same row arithmetic places the tap areas in
 * updatePointer. Keys move selectedIndex over sections 0 to 3 and selectedMember inside the
 * contribution rows, choose cmdLeft, and the commands send their requests through GlobalService.
 */
public final class Clan_Info extends ChatDetail {

    /**
     * Pixel width of each Language.lblInfo label, measured in layout; paint starts each value at
     * labelX plus its label's width.
     */
    private int[] labelWidths;
    /**
     * Both fonts are static, so every instance shares them, and layout assigns them before
     * wrapInfo needs fontValue.
     */
    private static mFont fontLabel;
    private static mFont fontValue;
    public MainClan clan;
    /**
     * Motto split to fit w - 6 pixels; stays null when layout runs with no clan, and paint then
     * draws no motto lines.
     */
    private String[] wrappedLines;
    private iCommand cmdEdit;
    private iCommand cmdContribute;
    private iCommand cmdLeave;
    /**
     * Contribution row chosen with the keys, kept between 0 and lblMembers.length - 1 by
     * updateKey, and sent as the row byte by command 1.
     */
    private int selectedMember = 0;
    private InputDialog inputDialog;
    /**
     * Rows reserved for the motto, never fewer than 2, so the motto bubble and the scroll range
     * keep room for two rows even for a short motto.
     */
    private int lineCount = 2;
    /**
     * Tick of the last icon frame change and the frame being shown; they belong to this panel
     * rather than to the icon.
     */
    private int lastTick = 0;
    private int frameIndex = 0;
    // first row of each section, used to scroll the list to the selected section
    private int[] sectionOffsets = {0, 4, 8, 16, 20, 20};

    public Clan_Info(String title, MainClan clan) {
        super(title, (byte) 5);
        this.clan = clan;
    }

    /**
     * Dispatches by the ids given to the iCommands in layout: 1 contribute, 2 edit, 3 leave, and 4
     * the OK of the edit dialog. Case 4 reads inputDialog, so it works only after case 2 has
     * opened the dialog with that OK command pointing back here.
     */
    @Override
    public final void commandPointer(int command, int command2) {
        switch (command) {
            case 1:
                // Sends the key-selected member row; the pointer path in updatePointer sends the
                // tapped row directly instead.
                GlobalService.gI().sendRequest((byte) 6, Language.NULL, 1, (byte) this.selectedMember);
                break;
            case 2:
                this.inputDialog = new InputDialog();
                this.inputDialog.show(Language.strInputTitle, new iCommand(Language.ok, 4, this), false, Language.strInputHint);
                GameCanvas.setCurrentDialog(this.inputDialog);
                break;
            case 3:
                GlobalService.gI().sendRequest((byte) 13, Language.NULL, 0, (byte) 0);
                break;
            case 4: {
                String text;
                // Empty input sends nothing, but the dialog is still closed below.
                if ((text = this.inputDialog.tfInput.text).length() > 0) {
                    GlobalService.gI().sendRequest((byte) 5, text, 0, (byte) 0);
                }
                GameCanvas.end_Dialog();
                break;
            }
        }
    }

    /**
     * Stores the geometry and rebuilds all derived state, so it has to run again whenever the clan
     * or the screen size changes.
     */
    @Override
    public final void layout(int x, int y, int w, int h, int pad, int extra) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.marginX = pad;
        this.marginY = extra;
        // Every row is four pixels taller than a text line, and the paint and pointer offsets are
        // all multiples of this.
        this.rowHeight = GameCanvas.lineHeight + 4;
        fontLabel = mFont.tahoma_7_white;
        fontValue = mFont.tahoma_7_black;
        this.labelWidths = new int[Language.lblInfo.length];
        for (int index = 0; index < Language.lblInfo.length; index++) {
            this.labelWidths[index] = fontLabel.getWidth(Language.lblInfo[index]);
        }
        // Cleared first so that a motto wrapped for an earlier clan is not kept when clan is null.
        this.wrappedLines = null;
        if (this.clan != null) {
            this.wrapInfo(this.clan.motto, w - 6);
        }
        // Counts the label rows, three section headers and the member rows; the motto lines are
        // added below.
        int rowCount = Language.lblInfo.length + 3 + Language.lblMembers.length;
        this.lineCount = 2;
        if (this.wrappedLines != null) {
            this.lineCount = this.wrappedLines.length;
        }
        if (this.lineCount < 2) {
            this.lineCount = 2;
        }
        int listRows = rowCount + this.lineCount;
        // Scroll range is total content height plus 5 minus the visible height. For example, 17
        // rows of 16 pixels with h = 200 give 272 + 5 - 200 = 77 pixels of scroll.
        this.list = new ListNew(x, y, w, h, listRows * this.rowHeight + 5 - h, true);
        // Selection starts at the top section. cmdLeft is set only when updateKey sees the
        // selection change, so no left command is shown until the first move.
        this.selectedIndex = 0;
        this.cmdContribute = new iCommand(Language.strContribute, 1, this);
        this.cmdEdit = new iCommand(Language.ok, 2, this);
        this.cmdLeave = new iCommand(Language.strLeave, 3, this);
    }

    /**
     * Uses fontValue, so it must not be called before layout has assigned that font.
     */
    public final void wrapInfo(String text, int width) {
        this.wrappedLines = fontValue.split(text, width);
    }

    /**
     * Draws the four sections top to bottom. Each bubble is highlighted when selectedIndex equals
     * its section number, and it is one header row tall plus its content rows: 4 rows, 5 rows,
     * members + 1 and lineCount + 1.
     */
    @Override
    public final void paint(mGraphics graphics) {
        int labelX;
        int rowY;
        int width;
        // The clip is widened by marginX on both sides and 2 pixels above, so bubble edges just
        // outside the list area are still drawn.
        graphics.setClip(this.x - this.marginX, this.y - 2, this.w + (this.marginX << 1), this.h + 2);
        // Canvas state saved here is restored after the content is drawn, before super.paint runs
        // unscrolled.
        mGraphics.saveCanvas();
        mGraphics.resetTransAndroid();
        graphics.translate(0, -this.list.cmx);
        int top = this.y;
        labelX = this.x + 2;
        paintBubble(graphics, (byte) 3, (byte) -1, 0, this.rowHeight << 2, top, this.selectedIndex == 0);
        // A 51x20 strip of AvMain.imagex is drawn left of centre and again at the centre with
        // transform 2, so the pair is centred on x + w/2; source y 0, 20 and 40 pick the strip for
        // each section.
        graphics.drawRegion(AvMain.imagex, 0, 0, 51, 20, 0, this.x + this.w / 2 - 51, top + 1, 0);
        graphics.drawRegion(AvMain.imagex, 0, 0, 51, 20, 2, this.x + this.w / 2, top + 1, 0);
        mFont.tahoma_7b_black.drawString(graphics, Language.strClanInfo, labelX + this.w / 2, top + 3, 2);
        rowY = top + (this.rowHeight + 2);
        // Rows 0 to 2 show the clan name, the leader, and the clan icon placed 11 pixels past its
        // label.
        for (int row = 0; row < 3; row++) {
            fontLabel.drawString(graphics, Language.lblInfo[row], labelX, rowY, 0);
            if (row == 0) {
                fontValue.drawString(graphics, this.clan.name, labelX + this.labelWidths[row], rowY, 0);
            } else if (row == 1) {
                fontValue.drawString(graphics, this.clan.leaderName, labelX + this.labelWidths[row], rowY, 0);
            } else {
                MainImage icon;
                if (row == 2 && (icon = Potion.loadIcon(this.clan.iconId)) != null && icon.image != null) {
                    // A frameCount of -1 means the icon has not been measured yet, so its size and
                    // frames are computed once here.
                    if (icon.frameCount == -1) {
                        icon.refreshSizeAndFrames();
                    }
                    if (icon.frameCount <= 1) {
                        graphics.drawImage(icon.image, labelX + this.labelWidths[row] + 11, rowY + 4, 3);
                    } else {
                        int frameDelay;
                        // The last frame is held for more than 15 ticks and every other frame for
                        // more than 3. Taking the absolute difference also lets the animation
                        // advance after gameTick has gone backwards.
                        if (this.frameIndex >= icon.frameCount - 1) {
                            frameDelay = 15;
                        } else {
                            frameDelay = 3;
                        }
                        if (CRes.abs(GameCanvas.gameTick - this.lastTick) > frameDelay) {
                            ++this.frameIndex;
                            if (this.frameIndex >= icon.frameCount) {
                                this.frameIndex = 0;
                            }
                            this.lastTick = GameCanvas.gameTick;
                        }
                        // Frames are square and stacked vertically, so frame n starts at source y
                        // n * width; with a 16-pixel icon, frame 2 starts at y 32.
                        graphics.drawRegion(icon.image, 0, this.frameIndex * icon.width, icon.width, icon.width, 0, labelX + this.labelWidths[row] + 11, rowY + 4, 3);
                    }
                }
            }
            rowY += this.rowHeight;
        }
        paintBubble(graphics, (byte) 0, (byte) -1, 0, this.rowHeight * 5, rowY, this.selectedIndex == 1);
        graphics.drawRegion(AvMain.imagex, 0, 20, 51, 20, 0, this.x + this.w / 2 - 51, rowY + 1, 0);
        graphics.drawRegion(AvMain.imagex, 0, 20, 51, 20, 2, this.x + this.w / 2, rowY + 1, 0);
        mFont.tahoma_7b_black.drawString(graphics, Language.strMemberList, labelX + this.w / 2, rowY + 3, 2);
        int valueY = rowY + (this.rowHeight + 2);
        // A glow appears beside the level row only when the clan role is positive and the local
        // player's clanRole is 0. The frame changes every 3 ticks.
        if (this.clan.role > 0 && Player.clanRole == 0) {
            // The glow frames are loaded once, on first need, into shared AvMain storage.
            if (AvMain.frameGlow == null) {
                AvMain.frameGlow = LoadImageStatic.createFrameImage("/interface/clanlevelup.png", 12, 12);
            }
            AvMain.frameGlow.drawFrame(GameCanvas.gameTick / 3 % AvMain.frameGlow.frameCount, labelX + (this.w / 5 << 1) - 8, valueY + 5, 0, 3, graphics);
        }
        // Rows 3 to 6 each have a value after the label and a second column starting at twice w/5;
        // with w = 160 that column starts 64 pixels past labelX.
        for (int row = 3; row < 7; row++) {
            fontLabel.drawString(graphics, Language.lblInfo[row], labelX, valueY, 0);
            if (row != 3) {
                if (row == 4) {
                    fontValue.drawString(graphics, this.clan.memberCount + "/" + this.clan.maxMember, labelX + this.labelWidths[row], valueY, 0);
                    fontLabel.drawString(graphics, Language.strLevelSuffix, labelX + (this.w / 5 << 1), valueY, 0);
                    width = fontLabel.getWidth(Language.strLevelSuffix);
                    fontValue.drawString(graphics, String.valueOf(this.clan.level), labelX + (this.w / 5 << 1) + width, valueY, 0);
                } else if (row == 5) {
                    fontLabel.drawString(graphics, Language.strGold, labelX + (this.w / 5 << 1), valueY, 0);
                    width = fontLabel.getWidth(Language.strGold);
                    fontValue.drawString(graphics, String.valueOf(this.clan.money), labelX + (this.w / 5 << 1) + width, valueY, 0);
                    fontValue.drawString(graphics, Language.NULL + this.clan.fund, labelX + this.labelWidths[row], valueY, 0);
                } else if (row == 6) {
                    fontValue.drawString(graphics, String.valueOf(this.clan.weekly), labelX + this.labelWidths[row], valueY, 0);
                    fontLabel.drawString(graphics, Language.strWeekly + ": ", labelX + (this.w / 5 << 1), valueY, 0);
                    width = fontLabel.getWidth(Language.strWeekly + ": ");
                    fontValue.drawString(graphics, String.valueOf(this.clan.weeklyMax), labelX + (this.w / 5 << 1) + width, valueY, 0);
                }
            } else {
                // Row 3's second column shows the status text when the clan role is 2 and the
                // player's clanRole is 0; otherwise it shows the used and maximum slots.
                if (this.clan.role == 2 && Player.clanRole == 0) {
                    fontValue.drawString(graphics, Language.strStatus, labelX + (this.w / 5 << 1), valueY, 0);
                } else {
                    fontLabel.drawString(graphics, Language.strCapacity, labelX + (this.w / 5 << 1), valueY, 0);
                    width = fontLabel.getWidth(Language.strCapacity);
                    fontValue.drawString(graphics, this.clan.slots + "/" + this.clan.slotsMax, labelX + (this.w / 5 << 1) + width, valueY, 0);
                }
                fontValue.drawString(graphics, Language.NULL + this.clan.fame, labelX + this.labelWidths[row], valueY, 0);
            }
            valueY += this.rowHeight;
        }
        paintBubble(graphics, (byte) 0, (byte) -1, 0, this.rowHeight * (Language.lblMembers.length + 1), valueY, this.selectedIndex == 2);
        graphics.drawRegion(AvMain.imagex, 0, 20, 51, 20, 0, this.x + this.w / 2 - 51, valueY + 1, 0);
        graphics.drawRegion(AvMain.imagex, 0, 20, 51, 20, 2, this.x + this.w / 2, valueY + 1, 0);
        mFont.tahoma_7b_black.drawString(graphics, Language.strContribution, labelX + this.w / 2, valueY + 3, 2);
        // bonusFlag picks the source y of the row marker in imagey: 12 when a bonus is available,
        // 0 otherwise.
        int bonusFlag = 0;
        if (this.clan.bonus > 0) {
            mFont.tahoma_8b.drawString(graphics, "+" + this.clan.bonus, labelX + this.w - 2, valueY + 3, 1);
            bonusFlag = 1;
        }
        int memberY = valueY + (this.rowHeight + 2);
        for (int member = 0; member < Language.lblMembers.length; member++) {
            fontLabel.drawString(graphics, Language.lblMembers[member], labelX + 55, memberY, 1);
            // Each member's contribution is drawn as a bar against the shared contributionCap, w -
            // 80 pixels wide.
            Interface_Game.paintBar(graphics, (byte) 103, this.clan.contribution[member], this.clan.contributionCap, labelX + 59, memberY + 1, 0, 10, this.w - 80, 0, false, 0, false, 0);
            if (Player.clanRole == 0) {
                graphics.drawRegion(AvMain.imagey, 0, bonusFlag * 12, 12, 12, 0, labelX + this.w - 10, memberY + 6, 3);
                // The selected member blinks: frame 0 is drawn over its marker when gameTick % 10
                // is 7, 8 or 9, which is 3 ticks out of every 10.
                if (this.selectedIndex == 2 && GameCanvas.gameTick % 10 > 6 && member == this.selectedMember) {
                    graphics.drawRegion(AvMain.imagey, 0, 0, 12, 12, 0, labelX + this.w - 10, memberY + 6, 3);
                }
            }
            memberY += this.rowHeight;
        }
        paintBubble(graphics, (byte) 1, (byte) -1, 0, this.rowHeight * (this.lineCount + 1), memberY, this.selectedIndex == 3);
        graphics.drawRegion(AvMain.imagex, 0, 40, 51, 20, 0, this.x + this.w / 2 - 51, memberY + 1, 0);
        graphics.drawRegion(AvMain.imagex, 0, 40, 51, 20, 2, this.x + this.w / 2, memberY + 1, 0);
        mFont.tahoma_7b_black.drawString(graphics, Language.lblInfo[7], labelX + this.w / 2, memberY + 3, 2);
        // The motto text starts one pixel lower than the other sections' first rows.
        int lineY = memberY + (this.rowHeight + 3);
        if (this.wrappedLines != null) {
            for (int line = 0; line < this.wrappedLines.length; line++) {
                fontValue.drawString(graphics, this.wrappedLines[line], labelX + 2, lineY, 0);
                lineY += this.rowHeight;
            }
        }
        mGraphics.resetTransAndroid();
        mGraphics.restoreCanvas();
        super.paint(graphics);
    }

    /**
     * Called every tick to move the list toward its target scroll.
     */
    @Override
    public final void getInfo() {
        this.list.updateScroll();
    }

    /**
     * Hit areas are worked out in content coordinates and shifted by y - list.cmx to match the
     * scrolled paint. Each accepted tap clears isPointerSelect.
     */
    @Override
    public final void updatePointer() {
        this.list.handleInput();
        int top;
        if (GameCanvas.isPointerSelect && GameCanvas.isPoint(this.x, this.y, this.w, this.h)) {
            // Top of the motto section, counted in whole rows from the label and member counts.
            top = (Language.lblInfo.length + 1 + Language.lblMembers.length + 1) * this.rowHeight;
            if (GameCanvas.isPointer(this.x, top - this.list.cmx + this.y, this.w, (this.lineCount + 1) * this.rowHeight)
                    && (Player.clanRole == 0 || Player.clanRole == 1)) {
                this.cmdEdit.activate();
                GameCanvas.isPointerSelect = false;
            }
            // The leave area is the stats block: 5 rows starting 4 rows down, the same height as
            // that section's bubble.
            int leaveY = 4 * this.rowHeight;
            if (GameCanvas.isPointer(this.x, leaveY - this.list.cmx + this.y, this.w, 5 * this.rowHeight)
                    && Player.clanRole == 0
                    && GameScreen.player.clan.role > 0) {
                this.cmdLeave.activate();
                GameCanvas.isPointerSelect = false;
            }
            int contributeY = (Language.lblInfo.length + 2) * this.rowHeight;
            if (GameCanvas.isPointer(this.x, contributeY - this.list.cmx + this.y, this.w, Language.lblMembers.length * this.rowHeight)
                    && GameScreen.player.clan.bonus > 0
                    && Player.clanRole == 0) {
                int index;
                // The row is the pointer's offset into the contribution block divided by
                // rowHeight. A row outside 0 to lblMembers.length - 1 sends nothing, but the tap
                // is still consumed.
                if ((index = (GameCanvas.pointerY - (contributeY - this.list.cmx + this.y)) / this.rowHeight) >= 0 && index < Language.lblMembers.length) {
                    GlobalService.gI().sendRequest((byte) 6, Language.NULL, 1, (byte) index);
                }
                GameCanvas.isPointerSelect = false;
            }
        }
    }

    /**
     * Up (key 2) and down (key 8) change the section or the member. The left command is reassigned
     * only when the section changes, and super.updateKey then runs with the new cmdLeft.
     */
    @Override
    public final void updateKey() {
        int previousSelected = this.selectedIndex;
        // When contributing is possible, the keys first step through the members and leave section
        // 2 only past the first or last row. With 4 members, down on row 3 moves to section 3.
        // selectedMember keeps its value on leaving.
        if (this.selectedIndex == 2 && Player.clanRole == 0 && this.clan.bonus > 0) {
            if (GameCanvas.keyHit[2]) {
                GameCanvas.clearKeyHit(2);
                if (this.selectedMember > 0) {
                    this.selectedMember--;
                } else {
                    this.selectedIndex--;
                    this.scrollToSelection();
                }
            } else if (GameCanvas.keyHit[8]) {
                GameCanvas.clearKeyHit(8);
                if (this.selectedMember < Language.lblMembers.length - 1) {
                    this.selectedMember++;
                } else {
                    this.selectedIndex++;
                    this.scrollToSelection();
                }
            }
        } else {
            if (GameCanvas.keyHit[2]) {
                GameCanvas.clearKeyHit(2);
                if (this.selectedIndex > 0) {
                    this.selectedIndex--;
                }
            } else if (GameCanvas.keyHit[8]) {
                GameCanvas.clearKeyHit(8);
                // Without member stepping, the section index is clamped to 0 to 3.
                if (this.selectedIndex < 3) {
                    this.selectedIndex++;
                }
            }
            if (previousSelected != this.selectedIndex) {
                this.scrollToSelection();
            }
        }
        if (previousSelected != this.selectedIndex) {
            this.cmdLeft = null;
            // These conditions read GameScreen.player.clan rather than this.clan: contribute needs
            // a bonus, leave needs a positive role, and edit needs clanRole 0 or 1. If none
            // matches, cmdLeft stays null.
            if (this.selectedIndex == 2 && GameScreen.player.clan.bonus > 0 && Player.clanRole == 0) {
                this.cmdLeft = this.cmdContribute;
            } else if (this.selectedIndex == 1 && GameScreen.player.clan.role > 0 && Player.clanRole == 0) {
                this.cmdLeft = this.cmdLeave;
            } else if (this.selectedIndex == 3 && (Player.clanRole == 0 || Player.clanRole == 1)) {
                this.cmdLeft = this.cmdEdit;
            }
        }
        super.updateKey();
    }

    /**
     * Aims the section's first row a quarter of the panel height below the top. For section 2 with
     * offset 8, rowHeight 16 and h 200, the target is 128 - 50 = 78. Section 0 is pinned to the
     * top and section 3 to maxScroll.
     */
    private void scrollToSelection() {
        int scroll = 0;
        if (this.selectedIndex >= 0 && this.selectedIndex < this.sectionOffsets.length) {
            scroll = this.sectionOffsets[this.selectedIndex] * this.rowHeight - this.h / 4;
        }
        if (this.selectedIndex == 0) {
            scroll = 0;
        }
        if (this.selectedIndex == 3) {
            scroll = this.list.maxScroll;
        }
        this.list.setTargetScroll(scroll);
    }
}
