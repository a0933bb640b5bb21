/*
 * Extends the base map canvas with a status component at the top and compass and distance widgets
 * in the bottom corners, drawn over the map. Widget positions are kept in a hashtable keyed by
 * component instance. updateLayout fills it, and painting and partial repaints read it. The
 * widgets come from a factory and are bound to the vector model through view objects.
 * Selection-change events feed the vector model and show the two widgets only when exactly two
 * trackers are selected. Integer GPS and network codes are translated into status states.
 */
package com.telsavio.mxtrack.ui.screens;

import com.telsavio.mxtrack.core.TrackerBean;
import com.telsavio.mxtrack.ui.ComponentListener;
import com.telsavio.mxtrack.ui.MXMapView;
import com.telsavio.mxtrack.ui.TrackerMapModel;
import com.telsavio.mxtrack.ui.TrackersCompassView;
import com.telsavio.mxtrack.ui.TrackersDistanceView;
import com.telsavio.mxtrack.ui.TrackersVectorModel;
import com.telsavio.mxtrack.ui.UIPoint;
import com.telsavio.mxtrack.ui.components.CompassUI;
import com.telsavio.mxtrack.ui.components.ComponentFactory;
import com.telsavio.mxtrack.ui.components.DistanceUI;
import com.telsavio.mxtrack.ui.components.RawComponent;
import com.telsavio.mxtrack.ui.components.RawComponentFactory;
import com.telsavio.mxtrack.ui.components.StatusComponent;
import com.telsavio.mxtrack.ui.components.UIComponent;
import com.telsavio.mxtrack.util.MOSoundPlayer;

