package com.telsavio.mxtrack.util;

import com.telsavio.mxtrack.protobuf.Tracker;
import com.nutiteq.utils.Utils;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Tracker icons, each loaded once: a person for Tracker.HUMAN, an animal for any other type, each
 * plain or highlighted.
 */
public class ImageRegistry {
	private final Hashtable images = new Hashtable();

	public synchronized Image getImage(int trackerType, boolean highlighted) {
		String path = (trackerType == Tracker.HUMAN ? "/human" : "/pet")
				+ (highlighted ? "_hl.png" : ".png");
		Image img = (Image) images.get(path);
		if (img == null) {
			img = Utils.createImage(path);
			if (img != null)
				images.put(path, img);
		}
		return img;
	}
}
