/*
 * Models the message sent when a user applies to link, carrying the required owid, uid and
 * applyCount plus an optional applying User and type, as an immutable Wire protobuf message.
 * LinkApplyBuilder gathers the values, and its build() checks the three required ones.
 * LinkApplyAdapter converts between the message and protobuf bytes, decoding into a builder and
 * encoding from the final fields. Before running its own logic, each overridden method calls
 * PatchProxy.proxy and returns the patch's result when isSupported is set. Unknown tags read
 * during decode are kept and written back after the known fields.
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
 * 连麦：申请连麦
 */
public final class LinkApply extends Message<LinkApply, LinkApply.LinkApplyBuilder> {

    /**
     * Static redirect read only by the outer class's methods; the nested builder and adapter each
     * have their own patchRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    /**
     * Shared adapter that is also passed to the superclass by the constructor, so instance
     * encoding goes through it.
     */
    public static final ProtoAdapter<LinkApply> ADAPTER = new LinkApplyAdapter();

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_UID = 0;

    public static final Integer DEFAULT_APPLYCOUNT = 0;

    public static final Integer DEFAULT_TYPE = 0;

    /**
     * Required like uid and applyCount: the builder refuses a null value, and equals and hashCode
     * dereference it without a check.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)

    public final Integer owid;

    /**
     * 申请连麦的uid
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)

    public final Integer uid;

    /**
     * 当前申请连线的总数
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 3)

    public final Integer applyCount;

    /**
     * 申请连麦的用户
     */
    @WireField(adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER", tag = 4)

    public final User applyUser;

    /**
     * 连麦类型
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)

    public final Integer type;

    /**
     * Starts with no unknown fields.
     */
    public LinkApply(Integer owid, Integer uid, Integer applyCount, User applyUser, Integer type) {
        this(owid, uid, applyCount, applyUser, type, ByteString.EMPTY);
    }

    /**
     * No validation takes place here; a null required field passes through and is rejected only by
     * build().
     */
    public LinkApply(Integer owid, Integer uid, Integer applyCount, User applyUser, Integer type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.uid = uid;
        this.applyCount = applyCount;
        this.applyUser = applyUser;
        this.type = type;
    }

    @Override
    public LinkApplyBuilder newBuilder() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17125, new Class[0], LinkApplyBuilder.class);
        // If a patch answers, its builder is returned and no copy is made.
        if (patchResult.isSupported) {
            return (LinkApplyBuilder) patchResult.result;
        }
        LinkApplyBuilder builder = new LinkApplyBuilder();
        builder.owid = owid;
        builder.uid = uid;
        builder.applyCount = applyCount;
        builder.applyUser = applyUser;
        builder.type = type;
        // Unknown fields travel with the copy, so rebuilding keeps the unrecognized bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17126, new Class[]{Object.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof LinkApply)) return false;
        LinkApply o = (LinkApply) other;
        // Compares unknown fields first, then the required fields with plain equals, then
        // applyUser and type with Internal.equals, which treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && uid.equals(o.uid)
                && applyCount.equals(o.applyCount)
                && Internal.equals(applyUser, o.applyUser)
                && Internal.equals(type, o.type);
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17127, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        // Uses 0 in the inherited cache field as the not-yet-computed marker, so the hash is
        // computed on the first call and reused after that.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // E.g. an unknown-field hash h and owid 1 give h*37+1, which is multiplied by 37 again
            // before uid is added; the result may wrap around int, which keeps it valid.
            result = result * 37 + owid.hashCode();
            result = result * 37 + uid.hashCode();
            result = result * 37 + applyCount.hashCode();
            result = result * 37 + (applyUser != null ? applyUser.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17128, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", uid=").append(uid);
        builder.append(", applyCount=").append(applyCount);
        if (applyUser != null) builder.append(", applyUser=").append(applyUser);
        if (type != null) builder.append(", type=").append(type);
        // With only the required fields set, this produces LinkApply{owid=1, uid=2, applyCount=3};
        // the leading ", " of the first part is what gets replaced.
        return builder.replace(0, 2, "LinkApply{").append('}').toString();
    }

    /**
     * Uses the implicit no-argument constructor; its fields are public and stay null until set,
     * and decode fills them through the setters.
     */
    public static final class LinkApplyBuilder extends Message.Builder<LinkApply, LinkApplyBuilder> {

        public static ChangeQuickRedirect patchRedirect;

        public Integer owid;

        public Integer uid;

        public Integer applyCount;

        public User applyUser;

        public Integer type;

        public LinkApplyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        /**
         * 申请连麦的uid
         */
        public LinkApplyBuilder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        /**
         * 当前申请连线的总数
         */
        public LinkApplyBuilder setApplyCount(Integer applyCount) {
            this.applyCount = applyCount;
            return this;
        }

        /**
         * 申请连麦的用户
         */
        public LinkApplyBuilder setApplyUser(User applyUser) {
            this.applyUser = applyUser;
            return this;
        }

        /**
         * 连麦类型
         */
        public LinkApplyBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        @Override
        public LinkApply build() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17129, new Class[0], LinkApply.class);
            if (patchResult.isSupported) {
                return (LinkApply) patchResult.result;
            }
            // Only owid, uid and applyCount are required; a message without applyUser or type
            // builds fine.
            if (owid == null || uid == null || applyCount == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            // Freezes the unknown fields gathered so far into the message's ByteString.
            return new LinkApply(owid, uid, applyCount, applyUser, type, super.buildUnknownFields());
        }
    }

    private static final class LinkApplyAdapter extends ProtoAdapter<LinkApply> {

        public static ChangeQuickRedirect patchRedirect;

        LinkApplyAdapter() {
            // The length-delimited encoding lets this message be nested, for example as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, LinkApply.class);
        }

        @Override
        public int encodedSize(LinkApply value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17130, new Class[]{LinkApply.class}, Integer.TYPE);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            // e.g. applyCount 3 takes 2 bytes and uid 300 takes 3 (one tag byte plus a two-byte
            // varint), and the optional parts add nothing when null. The total must agree with
            // encode, because it is used as the length prefix when the message is nested.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.uid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.applyCount)
                    + (value.applyUser != null ? User.ADAPTER.encodedSizeWithTag(4, value.applyUser) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.type) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LinkApply value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 17131, new Class[]{ProtoWriter.class, LinkApply.class}, Void.TYPE).isSupported) {
                return;
            }
            // The three required fields are written first, then the optional ones if present, then
            // the raw unknown bytes.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.uid);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.applyCount);
            if (value.applyUser != null) User.ADAPTER.encodeWithTag(writer, 4, value.applyUser);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.type);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LinkApply decode(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17132, new Class[]{ProtoReader.class}, LinkApply.class);
            if (patchResult.isSupported) {
                return (LinkApply) patchResult.result;
            }
            LinkApplyBuilder builder = new LinkApplyBuilder();
            // The token from beginMessage must go back to endMessage, which also checks that the
            // reader stopped at this message's end.
            long token = reader.beginMessage();
            // Loops until nextTag gives -1; the tags can arrive in any order, and a repeated tag
            // overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setUid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setApplyCount(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setApplyUser(User.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.setType(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unknown tags are decoded with the raw adapter for their wire type and
                        // stored on the builder, so they are written out again on encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // Throws when any of tags 1 to 3 was missing from the input.
            return builder.build();
        }

        @Override
        public LinkApply redact(LinkApply value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17133, new Class[]{LinkApply.class}, LinkApply.class);
            if (patchResult.isSupported) {
                return (LinkApply) patchResult.result;
            }
            LinkApplyBuilder builder = value.newBuilder();
            // The nested applying User is passed through its own adapter's redact, and a null one
            // is left alone.
            if (builder.applyUser != null) builder.applyUser = User.ADAPTER.redact(builder.applyUser);
            // Unknown fields are removed, while the required integers are kept so the rebuild
            // below does not throw.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
