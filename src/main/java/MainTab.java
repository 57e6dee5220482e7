/**
 * MainTab - Base class for all panel/tab UI components in the game.
 * Provides common tab rendering, item info display, and money panel drawing.
 */
public class MainTab extends AvMain {

    // ── Tab dimensions ───────────────────────────────────────────────
    public static int panelBaseX;
    public static int panelX;
    public static int panelY;
    public static int panelWidth = 225;
    public static int panelHeight = 194;
    /** Spacing of the tab icon column (30 px). */
    public static int itemSpacing = 30;
    /** Side of one grid cell (item icon cell), set by GameCanvas.initResources: 20..32. */
    public static int cellSize = 24;
    /** Height of one list row, set by GameCanvas.initResources. */
    public static int rowHeight = 28;
    /** Close-button image shared by panels and dialogs; without it close buttons draw as plain buttons. */
    public static FrameImage closeIcon;

    private int defaultWidth;
    private int defaultHeight;

    public String label;
    public int x, y, width, height;
    public int drawX, drawY, offsetX;
    public int miniItem;
    public int extraOffset = 0;

    public int levelTab = 0;
    public int selectedIndex = -1;
    /** Height of one row (or icon cell) of this tab's list. */
    public int itemHeight;
    /** The item info box is shown; cleared on open/selection change, set again after timerMax updates. */
    public boolean showInfo = true;
    public boolean touchLayout = false;
    public byte tabType = 0;
    public byte timeShowInfo = 0;
    public static byte timerMax = 0;

    public int tabState;

    public static int rightX;
    public static int topY;

    // ── Shared images ────────────────────────────────────────────────
    /** [0] = panel side, [1] = panel corner */
    public static mImage[] images;

    public static FrameImage frameImage1;
    public static FrameImage frameImage2;
    public static FrameImage frameImage3;
    public static FrameImage frameImage4;

    public static CountDownTicket countDownTicket1 = new CountDownTicket();
    public static CountDownTicket countDownTicket2 = new CountDownTicket();
    public static CountDownTicket countDownTicket3 = new CountDownTicket();
    public static CountDownTicket countDownTicket4 = new CountDownTicket();
    public static CountDownTicket countDownTicket5 = new CountDownTicket();

    private static int borderColor = -9809615;
    private static int fillColor = -399954;

    public static int animTick = 0;
    public static int animFrame = 0;

    private static final int KHUNG_BELI_KHOA = 10;

    // ── Constructor ──────────────────────────────────────────────────

    public MainTab() {
        // Touch layout is turned on only when the screen is at least 300 px tall and touch input
        // is active, so short touch screens keep the key layout.
        if (MotherCanvas.h >= 300 && GameCanvas.isTouch) {
            touchLayout = true;
        }
        // rightX and topY are static, so every new tab recomputes them from the current screen
        // width; the last tab built sets the value all tabs read.
        rightX = MotherCanvas.screenWidth - 77;
        topY = 4;
        miniItem = 5;
        defaultWidth = 100;
        defaultHeight = 40;
        // Content area from the panel size: 225 - 70 = 155 wide and 194 - 32 = 162 tall.
        width = panelWidth - 70;
        height = panelHeight - 32;
        // Centers the content box on the panel and shifts it 10 px right: panelX + 112 - 77 + 10 =
        // panelX + 45 with the defaults. panelX is read once here, so later changes to panelX do
        // not move an existing tab.
        x = panelX + panelWidth / 2 - width / 2 + 10;
        y = panelY + 32;
        // timerMax is static, so each construction resets the info-box delay for every tab to 15
        // updateTimer calls.
        timerMax = 15;
    }

    // ── Methods to override ──────────────────────────────────────────

    /** Selects the entry at index of this tab's list (ReadMessenge resets every tab to 0 on entering the game). */
    public void setIndex(int index) {
        selectedIndex = index;
    }

    public void setItems(MyVector items) {
    }

