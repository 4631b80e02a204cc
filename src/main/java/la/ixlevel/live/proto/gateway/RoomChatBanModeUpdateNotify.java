package la.ixlevel.live.proto.gateway;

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
 * The room's chat ban mode changed.
 */
public final class RoomChatBanModeUpdateNotify extends Message<RoomChatBanModeUpdateNotify, RoomChatBanModeUpdateNotify.Builder> {
    public static final ProtoAdapter<RoomChatBanModeUpdateNotify> ADAPTER = new ProtoAdapter_RoomChatBanModeUpdateNotify();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_BANMODE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer banMode;

    public RoomChatBanModeUpdateNotify(Integer owid, Integer banMode) {
        this(owid, banMode, ByteString.EMPTY);
    }

    public RoomChatBanModeUpdateNotify(Integer owid, Integer banMode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.banMode = banMode;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.banMode = banMode;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomChatBanModeUpdateNotify)) return false;
        RoomChatBanModeUpdateNotify o = (RoomChatBanModeUpdateNotify) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && Internal.equals(banMode, o.banMode);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + (banMode != null ? banMode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        if (banMode != null) builder.append(", banMode=").append(banMode);
        return builder.replace(0, 2, "RoomChatBanModeUpdateNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomChatBanModeUpdateNotify, Builder> {
        public Integer owid;

        public Integer banMode;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setBanMode(Integer banMode) {
            this.banMode = banMode;
            return this;
        }

        @Override
        public RoomChatBanModeUpdateNotify build() {
            if (owid == null) {
                throw Internal.missingRequiredFields(owid, "owid");
            }
            return new RoomChatBanModeUpdateNotify(owid, banMode, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RoomChatBanModeUpdateNotify extends ProtoAdapter<RoomChatBanModeUpdateNotify> {
        ProtoAdapter_RoomChatBanModeUpdateNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomChatBanModeUpdateNotify.class);
        }

        @Override
        public int encodedSize(RoomChatBanModeUpdateNotify value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + (value.banMode != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.banMode) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomChatBanModeUpdateNotify value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.banMode != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.banMode);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomChatBanModeUpdateNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setBanMode(ProtoAdapter.INT32.decode(reader)); break;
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
        public RoomChatBanModeUpdateNotify redact(RoomChatBanModeUpdateNotify value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
