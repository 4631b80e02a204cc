/*
 * Holds one gateway notification as an immutable Wire protobuf message with seven tagged fields;
 * type (tag 1) and event (tag 4) are required and the other five may be null. Incoming bytes
 * become an instance through the nested adapter's decode, which fills a builder tag by tag and
 * finishes with build. Outgoing, encode and encodedSize walk the same fields in tag order and skip
 * nulls, so the two must stay in step. newBuilder copies an instance back into a builder, and
 * redact reuses that copy to drop unknown fields. Every overridden method first offers the call to
 * the Robust patch proxy and runs its own body only when no patch handles it.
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
 * Extends Wire's Message, which keeps the adapter and unknown-field bytes passed to super and
 * supplies the inherited hashCode field used as a cache below.
 */
public final class GeneralMessageNotify extends Message<GeneralMessageNotify, GeneralMessageNotify.GeneralMessageNotifyBuilder> {

    // Robust hot-patch redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single shared codec for this type, assigned in the static block; both constructors hand it
     * to super, so it has to be set before any instance exists.
     */
    public static final ProtoAdapter<GeneralMessageNotify> ADAPTER;
    /**
     * Proto default values, 0 for the numbers and empty for the string and byte fields; build
     * never substitutes them, so an optional field that was never set stays null in the message.
     */
    public static final Integer DEFAULT_TYPE;
    public static final Integer DEFAULT_OWID;
    public static final Integer DEFAULT_UID;
    public static final String DEFAULT_EVENT = "";
    public static final Integer DEFAULT_ENCODING;
    public static final String DEFAULT_JSON = "";
    public static final ByteString DEFAULT_BIN;
    private static final long serialVersionUID = 0L;
    /**
     * Required: build throws while it is null, and equals, hashCode and toString use it without a
     * null check.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer type;
    /**
     * Optional, like uid, encoding, json and bin: when null it is left out of the encoded bytes
     * and out of toString, adds 0 to the hash and is compared through Internal.equals.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer uid;
    /**
     * Required string; like type it is checked by build and dereferenced directly by equals and
     * hashCode.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String event;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer encoding;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String json;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString bin;

    /**
     * For messages built by hand: no unknown fields are carried, so the encoded form holds only
     * the seven declared fields.
     */
    public GeneralMessageNotify(Integer type, Integer owid, Integer uid, String event, Integer encoding, String json, ByteString bin) {
        this(type, owid, uid, event, encoding, json, bin, ByteString.EMPTY);
    }

    /**
     * Stores the arguments as given and checks nothing; only the builder's build enforces that
     * type and event are non-null.
     */
    public GeneralMessageNotify(Integer type, Integer owid, Integer uid, String event, Integer encoding, String json, ByteString bin, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.owid = owid;
        this.uid = uid;
        this.event = event;
        this.encoding = encoding;
        this.json = json;
        this.bin = bin;
    }

