/*
 * Adapts MXClient to Connectable. connect logs in with the stored LoginContext and listens on the
 * stored channel, and it keeps the session so disconnect and state queries can reach it.
 */
package com.telsavio.mxtrack.network;

import com.telsavio.kstomp.ConnectionState;

public class MXConnectable implements Connectable {

	private MXClient client;
	private AportujSession session;
	private LoginContext lctx;
	private String channel;

	public MXConnectable(MXClient client, LoginContext lctx, String channel) {
		this.client = client;
		this.lctx = lctx;
		this.channel = channel;
	}

	public void connect() throws Exception {
		// The session is stored before listen, so if listen throws, disconnect can still close it.
		session = client.connect(lctx);
		session.listen(channel);
	}

	public void disconnect() throws Exception {
		if (session != null)
			session.disconnect();
	}

	public int getConnectionState() {
		if (session != null) {
			return session.getConnectionState();
		}
		// Disconnected is reported before any connect has produced a session.
		return ConnectionState.DISCONNECTED;
	}

}
