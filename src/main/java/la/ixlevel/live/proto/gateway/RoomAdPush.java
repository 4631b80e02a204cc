/*
 * Defines a protobuf message carrying three required int32 values (owid, dateline, style), three
 * repeated lists of nested messages and one optional nested RetetionAttr, plus any unknown fields
 * met while reading. Bytes become an instance through the nested adapter's decode, which fills a
 * RoomAdPushBuilder tag by tag and then calls buildMessage, the one place the required fields are
 * checked. encode and encodedSize walk the fields in the same order, tags 1 to 7. Most methods
 * first ask PatchProxy whether a replacement is registered on the static redirect field, and
 * return that result instead of running their own body when it reports support.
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
import java.util.List;

import okio.ByteString;

/**
 * Instances do not change once built: every field is final, list fields hold immutable copies, and
 * the inherited hashCode cache is the only state written after construction.
 */
public final class RoomAdPush extends Message<RoomAdPush, RoomAdPush.RoomAdPushBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter handed to every instance through the constructor; fields below name their
     * element adapters by string in the same way in their WireField annotations.
     */
    public static final ProtoAdapter<RoomAdPush> ADAPTER = new RoomAdPushAdapter();
    public static final Integer DEFAULT_DATELINE = Integer.valueOf(0);
    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    public static final Integer DEFAULT_STYLE = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    /**
     * The tag numbers, not the order of declaration, fix the wire layout: encode and decode handle
     * tags 1 to 7 by number however the fields are listed here.
     */
    @WireField(adapter = "la.ixlevel.live.proto.gateway.RoomAdAttr#ADAPTER", label = WireField.Label.REPEATED, tag = 4)
    public final List<RoomAdAttr> adlist;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer dateline;
    @WireField(adapter = "la.ixlevel.live.proto.gateway.RoomAdExclCateid#ADAPTER", label = WireField.Label.REPEATED, tag = 6)
    public final List<RoomAdExclCateid> exclcatelist;
    @WireField(adapter = "la.ixlevel.live.proto.gateway.RoomAdExclOwid#ADAPTER", label = WireField.Label.REPEATED, tag = 5)
    public final List<RoomAdExclOwid> exclroomlist;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer owid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 3)
    public final Integer style;
    /**
     * The only field without a label, so it may be null; every method below tests it before use.
     */
    @WireField(adapter = "la.ixlevel.live.proto.gateway.RetetionAttr#ADAPTER", tag = 7)
    public final RetetionAttr retetionAttr;

    private static final class RoomAdPushAdapter extends ProtoAdapter<RoomAdPush> {
        public static ChangeQuickRedirect quickRedirect;

        RoomAdPushAdapter() {
            // LENGTH_DELIMITED means that when this message is nested inside another it is written
            // as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, RoomAdPush.class);
        }

        @Override
        public int encodedSize(RoomAdPush message) {
            // When the redirect reports support, its result is returned and the size below is
            // never computed.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, quickRedirect, false, 17452, new Class[]{RoomAdPush.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Sums key plus value size for each field. Example: owid=5, dateline=0, style=1 give 2
            // bytes each (a one-byte key and a one-byte varint), so 6 bytes before any lists, the
            // optional field or unknown bytes are added.
            return (((((ProtoAdapter.INT32.encodedSizeWithTag(1, message.owid) + ProtoAdapter.INT32.encodedSizeWithTag(2, message.dateline)) + ProtoAdapter.INT32.encodedSizeWithTag(3, message.style)) + RoomAdAttr.ADAPTER.asRepeated().encodedSizeWithTag(4, message.adlist)) + RoomAdExclOwid.ADAPTER.asRepeated().encodedSizeWithTag(5, message.exclroomlist)) + RoomAdExclCateid.ADAPTER.asRepeated().encodedSizeWithTag(6, message.exclcatelist)) + (message.retetionAttr != null ? RetetionAttr.ADAPTER.encodedSizeWithTag(7, message.retetionAttr) : 0) + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomAdPush message) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, message}, this, quickRedirect, false, 17453, new Class[]{ProtoWriter.class, RoomAdPush.class}, Void.TYPE).isSupported) {
                // Written in ascending tag order, matching encodedSize term by term, so the length
                // computed there equals the bytes written here.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, message.owid);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, message.dateline);
                ProtoAdapter.INT32.encodeWithTag(writer, 3, message.style);
                // asRepeated writes one tagged entry per element; an empty list writes nothing.
                RoomAdAttr.ADAPTER.asRepeated().encodeWithTag(writer, 4, message.adlist);
                RoomAdExclOwid.ADAPTER.asRepeated().encodeWithTag(writer, 5, message.exclroomlist);
                RoomAdExclCateid.ADAPTER.asRepeated().encodeWithTag(writer, 6, message.exclcatelist);
                if (message.retetionAttr != null) {
                    RetetionAttr.ADAPTER.encodeWithTag(writer, 7, message.retetionAttr);
                }
                // Unknown fields captured during decode are appended raw after the known ones, so
                // fields this class does not model survive a decode and encode round trip.
                writer.writeBytes(message.unknownFields());
            }
        }

        @Override
        public RoomAdPush decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, quickRedirect, false, 17454, new Class[]{ProtoReader.class}, RoomAdPush.class);
            if (proxy.isSupported) {
                return (RoomAdPush) proxy.result;
            }
            RoomAdPushBuilder builder = new RoomAdPushBuilder();
            // beginMessage returns a token that endMessage must receive to close this nesting
            // level; each nested message decoded in between uses its own pair.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                // -1 marks the end of this message's bytes.
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    case 1:
                        // A repeated scalar tag overwrites the earlier value, so the last
                        // occurrence wins.
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setDateline(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setStyle(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        // Each occurrence of tag 4 appends one element, so list order follows wire
                        // order.
                        builder.adlist.add(RoomAdAttr.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.exclroomlist.add(RoomAdExclOwid.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.exclcatelist.add(RoomAdExclCateid.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.setRetetionAttr(RetetionAttr.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unknown tags are read raw with the encoding taken from the key and kept
                        // on the builder, which later turns them into unknownFields().
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Goes through buildMessage, so input lacking tag 1, 2 or 3 fails here rather than
            // yielding a partial message.
            return builder.buildMessage();
        }

        @Override
        public RoomAdPush redact(RoomAdPush value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 17455, new Class[]{RoomAdPush.class}, RoomAdPush.class);
            if (proxy.isSupported) {
                return (RoomAdPush) proxy.result;
            }
            // Works on a builder copy so the original value is untouched; the three scalars are
            // kept as they are.
            RoomAdPushBuilder builder = value.newBuilder();
            Internal.redactElements(builder.adlist, RoomAdAttr.ADAPTER);
            Internal.redactElements(builder.exclroomlist, RoomAdExclOwid.ADAPTER);
            Internal.redactElements(builder.exclcatelist, RoomAdExclCateid.ADAPTER);
            if (builder.retetionAttr != null) {
                builder.retetionAttr = RetetionAttr.ADAPTER.redact(builder.retetionAttr);
            }
            // Unknown fields are dropped entirely, so a redacted message re-encodes with only tags
            // 1 to 7.
            builder.clearUnknownFields();
            return builder.buildMessage();
        }
    }

    public static final class RoomAdPushBuilder extends Message.Builder<RoomAdPush, RoomAdPushBuilder> {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Lists start empty and mutable so decode can append to them directly.
         */
        public List<RoomAdAttr> adlist = Internal.newMutableList();
        public Integer dateline;
        public List<RoomAdExclCateid> exclcatelist = Internal.newMutableList();
        public List<RoomAdExclOwid> exclroomlist = Internal.newMutableList();
        public Integer owid;
        public RetetionAttr retetionAttr;
        public Integer style;

        @Override
        public RoomAdPush build() {
            return buildMessage();
        }

        /**
         * Scalar setters accept null; the check happens only in buildMessage.
         */
        public RoomAdPushBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public RoomAdPushBuilder setDateline(Integer dateline) {
            this.dateline = dateline;
            return this;
        }

        public RoomAdPushBuilder setStyle(Integer style) {
            this.style = style;
            return this;
        }

        /**
         * The given list is stored as is, not copied; the constructor takes the immutable copy at
         * build time.
         */
        public RoomAdPushBuilder setAdlist(List<RoomAdAttr> adlist) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adlist}, this, quickRedirect, false, 17448, new Class[]{List.class}, RoomAdPushBuilder.class);
            if (proxy.isSupported) {
                return (RoomAdPushBuilder) proxy.result;
            }
            // Rejects a list containing a null element before storing it.
            Internal.checkElementsNotNull(adlist);
            this.adlist = adlist;
            return this;
        }

        public RoomAdPushBuilder setExclroomlist(List<RoomAdExclOwid> exclroomlist) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exclroomlist}, this, quickRedirect, false, 17449, new Class[]{List.class}, RoomAdPushBuilder.class);
            if (proxy.isSupported) {
                return (RoomAdPushBuilder) proxy.result;
            }
            Internal.checkElementsNotNull(exclroomlist);
            this.exclroomlist = exclroomlist;
            return this;
        }

        public RoomAdPushBuilder setExclcatelist(List<RoomAdExclCateid> exclcatelist) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exclcatelist}, this, quickRedirect, false, 17450, new Class[]{List.class}, RoomAdPushBuilder.class);
            if (proxy.isSupported) {
                return (RoomAdPushBuilder) proxy.result;
            }
            Internal.checkElementsNotNull(exclcatelist);
            this.exclcatelist = exclcatelist;
            return this;
        }

        public RoomAdPushBuilder setRetetionAttr(RetetionAttr retetionAttr) {
            this.retetionAttr = retetionAttr;
            return this;
        }

        public RoomAdPush buildMessage() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17451, new Class[0], RoomAdPush.class);
            if (proxy.isSupported) {
                return (RoomAdPush) proxy.result;
            }
            // owid, dateline and style are required; retetionAttr may be null and the lists may be
            // empty.
            if (this.owid != null && this.dateline != null && this.style != null) {
                return new RoomAdPush(this.owid, this.dateline, this.style, this.adlist, this.exclroomlist, this.exclcatelist, this.retetionAttr, super.buildUnknownFields());
            }
            // Reached when any required value is null; the pairs give each value with its field
            // name so the error can name what is missing.
            throw Internal.missingRequiredFields(new Object[]{this.owid, "owid", this.dateline, "dateline", this.style, "style"});
        }
    }

    public RoomAdPush(Integer owid, Integer dateline, Integer style, List<RoomAdAttr> adlist, List<RoomAdExclOwid> exclroomlist, List<RoomAdExclCateid> exclcatelist, RetetionAttr retetionAttr) {
        // Convenience form for a message with no unknown fields.
        this(owid, dateline, style, adlist, exclroomlist, exclcatelist, retetionAttr, ByteString.EMPTY);
    }

    public RoomAdPush(Integer owid, Integer dateline, Integer style, List<RoomAdAttr> adlist, List<RoomAdExclOwid> exclroomlist, List<RoomAdExclCateid> exclcatelist, RetetionAttr retetionAttr, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.dateline = dateline;
        this.style = style;
        // Lists are copied into immutable form, so later changes to the builder's or caller's list
        // do not affect this message.
        this.adlist = Internal.immutableCopyOf("adlist", adlist);
        this.exclroomlist = Internal.immutableCopyOf("exclroomlist", exclroomlist);
        this.exclcatelist = Internal.immutableCopyOf("exclcatelist", exclcatelist);
        this.retetionAttr = retetionAttr;
    }

    @Override
    public RoomAdPushBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17444, new Class[0], RoomAdPushBuilder.class);
        if (proxy.isSupported) {
            return (RoomAdPushBuilder) proxy.result;
        }
        RoomAdPushBuilder builder = new RoomAdPushBuilder();
        builder.owid = this.owid;
        builder.dateline = this.dateline;
        builder.style = this.style;
        // copyOf gives the builder its own mutable lists, so editing them leaves this message
        // unchanged.
        builder.adlist = Internal.copyOf("adlist", this.adlist);
        builder.exclroomlist = Internal.copyOf("exclroomlist", this.exclroomlist);
        builder.exclcatelist = Internal.copyOf("exclcatelist", this.exclcatelist);
        builder.retetionAttr = this.retetionAttr;
        // Carries unknown fields over so a message rebuilt from this builder encodes them again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17445, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof RoomAdPush)) {
            return false;
        }
        RoomAdPush o = (RoomAdPush) other;
        // Unknown fields take part in equality, so two messages with the same known values but
        // different extra bytes are not equal; Internal.equals lets a null retetionAttr match only
        // another null.
        if (unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.dateline.equals(o.dateline) && this.style.equals(o.style) && this.adlist.equals(o.adlist) && this.exclroomlist.equals(o.exclroomlist) && this.exclcatelist.equals(o.exclcatelist) && Internal.equals(this.retetionAttr, o.retetionAttr)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17446, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Inherited cache where 0 means not yet computed, so a hash that itself comes out as 0 is
        // recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Multiply-by-37 chain over unknown fields, then tags 1 to 6 in order; the optional field
        // is added last and contributes 0 when absent.
        result = ((((((((((((unknownFields().hashCode() * 37) + this.owid.hashCode()) * 37) + this.dateline.hashCode()) * 37) + this.style.hashCode()) * 37) + this.adlist.hashCode()) * 37) + this.exclroomlist.hashCode()) * 37) + this.exclcatelist.hashCode()) * 37;
        if (this.retetionAttr != null) {
            i = this.retetionAttr.hashCode();
        }
        result += i;
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17447, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        // Each part begins with ", "; empty lists and a null retetionAttr are left out.
        builder.append(", owid=").append(this.owid);
        builder.append(", dateline=").append(this.dateline);
        builder.append(", style=").append(this.style);
        if (!this.adlist.isEmpty()) {
            builder.append(", adlist=").append(this.adlist);
        }
        if (!this.exclroomlist.isEmpty()) {
            builder.append(", exclroomlist=").append(this.exclroomlist);
        }
        if (!this.exclcatelist.isEmpty()) {
            builder.append(", exclcatelist=").append(this.exclcatelist);
        }
        if (this.retetionAttr != null) {
            builder.append(", retetionAttr=").append(this.retetionAttr);
        }
        // Swaps the leading ", " of the first part for the class prefix. Example: owid=5,
        // dateline=7, style=1 with empty lists gives "RoomAdPush{owid=5, dateline=7, style=1}".
        return builder.replace(0, 2, "RoomAdPush{").append('}').toString();
    }
}
