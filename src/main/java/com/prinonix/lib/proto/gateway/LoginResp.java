/*
 * Defines a login response as a Wire protobuf message with five optional fields on tags 1 to 5,
 * each null when unset. It follows the same pattern as the request: ADAPTER decodes tag by tag
 * into a Builder and calls build once the reader reports the end of the message, while encodedSize
 * and encode write the non-null fields in tag order and then any unknown-field bytes. toBuilder
 * reverses build, and equals and hashCode include the unknown fields.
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

public final class LoginResp extends Message<LoginResp, LoginResp.Builder> {
   /**
    * Initialised before the static block that sets DEFAULT_EXT, and passed to Message by the
    * constructor so each instance encodes through it.
    */
   public static final ProtoAdapter<LoginResp> ADAPTER = new LoginResp.ProtoAdapter_LoginResp();
   private static final long serialVersionUID = 0L;
   /**
    * Zero and empty defaults. decode never applies them, so a tag missing from the input leaves
    * its field null.
    */
   public static final Integer DEFAULT_CODE = Integer.valueOf(0);
   public static final Integer DEFAULT_UID = Integer.valueOf(0);
   public static final Long DEFAULT_RT = Long.valueOf(0L);
   public static final Long DEFAULT_TIME = Long.valueOf(0L);
   public static final ByteString DEFAULT_EXT;

   /**
    * Both int32 fields are varints, where a negative value always takes ten bytes.
    */
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
   )
   public final Integer code;
   @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
   )
   public final Integer uid;
   @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
   )
   public final Long rt;
   /**
    * Written as a 64-bit varint, so large values such as millisecond counts take several bytes
    * while 0 takes one.
    */
   @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
   )
   public final Long time;
   @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
   )
   public final ByteString ext;

   /**
    * Keeps each argument as given with no null checks; unknownFields carries the bytes of
    * undeclared tags so that encode can re-emit them.
    */
   public LoginResp(Integer code, Integer uid, Long rt, Long time, ByteString ext, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.code = code;
      this.uid = uid;
      this.rt = rt;
      this.time = time;
      this.ext = ext;
   }

   /**
    * Copies the declared fields and the unknown bytes, so building it unchanged gives an equal
    * message.
    */
   public Builder toBuilder() {
      Builder builder = new Builder();
      builder.code = this.code;
      builder.uid = this.uid;
      builder.rt = this.rt;
      builder.time = this.time;
      builder.ext = this.ext;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof LoginResp)) {
         return false;
      } else {
         LoginResp o = (LoginResp)other;
         // Differing unknown fields alone make two responses unequal.
         return Internal.equals(this.unknownFields(), o.unknownFields())
            && Internal.equals(this.code, o.code)
            && Internal.equals(this.uid, o.uid)
            && Internal.equals(this.rt, o.rt)
            && Internal.equals(this.time, o.time)
            && Internal.equals(this.ext, o.ext);
      }
   }

   @Override
   public int hashCode() {
      // Cached in the inherited field, where 0 means uncomputed. With code 3 and every other field
      // null, the result is h*37+3 followed by four more multiplications by 37, where h is the
      // unknown-field hash.
      int result = this.hashCode;
      if (result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.code != null ? this.code.hashCode() : 0);
         result = result * 37 + (this.uid != null ? this.uid.hashCode() : 0);
         result = result * 37 + (this.rt != null ? this.rt.hashCode() : 0);
         result = result * 37 + (this.time != null ? this.time.hashCode() : 0);
         result = result * 37 + (this.ext != null ? this.ext.hashCode() : 0);
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public Message.Builder<LoginResp, Builder> newBuilder() {
      return toBuilder();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.code != null) {
         builder.append(", code=").append(this.code);
      }

      if (this.uid != null) {
         builder.append(", uid=").append(this.uid);
      }

      if (this.rt != null) {
         builder.append(", rt=").append(this.rt);
      }

      if (this.time != null) {
         builder.append(", time=").append(this.time);
      }

      if (this.ext != null) {
         builder.append(", ext=").append(this.ext);
      }

      // Strips the leading ", " of the first present field, so code=3 alone prints
      // "LoginResp{code=3}".
      return builder.replace(0, 2, "LoginResp{").append('}').toString();
   }

   static {
      DEFAULT_EXT = ByteString.EMPTY;
   }

   private static final class ProtoAdapter_LoginResp extends ProtoAdapter<LoginResp> {
      ProtoAdapter_LoginResp() {
         super(FieldEncoding.LENGTH_DELIMITED, LoginResp.class);
      }

      @Override
      public int encodedSize(LoginResp value) {
         // Must match encode byte for byte. code 0 costs 2 bytes, tag plus a one-byte varint, when
         // set, and 0 bytes when null.
         return (value.code != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.code) : 0)
            + (value.uid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.uid) : 0)
            + (value.rt != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.rt) : 0)
            + (value.time != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.time) : 0)
            + (value.ext != null ? ProtoAdapter.BYTES.encodedSizeWithTag(5, value.ext) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, LoginResp value) throws IOException {
         if (value.code != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
         }

         if (value.uid != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.uid);
         }

         if (value.rt != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.rt);
         }

         if (value.time != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.time);
         }

         if (value.ext != null) {
            ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.ext);
         }

         // Unknown tags are emitted after the known fields, which keeps them across a decode and
         // encode round trip.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public LoginResp decode(ProtoReader reader) throws IOException {
         LoginResp.Builder builder = new LoginResp.Builder();
         long token = reader.beginMessage();

         while(true) {
            int nextTag = reader.nextTag();
            // -1 marks the end of this message; endMessage checks the position against the token
            // from beginMessage.
            if (nextTag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch (nextTag) {
               case 1:
                  // A repeated tag replaces the earlier value.
                  builder.setCode(ProtoAdapter.INT32.decode(reader));
                  break;
               case 2:
                  builder.setUid(ProtoAdapter.INT32.decode(reader));
                  break;
               case 3:
                  builder.setRt(ProtoAdapter.INT64.decode(reader));
                  break;
               case 4:
                  builder.setTime(ProtoAdapter.INT64.decode(reader));
                  break;
               case 5:
                  builder.setExt(ProtoAdapter.BYTES.decode(reader));
                  break;
               default:
                  // Reads an unrecognised field by its wire type and stores it, so it is not lost.
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                  builder.addUnknownField(nextTag, fieldEncoding, value);
            }
         }
      }

      @Override
      public LoginResp redact(LoginResp value) {
         // Drops only the unknown-field bytes; every declared field is kept.
         Builder builder = value.toBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }

   }

   public static final class Builder extends Message.Builder<LoginResp, LoginResp.Builder> {
      public Integer code;
      public Integer uid;
      public Long rt;
      public Long time;
      public ByteString ext;

      public LoginResp.Builder setCode(Integer code) {
         this.code = code;
         return this;
      }

      public LoginResp.Builder setUid(Integer uid) {
         this.uid = uid;
         return this;
      }

      public LoginResp.Builder setRt(Long rt) {
         this.rt = rt;
         return this;
      }

      public LoginResp.Builder setTime(Long time) {
         this.time = time;
         return this;
      }

      public LoginResp.Builder setExt(ByteString ext) {
         this.ext = ext;
         return this;
      }

      @Override
      public LoginResp build() {
         // Builds with no validation, so unset fields stay null and repeated calls each give a new
         // message.
         return new LoginResp(this.code, this.uid, this.rt, this.time, this.ext, super.buildUnknownFields());
      }
   }
}
