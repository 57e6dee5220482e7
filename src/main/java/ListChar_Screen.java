/**
 * Runs the character selection screen: up to three characters from the shared players list stand
 * at fixed seats, and choosing one plays a seat animation, walks it to a boat and jumps it aboard
 * before the choice is sent to the server. The stage field orders the flow: 0 picks the main
 * character, 1 picks an optional companion, and 2 holds while the companion heads for the boat.
 * Soft commands and taps all end in commandPointer as action codes, and rebuildButtons swaps the
 * command set whenever the stage or remove mode changes. getInfo advances the animations each tick
 * and sends the choice when an animation finishes, while paint draws seats, boat, characters and
 * the selection marker. Remove mode reuses the same seats to pick a character for deletion.
 */
public final class ListChar_Screen extends mGameCanvas {
    /**
     * Seat index under the cursor, 0 to 2; a value of players.size() or more points at an empty
     * seat, and choosing it opens character creation.
     */
    public static int selectedIndex;
    private iCommand cmdChoose;
    /**
     * Characters shown on the seats; Show places element i on seat i, so it must hold no more than
     * three entries.
     */
    public static MyVector players = new MyVector((byte) 0);
    private iCommand cmdView;
    private iCommand cmdConfirm;
    private iCommand cmdDismiss;
    /**
     * Seat index of the main character picked in stage 0, or -1 before any pick; key navigation
     * and the stage 1 cursor step over it.
     */
    public static byte chosenSlot = -1;
    
    /**
     * ID of the main character, passed as the first argument of every selectChar call here.
     */
    private static short chosenPlayerId = 0;
    /**
     * When true, choosing a seat deletes its character instead of playing it, empty seats are not
     * drawn, and the cursor stays on occupied seats.
     */
    private static boolean removeMode = false;
    /**
     * Tick counter that paces the countdown popups in getInfo: every 100 ticks it focuses the next
     * seat in turn.
     */
    private int animTick = 0;
    /**
     * Seat positions as {x, y}: centre, 60 pixels left and 60 pixels right; filled in by Show.
     */
    private int[][] seatPositions;
    /**
     * Touch-only Remove buttons, one per character, built by rebuildButtons in remove mode.
     */
    private MyVector touchButtons = new MyVector((byte) 0);
    /**
     * 0 = choosing the main character, 1 = choosing a companion, 2 = companion chosen, with key
     * and touch input ignored.
     */
    private byte stage = 0;
    /**
     * Frame sequence of the seat animation (Action 2); once frameTick runs past its 15 entries the
     * character starts walking to the boat.
     */
    private int[] seatFrames = new int[] { 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10 };
    /**
     * x is (screenWidth / 7) * 4 because division binds tighter than the shift; a 240-pixel-wide
     * screen gives 34 * 4 = 136.
     */
    private Boat boat = new Boat((short) 0, MotherCanvas.screenWidth / 7 << 2, MotherCanvas.h - 105, (byte) 2);
    /**
     * Per-tick change of swingOffset, either +4 or -4.
     */
    private int swingStep = 4;
    /**
     * Vertical bob of the boat, kept within -52..4 by getInfo; divided by 10 it shifts the boat
     * and the seated character by 0 to -5 pixels.
     */
    private int swingOffset = 0;
    /**
     * Frame of the selection marker, shared by all instances; it runs from 0 up to frameCount - 1
     * and back down.
     */
    private static int markerFrame = 0;
    private static boolean markerRising = true;
    /**
     * Size of the tap box around each seat used by updatePointer.
     */
    private int touchWidth = 40;
    private int touchHeight = 80;

    /**
     * Creates the single screen lazily and keeps it in GameCanvas.listCharScr, so later calls
     * reuse the same state.
     */
    public static ListChar_Screen getInstance() {
        if (GameCanvas.listCharScr == null)
            GameCanvas.listCharScr = new ListChar_Screen();
        return GameCanvas.listCharScr;
    }

    @Override
    public final void resetState() {
        GameCanvas.screenMode = 2;
        GameCanvas.screenState = 2;
    }

