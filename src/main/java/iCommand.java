/**
 * A clickable command: a label with an optional button image or caption icon, a position, and an
 * id that it passes to a handler. The setup methods (wrapText, setItem, both setCaption forms,
 * setCommand) fill in sizes and text widths that the paint methods read later; wrapText must run
 * before setCommand for the taller multi-line height to apply. Each frame a screen calls a paint
 * method, which also counts timeSelect down, and a touch method, which tests the pointer against a
 * box padded by 5 pixels and calls activate. activate plays a click and, when no session is set,
 * passes commandId and commandParam to the first handler it finds.
 */
public final class iCommand {

    public int commandId;
    /**
     * Stays -1 unless the four-argument constructor supplies a parameter.
     */
    public int commandParam = -1;
    public String text;
    private FrameImage fraImageCmd;
    public FrameImage fraImgCaption;
    public int captionW;
    public int cmdW;
    /**
     * -1 means not placed; isPositioned needs both values at 0 or more, otherwise paint draws at
     * the coordinates the caller passes.
     */
    public int cmdX=-1, cmdY=-1;
    /**
     * 0 is the normal frame and 1 the pressed frame; the touch methods set 1 while the pointer is
     * held inside the box.
     */
    public int frameIndex;
    /**
     * Hit box for styleRect commands only, tested in both updateTouch forms in place of the box
     * built from cmdX, cmdY, cmdW and cmdH.
     */
    int touchW, touchH;
    /**
     * When set, drawLabel skips the label on the ticks where gameTick % 20 is 16 to 19, so it is
     * hidden for 4 of every 20 ticks.
     */
    boolean blink = false;
    /**
     * activate sets this to 5 and each paint call lowers it by one; while it is above 0 the button
     * box flashes as if pressed.
     */
    public int timeSelect;
    public boolean isSelect = false;
    public boolean hasMark = false;
    /**
     * Size of a button that has no image; wrapText also wraps text to defaultW - 4.
     */
    public static int defaultW = 70, defaultH = 30;
    /**
     * Height of a styleMulti button, and the base for spacing its wrapped lines.
     */
    public static int bigH = 46;
    /** Narrow button width for small screens (set with defaultW by GameCanvas). */
    public static int wButtonShort = 46;
    /**
     * 0 is the plain style; the style constants below pick the label layout, the font style and
     * the hit box.
     */
    byte style = 0;
    int touchX, touchY;
    public ISession session;
    public AvMain owner;
    /**
     * Frame range of the animated caption: drawLabel and drawCaption draw frame beginframe +
     * gameTick % nframe, so nframe must be non-zero once a caption image is set.
     */
    int nframe, beginframe;
    /**
     * Lifts the caption icon above the text line; setItem uses 4.
     */
    int baseline = 0;
    /**
     * Used only by drawCaption when the white font is off and small is false; when null,
     * tahoma_7b_black is used instead.
     */
    mFont font;
    /**
     * Set by wrapText and read only when style is styleMulti.
     */
    public String[] lines;
    public boolean hidden = false;
    public boolean animated = false;
    public boolean dimmed = false;
    private static byte styleMulti = 1;
    static byte styleRect = 2;
    static byte styleTint = 3;
    static byte styleOutline = 4;
    /**
     * Each level narrows the drawn box and the hit box by 6 pixels, e.g. cmdW 70 with level 2
     * gives 58.
     */
    public int levelSmall = 0;
    /**
     * Gives font style 5 in drawLabel when no other style or the white font applies.
     */
    public boolean useAltColor = false;
    int captionH;
    int cmdH;
    int textWidth;
    /**
     * Icon (ObjectData icon table) drawn before the caption; only values above 0 draw one.
     */
    int iconId = -1;
    public MainItem item;
    /**
     * While seconds is above 0, drawLabel shows the formatted countdown in place of text and ticks
     * it once per draw.
     */
    CountDownTicket countDown = new CountDownTicket();
    /** A menu row whose command leaves the menu open when chosen. */
    public boolean keepsMenu;
    /** Screen-defined state of the button (auction bid held, reward received, ...). */
    public int state;
    /**
     * Values for state.
     */
    public static final int stateOwn = 1, stateReceived = 2;
    int anchor;
    static final int defaultAnchor = 2;
    /** The screen draws a big icon (AvMain.bigIcons) over this button; the touch box takes the icon's size. */
    public boolean isBigButton;

