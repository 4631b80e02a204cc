/*
 * Holds an immutable eight-field login request and converts it to and from protocol buffer bytes
 * through the Wire runtime. Callers fill a LoginReqBuilder and call build, which rejects the
 * message unless all eight fields are set. The nested adapter writes the fields under tags 1 to 8.
 * Decoding goes back through the same builder, so a decoded message also needs all eight tags
 * present. Tags it does not know are kept as unknown fields and written out again after the known
 * ones. Every overridden method first offers its call to PatchProxy through the static
 * changeQuickRedirect hook, and runs its own body only when the proxy does not report a supported
 * result.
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

import okio.ByteString;

/**
 * 登录请求
 */
public final class LoginReq extends Message<LoginReq, LoginReq.LoginReqBuilder> {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; it is public and not final,
     * so it can be assigned from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter handed to the Message superclass by the constructor; encoding and decoding of
     * every LoginReq go through it.
     */
    public static final ProtoAdapter<LoginReq> ADAPTER = new LoginReqAdapter();
    public static final Long DEFAULT_RT = 0L;
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_UID = 0;
    public static final String DEFAULT_PWD = "";
    public static final String DEFAULT_DEVID = "";
    public static final String DEFAULT_APP = "";
    public static final String DEFAULT_VK = "";
    public static final String DEFAULT_VER = "";
    public static final String DEFAULT_CHANNEL = "";
    /**
     * 用户id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer uid;
    /**
     * 密码
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String pwd;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String devid;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String app;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long rt;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String vk;
    /**
     * 版本
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String ver;
    /**
     * 渠道
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String channel;

    /**
     * Builds a message with no unknown fields; neither constructor checks for null, and callers
     * must pass non-null values because equals, hashCode and encode dereference every field.
     */
    public LoginReq(Integer uid, String pwd, String devid, String app, Long rt, String vk, String ver, String channel) {
        this(uid, pwd, devid, app, rt, vk, ver, channel, ByteString.EMPTY);
    }

    /**
     * Gives the adapter and unknown-field bytes to Message, which returns them from
     * unknownFields(); the eight values are stored exactly as passed.
     */
    public LoginReq(Integer uid, String pwd, String devid, String app, Long rt, String vk, String ver, String channel, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.pwd = pwd;
        this.devid = devid;
        this.app = app;
        this.rt = rt;
        this.vk = vk;
        this.ver = ver;
        this.channel = channel;
    }

