/*
 * Immutable Wire protobuf message announcing that a user joined a room. It holds a room number at
 * tag 1 and a nested User at tag 2, plus raw bytes for any other tags. Instances come from
 * RoomJoinNotifyBuilder.build, from toBuilder on an existing notice, or from ADAPTER.decode, which
 * fills a builder as it reads. ADAPTER also sizes and writes the message and hands the user to
 * User.ADAPTER. Its redact step strips unknown data and redacts the user.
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

/**
 * 用户加入房间通知包
 */
public final class RoomJoinNotify extends Message<RoomJoinNotify, RoomJoinNotify.RoomJoinNotifyBuilder> {
    public static final ProtoAdapter<RoomJoinNotify> ADAPTER = new RoomJoinNotifyAdapter();
    
    private static final long serialVersionUID = 0L;
    
    public static final Integer DEFAULT_ROOM_ID = 0;
    
    /**
     * 房间号
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer roomId;
    
    /**
     * 用户信息
     */
    @WireField(
            tag = 2,
            adapter = "com.prinonix.lib.proto.gateway.User#ADAPTER"
    )
    public final User user;
    
    /**
     * Neither field is checked. Either may be null, and a null field is left out of the encoding.
     */
    public RoomJoinNotify(Integer roomId, User user, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.roomId = roomId;
        this.user = user;
    }
    
    public RoomJoinNotifyBuilder toBuilder() {
        RoomJoinNotifyBuilder builder = new RoomJoinNotifyBuilder();
        builder.roomId = roomId;
        builder.user = user;
        builder.addUnknownFields(unknownFields());
        return builder;
    }
    
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomJoinNotify)) return false;
        RoomJoinNotify o = (RoomJoinNotify) other;
        // Unknown bytes take part in equality along with roomId and user.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(roomId, o.roomId)
                && Internal.equals(user, o.user);
    }
    
    @Override
    public int hashCode() {
        // The hash is cached in Message's hashCode field, with 0 meaning not computed. roomId 3
        // and no user give (h*37+3)*37, where h is the unknown fields' hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
            result = result * 37 + (user != null ? user.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    @Override
    public Message.Builder newBuilder() { return toBuilder(); }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (roomId != null) builder.append(", roomId=").append(roomId);
        if (user != null) builder.append(", user=").append(user);
        // With only roomId 3 set, the builder holds ", roomId=3", and replace turns it into
        // "RoomJoinNotify{roomId=3}".
        return builder.replace(0, 2, "RoomJoinNotify{").append('}').toString();
    }
    
    public static final class RoomJoinNotifyBuilder extends Message.Builder<RoomJoinNotify, RoomJoinNotifyBuilder> {
        public Integer roomId;
        
        public User user;
        
        /**
         * Nothing is preset, unlike RoomData's builder, so a notice decoded without tag 1 has
         * roomId null rather than DEFAULT_ROOM_ID.
         */
        public RoomJoinNotifyBuilder() {
        }
        
        public RoomJoinNotifyBuilder setRoomId(Integer roomId) {
            this.roomId = roomId;
            return this;
        }
        
        public RoomJoinNotifyBuilder setUser(User user) {
            this.user = user;
            return this;
        }
        
        @Override
        public RoomJoinNotify build() {
            return buildRoomJoinNotify();
        }
        
        public RoomJoinNotify buildRoomJoinNotify() {
            return new RoomJoinNotify(roomId, user, super.buildUnknownFields());
        }
    }
    
    private static final class RoomJoinNotifyAdapter extends ProtoAdapter<RoomJoinNotify> {
        RoomJoinNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomJoinNotify.class);
        }
        
        @Override
        public int encodedSize(RoomJoinNotify value) {
            // The sum must match encode byte for byte. roomId 3 costs 2 bytes, and a user costs a
            // key byte, a length varint and the size User.ADAPTER reports for it.
            return (value.roomId != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.roomId) : 0)
                    + (value.user != null ? User.ADAPTER.encodedSizeWithTag(2, value.user) : 0)
                    + value.unknownFields().size();
        }
        
        @Override
        public void encode(ProtoWriter writer, RoomJoinNotify value) throws IOException {
            if (value.roomId != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.roomId);
            if (value.user != null) User.ADAPTER.encodeWithTag(writer, 2, value.user);
            writer.writeBytes(value.unknownFields());
        }
        
        @Override
        public RoomJoinNotify decode(ProtoReader reader) throws IOException {
            RoomJoinNotifyBuilder builder = new RoomJoinNotifyBuilder();
            long token = reader.beginMessage();
            // Reads until nextTag reports -1 at the end of the bytes opened by beginMessage. A
            // repeated tag keeps its last value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setRoomId(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    default:
                        // Any other tag is stored raw with its wire encoding so it survives
                        // re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
        
        @Override
        public RoomJoinNotify redact(RoomJoinNotify value) {
            // Only the nested user is redacted. roomId stays as it is, and unknown fields are
            // dropped.
            RoomJoinNotifyBuilder builder = value.toBuilder();
            if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
