import java.io.DataInputStream;
import java.util.Hashtable;

/**
 * Effect animation read from a stream, plus its image.
 */
public final class MainEffectAuto {
    public static Hashtable cache = new Hashtable();
    public MainFrameEff[] frames;
    public mImage image;
    public short[] frameIndices;
    public Hashtable partImages = new Hashtable();

    public MainEffectAuto() {
    }

    public MainEffectAuto(DataInputStream dis, byte[] img) {
        this.readData(dis);
        this.image = mImage.fromBytes(img);
    }

    /**
     * Layout: a byte count of parts (five bytes each, keyed by id as a string), then a short frame
     * count. Each frame has a byte part count followed by x, y and frame for each part. After that
     * come a short count of frameIndices and two bytes that are discarded. Counts above 127 read
     * negative and produce no parts. A read error is only printed, leaving later fields null or
     * partly filled.
     */
    private void readData(DataInputStream dis) {
        try {
            byte num = dis.readByte();
            for (int i = 0; i < num; ++i) {
                MainPartImage p = new MainPartImage(dis.readByte(), dis.readByte(), dis.readByte(), dis.readByte(), dis.readByte());
                this.partImages.put(Language.NULL + p.idImage, p);
            }
            short numFrames = dis.readShort();
            this.frames = new MainFrameEff[numFrames];
            for (int i = 0; i < numFrames; ++i) {
                int fNum;
                fNum = dis.readByte();
                this.frames[i] = new MainFrameEff();
                this.frames[i].parts = new Part[fNum];
                for (int j = 0; j < fNum; ++j) {
                    this.frames[i].parts[j] = new Part();
                    this.frames[i].parts[j].offsetX = dis.readShort();
                    this.frames[i].parts[j].offsetY = dis.readShort();
                    this.frames[i].parts[j].imageKey = dis.readByte();
                }
            }
            short numIndexes = dis.readShort();
            this.frameIndices = new short[numIndexes];
            for (int i = 0; i < numIndexes; ++i) {
                this.frameIndices[i] = dis.readShort();
            }
            dis.readByte();
            dis.readByte();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
