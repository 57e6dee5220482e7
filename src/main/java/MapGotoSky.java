/**
 * Runs a static sky-and-sea scene: setPos loads the images, seeds the particle lists, builds the
 * first route, places the player's boat and resets the camera and timers, so it has to run before
 * draw or update. update advances every particle list, spawns new particles and falling clouds,
 * steers the player through the route by player.state, keeps Player.ownBoat on the player and
 * moves the camera. draw paints the same lists back to front around the player, then the time bar,
 * message icons and touch controls. setState switches into a launched fall (state 2) or loads the
 * second route (state 3). All of these share the static fields.
 */
public final class MapGotoSky {

    // Sky box position
    private static int skyX       = 140;
    /**
     * Starts from the screen height, but setPos overwrites it with mapHeight - 120 = 580, the
     * bottom edge of the sky box.
     */
    private static int baseY      = MotherCanvas.h - 100;
    /**
     * Zero until setPos sets 170 and 504. The box then spans y 76..580 (baseY - skyHeight to
     * baseY).
     */
    private static int skyWidth;
    private static int skyHeight;

    /**
     * Index into currentRoute of the waypoint the player is heading to. It advances once the
     * player is within 10 px of that waypoint on both axes.
     */
    private static int currentRouteIndex  = 0;
    /**
     * Set to 700 by setPos. Route heights, station rows and the water band are all measured up
     * from this bottom edge.
     */
    private static int mapHeight;
    private static int mapWidth;

    // Particle systems
    private static MyVector rainDrops;
    /**
     * Clouds with frame 0 are seeded by setPos and wrap back to the bottom. Clouds with frame 1
     * are spawned by update and removed at the top.
     */
    private static MyVector smallClouds;
    private static MyVector bubbles;
    private static MyVector splashes;
    private static MyVector foregroundWaves;
    private static MyVector backgroundWaves;
    /**
     * Holds the falling clouds spawned after tick 1000. dis decides whether draw paints each one
     * behind the sky box or in front of the player.
     */
    private static MyVector deliveryBags;
    private static MyVector playerEffects;
    /**
     * Three rows of markers whose frame (0..2) picks a gotoImages entry. They are drawn only while
     * the player is in state 3.
     */
    private static MyVector stationMarkers;

    // Images
    private static FrameImage imgSkyRain;
    private static FrameImage imgSkyCloud;
    private static FrameImage imgSkyBubble;
    private static FrameImage imgSkyFence;
    private static FrameImage imgSkySplash;
    private static FrameImage imgSea1;
    private static FrameImage imgSea2;

    private static mImage[] cloudImages;
    private static mImage[] gotoImages;

    /**
     * Seven 24 px tiles make a 168 px strip that matches the 170 px box. The two ends use edge
     * frames 0 and 2, and the five middle tiles use frame 1.
     */
    private static int[] cloudFrameMap = {0, 1, 1, 1, 1, 1, 2};
    /**
     * Base frames per fence tile. draw adds (gameTick / 2) % 2, so each tile alternates, for
     * example between 0 and 1 or between 4 and 5, every two ticks.
     */
    private static int[] fenceFrameMap = {0, 2, 2, 2, 2, 2, 4};
    /**
     * Heights above the map bottom. setPos stores y = mapHeight - 30 - value, so {180, 90} becomes
     * (180, 580) and {184, 320} becomes (184, 350).
     */
    private static int[][] routePoints = {
        {180, 90}, {220, 120}, {200, 190}, {244, 270}, {184, 320}
    };
    /**
     * Loaded by setState(3) with the same flip: {244, 420} becomes (244, 250) and {184, 600}
     * becomes (184, 70).
     */
    private static int[][] routePoints2 = {
        {244, 420}, {184, 600}
    };
    private static int[][] currentRoute;

    /**
     * Set true when the first waypoint is reached, at the same moment the player's speed goes from
     * 2 to 4.
     */
    public static boolean routeStarted   = false;
    /**
     * While true, update stops pointing the camera at the player. setState(2) and the state 3
     * camera clamp both set it.
     */
    private static boolean autoFall        = false;
    private static int tickCount           = 0;
    /**
     * Raised to 10, 15 and 20 at ticks 2000, 2500 and 3500. It is subtracted from 30 in the
     * falling-cloud roll, so spawns go from about 1 in 30 to 1 in 10 per tick.
     */
    private static int difficultyLevel     = 0;

    static {
        // The lists are created once, when the class loads. setPos clears and refills them on each
        // entry to the map.
        rainDrops         = new MyVector((byte) 0);
        smallClouds        = new MyVector((byte) 0);
        bubbles            = new MyVector((byte) 0);
        splashes           = new MyVector((byte) 0);
        foregroundWaves    = new MyVector((byte) 0);
        backgroundWaves    = new MyVector((byte) 0);
        deliveryBags       = new MyVector((byte) 0);
        playerEffects      = new MyVector((byte) 0);
        stationMarkers     = new MyVector((byte) 0);
        cloudImages        = new mImage[3];
        gotoImages         = new mImage[3];
    }

