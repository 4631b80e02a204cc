/*
 * Defines an immutable protobuf message of six text display attributes, with a mutable builder and
 * a Wire ProtoAdapter that converts it to and from bytes. decode reads tags into a
 * TextAttributeBuilder and calls build(), which rejects a message lacking fontSize, floatStyle,
 * shading or payMethod. encode and encodedSize walk the same six tags in tag order and then append
 * any unknown fields kept from decoding. newBuilder copies an instance back into a builder, and
 * redact uses that copy to drop unknown fields. Every overridden method first calls
 * PatchProxy.proxy with the static changeQuickRedirect and, when the result is supported, returns
 * it instead of running its own body.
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

/**
 * font and color are optional and may be null. fontSize, floatStyle, shading and payMethod are
 * REQUIRED and are expected to be non-null, because equals, hashCode and encode use them without
 * null checks.
 */
public final class TextAttribe extends Message<TextAttribe, TextAttribe.TextAttributeBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This single adapter is passed to every instance through the constructor, so each TextAttribe
     * encodes and decodes with TextAttributeAdapter.
     */
    public static final ProtoAdapter<TextAttribe> ADAPTER = new TextAttributeAdapter();

    private static final long serialVersionUID = 0;

    public static final Integer DEFAULT_FONTSIZE = Integer.valueOf(0);

    public static final Integer DEFAULT_COLOR = Integer.valueOf(0);

    public static final Integer DEFAULT_FLOATSTYLE = Integer.valueOf(0);

    public static final Integer DEFAULT_SHADING = Integer.valueOf(0);

    public static final Integer DEFAULT_PAYMETHOD = Integer.valueOf(0);

    public static final String DEFAULT_FONT = "";

    /**
     * Tag 1, optional: a null font is absent on the wire, and encode, encodedSize, toString and
     * hashCode each test for null before using it.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String font;

    /**
     * Tag 2, REQUIRED: build() throws when it is still null, and a decoded message without tag 2
     * fails the same way.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Integer fontSize;

    /**
     * Tag 3, optional like font: null means the tag is not written.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer color;

    /**
     * Tags 4, 5 and 6 are REQUIRED in the same way as fontSize.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final Integer floatStyle;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 5
    )
    public final Integer shading;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 6
    )
    public final Integer payMethod;

    /**
     * Passes ByteString.EMPTY, so a message made here carries no unknown fields and encodes only
     * its own tags.
     */
    public TextAttribe(String font, Integer fontSize, Integer color, Integer floatStyle, Integer shading, Integer payMethod) {
        this(font, fontSize, color, floatStyle, shading, payMethod, ByteString.EMPTY);
    }

    /**
     * unknownFields holds tags this class does not define, captured during decode, so they survive
     * a decode and re-encode round trip.
     */
    public TextAttribe(String font, Integer fontSize, Integer color, Integer floatStyle, Integer shading, Integer payMethod, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.font = font;
        this.fontSize = fontSize;
        this.color = color;
        this.floatStyle = floatStyle;
        this.shading = shading;
        this.payMethod = payMethod;
    }

    @Override
    public TextAttributeBuilder newBuilder() {
        // When the redirect result is supported, its value is returned and no builder is made
        // here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17640, new Class[0], TextAttributeBuilder.class);
        if (proxyResult.isSupported) {
            return (TextAttributeBuilder) proxyResult.result;
        }
        // The builder receives the same String and Integer references. Both types are immutable,
        // so later builder edits cannot change this message.
        TextAttributeBuilder builder = new TextAttributeBuilder();
        builder.font = font;
        builder.fontSize = fontSize;
        builder.color = color;
        builder.floatStyle = floatStyle;
        builder.shading = shading;
        builder.payMethod = payMethod;
        // Unknown fields are carried over, so calling build() on an unchanged builder yields a
        // message equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17641, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof TextAttribe)) return false;
        TextAttribe o = (TextAttribe) other;
        // Unknown fields take part in equality, so two messages with the same six values but
        // different extra tags are not equal. Internal.equals handles the nullable font and color,
        // while the required Integers are compared directly.
        return unknownFields().equals(o.unknownFields())
                && com.squareup.wire.internal.Internal.equals(font, o.font)
                && fontSize.equals(o.fontSize)
                && com.squareup.wire.internal.Internal.equals(color, o.color)
                && floatStyle.equals(o.floatStyle)
                && shading.equals(o.shading)
                && payMethod.equals(o.payMethod);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17642, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The inherited hashCode field caches the result. A value of 0 means not yet computed, so
        // a message whose real hash is 0 recomputes it on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with 0 for a null
            // optional field. For example, if the unknown-field hash is h, font is null and
            // fontSize is 12, the running value becomes h*37, then h*37*37 + 12.
            result = result * 37 + (font != null ? font.hashCode() : 0);
            result = result * 37 + fontSize.hashCode();
            result = result * 37 + (color != null ? color.hashCode() : 0);
            result = result * 37 + floatStyle.hashCode();
            result = result * 37 + shading.hashCode();
            result = result * 37 + payMethod.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17643, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each part starts with ", ". The final replace swaps the first two characters for the
        // class name. For example, font and color null with values 12, 1, 0 and 2 gives
        // "TextAttribe{fontSize=12, floatStyle=1, shading=0, payMethod=2}". This relies on
        // fontSize always being appended.
        StringBuilder builder = new StringBuilder();
        if (font != null) builder.append(", font=").append(font);
        builder.append(", fontSize=").append(fontSize);
        if (color != null) builder.append(", color=").append(color);
        builder.append(", floatStyle=").append(floatStyle);
        builder.append(", shading=").append(shading);
        builder.append(", payMethod=").append(payMethod);
        return builder.replace(0, 2, "TextAttribe{").append('}').toString();
    }

    /**
     * The fields are public and the setters return this for chaining. No check happens until
     * build().
     */
    public static final class TextAttributeBuilder extends Message.Builder<TextAttribe, TextAttributeBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String font;

        public Integer fontSize;

        public Integer color;

        public Integer floatStyle;

        public Integer shading;

        public Integer payMethod;

        public TextAttributeBuilder setFont(String font) {
            this.font = font;
            return this;
        }

        public TextAttributeBuilder setFontSize(Integer fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public TextAttributeBuilder setColor(Integer color) {
            this.color = color;
            return this;
        }

        public TextAttributeBuilder setFloatStyle(Integer floatStyle) {
            this.floatStyle = floatStyle;
            return this;
        }

        public TextAttributeBuilder setShading(Integer shading) {
            this.shading = shading;
            return this;
        }

        public TextAttributeBuilder setPayMethod(Integer payMethod) {
            this.payMethod = payMethod;
            return this;
        }

        /**
         * Build the {@link TextAttribe}.
         */
        @Override
        public TextAttribe build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17644, new Class[0], TextAttribe.class);
            if (proxyResult.isSupported) {
                return (TextAttribe) proxyResult.result;
            }
            // Only the four REQUIRED fields are checked. A null font or color is accepted and
            // simply omitted when encoding.
            if (fontSize == null
                    || floatStyle == null
                    || shading == null
                    || payMethod == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
            // buildUnknownFields turns the unknown fields added through addUnknownField(s) into
            // the ByteString stored on the message.
            return new TextAttribe(font, fontSize, color, floatStyle, shading, payMethod, super.buildUnknownFields());
        }
    }

    private static final class TextAttributeAdapter extends ProtoAdapter<TextAttribe> {
        public static ChangeQuickRedirect changeQuickRedirect;

        TextAttributeAdapter() {
            // LENGTH_DELIMITED means that, when nested in another message, this type is written as
            // a length-prefixed field.
            super(FieldEncoding.LENGTH_DELIMITED, TextAttribe.class);
        }

        @Override
        public int encodedSize(TextAttribe value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17645, new Class[]{TextAttribe.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // The sum is each present tag's key plus value, then the raw unknown bytes. For
            // example, font "Arial" costs 1 key + 1 length + 5 bytes = 7, and fontSize 12 costs 1
            // key + 1 varint = 2. A negative INT32 takes 10 bytes as a varint.
            return (value.font != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.font) : 0)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.fontSize)
                    + (value.color != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.color) : 0)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.floatStyle)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.shading)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.payMethod)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TextAttribe value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17646, new Class[]{ProtoWriter.class, TextAttribe.class}, Void.TYPE).isSupported) {
                return;
            }
            // The write order matches encodedSize and the tag numbers. Unknown fields are written
            // last as raw bytes, already tagged.
            if (value.font != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.font);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.fontSize);
            if (value.color != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.color);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.floatStyle);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.shading);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.payMethod);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TextAttribe decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17647, new Class[]{ProtoReader.class}, TextAttribe.class);
            if (proxyResult.isSupported) {
                return (TextAttribe) proxyResult.result;
            }
            TextAttributeBuilder builder = new TextAttributeBuilder();
            // The token from beginMessage must be handed back to endMessage, which closes this
            // message's bounds in the reader.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. If a tag repeats, its setter runs
            // again and the later value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setFont(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setFontSize(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setColor(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setFloatStyle(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setShading(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setPayMethod(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // An unrecognised tag is decoded raw by its wire encoding and kept on the
                        // builder, so encode can write it back unchanged.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Throws here if any of tags 2, 4, 5 or 6 was missing from the input.
            return builder.build();
        }

        @Override
        public TextAttribe redact(TextAttribe value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17648, new Class[]{TextAttribe.class}, TextAttribe.class);
            if (proxyResult.isSupported) {
                return (TextAttribe) proxyResult.result;
            }
            // No field here is marked redacted, so the redacted copy differs from the input only
            // by losing its unknown fields.
            TextAttributeBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
