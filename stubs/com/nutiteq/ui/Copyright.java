// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// a map's copyright notice, which is not drawn.
package com.nutiteq.ui;

public interface Copyright {
}
