package com.telsavio.mxtrack.ui.components;

import com.telsavio.mxtrack.ui.ComponentListener;

/**
 * Size, visibility and listener of a widget. A widget starts hidden until its screen shows it.
 */
public abstract class BaseUIComponent implements UIComponent {
	private int width;
	private int height;
	private boolean visible;
	private ComponentListener listener;

	protected BaseUIComponent(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public synchronized void setVisible(boolean visible) {
		this.visible = visible;
		notifyRepaint();
	}

	public synchronized boolean isVisible() {
		return visible;
	}

	public synchronized void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public synchronized int getWidth() {
		return width;
	}

	public synchronized int getHeight() {
		return height;
	}

	public synchronized void setListener(ComponentListener listener) {
		this.listener = listener;
	}

	public synchronized ComponentListener getListener() {
		return listener;
	}

	/**
	 * Tells the listener, if any, that this widget must be painted again.
	 */
	protected void notifyRepaint() {
		ComponentListener l = getListener();
		if (l != null)
			l.needRepaint(this);
	}
}
