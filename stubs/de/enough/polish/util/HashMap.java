// Stand-in for J2ME Polish's HashMap (not served by any registry), handing on to java.util.HashMap;
// values(Object[]) fills and returns the array passed in when it is large enough.
package de.enough.polish.util;

public class HashMap extends java.util.HashMap implements Map {
	public Object[] values(Object[] target) {
		return values().toArray(target);
	}
}
