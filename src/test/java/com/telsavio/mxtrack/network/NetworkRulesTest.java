/*
 * Unit tests of the network helpers, run without a MIDlet: the two queues, the ReconnectService
 * retry rules driven through FailingConnectable, the protobuf encoding of trackers, and
 * ProtobufTrackerFetcher's parsing and its HTTP request against an in-process server on a free
 * port.
 */
package com.telsavio.mxtrack.network;

import static org.junit.Assert.*;

import com.daltalio.utils.Queue;
import com.telsavio.kstomp.AuthException;
import com.telsavio.kstomp.ClientException;
import com.telsavio.kstomp.ConnectionException;
import com.telsavio.mxtrack.core.TrackerBean;
import com.telsavio.mxtrack.protobuf.Tracker;
import com.telsavio.mxtrack.protobuf.TrackerList;
import com.telsavio.mxtrack.util.BlockingConcurrentQueue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Vector;

import org.junit.Test;

public class NetworkRulesTest {

	/**
	 * Sets every field the fetcher checks; tests clear the battery to make a tracker incomplete.
	 */
	private static Tracker tracker(int id, String name) {
		Tracker t = new Tracker();
		t.setId(id);
		t.setType(Tracker.PET);
		t.setName(name);
		t.setLat(52.25);
		t.setLng(21.5);
		t.setBattery(80);
		return t;
	}

	@Test
	public void queuesHoldEachElementOnceInOrder() throws Exception {
		Queue q = new Queue(1);
		q.add("a");
		q.add("b");
		// Adding "a" again does not keep a second copy: the queue ends as b then a, and an empty
		// poll gives null.
		q.add("a");
		assertEquals("b", q.poll());
		assertEquals("a", q.poll());
		assertNull(q.poll());

		final BlockingConcurrentQueue bq = new BlockingConcurrentQueue();
		new Thread() {
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				bq.put("late");
			}
		}.start();
		// take blocks until the other thread's put, about 200 ms later.
		assertEquals("take waits for the element", "late", bq.take());
		bq.put("left");
		// After quit, take gives null even though "left" is still queued.
		bq.quit();
		assertNull(bq.take());

		// With the interrupt flag set, take returns null instead of waiting.
		Thread.currentThread().interrupt();
		assertNull("an interrupted take", new BlockingConcurrentQueue().take());
	}

	/** Fails with the given errors in turn, then connects. */
	static class FailingConnectable implements Connectable {
		final Vector calls = new Vector();
		private final Exception[] errors;

		FailingConnectable(Exception[] errors) {
			this.errors = errors;
		}

		public synchronized void connect() throws Exception {
			calls.addElement("connect");
			// Each failed attempt logs a connect and then a disconnect, so the k-th connect sees
			// calls.size() equal to 2k-1 and attempt k-1: the first connect gives (1+1)/2-1 = 0,
			// and the second, at size 3, gives 1. This holds only while each failure is followed
			// by exactly one disconnect.
			int attempt = (calls.size() + 1) / 2 - 1;
			if (attempt < errors.length)
				throw errors[attempt];
		}

		public synchronized void disconnect() {
			calls.addElement("disconnect");
		}
	}

	@Test
	public void reconnectServiceRetriesUntilConnectedButNotAfterAuthError() throws Exception {
		ReconnectService service = new ReconnectService(10);
		service.start();
		FailingConnectable net = new FailingConnectable(new Exception[] { new ConnectionException(),
				new IOException() });
		FailingConnectable auth = new FailingConnectable(new Exception[] { new AuthException("refused") });
		// net fails twice and then connects, which logs connect, disconnect, connect, disconnect,
		// connect; the AuthException from auth's first retry must end its retries after one
		// disconnect.
		service.errorOccured(net, new ConnectionException());
		service.errorOccured(auth, new ConnectionException());
		Thread.sleep(500);
		service.shutdown();
		assertEquals("[connect, disconnect, connect, disconnect, connect]", net.calls.toString());
		assertEquals("[connect, disconnect]", auth.calls.toString());
		assertFalse(service.isAlive());

		ReconnectService idle = new ReconnectService(10);
		// An AuthException passed straight to errorOccured queues nothing, so net's five calls
		// stay at five.
		idle.errorOccured(net, new AuthException("refused"));
		idle.start();
		Thread.sleep(100);
		idle.shutdown();
		assertEquals("nothing queued after an AuthException", 5, net.calls.size());
	}

	@Test
	public void trackersRoundTripAndSkipUnknownFields() throws Exception {
		Tracker t = tracker(7, "Azor");
		t.clearBattery();
		byte[] bytes = t.toBytes();
		byte[] extended = new byte[bytes.length + 2];
		System.arraycopy(bytes, 0, extended, 0, bytes.length);
		// Appends field number 15 with wire type 0 (varint) and the value 9; the asserts below
		// expect fromBytes to skip this unknown field.
		extended[bytes.length] = (byte) (15 << 3);
		extended[bytes.length + 1] = 9;
		Tracker read = Tracker.fromBytes(extended);
		assertEquals(7, read.getId());
		assertEquals("Azor", read.getName());
		assertEquals(21.5, read.getLng(), 0);
		assertTrue(read.hasType() && read.hasLat());
		assertFalse(read.hasBattery());

		TrackerList list = new TrackerList();
		list.addTrackers(tracker(1, "A"));
		list.addTrackers(tracker(2, "B"));
		TrackerList readList = TrackerList.fromBytes(list.toBytes());
		assertEquals(2, readList.getTrackersCount());
		assertEquals("B", readList.getTrackers(1).getName());
		assertEquals(80, readList.getTrackers(1).getBattery());
	}

	@Test
	public void fetcherTakesOnlyCompleteTrackersAndA200Answer() throws Exception {
		TrackerList list = new TrackerList();
		list.addTrackers(tracker(1, "A"));
		TrackerBean[] beans = ProtobufTrackerFetcher.parseData(list.toBytes());
		assertEquals("A", beans[0].getName());
		// WgsPoint takes longitude first, so setLng(21.5) must come back through getLon().
		assertEquals("longitude first", 21.5, beans[0].getPosition().getLon(), 0);

		Tracker incomplete = tracker(2, "B");
		incomplete.clearBattery();
		list.addTrackers(incomplete);
		try {
			// One tracker without a battery makes parseData reject the whole list with a
			// ClientException.
			ProtobufTrackerFetcher.parseData(list.toBytes());
			fail("an incomplete tracker");
		} catch (ClientException e) {
		}

		final String[] body = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				body[0] = new String(exchange.getRequestBody().readAllBytes());
				// A 403 with no body (-1) must make fetch throw a ClientException whose message
				// ends with the status code.
				exchange.sendResponseHeaders(403, -1);
				exchange.close();
			}
		});
		server.start();
		try {
			ProtobufTrackerFetcher.fetch("http://localhost:" + server.getAddress().getPort() + "/", "a&b", "p=1");
			fail("a 403 answer");
		} catch (ClientException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("403"));
		} finally {
			server.stop(0);
		}
		// The credentials go in the request body as form fields, with & and = percent-encoded.
		assertEquals("username=a%26b&password=p%3D1", body[0]);
	}
}
