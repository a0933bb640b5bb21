// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// the area between a south-west and a north-east corner.
package com.nutiteq.components;

public class WgsBoundingBox {
	private final WgsPoint min;
	private final WgsPoint max;

	public WgsBoundingBox(WgsPoint min, WgsPoint max) {
		this.min = min;
		this.max = max;
	}

	public WgsPoint getWgsMin() {
		return min;
	}

	public WgsPoint getWgsMax() {
		return max;
	}

	public WgsPoint getBoundingBoxCenter() {
		return new WgsPoint((min.getLon() + max.getLon()) / 2, (min.getLat() + max.getLat()) / 2);
	}
}