    /**
     * Action codes: 0 choose or cancel, 1 back to login, 2 delete request, 3 confirmed entry into
     * remove mode, 4 delete the character at index, 5 skip the companion. Every path except an
     * out-of-range index in action 4 also passes the action on to the superclass.
     */
    @Override
    public final void commandPointer(int action, int index) {
        Other_Player player;
        switch (action) {
            case 0:
                // In remove mode action 0 is the Cancel command and only leaves remove mode.
                // Otherwise a seat past the last character opens character creation, and a
                // character with charState 1 sends requestCharAction 1 instead of being played.
                if (removeMode) {
                    removeMode = false;
                    this.rebuildButtons();
                } else if (this.selectedIndex > players.size() - 1)
                    CreateChar_Screen.getInstance().Show(this);
                else if ((player = (Other_Player) players.elementAt(this.selectedIndex)).charState == 1)
                    GlobalService.gI().requestCharAction((byte) 1, player.ID);
                else if (this.stage == 0) {
                    // Remember the pick and start the seat animation; stage 1 offers the other
                    // characters as companion while the chosen one boards the boat. A lone
                    // character sends the choice when it has boarded (getInfo); a companion's seat
                    // animation ends in stage 2, where getInfo performs cmdChoose (built with
                    // action 0), which reaches the stage 2 branch below and sends the choice.
                    chosenSlot = (byte) this.selectedIndex;
                    chosenPlayerId = player.ID;
                    // Action 2 starts the seat animation, which getInfo plays and then turns into
                    // a walk toward the boat.
                    player.Action = 2;
                    player.frameTick = 0;
                    this.stage = 1;
                    this.rebuildButtons();
                } else if (this.stage == 1) {
                    // Choosing the main character again does nothing; only another character
                    // becomes the companion.
                    if (player.ID != chosenPlayerId) {
                        player.Action = 2;
                        player.frameTick = 0;
                        this.stage = 2;
                        player.strChatPopup = Language.companionChosen;
                    }
                } else if (this.stage == 2) {
                    // Sends the main ID with flag 1 and the companion's ID; action 5 sends flag 0
                    // with ID 0, and a lone character sends flag 0 with its own ID.
                    GlobalService.gI().selectChar(chosenPlayerId, (byte) 1, player.ID);
                    GlobalService.gI().sendRequest((byte) 3);
                    GameCanvas.Start_Msg_DiaLog(Language.pleaseWait, false);
                    SaveRms saveRms = GameCanvas.saveRms;
                    SaveRms.saveAccount(GameCanvas.loginScr.tfUser.text, GameCanvas.loginScr.tfPass.text);
                }
                break;
            case 1:
                GameCanvas.loginScr.Show();
                break;
            case 2:
                // With keys, Delete in remove mode removes the highlighted character at once
                // through action 4, while on touch screens the per-character Remove buttons do
                // that. Outside remove mode it opens a confirm dialog whose Ok sends action 3.
                if (removeMode) {
                    if (!GameCanvas.isTouch)
                        this.commandPointer(4, this.selectedIndex);
                } else
                    GameCanvas.Start_Cmd_DiaLog(Language.confirmDelete, new iCommand("Ok", 3, this), true);
                break;
            case 3:
                removeMode = true;
                this.rebuildButtons();
                GameCanvas.end_Dialog();
                break;
            case 4:
                // The index comes from a Remove button's parameter or from action 2; an
                // out-of-range value returns before the superclass is called.
                this.selectedIndex = index;
                if (this.selectedIndex < 0 || this.selectedIndex >= players.size())
                    return;
                player = (Other_Player) players.elementAt(this.selectedIndex);
                // Sends requestCharAction 0 for the character on that seat and shows a wait
                // dialog.
                GlobalService.gI().requestCharAction((byte) 0, player.ID);
                GameCanvas.Start_Msg_DiaLog(Language.pleaseWait, true);
                break;
            case 5:
                // Skip: sends the main character alone, with flag 0 and companion ID 0.
                GlobalService.gI().selectChar(chosenPlayerId, (byte) 0, (short) 0);
                GlobalService.gI().sendRequest((byte) 3);
                SaveRms saveRms = GameCanvas.saveRms;
                SaveRms.saveAccount(GameCanvas.loginScr.tfUser.text, GameCanvas.loginScr.tfPass.text);
        }
        super.commandPointer(action, index);
    }

