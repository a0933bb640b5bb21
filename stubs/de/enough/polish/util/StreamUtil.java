// Stand-in for J2ME Polish's StreamUtil (not served by any registry): reads a stream to its end.
package de.enough.polish.util;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
	public static byte[] readFully(InputStream in) throws IOException {
		return in.readAllBytes();
	}
}
