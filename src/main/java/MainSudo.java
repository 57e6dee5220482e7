/**
 * Holds three MyVector lists, memList, chatList and cupList, created with each instance.
 */
public final class MainSudo {
	
	public MyVector memList = new MyVector((byte) 0);
	public MyVector chatList = new MyVector((byte) 0);
	public MyVector cupList = new MyVector((byte) 0);
	
	public MainSudo(){};
	
	public MainSudo(byte b){}
}
