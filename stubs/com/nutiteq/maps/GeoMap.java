// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// a kind of map, known by its class and its zoom range.
package com.nutiteq.maps;

public abstract class GeoMap {
	public int getMaxZoom() {
		return 18;
	}
}
