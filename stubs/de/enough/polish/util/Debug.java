// Stand-in for J2ME Polish's Debug (not served by any registry): prints each message to standard output.
package de.enough.polish.util;

public class Debug {
	public static void debug(String level, String className, int line, Object message) {
		System.out.println("[" + level + "] " + className + ":" + line + " " + message);
	}

	public static void debug(String level, String className, int line, Object message, Object value) {
		debug(level, className, line, "" + message + value);
		if (value instanceof Throwable)
			((Throwable) value).printStackTrace();
	}
}
