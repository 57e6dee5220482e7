/**
 * Shows a paged list of player records in a framed panel, routing command ids 12 to 17 through
 * commandPointer. The constructor picks a layout by list type: type 15 gets a reorder-and-confirm
 * bar, and every other type gets the standard layout. Page buttons do not change the local page;
 * they send a request carrying the type and the page plus or minus one. In type 15, a row pick
 * opens a slot menu whose entries (id 16) swap order values between members, and confirm sorts and
 * sends the list. paintItem draws an index cell, then an avatar row or a simple row as chosen by
 * showsAvatar.
 */
public final class PlayerListServer extends PaintListScreen {

    // --- COMMANDS ---
    private iCommand cmdNextPage;
    private iCommand cmdPrevPage;
    private iCommand cmdClose;
    private iCommand cmdSwap;
    private iCommand cmdConfirm;

    // --- STATE ---
    private byte page;
    public static PlayerListServer instance;

    // Animation State
    private int lastTick = 0;
    /**
     * Shared by every avatar row: one frame counter and one tick stamp drive all animated icons,
     * so rows step through a common frame index.
     */
    private int frameIndex = 0;
    private boolean exitFlag;

    public PlayerListServer(byte type, MyVector menuItems, String titleText, byte pageNum) {
        super(type, menuItems, titleText, 200, 180);
        // Zero-based; the footer in paintTitle shows page + 1.
        this.page = pageNum;

        // Initialize Commands
        this.cmdNextPage = new iCommand(Language.nextPage, 12, this);
        this.cmdPrevPage = new iCommand(Language.prevPage, 13, this);
        this.cmdClose = new iCommand(Language.dong, 14, this);
        this.cmdSwap = new iCommand(Language.selectPlayer, 15, this);
        this.cmdConfirm = new iCommand(Language.confirm, 17, this);

        // Configure Touch
        if (GameCanvas.isTouch) {
            // The x works out to x + width - 14 and the y is 10 px above the panel, so on touch
            // the inherited close becomes a corner icon and also the left soft key.
            super.cmdClose.setCommand(this.x + 20 + this.width - 34, this.y - 10, MainTab.closeIcon, Language.NULL);
            this.cmdLeft = super.cmdClose;
        }

        // Configure Layout based on Type
        if (type == 15) {
            this.cmdSwap = AvMain.placeCommand(this.cmdSwap, 0);
            this.cmdConfirm = AvMain.placeCommand(this.cmdConfirm, 1);
            this.cmdRight = this.cmdSwap;
            this.cmdCenter = this.cmdConfirm;

            // The inherited list is cleared and rebuilt, so type 15 shows close and confirm, and
            // swap only without touch; touch users reach the slot menu by tapping a row through
            // onSelect.
            this.commands.list.removeAllElements();
            this.commands.addElement(super.cmdClose);
            if (!GameCanvas.isTouch)
                this.commands.addElement(this.cmdSwap);
            this.commands.addElement(this.cmdConfirm);
        } else {
            // Default Standard List
            layout(GameCanvas.menuBarHeight + 12, this.commands);
        }
    }

    /**
     * Ham xu ly su kien tu dieu khien
     */

