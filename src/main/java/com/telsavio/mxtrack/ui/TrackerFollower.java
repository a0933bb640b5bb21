/*
 * Keeps map-side state for trackers: every known tracker, the subset being tracked, and one
 * TrackerPlace per tracker, all keyed by boxed tracker id. Changes are published through the
 * global EventManager with this object as source. Place events fire when a tracker is added or
 * rebuilt, and focus, place-focus and zoom events fire when refresh recomputes where the map
 * should look. A tracker must be registered with addTracker before updateTracker, addToTracked or
 * setTracked names it.
 */
package com.telsavio.mxtrack.ui;

import com.telsavio.mxtrack.core.TrackerBean;
import com.telsavio.mxtrack.util.MapUtil;
import com.nutiteq.components.WgsBoundingBox;
import com.nutiteq.components.WgsPoint;

import de.enough.polish.event.EventManager;
import de.enough.polish.java5.Autobox;
import de.enough.polish.util.HashMap;
import de.enough.polish.util.Map;

public class TrackerFollower {
	private Map trackers;
	private Map trackedTrackers;
	private Map places;
	/**
	 * Set to a TrackerPlace by focusOne and to a WgsPoint by focusMany; zoomMany leaves it
	 * unchanged.
	 */
	private Object focus;
	private int zoom;
	private boolean trackingEnabled;
	private boolean autozoomEnabled;

	public TrackerFollower(int zoom) {
		trackers = new HashMap();
		trackedTrackers = new HashMap();
		places = new HashMap();
		trackingEnabled = true;
		autozoomEnabled = true;
		this.zoom = zoom;
	}

	public TrackerPlace createPlace(int trackerId, String trackerName,
			int trackerType, WgsPoint position, boolean highlighted) {
		String label = trackerName + "\n" + MapUtil.formatPosition(position);
		return new TrackerPlace(trackerId, trackerType, label, position, highlighted);
	}

	public TrackerPlace[] getPlaces() {
		TrackerPlace[] plArr = new TrackerPlace[places.size()];
		return (TrackerPlace[]) places.values(plArr);
	}

	public int getTrackersCount() {
		return trackers.size();
	}

	public Object getFocus() {
		return focus;
	}

	/**
	 * The tracked map is cleared before the old trackers are rebuilt, so their places lose the
	 * highlight. The new set is then stored and rebuilt highlighted. A tracker in both sets is
	 * rebuilt twice and ends highlighted.
	 */
	public void setTracked(TrackerBean[] newTracked) {
		TrackerBean[] oldTracked = getTrackerValues(trackedTrackers);
		trackedTrackers.clear();
		updateTrackers(oldTracked);
		for (TrackerBean t : newTracked)
			trackedTrackers.put(Autobox.valueOf(t.getId()), t);
		updateTrackers(newTracked);
	}

	private void updateTrackers(TrackerBean[] ts) {
		for (TrackerBean t : ts) {
			updateTracker(t);
		}

	}

	private boolean isPlaceHighlighted(TrackerBean t) {
		return trackedTrackers.containsKey(Autobox.valueOf(t.getId()));
	}

	private TrackerPlace createPlaceFor(TrackerBean t) {
		return createPlace(t.getId(), t.getName(), t.getType(),
				t.getPosition(), isPlaceHighlighted(t));
	}

	private void correctZoomOrFocus() {
		if (autozoomEnabled)
			correctZoom();
		else
			correctFocus();
	}

	private void notifyTrackerAdded(TrackerBean t) {
		TrackerPlace p = createPlaceFor(t);
		places.put(Autobox.valueOf(t.getId()), p);
		EventManager.fireEvent("place-added", this, p);
	}

	public void setAutozoomEnabled(boolean enabled) {
		autozoomEnabled = enabled;
	}

	public void setTrackingEnabled(boolean enabled) {
		trackingEnabled = enabled;
		EventManager.fireEvent("tracking-enabled", this, Autobox.valueOf(enabled));
	}

	/**
	 * Fires place-removed with the previous place, then place-added with the rebuilt one, so a
	 * listener can swap the marker.
	 */
	public void updateTracker(TrackerBean t) {
		int tid = t.getId();
		if (!trackers.containsKey(Autobox.valueOf(tid)))
			throw new IllegalArgumentException(
					"Can't update tracker that does not exist");

		TrackerPlace oldPlace = (TrackerPlace) places.get(Autobox.valueOf(tid));
		TrackerPlace p = createPlaceFor(t);

		places.put(Autobox.valueOf(tid), p);

		EventManager.fireEvent("place-removed", this, oldPlace);
		EventManager.fireEvent("place-added", this, p);
	}

