/*
 * Holds four int32 values as an immutable Wire protobuf message, with RetetionAttrBuilder for
 * building and RetetionAttrAdapter for converting to and from wire bytes. Decoding fills a builder
 * tag by tag and ends in build, which throws unless aliveTime, nowTime and startTime are set,
 * while id may stay null. Every method except the constructors and the builder setters first asks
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
 * 留存属性
 */
public final class RetetionAttr extends Message<RetetionAttr, RetetionAttr.RetetionAttrBuilder> {

    /**
     * Passed to PatchProxy by newBuilder, equals, hashCode and toString; the builder and the
     * adapter hold their own fields for the same check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<RetetionAttr> ADAPTER = new RetetionAttrAdapter();
    /**
     * These zeros are not applied by build or decode: an unset required value makes build throw,
     * and an unset id stays null.
     */
    public static final Integer DEFAULT_ALIVETIME = 0;
    public static final Integer DEFAULT_NOWTIME = 0;
    public static final Integer DEFAULT_STARTTIME = 0;
    public static final Integer DEFAULT_ID = 0;
    private static final long serialVersionUID = 0L;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer aliveTime;
    /**
     * 当前的时间
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Integer nowTime;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final Integer startTime;
    /**
     * The only optional field, so equals, hashCode, toString, encodedSize and encode each guard it
     * against null.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer id;

    public RetetionAttr(Integer aliveTime, Integer nowTime, Integer startTime, Integer id) {
        this(aliveTime, nowTime, startTime, id, ByteString.EMPTY);
    }

    /**
     * build reaches this constructor with the unknown fields gathered during decode, so tags this
     * class does not handle survive a decode and encode round trip; the shorter constructor passes
     * empty bytes, and neither constructor checks for null.
     */
    public RetetionAttr(Integer aliveTime, Integer nowTime, Integer startTime, Integer id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.aliveTime = aliveTime;
        this.nowTime = nowTime;
        this.startTime = startTime;
        this.id = id;
    }

    @Override
    public RetetionAttrBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17408, new Class[0], RetetionAttrBuilder.class);
        if (proxyResult.isSupported) {
            return (RetetionAttrBuilder) proxyResult.result;
        }
        RetetionAttrBuilder builder = new RetetionAttrBuilder();
        builder.aliveTime = this.aliveTime;
        builder.nowTime = this.nowTime;
        builder.startTime = this.startTime;
        builder.id = this.id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17409, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof RetetionAttr)) {
            return false;
        }
        RetetionAttr o = (RetetionAttr) other;
        // Unknown fields take part, so equal values with different extra wire bytes compare
        // unequal; id goes through Internal.equals because it may be null.
        return unknownFields().equals(o.unknownFields())
                && aliveTime.equals(o.aliveTime)
                && nowTime.equals(o.nowTime)
                && startTime.equals(o.startTime)
                && com.squareup.wire.internal.Internal.equals(id, o.id);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17410, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. With
        // unknown-field hash u, aliveTime 1, nowTime 2, startTime 3 and a null id, the result is
        // (((u*37+1)*37+2)*37+3)*37, wrapping on int overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + aliveTime.hashCode();
            result = result * 37 + nowTime.hashCode();
            result = result * 37 + startTime.hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17411, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each part begins with ", ", and replace swaps the first two characters for the prefix,
        // so ", aliveTime=5, nowTime=9, startTime=1" becomes "RetetionAttr{aliveTime=5, nowTime=9,
        // startTime=1}"; id appears only when set.
        StringBuilder builder = new StringBuilder();
        builder.append(", aliveTime=").append(aliveTime);
        builder.append(", nowTime=").append(nowTime);
        builder.append(", startTime=").append(startTime);
        if (id != null) builder.append(", id=").append(id);
        return builder.replace(0, 2, "RetetionAttr{").append('}').toString();
    }

    /**
     * Setters only assign and return this for chaining, so a later set of the same field
     * overwrites the earlier one; this is how decode keeps the last value of a repeated tag.
     */
    public static final class RetetionAttrBuilder extends Message.Builder<RetetionAttr, RetetionAttrBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer aliveTime;
        public Integer nowTime;
        public Integer startTime;
        public Integer id;

        public RetetionAttrBuilder setAliveTime(Integer aliveTime) {
            this.aliveTime = aliveTime;
            return this;
        }

        public RetetionAttrBuilder setNowTime(Integer nowTime) {
            this.nowTime = nowTime;
            return this;
        }

        public RetetionAttrBuilder setStartTime(Integer startTime) {
            this.startTime = startTime;
            return this;
        }

        public RetetionAttrBuilder setId(Integer id) {
            this.id = id;
            return this;
        }

        public RetetionAttr build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17412, new Class[0], RetetionAttr.class);
            if (proxyResult.isSupported) {
                return (RetetionAttr) proxyResult.result;
            }
            // Only the three required values are checked; a null id passes through to the
            // instance.
            if (aliveTime == null
                    || nowTime == null
                    || startTime == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
            return new RetetionAttr(aliveTime, nowTime, startTime, id, super.buildUnknownFields());
        }

    }

    /**
     * Declared LENGTH_DELIMITED, so a parent message writes this one as a length prefix taken from
     * encodedSize followed by the bytes from encode, and the two must agree.
     */
    private static final class RetetionAttrAdapter extends ProtoAdapter<RetetionAttr> {

        public static ChangeQuickRedirect streamControl;

        RetetionAttrAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RetetionAttr.class);
        }

        public int encodedSize(RetetionAttr value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, streamControl, false, 17413, new Class[]{RetetionAttr.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Each field costs one tag byte plus its varint: aliveTime 300 takes 1 + 2 = 3 bytes,
            // and a negative value takes 1 + 10. A null id adds nothing, and unknown fields add
            // their raw length.
            return (value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.id) : 0)
                    + ProtoAdapter.INT32.encodedSizeWithTag(1, value.aliveTime)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.nowTime)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.startTime)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, RetetionAttr value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, streamControl, false, 17414, new Class[]{ProtoWriter.class, RetetionAttr.class}, void.class).isSupported) {
                return;
            }
            // Tags go out in ascending order, followed by the unknown-field bytes unchanged;
            // skipping a null id lets it decode back as null.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.aliveTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.nowTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.startTime);
            if (value.id != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.id);
            writer.writeBytes(value.unknownFields());
        }

        public RetetionAttr decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, streamControl, false, 17415, new Class[]{ProtoReader.class}, RetetionAttr.class);
            if (proxyResult.isSupported) {
                return (RetetionAttr) proxyResult.result;
            }
            RetetionAttrBuilder builder = new RetetionAttrBuilder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of the span opened by beginMessage, which ends the
            // loop before endMessage closes it.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setAliveTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setNowTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setStartTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setId(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // unknown tags are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The raw adapter for the peeked encoding consumes the value, moving the
                        // reader past it, and stores it under its tag for encode to write again.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // A stream lacking tag 1, 2 or 3 makes build throw here rather than yield a partial
            // message.
            return builder.build();
        }

        public RetetionAttr redact(RetetionAttr value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, streamControl, false, 17416, new Class[]{RetetionAttr.class}, RetetionAttr.class);
            if (proxyResult.isSupported) {
                return (RetetionAttr) proxyResult.result;
            }
            // Keeps all four values and drops only the unknown fields, since no declared field is
            // marked redacted; build re-runs the required check.
            RetetionAttrBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
