/*
 * Models a message with a required int32 owid, a required nested LiveData, an optional int32
 * closeType and any unrecognized fields, all fixed once constructed. Instances are made through
 * the Builder, either by hand or by the adapter's decode loop, and buildNotify is where a missing
 * owid or liveData is rejected. The adapter sizes, writes, reads and redacts instances in
 * ascending tag order and appends unknown fields last, so they survive a decode-then-encode round
 * trip. newBuilder, equals, hashCode, toString, buildNotify and every adapter method first pass
 * the call to PatchProxy, and when the result reports isSupported they return it and skip their
 * own body.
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

public final class RoomUpdateNotify extends Message<RoomUpdateNotify, RoomUpdateNotify.Builder> {
  /**
   * Redirect object handed to PatchProxy by this message's own methods; the Builder and the
   * adapter each pass their own patchRedirect instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The length-delimited encoding means that when this message is nested in another, it is written
   * as a byte-length prefix followed by its fields.
   */
  public static final ProtoAdapter<RoomUpdateNotify> ADAPTER = new ProtoAdapter_RoomUpdateNotify();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OWID = 0;

  public static final Integer DEFAULT_CLOSETYPE = 0;

  /**
   * Required field: buildNotify throws while it is null, which is why equals and hashCode call
   * methods on it without a null check.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  @WireField(
      tag = 2,
      adapter = "la.ixlevel.live.proto.gateway.LiveData#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final LiveData liveData;

  /**
   * Optional field that may stay null: encode and encodedSize skip it, toString leaves it out, and
   * equals compares it with a null-tolerant helper.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer closeType;

  public RoomUpdateNotify(Integer owid, LiveData liveData, Integer closeType) {
    this(owid, liveData, closeType, ByteString.EMPTY);
  }

  /**
   * Performs no required-field check itself, so callers that bypass the Builder must pass a
   * non-null owid and liveData for equals, hashCode and encoding to work.
   */
  public RoomUpdateNotify(Integer owid, LiveData liveData, Integer closeType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.liveData = liveData;
    this.closeType = closeType;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17622, new Class[0], Builder.class);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    // Copies the field references and the unknown bytes, so the returned builder can be changed
    // and rebuilt without affecting this immutable instance.
    Builder builder = new Builder();
    builder.owid = owid;
    builder.liveData = liveData;
    builder.closeType = closeType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17623, new Class[]{Object.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof RoomUpdateNotify)) return false;
    RoomUpdateNotify o = (RoomUpdateNotify) other;
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && liveData.equals(o.liveData)
        && com.squareup.wire.internal.Internal.equals(closeType, o.closeType);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17624, new Class[0], int.class);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The inherited hashCode field caches the result, and 0 means it has not been computed yet;
    // each step multiplies by 37, so for example a running value of 2 followed by owid 5 becomes
    // 2*37+5 = 79.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + owid.hashCode();
      result = result * 37 + liveData.hashCode();
      result = result * 37 + (closeType != null ? closeType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17625, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Each part starts with ", ", and the replace call below turns the first two characters into
    // the class name; for example owid 5 with no closeType gives "RoomUpdateNotify{owid=5,
    // liveData=...}".
    StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    builder.append(", liveData=").append(liveData);
    if (closeType != null) builder.append(", closeType=").append(closeType);
    return builder.replace(0, 2, "RoomUpdateNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RoomUpdateNotify, Builder> {
    public static ChangeQuickRedirect patchRedirect;
    public Integer owid;

    public LiveData liveData;

    public Integer closeType;

    public Builder() {
    }

    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public Builder setLiveData(LiveData liveData) {
      this.liveData = liveData;
      return this;
    }

    public Builder setCloseType(Integer closeType) {
      this.closeType = closeType;
      return this;
    }

    @Override
    public RoomUpdateNotify build() {
        // Delegates so that the required-field check, and any patch routed through buildNotify,
        // also applies to the standard build path.
        return buildNotify();
    }


    public RoomUpdateNotify buildNotify() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17626, new Class[0], RoomUpdateNotify.class);
      if (proxyResult.isSupported) {
        return (RoomUpdateNotify) proxyResult.result;
      }
      // closeType is left out of the check because it is optional.
      if (owid == null
          || liveData == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields();
      }
      return new RoomUpdateNotify(owid, liveData, closeType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RoomUpdateNotify extends ProtoAdapter<RoomUpdateNotify> {
    public static ChangeQuickRedirect patchRedirect;

    ProtoAdapter_RoomUpdateNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomUpdateNotify.class);
    }

    @Override
    public int encodedSize(RoomUpdateNotify value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17627, new Class[]{RoomUpdateNotify.class}, int.class);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // The result must match the bytes that encode writes; for example owid 5 costs one key byte
      // plus one varint byte, so 2 bytes, and a null closeType adds 0.
      return INT32.encodedSizeWithTag(1, value.owid)
          + LiveData.ADAPTER.encodedSizeWithTag(2, value.liveData)
          + (value.closeType != null ? INT32.encodedSizeWithTag(3, value.closeType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter to, RoomUpdateNotify value) throws IOException {
      if (PatchProxy.proxy(new Object[]{to, value}, this, patchRedirect, false, 17628, new Class[]{ProtoWriter.class, RoomUpdateNotify.class}, void.class).isSupported) {
        return;
      }
      // Fields are written in tag order with unknown fields last, and this order matches the sum
      // in encodedSize.
      INT32.encodeWithTag(to, 1, value.owid);
      LiveData.ADAPTER.encodeWithTag(to, 2, value.liveData);
      if (value.closeType != null) INT32.encodeWithTag(to, 3, value.closeType);
      to.writeBytes(value.unknownFields());
    }

    @Override
    public RoomUpdateNotify decode(ProtoReader from) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{from}, this, patchRedirect, false, 17629, new Class[]{ProtoReader.class}, RoomUpdateNotify.class);
      if (proxyResult.isSupported) {
        return (RoomUpdateNotify) proxyResult.result;
      }
      Builder builder = new Builder();
      // The token from beginMessage has to be handed back to endMessage once nextTag reports the
      // end of this message's bytes.
      long token = from.beginMessage();
      // If a tag appears more than once, the later value overwrites the earlier one through the
      // setter.
      for (int tag; (tag = from.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setOwid(INT32.decode(from)); break;
          case 2: builder.setLiveData(LiveData.ADAPTER.decode(from)); break;
          case 3: builder.setCloseType(INT32.decode(from)); break;
          default: {
            FieldEncoding fieldEncoding = from.peekFieldEncoding();
            // Unrecognized tags are kept as raw values with their wire encoding, so re-encoding
            // the message writes them back out.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(from));
          }
        }
      }
      from.endMessage(token);
      // Validates the decoded result, so input that lacks tag 1 or tag 2 throws instead of
      // returning a partial message.
      return builder.buildNotify();
    }

    @Override
    public RoomUpdateNotify redact(RoomUpdateNotify value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17630, new Class[]{RoomUpdateNotify.class}, RoomUpdateNotify.class);
      if (proxyResult.isSupported) {
        return (RoomUpdateNotify) proxyResult.result;
      }
      // owid and closeType are kept unchanged, the nested liveData is redacted by its own adapter,
      // and unknown fields are dropped before the message is rebuilt.
      Builder builder = value.newBuilder();
        builder.liveData = LiveData.ADAPTER.redact(builder.liveData);
        builder.clearUnknownFields();
        return builder.buildNotify();
    }
  }
}
