package com.telsavio.mxtrack.util;

import de.enough.polish.ui.Point;

public class Math2 {

	/**
	 * Rotates the points about origin by angle degrees, clockwise on the screen, scales the
	 * result and moves it by translation, the paint position of the template's top-left corner.
	 */
	public static PointArray transform(PointArray pts, Point origin, double angle, double scale,
			Point translation) {
		double rad = Math.toRadians(angle);
		double cos = Math.cos(rad);
		double sin = Math.sin(rad);
		int n = pts.xs.length;
		int[] xs = new int[n];
		int[] ys = new int[n];
		for (int i = 0; i < n; i++) {
			int dx = pts.xs[i] - origin.x;
			int dy = pts.ys[i] - origin.y;
			xs[i] = translation.x + (int) Math.round((origin.x + dx * cos - dy * sin) * scale);
			ys[i] = translation.y + (int) Math.round((origin.y + dx * sin + dy * cos) * scale);
		}
		return new PointArray(xs, ys);
	}
}
