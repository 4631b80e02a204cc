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
 * One winner of a room lottery: uid, prize amount (score) and place (rank).
 */
public final class RoomLotWinUser extends Message<RoomLotWinUser, RoomLotWinUser.Builder> {
    public static final ProtoAdapter<RoomLotWinUser> ADAPTER = new ProtoAdapter_RoomLotWinUser();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_UID = 0;

    public static final Integer DEFAULT_SCORE = 0;

    public static final Integer DEFAULT_RANK = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer uid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer score;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rank;

    public RoomLotWinUser(Integer uid, Integer score, Integer rank) {
        this(uid, score, rank, ByteString.EMPTY);
    }

    public RoomLotWinUser(Integer uid, Integer score, Integer rank, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.score = score;
        this.rank = rank;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uid = uid;
        builder.score = score;
        builder.rank = rank;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomLotWinUser)) return false;
        RoomLotWinUser o = (RoomLotWinUser) other;
        return unknownFields().equals(o.unknownFields())
                && uid.equals(o.uid)
                && Internal.equals(score, o.score)
                && Internal.equals(rank, o.rank);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + uid.hashCode();
            result = result * 37 + (score != null ? score.hashCode() : 0);
            result = result * 37 + (rank != null ? rank.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", uid=").append(uid);
        if (score != null) builder.append(", score=").append(score);
        if (rank != null) builder.append(", rank=").append(rank);
        return builder.replace(0, 2, "RoomLotWinUser{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomLotWinUser, Builder> {
        public Integer uid;

        public Integer score;

        public Integer rank;

        public Builder() {
        }

        public Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder setScore(Integer score) {
            this.score = score;
            return this;
        }

        public Builder setRank(Integer rank) {
            this.rank = rank;
            return this;
        }

        @Override
        public RoomLotWinUser build() {
            if (uid == null) {
                throw Internal.missingRequiredFields(uid, "uid");
            }
            return new RoomLotWinUser(uid, score, rank, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RoomLotWinUser extends ProtoAdapter<RoomLotWinUser> {
        ProtoAdapter_RoomLotWinUser() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLotWinUser.class);
        }

        @Override
        public int encodedSize(RoomLotWinUser value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid)
                    + (value.score != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.score) : 0)
                    + (value.rank != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.rank) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomLotWinUser value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
            if (value.score != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.score);
            if (value.rank != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rank);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomLotWinUser decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setUid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setScore(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setRank(ProtoAdapter.INT32.decode(reader)); break;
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
        public RoomLotWinUser redact(RoomLotWinUser value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
