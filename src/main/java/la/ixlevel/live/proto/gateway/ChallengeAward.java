/*
 * Defines an immutable protobuf message with four required fields (two INT32 ids, a nested
 * RoomAttr and a nested User) and four optional ones (two strings, two INT32s), plus its builder
 * and wire adapter. Callers fill a ChallengeAwardBuilder and call build, which rejects any null
 * required field; decode fills the same builder, so parsed and hand-built messages pass one check.
 * encode and encodedSize walk the fields in tag order, skipping null optional fields and appending
 * kept unknown bytes. Each overriding method first offers its call to PatchProxy and returns the
 * proxied result when isSupported is set.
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

public final class ChallengeAward extends Message<ChallengeAward, ChallengeAward.ChallengeAwardBuilder> {
	/**
	 * Static hook passed to every PatchProxy.proxy call of this class; the builder and adapter
	 * each keep their own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Single shared adapter; the super constructor receives it, so every instance encodes and
	 * decodes through this one object.
	 */
	public static final ProtoAdapter<ChallengeAward> ADAPTER = new ChallengeAwardAdapter();

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_SOURCE = "";

	public static final String DEFAULT_TIPS = "";

	public static final Integer DEFAULT_OWID = 0;

	public static final Integer DEFAULT_REPLAYID = 0;

	public static final Integer DEFAULT_DIAMOND = 0;

	public static final Integer DEFAULT_SEED = 0;

	/**
	 * Tags 1 to 4 are required: build throws if any is null, so every built or decoded message
	 * carries them.
	 */
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED,
			tag = 1
	)
	public final Integer owid;

	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED,
			tag = 2
	)
	public final Integer replayId;

	@WireField(
			adapter = "la.ixlevel.live.proto.gateway.RoomAttr#ADAPTER",
			label = WireField.Label.REQUIRED,
			tag = 3
	)
	public final RoomAttr roomAttr;

	@WireField(
			adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
			label = WireField.Label.REQUIRED,
			tag = 4
	)
	public final User user;

	/**
	 * Tags 5 to 8 are optional: null means absent, and encode, encodedSize, hashCode and toString
	 * then skip the field.
	 */
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			tag = 5
	)
	public final String source;

	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			tag = 6
	)
	public final String tips;

	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			tag = 7
	)
	public final Integer diamond;

	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			tag = 8
	)
	public final Integer seed;

	public ChallengeAward(Integer owid, Integer replayId, RoomAttr roomAttr, User user, String source, String tips, Integer diamond, Integer seed) {
		// ByteString.EMPTY means the message carries no unknown fields.
		this(owid, replayId, roomAttr, user, source, tips, diamond, seed, ByteString.EMPTY);
	}

	public ChallengeAward(Integer owid, Integer replayId, RoomAttr roomAttr, User user, String source, String tips, Integer diamond, Integer seed, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.owid = owid;
		this.replayId = replayId;
		this.roomAttr = roomAttr;
		this.user = user;
		this.source = source;
		this.tips = tips;
		this.diamond = diamond;
		this.seed = seed;
	}

	@Override
	public ChallengeAwardBuilder newBuilder() {
		// The numeric argument identifies this method to the hook; when isSupported is false the
		// normal body below runs.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16826, new Class[0], ChallengeAwardBuilder.class);
		if (proxyResult.isSupported) {
			return (ChallengeAwardBuilder) proxyResult.result;
		}

		// Copies every field and the unknown bytes, so building the returned builder unchanged
		// yields an equal message.
		ChallengeAwardBuilder builder = new ChallengeAwardBuilder();
		builder.owid = owid;
		builder.replayId = replayId;
		builder.roomAttr = roomAttr;
		builder.user = user;
		builder.source = source;
		builder.tips = tips;
		builder.diamond = diamond;
		builder.seed = seed;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16827, new Class[]{Object.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		if (other == this) return true;
		if (!(other instanceof ChallengeAward)) return false;
		ChallengeAward o = (ChallengeAward) other;
		// Required fields are compared with plain equals, optional ones with Internal.equals, so
		// two nulls in the same optional field count as equal.
		return unknownFields().equals(o.unknownFields())
				&& owid.equals(o.owid)
				&& replayId.equals(o.replayId)
				&& roomAttr.equals(o.roomAttr)
				&& user.equals(o.user)
				&& Internal.equals(source, o.source)
				&& Internal.equals(tips, o.tips)
				&& Internal.equals(diamond, o.diamond)
				&& Internal.equals(seed, o.seed);
	}

	@Override
	public int hashCode() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16828, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}

		// The value is cached in the inherited hashCode field, with 0 meaning not yet computed; a
		// hash that really is 0 is recomputed on each call.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// Each field folds in as result * 37 + fieldHash, with 0 for a null optional field.
			result = result * 37 + owid.hashCode();
			result = result * 37 + replayId.hashCode();
			result = result * 37 + roomAttr.hashCode();
			result = result * 37 + user.hashCode();
			result = result * 37 + (source != null ? source.hashCode() : 0);
			result = result * 37 + (tips != null ? tips.hashCode() : 0);
			result = result * 37 + (diamond != null ? diamond.hashCode() : 0);
			result = result * 37 + (seed != null ? seed.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16829, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		StringBuilder builder = new StringBuilder();
		// Every part starts with a comma and space; the replace at the end swaps the first two
		// characters for the class name, giving for owid 5 and replayId 7 a string beginning
		// ChallengeAward{owid=5, replayId=7.
		builder.append(", owid=").append(owid);
		builder.append(", replayId=").append(replayId);
		builder.append(", roomAttr=").append(roomAttr);
		builder.append(", user=").append(user);
		if (source != null) builder.append(", source=").append(source);
		if (tips != null) builder.append(", tips=").append(tips);
		if (diamond != null) builder.append(", diamond=").append(diamond);
		if (seed != null) builder.append(", seed=").append(seed);
		return builder.replace(0, 2, "ChallengeAward{").append('}').toString();
	}

	/**
	 * Mutable staging area with public fields; setters return this for chaining and nothing is
	 * checked until build.
	 */
	public static final class ChallengeAwardBuilder extends Message.Builder<ChallengeAward, ChallengeAwardBuilder> {
		public static ChangeQuickRedirect changeQuickRedirect;

		public Integer owid;

		public Integer replayId;

		public RoomAttr roomAttr;

		public User user;

		public String source;

		public String tips;

		public Integer diamond;

		public Integer seed;

		public ChallengeAwardBuilder() {
		}

		public ChallengeAwardBuilder setOwid(Integer owid) {
			this.owid = owid;
			return this;
		}

		public ChallengeAwardBuilder setReplayId(Integer replayId) {
			this.replayId = replayId;
			return this;
		}

		public ChallengeAwardBuilder setRoomAttr(RoomAttr roomAttr) {
			this.roomAttr = roomAttr;
			return this;
		}

		public ChallengeAwardBuilder setUser(User user) {
			this.user = user;
			return this;
		}

		public ChallengeAwardBuilder setSource(String source) {
			this.source = source;
			return this;
		}

		public ChallengeAwardBuilder setTips(String tips) {
			this.tips = tips;
			return this;
		}

		public ChallengeAwardBuilder setDiamond(Integer diamond) {
			this.diamond = diamond;
			return this;
		}

		public ChallengeAwardBuilder setSeed(Integer seed) {
			this.seed = seed;
			return this;
		}

		@Override
		public ChallengeAward build() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16830, new Class[0], ChallengeAward.class);
			if (proxyResult.isSupported) {
				return (ChallengeAward) proxyResult.result;
			}

			// Only the four required fields are checked; optional fields may stay null.
			if (owid == null
					|| replayId == null
					|| roomAttr == null
					|| user == null) {
				// Throwing here keeps any message with a null required field from being
				// constructed, including one decoded from bytes that lack tag 1, 2, 3 or 4.
				throw Internal.missingRequiredFields(new Object[]{});
			}
			// buildUnknownFields hands over the bytes collected by addUnknownField or
			// addUnknownFields.
			return new ChallengeAward(owid, replayId, roomAttr, user, source, tips, diamond, seed, super.buildUnknownFields());
		}
	}

	private static final class ChallengeAwardAdapter extends ProtoAdapter<ChallengeAward> {
		public static ChangeQuickRedirect changeQuickRedirect;

		ChallengeAwardAdapter() {
			// LENGTH_DELIMITED tells enclosing messages to write this one as a length prefix
			// followed by its bytes.
			super(FieldEncoding.LENGTH_DELIMITED, ChallengeAward.class);
		}

		@Override
		public int encodedSize(ChallengeAward value) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16831, new Class[]{ChallengeAward.class}, Integer.TYPE);
			if (proxyResult.isSupported) {
				return (Integer) proxyResult.result;
			}

			// Must agree byte for byte with encode, since a length prefix computed from it is
			// written before the body. For example owid 5 costs 2 bytes (one key byte, one varint
			// byte), while any negative INT32 costs 11 because its varint is sign-extended to ten
			// bytes.
			return INT32.encodedSizeWithTag(1, value.owid)
					+ INT32.encodedSizeWithTag(2, value.replayId)
					+ RoomAttr.ADAPTER.encodedSizeWithTag(3, value.roomAttr)
					+ User.ADAPTER.encodedSizeWithTag(4, value.user)
					+ (value.source != null ? STRING.encodedSizeWithTag(5, value.source) : 0)
					+ (value.tips != null ? STRING.encodedSizeWithTag(6, value.tips) : 0)
					+ (value.diamond != null ? INT32.encodedSizeWithTag(7, value.diamond) : 0)
					+ (value.seed != null ? INT32.encodedSizeWithTag(8, value.seed) : 0)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, ChallengeAward value) throws IOException {
			if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 16832, new Class[]{ProtoWriter.class, ChallengeAward.class}, Void.TYPE).isSupported) {
				return;
			}

			// Required fields are written unconditionally, in ascending tag order.
			INT32.encodeWithTag(writer, 1, value.owid);
			INT32.encodeWithTag(writer, 2, value.replayId);
			RoomAttr.ADAPTER.encodeWithTag(writer, 3, value.roomAttr);
			User.ADAPTER.encodeWithTag(writer, 4, value.user);
			if (value.source != null) STRING.encodeWithTag(writer, 5, value.source);
			if (value.tips != null) STRING.encodeWithTag(writer, 6, value.tips);
			if (value.diamond != null) INT32.encodeWithTag(writer, 7, value.diamond);
			if (value.seed != null) INT32.encodeWithTag(writer, 8, value.seed);
			// Unknown fields kept from decoding are appended raw, so a decode and re-encode
			// preserves tags this class does not know.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public ChallengeAward decode(ProtoReader reader) throws IOException {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 16833, new Class[]{ProtoReader.class}, ChallengeAward.class);
			if (proxyResult.isSupported) {
				return (ChallengeAward) proxyResult.result;
			}

			ChallengeAwardBuilder builder = new ChallengeAwardBuilder();
			// beginMessage and endMessage must be paired around the tag loop; the token marks
			// where this message's bytes end.
			long token = reader.beginMessage();
			// nextTag returns -1 once the message's bytes are used up; if a tag repeats, the later
			// value overwrites the earlier one in the builder.
			for (int tag; (tag = reader.nextTag()) != -1; ) {
				switch (tag) {
					case 1:
						builder.setOwid(INT32.decode(reader));
						break;
					case 2:
						builder.setReplayId(INT32.decode(reader));
						break;
					case 3:
						builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
						break;
					case 4:
						builder.setUser(User.ADAPTER.decode(reader));
						break;
					case 5:
						builder.setSource(STRING.decode(reader));
						break;
					case 6:
						builder.setTips(STRING.decode(reader));
						break;
					case 7:
						builder.setDiamond(INT32.decode(reader));
						break;
					case 8:
						builder.setSeed(INT32.decode(reader));
						break;
					default:
						// Unknown tags are read according to their wire encoding and stored rather
						// than dropped, which keeps them for encode.
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
			reader.endMessage(token);
			// Decoding bytes that lack a required tag fails here, in build, not while reading.
			return builder.build();
		}

		@Override
		public ChallengeAward redact(ChallengeAward value) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16834, new Class[]{ChallengeAward.class}, ChallengeAward.class);
			if (proxyResult.isSupported) {
				return (ChallengeAward) proxyResult.result;
			}

			// No field of this message is itself redacted; only the nested RoomAttr and User pass
			// through their own adapters' redact.
			ChallengeAwardBuilder builder = value.newBuilder();
			builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
			builder.user = User.ADAPTER.redact(builder.user);
			// Unknown fields are dropped because their content cannot be checked for data that
			// should be redacted.
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