    // --- ACTION HANDLING ---
    @Override
    public final void commandPointer(int index, int subIndex) {
        // Cases 12 to 14 return before super.commandPointer; cases 15 to 17 and any other id reach
        // that call at the end.
        switch (index) {
        case 12: // Next Page
            // The page sent is computed from the unchanged local page and cast to byte, so 127 + 1
            // becomes -128; previous on page 0 sends -1, as no bound is checked here.
            GlobalService.gI().sendRequest((byte) 3, this.type, (byte) (this.page + 1));
            return;
        case 13: // Prev Page
            GlobalService.gI().sendRequest((byte) 3, this.type, (byte) (this.page - 1));
            return;
        case 14: // Close
            GameCanvas.gameScr.sideMenu.close();
            this.exitFlag = true;
            return;
        case 15: // Swap
            showPlayerMenu();

            break;
        case 16: // Player Selected (from menu)
            if (this.selectedMember != null) {
                // Swap: any member holding the chosen slot takes the selected member's old slot,
                // then the selected member takes the chosen one. Example: selected order 4,
                // subIndex 1, so the member at 1 becomes 4 and the selected becomes 1. Picking its
                // own slot changes nothing.
                int originSlot = this.selectedMember.order;
                // Swap logic
                for (int i = 0; i < this.vecPlayer.size(); i++) {
                    InfoMemList member = (InfoMemList) this.vecPlayer.elementAt(i);
                    if (member.order == subIndex) {
                        member.order = originSlot;
                    }
                }
                this.selectedMember.order = subIndex;
            }
            break;
        case 17: // Confirm
            CRes.sortMembers(this.vecPlayer);
            GlobalService.gI().sendList(this.vecPlayer);
            super.cmdClose.reset();
            break;
        }
        super.commandPointer(index, subIndex);
    }

    private void showPlayerMenu() {
        // Builds one entry per player with id 16 and subIndex i, so subIndex is a zero-based slot
        // compared with member.order; three players give labels 1 to 3 with subIndexes 0 to 2.
        if (this.selectedMember != null) {
            MyVector menuVec = new MyVector();

            int playerCount = this.vecPlayer.size();

            for (int i = 0; i < playerCount; i++) {
                menuVec.addElement(new iCommand(Language.playerLabel + (i + 1), 16, i, this));
            }
            GameCanvas.menu.startAt(menuVec, 2, Language.selectPlayer);
        }
    }

    // --- INPUT HANDLING ---
    @Override
    public final void onSelect() {
        // Guards the elementAt below, which reads the row at selectedIndex.
        if (this.vecPlayer.size() == 0) {
            return;
        }
        this.selectedMember = (InfoMemList) this.vecPlayer.elementAt(selectedIndex);
        if (this.type == 15) {
            showPlayerMenu();
        } else {
            // No menu opens for the player's own row, matched by memberId against the local
            // player's ID.
            if (this.selectedMember != null && this.selectedMember.memberId != GameScreen.player.ID) {
                MyVector menuVec = new MyVector();
                menuVec.addElement(this.cmdInfo);
                if (this.type == 2) {
                    menuVec.addElement(this.cmdRemove);
                }
                if (menuVec.size() > 0) {
                    GameCanvas.menu.startAt(menuVec, 2, this.selectedMember.name);
                }
            }
        }
    }

    @Override
    public final void onMenu() {
        MyVector menuVec = new MyVector();
        String headerText = Language.defaultTitle;

        if (this.vecPlayer.size() > 0) {
            this.selectedMember = (InfoMemList) this.vecPlayer.elementAt(selectedIndex);
            // Info is offered only without touch, and then the selected name replaces the default
            // header.
            if (this.selectedMember != null && !GameCanvas.isTouch) {
                menuVec.addElement(this.cmdInfo);
                headerText = this.selectedMember.name;
            }
        }

        // Add Page Controls
        if (this.type == 7 || this.type == 6 || this.type == 4 || this.type == 11
                || this.type == 12 || this.type == 13 || this.type == 14 || this.type == 17
                || this.type == 16) {
            // Nine list types get page navigation; type 2 gets close and, without touch, remove;
            // type 15 gets only swap; any other type gets at most the info entry.
            menuVec.addElement(this.cmdNextPage);
            menuVec.addElement(this.cmdPrevPage);
        } else if (this.type == 2) {
            menuVec.addElement(this.cmdClose);
            if (!GameCanvas.isTouch)
                menuVec.addElement(this.cmdRemove);
        } else if (this.type == 15) {
            menuVec.addElement(this.cmdSwap);
        }

        GameCanvas.menu.startAt(menuVec, 2, headerText);
    }

