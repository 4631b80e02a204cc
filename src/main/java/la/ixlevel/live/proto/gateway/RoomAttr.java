package la.ixlevel.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * A user's standing in one room: privilege bits (priv), guard kind, medal bits, a level and the medal ids.
 */
public final class RoomAttr extends Message<RoomAttr, RoomAttr.Builder> {
    public static final ProtoAdapter<RoomAttr> ADAPTER = new ProtoAdapter_RoomAttr();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_PRIV = 0;

    public static final Integer DEFAULT_GUARD = 0;

    public static final Integer DEFAULT_MEDAL = 0;

    public static final Integer DEFAULT_LEVEL = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer priv;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer guard;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer medal;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer level;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> medalList;

    public RoomAttr(Integer priv, Integer guard, Integer medal, Integer level, List<Integer> medalList) {
        this(priv, guard, medal, level, medalList, ByteString.EMPTY);
    }

    public RoomAttr(Integer priv, Integer guard, Integer medal, Integer level, List<Integer> medalList, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.priv = priv;
        this.guard = guard;
        this.medal = medal;
        this.level = level;
        this.medalList = Internal.immutableCopyOf("medalList", medalList);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.priv = priv;
        builder.guard = guard;
        builder.medal = medal;
        builder.level = level;
        builder.medalList = Internal.copyOf("medalList", medalList);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomAttr)) return false;
        RoomAttr o = (RoomAttr) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(priv, o.priv)
                && Internal.equals(guard, o.guard)
                && Internal.equals(medal, o.medal)
                && Internal.equals(level, o.level)
                && medalList.equals(o.medalList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (priv != null ? priv.hashCode() : 0);
            result = result * 37 + (guard != null ? guard.hashCode() : 0);
            result = result * 37 + (medal != null ? medal.hashCode() : 0);
            result = result * 37 + (level != null ? level.hashCode() : 0);
            result = result * 37 + medalList.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (priv != null) builder.append(", priv=").append(priv);
        if (guard != null) builder.append(", guard=").append(guard);
        if (medal != null) builder.append(", medal=").append(medal);
        if (level != null) builder.append(", level=").append(level);
        if (!medalList.isEmpty()) builder.append(", medalList=").append(medalList);
        return builder.replace(0, 2, "RoomAttr{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomAttr, Builder> {
        public Integer priv;

        public Integer guard;

        public Integer medal;

        public Integer level;

        public List<Integer> medalList = Internal.newMutableList();

        public Builder() {
        }

        public Builder setPriv(Integer priv) {
            this.priv = priv;
            return this;
        }

        public Builder setGuard(Integer guard) {
            this.guard = guard;
            return this;
        }

        public Builder setMedal(Integer medal) {
            this.medal = medal;
            return this;
        }

        public Builder setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public Builder setMedalList(List<Integer> medalList) {
            Internal.checkElementsNotNull(medalList);
            this.medalList = medalList;
            return this;
        }

        @Override
        public RoomAttr build() {
            return new RoomAttr(priv, guard, medal, level, medalList, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RoomAttr extends ProtoAdapter<RoomAttr> {
        ProtoAdapter_RoomAttr() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomAttr.class);
        }

        @Override
        public int encodedSize(RoomAttr value) {
            return (value.priv != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.priv) : 0)
                    + (value.guard != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.guard) : 0)
                    + (value.medal != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.medal) : 0)
                    + (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.level) : 0)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(5, value.medalList)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomAttr value) throws IOException {
            if (value.priv != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.priv);
            if (value.guard != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.guard);
            if (value.medal != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.medal);
            if (value.level != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.level);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 5, value.medalList);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomAttr decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setPriv(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setGuard(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setMedal(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.setLevel(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.medalList.add(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public RoomAttr redact(RoomAttr value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
