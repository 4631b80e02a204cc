/*
 * Defines a login request as a Wire protobuf message with nine optional fields on tags 1 to 9,
 * each null when unset. Instances are immutable and are made through Builder, either directly or
 * by ADAPTER's decode, which reads tags one at a time into a Builder and calls build at the end.
 * ADAPTER's encodedSize and encode walk the same fields in tag order, skip nulls and append any
 * unknown fields last, so the two must be changed together. toBuilder copies a message back into a
 * Builder for editing, and equals and hashCode cover every field plus the unknown-field bytes.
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

public final class LoginReq extends Message<LoginReq, LoginReq.Builder> {
   /**
    * Created during class initialisation, before the static block sets DEFAULT_EXT. The
    * constructor passes it to Message, so every instance is encoded and decoded through this
    * adapter.
    */
   public static final ProtoAdapter<LoginReq> ADAPTER = new LoginReq.ProtoAdapter_LoginReq();
   private static final long serialVersionUID = 0L;
   /**
    * Zero and empty defaults for the typed fields. The adapter below never substitutes them, so a
    * field missing from the wire decodes as null rather than as one of these values.
    */
   public static final Integer DEFAULT_UID = Integer.valueOf(0);
   public static final Long DEFAULT_RT = Long.valueOf(0L);
   public static final ByteString DEFAULT_EXT;

   /**
    * Written as a varint under INT32 rules, so a negative uid takes ten bytes on the wire instead
    * of one to five.
    */
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
   )
   public final Integer uid;
   @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String pwd;
   @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String devid;
   @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String app;
   @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
   )
   public final Long rt;
   @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String vk;
   @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String ver;
   @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String channel;
   /**
    * Opaque bytes that are written length-prefixed and never interpreted by this class.
    */
   @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
   )
   public final ByteString ext;

   /**
    * Stores each argument as given, with no null checks, so any field may be null. unknownFields
    * holds the raw encoded bytes of tags this class does not declare, and encode writes them back
    * out unchanged.
    */
   public LoginReq(Integer uid, String pwd, String devid, String app, Long rt, String vk, String ver, String channel, ByteString ext, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.uid = uid;
      this.pwd = pwd;
      this.devid = devid;
      this.app = app;
      this.rt = rt;
      this.vk = vk;
      this.ver = ver;
      this.channel = channel;
      this.ext = ext;
   }

   /**
    * Copies every field and the unknown-field bytes, so calling build on the result without
    * changes gives a message equal to this one.
    */
   public Builder toBuilder() {
      Builder builder = new Builder();
      builder.uid = this.uid;
      builder.pwd = this.pwd;
      builder.devid = this.devid;
      builder.app = this.app;
      builder.rt = this.rt;
      builder.vk = this.vk;
      builder.ver = this.ver;
      builder.channel = this.channel;
      builder.ext = this.ext;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof LoginReq)) {
         return false;
      } else {
         LoginReq o = (LoginReq)other;
         // Unknown fields count toward equality, so two messages with identical declared fields
         // differ if one carried an extra tag.
         return Internal.equals(this.unknownFields(), o.unknownFields())
            && Internal.equals(this.uid, o.uid)
            && Internal.equals(this.pwd, o.pwd)
            && Internal.equals(this.devid, o.devid)
            && Internal.equals(this.app, o.app)
            && Internal.equals(this.rt, o.rt)
            && Internal.equals(this.vk, o.vk)
            && Internal.equals(this.ver, o.ver)
            && Internal.equals(this.channel, o.channel)
            && Internal.equals(this.ext, o.ext);
      }
   }

   @Override
   public int hashCode() {
      // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A
      // message whose hash really is 0 is therefore recomputed on each call.
      int result = this.hashCode;
      if (result == 0) {
         result = this.unknownFields().hashCode();
         // Each step multiplies by 37 and adds the next field's hash, with 0 for null. For
         // example, with an unknown-field hash h and uid 5, this step gives h*37+5.
         result = result * 37 + (this.uid != null ? this.uid.hashCode() : 0);
         result = result * 37 + (this.pwd != null ? this.pwd.hashCode() : 0);
         result = result * 37 + (this.devid != null ? this.devid.hashCode() : 0);
         result = result * 37 + (this.app != null ? this.app.hashCode() : 0);
         result = result * 37 + (this.rt != null ? this.rt.hashCode() : 0);
         result = result * 37 + (this.vk != null ? this.vk.hashCode() : 0);
         result = result * 37 + (this.ver != null ? this.ver.hashCode() : 0);
         result = result * 37 + (this.channel != null ? this.channel.hashCode() : 0);
         result = result * 37 + (this.ext != null ? this.ext.hashCode() : 0);
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public Message.Builder<LoginReq, Builder> newBuilder() {
      return toBuilder();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.uid != null) {
         builder.append(", uid=").append(this.uid);
      }

      if (this.pwd != null) {
         // The password's value is never appended; only a fixed marker shows that it is set.
         builder.append(", pwd=██");
      }

      if (this.devid != null) {
         builder.append(", devid=").append(this.devid);
      }

      if (this.app != null) {
         builder.append(", app=").append(this.app);
      }

      if (this.rt != null) {
         builder.append(", rt=").append(this.rt);
      }

      if (this.vk != null) {
         builder.append(", vk=").append(this.vk);
      }

      if (this.ver != null) {
         builder.append(", ver=").append(this.ver);
      }

      if (this.channel != null) {
         builder.append(", channel=").append(this.channel);
      }

      if (this.ext != null) {
         builder.append(", ext=").append(this.ext);
      }

      // Every field adds a leading ", ", so the first two characters are replaced with the class
      // prefix. With only uid=7 set, ", uid=7" becomes "LoginReq{uid=7}". With nothing set, the
      // builder is empty, replace clamps its end to length 0, and the result is "LoginReq{}".
      return builder.replace(0, 2, "LoginReq{").append('}').toString();
   }

   static {
      DEFAULT_EXT = ByteString.EMPTY;
   }

   /**
    * Declared LENGTH_DELIMITED because a nested message is written as a length prefix followed by
    * its fields.
    */
   private static final class ProtoAdapter_LoginReq extends ProtoAdapter<LoginReq> {
      ProtoAdapter_LoginReq() {
         super(FieldEncoding.LENGTH_DELIMITED, LoginReq.class);
      }

      @Override
      public int encodedSize(LoginReq value) {
         // Must equal the byte count that encode writes, or a length prefix written by an
         // enclosing message goes wrong. For uid 5 and pwd "abc", the count is 2 bytes (tag and
         // varint) plus 5 bytes (tag, length 3 and the three characters), 7 in total, plus the
         // unknown bytes.
         return (value.uid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid) : 0)
            + (value.pwd != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.pwd) : 0)
            + (value.devid != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.devid) : 0)
            + (value.app != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.app) : 0)
            + (value.rt != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.rt) : 0)
            + (value.vk != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.vk) : 0)
            + (value.ver != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.ver) : 0)
            + (value.channel != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.channel) : 0)
            + (value.ext != null ? ProtoAdapter.BYTES.encodedSizeWithTag(9, value.ext) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, LoginReq value) throws IOException {
         if (value.uid != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
         }

         if (value.pwd != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pwd);
         }

         if (value.devid != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.devid);
         }

         if (value.app != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.app);
         }

         if (value.rt != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.rt);
         }

         if (value.vk != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.vk);
         }

         if (value.ver != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ver);
         }

         if (value.channel != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.channel);
         }

         if (value.ext != null) {
            ProtoAdapter.BYTES.encodeWithTag(writer, 9, value.ext);
         }

         // Unknown fields go after the known ones, so a decoded then re-encoded message keeps tags
         // it does not understand, though they may end up in a different position than before.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public LoginReq decode(ProtoReader reader) throws IOException {
         LoginReq.Builder builder = new LoginReq.Builder();
         // The token marks where this message's bytes end, and endMessage checks against it when
         // decoding finishes.
         long token = reader.beginMessage();

         while(true) {
            int nextTag = reader.nextTag();
            // nextTag returns -1 once the reader reaches the end of this message, which is the
            // only way out of the loop.
            if (nextTag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch (nextTag) {
               case 1:
                  // A tag that appears twice overwrites the earlier value through the setter, so
                  // the last occurrence wins.
                  builder.setUid(ProtoAdapter.INT32.decode(reader));
                  break;
               case 2:
                  builder.setPwd(ProtoAdapter.STRING.decode(reader));
                  break;
               case 3:
                  builder.setDevid(ProtoAdapter.STRING.decode(reader));
                  break;
               case 4:
                  builder.setApp(ProtoAdapter.STRING.decode(reader));
                  break;
               case 5:
                  builder.setRt(ProtoAdapter.INT64.decode(reader));
                  break;
               case 6:
                  builder.setVk(ProtoAdapter.STRING.decode(reader));
                  break;
               case 7:
                  builder.setVer(ProtoAdapter.STRING.decode(reader));
                  break;
               case 8:
                  builder.setChannel(ProtoAdapter.STRING.decode(reader));
                  break;
               case 9:
                  builder.setExt(ProtoAdapter.BYTES.decode(reader));
                  break;
               default:
                  // An unrecognised tag is read using its wire type and kept as an unknown field
                  // instead of being dropped, so it survives a later encode.
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                  builder.addUnknownField(nextTag, fieldEncoding, value);
            }
         }
      }

      @Override
      public LoginReq redact(LoginReq value) {
         // Keeps every declared field, pwd included, and only discards the unknown-field bytes.
         Builder builder = value.toBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }

   }

   /**
    * Mutable and unsynchronised, with public fields that can be set directly or through the
    * chaining setters; build may be called repeatedly and each call makes a new message.
    */
   public static final class Builder extends Message.Builder<LoginReq, LoginReq.Builder> {
      public Integer uid;
      public String pwd;
      public String devid;
      public String app;
      public Long rt;
      public String vk;
      public String ver;
      public String channel;
      public ByteString ext;

      public LoginReq.Builder setUid(Integer uid) {
         this.uid = uid;
         return this;
      }

      public LoginReq.Builder setPwd(String pwd) {
         this.pwd = pwd;
         return this;
      }

      public LoginReq.Builder setDevid(String devid) {
         this.devid = devid;
         return this;
      }

      public LoginReq.Builder setApp(String app) {
         this.app = app;
         return this;
      }

      public LoginReq.Builder setRt(Long rt) {
         this.rt = rt;
         return this;
      }

      public LoginReq.Builder setVk(String vk) {
         this.vk = vk;
         return this;
      }

      public LoginReq.Builder setVer(String ver) {
         this.ver = ver;
         return this;
      }

      public LoginReq.Builder setChannel(String channel) {
         this.channel = channel;
         return this;
      }

      public LoginReq.Builder setExt(ByteString ext) {
         this.ext = ext;
         return this;
      }

      @Override
      public LoginReq build() {
         // Performs no validation, so unset fields stay null. buildUnknownFields gathers anything
         // added through addUnknownField or addUnknownFields.
         return new LoginReq(this.uid, this.pwd, this.devid, this.app, this.rt, this.vk, this.ver, this.channel, this.ext, super.buildUnknownFields());
      }
   }
}
