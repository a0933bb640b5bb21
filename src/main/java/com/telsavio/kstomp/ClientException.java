package com.telsavio.kstomp;

import java.io.IOException;

/**
 * A failure of the STOMP client, with an optional error code (0 when none is given).
 */
public class ClientException extends IOException {
	private final int code;

	public ClientException() {
		this(0);
	}

	public ClientException(String message) {
		this(message, 0);
	}

	public ClientException(int code) {
		super();
		this.code = code;
	}

	public ClientException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
