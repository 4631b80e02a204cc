/*
 * Holds a protobuf message with three required int32 fields: owid, lotId and chargeValue, under
 * tags 1 to 3. The builder's build throws when any of them is null, so decode rejects input that
 * lacks one. Instances made through build always have all three set. equals, hashCode, toString
 * and the adapter read the fields with no null check, so code that calls the constructors directly
 * must pass non-null values. Every overridden method first asks PatchProxy for a replacement
 * result.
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

public final class RoomLotChargeValue extends Message<RoomLotChargeValue, RoomLotChargeValue.ChargeValueBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter passed to every instance through super, so all encoding and decoding goes
     * through RoomLotChargeValueAdapter.
     */
    public static final ProtoAdapter<RoomLotChargeValue> ADAPTER = new RoomLotChargeValueAdapter();
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_LOTID = 0;

    public static final Integer DEFAULT_CHARGEVALUE = 0;

    public RoomLotChargeValue(Integer owid, Integer lotId, Integer chargeValue) {
        // Uses ByteString.EMPTY, so no unknown bytes are attached or written.
        this(owid, lotId, chargeValue, ByteString.EMPTY);
    }

    public RoomLotChargeValue(Integer owid, Integer lotId, Integer chargeValue, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.lotId = lotId;
        this.chargeValue = chargeValue;
    }

    @Override
    public ChargeValueBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17539, new Class[0], ChargeValueBuilder.class);
        if (proxyResult.isSupported) {
            return (ChargeValueBuilder) proxyResult.result;
        }
        // Copies all three values and the unknown bytes, so build on the copy passes the
        // required-field check and gives an equal message.
        ChargeValueBuilder builder = new ChargeValueBuilder();
        builder.owid = owid;
        builder.lotId = lotId;
        builder.chargeValue = chargeValue;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17540, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof RoomLotChargeValue)) return false;
        RoomLotChargeValue o = (RoomLotChargeValue) other;
        // Calls equals on the fields directly, which requires them to be non-null. Unknown bytes
        // take part in the comparison.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && lotId.equals(o.lotId)
                && chargeValue.equals(o.chargeValue);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17541, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Caches in the inherited hashCode field, where 0 means not yet computed. Each step is
        // result * 37 plus the next field's hash, taken in tag order.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + lotId.hashCode();
            result = result * 37 + chargeValue.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17542, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Every field is always printed, even a zero. For example, owid 1, lotId 2 and chargeValue
        // 30 give "RoomLotChargeValue{owid=1, lotId=2, chargeValue=30}". The last line swaps the
        // leading ", " for the prefix.
        builder.append(", owid=").append(owid);
        builder.append(", lotId=").append(lotId);
        builder.append(", chargeValue=").append(chargeValue);
        return builder.replace(0, 2, "RoomLotChargeValue{").append('}').toString();
    }

    /**
     * REQUIRED means build refuses to create a message without this field. The tag numbers 1 to 3
     * must match decode and encode.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer lotId;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer chargeValue;

    /**
     * Mutable builder with chainable setters. Fields start null, so all three setters must be
     * called before build succeeds.
     */
    public static final class ChargeValueBuilder extends Message.Builder<RoomLotChargeValue, ChargeValueBuilder> {
        public static ChangeQuickRedirect patchRedirect;
        public Integer owid;

        public Integer lotId;

        public Integer chargeValue;

        public ChargeValueBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public ChargeValueBuilder setLotId(Integer lotId) {
            this.lotId = lotId;
            return this;
        }

        public ChargeValueBuilder setChargeValue(Integer chargeValue) {
            this.chargeValue = chargeValue;
            return this;
        }

        @Override
        public RoomLotChargeValue build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17543, new Class[0], RoomLotChargeValue.class);
            if (proxyResult.isSupported) {
                return (RoomLotChargeValue) proxyResult.result;
            }
            // If any one of the three fields is null, build throws instead of returning. For
            // example, decoding input that carries only tags 1 and 2 fails here.
            if (owid == null
                    || lotId == null
                    || chargeValue == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new RoomLotChargeValue(owid, lotId, chargeValue, super.buildUnknownFields());
        }
    }

    private static final class RoomLotChargeValueAdapter extends ProtoAdapter<RoomLotChargeValue> {
        public static ChangeQuickRedirect patchRedirect;

        RoomLotChargeValueAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLotChargeValue.class);
        }

        @Override
        public int encodedSize(RoomLotChargeValue value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17544, new Class[]{RoomLotChargeValue.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // There is no null check because every field is required. Even a value of 0 is
            // counted: owid 1 gives 2 bytes, lotId 300 gives 1 tag byte and 2 varint bytes, which
            // is 3, and chargeValue 0 gives 2. The total is 7 plus any unknown bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.lotId)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.chargeValue)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomLotChargeValue value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 17545, new Class[]{ProtoWriter.class, RoomLotChargeValue.class}, Void.TYPE).isSupported) {
                return;
            }
            // Always writes all three tags, zeros included, so a reader always finds every
            // required field.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.lotId);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.chargeValue);
            // Unknown bytes kept from decoding follow the known fields unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomLotChargeValue decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17546, new Class[]{ProtoReader.class}, RoomLotChargeValue.class);
            if (proxyResult.isSupported) {
                return (RoomLotChargeValue) proxyResult.result;
            }
            ChargeValueBuilder builder = new ChargeValueBuilder();
            // The token from beginMessage must be passed to endMessage. nextTag returns -1 at the
            // end of this message's bytes.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setLotId(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setChargeValue(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags other than 1 to 3 are kept as unknown fields, so encode can write
                        // them out again.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Missing required tags surface here as the exception thrown by build, not as null
            // fields.
            return builder.build();
        }

        @Override
        public RoomLotChargeValue redact(RoomLotChargeValue value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17547, new Class[]{RoomLotChargeValue.class}, RoomLotChargeValue.class);
            if (proxyResult.isSupported) {
                return (RoomLotChargeValue) proxyResult.result;
            }
            // Drops only the unknown bytes. build runs its check again, and that check passes
            // because the source message already had all three fields.
            ChargeValueBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
