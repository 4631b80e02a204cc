/*
 * Holds one protobuf message with three required fields (owid, a nested RoomAttr and uid) and
 * three optional int32 fields (guardType, guard, guardGold), and converts it to and from wire
 * bytes with the Wire runtime. The nested builder collects fields one at a time, and buildNotify
 * turns them into an immutable instance, throwing if any required field is null. The adapter's
 * decode fills that builder tag by tag. Its encode writes the fields in tag order, followed by any
 * unknown bytes kept from decoding. Every non-trivial method first calls PatchProxy.proxy with the
 * class's changeQuickRedirect; when the answer is marked isSupported, it returns that answer
 * instead of running its own body.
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

public final class RoomGuardNotify extends Message<RoomGuardNotify, RoomGuardNotify.RoomGuardNotifyBuilder> {
    /**
     * Passed to every PatchProxy.proxy call in the outer class; the builder and the adapter each
     * declare their own field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag 1, int32, required: encode and encodedSize write it without a null check, and
     * buildNotify throws if it is unset.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    /**
     * <p>房间属性 </p>
     */
    @WireField(
            tag = 2,
            adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final RoomAttr roomAttr;

    /**
     * Tag 3, int32, required in the same way as owid.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer uid;

    /**
     * <p>守护类型</p>
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer guardType;

    /**
     * Tag 5, optional int32, where null means absent: encode, encodedSize and toString skip it,
     * and equals and hashCode treat null as a value of its own.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer guard;

    /**
     * Tag 6, optional int32, handled the same way as guard.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer guardGold;

    private static final long serialVersionUID = 0L;

    /**
     * Proto default for owid; the builder and decoder shown leave an unset field null rather than
     * filling in this value.
     */
    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_UID = 0;

    public static final Integer DEFAULT_GUARDTYPE = 0;

    public static final Integer DEFAULT_GUARD = 0;

    public static final Integer DEFAULT_GUARDGOLD = 0;

    /**
     * Same as the full constructor with no unknown fields. Neither constructor checks required
     * fields for null; only buildNotify does that.
     */
    public RoomGuardNotify(Integer owid, RoomAttr roomAttr, Integer uid, Integer guardType, Integer guard, Integer guardGold) {
        this(owid, roomAttr, uid, guardType, guard, guardGold, ByteString.EMPTY);
    }

    public RoomGuardNotify(Integer owid, RoomAttr roomAttr, Integer uid, Integer guardType, Integer guard, Integer guardGold, ByteString unknownFields) {
        // Hands ADAPTER to Message so the base class can serialize this instance; the unknown
        // bytes are kept so they can be re-encoded.
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.uid = uid;
        this.guardType = guardType;
        this.guard = guard;
        this.guardGold = guardGold;
    }

    /**
     * Copies all six fields and the unknown bytes into a new builder, so a changed copy can be
     * built while this instance stays as it is; roomAttr is shared by reference, not cloned.
     */
    public RoomGuardNotifyBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17475, new Class[0], RoomGuardNotifyBuilder.class);
        if (proxyResult.isSupported) {
            return (RoomGuardNotifyBuilder)proxyResult.result;
        }
        else {
            RoomGuardNotifyBuilder builder = new RoomGuardNotifyBuilder();
            builder.owid = this.owid;
            builder.roomAttr = this.roomAttr;
            builder.uid = this.uid;
            builder.guardType = this.guardType;
            builder.guard = this.guard;
            builder.guardGold = this.guardGold;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17476, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean)((Boolean)proxyResult.result);
        }
        else if (other == this) {
            return true;
        }
        else if (!(other instanceof RoomGuardNotify)) {
            return false;
        }
        else {
            RoomGuardNotify o = (RoomGuardNotify)other;
            // Unknown bytes are compared first. Required fields use plain equals, which relies on
            // them being non-null as buildNotify guarantees; optional fields go through
            // Internal.equals, so two nulls count as equal.
            return this.unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.roomAttr.equals(o.roomAttr) && this.uid.equals(o.uid) && Internal.equals(this.guardType, o.guardType) && Internal.equals(this.guard, o.guard) && Internal.equals(this.guardGold, o.guardGold);
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17477, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int)((Integer)proxyResult.result);
        }
        else {
            // The result is cached in the inherited hashCode field, where 0 means not yet
            // computed. A message whose hash really is 0 is recomputed on every call, which still
            // gives the same value because the fields are final.
            int result = this.hashCode;
            if (result == 0) {
                // Each step multiplies by 37 and adds the next field's hash; an absent optional
                // field adds 0, and int overflow simply wraps. For example, with an unknown-field
                // hash of 1 and owid 2, the first step gives 1*37+2 = 39.
                result = (((((this.unknownFields().hashCode() * 37 + this.owid.hashCode()) * 37 + this.roomAttr.hashCode()) * 37 + this.uid.hashCode()) * 37 + (this.guardType != null ? this.guardType.hashCode() : 0)) * 37 + (this.guard != null ? this.guard.hashCode() : 0)) * 37 + (this.guardGold != null ? this.guardGold.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17478, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        else {
            // Every piece starts with ", " so optional pieces can be appended in any combination
            // without tracking which one comes first.
            StringBuilder builder = new StringBuilder();
            builder.append(", owid=");
            builder.append(this.owid);
            builder.append(", roomAttr=");
            builder.append(this.roomAttr);
            builder.append(", uid=");
            builder.append(this.uid);
            if (this.guardType != null) {
                builder.append(", guardType=");
                builder.append(this.guardType);
            }

            if (this.guard != null) {
                builder.append(", guard=");
                builder.append(this.guard);
            }

            if (this.guardGold != null) {
                builder.append(", guardGold=");
                builder.append(this.guardGold);
            }

            // Replaces the leading ", " with the class name and a brace, so ", owid=7,
            // roomAttr=..." becomes "RoomGuardNotify{owid=7, roomAttr=...}". The builder is never
            // empty here because owid is always appended.
            return builder.replace(0, 2, "RoomGuardNotify{").append('}').toString();
        }
    }

    /**
     * The single adapter instance used for encoding, decoding and redaction, and passed to each
     * instance's Message constructor.
     */
    public static final ProtoAdapter<RoomGuardNotify> ADAPTER = new RoomGuardNotify.RoomGuardNotifyAdapter();

    /**
     * Mutable collector whose public fields can be set directly or through the chained setters;
     * redact writes roomAttr directly.
     */
    public static final class RoomGuardNotifyBuilder extends Message.Builder<RoomGuardNotify, RoomGuardNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Integer owid;

        public RoomAttr roomAttr;

        public Integer uid;

        public Integer guardType;

        public Integer guard;

        public Integer guardGold;

        public RoomGuardNotifyBuilder() {

        }

        /**
         * Each setter overwrites any previous value and returns this for chaining; passing null
         * clears the field.
         */
        public RoomGuardNotify.RoomGuardNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public RoomGuardNotify.RoomGuardNotifyBuilder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public RoomGuardNotify.RoomGuardNotifyBuilder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public RoomGuardNotify.RoomGuardNotifyBuilder setGuardType(Integer guardType) {
            this.guardType = guardType;
            return this;
        }

        public RoomGuardNotify.RoomGuardNotifyBuilder setGuard(Integer guard) {
            this.guard = guard;
            return this;
        }

        public RoomGuardNotify.RoomGuardNotifyBuilder setGuardGold(Integer guardGold) {
            this.guardGold = guardGold;
            return this;
        }

        /**
         * Builds the message only when owid, roomAttr and uid are all non-null; the optional
         * fields may be null. Otherwise it throws the exception returned by
         * Internal.missingRequiredFields, with no field names passed to it.
         */
        public RoomGuardNotify buildNotify() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17479, new Class[0], RoomGuardNotify.class);
            if (proxyResult.isSupported) {
                return (RoomGuardNotify)proxyResult.result;
            }
            else if (this.owid != null && this.roomAttr != null && this.uid != null) {
                return new RoomGuardNotify(this.owid, this.roomAttr, this.uid, this.guardType, this.guard, this.guardGold, this.buildUnknownFields());
            }
            else {
                throw Internal.missingRequiredFields(new Object[0]);
            }
        }

        /**
         * Routes Wire's generic build path through the same required-field check.
         */
        @Override
        public RoomGuardNotify build() {
            return this.buildNotify();
        }

    }

    /**
     * Serializes the message as a length-delimited value, so it can be nested in another message
     * the same way RoomAttr is nested here.
     */
    private static final class RoomGuardNotifyAdapter extends ProtoAdapter<RoomGuardNotify> {
        public static ChangeQuickRedirect changeQuickRedirect;

        RoomGuardNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomGuardNotify.class);
        }

        /**
         * Sums each field's tagged size plus the raw unknown bytes. It must count exactly what
         * encode writes, skipping the same null optional fields, or a length prefix written for
         * this message would not match its body.
         */
        @Override
        public int encodedSize(RoomGuardNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17480, new Class[]{RoomGuardNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int)((Integer)proxyResult.result);
            }
            else {
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.uid) + (value.guardType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.guardType) : 0) + (value.guard != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.guard) : 0) + (value.guardGold != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.guardGold) : 0) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, RoomGuardNotify value) throws IOException {
            // When PatchProxy reports isSupported, the proxied code has handled the call and
            // nothing is written here.
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17481, new Class[]{ProtoWriter.class, RoomGuardNotify.class}, Void.TYPE).isSupported) {
                // Fields go out in tag order, 1 to 6, and then the unknown bytes kept from
                // decoding are appended unchanged.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
                RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.uid);
                if (value.guardType != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 4, value.guardType);
                }

                if (value.guard != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 5, value.guard);
                }

                if (value.guardGold != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 6, value.guardGold);
                }

                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public RoomGuardNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17482, new Class[]{ProtoReader.class}, RoomGuardNotify.class);
            if (proxyResult.isSupported) {
                return (RoomGuardNotify)proxyResult.result;
            }
            else {
                RoomGuardNotify.RoomGuardNotifyBuilder builder = new RoomGuardNotify.RoomGuardNotifyBuilder();
                // The token from beginMessage must be passed back to endMessage once nextTag
                // reports the end of this message.
                long token = reader.beginMessage();

                while (true) {
                    // nextTag returns -1 when this message's bytes are used up; apart from an
                    // exception, that is the only way out of the loop.
                    int tag = reader.nextTag();
                    switch (tag) {
                        case -1:
                            reader.endMessage(token);
                            // A message missing tag 1, 2 or 3 makes buildNotify throw here, after
                            // its bytes have already been consumed.
                            return builder.buildNotify();
                        case 1:
                            // If a tag repeats, the setter keeps the last value read. This holds
                            // for roomAttr too: a later copy replaces the earlier one instead of
                            // merging with it.
                            builder.setOwid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.setUid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 4:
                            builder.setGuardType(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.setGuard(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 6:
                            builder.setGuardGold(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Unrecognized tags are read in their raw encoding and stored on the
                            // builder, so encode writes them back out and they survive a
                            // decode-encode round trip.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        /**
         * Returns a copy in which roomAttr has gone through RoomAttr's own redaction and all
         * unknown bytes are dropped; the int32 fields are kept as they are. Because it rebuilds
         * through buildNotify, it throws if a required field of value is null.
         */
        @Override
        public RoomGuardNotify redact(RoomGuardNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17483, new Class[]{RoomGuardNotify.class}, RoomGuardNotify.class);
            if (proxyResult.isSupported) {
                return (RoomGuardNotify)proxyResult.result;
            }
            else {
                RoomGuardNotify.RoomGuardNotifyBuilder builder = value.newBuilder();
                builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
                builder.clearUnknownFields();
                return builder.buildNotify();
            }
        }
    }
}