    public iCommand(String text) {
        this.text = text;
        session = null;
    }

    public iCommand(String text, int commandId) {
        this.text = text;
        // The cast to byte wraps ids outside -128..127, e.g. 200 becomes -56; only the
        // four-argument constructor keeps the full int.
        this.commandId = (byte) commandId;
    }

    public iCommand(String text, int commandId, AvMain owner) {
        this.text = text;
        this.commandId = (byte) commandId;
        this.owner = owner;
    }

    public iCommand(String text, int commandId, int param, AvMain owner) {
        this.text = text;
        this.commandId = commandId;
        commandParam = param;
        this.owner = owner;
    }

    /**
     * Splits text into lines that fit defaultW - 4 pixels in the bold font (66 with the default
     * 70) and switches to styleMulti, so drawLabel draws the lines and setCommand uses bigH.
     */
    public final void wrapText() {
        lines = mFont.tahoma_7b_white.split(text, defaultW - 4);
        style = styleMulti;
    }

    /**
     * Uses the item's icon as a 20x20 caption; drawLabel later replaces the placeholder width of
     * 20 with the real image width once the image has loaded.
     */
    public final void setItem(MainItem item) {
        this.item = item;
        baseline = 4;
        captionW = 20;
        captionH = 20;
        // The width is measured in the font the label is drawn in; the caption icon is centred
        // half this width to the left of x.
        if (GameCanvas.useWhiteFont) {
            textWidth = mFont.tahoma_7_white.getWidth(text);
        } else {
            textWidth = mFont.tahoma_7b_white.getWidth(text);
        }
    }

    /**
     * Animates every frame of the image from frame 0 and keeps the current baseline.
     */
    public final void setCaption(FrameImage caption) {
        fraImgCaption = caption;
        captionW = fraImgCaption.frameWidth;
        captionH = fraImgCaption.frameHeight;
        beginframe = 0;
        nframe = fraImgCaption.frameCount;
        if (GameCanvas.useWhiteFont) {
            textWidth = mFont.tahoma_7_white.getWidth(text);
        } else {
            textWidth = mFont.tahoma_7b_white.getWidth(text);
        }
    }

    /**
     * Animates only frames startFrame to startFrame + frames - 1.
     */
    public final void setCaption(FrameImage caption, int frames, int startFrame, int baseline) {
        fraImgCaption = caption;
        captionW = fraImgCaption.frameWidth;
        captionH = fraImgCaption.frameHeight;
        this.baseline = baseline;
        nframe = frames;
        beginframe = startFrame;
        if (GameCanvas.useWhiteFont) {
            textWidth = mFont.tahoma_7_white.getWidth(text);
        } else {
            textWidth = mFont.tahoma_7b_white.getWidth(text);
        }
    }

    /**
     * An image gives the frame size with a floor of 28 pixels in each direction; with no image the
     * default size applies, or bigH as the height after wrapText.
     */
    public final void setCommand(int x, int y, FrameImage cmdImage, String cmdText) {
        text = cmdText;
        cmdX = x;
        cmdY = y;
        fraImageCmd = cmdImage;
        if (fraImageCmd != null) {
            cmdW = fraImageCmd.frameWidth;
            cmdH = fraImageCmd.frameHeight;
            if (cmdW < 28) {
                cmdW = 28;
            }
            if (cmdH < 28) {
                cmdH = 28;
            }
        } else {
            cmdW = defaultW;
            cmdH = defaultH;
            if (style == styleMulti) {
                cmdH = bigH;
            }
        }
    }

    /** Moves the command, keeping its image and text (rows that scroll). */
    public final void setPosition(int x, int y) {
        cmdX = x;
        cmdY = y;
    }

    /** Clears the pressed and highlighted state. */
    public final void reset() {
        isSelect = false;
        frameIndex = 0;
        timeSelect = 0;
    }

