/*
 * Immutable Wire protobuf message with three fields: a required int32 owid (tag 1), an optional
 * int32 status (tag 2) and an optional string nickname (tag 3), plus any unknown fields kept as
 * raw bytes. The nested Builder collects field values, and its build() requires owid to be set.
 * The private adapter, exposed as ADAPTER, turns a message into bytes through encodedSize and
 * encode, and turns bytes back into a message through decode, which fills a Builder. Every
 * instance method first calls PatchProxy with its class's static redirect field and returns the
 * proxied result when it reports isSupported, so the body below runs only otherwise.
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
 * * 主播属性
 */
public final class AnchorLive extends Message<AnchorLive, AnchorLive.Builder> {
  /**
   * Static redirect passed to PatchProxy by the message methods; the Builder and the adapter each
   * consult their own static field instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Single adapter passed to every instance's Message constructor and used for all encoding and
   * decoding of this type.
   */
  public static final ProtoAdapter<AnchorLive> ADAPTER = new AnchorLiveAdapter();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final Integer DEFAULT_OWID = 0;

  /**
   * Default for status; build() does not apply it, so an unset status stays null, and encode and
   * toString then skip it.
   */
  public static final Integer DEFAULT_STATUS = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  /**
   * Convenience constructor for a message with no unknown fields.
   */
  public AnchorLive(Integer owid, Integer status, String nickname) {
    this(owid, status, nickname, ByteString.EMPTY);
  }

  public AnchorLive(Integer owid, Integer status, String nickname, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.status = status;
    this.nickname = nickname;
  }

  @Override
  public Builder newBuilder() {
    // Copies the three fields and the unknown fields into a fresh Builder, so calling build() on
    // it unchanged yields an equal message; redact relies on this copy.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16762, new Class[0], AnchorLive.Builder.class);
    if (proxyResult.isSupported) {
      return (AnchorLive.Builder) proxyResult.result;
    } else {
      Builder builder = new Builder();
      builder.owid = owid;
      builder.status = status;
      builder.nickname = nickname;
      builder.addUnknownFields(unknownFields());
      return builder;
    }
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16763, new Class[]{Object.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof AnchorLive)) {
      return false;
    } else {
      AnchorLive o = (AnchorLive)other;
      // Compares unknown fields first, then the required owid with plain equals, then the nullable
      // status and nickname through Internal.equals.
      return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.owid.equals(o.owid) ? false : (!com.squareup.wire.internal.Internal.equals(this.status, o.status) ? false : com.squareup.wire.internal.Internal.equals(this.nickname, o.nickname)));
    }
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16764, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    } else {
      // The result is cached in the inherited hashCode field. A computed value of 0 looks the same
      // as "not cached" and is recomputed on each call. With unknown-field hash U, owid 7, and
      // null status and nickname, the result is ((U*37+7)*37+0)*37+0.
      int result = this.hashCode;
      if (result == 0) {
        result = this.unknownFields().hashCode();
        result = result * 37 + this.owid.hashCode();
        result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
        result = result * 37 + (this.nickname != null ? this.nickname.hashCode() : 0);
        this.hashCode = result;
      }

      return result;
    }
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16765, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    } else {
      StringBuilder builder = new StringBuilder();
      // Each part is prefixed with ", " and the first two characters are then replaced with the
      // class name: owid 7, no status and nickname a give AnchorLive{owid=7, nickname=a}.
      builder.append(", owid=");
      builder.append(this.owid);
      if (this.status != null) {
        builder.append(", status=");
        builder.append(this.status);
      }

      if (this.nickname != null) {
        builder.append(", nickname=");
        builder.append(this.nickname);
      }

      return builder.replace(0, 2, "AnchorLive{").append('}').toString();
    }
  }

  /**
   * * 主播属性
   */
  public static final class Builder extends Message.Builder<AnchorLive, Builder> {
    public static ChangeQuickRedirect builderChangeQuickRedirect;

    /**
     * Builder fields are public so newBuilder can fill them directly; callers may also use the
     * chaining setters.
     */
    public Integer owid;

    public Integer status;

    public String nickname;

    public Builder() {
    }

    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public Builder setStatus(Integer status) {
      this.status = status;
      return this;
    }

    public Builder setNickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    @Override
    public AnchorLive build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderChangeQuickRedirect, false, 16766, new Class[0], AnchorLive.class);
      if (proxyResult.isSupported) {
        return (AnchorLive) proxyResult.result;
      } else if (this.owid == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
      } else {
        return new AnchorLive(this.owid, this.status, this.nickname, super.buildUnknownFields());
      }
    }
  }

  private static final class AnchorLiveAdapter extends ProtoAdapter<AnchorLive> {
    public static ChangeQuickRedirect adapterChangeQuickRedirect;

    AnchorLiveAdapter() {
      // Length-delimited encoding makes this message appear as a length-prefixed run of bytes when
      // it is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, AnchorLive.class);
    }

    @Override
    public int encodedSize(AnchorLive value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeQuickRedirect, false, 16767, new Class[]{AnchorLive.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      } else {
        // Sums each present field's tag-and-value size plus the raw unknown bytes. For owid 7 and
        // nickname ab, tag 1 costs 2 bytes (one key byte, one varint byte) and tag 3 costs 4 (key,
        // length, two characters), so the total is 6 with no unknown fields. A negative owid takes
        // 10 varint bytes.
        return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.status) : 0) + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0) + value.unknownFields().size();
      }
    }

    @Override
    public void encode(ProtoWriter writer, AnchorLive value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, adapterChangeQuickRedirect, false, 16768, new Class[]{ProtoWriter.class, AnchorLive.class}, Void.TYPE).isSupported) {
        return;
      }
      // Fields are written in tag order with unknown fields last, matching the size from
      // encodedSize; optional fields that are null are skipped entirely.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      if (value.status != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
      }

      if (value.nickname != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
      }

      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AnchorLive decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterChangeQuickRedirect, false, 16769, new Class[]{ProtoReader.class}, AnchorLive.class);
      if (proxyResult.isSupported) {
        return (AnchorLive) proxyResult.result;
      } else {
        Builder builder = new Builder();
        // The token from beginMessage must be handed back to endMessage after nextTag returns -1,
        // which marks the end of this message's bytes.
        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
          switch (tag) {
          case 1:
            // A repeated tag overwrites the earlier value through the setter, so the last
            // occurrence wins.
            builder.setOwid(ProtoAdapter.INT32.decode(reader));
            break;
          case 2:
            builder.setStatus(ProtoAdapter.INT32.decode(reader));
            break;
          case 3:
            builder.setNickname(ProtoAdapter.STRING.decode(reader));
            break;
          default:
            // Unrecognised tags are read with the raw adapter for their wire encoding and stored
            // on the builder, so encode writes them back unchanged after the known fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }

        reader.endMessage(token);
        // build() throws here when the input never contained tag 1.
        return builder.build();
      }
    }

    @Override
    public AnchorLive redact(AnchorLive value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeQuickRedirect, false, 16770, new Class[]{AnchorLive.class}, AnchorLive.class);
      if (proxyResult.isSupported) {
        return (AnchorLive) proxyResult.result;
      } else {
        // No field here is marked redacted, so redaction only drops the unknown fields and keeps
        // owid, status and nickname.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
