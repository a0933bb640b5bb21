/*
 * Keeps a compass component pointing along the bearing of a TrackersVectorModel. It registers for
 * "bearing" events and, when the current model is the source, copies that model's bearing into the
 * component.
 */
package com.telsavio.mxtrack.ui;

import com.telsavio.mxtrack.ui.components.CompassUI;

import de.enough.polish.event.EventListener;
import de.enough.polish.event.EventManager;
import de.enough.polish.util.Debug;

public class TrackersCompassView implements EventListener {
	private TrackersVectorModel model;
	private CompassUI component;

	public TrackersCompassView(TrackersVectorModel model, CompassUI component) {
		// Assigned before setModelInternal, because update writes to the component.
		this.component = component;
		EventManager.getInstance().addEventListener("bearing", this);
		this.setModelInternal(model);
	}

	public void setModel(TrackersVectorModel m) {
		Debug.debug("info", "com.telsavio.mxtrack.ui.TrackersCompassView", 34,
				"setModel ", m);
		this.setModelInternal(m);
	}

	private void setModelInternal(TrackersVectorModel m) {
		model = m;
		update();
	}

	private void update() {
		component.setAngle(model.getBearing());
	}

	public CompassUI getComponent() {
		return component;
	}

	public void handleEvent(String name, Object source, Object event) {
		// Events from any other model, including a replaced one, are ignored. The bearing is
		// reread from the model and the event payload is not used.
		if (source == model) {
			update();
		}
	}

}
