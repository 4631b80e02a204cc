/*
 * Defines an immutable protobuf message with three required fields, srcOwid (int32, tag 1),
 * destOwid (int32, tag 2) and streamUrl (string, tag 3), plus a Wire ProtoAdapter that sizes,
 * encodes, decodes and redacts it. Decode reads tags into a Builder, and its build() refuses to
 * create a message unless all three fields are set. Tags other than 1 to 3 are preserved as
 * unknown bytes and re-emitted after the known fields. Each overridden method first consults
 * PatchProxy.proxy with changeQuickRedirect, and a supported result replaces the method's own
 * logic.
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

public final class OfficialLiveNavigationChange extends Message<OfficialLiveNavigationChange, OfficialLiveNavigationChange.Builder> {
    /**
     * Passed to Message by the constructors and used by the Wire runtime to serialize and parse
     * this type.
     */
    public static final ProtoAdapter<OfficialLiveNavigationChange> ADAPTER = new NavigationChangeAdapter();
    public static final Integer DEFAULT_DESTOWID = Integer.valueOf(0);
    public static final String DEFAULT_STREAMURL = "";
    public static final Integer DEFAULT_SRCOWID = Integer.valueOf(0);
    /**
     * Null unless assigned from outside; every PatchProxy.proxy call in this class receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private static final long serialVersionUID = 0;
    /**
     * Declaration order differs from wire order: encoding writes srcOwid (tag 1) first, then
     * destOwid and streamUrl.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer destOwid;
    /**
     * Encoded as a length-prefixed UTF-8 string, so its wire size depends on byte length, not
     * character count.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 3)
    public final String streamUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer srcOwid;

    private static final class NavigationChangeAdapter extends ProtoAdapter<OfficialLiveNavigationChange> {
        public static ChangeQuickRedirect changeQuickRedirect = null;

        NavigationChangeAdapter() {
            // LENGTH_DELIMITED means that, when nested, this message is written as a length prefix
            // followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, OfficialLiveNavigationChange.class);
        }

        @Override
        public int encodedSize(OfficialLiveNavigationChange value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17349, new Class[]{OfficialLiveNavigationChange.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // For example, srcOwid=1, destOwid=2 and streamUrl "abc" give 2 + 2 + (1 key + 1
            // length + 3 bytes) = 9 bytes, plus the size of any unknown fields.
            return ((ProtoAdapter.INT32.encodedSizeWithTag(1, value.srcOwid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.destOwid)) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.streamUrl)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OfficialLiveNavigationChange value) throws IOException {
            // A supported proxy result suppresses all writing.
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17350, new Class[]{ProtoWriter.class, OfficialLiveNavigationChange.class}, Void.TYPE).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.srcOwid);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.destOwid);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.streamUrl);
                // Unknown bytes go last, so fields this class does not model survive a
                // decode-then-encode round trip.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public OfficialLiveNavigationChange decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17351, new Class[]{ProtoReader.class}, OfficialLiveNavigationChange.class);
            if (result.isSupported) {
                return (OfficialLiveNavigationChange) result.result;
            }
            Builder builder = new Builder();
            // The token ties the later endMessage call to this message, so the reader stops at its
            // boundary.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 signals that every byte of this message has been read.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // Repeated occurrences of a tag overwrite the earlier value, so the last
                        // one wins.
                        builder.setSrcOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setDestOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setStreamUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read raw in their peeked encoding and kept in the
                        // builder.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Throws if any of tags 1, 2 or 3 was absent from the input.
            return builder.build();
        }

        @Override
        public OfficialLiveNavigationChange redact(OfficialLiveNavigationChange value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17352, new Class[]{OfficialLiveNavigationChange.class}, OfficialLiveNavigationChange.class);
            if (result.isSupported) {
                return (OfficialLiveNavigationChange) result.result;
            }
            // The three known fields, including streamUrl, pass through unchanged; only the
            // unknown bytes are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object whose public fields stay null until assigned by the setters, decode
     * or newBuilder.
     */
    public static final class Builder extends Message.Builder<OfficialLiveNavigationChange, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        public Integer destOwid;
        public String streamUrl;
        public Integer srcOwid;

        public Builder setSrcOwid(Integer srcOwid) {
            this.srcOwid = srcOwid;
            return this;
        }

        public Builder setDestOwid(Integer destOwid) {
            this.destOwid = destOwid;
            return this;
        }

        public Builder setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
            return this;
        }

        @Override
        public OfficialLiveNavigationChange build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17348, new Class[0], OfficialLiveNavigationChange.class);
            if (result.isSupported) {
                return (OfficialLiveNavigationChange) result.result;
            } else if (this.srcOwid == null || this.destOwid == null || this.streamUrl == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            } else {
                return new OfficialLiveNavigationChange(this.srcOwid, this.destOwid, this.streamUrl, super.buildUnknownFields());
            }
        }
    }

    /**
     * Starts with empty unknown fields; unlike build(), these constructors do not check their
     * arguments for null.
     */
    public OfficialLiveNavigationChange(Integer srcOwid, Integer destOwid, String streamUrl) {
        this(srcOwid, destOwid, streamUrl, ByteString.EMPTY);
    }

    public OfficialLiveNavigationChange(Integer srcOwid, Integer destOwid, String streamUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.srcOwid = srcOwid;
        this.destOwid = destOwid;
        this.streamUrl = streamUrl;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17344, new Class[0], Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        // Copies every field and the unknown bytes, so calling build() on the unchanged builder
        // yields an equal message.
        Builder builder = new Builder();
        builder.srcOwid = this.srcOwid;
        builder.destOwid = this.destOwid;
        builder.streamUrl = this.streamUrl;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        boolean same = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17345, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof OfficialLiveNavigationChange)) {
                return false;
            }
            OfficialLiveNavigationChange o = (OfficialLiveNavigationChange) other;
            // Equality also requires identical unknown bytes, not just equal srcOwid, destOwid and
            // streamUrl.
            if (!unknownFields().equals(o.unknownFields()) || !this.srcOwid.equals(o.srcOwid) || !this.destOwid.equals(o.destOwid) || !this.streamUrl.equals(o.streamUrl)) {
                same = false;
            }
            return same;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17346, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A cached value of 0 counts as not yet computed, so the hash is recomputed until a
        // non-zero result is stored.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds the four parts with multiplier 37. For example, with unknown-field hash h,
        // srcOwid=1, destOwid=2 and string hash s, the result is ((h*37+1)*37+2)*37+s.
        result = (((((unknownFields().hashCode() * 37) + this.srcOwid.hashCode()) * 37) + this.destOwid.hashCode()) * 37) + this.streamUrl.hashCode();
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17347, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(", srcOwid=").append(this.srcOwid);
        builder.append(", destOwid=").append(this.destOwid);
        builder.append(", streamUrl=").append(this.streamUrl);
        // Replacing the leading ", " with the class name yields, for example,
        // "OfficialLiveNavigationChange{srcOwid=1, destOwid=2, streamUrl=abc}".
        return builder.replace(0, 2, "OfficialLiveNavigationChange{").append('}').toString();
    }
}
