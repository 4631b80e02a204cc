/*
 * Defines an immutable protobuf message with two required int32 fields, owid (tag 1) and nowTime
 * (tag 3), and a repeated GuessSubject list (tag 2), plus the Wire adapter that sizes, writes,
 * reads and redacts it and the mutable builder used to construct it. Decoding fills a
 * GuessUpdateBuilder tag by tag and then calls build, which rejects input that lacks either
 * required field. newBuilder copies an instance back into a builder, and redact reuses that path.
 * Most methods first offer the call to a static hot-patch hook and return the patched result when
 * the hook reports support; otherwise they run their own body. Fields with unrecognised tags are
 * kept as raw bytes and written back out, so a decode/encode round trip preserves them.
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

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GuessUpdate extends Message<GuessUpdate, GuessUpdate.GuessUpdateBuilder> {

    // Robust hot-patch hook; when a patch is installed, methods dispatch to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single shared adapter is passed to Message by the constructor, so serialization of every
     * instance goes through GuessUpdateAdapter.
     */
    public static final ProtoAdapter<GuessUpdate> ADAPTER = new GuessUpdateAdapter();
    /**
     * Both defaults are set to 0 in the static initializer below.
     */
    public static final Integer DEFAULT_OWID;
    public static final Integer DEFAULT_NOWTIME;
    /**
     * REQUIRED means build refuses to create a message while owid is null.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer owid;
    /**
     * REPEATED means any number of tag-2 entries are allowed; the list is held as an immutable
     * copy and is empty when none were read.
     */
    @WireField(tag = 2, adapter = "la.ixlevel.live.proto.gateway.GuessSubject#ADAPTER", label = WireField.Label.REPEATED)
    public final List<GuessSubject> subjects;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer nowTime;
    private static final long serialVersionUID = 0L;
    
    /**
     * Equivalent to the four-argument constructor with no unknown fields.
     */
    public GuessUpdate(final Integer owid, final List<GuessSubject> subjects, final Integer nowTime) {
        this(owid, subjects, nowTime, ByteString.EMPTY);
    }
    
    public GuessUpdate(final Integer owid, final List<GuessSubject> subjects, final Integer nowTime, final ByteString unknownFields) {
        super(GuessUpdate.ADAPTER, unknownFields);
        this.owid = owid;
        // immutableCopyOf stores a copy, so later changes to the caller's list do not reach this
        // message; the label names the field in any error it reports.
        this.subjects = com.squareup.wire.internal.Internal.immutableCopyOf("subjects", subjects);
        this.nowTime = nowTime;
    }
    
    @Override
    public GuessUpdate.GuessUpdateBuilder newBuilder() {
        // If an installed patch handles this method, its result is returned and the body below is
        // skipped; the other proxy calls in this file follow the same rule.
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, GuessUpdate.changeQuickRedirect, false, 17069, new Class[0], GuessUpdate.GuessUpdateBuilder.class);
        if (proxyResult.isSupported) {
            return (GuessUpdate.GuessUpdateBuilder)proxyResult.result;
        }
        final GuessUpdate.GuessUpdateBuilder builder = new GuessUpdate.GuessUpdateBuilder();
        builder.owid = this.owid;
        // The builder gets a mutable copy, so adding to builder.subjects never alters this
        // message's immutable list.
        builder.subjects = com.squareup.wire.internal.Internal.copyOf("subjects", this.subjects);
        builder.nowTime = this.nowTime;
        // Carrying the unknown fields over lets a rebuilt message re-encode tags that this class
        // does not model.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }
    
    @Override
    public boolean equals(final Object other) {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { other }, this, GuessUpdate.changeQuickRedirect, false, 17070, new Class[] { Object.class }, Boolean.TYPE);
        // Equal only to another GuessUpdate with the same unknown-field bytes, owid, subjects in
        // the same order, and nowTime.
        return proxyResult.isSupported ? ((Boolean)proxyResult.result) : (other == this || (other instanceof GuessUpdate && this.unknownFields().equals(((GuessUpdate)other).unknownFields()) && this.owid.equals(((GuessUpdate)other).owid) && this.subjects.equals(((GuessUpdate)other).subjects) && this.nowTime.equals(((GuessUpdate)other).nowTime)));
    }
    
    @Override
    public int hashCode() {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, GuessUpdate.changeQuickRedirect, false, 17071, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        }
        // hashCode is a cache field inherited from Message, where 0 means "not computed yet", so a
        // message whose real hash is 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, so
            // field order matters; for example, a running value r with owid 5 becomes r*37+5.
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + this.subjects.hashCode();
            result = result * 37 + this.nowTime.hashCode();
            this.hashCode = result;
        }
        return result;
    }
    
    @Override
    public String toString() {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, GuessUpdate.changeQuickRedirect, false, 17072, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        // Each part starts with ", ", and the final replace swaps those first two characters for
        // "GuessUpdate{". With owid 1, nowTime 2 and no subjects, the result is
        // GuessUpdate{owid=1, nowTime=2}.
        final StringBuilder builder = new StringBuilder();
        builder.append(", owid=");
        builder.append(this.owid);
        if (!this.subjects.isEmpty()) {
            builder.append(", subjects=");
            builder.append(this.subjects);
        }
        builder.append(", nowTime=");
        builder.append(this.nowTime);
        return builder.replace(0, 2, "GuessUpdate{").append('}').toString();
    }
    
    static {
        DEFAULT_OWID = 0;
        DEFAULT_NOWTIME = 0;
    }
    
    private static final class GuessUpdateAdapter extends ProtoAdapter<GuessUpdate> {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        GuessUpdateAdapter() {
            // Messages use the length-delimited wire type when they are nested inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, GuessUpdate.class);
        }
        
        @Override
        public int encodedSize(final GuessUpdate value) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this, GuessUpdate.GuessUpdateAdapter.changeQuickRedirect, false, 17075, new Class[] { GuessUpdate.class }, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer)proxyResult.result;
            }
            // The size is the sum of each field's tagged encoding plus the raw unknown-field
            // bytes. The repeated adapter adds nothing for an empty subjects list, and the result
            // must match exactly what encode writes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + GuessSubject.ADAPTER.asRepeated().encodedSizeWithTag(2, value.subjects) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.nowTime) + value.unknownFields().size();
        }
        
        @Override
        public void encode(final ProtoWriter writer, final GuessUpdate value) throws IOException {
            if (PatchProxy.proxy(new Object[] { writer, value }, this, GuessUpdate.GuessUpdateAdapter.changeQuickRedirect, false, 17076, new Class[] { ProtoWriter.class, GuessUpdate.class }, Void.TYPE).isSupported) {
                return;
            }
            // Fields are written in the order tag 1, 2, 3, followed by the preserved unknown bytes
            // copied verbatim.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            GuessSubject.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.subjects);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.nowTime);
            writer.writeBytes(value.unknownFields());
        }
        
        @Override
        public GuessUpdate decode(final ProtoReader reader) throws IOException {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { reader }, this, GuessUpdate.GuessUpdateAdapter.changeQuickRedirect, false, 17077, new Class[] { ProtoReader.class }, GuessUpdate.class);
            if (proxyResult.isSupported) {
                return (GuessUpdate)proxyResult.result;
            }
            final GuessUpdate.GuessUpdateBuilder builder = new GuessUpdate.GuessUpdateBuilder();
            // The token from beginMessage must be handed to endMessage after the loop to close
            // this message's scope in the reader.
            final long token = reader.beginMessage();
            while (true) {
                final int nextTag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are exhausted.
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    case 1: {
                        // If tag 1 appears more than once, the later value overwrites the earlier
                        // one.
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 2: {
                        // Each tag-2 occurrence appends one decoded subject, so the list keeps
                        // wire order.
                        builder.subjects.add(GuessSubject.ADAPTER.decode(reader));
                        continue;
                    }
                    case 3: {
                        builder.setNowTime(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    default: {
                        // An unknown tag is read with the raw adapter for its wire type and stored
                        // on the builder, so it is not lost.
                        final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                    }
                }
            }
            reader.endMessage(token);
            // build throws here if tag 1 or tag 3 never appeared in the input.
            return builder.build();
        }
        
        @Override
        public GuessUpdate redact(final GuessUpdate value) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this, GuessUpdate.GuessUpdateAdapter.changeQuickRedirect, false, 17078, new Class[] { GuessUpdate.class }, GuessUpdate.class);
            if (proxyResult.isSupported) {
                return (GuessUpdate)proxyResult.result;
            }
            // Works on a copy: each subject is redacted by its own adapter and unknown fields are
            // dropped, while owid and nowTime pass through unchanged.
            final GuessUpdate.GuessUpdateBuilder builder = value.newBuilder();
            com.squareup.wire.internal.Internal.redactElements(builder.subjects, GuessSubject.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
    
    public static final class GuessUpdateBuilder extends Message.Builder<GuessUpdate, GuessUpdate.GuessUpdateBuilder>
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer owid;
        /**
         * The builder fields are public and are assigned directly by newBuilder; decode appends to
         * subjects, so it must not be null at that point.
         */
        public List<GuessSubject> subjects;
        public Integer nowTime;
        
        public GuessUpdateBuilder() {
            // Starting with an empty mutable list lets decode add entries immediately.
            this.subjects = com.squareup.wire.internal.Internal.newMutableList();
        }
        
        public GuessUpdate.GuessUpdateBuilder setOwid(final Integer owid) {
            this.owid = owid;
            return this;
        }
        
        public GuessUpdate.GuessUpdateBuilder setSubjects(final List<GuessSubject> subjects) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { subjects }, this, GuessUpdate.GuessUpdateBuilder.changeQuickRedirect, false, 17073, new Class[] { List.class }, GuessUpdate.GuessUpdateBuilder.class);
            if (proxyResult.isSupported) {
                return (GuessUpdate.GuessUpdateBuilder)proxyResult.result;
            }
            // Rejects a null list or null elements. The list is then stored as given, and build
            // makes its immutable copy.
            com.squareup.wire.internal.Internal.checkElementsNotNull(subjects);
            this.subjects = subjects;
            return this;
        }
        
        public GuessUpdate.GuessUpdateBuilder setNowTime(final Integer nowTime) {
            this.nowTime = nowTime;
            return this;
        }
        
        @Override
        public GuessUpdate build() {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, GuessUpdate.GuessUpdateBuilder.changeQuickRedirect, false, 17074, new Class[0], GuessUpdate.class);
            if (proxyResult.isSupported) {
                return (GuessUpdate)proxyResult.result;
            }
            // Both required ints must be present, while subjects may be empty.
            // missingRequiredFields receives value/name pairs and reports the names whose values
            // are null.
            if (this.owid == null || this.nowTime == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[] { this.owid, "owid", this.nowTime, "nowTime" });
            }
            // buildUnknownFields collects any unknown fields added to this builder into one
            // ByteString.
            return new GuessUpdate(this.owid, this.subjects, this.nowTime, super.buildUnknownFields());
        }
    }
}
