/*
 * Immutable record of one tracker shown on the map: its id, type, label, position and highlight
 * flag are fixed at construction and read through getters, and toString prints every field for
 * logging.
 */
package com.telsavio.mxtrack.ui;

import com.nutiteq.components.WgsPoint;

public class TrackerPlace {
	private final int trackerId;
	private final String label;
	private final WgsPoint position;
	private final boolean highlighted;
	private final int trackerType;

	/**
	 * Mind the argument order: trackerType comes second, before label, which differs from the
	 * field order.
	 */
	public TrackerPlace(int trackerId, int trackerType, String label, WgsPoint position,
			boolean highlighted) {
		this.trackerId = trackerId;
		this.label = label;
		this.position = position;
		this.highlighted = highlighted;
		this.trackerType = trackerType;
	}

	public int getTrackerId() {
		return trackerId;
	}

	public String getLabel() {
		return label;
	}

	public WgsPoint getPosition() {
		return position;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public int getTrackerType() {
		return trackerType;
	}

	@Override
	public String toString() {
		return "TrackerPlace [trackerId=" + trackerId + ", label=" + label + ", position="
				+ position + ", highlighted=" + highlighted + ", trackerType=" + trackerType
				+ "]";
	}


}