    // --- RENDERING ---
    @Override
    public final void paintItem(mGraphics g, InfoMemList member, int x, int y, int index, int isSelected) {
        if (member == null) {
            return;
        }

        int parentOffset = x;
        int contentOffset = x + 32;
        int indexWidth = 28;
        // The index cell is 28 px wide at x; the content cell starts 4 px after it and is width -
        // 92 wide, so a 200 px panel gives 108.
        int contentWidth = (this.width - 32) - 60;
        int contentHeight = 28;

        // 1. Draw Row Index / Icon
        g.setColor(-4942486);
        g.fillRect(parentOffset, y - 1, indexWidth, contentHeight + 1); // Border
        g.fillRect(contentOffset, y - 1, contentWidth, contentHeight + 1);

        // The fill is inset by 1 px over the larger border rectangles, leaving a 1 px outline
        // around both cells.
        g.setColor(-7373732);
        g.fillRect(parentOffset + 1, y, indexWidth - 2, contentHeight - 1); // Fill
        g.fillRect(contentOffset + 1, y, contentWidth - 2, contentHeight - 1);

        // Draw Number or Trophy Icon
        if (this.type == 15) {
            // Type 15 shows the slot number order + 1 instead of a rank icon.
            mFont.tahoma_7_black.drawString(g, String.valueOf(member.order + 1), parentOffset + (indexWidth / 2), y + 8, 2);
        } else if (member.order < 10) {
            // The first call only loads the icon sheet and draws nothing for that row; orders 0 to
            // 2 use their own frames, 3 to 9 share frame 3, and 10 or more fall to the text
            // number.
            if (AvMain.frameKey == null) {
                AvMain.frameKey = new FrameImage(mImage.createImage("/interface/icontop.png"), 24, 24);
            } else if (member.order < 3) {
                AvMain.frameKey.drawFrame(member.order, parentOffset + (indexWidth / 2), y + 14, 0, 3, g);
            } else {
                AvMain.frameKey.drawFrame(3, parentOffset + (indexWidth / 2), y + 14, 0, 3, g);
            }
        } else {
            mFont.tahoma_7_black.drawString(g, String.valueOf(member.order + 1), parentOffset + (indexWidth / 2), y + 8,
                    2);
        }

        // 2. Draw Content
        x += indexWidth + 4; // Shift for icon area

        // x has been moved past the index cell by 32 px; types 6, 11, 12, 13 and 14 get avatar
        // rows.
        if (showsAvatar(type)) {
            drawAvatarRow(g, member, x, y, index, isSelected);
        } else {
            drawSimpleRow(g, member, x, y, index, isSelected);
        }
    }

    private void drawAvatarRow(mGraphics g, InfoMemList member, int x, int y, int index, int isSelected) {

        MainImage mainImg = Potion.loadIcon(member.id);
        if (mainImg != null && mainImg.image != null) {
            // frameCount -1 marks an image not yet measured; refreshSizeAndFrames is run before
            // frameCount is read below.
            if (mainImg.frameCount == -1)
                mainImg.refreshSizeAndFrames();
            if (mainImg.frameCount <= 1) {
                g.drawImage(mainImg.image, x + 10, y + 8, 3);
            } else {
                // A frame advances after more than 3 ticks, but the last frame waits more than 15,
                // so the loop pauses at its end: with 4 frames, frames 0 to 2 last 4 ticks and
                // frame 3 lasts 16.
                int tickOffset = 3;
                if (frameIndex >= mainImg.frameCount - 1)
                    tickOffset = 3 * 5;

                if (CRes.abs(GameCanvas.gameTick - lastTick) > tickOffset) {
                    frameIndex++;
                    if (frameIndex >= mainImg.frameCount)
                        frameIndex = 0;
                    lastTick = GameCanvas.gameTick;
                }
                // Frames are stacked vertically as squares of side width, so the source y is
                // frameIndex * width.
                g.drawRegion(mainImg.image, 0, ((frameIndex % mainImg.frameCount) * mainImg.width), mainImg.width,
                        mainImg.width, 0, x + 10, y + 8, 3);
            }
        }
        mFont.tahoma_7b_black.drawString(g, member.name, x + 20, y + 2, 0);

        mFont.tahoma_7_black.drawString(g, member.content, x + 2, y + 1 + GameCanvas.lineHeight, 0);
    }

