// Stand-in for JSR-179 (javax.microedition.location, not served by any registry): a device, so a plain stand-in;
// a named place.
package javax.microedition.location;

public class Landmark {
	private final String name;
	private final QualifiedCoordinates coordinates;

	public Landmark(String name, QualifiedCoordinates coordinates) {
		this.name = name;
		this.coordinates = coordinates;
	}

	public String getName() {
		return name;
	}

	public QualifiedCoordinates getQualifiedCoordinates() {
		return coordinates;
	}
}
