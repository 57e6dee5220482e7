public final class mPart {

    public PartImage[] images;
    public long id = -1L;
    public int type;

    public mPart() {
    }

    /**
     * Slot count depends on the part type: 0 gives 5, 1 gives 20, 2 gives 15, 3 gives 24, 4 and 5
     * give 2. Any other value leaves images null.
     */
    public mPart(int n) {
        if (n == 0) {
            images = new PartImage[5];
        }
        if (n == 2) {
            images = new PartImage[15];
        }
        if (n == 1) {
            images = new PartImage[20];
        }
        if (n == 4) {
            images = new PartImage[2];
        }
        if (n == 5) {
            images = new PartImage[2];
        }
        if (n == 3) {
            images = new PartImage[24];
        }
    }
}
