/*
 * Defines an immutable protobuf message with two required int32 fields, owid (tag 1) and action
 * (tag 2), plus a Wire ProtoAdapter that sizes, encodes, decodes and redacts it. Decoding fills a
 * Builder, and its build() throws when either field is missing, so every decoded or built instance
 * carries both values. Fields with other tags are kept as raw unknown bytes and written back after
 * the known ones. Each overridden method first calls PatchProxy.proxy with changeQuickRedirect,
 * and when the returned result is supported, that result replaces the method's own logic.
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

public final class OfficialLiveLikeUp extends Message<OfficialLiveLikeUp, OfficialLiveLikeUp.Builder> {
    /**
     * Shared by the constructors, which pass it to Message, and used by the Wire runtime to
     * serialize and parse this type.
     */
    public static final ProtoAdapter<OfficialLiveLikeUp> ADAPTER = new LikeUpAdapter();
    public static final Integer DEFAULT_ACTION = Integer.valueOf(0);
    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    /**
     * Null unless set from outside; it is handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private static final long serialVersionUID = 0;
    /**
     * Written second on the wire even though it is declared first, because encoding follows tag
     * order.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer action;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer owid;

    /**
     * Stateless, so the single ADAPTER instance can serve every message.
     */
    private static final class LikeUpAdapter extends ProtoAdapter<OfficialLiveLikeUp> {
        public static ChangeQuickRedirect changeQuickRedirect = null;

        LikeUpAdapter() {
            // LENGTH_DELIMITED means that, when nested in another message, this one is written as
            // a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, OfficialLiveLikeUp.class);
        }

        @Override
        public int encodedSize(OfficialLiveLikeUp value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17340, new Class[]{OfficialLiveLikeUp.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Each int32 costs one key byte plus its varint. For example, owid=5 and action=1 with
            // no unknown fields give 2+2 = 4 bytes, while a negative action takes 10 varint bytes.
            return (ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.action)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OfficialLiveLikeUp value) throws IOException {
            // When the proxy reports supported, nothing is written at all.
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17341, new Class[]{ProtoWriter.class, OfficialLiveLikeUp.class}, Void.TYPE).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.action);
                // Appending the retained unknown bytes last lets a decode-then-encode round trip
                // keep fields this class does not model.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public OfficialLiveLikeUp decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17342, new Class[]{ProtoReader.class}, OfficialLiveLikeUp.class);
            if (result.isSupported) {
                return (OfficialLiveLikeUp) result.result;
            }
            Builder builder = new Builder();
            // The token must be passed back to endMessage once the loop ends, so the reader can
            // check that the message's bounds were consumed.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message's bytes.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // If tag 1 repeats, the setter overwrites it, so the last value read wins.
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setAction(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unknown tags are read in their own wire encoding and stored in the
                        // builder instead of being skipped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Throws if tag 1 or tag 2 never appeared in the input.
            return builder.build();
        }

        @Override
        public OfficialLiveLikeUp redact(OfficialLiveLikeUp value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17343, new Class[]{OfficialLiveLikeUp.class}, OfficialLiveLikeUp.class);
            if (result.isSupported) {
                return (OfficialLiveLikeUp) result.result;
            }
            // Keeps owid and action and drops only the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging for the message; its fields stay null until set, either by the setters, by
     * decode or by newBuilder.
     */
    public static final class Builder extends Message.Builder<OfficialLiveLikeUp, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        public Integer action;
        public Integer owid;

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setAction(Integer action) {
            this.action = action;
            return this;
        }

        @Override
        public OfficialLiveLikeUp build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17339, new Class[0], OfficialLiveLikeUp.class);
            if (result.isSupported) {
                return (OfficialLiveLikeUp) result.result;
            } else if (this.owid == null || this.action == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            } else {
                return new OfficialLiveLikeUp(this.owid, this.action, super.buildUnknownFields());
            }
        }
    }

    /**
     * Unlike build(), the constructors do not check their arguments for null.
     */
    public OfficialLiveLikeUp(Integer owid, Integer action) {
        this(owid, action, ByteString.EMPTY);
    }

    public OfficialLiveLikeUp(Integer owid, Integer action, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.action = action;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17335, new Class[0], Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        // Copies both fields and the unknown bytes, so an unchanged builder rebuilds an equal
        // message.
        Builder builder = new Builder();
        builder.owid = this.owid;
        builder.action = this.action;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        boolean same = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17336, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof OfficialLiveLikeUp)) {
                return false;
            }
            OfficialLiveLikeUp o = (OfficialLiveLikeUp) other;
            // Unknown fields take part in equality, so two messages with the same owid and action
            // but different extra bytes are not equal.
            if (!unknownFields().equals(o.unknownFields()) || !this.owid.equals(o.owid) || !this.action.equals(o.action)) {
                same = false;
            }
            return same;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17337, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // For example, with empty unknown fields hashing to h, owid=5 and action=1, the result is
        // (h*37+5)*37+1.
        result = (((unknownFields().hashCode() * 37) + this.owid.hashCode()) * 37) + this.action.hashCode();
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17338, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(this.owid);
        builder.append(", action=").append(this.action);
        // Every part starts with ", ", and the first two characters are then replaced by the class
        // name, giving "OfficialLiveLikeUp{owid=5, action=1}".
        return builder.replace(0, 2, "OfficialLiveLikeUp{").append('}').toString();
    }
}
