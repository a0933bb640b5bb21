/*
 * Builds a map screen, then calls monitorComponents so its widgets report repaint requests back to
 * it. Full-screen mode is switched off, so the title and command area stay visible.
 */
package com.telsavio.mxtrack.ui.screens;

import com.telsavio.mxtrack.ui.TrackerMapModel;
import com.telsavio.mxtrack.ui.TrackersVectorModel;

import javax.microedition.lcdui.Display;

public class MapScreenFactory {

  public static MapScreen getMapScreen(Display disp,TrackerMapModel mapModel,TrackersVectorModel vectorModel) {
    MapScreen mapScreen = new MapScreen(disp,mapModel,vectorModel);
    
    mapScreen.monitorComponents();

    mapScreen.setFullScreenMode(false);
    return mapScreen;
  }

}
