/*
 * Retries connections on its own thread. errorOccured queues the failing Connectable unless the
 * error is an AuthException. Each request waits the interval and then calls connect. A failed
 * attempt disconnects, queues itself again through errorOccured and fires a connect-error event,
 * so retries go on until one succeeds, an AuthException occurs or the thread stops.
 */
package com.telsavio.mxtrack.network;

import com.telsavio.kstomp.AuthException;

import de.enough.polish.event.EventManager;
import de.enough.polish.util.Debug;

public class ReconnectService extends ServiceThread {

	private long interval;

	public ReconnectService(long interval) { 
		this.interval = interval;
	}

	public void errorOccured(Object source, Throwable error) {
		if (error instanceof AuthException)
			return;

		enqueue(source);
	}

	private static void doDisconnect(Connectable cl) {
		try {
			cl.disconnect();				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void serviceRequest(Object req) {
		final Connectable cl = (Connectable) req;
		try {
			// An interrupt during this sleep, such as from cancel, drops the request without
			// connecting.
			Thread.sleep(interval);
			cl.connect();
		} catch (InterruptedException ex) {
			Debug.debug("info", "com.telsavio.mxtrack.network.ReconnectService", 50, "Reconnect service interrupted");
		} catch (Exception ex) {
			doDisconnect(cl);
			errorOccured(req, ex);
			EventManager.fireEvent("connect-error", this, ex);
		}
	}

	public void cancel() {
		interrupt();
	}
}
