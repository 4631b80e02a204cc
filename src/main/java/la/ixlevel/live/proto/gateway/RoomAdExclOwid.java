/*
 * Holds a protobuf message with one optional int32 field, owid at tag 1, and moves it between
 * objects and the wire format through the Wire library. The nested adapter reads tags into a fresh
 * builder and then builds, and it writes the field followed by any unknown-field bytes kept from
 * decoding. The builder is also reached from newBuilder and redact, which copy or strip those
 * unknown bytes. Each overridden method first calls PatchProxy.proxy with its arguments and
 * returns the proxy's result instead of running its own body when that result reports isSupported.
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

public final class RoomAdExclOwid extends Message<RoomAdExclOwid, RoomAdExclOwid.RoomAdExclOwidBuilder> {
  /**
   * Passed as the redirect argument to every PatchProxy.proxy call in this class; the adapter and
   * the builder have separate fields of the same name.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<RoomAdExclOwid> ADAPTER = new RoomAdExclOwidAdapter();

  /**
   * An unset owid stays null rather than taking this value, and null is what makes encode skip tag
   * 1.
   */
  public static final Integer DEFAULT_OWID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer owid;

  public RoomAdExclOwid(Integer owid) {
    this(owid, ByteString.EMPTY);
  }

  public RoomAdExclOwid(Integer owid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
  }

  @Override
  public RoomAdExclOwid.RoomAdExclOwidBuilder newBuilder() {
    // The builder gets both owid and the unknown-field bytes, so building it at once returns a
    // message equal to this one.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17435, new Class[0], RoomAdExclOwid.RoomAdExclOwidBuilder.class);
    if (proxyResult.isSupported) {
      return (RoomAdExclOwid.RoomAdExclOwidBuilder)proxyResult.result;
    } else {
      RoomAdExclOwid.RoomAdExclOwidBuilder builder = new RoomAdExclOwid.RoomAdExclOwidBuilder();
      builder.owid = this.owid;
      builder.addUnknownFields(this.unknownFields());
      return builder;
    }
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17436, new Class[]{Object.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return (Boolean)proxyResult.result;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof RoomAdExclOwid)) {
      return false;
    } else {
      RoomAdExclOwid o = (RoomAdExclOwid)other;
      // Equality needs both the same unknown-field bytes and the same owid, with Internal.equals
      // treating two null owids as equal.
      return !this.unknownFields().equals(o.unknownFields())?false:Internal.equals(this.owid, o.owid);
    }
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17437, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return ((Integer)proxyResult.result).intValue();
    } else {
      // The computed hash is stored in the inherited hashCode field, and 0 stands for not yet
      // computed. With unknown-field hash h and owid 7 it is 37 * h + 7.
      int result = this.hashCode;
      if(result == 0) {
        result = this.unknownFields().hashCode();
        result = result * 37 + (this.owid != null? this.owid.hashCode():0);
        this.hashCode = result;
      }

      return result;
    }
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17438, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String)proxyResult.result;
    } else {
      StringBuilder builder = new StringBuilder();
      if(this.owid != null) {
        builder.append(", owid=");
        builder.append(this.owid);
      }

      // The two characters removed by replace are the comma and space written before the first
      // field: owid 12 gives RoomAdExclOwid{owid=12}, and a null owid leaves an empty builder,
      // which turns into RoomAdExclOwid{}.
      return builder.replace(0, 2, "RoomAdExclOwid{").append('}').toString();
    }
  }

  private static final class RoomAdExclOwidAdapter extends ProtoAdapter<RoomAdExclOwid> {
    public static ChangeQuickRedirect changeQuickRedirect;

    RoomAdExclOwidAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomAdExclOwid.class);
    }

    @Override
    public int encodedSize(RoomAdExclOwid value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17440, new Class[]{RoomAdExclOwid.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      } else {
        // One tag byte plus the varint length of owid, plus the unknown bytes: owid 300 needs two
        // varint bytes, so 3 in all, and any negative owid is written as a ten-byte varint, so 11.
        return (value.owid != null? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid):0) + value.unknownFields().size();
      }
    }

    @Override
    public void encode(ProtoWriter writer, RoomAdExclOwid value)
        throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17441, new Class[]{ProtoWriter.class, RoomAdExclOwid.class}, Void.TYPE).isSupported) {
        return;
      } else {
        if(value.owid != null) {
          ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
        }

        // Unknown bytes are written last, after field 1, even if they stood before it in the
        // input.
        writer.writeBytes(value.unknownFields());
      }
    }

    @Override
    public RoomAdExclOwid decode(ProtoReader reader)
        throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17442, new Class[]{ProtoReader.class}, RoomAdExclOwid.class);
      if (proxyResult.isSupported) {
        return (RoomAdExclOwid)proxyResult.result;
      } else {
        RoomAdExclOwid.RoomAdExclOwidBuilder builder = new RoomAdExclOwid.RoomAdExclOwidBuilder();
        // nextTag returns -1 at the end of this message's bytes, and only then is the token passed
        // to endMessage to close the message.
        long token = reader.beginMessage();

        while(true) {
          int tag;
          while((tag = reader.nextTag()) != -1) {
            switch(tag) {
            case 1:
              // If tag 1 appears more than once, setOwid keeps only the last value.
              builder.setOwid(ProtoAdapter.INT32.decode(reader));
              break;
            default:
              // unknown tags are kept as unknown fields
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              // The raw adapter for the wire encoding reads the value without knowing its meaning,
              // so it can be stored and written again unchanged.
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }

          reader.endMessage(token);
          return builder.build();
        }
      }
    }

    @Override
    public RoomAdExclOwid redact(RoomAdExclOwid value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17443, new Class[]{RoomAdExclOwid.class}, RoomAdExclOwid.class);
      if (proxyResult.isSupported) {
        return (RoomAdExclOwid)proxyResult.result;
      } else {
        RoomAdExclOwid.RoomAdExclOwidBuilder builder = value.newBuilder();
        // Only the unknown fields are removed; owid is not hidden by redaction.
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class RoomAdExclOwidBuilder extends Message.Builder<RoomAdExclOwid, RoomAdExclOwid.RoomAdExclOwidBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and mutable, so it may be set directly or through setOwid, which returns the builder
     * for chaining.
     */
    public Integer owid;

    public RoomAdExclOwidBuilder() {
    }

    public RoomAdExclOwid.RoomAdExclOwidBuilder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    @Override
    public RoomAdExclOwid build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17439, new Class[0], RoomAdExclOwid.class);
      return proxyResult.isSupported?(RoomAdExclOwid)proxyResult.result:new RoomAdExclOwid(this.owid, super.buildUnknownFields());
    }
  }
}
