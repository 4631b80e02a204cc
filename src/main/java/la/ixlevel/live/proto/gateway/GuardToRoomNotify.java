/*
 * Defines a Wire protobuf message with a required int32 owid at tag 1, three optional int32 values
 * guardType, guard and guardGold at tags 4, 5 and 6, and retained unknown fields. The nested
 * adapter writes owid, then each optional value that is non-null, then the unknown bytes. Decode
 * reverses this through a Builder whose build throws if owid never arrived. equals, hashCode and
 * toString treat a null optional value as absent rather than as zero. Most methods first consult
 * PatchProxy through a static redirect field and return its result when it reports the call as
 * supported.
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

public final class GuardToRoomNotify extends Message<GuardToRoomNotify, GuardToRoomNotify.Builder> {
    /**
     * Redirect handed to each PatchProxy.proxy call in this class; an isSupported result replaces
     * the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<GuardToRoomNotify> ADAPTER = new GuardToRoomNotifyAdapter();
    /**
     * None of these defaults is applied by decode or build: an absent optional field stays null,
     * and an absent owid makes build throw.
     */
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_GUARDTYPE = 0;
    public static final Integer DEFAULT_GUARD = 0;
    public static final Integer DEFAULT_GUARDGOLD = 0;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer owid;
    /**
     * Tags 2 and 3 are not declared, so decode keeps any such fields as unknown bytes and encode
     * writes them back.
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer guardType;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer guard;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer guardGold;

    public GuardToRoomNotify(Integer owid, Integer guardType, Integer guard, Integer guardGold) {
        this(owid, guardType, guard, guardGold, ByteString.EMPTY);
    }

    public GuardToRoomNotify(Integer owid, Integer guardType, Integer guard, Integer guardGold, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.guardType = guardType;
        this.guard = guard;
        this.guardGold = guardGold;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17023,
                new Class[0], Builder.class);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        Builder builder = new Builder();
        // Integer values are immutable, so copying the references is enough for the builder to be
        // edited on its own.
        builder.owid = this.owid;
        builder.guardType = this.guardType;
        builder.guard = this.guard;
        builder.guardGold = this.guardGold;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        boolean same = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17024,
                new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof GuardToRoomNotify)) {
            return false;
        }
        GuardToRoomNotify o = (GuardToRoomNotify) other;
        // Internal.equals treats two nulls as equal, so an optional field unset on both sides
        // matches, while null versus 0 does not; unknown fields also take part.
        if (!(unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && com.squareup.wire.internal.Internal.equals(this.guardType, o.guardType) && com.squareup.wire.internal.Internal.equals(this.guard, o.guard) && com.squareup.wire.internal.Internal.equals(this.guardGold, o.guardGold))) {
            same = false;
        }
        return same;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17025,
                new Class[0], int.class);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Zero in the inherited hashCode field means not yet computed; a result that happens to be
        // 0 is recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Each null optional adds 0 before the next multiply by 37; with unknown-field hash 1,
        // owid 2 and all optionals null, the result is 39*37*37*37 = 1975467.
        result = (((((((unknownFields().hashCode() * 37) + this.owid.hashCode()) * 37) + (this.guardType != null ? this.guardType.hashCode() : 0)) * 37) + (this.guard != null ? this.guard.hashCode() : 0)) * 37) + (this.guardGold != null ? this.guardGold.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17026,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The text starts with a ", " separator that replace(0, 2, ...) turns into the class name
        // and brace; owid 7 with only guard 2 set gives GuardToRoomNotify{owid=7, guard=2}.
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(this.owid);
        // Null optionals are left out of the text, whereas owid is always printed.
        if (this.guardType != null) {
            builder.append(", guardType=").append(this.guardType);
        }
        if (this.guard != null) {
            builder.append(", guard=").append(this.guard);
        }
        if (this.guardGold != null) {
            builder.append(", guardGold=").append(this.guardGold);
        }
        return builder.replace(0, 2, "GuardToRoomNotify{").append('}').toString();
    }

    private static final class GuardToRoomNotifyAdapter extends ProtoAdapter<GuardToRoomNotify> {
        public static ChangeQuickRedirect patchRedirect;

        GuardToRoomNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GuardToRoomNotify.class);
        }

        @Override
        public int encodedSize(GuardToRoomNotify value) {
            // Declared before the PatchProxy check and left 0 when guardGold is null.
            int guardGoldSize = 0;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17028,
                    new Class[]{GuardToRoomNotify.class}, int.class);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // owid is sized unconditionally, matching encode; owid 300 costs 1 key byte + 2 varint
            // bytes = 3, and a negative int32 costs 10 value bytes.
            int owidSize = ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid);
            // Null optionals add 0 bytes, mirroring encode, which skips them; each present key for
            // tag 4, 5 or 6 fits in one byte.
            int guardTypeSize = value.guardType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.guardType) : 0;
            int guardSize = value.guard != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.guard) : 0;
            if (value.guardGold != null) {
                guardGoldSize = ProtoAdapter.INT32.encodedSizeWithTag(6, value.guardGold);
            }
            // The total must equal the bytes encode writes, including the raw unknown bytes.
            return (guardGoldSize + (guardSize + (guardTypeSize + owidSize))) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GuardToRoomNotify value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 17029,
                    new Class[]{ProtoWriter.class, GuardToRoomNotify.class}, void.class).isSupported) {
                // Fields go out in ascending tag order, followed by the unknown bytes captured by
                // decode.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
                // A null optional is skipped rather than written as 0, so decoding yields null
                // again.
                if (value.guardType != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 4, value.guardType);
                }
                if (value.guard != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 5, value.guard);
                }
                if (value.guardGold != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 6, value.guardGold);
                }
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public GuardToRoomNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17030,
                    new Class[]{ProtoReader.class}, GuardToRoomNotify.class);
            if (proxy.isSupported) {
                return (GuardToRoomNotify) proxy.result;
            }
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the read within this message's length; the
            // returned token must be passed back.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // A repeated tag overwrites the earlier value, so the last occurrence
                        // wins.
                        builder.setOwid((Integer) ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setGuardType((Integer) ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setGuard((Integer) ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setGuardGold((Integer) ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unknown tags are read by their peeked wire encoding and kept for
                        // re-encoding.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Throws when tag 1 never appeared, because build requires owid.
            return builder.build();
        }

        @Override
        public GuardToRoomNotify redact(GuardToRoomNotify value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17031,
                    new Class[]{GuardToRoomNotify.class}, GuardToRoomNotify.class);
            if (proxy.isSupported) {
                return (GuardToRoomNotify) proxy.result;
            }
            // No field is masked: the redacted copy keeps owid and all three optionals and only
            // loses its unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GuardToRoomNotify, Builder> {
        public static ChangeQuickRedirect patchRedirect;
        public Integer guard;
        public Integer guardGold;
        public Integer guardType;
        /**
         * The setters do no checks; a null owid is caught only when build runs.
         */
        public Integer owid;

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setGuardType(Integer guardType) {
            this.guardType = guardType;
            return this;
        }

        public Builder setGuard(Integer guard) {
            this.guard = guard;
            return this;
        }

        public Builder setGuardGold(Integer guardGold) {
            this.guardGold = guardGold;
            return this;
        }

        @Override
        public GuardToRoomNotify build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17027,
                    new Class[0], GuardToRoomNotify.class);
            if (proxy.isSupported) {
                return (GuardToRoomNotify) proxy.result;
            }
            // owid is the only required field; optional values pass through as null when unset.
            if (this.owid != null) {
                return new GuardToRoomNotify(this.owid, this.guardType, this.guard, this.guardGold, super.buildUnknownFields());
            }
            throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
        }
    }
}
