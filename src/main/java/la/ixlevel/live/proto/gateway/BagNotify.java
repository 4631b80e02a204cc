/*
 * Defines an immutable protobuf message with a required int32 uid (tag 1), five optional int32
 * values (tags 2 to 6) and an optional string slug (tag 7), along with the Wire adapter that
 * sizes, writes and reads it and a builder that assembles it. Decoding runs through the adapter
 * into a BagNotifyBuilder, whose build() checks that uid is present before calling the full
 * constructor. newBuilder() goes the other way, so an existing message can be changed and rebuilt.
 * Unrecognised tags are kept as unknown-field bytes and written back after the known fields. Each
 * overridden method first asks PatchProxy whether a patched implementation should answer instead.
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
 * Code that uses the public constructors directly must pass a non-null uid. encodedSize, encode,
 * equals and hashCode all use uid without a null check; only build() enforces that it is present.
 */
public final class BagNotify extends Message<BagNotify, BagNotify.BagNotifyBuilder> {
    /**
     * Passed to PatchProxy.proxy at the top of each overridden method. When the proxy reports
     * isSupported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter handed to the Message base class in the constructor; callers also use it to
     * encode and decode instances.
     */
    public static final ProtoAdapter<BagNotify> ADAPTER = new BagNotifyAdapter();
    /**
     * These proto defaults are never substituted for nulls in this class, so an absent optional
     * field reads as null, not 0.
     */
    public static final Integer DEFAULT_ACTION = Integer.valueOf(0);
    public static final Integer DEFAULT_EXPIRE = Integer.valueOf(0);
    public static final Integer DEFAULT_EXPIRENUM = Integer.valueOf(0);
    public static final Integer DEFAULT_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_PID = Integer.valueOf(0);
    public static final String DEFAULT_SLUG = "";
    public static final Integer DEFAULT_UID = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    /**
     * Tag numbers here must match the switch in decode and the tags used in encode and
     * encodedSize. Declaration order differs from tag order, which has no effect on the wire
     * format.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer action;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer expire;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer expireNum;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer num;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer pid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String slug;
    /**
     * The only required field: it is written unconditionally, and build() throws when it is
     * missing.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer uid;

    private static final class BagNotifyAdapter extends ProtoAdapter<BagNotify> {
        public static ChangeQuickRedirect changeQuickRedirect;

        BagNotifyAdapter() {
            // LENGTH_DELIMITED because an embedded message is written as a length prefix followed
            // by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, BagNotify.class);
        }

        @Override
        public int encodedSize(BagNotify value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16794, new Class[]{BagNotify.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // uid is sized without a null check. An int32 costs one key byte for tags 1 to 15 plus
            // its varint. So uid=5 gives 2 bytes, uid=300 gives 3, and a negative uid gives 11,
            // because negative int32 values are sign-extended to a 10-byte varint.
            int size = INT32.encodedSizeWithTag(1, value.uid);
            size += value.action != null ? INT32.encodedSizeWithTag(2, value.action) : 0;
            size += value.pid != null ? INT32.encodedSizeWithTag(3, value.pid) : 0;
            size += value.num != null ? INT32.encodedSizeWithTag(4, value.num) : 0;
            size += value.expire != null ? INT32.encodedSizeWithTag(5, value.expire) : 0;
            size += value.expireNum != null ? INT32.encodedSizeWithTag(6, value.expireNum) : 0;
            // A string costs a key byte, a length varint and its UTF-8 bytes, so "abc" adds 5. An
            // empty but non-null slug still adds 2.
            size += value.slug != null ? STRING.encodedSizeWithTag(7, value.slug) : 0;
            // Unknown fields are counted as raw bytes because encode appends them verbatim. This
            // total must equal what encode writes.
            return size + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BagNotify value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 16795, new Class[]{ProtoWriter.class, BagNotify.class}, void.class).isSupported) {
                return;
            }
            // Fields are written in tag order, and optional ones are skipped when null, exactly as
            // encodedSize counts them.
            INT32.encodeWithTag(writer, 1, value.uid);
            if (value.action != null) {
                INT32.encodeWithTag(writer, 2, value.action);
            }
            if (value.pid != null) {
                INT32.encodeWithTag(writer, 3, value.pid);
            }
            if (value.num != null) {
                INT32.encodeWithTag(writer, 4, value.num);
            }
            if (value.expire != null) {
                INT32.encodeWithTag(writer, 5, value.expire);
            }
            if (value.expireNum != null) {
                INT32.encodeWithTag(writer, 6, value.expireNum);
            }
            if (value.slug != null) {
                STRING.encodeWithTag(writer, 7, value.slug);
            }
            // Unknown bytes go last, so fields this class does not recognise survive a decode
            // followed by an encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BagNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 16796, new Class[]{ProtoReader.class}, BagNotify.class);
            if (result.isSupported) {
                return (BagNotify) result.result;
            }
            // Values are gathered in a builder so that the required-uid check in build() runs only
            // after every tag has been read.
            BagNotifyBuilder builder = new BagNotifyBuilder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 at the end of this message's bytes. Tags may arrive in any
                // order, and a repeated tag overwrites the earlier value through its setter.
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    case 1:
                        builder.setUid(INT32.decode(reader));
                        break;
                    case 2:
                        builder.setAction(INT32.decode(reader));
                        break;
                    case 3:
                        builder.setPid(INT32.decode(reader));
                        break;
                    case 4:
                        builder.setNum(INT32.decode(reader));
                        break;
                    case 5:
                        builder.setExpire(INT32.decode(reader));
                        break;
                    case 6:
                        builder.setExpireNum(INT32.decode(reader));
                        break;
                    case 7:
                        builder.setSlug(STRING.decode(reader));
                        break;
                    default:
                        // An unknown tag is read with the raw adapter for its wire type and
                        // stored. The value is kept rather than aborting the decode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // endMessage takes the token from beginMessage to close this message's scope in the
            // reader.
            reader.endMessage(token);
            // Throws if tag 1 never appeared, so input without a uid fails to decode.
            return builder.build();
        }

        @Override
        public BagNotify redact(BagNotify value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16797, new Class[]{BagNotify.class}, BagNotify.class);
            if (result.isSupported) {
                return (BagNotify) result.result;
            }
            // Only the unknown fields are dropped. No field carries a redacted label, so every
            // known value, uid included, is kept.
            BagNotifyBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging area for a message. Its public fields can also be assigned directly, and
     * each setter returns this for chaining.
     */
    public static final class BagNotifyBuilder extends Message.Builder<BagNotify, BagNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer action;
        public Integer expire;
        public Integer expireNum;
        public Integer num;
        public Integer pid;
        public String slug;
        public Integer uid;

