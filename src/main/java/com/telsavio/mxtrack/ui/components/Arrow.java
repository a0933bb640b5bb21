/*
 * Draws a red arrow polygon that is rotated, scaled and placed on screen. The seven base vertices
 * lie in a 100-unit design box. setAngle and setSize recompute the drawn points through
 * Math2.transform, but only once a screen position is known, and paintAt supplies and caches that
 * position.
 */
package com.telsavio.mxtrack.ui.components;

import com.telsavio.mxtrack.util.Math2;
import com.telsavio.mxtrack.util.PointArray;

import de.enough.polish.ui.Point;
import de.enough.polish.util.DrawUtil;

import javax.microedition.lcdui.Graphics;

public class Arrow {
	private int[] xs = new int[] { 50, 90, 70, 70, 30, 30, 10 };
	private int[] ys = new int[] { 0, 30, 30, 90, 90, 30, 30 };
	private final PointArray pts;
	private PointArray npts;
	private double scale;
	private Point transl;
	/**
	 * Pivot point inside the design box, passed to Math2.transform with the angle and scale.
	 */
	private final Point origin = new Point(50, 45);
	private double angle;

	public Arrow(int width, int height) {
		pts = new PointArray(xs, ys);

		setSizeInternal(width, height);
	}

	public void setSize(int width, int height) {
		setSizeInternal(width, height);
	}

	private void setSizeInternal(int width, int height) {
		// The scale comes from width alone. A width of 100 gives 1.0, so the arrow spans 80 by 90
		// pixels, and a width of 40 gives 0.4.
		scale = width * 0.01;
		computePoints();
	}

	public void setAngle(double angle) {
		this.angle = angle;
		computePoints();
	}

	public double getAngle() {
		return angle;
	}

	private void computePoints() {
		// Until the first paintAt there is no translation, so npts stays unset. paintAt fills it
		// in before drawing.
		if (transl == null) {
			return;
		}
		npts = Math2.transform(pts, origin, this.angle, scale, transl);
	}

	public void paintAt(Graphics g, int paintX, int paintY) {
		Point ntransl = new Point(paintX, paintY);
		// Points are recomputed only when the paint position changes; repeated paints at the same
		// spot reuse npts.
		if (transl == null || !transl.equals(ntransl)) {
			transl = ntransl;
			computePoints();
		}
		DrawUtil.drawPolygon(npts.xs, npts.ys, 0xff0000, g);
	}
}
