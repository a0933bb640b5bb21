package com.telsavio.mxtrack.location;

import com.telsavio.mxtrack.maps.NamedStoredMap;
import com.nutiteq.maps.CloudMade;
import com.nutiteq.maps.GeoMap;
import com.nutiteq.maps.NutiteqStreamedMap;
import com.nutiteq.maps.OpenStreetMap;

public class MapFactory {
	/**
	 * Name of the stored map without a file system. MapSettingsManager saves it under this name and
	 * finds it again through getEmptyMap.
	 */
	private static final String EMPTY_MAP_NAME = "terenowa";

	public static GeoMap getOSM() {
		return new OpenStreetMap();
	}

	public static GeoMap getCloudmade() {
		return new CloudMade();
	}

	public static GeoMap getNutiteq() {
		return new NutiteqStreamedMap();
	}

	public static GeoMap getEmptyMap() {
		return new NamedStoredMap(EMPTY_MAP_NAME, EMPTY_MAP_NAME, false, null);
	}
}
