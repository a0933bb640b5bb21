package com.telsavio.mxtrack.location;

import com.telsavio.kstomp.StreamManager;
import com.telsavio.mxtrack.network.Connectable;
import com.telsavio.mxtrack.network.LoginContext;
import com.telsavio.mxtrack.network.MXClient;
import com.telsavio.mxtrack.network.MXConnectable;
import com.telsavio.mxtrack.network.ProtobufTrackerFetcher;
import com.telsavio.mxtrack.network.ReconnectService;

import de.enough.polish.event.EventManager;
import de.enough.polish.util.Debug;

/**
 * The account's trackers from the tracker server: live positions over STOMP from the topic
 * "/topic/trackers.<username>", the list from the initialization URL.
 */
public class NetworkTrackerSource implements DataObjectSource, Connectable {
	private static final long RECONNECT_INTERVAL = 3000;

	private final String initUrl;
	private final LoginContext lctx;
	private final TrackerMonitor monitor;
	private final MXConnectable connectable;
	private final ReconnectService reconnectService = new ReconnectService(RECONNECT_INTERVAL);

	public NetworkTrackerSource(String initUrl, String serverAddress, LoginContext lctx) {
		this.initUrl = initUrl;
		this.lctx = lctx;
		monitor = new TrackerMonitor(this);
		MXClient client = new MXClient(new StreamManager(serverAddress), monitor);
		connectable = new MXConnectable(client, lctx, "/topic/trackers." + lctx.getUsername());
	}

	/**
	 * Returns at once. The first attempt runs on its own thread; the reconnect service retries a
	 * failed one, unless the login was refused.
	 */
	public void start() {
		reconnectService.start();
		new Thread() {
			public void run() {
				try {
					connect();
				} catch (Exception e) {
					reconnectService.errorOccured(NetworkTrackerSource.this, e);
				}
			}
		}.start();
	}

	/**
	 * Logs in, subscribes the monitor, then loads the tracker list into it. A failed attempt is
	 * closed and reported as "connect-error" with this source.
	 */
	public void connect() throws Exception {
		try {
			connectable.connect();
			monitor.setTrackers(ProtobufTrackerFetcher.fetch(initUrl, lctx.getUsername(), lctx.getPassword()));
		} catch (Exception e) {
			connectable.disconnect();
			EventManager.fireEvent("connect-error", this, e);
			throw e;
		}
	}

	public void disconnect() throws Exception {
		connectable.disconnect();
	}

	public void stop() {
		reconnectService.shutdown();
		try {
			disconnect();
		} catch (Exception e) {
			Debug.debug("error", "com.telsavio.mxtrack.location.NetworkTrackerSource", 75, "Disconnect failed: ", e);
		}
	}
}
