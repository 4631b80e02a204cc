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
 * State of one challenge task.
 */
public final class ChallengeTaskStatus extends Message<ChallengeTaskStatus, ChallengeTaskStatus.Builder> {
    public static final ProtoAdapter<ChallengeTaskStatus> ADAPTER = new ProtoAdapter_ChallengeTaskStatus();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_TASKID = 0;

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
    public final Integer taskId;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer status;

    public ChallengeTaskStatus(Integer owid, Integer taskId, Integer status) {
        this(owid, taskId, status, ByteString.EMPTY);
    }

    public ChallengeTaskStatus(Integer owid, Integer taskId, Integer status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.taskId = taskId;
        this.status = status;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.taskId = taskId;
        builder.status = status;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChallengeTaskStatus)) return false;
        ChallengeTaskStatus o = (ChallengeTaskStatus) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && Internal.equals(taskId, o.taskId)
                && Internal.equals(status, o.status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + (taskId != null ? taskId.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        if (taskId != null) builder.append(", taskId=").append(taskId);
        if (status != null) builder.append(", status=").append(status);
        return builder.replace(0, 2, "ChallengeTaskStatus{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChallengeTaskStatus, Builder> {
        public Integer owid;

        public Integer taskId;

        public Integer status;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setTaskId(Integer taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public ChallengeTaskStatus build() {
            if (owid == null) {
                throw Internal.missingRequiredFields(owid, "owid");
            }
            return new ChallengeTaskStatus(owid, taskId, status, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ChallengeTaskStatus extends ProtoAdapter<ChallengeTaskStatus> {
        ProtoAdapter_ChallengeTaskStatus() {
            super(FieldEncoding.LENGTH_DELIMITED, ChallengeTaskStatus.class);
        }

        @Override
        public int encodedSize(ChallengeTaskStatus value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + (value.taskId != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.taskId) : 0)
                    + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.status) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChallengeTaskStatus value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.taskId != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.taskId);
            if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChallengeTaskStatus decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setTaskId(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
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
        public ChallengeTaskStatus redact(ChallengeTaskStatus value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
