/*
 * Creates drawn compass and distance components, while the status component remains the empty
 * DumbComponent.
 */
package com.telsavio.mxtrack.ui.components;

public class RawComponentFactory implements ComponentFactory {
	public CompassUI createCompass(int width, int height) {
		return new RawCompassComponent(width, height);
	}

	public DistanceUI createDistance(int width, int height) {
		return new RawDistanceComponent(width, height);
	}

	public StatusComponent createStatus(int width, int height) {
		return new DumbComponent();
	}

}
