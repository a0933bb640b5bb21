/*
 * Connects data sources to the map screen. The constructor builds a TrackerMapModel and a
 * TrackersVectorModel, then the MapScreen from both, and most public methods forward to the model
 * or the screen. Registering a source subscribes to tracker events, filters them by source
 * identity and, through UIEventListener, applies them to the map model on the dispatcher rather
 * than on the firing thread.
 */
package com.telsavio.mxtrack.ui;

import com.telsavio.mxtrack.core.TrackerBean;
import com.telsavio.mxtrack.location.DataObjectSource;
import com.telsavio.mxtrack.ui.screens.MapScreen;
import com.telsavio.mxtrack.ui.screens.MapScreenFactory;
import com.nutiteq.components.WgsPoint;
import com.nutiteq.maps.GeoMap;

import de.enough.polish.event.EventManager;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;

public class UIMapBridge {
    private MapScreen mapScreen;
    private TrackerMapModel mapModel;
    private TrackersVectorModel trackersVectorModel;

    public UIMapBridge(Display disp, GeoMap map) {
        // A null map yields a TrackerMapModel built without one; setMap can supply a map later.
        mapModel = map == null ? new TrackerMapModel() : new TrackerMapModel(map);
        // Both points start at (0, 0), so the initial distance and bearing are those between two
        // identical points until a setter moves one.
        trackersVectorModel = new TrackersVectorModel(new WgsPoint(0, 0), new WgsPoint(0, 0));
        mapScreen = MapScreenFactory.getMapScreen(disp, mapModel, trackersVectorModel);
    }

    public void setMap(GeoMap map) {
        mapModel.setMap(map);
    }

    public MapScreen getMapScreen() {
        return mapScreen;
    }

    /**
     * deactivate, switchFocus and center all synchronize on this bridge, so none of them
     * interleave with each other.
     */
    public synchronized void deactivate() {
        mapScreen.deactivate();
    }

    public void toggleSound() {
        mapScreen.toggleSound();
    }

    public void setCommandListener(CommandListener commandListener) {
        mapScreen.setCommandListener(commandListener);
    }

    public synchronized void switchFocus() {
        mapModel.switchFocus();
    }

    public synchronized void center() {
        mapScreen.center();
    }

    public void moveTo(Object focus) {
        mapModel.moveTo(focus);
    }

    public void zoomOut() {
        mapModel.zoomOut();
    }

    public void zoomIn() {
        mapModel.zoomIn();
    }

    /**
     * Posts the state change through EventDispatcher.invokeLater, so the screen is updated there
     * rather than on the caller's thread.
     */
    private void setNetworkState(final int s) {
        EventDispatcher.invokeLater(new Runnable() {
            public void run() {
                mapScreen.setNetworkState(s);
            }
        });
    }

    /**
     * Every call adds two more listeners. A second call for the same source makes each of its
     * events reach the map model twice.
     */
    public void setMXSource(final DataObjectSource src) {
        EventManager.getInstance().addEventListener("tracker-added", new UIEventListener() {
            public void handleUIEvent(String name, Object source, Object value) {
                // This method and setSensorSource listen to the same event names, so the identity
                // check sends each event only to the handler registered for its own source.
                if (source != src) {
                    return;
                }
                // The payload is cast to TrackerBean, so a different payload type from this source
                // throws ClassCastException inside the queued runnable.
                mapModel.addTracker((TrackerBean) value);
            }
        });
        EventManager.getInstance().addEventListener("tracker-changed", new UIEventListener() {
            public void handleUIEvent(String name, Object source, Object value) {
                if (source != src) {
                    return;
                }
                mapModel.updateTracker((TrackerBean) value);
            }
        });
    }

    /**
     * Same wiring as setMXSource, except that a newly added tracker goes in through
     * addCentralTracker instead of addTracker. Changes still go through updateTracker.
     */
    public void setSensorSource(final DataObjectSource src) {
        EventManager.getInstance().addEventListener("tracker-added", new UIEventListener() {
            public void handleUIEvent(String name, Object source, Object value) {
                if (source != src) {
                    return;
                }
                mapModel.addCentralTracker((TrackerBean) value);
            }
        });
        EventManager.getInstance().addEventListener("tracker-changed", new UIEventListener() {
            public void handleUIEvent(String name, Object source, Object value) {
                if (source != src) {
                    return;
                }
                mapModel.updateTracker((TrackerBean) value);
            }
        });
    }

    /**
     * Like setNetworkState, this defers the GPS state change to the dispatcher before it reaches
     * the screen.
     */
    private void setGPSState(final int s) {
        EventDispatcher.invokeLater(new Runnable() {
            public void run() {
                mapScreen.setGPSState(s);
            }
        });
    }
}
