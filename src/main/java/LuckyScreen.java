/**
 * The lucky wheel screen (ReadMessenge.onLuckyWheel) and the base of the other wheel screens
 * (QuayWCScreen, QuayOcSenScreen, HuyHieuClanScreen, TaiXiuScreen). The prizes are shared by all
 * wheels in {@link #items}; the previous screen is mGameCanvas.parentScreen and is painted under
 * the panel.
 *
 * Subclasses hook into loadImages(), paintContent(g), update() (one tick of the spin state
 * machine, called from getInfo), updateItemPositions() and getItemCount().
 */
public class LuckyScreen extends mGameCanvas {

    public static LuckyScreen instance;
    /** Wheel prizes (MainItem), shared by every wheel screen. */
    public static MyVector items;
    /** Frames cycled by the badge wheel during its fast spin. */
    public static MyVector frameList;
    /** Wheel art /interface/lucky0..5.png. */
    public static mImage[] images;
    /** The inventory changed: the cached count item must be looked up again. */
    public static boolean itemsDirty;
    /** Set when a wheel ticket (potion 232 or 441) is received. */
    public static boolean luckyFlag;

    public static FrameImage ocSenImage;
    public static FrameImage lucky6Frame;
    public static FrameImage lucky7Frame;

    /** Opening animation of the shell: a 33 px row of images[2] per step. */
    public static int[] frameRows = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
    /** Reward animation: a 95 px column of images[0] and a 99 px row of images[1] per step. */
    public static int[] columnOffsets = {0, 1, 2, 3};
    public static int[] rowOffsets = {0, 1, 2, 3};
    /** Badge wheel fast spin: a 90 px column of huyhieu0 and a 105 px row of huyhieu1 per step. */
    public static int[] fastIndices = {0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3};
    public static int[] fastAlt = {0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2};
    public static int[] slowFrames = {0, 0, 1, 1, 2, 2, 3, 3};

    /** Animation state: 0 idle, 1 start spinning, then the subclass's stages. */
    public int state;
    /** Ticks in the current state; negative values are a delay. */
    public int timer;
    /** Index of the next spin result to reveal; reset to 0 when a spin starts. */
    public int index;
    /** 0 normal spin, 1 x10 spin. */
    public int spinType;
    /** Results of the last spin; cleared when the screen is shown. */
    public Item_Drop[] result;

    public int width, height, left, top;
    public int centerX, centerY;
    /** Column of the counter and the spin buttons, and the gap between its rows. */
    public int btnX, btnY, lineGap;

    public iCommand closeCommand;
    public iCommand spinCmd;
    public iCommand altSpinCmd;
    /** Command fired by the right soft key. */
    public iCommand focused;
    public int focusIndex;
    public MyVector buttons;
    /** Sparkles and floating texts of the screen. */
    public MyVector effects = new MyVector();
    public MainItem hoverItem;

    /** Slot under the selector. */
    public int selected;
    /** Step in the current animation table. */
    public int frame;
    public int soundStep;
    public int pendingChoice;
    public int pickedSlot;
    public int listIndex;

    public LuckyScreen() {
        this(true);
    }

    /** Lays out the panel; wheelButtons adds the x1 / x10 spin buttons and the close button. */
    protected LuckyScreen(boolean wheelButtons) {
        width = 280;
        height = 230;
        if (height > MotherCanvas.h) {
            height = MotherCanvas.h;
        }
        left = MotherCanvas.halfWidth - width / 2;
        top = MotherCanvas.halfHeight - height / 2;
        centerX = left + 110;
        centerY = top + height / 2 + 6;
        lineGap = (height - 25) / 5 + 5;
        btnX = left + width - 50;
        btnY = top + 22 + lineGap;
        if (!wheelButtons) {
            return;
        }
        loadImages();
        closeCommand = new iCommand(Language.dong, -1, this);
        spinCmd = new iCommand(Language.NULL, 1, 1, this);
        spinCmd.setCommand(btnX, btnY + lineGap + 30, lucky6Frame, "x1");
        altSpinCmd = new iCommand(Language.NULL, 1, 2, this);
        altSpinCmd.setCommand(btnX, btnY + (lineGap << 1) + 25, lucky7Frame, "x10");
        buttons = new MyVector();
        buttons.addElement(spinCmd);
        buttons.addElement(altSpinCmd);
        buttons.addElement(closeCommand);
        if (GameCanvas.isTouch) {
            int x = left + width - 13;
            if (x > MotherCanvas.screenWidth - 9) {
                x = MotherCanvas.screenWidth - 9;
            }
            closeCommand.setCommand(x, top + 13, MainTab.closeIcon, Language.NULL);
        } else {
            AvMain.placeCommand(closeCommand, 2);
            focused = closeCommand;
            focusIndex = 0;
            spinCmd.isSelect = true;
        }
    }

