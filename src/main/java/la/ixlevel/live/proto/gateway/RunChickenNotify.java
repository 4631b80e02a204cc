/*
 * Holds one message of seven required fields, owid, curDistance, curSpeed, maxSpeed, curCombo,
 * maxCombo and status, and maps it to and from protobuf bytes via the static ADAPTER. The three
 * distance and speed fields are doubles encoded as fixed 64-bit values, and the other four are
 * varint int32s. Decoding collects fields into a RunChickenNotifyBuilder in any order.
 * buildRunChickenNotify then throws unless all seven were seen. Encoding writes tags 1 to 7 in
 * order and then any unrecognized bytes kept from decoding. Fields are final; a changed message
 * comes from newBuilder, setters and a new build.
 */
package la.ixlevel.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

/**
 * The constructors accept any values, but equals and hashCode call methods on all seven fields, so
 * a message made directly must have no null field.
 */
public final class RunChickenNotify extends Message<RunChickenNotify, RunChickenNotify.RunChickenNotifyBuilder> {
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            label = WireField.Label.REQUIRED
    )
    public final Double curDistance;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            label = WireField.Label.REQUIRED
    )
    public final Double curSpeed;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            label = WireField.Label.REQUIRED
    )
    public final Double maxSpeed;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer curCombo;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer maxCombo;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer status;

    private static final long serialVersionUID = 0L;

    /**
     * Both constructors hand this adapter to Message, so encoding an instance always goes through
     * RunChickenNotifyAdapter.
     */
    public static final ProtoAdapter<RunChickenNotify> ADAPTER = new RunChickenNotifyAdapter();

    /**
     * No path here applies these defaults: an absent tag makes build throw instead of defaulting
     * to 0 or 0.0.
     */
    public static final Integer DEFAULT_OWID = 0;

    public static final Double DEFAULT_CURDISTANCE = 0d;

    public static final Double DEFAULT_CURSPEED = 0d;

    public static final Double DEFAULT_MAXSPEED = 0d;

    public static final Integer DEFAULT_CURCOMBO = 0;

    public static final Integer DEFAULT_MAXCOMBO = 0;

    public static final Integer DEFAULT_STATUS = 0;

    public RunChickenNotify(Integer owid, Double curDistance, Double curSpeed, Double maxSpeed, Integer curCombo, Integer maxCombo, Integer status) {
        this(owid, curDistance, curSpeed, maxSpeed, curCombo, maxCombo, status, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps raw bytes of tags not listed below, so encode can emit them again.
     */
    public RunChickenNotify(Integer owid, Double curDistance, Double curSpeed, Double maxSpeed, Integer curCombo, Integer maxCombo, Integer status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.curDistance = curDistance;
        this.curSpeed = curSpeed;
        this.maxSpeed = maxSpeed;
        this.curCombo = curCombo;
        this.maxCombo = maxCombo;
        this.status = status;
    }

    @Override
    public RunChickenNotifyBuilder newBuilder() {
        // The builder starts with every current value and the unknown bytes, so building it
        // unchanged yields an equal message.
        RunChickenNotifyBuilder builder = new RunChickenNotifyBuilder();
        builder.owid = owid;
        builder.curDistance = curDistance;
        builder.curSpeed = curSpeed;
        builder.maxSpeed = maxSpeed;
        builder.curCombo = curCombo;
        builder.maxCombo = maxCombo;
        builder.status = status;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RunChickenNotify)) {
            return false;
        }
        RunChickenNotify o = (RunChickenNotify)other;
        // The doubles compare through Double.equals, so NaN equals NaN but 0.0 does not equal
        // -0.0; unknown bytes must also match.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && curDistance.equals(o.curDistance)
                && curSpeed.equals(o.curSpeed)
                && maxSpeed.equals(o.maxSpeed)
                && curCombo.equals(o.curCombo)
                && maxCombo.equals(o.maxCombo)
                && status.equals(o.status);
    }

    @Override
    public int hashCode() {
        // The cache is Message's hashCode field, where 0 means not computed; a real hash of 0 is
        // therefore recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field is folded in as result * 37 + hash in declaration order, so the same
            // number placed in curCombo rather than maxCombo usually changes the result.
            result = result * 37 + owid.hashCode();
            // Double.hashCode mixes the value's bit pattern, which keeps the hash consistent with
            // Double.equals, so 0.0 and -0.0 hash apart.
            result = result * 37 + curDistance.hashCode();
            result = result * 37 + curSpeed.hashCode();
            result = result * 37 + maxSpeed.hashCode();
            result = result * 37 + curCombo.hashCode();
            result = result * 37 + maxCombo.hashCode();
            result = result * 37 + status.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", curDistance=").append(curDistance);
        builder.append(", curSpeed=").append(curSpeed);
        builder.append(", maxSpeed=").append(maxSpeed);
        builder.append(", curCombo=").append(curCombo);
        builder.append(", maxCombo=").append(maxCombo);
        builder.append(", status=").append(status);
        // Replacing the leading ", " gives, for example, RunChickenNotify{owid=1,
        // curDistance=12.5, curSpeed=3.0, maxSpeed=4.5, curCombo=2, maxCombo=5, status=0}.
        return builder.replace(0, 2, "RunChickenNotify{").append('}').toString();
    }

    /**
     * A null field means its tag was never set; setters return this so that calls chain.
     */
    public static final class RunChickenNotifyBuilder extends Message.Builder<RunChickenNotify, RunChickenNotifyBuilder> {
        public Integer owid;

        public Double curDistance;

        public Double curSpeed;

        public Double maxSpeed;

        public Integer curCombo;

        public Integer maxCombo;

        public Integer status;

        public RunChickenNotifyBuilder() {
        }

        public RunChickenNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public RunChickenNotifyBuilder setCurDistance(Double curDistance) {
            this.curDistance = curDistance;
            return this;
        }

        public RunChickenNotifyBuilder setCurSpeed(Double curSpeed) {
            this.curSpeed = curSpeed;
            return this;
        }

        public RunChickenNotifyBuilder setMaxSpeed(Double maxSpeed) {
            this.maxSpeed = maxSpeed;
            return this;
        }

        public RunChickenNotifyBuilder setCurCombo(Integer curCombo) {
            this.curCombo = curCombo;
            return this;
        }

        public RunChickenNotifyBuilder setMaxCombo(Integer maxCombo) {
            this.maxCombo = maxCombo;
            return this;
        }

        public RunChickenNotifyBuilder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public RunChickenNotify build() {
            return buildRunChickenNotify();
        }

        /**
         * build, decode and redact all reach this method. It throws if any of the seven is null,
         * so every built message is complete.
         */
        public RunChickenNotify buildRunChickenNotify() {
            if (owid == null
                    || curDistance == null
                    || curSpeed == null
                    || maxSpeed == null
                    || curCombo == null
                    || maxCombo == null
                    || status == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields();
            }
            // buildUnknownFields packs whatever addUnknownField and addUnknownFields collected.
            return new RunChickenNotify(owid, curDistance, curSpeed, maxSpeed, curCombo, maxCombo, status, super.buildUnknownFields());
        }
    }

    private static final class RunChickenNotifyAdapter extends ProtoAdapter<RunChickenNotify> {
        RunChickenNotifyAdapter() {
            // LENGTH_DELIMITED means a nested instance is prefixed with a varint of its
            // encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, RunChickenNotify.class);
        }

        @Override
        public int encodedSize(RunChickenNotify object) {
            // This must equal the bytes encode writes. Each double always takes 9 bytes (tag plus
            // 8), whatever its value. For example, owid 1 and small non-negative curCombo,
            // maxCombo and status take 2 each, giving 8 + 27 = 35 bytes plus unknown bytes. A
            // negative int32 grows its field to 11 bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, object.owid)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, object.curDistance)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(3, object.curSpeed)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(4, object.maxSpeed)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, object.curCombo)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, object.maxCombo)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, object.status)
                    + object.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RunChickenNotify object) throws IOException {
            // Tags go out in ascending order even when values are 0, since every field is non-null
            // after build.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, object.owid);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, object.curDistance);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, object.curSpeed);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, object.maxSpeed);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, object.curCombo);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, object.maxCombo);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, object.status);
            // Unknown bytes are written last, so a decode and encode round trip preserves fields
            // this class does not read.
            writer.writeBytes(object.unknownFields());
        }

        @Override
        public RunChickenNotify decode(ProtoReader reader) throws IOException {
            RunChickenNotify.RunChickenNotifyBuilder builder = new RunChickenNotify.RunChickenNotifyBuilder();
            // 开始读取消息，返回结束时使用的标记
            long token = reader.beginMessage();
            while (true) {
                // 下一个字段的 tag，-1 表示消息结束
                int tag = reader.nextTag();
                if (tag == -1) break;
                // Fields may arrive in any order. A repeated tag keeps only its last value because
                // each setter overwrites.
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    // DOUBLE reads 8 little-endian bytes as an IEEE 754 value, so NaN and
                    // infinities pass through as they are.
                    case 2: builder.setCurDistance(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.setCurSpeed(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 4: builder.setMaxSpeed(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 5: builder.setCurCombo(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.setMaxCombo(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // An unknown tag is read by its wire type and stored raw, which keeps the
                        // reader aligned for the next tag.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            // Throws when any of tags 1 to 7 was absent from the input.
            return builder.buildRunChickenNotify();
        }

        @Override
        public RunChickenNotify redact(RunChickenNotify value) {
            // No field here is marked for redaction, so all seven values are kept and only the
            // unknown bytes are cleared.
            RunChickenNotify.RunChickenNotifyBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildRunChickenNotify();
        }
    }
}
