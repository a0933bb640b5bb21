// Stand-in for J2ME Polish's TextUtil (not served by any registry): form encoding of a value, in UTF-8.
package de.enough.polish.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TextUtil {
	public static String encodeUrl(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
