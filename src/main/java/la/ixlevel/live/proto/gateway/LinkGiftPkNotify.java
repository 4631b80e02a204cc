/*
 * An immutable Wire protobuf notification with six required fields: an owid, the applying and
 * accepting users' GiftPkUserInfo records, a title, and start and end times. Values are staged in
 * Builder, and build() throws unless all six are present. NotifyAdapter, published as ADAPTER,
 * measures, writes and reads the message (reading through a Builder) and produces redacted copies.
 * Before doing its own work, each method checks PatchProxy and returns any result it reports as
 * supported. Tags outside 1 to 6 survive decoding as unknownFields and are re-emitted after the
 * known fields when encoding.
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

public final class LinkGiftPkNotify extends Message<LinkGiftPkNotify, LinkGiftPkNotify.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<LinkGiftPkNotify> ADAPTER = new NotifyAdapter();
    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    public static final String DEFAULT_TITLE = "";
    public static final Integer DEFAULT_STARTTIME = Integer.valueOf(0);
    public static final Integer DEFAULT_ENDTIME = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    /**
     * The declaration order does not matter on the wire; each value's position comes from its tag,
     * and tags 1 to 6 must agree across encode, encodedSize and the decode switch.
     */
    @WireField(adapter = "", label = WireField.Label.REQUIRED, tag = 3)
    public final GiftPkUserInfo acceptUserInfo;
    /**
     * Both user-info fields carry an empty adapter string; NotifyAdapter handles them by calling
     * GiftPkUserInfo.ADAPTER directly.
     */
    @WireField(adapter = "", label = WireField.Label.REQUIRED, tag = 2)
    public final GiftPkUserInfo applyUserInfo;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 6)
    public final Integer endTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer owid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 5)
    public final Integer startTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 4)
    public final String title;

    /**
     * Setters only store the value and return the builder, with no validation; missing values are
     * caught only when build() runs.
     */
    public static final class Builder extends Message.Builder<LinkGiftPkNotify, Builder> {
        public static ChangeQuickRedirect patchRedirect;
        public GiftPkUserInfo acceptUserInfo;
        public GiftPkUserInfo applyUserInfo;
        public Integer endTime;
        public Integer owid;
        public Integer startTime;
        public String title;

        public Builder setApplyUserInfo(GiftPkUserInfo applyUserInfo) {
            this.applyUserInfo = applyUserInfo;
            return this;
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAcceptUserInfo(GiftPkUserInfo acceptUserInfo) {
            this.acceptUserInfo = acceptUserInfo;
            return this;
        }

        public Builder setStartTime(Integer startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(Integer endTime) {
            this.endTime = endTime;
            return this;
        }

        @Override
        public LinkGiftPkNotify build() {
            // When the patch reports support, its object is returned without any required-field
            // check.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17193, new Class[0], LinkGiftPkNotify.class);
            if (patchResult.isSupported) {
                return (LinkGiftPkNotify) patchResult.result;
            } else if (this.owid == null || this.applyUserInfo == null || this.acceptUserInfo == null || this.title == null || this.startTime == null || this.endTime == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            } else {
                // buildUnknownFields turns whatever decode collected through addUnknownField into
                // the bytes the message keeps.
                return new LinkGiftPkNotify(this.owid, this.applyUserInfo, this.acceptUserInfo, this.title, this.startTime, this.endTime, super.buildUnknownFields());
            }
        }
    }

    /**
     * The codec behind ADAPTER; its LENGTH_DELIMITED encoding is the form this message takes when
     * embedded in another message.
     */
    private static final class NotifyAdapter extends ProtoAdapter<LinkGiftPkNotify> {
        public static ChangeQuickRedirect patchRedirect;

        NotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkGiftPkNotify.class);
        }

        @Override
        public int encodedSize(LinkGiftPkNotify value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17194, new Class[]{LinkGiftPkNotify.class}, Integer.TYPE);
            if (patchResult.isSupported) {
                return ((Integer) patchResult.result).intValue();
            }
            // The size is each field's tag plus encoded value, plus the unknown bytes. For
            // example, a 3-character ASCII title under tag 4 takes 5 bytes: one tag byte, one
            // length byte and three data bytes. encode must write exactly this many bytes.
            return (((((ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + GiftPkUserInfo.ADAPTER.encodedSizeWithTag(2, value.applyUserInfo)) + GiftPkUserInfo.ADAPTER.encodedSizeWithTag(3, value.acceptUserInfo)) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.title)) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.startTime)) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.endTime)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LinkGiftPkNotify value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 17195, new Class[]{ProtoWriter.class, LinkGiftPkNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields are written from tag 1 to tag 6; none are skipped, since a built message
            // holds no nulls.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            GiftPkUserInfo.ADAPTER.encodeWithTag(writer, 2, value.applyUserInfo);
            GiftPkUserInfo.ADAPTER.encodeWithTag(writer, 3, value.acceptUserInfo);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.title);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.startTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.endTime);
            // The captured unknown bytes are appended unchanged, so fields this class does not
            // model pass through a round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LinkGiftPkNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17196, new Class[]{ProtoReader.class}, LinkGiftPkNotify.class);
            if (patchResult.isSupported) {
                return (LinkGiftPkNotify) patchResult.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage marks this message's extent; nextTag returns -1 at its
            // end, and endMessage is called before building.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    // A repeated tag calls its setter again and replaces the earlier value, so the
                    // last one read is kept.
                    switch (tag) {
                        case 1:
                            builder.setOwid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setApplyUserInfo(GiftPkUserInfo.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.setAcceptUserInfo(GiftPkUserInfo.ADAPTER.decode(reader));
                            break;
                        case 4:
                            builder.setTitle(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.setStartTime(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 6:
                            builder.setEndTime(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // The raw adapter for the peeked wire encoding consumes an
                            // unrecognised field's bytes in full and stores them, keeping the
                            // reader aligned on the next tag.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    // The build fails when any of the six tags was absent from the stream.
                    return builder.build();
                }
            }
        }

        @Override
        public LinkGiftPkNotify redact(LinkGiftPkNotify value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17197, new Class[]{LinkGiftPkNotify.class}, LinkGiftPkNotify.class);
            if (patchResult.isSupported) {
                return (LinkGiftPkNotify) patchResult.result;
            }
            // Redaction copies everything, swaps both user records for their redacted versions and
            // discards the unknown bytes; owid, title and the times are left as they are.
            Builder builder = value.newBuilder();
            builder.applyUserInfo = GiftPkUserInfo.ADAPTER.redact(builder.applyUserInfo);
            builder.acceptUserInfo = GiftPkUserInfo.ADAPTER.redact(builder.acceptUserInfo);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public LinkGiftPkNotify(Integer owid, GiftPkUserInfo applyUserInfo, GiftPkUserInfo acceptUserInfo, String title, Integer startTime, Integer endTime) {
        this(owid, applyUserInfo, acceptUserInfo, title, startTime, endTime, ByteString.EMPTY);
    }

    /**
     * The unknownFields bytes go to the superclass, which stores them for unknownFields() used by
     * encode, equals and hashCode.
     */
    public LinkGiftPkNotify(Integer owid, GiftPkUserInfo applyUserInfo, GiftPkUserInfo acceptUserInfo, String title, Integer startTime, Integer endTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.applyUserInfo = applyUserInfo;
        this.acceptUserInfo = acceptUserInfo;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17189, new Class[0], Builder.class);
        if (patchResult.isSupported) {
            return (Builder) patchResult.result;
        }
        // The builder receives the same object references, including both GiftPkUserInfo values,
        // plus the unknown bytes, so an unchanged build() gives an equal message.
        Builder builder = new Builder();
        builder.owid = this.owid;
        builder.applyUserInfo = this.applyUserInfo;
        builder.acceptUserInfo = this.acceptUserInfo;
        builder.title = this.title;
        builder.startTime = this.startTime;
        builder.endTime = this.endTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17190, new Class[]{Object.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof LinkGiftPkNotify)) {
                return false;
            }
            LinkGiftPkNotify o = (LinkGiftPkNotify) other;
            // The message is equal only if the unknown bytes and all six fields match. Each
            // comparison calls equals on this message's own field, which depends on the non-null
            // guarantee from build().
            if (unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.applyUserInfo.equals(o.applyUserInfo) && this.acceptUserInfo.equals(o.acceptUserInfo) && this.title.equals(o.title) && this.startTime.equals(o.startTime) && this.endTime.equals(o.endTime)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result;
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17191, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        // This reuses the hash cached in the inherited hashCode field; a stored 0 is treated as
        // not yet computed.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // The usual multiply-by-37 fold, continued into the next line, where startTime is added
        // before the last multiply; int overflow wraps silently. Integer fields contribute their
        // own value, so a title hash of h and a startTime of 10 give ((prev + h) * 37 + 10) * 37 +
        // endTime.
        i = ((((((((unknownFields().hashCode() * 37) + this.owid.hashCode()) * 37) + this.applyUserInfo.hashCode()) * 37) + this.acceptUserInfo.hashCode()) * 37) + this.title.hashCode()) * 37;
        result = ((i + this.startTime.hashCode()) * 37) + this.endTime.hashCode();
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17192, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(this.owid);
        builder.append(", applyUserInfo=").append(this.applyUserInfo);
        builder.append(", acceptUserInfo=").append(this.acceptUserInfo);
        builder.append(", title=").append(this.title);
        builder.append(", startTime=").append(this.startTime);
        builder.append(", endTime=").append(this.endTime);
        // Each part opens with ", ", and replacing the first two characters gives, for example,
        // LinkGiftPkNotify{owid=5, applyUserInfo=..., endTime=9}.
        return builder.replace(0, 2, "LinkGiftPkNotify{").append('}').toString();
    }
}
