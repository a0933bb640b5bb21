/*
 * Loads and stores which map the interface shows, kept as a single name string. serializeMap turns
 * a GeoMap into a name by its class. deserializeMap turns a name back into a map through
 * MapFactory, or through the StoredMapLocator for names it does not recognise. fromManifest takes
 * the name from an application property, fromRMS reads it from record 1 of the "MapSettings"
 * store, and save writes it there.
 */
package com.telsavio.mxtrack.settings;

import com.telsavio.mxtrack.location.MapFactory;
import com.telsavio.mxtrack.location.StoredMapLocator;
import com.telsavio.mxtrack.maps.NamedStoredMap;
import com.nutiteq.maps.CloudMade;
import com.nutiteq.maps.GeoMap;
import com.nutiteq.maps.NutiteqStreamedMap;
import com.nutiteq.maps.OpenStreetMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class MapSettingsManager {

	/**
	 * Returns null only when the property is absent. An unrecognised name with a null locator
	 * still yields settings, but their map is null.
	 */
	public static MapSettings fromManifest(MIDlet midlet, StoredMapLocator locator) {
	    MapSettings settings = null;
	    String mapName = midlet.getAppProperty("Interface-Map");
	    if (mapName != null) {
	        GeoMap m = deserializeMap(mapName, locator);
	        settings = new MapSettings(m);
	    }
	    return settings;
	}

	/**
	 * Uses the same one-record layout as ClientSettingsManager but with a single UTF string.
	 * Failures are printed and give null.
	 */
	public static MapSettings fromRMS(StoredMapLocator locator) {
		MapSettings settings = null;
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore("MapSettings", true);
			if (store.getNumRecords() > 0) {
				byte[] data = store.getRecord(1);
				DataInputStream input = new DataInputStream(
						new ByteArrayInputStream(data));
				String mapName = input.readUTF();
				input.close();
				GeoMap m = deserializeMap(mapName, locator);
				settings = new MapSettings(m);
			}
		} catch (IOException ee) {
			ee.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} finally {
			ClientSettingsManager.close(store);
		}
		return settings;
	}

	/**
	 * Overwrites record 1 if the store has any record and otherwise adds one, so repeated saves
	 * keep a single record.
	 */
	public static void save(MapSettings sett) {
		RecordStore store = null;
		try {
			GeoMap map = sett.getMap();
			store = RecordStore.openRecordStore("MapSettings", true);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(
					byteArrayOutputStream);
			String mapName = serializeMap(map);
			output.writeUTF(mapName);
			output.close();
			byte[] data = byteArrayOutputStream.toByteArray();
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
		} catch (IOException ee) {
			ee.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} finally {
			ClientSettingsManager.close(store);
		}
	}

	/**
	 * The first instanceof check that matches decides the name. A map of none of these kinds, null
	 * included, is saved as the empty string, which deserializeMap later passes to the locator.
	 */
	private static String serializeMap(GeoMap map) {
		if (map instanceof OpenStreetMap) {
			return "Net map";
		} else if (map instanceof CloudMade) {
			return "CloudMade";
		} else if (map instanceof NutiteqStreamedMap) {
			return "Nutiteq";
		} else if (map instanceof NamedStoredMap) {
			NamedStoredMap nms = (NamedStoredMap) map;
			return nms.getName();
		}
		return "";
	}

	/**
	 * Matching ignores case, so the "Net map" saved for an OpenStreetMap reads back through
	 * MapFactory.getOSM(). "terenowa" is never produced by serializeMap, but it can still arrive
	 * through the manifest property. A stored map whose name equals one of these keywords resolves
	 * to the built-in map instead. Any other name goes to the locator, and a null locator gives
	 * null.
	 */
	private static GeoMap deserializeMap(String name,
			StoredMapLocator mapLocator) {
		GeoMap m = null;
		if (name.equalsIgnoreCase("Net map")) {
			m = MapFactory.getOSM();
		} else if (name.equalsIgnoreCase("CloudMade")) {
			m = MapFactory.getCloudmade();
		} else if (name.equalsIgnoreCase("terenowa")) {
			m = MapFactory.getEmptyMap();
		} else if (name.equalsIgnoreCase("nutiteq")) {
			m = MapFactory.getNutiteq();
		} else {
			if (mapLocator != null)
				m = mapLocator.getMap(name);
		}
		return m;
	}
}
