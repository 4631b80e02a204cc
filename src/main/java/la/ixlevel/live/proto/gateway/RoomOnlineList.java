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
 * The users online in the room.
 */
public final class RoomOnlineList extends Message<RoomOnlineList, RoomOnlineList.Builder> {
    public static final ProtoAdapter<RoomOnlineList> ADAPTER = new ProtoAdapter_RoomOnlineList();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> users;

    public RoomOnlineList(Integer owid, List<User> users) {
        this(owid, users, ByteString.EMPTY);
    }

    public RoomOnlineList(Integer owid, List<User> users, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.users = Internal.immutableCopyOf("users", users);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.users = Internal.copyOf("users", users);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomOnlineList)) return false;
        RoomOnlineList o = (RoomOnlineList) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && users.equals(o.users);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + users.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        if (!users.isEmpty()) builder.append(", users=").append(users);
        return builder.replace(0, 2, "RoomOnlineList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomOnlineList, Builder> {
        public Integer owid;

        public List<User> users = Internal.newMutableList();

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUsers(List<User> users) {
            Internal.checkElementsNotNull(users);
            this.users = users;
            return this;
        }

        @Override
        public RoomOnlineList build() {
            if (owid == null) {
                throw Internal.missingRequiredFields(owid, "owid");
            }
            return new RoomOnlineList(owid, users, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RoomOnlineList extends ProtoAdapter<RoomOnlineList> {
        ProtoAdapter_RoomOnlineList() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomOnlineList.class);
        }

        @Override
        public int encodedSize(RoomOnlineList value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(2, value.users)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomOnlineList value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.users);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomOnlineList decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.users.add(User.ADAPTER.decode(reader)); break;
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
        public RoomOnlineList redact(RoomOnlineList value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.users, User.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
