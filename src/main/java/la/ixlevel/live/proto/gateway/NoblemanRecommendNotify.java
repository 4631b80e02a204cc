/*
 * Defines a protobuf message that carries an owid, a nested User under noble and an endTime, all
 * three required, plus any unrecognised fields kept as raw bytes. The nested adapter converts
 * between this class and the wire form. encode and encodedSize both walk tags 1, 2 and 3 in that
 * order, while decode fills a builder tag by tag and then calls build(), which rejects any missing
 * required field. newBuilder copies an instance back into a builder, and redact uses that copy to
 * strip unknown fields. Each method first asks PatchProxy whether a patch handles the call and, if
 * it does, returns that result instead of running its own body.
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

public final class NoblemanRecommendNotify extends Message<NoblemanRecommendNotify, NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder> {
    /**
     * Patch redirect consulted by the instance methods. While PatchProxy does not report a call as
     * supported, the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter handed to every instance through the Message constructor. Message uses it to
     * serialize this type.
     */
    public static final ProtoAdapter<NoblemanRecommendNotify> ADAPTER = new NoblemanRecommendNotifyAdapter();
    /**
     * Zero default for endTime. build() does not fall back to it, so a decoded message that lacks
     * tag 3 still fails.
     */
    public static final Integer DEFAULT_ENDTIME = Integer.valueOf(0);
    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    /**
     * endTime is declared first but has tag 3. Encoding follows tag numbers, so endTime is written
     * last.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 3)
    public final Integer endTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer owid;
    /**
     * Nested message under tag 2. It is sized, written and redacted through User.ADAPTER.
     */
    @WireField(adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER", label = WireField.Label.REQUIRED, tag = 2)
    public final User noble;

    private static final class NoblemanRecommendNotifyAdapter extends ProtoAdapter<NoblemanRecommendNotify> {
        public static ChangeQuickRedirect patchRedirect;

        NoblemanRecommendNotifyAdapter() {
            // LENGTH_DELIMITED means that when this message is nested inside another, it is framed
            // with a length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, NoblemanRecommendNotify.class);
        }

        @Override
        public int encodedSize(NoblemanRecommendNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17322, new Class[]{NoblemanRecommendNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // Sums each field's key byte and varint value, then adds the raw unknown-field bytes.
            // For example, owid 5 costs 1 key byte plus 1 value byte, so 2 bytes, and 300 costs 1
            // + 2 = 3. A negative INT32 takes 10 value bytes. This total must match, byte for
            // byte, what encode() writes.
            return ((ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + User.ADAPTER.encodedSizeWithTag(2, value.noble)) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.endTime)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NoblemanRecommendNotify value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 17323, new Class[]{ProtoWriter.class, NoblemanRecommendNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields are written in tag order 1, 2, 3, followed by the unknown-field bytes
            // unchanged. A message that is decoded and re-encoded therefore keeps fields this
            // class does not know.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            User.ADAPTER.encodeWithTag(writer, 2, value.noble);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.endTime);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NoblemanRecommendNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17324, new Class[]{ProtoReader.class}, NoblemanRecommendNotify.class);
            if (proxyResult.isSupported) {
                return (NoblemanRecommendNotify) proxyResult.result;
            }
            NoblemanRecommendNotifyBuilder builder = new NoblemanRecommendNotifyBuilder();
            // The token from beginMessage is passed back to endMessage once nextTag reports -1,
            // which closes this message's scope in the reader.
            long token = reader.beginMessage();
            while (true) {
                // -1 means the message has no more fields. Tags may arrive in any order, and a
                // repeated tag overwrites the earlier value because each setter simply assigns.
                int nextTag = reader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            builder.setOwid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setNoble(User.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.setEndTime(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are read with the raw adapter for their wire type
                            // and stored on the builder, so they survive into unknownFields.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    // build() throws if tag 1, 2 or 3 never appeared, so a partial payload fails
                    // here rather than producing null fields.
                    return builder.build();
                }
            }
        }

        @Override
        public NoblemanRecommendNotify redact(NoblemanRecommendNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17325, new Class[]{NoblemanRecommendNotify.class}, NoblemanRecommendNotify.class);
            if (proxyResult.isSupported) {
                return (NoblemanRecommendNotify) proxyResult.result;
            }
            // Copies the message, replaces noble with its redacted form and drops unknown fields.
            // owid and endTime are kept as they are.
            NoblemanRecommendNotifyBuilder builder = value.newBuilder();
            builder.noble = User.ADAPTER.redact(builder.noble);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object. Its fields are public, so newBuilder and redact assign them
     * directly, while the setters return this for chaining.
     */
    public static final class NoblemanRecommendNotifyBuilder extends Message.Builder<NoblemanRecommendNotify, NoblemanRecommendNotifyBuilder> {
        public static ChangeQuickRedirect patchRedirect;
        public Integer endTime;
        public Integer owid;
        public User noble;

        public NoblemanRecommendNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public NoblemanRecommendNotifyBuilder setNoble(User noble) {
            this.noble = noble;
            return this;
        }

        public NoblemanRecommendNotifyBuilder setEndTime(Integer endTime) {
            this.endTime = endTime;
            return this;
        }

        @Override
        public NoblemanRecommendNotify build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17321, new Class[0], NoblemanRecommendNotify.class);
            if (proxyResult.isSupported) {
                return (NoblemanRecommendNotify) proxyResult.result;
            }
            // All three fields are required. Any null throws, and none is replaced by its DEFAULT_
            // constant.
            if (this.owid == null || this.noble == null || this.endTime == null) {
                throw Internal.missingRequiredFields();
            }
            return new NoblemanRecommendNotify(this.owid, this.noble, this.endTime, super.buildUnknownFields());
        }
    }

    /**
     * Convenience constructor with no unknown fields. Neither constructor checks for nulls; only
     * build() enforces the required fields.
     */
    public NoblemanRecommendNotify(Integer owid, User noble, Integer endTime) {
        this(owid, noble, endTime, ByteString.EMPTY);
    }

    public NoblemanRecommendNotify(Integer owid, User noble, Integer endTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.noble = noble;
        this.endTime = endTime;
    }

    @Override
    public NoblemanRecommendNotifyBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17317, new Class[0], NoblemanRecommendNotifyBuilder.class);
        if (proxyResult.isSupported) {
            return (NoblemanRecommendNotifyBuilder) proxyResult.result;
        }
        NoblemanRecommendNotifyBuilder builder = new NoblemanRecommendNotifyBuilder();
        builder.owid = this.owid;
        builder.noble = this.noble;
        builder.endTime = this.endTime;
        // Carries the unknown fields over, so an instance rebuilt from this builder keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17318, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof NoblemanRecommendNotify)) {
                return false;
            }
            NoblemanRecommendNotify o = (NoblemanRecommendNotify) other;
            // Compares the unknown bytes first, then owid, noble and endTime with equals(). Two
            // messages that differ only in unrecognised fields are therefore not equal.
            if (unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.noble.equals(o.noble) && this.endTime.equals(o.endTime)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17319, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose hash really is 0 is recomputed on every call.
        int i = this.hashCode;
        int result = i;
        if (i == 0) {
            // Folds the values with 37. With unknown-field hash h, owid 5, noble hash n and
            // endTime 10, the result is ((h*37 + 5)*37 + n)*37 + 10, since an Integer hashes to
            // its own value.
            result = (((((unknownFields().hashCode() * 37) + this.owid.hashCode()) * 37) + this.noble.hashCode()) * 37) + this.endTime.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17320, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(this.owid);
        builder.append(", noble=").append(this.noble);
        builder.append(", endTime=").append(this.endTime);
        // Each field is appended with a leading comma and space. Replacing the first two
        // characters swaps that first separator for the class name, giving
        // NoblemanRecommendNotify{owid=5, noble=..., endTime=10}.
        return builder.replace(0, 2, "NoblemanRecommendNotify{").append('}').toString();
    }
}
