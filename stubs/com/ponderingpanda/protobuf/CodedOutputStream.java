// Stand-in for the ponderingpanda protobuf runtime (not served by any registry), handing on to
// protobuf-java; an embedded message is written length-delimited.
package com.ponderingpanda.protobuf;

import java.io.IOException;
import java.io.OutputStream;

public class CodedOutputStream {
	private final com.google.protobuf.CodedOutputStream out;

	public CodedOutputStream(OutputStream stream) {
		out = com.google.protobuf.CodedOutputStream.newInstance(stream);
	}

	public void writeInt32(int field, int value) throws IOException {
		out.writeInt32(field, value);
	}

	public void writeString(int field, String value) throws IOException {
		out.writeString(field, value);
	}

	public void writeDouble(int field, double value) throws IOException {
		out.writeDouble(field, value);
	}

	public void writeMessage(int field, Message message) throws IOException {
		out.writeByteArray(field, ProtoUtil.messageToBytes(message));
	}

	public void flush() throws IOException {
		out.flush();
	}
}
