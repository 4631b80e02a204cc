/*
 * Defines a Wire protobuf message carrying ten values: tags 1 to 4 are required int32, tags 5 to
 * 7, 9 and 10 are optional int32, and tag 8 is an optional bool. The builder gathers values from
 * its setters or from the adapter's decode loop, and build() throws if any required field is null,
 * while optional ones may stay null. The adapter's encodedSize and encode both skip null optional
 * fields and both count the unknown-field bytes, so the two must change together. Every overridden
 * method first lets PatchProxy.proxy answer the call and falls back to the generated body when
 * isSupported is false.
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

/**
 * 直播信息
 */
public final class LiveData extends Message<LiveData, LiveData.LiveDataBuilder> {
  /**
   * Static redirect handed to the PatchProxy.proxy calls in the message's own methods; the builder
   * and adapter each pass their own patchRedirect field instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Passed to the superclass by both constructors, so every instance encodes and decodes through
   * this single adapter.
   */
  public static final ProtoAdapter<LiveData> ADAPTER = new LiveDataAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Zero or false values exposed as constants; build() and decode never substitute them, so an
   * absent optional field stays null rather than taking one of these values.
   */
  public static final Integer DEFAULT_ONLINE = 0;

  public static final Integer DEFAULT_STARLIGHT = 0;

  public static final Integer DEFAULT_FIGHT = 0;

  public static final Integer DEFAULT_STATUS = 0;

  public static final Integer DEFAULT_VIEWS = 0;

  public static final Integer DEFAULT_DURATION = 0;

  public static final Integer DEFAULT_MAXONLINE = 0;

  public static final Boolean DEFAULT_ISRECTIFY = false;

  public static final Integer DEFAULT_ONLINENOBLEMAN = 0;

  public static final Integer DEFAULT_ONLINENOBLEMANNEW = 0;

  /**
   * 房间在线人数
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Integer online;

  /**
   * 房间星光值
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final Integer starlight;

  /**
   * PK开关
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 3
  )
  public final Integer fight;

  /**
   * 直播间状态
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 4
  )
  public final Integer status;

  /**
   * 直播间热度
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
  )
  public final Integer views;

  /**
   * 直播时长
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 6
  )
  public final Integer duration;

  /**
   * 直播最高在线人数
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 7
  )
  public final Integer maxOnline;

  /**
   * 星光值是否有偏移
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 8
  )
  public final Boolean isRectify;

  /**
   * Optional int32 at tag 9; when the tag is absent on the wire the field is null here, not zero.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 9
  )
  public final Integer onlineNobleman;

  /**
   * Optional int32 at tag 10, handled exactly like tag 9 in equals, hashCode, toString and the
   * adapter.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 10
  )
  public final Integer onlineNoblemanNew;

  /**
   * Builds a message with no unknown fields. The first four arguments must be non-null because
   * equals and hashCode dereference them directly; the remaining six may be null to mean absent.
   */
  public LiveData(Integer online, Integer starlight, Integer fight, Integer status, Integer views,
      Integer duration, Integer maxOnline, Boolean isRectify, Integer onlineNobleman,
      Integer onlineNoblemanNew) {
    this(online, starlight, fight, status, views, duration, maxOnline, isRectify, onlineNobleman, onlineNoblemanNew, ByteString.EMPTY);
  }

  public LiveData(Integer online, Integer starlight, Integer fight, Integer status, Integer views,
      Integer duration, Integer maxOnline, Boolean isRectify, Integer onlineNobleman,
      Integer onlineNoblemanNew, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.online = online;
    this.starlight = starlight;
    this.fight = fight;
    this.status = status;
    this.views = views;
    this.duration = duration;
    this.maxOnline = maxOnline;
    this.isRectify = isRectify;
    this.onlineNobleman = onlineNobleman;
    this.onlineNoblemanNew = onlineNoblemanNew;
  }

  @Override
  public LiveDataBuilder newBuilder() {
    // If the proxy does not take the call, copies all ten fields and the unknown fields into a
    // fresh builder, so later edits to the builder never touch this immutable message.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17235, new Class[0], LiveDataBuilder.class);
    if (proxyResult.isSupported) {
      return (LiveDataBuilder) proxyResult.result;
    } else {
      LiveDataBuilder builder = new LiveDataBuilder();
      builder.online = this.online;
      builder.starlight = this.starlight;
      builder.fight = this.fight;
      builder.status = this.status;
      builder.views = this.views;
      builder.duration = this.duration;
      builder.maxOnline = this.maxOnline;
      builder.isRectify = this.isRectify;
      builder.onlineNobleman = this.onlineNobleman;
      builder.onlineNoblemanNew = this.onlineNoblemanNew;
      builder.addUnknownFields(this.unknownFields());
      return builder;
    }
  }

