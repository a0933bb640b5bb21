package com.telsavio.mxtrack.location;

import com.telsavio.kstomp.MessageHandler;
import com.telsavio.mxtrack.core.TrackerBean;
import com.telsavio.mxtrack.protobuf.Tracker;
import com.nutiteq.components.WgsPoint;

import de.enough.polish.event.EventManager;
import de.enough.polish.util.Debug;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Keeps the trackers of one source by id. A tracker new to it is announced as "tracker-added", a
 * known one as "tracker-changed", with the owning source as the event source.
 */
public class TrackerMonitor implements MessageHandler {
	private final Object source;
	private final Hashtable trackers = new Hashtable();

	public TrackerMonitor(Object source) {
		this.source = source;
	}

	/**
	 * Takes the loaded tracker list: new trackers are added, known ones move to the new position.
	 */
	public void setTrackers(TrackerBean[] list) {
		for (int i = 0; i < list.length; i++) {
			TrackerBean t = list[i];
			TrackerBean known = getTracker(t.getId());
			if (known == null) {
				trackers.put(new Integer(t.getId()), t);
				EventManager.fireEvent("tracker-added", source, t);
			} else
				move(known, t.getPosition());
		}
	}

	private TrackerBean getTracker(int id) {
		return (TrackerBean) trackers.get(new Integer(id));
	}

	private void move(TrackerBean t, WgsPoint position) {
		t.setPosition(position);
		EventManager.fireEvent("tracker-changed", source, t);
	}

	/**
	 * The body is a serialized Tracker with the id and the new lat and lng. Trackers that the list
	 * did not hold are ignored, since the message carries no name or type.
	 */
	public void onMessage(byte[] body) {
		try {
			Tracker t = Tracker.fromBytes(body);
			TrackerBean known = getTracker(t.getId());
			if (known != null)
				move(known, new WgsPoint(t.getLng(), t.getLat()));
		} catch (IOException e) {
			Debug.debug("error", "com.telsavio.mxtrack.location.TrackerMonitor", 59, "Bad tracker message: ", e);
		}
	}
}
