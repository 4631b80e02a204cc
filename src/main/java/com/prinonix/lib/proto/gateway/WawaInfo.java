/*
 * Holds an immutable protobuf message with an int32 level at tag 1, strings name and pic at tags 2
 * and 3, an int32 id at tag 4, and any unrecognized fields. ADAPTER reads bytes into a
 * WawaInfoBuilder tag by tag and builds the instance once the message ends. Encode and encodedSize
 * go over the same four fields in tag order and skip nulls. toBuilder copies an instance into a
 * builder for making changed copies, and redact uses it to strip unknown fields.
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

public final class WawaInfo extends Message<WawaInfo, WawaInfo.WawaInfoBuilder> {
  /**
   * Given to Message by the constructor, so every WawaInfo is serialized through WawaInfoAdapter.
   */
  public static final ProtoAdapter<WawaInfo> ADAPTER = new WawaInfoAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Neither build nor decode applies these constants; an unset field stays null and is omitted
   * from the encoding.
   */
  public static final Integer DEFAULT_LEVEL = 0;

  public static final Integer DEFAULT_ID = 0;

  /**
   * 等级
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer level;

  /**
   * 名称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * 图片
   */
  @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pic;

  @WireField(
          tag = 4,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer id;

  /**
   * level and id are both Integer and name and pic both String, so swapping either pair still
   * compiles and puts values in the wrong field.
   */
  public WawaInfo(Integer level, String name, String pic, Integer id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.level = level;
    this.name = name;
    this.pic = pic;
    this.id = id;
  }

  public WawaInfoBuilder toBuilder() {
    WawaInfoBuilder builder = new WawaInfoBuilder();
    builder.level = level;
    builder.name = name;
    builder.pic = pic;
    builder.id = id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public WawaInfoBuilder newBuilder() {
    return toBuilder();
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WawaInfo)) return false;
    WawaInfo o = (WawaInfo) other;
    // Unknown fields take part, so two values with the same four fields but different unrecognized
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(level, o.level)
        && Internal.equals(name, o.name)
        && Internal.equals(pic, o.pic)
        && Internal.equals(id, o.id);
  }

  @Override
  public int hashCode() {
    // Cached in the hashCode field inherited from Message, where 0 means not yet computed; a hash
    // that truly equals 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (pic != null ? pic.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (level != null) builder.append(", level=").append(level);
    if (name != null) builder.append(", name=").append(name);
    if (pic != null) builder.append(", pic=").append(pic);
    if (id != null) builder.append(", id=").append(id);
    // The leading ", " is replaced by the prefix; level 2 and id 9 give "WawaInfo{level=2, id=9}",
    // and with no field set the result is "WawaInfo{}".
    return builder.replace(0, 2, "WawaInfo{").append('}').toString();
  }

  public static final class WawaInfoBuilder extends Message.Builder<WawaInfo, WawaInfoBuilder> {
    public Integer level;

    public String name;

    public String pic;

    public Integer id;

    public WawaInfoBuilder() {
    }

    /**
     * 等级
     */
    public WawaInfo.WawaInfoBuilder setLevel(Integer level) {
      this.level = level;
      return this;
    }

    /**
     * 名称
     */
    public WawaInfo.WawaInfoBuilder setName(String name) {
      this.name = name;
      return this;
    }

    /**
     * 图片
     */
    public WawaInfo.WawaInfoBuilder setPic(String pic) {
      this.pic = pic;
      return this;
    }

    public WawaInfo.WawaInfoBuilder setId(Integer id) {
      this.id = id;
      return this;
    }

    public WawaInfo buildWawaInfo() {
      // Nulls are passed through as they are, and the unknown fields added so far are packed into
      // the instance.
      return new WawaInfo(level, name, pic, id, super.buildUnknownFields());
    }

    @Override
    public WawaInfo build() {
      return buildWawaInfo();
    }
  }

  private static final class WawaInfoAdapter extends ProtoAdapter<WawaInfo> {
    WawaInfoAdapter() {
      // LENGTH_DELIMITED means a WawaInfo nested in another message is written behind a length
      // prefix.
      super(FieldEncoding.LENGTH_DELIMITED, WawaInfo.class);
    }

    @Override
    public int encodedSize(WawaInfo value) {
      // Must equal what encode writes, since it becomes the length prefix when nested; name "ab"
      // costs 1 key byte + 1 length byte + 2 bytes = 4, and level 1 costs 2.
      return (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.level) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.pic != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.pic) : 0)
          + (value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WawaInfo value) throws IOException {
      if (value.level != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.level);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.pic != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.pic);
      if (value.id != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.id);
      // Unknown fields follow the known ones as raw bytes that already hold their tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WawaInfo decode(ProtoReader reader) throws IOException {
      WawaInfoBuilder builder = new WawaInfoBuilder();
      // The token has to be given back to endMessage after the loop; nextTag returns -1 when this
      // message's bytes run out.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // A tag seen twice calls its setter twice, so the last value read wins.
          case 1: builder.setLevel(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setPic(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setId(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Tags other than 1 to 4 are read using the encoding their key declares and kept, so
            // they are written back out on re-encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.buildWawaInfo();
    }

    @Override
    public WawaInfo redact(WawaInfo value) {
      // Only unknown fields are cleared; level, name, pic and id are kept as they are.
      WawaInfoBuilder builder = value.toBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
