package com.telsavio.mxtrack.location;

import com.nutiteq.maps.GeoMap;

/**
 * Finds a map stored on the device by its name.
 */
public interface StoredMapLocator {
	GeoMap getMap(String name);
}
