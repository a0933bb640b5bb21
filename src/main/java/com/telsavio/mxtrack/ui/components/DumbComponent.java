/*
 * Implements the status, distance and compass contracts with empty methods. Setters discard their
 * input, numeric getters return 0 and getListener returns null, so one class can fill any of the
 * three roles without drawing.
 */
package com.telsavio.mxtrack.ui.components;

import com.telsavio.mxtrack.ui.ComponentListener;

public class DumbComponent implements StatusComponent, DistanceUI, CompassUI {
	public void setVisible(boolean visible) {
	}

	public void setSize(int width, int height) {
	}

	public void setListener(ComponentListener listener) {
	}

	public ComponentListener getListener() {
		return null;
	}

	public void setAngle(float angle) {
	}

	public float getAngle() {
		return 0;
	}

	public void setDistance(double distance) {
	}

	public double getBatteryLevel() {
		return 0;
	}

	public void setBatteryLevel(int batteryLevel) {
	}

	public void setGPSState(int s) {
	}

	public void setNetState(int s) {
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

}
