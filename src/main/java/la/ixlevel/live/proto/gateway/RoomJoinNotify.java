/*
 * Holds a protobuf message with three required fields (an int32 owid, a nested RoomAttr and a
 * nested User) and converts it to and from wire bytes through the Wire runtime. The builder
 * gathers fields, and buildNotify makes an immutable instance only when all three are set. The
 * adapter's decode feeds that builder tag by tag, and its encode writes tags 1 to 3 followed by
 * any unknown bytes kept from decoding. Before running its own body, every non-trivial method
 * calls PatchProxy.proxy with changeQuickRedirect and returns the proxied result when it is marked
 * isSupported.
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

public final class RoomJoinNotify extends Message<RoomJoinNotify, RoomJoinNotify.RoomJoinNotifyBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag 1, int32, required. Like roomAttr and user, it is written without a null check and must
     * be set before buildNotify succeeds.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    /**
     * <p>房间属性 </p>
     */
    @WireField(
            tag = 2,
            adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final RoomAttr roomAttr;

    /**
     * <p>用户信息 </p>
     */
    @WireField(
            tag = 3,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final User user;

    private static final long serialVersionUID = 0L;

    /**
     * Proto default for owid; the builder and decoder leave an unset owid null rather than using
     * this value.
     */
    public static final Integer DEFAULT_OWID = 0;

    /**
     * Convenience constructor with no unknown fields. Like the full constructor, it does not check
     * for nulls; only buildNotify does that.
     */
    public RoomJoinNotify(Integer owid, RoomAttr roomAttr, User user) {
        this(owid, roomAttr, user, ByteString.EMPTY);
    }

    public RoomJoinNotify(Integer owid, RoomAttr roomAttr, User user, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
    }

    /**
     * Copies the three fields and the unknown bytes into a new builder; the roomAttr and user
     * objects are shared, not copied.
     */
    public RoomJoinNotifyBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17484, new Class[0], RoomJoinNotifyBuilder.class);
        if (proxyResult.isSupported) {
            return (RoomJoinNotifyBuilder)proxyResult.result;
        }
        else {
            RoomJoinNotifyBuilder builder = new RoomJoinNotifyBuilder();
            builder.owid = this.owid;
            builder.roomAttr = this.roomAttr;
            builder.user = this.user;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17485, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean)((Boolean)proxyResult.result);
        }
        else if (other == this) {
            return true;
        }
        else if (!(other instanceof RoomJoinNotify)) {
            return false;
        }
        else {
            RoomJoinNotify o = (RoomJoinNotify)other;
            // All fields are required, so each is compared with plain equals, relying on
            // buildNotify having rejected nulls. Differing unknown bytes alone make two messages
            // unequal.
            return this.unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.roomAttr.equals(o.roomAttr) && this.user.equals(o.user);
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17486, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int)((Integer)proxyResult.result);
        }
        else {
            // Cached in the inherited hashCode field, with 0 meaning not yet computed, so a real
            // hash of 0 is recomputed on each call.
            int result = this.hashCode;
            if (result == 0) {
                // Worked example: with an unknown-field hash of 1, owid 2, a roomAttr hash of 3
                // and a user hash of 4, this is ((1*37+2)*37+3)*37+4 = 53506. Larger values wrap
                // around in int arithmetic.
                result = ((this.unknownFields().hashCode() * 37 + this.owid.hashCode()) * 37 + this.roomAttr.hashCode()) * 37 + this.user.hashCode();
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17487, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        else {
            StringBuilder builder = new StringBuilder();
            builder.append(", owid=");
            builder.append(this.owid);
            builder.append(", roomAttr=");
            builder.append(this.roomAttr);
            builder.append(", user=");
            builder.append(this.user);
            // Swaps the leading ", " from the first append for "RoomJoinNotify{", giving
            // RoomJoinNotify{owid=..., roomAttr=..., user=...}.
            return builder.replace(0, 2, "RoomJoinNotify{").append('}').toString();
        }
    }

    public static final ProtoAdapter<RoomJoinNotify> ADAPTER = new RoomJoinNotify.RoomJoinNotifyAdapter();

    /**
     * Mutable holder with public fields and chained setters; redact assigns roomAttr and user
     * directly.
     */
    public static final class RoomJoinNotifyBuilder extends Message.Builder<RoomJoinNotify, RoomJoinNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Integer owid;

        public RoomAttr roomAttr;

        public User user;

        public RoomJoinNotifyBuilder() {

        }

        public RoomJoinNotify.RoomJoinNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public RoomJoinNotify.RoomJoinNotifyBuilder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public RoomJoinNotify.RoomJoinNotifyBuilder setUser(User user) {
            this.user = user;
            return this;
        }

        /**
         * Throws through Internal.missingRequiredFields, with no field names passed, when any of
         * owid, roomAttr or user is null.
         */
        public RoomJoinNotify buildNotify() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17488, new Class[0], RoomJoinNotify.class);
            if (proxyResult.isSupported) {
                return (RoomJoinNotify)proxyResult.result;
            }
            else if (this.owid != null && this.roomAttr != null && this.user != null) {
                return new RoomJoinNotify(this.owid, this.roomAttr, this.user, this.buildUnknownFields());
            }
            else {
                throw Internal.missingRequiredFields(new Object[0]);
            }
        }

        /**
         * Routes Wire's generic build path through the same null check.
         */
        @Override
        public RoomJoinNotify build() {
            return this.buildNotify();
        }

    }

    private static final class RoomJoinNotifyAdapter extends ProtoAdapter<RoomJoinNotify> {
        public static ChangeQuickRedirect changeQuickRedirect;

        RoomJoinNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomJoinNotify.class);
        }

        /**
         * The size must equal exactly what encode writes, tags, lengths and unknown bytes
         * included, because a parent message uses it for this message's length prefix.
         */
        @Override
        public int encodedSize(RoomJoinNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17489, new Class[]{RoomJoinNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int)((Integer)proxyResult.result);
            }
            else {
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr) + User.ADAPTER.encodedSizeWithTag(3, value.user) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, RoomJoinNotify value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17490, new Class[]{ProtoWriter.class, RoomJoinNotify.class}, Void.TYPE).isSupported) {
                // Writes tags 1, 2 and 3 in order, then appends the unknown bytes unchanged.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
                RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
                User.ADAPTER.encodeWithTag(writer, 3, value.user);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public RoomJoinNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17491, new Class[]{ProtoReader.class}, RoomJoinNotify.class);
            if (proxyResult.isSupported) {
                return (RoomJoinNotify)proxyResult.result;
            }
            else {
                RoomJoinNotify.RoomJoinNotifyBuilder builder = new RoomJoinNotify.RoomJoinNotifyBuilder();
                long token = reader.beginMessage();

                while (true) {
                    // Reads until nextTag returns -1 at the end of this message. A repeated tag
                    // replaces the earlier value rather than merging with it, and this applies to
                    // nested messages too.
                    int tag = reader.nextTag();
                    switch (tag) {
                        case -1:
                            reader.endMessage(token);
                            // Throws here if the input lacked any of the three required tags.
                            return builder.buildNotify();
                        case 1:
                            builder.setOwid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.setUser(User.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unknown tags are kept in raw form on the builder, so encode writes
                            // them back and they survive a round trip.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        /**
         * Produces a copy whose nested roomAttr and user have gone through their own adapters'
         * redaction, with the unknown bytes dropped and owid kept. It rebuilds via buildNotify, so
         * it throws if value has a null required field.
         */
        @Override
        public RoomJoinNotify redact(RoomJoinNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17492, new Class[]{RoomJoinNotify.class}, RoomJoinNotify.class);
            if (proxyResult.isSupported) {
                return (RoomJoinNotify)proxyResult.result;
            }
            else {
                RoomJoinNotify.RoomJoinNotifyBuilder builder = value.newBuilder();
                builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
                builder.user = User.ADAPTER.redact(builder.user);
                builder.clearUnknownFields();
                return builder.buildNotify();
            }
        }
    }
}
