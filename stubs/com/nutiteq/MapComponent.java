// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no
// network. It keeps the middle point, zoom, places and lines, draws them on a plain background in the
// Mercator projection, pans and zooms on the defined control keys and on pointer drag, and tells its
// MapListener after each change.
package com.nutiteq;

import com.nutiteq.cache.Cache;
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
import com.nutiteq.ui.ThreadDrivenPanning;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class MapComponent {
	private static final int TILE_SIZE = 256;
	private static final int PAN_STEP = 32;
	private static final int BACKGROUND = 0xe8e4d8;
	private static final int LINE_COLOR = 0x0000ff;
	private static final int LABEL_COLOR = 0x000000;

	/** Control actions: move up, down, left, right, zoom in, zoom out. */
	private static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3, ZOOM_IN = 4, ZOOM_OUT = 5;

	private int width;
	private int height;
	private WgsPoint middlePoint;
	private int zoom;
	private GeoMap map;
	private final Vector places = new Vector();
	private final Vector lines = new Vector();
	private final Hashtable controlKeys = new Hashtable();
	private Cursor cursor;
	private MapListener mapListener;
	private int lastPointerX;
	private int lastPointerY;

	public MapComponent(String licenseKey, MIDlet midlet, int width, int height, WgsPoint middlePoint,
			int zoom) {
		this.width = width;
		this.height = height;
		this.middlePoint = middlePoint;
		this.zoom = zoom;
	}

	public MapComponent(String licenseKey, String vendor, String appname, int width, int height,
			WgsPoint middlePoint, int zoom) {
		this(licenseKey, (MIDlet) null, width, height, middlePoint, zoom);
	}

	/**
	 * These setters ignore their argument in this stub, so caching, panning threads, error
	 * callbacks, file access and on-screen zoom controls have no effect in tests; in the nutiteq
	 * library they configure tile loading and on-screen aids.
	 */
	public void setNetworkCache(Cache cache) {
	}

	public void setPanningStrategy(ThreadDrivenPanning panning) {
	}

	public void showZoomLevelIndicator(boolean show) {
	}

	public void setErrorListener(ErrorListener listener) {
	}

	public void setFileSystem(FileSystem fs) {
	}

	public void setOnScreenZoomControls(OnScreenZoomControls controls) {
	}

	/**
	 * Empty in this stub, so no background threads start or stop; in the library startMapping
	 * starts the map loading that stopMapping ends.
	 */
	public void startMapping() {
	}

	public void stopMapping() {
	}

	public synchronized void defineControlKey(int action, int keyCode) {
		controlKeys.put(new Integer(keyCode), new Integer(action));
	}

	public synchronized void setMapListener(MapListener listener) {
		mapListener = listener;
	}

	private void changed() {
		if (mapListener != null)
			mapListener.needRepaint(true);
	}

	public synchronized void setMap(GeoMap map) {
		this.map = map;
		setZoom(zoom);
	}

	public synchronized void setCursor(Cursor cursor) {
		this.cursor = cursor;
		changed();
	}

	public synchronized void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		changed();
	}

	public synchronized void setZoom(int newZoom) {
		int maxZoom = map == null ? 18 : map.getMaxZoom();
		zoom = Math.max(0, Math.min(maxZoom, newZoom));
		changed();
	}

	public synchronized void zoomIn() {
		setZoom(zoom + 1);
	}

	public synchronized void zoomOut() {
		setZoom(zoom - 1);
	}

	public synchronized WgsPoint getMiddlePoint() {
		return middlePoint;
	}

	public synchronized void setMiddlePoint(WgsPoint middlePoint) {
		this.middlePoint = middlePoint;
		changed();
	}

	public void focusOnPlace(Place place) {
		setMiddlePoint(place.getWgs());
	}

	/**
	 * Centres the box and takes the largest zoom at which it fits on the screen.
	 */
	public synchronized void setBoundingBox(WgsBoundingBox box) {
		middlePoint = box.getBoundingBoxCenter();
		zoom = map == null ? 18 : map.getMaxZoom();
		WgsPoint min = box.getWgsMin();
		WgsPoint max = box.getWgsMax();
		while (zoom > 0 && (Math.abs(toX(max) - toX(min)) > width || Math.abs(toY(max) - toY(min)) > height))
			zoom--;
		changed();
	}

	public synchronized WgsBoundingBox getBoundingBox() {
		double x = toX(middlePoint);
		double y = toY(middlePoint);
		return new WgsBoundingBox(toWgs(x - width / 2, y + height / 2), toWgs(x + width / 2, y - height / 2));
	}

	public synchronized void addPlace(Place place) {
		places.addElement(place);
		changed();
	}

	public synchronized void removePlace(Place place) {
		places.removeElement(place);
		changed();
	}

	public synchronized Place[] getVisiblePlaces() {
		Vector visible = new Vector();
		for (int i = 0; i < places.size(); i++) {
			Place p = (Place) places.elementAt(i);
			int x = screenX(p.getWgs());
			int y = screenY(p.getWgs());
			if (x >= 0 && x < width && y >= 0 && y < height)
				visible.addElement(p);
		}
		Place[] result = new Place[visible.size()];
		visible.copyInto(result);
		return result;
	}

	public synchronized void addLine(Line line) {
		lines.addElement(line);
		changed();
	}

	public synchronized void addLines(Line[] newLines) {
		for (int i = 0; i < newLines.length; i++)
			lines.addElement(newLines[i]);
		changed();
	}

	public synchronized void removeLine(Line line) {
		lines.removeElement(line);
		changed();
	}

	public synchronized void removeLines(Line[] oldLines) {
		for (int i = 0; i < oldLines.length; i++)
			lines.removeElement(oldLines[i]);
		changed();
	}

	public synchronized void keyPressed(int keyCode) {
		Integer action = (Integer) controlKeys.get(new Integer(keyCode));
		if (action == null)
			return;
		switch (action.intValue()) {
		case UP:
			moveBy(0, -PAN_STEP);
			break;
		case DOWN:
			moveBy(0, PAN_STEP);
			break;
		case LEFT:
			moveBy(-PAN_STEP, 0);
			break;
		case RIGHT:
			moveBy(PAN_STEP, 0);
			break;
		case ZOOM_IN:
			zoomIn();
			break;
		case ZOOM_OUT:
			zoomOut();
			break;
		}
	}

	public void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	public void keyReleased(int keyCode) {
	}

	public synchronized void pointerPressed(int x, int y) {
		lastPointerX = x;
		lastPointerY = y;
	}

	public synchronized void pointerDragged(int x, int y) {
		moveBy(lastPointerX - x, lastPointerY - y);
		pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
	}

	private void moveBy(int dx, int dy) {
		setMiddlePoint(toWgs(toX(middlePoint) + dx, toY(middlePoint) + dy));
	}

	public synchronized void paint(Graphics g) {
		g.setColor(BACKGROUND);
		g.fillRect(0, 0, width, height);
		g.setColor(LINE_COLOR);
		for (int i = 0; i < lines.size(); i++) {
			WgsPoint[] pts = ((Line) lines.elementAt(i)).getPoints();
			for (int j = 1; j < pts.length; j++)
				g.drawLine(screenX(pts[j - 1]), screenY(pts[j - 1]), screenX(pts[j]), screenY(pts[j]));
		}
		for (int i = 0; i < places.size(); i++)
			paintPlace(g, (Place) places.elementAt(i));
		if (cursor != null)
			cursor.paint(g, width / 2, height / 2);
	}

	private void paintPlace(Graphics g, Place place) {
		int x = screenX(place.getWgs());
		int y = screenY(place.getWgs());
		if (place.getIcon() != null) {
			g.drawImage(place.getIcon(), x, y, Graphics.HCENTER | Graphics.VCENTER);
			y += place.getIcon().getHeight() / 2;
		}
		g.setColor(LABEL_COLOR);
		String label = place.getName();
		int lineHeight = g.getFont().getHeight();
		for (int start = 0; start <= label.length(); y += lineHeight) {
			int end = label.indexOf('\n', start);
			if (end == -1)
				end = label.length();
			g.drawString(label.substring(start, end), x, y, Graphics.TOP | Graphics.HCENTER);
			start = end + 1;
		}
	}

	private int screenX(WgsPoint p) {
		return (int) (width / 2 + toX(p) - toX(middlePoint));
	}

	private int screenY(WgsPoint p) {
		return (int) (height / 2 + toY(p) - toY(middlePoint));
	}

	private double worldSize() {
		return TILE_SIZE * (double) (1L << zoom);
	}

	private double toX(WgsPoint p) {
		return (p.getLon() + 180) / 360 * worldSize();
	}

	private double toY(WgsPoint p) {
		double lat = Math.toRadians(p.getLat());
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize();
	}

	private WgsPoint toWgs(double x, double y) {
		double lon = x / worldSize() * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize()))));
		return new WgsPoint(lon, lat);
	}
}
