// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// the map never loads tiles, so this cache keeps nothing.
package com.nutiteq.cache;

public class MemoryCache implements Cache {
	public MemoryCache(int size) {
	}
}
