/*
 * Defines an immutable protobuf message on the Wire runtime with five required fields (a string, a
 * float and three int32 values) and one optional boolean, plus unknown fields kept from the wire.
 * GuessItemBuilder collects values and build() rejects the message while any required field is
 * null; the optional isWin may stay null. ADAPTER encodes fields in tag order and decodes them
 * into a builder before calling build(). Every overridden method and build() first ask PatchProxy
 * whether a patch replaces them, and return that result when one does. Null isWin is treated
 * throughout as absent: it is skipped when encoding and printing, and contributes 0 to the hash.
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

public final class GuessItem extends Message<GuessItem, GuessItem.GuessItemBuilder> {
    /**
     * Redirect slot passed to every PatchProxy.proxy call in this class; without a supported patch
     * result each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    /**
     * Single codec shared by all instances and handed to Message by the constructor.
     */
    public static final ProtoAdapter<GuessItem> ADAPTER = new GuessItemAdapter();
    /**
     * Schema defaults that nothing here applies; a missing required field makes build() throw, and
     * a missing isWin stays null rather than becoming false.
     */
    public static final Float DEFAULT_ODD = 0.0F;
    public static final Integer DEFAULT_STAKE = 0;
    public static final Integer DEFAULT_BALANCE = 0;
    public static final Integer DEFAULT_ITEMID = 0;
    public static final Boolean DEFAULT_ISWIN = false;

    public static final String DEFAULT_DESC = "";
    /**
     * Tags 1 to 6 fix each field's wire position, and the adapter below repeats the same numbers
     * in encodedSize, encode and decode, so all of them must change together.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String desc;
    /**
     * Encoded as a fixed 4-byte float, so with its one-byte key this field always costs 5 bytes.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
            label = WireField.Label.REQUIRED
    )
    public final Float odd;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer stake;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer balance;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer itemID;
    /**
     * With no REQUIRED label this field may be null: build() does not check it, and each method
     * below handles null explicitly.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean isWin;

    /**
     * Convenience constructor with no unknown fields; neither constructor checks any field for
     * null.
     */
    public GuessItem(String desc, Float odd, Integer stake, Integer balance, Integer itemID, Boolean isWin) {
        this(desc, odd, stake, balance, itemID, isWin, ByteString.EMPTY);
    }

    public GuessItem(String desc, Float odd, Integer stake, Integer balance, Integer itemID, Boolean isWin, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.desc = desc;
        this.odd = odd;
        this.stake = stake;
        this.balance = balance;
        this.itemID = itemID;
        this.isWin = isWin;
    }

    @Override
    public GuessItemBuilder newBuilder() {
        // Robust hot-fix hook: a loaded patch may supply the result instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17041, new Class[0], GuessItemBuilder.class);
        if (proxyResult.isSupported)
            return (GuessItemBuilder) proxyResult.result;
        GuessItemBuilder builder = new GuessItemBuilder();
        builder.desc = this.desc;
        builder.odd = this.odd;
        builder.stake = this.stake;
        builder.balance = this.balance;
        builder.itemID = this.itemID;
        builder.isWin = this.isWin;
        // Copying the unknown bytes as well keeps a rebuilt message equal to the original.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17042, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) (proxyResult.result)).booleanValue();
        // Compares the unknown bytes, then fields in tag order, stopping at the first mismatch.
        // odd uses Float.equals, which compares bits, so NaN equals NaN but 0.0F and -0.0F differ.
        // isWin goes through a null-safe comparison because it may be null on either side.
        if (other == this) {
            return true;
        } else if (!(other instanceof GuessItem)) {
            return false;
        } else {
            GuessItem o = (GuessItem) other;
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.desc.equals(o.desc) ? false : (!this.odd.equals(o.odd) ? false : (!this.stake.equals(o.stake) ? false : (!this.balance.equals(o.balance) ? false : (!this.itemID.equals(o.itemID) ? false : com.squareup.wire.internal.Internal.equals(this.isWin, o.isWin))))));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17043, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported)
            return ((Integer) (proxyResult.result)).intValue();
        // Cached in the inherited hashCode field, with 0 meaning not yet computed, so a real hash
        // of 0 is recomputed on each call. Each step is result*37 plus the field's hash; a null
        // isWin adds 0, so it hashes the same as a field whose own hash is 0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.desc.hashCode();
            result = result * 37 + this.odd.hashCode();
            result = result * 37 + this.stake.hashCode();
            result = result * 37 + this.balance.hashCode();
            result = result * 37 + this.itemID.hashCode();
            result = result * 37 + (this.isWin != null ? this.isWin.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17044, new Class[0], String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // Parts start with ", " and the first two characters become "GuessItem{". isWin is
        // appended only when set, so desc=a, odd=1.5, stake=2, balance=3, itemID=4 with no isWin
        // gives GuessItem{desc=a, odd=1.5, stake=2, balance=3, itemID=4}.
        StringBuilder builder = new StringBuilder();
        builder.append(", desc=").append(this.desc).append(", odd=");
        builder.append(this.odd);
        builder.append(", stake=").append(this.stake);
        builder.append(", balance=").append(this.balance);
        builder.append(", itemID=").append(this.itemID);
        if (this.isWin != null) {
            builder.append(", isWin=").append(this.isWin);
        }

        return builder.replace(0, 2, "GuessItem{").append('}').toString();
    }

    /**
     * Codec behind ADAPTER; LENGTH_DELIMITED is the encoding used when this message is nested in
     * another one.
     */
    private static final class GuessItemAdapter extends ProtoAdapter<GuessItem> {
        public static ChangeQuickRedirect changeQuickRedirect;

        GuessItemAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GuessItem.class);
        }

        @Override
        public int encodedSize(GuessItem value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17046, new Class[]{GuessItem.class}, Integer.TYPE);
            if (proxyResult.isSupported)
                return ((Integer) (proxyResult.result)).intValue();
            // Adds each field's tag-plus-value size and the unknown bytes. A null isWin adds 0,
            // while true or false adds 2 (a one-byte key and a one-byte value). The total must
            // match what encode writes, because a length-delimited embedding writes this number
            // first.
            int size = ProtoAdapter.STRING.encodedSizeWithTag(1, value.desc) + ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.odd) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.stake) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.balance) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.itemID) + (value.isWin != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.isWin) : 0);
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, GuessItem value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17047, new Class[]{ProtoWriter.class, GuessItem.class}, Void.TYPE).isSupported)
                return;
            // The required fields are written unconditionally in tag order.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.desc);
            ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.odd);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.stake);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.balance);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.itemID);
            // A null isWin writes nothing, so decoding the result leaves it null again rather than
            // false. The unknown bytes follow it verbatim.
            if (value.isWin != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.isWin);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GuessItem decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17048, new Class[]{ProtoReader.class}, GuessItem.class);
            if (proxyResult.isSupported)
                return (GuessItem) proxyResult.result;
            GuessItemBuilder builder = new GuessItemBuilder();
            // beginMessage returns a token that endMessage must receive once nextTag reports -1,
            // the end of this message's bytes.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // A repeated tag keeps its last value, because each setter overwrites. A missing
                // tag 1 to 5 makes build() throw, while a missing tag 6 leaves isWin null.
                switch (tag) {
                    case 1:
                        builder.setDesc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setOdd(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 3:
                        builder.setStake(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setBalance(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setItemID(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setIsWin(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // stored, so encode writes it back out.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public GuessItem redact(GuessItem value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17049, new Class[]{GuessItem.class}, GuessItem.class);
            if (proxyResult.isSupported)
                return (GuessItem) proxyResult.result;
            // No field is marked redacted, so every value, isWin included, is kept and only the
            // unknown bytes are dropped.
            GuessItemBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder filled by the decoder, by newBuilder or by callers in any order; nulls are
     * checked only in build().
     */
    public static final class GuessItemBuilder extends Message.Builder<GuessItem, GuessItem.GuessItemBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String desc;
        public Float odd;
        public Integer stake;
        public Integer balance;
        public Integer itemID;
        public Boolean isWin;

        public GuessItemBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public GuessItemBuilder setOdd(Float odd) {
            this.odd = odd;
            return this;
        }

        public GuessItemBuilder setStake(Integer stake) {
            this.stake = stake;
            return this;
        }

        public GuessItemBuilder setBalance(Integer balance) {
            this.balance = balance;
            return this;
        }

        public GuessItemBuilder setItemID(Integer itemID) {
            this.itemID = itemID;
            return this;
        }

        public GuessItemBuilder setIsWin(Boolean isWin) {
            this.isWin = isWin;
            return this;
        }

        @Override
        public GuessItem build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17045, new Class[0], GuessItem.class);
            if (proxyResult.isSupported)
                return (GuessItem) proxyResult.result;
            // isWin is deliberately absent from this check, so it may be null in the built
            // message. Any null among the other five makes build() throw.
            if (this.desc != null && this.odd != null && this.stake != null && this.balance != null && this.itemID != null) {
                return new GuessItem(this.desc, this.odd, this.stake, this.balance, this.itemID, this.isWin, super.buildUnknownFields());
            } else {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
        }
    }
}
