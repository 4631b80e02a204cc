/*
 * Holds one message of four required protobuf fields, an int owid, a RoomAttr, a User and an int
 * status, as an immutable Wire message, and converts it to and from protobuf bytes. Instances come
 * from the constructors or from ManagerNotifyBuilder, whose build refuses to produce a message
 * while any of the four fields is null. The adapter's decode fills that builder tag by tag and so
 * inherits the same check. Every overridden method first calls PatchProxy.proxy and, when the
 * result reports isSupported, returns that result instead of running its own body.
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

import java.io.IOException;

import okio.ByteString;

/**
 * The generic parameters tie the message to its own builder type, so newBuilder and build return
 * the concrete types directly.
 */
public final class ManagerNotify extends Message<ManagerNotify, ManagerNotify.ManagerNotifyBuilder> {
    /**
     * Consulted by the PatchProxy.proxy calls in this class only; the builder and the adapter pass
     * their own static fields, builderRedirect and adapterRedirect, instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once when the class loads; every constructor hands it to Message, which uses it to
     * encode this instance.
     */
    public static final ProtoAdapter<ManagerNotify> ADAPTER = new ManagerNotifyAdapter();
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_STATUS = 0;
    private static final long serialVersionUID = 0;
    /**
     * Tag 1, encoded as a varint by INT32; REQUIRED is enforced by build, not by the constructors.
     */
    @com.squareup.wire.WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = com.squareup.wire.WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer owid;
    /**
     * Tag 2, a nested message written length-delimited through RoomAttr.ADAPTER.
     */
    @com.squareup.wire.WireField(
            adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER",
            label = com.squareup.wire.WireField.Label.REQUIRED,
            tag = 2
    )
    public final RoomAttr roomAttr;
    @com.squareup.wire.WireField(
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = com.squareup.wire.WireField.Label.REQUIRED,
            tag = 3
    )
    public final User user;
    /**
     * Tag 4; like owid it goes through INT32, so under protobuf's int32 rules a negative value
     * takes ten bytes on the wire.
     */
    @com.squareup.wire.WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = com.squareup.wire.WireField.Label.REQUIRED,
            tag = 4
    )
    public final Integer status;

    /**
     * Convenience form for building a message in code, carrying no unknown fields.
     */
    public ManagerNotify(Integer owid, RoomAttr roomAttr, User user, Integer status) {
        this(owid, roomAttr, user, status, ByteString.EMPTY);
    }

    /**
     * Stores the arguments as given without null checks; build calls this only after checking all
     * four fields.
     */
    public ManagerNotify(Integer owid, RoomAttr roomAttr, User user, Integer status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
        this.status = status;
    }

    @Override
    public ManagerNotifyBuilder newBuilder() {
        // When PatchProxy reports the call as supported, its result is returned and no builder is
        // made here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17262, new Class[0], ManagerNotifyBuilder.class);
        if (proxyResult.isSupported) {
            return (ManagerNotifyBuilder) proxyResult.result;
        } else {
            // Copies references, not the nested RoomAttr and User objects, so the builder and this
            // message share them.
            ManagerNotifyBuilder builder = new ManagerNotifyBuilder();
            builder.owid = this.owid;
            builder.roomAttr = this.roomAttr;
            builder.user = this.user;
            builder.status = this.status;
            // Carrying unknown fields over means a message rebuilt from this builder re-encodes
            // the same extra tags.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17263, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ManagerNotify)) {
            return false;
        } else {
            ManagerNotify o = (ManagerNotify) other;
            // Unknown fields are compared first, then each of the four fields with equals in
            // declaration order, so two messages differing only in an unrecognised tag are
            // unequal.
            return this.unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.roomAttr.equals(o.roomAttr) && this.user.equals(o.user) && this.status.equals(o.status);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17264, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // Message keeps the cached hash in its hashCode field, which starts at 0, so the value
            // is computed on the first call and reused afterwards; a computed hash of exactly 0 is
            // recomputed on each call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each step multiplies by 37 before adding the next field's hash, so order
                // matters: with unknown-fields hash h0 and owid hash 5 the running value is
                // h0*37+5 before roomAttr is folded in.
                result = result * 37 + this.owid.hashCode();
                result = result * 37 + this.roomAttr.hashCode();
                result = result * 37 + this.user.hashCode();
                result = result * 37 + this.status.hashCode();
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17265, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(", owid=").append(this.owid);
            builder.append(", roomAttr=").append(this.roomAttr);
            builder.append(", user=").append(this.user);
            builder.append(", status=").append(this.status);
            // Every field is appended with a leading ", ", so the first field needs no special
            // case; replacing the first two characters turns ", owid=5, roomAttr=..." into
            // "ManagerNotify{owid=5, roomAttr=...}".
            return builder.replace(0, 2, "ManagerNotify{").append('}').toString();
        }
    }

    /**
     * Mutable counterpart whose public fields can be set directly, as newBuilder and redact do, or
     * through the chaining setters.
     */
    public static final class ManagerNotifyBuilder extends Message.Builder<ManagerNotify, ManagerNotifyBuilder> {
        public static ChangeQuickRedirect builderRedirect;
        public Integer owid;
        public RoomAttr roomAttr;
        public User user;
        public Integer status;

        public ManagerNotifyBuilder() {
        }

        /**
         * Each setter stores the value and returns this for chaining; null is accepted here and
         * only rejected by build.
         */
        public ManagerNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public ManagerNotifyBuilder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public ManagerNotifyBuilder setUser(User user) {
            this.user = user;
            return this;
        }

        public ManagerNotifyBuilder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public ManagerNotify build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderRedirect, false, 17266, new Class[0], ManagerNotify.class);
            if (proxyResult.isSupported) {
                return (ManagerNotify) proxyResult.result;
            } else if (this.owid != null && this.roomAttr != null && this.user != null && this.status != null) {
                // Reached only when all four fields are non-null; buildUnknownFields supplies the
                // bytes gathered by addUnknownField or addUnknownFields.
                return new ManagerNotify(this.owid, this.roomAttr, this.user, this.status, super.buildUnknownFields());
            } else {
                // Any missing field fails here, including a decoded message that lacked one of
                // tags 1 to 4.
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
        }
    }

    /**
     * LENGTH_DELIMITED means an enclosing message writes this one as a length prefix followed by
     * its bytes.
     */
    private static final class ManagerNotifyAdapter extends ProtoAdapter<ManagerNotify> {
        public static ChangeQuickRedirect adapterRedirect;

        ManagerNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ManagerNotify.class);
        }

        @Override
        public int encodedSize(ManagerNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterRedirect, false, 17267, new Class[]{ManagerNotify.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Must agree byte for byte with encode, because the size becomes the length prefix
                // when the message is nested; each term counts a tag key plus its payload, and the
                // stored unknown bytes count as they are.
                return INT32.encodedSizeWithTag(1, value.owid) + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr) + User.ADAPTER.encodedSizeWithTag(3, value.user) + INT32.encodedSizeWithTag(4, value.status) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, ManagerNotify value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, adapterRedirect, false, 17268, new Class[]{ProtoWriter.class, ManagerNotify.class}, void.class).isSupported) {
                return;
            } else {
                // Fields go out in tag order 1 to 4, followed by the raw unknown bytes, the same
                // order encodedSize sums.
                INT32.encodeWithTag(writer, 1, value.owid);
                RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
                User.ADAPTER.encodeWithTag(writer, 3, value.user);
                INT32.encodeWithTag(writer, 4, value.status);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public ManagerNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterRedirect, false, 17269, new Class[]{ProtoReader.class}, ManagerNotify.class);
            if (proxyResult.isSupported) {
                return (ManagerNotify) proxyResult.result;
            } else {
                ManagerNotifyBuilder builder = new ManagerNotifyBuilder();
                // The token from beginMessage must be passed back to endMessage so the reader
                // returns to the enclosing message's bounds.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 at the end of this message; only then is build called, so
                    // a missing required tag surfaces as the build exception.
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    switch (tag) {
                        case 1:
                            builder.setOwid(INT32.decode(reader));
                            break;
                        case 2:
                            builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.setUser(User.ADAPTER.decode(reader));
                            break;
                        case 4:
                            builder.setStatus(INT32.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are read with the raw adapter for their wire type
                            // and stored, letting encode write them back unchanged.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public ManagerNotify redact(ManagerNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterRedirect, false, 17270, new Class[]{ManagerNotify.class}, ManagerNotify.class);
            if (proxyResult.isSupported) {
                return (ManagerNotify) proxyResult.result;
            } else {
                // Works on a builder copy, leaving the passed message unchanged; owid and status
                // stay as they are, while the nested RoomAttr and User go through their own
                // adapters' redact.
                ManagerNotifyBuilder builder = value.newBuilder();
                builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
                builder.user = User.ADAPTER.redact(builder.user);
                // Dropping unknown fields means the redacted message re-encodes only tags 1 to 4.
                builder.clearUnknownFields();
                // build runs its null check again on the redacted nested values.
                return builder.build();
            }
        }
    }
}
