// Stand-in for JSR-179 (javax.microedition.location, not served by any registry): a device, so a plain stand-in;
// told of each new fix.
package javax.microedition.location;

public interface LocationListener {
	void locationUpdated(LocationProvider provider, Location location);

	void providerStateChanged(LocationProvider provider, int newState);
}
