/*
 * Holds a table of effect colours read from a Message, keyed by ma_lv * 100 + ma_nha; for example
 * 3 and 7 give 307. doc replaces the table, and lay looks up a colour with full alpha or returns
 * the default.
 */
import java.util.Hashtable;

// Bảng màu hiệu ứng.
public final class MauEff {
    private static Hashtable bang = new Hashtable();

    private MauEff() {
    }

    public static int lay(int ma_lv, int ma_nha, int mac_dinh) {
        Object ke_qua = bang.get(new Integer(ma_lv * 100 + ma_nha));
        return ke_qua == null ? mac_dinh : 0xFF000000 | ((Integer) ke_qua).intValue();
    }

    public static void doc(Message m) {
        try {
            Hashtable moi = new Hashtable();
            short dem = m.reader.readShort();
            for (int i = 0; i < dem; i++) {
                short ma_lv = m.reader.readShort();
                byte ma_nha = m.reader.readByte();
                int mau = m.reader.readInt();
                moi.put(new Integer(ma_lv * 100 + ma_nha), new Integer(mau));
            }
            // The old table is replaced only after every entry is read, so a failed read keeps the
            // previous colours.
            bang = moi;
        } catch (Exception e) {
        }
    }
}
