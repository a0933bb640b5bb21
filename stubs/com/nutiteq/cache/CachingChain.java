// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// the map never loads tiles, so the chain keeps nothing.
package com.nutiteq.cache;

public class CachingChain implements Cache {
	public CachingChain(Cache[] caches) {
	}
}
