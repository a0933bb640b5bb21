/*
 * Fetches the tracker list over HTTP. fetch opens a POST connection and writes the url-encoded
 * username and password as the form body. It requires HTTP 200, reads the whole response, and
 * decodes it as a protobuf TrackerList into TrackerBean objects. The connection is closed in
 * finally whether or not a step fails. parseData also serves callers that already hold the bytes.
 */
package com.telsavio.mxtrack.network;

import com.telsavio.kstomp.ClientException;
import com.telsavio.kstomp.IOUtils;
import com.telsavio.mxtrack.core.TrackerBean;
import com.telsavio.mxtrack.protobuf.Tracker;
import com.telsavio.mxtrack.protobuf.TrackerList;
import com.nutiteq.components.WgsPoint;

import de.enough.polish.util.Iterator;
import de.enough.polish.util.IteratorUtil;
import de.enough.polish.util.StreamUtil;
import de.enough.polish.util.TextUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class ProtobufTrackerFetcher {

	public static TrackerBean[] fetch(String url, String username, String password) throws IOException {		
		HttpConnection httpConn = null;

		TrackerBean[] res;
		try {
			httpConn = (HttpConnection) Connector.open(url);
			// The header and method are set before authenticate opens the output stream, since an
			// HttpConnection takes request setup only before that point.
			httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			httpConn.setRequestMethod("POST");

			// authenticate sends the body and reads the response code, so it must run before
			// readTrackers opens the input stream.
			authenticate(httpConn, username, password);

			res = readTrackers(httpConn);		

		} finally {
			IOUtils.closeConnection(httpConn);
		}

		return res;
	}

	private static TrackerBean[] readTrackers(HttpConnection httpConn) throws IOException {
		DataInputStream in = null;

		TrackerBean[] res = null;
		try {
			in = httpConn.openDataInputStream();
			byte[] data = StreamUtil.readFully(in);

			res = parseData(data);

		} finally {
			IOUtils.closeStream(in);
		}
		return res;
	}

	private static void authenticate(HttpConnection httpConn,
			String username, String password) throws IOException {
		DataOutputStream os = null;
		try {
			os = httpConn.openDataOutputStream();				
			writeAuthentication(os, username, password);					
			// Reading the response code sends the request. Any code other than 200 throws
			// ClientException, and the response is never read.
			ensureAuthenticated(httpConn);
		} finally {
			IOUtils.closeStream(os);
		}		
	}

	private static void ensureAuthenticated(HttpConnection httpConn)
			throws IOException {
		int code = httpConn.getResponseCode();
		if (code != HttpConnection.HTTP_OK)
			throw new ClientException("Authentication failed with code " + code);
	}

	private static void writeAuthentication(OutputStream os,
			String username, String password) throws IOException {
		// Each value is url-encoded before joining, so an & or = inside a credential cannot split
		// the form fields.
		String data = "username=" + TextUtil.encodeUrl(username) +
				"&password=" + TextUtil.encodeUrl(password);
		os.write(data.getBytes());
	}

	public static TrackerBean[] parseData(byte[] data) throws IOException {
		TrackerList tlist = TrackerList.fromBytes(data);
		Vector trackers = tlist.getTrackersVector();
		// Validation runs before any tracker is converted, so one incomplete tracker fails the
		// whole call and no partial array is returned.
		TrackerBean[] tbs = new TrackerBean[trackers.size()];
		validateTrackers(trackers);
		for (int i = 0; i < trackers.size(); i++) {
			tbs[i] = parseTracker((Tracker) trackers.get(i));
		}
		return tbs;
	}

	public static TrackerBean parseTracker(Tracker t) {
		// WgsPoint is built longitude first, then latitude.
		WgsPoint p = new WgsPoint(t.getLng(), t.getLat());
		return new TrackerBean(t.getId(), t.getType(), t.getName(), p);
	}

	private static void validateTrackers(Vector trackers)
			throws ClientException {
		Iterator iterator = IteratorUtil.iterator(trackers);
		while (iterator.hasNext()) {			
			Tracker t = (Tracker) iterator.next();
			if (!(t.hasBattery() && t.hasLat() && t.hasLng() && t.hasName() && t
					.hasType()))
				throw new ClientException("Trackers data must be complete for initialization");
		}
	}
}
