package com.telsavio.mxtrack.core;

import com.nutiteq.components.WgsPoint;

/**
 * One tracker as the map shows it. Only the position changes, when the tracker moves.
 */
public class TrackerBean {
	private final int id;
	private final int type;
	private final String name;
	private WgsPoint position;

	public TrackerBean(int id, int type, String name, WgsPoint position) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.position = position;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public synchronized WgsPoint getPosition() {
		return position;
	}

	public synchronized void setPosition(WgsPoint position) {
		this.position = position;
	}
}
