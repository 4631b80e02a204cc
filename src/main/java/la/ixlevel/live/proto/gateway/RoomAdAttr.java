/*
 * Holds six required int32 values as an immutable Wire protobuf message, with RoomAdAttrBuilder to
 * collect them and RoomAdAttrAdapter to size, write and read them. Decoding feeds each of tags 1
 * to 6 into a builder and ends with build, which throws unless all six are set, so a decoded
 * instance has no null field. Because no field is optional, encode and encodedSize include all six
 * tags without conditions. Every method except the constructors and the builder setters first asks
 * PatchProxy for a result, and returns that result instead of running its own body when
 * isSupported is true.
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

import java.io.IOException;

import okio.ByteString;

/**
 * 广告属性
 */
public final class RoomAdAttr extends Message<RoomAdAttr, RoomAdAttr.RoomAdAttrBuilder> {

    /**
     * Passed to PatchProxy by newBuilder, equals, hashCode and toString; the builder keeps its own
     * field of this name for build, and the adapter uses streamControl.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<RoomAdAttr> ADAPTER = new RoomAdAttrAdapter();
    /**
     * These zeros are not applied by build or decode; a field left unset makes build throw rather
     * than defaulting to 0.
     */
    public static final Integer DEFAULT_PCSLOTID = 0;
    public static final Integer DEFAULT_IOSSLOTID = 0;
    public static final Integer DEFAULT_ANDROIDSLOTID = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_DURATION = 0;
    public static final Integer DEFAULT_FREQUENCY = 0;
    private static final long serialVersionUID = 0L;
    /**
     * Tags 1 to 6 fix the wire layout; changing a tag number here also requires changing the
     * matching case in decode and the tag arguments in encode and encodedSize, which are written
     * out by hand.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer pcslotid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Integer iosslotid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final Integer androidslotid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final Integer type;
    /**
     * 广告有效时长
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 5
    )
    public final Integer duration;
    /**
     * 广告播放频率
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 6
    )
    public final Integer frequency;

    /**
     * Starts with no unknown fields; unlike build, it does not check the six values for null.
     */
    public RoomAdAttr(Integer pcslotid, Integer iosslotid, Integer androidslotid, Integer type, Integer duration, Integer frequency) {
        this(pcslotid, iosslotid, androidslotid, type, duration, frequency, ByteString.EMPTY);
    }

    /**
     * build reaches this constructor with the unknown fields gathered during decode, so a decode
     * and encode round trip keeps tags this class does not handle.
     */
    public RoomAdAttr(Integer pcslotid, Integer iosslotid, Integer androidslotid, Integer type, Integer duration, Integer frequency, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.pcslotid = pcslotid;
        this.iosslotid = iosslotid;
        this.androidslotid = androidslotid;
        this.type = type;
        this.duration = duration;
        this.frequency = frequency;
    }

