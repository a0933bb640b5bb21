/*
 * Contract for a status display that shows battery level, GPS state and network state.
 */
package com.telsavio.mxtrack.ui.components;

public interface StatusComponent extends UIComponent {
	/**
	 * GPS codes 0 to 2 and network codes 3 to 5 never overlap, so a single int always belongs to
	 * exactly one group.
	 */
	int GPS_AVAILABLE = 0;
	int GPS_OUT_OF_SERVICE = 1;
	int GPS_TEMPORARY_UNAVAILABLE = 2;

	int NET_CONNECTED = 3;
	int NET_DISCONNECTED = 4;
	int NET_CONNECTING = 5;

	double getBatteryLevel();

	void setBatteryLevel(int batteryLevel);

	void setGPSState(int s);

	void setNetState(int s);

}
