/**
 * Runs a lucky-wheel panel centred on the screen, with two spin commands and a close command
 * beside the wheel. Pressing a spin command sends the choice through GlobalService and reverses
 * the spin direction. update then steps a state machine (1 launch, 2 opening, 3 fast spin, 4
 * slowdown, 5 reward, 0 idle) that moves selected around LuckyScreen.items and skips slots whose
 * flags entry is 1. paintContent reads the same state, timer, frame and selected fields to draw
 * each stage. update and advanceSelection read targetIndex, flags and count, so flags must be
 * non-null before any slot is drawn as collected or the selector moves.
 */
public final class QuayOcSenScreen extends LuckyScreen {

    public static QuayOcSenScreen instance;
    private iCommand yesCommand;
    /**
     * Slot the spin must stop on; state 4 hands over to state 5 only when selected equals it, and
     * selected is kept within 0..size-1, so the default -1 never matches.
     */
    byte targetIndex = -1;
    /**
     * Direction used by advanceSelection; commandPointer flips it on every spin press, so
     * consecutive spins turn opposite ways.
     */
    private boolean forward;
    private static mImage selectorImage;
    private static mImage centerImage;
    // 1 marks a wheel slot whose reward has already been taken
    byte[] flags;
    public String title = Language.NULL;
    /**
     * When this is 0 or less, state 1 jumps straight to the slowdown, and after a reward the
     * selector only moves off the collected slot while it is positive.
     */
    int count;
    /**
     * Inventory entry whose quantity getItemCount reports; it is searched again when null or when
     * LuckyScreen.itemsDirty is set.
     */
    private MainItem cachedItem;

    public QuayOcSenScreen() {
        super(false);
        width = 280;
        height = 230;
        // Clamps the panel to the canvas height so it fits on short screens; the layout below is
        // derived from the clamped height.
        if (height > MotherCanvas.h) {
            height = MotherCanvas.h;
        }
        left = MotherCanvas.halfWidth - width / 2;
        top = MotherCanvas.halfHeight - height / 2;

        // The wheel sits 110 px in from the left edge, and the column starting 50 px from the
        // right edge holds the counter and buttons.
        centerX = left + 110;
        centerY = top + height / 2 + 6;
        // With height 230, lineGap is 205 / 5 + 5 = 46, so btnY is top + 68, yesCommand sits at
        // top + 144 and altSpinCmd at top + 68 + 92 + 25 = top + 185.
        lineGap = (height - 25) / 5 + 5;
        btnX = left + width - 50;
        btnY = top + 22 + lineGap;
        // Clearing the shared image array forces loadImages to load this wheel's six images even
        // if an earlier screen left its own set there.
        LuckyScreen.images = null;
        loadImages();
        closeCommand = new iCommand(Language.dong, -1, this);
        yesCommand = new iCommand(Language.NULL, 1, 4, this);
        yesCommand.setCommand(btnX, btnY + lineGap + 30, ocSenImage, Language.NULL);
        altSpinCmd = new iCommand(Language.NULL, 1, 3, this);
        altSpinCmd.setCommand(btnX, btnY + (lineGap << 1) + 25, lucky6Frame, Language.NULL);
        buttons = new MyVector();
        buttons.addElement(yesCommand);
        buttons.addElement(altSpinCmd);
        buttons.addElement(closeCommand);
        int closeButtonX;
        // On touch screens the close button goes near the panel's top-right corner, but its x
        // never exceeds screenWidth - 9, so it stays on screen. Otherwise it is placed by
        // AvMain.placeCommand and starts focused.
        if (GameCanvas.isTouch) {
            if ((closeButtonX = left + width - 13) > MotherCanvas.screenWidth - 9) {
                closeButtonX = MotherCanvas.screenWidth - 9;
            }
            closeCommand.setCommand(closeButtonX, top + 13, MainTab.closeIcon, Language.NULL);
        } else {
            AvMain.placeCommand(closeCommand, 2);
            focused = closeCommand;
            focusIndex = 1;
            altSpinCmd.isSelect = true;
        }

        // Resets the shared spin state, then clears hoverItem and starts the next spin in the
        // backward direction, since the first press flips forward to true.
        resetState();
        hoverItem = null;
        forward = false;
    }

