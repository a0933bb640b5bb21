/*
 * Mirrors the compass view for distance: it listens for "distance" events and pushes the current
 * model's distance into a DistanceUI whenever that model fires.
 */
package com.telsavio.mxtrack.ui;

import com.telsavio.mxtrack.ui.components.DistanceUI;

import de.enough.polish.event.EventListener;
import de.enough.polish.event.EventManager;

public class TrackersDistanceView implements EventListener {
	private TrackersVectorModel model;
	private DistanceUI component;

	public TrackersDistanceView(TrackersVectorModel model,
			DistanceUI component) {
		// Assigned first, since setupModel calls update, which writes to the component.
		this.component = component;
		EventManager.getInstance().addEventListener("distance", this);
		this.setupModel(model);
	}

	public void setModel(TrackersVectorModel m) {
		this.setupModel(m);
	}

	private void setupModel(TrackersVectorModel m) {
		model = m;
		update();
	}

	private void update() {
		component.setDistance(model.getDistance());
	}

	public DistanceUI getComponent() {
		return component;
	}

	public void handleEvent(String name, Object source, Object event) {
		// The identity check filters out other models, and the value is reread from the model
		// rather than taken from the event.
		if (source == model) {
			update();
		}
	}

}
