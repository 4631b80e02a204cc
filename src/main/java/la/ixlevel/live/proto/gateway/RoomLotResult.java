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
 * The winners of a room lottery. giftType 1 pays the prize in diamonds.
 */
public final class RoomLotResult extends Message<RoomLotResult, RoomLotResult.Builder> {
    public static final ProtoAdapter<RoomLotResult> ADAPTER = new ProtoAdapter_RoomLotResult();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_GIFTTYPE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer giftType;

    @WireField(
            tag = 3,
            adapter = "la.ixlevel.live.proto.gateway.RoomLotGiftAttr#ADAPTER"
    )
    public final RoomLotGiftAttr giftAttr;

    @WireField(
            tag = 4,
            adapter = "la.ixlevel.live.proto.gateway.RoomLotWinUser#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<RoomLotWinUser> list;

    public RoomLotResult(Integer owid, Integer giftType, RoomLotGiftAttr giftAttr, List<RoomLotWinUser> list) {
        this(owid, giftType, giftAttr, list, ByteString.EMPTY);
    }

    public RoomLotResult(Integer owid, Integer giftType, RoomLotGiftAttr giftAttr, List<RoomLotWinUser> list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.giftType = giftType;
        this.giftAttr = giftAttr;
        this.list = Internal.immutableCopyOf("list", list);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.giftType = giftType;
        builder.giftAttr = giftAttr;
        builder.list = Internal.copyOf("list", list);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomLotResult)) return false;
        RoomLotResult o = (RoomLotResult) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && giftType.equals(o.giftType)
                && Internal.equals(giftAttr, o.giftAttr)
                && list.equals(o.list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + giftType.hashCode();
            result = result * 37 + (giftAttr != null ? giftAttr.hashCode() : 0);
            result = result * 37 + list.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", giftType=").append(giftType);
        if (giftAttr != null) builder.append(", giftAttr=").append(giftAttr);
        if (!list.isEmpty()) builder.append(", list=").append(list);
        return builder.replace(0, 2, "RoomLotResult{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomLotResult, Builder> {
        public Integer owid;

        public Integer giftType;

        public RoomLotGiftAttr giftAttr;

        public List<RoomLotWinUser> list = Internal.newMutableList();

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setGiftType(Integer giftType) {
            this.giftType = giftType;
            return this;
        }

        public Builder setGiftAttr(RoomLotGiftAttr giftAttr) {
            this.giftAttr = giftAttr;
            return this;
        }

        public Builder setList(List<RoomLotWinUser> list) {
            Internal.checkElementsNotNull(list);
            this.list = list;
            return this;
        }

        @Override
        public RoomLotResult build() {
            if (owid == null || giftType == null) {
                throw Internal.missingRequiredFields(owid, "owid", giftType, "giftType");
            }
            return new RoomLotResult(owid, giftType, giftAttr, list, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RoomLotResult extends ProtoAdapter<RoomLotResult> {
        ProtoAdapter_RoomLotResult() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLotResult.class);
        }

        @Override
        public int encodedSize(RoomLotResult value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.giftType)
                    + (value.giftAttr != null ? RoomLotGiftAttr.ADAPTER.encodedSizeWithTag(3, value.giftAttr) : 0)
                    + RoomLotWinUser.ADAPTER.asRepeated().encodedSizeWithTag(4, value.list)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomLotResult value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.giftType);
            if (value.giftAttr != null) RoomLotGiftAttr.ADAPTER.encodeWithTag(writer, 3, value.giftAttr);
            RoomLotWinUser.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.list);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomLotResult decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setGiftType(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setGiftAttr(RoomLotGiftAttr.ADAPTER.decode(reader)); break;
                    case 4: builder.list.add(RoomLotWinUser.ADAPTER.decode(reader)); break;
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
        public RoomLotResult redact(RoomLotResult value) {
            Builder builder = value.newBuilder();
            if (builder.giftAttr != null) builder.giftAttr = RoomLotGiftAttr.ADAPTER.redact(builder.giftAttr);
            Internal.redactElements(builder.list, RoomLotWinUser.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
