/*
 * Lists what a screen element must handle to be driven by its host: pointer and key input,
 * resizing, painting, and stopping its mapping.
 */
package com.telsavio.mxtrack.ui;

import javax.microedition.lcdui.Graphics;

public interface Component {

	void stopMapping();

	void pointerDragged(int x, int y);

	void pointerPressed(int x, int y);

	void pointerReleased(int x, int y);

	void keyPressed(int keyCode);

	void keyReleased(int keyCode);

	void keyRepeated(int keyCode);

	void setSize(int width, int height);

	void paint(Graphics g);

}
