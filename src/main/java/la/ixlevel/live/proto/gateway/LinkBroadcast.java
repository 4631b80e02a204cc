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
 * Tells the room who is linked with the anchor; status 1 starts a link, type 2 is a gift PK link.
 */
public final class LinkBroadcast extends Message<LinkBroadcast, LinkBroadcast.Builder> {
    public static final ProtoAdapter<LinkBroadcast> ADAPTER = new ProtoAdapter_LinkBroadcast();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_STATUS = 0;

    public static final Integer DEFAULT_TYPE = 0;

    public static final Integer DEFAULT_LINKERSLANDSCAPE = 0;

    public static final Integer DEFAULT_PLAYERTYPE = 0;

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
    public final Integer status;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
            tag = 4,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> linkers;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer linkersLandscape;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer playerType;

    public LinkBroadcast(Integer owid, Integer status, Integer type, List<User> linkers, Integer linkersLandscape, Integer playerType) {
        this(owid, status, type, linkers, linkersLandscape, playerType, ByteString.EMPTY);
    }

    public LinkBroadcast(Integer owid, Integer status, Integer type, List<User> linkers, Integer linkersLandscape, Integer playerType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.status = status;
        this.type = type;
        this.linkers = Internal.immutableCopyOf("linkers", linkers);
        this.linkersLandscape = linkersLandscape;
        this.playerType = playerType;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.status = status;
        builder.type = type;
        builder.linkers = Internal.copyOf("linkers", linkers);
        builder.linkersLandscape = linkersLandscape;
        builder.playerType = playerType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LinkBroadcast)) return false;
        LinkBroadcast o = (LinkBroadcast) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && status.equals(o.status)
                && Internal.equals(type, o.type)
                && linkers.equals(o.linkers)
                && Internal.equals(linkersLandscape, o.linkersLandscape)
                && Internal.equals(playerType, o.playerType);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + status.hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + linkers.hashCode();
            result = result * 37 + (linkersLandscape != null ? linkersLandscape.hashCode() : 0);
            result = result * 37 + (playerType != null ? playerType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", status=").append(status);
        if (type != null) builder.append(", type=").append(type);
        if (!linkers.isEmpty()) builder.append(", linkers=").append(linkers);
        if (linkersLandscape != null) builder.append(", linkersLandscape=").append(linkersLandscape);
        if (playerType != null) builder.append(", playerType=").append(playerType);
        return builder.replace(0, 2, "LinkBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LinkBroadcast, Builder> {
        public Integer owid;

        public Integer status;

        public Integer type;

        public List<User> linkers = Internal.newMutableList();

        public Integer linkersLandscape;

        public Integer playerType;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setLinkers(List<User> linkers) {
            Internal.checkElementsNotNull(linkers);
            this.linkers = linkers;
            return this;
        }

        public Builder setLinkersLandscape(Integer linkersLandscape) {
            this.linkersLandscape = linkersLandscape;
            return this;
        }

        public Builder setPlayerType(Integer playerType) {
            this.playerType = playerType;
            return this;
        }

        @Override
        public LinkBroadcast build() {
            if (owid == null || status == null) {
                throw Internal.missingRequiredFields(owid, "owid", status, "status");
            }
            return new LinkBroadcast(owid, status, type, linkers, linkersLandscape, playerType, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LinkBroadcast extends ProtoAdapter<LinkBroadcast> {
        ProtoAdapter_LinkBroadcast() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkBroadcast.class);
        }

        @Override
        public int encodedSize(LinkBroadcast value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.type) : 0)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(4, value.linkers)
                    + (value.linkersLandscape != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.linkersLandscape) : 0)
                    + (value.playerType != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.playerType) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LinkBroadcast value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.linkers);
            if (value.linkersLandscape != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.linkersLandscape);
            if (value.playerType != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.playerType);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LinkBroadcast decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.linkers.add(User.ADAPTER.decode(reader)); break;
                    case 5: builder.setLinkersLandscape(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.setPlayerType(ProtoAdapter.INT32.decode(reader)); break;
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
        public LinkBroadcast redact(LinkBroadcast value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.linkers, User.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
