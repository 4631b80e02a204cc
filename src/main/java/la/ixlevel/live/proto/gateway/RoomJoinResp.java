package la.ixlevel.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * The answer to RoomJoinReq. code 0 means the join succeeded.
 */
public final class RoomJoinResp extends Message<RoomJoinResp, RoomJoinResp.Builder> {
    public static final ProtoAdapter<RoomJoinResp> ADAPTER = new ProtoAdapter_RoomJoinResp();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_CODE = 0;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_BANMODE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer code;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    @WireField(
            tag = 3,
            adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER"
    )
    public final RoomAttr roomAttr;

    @WireField(
            tag = 4,
            adapter = "la.ixlevel.live.proto.gateway.LiveData#ADAPTER"
    )
    public final LiveData liveData;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> optionalTextColors;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer banMode;

    public RoomJoinResp(Integer code, Integer owid, RoomAttr roomAttr, LiveData liveData, List<Integer> optionalTextColors, Integer banMode) {
        this(code, owid, roomAttr, liveData, optionalTextColors, banMode, ByteString.EMPTY);
    }

    public RoomJoinResp(Integer code, Integer owid, RoomAttr roomAttr, LiveData liveData, List<Integer> optionalTextColors, Integer banMode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.liveData = liveData;
        this.optionalTextColors = Internal.immutableCopyOf("optionalTextColors", optionalTextColors);
        this.banMode = banMode;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = code;
        builder.owid = owid;
        builder.roomAttr = roomAttr;
        builder.liveData = liveData;
        builder.optionalTextColors = Internal.copyOf("optionalTextColors", optionalTextColors);
        builder.banMode = banMode;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomJoinResp)) return false;
        RoomJoinResp o = (RoomJoinResp) other;
        return unknownFields().equals(o.unknownFields())
                && code.equals(o.code)
                && Internal.equals(owid, o.owid)
                && Internal.equals(roomAttr, o.roomAttr)
                && Internal.equals(liveData, o.liveData)
                && optionalTextColors.equals(o.optionalTextColors)
                && Internal.equals(banMode, o.banMode);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + code.hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (roomAttr != null ? roomAttr.hashCode() : 0);
            result = result * 37 + (liveData != null ? liveData.hashCode() : 0);
            result = result * 37 + optionalTextColors.hashCode();
            result = result * 37 + (banMode != null ? banMode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", code=").append(code);
        if (owid != null) builder.append(", owid=").append(owid);
        if (roomAttr != null) builder.append(", roomAttr=").append(roomAttr);
        if (liveData != null) builder.append(", liveData=").append(liveData);
        if (!optionalTextColors.isEmpty()) builder.append(", optionalTextColors=").append(optionalTextColors);
        if (banMode != null) builder.append(", banMode=").append(banMode);
        return builder.replace(0, 2, "RoomJoinResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomJoinResp, Builder> {
        public Integer code;

        public Integer owid;

        public RoomAttr roomAttr;

        public LiveData liveData;

        public List<Integer> optionalTextColors = Internal.newMutableList();

        public Integer banMode;

        public Builder() {
        }

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public Builder setLiveData(LiveData liveData) {
            this.liveData = liveData;
            return this;
        }

        public Builder setOptionalTextColors(List<Integer> optionalTextColors) {
            Internal.checkElementsNotNull(optionalTextColors);
            this.optionalTextColors = optionalTextColors;
            return this;
        }

        public Builder setBanMode(Integer banMode) {
            this.banMode = banMode;
            return this;
        }

        @Override
        public RoomJoinResp build() {
            if (code == null) {
                throw Internal.missingRequiredFields(code, "code");
            }
            return new RoomJoinResp(code, owid, roomAttr, liveData, optionalTextColors, banMode, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RoomJoinResp extends ProtoAdapter<RoomJoinResp> {
        ProtoAdapter_RoomJoinResp() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomJoinResp.class);
        }

        @Override
        public int encodedSize(RoomJoinResp value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
                    + (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.owid) : 0)
                    + (value.roomAttr != null ? RoomAttr.ADAPTER.encodedSizeWithTag(3, value.roomAttr) : 0)
                    + (value.liveData != null ? LiveData.ADAPTER.encodedSizeWithTag(4, value.liveData) : 0)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(5, value.optionalTextColors)
                    + (value.banMode != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.banMode) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomJoinResp value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.owid);
            if (value.roomAttr != null) RoomAttr.ADAPTER.encodeWithTag(writer, 3, value.roomAttr);
            if (value.liveData != null) LiveData.ADAPTER.encodeWithTag(writer, 4, value.liveData);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 5, value.optionalTextColors);
            if (value.banMode != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.banMode);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomJoinResp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setCode(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader)); break;
                    case 4: builder.setLiveData(LiveData.ADAPTER.decode(reader)); break;
                    case 5: builder.optionalTextColors.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.setBanMode(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public RoomJoinResp redact(RoomJoinResp value) {
            Builder builder = value.newBuilder();
            if (builder.roomAttr != null) builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            if (builder.liveData != null) builder.liveData = LiveData.ADAPTER.redact(builder.liveData);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
