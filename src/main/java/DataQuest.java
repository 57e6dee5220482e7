/**
 * One requirement of a quest: kill (typeQuest 1, id = monster template) or collect (2, id =
 * quest item), numC done of numM.
 */
public class DataQuest {

	/** names of the quest items, by id (MainQuest.load) */
	public static String[] nameItemQuest = new String[0];

	public int typeQuest;
	public short id;
	public short numC;
	public short numM;
	public String nameItem;

	public DataQuest(byte typeQuest) {
		this.typeQuest = typeQuest;
	}
}
