/*
 * Defines a Wire protobuf message with a required int32 type at tag 1, a repeated list of Ext
 * messages at tag 2, and any unrecognised fields kept as raw bytes. The nested adapter does the
 * conversion both ways. Encode writes type, then each Ext, then the retained unknown bytes. Decode
 * fills a Builder tag by tag and calls build, which throws if type never arrived. Most methods
 * first consult PatchProxy through a static redirect field and return its result when it reports
 * the call as supported.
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
import java.util.List;

import okio.ByteString;

public final class GlobalMsgNotify extends Message<GlobalMsgNotify, GlobalMsgNotify.Builder> {
    /**
     * Redirect handed to each PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<GlobalMsgNotify> ADAPTER = new GlobalMsgNotifyAdapter();
    /**
     * Decode and build never substitute this value: a missing type stays null, and build then
     * throws because type is required.
     */
    public static final Integer DEFAULT_TYPE = 0;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer type;
    @WireField(tag = 2, adapter = "la.ixlevel.live.proto.gateway.Ext#ADAPTER", label = WireField.Label.REPEATED)
    public final List<Ext> ext;

    public GlobalMsgNotify(Integer type, List<Ext> ext) {
        this(type, ext, ByteString.EMPTY);
    }

    public GlobalMsgNotify(Integer type, List<Ext> ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        // Stored through Wire's immutable-copy helper, so the message's list cannot be changed
        // through this field after construction.
        this.ext = com.squareup.wire.internal.Internal.immutableCopyOf("", ext);
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17013,
                new Class[0], Builder.class);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        Builder builder = new Builder();
        builder.type = this.type;
        // A mutable copy, so adding to or removing from builder.ext leaves this message's
        // immutable list untouched.
        builder.ext = com.squareup.wire.internal.Internal.copyOf("", this.ext);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        boolean same = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17014,
                new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof GlobalMsgNotify)) {
            return false;
        }
        GlobalMsgNotify o = (GlobalMsgNotify) other;
        // Unknown fields take part in equality, so two messages with the same type and ext but
        // different unrecognised bytes are not equal.
        if (!unknownFields().equals(o.unknownFields()) || !this.type.equals(o.type) || !this.ext.equals(o.ext)) {
            same = false;
        }
        return same;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17015,
                new Class[0], int.class);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hashCode field inherited from Message caches the result; zero means not yet
        // computed, so a hash that really comes out as 0 is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds the parts with multiplier 37: if unknownFields hashes to 1, type is 5 and ext is
        // empty (list hash 1), the result is (1*37+5)*37+1 = 1555.
        result = (((unknownFields().hashCode() * 37) + this.type.hashCode()) * 37) + this.ext.hashCode();
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17016,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The text starts with a ", " separator that replace(0, 2, ...) later swaps for the class
        // name and brace; for type 3 and no ext the result is GlobalMsgNotify{type=3}.
        StringBuilder builder = new StringBuilder();
        builder.append(", type=").append(this.type);
        if (!this.ext.isEmpty()) {
            builder.append("").append(this.ext);
        }
        return builder.replace(0, 2, "GlobalMsgNotify{").append('}').toString();
    }

    private static final class GlobalMsgNotifyAdapter extends ProtoAdapter<GlobalMsgNotify> {
        public static ChangeQuickRedirect patchRedirect;

        GlobalMsgNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GlobalMsgNotify.class);
        }

        @Override
        public int encodedSize(GlobalMsgNotify value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17019,
                    new Class[]{GlobalMsgNotify.class}, int.class);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Must equal what encode writes: the tag-1 int32, one tagged record per Ext, and the
            // raw unknown bytes; type 5 with no ext gives 1 key byte + 1 value byte = 2, while a
            // negative type takes 10 value bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
                    + Ext.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ext) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GlobalMsgNotify value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 17020,
                    new Class[]{ProtoWriter.class, GlobalMsgNotify.class}, void.class).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
                // An empty list writes nothing; otherwise each element is written under tag 2 in
                // list order.
                Ext.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ext);
                // Unknown fields captured by decode are written back after the known fields, so
                // re-encoding keeps fields this class does not declare.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public GlobalMsgNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17021,
                    new Class[]{ProtoReader.class}, GlobalMsgNotify.class);
            if (proxy.isSupported) {
                return (GlobalMsgNotify) proxy.result;
            }
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the read so the reader stops at this message's
            // length boundary; the token must be passed back unchanged.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // If tag 1 appears more than once, each setType overwrites the previous
                        // value, so the last one wins.
                        builder.setType((Integer) ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        // Each tag-2 occurrence appends one decoded Ext in wire order, relying on
                        // the Builder starting with a mutable list.
                        builder.ext.add(Ext.ADAPTER.decode(reader));
                        break;
                    default:
                        // Tags other than 1 and 2 are read by their peeked wire encoding and kept
                        // as unknown fields instead of being dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GlobalMsgNotify redact(GlobalMsgNotify value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17022,
                    new Class[]{GlobalMsgNotify.class}, GlobalMsgNotify.class);
            if (proxy.isSupported) {
                return (GlobalMsgNotify) proxy.result;
            }
            Builder builder = value.newBuilder();
            // Replaces each Ext in the builder's copy with its form redacted by Ext.ADAPTER; type
            // is kept as is, and the unknown bytes are then dropped.
            com.squareup.wire.internal.Internal.redactElements(builder.ext, Ext.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GlobalMsgNotify, Builder> {
        public static ChangeQuickRedirect patchRedirect;
        public Integer type;
        /**
         * Starts as an empty mutable list so decode can add elements directly without calling
         * setExt.
         */
        public List<Ext> ext = com.squareup.wire.internal.Internal.newMutableList();

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setExt(List<Ext> ext) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ext}, this, patchRedirect, false, 17017,
                    new Class[]{List.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Throws if any element is null; the list itself is kept by reference until build
            // hands it to the constructor.
            com.squareup.wire.internal.Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        @Override
        public GlobalMsgNotify build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17018,
                    new Class[0], GlobalMsgNotify.class);
            if (proxy.isSupported) {
                return (GlobalMsgNotify) proxy.result;
            }
            if (this.type != null) {
                return new GlobalMsgNotify(this.type, this.ext, super.buildUnknownFields());
            }
            // missingRequiredFields creates the exception thrown here when type is null; ext may
            // be empty.
            throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
        }
    }
}
