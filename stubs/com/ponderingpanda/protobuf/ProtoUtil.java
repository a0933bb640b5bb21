// Stand-in for the ponderingpanda protobuf runtime (not served by any registry): a message to and from
// its bytes.
package com.ponderingpanda.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ProtoUtil {
	public static void messageFromBytes(byte[] data, Message message) throws EncodingException {
		try {
			message.deserialize(new CodedInputStream(data));
		} catch (IOException e) {
			throw new EncodingException(e.toString());
		}
	}

	public static byte[] messageToBytes(Message message) throws EncodingException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			CodedOutputStream out = new CodedOutputStream(bytes);
			message.serialize(out);
			out.flush();
		} catch (IOException e) {
			throw new EncodingException(e.toString());
		}
		return bytes.toByteArray();
	}
}
