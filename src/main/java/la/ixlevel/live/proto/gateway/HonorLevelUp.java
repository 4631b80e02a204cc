/*
 * Defines the immutable protobuf message for a user's honor-level change, with seven fields keyed
 * by tags 1 to 7, of which only uid (tag 1) is required. Decoding goes through the nested adapter,
 * which reads tags into a Builder and then calls build, and build rejects a missing uid. Encoding
 * writes the same tags in order and appends any unknown fields kept from decoding. Since instances
 * never change, edits go through newBuilder, the setters and build. Every overridden method first
 * asks the patch proxy whether an installed patch handles the call and, if so, returns the patch's
 * result instead of running its own body.
 */
package la.ixlevel.live.proto.gateway;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

public final class HonorLevelUp extends Message<HonorLevelUp, HonorLevelUp.Builder> {
    /**
     * One shared codec instance, which every constructor passes to the Message superclass so that
     * encoding and decoding of any instance go through it.
     */
    public static final ProtoAdapter<HonorLevelUp> ADAPTER = new HonorLevelUpAdapter();

    // Robust hot-fix hook; when a patch is installed, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_UID = 0;

    public static final Integer DEFAULT_HONOROWID = 0;

    public static final Integer DEFAULT_HONORLEVEL = 0;

    public static final String DEFAULT_HONORNAME = "";

    public static final Boolean DEFAULT_HONOROWISGRAY = false;

    public static final Integer DEFAULT_TYPE = 0;

    public static final Integer DEFAULT_HONORLEVELNEW = 0;

    /**
     * Tag 1 is the only REQUIRED field: encode writes it unconditionally and Builder.build throws
     * when it is unset.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer uid;

    /**
     * Optional fields from here on stay null when absent on the wire; encode, encodedSize and
     * toString skip null values, and hashCode counts them as 0.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer honorOwid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer honorLevel;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String honorName;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 5
    )
    public final Boolean honorOwIsGray;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public final Integer type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 7
    )
    public final Integer honorLevelNew;

    /**
     * Convenience constructor for a message with no unknown fields; it delegates with
     * ByteString.EMPTY.
     */
    public HonorLevelUp(Integer uid, Integer honorOwid, Integer honorLevel, String honorName, Boolean honorOwIsGray, Integer type, Integer honorLevelNew) {
        this(uid, honorOwid, honorLevel, honorName, honorOwIsGray, type, honorLevelNew, ByteString.EMPTY);
    }

    /**
     * Stores the values as given, with no null checks here; the uid requirement is enforced only
     * in Builder.build.
     */
    public HonorLevelUp(Integer uid, Integer honorOwid, Integer honorLevel, String honorName, Boolean honorOwIsGray, Integer type, Integer honorLevelNew, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.honorOwid = honorOwid;
        this.honorLevel = honorLevel;
        this.honorName = honorName;
        this.honorOwIsGray = honorOwIsGray;
        this.type = type;
        this.honorLevelNew = honorLevelNew;
    }

