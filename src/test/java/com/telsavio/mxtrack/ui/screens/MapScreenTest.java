/*
 * Drives the running map screen through the harness's command and key helpers, on one MIDlet whose
 * JAD holds the credentials and the CloudMade map and whose device location comes from a file. The
 * tests run in name order and share state, so the zoom, selection, follow mode and map that one
 * test leaves are where the next begins, and z_ must stay last because it ends the MIDlet. Drawing
 * is checked by painting into an off-screen Image and counting pixels of an exact colour.
 */
package com.telsavio.mxtrack.ui.screens;

import static com.telsavio.mxtrack.MidletHarness.*;
import static org.junit.Assert.*;

import com.telsavio.mxtrack.core.TrackerBean;
import com.telsavio.mxtrack.location.MapFactory;
import com.telsavio.mxtrack.protobuf.Tracker;
import com.telsavio.mxtrack.settings.MapSettings;
import com.telsavio.mxtrack.settings.MapSettingsManager;
import com.telsavio.mxtrack.ui.MXMapView;
import com.telsavio.mxtrack.ui.ObjectSelectionList;
import com.telsavio.mxtrack.ui.TrackerMapModel;
import com.telsavio.mxtrack.util.MOSoundPlayer;
import com.nutiteq.components.WgsBoundingBox;
import com.nutiteq.components.WgsPoint;
import com.nutiteq.maps.CloudMade;
import com.nutiteq.maps.OpenStreetMap;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The map screen, its commands and keys, the owner, the compass and the map from the JAD, on one
 * MIDlet whose JAD holds the credentials and a map; Exit comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MapScreenTest {

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("location.file", "stubs/location.txt");
		startMidlet("Server-Username: ala\nServer-Password: kot123\nInterface-Map: CloudMade\n");
		startServer();
		// place(0) is the owner, as test c asserts, so no test runs until the owner and trackers 1
		// and 2 are on the map.
		waitFor("the owner and the account's trackers", new Callable() {
			public Object call() {
				return place(0) != null && place(1) != null && place(2) != null;
			}
		});
	}

	private static MXMapView view() {
		return (MXMapView) mapScreen().getMapComponent();
	}

	/**
	 * The latitude height of the visible box; each zoom step must halve or double it.
	 */
	private static double latSpan() {
		WgsBoundingBox box = view().getBoundingBox();
		return box.getWgsMax().getLat() - box.getWgsMin().getLat();
	}

	/**
	 * Scans from the newest event backwards for the latest selection-changed; -1 if none was
	 * logged.
	 */
	private static int lastSelectionSize() {
		for (int i = events.size() - 1; i >= 0; i--) {
			Object[] e = (Object[]) events.elementAt(i);
			if (e[0].equals("selection-changed"))
				return ((TrackerBean[]) e[2]).length;
		}
		return -1;
	}

	/** Counts the pixels of a colour in a part of the painted screen. */
	private static int pixels(BaseMapScreen screen, boolean wholeScreen, int color, int x, int y, int w, int h) {
		Image img = Image.createImage(screen.getWidth(), screen.getHeight());
		if (wholeScreen)
			screen.paint(img.getGraphics());
		else
			screen.getMapComponent().paint(img.getGraphics());
		int[] rgb = new int[w * h];
		img.getRGB(rgb, 0, w, x, y, w, h);
		int n = 0;
		for (int i = 0; i < rgb.length; i++)
			if ((rgb[i] & 0xffffff) == color)
				n++;
		return n;
	}

	private static boolean compassShown() {
		int h = mapScreen().getHeight();
		int w = mapScreen().getWidth();
		// Red in the bottom-left 60 by 60 square counts as the compass and in the bottom-right
		// square as the distance; the test fails if only one of them shows.
		int compass = pixels(mapScreen(), true, 0xff0000, 0, h - 60, 60, 60);
		int distance = pixels(mapScreen(), true, 0xff0000, w - 60, h - 60, 60, 60);
		assertEquals("compass and distance together", compass > 0, distance > 0);
		return compass > 0;
	}

	@Test
	public void a_startsOnTheMapConnectedWithStoredCredentials() {
		assertTrue(current() instanceof MapScreen);
		assertTrue(place(1).getLabel().startsWith("Azor"));
	}

	@Test
	public void b_mapFromTheJad() {
		assertTrue(model().getMap() instanceof CloudMade);
	}

	@Test
	public void c_ownerIsTheCentralTrackerWithItsTrace() throws Exception {
		assertEquals(Tracker.HUMAN, place(0).getTrackerType());
		waitFor("the owner's trace", new Callable() {
			public Object call() {
				return model().getTraceLines().length >= 2;
			}
		});
		assertTrue("trace lines drawn", pixels(mapScreen(), false, 0x0000ff, 0, 0, mapScreen().getWidth(), mapScreen().getHeight()) > 0);
	}

	@Test
	public void d_switchObjectAndOwnerAnimalsWithTheCompass() throws Exception {
		// The selection starts with all three and no compass. SWITCH selects one animal plus the
		// owner and shows the compass; key 0 steps to the other animal (still 2) and then back to
		// all (3).
		assertEquals(3, lastSelectionSize());
		assertFalse(compassShown());
		command(MapScreen.SWITCH_CMD);
		assertEquals("one animal and the owner", 2, lastSelectionSize());
		assertTrue(compassShown());
		key(Canvas.KEY_NUM0);
		assertEquals(2, lastSelectionSize());
		key(Canvas.KEY_NUM0);
		assertEquals(3, lastSelectionSize());
		assertFalse(compassShown());

		// FIXED and key 5 both step the fixed mode: animals only, then the owner only, then both
		// highlighted again.
		command(MapScreen.FIXED_CMD);
		assertFalse("owner left out", place(0).isHighlighted());
		assertTrue(place(1).isHighlighted());
		key(Canvas.KEY_NUM5);
		assertTrue("owner only", place(0).isHighlighted());
		assertFalse(place(1).isHighlighted());
		command(MapScreen.FIXED_CMD);
		assertTrue(place(0).isHighlighted() && place(1).isHighlighted());
	}

	@Test
	public void e_zoomCommandsAndKeys() throws Exception {
		double span = latSpan();
		command(MapScreen.ZOOMIN_CMD);
		// Each comparison allows an error of 1% of the starting span.
		assertEquals(span / 2, latSpan(), span / 100);
		command(MapScreen.ZOOMOUT_CMD);
		command(MapScreen.ZOOMOUT_CMD);
		assertEquals(span * 2, latSpan(), span / 100);
		// '*' zooms in and '#' zooms out: from twice the span back to the span, then out to twice
		// again.
		key('*');
		assertEquals(span, latSpan(), span / 100);
		key('#');
		assertEquals(span * 2, latSpan(), span / 100);
	}

	@Test
	public void f_panKeysStopTrackingAndCenterOrFireResumeIt() throws Exception {
		WgsPoint middle = view().getMiddlePoint();
		key(Canvas.KEY_NUM2);
		assertFalse(model().getFollower().isTrackingEnabled());
		assertTrue("moved north", view().getMiddlePoint().getLat() > middle.getLat());
		// LEFT is a game action, so its key code is taken from the screen rather than assumed.
		int game = mapScreen().getKeyCode(Canvas.LEFT);
		key(game);
		final WgsPoint panned = view().getMiddlePoint();
		assertTrue("moved west", panned.getLon() < middle.getLon());
		// A new tracker-changed event shows that a position came in while tracking was off, and
		// the map must not move back to follow it.
		int moves = count("tracker-changed", null);
		waitFor("the owner moving on", new Callable() {
			public Object call() {
				return count("tracker-changed", null) > moves;
			}
		});
		assertEquals("the map stays where it was panned", panned.getLat(), view().getMiddlePoint().getLat(), 0);

		// CENTER or FIRE turns tracking back on; the pan key 6 turns it off in between.
		command(MapScreen.CENTER_CMD);
		assertTrue(model().getFollower().isTrackingEnabled());
		key(Canvas.KEY_NUM6);
		assertFalse(model().getFollower().isTrackingEnabled());
		key(mapScreen().getKeyCode(Canvas.FIRE));
		assertTrue(model().getFollower().isTrackingEnabled());
	}

	@Test
	public void g_key1TogglesSound() throws Exception {
		// player is private in MapScreen, so it is read through reflection.
		Field f = MapScreen.class.getDeclaredField("player");
		f.setAccessible(true);
		MOSoundPlayer player = (MOSoundPlayer) f.get(mapScreen());
		boolean on = player.isEnabled();
		key(Canvas.KEY_NUM1);
		assertEquals(!on, player.isEnabled());
	}

	@Test
	public void h_accountHelpAndMapsScreens() throws Exception {
		command(MapScreen.ACCOUNT_CMD);
		assertTrue(current() instanceof LoginForm);
		command(LoginForm.CANCEL_CMD);
		command(MapScreen.HELP_CMD);
		assertTrue(current() instanceof HelpScreen);
		command(new Command("OK", Command.OK, 1));
		assertTrue(current() instanceof MapScreen);

		command(MapScreen.MAPS_CMD);
		ObjectSelectionList maps = (ObjectSelectionList) current();
		// Entry 0 of the maps list is "Net map", and choosing it must load OpenStreetMap.
		assertEquals("Net map", maps.getString(0));
		maps.setSelectedIndex(0, true);
		command(ObjectSelectionList.SELECT_CMD);
		assertTrue(current() instanceof MapScreen);
		assertTrue(model().getMap() instanceof OpenStreetMap);
		// Waited for rather than asserted at once, because the saved choice is read back from RMS.
		waitFor("the map choice saved for the next start", new Callable() {
			public Object call() {
				MapSettings saved = MapSettingsManager.fromRMS(null);
				return Boolean.valueOf(saved != null && saved.getMap() instanceof OpenStreetMap);
			}
		});
		Vector two = new Vector();
		two.addElement(MapFactory.getOSM());
		two.addElement(MapFactory.getCloudmade());
		// A second list is built from two maps; selecting index 1 there must change the first
		// list's selected object to CloudMade.
		midlet.getMapList(two.elements()).setSelectedIndex(1, true);
		assertTrue(maps.getSelectedObject() instanceof CloudMade);

		command(MapScreen.LANDMARKS_CMD);
		assertTrue(current() instanceof ObjectSelectionList);
		command(ObjectSelectionList.CANCEL_CMD);
		assertTrue(current() instanceof MapScreen);
	}

	@Test
	public void i_waitingScreenShowsItsTextBeforeAMapView() {
		// A BaseMapScreen with a new model has no map view, so painting it must show its text in
		// 0x000afa.
		BaseMapScreen waiting = new BaseMapScreen(Display.getDisplay(midlet), new TrackerMapModel());
		assertTrue(pixels(waiting, true, 0x000afa, 0, 0, waiting.getWidth(), waiting.getHeight()) > 0);
	}

	@Test
	public void z_exitStopsTheSourcesAndEndsTheMidlet() throws Exception {
		command(MapScreen.EXIT_CMD);
		waitFor("the MIDlet to end", new Callable() {
			public Object call() {
				return MIDletBridge.getCurrentMIDlet() != midlet;
			}
		});
		int n = events.size();
		// With no new events during 2.5 seconds after the exit, the location and network sources
		// have stopped.
		Thread.sleep(2500);
		assertEquals("no more positions", n, events.size());
	}
}
