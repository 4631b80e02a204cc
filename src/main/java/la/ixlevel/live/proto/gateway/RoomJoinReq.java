/*
 * Holds a protobuf request with one required 32-bit integer, owid, built through a Builder and
 * carried on the wire by a private adapter. Each overridden method and build hand the call to the
 * patch proxy first and use its result when it reports support, otherwise run their own body.
 * Decoding reads tags into a Builder and finishes with build, which rejects a missing owid;
 * unknown tags are stored and re-emitted after owid when encoding.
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

public final class RoomJoinReq extends Message<RoomJoinReq, RoomJoinReq.Builder> {
    /**
     * Hook handed to every PatchProxy.proxy call of this class; Builder and adapter keep their
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared adapter instance that the constructor gives to the Message base for serialization.
     */
    public static final ProtoAdapter<RoomJoinReq> ADAPTER = new ProtoAdapter_RoomJoinReq();

    private static final long serialVersionUID = 0L;

    /**
     * Zero is declared as the default, but build never applies it, so owid must be set explicitly.
     */
    public static final Integer DEFAULT_OWID = Integer.valueOf(0);

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    public RoomJoinReq(Integer owid) {
        this(owid, ByteString.EMPTY);
    }

    /**
     * Unknown fields are stored as received so a decoded request re-encodes with its extra tags
     * intact.
     */
    public RoomJoinReq(Integer owid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17502, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        Builder builder = new Builder();
        builder.owid = owid;
        // Carrying the unknown fields over means building straight from this builder yields an
        // equal request.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17503, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof RoomJoinReq)) return false;
        RoomJoinReq o = (RoomJoinReq) other;
        // Two requests with the same owid differ if their unknown fields differ.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17504, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = hashCode;
        // The hash is computed once and cached in the inherited field, with zero as the
        // not-yet-computed marker; an unknown-fields hash of 3 and owid 4 give 3*37+4 = 115.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17505, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // The first two characters, the comma and space, are replaced with the class name, giving
        // RoomJoinReq{owid=4} for owid 4.
        builder.append(", owid=").append(owid);
        return builder.replace(0, 2, "RoomJoinReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomJoinReq, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Integer owid;

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        @Override
        public RoomJoinReq build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17506, new Class[0], RoomJoinReq.class);
            if (proxyResult.isSupported) {
                return (RoomJoinReq) proxyResult.result;
            }
            // Rejects a null owid, whether never set on the builder or absent from decoded input.
            if (owid == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new RoomJoinReq(owid, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RoomJoinReq extends ProtoAdapter<RoomJoinReq> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ProtoAdapter_RoomJoinReq() {
            // A length prefix is written when this request is embedded in another message.
            super(FieldEncoding.LENGTH_DELIMITED, RoomJoinReq.class);
        }

        @Override
        public int encodedSize(RoomJoinReq value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17507, new Class[]{RoomJoinReq.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Tag 1 costs one key byte plus owid's varint, so owid 300 takes 1+2 = 3 bytes and any
            // negative owid 1+10 = 11; raw unknown bytes are added on top.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomJoinReq value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17508, new Class[]{ProtoWriter.class, RoomJoinReq.class}, void.class).isSupported) {
                return;
            }
            // Writes in the same order as encodedSize counts: owid, then the stored unknown bytes.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomJoinReq decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17509, new Class[]{ProtoReader.class}, RoomJoinReq.class);
            if (proxyResult.isSupported) {
                return (RoomJoinReq) proxyResult.result;
            }
            Builder builder = new Builder();
            // beginMessage and endMessage must be paired around the tag loop, which stops when
            // nextTag returns -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Should tag 1 appear twice, setOwid keeps only the later value.
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // The peeked encoding selects the raw adapter that reads the field so it
                        // can be stored under its tag.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public RoomJoinReq redact(RoomJoinReq value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17510, new Class[]{RoomJoinReq.class}, RoomJoinReq.class);
            if (proxyResult.isSupported) {
                return (RoomJoinReq) proxyResult.result;
            }
            // Only unknown fields are removed; owid stays, and build still throws if it is null.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