    public final void activate() {
        // Five paint calls of the pressed flash.
        timeSelect = 5;
        // With a session set, the command is not passed on; only the input is cleared and a click
        // is played.
        if (session != null) {
            GameCanvas.isPointerSelect = false;
            GameCanvas.resetInput();
            GameCanvas.resetInput();
            float vol = mSound.volume;
            mSound.playClick();
        } else {
            float vol = mSound.volume;
            mSound.playClick();
            // The order sets priority: owner, then the open dialog, the chat field, the
            // sub-dialog, and last the current screen.
            if (owner != null) {
                owner.commandPointer(commandId, commandParam);
            } else if (GameCanvas.currentDialog != null) {
                GameCanvas.currentDialog.commandPointer(commandId, commandParam);
            } else if (ChatTextField.isShow) {
                ChatTextField.getInstance().commandPointer(commandId, commandParam);
                return;
            } else if (GameCanvas.subDialog != null) {
                GameCanvas.subDialog.commandPointer(commandId, commandParam);
                return;
            } else {
                GameCanvas.currentScreen.commandPointer(commandId, commandParam);
                return;
            }
            // only owner and dialog commands clear the pointer state
            GameCanvas.isPointerSelect = false;
            GameCanvas.resetInput();
            GameCanvas.resetInput();
        }
    }

    /**
     * Draws at cmdX, cmdY once the command is placed, else at x, y; the label is centred 6 pixels
     * above the button centre.
     */
    public final void paint(mGraphics g, int x, int y) {
        if (timeSelect > 0) {
            timeSelect--;
        }
        int f = frameIndex;
        // While not pressed, an animated command alternates frames every 8 ticks: ticks 0-7 draw
        // frame 0, ticks 8-15 draw frame 1.
        if (animated && frameIndex == 0) {
            f = (GameCanvas.gameTick / 8) % 2;
        }
        if (isPositioned()) {
            if (fraImageCmd != null) {
                fraImageCmd.drawFrame(f, cmdX, cmdY, 0, 3, g);
            } else {
                drawButton(g, cmdX, cmdY);
            }
            drawLabel(g, cmdX, cmdY - 6);
        } else {
            if (fraImageCmd != null) {
                fraImageCmd.drawFrame(f, x, y, 0, 3, g);
            } else {
                drawButton(g, x, y);
            }
            drawLabel(g, x, y - 6);
        }
    }

    /**
     * Always draws at cmdX, cmdY; frame 0 needs fraImageCmd set, and any other frame draws a 52x20
     * box centred on the command.
     */
    public final void drawFocus(mGraphics g) {
        if (timeSelect > 0) {
            timeSelect--;
        }
        int f = frameIndex;
        if (animated && frameIndex == 0) {
            f = (GameCanvas.gameTick / 8) % 2;
        }
        if (f == 0) {
            fraImageCmd.drawFrame(f, cmdX, cmdY, 0, 3, g);
        } else {
            int y = cmdY;
            int x = cmdX;
            int state = 0;
            // Faster game speeds shorten the flash: at speedPercent 0 the cycle is 20 ticks, with
            // state 0 for ticks 0-3, state 1 for 4-7 and state 2 for 8-19; at 100 it is 10 ticks
            // with cut points 2 and 4.
            int quarter1 = (int) (20.0 / (1.0 + GameCanvas.speedPercent / 100.0));
            int half = (int) (4.0 / (1.0 + GameCanvas.speedPercent / 100.0));
            int threeQuarter = (int) (8.0 / (1.0 + GameCanvas.speedPercent / 100.0));
            if (isSelect || timeSelect > 0) {
                if (GameCanvas.gameTick % quarter1 < half) {
                    state = 0;
                } else if (GameCanvas.gameTick % quarter1 < threeQuarter) {
                    state = 1;
                } else {
                    state = 2;
                }
            }
            AvMain.drawColoredBox(g, x - 26, y - 10, 52, 20, state);
        }
        drawLabel(g, cmdX, cmdY - 6);
    }

