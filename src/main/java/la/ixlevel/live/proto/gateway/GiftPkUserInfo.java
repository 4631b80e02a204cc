/*
 * Models a protobuf message with a required User under tag 1 and an optional int32 score under tag
 * 2, built on the Wire runtime. Instances are immutable. GiftPkUserInfoBuilder collects field
 * values and buildInfo turns them into a message, while newBuilder copies a message back into a
 * builder. The nested adapter writes and reads the wire form and sends every decoded field through
 * the builder, so the required-field check in buildInfo runs on each decode. newBuilder, equals,
 * hashCode, toString, buildInfo and the adapter methods first call PatchProxy.proxy with the
 * shared changeQuickRedirect hook; when the result reports isSupported, they return that result
 * instead of running their own body.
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

public final class GiftPkUserInfo
        extends Message<GiftPkUserInfo, GiftPkUserInfo.GiftPkUserInfoBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One adapter instance is handed to the Message superclass by both constructors, and it
     * serializes, parses and redacts this type.
     */
    public static final ProtoAdapter<GiftPkUserInfo> ADAPTER = new GiftPkUserInfoAdapter();

    public static final Integer DEFAULT_SCORE = 0;
    private static final long serialVersionUID = 0L;
    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final User user;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer score;

    public GiftPkUserInfo(User user, Integer score) {
        this(user, score, ByteString.EMPTY);
    }

    /**
     * Stores the values as given with no null check: only buildInfo refuses a missing user.
     */
    public GiftPkUserInfo(User user, Integer score, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user = user;
        this.score = score;
    }

    @Override
    public GiftPkUserInfoBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16967, new Class[0], GiftPkUserInfoBuilder.class);
        if (proxyResult.isSupported) {
            return (GiftPkUserInfoBuilder) proxyResult.result;
        }
        GiftPkUserInfoBuilder builder = new GiftPkUserInfoBuilder();
        builder.user = this.user;
        builder.score = this.score;
        // Unknown fields are carried over, so a message rebuilt from this builder re-encodes the
        // bytes it was decoded with.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16968, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof GiftPkUserInfo)) {
                return false;
            }
            GiftPkUserInfo o = (GiftPkUserInfo) other;
            // user is required, so it is compared with its own equals. The optional score goes
            // through Internal.equals, which treats two nulls as equal. Unknown fields take part
            // too, so messages that differ only in unrecognised bytes are unequal.
            if (unknownFields().equals(o.unknownFields()) && this.user.equals(o.user) && Internal.equals(this.score, o.score)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16969, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Message's hashCode field caches the result, and 0 means "not yet computed", so a hash
        // that really is 0 is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2 = unknownFields().hashCode();
        // Each field folds in as h*37 + fieldHash in declaration order, and a null score adds 0.
        // For unknown-field hash u, user hash U and score 5, the result is (u*37 + U)*37 + 5.
        int result3 = (((result2 * 37) + this.user.hashCode()) * 37) + (this.score != null ? this.score.hashCode() : 0);
        this.hashCode = result3;
        return result3;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16970, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Every part starts with ", " and the final replace swaps those first two characters for
        // the class prefix. So user A with score 3 prints GiftPkUserInfo{user=A, score=3}, and a
        // null score is left out.
        builder.append(", user=");
        builder.append(this.user);
        if (this.score != null) {
            builder.append(", score=");
            builder.append(this.score);
        }
        return builder.replace(0, 2, "GiftPkUserInfo{").append('}').toString();
    }

    public static final class GiftPkUserInfoBuilder
            extends Message.Builder<GiftPkUserInfo, GiftPkUserInfoBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These fields are public: newBuilder and redact assign them directly, besides the chained
         * setters.
         */
        public User user;
        public Integer score;

        public GiftPkUserInfoBuilder setUser(User user) {
            this.user = user;
            return this;
        }

        public GiftPkUserInfoBuilder setScore(Integer score) {
            this.score = score;
            return this;
        }

        /**
         * Throws the exception from Internal.missingRequiredFields when user is null. score may
         * stay null, and any unknown fields added to the builder go into the new message.
         */
        public GiftPkUserInfo buildInfo() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16971, new Class[0], GiftPkUserInfo.class);
            if (proxyResult.isSupported) {
                return (GiftPkUserInfo) proxyResult.result;
            } else if (this.user != null) {
                return new GiftPkUserInfo(this.user, this.score, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }

        @Override
        public GiftPkUserInfo build() {
            // Wire's generic Builder entry point delegates here, so both paths share the
            // required-field check.
            return buildInfo();
        }
    }

    private static final class GiftPkUserInfoAdapter
            extends ProtoAdapter<GiftPkUserInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        GiftPkUserInfoAdapter() {
            // Length-delimited encoding lets this message be nested as a field inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, GiftPkUserInfo.class);
        }

        @Override
        public int encodedSize(GiftPkUserInfo value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16972, new Class[]{GiftPkUserInfo.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Must add up exactly what encode writes: user always, score only when non-null, plus
            // the raw unknown-field bytes. Callers nesting this message use the size as its length
            // prefix.
            int encodedSizeWithTag = User.ADAPTER.encodedSizeWithTag(1, value.user);
            return value.unknownFields().size() + encodedSizeWithTag + (value.score != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.score) : 0);
        }

        @Override
        public void encode(ProtoWriter writer, GiftPkUserInfo value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 16973, new Class[]{ProtoWriter.class, GiftPkUserInfo.class}, void.class).isSupported) {
                return;
            }
            // Known fields go out in tag order, and then the preserved unknown fields are appended
            // unchanged.
            User.ADAPTER.encodeWithTag(writer, 1, value.user);
            if (value.score != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.score);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GiftPkUserInfo decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 16974, new Class[]{ProtoReader.class}, GiftPkUserInfo.class);
            if (proxyResult.isSupported) {
                return (GiftPkUserInfo) proxyResult.result;
            }
            GiftPkUserInfoBuilder builder = new GiftPkUserInfoBuilder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are used up. endMessage must then
                // get the token from beginMessage before the builder runs.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // Throws here if tag 1 never appeared in the input.
                    return builder.buildInfo();
                }
                // A tag that occurs twice replaces the earlier value, because each setter
                // overwrites.
                switch (tag) {
                    case 1:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setScore(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are kept with their wire encoding, so encode can write
                        // them back out.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        @Override
        public GiftPkUserInfo redact(GiftPkUserInfo value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16975, new Class[]{GiftPkUserInfo.class}, GiftPkUserInfo.class);
            if (proxyResult.isSupported) {
                return (GiftPkUserInfo) proxyResult.result;
            }
            // Copies the message, redacts the nested user with its own adapter and drops unknown
            // fields. score is kept as it is.
            GiftPkUserInfoBuilder builder = value.newBuilder();
            builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.buildInfo();
        }
    }
}
