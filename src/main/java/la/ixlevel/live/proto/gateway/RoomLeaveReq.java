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
 * Leaves the room of anchor owid ("Gateway.RoomLeave.Up").
 */
public final class RoomLeaveReq extends Message<RoomLeaveReq, RoomLeaveReq.Builder> {
    public static final ProtoAdapter<RoomLeaveReq> ADAPTER = new ProtoAdapter_RoomLeaveReq();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    public RoomLeaveReq(Integer owid) {
        this(owid, ByteString.EMPTY);
    }

    public RoomLeaveReq(Integer owid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomLeaveReq)) return false;
        RoomLeaveReq o = (RoomLeaveReq) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        return builder.replace(0, 2, "RoomLeaveReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomLeaveReq, Builder> {
        public Integer owid;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        @Override
        public RoomLeaveReq build() {
            if (owid == null) {
                throw Internal.missingRequiredFields(owid, "owid");
            }
            return new RoomLeaveReq(owid, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RoomLeaveReq extends ProtoAdapter<RoomLeaveReq> {
        ProtoAdapter_RoomLeaveReq() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLeaveReq.class);
        }

        @Override
        public int encodedSize(RoomLeaveReq value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomLeaveReq value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomLeaveReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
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
        public RoomLeaveReq redact(RoomLeaveReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
