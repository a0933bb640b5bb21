// Stand-in for JSR-179 (javax.microedition.location, not served by any registry): a device, so a plain stand-in;
// a position in WGS84 degrees.
package javax.microedition.location;

public class QualifiedCoordinates {
	private final double latitude;
	private final double longitude;

	public QualifiedCoordinates(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
