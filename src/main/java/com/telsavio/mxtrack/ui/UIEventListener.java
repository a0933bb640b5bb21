/*
 * Moves event handling off the firing thread: handleEvent queues handleUIEvent through
 * EventDispatcher.invokeLater.
 */
package com.telsavio.mxtrack.ui;

import de.enough.polish.event.EventListener;

public abstract class UIEventListener implements EventListener {
	/**
	 * The parameters are final so the anonymous Runnable can capture them.
	 */
	public void handleEvent(final String name, final Object source,
			final Object value) {
		EventDispatcher.invokeLater(new Runnable() {
			public void run() {
				handleUIEvent(name, source, value);
			}
		});
	}

	public abstract void handleUIEvent(String name, Object source, Object value);
}