    /**
     * Action -1 closes the panel, showing the parent screen with its own parent or else the game
     * screen. Action 1 sends the command index to the server as a byte, reverses direction and
     * stores pendingChoice (4 for index 4, else 3), which chooses the button the launch effect
     * starts from.
     */
    @Override
    public final void commandPointer(int selected, int index) {
        switch (selected) {
            case -1:
                if (parentScreen != null) {
                    parentScreen.Show(parentScreen.parentScreen);
                } else {
                    GameCanvas.gameScr.Show();
                }
                break;
            case 1:
                GlobalService.gI().selectChoice((byte) index);
                forward = !forward;
                if (index == 4) {
                    pendingChoice = 4;
                } else {
                    pendingChoice = 3;
                }
                break;
            default:
                break;
        }

    }

    /**
     * The first 16 items sit on an outer ring of radius 66 at integer-degree steps of 360 / 16,
     * e.g. i = 3 gives 1080 / 16 = 67 degrees. Dividing by 1000 implies CRes trig values are in
     * thousandths. Later items use radius 32 (<< 5) at 30 + i * 60 degrees, one pixel right of the
     * wheel centre.
     */
    @Override
    public final void updateItemPositions() {
        for (int i = 0; i < LuckyScreen.items.size(); i++) {
            MainItem item = (MainItem) LuckyScreen.items.elementAt(i);
            if (i < 16) {
                // Outer ring: 16 slots evenly spaced
                item.x = (centerX + (CRes.cos(CRes.fixAngle(((i * 360) / 16))) * 66) / 1000);
                item.y = (centerY + (CRes.sin(CRes.fixAngle(((i * 360) / 16))) * 66) / 1000);
            } else {
                // Remaining slots on a smaller inner ring
                item.x = (centerX + 1 + ((CRes.cos(CRes.fixAngle(30 + ((i * 360) / 6))) << 5) / 1000));
                item.y = (centerY + ((CRes.sin(CRes.fixAngle(30 + ((i * 360) / 6))) << 5) / 1000));
            }
        }
    }

    @Override
    public final void loadImages() {
        // The six lucky images are loaded only when the array is null. The three frame images are
        // loaded together behind the ocSenImage check, so they must always be cleared together.
        if (LuckyScreen.images == null) {
            LuckyScreen.images = new mImage[6];
            for (int i = 0; i < LuckyScreen.images.length; i++) {
                LuckyScreen.images[i] = mImage.createImage("/interface/lucky" + i + ".png");
            }
        }
        if (ocSenImage == null) {
            ocSenImage = new FrameImage(
                    mImage.createImage("/interface/oc_sen.png"),
                    28, 27);
            lucky6Frame = new FrameImage(
                    mImage.createImage("/interface/lucky6.png"),
                    40, 42);
            lucky7Frame = new FrameImage(
                    mImage.createImage("/interface/lucky7.png"),
                    40, 42);
        }
    }

    @Override
    public final void paint(mGraphics g) {
        // Draws the parent screen first so this panel appears over it. The title is drawn 20 px
        // above the panel and the overlay is painted last, on top of everything.
        if (parentScreen != null) {
            parentScreen.paint(g);
        }
        GameCanvas.resetTrans(g);
        if (!GameCanvas.offBackground) {
            AvMain.drawFramedPanel(g, left, top, width, height, 0);
        }
        AvMain.FontBorderColor(g, title, MotherCanvas.halfWidth, top - 20, 2, 6, 5);
        paintContent(g);
        for (int i = 0; i < buttons.size(); i++) {
            iCommand cmd = (iCommand) buttons.elementAt(i);
            cmd.paint(g, cmd.cmdX, cmd.cmdY);
        }

        MainTab.drawMoneyPanel(g, MotherCanvas.screenWidth - 78, 4 + GameScreen.h12plus, false);
        paintOverlay(g);
    }

