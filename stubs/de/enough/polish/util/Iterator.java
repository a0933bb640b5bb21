// Stand-in for J2ME Polish's Iterator (not served by any registry).
package de.enough.polish.util;

public interface Iterator {
	boolean hasNext();

	Object next();
}
