package com.telsavio.kstomp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;

/**
 * Quiet closing: null is skipped and a failure to close is ignored.
 */
public class IOUtils {

	public static void closeConnection(Connection c) {
		try {
			if (c != null)
				c.close();
		} catch (IOException e) {
		}
	}

	public static void closeStream(InputStream in) {
		try {
			if (in != null)
				in.close();
		} catch (IOException e) {
		}
	}

	public static void closeStream(OutputStream out) {
		try {
			if (out != null)
				out.close();
		} catch (IOException e) {
		}
	}
}
