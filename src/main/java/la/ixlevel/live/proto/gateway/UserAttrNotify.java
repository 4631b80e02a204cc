/*
 * Defines an immutable protobuf notification holding a nested User message and four int counters,
 * together with its builder and Wire adapter. decode fills a UserAttrNotifyBuilder tag by tag,
 * hands tag 1 to User.ADAPTER, and calls build(), which refuses a result without user, diamond,
 * starlight or fight. encode and encodedSize emit the same tags in order, followed by any unknown
 * fields kept from decoding. redact goes through newBuilder, redacts the nested User with its own
 * adapter and drops unknown fields. Every overridden method first calls PatchProxy.proxy and
 * returns its result when that result is supported.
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

import java.io.IOException;

import okio.ByteString;

/**
 * user, diamond, starlight and fight are REQUIRED and are used without null checks in equals,
 * hashCode, toString and encode. Only seed may be null.
 */
public final class UserAttrNotify extends Message<UserAttrNotify, UserAttrNotify.UserAttrNotifyBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the adapter every instance is built with, so encoding always goes through
     * UserAttrNotifyAdapter.
     */
    public static final ProtoAdapter<UserAttrNotify> ADAPTER = new UserAttrNotifyAdapter();

    private static final long serialVersionUID = 0;

    public static final Integer DEFAULT_DIAMOND = Integer.valueOf(0);

    //星光
    public static final Integer DEFAULT_STARLIGHT = Integer.valueOf(0);

    public static final Integer DEFAULT_FIGHT = Integer.valueOf(0);

    public static final Integer DEFAULT_SEED = Integer.valueOf(0);

    /**
     * Tag 1 is a REQUIRED nested message. Its size, key and length prefix come from User.ADAPTER,
     * not from this class.
     */
    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final User user;

    /**
     * Tags 2, 3 and 4 are REQUIRED INT32 values. build() throws while any of them is null.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Integer diamond;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final Integer starlight;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final Integer fight;

    /**
     * Tag 5, optional: null means the tag is left out of encode, encodedSize and toString, and it
     * adds 0 to hashCode.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 5
    )
    public final Integer seed;

    /**
     * Starts with no unknown fields, so only the five defined tags can be encoded.
     */
    public UserAttrNotify(User user, Integer diamond, Integer starlight, Integer fight, Integer seed) {
        this(user, diamond, starlight, fight, seed, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps tags not defined here, read during decode, so re-encoding preserves
     * them.
     */
    public UserAttrNotify(User user, Integer diamond, Integer starlight, Integer fight, Integer seed, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user = user;
        this.diamond = diamond;
        this.starlight = starlight;
        this.fight = fight;
        this.seed = seed;
    }

    @Override
    public UserAttrNotifyBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17660, new Class[0], UserAttrNotifyBuilder.class);
        if (proxyResult.isSupported) {
            return (UserAttrNotifyBuilder) proxyResult.result;
        }
        // The builder shares the same User reference rather than a copy. The Integers are
        // immutable.
        UserAttrNotifyBuilder builder = new UserAttrNotifyBuilder();
        builder.user = user;
        builder.diamond = diamond;
        builder.starlight = starlight;
        builder.fight = fight;
        builder.seed = seed;
        // Carrying unknown fields over lets an unchanged builder rebuild an equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17661, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof UserAttrNotify)) return false;
        UserAttrNotify o = (UserAttrNotify) other;
        // Equality also requires identical unknown fields. The nested user is compared through
        // User's own equals, and only seed goes through the null-tolerant Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && user.equals(o.user)
                && diamond.equals(o.diamond)
                && starlight.equals(o.starlight)
                && fight.equals(o.fight)
                && com.squareup.wire.internal.Internal.equals(seed, o.seed);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17662, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The result is cached in the inherited hashCode field, where 0 means not computed. For
        // example, if the unknown-field hash is h, user hash is u, diamond is 5, starlight 0,
        // fight 3 and seed null, the value is ((((h*37+u)*37+5)*37+0)*37+3)*37+0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + user.hashCode();
            result = result * 37 + diamond.hashCode();
            result = result * 37 + starlight.hashCode();
            result = result * 37 + fight.hashCode();
            result = result * 37 + (seed != null ? seed.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17663, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The leading ", " of the first part is later replaced by the class name. user is always
        // appended first, so that replace always finds it. The nested user is printed through its
        // own toString.
        StringBuilder builder = new StringBuilder();
        builder.append(", user=").append(user);
        builder.append(", diamond=").append(diamond);
        builder.append(", starlight=").append(starlight);
        builder.append(", fight=").append(fight);
        if (seed != null) builder.append(", seed=").append(seed);
        return builder.replace(0, 2, "UserAttrNotify{").append('}').toString();
    }

    /**
     * Setters only store and chain. The REQUIRED check waits until build().
     */
    public static final class UserAttrNotifyBuilder extends Message.Builder<UserAttrNotify, UserAttrNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public User user;

        public Integer diamond;

        public Integer starlight;

        public Integer fight;

        public Integer seed;

        public UserAttrNotifyBuilder setUser(User user) {
            this.user = user;
            return this;
        }

        public UserAttrNotifyBuilder setDiamond(Integer diamond) {
            this.diamond = diamond;
            return this;
        }

        public UserAttrNotifyBuilder setStarlight(Integer starlight) {
            this.starlight = starlight;
            return this;
        }

        public UserAttrNotifyBuilder setFight(Integer fight) {
            this.fight = fight;
            return this;
        }

        public UserAttrNotifyBuilder setSeed(Integer seed) {
            this.seed = seed;
            return this;
        }

        /**
         * Build the {@link UserAttrNotify}.
         */
        @Override
        public UserAttrNotify build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17664, new Class[0], UserAttrNotify.class);
            if (proxyResult.isSupported) {
                return (UserAttrNotify) proxyResult.result;
            }
            // A null seed is allowed and simply results in no tag 5 on the wire.
            if (user == null
                    || diamond == null
                    || starlight == null
                    || fight == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
            return new UserAttrNotify(user, diamond, starlight, fight, seed, super.buildUnknownFields());
        }
    }

    private static final class UserAttrNotifyAdapter extends ProtoAdapter<UserAttrNotify> {
        public static ChangeQuickRedirect changeQuickRedirect;

        UserAttrNotifyAdapter() {
            // LENGTH_DELIMITED makes this message length-prefixed when it is embedded in another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, UserAttrNotify.class);
        }

        @Override
        public int encodedSize(UserAttrNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17665, new Class[]{UserAttrNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // For example, diamond 100 fits a one-byte varint, so it costs 1 key + 1 = 2 bytes,
            // while diamond 300 needs two varint bytes and costs 3. The user term also includes
            // User's own key and length prefix.
            return User.ADAPTER.encodedSizeWithTag(1, value.user)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.diamond)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.starlight)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.fight)
                    + (value.seed != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.seed) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserAttrNotify value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17666, new Class[]{ProtoWriter.class, UserAttrNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            // The order follows the tag numbers, and unknown fields, already tagged, are written
            // last as raw bytes.
            User.ADAPTER.encodeWithTag(writer, 1, value.user);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.diamond);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.starlight);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.fight);
            if (value.seed != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.seed);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserAttrNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17667, new Class[]{ProtoReader.class}, UserAttrNotify.class);
            if (proxyResult.isSupported) {
                return (UserAttrNotify) proxyResult.result;
            }
            UserAttrNotifyBuilder builder = new UserAttrNotifyBuilder();
            // beginMessage and endMessage bracket the loop with one token, which marks where this
            // message's bytes end.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // User.ADAPTER.decode reads the nested message's bytes. A later tag 1
                        // replaces the earlier user instead of merging with it.
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setDiamond(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setStarlight(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setFight(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setSeed(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // An unrecognised tag is read raw by its wire encoding and stored, so
                        // encode writes it back unchanged.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Throws when the input lacked user or any of tags 2 to 4.
            return builder.build();
        }

        @Override
        public UserAttrNotify redact(UserAttrNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17668, new Class[]{UserAttrNotify.class}, UserAttrNotify.class);
            if (proxyResult.isSupported) {
                return (UserAttrNotify) proxyResult.result;
            }
            UserAttrNotifyBuilder builder = value.newBuilder();
            // The nested user is redacted by its own adapter before rebuilding. The four counters
            // have no redacted marking and stay as they are.
            builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
