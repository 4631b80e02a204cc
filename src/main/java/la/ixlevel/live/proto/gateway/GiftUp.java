/*
 * Models a protobuf message with required int32 fields owid (tag 1) and gid (tag 2), optional
 * int32 fields attrId and count (tags 3 and 4), and optional strings txt and ext (tags 5 and 6),
 * built on the Wire runtime. GiftUpBuilder gathers the values, and buildUp checks the two required
 * fields before creating the immutable message; newBuilder copies a message back into a builder.
 * GiftUpAdapter encodes the fields in tag order and decodes through the builder, so every parsed
 * message passes the same required-field check. newBuilder, equals, hashCode, toString, buildUp
 * and the adapter methods first consult PatchProxy.proxy with the shared changeQuickRedirect hook,
 * and they return its result whenever isSupported is set.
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

public final class GiftUp
        extends Message<GiftUp, GiftUp.GiftUpBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One adapter instance is passed to Message by both constructors, and it serializes, parses
     * and redacts this type.
     */
    public static final ProtoAdapter<GiftUp> ADAPTER = new GiftUpAdapter();

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_GID = 0;

    public static final Integer DEFAULT_ATTRID = 0;

    public static final Integer DEFAULT_COUNT = 0;

    public static final String DEFAULT_TXT = "";

    public static final String DEFAULT_EXT = "";

    private static final long serialVersionUID = 0L;
    /**
     * The REQUIRED label here and on gid is enforced only by buildUp: the constructors accept
     * null.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer owid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Integer gid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer attrId;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer count;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String txt;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String ext;

    public GiftUp(Integer owid, Integer gid, Integer attrId, Integer count, String txt, String ext) {
        this(owid, gid, attrId, count, txt, ext, ByteString.EMPTY);
    }

    /**
     * Stores all six values as given, with no null checks. unknownFields goes to Message together
     * with ADAPTER and is written back after the known fields by encode.
     */
    public GiftUp(Integer owid, Integer gid, Integer attrId, Integer count, String txt, String ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.gid = gid;
        this.attrId = attrId;
        this.count = count;
        this.txt = txt;
        this.ext = ext;
    }

    @Override
    public GiftUpBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16976, new Class[0], GiftUpBuilder.class);
        if (proxyResult.isSupported) {
            return (GiftUpBuilder) proxyResult.result;
        }
        GiftUpBuilder builder = new GiftUpBuilder();
        builder.owid = this.owid;
        builder.gid = this.gid;
        builder.attrId = this.attrId;
        builder.count = this.count;
        builder.txt = this.txt;
        builder.ext = this.ext;
        // Carrying unknown fields over lets a rebuilt message reproduce bytes that this code does
        // not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16977, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof GiftUp)) {
                return false;
            }
            GiftUp o = (GiftUp) other;
            // owid and gid are required, so they use their own equals. The four optional fields go
            // through Internal.equals, which treats two nulls as equal. Unknown fields are
            // compared first, so messages that differ only in unrecognised bytes are unequal.
            if (unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.gid.equals(o.gid) && Internal.equals(this.attrId, o.attrId) && Internal.equals(this.count, o.count) && Internal.equals(this.txt, o.txt) && Internal.equals(this.ext, o.ext)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16978, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Message's hashCode field caches the result, and 0 means "not yet computed", so a genuine
        // hash of 0 is recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2 = unknownFields().hashCode();
        // Folds fields in declaration order as h = h*37 + fieldHash, with null optionals adding 0
        // and int overflow wrapping. With unknown hash u, owid 2, gid 7 and nothing else set, this
        // gives ((u*37 + 2)*37 + 7) multiplied by 37 four more times.
        int result3 = (((((((((((result2 * 37) + this.owid.hashCode()) * 37) + this.gid.hashCode()) * 37) + (this.attrId != null ? this.attrId.hashCode() : 0)) * 37) + (this.count != null ? this.count.hashCode() : 0)) * 37) + (this.txt != null ? this.txt.hashCode() : 0)) * 37) + (this.ext != null ? this.ext.hashCode() : 0);
        this.hashCode = result3;
        return result3;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16979, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each part begins with ", " and the final replace turns those two characters into the
        // class prefix. owid 1, gid 2 and txt "hi" print as GiftUp{owid=1, gid=2, txt=hi}, and
        // null optionals are skipped.
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=");
        builder.append(this.owid);
        builder.append(", gid=");
        builder.append(this.gid);
        if (this.attrId != null) {
            builder.append(", attrId=");
            builder.append(this.attrId);
        }
        if (this.count != null) {
            builder.append(", count=");
            builder.append(this.count);
        }
        if (this.txt != null) {
            builder.append(", txt=");
            builder.append(this.txt);
        }
        if (this.ext != null) {
            builder.append(", ext=");
            builder.append(this.ext);
        }
        return builder.replace(0, 2, "GiftUp{").append('}').toString();
    }

    public static final class GiftUpBuilder
            extends Message.Builder<GiftUp, GiftUpBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public so newBuilder and redact can assign them directly. buildUp reads them as they
         * stand when it creates the message.
         */
        public Integer owid;
        public Integer gid;
        public Integer attrId;
        public Integer count;
        public String txt;
        public String ext;

        public GiftUpBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public GiftUpBuilder setGid(Integer gid) {
            this.gid = gid;
            return this;
        }

        public GiftUpBuilder setAttrId(Integer attrId) {
            this.attrId = attrId;
            return this;
        }

        public GiftUpBuilder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public GiftUpBuilder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public GiftUpBuilder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        /**
         * Throws the exception from Internal.missingRequiredFields if owid or gid is null. The
         * optional fields may stay null, and unknown fields collected by the builder go into the
         * message.
         */
        public GiftUp buildUp() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16980, new Class[0], GiftUp.class);
            if (proxyResult.isSupported) {
                return (GiftUp) proxyResult.result;
            } else if (this.owid == null || this.gid == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            } else {
                return new GiftUp(this.owid, this.gid, this.attrId, this.count, this.txt, this.ext, super.buildUnknownFields());
            }
        }

        @Override
        public GiftUp build() {
            return buildUp();
        }
    }

    private static final class GiftUpAdapter
            extends ProtoAdapter<GiftUp> {
        public static ChangeQuickRedirect changeQuickRedirect;

        GiftUpAdapter() {
            // Length-delimited encoding lets this message be embedded as a field of another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, GiftUp.class);
        }

        @Override
        public int encodedSize(GiftUp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16981, new Class[]{GiftUp.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Must equal what encode writes, field for field, because a nesting writer uses it as
            // the length prefix. For example, owid 7 costs 2 bytes (key plus one varint byte) and
            // gid 300 costs 3, and txt "ab" adds 4 (key, length, two bytes). A negative int32
            // takes a 10-byte varint, so owid -1 alone costs 11.
            int encodedSizeWithTag = ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid);
            return value.unknownFields().size() + encodedSizeWithTag + ProtoAdapter.INT32.encodedSizeWithTag(2, value.gid) + (value.attrId != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.attrId) : 0) + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.count) : 0) + (value.txt != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.txt) : 0) + (value.ext != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.ext) : 0);
        }

        @Override
        public void encode(ProtoWriter writer, GiftUp value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 16982, new Class[]{ProtoWriter.class, GiftUp.class}, void.class).isSupported) {
                return;
            }
            // owid and gid are always written. The optional fields follow in tag order only when
            // non-null, and the preserved unknown bytes come last.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.gid);
            if (value.attrId != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.attrId);
            }
            if (value.count != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.count);
            }
            if (value.txt != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.txt);
            }
            if (value.ext != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ext);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GiftUp decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 16983, new Class[]{ProtoReader.class}, GiftUp.class);
            if (proxyResult.isSupported) {
                return (GiftUp) proxyResult.result;
            }
            GiftUpBuilder builder = new GiftUpBuilder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are exhausted. endMessage must then
                // receive the token from beginMessage before building.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // Throws here if tag 1 or tag 2 never appeared in the input.
                    return builder.buildUp();
                }
                // A tag seen twice keeps only its last value, because each setter overwrites the
                // builder field.
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setGid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setAttrId(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setCount(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setTxt(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setExt(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are stored with their wire encoding through the raw
                        // adapter for that encoding, so they survive a decode and re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        @Override
        public GiftUp redact(GiftUp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16984, new Class[]{GiftUp.class}, GiftUp.class);
            if (proxyResult.isSupported) {
                return (GiftUp) proxyResult.result;
            }
            // No field is altered here. The copy keeps all six values and loses only its unknown
            // fields, then passes buildUp's required-field check again.
            GiftUpBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildUp();
        }
    }
}
