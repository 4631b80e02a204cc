/*
 * Defines an immutable protobuf message with required int32 uid (tag 1) and owid (tag 2), a
 * repeated GuessAward list (tag 3) and an optional int32 chips (tag 4), together with its Wire
 * adapter and builder. Bytes go through the adapter's decode into a GuessWinBuilder, whose build
 * enforces uid and owid. Encoding goes the other way and writes the fields in tag order, followed
 * by preserved unknown bytes. chips is the only field allowed to be null: it is skipped when
 * sizing and encoding, compared null-safely in equals, and counted as 0 in hashCode. Most methods
 * first offer the call to a static hot-patch hook and return the patched result when the hook
 * reports support.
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

public final class GuessWin extends Message<GuessWin, GuessWin.GuessWinBuilder> {

    // Robust hot-patch hook; when a patch is installed, methods dispatch to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter handed to Message in the constructor; encoding, decoding and redaction of
     * every GuessWin pass through it.
     */
    public static final ProtoAdapter<GuessWin> ADAPTER = new GuessWinAdapter();
    /**
     * All three defaults are assigned 0 in the static initializer.
     */
    public static final Integer DEFAULT_UID;
    public static final Integer DEFAULT_OWID;
    public static final Integer DEFAULT_CHIPS;
    /**
     * uid and owid are REQUIRED, so build throws while either one is unset.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer uid;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer owid;
    /**
     * REPEATED awards are held as an immutable copy; the list is empty when no tag-3 entries were
     * read.
     */
    @WireField(tag = 3, adapter = "la.ixlevel.live.proto.gateway.GuessAward#ADAPTER", label = WireField.Label.REPEATED)
    public final List<GuessAward> awards;
    /**
     * Having no label makes chips optional, so null is a legal value and means the field is
     * absent.
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer chips;
    private static final long serialVersionUID = 0L;
    
    public GuessWin(final Integer uid, final Integer owid, final List<GuessAward> awards, final Integer chips) {
        // Delegates with an empty unknown-field payload.
        this(uid, owid, awards, chips, ByteString.EMPTY);
    }
    
    public GuessWin(final Integer uid, final Integer owid, final List<GuessAward> awards, final Integer chips, final ByteString unknownFields) {
        super(GuessWin.ADAPTER, unknownFields);
        this.uid = uid;
        this.owid = owid;
        // Copies the caller's list into an immutable one, so the message cannot change later
        // through that list.
        this.awards = com.squareup.wire.internal.Internal.immutableCopyOf("awards", awards);
        this.chips = chips;
    }
    
    @Override
    public GuessWin.GuessWinBuilder newBuilder() {
        // When a patch claims this method, its builder is returned instead of the one built below.
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, GuessWin.changeQuickRedirect, false, 17079, new Class[0], GuessWin.GuessWinBuilder.class);
        if (proxyResult.isSupported) {
            return (GuessWin.GuessWinBuilder)proxyResult.result;
        }
        final GuessWin.GuessWinBuilder builder = new GuessWin.GuessWinBuilder();
        builder.uid = this.uid;
        builder.owid = this.owid;
        // A mutable copy lets callers add or remove awards on the builder without touching this
        // message.
        builder.awards = com.squareup.wire.internal.Internal.copyOf("awards", this.awards);
        builder.chips = this.chips;
        // Unknown fields are copied so that build reproduces them when it re-encodes.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }
    
    @Override
    public boolean equals(final Object other) {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { other }, this, GuessWin.changeQuickRedirect, false, 17080, new Class[] { Object.class }, Boolean.TYPE);
        // chips goes through Internal.equals because it may be null; the other fields are required
        // and compared directly, and award order matters.
        return proxyResult.isSupported ? ((Boolean)proxyResult.result) : (other == this || (other instanceof GuessWin && this.unknownFields().equals(((GuessWin)other).unknownFields()) && this.uid.equals(((GuessWin)other).uid) && this.owid.equals(((GuessWin)other).owid) && this.awards.equals(((GuessWin)other).awards) && com.squareup.wire.internal.Internal.equals(this.chips, ((GuessWin)other).chips)));
    }
    
    @Override
    public int hashCode() {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, GuessWin.changeQuickRedirect, false, 17081, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        }
        // A cached value of 0 is treated as "not yet computed", so the hash is computed on first
        // use and then reused.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.uid.hashCode();
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + this.awards.hashCode();
            // An absent chips contributes 0. For example, two messages that differ only in chips
            // null versus chips 0 hash the same, but equals still tells them apart.
            result = result * 37 + ((this.chips != null) ? this.chips.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }
    
    @Override
    public String toString() {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, GuessWin.changeQuickRedirect, false, 17082, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        // Optional or empty parts are left out. For uid 3, owid 4, no awards and chips null, the
        // result is GuessWin{uid=3, owid=4}.
        final StringBuilder builder = new StringBuilder();
        builder.append(", uid=");
        builder.append(this.uid);
        builder.append(", owid=");
        builder.append(this.owid);
        if (!this.awards.isEmpty()) {
            builder.append(", awards=");
            builder.append(this.awards);
        }
        if (this.chips != null) {
            builder.append(", chips=");
            builder.append(this.chips);
        }
        return builder.replace(0, 2, "GuessWin{").append('}').toString();
    }
    
    static {
        DEFAULT_UID = 0;
        DEFAULT_OWID = 0;
        DEFAULT_CHIPS = 0;
    }
    
    private static final class GuessWinAdapter extends ProtoAdapter<GuessWin> {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        GuessWinAdapter() {
            // Length-delimited is the wire type used when this message is embedded in another.
            super(FieldEncoding.LENGTH_DELIMITED, GuessWin.class);
        }
        
        @Override
        public int encodedSize(final GuessWin value) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this, GuessWin.GuessWinAdapter.changeQuickRedirect, false, 17085, new Class[] { GuessWin.class }, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer)proxyResult.result;
            }
            // chips adds bytes only when it is non-null, matching encode, which writes tag 4 only
            // in that case; an empty awards list adds 0.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.owid) + GuessAward.ADAPTER.asRepeated().encodedSizeWithTag(3, value.awards) + ((value.chips != null) ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.chips) : 0) + value.unknownFields().size();
        }
        
        @Override
        public void encode(final ProtoWriter writer, final GuessWin value) throws IOException {
            if (PatchProxy.proxy(new Object[] { writer, value }, this, GuessWin.GuessWinAdapter.changeQuickRedirect, false, 17086, new Class[] { ProtoWriter.class, GuessWin.class }, Void.TYPE).isSupported) {
                return;
            }
            // Fields are written in ascending tag order; the unknown-field bytes always come last.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.owid);
            GuessAward.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.awards);
            // When chips is null, tag 4 is left out entirely, so a decoder sees chips as absent
            // rather than 0.
            if (value.chips != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.chips);
            }
            writer.writeBytes(value.unknownFields());
        }
        
        @Override
        public GuessWin decode(final ProtoReader reader) throws IOException {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { reader }, this, GuessWin.GuessWinAdapter.changeQuickRedirect, false, 17087, new Class[] { ProtoReader.class }, GuessWin.class);
            if (proxyResult.isSupported) {
                return (GuessWin)proxyResult.result;
            }
            final GuessWin.GuessWinBuilder builder = new GuessWin.GuessWinBuilder();
            // Every token from beginMessage must be matched by the endMessage call after the loop.
            final long token = reader.beginMessage();
            while (true) {
                final int nextTag = reader.nextTag();
                // -1 signals the end of this message's bytes.
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    case 1: {
                        // If tag 1 repeats, the last value read is kept.
                        builder.setUid(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 2: {
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 3: {
                        // Each tag-3 occurrence appends one award in the order it appears on the
                        // wire.
                        builder.awards.add(GuessAward.ADAPTER.decode(reader));
                        continue;
                    }
                    case 4: {
                        // If tag 4 never appears, chips stays null on the built message.
                        builder.setChips(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    default: {
                        // Unrecognised tags are decoded raw according to their wire type and kept,
                        // so re-encoding emits them again.
                        final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                    }
                }
            }
            reader.endMessage(token);
            // Throws if uid or owid was never read.
            return builder.build();
        }
        
        @Override
        public GuessWin redact(final GuessWin value) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this, GuessWin.GuessWinAdapter.changeQuickRedirect, false, 17088, new Class[] { GuessWin.class }, GuessWin.class);
            if (proxyResult.isSupported) {
                return (GuessWin)proxyResult.result;
            }
            // Redacts each award through its own adapter and discards unknown fields, leaving uid,
            // owid and chips as they are.
            final GuessWin.GuessWinBuilder builder = value.newBuilder();
            com.squareup.wire.internal.Internal.redactElements(builder.awards, GuessAward.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
    
    public static final class GuessWinBuilder extends Message.Builder<GuessWin, GuessWin.GuessWinBuilder>
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer uid;
        public Integer owid;
        /**
         * Public so that newBuilder and decode can assign or append directly; decode relies on
         * awards being non-null.
         */
        public List<GuessAward> awards;
        public Integer chips;
        
        public GuessWinBuilder() {
            // Initialised empty so that decode can append without a null check.
            this.awards = com.squareup.wire.internal.Internal.newMutableList();
        }
        
        public GuessWin.GuessWinBuilder setUid(final Integer uid) {
            this.uid = uid;
            return this;
        }
        
        public GuessWin.GuessWinBuilder setOwid(final Integer owid) {
            this.owid = owid;
            return this;
        }
        
        public GuessWin.GuessWinBuilder setAwards(final List<GuessAward> awards) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { awards }, this, GuessWin.GuessWinBuilder.changeQuickRedirect, false, 17083, new Class[] { List.class }, GuessWin.GuessWinBuilder.class);
            if (proxyResult.isSupported) {
                return (GuessWin.GuessWinBuilder)proxyResult.result;
            }
            // Fails on a null list or any null element; the list is kept by reference until build
            // copies it.
            com.squareup.wire.internal.Internal.checkElementsNotNull(awards);
            this.awards = awards;
            return this;
        }
        
        public GuessWin.GuessWinBuilder setChips(final Integer chips) {
            this.chips = chips;
            return this;
        }
        
        @Override
        public GuessWin build() {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, GuessWin.GuessWinBuilder.changeQuickRedirect, false, 17084, new Class[0], GuessWin.class);
            if (proxyResult.isSupported) {
                return (GuessWin)proxyResult.result;
            }
            // Only uid and owid are checked here; chips may stay null and awards may be empty.
            if (this.uid == null || this.owid == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[] { this.uid, "uid", this.owid, "owid" });
            }
            // Unknown fields gathered on the builder become the message's unknown-field bytes.
            return new GuessWin(this.uid, this.owid, this.awards, this.chips, super.buildUnknownFields());
        }
    }
}
