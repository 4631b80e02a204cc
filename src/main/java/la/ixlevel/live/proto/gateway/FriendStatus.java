/*
 * Defines an immutable Wire protobuf message that pairs two User values, user under tag 1 and
 * anchor under tag 2, both required. The Builder gathers them, and build() throws unless both are
 * set. FriendStatusAdapter writes tag 1, then tag 2, then any unknown fields kept from an earlier
 * decode, and reads them back through a Builder. Every overridden method, and the builder's
 * build(), first calls PatchProxy.proxy and returns its result instead whenever isSupported is
 * true.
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

public final class FriendStatus extends Message<FriendStatus, FriendStatus.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared codec; the constructor hands it to the Message superclass, so every instance encodes
     * through FriendStatusAdapter.
     */
    public static final ProtoAdapter<FriendStatus> ADAPTER = new FriendStatusAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final User user;

    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final User anchor;

    public FriendStatus(User user, User anchor) {
        // Uses ByteString.EMPTY so unknownFields() is never null in equals, hashCode and encode.
        this(user, anchor, ByteString.EMPTY);
    }

    public FriendStatus(User user, User anchor, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user = user;
        this.anchor = anchor;
    }

    @Override
    public Builder newBuilder() {
        // When the proxy reports support, its result replaces the builder copy made below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16931, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        Builder builder = new Builder();
        builder.user = user;
        builder.anchor = anchor;
        // Copies the unknown fields too, so a rebuilt message keeps bytes it did not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16932, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof FriendStatus)) return false;
        FriendStatus o = (FriendStatus) other;
        // Calls equals on user and anchor directly, relying on build() having rejected nulls.
        return unknownFields().equals(o.unknownFields())
                && user.equals(o.user)
                && anchor.equals(o.anchor);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16933, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Caches the hash in the superclass field, where 0 means not computed; a true hash of 0 is
        // recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Multiplying by 37 between steps makes the order matter, so exchanging user and
            // anchor usually changes the hash.
            result = result * 37 + user.hashCode();
            result = result * 37 + anchor.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16934, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", user=").append(user);
        builder.append(", anchor=").append(anchor);
        // Each field starts with a comma and space, and replace(0, 2, ...) turns the first pair
        // into the class name, giving FriendStatus{user=..., anchor=...}.
        return builder.replace(0, 2, "FriendStatus{").append('}').toString();
    }

    private static final class FriendStatusAdapter extends ProtoAdapter<FriendStatus> {
        public static ChangeQuickRedirect changeQuickRedirect;

        FriendStatusAdapter() {
            // LENGTH_DELIMITED because, as a nested message, it is written as a length-prefixed
            // byte run.
            super(FieldEncoding.LENGTH_DELIMITED, FriendStatus.class);
        }

        @Override
        public int encodedSize(FriendStatus value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16936, new Class[]{FriendStatus.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Counts both User fields with their tags plus the raw unknown bytes; this total must
            // match exactly what encode writes.
            return User.ADAPTER.encodedSizeWithTag(1, value.user)
                    + User.ADAPTER.encodedSizeWithTag(2, value.anchor)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FriendStatus value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 16937, new Class[]{ProtoWriter.class, FriendStatus.class}, Void.TYPE).isSupported) {
                return;
            }
            // Writes user first and anchor second, then the unknown-field bytes verbatim.
            User.ADAPTER.encodeWithTag(writer, 1, value.user);
            User.ADAPTER.encodeWithTag(writer, 2, value.anchor);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FriendStatus decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 16938, new Class[]{ProtoReader.class}, FriendStatus.class);
            if (proxyResult.isSupported) {
                return (FriendStatus) proxyResult.result;
            }
            Builder builder = new Builder();
            // The token ties endMessage to this message's bounds; nextTag returns -1 when those
            // bytes are consumed.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        // Both tags use User.ADAPTER and differ only in the tag number; a repeated
                        // tag overwrites the earlier value.
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setAnchor(User.ADAPTER.decode(reader));
                        break;
                    default:
                        // Any other tag is decoded raw by its wire encoding and kept, so a later
                        // encode writes it back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // Throws if tag 1 or tag 2 never appeared in the input.
            return builder.build();
        }

        @Override
        public FriendStatus redact(FriendStatus value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16939, new Class[]{FriendStatus.class}, FriendStatus.class);
            if (proxyResult.isSupported) {
                return (FriendStatus) proxyResult.result;
            }
            // Both User fields are redacted by User.ADAPTER and the unknown fields are cleared.
            Builder builder = value.newBuilder();
            builder.user = User.ADAPTER.redact(builder.user);
            builder.anchor = User.ADAPTER.redact(builder.anchor);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder whose fields stay null until set, either through the setters or directly by
     * newBuilder and redact.
     */
    public static final class Builder extends Message.Builder<FriendStatus, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public User user;

        public User anchor;

        /**
         * Setters return this for chaining and accept null, which is only rejected in build().
         */
        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setAnchor(User anchor) {
            this.anchor = anchor;
            return this;
        }

        @Override
        public FriendStatus build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16935, new Class[0], FriendStatus.class);
            if (proxyResult.isSupported) {
                return (FriendStatus) proxyResult.result;
            }
            // Both fields are required; a missing one throws via Internal.missingRequiredFields()
            // rather than returning a partial message.
            if (user == null
                    || anchor == null) {
                throw Internal.missingRequiredFields();
            }
            // buildUnknownFields returns whatever addUnknownField or addUnknownFields collected,
            // or an empty set if nothing was added.
            return new FriendStatus(user, anchor, super.buildUnknownFields());
        }
    }
}
