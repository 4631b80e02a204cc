/*
 * Holds a key and a value, both required strings, as an immutable Wire message and converts it to
 * and from protobuf bytes under tags 1 and 2. MapEntryBuilder collects the two strings, and its
 * build rejects the message while either is null; the adapter's decode fills that builder and so
 * shares the check. Each overridden method first asks PatchProxy.proxy and returns that result
 * when it reports isSupported. Tags other than 1 and 2 are kept as unknown fields and written back
 * after the pair.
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

import java.io.IOException;

import okio.ByteString;

public final class MapEntry extends Message<MapEntry, MapEntry.MapEntryBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<MapEntry> ADAPTER = new MapEntryAdapter();
    public static final String DEFAULT_KEY = "";
    public static final String DEFAULT_VALUE = "";
    private static final long serialVersionUID = 0;
    /**
     * Tag 1, written by STRING as a length-prefixed UTF-8 payload.
     */
    @com.squareup.wire.WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = com.squareup.wire.WireField.Label.REQUIRED,
            tag = 1
    )
    public final String key;
    /**
     * Tag 2, encoded the same way as key.
     */
    @com.squareup.wire.WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = com.squareup.wire.WireField.Label.REQUIRED,
            tag = 2
    )
    public final String value;

    public MapEntry(String key, String value) {
        this(key, value, ByteString.EMPTY);
    }

    /**
     * Stores both strings unchecked; only build rejects null.
     */
    public MapEntry(String key, String value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.key = key;
        this.value = value;
    }

    @Override
    public MapEntryBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17271, new Class[0], MapEntryBuilder.class);
        if (proxyResult.isSupported) {
            return (MapEntryBuilder) proxyResult.result;
        } else {
            // The builder receives the same two references and the unknown fields, so building it
            // unchanged gives an equal message.
            MapEntryBuilder builder = new MapEntryBuilder();
            builder.key = this.key;
            builder.value = this.value;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17272, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof MapEntry)) {
            return false;
        } else {
            MapEntry o = (MapEntry) other;
            // Equality needs identical unknown fields as well as equal key and value.
            return this.unknownFields().equals(o.unknownFields()) && this.key.equals(o.key) && this.value.equals(o.value);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17273, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // Cached in Message's hashCode field after the first call; the fold is the
            // unknown-fields hash h0, then h0*37 plus the key hash, then that times 37 plus the
            // value hash, so swapping key and value usually changes the result.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + this.key.hashCode();
                result = result * 37 + this.value.hashCode();
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17274, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(", key=").append(this.key);
            builder.append(", value=").append(this.value);
            // With key "a" and value "b" the builder holds ", key=a, value=b", and the replace
            // yields "MapEntry{key=a, value=b}".
            return builder.replace(0, 2, "MapEntry{").append('}').toString();
        }
    }

    /**
     * Mutable holder used by decode, newBuilder and redact; its fields are public and can be set
     * without the setters.
     */
    public static final class MapEntryBuilder extends Message.Builder<MapEntry, MapEntryBuilder> {
        public static ChangeQuickRedirect builderRedirect;
        public String key;
        public String value;

        public MapEntryBuilder() {
        }

        /**
         * Chaining setter; null is stored as is and only refused by build.
         */
        public MapEntryBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public MapEntryBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        @Override
        public MapEntry build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderRedirect, false, 17275, new Class[0], MapEntry.class);
            if (proxyResult.isSupported) {
                return (MapEntry) proxyResult.result;
            } else if (this.key != null && this.value != null) {
                // Both strings are non-null here; unknown fields added to the builder become part
                // of the new message.
                return new MapEntry(this.key, this.value, super.buildUnknownFields());
            } else {
                // Thrown whenever key or value is missing, including after decoding bytes that
                // lacked tag 1 or 2.
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
        }
    }

    /**
     * Reads and writes MapEntry as a length-delimited protobuf message.
     */
    private static final class MapEntryAdapter extends ProtoAdapter<MapEntry> {
        public static ChangeQuickRedirect adapterRedirect;

        MapEntryAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MapEntry.class);
        }

        @Override
        public int encodedSize(MapEntry value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterRedirect, false, 17276, new Class[]{MapEntry.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Each STRING term counts the tag key, the varint length and the UTF-8 bytes, so
                // key "ab" adds 1 + 1 + 2 = 4 bytes; the total must match what encode writes,
                // since it becomes the length prefix when nested.
                return STRING.encodedSizeWithTag(1, value.key) + STRING.encodedSizeWithTag(2, value.value) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, MapEntry value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, adapterRedirect, false, 17277, new Class[]{ProtoWriter.class, MapEntry.class}, void.class).isSupported) {
                return;
            } else {
                // Key, then value, then the unknown bytes verbatim: the same order and contents
                // encodedSize counts.
                STRING.encodeWithTag(writer, 1, value.key);
                STRING.encodeWithTag(writer, 2, value.value);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public MapEntry decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterRedirect, false, 17278, new Class[]{ProtoReader.class}, MapEntry.class);
            if (proxyResult.isSupported) {
                return (MapEntry) proxyResult.result;
            } else {
                MapEntryBuilder builder = new MapEntryBuilder();
                // endMessage must receive this token before build so the reader's position is
                // restored to the enclosing bounds.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // -1 marks the end of the message; build then fails if either tag never
                    // appeared.
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    // A second occurrence of tag 1 or 2 replaces the first.
                    switch (tag) {
                        case 1:
                            builder.setKey(STRING.decode(reader));
                            break;
                        case 2:
                            builder.setValue(STRING.decode(reader));
                            break;
                        default:
                            // Other tags are decoded raw by their wire type and kept, so
                            // re-encoding preserves them.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public MapEntry redact(MapEntry value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterRedirect, false, 17279, new Class[]{MapEntry.class}, MapEntry.class);
            if (proxyResult.isSupported) {
                return (MapEntry) proxyResult.result;
            } else {
                // Neither string is redacted; only unknown fields are removed, on a builder copy
                // that leaves the input message unchanged.
                MapEntryBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }
}
