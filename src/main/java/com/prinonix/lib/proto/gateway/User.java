/*
 * Holds an immutable protobuf message of seven optional int32 values at tags 1 to 7 and two
 * optional strings at tags 8 and 9, plus any unrecognized fields. ADAPTER reads bytes into a
 * UserBuilder one tag at a time and builds the User when the message ends. Encode and encodedSize
 * visit the same nine fields in tag order and skip nulls, so the two must stay in step. toBuilder
 * turns an instance back into a builder for making changed copies, and redact uses it to strip
 * unknown fields.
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

public final class User extends Message<User, User.UserBuilder> {
  /**
   * Passed to Message by every constructor call, so all serialization of User goes through
   * UserAdapter.
   */
  public static final ProtoAdapter<User> ADAPTER = new UserAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * None of these constants is applied by build or decode; an unset field stays null and is not
   * written.
   */
  public static final Integer DEFAULT_UID = 0;

  public static final Integer DEFAULT_GENDER = 0;

  public static final Integer DEFAULT_VERIFIED = 0;

  public static final Integer DEFAULT_EXP = 0;

  public static final Integer DEFAULT_LEVEL = 0;

  public static final Integer DEFAULT_AUTHED = 0;

  public static final Integer DEFAULT_STATUS = 0;

  /**
   * 用户 id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer uid;

  /**
   * 性别
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer gender;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer verified;

  /**
   * 经验值
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer exp;

  /**
   * 等级
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer level;

  /**
   * 是否认证
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer authed;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  /**
   * 昵称
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  /**
   * 头像
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String portrait;

  /**
   * Arguments run in tag order 1 to 9; seven of them are Integer, so swapping two of those still
   * compiles and silently moves values between fields.
   */
  public User(Integer uid, Integer gender, Integer verified, Integer exp, Integer level,
      Integer authed, Integer status, String nickname, String portrait, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.gender = gender;
    this.verified = verified;
    this.exp = exp;
    this.level = level;
    this.authed = authed;
    this.status = status;
    this.nickname = nickname;
    this.portrait = portrait;
  }

  /**
   * Copies every field and the unknown bytes, so build on the result gives a User equal to this
   * one until a setter changes something.
   */
  public UserBuilder toBuilder() {
    UserBuilder builder = new UserBuilder();
    builder.uid = uid;
    builder.gender = gender;
    builder.verified = verified;
    builder.exp = exp;
    builder.level = level;
    builder.authed = authed;
    builder.status = status;
    builder.nickname = nickname;
    builder.portrait = portrait;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public UserBuilder newBuilder() {
    return toBuilder();
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof User)) return false;
    User o = (User) other;
    // Unknown fields are compared first, so otherwise identical users that carried different
    // unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uid, o.uid)
        && Internal.equals(gender, o.gender)
        && Internal.equals(verified, o.verified)
        && Internal.equals(exp, o.exp)
        && Internal.equals(level, o.level)
        && Internal.equals(authed, o.authed)
        && Internal.equals(status, o.status)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(portrait, o.portrait);
  }

  @Override
  public int hashCode() {
    // Cached in the hashCode field inherited from Message, with 0 meaning not yet computed; a hash
    // that really is 0 gets recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 before adding the next field, so the same
      // values in different fields usually give different hashes.
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (verified != null ? verified.hashCode() : 0);
      result = result * 37 + (exp != null ? exp.hashCode() : 0);
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (authed != null ? authed.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    if (gender != null) builder.append(", gender=").append(gender);
    if (verified != null) builder.append(", verified=").append(verified);
    if (exp != null) builder.append(", exp=").append(exp);
    if (level != null) builder.append(", level=").append(level);
    if (authed != null) builder.append(", authed=").append(authed);
    if (status != null) builder.append(", status=").append(status);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (portrait != null) builder.append(", portrait=").append(portrait);
    // The leading ", " of the first present field is replaced by the prefix; uid 7 and nickname
    // "x" give "User{uid=7, nickname=x}". With no field set the empty buffer yields "User{}".
    return builder.replace(0, 2, "User{").append('}').toString();
  }

  public static final class UserBuilder extends Message.Builder<User, UserBuilder> {
    public Integer uid;

    public Integer gender;

    public Integer verified;

    public Integer exp;

    public Integer level;

    public Integer authed;

    public Integer status;

    public String nickname;

    public String portrait;

    public UserBuilder() {
    }

    /**
     * 用户 id
     */
    public User.UserBuilder setUid(Integer uid) {
      this.uid = uid;
      return this;
    }

    /**
     * 性别
     */
    public User.UserBuilder setGender(Integer gender) {
      this.gender = gender;
      return this;
    }

    public User.UserBuilder setVerified(Integer verified) {
      this.verified = verified;
      return this;
    }

    /**
     * 经验值
     */
    public User.UserBuilder setExp(Integer exp) {
      this.exp = exp;
      return this;
    }

    /**
     * 等级
     */
    public User.UserBuilder setLevel(Integer level) {
      this.level = level;
      return this;
    }

    /**
     * 是否认证
     */
    public User.UserBuilder setAuthed(Integer authed) {
      this.authed = authed;
      return this;
    }

    public User.UserBuilder setStatus(Integer status) {
      this.status = status;
      return this;
    }

    /**
     * 昵称
     */
    public User.UserBuilder setNickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    /**
     * 头像
     */
    public User.UserBuilder setPortrait(String portrait) {
      this.portrait = portrait;
      return this;
    }

    public User buildUser() {
      // Field values pass through unchanged, nulls included, and the unknown fields collected so
      // far are packed into the instance.
      return new User(uid, gender, verified, exp, level, authed, status, nickname, portrait, super.buildUnknownFields());
    }

    @Override
    public User build() {
      return buildUser();
    }
  }

  private static final class UserAdapter extends ProtoAdapter<User> {
    UserAdapter() {
      // LENGTH_DELIMITED makes a User nested in another message be written behind a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, User.class);
    }

    @Override
    public int encodedSize(User value) {
      // The writer relies on this count for length prefixes, so it must match encode byte for
      // byte; uid 300 costs 1 key byte + 2 varint bytes = 3, while a negative int32 such as -1
      // takes a 10-byte varint, 11 bytes with its key.
      return (value.uid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid) : 0)
          + (value.gender != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.gender) : 0)
          + (value.verified != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.verified) : 0)
          + (value.exp != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.exp) : 0)
          + (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.level) : 0)
          + (value.authed != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.authed) : 0)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.status) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.nickname) : 0)
          + (value.portrait != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.portrait) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, User value) throws IOException {
      // Null fields are skipped, so an unset field and a field absent on the wire look the same
      // after a round trip.
      if (value.uid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
      if (value.gender != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.gender);
      if (value.verified != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.verified);
      if (value.exp != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.exp);
      if (value.level != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.level);
      if (value.authed != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.authed);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.status);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.nickname);
      if (value.portrait != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.portrait);
      // Unknown fields are appended last as raw bytes that already include their tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public User decode(ProtoReader reader) throws IOException {
      UserBuilder builder = new UserBuilder();
      // The token must go back to endMessage after the loop; nextTag returns -1 when this
      // message's bytes are used up.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // A repeated tag calls the same setter again, so the last occurrence wins.
          case 1: builder.setUid(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setGender(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setVerified(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setExp(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setLevel(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.setAuthed(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.setNickname(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.setPortrait(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 to 9 are read with the encoding their key declares and kept, so
            // re-encoding the result writes them back out.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.buildUser();
    }

    @Override
    public User redact(User value) {
      // Only the unknown fields are dropped; all nine known fields are copied as they are.
      UserBuilder builder = value.toBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
