/*
 * Defines a Wire protobuf message with two required int32 fields: owid at tag 1 and op at tag 2.
 * It also holds the adapter that reads and writes the message and a builder that assembles it.
 * Decoding feeds each tag into a builder and finishes with build, so a payload lacking either tag
 * fails to decode. Encoding writes tag 1, then tag 2, then any unknown bytes kept from decoding,
 * so unrecognised data survives a round trip. Before running its body, each non-trivial method
 * asks Robust's PatchProxy; when the proxy result reports isSupported, that result is returned
 * instead.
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

/**
 * 房间整改消息
 *
 */

public final class RectifyRoomNotify extends Message<RectifyRoomNotify, RectifyRoomNotify.RectifyRoomNotifyBuilder> {
    /**
     * Hook passed to the PatchProxy.proxy call at the top of newBuilder, equals, hashCode and
     * toString; each body below runs only when that call's result does not report support.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One adapter shared by all instances and handed to the Message superclass in the constructor,
     * so encoding, decoding and redaction go through this object.
     */
    public static final ProtoAdapter<RectifyRoomNotify> ADAPTER = new RectifyRoomNotifyAdapter();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_OP = 0;

    /**
     * Required: build rejects a null owid. equals and hashCode call methods on this field
     * directly, so any instance must hold a non-null value here.
     */
    @WireField(tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    /**
     * 整改类型
     */
    @WireField(tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer op;

    /**
     * For locally created messages. It supplies an empty unknown-field set, so such a message
     * equals a decoded one only if the decoded one carried no extra tags.
     */
    public RectifyRoomNotify(Integer owid, Integer op) {
        this(owid, op, ByteString.EMPTY);
    }

    /**
     * Used by build. unknownFields holds the bytes of unrecognised tags so encode can write them
     * back unchanged.
     */
    public RectifyRoomNotify(Integer owid, Integer op, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.op = op;
    }

    /**
     * Copies both fields and the unknown bytes into a fresh builder, so calling build on it yields
     * a message equal to this one. redact relies on this copy.
     */
    @Override
    public RectifyRoomNotifyBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17390, new Class[0], RectifyRoomNotifyBuilder.class);
        if (proxyResult.isSupported) {
            return (RectifyRoomNotifyBuilder) proxyResult.result;
        } else {
            RectifyRoomNotifyBuilder builder = new RectifyRoomNotifyBuilder();
            builder.owid = this.owid;
            builder.op = this.op;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17391, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof RectifyRoomNotify)) {
            return false;
        } else {
            RectifyRoomNotify o = (RectifyRoomNotify) other;
            // Equal only when the unknown bytes, owid and op all match. A decoded message with an
            // extra unknown tag therefore differs from a locally built one with the same owid and
            // op.
            return !this.unknownFields().equals(o.unknownFields()) || !this.owid.equals(o.owid) || !this.op.equals(o.op) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17392, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The result is cached in the inherited hashCode field, with 0 meaning not yet
            // computed. A hash that really is 0 is recomputed on each call but always gives the
            // same value.
            int result = this.hashCode;
            if (result == 0) {
                // Folds the fields in fixed order with multiplier 37. For example, with
                // unknown-field hash h, owid 1 and op 2, the result is (h*37 + 1)*37 + 2.
                result = (this.unknownFields().hashCode() * 37 + this.owid.hashCode()) * 37 + this.op.hashCode();
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17393, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(", owid=");
            builder.append(this.owid);
            builder.append(", op=");
            builder.append(this.op);
            // Every part starts with ", ", so the first two characters are replaced by the class
            // prefix. For example, owid 5 and op 1 give RectifyRoomNotify{owid=5, op=1}.
            return builder.replace(0, 2, "RectifyRoomNotify{").append('}').toString();
        }
    }

    private static final class RectifyRoomNotifyAdapter extends ProtoAdapter<RectifyRoomNotify> {
        public static ChangeQuickRedirect changeQuickRedirect;

        RectifyRoomNotifyAdapter() {
            // LENGTH_DELIMITED means that when this message is a field of another message, it is
            // written as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, RectifyRoomNotify.class);
        }

        @Override
        public int encodedSize(RectifyRoomNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17395, new Class[]{RectifyRoomNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Adds the tagged varint sizes of both fields and the raw unknown-byte length.
                // This must match exactly what encode writes, because the enclosing writer uses it
                // for the length prefix.
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.op) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, RectifyRoomNotify value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17396, new Class[]{ProtoWriter.class, RectifyRoomNotify.class}, Void.TYPE).isSupported) {
                // Writes in tag order and appends the unknown bytes last. A field added here must
                // also be added to encodedSize.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.op);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public RectifyRoomNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17397, new Class[]{ProtoReader.class}, RectifyRoomNotify.class);
            if (proxyResult.isSupported) {
                return (RectifyRoomNotify) proxyResult.result;
            } else {
                RectifyRoomNotify.RectifyRoomNotifyBuilder builder = new RectifyRoomNotify.RectifyRoomNotifyBuilder();
                // The token from beginMessage is checked by endMessage, which keeps the loop
                // within this message's bytes.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    switch (tag) {
                        case -1:
                            // nextTag returns -1 at the end of the message. build then throws if
                            // owid or op never appeared.
                            reader.endMessage(token);
                            return builder.build();
                        case 1:
                            // A repeated tag overwrites the earlier value, so the last occurrence
                            // wins.
                            builder.setOwid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setOp(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Reads an unrecognised tag with the raw adapter for its wire encoding
                            // and keeps it, so the builder re-emits it on the next encode.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public RectifyRoomNotify redact(RectifyRoomNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17398, new Class[]{RectifyRoomNotify.class}, RectifyRoomNotify.class);
            if (proxyResult.isSupported) {
                return (RectifyRoomNotify) proxyResult.result;
            } else {
                // Keeps owid and op as they are and drops only the unknown fields, because neither
                // field is marked as redacted.
                RectifyRoomNotify.RectifyRoomNotifyBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    /**
     * Mutable holder filled by decode or newBuilder. Its fields are public, so they can be set
     * directly without the setters.
     */
    public static final class RectifyRoomNotifyBuilder extends Message.Builder<RectifyRoomNotify, RectifyRoomNotify.RectifyRoomNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer owid;
        public Integer op;

        public RectifyRoomNotifyBuilder() {
        }

        public RectifyRoomNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public RectifyRoomNotifyBuilder setOp(Integer op) {
            this.op = op;
            return this;
        }

        @Override
        public RectifyRoomNotify build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17394, new Class[0], RectifyRoomNotify.class);
            if (proxyResult.isSupported) {
                return (RectifyRoomNotify) proxyResult.result;
            } else if (this.owid != null && this.op != null) {
                return new RectifyRoomNotify(this.owid, this.op, this.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }
    }
}
