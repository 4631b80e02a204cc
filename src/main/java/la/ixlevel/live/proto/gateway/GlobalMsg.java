/*
 * Represents one required int32 plus an ordered list of Ext entries as an immutable Wire protobuf
 * message, with the nested adapter converting it to and from bytes. The message holds an immutable
 * copy of the list while the Builder holds a mutable one, and newBuilder and build copy between
 * the two forms so neither side's changes leak into the other. Decoding appends each Ext entry to
 * the builder's list in the order found and then builds, which fails only when the int32 is
 * missing; an empty list is accepted. Unknown tags are kept and re-emitted, and the hooked methods
 * defer to a static redirect hook whenever it supplies a result.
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
import java.util.List;

import okio.ByteString;

public final class GlobalMsg extends Message<GlobalMsg, GlobalMsg.Builder> {
    /**
     * The adapter and the Builder have their own separate hooks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<GlobalMsg> ADAPTER = new GlobalMsgAdapter();
    /**
     * A zero default that build never uses: an unset type makes build throw.
     */
    public static final Integer DEFAULT_TYPE = 0;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer type;
    /**
     * REPEATED means each list entry is written as its own tag-2 record, and an empty list writes
     * nothing.
     */
    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.Ext#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<Ext> ext;

    public GlobalMsg(Integer type, List<Ext> ext) {
        this(type, ext, ByteString.EMPTY);
    }

    /**
     * The list is stored as an immutable copy, so later changes to the caller's list do not alter
     * this message.
     */
    public GlobalMsg(Integer type, List<Ext> ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.ext = com.squareup.wire.internal.Internal.immutableCopyOf("", ext);
    }

    /**
     * If the hook reports a supported result, it is returned and the copying below is skipped.
     */
    public GlobalMsg.Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17003,new Class[0],GlobalMsg.Builder.class);
        if(result.isSupported){
            return (GlobalMsg.Builder)result.result;
        }
        GlobalMsg.Builder builder = new GlobalMsg.Builder();
        builder.type = this.type;
        // A mutable copy, so adding to or redacting the builder's list never touches this
        // message's immutable one.
        builder.ext = com.squareup.wire.internal.Internal.copyOf("", this.ext);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other},this,changeQuickRedirect,false,17004,new Class[]{Object.class},Boolean.TYPE);
        if(result.isSupported){
            return (boolean)result.result;
        }
        if(other == this) {
            return true;
        } else if(!(other instanceof GlobalMsg)) {
            return false;
        } else {
            GlobalMsg o = (GlobalMsg)other;
            // List equality is element by element and in order, so the same entries in a different
            // order make two messages unequal.
            return !this.unknownFields().equals(o.unknownFields())?false:(!this.type.equals(o.type)?false:this.ext.equals(o.ext));
        }
    }

    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17005,new Class[0],Integer.TYPE);
        if(result.isSupported){
            return (int)result.result;
        }
        // A cached 0 means not yet computed; a message whose hash is really 0 is recomputed on
        // each call.
        int result1 = this.hashCode;
        if(result1 == 0) {
            result1 = this.unknownFields().hashCode();
            // For unknown-field hash h, type hash t and list hash e this is (h*37+t)*37+e; with
            // type 4 and an empty list that is h*1369+148+e, wrapping on overflow.
            result1 = (result1 * 37 + this.type.hashCode()) * 37 + this.ext.hashCode();
            this.hashCode = result1;
        }

        return result1;
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17006,new Class[0],String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", type=").append(this.type);
        // The list is printed only when it has entries, so type 4 with an empty list gives
        // "GlobalMsg{type=4}".
        if(!this.ext.isEmpty()) {
            builder.append("").append(this.ext);
        }

        // Replacing the leading ", " with the class-name prefix yields the opening brace that the
        // final append closes.
        return builder.replace(0, 2, "GlobalMsg{").append('}').toString();
    }

    private static final class GlobalMsgAdapter extends ProtoAdapter<GlobalMsg> {
        public static ChangeQuickRedirect adapterRedirect;

        GlobalMsgAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GlobalMsg.class);
        }

        public int encodedSize(GlobalMsg value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value},this,adapterRedirect,false,17009,new Class[]{GlobalMsg.class},Integer.TYPE);
            if(result.isSupported){
                return (int)result.result;
            }
            // The repeated adapter adds one tag byte, a length prefix and the Ext body for each
            // entry, so an empty list contributes 0 bytes; this total must equal what encode
            // writes.
            return INT32.encodedSizeWithTag(1, value.type) + Ext.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ext) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GlobalMsg value) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{writer,value},this,adapterRedirect,false,17010,new Class[]{ProtoWriter.class,GlobalMsg.class},Void.TYPE);
            if(result.isSupported){
                return;
            }
            // Writes type first, then every list entry in list order, then the preserved unknown
            // bytes.
            INT32.encodeWithTag(writer, 1, value.type);
            Ext.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ext);
            writer.writeBytes(value.unknownFields());
        }

        public GlobalMsg decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader},this,adapterRedirect,false,17011,new Class[]{ProtoReader.class},GlobalMsg.class);
            if(result.isSupported){
                return (GlobalMsg)result.result;
            }
            GlobalMsg.Builder builder = new GlobalMsg.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag;
                // nextTag returns -1 when this message's bytes run out; a repeated tag 1
                // overwrites, but a repeated tag 2 adds another entry.
                while((tag = reader.nextTag()) != -1) {
                    switch(tag) {
                        case 1:
                            builder.setType(INT32.decode(reader));
                            break;
                        case 2:
                            // Appends directly to the builder's list, so entries accumulate in the
                            // order they appear in the input.
                            builder.ext.add(Ext.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are decoded with the raw adapter for their wire
                            // type and kept, so they survive a decode and re-encode.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }

                // endMessage has to pair with beginMessage before build runs; build then throws
                // only if tag 1 never arrived. The outer loop runs once because of this return.
                reader.endMessage(token);
                return builder.build();
            }
        }

        public GlobalMsg redact(GlobalMsg value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value},this,adapterRedirect,false,17012,new Class[]{GlobalMsg.class},GlobalMsg.class);
            if(result.isSupported){
                return (GlobalMsg)result.result;
            }
            GlobalMsg.Builder builder = value.newBuilder();
            // Each list entry is replaced by its own Ext.ADAPTER redaction before the unknown
            // fields of this message are cleared; type is kept.
            com.squareup.wire.internal.Internal.redactElements(builder.ext, Ext.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GlobalMsg, GlobalMsg.Builder> {
        public static ChangeQuickRedirect builderRedirect;
        public Integer type;
        /**
         * Starts as an empty mutable list so decode and callers can append to it without calling
         * setExt.
         */
        public List<Ext> ext = com.squareup.wire.internal.Internal.newMutableList();

        public Builder() {
        }

        public GlobalMsg.Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        /**
         * Rejects a list holding null entries and then keeps a reference to the caller's list
         * itself; build copies it into the message.
         */
        public GlobalMsg.Builder setExt(List<Ext> ext) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ext},this,builderRedirect,false,17007,new Class[]{List.class},GlobalMsg.Builder.class);
            if(result.isSupported){
                return (GlobalMsg.Builder)result.result;
            }
            com.squareup.wire.internal.Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        public GlobalMsg build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,builderRedirect,false,17008,new Class[0],GlobalMsg.class);
            if(result.isSupported){
                return (GlobalMsg)result.result;
            }
            // Only type is required; a null type makes build throw the missingRequiredFields
            // exception, while an empty ext list still builds.
            if(this.type == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            } else {
                return new GlobalMsg(this.type, this.ext, this.buildUnknownFields());
            }
        }
    }
}
