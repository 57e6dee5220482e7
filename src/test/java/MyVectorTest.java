/*
 * Checks that MyVector returns null for out-of-range indexes, ignores out-of-range set and remove,
 * and that one-argument insertElementAt puts at the front.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MyVectorTest {
	@Test
	void badIndexesReadNullAndChangeNothing() {
		MyVector v = new MyVector();
		v.addElement("a");
		v.insertElementAt("b");
		assertEquals("b", v.elementAt(0));
		assertNull(v.elementAt(2));
		assertNull(v.elementAt(-1));
		v.setElementAt("x", 5);
		v.removeElementAt(-1);
		assertEquals(2, v.size());
		v.removeElementAt(0);
		assertEquals("a", v.elementAt(0));
	}
}
