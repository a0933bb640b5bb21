// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// told when the map needs painting again.
package com.nutiteq.listeners;

import com.nutiteq.components.WgsPoint;

public interface MapListener {
	void mapClicked(WgsPoint p);

	void mapMoved();

	void needRepaint(boolean mapIsComplete);
}
