/*
 * Wraps a Nutiteq map component as a UI component that mirrors a TrackerMapModel. The constructor
 * builds and starts the map from the model's file system, map and zoom, then subscribes to the
 * global event manager. After that, changes made through the model, its follower or its tracer
 * reach the map only as events handled in handleEvent. Most public methods forward painting, key,
 * pointer and size input to the wrapped component while holding this object's lock. setMapModel
 * swaps the model and replays its state onto the same component.
 */
package com.telsavio.mxtrack.ui;

import com.telsavio.mxtrack.util.ImageRegistry;
import com.nutiteq.MapComponent;
import com.nutiteq.cache.Cache;
import com.nutiteq.cache.CachingChain;
import com.nutiteq.cache.MemoryCache;
import com.nutiteq.components.Line;
import com.nutiteq.components.Place;
import com.nutiteq.components.WgsBoundingBox;
import com.nutiteq.components.WgsPoint;
import com.nutiteq.controls.OnScreenZoomControls;
import com.nutiteq.fs.FileSystem;
import com.nutiteq.listeners.ErrorListener;
import com.nutiteq.listeners.MapListener;
import com.nutiteq.maps.GeoMap;
import com.nutiteq.ui.Cursor;
import com.nutiteq.ui.DefaultCursor;
import com.nutiteq.ui.ThreadDrivenPanning;
import com.nutiteq.utils.Utils;

