/*
 * Holds a protobuf message with nine optional fields: four strings and five int32 values, keyed by
 * tags 1 to 9. Instances come from AttrsBuilder.build, either set by hand or filled by
 * RoomLotAttrsAdapter.decode as it reads each tag. The adapter's encode walks the same tags in
 * order, skips null fields, and writes back any unknown fields kept from decoding, so fields this
 * class does not declare survive a round trip. newBuilder copies an instance back into a builder,
 * and redact uses that copy to drop the unknown fields. Every overridden method first asks
 * PatchProxy for a replacement result and, when one is supported, returns it instead of running
 * its own body.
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

public final class RoomLotAttrs extends Message<RoomLotAttrs, RoomLotAttrs.AttrsBuilder> {
    /**
     * Static hook handed to every PatchProxy call in the outer class. While PatchProxy reports no
     * supported result, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One adapter shared by all instances through super(ADAPTER, ...), so encoding, sizing and
     * decoding any RoomLotAttrs all go through RoomLotAttrsAdapter.
     */
    public static final ProtoAdapter<RoomLotAttrs> ADAPTER = new RoomLotAttrsAdapter();
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_WORD = "";

    public static final Integer DEFAULT_COMMENTTYPE = 0;

    public static final String DEFAULT_PRIZENAME = "";

    public static final Integer DEFAULT_PARTGIFTID = 0;

    public static final String DEFAULT_PARTGIFTNAME = "";

    public static final String DEFAULT_PARTGIFTICON = "";

    public static final Integer DEFAULT_PARTGIFTMINNUM = 0;

    public static final Integer DEFAULT_CHARGELIMIT = 0;

    public static final Integer DEFAULT_PARTGIFTGID = 0;

    public RoomLotAttrs(String word, Integer commentType, String prizeName, Integer partGiftId, String partGiftName, String partGiftIcon, Integer partGiftMinNum, Integer chargeLimit, Integer partGiftGID) {
        // Uses ByteString.EMPTY for unknown fields, so an instance built this way encodes only its
        // declared fields.
        this(word, commentType, prizeName, partGiftId, partGiftName, partGiftIcon, partGiftMinNum, chargeLimit, partGiftGID, ByteString.EMPTY);
    }

    /**
     * Any argument may be null, and null means the field is absent: encodedSize, encode and
     * toString all skip it. The unknownFields bytes are written back after the known fields when
     * the message is encoded.
     */
    public RoomLotAttrs(String word, Integer commentType, String prizeName, Integer partGiftId, String partGiftName, String partGiftIcon, Integer partGiftMinNum, Integer chargeLimit, Integer partGiftGID, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.word = word;
        this.commentType = commentType;
        this.prizeName = prizeName;
        this.partGiftId = partGiftId;
        this.partGiftName = partGiftName;
        this.partGiftIcon = partGiftIcon;
        this.partGiftMinNum = partGiftMinNum;
        this.chargeLimit = chargeLimit;
        this.partGiftGid = partGiftGID;
    }

    @Override
    public AttrsBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17530, new Class[0], AttrsBuilder.class);
        if (proxyResult.isSupported) {
            return (AttrsBuilder) proxyResult.result;
        }
        // Copies every field and the unknown bytes, so calling build on an unchanged builder gives
        // a message equal to this one. redact depends on this copy.
        AttrsBuilder builder = new AttrsBuilder();
        builder.word = word;
        builder.commentType = commentType;
        builder.prizeName = prizeName;
        builder.partGiftId = partGiftId;
        builder.partGiftName = partGiftName;
        builder.partGiftIcon = partGiftIcon;
        builder.partGiftMinNum = partGiftMinNum;
        builder.chargeLimit = chargeLimit;
        builder.partGiftGid = partGiftGid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17531, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof RoomLotAttrs)) return false;
        RoomLotAttrs o = (RoomLotAttrs) other;
        // Unknown fields are compared too, so two messages with the same nine values but different
        // extra bytes from decoding are not equal. Internal.equals counts two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(word, o.word)
                && Internal.equals(commentType, o.commentType)
                && Internal.equals(prizeName, o.prizeName)
                && Internal.equals(partGiftId, o.partGiftId)
                && Internal.equals(partGiftName, o.partGiftName)
                && Internal.equals(partGiftIcon, o.partGiftIcon)
                && Internal.equals(partGiftMinNum, o.partGiftMinNum)
                && Internal.equals(chargeLimit, o.chargeLimit)
                && Internal.equals(partGiftGid, o.partGiftGid);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17532, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // hashCode is a cache field inherited from Message, and 0 means not yet computed. A
        // message whose hash really comes out as 0 is recomputed on every call. Because the fields
        // are final, the cached value stays valid.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // Field order therefore matters, and equal messages give equal hashes.
            result = result * 37 + (word != null ? word.hashCode() : 0);
            result = result * 37 + (commentType != null ? commentType.hashCode() : 0);
            result = result * 37 + (prizeName != null ? prizeName.hashCode() : 0);
            result = result * 37 + (partGiftId != null ? partGiftId.hashCode() : 0);
            result = result * 37 + (partGiftName != null ? partGiftName.hashCode() : 0);
            result = result * 37 + (partGiftIcon != null ? partGiftIcon.hashCode() : 0);
            result = result * 37 + (partGiftMinNum != null ? partGiftMinNum.hashCode() : 0);
            result = result * 37 + (chargeLimit != null ? chargeLimit.hashCode() : 0);
            result = result * 37 + (partGiftGid != null ? partGiftGid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17533, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Every present field adds a leading ", ", and the last line swaps the first two
        // characters for "RoomLotAttrs{". For example, word "hi" and commentType 3 give ",
        // word=hi, commentType=3", which becomes "RoomLotAttrs{word=hi, commentType=3}". With
        // every field null the builder is empty, and the result is "RoomLotAttrs{}".
        StringBuilder builder = new StringBuilder();
        if (word != null)
            builder.append(", word=").append(word);
        if (commentType != null)
            builder.append(", commentType=").append(commentType);
        if (prizeName != null)
            builder.append(", prizeName=").append(prizeName);
        if (partGiftId != null)
            builder.append(", partGiftId=").append(partGiftId);
        if (partGiftName != null)
            builder.append(", partGiftName=").append(partGiftName);
        if (partGiftIcon != null)
            builder.append(", partGiftIcon=").append(partGiftIcon);
        if (partGiftMinNum != null)
            builder.append(", partGiftMinNum=").append(partGiftMinNum);
        if (chargeLimit != null)
            builder.append(", chargeLimit=").append(chargeLimit);
        if (partGiftGid != null)
            builder.append(", partGiftGid=").append(partGiftGid);
        return builder.replace(0, 2, "RoomLotAttrs{").append('}').toString();
    }

    /**
     * Tag numbers here must match the cases in decode and the tags used in encode and encodedSize.
     * A peer that encodes with a different tag would have its value land in unknown fields
     * instead.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String word;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer commentType;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String prizeName;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer partGiftId;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String partGiftName;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String partGiftIcon;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer partGiftMinNum;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer chargeLimit;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer partGiftGid;

    /**
     * Mutable builder with public fields. Each setter returns this so calls can be chained. No
     * field is required, so build never rejects input.
     */
    public static final class AttrsBuilder extends Message.Builder<RoomLotAttrs, AttrsBuilder> {
        public static ChangeQuickRedirect patchRedirect;
        public String word;

        public Integer commentType;

        public String prizeName;

        public Integer partGiftId;

        public String partGiftName;

        public String partGiftIcon;

        public Integer partGiftMinNum;

        public Integer chargeLimit;

        public Integer partGiftGid;

        /**
         * Each setter replaces the previous value. decode calls one setter per tag it reads, so a
         * tag that appears twice in the input keeps its last value.
         */
        public AttrsBuilder setWord(String word) {
            this.word = word;
            return this;
        }

        public AttrsBuilder setCommentType(Integer commentType) {
            this.commentType = commentType;
            return this;
        }

        public AttrsBuilder setPrizeName(String prizeName) {
            this.prizeName = prizeName;
            return this;
        }

        public AttrsBuilder setPartGiftId(Integer partGiftId) {
            this.partGiftId = partGiftId;
            return this;
        }

        public AttrsBuilder setPartGiftName(String partGiftName) {
            this.partGiftName = partGiftName;
            return this;
        }

        public AttrsBuilder setPartGiftIcon(String partGiftIcon) {
            this.partGiftIcon = partGiftIcon;
            return this;
        }

        public AttrsBuilder setPartGiftMinNum(Integer partGiftMinNum) {
            this.partGiftMinNum = partGiftMinNum;
            return this;
        }

        public AttrsBuilder setChargeLimit(Integer chargeLimit) {
            this.chargeLimit = chargeLimit;
            return this;
        }

        public AttrsBuilder setPartGiftGid(Integer partGiftGid) {
            this.partGiftGid = partGiftGid;
            return this;
        }

        @Override
        public RoomLotAttrs build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17534, new Class[0], RoomLotAttrs.class);
            if (proxyResult.isSupported) {
                return (RoomLotAttrs) proxyResult.result;
            }
            // buildUnknownFields hands over the unknown fields collected through addUnknownField
            // or addUnknownFields, so they travel into the new message.
            return new RoomLotAttrs(word, commentType, prizeName, partGiftId, partGiftName, partGiftIcon, partGiftMinNum, chargeLimit, partGiftGid, super.buildUnknownFields());
        }
    }

    private static final class RoomLotAttrsAdapter extends ProtoAdapter<RoomLotAttrs> {
        public static ChangeQuickRedirect patchRedirect;

        RoomLotAttrsAdapter() {
            // LENGTH_DELIMITED means that when this message is nested inside another, it is
            // written as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, RoomLotAttrs.class);
        }

        @Override
        public int encodedSize(RoomLotAttrs value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17535, new Class[]{RoomLotAttrs.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Adds up the tag-plus-payload size of each non-null field and the raw length of the
            // unknown bytes. For example, word "ab" costs 1 tag byte, 1 length byte and 2 data
            // bytes, which is 4. commentType 5 costs 1 tag byte and 1 varint byte, which is 2. The
            // total is 6 plus any unknown bytes. As with any int32 varint, a negative value takes
            // 10 bytes.
            return (value.word != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.word) : 0)
                    + (value.commentType != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.commentType) : 0)
                    + (value.prizeName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.prizeName) : 0)
                    + (value.partGiftId != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.partGiftId) : 0)
                    + (value.partGiftName != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.partGiftName) : 0)
                    + (value.partGiftIcon != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.partGiftIcon) : 0)
                    + (value.partGiftMinNum != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.partGiftMinNum) : 0)
                    + (value.chargeLimit != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.chargeLimit) : 0)
                    + (value.partGiftGid != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.partGiftGid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomLotAttrs value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 17536, new Class[]{ProtoWriter.class, RoomLotAttrs.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields are written in tag order and null ones are skipped. The result has to agree
            // with encodedSize, which counts exactly the same fields.
            if (value.word != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.word);
            }
            if (value.commentType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.commentType);
            }
            if (value.prizeName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.prizeName);
            }
            if (value.partGiftId != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.partGiftId);
            }
            if (value.partGiftName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.partGiftName);
            }
            if (value.partGiftIcon != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.partGiftIcon);
            }
            if (value.partGiftMinNum != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.partGiftMinNum);
            }
            if (value.chargeLimit != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.chargeLimit);
            }
            if (value.partGiftGid != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.partGiftGid);
            }
            // Unknown bytes are written raw after the known fields. They were stored together with
            // their own tags and encodings, so a later reader can still parse them.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomLotAttrs decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17537, new Class[]{ProtoReader.class}, RoomLotAttrs.class);
            if (proxyResult.isSupported) {
                return (RoomLotAttrs) proxyResult.result;
            }
            AttrsBuilder builder = new AttrsBuilder();
            // The token from beginMessage must be passed to endMessage. nextTag returns -1 once
            // the bytes of this message run out, which ends the loop.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setWord(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setCommentType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setPrizeName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setPartGiftId(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setPartGiftName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setPartGiftIcon(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setPartGiftMinNum(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.setChargeLimit(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 9:
                        builder.setPartGiftGid(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // An unknown tag is kept, not dropped: its wire encoding is peeked, its
                        // raw value is decoded, and it is stored on the builder so encode can
                        // write it out again.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Fields missing from the input stay null. The DEFAULT_ constants are not applied
            // here.
            return builder.build();
        }

        @Override
        public RoomLotAttrs redact(RoomLotAttrs value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17538, new Class[]{RoomLotAttrs.class}, RoomLotAttrs.class);
            if (proxyResult.isSupported) {
                return (RoomLotAttrs) proxyResult.result;
            }
            // Copies the message through newBuilder, then clears only the unknown fields. All nine
            // declared values are kept unchanged.
            AttrsBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
