/*
 * Runs the game's one canvas. The constructor and initResources read saved settings, size the
 * commands and the tab panel for the screen, build the shared screens, then show the first login
 * screen. Each tick, update advances the counters and passes input to the topmost receiver:
 * currentDialog, then menuPanel, subDialog, the chat field, or currentScreen. paint then draws the
 * screen and its overlays in a fixed order. Key and pointer events only write the static keyHit,
 * keyDown and pointer flags, which screens poll through isActionPressed, isActionHeld and isPoint.
 * The Start_ helpers build dialogs, and most of them install the dialog by assigning
 * currentDialog.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Calendar;

import javax.microedition.lcdui.Graphics;

/**
 * Nearly all state is static, so other classes reach input, screens and dialogs through the class;
 * instance is set by the constructor.
 */
public final class GameCanvas extends MotherCanvas {
    /**
     * Set once in the constructor: nightValue between 18:00 and 05:59 local time, 0 otherwise.
     */
    public static byte nightMode = 0;
    /**
     * Read from the first byte of the RMS record Main_IPWORLD. A value of 1 loads the English
     * texts and the English match banner; any other value keeps the default language.
     */
    public static byte langType = 0;
    /**
     * True when the SUB_LOWGRAPHIC record holds a non-zero byte.
     */
    public static boolean lowGraphic = false;
    public static GameCanvas instance;
    /**
     * Held state of each input slot, set on press and cleared on release; key handlers write slots
     * 2 to 51 of the 55.
     */
    public static boolean[] keyDown = new boolean[55];
    /**
     * In this class only resetInput touches it, clearing every entry.
     */
    private static boolean[] keyBuffer = new boolean[55];
    /**
     * Press state of each slot, set together with keyDown. Consumers clear it through clearKeyHit,
     * clearAction or clearActionPressed while keyDown stays set until release.
     */
    public static boolean[] keyHit = new boolean[55];
    /**
     * Set by onPointerPress and cleared by release or by any clearKey call; isPointer accepts a
     * hit only while this or pointerUp is set.
     */
    public static boolean pointerDown = false;
    public static boolean pointerUp = false;
    /**
     * A tap: a release that was neither a drag nor a hold. It stays true for at most one update,
     * which resets it after the input has been passed on.
     */
    public static boolean isPointerSelect = false;
    /**
     * Becomes true once the pointer moves 15 px or more from the press point on either axis.
     */
    public static boolean dragging = false;
    /**
     * True from a release until the end of the next update.
     */
    public static boolean released = false;
    public static boolean pressHold = false;
    /**
     * Width or height under 200 px; shrinks commands and the scroll bar, and sets 30 px rows and
     * 20 px tab cells on non-touch devices.
     */
    public static boolean smallScreen = false;
    public static boolean offBackground = false;
    /**
     * Touch screen shorter than 220 px: the tab panel gets 30 px taller and moves up 15 px.
     */
    public static boolean extraTop = false;
    /**
     * From the SUB_TAITHO record (byte 1); paint first fills the whole screen black.
     */
    public static boolean blackScreen = false;
    public static boolean isTouch;
    public static int pointerX;
    public static int pointerY;
    public static int pressX;
    public static int pressY;
    /**
     * Wall clock, refreshed by update on every fifth tick, so it can lag by up to four ticks.
     */
    public static long timeNow = 0L;
    public static long lastTimeCheck = 0L;
    /** Server clock minus local clock (GlobalMessageHandler, reply 17); 0 until the server sent it. */
    public static long timeOffset;
    /**
     * Height of the bottom command bar; the tab panel, the dialogs and their commands are placed
     * relative to it.
     */
    public static int menuBarHeight = 25;
    /** Half the width of the strip a soft key answers to at either bottom corner. */
    public static int commandHalfWidth = iCommand.defaultW / 2;
    /**
     * Row height used for dialog text lines and the debug chat lines.
     */
    public static int lineHeight = 15;
    /**
     * List row height: 40 on touch, 30 on small non-touch screens, 36 otherwise.
     */
    public static int itemHeight;
    /**
     * While positive, paint covers the whole screen in black as the last layer. update subtracts h
     * / 10 per tick: with h = 320 it drops by 32, so a value of 100 lasts four ticks.
     */
    public static int shakeTime = 0;
    /**
     * Counts 1 to 12000 and then restarts at 0; frameIndex is gameTick / 4.
     */
    public static int gameTick;
    public static int frameIndex;
    /**
     * Horizontal offset of the age notice text in the top banner, drawn 13 px to its right.
     */
    public static int bannerX;
    public static int extraY;
    /**
     * Counted down by update to 0.
     */
    public static int messageTimer = 0;
    /**
     * Last key code kept while the qwerty keyboard is on, cleared on any key release; it selects
     * the r, t, y, u, i slots.
     */
    private static int lastKey;
    /**
     * Created only on touch devices; onPointerDrag appends to it while a drag is in progress.
     */
    private static MyVector dragPoints;
    public static byte nightValue = 1;
    /**
     * Graphics wrapper reused by every paint; paint points it at the frame's Graphics first.
     */
    private mGraphics gBuffer = new mGraphics();
    /**
     * Used by paint and update without a null check, so it must be set before the first frame.
     */
    public static mGameCanvas currentScreen;
    /**
     * Topmost dialog. While set, it takes all key presses and per-tick input, and it is painted
     * above subDialog.
     */
    public static MainDialog currentDialog;
    /**
     * Painted under currentDialog. It gets key presses only when no currentDialog is set, and
     * per-tick input only when, in addition, the menu panel is closed.
     */
    public static MainDialog subDialog;
    public static MainDialog pendingDialog;
    public static MsgDialogEvent eventDialog;
    public static MsgDialogTrangTri trangTriDialog;
    public static GameScreen gameScr;
    public static LoadMap loadmap;
    public static ReadMessenge readMessage = new ReadMessenge();
    public static LoginScreen loginScr;
    public static FristLoginScreen firstLoginScr;
    public static MapBackGround mapBackGround;
    public static MapBackGround mapBackGround2;
    public static SaveImageRMS saveImageRms = new SaveImageRMS();
    public static LoadMapScreen loadMapScr;
    public static Menu menuPanel = new Menu();
    public static Menu menu = new Menu();
    public static ListChar_Screen listCharScr;
    /** The screen whose name field shows the player's name; no such screen is built in this tree. */
    public static CreateChar_Screen nameScreen;
    public static TabScreen tabScreen;
    public static TabScreen tabScreen2;
    public static TabScreen tabScreen3;
    public static ChatTabScreen chatTabScr;
    public static MainEvent mainEvent;
    public static SaveRms saveRms;
    public static TabInventory tabInven;
    public static TabInventory tabInven2;
    public static TabInventory tabInven3;
    public static UpdateImageScreen updateImageAndroidScr;
    public static Clan_Screen clanScr;
    public static Sudo_Screen sudoScr;
    /**
     * Lines of the debug overlay that paint shows when GameScreen.showDebug is on.
     */
    private static MyVector chatLines = new MyVector((byte) 0);
    /**
     * Custom title for the lost-connection dialog. showReconnectDialog uses it only when it is
     * longer than 10 characters, and connectServer clears it.
     */
    public static String pendingTitle = Language.NULL;
    public static String[][] serverNames = Server.port;
    /** Server list group (first index of serverNames) and the server chosen in it. */
    public static int serverGroup = 0;
    public static int serverIndex = 0;
    /** Address typed or stored as "host-port" (RMS Main_IPNEW); empty means the server list. */
    public static String ipServer = "";
    public static int unusedCount = 0;
    /**
     * Set to 4500 by each key press or pointer press and counted down by update.
     */
    public static int idleTimer = 0;
    /**
     * Speed bonus in percent (delays divide by 1 + speedPercent / 100); speedPercentExtra is added
     * to it where two bonuses stack.
     */
    public static int speedPercent = 0;
    public static int speedPercentExtra = 0;
    /**
     * Bonus percent that the players' speeds were last rescaled for; update compares it with
     * speedPercent.
     */
    private static int prevSpeedLevel = 0;
    /**
     * Set to 0 when the speed bonus becomes 0, and to 300 when it changes to any other value.
     */
    public static int slowDelay = 300;
    /**
     * Set by reconnectServer and cleared by connectServer. While set, showReconnectDialog does
     * nothing and ketNoiLai reconnects again instead of making a fresh connection.
     */
    private static boolean reconnecting = false;
    public static String pendingText = Language.NULL;
    public static int unusedValue = 0;
    /**
     * First byte of the SUB_SSITEM record.
     */
    public static byte itemFlag = 0;
    /** Kind of the current screen: 0 the game screen, 2 any other (set by each screen's resetState). */
    public static int screenMode;
    public static int screenState;
    /** Ground line of the loading screen (LoadMapScreen sets it to three quarters of the height). */
    public static int groundY;
    /** Text the server sent with its global request (-84). */
    public static String serverText = Language.NULL;
    /** Reconnects made while updating the image pack. */
    public static int reconnectCount;
    /**
     * First byte of the SUB_SPAM record; it falls back to 0 when the record cannot be read.
     */
    public static byte spamFlag = 0;
    /**
     * Command labels and menu entries use the plain white font (tahoma_7) instead of the bold one;
     * iCommand measures and draws its text with the font this selects. Nothing turns it on yet.
     */
    public static boolean useWhiteFont;
    /** Wide layout of the tab panel header: only the money line at the top right. Not set yet. */
    public static boolean isWideScreen;
    /** Tab icons from the alternate set (ids 260 + tab type instead of 200 + tab type). Not set yet. */
    public static boolean useAltTabIcons;
    /** The skill tab shows each skill's bonus percent beside its required level. Not set yet. */
    public static boolean showPercent;
    /** Chat colouring: 1 shows other senders' lines in font 1, 0 in font 0. Not set yet. */
    public static byte chatMode;
    /** Weather effect over the sea (nothing creates one yet) and the wave kind it gives boats. */
    public static MainEffect seaEffect;
    public static byte seaEffectType;
    /** Connection quality shown on the server cap: 0 no ping reply, 1 slow, 2 fair, 3 good. */
    public static int signalLevel;
    /** Alternates 0 and 1 every four ticks, for two-frame blinking art. */
    public static int toggleFrame;
    /** Thread of saveImageRms while it stores received images; null before the first start. */
    private static Thread imageSaver;

