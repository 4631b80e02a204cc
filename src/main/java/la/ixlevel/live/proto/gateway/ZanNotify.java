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
 * A like (zan) sent by a user in the room.
 */
public final class ZanNotify extends Message<ZanNotify, ZanNotify.Builder> {
    public static final ProtoAdapter<ZanNotify> ADAPTER = new ProtoAdapter_ZanNotify();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_COLOR = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER"
    )
    public final RoomAttr roomAttr;

    @WireField(
            tag = 3,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final User user;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer color;

    public ZanNotify(Integer owid, RoomAttr roomAttr, User user, Integer color) {
        this(owid, roomAttr, user, color, ByteString.EMPTY);
    }

    public ZanNotify(Integer owid, RoomAttr roomAttr, User user, Integer color, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
        this.color = color;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.roomAttr = roomAttr;
        builder.user = user;
        builder.color = color;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ZanNotify)) return false;
        ZanNotify o = (ZanNotify) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && Internal.equals(roomAttr, o.roomAttr)
                && user.equals(o.user)
                && Internal.equals(color, o.color);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + (roomAttr != null ? roomAttr.hashCode() : 0);
            result = result * 37 + user.hashCode();
            result = result * 37 + (color != null ? color.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        if (roomAttr != null) builder.append(", roomAttr=").append(roomAttr);
        builder.append(", user=").append(user);
        if (color != null) builder.append(", color=").append(color);
        return builder.replace(0, 2, "ZanNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ZanNotify, Builder> {
        public Integer owid;

        public RoomAttr roomAttr;

        public User user;

        public Integer color;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setColor(Integer color) {
            this.color = color;
            return this;
        }

        @Override
        public ZanNotify build() {
            if (owid == null || user == null) {
                throw Internal.missingRequiredFields(owid, "owid", user, "user");
            }
            return new ZanNotify(owid, roomAttr, user, color, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ZanNotify extends ProtoAdapter<ZanNotify> {
        ProtoAdapter_ZanNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, ZanNotify.class);
        }

        @Override
        public int encodedSize(ZanNotify value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + (value.roomAttr != null ? RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr) : 0)
                    + User.ADAPTER.encodedSizeWithTag(3, value.user)
                    + (value.color != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.color) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ZanNotify value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.roomAttr != null) RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
            User.ADAPTER.encodeWithTag(writer, 3, value.user);
            if (value.color != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.color);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ZanNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader)); break;
                    case 3: builder.setUser(User.ADAPTER.decode(reader)); break;
                    case 4: builder.setColor(ProtoAdapter.INT32.decode(reader)); break;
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
        public ZanNotify redact(ZanNotify value) {
            Builder builder = value.newBuilder();
            if (builder.roomAttr != null) builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
