package com.telsavio.mxtrack.ui;

import com.nutiteq.components.WgsPoint;

/**
 * Immutable description of one tracker on the map. Every field is final and set only in the
 * constructor.
 */
public class TrackerPlace {
	private final int pid;
	private final String label;
	private final WgsPoint position;
	private final boolean hled;
	private final int trackerType;

	public TrackerPlace(int pid, int trackerType, String lbl, WgsPoint position,
			boolean hled) {
		this.pid = pid;
		this.label = lbl;
		this.position = position;
		this.hled = hled;
		this.trackerType = trackerType;
	}

	/**
	 * Returns the pid passed to the constructor.
	 */
	public int getTracker() {
		return pid;
	}

	public String getLabel() {
		return label;
	}

	public WgsPoint getPosition() {
		return position;
	}

	public boolean isHled() {
		return hled;
	}

	public int getTrackerType() {
		return trackerType;
	}

	@Override
	public String toString() {
		return "TrackerPlace [pid=" + pid + ", label=" + label + ", position="
				+ position + ", hled=" + hled + ", trackerType=" + trackerType
				+ "]";
	}


}
