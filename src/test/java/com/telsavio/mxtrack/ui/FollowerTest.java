/*
 * Unit tests of the follower, the model controller and the line tracer that read their behaviour
 * from the EventManager events. listen() logs every event as its name, source and value, and of()
 * and lastValue() filter that log by source. of() clears the log after reading it, and the tests
 * also clear it before each step, so each check sees only the events that step produced.
 */
package com.telsavio.mxtrack.ui;

import static org.junit.Assert.*;

import com.telsavio.mxtrack.core.TrackerBean;
import com.telsavio.mxtrack.protobuf.Tracker;
import com.nutiteq.components.Line;
import com.nutiteq.components.WgsBoundingBox;
import com.nutiteq.components.WgsPoint;

import de.enough.polish.event.EventListener;
import de.enough.polish.event.EventManager;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class FollowerTest {
	private final Vector events = new Vector();
	private final TrackerBean owner = new TrackerBean(0, Tracker.HUMAN, "Ja", new WgsPoint(21.5, 52.5));
	private final TrackerBean a = new TrackerBean(1, Tracker.PET, "A", new WgsPoint(21, 52));
	private final TrackerBean b = new TrackerBean(2, Tracker.PET, "B", new WgsPoint(22, 53));

	@Before
	public void listen() {
		EventManager.getInstance().addEventListener(null, new EventListener() {
			public void handleEvent(String name, Object source, Object value) {
				events.addElement(new Object[] { name, source, value });
			}
		});
	}

	/** The events of this source, as "name=value" strings. */
	private Vector of(Object source, String names) {
		Vector found = new Vector();
		for (int i = 0; i < events.size(); i++) {
			Object[] e = (Object[]) events.elementAt(i);
			// names is one space-separated string searched with indexOf, so an event matches if
			// its name occurs anywhere in it; "focus" is also found inside "place-focus".
			if (e[1] == source && names.indexOf((String) e[0]) != -1)
				found.addElement(e[0] + "=" + e[2]);
		}
		events.clear();
		return found;
	}

	/**
	 * Returns the value of the last matching event, or null if there is none; unlike of(), it
	 * leaves the log intact.
	 */
	private Object lastValue(Object source, String name) {
		Object value = null;
		for (int i = 0; i < events.size(); i++) {
			Object[] e = (Object[]) events.elementAt(i);
			if (e[1] == source && e[0].equals(name))
				value = e[2];
		}
		return value;
	}

	@Test
	public void oneTrackerIsFocusedSeveralAreFittedOrCentred() {
		TrackerFollower f = new TrackerFollower(15);
		f.addTracker(a);
		f.addTracker(b);
		// With one tracked tracker, refresh must focus and highlight its place and fire
		// place-focus and then focus with the tracker's own position, and no zoom event.
		f.setTracked(new TrackerBean[] { a });
		events.clear();
		f.refresh();
		TrackerPlace place = (TrackerPlace) f.getFocus();
		assertEquals(1, place.getTrackerId());
		assertTrue(place.isHighlighted());
		assertEquals("[place-focus=" + place + ", focus=" + a.getPosition() + "]",
				of(f, "zoom place-focus focus").toString());

		f.setTracked(new TrackerBean[] { a, b });
		events.clear();
		f.refresh();
		// Trackers at (21, 52) and (22, 53) must give a bounding box from the first to the second.
		WgsBoundingBox box = (WgsBoundingBox) lastValue(f, "focus");
		assertEquals(21, box.getWgsMin().getLon(), 0);
		assertEquals(53, box.getWgsMax().getLat(), 0);

		f.setAutozoomEnabled(false);
		// With autozoom off the focus is the centre point instead: longitude (21 + 22) / 2 = 21.5,
		// the same object that getFocus returns.
		f.refresh();
		WgsPoint centre = (WgsPoint) lastValue(f, "focus");
		assertEquals(21.5, centre.getLon(), 1e-9);
		assertSame(centre, f.getFocus());

		f.setTrackingEnabled(false);
		events.clear();
		f.refresh();
		// Refresh fires neither zoom nor focus while tracking is off.
		assertEquals("no refocusing while tracking is off", "[]", of(f, "zoom focus").toString());
		try {
			// updateTracker rejects a tracker that was never added with IllegalArgumentException.
			f.updateTracker(owner);
			fail("a tracker never added");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void autoFollowerSelectsAllThenEachWithTheOwner() {
		AutoTrackerFollower f = new AutoTrackerFollower(15);
		f.addCentralTracker(owner);
		f.addTracker(a);
		f.addTracker(b);
		// The owner plus two trackers must give a first selection of all three.
		assertEquals(3, ((TrackerBean[]) lastValue(f, "selection-changed")).length);
		assertFalse(f.isSelectionSingular());

		f.setTrackedNext();
		TrackerBean[] selected = (TrackerBean[]) lastValue(f, "selection-changed");
		// setTrackedNext picks the first tracker and keeps the owner, placed last.
		assertArrayEquals(new TrackerBean[] { a, owner }, selected);
		assertTrue(f.isSelectionSingular());
		assertFalse(f.isTracking(b));

		// Each switch moves to the next fixed mode: first animals without the owner, then the
		// owner only.
		f.switchNextFixedMode();
		assertFalse("animals only", f.isTracking(owner));
		assertTrue(f.isTracking(a));
		f.switchNextFixedMode();
		assertTrue("owner only", f.isTracking(owner));
		assertFalse(f.isTracking(a));
	}

	@Test
	public void modelControllerAddsNewTrackersAndMovesKnownOnes() {
		TrackerMapModel model = new TrackerMapModel();
		MXMapModelController controller = new MXMapModelController(model);
		controller.handleEvent("tracker-added", a, null);
		a.setPosition(new WgsPoint(21.1, 52.1));
		// The first event adds a place for a new tracker; the second moves that same place, so the
		// count stays 1.
		controller.handleEvent("position-changed", a, null);
		TrackerPlace[] places = model.getPlaces();
		assertEquals(1, places.length);
		assertEquals(52.1, places[0].getPosition().getLat(), 0);
	}

	@Test
	public void lineTracerDropsTheOldestLinesPastTwiceTheLimit() {
		LineTracer tracer = new LineTracer();
		// Points at longitudes 0 to 81 are 82 points and 81 lines, one per consecutive pair, and
		// no line is removed yet.
		for (int i = 0; i <= 81; i++)
			tracer.addTrace(new WgsPoint(i, 0));
		assertEquals(81, tracer.getTraceLines().length);
		assertEquals("[]", of(tracer, "line-removed").toString());

		// The 83rd point makes 82 lines; the 40 oldest are removed, leaving 42 that run from
		// longitude 40 to 82.
		tracer.addTrace(new WgsPoint(82, 0));
		Line[] lines = tracer.getTraceLines();
		assertEquals(42, lines.length);
		assertEquals(40, lines[0].getPoints()[0].getLon(), 0);
		assertEquals(82, lines[41].getPoints()[1].getLon(), 0);
		assertEquals(40, of(tracer, "line-removed").size());
	}
}
