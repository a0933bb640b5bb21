// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// on-screen zoom buttons are not drawn.
package com.nutiteq.controls;

import javax.microedition.lcdui.Image;

public class OnScreenZoomControls {
	public OnScreenZoomControls(Image image) {
	}
}
