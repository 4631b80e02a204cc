/*
 * Defines an immutable Wire protobuf message with thirteen required fields: ten int32 values at
 * tags 1 to 10, two strings at tags 11 and 12, and a nested RoomLotAttrs message at tag 13.
 * ProtoAdapter_RoomLotStart sizes and writes the fields in tag order, followed by the preserved
 * unknown bytes. It decodes by pushing each recognized tag into the Builder and storing any other
 * tag as an unknown field. Builder.build is the single point where the required-field rule is
 * enforced. Each method other than the constructors and setters first calls PatchProxy.proxy with
 * the class's static changeQuickRedirect and returns that result when it reports isSupported.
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

public final class RoomLotStart extends Message<RoomLotStart, RoomLotStart.Builder> {
	/**
	 * Static hook passed to every PatchProxy.proxy call in the outer class; a method runs its own
	 * body only when the proxy result is not supported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Shared adapter instance, given to the superclass by the constructor so Message-level
	 * encoding routes through the nested adapter.
	 */
	public static final ProtoAdapter<RoomLotStart> ADAPTER = new RoomLotStart.ProtoAdapter_RoomLotStart();
	private static final long serialVersionUID = 0L;
	public static final Integer DEFAULT_LOTID = Integer.valueOf(0);
	public static final Integer DEFAULT_LOTSTATUS = Integer.valueOf(0);
	public static final Integer DEFAULT_OWID = Integer.valueOf(0);
	public static final Integer DEFAULT_UID = Integer.valueOf(0);
	public static final Integer DEFAULT_GIFTTYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_GIFTTOTALNUM = Integer.valueOf(0);
	public static final Integer DEFAULT_PARTITIONNUM = Integer.valueOf(0);
	public static final Integer DEFAULT_LOTTYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_SCOPE = Integer.valueOf(0);
	public static final Integer DEFAULT_DURATION = Integer.valueOf(0);
	public static final String DEFAULT_STARTTIME = "";
	public static final String DEFAULT_ENDTIME = "";
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED,
			tag = 1
	)
	public final Integer lotId;
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED,
			tag = 2
	)
	public final Integer lotStatus;
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED,
			tag = 3
	)
	public final Integer owid;
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED,
			tag = 4
	)
	public final Integer uid;
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED,
			tag = 5
	)
	public final Integer giftType;
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED,
			tag = 6
			)
	public final Integer giftTotalNum;
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED,
			tag = 7
			)
	public final Integer partitionNum;
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED,
			tag = 8
			)
	public final Integer lotType;
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED,
			tag = 9
			)
	public final Integer scope;
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED,
			tag = 10
			)
	public final Integer duration;
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			label = WireField.Label.REQUIRED,
			tag = 11
			)
	public final String startTime;
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			label = WireField.Label.REQUIRED,
			tag = 12
			)
	public final String endTime;
	/**
	 * Nested message; the adapter below sizes, writes, reads and redacts it through
	 * RoomLotAttrs.ADAPTER at tag 13.
	 */
	@WireField(
			adapter = "",
			label = WireField.Label.REQUIRED,
			tag = 13
			)
	public final RoomLotAttrs attrs;

	/**
	 * Delegates with ByteString.EMPTY as the unknown fields; the argument order follows tags 1
	 * through 13.
	 */
	public RoomLotStart(Integer lotId, Integer lotStatus, Integer owid, Integer uid, Integer giftType, Integer giftTotalNum, Integer partitionNum, Integer lotType, Integer scope, Integer duration, String startTime, String endTime, RoomLotAttrs attrs) {
		this(lotId, lotStatus, owid, uid, giftType, giftTotalNum, partitionNum, lotType, scope, duration, startTime, endTime, attrs, ByteString.EMPTY);
	}

	/**
	 * Assigns every value without checking for null; only Builder.build enforces that all thirteen
	 * are present.
	 */
	public RoomLotStart(Integer lotId, Integer lotStatus, Integer owid, Integer uid, Integer giftType, Integer giftTotalNum, Integer partitionNum, Integer lotType, Integer scope, Integer duration, String startTime, String endTime, RoomLotAttrs attrs, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.lotId = lotId;
		this.lotStatus = lotStatus;
		this.owid = owid;
		this.uid = uid;
		this.giftType = giftType;
		this.giftTotalNum = giftTotalNum;
		this.partitionNum = partitionNum;
		this.lotType = lotType;
		this.scope = scope;
		this.duration = duration;
		this.startTime = startTime;
		this.endTime = endTime;
		this.attrs = attrs;
	}

	/**
	 * Copies all thirteen fields and the unknown bytes into a new Builder, with attrs shared by
	 * reference, so building it unchanged yields an equal message.
	 */
	public Builder newBuilder() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17576, new Class[0], RoomLotStart.Builder.class);
		if(result.isSupported) {
			return (Builder)result.result;
		} else {
			Builder builder = new Builder();
			builder.lotId = this.lotId;
			builder.lotStatus = this.lotStatus;
			builder.owid = this.owid;
			builder.uid = this.uid;
			builder.giftType = this.giftType;
			builder.giftTotalNum = this.giftTotalNum;
			builder.partitionNum = this.partitionNum;
			builder.lotType = this.lotType;
			builder.scope = this.scope;
			builder.duration = this.duration;
			builder.startTime = this.startTime;
			builder.endTime = this.endTime;
			builder.attrs = this.attrs;
			builder.addUnknownFields(this.unknownFields());
			return builder;
		}
	}

	public boolean equals(Object other) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17577, new Class[]{Object.class}, Boolean.TYPE);
		if(result.isSupported) {
			return ((Boolean)result.result).booleanValue();
		} else if(other == this) {
			return true;
		} else if(!(other instanceof RoomLotStart)) {
			return false;
		} else {
			RoomLotStart o = (RoomLotStart)other;
			// Stops at the first difference. It checks the unknown fields, then each field in tag
			// order, and compares attrs last through its own equals.
			return !this.unknownFields().equals(o.unknownFields())?false:(!this.lotId.equals(o.lotId)?false:(!this.lotStatus.equals(o.lotStatus)?false:(!this.owid.equals(o.owid)?false:(!this.uid.equals(o.uid)?false:(!this.giftType.equals(o.giftType)?false:(!this.giftTotalNum.equals(o.giftTotalNum)?false:(!this.partitionNum.equals(o.partitionNum)?false:(!this.lotType.equals(o.lotType)?false:(!this.scope.equals(o.scope)?false:(!this.duration.equals(o.duration)?false:(!this.startTime.equals(o.startTime)?false:(!this.endTime.equals(o.endTime)?false:this.attrs.equals(o.attrs)))))))))))));
		}
	}

	public int hashCode() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17578, new Class[0], Integer.TYPE);
		if(result.isSupported) {
			return ((Integer)result.result).intValue();
		} else {
			// this.hashCode is the cache inherited from Message; zero means not yet computed, so a
			// hash that truly equals zero is recomputed on each call.
			int result1 = this.hashCode;
			if(result1 == 0) {
				result1 = this.unknownFields().hashCode();
				// Folds each field's hash in tag order with multiplier 37, and overflow wraps
				// silently. For example, an unknown-fields hash of 2 with lotId 2 and lotStatus 3
				// reaches (2*37+2)*37+3 = 2815 before the other eleven fields are folded in.
				result1 = ((((((((((((result1 * 37 + this.lotId.hashCode()) * 37 + this.lotStatus.hashCode()) * 37 + this.owid.hashCode()) * 37 + this.uid.hashCode()) * 37 + this.giftType.hashCode()) * 37 + this.giftTotalNum.hashCode()) * 37 + this.partitionNum.hashCode()) * 37 + this.lotType.hashCode()) * 37 + this.scope.hashCode()) * 37 + this.duration.hashCode()) * 37 + this.startTime.hashCode()) * 37 + this.endTime.hashCode()) * 37 + this.attrs.hashCode();
				this.hashCode = result1;
			}

			return result1;
		}
	}

	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17579, new Class[0], String.class);
		if(result.isSupported) {
			return (String)result.result;
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append(", lotId=").append(this.lotId);
			builder.append(", lotStatus=").append(this.lotStatus);
			builder.append(", owid=").append(this.owid);
			builder.append(", uid=").append(this.uid);
			builder.append(", giftType=").append(this.giftType);
			builder.append(", giftTotalNum=").append(this.giftTotalNum);
			builder.append(", partitionNum=").append(this.partitionNum);
			builder.append(", lotType=").append(this.lotType);
			builder.append(", scope=").append(this.scope);
			builder.append(", duration=").append(this.duration);
			builder.append(", startTime=").append(this.startTime);
			builder.append(", endTime=").append(this.endTime);
			builder.append(", attrs=").append(this.attrs);
			// Every field was appended with a leading comma and space, so replacing the first two
			// characters turns ", lotId=7, lotStatus=1, ..." into "RoomLotStart{lotId=7,
			// lotStatus=1, ...}"; attrs prints through its own toString.
			return builder.replace(0, 2, "RoomLotStart{").append('}').toString();
		}
	}

	/**
	 * Length-delimited adapter for RoomLotStart; encodedSize, encode and decode must agree on
	 * every tag and field type.
	 */
	private static final class ProtoAdapter_RoomLotStart extends ProtoAdapter<RoomLotStart> {
		public static ChangeQuickRedirect changeQuickRedirect;

		ProtoAdapter_RoomLotStart() {
			super(FieldEncoding.LENGTH_DELIMITED, RoomLotStart.class);
		}

		@Override
		public int encodedSize(RoomLotStart value) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17581, new Class[]{RoomLotStart.class}, Integer.TYPE);
			if(result.isSupported) {
				return ((Integer)result.result).intValue();
			} else {
				// Each term must mirror the matching encodeWithTag call in encode, because callers
				// size buffers from this total. Every tag here fits in one key byte, so lotId 300
				// adds 1 + 2 = 3 bytes and a startTime of five ASCII characters adds 1 + 1 + 5 =
				// 7.
				int lotIdSize = ProtoAdapter.INT32.encodedSizeWithTag(1, value.lotId);
				int lotStatusSize = ProtoAdapter.INT32.encodedSizeWithTag(2, value.lotStatus);
				int owidSize = ProtoAdapter.INT32.encodedSizeWithTag(3, value.owid);
				int uidSize = ProtoAdapter.INT32.encodedSizeWithTag(4, value.uid);
				int giftTypeSize = ProtoAdapter.INT32.encodedSizeWithTag(5, value.giftType);
				int giftTotalNumSize = ProtoAdapter.INT32.encodedSizeWithTag(6, value.giftTotalNum);
				int partitionNumSize = ProtoAdapter.INT32.encodedSizeWithTag(7, value.partitionNum);
				int lotTypeSize = ProtoAdapter.INT32.encodedSizeWithTag(8, value.lotType);
				int scopeSize = ProtoAdapter.INT32.encodedSizeWithTag(9, value.scope);
				int durationSize = ProtoAdapter.INT32.encodedSizeWithTag(10, value.duration);
				int startTimeSize = ProtoAdapter.STRING.encodedSizeWithTag(11, value.startTime);
				int endTimeSize = ProtoAdapter.STRING.encodedSizeWithTag(12, value.endTime);
				// The nested message counts as its key byte, its length prefix and its own encoded
				// size, all computed by RoomLotAttrs.ADAPTER.
				int attrsSize = RoomLotAttrs.ADAPTER.encodedSizeWithTag(13, value.attrs);
				return lotIdSize + lotStatusSize + owidSize + uidSize + giftTypeSize + giftTotalNumSize + partitionNumSize + lotTypeSize + scopeSize + durationSize + startTimeSize + endTimeSize + attrsSize + value.unknownFields().size();
			}
		}

		@Override
		public void encode(ProtoWriter writer, RoomLotStart value) throws IOException {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17582, new Class[]{ProtoWriter.class, RoomLotStart.class}, Void.TYPE);
			if(!result.isSupported) {
				// Fields go out in ascending tag order, matching encodedSize term by term; a
				// negative int32 is written as a ten-byte varint.
				ProtoAdapter.INT32.encodeWithTag(writer, 1, value.lotId);
				ProtoAdapter.INT32.encodeWithTag(writer, 2, value.lotStatus);
				ProtoAdapter.INT32.encodeWithTag(writer, 3, value.owid);
				ProtoAdapter.INT32.encodeWithTag(writer, 4, value.uid);
				ProtoAdapter.INT32.encodeWithTag(writer, 5, value.giftType);
				ProtoAdapter.INT32.encodeWithTag(writer, 6, value.giftTotalNum);
				ProtoAdapter.INT32.encodeWithTag(writer, 7, value.partitionNum);
				ProtoAdapter.INT32.encodeWithTag(writer, 8, value.lotType);
				ProtoAdapter.INT32.encodeWithTag(writer, 9, value.scope);
				ProtoAdapter.INT32.encodeWithTag(writer, 10, value.duration);
				ProtoAdapter.STRING.encodeWithTag(writer, 11, value.startTime);
				ProtoAdapter.STRING.encodeWithTag(writer, 12, value.endTime);
				// attrs is written as an embedded length-delimited message by its own adapter.
				RoomLotAttrs.ADAPTER.encodeWithTag(writer, 13, value.attrs);
				// Preserved unknown bytes are appended last and unchanged, so tags this class does
				// not know survive a round trip.
				writer.writeBytes(value.unknownFields());
			}
		}

		@Override
		public RoomLotStart decode(ProtoReader reader) throws IOException {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17583, new Class[]{ProtoReader.class}, RoomLotStart.class);
			if(result.isSupported) {
				return (RoomLotStart)result.result;
			} else {
				Builder builder = new Builder();
				// The token from beginMessage must be passed to endMessage once nextTag returns
				// -1, which marks the end of this message's bytes.
				long token = reader.beginMessage();

				while(true) {
					int tag = reader.nextTag();
					if(tag == -1) {
						reader.endMessage(token);
						// build rejects the result if any of the thirteen tags was absent from the
						// input.
						return builder.build();
					}

					// Input field order does not matter, and a repeated tag overwrites the earlier
					// value. At tag 13 that means a later embedded RoomLotAttrs replaces an
					// earlier one instead of merging with it.
					switch(tag) {
						case 1:
							builder.setLotId(ProtoAdapter.INT32.decode(reader));
							break;
						case 2:
							builder.setLotStatus(ProtoAdapter.INT32.decode(reader));
							break;
						case 3:
							builder.setOwid(ProtoAdapter.INT32.decode(reader));
							break;
						case 4:
							builder.setUid(ProtoAdapter.INT32.decode(reader));
							break;
						case 5:
							builder.setGiftType(ProtoAdapter.INT32.decode(reader));
							break;
						case 6:
							builder.setGiftTotalNum(ProtoAdapter.INT32.decode(reader));
							break;
						case 7:
							builder.setPartitionNum(ProtoAdapter.INT32.decode(reader));
							break;
						case 8:
							builder.setLotType(ProtoAdapter.INT32.decode(reader));
							break;
						case 9:
							builder.setScope(ProtoAdapter.INT32.decode(reader));
							break;
						case 10:
							builder.setDuration(ProtoAdapter.INT32.decode(reader));
							break;
						case 11:
							builder.setStartTime(ProtoAdapter.STRING.decode(reader));
							break;
						case 12:
							builder.setEndTime(ProtoAdapter.STRING.decode(reader));
							break;
						case 13:
							builder.setAttrs(RoomLotAttrs.ADAPTER.decode(reader));
							break;
						default:
							// Any unrecognized tag is read with the wire encoding it declares and
							// stored raw in the Builder, so a later encode writes it back.
							FieldEncoding encoding = reader.peekFieldEncoding();
							builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
					}
				}
			}
		}

		@Override
		public RoomLotStart redact(RoomLotStart value) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17584, new Class[]{RoomLotStart.class}, RoomLotStart.class);
			if(result.isSupported) {
				return (RoomLotStart)result.result;
			} else {
				Builder builder = value.newBuilder();
				// The nested message is redacted by its own adapter before the outer unknown
				// fields are cleared; the int32 and string fields keep their values.
				builder.attrs = RoomLotAttrs.ADAPTER.redact(builder.attrs);
				builder.clearUnknownFields();
				return builder.build();
			}
		}
	}

	/**
	 * Mutable collector filled by newBuilder, by decode or directly through its public fields; it
	 * is checked only when build runs.
	 */
	public static final class Builder extends Message.Builder<RoomLotStart, Builder> {
		public static ChangeQuickRedirect changeQuickRedirect;
		public Integer lotId;
		public Integer lotStatus;
		public Integer owid;
		public Integer uid;
		public Integer giftType;
		public Integer giftTotalNum;
		public Integer partitionNum;
		public Integer lotType;
		public Integer scope;
		public Integer duration;
		public String startTime;
		public String endTime;
		public RoomLotAttrs attrs;

		/**
		 * Each setter stores its argument, null included, and returns this Builder for chaining;
		 * no value is validated until build.
		 */
		public Builder setLotId(Integer lotId) {
			this.lotId = lotId;
			return this;
		}

		public Builder setLotStatus(Integer lotStatus) {
			this.lotStatus = lotStatus;
			return this;
		}

		public Builder setOwid(Integer owid) {
			this.owid = owid;
			return this;
		}

		public Builder setUid(Integer uid) {
			this.uid = uid;
			return this;
		}

		public Builder setGiftType(Integer giftType) {
			this.giftType = giftType;
			return this;
		}

		public Builder setGiftTotalNum(Integer giftTotalNum) {
			this.giftTotalNum = giftTotalNum;
			return this;
		}

		public Builder setPartitionNum(Integer partitionNum) {
			this.partitionNum = partitionNum;
			return this;
		}

		public Builder setLotType(Integer lotType) {
			this.lotType = lotType;
			return this;
		}

		public Builder setScope(Integer scope) {
			this.scope = scope;
			return this;
		}

		public Builder setDuration(Integer duration) {
			this.duration = duration;
			return this;
		}

		public Builder setStartTime(String startTime) {
			this.startTime = startTime;
			return this;
		}

		public Builder setEndTime(String endTime) {
			this.endTime = endTime;
			return this;
		}

		public Builder setAttrs(RoomLotAttrs attrs) {
			this.attrs = attrs;
			return this;
		}

		@Override
		public RoomLotStart build() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17580, new Class[0], RoomLotStart.class);
			if(result.isSupported) {
				return (RoomLotStart)result.result;
			} else if(this.lotId != null && this.lotStatus != null && this.owid != null && this.uid != null && this.giftType != null && this.giftTotalNum != null && this.partitionNum != null && this.lotType != null && this.scope != null && this.duration != null && this.startTime != null && this.endTime != null && this.attrs != null) {
				// Unknown fields gathered through addUnknownField or addUnknownFields become the
				// new message's preserved bytes.
				return new RoomLotStart(this.lotId, this.lotStatus, this.owid, this.uid, this.giftType, this.giftTotalNum, this.partitionNum, this.lotType, this.scope, this.duration, this.startTime, this.endTime, this.attrs, super.buildUnknownFields());
			} else {
				throw Internal.missingRequiredFields(new Object[]{});
			}
		}
	}
}
