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
 * The invited anchor refused the gift PK.
 */
public final class LinkGiftPkRefuse extends Message<LinkGiftPkRefuse, LinkGiftPkRefuse.Builder> {
    public static final ProtoAdapter<LinkGiftPkRefuse> ADAPTER = new ProtoAdapter_LinkGiftPkRefuse();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER"
    )
    public final User rejecter;

    public LinkGiftPkRefuse(User rejecter) {
        this(rejecter, ByteString.EMPTY);
    }

    public LinkGiftPkRefuse(User rejecter, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.rejecter = rejecter;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.rejecter = rejecter;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LinkGiftPkRefuse)) return false;
        LinkGiftPkRefuse o = (LinkGiftPkRefuse) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(rejecter, o.rejecter);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (rejecter != null ? rejecter.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (rejecter != null) builder.append(", rejecter=").append(rejecter);
        return builder.replace(0, 2, "LinkGiftPkRefuse{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LinkGiftPkRefuse, Builder> {
        public User rejecter;

        public Builder() {
        }

        public Builder setRejecter(User rejecter) {
            this.rejecter = rejecter;
            return this;
        }

        @Override
        public LinkGiftPkRefuse build() {
            return new LinkGiftPkRefuse(rejecter, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LinkGiftPkRefuse extends ProtoAdapter<LinkGiftPkRefuse> {
        ProtoAdapter_LinkGiftPkRefuse() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkGiftPkRefuse.class);
        }

        @Override
        public int encodedSize(LinkGiftPkRefuse value) {
            return (value.rejecter != null ? User.ADAPTER.encodedSizeWithTag(1, value.rejecter) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LinkGiftPkRefuse value) throws IOException {
            if (value.rejecter != null) User.ADAPTER.encodeWithTag(writer, 1, value.rejecter);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LinkGiftPkRefuse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setRejecter(User.ADAPTER.decode(reader)); break;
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
        public LinkGiftPkRefuse redact(LinkGiftPkRefuse value) {
            Builder builder = value.newBuilder();
            if (builder.rejecter != null) builder.rejecter = User.ADAPTER.redact(builder.rejecter);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
