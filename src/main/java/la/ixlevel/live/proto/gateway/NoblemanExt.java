/*
 * Defines an immutable protobuf message of five optional int32 fields, with a Builder and a Wire
 * ProtoAdapter that encodes, decodes and redacts it. Any field may be null: encodedSize, encode,
 * equals, hashCode and toString each skip or null-guard absent fields, and the builder never
 * rejects a message. Decoding reads tags into a Builder and keeps unrecognized tags as raw unknown
 * fields, which encode writes back after the known ones. The build step, the adapter methods and
 * newBuilder, equals, hashCode and toString first let PatchProxy supply a result and run their own
 * body only when it is not supported.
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

public final class NoblemanExt extends Message<NoblemanExt, NoblemanExt.Builder> {
    public static final ProtoAdapter<NoblemanExt> ADAPTER = new Adapter();
    /**
     * Neither the builder nor decode fills these in, so an absent field stays null and readers
     * that need a value must substitute these defaults themselves.
     */
    public static final Integer DEFAULT_ENDTIME = Integer.valueOf(0);
    public static final Integer DEFAULT_LEVEL = Integer.valueOf(0);
    public static final Integer DEFAULT_ROOMHIDE = Integer.valueOf(0);
    public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
    public static final Integer DEFAULT_WEIGHT = Integer.valueOf(0);
    /**
     * Hook passed to PatchProxy.proxy by the message's own methods; Builder and Adapter hold
     * separate hooks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * No REQUIRED label, so null means "absent on the wire" for this field and the four that
     * follow.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer level;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer endTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer roomHide;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer status;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer weight;

    /**
     * Mutable accumulator filled by decode and newBuilder; its public fields let callers assign
     * values without going through the setters.
     */
    public static final class Builder extends Message.Builder<NoblemanExt, NoblemanExt.Builder> {
        public static ChangeQuickRedirect quickRedirect;
        public Integer level;
        public Integer endTime;
        public Integer roomHide;
        public Integer status;
        public Integer weight;

        public Builder setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public Builder setEndTime(Integer endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setRoomHide(Integer roomHide) {
            this.roomHide = roomHide;
            return this;
        }

        public Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public Builder setWeight(Integer weight) {
            this.weight = weight;
            return this;
        }

        /**
         * Performs no validation: an empty builder yields a message with all five fields null,
         * which encodes to only its unknown-field bytes.
         */
        public NoblemanExt buildNoblemanExt() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17312, new Class[0], NoblemanExt.class);
            if (proxyResult.isSupported) {
                return (NoblemanExt) proxyResult.result;
            }
            return new NoblemanExt(this.level, this.endTime, this.roomHide, this.status, this.weight, super.buildUnknownFields());
        }

        @Override
        public NoblemanExt build() {
            return buildNoblemanExt();
        }
    }

    /**
     * LENGTH_DELIMITED because an embedded message is written as a length prefix followed by its
     * bytes.
     */
    private static final class Adapter extends ProtoAdapter<NoblemanExt> {
        public static ChangeQuickRedirect quickRedirect;

        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, NoblemanExt.class);
        }

        /**
         * Must agree with encode, since an enclosing writer uses this as the length prefix.
         */
        @Override
        public int encodedSize(NoblemanExt value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 17313, new Class[]{NoblemanExt.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // Null fields cost nothing. Example: level=3 and weight=100 give 2 + 2 = 4 bytes,
            // since 100 still fits in one varint byte; a negative int32 is sign-extended to a
            // 10-byte varint, so level=-1 alone costs 11.
            return (((((value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.level) : 0) + (value.endTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.endTime) : 0)) + (value.roomHide != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.roomHide) : 0)) + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.status) : 0)) + (value.weight != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.weight) : 0)) + value.unknownFields().size();
        }

        /**
         * An explicit 0 is non-null and is still written (2 bytes), so after a round trip a field
         * set to 0 stays distinct from an absent one.
         */
        @Override
        public void encode(ProtoWriter writer, NoblemanExt value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, quickRedirect, false, 17314, new Class[]{ProtoWriter.class, NoblemanExt.class}, Void.TYPE).isSupported) {
                if (value.level != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 1, value.level);
                }
                if (value.endTime != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 2, value.endTime);
                }
                if (value.roomHide != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 3, value.roomHide);
                }
                if (value.status != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status);
                }
                if (value.weight != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 5, value.weight);
                }
                writer.writeBytes(value.unknownFields());
            }
        }

        /**
         * Fields may come in any order; if a tag repeats, the last value read wins because each
         * case simply calls a setter.
         */
        @Override
        public NoblemanExt decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, quickRedirect, false, 17315, new Class[]{ProtoReader.class}, NoblemanExt.class);
            if (proxyResult.isSupported) {
                return (NoblemanExt) proxyResult.result;
            }
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of the message
                if (tag == -1) {
                    reader.endMessage(token);
                    // Always succeeds once the end is reached, because no field is required.
                    return builder.buildNoblemanExt();
                }
                switch (tag) {
                    case 1:
                        builder.setLevel(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setEndTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setRoomHide(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setStatus(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setWeight(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are stored with their wire encoding so encode can
                        // append them unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * With no nested messages to redact, dropping the unknown fields is the only change; all
         * five int32 values are kept.
         */
        @Override
        public NoblemanExt redact(NoblemanExt value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 17316, new Class[]{NoblemanExt.class}, NoblemanExt.class);
            if (proxyResult.isSupported) {
                return (NoblemanExt) proxyResult.result;
            }
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildNoblemanExt();
        }
    }

    /**
     * Convenience form with no unknown fields.
     */
    public NoblemanExt(Integer level, Integer endTime, Integer roomHide, Integer status, Integer weight) {
        this(level, endTime, roomHide, status, weight, ByteString.EMPTY);
    }

    /**
     * Stores the values as given, nulls included; nothing is replaced by the DEFAULT_ constants.
     */
    public NoblemanExt(Integer level, Integer endTime, Integer roomHide, Integer status, Integer weight, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.level = level;
        this.endTime = endTime;
        this.roomHide = roomHide;
        this.status = status;
        this.weight = weight;
    }

    /**
     * Copies all five values and the unknown fields, so building the result unchanged yields an
     * equal message.
     */
    @Override
    public Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17308, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        Builder builder = new Builder();
        builder.level = this.level;
        builder.endTime = this.endTime;
        builder.roomHide = this.roomHide;
        builder.status = this.status;
        builder.weight = this.weight;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17309, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof NoblemanExt)) {
                return false;
            }
            NoblemanExt o = (NoblemanExt) other;
            // Every field is compared with null-tolerant Internal.equals, so null and 0 are
            // unequal; unknown fields are compared too.
            if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.level, o.level) && Internal.equals(this.endTime, o.endTime) && Internal.equals(this.roomHide, o.roomHide) && Internal.equals(this.status, o.status) && Internal.equals(this.weight, o.weight)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17310, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A cached 0 means "not computed"; a message whose hash really is 0 is rehashed on every
        // call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // A null field contributes 0, the same as Integer 0, so a null field and an explicit 0
        // hash alike even though equals tells them apart.
        int result2 = (((((((((unknownFields().hashCode() * 37) + (this.level != null ? this.level.hashCode() : 0)) * 37) + (this.endTime != null ? this.endTime.hashCode() : 0)) * 37) + (this.roomHide != null ? this.roomHide.hashCode() : 0)) * 37) + (this.status != null ? this.status.hashCode() : 0)) * 37) + (this.weight != null ? this.weight.hashCode() : 0);
        this.hashCode = result2;
        return result2;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17311, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only non-null fields are printed, each behind ", ", which replace(0, 2, ...) later turns
        // into the prefix. If every field is null, the StringBuilder is empty; replace clamps its
        // end to the length, and the result is NoblemanExt{}.
        StringBuilder builder = new StringBuilder();
        if (this.level != null) {
            builder.append(", level=").append(this.level);
        }
        if (this.endTime != null) {
            builder.append(", endTime=").append(this.endTime);
        }
        if (this.roomHide != null) {
            builder.append(", roomHide=").append(this.roomHide);
        }
        if (this.status != null) {
            builder.append(", status=").append(this.status);
        }
        if (this.weight != null) {
            builder.append(", weight=").append(this.weight);
        }
        return builder.replace(0, 2, "NoblemanExt{").append('}').toString();
    }
}
