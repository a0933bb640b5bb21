// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// a labelled icon on the map, equal by id.
package com.nutiteq.components;

import javax.microedition.lcdui.Image;

public class Place {
	private final int id;
	private final String name;
	private final Image icon;
	private final WgsPoint wgs;

	public Place(int id, String name, Image icon, WgsPoint wgs) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.wgs = wgs;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Image getIcon() {
		return icon;
	}

	public WgsPoint getWgs() {
		return wgs;
	}

	public boolean equals(Object o) {
		return o instanceof Place && ((Place) o).id == id;
	}

	public int hashCode() {
		return id;
	}
}
