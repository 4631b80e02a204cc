/*
 * Holds one gift notification as a protobuf message with nineteen numbered fields, six of them
 * required, and converts it to and from wire bytes. GiftNotifyBuilder collects field values, and
 * its build checks the six required fields before calling the immutable constructor. newBuilder
 * goes the other way and copies an instance back into a builder. GiftNotifyAdapter, exposed as
 * ADAPTER, sizes, writes, reads and redacts instances; decode fills a builder tag by tag and then
 * calls build. The overridden methods and build each pass their call to PatchProxy first and
 * return the proxy's result instead of running their body when it reports isSupported.
 */
package la.ixlevel.live.proto.gateway;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Instances are immutable because every field is final and set once in the constructor. To change
 * a value, call newBuilder, use the setters, then call build.
 */
public final class GiftNotify extends Message<GiftNotify, GiftNotify.GiftNotifyBuilder> {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with a number that differs per
     * method. The proxy result decides whether the method body below runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One adapter shared by all instances. The constructor hands it to Message, so it must be set
     * before any instance exists, and static initialisation order guarantees that here.
     */
    public static final ProtoAdapter<GiftNotify> ADAPTER = new GiftNotifyAdapter();
    /**
     * Message implements Serializable, so this fixes the stream version for Java serialization of
     * the class.
     */
    private static final long serialVersionUID = 0;
    /**
     * Zero values for the scalar fields. Decode never substitutes them, so a field absent from the
     * bytes stays null in both the builder and the instance.
     */
    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    public static final Integer DEFAULT_COMBO = Integer.valueOf(0);
    public static final Integer DEFAULT_COMBOID = Integer.valueOf(0);
    public static final Integer DEFAULT_GID = Integer.valueOf(0);
    public static final Integer DEFAULT_ATTRID = Integer.valueOf(0);
    public static final Integer DEFAULT_COUNT = Integer.valueOf(0);
    public static final Integer DEFAULT_LUCKYMULTI = Integer.valueOf(0);
    public static final Integer DEFAULT_CONSUMETYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_NEWCOUNT = Integer.valueOf(0);
    public static final Integer DEFAULT_NEWCOMBO = Integer.valueOf(0);
    public static final Integer DEFAULT_PCEXTENDDELAYTIME = Integer.valueOf(0);
    public static final Integer DEFAULT_APPEXTENDDELAYTIME = Integer.valueOf(0);
    public static final Integer DEFAULT_STARLIGHT = Integer.valueOf(0);
    public static final Long DEFAULT_MSGID = Long.valueOf(0);
    public static final Long DEFAULT_GIFTTYPE = Long.valueOf(0);
    public static final Integer DEFAULT_TIMESHOW = Integer.valueOf(0);
    /**
     * Tags 1 to 6 are required. Build refuses to create an instance while any of them is null, and
     * encode and encodedSize write them without a null check.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer owid;
    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final RoomAttr roomAttr;
    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final User user;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final Integer combo;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 5
    )
    public final Integer comboId;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 6
    )
    public final Integer gid;
    /**
     * Tags 7 onward are optional and may be null. Every method that touches them checks for null
     * first, and null means the field is left off the wire.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 7
    )
    public final Integer attrId;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 8
    )
    public final Integer count;
    /**
     * Optional nested message at tag 9. Unlike roomAttr and user it may be null, so encodedSize,
     * encode, toString and redact check it before handing it to RetetionAttr.ADAPTER.
     */
    @WireField(
            adapter = "",
            tag = 9
    )
    public final RetetionAttr retetionAttr;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 10
    )
    public final Integer luckyMulti;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 11
    )
    public final Integer consumeType;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 12
    )
    public final Integer newCount;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 13
    )
    public final Integer newCombo;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 14
    )
    public final Integer pcExtendDelayTime;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 15
    )
    public final Integer appExtendDelayTime;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 16
    )
    public final Integer starlight;
    /**
     * Tags 17 and 18 use INT64 varints, so the full Long value goes onto the wire without
     * narrowing to 32 bits.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 17
    )
    public final Long msgId;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 18
    )
    public final Long giftType;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 19
    )
    public final Integer timeShow;

    /**
     * Convenience form for an instance that carries no unparsed fields. It delegates with
     * ByteString.EMPTY as the unknown-field bytes.
     */
    public GiftNotify(Integer owid, RoomAttr roomAttr, User user, Integer combo, Integer comboId, Integer gid, Integer attrId, Integer count, RetetionAttr retetionAttr, Integer luckyMulti, Integer consumeType, Integer newCount, Integer newCombo, Integer pcExtendDelayTime, Integer appExtendDelayTime, Integer starlight, Long msgId, Long giftType, Integer timeShow) {
        this(owid, roomAttr, user, combo, comboId, gid, attrId, count, retetionAttr, luckyMulti, consumeType, newCount, newCombo, pcExtendDelayTime, appExtendDelayTime, starlight, msgId, giftType, timeShow, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given and performs no checks. Callers must pass non-null values for
     * the six required fields, because equals, hashCode, encodedSize and encode dereference them
     * directly.
     */
    public GiftNotify(Integer owid, RoomAttr roomAttr, User user, Integer combo, Integer comboId, Integer gid, Integer attrId, Integer count, RetetionAttr retetionAttr, Integer luckyMulti, Integer consumeType, Integer newCount, Integer newCombo, Integer pcExtendDelayTime, Integer appExtendDelayTime, Integer starlight, Long msgId, Long giftType, Integer timeShow, ByteString unknownFields) {
        // Message keeps the adapter and the unknown-field bytes. unknownFields() later returns
        // those bytes to equals, hashCode, encode and newBuilder.
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
        this.combo = combo;
        this.comboId = comboId;
        this.gid = gid;
        this.attrId = attrId;
        this.count = count;
        this.retetionAttr = retetionAttr;
        this.luckyMulti = luckyMulti;
        this.consumeType = consumeType;
        this.newCount = newCount;
        this.newCombo = newCombo;
        this.pcExtendDelayTime = pcExtendDelayTime;
        this.appExtendDelayTime = appExtendDelayTime;
        this.starlight = starlight;
        this.msgId = msgId;
        this.giftType = giftType;
        this.timeShow = timeShow;
    }

    @Override
    public GiftNotifyBuilder newBuilder() {
        // If the proxy declines, a fresh builder gets every field plus the unknown-field bytes.
        // Nested messages are copied by reference, so the builder and this instance share the same
        // RoomAttr, User and RetetionAttr objects.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16958, new Class[0], GiftNotifyBuilder.class);
        if (result.isSupported) {
            return (GiftNotifyBuilder) result.result;
        } else {
            GiftNotifyBuilder builder = new GiftNotifyBuilder();
            builder.owid = this.owid;
            builder.roomAttr = this.roomAttr;
            builder.user = this.user;
            builder.combo = this.combo;
            builder.comboId = this.comboId;
            builder.gid = this.gid;
            builder.attrId = this.attrId;
            builder.count = this.count;
            builder.retetionAttr = this.retetionAttr;
            builder.luckyMulti = this.luckyMulti;
            builder.consumeType = this.consumeType;
            builder.newCount = this.newCount;
            builder.newCombo = this.newCombo;
            builder.pcExtendDelayTime = this.pcExtendDelayTime;
            builder.appExtendDelayTime = this.appExtendDelayTime;
            builder.starlight = this.starlight;
            builder.msgId = this.msgId;
            builder.giftType = this.giftType;
            builder.timeShow = this.timeShow;
            // Carrying the unknown fields over means an instance rebuilt from this builder
            // re-encodes any tags it did not recognise when it was decoded.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Field order in this chain is not significant for the result, but evaluation stops at the
        // first difference.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16959, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof GiftNotify)) {
            return false;
        } else {
            GiftNotify o = (GiftNotify)other;
            // Unknown-field bytes are compared first. The six required fields use their own
            // equals, which assumes they are non-null. Optional fields use Internal.equals, which
            // counts two nulls as equal and a null against a value as different.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.owid.equals(o.owid) ? false : (!this.roomAttr.equals(o.roomAttr) ? false : (!this.user.equals(o.user) ? false : (!this.combo.equals(o.combo) ? false : (!this.comboId.equals(o.comboId) ? false : (!this.gid.equals(o.gid) ? false : (!Internal.equals(this.attrId, o.attrId) ? false : (!Internal.equals(this.count, o.count) ? false : (!Internal.equals(this.retetionAttr, o.retetionAttr) ? false : (!Internal.equals(this.luckyMulti, o.luckyMulti) ? false : (!Internal.equals(this.consumeType, o.consumeType) ? false : (!Internal.equals(this.newCount, o.newCount) ? false : (!Internal.equals(this.newCombo, o.newCombo) ? false : (!Internal.equals(this.pcExtendDelayTime, o.pcExtendDelayTime) ? false : (!Internal.equals(this.appExtendDelayTime, o.appExtendDelayTime) ? false : (!Internal.equals(this.starlight, o.starlight) ? false : (!Internal.equals(this.msgId, o.msgId) ? false : (!Internal.equals(this.giftType, o.giftType) ? false : Internal.equals(this.timeShow, o.timeShow)))))))))))))))))));
        }
    }

    @Override
    public int hashCode() {
        // The proxy is consulted before the cached value is read, so a patch can override even a
        // hash that is already cached.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16960, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // Message provides the hashCode field as a cache, where 0 means not yet computed. A
            // hash that really works out to 0 is therefore recomputed on every call, with the same
            // result each time.
            int result = this.hashCode;
            if (result == 0) {
                // Worked step: if the running value is 2 and owid is 5, the owid line gives 2 * 37
                // + 5 = 79. Int overflow wraps silently, which is acceptable for a hash.
                result = this.unknownFields().hashCode();
                result = result * 37 + this.owid.hashCode();
                result = result * 37 + this.roomAttr.hashCode();
                result = result * 37 + this.user.hashCode();
                result = result * 37 + this.combo.hashCode();
                result = result * 37 + this.comboId.hashCode();
                result = result * 37 + this.gid.hashCode();
                // A null optional field adds 0 after the multiply, so a null field and a field
                // whose hashCode is 0 shift the hash the same way. Equality still tells them
                // apart.
                result = result * 37 + (this.attrId != null ? this.attrId.hashCode() : 0);
                result = result * 37 + (this.count != null ? this.count.hashCode() : 0);
                result = result * 37 + (this.retetionAttr != null ? this.retetionAttr.hashCode() : 0);
                result = result * 37 + (this.luckyMulti != null ? this.luckyMulti.hashCode() : 0);
                result = result * 37 + (this.consumeType != null ? this.consumeType.hashCode() : 0);
                result = result * 37 + (this.newCount != null ? this.newCount.hashCode() : 0);
                result = result * 37 + (this.newCombo != null ? this.newCombo.hashCode() : 0);
                result = result * 37 + (this.pcExtendDelayTime != null ? this.pcExtendDelayTime.hashCode() : 0);
                result = result * 37 + (this.appExtendDelayTime != null ? this.appExtendDelayTime.hashCode() : 0);
                result = result * 37 + (this.starlight != null ? this.starlight.hashCode() : 0);
                result = result * 37 + (this.msgId != null ? this.msgId.hashCode() : 0);
                result = result * 37 + (this.giftType != null ? this.giftType.hashCode() : 0);
                result = result * 37 + (this.timeShow != null ? this.timeShow.hashCode() : 0);
                // Stored only after every field has been mixed in, so another thread reading the
                // cache sees either 0 or the finished value.
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16961, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Each part starts with a ", " separator. Required fields are printed even when null,
            // while null optional fields are left out entirely.
            StringBuilder builder = new StringBuilder();
            builder.append(", owid=").append(this.owid);
            builder.append(", roomAttr=").append(this.roomAttr);
            builder.append(", user=").append(this.user);
            builder.append(", combo=").append(this.combo);
            builder.append(", comboId=").append(this.comboId);
            builder.append(", gid=").append(this.gid);
            if (this.attrId != null) {
                builder.append(", attrId=").append(this.attrId);
            }

            if (this.count != null) {
                builder.append(", count=").append(this.count);
            }

            if (this.retetionAttr != null) {
                builder.append(", retetionAttr=").append(this.retetionAttr);
            }

            if (this.luckyMulti != null) {
                builder.append(", luckyMulti=").append(this.luckyMulti);
            }

            if (this.consumeType != null) {
                builder.append(", consumeType=").append(this.consumeType);
            }

            if (this.newCount != null) {
                builder.append(", newCount=").append(this.newCount);
            }

            if (this.newCombo != null) {
                builder.append(", newCombo=").append(this.newCombo);
            }

            if (this.pcExtendDelayTime != null) {
                builder.append(", pcExtendDelayTime=").append(this.pcExtendDelayTime);
            }

            if (this.appExtendDelayTime != null) {
                builder.append(", appExtendDelayTime=").append(this.appExtendDelayTime);
            }

            if (this.starlight != null) {
                builder.append(", starlight=").append(this.starlight);
            }

            if (this.msgId != null) {
                builder.append(", msgId=").append(this.msgId);
            }

            if (this.giftType != null) {
                builder.append(", giftType=").append(this.giftType);
            }

            if (this.timeShow != null) {
                builder.append(", timeShow=").append(this.timeShow);
            }

            // The first two characters are always the leading ", " of owid, so replacing them
            // gives the prefix. For example, ", owid=5, combo=2" becomes "GiftNotify{owid=5,
            // combo=2}" once the closing brace is appended.
            return builder.replace(0, 2, "GiftNotify{").append('}').toString();
        }
    }

    /**
     * Mutable holder with public fields. Setters store values without validation and return this
     * for chaining; required fields are checked only when build runs.
     */
    public static final class GiftNotifyBuilder extends Message.Builder<GiftNotify, GiftNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer owid;
        public RoomAttr roomAttr;
        public User user;
        public Integer combo;
        public Integer comboId;
        public Integer gid;
        public Integer attrId;
        public Integer count;
        public RetetionAttr retetionAttr;
        public Integer luckyMulti;
        public Integer consumeType;
        public Integer newCount;
        public Integer newCombo;
        public Integer pcExtendDelayTime;
        public Integer appExtendDelayTime;
        public Integer starlight;
        public Long msgId;
        public Long giftType;
        public Integer timeShow;

        public GiftNotifyBuilder() {
        }

        /**
         * Passing null clears the field. For the six required fields, this makes a later build
         * throw.
         */
        public GiftNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public GiftNotifyBuilder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public GiftNotifyBuilder setUser(User user) {
            this.user = user;
            return this;
        }

        public GiftNotifyBuilder setCombo(Integer combo) {
            this.combo = combo;
            return this;
        }

        public GiftNotifyBuilder setComboId(Integer comboId) {
            this.comboId = comboId;
            return this;
        }

        public GiftNotifyBuilder setGid(Integer gid) {
            this.gid = gid;
            return this;
        }

        public GiftNotifyBuilder setAttrId(Integer attrId) {
            this.attrId = attrId;
            return this;
        }

        public GiftNotifyBuilder setCount(Integer count) {
            this.count = count;
            return this;
        }

        /**
         * Replaces any nested message already set; the two are not merged.
         */
        public GiftNotifyBuilder setRetetionAttr(RetetionAttr retetionAttr) {
            this.retetionAttr = retetionAttr;
            return this;
        }

        public GiftNotifyBuilder setLuckyMulti(Integer luckyMulti) {
            this.luckyMulti = luckyMulti;
            return this;
        }

        public GiftNotifyBuilder setConsumeType(Integer consumeType) {
            this.consumeType = consumeType;
            return this;
        }

        public GiftNotifyBuilder setNewCount(Integer newCount) {
            this.newCount = newCount;
            return this;
        }

        public GiftNotifyBuilder setNewCombo(Integer newCombo) {
            this.newCombo = newCombo;
            return this;
        }

        public GiftNotifyBuilder setPcExtendDelayTime(Integer pcExtendDelayTime) {
            this.pcExtendDelayTime = pcExtendDelayTime;
            return this;
        }

        public GiftNotifyBuilder setAppExtendDelayTime(Integer appExtendDelayTime) {
            this.appExtendDelayTime = appExtendDelayTime;
            return this;
        }

        public GiftNotifyBuilder setStarlight(Integer starlight) {
            this.starlight = starlight;
            return this;
        }

        public GiftNotifyBuilder setMsgId(Long msgId) {
            this.msgId = msgId;
            return this;
        }

        public GiftNotifyBuilder setGiftType(Long giftType) {
            this.giftType = giftType;
            return this;
        }

        public GiftNotifyBuilder setTimeShow(Integer timeShow) {
            this.timeShow = timeShow;
            return this;
        }

        @Override
        public GiftNotify build() {
            // Proxy number 16962 is unique to this method within the class.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16962, new Class[0], GiftNotify.class);
            if (result.isSupported) {
                return (GiftNotify) result.result;
            } else if (this.owid != null && this.roomAttr != null && this.user != null && this.combo != null && this.comboId != null && this.gid != null) {
                // buildUnknownFields collects the bytes gathered by addUnknownField or
                // addUnknownFields, so unrecognised tags from decode or newBuilder end up in the
                // instance.
                return new GiftNotify(this.owid, this.roomAttr, this.user, this.combo, this.comboId, this.gid, this.attrId, this.count, this.retetionAttr, this.luckyMulti, this.consumeType, this.newCount, this.newCombo, this.pcExtendDelayTime, this.appExtendDelayTime, this.starlight, this.msgId, this.giftType, this.timeShow, this.buildUnknownFields());
            } else {
                // Throws the exception built by Internal.missingRequiredFields. Because decode
                // ends in build, bytes that lack any required tag make decode throw instead of
                // returning a partial message.
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }
    }

    /**
     * Declared LENGTH_DELIMITED because a message embedded in another is written as a length
     * prefix followed by its bytes.
     */
    private static final class GiftNotifyAdapter extends ProtoAdapter<GiftNotify> {
        public static ChangeQuickRedirect changeQuickRedirect;

        GiftNotifyAdapter() {
            // The class argument lets Wire tie this adapter to GiftNotify instances.
            super(FieldEncoding.LENGTH_DELIMITED, GiftNotify.class);
        }

        @Override
        public int encodedSize(GiftNotify value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16963, new Class[]{GiftNotify.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The total must match exactly what encode writes, because an enclosing message writes
            // this number as the length prefix. For example, owid = 300 costs one key byte plus
            // two varint bytes, which is 3. A negative INT32 takes ten value bytes because it is
            // sign-extended to 64 bits. Unknown bytes add their raw size.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) +
                    RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr) +
                    User.ADAPTER.encodedSizeWithTag(3, value.user) +
                    ProtoAdapter.INT32.encodedSizeWithTag(4, value.combo) +
                    ProtoAdapter.INT32.encodedSizeWithTag(5, value.comboId) +
                    ProtoAdapter.INT32.encodedSizeWithTag(6, value.gid) +
                    (value.attrId != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.attrId) : 0) +
                    (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.count) : 0) +
                    (value.retetionAttr != null ? RetetionAttr.ADAPTER.encodedSizeWithTag(9, value.retetionAttr) : 0) +
                    (value.luckyMulti != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.luckyMulti) : 0) +
                    (value.consumeType != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.consumeType) : 0) +
                    (value.newCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.newCount) : 0) +
                    (value.newCombo != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.newCombo) : 0) +
                    (value.pcExtendDelayTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.pcExtendDelayTime) : 0) +
                    (value.appExtendDelayTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.appExtendDelayTime) : 0) +
                    (value.starlight != null ? ProtoAdapter.INT32.encodedSizeWithTag(16, value.starlight) : 0) +
                    (value.msgId != null ? ProtoAdapter.INT64.encodedSizeWithTag(17, value.msgId) : 0) +
                    (value.giftType != null ? ProtoAdapter.INT64.encodedSizeWithTag(18, value.giftType) : 0) +
                    (value.timeShow != null ? ProtoAdapter.INT32.encodedSizeWithTag(19, value.timeShow) : 0) +
                    value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GiftNotify value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 16964, new Class[]{ProtoWriter.class, GiftNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields are written in ascending tag order, with the required ones first and
            // unconditionally. Any new field must be added here and in encodedSize under the same
            // null rule, or the length prefix will be wrong.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
            User.ADAPTER.encodeWithTag(writer, 3, value.user);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.combo);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.comboId);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.gid);
            if (value.attrId != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.attrId);
            }

            if (value.count != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.count);
            }

            if (value.retetionAttr != null) {
                RetetionAttr.ADAPTER.encodeWithTag(writer, 9, value.retetionAttr);
            }

            if (value.luckyMulti != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 10, value.luckyMulti);
            }

            if (value.consumeType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.consumeType);
            }

            if (value.newCount != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 12, value.newCount);
            }

            if (value.newCombo != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 13, value.newCombo);
            }

            if (value.pcExtendDelayTime != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 14, value.pcExtendDelayTime);
            }

            if (value.appExtendDelayTime != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 15, value.appExtendDelayTime);
            }

            if (value.starlight != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 16, value.starlight);
            }

            if (value.msgId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 17, value.msgId);
            }

            if (value.giftType != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 18, value.giftType);
            }

            if (value.timeShow != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 19, value.timeShow);
            }

            // Unparsed tags are appended after all known fields, so they survive a decode and
            // re-encode unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GiftNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 16965, new Class[]{ProtoReader.class}, GiftNotify.class);
            if (result.isSupported) {
                return (GiftNotify) result.result;
            } else {
                // A new builder starts with every field null. Tags seen in the input fill it, and
                // anything not seen stays null.
                GiftNotifyBuilder builder = new GiftNotifyBuilder();
                // The token from beginMessage must be handed back to endMessage below. Together
                // they mark where this message's bytes end in the stream.
                long token = reader.beginMessage();

                int tag;
                // nextTag returns -1 once this message's bytes are used up. If a tag repeats, the
                // later setter call overwrites the earlier one, so the last value wins, and a
                // repeated nested message is replaced rather than merged.
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            builder.setOwid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            // The nested adapter reads its own length-delimited bytes from the
                            // same reader.
                            builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.setUser(User.ADAPTER.decode(reader));
                            break;
                        case 4:
                            builder.setCombo(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.setComboId(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 6:
                            builder.setGid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 7:
                            builder.setAttrId(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 8:
                            builder.setCount(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 9:
                            builder.setRetetionAttr(RetetionAttr.ADAPTER.decode(reader));
                            break;
                        case 10:
                            builder.setLuckyMulti(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 11:
                            builder.setConsumeType(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 12:
                            builder.setNewCount(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 13:
                            builder.setNewCombo(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 14:
                            builder.setPcExtendDelayTime(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 15:
                            builder.setAppExtendDelayTime(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 16:
                            builder.setStarlight(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 17:
                            builder.setMsgId(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 18:
                            builder.setGiftType(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 19:
                            builder.setTimeShow(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // For a tag this class does not list, the wire type in the key tells
                            // which raw adapter can consume the value. Reading it that way keeps
                            // the reader aligned on the next field.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // The value is kept with its tag and encoding, so build attaches it to
                            // the instance and encode writes it back out.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }

                // Must run before build so the reader has finished this message's bytes even when
                // build then throws for a missing required field.
                reader.endMessage(token);
                return builder.build();
            }
        }

        @Override
        public GiftNotify redact(GiftNotify value) {
            // The proxy is given the value to be redacted and may return a replacement instead.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16966, new Class[]{GiftNotify.class}, GiftNotify.class);
            if (result.isSupported) {
                return (GiftNotify) result.result;
            } else {
                // Starts from a copy so the original instance stays unchanged. The scalar fields
                // are carried over as they are.
                GiftNotifyBuilder builder = value.newBuilder();
                // The two required nested messages are always present in a valid instance, so they
                // are redacted without a null check.
                builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
                builder.user = User.ADAPTER.redact(builder.user);
                // The optional nested message is redacted only when set, because a null would be
                // handed straight to the nested adapter.
                if (builder.retetionAttr != null) {
                    builder.retetionAttr = RetetionAttr.ADAPTER.redact(builder.retetionAttr);
                }

                // Unknown bytes are dropped because their contents cannot be inspected, so nothing
                // unparsed passes into the redacted copy.
                builder.clearUnknownFields();
                // build runs the required-field check again; it passes because redaction keeps all
                // six required fields non-null when the nested adapters return non-null results.
                return builder.build();
            }
        }
    }
}
