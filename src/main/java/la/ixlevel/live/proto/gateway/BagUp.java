/*
 * Defines an immutable protobuf message with an optional int32 owid (tag 1), required int32 pid
 * (tag 2), optional int32 count (tag 3), optional string ext (tag 4) and required int32 platform
 * (tag 5), along with its Wire adapter and builder. Decoding feeds tags into a BagUpBuilder, whose
 * build() refuses to produce a message unless both pid and platform are set. Encoding writes
 * fields in tag order, skips null optional fields and appends any unknown-field bytes kept from
 * decoding. Each overridden method first lets PatchProxy supply a patched result.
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

/**
 * Code that uses the public constructors must pass non-null pid and platform. encodedSize, encode,
 * equals and hashCode use both without null checks.
 */
public final class BagUp extends Message<BagUp, BagUp.BagUpBuilder> {
    /**
     * Passed to PatchProxy.proxy in each overridden method. A supported result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<BagUp> ADAPTER = new BagUpAdapter();
    /**
     * These defaults are never applied to null fields, so an absent owid, count or ext stays null.
     */
    public static final Integer DEFAULT_COUNT = Integer.valueOf(0);
    public static final String DEFAULT_EXT = "";
    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    public static final Integer DEFAULT_PID = Integer.valueOf(0);
    public static final Integer DEFAULT_PLATFORM = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String ext;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer owid;
    /**
     * pid and platform are the required fields: both are always written, and build() rejects
     * either being null.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer pid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 5)
    public final Integer platform;

    private static final class BagUpAdapter extends ProtoAdapter<BagUp> {
        public static ChangeQuickRedirect changeQuickRedirect;

        BagUpAdapter() {
            // LENGTH_DELIMITED because an embedded message is written as a length prefix followed
            // by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, BagUp.class);
        }

        @Override
        public int encodedSize(BagUp value) {
            // i is reused. It stays 0 when count is null and is explicitly reset before the ext
            // branch, so the count size is never added twice.
            int i = 0;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16803, new Class[]{BagUp.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int i2;
            if (value.owid != null) {
                i2 = INT32.encodedSizeWithTag(1, value.owid);
            } else {
                i2 = 0;
            }
            // Each int32 here costs one key byte plus its varint. For example, owid=1, pid=2 and
            // platform=3, with count and ext null, total 2+2+2 = 6 bytes.
            int size = i2 + INT32.encodedSizeWithTag(2, value.pid);
            if (value.count != null) {
                i = INT32.encodedSizeWithTag(3, value.count);
            }
            size += i;
            if (value.ext != null) {
                // ext costs a key byte, a length varint and its UTF-8 bytes, so "ab" adds 4.
                i = STRING.encodedSizeWithTag(4, value.ext);
            } else {
                i = 0;
            }
            // platform is always counted, followed by the raw unknown bytes. The total must equal
            // what encode writes.
            return ((i + size) + INT32.encodedSizeWithTag(5, value.platform)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BagUp value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 16804, new Class[]{ProtoWriter.class, BagUp.class}, void.class).isSupported) {
                return;
            }
            // Same order and null rules as encodedSize. Any mismatch would make the length prefix
            // written for this message disagree with its body.
            if (value.owid != null) {
                INT32.encodeWithTag(writer, 1, value.owid);
            }
            INT32.encodeWithTag(writer, 2, value.pid);
            if (value.count != null) {
                INT32.encodeWithTag(writer, 3, value.count);
            }
            if (value.ext != null) {
                STRING.encodeWithTag(writer, 4, value.ext);
            }
            INT32.encodeWithTag(writer, 5, value.platform);
            // Unknown bytes go last, so tags this class does not recognise survive a decode
            // followed by an encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BagUp decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 16805, new Class[]{ProtoReader.class}, BagUp.class);
            if (result.isSupported) {
                return (BagUp) result.result;
            }
            // Values are collected in a builder so the required-field check runs only after all
            // tags are read.
            BagUpBuilder builder = new BagUpBuilder();
            long token = reader.beginMessage();
            while (true) {
                // -1 marks the end of this message. A repeated tag overwrites the earlier value
                // through its setter.
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    case 1:
                        builder.setOwid(INT32.decode(reader));
                        break;
                    case 2:
                        builder.setPid(INT32.decode(reader));
                        break;
                    case 3:
                        builder.setCount(INT32.decode(reader));
                        break;
                    case 4:
                        builder.setExt(STRING.decode(reader));
                        break;
                    case 5:
                        builder.setPlatform(INT32.decode(reader));
                        break;
                    default:
                        // Unknown tags are decoded raw by wire type and kept, not rejected.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Closes the scope opened by beginMessage, using its token.
            reader.endMessage(token);
            // Throws when pid (tag 2) or platform (tag 5) was absent from the input.
            return builder.build();
        }

        @Override
        public BagUp redact(BagUp value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16806, new Class[]{BagUp.class}, BagUp.class);
            if (result.isSupported) {
                return (BagUp) result.result;
            }
            // Only the unknown fields are removed. No field carries a redacted label, so all known
            // values remain.
            BagUpBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging area for a message. Its public fields can be set directly, and each setter
     * returns this for chaining.
     */
    public static final class BagUpBuilder extends Message.Builder<BagUp, BagUpBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer count;
        public String ext;
        public Integer owid;
        public Integer pid;
        public Integer platform;

