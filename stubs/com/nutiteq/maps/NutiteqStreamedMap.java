// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// a streamed map kind that shows no tiles here.
package com.nutiteq.maps;

public class NutiteqStreamedMap extends GeoMap {
}
