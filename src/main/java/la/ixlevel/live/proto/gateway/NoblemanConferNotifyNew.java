/*
 * Defines an immutable protobuf message with three required fields (an int32 owid, a User and an
 * int32 status) and one optional RoomAttr, together with its Builder and the Wire ProtoAdapter
 * that encodes, decodes and redacts it. Decoding feeds each tag into a Builder and finishes with
 * buildNoblemanConferNotifyNew, so a message missing any required field fails to decode. Encoding
 * writes tags 1 to 4 in order, then any unknown-field bytes kept from decoding. The build step,
 * the adapter methods and the message's newBuilder, equals, hashCode and toString first ask
 * PatchProxy for a result, and run their own body only when it is not supported. hashCode stores
 * its result in the inherited hashCode field.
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

public final class NoblemanConferNotifyNew extends Message<NoblemanConferNotifyNew, NoblemanConferNotifyNew.Builder> {
    /**
     * Passed to Message by the constructor, so every instance serializes through this single
     * Adapter.
     */
    public static final ProtoAdapter<NoblemanConferNotifyNew> ADAPTER = new Adapter();
    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
    /**
     * Hook handed to PatchProxy.proxy by the message's own methods; Builder and Adapter each carry
     * their own static hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * REQUIRED is enforced only in buildNoblemanConferNotifyNew, which throws if owid, nobleman or
     * status is null; equals and hashCode rely on that and dereference these three without checks.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer owid;
    @WireField(adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER", label = WireField.Label.REQUIRED, tag = 2)
    public final User nobleman;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 3)
    public final Integer status;
    /**
     * Optional tag 4: may be null, and every method that reads it checks for null first.
     */
    @WireField(adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER", tag = 4)
    public final RoomAttr roomAttr;

    /**
     * Mutable accumulator used by decode, newBuilder and redact; its fields are public, so redact
     * assigns them directly instead of going through the setters.
     */
    public static final class Builder extends Message.Builder<NoblemanConferNotifyNew, NoblemanConferNotifyNew.Builder> {
        public static ChangeQuickRedirect quickRedirect;
        public Integer owid;
        public User nobleman;
        public Integer status;
        public RoomAttr roomAttr;

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setNobleman(User nobleman) {
            this.nobleman = nobleman;
            return this;
        }

        public Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public Builder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        /**
         * Throws through Internal.missingRequiredFields when owid, nobleman or status is still
         * null; roomAttr may stay null. decode ends here, so this is where an incomplete wire
         * message is rejected.
         */
        public NoblemanConferNotifyNew buildNoblemanConferNotifyNew() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17303, new Class[0], NoblemanConferNotifyNew.class);
            if (proxyResult.isSupported) {
                return (NoblemanConferNotifyNew) proxyResult.result;
            } else if (this.owid == null || this.nobleman == null || this.status == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            } else {
                // buildUnknownFields supplies the bytes of tags this class does not know, gathered
                // by decode or copied in by newBuilder, so they survive a re-encode.
                return new NoblemanConferNotifyNew(this.owid, this.nobleman, this.status, this.roomAttr, super.buildUnknownFields());
            }
        }

        @Override
        public NoblemanConferNotifyNew build() {
            return buildNoblemanConferNotifyNew();
        }
    }

    /**
     * LENGTH_DELIMITED because an embedded message of this type is written as a length prefix
     * followed by its bytes.
     */
    private static final class Adapter extends ProtoAdapter<NoblemanConferNotifyNew> {
        public static ChangeQuickRedirect quickRedirect;

        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, NoblemanConferNotifyNew.class);
        }

        /**
         * Must match encode byte for byte, since a writer embedding this message uses the result
         * as its length prefix.
         */
        @Override
        public int encodedSize(NoblemanConferNotifyNew value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 17304, new Class[]{NoblemanConferNotifyNew.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // The three required fields are counted unconditionally. Example: owid=5 and status=1
            // cost 2 bytes each (one tag byte, one varint byte); nobleman adds its tag, length
            // prefix and body; roomAttr adds 0 when null.
            return (((ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + User.ADAPTER.encodedSizeWithTag(2, value.nobleman)) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.status)) + (value.roomAttr != null ? RoomAttr.ADAPTER.encodedSizeWithTag(4, value.roomAttr) : 0)) + value.unknownFields().size();
        }

        /**
         * Writes tags in ascending order, then appends the raw unknown-field bytes; the null check
         * on roomAttr mirrors encodedSize.
         */
        @Override
        public void encode(ProtoWriter writer, NoblemanConferNotifyNew value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, quickRedirect, false, 17305, new Class[]{ProtoWriter.class, NoblemanConferNotifyNew.class}, Void.TYPE).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
                User.ADAPTER.encodeWithTag(writer, 2, value.nobleman);
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
                if (value.roomAttr != null) {
                    RoomAttr.ADAPTER.encodeWithTag(writer, 4, value.roomAttr);
                }
                writer.writeBytes(value.unknownFields());
            }
        }

        /**
         * Fields may arrive in any order. Each case calls a setter, so if a tag repeats, the last
         * value read replaces the earlier one.
         */
        @Override
        public NoblemanConferNotifyNew decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, quickRedirect, false, 17306, new Class[]{ProtoReader.class}, NoblemanConferNotifyNew.class);
            if (proxyResult.isSupported) {
                return (NoblemanConferNotifyNew) proxyResult.result;
            }
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of the message
                if (tag == -1) {
                    reader.endMessage(token);
                    // Required-field validation runs only after the whole message has been
                    // consumed, so a missing field makes decode throw rather than return a partial
                    // object.
                    return builder.buildNoblemanConferNotifyNew();
                }
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setNobleman(User.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setStatus(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unknown tags are kept raw with their wire encoding, so encode writes
                        // them back instead of dropping them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * Starts from newBuilder, redacts the nested User and, if present, the RoomAttr, and drops
         * unknown fields; owid and status pass through unchanged. Rebuilding re-checks the
         * required fields.
         */
        @Override
        public NoblemanConferNotifyNew redact(NoblemanConferNotifyNew value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 17307, new Class[]{NoblemanConferNotifyNew.class}, NoblemanConferNotifyNew.class);
            if (proxyResult.isSupported) {
                return (NoblemanConferNotifyNew) proxyResult.result;
            }
            Builder builder = value.newBuilder();
            builder.nobleman = User.ADAPTER.redact(builder.nobleman);
            if (builder.roomAttr != null) {
                builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            }
            builder.clearUnknownFields();
            return builder.buildNoblemanConferNotifyNew();
        }
    }

    /**
     * Convenience form with no unknown fields.
     */
    public NoblemanConferNotifyNew(Integer owid, User nobleman, Integer status, RoomAttr roomAttr) {
        this(owid, nobleman, status, roomAttr, ByteString.EMPTY);
    }

    /**
     * Unlike the builder, this does not check owid, nobleman and status for null, so callers must
     * pass non-null values for equals and hashCode to work.
     */
    public NoblemanConferNotifyNew(Integer owid, User nobleman, Integer status, RoomAttr roomAttr, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.nobleman = nobleman;
        this.status = status;
        this.roomAttr = roomAttr;
    }

    /**
     * Shares the nested User and RoomAttr references rather than copying them, and re-adds the
     * unknown fields so that a rebuilt message keeps them.
     */
    @Override
    public Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17299, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        Builder builder = new Builder();
        builder.owid = this.owid;
        builder.nobleman = this.nobleman;
        builder.status = this.status;
        builder.roomAttr = this.roomAttr;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17300, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof NoblemanConferNotifyNew)) {
                return false;
            }
            NoblemanConferNotifyNew o = (NoblemanConferNotifyNew) other;
            // Unknown fields take part in the comparison, so two messages that differ only in
            // unrecognized tags are unequal; only roomAttr uses the null-tolerant Internal.equals.
            if (unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.nobleman.equals(o.nobleman) && this.status.equals(o.status) && Internal.equals(this.roomAttr, o.roomAttr)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17301, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A cached 0 means the hash has not been computed yet; a message whose hash really is 0
        // recomputes it on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds each part into the running value with a multiplier of 37, in field order; a null
        // roomAttr contributes 0.
        int result2 = (((((((unknownFields().hashCode() * 37) + this.owid.hashCode()) * 37) + this.nobleman.hashCode()) * 37) + this.status.hashCode()) * 37) + (this.roomAttr != null ? this.roomAttr.hashCode() : 0);
        this.hashCode = result2;
        return result2;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17302, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each part starts with ", ", and the final replace(0, 2, ...) swaps the first separator
        // for the class prefix. For example, owid=7 and status=1 without roomAttr give
        // NoblemanConferNotifyNew{owid=7, nobleman=..., status=1}.
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(this.owid);
        builder.append(", nobleman=").append(this.nobleman);
        builder.append(", status=").append(this.status);
        if (this.roomAttr != null) {
            builder.append(", roomAttr=").append(this.roomAttr);
        }
        return builder.replace(0, 2, "NoblemanConferNotifyNew{").append('}').toString();
    }
}
