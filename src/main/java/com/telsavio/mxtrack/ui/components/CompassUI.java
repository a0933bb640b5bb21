/*
 * A component that shows an angle, which is set and read as a float.
 */
package com.telsavio.mxtrack.ui.components;

public interface CompassUI extends UIComponent {
	void setAngle(float angle);

	float getAngle();
}
