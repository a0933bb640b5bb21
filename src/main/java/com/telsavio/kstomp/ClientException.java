package com.telsavio.kstomp;

import java.io.IOException;

/**
 * A failure of the STOMP client. An error code, where one is given, is part of the message.
 */
public class ClientException extends IOException {

	public ClientException() {
		super();
	}

	public ClientException(String message) {
		super(message);
	}

	public ClientException(int code) {
		super("Client error " + code);
	}

	public ClientException(String message, int code) {
		super(message + " (code " + code + ")");
	}
}
