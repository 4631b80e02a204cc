/*
 * Defines an immutable Wire protobuf message with eight required fields (ints and strings) and one
 * optional nested RetetionAttr, plus its Builder and binary adapter. Decoding flows through
 * Adapter.decode into a Builder, and Builder.build checks the required fields before calling the
 * full constructor. newBuilder and redact go the other way: they copy an instance back into a
 * Builder. Most methods first ask PatchProxy with their class's static changeQuickRedirect; when
 * the result reports isSupported, that result is returned and the normal body is skipped.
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

public final class CashPacketSend extends Message<CashPacketSend, CashPacketSend.Builder> {
  /**
   * Static hook passed to every PatchProxy.proxy call in this class; the Builder and Adapter each
   * have their own.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The single adapter shared by all instances; the constructor hands it to Message so the base
   * class can serialize through it.
   */
  public static final ProtoAdapter<CashPacketSend> ADAPTER = new Adapter();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_ID = 0;

  public static final Integer DEFAULT_OWID = 0;

  public static final String DEFAULT_CODE = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final Integer DEFAULT_LEVEL = 0;

  public static final String DEFAULT_PORTRAIT = "";

  public static final Integer DEFAULT_STARTTIME = 0;

  public static final Integer DEFAULT_MONEY = 0;

  /**
   * Tags 1–7 and 9 are REQUIRED, so Builder.build rejects a message missing any of them, and
   * decode does too, since it ends in build.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Integer id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final Integer owid;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 3
  )
  public final String code;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 4
  )
  public final String nickname;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 5
  )
  public final Integer level;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 6
  )
  public final String portrait;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 7
  )
  public final Integer starttime;

  /**
   * The only optional field; it may be null, and every method below checks for null before using
   * it.
   */
  @WireField(
      adapter = "",
      tag = 8
  )
  public final RetetionAttr retetionAttr;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 9
  )
  public final Integer money;

  /**
   * Convenience form with no unknown fields, using ByteString.EMPTY.
   */
  public CashPacketSend(Integer id, Integer owid, String code, String nickname, Integer level,
      String portrait, Integer starttime, RetetionAttr retetionAttr, Integer money) {
    this(id, owid, code, nickname, level, portrait, starttime, retetionAttr, money, ByteString.EMPTY);
  }

  /**
   * Stores its arguments as given with no null check; only Builder.build enforces the required
   * fields.
   */
  public CashPacketSend(Integer id, Integer owid, String code, String nickname, Integer level,
      String portrait, Integer starttime, RetetionAttr retetionAttr, Integer money,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.owid = owid;
    this.code = code;
    this.nickname = nickname;
    this.level = level;
    this.portrait = portrait;
    this.starttime = starttime;
    this.retetionAttr = retetionAttr;
    this.money = money;
  }

  @Override
  public Builder newBuilder() {
    // Hook check; when supported, the returned builder replaces the copy made below.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16817, new Class[0], Builder.class);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    builder.id = id;
    builder.owid = owid;
    builder.code = code;
    builder.nickname = nickname;
    builder.level = level;
    builder.portrait = portrait;
    builder.starttime = starttime;
    builder.retetionAttr = retetionAttr;
    builder.money = money;
    // Carries over unrecognised tags kept from decoding, so a rebuilt message re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16818, new Class[]{Object.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof CashPacketSend)) return false;
    CashPacketSend o = (CashPacketSend) other;
    // Unknown fields count toward equality, so two messages with identical known fields but
    // different preserved unknown tags are not equal. Required fields are compared with equals on
    // the receiver, which assumes they are non-null as build ensures; retetionAttr may be null, so
    // it uses Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && id.equals(o.id)
        && owid.equals(o.owid)
        && code.equals(o.code)
        && nickname.equals(o.nickname)
        && level.equals(o.level)
        && portrait.equals(o.portrait)
        && starttime.equals(o.starttime)
        && com.squareup.wire.internal.Internal.equals(retetionAttr, o.retetionAttr)
        && money.equals(o.money);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16819, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // Message caches the hash in super.hashCode, and 0 means "not yet computed", so a hash that
    // truly comes out 0 is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step folds in one field: result = result * 37 + field hash, in tag order, starting
      // from the unknown fields' hash.
      result = result * 37 + id.hashCode();
      result = result * 37 + owid.hashCode();
      result = result * 37 + code.hashCode();
      result = result * 37 + nickname.hashCode();
      result = result * 37 + level.hashCode();
      result = result * 37 + portrait.hashCode();
      result = result * 37 + starttime.hashCode();
      // A null retetionAttr adds 0, matching the null-tolerant equals above.
      result = result * 37 + (retetionAttr != null ? retetionAttr.hashCode() : 0);
      result = result * 37 + money.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16820, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    // Appends nothing; every field entry below starts with ", " so the first two characters can be
    // replaced at the end.
    builder.append("");
    builder.append(", id=").append(id);
    builder.append(", owid=").append(owid);
    builder.append(", code=").append(code);
    builder.append(", nickname=").append(nickname);
    builder.append(", level=").append(level);
    builder.append(", portrait=").append(portrait);
    builder.append(", starttime=").append(starttime);
    // A null retetionAttr is left out of the text entirely rather than printed as null.
    if (retetionAttr != null) builder.append(", retetionAttr=").append(retetionAttr);
    builder.append(", money=").append(money);
    // Swaps the leading ", " for the class name, e.g. ", id=1, owid=2" becomes
    // "CashPacketSend{id=1, owid=2…}".
    return builder.replace(0, 2, "CashPacketSend{").append('}').toString();
  }

  /**
   * Mutable staging area filled by setters or by decode; fields stay null until set, and build
   * does the validation.
   */
  public static final class Builder extends Message.Builder<CashPacketSend, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer id;

    public Integer owid;

    public String code;

    public String nickname;

    public Integer level;

    public String portrait;

    public Integer starttime;

    public RetetionAttr retetionAttr;

    public Integer money;

    public Builder() {
    }

    public Builder setId(Integer id) {
      this.id = id;
      return this;
    }

    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public Builder setCode(String code) {
      this.code = code;
      return this;
    }

    public Builder setNickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder setLevel(Integer level) {
      this.level = level;
      return this;
    }

    public Builder setPortrait(String portrait) {
      this.portrait = portrait;
      return this;
    }

    public Builder setStarttime(Integer starttime) {
      this.starttime = starttime;
      return this;
    }

    public Builder setRetetionAttr(RetetionAttr retetionAttr) {
      this.retetionAttr = retetionAttr;
      return this;
    }

    public Builder setMoney(Integer money) {
      this.money = money;
      return this;
    }

    @Override
    public CashPacketSend build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16821, new Class[0], CashPacketSend.class);
      if (proxyResult.isSupported) {
        return (CashPacketSend) proxyResult.result;
      }
      // Every field except the optional retetionAttr must be set, or build throws.
      if (id == null
          || owid == null
          || code == null
          || nickname == null
          || level == null
          || portrait == null
          || starttime == null
          || money == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
      }
      // Passes along the unknown fields gathered with addUnknownField during decode or copied in
      // by newBuilder.
      return new CashPacketSend(
          id,
          owid,
          code,
          nickname,
          level,
          portrait,
          starttime,
          retetionAttr,
          money,
          super.buildUnknownFields());
    }
  }

  /**
   * Wire encoder/decoder for the message; encodedSize and encode must stay in step, since the size
   * is used as the length prefix of this LENGTH_DELIMITED type.
   */
  private static final class Adapter extends ProtoAdapter<CashPacketSend> {
    public static ChangeQuickRedirect changeQuickRedirect;

    Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CashPacketSend.class);
    }

    @Override
    public int encodedSize(CashPacketSend value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16822, new Class[]{CashPacketSend.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Sums each field's tagged size in tag order; the optional field adds 0 when null, and the
      // raw unknown-field bytes are added as they are.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.owid)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.code)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.nickname)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.level)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.portrait)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.starttime)
          + (value.retetionAttr != null ? RetetionAttr.ADAPTER.encodedSizeWithTag(8, value.retetionAttr) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.money)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CashPacketSend value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 16823, new Class[]{ProtoWriter.class, CashPacketSend.class}, Void.TYPE).isSupported) {
        return;
      }
      // Writes fields in ascending tag order, mirroring encodedSize term by term.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.owid);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.code);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nickname);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.level);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.portrait);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.starttime);
      // Tag 8 is written only when present, so a null retetionAttr produces no bytes.
      if (value.retetionAttr != null) {
        RetetionAttr.ADAPTER.encodeWithTag(writer, 8, value.retetionAttr);
      }
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.money);
      // Unknown fields kept from an earlier decode are written back unchanged after the known
      // ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CashPacketSend decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 16824, new Class[]{ProtoReader.class}, CashPacketSend.class);
      if (proxyResult.isSupported) {
        return (CashPacketSend) proxyResult.result;
      }
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage once the loop finishes.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag appears twice, the setter
      // overwrites and the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setId(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setCode(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setNickname(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setLevel(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.setPortrait(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.setStarttime(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.setRetetionAttr(RetetionAttr.ADAPTER.decode(reader)); break;
          case 9: builder.setMoney(ProtoAdapter.INT32.decode(reader)); break;
          // Unrecognised tags are read raw with their wire encoding and kept on the builder, so
          // they survive a decode/encode round trip.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // A stream missing any required tag fails here with the exception from build.
      return builder.build();
    }

    @Override
    public CashPacketSend redact(CashPacketSend value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16825, new Class[]{CashPacketSend.class}, CashPacketSend.class);
      if (proxyResult.isSupported) {
        return (CashPacketSend) proxyResult.result;
      }
      // Starts from a copy, so the original message is left unchanged.
      Builder builder = value.newBuilder();
      // None of this message's own fields is marked redacted, so only the nested message is passed
      // through its adapter's redact.
      if (builder.retetionAttr != null) builder.retetionAttr = RetetionAttr.ADAPTER.redact(builder.retetionAttr);
      // Unknown fields are dropped because their contents cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
