/*
 * Defines an immutable two-field protobuf message on the Wire runtime: an int32 owid at tag 1 and
 * a string txt at tag 2, both required. Instances come from the Builder, either directly or
 * through ProtoAdapter_RoomLotResultNotify.decode. Decode feeds each recognized tag into a setter
 * and keeps any other tag as an unknown field. Encode and encodedSize handle the same fields in
 * tag order, followed by the preserved unknown bytes. Each method other than the constructors and
 * setters first calls PatchProxy.proxy with the shared static changeQuickRedirect, and returns
 * that result instead of running its own body when the result reports isSupported.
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

public final class RoomLotResultNotify extends Message<RoomLotResultNotify, RoomLotResultNotify.Builder> {
  /**
   * Static hook passed to every PatchProxy.proxy call in the outer class; each method runs its own
   * body only when the proxy result is not supported.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Single shared adapter, handed to the superclass by the constructor so Message-level encoding
    * goes through the nested adapter below.
    */
   public static final ProtoAdapter<RoomLotResultNotify> ADAPTER = new RoomLotResultNotify.ProtoAdapter_RoomLotResultNotify();
   private static final long serialVersionUID = 0L;
   public static final Integer DEFAULT_OWID = Integer.valueOf(0);
   public static final String DEFAULT_TXT = "";
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
   )
   public final Integer owid;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 2
   )
   public final String txt;

   /**
    * Convenience form with no unknown fields, identical to passing ByteString.EMPTY.
    */
   public RoomLotResultNotify(Integer owid, String txt) {
      this(owid, txt, ByteString.EMPTY);
   }

   /**
    * Stores the values as given without null checks; only Builder.build enforces that both
    * required fields are present.
    */
   public RoomLotResultNotify(Integer owid, String txt, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.owid = owid;
      this.txt = txt;
   }

   /**
    * Copies both fields and the unknown-field bytes into a fresh Builder, so building it unchanged
    * yields an equal message.
    */
   public RoomLotResultNotify.Builder newBuilder() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17567, new Class[0], RoomLotResultNotify.Builder.class);
      if(result.isSupported) {
         return (RoomLotResultNotify.Builder)result.result;
      } else {
         RoomLotResultNotify.Builder builder = new RoomLotResultNotify.Builder();
         builder.owid = this.owid;
         builder.txt = this.txt;
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17568, new Class[]{Object.class}, Boolean.TYPE);
      if(result.isSupported) {
         return ((Boolean)result.result).booleanValue();
      } else if(other == this) {
         return true;
      } else if(!(other instanceof RoomLotResultNotify)) {
         return false;
      } else {
         RoomLotResultNotify o = (RoomLotResultNotify)other;
         // Unknown fields are compared first, then owid, then txt. Two messages with the same
         // values but different preserved unknown tags are therefore unequal.
         return !this.unknownFields().equals(o.unknownFields())?false:(!this.owid.equals(o.owid)?false:this.txt.equals(o.txt));
      }
   }

   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17569, new Class[0], Integer.TYPE);
      if(result.isSupported) {
         return ((Integer)result.result).intValue();
      } else {
         // this.hashCode is the cache field inherited from Message, and zero means not yet
         // computed, so a message whose hash really is zero recomputes on every call.
         int result1 = this.hashCode;
         if(result1 == 0) {
            int hash = this.unknownFields().hashCode();
            // Mixes with multiplier 37 and wraps on overflow; for an unknown-fields hash of 2 and
            // owid 5 this gives (2*37+5)*37 = 2923, plus txt.hashCode().
            hash = (hash * 37 + this.owid.hashCode()) * 37 + this.txt.hashCode();
            this.hashCode = hash;
            result1 = hash;
         }

         return result1;
      }
   }

   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17570, new Class[0], String.class);
      if(result.isSupported) {
         return (String)result.result;
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(", owid=").append(this.owid);
         builder.append(", txt=").append(this.txt);
         // Each field was appended with a leading comma and space; replacing the first two
         // characters turns ", owid=5, txt=a" into "RoomLotResultNotify{owid=5, txt=a}".
         return builder.replace(0, 2, "RoomLotResultNotify{").append('}').toString();
      }
   }

   /**
    * Length-delimited adapter that converts between RoomLotResultNotify and protobuf bytes; its
    * size, write and read logic must stay in step tag for tag.
    */
   private static final class ProtoAdapter_RoomLotResultNotify extends ProtoAdapter<RoomLotResultNotify> {
      public static ChangeQuickRedirect changeQuickRedirect;

      ProtoAdapter_RoomLotResultNotify() {
         super(FieldEncoding.LENGTH_DELIMITED, RoomLotResultNotify.class);
      }

      @Override
      public int encodedSize(RoomLotResultNotify value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17572, new Class[]{RoomLotResultNotify.class}, Integer.TYPE);
         if(result.isSupported) {
            return ((Integer)result.result).intValue();
         } else {
            // Must count exactly what encode writes. Owid 5 takes one key byte plus one varint
            // byte, and txt "ab" takes one key byte, one length byte and two data bytes, giving 6
            // plus the raw unknown-field length; a negative owid takes ten varint bytes.
            int owidSize = ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid);
            int txtSize = ProtoAdapter.STRING.encodedSizeWithTag(2, value.txt);
            return owidSize + txtSize + value.unknownFields().size();
         }
      }

      @Override
      public void encode(ProtoWriter writer, RoomLotResultNotify value) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17573, new Class[]{ProtoWriter.class, RoomLotResultNotify.class}, Void.TYPE);
         if(!result.isSupported) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.txt);
            // Unknown fields are written back verbatim after the known ones, so tags this class
            // does not understand survive a re-encode.
            writer.writeBytes(value.unknownFields());
         }
      }

      @Override
      public RoomLotResultNotify decode(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17574, new Class[]{ProtoReader.class}, RoomLotResultNotify.class);
         if(result.isSupported) {
            return (RoomLotResultNotify)result.result;
         } else {
            RoomLotResultNotify.Builder builder = new RoomLotResultNotify.Builder();
            // The token from beginMessage must be handed to endMessage once nextTag returns -1,
            // which closes this message's byte range.
            long token = reader.beginMessage();

            while(true) {
               int tag = reader.nextTag();
               if(tag == -1) {
                  reader.endMessage(token);
                  // build throws if tag 1 or tag 2 never appeared, so an incomplete message fails
                  // here rather than yielding null fields.
                  return builder.build();
               }

               switch(tag) {
               case 1:
                  // A repeated tag overwrites the earlier value through the setter, so the last
                  // occurrence wins.
                  builder.setOwid(ProtoAdapter.INT32.decode(reader));
                  break;
               case 2:
                  builder.setTxt(ProtoAdapter.STRING.decode(reader));
                  break;
               default:
                  // Any other tag is read with its own wire encoding and stored raw, so it is
                  // reproduced by a later encode.
                  FieldEncoding encoding = reader.peekFieldEncoding();
                  builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
               }
            }
         }
      }

      @Override
      public RoomLotResultNotify redact(RoomLotResultNotify value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17575, new Class[]{RoomLotResultNotify.class}, RoomLotResultNotify.class);
         if(result.isSupported) {
            return (RoomLotResultNotify)result.result;
         } else {
            // Neither field is flagged for redaction, so both values are kept and only the
            // preserved unknown fields are dropped.
            RoomLotResultNotify.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
         }
      }
   }

   /**
    * Mutable collector whose public fields can be set directly or through the chaining setters;
    * newBuilder and decode both fill it.
    */
   public static final class Builder extends Message.Builder<RoomLotResultNotify, RoomLotResultNotify.Builder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      public Integer owid;
      public String txt;

      public RoomLotResultNotify.Builder setOwid(Integer owid) {
         this.owid = owid;
         return this;
      }

      public RoomLotResultNotify.Builder setTxt(String txt) {
         this.txt = txt;
         return this;
      }

      @Override
      public RoomLotResultNotify build() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17571, new Class[0], RoomLotResultNotify.class);
         if(result.isSupported) {
            return (RoomLotResultNotify)result.result;
         } else if(this.owid != null && this.txt != null) {
            return new RoomLotResultNotify(this.owid, this.txt, super.buildUnknownFields());
         } else {
            throw Internal.missingRequiredFields(new Object[]{});
         }
      }
   }
}
