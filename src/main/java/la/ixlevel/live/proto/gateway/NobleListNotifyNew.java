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
 * The nobles present in the room; ts orders the lists.
 */
public final class NobleListNotifyNew extends Message<NobleListNotifyNew, NobleListNotifyNew.Builder> {
    public static final ProtoAdapter<NobleListNotifyNew> ADAPTER = new ProtoAdapter_NobleListNotifyNew();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_NOBLEMANCOUNTNEW = 0;

    public static final Integer DEFAULT_TS = 0;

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
    public final Integer noblemanCountNew;

    @WireField(
            tag = 3,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> noblemanList;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer ts;

    public NobleListNotifyNew(Integer owid, Integer noblemanCountNew, List<User> noblemanList, Integer ts) {
        this(owid, noblemanCountNew, noblemanList, ts, ByteString.EMPTY);
    }

    public NobleListNotifyNew(Integer owid, Integer noblemanCountNew, List<User> noblemanList, Integer ts, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.noblemanCountNew = noblemanCountNew;
        this.noblemanList = Internal.immutableCopyOf("noblemanList", noblemanList);
        this.ts = ts;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.noblemanCountNew = noblemanCountNew;
        builder.noblemanList = Internal.copyOf("noblemanList", noblemanList);
        builder.ts = ts;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NobleListNotifyNew)) return false;
        NobleListNotifyNew o = (NobleListNotifyNew) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && Internal.equals(noblemanCountNew, o.noblemanCountNew)
                && noblemanList.equals(o.noblemanList)
                && ts.equals(o.ts);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + (noblemanCountNew != null ? noblemanCountNew.hashCode() : 0);
            result = result * 37 + noblemanList.hashCode();
            result = result * 37 + ts.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        if (noblemanCountNew != null) builder.append(", noblemanCountNew=").append(noblemanCountNew);
        if (!noblemanList.isEmpty()) builder.append(", noblemanList=").append(noblemanList);
        builder.append(", ts=").append(ts);
        return builder.replace(0, 2, "NobleListNotifyNew{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<NobleListNotifyNew, Builder> {
        public Integer owid;

        public Integer noblemanCountNew;

        public List<User> noblemanList = Internal.newMutableList();

        public Integer ts;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setNoblemanCountNew(Integer noblemanCountNew) {
            this.noblemanCountNew = noblemanCountNew;
            return this;
        }

        public Builder setNoblemanList(List<User> noblemanList) {
            Internal.checkElementsNotNull(noblemanList);
            this.noblemanList = noblemanList;
            return this;
        }

        public Builder setTs(Integer ts) {
            this.ts = ts;
            return this;
        }

        @Override
        public NobleListNotifyNew build() {
            if (owid == null || ts == null) {
                throw Internal.missingRequiredFields(owid, "owid", ts, "ts");
            }
            return new NobleListNotifyNew(owid, noblemanCountNew, noblemanList, ts, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_NobleListNotifyNew extends ProtoAdapter<NobleListNotifyNew> {
        ProtoAdapter_NobleListNotifyNew() {
            super(FieldEncoding.LENGTH_DELIMITED, NobleListNotifyNew.class);
        }

        @Override
        public int encodedSize(NobleListNotifyNew value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + (value.noblemanCountNew != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.noblemanCountNew) : 0)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(3, value.noblemanList)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.ts)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NobleListNotifyNew value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.noblemanCountNew != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.noblemanCountNew);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.noblemanList);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.ts);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NobleListNotifyNew decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setNoblemanCountNew(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.noblemanList.add(User.ADAPTER.decode(reader)); break;
                    case 4: builder.setTs(ProtoAdapter.INT32.decode(reader)); break;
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
        public NobleListNotifyNew redact(NobleListNotifyNew value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.noblemanList, User.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