    public void onOpen() {
        // Hides the info box so updateTimer can count up to timerMax before it reappears.
        showInfo = false;
        // The starting tabState depends on input mode: 0 when keys or non-touch input drive the
        // tab, -1 otherwise.
        if (GameCanvas.isKeyOrNonTouch()) {
            tabState = 0;
        } else {
            tabState = -1;
        }
    }

    // ── Paint & Input ────────────────────────────────────────────────

    @Override
    public void paint(mGraphics g) {
        // A failure while painting is caught and printed, so one broken tab does not throw out of
        // the caller's paint pass.
        try {
            super.paint(g);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getInfo() {
    }

    /** Hook: clears a tab's state; AvMain has no reset, so the base does nothing. */
    public void reset() {
    }

    @Override
    public void updatePointer() {
        super.updatePointer();
    }

    // ── Item rendering ───────────────────────────────────────────────

    public final void drawItem(mGraphics g, MainItem currentItem, MyVector compareItems,
                               int arrowX, int arrowY, boolean drawArrows, MainObject player, int extraInfo) {
        // defaultWidth and defaultHeight (100 x 40) only matter when currentItem is null;
        // drawItemInfo replaces them with the item's own info size otherwise.
        drawItemInfo(g, currentItem, compareItems, arrowX, arrowY, defaultWidth, defaultHeight, drawArrows, player, extraInfo);
    }

    // ── Static helpers ───────────────────────────────────────────────

    private static int shakeTick = -1;
    /**
     * shakeTick and shakeCounter are static, so one scroll animation is shared by whatever item
     * box is drawn. A null item or an item that fits resets them to -1 and 0, which restarts the
     * animation for the next item.
     */
    private static int shakeCounter;

    /**
     * Renders a tooltip-style item info box with name, description, and comparison info.
     */
    public static void drawItemInfo(mGraphics g, MainItem currentItem, MyVector compareItems,
                                    int arrowX, int arrowY, int boxWidth, int boxHeight,
                                    boolean drawArrows, MainObject player, int extraInfo) {
        if (currentItem != null) {
            boxWidth = currentItem.wInfo;
            // The visible box height is the full info height minus scrollMax. scrollMax is how far
            // the lines overflow the box and how far they scroll.
            boxHeight = currentItem.infoHeight - currentItem.scrollMax;
            int shakeAmount = currentItem.scrollMax;
            // maxShake is how many frames the text stays at the top before scrolling starts: 40,
            // or 100 for items with an effect id.
            int maxShake = 40;

            if (currentItem.effectId >= 0) {
                maxShake = 100;
            }

            if (shakeAmount > 0) {
                // While shakeCounter is below maxShake, shakeTick is held at 0 (text at top).
                // After that, shakeTick grows by one per call, and the text moves up shakeTick * 2
                // / 3 px.
                if (shakeCounter >= maxShake) {
                    shakeTick++;
                } else if (shakeCounter >= 0) {
                    shakeTick = 0;
                }
                // The scroll ends once the offset passes scrollMax plus half a line. Example:
                // scrollMax 30, lineHeight 14 gives a limit of 37, first exceeded at shakeTick 57
                // (114 / 3 = 38).
                if ((shakeTick << 1) / 3 > shakeAmount + GameCanvas.lineHeight / 2) {
                    if (shakeCounter > 0) {
                        // At the bottom, the counter jumps to -70. While it is negative neither
                        // branch above changes shakeTick, so the text pauses.
                        shakeCounter = -70;
                    } else if (shakeCounter >= -10) {
                        // When the counter has climbed back to -10 (60 frames later), both values
                        // reset and the cycle restarts with the pause at the top.
                        shakeTick = 0;
                        shakeCounter = 0;
                    }
                }
                shakeCounter++;
            } else {
                shakeTick = -1;
                shakeCounter = 0;
            }
        } else {
            shakeTick = -1;
            shakeCounter = 0;
        }

        // Draw box background
        AvMain.drawBoxFrame(g, arrowX - 2, arrowY - 2, boxWidth + 4, boxHeight + 4, (byte) 1, 6);

        // Name and status indicators
        int centerX = boxWidth / 2;
        int borderOffset = 0;
        int borderY = 0;

        // borderOffset shifts the name sideways to make room for the left mark and the grade icon.
        // borderY records which case applies: 1 for one icon, 2 for both.
        if (currentItem.leftIcon == 1) {
            borderOffset = 4;
            borderY = 1;
        }
        // Variants 1 to 5 have a grade icon on the right. With both icons the name stays centered;
        // with only the grade icon it moves 4 px left; with only the left mark it moves 4 px
        // right.
        if (currentItem.variant > 0 && currentItem.variant <= 5) {
            if (currentItem.leftIcon == 1) {
                borderOffset = 0;
                borderY = 2;
            } else {
                borderOffset = -4;
                borderY = 1;
            }
        }

        if (drawArrows) {
            AvMain.drawTextFont(g, currentItem.namepaint + " " + Language.level + "." + currentItem.Lv_RQ,
                    arrowX + centerX + borderOffset, arrowY, 2, currentItem.variant);
        } else if (currentItem.hasSpecial == 1 && currentItem.effectId >= 0 || currentItem.variant == 9) {
            AvMain.drawTextShadow(g, currentItem.namepaint,
                    arrowX + centerX + borderOffset, arrowY, 7);
        } else {
            AvMain.drawTextFont(g, currentItem.namepaint,
                    arrowX + centerX + borderOffset, arrowY, 2, currentItem.variant);
        }

        // Decorative icons
        int nameOffset = 0;
        // The icons are placed from the name's half-width in tahoma_7b_black. The offset becomes 8
        // px when both icons are present, or the positive 4 px gap otherwise.
        if (borderY > 0) {
            nameOffset = mFont.tahoma_7b_black.getWidth(currentItem.namepaint);
            if (borderY == 2) {
                borderOffset = 8;
            } else {
                borderOffset = CRes.abs(borderOffset);
            }
        }

        if (currentItem.leftIcon == 1) {
            g.drawImage(AvMain.imgLeftMark,
                    arrowX + centerX - nameOffset / 2 - borderOffset, arrowY + 5, 3);
        }
        if (currentItem.variant > 0 && currentItem.variant <= 5) {
            // The grade strip holds 15 x 15 frames stacked vertically, so variant 3 reads the
            // frame at y = 30.
            g.drawRegion(AvMain.imgGradeIcons, 0, (currentItem.variant - 1) * 15, 15, 15, 0,
                    arrowX + centerX + nameOffset / 2 + borderOffset, arrowY + 5, 3);
        }

        int contentY = arrowY + GameCanvas.lineHeight;
        int contentHeight = boxHeight - GameCanvas.lineHeight;

        // The special mark takes a 14 px band under the name and pushes the info lines down by the
        // same amount.
        if (currentItem.hasSpecial == 1) {
            g.drawImage(AvMain.imgSpecialMark, arrowX + boxWidth / 2, contentY + 4, 3);
            contentY += 14;
            contentHeight -= 14;
        }

        // Socket display
        if (currentItem.auxIcons != null && currentItem.sockets > 0) {
            // Sockets are 22 px apart and centered on the box. For 3 sockets the span is 44 and
            // startX is 22, giving offsets -22, 0 and +22 from the center.
            int totalWidth = (currentItem.sockets - 1) * 22;
            int startX = totalWidth / 2;

            for (int i = 0; i < currentItem.sockets; i++) {
                // The last emptySockets slots use the second 20 px frame of imgTabOn and the
                // filled ones use the first. For example, 3 sockets with 1 empty draws slot 2 from
                // y = 20.
                if (i >= currentItem.sockets - currentItem.emptySockets) {
                    g.drawRegion(AvMain.imgTabOn, 0, 20, 20, 20, 0,
                            arrowX + boxWidth / 2 + i * 22 - startX, contentY + 10, 3);
                } else {
                    g.drawRegion(AvMain.imgTabOn, 0, 0, 20, 20, 0,
                            arrowX + boxWidth / 2 + i * 22 - startX, contentY + 10, 3);
                }
                // A slot's icon is drawn only when auxIcons has an entry for it and the looked-up
                // Potion is a template.
                if (currentItem.auxIcons != null && i <= currentItem.auxIcons.length - 1) {
                    Potion potion = Potion.getOrCreate(currentItem.auxIcons[i]);
                    if (potion.isTemplate) {
                        potion.drawItem(g, arrowX + boxWidth / 2 + i * 22 - startX, contentY + 10, 20);
                    }
                }
            }
            contentY += 24;
            contentHeight -= 22;
        }

        // Clip and scroll overflowing content
        if (shakeTick >= 0) {
            g.setClip(arrowX, contentY - 2, boxWidth, contentHeight);
            mGraphics.saveCanvas();
            mGraphics.resetTransAndroid();
            g.translate(0, -((shakeTick << 1) / 3));
        }

        // Draw info lines
        for (int i = 0; i < currentItem.infoLines.size(); i++) {
            InfoShow infoLine = (InfoShow) currentItem.infoLines.elementAt(i);
            int iconX = 0;

            MainImage effectImg;
            // Only the first line gets the effect icon, from image id effectId + 400; the text of
            // that line moves 12 px right to clear it.
            if (currentItem.effectId > 0 && i == 0
                    && (effectImg = ObjectData.getImage((short) (currentItem.effectId + 400), ObjectData.imgMap6, (short) 4500)) != null
                    && effectImg.image != null) {
                g.drawImage(effectImg.image, arrowX + 6, contentY + 5, 3);
                iconX = 12;
            }

            // For upgraded items of typeObject 105, the second-to-last line is drawn as plain
            // left-aligned text, whatever its tag.
            if (currentItem.typeObject == 105 && currentItem.upgradeLevel > 0
                    && i == currentItem.infoLines.size() - 2) {
                AvMain.getFont(infoLine.kind).drawString(g, infoLine.getText(), arrowX + iconX + 4, contentY, 0);
            } else if (infoLine.tag >= InfoShow.TYPE_LEVEL) {
                // For level tags, font 1 is used when the player's level plus 100 reaches the tag.
                // Example: a tag of 130 with a player at level 30 uses font 1, and at level 29
                // uses the line's own font. A null player always gets the line's own font.
                if (player != null && player.Lv + 100 >= infoLine.tag) {
                    AvMain.getFont(1).drawString(g, infoLine.getText(), arrowX + iconX + 4, contentY, 0);
                } else {
                    AvMain.getFont(infoLine.kind).drawString(g, infoLine.getText(), arrowX + iconX + 4, contentY, 0);
                }
            } else if (infoLine.tag == InfoShow.TYPE_CENTER) {
                AvMain.getFont(infoLine.kind).drawString(g, infoLine.getText(), arrowX + iconX + boxWidth / 2, contentY, 2);
            } else if (infoLine.tag == InfoShow.TYPE_UPGRADE_TITLE) {
                int level = 0;
                // A positive extraInfo overrides the item's own upgrade level in both the title
                // and the stat lines.
                if (extraInfo > 0) {
                    level = extraInfo;
                } else if (currentItem != null) {
                    level = currentItem.upgradeLevel;
                }
                AvMain.getFont(infoLine.kind).drawString(g, infoLine.getText() + "+" + level + " ---",
                        arrowX + iconX + boxWidth / 2, contentY, 2);
            } else if (infoLine.tag == InfoShow.TYPE_STAT) {
                int level = 0;
                if (extraInfo > 0) {
                    level = extraInfo;
                } else if (currentItem != null) {
                    level = currentItem.upgradeLevel;
                }

                String statText;
                // A negative attrId means the line carries ready text. Otherwise the value is
                // formatted with both the shown level and the item's real upgrade level.
                if (infoLine.attrId < 0) {
                    statText = infoLine.text;
                } else {
                    statText = MainItem.formatAttribute((short) infoLine.attrId, infoLine.value, level, currentItem.upgradeLevel);
                }
                AvMain.getFont(infoLine.kind).drawString(g, statText, arrowX + iconX + 4, contentY, 0);

                // Show comparison info
                if (compareItems != null && i < compareItems.size()) {
                    InfoShow compareLine = (InfoShow) compareItems.elementAt(i);
                    int statWidth = AvMain.getFont(6).getWidth(statText) + 7;
                    AvMain.getFont(compareLine.kind).drawString(g, compareLine.text,
                            arrowX + statWidth, contentY, 0);
                }
            } else {
                AvMain.getFont(infoLine.kind).drawString(g, infoLine.getText(), arrowX + iconX + 4, contentY, 0);
            }

            // Every info line advances one GameCanvas.lineHeight, whatever its tag.
            contentY += GameCanvas.lineHeight;
        }

        if (shakeTick >= 0) {
            mGraphics.resetTransAndroid();
            mGraphics.restoreCanvas();
            GameCanvas.resetTrans(g);
        }
    }

    // ── Panel/frame drawing ──────────────────────────────────────────

    /**
     * Draws the main panel background with border and money display.
     */
    public static void drawPanel(mGraphics g, int panelPosX, boolean showGold) {
        // Wide screens draw the compact panel-mode header at the top right, except for shop type
        // 118. Otherwise player info goes on the left and the money box on the right. The framed
        // panel is drawn in both cases.
        if (GameCanvas.isWideScreen && MainTabShop.instance.shopType != 118) {
            int goldX = MotherCanvas.screenWidth - 160;
            int goldY = 3 + GameScreen.h12plus;
            mFont font = mFont.tahoma_7_white;
            Interface_Game.paintPanelMode(g, goldX, goldY, true, 0);
        } else {
            Interface_Game.paintPlayerInfo(g, 3, 3 + GameScreen.h12plus, true, mFont.tahoma_7_white);
            // showGold is passed as the money box's compactMode, which shows clan funds instead of
            // the player's currencies.
            drawMoneyPanel(g, MotherCanvas.screenWidth - 78, 4 + GameScreen.h12plus, showGold);
        }
        drawFrame(g, panelPosX, panelY, panelWidth, panelHeight);
    }

    /**
     * Draws a bordered frame.
     */
    public static void drawFrame(mGraphics g, int panelPosX, int panelPosY, int w, int h) {
        g.setColor(fillColor);
        // The fill is inset 9 px on each side so the side images cover the edges.
        g.fillRect(panelPosX + 9, panelPosY, w - 18, h);

        // Side pieces are tiled in 40 px steps while a whole piece fits. The left one is mirrored
        // (transform 2), and the right one is anchored at its right-top corner (anchor 24). With h
        // = 194, tiles go at 0, 40, 80 and 120, and the 34 px remainder is drawn at 160.
        for (int y = 0; y < h - 39; y += 40) {
            g.drawRegion(images[0], 0, 0, 20, 40, 2, panelPosX, panelPosY + y, 0);
            g.drawImage(images[0], panelPosX + w, panelPosY + y, 24);
        }

        int remainder = h % 40;
        if (remainder != 0) {
            g.drawRegion(images[0], 0, 0, 20, remainder, 2,
                    panelPosX, panelPosY + h - remainder, 0);
            g.drawRegion(images[0], 0, 0, 20, remainder, 0,
                    panelPosX + w, panelPosY + h - remainder, 24);
        }

        g.setColor(borderColor);
        g.fillRect(panelPosX + 9, panelPosY - 1, w - 18, 1);
        g.fillRect(panelPosX + 9, panelPosY + h, w - 18, 1);

        // The same 9 x 3 corner image is flipped with a different transform for each of the four
        // corners, just outside the 1 px border lines.
        g.drawRegion(images[1], 0, 0, 9, 3, 3, panelPosX, panelPosY - 3, 0);
        g.drawRegion(images[1], 0, 0, 9, 3, 1, panelPosX + w, panelPosY - 3, 24);
        g.drawRegion(images[1], 0, 0, 9, 3, 2, panelPosX, panelPosY + h, 0);
        g.drawRegion(images[1], 0, 0, 9, 3, 0, panelPosX + w, panelPosY + h, 24);
    }

    // ── Tab drawing ──────────────────────────────────────────────────

    /**
     * Draws the vertical tab icons of a panel and the title bar with the active tab's label.
     */
    public static void drawTabs(mGraphics g, int panelPosX, MyVector tabs, int activeIndex) {
        int tabX = panelPosX + 22;
        int tabY = panelY + 36;

        // Tabs normally start 36 px below the panel top. If the column would run more than half a
        // spacing past the panel bottom, it is centered instead. Example: 6 tabs give 36 + 180 =
        // 216 > 209, so tabY becomes panelY + 97 - 90 + 15 = panelY + 22.
        if (tabY + tabs.size() * itemSpacing > panelY + panelHeight + itemSpacing / 2) {
            tabY = panelY + panelHeight / 2 - tabs.size() * itemSpacing / 2 + itemSpacing / 2;
        }

        g.setColor(-2573687);
        mGameCanvas currentScreen = GameCanvas.currentScreen;
        // The same setCurTypetab result chooses the title-bar color, keeps the active highlight
        // steady rather than blinking, and switches the label to a bordered font.
        boolean isHighlighted = mGameCanvas.setCurTypetab();
        if (isHighlighted) {
            g.setColor(-805042);
        }
        // The title bar is three quarters of the panel wide (168 px for 225) and is centered on
        // the tab-area center, tabX + (panelWidth - 22) / 2.
        g.fillRect(tabX + (panelWidth - 22) / 2 - panelWidth / 4 * 3 / 2, panelY + 7, panelWidth / 4 * 3, 16);

        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                MainTab tab = (MainTab) tabs.elementAt(i);
                // Tab icons are ids 200 + tabType, or 260 + tabType with the alternate set. Active
                // highlights are 230 + tabType. Icons that are not loaded yet are skipped.
                short iconId = (short) (200 + tab.tabType);

                if (GameCanvas.useAltTabIcons) {
                    iconId = (short) (260 + tab.tabType);
                }

                MainImage tabIcon;
                if ((tabIcon = ObjectData.getImage(iconId, ObjectData.imgMap13, (short) 9000)) != null
                        && tabIcon.image != null) {
                    g.drawImage(tabIcon.image, tabX, tabY + i * itemSpacing, 3);
                }

                if (activeIndex == i) {
                    MainImage highlightIcon;
                    mGameCanvas currentScreen2 = GameCanvas.currentScreen;
                    // Without setCurTypetab, the highlight shows on 7 of every 16 animTick values,
                    // so it blinks.
                    if ((mGameCanvas.setCurTypetab() || animTick % 16 < 7)
                            && (highlightIcon = ObjectData.getImage((short) (230 + tab.tabType), ObjectData.imgMap13, (short) 9000)) != null
                            && highlightIcon.image != null) {
                        g.drawImage(highlightIcon.image, tabX, tabY + i * itemSpacing, 3);
                    }

                    // Draw tab label
                    if (tab.tabType != 2) {
                        mGameCanvas currentScreen3 = GameCanvas.currentScreen;
                        if (mGameCanvas.setCurTypetab()) {
                            AvMain.FontBorderColor(g, tab.label,
                                    tabX + (panelWidth - 22) / 2, panelY + 9, 2, 6, 5);
                        } else {
                            mFont.tahoma_7b_black.drawString(g, tab.label,
                                    tabX + (panelWidth - 22) / 2, panelY + 9, 2);
                        }
                    }
                }

                // Draw notification indicator
                if ((tab.tabType == 2 && Player.pointAttribute > 0
                        || tab.tabType == 3 && Player.hasNewItem
                        || tab.tabType == 4 && TabQuest.hasNewQuest
                        || tab.tabType == 6 && GameScreen.numMess > 0)
                        && GameCanvas.gameTick % 10 < 8) {
                    g.drawImage(MainEvent.imgOnline, tabX + 10, tabY - 10 + i * itemSpacing, 3);
                }
            }
        }
    }