    @Override
    public final void paintContent(mGraphics g) {
        int sx = 0;
        int sy = 0;
        // When the images are missing they are loaded and this frame draws nothing, so the wheel
        // appears from the next paint.
        if (LuckyScreen.images == null) {
            loadImages();
            return;
        }
        // The centre image is fetched lazily and the lookup repeats on every paint until
        // ObjectData returns it.
        if (centerImage == null) {
            MainImage centerImg = ObjectData.getImage((short) 800,
                    ObjectData.imgMap16, (short) 23000);
            if (centerImg != null) {
                centerImage = centerImg.image;
            }
        }
        if (centerImage != null) {
            g.drawImage(centerImage, btnX, btnY, 3);
        }
        AvMain.drawTextOutline(g, Language.NULL + getItemCount(), btnX + 1, btnY + 13, 2, 5);
        // During the spin, the selected item and its two neighbours are stacked at the wheel
        // centre 14 px apart with wraparound. With 20 items and selected 0, indexes 19, 0 and 1
        // are drawn.
        if ((state == 3 || state == 4) && LuckyScreen.items != null) {
            for (int i = -1; i < 2; i++) {
                int idx = selected + i;
                int size = LuckyScreen.items.size();
                if (idx < 0) {
                    idx += size;
                } else if (idx >= size) {
                    idx -= size;
                }
                MainItem item = (MainItem) LuckyScreen.items.elementAt(idx);
                item.drawIconSized(g, centerX, centerY - i * 14, 24, (byte) 0);
            }
        }

        if (state == 5) {
            // In state 5, frame picks a 95-px column of images[0] and a 99-px row of images[1].
            sx = columnOffsets[frame] * 95;
            sy = rowOffsets[frame] * 99;
        }
        // The 95 by 190 half of images[0] is drawn left of centre, and the same region with
        // transform 2 to its right, so the two halves meet at centerX.
        g.drawRegion(LuckyScreen.images[0], sx, 0, 95, 190, 0, centerX - 94, centerY - 94, 0);
        g.drawRegion(LuckyScreen.images[0], sx, 0, 95, 190, 2, centerX, centerY - 94, 0);

        g.drawRegion(LuckyScreen.images[1], 0, sy, 99, 99, 0, centerX, centerY, 3);

        // Idle and launch show the lower 33-px row of images[4]. State 2 plays frameRows for its
        // first 23 ticks and then stacks both rows. Every other state shows the upper row.
        if (state == 1 || state == 0) {

            g.drawRegion(LuckyScreen.images[4], 0, 33, 33, 33, 0, centerX, centerY, 3);
        } else if (state == 2) {
            int plantY = centerY;
            // For the first 23 ticks of state 2 the opening animation plays; after that the two
            // closed layers are drawn.
            if (timer <= 23) {
                g.drawRegion(LuckyScreen.images[2], 0, frameRows[frame] * 33, 33, 33, 0, centerX, plantY, 3);
            } else {
                g.drawRegion(LuckyScreen.images[4], 0, 33, 33, 33, 0, centerX, centerY + 1, 3);
                g.drawRegion(LuckyScreen.images[4], 0, 0, 33, 33, 0, centerX, centerY, 3);
            }
        } else {
            g.drawRegion(LuckyScreen.images[4], 0, 0, 33, 33, 0, centerX, centerY, 3);
        }

        if (state != 5) {
            for (int i = 0; i < LuckyScreen.items.size(); i++) {
                MainItem item = (MainItem) LuckyScreen.items.elementAt(i);
                // Odd-numbered outer slots get a frameLock frame drawn beneath their icon.
                if (i < 16 && i % 2 != 0) {

                    AvMain.frameLock.drawFrame(0, item.x, item.y, 0, 3, g);
                }
                if (i == selected) {
                    if (selectorImage == null) {
                        MainImage arrowImage = ObjectData.getImage((short) 801,
                                ObjectData.imgMap16, (short) 23000);
                        if (arrowImage != null) {
                            selectorImage = arrowImage.image;
                        }
                    }
                    if (selectorImage != null) {
                        g.drawRegion(selectorImage, 0, 0, 27, 27, 0, item.x, item.y, 3);
                    }
                }
                // A slot flagged 1 shows images[3] instead of its icon; flags must be at least as
                // long as items.
                if (flags != null && flags[i] == 1) {
                    // Already collected slot
                    g.drawRegion(LuckyScreen.images[3], 0, 0, 33, 33, 0, item.x, item.y, 3);
                } else {
                    item.drawIconSized(g, item.x, item.y, 24, (byte) 0);
                }
            }
        }
        // In the reward state the centre plays the frameRows animation, the selector blinks on
        // even frames and the won item is drawn on top.
        if (state == 5) {
            g.drawRegion(LuckyScreen.images[2], 0, frameRows[frame] * 33, 33, 33, 0, centerX, centerY, 3);
            if (frame % 2 == 0) {
                if (selectorImage == null) {
                    MainImage overlayImage = ObjectData.getImage((short) 801,
                            ObjectData.imgMap16, (short) 23000);
                    if (overlayImage != null) {
                        selectorImage = overlayImage.image;
                    }
                }
                if (selectorImage != null) {
                    g.drawImage(selectorImage, centerX, centerY, 3);
                }
            }
            MainItem item = (MainItem) LuckyScreen.items.elementAt(selected);
            item.drawIconSized(g, centerX, centerY, 24, (byte) 0);
        }
    }

