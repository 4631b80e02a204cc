/*
 * Defines a Wire protobuf message with two required int32 values, owid at tag 1 and color at tag
 * 2, and keeps any unrecognised fields as raw bytes. Instances are immutable. The nested Builder
 * collects values, and its build() checks that both are present. The nested adapter, exposed as
 * ADAPTER, sizes, writes, reads and redacts the wire form. Decoding fills a Builder and finishes
 * through build(), so input that lacks either tag fails there. Most methods first ask PatchProxy
 * for a replacement and return its result when isSupported is set.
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
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ZanUp extends Message<ZanUp, ZanUp.Builder> {
    /**
     * Static hook passed to each PatchProxy.proxy call in the outer class; the builder and the
     * adapter each carry their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One adapter instance, built in the static initializer and handed to the Message superclass
     * by every constructor.
     */
    public static final ProtoAdapter<ZanUp> ADAPTER;
    public static final Integer DEFAULT_COLOR;
    public static final Integer DEFAULT_OWID;
    private static final long serialVersionUID = 0;
    /**
     * Required by the schema: a decoded message without tag 2 makes Builder.build() throw.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer color;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer owid;

    public static final class Builder extends Message.Builder<ZanUp, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer color;
        public Integer owid;

        @Override
        public ZanUp build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17701, new Class[0], ZanUp.class);
            if (proxy.isSupported) {
                return (ZanUp) proxy.result;
            }
            // Both fields are required. If either setter was never called, or was given null,
            // build throws through Internal.missingRequiredFields instead of returning a
            // half-filled message.
            if (this.owid == null || this.color == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            // Unknown fields, gathered by addUnknownField while decoding or copied by newBuilder,
            // move into the new message.
            return new ZanUp(this.owid, this.color, super.buildUnknownFields());
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setColor(Integer color) {
            this.color = color;
            return this;
        }
    }

    private static final class ZanUpAdapter extends ProtoAdapter<ZanUp> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ZanUpAdapter() {
            // LENGTH_DELIMITED makes Wire write a ZanUp that is nested in another message as a
            // length-prefixed block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, ZanUp.class);
        }

        @Override
        public int encodedSize(ZanUp value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17702, new Class[]{ZanUp.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Each tagged int32 costs one key byte plus its varint. For example, owid 5 and color
            // 300 give (1+1) + (1+2) = 5 bytes plus the unknown-field bytes; a negative int32
            // takes a 10-byte varint.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.color) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ZanUp value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17703, new Class[]{ProtoWriter.class, ZanUp.class}, Void.TYPE).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.color);
                // Unknown fields are written last, as the raw bytes they were read as, so
                // re-encoding a decoded message keeps tags this class does not model.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public ZanUp decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17704, new Class[]{ProtoReader.class}, ZanUp.class);
            if (proxy.isSupported) {
                return (ZanUp) proxy.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage is needed by endMessage to close this nesting level;
            // nextTag returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            builder.setOwid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setColor(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // For an unknown tag, peek its wire encoding, read the value with the
                            // matching raw adapter, and keep it on the builder so that it survives
                            // re-encoding.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            ProtoAdapter<?> rawProtoAdapter = fieldEncoding.rawProtoAdapter();
                            builder.addUnknownField(tag, fieldEncoding, rawProtoAdapter.decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    // build() runs after endMessage, so a stream that lacks tag 1 or tag 2 throws
                    // here rather than yielding a message with a null field.
                    return builder.build();
                }
            }
        }

        @Override
        public ZanUp redact(ZanUp value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17705, new Class[]{ZanUp.class}, ZanUp.class);
            if (proxy.isSupported) {
                return (ZanUp) proxy.result;
            }
            // Redaction keeps owid and color, which are not marked as redacted, and only drops the
            // unknown fields.
            Builder newBuilder = value.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    static {
        ProtoAdapter zanUpAdapter = new ZanUpAdapter();
        ADAPTER = zanUpAdapter;
        // Both defaults are 0, the protobuf int32 default; the decode path shown never applies
        // them, because absent required fields fail in build().
        DEFAULT_OWID = Integer.valueOf(0);
        DEFAULT_COLOR = Integer.valueOf(0);
    }

    /**
     * Shorthand for a message with no unknown fields.
     */
    public ZanUp(Integer owid, Integer color) {
        this(owid, color, ByteString.EMPTY);
    }

    public ZanUp(Integer owid, Integer color, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.color = color;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17697, new Class[0], Builder.class);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        // Copies both values and the unknown-field bytes, so building an unchanged builder yields
        // a message equal to this one.
        Builder builder = new Builder();
        builder.owid = this.owid;
        builder.color = this.color;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17698, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof ZanUp)) {
            return false;
        }
        ZanUp o = (ZanUp) other;
        // Unknown fields take part in equality, so two messages with the same owid and color but
        // different extra tags are not equal.
        if (unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.color.equals(o.color)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17699, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Message caches the hash in hashCode, with 0 meaning not yet computed, so a message whose
        // real hash is 0 is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Example: with an unknown-field hash h, owid 1 and color 2, the result is (h*37 + 1)*37 +
        // 2.
        i = (((unknownFields().hashCode() * 37) + this.owid.hashCode()) * 37) + this.color.hashCode();
        this.hashCode = i;
        return i;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17700, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=");
        builder.append(this.owid);
        builder.append(", color=");
        builder.append(this.color);
        // Every field is appended with a leading ", ". The first two characters are then cut and
        // '}' is appended, so owid 5 and color 3 give "owid=5, color=3}".
        return builder.replace(0, 2, "").append('}').toString();
    }
}
