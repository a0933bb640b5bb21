// Stand-in for J2ME Polish's Map (not served by any registry): the members the callers use.
package de.enough.polish.util;

public interface Map {
	Object put(Object key, Object value);

	Object get(Object key);

	boolean containsKey(Object key);

	int size();

	void clear();

	Object[] values(Object[] target);
}
