/**
 * Holds a type code, x, y and z values, and an isDone flag, without logic.
 */
public final class ObjMove {
	
	public byte type;

	public short x;

	public short y;

	public short z;
	
	public boolean isDone = false;

	public ObjMove(byte type, short x, short y, short z) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	

}
