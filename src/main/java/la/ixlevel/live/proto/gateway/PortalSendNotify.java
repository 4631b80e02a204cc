/*
 * Defines a protobuf message with final fields: eight required values, including two nested
 * PortalSendNotifyUser records, and three optional int32 values. A builder and a Wire adapter go
 * with it. Decoding reads tagged fields into a builder, keeps unrecognised tags as unknown fields,
 * and then builds the message, which fails if any required value is absent. Encoding writes the
 * known fields in tag order and then the preserved unknown bytes, and encodedSize must total
 * exactly what encode writes. Each method that has a PatchProxy guard returns the proxy's result
 * when it is marked supported, instead of running its own body.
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

public final class PortalSendNotify extends Message<PortalSendNotify, PortalSendNotify.PortalSendNotifyBuilder> {
  /**
   * Passed to each PatchProxy.proxy call in the outer class; the method bodies below run only when
   * the proxy reports its result as unsupported.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private static final long serialVersionUID = 0L;
  
  /**
   * Single adapter instance that the constructor hands to Message, so every instance serialises
   * through PortalSendNotifyAdapter.
   */
  public static final ProtoAdapter<PortalSendNotify> ADAPTER = new PortalSendNotifyAdapter();
  
  public static final Integer DEFAULT_GID = Integer.valueOf(0);
  
  public static final Integer DEFAULT_ATTRID = Integer.valueOf(0);
  
  public static final String DEFAULT_TEXT = "";
  
  public static final Integer DEFAULT_SHOWTIME = Integer.valueOf(0);
  
  public static final Integer DEFAULT_EXPIRETIME = Integer.valueOf(0);
  
  public static final Integer DEFAULT_DATELINE = Integer.valueOf(0);
  
  public static final Integer DEFAULT_LANDSCAPE = Integer.valueOf(0);
  
  public static final Integer DEFAULT_PLAYERTYPE = Integer.valueOf(0);
  
  public static final Integer DEFAULT_CATEID = Integer.valueOf(0);
  
  /**
   * Tags 1 to 8 are REQUIRED: the builder refuses to build without them, and the adapter writes
   * them unconditionally. Each tag number here must match the case in decode and the tag used in
   * encode and encodedSize.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
  public final Integer gid;
  
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
  public final Integer attrId;
  
  /**
   * Nested message, sized, written, read and redacted through PortalSendNotifyUser.ADAPTER in the
   * adapter below.
   */
  @WireField(adapter = "", label = WireField.Label.REQUIRED, tag = 3)
  public final PortalSendNotifyUser user;
  
  
  @WireField(adapter = "", label = WireField.Label.REQUIRED, tag = 4)
  public final PortalSendNotifyUser anchor;
  
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 5)
  public final String text;
  
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 6)
  public final Integer showTime;
  
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 7)
  public final Integer expireTime;
  
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 8)
  public final Integer dateline;
  
  /**
   * Tags 9 to 11 are optional, and null means absent. encodedSize, encode and toString skip them
   * when null, and equals and hashCode treat null as a value.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 9)
  public final Integer landscape;
  
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 10)
  public final Integer playerType;
  
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 11)
  public final Integer cateId;

  public PortalSendNotify(Integer gid, Integer attrId, PortalSendNotifyUser user, PortalSendNotifyUser anchor, String text, Integer showTime, Integer expireTime, Integer dateline, Integer landscape, Integer playerType, Integer cateId) {
    this(gid, attrId, user, anchor, text, showTime, expireTime, dateline, landscape, playerType, cateId, ByteString.EMPTY);
  }

  /**
   * Stores the values as given with no null checks; required fields are enforced only in
   * buildPortalSendNotify, and equals and hashCode expect them to be non-null.
   */
  public PortalSendNotify(Integer gid, Integer attrId, PortalSendNotifyUser user, PortalSendNotifyUser anchor, String text, Integer showTime, Integer expireTime, Integer dateline, Integer landscape, Integer playerType, Integer cateId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gid = gid;
    this.attrId = attrId;
    this.user = user;
    this.anchor = anchor;
    this.text = text;
    this.showTime = showTime;
    this.expireTime = expireTime;
    this.dateline = dateline;
    this.landscape = landscape;
    this.playerType = playerType;
    this.cateId = cateId;
  }

  @Override
  public PortalSendNotifyBuilder newBuilder() {
	  // When the patch proxy marks its result as supported, that result replaces the body below.
	  // The same guard opens the other guarded methods in this file.
	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17372, new Class[0], PortalSendNotifyBuilder.class);
	  if (proxyResult.isSupported) {
		    return (PortalSendNotifyBuilder) proxyResult.result;
		  } 
    // Copies every field, including the unknown fields, so building the copy yields an equal
    // message. The nested user objects are shared by reference, not copied.
    PortalSendNotifyBuilder builder = new PortalSendNotifyBuilder();
    builder.gid = this.gid;
    builder.attrId = this.attrId;
    builder.user = this.user;
    builder.anchor = this.anchor;
    builder.text = this.text;
    builder.showTime = this.showTime;
    builder.expireTime = this.expireTime;
    builder.dateline = this.dateline;
    builder.landscape = this.landscape;
    builder.playerType = this.playerType;
    builder.cateId = this.cateId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { other }, this, changeQuickRedirect, false, 17373, new Class[] { Object.class }, boolean.class);
	  if (proxyResult.isSupported) {
		    return ((Boolean) proxyResult.result).booleanValue();
		  } 
    // Identity short-circuits before any field comparison.
    if (other == this)
      return true; 
    if (!(other instanceof PortalSendNotify))
      return false; 
		PortalSendNotify o = (PortalSendNotify)other;
    // Unknown fields take part in equality, so two messages with the same known values but
    // different preserved bytes are unequal. Required fields are compared with equals directly;
    // the three optional ones go through Internal.equals, so null matches null.
    return (!unknownFields().equals(o.unknownFields()) || !this.gid.equals(o.gid) || !this.attrId.equals(o.attrId) || !this.user.equals(o.user) || !this.anchor.equals(o.anchor) || !this.text.equals(o.text) || !this.showTime.equals(o.showTime) || !this.expireTime.equals(o.expireTime) || !this.dateline.equals(o.dateline) || !Internal.equals(this.landscape, o.landscape) || !Internal.equals(this.playerType, o.playerType) || !Internal.equals(this.cateId, o.cateId)) ? false : true;
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17374, new Class[0], int.class);
    if (proxyResult.isSupported) {
    return ((Integer) proxyResult.result).intValue();
  } 
		// The hash is cached in Message's hashCode field, and 0 means not yet computed, so a hash
		// that works out to 0 is recomputed on each call. Each step multiplies by 37 and adds the
		// next field: a running value r with gid 7 becomes r*37+7, and an absent optional field
		// adds 0.
		int result = this.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + this.gid.hashCode();
      result = result * 37 + this.attrId.hashCode();
      result = result * 37 + this.user.hashCode();
      result = result * 37 + this.anchor.hashCode();
      result = result * 37 + this.text.hashCode();
      result = result * 37 + this.showTime.hashCode();
      result = result * 37 + this.expireTime.hashCode();
      result = result * 37 + this.dateline.hashCode();
      result = result * 37 + ((this.landscape != null) ? this.landscape.hashCode() : 0);
      result = result * 37 + ((this.playerType != null) ? this.playerType.hashCode() : 0);
      result = result * 37 + ((this.cateId != null) ? this.cateId.hashCode() : 0);
      this.hashCode = result;
    } 
    return result;
  }

  @Override
  public String toString() {
	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17375, new Class[0], String.class);
	  if (proxyResult.isSupported) {
		    return (String) proxyResult.result;
		  } 
    // Each entry starts with ", ". The final replace swaps the first two characters for the class
    // prefix, so ", gid=1, attrId=2" becomes "PortalSendNotify{gid=1, attrId=2}". That works
    // because gid is always appended first.
    StringBuilder builder = new StringBuilder();
    builder.append(", gid=").append(this.gid);
    builder.append(", attrId=").append(this.attrId);
    builder.append(", user=").append(this.user);
    builder.append(", anchor=").append(this.anchor);
    builder.append(", text=").append(this.text);
    builder.append(", showTime=").append(this.showTime);
    builder.append(", expireTime=").append(this.expireTime);
    builder.append(", dateline=").append(this.dateline);
    // Optional fields appear only when set, so an absent landscape leaves no "landscape=null"
    // entry.
    if (this.landscape != null)
      builder.append(", landscape=").append(this.landscape); 
    if (this.playerType != null)
      builder.append(", playerType=").append(this.playerType); 
    if (this.cateId != null)
      builder.append(", cateId=").append(this.cateId); 
    return builder.replace(0, 2, "PortalSendNotify{").append('}').toString();
  }

  /**
   * Mutable builder with public fields. Setters overwrite and return the builder for chaining, and
   * decode relies on that overwrite, so a repeated tag keeps its last value.
   */
  public static final class PortalSendNotifyBuilder extends Message.Builder<PortalSendNotify, PortalSendNotifyBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public Integer gid;
    
    public Integer attrId;
    
    public PortalSendNotifyUser user;
    
    public PortalSendNotifyUser anchor;
    
    public String text;
    
    public Integer showTime;
    
    public Integer expireTime;
    
    public Integer dateline;
    
    public Integer landscape;
    
    public Integer playerType;
    
    public Integer cateId;

    @Override
    public PortalSendNotify build() {
      // Routes through buildPortalSendNotify so that both entry points run the same guard and
      // required-field check.
      return buildPortalSendNotify();
    }

    public PortalSendNotifyBuilder setGid(Integer gid) {
      this.gid = gid;
      return this;
    }

    public PortalSendNotifyBuilder setAttrId(Integer attrId) {
      this.attrId = attrId;
      return this;
    }

    public PortalSendNotifyBuilder setUser(PortalSendNotifyUser user) {
      this.user = user;
      return this;
    }

    public PortalSendNotifyBuilder setAnchor(PortalSendNotifyUser anchor) {
      this.anchor = anchor;
      return this;
    }

    public PortalSendNotifyBuilder setText(String text) {
      this.text = text;
      return this;
    }

    public PortalSendNotifyBuilder setShowTime(Integer showTime) {
      this.showTime = showTime;
      return this;
    }

    public PortalSendNotifyBuilder setExpireTime(Integer expireTime) {
      this.expireTime = expireTime;
      return this;
    }

    public PortalSendNotifyBuilder setDateline(Integer dateline) {
      this.dateline = dateline;
      return this;
    }

    public PortalSendNotifyBuilder setLandscape(Integer landscape) {
      this.landscape = landscape;
      return this;
    }

    public PortalSendNotifyBuilder setPlayerType(Integer playerType) {
      this.playerType = playerType;
      return this;
    }

    public PortalSendNotifyBuilder setCateId(Integer cateId) {
      this.cateId = cateId;
      return this;
    }

    public PortalSendNotify buildPortalSendNotify() {
    	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17376, new Class[0], PortalSendNotify.class);
    	  if (proxyResult.isSupported) {
    		    return (PortalSendNotify) proxyResult.result;
    		  } 
        // All eight REQUIRED fields must be set; landscape, playerType and cateId may stay null.
        // Otherwise the exception returned by Internal.missingRequiredFields is thrown, and
        // because it gets an empty array it names no field.
        if (this.gid == null || this.attrId == null || this.user == null || this.anchor == null || this.text == null || this.showTime == null || this.expireTime == null || this.dateline == null)
          throw Internal.missingRequiredFields(new Object[] {}); 
      // Unknown fields gathered by addUnknownField during decode, or by addUnknownFields in
      // newBuilder, are carried into the new message.
      return new PortalSendNotify(this.gid, this.attrId, this.user, this.anchor, this.text, this.showTime, this.expireTime, this.dateline, this.landscape, this.playerType, this.cateId, super.buildUnknownFields());
    }
  }

  private static final class PortalSendNotifyAdapter extends ProtoAdapter<PortalSendNotify> {
    public static ChangeQuickRedirect changeQuickRedirect;

    PortalSendNotifyAdapter() {
      // LENGTH_DELIMITED because, when embedded, the message travels as a length-prefixed field.
      super(FieldEncoding.LENGTH_DELIMITED, PortalSendNotify.class);
    }

    @Override
    public int encodedSize(PortalSendNotify value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this, changeQuickRedirect, false, 17377, new Class[] { PortalSendNotify.class }, int.class);
      if (proxyResult.isSupported) {
	    	  return ((Integer) proxyResult.result).intValue();
	  } 
    	  // Sums each field's tag-plus-value size; an absent optional field counts 0, and unknown
    	  // fields count their raw byte length. The total must equal exactly the bytes encode
    	  // writes, or any length prefix derived from it would misframe the following data.
    	  return ProtoAdapter.INT32.encodedSizeWithTag(1, value.gid) + ProtoAdapter.INT32
          .encodedSizeWithTag(2, value.attrId) + PortalSendNotifyUser.ADAPTER
          .encodedSizeWithTag(3, value.user) + PortalSendNotifyUser.ADAPTER
          .encodedSizeWithTag(4, value.anchor) + ProtoAdapter.STRING
          .encodedSizeWithTag(5, value.text) + ProtoAdapter.INT32
          .encodedSizeWithTag(6, value.showTime) + ProtoAdapter.INT32
          .encodedSizeWithTag(7, value.expireTime) + ProtoAdapter.INT32
          .encodedSizeWithTag(8, value.dateline) + ((value.landscape != null) ? 
          
          ProtoAdapter.INT32.encodedSizeWithTag(9, value.landscape) : 0) + ((value.playerType != null) ? 
          
          ProtoAdapter.INT32.encodedSizeWithTag(10, value.playerType) : 0) + ((value.cateId != null) ?
          
          ProtoAdapter.INT32.encodedSizeWithTag(11, value.cateId) : 0) +
          
          value.unknownFields().size();
    }
