/*
 * Holds one immutable message with three required fields, an int owid, a nested User called
 * nobleman and an int status, and converts it to and from protobuf bytes through the static
 * ADAPTER. Decoding reads tags in any order into a NoblemanConferNotifyBuilder. It then calls
 * buildNoblemanConferNotify, which throws if any of the three is still null. Encoding writes tags
 * 1 to 3 in order and then the raw unknown bytes kept from decoding. Edits and redaction both copy
 * the message into a builder through newBuilder and build a new instance.
 */
package la.ixlevel.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

/**
 * The constructors store values as given without checks. equals and hashCode call methods on every
 * field, so each field must be non-null, which only the builder enforces.
 */
public final class NoblemanConferNotify extends Message<NoblemanConferNotify, NoblemanConferNotify.NoblemanConferNotifyBuilder> {
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final User nobleman;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer status;

    private static final long serialVersionUID = 0L;

    /**
     * Each constructor passes this adapter to super, so Message's encode methods route through
     * NoblemanConferNotifyAdapter below.
     */
    public static final ProtoAdapter<NoblemanConferNotify> ADAPTER = new NoblemanConferNotifyAdapter();

    /**
     * The builder never falls back to these defaults: an absent tag 1 or 3 still makes build throw
     * rather than yield 0.
     */
    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_STATUS = 0;

    public NoblemanConferNotify(Integer owid, User nobleman, Integer status) {
        this(owid, nobleman, status, ByteString.EMPTY);
    }

    /**
     * unknownFields carries raw bytes of tags this class does not recognize, so that encode can
     * write them back unchanged.
     */
    public NoblemanConferNotify(Integer owid, User nobleman, Integer status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.nobleman = nobleman;
        this.status = status;
    }

    /**
     * The builder gets the same User reference, not a copy, so a message built from it shares that
     * nobleman object with this one.
     */
    @Override
    public NoblemanConferNotifyBuilder newBuilder() {
        NoblemanConferNotifyBuilder builder = new NoblemanConferNotifyBuilder();
        builder.owid = owid;
        builder.nobleman = nobleman;
        builder.status = status;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NoblemanConferNotify)) {
            return false;
        }
        NoblemanConferNotify o = (NoblemanConferNotify)other;
        // Unknown bytes take part in equality, so two messages with equal fields but different
        // unrecognized tags compare unequal.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && nobleman.equals(o.nobleman)
                && status.equals(o.status);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache field inherited from Message, where 0 means not yet computed; a
        // message whose hash really is 0 recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Fields fold in as result * 37 + fieldHash in declaration order, so swapping the owid
            // and status values normally changes the hash.
            result = result * 37 + owid.hashCode();
            result = result * 37 + nobleman.hashCode();
            result = result * 37 + status.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", nobleman=").append(nobleman);
        builder.append(", status=").append(status);
        // Every append begins with ", ", so replacing the first two characters gives, for example,
        // NoblemanConferNotify{owid=5, nobleman=..., status=1}.
        return builder.replace(0, 2, "NoblemanConferNotify{").append('}').toString();
    }

    /**
     * Fields stay null until set, and null is the only way buildNoblemanConferNotify detects a
     * missing required tag.
     */
    public static final class NoblemanConferNotifyBuilder extends Message.Builder<NoblemanConferNotify, NoblemanConferNotifyBuilder> {
        public Integer owid;

        public User nobleman;

        public Integer status;

        public NoblemanConferNotifyBuilder() {
        }

        public NoblemanConferNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public NoblemanConferNotifyBuilder setNobleman(User nobleman) {
            this.nobleman = nobleman;
            return this;
        }

        public NoblemanConferNotifyBuilder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public NoblemanConferNotify build() {
            return buildNoblemanConferNotify();
        }

        /**
         * build, decode and redact all end here, so no path returns a message with a null field.
         */
        public NoblemanConferNotify buildNoblemanConferNotify() {
            if (owid == null
                    || nobleman == null
                    || status == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields();
            }
            return new NoblemanConferNotify(owid, nobleman, status, super.buildUnknownFields());
        }
    }

    private static final class NoblemanConferNotifyAdapter extends ProtoAdapter<NoblemanConferNotify> {
        NoblemanConferNotifyAdapter() {
            // LENGTH_DELIMITED means that when this message is nested in another, it is written as
            // a varint length followed by encodedSize bytes.
            super(FieldEncoding.LENGTH_DELIMITED, NoblemanConferNotify.class);
        }

        @Override
        public int encodedSize(NoblemanConferNotify object) {
            // This must match what encode writes. For example, owid 5 is 1 tag byte plus 1 varint
            // byte, a negative int32 takes 10 value bytes, and nobleman is a tag byte, a varint
            // length and the User's own size.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, object.owid)
                    + User.ADAPTER.encodedSizeWithTag(2, object.nobleman)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, object.status)
                    + object.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NoblemanConferNotify object) throws IOException {
            // Known tags go out in ascending order and unknown bytes last, so a decode and encode
            // round trip keeps fields this class cannot read.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, object.owid);
            User.ADAPTER.encodeWithTag(writer, 2, object.nobleman);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, object.status);
            writer.writeBytes(object.unknownFields());
        }

        @Override
        public NoblemanConferNotify decode(ProtoReader reader) throws IOException {
            NoblemanConferNotify.NoblemanConferNotifyBuilder builder = new NoblemanConferNotify.NoblemanConferNotifyBuilder();
            // 开始读取消息，返回结束时使用的标记
            long token = reader.beginMessage();
            while (true) {
                // 下一个字段的 tag，-1 表示消息结束
                int tag = reader.nextTag();
                if (tag == -1) break;
                // If a tag repeats, the later value replaces the earlier one, including the nested
                // User.
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setNobleman(User.ADAPTER.decode(reader)); break;
                    case 3: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // An unrecognized tag is read according to its wire type and stored raw,
                        // which both moves the reader past it and keeps it for encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            // Throws if tag 1, 2 or 3 never appeared in the input.
            return builder.buildNoblemanConferNotify();
        }

        @Override
        public NoblemanConferNotify redact(NoblemanConferNotify value) {
            NoblemanConferNotify.NoblemanConferNotifyBuilder builder = value.newBuilder();
            // Redaction is delegated to the User adapter for the nested message. owid and status
            // pass through unchanged, and unknown bytes are dropped so that unread data cannot
            // survive redaction.
            builder.nobleman = User.ADAPTER.redact(builder.nobleman);
            builder.clearUnknownFields();
            return builder.buildNoblemanConferNotify();
        }
    }
}