    /**
     * Rebuilds the whole scene and puts the player at the route start in state-independent
     * defaults. It resets tickCount, difficulty, autoFall, routeStarted and the shared
     * MapOff_RedLine timer, so calling it again restarts the run.
     */
    public static void setPos() {
        mapHeight   = 700;
        mapWidth    = 480;
        skyX       = 140;
        baseY      = mapHeight - 120;
        skyWidth    = 170;
        skyHeight   = 504;

        imgSkyRain    = new FrameImage(mImage.createImage("/bg/eff_sky0.png"), 24, 24);
        imgSkyCloud   = new FrameImage(mImage.createImage("/bg/eff_sky1.png"), 24, 24);
        imgSkyBubble  = new FrameImage(mImage.createImage("/bg/eff_sky2.png"), 36, 32);
        imgSkyFence   = new FrameImage(mImage.createImage("/bg/eff_sky3.png"), 24, 24);
        imgSkySplash  = new FrameImage(mImage.createImage("/bg/eff_sky4.png"), 24, 24);
        imgSea1           = new FrameImage(mImage.createImage("/bg/sea1.png"), 24, 24);
        imgSea2           = new FrameImage(mImage.createImage("/bg/sea2.png"), 24, 24);
                          new FrameImage(mImage.createImage("/bg/redline6.png"), 48, 48);

        // File names follow the array index, so cloud0..cloud2 and goto0..goto2 line up with the
        // frame values 0..2 that the clouds and markers store.
        for (int i = 0; i < cloudImages.length; i++) {
            cloudImages[i] = mImage.createImage("/bg/cloud" + i + ".png");
        }
        for (int i = 0; i < gotoImages.length; i++) {
            gotoImages[i] = mImage.createImage("/bg/goto" + i + ".png");
        }

        // Initialize rain drops (2 columns)
        rainDrops.list.removeAllElements();
        // Two columns of rain, one on each inner edge of the box. With skyHeight 504 the loop runs
        // 22 times, stacking drops every 24 px upward from baseY - 24. Only dis differs between
        // the columns, and draw passes it to drawFrame as the fourth argument. The random f makes
        // each drop start its animation at a different step.
        for (int i = 0; i <= skyHeight / 24; i++) {
            Point p1 = new Point(skyX + 1, baseY - 24 - i * 24);
            p1.dis = 2; p1.f = CRes.random(imgSkyRain.frameCount << 1);
            p1.vy = -8; rainDrops.addElement(p1);
            p1 = new Point(skyX - 1 + skyWidth, baseY - 24 - i * 24);
            p1.dis = 0; p1.f = CRes.random(imgSkyRain.frameCount << 1);
            p1.vy = -8; rainDrops.addElement(p1);
        }

        // Initialize small clouds
        smallClouds.list.removeAllElements();
        // One cloud per 60 px of screen height. The first sits at baseY - 15, and each later one
        // is about 80 px higher plus a random offset, so they start spread up the box rather than
        // bunched.
        for (int i = 0; i < MotherCanvas.h / 60; i++) {
            Point p2 = new Point(skyX + 12, baseY - 15);
            if (i > 0) p2.y -= i * 80 + CRes.random(40);
            p2.frame = 0; p2.vy = -8;
            smallClouds.addElement(p2);
        }

        // Initialize bubbles
        bubbles.list.removeAllElements();
        for (int i = 0; i < MotherCanvas.h / 60; i++) {
            // Bubbles may start up to 24 px outside either side of the box and anywhere in its
            // height, so the box looks full on the first frame.
            Point p3 = new Point(skyX - 24 + CRes.random(skyWidth + 48), baseY - 15 - CRes.random(skyHeight));
            p3.frame = 0;
            p3.vy = -CRes.random(7, 12);
            bubbles.addElement(p3);
        }

        // Initialize splashes
        splashes.list.removeAllElements();
        // The width plus 36 is split into thirds of (170 + 36) / 3 = 68 px. x - skyX below 68
        // drifts right with frame 1. Above 136 (68 << 1, because << binds after /) it uses frame 1
        // with dis 2 and a random signed vx. The middle band uses frame 0 and drifts left.
        for (int i = 0; i < 12; i++) {
            Point p4 = new Point(skyX - 24 + CRes.random(skyWidth + 48), baseY + 40);
            if (p4.x - skyX < (skyWidth + 36) / 3) {
                p4.frame = 1; p4.dis = 0; p4.vx = 2;
            } else if (p4.x - skyX > (skyWidth + 36) / 3 << 1) {
                p4.frame = 1; p4.dis = 2; p4.vx = CRes.randomSigned(2);
            } else {
                p4.frame = 0; p4.dis = 0; p4.vx = -2;
            }
            p4.vy = -7;
            splashes.addElement(p4);
        }

        // Foreground waves (animated)
        foregroundWaves.list.removeAllElements();
        // Builds wave tiles snapped to the 24 px grid, starting two columns left of the box: (140
        // / 24 - 2) * 24 = 72. Rows sit at y 576 and 600 for every column. A third row at 624
        // skips the first and last column. A row above at 552 appears only at the edge columns (i
        // <= 2 or i >= skyWidth / tileSize).
        for (int i = 0; i < skyWidth / LoadMap.tileSize + 5; i++) {
            Point p5 = new Point((skyX / 24 - 2) * 24 + i * 24, baseY / 24 * 24);
            // The start value is drawn from (frameCount + 1) * 2, because the shift binds after
            // the addition. Values at frameCount * 2 or above keep the tile hidden in draw until
            // update resets it.
            p5.frame = CRes.random(imgSea1.frameCount + 1 << 1);
            p5.dis = CRes.random(5) == 0 ? 0 : 2;
            foregroundWaves.addElement(p5);

            Point p6 = new Point((skyX / 24 - 2) * 24 + i * 24, (baseY / 24 + 1) * 24);
            p6.frame = CRes.random(imgSea1.frameCount + 1 << 1);
            p6.dis = CRes.random(5) == 0 ? 0 : 2;
            foregroundWaves.addElement(p6);

            if (i != 0 && i != skyWidth / LoadMap.tileSize + 4) {
                Point p7 = new Point((skyX / 24 - 2) * 24 + i * 24, (baseY / 24 + 2) * 24);
                p7.frame = CRes.random(imgSea1.frameCount + 1 << 1);
                p7.dis = CRes.random(5) == 0 ? 0 : 2;
                foregroundWaves.addElement(p7);

                if (i <= 2 || i >= skyWidth / LoadMap.tileSize) {
                    Point p8 = new Point((skyX / 24 - 2) * 24 + i * 24, (baseY / 24 - 1) * 24);
                    p8.frame = CRes.random(imgSea1.frameCount + 1 << 1);
                    p8.dis = CRes.random(5) == 0 ? 0 : 2;
                    foregroundWaves.addElement(p8);
                }
            }
        }

        // Background waves (bottom)
        backgroundWaves.list.removeAllElements();
        // Fills a grid of tiles over the full map width and the bottom 160 px. fSmall 0 draws from
        // imgSea1 and any other value from imgSea2. Frames start in 0..13 so that frame / 2 stays
        // under the 7 that draw checks.
        for (int i = 0; i <= mapWidth / LoadMap.tileSize; i++) {
            for (int j = 0; j <= 160 / LoadMap.tileSize; j++) {
                Point p9 = new Point(i * LoadMap.tileSize, mapHeight - 160 + j * LoadMap.tileSize);
                p9.frame = CRes.random(14);
                p9.fSmall = CRes.random(6);
                p9.dis = CRes.random(5);
                p9.vx = 0; p9.vy = 0;
                backgroundWaves.addElement(p9);
            }
        }

        deliveryBags.list.removeAllElements();
        playerEffects.list.removeAllElements();

        // Build target routes (flip y)
        currentRoute = new int[routePoints.length][2];
        for (int i = 0; i < routePoints.length; i++) {
            currentRoute[i] = new int[2];
            currentRoute[i][0] = routePoints[i][0];
            currentRoute[i][1] = mapHeight - 30 - routePoints[i][1];
        }

        // Station markers
        for (int i = 0; i <= 10; i++) {
            Point p10 = new Point(i * 45, mapHeight - 30 - 550 - 20);
            p10.frame = 0;
            stationMarkers.addElement(p10);
        }
        for (int i = 0; i <= 5; i++) {
            Point p11 = new Point(i * 86, mapHeight - 30 - 550 - 6 - 25);
            p11.frame = 1;
            stationMarkers.addElement(p11);
        }
        for (int i = 0; i <= 6; i++) {
            Point p12 = new Point(i * 70, mapHeight - 30 - 550 - 20 - 20);
            p12.frame = 2;
            stationMarkers.addElement(p12);
        }

        // Initialize player
        GameCanvas.loadMapScr.mItemMap = null;
        currentRouteIndex = 0;
        // Slow speed for the approach to the first waypoint. update raises it to 4 once that point
        // is reached.
        GameScreen.player.setSpeed(2, 2);
        // Starts at (50, 670), bottom left, heading for the first waypoint at (180, 580).
        GameScreen.player.x = 50;
        GameScreen.player.y = mapHeight - 30;
        GameScreen.player.Dir = 2;
        GameScreen.player.seaDir = 2;
        // A fresh boat at the player's position replaces any earlier one each time the map is
        // entered.
        GameScreen.player.boatSea = new Boat(GameScreen.player.ID, GameScreen.player.x, GameScreen.player.y, (byte) GameScreen.player.seaDir);
        GameScreen.player.boatSea.setItems(GameScreen.player.skin, GameScreen.player.skinId);
        GameScreen.player.toX = currentRoute[currentRouteIndex][0];
        GameScreen.player.toY = currentRoute[currentRouteIndex][1];
        GameScreen.player.autoMoving = true;

        // Camera
        mGameCanvas.cameraMain.curX = 0;
        mGameCanvas.cameraMain.curY = 0;
        // The first two arguments are the map size minus the screen size. The last two put the
        // player at the centre of the screen.
        mGameCanvas.cameraMain.setBounds(mapWidth - MotherCanvas.screenWidth, mapHeight - MotherCanvas.h, GameScreen.player.x - MotherCanvas.halfWidth, GameScreen.player.y - MotherCanvas.halfHeight);
        routeStarted = false;
        autoFall = false;
        tickCount = 0;
        difficultyLevel = 0;
        // Zeroing the shared timer makes the HUD bar in draw show an empty limit until something
        // else sets it.
        MapOff_RedLine.timeLimit = 0;
        MapOff_RedLine.timeStart = 0L;
    }

