/*
 * Holds an immutable protobuf message with a required int32 owid (tag 1) and an optional string
 * msg (tag 2), and converts it to and from the wire format through the Wire library.
 * KickoutNotifyAdapter.decode reads tags into a Builder and ends with Builder.build, which rejects
 * input that lacks owid. encode and encodedSize handle the same two fields in tag order and must
 * agree byte for byte. Each overridden method first calls PatchProxy.proxy and returns its result
 * when isSupported is set. Unknown tags are kept through decode, newBuilder and encode, and are
 * dropped only by redact.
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

public final class KickoutNotify extends Message<KickoutNotify, KickoutNotify.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<KickoutNotify> ADAPTER = new KickoutNotifyAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Schema defaults; decode leaves a missing msg null rather than setting it to this value.
     */
    public static final Integer DEFAULT_OWID = 0;

    public static final String DEFAULT_MSG = "";

    /**
     * build() rejects a null owid, and equals, hashCode and encode dereference it with no null
     * check.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    /**
     * May be null; a null msg is left out of the encoded bytes, the size, the hash and toString.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg;

    /**
     * Constructs with no unknown fields and without checking that owid is set.
     */
    public KickoutNotify(Integer owid, String msg) {
        this(owid, msg, ByteString.EMPTY);
    }

    public KickoutNotify(Integer owid, String msg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.msg = msg;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17107, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        // Copies both fields and the unknown bytes, so an unchanged builder rebuilds an equal
        // message; redact depends on this copy.
        Builder builder = new Builder();
        builder.owid = owid;
        builder.msg = msg;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17108, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (other == this) return true;
        if (!(other instanceof KickoutNotify)) return false;
        KickoutNotify o = (KickoutNotify) other;
        // owid is compared directly on the assumption that it is non-null; msg goes through
        // Internal.equals, which treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && Internal.equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17109, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The result is cached in the inherited hashCode field, with 0 meaning not computed yet.
        // For running value r and owid 5 the next step gives r*37+5; a null msg then adds 0 after
        // another multiply by 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17110, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // owid always comes first, so replacing its leading ", " yields for example
        // "KickoutNotify{owid=5, msg=hi}".
        builder.append(", owid=").append(owid);
        if (msg != null) builder.append(", msg=").append(msg);
        return builder.replace(0, 2, "KickoutNotify{").append('}').toString();
    }

    /**
     * Setters just assign and return this, so repeated calls keep the last value; owid is checked
     * only in build().
     */
    public static final class Builder extends Message.Builder<KickoutNotify, Builder> {
        public static ChangeQuickRedirect quickRedirect;
        public Integer owid;

        public String msg;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public KickoutNotify build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17111, new Class[0], KickoutNotify.class);
            if (proxyResult.isSupported) {
                return (KickoutNotify) proxyResult.result;
            }
            // Throws when owid was never set; decode relies on this to reject input without tag 1.
            if (owid == null) {
                throw Internal.missingRequiredFields();
            }
            return new KickoutNotify(owid, msg, super.buildUnknownFields());
        }
    }

    private static final class KickoutNotifyAdapter extends ProtoAdapter<KickoutNotify> {
        public static ChangeQuickRedirect quickRedirect;

        KickoutNotifyAdapter() {
            // LENGTH_DELIMITED so that a nested KickoutNotify is written with a length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, KickoutNotify.class);
        }

        @Override
        public int encodedSize(KickoutNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 17112, new Class[]{KickoutNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // Must equal what encode writes. Example: owid 5 is a tag byte 8 plus a varint byte, 2
            // bytes; msg "hi" is a tag byte 18, a length byte and 2 data bytes, 4 bytes; the total
            // is 6 plus any unknown bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, KickoutNotify value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, quickRedirect, false, 17113, new Class[]{ProtoWriter.class, KickoutNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            // Tag order matches encodedSize, and the raw unknown bytes go last.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public KickoutNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, quickRedirect, false, 17114, new Class[]{ProtoReader.class}, KickoutNotify.class);
            if (proxyResult.isSupported) {
                return (KickoutNotify) proxyResult.result;
            }
            Builder builder = new Builder();
            // The token lets endMessage restore the reader's limits; nextTag returns -1 at the end
            // of this message's bytes.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setMsg(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        // Any other tag is decoded with the raw adapter for its wire type and
                        // stored, so re-encoding reproduces it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            reader.endMessage(token);
            // Fails if tag 1 never appeared; a repeated tag keeps its last value.
            return builder.build();
        }

        @Override
        public KickoutNotify redact(KickoutNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 17115, new Class[]{KickoutNotify.class}, KickoutNotify.class);
            if (proxyResult.isSupported) {
                return (KickoutNotify) proxyResult.result;
            }
            // With no nested messages to redact, only the unknown fields are cleared; owid and msg
            // are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
