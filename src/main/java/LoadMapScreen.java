/*
 * A loading screen shown between maps. Show clears per-map state (pending effects, skills, items
 * and quests, PvP flags and cached screen instances) and moves GameScreen through states 1 and 2.
 * paint draws a black screen with a logo and an animation, or a light icon in low graphics mode.
 * getInfo runs each frame and waits until isNextMap and isMapReady are both set, then lets a few
 * more frames pass before building the map. The build parses the mItemMap blob into item layers,
 * resets the player and hotkeys, applies teleportMode, sets the background from IDBack and HBack
 * and the zone from area, starts sound, and calls GameCanvas.gameScr.Show().
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class LoadMapScreen extends mGameCanvas {

    // frames spent on this loading screen; reset when a map change starts
    public static int frameCount = 0;
    /**
     * Counts frames after the map is ready; once it passes 10, isWaiting is cleared and the next
     * getInfo call builds the map.
     */
    private int waitCount = 0;
    /**
     * getInfo goes on only when both isNextMap and isMapReady are true; Show clears isNextMap but
     * leaves isMapReady as it is.
     */
    public static boolean isNextMap = false;
    public static boolean isMapReady = false;
    /**
     * True from Show until the post-ready wait ends; while true, both paint and getInfo also call
     * GameCanvas.updateLoad whenever saveImageRms is set.
     */
    private static boolean isWaiting = true;
    /**
     * Read by getInfo on ordinary online maps in game mode 0: 2 moves a player near a side edge
     * onto that edge, and 1 plays effect 32 at the player's position.
     */
    public static byte teleportMode = 0;

    /**
     * Time of the last Show; getInfo stops waiting on the SaveImageRMS queue once more than 15
     * whole seconds have passed since then.
     */
    private long startTime;
    private static byte showCount = 0;

    public static byte defaultArea = -1;
    /**
     * Copied into LoadMap.zoneId while the map is built, before the game screen is shown.
     */
    public byte area = -1;

    public static boolean isLoadDone = false;
    // tile image style of the current map (1 for tile sets 11 and 14); images reload when it changes
    public static byte tileStyle = 0;
    // set once map effect 9 has swapped the sky; later map effect messages are then ignored
    public static boolean isChangeBg = false;
    // level byte sent with the map effect on a map change
    public static byte effMapLevel;

    /**
     * IDBack and HBack are the two arguments passed to GameCanvas.mapBackGround.setBack when the
     * map is built.
     */
    public static byte IDBack;
    public static short HBack;
    /**
     * Map decoration data read by getInfo: a short item count, then three shorts per item (item
     * id, tile x, tile y), then, outside low graphics mode, a short object count and, for each
     * object, a byte-length name and byte-length data string. When null, the layers are neither
     * cleared nor rebuilt.
     */
    public byte[] mItemMap;

    /**
     * Runs when a map change begins, putting GameScreen in state 1 before the cleanup and state 2
     * after it; it also calls GameCanvas.updateLoad once.
     */
    @Override
    public final void Show() {
        showCount++;
        LoadMapScreen.isNextMap = false;
        GameCanvas.menu.open = false;
        LoadMapScreen.isWaiting = true;
        GameScreen.isLoadingMap = true;
        GameScreen.isShowingHud = (GameScreen.isShowingMenu = false);
        GameScreen.setState(1);
        super.Show();

        // In low graphics mode the AvMain.imgLg image is released.
        if (GameCanvas.lowGraphic) {
            AvMain.imgLg = null;
        }
        startTime = GameCanvas.timeNow;
        if (Interface_Game.isPaintInfoFocus) {
            Interface_Game.isPaintInfoFocus = false;
        }
        GameCanvas.menu.reset();

        // Effects, skills and items still pending from the previous map are discarded so none
        // carry over into the new map.
        GameScreen.pendingEffects.list.removeAllElements();
        GameScreen.pendingSkills.list.removeAllElements();
        GameScreen.pendingItems.list.removeAllElements();
        GameScreen.isPvP = false;
        GameScreen.objPvPNew = null;
        Interface_Game.infoTab = 0;
        Interface_Game.pendingList.list.removeAllElements();

        frameCount = (waitCount = 0);

        // Clearing mapBackGround makes getInfo create a new MapBackGround before calling setBack.
        GameCanvas.mapBackGround = null;
        GameScreen.pendingNpc = null;

        GameCanvas.updateLoad();

        GameScreen.pendingQuests.list.removeAllElements();

        // On a peace map, the cached map image, red line images and the PvP timer and marker
        // images are released.
        if (GameCanvas.loadmap.isPeaceMap()) {
            Interface_Game.cachedMapImage = null;
            MapOff_RedLine.images = null;
            AvMain.imgTimePvpSmall = null;
            AvMain.imgMarker = null;
        }

        // Map ids 988 to 995 set map mode 1, and ids 997, 999, 1000 and 1001 set map mode 0; every
        // other map keeps the current mode.
        if (GameCanvas.loadmap.idMap >= 988 && GameCanvas.loadmap.idMap <= 995) {
            Interface_Game.mapMode = 1;
        } else if (GameCanvas.loadmap.idMap == 999 || GameCanvas.loadmap.idMap == 997
                || GameCanvas.loadmap.idMap == 1000 || GameCanvas.loadmap.idMap == 1001) {
            Interface_Game.mapMode = 0;
        }

        GameScreen.setState(2);

        // Clear screen caches
        ListDungeon.instance = null;
        CreateChar_Screen.instance = null;
        PartyScreen.instance = null;
        PlayerListServer.instance = null;
        PvPScreen.instance = null;
        ScreenUpgrade.instance = null;
        SplitScreen.instance = null;
        TradeScreen.instance = null;
        ScreenJoinItem.instance = null;
        // The sky route is marked as not started, so specMap 8 handling in getInfo begins it again
        // from state 0.
        MapGotoSky.routeStarted = false;

        LoadMapScreen.isLoadDone = false;
    }

    @Override
    public final void resetState() {
        GameCanvas.screenMode = 2;
        GameCanvas.screenState = 2;
    }

    /**
     * Fills the whole screen black, then draws the logo and the sun animation at the bottom right.
     * In low graphics mode it draws only the cycling dialog icon in that corner. Any exception is
     * printed so the frame still ends.
     */
    @Override
    public final void paint(mGraphics g) {
        try {
            GameCanvas.resetTrans(g);
            g.setColor(0);
            g.fillRect(0, 0, MotherCanvas.screenWidth, MotherCanvas.h);
            // Calling updateLoad here as well as in getInfo makes the pending load advance at
            // paint rate while the screen waits.
            if (GameCanvas.saveImageRms != null && isWaiting) {
                GameCanvas.updateLoad();
            }
            if (!GameCanvas.lowGraphic) {
                LoginScreen.paintLogo(g, MotherCanvas.halfWidth);
            }
            if (!GameCanvas.lowGraphic) {
                AvMain.frameSun.drawFrame(LoginScreen.animState, MotherCanvas.screenWidth - 30, MotherCanvas.h - 30, 0, 3, g);
            } else {
                // gameTick modulo frameCount picks the icon frame; for example, with 4 frames,
                // tick 10 shows frame 2.
                MsgDialog.frameIcon.drawFrame(GameCanvas.gameTick % MsgDialog.frameIcon.frameCount,
                        MotherCanvas.screenWidth - MsgDialog.frameIcon.frameWidth,
                        MotherCanvas.h - MsgDialog.frameIcon.frameHeight, 0, 3, g);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called each update. It always animates the logo and counts frames, but does the map build
     * only after the gates below pass. The whole body runs inside a try, so an exception stops the
     * rest of the build and only prints a stack trace.
     */
    @Override
    public final void getInfo() {
        MainItemMap parsedItem = null;
        Skill_Info skillInfo = null;

        try {
            LoginScreen.moveLogo(LoginScreen.logoTargetY);
            LoginScreen.updateAnim();
            frameCount++;

            if (GameCanvas.saveImageRms != null && isWaiting) {
                GameCanvas.updateLoad();
            }
            // Returns early unless both map flags are set. It also waits while more than 20 images
            // are queued in SaveImageRMS, but only for the first 15 seconds: with 25 queued at 10
            // s it waits, and at 16 s the build goes on.
            if (!LoadMapScreen.isNextMap || !LoadMapScreen.isMapReady
                    || SaveImageRMS.vecSaveImage.size() > 20
                    && (GameCanvas.timeNow - startTime) / 1000L <= 15L) {
                return;
            }

            GameScreen.setState(3);
            // After the gates pass, waitCount climbs to 11 over eleven calls; the eleventh clears
            // isWaiting, and the following call builds the map.
            if (LoadMapScreen.isWaiting) {
                waitCount++;
                if (waitCount > 10) {
                    LoadMapScreen.isWaiting = false;
                    waitCount = 0;
                }
                return;
            }

            int i = 0;
            MainObject obj;
            // Drops null or removed players; i is stepped back after each removal so the element
            // that shifts into slot i is still checked.
            while (i < GameScreen.vecPlayers.size()) {
                if ((obj = (MainObject) GameScreen.vecPlayers.elementAt(i)) == null || obj.isRemove) {
                    GameScreen.vecPlayers.removeElement(obj);
                    --i;
                }

                ++i;
            }

            if (mItemMap != null) {
                byte[] itemData = mItemMap;
                LoadMap loadMap = GameCanvas.loadmap;
                i = 0;
                // Every item layer is emptied first so decorations from the previous map do not
                // stay.
                while (i < LoadMap.itemLayers.length) {
                    LoadMap.itemLayers[i].list.removeAllElements();
                    ++i;
                }

                try {
                    DataInputStream stream = new DataInputStream(new ByteArrayInputStream(itemData));
                    int itemCount = stream.readShort();

                    i = 0;
                    while (i < itemCount) {
                        // For an unknown item id, the two coordinate shorts are still read so the
                        // stream stays aligned with the next entry.
                        if ((parsedItem = LoadMap.getItemMap(stream.readShort())) == null) {
                            stream.readShort();
                            stream.readShort();
                        } else {
                            short tileX = stream.readShort();
                            short tileY = stream.readShort();

                            // In low graphics mode an item is created only if it is on layer 2,
                            // has points, or is not valid; other items are skipped after their
                            // coordinates are read.
                            if (!GameCanvas.isLowGraphic() || parsedItem.layer == 2
                                    || parsedItem.points.length > 0 || !parsedItem.valid) {
                                ItemMap itemMap = new ItemMap(parsedItem.itemId, parsedItem.iconId, parsedItem.xOffset,
                                        parsedItem.yOffset, parsedItem.points, (byte) parsedItem.layer);
                                // Icon 312 alternates by entry index: entries at i = 0, 4, 8 and
                                // so on get mode 1, and the rest get mode 0.
                                if (parsedItem.iconId == 312) {
                                    itemMap.mode = 0;
                                    if (i % 4 == 0) {
                                        itemMap.mode = 1;
                                    }
                                }

                                // Tiles listed in the item's points are marked blocked, and the
                                // item is placed at its tile times tileSize; with a tileSize of
                                // 24, tile (3, 5) lands at pixel (72, 120).
                                loadMap.markBlocked(tileX, tileY, parsedItem.points);
                                itemMap.setPos(tileX * LoadMap.tileSize, tileY * LoadMap.tileSize);
                                // Layer -1 items are queued in pendingItemMaps without init. Layer
                                // 6 items are initialised but added to no layer. Any other layer
                                // value indexes itemLayers directly.
                                if (parsedItem.layer == -1) {
                                    LoadMap.pendingItemMaps.addElement(itemMap);
                                } else {
                                    itemMap.init();
                                    if (parsedItem.layer != 6) {
                                        LoadMap.itemLayers[parsedItem.layer].addElement(itemMap);
                                    }
                                }
                            }
                        }

                        ++i;
                    }

                    // In low graphics mode the object section is not read at all, so the rest of
                    // the stream stays unread.
                    if (!GameCanvas.isLowGraphic()) {
                        int objCount = stream.readShort();
                        if (objCount > 0) {
                            int j = 0;
                            while (j < objCount) {
                                // Lengths are signed single bytes and each byte becomes one char,
                                // so a length byte above 127 reads nothing. The data string is
                                // passed to buildObject, and the result is added to layer 3.
                                byte nameLen = stream.readByte();
                                String name = Language.NULL;

                                int k = 0;
                                while (k < nameLen) {
                                    name = name + ((char) stream.readByte());
                                    ++k;
                                }

                                byte dataLen = stream.readByte();
                                String data = Language.NULL;

                                int m = 0;
                                while (m < dataLen) {
                                    data = data + ((char) stream.readByte());

                                    ++m;
                                }

                                LoadMap.itemLayers[3].addElement(GameScreen.buildObject(data));

                                ++j;
                            }
                        }
                    }

                    // Each layer is sorted by the y coordinate of its entries after all items and
                    // objects are added.
                    int layer = 0;
                    while (layer < LoadMap.itemLayers.length) {
                        CRes.sortByY(LoadMap.itemLayers[layer]);
                        ++layer;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The player starts the new map at rest: path, action, motion and boat action are
            // cleared, and the move target is set to the current position.
            GameScreen.player.posTransRoad = null;
            GameScreen.player.posTransRoad = null;
            GameScreen.player.posTransRoad = null;
            GameScreen.player.Action = 0;
            GameScreen.player.resetMotion();
            GameScreen.player.typeActionBoat = 0;
            GameScreen.player.toX = GameScreen.player.x;
            GameScreen.player.toY = GameScreen.player.y;
            GameScreen.setState(4);
            // When isFollowing is set, the type-0 object with the player's ID is put on the
            // player's position, with its path index, action and state time reset.
            if (GameScreen.player.isFollowing
                    && (obj = MainObject.get_Object(GameScreen.player.ID, (byte) 0)) != null) {
                int y = GameScreen.player.y;
                int x = GameScreen.player.x;
                obj.x = x;
                obj.y = y;
                obj.toX = x;
                obj.toY = y;
                obj.pathIndex = 0;
                obj.Action = 0;
                obj.stateTime = 0;
            }

            // Touch position and interface cursors are reset so no selection from the previous map
            // carries over.
            GameScreen.lastTouchX = -1;
            GameScreen.lastTouchY = -1;
            Interface_Game.cursorPos.index = 0;
            Interface_Game.cursorPos.row = 0;
            Interface_Game.cursorPos.col = 0;
            Interface_Game.cursorSub.index = 0;

            Player.setStart_EndAutoFire(false);
            // On special map 3, a random mPosMapTrain entry is chosen, and findPath is run between
            // that point and the player's current tile with 200 as its fifth argument.
            if (LoadMap.specMap == 3) {
                Player.trainPos = CRes.random(MainObject.mPosMapTrain.length);
                GameScreen.player.posTransRoad = GameCanvas.loadmap.findPath(MainObject.mPosMapTrain[Player.trainPos][0],
                        MainObject.mPosMapTrain[Player.trainPos][1],
                        GameScreen.player.x / LoadMap.tileSize, GameScreen.player.y / LoadMap.tileSize,
                        200, GameScreen.player);
            }

            // On special map 4, the first known skill with typeSkill 4 is put into hotkeys; if the
            // player has no such skill, every hotkey skill is cleared instead.
            if (LoadMap.specMap == 4) {
                int index = -1;

                int skillPos = 0;
                while (skillPos < Player.vecListSkill.size()) {
                    if ((skillInfo = (Skill_Info) Player.vecListSkill.elementAt(skillPos)).typeSkill == 4) {
                        index = skillPos;
                        break;
                    }

                    ++skillPos;
                }

                if (index != -1) {
                    Skill_Info foundSkill = (Skill_Info) Player.vecListSkill.elementAt(index);
                    MainSkill skill = new MainSkill(foundSkill.id, foundSkill.typeEffSkill);
                    skill.indexHotKey = foundSkill.indexDelay;
                    skill.idIcon = foundSkill.idIcon;
                    skill.isUsable = false;
                    index = 0;
                    while (index < Player.hotkeyPlayer.length) {
                        int firstSlot = 1;

                        i = 0;
                        while (i < Player.hotkeyPlayer[index].length) {
                            // Slots 0 and 2 are visited in swapped order
                            int slot = i;
                            if (i == 0) {
                                slot = 2;
                            } else if (i == 2) {
                                slot = 0;
                            }

                            Hotkey hotkey = Player.hotkeyPlayer[index][slot];
                            // Only filled slots whose skill has cooldown 0 change. In a 3-slot row
                            // with ready skills in slots 0 and 2, slot 2 is visited first and
                            // takes the new skill, then slot 0 loses its skill. The same MainSkill
                            // object goes into every row.
                            if (hotkey.skill != null && hotkey.skill.cooldown == 0) {
                                if (firstSlot != 0) {
                                    Player.hotkeyPlayer[index][slot].setSkill(skill, skill.idIcon);
                                    firstSlot = 0;
                                } else {
                                    Player.hotkeyPlayer[index][slot].skill = null;
                                }
                            }

                            ++i;
                        }

                        ++index;
                    }
                } else {
                    index = 0;
                    while (index < Player.hotkeyPlayer.length) {
                        int col = 0;
                        while (col < Player.hotkeyPlayer[index].length) {
                            if (Player.hotkeyPlayer[index][col].skill != null) {
                                Player.hotkeyPlayer[index][col].skill = null;
                            }

                            ++col;
                        }

                        ++index;
                    }
                }
            } else if (GameScreen.gameMode == 0 && LoadMap.isOnlineMap
                    && GameCanvas.loadmap.idMap != 157
                    && GameCanvas.loadmap.idMap != 159 && GameCanvas.loadmap.idMap != 161) {
                // This runs only when specMap is not 4. With teleportMode 2, a player within 100
                // pixels of a side edge is put on that edge (x 0, or pixelW minus one tile), and
                // startX is x rounded down to a multiple of 24; for example, x 50 gives startX 48.
                // If findPath returns nothing or more than 20 steps, x goes back to startX.
                if (LoadMapScreen.teleportMode == 2) {
                    if (GameScreen.player.x < 100
                            || GameScreen.player.x > GameCanvas.loadmap.pixelW - 100) {
                        int startX = GameScreen.player.x / 24 * 24;
                        if (GameScreen.player.x < 100) {
                            GameScreen.player.x = 0;
                        } else {
                            GameScreen.player.x = GameCanvas.loadmap.pixelW - LoadMap.tileSize;
                        }

                        GameScreen.player.toX = GameScreen.player.x;
                        GameScreen.player.toY = GameScreen.player.y;
                        GameScreen.player.posTransRoad = GameCanvas.loadmap
                                .findPath(startX / LoadMap.tileSize, GameScreen.player.y
                                        / LoadMap.tileSize, GameScreen.player.x / LoadMap.tileSize,
                                        GameScreen.player.y / LoadMap.tileSize, 20, GameScreen.player);
                        GameScreen.player.spawnCount = 1;
                        Player.isPathBlocked = false;
                        if (GameScreen.player.posTransRoad == null || GameScreen.player.posTransRoad.length > 20) {
                            GameScreen.player.x = startX;
                            Player.isPathBlocked = true;
                        }
                    }
                } else if (LoadMapScreen.teleportMode == 1) {
                    // Mode 1 only plays effect 32 at the player's position and leaves the player
                    // where it is.
                    GameScreen.addEffectEnd_ObjTo((short) 32, 0, GameScreen.player.x,
                            GameScreen.player.y, GameScreen.player.ID,
                            GameScreen.player.typeObject, (byte) GameScreen.player.Dir,
                            GameScreen.player);
                }
            }

            // isPathBlocked is cleared here for every map once the teleport handling is done.
            Player.isPathBlocked = false;
            if (GameCanvas.mapBackGround == null) {
                GameCanvas.mapBackGround = new MapBackGround();
            }

            GameCanvas.mapBackGround.setBack(LoadMapScreen.IDBack, LoadMapScreen.HBack);
            // create is called only when the current map effect has type 1.
            if (GameScreen.effMap != null && GameScreen.effMap.type == 1
                    && GameCanvas.mapBackGround != null) {
                GameCanvas.mapBackGround.create();
            }

            // Special maps 8 and 12 restart their sky or god route state at 0 and clear the
            // player's currentSkyMap.
            if (LoadMap.specMap == 8) {
                MapGotoSky.setState((byte) 0);
                MapGotoSky.update();
                Player.currentSkyMap = null;
            }

            if (LoadMap.specMap == 12) {
                MapGotoGod.init((byte) 0);
                MapGotoGod.update();
                Player.currentSkyMap = null;
            }

            LoadMap.zoneId = area;
            GameCanvas.gameScr.Show();
            Interface_Game.scrollOffset = 0;
            // groundY is three quarters of the screen height, divided first: h 320 gives 240, and
            // h 322 gives 80 * 3 = 240 as well.
            GameCanvas.groundY = MotherCanvas.h / 4 * 3;
            // The info box is the map name width plus 20, with a minimum of 100: a 60-pixel name
            // gives 100, and a 110-pixel name gives 130.
            Interface_Game.infoWidth = mFont.tahoma_7_black.getWidth(LoadMap.getMapName(GameCanvas.loadmap.idMap)) + 20;
            if (Interface_Game.infoWidth < 100) {
                Interface_Game.infoWidth = 100;
            }

            // Rows of mSea are read as current map id, previous map id, an action byte and two
            // values; only the first row matching both ids sets the sea action, in game mode 0.
            if (LoadMap.mSea != null && GameScreen.gameMode == 0) {
                i = 0;
                while (i < LoadMap.mSea.length) {
                    if (LoadMap.mSea[i][0] == GameCanvas.loadmap.idMap) {
                        if (LoadMap.mSea[i][1] == GameCanvas.loadmap.idLastMap) {
                            GameScreen.player.setActionSea((byte) LoadMap.mSea[i][2], LoadMap.mSea[i][3], LoadMap.mSea[i][4]);
                            break;
                        }
                    }

                    ++i;
                }
            }

            GlobalService.gI().updateMapInfo();
            // The help list is created once; MainHelp.onScreenAction(false) runs only if the game
            // state is not negative at that moment.
            if (GameScreen.vecHelp == null) {
                GameScreen.vecHelp = new MyVector();
                if (GameScreen.state >= 0) {
                    MainHelp.onScreenAction(false);
                }
            }

            if (GameCanvas.loadmap.idMap == 1) {
                if (GameScreen.state == 14) {
                    GameScreen.changeState(14, 0);
                }
            }

            LoadMapScreen.initSound();
            LoadMap.mapNames = mFont.tahoma_7_white
                    .split(LoadMap.getMapName(GameCanvas.loadmap.idMap), 70);
            GlobalService.gI().updateEvents();
            // Maps 130 and 129 set a fixed facing direction on arrival: 0 and 2.
            if (GameCanvas.loadmap.idMap == 130) {
                GameScreen.player.Dir = 0;
                GameScreen.player.Dir = 0;
            } else if (GameCanvas.loadmap.idMap == 129) {
                GameScreen.player.Dir = 2;
                GameScreen.player.Dir = 2;
            }

            // Auto state 3 does not survive a map change and goes back to 0.
            if (Player.autoState == 3) {
                Player.autoState = 0;
            }

            // On peace maps the auto-play start point is reset to (0, 0).
            if (GameCanvas.loadmap.isPeaceMap()) {
                Player.xBeginAuto = 0;
                Player.yBeginAuto = 0;
            }

            // Below level 50 the story dialogs are given in order. Map 9 under level 20 gives step
            // 1, map 17 under level 30 gives step 2, map 25 under level 40 gives step 3, and maps
            // 33, 41 and 49 give steps 4 to 6. Each needs dialogIndex to be no further than the
            // step before.
            if (GameScreen.player.Lv < 50 && GameScreen.dialogIndex < Language.dialogTexts.length) {
                boolean showDialog = false;
                if (GameCanvas.loadmap.idMap == 9 && GameScreen.player.Lv < 20 && GameScreen.dialogIndex <= 0) {
                    showDialog = true;
                    GameScreen.dialogIndex = 1;
                } else if (GameCanvas.loadmap.idMap != 17 || GameScreen.dialogIndex > 1 || GameScreen.player.Lv >= 30) {
                    if (GameCanvas.loadmap.idMap == 25 && GameScreen.dialogIndex <= 2 && GameScreen.player.Lv < 40) {
                        showDialog = true;
                        GameScreen.dialogIndex = 3;
                    } else if (GameCanvas.loadmap.idMap == 33 && GameScreen.dialogIndex <= 3) {
                        showDialog = true;
                        GameScreen.dialogIndex = 4;
                    } else if (GameCanvas.loadmap.idMap == 41 && GameScreen.dialogIndex <= 4) {
                        showDialog = true;
                        GameScreen.dialogIndex = 5;
                    } else if (GameCanvas.loadmap.idMap == 49 && GameScreen.dialogIndex <= 5) {
                        showDialog = true;
                        GameScreen.dialogIndex = 6;
                    }
                } else {
                    showDialog = true;
                    GameScreen.dialogIndex = 2;
                }

                // Shows dialogTexts[dialogIndex - 1] and sends the new index with sendRequest(1,
                // 8). For example, entering map 33 with dialogIndex 3 sets it to 4 and shows
                // dialogTexts[3].
                if (showDialog && GameScreen.dialogIndex < Language.dialogTexts.length) {
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.dialogTexts[GameScreen.dialogIndex - 1]);
                    GlobalService.gI().sendRequest((byte) 1, (byte) 8,
                            new byte[]{(byte) GameScreen.dialogIndex});
                }
            }

            // Each active auto mode is reset and announced with its own close-only dialog; the
            // battlefield auto starts only on maps that AutoBattlefield.isSpecialMap accepts.
            if (GameScreen.isAutoQuest) {
                AutoRepeatQuest.reset();
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.autoQuestText);
            }

            if (GameScreen.isAutoBoss) {
                AutoSuperBoss.reset();
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.autoBossText);
            }

            if (GameScreen.isAutoBattlefield && AutoBattlefield.isSpecialMap()) {
                AutoBattlefield.startAuto();
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.autoBattleText);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initialises mSound and stops all sounds; any exception here is ignored.
     */
    public static void initSound() {
        try {
            LoadMap loadMap = GameCanvas.loadmap;
            mSound.init();
            float volume = mSound.volume;
            mSound.stopAll();
        } catch (Exception ex) {
        }
    }
}