    /**
     * The order matters: the language is loaded first, so later steps work with the chosen texts,
     * and command sizes are settled before initResources lays out the tab panel with them.
     */
    public GameCanvas() {
        byte[] ipData;
        // A record that is missing leaves langType at 0; a record that cannot be read also sets it
        // back to 0.
        if ((ipData = CRes.loadRMSData("Main_IPWORLD")) != null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(ipData);
            DataInputStream dis = new DataInputStream(bis);

            try {
                langType = dis.readByte();
                dis.close();
            } catch (Exception e) {
                langType = 0;
            }
        }

        if (langType == 1) {
            English.loadEnglish();
        } else {
            Language.loadDefault();
        }

        instance = this;
        TField.resetKeys();
        isTouch = hasPointerEvents();
        byte night = 0;
        int hour;
        // Calendar field 11 is HOUR_OF_DAY, so hours 18 to 23 and 0 to 5 count as night; for
        // example 19 gives night and 6 gives day.
        if ((hour = Calendar.getInstance().get(11)) >= 18 || hour < 6) {
            night = nightValue;
        }

        nightMode = night;
        // For example a 176x208 screen has a width under 200, so it gets 60x20 commands and 16 px
        // scroll bars.
        if (MotherCanvas.screenWidth < 200 || MotherCanvas.h < 200) {
            smallScreen = true;
            iCommand.defaultW = 60;
            iCommand.defaultH = 20;
            iCommand.wButtonShort = 46;
            Scroll.wScroll = 16;
        }

        itemHeight = 36;
        // Touch sizes override the small-screen ones, so a small touch screen still gets 70x30
        // commands.
        if (isTouch) {
            itemHeight = 40;
            dragPoints = new MyVector();
            iCommand.defaultH = 30;
            iCommand.wButtonShort = 46;
            iCommand.defaultW = 70;
        } else if (smallScreen) {
            itemHeight = 30;
        }
        // Recomputed here because the static initializer used iCommand.defaultW before the sizes
        // above could change it.
        commandHalfWidth = iCommand.defaultW / 2;

        byte[] loadImgData;
        // The string read from this record is discarded; nothing here depends on its content.
        if ((loadImgData = CRes.loadRMSData("Main_Load_Image_Android_OK")) != null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(loadImgData);
            DataInputStream dis = new DataInputStream(bis);

            try {
                dis.readUTF();
                dis.close();
            } catch (Exception e) {
            }
        }

        initResources();
        DataBase.gI();
        DataBase.loadData();
    }

