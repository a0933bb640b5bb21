/*
 * Creates the compass, distance and status widgets at a requested pixel size.
 */
package com.telsavio.mxtrack.ui.components;

public interface ComponentFactory {
	CompassUI createCompass(int width, int height);

	DistanceUI createDistance(int width, int height);

	StatusComponent createStatus(int width, int height);
}