    @Override
    public GeneralMessageNotify.GeneralMessageNotifyBuilder newBuilder() {
        // Copies every field and the preserved unknown-field bytes into a fresh builder, so
        // calling build on it unchanged yields an equal message.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 16940,
                new Class[0], GeneralMessageNotify.GeneralMessageNotifyBuilder.class);
        // When an installed patch handles this method, its result is returned as is and the body
        // below never runs; the other methods follow the same pattern.
        if (proxy.isSupported) {
            return (GeneralMessageNotify.GeneralMessageNotifyBuilder) proxy.result;
        } else {
            GeneralMessageNotify.GeneralMessageNotifyBuilder builder = new GeneralMessageNotify.GeneralMessageNotifyBuilder();
            builder.type = this.type;
            builder.owid = this.owid;
            builder.uid = this.uid;
            builder.event = this.event;
            builder.encoding = this.encoding;
            builder.json = this.json;
            builder.bin = this.bin;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this,
                changeQuickRedirect, false, 16941, new Class[]{Object.class},
                Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof GeneralMessageNotify)) {
            return false;
        } else {
            GeneralMessageNotify o = (GeneralMessageNotify) other;
            // True only when the unknown-field bytes and all seven fields match; required fields
            // use their own equals, optional ones go through Internal.equals, where two nulls
            // count as equal. Any single mismatch short-circuits to false.
            return !this.unknownFields().equals(o.unknownFields()) || !this.type.equals(o.type) || !Internal.equals(this.owid, o.owid) || !Internal.equals(this.uid, o.uid) || !this.event.equals(o.event) || !Internal.equals(this.encoding, o.encoding) || !Internal.equals(this.json, o.json) || !Internal.equals(this.bin, o.bin) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 16942, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            // Reuses the hash cached in the inherited field; 0 means not yet computed, so a
            // message whose hash really works out to 0 is recomputed on every call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each step folds in one field as result times 37 plus that field's hash, with a
                // null optional adding 0; a running value h and an owid of 3 give h*37+3 at the
                // owid step. Overflow simply wraps around.
                result = result * 37 + this.type.hashCode();
                result = result * 37 + (this.owid != null ? this.owid.hashCode() : 0);
                result = result * 37 + (this.uid != null ? this.uid.hashCode() : 0);
                result = result * 37 + this.event.hashCode();
                result = result * 37 + (this.encoding != null ? this.encoding.hashCode() : 0);
                result = result * 37 + (this.json != null ? this.json.hashCode() : 0);
                result = result * 37 + (this.bin != null ? this.bin.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 16943, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // Every segment starts with a comma and a space; at the end the first two characters
            // become the class prefix, so type 1 and event x print as GeneralMessageNotify{type=1,
            // event=x}.
            builder.append(", type=");
            builder.append(this.type);
            if (this.owid != null) {
                builder.append(", owid=");
                builder.append(this.owid);
            }

            if (this.uid != null) {
                builder.append(", uid=");
                builder.append(this.uid);
            }

            builder.append(", event=");
            builder.append(this.event);
            if (this.encoding != null) {
                builder.append(", encoding=");
                builder.append(this.encoding);
            }

            if (this.json != null) {
                builder.append(", json=");
                builder.append(this.json);
            }

            if (this.bin != null) {
                builder.append(", bin=");
                builder.append(this.bin);
            }

            return builder.replace(0, 2, "GeneralMessageNotify{").append('}').toString();
        }
    }

    static {
        // Runs once when the class loads, before any instance can be built.
        ADAPTER = new GeneralMessageNotify.GeneralMessageNotifyAdapter();
        DEFAULT_TYPE = 0;
        DEFAULT_OWID = 0;
        DEFAULT_UID = 0;
        DEFAULT_ENCODING = 0;
        DEFAULT_BIN = ByteString.EMPTY;
    }

    /**
     * Converts between GeneralMessageNotify and protobuf bytes; LENGTH_DELIMITED means that, when
     * nested in another message, it is written as a length-prefixed field.
     */
    private static final class GeneralMessageNotifyAdapter extends ProtoAdapter<GeneralMessageNotify> {

        // Robust hot-patch redirect hook
        public static ChangeQuickRedirect changeQuickRedirect;

        GeneralMessageNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GeneralMessageNotify.class);
        }

        @Override
        public int encodedSize(GeneralMessageNotify value) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{value}, this, changeQuickRedirect, false,
                    16945,
                    new Class[]{GeneralMessageNotify.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else {
                // Must equal the byte count encode writes: each present field costs its tag plus
                // its value, and the unknown bytes are added whole. A type of 5 takes 2 bytes (one
                // tag byte, one varint byte), an event "ab" takes 4 (tag, length, two bytes), and
                // a negative int32 takes 11, being sign-extended to a ten-byte varint.
                return INT32.encodedSizeWithTag(1, value.type) + (value.owid != null ? INT32.encodedSizeWithTag(2, value.owid) : 0) + (value.uid != null ? INT32.encodedSizeWithTag(3, value.uid) : 0) + STRING.encodedSizeWithTag(4, value.event) + (value.encoding != null ? INT32.encodedSizeWithTag(5, value.encoding) : 0) + (value.json != null ? STRING.encodedSizeWithTag(6, value.json) : 0) + (value.bin != null ? BYTES.encodedSizeWithTag(7, value.bin) : 0) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, GeneralMessageNotify value) throws IOException {
            if (!PatchProxy.proxy(
                    new Object[]{writer, value}, this, changeQuickRedirect, false,
                    16946, new Class[]{ProtoWriter.class,
                            GeneralMessageNotify.class},
                    Void.TYPE).isSupported) {
                // Required fields are written unconditionally and optional ones only when
                // non-null, in tag order, mirroring the size computation.
                INT32.encodeWithTag(writer, 1, value.type);
                if (value.owid != null) {
                    INT32.encodeWithTag(writer, 2, value.owid);
                }

                if (value.uid != null) {
                    INT32.encodeWithTag(writer, 3, value.uid);
                }

                STRING.encodeWithTag(writer, 4, value.event);
                if (value.encoding != null) {
                    INT32.encodeWithTag(writer, 5, value.encoding);
                }

                if (value.json != null) {
                    STRING.encodeWithTag(writer, 6, value.json);
                }

                if (value.bin != null) {
                    BYTES.encodeWithTag(writer, 7, value.bin);
                }
                // Writing back the preserved unknown bytes keeps fields from newer senders intact
                // when a message is decoded and re-encoded.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public GeneralMessageNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{reader}, this, changeQuickRedirect, false,
                    16947, new Class[]{ProtoReader.class},
                    GeneralMessageNotify.class);
            if (proxy.isSupported) {
                return (GeneralMessageNotify) proxy.result;
            } else {
                GeneralMessageNotify.GeneralMessageNotifyBuilder builder = new GeneralMessageNotify.GeneralMessageNotifyBuilder();
                // Limits reading to this message's bytes; the token must reach endMessage once
                // nextTag signals the end with -1.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        // build throws if tag 1 or tag 4 never appeared, so a payload missing
                        // either required field fails to decode.
                        return builder.build();
                    }

                    // A tag seen twice keeps only the later value, since each setter overwrites
                    // the field.
                    switch (tag) {
                        case 1:
                            builder.setType(INT32.decode(reader));
                            break;
                        case 2:
                            builder.setOwid(INT32.decode(reader));
                            break;
                        case 3:
                            builder.setUid(INT32.decode(reader));
                            break;
                        case 4:
                            builder.setEvent(STRING.decode(reader));
                            break;
                        case 5:
                            builder.setEncoding(INT32.decode(reader));
                            break;
                        case 6:
                            builder.setJson(STRING.decode(reader));
                            break;
                        case 7:
                            builder.setBin(BYTES.decode(reader));
                            break;
                        default:
                            // Keep fields this message version does not know about
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // The raw adapter for the peeked wire type consumes the value so the
                            // loop stays aligned on the next tag, and the builder keeps it for
                            // re-encoding.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public GeneralMessageNotify redact(GeneralMessageNotify value) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{value}, this, changeQuickRedirect, false,
                    16948,
                    new Class[]{GeneralMessageNotify.class},
                    GeneralMessageNotify.class);
            if (proxy.isSupported) {
                return (GeneralMessageNotify) proxy.result;
            } else {
                // With no field marked for redaction, redacting only drops unknown fields; build
                // then re-checks the required ones.
                GeneralMessageNotify.GeneralMessageNotifyBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }

    }

    /**
     * Mutable staging area filled by decode and newBuilder or by callers through the public fields
     * and chaining setters, in any order; nothing is validated until build.
     */
    public static final class GeneralMessageNotifyBuilder extends Message.Builder<GeneralMessageNotify, GeneralMessageNotify.GeneralMessageNotifyBuilder> {

        // Robust hot-patch redirect hook
        public static ChangeQuickRedirect changeQuickRedirect;

        public Integer type;
        public Integer owid;
        public Integer uid;
        public String event;
        public Integer encoding;
        public String json;
        public ByteString bin;

        public GeneralMessageNotifyBuilder() {
        }

        @Override
        public GeneralMessageNotify build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                    this, changeQuickRedirect, false,
                    16944, new Class[0],
                    GeneralMessageNotify.class);
            if (proxy.isSupported) {
                return (GeneralMessageNotify) proxy.result;
            } else if (this.type != null && this.event != null) {
                return new GeneralMessageNotify(this.type, this.owid, this.uid, this.event, this.encoding, this.json, this.bin, this.buildUnknownFields());
            } else {
                // A builder missing type or event cannot produce a message; the exception from
                // Internal is thrown instead.
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }

        /**
         * Each setter just assigns and returns this for chaining; none checks its argument, so
         * null is accepted here and only caught by build for required fields.
         */
        public GeneralMessageNotify.GeneralMessageNotifyBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        public GeneralMessageNotify.GeneralMessageNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public GeneralMessageNotify.GeneralMessageNotifyBuilder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public GeneralMessageNotify.GeneralMessageNotifyBuilder setEvent(String event) {
            this.event = event;
            return this;
        }

        public GeneralMessageNotify.GeneralMessageNotifyBuilder setEncoding(Integer encoding) {
            this.encoding = encoding;
            return this;
        }

        public GeneralMessageNotify.GeneralMessageNotifyBuilder setJson(String json) {
            this.json = json;
            return this;
        }

        public GeneralMessageNotify.GeneralMessageNotifyBuilder setBin(ByteString bin) {
            this.bin = bin;
            return this;
        }

    }
}