        public BagNotifyBuilder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public BagNotifyBuilder setAction(Integer action) {
            this.action = action;
            return this;
        }

        public BagNotifyBuilder setPid(Integer pid) {
            this.pid = pid;
            return this;
        }

        public BagNotifyBuilder setNum(Integer num) {
            this.num = num;
            return this;
        }

        public BagNotifyBuilder setExpire(Integer expire) {
            this.expire = expire;
            return this;
        }

        public BagNotifyBuilder setExpireNum(Integer expireNum) {
            this.expireNum = expireNum;
            return this;
        }

        public BagNotifyBuilder setSlug(String slug) {
            this.slug = slug;
            return this;
        }

        @Override
        public BagNotify build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16793, new Class[0], BagNotify.class);
            if (result.isSupported) {
                return (BagNotify) result.result;
            } else if (this.uid != null) {
                return new BagNotify(this.uid, this.action, this.pid, this.num, this.expire, this.expireNum, this.slug, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }
    }

    /**
     * Convenience constructor for messages that carry no unknown fields.
     */
    public BagNotify(Integer uid, Integer action, Integer pid, Integer num, Integer expire, Integer expireNum, String slug) {
        this(uid, action, pid, num, expire, expireNum, slug, ByteString.EMPTY);
    }

    public BagNotify(Integer uid, Integer action, Integer pid, Integer num, Integer expire, Integer expireNum, String slug, ByteString unknownFields) {
        // The base class keeps the adapter and the unknown bytes, and uses the adapter when this
        // instance is encoded.
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.action = action;
        this.pid = pid;
        this.num = num;
        this.expire = expire;
        this.expireNum = expireNum;
        this.slug = slug;
    }

    @Override
    public BagNotifyBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16789, new Class[0], BagNotifyBuilder.class);
        if (result.isSupported) {
            return (BagNotifyBuilder) result.result;
        }
        // Every field reference and the unknown bytes are carried over, so calling build() without
        // changes yields a message equal to this one.
        BagNotifyBuilder builder = new BagNotifyBuilder();
        builder.uid = this.uid;
        builder.action = this.action;
        builder.pid = this.pid;
        builder.num = this.num;
        builder.expire = this.expire;
        builder.expireNum = this.expireNum;
        builder.slug = this.slug;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        boolean z = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16790, new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof BagNotify)) {
                return false;
            }
            BagNotify o = (BagNotify) other;
            // Unknown fields take part in equality, so messages with equal known values but
            // different unknown bytes are unequal. uid is compared directly; the other fields use
            // the null-tolerant Internal.equals.
            if (!(unknownFields().equals(o.unknownFields()) && this.uid.equals(o.uid) && Internal.equals(this.action, o.action) && Internal.equals(this.pid, o.pid) && Internal.equals(this.num, o.num) && Internal.equals(this.expire, o.expire) && Internal.equals(this.expireNum, o.expireNum) && Internal.equals(this.slug, o.slug))) {
                z = false;
            }
            return z;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16791, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // this.hashCode is a cache held in Message, where 0 means not yet computed. A message
        // whose hash really is 0 recomputes it on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i;
        int result2 = unknownFields().hashCode();
        // Each step folds in the next field as result*37 plus its hash, with null contributing 0.
        // For example, a running result of 2 followed by action=3 gives 2*37+3 = 77.
        result = this.uid.hashCode() + (result2 * 37);
        if (this.action != null) {
            i = this.action.hashCode();
        } else {
            i = 0;
        }
        result = (result * 37) + i;
        if (this.pid != null) {
            i = this.pid.hashCode();
        } else {
            i = 0;
        }
        result = (result * 37) + i;
        if (this.num != null) {
            i = this.num.hashCode();
        } else {
            i = 0;
        }
        result = (result * 37) + i;
        if (this.expire != null) {
            i = this.expire.hashCode();
        } else {
            i = 0;
        }
        result = (result * 37) + i;
        if (this.expireNum != null) {
            i = this.expireNum.hashCode();
        } else {
            i = 0;
        }
        result = (result * 37) + i;
        if (this.slug != null) {
            i = this.slug.hashCode();
        } else {
            i = 0;
        }
        result2 = (result * 37) + i;
        // The value is stored so later calls return at once. All fields are final and ByteString
        // is immutable, so the cached value cannot go stale.
        this.hashCode = result2;
        return result2;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16792, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every piece starts with ", ". Because uid is always appended first, the leading two
        // characters are swapped for "BagNotify{" below. For example, uid=7 with slug x prints
        // BagNotify{uid=7, slug=x}.
        StringBuilder builder = new StringBuilder();
        builder.append(", uid=");
        builder.append(this.uid);
        if (this.action != null) {
            builder.append(", action=");
            builder.append(this.action);
        }
        if (this.pid != null) {
            builder.append(", pid=");
            builder.append(this.pid);
        }
        if (this.num != null) {
            builder.append(", num=");
            builder.append(this.num);
        }
        if (this.expire != null) {
            builder.append(", expire=");
            builder.append(this.expire);
        }
        if (this.expireNum != null) {
            builder.append(", expireNum=");
            builder.append(this.expireNum);
        }
        if (this.slug != null) {
            builder.append(", slug=");
            builder.append(this.slug);
        }
        StringBuilder replace = builder.replace(0, 2, "BagNotify{");
        replace.append('}');
        return replace.toString();
    }
}
