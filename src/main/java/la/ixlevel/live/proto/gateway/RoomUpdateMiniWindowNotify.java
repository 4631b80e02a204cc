/*
 * Models an immutable Wire protobuf message with two required int32 values, toOwid at tag 1 and
 * status at tag 2, plus any unrecognised wire fields kept as raw bytes. Callers build it through
 * the nested builder, whose buildMessage throws unless both values are set. The nested adapter
 * writes the two tags and then the unknown bytes, and it decodes by feeding each tag into a fresh
 * builder before calling buildMessage. Each method with real logic first offers its call to
 * PatchProxy and returns the patched result when a patch reports isSupported.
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

public final class RoomUpdateMiniWindowNotify extends Message<RoomUpdateMiniWindowNotify, RoomUpdateMiniWindowNotify.RoomUpdateMiniWindowNotifyBuilder> {
    /**
     * Robust hot-fix hook; when a patch is loaded it takes over the guarded methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and handed to Message in the constructor, so serialization of this
     * type always runs through the nested adapter.
     */
    public static final ProtoAdapter<RoomUpdateMiniWindowNotify> ADAPTER = new RoomUpdateMiniWindowNotifyAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * No code here reads these defaults. An unset value stays null in the builder and fails
     * buildMessage rather than falling back to 0.
     */
    public static final Integer DEFAULT_TOOWID = Integer.valueOf(0);
    public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
    /**
     * Both tags are REQUIRED, so equals, hashCode and toString use them without null checks.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer toOwid;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer status;

    public RoomUpdateMiniWindowNotify(Integer toOwid, Integer status) {
        this(toOwid, status, ByteString.EMPTY);
    }

    /**
     * Stores the values without checking them. Callers that bypass the builder must pass non-null
     * toOwid and status, or equals and hashCode will throw NullPointerException.
     */
    public RoomUpdateMiniWindowNotify(Integer toOwid, Integer status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.toOwid = toOwid;
        this.status = status;
    }

    /**
     * Copies both values and the unknown bytes, so building the unchanged builder gives an equal
     * message; redact starts from this copy.
     */
    @Override
	public RoomUpdateMiniWindowNotifyBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17613, new Class[0], RoomUpdateMiniWindowNotifyBuilder.class);
        if (proxyResult.isSupported) {
            return (RoomUpdateMiniWindowNotifyBuilder) proxyResult.result;
        } else {
            RoomUpdateMiniWindowNotifyBuilder builder = new RoomUpdateMiniWindowNotifyBuilder();
            builder.toOwid = this.toOwid;
            builder.status = this.status;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
	public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17614, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof RoomUpdateMiniWindowNotify)) {
            return false;
        } else {
            RoomUpdateMiniWindowNotify o = (RoomUpdateMiniWindowNotify) other;
            // Unknown bytes are compared before the two values, so messages with identical values
            // but different unrecognised fields are not equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.toOwid.equals(o.toOwid) ? false : this.status.equals(o.status));
        }
    }

    @Override
	public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17615, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The hash is cached in Message's hashCode field with 0 meaning not yet computed. With
            // unknown-field hash h, toOwid 5 and status 2, the result is (h*37+5)*37+2, which is
            // 1369h+187 with int overflow wrapping.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + this.toOwid.hashCode();
                result = result * 37 + this.status.hashCode();
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
	public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17616, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Both entries start with ", ", and replace(0, 2, ...) swaps the first separator for
            // the prefix. For example, toOwid 5 and status 2 print as
            // RoomUpdateMiniWindowNotify{toOwid=5, status=2}.
            StringBuilder builder = new StringBuilder();
            builder.append(", toOwid=");
            builder.append(this.toOwid);
            builder.append(", status=");
            builder.append(this.status);
            return builder.replace(0, 2, "RoomUpdateMiniWindowNotify{").append('}').toString();
        }
    }

    private static final class RoomUpdateMiniWindowNotifyAdapter extends ProtoAdapter<RoomUpdateMiniWindowNotify> {
        public static ChangeQuickRedirect changeQuickRedirect;

        RoomUpdateMiniWindowNotifyAdapter() {
            // LENGTH_DELIMITED makes Wire length-prefix this message when it is nested in another,
            // using encodedSize for the prefix.
            super(FieldEncoding.LENGTH_DELIMITED, RoomUpdateMiniWindowNotify.class);
        }

        @Override
        public int encodedSize(RoomUpdateMiniWindowNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17618, new Class[]{RoomUpdateMiniWindowNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Must stay in step with encode: two tagged int32 sizes plus the raw unknown
                // bytes. A negative int32 encodes as a ten-byte varint, so its term is larger than
                // for a small positive value.
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.toOwid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, RoomUpdateMiniWindowNotify value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17619, new Class[]{ProtoWriter.class, RoomUpdateMiniWindowNotify.class}, Void.TYPE).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.toOwid);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
                // Unknown bytes go last and unchanged, so unrecognised fields survive a decode and
                // re-encode.
                writer.writeBytes(value.unknownFields());
            }
        }

        public RoomUpdateMiniWindowNotify decodeNotify(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17620, new Class[]{ProtoReader.class}, RoomUpdateMiniWindowNotify.class);
            if (proxyResult.isSupported) {
                return (RoomUpdateMiniWindowNotify) proxyResult.result;
            } else {
                RoomUpdateMiniWindowNotifyBuilder builder = new RoomUpdateMiniWindowNotifyBuilder();
                // The token from beginMessage is given back to endMessage once nextTag returns -1.
                // Only then does buildMessage check that both tags arrived, throwing otherwise.
                long token = reader.beginMessage();

                while (true) {
                    while (true) {
                        int tag = reader.nextTag();
                        if (tag == -1) {
                            reader.endMessage(token);
                            return builder.buildMessage();
                        }

                        // A repeated tag overwrites the earlier value, so the last one read wins.
                        switch (tag) {
                            case 1:
                                builder.setToOwid(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 2:
                                builder.setStatus(ProtoAdapter.INT32.decode(reader));
                                break;
                            default:
                                // Other tags are read with the raw adapter for their wire encoding
                                // and kept as unknown fields rather than dropped.
                                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        }
                    }
                }
            }
        }

        @Override
        public RoomUpdateMiniWindowNotify redact(RoomUpdateMiniWindowNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17621, new Class[]{RoomUpdateMiniWindowNotify.class}, RoomUpdateMiniWindowNotify.class);
            if (proxyResult.isSupported) {
                return (RoomUpdateMiniWindowNotify) proxyResult.result;
            } else {
                // No field is marked redacted, so redaction just removes the unknown bytes from a
                // copy.
                RoomUpdateMiniWindowNotifyBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildMessage();
            }
        }

        @Override
		public RoomUpdateMiniWindowNotify decode(ProtoReader reader) throws IOException {
            // Delegates to decodeNotify, which holds the tag loop and the patch hook.
            return this.decodeNotify(reader);
        }
    }

    public static final class RoomUpdateMiniWindowNotifyBuilder extends Message.Builder<RoomUpdateMiniWindowNotify, RoomUpdateMiniWindowNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These fields are public and unchecked. The setters, newBuilder and the decoder write
         * them directly, and nulls are caught only by buildMessage.
         */
        public Integer toOwid;
        public Integer status;

        public RoomUpdateMiniWindowNotifyBuilder() {
        }

        /**
         * Returns this for chaining. A null argument is accepted here and rejected at build time.
         */
        public RoomUpdateMiniWindowNotifyBuilder setToOwid(Integer toOwid) {
            this.toOwid = toOwid;
            return this;
        }

        public RoomUpdateMiniWindowNotifyBuilder setStatus(Integer status) {
            this.status = status;
            return this;
        }

		public RoomUpdateMiniWindowNotify buildMessage() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17617, new Class[0], RoomUpdateMiniWindowNotify.class);
            if (proxyResult.isSupported) {
                return (RoomUpdateMiniWindowNotify) proxyResult.result;
            } else if (null != this.toOwid && null != this.status) {
                // Reached only when both values are non-null. The unknown bytes collected through
                // addUnknownField or addUnknownFields are attached by buildUnknownFields.
                return new RoomUpdateMiniWindowNotify(this.toOwid, this.status, this.buildUnknownFields());
            } else {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
        }

        @Override
		public RoomUpdateMiniWindowNotify build() {
            // Delegates, so build and buildMessage apply the same checks and patch hook.
            return this.buildMessage();
        }
    }
}
