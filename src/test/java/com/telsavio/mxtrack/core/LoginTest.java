/*
 * The tests share one MIDlet started once in start(), and the name order a_ to d_ makes each one
 * begin on the screen its predecessor left, so renaming or reordering them changes what they see.
 * signIn reaches the login form through the map's account command, so it needs the map screen to
 * be current. After a good sign-in, positions posted to the harness server are checked on the
 * map's places; after a wrong one, the running ReconnectService threads are counted.
 */
package com.telsavio.mxtrack.core;

import static com.telsavio.mxtrack.MidletHarness.*;
import static org.junit.Assert.*;

import com.telsavio.mxtrack.network.ReconnectService;
import com.telsavio.mxtrack.settings.ClientSettings;
import com.telsavio.mxtrack.settings.ClientSettingsManager;
import com.telsavio.mxtrack.ui.TrackerPlace;
import com.telsavio.mxtrack.ui.screens.LoginForm;
import com.telsavio.mxtrack.ui.screens.MapScreen;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The start, Cancel on the login form, sign-in and a wrong login, on one MIDlet started without
 * stored credentials, in this order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {

	@BeforeClass
	public static void start() throws Exception {
		// Set before startMidlet; ReconnectTest clears this same property, so each class that
		// needs it sets it itself.
		System.setProperty("location.file", "stubs/location.txt");
		// An empty JAD text carries no Server-Username or Server-Password, which is why test a
		// expects the login form.
		startMidlet("");
		startServer();
	}

	/**
	 * The cast on the next line fails unless the account command shows a LoginForm, so call this
	 * only while the map screen is current.
	 */
	private static void signIn(String username, String password) throws Exception {
		command(MapScreen.ACCOUNT_CMD);
		LoginForm form = (LoginForm) current();
		form.setUsername(username);
		form.setPassword(password);
		command(LoginForm.OK_CMD);
	}

	@Test
	public void a_startsOnTheLoginFormWithoutCredentials() {
		assertTrue(current() instanceof LoginForm);
	}

	@Test
	public void b_cancelReturnsToTheMapAndSavesNothing() throws Exception {
		((LoginForm) current()).setUsername("ala");
		// A username was typed but then cancelled: the RMS check below expects no ClientSettings,
		// so Cancel must not save the partly filled form.
		command(LoginForm.CANCEL_CMD);
		assertTrue(current() instanceof MapScreen);
		assertNull(ClientSettingsManager.fromRMS());
	}

	@Test
	public void c_signInSavesCredentialsAndShowsTheTrackersMoving() throws Exception {
		signIn("ala", "kot123");
		assertTrue(current() instanceof MapScreen);
		ClientSettings saved = ClientSettingsManager.fromRMS();
		assertEquals("ala", saved.getUsername());
		assertEquals("kot123", saved.getPassword());

		// The trackers are waited for before their places are read; 1 and 2 belong to this
		// account, and 3 must stay absent.
		waitFor("the account's trackers", new Callable() {
			public Object call() {
				return place(1) != null && place(2) != null;
			}
		});
		assertTrue(place(1).getLabel().startsWith("Azor\n52.23100, 21.00600"));
		assertNull("another account's tracker", place(3));

		// Tracker 2 is known, so the post gets 200 and its place must move to 52.25, 21.03;
		// tracker 42 is unknown and gets 404.
		assertEquals(200, postPosition(2, 52.25, 21.03));
		waitFor("the posted position", new Callable() {
			public Object call() {
				TrackerPlace p = place(2);
				return p.getPosition().getLat() == 52.25 && p.getPosition().getLon() == 21.03;
			}
		});
		assertEquals(404, postPosition(42, 1, 1));
	}

	@Test
	public void d_wrongLoginShowsTheAlertThenTheLoginForm() throws Exception {
		signIn("ala", "wrong");
		waitFor("the error alert", new Callable() {
			public Object call() {
				return current() instanceof Alert;
			}
		});
		// The alert stays until its OK is pressed.
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, current());
		waitFor("the login form after the alert", new Callable() {
			public Object call() {
				return current() instanceof LoginForm;
			}
		});
		// After this second sign-in exactly one live ReconnectService may remain, so the first
		// sign-in's thread must have ended.
		int sources = 0;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof ReconnectService && t.isAlive())
				sources++;
		assertEquals("the first sign-in's source stopped", 1, sources);
	}
}
