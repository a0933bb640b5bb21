// Stand-in for JSR-179 (javax.microedition.location, not served by any registry): a device, so a plain stand-in;
// the location cannot be had.
package javax.microedition.location;

public class LocationException extends Exception {
	public LocationException(String message) {
		super(message);
	}
}
