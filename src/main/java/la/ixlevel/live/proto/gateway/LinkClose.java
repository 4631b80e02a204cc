/*
 * Defines an immutable Wire protobuf message with two required int32 fields (tags 1 and 2), one
 * optional int32 (tag 3), and any unknown fields kept from decoding. The nested Adapter writes and
 * reads the wire form. Its decode fills a Builder, and build enforces the required fields, so
 * input missing tag 1 or 2 ends in an exception instead of a half-filled message. Each method that
 * calls PatchProxy.proxy first offers the call there; when the returned result is supported, that
 * result is used and the body below is skipped.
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

public final class LinkClose extends Message<LinkClose, LinkClose.Builder> {
	/**
	 * Shared by all instances and passed to every PatchProxy.proxy call on the message itself; the
	 * Adapter and Builder each have their own field for this.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * This single adapter is handed to the Message constructor, so every instance serializes itself
   * through it.
   */
  public static final ProtoAdapter<LinkClose> ADAPTER = new Adapter();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are only exposed to callers; nothing below applies them, so an absent field
   * stays null rather than becoming 0.
   */
  public static final Integer DEFAULT_OWID = 0;

  public static final Integer DEFAULT_APPLYCOUNT = 0;

  public static final Integer DEFAULT_FORBIDUID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer applyCount;

  /**
   * Optional, so it may be null, and then it is left out of encoding, hashing and toString.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer forbidUid;

  public LinkClose(Integer owid, Integer applyCount, Integer forbidUid) {
    this(owid, applyCount, forbidUid, ByteString.EMPTY);
  }

  /**
   * Callers must pass non-null owid and applyCount, because equals and hashCode dereference them
   * and only Builder.build checks for null.
   */
  public LinkClose(Integer owid, Integer applyCount, Integer forbidUid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.applyCount = applyCount;
    this.forbidUid = forbidUid;
  }

  @Override
  public Builder newBuilder() {
		// When a patch handles this method, PatchProxy reports isSupported and its result is
		// returned instead of the copy built below.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17153, new Class[]{}, Builder.class);
		if (proxyResult.isSupported) {
			return (Builder) proxyResult.result;
		}
		// Copies every field and the unknown fields, so that build on the returned builder gives
		// back an equal message.
		Builder builder = new Builder();
    builder.owid = owid;
    builder.applyCount = applyCount;
    builder.forbidUid = forbidUid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

	@Override
	public boolean equals(Object other) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17154, new Class[]{Object.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		if (other == this) return true;
    if (!(other instanceof LinkClose)) return false;
    LinkClose o = (LinkClose) other;
    // Unknown fields take part in equality, so two messages with the same three values but
    // different kept unknown bytes are not equal; forbidUid goes through Internal.equals because
    // it may be null on either side.
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && applyCount.equals(o.applyCount)
        && Internal.equals(forbidUid, o.forbidUid);
  }

	@Override
	public int hashCode() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17155, new Class[]{}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		// The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
		// message whose hash really is 0 is recomputed on every call, which gives the same value
		// since the fields are final.
		int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Mixes the values with factor 37 in tag order; with unknown hash h, owid 1, applyCount 2
      // and null forbidUid the result is ((h*37+1)*37+2)*37+0.
      result = result * 37 + owid.hashCode();
      result = result * 37 + applyCount.hashCode();
      result = result * 37 + (forbidUid != null ? forbidUid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

	@Override
	public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17156, new Class[]{}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Every part begins with ", ", and the final replace swaps the first two characters for
		// the class prefix: owid 5, applyCount 2 and no forbidUid give ", owid=5, applyCount=2",
		// then "LinkClose{owid=5, applyCount=2}". Unknown fields are not printed.
		StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    builder.append(", applyCount=").append(applyCount);
    if (forbidUid != null) builder.append(", forbidUid=").append(forbidUid);
    return builder.replace(0, 2, "LinkClose{").append('}').toString();
  }

  private static final class Adapter extends ProtoAdapter<LinkClose> {
		public static ChangeQuickRedirect adapterPatchRedirect;
    Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, LinkClose.class);
    }

		@Override
		public int encodedSize(LinkClose value) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterPatchRedirect, false, 17158, new Class[]{LinkClose.class}, Integer.TYPE);
			if (proxyResult.isSupported) {
				return (Integer) proxyResult.result;
			}
			// Must match exactly what encode writes. Example: owid 5 costs 1 tag byte plus 1
			// varint byte, applyCount 300 costs 1 plus 2, a null forbidUid costs 0, and with no
			// unknown fields the total is 5 bytes. A negative int32 takes 10 varint bytes.
			return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.applyCount)
          + (value.forbidUid != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.forbidUid) : 0)
          + value.unknownFields().size();
    }

		@Override
		public void encode(ProtoWriter writer, LinkClose value) throws IOException {
			if (PatchProxy.proxy(new Object[]{writer, value}, this, adapterPatchRedirect, false, 17159, new Class[]{ProtoWriter.class, LinkClose.class}, Void.TYPE).isSupported) {
				return;
			}

			// Fields go out in tag order, followed by the kept unknown bytes as they are, so a
			// decoded message re-encodes with the fields it did not recognise.
			ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.applyCount);
      if (value.forbidUid != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.forbidUid);
      writer.writeBytes(value.unknownFields());
    }

		@Override
		public LinkClose decode(ProtoReader reader) throws IOException {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterPatchRedirect, false, 17160, new Class[]{ProtoReader.class}, LinkClose.class);
			if (proxyResult.isSupported) {
				return (LinkClose) proxyResult.result;
			}
			Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage so the reader leaves this
      // message's bounds correctly.
      long token = reader.beginMessage();
      while (true) {
        int tag = reader.nextTag();
        // nextTag returns -1 once this message's bytes are used up.
        if (tag == -1) break;
        switch (tag) {
		      // A repeated tag overwrites the earlier value, so the last occurrence wins.
		      case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
		      case 2: builder.setApplyCount(ProtoAdapter.INT32.decode(reader)); break;
		      case 3: builder.setForbidUid(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored, not
            // dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws here if tag 1 or tag 2 never appeared in the input.
      return builder.build();
    }

		@Override
		public LinkClose redact(LinkClose value) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterPatchRedirect, false, 17161, new Class[]{LinkClose.class}, LinkClose.class);
			if (proxyResult.isSupported) {
				return (LinkClose) proxyResult.result;
			}
			// None of the three fields is marked sensitive, so redaction only drops the unknown
			// fields.
			Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder filled by decode or newBuilder; its fields are public and can be set directly
   * or through the chaining setters.
   */
  public static final class Builder extends Message.Builder<LinkClose, Builder> {
		public static ChangeQuickRedirect builderPatchRedirect;
    public Integer owid;

    public Integer applyCount;

    public Integer forbidUid;

    public Builder() {
    }

		public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

		public Builder setApplyCount(Integer applyCount) {
      this.applyCount = applyCount;
      return this;
    }

		public Builder setForbidUid(Integer forbidUid) {
      this.forbidUid = forbidUid;
      return this;
    }

		@Override
		public LinkClose build() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, builderPatchRedirect, false, 17157, new Class[]{}, LinkClose.class);
			if (proxyResult.isSupported) {
				return (LinkClose) proxyResult.result;
			}
			// owid and applyCount are required, while forbidUid may stay null.
			if (owid == null
          || applyCount == null) {
        throw Internal.missingRequiredFields(new Object[]{});
      }
      return new LinkClose(owid, applyCount, forbidUid, super.buildUnknownFields());
    }
  }
}
