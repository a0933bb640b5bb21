package com.telsavio.kstomp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A logged-in STOMP 1.0 session. Its reader thread hands the body of each MESSAGE frame to the
 * handler subscribed to the frame's destination.
 */
public class StompSession {
	private final InputStream in;
	private final OutputStream out;
	private final ConnectionState state;
	private final Hashtable handlers = new Hashtable();

	StompSession(InputStream in, OutputStream out, ConnectionState state) {
		this.in = in;
		this.out = out;
		this.state = state;
	}

	public void subscribe(String destination, MessageHandler handler) throws ClientException {
		handlers.put(destination, handler);
		Hashtable headers = new Hashtable();
		headers.put("destination", destination);
		headers.put("ack", "auto");
		send("SUBSCRIBE", headers);
	}

	/**
	 * Starts the reader thread. It ends when the connection closes or a frame cannot be decoded,
	 * and the session is closed with it.
	 */
	public void startListening() {
		new Thread() {
			public void run() {
				try {
					for (Frame f = readFrame(in); f != null; f = readFrame(in)) {
						MessageHandler handler = (MessageHandler) handlers.get("" + f.headers.get("destination"));
						if (f.command.equals("MESSAGE") && handler != null)
							handler.onMessage(f.body);
					}
				} catch (IOException e) {
					if (getConnectionState() != ConnectionState.DISCONNECTED)
						System.out.println("STOMP session ended: " + e);
				}
				close();
			}
		}.start();
	}

	/**
	 * Sends DISCONNECT, unless the session is closed already, and closes the connection.
	 */
	public void disconnect() {
		if (getConnectionState() == ConnectionState.DISCONNECTED)
			return;
		try {
			send("DISCONNECT", new Hashtable());
		} catch (ClientException e) {
			// closing anyway
		}
		close();
	}

	public int getConnectionState() {
		return state.getState();
	}

	private void close() {
		state.setState(ConnectionState.DISCONNECTED);
		IOUtils.closeStream(in);
		IOUtils.closeStream(out);
	}

	private synchronized void send(String command, Hashtable headers) throws ClientException {
		try {
			writeFrame(out, command, headers);
		} catch (IOException e) {
			throw new ConnectionException(e.toString());
		}
	}

	static class Frame {
		String command;
		Hashtable headers = new Hashtable();
		byte[] body;
	}

	/**
	 * Writes a frame without a body: the command, the headers, a blank line and NUL.
	 */
	static void writeFrame(OutputStream out, String command, Hashtable headers) throws IOException {
		StringBuffer frame = new StringBuffer(command).append('\n');
		for (Enumeration e = headers.keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			frame.append(key).append(':').append(headers.get(key)).append('\n');
		}
		frame.append('\n');
		out.write(frame.toString().getBytes("UTF-8"));
		out.write(0);
		out.flush();
	}

	/**
	 * Reads the next frame, skipping newlines between frames; null at the end of the stream. The
	 * body runs for content-length bytes when that header is there, else up to the NUL.
	 */
	static Frame readFrame(InputStream in) throws IOException {
		int c = in.read();
		while (c == '\n' || c == '\r')
			c = in.read();
		if (c == -1)
			return null;
		Frame f = new Frame();
		f.command = readLine(in, c);
		for (String line = readLine(in, in.read()); line.length() > 0; line = readLine(in, in.read())) {
			int colon = line.indexOf(':');
			if (colon <= 0)
				throw new DecoderError("Malformed header: " + line);
			String name = line.substring(0, colon);
			if (!f.headers.containsKey(name))
				f.headers.put(name, line.substring(colon + 1));
		}
		String length = (String) f.headers.get("content-length");
		if (length != null) {
			try {
				f.body = new byte[Integer.parseInt(length.trim())];
			} catch (RuntimeException e) {
				throw new DecoderError("Bad content-length: " + length);
			}
			new DataInputStream(in).readFully(f.body);
			c = in.read();
		} else {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (c = in.read(); c > 0; c = in.read())
				body.write(c);
			f.body = body.toByteArray();
		}
		if (c != 0)
			throw new DecoderError("Frame " + f.command + " does not end with NUL");
		return f;
	}

	private static String readLine(InputStream in, int c) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (; c != '\n'; c = in.read()) {
			if (c == -1)
				throw new DecoderError("Frame ends inside a line");
			if (c != '\r')
				line.write(c);
		}
		return new String(line.toByteArray(), "UTF-8");
	}
}
