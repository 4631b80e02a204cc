/*
 * Defines a protobuf message of four required INT32 fields, owid, remainingTime, like and unlike
 * under tags 1 to 4, plus unrecognised fields kept as raw bytes. The nested adapter handles the
 * wire form. encodedSize and encode walk tags 1 to 4 in order, while decode fills a builder from
 * tags in any order and then calls build(), which throws if any of the four is missing. newBuilder
 * copies an instance back into a builder, and redact uses that copy only to drop unknown fields,
 * since no field is a nested message. Every method first lets PatchProxy supply the result when a
 * patch reports the call as supported.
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

public final class OfficialLiveLikeNotify extends Message<OfficialLiveLikeNotify, OfficialLiveLikeNotify.OfficialLiveLikeNotifyBuilder> {
    /**
     * Patch redirect checked at the start of each instance method. When PatchProxy does not report
     * a call as supported, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single adapter shared by every instance through the Message constructor, and used by Message
     * for serialization.
     */
    public static final ProtoAdapter<OfficialLiveLikeNotify> ADAPTER = new OfficialLiveLikeNotifyAdapter();
    /**
     * Zero defaults for the four fields. build() never substitutes them, so each field must be set
     * or decoded explicitly.
     */
    public static final Integer DEFAULT_LIKE = Integer.valueOf(0);
    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    public static final Integer DEFAULT_REMAININGTIME = Integer.valueOf(0);
    public static final Integer DEFAULT_UNLIKE = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    /**
     * The declaration order differs from the tag order. Only the tag number decides where a field
     * sits on the wire, so like is written third.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 3)
    public final Integer like;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer owid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer remainingTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 4)
    public final Integer unlike;

    private static final class OfficialLiveLikeNotifyAdapter extends ProtoAdapter<OfficialLiveLikeNotify> {
        public static ChangeQuickRedirect patchRedirect;

        OfficialLiveLikeNotifyAdapter() {
            // LENGTH_DELIMITED makes the message length-prefixed when it is embedded in another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, OfficialLiveLikeNotify.class);
        }

        @Override
        public int encodedSize(OfficialLiveLikeNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17331, new Class[]{OfficialLiveLikeNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // Adds each field's key and varint value, then the unknown-field bytes. For example,
            // owid 1, remainingTime 60, like 200 and unlike 0 cost 2 + 2 + 3 + 2 = 9 bytes,
            // because 200 needs two varint bytes. A negative value would take 10 value bytes. This
            // total must match what encode() writes.
            return (((ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.remainingTime)) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.like)) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.unlike)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OfficialLiveLikeNotify value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 17332, new Class[]{ProtoWriter.class, OfficialLiveLikeNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            // Writes tags 1 to 4 in order, then appends the unknown-field bytes untouched, so
            // fields unknown to this class round-trip.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.remainingTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.like);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.unlike);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OfficialLiveLikeNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17333, new Class[]{ProtoReader.class}, OfficialLiveLikeNotify.class);
            if (proxyResult.isSupported) {
                return (OfficialLiveLikeNotify) proxyResult.result;
            }
            OfficialLiveLikeNotifyBuilder builder = new OfficialLiveLikeNotifyBuilder();
            // The token ties this message's byte range in the reader to the endMessage call made
            // after the last field.
            long token = reader.beginMessage();
            while (true) {
                // -1 signals the end of this message. Tags can come in any order, and a tag seen
                // twice keeps its last value because the setters just assign.
                int nextTag = reader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            builder.setOwid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setRemainingTime(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            builder.setLike(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 4:
                            builder.setUnlike(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Any other tag is read by the raw adapter for its wire type and
                            // stored on the builder, so it ends up in unknownFields.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    // build() throws when any of tags 1 to 4 was absent, so incomplete input fails
                    // here instead of producing null fields.
                    return builder.build();
                }
            }
        }

        @Override
        public OfficialLiveLikeNotify redact(OfficialLiveLikeNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17334, new Class[]{OfficialLiveLikeNotify.class}, OfficialLiveLikeNotify.class);
            if (proxyResult.isSupported) {
                return (OfficialLiveLikeNotify) proxyResult.result;
            }
            // No field is a nested message, so redaction only discards unknown fields. All four
            // values pass through unchanged.
            OfficialLiveLikeNotifyBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder for the four values. Its fields are public, so newBuilder assigns them
     * directly, while the setters return this for chaining.
     */
    public static final class OfficialLiveLikeNotifyBuilder extends Message.Builder<OfficialLiveLikeNotify, OfficialLiveLikeNotifyBuilder> {
        public static ChangeQuickRedirect patchRedirect;
        public Integer like;
        public Integer owid;
        public Integer remainingTime;
        public Integer unlike;

        public OfficialLiveLikeNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public OfficialLiveLikeNotifyBuilder setRemainingTime(Integer remainingTime) {
            this.remainingTime = remainingTime;
            return this;
        }

        public OfficialLiveLikeNotifyBuilder setLike(Integer like) {
            this.like = like;
            return this;
        }

        public OfficialLiveLikeNotifyBuilder setUnlike(Integer unlike) {
            this.unlike = unlike;
            return this;
        }

        @Override
        public OfficialLiveLikeNotify build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17330, new Class[0], OfficialLiveLikeNotify.class);
            if (proxyResult.isSupported) {
                return (OfficialLiveLikeNotify) proxyResult.result;
            }
            // All four fields are required. Any null throws, and the DEFAULT_ constants are not
            // applied.
            if (this.owid == null || this.remainingTime == null || this.like == null || this.unlike == null) {
                throw Internal.missingRequiredFields();
            }
            return new OfficialLiveLikeNotify(this.owid, this.remainingTime, this.like, this.unlike, super.buildUnknownFields());
        }
    }

    /**
     * Convenience constructor with no unknown fields. Neither constructor checks for nulls; only
     * build() enforces the required fields.
     */
    public OfficialLiveLikeNotify(Integer owid, Integer remainingTime, Integer like, Integer unlike) {
        this(owid, remainingTime, like, unlike, ByteString.EMPTY);
    }

    public OfficialLiveLikeNotify(Integer owid, Integer remainingTime, Integer like, Integer unlike, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.remainingTime = remainingTime;
        this.like = like;
        this.unlike = unlike;
    }

    @Override
    public OfficialLiveLikeNotifyBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17326, new Class[0], OfficialLiveLikeNotifyBuilder.class);
        if (proxyResult.isSupported) {
            return (OfficialLiveLikeNotifyBuilder) proxyResult.result;
        }
        OfficialLiveLikeNotifyBuilder builder = new OfficialLiveLikeNotifyBuilder();
        builder.owid = this.owid;
        builder.remainingTime = this.remainingTime;
        builder.like = this.like;
        builder.unlike = this.unlike;
        // Copies the unknown fields too, so building from this builder yields an equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17327, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof OfficialLiveLikeNotify)) {
                return false;
            }
            OfficialLiveLikeNotify o = (OfficialLiveLikeNotify) other;
            // Unknown bytes are compared first, then each field with equals(). Messages that
            // differ only in unrecognised fields are not equal.
            if (unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.remainingTime.equals(o.remainingTime) && this.like.equals(o.like) && this.unlike.equals(o.unlike)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17328, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The hash is cached in the inherited hashCode field, with 0 meaning not computed yet. A
        // message whose hash happens to be 0 is recomputed on each call.
        int i = this.hashCode;
        int result = i;
        if (i == 0) {
            // With unknown-field hash h and values 1, 60, 200 and 0, the result is (((h*37 + 1)*37
            // + 60)*37 + 200)*37 + 0. Integer values hash to themselves, and int overflow simply
            // wraps, so equal messages still get equal hashes.
            result = (((((((unknownFields().hashCode() * 37) + this.owid.hashCode()) * 37) + this.remainingTime.hashCode()) * 37) + this.like.hashCode()) * 37) + this.unlike.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17329, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(this.owid);
        builder.append(", remainingTime=").append(this.remainingTime);
        builder.append(", like=").append(this.like);
        builder.append(", unlike=").append(this.unlike);
        // Every field starts with a comma and space. Replacing the first two characters with the
        // class name and brace gives OfficialLiveLikeNotify{owid=1, remainingTime=60, like=200,
        // unlike=0}.
        return builder.replace(0, 2, "OfficialLiveLikeNotify{").append('}').toString();
    }
}
