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
 * The prize of a room lottery.
 */
public final class RoomLotGiftAttr extends Message<RoomLotGiftAttr, RoomLotGiftAttr.Builder> {
    public static final ProtoAdapter<RoomLotGiftAttr> ADAPTER = new ProtoAdapter_RoomLotGiftAttr();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NAME = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    public RoomLotGiftAttr(String name) {
        this(name, ByteString.EMPTY);
    }

    public RoomLotGiftAttr(String name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.name = name;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomLotGiftAttr)) return false;
        RoomLotGiftAttr o = (RoomLotGiftAttr) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(name, o.name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (name != null ? name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (name != null) builder.append(", name=").append(name);
        return builder.replace(0, 2, "RoomLotGiftAttr{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomLotGiftAttr, Builder> {
        public String name;

        public Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public RoomLotGiftAttr build() {
            return new RoomLotGiftAttr(name, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RoomLotGiftAttr extends ProtoAdapter<RoomLotGiftAttr> {
        ProtoAdapter_RoomLotGiftAttr() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLotGiftAttr.class);
        }

        @Override
        public int encodedSize(RoomLotGiftAttr value) {
            return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomLotGiftAttr value) throws IOException {
            if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomLotGiftAttr decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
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
        public RoomLotGiftAttr redact(RoomLotGiftAttr value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