    @Override
    public final void Show() {
        // Clears every soft command; rebuildButtons then assigns the stage 0 set.
        cmdCenter = null;
        cmdLeft = null;
        cmdRight = null;
        cmdAltCenter = null;
        this.stage = 0;
        removeMode = false;
        this.animTick = 0;
        // Seat 0 is centred 50 pixels above the bottom edge; seats 1 and 2 sit 60 pixels to either
        // side and 10 pixels lower.
        this.seatPositions = new int[3][2];
        this.seatPositions[0][0] = MotherCanvas.halfWidth;
        this.seatPositions[0][1] = MotherCanvas.h - 50;
        this.seatPositions[1][0] = MotherCanvas.halfWidth - 60;
        this.seatPositions[1][1] = MotherCanvas.h - 40;
        this.seatPositions[2][0] = MotherCanvas.halfWidth + 60;
        this.seatPositions[2][1] = MotherCanvas.h - 40;
        this.cmdChoose = new iCommand(Language.chon, 0, this);
        this.cmdView = new iCommand(Language.back, 1, this);
        this.cmdView = AvMain.placeCommand(this.cmdView, 1);
        this.cmdDismiss = new iCommand(Language.skip, 5, this);
        this.cmdDismiss = AvMain.placeCommand(this.cmdDismiss, 0);
        if (!GameCanvas.isTouch) {
            this.cmdDismiss = AvMain.placeCommand(this.cmdDismiss, 2);
        }
        this.cmdConfirm = new iCommand(Language.delete, 2, this);
        this.cmdConfirm = AvMain.placeCommand(this.cmdConfirm, 2);
        this.rebuildButtons();
        Other_Player player;
        // Puts character i on seat i; a fourth character would index past seatPositions.
        for (int i = 0; i < players.size(); ++i) {
            player = (Other_Player) players.elementAt(i);
            player.x = this.seatPositions[i][0];
            player.y = this.seatPositions[i][1];
        }
        // Clears GameScreen.player while this screen is up.
        GameScreen.player = null;
        if (GameCanvas.mapBackGround == null)
            GameCanvas.mapBackGround = new MapBackGround();
        // Coming back from login or character creation keeps the background running; any other
        // entry resets it.
        if (GameCanvas.currentScreen != GameCanvas.loginScr
            && GameCanvas.currentScreen != CreateChar_Screen.getInstance())
            GameCanvas.mapBackGround.reset();
        // The cursor is reset only on arrival from login, so returning from character creation
        // keeps the chosen seat.
        if (GameCanvas.currentScreen == GameCanvas.loginScr)
            this.selectedIndex = 0;
        this.boat.visible = true;
        // Switches back to tile style 0 and reloads the static images if another style was in use.
        if (LoadMapScreen.tileStyle != 0) {
            LoadMapScreen.tileStyle = 0;
            LoadImageStatic.loadImages();
        }
        super.Show();
        mSound.stopAll();
    }

