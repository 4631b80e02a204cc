/*
 * Immutable Wire protobuf message holding a single required int32, catagory (tag 1), plus unknown
 * fields kept as raw bytes. Its Builder accepts the value, and build() refuses to create a message
 * while catagory is null. The private adapter, published as ADAPTER, computes sizes, encodes,
 * decodes into a Builder and redacts. Each instance method first calls PatchProxy with the
 * relevant static redirect field and returns the proxied result when it reports isSupported;
 * otherwise it runs its own body.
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
 * * 主播开播信息
 */
public final class AnchorLiveInfo extends Message<AnchorLiveInfo, AnchorLiveInfo.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Shared by all instances through the Message constructor and used for every encode and decode
   * of this type.
   */
  public static final ProtoAdapter<AnchorLiveInfo> ADAPTER = new AnchorLiveInfoAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Default for catagory; neither the Builder nor the adapter applies it, so a missing value stays
   * null and makes build() throw.
   */
  public static final Integer DEFAULT_CATAGORY = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer catagory;

  public AnchorLiveInfo(Integer catagory) {
    this(catagory, ByteString.EMPTY);
  }

  /**
   * unknownFields holds tags not declared in this class as raw bytes, so they survive a decode
   * followed by a re-encode.
   */
  public AnchorLiveInfo(Integer catagory, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.catagory = catagory;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16771, new Class[0], AnchorLiveInfo.Builder.class);
    if (proxyResult.isSupported) {
      return (AnchorLiveInfo.Builder) proxyResult.result;
    } else {
      Builder builder = new Builder();
      // Copies catagory and the unknown fields, so building the returned Builder unchanged gives
      // an equal message.
      builder.catagory = catagory;
      builder.addUnknownFields(unknownFields());
      return builder;
    }
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16772, new Class[]{Object.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof AnchorLiveInfo)) {
      return false;
    } else {
      AnchorLiveInfo o = (AnchorLiveInfo)other;
      // Two messages are equal only when both their unknown-field bytes and their catagory values
      // match.
      return !this.unknownFields().equals(o.unknownFields()) ? false : this.catagory.equals(o.catagory);
    }
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16773, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    } else {
      // The hash is cached in the inherited hashCode field. With unknown-field hash U and catagory
      // 5 it is U*37+5; if that sum is 0 it is recomputed on each call, because 0 means "not
      // cached".
      int result = this.hashCode;
      if (result == 0) {
        result = this.unknownFields().hashCode();
        result = result * 37 + this.catagory.hashCode();
        this.hashCode = result;
      }

      return result;
    }
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16774, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    } else {
      StringBuilder builder = new StringBuilder();
      // The leading ", " is replaced by the class name afterwards, so catagory 3 prints as
      // AnchorLiveInfo{catagory=3}.
      builder.append(", catagory=");
      builder.append(this.catagory);
      return builder.replace(0, 2, "AnchorLiveInfo{").append('}').toString();
    }
  }

  /**
   * * 主播开播信息
   */
  public static final class Builder extends Message.Builder<AnchorLiveInfo, Builder> {
    public static ChangeQuickRedirect builderChangeQuickRedirect;

    public Integer catagory;

    public Builder() {
    }

    /**
     * Returns the same Builder so calls can be chained before build().
     */
    public Builder setCatagory(Integer catagory) {
      this.catagory = catagory;
      return this;
    }

    @Override
    public AnchorLiveInfo build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderChangeQuickRedirect, false, 16775, new Class[0], AnchorLiveInfo.class);
      if (proxyResult.isSupported) {
        return (AnchorLiveInfo) proxyResult.result;
      } else if (this.catagory == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
      } else {
        return new AnchorLiveInfo(this.catagory, super.buildUnknownFields());
      }
    }
  }

  private static final class AnchorLiveInfoAdapter extends ProtoAdapter<AnchorLiveInfo> {
    public static ChangeQuickRedirect adapterChangeQuickRedirect;

    AnchorLiveInfoAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, AnchorLiveInfo.class);
    }

    @Override
    public int encodedSize(AnchorLiveInfo value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeQuickRedirect, false, 16776, new Class[]{AnchorLiveInfo.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      } else {
        // One key byte for tag 1, plus the varint of catagory, plus the raw unknown bytes.
        // Catagory 5 with no unknown fields gives 2 and catagory 300 gives 3, while a negative
        // value takes 10 varint bytes.
        return ProtoAdapter.INT32.encodedSizeWithTag(1, value.catagory) + value.unknownFields().size();
      }
    }

    @Override
    public void encode(ProtoWriter writer, AnchorLiveInfo value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, adapterChangeQuickRedirect, false, 16777, new Class[]{ProtoWriter.class, AnchorLiveInfo.class}, Void.TYPE).isSupported) {
        return;
      }
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.catagory);
      // Unknown fields go after the known one, so the written length equals encodedSize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AnchorLiveInfo decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterChangeQuickRedirect, false, 16778, new Class[]{ProtoReader.class}, AnchorLiveInfo.class);
      if (proxyResult.isSupported) {
        return (AnchorLiveInfo) proxyResult.result;
      } else {
        Builder builder = new Builder();
        // beginMessage and endMessage bracket the loop; nextTag returns -1 once this message's
        // bytes are used up.
        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
          switch (tag) {
          case 1:
            // If tag 1 appears more than once, the last value wins.
            builder.setCatagory(ProtoAdapter.INT32.decode(reader));
            break;
          default:
            // Other tags are decoded with the raw adapter for their wire encoding and kept on the
            // builder.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }

        reader.endMessage(token);
        return builder.build();
      }
    }

    @Override
    public AnchorLiveInfo redact(AnchorLiveInfo value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeQuickRedirect, false, 16779, new Class[]{AnchorLiveInfo.class}, AnchorLiveInfo.class);
      if (proxyResult.isSupported) {
        return (AnchorLiveInfo) proxyResult.result;
      } else {
        // Nothing is marked redacted, so only unknown fields are dropped and catagory is kept.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
