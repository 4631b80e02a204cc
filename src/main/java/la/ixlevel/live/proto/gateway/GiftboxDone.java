/*
 * Holds three required int32 values as an immutable Wire protobuf message and converts it to and
 * from bytes through the nested adapter. Decoding fills a Builder one tag at a time and then calls
 * build, which rejects the message unless all three values arrived; newBuilder goes the other way,
 * copying a message back into a Builder. Tags the adapter does not recognise are kept as unknown
 * fields, written back after the known ones, and counted in equals and hashCode. newBuilder,
 * equals, hashCode, toString, build and the adapter methods first ask a static redirect hook for a
 * result and run their own body only when the hook reports none.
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

public final class GiftboxDone extends Message<GiftboxDone, GiftboxDone.Builder> {
    /**
     * Hook consulted by this class's instance methods; the adapter and the Builder each keep their
     * own separate static hook, so assigning one does not affect the others.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<GiftboxDone> ADAPTER = new GiftboxDoneAdapter();
    /**
     * These zero defaults are never applied by build: a missing value makes build throw instead of
     * falling back to zero.
     */
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_BOXID = 0;
    /**
     * Tag numbers here must match those used in encode and decode, and changing one makes bytes
     * written earlier decode into the wrong field.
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
     * Stores the values as given with no null check, unlike Builder.build, and starts with no
     * unknown fields.
     */
    public GiftboxDone(Integer owid, Integer type, Integer boxid) {
        this(owid, type, boxid, ByteString.EMPTY);
    }

    public GiftboxDone(Integer owid, Integer type, Integer boxid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.type = type;
        this.boxid = boxid;
    }

    /**
     * Copies the values and the unknown-field bytes into a fresh Builder, so edits to the builder
     * never reach this immutable message; redact relies on that copy.
     */
    public GiftboxDone.Builder newBuilder() {
        // When the hook reports a supported result, that result is returned and the body below is
        // skipped; the same guard opens every hooked method in this file.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16985,new Class[0],GiftboxDone.Builder.class);
        if(result.isSupported){
            return (GiftboxDone.Builder)result.result;
        }
        GiftboxDone.Builder builder = new GiftboxDone.Builder();
        builder.owid = this.owid;
        builder.type = this.type;
        builder.boxid = this.boxid;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other},this,changeQuickRedirect,false,16986,new Class[]{Object.class},Boolean.TYPE);
        if(result.isSupported){
            return (boolean)result.result;
        }
        if(other == this) {
            return true;
        } else if(!(other instanceof GiftboxDone)) {
            return false;
        } else {
            GiftboxDone o = (GiftboxDone)other;
            // Unknown fields are compared first, so two messages with equal values still differ
            // when one carries extra unrecognised tags. Calling equals on each value presumes it
            // is non-null, which build guarantees.
            return !this.unknownFields().equals(o.unknownFields())?false:(!this.owid.equals(o.owid)?false:(!this.type.equals(o.type)?false:this.boxid.equals(o.boxid)));
        }
    }

    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16987,new Class[0],Integer.TYPE);
        if(result.isSupported){
            return (int)result.result;
        }
        // The result is cached in the message's hashCode field, with 0 meaning not yet computed; a
        // message whose hash really is 0 is simply recomputed on each call.
        int result1 = this.hashCode;
        if(result1 == 0) {
            result1 = this.unknownFields().hashCode();
            // Folds the values in with multiplier 37: for unknown-field hash h and values 1, 2 and
            // 3 this gives ((h*37+1)*37+2)*37+3 = h*50653+1446, and int overflow wraps silently.
            result1 = ((result1 * 37 + this.owid.hashCode()) * 37 + this.type.hashCode()) * 37 + this.boxid.hashCode();
            this.hashCode = result1;
        }

        return result1;
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16988,new Class[0],String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(this.owid);
        builder.append(", type=").append(this.type);
        builder.append(", boxid=").append(this.boxid);
        // Every part starts with ", ", so deleting the first two characters removes the leading
        // separator; values 1, 2 and 3 give "owid=1, type=2, boxid=3}".
        return builder.replace(0, 2, "").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED is the encoding used when a GiftboxDone is nested as a field of another
     * message.
     */
    private static final class GiftboxDoneAdapter extends ProtoAdapter<GiftboxDone> {
        public static ChangeQuickRedirect adapterRedirect;

        GiftboxDoneAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GiftboxDone.class);
        }

        public int encodedSize(GiftboxDone value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value},this,adapterRedirect,false,16990,new Class[]{GiftboxDone.class},Integer.TYPE);
            if(result.isSupported){
                return (int)result.result;
            }
            // Must agree with encode byte for byte, because an enclosing message's writer uses
            // this size as the length prefix. Example: values 5, 1 and 300 take 2, 2 and 3 bytes
            // (one tag byte plus a one- or two-byte varint), 7 in all plus the unknown bytes; a
            // negative value costs 11 bytes since it is written as a ten-byte varint.
            return INT32.encodedSizeWithTag(1, value.owid) + INT32.encodedSizeWithTag(2, value.type) + INT32.encodedSizeWithTag(3, value.boxid) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GiftboxDone value) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{writer,value},this,adapterRedirect,false,16991,new Class[]{ProtoWriter.class,GiftboxDone.class},Void.TYPE);
            if(result.isSupported){
                return;
            }
            // Known tags go out in ascending order and the unknown bytes are appended raw
            // afterwards; decode accepts the tags in any order.
            INT32.encodeWithTag(writer, 1, value.owid);
            INT32.encodeWithTag(writer, 2, value.type);
            INT32.encodeWithTag(writer, 3, value.boxid);
            writer.writeBytes(value.unknownFields());
        }

        public GiftboxDone decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader},this,adapterRedirect,false,16992,new Class[]{ProtoReader.class},GiftboxDone.class);
            if(result.isSupported){
                return (GiftboxDone)result.result;
            }
            GiftboxDone.Builder builder = new GiftboxDone.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag;
                // nextTag returns -1 at the end of this message's bytes; a repeated tag overwrites
                // the earlier value, so the last occurrence wins.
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
                            // Unrecognised tags are read with the raw adapter for their wire type
                            // and kept, so decoding and re-encoding preserves them.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }

                // endMessage closes the region opened by beginMessage and must run before build,
                // which then throws if tag 1, 2 or 3 never appeared; the outer loop runs once
                // because this return always leaves it.
                reader.endMessage(token);
                return builder.build();
            }
        }

        public GiftboxDone redact(GiftboxDone value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value},this,adapterRedirect,false,16993,new Class[]{GiftboxDone.class},GiftboxDone.class);
            if(result.isSupported){
                return (GiftboxDone)result.result;
            }
            // Redaction only drops unknown fields; the three values stay as they are.
            GiftboxDone.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Its public fields start as null and are filled by the setters, by newBuilder or by decode.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<GiftboxDone, GiftboxDone.Builder> {
        public static ChangeQuickRedirect builderRedirect;
        public Integer owid;
        public Integer type;
        public Integer boxid;

        public Builder() {
        }

        /**
         * The setters accept null without complaint; checking is deferred to build.
         */
        public GiftboxDone.Builder setOwid(Integer value) {
            this.owid = value;
            return this;
        }

        public GiftboxDone.Builder setType(Integer value) {
            this.type = value;
            return this;
        }

        public GiftboxDone.Builder setBoxid(Integer value) {
            this.boxid = value;
            return this;
        }

        public GiftboxDone build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,builderRedirect,false,16989,new Class[0],GiftboxDone.class);
            if(result.isSupported){
                return (GiftboxDone)result.result;
            }
            // Any null value makes build throw the exception returned by missingRequiredFields
            // instead of creating a message.
            if(this.owid == null || this.type == null || this.boxid == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            } else {
                return new GiftboxDone(this.owid, this.type, this.boxid, this.buildUnknownFields());
            }
        }
    }
}
