// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// a cross in the colour given as 0xAARRGGBB.
package com.nutiteq.ui;

import javax.microedition.lcdui.Graphics;

public class DefaultCursor implements Cursor {
	private static final int ARM = 6;
	private final int color;

	public DefaultCursor(int color) {
		this.color = color & 0xffffff;
	}

	public void paint(Graphics g, int x, int y) {
		g.setColor(color);
		g.drawLine(x - ARM, y, x + ARM, y);
		g.drawLine(x, y - ARM, x, y + ARM);
	}
}
