/**
 * Auto HP/MP potion settings (GameScreen CMD_AUTO_POTION): the HP and MP thresholds below which
 * Player uses a potion, and whether the smaller or the bigger potion goes first.
 */
public final class MsgAutoMPHP extends MsgAutoGetItem {

    /** Use an HP potion when HP is at or below this percentage; 0 (off) until the player sets it. */
    public static int percentHp = 0;
    /** Use an MP potion when MP is at or below this percentage; 0 (off) until the player sets it. */
    public static int percentMp = 0;
    /** 0 smallest potion first, 1 biggest first. */
    public static byte sortType = 0;

    /** Changes the value of row idSelect by one step. */
    void change(int step) {
        if (idSelect == 0) {
            percentHp = limit(percentHp + step * 10);
        } else if (idSelect == 1) {
            percentMp = limit(percentMp + step * 10);
        } else if (idSelect == 2) {
            sortType = (byte) (sortType == 0 ? 1 : 0);
        }
    }

    private static int limit(int percent) {
        if (percent < 10) {
            return 10;
        }
        return percent > 90 ? 90 : percent;
    }

    String rowText(int row) {
        if (row == 0) {
            return Language.listDo[0] + percentHp + "%";
        }
        if (row == 1) {
            return Language.listDo[1] + percentMp + "%";
        }
        return Language.listDo[2 + sortType];
    }

    String title() {
        return Language.autoPotionTitle;
    }
}
