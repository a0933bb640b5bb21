/*
 * Holds two geographic points and the distance and bearing between them. Each setter recomputes
 * both values and then fires "distance" and "bearing" events with the model as source. The
 * constructor computes the values but fires nothing.
 */
package com.telsavio.mxtrack.ui;

import com.telsavio.mxtrack.util.GeoUtil;
import com.nutiteq.components.WgsPoint;

import de.enough.polish.event.EventManager;

public class TrackersVectorModel {
	private WgsPoint firstPoint;
	private WgsPoint secondPoint;

	private double distance;
	private int bearing;

	public TrackersVectorModel(WgsPoint pt1, WgsPoint pt2) {
		firstPoint = pt1;
		secondPoint = pt2;

		calculate();
	}

	private void propagate() {
		EventManager.fireEvent("distance", this, new Double(distance));
		EventManager.fireEvent("bearing", this, new Integer(bearing));
	}

	private void calculate() {
		distance = WgsPoint.distanceInMeters(firstPoint, secondPoint);
		// The cast truncates toward zero, so a bearing of 123.9 is stored as 123.
		bearing = (int) GeoUtil.getBearing(firstPoint, secondPoint);
	}

	public int getBearing() {
		return bearing;
	}

	public double getDistance() {
		return distance;
	}

	public void setFirstPoint(WgsPoint firstPoint) {
		this.firstPoint = firstPoint;
		calculate();
		// Recalculating before firing means listeners that read the getters see the new values.
		propagate();
	}

	public void setSecondPoint(WgsPoint secondPoint) {
		this.secondPoint = secondPoint;
		calculate();
		propagate();
	}

}
