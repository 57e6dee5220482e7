/**
 * The World-Cup wheel (ReadMessenge.onQuayWc): the lucky wheel with its own requests and three
 * slot values sent by the server (type 4).
 */
public final class QuayWCScreen extends LuckyScreen {

    public static QuayWCScreen instance;
    /** Slot values from the server (sent in the order value1, value3, value2). */
    public short value1, value2, value3;

    @Override
    public final void requestSpin(byte type) {
        GlobalService.gI().requestQuayWc(type);
    }

    @Override
    public final void paintContent(mGraphics g) {
        super.paintContent(g);
        // The three slot values stand in the counter column beside the wheel.
        mFont.tahoma_7b_black.drawString(g, String.valueOf(value1), btnX, btnY - 10, 2);
        mFont.tahoma_7b_black.drawString(g, String.valueOf(value2), btnX, btnY + 2, 2);
        mFont.tahoma_7b_black.drawString(g, String.valueOf(value3), btnX, btnY + 14, 2);
    }
}
