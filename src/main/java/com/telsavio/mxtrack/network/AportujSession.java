/*
 * Wraps a connected StompSession and routes its messages to a TrackerMonitor. listen subscribes
 * the monitor to a channel before it starts listening, while disconnect and state queries pass
 * straight to the session.
 */
package com.telsavio.mxtrack.network;

import com.telsavio.kstomp.ClientException;
import com.telsavio.kstomp.StompSession;
import com.telsavio.mxtrack.location.TrackerMonitor;

public class AportujSession {

	private StompSession stompSession;
	private TrackerMonitor monitor;

	public AportujSession(StompSession stompSession, TrackerMonitor monitor) {
		this.stompSession = stompSession;
		this.monitor = monitor;
	}

	public void disconnect() {
		stompSession.disconnect();		
	}

	public void listen(String channel) throws ClientException {
		stompSession.subscribe(channel, monitor);		
		stompSession.startListening();
	}

	public int getConnectionState() {
		return stompSession.getConnectionState();
	}
}
