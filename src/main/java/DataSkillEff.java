/*
 * Loads, animates and draws a skill effect made of rectangles cut from one shared sprite sheet.
 * The effect bytes and the sheet are kept per effect id in a static cache. When an entry is
 * missing, an empty one is stored and the data is requested, parseEffectData later fills it, and
 * ensureLoaded retries parsing on each update or paint call until it succeeds. update walks a
 * sequence of frame indices in the mode chosen by the constructor, and paintFirst and paintSecond
 * draw the two layers of the current frame. Ids from 1000 up can be drawn enlarged 15/10 from
 * per-piece scaled copies held in a second, capped cache.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class DataSkillEff {

    /**
     * Together with SCALE_MAU this gives the 3/2 enlargement ratio applied by phong.
     */
    private static final int SCALE_TU = 15;
    private static final int SCALE_MAU = 10;
    /**
     * coPhong compares idEff with this bound, so only ids of 1000 and above can be enlarged.
     */
    private static final int ID_DANH_HIEU_MIN = 1000;

    // gioi han so manh da phong to giu trong cache
    static final int TRAN_MANH_PHONG = 200;
    /**
     * Keyed by "idEff_imageId" and shared by all instances, so a piece scaled once is reused by
     * every effect with the same id until xoaCacheKhiHetRam clears it.
     */
    private static final MyHashTable CACHE_MANH_PHONG = new MyHashTable();
    /**
     * Counts scaled copies created. Once it reaches TRAN_MANH_PHONG no new copies are made, and
     * pieces without a cached copy are drawn unscaled. An out-of-memory error or xoaCacheKhiHetRam
     * pins it at the cap.
     */
    static int soManhDaPhong = 0;

    /**
     * Multiplies before dividing and truncates toward zero, e.g. phong(7) = 105/10 = 10 and
     * phong(-35) = -525/10 = -52.
     */
    static int phong(int so) {
        return so * SCALE_TU / SCALE_MAU;
    }

    /**
     * Cache for mepDuoi. MIN_VALUE means not yet computed.
     */
    private int dyDuoiCung = Integer.MIN_VALUE;

    // cho phep phong to hieu ung danh hieu
    public boolean phong15 = true;

    /**
     * Decides both whether pieces are drawn from scaled copies and whether dinhVe and dayVe return
     * scaled bounds.
     */
    private boolean coPhong() {
        return idEff >= ID_DANH_HIEU_MIN && phong15;
    }

    // lay mep duoi anh

    private int mepDuoi() {
        // Returns the smallest absolute offsetY over both layers of every frame, computed once.
        // For example, offsets -40, 12 and -5 give 5, and no pieces give 0. The scaled bounds and
        // draw positions use this value as the fixed anchor.
        if (dyDuoiCung != Integer.MIN_VALUE) return dyDuoiCung;
        int lenDuoi = Integer.MAX_VALUE;
        for (int i = 0; i < frames.size(); i++) {
            FrameEff fram = (FrameEff) frames.elementAt(i);
            for (int loai = 0; loai < 2; loai++) {
                MyVector dsFram = (loai == 0) ? fram.firstLayer : fram.secondLayer;
                if (dsFram == null) continue;
                for (int j = 0; j < dsFram.size(); j++) {
                    int dy = ((PartFrame) dsFram.elementAt(j)).offsetY;
                    // Takes the absolute value, so pieces above and below the origin are compared
                    // by their distance from it.
                    if (dy < 0) dy = -dy;
                    if (dy < lenDuoi) lenDuoi = dy;
                }
            }
        }
        if (lenDuoi == Integer.MAX_VALUE) lenDuoi = 0;
        dyDuoiCung = lenDuoi;
        return dyDuoiCung;
    }

    /**
     * tra anh manh da phong to
     */
    private static mImage manhPhong(short idEff, int idFramePart, mImage img,
                                    int sx, int sy, int w, int h) {
        // The key combines the effect id and the piece index, so each piece of each effect is
        // scaled at most once while it stays cached.
        String khoa = idEff + "_" + idFramePart;
        Object daCo = CACHE_MANH_PHONG.get(khoa);
        if (daCo != null) return (mImage) daCo;
        // At the cap this returns null, and the caller falls back to drawing the unscaled region.
        if (soManhDaPhong >= TRAN_MANH_PHONG) return null;
        if (w <= 0 || h <= 0) return null;
        if (img == null || img.image == null) return null;
        try {
            // For example, a 20x13 piece becomes 30x19.
            int dw = phong(w);
            int dh = phong(h);
            if (dw <= 0 || dh <= 0) return null;
            // Copies the w x h rectangle at (sx, sy) of the sheet into src row by row, with a row
            // stride of w.
            int[] src = new int[w * h];
            img.image.getRGB(src, 0, w, sx, sy, w, h);
            int[] dst = new int[dw * dh];
            // Nearest-neighbour scaling: destination pixel (x, y) takes source pixel (x*w/dw,
            // y*h/dh). With w=20 and dw=30, x=29 maps to 580/30 = 19, the last source column, so
            // indices stay in range.
            for (int y = 0; y < dh; y++) {
                int hSrc = (y * h / dh) * w;
                int hDst = y * dw;
                for (int x = 0; x < dw; x++) {
                    dst[hDst + x] = src[hSrc + (x * w / dw)];
                }
            }
            mImage anhRieng = new mImage();
            // Passing true keeps the alpha channel read by getRGB, so transparent pixels stay
            // transparent.
            anhRieng.image = Image.createRGBImage(dst, dw, dh, true);
            anhRieng.loadSize();
            CACHE_MANH_PHONG.put(khoa, anhRieng);
            soManhDaPhong++;
            return anhRieng;
        } catch (OutOfMemoryError e) {
            // Pins the counter at the cap so that no further scaled copies are attempted after
            // memory runs out.
            soManhDaPhong = TRAN_MANH_PHONG;
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Frames in stream order. Each frame holds its layer-0 pieces in firstLayer and all other
     * pieces in secondLayer, and sequence entries index into this list.
     */
    MyVector frames = new MyVector();
    /**
     * Source rectangles in the sheet, indexed by PartFrame.imageId.
     */
    SmallImage parts[];
    /**
     * parseData fills slots 0, 1 and 3.
     */
    private byte[][] frameChar = new byte[4][];
    public byte sequence[];
    private byte[] indexSplash = new byte[4];
    public short idEff = 0;
    /**
     * Keyed by idEff as a decimal string. An entry whose bytes are null has been requested but not
     * yet received.
     */
    public static MyHashTable cache = new MyHashTable();
    /**
     * Set by the constructors: a time of -1 gives 3, 0 gives 1, and any other value gives 2 with
     * endTime. update switches on it.
     */
    byte dieukienxoa = 0;
    int ddx;
    int lx;
    public byte level;
    private byte cycleSeconds;
    private boolean loaded;
    /**
     * Index into frames of the frame being drawn. In mode 3 it is -1 between cycles, which hides
     * the effect.
     */
    byte frameIndex;
    /**
     * Position in sequence. update increments it before reading.
     */
    private byte seqPos;
    /**
     * Smallest absolute offsetY seen by parseData. When it is at least 50 and lastAction is 62,
     * the paint methods lift pieces by 8 pixels.
     */
    private int minOffset = 0;

    public boolean finished;
    private long lastCycleTime;
    private long endTime;

    /**
     * valueX is in milliseconds because it is added to currentTimeMillis.
     */
    public DataSkillEff(int idEffect, int valueX) {
        this.idEff = (short) idEffect;
        this.seqPos = 0;
        if (valueX == -1) this.dieukienxoa = 3;
        else if (valueX == 0) this.dieukienxoa = 1;
        else {
            this.dieukienxoa = 2;
            this.endTime = System.currentTimeMillis() + valueX;
        }
        // Parses at once if the bytes are already cached. Otherwise this starts the request, and
        // later calls retry.
        this.requestData();
    }

    public DataSkillEff(short idEffect, int timetream, byte level, byte timeSecond) {
        this.idEff = idEffect;
        this.level = level;
        this.cycleSeconds = timeSecond;
        if (timetream == -1) this.dieukienxoa = 3;
        else if (timetream == 0) this.dieukienxoa = 1;
        else {
            this.dieukienxoa = 2;// with timeout
            this.endTime = System.currentTimeMillis() + timetream;
        }
        this.requestData();
    }

    /**
     * Always uses mode 1 and stores ddx and lx without using them here.
     */
    public DataSkillEff(short idEffect, int ddx, int lx) {
        this.idEff = idEffect;
        this.ddx = ddx;
        this.lx = lx;
        this.dieukienxoa = 1;
        this.requestData();
    }

    /**
     * Layout: a piece count, where a leading -2 switches piece fields from unsigned bytes to
     * unsigned shorts and is followed by the real count. Each piece has one skipped byte and then
     * x, y, width and height. Next comes a short frame count, and each frame has a piece count
     * and, per piece, two shorts and a byte for PartFrame plus flip and layer bytes. Then come a
     * sequence and the frameChar tables. Read errors are swallowed, and whatever was parsed so far
     * is kept.
     */
    private void parseData(byte[] data) {
        if (data == null) return;
        DataInputStream dis = null;
        try {
            // Clears earlier results so that a retried parse does not append the frames a second
            // time.
            frames.list.removeAllElements();
            parts = null;
            dis = new DataInputStream(new ByteArrayInputStream(data));
            int soManhGhep = dis.readByte();
            boolean readShort = false;
            if (soManhGhep == -2) {
                readShort = true;
                soManhGhep = dis.readByte();
            }
            parts = new SmallImage[soManhGhep];
            for (int i = 0; i < soManhGhep; i++) {
                dis.readUnsignedByte();
                parts[i] = readShort ?
                        new SmallImage(dis.readUnsignedShort(), dis.readUnsignedShort(), dis.readUnsignedShort(), dis.readUnsignedShort())
                        : new SmallImage(dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte());
            }
            int lenTren = 0;
            int lenDuoi = 10000;
            short soFrame = dis.readShort();
            for (int i = 0; i < soFrame; i++) {
                byte nPart = dis.readByte();
                MyVector dsFramePart = new MyVector();
                MyVector dsFramePart2 = new MyVector();
                for (int j = 0; j < nPart; j++) {
                    PartFrame framPart = new PartFrame(dis.readShort(),
                            dis.readShort(),
                            dis.readByte());
                    framPart.flip = dis.readByte();
                    framPart.layer = dis.readByte();
                    // Layer 0 goes to the first layer, and any other value goes to the second.
                    if (framPart.layer == 0) {
                        dsFramePart.addElement(framPart);
                    } else {
                        dsFramePart2.addElement(framPart);
                    }
                    if (lenTren < CRes.abs(framPart.offsetY)) {
                        lenTren = CRes.abs(framPart.offsetY);
                    }
                    if (CRes.abs(framPart.offsetY) < lenDuoi) {
                        lenDuoi = CRes.abs(framPart.offsetY);
                    }
                }
                frames.addElement(new FrameEff(dsFramePart, dsFramePart2));
            }
            minOffset = lenDuoi;
            // read sequence
            short sequenceLength = (short) dis.readUnsignedByte();
            sequence = new byte[sequenceLength];
            // Each entry is read as a short and stored as a byte frame index.
            for (int i = 0; i < sequenceLength; i++)
                sequence[i] = (byte) dis.readShort();
            // One byte is read and ignored.
            dis.readByte();
            byte charmoveLength = dis.readByte();
            frameChar[0] = new byte[charmoveLength];
            for (int i = 0; i < charmoveLength; i++)
                frameChar[0][i] = dis.readByte();
            charmoveLength = dis.readByte();
            frameChar[1] = new byte[charmoveLength];
            for (int i = 0; i < charmoveLength; i++)
                frameChar[1][i] = dis.readByte();
            charmoveLength = dis.readByte();
            frameChar[3] = new byte[charmoveLength];
            for (int i = 0; i < charmoveLength; i++)
                frameChar[3][i] = dis.readByte();
            // vua doc xong la hien duoc
            loaded = true;
            // Fallback values derived from the table lengths. Any failure here is ignored so
            // parsing continues, and the bytes read just below replace them.
            try {
                indexSplash[0] = (byte) (frameChar[0].length - 7);
                indexSplash[1] = (byte) (frameChar[1].length - 7);
                indexSplash[2] = (byte) (frameChar[2].length - 7);
                indexSplash[3] = (byte) (frameChar[3].length - 7);
            } catch (Exception e) {
            }
            indexSplash[0] = dis.readByte();
            indexSplash[1] = dis.readByte();
            indexSplash[2] = dis.readByte();
            // Slot 3 reuses the value read for slot 2.
            indexSplash[3] = indexSplash[2];
        } catch (Exception e) {
        } finally {
            try {
                dis.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The first call for an id stores an empty entry and sends one request. Later instances with
     * that id share the entry instead of requesting again. Parsing starts once the bytes arrive,
     * and if it yields no sequence the effect is marked finished.
     */
    private void requestData() {
        EffectData data = (EffectData) cache.get(String.valueOf(idEff));
        if (data == null) {
            data = new EffectData();
            cache.put(String.valueOf(idEff), data);
            GlobalService.gI().requestEffectData(idEff);
        }
        if (data == null) return;
        if (data.bytes == null) return;
        // Records lastUsed in seconds derived from GameCanvas.timeNow.
        data.lastUsed = GameCanvas.timeNow / 1000L;
        this.parseData(data.bytes);
        if (this.sequence != null) {
            loaded = true;
        } else {
            this.finished = true;
        }
    }

    /**
     * Creation time, which quaHanCho measures against.
     */
    private final long taoLuc = System.currentTimeMillis();
    public boolean lat;


    /**
     * True when the data is still missing more than 10 seconds after construction.
     */
    final boolean quaHanCho() {
        return !loaded && System.currentTimeMillis() - taoLuc > 10000L;
    }

    /**
     * Replaces the id cache and empties the scaled-piece cache. It also pins the counter at the
     * cap, so no more copies are made. Later lookups request their data again.
     */
    static void xoaCacheKhiHetRam() {
        cache = new MyHashTable();
        CACHE_MANH_PHONG.table.clear();
        soManhDaPhong = TRAN_MANH_PHONG;
    }

    /**
     * Returns true only when already loaded. Otherwise it retries parsing and returns false even
     * if that retry succeeds, so callers skip the current tick.
     */
    final boolean ensureLoaded() {
        if (loaded) return true;
        requestData();
        return false;
    }

    /**
     * Sentinels for the bounds cached by dayVe and dinhVe below.
     */
    private int dayGoc = Integer.MIN_VALUE;
    private int dinhGoc = Integer.MAX_VALUE;

    /**
     * Returns the smallest raw offsetY over all pieces, cached, or 0 when there are none. When
     * enlarged, it is scaled around the mepDuoi anchor: dinhGoc -40 with anchor 5 gives phong(-35)
     * - 5 = -52 - 5 = -57.
     */
    public int dinhVe() {
        if (dinhGoc == Integer.MAX_VALUE) {
            int nho = Integer.MAX_VALUE;
            for (int i = 0; i < frames.size(); i++) {
                FrameEff fram = (FrameEff) frames.elementAt(i);
                for (int loai = 0; loai < 2; loai++) {
                    MyVector dsFram = (loai == 0) ? fram.firstLayer : fram.secondLayer;
                    if (dsFram == null) continue;
                    for (int j = 0; j < dsFram.size(); j++) {
                        int y = ((PartFrame) dsFram.elementAt(j)).offsetY;
                        if (y < nho) nho = y;
                    }
                }
            }
            dinhGoc = (nho == Integer.MAX_VALUE) ? 0 : nho;
        }
        if (!coPhong()) return dinhGoc;
        int mepDuoi = mepDuoi();
        return phong(dinhGoc + mepDuoi) - mepDuoi;
    }

    /**
     * Returns the largest offsetY plus piece height, skipping pieces whose imageId is outside
     * parts. It is scaled the same way: dayGoc 30 with anchor 5 gives phong(35) - 5 = 52 - 5 = 47.
     */
    public int dayVe() {
        if (dayGoc == Integer.MIN_VALUE) {
            int lon = Integer.MIN_VALUE;
            for (int i = 0; i < frames.size(); i++) {
                FrameEff fram = (FrameEff) frames.elementAt(i);
                for (int loai = 0; loai < 2; loai++) {
                    MyVector dsFram = (loai == 0) ? fram.firstLayer : fram.secondLayer;
                    if (dsFram == null) continue;
                    for (int j = 0; j < dsFram.size(); j++) {
                        PartFrame framPart = (PartFrame) dsFram.elementAt(j);
                        if (framPart.imageId < 0 || framPart.imageId >= parts.length) continue;
                        int day = framPart.offsetY + parts[framPart.imageId].height;
                        if (day > lon) lon = day;
                    }
                }
            }
            dayGoc = (lon == Integer.MIN_VALUE) ? 0 : lon;
        }
        if (!coPhong()) return dayGoc;
        int mepDuoi = mepDuoi();
        return phong(dayGoc + mepDuoi) - mepDuoi;
    }

    public int kieuLat;
    public boolean laDanhHieu;
    public boolean guongChieu;

    /**
     * kieuLat 1 mirrors when mc2lat is false, kieuLat 2 mirrors when it is true, and any other
     * value never mirrors.
     */
    public boolean canGuong(boolean mc2lat) {
        if (kieuLat == 1) return !mc2lat;
        if (kieuLat == 2) return mc2lat;
        return false;
    }


    /**
     * Draws the firstLayer pieces of the current frame relative to (x3, y3). It draws nothing
     * until loaded, while mode 3 hides frame -1, or when frameIndex is past the frames.
     */
    public final void paintFirst(mGraphics g, int x3, int y3, int lastAction) {
        if (!ensureLoaded()) return;
        if (dieukienxoa == 3 && this.frameIndex == -1) return;
        if (this.frameIndex >= this.frames.size()) return;
        FrameEff frame = (FrameEff) this.frames.elementAt(this.frameIndex);
        try {
            MyVector parts = frame.firstLayer;
            for (int j = 0; j < parts.size(); j++) {
                PartFrame framPart = (PartFrame) parts.elementAt(j);
                if (framPart.imageId > this.parts.length) return;
                SmallImage part = this.parts[framPart.imageId];
                // The sheet is fetched per piece. It stays null until the image arrives, and
                // pieces are skipped until then.
                mImage img = loadImage();
                if (img != null && img.image != null) {
                    short dx = framPart.offsetX;
                    int w = part.width, h = part.height;
                    short sx = part.x, sy = part.y;
                    // Keeps the source rectangle inside the sheet: a start past the edge resets to
                    // 0, and the size is trimmed. With a sheet 100 wide, sx 90 and w 20, w becomes
                    // 10.
                    if (sx > mImage.getWidth(img.image)) sx = 0;
                    if (sy > mImage.getHeight(img.image)) sy = 0;
                    if (sx + w > mImage.getWidth(img.image))
                        w = mImage.getWidth(img.image) - sx;
                    if (sy + h > mImage.getHeight(img.image))
                        h = mImage.getHeight(img.image) - sy;

                    int addY = 0;
                    if (lastAction == 62) {
                        if (minOffset >= 50) {
                            addY = -8;
                        }
                    }
                    // hieu ung danh hieu: ve manh da phong to
                    mImage manhPhong = null;
                    if (coPhong()) {
                        manhPhong = manhPhong(this.idEff, framPart.imageId, img, sx, sy, w, h);
                    }
                    // Scaled pieces use only the piece's own flip, ignore canGuong mirroring, and
                    // have their offsets scaled too.
                    if (manhPhong != null) {
                        // bu do lech mep duoi sau khi phong to
                        int bu = phong(mepDuoi()) - mepDuoi();
                        // 2 = lat ngang, 0 = giu nguyen
                        g.drawRegion(manhPhong, 0, 0, phong(w), phong(h),
                                (framPart.flip == 1) ? 2 : 0,
                                x3 + phong(dx), y3 + phong(framPart.offsetY) + bu + addY, 0);
                        continue;
                    }
                    // cac hieu ung khac: ve anh goc
                    boolean flip = canGuong(lat);
                    g.drawRegion(img, sx, sy, w, h, (framPart.flip == 1) != flip ? 2 : 0,
                            flip ? x3 - dx - w : x3 + dx, y3 + framPart.offsetY + addY, 0);
                }
            }

        } catch (Exception e) {
            // Logs the error, and the remaining pieces of this layer are skipped.
            e.printStackTrace();
            new StringBuffer(" loi tai e  ").append(this.idEff);
        }
    }


    /**
     * Same drawing as paintFirst, but for the secondLayer pieces. Errors here are silently
     * dropped.
     */
    public final void paintSecond(mGraphics g, int x3, int y3, int lastAction) {
        if (!ensureLoaded()) return;
        if (dieukienxoa == 3 && frameIndex == -1) return;
        if (frameIndex >= this.frames.size()) return;
        FrameEff frame = (FrameEff) this.frames.elementAt(frameIndex);
        try {
            MyVector parts = frame.secondLayer;
            for (int j = 0; j < parts.size(); j++) {
                PartFrame framPart = (PartFrame) parts.elementAt(j);
                SmallImage part = this.parts[framPart.imageId];
                mImage img = loadImage();
                if (img != null && img.image != null) {
                    short dx = framPart.offsetX;
                    int w = part.width, h = part.height;
                    short sx = part.x, sy = part.y;
                    if (sx > mImage.getWidth(img.image)) sx = 0;
                    if (sy > mImage.getHeight(img.image)) sy = 0;
                    if (sx + w > mImage.getWidth(img.image))
                        w = mImage.getWidth(img.image) - sx;
                    if (sy + h > mImage.getHeight(img.image))
                        h = mImage.getHeight(img.image) - sy;

                    int addY = 0;
                    if (lastAction == 62) {
                        if (minOffset >= 50) {
                            addY = -8;
                        }
                    }
                    // hieu ung danh hieu: ve manh da phong to
                    mImage manhPhong = null;
                    if (coPhong()) {
                        manhPhong = manhPhong(this.idEff, framPart.imageId, img, sx, sy, w, h);
                    }
                    if (manhPhong != null) {
                        // bu do lech mep duoi sau khi phong to
                        int bu = phong(mepDuoi()) - mepDuoi();
                        g.drawRegion(manhPhong, 0, 0, phong(w), phong(h),
                                (framPart.flip == 1) ? 2 : 0,
                                x3 + phong(dx), y3 + phong(framPart.offsetY) + bu + addY, 0);
                        continue;
                    }
                    // cac hieu ung khac: ve anh goc
                    boolean flip = canGuong(lat);
                    g.drawRegion(img, sx, sy, w, h, (framPart.flip == 1) != flip ? 2 : 0,
                            flip ? x3 - dx - w : x3 + dx, y3 + framPart.offsetY + addY, 0);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns the sheet for idEff and refreshes lastUsed. With no entry it creates one, requests
     * the data and returns null. An existing entry may still hold a null image while awaiting the
     * response.
     */
    mImage loadImage() {
        EffectData mImg = (EffectData) cache.get(String.valueOf(idEff));
        if (mImg == null) {
            EffectData ex = new EffectData();
            cache.put(String.valueOf(idEff), ex);
            GlobalService.gI().requestEffectData(idEff);
            return null;
        }
        mImg.lastUsed = GameCanvas.timeNow / 1000;
        return mImg.image;
    }

    /**
     * Layout: a short id, a short length, that many info bytes, then image bytes for the rest.
     * Only an entry already in the cache, meaning one that was requested, gets filled. Otherwise
     * the result is null and the data is dropped.
     */
    public static EffectData parseEffectData(byte[] data) {
        EffectData ex = null;
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            short idT = dis.readShort();
            byte[] dataInfor = new byte[dis.readShort()];
            dis.read(dataInfor);
            byte[] dataImg = new byte[dis.available()];
            dis.read(dataImg);
            // day vao cache
            ex = (EffectData) cache.get(String.valueOf(idT));
            if (ex != null) {
                ex.bytes = dataInfor;
                ex.image = mImage.fromBytes(dataImg);
                ex.lastUsed = GameCanvas.timeNow / 1000;
            }
        } catch (Exception e) {
        }
        return ex;
    }

    /**
     * Advances the animation one step per call. Until loaded it does nothing, and an empty
     * sequence marks the effect finished.
     */
    public final void update() {
        if (!ensureLoaded()) return;
        if (sequence == null || sequence.length == 0) {
            finished = true;
            return;
        }
        if (frames.size() <= 0 && sequence.length <= 0) return;
        try {
            // Modes 0 and 1 set finished and restart once seqPos runs past the end. Mode 2 keeps
            // looping until endTime passes. Mode 3 loops with an optional pause between cycles.
            switch (this.dieukienxoa) {
                case 0:
                    this.seqPos++;
                    if (this.seqPos > sequence.length) {
                        this.finished = true;
                        this.seqPos = 0;
                    }
                    this.frameIndex = this.sequence[this.seqPos];
                    return;
                case 1:
                    this.seqPos++;
                    if (this.seqPos > this.sequence.length) {
                        this.seqPos = 0;
                        this.finished = true;
                    }
                    this.frameIndex = this.sequence[this.seqPos];
                    return;
                case 2: // timeout
                    this.seqPos++;
                    if (this.seqPos > this.sequence.length) {
                        this.seqPos = 0;
                    }
                    if (this.endTime - System.currentTimeMillis() < 0L) {
                        this.finished = true;
                    }
                    this.frameIndex = this.sequence[this.seqPos];
                    return;
                case 3:
                    // seqPos stops at length+1. With cycleSeconds 2, it restarts only after more
                    // than 2000 ms since lastCycleTime, and meanwhile frameIndex -1 hides the
                    // effect. lastCycleTime starts at 0, so the first restart is immediate.
                    if (this.seqPos <= sequence.length) this.seqPos++;
                    if (this.seqPos > sequence.length) {
                        if (cycleSeconds > 0) {
                            if (System.currentTimeMillis() - lastCycleTime > cycleSeconds * 1000) {
                                lastCycleTime = System.currentTimeMillis();
                                this.seqPos = 0;
                            }
                        } else {
                            this.seqPos = 0;
                        }
                    }
                    if (seqPos < this.sequence.length) {
                        this.frameIndex = this.sequence[this.seqPos];
                    } else {
                        this.frameIndex = -1;
                    }
                    return;

            }
            return;
        } catch (Exception e) {
            return;
        }
    }
}
