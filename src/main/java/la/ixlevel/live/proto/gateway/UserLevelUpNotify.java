/*
 * Models a level-up notice as an immutable protobuf message on the Wire runtime. It holds seven
 * required fields, an optional tips string and any unknown fields read from the wire. Instances
 * come either from the Builder, whose build refuses to run while any required field is null, or
 * from the adapter's decode, which fills a Builder tag by tag and then calls build. The adapter's
 * encodedSize and encode walk the fields in tag order 1 to 8 and must agree byte for byte, with
 * tips skipped when null. Each overridden method first asks PatchProxy whether a patch supplies
 * its result, and runs its own body only when none does.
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

public final class UserLevelUpNotify extends Message<UserLevelUpNotify, UserLevelUpNotify.Builder> {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class's own methods; the Builder
     * and the adapter read their own separate static fields instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single adapter shared by all instances; the constructor passes it to the Message base, and
     * its encode, decode and redact define the wire form.
     */
    public static final ProtoAdapter<UserLevelUpNotify> ADAPTER = new UserLevelUpNotifyAdapter();
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_NEXTLEVEL = 0;
    public static final Integer DEFAULT_NEEDDIAMOD = 0;
    public static final Integer DEFAULT_PERCENT = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_TIPS = "";
    private static final long serialVersionUID = 0L;
    /**
     * Each annotation names an adapter by its static field and fixes the tag; tags 1 to 8 here
     * must match the cases in the adapter's decode switch and the tags used in encode, or fields
     * would be read into the wrong slot.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer owid;
    @WireField(adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER", label = WireField.Label.REQUIRED, tag = 2)
    public final RoomAttr roomAttr;
    @WireField(adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER", label = WireField.Label.REQUIRED, tag = 3)
    public final User user;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 4)
    public final Integer nextLevel;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 5)
    public final Integer needDiamod;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 6)
    public final Integer percent;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 7)
    public final Integer type;
    /**
     * The only field without REQUIRED: tips may be null, and equals, hashCode, toString,
     * encodedSize and encode each handle a null tips.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String tips;

    /**
     * Convenience form for messages built in code: delegates with ByteString.EMPTY, so no unknown
     * fields are carried.
     */
    public UserLevelUpNotify(Integer owid, RoomAttr roomAttr, User user, Integer nextLevel, Integer needDiamod, Integer percent, Integer type, String tips) {
        this(owid, roomAttr, user, nextLevel, needDiamod, percent, type, tips, ByteString.EMPTY);
    }

    /**
     * Stores the arguments as given, with no null check; only Builder.build enforces the required
     * fields, so callers of this constructor must supply them themselves.
     */
    public UserLevelUpNotify(Integer owid, RoomAttr roomAttr, User user, Integer nextLevel, Integer needDiamod, Integer percent, Integer type, String tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
        this.nextLevel = nextLevel;
        this.needDiamod = needDiamod;
        this.percent = percent;
        this.type = type;
        this.tips = tips;
    }

    @Override
    public Builder newBuilder() {
        // Robust hotfix hook: a loaded patch may replace this method's result
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17669, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        // Copies every field, unknown fields included, so calling build on the returned builder
        // yields an equal message unless a setter changes something.
        Builder builder = new Builder();
        builder.owid = this.owid;
        builder.roomAttr = this.roomAttr;
        builder.user = this.user;
        builder.nextLevel = this.nextLevel;
        builder.needDiamod = this.needDiamod;
        builder.percent = this.percent;
        builder.type = this.type;
        builder.tips = this.tips;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Same patch check as newBuilder; a patched result is unboxed from Boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17670, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Identity shortcut first, then a type check that also makes null unequal.
        if (other == this) return true;
        if (!(other instanceof UserLevelUpNotify)) return false;
        UserLevelUpNotify o = (UserLevelUpNotify) other;
        // Unknown fields take part, so two notices with the same known fields but different
        // unrecognised bytes are unequal; tips goes through Internal.equals because it alone may
        // be null.
        return unknownFields().equals(o.unknownFields())
                && this.owid.equals(o.owid)
                && this.roomAttr.equals(o.roomAttr)
                && this.user.equals(o.user)
                && this.nextLevel.equals(o.nextLevel)
                && this.needDiamod.equals(o.needDiamod)
                && this.percent.equals(o.percent)
                && this.type.equals(o.type)
                && com.squareup.wire.internal.Internal.equals(this.tips, o.tips);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17671, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Caches the hash in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose hash really is 0 is recomputed on each call and gives the same result,
        // since the fields are final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Multiply-and-add by 37 in a fixed order, so equal messages hash alike while the same
            // values placed in different fields usually hash differently.
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + this.roomAttr.hashCode();
            result = result * 37 + this.user.hashCode();
            result = result * 37 + this.nextLevel.hashCode();
            result = result * 37 + this.needDiamod.hashCode();
            result = result * 37 + this.percent.hashCode();
            result = result * 37 + this.type.hashCode();
            // A null tips adds 0, matching equals treating two null tips as equal.
            result = result * 37 + (tips != null ? tips.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17672, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each field is appended with a leading ", "; the final replace swaps the first two
        // characters for the class prefix, so ", owid=5, roomAttr=..." becomes
        // "UserLevelUpNotify{owid=5, roomAttr=...}".
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", roomAttr=").append(roomAttr);
        builder.append(", user=").append(user);
        builder.append(", nextLevel=").append(nextLevel);
        builder.append(", needDiamod=").append(needDiamod);
        builder.append(", percent=").append(percent);
        builder.append(", type=").append(type);
        // Tips is left out entirely when null rather than printed as "tips=null".
        if (tips != null) builder.append(", tips=").append(tips);
        return builder.replace(0, 2, "UserLevelUpNotify{").append('}').toString();
    }

    /**
     * Mutable staging area: fields are public and may be assigned directly, as redact does, or
     * through chaining setters that each return this; nothing is checked until build.
     */
    public static final class Builder extends Message.Builder<UserLevelUpNotify, Builder> {
        public static ChangeQuickRedirect builderChangeRedirect;
        public Integer owid;
        public RoomAttr roomAttr;
        public User user;
        public Integer nextLevel;
        public Integer needDiamod;
        public Integer percent;
        public Integer type;
        public String tips;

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

        public Builder setNextLevel(Integer nextLevel) {
            this.nextLevel = nextLevel;
            return this;
        }

        public Builder setNeedDiamod(Integer needDiamod) {
            this.needDiamod = needDiamod;
            return this;
        }

        public Builder setPercent(Integer percent) {
            this.percent = percent;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        @Override
        public UserLevelUpNotify build() {
            // Same patch check, using the Builder's own static hook.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderChangeRedirect, false, 17673, new Class[0], UserLevelUpNotify.class);
            if (proxyResult.isSupported) {
                return (UserLevelUpNotify) proxyResult.result;
            }
            // All seven REQUIRED fields must be set, while tips may stay null. Decoding bytes that
            // lack, say, tag 4 ends here with an exception instead of producing a message with a
            // null nextLevel.
            if (owid == null
                    || roomAttr == null
                    || user == null
                    || nextLevel == null
                    || needDiamod == null
                    || percent == null
                    || type == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
            // Unknown fields gathered by addUnknownField during decode, or copied in by
            // newBuilder, are attached here.
            return new UserLevelUpNotify(owid, roomAttr, user, nextLevel, needDiamod, percent, type, tips, super.buildUnknownFields());
        }
    }

    private static final class UserLevelUpNotifyAdapter extends ProtoAdapter<UserLevelUpNotify> {
        public static ChangeQuickRedirect adapterChangeRedirect;

        UserLevelUpNotifyAdapter() {
            // LENGTH_DELIMITED tells Wire that this message, when nested in another, is written as
            // a length-prefixed byte block.
            super(FieldEncoding.LENGTH_DELIMITED, UserLevelUpNotify.class);
        }

        @Override
        public int encodedSize(UserLevelUpNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeRedirect, false, 17674, new Class[]{UserLevelUpNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Must count exactly what encode writes, since a parent message writes this total as
            // the length prefix. For example, owid 5 takes one tag byte and one varint byte, 2 in
            // all, while a negative int32 takes its tag byte plus ten varint bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr)
                    + User.ADAPTER.encodedSizeWithTag(3, value.user)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.nextLevel)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.needDiamod)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.percent)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.type)
                    + (value.tips != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.tips) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserLevelUpNotify value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, adapterChangeRedirect, false, 17675, new Class[]{ProtoWriter.class, UserLevelUpNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            // Writes fields in tag order 1 to 8, then appends unknown fields unchanged, so bytes
            // this code does not understand survive a decode and re-encode.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
            User.ADAPTER.encodeWithTag(writer, 3, value.user);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.nextLevel);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.needDiamod);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.percent);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.type);
            if (value.tips != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.tips);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserLevelUpNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterChangeRedirect, false, 17676, new Class[]{ProtoReader.class}, UserLevelUpNotify.class);
            if (proxyResult.isSupported) {
                return (UserLevelUpNotify) proxyResult.result;
            }
            Builder builder = new Builder();
            // The beginMessage and endMessage pair brackets the read with a token, so nextTag
            // stops at this message's end rather than an enclosing one's and returns -1 there.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A tag seen twice simply calls the setter again, so the last value read
                        // wins, for the nested roomAttr and user as well.
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setNextLevel(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setNeedDiamod(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setPercent(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.setType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.setTips(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        // Tags outside 1 to 8 are kept rather than dropped: the field's encoding
                        // picks a raw adapter to read the value, and the builder stores it with
                        // its tag for encode to write back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            reader.endMessage(token);
            // Throws if any required tag never appeared in the input.
            return builder.build();
        }

        @Override
        public UserLevelUpNotify redact(UserLevelUpNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeRedirect, false, 17677, new Class[]{UserLevelUpNotify.class}, UserLevelUpNotify.class);
            if (proxyResult.isSupported) {
                return (UserLevelUpNotify) proxyResult.result;
            }
            // Starts from a full copy, then redacts the two nested messages through their own
            // adapters; the integer fields and tips are kept as they are.
            Builder builder = value.newBuilder();
            builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            builder.user = User.ADAPTER.redact(builder.user);
            // Unknown fields are dropped, since nothing here knows what they hold.
            builder.clearUnknownFields();
            // The copy still has every required field, so this build passes its null checks.
            return builder.build();
        }
    }
}