    /**
     * Draws the money/gold display panel.
     */
    public static void drawMoneyPanel(mGraphics g, int posX, int posY, boolean compactMode) {
        // Rows are 13 px apart, separated by 1 px lines. Compact mode has two rows (height 54).
        // Full mode has four rows, and the last one takes two text lines (height 80).
        AvMain.drawBoxFrame(g, posX, posY, 74, compactMode ? 54 : 80, (byte) 1, 2);
        g.setColor(-8690870);
        AvMain.frameArrows.drawFrame(0, posX + 13, posY + 7, 0, 3, g);
        int rowY = posY;

        if (compactMode) {
            // In compact mode both rows show clan funds and stay empty when the player has no
            // clan.
            if (GameScreen.player.clan != null) {
                mFont.tahoma_7b_black.drawString(g, AvMain.formatDigits(GameScreen.player.clan.beli), posX + 20, posY + 2, 0);
            }
        } else {
            // Full mode splits the player's beli into the usable part (total minus beliKhoa) and
            // the locked beliKhoa row below it.
            mFont.tahoma_7b_black.drawString(g, AvMain.tienGon(Player.beli - GameScreen.player.beliKhoa), posX + 20, posY + 2, 0);
            rowY += 13;
            g.fillRect(posX + 5, rowY, 64, 1);
            AvMain.frameArrows.drawFrame(10, posX + 13, rowY + 7, 0, 3, g);
            mFont.tahoma_7_gray.drawString(g, AvMain.tienGon(GameScreen.player.beliKhoa), posX + 20, rowY + 2, 0);
        }

        rowY += 13;
        g.fillRect(posX + 5, rowY, 64, 1);
        AvMain.frameArrows.drawFrame(1, posX + 13, rowY + 7, 0, 3, g);

        if (compactMode) {
            if (GameScreen.player.clan != null) {
                mFont.tahoma_7b_black.drawString(g, AvMain.formatDigits(GameScreen.player.clan.gem), posX + 20, rowY + 2, 0);
            }
        } else {
            mFont.tahoma_7_blue.drawString(g, AvMain.formatDigits(GameScreen.player.coins), posX + 20, rowY + 2, 0);
        }

        rowY += 13;
        g.fillRect(posX + 5, rowY, 64, 1);

        if (!compactMode) {
            AvMain.frameArrows.drawFrame(7, posX + 12, rowY + 7, 0, 3, g);
            mFont.tahoma_7_green.drawString(g, AvMain.formatDigits(GameScreen.player.ruby), posX + 20, rowY + 2, 0);

            rowY += 13;
            g.fillRect(posX + 5, rowY, 64, 1);
            AvMain.frameArrows.drawFrame(9, posX + 12, rowY + 7, 0, 3, g);
            mFont.tahoma_7b_black.drawString(g, "Điểm nạp", posX + 20, rowY + 2, 0);
            mFont.tahoma_7b_black.drawString(g, AvMain.formatDigits(GameScreen.player.emerald), posX + 20, rowY + 15, 0);
        }
    }