    /**
     * Paints in depth order: water, waves, back clouds, the sky box and its contents, the player,
     * front clouds and markers. It then calls GameCanvas.resetTrans and draws the HUD. Reordering
     * these blocks changes what overlaps what, for example the clouds split around the player.
     */
    public static void draw(mGraphics g) {
        // Background
        g.setColor(0xFF42A2F7);
        // Fills the bottom 200 px of the map (y 500..700) as open water behind the wave tiles.
        g.fillRect(0, mapHeight - 200, mapWidth, 200);
        if (GameCanvas.seaEffect != null) {
            GameCanvas.seaEffect.paint(g);
        }

        // Background waves
        for (int i = 0; i < backgroundWaves.size(); i++) {
            Point p0 = (Point) backgroundWaves.elementAt(i);
            int f = p0.frame / 2;
            // Frames run past 13 in update, so tiles with frame / 2 of 7 or more stay invisible
            // until update randomly restarts them. imgSea2 tiles are offset by 3 and wrapped by
            // its frameCount.
            if (f < 7) {
                if (p0.fSmall == 0) {
                    imgSea1.drawFrame(p0.frame / 2, p0.x, p0.y, p0.dis == 0 ? 2 : 0, 0, g);
                } else {
                    imgSea2.drawFrame((3 + p0.frame / 2) % imgSea2.frameCount, p0.x, p0.y, p0.dis == 0 ? 2 : 0, 0, g);
                }
            }
        }

        // Foreground waves
        for (int i = 0; i < foregroundWaves.size(); i++) {
            Point p1 = (Point) foregroundWaves.elementAt(i);
            if (p1.frame / 2 < imgSea1.frameCount) {
                imgSea1.drawFrame(p1.frame / 2, p1.x, p1.y, p1.dis, 0, g);
            }
        }

        // Falling clouds behind the sky box
        for (int i = 0; i < deliveryBags.size(); i++) {
            Point p2 = (Point) deliveryBags.elementAt(i);
            // A nonzero dis, three draws in four of CRes.random(4), puts the cloud behind the sky
            // box. The matching loop after the player draws only dis 0, so each cloud is painted
            // exactly once.
            if (p2.dis != 0) {
                g.drawImage(cloudImages[p2.frame], p2.x, p2.y, 3);
            }
        }

        // Station markers (state 3)
        if (GameScreen.player.state == 3) {
            g.setColor(0xFFD9F7FF);
            g.fillRect(mGameCanvas.cameraMain.curX, mapHeight - 30 - 550 - 60, MotherCanvas.screenWidth, 40);
            for (int i = 0; i < stationMarkers.size(); i++) {
                Point p3 = (Point) stationMarkers.elementAt(i);
                if (p3.frame == 0 && (p3.x + 25 > mGameCanvas.cameraMain.curX || p3.x - 25 < mGameCanvas.cameraMain.curX + MotherCanvas.screenWidth)) {
                    g.drawImage(gotoImages[0], p3.x, p3.y, 0);
                }
            }
        }

        // Sky box fill
        g.setColor(0xFF54C6FD);
        // Inset 3 px on each side and cut 24 px short at the bottom, leaving the bottom row for
        // the fence tiles at baseY - 24.
        g.fillRect(skyX + 3, baseY - skyHeight, skyWidth - 6, skyHeight - 24);

        // Sky fence
        for (int i = 0; i < 7; i++) {
            imgSkyFence.drawFrame(fenceFrameMap[i] + (GameCanvas.gameTick / 2) % 2, skyX + 1 + i * 24, baseY - 24, 0, 0, g);
        }

        // Rain drops
        for (int i = 0; i < rainDrops.size(); i++) {
            Point p4 = (Point) rainDrops.elementAt(i);
            // f increases by one per update, so halving it makes each drop change frame every
            // second tick.
            imgSkyRain.drawFrame((p4.f / 2) % imgSkyRain.frameCount, p4.x, p4.y, p4.dis, 3, g);
        }

        // Small clouds
        for (int i = 0; i < smallClouds.size(); i++) {
            Point p5 = (Point) smallClouds.elementAt(i);
            for (int j = 0; j < 7; j++) {
                imgSkyCloud.drawFrame(cloudFrameMap[j], p5.x + j * 24, p5.y, 0, 3, g);
            }
        }

        // Bubbles
        for (int i = 0; i < bubbles.size(); i++) {
            Point p7 = (Point) bubbles.elementAt(i);
            imgSkyBubble.drawFrame((p7.f / 2) % imgSkyBubble.frameCount, p7.x, p7.y, 0, 3, g);
        }

        // Splashes
        for (int i = 0; i < splashes.size(); i++) {
            Point p9 = (Point) splashes.elementAt(i);
            // frame picks a block of four frames and fSmall the step inside it, for example frame
            // 1 with fSmall 3 gives frame 7.
            imgSkySplash.drawFrame((p9.frame << 2) + p9.fSmall, p9.x, p9.y, p9.dis, 3, g);
        }

        // Player
        GameScreen.player.paint(g);

        // Player effects
        for (int i = 0; i < playerEffects.size(); i++) {
            Point p10 = (Point) playerEffects.elementAt(i);
            imgSkySplash.drawFrame((p10.frame << 2) + p10.fSmall, p10.x, p10.y, p10.dis, 3, g);
        }

        // Falling clouds in front
        for (int i = 0; i < deliveryBags.size(); i++) {
            Point p = (Point) deliveryBags.elementAt(i);
            if (p.dis == 0) {
                g.drawImage(cloudImages[p.frame], p.x, p.y, 3);
            }
        }

        // Station markers (state 3)
        if (GameScreen.player.state == 3) {
            for (int i = 0; i < stationMarkers.size(); i++) {
                Point p2 = (Point) stationMarkers.elementAt(i);
                if (p2.frame != 0 && (p2.x + 45 > mGameCanvas.cameraMain.curX || p2.x - 45 < mGameCanvas.cameraMain.curX + MotherCanvas.screenWidth)) {
                    g.drawImage(gotoImages[p2.frame], p2.x, p2.y, 0);
                }
            }
        }

        GameCanvas.resetTrans(g);

        // Time bar and message icons
        if (ReadMessenge.messageIcons != null) {
            g.setColor(0);
            g.drawRect(MotherCanvas.halfWidth - 40 - 1, MapOff_RedLine.hudY - 20 - 1, 81, 8);
            // This is the time remaining, not the time passed: limit 30000 with 12000 elapsed
            // gives 18000. It is clamped to 0 only in state 1, so other states can pass a negative
            // value to paintBar.
            int timePassed = (int)(MapOff_RedLine.timeLimit - (GameCanvas.timeNow - MapOff_RedLine.timeStart));
            if (timePassed <= 0 && GameScreen.player.state == 1) {
                timePassed = 0;
            }
            Interface_Game.paintBar(g, (byte) 1, timePassed, MapOff_RedLine.timeLimit, MotherCanvas.halfWidth - 40, MapOff_RedLine.hudY - 20, 0, 7, 80, 4, false, 0, false, 0);

            int iconCount = ReadMessenge.messageIcons.length;
            // Centres the row on halfWidth using integer division: with 5 icons the first sits 2
            // spacings left of centre.
            int startX = MotherCanvas.halfWidth - iconCount / 2 * Interface_Game.touchSpacing;
            int totalIcons = ReadMessenge.messageIcons.length;

            for (int i = 0; i < totalIcons; i++) {
                // The slot image is sliced into three cells: the left cap for the first icon, the
                // right cap for the last and the middle cell for the rest. With a single icon, the
                // first test wins and it gets the left cap.
                int srcX = Interface_Game.touchSpacing;
                if (i == 0) {
                    srcX = 0;
                } else if (i == totalIcons - 1) {
                    srcX = Interface_Game.touchSpacing << 1;
                }

                g.drawRegion(AvMain.imgComboSlot, srcX, 0, Interface_Game.touchSpacing, Interface_Game.touchSpacing, 0, startX + i * Interface_Game.touchSpacing - Interface_Game.touchSpacing / 2, MapOff_RedLine.hudY - Interface_Game.touchSpacing / 2, 0);
                g.drawImage(ReadMessenge.messageIcons[i], startX + i * Interface_Game.touchSpacing, MapOff_RedLine.hudY, 3);

                // Indexes 0 through collectedCount inclusive get the silver star overlay, so a
                // count of 2 stars the first three icons.
                if (i <= Player.collectedCount) {
                    g.drawRegion(AvMain.imgStarSilver, 0, 0, Interface_Game.touchSpacing, Interface_Game.touchSpacing, 0, startX + i * Interface_Game.touchSpacing - Interface_Game.touchSpacing / 2, MapOff_RedLine.hudY - Interface_Game.touchSpacing / 2, 0);
                }
            }
        }

        // Touch controls
        if (GameCanvas.isTouch) {
            g.drawImage(Interface_Game.icons[0], Interface_Game.touchX, Interface_Game.touchY, 3);
            for (int i = 0; i < 4; i++) {
                // Highlights a direction only while timePointer is positive. update counts it down
                // by one per tick, so the highlight fades out on its own.
                if (Interface_Game.timePointer > 0 && GameScreen.interfaceGame.keyDirs[i] == Interface_Game.keyPoint) {
                    GameScreen.interfaceGame.paintMenuIcon(g, i);
                }
            }
        }
    }

