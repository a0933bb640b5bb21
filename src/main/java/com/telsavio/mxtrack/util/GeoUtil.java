package com.telsavio.mxtrack.util;

import com.nutiteq.components.WgsPoint;

public class GeoUtil {

	/**
	 * Initial great-circle bearing from one point to another, in degrees from 0 (north) to below
	 * 360, clockwise.
	 */
	public static double getBearing(WgsPoint from, WgsPoint to) {
		double lat1 = Math.toRadians(from.getLat());
		double lat2 = Math.toRadians(to.getLat());
		double dLon = Math.toRadians(to.getLon() - from.getLon());
		double y = Math.sin(dLon) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}
}
