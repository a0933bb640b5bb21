// Stand-in for J2ME Polish's DrawUtil (not served by any registry): fills a polygon that every point
// can see from its first vertex, as a fan of triangles.
package de.enough.polish.util;

import javax.microedition.lcdui.Graphics;

public class DrawUtil {
	public static void drawPolygon(int[] xs, int[] ys, int color, Graphics g) {
		g.setColor(color);
		for (int i = 1; i < xs.length - 1; i++)
			g.fillTriangle(xs[0], ys[0], xs[i], ys[i], xs[i + 1], ys[i + 1]);
	}
}