    /**
     * Per-tick step. It advances particles, spawns new ones and runs state logic that may move the
     * waypoint or change the state. It then syncs the boat, applies the player's velocity and
     * finally moves the camera, so the camera follows the position just computed.
     */
    public static void update() {
        // Tick difficulty
        tickCount++;
        if (tickCount == 2000)  difficultyLevel = 10;
        else if (tickCount == 2500) difficultyLevel = 15;
        else if (tickCount == 3500) difficultyLevel = 20;

        // Update rain drops
        for (int i = 0; i < rainDrops.size(); i++) {
            Point p1 = (Point) rainDrops.elementAt(i);
            p1.y += p1.vy;
            p1.f++;
            // Drops rise 8 px per tick and wrap from above the box top (76) back to 556, about 60
            // ticks per pass.
            if (p1.y < baseY - skyHeight) {
                p1.y = baseY - 24;
            }
        }

        // Update small clouds
        for (int i = 0; i < smallClouds.size(); i++) {
            Point p2 = (Point) smallClouds.elementAt(i);
            p2.y += p2.vy;
            p2.f++;
            if (p2.y < baseY - skyHeight) {
                // Seeded clouds (frame 0) wrap back to the bottom. Spawned ones are removed, and
                // i-- stops the loop from skipping the element that shifts into slot i.
                if (p2.frame == 0) {
                    p2.y = baseY - 15;
                } else {
                    smallClouds.removeElementAt(i);
                    i--;
                }
            }
        }

        // Update bubbles
        for (int i = 0; i < bubbles.size(); i++) {
            // Bubbles are removed once above the box top. New ones come only from the 1-in-5 spawn
            // below.
            Point p3 = (Point) bubbles.elementAt(i);
            p3.y += p3.vy;
            p3.f++;
            if (p3.y < baseY - skyHeight) {
                bubbles.removeElementAt(i);
                i--;
            }
        }
        for (int i = 0; i < bubbles.size(); i++) {
            Point p3 = (Point) bubbles.elementAt(i);
            p3.y += p3.vy;
            p3.f++;
            if (p3.y < baseY - skyHeight) {
                bubbles.removeElementAt(i);
                i--;
            }
        }

        // Update splashes
        for (int i = 0; i < splashes.size(); i++) {
            Point p4 = (Point) splashes.elementAt(i);
            p4.y += p4.vy;
            p4.x += p4.vx;
            p4.f++;
            // Shapes fSmall over the splash's life: f 0..3 gives 0..3, f 4..6 holds 3, f 7..9
            // gives 2, 1, 0, and later ticks give 0. Starting at baseY + 40 = 620 and rising 7 px
            // per tick, a splash drops below y 556 on its tenth update, so the whole
            // rise-hold-fall plays just before removal.
            if (p4.f < 4) {
                p4.fSmall = p4.f;
            } else if (p4.f <= 6) {
                p4.fSmall = 3;
            } else if (p4.f > 6 && p4.f < 10) {
                p4.fSmall = 9 - p4.f;
            } else {
                p4.fSmall = 0;
            }
            if (p4.y < baseY - 24) {
                splashes.removeElementAt(i);
                i--;
            }
        }

        // Update foreground waves
        for (int i = 0; i < foregroundWaves.size(); i++) {
            Point p5 = (Point) foregroundWaves.elementAt(i);
            p5.frame++;
            // After its last frame a tile waits hidden and restarts with a 1-in-4 chance each
            // tick, which staggers the waves. Its mirroring is rerolled on restart.
            if (p5.frame / 2 >= imgSea1.frameCount && CRes.random(4) == 0) {
                p5.frame = 0;
                p5.dis = CRes.random(5) == 0 ? 0 : 2;
            }
        }

        // Update background waves
        for (int i = 0; i < backgroundWaves.size(); i++) {
            Point p6 = (Point) backgroundWaves.elementAt(i);
            p6.frame++;
            // Background tiles restart more rarely (1 in 10) and also reroll their source strip
            // and mirroring. The test uses imgSea1's frame count for both strips.
            if (p6.frame / 2 >= imgSea1.frameCount && CRes.random(10) == 0) {
                p6.frame = 0;
                p6.fSmall = CRes.random(6);
                p6.dis = CRes.random(5);
            }
        }

        // Update delivery bags
        for (int i = 0; i < deliveryBags.size(); i++) {
            Point p7 = (Point) deliveryBags.elementAt(i);
            p7.update();
            // Clouds are dropped once they are 50 px left of the camera or 15 px below its bottom
            // edge, the two directions they drift in.
            if (p7.x < mGameCanvas.cameraMain.curX - 50 || p7.y > mGameCanvas.cameraMain.curY + MotherCanvas.h + 15) {
                deliveryBags.removeElementAt(i);
                i--;
            }
        }

        // Spawn random effects
        if (CRes.random(20) == 0) {
            Point p8 = new Point(skyX + 18, baseY - 15);
            p8.frame = 1;
            p8.vy = -CRes.random(6, 10);
            smallClouds.addElement(p8);
        }
        if (CRes.random(5) == 0) {
            Point p9 = new Point(skyX + 18 + CRes.random(skyWidth - 36), baseY - 15 - CRes.random(10));
            p9.frame = 0;
            p9.vy = -CRes.random(7, 12);
            bubbles.addElement(p9);
        }
        // Batches of splashes drift at 1 px per tick instead of the 2 px used by the seeded ones.
        // Thirds are chosen exactly as in setPos.
        if (CRes.random(3) == 0) {
            int count = CRes.random(2, 4);
            for (int i = 0; i < count; i++) {
                Point p10 = new Point(skyX - 24 + CRes.random(skyWidth + 48), baseY + 40);
                if (p10.x - skyX < (skyWidth + 36) / 3) {
                    p10.frame = 1; p10.dis = 0; p10.vx = 1;
                } else if (p10.x - skyX > (skyWidth + 36) / 3 << 1) {
                    p10.frame = 1; p10.dis = 2; p10.vx = CRes.randomSigned(2);
                } else {
                    p10.frame = 0; p10.dis = 0; p10.vx = -1;
                }
                p10.vy = -7;
                splashes.addElement(p10);
            }
        }

        // Spawn falling clouds
        if (tickCount > 1000 && CRes.random(30 - difficultyLevel) == 0) {
            Point p11 = new Point();
            p11.x = mGameCanvas.cameraMain.curX + 10 + CRes.random(MotherCanvas.screenWidth);
            p11.y = mGameCanvas.cameraMain.curY - 10;
            p11.vx = -CRes.random(2);
            p11.vy = 2;
            p11.frame = CRes.random(3);
            p11.dis = CRes.random(4);
            deliveryBags.addElement(p11);
        }

        // State-based movement
        if (GameScreen.player.state == 0) {
            // State 0 walks the route. Arrival within 10 px moves to the next point. Past the last
            // point the player stops and enters state 1. Example: reaching (180, 580) sets index
            // 1, targets (220, 550), marks the route started and doubles the speed.
            if (currentRouteIndex < currentRoute.length && CRes.abs(GameScreen.player.x - currentRoute[currentRouteIndex][0]) < 10 && CRes.abs(GameScreen.player.y - currentRoute[currentRouteIndex][1]) < 10) {
                currentRouteIndex++;
                if (currentRouteIndex >= currentRoute.length) {
                    GameScreen.player.vx = 0;
                    GameScreen.player.vy = 0;
                    GameScreen.player.state = 1;
                } else {
                    updateTarget();
                    if (currentRouteIndex == 1) {
                        routeStarted = true;
                        GameScreen.player.setSpeed(4, 4);
                    }
                }
            }
        } else if (GameScreen.player.state == 1) {
            // In state 1 the player roams inside the box. Once within 4 px of its target, a
            // 1-in-25 chance each tick picks a new x inside the box, while toY stays put.
            if (CRes.abs(GameScreen.player.x - GameScreen.player.toX) < 4 && CRes.abs(GameScreen.player.y - GameScreen.player.toY) < 4 && CRes.random(25) == 0) {
                GameScreen.player.toX = skyX + 20 + CRes.random(skyWidth - 76);
            }
        } else if (GameScreen.player.state == 3) {
            if (currentRouteIndex < currentRoute.length && CRes.abs(GameScreen.player.x - currentRoute[currentRouteIndex][0]) < 10 && CRes.abs(GameScreen.player.y - currentRoute[currentRouteIndex][1]) < 10) {
                currentRouteIndex++;
                if (currentRouteIndex < currentRoute.length) {
                    updateTarget();
                }
            }
            // Caps the camera at y 85 (700 - 30 - 540 - 45). Setting autoFall stops the follow
            // code from pulling it back.
            if (mGameCanvas.cameraMain.targetY <= mapHeight - 30 - 540 - 45) {
                mGameCanvas.cameraMain.targetY = mapHeight - 30 - 540 - 45;
                autoFall = true;
            }
        }

        // Marker button input (state 1)
        if (GameScreen.player.state == 1) {
            // The else-if chain accepts at most one action per tick, checked in order 1, 2, 3, 0.
            // Each sends action 3 with that index, clears the press so it is not counted again
            // next tick, and increments collectedCount.
            if (GameCanvas.isActionPressed(1)) {
                GlobalService.gI().sendAction((byte) 3, (byte) 1);
                GameCanvas.clearActionPressed(1);
                Player.collectedCount++;
            } else if (GameCanvas.isActionPressed(2)) {
                GlobalService.gI().sendAction((byte) 3, (byte) 2);
                GameCanvas.clearActionPressed(2);
                Player.collectedCount++;
            } else if (GameCanvas.isActionPressed(3)) {
                GlobalService.gI().sendAction((byte) 3, (byte) 3);
                GameCanvas.clearActionPressed(3);
                Player.collectedCount++;
            } else if (GameCanvas.isActionPressed(0)) {
                GlobalService.gI().sendAction((byte) 3, (byte) 0);
                GameCanvas.clearActionPressed(0);
                Player.collectedCount++;
            }
        }

        // Boat built from the first listed member
        Player player = GameScreen.player;
        // Looks for the player matching the first boatInfos entry, scanning vecPlayers from the
        // end. ok ends true only on the pass that creates the boat and finds both skin and
        // boatInfo present. If either is missing, ready stays false and the block runs again next
        // tick.
        if (Player.ownBoat == null || !Player.ownBoat.ready) {
            for (int i = GameScreen.vecPlayers.size() - 1; i >= 0; i--) {
                MainObject mo = (MainObject) GameScreen.vecPlayers.elementAt(i);
                if (Player.boatInfos.size() > 0 && ((InfoMemList) Player.boatInfos.elementAt(0)).memberId == mo.ID) {
                    boolean ok = true;
                    if (Player.ownBoat == null) {
                        Player.ownBoat = new Boat(mo.ID, mo.x, mo.y, (byte) mo.seaDir);
                    } else {
                        ok = false;
                    }
                    if (mo.skin != null) {
                        Player.ownBoat.setItems(mo.skin, mo.skinId);
                    } else {
                        ok = false;
                    }
                    if (mo.boatInfo != null) {
                        Player.ownBoat.skin = mo.boatInfo.skin;
                    } else {
                        ok = false;
                    }
                    Player.ownBoat.ready = ok;
                }
            }
        }

        if (Player.ownBoat != null) {
            if (Player.ownBoat != null) {
                Player.ownBoat.setPosition(player.x, player.y, 0, (byte) player.seaDir);
            }
            // A moving boat splashes. Trail splashes then come every 8th and every 6th tick behind
            // the boat, plus a 1-in-4 random one facing the other way, but not while falling
            // (state 2).
            if (player.vy != 0) {
                Player.ownBoat.splash();
            }
            if (player.state != 2) {
                if (GameCanvas.gameTick % 8 == 0) {
                    Player.ownBoat.addSplash(player.x, player.y, -1, (byte) player.seaDir, -3);
                }
                if (CRes.random(4) == 0) {
                    Player.ownBoat.addSplash(player.x, player.y, 0, (byte)(player.seaDir == 0 ? 2 : 0), -3);
                }
                if (GameCanvas.gameTick % 6 == 0) {
                    Player.ownBoat.addSplash(player.x, player.y, 2, (byte) player.seaDir, -3);
                }
            }
            Player.ownBoat.getInfo();
        }

        // Player movement physics
        if (player.state == 0) {
            player.updatePosition();
            player.y += player.vy;
            player.x += player.vx;
        } else if (player.state == 1) {
            player.updatePosition();
            player.y += player.vy;
            player.x += player.vx;
        } else if (player.state == 2) {
            // State 2 is a ballistic fall. Position uses the current velocity and vy grows by 1
            // per tick up to 10, so the launch vy of -12 takes 22 ticks to reach that cap.
            player.y += player.vy;
            player.x += player.vx;
            if (player.vy < 10) {
                player.vy++;
            }
        } else if (player.state == 3) {
            player.updatePosition();
            player.y += player.vy;
            player.x += player.vx;
        }

        // Camera follow player
        if (!autoFall) {
            // Aims the camera so the player sits at the horizontal centre and two thirds down the
            // screen.
            mGameCanvas.cameraMain.setTarget(GameScreen.player.x - MotherCanvas.screenWidth / 2, GameScreen.player.y - (MotherCanvas.h / 3 << 1));
        }

        player.updateAnimation();
        player.updateMove();
        player.updateEffects();
        mGameCanvas.cameraMain.update();

        if (Interface_Game.timePointer > 0) {
            Interface_Game.timePointer--;
        }
    }

