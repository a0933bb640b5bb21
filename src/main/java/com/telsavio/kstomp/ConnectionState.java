package com.telsavio.kstomp;

/**
 * The state of one connection to the server.
 */
public class ConnectionState {
	public static final int DISCONNECTED = 0;
	public static final int CONNECTING = 1;
	public static final int CONNECTED = 3;

	private int state = DISCONNECTED;

	public synchronized int getState() {
		return state;
	}

	synchronized void setState(int state) {
		this.state = state;
	}
}
