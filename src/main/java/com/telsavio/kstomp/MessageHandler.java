/*
 * Callback whose single method receives a message body as raw bytes.
 */
package com.telsavio.kstomp;

public interface MessageHandler {
	void onMessage(byte[] body);
}
