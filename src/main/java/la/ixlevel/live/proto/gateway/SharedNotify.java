/*
 * Models a message whose five fields are all required: an int32 owid, a nested RoomAttr, a nested
 * User, a type string and a tips string, plus any unrecognized fields. Callers fill the Builder,
 * and the adapter's decode loop does the same from wire bytes; buildNotify refuses to create an
 * instance while any of the five is null. Since every field is then guaranteed non-null, equals,
 * hashCode, toString, encodedSize and encode use each field with no null checks. newBuilder,
 * equals, hashCode, toString, buildNotify and each adapter method first pass the call to
 * PatchProxy and return its result instead when it reports isSupported.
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

public final class SharedNotify extends Message<SharedNotify, SharedNotify.Builder> {
  /**
   * Redirect object that PatchProxy reads for this message's own methods; the Builder and the
   * adapter each declare a separate patchRedirect.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Shared adapter instance that the constructor passes to its superclass, and that other messages
   * use when this one is nested in them.
   */
  public static final ProtoAdapter<SharedNotify> ADAPTER = new ProtoAdapter_SharedNotify();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OWID = 0;

  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_TIPS = "";

  /**
   * Every field from tag 1 to tag 5 carries the REQUIRED label, which is enforced only by the null
   * check in buildNotify.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  @WireField(
      tag = 2,
      adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final RoomAttr roomAttr;

  @WireField(
      tag = 3,
      adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final User user;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String type;

  /**
   * 提示语
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String tips;

  public SharedNotify(Integer owid, RoomAttr roomAttr, User user, String type, String tips) {
    this(owid, roomAttr, user, type, tips, ByteString.EMPTY);
  }

  /**
   * Stores its arguments without validating them; only buildNotify rejects nulls, so a direct call
   * with a null field would fail later in equals, hashCode or encoding.
   */
  public SharedNotify(Integer owid, RoomAttr roomAttr, User user, String type, String tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.roomAttr = roomAttr;
    this.user = user;
    this.type = type;
    this.tips = tips;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17631, new Class[0], Builder.class);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    // Copies all five references plus the unknown bytes into a fresh builder, so a modified copy
    // can be built while this instance stays as it is.
    Builder builder = new Builder();
    builder.owid = owid;
    builder.roomAttr = roomAttr;
    builder.user = user;
    builder.type = type;
    builder.tips = tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17632, new Class[]{Object.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof SharedNotify)) return false;
    SharedNotify o = (SharedNotify) other;
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && roomAttr.equals(o.roomAttr)
        && user.equals(o.user)
        && type.equals(o.type)
        && tips.equals(o.tips);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17633, new Class[0], int.class);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // Uses the cached hashCode field when it is non-zero, otherwise folds the fields into it in
    // tag order, multiplying by 37 at each step; a combined value that happens to be 0 is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + owid.hashCode();
      result = result * 37 + roomAttr.hashCode();
      result = result * 37 + user.hashCode();
      result = result * 37 + type.hashCode();
      result = result * 37 + tips.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17634, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // All five fields are always non-null here, so every one is printed; the leading ", " of the
    // first part is later replaced by "SharedNotify{", giving for example "SharedNotify{owid=5,
    // roomAttr=..., user=..., type=a, tips=b}".
    StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    builder.append(", roomAttr=").append(roomAttr);
    builder.append(", user=").append(user);
    builder.append(", type=").append(type);
    builder.append(", tips=").append(tips);
    return builder.replace(0, 2, "SharedNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SharedNotify, Builder> {
    public static ChangeQuickRedirect patchRedirect;
    public Integer owid;

    public RoomAttr roomAttr;

    public User user;

    public String type;

    public String tips;

    public Builder() {
    }

    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public Builder setRoomAttr(RoomAttr roomAttr) {
      this.roomAttr = roomAttr;
      return this;
    }

    public Builder setUser(User user) {
      this.user = user;
      return this;
    }

    public Builder setType(String type) {
      this.type = type;
      return this;
    }

    public Builder setTips(String tips) {
      this.tips = tips;
      return this;
    }

    @Override
    public SharedNotify build() {
        // Delegates so the standard build path goes through the same null checks, and through any
        // patch on buildNotify.
        return buildNotify();
    }


    public SharedNotify buildNotify() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17635, new Class[0], SharedNotify.class);
      if (proxyResult.isSupported) {
        return (SharedNotify) proxyResult.result;
      }
      // A single null among the five fields makes the build fail, whether the values came from
      // setters or from decode.
      if (owid == null
          || roomAttr == null
          || user == null
          || type == null
          || tips == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields();
      }
      return new SharedNotify(owid, roomAttr, user, type, tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SharedNotify extends ProtoAdapter<SharedNotify> {
    public static ChangeQuickRedirect patchRedirect;

    ProtoAdapter_SharedNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, SharedNotify.class);
    }

    @Override
    public int encodedSize(SharedNotify value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17636, new Class[]{SharedNotify.class}, int.class);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // A string costs its key byte, a varint length and its UTF-8 bytes; for example a type of
      // "ab" adds 1+1+2 = 4 bytes, and the nested messages are measured by their own adapters.
      return INT32.encodedSizeWithTag(1, value.owid)
          + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr)
          + User.ADAPTER.encodedSizeWithTag(3, value.user)
          + STRING.encodedSizeWithTag(4, value.type)
          + STRING.encodedSizeWithTag(5, value.tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter to, SharedNotify value) throws IOException {
      if (PatchProxy.proxy(new Object[]{to, value}, this, patchRedirect, false, 17637, new Class[]{ProtoWriter.class, SharedNotify.class}, void.class).isSupported) {
        return;
      }
      // Writes the fields in ascending tag order, then the preserved unknown bytes, matching the
      // parts summed in encodedSize.
      INT32.encodeWithTag(to, 1, value.owid);
      RoomAttr.ADAPTER.encodeWithTag(to, 2, value.roomAttr);
      User.ADAPTER.encodeWithTag(to, 3, value.user);
      STRING.encodeWithTag(to, 4, value.type);
      STRING.encodeWithTag(to, 5, value.tips);
      to.writeBytes(value.unknownFields());
    }

    @Override
    public SharedNotify decode(ProtoReader from) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{from}, this, patchRedirect, false, 17638, new Class[]{ProtoReader.class}, SharedNotify.class);
      if (proxyResult.isSupported) {
        return (SharedNotify) proxyResult.result;
      }
      Builder builder = new Builder();
      // The token ties this nested read to endMessage, which closes the message's byte range after
      // nextTag returns -1.
      long token = from.beginMessage();
      for (int tag; (tag = from.nextTag()) != -1;) {
        switch (tag) {
          // A tag that appears twice keeps only its last decoded value, because each case simply
          // calls the setter again.
          case 1: builder.setOwid(INT32.decode(from)); break;
          case 2: builder.setRoomAttr(RoomAttr.ADAPTER.decode(from)); break;
          case 3: builder.setUser(User.ADAPTER.decode(from)); break;
          case 4: builder.setType(STRING.decode(from)); break;
          case 5: builder.setTips(STRING.decode(from)); break;
          default: {
            // Any other tag is read as a raw value of its peeked wire encoding and kept as an
            // unknown field, so it is written back when the message is re-encoded.
            FieldEncoding fieldEncoding = from.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(from));
          }
        }
      }
      from.endMessage(token);
      // Decoding input that is missing any of tags 1 through 5 throws here rather than returning a
      // message with null fields.
      return builder.buildNotify();
    }

    @Override
    public SharedNotify redact(SharedNotify value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17639, new Class[]{SharedNotify.class}, SharedNotify.class);
      if (proxyResult.isSupported) {
        return (SharedNotify) proxyResult.result;
      }
      // roomAttr and user are redacted by their own adapters, owid, type and tips pass through
      // unchanged, and unknown fields are cleared before the rebuild, which repeats the
      // required-field check.
      Builder builder = value.newBuilder();
        builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
        builder.user = User.ADAPTER.redact(builder.user);
        builder.clearUnknownFields();
        return builder.buildNotify();
    }
  }
}
