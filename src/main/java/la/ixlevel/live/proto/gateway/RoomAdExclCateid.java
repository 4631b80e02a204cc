/*
 * Holds a protobuf message with one optional int32 field, cateid at tag 1, and converts it to and
 * from the wire format through the Wire library. Instances are made directly or through the nested
 * builder. The nested adapter sizes, encodes, decodes and redacts them, and decode feeds each
 * value it reads into a builder before calling build. Tags other than 1 are kept as raw
 * unknown-field bytes, so they survive a decode and re-encode and count in equals and hashCode.
 * Each overridden method first offers its call to PatchProxy.proxy and returns that result in
 * place of its own body whenever the result reports isSupported.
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

public final class RoomAdExclCateid extends Message<RoomAdExclCateid, RoomAdExclCateid.RoomAdExclCateidBuilder> {
  /**
   * Shared by all instances and passed into every PatchProxy.proxy call of this class; the adapter
   * and builder each hold their own field of this name.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<RoomAdExclCateid> ADAPTER = new RoomAdExclCateidAdapter();

  /**
   * Neither the constructors nor the builder put this value in place of null, so an unset cateid
   * stays null and is left out when encoding.
   */
  public static final Integer DEFAULT_CATEID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cateid;

  public RoomAdExclCateid(Integer cateid) {
    this(cateid, ByteString.EMPTY);
  }

  public RoomAdExclCateid(Integer cateid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cateid = cateid;
  }

  @Override
  public RoomAdExclCateid.RoomAdExclCateidBuilder newBuilder() {
    // The copy takes both the field and the raw unknown-field bytes, so build on the returned
    // builder yields a message equal to this one.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17426, new Class[0], RoomAdExclCateid.RoomAdExclCateidBuilder.class);
    if (proxyResult.isSupported) {
      return (RoomAdExclCateid.RoomAdExclCateidBuilder)proxyResult.result;
    } else {
      RoomAdExclCateid.RoomAdExclCateidBuilder builder = new RoomAdExclCateid.RoomAdExclCateidBuilder();
      builder.cateid = this.cateid;
      builder.addUnknownFields(this.unknownFields());
      return builder;
    }
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17427, new Class[]{Object.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return (Boolean)proxyResult.result;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof RoomAdExclCateid)) {
      return false;
    } else {
      RoomAdExclCateid o = (RoomAdExclCateid)other;
      // Unknown fields are compared first, so the same cateid with different extra tags is
      // unequal; Internal.equals counts two nulls as equal.
      return !this.unknownFields().equals(o.unknownFields())?false:Internal.equals(this.cateid, o.cateid);
    }
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17428, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return ((Integer)proxyResult.result).intValue();
    } else {
      // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
      // hash that really is 0 is recomputed on every call. For unknown-field hash h and cateid 5
      // the result is 37 * h + 5.
      int result = this.hashCode;
      if(result == 0) {
        result = this.unknownFields().hashCode();
        result = result * 37 + (this.cateid != null? this.cateid.hashCode():0);
        this.hashCode = result;
      }

      return result;
    }
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17429, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String)proxyResult.result;
    } else {
      StringBuilder builder = new StringBuilder();
      if(this.cateid != null) {
        builder.append(", cateid=");
        builder.append(this.cateid);
      }

      // Each field is appended with a leading comma and space, and replace swaps those two
      // characters for the prefix: cateid 5 gives RoomAdExclCateid{cateid=5}. When cateid is null
      // the builder is empty, replace clamps its end to length 0, and the output is
      // RoomAdExclCateid{}.
      return builder.replace(0, 2, "RoomAdExclCateid{").append('}').toString();
    }
  }

  private static final class RoomAdExclCateidAdapter extends ProtoAdapter<RoomAdExclCateid> {
    public static ChangeQuickRedirect changeQuickRedirect;

    RoomAdExclCateidAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomAdExclCateid.class);
    }

    @Override
    public int encodedSize(RoomAdExclCateid value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17431, new Class[]{RoomAdExclCateid.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      } else {
        // The size is the tag and varint bytes of field 1 plus the raw unknown bytes. Cateid 5
        // takes 2 bytes, one for the tag and one for the value, while a negative int32 is
        // sign-extended to a ten-byte varint and takes 11.
        return (value.cateid != null? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cateid):0) + value.unknownFields().size();
      }
    }

    @Override
    public void encode(ProtoWriter writer, RoomAdExclCateid value)
        throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17432, new Class[]{ProtoWriter.class, RoomAdExclCateid.class}, Void.TYPE).isSupported) {
        return;
      } else {
        if(value.cateid != null) {
          ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cateid);
        }

        // Unknown fields go after field 1, in the byte form in which they were read.
        writer.writeBytes(value.unknownFields());
      }
    }

    @Override
    public RoomAdExclCateid decode(ProtoReader reader)
        throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17433, new Class[]{ProtoReader.class}, RoomAdExclCateid.class);
      if (proxyResult.isSupported) {
        return (RoomAdExclCateid)proxyResult.result;
      } else {
        RoomAdExclCateid.RoomAdExclCateidBuilder builder = new RoomAdExclCateid.RoomAdExclCateidBuilder();
        // The token must be handed back to endMessage once nextTag returns -1, which marks the end
        // of this message's bytes.
        long token = reader.beginMessage();

        while(true) {
          int tag;
          while((tag = reader.nextTag()) != -1) {
            switch(tag) {
            case 1:
              // A repeated tag 1 overwrites the earlier value, so the last one read wins.
              builder.setCateid(ProtoAdapter.INT32.decode(reader));
              break;
            default:
              // unknown tags are kept as unknown fields
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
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
    public RoomAdExclCateid redact(RoomAdExclCateid value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17434, new Class[]{RoomAdExclCateid.class}, RoomAdExclCateid.class);
      if (proxyResult.isSupported) {
        return (RoomAdExclCateid)proxyResult.result;
      } else {
        // Redaction only drops the unknown fields; cateid is kept as it is.
        RoomAdExclCateid.RoomAdExclCateidBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class RoomAdExclCateidBuilder extends Message.Builder<RoomAdExclCateid, RoomAdExclCateid.RoomAdExclCateidBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer cateid;

    public RoomAdExclCateidBuilder() {
    }

    public RoomAdExclCateid.RoomAdExclCateidBuilder setCateid(Integer cateid) {
      this.cateid = cateid;
      return this;
    }

    @Override
    public RoomAdExclCateid build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17430, new Class[0], RoomAdExclCateid.class);
      // buildUnknownFields gathers the bytes added through addUnknownField or addUnknownFields
      // into the new message.
      return proxyResult.isSupported?(RoomAdExclCateid)proxyResult.result:new RoomAdExclCateid(this.cateid, super.buildUnknownFields());
    }
  }
}