    @Override
    public final void paint(mGraphics graphics) {
        // Errors while drawing the background are swallowed, so the rest of the screen is still
        // drawn.
        try {
            if (GameCanvas.mapBackGround != null) {
                GameCanvas.mapBackGround.paintBack(graphics);
                GameCanvas.mapBackGround.paintMiddle(graphics);
            }
        } catch (Exception ex) {
        }
        LoginScreen.paintLogo(graphics, MotherCanvas.halfWidth);
        iCommand btn;
        // Touch Remove buttons, present only in remove mode on touch screens.
        for (int i = 0; i < this.touchButtons.size(); ++i) {
            btn = (iCommand) this.touchButtons.elementAt(i);
            btn.paint(graphics, btn.cmdX, btn.cmdY);
        }
        // The boat is hidden once the main character has boarded; from then on that character
        // draws it as boatSea.
        if (this.boat.visible) {
            this.boat.paintBottom(graphics);
            this.boat.paintBody(graphics);
            this.boat.paintWaves(graphics);
        }
        Other_Player player;
        int drawY;
        int direction;
        int posX;
        // Each of the three seats shows its character if there is one, otherwise a shadow and a
        // new-character label, unless in remove mode.
        for (int i = 0; i < 3; ++i) {
            if (i < players.size()) {
                player = (Other_Player) players.elementAt(i);
                player.paintShadow(graphics, player.x);
                drawY = player.y - player.yOffset;
                if (player.boatSea != null) {
                    player.boatSea.paintBottom(graphics);
                    player.boatSea.paintBody(graphics);
                    // Aboard the boat the character bobs with swingOffset instead of using its
                    // jump offset.
                    drawY = player.y - this.swingOffset / 10;
                }
                direction = player.frame;
                posX = player.Dir;
                int posY = player.x;
                player.prepareFrame();
                // The locals carry x, the computed y, frame and Dir, in that order, into
                // paintBody.
                player.paintBody(graphics, posY, drawY, direction, posX, true);
                if (player.boatSea != null)
                    player.boatSea.paintWaves(graphics);
            } else if (!removeMode) {
                graphics.drawImage(MainObject.imgShadow, this.seatPositions[i][0] + 1, this.seatPositions[i][1], 3);
                // The third seat's label appears only with two or more characters, so with zero or
                // one, only seats 0 and 1 offer creation; the shadow is drawn either way.
                if (i < 2 || players.size() > 1) {
                    AvMain.drawBoxFrame(graphics, this.seatPositions[i][0] - 18, this.seatPositions[i][1] - 32, 36, 16, (byte) 1, 4);
                    mFont.tahoma_7_white.drawString(graphics, Language.newChar, this.seatPositions[i][0], this.seatPositions[i][1] - 30, 2);
                }
            }
            // The marker is drawn only on key or non-touch devices, as a remove mark in remove
            // mode.
            if (i == this.selectedIndex && GameCanvas.isKeyOrNonTouch()) {
                if (removeMode) {
                    graphics.drawImage(AvMain.imgRemoveMark, this.seatPositions[i][0], this.seatPositions[i][1] - 52, 3);
                } else {
                    direction = this.seatPositions[i][0];
                    posX = this.seatPositions[i][1] - 52;
                    drawY = direction;
                    // A single-frame marker bounces 0 to 4 pixels upward with gameTick % 5.
                    if (AvMain.frameNumbers.frameCount == 1) {
                        graphics.drawImage(AvMain.frameNumbers.image, drawY, posX - (GameCanvas.gameTick % 5), 3);
                    } else {
                        // the marker animation runs forwards and backwards
                        if (markerRising) {
                            // Steps one frame every third tick; with 4 frames the sequence runs
                            // 0,1,2,3,2,1,0 and repeats.
                            if (GameCanvas.gameTick % 3 == 0) {
                                ++markerFrame;
                            }
                            if (markerFrame >= AvMain.frameNumbers.frameCount - 1) {
                                markerRising = false;
                            }
                        } else {
                            if (GameCanvas.gameTick % 3 == 0) {
                                --markerFrame;
                            }
                            if (markerFrame <= 0) {
                                markerRising = true;
                            }
                        }
                        AvMain.frameNumbers.drawFrame(markerFrame, drawY, posX - 3, 0, 3, graphics);
                    }
                }
            }
        }
        // The front layer covers the characters but not the names and levels drawn after it.
        if (GameCanvas.mapBackGround != null) {
            GameCanvas.mapBackGround.paintFront(graphics);
        }
        Other_Player player2;
        // Names, levels and chat popups are drawn last, so the scenery never hides them.
        for (int i = 0; i < players.size(); ++i) {
            if (i < players.size()) {
                player2 = (Other_Player) players.elementAt(i);
                direction = 0;
                // Text style 6 for charState 1, 3 for charState 2 and 0 otherwise, used for both
                // the name and the level line.
                if (player2.charState == 1) {
                    direction = 6;
                } else if (player2.charState == 2) {
                    direction = 3;
                }
                player2.paintText(graphics, (byte) direction, -1);
                // The level line sits 28 pixels above the top of the character (y - yOffset -
                // hOne).
                AvMain.drawTextFont(graphics, Language.level + " " + player2.Lv, player2.x, player2.y - player2.yOffset - player2.hOne - 28, 2, (byte) direction);
                if (player2.chatPopup == null)
                    continue;
                player2.chatPopup.paint(graphics);
            }
        }
        // The right soft command is painted here, on top of the scene.
        if (cmdRight != null) {
            cmdRight.paint(graphics, cmdRight.cmdX, cmdRight.cmdY);
        }
    }

