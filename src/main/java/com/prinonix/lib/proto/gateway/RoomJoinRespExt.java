/*
 * Holds an optional nested LiveData value as field 1 of a protobuf message and converts it to and
 * from wire bytes through the Wire runtime. RoomJoinRespExtAdapter reads and writes field 1 by
 * delegating to LiveData.ADAPTER. It carries any unrecognised fields through as raw bytes, so they
 * survive a decode and re-encode. Changes go through RoomJoinRespExtBuilder: toBuilder copies the
 * current field and unknown bytes into it, and buildRoomJoinRespExt turns them into a new
 * immutable instance.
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

public final class RoomJoinRespExt extends Message<RoomJoinRespExt, RoomJoinRespExt.RoomJoinRespExtBuilder> {
	public static final ProtoAdapter<RoomJoinRespExt> ADAPTER = new RoomJoinRespExt.RoomJoinRespExtAdapter();

	private static final long serialVersionUID = 0L;

	/**
	 * Null means the field is absent, and encode, encodedSize and toString all skip it in that
	 * case.
	 */
	@WireField(
			tag = 1,
			adapter = "com.prinonix.lib.proto.gateway.LiveData#ADAPTER"
	)
	public final LiveData liveData;

	public RoomJoinRespExt( LiveData liveData,  ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.liveData = liveData;
	}

	public RoomJoinRespExt.RoomJoinRespExtBuilder toBuilder() {
		RoomJoinRespExt.RoomJoinRespExtBuilder builder = new RoomJoinRespExt.RoomJoinRespExtBuilder();
		builder.liveData = this.liveData;
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if(other == this) {
			return true;
		} else if(!(other instanceof RoomJoinRespExt)) {
			return false;
		} else {
			RoomJoinRespExt o = (RoomJoinRespExt)other;
			// Unknown bytes take part in equality, so two messages with the same liveData but
			// different unrecognised fields are not equal. Internal.equals treats two nulls as
			// equal.
			return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.liveData, o.liveData);
		}
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field, with zero meaning not yet computed,
		// so a message whose hash works out to zero is recomputed on each call.
		int result = this.hashCode;
		if(result == 0) {
			result = this.unknownFields().hashCode();
			result = result * 37 + (this.liveData != null?this.liveData.hashCode():0);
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
		if(this.liveData != null) {
			builder.append(", liveData=").append(this.liveData);
		}

		// Each set field is appended with a leading comma and space, and replace then swaps the
		// first two characters for the class prefix. With liveData null the builder is empty, the
		// end index is clamped to zero, and the result is RoomJoinRespExt{}.
		return builder.replace(0, 2, "RoomJoinRespExt{").append('}').toString();
	}

	private static final class RoomJoinRespExtAdapter extends ProtoAdapter<RoomJoinRespExt> {
		RoomJoinRespExtAdapter() {
			super(FieldEncoding.LENGTH_DELIMITED, RoomJoinRespExt.class);
		}

		@Override
		public int encodedSize( RoomJoinRespExt value) {
			// This must equal the number of bytes encode writes, since callers size buffers from
			// it: the tagged nested message size when present, plus the raw unknown bytes.
			return (value.liveData != null?LiveData.ADAPTER.encodedSizeWithTag(1, value.liveData):0) + value.unknownFields().size();
		}

		@Override
		public void encode( ProtoWriter writer,  RoomJoinRespExt value) throws IOException {
			if(value.liveData != null) {
				LiveData.ADAPTER.encodeWithTag(writer, 1, value.liveData);
			}

			// Unknown fields are written after field 1, so a decoded message whose extra tags came
			// first re-encodes with them at the end.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public RoomJoinRespExt decode( ProtoReader reader) throws IOException {
			RoomJoinRespExt.RoomJoinRespExtBuilder builder = new RoomJoinRespExt.RoomJoinRespExtBuilder();
			long token = reader.beginMessage();

			while(true) {
				int tag = reader.nextTag();
				// A tag of -1 from nextTag marks the end of this message's bytes. endMessage must
				// get the token from beginMessage before the result is returned.
				if(tag == -1) {
					reader.endMessage(token);
					return builder.buildRoomJoinRespExt();
				}

				switch(tag) {
					case 1:
						// If tag 1 appears more than once, each decode overwrites the previous
						// value, so the last one wins.
						builder.setLiveData(LiveData.ADAPTER.decode(reader));
						break;
					default:
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						// Any other tag is read with the adapter for its wire type and kept as raw
						// bytes rather than dropped.
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
		}

		@Override
		public RoomJoinRespExt redact( RoomJoinRespExt value) {
			RoomJoinRespExt.RoomJoinRespExtBuilder builder = value.toBuilder();
			// The nested value is redacted through its own adapter. Unknown fields are cleared
			// because their contents cannot be inspected.
			if(builder.liveData != null) {
				builder.liveData = LiveData.ADAPTER.redact(builder.liveData);
			}

			builder.clearUnknownFields();
			return builder.buildRoomJoinRespExt();
		}
	}

	public static final class RoomJoinRespExtBuilder extends Message.Builder<RoomJoinRespExt, RoomJoinRespExtBuilder> {
		public LiveData liveData;

		public RoomJoinRespExtBuilder() {
		}

		public RoomJoinRespExt.RoomJoinRespExtBuilder setLiveData(LiveData liveData) {
			this.liveData = liveData;
			return this;
		}

		public RoomJoinRespExt buildRoomJoinRespExt() {
			return new RoomJoinRespExt(this.liveData, this.buildUnknownFields());
		}

		@Override
		public RoomJoinRespExt build() {
			return this.buildRoomJoinRespExt();
		}
	}
}
