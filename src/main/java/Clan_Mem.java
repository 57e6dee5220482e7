/**
 * Lists clan members from the inherited chats vector in 30-pixel rows showing avatar, name, role,
 * points, rank and a star frame, with the local player's own row in a different bubble style.
 * Choosing a row opens MsgInfoMemClan for that member. A refresh sends request 17 and starts
 * refreshCooldown; until it reaches 0, paint shows a spinner instead of the rows and
 * pull-to-refresh is blocked. getInfo runs each tick, resizing the scroll range as members arrive,
 * advancing the scroll and counting the cooldown down.
 */
public final class Clan_Mem extends ChatDetail {

    private iCommand cmdInfo;
    private iCommand cmdRefresh;
    private int memberCount;
    /**
     * Static, so the cooldown is shared by every instance; reset sets it back to 0.
     */
    public static int refreshCooldown = 0;

    public Clan_Mem(String title) {
        super(title, (byte) 4);
    }

    @Override
    public final void layout(int x, int y, int w, int h, int pad, int extra) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.marginX = pad;
        this.marginY = extra;
        // Rows have a fixed height, so a row's y and the tapped index are simple multiples of 30.
        this.rowHeight = 30;
        // With few or no members this range is zero or negative; updateScrollRange raises it once
        // the list is taller than the panel.
        this.list = new ListNew(x, y, w, h, chats.size() * this.rowHeight - h, true);
        this.cmdInfo = new iCommand(Language.info, 0, this);
        this.cmdRefresh = new iCommand(Language.strRefresh, 1, this);
        // Soft keys are assigned only on non-touch devices, while the centre command always opens
        // the member info.
        if (!GameCanvas.isTouch) {
            this.cmdLeft = this.cmdInfo;
            this.cmdRight = this.cmdRefresh;
        }
        this.cmdCenter = this.cmdInfo;
    }

    @Override
    public final void reset() {
        refreshCooldown = 0;
    }

    @Override
    public final void commandPointer(int command, int command2) {
        switch (command) {
            case 0:
                // The bounds check means nothing opens when the list is empty or has shrunk below
                // the selection.
                if (this.selectedIndex >= 0 && this.selectedIndex < chats.size()) {
                    InfoMemList member = (InfoMemList) chats.elementAt(this.selectedIndex);
                    GameCanvas.setCurrentDialog(new MsgInfoMemClan(member));
                }
                break;
            case 1:
                GlobalService.gI().sendRequest((byte) 17, Language.NULL, 0, (byte) 0);
                // 40 ticks, since getInfo lowers the cooldown by one per call.
                refreshCooldown = 40;
                break;
        }
    }

    @Override
    public final void paint(mGraphics graphics) {
        graphics.setClip(this.x - this.marginX, this.y - 2, this.w + (this.marginX << 1), this.h + 2);
        mGraphics.saveCanvas();
        mGraphics.resetTransAndroid();
        graphics.translate(0, -this.list.cmx);
        this.memberCount = 0;
        if (chats != null) {
            this.memberCount = chats.size();
        }
        // While the cooldown runs, the rows are replaced by a spinner centred in the panel.
        if (refreshCooldown > 0) {
            MsgDialog.frameIcon.drawFrame(GameCanvas.gameTick / 6 % MsgDialog.frameIcon.frameCount, this.x + this.w / 2, this.y + this.h / 2, 0, 3, graphics);
        } else {
            for (int index = 0; index <= this.memberCount; index++) {
                if (index < chats.size() && index >= 0) {
                    InfoMemList member = (InfoMemList) chats.elementAt(index);
                    int rowY = this.y + index * this.rowHeight;
                    // The player's own row is found by an exact name match and gets style 5; all
                    // other rows get style 4.
                    int style = member.name.compareTo(GameScreen.player.name) == 0 ? 5 : 4;
                    paintBubble(graphics, (byte) style, (byte) -1, 0, this.rowHeight - 2, rowY, index == this.selectedIndex);
                    int iconX = this.x - 2;
                    int iconW = this.w + 4;
                    graphics.drawImage(AvMain.imgGlow, iconX + iconW - 47, rowY - 1 + 2, 0);
                    int color;
                    // The style also picks the colour of the small box behind the points value,
                    // which is centred 40 pixels in from the right edge, the same centre as the
                    // box.
                    switch (style) {
                        case 4:
                            color = -6790581;
                            break;
                        default:
                            color = -12537804;
                            break;
                    }
                    graphics.setColor(color);
                    graphics.fillRect(iconX + iconW - 51, rowY - 1 + 17, 22, 9);
                    graphics.drawImage(AvMain.imgShine, iconX + iconW - 28, rowY - 1 + 1, 0);
                    AvMain.FontBorderColor(graphics, member.name, this.x + (this.marginX << 1) + 16, rowY + this.marginX / 2, 0, 0, 7);
                    mFont.tahoma_7b_black.drawString(graphics, InfoMemList.roleName(member.role), this.x + (this.marginX << 1) + 16 + 6, rowY + GameCanvas.lineHeight - 1, 0);
                    mFont.tahoma_7_white.drawString(graphics, String.valueOf(member.points), iconX + iconW - 40, rowY + 15, 2);
                    mFont.tahoma_7_black.drawString(graphics, String.valueOf(member.rank), iconX + iconW - 15, rowY + 7, 2);
                    MainObject.drawAvatar(graphics, member.part1, member.part2, member.part3, this.x + (this.marginX << 1) + 2, rowY + this.marginX + 45, 2);
                    AvMain.frameStars.drawFrame(member.state, this.x + (this.marginX << 1) + 16 + 1, rowY + this.marginX + GameCanvas.lineHeight, 0, 3, graphics);
                }
            }
        }
        mGraphics.resetTransAndroid();
        mGraphics.restoreCanvas();
        super.paint(graphics);
    }

    @Override
    public final void getInfo() {
        // The members arrive after layout, so the range follows their count.
        this.updateScrollRange();
        this.list.updateScroll();
        // The cooldown stops at 0 and never goes negative.
        if (refreshCooldown > 0) {
            refreshCooldown--;
        }
    }

    /**
     * Moves the selection one row and aims it a quarter of the panel height below the top; row 5
     * with h = 200 gives 150 - 50 = 100.
     */
    @Override
    public final void updateKey() {
        int previousSelected = this.selectedIndex;
        if (GameCanvas.keyHit[2]) {
            GameCanvas.clearKeyHit(2);
            if (this.selectedIndex > 0) {
                this.selectedIndex--;
            }
        } else if (GameCanvas.keyHit[8]) {
            GameCanvas.clearKeyHit(8);
            if (this.selectedIndex < chats.size() - 1) {
                this.selectedIndex++;
            }
        }
        if (previousSelected != this.selectedIndex) {
            int scroll = this.selectedIndex * this.rowHeight - this.h / 4;
            this.list.setTargetScroll(scroll);
        }
        super.updateKey();
        this.updateMaxScroll();
    }

    @Override
    public final void updatePointer() {
        this.list.handleInput();
        if (GameCanvas.isPointerSelect && chats.size() > 0 && GameCanvas.isPoint(this.x, this.y, this.w, this.h)) {
            GameCanvas.isPointerSelect = false;
            int index;
            // The tapped row is the pointer offset plus the scroll, divided by rowHeight: with y =
            // 40, cmx = 60 and pointerY = 100 it is 120 / 30 = 4. A tap inside the panel is
            // consumed even below the last row.
            if ((index = (GameCanvas.pointerY - this.y + this.list.cmx) / this.rowHeight) >= 0 && index < chats.size()) {
                this.selectedIndex = index;
                this.cmdInfo.activate();
            }
        }
        // pulling the list down past one row requests a refresh
        if (GameCanvas.dragging && this.list.cmx < -this.rowHeight && refreshCooldown <= 0) {
            this.cmdRefresh.activate();
            // Ending the drag, together with the cooldown, keeps one pull from sending repeated
            // refresh requests.
            GameCanvas.dragging = false;
        }
    }

    /**
     * Only raises the range when the members are taller than the panel; otherwise the previous
     * maxScroll is kept.
     */
    public final void updateScrollRange() {
        int range;
        if ((range = chats.size() * this.rowHeight - this.h) > 0) {
            this.list.maxScroll = range;
        }
    }
}