    /**
     * Advances the spin animation: 1 = launch, 2 = opening, 3 = fast spin,
     * 4 = slowing down until the target slot, 5 = reward shown.
     */
    @Override
    public final void update() {
        // timer is incremented before any check, so each threshold below compares the already
        // incremented value.
        timer++;
        if (state == 1) {
            if (count <= 0) {
                state = 4;
                timer = 20;
                return;
            }
            // On tick 5 an effect flies from the pressed spin button to the wheel centre; on tick
            // 33 the opening starts with timer -10, so frames wait ten ticks.
            if (timer == 5) {
                if (pendingChoice == 4) {
                    effects.addElement(GameScreen.createEffect((short) 78, 1, yesCommand.cmdX,
                            yesCommand.cmdY, centerX - 5, centerY - 5));
                } else {
                    effects.addElement(GameScreen.createEffect((short) 78, 2, altSpinCmd.cmdX,
                            altSpinCmd.cmdY, centerX - 5, centerY - 5));
                }
            }
            if (timer == 33) {
                state = 2;
                timer = -10;
                frame = 0;
                effects.addElement(GameScreen.createEffect((short) 53, 0, centerX, centerY, centerX, centerY));
            }
            // This covers a timer that entered state 1 already past 33.
            if (timer >= 100) {
                state = 2;
                timer = -10;
                frame = 0;
                effects.addElement(GameScreen.createEffect((short) 53, 0, centerX, centerY, centerX, centerY));
            }
        } else if (state == 2) {
            // frame advances once per tick from timer 0 and stops at the last frameRows entry; at
            // 30 the fast spin starts after a 5-tick delay.
            if (timer >= 0) {
                frame++;
            }
            if (frame >= frameRows.length) {
                frame = frameRows.length - 1;
            }
            if (timer >= 30) {
                state = 3;
                timer = -5;
                frame = 0;
            }
        } else if (state == 3) {
            if (timer >= 0) {
                int prev = selected;
                // Steps come every 6 ticks below 12, every 4 below 20, then every 3. From 0 to 99
                // that is 2 + 2 + 27 = 31 steps before state 4 begins at 100.
                if (timer < 12) {
                    if (timer % 6 == 0) {
                        advanceSelection();
                    }
                } else if (timer < 20) {
                    if (timer % 4 == 0) {
                        advanceSelection();
                    }
                } else {
                    if (timer % 3 == 0) {
                        advanceSelection();
                    }
                }
                // The tick sound plays only on ticks where the selector actually moved.
                if (selected != prev) {
                    mSound.play();
                }
            }
            if (timer >= 100) {
                state = 4;
                timer = 0;
            }
        } else if (state == 4) {
            if (timer >= 0) {
                int prev = selected;
                // The slowdown steps every 4 ticks below 10, then every 6. It ends only after tick
                // 15 on the tick selected lands on targetIndex. Entering from state 1 with timer
                // 20 skips that minimum.
                if (timer < 10) {
                    if (timer % 4 == 0) {
                        advanceSelection();
                    }
                } else {
                    if (timer % 6 == 0) {
                        advanceSelection();
                    }
                }
                if (selected != prev) {
                    mSound.play();
                }
            }
            if (timer > 15 && selected == targetIndex) {
                MainItem targetItem = (MainItem) LuckyScreen.items.elementAt(targetIndex);
                effects.addElement(GameScreen.createEffect((short) 53, 0, targetItem.x,
                        targetItem.y, targetItem.x, targetItem.y));
                state = 5;
                effects.addElement(GameScreen.createEffect((short) 78, 1, targetItem.x,
                        targetItem.y, centerX, centerY));
                timer = 0;
            }
        } else if (state == 5) {
            // frame advances every 4 ticks and is clamped to the last columnOffsets entry, which
            // paintContent uses to pick the wheel strips.
            if (timer >= 0 && timer % 4 == 0) {
                frame++;
            }
            if (frame >= columnOffsets.length) {
                frame = columnOffsets.length - 1;
            }
            if (timer == 24) {
                effects.addElement(GameScreen.createEffect((short) 53, 0, centerX, centerY, centerX, centerY));
            }
            // On tick 34 the reward text " x " plus the item's formatted stock is shown with the
            // item's image. Frame data is refreshed first when frameCount is still -1.
            if (timer == 34) {
                MainItem targetItem = (MainItem) LuckyScreen.items.elementAt(targetIndex);
                MainImage targetImage = targetItem.getImage();
                if (targetImage != null && targetImage.image != null) {
                    if (targetImage.frameCount == -1) {
                        targetImage.refreshSizeAndFrames();
                    }
                    String reward = " x " + AvMain.formatDigits(targetItem.stock);
                    showText(reward, centerX, centerY, (byte) 3,
                            new FrameImage(targetImage.image, targetImage.frameCount), 0);
                }
            }
            // On tick 70 the wheel goes idle and the won slot is flagged as collected. If count is
            // positive, the selector steps off that slot.
            if (timer == 70) {
                state = 0;
                timer = 0;
                if (targetIndex >= 0 && targetIndex < flags.length) {
                    flags[targetIndex] = 1;
                }
                if (count > 0) {
                    advanceSelection();
                }
            }
        }
        // Wraps selected back into 0..size-1 after any change made above.
        if (LuckyScreen.items != null) {
            if (selected >= LuckyScreen.items.size()) {
                selected = 0;
            }
            if (selected < 0) {
                selected = LuckyScreen.items.size() - 1;
            }
        }
    }

    // Moves the selector to the next slot in the spin direction, skipping collected slots
    private void advanceSelection() {
        do {
            selected += forward ? 1 : -1;
            if (selected >= LuckyScreen.items.size()) {
                selected = 0;
            }
            if (selected < 0) {
                selected = LuckyScreen.items.size() - 1;
            }
        } while (flags[selected] == 1);
    }

    @Override
    public final int getItemCount() {
        // Looks up item 441 in the inventory
        if (cachedItem == null || LuckyScreen.itemsDirty) {
            // The cache is cleared and the dirty flag reset before searching, so a missing item
            // makes the method return 0 until the next refresh.
            cachedItem = null;
            LuckyScreen.itemsDirty = false;
            for (int i = 0; i < Player.vecInventory.size(); i++) {
                MainItem item = (MainItem) Player.vecInventory.elementAt(i);
                if (item.typeObject == 4
                        && item.id == 441) {
                    cachedItem = item;

                    break;
                }
            }
        }
        // quantity is cast to int for the counter text drawn under the centre image.
        return cachedItem != null ? (int) cachedItem.quantity : 0;
    }
}