    /** Sends a spin request (1 normal, 2 x10) or the item-list request (3). */
    public void requestSpin(byte type) {
        GlobalService.gI().requestLucky(type);
    }

    @Override
    public void commandPointer(int code, int param) {
        switch (code) {
            case -1:
                if (parentScreen != null) {
                    parentScreen.Show(parentScreen.parentScreen);
                } else {
                    GameCanvas.gameScr.Show();
                }
                break;
            case 1:
                // No new spin while the wheel is still turning.
                if (state == 0) {
                    requestSpin((byte) param);
                }
                break;
            default:
                break;
        }
    }

    /** The list of prizes changed: lay the slots out again. */
    @Override
    public void refresh() {
        itemsDirty = true;
        updateItemPositions();
    }

    /** Stores the drops of a spin; update() reveals them one by one. */
    public void setDrops(Item_Drop[] drops) {
        result = drops;
        index = 0;
        timer = 0;
        state = 1;
    }

    public void loadImages() {
        if (images == null) {
            images = new mImage[6];
            for (int i = 0; i < images.length; i++) {
                images[i] = mImage.createImage("/interface/lucky" + i + ".png");
            }
        }
        if (lucky6Frame == null) {
            lucky6Frame = new FrameImage(mImage.createImage("/interface/lucky6.png"), 40, 42);
        }
        if (lucky7Frame == null) {
            lucky7Frame = new FrameImage(mImage.createImage("/interface/lucky7.png"), 40, 42);
        }
    }

    /** Lays the prizes on a ring of radius 66 around the wheel centre. */
    public void updateItemPositions() {
    }

    /** Number of spins the player can still pay for (shown in the counter). */
    public int getItemCount() {
        return 0;
    }

    /** Slot of the prize that a drop is. */
    private int slotOf(Item_Drop drop) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                MainItem item = (MainItem) items.elementAt(i);
                if (item.typeObject == drop.typeObject && item.idIcon == drop.itemId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * One tick of the plain wheel: state 1 turns the selector fast for 40 ticks, state 2 slows it
     * down until it stands on the prize of result[index]; the prize is shown and the next result
     * (x10 spin) is revealed after a pause.
     */
    public void update() {
        timer++;
        if (items == null || items.size() == 0) {
            return;
        }
        int size = items.size();
        if (state == 1) {
            if (timer % 2 == 0) {
                selected = (selected + 1) % size;
                mSound.play();
            }
            if (timer >= 40 && result != null) {
                state = 2;
                timer = 0;
            }
        } else if (state == 2) {
            int target = result != null && index < result.length ? slotOf(result[index]) : -1;
            if (timer % 5 == 0) {
                if (target >= 0 && selected == target && timer >= 15) {
                    Item_Drop drop = result[index];
                    showText(drop.name + " x" + drop.count, centerX, centerY, (byte) 3, null, 0);
                    effects.addElement(GameScreen.createEffect((short) 53, 0, centerX, centerY, centerX, centerY));
                    index++;
                    state = 3;
                    timer = 0;
                } else {
                    selected = (selected + 1) % size;
                    mSound.play();
                }
            }
            if (target < 0 && timer >= 30) {
                // A drop that is not on the wheel is shown without stopping on a slot.
                if (result != null && index < result.length) {
                    Item_Drop drop = result[index];
                    showText(drop.name + " x" + drop.count, centerX, centerY, (byte) 3, null, 0);
                }
                index++;
                state = 3;
                timer = 0;
            }
        } else if (state == 3) {
            if (timer >= 20) {
                timer = 0;
                state = result != null && index < result.length ? 2 : 0;
            }
        }
    }

    /** Floating text (with an optional icon frame) over the screen. */
    public final void showText(String text, int x, int y, byte style, FrameImage icon, int iconFrame) {
        effects.addElement(new EffectNum(text, x, y, style, icon, iconFrame));
    }

    @Override
    public void getInfo() {
        update();
        for (int i = effects.size() - 1; i >= 0; i--) {
            MainEffect effect = (MainEffect) effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                effects.removeElementAt(i);
            }
        }
    }

