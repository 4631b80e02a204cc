/*
 * Immutable protobuf message, built on the Wire runtime, that carries a room id, a nested User, a
 * room state and a stream name, plus any unrecognised fields kept as raw bytes. Callers fill a
 * RoomDataBuilder and call build, or call toBuilder on an existing message to copy and change it.
 * The shared ADAPTER computes the encoded size, writes the fields in tag order followed by the raw
 * unknown bytes, and reads them back through a builder, so decoded and hand-built messages are the
 * same kind of instance. The nested user at tag 2 is sized, written, read and redacted by
 * User.ADAPTER.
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
 * 房间信息
 */
public final class RoomData extends Message<RoomData, RoomData.RoomDataBuilder> {
    /**
     * One adapter instance is passed to every constructor call, and Message uses it whenever this
     * instance is encoded.
     */
    public static final ProtoAdapter<RoomData> ADAPTER = new RoomDataAdapter();
    
    private static final long serialVersionUID = 0L;
    
    public static final Integer DEFAULT_RID = 0;
    
    public static final Integer DEFAULT_STATE = 0;
    
    /**
     * 房间id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rid;
    
    /**
     * 用户信息
     */
    @WireField(
            tag = 2,
            adapter = "com.prinonix.lib.proto.gateway.User#ADAPTER"
    )
    public final User user;
    
    /**
     * 房间状态
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer state;
    
    /**
     * 流媒体流名称
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String streamPlayer;
    
    /**
     * Stores the fields as given, with no null checks or defaults. unknownFields is kept so that
     * encode can write those bytes back out.
     */
    public RoomData(Integer rid, User user, Integer state, String streamPlayer, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.rid = rid;
        this.user = user;
        this.state = state;
        this.streamPlayer = streamPlayer;
    }
    
    /**
     * Copies every field and the raw unknown bytes, so calling build on the untouched builder
     * gives a message equal to this one.
     */
    public RoomDataBuilder toBuilder() {
        RoomDataBuilder builder = new RoomDataBuilder();
        builder.rid = rid;
        builder.user = user;
        builder.state = state;
        builder.streamPlayer = streamPlayer;
        builder.addUnknownFields(unknownFields());
        return builder;
    }
    
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomData)) return false;
        RoomData o = (RoomData) other;
        // Unknown fields count toward equality, so two messages with the same known values but
        // different extra tags are not equal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(rid, o.rid)
                && Internal.equals(user, o.user)
                && Internal.equals(state, o.state)
                && Internal.equals(streamPlayer, o.streamPlayer);
    }
    
    @Override
    public int hashCode() {
        // Reuses the hash cached in Message's hashCode field, where 0 means not yet computed, so a
        // message whose hash really is 0 is recomputed on each call. Each step multiplies by 37
        // and adds the next field's hash: unknown hash h and rid 5 give h*37+5 before user is
        // folded in.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (rid != null ? rid.hashCode() : 0);
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (state != null ? state.hashCode() : 0);
            result = result * 37 + (streamPlayer != null ? streamPlayer.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    @Override
    public Message.Builder newBuilder() { return toBuilder(); }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (rid != null) builder.append(", rid=").append(rid);
        if (user != null) builder.append(", user=").append(user);
        if (state != null) builder.append(", state=").append(state);
        if (streamPlayer != null) builder.append(", streamPlayer=").append(streamPlayer);
        // Each present field is prefixed with ", " and replace swaps the first two characters for
        // the class name. rid=7 alone gives "RoomData{rid=7}", and no fields at all gives
        // "RoomData{}".
        return builder.replace(0, 2, "RoomData{").append('}').toString();
    }
    
    public static final class RoomDataBuilder extends Message.Builder<RoomData, RoomDataBuilder> {
        public Integer rid;
        
        public User user;
        
        public Integer state;
        
        public String streamPlayer;
        
        /**
         * state starts at DEFAULT_STATE (0) while the other fields start null, so a built or
         * decoded message has state 0 unless it is set otherwise. Encode then writes tag 3 even
         * when the decoded bytes lacked it.
         */
        public RoomDataBuilder() {
            this.state = DEFAULT_STATE;
        }
        
        public RoomDataBuilder setRid(Integer rid) {
            this.rid = rid;
            return this;
        }
        
        public RoomDataBuilder setUser(User user) {
            this.user = user;
            return this;
        }
        
        public RoomDataBuilder setState(Integer state) {
            this.state = state;
            return this;
        }
        
        public RoomDataBuilder setStreamPlayer(String streamPlayer) {
            this.streamPlayer = streamPlayer;
            return this;
        }
        
        @Override
        public RoomData build() {
            return buildRoomData();
        }
        
        public RoomData buildRoomData() {
            // buildUnknownFields gathers the bytes added through addUnknownField or
            // addUnknownFields.
            return new RoomData(rid, user, state, streamPlayer, super.buildUnknownFields());
        }
    }
    
    private static final class RoomDataAdapter extends ProtoAdapter<RoomData> {
        RoomDataAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomData.class);
        }
        
        @Override
        public int encodedSize(RoomData value) {
            // Must count exactly what encode writes: each non-null field adds its key and its
            // value, and the unknown bytes add their length. For rid 5 and state 0 that is 2+2
            // bytes, one key byte and one varint byte each. A negative int32 takes a 10-byte
            // varint.
            return (value.rid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.rid) : 0)
                    + (value.user != null ? User.ADAPTER.encodedSizeWithTag(2, value.user) : 0)
                    + (value.state != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.state) : 0)
                    + (value.streamPlayer != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.streamPlayer) : 0)
                    + value.unknownFields().size();
        }
        
        @Override
        public void encode(ProtoWriter writer, RoomData value) throws IOException {
            // Null fields are skipped. The unknown bytes are appended last, and they already carry
            // their own keys.
            if (value.rid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.rid);
            if (value.user != null) User.ADAPTER.encodeWithTag(writer, 2, value.user);
            if (value.state != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.state);
            if (value.streamPlayer != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.streamPlayer);
            writer.writeBytes(value.unknownFields());
        }
        
        @Override
        public RoomData decode(ProtoReader reader) throws IOException {
            RoomDataBuilder builder = new RoomDataBuilder();
            // beginMessage and endMessage bracket this message's bytes, and nextTag returns -1
            // once those bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag overwrites the earlier value, so the last occurrence
                        // wins. For tag 2, a later User replaces the earlier one instead of being
                        // merged with it.
                        builder.setRid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setState(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setStreamPlayer(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags other than 1 to 4 are read with the encoding found on the wire and
                        // kept raw, so re-encoding the message passes them through.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
        
        @Override
        public RoomData redact(RoomData value) {
            // Replaces the nested user with its redacted form and drops the unknown fields; rid,
            // state and streamPlayer are copied unchanged.
            RoomDataBuilder builder = value.toBuilder();
            if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
