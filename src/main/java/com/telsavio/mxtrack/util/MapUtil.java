/*
 * Converts positions to text and map areas: formats coordinates, bounds a set of trackers, and
 * turns device coordinates into a WgsPoint, whose constructor is given longitude first throughout.
 */
package com.telsavio.mxtrack.util;

import com.telsavio.mxtrack.core.TrackerBean;
import com.nutiteq.components.WgsBoundingBox;
import com.nutiteq.components.WgsPoint;

import javax.microedition.location.QualifiedCoordinates;

public class MapUtil {

	/**
	 * Latitude, then longitude, each with five decimals, e.g. "52.22970, 21.01220".
	 */
	public static String formatPosition(WgsPoint p) {
		return formatDegrees(p.getLat()) + ", " + formatDegrees(p.getLon());
	}

	private static String formatDegrees(double degrees) {
		// Rounding the absolute value to whole hundred-thousandths of a degree, e.g. 21.0122 gives
		// 2101220 units, 21 whole and 1220 left over.
		long units = Math.round(Math.abs(degrees) * 100000);
		// Adding 100000 pads the remainder to five digits behind a leading 1 that substring(1)
		// cuts off, e.g. 1220 gives "101220" and then "01220".
		String fraction = "" + (100000 + units % 100000);
		// A value that rounds to zero loses its sign, e.g. -0.000004 gives 0 units and "0.00000".
		String sign = degrees < 0 && units != 0 ? "-" : "";
		return sign + units / 100000 + "." + fraction.substring(1);
	}

	/**
	 * The smallest box holding every tracker's position. The array must not be empty.
	 */
	public static WgsBoundingBox getCommonArea(TrackerBean[] trackers) {
		WgsPoint first = trackers[0].getPosition();
		double minLon = first.getLon(), maxLon = minLon;
		double minLat = first.getLat(), maxLat = minLat;
		for (int i = 1; i < trackers.length; i++) {
			WgsPoint p = trackers[i].getPosition();
			minLon = Math.min(minLon, p.getLon());
			maxLon = Math.max(maxLon, p.getLon());
			minLat = Math.min(minLat, p.getLat());
			maxLat = Math.max(maxLat, p.getLat());
		}
		return new WgsBoundingBox(new WgsPoint(minLon, minLat), new WgsPoint(maxLon, maxLat));
	}

	public static WgsPoint coordsToPoint(QualifiedCoordinates coords) {
		return new WgsPoint(coords.getLongitude(), coords.getLatitude());
	}
}
