package com.telsavio.mxtrack.util;

/**
 * The map screen's sound switch. Nothing plays a sound yet, so it only keeps whether sound is on.
 */
public class MOSoundPlayer {
	private boolean enabled = true;

	public synchronized void toggle() {
		enabled = !enabled;
	}

	public synchronized void deactivate() {
		enabled = false;
	}

	public synchronized boolean isEnabled() {
		return enabled;
	}
}
