/*
 * Defines a Wire protobuf message with two required int32 fields at tags 1 and 2, plus a builder
 * that collects them and an adapter that converts the message to and from wire bytes. Decoding
 * goes through the adapter into a fresh builder, whose build() rejects input lacking either field,
 * so instances from decode or build always hold both values; the public constructors do not check.
 * Each overridden method first offers the call to PatchProxy.proxy and returns that result when
 * isSupported is true, running the generated body only otherwise. Unrecognised tags are kept as
 * unknown fields and written back out on encode.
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
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * 直播连麦申请提示
 */
public final class LinkNotify extends Message<LinkNotify, LinkNotify.LinkNotifyBuilder> {
  /**
   * Static redirect handed to the PatchProxy.proxy calls in the message's own methods; the builder
   * and adapter each pass their own patchRedirect instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Passed to the superclass by every constructor, so all encoding and decoding of instances goes
   * through this one adapter.
   */
  public static final ProtoAdapter<LinkNotify> ADAPTER = new LinkNotifyAdapter();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OWID = 0;

  public static final Integer DEFAULT_APPLYCOUNT = 0;

  /**
   * 主播UID
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Integer owid;

  /**
   * 申请红点数
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final Integer applyCount;

  /**
   * Builds a message with no unknown fields. Both values must be non-null, because equals and
   * hashCode call methods on them directly.
   */
  public LinkNotify(Integer owid, Integer applyCount) {
    this(owid, applyCount, ByteString.EMPTY);
  }

  public LinkNotify(Integer owid, Integer applyCount, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.applyCount = applyCount;
  }

  @Override
  public LinkNotifyBuilder newBuilder() {
    // When the proxy does not take the call, a new builder is seeded with both fields and the
    // unknown fields, so calling build() on it unchanged yields an equal message.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17226, new Class[0], LinkNotifyBuilder.class);
    if (proxyResult.isSupported) {
      return (LinkNotifyBuilder) proxyResult.result;
    } else {
      LinkNotifyBuilder builder = new LinkNotifyBuilder();
      builder.owid = this.owid;
      builder.applyCount = this.applyCount;
      builder.addUnknownFields(this.unknownFields());
      return builder;
    }
  }

  @Override
  public boolean equals(Object other) {
    boolean returnValue;
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17227, new Class[]{Object.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      returnValue = (Boolean) proxyResult.result;
    } else {
      if (other == this) {
        returnValue = true;
      } else if (!(other instanceof LinkNotify)) {
        returnValue = false;
      } else {
        LinkNotify o = (LinkNotify) other;
        // Unknown fields take part in equality, so two messages with the same owid and applyCount
        // but different extra tags are not equal.
        returnValue = this.unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.applyCount.equals(o.applyCount);
      }
    }

    return returnValue;
  }

  @Override
  public int hashCode() {
    int returnValue;
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17228, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      returnValue = (Integer) proxyResult.result;
    } else {
      // this.hashCode is the cache field inherited from Message, where 0 means not yet computed.
      // Example: with unknown-field hash h, owid 5 and applyCount 2 the result is (h*37+5)*37+2. A
      // combination whose hash really is 0 is recomputed on every call, with the same answer.
      int result = this.hashCode;
      if (result == 0) {
        result = this.unknownFields().hashCode();
        result = result * 37 + this.owid.hashCode();
        result = result * 37 + this.applyCount.hashCode();
        this.hashCode = result;
      }

      returnValue = result;
    }

