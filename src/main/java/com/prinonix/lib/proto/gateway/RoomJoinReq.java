/*
 * Immutable Wire protobuf message for a join-room request: a room number at tag 1 and an opaque
 * byte payload at tag 2, with unknown tags kept raw. Build it with RoomJoinReqBuilder or copy one
 * through toBuilder. ADAPTER sizes, writes and reads it, decoding through a fresh builder and
 * skipping null fields when writing. Redaction here only drops the unknown bytes, because neither
 * field is a nested message.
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
 * 加入房间请求包
 */
public final class RoomJoinReq extends Message<RoomJoinReq, RoomJoinReq.RoomJoinReqBuilder> {
    public static final ProtoAdapter<RoomJoinReq> ADAPTER = new RoomJoinReqAdapter();
    
    private static final long serialVersionUID = 0L;
    
    public static final Integer DEFAULT_ROOM_ID = 0;
    
    public static final ByteString DEFAULT_EXT = ByteString.EMPTY;
    
    /**
     * 房间号
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer roomId;
    
    /**
     * 额外数据
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString ext;
    
    /**
     * ext is an okio ByteString, which is immutable, so toBuilder and build pass the same instance
     * between message and builder.
     */
    public RoomJoinReq(Integer roomId, ByteString ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.roomId = roomId;
        this.ext = ext;
    }
    
    public RoomJoinReqBuilder toBuilder() {
        RoomJoinReqBuilder builder = new RoomJoinReqBuilder();
        builder.roomId = roomId;
        builder.ext = ext;
        builder.addUnknownFields(unknownFields());
        return builder;
    }
    
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomJoinReq)) return false;
        RoomJoinReq o = (RoomJoinReq) other;
        // An empty ext and a null ext are not equal, because Internal.equals only treats two nulls
        // as equal. Encode also differs: it writes the empty one as tag 2 with length 0 and skips
        // the null one.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(roomId, o.roomId)
                && Internal.equals(ext, o.ext);
    }
    
    @Override
    public int hashCode() {
        // Cached in Message's hashCode field, where 0 means not yet computed. roomId 9 and a null
        // ext give (h*37+9)*37 for unknown hash h.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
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
        if (roomId != null) builder.append(", roomId=").append(roomId);
        if (ext != null) builder.append(", ext=").append(ext);
        // ext prints through ByteString.toString. The leading ", " of the first present field is
        // swapped for "RoomJoinReq{".
        return builder.replace(0, 2, "RoomJoinReq{").append('}').toString();
    }
    
    public static final class RoomJoinReqBuilder extends Message.Builder<RoomJoinReq, RoomJoinReqBuilder> {
        public Integer roomId;
        
        public ByteString ext;
        
        /**
         * No defaults are applied, so a request decoded without tag 2 has ext null rather than
         * DEFAULT_EXT.
         */
        public RoomJoinReqBuilder() {
        }
        
        public RoomJoinReqBuilder setRoomId(Integer roomId) {
            this.roomId = roomId;
            return this;
        }
        
        public RoomJoinReqBuilder setExt(ByteString ext) {
            this.ext = ext;
            return this;
        }
        
        @Override
        public RoomJoinReq build() {
            return buildRoomJoinReq();
        }
        
        public RoomJoinReq buildRoomJoinReq() {
            return new RoomJoinReq(roomId, ext, super.buildUnknownFields());
        }
    }
    
    private static final class RoomJoinReqAdapter extends ProtoAdapter<RoomJoinReq> {
        RoomJoinReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomJoinReq.class);
        }
        
        @Override
        public int encodedSize(RoomJoinReq value) {
            // ext costs a key byte, a length varint and its bytes, so 3 bytes of ext take 1+1+3 =
            // 5. roomId 9 adds 2 more.
            return (value.roomId != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.roomId) : 0)
                    + (value.ext != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.ext) : 0)
                    + value.unknownFields().size();
        }
        
        @Override
        public void encode(ProtoWriter writer, RoomJoinReq value) throws IOException {
            if (value.roomId != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.roomId);
            if (value.ext != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.ext);
            writer.writeBytes(value.unknownFields());
        }
        
        @Override
        public RoomJoinReq decode(ProtoReader reader) throws IOException {
            RoomJoinReqBuilder builder = new RoomJoinReqBuilder();
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1 at the end of this message. Duplicated tags
            // overwrite, so the last one wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setRoomId(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setExt(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read as raw values of their wire encoding and kept
                        // for pass-through.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
        
        @Override
        public RoomJoinReq redact(RoomJoinReq value) {
            // Both fields are copied as they are, and only the unknown fields are removed.
            RoomJoinReqBuilder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