    @Override
    public RoomAdAttrBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17417, new Class[0], RoomAdAttrBuilder.class);
        if (proxyResult.isSupported) {
            return (RoomAdAttrBuilder) proxyResult.result;
        }
        RoomAdAttrBuilder builder = new RoomAdAttrBuilder();
        builder.pcslotid = pcslotid;
        builder.iosslotid = iosslotid;
        builder.androidslotid = androidslotid;
        builder.type = type;
        builder.duration = duration;
        builder.frequency = frequency;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17418, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof RoomAdAttr)) {
            return false;
        }
        RoomAdAttr o = (RoomAdAttr) other;
        // Compares the unknown fields first and then each of the six values with Integer.equals;
        // two messages with the same values but different unknown bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && pcslotid.equals(o.pcslotid)
                && iosslotid.equals(o.iosslotid)
                && androidslotid.equals(o.androidslotid)
                && type.equals(o.type)
                && duration.equals(o.duration)
                && frequency.equals(o.frequency);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17419, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Cached in the inherited hashCode field, where 0 means not computed yet. With
        // unknown-field hash u and values 1 to 6 in field order, the result is
        // (((((u*37+1)*37+2)*37+3)*37+4)*37+5)*37+6, wrapping on int overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + pcslotid.hashCode();
            result = result * 37 + iosslotid.hashCode();
            result = result * 37 + androidslotid.hashCode();
            result = result * 37 + type.hashCode();
            result = result * 37 + duration.hashCode();
            result = result * 37 + frequency.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17420, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Every value is printed, since none is optional; the leading ", " of the first part is
        // replaced by the class prefix, giving for example RoomAdAttr{pcslotid=1, iosslotid=2,
        // androidslotid=3, type=0, duration=30, frequency=2}.
        StringBuilder builder = new StringBuilder();
        builder.append(", pcslotid=").append(pcslotid);
        builder.append(", iosslotid=").append(iosslotid);
        builder.append(", androidslotid=").append(androidslotid);
        builder.append(", type=").append(type);
        builder.append(", duration=").append(duration);
        builder.append(", frequency=").append(frequency);
        return builder.replace(0, 2, "RoomAdAttr{").append('}').toString();
    }

    /**
     * Fields start null and may be set in any order through the public fields or the setters; a
     * later set of the same field overwrites the earlier one, which decode relies on when a tag
     * repeats.
     */
    public static final class RoomAdAttrBuilder extends Message.Builder<RoomAdAttr, RoomAdAttrBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer pcslotid;
        public Integer iosslotid;
        public Integer androidslotid;
        public Integer type;
        public Integer duration;
        public Integer frequency;

        public RoomAdAttrBuilder setPcslotid(Integer pcslotid) {
            this.pcslotid = pcslotid;
            return this;
        }

        public RoomAdAttrBuilder setIosslotid(Integer iosslotid) {
            this.iosslotid = iosslotid;
            return this;
        }

        public RoomAdAttrBuilder setAndroidslotid(Integer androidslotid) {
            this.androidslotid = androidslotid;
            return this;
        }

        public RoomAdAttrBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        public RoomAdAttrBuilder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public RoomAdAttrBuilder setFrequency(Integer frequency) {
            this.frequency = frequency;
            return this;
        }

        public RoomAdAttr build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17421, new Class[0], RoomAdAttr.class);
            if (proxyResult.isSupported) {
                return (RoomAdAttr) proxyResult.result;
            }
            // If any one of the six is still null, for example after a stream that never carried
            // tag 5, build throws instead of returning a partial message.
            if (pcslotid == null
                    || iosslotid == null
                    || androidslotid == null
                    || type == null
                    || duration == null
                    || frequency == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
            // buildUnknownFields supplies the bytes collected by addUnknownField during decode or
            // by addUnknownFields in newBuilder.
            return new RoomAdAttr(pcslotid, iosslotid, androidslotid, type, duration, frequency, super.buildUnknownFields());
        }

    }

    /**
     * LENGTH_DELIMITED means a parent message writes this one as a length prefix taken from
     * encodedSize followed by the bytes from encode, so the two must count the same fields.
     */
    private static final class RoomAdAttrAdapter extends ProtoAdapter<RoomAdAttr> {

        /**
         * Plays for encodedSize, encode, decode and redact the role that changeQuickRedirect plays
         * in the outer class.
         */
        public static ChangeQuickRedirect streamControl;

        RoomAdAttrAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomAdAttr.class);
        }

        public int encodedSize(RoomAdAttr value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, streamControl, false, 17422, new Class[]{RoomAdAttr.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Each field costs one tag byte, since tags 1 to 6 fit in one byte, plus a varint of
            // its value: 0 to 127 take one byte, 128 to 16383 take two, and negatives take ten. So
            // duration 300 adds 3 bytes, and unknown fields add their raw length.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.pcslotid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.iosslotid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.androidslotid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.duration)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.frequency)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, RoomAdAttr value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, streamControl, false, 17423, new Class[]{ProtoWriter.class, RoomAdAttr.class}, void.class).isSupported) {
                return;
            }
            // Writes tags 1 to 6 in ascending order and then appends the unknown-field bytes
            // unchanged, matching the sum that encodedSize computes.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.pcslotid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.iosslotid);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.androidslotid);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.duration);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.frequency);
            writer.writeBytes(value.unknownFields());
        }

        public RoomAdAttr decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, streamControl, false, 17424, new Class[]{ProtoReader.class}, RoomAdAttr.class);
            if (proxyResult.isSupported) {
                return (RoomAdAttr) proxyResult.result;
            }
            RoomAdAttrBuilder builder = new RoomAdAttrBuilder();
            // beginMessage returns the token that endMessage needs; nextTag yields -1 at the end
            // of this message's bytes, which ends the loop.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // Each known tag fills one builder field; if tag 2 arrives twice, the second
                    // value replaces the first through the plain assignment in the setter.
                    case 1:
                        builder.setPcslotid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setIosslotid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setAndroidslotid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setDuration(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setFrequency(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // unknown tags are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The peeked encoding picks the raw adapter that consumes the value,
                        // moving the reader past it, and the value is saved under its tag for
                        // encode to write again.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public RoomAdAttr redact(RoomAdAttr value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, streamControl, false, 17425, new Class[]{RoomAdAttr.class}, RoomAdAttr.class);
            if (proxyResult.isSupported) {
                return (RoomAdAttr) proxyResult.result;
            }
            // Keeps every declared value and drops only the unknown fields, since no field carries
            // a redacted mark; build then re-runs the required check on the copy.
            RoomAdAttrBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
