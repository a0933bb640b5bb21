package com.telsavio.mxtrack;

import static org.junit.Assert.fail;

import com.telsavio.mxtrack.core.TrackerMidlet;
import com.telsavio.mxtrack.ui.TrackerMapModel;
import com.telsavio.mxtrack.ui.TrackerPlace;
import com.telsavio.mxtrack.ui.screens.MapScreen;

import de.enough.polish.event.EventListener;
import de.enough.polish.event.EventManager;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import trackerserver.TrackerServer;

/**
 * Runs the MIDlet as MicroEmulator hosts it, beside the tracker server stand-in on free ports, and
 * records every event. One MIDlet a JVM: surefire forks one for each test class.
 */
public class MidletHarness {
	public static TrackerMidlet midlet;
	public static int httpPort;
	public static int stompPort;
	/** Each fired event as { name, source, value }. */
	public static final Vector events = new Vector();

	private static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	public static TrackerServer startServer() throws Exception {
		TrackerServer server = new TrackerServer("stubs/accounts.txt");
		server.start(httpPort, stompPort);
		return server;
	}

	/**
	 * Starts the MIDlet with the project's JAD plus the server addresses and the given lines.
	 */
	public static TrackerMidlet startMidlet(String jadLines) throws Exception {
		httpPort = freePort();
		stompPort = freePort();
		EventManager.getInstance().addEventListener(null, new EventListener() {
			public void handleEvent(String name, Object source, Object value) {
				events.addElement(new Object[] { name, source, value });
			}
		});
		File jad = File.createTempFile("mxtrack", ".jad");
		jad.deleteOnExit();
		Files.writeString(jad.toPath(), Files.readString(Paths.get("mxtrack.jad"))
				+ "Server-Addr: localhost:" + stompPort + "\nInit-Url: http://localhost:" + httpPort
				+ "/api/tracker/protobuf/\n" + jadLines);
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				TrackerMidlet.class.getName(), "--propertiesjad", jad.getPath() });
		midlet = (TrackerMidlet) MIDletBridge.getCurrentMIDlet();
		// The display shows the first screen a moment later.
		waitFor("the first screen", new Callable() {
			public Object call() {
				return Boolean.valueOf(current() != null);
			}
		});
		return midlet;
	}

	public static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	public static MapScreen mapScreen() {
		return (MapScreen) current();
	}

	public static TrackerMapModel model() {
		return mapScreen().getMapModel();
	}

	/** Gives the command on the screen on show, then waits for the UI work it queued. */
	public static void command(Command c) throws Exception {
		midlet.commandAction(c, current());
		sync();
	}

	/**
	 * Presses and releases a key as the device does. The key events are queued for the UI thread, so
	 * the first sync waits for them and the second for the work they queued in turn.
	 */
	public static void key(int keyCode) throws Exception {
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(keyCode);
		sync();
		sync();
	}

	/** Waits until the UI thread has run all that was queued before. */
	public static void sync() throws Exception {
		final Object done = new Object();
		final boolean[] ran = new boolean[1];
		synchronized (done) {
			Display.getDisplay(midlet).callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						ran[0] = true;
						done.notifyAll();
					}
				}
			});
			// Bounded, since nothing runs once the MIDlet has ended.
			if (!ran[0])
				done.wait(5000);
		}
	}

	public static void waitFor(String what, Callable condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!Boolean.TRUE.equals(condition.call())) {
			if (System.currentTimeMillis() > end)
				fail("Timed out waiting for " + what);
			Thread.sleep(100);
		}
	}

	/** The map's place of a tracker, or null. */
	public static TrackerPlace place(int trackerId) {
		TrackerPlace[] places = model().getPlaces();
		for (int i = 0; i < places.length; i++)
			if (places[i].getTrackerId() == trackerId)
				return places[i];
		return null;
	}

	/** How many events of this name the source has fired. */
	public static int count(String name, Object source) {
		int n = 0;
		for (int i = 0; i < events.size(); i++) {
			Object[] e = (Object[]) events.elementAt(i);
			if (e[0].equals(name) && (source == null || e[1] == source))
				n++;
		}
		return n;
	}

	/** Posts a tracker's new position to the server stand-in; gives the HTTP status. */
	public static int postPosition(int id, double lat, double lng) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + httpPort
				+ TrackerServer.POSITION_PATH).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("id=" + id + "&lat=" + lat + "&lng=" + lng).getBytes());
		out.close();
		return c.getResponseCode();
	}
}
