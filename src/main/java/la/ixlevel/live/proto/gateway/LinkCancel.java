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
 * A link applicant withdrew.
 */
public final class LinkCancel extends Message<LinkCancel, LinkCancel.Builder> {
    public static final ProtoAdapter<LinkCancel> ADAPTER = new ProtoAdapter_LinkCancel();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_UID = 0;

    public static final Integer DEFAULT_APPLYCOUNT = 0;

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
    public final Integer uid;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer applyCount;

    public LinkCancel(Integer owid, Integer uid, Integer applyCount) {
        this(owid, uid, applyCount, ByteString.EMPTY);
    }

    public LinkCancel(Integer owid, Integer uid, Integer applyCount, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.uid = uid;
        this.applyCount = applyCount;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.uid = uid;
        builder.applyCount = applyCount;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LinkCancel)) return false;
        LinkCancel o = (LinkCancel) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && uid.equals(o.uid)
                && Internal.equals(applyCount, o.applyCount);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + uid.hashCode();
            result = result * 37 + (applyCount != null ? applyCount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", uid=").append(uid);
        if (applyCount != null) builder.append(", applyCount=").append(applyCount);
        return builder.replace(0, 2, "LinkCancel{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LinkCancel, Builder> {
        public Integer owid;

        public Integer uid;

        public Integer applyCount;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder setApplyCount(Integer applyCount) {
            this.applyCount = applyCount;
            return this;
        }

        @Override
        public LinkCancel build() {
            if (owid == null || uid == null) {
                throw Internal.missingRequiredFields(owid, "owid", uid, "uid");
            }
            return new LinkCancel(owid, uid, applyCount, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LinkCancel extends ProtoAdapter<LinkCancel> {
        ProtoAdapter_LinkCancel() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkCancel.class);
        }

        @Override
        public int encodedSize(LinkCancel value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.uid)
                    + (value.applyCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.applyCount) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LinkCancel value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.uid);
            if (value.applyCount != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.applyCount);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LinkCancel decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setUid(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setApplyCount(ProtoAdapter.INT32.decode(reader)); break;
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
        public LinkCancel redact(LinkCancel value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
