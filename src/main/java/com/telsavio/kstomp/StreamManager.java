/*
 * Owns one MIDP socket connection and its two streams; StompClient opens it, reads and writes
 * through the getters, and closes it when a connect fails. Every method locks the instance, so one
 * thread's open or close can't interleave with another's.
 */
package com.telsavio.kstomp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket connection to a "host:port" address and its streams. Opening again closes the previous
 * connection first.
 */
public class StreamManager {
	private final String address;
	private StreamConnection connection;
	private InputStream in;
	private OutputStream out;

	public StreamManager(String address) {
		this.address = address;
	}

	public synchronized void open() throws IOException {
		// Close is quiet and skips nulls, so a first open with no fields set passes through it.
		close();
		connection = (StreamConnection) Connector.open("socket://" + address);
		in = connection.openInputStream();
		out = connection.openOutputStream();
	}

	public synchronized void close() {
		IOUtils.closeStream(in);
		IOUtils.closeStream(out);
		IOUtils.closeConnection(connection);
		in = null;
		out = null;
		connection = null;
	}

	public synchronized InputStream getInputStream() {
		return in;
	}

	public synchronized OutputStream getOutputStream() {
		return out;
	}
}
