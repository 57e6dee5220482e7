/*
 * Places a looping animated effect on the map from a semicolon-separated record and drives its
 * frames. The constructor parses the record and gets shared animation data through loadEffect,
 * which returns the cache entry keyed by the animation id and requests the data through
 * GlobalService on a miss. load parses the bytes that arrive and stores the result under the same
 * key. getInfo advances one frame per call and applies the loop rule at the last frame, and paint
 * draws the parts of the current frame. Until the data has an image, getInfo periodically re-reads
 * the cache.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class EffectAuto extends MainItemMap {

    /**
     * Shared cache entry for animId. It can be an empty placeholder until the data is parsed, so
     * getInfo re-reads it from the cache.
     */
    private MainEffectAuto effect;
    private int loopCount = 0;
    private int loopType;
    private int loopValue;
    private long lastTime;
    private boolean visible = true;
    private int soundId = -1;
    private int soundArg = -1;
    /**
     * Counts getInfo calls made while no image is available; every 51st such call re-reads the
     * cache.
     */
    private int retryTimer;
    private short groupId;
    private short animId;

    /**
     * Record fields in order are group id, animation id, tile column, tile row, pixel x offset,
     * pixel y offset, loop type and loop value. Tile coordinates become pixels, so column 5 gives
     * x = 5 * LoadMap.tileSize. Too few fields throw ArrayIndexOutOfBoundsException, and a
     * non-numeric field throws NumberFormatException.
     */
    public EffectAuto(String s) {
        mapItemType = 1;
        String[] split = mFont.split(s, ";");
        groupId = Short.parseShort(split[0]);
        animId = Short.parseShort(split[1]);
        x = Integer.parseInt(split[2]) * LoadMap.tileSize;
        y = Integer.parseInt(split[3]) * LoadMap.tileSize;
        xOffset = Integer.parseInt(split[4]);
        yOffset = Integer.parseInt(split[5]);
        loopType = Integer.parseInt(split[6]);
        loopValue = Integer.parseInt(split[7]);
        wOne = 70;
        hOne = 70;
        baseY = y;
        effect = loadEffect(animId);
        // Starting point for the seconds counted by loop type 2.
        lastTime = GameCanvas.timeNow;
        visible = true;
    }

    @Override
    public final void paint(mGraphics g) {
        if (effect == null) return;
        if (effect.image != null && this.visible) {
            // frameIndex is a position in the play order; frameIndices maps it to the frame
            // actually drawn.
            short s = effect.frameIndices[frameIndex];
            int length = effect.frames[s].parts.length;
            for (int i = 0; i < length; i++) {
                MainPartImage mainPartImage = (MainPartImage) effect.partImages.get(Language.NULL + effect.frames[s].parts[i].imageKey);
                // A part whose image key is absent from partImages is skipped rather than drawn.
                if (mainPartImage != null) {
                    // the four bytes after a piece's id are its source rectangle in the sheet: x, y, width, height
                    g.drawRegion(effect.image, mainPartImage.indexImage, mainPartImage.dx, mainPartImage.dy,
                            mainPartImage.transform, 0, x + xOffset + effect.frames[s].parts[i].offsetX,
                            y + yOffset + effect.frames[s].parts[i].offsetY, 0);
                }
            }
        }
    }

    @Override
    public final void getInfo() {
        if (effect != null && effect.image != null) {
            // Below the last play-order position the frame simply advances; at that position the
            // loop rule decides what happens. A loop type outside 0 to 4 holds the last frame.
            if (frameIndex >= effect.frameIndices.length - 1) {
                // Behaviour at the last frame: 0 = hide for loopValue cycles, 1 = loop,
                // 2 = replay after loopValue seconds, 3 = stop, 4 = replay at random
                switch (loopType) {
                    case 0: {
                        ++loopCount;
                        visible = false;
                        // With loopValue 3, the effect stays hidden for two calls. On the third
                        // call it resets the count, shows again and restarts at frame 0.
                        if (loopCount >= loopValue) {
                            loopCount = 0;
                            visible = true;
                            frameIndex = 0;
                            return;
                        }
                        return;
                    }
                    case 1: {
                        frameIndex = 0;
                        return;
                    }
                    case 2: {
                        visible = false;
                        // This is checked only on ticks divisible by 5, and only whole seconds are
                        // compared. With loopValue 2, a replay therefore needs at least 3000 ms
                        // since the last start.
                        if (GameCanvas.gameTick % 5 == 0 && (GameCanvas.timeNow - lastTime) / 1000L > loopValue) {
                            lastTime = GameCanvas.timeNow;
                            frameIndex = 0;
                            visible = true;
                            return;
                        }
                        return;
                    }
                    case 3: {
                        return;
                    }
                    case 4: {
                        // Each call at the last frame restarts the animation only when
                        // CRes.random(loopValue) returns 0; otherwise the last frame is held.
                        if (CRes.random(loopValue) == 0) {
                            frameIndex = 0;
                            if (soundId >= 0 && CRes.random(soundArg) == 0 && isSoundReady()) {
                                float volume = mSound.volume;
                                mSound.play();
                            }
                        }
                        return;
                    }
                }
            } else {
                ++frameIndex;
            }
            return;
        }

        // Reached only while the data or its image is missing.
        retryTimer++;
        if (retryTimer > 50) {
            retryTimer = 0;
            effect = loadEffect(animId);
        }
    }

    /** A sound may play only while sound effects are on. */
    private boolean isSoundReady() {
        return mSound.sfxOn;
    }

    /**
     * On a miss, an empty entry is cached before the request is sent. Later calls return that
     * entry instead of requesting again.
     */
    private static MainEffectAuto loadEffect(short i) {
        MainEffectAuto auto;
        if ((auto = (MainEffectAuto) MainEffectAuto.cache.get(String.valueOf(i))) == null) {
            auto = new MainEffectAuto();
            GlobalService.gI().loadEffectAuto(i);
            MainEffectAuto.cache.put(String.valueOf(i), auto);
        }
        return auto;
    }

    /**
     * Byte layout: the animation id as a short, the frame-block length as a short, that many frame
     * bytes, then all remaining bytes as the image. Any exception leaves the cache unchanged and
     * returns null.
     */
    public static MainEffectAuto load(byte[] byArray) {
        MainEffectAuto auto = null;
        try {
            ByteArrayInputStream byteArrayInputStream =
                    new ByteArrayInputStream(byArray);
            DataInputStream dataInputStream = new DataInputStream(
                    byteArrayInputStream);
            short s = dataInputStream.readShort();
            // Frame data block followed by the image bytes
            byte[] frameData = new byte[dataInputStream.readShort()];
            dataInputStream.read(frameData);
            DataInputStream frameStream = new DataInputStream(
                    new ByteArrayInputStream(frameData));
            byte[] imageData = new byte[dataInputStream.available()];
            dataInputStream.read(imageData);
            auto = new MainEffectAuto(frameStream, imageData);
            // Overwrites the placeholder that loadEffect stored under the same key, so the next
            // retry in getInfo picks up the parsed data.
            MainEffectAuto.cache.put(String.valueOf(s), auto);
        } catch (Exception exception) {
        }
        return auto;
    }
}
