/*
 * Contract for something that can connect and disconnect; either step may throw.
 */
package com.telsavio.mxtrack.network;

public interface Connectable {
	void connect() throws Exception;
	void disconnect() throws Exception;	
}
