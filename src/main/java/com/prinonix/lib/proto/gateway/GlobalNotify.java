package com.prinonix.lib.proto.gateway;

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
 * A notice sent to every room (e.g. someone caught a doll): its type (tag 1), the room it happened
 * in (tag 2), the doll (tag 3), the text style (tag 4), the text pieces (repeated Ext, tag 5) and
 * what a tap on it does (tag 6: 1 opens that room).
 */
public final class GlobalNotify extends Message<GlobalNotify, GlobalNotify.Builder> {
    public static final ProtoAdapter<GlobalNotify> ADAPTER = new ProtoAdapter_GlobalNotify();
    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer type;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer rid;
    @WireField(tag = 3, adapter = "com.prinonix.lib.proto.gateway.WawaInfo#ADAPTER")
    public final WawaInfo wawa;
    @WireField(tag = 4, adapter = "com.prinonix.lib.proto.gateway.TextAttribe#ADAPTER")
    public final TextAttribe textAttr;
    @WireField(tag = 5, adapter = "com.prinonix.lib.proto.gateway.GlobalNotify$Ext#ADAPTER", label = WireField.Label.REPEATED)
    public final List<Ext> ext;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer action;

    public GlobalNotify(Integer type, Integer rid, WawaInfo wawa, TextAttribe textAttr, List<Ext> ext, Integer action, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.rid = rid;
        this.wawa = wawa;
        this.textAttr = textAttr;
        this.ext = Internal.immutableCopyOf("ext", ext);
        this.action = action;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.rid = rid;
        builder.wawa = wawa;
        builder.textAttr = textAttr;
        builder.ext = Internal.copyOf("ext", ext);
        builder.action = action;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GlobalNotify)) return false;
        GlobalNotify o = (GlobalNotify) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(type, o.type)
                && Internal.equals(rid, o.rid) && Internal.equals(wawa, o.wawa)
                && Internal.equals(textAttr, o.textAttr) && ext.equals(o.ext) && Internal.equals(action, o.action);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (rid != null ? rid.hashCode() : 0);
            result = result * 37 + (wawa != null ? wawa.hashCode() : 0);
            result = result * 37 + (textAttr != null ? textAttr.hashCode() : 0);
            result = result * 37 + ext.hashCode();
            result = result * 37 + (action != null ? action.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        return "GlobalNotify{type=" + type + ", rid=" + rid + ", wawa=" + wawa + ", textAttr=" + textAttr + ", ext=" + ext + ", action=" + action + '}';
    }

    public static final class Builder extends Message.Builder<GlobalNotify, Builder> {
        public Integer type;
        public Integer rid;
        public WawaInfo wawa;
        public TextAttribe textAttr;
        public List<Ext> ext = Internal.newMutableList();
        public Integer action;

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder rid(Integer rid) {
            this.rid = rid;
            return this;
        }

        public Builder wawa(WawaInfo wawa) {
            this.wawa = wawa;
            return this;
        }

        public Builder textAttr(TextAttribe textAttr) {
            this.textAttr = textAttr;
            return this;
        }

        public Builder ext(List<Ext> ext) {
            Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        public Builder action(Integer action) {
            this.action = action;
            return this;
        }

        @Override
        public GlobalNotify build() {
            return new GlobalNotify(type, rid, wawa, textAttr, ext, action, buildUnknownFields());
        }
    }

    /**
     * One piece of the notice's text: the text (tag 1), its colour as 0xRRGGBB (tag 2) and the
     * user it names, if any (tag 3).
     */
    public static final class Ext extends Message<Ext, Ext.Builder> {
        public static final ProtoAdapter<Ext> ADAPTER = new ProtoAdapter_Ext();
        private static final long serialVersionUID = 0L;

        @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        public final String txt;
        @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
        public final Integer color;
        @WireField(tag = 3, adapter = "com.prinonix.lib.proto.gateway.User#ADAPTER")
        public final User user;

        public Ext(String txt, Integer color, User user, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.txt = txt;
            this.color = color;
            this.user = user;
        }

        @Override
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.txt = txt;
            builder.color = color;
            builder.user = user;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof Ext)) return false;
            Ext o = (Ext) other;
            return unknownFields().equals(o.unknownFields()) && Internal.equals(txt, o.txt)
                    && Internal.equals(color, o.color) && Internal.equals(user, o.user);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                result = result * 37 + (txt != null ? txt.hashCode() : 0);
                result = result * 37 + (color != null ? color.hashCode() : 0);
                result = result * 37 + (user != null ? user.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        @Override
        public String toString() {
            return "Ext{txt=" + txt + ", color=" + color + ", user=" + user + '}';
        }

        public static final class Builder extends Message.Builder<Ext, Builder> {
            public String txt;
            public Integer color;
            public User user;

            public Builder txt(String txt) {
                this.txt = txt;
                return this;
            }

            public Builder color(Integer color) {
                this.color = color;
                return this;
            }

            public Builder user(User user) {
                this.user = user;
                return this;
            }

            @Override
            public Ext build() {
                return new Ext(txt, color, user, buildUnknownFields());
            }
        }

        private static final class ProtoAdapter_Ext extends ProtoAdapter<Ext> {
            ProtoAdapter_Ext() {
                super(FieldEncoding.LENGTH_DELIMITED, Ext.class);
            }

            @Override
            public int encodedSize(Ext value) {
                return (value.txt != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.txt) : 0)
                        + (value.color != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.color) : 0)
                        + (value.user != null ? User.ADAPTER.encodedSizeWithTag(3, value.user) : 0)
                        + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, Ext value) throws IOException {
                if (value.txt != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.txt);
                if (value.color != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.color);
                if (value.user != null) User.ADAPTER.encodeWithTag(writer, 3, value.user);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public Ext decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1; ) {
                    switch (tag) {
                        case 1: builder.txt(ProtoAdapter.STRING.decode(reader)); break;
                        case 2: builder.color(ProtoAdapter.INT32.decode(reader)); break;
                        case 3: builder.user(User.ADAPTER.decode(reader)); break;
                        default: {
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        }
                    }
                }
                reader.endMessage(token);
                return builder.build();
            }

            @Override
            public Ext redact(Ext value) {
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    private static final class ProtoAdapter_GlobalNotify extends ProtoAdapter<GlobalNotify> {
        ProtoAdapter_GlobalNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, GlobalNotify.class);
        }

        @Override
        public int encodedSize(GlobalNotify value) {
            return (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0)
                    + (value.rid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.rid) : 0)
                    + (value.wawa != null ? WawaInfo.ADAPTER.encodedSizeWithTag(3, value.wawa) : 0)
                    + (value.textAttr != null ? TextAttribe.ADAPTER.encodedSizeWithTag(4, value.textAttr) : 0)
                    + Ext.ADAPTER.asRepeated().encodedSizeWithTag(5, value.ext)
                    + (value.action != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.action) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GlobalNotify value) throws IOException {
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            if (value.rid != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.rid);
            if (value.wawa != null) WawaInfo.ADAPTER.encodeWithTag(writer, 3, value.wawa);
            if (value.textAttr != null) TextAttribe.ADAPTER.encodeWithTag(writer, 4, value.textAttr);
            Ext.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.ext);
            if (value.action != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.action);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GlobalNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.rid(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.wawa(WawaInfo.ADAPTER.decode(reader)); break;
                    case 4: builder.textAttr(TextAttribe.ADAPTER.decode(reader)); break;
                    case 5: builder.ext.add(Ext.ADAPTER.decode(reader)); break;
                    case 6: builder.action(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GlobalNotify redact(GlobalNotify value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
