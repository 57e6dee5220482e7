public final class mPart {

    public PartImage[] partImages;
    public long lastTime = -1L;
    public int count;

    public mPart() {
    }

    /**
     * Slot count depends on the part type: 0 gives 5, 1 gives 20, 2 gives 15, 3 gives 24, 4 and 5
     * give 2. Any other value leaves partImages null.
     */
    public mPart(int n) {
        if (n == 0) {
            partImages = new PartImage[5];
        }
        if (n == 2) {
            partImages = new PartImage[15];
        }
        if (n == 1) {
            partImages = new PartImage[20];
        }
        if (n == 4) {
            partImages = new PartImage[2];
        }
        if (n == 5) {
            partImages = new PartImage[2];
        }
        if (n == 3) {
            partImages = new PartImage[24];
        }
    }
}