import de.enough.polish.event.EventListener;
import de.enough.polish.event.EventManager;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class MapScreen extends BaseMapScreen implements ComponentListener, EventListener {
   
  private int compassWidth = 60;
  private int compassHeight = 60;

  private int distanceWidth = 60;
  private int distanceHeight = 60;

  private int statusWidth = 320;
  private int statusHeight = 26;

  private StatusComponent statusComp;

  private DistanceUI distanceUI;
  private CompassUI compassUI;

  private TrackersCompassView compassView;
  private TrackersDistanceView distanceView;

  private Hashtable layout;

  private MOSoundPlayer player = new MOSoundPlayer();
  
  int x = 5;
  
  private TrackersVectorModel vectorModel;

  public MapScreen(Display disp,TrackerMapModel mapModel,TrackersVectorModel vectorModel) {
    super(disp,mapModel);
    
    // The view is built with fixed dimensions, but setMapView immediately resizes it to the cached
    // canvas size.
    setMapView(new MXMapView(320,240,mapModel));
    
    this.vectorModel = vectorModel;
    layout = new Hashtable();
    // This runs before setupComponents so that the status component is created at full canvas
    // width.
    statusWidth = getWidth();
    setupComponents();
    // Must follow setupComponents, because layout keys are the created component instances.
    updateLayout();
        
    // The three subscriptions are made at construction and last for the screen's life; deactivate
    // does not remove them.
    EventManager.getInstance().addEventListener("position-changed", soundEventListener);
    EventManager.getInstance().addEventListener("battery", this);
    EventManager.getInstance().addEventListener("selection-changed", this);
  }
  
  public void setControlsVisible(boolean visible) {
    compassUI.setVisible(visible);
    distanceUI.setVisible(visible);
  }

  /**
   * Example: on a 240x320 canvas, the compass goes to (0,260), the distance widget to (180,260)
   * and the status component to (0,0).
   */
  private synchronized void updateLayout() {
    setPosition(compassUI,0,getHeight()-compassHeight);
    setPosition(distanceUI,getWidth()-distanceWidth,getHeight()-distanceHeight);
    setPosition(statusComp,0,0);
  }

  /**
   * Order matters: the base class resizes the map, then positions are recomputed from the cached
   * size, then the status component is widened to match.
   */
  protected synchronized void updateSizes() {
    super.updateSizes();
    updateLayout();
    statusWidth = getWidth();
    statusComp.setSize(statusWidth,statusHeight);
  }

  /**
   * Calling this again for the same component replaces its previous position.
   */
  public void setPosition(UIComponent comp,int x,int y) {
    layout.put(comp,new UIPoint(x,y));
  }

  public UIPoint getPosition(UIComponent comp) {
    return (UIPoint)layout.get(comp);
  }

  private void setupComponents() {
    ComponentFactory fac = new RawComponentFactory();
    statusComp = fac.createStatus(statusWidth,statusHeight);
    statusComp.setVisible(true);

    compassUI = fac.createCompass(compassWidth,compassHeight);

    distanceUI = fac.createDistance(distanceWidth,distanceHeight);
    
    compassView = new TrackersCompassView(vectorModel,compassUI);
    distanceView = new TrackersDistanceView(vectorModel,distanceUI);

  }

  /**
   * Kept separate from the constructor; the factory calls it once the screen is fully built, so
   * widget callbacks always find an existing layout.
   */
  public void monitorComponents() {
    statusComp.setListener(this);
    compassUI.setListener(this);
    distanceUI.setListener(this);
  }

  public void setBatteryLevel(int batteryLevel) {
    statusComp.setBatteryLevel(batteryLevel);
  }

  /**
   * The map is drawn first and the widgets over it. paintRaw draws only the compass and distance
   * widgets.
   */
  protected synchronized void paint(Graphics g) {
    super.paint(g);
    paintRaw(g);
  }

  private void paintRaw(Graphics g) {
    paintRawComponent(g,(RawComponent) compassUI);
    paintRawComponent(g,(RawComponent) distanceUI);
  }

  /**
   * getPosition returns null for a component that was never placed, so only components positioned
   * in updateLayout may be passed here.
   */
  private void paintRawComponent(Graphics g,RawComponent comp) {
    UIPoint pos = getPosition(comp);
    int x = pos.getX();
    int y = pos.getY();
    comp.paintAt(g,x,y);
  }

  public void setBothEnabled(boolean enabled) {
    compassUI.setVisible(enabled);
    distanceUI.setVisible(enabled);
  }

  /**
   * Codes 1, 2 and 3 each select a GPS state; any other code leaves the status unchanged.
   */
  public void setGPSState(int s) {
    switch (s) {
      case 1:  
        statusComp.setGPSState(StatusComponent.GPS_AVAILABLE);
        break;
      case 2:   
        statusComp.setGPSState(StatusComponent.GPS_TEMPORARY_UNAVAILABLE);
        break;
      case 3:  
        statusComp.setGPSState(StatusComponent.GPS_OUT_OF_SERVICE);
        break;
    }
  }

  public void needRepaint() {
    repaint();
  }

  public void setNetworkState(int s) {
    // Several input codes share one status code: 1 and 2 both give NET_CONNECTING, and 3 and 4
    // both give NET_CONNECTED. Other codes leave it unchanged.
    switch (s) {
      case 0: 
        statusComp.setNetState(StatusComponent.NET_DISCONNECTED);
        break;
      case 1: 
        statusComp.setNetState(StatusComponent.NET_CONNECTING);
        break;
      case 2: 
        statusComp.setNetState(StatusComponent.NET_CONNECTING);
        break;
      case 3: 
        statusComp.setNetState(StatusComponent.NET_CONNECTED);
        break;
      case 4: 
        statusComp.setNetState(StatusComponent.NET_CONNECTED);
        break;
    }
  }

  /**
   * Called back by widgets registered in monitorComponents. It looks up the widget's stored
   * position, so the widget must have been placed by updateLayout.
   */
  public void needRepaint(UIComponent comp) {
    UIPoint pos = getPosition(comp);
    int x = pos.getX();
    int y = pos.getY();
    int w = comp.getWidth();
    int h = comp.getHeight();
    repaint(x,y,x+w,y+h);
  }

  public void toggleSound() {
    player.toggle();
  }

  public synchronized void deactivate() {
    super.deactivate();
    player.deactivate();
  }

  /**
   * The value is cast to a TrackerBean array. Other event names, such as "battery", do nothing
   * here. Example: with two selected trackers, their positions become the first and second vector
   * points and both widgets appear. With one or three, the widgets are hidden and the vector model
   * keeps its last points.
   */
  public void handleEvent(String name,Object source,Object value) {
    if (name.equals("selection-changed")) {
      TrackerBean[] tracked = (TrackerBean[]) value;
      System.out.println("Changing vector model "+tracked.length);
      if (tracked.length == 2) {
        setControlsVisible(true);
        vectorModel.setFirstPoint(tracked[0].getPosition());
        vectorModel.setSecondPoint(tracked[1].getPosition());
      } else {
        setControlsVisible(false);
      }
    } 
  }

  private EventListener soundEventListener = new EventListener() {
    public void handleEvent(String name,Object source,Object value) {
    }
  };

}
