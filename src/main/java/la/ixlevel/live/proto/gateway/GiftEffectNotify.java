/*
 * Carries a gift-effect notification as an immutable Wire protobuf message: four required fields
 * (id, owid, gid and url at tags 1 to 4) and an optional nested RetetionAttr message at tag 5. The
 * nested adapter decodes bytes through the builder, whose build rejects any missing required
 * field, and encodes the same fields in tag order while keeping unknown ones. Size, encoding,
 * decoding and redaction of tag 5 are all delegated to RetetionAttr.ADAPTER, so that type's codec
 * shapes this one. Each overridden method first defers to the Robust patch proxy and falls through
 * to its own body when no patch applies.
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

public final class GiftEffectNotify extends Message<GiftEffectNotify, GiftEffectNotify.GiftEffectNotifyBuilder> {

    // Robust hot-patch redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared codec assigned in the static block and passed to super by both constructors, so it
     * must exist before any instance is built.
     */
    public static final ProtoAdapter<GiftEffectNotify> ADAPTER;
    /**
     * Proto defaults of 0, with url defaulting to empty; build does not apply them, and it rejects
     * a missing required value outright.
     */
    public static final Integer DEFAULT_ID;
    public static final Integer DEFAULT_OWID;
    public static final Integer DEFAULT_GID;
    public static final String DEFAULT_URL = "";
    private static final long serialVersionUID = 0L;
    /**
     * Required, as are owid, gid and url: build refuses a null value, and equals, hashCode and
     * toString use them without null checks.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer gid;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String url;
    /**
     * The only optional field, a nested message; size, encoding, decoding and redaction all go
     * through RetetionAttr.ADAPTER in the adapter below.
     */
    @WireField(
            tag = 5,
            adapter = ""
    )
    public final RetetionAttr retetionAttr;

    /**
     * For messages built by hand: carries no unknown fields.
     */
    public GiftEffectNotify(Integer id, Integer owid, Integer gid, String url, RetetionAttr retetionAttr) {
        this(id, owid, gid, url, retetionAttr, ByteString.EMPTY);
    }

    /**
     * Stores the arguments unchecked; the four required values are only enforced by the builder's
     * build.
     */
    public GiftEffectNotify(Integer id, Integer owid, Integer gid, String url, RetetionAttr retetionAttr, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.owid = owid;
        this.gid = gid;
        this.url = url;
        this.retetionAttr = retetionAttr;
    }

    @Override
    public GiftEffectNotify.GiftEffectNotifyBuilder newBuilder() {
        // Copies the fields and unknown bytes into a fresh builder; the nested retetionAttr
        // reference is shared, and redact replaces it in the builder rather than changing the
        // shared object.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 16949,
                new Class[0], GiftEffectNotify.GiftEffectNotifyBuilder.class);
        if (proxy.isSupported) {
            return (GiftEffectNotify.GiftEffectNotifyBuilder) proxy.result;
        } else {
            GiftEffectNotify.GiftEffectNotifyBuilder builder = new GiftEffectNotify.GiftEffectNotifyBuilder();
            builder.id = this.id;
            builder.owid = this.owid;
            builder.gid = this.gid;
            builder.url = this.url;
            builder.retetionAttr = this.retetionAttr;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this,
                changeQuickRedirect, false, 16950, new Class[]{Object.class},
                Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof GiftEffectNotify)) {
            return false;
        } else {
            GiftEffectNotify o = (GiftEffectNotify) other;
            // True only when unknown bytes, the four required fields and the nested attribute all
            // match; the attribute alone is compared through Internal.equals, so two nulls count
            // as equal.
            return !this.unknownFields().equals(o.unknownFields()) || !this.id.equals(o.id) || !this.owid.equals(o.owid) || !this.gid.equals(o.gid) || !this.url.equals(o.url) || !Internal.equals(this.retetionAttr, o.retetionAttr) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 16951, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            // Cached in the inherited field with 0 meaning not yet computed; a null retetionAttr
            // adds 0 and each other field is folded in as result*37 plus its hash.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + this.id.hashCode();
                result = result * 37 + this.owid.hashCode();
                result = result * 37 + this.gid.hashCode();
                result = result * 37 + this.url.hashCode();
                result = result * 37 + (this.retetionAttr != null ? this.retetionAttr.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 16952, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // Segments start with a comma and space, and the first two characters are swapped for
            // the prefix, so id 1, owid 2, gid 3 and url u print as GiftEffectNotify{id=1, owid=2,
            // gid=3, url=u}.
            builder.append(", id=");
            builder.append(this.id);
            builder.append(", owid=");
            builder.append(this.owid);
            builder.append(", gid=");
            builder.append(this.gid);
            builder.append(", url=");
            builder.append(this.url);
            if (this.retetionAttr != null) {
                builder.append(", retetionAttr=");
                builder.append(this.retetionAttr);
            }

            return builder.replace(0, 2, "GiftEffectNotify{").append('}').toString();
        }
    }

    static {
        // Runs once at class load, ahead of any construction.
        ADAPTER = new GiftEffectNotify.GiftEffectNotifyAdapter();
        DEFAULT_ID = 0;
        DEFAULT_OWID = 0;
        DEFAULT_GID = 0;
    }

    /**
     * Converts between GiftEffectNotify and protobuf bytes, written length-prefixed when nested in
     * another message.
     */
    private static final class GiftEffectNotifyAdapter extends ProtoAdapter<GiftEffectNotify> {

        // Robust hot-patch redirect hook
        public static ChangeQuickRedirect changeQuickRedirect;

        GiftEffectNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GiftEffectNotify.class);
        }

        @Override
        public int encodedSize(GiftEffectNotify value) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{value}, this, changeQuickRedirect, false,
                    16954,
                    new Class[]{GiftEffectNotify.class}, Integer.TYPE);
            // Has to match the bytes encode writes; for tag 5 the nested adapter's
            // encodedSizeWithTag counts the tag, the length prefix and the nested message's own
            // size.
            return proxy.isSupported ? (Integer) proxy.result : INT32.encodedSizeWithTag(1, value.id) + INT32.encodedSizeWithTag(2, value.owid) + INT32.encodedSizeWithTag(3, value.gid) + STRING.encodedSizeWithTag(4, value.url) + (value.retetionAttr != null ? RetetionAttr.ADAPTER.encodedSizeWithTag(5, value.retetionAttr) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GiftEffectNotify value) throws IOException {
            if (!PatchProxy.proxy(
                    new Object[]{writer, value}, this, changeQuickRedirect, false,
                    16955, new Class[]{ProtoWriter.class,
                            GiftEffectNotify.class},
                    Void.TYPE).isSupported) {
                // The four required fields are written unconditionally in tag order, then the
                // nested attribute only when present, then the preserved unknown bytes.
                INT32.encodeWithTag(writer, 1, value.id);
                INT32.encodeWithTag(writer, 2, value.owid);
                INT32.encodeWithTag(writer, 3, value.gid);
                STRING.encodeWithTag(writer, 4, value.url);
                if (value.retetionAttr != null) {
                    RetetionAttr.ADAPTER.encodeWithTag(writer, 5, value.retetionAttr);
                }

                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public GiftEffectNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{reader}, this, changeQuickRedirect, false,
                    16956, new Class[]{ProtoReader.class},
                    GiftEffectNotify.class);
            if (proxy.isSupported) {
                return (GiftEffectNotify) proxy.result;
            } else {
                GiftEffectNotify.GiftEffectNotifyBuilder builder = new GiftEffectNotify.GiftEffectNotifyBuilder();
                // Bounds reading to this message; endMessage takes the token once nextTag returns
                // -1.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        // build throws unless tags 1 to 4 were all seen, so a payload missing any
                        // required field fails to decode.
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            builder.setId(INT32.decode(reader));
                            break;
                        case 2:
                            builder.setOwid(INT32.decode(reader));
                            break;
                        case 3:
                            builder.setGid(INT32.decode(reader));
                            break;
                        case 4:
                            builder.setUrl(STRING.decode(reader));
                            break;
                        case 5:
                            // The nested adapter reads the attribute from its length-delimited
                            // bytes; a second tag 5 replaces the first value rather than merging
                            // with it.
                            builder.setRetetionAttr(RetetionAttr.ADAPTER.decode(reader));
                            break;
                        default:
                            // Keep fields this message version does not know about
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // Unrecognised tags are consumed with the raw adapter for their wire
                            // type and kept so re-encoding preserves them.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public GiftEffectNotify redact(GiftEffectNotify value) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{value}, this, changeQuickRedirect, false,
                    16957,
                    new Class[]{GiftEffectNotify.class}, GiftEffectNotify.class);
            if (proxy.isSupported) {
                return (GiftEffectNotify) proxy.result;
            } else {
                GiftEffectNotify.GiftEffectNotifyBuilder builder = value.newBuilder();
                // Redaction recurses into the nested message through its own adapter, which
                // decides what it removes; the null check keeps an absent attribute absent.
                if (builder.retetionAttr != null) {
                    builder.retetionAttr = RetetionAttr.ADAPTER.redact(builder.retetionAttr);
                }

                // Unknown fields are always dropped, and build re-checks the four required fields.
                builder.clearUnknownFields();
                return builder.build();
            }
        }

    }

    /**
     * Mutable staging area used by decode and newBuilder; fields can be set in any order and are
     * only validated in build.
     */
    public static final class GiftEffectNotifyBuilder extends Message.Builder<GiftEffectNotify, GiftEffectNotify.GiftEffectNotifyBuilder> {

        // Robust hot-patch redirect hook
        public static ChangeQuickRedirect changeQuickRedirect;

        public Integer id;
        public Integer owid;
        public Integer gid;
        public String url;
        public RetetionAttr retetionAttr;

        public GiftEffectNotifyBuilder() {
        }

        @Override
        public GiftEffectNotify build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                    this, changeQuickRedirect, false,
                    16953, new Class[0],
                    GiftEffectNotify.class);
            if (proxy.isSupported) {
                return (GiftEffectNotify) proxy.result;
            } else if (this.id != null && this.owid != null && this.gid != null && this.url != null) {
                return new GiftEffectNotify(this.id, this.owid, this.gid, this.url, this.retetionAttr, this.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }

        /**
         * Setters assign without checks and return this for chaining; a null required value only
         * surfaces when build is called.
         */
        public GiftEffectNotify.GiftEffectNotifyBuilder setId(Integer id) {
            this.id = id;
            return this;
        }

        public GiftEffectNotify.GiftEffectNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public GiftEffectNotify.GiftEffectNotifyBuilder setGid(Integer gid) {
            this.gid = gid;
            return this;
        }

        public GiftEffectNotify.GiftEffectNotifyBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public GiftEffectNotify.GiftEffectNotifyBuilder setRetetionAttr(RetetionAttr retetionAttr) {
            this.retetionAttr = retetionAttr;
            return this;
        }

    }
}
