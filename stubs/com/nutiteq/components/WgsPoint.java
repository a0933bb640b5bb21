// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// a WGS84 point, longitude first.
package com.nutiteq.components;

public class WgsPoint {
	private static final double EARTH_RADIUS = 6371000;

	private final double lon;
	private final double lat;

	public WgsPoint(double lon, double lat) {
		this.lon = lon;
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public double getLat() {
		return lat;
	}

	/**
	 * Great-circle distance by the haversine formula.
	 */
	public static double distanceInMeters(WgsPoint from, WgsPoint to) {
		double dLat = Math.toRadians(to.lat - from.lat);
		double dLon = Math.toRadians(to.lon - from.lon);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from.lat))
				* Math.cos(Math.toRadians(to.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public String toString() {
		return "WgsPoint(" + lon + ", " + lat + ")";
	}
}
