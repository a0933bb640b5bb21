package com.telsavio.kstomp;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Opens STOMP 1.0 sessions over the connection of a StreamManager.
 */
public class StompClient {
	private final StreamManager manager;
	private ConnectionState state = new ConnectionState();

	/**
	 * MIDP sockets have no read timeout, so an answer is awaited without one; callers pass -1.
	 */
	public StompClient(StreamManager manager, int timeoutInterval) {
		this.manager = manager;
	}

	/**
	 * The state of the latest connection.
	 */
	public synchronized ConnectionState getConnectionState() {
		return state;
	}

	/**
	 * Sends CONNECT and waits for the answer: CONNECTED gives a session, ERROR means the login was
	 * refused (AuthException), and an I/O failure or any other answer is a ConnectionException.
	 */
	public StompSession connect(String login, String passcode) throws ClientException {
		ConnectionState connState = new ConnectionState();
		synchronized (this) {
			state = connState;
		}
		connState.setState(ConnectionState.CONNECTING);
		try {
			manager.open();
			Hashtable headers = new Hashtable();
			headers.put("login", login);
			headers.put("passcode", passcode);
			StompSession.writeFrame(manager.getOutputStream(), "CONNECT", headers);
			StompSession.Frame answer = StompSession.readFrame(manager.getInputStream());
			String command = answer == null ? null : answer.command;
			if ("ERROR".equals(command))
				throw new AuthException((String) answer.headers.get("message"));
			if (!"CONNECTED".equals(command))
				throw new ConnectionException("No answer to CONNECT: " + command);
			connState.setState(ConnectionState.CONNECTED);
			return new StompSession(manager.getInputStream(), manager.getOutputStream(), connState);
		} catch (ClientException e) {
			manager.close();
			connState.setState(ConnectionState.DISCONNECTED);
			throw e;
		} catch (IOException e) {
			manager.close();
			connState.setState(ConnectionState.DISCONNECTED);
			throw new ConnectionException(e.toString());
		}
	}
}
