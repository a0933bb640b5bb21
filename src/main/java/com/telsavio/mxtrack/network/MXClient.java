/*
 * Builds a StompClient from a stream manager and a timeout. It turns each login into an
 * AportujSession that shares the one TrackerMonitor given at construction.
 */
package com.telsavio.mxtrack.network;

import com.telsavio.kstomp.ClientException;
import com.telsavio.kstomp.ConnectionState;
import com.telsavio.kstomp.StompClient;
import com.telsavio.kstomp.StompSession;
import com.telsavio.kstomp.StreamManager;
import com.telsavio.mxtrack.location.TrackerMonitor;

public class MXClient {

	private StompClient stompClient;
	private TrackerMonitor monitor;

	public MXClient(StreamManager manager, int timeoutInterval, TrackerMonitor monitor) {
		stompClient = new StompClient(manager, timeoutInterval);
		this.monitor = monitor;
	}

	public MXClient(StreamManager manager,TrackerMonitor monitor) {
		// Passes -1 as the timeout interval on to StompClient.
		this(manager, -1, monitor);
	}

	public ConnectionState getConnectionState() {
		return stompClient.getConnectionState();
	}

	public AportujSession connect(LoginContext lctx) throws ClientException {
		// A failed login throws ClientException before any session is wrapped.
		StompSession stompSession  = stompClient.connect(lctx.getUsername(), lctx.getPassword());
		return new AportujSession(stompSession, monitor);
	}
}
