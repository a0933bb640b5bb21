package com.telsavio.mxtrack.location;

/**
 * A source of trackers. It announces them as "tracker-added" and "tracker-changed" events, with
 * itself as the event source and the TrackerBean as the value.
 */
public interface DataObjectSource {
	void start();

	void stop();
}
