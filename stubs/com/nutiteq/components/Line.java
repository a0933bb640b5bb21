// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// a polyline through its points.
package com.nutiteq.components;

public class Line {
	private final WgsPoint[] points;

	public Line(WgsPoint[] points) {
		this.points = points;
	}

	public WgsPoint[] getPoints() {
		return points;
	}
}
