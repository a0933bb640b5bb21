package com.telsavio.kstomp;

/**
 * The server refused the login: it answered CONNECT with an ERROR frame.
 */
public class AuthException extends ClientException {

	public AuthException(String message) {
		super(message);
	}

}
