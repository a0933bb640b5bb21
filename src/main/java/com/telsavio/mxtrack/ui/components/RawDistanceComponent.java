/*
 * Draws a distance value as red bold text centred in its area. Each new distance reformats the
 * string and picks its font once, so paintAt only draws the cached values.
 */
package com.telsavio.mxtrack.ui.components;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class RawDistanceComponent extends RawComponent implements DistanceUI {
	private double distance;
	private String distanceStr = "";
	private Font font;

	public RawDistanceComponent(int width, int height) {
		super(width, height);

		// Sets up the string and font so paintAt can draw before any call to setDistance.
		setDistanceInternal(0);
	}

	public synchronized void setDistance(double distance) {
		setDistanceInternal(distance);
		notifyRepaint();
	}

	private void setDistanceInternal(double distance) {
		this.distance = distance;
		distanceStr = formatDistance(distance);
		font = getFontFor(distanceStr);
	}

	/**
	 * Truncates toward zero and adds no unit: 1234.9 becomes "1234" and -3.7 becomes "-3".
	 */
	public static String formatDistance(double distance) {
		return "" + (int) distance;
	}

	private static Font getFontFor(String str) {
		// Font.getFont takes one of the SIZE_* constants, not a point size.
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	}

	public synchronized void setSize(int width, int height) {
		super.setSize(width, height);
		notifyRepaint();
	}

	public void paintAt(Graphics g, int paintX, int paintY) {
		if (!isVisible()) {
			return;
		}
		g.setColor(0xff0000);
		g.setFont(font);
		// With paintX 10 and width 80, x is 50. The baseline sits at the vertical middle, so the
		// glyphs rise above the centre line.
		final int x = paintX + getWidth() / 2;
		final int y = paintY + getHeight() / 2;
		g.drawString(distanceStr, x, y, Graphics.BASELINE | Graphics.HCENTER);
	}
}