        public BagUpBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public BagUpBuilder setPid(Integer pid) {
            this.pid = pid;
            return this;
        }

        public BagUpBuilder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public BagUpBuilder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public BagUpBuilder setPlatform(Integer platform) {
            this.platform = platform;
            return this;
        }

        @Override
        public BagUp build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16802, new Class[0], BagUp.class);
            if (result.isSupported) {
                return (BagUp) result.result;
            } else if (this.pid == null || this.platform == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            } else {
                return new BagUp(this.owid, this.pid, this.count, this.ext, this.platform, super.buildUnknownFields());
            }
        }
    }

    /**
     * Convenience constructor for messages with no unknown fields.
     */
    public BagUp(Integer owid, Integer pid, Integer count, String ext, Integer platform) {
        this(owid, pid, count, ext, platform, ByteString.EMPTY);
    }

    public BagUp(Integer owid, Integer pid, Integer count, String ext, Integer platform, ByteString unknownFields) {
        // The base class keeps the adapter and the unknown bytes, and uses the adapter when this
        // instance is encoded.
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.pid = pid;
        this.count = count;
        this.ext = ext;
        this.platform = platform;
    }

    @Override
    public BagUpBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16798, new Class[0], BagUpBuilder.class);
        if (result.isSupported) {
            return (BagUpBuilder) result.result;
        }
        // Carries over every field reference and the unknown bytes, so an unchanged rebuild equals
        // this message.
        BagUpBuilder builder = new BagUpBuilder();
        builder.owid = this.owid;
        builder.pid = this.pid;
        builder.count = this.count;
        builder.ext = this.ext;
        builder.platform = this.platform;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        boolean z = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16799, new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof BagUp)) {
                return false;
            }
            BagUp o = (BagUp) other;
            // Unknown bytes count toward equality. pid and platform are compared directly because
            // they are expected non-null; the others use null-tolerant Internal.equals.
            if (!(unknownFields().equals(o.unknownFields()) && Internal.equals(this.owid, o.owid) && this.pid.equals(o.pid) && Internal.equals(this.count, o.count) && Internal.equals(this.ext, o.ext) && this.platform.equals(o.platform))) {
                z = false;
            }
            return z;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16800, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int i = 0;
        // A nonzero cached value is returned at once. A true hash of 0 is recomputed on every
        // call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i2;
        int result2 = unknownFields().hashCode();
        if (this.owid != null) {
            i2 = this.owid.hashCode();
        } else {
            i2 = 0;
        }
        // owid is folded in before pid. For example, with result2=1, a null owid and pid=4, the
        // result is (1*37+0)*37+4 = 1373.
        result = (((result2 * 37) + i2) * 37) + this.pid.hashCode();
        if (this.count != null) {
            i2 = this.count.hashCode();
        } else {
            i2 = 0;
        }
        result = (result * 37) + i2;
        if (this.ext != null) {
            i = this.ext.hashCode();
        }
        // A null ext contributes 0 here, because i is still the 0 it was initialised to.
        result = (result * 37) + i;
        result = (result * 37) + this.platform.hashCode();
        // The value is cached; all fields are final, so it cannot go stale.
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16801, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Optional parts are appended only when non-null, while pid and platform are always
        // included.
        StringBuilder builder = new StringBuilder();
        if (this.owid != null) {
            builder.append(", owid=");
            builder.append(this.owid);
        }
        builder.append(", pid=");
        builder.append(this.pid);
        if (this.count != null) {
            builder.append(", count=");
            builder.append(this.count);
        }
        if (this.ext != null) {
            builder.append("");
            builder.append(this.ext);
        }
        builder.append(", platform=");
        builder.append(this.platform);
        StringBuilder replace = builder.replace(0, 2, "");
        replace.append('}');
        return replace.toString();
    }
}
