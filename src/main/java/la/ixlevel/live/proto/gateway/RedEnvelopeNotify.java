/*
 * Defines a Wire protobuf message with ten fields. Four are int32 values: owid, rid, type and
 * amount. Two are nested RoomAttr and User messages. The rest are an optional string txt, an
 * optional nested RetetionAttr, a uint32 key and an optional int32 boxType. The nested adapter
 * decodes each tag into a builder and ends with build, which requires seven fields and lets txt,
 * retetionAttr and boxType stay null. Encoding writes tags 1 to 10 in order, skips null optional
 * fields and then writes back any unknown bytes; encodedSize mirrors those same conditions field
 * by field. Each method with a body first asks PatchProxy, using the owning class's
 * changeQuickRedirect, and returns the proxied result when it reports support.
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

public final class RedEnvelopeNotify extends Message<RedEnvelopeNotify, RedEnvelopeNotify.RedEnvelopeNotifyBuilder> {
    /**
     * Hook checked by the PatchProxy.proxy call at the top of newBuilder, equals, hashCode and
     * toString in this class; the nested adapter and builder each have their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter passed to the superclass by every instance. redact and nested encoding of
     * this message go through it.
     */
    public static final ProtoAdapter<RedEnvelopeNotify> ADAPTER = new RedEnvelopeNotifyAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Defaults for the scalar fields. build does not substitute them, so an absent optional field
     * reaches the message as null rather than as one of these values.
     */
    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_RID = 0;

    public static final Integer DEFAULT_TYPE = 0;

    public static final Integer DEFAULT_AMOUNT = 0;

    public static final String DEFAULT_TXT = "";

    public static final Integer DEFAULT_KEY = 0;

    public static final Integer DEFAULT_BOXTYPE = 0;

    @WireField(tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    /**
     * Required nested message, encoded, decoded and redacted through RoomAttr.ADAPTER. equals and
     * hashCode call it without a null check.
     */
    @WireField(tag = 2,
            adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final RoomAttr roomAttr;

    /**
     * Required nested message handled through User.ADAPTER. Like roomAttr, redact always passes it
     * through that adapter.
     */
    @WireField(tag = 3,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final User user;
    /**
     * 红包id
     */
    @WireField(tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer rid;
    /**
     * 红包类型
     */
    @WireField(tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer type;
    /**
     * Required int32 with no range check here. Negative amounts are accepted, and as int32 varints
     * they take ten bytes on the wire.
     */
    @WireField(tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer amount;
    /**
     * 红包描述
     */
    @WireField(tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String txt;
    /**
     * Optional nested message. encode and encodedSize skip it when null, and redact runs
     * RetetionAttr.ADAPTER on it only when it is present.
     */
    @WireField(tag = 8,
            adapter = ""
    )
    public final RetetionAttr retetionAttr;
    /**
     * 红包密钥
     */
    @WireField(tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer key;
    /**
     * 红包样式
     */
    @WireField(tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer boxType;

    public RedEnvelopeNotify(Integer owid, RoomAttr roomAttr, User user, Integer rid, Integer type, Integer amount, String txt, RetetionAttr retetionAttr, Integer key, Integer boxType) {
        this(owid, roomAttr, user, rid, type, amount, txt, retetionAttr, key, boxType, ByteString.EMPTY);
    }

    /**
     * Takes values without null checks; only build enforces the required fields. Anyone calling
     * this constructor directly must pass non-null owid, roomAttr, user, rid, type, amount and
     * key, since equals, hashCode and encode use them directly.
     */
    public RedEnvelopeNotify(Integer owid, RoomAttr roomAttr, User user, Integer rid, Integer type, Integer amount, String txt, RetetionAttr retetionAttr, Integer key, Integer boxType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
        this.rid = rid;
        this.type = type;
        this.amount = amount;
        this.txt = txt;
        this.retetionAttr = retetionAttr;
        this.key = key;
        this.boxType = boxType;
    }

    @Override
    public RedEnvelopeNotifyBuilder newBuilder() {
        // Assigns all ten field references, including the nested messages, plus the unknown bytes
        // to a new builder. redact depends on this copy to get something it can change.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17399, new Class[0], RedEnvelopeNotifyBuilder.class);
        if (proxyResult.isSupported) {
            return (RedEnvelopeNotifyBuilder) proxyResult.result;
        } else {
            RedEnvelopeNotifyBuilder builder = new RedEnvelopeNotifyBuilder();
            builder.owid = this.owid;
            builder.roomAttr = this.roomAttr;
            builder.user = this.user;
            builder.rid = this.rid;
            builder.type = this.type;
            builder.amount = this.amount;
            builder.txt = this.txt;
            builder.retetionAttr = this.retetionAttr;
            builder.key = this.key;
            builder.boxType = this.boxType;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17400, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof RedEnvelopeNotify)) {
            return false;
        } else {
            RedEnvelopeNotify o = (RedEnvelopeNotify) other;
            // Required fields are compared with their own equals. txt, retetionAttr and boxType go
            // through Internal.equals, so two nulls compare equal and a null never compares equal
            // to a value.
            return !this.unknownFields().equals(o.unknownFields()) || !this.owid.equals(o.owid) || !this.roomAttr.equals(o.roomAttr) || !this.user.equals(o.user) || !this.rid.equals(o.rid) || !this.type.equals(o.type) || !this.amount.equals(o.amount) || !Internal.equals(this.txt, o.txt) || !Internal.equals(this.retetionAttr, o.retetionAttr) || !this.key.equals(o.key) || !Internal.equals(this.boxType, o.boxType) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17401, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            int result = this.hashCode;
            // Cached in the inherited hashCode field, with 0 meaning not yet computed.
            if (result == 0) {
                // Multiplies by 37 before adding each of the ten fields, starting from the
                // unknown-field hash. A null optional field adds 0 at its position, so a null txt
                // and an empty-hash txt can collide without breaking equals.
                result = (((((((((this.unknownFields().hashCode() * 37 + this.owid.hashCode()) * 37 + this.roomAttr.hashCode()) * 37 + this.user.hashCode()) * 37 + this.rid.hashCode()) * 37 + this.type.hashCode()) * 37 + this.amount.hashCode()) * 37 + (this.txt != null ? this.txt.hashCode() : 0)) * 37 + (this.retetionAttr != null ? this.retetionAttr.hashCode() : 0)) * 37 + this.key.hashCode()) * 37 + (this.boxType != null ? this.boxType.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17402, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(", owid=");
            builder.append(this.owid);
            builder.append(", roomAttr=");
            builder.append(this.roomAttr);
            builder.append(", user=");
            builder.append(this.user);
            builder.append(", rid=");
            builder.append(this.rid);
            builder.append(", type=");
            builder.append(this.type);
            builder.append(", amount=");
            builder.append(this.amount);
            // Optional fields are left out when null, while required ones always print. With txt
            // and retetionAttr both null, ", key=" follows the amount value directly.
            if (this.txt != null) {
                builder.append(", txt=");
                builder.append(this.txt);
            }

            if (this.retetionAttr != null) {
                builder.append(", retetionAttr=");
                builder.append(this.retetionAttr);
            }

            builder.append(", key=");
            builder.append(this.key);
            if (this.boxType != null) {
                builder.append(", boxType=");
                builder.append(this.boxType);
            }

            // Replaces the leading ", " of the first part, giving output such as
            // RedEnvelopeNotify{owid=1, ...}.
            return builder.replace(0, 2, "RedEnvelopeNotify{").append('}').toString();
        }
    }

    private static final class RedEnvelopeNotifyAdapter extends ProtoAdapter<RedEnvelopeNotify> {
        public static ChangeQuickRedirect changeQuickRedirect;

        RedEnvelopeNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RedEnvelopeNotify.class);
        }

        @Override
        public int encodedSize(RedEnvelopeNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17404, new Class[]{RedEnvelopeNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Each optional field adds 0 when null, just as encode skips it. If one condition
                // changes and the other does not, the length prefix written by an enclosing
                // message will not match the bytes that follow.
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr) + User.ADAPTER.encodedSizeWithTag(3, value.user) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.rid) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.type) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.amount) + (value.txt != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.txt) : 0) + (value.retetionAttr != null ? RetetionAttr.ADAPTER.encodedSizeWithTag(8, value.retetionAttr) : 0) + ProtoAdapter.UINT32.encodedSizeWithTag(9, value.key) + (value.boxType != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.boxType) : 0) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, RedEnvelopeNotify value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17405, new Class[]{ProtoWriter.class, RedEnvelopeNotify.class}, Void.TYPE).isSupported) {
                // Required fields go out unconditionally in ascending tag order, because build has
                // ensured they are set.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
                RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
                User.ADAPTER.encodeWithTag(writer, 3, value.user);
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.rid);
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.type);
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.amount);
                if (value.txt != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 7, value.txt);
                }

                if (value.retetionAttr != null) {
                    RetetionAttr.ADAPTER.encodeWithTag(writer, 8, value.retetionAttr);
                }

                // key uses UINT32 rather than INT32, so a negative Integer is written as its
                // unsigned 32-bit pattern in at most five bytes. On decode, a wire value of
                // 4294967295 comes back as -1.
                ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.key);
                if (value.boxType != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 10, value.boxType);
                }

                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public RedEnvelopeNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17406, new Class[]{ProtoReader.class}, RedEnvelopeNotify.class);
            if (proxyResult.isSupported) {
                return (RedEnvelopeNotify) proxyResult.result;
            } else {
                RedEnvelopeNotify.RedEnvelopeNotifyBuilder builder = new RedEnvelopeNotify.RedEnvelopeNotifyBuilder();
                // The token from beginMessage is handed to endMessage, which keeps the loop within
                // this message's bytes.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    switch (tag) {
                        case -1:
                            // nextTag returns -1 at the end of the message. build then throws if
                            // any of the seven required fields never arrived.
                            reader.endMessage(token);
                            return builder.build();
                        case 1:
                            builder.setOwid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            // Nested messages are decoded by their own adapters from a
                            // length-delimited run. A repeated tag 2 replaces the earlier RoomAttr
                            // rather than combining with it.
                            builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.setUser(User.ADAPTER.decode(reader));
                            break;
                        case 4:
                            builder.setRid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.setType(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 6:
                            builder.setAmount(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 7:
                            // STRING decodes the length-prefixed bytes as UTF-8 text. An empty
                            // string is kept as an empty value, not as null.
                            builder.setTxt(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 8:
                            builder.setRetetionAttr(RetetionAttr.ADAPTER.decode(reader));
                            break;
                        case 9:
                            builder.setKey(ProtoAdapter.UINT32.decode(reader));
                            break;
                        case 10:
                            builder.setBoxType(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // Unrecognised tags are read raw according to their wire encoding and
                            // stored on the builder, so encode writes them back after tag 10.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public RedEnvelopeNotify redact(RedEnvelopeNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17407, new Class[]{RedEnvelopeNotify.class}, RedEnvelopeNotify.class);
            if (proxyResult.isSupported) {
                return (RedEnvelopeNotify) proxyResult.result;
            } else {
                // Starts from a full copy and then replaces each nested message with its adapter's
                // redacted form. retetionAttr is null-checked first because it is optional;
                // roomAttr and user are required and go straight through.
                RedEnvelopeNotify.RedEnvelopeNotifyBuilder builder = value.newBuilder();
                builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
                builder.user = User.ADAPTER.redact(builder.user);
                if (builder.retetionAttr != null) {
                    builder.retetionAttr = RetetionAttr.ADAPTER.redact(builder.retetionAttr);
                }

                // Drops the unknown bytes, so the redacted copy keeps only known tags. The scalar
                // fields and txt are left unchanged.
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    /**
     * Mutable holder filled by decode, newBuilder or callers. Its fields are public and can be
     * assigned directly, as newBuilder and redact do.
     */
    public static final class RedEnvelopeNotifyBuilder extends Message.Builder<RedEnvelopeNotify, RedEnvelopeNotify.RedEnvelopeNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer owid;
        public RoomAttr roomAttr;
        public User user;
        public Integer rid;
        public Integer type;
        public Integer amount;
        public String txt;
        public RetetionAttr retetionAttr;
        public Integer key;
        public Integer boxType;

        public RedEnvelopeNotifyBuilder() {
        }

        /**
         * Each setter only assigns and returns this for chaining. None of them validates, so a
         * null is caught only when build checks the required fields.
         */
        public RedEnvelopeNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public RedEnvelopeNotifyBuilder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public RedEnvelopeNotifyBuilder setUser(User user) {
            this.user = user;
            return this;
        }

        public RedEnvelopeNotifyBuilder setRid(Integer rid) {
            this.rid = rid;
            return this;
        }

        public RedEnvelopeNotifyBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        public RedEnvelopeNotifyBuilder setAmount(Integer amount) {
            this.amount = amount;
            return this;
        }

        public RedEnvelopeNotifyBuilder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public RedEnvelopeNotifyBuilder setRetetionAttr(RetetionAttr retetionAttr) {
            this.retetionAttr = retetionAttr;
            return this;
        }

        public RedEnvelopeNotifyBuilder setKey(Integer key) {
            this.key = key;
            return this;
        }

        public RedEnvelopeNotifyBuilder setBoxType(Integer boxType) {
            this.boxType = boxType;
            return this;
        }

        @Override
        public RedEnvelopeNotify build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17403, new Class[0], RedEnvelopeNotify.class);
            if (proxyResult.isSupported) {
                return (RedEnvelopeNotify) proxyResult.result;
            } else if (this.owid != null && this.roomAttr != null && this.user != null && this.rid != null && this.type != null && this.amount != null && this.key != null) {
                return new RedEnvelopeNotify(this.owid, this.roomAttr, this.user, this.rid, this.type, this.amount, this.txt, this.retetionAttr, this.key, this.boxType, this.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }
    }
}
