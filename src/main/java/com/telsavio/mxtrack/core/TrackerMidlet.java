/*
 * Runs a map-tracking MIDlet that shows two moving data sources on one map: the device's own
 * sensor position and a network tracker that needs a login. Startup goes startApp, then
 * startMIDlet, which registers the error listeners and then builds, in order, the map bridge, the
 * screens, the sensor source and, if account settings exist, the network source. The map screen
 * opens if the network source was created, otherwise the login form. commandAction routes every
 * command from the screens by which displayable sent it, switching screens or acting on the shared
 * map bridge. Exit stops both sources, deactivates the map and notifies the platform.
 */
package com.telsavio.mxtrack.core;

import com.telsavio.kstomp.AuthException;
import com.telsavio.mxtrack.location.DataObjectSource;
import com.telsavio.mxtrack.location.MapFactory;
import com.telsavio.mxtrack.location.NetworkTrackerSource;
import com.telsavio.mxtrack.location.SensorDataObjectSource;
import com.telsavio.mxtrack.location.StoredMapLocator;
import com.telsavio.mxtrack.maps.NamedStoredMap;
import com.telsavio.mxtrack.network.LoginContext;
import com.telsavio.mxtrack.settings.ClientSettings;
import com.telsavio.mxtrack.settings.ClientSettingsManager;
import com.telsavio.mxtrack.settings.MapSettings;
import com.telsavio.mxtrack.settings.MapSettingsManager;
import com.telsavio.mxtrack.ui.EventDispatcher;
import com.telsavio.mxtrack.ui.ObjectSelectionList;
import com.telsavio.mxtrack.ui.ObjectSelectionTitle;
import com.telsavio.mxtrack.ui.UIFactory;
import com.telsavio.mxtrack.ui.UIMapBridge;
import com.telsavio.mxtrack.ui.screens.HelpScreen;
import com.telsavio.mxtrack.ui.screens.LoginForm;
import com.telsavio.mxtrack.ui.screens.MapScreen;
import com.telsavio.mxtrack.util.DebugEventListener;
import com.telsavio.mxtrack.util.MapUtil;
import com.nutiteq.maps.CloudMade;
import com.nutiteq.maps.GeoMap;
import com.nutiteq.maps.NutiteqStreamedMap;
import com.nutiteq.maps.OpenStreetMap;

import de.enough.polish.event.EventListener;
import de.enough.polish.event.EventManager;
import de.enough.polish.util.Debug;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.location.Landmark;
import javax.microedition.location.QualifiedCoordinates;
import javax.microedition.midlet.MIDlet;

public class TrackerMidlet extends MIDlet implements CommandListener {
	/**
	 * Used when the JAD has no Server-Addr property; a host:port pair.
	 */
	private static final String DEFAULT_SERVER_ADDRESS = "localhost:61613";
	private static final String DEFAULT_INIT_URL = "http://localhost:8000/api/tracker/protobuf/";

	private static final String SERVER_ADDRESS_PROP = "Server-Addr";
	private static final String INIT_URL_PROP = "Init-Url";

	/**
	 * Set by pauseApp and read by startAppInternal, so a later startApp resumes instead of
	 * building everything again.
	 */
	private boolean midletPaused = false;

	private HelpScreen helpScreen;

	private LoginForm loginForm;

	private ObjectSelectionList mapList;
	private ObjectSelectionList landmarkList;

	private SensorDataObjectSource ownerSource;
	private DataObjectSource petSource;
	private UIMapBridge mapBridge;

	private StoredMapLocator mapLocator;

	/**
	 * Registered for "connect-error" events.
	 */
	private EventListener petErrorListener = new EventListener() {

		// Built once with the listener and reused for every error it reports.
		private Alert alert = UIFactory.getErrorAlert("B\u00c5\u201a\u00c4\u2026d komunikacji",
				"Niew\u00c5\u201aa\u00c5\u203aciwy u\u00c5\u00bcytkownik, lub has\u00c5\u201ao. " +
				"Prosz\u00c4\u2122 sprawdzi\u00c4\u2021 ustawienia konta.");

		public void handleEvent(String eventName, Object source, Object error) {
			// Compares against the current petSource field, so errors from a source that
			// getAportujSource has already replaced are dropped.
			if(source != petSource)
				return;
			
			// An authentication failure shows the alert and then the login form so the user can
			// re-enter credentials; any other error is only printed.
			if(error instanceof AuthException)
				switchDisplayable(alert, loginForm);
			else
				System.out.println(error);
		}

	};

