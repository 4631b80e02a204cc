/*
 * Immutable Wire protobuf message with an integer rid, a User and an integer status, handled by
 * the single ADAPTER for size, encode, decode and redact. It has no repeated field, so the builder
 * starts empty and redact touches only the user. Unset fields are null and left off the wire, and
 * unknown tags are kept.
 */
package com.prinonix.lib.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

public final class ClawResult extends Message<ClawResult, ClawResult.Builder> {
    public static final ProtoAdapter<ClawResult> ADAPTER = new Adapter();

    /**
     * Declared defaults of 0 that the constructor and decode never apply, so absent values stay
     * null.
     */
    public static final Integer DEFAULT_RID = 0;
    public static final Integer DEFAULT_STATUS = 0;

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rid;

    @WireField(
            tag = 2,
            adapter = "com.prinonix.lib.proto.gateway.User#ADAPTER"
    )
    public final User user;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer status;

    /**
     * The unknown-field bytes are kept by the Message base and take part in equals, hashCode and
     * encode.
     */
    public ClawResult(Integer rid, User user, Integer status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.rid = rid;
        this.user = user;
        this.status = status;
    }

    /**
     * Copies every field and the unknown bytes into a new builder; redact starts from this copy.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.rid = rid;
        builder.user = user;
        builder.status = status;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClawResult)) return false;
        ClawResult o = (ClawResult) other;
        // Unknown bytes count toward equality, so two results with the same rid, user and status
        // can still differ.
        return unknownFields().equals(o.unknownFields())
                && com.squareup.wire.internal.Internal.equals(rid, o.rid)
                && com.squareup.wire.internal.Internal.equals(user, o.user)
                && com.squareup.wire.internal.Internal.equals(status, o.status);
    }

    @Override
    public int hashCode() {
        // Computed once and kept in the inherited hashCode field; 0 means not computed. With
        // unknown bytes hashing to h, rid 7, no user and status 1, the result is
        // ((h*37+7)*37+0)*37+1.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (rid != null ? rid.hashCode() : 0);
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Message.Builder<ClawResult, Builder> newBuilder() {
        return toBuilder();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (rid != null) builder.append(", rid=").append(rid);
        if (user != null) builder.append(", user=").append(user);
        if (status != null) builder.append(", status=").append(status);
        // With no field set the builder is empty, replace still works on it, and the result is
        // "ClawResult{}".
        return builder.replace(0, 2, "ClawResult{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ClawResult, Builder> {
        public Integer rid;

        public User user;

        public Integer status;

        public Builder() {
        }

        public Builder user(User user) {
            this.user = user;
            return this;
        }

        public Builder rid(Integer rid) {
            this.rid = rid;
            return this;
        }

        @Override
        public ClawResult build() {
            return new ClawResult(rid, user, status, super.buildUnknownFields());
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }
    }

    private static final class Adapter extends ProtoAdapter<ClawResult> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ClawResult.class);
        }

        @Override
        public int encodedSize(ClawResult value) {
            // Has to match encode exactly: rid 300 takes 3 bytes (a tag plus a two-byte varint)
            // and status 0 takes 2.
            return (value.rid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.rid) : 0)
                    + (value.user != null ? User.ADAPTER.encodedSizeWithTag(2, value.user) : 0)
                    + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.status) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClawResult value) throws IOException {
            // Fields go out in tag order and only when non-null, so a status of 0 is still written
            // while a null one is not.
            if (value.rid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.rid);
            if (value.user != null) User.ADAPTER.encodeWithTag(writer, 2, value.user);
            if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClawResult decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag returns -1; a tag that repeats overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.rid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.user(User.ADAPTER.decode(reader)); break;
                    case 3: builder.status(ProtoAdapter.INT32.decode(reader)); break;
                    // Unknown tags are decoded by wire type and kept in the builder, so they are
                    // written back on encode.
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
        public ClawResult redact(ClawResult value) {
            // Redacts the nested user through User's adapter and drops unknown fields; rid and
            // status are kept.
            Builder builder = value.toBuilder();
            if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