    @Override
    public LoginReq.LoginReqBuilder newBuilder() {
        // When the patch hook reports a supported result, that result is returned instead of the
        // builder copy below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17244, new Class[0], LoginReq.LoginReqBuilder.class);
        if (proxyResult.isSupported) {
            return (LoginReq.LoginReqBuilder) proxyResult.result;
        } else {
            // Copies each field plus the unknown fields, so calling build() on an unchanged
            // builder yields an equal message.
            LoginReq.LoginReqBuilder builder = new LoginReq.LoginReqBuilder();
            builder.uid = this.uid;
            builder.pwd = this.pwd;
            builder.devid = this.devid;
            builder.app = this.app;
            builder.rt = this.rt;
            builder.vk = this.vk;
            builder.ver = this.ver;
            builder.channel = this.channel;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17245, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof LoginReq)) {
            return false;
        } else {
            LoginReq o = (LoginReq) other;
            // Unknown fields are compared first, then the eight fields in tag order; each field is
            // dereferenced directly, so this relies on all fields being non-null, as build()
            // guarantees.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.uid.equals(o.uid) ? false : (!this.pwd.equals(o.pwd) ? false : (!this.devid.equals(o.devid) ? false : (!this.app.equals(o.app) ? false : (!this.rt.equals(o.rt) ? false : (!this.vk.equals(o.vk) ? false : (!this.ver.equals(o.ver) ? false : this.channel.equals(o.channel))))))));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17246, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The hash is cached in the base class's hashCode field, where 0 means not yet
            // computed; a message whose hash really is 0 is therefore recomputed on every call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each step multiplies by 37 and adds the next field's hash; with a running result
                // of 10 and uid 5, for example, the result becomes 10*37+5 = 375 before pwd is
                // folded in.
                result = result * 37 + this.uid.hashCode();
                result = result * 37 + this.pwd.hashCode();
                result = result * 37 + this.devid.hashCode();
                result = result * 37 + this.app.hashCode();
                result = result * 37 + this.rt.hashCode();
                result = result * 37 + this.vk.hashCode();
                result = result * 37 + this.ver.hashCode();
                result = result * 37 + this.channel.hashCode();
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17247, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(", uid=").append(this.uid);
            // Only a fixed placeholder is appended for pwd, so the field's value never reaches the
            // output.
            builder.append(", pwd=██");
            builder.append(", devid=").append(this.devid);
            builder.append(", app=").append(this.app);
            builder.append("").append(this.rt);
            builder.append("").append(this.vk);
            builder.append("").append(this.ver);
            builder.append(", channel=").append(this.channel);
            // Every part starts with a two-character separator, and replace swaps the first two
            // characters for the class prefix; with uid 7 the text begins as ", uid=7" and becomes
            // "LoginReq{uid=7".
            return builder.replace(0, 2, "LoginReq{").append('}').toString();
        }
    }

    /**
     * LENGTH_DELIMITED tells the Wire runtime that a LoginReq nested in another message is written
     * as a length-prefixed field.
     */
    private static final class LoginReqAdapter extends ProtoAdapter<LoginReq> {
        public static ChangeQuickRedirect changeQuickRedirect;

        LoginReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LoginReq.class);
        }

        @Override
        public int encodedSize(LoginReq value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17249, new Class[]{LoginReq.class}, Integer.TYPE);
            // Adds the tagged size of each of the eight fields to the raw byte count of the
            // unknown fields; this must cover the same fields and tags as encode, so that length
            // prefixes computed from it match the bytes actually written.
            return proxyResult.isSupported ? (Integer) proxyResult.result : ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.pwd) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.devid) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.app) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.rt) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.vk) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.ver) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.channel) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LoginReq value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17250, new Class[]{ProtoWriter.class, LoginReq.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields are written in tag order 1 to 8 with no null checks, so every field must be
            // set; build() ensures that for built and decoded messages.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pwd);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.devid);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.app);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.rt);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.vk);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ver);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.channel);
            // Unknown fields captured during decode are appended unchanged after the known ones,
            // so they survive a decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LoginReq decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17251, new Class[]{ProtoReader.class}, LoginReq.class);
            if (proxyResult.isSupported) {
                return (LoginReq) proxyResult.result;
            } else {
                LoginReq.LoginReqBuilder builder = new LoginReq.LoginReqBuilder();

                // The token from beginMessage must be handed to endMessage to close this message
                // scope once nextTag signals the end with -1.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        // build() throws here if any of the eight tags was absent from the input.
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            // If a tag appears more than once, the setter keeps the last value
                            // read.
                            builder.setUid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setPwd(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setDevid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.setApp(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.setRt(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 6:
                            builder.setVk(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 7:
                            builder.setVer(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 8:
                            builder.setChannel(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Any other tag is read with the raw adapter for its wire type and
                            // kept as an unknown field rather than dropped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public LoginReq redact(LoginReq value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17252, new Class[]{LoginReq.class}, LoginReq.class);
            if (proxyResult.isSupported) {
                return (LoginReq) proxyResult.result;
            } else {
                // Copies all eight fields through newBuilder and clears only the unknown fields,
                // since no field here is marked as redacted.
                LoginReq.LoginReqBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    /**
     * Mutable builder with public fields; setters return the builder for chaining, and decode
     * fills it one tag at a time.
     */
    public static final class LoginReqBuilder extends Message.Builder<LoginReq, LoginReq.LoginReqBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer uid;
        public String pwd;
        public String devid;
        public String app;
        public Long rt;
        public String vk;
        public String ver;
        public String channel;

        public LoginReqBuilder() {
        }

        public LoginReq.LoginReqBuilder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public LoginReq.LoginReqBuilder setPwd(String pwd) {
            this.pwd = pwd;
            return this;
        }

        public LoginReq.LoginReqBuilder setDevid(String devid) {
            this.devid = devid;
            return this;
        }

        public LoginReq.LoginReqBuilder setApp(String app) {
            this.app = app;
            return this;
        }

        public LoginReq.LoginReqBuilder setRt(Long rt) {
            this.rt = rt;
            return this;
        }

        public LoginReq.LoginReqBuilder setVk(String vk) {
            this.vk = vk;
            return this;
        }

        public LoginReq.LoginReqBuilder setVer(String ver) {
            this.ver = ver;
            return this;
        }

        public LoginReq.LoginReqBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }


        @Override
        public LoginReq build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17248, new Class[0], LoginReq.class);
            if (proxyResult.isSupported) {
                return (LoginReq) proxyResult.result;
            } else if (this.uid != null && this.pwd != null && this.devid != null && this.app != null && this.rt != null && this.vk != null && this.ver != null && this.channel != null) {
                // buildUnknownFields supplies the bytes gathered through addUnknownField or
                // addUnknownFields.
                return new LoginReq(this.uid, this.pwd, this.devid, this.app, this.rt, this.vk, this.ver, this.channel, super.buildUnknownFields());
            } else {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
        }
    }
}
