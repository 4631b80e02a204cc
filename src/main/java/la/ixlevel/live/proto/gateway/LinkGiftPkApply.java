/*
 * Defines an immutable Wire protobuf message with three required fields, plus any unknown fields
 * kept from decoding: a nested User (tag 1), a string (tag 2) and an int32 (tag 3). The Adapter
 * encodes them in tag order and decodes into a Builder. That Builder's build throws unless all
 * three were set, so decoding fails rather than yield a message with one of them null. Each method
 * that calls PatchProxy.proxy lets an installed patch return its own result in place of the body.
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

public final class LinkGiftPkApply extends Message<LinkGiftPkApply, LinkGiftPkApply.Builder> {
	public static ChangeQuickRedirect changeQuickRedirect;
  public static final ProtoAdapter<LinkGiftPkApply> ADAPTER = new Adapter();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing below applies these defaults: a missing tag 2 or 3 is not filled with them but makes
   * build throw.
   */
  public static final String DEFAULT_TITLE = "";

  public static final Integer DEFAULT_TIME = 0;

  @WireField(
      tag = 1,
      adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final User applyUser;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer time;

  public LinkGiftPkApply(User applyUser, String title, Integer time) {
    this(applyUser, title, time, ByteString.EMPTY);
  }

  /**
   * All three arguments must be non-null, because equals and hashCode dereference them and only
   * Builder.build checks for null.
   */
  public LinkGiftPkApply(User applyUser, String title, Integer time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.applyUser = applyUser;
    this.title = title;
    this.time = time;
  }

  @Override
  public Builder newBuilder() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17171, new Class[]{}, Builder.class);
		if (proxyResult.isSupported) {
			return (Builder) proxyResult.result;
		}
		// Copies the references and unknown fields, so the User and String are shared with the new
		// builder.
		Builder builder = new Builder();
    builder.applyUser = applyUser;
    builder.title = title;
    builder.time = time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

	@Override
	public boolean equals(Object other) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17172, new Class[]{Object.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		if (other == this) return true;
    if (!(other instanceof LinkGiftPkApply)) return false;
    LinkGiftPkApply o = (LinkGiftPkApply) other;
    // Unknown bytes are compared first, then each required field with its own equals.
    return unknownFields().equals(o.unknownFields())
        && applyUser.equals(o.applyUser)
        && title.equals(o.title)
        && time.equals(o.time);
  }

	@Override
	public int hashCode() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17173, new Class[]{}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		// Cached in the inherited hashCode field, where 0 means not yet computed; a real hash of 0
		// is simply recomputed on every call.
		int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Mixes the values with factor 37 in tag order; with unknown hash h, user hash u, title "a"
      // (hash 97) and time 3 the result is ((h*37+u)*37+97)*37+3.
      result = result * 37 + applyUser.hashCode();
      result = result * 37 + title.hashCode();
      result = result * 37 + time.hashCode();
      hashCode = result;
    }
    return result;
  }

	@Override
	public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17174, new Class[]{}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// After the replace, user U, title x and time 10 print as LinkGiftPkApply{applyUser=U,
		// title=x, time=10}; the title is not quoted, so a title containing ", " reads like extra
		// fields.
		StringBuilder builder = new StringBuilder();
    builder.append(", applyUser=").append(applyUser);
    builder.append(", title=").append(title);
    builder.append(", time=").append(time);
    return builder.replace(0, 2, "LinkGiftPkApply{").append('}').toString();
  }

  private static final class Adapter extends ProtoAdapter<LinkGiftPkApply> {
		public static ChangeQuickRedirect adapterPatchRedirect;
    Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, LinkGiftPkApply.class);
    }

		@Override
		public int encodedSize(LinkGiftPkApply value) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterPatchRedirect, false, 17176, new Class[]{LinkGiftPkApply.class}, Integer.TYPE);
			if (proxyResult.isSupported) {
				return (Integer) proxyResult.result;
			}
			// A STRING field costs a tag byte, a length varint and its UTF-8 bytes, so title "ab"
			// costs 1+1+2 = 4. Time 10 costs 2, and the User adds its own tagged, length-prefixed
			// size.
			return User.ADAPTER.encodedSizeWithTag(1, value.applyUser)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.time)
          + value.unknownFields().size();
    }

		@Override
		public void encode(ProtoWriter writer, LinkGiftPkApply value) throws IOException {
			if (PatchProxy.proxy(new Object[]{writer, value}, this, adapterPatchRedirect, false, 17177, new Class[]{ProtoWriter.class, LinkGiftPkApply.class}, Void.TYPE).isSupported) {
				return;
			}

			// Written in tag order, then the kept unknown bytes as they are; encodedSize must
			// count exactly these parts.
			User.ADAPTER.encodeWithTag(writer, 1, value.applyUser);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.time);
      writer.writeBytes(value.unknownFields());
    }

		@Override
		public LinkGiftPkApply decode(ProtoReader reader) throws IOException {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterPatchRedirect, false, 17178, new Class[]{ProtoReader.class}, LinkGiftPkApply.class);
			if (proxyResult.isSupported) {
				return (LinkGiftPkApply) proxyResult.result;
			}
			Builder builder = new Builder();
      long token = reader.beginMessage();
      while (true) {
        // nextTag returns -1 when this message's bytes are used up.
        int tag = reader.nextTag();
        if (tag == -1) break;
        switch (tag) {
		      case 1: builder.setApplyUser(User.ADAPTER.decode(reader)); break;
		      // A repeated tag overwrites the earlier value, so the last one read wins.
		      case 2: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
		      case 3: builder.setTime(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognised tag is read by its wire type and stored, so re-encoding keeps it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if any of tags 1, 2 or 3 was missing from the input.
      return builder.build();
    }

		@Override
		public LinkGiftPkApply redact(LinkGiftPkApply value) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterPatchRedirect, false, 17179, new Class[]{LinkGiftPkApply.class}, LinkGiftPkApply.class);
			if (proxyResult.isSupported) {
				return (LinkGiftPkApply) proxyResult.result;
			}
			Builder builder = value.newBuilder();
      // Only applyUser passes through a redact step; title and time are kept as they are, and the
      // unknown fields are dropped.
      builder.applyUser = User.ADAPTER.redact(builder.applyUser);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<LinkGiftPkApply, Builder> {
		public static ChangeQuickRedirect builderPatchRedirect;
    public User applyUser;

    public String title;

    public Integer time;

    public Builder() {
    }

		public Builder setApplyUser(User applyUser) {
      this.applyUser = applyUser;
      return this;
    }

		public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

		public Builder setTime(Integer time) {
      this.time = time;
      return this;
    }

		@Override
		public LinkGiftPkApply build() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, builderPatchRedirect, false, 17175, new Class[]{}, LinkGiftPkApply.class);
			if (proxyResult.isSupported) {
				return (LinkGiftPkApply) proxyResult.result;
			}
			// All three are required, so a message without title or time cannot be built even
			// though defaults exist above.
			if (applyUser == null
          || title == null
          || time == null) {
        throw Internal.missingRequiredFields(new Object[]{});
      }
      return new LinkGiftPkApply(applyUser, title, time, super.buildUnknownFields());
    }
  }
}
