/*
 * Holds the state a map view renders (map, file system, zoom and focus) and hands tracker handling
 * to a follower and trace lines to a tracer. Setters fire EventManager events with this object as
 * source, which MXMapView turns into component calls; the follower and tracer fire their own. Each
 * tracker change goes to the follower first, then refresh lets it refocus, then the tracer records
 * the position if that tracker is the trace target.
 */
package com.telsavio.mxtrack.ui;

import com.telsavio.mxtrack.core.TrackerBean;
import com.telsavio.mxtrack.location.MapFactory;
import com.telsavio.mxtrack.maps.NamedStoredMap;
import com.nutiteq.components.Line;
import com.nutiteq.components.WgsPoint;
import com.nutiteq.fs.FileSystem;
import com.nutiteq.maps.GeoMap;
import com.nutiteq.maps.OpenStreetMap;

import de.enough.polish.event.EventManager;
import de.enough.polish.util.Map;

public class TrackerMapModel {
	private Object focus;
  private GeoMap map;
  private FileSystem filesystem;
  private int zoom;
  private int traceTarget;
  private LineTracer tracer;
  private AutoTrackerFollower follower;

  public final static Object INITIAL_FOCUS=new WgsPoint(0,0);
	public final static GeoMap DEFAULT_MAP=MapFactory.getOSM();  
  
  public TrackerMapModel(){
		this(DEFAULT_MAP,INITIAL_FOCUS);
  }

  public TrackerMapModel(GeoMap map){
		this(map,INITIAL_FOCUS);
  }
  
  public TrackerMapModel(GeoMap map,Object focus){
  	tracer=new LineTracer();
  	this.map=map; 
  	// Starts two levels below the map's maximum zoom, so a maximum of 18 gives zoom 16; the
  	// follower gets the same value.
  	this.zoom=map.getMaxZoom()-2;
  	this.focus=focus;
  	follower=new AutoTrackerFollower(zoom);
  }

  public Object getFocus(){
  	// While tracking is on, the follower's computed focus takes precedence over any focus set by
  	// moveTo or setFocus.
  	return follower.isTrackingEnabled()?follower.getFocus():focus;
  }
  
  public void moveTo(Object focus){
  	this.focus=focus;
  	EventManager.fireEvent("focus", this, focus);	
  }
  
  public int getZoom(){
  	return zoom;
  }
    
  public boolean isStreaming(){
  	return map instanceof OpenStreetMap;
  }
  
  public FileSystem getFilesystem() {
	  return filesystem;
	 }
  

  private void setFilesystem(FileSystem filesystem) {
	  this.filesystem = filesystem;
	  EventManager.fireEvent("filesystem", this, filesystem);
  }
  
  
  public TrackerBean[] getTrackerValues(Map trackers){
  	return (TrackerBean[])trackers.values(new TrackerBean[trackers.size()]);
  }

  public TrackerPlace[] getPlaces(){
  	return follower.getPlaces();
  }
  
  public void switchFocus(){
		follower.setTrackedNext();
		follower.refresh();
  }
    
  public void setMap(GeoMap map) {
  	this.map = map;
  	if(map instanceof NamedStoredMap){
  		NamedStoredMap nms=(NamedStoredMap)map;
  		// The filesystem event is fired before the map event below, so a listener has the new file
  		// system before it switches maps.
  		setFilesystem(nms.getFilesystem());
  	}
  	 // A map that is not a NamedStoredMap keeps the previous file system.
  	 EventManager.fireEvent("map", this, map);
  }
  
  public void setZoom(int zoom) {
    this.zoom = zoom;
    follower.setZoom(zoom);
    EventManager.fireEvent("zoom", this, new Integer(zoom));
  }
  
  public void setFocus(Object f) {
  	// The event fires before the field changes, so a listener that calls getFocus during it, with
  	// tracking off, still sees the old focus.
  	EventManager.fireEvent("focus", this, f);
  	focus=f;
  }

  public void zoomIn() {
    EventManager.fireEvent("zoom-in", this, null);
  }
  
  public void zoomOut() {
    EventManager.fireEvent("zoom-out", this, null);
  }
  
  
  
  public GeoMap getMap() {
    return map;
  }

  public void handleTrace(TrackerBean tracker){
  	// traceTarget is 0 until setTraceTarget runs, and only the tracker with that id adds trace
  	// points.
  	if(tracker.getId() == traceTarget)
  		tracer.addTrace(tracker.getPosition());
  }
  
  public void setTraceTarget(int trackerId){
  	traceTarget=trackerId;
  }
  
  public Line[] getTraceLines(){
  	return tracer.getTraceLines();
  }

	public void addCentralTracker(TrackerBean t) {
		follower.addCentralTracker(t);
		follower.refresh();
	 	handleTrace(t);
	}
	
	public void addTracker(TrackerBean t) {
		follower.addTracker(t);
		follower.refresh();
	 	handleTrace(t);
	}

	public void updateTracker(TrackerBean t) {
		follower.updateTracker(t);
		follower.refresh();
	 	handleTrace(t);
	}

	public void setTrackingEnabled(boolean enabled){
		follower.setTrackingEnabled(enabled);
	  // Autozoom follows the tracking switch. Turning tracking on refreshes at once; turning it
	  // off leaves focus and zoom where they are.
	  follower.setAutozoomEnabled(enabled);
	  if(enabled)
	  	follower.refresh();
	}
	
	public void setAutozoomEnabled(boolean enabled){
		follower.setAutozoomEnabled(enabled);
	}
	
	public void toggleFixed(){
  	follower.switchNextFixedMode();
  	follower.refresh();
	}

	public int getTrackersCount() {
		return follower.getTrackersCount();
	}

	public AutoTrackerFollower getFollower() {
		return follower;
	}

	public LineTracer getTracer() {
		return tracer;
	}
}
