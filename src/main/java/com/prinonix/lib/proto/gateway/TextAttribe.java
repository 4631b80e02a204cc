/*
 * Holds an immutable protobuf message with an optional string at tag 1 and two optional int32
 * values at tags 2 and 3, plus any unrecognized fields read from the wire. ADAPTER converts
 * between bytes and instances. Decode fills a TextAttributeBuilder field by field and builds once
 * the message ends, while encode and encodedSize walk the same three fields in tag order and skip
 * nulls. toBuilder copies an instance back into a builder so a changed copy can be made, and
 * redact reuses that path to drop unknown fields.
 */
package com.prinonix.lib.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class TextAttribe
    extends Message<TextAttribe, TextAttribe.TextAttributeBuilder> {
  /**
   * Every instance hands this adapter to Message, so serializing any TextAttribe goes through
   * TextAttributeAdapter.
   */
  public static final ProtoAdapter<TextAttribe> ADAPTER = new TextAttributeAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Neither build nor decode substitutes these values; a field left unset stays null and is left
   * out of the encoding.
   */
  public static final Integer DEFAULT_FONT_SIZE = 0;

  public static final Integer DEFAULT_COLOR = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String font;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer fontSize;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer color;

  public TextAttribe(String font, Integer fontSize, Integer color, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.font = font;
    this.fontSize = fontSize;
    this.color = color;
  }

  public TextAttributeBuilder toBuilder() {
    TextAttributeBuilder builder = new TextAttributeBuilder();
    builder.font = font;
    builder.fontSize = fontSize;
    builder.color = color;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public TextAttributeBuilder newBuilder() {
    return toBuilder();
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TextAttribe)) return false;
    TextAttribe o = (TextAttribe) other;
    // Unknown fields count toward equality, so two values with the same font, fontSize and color
    // but different leftover wire bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(font, o.font)
        && Internal.equals(fontSize, o.fontSize)
        && Internal.equals(color, o.color);
  }

  @Override
  public int hashCode() {
    // The result is cached in the hashCode field inherited from Message, with 0 meaning not yet
    // computed; a hash that really comes out as 0 is recomputed on each call. Caching holds up
    // because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (font != null ? font.hashCode() : 0);
      result = result * 37 + (fontSize != null ? fontSize.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (font != null) builder.append(", font=").append(font);
    if (fontSize != null) builder.append(", fontSize=").append(fontSize);
    if (color != null) builder.append(", color=").append(color);
    // Each present field adds a ", name=value" piece and the first two characters are swapped for
    // the prefix, so font "A" with color 5 gives "TextAttribe{font=A, color=5}". With every field
    // null the buffer is empty, replace clamps its end to length 0, and the result is
    // "TextAttribe{}".
    return builder.replace(0, 2, "TextAttribe{").append('}').toString();
  }

  public static final class TextAttributeBuilder
      extends Message.Builder<TextAttribe, TextAttributeBuilder> {
    public String font;

    public Integer fontSize;

    public Integer color;

    public TextAttributeBuilder() {
    }

    public TextAttribe.TextAttributeBuilder setFont(String font) {
      this.font = font;
      return this;
    }

    public TextAttribe.TextAttributeBuilder setFontSize(Integer fontSize) {
      this.fontSize = fontSize;
      return this;
    }

    public TextAttribe.TextAttributeBuilder setColor(Integer color) {
      this.color = color;
      return this;
    }

    /**
     * Unknown fields gathered through addUnknownField are packed into the new instance; null
     * fields pass through as null.
     */
    public TextAttribe buildTextAttribe() {
      return new TextAttribe(font, fontSize, color, super.buildUnknownFields());
    }

    @Override
    public TextAttribe build() {
      return buildTextAttribe();
    }
  }

  private static final class TextAttributeAdapter extends ProtoAdapter<TextAttribe> {
    TextAttributeAdapter() {
      // LENGTH_DELIMITED means that when this message is nested in another it is written behind a
      // length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, TextAttribe.class);
    }

    @Override
    public int encodedSize(TextAttribe value) {
      // Must count exactly what encode writes, because the writer uses this size as the length
      // prefix of a nested message; font "abc" alone costs 1 key byte + 1 length byte + 3 bytes =
      // 5.
      return (value.font != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.font) : 0)
          + (value.fontSize != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.fontSize) : 0)
          + (value.color != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.color) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TextAttribe value) throws IOException {
      if (value.font != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.font);
      if (value.fontSize != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.fontSize);
      if (value.color != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.color);
      // Unknown fields go after the known ones as raw bytes that already carry their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TextAttribe decode(ProtoReader reader) throws IOException {
      TextAttributeBuilder builder = new TextAttributeBuilder();
      // The token from beginMessage must be passed to endMessage after the loop; nextTag returns
      // -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // If a tag appears more than once, the setter overwrites, so the last value read wins.
          case 1: builder.setFont(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setFontSize(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setColor(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any tag other than 1 to 3 is read with the encoding its key declares and stored, so
            // it survives a decode followed by a re-encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.buildTextAttribe();
    }

    @Override
    public TextAttribe redact(TextAttribe value) {
      // Only unknown fields are cleared; font, fontSize and color are copied unchanged.
      TextAttributeBuilder builder = value.toBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
