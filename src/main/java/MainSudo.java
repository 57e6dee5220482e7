/**
 * Holds three lists, each created empty; constructors add nothing.
 */
public final class MainSudo {
	
	public MyVector items = new MyVector((byte) 0);
	public MyVector effects = new MyVector((byte) 0);
	public MyVector skills = new MyVector((byte) 0);
	
	public MainSudo(){};
	
	public MainSudo(byte b){}
}
