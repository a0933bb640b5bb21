/*
 * Loads and stores the client's server username and password. fromManifest reads them from two
 * application properties. fromRMS reads them from the first record of the "Settings" record store.
 * save writes them back as two modified-UTF strings, username first, and fromRMS reads them in
 * that same order. Both record-store methods close the store in finally through close.
 */
package com.telsavio.mxtrack.settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ClientSettingsManager {

	/**
	 * Returns null unless both properties are present; one alone is not enough.
	 */
	public static ClientSettings fromManifest(MIDlet midlet) {
		ClientSettings settings = null;
		String username = midlet.getAppProperty("Server-Username");
		String password = midlet.getAppProperty("Server-Password");
		if (username != null && password != null) {
			settings = new ClientSettings(username, password);
		}
		return settings;
	}

	/**
	 * Returns null when the store has no records or a read fails; failures are printed, not
	 * thrown. Opening with create set to true makes an empty store on first use.
	 */
	public static ClientSettings fromRMS() {
		ClientSettings settings = null;
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore("Settings", true);
			if (store.getNumRecords() > 0) {
				// save overwrites record 1 whenever the store holds any record, so this reads what
				// save wrote last.
				byte[] data = store.getRecord(1);
				DataInputStream input = new DataInputStream(
						new ByteArrayInputStream(data));
				String username = input.readUTF();
				String password = input.readUTF();
				input.close();
				settings = new ClientSettings(username, password);
			}
		} catch (IOException ee) {
			ee.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} finally {
			close(store);
		}
		return settings;
	}

	/**
	 * Errors are only printed. If the write fails, any earlier record stays as it was. writeUTF
	 * throws NullPointerException for a null username or password, and that exception is not
	 * caught here.
	 */
	public static void save(ClientSettings sett) {
		RecordStore store = null;
		try {
			String username = sett.getUsername();
			String password = sett.getPassword();
			store = RecordStore.openRecordStore("Settings", true);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(
					byteArrayOutputStream);
			output.writeUTF(username);
			output.writeUTF(password);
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
			close(store);
		}
	}

	/**
	 * Closes a store that was opened; MapSettingsManager closes its store here too.
	 */
	static void close(RecordStore store) {
		try {
			if (store != null)
				store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
