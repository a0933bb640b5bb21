/*
 * Drives StompClient and StompSession against a scripted server on a local ServerSocket: a helper
 * thread accepts, reads CONNECT and sends fixed bytes. Delivered bodies collect in bodies; tests
 * poll the state, as the reader thread ends on its own.
 */
package com.telsavio.kstomp;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client against a scripted STOMP server on a local socket.
 */
public class StompSessionTest {
	private ServerSocket server;
	private Socket peer;
	private final Vector bodies = new Vector();

	@Before
	public void listen() throws Exception {
		// Port 0 picks a free port, which client() reads back.
		server = new ServerSocket(0);
	}

	@After
	public void close() throws Exception {
		server.close();
		if (peer != null)
			peer.close();
	}

	private StompClient client() {
		return new StompClient(new StreamManager("localhost:" + server.getLocalPort()), -1);
	}

	/** Answers the CONNECT frame with the given bytes, or closes the socket for null. */
	private void answer(final String reply) {
		new Thread() {
			public void run() {
				try {
					peer = server.accept();
					readFrame(peer.getInputStream());
					// Closing without reply makes the client read end of stream, a null frame,
					// hence ConnectionException.
					if (reply == null)
						peer.close();
					else
						peer.getOutputStream().write(reply.getBytes("ISO-8859-1"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private static String readFrame(InputStream in) throws Exception {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		for (int c = in.read(); c > 0; c = in.read())
			frame.write(c);
		return frame.toString("UTF-8");
	}

	private StompSession subscribedSession() throws Exception {
		// The newline after NUL is left for the reader thread, which skips it.
		answer("CONNECTED\nsession:1\n\n\0\n");
		StompSession session = client().connect("ala", "kot123");
		session.subscribe("/topic/t", new MessageHandler() {
			public void onMessage(byte[] body) {
				// This constructor turns each byte into one char, so the NUL in a counted body
				// survives.
				bodies.addElement(new String(body, 0));
			}
		});
		// Reading SUBSCRIBE off the peer leaves DISCONNECT as the next frame in
		// disconnectSendsDisconnect.
		assertTrue(readFrame(peer.getInputStream()).startsWith("SUBSCRIBE\n"));
		session.startListening();
		return session;
	}

	private static void waitForState(StompSession session, int state) throws Exception {
		// At most 100 polls of 50 ms, about five seconds, before the assertion.
		for (int i = 0; i < 100 && session.getConnectionState() != state; i++)
			Thread.sleep(50);
		assertEquals(state, session.getConnectionState());
	}

	@Test
	public void messagesReachTheirHandlerUntilAMalformedFrameEndsTheSession() throws Exception {
		StompSession session = subscribedSession();
		assertEquals(ConnectionState.CONNECTED, session.getConnectionState());
		OutputStream out = peer.getOutputStream();
		// content-length 3 keeps "A\0B" whole; the newlines after its NUL are skipped before the
		// next frame.
		out.write("MESSAGE\ndestination:/topic/t\ncontent-length:3\n\nA\0B\0\n\n".getBytes("ISO-8859-1"));
		out.write("MESSAGE\ndestination:/topic/other\n\nnot mine\0".getBytes("ISO-8859-1"));
		out.write("MESSAGE\ndestination:/topic/t\n\nhello\0".getBytes("ISO-8859-1"));
		// A header line without a colon stops the reader and closes the session, so "lost" never
		// arrives.
		out.write("MESSAGE\nno header here\n\n\0".getBytes("ISO-8859-1"));
		out.write("MESSAGE\ndestination:/topic/t\n\nlost\0".getBytes("ISO-8859-1"));
		waitForState(session, ConnectionState.DISCONNECTED);
		assertEquals("[A\0B, hello]", bodies.toString());
	}

	@Test
	public void contentLengthMustBeFollowedByNul() throws Exception {
		StompSession session = subscribedSession();
		// Two bytes form the body, then 'c' sits where NUL must be, so the frame is rejected.
		peer.getOutputStream().write("MESSAGE\ndestination:/topic/t\ncontent-length:2\n\nabc\0".getBytes());
		waitForState(session, ConnectionState.DISCONNECTED);
		assertEquals(0, bodies.size());
	}

	@Test
	public void disconnectSendsDisconnect() throws Exception {
		StompSession session = subscribedSession();
		session.disconnect();
		assertTrue(readFrame(peer.getInputStream()).startsWith("DISCONNECT\n"));
		assertEquals(ConnectionState.DISCONNECTED, session.getConnectionState());
	}

	@Test
	public void errorAnswerIsAuthExceptionAndAClosedSocketAConnectionException() throws Exception {
		answer("ERROR\nmessage:Wrong login\n\n\0");
		StompClient client = client();
		try {
			client.connect("ala", "bad");
			fail("a refused login");
		} catch (AuthException e) {
			assertEquals("Wrong login", e.getMessage());
		}
		// The client's state object is the latest attempt's, reset to DISCONNECTED by the failure.
		assertEquals(ConnectionState.DISCONNECTED, client.getConnectionState().getState());

		answer(null);
		try {
			client.connect("ala", "kot123");
			fail("no answer");
		} catch (AuthException e) {
			fail("not a login failure");
		} catch (ConnectionException e) {
		}
	}
}
