/*
 * Carries an optional 32-bit room id as field 1 of a protobuf message and converts it to and from
 * wire bytes with the Wire runtime. RoomJoinUpAdapter encodes the id with the INT32 adapter,
 * decodes it back, and keeps unrecognised tags as raw bytes. RoomJoinUpBuilder is the mutable
 * side, used both by decode and by toBuilder to produce new immutable instances.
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

public final class RoomJoinUp extends Message<RoomJoinUp, RoomJoinUp.RoomJoinUpBuilder> {
	public static final ProtoAdapter<RoomJoinUp> ADAPTER = new RoomJoinUp.RoomJoinUpAdapter();
	public static final Integer DEFAULT_ROOM_ID = 0;

	private static final long serialVersionUID = 0L;

	/**
	 * Null means absent. An explicit 0 is still written, because encode checks only for null.
	 */
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer roomId;

	public RoomJoinUp( Integer roomId,  ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.roomId = roomId;
	}

	public RoomJoinUp.RoomJoinUpBuilder toBuilder() {
		RoomJoinUp.RoomJoinUpBuilder builder = new RoomJoinUp.RoomJoinUpBuilder();
		builder.roomId = this.roomId;
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if(other == this) {
			return true;
		} else if(!(other instanceof RoomJoinUp)) {
			return false;
		} else {
			RoomJoinUp o = (RoomJoinUp)other;
			// Equality needs matching unknown bytes as well as a matching id, and a null id equals
			// only a null id.
			return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.roomId, o.roomId);
		}
	}

	@Override
	public int hashCode() {
		int result = this.hashCode;
		if(result == 0) {
			result = this.unknownFields().hashCode();
			// Each field folds into the hash by multiplying the running result by 37 and adding
			// its own hash. An absent id contributes 0.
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

		// With roomId 7 the builder holds ", roomId=7", and replacing its first two characters
		// yields RoomJoinUp{roomId=7}.
		return builder.replace(0, 2, "RoomJoinUp{").append('}').toString();
	}

	private static final class RoomJoinUpAdapter extends ProtoAdapter<RoomJoinUp> {
		RoomJoinUpAdapter() {
			super(FieldEncoding.LENGTH_DELIMITED, RoomJoinUp.class);
		}

		@Override
		public int encodedSize( RoomJoinUp value) {
			// A present id costs one tag byte plus its varint, so roomId 5 takes 2 bytes. A
			// negative id is sign-extended to a 10-byte varint and takes 11.
			return (value.roomId != null?ProtoAdapter.INT32.encodedSizeWithTag(1, value.roomId):0) + value.unknownFields().size();
		}

		@Override
		public void encode( ProtoWriter writer,  RoomJoinUp value) throws IOException {
			if(value.roomId != null) {
				ProtoAdapter.INT32.encodeWithTag(writer, 1, value.roomId);
			}

			writer.writeBytes(value.unknownFields());
		}

		@Override
		public RoomJoinUp decode( ProtoReader reader) throws IOException {
			RoomJoinUp.RoomJoinUpBuilder builder = new RoomJoinUp.RoomJoinUpBuilder();
			// beginMessage returns a token marking this message's bounds, which endMessage checks
			// once nextTag reports -1.
			long token = reader.beginMessage();

			while(true) {
				int tag = reader.nextTag();
				if(tag == -1) {
					reader.endMessage(token);
					return builder.buildRoomJoinUp();
				}

				switch(tag) {
					case 1:
						// A repeated tag 1 overwrites the earlier id, so the last one read wins.
						builder.setRoomId(ProtoAdapter.INT32.decode(reader));
						break;
					default:
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						// Unrecognised tags are decoded by wire type and stored, so toBuilder and
						// encode pass them on unchanged.
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
		}

		@Override
		public RoomJoinUp redact( RoomJoinUp value) {
			// Only unknown fields are dropped. The room id is kept as is.
			RoomJoinUp.RoomJoinUpBuilder builder = value.toBuilder();
			builder.clearUnknownFields();
			return builder.buildRoomJoinUp();
		}
	}

	public static final class RoomJoinUpBuilder extends Message.Builder<RoomJoinUp, RoomJoinUpBuilder> {
		public Integer roomId;

		public RoomJoinUpBuilder() {
		}

		public RoomJoinUp.RoomJoinUpBuilder setRoomId(Integer roomId) {
			this.roomId = roomId;
			return this;
		}

		public RoomJoinUp buildRoomJoinUp() {
			return new RoomJoinUp(this.roomId, this.buildUnknownFields());
		}

		@Override
		public RoomJoinUp build() {
			return this.buildRoomJoinUp();
		}
	}
}
