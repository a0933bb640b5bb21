// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// a mark drawn at the middle of the map.
package com.nutiteq.ui;

import javax.microedition.lcdui.Graphics;

public interface Cursor {
	void paint(Graphics g, int x, int y);
}
