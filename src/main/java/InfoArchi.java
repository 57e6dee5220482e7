/**
 * Holds one achievement row: name, description, progress as current of total, icon id and claim
 * state. The full constructor sets extraWidth to how far the description overflows a text area of
 * min(260, screen width) minus 130, plus 30 when it overflows. For example, screen width 240 and
 * text width 150 give 150 - 110 + 30 = 70.
 */
public final class InfoArchi 
{
	public String name;
	public String description;
	public int total;
	public int current;
	public int extraWidth;
	public short iconId;
	public byte state = -1;
	/**
	 * Achievement states besides 0 (in progress); state defaults to STATE_DONE.
	 */
	public static byte STATE_DONE = -1;
	public static byte STATE_CLAIM = 1;
	public static byte STATE_CLAIMED = 2;

	public InfoArchi() 
	{
	}

	public InfoArchi(String name, String description, int current, int total, short type, byte state) 
	{
		this.name = name;
		this.description = description;
		this.total = total;
		this.current = current;
		this.iconId = type;
		this.state = state;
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
