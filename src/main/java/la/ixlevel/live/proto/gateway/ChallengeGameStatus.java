package la.ixlevel.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * State of the room's challenge game.
 */
public final class ChallengeGameStatus extends Message<ChallengeGameStatus, ChallengeGameStatus.Builder> {
    public static final ProtoAdapter<ChallengeGameStatus> ADAPTER = new ProtoAdapter_ChallengeGameStatus();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_STATUS = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer status;

    public ChallengeGameStatus(Integer owid, Integer status) {
        this(owid, status, ByteString.EMPTY);
    }

    public ChallengeGameStatus(Integer owid, Integer status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.status = status;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.status = status;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChallengeGameStatus)) return false;
        ChallengeGameStatus o = (ChallengeGameStatus) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && Internal.equals(status, o.status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + (status != null ? status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        if (status != null) builder.append(", status=").append(status);
        return builder.replace(0, 2, "ChallengeGameStatus{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChallengeGameStatus, Builder> {
        public Integer owid;

        public Integer status;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public ChallengeGameStatus build() {
            if (owid == null) {
                throw Internal.missingRequiredFields(owid, "owid");
            }
            return new ChallengeGameStatus(owid, status, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ChallengeGameStatus extends ProtoAdapter<ChallengeGameStatus> {
        ProtoAdapter_ChallengeGameStatus() {
            super(FieldEncoding.LENGTH_DELIMITED, ChallengeGameStatus.class);
        }

        @Override
        public int encodedSize(ChallengeGameStatus value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.status) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChallengeGameStatus value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChallengeGameStatus decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ChallengeGameStatus redact(ChallengeGameStatus value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
