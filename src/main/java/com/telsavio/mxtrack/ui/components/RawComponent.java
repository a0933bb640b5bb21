/*
 * Base for components that paint themselves onto a Graphics at a given top-left position.
 */
package com.telsavio.mxtrack.ui.components;

import javax.microedition.lcdui.Graphics;

public abstract class RawComponent extends BaseUIComponent {

	protected RawComponent(int width, int height) {
		super(width, height);
	}

	public abstract void paintAt(Graphics g, int paintX, int paintY);

}