	/**
	 * Registered for "object-source-error" events; it only prints errors that come from the
	 * current ownerSource.
	 */
	private EventListener ownerErrorListener = new EventListener() {

		public void handleEvent(String eventName, Object source, Object error) {
			if(source != ownerSource)
				return;
			System.out.println(error);
		}

	};

	/**
	 * The bridge must exist before the sources, because getOwnerSource and getAportujSource hand
	 * each new source to mapBridge; the dispatcher is given the display first.
	 */
	private void initialize() {
		EventManager.getInstance().addEventListener(null, new DebugEventListener());
		EventDispatcher.init(getDisplay());

		mapBridge = initMaps();
		setupGui();
		mapBridge.setCommandListener(this);
		ownerSource = initOwnerSource();
		petSource = initPetSource();
	}

	private UIMapBridge initMaps() {
		// Stored RMS settings win over manifest ones; if neither yields settings, getMap returns
		// null and the bridge is built with a null map.
		GeoMap map = getMap(getMapSettings(mapLocator));
		return new UIMapBridge(getDisplay(), map);
	}

	/**
	 * Creates selection list of available map sources.
	 * 
	 */
	public ObjectSelectionList getMapList(Enumeration maps) {
		// Built only on the first call; later calls swap the listed objects but keep the same list
		// and its command listener.
		if (mapList == null) {
			ObjectSelectionTitle view = new ObjectSelectionTitle() {
				public String getTitle(Object o) {
					if (o instanceof OpenStreetMap)
						return "Net map";
					if (o instanceof CloudMade)
						return "CloudMade";
					if (o instanceof NutiteqStreamedMap)
						return "Nutiteq";
					if (o instanceof NamedStoredMap) {
						NamedStoredMap nsm = (NamedStoredMap) o;
						return nsm.getName();
					}
					// Types not matched above fall back to toString.
					return o.toString();
				}

			};
			mapList = new ObjectSelectionList("Mapy", view, maps);
			mapList.setCommandListener(this);
		} else
			mapList.setObjects(maps);
		return mapList;
	}

	public ObjectSelectionList getLandmarkList(Enumeration landmarks) {
		// The title view is rebuilt on every call but only used when the list is first created.
		ObjectSelectionTitle view = new ObjectSelectionTitle() {
			public String getTitle(Object o) {
				// Every object passed in must be a Landmark, or this cast throws
				// ClassCastException.
				Landmark l = (Landmark)o;
				return l.getName();
			}
			
		};
		if (landmarkList == null) 
		{
		landmarkList = new ObjectSelectionList("Punkty", view, landmarks);
		landmarkList.setCommandListener(this);
		}
		else landmarkList.setObjects(landmarks);
		return landmarkList;
	}

	/**
	 * Reads server address from JAD or uses hardcoded value.
	 */
	private String getServerAddress() {
		// getAppProperty returns null when the JAD and manifest lack the property.
		String address = getAppProperty(SERVER_ADDRESS_PROP);
		
		if(address == null)
			address = DEFAULT_SERVER_ADDRESS;
		
		return address;
	}

	/**
	 * Reads initialization URL from JAD or uses hardcoded value.
	 */
	private String getInitUrl() {
		String address = getAppProperty(INIT_URL_PROP);
		
		if(address == null)
			address = DEFAULT_INIT_URL;
		
		return address;
	}

	/**
	 * Stops and replaces the petSource field. The bridge is given the source before it starts.
	 */
	private DataObjectSource getAportujSource(ClientSettings sett) {
		// The old source is stopped before the new one is built, so two network sources are not
		// left running.
		if (petSource != null)
			petSource.stop();
		LoginContext lctx = new LoginContext(sett.getUsername(),
				sett.getPassword());
		petSource = new NetworkTrackerSource(getInitUrl(),
				getServerAddress(), lctx);
		mapBridge.setMXSource(petSource);
		petSource.start();
		// Returns the object already stored in petSource, so callers that assign the result store
		// the same reference again.
		return petSource;
	}

	private SensorDataObjectSource getOwnerSource() {
		// Creates a fresh sensor source on each call without stopping an earlier one; the code
		// here calls it only once, from initialize.
		ownerSource = new SensorDataObjectSource();
		mapBridge.setSensorSource(ownerSource);
		ownerSource.start();
		return ownerSource;
	}

