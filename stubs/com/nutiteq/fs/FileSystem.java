// Stand-in for the nutiteq map SDK (not served by any registry): a plain renderer with no tiles and no network;
// the file system a stored map reads its tiles from, which this renderer never does.
package com.nutiteq.fs;

public interface FileSystem {
}
