/*
 * Immutable Wire protobuf message for a chat notice carrying a room id, a sender, a message type,
 * text and a repeated list of mentioned users. Instances come from Builder or are decoded by the
 * nested Adapter, the single ADAPTER used for size counting, encoding, decoding and redaction.
 * Unset fields stay null and are left off the wire, and tags this class does not know are kept as
 * unknown fields and written back on encode.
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

public final class ChatNotify extends Message<ChatNotify, ChatNotify.Builder> {
    /**
     * Codec instance handed to the Message base by the constructor and used by every encode,
     * decode and redact of a ChatNotify.
     */
    public static final ProtoAdapter<ChatNotify> ADAPTER = new Adapter();

    /**
     * Declared defaults of 0 that neither the constructor nor decode applies, so an absent roomId
     * or type stays null.
     */
    public static final Integer DEFAULT_ROOM_ID = 0;
    public static final Integer DEFAULT_TYPE = 0;

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer roomId;

    /**
     * 发出消息的用户信息
     */
    @WireField(
            tag = 2,
            adapter = "com.prinonix.lib.proto.gateway.User#ADAPTER"
    )
    public final User user;

    /**
     * 消息类型
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    /**
     * 消息内容
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    /**
     * 消息提及用户信息
     */
    @WireField(
            tag = 5,
            adapter = "com.prinonix.lib.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> mentions;

    /**
     * Called by Builder.build; the unknown-field bytes go to the Message base, where equals,
     * hashCode and encode read them.
     */
    public ChatNotify(Integer roomId, User user, Integer type, String content, List<User> mentions, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.roomId = roomId;
        this.user = user;
        this.type = type;
        this.content = content;
        this.mentions = com.squareup.wire.internal.Internal.immutableCopyOf("mentions", mentions);
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.roomId = roomId;
        builder.user = user;
        builder.type = type;
        builder.content = content;
        builder.mentions = com.squareup.wire.internal.Internal.copyOf("mentions", mentions);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatNotify)) return false;
        ChatNotify o = (ChatNotify) other;
        return unknownFields().equals(o.unknownFields())
                && com.squareup.wire.internal.Internal.equals(roomId, o.roomId)
                && com.squareup.wire.internal.Internal.equals(user, o.user)
                && com.squareup.wire.internal.Internal.equals(type, o.type)
                && com.squareup.wire.internal.Internal.equals(content, o.content)
                && mentions.equals(o.mentions);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a hash that lands on 0 is recomputed on each call. Each field folds in as result * 37
        // plus its hash, and a null field counts as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + mentions.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public Message.Builder<ChatNotify, Builder> newBuilder() {
        return toBuilder();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (roomId != null) builder.append(", roomId=").append(roomId);
        if (user != null) builder.append(", user=").append(user);
        if (type != null) builder.append(", type=").append(type);
        if (content != null) builder.append(", content=").append(content);
        if (!mentions.isEmpty()) builder.append(", mentions=").append(mentions);
        // Each present field is prefixed with ", " and the replace swaps the first prefix for the
        // type name, so ", roomId=3, content=hi" becomes "ChatNotify{roomId=3, content=hi}"; with
        // nothing set the builder is empty and the result is "ChatNotify{}".
        return builder.replace(0, 2, "ChatNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChatNotify, Builder> {
        public Integer roomId;

        public User user;

        public Integer type;

        public String content;

        public List<User> mentions;

        /**
         * Starts with an empty mutable list so decode can append mentions one at a time.
         */
        public Builder() {
            mentions = com.squareup.wire.internal.Internal.newMutableList();
        }

        /**
         * 发出消息的用户信息
         */
        public Builder user(User user) {
            this.user = user;
            return this;
        }

        public Builder roomId(Integer roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        public ChatNotify build() {
            return new ChatNotify(roomId, user, type, content, mentions, super.buildUnknownFields());
        }

        /**
         * 消息类型
         */
        public Builder type(Integer type) {
            this.type = type;
            return this;
        }
    }

    /**
     * LENGTH_DELIMITED describes how a ChatNotify is framed when nested in another message: a
     * length prefix followed by its bytes.
     */
    private static final class Adapter extends ProtoAdapter<ChatNotify> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatNotify.class);
        }

        @Override
        public int encodedSize(ChatNotify value) {
            // Must mirror encode field for field, with the same null checks, plus the raw unknown
            // bytes. For example, roomId 5 alone costs 2 bytes (one tag byte, one varint byte),
            // while a negative int32 takes 10 varint bytes plus its tag.
            return (value.roomId != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.roomId) : 0)
                    + (value.user != null ? User.ADAPTER.encodedSizeWithTag(2, value.user) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.type) : 0)
                    + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.content) : 0)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(5, value.mentions)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatNotify value) throws IOException {
            // Fields are written in tag order and only when non-null; each mention becomes its own
            // tag-5 entry, and unknown fields go last as raw bytes.
            if (value.roomId != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.roomId);
            if (value.user != null) User.ADAPTER.encodeWithTag(writer, 2, value.user);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type);
            if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.mentions);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // The loop runs until nextTag returns -1 at this message's end; a scalar tag
                    // seen twice calls the setter again, so the last value wins.
                    case 1: builder.roomId(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.user(User.ADAPTER.decode(reader)); break;
                    case 3: builder.type(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.content(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.mentions.add(User.ADAPTER.decode(reader)); break;
                    default: {
                        // Unrecognised tags are read with the generic adapter for their wire type
                        // and stored, so fields this class lacks survive a decode and re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ChatNotify redact(ChatNotify value) {
            // Starts from a full copy, redacts the sender and each mention through User's adapter,
            // and drops unknown fields; roomId, type and content carry no redaction mark and are
            // kept.
            Builder builder = value.toBuilder();
            if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
            com.squareup.wire.internal.Internal.redactElements(builder.mentions, User.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
