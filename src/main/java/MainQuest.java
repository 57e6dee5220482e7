import java.io.DataInputStream;

/**
 * A quest of the player (Player.vecQuest): built by ReadMessenge from the QuestAdd (status 0,
 * new), QuestCurrent (1, in progress) and QuestFinish (2, ready to hand in) blocks. The static
 * part holds the quest item name table the server sends as data type 7.
 */
public class MainQuest {

	public short id;
	/** 0 new, 1 in progress, 2 ready to hand in */
	public int statusQuest;
	/** 0 main quest, 1 sub quest, 2 repeat quest */
	public byte typeMainSub;
	public String name;
	public short idNPC;
	public short idNPC_Sub;
	public short lvRequest;
	public short extraNum;
	public int mapId;
	public String strTalk;
	public String strShowDialog;
	public String strNPC_Map;
	public String strNhacNho;
	/** the requirements (DataQuest) */
	public MyVector vecTypeQuest = new MyVector((byte) 0);

	public MainQuest(short id) {
		this.id = id;
	}

	/** The quest with this id in Player.vecQuest, or null. */
	public static MainQuest findById(int id) {
		for (int i = 0; i < Player.vecQuest.size(); i++) {
			MainQuest q = (MainQuest) Player.vecQuest.elementAt(i);
			if (q != null && q.id == id) {
				return q;
			}
		}
		return null;
	}

	/** Kind suffix shown after the name. */
	public final String getSuffix() {
		switch (this.typeMainSub) {
		case 0:
			return Language.mainQuestSuffix;
		case 1:
			return Language.subQuestSuffix;
		default:
			return Language.repeatQuestSuffix;
		}
	}

	/** The command that opens this quest's dialog from the quest tab (it acts on the tab's selected quest). */
	public final iCommand getCommand() {
		return TabQuest.cmdQuest;
	}

	/** Talks to the quest's NPC about it (take the quest). */
	public final void talkToNpc(short idNpc) {
		GlobalService.gI().questAction((byte) 0, this.id);
	}

	/** Hands the quest in. */
	public final void completeQuest(short idNpc) {
		GlobalService.gI().questAction((byte) 4, this.id);
	}

	/**
	 * The quest item name table: short n, n UTF names (DataQuest.nameItemQuest), then the version
	 * when it comes from the server (isSave). A null stream asks the server for it.
	 */
	public static void load(DataInputStream dis, boolean isSave) {
		if (dis == null) {
			GlobalService.gI().requestData((byte) 7);
			return;
		}
		try {
			short n = dis.readShort();
			String[] names = new String[n];
			for (int i = 0; i < n; i++) {
				names[i] = dis.readUTF();
			}
			DataQuest.nameItemQuest = names;
			if (isSave) {
				SaveRms.saveVersion(GlobalService.verQuest = dis.readShort(), "VerdataQuest");
			}
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