@Override
    public void encode(ProtoWriter writer, PortalSendNotify value) throws IOException {
      if (PatchProxy.proxy(new Object[] {writer, value }, this, changeQuickRedirect, false, 17378, new Class[] { ProtoWriter.class, PortalSendNotify.class }, void.class).isSupported) {
	    	  return;
	  }
    	  // Writes tags 1 to 8 unconditionally in ascending order, then each optional tag only
    	  // when non-null.
    	  ProtoAdapter.INT32.encodeWithTag(writer, 1, value.gid);
          ProtoAdapter.INT32.encodeWithTag(writer, 2, value.attrId);
          PortalSendNotifyUser.ADAPTER.encodeWithTag(writer, 3, value.user);
          PortalSendNotifyUser.ADAPTER.encodeWithTag(writer, 4, value.anchor);
          ProtoAdapter.STRING.encodeWithTag(writer, 5, value.text);
          ProtoAdapter.INT32.encodeWithTag(writer, 6, value.showTime);
          ProtoAdapter.INT32.encodeWithTag(writer, 7, value.expireTime);
          ProtoAdapter.INT32.encodeWithTag(writer, 8, value.dateline);
          if (value.landscape != null)
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.landscape); 
          if (value.playerType != null)
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.playerType); 
          if (value.cateId != null)
            ProtoAdapter.INT32.encodeWithTag(writer, 11, value.cateId); 
          // Unknown bytes go out verbatim last, so re-encoding a decoded message keeps the fields
          // this class does not recognise.
          writer.writeBytes(value.unknownFields());
    }
    
    @Override
    public PortalSendNotify decode(ProtoReader reader) throws IOException {
    	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { reader }, this, changeQuickRedirect, false, 17379, new Class[] { ProtoReader.class }, PortalSendNotify.class);
    	  if (proxyResult.isSupported) {
  		    return (PortalSendNotify) proxyResult.result;
  		  } 
      PortalSendNotifyBuilder builder = new PortalSendNotifyBuilder();
      // beginMessage sets the read limit for this message, and nextTag returns -1 once that limit
      // is reached. The token must be handed back to endMessage.
      long token = reader.beginMessage();
      int nextTag;
      while ((nextTag = reader.nextTag()) != -1) {
        // Each known tag sets its builder field through the setter, replacing any earlier value
        // for the same tag.
        switch (nextTag) {
          case 1:
            builder.setGid(ProtoAdapter.INT32.decode(reader));
            continue;
          case 2:
            builder.setAttrId(ProtoAdapter.INT32.decode(reader));
            continue;
          case 3:
            builder.setUser(PortalSendNotifyUser.ADAPTER.decode(reader));
            continue;
          case 4:
            builder.setAnchor(PortalSendNotifyUser.ADAPTER.decode(reader));
            continue;
          case 5:
            builder.setText(ProtoAdapter.STRING.decode(reader));
            continue;
          case 6:
            builder.setShowTime(ProtoAdapter.INT32.decode(reader));
            continue;
          case 7:
            builder.setExpireTime(ProtoAdapter.INT32.decode(reader));
            continue;
          case 8:
            builder.setDateline(ProtoAdapter.INT32.decode(reader));
            continue;
          case 9:
            builder.setLandscape(ProtoAdapter.INT32.decode(reader));
            continue;
          case 10:
            builder.setPlayerType(ProtoAdapter.INT32.decode(reader));
            continue;
          case 11:
            builder.setCateId(ProtoAdapter.INT32.decode(reader));
            continue;
        } 
        // A tag matching no case falls through the switch. Its wire encoding is peeked, the raw
        // value is decoded with the matching adapter and stored as an unknown field, so it
        // survives re-encoding.
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      } 
      reader.endMessage(token);
      // Throws if the input lacked any required tag; a payload carrying only tags 1 to 7 fails
      // here because dateline is null.
      return builder.buildPortalSendNotify();
    }

    @Override
    public PortalSendNotify redact(PortalSendNotify value) {
    	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this, changeQuickRedirect, false, 17380, new Class[] { PortalSendNotify.class }, PortalSendNotify.class);
    	  if (proxyResult.isSupported) {
    		    return (PortalSendNotify) proxyResult.result;
    		  } 
    	  // Starts from a full copy, redacts both nested users through their adapter, and drops
    	  // the unknown fields. The int32 fields and text pass through unchanged.
    	  PortalSendNotifyBuilder builder = value.newBuilder();
          builder.user = PortalSendNotifyUser.ADAPTER.redact(builder.user);
          builder.anchor = PortalSendNotifyUser.ADAPTER.redact(builder.anchor);
          builder.clearUnknownFields();
          return builder.buildPortalSendNotify();
    }
  }
}
