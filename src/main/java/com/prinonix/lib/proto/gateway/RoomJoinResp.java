/*
 * Immutable Wire protobuf message answering a join-room request. It carries a result code at tag
 * 1, the room number at tag 2 and an opaque byte payload at tag 3, plus unknown tags as raw bytes.
 * ADAPTER reads tags into a RoomJoinRespBuilder and builds the result. When writing, it puts the
 * non-null fields in tag order before the raw bytes, and encodedSize counts exactly those same
 * fields. toBuilder and build let a caller copy and alter a response.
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
 * 加入房间返回
 */
public final class RoomJoinResp extends Message<RoomJoinResp, RoomJoinResp.RoomJoinRespBuilder> {
    public static final ProtoAdapter<RoomJoinResp> ADAPTER = new RoomJoinRespAdapter();
    
    private static final long serialVersionUID = 0L;
    
    public static final Integer DEFAULT_CODE = 0;
    
    public static final Integer DEFAULT_ROOM_ID = 0;
    
    public static final ByteString DEFAULT_EXT = ByteString.EMPTY;
    
    /**
     * 返回码
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer code;
    
    /**
     * 房间号
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer roomId;
    
    /**
     * 额外数据
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString ext;
    
    /**
     * No field is validated. A null code is simply absent from the encoding, and decoding those
     * bytes gives null again rather than 0.
     */
    public RoomJoinResp(Integer code, Integer roomId, ByteString ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.roomId = roomId;
        this.ext = ext;
    }
    
    /**
     * Copies the three fields and the unknown bytes, so toBuilder().build() equals this message.
     */
    public RoomJoinRespBuilder toBuilder() {
        RoomJoinRespBuilder builder = new RoomJoinRespBuilder();
        builder.code = code;
        builder.roomId = roomId;
        builder.ext = ext;
        builder.addUnknownFields(unknownFields());
        return builder;
    }
    
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomJoinResp)) return false;
        RoomJoinResp o = (RoomJoinResp) other;
        // Compares the unknown bytes first, then code, roomId and ext, each through the null-safe
        // Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(code, o.code)
                && Internal.equals(roomId, o.roomId)
                && Internal.equals(ext, o.ext);
    }
    
    @Override
    public int hashCode() {
        // Uses the cache in Message's hashCode field, where 0 means unset. code 0, roomId 4 and a
        // null ext give ((h*37+0)*37+4)*37 for unknown hash h.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
            result = result * 37 + (ext != null ? ext.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    @Override
    public Message.Builder newBuilder() { return toBuilder(); }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (code != null) builder.append(", code=").append(code);
        if (roomId != null) builder.append(", roomId=").append(roomId);
        if (ext != null) builder.append(", ext=").append(ext);
        // Null fields are left out. With code 0 and roomId 4, the result is "RoomJoinResp{code=0,
        // roomId=4}".
        return builder.replace(0, 2, "RoomJoinResp{").append('}').toString();
    }
    
    public static final class RoomJoinRespBuilder extends Message.Builder<RoomJoinResp, RoomJoinRespBuilder> {
        public Integer code;
        
        public Integer roomId;
        
        public ByteString ext;
        
        /**
         * All fields start null, so neither building nor decoding applies DEFAULT_CODE or
         * DEFAULT_ROOM_ID.
         */
        public RoomJoinRespBuilder() {
        }
        
        public RoomJoinRespBuilder setCode(Integer code) {
            this.code = code;
            return this;
        }
        
        public RoomJoinRespBuilder setRoomId(Integer roomId) {
            this.roomId = roomId;
            return this;
        }
        
        public RoomJoinRespBuilder setExt(ByteString ext) {
            this.ext = ext;
            return this;
        }
        
        @Override
        public RoomJoinResp build() {
            return buildRoomJoinResp();
        }
        
        public RoomJoinResp buildRoomJoinResp() {
            return new RoomJoinResp(code, roomId, ext, super.buildUnknownFields());
        }
    }
    
    private static final class RoomJoinRespAdapter extends ProtoAdapter<RoomJoinResp> {
        RoomJoinRespAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomJoinResp.class);
        }
        
        @Override
        public int encodedSize(RoomJoinResp value) {
            // code 0 still costs 2 bytes, because only null is skipped and zero is not. A negative
            // code costs 11 bytes: a key byte plus a 10-byte varint.
            return (value.code != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.code) : 0)
                    + (value.roomId != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.roomId) : 0)
                    + (value.ext != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, value.ext) : 0)
                    + value.unknownFields().size();
        }
        
        @Override
        public void encode(ProtoWriter writer, RoomJoinResp value) throws IOException {
            // Fields are written in tag order. The unknown bytes go last, each with its own key.
            if (value.code != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
            if (value.roomId != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.roomId);
            if (value.ext != null) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.ext);
            writer.writeBytes(value.unknownFields());
        }
        
        @Override
        public RoomJoinResp decode(ProtoReader reader) throws IOException {
            RoomJoinRespBuilder builder = new RoomJoinRespBuilder();
            long token = reader.beginMessage();
            // Runs until nextTag returns -1 at the end of the bytes opened by beginMessage. A
            // repeated tag overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setRoomId(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setExt(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // Other tags keep their wire encoding and raw value so that encode can
                        // pass them on.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
        
        @Override
        public RoomJoinResp redact(RoomJoinResp value) {
            // Keeps code, roomId and ext unchanged and drops only the unknown fields.
            RoomJoinRespBuilder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
