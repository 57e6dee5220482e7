/**
 * Holds one skill's cooldown and draws its overlay: value is the remaining time in milliseconds
 * and limit the full cooldown. paint picks a frame row from their ratio and prints the remaining
 * seconds. getDelay creates entries in Player.delaySkill on first use.
 */
public  final  class DelaySkill {
    public byte type;
    public int value = 0;
    public long timebegin;
    public int limit;

    public final void paint(mGraphics g, int x, int y, int size) {
        // Sizes above 24 use the flags sheet and smaller sizes use the coins sheet, and size is
        // capped at 32.
        FrameImage frames = AvMain.frameFlags;
        if (size > 32) size = 32;
        if (size <= 24) frames = AvMain.frameCoins;

        if (limit > 0) {
            // dang hoi chieu: ve khung theo tien do va so giay con lai
            if (value > 0) {
                // Picks a row from the progress: limit 5000 and value 3000 give 4 - 3000/1000 = 1.
                // Rows outside 0..5 are not drawn.
                int scrollY = 4 - value / (limit / 5);
                if (scrollY >= 0 && scrollY <= 5) {
                    g.drawRegion(frames.image, frames.frameWidth / 2 - size / 2,
                            frames.frameWidth / 2 - size / 2 + scrollY * frames.frameHeight, size, size, 0, x, y, 0);
                }
                int giay = value / 1000;
                String chuGiay;
                // Under one second it shows tenths, so value 450 prints "0.4".
                if (giay == 0) chuGiay = "0." + value % 1000 / 100;
                else chuGiay = String.valueOf(giay);
                mFont.tahoma_7_white.drawString(g, chuGiay, x + size / 2, y + size / 2 - 5, 2);
            } else
            {
                // For the first 150 ms after expiry, while value is between -150 and 0, it fills
                // the icon area with a solid colour.
                if (value > -150) {
                    g.setColor(-1118516);
                    g.fillRect(x + 1, y + 1, size - 2, size - 2);
                }
            }
        }
    }

    /**
     * The skill is ready once the remaining time is zero or below.
     */
    public final boolean isCoolDown() {
        return value <= 0;
    }


    public static String textTime(int timette) {
        // doi timette (ms) sang chuoi:
        // >= 1 ngay -> XXd
        // >= 1 gio -> XXh
        // >= 1 phut -> XXp
        // >= 1 giay -> XX
        // con lai -> 0.X
        String time = "";
        int thoigiantra = timette / 1000;
        if (thoigiantra >= 24 * 60 * 60)
            time = thoigiantra / (24 * 60 * 60) + "d";
        else if (thoigiantra >= 60 * 60)
            time = thoigiantra / (60 * 60) + "h";
        else if (thoigiantra >= 60)
            time = thoigiantra / (60) + "p";
        else if (thoigiantra != 0)
            time = thoigiantra + "";
        else
            time = "0." + timette % 1000 / 100;
        return time;
    }

    public static DelaySkill getDelay(int skillid) {
        DelaySkill delay = (DelaySkill) Player.delaySkill.get(String.valueOf(skillid));
        if (delay == null) {
            delay = new DelaySkill();
            // Starting at -150 means no expiry fill, and limit 0 turns off the overlay in paint.
            delay.value = -150;
            delay.limit = 0;
            delay.timebegin = GameCanvas.timeNow;
            Player.delaySkill.put(String.valueOf(skillid), delay);
        }
        return delay;
    }
}
