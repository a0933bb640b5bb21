/*
 * Shows a world image centred on its area with a fixed caption along the bottom edge. Its input
 * handlers and map-control methods have empty bodies, so only setSize and paint have any effect.
 */
package com.telsavio.mxtrack.ui;

import com.nutiteq.components.WgsPoint;
import com.nutiteq.maps.GeoMap;
import com.nutiteq.utils.Utils;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WaitMapView implements Component {

	/**
	 * Each instance loads its own copy of the image when it is created.
	 */
	private final Image WAIT_IMG = Utils.createImage("/worldmap.png");

	private String text;
	private final Font textFont = Font.getFont(Font.FONT_STATIC_TEXT);
	private int width;
	private int height;

	/**
	 * Sets the fixed caption drawn under the image.
	 */
	public WaitMapView(Display display) throws IllegalArgumentException {
		this.text = "Oczekiwanie na mapy";
	}

	public synchronized void keyPressed(int keyCode) {
	}

	public synchronized void keyReleased(int keyCode) {
	}

	public synchronized void keyRepeated(int keyCode) {
	}

	/**
	 * Uses the size from setSize. Before the first call, width and height are 0, so the image
	 * centres on (0, 0). At 240x320, for example, the image centres on (120, 160) and the
	 * caption's bottom edge sits at y = 320.
	 */
	public synchronized void paint(Graphics g) {
		g.setColor(0xafa);
		g.setFont(textFont);
		final int centerX = width / 2;
		final int centerY = height / 2;
		g.drawImage(WAIT_IMG, centerX, centerY, Graphics.HCENTER
				| Graphics.VCENTER);
		g.drawString(text, centerX, height, Graphics.BOTTOM | Graphics.HCENTER);
	}

	public synchronized void pointerDragged(int x, int y) {
	}

	public synchronized void pointerPressed(int x, int y) {
	}

	/**
	 * Synchronized like paint, so a paint never pairs the width from one call with the height from
	 * another.
	 */
	public synchronized void setSize(int w, int h) {
		width = w;
		height = h;
	}

	public synchronized void pointerReleased(int x, int y) {
	}

	public void stopMapping() {
	}

	public void setTrackingEnabled(boolean enabled) {
	}

	public void moveMap(WgsPoint p) {
	}

	public void setMap(GeoMap map) {
	}

}