	private GeoMap getMap(MapSettings sett) {
		GeoMap m = null;
		if (sett != null)
			m = sett.getMap();
		return m;
	}

	/**
	 * Starts actuall MIDlet instance.
	 */
	public void startMIDlet() {
		// Listeners go in before initialize, because initialize starts the sources and their
		// errors must already be caught.
		EventManager.getInstance().addEventListener("object-source-error", ownerErrorListener);
		EventManager.getInstance().addEventListener("connect-error", petErrorListener);
		initialize();
		showFirstScreen();
	}

	private boolean petSettingsLoaded() {
		// The network source exists only if client settings were found or the login form was
		// submitted.
		return petSource != null;
	}

	private void showFirstScreen() {
		if (petSettingsLoaded())
			switchDisplayable(null, mapBridge.getMapScreen());
		else
			switchDisplayable(null, loginForm);
	}

	private ClientSettings getClientSettings() {
		// Manifest credentials take precedence over stored ones here, the reverse of the order
		// used for map settings.
		ClientSettings clientSettings = ClientSettingsManager.fromManifest(this);
		if (clientSettings == null)
			clientSettings = ClientSettingsManager.fromRMS();

		return clientSettings;
	}

	private MapSettings getMapSettings(StoredMapLocator loc) {
		MapSettings mapSettings = MapSettingsManager.fromRMS(loc);
		if (mapSettings == null)
			mapSettings = MapSettingsManager.fromManifest(this, loc);
		return mapSettings;
	}

	/**
	 * Inits app's components that don't need getting objects from persistent
	 * storage.
	 */
	private void setupGui() {
		// Both getters assign the field themselves and return it, so these assignments store the
		// same object.
		loginForm = getLoginForm();

		helpScreen = getHelpScreen();
		// Resolves to the private overload, which lists only the map from MapFactory.getOSM().
		mapList = getMapList(mapLocator);
		// Nothing supplies landmarks yet, so the list starts empty.
		landmarkList = getLandmarkList(new Vector().elements());
	}

	private SensorDataObjectSource initOwnerSource() {
		return getOwnerSource();
	}

	private DataObjectSource initPetSource() {
		ClientSettings sett = getClientSettings();
		// With no settings, petSource stays null and showFirstScreen opens the login form.
		return sett != null ? getAportujSource(sett) : null;
	}

	/**
	 * Called when MIDlet is started, after it was previously paused.
	 */
	public void resumeMIDlet() {
	}

	public void switchDisplayable(Alert alert, final Displayable nextDisplayable) {
		Display display = getDisplay();
		if (alert == null) {
			display.setCurrent(nextDisplayable);
		} else {
			// The platform shows the alert first and moves to nextDisplayable once it is
			// dismissed.
			display.setCurrent(alert, nextDisplayable);
		}
	}

	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	public LoginForm getLoginForm() {
		if (loginForm == null) {
			loginForm = new LoginForm();
			loginForm.setCommandListener(this);
		}
		return loginForm;
	}

	public HelpScreen getHelpScreen() {
		if (helpScreen == null) {
			helpScreen = new HelpScreen();
			helpScreen.setCommandListener(this);
		}
		return helpScreen;
	}

	/**
	 * Either source can be null, for example petSource before any login.
	 */
	private void stopSources() {
		if (petSource != null)
			petSource.stop();
		if (ownerSource != null)
			ownerSource.stop();
	}

	private void stopGui() {
		// Deactivation is queued on the event dispatcher rather than run on the calling thread.
		EventDispatcher.invokeLater(new Runnable() {

			public void run() {
				mapBridge.deactivate();
			}

		});
		switchDisplayable(null, null);
	}