    /**
     * Draws detailed money info panel.
     */
    public static void drawMoneyInfo(mGraphics g, int posX, int posY) {
        // Same layout as full-mode drawMoneyPanel, except the fifth row shows sapphire with frame
        // 8, which gives a 67 px box.
        AvMain.drawBoxFrame(g, posX, posY, 74, 67, (byte) 1, 2);
        g.setColor(-8690870);
        AvMain.frameArrows.drawFrame(0, posX + 13, posY + 7, 0, 3, g);
        mFont.tahoma_7b_black.drawString(g, AvMain.tienGon(Player.beli - GameScreen.player.beliKhoa), posX + 20, posY + 2, 0);

        int rowY = posY + 13;
        g.fillRect(posX + 5, rowY, 64, 1);
        AvMain.frameArrows.drawFrame(10, posX + 13, rowY + 7, 0, 3, g);
        mFont.tahoma_7_gray.drawString(g, AvMain.tienGon(GameScreen.player.beliKhoa), posX + 20, rowY + 2, 0);

        rowY += 13;
        g.fillRect(posX + 5, rowY, 64, 1);
        AvMain.frameArrows.drawFrame(1, posX + 13, rowY + 7, 0, 3, g);
        mFont.tahoma_7_blue.drawString(g, AvMain.formatDigits(GameScreen.player.coins), posX + 20, rowY + 2, 0);

        rowY += 13;
        g.fillRect(posX + 5, rowY, 64, 1);
        AvMain.frameArrows.drawFrame(7, posX + 12, rowY + 7, 0, 3, g);
        mFont.tahoma_7_green.drawString(g, AvMain.formatDigits(GameScreen.player.ruby), posX + 20, rowY + 2, 0);

        rowY += 13;
        g.fillRect(posX + 5, rowY, 64, 1);
        AvMain.frameArrows.drawFrame(8, posX + 12, rowY + 7, 0, 3, g);
        mFont.tahoma_7_gray.drawString(g, AvMain.formatDigits(GameScreen.player.sapphire), posX + 20, rowY + 2, 0);
    }

