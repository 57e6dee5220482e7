public final class InfoMatch 
{
	// match kind: 0 and 2 carry two names, 1 four
	public byte type;
	public String[] names;
	// result style: 0 first side highlighted, 1 second side
	public byte style;
	public int count;
	/**
	 * Starts at -1, which is not a valid index into names.
	 */
	public int selectedIndex = -1;
}
