/*
 * Holds the chosen GeoMap, which MapSettingsManager reads from the manifest or record store and
 * saves back.
 */
package com.telsavio.mxtrack.settings;

import com.nutiteq.maps.GeoMap;

public class MapSettings {

	private GeoMap map;

	public MapSettings(GeoMap map) {
        this.map = map;
    }

	public GeoMap getMap() {
		return map;
	}

	public void setMap(GeoMap map) {
		this.map = map;
	}

}
