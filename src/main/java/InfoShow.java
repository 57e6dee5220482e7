public final class InfoShow {
	public String text = Language.NULL;
	public byte kind;
	public static byte KIND_LOW = -100;
	public static byte KIND_MID = -99;
	public static byte KIND_HIGH = -98;
	public static byte KIND_CAP_A = 100;
	public static byte KIND_CAP_B = 101;
	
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
