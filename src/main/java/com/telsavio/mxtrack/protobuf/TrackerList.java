/*
 * Wraps a list of Tracker messages, each stored as field 1 of this message. serialize writes every
 * element in Vector order as a nested message. deserialize appends one new Tracker per field-1
 * entry, so order survives a round trip.
 */
package com.telsavio.mxtrack.protobuf;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;
import java.util.Vector;

public class TrackerList implements Message {


	public void addTrackers(Tracker value) {
		trackers.addElement(value);
	}

	public int getTrackersCount() {
		return trackers.size();
	}

	/**
	 * Casts the raw element, so anything other than a Tracker put into the Vector fails here with
	 * ClassCastException.
	 */
	public Tracker getTrackers(int index) {
		return (Tracker) trackers.elementAt(index);
	}

	/**
	 * Returns the live Vector, not a copy; changes made through it appear in the next serialize.
	 */
	public Vector getTrackersVector() {
		return trackers;
	}

	public void setTrackersVector(Vector value) {
		this.trackers = value;
	}


	@Override
	public final void serialize(CodedOutputStream out) throws IOException {
		for (int i = 0; i < getTrackersCount(); i++) {
			out.writeMessage(1, getTrackers(i));
		}
	}

	/**
	 * Appends to the existing list rather than replacing it, so decoding into a non-empty
	 * TrackerList keeps the earlier entries.
	 */
	@Override
	public final void deserialize(CodedInputStream in) throws IOException {
		int tag;
		while (true) {
			tag = in.readTag();
			switch (tag) {
			case 0:
				return;
			case 10: //tag is 1 << 3 | 2
				Tracker tracker = new Tracker();
				in.readMessage(tracker);
				addTrackers(tracker);
				continue;
			default:
				in.skipTag(tag);
			}
		}
	}


	public static TrackerList fromBytes(byte[] in) throws EncodingException {
		TrackerList message = new TrackerList();
		ProtoUtil.messageFromBytes(in, message);
		return message;
	}

	public byte[] toBytes() throws EncodingException {
		return ProtoUtil.messageToBytes(this);
	}

	protected Vector trackers = new Vector();
}