    /**
     * Like paint, but it always draws at x, y and ignores cmdX and cmdY.
     */
    public final void paintAt(mGraphics g, int x, int y) {
        if (timeSelect > 0) {
            timeSelect--;
        }
        int f = frameIndex;
        if (animated && frameIndex == 0) {
            f = (GameCanvas.gameTick / 8) % 2;
        }
        if (fraImageCmd != null) {
            fraImageCmd.drawFrame(f, x, y, 0, 3, g);
        } else {
            drawButton(g, x, y);
        }
        drawLabel(g, x, y - 6);
    }

    /**
     * Draws only the label, without lowering timeSelect.
     */
    public final void drawText(mGraphics g, int x, int y) {
        drawLabel(g, x, y);
    }

    private void drawLabel(mGraphics g, int x, int y) {
        if (!blink || GameCanvas.gameTick % 20 <= 15) {
            if (style == styleMulti) {
                // Lines are centred on y: with bigH 46 and 3 lines the step is 92 / 7 = 13 and the
                // start is y - 12, giving y - 12, y + 1 and y + 14; with 2 lines the step is 18
                // and the lines sit at y - 9 and y + 9.
                int len = lines.length;
                for (int i = 0; i < len; i++) {
                    if (len == 3) {
                        int y2 = bigH / 7;
                        AvMain.drawTextFont(g, lines[i], x, y - y2 * (len - 1) + i * ((bigH << 1) / 7), 2, (byte) 0);
                    } else {
                        int y2 = bigH / 5;
                        AvMain.drawTextFont(g, lines[i], x, y - y2 * (len - 1) + i * ((bigH << 1) / 5), 2, (byte) 0);
                    }
                }
            } else {
                int offset = 0;
                if (fraImgCaption != null) {
                    // The icon is centred just left of where the text starts and the text moves
                    // right by half the icon width, so icon and text together stay near x.
                    fraImgCaption.drawFrame(beginframe + (GameCanvas.gameTick % nframe), x - textWidth / 2 - 1, y + captionH / 2 - 1 - baseline, 0, 3, g);
                    offset = captionW / 2 + 1;
                } else if (item != null) {
                    item.drawIconSized(g, x - textWidth / 2 - 1, y + captionH / 2 - 1 - baseline, 0, (byte) 7);
                    // 20 is the placeholder from setItem; once the image has loaded the real width
                    // replaces it, and a real width of 20 is stored as 21 so the check does not
                    // run again.
                    if (captionW == 20 && item.getImage() != null && item.getImage().image != null) {
                        captionW = mImage.getWidth(item.getImage().image.image);
                        if (captionW == 20) {
                            captionW = 21;
                        }
                    }
                    offset = captionW / 2 + 1;
                }
                String displayText = text;
                if (countDown.seconds > 0) {
                    displayText = CountDownTicket.format(countDown.seconds);
                    countDown.tick();
                }
                // Outline, tint and rect styles take font styles 1, 6 and 5; otherwise the white
                // font, then useAltColor (5), then the default style 0 apply.
                if (style == styleOutline) {
                    AvMain.drawTextFont(g, displayText, x + offset, y, 2, (byte) 1);
                } else if (style == styleTint) {
                    AvMain.drawTextFont(g, displayText, x + offset, y, 2, (byte) 6);
                } else if (style == styleRect) {
                    AvMain.drawTextFont(g, displayText, x + offset, y, 2, (byte) 5);
                } else if (GameCanvas.useWhiteFont) {
                    mFont.tahoma_7_white.drawString(g, displayText, x + offset, y, 2);
                } else if (useAltColor) {
                    AvMain.drawTextFont(g, displayText, x + offset, y, 2, (byte) 5);
                } else {
                    AvMain.drawTextFont(g, displayText, x + offset, y, 2, (byte) 0);
                }
            }
        }
    }

