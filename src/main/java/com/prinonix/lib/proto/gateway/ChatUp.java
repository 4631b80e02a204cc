/*
 * Immutable Wire protobuf message holding a message type, text content and a repeated list of
 * mentioned users. It is built through Builder and sized, encoded, decoded and redacted by the
 * single ADAPTER. Null fields are skipped on the wire, and unknown tags are preserved across a
 * decode and encode.
 */
package com.prinonix.lib.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class ChatUp extends Message<ChatUp, ChatUp.Builder> {
    /**
     * Codec instance passed to the Message base by the constructor and used for every encode,
     * decode and redact of this type.
     */
    public static final ProtoAdapter<ChatUp> ADAPTER = new Adapter();

    /**
     * Declared as 0 but applied nowhere here, so an absent type stays null.
     */
    public static final Integer DEFAULT_TYPE = 0;

    private static final long serialVersionUID = 0L;

    /**
     * 消息类型
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    /**
     * 消息内容
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    /**
     * Repeated field: each element is its own tag-3 entry on the wire.
     */
    @WireField(
            tag = 3,
            adapter = "com.prinonix.lib.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> mentions;

    public ChatUp(Integer type, String content, List<User> mentions, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.content = content;
        this.mentions = com.squareup.wire.internal.Internal.immutableCopyOf("mentions", mentions);
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.content = content;
        builder.mentions = com.squareup.wire.internal.Internal.copyOf("mentions", mentions);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatUp)) return false;
        ChatUp o = (ChatUp) other;
        // The unknown-field bytes are included, so messages that differ only in unrecognised tags
        // compare unequal; mentions must match element by element in order.
        return unknownFields().equals(o.unknownFields())
                && com.squareup.wire.internal.Internal.equals(type, o.type)
                && com.squareup.wire.internal.Internal.equals(content, o.content)
                && mentions.equals(o.mentions);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not computed. With unknown bytes
        // hashing to h, type 2, null content and no mentions, the result is ((h*37+2)*37+0)*37+1,
        // since an empty list hashes to 1.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + mentions.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public Message.Builder<ChatUp, Builder> newBuilder() {
        return toBuilder();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (content != null) builder.append(", content=").append(content);
        if (!mentions.isEmpty()) builder.append(", mentions=").append(mentions);
        // The leading ", " is dropped by replacing the first two characters, so type 1 and content
        // "ok" give "ChatUp{type=1, content=ok}".
        return builder.replace(0, 2, "ChatUp{").append('}').toString();
    }

    /**
     * Besides the chained setters, its public fields are written directly; decode appends mentions
     * to the list made in the constructor.
     */
    public static final class Builder extends Message.Builder<ChatUp, Builder> {
        public Integer type;

        public String content;

        public List<User> mentions;

        public Builder() {
            mentions = com.squareup.wire.internal.Internal.newMutableList();
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        public ChatUp build() {
            return new ChatUp(type, content, mentions, super.buildUnknownFields());
        }

        /**
         * 消息类型
         */
        public Builder type(Integer type) {
            this.type = type;
            return this;
        }
    }

    private static final class Adapter extends ProtoAdapter<ChatUp> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatUp.class);
        }

        @Override
        public int encodedSize(ChatUp value) {
            // Must mirror encode exactly; for example, type 1 costs 2 bytes and content "ok" costs
            // 4 (tag, length and two UTF-8 bytes).
            return (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0)
                    + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(3, value.mentions)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatUp value) throws IOException {
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.mentions);
            // Unknown fields go last, as the raw bytes captured during decode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatUp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag reports -1 at this message's end; a scalar tag that repeats
            // overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.mentions.add(User.ADAPTER.decode(reader)); break;
                    // Unknown tags are decoded by their wire type and stored, so re-encoding
                    // writes them back.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Must be paired with the token from beginMessage before the message is built.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ChatUp redact(ChatUp value) {
            // Only the mentions are redacted through User's adapter; type and content are kept and
            // unknown fields are dropped.
            Builder builder = value.toBuilder();
            com.squareup.wire.internal.Internal.redactElements(builder.mentions, User.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