    /**
     * Per-tick update: bobs the boat, cycles the countdown popups, runs each character's animation
     * state machine and, in stage 1, moves the cursor off the main character.
     */
    @Override
    public final void getInfo() {
        LoginScreen.updateAnim();
        // Reorders players by y whenever there are two or more.
        if (players.size() > 1) {
            CRes.sortByY(players);
        }
        // The boat's anchor stays fixed; only the bob offset swingOffset / 10 changes.
        this.boat.setPosition(MotherCanvas.screenWidth / 7 << 2, MotherCanvas.h - 105, this.swingOffset / 10, (byte) this.boat.Dir);
        // On one tick in 40, on average, picks a new swing direction at random.
        if (CRes.random(40) == 0) {
            if (CRes.random(2) == 0) {
                this.swingStep = 4;
            } else {
                this.swingStep = -4;
            }
        }
        // Turns at the limits: falling from 0 in steps of 4 reaches -48 and then -52, which is
        // below -50 and turns upward; rising, any positive value turns back, so the offset stays
        // within -52..4.
        if (this.swingOffset > 0 && this.swingStep > 0) {
            this.swingStep = -4;
        } else if (this.swingOffset < -50 && this.swingStep < 0) {
            this.swingStep = 4;
        }
        this.swingOffset += this.swingStep;
        if (GameCanvas.mapBackGround != null) {
            GameCanvas.mapBackGround.update();
        }
        // Every 100 ticks seat 0, 1 or 2 in turn gets a popup with its remaining time if charState
        // is 1 or 2. For a normal character, adding 90 brings the next seat forward: at 100,
        // adding 90 and the increment below give 191, so seat 2 is checked at 200, nine ticks
        // later.
        if (this.animTick % 100 == 0) {
            int slot = this.animTick / 100 % 3;
            if (slot < players.size()) {
                Other_Player focusPlayer = (Other_Player) players.elementAt(slot);
                if (focusPlayer.charState == 1) {
                    focusPlayer.strChatPopup = Language.nhanvatsebixoavinhviensau + " " + CRes.formatTime((int) focusPlayer.timeDie);
                } else if (focusPlayer.charState == 2) {
                    focusPlayer.strChatPopup = Language.remainingTime + " " + CRes.formatTime((int) focusPlayer.timeDie);
                } else {
                    this.animTick += 90;
                }
            }
        }
        // Action 0 stands, 2 plays the seat animation, 1 walks to the boat and 5 jumps aboard;
        // frameTick is incremented before each branch reads it.
        for (int i = 0; i < players.size(); ++i) {
            Other_Player focusPlayer = (Other_Player) players.elementAt(i);
            focusPlayer.lastY = focusPlayer.y;
            focusPlayer.tick(14);
            focusPlayer.updateState();
            ++focusPlayer.frameTick;
            if (focusPlayer.Action == 0) {
                if (focusPlayer.frameTick > focusPlayer.standFrames.length - 1) {
                    focusPlayer.frameTick = 0;
                }
                focusPlayer.frame = focusPlayer.standFrames[focusPlayer.frameTick];
                continue;
            }
            if (focusPlayer.Action == 2) {
                if (focusPlayer.frameTick > this.seatFrames.length - 1) {
                    focusPlayer.frameTick = 0;
                    focusPlayer.Action = 1;
                    // The walk target is 10 pixels left of and 24 pixels below the boat anchor;
                    // the jump starts from there.
                    focusPlayer.toX = this.boat.x - 10;
                    focusPlayer.toY = this.boat.y + 24;
                    if (this.stage == 2) {
                        this.cmdChoose.activate();
                    }
                    continue;
                }
                focusPlayer.frame = this.seatFrames[focusPlayer.frameTick];
                continue;
            }
            if (focusPlayer.Action == 1) {
                if (focusPlayer.frameTick > focusPlayer.walkFrames.length - 1) {
                    focusPlayer.frameTick = 0;
                }
                focusPlayer.frame = focusPlayer.walkFrames[focusPlayer.frameTick];
                focusPlayer.x += focusPlayer.vx;
                focusPlayer.y += focusPlayer.vy;
                // Within 12 pixels of the walk target the character starts the jump (Action 5)
                // with a sixth of the remaining distance as per-tick velocity; the main character
                // aims at boat y, a companion 2 pixels higher.
                if (MainObject.getDistance(focusPlayer.x, focusPlayer.y, focusPlayer.toX, focusPlayer.toY) < 12) {
                    focusPlayer.vx = 0;
                    focusPlayer.vy = 0;
                    focusPlayer.Action = 5;
                    if (this.stage == 1) {
                        focusPlayer.vx = (this.boat.x - 10 - focusPlayer.x) / 6;
                        focusPlayer.vy = (this.boat.y - focusPlayer.y) / 6;
                    } else {
                        focusPlayer.vx = (this.boat.x - 10 - focusPlayer.x) / 6;
                        focusPlayer.vy = (this.boat.y - 2 - focusPlayer.y) / 6;
                    }
                    focusPlayer.frameTick = 0;
                    focusPlayer.Dir = 2;
                    focusPlayer.Dir = 2;
                } else {
                    focusPlayer.updatePosition();
                }
                continue;
            }
            if (focusPlayer.Action == 5) {
                // jump onto the boat
                focusPlayer.x += focusPlayer.vx;
                focusPlayer.y += focusPlayer.vy;
                focusPlayer.frame = 60;
                // Jump height by frameTick: 1 gives 10, 2 and 3 give 12, 4 gives 7, 5 gives 2, and
                // on frameTick 5 the landing below resets it to 0.
                if (focusPlayer.frameTick < 2) {
                    focusPlayer.yOffset = (focusPlayer.frameTick + 1) * 5;
                } else if (focusPlayer.frameTick != 2 && focusPlayer.frameTick != 3) {
                    if (focusPlayer.yOffset > 3) {
                        focusPlayer.yOffset = 12 - (focusPlayer.frameTick - 3) * 5;
                    }
                } else {
                    focusPlayer.yOffset = 12;
                }
                // After five ticks of a sixth each, the jump has covered five sixths of the
                // distance, so the landing snaps x and y to the exact spot.
                if (focusPlayer.frameTick == 5) {
                    focusPlayer.yOffset = 0;
                    focusPlayer.Action = 0;
                    focusPlayer.vx = 0;
                    focusPlayer.vy = 0;
                    // The main character takes over the boat: the standalone boat is hidden and
                    // attached as boatSea, so it is drawn with the character and bobs with it.
                    if (this.stage == 1) {
                        focusPlayer.x = this.boat.x - 10;
                        focusPlayer.y = this.boat.y;
                        this.boat.visible = false;
                        focusPlayer.boatSea = this.boat;
                        if (players.size() > 1) {
                            focusPlayer.strChatPopup = Language.chooseCompanion;
                        }
                    } else {
                        focusPlayer.x = this.boat.x - 30;
                        focusPlayer.y = this.boat.y - 2;
                    }
                    // With a single character no companion is chosen, so the choice is sent as
                    // soon as it lands, with its own ID as the third argument.
                    if (players.size() == 1) {
                        GlobalService.gI().selectChar(chosenPlayerId, (byte) 0, focusPlayer.ID);
                        GlobalService.gI().sendRequest((byte) 3);
                        GameCanvas.Start_Msg_DiaLog(Language.pleaseWait, false);
                    }
                    // Once someone lands, the remaining characters are not updated this tick.
                    break;
                }
            }
        }
        ++this.animTick;
        // In stage 1 the cursor advances one seat per tick while it is out of range or on the main
        // character's seat; updateKey then clamps it.
        if (this.stage == 1 && players.size() > 1
            && (this.selectedIndex < 0
                || this.selectedIndex >= players.size()
                || this.selectedIndex == chosenSlot)) {
            ++this.selectedIndex;
        }
    }