  @Override
  public boolean equals(Object other) {
    boolean returnValue;
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17236, new Class[]{Object.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      returnValue = (Boolean) proxyResult.result;
    } else {
      if (other == this) {
        returnValue = true;
      } else if (!(other instanceof LiveData)) {
        returnValue = false;
      } else {
        LiveData o = (LiveData) other;
        // Required fields are compared with equals directly, while optional ones go through
        // Internal.equals so that two nulls count as equal and a null never throws. Unknown fields
        // also take part, so otherwise identical messages with different extra tags differ.
        returnValue = this.unknownFields().equals(o.unknownFields()) && this.online.equals(o.online) && this.starlight.equals(o.starlight) && this.fight.equals(o.fight) && this.status.equals(o.status) && Internal.equals( this.views, o.views ) && Internal.equals( this.duration, o.duration ) && Internal.equals( this.maxOnline, o.maxOnline ) && Internal.equals( this.isRectify, o.isRectify ) && Internal.equals( this.onlineNobleman, o.onlineNobleman ) && Internal.equals( this.onlineNoblemanNew, o.onlineNoblemanNew );
      }
    }

    return returnValue;
  }

  @Override
  public int hashCode() {
    int returnValue;
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17237, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      returnValue = (Integer) proxyResult.result;
    } else {
      // Cached in the hashCode field inherited from Message, with 0 meaning not yet computed. Null
      // optional fields add 0, the same as an Integer 0 would, so a null views and a views of 0
      // hash alike even though equals tells them apart. Example: unknown hash h, online 1,
      // starlight 2, fight 3, status 4 and all optional fields null gives
      // (((h*37+1)*37+2)*37+3)*37+4, then six more multiplications by 37 with nothing added.
      int result = this.hashCode;
      if (result == 0) {
        result = this.unknownFields().hashCode();
        result = result * 37 + this.online.hashCode();
        result = result * 37 + this.starlight.hashCode();
        result = result * 37 + this.fight.hashCode();
        result = result * 37 + this.status.hashCode();
        result = result * 37 + ((this.views != null)?this.views.hashCode() :0);
        result = result * 37 + ((this.duration != null)?this.duration.hashCode() :0);
        result = result * 37 + ((this.maxOnline != null)?this.maxOnline.hashCode() :0);
        result = result * 37 + ((this.isRectify != null)?this.isRectify.hashCode() :0);
        result = result * 37 + ((this.onlineNobleman != null)?this.onlineNobleman.hashCode() :0);
        result = result * 37 + ((this.onlineNoblemanNew != null)?this.onlineNoblemanNew.hashCode() :0);
        this.hashCode = result;
      }

      returnValue = result;
    }

