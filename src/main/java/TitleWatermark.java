/**
 * Draws a fixed title at the top centre and, under it, a line showing frames per second and ping
 * time. capNhatPing sends a ping through GlobalService every 2 s while the session is connected
 * and ready; choPing stays true meanwhile, and if it is not cleared within 5 s, pingMs goes back
 * to -1. veHud counts frames and rebuilds its texts, font and widths at most once per second,
 * reusing them in between. pingMs, choPing and pingGui are volatile so writes to them are seen
 * across threads.
 */
public final class TitleWatermark
{

    static volatile int pingMs = -1;
    static volatile boolean choPing = false;
    private static long lastPingTime = 0;
    static volatile int pingGui = 0;

    private static int frameCount = 0;
    private static long secondStart = 0;
    private static String fpsText = null;
    private static String pingText = null;
    private static mFont pingFont;
    private static int fpsWidth = 0;
    private static int pingWidth = 0;
    private static int separatorX = 0;

    public static void paintWatermark(mGraphics g)
    {
        draw(g, "Hải Tặc Tí Hon 2", MotherCanvas.halfWidth, 5, 2);

    }

    static void capNhatPing()
    {
        Session_ME session = Session_ME.gI();
        if (!session.connected || !session.ready)
        {
            // Without a ready connection, ping is shown as unknown and no ping is in flight.
            pingMs = -1;
            choPing = false;
            return;
        }

        long now = System.currentTimeMillis();
        if (choPing && now - lastPingTime > 5000)
        {
            pingMs = -1;
            choPing = false;
        }

        if (!choPing && now - lastPingTime >= 2000)
        {
            choPing = true;
            lastPingTime = now;
            // The low 32 bits of the send time become the token passed with the ping.
            pingGui = (int) now;
            GlobalService.gI().ping(pingGui);
        }
    }

    static void veHud(mGraphics g)
    {
        frameCount++;
        long now = System.currentTimeMillis();
        if (fpsText == null || now - secondStart >= 1000)
        {
            // Until the fonts exist, no HUD is drawn and fpsText stays null, so the next call
            // tries again.
            if (mFont.tahoma_7_white == null)
            {
                return;
            }
            // The first build shows 0; later ones average over the interval, e.g. 45 frames in
            // 1500 ms give 30. Math.max avoids dividing by zero.
            int fps = fpsText == null ? 0 : (int) (frameCount * 1000L / Math.max(1, now - secondStart));
            frameCount = 0;
            secondStart = now;
            int ping = pingMs;
            fpsText = fps + " FPS | ";
            pingText = ping < 0 ? "--- ms" : ping + " ms";
            // A negative (unknown) ping is red, below 100 green, below 200 yellow, otherwise red.
            pingFont = ping < 0 ? mFont.tahoma_7_red
                    : ping < 100 ? mFont.tahoma_7_green
                            : ping < 200 ? mFont.tahoma_7_yellow
                            : mFont.tahoma_7_red;
            fpsWidth = mFont.tahoma_7_white.getWidth(fpsText);
            pingWidth = pingFont.getWidth(pingText);
            // separatorX puts the 1 px bar in the middle of the " | " gap at the end of fpsText.
            separatorX = fpsWidth - mFont.tahoma_7_white.getWidth(" | ") / 2;
        }

        GameCanvas.resetTrans(g);
        int x = MotherCanvas.halfWidth - (fpsWidth + pingWidth) / 2;
        int y = 8 + mFont.tahoma_7b_black.height;
        mFont.tahoma_7_white.drawString(g, fpsText, x, y, 0);
        pingFont.drawString(g, pingText, x + fpsWidth, y, 0);
        g.setColor(0xffffff);
        g.fillRect(x + separatorX, y + 2, 1, mFont.tahoma_7_white.height - 3);
    }

    private static void draw(mGraphics g, String s, int x, int y, int a)
    {
        // The text is drawn nine times in the same black bold font at offsets of -1 to +1 across
        // and 0 to 2 down, which thickens it.
        mFont.tahoma_7b_black.drawString(g, s, x - 1, y, a);
        mFont.tahoma_7b_black.drawString(g, s, x + 1, y, a);
        mFont.tahoma_7b_black.drawString(g, s, x - 1, y + 1, a);
        mFont.tahoma_7b_black.drawString(g, s, x + 1, y + 1, a);
        mFont.tahoma_7b_black.drawString(g, s, x - 1, y + 2, a);
        mFont.tahoma_7b_black.drawString(g, s, x + 1, y + 2, a);
        mFont.tahoma_7b_black.drawString(g, s, x, y, a);
        mFont.tahoma_7b_black.drawString(g, s, x, y + 2, a);
        mFont.tahoma_7b_black.drawString(g, s, x, y + 1, a);
    }
}