    @Override
    public final void updateKey() {
        // Keys are ignored in stage 2 while the companion boards.
        if (this.stage == 2) {
            return;
        }
        // Key 0 moves the cursor 0→1→2→0, but with one or no characters only 0→1. In stage 1 with
        // the main character on seat 1 it only moves 2→0, skipping that seat.
        if (GameCanvas.isActionPressed(0)) {
            if (this.stage == 1 && chosenSlot == 1) {
                if (this.selectedIndex == 2) {
                    this.selectedIndex = 0;
                }
            } else if (this.selectedIndex == 0 || players.size() > 1) {
                if (this.selectedIndex == 0) {
                    this.selectedIndex = 1;
                } else if (this.selectedIndex == 1) {
                    this.selectedIndex = 2;
                } else if (this.selectedIndex == 2) {
                    this.selectedIndex = 0;
                }
            }
            GameCanvas.clearActionPressed(0);
        } else if (GameCanvas.isActionPressed(2)) {
            // Key 2 runs the other way, 0→2→1→0, with one or no characters only 1→0, and in stage
            // 1 with the main character on seat 0 only 1→2.
            if (this.stage == 1 && chosenSlot == 0) {
                if (this.selectedIndex == 1) {
                    this.selectedIndex = 2;
                }
            } else if (this.selectedIndex == 1 || players.size() > 1) {
                if (this.selectedIndex == 0) {
                    this.selectedIndex = 2;
                } else if (this.selectedIndex == 1) {
                    this.selectedIndex = 0;
                } else if (this.selectedIndex == 2) {
                    this.selectedIndex = 1;
                }
            }
            GameCanvas.clearActionPressed(2);
        }
        // Remove mode keeps the cursor on occupied seats; otherwise empty seats up to index 2 stay
        // reachable for creation.
        if (removeMode) {
            this.selectedIndex = AvMain.clamp(this.selectedIndex, players.size() - 1, true);
        } else {
            this.selectedIndex = AvMain.clamp(this.selectedIndex, 2, true);
        }
        super.updateKey();
    }