    private void drawSimpleRow(mGraphics g, InfoMemList member, int x, int y, int index, int isSelected) {
        if (this.type == 15) {

            String drawName = member.name;
            if (member.isMe) {
                // Type 15 rows draw the name centred at x + 51; the player's own row uses the
                // bordered font.
                AvMain.FontBorderColor(g, drawName, x + 31 + 20, y, 2, 0, 7);
            } else {
                mFont.tahoma_7b_black.drawString(g, drawName, x + 31 + 20 - 1, y, 2);
            }

            mFont.tahoma_7_black.drawString(g, member.content, x + 25 + 25, y + GameCanvas.lineHeight, 2);

        } else {
            int xx = x + 25;
            String drawName = member.name;
            AvMain.frameStars.drawFrame(member.state, x + 25, y + 5, 0, 3, g);
            if (member.isMe) {
                AvMain.FontBorderColor(g, drawName, x + 31, y, 0, 0, 7);
            } else {
                mFont.tahoma_7b_black.drawString(g, drawName, x + 30, y, 0);
            }

            // The content text is clipped to an 80 px wide box so long text stops before the
            // avatar area.
            g.setClip(xx, this.firstRowY, 80, 100);
            mFont.tahoma_7_black.drawString(g, member.content, xx, y + GameCanvas.lineHeight, 0);
            // Zeroing the translation lets the clip be set in panel coordinates; the list scroll
            // offset cmx is then applied again so the avatar lands at the row's scrolled position.
            g.translate(-g.getX(), -g.getY());
            g.setClip(this.x, this.y + GameCanvas.menuBarHeight + this.itemPadding,
                    this.width - 30, this.listHeight - this.itemPadding);
            g.translate(0, -this.list.cmx);
            MainObject.drawAvatar(g, member.part2, member.hairId, member.part1, x + 10,
                    y + this.rowHeight / 2 + 32, 0);
        }
    }

    /**
     * The panel background starts 20 px above y, which covers the touch close icon placed at y -
     * 10.
     */
    @Override
    public final void paintTitle(mGraphics g) {
        // Draw Main Panel Background
        AvMain.drawFramedPanel(g, this.x, this.y - 20, this.width, this.listHeight + 20, 1);

        // --- VẼ TIÊU ĐỀ (title) ---
        mFont.tahoma_7b_black.drawString(g, this.title, this.x + (this.width / 2),
                this.y + (GameCanvas.menuBarHeight / 2) + 3,
                2);

        // --- VẼ SỐ TRANG (Page Footer) ---
        // Chỉ vẽ số trang khi KHÔNG PHẢI là màn hình Formation (screenType == 15)
        if (type != 15) {
            // The footer is omitted for type 15, whose command set has no page buttons.
            String pageInfo = Language.page + (this.page + 1);
            // Vẽ Page ở footer (Giữa thanh nút dưới)
            mFont.tahoma_7b_black.drawString(g, pageInfo, this.x + (this.width / 2),
                    this.y + this.listHeight - (GameCanvas.menuBarHeight / 2) - 20,
                    2);
        }
    }

    /**
     * Both highlights match the two cells of paintItem but are 1 px larger, placed at
     * selectedIndex * rowHeight; isTouch is not used.
     */
    @Override
    public final void paintSelection(mGraphics g, int listX, int listY, int isTouch) {
        g.setColor(-4840926); // Selection Color
        // Cursor for Index
        g.fillRect(listX, listY + (selectedIndex * rowHeight), 29, 30);
        // Cursor for Content
        g.fillRect(listX + 32 - 1, listY + (selectedIndex * rowHeight), (this.width - 32) - 60 + 1,
                30);
    }

    // --- HELPERS ---
    /** List types whose records are the short (black-list) form. */
    public static boolean isShortInfo(byte type) {
        return type == 2;
    }

    public static boolean showsAvatar(byte type) {
        return type == 6 || type == 11 || type == 12 || type == 14 || type == 13;
    }
}
