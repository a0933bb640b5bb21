/*
 * Logs each event it receives at info level, with its name, source and data, through the J2ME
 * Polish Debug class.
 */
package com.telsavio.mxtrack.util;

import de.enough.polish.event.EventListener;
import de.enough.polish.util.Debug;

/**
 * Logs every event it is registered for.
 */
public class DebugEventListener implements EventListener {
	public void handleEvent(String name, Object source, Object data) {
		Debug.debug("info", "com.telsavio.mxtrack.util.DebugEventListener", 12,
				"Event " + name + " from " + source + ": ", data);
	}
}
