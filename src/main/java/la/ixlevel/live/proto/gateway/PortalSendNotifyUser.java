/*
 * Defines a small protobuf message holding two required values, an int32 uid and a string
 * nickname, with a builder and a Wire adapter. PortalSendNotify embeds it for its user and anchor
 * fields and reaches it through ADAPTER. Decoding fills a builder tag by tag, keeps unrecognised
 * tags as unknown fields, and fails when either required value is missing. Each method that has a
 * PatchProxy guard returns the proxy's result when it is marked supported, instead of running its
 * own body.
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

public final class PortalSendNotifyUser extends Message<PortalSendNotifyUser, PortalSendNotifyUser.PortalSendNotifyUserBuilder> {
	/**
	 * Passed to each PatchProxy.proxy call in the outer class; the method bodies below run only
	 * when the proxy reports its result as unsupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 0L;
	/**
	 * Shared adapter that the constructor passes to Message and that PortalSendNotify's adapter
	 * calls for its nested user and anchor.
	 */
	public static final ProtoAdapter<PortalSendNotifyUser> ADAPTER = new PortalSendNotifyUserAdapter();
	public static final Integer DEFAULT_UID = 0;
	public static final String DEFAULT_NICKNAME = "";
  
	/**
	 * Both fields are REQUIRED: the builder rejects a missing one, and the adapter writes both
	 * unconditionally.
	 */
	@WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
  public final Integer uid;
  
	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 2)
  public final String nickname;

  public PortalSendNotifyUser(Integer uid, String nickname) {
    this(uid, nickname, ByteString.EMPTY);
  }

  /**
   * No null checks happen here; only buildPortalSendNotifyUser enforces the required fields, and
   * equals and hashCode expect them to be non-null.
   */
  public PortalSendNotifyUser(Integer uid, String nickname, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.nickname = nickname;
  }

  @Override
  public PortalSendNotifyUserBuilder newBuilder() {
	  // When the patch proxy marks its result as supported, that result replaces the body below,
	  // as in the other guarded methods here.
	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17381, new Class[0], PortalSendNotifyUserBuilder.class);
	  if (proxyResult.isSupported) {
		    return (PortalSendNotifyUserBuilder) proxyResult.result;
		  } 
		// Copies uid, nickname and the unknown fields, so building the copy gives an equal
		// message.
		PortalSendNotifyUserBuilder builder = new PortalSendNotifyUserBuilder();
    builder.uid = this.uid;
    builder.nickname = this.nickname;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { other }, this, changeQuickRedirect, false, 17382, new Class[] { Object.class }, boolean.class);
	  if (proxyResult.isSupported) {
		    return ((Boolean) proxyResult.result).booleanValue();
		  } 
    if (other == this)
      return true; 
    if (!(other instanceof PortalSendNotifyUser))
      return false; 
		PortalSendNotifyUser o = (PortalSendNotifyUser)other;
    // Unknown fields count toward equality along with uid and nickname.
    return (unknownFields().equals(o.unknownFields()) && this.uid.equals(o.uid) && this.nickname.equals(o.nickname));
  }

  @Override
  public int hashCode() {
	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17383, new Class[0], int.class);
	  if (proxyResult.isSupported) {
    return ((Integer) proxyResult.result).intValue();
  } 
		// Cached in Message's hashCode field, where 0 means uncomputed. For uid 5 the running
		// value r becomes r*37+5, and the nickname hash is then folded in the same way.
		int result = this.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + this.uid.hashCode();
      result = result * 37 + this.nickname.hashCode();
      this.hashCode = result;
    } 
    return result;
  }

  @Override
  public String toString() {
	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17384, new Class[0], String.class);
	  if (proxyResult.isSupported) {
		    return (String) proxyResult.result;
		  } 
    StringBuilder builder = new StringBuilder();
    builder.append(", uid=").append(this.uid);
    builder.append(", nickname=").append(this.nickname);
    // Replacing the leading ", " turns ", uid=5, nickname=x" into "PortalSendNotifyUser{uid=5,
    // nickname=x}".
    return builder.replace(0, 2, "PortalSendNotifyUser{").append('}').toString();
  }

  /**
   * Mutable builder; setters overwrite the public fields and return the builder, so a repeated tag
   * in decode keeps its last value.
   */
  public static final class PortalSendNotifyUserBuilder extends Message.Builder<PortalSendNotifyUser, PortalSendNotifyUserBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public Integer uid;
    
    public String nickname;

    @Override
    public PortalSendNotifyUser build() {
      return buildPortalSendNotifyUser();
    }

    public PortalSendNotifyUserBuilder setUid(Integer uid) {
      this.uid = uid;
      return this;
    }

    public PortalSendNotifyUserBuilder setNickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public PortalSendNotifyUser buildPortalSendNotifyUser() {
    	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17385, new Class[0], PortalSendNotifyUser.class);
    	  if (proxyResult.isSupported) {
    		    return (PortalSendNotifyUser) proxyResult.result;
    		  } 
        // Both uid and nickname must be non-null; otherwise the exception from
        // Internal.missingRequiredFields is thrown with no field names.
        if (this.uid == null || this.nickname == null)
          throw Internal.missingRequiredFields(new Object[] {}); 
      return new PortalSendNotifyUser(this.uid, this.nickname, super.buildUnknownFields());
    }
  }

  private static final class PortalSendNotifyUserAdapter extends ProtoAdapter<PortalSendNotifyUser> {
    public static ChangeQuickRedirect changeQuickRedirect;

    PortalSendNotifyUserAdapter() {
      // LENGTH_DELIMITED because PortalSendNotify writes this message as a length-prefixed nested
      // field.
      super(FieldEncoding.LENGTH_DELIMITED, PortalSendNotifyUser.class);
      
    }

    @Override
    public int encodedSize(PortalSendNotifyUser value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this, changeQuickRedirect, false, 17386, new Class[] { PortalSendNotifyUser.class }, int.class);
      if (proxyResult.isSupported) {
  	    	  return ((Integer) proxyResult.result).intValue();
  	  } 
      // Must equal exactly what encode writes: both tagged fields plus the raw unknown bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid) + ProtoAdapter.STRING
        .encodedSizeWithTag(2, value.nickname) + value.unknownFields().size();
    }
