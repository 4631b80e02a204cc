/*
 * Protobuf message in Wire's generated form, with a required int32 action at tag 1, an optional
 * string txt at tag 2, and any unrecognised fields kept as raw bytes. The Builder gathers values,
 * and build rejects a missing action. The nested Adapter encodes action, then txt if present, then
 * the unknown bytes, and decodes by reading tags until the end of the message, feeding each one
 * into the Builder. newBuilder copies an instance back into a Builder, which redact uses to drop
 * unknown fields.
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

public final class AnchorIndicateNotify extends Message<AnchorIndicateNotify, AnchorIndicateNotify.Builder> {
    /**
     * Shared codec that the base Message uses for encoding; it is created while the class
     * initialises, before any instance exists.
     */
    public static final ProtoAdapter<AnchorIndicateNotify> ADAPTER = new Adapter();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Proto defaults of action 0 and an empty txt, exposed for callers; an unset txt on an
     * instance is null, not this default.
     */
    public static final Integer DEFAULT_ACTION = 0;
    public static final String DEFAULT_TXT = "";
    private static final long serialVersionUID = 0;
    /**
     * Required on the wire; build enforces it, so instances made through build have a non-null
     * action.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer action;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String txt;

    public AnchorIndicateNotify(Integer action, String txt) {
        this(action, txt, ByteString.EMPTY);
    }

    /**
     * Unknown fields go to the base Message, so they are re-encoded and compared along with the
     * known fields.
     */
    public AnchorIndicateNotify(Integer action, String txt, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.action = action;
        this.txt = txt;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16753, new Class[0], Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        Builder builder = new Builder();
        builder.action = this.action;
        builder.txt = this.txt;
        // Copying the unknown fields keeps them when the builder is rebuilt, so
        // newBuilder().build() gives an equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16754, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof AnchorIndicateNotify)) {
                return false;
            }
            AnchorIndicateNotify o = (AnchorIndicateNotify) other;
            // action is compared with equals directly, relying on it being set; txt goes through
            // Internal.equals, which treats two nulls as equal.
            return unknownFields().equals(o.unknownFields()) && this.action.equals(o.action) && Internal.equals(this.txt, o.txt);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16755, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        // Computed once and cached in the inherited hashCode field.
        int result = this.hashCode;
        // A computed hash of 0 is not cached and is worked out again on each call.
        if (result == 0) {
            // With unknown-fields hash u, action 3 and no txt, the result is (u*37+3)*37; for
            // example, u=1 gives 40*37 = 1480.
            result = (((unknownFields().hashCode() * 37) + this.action.hashCode()) * 37) + (this.txt != null ? this.txt.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16756, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        // Every part starts with ", " and the first two characters are later swapped for the class
        // name, so action 3 and txt hi print as AnchorIndicateNotify{action=3, txt=hi}.
        builder.append(", action=").append(this.action);
        if (this.txt != null) {
            builder.append(", txt=").append(this.txt);
        }
        return builder.replace(0, 2, "AnchorIndicateNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AnchorIndicateNotify, Builder> {
        public static ChangeQuickRedirect patchRedirect;
        public Integer action;
        public String txt;

        /**
         * Setters only store the value and return the builder for chaining; nothing is checked
         * until build.
         */
        public Builder setAction(Integer action) {
            this.action = action;
            return this;
        }

        public Builder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public AnchorIndicateNotify build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16757, new Class[0], AnchorIndicateNotify.class);
            if (result.isSupported) {
                return (AnchorIndicateNotify) result.result;
            } else if (this.action == null) {
                // Thrown when action was never set, including from the Adapter's decode, so a
                // message without tag 1 fails to decode.
                throw Internal.missingRequiredFields(new Object[]{});
            } else {
                // buildUnknownFields collects any fields added through addUnknownField.
                return new AnchorIndicateNotify(this.action, this.txt, buildUnknownFields());
            }
        }
    }

    private static final class Adapter extends ProtoAdapter<AnchorIndicateNotify> {
        public static ChangeQuickRedirect patchRedirect;

        Adapter() {
            // LENGTH_DELIMITED is the wire encoding used when this message is nested inside
            // another.
            super(FieldEncoding.LENGTH_DELIMITED, AnchorIndicateNotify.class);
        }

        @Override
        public int encodedSize(AnchorIndicateNotify value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 16758, new Class[]{AnchorIndicateNotify.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // The size adds each field's tag plus value bytes, skips txt when it is null, then
            // adds the raw unknown bytes, matching what encode writes.
            int size = ProtoAdapter.INT32.encodedSizeWithTag(1, value.action) + (value.txt != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.txt) : 0);
            return size + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AnchorIndicateNotify value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 16759, new Class[]{ProtoWriter.class, AnchorIndicateNotify.class}, Void.TYPE).isSupported) {
                // Fields are written in tag order: action always, then txt only when present, and
                // the unknown bytes last.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.action);
                if (value.txt != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.txt);
                }
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public AnchorIndicateNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 16760, new Class[]{ProtoReader.class}, AnchorIndicateNotify.class);
            if (result.isSupported) {
                return (AnchorIndicateNotify) result.result;
            }
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once the message's bytes are used up.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // A repeated tag overwrites the earlier value, so the last one wins.
                        builder.setAction(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setTxt(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with the adapter for their wire encoding and
                        // kept, so they survive a decode and re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // endMessage is called before build, so the reader is already past this message even
            // if build then throws.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AnchorIndicateNotify redact(AnchorIndicateNotify value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 16761, new Class[]{AnchorIndicateNotify.class}, AnchorIndicateNotify.class);
            if (result.isSupported) {
                return (AnchorIndicateNotify) result.result;
            }
            Builder builder = value.newBuilder();
            // Only unknown fields are removed; action and txt are kept as they are.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
