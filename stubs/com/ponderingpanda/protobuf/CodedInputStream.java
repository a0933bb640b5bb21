// Stand-in for the ponderingpanda protobuf runtime (not served by any registry), handing on to
// protobuf-java: readTag gives 0 at the end of the input and at an embedded message's end.
package com.ponderingpanda.protobuf;

import java.io.IOException;

public class CodedInputStream {
	private final com.google.protobuf.CodedInputStream in;

	public CodedInputStream(byte[] data) {
		in = com.google.protobuf.CodedInputStream.newInstance(data);
	}

	public int readTag() throws IOException {
		return in.readTag();
	}

	public int readInt32() throws IOException {
		return in.readInt32();
	}

	public String readString() throws IOException {
		return in.readString();
	}

	public double readDouble() throws IOException {
		return in.readDouble();
	}

	public void skipTag(int tag) throws IOException {
		if (!in.skipField(tag))
			throw new EncodingException("Unexpected end-group tag " + tag);
	}

	public void readMessage(Message message) throws IOException {
		int oldLimit = in.pushLimit(in.readRawVarint32());
		message.deserialize(this);
		in.popLimit(oldLimit);
	}
}
