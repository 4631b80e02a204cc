/*
 * Defines an immutable Wire protobuf message with four required fields: an int32 owid, a RoomAttr,
 * a User and a tips string, under tags 1 to 4. Builder collects the fields, and build() refuses to
 * return a message while any of them is null, so every instance made through it has all four set.
 * The nested adapter encodes the fields in tag order, then any unknown fields kept from decoding.
 * It decodes by filling a Builder tag by tag. Each overridden method first calls PatchProxy.proxy
 * and returns that result instead of running its own body whenever isSupported is true.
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

/**
 * 被关注时消息通知
 */
public final class FollowedNotify extends Message<FollowedNotify, FollowedNotify.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared codec instance; the constructor hands it to the Message superclass, so encoding any
     * instance goes through FollowedNotifyAdapter.
     */
    public static final ProtoAdapter<FollowedNotify> ADAPTER = new FollowedNotifyAdapter();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final String DEFAULT_TIPS = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer owid;

    /**
     * 房间的基本属性
     */
    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final RoomAttr roomAttr;

    /**
     * 关注者
     */
    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final User user;

    /**
     * 提示语
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final String tips;

    public FollowedNotify(Integer owid, RoomAttr roomAttr, User user, String tips) {
        // Uses ByteString.EMPTY so unknownFields() is never null for equals, hashCode and encode.
        this(owid, roomAttr, user, tips, ByteString.EMPTY);
    }

    public FollowedNotify(Integer owid, RoomAttr roomAttr, User user, String tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
        this.tips = tips;
    }

    @Override
    public Builder newBuilder() {
        // When the proxy result is supported, it replaces the copy below; the same guard opens
        // every overridden method in this file.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16922, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        Builder builder = new Builder();
        builder.owid = owid;
        builder.roomAttr = roomAttr;
        builder.user = user;
        builder.tips = tips;
        // Carries the unknown fields over, so a message rebuilt from this builder re-encodes the
        // bytes that decoding kept.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16923, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof FollowedNotify)) return false;
        FollowedNotify o = (FollowedNotify) other;
        // Calls equals on each field, so all four must be non-null, which build() ensures; unknown
        // fields are compared first.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && roomAttr.equals(o.roomAttr)
                && user.equals(o.user)
                && tips.equals(o.tips);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16924, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // hashCode is the superclass's cache field, where 0 means not yet computed; a hash that
        // itself comes out as 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 before adding the next field's hash, so swapping two
            // field values changes the result.
            result = result * 37 + owid.hashCode();
            result = result * 37 + roomAttr.hashCode();
            result = result * 37 + user.hashCode();
            result = result * 37 + tips.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16925, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", roomAttr=").append(roomAttr);
        builder.append(", user=").append(user);
        builder.append(", tips=").append(tips);
        // Every field is appended with a leading comma and space, and replace(0, 2, ...) swaps the
        // first pair for the class name; owid 5 and tips hi give FollowedNotify{owid=5,
        // roomAttr=..., user=..., tips=hi}.
        return builder.replace(0, 2, "FollowedNotify{").append('}').toString();
    }

    private static final class FollowedNotifyAdapter extends ProtoAdapter<FollowedNotify> {
        public static ChangeQuickRedirect changeQuickRedirect;

        FollowedNotifyAdapter() {
            // LENGTH_DELIMITED because, when nested in another message, this one is written as a
            // length-prefixed run of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, FollowedNotify.class);
        }

        @Override
        public int encodedSize(FollowedNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16927, new Class[]{FollowedNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Sums each field's tag, length and payload plus the raw unknown-field bytes; this
            // must match byte for byte what encode writes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr)
                    + User.ADAPTER.encodedSizeWithTag(3, value.user)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.tips)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FollowedNotify value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 16928, new Class[]{ProtoWriter.class, FollowedNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            // Writes the fields in tag order 1 to 4, then appends the unknown-field bytes
            // verbatim, as encodedSize counts them.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
            User.ADAPTER.encodeWithTag(writer, 3, value.user);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tips);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FollowedNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 16929, new Class[]{ProtoReader.class}, FollowedNotify.class);
            if (proxyResult.isSupported) {
                return (FollowedNotify) proxyResult.result;
            }
            Builder builder = new Builder();
            // endMessage checks the token from beginMessage, which keeps the loop within this
            // message's bytes; nextTag returns -1 once they are used up.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        // If a tag repeats in the input, the setter overwrites the earlier value,
                        // so the last one wins.
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setTips(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // A tag other than 1 to 4 is read with the raw adapter for its wire
                        // encoding and stored, so it survives a later encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // build() throws if any of the four tags never appeared in the input.
            return builder.build();
        }

        @Override
        public FollowedNotify redact(FollowedNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16930, new Class[]{FollowedNotify.class}, FollowedNotify.class);
            if (proxyResult.isSupported) {
                return (FollowedNotify) proxyResult.result;
            }
            // Nested RoomAttr and User are redacted by their own adapters and unknown fields are
            // dropped; owid and tips pass through unchanged.
            Builder builder = value.newBuilder();
            builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder that is filled by the setters, or by direct field writes as in newBuilder and
     * redact; each field stays null until it is set.
     */
    public static final class Builder extends Message.Builder<FollowedNotify, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Integer owid;

        /**
         * 房间的基本属性
         */
        public RoomAttr roomAttr;

        /**
         * 关注者
         */
        public User user;

        /**
         * 提示语
         */
        public String tips;

        /**
         * Each setter stores its value and returns this, so calls can be chained; null is accepted
         * here and only rejected in build().
         */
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

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        @Override
        public FollowedNotify build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16926, new Class[0], FollowedNotify.class);
            if (proxyResult.isSupported) {
                return (FollowedNotify) proxyResult.result;
            }
            // All four fields are required; any null one makes build() throw via
            // Internal.missingRequiredFields() rather than return a partial message.
            if (owid == null
                    || roomAttr == null
                    || user == null
                    || tips == null) {
                throw Internal.missingRequiredFields();
            }
            // buildUnknownFields supplies whatever addUnknownField or addUnknownFields gathered,
            // or an empty set if there was none.
            return new FollowedNotify(owid, roomAttr, user, tips, super.buildUnknownFields());
        }
    }
}
