// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// loads an image resource, or gives null when it cannot be read.
package com.nutiteq.utils;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Utils {
	public static Image createImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			return null;
		}
	}
}
