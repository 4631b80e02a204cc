package la.ixlevel.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * One guess (bet) subject: status 1 is open, 0 closed; endTime in seconds, 0 for none.
 */
public final class GuessSubject extends Message<GuessSubject, GuessSubject.Builder> {
    public static final ProtoAdapter<GuessSubject> ADAPTER = new ProtoAdapter_GuessSubject();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_GUESSID = 0;

    public static final String DEFAULT_TITLE = "";

    public static final Integer DEFAULT_STATUS = 0;

    public static final Integer DEFAULT_ENDTIME = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer guessID;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer status;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer endTime;

    @WireField(
            tag = 5,
            adapter = "la.ixlevel.live.proto.gateway.GuessItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<GuessItem> items;

    public GuessSubject(Integer guessID, String title, Integer status, Integer endTime, List<GuessItem> items) {
        this(guessID, title, status, endTime, items, ByteString.EMPTY);
    }

    public GuessSubject(Integer guessID, String title, Integer status, Integer endTime, List<GuessItem> items, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.guessID = guessID;
        this.title = title;
        this.status = status;
        this.endTime = endTime;
        this.items = Internal.immutableCopyOf("items", items);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.guessID = guessID;
        builder.title = title;
        builder.status = status;
        builder.endTime = endTime;
        builder.items = Internal.copyOf("items", items);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GuessSubject)) return false;
        GuessSubject o = (GuessSubject) other;
        return unknownFields().equals(o.unknownFields())
                && guessID.equals(o.guessID)
                && Internal.equals(title, o.title)
                && status.equals(o.status)
                && Internal.equals(endTime, o.endTime)
                && items.equals(o.items);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + guessID.hashCode();
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + status.hashCode();
            result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
            result = result * 37 + items.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", guessID=").append(guessID);
        if (title != null) builder.append(", title=").append(title);
        builder.append(", status=").append(status);
        if (endTime != null) builder.append(", endTime=").append(endTime);
        if (!items.isEmpty()) builder.append(", items=").append(items);
        return builder.replace(0, 2, "GuessSubject{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GuessSubject, Builder> {
        public Integer guessID;

        public String title;

        public Integer status;

        public Integer endTime;

        public List<GuessItem> items = Internal.newMutableList();

        public Builder() {
        }

        public Builder setGuessID(Integer guessID) {
            this.guessID = guessID;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public Builder setEndTime(Integer endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setItems(List<GuessItem> items) {
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        @Override
        public GuessSubject build() {
            if (guessID == null || status == null) {
                throw Internal.missingRequiredFields(guessID, "guessID", status, "status");
            }
            return new GuessSubject(guessID, title, status, endTime, items, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GuessSubject extends ProtoAdapter<GuessSubject> {
        ProtoAdapter_GuessSubject() {
            super(FieldEncoding.LENGTH_DELIMITED, GuessSubject.class);
        }

        @Override
        public int encodedSize(GuessSubject value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.guessID)
                    + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.status)
                    + (value.endTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.endTime) : 0)
                    + GuessItem.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GuessSubject value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.guessID);
            if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
            if (value.endTime != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.endTime);
            GuessItem.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GuessSubject decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setGuessID(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.setEndTime(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.items.add(GuessItem.ADAPTER.decode(reader)); break;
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
        public GuessSubject redact(GuessSubject value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.items, GuessItem.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
