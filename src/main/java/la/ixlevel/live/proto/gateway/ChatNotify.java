/*
 * Defines an immutable protobuf message on the Wire runtime with five required fields (tags 1 to
 * 5), optional scalars and nested messages, and a repeated list of User under tag 7. Instances
 * come from Builder, whose buildNotify checks the required fields, or from
 * ChatNotifyAdapter.decode, which reads tags from a ProtoReader into a Builder. encode and
 * encodedSize walk the same fields in the same tag order, so the computed size matches the bytes
 * written. Most methods other than the plain setters and build first call PatchProxy.proxy with a
 * static redirect field and return its result when it reports the call as supported; otherwise the
 * normal body runs.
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
import java.util.List;

import okio.ByteString;

public final class ChatNotify extends Message<ChatNotify, ChatNotify.Builder> {
    /**
     * Redirect handle passed to every PatchProxy.proxy call made by ChatNotify's own methods;
     * Builder and the adapter each keep a separate static handle, so patching one class does not
     * affect the others.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter used by Wire to encode, decode, size and redact this message; nested messages
     * refer to it the same way, as in the RoomAttr#ADAPTER annotations below.
     */
    public static final ProtoAdapter<ChatNotify> ADAPTER = new ChatNotifyAdapter();

    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_TYPE = 0;

    public static final String DEFAULT_TXT = "";

    public static final Integer DEFAULT_COLOR = 0;

    public static final String DEFAULT_PLATFORM = "";

    public static final Boolean DEFAULT_ASNOBLEMAN = false;

    /**
     * Required fields (tags 1 to 5) are always written by encode and are dereferenced without null
     * checks in equals and hashCode, so they must be non-null; buildNotify enforces this, but the
     * public constructors do not check it.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer owid;

    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final RoomAttr roomAttr;

    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final User user;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final Integer type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 5
    )
    public final String txt;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public final Integer color;

    /**
     * Repeated field stored as an immutable copy made in the constructor; an empty list stands for
     * "no recipients" and is never encoded or printed.
     */
    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 7
    )
    public final List<User> toUsers;

    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.RetetionAttr#ADAPTER",
            tag = 8
    )
    public final RetetionAttr retetionAttr;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String platForm;

    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.TextAttribe#ADAPTER",
            tag = 10
    )
    public final TextAttribe textAttr;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 11
    )
    public final Boolean asNobleman;

    public ChatNotify(Integer owid, RoomAttr roomAttr, User user, Integer type, String txt, Integer color, List<User> toUsers, RetetionAttr retetionAttr, String platForm, TextAttribe textAttr, Boolean asNobleman) {
        // Convenience constructor for messages with no unknown fields, delegating with an empty
        // ByteString.
        this(owid, roomAttr, user, type, txt, color, toUsers, retetionAttr, platForm, textAttr, asNobleman, ByteString.EMPTY);
    }

    public ChatNotify(Integer owid, RoomAttr roomAttr, User user, Integer type, String txt, Integer color, List<User> toUsers, RetetionAttr retetionAttr, String platForm, TextAttribe textAttr, Boolean asNobleman, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
        this.type = type;
        this.txt = txt;
        this.color = color;
        // Copying here means later changes to the caller's list, such as a Builder's mutable list,
        // cannot alter this message.
        this.toUsers = Internal.immutableCopyOf("toUsers", toUsers);
        this.retetionAttr = retetionAttr;
        this.platForm = platForm;
        this.textAttr = textAttr;
        this.asNobleman = asNobleman;
    }

    @Override
    public Builder newBuilder() {
        // Robust hot-patch hook: a loaded patch may replace this method's body
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16873, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder)proxyResult.result;
        } else {
            // The builder gets a mutable copy of toUsers, so adding to builder.toUsers leaves this
            // message's immutable list untouched; nested message fields are shared by reference,
            // which is fine because they are immutable too.
            Builder builder = new Builder();
            builder.owid = this.owid;
            builder.roomAttr = this.roomAttr;
            builder.user = this.user;
            builder.type = this.type;
            builder.txt = this.txt;
            builder.color = this.color;
            builder.toUsers = Internal.copyOf("toUsers", this.toUsers);
            builder.retetionAttr = this.retetionAttr;
            builder.platForm = this.platForm;
            builder.textAttr = this.textAttr;
            builder.asNobleman = this.asNobleman;
            // Carrying over unknown fields means a decode, modify, encode round trip keeps tags
            // this class does not recognise.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16874, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ChatNotify)) {
            return false;
        } else {
            ChatNotify o = (ChatNotify)other;
            // Compares unknown fields first, then each field in tag order, stopping at the first
            // difference. Required fields use equals directly; optional ones use Internal.equals,
            // which treats two nulls as equal. Two messages that differ only in unknown bytes are
            // therefore unequal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.owid.equals(o.owid) ? false : (!this.roomAttr.equals(o.roomAttr) ? false : (!this.user.equals(o.user) ? false : (!this.type.equals(o.type) ? false : (!this.txt.equals(o.txt) ? false : (!Internal.equals(this.color, o.color) ? false : (!this.toUsers.equals(o.toUsers) ? false : (!Internal.equals(this.retetionAttr, o.retetionAttr) ? false : (!Internal.equals(this.platForm, o.platForm) ? false : (!Internal.equals(this.textAttr, o.textAttr) ? false : Internal.equals(this.asNobleman, o.asNobleman)))))))))));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16875, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // this.hashCode is a cache inherited from Message, and 0 means "not yet computed". A
            // message whose computed hash happens to be exactly 0 is recomputed on every call, but
            // the result is still correct.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Standard polynomial mix: each step multiplies by 37 and adds the next field's
                // hash. For example, starting from 0 with owid 5 gives 0*37+5 = 5, and a roomAttr
                // hash of 2 then gives 5*37+2 = 187. Null optionals contribute 0.
                result = result * 37 + this.owid.hashCode();
                result = result * 37 + this.roomAttr.hashCode();
                result = result * 37 + this.user.hashCode();
                result = result * 37 + this.type.hashCode();
                result = result * 37 + this.txt.hashCode();
                result = result * 37 + (this.color != null ? this.color.hashCode() : 0);
                result = result * 37 + this.toUsers.hashCode();
                result = result * 37 + (this.retetionAttr != null ? this.retetionAttr.hashCode() : 0);
                result = result * 37 + (this.platForm != null ? this.platForm.hashCode() : 0);
                result = result * 37 + (this.textAttr != null ? this.textAttr.hashCode() : 0);
                result = result * 37 + (this.asNobleman != null ? this.asNobleman.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16876, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // Every part, including the first, is written with a leading ", " so the loop-like
            // sequence stays uniform. Optional fields appear only when non-null, and toUsers only
            // when it is non-empty.
            builder.append(", owid=");
            builder.append(this.owid);
            builder.append(", roomAttr=");
            builder.append(this.roomAttr);
            builder.append(", user=");
            builder.append(this.user);
            builder.append(", type=");
            builder.append(this.type);
            builder.append(", txt=");
            builder.append(this.txt);
            if (this.color != null) {
                builder.append(", color=");
                builder.append(this.color);
            }

            if (!this.toUsers.isEmpty()) {
                builder.append(", toUsers=");
                builder.append(this.toUsers);
            }

            if (this.retetionAttr != null) {
                builder.append(", retetionAttr=");
                builder.append(this.retetionAttr);
            }

            if (this.platForm != null) {
                builder.append(", platForm=");
                builder.append(this.platForm);
            }

            if (this.textAttr != null) {
                builder.append(", textAttr=");
                builder.append(this.textAttr);
            }

            if (this.asNobleman != null) {
                builder.append(", asNobleman=");
                builder.append(this.asNobleman);
            }

            // the leading ", " is replaced by the class name prefix
            return builder.replace(0, 2, "ChatNotify{").append('}').toString();
        }
    }

    /**
     * Mutable accumulator for ChatNotify. Fields are public so the adapter can read and write them
     * directly; nothing is validated until buildNotify.
     */
    public static final class Builder extends Message.Builder<ChatNotify, Builder> {
        public static ChangeQuickRedirect builderRedirect;
        public Integer owid;

        public RoomAttr roomAttr;

        public User user;

        public Integer type;

        public String txt;

        public Integer color;

        /**
         * Starts as an empty mutable list so decode can append each tag-7 element without a null
         * check.
         */
        public List<User> toUsers = Internal.newMutableList();

        public RetetionAttr retetionAttr;

        public String platForm;

        public TextAttribe textAttr;

        public Boolean asNobleman;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public Builder setColor(Integer color) {
            this.color = color;
            return this;
        }

        public Builder setToUsers(List<User> toUsers) {
            // Rejects a list containing null elements, then stores the caller's list itself rather
            // than a copy. The copy is taken only when buildNotify calls the constructor, so
            // changes the caller makes before building are visible.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{toUsers}, this, builderRedirect, false, 16877, new Class[]{List.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder)proxyResult.result;
            } else {
                Internal.checkElementsNotNull(toUsers);
                this.toUsers = toUsers;
                return this;
            }
        }

        public Builder setRetetionAttr(RetetionAttr retetionAttr) {
            this.retetionAttr = retetionAttr;
            return this;
        }

        public Builder setPlatForm(String platForm) {
            this.platForm = platForm;
            return this;
        }

        public Builder setTextAttr(TextAttribe textAttr) {
            this.textAttr = textAttr;
            return this;
        }

        public Builder setAsNobleman(Boolean asNobleman) {
            this.asNobleman = asNobleman;
            return this;
        }

        public ChatNotify buildNotify() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderRedirect, false, 16878, new Class[0], ChatNotify.class);
            if (proxyResult.isSupported) {
                return (ChatNotify)proxyResult.result;
            } else if (this.owid != null && this.roomAttr != null && this.user != null && this.type != null && this.txt != null) {
                return new ChatNotify(this.owid, this.roomAttr, this.user, this.type, this.txt, this.color, this.toUsers, this.retetionAttr, this.platForm, this.textAttr, this.asNobleman, super.buildUnknownFields());
            } else {
                // Each value is paired with its field name so the thrown exception can list
                // exactly which required fields were null, for example "type, txt" if only those
                // two were never set.
                throw Internal.missingRequiredFields(new Object[]{this.owid, "owid", this.roomAttr, "roomAttr", this.user, "user", this.type, "type", this.txt, "txt"});
            }
        }

        @Override
        public ChatNotify build() {
            // Wire's generic code calls build(); it simply forwards to buildNotify so both paths
            // run the same required-field check.
            return this.buildNotify();
        }
    }

    private static final class ChatNotifyAdapter extends ProtoAdapter<ChatNotify> {
        public static ChangeQuickRedirect adapterRedirect;

        ChatNotifyAdapter() {
            // LENGTH_DELIMITED is how a ChatNotify is framed when nested inside another message: a
            // length prefix followed by the bytes counted by encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, ChatNotify.class);
        }

        @Override
        public int encodedSize(ChatNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterRedirect, false, 16879, new Class[]{ChatNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer)proxyResult.result;
            } else {
                // Sums tag-plus-value sizes. For example, owid 5 under tag 1 takes one key byte
                // ((1<<3)|0 = 8) plus one varint byte, 2 bytes in all; a negative int32 takes ten
                // varint bytes. Required fields are always counted.
                int size = ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid);
                size += RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr);
                size += User.ADAPTER.encodedSizeWithTag(3, value.user);
                size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.type);
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.txt);
                if (value.color != null) {
                    size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.color);
                }

                // The repeated adapter counts each element as its own tag-7 entry with a length
                // prefix, so an empty list adds 0.
                size += User.ADAPTER.asRepeated().encodedSizeWithTag(7, value.toUsers);
                if (value.retetionAttr != null) {
                    size += RetetionAttr.ADAPTER.encodedSizeWithTag(8, value.retetionAttr);
                }

                if (value.platForm != null) {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.platForm);
                }

                if (value.textAttr != null) {
                    size += TextAttribe.ADAPTER.encodedSizeWithTag(10, value.textAttr);
                }

                if (value.asNobleman != null) {
                    size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.asNobleman);
                }

                // Unknown fields are written back verbatim, so their raw byte count is added
                // unchanged.
                size += value.unknownFields().size();
                return size;
            }
        }

        @Override
        public void encode(ProtoWriter writer, ChatNotify value) throws IOException {
            // encode returns nothing, so a supported patch simply replaces the whole body. Writes
            // must follow the same conditions as encodedSize; a field written here but not counted
            // there would corrupt the length prefix of any enclosing message.
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, adapterRedirect, false, 16880, new Class[]{ProtoWriter.class, ChatNotify.class}, Void.TYPE).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
                RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
                User.ADAPTER.encodeWithTag(writer, 3, value.user);
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.txt);
                if (value.color != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 6, value.color);
                }

                // Writes one tag-7 record per User in list order, and nothing when the list is
                // empty.
                User.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.toUsers);
                if (value.retetionAttr != null) {
                    RetetionAttr.ADAPTER.encodeWithTag(writer, 8, value.retetionAttr);
                }

                if (value.platForm != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 9, value.platForm);
                }

                if (value.textAttr != null) {
                    TextAttribe.ADAPTER.encodeWithTag(writer, 10, value.textAttr);
                }

                if (value.asNobleman != null) {
                    ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.asNobleman);
                }

                // Unknown fields go last, after all known tags, matching their position in the
                // size calculation.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public ChatNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterRedirect, false, 16881, new Class[]{ProtoReader.class}, ChatNotify.class);
            if (proxyResult.isSupported) {
                return (ChatNotify)proxyResult.result;
            } else {
                Builder builder = new Builder();
                // The token returned by beginMessage marks this message's bounds; it must be
                // passed to endMessage once nextTag reports the end, so that nested reads stop at
                // the correct length.
                long token = reader.beginMessage();

                while(true) {
                    while(true) {
                        int tag = reader.nextTag();
                        // -1 means the message's bytes are used up. buildNotify then throws if any
                        // required tag never appeared in the input.
                        if (tag == -1) {
                            reader.endMessage(token);
                            return builder.buildNotify();
                        }

                        switch(tag) {
                            case 1:
                                // If a scalar tag appears more than once, each setter call
                                // overwrites the earlier value, so the last occurrence wins.
                                builder.setOwid(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 2:
                                builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                                break;
                            case 3:
                                builder.setUser(User.ADAPTER.decode(reader));
                                break;
                            case 4:
                                builder.setType(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 5:
                                builder.setTxt(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 6:
                                builder.setColor(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 7:
                                // Appends directly to the builder's list, skipping setToUsers, so
                                // each tag-7 occurrence adds one User. Three tag-7 records produce
                                // a list of three in wire order.
                                builder.toUsers.add(User.ADAPTER.decode(reader));
                                break;
                            case 8:
                                builder.setRetetionAttr(RetetionAttr.ADAPTER.decode(reader));
                                break;
                            case 9:
                                builder.setPlatForm(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 10:
                                builder.setTextAttr(TextAttribe.ADAPTER.decode(reader));
                                break;
                            case 11:
                                builder.setAsNobleman(ProtoAdapter.BOOL.decode(reader));
                                break;
                            default:
                                // unknown tags are kept as unknown fields
                                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                // Reads the raw value according to its wire type and stores it
                                // under its tag, so encode can write it back unchanged later.
                                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        }
                    }
                }
            }
        }

        @Override
        public ChatNotify redact(ChatNotify value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterRedirect, false, 16882, new Class[]{ChatNotify.class}, ChatNotify.class);
            if (proxyResult.isSupported) {
                return (ChatNotify)proxyResult.result;
            } else {
                // Starts from a builder copy so the input message is left unchanged. The scalar
                // fields and txt are kept as they are; only nested messages are passed through
                // their own adapters' redact.
                Builder builder = value.newBuilder();
                // roomAttr and user are redacted without a null check because they are required
                // and therefore already set on any message built through buildNotify.
                builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
                builder.user = User.ADAPTER.redact(builder.user);
                // Redacts each User in place in the builder's mutable copy, which is safe because
                // that list is not shared with the original message.
                Internal.redactElements(builder.toUsers, User.ADAPTER);
                if (builder.retetionAttr != null) {
                    builder.retetionAttr = RetetionAttr.ADAPTER.redact(builder.retetionAttr);
                }

                if (builder.textAttr != null) {
                    builder.textAttr = TextAttribe.ADAPTER.redact(builder.textAttr);
                }

                // Unknown fields are dropped because their content cannot be inspected, so nothing
                // unrecognised survives into the redacted copy.
                builder.clearUnknownFields();
                return builder.buildNotify();
            }
        }
    }
}
