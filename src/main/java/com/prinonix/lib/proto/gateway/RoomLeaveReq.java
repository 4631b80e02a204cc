/*
 * Carries an optional 32-bit room id as field 1 of a protobuf message and converts it to and from
 * wire bytes with the Wire runtime. Instances are immutable. RoomLeaveReqBuilder collects values
 * during decode or after toBuilder. RoomLeaveReqAdapter handles sizing, writing, reading and
 * redaction, and keeps unrecognised tags as raw bytes. The one-argument constructor, unlike the
 * two-argument one, needs no unknown-field bytes.
 */
package com.prinonix.lib.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class RoomLeaveReq extends Message<RoomLeaveReq, RoomLeaveReq.RoomLeaveReqBuilder> {
	public static final ProtoAdapter<RoomLeaveReq> ADAPTER = new RoomLeaveReq.RoomLeaveReqAdapter();
	public static final Integer DEFAULT_ROOM_ID = 0;

	private static final long serialVersionUID = 0L;

	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer roomId;

	/**
	 * Starts with no unknown fields, for messages built directly in code rather than decoded.
	 */
	public RoomLeaveReq( Integer roomId) {
		this(roomId, ByteString.EMPTY);
	}

	public RoomLeaveReq( Integer roomId,  ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.roomId = roomId;
	}

	/**
	 * The builder starts from the current id and unknown bytes, so a round trip through it without
	 * edits gives an equal message.
	 */
	public RoomLeaveReq.RoomLeaveReqBuilder toBuilder() {
		RoomLeaveReq.RoomLeaveReqBuilder builder = new RoomLeaveReq.RoomLeaveReqBuilder();
		builder.roomId = this.roomId;
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if(other == this) {
			return true;
		} else if(!(other instanceof RoomLeaveReq)) {
			return false;
		} else {
			RoomLeaveReq o = (RoomLeaveReq)other;
			// Unknown bytes are compared before the id, and two null ids compare equal through
			// Internal.equals.
			return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.roomId, o.roomId);
		}
	}

	@Override
	public int hashCode() {
		// A computed hash of zero is indistinguishable from the not-yet-cached state, so such a
		// message recomputes it on every call.
		int result = this.hashCode;
		if(result == 0) {
			result = this.unknownFields().hashCode();
			result = result * 37 + (this.roomId != null?this.roomId.hashCode():0);
			this.hashCode = result;
		}

		return result;
	}

	@Override
	public Message.Builder newBuilder() {
		return this.toBuilder();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if(this.roomId != null) {
			builder.append(", roomId=").append(this.roomId);
		}

		// With roomId null nothing is appended, and replace on the empty builder clamps its end to
		// zero, so the result is RoomLeaveReq{}.
		return builder.replace(0, 2, "RoomLeaveReq{").append('}').toString();
	}

	private static final class RoomLeaveReqAdapter extends ProtoAdapter<RoomLeaveReq> {
		RoomLeaveReqAdapter() {
			super(FieldEncoding.LENGTH_DELIMITED, RoomLeaveReq.class);
		}

		@Override
		public int encodedSize( RoomLeaveReq value) {
			// A null id adds nothing, so a message with no id and no unknown fields encodes to
			// zero bytes.
			return (value.roomId != null?ProtoAdapter.INT32.encodedSizeWithTag(1, value.roomId):0) + value.unknownFields().size();
		}

		@Override
		public void encode( ProtoWriter writer,  RoomLeaveReq value) throws IOException {
			if(value.roomId != null) {
				ProtoAdapter.INT32.encodeWithTag(writer, 1, value.roomId);
			}

			// Unknown bytes are written last, after the id.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public RoomLeaveReq decode( ProtoReader reader) throws IOException {
			RoomLeaveReq.RoomLeaveReqBuilder builder = new RoomLeaveReq.RoomLeaveReqBuilder();
			long token = reader.beginMessage();

			while(true) {
				int tag = reader.nextTag();
				if(tag == -1) {
					reader.endMessage(token);
					return builder.buildRoomLeaveReq();
				}

				switch(tag) {
					case 1:
						// A repeated tag 1 overwrites the earlier value, so the last id read wins.
						builder.setRoomId(ProtoAdapter.INT32.decode(reader));
						break;
					default:
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						// The raw adapter for the peeked wire type consumes the field's bytes so
						// the reader can move on to the next tag.
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
		}

		@Override
		public RoomLeaveReq redact( RoomLeaveReq value) {
			RoomLeaveReq.RoomLeaveReqBuilder builder = value.toBuilder();
			// Clearing unknown fields is the only change. The id passes through unredacted.
			builder.clearUnknownFields();
			return builder.buildRoomLeaveReq();
		}
	}

	public static final class RoomLeaveReqBuilder extends Message.Builder<RoomLeaveReq, RoomLeaveReqBuilder> {
		public Integer roomId;

		public RoomLeaveReqBuilder() {
		}

		public RoomLeaveReq.RoomLeaveReqBuilder setRoomId(Integer roomId) {
			this.roomId = roomId;
			return this;
		}

		public RoomLeaveReq buildRoomLeaveReq() {
			// buildUnknownFields turns the bytes gathered by addUnknownField or addUnknownFields
			// into the immutable ByteString the message keeps.
			return new RoomLeaveReq(this.roomId, this.buildUnknownFields());
		}

		@Override
		public RoomLeaveReq build() {
			return this.buildRoomLeaveReq();
		}
	}
}
