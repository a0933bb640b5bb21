/*
 * A component that displays one distance value, given as a double.
 */
package com.telsavio.mxtrack.ui.components;

public interface DistanceUI extends UIComponent {
    void setDistance(double distance);

}
