/*
 * Forwards tracker events to the TrackerMapModel, with the TrackerBean as the event source.
 * "position-changed" updates the tracker in the model and "tracker-added" adds it. Other event
 * names are ignored.
 */
package com.telsavio.mxtrack.ui;

import com.telsavio.mxtrack.core.TrackerBean;

import de.enough.polish.event.EventListener;

public class MXMapModelController implements EventListener {

	private TrackerMapModel model;

	public MXMapModelController(TrackerMapModel model) {
		this.model = model;
	}

	public void handleEvent(String name, Object source, Object data) {
		if (name.equals("position-changed")) {
			model.updateTracker((TrackerBean)source);
		} else if (name.equals("tracker-added")) {
			model.addTracker((TrackerBean)source);
		}
	}

}
