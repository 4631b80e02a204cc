/*
 * Holds a login response with a required status and an optional uid, and converts it to and from
 * protocol buffer bytes through the Wire runtime. build rejects a response without status but lets
 * uid stay null. Every method below treats a null uid as absent, leaving it out of the encoding,
 * the size, the hash and the text form. The nested adapter decodes through the builder, so a
 * decoded response that lacks tag 1 fails. As in the request class, each overridden method first
 * offers the call to PatchProxy and returns the proxy's result when it is reported supported.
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
 * 登录响应
 */
public final class LoginResp extends Message<LoginResp, LoginResp.LoginRespBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<LoginResp> ADAPTER = new LoginRespAdapter();
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_UID = 0;
    private static final long serialVersionUID = 0L;
    /**
     * 状态码
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer status;
    /**
     * 用户id
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer uid;

    /**
     * Creates a response without unknown fields; status must be non-null for equals, hashCode and
     * encode to work, while uid may be null.
     */
    public LoginResp(Integer status, Integer uid) {
        this(status, uid, ByteString.EMPTY);
    }

    public LoginResp(Integer status, Integer uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status = status;
        this.uid = uid;
    }

    @Override
    public LoginResp.LoginRespBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17253, new Class[0], LoginResp.LoginRespBuilder.class);
        if (proxyResult.isSupported) {
            return (LoginResp.LoginRespBuilder) proxyResult.result;
        } else {
            LoginResp.LoginRespBuilder builder = new LoginResp.LoginRespBuilder();
            builder.status = this.status;
            builder.uid = this.uid;
            // Copies both fields and the unknown fields, so building the copy unchanged gives an
            // equal message.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17254, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof LoginResp)) {
            return false;
        } else {
            LoginResp o = (LoginResp) other;
            // status is dereferenced directly because build() requires it, but uid goes through
            // Internal.equals, so two null uids compare equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.status.equals(o.status) ? false : com.squareup.wire.internal.Internal.equals(this.uid, o.uid));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17255, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The hash is cached in the base class's hashCode field, with 0 meaning not yet
            // computed.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + this.status.hashCode();
                // A null uid contributes 0; a running value of 3, for example, becomes 3*37+0 =
                // 111.
                result = result * 37 + (this.uid != null ? this.uid.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17256, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(", status=").append(this.status);
            // uid is printed only when set; replace then turns the leading ", status=" into
            // "LoginResp{status=".
            if (this.uid != null) {
                builder.append(", uid=").append(this.uid);
            }

            return builder.replace(0, 2, "LoginResp{").append('}').toString();
        }
    }

    private static final class LoginRespAdapter extends ProtoAdapter<LoginResp> {
        public static ChangeQuickRedirect changeQuickRedirect;

        LoginRespAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LoginResp.class);
        }

        @Override
        public int encodedSize(LoginResp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17258, new Class[]{LoginResp.class}, Integer.TYPE);
            // A null uid adds no bytes, matching encode, which skips tag 2 in that case.
            return proxyResult.isSupported ? (Integer) proxyResult.result : ProtoAdapter.INT32.encodedSizeWithTag(1, value.status) + (value.uid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.uid) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LoginResp value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17259, new Class[]{ProtoWriter.class, LoginResp.class}, Void.TYPE).isSupported) {
                return;
            }
            // status is always written under tag 1, while uid is written only when non-null, so an
            // unset uid is absent from the bytes rather than sent as 0.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
            if (value.uid != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.uid);
            }

            // Unknown fields from an earlier decode are appended after the known ones so they are
            // not lost on re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LoginResp decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17260, new Class[]{ProtoReader.class}, LoginResp.class);
            if (proxyResult.isSupported) {
                return (LoginResp) proxyResult.result;
            } else {
                LoginResp.LoginRespBuilder builder = new LoginResp.LoginRespBuilder();

                // The token from beginMessage closes this message scope through endMessage when
                // nextTag returns -1.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        // build() throws if tag 1 never appeared; a missing tag 2 simply leaves
                        // uid null.
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            builder.setStatus(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setUid(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are read by wire type and kept as unknown fields.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public LoginResp redact(LoginResp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17261, new Class[]{LoginResp.class}, LoginResp.class);
            if (proxyResult.isSupported) {
                return (LoginResp) proxyResult.result;
            } else {
                // Keeps status and uid and clears only the unknown fields, since neither field is
                // marked as redacted.
                LoginResp.LoginRespBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    /**
     * Mutable builder filled by callers or by decode; setters return the builder for chaining.
     */
    public static final class LoginRespBuilder extends Message.Builder<LoginResp, LoginResp.LoginRespBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer status;
        public Integer uid;

        public LoginRespBuilder() {
        }

        public LoginResp.LoginRespBuilder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public LoginResp.LoginRespBuilder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public LoginResp build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17257, new Class[0], LoginResp.class);
            if (proxyResult.isSupported) {
                return (LoginResp) proxyResult.result;
            } else if (this.status == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            } else {
                return new LoginResp(this.status, this.uid, super.buildUnknownFields());
            }
        }
    }
}
