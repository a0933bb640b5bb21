/*
 * Draws one map component across the canvas and forwards every key and pointer event to it, while
 * some keys also drive the tracking model. The canvas starts with a waiting view. A subclass later
 * installs the real map view through setMapView, which registers this canvas as its map listener
 * so map updates trigger a repaint. Painting, input handlers and view swaps are synchronized on
 * the canvas, so they don't interleave. The command listener is also kept in a field, so key
 * shortcuts can fire menu commands through the event dispatcher.
 */
package com.telsavio.mxtrack.ui.screens;

import com.telsavio.mxtrack.ui.Component;
import com.telsavio.mxtrack.ui.EventDispatcher;
import com.telsavio.mxtrack.ui.MXMapView;
import com.telsavio.mxtrack.ui.TrackerMapModel;
import com.telsavio.mxtrack.ui.WaitMapView;
import com.nutiteq.components.WgsPoint;
import com.nutiteq.listeners.MapListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class BaseMapScreen extends Canvas implements MapListener {

  /**
   * These are public so a command listener can identify them. This class never adds
   * TOGGLE_SOUND_COMMAND or the three ITEM commands; TOGGLE_SOUND_COMMAND only reaches the
   * listener through doAction when the 1 key is pressed.
   */
  public static final Command CENTER_CMD = new Command("Center", Command.SCREEN,1);
  public static final Command SWITCH_CMD = new Command("Switch object",Command.SCREEN,2);
  public static final Command FIXED_CMD = new Command("Owner/animals",Command.SCREEN,2);
  public static final Command ZOOMIN_CMD = new Command("Zoom in", Command.SCREEN, 3);
  public static final Command ZOOMOUT_CMD = new Command("Zoom out", Command.SCREEN, 4);
  public static final Command ACCOUNT_CMD = new Command("Account", Command.SCREEN, 5);
  public static final Command MAPS_CMD = new Command("Maps", Command.SCREEN, 6);
  public static final Command TOGGLE_SOUND_COMMAND = new Command("Toggle sound",Command.SCREEN, 7);
  public static final Command HELP_CMD = new Command("Help", Command.SCREEN, 8);
  public static final Command EXIT_CMD = new Command("Exit",Command.EXIT, 9);
  public static final Command LANDMARKS_CMD = new Command("Landmarks",Command.ITEM,1);
  public static final Command CONNECT_CMD = new Command("Connect",Command.ITEM,1);
  public static final Command FLUSH_CMD = new Command("Flush",Command.ITEM,1);

  private CommandListener commandListener;

  /**
   * Read and cleared by checkSize on each paint. While it is true, the next paint resizes the map
   * component before drawing.
   */
  private boolean sizeUpdated;
  /**
   * Captured once in the constructor. getWidth and getHeight are overridden to return these cached
   * values, so all layout uses the construction-time size rather than a live query.
   */
  private int width;
  private int height;

  int hpos;

  private boolean mapReady;
  Component mapComponent;
  
  private TrackerMapModel mapModel;

  public BaseMapScreen(Display disp,TrackerMapModel mapModel) {
    this.width = super.getWidth();
    this.height = super.getHeight();

    // This placeholder stays in mapComponent until setMapView replaces it.
    mapComponent = new WaitMapView(disp);
    mapComponent.setSize(width,height);
    this.mapModel = mapModel;
    // With tracking on from the start, the map follows the model until a movement key turns
    // tracking off.
    mapModel.setTrackingEnabled(true);
        
    setTitle("Aportuj MX");
        
    addCommand(ZOOMIN_CMD);
    addCommand(ZOOMOUT_CMD);
    addCommand(EXIT_CMD);
    addCommand(HELP_CMD);
    addCommand(ACCOUNT_CMD);
    addCommand(MAPS_CMD);
    addCommand(SWITCH_CMD);
    addCommand(FIXED_CMD);
    addCommand(CENTER_CMD);

  }
  
  
  public TrackerMapModel getMapModel() {
    return mapModel;
  }

  protected void setMapView(MXMapView comp) {
    comp.setMapListener(this);
    comp.setSize(width,height);
    // Only devices without pointer input get the map view's cursor shown.
    if (!hasPointerEvents()) {
      comp.showCursor();
    }
    mapComponent = comp;
    // Without this repaint, the old view would stay on screen until something else repaints.
    repaint();
  }

  public Component getMapComponent() {
    return mapComponent;
  }

  protected synchronized boolean isSizeUpdated() {
    return sizeUpdated;
  }

  protected synchronized void updateSizes() {
    mapComponent.setSize(width,height);
  }

  public synchronized boolean isMapReady() {
    return mapReady;
  }

  public synchronized void center() {
    mapModel.setTrackingEnabled(true);
  }

  protected synchronized void paint(Graphics g) {
    checkSize();
    // The clip uses the cached size, so the component cannot draw outside it. checkSize runs
    // first, so a pending resize takes effect before this frame is drawn.
    g.setClip(0,0,width,height);
    mapComponent.paint(g);
  }

  private synchronized void checkSize() {
    if (isSizeUpdated()) {
      sizeUpdated = false;
      updateSizes();
    }
  }
  
  /**
   * Two independent checks run in order. The first switch acts on raw key codes, and the second
   * acts on the game action, so one key can hit both. Afterwards the key always goes to the map
   * component, even when it was handled here.
   */
  protected synchronized void keyPressed(int keyCode) {
    
    switch (keyCode) {
    case Canvas.KEY_NUM2:
    case Canvas.KEY_NUM8:
    case Canvas.KEY_NUM4:
    case Canvas.KEY_NUM6:
    // The four negative codes share this branch with number keys 2, 4, 6 and 8. Every one of them
    // turns tracking off.
    case -1:
    case -4:  
    case -3:
    case -2:

      mapModel.setTrackingEnabled(false);
      break;
    
    case Canvas.KEY_NUM1:
      doAction(TOGGLE_SOUND_COMMAND);
      
      break;
  
    case Canvas.KEY_NUM0:
      // Focus switches only with at least two trackers; with zero or one, the 0 key does nothing
      // here.
      if (mapModel.getTrackersCount() > 1) 
        mapModel.switchFocus();
      break;
    
    case Canvas.KEY_NUM5:
      mapModel.toggleFixed();
          
      break;
      
    default: break;
    
    
    }
    
    // Fire key re-enables tracking
    switch (getGameAction(keyCode)) {

    case Canvas.FIRE:
      mapModel.setTrackingEnabled(true);
      break;
    default: break;
    }
    
    
    
    
    mapComponent.keyPressed(keyCode);
  }

  protected synchronized void keyReleased(int keyCode) {
    mapComponent.keyReleased(keyCode);
  }

  protected synchronized void keyRepeated(int keyCode) {
    mapComponent.keyRepeated(keyCode);
  }

  protected synchronized void pointerDragged(int x, int y) {
    mapComponent.pointerDragged(x,y);
  }

  protected synchronized void pointerPressed(int x, int y) {
    mapComponent.pointerPressed(x,y);
  }

  protected synchronized void pointerReleased(int x, int y) {
    mapComponent.pointerReleased(x,y);
  }

  public void mapClicked(WgsPoint p) {
  }

  public void mapMoved() {
  }

  public void needRepaint(boolean mapIsComplete) {
    repaint();
  }

  /**
   * After this call isMapReady returns false.
   */
  public synchronized void deactivate() {
    mapComponent.stopMapping();
    mapReady = false;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
  
  /**
   * The listener is read once. If none is set, the shortcut is dropped silently. The command is
   * queued on EventDispatcher instead of being called directly inside the synchronized keyPressed.
   */
  private void doAction(final Command cmd) {
    final CommandListener cl = getCommandListener();
    if (cl != null) {
      EventDispatcher.invokeLater(new Runnable() {
        public void run() {
          cl.commandAction(cmd, BaseMapScreen.this);
        }
      });
    }
  }

  public final CommandListener getCommandListener() {
    return commandListener;
  }
  
  /**
   * A MIDP Displayable offers no getter for its listener, so a copy is kept here for doAction.
   */
  public void setCommandListener(CommandListener commandListener) {
    super.setCommandListener(commandListener);
    this.commandListener = commandListener;
  }

}
