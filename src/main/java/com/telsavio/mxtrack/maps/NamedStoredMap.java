/*
 * Extends StoredMap to also keep the source id as a name and the FileSystem it was built with, and
 * exposes both through getters.
 */
package com.telsavio.mxtrack.maps;

import com.nutiteq.fs.FileSystem;
import com.nutiteq.maps.StoredMap;
import com.nutiteq.ui.Copyright;

public class NamedStoredMap extends StoredMap {

	public NamedStoredMap(String sourceId, String controlFileName, boolean readCacheConf, Copyright copyright, FileSystem fs) {
		super(sourceId, controlFileName, readCacheConf, copyright);
		this.name = sourceId;
		this.fs = fs;
	}

	public NamedStoredMap(String sourceId, String controlFileName, boolean readCacheConf, FileSystem fs) {
		super(sourceId, controlFileName, readCacheConf);
		this.name = sourceId;
		this.fs = fs;
	}

	private final String name;
	private final FileSystem fs;

	public String getName() {
		return name;
	}

	public FileSystem getFilesystem() {
		return fs;
	}
}
