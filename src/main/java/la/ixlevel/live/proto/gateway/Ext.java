/*
 * Defines a protobuf message of four optional fields, a nested User, a text, an integer color and
 * a nested RoomAttr, built on the Wire runtime. ExtAdapter reads tags into an ExtBuilder and
 * writes only non-null fields in tag order 1 to 4, then any unknown fields kept from decoding.
 * Every public method first asks PatchProxy whether an installed hot patch supplies the result and
 * falls back to its own body otherwise. A null field means the field is absent: encoding skips it,
 * equality and hashing treat it as a value, and build() accepts any combination of nulls.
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

public final class Ext extends Message<Ext, Ext.ExtBuilder> {
    public static final ProtoAdapter<Ext> ADAPTER = new ExtAdapter();
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_COLOR = Integer.valueOf(0);
    public static final String DEFAULT_TXT = "";

    /**
     * Optional: null means the field was not present and is then neither encoded nor printed.
     */
    @WireField(adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER", tag = 1)
    public final User user;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String txt;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer color;

    @WireField(adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER", tag = 4)
    public final RoomAttr roomAttr;
    // Robust hot-patch hook; when a patch is installed it may supply a method's result instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    public Ext(User user, String txt, Integer color, RoomAttr roomAttr) {
        this(user, txt, color, roomAttr, ByteString.EMPTY);
    }

    /**
     * Nested User and RoomAttr messages are stored as given; unknownFields keeps unrecognised tags
     * for re-encoding.
     */
    public Ext(User user, String txt, Integer color, RoomAttr roomAttr, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user = user;
        this.txt = txt;
        this.color = color;
        this.roomAttr = roomAttr;
    }

    @Override
    public Ext.ExtBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16913, new Class[0], Ext.ExtBuilder.class);
        if (proxyResult.isSupported) {
            return (Ext.ExtBuilder) proxyResult.result;
        } else {
            // The builder shares the same nested message objects, which is fine only because
            // messages are immutable.
            ExtBuilder builder = new ExtBuilder();
            builder.user = this.user;
            builder.txt = this.txt;
            builder.color = this.color;
            builder.roomAttr = this.roomAttr;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16914, new Class[]{Object.class}, Boolean.TYPE);
        // Internal.equals compares null-aware, so two messages that both lack a field still count
        // as equal; unknown fields are compared too.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : other == this || other instanceof Ext && this.unknownFields().equals(((Ext) other).unknownFields()) && Internal.equals(this.user, ((Ext) other).user) && Internal.equals(this.txt, ((Ext) other).txt) && Internal.equals(this.color, ((Ext) other).color) && Internal.equals(this.roomAttr, ((Ext) other).roomAttr);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16915, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            // The inherited hashCode field caches the result, with 0 meaning not yet computed; a
            // null field adds 0 after the multiply by 37.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.user != null ? this.user.hashCode() : 0);
                result = result * 37 + (this.txt != null ? this.txt.hashCode() : 0);
                result = result * 37 + (this.color != null ? this.color.hashCode() : 0);
                result = result * 37 + (this.roomAttr != null ? this.roomAttr.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16916, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Each present field adds a piece starting with ", " which the final replace turns
            // into the "Ext{" prefix; with every field null the buffer is empty, replace clamps
            // the range to the empty text and the result is "Ext{}".
            StringBuilder builder = new StringBuilder();
            if (this.user != null) {
                builder.append(", user=").append(this.user);
            }

            if (this.txt != null) {
                builder.append(", txt=").append(this.txt);
            }

            if (this.color != null) {
                builder.append(", color=").append(this.color);
            }

            if (this.roomAttr != null) {
                builder.append(", roomAttr=").append(this.roomAttr);
            }

            return builder.replace(0, 2, "Ext{").append('}').toString();
        }
    }

    private static final class ExtAdapter extends ProtoAdapter<Ext> {
        public static ChangeQuickRedirect patchRedirect;

        ExtAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Ext.class);
        }

        @Override
        public int encodedSize(Ext value) {
            // Null fields add nothing, matching encode, which skips them; a mismatch would frame
            // the message with the wrong length.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 16918, new Class[]{Ext.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            } else {
                int size = 0;
                size += value.user != null ? User.ADAPTER.encodedSizeWithTag(1, value.user) : 0;
                size += value.txt != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.txt) : 0;
                size += value.color != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.color) : 0;
                size += value.roomAttr != null ? RoomAttr.ADAPTER.encodedSizeWithTag(4, value.roomAttr) : 0;
                return size + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, Ext value) throws IOException {
            // When a patch handles the call, nothing is written here.
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 16919, new Class[]{ProtoWriter.class, Ext.class}, Void.TYPE).isSupported) {
                if (value.user != null) {
                    User.ADAPTER.encodeWithTag(writer, 1, value.user);
                }

                if (value.txt != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.txt);
                }

                if (value.color != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 3, value.color);
                }

                if (value.roomAttr != null) {
                    RoomAttr.ADAPTER.encodeWithTag(writer, 4, value.roomAttr);
                }

                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public Ext decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 16920, new Class[]{ProtoReader.class}, Ext.class);
            if (proxyResult.isSupported) {
                return (Ext) proxyResult.result;
            } else {
                ExtBuilder builder = new ExtBuilder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 once this message's bytes are used up; build() here
                    // cannot fail, since no field is required.
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            // A nested User that appears more than once replaces the earlier one
                            // instead of being merged with it.
                            builder.setUser(User.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.setTxt(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setColor(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 4:
                            builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are kept as unknown fields using the raw adapter
                            // for their wire encoding.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public Ext redact(Ext value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 16921, new Class[]{Ext.class}, Ext.class);
            if (proxyResult.isSupported) {
                return (Ext) proxyResult.result;
            } else {
                // Nested User and RoomAttr are redacted through their own adapters when present;
                // txt and color are kept unchanged.
                ExtBuilder builder = value.newBuilder();
                if (builder.user != null) {
                    builder.user = User.ADAPTER.redact(builder.user);
                }

                if (builder.roomAttr != null) {
                    builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
                }

                // Unknown fields are dropped from the redacted copy.
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    public static final class ExtBuilder extends Message.Builder<Ext, ExtBuilder> {
        public User user;
        public String txt;
        public Integer color;
        public RoomAttr roomAttr;
        public static ChangeQuickRedirect patchRedirect;

        public ExtBuilder() {
        }

        public ExtBuilder setUser(User user) {
            this.user = user;
            return this;
        }

        public ExtBuilder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public ExtBuilder setColor(Integer color) {
            this.color = color;
            return this;
        }

        public ExtBuilder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        @Override
        public Ext build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16917, new Class[0], Ext.class);
            // No field is checked, so a message with every field null is valid.
            return proxyResult.isSupported ? (Ext) proxyResult.result : new Ext(this.user, this.txt, this.color, this.roomAttr, this.buildUnknownFields());
        }
    }
}