	/**
	 * Releases all resources, and notifies environment. After calling this
	 * method MIDlet can be destroyed.
	 */
	public void exitMIDlet() {
		// Shutdown order: both sources, then the GUI, then the empty destroyApp, and
		// notifyDestroyed last to tell the platform the MIDlet is done.
		stopSources();
		stopGui();

		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * Main entry point (from environment).
	 */
	public void startApp() {
		startAppInternal();
	}

	private void exitFatal(Throwable t) {
		Alert alert = UIFactory.getErrorAlert("Runtime error",
				"Runtime error has occured.");
		switchDisplayable(null, alert);
		// Logs the throwable at error level through the debug utility, then shuts down.
		Debug.debug("error", "com.telsavio.mxtrack.core.TrackerMidlet", 316,
				"Blad wykonania: ", t);
		exitMIDlet();
	}

	/**
	 * Starts the MIDlet, or resumes it if it was previously paused.
	 */
	public void startAppInternal() {
		// A second startApp after pauseApp reaches resumeMIDlet, which does nothing, so initialize
		// never runs twice.
		if (midletPaused) {
			resumeMIDlet();
		} else {
			startMIDlet();
		}
		midletPaused = false;
	}

	public void pauseApp() {
		midletPaused = true;
	}

	public void destroyApp(boolean unconditional) {
	}

	private void processLoginForm() {
		String username = loginForm.getUsername();
		String password = loginForm.getPassword();
		// Credentials are saved before reconnecting, so the next start reads them back from
		// storage.
		ClientSettings sett = new ClientSettings(username, password);
		ClientSettingsManager.save(sett);
		petSource = getAportujSource(sett);
	}

	private void processMapForm() {
		GeoMap map = (GeoMap) mapList.getSelectedObject();
		final MapSettings sett = new MapSettings(map);
		// The RMS save runs on its own thread so the command callback is not blocked; the map
		// switches at once without waiting for the save.
		Thread t = new Thread() {
			public void run() {
				MapSettingsManager.save(sett);
			}
		};
		t.start();
		mapBridge.setMap(map);
	}

	private void doGoodbye(){
		// Exiting on a new thread lets commandAction return before the sources are stopped and the
		// GUI is torn down.
		Thread t = new Thread() {
			public void run() {
				exitMIDlet();
			}
		};
		t.start();
	}

	public void commandAction(Command c, Displayable d) {
		MapScreen mapScreen = mapBridge.getMapScreen();

		// Any command on the login form returns to the map, but only OK saves the credentials and
		// reconnects; other commands keep the current source.
		if (d == loginForm) {
			if (c == LoginForm.OK_CMD) {
				processLoginForm();
			}
			switchDisplayable(null, mapScreen);
		} else if (d == mapScreen) {
			if (c == MapScreen.ZOOMIN_CMD)
				 mapBridge.zoomIn();
			else if (c == MapScreen.ZOOMOUT_CMD)
				 mapBridge.zoomOut();
			else if (c == MapScreen.TOGGLE_SOUND_COMMAND)
				 mapBridge.toggleSound();
			else if (c == MapScreen.ACCOUNT_CMD)
				switchDisplayable(null, loginForm);
			else if (c == MapScreen.HELP_CMD)
				switchDisplayable(null, helpScreen);
			else if (c == MapScreen.MAPS_CMD)
				switchDisplayable(null, mapList);
			else if (c == MapScreen.LANDMARKS_CMD) 
				switchDisplayable(null, landmarkList);
			else if (c == MapScreen.EXIT_CMD) 
				doGoodbye();
			
			else if (c == MapScreen.CENTER_CMD)
				mapScreen.center();
			else if (c == MapScreen.FIXED_CMD)
				mapScreen.getMapModel().toggleFixed();
			else if (c == MapScreen.SWITCH_CMD)
				mapScreen.getMapModel().switchFocus();
			else if (d == helpScreen
					&& c.getCommandType() == Command.OK)
				switchDisplayable(null, mapScreen);

		} else if (d == helpScreen) {
			if (c.getCommandType() == Command.OK)
				switchDisplayable(null, mapScreen);
			
		} else if(d == landmarkList) {
			// Only SELECT moves the map to the chosen landmark's coordinates; any other command
			// just returns to the map.
			if(c == ObjectSelectionList.SELECT_CMD) 
			{
				Landmark lm = (Landmark)landmarkList.getSelectedObject();
				QualifiedCoordinates coords = lm.getQualifiedCoordinates();
				mapBridge.moveTo(MapUtil.coordsToPoint(coords));
			}
			switchDisplayable(null, mapScreen);
		} else if (d == mapList) {
			// Only SELECT saves and applies the chosen map; any other command returns to the map
			// unchanged.
			if (c == ObjectSelectionList.SELECT_CMD)
				processMapForm();
			switchDisplayable(null, mapScreen);
		}
	}

	private ObjectSelectionList getMapList(StoredMapLocator loc) {
		Vector maps = new Vector(2);
		maps.insertElementAt(MapFactory.getOSM(), 0);
		return getMapList(maps.elements());
	}
}
