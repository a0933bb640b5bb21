// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// panning here moves the map at once, so the strategy holds nothing.
package com.nutiteq.ui;

public class ThreadDrivenPanning {
}
