// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// told of network and license errors, which this renderer never has.
package com.nutiteq.listeners;

public interface ErrorListener {
	void networkError(String message);

	void licenseError(String message);
}
