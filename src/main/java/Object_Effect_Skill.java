public final class Object_Effect_Skill {
	public short ID;
	public byte tem;
	
	/**
	 * The arrays start empty, not null, so reading length never throws.
	 */
	public int[] ids = new int[0];
	public int[] values = new int[0];
	public int[] durations = new int[0];
	
	public int hp;
	public int maxHp;
	public int time;

	public Object_Effect_Skill(short id, byte tem) {
		this.ID = id;
		this.tem = tem;
	}
	
	public final void setHP(int hp,int maxHp,int time){
		this.hp = hp;
		this.maxHp = maxHp;
		this.time = time;
	}
}