    /**
     * Loads fonts, sound and images, restores the saved options from RMS, builds the shared
     * screens and the tab panel, and finally shows the first login screen. The RMS reads come
     * before the screens are built, so the screens are created with the restored options.
     */
    public static void initResources() {
        mFont.loadFonts();
        CRes.init();
        mSound.init();
        Player.hotkeyPlayer = new Hotkey[2][];

        int i;
        // Two hotkey rows of five, each slot filled with a new Hotkey, so none of the ten is null.
        for (i = 0; i < Player.hotkeyPlayer.length; ++i) {
            Player.hotkeyPlayer[i] = new Hotkey[5];

            for (int i1 = 0; i1 < Player.hotkeyPlayer[i].length; ++i1) {
                Player.hotkeyPlayer[i][i1] = new Hotkey();
            }
        }

        if (langType == 1) {
            // Copies entry by entry, so textListEnglish must have at least as many entries as
            // textList.
            for (i = 0; i < GameMidlet.textList.length; ++i) {
                GameMidlet.textList[i] = GameMidlet.textListEnglish[i];
            }
        }

        byte[] touchData;
        // Each optional setting follows the same pattern: a missing record keeps the current
        // value, and a read error is swallowed and leaves the value as it was.
        if ((touchData = CRes.loadRMSData("SUB_TYPETOUCH")) != null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(touchData);
            DataInputStream dis = new DataInputStream(bis);

            try {
                Interface_Game.touchMode = dis.readByte();
                dis.close();
            } catch (Exception e) {
            }
        }

        byte[] lowGfxData;
        if ((lowGfxData = CRes.loadRMSData("SUB_LOWGRAPHIC")) != null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(lowGfxData);
            DataInputStream dis = new DataInputStream(bis);

            try {
                if (dis.readByte() != 0) {
                    lowGraphic = true;
                } else {
                    lowGraphic = false;
                }

                dis.close();
            } catch (Exception e) {
            }
        }

        byte[] offBgData;
        if ((offBgData = CRes.loadRMSData("SUB_OFFBG")) != null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(offBgData);
            DataInputStream dis = new DataInputStream(bis);

            try {
                if (dis.readByte() != 0) {
                    offBackground = true;
                } else {
                    offBackground = false;
                }

                dis.close();
            } catch (Exception e) {
            }
        }

        byte[] qtyData;
        if ((qtyData = CRes.loadRMSData("Main_isQty")) != null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(qtyData);
            DataInputStream dis = new DataInputStream(bis);

            try {
                TField.isQwerty = dis.readByte() == 1;
                dis.close();
            } catch (Exception e) {
            }
        }

        byte[] soundData;
        if ((soundData = CRes.loadRMSData("MAIN_SOUND")) != null) {
            // Read raw: byte 0 switches music and byte 1 switches sound effects; a value of 1
            // means on.
            mSound.musicOn = soundData[0] == 1;
            mSound.sfxOn = soundData[1] == 1;
        }

        byte[] taiThoData;
        if ((taiThoData = CRes.loadRMSData("SUB_TAITHO")) != null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(taiThoData);
            DataInputStream dis = new DataInputStream(bis);

            try {
                blackScreen = dis.readByte() == 1;
                dis.close();
            } catch (Exception e) {
            }
        }

        byte[] itemData;
        if ((itemData = CRes.loadRMSData("SUB_SSITEM")) != null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(itemData);
            DataInputStream dis = new DataInputStream(bis);

            try {
                itemFlag = dis.readByte();
                dis.close();
            } catch (Exception e) {
            }
        }

        byte[] spamData;
        if ((spamData = CRes.loadRMSData("SUB_SPAM")) != null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(spamData);
            DataInputStream dis = new DataInputStream(bis);

            try {
                spamFlag = dis.readByte();
                dis.close();
            } catch (Exception e) {
                spamFlag = 0;
            }
        }

        LoadImageStatic.loadImages();
        MsgDialog.extraHeight = 15;
        mGameCanvas.cameraMain = new Camera();
        mGameCanvas.cameraAlt = new Camera();
        chatTabScr = new ChatTabScreen();
        gameScr = new GameScreen();
        loginScr = new LoginScreen();
        loadmap = new LoadMap();
        loadMapScr = new LoadMapScreen();
        updateImageAndroidScr = new UpdateImageScreen();
        // Depends on isTouch and the screen height only; it must be known before the panel height
        // below is adjusted.
        if (MotherCanvas.h < 220 && isTouch) {
            extraTop = true;
        }

        MainTab tab;
        // A temporary MainTab is built only to read touchLayout and miniItem; the touch layout
        // asks for a 260x240 panel.
        if ((tab = new MainTab()).touchLayout) {
            MainTab.panelHeight = 240;
            MainTab.panelWidth = 260;
        }

        // The panel is clamped to the screen width and to the height left above the bars. With h =
        // 240 and a 25 px bar, the height is capped at 240 - 55 - 25 = 160.
        if (MainTab.panelWidth > MotherCanvas.screenWidth) {
            MainTab.panelWidth = MotherCanvas.screenWidth;
        }

        if (MainTab.panelHeight > MotherCanvas.h - 55 - menuBarHeight) {
            MainTab.panelHeight = MotherCanvas.h - 55 - menuBarHeight;
        }

        if (extraTop) {
            MainTab.panelHeight += 30;
        }

        // Rows are 28 px unless the panel is shorter than 224 px; then they are an eighth of its
        // height, for example 160 / 8 = 20. Small screens use 16 px.
        MainTab.rowHeight = 28;
        if (224 > MainTab.panelHeight) {
            MainTab.rowHeight = MainTab.panelHeight / 8;
        }

        if (smallScreen) {
            MainTab.rowHeight = 16;
        }

        // On touch, rows are capped so that six fit. For example, a 150 px panel gives rows of 150
        // / 6 = 25 instead of 30.
        if (isTouch) {
            if (tab.touchLayout) {
                MainTab.cellSize = 32;
                MainTab.rowHeight = 30;
            } else {
                MainTab.cellSize = 28;
                MainTab.rowHeight = 28;
            }

            if (MainTab.rowHeight * 6 > MainTab.panelHeight) {
                MainTab.rowHeight = MainTab.panelHeight / 6;
            }
        } else if (smallScreen) {
            MainTab.cellSize = 20;
        } else {
            MainTab.cellSize = 24;
        }

        // Shop columns are what fits beside a 60 px margin, at most 6; for example (260 - 60) / 32
        // = 6. Shop rows are computed the same way from the height left after twice miniItem.
        if ((MainTabShop.columns = (MainTab.panelWidth - 60) / MainTab.cellSize) > 6) {
            MainTabShop.columns = 6;
        }

        if ((MainTabShop.numRow = (MainTab.panelHeight - (tab.miniItem << 1)) / MainTab.cellSize) > 6) {
            MainTabShop.numRow = 6;
        }

        // The panel is centred horizontally. Vertically, its centre sits 25 - menuBarHeight / 2 px
        // below the screen centre; with a half height of 160, a 25 px bar and a 160 px panel,
        // panelY = 160 + 25 - 12 - 80 = 93.
        MainTab.panelX = MotherCanvas.halfWidth - MainTab.panelWidth / 2;
        MainTab.panelY = MotherCanvas.halfHeight + 25 - menuBarHeight / 2 - MainTab.panelHeight / 2;
        if (extraTop) {
            MainTab.panelY -= 15;
        }

        tabScreen = new TabScreen(MainTab.panelX);
        MyVector vector = new MyVector();
        (tabInven = new TabInventory(Language.inventory, Player.vecInventory, (byte) 0, MainTab.panelX)).initCmd();
        vector.addElement(tabInven);
        vector.addElement(new TabEquip(Language.equip));
        vector.addElement(new TabInfo(Language.info));
        vector.addElement(new TabSkill(Language.skill));
        vector.addElement(new TabQuest(Language.quest));
        // Touch devices get five tabs; key devices get a sixth one holding the game screen's menu
        // commands.
        if (!isTouch) {
            vector.addElement(new TabMenu(Language.menu, gameScr.getMenuCommands()));
        }

        tabScreen.setTabs(vector);
        saveRms = new SaveRms();
        // Settings are loaded after the tabs exist, and the first login screen is shown last, once
        // everything it may use has been built.
        SaveRms.loadSettings();
        firstLoginScr = new FristLoginScreen();
        mainEvent = new MainEvent(Player.listInfoMem);
        firstLoginScr.Show();
    }