    /**
     * Reads currentRoute at currentRouteIndex, so callers check that the index is below the route
     * length first.
     */
    public static void updateTarget() {
        GameScreen.player.toX = currentRoute[currentRouteIndex][0];
        GameScreen.player.toY = currentRoute[currentRouteIndex][1];
        GameScreen.player.autoMoving = true;
    }

    /**
     * Sets the state first, so the branches that run in update next tick already see it. For 2 the
     * player is launched up and to the left with its boat effects cleared and camera following
     * stopped. For 3 the route is replaced.
     */
    public static void setState(byte state) {
        GameScreen.player.state = state;
        if (state == 2) {
            // Fall mode
            GameScreen.player.vy = -12;
            GameScreen.player.vx = -8;
            GameScreen.player.boatSea.effects.list.removeAllElements();
            autoFall = true;
            for (int i = 0; i < 3; i++) {
                Point p = new Point();
                p.x = GameScreen.player.x + CRes.randomSigned(15);
                p.y = GameScreen.player.y + CRes.randomSigned(5);
            }
        } else if (state == 3) {
            // Alternate route
            currentRouteIndex = 0;
            // Loads the second route with the same y flip and restarts at its first point (244,
            // 250). The state 3 branch in update then advances through it.
            currentRoute = new int[routePoints2.length][2];
            for (int i = 0; i < routePoints2.length; i++) {
                currentRoute[i] = new int[2];
                currentRoute[i][0] = routePoints2[i][0];
                currentRoute[i][1] = mapHeight - 30 - routePoints2[i][1];
            }
            GameScreen.player.toX = currentRoute[currentRouteIndex][0];
            GameScreen.player.toY = currentRoute[currentRouteIndex][1];
        }
    }
}
