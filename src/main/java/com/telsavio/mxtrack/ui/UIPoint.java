/*
 * Screen coordinate pair fixed at construction; with no setters, one instance can be shared
 * freely.
 */
package com.telsavio.mxtrack.ui;

/**
 * A position on the screen.
 */
public class UIPoint {
	private final int x;
	private final int y;

	public UIPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
