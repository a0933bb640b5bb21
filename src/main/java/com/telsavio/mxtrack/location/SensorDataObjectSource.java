package com.telsavio.mxtrack.location;

import com.telsavio.mxtrack.core.TrackerBean;
import com.telsavio.mxtrack.protobuf.Tracker;
import com.telsavio.mxtrack.util.MapUtil;
import com.nutiteq.components.WgsPoint;

import de.enough.polish.event.EventManager;

import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

/**
 * The owner's own position from the device, as the tracker of id 0. A failure to get the location
 * is reported as "object-source-error".
 */
public class SensorDataObjectSource implements DataObjectSource, LocationListener {
	private static final int OWNER_ID = 0;
	private static final String OWNER_NAME = "Ja";

	private LocationProvider provider;
	private TrackerBean owner;

	public void start() {
		try {
			provider = LocationProvider.getInstance(null);
			provider.setLocationListener(this, -1, -1, -1);
		} catch (LocationException e) {
			EventManager.fireEvent("object-source-error", this, e);
		}
	}

	public void stop() {
		if (provider != null)
			provider.setLocationListener(null, -1, -1, -1);
	}

	/**
	 * The first fix adds the owner's tracker, later ones move it.
	 */
	public void locationUpdated(LocationProvider p, Location location) {
		WgsPoint position = MapUtil.coordsToPoint(location.getQualifiedCoordinates());
		if (owner == null) {
			owner = new TrackerBean(OWNER_ID, Tracker.HUMAN, OWNER_NAME, position);
			EventManager.fireEvent("tracker-added", this, owner);
		} else {
			owner.setPosition(position);
			EventManager.fireEvent("tracker-changed", this, owner);
		}
	}

	public void providerStateChanged(LocationProvider p, int newState) {
	}
}
