/*
 * Immutable Wire protobuf message with two required int32 fields, owid (tag 1) and type (tag 2),
 * plus unknown fields kept as raw bytes. The Builder gathers both values, and build() fails unless
 * both are set, so no message it produces has either one null. The private adapter, exposed as
 * ADAPTER, encodes the fields in tag order and decodes by filling a Builder. Each instance method
 * first asks PatchProxy with its class's static redirect and, when the result reports isSupported,
 * returns it instead of running the body.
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
 * * 主播开播、下播通知
 */
public final class AnchorLiveStatusNotify extends Message<AnchorLiveStatusNotify, AnchorLiveStatusNotify.Builder> {
  /**
   * Static redirect consulted by the message methods below; the Builder and the adapter use their
   * own separate fields.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<AnchorLiveStatusNotify> ADAPTER = new AnchorLiveStatusNotifyAdapter();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OWID = 0;

  /**
   * Default for type; build() does not apply it, so a missing type still causes build() to throw.
   */
  public static final Integer DEFAULT_TYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer type;

  /**
   * Creates a message with no unknown fields.
   */
  public AnchorLiveStatusNotify(Integer owid, Integer type) {
    this(owid, type, ByteString.EMPTY);
  }

  public AnchorLiveStatusNotify(Integer owid, Integer type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.type = type;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16780, new Class[0], AnchorLiveStatusNotify.Builder.class);
    if (proxyResult.isSupported) {
      return (AnchorLiveStatusNotify.Builder) proxyResult.result;
    } else {
      // Copies both fields and the unknown fields, so an untouched Builder builds an equal
      // message; redact depends on this.
      Builder builder = new Builder();
      builder.owid = owid;
      builder.type = type;
      builder.addUnknownFields(unknownFields());
      return builder;
    }
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16781, new Class[]{Object.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof AnchorLiveStatusNotify)) {
      return false;
    } else {
      AnchorLiveStatusNotify o = (AnchorLiveStatusNotify)other;
      // Checks unknown fields, then owid, then type, each with plain equals since both fields are
      // required.
      return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.owid.equals(o.owid) ? false : this.type.equals(o.type));
    }
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16782, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    } else {
      // The hash is cached in the inherited hashCode field. With unknown-field hash U, owid 2 and
      // type 1 it is (U*37+2)*37+1, and a result of 0 is recomputed on every call.
      int result = this.hashCode;
      if (result == 0) {
        result = this.unknownFields().hashCode();
        result = result * 37 + this.owid.hashCode();
        result = result * 37 + this.type.hashCode();
        this.hashCode = result;
      }

      return result;
    }
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16783, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    } else {
      StringBuilder builder = new StringBuilder();
      // Both fields are always printed, and the leading ", " is then replaced, so owid 2 and type
      // 1 give AnchorLiveStatusNotify{owid=2, type=1}.
      builder.append(", owid=");
      builder.append(this.owid);
      builder.append(", type=");
      builder.append(this.type);
      return builder.replace(0, 2, "AnchorLiveStatusNotify{").append('}').toString();
    }
  }

  /**
   * * 主播开播、下播通知
   */
  public static final class Builder extends Message.Builder<AnchorLiveStatusNotify, Builder> {
    public static ChangeQuickRedirect builderChangeQuickRedirect;

    public Integer owid;

    public Integer type;

    public Builder() {
    }

    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    /**
     * Setters return this so calls can be chained before build().
     */
    public Builder setType(Integer type) {
      this.type = type;
      return this;
    }

    @Override
    public AnchorLiveStatusNotify build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderChangeQuickRedirect, false, 16784, new Class[0], AnchorLiveStatusNotify.class);
      if (proxyResult.isSupported) {
        return (AnchorLiveStatusNotify) proxyResult.result;
      } else if (this.owid != null && this.type != null) {
        return new AnchorLiveStatusNotify(this.owid, this.type, super.buildUnknownFields());
      } else {
        throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
      }
    }
  }

  private static final class AnchorLiveStatusNotifyAdapter extends ProtoAdapter<AnchorLiveStatusNotify> {
    public static ChangeQuickRedirect adapterChangeQuickRedirect;

    AnchorLiveStatusNotifyAdapter() {
      // Length-delimited encoding lets this message be nested in another as a length-prefixed run
      // of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, AnchorLiveStatusNotify.class);
    }

    @Override
    public int encodedSize(AnchorLiveStatusNotify value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeQuickRedirect, false, 16785, new Class[]{AnchorLiveStatusNotify.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      } else {
        // Each field costs one key byte plus its varint: owid 2 and type 1 give 2 + 2 = 4 bytes
        // with no unknown fields, while a negative value takes 10 varint bytes.
        return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.type) + value.unknownFields().size();
      }
    }

    @Override
    public void encode(ProtoWriter writer, AnchorLiveStatusNotify value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, adapterChangeQuickRedirect, false, 16786, new Class[]{ProtoWriter.class, AnchorLiveStatusNotify.class}, Void.TYPE).isSupported) {
        return;
      }
      // Writes owid, then type, then the raw unknown bytes, which are the same parts counted by
      // encodedSize.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AnchorLiveStatusNotify decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterChangeQuickRedirect, false, 16787, new Class[]{ProtoReader.class}, AnchorLiveStatusNotify.class);
      if (proxyResult.isSupported) {
        return (AnchorLiveStatusNotify) proxyResult.result;
      } else {
        Builder builder = new Builder();
        // The token from beginMessage is returned to endMessage once nextTag yields -1 at the end
        // of this message.
        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
          switch (tag) {
          case 1:
            builder.setOwid(ProtoAdapter.INT32.decode(reader));
            break;
          case 2:
            // A repeated tag overwrites the earlier value, so the last one wins.
            builder.setType(ProtoAdapter.INT32.decode(reader));
            break;
          default:
            // Unrecognised tags are read with their encoding's raw adapter and kept, so encode
            // writes them back after the known fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }

        reader.endMessage(token);
        // Input lacking tag 1 or tag 2 makes build() throw here.
        return builder.build();
      }
    }

    @Override
    public AnchorLiveStatusNotify redact(AnchorLiveStatusNotify value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeQuickRedirect, false, 16788, new Class[]{AnchorLiveStatusNotify.class}, AnchorLiveStatusNotify.class);
      if (proxyResult.isSupported) {
        return (AnchorLiveStatusNotify) proxyResult.result;
      } else {
        // No field is marked redacted, so only the unknown fields are removed.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
