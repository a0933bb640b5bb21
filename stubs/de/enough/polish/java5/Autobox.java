// Stand-in for J2ME Polish's Autobox (not served by any registry): boxes primitives.
package de.enough.polish.java5;

public class Autobox {
	public static Integer valueOf(int value) {
		return Integer.valueOf(value);
	}

	public static Boolean valueOf(boolean value) {
		return Boolean.valueOf(value);
	}
}
