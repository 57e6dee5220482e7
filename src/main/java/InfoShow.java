public final class InfoShow {
	public String text = Language.NULL;
	/** Font (colour) index the line is drawn with. */
	public byte kind;
	/** Line types (tag): centred, upgrade title, stat with compare, required level (100 + level), item attribute. */
	public static byte TYPE_CENTER = -100;
	public static byte TYPE_UPGRADE_TITLE = -99;
	public static byte TYPE_STAT = -98;
	public static byte TYPE_LEVEL = 100;
	public static byte TYPE_ATTRIBUTE = 101;
	
	/** Line type, one of the TYPE_ values (or 100 + required level); -1 plain. */
	public byte tag = -1;
	public int value;
	public int attrId;

	/**
	 * Entry shown as a named item attribute. attrId must index MainItem.mNameAttributes.
	 */
	public InfoShow(int attrId, int value, byte kind, byte tag) {
		this.attrId = attrId;
		this.value = value;
		this.kind = kind;
		this.tag = tag;
	}

	public InfoShow(int value, String text, byte kind, byte tag) {
		this.text = text;
		// attrId -1 marks a plain-text entry, so getText returns text unchanged.
		this.attrId = -1;
		this.value = value;
		this.kind = kind;
		this.tag = tag;
	}

	public final String getText() {
		if (attrId < 0)
			return text;
		String name = MainItem.mNameAttributes[attrId].label + " ";
		name += MainItem.strGetPercent(value,
				MainItem.mNameAttributes[attrId].ispercent);
		return name;
	}
}
