// Stand-in for JSR-179 (javax.microedition.location, not served by any registry): a device, so a plain stand-in;
// one fix of the device.
package javax.microedition.location;

public class Location {
	private final QualifiedCoordinates coordinates;

	Location(QualifiedCoordinates coordinates) {
		this.coordinates = coordinates;
	}

	public QualifiedCoordinates getQualifiedCoordinates() {
		return coordinates;
	}
}
