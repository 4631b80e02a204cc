/*
 * Defines a protobuf message carrying a dialog's required type, title and content plus repeated
 * buttons and key/value parameter entries, built on the Wire runtime. DialogNotifyAdapter turns
 * wire bytes into a DialogNotifyBuilder and then into an immutable message, and writes messages
 * back out in tag order 1 to 5 followed by any unknown fields kept from decoding. Each public
 * method first asks PatchProxy whether an installed hot patch supplies the result, and runs its
 * own body only when it does not. build() refuses to produce a message while type, title or
 * content is null, so decoding input that lacks any of them fails.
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
import java.util.List;

import okio.ByteString;

public final class DialogNotify extends Message<DialogNotify, DialogNotify.DialogNotifyBuilder> {
    public static final ProtoAdapter<DialogNotify> ADAPTER = new DialogNotifyAdapter();
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_CONTENT = "";

    /**
     * Marked required, so build() throws unless type, title and content are all set; equals and
     * hashCode dereference these three without null checks on that basis.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer type;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 2)
    public final String title;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 3)
    public final String content;

    /**
     * Each tag-4 record on the wire becomes one element, appended in the order it was read; no
     * elements means an empty list.
     */
    @WireField(adapter = "la.ixlevel.live.proto.gateway.DialogButton#ADAPTER", label = WireField.Label.REPEATED, tag = 4)
    public final List<DialogButton> buttons;

    @WireField(adapter = "la.ixlevel.live.proto.gateway.MapEntry#ADAPTER", label = WireField.Label.REPEATED, tag = 5)
    public final List<MapEntry> paramEntries;
    // Robust hot-patch hook; when a patch is installed it may supply a method's result instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    public DialogNotify(Integer type, String title, String content, List<DialogButton> buttons, List<MapEntry> paramEntries) {
        this(type, title, content, buttons, paramEntries, ByteString.EMPTY);
    }

    /**
     * The lists are copied into immutable lists, so later edits to a builder's lists do not reach
     * this message; unknownFields keeps unrecognised tags so encode can write them back.
     */
    public DialogNotify(Integer type, String title, String content, List<DialogButton> buttons, List<MapEntry> paramEntries, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.title = title;
        this.content = content;
        this.buttons = Internal.immutableCopyOf("buttons", buttons);
        this.paramEntries = Internal.immutableCopyOf("paramEntries", paramEntries);
    }

    @Override
    public DialogNotify.DialogNotifyBuilder newBuilder() {
        // When no patch handles the call, the builder gets mutable copies of both lists, so
        // editing the builder leaves this message unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16902, new Class[0], DialogNotify.DialogNotifyBuilder.class);
        if (proxyResult.isSupported) {
            return (DialogNotify.DialogNotifyBuilder) proxyResult.result;
        } else {
            DialogNotify.DialogNotifyBuilder builder = new DialogNotify.DialogNotifyBuilder();
            builder.type = this.type;
            builder.title = this.title;
            builder.content = this.content;
            builder.buttons = Internal.copyOf("buttons", this.buttons);
            builder.paramEntries = Internal.copyOf("paramEntries", this.paramEntries);
            // Carrying the unknown fields over means a message rebuilt from this builder
            // re-encodes the tags this class does not recognise.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16903, new Class[]{Object.class}, Boolean.TYPE);
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different unrecognised tags are not equal.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : other == this || other instanceof DialogNotify && this.unknownFields().equals(((DialogNotify) other).unknownFields()) && this.type.equals(((DialogNotify) other).type) && this.title.equals(((DialogNotify) other).title) && this.content.equals(((DialogNotify) other).content) && this.buttons.equals(((DialogNotify) other).buttons) && this.paramEntries.equals(((DialogNotify) other).paramEntries);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16904, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            // The inherited hashCode field caches the result, with 0 meaning not yet computed; a
            // combined hash that really is 0 is recomputed on every call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each step multiplies the running value by 37 and adds the next field's hash, so
                // field order affects the result.
                result = result * 37 + this.type.hashCode();
                result = result * 37 + this.title.hashCode();
                result = result * 37 + this.content.hashCode();
                result = result * 37 + this.buttons.hashCode();
                result = result * 37 + this.paramEntries.hashCode();
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16905, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // Every piece starts with ", " and the replace at the end swaps the first two
            // characters for the class prefix; for example type 1, title "a", content "b" and no
            // entries gives ", type=1, title=a, content=b", which becomes "DialogNotify{type=1,
            // title=a, content=b}".
            builder.append(", type=").append(this.type);
            builder.append(", title=").append(this.title);
            builder.append(", content=").append(this.content);
            // Empty lists are left out of the text rather than printed as [].
            if (!this.buttons.isEmpty()) {
                builder.append(", buttons=").append(this.buttons);
            }

            if (!this.paramEntries.isEmpty()) {
                builder.append(", paramEntries=").append(this.paramEntries);
            }

            return builder.replace(0, 2, "DialogNotify{").append('}').toString();
        }
    }

    private static final class DialogNotifyAdapter extends ProtoAdapter<DialogNotify> {
        public static ChangeQuickRedirect patchRedirect;

        DialogNotifyAdapter() {
            // LENGTH_DELIMITED means the message is framed by its byte length when written as a
            // field of another message.
            super(FieldEncoding.LENGTH_DELIMITED, DialogNotify.class);
        }

        @Override
        public int encodedSize(DialogNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 16909, new Class[]{DialogNotify.class}, Integer.TYPE);
            // The sum must equal the number of bytes encode writes: one tagged size per field,
            // repeated sizes over every element, plus the raw length of the unknown fields.
            return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.content) + DialogButton.ADAPTER.asRepeated().encodedSizeWithTag(4, value.buttons) + MapEntry.ADAPTER.asRepeated().encodedSizeWithTag(5, value.paramEntries) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DialogNotify value) throws IOException {
            // When a patch handles the call, nothing is written here.
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 16910, new Class[]{ProtoWriter.class, DialogNotify.class}, Void.TYPE).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
                DialogButton.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.buttons);
                MapEntry.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.paramEntries);
                // Unknown fields are stored already tagged, so they are written as raw bytes after
                // the known fields.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public DialogNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 16911, new Class[]{ProtoReader.class}, DialogNotify.class);
            if (proxyResult.isSupported) {
                return (DialogNotify) proxyResult.result;
            } else {
                DialogNotify.DialogNotifyBuilder builder = new DialogNotify.DialogNotifyBuilder();
                // The token from beginMessage must be handed back to endMessage once the message's
                // bytes are used up.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 at the end of this message; build() then throws if a
                    // required field never arrived.
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            // A tag that occurs more than once for a single-value field keeps the
                            // last value read.
                            builder.setType(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setTitle(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setContent(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            // Each occurrence of tag 4 adds one button, so list order follows the
                            // order on the wire.
                            builder.buttons.add(DialogButton.ADAPTER.decode(reader));
                            break;
                        case 5:
                            builder.paramEntries.add(MapEntry.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are read with the raw adapter for their wire
                            // encoding and kept as unknown fields, not dropped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public DialogNotify redact(DialogNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 16912, new Class[]{DialogNotify.class}, DialogNotify.class);
            if (proxyResult.isSupported) {
                return (DialogNotify) proxyResult.result;
            } else {
                // newBuilder works on copies, so the passed message is not changed; nested
                // elements are redacted through their own adapters, unknown fields are dropped,
                // and type, title and content are kept as they are.
                DialogNotify.DialogNotifyBuilder builder = value.newBuilder();
                Internal.redactElements(builder.buttons, DialogButton.ADAPTER);
                Internal.redactElements(builder.paramEntries, MapEntry.ADAPTER);
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    public static final class DialogNotifyBuilder extends Message.Builder<DialogNotify, DialogNotify.DialogNotifyBuilder> {
        public Integer type;
        public String title;
        public String content;
        /**
         * Both lists start empty and mutable so decode can append to them directly.
         */
        public List<DialogButton> buttons = Internal.newMutableList();
        public List<MapEntry> paramEntries = Internal.newMutableList();
        public static ChangeQuickRedirect patchRedirect;

        public DialogNotifyBuilder() {
        }

        public DialogNotify.DialogNotifyBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        public DialogNotify.DialogNotifyBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogNotify.DialogNotifyBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public DialogNotify.DialogNotifyBuilder setButtons(List<DialogButton> buttons) {
            // After a null-element check the caller's list is stored as is, not copied; build()
            // then copies it into the message.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buttons}, this, patchRedirect, false, 16906, new Class[]{List.class}, DialogNotify.DialogNotifyBuilder.class);
            if (proxyResult.isSupported) {
                return (DialogNotify.DialogNotifyBuilder) proxyResult.result;
            } else {
                Internal.checkElementsNotNull(buttons);
                this.buttons = buttons;
                return this;
            }
        }

        public DialogNotify.DialogNotifyBuilder setParamEntries(List<MapEntry> paramEntries) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramEntries}, this, patchRedirect, false, 16907, new Class[]{List.class}, DialogNotify.DialogNotifyBuilder.class);
            if (proxyResult.isSupported) {
                return (DialogNotify.DialogNotifyBuilder) proxyResult.result;
            } else {
                Internal.checkElementsNotNull(paramEntries);
                this.paramEntries = paramEntries;
                return this;
            }
        }

        @Override
        public DialogNotify build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16908, new Class[0], DialogNotify.class);
            if (proxyResult.isSupported) {
                return (DialogNotify) proxyResult.result;
            } else if (this.type != null && this.title != null && this.content != null) {
                return new DialogNotify(this.type, this.title, this.content, this.buttons, this.paramEntries, this.buildUnknownFields());
            } else {
                // The array alternates value and name, so the exception can report which of type,
                // title and content are missing.
                throw Internal.missingRequiredFields(new Object[]{this.type, "type", this.title, "title", this.content, "content"});
            }
        }
    }
}
