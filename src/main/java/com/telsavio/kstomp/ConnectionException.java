/*
 * Signals a connection failure as a ClientException, optionally with a message.
 */
package com.telsavio.kstomp;

public class ConnectionException extends ClientException {

	public ConnectionException() {
		super();
	}

	public ConnectionException(String string) {
		super(string);
	}

}
