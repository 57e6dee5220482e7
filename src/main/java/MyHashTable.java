/*
 * Wraps a java.util.Hashtable, and get, put and remove pass straight through to it. equals
 * compares the inner table with the given object.
 */
import java.util.Hashtable;

public final class MyHashTable {
	Hashtable table = new Hashtable();

	/**
	 * The byte argument is ignored.
	 */
	public MyHashTable(byte b) {
		table = new Hashtable();
	}

	public MyHashTable() {
		table = new Hashtable();
	}

	public final Object get(Object key) {
		return table.get(key);
	}

	@Override
	public final boolean equals(Object o) {
		return table.equals(o);
	}

	public final void put(Object key, Object objs) {
		table.put(key, objs);
	}

	public final void remove(Object key) {
		table.remove(key);
	}

}
