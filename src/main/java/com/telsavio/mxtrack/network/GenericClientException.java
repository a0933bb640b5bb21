/*
 * A ClientException that always passes code 1 to its parent, with or without a message.
 */
package com.telsavio.mxtrack.network;

import com.telsavio.kstomp.ClientException;

public class GenericClientException extends ClientException {

	public GenericClientException() {
		super(1);
	}

	public GenericClientException(String msg) {
		super(msg, 1);
	}
}
