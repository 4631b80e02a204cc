/*
 * Defines an immutable Wire protobuf message with seven required fields (an int owid, two User
 * records, template, gid and attribute ids, and a gift count), several optional fields, and a
 * repeated list of MapEntry params. Incoming bytes go through BannerNotifyAdapter.decode, which
 * reads tag by tag into a BannerNotifyBuilder and then calls build. build refuses to produce a
 * message while any required field is null. encode and encodedSize write the same fields back out
 * in tag order, and redact returns a copy with nested records redacted and unknown fields dropped.
 * newBuilder, equals, hashCode, toString, setParams, build and the four adapter overrides first
 * call PatchProxy.proxy with a static changeQuickRedirect field, and run their own body only when
 * the returned result's isSupported flag is false.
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
import com.squareup.wire.WireField.Label;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * The class is typed on itself and its builder so that newBuilder and the Message superclass
 * methods work with these concrete types instead of raw ones.
 */
public final class BannerNotify extends Message<BannerNotify, BannerNotify.BannerNotifyBuilder> {
   /**
    * Static hook passed to every PatchProxy.proxy call made by this class's own methods; the
    * adapter and the builder each read a separate field of the same name.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * One shared adapter instance, handed to the Message superclass by the constructor, does all
    * encoding and decoding of this type.
    */
   public static final ProtoAdapter<BannerNotify> ADAPTER = new BannerNotify.BannerNotifyAdapter();
   private static final long serialVersionUID = 0L;
   /**
    * Zero and empty-string constants for the scalar fields; neither the constructors nor decode
    * substitute them, so an absent optional field stays null.
    */
   public static final Integer DEFAULT_OWID = Integer.valueOf(0);
   public static final String DEFAULT_TXT = "";
   public static final Integer DEFAULT_TEMPLATEID = Integer.valueOf(0);
   public static final Integer DEFAULT_GID = Integer.valueOf(0);
   public static final Integer DEFAULT_ATTRID = Integer.valueOf(0);
   public static final Integer DEFAULT_GIFTCOUNT = Integer.valueOf(0);
   public static final Integer DEFAULT_LANDSCAPE = Integer.valueOf(0);
   public static final Integer DEFAULT_LUCKYMULTI = Integer.valueOf(0);
   public static final Integer DEFAULT_PLAYERTYPE = Integer.valueOf(0);
   public static final Integer DEFAULT_CATEGORYID = Integer.valueOf(0);
   /**
    * Tags 1 to 7 are REQUIRED. build throws while any of them is null, and equals and hashCode
    * call methods on them directly because they rely on that check.
    */
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = Label.REQUIRED
   )
   public final Integer owid;
   @WireField(
      tag = 2,
      adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
      label = Label.REQUIRED
   )
   public final User user;
   @WireField(
      tag = 3,
      adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER",
      label = Label.REQUIRED
   )
   public final User anchor;
   @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = Label.REQUIRED
   )
   public final Integer templateId;
   @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = Label.REQUIRED
   )
   public final Integer gid;
   @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = Label.REQUIRED
   )
   public final Integer attrId;
   @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = Label.REQUIRED
   )
   public final Integer giftCount;
   /**
    * Tags 8 to 11 and 13 to 15 are optional and may be null. encode, encodedSize and toString skip
    * them when null, and equals compares them with Internal.equals, so two nulls count as equal.
    */
   @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String txt;
   @WireField(
      tag = 9,
      adapter = "la.ixlevel.live.proto.gateway.User#ADAPTER"
   )
   public final User officialRoom;
   @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
   )
   public final Integer landscape;
   @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
   )
   public final Integer luckyMulti;
   /**
    * Repeated field, kept as a list rather than null. decode adds one element for each tag-12
    * record it reads, so three such records give a three-element list in wire order.
    */
   @WireField(
      tag = 12,
      adapter = "la.ixlevel.live.proto.gateway.MapEntry#ADAPTER",
      label = Label.REPEATED
   )
   public final List<MapEntry> params;
   @WireField(
      tag = 13,
      adapter = "la.ixlevel.live.proto.gateway.AnchorLiveInfo#ADAPTER"
   )
   public final AnchorLiveInfo liveInfo;
   @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
   )
   public final Integer playerType;
   @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
   )
   public final Integer categoryId;

   public BannerNotify(Integer owid, User user, User anchor, Integer templateId, Integer gid, Integer attrId, Integer giftCount, String txt, User officialRoom, Integer landscape, Integer luckyMulti, List<MapEntry> params, AnchorLiveInfo liveInfo, Integer playerType, Integer categoryId) {
      // Passes ByteString.EMPTY so a message built without unknown fields still has a non-null
      // unknownFields().
      this(owid, user, anchor, templateId, gid, attrId, giftCount, txt, officialRoom, landscape, luckyMulti, params, liveInfo, playerType, categoryId, ByteString.EMPTY);
   }

   /**
    * Stores the arguments as given without the required-field check that build performs. params
    * goes through Internal.immutableCopyOf so the stored list cannot be changed through this
    * message.
    */
   public BannerNotify(Integer owid, User user, User anchor, Integer templateId, Integer gid, Integer attrId, Integer giftCount, String txt, User officialRoom, Integer landscape, Integer luckyMulti, List<MapEntry> params, AnchorLiveInfo liveInfo, Integer playerType, Integer categoryId, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.owid = owid;
      this.user = user;
      this.anchor = anchor;
      this.templateId = templateId;
      this.gid = gid;
      this.attrId = attrId;
      this.giftCount = giftCount;
      this.txt = txt;
      this.officialRoom = officialRoom;
      this.landscape = landscape;
      this.luckyMulti = luckyMulti;
      this.params = Internal.immutableCopyOf("params", params);
      this.liveInfo = liveInfo;
      this.playerType = playerType;
      this.categoryId = categoryId;
   }

   public BannerNotifyBuilder newBuilder() {
      // When the proxy result reports isSupported, its value is returned in place of this body.
      // Otherwise a new builder is filled with this message's fields.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16807, new Class[0], BannerNotify.BannerNotifyBuilder.class);
      if(result.isSupported) {
         return (BannerNotify.BannerNotifyBuilder)result.result;
      } else {
         BannerNotifyBuilder builder = new BannerNotifyBuilder();
         builder.owid = this.owid;
         builder.user = this.user;
         builder.anchor = this.anchor;
         builder.templateId = this.templateId;
         builder.gid = this.gid;
         builder.attrId = this.attrId;
         builder.giftCount = this.giftCount;
         builder.txt = this.txt;
         builder.officialRoom = this.officialRoom;
         builder.landscape = this.landscape;
         builder.luckyMulti = this.luckyMulti;
         // copyOf gives the builder its own mutable list, so adding to builder.params leaves this
         // message's params unchanged.
         builder.params = Internal.copyOf("params", this.params);
         builder.liveInfo = this.liveInfo;
         builder.playerType = this.playerType;
         builder.categoryId = this.categoryId;
         // Carries the unknown fields over, so a message rebuilt from this builder encodes them
         // again.
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 16808, new Class[]{Object.class}, Boolean.TYPE);
      if(result.isSupported) {
         return ((Boolean)result.result).booleanValue();
      } else if(other == this) {
         return true;
      } else if(!(other instanceof BannerNotify)) {
         return false;
      } else {
         BannerNotify o = (BannerNotify)other;
         // Checks unknown fields first and then each field in tag order, returning false at the
         // first mismatch. Required fields use their own equals, and optional ones use
         // Internal.equals to handle nulls.
         return !this.unknownFields().equals(o.unknownFields())?false:(!this.owid.equals(o.owid)?false:(!this.user.equals(o.user)?false:(!this.anchor.equals(o.anchor)?false:(!this.templateId.equals(o.templateId)?false:(!this.gid.equals(o.gid)?false:(!this.attrId.equals(o.attrId)?false:(!this.giftCount.equals(o.giftCount)?false:(!Internal.equals(this.txt, o.txt)?false:(!Internal.equals(this.officialRoom, o.officialRoom)?false:(!Internal.equals(this.landscape, o.landscape)?false:(!Internal.equals(this.luckyMulti, o.luckyMulti)?false:(!this.params.equals(o.params)?false:(!Internal.equals(this.liveInfo, o.liveInfo)?false:(!Internal.equals(this.playerType, o.playerType)?false:Internal.equals(this.categoryId, o.categoryId)))))))))))))));
      }
   }

   public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16809, new Class[0], Integer.TYPE);
      if(proxyResult.isSupported) {
         return ((Integer)proxyResult.result).intValue();
      } else {
         // this.hashCode is the cache field inherited from Message. Zero means not yet computed,
         // so a message whose computed hash is itself 0 recomputes on every call.
         int result = this.hashCode;
         if(result == 0) {
            // Starts from the unknown fields' hash and folds in each field with multiplier 37 in
            // tag order, a null optional adding 0. For example, with unknown-field hash h and owid
            // 5, the next step gives h*37+5.
            result = this.unknownFields().hashCode();
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + this.user.hashCode();
            result = result * 37 + this.anchor.hashCode();
            result = result * 37 + this.templateId.hashCode();
            result = result * 37 + this.gid.hashCode();
            result = result * 37 + this.attrId.hashCode();
            result = result * 37 + this.giftCount.hashCode();
            result = result * 37 + (this.txt != null ? this.txt.hashCode() : 0);
            result = result * 37 + (this.officialRoom != null ? this.officialRoom.hashCode() : 0);
            result = result * 37 + (this.landscape != null ? this.landscape.hashCode() : 0);
            result = result * 37 + (this.luckyMulti != null ? this.luckyMulti.hashCode() : 0);
            result = result * 37 + this.params.hashCode();
            result = result * 37 + (this.liveInfo != null ? this.liveInfo.hashCode() : 0);
            result = result * 37 + (this.playerType != null ? this.playerType.hashCode() : 0);
            result = result * 37 + (this.categoryId != null ? this.categoryId.hashCode() : 0);
            this.hashCode = result;
         }

         return result;
      }
   }

   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16810, new Class[0], String.class);
      if(result.isSupported) {
         return (String)result.result;
      } else {
         // Every part is appended with a leading ", ". The final replace swaps the first two
         // characters for the class name and brace, so ", owid=5, user=..." becomes
         // "BannerNotify{owid=5, user=...}".
         StringBuilder builder = new StringBuilder();
         builder.append(", owid=").append(this.owid);
         builder.append(", user=").append(this.user);
         builder.append(", anchor=").append(this.anchor);
         builder.append(", templateId=").append(this.templateId);
         builder.append(", gid=").append(this.gid);
         builder.append(", attrId=").append(this.attrId);
         builder.append(", giftCount=").append(this.giftCount);
         if(this.txt != null) {
            builder.append(", txt=").append(this.txt);
         }

         if(this.officialRoom != null) {
            builder.append(", officialRoom=").append(this.officialRoom);
         }

         if(this.landscape != null) {
            builder.append(", landscape=").append(this.landscape);
         }

         if(this.luckyMulti != null) {
            builder.append(", luckyMulti=").append(this.luckyMulti);
         }

         // An empty params list is left out, just as a null optional field is.
         if(!this.params.isEmpty()) {
            builder.append(", params=").append(this.params);
         }

         if(this.liveInfo != null) {
            builder.append(", liveInfo=").append(this.liveInfo);
         }

         if(this.playerType != null) {
            builder.append(", playerType=").append(this.playerType);
         }

         if(this.categoryId != null) {
            builder.append(", categoryId=").append(this.categoryId);
         }

         return builder.replace(0, 2, "BannerNotify{").append('}').toString();
      }
   }

   /**
    * Converts between BannerNotify and protobuf wire bytes. LENGTH_DELIMITED means that, when
    * nested, the message is written as a length prefix followed by its encoded fields.
    */
   private static final class BannerNotifyAdapter extends ProtoAdapter<BannerNotify> {
      public static ChangeQuickRedirect changeQuickRedirect;

      BannerNotifyAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, BannerNotify.class);
      }

      @Override
      public int encodedSize(BannerNotify value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16813, new Class[]{BannerNotify.class}, Integer.TYPE);
         if(result.isSupported) {
            return ((Integer)result.result).intValue();
         }
         // Adds each field's tagged size to the raw unknown-field byte count, and must match what
         // encode writes because the length prefix is taken from it. For example, owid 5 at tag 1
         // costs one key byte plus one varint byte, 2 in all, while a negative int32 takes a
         // 10-byte varint. Null optionals add 0, and an empty params list adds nothing.
         return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + User.ADAPTER.encodedSizeWithTag(2, value.user) + User.ADAPTER.encodedSizeWithTag(3, value.anchor) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.templateId) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.gid) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.attrId) + ProtoAdapter.INT32.encodedSizeWithTag(7, value.giftCount) + (value.txt != null?ProtoAdapter.STRING.encodedSizeWithTag(8, value.txt):0) + (value.officialRoom != null?User.ADAPTER.encodedSizeWithTag(9, value.officialRoom):0) + (value.landscape != null?ProtoAdapter.INT32.encodedSizeWithTag(10, value.landscape):0) + (value.luckyMulti != null?ProtoAdapter.INT32.encodedSizeWithTag(11, value.luckyMulti):0) + MapEntry.ADAPTER.asRepeated().encodedSizeWithTag(12, value.params) + (value.liveInfo != null?AnchorLiveInfo.ADAPTER.encodedSizeWithTag(13, value.liveInfo):0) + (value.playerType != null?ProtoAdapter.INT32.encodedSizeWithTag(14, value.playerType):0) + (value.categoryId != null?ProtoAdapter.INT32.encodedSizeWithTag(15, value.categoryId):0) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, BannerNotify value) throws IOException {
         if(!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 16814, new Class[]{ProtoWriter.class, BannerNotify.class}, Void.TYPE).isSupported) {
            // Fields are written in tag order. Tags 1 to 7 are written without null checks,
            // matching build's guarantee that they are set.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            User.ADAPTER.encodeWithTag(writer, 2, value.user);
            User.ADAPTER.encodeWithTag(writer, 3, value.anchor);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.templateId);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.gid);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.attrId);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.giftCount);
            if(value.txt != null) {
               ProtoAdapter.STRING.encodeWithTag(writer, 8, value.txt);
            }

            if(value.officialRoom != null) {
               User.ADAPTER.encodeWithTag(writer, 9, value.officialRoom);
            }

            if(value.landscape != null) {
               ProtoAdapter.INT32.encodeWithTag(writer, 10, value.landscape);
            }

            if(value.luckyMulti != null) {
               ProtoAdapter.INT32.encodeWithTag(writer, 11, value.luckyMulti);
            }

            // The repeated adapter writes one separate tag-12 record per list element and nothing
            // at all for an empty list.
            MapEntry.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.params);
            if(value.liveInfo != null) {
               AnchorLiveInfo.ADAPTER.encodeWithTag(writer, 13, value.liveInfo);
            }

            if(value.playerType != null) {
               ProtoAdapter.INT32.encodeWithTag(writer, 14, value.playerType);
            }

            if(value.categoryId != null) {
               ProtoAdapter.INT32.encodeWithTag(writer, 15, value.categoryId);
            }

            // Unknown fields captured by decode are appended last as raw bytes, after every known
            // tag.
            writer.writeBytes(value.unknownFields());
         }
      }

      @Override
      public BannerNotify decode(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 16815, new Class[]{ProtoReader.class}, BannerNotify.class);
         if(result.isSupported) {
            return (BannerNotify)result.result;
         } else {
            BannerNotifyBuilder builder = new BannerNotifyBuilder();
            // The token from beginMessage must be handed back to endMessage once nextTag returns
            // -1, which marks the end of this message's bytes.
            long token = reader.beginMessage();

            while(true) {
               int tag = reader.nextTag();
               if(tag == -1) {
                  reader.endMessage(token);
                  // build applies the required-field check, so input lacking any of tags 1 to 7
                  // throws here instead of returning a partial message.
                  return builder.build();
               }

               switch(tag) {
               case 1:
                  // If a singular tag appears more than once, each setter call overwrites the
                  // previous one, so the last value read wins.
                  builder.setOwid(ProtoAdapter.INT32.decode(reader));
                  break;
               case 2:
                  builder.setUser(User.ADAPTER.decode(reader));
                  break;
               case 3:
                  builder.setAnchor(User.ADAPTER.decode(reader));
                  break;
               case 4:
                  builder.setTemplateId(ProtoAdapter.INT32.decode(reader));
                  break;
               case 5:
                  builder.setGid(ProtoAdapter.INT32.decode(reader));
                  break;
               case 6:
                  builder.setAttrId(ProtoAdapter.INT32.decode(reader));
                  break;
               case 7:
                  builder.setGiftCount(ProtoAdapter.INT32.decode(reader));
                  break;
               case 8:
                  builder.setTxt(ProtoAdapter.STRING.decode(reader));
                  break;
               case 9:
                  builder.setOfficialRoom(User.ADAPTER.decode(reader));
                  break;
               case 10:
                  builder.setLandscape(ProtoAdapter.INT32.decode(reader));
                  break;
               case 11:
                  builder.setLuckyMulti(ProtoAdapter.INT32.decode(reader));
                  break;
               case 12:
                  // Appends instead of replacing, so every tag-12 occurrence adds one entry to
                  // params.
                  builder.params.add(MapEntry.ADAPTER.decode(reader));
                  break;
               case 13:
                  builder.setLiveInfo(AnchorLiveInfo.ADAPTER.decode(reader));
                  break;
               case 14:
                  builder.setPlayerType(ProtoAdapter.INT32.decode(reader));
                  break;
               case 15:
                  builder.setCategoryId(ProtoAdapter.INT32.decode(reader));
                  break;
               default:
                  // Any other tag is kept. Its wire encoding is peeked to choose a raw adapter,
                  // and the decoded value is stored on the builder so a later encode writes it
                  // back out.
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
               }
            }
         }
      }

      @Override
      public BannerNotify redact(BannerNotify value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16816, new Class[]{BannerNotify.class}, BannerNotify.class);
         if(result.isSupported) {
            return (BannerNotify)result.result;
         } else {
            // Works on a builder copy, so the input message is left as it was. The required User
            // fields are redacted directly, and the optional nested records only when present.
            BannerNotifyBuilder builder = value.newBuilder();
            builder.user = User.ADAPTER.redact(builder.user);
            builder.anchor = User.ADAPTER.redact(builder.anchor);
            if(builder.officialRoom != null) {
               builder.officialRoom = User.ADAPTER.redact(builder.officialRoom);
            }

            // Internal.redactElements replaces each params element in place with
            // MapEntry.ADAPTER's redacted form of it.
            Internal.redactElements(builder.params, MapEntry.ADAPTER);
            if(builder.liveInfo != null) {
               builder.liveInfo = AnchorLiveInfo.ADAPTER.redact(builder.liveInfo);
            }

            // Unknown fields are dropped so that nothing unparsed survives into the redacted
            // message.
            builder.clearUnknownFields();
            return builder.build();
         }
      }
   }

   /**
    * Mutable counterpart filled by decode, newBuilder and redact. Its public fields may be set
    * directly or through the chaining setters, and nothing is checked until build.
    */
   public static final class BannerNotifyBuilder extends Message.Builder<BannerNotify, BannerNotify.BannerNotifyBuilder> {
      public Integer owid;
      public User user;
      public User anchor;
      public Integer templateId;
      public Integer gid;
      public Integer attrId;
      public Integer giftCount;
      public String txt;
      public User officialRoom;
      public Integer landscape;
      public Integer luckyMulti;
      /**
       * Starts as an empty mutable list so decode can append to it without a null check.
       */
      public List<MapEntry> params = Internal.newMutableList();
      public AnchorLiveInfo liveInfo;
      public Integer playerType;
      public Integer categoryId;
      public static ChangeQuickRedirect changeQuickRedirect;

      public BannerNotify.BannerNotifyBuilder setOwid(Integer owid) {
         this.owid = owid;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setUser(User user) {
         this.user = user;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setAnchor(User anchor) {
         this.anchor = anchor;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setTemplateId(Integer templateId) {
         this.templateId = templateId;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setGid(Integer gid) {
         this.gid = gid;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setAttrId(Integer attrId) {
         this.attrId = attrId;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setGiftCount(Integer giftCount) {
         this.giftCount = giftCount;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setTxt(String txt) {
         this.txt = txt;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setOfficialRoom(User officialRoom) {
         this.officialRoom = officialRoom;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setLandscape(Integer landscape) {
         this.landscape = landscape;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setLuckyMulti(Integer luckyMulti) {
         this.luckyMulti = luckyMulti;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setParams(List<MapEntry> params) {
         // Only this setter goes through the proxy; the other setters assign directly.
         PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 16811, new Class[]{List.class}, BannerNotify.BannerNotifyBuilder.class);
         if(result.isSupported) {
            return (BannerNotify.BannerNotifyBuilder)result.result;
         } else {
            // Throws if the list or any element is null. The list itself is then stored without
            // copying, and build's constructor call copies it.
            Internal.checkElementsNotNull(params);
            this.params = params;
            return this;
         }
      }

      public BannerNotify.BannerNotifyBuilder setLiveInfo(AnchorLiveInfo liveInfo) {
         this.liveInfo = liveInfo;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setPlayerType(Integer playerType) {
         this.playerType = playerType;
         return this;
      }

      public BannerNotify.BannerNotifyBuilder setCategoryId(Integer categoryId) {
         this.categoryId = categoryId;
         return this;
      }

      @Override
      public BannerNotify build() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16812, new Class[0], BannerNotify.class);
         if(result.isSupported) {
            return (BannerNotify)result.result;
         } else if(this.owid == null || this.user == null || this.anchor == null || this.templateId == null || this.gid == null || this.attrId == null || this.giftCount == null) {
            throw Internal.missingRequiredFields(new Object[]{this.owid, "owid", this.user, "user", this.anchor, "anchor", this.templateId, "templateId", this.gid, "gid", this.attrId, "attrId", this.giftCount, "giftCount"});
         } else {
            // buildUnknownFields passes on the unknown tags gathered by decode or copied in by
            // newBuilder, so the new message keeps them.
            return new BannerNotify(this.owid, this.user, this.anchor, this.templateId, this.gid, this.attrId, this.giftCount, this.txt, this.officialRoom, this.landscape, this.luckyMulti, this.params, this.liveInfo, this.playerType, this.categoryId, this.buildUnknownFields());
         }
      }
   }
}
