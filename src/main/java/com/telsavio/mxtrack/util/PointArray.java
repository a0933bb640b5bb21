package com.telsavio.mxtrack.util;

/**
 * Polygon points as two parallel coordinate arrays.
 */
public class PointArray {
	public final int[] xs;
	public final int[] ys;

	public PointArray(int[] xs, int[] ys) {
		this.xs = xs;
		this.ys = ys;
	}
}
