/*
 * Holds one tracked object's state as a protocol-buffer message: an id, a type code, a name, a
 * latitude/longitude pair and a battery value. Every field except id has a presence flag. Its
 * setter and deserialize raise the flag, and its clear method lowers it. serialize writes a field
 * only while its flag is up. fromBytes and toBytes pass these stream methods to ProtoUtil, so a
 * message can round-trip as a byte array.
 */
package com.telsavio.mxtrack.protobuf;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;

public class Tracker implements Message {
	/**
	 * Intended values for the type field; setType does not check against them, so any int is
	 * stored and sent.
	 */
	public static final int HUMAN = 1;
	public static final int PET = 2;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		_hasType = true;
	}

	/**
	 * Lowers the flag only: getType still returns the old value, but serialize stops writing field
	 * 2; the other clear methods work the same way.
	 */
	public void clearType() {
		_hasType = false;
	}

	public boolean hasType() {
		return _hasType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		_hasName = true;
	}

	public void clearName() {
		_hasName = false;
	}

	public boolean hasName() {
		return _hasName;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
		_hasLat = true;
	}

	public void clearLat() {
		_hasLat = false;
	}

	public boolean hasLat() {
		return _hasLat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
		_hasLng = true;
	}

	public void clearLng() {
		_hasLng = false;
	}

	public boolean hasLng() {
		return _hasLng;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
		_hasBattery = true;
	}

	public void clearBattery() {
		_hasBattery = false;
	}

	public boolean hasBattery() {
		return _hasBattery;
	}

	/**
	 * Writes fields in field-number order. id has no presence flag, so field 1 is written on every
	 * call, even when it is 0. Each other field is written only if its flag is set.
	 */
	@Override
	public final void serialize(CodedOutputStream out) throws IOException {
		out.writeInt32(1, this.id);
		if (_hasType) {
			out.writeInt32(2, this.type);
		}
		if (_hasName) {
			out.writeString(3, this.name);
		}
		if (_hasLat) {
			out.writeDouble(4, this.lat);
		}
		if (_hasLng) {
			out.writeDouble(5, this.lng);
		}
		if (_hasBattery) {
			out.writeInt32(6, this.battery);
		}
	}

	/**
	 * Reads tagged fields until readTag returns 0. Each recognised tag stores its value and raises
	 * its flag. A field missing from the input keeps whatever value and flag this object already
	 * had, and a field that appears twice keeps the later value.
	 */
	@Override
	public final void deserialize(CodedInputStream in) throws IOException {
		int tag;
		while (true) {
			tag = in.readTag();
			switch (tag) {
			case 0:
				return;
			case 8: //tag is 1 (id) << 3 | 0 // VARINT
				this.id = in.readInt32();
				continue;
			case 16: //tag is 2 (type) << 3 | 0 // VARINT
				this.type = in.readInt32();
				_hasType = true;
				continue;
			case 26: //tag is 3 (name) << 3 | 2 // STRING
				this.name = in.readString();
				_hasName = true;
				continue;
			case 33: //tag is 4 (lat) << 3 | 1 // FIXED64
				this.lat =  in.readDouble();
				_hasLat = true;
				continue;
			case 41: //tag is 5 (lng) << 3 | 1 // FIXED64
				this.lng =  in.readDouble();
				_hasLng = true;
				continue;
			case 48: //tag is 6 (battery) << 3 | 0 // VARINT
				this.battery = in.readInt32();
				_hasBattery = true;
				continue;
			// Unknown field numbers are handed to skipTag, so input carrying extra fields still
			// decodes the known ones.
			default:
				in.skipTag(tag);
			}
		}
	}


	/**
	 * Starts from a fresh Tracker, so every flag begins false and only fields present in the bytes
	 * come back set.
	 */
	public static Tracker fromBytes(byte[] in) throws EncodingException {
		Tracker message = new Tracker();
		ProtoUtil.messageFromBytes(in, message);
		return message;
	}


	public byte[] toBytes() throws EncodingException {
		return ProtoUtil.messageToBytes(this);
	}


	/**
	 * Defaults to 0 and, with no presence flag, is always serialized.
	 */
	protected int id;
	protected int type;
	protected boolean _hasType;
	protected String name;
	protected boolean _hasName;
	protected double lat;
	protected boolean _hasLat;
	protected double lng;
	protected boolean _hasLng;
	protected int battery;
	protected boolean _hasBattery;
}