    // ── Timer ────────────────────────────────────────────────────────

    public void updateTimer() {
        // onOpen clears showInfo. After timerMax updates it is set again and onTimerDone runs
        // once. Further calls only keep timeShowInfo at 0.
        if (!showInfo) {
            // timeShowInfo is a byte and timerMax defaults to 15, so the count stays well below
            // the byte's limit.
            timeShowInfo++;
            if (timeShowInfo >= timerMax) {
                showInfo = true;
                onTimerDone();
            }
        } else {
            timeShowInfo = 0;
        }
    }

    public void onTimerDone() {
    }

    // ── Position helper ──────────────────────────────────────────────

    public final void setPosition(MainItem item, int targetX, int targetY) {
        int boxW = defaultWidth;
        int boxH = defaultHeight;

        if (item != null) {
            boxW = item.wInfo;
            boxH = item.infoHeight - item.scrollMax;
        }

        // The box is centered on targetX and then clamped: the right edge is kept 4 px inside the
        // screen, then the left edge is kept at 8 or more, so the left limit wins on narrow
        // screens. Example: width 320, box 100 and target 300 give 250, which is clamped to 216.
        drawX = targetX - boxW / 2;
        if (drawX + boxW > MotherCanvas.screenWidth - 4) {
            drawX = MotherCanvas.screenWidth - boxW - 4;
        }
        if (drawX < 8) {
            drawX = 8;
        }

        drawY = targetY;
        // Vertically the box starts at targetY, no higher than the panel top plus the menu bar.
        // The bottom clamp runs last, so it wins when the box does not fit.
        if (drawY < panelY + GameCanvas.menuBarHeight) {
            drawY = panelY + GameCanvas.menuBarHeight;
        }
        if (drawY + boxH > MotherCanvas.h - GameCanvas.menuBarHeight - 8) {
            drawY = MotherCanvas.h - GameCanvas.menuBarHeight - boxH - 8;
        }
    }

    public void onHide() {
    }

    public void onEvent(short eventType, byte subType) {
    }

    public void onTouch() {
    }

    public void onLoad() {
    }

    /** Rebuilds what the tab shows after the player's data changed (TabScreen.needsRefresh, new parts). */
    public void refresh() {
    }

    public iCommand getLeftCommand() {
        return null;
    }
}