    @Override
    public Builder newBuilder() {
        // If an installed patch handles this call, its result replaces the normal body; the same
        // check opens each overridden method below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17089, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        Builder builder = new Builder();
        builder.uid = uid;
        builder.honorOwid = honorOwid;
        builder.honorLevel = honorLevel;
        builder.honorName = honorName;
        builder.honorOwIsGray = honorOwIsGray;
        builder.type = type;
        builder.honorLevelNew = honorLevelNew;
        // Carrying the unknown fields over keeps tags this class does not know intact when a
        // decoded message is modified and re-encoded.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17090, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof HonorLevelUp)) return false;
        HonorLevelUp o = (HonorLevelUp) other;
        // Unknown fields take part in equality, so two messages with identical known fields but
        // different extra tags are not equal; uid is compared directly while the optional fields
        // use a null-tolerant comparison.
        return unknownFields().equals(o.unknownFields())
                && this.uid.equals(o.uid)
                && com.squareup.wire.internal.Internal.equals(honorOwid, o.honorOwid)
                && com.squareup.wire.internal.Internal.equals(honorLevel, o.honorLevel)
                && com.squareup.wire.internal.Internal.equals(honorName, o.honorName)
                && com.squareup.wire.internal.Internal.equals(honorOwIsGray, o.honorOwIsGray)
                && com.squareup.wire.internal.Internal.equals(type, o.type)
                && com.squareup.wire.internal.Internal.equals(honorLevelNew, o.honorLevelNew);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17091, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // hashCode here is the cached field inherited from Message, where 0 means not yet
        // computed, so a hash that truly works out to 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 before adding the next field's hash, so field order
            // affects the result.
            result = result * 37 + uid.hashCode();
            result = result * 37 + (honorOwid != null ? honorOwid.hashCode() : 0);
            result = result * 37 + (honorLevel != null ? honorLevel.hashCode() : 0);
            result = result * 37 + (honorName != null ? honorName.hashCode() : 0);
            result = result * 37 + (honorOwIsGray != null ? honorOwIsGray.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (honorLevelNew != null ? honorLevelNew.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17092, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Every part starts with ", "; the final replace swaps those first two characters for the
        // class prefix, so uid=5 and type=2 give HonorLevelUp{uid=5, type=2}.
        builder.append(", uid=").append(uid);
        if (honorOwid != null) builder.append(", honorOwid=").append(honorOwid);
        if (honorLevel != null) builder.append(", honorLevel=").append(honorLevel);
        if (honorName != null) builder.append(", honorName=").append(honorName);
        if (honorOwIsGray != null) builder.append(", honorOwIsGray=").append(honorOwIsGray);
        if (type != null) builder.append(", type=").append(type);
        if (honorLevelNew != null) builder.append(", honorLevelNew=").append(honorLevelNew);
        return builder.replace(0, 2, "HonorLevelUp{").append('}').toString();
    }

    private static final class HonorLevelUpAdapter extends ProtoAdapter<HonorLevelUp> {
        public static ChangeQuickRedirect changeQuickRedirect;

        HonorLevelUpAdapter() {
            // LENGTH_DELIMITED tells Wire that an embedded HonorLevelUp is written as a
            // length-prefixed block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, HonorLevelUp.class);
        }

        @Override
        public int encodedSize(HonorLevelUp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17094, new Class[]{HonorLevelUp.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Sums the tagged size of each present field plus the raw unknown-field bytes. For
            // uid=5 the tag key and the varint value take one byte each, giving 2. A negative
            // int32 is encoded as a ten-byte varint, so such a field costs 11 bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid)
                    + (value.honorOwid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.honorOwid) : 0)
                    + (value.honorLevel != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.honorLevel) : 0)
                    + (value.honorName != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.honorName) : 0)
                    + (value.honorOwIsGray != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.honorOwIsGray) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.type) : 0)
                    + (value.honorLevelNew != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.honorLevelNew) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, HonorLevelUp value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17095, new Class[]{ProtoWriter.class, HonorLevelUp.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields are written in tag order, followed by the unknown-field bytes verbatim;
            // encodedSize must follow the same sequence, because its total becomes the length
            // prefix of an embedded message.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
            if (value.honorOwid != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.honorOwid);
            if (value.honorLevel != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.honorLevel);
            if (value.honorName != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.honorName);
            if (value.honorOwIsGray != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.honorOwIsGray);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.type);
            if (value.honorLevelNew != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.honorLevelNew);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HonorLevelUp decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17096, new Class[]{ProtoReader.class}, HonorLevelUp.class);
            if (proxyResult.isSupported) {
                return (HonorLevelUp) proxyResult.result;
            }
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. A tag seen twice simply
            // overwrites the builder field, so the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setUid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setHonorOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setHonorLevel(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setHonorName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setHonorOwIsGray(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 6:
                        builder.setType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.setHonorLevelNew(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with their raw wire encoding and kept as
                        // unknown fields, so re-encoding the message writes them back out.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            // endMessage closes the scope opened by beginMessage; build then throws if tag 1 never
            // appeared.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public HonorLevelUp redact(HonorLevelUp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17097, new Class[]{HonorLevelUp.class}, HonorLevelUp.class);
            if (proxyResult.isSupported) {
                return (HonorLevelUp) proxyResult.result;
            }
            // No field is marked redacted, so redaction keeps every known value and only drops the
            // unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<HonorLevelUp, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Builder fields are public and mutable; the setters return the builder for chaining, and
         * build copies the values into an immutable message.
         */
        public Integer uid;

        public Integer honorOwid;

        public Integer honorLevel;

        public String honorName;

        public Boolean honorOwIsGray;

        public Integer type;

        public Integer honorLevelNew;

        public Builder() {
        }

        public Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder setHonorOwid(Integer honorOwid) {
            this.honorOwid = honorOwid;
            return this;
        }

        public Builder setHonorLevel(Integer honorLevel) {
            this.honorLevel = honorLevel;
            return this;
        }

        public Builder setHonorName(String honorName) {
            this.honorName = honorName;
            return this;
        }

        public Builder setHonorOwIsGray(Boolean honorOwIsGray) {
            this.honorOwIsGray = honorOwIsGray;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setHonorLevelNew(Integer honorLevelNew) {
            this.honorLevelNew = honorLevelNew;
            return this;
        }

        @Override
        public HonorLevelUp build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17093, new Class[0], HonorLevelUp.class);
            if (proxyResult.isSupported)
                return (HonorLevelUp) proxyResult.result;
            // uid is the single required field, so a builder without it cannot produce a message
            // and throws through missingRequiredFields instead.
            if (uid == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
            // buildUnknownFields gathers what addUnknownField during decode, or addUnknownFields
            // in newBuilder, collected.
            return new HonorLevelUp(uid, honorOwid, honorLevel, honorName, honorOwIsGray, type, honorLevelNew, super.buildUnknownFields());
        }
    }
}
