/*
 * Wraps three required int32 values in an immutable Wire protobuf message whose nested adapter
 * writes it to bytes and reads it back. The read path creates a Builder, stores each recognised
 * tag through its setter, keeps every other tag as raw unknown bytes, and finishes with build,
 * which refuses a message lacking any of the three values. newBuilder copies an existing message
 * into a Builder, and redact uses that copy to strip the unknown bytes. equals and hashCode take
 * the unknown bytes into account as well as the values, and every method except the constructors
 * and setters first consults a static redirect hook whose supported result, if any, replaces the
 * method body.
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

public final class GiftboxStateDone extends Message<GiftboxStateDone, GiftboxStateDone.Builder> {
    /**
     * Used only by the message's own methods; the adapter reads adapterRedirect and the Builder
     * reads builderRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<GiftboxStateDone> ADAPTER = new GiftboxStateDone.GiftboxStateDoneAdapter();
    /**
     * Zero defaults that build never substitutes; a value left unset makes build fail.
     */
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_BOXID = 0;
    /**
     * Wire reads this annotation's tag and adapter name, and they must stay in step with the
     * hand-written adapter below, which uses tags 1 to 3 directly.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer owid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Integer type;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final Integer boxid;

    /**
     * Leaves the unknown fields empty and stores the arguments without validation; only build
     * checks for null.
     */
    public GiftboxStateDone(Integer owid, Integer type, Integer boxid) {
        this(owid, type, boxid, ByteString.EMPTY);
    }

    public GiftboxStateDone(Integer owid, Integer type, Integer boxid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.type = type;
        this.boxid = boxid;
    }

    /**
     * The builder receives the values and a copy of the unknown bytes, so changing it later leaves
     * this message as it was.
     */
    public GiftboxStateDone.Builder newBuilder() {
        // A supported hook result is returned as is and the copying below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16994,new Class[0],GiftboxStateDone.Builder.class);
        if(result.isSupported){
            return (GiftboxStateDone.Builder)result.result;
        }
        GiftboxStateDone.Builder builder = new GiftboxStateDone.Builder();
        builder.owid = this.owid;
        builder.type = this.type;
        builder.boxid = this.boxid;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other},this,changeQuickRedirect,false,16995,new Class[]{Object.class},Boolean.TYPE);
        if(result.isSupported){
            return (boolean)result.result;
        }
        if(other == this) {
            return true;
        } else if(!(other instanceof GiftboxStateDone)) {
            return false;
        } else {
            GiftboxStateDone o = (GiftboxStateDone)other;
            // Compares the unknown bytes before the values, short-circuiting at the first
            // difference; each value must be non-null, as any instance produced by build is.
            return !this.unknownFields().equals(o.unknownFields())?false:(!this.owid.equals(o.owid)?false:(!this.type.equals(o.type)?false:this.boxid.equals(o.boxid)));
        }
    }

    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16996,new Class[0],Integer.TYPE);
        if(result.isSupported){
            return (int)result.result;
        }
        // A cached 0 means not yet computed, so a message whose real hash is 0 just computes it
        // again on every call.
        int result1 = this.hashCode;
        if(result1 == 0) {
            result1 = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next hash: unknown-field hash h with values
            // 2, 0 and 7 gives ((h*37+2)*37+0)*37+7 = h*50653+2745, overflow wrapping as usual for
            // int.
            result1 = ((result1 * 37 + this.owid.hashCode()) * 37 + this.type.hashCode()) * 37 + this.boxid.hashCode();
            this.hashCode = result1;
        }

        return result1;
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16997,new Class[0],String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(this.owid);
        builder.append(", type=").append(this.type);
        builder.append(", boxid=").append(this.boxid);
        // Removing the first two characters drops the ", " before the first part, so values 2, 0
        // and 7 print as "owid=2, type=0, boxid=7}".
        return builder.replace(0, 2, "").append('}').toString();
    }

    private static final class GiftboxStateDoneAdapter extends ProtoAdapter<GiftboxStateDone> {
        public static ChangeQuickRedirect adapterRedirect;

        GiftboxStateDoneAdapter() {
            // LENGTH_DELIMITED is the wire type under which this message appears when embedded in
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, GiftboxStateDone.class);
        }

        public int encodedSize(GiftboxStateDone value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value},this,adapterRedirect,false,16999,new Class[]{GiftboxStateDone.class},Integer.TYPE);
            if(result.isSupported){
                return (int)result.result;
            }
            // Sums each field's tag byte and varint length plus the raw unknown bytes, and must
            // equal what encode writes. Values 0, 127 and 128 take 2, 2 and 3 bytes, because 128
            // no longer fits in one varint byte; a negative value takes 11.
            return INT32.encodedSizeWithTag(1, value.owid) + INT32.encodedSizeWithTag(2, value.type) + INT32.encodedSizeWithTag(3, value.boxid) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GiftboxStateDone value) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{writer,value},this,adapterRedirect,false,17000,new Class[]{ProtoWriter.class,GiftboxStateDone.class},Void.TYPE);
            if(result.isSupported){
                return;
            }
            // Writes the values in tag order, then the preserved unknown bytes unchanged, so
            // re-encoding a decoded message keeps tags this adapter does not know.
            INT32.encodeWithTag(writer, 1, value.owid);
            INT32.encodeWithTag(writer, 2, value.type);
            INT32.encodeWithTag(writer, 3, value.boxid);
            writer.writeBytes(value.unknownFields());
        }

        public GiftboxStateDone decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader},this,adapterRedirect,false,17001,new Class[]{ProtoReader.class},GiftboxStateDone.class);
            if(result.isSupported){
                return (GiftboxStateDone)result.result;
            }
            GiftboxStateDone.Builder builder = new GiftboxStateDone.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag;
                // Reads until nextTag reports -1 at this message's end; if a tag appears twice,
                // the later setter call replaces the earlier value.
                while((tag = reader.nextTag()) != -1) {
                    switch(tag) {
                        case 1:
                            builder.setOwid(INT32.decode(reader));
                            break;
                        case 2:
                            builder.setType(INT32.decode(reader));
                            break;
                        case 3:
                            builder.setBoxid(INT32.decode(reader));
                            break;
                        default:
                            // peekFieldEncoding picks the raw adapter for the unknown field's wire
                            // type so its bytes can be skipped and stored rather than lost.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }

                // Closing the message with the beginMessage token has to come before build; build
                // throws when any of tags 1 to 3 was absent, so such input fails to decode. The
                // outer loop never repeats because of this return.
                reader.endMessage(token);
                return builder.build();
            }
        }

        public GiftboxStateDone redact(GiftboxStateDone value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value},this,adapterRedirect,false,17002,new Class[]{GiftboxStateDone.class},GiftboxStateDone.class);
            if(result.isSupported){
                return (GiftboxStateDone)result.result;
            }
            // The values are retained and only the unknown bytes are cleared before rebuilding.
            GiftboxStateDone.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder whose public fields stay null until a setter, newBuilder or decode fills
     * them.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<GiftboxStateDone, GiftboxStateDone.Builder> {
        public static ChangeQuickRedirect builderRedirect;
        public Integer owid;
        public Integer type;
        public Integer boxid;

        public Builder() {
        }

        /**
         * No null check here; build performs the only validation.
         */
        public GiftboxStateDone.Builder setOwid(Integer value) {
            this.owid = value;
            return this;
        }

        public GiftboxStateDone.Builder setType(Integer value) {
            this.type = value;
            return this;
        }

        public GiftboxStateDone.Builder setBoxid(Integer value) {
            this.boxid = value;
            return this;
        }

        public GiftboxStateDone build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,builderRedirect,false,16998,new Class[0],GiftboxStateDone.class);
            if(result.isSupported){
                return (GiftboxStateDone)result.result;
            }
            // Requires all three values; if any is still null, build throws the exception produced
            // by missingRequiredFields.
            if(this.owid == null || this.type == null || this.boxid == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            } else {
                return new GiftboxStateDone(this.owid, this.type, this.boxid, this.buildUnknownFields());
            }
        }
    }
}