    /**
     * Layers from bottom to top: optional black fill, current screen, age banner, subDialog, then
     * currentDialog or else menu or chat plus help, then notices and skill effects, the shake
     * blackout, and finally the debug lines or the watermark and HUD.
     */
    public final void paint(Graphics graphics) {
        try {
            gBuffer.graphics = graphics;
            if (blackScreen) {
                gBuffer.setColor(0);
                gBuffer.fillRect(0, 0, MotherCanvas.screenWidth, MotherCanvas.h);
            }

            currentScreen.paint(gBuffer);
            // Undoes any translation or clip left by the screen, so the overlays use screen
            // coordinates.
            resetTrans(gBuffer);
            if (GameScreen.h12plus > 0) {
                gBuffer.setColor(0);
                gBuffer.fillRect(0, 0, MotherCanvas.screenWidth, GameScreen.h12plus);
                // The banner image is created on the first frame that needs it and drawn from the
                // next frame on.
                if (AvMain.imgCoin == null) {
                    AvMain.imgCoin = mImage.createImage("/interface/plus12_2.png");
                } else {
                    gBuffer.drawImage(AvMain.imgCoin, 0, 0, 0);
                }

                if (mFont.tahoma_7_white != null) {
                    mFont.tahoma_7_white.drawString(gBuffer, Language.ageNotice, bannerX + 13, 1, 0);
                }
            }

            if (subDialog != null) {
                subDialog.paint(gBuffer);
            }

            if (currentDialog != null) {
                currentDialog.paint(gBuffer);
            } else {
                if (menuPanel.open) {
                    menuPanel.paint(gBuffer);
                } else if (ChatTextField.isShow) {
                    ChatTextField.getInstance().paint(gBuffer);
                }

                Interface_Game.paintHelp(gBuffer, false);
            }

            // Notices and skill effects are skipped when GameScreen.checkType reports 2.
            if (!GameScreen.checkType((byte)2)) {
                resetTrans(gBuffer);
                Interface_Game.paintNotifyAnim(gBuffer);
                if (GameScreen.player != null) {
                    Interface_Game.paintEffectSkills(gBuffer);
                }
            }

            resetTrans(gBuffer);
            if (shakeTime > 0) {
                gBuffer.setColor(0);
                gBuffer.fillRect(0, 0, MotherCanvas.screenWidth, MotherCanvas.h);
            }

            if (GameScreen.showDebug) {
                for(int i = 0; i < chatLines.size(); ++i) {
                    String s = (String)chatLines.elementAt(i);
                    if (i < 20) {
                        mFont.tahoma_7b_black.drawString(gBuffer, s, 0, MotherCanvas.h - lineHeight - i * lineHeight, 0);
                        mFont.tahoma_7b_white.drawString(gBuffer, s, -1, MotherCanvas.h - lineHeight - i * lineHeight - 1, 0);
                    } else {
                        mFont.tahoma_7b_black.drawString(gBuffer, s, MotherCanvas.screenWidth, MotherCanvas.h - lineHeight - (i - 20) * lineHeight, 1);
                        mFont.tahoma_7b_white.drawString(gBuffer, s, MotherCanvas.screenWidth - 1, MotherCanvas.h - lineHeight - (i - 20) * lineHeight - 1, 1);
                    }
                }

                // With the debug overlay on, the watermark and HUD below are not drawn.
                return;
            }
        } catch (OutOfMemoryError e) {
            MotherCanvas.hetRam();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        TitleWatermark.paintWatermark(gBuffer);
        TitleWatermark.veHud(gBuffer);
    }

    /**
     * Runs once per tick. It advances the timers, passes input to one receiver, lets the current
     * screen update its state, and then clears the one-tick pointer flags.
     */
    @Override
    public final void update() {
        try {
            TitleWatermark.capNhatPing();
            // gameTick runs 1 to 12000 before restarting at 0, so frameIndex runs 0 to 3000 and
            // toggleFrame flips every four ticks.
            if (++gameTick > 12000) {
                gameTick = 0;
            }

            frameIndex = gameTick / 4;
            toggleFrame = frameIndex % 2;
            if (idleTimer > 0) {
                --idleTimer;
            }

            if (gameTick % 5 == 0) {
                timeNow = System.currentTimeMillis();
            }

            if (shakeTime > 0) {
                shakeTime -= MotherCanvas.h / 10;
            }

            Interface_Game.updateSlide();
            Interface_Game.tickNotifyAnim();
            // In fast-update mode the slide and the notice animation advance twice per tick.
            if (GameScreen.isFastUpdate) {
                Interface_Game.updateSlide();
                Interface_Game.tickNotifyAnim();
            }

            // Input precedence: currentDialog, then the menu panel, subDialog, the chat field, and
            // last the current screen. Only one of them gets the tick's input, and drag updates
            // run only when no currentDialog is set.
            if (currentDialog != null) {
                currentDialog.getInfo();
            } else {
                Interface_Game.updateDrag();
                if (menuPanel.open) {
                    menuPanel.updateMenu();
                    menuPanel.updateKey();
                } else if (subDialog != null) {
                    subDialog.getInfo();
                } else {
                    if (ChatTextField.isShow) {
                        ChatTextField.getInstance().updateChat();
                        ChatTextField.getInstance().updatePointer();
                    } else {
                        currentScreen.updateKey();
                        currentScreen.updatePointer();
                    }
                }
            }

            // Runs every tick even under dialogs, so screen logic keeps going while a dialog is
            // open.
            currentScreen.getInfo();
            // Cleared after every consumer has had this tick to see a release or a tap.
            released = false;
            // A positive timer counts down, and info is hidden on the tick it reaches 0; a timer
            // at 0 is left alone.
            if (GameScreen.timeHideInfo > 0 && --GameScreen.timeHideInfo == 0) {
                GameScreen.isShowInfo = false;
            }

            isPointerSelect = false;
            if (messageTimer > 0) {
                --messageTimer;
            }

            // When the bonus changes, each player's maximum speeds are divided by 1 + prev / 100
            // before being passed to setSpeed. For example, with a previous bonus of 20 a vMax of
            // 120 becomes 120 * 100 / 120 = 100. Integer division truncates: 7 becomes 700 / 120 =
            // 5.
            if (speedPercent != prevSpeedLevel) {
                for(int i = 0; i < GameScreen.vecPlayers.size(); ++i) {
                    MainObject object;
                    int i1 = (object = (MainObject)GameScreen.vecPlayers.elementAt(i)).vMax * 100 / (100 + prevSpeedLevel);
                    object.setSpeed(i1, object.vMaxYSea * 100 / (100 + prevSpeedLevel));
                }

                if (speedPercent == 0) {
                    slowDelay = 0;
                } else {
                    slowDelay = 300;
                }

                // Recorded last, so the rescale runs once per change.
                prevSpeedLevel = speedPercent;
            }
        } catch (OutOfMemoryError e) {
            MotherCanvas.hetRam();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the reconnecting flag and sets the message handler before connecting, so every reply
     * of the new session goes to GlobalMessageHandler.
     */
    public static void connectServer() {
        reconnecting = false;
        Session_ME.gI();
        Session_ME.setHandler(GlobalMessageHandler.gI());
        Session_ME.gI().connect(Server.ip());
        pendingTitle = Language.NULL;
    }

    /**
     * Opens the connection unless one is open or being opened. Requests queued after this wait
     * for the key exchange and are then sent in order.
     */
    public static void prepareConnect() {
        if (!Session_ME.gI().connected && !Session_ME.gI().connecting) {
            connectServer();
        }
    }

    /**
     * Keeps whichever mode is current: while a reconnect is pending it reconnects again, otherwise
     * it makes a fresh connection.
     */
    public static void ketNoiLai() {
        if (reconnecting) {
            reconnectServer();
        } else {
            connectServer();
        }

    }

    /**
     * Same connection steps as connectServer, but it sets the flag that keeps the lost-connection
     * dialog closed, and it leaves pendingTitle as it is.
     */
    public static void reconnectServer() {
        reconnecting = true;
        Session_ME.gI();
        Session_ME.setHandler(GlobalMessageHandler.gI());
        Session_ME.gI().connect(Server.ip());
    }

    /**
     * Translates by the negative of the current offset to return the origin to 0,0, then restores
     * a full-screen clip.
     */
    public static void resetTrans(mGraphics graphics) {
        graphics.translate(-graphics.getX(), -graphics.getY());
        graphics.setClip(0, 0, MotherCanvas.screenWidth, MotherCanvas.h);
    }

    /**
     * Any key press resets the idle timer, stops auto-move and the dialog timeout, and turns auto
     * state 5 into 4. The raw code goes to the topmost receiver first; then it is mapped to slots
     * in keyHit and keyDown.
     */
    public final void keyPressed(int keyCode) {
        idleTimer = 4500;
        Player.isAutoMove = false;
        MsgDialog.timeoutActive = false;
        if (Player.autoState == 5) {
            Player.autoState = 4;
        }

        // Qwerty only: digits, the letter range 65 to 122, and codes 10, 8, 13 and 32 are
        // remembered for the letter slots below.
        if (TField.isQwerty && (keyCode >= 48 && keyCode <= 57 || keyCode >= 65 && keyCode <= 122 || keyCode == 10 || keyCode == 8 || keyCode == 13 || keyCode == 32)) {
            lastKey = keyCode;
        }

        if (currentDialog != null) {
            currentDialog.keyPress(keyCode);
        } else if (subDialog != null) {
            subDialog.keyPress(keyCode);
        } else if (ChatTextField.isShow) {
            ChatTextField.getInstance().textField.handleKey(keyCode);
        } else {
            currentScreen.onEventCode(keyCode);
        }

        // The first key press on a touch device switches on key mode, which makes isKeyOrNonTouch
        // true from then on.
        if (!GameScreen.isUseKey && isTouch) {
            GameScreen.isUseKey = true;
        }

        boolean handled;
        // Lower-case letter codes get their own slots, for example 97 (a) slot 34 and 119 (w) slot
        // 32. Codes -21 and 108 set their slot but are not marked handled, so they also go through
        // the second stage, where nothing else matches them.
        switch (keyCode) {
            case -22:
                keyHit[41] = true;
                keyDown[41] = true;
                handled = true;
                break;
            case -21:
                keyHit[40] = true;
                keyDown[40] = true;
                handled = false;
                break;
            case 97:
                keyHit[34] = true;
                keyDown[34] = true;
                handled = true;
                break;
            case 98:
                keyHit[51] = true;
                keyDown[51] = true;
                handled = true;
                break;
            case 99:
                keyHit[48] = true;
                keyDown[48] = true;
                handled = true;
                break;
            case 100:
                keyHit[36] = true;
                keyDown[36] = true;
                handled = true;
                break;
            case 101:
                keyHit[43] = true;
                keyDown[43] = true;
                handled = true;
                break;
            case 103:
                keyHit[31] = true;
                keyDown[31] = true;
                handled = true;
                break;
            case 104:
                keyHit[33] = true;
                keyDown[33] = true;
                handled = true;
                break;
            case 105:
                keyHit[46] = true;
                keyDown[46] = true;
                handled = true;
                break;
            case 106:
                keyHit[35] = true;
                keyDown[35] = true;
                handled = true;
                break;
            case 107:
                keyHit[37] = true;
                keyDown[37] = true;
                handled = true;
                break;
            case 108:
                keyHit[39] = true;
                keyDown[39] = true;
                handled = false;
                break;
            case 109:
                keyHit[42] = true;
                keyDown[42] = true;
                handled = true;
                break;
            case 111:
                keyHit[44] = true;
                keyDown[44] = true;
                handled = true;
                break;
            case 112:
                keyHit[50] = true;
                keyDown[50] = true;
                handled = true;
                break;
            case 113:
                keyHit[47] = true;
                keyDown[47] = true;
                handled = true;
                break;
            case 115:
                keyHit[38] = true;
                keyDown[38] = true;
                handled = true;
                break;
            case 119:
                keyHit[32] = true;
                keyDown[32] = true;
                handled = true;
                break;
            case 120:
                keyHit[49] = true;
                keyDown[49] = true;
                handled = true;
                break;
            case 121:
                keyHit[45] = true;
                keyDown[45] = true;
                handled = true;
                break;
            default:
                handled = false;
        }

        if (!handled) {
            // Qwerty letters r, t, y, u, i (either case) map to extra action slots
            if (TField.isQwerty && !ChatTextField.isShow) {
                // Lower-case y (121) and i (105) are marked handled by the first switch, so only
                // their upper-case codes reach slots 25 and 29 here; r, t and u work in either
                // case.
                if (lastKey == 114 || lastKey == 82) {
                    keyHit[21] = true;
                    keyDown[21] = true;
                } else if (lastKey == 116 || lastKey == 84) {
                    keyHit[23] = true;
                    keyDown[23] = true;
                } else if (lastKey == 121 || lastKey == 89) {
                    keyHit[25] = true;
                    keyDown[25] = true;
                } else if (lastKey == 117 || lastKey == 85) {
                    keyHit[27] = true;
                    keyDown[27] = true;
                } else if (lastKey == 105 || lastKey == 73) {
                    keyHit[29] = true;
                    keyDown[29] = true;
                }
            }

            // Second-stage slots: -7 to 13, -6 to 12, -5 and 10 to 5, -4 to 6, -3 to 4, -2 to 8,
            // -1 to 2, # to 11 and * to 10. Digits map to their code minus 28, so 0 (48) goes to
            // slot 20 and 9 (57) to slot 29; digit 1 shares slot 21 with qwerty r.
            switch (keyCode) {
                case -7:
                    keyHit[13] = true;
                    keyDown[13] = true;
                    break;
                case -6:
                    keyHit[12] = true;
                    keyDown[12] = true;
                    return;
                case -5:
                case 10:
                    keyHit[5] = true;
                    keyDown[5] = true;
                    return;
                case -4:
                    keyHit[6] = true;
                    keyDown[6] = true;
                    return;
                case -3:
                    keyHit[4] = true;
                    keyDown[4] = true;
                    return;
                case -2:
                    keyHit[8] = true;
                    keyDown[8] = true;
                    return;
                case -1:
                    keyHit[2] = true;
                    keyDown[2] = true;
                    return;
                case 35:
                    keyHit[11] = true;
                    keyDown[11] = true;
                    return;
                case 42:
                    keyHit[10] = true;
                    keyDown[10] = true;
                    return;
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                    keyHit[keyCode - 28] = true;
                    keyDown[keyCode - 28] = true;
                    return;
                default:
                    break;
            }
        }

    }

    /**
     * Mirrors both maps of keyPressed, clearing the same slots. It is not passed to dialogs or
     * screens.
     */
    public final void keyReleased(int keyCode) {
        // Any release forgets the remembered qwerty key, even if it belongs to another key.
        if (TField.isQwerty) {
            lastKey = 0;
        }

        switch (keyCode) {
            case -22:
                keyHit[41] = false;
                keyDown[41] = false;
                break;
            case -21:
                keyHit[40] = false;
                keyDown[40] = false;
                break;
            case 97:
                keyHit[34] = false;
                keyDown[34] = false;
                break;
            case 98:
                keyHit[51] = false;
                keyDown[51] = false;
                break;
            case 99:
                keyHit[48] = false;
                keyDown[48] = false;
                break;
            case 100:
                keyHit[36] = false;
                keyDown[36] = false;
                break;
            case 101:
                keyHit[43] = false;
                keyDown[43] = false;
                break;
            case 103:
                keyHit[31] = false;
                keyDown[31] = false;
                break;
            case 104:
                keyHit[33] = false;
                keyDown[33] = false;
                break;
            case 105:
                keyHit[46] = false;
                keyDown[46] = false;
                break;
            case 106:
                keyHit[35] = false;
                keyDown[35] = false;
                break;
            case 107:
                keyHit[37] = false;
                keyDown[37] = false;
                break;
            case 108:
                keyHit[39] = false;
                keyDown[39] = false;
                break;
            case 109:
                keyHit[42] = false;
                keyDown[42] = false;
                break;
            case 111:
                keyHit[44] = false;
                keyDown[44] = false;
                break;
            case 112:
                keyHit[50] = false;
                keyDown[50] = false;
                break;
            case 113:
                keyHit[47] = false;
                keyDown[47] = false;
                break;
            case 115:
                keyHit[38] = false;
                keyDown[38] = false;
                break;
            case 119:
                keyHit[32] = false;
                keyDown[32] = false;
                break;
            case 120:
                keyHit[49] = false;
                keyDown[49] = false;
                break;
            case 121:
                keyHit[45] = false;
                keyDown[45] = false;
                break;
            default:
                break;
        }

        // For -7, -6, '#', '*' and digits, keyHit and keyDown are both cleared here. Releasing r,
        // t, y, u or i clears nothing.
        switch (keyCode) {
            case -7:
                keyHit[13] = false;
                keyDown[13] = false;
                break;
            case -6:
                keyHit[12] = false;
                keyDown[12] = false;
                return;
            case -5:
            case 10:
                keyHit[5] = false;
                keyDown[5] = false;
                return;
            case -4:
                keyHit[6] = false;
                keyDown[6] = false;
                return;
            case -3:
                keyHit[4] = false;
                keyDown[4] = false;
                return;
            case -2:
                keyHit[8] = false;
                keyDown[8] = false;
                return;
            case -1:
                keyHit[2] = false;
                keyDown[2] = false;
                return;
            case 35:
                keyHit[11] = false;
                keyDown[11] = false;
                return;
            case 42:
                keyHit[10] = false;
                keyDown[10] = false;
                return;
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                keyHit[keyCode - 28] = false;
                keyDown[keyCode - 28] = false;
                return;
            default:
                break;
        }

    }

    @Override
    public final void onPointerDrag(int x, int y) {
        isPointerSelect = false;
        pointerX = x;
        pointerY = y;
        if (dragging) {
            dragPoints.addElement(new Position((byte) 0));
        } else if (CRes.abs(pointerX - pressX) >= 15 || CRes.abs(pointerY - pressY) >= 15) {
            dragging = true;
        }

    }

    @Override
    public final void onPointerPress(int x, int y) {
        Player.isAutoMove = false;
        MsgDialog.timeoutActive = false;
        if (Player.autoState == 5) {
            Player.autoState = 4;
        }

        idleTimer = 4500;
        pointerDown = true;
        dragging = false;
        isPointerSelect = false;
        pointerUp = false;
        pressHold = false;
        pressX = x;
        pressY = y;
        pointerX = x;
        pointerY = y;
    }

    @Override
    public final void onPointerRelease(int x, int y) {
        if (!dragging && !pressHold) {
            isPointerSelect = true;
        }

        // These clears also reset pointerDown and pointerUp, which is why pointerUp is set only
        // after them.
        clearKeyHitAll();
        clearKeyDownAll();
        pointerDown = false;
        pointerUp = true;
        dragging = false;
        released = true;
        pressHold = false;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Like every clearKey helper, this also drops pointerDown and pointerUp, so clearing a key
     * also discards a pending pointer press or release.
     */
    public static void clearKeyDownAll() {
        pointerUp = false;
        pointerDown = false;

        for(int i = 0; i < keyDown.length; ++i) {
            keyDown[i] = false;
        }

    }

    public static void clearKeyDown(int i) {
        pointerUp = false;
        pointerDown = false;
        keyDown[i] = false;
    }

    public static void clearKeyHitAll() {
        pointerUp = false;
        pointerDown = false;

        for(int i = 0; i < keyHit.length; ++i) {
            keyHit[i] = false;
        }

    }

    public static void clearKeyHit(int i) {
        pointerUp = false;
        pointerDown = false;
        keyHit[i] = false;
    }

    /**
     * Full input reset: both slot arrays, keyBuffer and every pointer gesture flag.
     */
    public static void resetInput() {
        clearKeyHitAll();
        clearKeyDownAll();
        pointerDown = false;
        pointerUp = false;

        for(int i = 0; i < keyBuffer.length; ++i) {
            keyBuffer[i] = false;
        }

        isPointerSelect = false;
        dragging = false;
        released = false;
        pointerDown = false;
    }

    public static boolean isPointer(int i, int i1, int i2, int i3) {
        // Hit test at the current pointer, accepted only while a press or release is pending.
        return !pointerDown && !pointerUp ? false : isPoint(i, i1, i2, i3);
    }

    public static boolean isPointSelect(int i, int i1, int i2, int i3) {
        return !isPointerSelect ? false : isPoint(i, i1, i2, i3);
    }

    /**
     * Bounds are inclusive on both ends: a rectangle at (10,20) of size 30x40 accepts x from 10 to
     * 40 and y from 20 to 60.
     */
    public static boolean isPoint(int i, int i1, int i2, int i3) {
        return pointerX >= i && pointerX <= i + i2 && pointerY >= i1 && pointerY <= i1 + i3;
    }

    /**
     * Same test, but on the point where the press began rather than where the pointer is now.
     */
    public static boolean isPointLast(int i, int i1, int i2, int i3) {
        return pressX >= i && pressX <= i + i2 && pressY >= i1 && pressY <= i1 + i3;
    }

    /**
     * Builds a type 0 message dialog with the given commands and makes it the topmost dialog,
     * replacing any current one.
     */
    public static void Start_Normal_DiaLog(String s, MyVector vector, boolean flag) {
        MsgDialog dialog;
        (dialog = new MsgDialog()).setinfo(s, vector, flag, (byte) 0);
        currentDialog = dialog;
    }

    /**
     * Type 9 dialog with the flag off, used by showReconnectDialog when a reconnect command is
     * offered.
     */
    public static void Start_ReConect_DiaLog(String msg, MyVector cmdList) {
        MsgDialog dialog;
        (dialog = new MsgDialog()).setinfo(msg, cmdList, false, (byte) 9);
        currentDialog = dialog;
    }

    /**
     * Key devices get the plain type 0 layout. On touch, the dialog is laid out here with a buy
     * button. Either way, the effect origin is set from the final position and the dialog replaces
     * currentDialog.
     */
    public static void Start_Normal_DiaLog_New(String text, MyVector cmdList, String buyString) {
        MsgDialog dialog;
        MsgDialog newDlg = dialog = new MsgDialog();
        if (!isTouch) {
            newDlg.setinfo(text, cmdList, true, (byte) 0);
        } else {
            newDlg.clearState();
            newDlg.showBuyButton = true;
            newDlg.buyString = buyString;
            newDlg.scrollList.cmx = 0;
            newDlg.cmdList = cmdList;
            // Width is the screen width minus 30, at most 200. The dialog grows from 5 px only
            // when no other dialog is open; otherwise it appears at full width.
            newDlg.dialogWidth = MotherCanvas.screenWidth - 30;
            if (newDlg.dialogWidth > 200) {
                newDlg.dialogWidth = 200;
            }

            newDlg.targetWidth = newDlg.dialogWidth;
            if (currentDialog == null) {
                newDlg.currentWidth = 5;
            } else {
                newDlg.currentWidth = newDlg.targetWidth;
            }

            int size = newDlg.cmdList.size();
            newDlg.lines = newDlg.font.split(text, newDlg.dialogWidth - 20);
            // For example, 3 text lines, extraHeight 15 and 30 px commands give 45 + 15 + 30 + 5 =
            // 95 px. The dialog sits 5 px above twice the bar height from the bottom.
            newDlg.dialogHeight = lineHeight * newDlg.lines.length + MsgDialog.extraHeight + iCommand.defaultH + 5;
            newDlg.xDia = MotherCanvas.halfWidth - newDlg.dialogWidth / 2;
            newDlg.yDia = MotherCanvas.h - (menuBarHeight << 1) - newDlg.dialogHeight - 5;
            int wCmd = iCommand.defaultW;
            int xOff = 0;
            // Commands are spread around the screen centre, with even counts shifted by half a
            // command. With a half width of 120 and 70 px commands, two commands get x = 85 and
            // 155, and three get 50, 120 and 190.
            if (size % 2 == 0) {
                xOff = wCmd / 2;
            }

            for(int i = 0; i < size; ++i) {
                iCommand command;
                (command = (iCommand)newDlg.cmdList.elementAt(i)).isSelect = false;
                command.setCommand(MotherCanvas.halfWidth - newDlg.cmdList.size() / 2 * wCmd + i * wCmd + xOff, newDlg.yDia + newDlg.dialogHeight - menuBarHeight, (FrameImage)null, command.text);
                // With keys in use, the first command starts selected.
                if (i == 0 && isKeyOrNonTouch()) {
                    command.isSelect = true;
                }
            }

            // The close icon goes to the top right of the dialog and becomes the right soft
            // command. It is appended to the caller's vector itself, so that vector keeps it
            // afterwards.
            newDlg.closeCommand = new iCommand(Language.dong, 2, newDlg);
            newDlg.closeCommand.setCommand(MotherCanvas.halfWidth + (newDlg.dialogWidth - 50) / 2, newDlg.yDia - menuBarHeight / 2 + 7, MainTab.closeIcon, Language.NULL);
            newDlg.cmdList.addElement(newDlg.closeCommand);
            newDlg.cmdRight = newDlg.closeCommand;
        }

        MsgDialog.effectX = newDlg.xDia + newDlg.dialogWidth / 2;
        MsgDialog.effectY = newDlg.yDia + newDlg.dialogHeight - menuBarHeight * 3;
        currentDialog = dialog;
    }

    /**
     * Wraps a single command in a new vector and opens a normal dialog with it.
     */
    public static void Start_Cmd_DiaLog(String text, iCommand command, boolean flag) {
        MyVector vector;
        (vector = new MyVector()).addElement(command);
        Start_Normal_DiaLog(text, vector, flag);
    }

    /**
     * Opens a normal dialog with an empty command list and the flag on.
     */
    public static void Start_Normal_Only_CmdClose_DiaLog(String text) {
        Start_Normal_DiaLog(text, new MyVector(), true);
    }

    /**
     * Type 1 dialog with no command list; Start_Confirm_DiaLog uses type 8 and Start_List_DiaLog
     * type 6 with the extra value.
     */
    public static void Start_Msg_DiaLog(String text, boolean flag) {
        MsgDialog dialog;
        (dialog = new MsgDialog()).showDialog(text, (MyVector)null, flag, (byte) 1, 0);
        currentDialog = dialog;
    }

    public static void Start_Confirm_DiaLog(String msg, boolean flag) {
        MsgDialog dialog;
        (dialog = new MsgDialog()).showDialog(msg, (MyVector)null, flag, (byte) 8, 0);
        currentDialog = dialog;
    }

    public static void Start_List_DiaLog(String text, boolean flag, int value, MyVector vector) {
        MsgDialog dialog;
        (dialog = new MsgDialog()).showDialog(text, vector, flag, (byte) 6, value);
        currentDialog = dialog;
    }

    /**
     * Returns the dialog without assigning currentDialog here; the Id and Cmd variants show
     * several titles with either an id or a command.
     */
    public static InputDialog Start_Input_Dialog(String title, iCommand command, String content) {
        InputDialog dialog;
        (dialog = new InputDialog()).show(title, command, true, content);
        return dialog;
    }

    public static InputDialog Start_Input_Dialog_Id(String[] titles, String text, short id) {
        InputDialog dialog;
        (dialog = new InputDialog()).showMulti(titles, text, id, (iCommand)null, Language.NULL);
        return dialog;
    }

    public static InputDialog Start_Input_Dialog_Cmd(String[] titles, String text, iCommand command) {
        InputDialog dialog;
        (dialog = new InputDialog()).showMulti(titles, text, (short)0, command, Language.NULL);
        return dialog;
    }

    /**
     * Lays out the daily dialog and returns it without assigning currentDialog. The vector held in
     * MsgArchiDaily.items is emptied before the new list replaces it, so passing that same vector
     * empties it.
     */
    public static MsgArchiDaily Start_Archi_Daily(String buyText, MyVector list) {
        MsgArchiDaily daily;
        MsgArchiDaily archi = daily = new MsgArchiDaily();
        MyVector items = list;
        String buyText2 = buyText;
        MsgArchiDaily archiDlg = archi;
        MsgArchiDaily.items.list.removeAllElements();
        MsgArchiDaily.items = items;
        // The dialog is 260x180, clamped to the screen width and to the height minus 26, and
        // centred 13 px below the middle.
        archiDlg.dialogWidth = 260;
        archiDlg.dialogHeight = 180;
        if (archiDlg.dialogWidth > MotherCanvas.screenWidth) {
            archiDlg.dialogWidth = MotherCanvas.screenWidth;
        }

        if (archiDlg.dialogHeight > MotherCanvas.h - 26) {
            archiDlg.dialogHeight = MotherCanvas.h - 26;
        }

        archiDlg.xDia = MotherCanvas.screenWidth / 2 - archiDlg.dialogWidth / 2;
        archiDlg.yDia = MotherCanvas.h / 2 - archiDlg.dialogHeight / 2 + 13;
        archiDlg.wItem = 46;
        archiDlg.buyString = buyText2;
        // The scroll range is the content height minus the visible part. For example, 5 items of
        // 46 px in a 180 px dialog give 230 - 120 = 110.
        archiDlg.scrollList = new ListNew(archiDlg.xDia, archiDlg.yDia + 38, archiDlg.dialogWidth, archiDlg.dialogHeight - 40, items.size() * archiDlg.wItem - (archiDlg.dialogHeight - 60), false);
        archiDlg.claimCmd = new iCommand(Language.receive, 13, archiDlg);
        archiDlg.claimCmd = AvMain.placeCommand(archiDlg.claimCmd, 0);
        archiDlg.closeCommand = new iCommand(Language.dong, -1, archiDlg);
        // Key devices get a placed close command that is also the centre command, and the command
        // set is rebuilt. Touch devices get a close icon at the top right, 19 px lower when
        // AvMain.infoImages is null, with no item preselected unless keys are in use.
        if (!isTouch) {
            archiDlg.idSelect = 0;
            archiDlg.cmdCenter = archiDlg.closeCommand;
            archiDlg.closeCommand = AvMain.placeCommand(archiDlg.closeCommand, 2);
            archiDlg.rebuildCommands();
        } else {
            if (isKeyOrNonTouch()) {
                archiDlg.idSelect = 0;
            } else {
                archiDlg.idSelect = -1;
            }

            archiDlg.closeCommand.setCommand(archiDlg.xDia + archiDlg.dialogWidth / 2 + 72, archiDlg.yDia - 14, MainTab.closeIcon, Language.NULL);
            if (AvMain.infoImages == null) {
                archiDlg.closeCommand.cmdY += 19;
            }
        }

        archiDlg.cmdRight = archiDlg.closeCommand;
        archiDlg.cmdList.addElement(archiDlg.closeCommand);
        return daily;
    }

    /**
     * Returns the dialog without assigning currentDialog. An empty list returns it without any
     * layout or images.
     */
    public static MsgTableMatch Start_Table_Match(MyVector list) {
        MsgTableMatch match;
        MsgTableMatch tableDlg = match = new MsgTableMatch();
        MyVector items = list;
        MsgTableMatch tableMatch = tableDlg;
        if (items.size() != 0) {
            tableMatch.matches.list.removeAllElements();
            tableMatch.dialogWidth = 190;
            tableMatch.dialogHeight = 200;
            tableMatch.wItem = 80;
            if (tableMatch.dialogWidth > MotherCanvas.screenWidth) {
                tableMatch.dialogWidth = MotherCanvas.screenWidth;
            }

            if (tableMatch.dialogHeight > MotherCanvas.h - 26) {
                tableMatch.dialogHeight = MotherCanvas.h - 26;
            }

            tableMatch.xDia = MotherCanvas.screenWidth / 2 - tableMatch.dialogWidth / 2;
            // The dialog shrinks to fit short lists. For example, 2 items of 80 px give 170 px and
            // no scrolling, while 3 items keep 200 px with a scroll range of 240 - 185 = 55.
            if (items.size() * tableMatch.wItem + 10 < tableMatch.dialogHeight) {
                tableMatch.dialogHeight = items.size() * tableMatch.wItem + 10;
                tableMatch.yDia = MotherCanvas.h / 2 - tableMatch.dialogHeight / 2 + 13;
                tableMatch.scrollList = new ListNew(tableMatch.xDia, tableMatch.yDia, tableMatch.dialogWidth, tableMatch.dialogHeight - 16, 0, false);
            } else {
                tableMatch.yDia = MotherCanvas.h / 2 - tableMatch.dialogHeight / 2 + 13;
                tableMatch.scrollList = new ListNew(tableMatch.xDia, tableMatch.yDia, tableMatch.dialogWidth, tableMatch.dialogHeight - 16, items.size() * tableMatch.wItem - (tableMatch.dialogHeight - 15), false);
            }

            tableMatch.matches = items;
            tableMatch.closeCommand = new iCommand(Language.dong, -1, tableMatch);
            tableMatch.closeCommand = AvMain.placeCommand(tableMatch.closeCommand, 2);
            if (isKeyOrNonTouch()) {
                tableMatch.cmdCenter = tableMatch.closeCommand;
                tableMatch.cmdRight = tableMatch.closeCommand;
            }

            // The three images are loaded together whenever any one of them is missing; English
            // uses the match_e banner.
            if (AvMain.imgFightMatch == null || AvMain.imgStarMatch == null || AvMain.frameBanner == null) {
                AvMain.imgFightMatch = mImage.createImage("/interface/fightmatch.png");
                AvMain.imgStarMatch = mImage.createImage("/interface/starmatch.png");
                if (langType == 1) {
                    AvMain.frameBanner = new FrameImage(mImage.createImage("/interface/match_e.png"), 93, 23);
                } else {
                    AvMain.frameBanner = new FrameImage(mImage.createImage("/interface/match.png"), 93, 23);
                }
            }
        }

        return match;
    }

    public static void setCurrentDialog(MainDialog dlg) {
        currentDialog = dlg;
    }

    public static void setSubDialog(MainDialog dlg) {
        subDialog = dlg;
    }

    /**
     * Replaces the menu panel and applies the current sound volume.
     */
    public static void setMenuPanel(Menu menu) {
        menuPanel = menu;
        float volume = mSound.volume;
        mSound.applyVolume();
    }

    /**
     * Drops both dialog levels, clears all key and pointer state so the closing input does not
     * reach the screen, and refreshes the screen. closeCurrentDialog does the same but keeps
     * subDialog.
     */
    public static void end_Dialog() {
        currentDialog = null;
        subDialog = null;
        clearKeyHitAll();
        clearKeyDownAll();
        if (currentScreen != null) {
            currentScreen.refresh();
        }

    }

    public static void closeCurrentDialog() {
        currentDialog = null;
        clearKeyHitAll();
        clearKeyDownAll();
        if (currentScreen != null) {
            currentScreen.refresh();
        }

    }

    /**
     * The exact negation of isDialogOpen.
     */
    public static boolean noDialogOpen() {
        return !menuPanel.open && currentDialog == null && subDialog == null;
    }

    /**
     * One of four actions, each accepting three slots, and only as a fresh press (keyHit). For
     * example, action 0 is slot 4 (-3), slot 24 (digit 4) or slot 34 (a). Any other value returns
     * false.
     */
    public static boolean isActionPressed(int i) {
        switch (i) {
            case 0:
                if (!keyHit[4] && !keyHit[24] && !keyHit[34]) {
                    break;
                }

                return true;
            case 1:
                if (!keyHit[2] && !keyHit[22] && !keyHit[32]) {
                    break;
                }

                return true;
            case 2:
                if (!keyHit[6] && !keyHit[26] && !keyHit[36]) {
                    break;
                }

                return true;
            case 3:
                if (!keyHit[8] && !keyHit[28] && !keyHit[38]) {
                    break;
                }

                return true;
        }

        return false;
    }

    /**
     * Clears only keyHit, and unlike clearKeyHit it leaves the pointer flags alone.
     */
    public static void clearActionPressed(int i) {
        switch (i) {
            case 0:
                keyHit[4] = false;
                keyHit[24] = false;
                keyHit[34] = false;
                return;
            case 1:
                keyHit[2] = false;
                keyHit[22] = false;
                keyHit[32] = false;
                return;
            case 2:
                keyHit[6] = false;
                keyHit[26] = false;
                keyHit[36] = false;
                break;
            case 3:
                keyHit[8] = false;
                keyHit[28] = false;
                keyHit[38] = false;
        }

    }

    /**
     * Seventeen actions, true while any of their slots is pressed or held. For example, action 5
     * is slot 5 (-5 or code 10), slot 25 (digit 5 or upper-case Y) or slot 35 (j). Any other value
     * returns false.
     */
    public static boolean isActionHeld(int i) {
        switch (i) {
            case 0:
                if (!isKeyActive(12) && !isKeyActive(40)) {
                    break;
                }

                return true;
            case 1:
                if (!isKeyActive(21) && !isKeyActive(31)) {
                    break;
                }

                return true;
            case 2:
                if (!isKeyActive(13) && !isKeyActive(41)) {
                    break;
                }

                return true;
            case 3:
                if (!isKeyActive(23) && !isKeyActive(33)) {
                    break;
                }

                return true;
            case 4:
                if (isKeyActive(42)) {
                    return true;
                }
                break;
            case 5:
                if (!isKeyActive(5) && !isKeyActive(25) && !isKeyActive(35)) {
                    break;
                }

                return true;
            case 6:
                if (!isKeyActive(20) && !isKeyActive(43)) {
                    break;
                }

                return true;
            case 7:
                if (!isKeyActive(27) && !isKeyActive(37)) {
                    break;
                }

                return true;
            case 8:
                if (!isKeyActive(11) && !isKeyActive(44)) {
                    break;
                }

                return true;
            case 9:
                if (!isKeyActive(29) && !isKeyActive(39)) {
                    break;
                }

                return true;
            case 10:
                if (!isKeyActive(10) && !isKeyActive(45)) {
                    break;
                }

                return true;
            case 11:
                if (isKeyActive(46)) {
                    return true;
                }
                break;
            case 12:
                if (isKeyActive(47)) {
                    return true;
                }
                break;
            case 13:
                if (isKeyActive(48)) {
                    return true;
                }
                break;
            case 14:
                if (isKeyActive(49)) {
                    return true;
                }
                break;
            case 15:
                if (isKeyActive(50)) {
                    return true;
                }
                break;
            case 16:
                if (isKeyActive(51)) {
                    return true;
                }
        }

        return false;
    }

    /**
     * Clears only the keyHit slots of the action, so isActionHeld stays true while the key is
     * still down. Action 10 is the exception: it also clears keyDown.
     */
    public static void clearAction(int i) {
        switch (i) {
            case 0:
                clearKeyHit(12);
                clearKeyHit(40);
                return;
            case 1:
                clearKeyHit(21);
                clearKeyHit(31);
                return;
            case 2:
                clearKeyHit(13);
                clearKeyHit(41);
                return;
            case 3:
                clearKeyHit(23);
                clearKeyHit(33);
                return;
            case 4:
                clearKeyHit(42);
                return;
            case 5:
                clearKeyHit(5);
                clearKeyHit(25);
                clearKeyHit(35);
                return;
            case 6:
                clearKeyHit(20);
                clearKeyHit(43);
                return;
            case 7:
                clearKeyHit(27);
                clearKeyHit(37);
                return;
            case 8:
                clearKeyHit(11);
                clearKeyHit(44);
                return;
            case 9:
                clearKeyHit(29);
                clearKeyHit(39);
                return;
            case 10:
                clearKeyHit(10);
                clearKeyHit(45);
                clearKeyDown(10);
                clearKeyDown(45);
                return;
            case 11:
                clearKeyHit(46);
                return;
            case 12:
                clearKeyHit(47);
                return;
            case 13:
                clearKeyHit(48);
                return;
            case 14:
                clearKeyHit(49);
                return;
            case 15:
                clearKeyHit(50);
                return;
            case 16:
                clearKeyHit(51);
        }

    }

    /**
     * An index outside 0 to 54 returns false rather than throwing.
     */
    public static boolean isKeyActive(int i) {
        for(int i1 = 0; i1 < keyHit.length; ++i1) {
            if (i1 == i && (keyHit[i1] || keyDown[i1])) {
                return true;
            }
        }

        return false;
    }

    public static boolean isAnyKeyActive() {
        for(int i = 0; i < keyHit.length; ++i) {
            if (keyHit[i] || keyDown[i]) {
                return true;
            }
        }

        return false;
    }

    /**
     * True with the qwerty keyboard on, or once any key has been pressed on a touch device.
     */
    public static boolean hasKeyInput() {
        return TField.isQwerty || GameScreen.isUseKey;
    }

    public static boolean isKeyOrNonTouch() {
        return !isTouch || hasKeyInput();
    }

    public static boolean hasExtraDialog() {
        return false;
    }

    public static boolean isCursorHidden() {
        return false;
    }

    /**
     * Starts saving the received images (SaveImageRMS.vecSaveImage) in the background unless a
     * save is already running; the map loading screen waits while many are pending.
     */
    public static void updateLoad() {
        if ((imageSaver == null || !imageSaver.isAlive())
                && (SaveImageRMS.vecSaveImage.size() > 0 || SaveImageRMS.pendingSaves.size() > 0)) {
            // A new Thread is created for each run, because a finished Java thread cannot be
            // started again.
            imageSaver = new Thread(saveImageRms);
            imageSaver.start();
        }
    }

    /**
     * Rates the last ping time with the thresholds TitleWatermark colours it by: under 100 ms
     * good, under 200 ms fair, slower poor, none 0.
     */
    public static void updateSignal() {
        int ping = TitleWatermark.pingMs;
        // For example, 150 ms gives level 2 and 250 ms gives level 1.
        if (ping < 0) {
            signalLevel = 0;
        } else if (ping < 100) {
            signalLevel = 3;
        } else if (ping < 200) {
            signalLevel = 2;
        } else {
            signalLevel = 1;
        }
    }

    /**
     * Loads the server logo frames (Interface_Game.frameLogo, AvMain.frameStone) when they are
     * missing.
     */
    public static void loadLogoFrames() {
        // Reloads all static images when either frame is missing.
        if (AvMain.frameStone == null || Interface_Game.frameLogo == null) {
            LoadImageStatic.loadImages();
        }
    }

    /**
     * All images of an image update are stored: the update screen gives way to the first login
     * screen.
     */
    public static void finishImageUpdate() {
        firstLoginScr.Show();
    }

    public static boolean isDialogOpen() {
        return currentDialog != null || subDialog != null || menuPanel.open;
    }

    /**
     * Unless a reconnect is pending, opens the lost-connection dialog. A pending title longer than
     * 10 characters replaces the default title and is used once.
     */
    public static void showReconnectDialog() {
        if (!reconnecting) {
            String title = Language.lostConnect;
            if (pendingTitle != null && pendingTitle.length() > 10) {
                title = pendingTitle;
                pendingTitle = Language.NULL;
            }

            int i = 0;
            MyVector vector = new MyVector();
            // The reconnect command, and with it the type 9 dialog, is offered only outside the
            // login and map-loading screens; there the dialog holds only the exit command.
            if (currentScreen != loginScr && currentScreen != loadMapScr) {
                vector.addElement(GameScreen.cmdReconnect);
                i = 1;
            }

            vector.addElement(gameScr.cmdExitGame);
            if (i != 0) {
                Start_ReConect_DiaLog(title, vector);
            } else {
                Start_Normal_DiaLog(title, vector, false);
            }

        }
    }

    /**
     * UTC hour plus 7, modulo 24, then minutes without zero padding. For example, 23:05 UTC gives
     * (23 + 7) % 24 = 6, which prints as "6h 5'".
     */
    public static String currentHourText() {
        long currentTimeMillis = System.currentTimeMillis();
        return (currentTimeMillis / 1000L / 60L / 60L + 7L) % 24L + "h " + currentTimeMillis / 1000L / 60L % 60L + "'";
    }

    public static boolean isLowGraphic() {
        return lowGraphic;
    }
}
