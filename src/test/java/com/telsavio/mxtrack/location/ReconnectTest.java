/*
 * Runs against a MIDlet started with stored credentials but with no location file and no server,
 * and counts the error events logged by each source type. The count of NetworkTrackerSource errors
 * shows the retries and their spacing, and startServer is called only after the third failure so
 * that the trackers arriving afterwards prove a later retry succeeded.
 */
package com.telsavio.mxtrack.location;

import static com.telsavio.mxtrack.MidletHarness.*;
import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A location failure and the reconnects, on a MIDlet with stored credentials, started with no
 * device location and before the tracker server.
 */
public class ReconnectTest {

	@BeforeClass
	public static void start() throws Exception {
		// Cleared because other test classes set it, and this class expects the location source to
		// fail.
		System.clearProperty("location.file");
		startMidlet("Server-Username: ala\nServer-Password: kot123\n");
	}

	private static int errors(Class sourceType) {
		int n = 0;
		for (int i = 0; i < events.size(); i++) {
			Object[] e = (Object[]) events.elementAt(i);
			// e[0] is the event name and e[1] its source; both error names count towards the
			// total.
			if (sourceType.isInstance(e[1]) && (e[0].equals("connect-error") || e[0].equals("object-source-error")))
				n++;
		}
		return n;
	}

	private static void waitForErrors(final int n) throws Exception {
		waitFor(n + " failed attempts", new Callable() {
			public Object call() {
				return errors(NetworkTrackerSource.class) >= n;
			}
		});
	}

	@Test
	public void locationFailureIsReported() {
		assertEquals(1, errors(SensorDataObjectSource.class));
	}

	@Test
	public void retriesAFewSecondsApartUntilTheServerIsUp() throws Exception {
		waitForErrors(1);
		long first = System.currentTimeMillis();
		waitForErrors(2);
		assertTrue("a few seconds apart", System.currentTimeMillis() - first >= 2000);
		waitForErrors(3);
		startServer();
		waitFor("the trackers once the server is up", new Callable() {
			public Object call() {
				return place(1) != null && place(2) != null;
			}
		});
	}
}
