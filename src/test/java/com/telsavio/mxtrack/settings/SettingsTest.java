/*
 * Runs against a MIDlet whose JAD names the stored map "terenowa" and holds no credentials. The
 * tests write through both settings managers into the same RMS, so each read returns whatever the
 * last save, or the JAD, left there.
 */
package com.telsavio.mxtrack.settings;

import static com.telsavio.mxtrack.MidletHarness.*;
import static org.junit.Assert.*;

import com.telsavio.mxtrack.location.MapFactory;
import com.telsavio.mxtrack.maps.NamedStoredMap;
import com.telsavio.mxtrack.ui.screens.LoginForm;
import com.nutiteq.maps.GeoMap;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The map from the JAD and the records of both settings managers, on a MIDlet whose JAD names the
 * stored map.
 */
public class SettingsTest {

	@BeforeClass
	public static void start() throws Exception {
		startMidlet("Interface-Map: terenowa\n");
	}

	@Test
	public void jadMapIsShownWhenRmsHoldsNoChoice() throws Exception {
		// The JAD has no credentials, so the login form is showing; Cancel leads to the map chosen
		// in the JAD.
		command(LoginForm.CANCEL_CMD);
		assertEquals("terenowa", ((NamedStoredMap) model().getMap()).getName());
	}

	@Test
	public void mapNamesBothWays() {
		GeoMap[] maps = { MapFactory.getOSM(), MapFactory.getCloudmade(), MapFactory.getNutiteq(),
				MapFactory.getEmptyMap() };
		for (int i = 0; i < maps.length; i++) {
			MapSettingsManager.save(new MapSettings(maps[i]));
			// Each built-in map saved to RMS must read back as the same class.
			assertEquals(maps[i].getClass(), MapSettingsManager.fromRMS(null).getMap().getClass());
		}
		// The last map saved was MapFactory.getEmptyMap(), and it must read back as the stored map
		// named terenowa.
		assertEquals("terenowa", ((NamedStoredMap) MapSettingsManager.fromRMS(null).getMap()).getName());

		MapSettingsManager.save(new MapSettings(new GeoMap() {
		}));
		// A map class the manager does not know must read back as a null map.
		assertNull("an unknown map without a locator", MapSettingsManager.fromRMS(null).getMap());
	}

	@Test
	public void clientSettingsKeepOneRecord() throws Exception {
		ClientSettingsManager.save(new ClientSettings("ala", "kot123"));
		ClientSettingsManager.save(new ClientSettings("jan", "pies"));
		ClientSettings read = ClientSettingsManager.fromRMS();
		assertEquals("jan", read.getUsername());
		assertEquals("pies", read.getPassword());
		// Two saves leave a single record in the "Settings" store, holding the later values.
		assertEquals(1, RecordStore.openRecordStore("Settings", false).getNumRecords());
		assertNull("JAD without credentials", ClientSettingsManager.fromManifest(midlet));
	}
}
