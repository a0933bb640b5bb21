/*
 * Declares a single callback, onInitialized, that receives an MXMapView.
 */
package com.telsavio.mxtrack.ui;

public interface MapComponentListener {
	public void onInitialized(MXMapView comp);

}