    return returnValue;
  }

  @Override
  public String toString() {
    String returnValue;
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17238, new Class[0], String.class);
    if (proxyResult.isSupported) {
      returnValue = (String) proxyResult.result;
    } else {
      // Optional fields appear only when non-null. The first entry is always online, and its
      // leading ", " is replaced by "LiveData{", giving e.g. "LiveData{online=1, starlight=2,
      // fight=3, status=4, views=10}".
      StringBuilder builder = new StringBuilder();
      builder.append(", online=").append(this.online);
      builder.append(", starlight=").append(this.starlight);
      builder.append(", fight=").append(this.fight);
      builder.append(", status=").append(this.status);
      if(this.views !=null)
      {
        builder.append(", views=").append(this.views);
      }
      if(this.duration !=null)
      {
        builder.append(", duration=").append(this.duration);
      }
      if(this.maxOnline !=null)
      {
        builder.append(", maxOnline=").append(this.maxOnline);
      }
      if(this.isRectify !=null)
      {
        builder.append(", isRectify=").append(this.isRectify);
      }
      if(this.onlineNobleman !=null)
      {
        builder.append(", onlineNobleman=").append(this.onlineNobleman);
      }
      if(this.onlineNoblemanNew !=null)
      {
        builder.append(", onlineNoblemanNew=").append(this.onlineNoblemanNew);
      }
      returnValue = builder.replace(0, 2, "LiveData{").append('}').toString();
    }

    return returnValue;
  }

  /**
   * Public fields mirror the message. Any left null at build() time are rejected if they are tags
   * 1 to 4 and passed through as absent otherwise.
   */
  public static final class LiveDataBuilder extends Message.Builder<LiveData, LiveDataBuilder> {
    public static ChangeQuickRedirect patchRedirect;
    public Integer online;

    public Integer starlight;

    public Integer fight;

    public Integer status;

    public Integer views;

    public Integer duration;

    public Integer maxOnline;

    public Boolean isRectify;

    public Integer onlineNobleman;

    public Integer onlineNoblemanNew;

    public LiveDataBuilder() {
    }

    /**
     * 房间在线人数
     */
    public LiveDataBuilder setOnline(Integer online) {
      this.online = online;
      return this;
    }

    /**
     * 房间星光值
     */
    public LiveDataBuilder setStarlight(Integer starlight) {
      this.starlight = starlight;
      return this;
    }

    /**
     * PK开关
     */
    public LiveDataBuilder setFight(Integer fight) {
      this.fight = fight;
      return this;
    }

    /**
     * 直播间状态
     */
    public LiveDataBuilder setStatus(Integer status) {
      this.status = status;
      return this;
    }

    /**
     * 直播间热度
     */
    public LiveDataBuilder setViews(Integer views) {
      this.views = views;
      return this;
    }

    /**
     * 直播时长
     */
    public LiveDataBuilder setDuration(Integer duration) {
      this.duration = duration;
      return this;
    }

    /**
     * 直播最高在线人数
     */
    public LiveDataBuilder setMaxOnline(Integer maxOnline) {
      this.maxOnline = maxOnline;
      return this;
    }

    /**
     * 星光值是否有偏移
     */
    public LiveDataBuilder setIsRectify(Boolean isRectify) {
      this.isRectify = isRectify;
      return this;
    }

    /**
     * Setter for tag 9; passing null clears the value so encode and encodedSize skip the tag.
     */
    public LiveDataBuilder setOnlineNobleman(Integer onlineNobleman) {
      this.onlineNobleman = onlineNobleman;
      return this;
    }

    /**
     * Setter for tag 10; like the other optional setters it accepts null to mark the field absent.
     */
    public LiveDataBuilder setOnlineNoblemanNew(Integer onlineNoblemanNew) {
      this.onlineNoblemanNew = onlineNoblemanNew;
      return this;
    }

    @Override
    public LiveData build() {
      LiveData returnValue;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17239, new Class[0], LiveData.class);
      if (proxyResult.isSupported) {
        returnValue = (LiveData) proxyResult.result;
      } else {
        // Only the four required fields are checked; for example a payload that never carries tag
        // 4 throws here once decode calls build().
        if(this.online ==null ||this.starlight ==null ||this.fight ==null ||this.status ==null)
        {
          throw Internal.missingRequiredFields( new Object[]{} );
        }

        returnValue = new LiveData(this.online, this.starlight, this.fight, this.status, this.views, this.duration, this.maxOnline, this.isRectify, this.onlineNobleman, this.onlineNoblemanNew, super.buildUnknownFields());
      }

      return returnValue;
    }
  }

  private static final class LiveDataAdapter extends ProtoAdapter<LiveData> {
    public static ChangeQuickRedirect patchRedirect;

    LiveDataAdapter() {
      // LENGTH_DELIMITED is how this message is framed when it appears as a field of another
      // message.
      super( FieldEncoding.LENGTH_DELIMITED, LiveData.class );
    }

    @Override
    public int encodedSize(LiveData value) {
      int returnValue;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17240, new Class[]{LiveData.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
        returnValue = (Integer) proxyResult.result;
      } else {
        // Sums the tagged sizes of the four required fields, adds each optional field only when
        // non-null, then adds the unknown-field bytes. Example: online 200, starlight 5, fight 0,
        // status 1 and only isRectify true set gives 3+2+2+2+2 = 11 bytes, since 200 needs a
        // two-byte varint while the others need one; a negative int32 takes ten bytes after its
        // key.
        returnValue = INT32.encodedSizeWithTag( 1, value.online ) + INT32.encodedSizeWithTag( 2, value.starlight ) + INT32.encodedSizeWithTag( 3, value.fight ) + INT32.encodedSizeWithTag( 4, value.status ) + (( value.views != null ) ? INT32.encodedSizeWithTag( 5, value.views ) : 0) + (( value.duration != null ) ? INT32.encodedSizeWithTag( 6, value.duration ) : 0) + (( value.maxOnline != null ) ? INT32.encodedSizeWithTag( 7, value.maxOnline ) : 0) + (( value.isRectify != null ) ? BOOL.encodedSizeWithTag( 8, value.isRectify ) : 0) + (( value.onlineNobleman != null ) ? INT32.encodedSizeWithTag( 9, value.onlineNobleman ) : 0) + (( value.onlineNoblemanNew != null ) ? INT32.encodedSizeWithTag( 10, value.onlineNoblemanNew ) : 0) + value.unknownFields().size();
      }

      return returnValue;
    }

    @Override
    public void encode(ProtoWriter writer, LiveData value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 17241, new Class[]{ProtoWriter.class, LiveData.class}, Void.TYPE).isSupported) {
        return;
      }
      // Required fields are written unconditionally in tag order. The null checks below mirror
      // those in encodedSize, so the size reported there matches the bytes written here.
      INT32.encodeWithTag( writer, 1, value.online );
      INT32.encodeWithTag( writer, 2, value.starlight );
      INT32.encodeWithTag( writer, 3, value.fight );
      INT32.encodeWithTag( writer, 4, value.status );
      if(value.views !=null)
      {
        INT32.encodeWithTag( writer, 5, value.views );
      }
      if(value.duration !=null)
      {
        INT32.encodeWithTag( writer, 6, value.duration );
      }
      if(value.maxOnline !=null)
      {
        INT32.encodeWithTag( writer, 7, value.maxOnline );
      }
      if(value.isRectify !=null)
      {
        BOOL.encodeWithTag( writer, 8, value.isRectify );
      }
      if(value.onlineNobleman !=null)
      {
        INT32.encodeWithTag( writer, 9, value.onlineNobleman );
      }
      if(value.onlineNoblemanNew !=null)
      {
        INT32.encodeWithTag( writer, 10, value.onlineNoblemanNew );
      }
      // Unknown fields go last, byte for byte as they were read, so tags this class does not
      // declare survive a round trip.
      writer.writeBytes( value.unknownFields() );
    }

    @Override
    public LiveData decode(ProtoReader reader) throws IOException {
      LiveData returnValue;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17242, new Class[]{ProtoReader.class}, LiveData.class);
      if (proxyResult.isSupported) {
        returnValue = (LiveData) proxyResult.result;
      } else {
        LiveData.LiveDataBuilder builder = new LiveData.LiveDataBuilder();
        // The token from beginMessage must be handed back to endMessage so the reader can restore
        // the enclosing message's limit.
        long token = reader.beginMessage();

        int i;
        // nextTag returns -1 at the end of this message's bytes. Tags may come in any order, and a
        // tag seen twice overwrites its earlier value, so the last occurrence wins.
        for(; (i = reader.nextTag()) != -1; ) {
          switch(i)
          {
            case 1:{
              builder.setOnline( INT32.decode( reader ));
              break;}

            case 2:{
              builder.setStarlight( INT32.decode( reader ));
              break;}

            case 3:{
              builder.setFight( INT32.decode( reader ));
              break;}

            case 4:{
              builder.setStatus( INT32.decode( reader ));
              break;}

            case 5:{
              builder.setViews( INT32.decode( reader ));
              break;}

            case 6:{
              builder.setDuration( INT32.decode( reader ));
              break;}

            case 7:{
              builder.setMaxOnline( INT32.decode( reader ));
              break;}

            // Tag 8 is read with the BOOL adapter, matching the adapter used for it in encode and
            // encodedSize.
            case 8:{
              builder.setIsRectify( BOOL.decode( reader ));
              break;}

            case 9:{
              builder.setOnlineNobleman( INT32.decode( reader ));
              break;}

            case 10:{
              builder.setOnlineNoblemanNew( INT32.decode( reader ));
              break;}

            // Any other tag is read with the raw adapter for its wire type and kept as an unknown
            // field instead of being dropped.
            default:{
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField( i, fieldEncoding, value );}

          }
        }

        reader.endMessage( token );
        // build() enforces tags 1 to 4, so incomplete input fails here rather than producing a
        // message with null required fields.
        returnValue = builder.build();
      }

      return returnValue;
    }

    @Override
    public LiveData redact(LiveData value) {
      LiveData returnValue;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 17243, new Class[]{LiveData.class}, LiveData.class);
      if (proxyResult.isSupported) {
        returnValue = (LiveData) proxyResult.result;
      } else {
        // Only unknown fields are dropped; all ten declared fields are copied unchanged because
        // none is marked as redacted.
        LiveData.LiveDataBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        returnValue = builder.build();
      }

      return returnValue;
    }
  }
}
