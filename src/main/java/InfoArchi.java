public final class InfoArchi 
{
	public String name;
	public String description;
	public int amount;
	public int index;
	public int extraWidth;
	public short type;
	public byte rank = -1;
	/**
	 * Rank values; rank defaults to NONE.
	 */
	public static byte NONE = -1;
	public static byte FIRST = 1;
	public static byte SECOND = 2;

	public InfoArchi() 
	{
	}

	public InfoArchi(String name, String description, int index, int amount, short type, byte rank) 
	{
		this.name = name;
		this.description = description;
		this.amount = amount;
		this.index = index;
		this.type = type;
		this.rank = rank;
		// extraWidth is how far the description overflows its column. On a 320 px screen the
		// column is 130, so text 200 px wide gives 70, plus a 30 px margin, which is 100. Zero or
		// below means it fits.
		int width = 260;
		if (260 > MotherCanvas.screenWidth) 
		{
			width = MotherCanvas.screenWidth;
		}
		width -= 130;
		this.extraWidth = mFont.tahoma_7_black.getWidth(description) - width;
		if (this.extraWidth > 0) 
		{
			this.extraWidth += 30;
		}
	}
}