    /**
     * align 2 centres the icon to the left of the centred text; align 0 draws the icon from x with
     * the text starting captionW + 6 to the right. Any other align draws no icon and no offset.
     */
    public final void drawCaption(mGraphics g, int x, int y, int align, boolean small) {
        // A null text draws nothing, including the icon.
        if (text != null) {
            int offset = 0;
            if (fraImgCaption != null) {
                if (align == 2) {
                    fraImgCaption.drawFrame(beginframe + (GameCanvas.gameTick % nframe), x - textWidth / 2 - 1, y + captionH / 2 - 1 - baseline, 0, 3, g);
                    offset = captionW / 2 + 1;
                } else if (align == 0) {
                    fraImgCaption.drawFrame(beginframe + (GameCanvas.gameTick % nframe), x + captionW / 2, y + captionH / 2 - 1 - baseline, 0, 3, g);
                    offset = captionW + 6;
                }
            } else if (item != null) {
                if (align == 2) {
                    item.drawIconSized(g, x - textWidth / 2 - 1, y + captionH / 2 - 1 - baseline, 0, (byte) 7);
                    offset = captionW / 2 + 1;
                } else if (align == 0) {
                    item.drawIconSized(g, x + captionW / 2, y + captionH / 2 - 1 - baseline, 0, (byte) 7);
                    offset = captionW + 6;
                }
            } else if (iconId > 0) {
                MainImage potionImg = Potion.loadIcon((short) iconId);
                if (potionImg != null && potionImg.image != null) {
                    if (align == 2) {
                        g.drawImage(potionImg.image, x - textWidth / 2 - 1, y + captionH / 2 - 1 - baseline, 3);
                        offset = captionW / 2 + 1;
                    } else if (align == 0) {
                        g.drawImage(potionImg.image, x + captionW / 2, y + captionH / 2 - 1 - baseline, 3);
                        offset = captionW + 6;
                    }
                }
            }
            if (GameCanvas.useWhiteFont) {
                mFont.tahoma_7b_yellow.drawString(g, text, x + offset, y - 1, align);
            } else if (small) {
                mFont.tahoma_7b_black.drawString(g, text, x + offset, y - 1, align);
            } else {
                if (font != null) {
                    font.drawString(g, text, x + offset, y - 1, align);
                } else {
                    mFont.tahoma_7b_black.drawString(g, text, x + offset, y - 1, align);
                }
                // While messages are waiting, a marker shows just right of the text for 8 of every
                // 10 ticks.
                if (hasMark) {
                    if (GameScreen.numMess > 0) {
                        if (GameCanvas.gameTick % 10 < 8) {
                            int width = mFont.tahoma_7b_black.getWidth(text);
                            g.drawImage(MainEvent.imgOnline, x + width / 2 + 4, y, 3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hit-tests the placed command; styleRect commands use only the touch box, and they have no
     * pressed highlight.
     */
    public final void updateTouch() {
        if (GameCanvas.isTouch) {
            if (style == styleRect) {
                if (GameCanvas.isPointSelect(touchX, touchY, touchW, touchH)) {
                    activate();
                    GameCanvas.isPointerSelect = false;
                    frameIndex = 0;
                }
            } else {
                int w = cmdW;
                int h = cmdH;
                if (levelSmall > 0) {
                    w -= levelSmall * 6;
                }
                // A big button takes its hit box size from the big icon frame, in place of cmdW
                // and cmdH.
                if (isBigButton) {
                    w = AvMain.bigIcons.frameWidth;
                    h = AvMain.bigIcons.frameHeight;
                }
                // While the pointer is down or dragging, the pressed look follows whether the
                // pointer is inside the box; when nothing is pressed or released, the look is
                // cleared.
                if (GameCanvas.pointerDown || GameCanvas.dragging) {
                    if (GameCanvas.isPoint(cmdX - w / 2 - 5, cmdY - h / 2 - 5, w + 10, h + 10)) {
                        frameIndex = 1;
                        isSelect = true;
                    } else {
                        frameIndex = 0;
                        isSelect = false;
                    }
                } else if (!GameCanvas.released) {
                    isSelect = false;
                    frameIndex = 0;
                }
                // The pointer state is cleared after activate because the chat, sub-dialog and
                // screen branches in activate return without clearing it.
                if (GameCanvas.isPointSelect(cmdX - w / 2 - 5, cmdY - h / 2 - 5, w + 10, h + 10)) {
                    activate();
                    GameCanvas.isPointerSelect = false;
                    frameIndex = 0;
                }
            }
        }
    }

    /**
     * Same as updateTouch, but the box moves up by scrollOffset to match a scrolled list, and
     * there is no big-button size.
     */
    public final void updateTouch(int scrollOffset) {
        if (GameCanvas.isTouch) {
            if (style == styleRect) {
                if (GameCanvas.isPointSelect(touchX, touchY, touchW, touchH)) {
                    activate();
                    GameCanvas.isPointerSelect = false;
                    frameIndex = 0;
                }
            } else {
                int w = cmdW;
                if (levelSmall > 0) {
                    w -= levelSmall * 6;
                }
                if (GameCanvas.pointerDown || GameCanvas.dragging) {
                    if (GameCanvas.isPoint(cmdX - w / 2 - 5, (cmdY - scrollOffset) - cmdH / 2 - 5, w + 10, cmdH + 10)) {
                        frameIndex = 1;
                        isSelect = true;
                    } else {
                        frameIndex = 0;
                        isSelect = false;
                    }
                } else if (!GameCanvas.released) {
                    isSelect = false;
                    frameIndex = 0;
                }
                if (GameCanvas.isPointSelect(cmdX - w / 2 - 5, (cmdY - scrollOffset) - cmdH / 2 - 5, w + 10, cmdH + 10)) {
                    activate();
                    GameCanvas.isPointerSelect = false;
                    frameIndex = 0;
                }
            }
        }
    }

    /**
     * Hit-tests at the x, y the caller passes, with a fixed 30-pixel height from y - 15 to y + 15;
     * dragging clears the pressed look, and only a press without dragging sets it.
     */
    public final void handlePointer(int x, int y) {
        int w = cmdW;
        if (levelSmall > 0) {
            w -= levelSmall * 6;
        }
        if (GameCanvas.pointerDown && !GameCanvas.dragging) {
            if (GameCanvas.isPoint(x - w / 2 - 5, (y - 10) - 5, w + 10, 30)) {
                frameIndex = 1;
                isSelect = true;
            } else {
                frameIndex = 0;
                isSelect = false;
            }
        } else if (!GameCanvas.released || GameCanvas.dragging) {
            isSelect = false;
            frameIndex = 0;
        }
        if (GameCanvas.isPointSelect(x - w / 2 - 5, (y - 10) - 5, w + 10, 30)) {
            activate();
            GameCanvas.isPointerSelect = false;
            frameIndex = 0;
        }
    }

    /**
     * styleRect commands draw no box. Otherwise the box is defaultW - 2 wide, narrowed by
     * levelSmall, and it is centred on x, y.
     */
    private void drawButton(mGraphics g, int x, int y) {
        if (style != styleRect) {
            int height = 24;
            int width = defaultW - 2;
            if (levelSmall > 0) {
                width -= 6 * levelSmall;
            }
            if (style == styleMulti) {
                height = bigH;
            } else if (24 > defaultH) {
                height = defaultH;
            }
            int state = 0;
            if (isSelect || timeSelect > 0) {
                int quarter = (int) (20.0 / (1.0 + GameCanvas.speedPercent / 100.0));
                int half = (int) (4.0 / (1.0 + GameCanvas.speedPercent / 100.0));
                int threeQuarter = (int) (8.0 / (1.0 + GameCanvas.speedPercent / 100.0));
                if (GameCanvas.gameTick % quarter < half) {
                    state = 0;
                } else if (GameCanvas.gameTick % quarter < threeQuarter) {
                    state = 1;
                } else {
                    state = 2;
                }
            }
            // A dimmed command is drawn as a plain box unless it is pressed.
            if (dimmed && !isSelect) {
                AvMain.drawPlainBox(g, x - width / 2, y - height / 2, width, height);
            } else {
                AvMain.drawColoredBox(g, x - width / 2, y - height / 2, width, height, state);
            }
        }
    }

    public final boolean isPositioned() {
        return cmdX >= 0 && cmdY >= 0;
    }
}
