public final class Object_Effect_Skill {
	public short ID;
	public byte tem;
	
	/**
	 * The arrays start empty, not null, so reading length never throws.
	 */
	public int[] ids = new int[0];
	public int[] values = new int[0];
	public int[] durations = new int[0];
	
	// damage of this hit, the object's HP after it, and the number style shown for it
	public int damage;
	public int hp;
	public int displayType;

	public Object_Effect_Skill(short id, byte tem) {
		this.ID = id;
		this.tem = tem;
	}
	
	public final void setHP(int damage,int hp,int displayType){
		this.damage = damage;
		this.hp = hp;
		this.displayType = displayType;
	}
}
