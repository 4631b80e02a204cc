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
 * A bet placed on a challenge task in the room.
 */
public final class ChallengeBet extends Message<ChallengeBet, ChallengeBet.Builder> {
    public static final ProtoAdapter<ChallengeBet> ADAPTER = new ProtoAdapter_ChallengeBet();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_TASKID = 0;

    public static final Integer DEFAULT_COMBO = 0;

    public static final Integer DEFAULT_AMOUNT = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final User user;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer taskId;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer combo;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer amount;

    public ChallengeBet(Integer owid, User user, Integer taskId, Integer combo, Integer amount) {
        this(owid, user, taskId, combo, amount, ByteString.EMPTY);
    }

    public ChallengeBet(Integer owid, User user, Integer taskId, Integer combo, Integer amount, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.user = user;
        this.taskId = taskId;
        this.combo = combo;
        this.amount = amount;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.user = user;
        builder.taskId = taskId;
        builder.combo = combo;
        builder.amount = amount;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChallengeBet)) return false;
        ChallengeBet o = (ChallengeBet) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && user.equals(o.user)
                && Internal.equals(taskId, o.taskId)
                && Internal.equals(combo, o.combo)
                && Internal.equals(amount, o.amount);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + user.hashCode();
            result = result * 37 + (taskId != null ? taskId.hashCode() : 0);
            result = result * 37 + (combo != null ? combo.hashCode() : 0);
            result = result * 37 + (amount != null ? amount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", user=").append(user);
        if (taskId != null) builder.append(", taskId=").append(taskId);
        if (combo != null) builder.append(", combo=").append(combo);
        if (amount != null) builder.append(", amount=").append(amount);
        return builder.replace(0, 2, "ChallengeBet{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChallengeBet, Builder> {
        public Integer owid;

        public User user;

        public Integer taskId;

        public Integer combo;

        public Integer amount;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setTaskId(Integer taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setCombo(Integer combo) {
            this.combo = combo;
            return this;
        }

        public Builder setAmount(Integer amount) {
            this.amount = amount;
            return this;
        }

        @Override
        public ChallengeBet build() {
            if (owid == null || user == null) {
                throw Internal.missingRequiredFields(owid, "owid", user, "user");
            }
            return new ChallengeBet(owid, user, taskId, combo, amount, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ChallengeBet extends ProtoAdapter<ChallengeBet> {
        ProtoAdapter_ChallengeBet() {
            super(FieldEncoding.LENGTH_DELIMITED, ChallengeBet.class);
        }

        @Override
        public int encodedSize(ChallengeBet value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + User.ADAPTER.encodedSizeWithTag(2, value.user)
                    + (value.taskId != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.taskId) : 0)
                    + (value.combo != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.combo) : 0)
                    + (value.amount != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.amount) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChallengeBet value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            User.ADAPTER.encodeWithTag(writer, 2, value.user);
            if (value.taskId != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.taskId);
            if (value.combo != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.combo);
            if (value.amount != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.amount);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChallengeBet decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setUser(User.ADAPTER.decode(reader)); break;
                    case 3: builder.setTaskId(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.setCombo(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.setAmount(ProtoAdapter.INT32.decode(reader)); break;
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
        public ChallengeBet redact(ChallengeBet value) {
            Builder builder = value.newBuilder();
            builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
