// Stand-in for J2ME Polish's ArrayList (not served by any registry), handing on to java.util.ArrayList;
// toArray(Object[]) fills and returns the array passed in when it is large enough.
package de.enough.polish.util;

public class ArrayList extends java.util.ArrayList {
	public ArrayList() {
	}

	public ArrayList(int initialCapacity) {
		super(initialCapacity);
	}

	public void addAll(Object[] objects) {
		for (int i = 0; i < objects.length; i++)
			add(objects[i]);
	}
}