@Override
    public void encode(ProtoWriter writer, PortalSendNotifyUser value) throws IOException {
    	if (PatchProxy.proxy(new Object[] {writer, value }, this, changeQuickRedirect, false, 17387, new Class[] { ProtoWriter.class, PortalSendNotifyUser.class }, void.class).isSupported) {
    		 return;
    }
    	// Writes uid and then nickname unconditionally, followed by the unknown bytes verbatim, so
    	// unrecognised fields survive a round trip.
    	ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
        writer.writeBytes(value.unknownFields());
    }
    
    @Override
    public PortalSendNotifyUser decode(ProtoReader reader) throws IOException {
    	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { reader }, this, changeQuickRedirect, false, 17388, new Class[] { ProtoReader.class }, PortalSendNotifyUser.class);
    	  if (proxyResult.isSupported) {
    		    return (PortalSendNotifyUser) proxyResult.result;
    		  } 
    		  PortalSendNotifyUserBuilder builder = new PortalSendNotifyUserBuilder();
      
      // Sets the read limit for this nested message; nextTag returns -1 at that limit, and the
      // token is handed back to endMessage.
      long token = reader.beginMessage();
      
      int nextTag;
      while ((nextTag = reader.nextTag()) != -1) {
        switch (nextTag) {
          case 1:
            builder.setUid(ProtoAdapter.INT32.decode(reader));
            continue;
          case 2:
            builder.setNickname(ProtoAdapter.STRING.decode(reader));
            continue;
        } 
        // A tag matching no case is read raw according to its peeked encoding and kept as an
        // unknown field.
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      } 
      reader.endMessage(token);
      return builder.buildPortalSendNotifyUser();
    }

    @Override
    public PortalSendNotifyUser redact(PortalSendNotifyUser value) {
    	  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this, changeQuickRedirect, false, 17389, new Class[] { PortalSendNotifyUser.class }, PortalSendNotifyUser.class);
    	  if (proxyResult.isSupported) {
    		    return (PortalSendNotifyUser) proxyResult.result;
    		  } 
    	// Keeps uid and nickname unchanged and strips only the unknown fields; PortalSendNotify's
    	// redact calls this for both of its nested users.
    	PortalSendNotifyUserBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildPortalSendNotifyUser();
    }
  }
}
