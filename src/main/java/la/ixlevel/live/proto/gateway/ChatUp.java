package la.ixlevel.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * A chat line the client sends to its room ("Gateway.Chat.Up").
 */
public final class ChatUp extends Message<ChatUp, ChatUp.Builder> {
    public static final ProtoAdapter<ChatUp> ADAPTER = new ProtoAdapter_ChatUp();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_TYPE = 0;

    public static final String DEFAULT_TXT = "";

    public static final Integer DEFAULT_TEXTCOLOR = 0;

    public static final Boolean DEFAULT_NCH = false;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String txt;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer textColor;

    @WireField(
            tag = 4,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> atUsers;

    @WireField(
            tag = 5,
            adapter = "la.ixlevel.live.proto.gateway.TextAttribe#ADAPTER"
    )
    public final TextAttribe attribe;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean nch;

    public ChatUp(Integer type, String txt, Integer textColor, List<User> atUsers, TextAttribe attribe, Boolean nch) {
        this(type, txt, textColor, atUsers, attribe, nch, ByteString.EMPTY);
    }

    public ChatUp(Integer type, String txt, Integer textColor, List<User> atUsers, TextAttribe attribe, Boolean nch, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.txt = txt;
        this.textColor = textColor;
        this.atUsers = Internal.immutableCopyOf("atUsers", atUsers);
        this.attribe = attribe;
        this.nch = nch;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.txt = txt;
        builder.textColor = textColor;
        builder.atUsers = Internal.copyOf("atUsers", atUsers);
        builder.attribe = attribe;
        builder.nch = nch;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatUp)) return false;
        ChatUp o = (ChatUp) other;
        return unknownFields().equals(o.unknownFields())
                && type.equals(o.type)
                && txt.equals(o.txt)
                && Internal.equals(textColor, o.textColor)
                && atUsers.equals(o.atUsers)
                && Internal.equals(attribe, o.attribe)
                && Internal.equals(nch, o.nch);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + type.hashCode();
            result = result * 37 + txt.hashCode();
            result = result * 37 + (textColor != null ? textColor.hashCode() : 0);
            result = result * 37 + atUsers.hashCode();
            result = result * 37 + (attribe != null ? attribe.hashCode() : 0);
            result = result * 37 + (nch != null ? nch.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", type=").append(type);
        builder.append(", txt=").append(txt);
        if (textColor != null) builder.append(", textColor=").append(textColor);
        if (!atUsers.isEmpty()) builder.append(", atUsers=").append(atUsers);
        if (attribe != null) builder.append(", attribe=").append(attribe);
        if (nch != null) builder.append(", nch=").append(nch);
        return builder.replace(0, 2, "ChatUp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChatUp, Builder> {
        public Integer type;

        public String txt;

        public Integer textColor;

        public List<User> atUsers = Internal.newMutableList();

        public TextAttribe attribe;

        public Boolean nch;

        public Builder() {
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public Builder setTextColor(Integer textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setAtUsers(List<User> atUsers) {
            Internal.checkElementsNotNull(atUsers);
            this.atUsers = atUsers;
            return this;
        }

        public Builder setAttribe(TextAttribe attribe) {
            this.attribe = attribe;
            return this;
        }

        public Builder setNch(Boolean nch) {
            this.nch = nch;
            return this;
        }

        @Override
        public ChatUp build() {
            if (type == null || txt == null) {
                throw Internal.missingRequiredFields(type, "type", txt, "txt");
            }
            return new ChatUp(type, txt, textColor, atUsers, attribe, nch, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ChatUp extends ProtoAdapter<ChatUp> {
        ProtoAdapter_ChatUp() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatUp.class);
        }

        @Override
        public int encodedSize(ChatUp value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.txt)
                    + (value.textColor != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.textColor) : 0)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(4, value.atUsers)
                    + (value.attribe != null ? TextAttribe.ADAPTER.encodedSizeWithTag(5, value.attribe) : 0)
                    + (value.nch != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.nch) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatUp value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.txt);
            if (value.textColor != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.textColor);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.atUsers);
            if (value.attribe != null) TextAttribe.ADAPTER.encodeWithTag(writer, 5, value.attribe);
            if (value.nch != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.nch);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatUp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setTxt(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setTextColor(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.atUsers.add(User.ADAPTER.decode(reader)); break;
                    case 5: builder.setAttribe(TextAttribe.ADAPTER.decode(reader)); break;
                    case 6: builder.setNch(ProtoAdapter.BOOL.decode(reader)); break;
                    default: {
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
        public ChatUp redact(ChatUp value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.atUsers, User.ADAPTER);
            if (builder.attribe != null) builder.attribe = TextAttribe.ADAPTER.redact(builder.attribe);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
