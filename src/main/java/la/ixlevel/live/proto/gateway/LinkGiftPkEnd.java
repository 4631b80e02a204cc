/*
 * An immutable Wire protobuf message with seven required fields: an owid, winner and loser
 * GiftPkUserInfo records, a type, a punishment string, and start and end times. Builder collects
 * the values, and build() rejects the message unless every field is set. EndAdapter, exposed as
 * ADAPTER, computes the size, encodes, decodes through a Builder, and redacts. Each method first
 * asks PatchProxy whether a replacement result is supported; if it is, that result is returned and
 * the method's own body does not run. Tags that decoding does not recognise are kept as
 * unknownFields and written back out after the known fields.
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

public final class LinkGiftPkEnd extends Message<LinkGiftPkEnd, LinkGiftPkEnd.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<LinkGiftPkEnd> ADAPTER = new EndAdapter();
    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    public static final String DEFAULT_PUNISHMENT = "";
    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_STARTTIME = Integer.valueOf(0);
    public static final Integer DEFAULT_ENDTIME = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    /**
     * The Java field order differs from the wire order. The tag number fixes where each value
     * goes, and tags 1 to 7 must match the case labels in decode and the tags used in encode and
     * encodedSize.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 7)
    public final Integer endTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer owid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 5)
    public final String punishment;
    /**
     * The empty adapter string is used on the two message-typed fields; EndAdapter encodes them
     * explicitly through GiftPkUserInfo.ADAPTER.
     */
    @WireField(adapter = "", label = WireField.Label.REQUIRED, tag = 3)
    public final GiftPkUserInfo loser;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 4)
    public final Integer type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 6)
    public final Integer startTime;
    @WireField(adapter = "", label = WireField.Label.REQUIRED, tag = 2)
    public final GiftPkUserInfo winner;

    /**
     * A mutable staging area with no checks: setters only assign and return this for chaining, so
     * nulls and calls in any order are accepted until build(), the one place required fields are
     * enforced.
     */
    public static final class Builder extends Message.Builder<LinkGiftPkEnd, Builder> {
        public static ChangeQuickRedirect patchRedirect;
        public Integer endTime;
        public Integer owid;
        public String punishment;
        public GiftPkUserInfo loser;
        public Integer type;
        public Integer startTime;
        public GiftPkUserInfo winner;

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setWinner(GiftPkUserInfo winner) {
            this.winner = winner;
            return this;
        }

        public Builder setLoser(GiftPkUserInfo loser) {
            this.loser = loser;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setPunishment(String punishment) {
            this.punishment = punishment;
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
        public LinkGiftPkEnd build() {
            // A supported patch result skips the null checks below entirely.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17184, new Class[0], LinkGiftPkEnd.class);
            if (patchResult.isSupported) {
                return (LinkGiftPkEnd) patchResult.result;
            } else if (this.owid == null || this.winner == null || this.loser == null || this.type == null || this.punishment == null || this.startTime == null || this.endTime == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            } else {
                // Unknown fields gathered by addUnknownField during decode are packed into bytes
                // here, so they carry over into the new message.
                return new LinkGiftPkEnd(this.owid, this.winner, this.loser, this.type, this.punishment, this.startTime, this.endTime, super.buildUnknownFields());
            }
        }
    }

    /**
     * A single codec instance for this message; LENGTH_DELIMITED is the wire type used when this
     * message is nested inside another.
     */
    private static final class EndAdapter extends ProtoAdapter<LinkGiftPkEnd> {
        public static ChangeQuickRedirect patchRedirect;

        EndAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkGiftPkEnd.class);
        }

        @Override
        public int encodedSize(LinkGiftPkEnd value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17185, new Class[]{LinkGiftPkEnd.class}, Integer.TYPE);
            if (patchResult.isSupported) {
                return ((Integer) patchResult.result).intValue();
            }
            // The size is the sum of each field's tag-plus-value size plus the raw unknown bytes.
            // For example, owid 5 under tag 1 costs 2 bytes (one tag byte, one varint byte), while
            // a negative INT32 costs 11 because protobuf sign-extends it to ten varint bytes. This
            // total must agree byte for byte with what encode writes.
            return ((((((ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + GiftPkUserInfo.ADAPTER.encodedSizeWithTag(2, value.winner)) + GiftPkUserInfo.ADAPTER.encodedSizeWithTag(3, value.loser)) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.type)) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.punishment)) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.startTime)) + ProtoAdapter.INT32.encodedSizeWithTag(7, value.endTime)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LinkGiftPkEnd value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 17186, new Class[]{ProtoWriter.class, LinkGiftPkEnd.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields are written in ascending tag order whatever the Java field order, and every
            // field is written because build() allows none to be null.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            GiftPkUserInfo.ADAPTER.encodeWithTag(writer, 2, value.winner);
            GiftPkUserInfo.ADAPTER.encodeWithTag(writer, 3, value.loser);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.punishment);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.startTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.endTime);
            // Unknown bytes go last, exactly as captured, so a decode-then-encode round trip keeps
            // data this class does not model.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LinkGiftPkEnd decode(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17187, new Class[]{ProtoReader.class}, LinkGiftPkEnd.class);
            if (patchResult.isSupported) {
                return (LinkGiftPkEnd) patchResult.result;
            }
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the loop so the reader knows where this
            // message's bytes end; nextTag returns -1 once that boundary is reached.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    // If a tag appears twice, the later setter call overwrites the earlier value,
                    // so the last occurrence wins.
                    switch (tag) {
                        case 1:
                            builder.setOwid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setWinner(GiftPkUserInfo.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.setLoser(GiftPkUserInfo.ADAPTER.decode(reader));
                            break;
                        case 4:
                            builder.setType(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.setPunishment(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.setStartTime(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 7:
                            builder.setEndTime(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // A tag outside 1 to 7 is read with the raw adapter for its wire
                            // encoding and kept, so its bytes are consumed and the reader stays
                            // aligned on the next tag.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    // This throws if the stream lacked any of the seven tags, because build()
                    // checks them all.
                    return builder.build();
                }
            }
        }

        @Override
        public LinkGiftPkEnd redact(LinkGiftPkEnd value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17188, new Class[]{LinkGiftPkEnd.class}, LinkGiftPkEnd.class);
            if (patchResult.isSupported) {
                return (LinkGiftPkEnd) patchResult.result;
            }
            // Redaction starts from a full copy, replaces both nested user records with their own
            // redacted forms and drops the unknown bytes. The scalar fields and punishment are
            // kept unchanged.
            Builder builder = value.newBuilder();
            builder.winner = GiftPkUserInfo.ADAPTER.redact(builder.winner);
            builder.loser = GiftPkUserInfo.ADAPTER.redact(builder.loser);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public LinkGiftPkEnd(Integer owid, GiftPkUserInfo winner, GiftPkUserInfo loser, Integer type, String punishment, Integer startTime, Integer endTime) {
        this(owid, winner, loser, type, punishment, startTime, endTime, ByteString.EMPTY);
    }

    /**
     * Unknown field bytes are handed to the Message superclass so that unknownFields() can supply
     * them to encode, equals and hashCode.
     */
    public LinkGiftPkEnd(Integer owid, GiftPkUserInfo winner, GiftPkUserInfo loser, Integer type, String punishment, Integer startTime, Integer endTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.winner = winner;
        this.loser = loser;
        this.type = type;
        this.punishment = punishment;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17180, new Class[0], Builder.class);
        if (patchResult.isSupported) {
            return (Builder) patchResult.result;
        }
        // Fields are copied by reference, so the builder shares the same GiftPkUserInfo objects.
        // Unknown bytes are added back so that build() reproduces them.
        Builder builder = new Builder();
        builder.owid = this.owid;
        builder.winner = this.winner;
        builder.loser = this.loser;
        builder.type = this.type;
        builder.punishment = this.punishment;
        builder.startTime = this.startTime;
        builder.endTime = this.endTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17181, new Class[]{Object.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof LinkGiftPkEnd)) {
                return false;
            }
            LinkGiftPkEnd o = (LinkGiftPkEnd) other;
            // Compares the unknown bytes and then each field with equals, called on this message's
            // fields directly. This relies on those fields being non-null, as build() ensures.
            if (unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.winner.equals(o.winner) && this.loser.equals(o.loser) && this.type.equals(o.type) && this.punishment.equals(o.punishment) && this.startTime.equals(o.startTime) && this.endTime.equals(o.endTime)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result;
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17182, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        // this.hashCode is the cache inherited from Message, where zero means not yet computed. A
        // message whose hash really is 0 is therefore recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // A fold that multiplies by 37, starting from the unknown bytes' hash, with int overflow
        // simply wrapping. An Integer's hashCode is its value, so owid 5 adds 5 before the next
        // multiply.
        i = (((((((((((unknownFields().hashCode() * 37) + this.owid.hashCode()) * 37) + this.winner.hashCode()) * 37) + this.loser.hashCode()) * 37) + this.type.hashCode()) * 37) + this.punishment.hashCode()) * 37) + this.startTime.hashCode();
        result = (i * 37) + this.endTime.hashCode();
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17183, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(this.owid);
        builder.append(", winner=").append(this.winner);
        builder.append(", loser=").append(this.loser);
        builder.append(", type=").append(this.type);
        builder.append(", punishment=").append(this.punishment);
        builder.append(", startTime=").append(this.startTime);
        builder.append(", endTime=").append(this.endTime);
        // Every part begins with ", ", so replacing the first two characters with the class name
        // and a brace yields, for example, LinkGiftPkEnd{owid=5, winner=..., endTime=9}.
        return builder.replace(0, 2, "LinkGiftPkEnd{").append('}').toString();
    }
}
