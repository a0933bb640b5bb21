// Stand-in for JSR-179 (javax.microedition.location, not served by any registry): a device, so a plain
// stand-in. The positions come from the text file named by the system property "location.file", one
// "lat lon" a line; the listener gets the next one each interval, then the last one again and again.
package javax.microedition.location;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class LocationProvider {
	public static final String FILE_PROPERTY = "location.file";
	private static final int DEFAULT_INTERVAL = 1;

	private final Vector positions;
	private Thread reporter;

	private LocationProvider(Vector positions) {
		this.positions = positions;
	}

	public static LocationProvider getInstance(Criteria criteria) throws LocationException {
		String file = System.getProperty(FILE_PROPERTY);
		if (file == null)
			throw new LocationException("No location file set in " + FILE_PROPERTY);
		Vector positions = new Vector();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length == 2)
					positions.addElement(new QualifiedCoordinates(Double.parseDouble(parts[0]),
							Double.parseDouble(parts[1])));
			}
			reader.close();
		} catch (IOException e) {
			throw new LocationException(e.toString());
		} catch (NumberFormatException e) {
			throw new LocationException(e.toString());
		}
		if (positions.isEmpty())
			throw new LocationException("No positions in " + file);
		return new LocationProvider(positions);
	}

	/**
	 * Replaces the listener; a null listener stops the reports. Interval -1 means one second.
	 */
	public synchronized void setLocationListener(final LocationListener listener, int interval, int timeout,
			int maxAge) {
		if (reporter != null)
			reporter.interrupt();
		reporter = null;
		if (listener == null)
			return;
		final long pause = (interval > 0 ? interval : DEFAULT_INTERVAL) * 1000L;
		reporter = new Thread() {
			public void run() {
				try {
					for (int i = 0; !isInterrupted(); i++) {
						Object position = positions.elementAt(Math.min(i, positions.size() - 1));
						listener.locationUpdated(LocationProvider.this,
								new Location((QualifiedCoordinates) position));
						Thread.sleep(pause);
					}
				} catch (InterruptedException e) {
					// stopped by the next setLocationListener
				}
			}
		};
		reporter.start();
	}
}
