package la.ixlevel.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * A button of a DialogNotify: its text, a link and an action code.
 */
public final class DialogButton extends Message<DialogButton, DialogButton.Builder> {
    public static final ProtoAdapter<DialogButton> ADAPTER = new ProtoAdapter_DialogButton();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_BUTTON = "";

    public static final String DEFAULT_URL = "";

    public static final Integer DEFAULT_ACTION = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String button;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer action;

    public DialogButton(String button, String url, Integer action) {
        this(button, url, action, ByteString.EMPTY);
    }

    public DialogButton(String button, String url, Integer action, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.button = button;
        this.url = url;
        this.action = action;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.button = button;
        builder.url = url;
        builder.action = action;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DialogButton)) return false;
        DialogButton o = (DialogButton) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(button, o.button)
                && Internal.equals(url, o.url)
                && Internal.equals(action, o.action);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (button != null ? button.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (action != null ? action.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (button != null) builder.append(", button=").append(button);
        if (url != null) builder.append(", url=").append(url);
        if (action != null) builder.append(", action=").append(action);
        return builder.replace(0, 2, "DialogButton{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<DialogButton, Builder> {
        public String button;

        public String url;

        public Integer action;

        public Builder() {
        }

        public Builder setButton(String button) {
            this.button = button;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setAction(Integer action) {
            this.action = action;
            return this;
        }

        @Override
        public DialogButton build() {
            return new DialogButton(button, url, action, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DialogButton extends ProtoAdapter<DialogButton> {
        ProtoAdapter_DialogButton() {
            super(FieldEncoding.LENGTH_DELIMITED, DialogButton.class);
        }

        @Override
        public int encodedSize(DialogButton value) {
            return (value.button != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.button) : 0)
                    + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.url) : 0)
                    + (value.action != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.action) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DialogButton value) throws IOException {
            if (value.button != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.button);
            if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
            if (value.action != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.action);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DialogButton decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setButton(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setAction(ProtoAdapter.INT32.decode(reader)); break;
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
        public DialogButton redact(DialogButton value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