import de.enough.polish.event.EventListener;
import de.enough.polish.event.EventManager;
import de.enough.polish.util.Debug;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MXMapView implements Component, EventListener {
	private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";

	private final static String VENDOR = "Vendor";
	private final static String APPNAME = "MapMidlet";

	private TrackerMapModel model;
	private InternalMapComponent comp;
	private int width;
	private int height;
	/**
	 * Used by showCursor and whenever a tracking event reports tracking off; TRACKING_CURSOR
	 * replaces it while tracking is on.
	 */
	private final Cursor NORMAL_CURSOR = new DefaultCursor(0xffff0000);
	private final Cursor TRACKING_CURSOR = new DefaultCursor(0xff00bb00);
	/**
	 * Set only by showCursor, so until then tracking events leave the cursor unset.
	 */
	private boolean cursorVisible;
	private ImageRegistry imgRegistry;
	private int nextPlaceId;

	private synchronized int getNextId() {
		return nextPlaceId++;
	}

	public MXMapView(int width, int height, TrackerMapModel model) {

		this.width = width;
		this.height = height;
		this.model = model;
		imgRegistry = new ImageRegistry();

		initMapComponent(width, height, model);

		// Subscribing after the component exists means handleEvent never runs while comp is still
		// null.
		bindEvents();
	}

	private void initMapComponent(int width, int height, TrackerMapModel model) {
		// The map starts at WgsPoint (0, 0) and the model's zoom; the model's focus, trace lines
		// and places are applied only by setMapModel.
		comp = new InternalMapComponent(model, LICENSE_KEY, VENDOR, APPNAME,
				width, height, new WgsPoint(0, 0), model.getZoom());
		// Set cache to use for storing map tiles. The CachingChain allows
		// combining many caches to form more complex configurations.
		MemoryCache memoryCache = new MemoryCache(50 * 1024); // 50K
		comp.setNetworkCache(new CachingChain(new Cache[] { memoryCache }));

		comp.setPanningStrategy(new ThreadDrivenPanning());

		comp.showZoomLevelIndicator(true);

		setupControls(comp);

		// These callbacks only log; a later setErrorListener call passes its own listener to the
		// same component setter.
		comp.setErrorListener(new ErrorListener() {
			public void networkError(String msg) {
				Debug.debug("info", "com.telsavio.mxtrack.ui.MXMapView", 74, "networkError: ", msg);
			}

			public void licenseError(String msg) {
				Debug.debug("info", "com.telsavio.mxtrack.ui.MXMapView", 79, "licenseError: ", msg);
			}
		});

		this.model = model;
		// File system and map are handed to the component before startMapping is called.
		fetchModelStartup(comp, model);
		comp.startMapping();
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public synchronized TrackerMapModel getMapModel() {
		return model;
	}

	private void setupControls(MapComponent comp) {
		// Game key codes -1 to -4 (joystick)
		comp.defineControlKey(0, -1);
		comp.defineControlKey(1, -2);
		comp.defineControlKey(2, -3);
		comp.defineControlKey(3, -4);

		// Number keys 2, 8, 4, 6 for the same actions
		comp.defineControlKey(0, '2');
		comp.defineControlKey(1, '8');
		comp.defineControlKey(2, '4');
		comp.defineControlKey(3, '6');

		// '*' and '#' take actions 4 and 5, which no other key triggers.
		comp.defineControlKey(5, '#');

		comp.defineControlKey(4, '*');
	}

	public synchronized MapComponent getComponent() {
		return comp;
	}

	/**
	 * Each call builds new zoom controls from the /zoom.png resource and hands them to the
	 * component.
	 */
	public synchronized void showZoomControls() {
		comp.setOnScreenZoomControls(new OnScreenZoomControls(Utils
				.createImage("/zoom.png")));
	}

	public synchronized void showCursor() {
		cursorVisible = true;
		comp.setCursor(NORMAL_CURSOR);
	}

	public synchronized void paint(Graphics g) {
		comp.paint(g);

	}

	public synchronized void stopMapping() {
		comp.stopMapping();
	}

	public synchronized void keyPressed(int keyCode) {
		comp.keyPressed(keyCode);
	}

	/**
	 * Only the component is resized; the width and height fields keep their construction values,
	 * so getWidth and getHeight still report those.
	 */
	public synchronized void setSize(int w, int h) {
		comp.setSize(w, h);
	}

	public synchronized void keyReleased(int keyCode) {
		comp.keyReleased(keyCode);
	}

	public synchronized void keyRepeated(int keyCode) {
		comp.keyRepeated(keyCode);
	}

	/**
	 * Tracking is switched off in the model first, so a later refresh, which returns early while
	 * tracking is off, does not pull the map away from the user's pan.
	 */
	public synchronized void pointerDragged(int x, int y) {
		model.setTrackingEnabled(false);
		comp.pointerDragged(x, y);
	}

	public synchronized void pointerPressed(int x, int y) {
		comp.pointerPressed(x, y);
	}

	public synchronized void pointerReleased(int x, int y) {
		comp.pointerReleased(x, y);
	}

	public synchronized void setZoom(int newZoom) {
		comp.setZoom(newZoom);
	}

	/**
	 * Events are acted on only when they come from the current model, its follower or its tracer.
	 */
	private void bindEvents() {
		// Registers this view for the event keys the model, follower and tracer fire; a key newly
		// handled in handleEvent also needs registering here.
		EventManager.getInstance().addEventListener("zoom-out", this);
		EventManager.getInstance().addEventListener("zoom-in", this);

		EventManager.getInstance().addEventListener("focus", this);
		EventManager.getInstance().addEventListener("place-focus", this);
		EventManager.getInstance().addEventListener("zoom", this);
		EventManager.getInstance().addEventListener("map", this);
		EventManager.getInstance().addEventListener("place-added", this);
		EventManager.getInstance().addEventListener("place-removed", this);
		EventManager.getInstance().addEventListener("line-added", this);
		EventManager.getInstance().addEventListener("lines-removed", this);
		EventManager.getInstance().addEventListener("line-removed", this);
		EventManager.getInstance().addEventListener("filesystem", this);
		EventManager.getInstance().addEventListener("tracking-enabled", this);
	}

	/**
	 * From here on, events from the old model are ignored, because handleEvent compares each
	 * source against the new model.
	 */
	public synchronized void setMapModel(TrackerMapModel model) {
		this.model = model;
		fetchModelStartup(comp, model);
		fetchModelFinal(comp, model);
	}

	private void fetchModelStartup(MapComponent comp, TrackerMapModel model) {
		comp.setFileSystem(model.getFilesystem());
		comp.setMap(model.getMap());
	}

	private void fetchModelFinal(MapComponent comp, TrackerMapModel model) {
		comp.setZoom(model.getZoom());
		handleFocus(model.getFocus());
		comp.addLines(model.getTraceLines());
		addPlaces(comp, model.getPlaces());
	}

	/**
	 * Each TrackerPlace is converted by createNutiteqPlace, which picks its icon by tracker type
	 * and highlight flag.
	 */
	private void addPlaces(MapComponent comp, TrackerPlace[] tps) {
		for (TrackerPlace tp : tps)
			comp.addPlace(createNutiteqPlace(tp));
	}

	/**
	 * Chooses by runtime type: a bounding box is fitted on screen and a Place is focused. Any
	 * other non-null value must be a WgsPoint, or the cast throws ClassCastException.
	 */
	private void handleFocus(Object focus) {
		if (focus instanceof WgsBoundingBox)
			comp.setBoundingBox((WgsBoundingBox) focus);
		else if (focus instanceof Place)
			comp.focusOnPlace((Place) focus);
		else {
			Debug.debug("info", "com.telsavio.mxtrack.ui.MXMapView", 218, "setMiddlePoint ", focus);
			comp.setMiddlePoint((WgsPoint) focus);
		}
	}

	public synchronized void propertyChanged(Object source, String key,
			Object value) {
	}

	/**
	 * After showCursor has run, each tracking-enabled event picks the cursor that matches the new
	 * state.
	 */
	private void handleCursor(boolean tracking) {
		if (!cursorVisible)
			return;
		comp.setCursor(tracking ? TRACKING_CURSOR : NORMAL_CURSOR);
	}

	public synchronized void setErrorListener(ErrorListener el) {
		comp.setErrorListener(el);
	}

	public synchronized void setMapListener(MapListener ml) {
		comp.setMapListener(ml);
	}

	public synchronized WgsPoint getMiddlePoint() {
		return comp.getMiddlePoint();
	}

	public synchronized WgsBoundingBox getBoundingBox() {
		return comp.getBoundingBox();
	}

	public synchronized Place[] getVisiblePlaces() {
		return comp.getVisiblePlaces();
	}

	/**
	 * Builds a new Place on each call, with the tracker id, label and position taken from the
	 * TrackerPlace and the icon looked up in the registry.
	 */
	private Place createNutiteqPlace(TrackerPlace pl) {
		Image img = imgRegistry.getImage(pl.getTrackerType(), pl.isHighlighted());
		return new Place(pl.getTrackerId(), pl.getLabel(), img, pl.getPosition());
	}

	public void handleEvent(String key, Object source, Object value) {

		// Events from any other source are ignored, including those from a model that was replaced
		// by setMapModel. The model's tracer fires the trace line events.
		if (source != model && source != model.getFollower() && source != model.getTracer())
			return;
		// Each key maps to one component call. The value type follows the key: Integer for zoom,
		// GeoMap for map, TrackerPlace for place events, Line or Line[] for line events, and
		// FileSystem for filesystem. A value of any other type throws ClassCastException.
		if (key.equals("zoom-out")) {
			comp.zoomOut();
		} else if (key.equals("zoom-in")) {
			comp.zoomIn();
		} else if (key.equals("focus")) {
			handleFocus(value);
		} else if (key.equals("zoom")) {
			Integer i = (Integer) value;
			comp.setZoom(i.intValue());

		} else if (key.equals("map")) {
			comp.setMap((GeoMap) value);

		} else if (key.equals("place-added")) {
			comp.addPlace(createNutiteqPlace((TrackerPlace) value));
		} else if (key.equals("place-removed")) {
			comp.removePlace(createNutiteqPlace((TrackerPlace) value));
		} else if (key.equals("line-added")) {
			comp.addLine((Line) value);
		} else if (key.equals("lines-removed")) {
			comp.removeLines((Line[]) value);
		} else if (key.equals("line-removed")) {
			comp.removeLine((Line) value);
		} else if (key.equals("filesystem")) {
			comp.setFileSystem((FileSystem) value);
		} else if (key.equals("tracking-enabled")) {
			// Any value other than Boolean.TRUE, including FALSE, counts as tracking off.
			handleCursor(value.equals(Boolean.TRUE));
		}
	}
}
