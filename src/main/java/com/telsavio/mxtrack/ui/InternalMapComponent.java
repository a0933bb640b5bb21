/*
 * Map view that also acts as a Component and ties manual zooming to the tracker map model.
 */
package com.telsavio.mxtrack.ui;

import com.nutiteq.MapComponent;
import com.nutiteq.components.WgsPoint;

import javax.microedition.midlet.MIDlet;

public class InternalMapComponent extends MapComponent implements Component {

    private TrackerMapModel model;

    public InternalMapComponent(TrackerMapModel model, String licenseKey,
            MIDlet midlet, int width, int height, WgsPoint middlePoint, int zoom) {
        super(licenseKey, midlet, width, height, middlePoint, zoom);
        this.model = model;
    }

    public InternalMapComponent(TrackerMapModel model, String licenseKey,
            String vendor, String appname, int width, int height,
            WgsPoint middlePoint, int zoom) {
        super(licenseKey, vendor, appname, width, height, middlePoint, zoom);
        this.model = model;
    }

    /**
     * A manual zoom, in either direction, turns off the model's automatic zoom after the map's own
     * zoom change has run. Both constructors store the model these calls use.
     */
    @Override
    public synchronized void zoomIn() {
        super.zoomIn();
        model.setAutozoomEnabled(false);
    }

    @Override
    public synchronized void zoomOut() {
        super.zoomOut();
        model.setAutozoomEnabled(false);
    }

}
