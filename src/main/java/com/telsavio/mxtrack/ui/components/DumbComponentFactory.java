/*
 * Each method returns a new DumbComponent and ignores the requested width and height.
 */
package com.telsavio.mxtrack.ui.components;

public class DumbComponentFactory implements ComponentFactory {
    public CompassUI createCompass(int width, int height) {
        return new DumbComponent();
    }

    public DistanceUI createDistance(int width, int height) {
        return new DumbComponent();
    }

    public StatusComponent createStatus(int width, int height) {
        return new DumbComponent();
    }

}
