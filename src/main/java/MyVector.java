/*
 * Wraps a java.util.Vector. elementAt returns null, and setElementAt and removeElementAt do
 * nothing, for an index outside 0 to size - 1, instead of throwing.
 */
import java.util.Vector;

public final class MyVector {
	Vector list = new Vector();

	public MyVector(byte b) {
	}

	public MyVector() {
	}

	public final void addElement(Object object) {
		list.addElement(object);
	}

	public final int size() {
		// Reports 0 when the inner list is null.
		if (list == null)
			return 0;
		return list.size();
	}

	public final Object elementAt(int index) {
		if (index < 0 || index >= list.size())
			return null;
		return list.elementAt(index);
	}

	public final void setElementAt(Object object, int index) {
		if (index < 0 || index >= list.size())
			return;
		list.setElementAt(object, index);
	}

	public final int indexOf(Object object) {
		return list.indexOf(object);
	}

	public final void removeElementAt(int index) {
		if (index < 0 || index >= list.size())
			return;
		list.removeElementAt(index);
	}

	public final void removeElement(Object object) {
		list.removeElement(object);
	}

	public final void removeAllElements() {
		list.removeAllElements();
	}

	/**
	 * Always inserts at index 0, so the new element becomes the first one.
	 */
	public final void insertElementAt(Object obj) {
		list.insertElementAt(obj, 0);
	}

}
