/*
 * Models the message sent when a link request is accepted, as an immutable Wire protobuf message
 * with three required fields (owid, roomName, token) and two optional ones (type and a nested
 * User). Instances come from LinkAcceptBuilder, whose build() rejects a missing required field, or
 * from the constructors, which check nothing. ADAPTER writes the fields in tag order 1 to 5 and
 * then the preserved unknown bytes, and reads them back by filling a fresh builder. Each
 * overridden method first calls PatchProxy.proxy and returns that result when isSupported is true;
 * only otherwise does its own body run.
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
 * 连麦：接受连麦
 */
public final class LinkAccept extends Message<LinkAccept, LinkAccept.LinkAcceptBuilder> {

    /**
     * Static redirect passed to PatchProxy.proxy by the outer class's methods only; the builder
     * and adapter read their own patchRedirect fields, so setting this one does not reach them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ROOMNAME = "";

    public static final String DEFAULT_TOKEN = "";

    /**
     * One shared adapter; the constructor also hands it to the Message superclass, so every
     * instance encodes through it.
     */
    public static final ProtoAdapter<LinkAccept> ADAPTER = new LinkAcceptAdapter();

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_TYPE = 0;

    /**
     * Required: build() throws when it is null, and equals, hashCode, encodedSize and encode use
     * it without a null check.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)

    public final Integer owid;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 2)

    public final String roomName;

    /**
     * 连麦token
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 3)

    public final String token;

    /**
     * 连麦类型
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)

    public final Integer type;

    /**
     * Optional nested message under tag 5; it is skipped when null, and redact swaps it for the
     * User adapter's redacted copy.
     */
    @WireField(adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER", tag = 5)

    public final User owidInfo;

    /**
     * Records no unknown fields, which suits messages made in code rather than decoded.
     */
    public LinkAccept(Integer owid, String roomName, String token, Integer type, User owidInfo) {
        this(owid, roomName, token, type, owidInfo, ByteString.EMPTY);
    }

    /**
     * Assigns the values exactly as given with no validation, so required fields can be null here;
     * only build() enforces them.
     */
    public LinkAccept(Integer owid, String roomName, String token, Integer type, User owidInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomName = roomName;
        this.token = token;
        this.type = type;
        this.owidInfo = owidInfo;
    }

    @Override
    public LinkAcceptBuilder newBuilder() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17116, new Class[0], LinkAcceptBuilder.class);
        // When a patch handles the call, its result replaces the whole body below, including the
        // field copying.
        if (patchResult.isSupported) {
            return (LinkAcceptBuilder) patchResult.result;
        }
        LinkAcceptBuilder builder = new LinkAcceptBuilder();
        builder.owid = owid;
        builder.roomName = roomName;
        builder.token = token;
        builder.type = type;
        builder.owidInfo = owidInfo;
        // Carries unknown fields over, so a message rebuilt from this builder still re-encodes
        // bytes it did not understand.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17117, new Class[]{Object.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof LinkAccept)) return false;
        LinkAccept o = (LinkAccept) other;
        // Required fields are compared with equals directly, while the optional ones go through
        // Internal.equals, which accepts null on either side. Unknown fields take part, so two
        // messages that differ only in unrecognized bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && roomName.equals(o.roomName)
                && token.equals(o.token)
                && Internal.equals(type, o.type)
                && Internal.equals(owidInfo, o.owidInfo);
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17118, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        // hashCode is the cached field inherited from Message, where 0 means not yet computed; a
        // hash that really comes out as 0 is recomputed on every call, with the same result.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Folds values in a fixed order with multiplier 37; e.g. an unknown-field hash of 0
            // and owid 5 give 0*37+5 = 5 before roomName is added.
            result = result * 37 + owid.hashCode();
            result = result * 37 + roomName.hashCode();
            result = result * 37 + token.hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (owidInfo != null ? owidInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17119, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", roomName=").append(roomName);
        builder.append(", token=").append(token);
        // Optional fields are printed only when set.
        if (type != null) builder.append(", type=").append(type);
        if (owidInfo != null) builder.append(", owidInfo=").append(owidInfo);
        // Each part begins with ", ", so replacing the first two characters yields e.g.
        // LinkAccept{owid=5, roomName=r, token=t} when type and owidInfo are unset.
        return builder.replace(0, 2, "LinkAccept{").append('}').toString();
    }

    /**
     * Mutable, unsynchronized staging object; its public fields can be set directly or through the
     * chained setters, and build() can be called more than once on the same builder.
     */
    public static final class LinkAcceptBuilder extends Message.Builder<LinkAccept, LinkAcceptBuilder> {

        public static ChangeQuickRedirect patchRedirect;

        public Integer owid;

        public String roomName;

        public String token;

        public Integer type;

        public User owidInfo;

        public LinkAcceptBuilder() {
        }

        public LinkAcceptBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public LinkAcceptBuilder setRoomName(String roomName) {
            this.roomName = roomName;
            return this;
        }

        /**
         * 连麦token
         */
        public LinkAcceptBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * 连麦类型
         */
        public LinkAcceptBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        public LinkAcceptBuilder setOwidInfo(User owidInfo) {
            this.owidInfo = owidInfo;
            return this;
        }

        @Override
        public LinkAccept build() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17120, new Class[0], LinkAccept.class);
            if (patchResult.isSupported) {
                return (LinkAccept) patchResult.result;
            }
            // Only the three required fields are checked; type and owidInfo may stay null.
            if (owid == null || roomName == null || token == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            // buildUnknownFields turns the unknown fields added during decode, or copied in by
            // newBuilder, into the ByteString the message keeps.
            return new LinkAccept(owid, roomName, token, type, owidInfo, super.buildUnknownFields());
        }
    }

    private static final class LinkAcceptAdapter extends ProtoAdapter<LinkAccept> {

        public static ChangeQuickRedirect patchRedirect;

        /**
         * LENGTH_DELIMITED means this message is written with a length prefix when nested inside
         * another message.
         */
        LinkAcceptAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkAccept.class);
        }

        @Override
        public int encodedSize(LinkAccept value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17121, new Class[]{LinkAccept.class}, Integer.TYPE);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            // Sums the tagged size of each field; e.g. owid 5 costs 2 bytes (one tag byte, one
            // varint byte) and roomName "ab" costs 4 (tag, length, two UTF-8 bytes), while a
            // negative int32 takes 10 varint bytes. This sum has to match what encode writes,
            // because it becomes the length prefix when the message is nested.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.roomName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.token)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.type) : 0)
                    + (value.owidInfo != null ? User.ADAPTER.encodedSizeWithTag(5, value.owidInfo) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LinkAccept value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 17122, new Class[]{ProtoWriter.class, LinkAccept.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields go out in tag order and the unknown bytes last, in the same layout that
            // encodedSize counts.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.roomName);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
            if (value.owidInfo != null) User.ADAPTER.encodeWithTag(writer, 5, value.owidInfo);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LinkAccept decode(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17123, new Class[]{ProtoReader.class}, LinkAccept.class);
            if (patchResult.isSupported) {
                return (LinkAccept) patchResult.result;
            }
            LinkAcceptBuilder builder = new LinkAcceptBuilder();
            // beginMessage returns a token that endMessage must receive after the loop, marking
            // where this message's bytes end.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. A tag seen twice keeps its last
            // value, because each case calls a setter that overwrites.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setRoomName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setToken(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setOwidInfo(User.ADAPTER.decode(reader));
                        break;
                    default:
                        // Tags without a case are read with the raw adapter for their wire type
                        // and kept, so fields this class does not know survive a decode and
                        // re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // Throws when tag 1, 2 or 3 was absent from the input.
            return builder.build();
        }

        @Override
        public LinkAccept redact(LinkAccept value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17124, new Class[]{LinkAccept.class}, LinkAccept.class);
            if (patchResult.isSupported) {
                return (LinkAccept) patchResult.result;
            }
            // Works on a copy, so the given message itself is not changed.
            LinkAcceptBuilder builder = value.newBuilder();
            if (builder.owidInfo != null) builder.owidInfo = User.ADAPTER.redact(builder.owidInfo);
            // Unknown fields are dropped, while owid, roomName and token are kept as they are, so
            // build() still succeeds.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
