/*
 * Defines an immutable protobuf message with five required fields (one int32 id, two strings and
 * two more int32 values), built on the Wire runtime, plus any unknown fields read from the wire.
 * Values come from GuessAwardBuilder, whose build() refuses to produce a message while any of the
 * five is null. ADAPTER decodes by filling a builder tag by tag and then calling build().
 * newBuilder() copies a message back into a builder, so edits are made by copying and rebuilding.
 * Each overridden method first asks PatchProxy whether a patch replaces it, and returns that
 * result when one does.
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

public final class GuessAward extends Message<GuessAward, GuessAward.GuessAwardBuilder> {
    /**
     * Redirect slot passed to every PatchProxy.proxy call in this class; a method runs its own
     * body whenever the proxy reports no supported result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    /**
     * Single shared codec; the constructor hands it to Message, so encoding and decoding of every
     * instance go through it.
     */
    public static final ProtoAdapter<GuessAward> ADAPTER = new GuessAwardAdapter();
    /**
     * Schema defaults that nothing in this class applies, so an absent required field still makes
     * build() throw instead of taking these values.
     */
    public static final Integer DEFAULT_GUESSID = 0;
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_DESC = "";
    public static final Integer DEFAULT_AWARD = 0;
    public static final Integer DEFAULT_STATUS = 0;

    /**
     * Tags 1 to 5 fix each field's wire position, and the adapter below hardcodes the same
     * numbers. Changing a tag makes bytes written under the old tag decode into a different field
     * or into the unknown fields.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer guessID;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String title;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String desc;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer award;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer status;

    /**
     * Convenience constructor for a message with no unknown fields; unlike build(), neither
     * constructor checks the required fields for null.
     */
    public GuessAward(Integer guessID, String title, String desc, Integer award, Integer status) {
        this(guessID, title, desc, award, status, ByteString.EMPTY);
    }

    public GuessAward(Integer guessID, String title, String desc, Integer award, Integer status, ByteString unknownFields) {
        // Handing ADAPTER to Message lets it serialize this instance. unknownFields holds the
        // bytes of tags this class has no member for, so they survive a decode and re-encode.
        super(ADAPTER, unknownFields);
        this.guessID = guessID;
        this.title = title;
        this.desc = desc;
        this.award = award;
        this.status = status;
    }

    @Override
    public GuessAwardBuilder newBuilder() {
        // Robust hot-fix hook: a loaded patch may supply the result instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17032, new Class[0], GuessAwardBuilder.class);
        if (proxyResult.isSupported)
            return (GuessAwardBuilder) proxyResult.result;
        GuessAwardBuilder builder = new GuessAwardBuilder();
        builder.guessID = this.guessID;
        builder.title = this.title;
        builder.desc = this.desc;
        builder.award = this.award;
        builder.status = this.status;
        // Copying the unknown bytes as well keeps a rebuilt message equal to the original.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17033, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) (proxyResult.result)).booleanValue();
        // Compares the unknown bytes first, then each field in tag order, and stops at the first
        // mismatch. The fields are dereferenced without null checks, which relies on every field
        // being non-null, as build() guarantees.
        if (other == this) {
            return true;
        } else if (!(other instanceof GuessAward)) {
            return false;
        } else {
            GuessAward o = (GuessAward) other;
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.guessID.equals(o.guessID) ? false : (!this.title.equals(o.title) ? false : (!this.desc.equals(o.desc) ? false : (!this.award.equals(o.award) ? false : this.status.equals(o.status)))));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17034, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported)
            return ((Integer) (proxyResult.result)).intValue();
        // The result is cached in the hashCode field inherited from Message, where 0 means not yet
        // computed, so a message whose real hash is 0 is recomputed on each call. Each step is
        // result*37 plus the field's hash; starting from an unknown-fields hash h, guessID 5 gives
        // h*37+5.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.guessID.hashCode();
            result = result * 37 + this.title.hashCode();
            result = result * 37 + this.desc.hashCode();
            result = result * 37 + this.award.hashCode();
            result = result * 37 + this.status.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17035, new Class[0], String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // Each part starts with ", " and the first two characters are then replaced by the class
        // name and a brace. So guessID=7, title=a, desc=b, award=3, status=1 gives
        // GuessAward{guessID=7, title=a, desc=b, award=3, status=1}.
        StringBuilder builder = new StringBuilder();
        builder.append(", guessID=").append(this.guessID);
        builder.append(", title=").append(this.title);
        builder.append(", desc=").append(this.desc);
        builder.append(", award=").append(this.award);
        builder.append(", status=").append(this.status);
        return builder.replace(0, 2, "GuessAward{").append('}').toString();
    }

    /**
     * Codec behind ADAPTER; LENGTH_DELIMITED is the encoding used when this message is embedded in
     * another one.
     */
    private static final class GuessAwardAdapter extends ProtoAdapter<GuessAward> {
        public static ChangeQuickRedirect changeQuickRedirect;

        GuessAwardAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GuessAward.class);
        }

        @Override
        public int encodedSize(GuessAward value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17037, new Class[]{GuessAward.class}, Integer.TYPE);
            if (proxyResult.isSupported)
                return ((Integer) (proxyResult.result)).intValue();
            // Sum of each field's tag-plus-value size plus the raw unknown bytes. It must match
            // what encode writes term for term, because a length-delimited embedding writes this
            // number ahead of the bytes.
            int size = ProtoAdapter.INT32.encodedSizeWithTag(1, value.guessID) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.desc) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.award) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.status);
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, GuessAward value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17038, new Class[]{ProtoWriter.class, GuessAward.class}, Void.TYPE).isSupported)
                return;
            // Writes the fields in tag order, then appends the unknown bytes verbatim, mirroring
            // encodedSize. All five values are written unconditionally.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.guessID);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.desc);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.award);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.status);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GuessAward decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17039, new Class[]{ProtoReader.class}, GuessAward.class);
            if (proxyResult.isSupported)
                return (GuessAward) proxyResult.result;
            GuessAwardBuilder builder = new GuessAwardBuilder();
            // beginMessage returns a token that endMessage must receive once nextTag reports -1,
            // which marks the end of this message's bytes.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // A tag seen twice keeps its last value, because each setter overwrites. If any of
                // tags 1 to 5 never appears, build() throws, so incomplete input fails instead of
                // returning a partial message.
                switch (tag) {
                    case 1:
                        builder.setGuessID(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setTitle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setDesc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setAward(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setStatus(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // kept in the builder, so it is written back out by encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public GuessAward redact(GuessAward value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17040, new Class[]{GuessAward.class}, GuessAward.class);
            if (proxyResult.isSupported)
                return (GuessAward) proxyResult.result;
            // No field is marked redacted, so all five values are kept and only the unknown bytes
            // are dropped.
            GuessAwardBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder whose public fields and setters can be filled in any order. Nulls are
     * checked only in build(), and the decoder and newBuilder both fill it.
     */
    public static final class GuessAwardBuilder extends Message.Builder<GuessAward, GuessAward.GuessAwardBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer guessID;
        public String title;
        public String desc;
        public Integer award;
        public Integer status;

        public GuessAwardBuilder setGuessID(Integer guessID) {
            this.guessID = guessID;
            return this;
        }

        public GuessAwardBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public GuessAwardBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public GuessAwardBuilder setAward(Integer award) {
            this.award = award;
            return this;
        }

        public GuessAwardBuilder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public GuessAward build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17036, new Class[0], GuessAward.class);
            if (proxyResult.isSupported)
                return (GuessAward) proxyResult.result;
            // Any one null required field makes this throw; the unknown bytes come from whatever
            // addUnknownField and addUnknownFields collected.
            if (this.guessID != null && this.title != null && this.desc != null && this.award != null && this.status != null) {
                return new GuessAward(this.guessID, this.title, this.desc, this.award, this.status, super.buildUnknownFields());
            } else {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
        }
    }
}
