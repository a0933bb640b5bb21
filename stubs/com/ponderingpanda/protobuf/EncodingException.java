// Stand-in for the ponderingpanda protobuf runtime (not served by any registry): a failure to encode or
// decode a message.
package com.ponderingpanda.protobuf;

import java.io.IOException;

public class EncodingException extends IOException {
	public EncodingException(String message) {
		super(message);
	}
}
