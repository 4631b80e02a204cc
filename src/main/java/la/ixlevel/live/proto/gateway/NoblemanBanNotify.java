package la.ixlevel.live.proto.gateway;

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
 * A noble (oper) kicked user uid out of room owid until deadtime.
 */
public final class NoblemanBanNotify extends Message<NoblemanBanNotify, NoblemanBanNotify.Builder> {
    public static final ProtoAdapter<NoblemanBanNotify> ADAPTER = new ProtoAdapter_NoblemanBanNotify();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_UID = 0;

    public static final Integer DEFAULT_DEADTIME = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer uid;

    @WireField(
            tag = 3,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER"
    )
    public final User oper;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer deadtime;

    public NoblemanBanNotify(Integer owid, Integer uid, User oper, Integer deadtime) {
        this(owid, uid, oper, deadtime, ByteString.EMPTY);
    }

    public NoblemanBanNotify(Integer owid, Integer uid, User oper, Integer deadtime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.uid = uid;
        this.oper = oper;
        this.deadtime = deadtime;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.uid = uid;
        builder.oper = oper;
        builder.deadtime = deadtime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NoblemanBanNotify)) return false;
        NoblemanBanNotify o = (NoblemanBanNotify) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && uid.equals(o.uid)
                && Internal.equals(oper, o.oper)
                && Internal.equals(deadtime, o.deadtime);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + uid.hashCode();
            result = result * 37 + (oper != null ? oper.hashCode() : 0);
            result = result * 37 + (deadtime != null ? deadtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", uid=").append(uid);
        if (oper != null) builder.append(", oper=").append(oper);
        if (deadtime != null) builder.append(", deadtime=").append(deadtime);
        return builder.replace(0, 2, "NoblemanBanNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<NoblemanBanNotify, Builder> {
        public Integer owid;

        public Integer uid;

        public User oper;

        public Integer deadtime;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder setOper(User oper) {
            this.oper = oper;
            return this;
        }

        public Builder setDeadtime(Integer deadtime) {
            this.deadtime = deadtime;
            return this;
        }

        @Override
        public NoblemanBanNotify build() {
            if (owid == null || uid == null) {
                throw Internal.missingRequiredFields(owid, "owid", uid, "uid");
            }
            return new NoblemanBanNotify(owid, uid, oper, deadtime, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_NoblemanBanNotify extends ProtoAdapter<NoblemanBanNotify> {
        ProtoAdapter_NoblemanBanNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, NoblemanBanNotify.class);
        }

        @Override
        public int encodedSize(NoblemanBanNotify value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.uid)
                    + (value.oper != null ? User.ADAPTER.encodedSizeWithTag(3, value.oper) : 0)
                    + (value.deadtime != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.deadtime) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NoblemanBanNotify value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.uid);
            if (value.oper != null) User.ADAPTER.encodeWithTag(writer, 3, value.oper);
            if (value.deadtime != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.deadtime);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NoblemanBanNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setUid(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setOper(User.ADAPTER.decode(reader)); break;
                    case 4: builder.setDeadtime(ProtoAdapter.INT32.decode(reader)); break;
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
        public NoblemanBanNotify redact(NoblemanBanNotify value) {
            Builder builder = value.newBuilder();
            if (builder.oper != null) builder.oper = User.ADAPTER.redact(builder.oper);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
