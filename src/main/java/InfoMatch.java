public final class InfoMatch 
{
	public String[] names;
	public int count;
	/**
	 * Starts at -1, which is not a valid index into names.
	 */
	public int selectedIndex = -1;
}
