/*
 * Animates an item effect from raw bytes held in DataSkillEff's cache under the item id. loadData
 * reads the cache entry, and when none exists it caches an empty one and requests the bytes
 * through GlobalService. It then parses the bytes with readData into image regions, frames and a
 * play cycle. paintFrame and nextFrame both start with ensureLoaded, which retries the load until
 * data has been parsed. nextFrame chooses the current frame from the cycle, and paintFrame draws
 * that frame's parts from the cached image, clamping each source rectangle to the image bounds.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class EffectItemAnim extends MainItem {

    private short id;
    private MyVector frames = new MyVector();
    private SmallImage[] smallImages;
    private byte[][] sequences;
    private byte[] cycle;
    private byte[] sizes;
    /**
     * Frame currently shown; -1 or a value past the end of the frame list makes paintFrame draw
     * nothing.
     */
    private byte frameIndex;
    /**
     * Current position within cycle.
     */
    private byte frameTick;
    /**
     * Set once bytes have been parsed. paintFrame clears it when the cache entry is gone, so the
     * next call loads again.
     */
    private boolean ready;
    public String name;
    // status label shown under the title (e.g. worn)
    public String statusText;

    public EffectItemAnim(short id) {
        this.isShop = true;
        this.id = id;
        this.loadData();
    }

    /**
     * Returns the smallest offsetY over the firstLayer parts of every frame, or 0 when there are
     * none. For example, offsets -20, 5 and -8 give -20.
     */
    public int dinhVe() {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < this.frames.size(); i++) {
            FrameEff frameEff = (FrameEff) this.frames.elementAt(i);
            MyVector parts = frameEff.firstLayer;
            for (int j = 0; parts != null && j < parts.size(); j++) {
                PartFrame frame = (PartFrame) parts.elementAt(j);
                if (frame.offsetY < min) {
                    min = frame.offsetY;
                }
            }
        }
        return (min == Integer.MAX_VALUE) ? 0 : min;
    }

    private void readData(byte[] data) {
        if (data == null) return;
        DataInputStream is = null;
        try {
            // Earlier parse results are dropped first, so a repeated parse does not add frames
            // twice.
            this.frames.list.removeAllElements();
            this.smallImages = null;
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            is = new DataInputStream(bais);
            byte imageCount = is.readByte();
            // -2 marks image regions stored as unsigned shorts
            byte isBigImage = imageCount == -2 ? (byte) 1 : 0;
            if (isBigImage != 0) {
                // After the -2 marker, the real image count comes in the next byte.
                imageCount = is.readByte();
            }
            this.smallImages = new SmallImage[imageCount];
            for (int i = 0; i < imageCount; i++) {
                // A leading byte of each image entry is read and discarded.
                is.readUnsignedByte();
                // Each region is four values passed to SmallImage in stored order: two bytes each
                // in the wide form, one byte each otherwise.
                if (isBigImage != 0) {
                    this.smallImages[i] = new SmallImage(
                            is.readUnsignedShort(),
                            is.readUnsignedShort(),
                            is.readUnsignedShort(),
                            is.readUnsignedShort());
                } else {
                    this.smallImages[i] = new SmallImage(
                            is.readUnsignedByte(),
                            is.readUnsignedByte(),
                            is.readUnsignedByte(),
                            is.readUnsignedByte());
                }
            }
            int maxY = 0;
            int minY = 10000;
            int frameCount = is.readShort();
            for (int f = 0; f < frameCount; f++) {
                byte partCount = is.readByte();
                MyVector parts = new MyVector();
                MyVector reserved = new MyVector();
                for (int p = 0; p < partCount; p++) {
                    // Each part is two shorts and a byte for the PartFrame constructor, followed
                    // by a flip byte and a layer byte.
                    PartFrame part = new PartFrame(
                            is.readShort(), is.readShort(), is.readByte());
                    part.flip = is.readByte();
                    part.layer = is.readByte();
                    parts.addElement(part);
                    if (maxY < CRes.abs(part.offsetY)) {
                        maxY = CRes.abs(part.offsetY);
                    }
                    if (CRes.abs(part.offsetY) < minY) {
                        minY = CRes.abs(part.offsetY);
                    }
                }
                // Each frame is built from its parts and a second list that stays empty here.
                this.frames.addElement(new FrameEff(parts, reserved));
            }
            // Cycle length is an unsigned byte, so there are at most 255 entries. Each entry is
            // stored as a short but only its low byte is kept.
            short cycleLen = (short) is.readUnsignedByte();
            this.cycle = new byte[cycleLen];
            for (int j = 0; j < cycleLen; j++) {
                this.cycle[j] = (byte) is.readShort();
            }
            // One byte between the cycle and the sequences is skipped.
            is.readByte();
            // Three length-prefixed byte sequences follow, stored into slots 0, 1 and 3.
            byte seqLen0 = is.readByte();
            this.sequences[0] = new byte[seqLen0];
            for (int k = 0; k < seqLen0; k++) {
                this.sequences[0][k] = is.readByte();
            }
            byte seqLen1 = is.readByte();
            this.sequences[1] = new byte[seqLen1];
            for (int k = 0; k < seqLen1; k++) {
                this.sequences[1][k] = is.readByte();
            }
            byte seqLen3 = is.readByte();
            this.sequences[3] = new byte[seqLen3];
            for (int k = 0; k < seqLen3; k++) {
                this.sequences[3][k] = is.readByte();
            }
            this.ready = true;
            try {
                this.sizes[0] = (byte) (this.sequences[0].length - 7);
                this.sizes[1] = (byte) (this.sequences[1].length - 7);
                this.sizes[2] = (byte) (this.sequences[2].length - 7);
                this.sizes[3] = (byte) (this.sequences[3].length - 7);
            } catch (Exception e) {
            }
            // The final three bytes are the sizes for slots 0 to 2; slot 3 copies slot 2.
            this.sizes[0] = is.readByte();
            this.sizes[1] = is.readByte();
            this.sizes[2] = is.readByte();
            this.sizes[3] = this.sizes[2];
        } catch (Exception e) {
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The empty placeholder cached on a miss stops later calls from repeating the request. Parsing
     * starts only once something has filled in bytes.
     */
    private void loadData() {
        EffectData effectData = (EffectData)
                DataSkillEff.cache.get(String.valueOf(this.id));
        if (effectData == null) {
            effectData = new EffectData();
            DataSkillEff.cache.put(String.valueOf(this.id), effectData);
            GlobalService.gI().loadEffectItem(this.id);
        }
        if (effectData != null && effectData.bytes != null) {
            // Last-use time in whole seconds.
            effectData.lastUsed = GameCanvas.timeNow / 1000L;
            this.readData(effectData.bytes);
            this.ready = true;
        }
    }

    /**
     * Returns false on every call that had to load, even when the load succeeds. So the first
     * paint or step after the data arrives does nothing.
     */
    private boolean ensureLoaded() {
        if (this.ready) return true;
        this.loadData();
        return false;
    }

    public final void paintFrame(mGraphics g, int x, int y, int anchor) {
        if (!this.ensureLoaded()) return;
        if (this.frameIndex == -1 || this.frameIndex >= this.frames.size()) return;
        FrameEff frameEff = (FrameEff) this.frames.elementAt(this.frameIndex);
        try {
            MyVector parts = frameEff.firstLayer;
            for (int i = 0; i < parts.size(); i++) {
                PartFrame part = (PartFrame) parts.elementAt(i);
                // part.imageId selects a source rectangle parsed by readData.
                SmallImage smallImage = this.smallImages[part.imageId];
                EffectData effectData = (EffectData)
                        DataSkillEff.cache.get(String.valueOf(this.id));
                // A missing cache entry resets ready, so the next call runs loadData again.
                if (effectData == null) {
                    this.ready = false;
                    return;
                }
                effectData.lastUsed = GameCanvas.timeNow / 1000L;
                mImage imageCache = effectData.image;
                // Parts are skipped while the entry has no decoded image yet.
                if (imageCache == null) continue;
                if (imageCache.image == null) continue;
                // Holds the part's destination x offset, which is added to x when drawing.
                short srcX = part.offsetX;
                int srcWidth = smallImage.width;
                int srcHeight = smallImage.height;
                short clipX = smallImage.x;
                short clipY = smallImage.y;
                // Keep the source region inside the loaded image
                if (clipX > mImage.getWidth(imageCache.image)) {
                    clipX = 0;
                }
                if (clipY > mImage.getHeight(imageCache.image)) {
                    clipY = 0;
                }
                if (clipX + srcWidth > mImage.getWidth(imageCache.image)) {
                    srcWidth = mImage.getWidth(imageCache.image) - clipX;
                }
                if (clipY + srcHeight > mImage.getHeight(imageCache.image)) {
                    srcHeight = mImage.getHeight(imageCache.image) - clipY;
                }
                g.drawRegion(imageCache,
                        clipX, clipY, srcWidth, srcHeight,
                        (part.flip == 1) ? 2 : 0,
                        x + srcX, y + part.offsetY, anchor);
            }
        } catch (Exception e) {
            // Any failure while drawing ends this frame's drawing after the exception is printed.
            System.err.println(e.toString());
        }
    }

    public final void nextFrame() {
        if (!this.ensureLoaded()) return;
        // Skips stepping only when there are no frames and the cycle is empty.
        if (this.frames.size() <= 0 && this.cycle.length == 0) return;
        try {
            this.frameTick++;
            // frameTick runs from 0 to cycle.length inclusive, and at cycle.length frame 0 is
            // shown once. With cycle {2, 4, 5}, successive calls from a fresh start show 4, 5, 0,
            // 2, 4.
            if (this.frameTick > this.cycle.length) {
                this.frameTick = 0;
            }
            if (this.frameTick < this.cycle.length) {
                this.frameIndex = this.cycle[this.frameTick];
            } else {
                this.frameIndex = 0;
            }
        } catch (Exception e) {
        }
    }
}
