/*
 * Carries two optional fields, a 32-bit room id as tag 1 and a nested LiveData as tag 2, and
 * converts them to and from protobuf wire bytes with the Wire runtime. RoomUpdateNotifyAdapter
 * writes tag 1, then tag 2, then any unrecognised bytes. On decode it sends each tag to the INT32
 * adapter, to LiveData.ADAPTER or to the raw store, in whatever order the tags arrive.
 * RoomUpdateNotifyBuilder gathers those values and builds the immutable message, and toBuilder
 * refills it from an existing instance.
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

public final class RoomUpdateNotify extends Message<RoomUpdateNotify, RoomUpdateNotify.RoomUpdateNotifyBuilder> {
	public static final ProtoAdapter<RoomUpdateNotify> ADAPTER = new RoomUpdateNotify.RoomUpdateNotifyAdapter();
	public static final Integer DEFAULT_ROOM_ID = 0;

	private static final long serialVersionUID = 0L;

	/**
	 * Null means absent. A set value of 0 is still encoded, since only null is skipped.
	 */
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer roomId;

	/**
	 * Tag 2 is a nested message handled by LiveData.ADAPTER, and null means absent.
	 */
	@WireField(
			tag = 2,
			adapter = "com.prinonix.lib.proto.gateway.LiveData#ADAPTER"
	)
	public final LiveData liveData;

	public RoomUpdateNotify( Integer roomId,  LiveData liveData,  ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.roomId = roomId;
		this.liveData = liveData;
	}

	public RoomUpdateNotify.RoomUpdateNotifyBuilder toBuilder() {
		RoomUpdateNotify.RoomUpdateNotifyBuilder builder = new RoomUpdateNotify.RoomUpdateNotifyBuilder();
		builder.roomId = this.roomId;
		builder.liveData = this.liveData;
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if(other == this) {
			return true;
		} else if(!(other instanceof RoomUpdateNotify)) {
			return false;
		} else {
			RoomUpdateNotify o = (RoomUpdateNotify)other;
			// Both fields and the unknown bytes must match, and a null field compares equal only
			// to null.
			return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.roomId, o.roomId) && Internal.equals(this.liveData, o.liveData);
		}
	}

	@Override
	public int hashCode() {
		int result = this.hashCode;
		if(result == 0) {
			result = this.unknownFields().hashCode();
			result = result * 37 + (this.roomId != null?this.roomId.hashCode():0);
			// The hash folds in unknown bytes, then roomId, then liveData, multiplying the running
			// value by 37 before each addition. An absent field adds 0.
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
		if(this.roomId != null) {
			builder.append(", roomId=").append(this.roomId);
		}

		if(this.liveData != null) {
			builder.append(", liveData=").append(this.liveData);
		}

		// With roomId 3 and no liveData the builder holds ", roomId=3" and the result is
		// RoomUpdateNotify{roomId=3}. When both fields are set, the comma before liveData stays,
		// because only the first two characters are replaced.
		return builder.replace(0, 2, "RoomUpdateNotify{").append('}').toString();
	}

	private static final class RoomUpdateNotifyAdapter extends ProtoAdapter<RoomUpdateNotify> {
		RoomUpdateNotifyAdapter() {
			super(FieldEncoding.LENGTH_DELIMITED, RoomUpdateNotify.class);
		}

		@Override
		public int encodedSize( RoomUpdateNotify value) {
			// Sums the same three parts encode writes, with each absent field counting zero. For
			// example, roomId 3 alone with no unknown bytes gives 2 bytes.
			return (value.roomId != null?ProtoAdapter.INT32.encodedSizeWithTag(1, value.roomId):0) + (value.liveData != null?LiveData.ADAPTER.encodedSizeWithTag(2, value.liveData):0) + value.unknownFields().size();
		}

		@Override
		public void encode( ProtoWriter writer,  RoomUpdateNotify value) throws IOException {
			if(value.roomId != null) {
				ProtoAdapter.INT32.encodeWithTag(writer, 1, value.roomId);
			}

			if(value.liveData != null) {
				LiveData.ADAPTER.encodeWithTag(writer, 2, value.liveData);
			}

			// Unknown bytes follow both known fields, regardless of where they appeared in the
			// input.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public RoomUpdateNotify decode( ProtoReader reader) throws IOException {
			RoomUpdateNotify.RoomUpdateNotifyBuilder builder = new RoomUpdateNotify.RoomUpdateNotifyBuilder();
			long token = reader.beginMessage();

			while(true) {
				int tag = reader.nextTag();
				if(tag == -1) {
					reader.endMessage(token);
					return builder.buildRoomUpdateNotify();
				}

				// Tags may arrive in any order or repeat. Each case overwrites its builder field,
				// so the last occurrence of a tag wins.
				switch(tag) {
					case 1:
						builder.setRoomId(ProtoAdapter.INT32.decode(reader));
						break;
					case 2:
						builder.setLiveData(LiveData.ADAPTER.decode(reader));
						break;
					default:
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						// The raw adapter for the peeked wire type consumes the field so the
						// reader moves on to the next tag, and the bytes are kept for re-encoding.
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
		}

		@Override
		public RoomUpdateNotify redact( RoomUpdateNotify value) {
			RoomUpdateNotify.RoomUpdateNotifyBuilder builder = value.toBuilder();
			// Only the nested message is redacted, through its own adapter. roomId stays as is,
			// and unknown fields are dropped.
			if(builder.liveData != null) {
				builder.liveData = LiveData.ADAPTER.redact(builder.liveData);
			}

			builder.clearUnknownFields();
			return builder.buildRoomUpdateNotify();
		}
	}

	public static final class RoomUpdateNotifyBuilder extends Message.Builder<RoomUpdateNotify, RoomUpdateNotifyBuilder> {
		public Integer roomId;
		public LiveData liveData;

		public RoomUpdateNotifyBuilder() {
		}

		public RoomUpdateNotify.RoomUpdateNotifyBuilder setRoomId(Integer roomId) {
			this.roomId = roomId;
			return this;
		}

		public RoomUpdateNotify.RoomUpdateNotifyBuilder setLiveData(LiveData liveData) {
			this.liveData = liveData;
			return this;
		}

		/**
		 * Fields left unset stay null in the built message, and encode then omits them.
		 */
		public RoomUpdateNotify buildRoomUpdateNotify() {
			return new RoomUpdateNotify(this.roomId, this.liveData, this.buildUnknownFields());
		}

		@Override
		public RoomUpdateNotify build() {
			return this.buildRoomUpdateNotify();
		}
	}
}
