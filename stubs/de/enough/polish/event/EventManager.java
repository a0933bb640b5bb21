// Stand-in for J2ME Polish's EventManager (not served by any registry): listeners by event name, a
// null name meaning every event; fireEvent calls them at once on the caller's thread.
package de.enough.polish.event;

import java.util.Hashtable;
import java.util.Vector;

public class EventManager {
	private static final EventManager INSTANCE = new EventManager();
	private static final String ALL_EVENTS = "";

	private final Hashtable listeners = new Hashtable();

	public static EventManager getInstance() {
		return INSTANCE;
	}

	public synchronized void addEventListener(String name, EventListener listener) {
		String key = name == null ? ALL_EVENTS : name;
		Vector named = (Vector) listeners.get(key);
		if (named == null) {
			named = new Vector();
			listeners.put(key, named);
		}
		named.addElement(listener);
	}

	private synchronized Vector getListeners(String name) {
		Vector found = new Vector();
		String[] keys = { name, ALL_EVENTS };
		for (int i = 0; i < keys.length; i++) {
			Vector named = (Vector) listeners.get(keys[i]);
			if (named != null)
				found.addAll(named);
		}
		return found;
	}

	public static void fireEvent(String name, Object source, Object data) {
		Vector found = INSTANCE.getListeners(name);
		for (int i = 0; i < found.size(); i++)
			((EventListener) found.elementAt(i)).handleEvent(name, source, data);
	}
}
