/*
 * Represents a message of four required int32 fields, owid, remainingTime, like and unlike, with
 * conversion to and from protobuf bytes through the static ADAPTER. The adapter's decode collects
 * fields into an OfficiaLiveLikeNotifyBuilder in whatever order they arrive.
 * buildOfficiaLiveLikeNotify then turns them into a message and rejects the result if any field is
 * missing. Encoding emits tags 1 to 4 in order, followed by any unrecognized bytes captured during
 * decoding. The message's fields are final; changes go through newBuilder, edits, and a new build.
 */
package la.ixlevel.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

/**
 * Direct constructor calls skip the required-field check, but equals and hashCode dereference all
 * four fields, so none may be null.
 */
public final class OfficiaLiveLikeNotify extends Message<OfficiaLiveLikeNotify, OfficiaLiveLikeNotify.OfficiaLiveLikeNotifyBuilder> {
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer remainingTime;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer like;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer unlike;

    private static final long serialVersionUID = 0L;

    /**
     * Passed to Message by both constructors; every encode of an instance runs through
     * OfficiaLiveLikeNotifyAdapter.
     */
    public static final ProtoAdapter<OfficiaLiveLikeNotify> ADAPTER = new OfficiaLiveLikeNotifyAdapter();

    /**
     * These defaults are not used by the builder: an absent tag still causes build to throw
     * instead of substituting 0.
     */
    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_REMAININGTIME = 0;

    public static final Integer DEFAULT_LIKE = 0;

    public static final Integer DEFAULT_UNLIKE = 0;

    public OfficiaLiveLikeNotify(Integer owid, Integer remainingTime, Integer like, Integer unlike) {
        this(owid, remainingTime, like, unlike, ByteString.EMPTY);
    }

    /**
     * unknownFields is kept as raw bytes and written after the four known tags by encode.
     */
    public OfficiaLiveLikeNotify(Integer owid, Integer remainingTime, Integer like, Integer unlike, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.remainingTime = remainingTime;
        this.like = like;
        this.unlike = unlike;
    }

    @Override
    public OfficiaLiveLikeNotifyBuilder newBuilder() {
        // The builder also receives the unknown bytes, so a message rebuilt from it without
        // changes equals this one.
        OfficiaLiveLikeNotifyBuilder builder = new OfficiaLiveLikeNotifyBuilder();
        builder.owid = owid;
        builder.remainingTime = remainingTime;
        builder.like = like;
        builder.unlike = unlike;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof OfficiaLiveLikeNotify)) {
            return false;
        }
        OfficiaLiveLikeNotify o = (OfficiaLiveLikeNotify)other;
        // Unrecognized bytes count toward equality alongside all four ints.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && remainingTime.equals(o.remainingTime)
                && like.equals(o.like)
                && unlike.equals(o.unlike);
    }

    @Override
    public int hashCode() {
        // The cached value lives in Message's hashCode field; a stored 0 reads as not yet
        // computed, so a true hash of 0 is recomputed each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field is mixed as result * 37 + hash in declaration order, so the same counts
            // swapped between like and unlike usually hash differently.
            result = result * 37 + owid.hashCode();
            result = result * 37 + remainingTime.hashCode();
            result = result * 37 + like.hashCode();
            result = result * 37 + unlike.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", remainingTime=").append(remainingTime);
        builder.append(", like=").append(like);
        builder.append(", unlike=").append(unlike);
        // The leading ", " of the first append is replaced, giving, for example,
        // OfficiaLiveLikeNotify{owid=7, remainingTime=30, like=200, unlike=0}.
        return builder.replace(0, 2, "OfficiaLiveLikeNotify{").append('}').toString();
    }

    /**
     * Null in any of these fields marks an unset required tag; setters return this so that calls
     * chain.
     */
    public static final class OfficiaLiveLikeNotifyBuilder extends Message.Builder<OfficiaLiveLikeNotify, OfficiaLiveLikeNotifyBuilder> {
        public Integer owid;

        public Integer remainingTime;

        public Integer like;

        public Integer unlike;

        public OfficiaLiveLikeNotifyBuilder() {
        }

        public OfficiaLiveLikeNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public OfficiaLiveLikeNotifyBuilder setRemainingTime(Integer remainingTime) {
            this.remainingTime = remainingTime;
            return this;
        }

        public OfficiaLiveLikeNotifyBuilder setLike(Integer like) {
            this.like = like;
            return this;
        }

        public OfficiaLiveLikeNotifyBuilder setUnlike(Integer unlike) {
            this.unlike = unlike;
            return this;
        }

        @Override
        public OfficiaLiveLikeNotify build() {
            return buildOfficiaLiveLikeNotify();
        }

        /**
         * Shared by build, decode and redact. A null in any of the four fields throws, so every
         * returned message has all four set.
         */
        public OfficiaLiveLikeNotify buildOfficiaLiveLikeNotify() {
            if (owid == null
                    || remainingTime == null
                    || like == null
                    || unlike == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields();
            }
            // buildUnknownFields returns the bytes gathered through addUnknownField and
            // addUnknownFields.
            return new OfficiaLiveLikeNotify(owid, remainingTime, like, unlike, super.buildUnknownFields());
        }
    }

    private static final class OfficiaLiveLikeNotifyAdapter extends ProtoAdapter<OfficiaLiveLikeNotify> {
        OfficiaLiveLikeNotifyAdapter() {
            // With LENGTH_DELIMITED, a nested instance is framed by a varint length of encodedSize
            // bytes.
            super(FieldEncoding.LENGTH_DELIMITED, OfficiaLiveLikeNotify.class);
        }

        @Override
        public int encodedSize(OfficiaLiveLikeNotify object) {
            // This must equal the bytes encode produces. For example, owid 7, remainingTime 30 and
            // unlike 0 cost 2 bytes each (tag plus one varint byte), and like 200 costs 3 because
            // it needs two varint bytes, for 9 bytes plus unknown bytes. A negative value takes 10
            // varint bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, object.owid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, object.remainingTime)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, object.like)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, object.unlike)
                    + object.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OfficiaLiveLikeNotify object) throws IOException {
            // Tags are always written, even when the value is 0, because each field is non-null
            // once built.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, object.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, object.remainingTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, object.like);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, object.unlike);
            // Unknown bytes go last, so a decode and encode round trip keeps tags this class does
            // not read.
            writer.writeBytes(object.unknownFields());
        }

        @Override
        public OfficiaLiveLikeNotify decode(ProtoReader reader) throws IOException {
            OfficiaLiveLikeNotify.OfficiaLiveLikeNotifyBuilder builder = new OfficiaLiveLikeNotify.OfficiaLiveLikeNotifyBuilder();
            // 开始读取消息，返回结束时使用的标记
            long token = reader.beginMessage();
            while (true) {
                // 下一个字段的 tag，-1 表示消息结束
                int tag = reader.nextTag();
                if (tag == -1) break;
                // When a tag repeats, the last value wins because each setter overwrites.
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setRemainingTime(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setLike(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.setUnlike(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Unknown tags are consumed by their wire type and stored raw so that the
                        // reader stays aligned.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            // Input lacking any of tags 1 to 4 makes this throw.
            return builder.buildOfficiaLiveLikeNotify();
        }

        @Override
        public OfficiaLiveLikeNotify redact(OfficiaLiveLikeNotify value) {
            // All four ints are left as they are; redaction only removes the unknown bytes.
            OfficiaLiveLikeNotify.OfficiaLiveLikeNotifyBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildOfficiaLiveLikeNotify();
        }
    }
}
