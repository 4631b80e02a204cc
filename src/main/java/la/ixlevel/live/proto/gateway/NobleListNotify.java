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
 * Noble count of the room (older form of NobleListNotifyNew).
 */
public final class NobleListNotify extends Message<NobleListNotify, NobleListNotify.Builder> {
    public static final ProtoAdapter<NobleListNotify> ADAPTER = new ProtoAdapter_NobleListNotify();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_NOBLEMANCOUNT = 0;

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
    public final Integer noblemanCount;

    @WireField(
            tag = 3,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> noblemanList;

    public NobleListNotify(Integer owid, Integer noblemanCount, List<User> noblemanList) {
        this(owid, noblemanCount, noblemanList, ByteString.EMPTY);
    }

    public NobleListNotify(Integer owid, Integer noblemanCount, List<User> noblemanList, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.noblemanCount = noblemanCount;
        this.noblemanList = Internal.immutableCopyOf("noblemanList", noblemanList);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.noblemanCount = noblemanCount;
        builder.noblemanList = Internal.copyOf("noblemanList", noblemanList);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NobleListNotify)) return false;
        NobleListNotify o = (NobleListNotify) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && Internal.equals(noblemanCount, o.noblemanCount)
                && noblemanList.equals(o.noblemanList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + (noblemanCount != null ? noblemanCount.hashCode() : 0);
            result = result * 37 + noblemanList.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        if (noblemanCount != null) builder.append(", noblemanCount=").append(noblemanCount);
        if (!noblemanList.isEmpty()) builder.append(", noblemanList=").append(noblemanList);
        return builder.replace(0, 2, "NobleListNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<NobleListNotify, Builder> {
        public Integer owid;

        public Integer noblemanCount;

        public List<User> noblemanList = Internal.newMutableList();

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setNoblemanCount(Integer noblemanCount) {
            this.noblemanCount = noblemanCount;
            return this;
        }

        public Builder setNoblemanList(List<User> noblemanList) {
            Internal.checkElementsNotNull(noblemanList);
            this.noblemanList = noblemanList;
            return this;
        }

        @Override
        public NobleListNotify build() {
            if (owid == null) {
                throw Internal.missingRequiredFields(owid, "owid");
            }
            return new NobleListNotify(owid, noblemanCount, noblemanList, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_NobleListNotify extends ProtoAdapter<NobleListNotify> {
        ProtoAdapter_NobleListNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, NobleListNotify.class);
        }

        @Override
        public int encodedSize(NobleListNotify value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + (value.noblemanCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.noblemanCount) : 0)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(3, value.noblemanList)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NobleListNotify value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.noblemanCount != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.noblemanCount);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.noblemanList);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NobleListNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setNoblemanCount(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.noblemanList.add(User.ADAPTER.decode(reader)); break;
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
        public NobleListNotify redact(NobleListNotify value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.noblemanList, User.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
