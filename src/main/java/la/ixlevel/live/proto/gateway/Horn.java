/*
 * Holds one immutable protobuf message with nine tagged fields, two of them nested User messages,
 * and converts it to and from the wire format through the Wire library. Decoding goes through
 * HornAdapter.decode, which fills a Builder tag by tag and finishes with Builder.build, where the
 * five required fields are checked. encodedSize and encode walk the same fields in tag order and
 * must stay in step. Every overridden method first asks PatchProxy.proxy and, when that reports
 * isSupported, returns its result instead of running its own body. Tags this class does not
 * recognise are kept as raw bytes and written back out.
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

public final class Horn extends Message<Horn, Horn.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter that the constructor hands to the Message superclass, so encoding, decoding
     * and redacting any Horn all go through HornAdapter.
     */
    public static final ProtoAdapter<Horn> ADAPTER = new HornAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Schema defaults for the fields; decode leaves an absent optional field null rather than
     * filling in these values, so a caller that wants zero or empty must apply them itself.
     */
    public static final Integer DEFAULT_TYPE = 0;

    public static final Integer DEFAULT_CID = 0;

    public static final Integer DEFAULT_EXPIRE = 0;

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_TXT = "";

    public static final Integer DEFAULT_PLAYERTYPE = 0;

    public static final Integer DEFAULT_CATEGORYID = 0;

    /**
     * Required fields are tags 1, 3, 4, 5 and 6. build() refuses a null in any of them, and
     * equals, hashCode and the adapter dereference them without a null check.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer type;

    /**
     * Optional fields are tags 2, 7, 8 and 9 and may be null. Each null one is skipped when
     * sizing, encoding and printing, and adds 0 to the hash.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cid;

    /**
     * Encoded as a length-delimited submessage through User.ADAPTER; redact also passes it through
     * that adapter's redact, as it does anchor.
     */
    @WireField(
            tag = 3,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final User user;

    @WireField(
            tag = 4,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final User anchor;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String txt;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer expire;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String id;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer playerType;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer categoryId;

    /**
     * Builds a Horn with no unknown fields; like the full constructor it checks nothing, so only
     * Builder.build enforces the required fields.
     */
    public Horn(Integer type, Integer cid, User user, User anchor, String txt, Integer expire, String id, Integer playerType, Integer categoryId) {
        this(type, cid, user, anchor, txt, expire, id, playerType, categoryId, ByteString.EMPTY);
    }

    /**
     * Stores the references as given; unknownFields carries the raw bytes of unrecognised tags so
     * they survive a decode and re-encode.
     */
    public Horn(Integer type, Integer cid, User user, User anchor, String txt, Integer expire, String id, Integer playerType, Integer categoryId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.cid = cid;
        this.user = user;
        this.anchor = anchor;
        this.txt = txt;
        this.expire = expire;
        this.id = id;
        this.playerType = playerType;
        this.categoryId = categoryId;
    }

    @Override
    public Builder newBuilder() {
        // When PatchProxy reports the call as supported, its result replaces the whole body; the
        // same guard opens every overridden method below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17098, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        // Copies every field plus the unknown fields, so build() on an untouched builder yields an
        // equal Horn; redact starts from this copy.
        Builder builder = new Builder();
        builder.type = type;
        builder.cid = cid;
        builder.user = user;
        builder.anchor = anchor;
        builder.txt = txt;
        builder.expire = expire;
        builder.id = id;
        builder.playerType = playerType;
        builder.categoryId = categoryId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17099, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (other == this) return true;
        if (!(other instanceof Horn)) return false;
        Horn o = (Horn) other;
        // Required fields are compared with equals directly, which assumes they are non-null as
        // build() ensures; optional ones go through Internal.equals, so two nulls count as equal.
        return unknownFields().equals(o.unknownFields())
                && type.equals(o.type)
                && Internal.equals(cid, o.cid)
                && user.equals(o.user)
                && anchor.equals(o.anchor)
                && txt.equals(o.txt)
                && expire.equals(o.expire)
                && Internal.equals(id, o.id)
                && Internal.equals(playerType, o.playerType)
                && Internal.equals(categoryId, o.categoryId);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17100, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The inherited hashCode field caches the result, and 0 means not yet computed, so a hash
        // that really comes out 0 is recomputed on each call. Each step multiplies by 37 and adds
        // the next field's hash: with running value r and cid 7 the step gives r*37+7, since
        // Integer.hashCode is the int itself.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + type.hashCode();
            result = result * 37 + (cid != null ? cid.hashCode() : 0);
            result = result * 37 + user.hashCode();
            result = result * 37 + anchor.hashCode();
            result = result * 37 + txt.hashCode();
            result = result * 37 + expire.hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (playerType != null ? playerType.hashCode() : 0);
            result = result * 37 + (categoryId != null ? categoryId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17101, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Each entry starts with ", " and type is always appended first, so replace(0, 2, ...)
        // swaps exactly that separator for "Horn{": type 1 gives "Horn{type=1, user=...}".
        builder.append(", type=").append(type);
        if (cid != null) builder.append(", cid=").append(cid);
        builder.append(", user=").append(user);
        builder.append(", anchor=").append(anchor);
        builder.append(", txt=").append(txt);
        builder.append(", expire=").append(expire);
        if (id != null) builder.append(", id=").append(id);
        if (playerType != null) builder.append(", playerType=").append(playerType);
        if (categoryId != null) builder.append(", categoryId=").append(categoryId);
        return builder.replace(0, 2, "Horn{").append('}').toString();
    }

    /**
     * Mutable staging object: public fields and setters can be set in any order and repeatedly,
     * with the last value winning, and nothing is validated until build().
     */
    public static final class Builder extends Message.Builder<Horn, Builder> {
        public static ChangeQuickRedirect quickRedirect;
        public Integer type;

        public Integer cid;

        public User user;

        public User anchor;

        public String txt;

        public Integer expire;

        public String id;

        public Integer playerType;

        public Integer categoryId;

        public Builder() {
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setCid(Integer cid) {
            this.cid = cid;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setAnchor(User anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public Builder setExpire(Integer expire) {
            this.expire = expire;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setPlayerType(Integer playerType) {
            this.playerType = playerType;
            return this;
        }

        public Builder setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        @Override
        public Horn build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17102, new Class[0], Horn.class);
            if (proxyResult.isSupported) {
                return (Horn) proxyResult.result;
            }
            // A missing required field makes build() throw through Internal.missingRequiredFields;
            // this is also how decode rejects input that lacks one.
            if (type == null
                    || user == null
                    || anchor == null
                    || txt == null
                    || expire == null) {
                throw Internal.missingRequiredFields();
            }
            // Unknown fields collected by addUnknownField in decode, or copied in by newBuilder,
            // are packed into one ByteString here.
            return new Horn(type, cid, user, anchor, txt, expire, id, playerType, categoryId, super.buildUnknownFields());
        }
    }

    private static final class HornAdapter extends ProtoAdapter<Horn> {
        public static ChangeQuickRedirect quickRedirect;

        HornAdapter() {
            // LENGTH_DELIMITED because a Horn nested inside another message is written as a length
            // prefix followed by its body.
            super(FieldEncoding.LENGTH_DELIMITED, Horn.class);
        }

        @Override
        public int encodedSize(Horn value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 17103, new Class[]{Horn.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // Must add up exactly the bytes encode writes, including skipping the same null
            // optional fields. Example: cid 7 costs one tag byte (2<<3|0 = 16) and one varint
            // byte, 2 in total; a negative int32 takes a 10-byte varint under protobuf's int32
            // rules.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
                    + (value.cid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.cid) : 0)
                    + User.ADAPTER.encodedSizeWithTag(3, value.user)
                    + User.ADAPTER.encodedSizeWithTag(4, value.anchor)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.txt)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.expire)
                    + (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.id) : 0)
                    + (value.playerType != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.playerType) : 0)
                    + (value.categoryId != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.categoryId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Horn value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, quickRedirect, false, 17104, new Class[]{ProtoWriter.class, Horn.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields go out in tag order, required ones unconditionally; the stored unknown bytes
            // are appended verbatim at the end.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            if (value.cid != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.cid);
            User.ADAPTER.encodeWithTag(writer, 3, value.user);
            User.ADAPTER.encodeWithTag(writer, 4, value.anchor);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.txt);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.expire);
            if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.id);
            if (value.playerType != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.playerType);
            if (value.categoryId != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.categoryId);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Horn decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, quickRedirect, false, 17105, new Class[]{ProtoReader.class}, Horn.class);
            if (proxyResult.isSupported) {
                return (Horn) proxyResult.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage is needed by endMessage to restore the reader's bounds
            // after this message; nextTag returns -1 once the message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A tag that appears more than once overwrites the earlier value through
                        // its setter.
                        builder.setType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setCid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setAnchor(User.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.setTxt(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setExpire(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.setId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setPlayerType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 9:
                        builder.setCategoryId(ProtoAdapter.INT32.decode(reader));
                        break;
                    default: {
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // kept, so encode writes it back out.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            reader.endMessage(token);
            // Throws here if type, user, anchor, txt or expire never appeared in the input.
            return builder.build();
        }

        @Override
        public Horn redact(Horn value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 17106, new Class[]{Horn.class}, Horn.class);
            if (proxyResult.isSupported) {
                return (Horn) proxyResult.result;
            }
            // Works on a copy: both nested users are redacted through User.ADAPTER and unknown
            // fields are dropped, while the scalar and string fields pass through unchanged.
            Builder builder = value.newBuilder();
            builder.user = User.ADAPTER.redact(builder.user);
            builder.anchor = User.ADAPTER.redact(builder.anchor);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