    return returnValue;
  }

  @Override
  public String toString() {
    String returnValue;
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17229, new Class[0], String.class);
    if (proxyResult.isSupported) {
      returnValue = (String) proxyResult.result;
    } else {
      StringBuilder builder = new StringBuilder();
      builder.append(", owid=").append(this.owid);
      builder.append(", applyCount=").append(this.applyCount);
      // Each entry starts with ", "; replace(0, 2, ...) swaps the first separator for the class
      // name, giving e.g. "LinkNotify{owid=5, applyCount=2}".
      returnValue = builder.replace(0, 2, "LinkNotify{").append('}').toString();
    }

    return returnValue;
  }

  /**
   * Mutable holder filled by the setters or by the adapter's decode loop; fields stay null until
   * set, which build() uses to detect missing required values.
   */
  public static final class LinkNotifyBuilder extends Message.Builder<LinkNotify, LinkNotifyBuilder> {
    public static ChangeQuickRedirect patchRedirect;
    public Integer owid;

    public Integer applyCount;

    public LinkNotifyBuilder() {
    }

    /**
     * 主播UID
     */
    public LinkNotifyBuilder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    /**
     * 申请红点数
     */
    public LinkNotifyBuilder setApplyCount(Integer applyCount) {
      this.applyCount = applyCount;
      return this;
    }

    @Override
    public LinkNotify build() {
      LinkNotify returnValue;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17230, new Class[0], LinkNotify.class);
      if (proxyResult.isSupported) {
        returnValue = (LinkNotify) proxyResult.result;
      } else {
        // Both fields are required: a builder left unset, or a decoded payload without tag 1 or 2,
        // throws here instead of producing a half-filled message.
        if (this.owid == null || this.applyCount == null) {
          throw Internal.missingRequiredFields(new Object[]{});
        }

        returnValue = new LinkNotify(this.owid, this.applyCount, super.buildUnknownFields());
      }

      return returnValue;
    }
  }

  private static final class LinkNotifyAdapter extends ProtoAdapter<LinkNotify> {
    public static ChangeQuickRedirect patchRedirect;

    LinkNotifyAdapter() {
      // LENGTH_DELIMITED is how this message is framed when it is nested as a field of another
      // message.
      super( FieldEncoding.LENGTH_DELIMITED, LinkNotify.class );
    }

    @Override
    public int encodedSize(LinkNotify value) {
      int returnValue;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17231, new Class[]{LinkNotify.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
        returnValue = (Integer) proxyResult.result;
      } else {
        // Must match the bytes encode writes: two tagged int32 values plus the raw unknown-field
        // bytes. Example: owid 5 and applyCount 2 with no unknowns take 1 key byte plus 1 varint
        // byte each, 4 bytes in total; a negative int32 takes ten bytes after its key.
        returnValue = INT32.encodedSizeWithTag( 1, value.owid ) + INT32.encodedSizeWithTag( 2, value.applyCount ) + value.unknownFields().size();
      }

      return returnValue;
    }

    @Override
    public void encode(ProtoWriter writer, LinkNotify value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 17232, new Class[]{ProtoWriter.class, LinkNotify.class}, Void.TYPE).isSupported) {
        return;
      }
      // Tags go out in ascending order, followed by the unknown fields verbatim; decode accepts
      // any order, so this order only fixes the output bytes.
      INT32.encodeWithTag( writer, 1, value.owid );
      INT32.encodeWithTag( writer, 2, value.applyCount );
      writer.writeBytes( value.unknownFields() );
    }

    @Override
    public LinkNotify decode(ProtoReader reader) throws IOException {
      LinkNotify returnValue;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17233, new Class[]{ProtoReader.class}, LinkNotify.class);
      if (proxyResult.isSupported) {
        returnValue = (LinkNotify) proxyResult.result;
      } else {
        LinkNotify.LinkNotifyBuilder builder = new LinkNotify.LinkNotifyBuilder();
        // The token from beginMessage must be handed back to endMessage so the reader can restore
        // the enclosing message's limit.
        long token = reader.beginMessage();

        int i;
        // nextTag returns -1 once this message's bytes are used up. A tag that appears twice
        // overwrites the earlier value, so the last occurrence wins.
        for(; (i = reader.nextTag()) != -1; ) {
          switch(i)
          {
            case 1:{
              builder.setOwid( INT32.decode( reader ));
              break;}

            case 2:{
              builder.setApplyCount( INT32.decode( reader ));
              break;}

            // Any other tag is read with the raw adapter for its wire type and stored as an
            // unknown field, so fields this class does not declare are carried through a decode
            // and re-encode.
            default:{
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField( i, fieldEncoding, value );}

          }
        }

        reader.endMessage( token );
        // build() enforces the required fields, so incomplete input fails here rather than
        // yielding a message with nulls.
        returnValue = builder.build();
      }

      return returnValue;
    }

    @Override
    public LinkNotify redact(LinkNotify value) {
      LinkNotify returnValue;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17234, new Class[]{LinkNotify.class}, LinkNotify.class);
      if (proxyResult.isSupported) {
        returnValue = (LinkNotify) proxyResult.result;
      } else {
        // Only unknown fields are dropped; both declared fields are copied unchanged because
        // neither is marked as redacted.
        LinkNotify.LinkNotifyBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        returnValue = builder.build();
      }

      return returnValue;
    }
  }
}
