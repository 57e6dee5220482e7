/*
 * Reads the upgrade table from a stream into ScreenUpgrade.upgradeData. A byte gives the entry
 * count; each entry has a fixed header that is read and dropped, then a byte count of ingredients
 * stored as three shorts each. A null stream sends request 12 instead of reading. When saveVersion
 * is set, a trailing version short is stored in GlobalService.verUpgrade and saved.
 */
import java.io.DataInputStream;

public final class MainDataUpgrade {

    public short[][] ingredients;

    public static void loadData(DataInputStream dataInputStream, boolean saveVersion) {
        if (dataInputStream == null) {
            GlobalService.gI().sendRequest((byte) 12);
            return;
        }
        try {
            // Entry and ingredient counts are single signed bytes.
            int readByte = dataInputStream.readByte();
            ScreenUpgrade.upgradeData = new MainDataUpgrade[readByte];
            for (int i = 0; i < readByte; i++) {
                ScreenUpgrade.upgradeData[i] = new MainDataUpgrade();
                dataInputStream.readByte();
                dataInputStream.readShort();
                dataInputStream.readByte();
                dataInputStream.readInt();
                dataInputStream.readInt();
                dataInputStream.readShort();
                dataInputStream.readShort();
                int readByte2 = dataInputStream.readByte();
                ScreenUpgrade.upgradeData[i].ingredients = new short[readByte2][];
                for (int j = 0; j < readByte2; j++) {
                    ScreenUpgrade.upgradeData[i].ingredients[j] = new short[3];
                    // Ingredients are stored out of wire order: the first byte goes to index 2,
                    // the second to index 0 and the short to index 1. For example, bytes 3 and 7
                    // with short 50 give {7, 50, 3}.
                    ScreenUpgrade.upgradeData[i].ingredients[j][2] = (short) dataInputStream.readByte();
                    ScreenUpgrade.upgradeData[i].ingredients[j][0] = (short) dataInputStream.readByte();
                    ScreenUpgrade.upgradeData[i].ingredients[j][1] = dataInputStream.readShort();
                }
            }
            if (saveVersion) {
                short readShort = dataInputStream.readShort();
                GlobalService.verUpgrade = readShort;
                SaveRms.saveVersion(readShort, "VerdataUpgradeSave");
            }
            dataInputStream.close();
        } catch (Exception e) {
        }
    }
}
