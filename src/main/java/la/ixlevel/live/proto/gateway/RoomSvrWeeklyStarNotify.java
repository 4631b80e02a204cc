/*
 * Models an immutable Wire protobuf message with three required int32 values (tags 1 to 3), an
 * optional int32 at tag 4, an optional string at tag 5, and any unrecognised wire fields kept as
 * raw bytes. Instances come from the nested builder, whose buildMessage throws unless the three
 * required values are set. They also come from the nested adapter, which feeds each decoded tag
 * into a fresh builder and then calls buildMessage. The adapter's encodedSize and encode walk the
 * fields in the same tag order with the same null checks, so the reported size matches the bytes
 * written. Each method with real logic first offers its call to PatchProxy and returns the patched
 * result when a patch reports isSupported.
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

public final class RoomSvrWeeklyStarNotify extends Message<RoomSvrWeeklyStarNotify, RoomSvrWeeklyStarNotify.RoomSvrWeeklyStarNotifyBuilder> {
    /**
     * Robust hot-fix hook; when a patch is loaded it takes over the guarded methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single adapter is shared by every instance and handed to Message in the constructor, so
     * encoding, decoding and redaction of this type all run through the nested adapter below.
     */
    public static final ProtoAdapter<RoomSvrWeeklyStarNotify> ADAPTER = new RoomSvrWeeklyStarNotifyAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * No code here reads these defaults. buildMessage and the decoder pass an absent optional
     * value through as null rather than falling back to 0 or an empty string.
     */
    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    public static final Integer DEFAULT_WEEKLYSTARRANK = Integer.valueOf(0);
    public static final Integer DEFAULT_WEEKLYSTARSCOREDIFF = Integer.valueOf(0);
    public static final Integer DEFAULT_WEEKLYSTARUPDATETIME = Integer.valueOf(0);
    public static final String DEFAULT_WEEKLYSTARCACHEKEY = "";
    /**
     * Tags 1 to 3 are REQUIRED. buildMessage refuses to build without them, and equals, hashCode
     * and toString use them without null checks.
     */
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
    public final Integer weeklyStarRank;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer weeklyStarScoreDiff;
    /**
     * Tags 4 and 5 are optional and may be null, so encodedSize, encode, equals, hashCode and
     * toString each test for null before using them.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer weeklyStarUpdateTime;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String weeklyStarCacheKey;

    /**
     * Passes ByteString.EMPTY so that a message built without unknown fields still has a non-null
     * unknownFields() for equals, hashCode and encode.
     */
    public RoomSvrWeeklyStarNotify(Integer owid, Integer weeklyStarRank, Integer weeklyStarScoreDiff, Integer weeklyStarUpdateTime, String weeklyStarCacheKey) {
        this(owid, weeklyStarRank, weeklyStarScoreDiff, weeklyStarUpdateTime, weeklyStarCacheKey, ByteString.EMPTY);
    }

    /**
     * Stores the values without checking them. Callers that bypass the builder must pass non-null
     * values for the first three arguments, or equals and hashCode will throw
     * NullPointerException.
     */
    public RoomSvrWeeklyStarNotify(Integer owid, Integer weeklyStarRank, Integer weeklyStarScoreDiff, Integer weeklyStarUpdateTime, String weeklyStarCacheKey, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.weeklyStarRank = weeklyStarRank;
        this.weeklyStarScoreDiff = weeklyStarScoreDiff;
        this.weeklyStarUpdateTime = weeklyStarUpdateTime;
        this.weeklyStarCacheKey = weeklyStarCacheKey;
    }

    /**
     * Copies all five values and the unknown bytes into a new builder, so building the unchanged
     * copy gives a message equal to this one; redact starts from this copy.
     */
    @Override
    public RoomSvrWeeklyStarNotifyBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17604, new Class[0], RoomSvrWeeklyStarNotifyBuilder.class);
        if (proxyResult.isSupported) {
            return (RoomSvrWeeklyStarNotifyBuilder) proxyResult.result;
        } else {
            RoomSvrWeeklyStarNotifyBuilder builder = new RoomSvrWeeklyStarNotifyBuilder();
            builder.owid = this.owid;
            builder.weeklyStarRank = this.weeklyStarRank;
            builder.weeklyStarScoreDiff = this.weeklyStarScoreDiff;
            builder.weeklyStarUpdateTime = this.weeklyStarUpdateTime;
            builder.weeklyStarCacheKey = this.weeklyStarCacheKey;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17605, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof RoomSvrWeeklyStarNotify)) {
            return false;
        } else {
            RoomSvrWeeklyStarNotify o = (RoomSvrWeeklyStarNotify)other;
            // Unknown bytes are compared first, then the required values with equals, then the
            // optional ones with Internal.equals so that two nulls match. The first mismatch
            // short-circuits to false.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.owid.equals(o.owid) ? false : (!this.weeklyStarRank.equals(o.weeklyStarRank) ? false : (!this.weeklyStarScoreDiff.equals(o.weeklyStarScoreDiff) ? false : (!com.squareup.wire.internal.Internal.equals(this.weeklyStarUpdateTime, o.weeklyStarUpdateTime) ? false : com.squareup.wire.internal.Internal.equals(this.weeklyStarCacheKey, o.weeklyStarCacheKey)))));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17606, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The hash is cached in Message's hashCode field with 0 meaning not yet computed, so a
            // hash that really works out to 0 is recomputed on each call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each value is folded in with a multiplier of 37, and int overflow wraps
                // silently. With unknown-field hash h, owid 7, rank 3, diff 2 and both optional
                // values null, the result is (((h*37+7)*37+3)*37+2)*37*37, because each null adds
                // 0 before the next multiply.
                result = result * 37 + this.owid.hashCode();
                result = result * 37 + this.weeklyStarRank.hashCode();
                result = result * 37 + this.weeklyStarScoreDiff.hashCode();
                result = result * 37 + ((null != this.weeklyStarUpdateTime) ? this.weeklyStarUpdateTime.hashCode() : 0);
                result = result * 37 + ((null != this.weeklyStarCacheKey) ? this.weeklyStarCacheKey.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17607, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Every entry starts with ", " and owid is always appended first, so replace(0, 2,
            // ...) swaps that leading separator for the class prefix. For example, owid 7, rank 3
            // and diff -2 with both optionals null print as RoomSvrWeeklyStarNotify{owid=7,
            // weeklyStarRank=3, weeklyStarScoreDiff=-2}.
            StringBuilder builder = new StringBuilder();
            builder.append(", owid=");
            builder.append(this.owid);
            builder.append(", weeklyStarRank=");
            builder.append(this.weeklyStarRank);
            builder.append(", weeklyStarScoreDiff=");
            builder.append(this.weeklyStarScoreDiff);
            // Optional values appear only when present, so a null one leaves no key in the output
            // at all.
            if (null != this.weeklyStarUpdateTime) {
                builder.append(", weeklyStarUpdateTime=");
                builder.append(this.weeklyStarUpdateTime);
            }

            if (null != this.weeklyStarCacheKey) {
                builder.append(", weeklyStarCacheKey=");
                builder.append(this.weeklyStarCacheKey);
            }

            return builder.replace(0, 2, "RoomSvrWeeklyStarNotify{").append('}').toString();
        }
    }

    private static final class RoomSvrWeeklyStarNotifyAdapter extends ProtoAdapter<RoomSvrWeeklyStarNotify> {
        public static ChangeQuickRedirect changeQuickRedirect;

        RoomSvrWeeklyStarNotifyAdapter() {
            // LENGTH_DELIMITED makes Wire write this message with a length prefix when it is
            // nested in another message, and that prefix is taken from encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, RoomSvrWeeklyStarNotify.class);
        }

        @Override
        public int encodedSize(RoomSvrWeeklyStarNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17609, new Class[]{RoomSvrWeeklyStarNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Adds the tag-plus-value size of each field and the raw unknown bytes, counting
                // the optional terms only when they are non-null. It must mirror encode term for
                // term, or a length prefix would disagree with the bytes actually written.
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.weeklyStarRank) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.weeklyStarScoreDiff) + (null != value.weeklyStarUpdateTime ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.weeklyStarUpdateTime) : 0) + (null != value.weeklyStarCacheKey ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.weeklyStarCacheKey) : 0) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, RoomSvrWeeklyStarNotify value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17610, new Class[]{ProtoWriter.class, RoomSvrWeeklyStarNotify.class}, Void.TYPE).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.weeklyStarRank);
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.weeklyStarScoreDiff);
                if (null != value.weeklyStarUpdateTime) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 4, value.weeklyStarUpdateTime);
                }

                if (null != value.weeklyStarCacheKey) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 5, value.weeklyStarCacheKey);
                }

                // Unknown bytes are appended last and unchanged, so fields this class does not
                // recognise survive a decode and re-encode round trip.
                writer.writeBytes(value.unknownFields());
            }
        }

        public RoomSvrWeeklyStarNotify decodeNotify(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17611, new Class[]{ProtoReader.class}, RoomSvrWeeklyStarNotify.class);
            if (proxyResult.isSupported) {
                return (RoomSvrWeeklyStarNotify) proxyResult.result;
            } else {
                RoomSvrWeeklyStarNotifyBuilder builder = new RoomSvrWeeklyStarNotifyBuilder();
                // The token from beginMessage must go back to endMessage once nextTag returns -1.
                // buildMessage runs only after that, so a missing required tag throws after the
                // whole message has been consumed.
                long token = reader.beginMessage();

                while(true) {
                    while(true) {
                        int tag = reader.nextTag();
                        if (tag == -1) {
                            reader.endMessage(token);
                            return builder.buildMessage();
                        }

                        // A tag seen twice overwrites the earlier value through its setter, so the
                        // last occurrence wins.
                        switch(tag) {
                            case 1:
                                builder.setOwid(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 2:
                                builder.setWeeklyStarRank(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 3:
                                builder.setWeeklyStarScoreDiff(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 4:
                                builder.setWeeklyStarUpdateTime(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 5:
                                builder.setWeeklyStarCacheKey(ProtoAdapter.STRING.decode(reader));
                                break;
                            default:
                                // Any other tag is read with the raw adapter for its wire encoding
                                // and stored in the builder's unknown fields instead of being
                                // skipped.
                                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        }
                    }
                }
            }
        }

        @Override
        public RoomSvrWeeklyStarNotify redact(RoomSvrWeeklyStarNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17612, new Class[]{RoomSvrWeeklyStarNotify.class}, RoomSvrWeeklyStarNotify.class);
            if (proxyResult.isSupported) {
                return (RoomSvrWeeklyStarNotify) proxyResult.result;
            } else {
                // No field is marked redacted, so redaction only drops the unknown bytes from a
                // copy. buildMessage still checks the copied required values.
                RoomSvrWeeklyStarNotifyBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildMessage();
            }
        }

        @Override
        public RoomSvrWeeklyStarNotify decode(ProtoReader reader) throws IOException {
            // Delegates to decodeNotify, which holds the tag loop and the patch hook.
            return this.decodeNotify(reader);
        }
    }

    public static final class RoomSvrWeeklyStarNotifyBuilder extends Message.Builder<RoomSvrWeeklyStarNotify, RoomSvrWeeklyStarNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These fields are public and unchecked until buildMessage. The setters, newBuilder and
         * the decoder write them directly.
         */
        public Integer owid;
        public Integer weeklyStarRank;
        public Integer weeklyStarScoreDiff;
        public Integer weeklyStarUpdateTime;
        public String weeklyStarCacheKey;

        public RoomSvrWeeklyStarNotifyBuilder() {
        }

        /**
         * Returns this so calls can be chained. A null argument is accepted here and is rejected
         * only at build time, and only for the three required values.
         */
        public RoomSvrWeeklyStarNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public RoomSvrWeeklyStarNotifyBuilder setWeeklyStarRank(Integer weeklyStarRank) {
            this.weeklyStarRank = weeklyStarRank;
            return this;
        }

        public RoomSvrWeeklyStarNotifyBuilder setWeeklyStarScoreDiff(Integer weeklyStarScoreDiff) {
            this.weeklyStarScoreDiff = weeklyStarScoreDiff;
            return this;
        }

        public RoomSvrWeeklyStarNotifyBuilder setWeeklyStarUpdateTime(Integer weeklyStarUpdateTime) {
            this.weeklyStarUpdateTime = weeklyStarUpdateTime;
            return this;
        }

        public RoomSvrWeeklyStarNotifyBuilder setWeeklyStarCacheKey(String weeklyStarCacheKey) {
            this.weeklyStarCacheKey = weeklyStarCacheKey;
            return this;
        }

        public RoomSvrWeeklyStarNotify buildMessage() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17608, new Class[0], RoomSvrWeeklyStarNotify.class);
            if (proxyResult.isSupported) {
                return (RoomSvrWeeklyStarNotify) proxyResult.result;
            } else if (null != this.owid && null != this.weeklyStarRank && null != this.weeklyStarScoreDiff) {
                // Only owid, weeklyStarRank and weeklyStarScoreDiff must be non-null; the optional
                // pair passes through as is. Unknown bytes collected through addUnknownField or
                // addUnknownFields are attached by buildUnknownFields.
                return new RoomSvrWeeklyStarNotify(this.owid, this.weeklyStarRank, this.weeklyStarScoreDiff, this.weeklyStarUpdateTime, this.weeklyStarCacheKey, this.buildUnknownFields());
            } else {
                // When any required value is null, this throws the exception returned by
                // missingRequiredFields instead of producing a partial message.
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
        }

        @Override
		public RoomSvrWeeklyStarNotify build() {
            // Wire's standard entry point just delegates, so build and buildMessage apply the same
            // checks and patch hook.
            return this.buildMessage();
        }
    }
}
