/*
 * Defines an immutable Wire protobuf message that carries one required nested User under tag 1,
 * plus any unknown fields kept from decoding. The Adapter writes the User through User.ADAPTER and
 * reads it back into a Builder. That Builder's build refuses to produce a message without the
 * User. Each method that calls PatchProxy.proxy lets an installed patch supply the result and skip
 * the body.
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

public final class LinkGiftPkAccept extends Message<LinkGiftPkAccept, LinkGiftPkAccept.Builder> {
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Passed to the Message constructor, so every instance serializes through this adapter.
   */
  public static final ProtoAdapter<LinkGiftPkAccept> ADAPTER = new Adapter();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final User recipient;

  public LinkGiftPkAccept(User recipient) {
    this(recipient, ByteString.EMPTY);
  }

  /**
   * recipient must be non-null, because equals and hashCode dereference it and only Builder.build
   * checks for null.
   */
  public LinkGiftPkAccept(User recipient, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.recipient = recipient;
  }

  @Override
  public Builder newBuilder() {
		// When PatchProxy reports isSupported, the patched builder is returned and the copy below
		// is skipped.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17162, new Class[]{}, Builder.class);
		if (proxyResult.isSupported) {
			return (Builder) proxyResult.result;
		}
		Builder builder = new Builder();
    builder.recipient = recipient;
    // Unknown fields are carried over, so build gives back an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

	@Override
	public boolean equals(Object other) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17163, new Class[]{Object.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		if (other == this) return true;
    if (!(other instanceof LinkGiftPkAccept)) return false;
    LinkGiftPkAccept o = (LinkGiftPkAccept) other;
    // Equality is delegated to User.equals and also requires identical unknown bytes.
    return unknownFields().equals(o.unknownFields())
        && recipient.equals(o.recipient);
  }

	@Override
	public int hashCode() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17164, new Class[]{}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		// Cached in the inherited hashCode field, where 0 means not yet computed, so a message
		// whose real hash is 0 is recomputed on each call.
		int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + recipient.hashCode();
      hashCode = result;
    }
    return result;
  }

	@Override
	public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17165, new Class[]{}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Starting with ", " and replacing the first two characters yields
		// LinkGiftPkAccept{recipient=...}, with the User's own toString inside; unknown fields are
		// not shown.
		StringBuilder builder = new StringBuilder();
    builder.append(", recipient=").append(recipient);
    return builder.replace(0, 2, "LinkGiftPkAccept{").append('}').toString();
  }

  private static final class Adapter extends ProtoAdapter<LinkGiftPkAccept> {
		public static ChangeQuickRedirect adapterPatchRedirect;
    Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, LinkGiftPkAccept.class);
    }

		@Override
		public int encodedSize(LinkGiftPkAccept value) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterPatchRedirect, false, 17167, new Class[]{LinkGiftPkAccept.class}, Integer.TYPE);
			if (proxyResult.isSupported) {
				return (Integer) proxyResult.result;
			}
			// The nested User counts its tag, a length prefix and its own encoded size, so this
			// total is only right if User.ADAPTER's size matches what it writes.
			return User.ADAPTER.encodedSizeWithTag(1, value.recipient)
          + value.unknownFields().size();
    }

		@Override
		public void encode(ProtoWriter writer, LinkGiftPkAccept value) throws IOException {
			if (PatchProxy.proxy(new Object[]{writer, value}, this, adapterPatchRedirect, false, 17168, new Class[]{ProtoWriter.class, LinkGiftPkAccept.class}, Void.TYPE).isSupported) {
				return;
			}

			// The nested message goes first, then the kept unknown bytes exactly as stored.
			User.ADAPTER.encodeWithTag(writer, 1, value.recipient);
      writer.writeBytes(value.unknownFields());
    }

		@Override
		public LinkGiftPkAccept decode(ProtoReader reader) throws IOException {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterPatchRedirect, false, 17169, new Class[]{ProtoReader.class}, LinkGiftPkAccept.class);
			if (proxyResult.isSupported) {
				return (LinkGiftPkAccept) proxyResult.result;
			}
			Builder builder = new Builder();
      long token = reader.beginMessage();
      while (true) {
        int tag = reader.nextTag();
        // -1 marks the end of this message's bytes.
        if (tag == -1) break;
        switch (tag) {
		      // User.ADAPTER reads the nested length-delimited bytes; a second tag 1 replaces the
		      // first rather than merging with it.
		      case 1: builder.setRecipient(User.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is kept as an unknown field, read according to its wire type.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when the input held no tag 1.
      return builder.build();
    }

		@Override
		public LinkGiftPkAccept redact(LinkGiftPkAccept value) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterPatchRedirect, false, 17170, new Class[]{LinkGiftPkAccept.class}, LinkGiftPkAccept.class);
			if (proxyResult.isSupported) {
				return (LinkGiftPkAccept) proxyResult.result;
			}
			Builder builder = value.newBuilder();
      // The nested User goes through its own adapter's redact before the unknown fields are
      // cleared; what is removed inside the User is decided by User.ADAPTER.
      builder.recipient = User.ADAPTER.redact(builder.recipient);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<LinkGiftPkAccept, Builder> {
		public static ChangeQuickRedirect builderPatchRedirect;
    public User recipient;

    public Builder() {
    }

		public Builder setRecipient(User recipient) {
      this.recipient = recipient;
      return this;
    }

		@Override
		public LinkGiftPkAccept build() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, builderPatchRedirect, false, 17166, new Class[]{}, LinkGiftPkAccept.class);
			if (proxyResult.isSupported) {
				return (LinkGiftPkAccept) proxyResult.result;
			}
			// recipient is the only field and it is required.
			if (recipient == null) {
        throw Internal.missingRequiredFields(new Object[]{});
      }
      return new LinkGiftPkAccept(recipient, super.buildUnknownFields());
    }
  }
}