    @Override
    public void updateKey() {
        if (buttons != null && buttons.size() > 0 && !GameCanvas.isTouch) {
            int n = buttons.size();
            if (GameCanvas.keyHit[4] || GameCanvas.keyHit[2]) {
                GameCanvas.clearKeyHit(4);
                GameCanvas.clearKeyHit(2);
                focusIndex = (focusIndex + n - 1) % n;
            } else if (GameCanvas.keyHit[6] || GameCanvas.keyHit[8]) {
                GameCanvas.clearKeyHit(6);
                GameCanvas.clearKeyHit(8);
                focusIndex = (focusIndex + 1) % n;
            }
            if (focusIndex < 0 || focusIndex >= n) {
                focusIndex = 0;
            }
            for (int i = 0; i < n; i++) {
                ((iCommand) buttons.elementAt(i)).isSelect = i == focusIndex;
            }
            if (GameCanvas.keyHit[5]) {
                GameCanvas.clearKeyHit(5);
                GameCanvas.clearKeyDown(5);
                ((iCommand) buttons.elementAt(focusIndex)).activate();
            }
        }
        if (focused != null && GameCanvas.keyHit[13]) {
            GameCanvas.clearKeyHit(13);
            GameCanvas.clearKeyDown(13);
            focused.activate();
        }
        super.updateKey();
    }

    @Override
    public void updatePointer() {
        if (buttons != null && GameCanvas.isTouch) {
            for (int i = 0; i < buttons.size(); i++) {
                ((iCommand) buttons.elementAt(i)).updateTouch();
            }
        }
        super.updatePointer();
    }

    @Override
    public void paint(mGraphics g) {
        if (parentScreen != null) {
            parentScreen.paint(g);
        }
        GameCanvas.resetTrans(g);
        AvMain.drawFramedPanel(g, left, top, width, height, 0);
        paintContent(g);
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                iCommand cmd = (iCommand) buttons.elementAt(i);
                cmd.paint(g, cmd.cmdX, cmd.cmdY);
            }
        }
        MainTab.drawMoneyPanel(g, MotherCanvas.screenWidth - 78, 4 + GameScreen.h12plus, false);
        paintOverlay(g);
    }

    /** The wheel: the prizes on a ring around the centre, the selected one framed. */
    public void paintContent(mGraphics g) {
        if (items == null) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            MainItem item = (MainItem) items.elementAt(i);
            int angle = CRes.fixAngle(i * 360 / size);
            int x = centerX + CRes.cos(angle) * 66 / 1000;
            int y = centerY + CRes.sin(angle) * 66 / 1000;
            if (i == selected) {
                AvMain.drawBoxFrame(g, x - 14, y - 14, 28, 28, (byte) 1, 4);
            }
            item.drawIconSized(g, x, y, 24, (byte) 0);
        }
        if (selected >= 0 && selected < size) {
            ((MainItem) items.elementAt(selected)).drawIconSized(g, centerX, centerY, 24, (byte) 0);
        }
    }

    /** Effects and floating texts on top of everything. */
    public void paintOverlay(mGraphics g) {
        for (int i = 0; i < effects.size(); i++) {
            ((MainEffect) effects.elementAt(i)).paint(g);
        }
    }
}
