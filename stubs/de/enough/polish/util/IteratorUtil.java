// Stand-in for J2ME Polish's IteratorUtil (not served by any registry): iterates a Vector in order.
package de.enough.polish.util;

import java.util.Vector;

public class IteratorUtil {
	public static Iterator iterator(Vector vector) {
		final java.util.Iterator it = vector.iterator();
		return new Iterator() {
			public boolean hasNext() {
				return it.hasNext();
			}

			public Object next() {
				return it.next();
			}
		};
	}
}
