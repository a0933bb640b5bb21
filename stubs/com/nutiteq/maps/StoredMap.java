// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// a map stored on the device, which shows no tiles here.
package com.nutiteq.maps;

import com.nutiteq.ui.Copyright;

public class StoredMap extends GeoMap {
	public StoredMap(String sourceId, String controlFileName, boolean readCacheConf, Copyright copyright) {
	}

	public StoredMap(String sourceId, String controlFileName, boolean readCacheConf) {
	}
}