    @Override
    public final void updatePointer() {
        // Taps are ignored in stage 2.
        if (this.stage == 2) {
            return;
        }
        if (GameCanvas.isPointerSelect) {
            for (int x = 0; x < this.seatPositions.length; ++x) {
                // Each tap box is touchWidth wide, centred on the seat, and touchHeight tall,
                // ending 10 pixels below it: for a seat at y 270 it spans y 200 to 280.
                if (GameCanvas.isPoint(this.seatPositions[x][0] - this.touchWidth / 2,
                        (this.seatPositions[x][1] - this.touchHeight) + 10, this.touchWidth, this.touchHeight)) {
                    // In remove mode only occupied seats react; otherwise the first empty seat
                    // (index players.size()) also reacts, and cmdChoose then opens character
                    // creation.
                    if (removeMode) {
                        if (x < players.size()) {
                            this.selectedIndex = x;
                            this.cmdConfirm.activate();
                        }
                    } else if (x <= players.size()) {
                        this.selectedIndex = x;
                        this.cmdChoose.activate();
                    }
                    // Consumes the tap, so the superclass and later checks do not see it.
                    GameCanvas.isPointerSelect = false;
                    break;
                }
            }
        }
        for (int x = 0; x < this.touchButtons.size(); ++x) {
            ((iCommand) this.touchButtons.elementAt(x)).updateTouch();
        }
        super.updatePointer();
    }

    /**
     * Sets the soft commands for the current mode and stage and rebuilds the touch buttons; it is
     * called whenever either changes.
     */
    private void rebuildButtons() {
        this.touchButtons.list.removeAllElements();
        if (removeMode) {
            if (GameCanvas.isKeyOrNonTouch()) {
                this.cmdConfirm = new iCommand(Language.delete, 2, this);
                cmdCenter = this.cmdConfirm;
            }
            // In remove mode cmdChoose becomes Cancel, still action 0, which commandPointer turns
            // into leaving remove mode.
            this.cmdChoose = new iCommand(Language.cancel, 0, this);
            this.cmdChoose = AvMain.placeCommand(this.cmdChoose, 2);
            cmdRight = this.cmdChoose;
            cmdLeft = this.cmdView;
            if (GameCanvas.isTouch) {
                for (int x = 0; x < players.size(); ++x) {
                    Other_Player p = (Other_Player) players.elementAt(x);
                    iCommand btn = new iCommand(Language.remove, 4, x, this);
                    // Each Remove button sits 92 pixels above its character and carries the seat
                    // index as the action 4 parameter.
                    btn.setCommand(p.x, p.y - 92, (FrameImage) null, btn.text);
                    btn.levelSmall = 3;
                    this.touchButtons.addElement(btn);
                }
            }
        } else if (this.stage == 0) {
            this.cmdChoose = new iCommand(Language.chon, 0, this);
            if (GameCanvas.isKeyOrNonTouch()) {
                cmdCenter = this.cmdChoose;
            }
            // back to the login screen and delete (which asks first, then enters remove mode)
            cmdLeft = this.cmdView;
            cmdRight = AvMain.placeCommand(this.cmdConfirm, 2);
        } else if (this.stage == 1) {
            // A lone character has no companion to pick, so stage 1 shows no commands and getInfo
            // sends the choice when the character lands.
            if (players.size() > 1) {
                this.cmdChoose = new iCommand(Language.selectCompanion, 0, this);
                if (GameCanvas.isKeyOrNonTouch()) {
                    cmdCenter = this.cmdChoose;
                }
                cmdLeft = null;
                cmdRight = this.cmdDismiss;
            } else {
                cmdCenter = null;
                cmdLeft = null;
                cmdRight = null;
            }
        } else if (this.stage == 2) {
            cmdCenter = null;
            cmdLeft = null;
            cmdRight = null;
        }
    }
}