	/**
	 * Autozoom only applies when more than one tracker is tracked with tracking on. Every other
	 * case falls through to correctFocus.
	 */
	private void correctFocusOrZoom() {
		if (isTrackingMany())
			correctZoomOrFocus();
		else
			correctFocus();
	}

	public void addTracker(TrackerBean t) {
		trackers.put(Autobox.valueOf(t.getId()), t);
		notifyTrackerAdded(t);
	}

	// no correction
	public void addToTracked(TrackerBean t) {
		if (!trackers.containsKey(Autobox.valueOf(t.getId())))
			throw new IllegalArgumentException(
					"Tracker does not exist in tracking model.");
		// Highlighting comes from membership in trackedTrackers, so the put must come before
		// updateTracker rebuilds the place.
		trackedTrackers.put(Autobox.valueOf(t.getId()), t);
		updateTracker(t);
	}

	public void refresh() {
		// With nothing tracked, or with tracking disabled, focus and zoom are left as they are; the
		// correct* methods therefore never see an empty array.
		if (trackedTrackers.size() == 0 || !trackingEnabled)
			return;
		correctFocusOrZoom();
	}

	public boolean isTracking(TrackerBean tp) {
		return trackingEnabled
				&& trackedTrackers.containsKey(Autobox.valueOf(tp.getId()));
	}

	private boolean isTrackingMany() {
		return trackingEnabled && trackedTrackers.size() > 1;
	}

	private boolean isTrackingOne() {
		return trackingEnabled && trackedTrackers.size() == 1;
	}

	public boolean isTrackingEnabled() {
		return trackingEnabled;
	}

	public static TrackerBean[] getTrackerValues(Map tmap) {
		return (TrackerBean[]) tmap.values(new TrackerBean[tmap.size()]);
	}

	private void focusMany(TrackerBean[] trackers) {
		WgsPoint centerPoint = MapUtil.getCommonArea(trackers)
				.getBoundingBoxCenter();
		focus = centerPoint;
		EventManager.fireEvent("focus", this, centerPoint);
	}

	private void correctZoom() {
		TrackerBean[] trackers = getTrackerValues(trackedTrackers);
		if (isTrackingOne()) {
			TrackerBean t = trackers[0];
			TrackerPlace pl = (TrackerPlace) places.get(Autobox.valueOf(t
					.getId()));
			zoomOne(t, pl, zoom);
		} else if (isTrackingMany()) {
			zoomMany(trackers);
		}
	}

	/**
	 * When called from refresh there is at least one tracked tracker. Exactly one focuses its
	 * place; two or more focus the centre of their common area without changing zoom.
	 */
	private void correctFocus() {
		TrackerBean[] trackers = getTrackerValues(trackedTrackers);
		if (trackers.length == 1) {
			TrackerBean t = trackers[0];
			TrackerPlace placeFocus = (TrackerPlace) places.get(Autobox
					.valueOf(t.getId()));
			focusOne(t, placeFocus);
		} else {
			focusMany(trackers);
		}
	}

	/**
	 * The whole common area is sent as the focus, and MXMapView fits it with setBoundingBox. For
	 * example, three tracked trackers with autozoom on give one box that covers all three.
	 */
	private void zoomMany(TrackerBean[] trackers) {
		WgsBoundingBox focusArea = MapUtil.getCommonArea(trackers);
		EventManager.fireEvent("focus", this, focusArea);
	}

	/**
	 * place-focus carries the place and focus carries the raw position, so a listener that reads
	 * only focus receives a WgsPoint.
	 */
	private void focusOne(TrackerBean tracker, TrackerPlace pl) {
		WgsPoint pos = tracker.getPosition();
		focus = pl;
		EventManager.fireEvent("place-focus", this, pl);
		EventManager.fireEvent("focus", this, pos);
	}

	private void zoomOne(TrackerBean tracker, TrackerPlace pl, int zoom) {
		EventManager.fireEvent("zoom", this, Autobox.valueOf(zoom));
		focusOne(tracker, pl);
	}

	public int getZoom() {
		return zoom;
	}

	/**
	 * Only stores the value; no event is fired.
	 */
	public void setZoom(int zoom) {
		this.zoom = zoom;
	}
}
